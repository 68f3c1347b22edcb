package com.zenlevio.ywj.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.TestServer;
import com.zenlevio.ywj.activity.DiseaseCategorySelectActivity;
import com.zenlevio.ywj.activity.DoctorInterlocutionActivity;
import com.zenlevio.ywj.activity.InterlocutionActivity;
import com.zenlevio.ywj.activity.InterlocutionAddActivity;
import com.zenlevio.ywj.activity.InterlocutionInfoActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import server.AppData;

import static com.zenlevio.ywj.content.Screens.await;
import static com.zenlevio.ywj.content.Screens.idle;
import static com.zenlevio.ywj.content.Screens.next;
import static com.zenlevio.ywj.content.Screens.tapRow;
import static com.zenlevio.ywj.content.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentQuestionTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 我的 -> 医生留言, as the signed-in user. */
    static InterlocutionActivity openQuestions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab3).performClick();
        idle();
        main.findViewById(R.id.mine_docmessage_layout).performClick();
        return next(main, InterlocutionActivity.class);
    }

    /** The list of the tab (0 all, 1 mine). */
    static View tab(FragmentActivity activity, int tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("tab") == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static void titles(View tab, String... titles) throws InterruptedException {
        RecyclerView list = tab.findViewById(R.id.fragment_interlocution_recyclerview);
        await(() -> texts(list, R.id.interlocution_item_content).equals(Arrays.asList(titles)));
    }

    static void pickDisease(InterlocutionAddActivity add, int... rows) {
        add.findViewById(R.id.interlocution_add_diseaseid).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        DiseaseCategorySelectActivity picker = Robolectric.buildActivity(DiseaseCategorySelectActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.fragment_region_select);
        for (int row : rows) {
            try {
                await(() -> list.getAdapter().getItemCount() > 0);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            tapRow(list, row, R.id.tvBottomMenuItem);
        }
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void patientAsksAndDoctorReplies() throws Exception {
        server.signIn(1);
        InterlocutionActivity questions = openQuestions();
        questions.findViewById(R.id.common_title_img_right).performClick();
        InterlocutionAddActivity add = next(questions, InterlocutionAddActivity.class);
        pickDisease(add, 0, 0); // 内科疾病 > 呼吸系统疾病
        assertEquals("呼吸系统疾病", texts(add.getWindow().getDecorView(), R.id.interlocution_add_diseaseid).get(0));
        ((EditText) add.findViewById(R.id.interlocution_add_title)).setText("咳嗽一周不好");
        ((EditText) add.findViewById(R.id.interlocution_add_content)).setText("夜里咳得厉害，需要拍片吗？");
        add.findViewById(R.id.interlocution_add_add).performClick();
        await(add::isFinishing);
        await(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        SmartTabLayout tabs = questions.findViewById(R.id.activity_interlocution_tab);
        assertEquals(Arrays.asList("全部", "我的"), texts(tabs, R.id.interlocution_tab_name));
        tabs.getTabAt(1).performClick();
        Screens.refresh(tab(questions, 1).findViewById(R.id.fragment_interlocution_swiperefreshlayout));
        titles(tab(questions, 1), "咳嗽一周不好");

        AppData.User doctor = server.signIn(2);
        doctor.hospitalId = server.data.hospitals.get(0).id;
        doctor.departmentId = server.data.departments.get(1).id;
        doctor.titleId = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab2).performClick(); // 服务 -> 医生问答
        idle();
        main.findViewById(R.id.service_doctor_interlocution).performClick();
        DoctorInterlocutionActivity doctorQuestions = next(main, DoctorInterlocutionActivity.class);
        View all = tab(doctorQuestions, 0);
        titles(all, "咳嗽一周不好");
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 0, "外科疾病");
        titles(all);
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 0, "内科疾病");
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 1, "呼吸系统疾病");
        titles(all, "咳嗽一周不好");
        tapRow(all.findViewById(R.id.fragment_interlocution_recyclerview), 0, 0);

        InterlocutionInfoActivity info = next(doctorQuestions, InterlocutionInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        await(() -> texts(screen, R.id.interlocution_info_title).equals(Collections.singletonList("咳嗽一周不好")));
        info.findViewById(R.id.interlocution_reply).performClick();
        assertEquals("请填写回复内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.interlocution_reply_content)).setText("建议先查血常规");
        info.findViewById(R.id.interlocution_reply).performClick();
        await(() -> texts(screen, R.id.interlocution_info_item_content).equals(Collections.singletonList("建议先查血常规")));
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("北京协和医院 | 心内科 | 主任医师", texts(screen, R.id.interlocution_info_item_title).get(0));
        assertTrue(texts(screen, R.id.interlocution_info_quantity).get(0).contains("回复量1次"));
    }
}
