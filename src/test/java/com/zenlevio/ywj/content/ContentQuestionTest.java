/*
 * Covers the question-and-answer screens: listing, paging and filtering questions, asking through
 * the form and its disease picker, and replying as a doctor. ask and several tests post straight
 * to the server's API with the token in CurrentPreference, so the screens load what was stored.
 * The disease id is taken from the category list's JSON as an id directly followed by a pid field.
 * openQuestions reaches the patient's list from the Mine tab, and a doctor reaches theirs from the
 * service tab. Calling server.signIn again switches the token in CurrentPreference, so later calls
 * act as that user.
 */
package com.zenlevio.ywj.content;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.DiseaseCategorySelectActivity;
import com.zenlevio.ywj.activity.DoctorInterlocutionActivity;
import com.zenlevio.ywj.activity.InterlocutionActivity;
import com.zenlevio.ywj.activity.InterlocutionAddActivity;
import com.zenlevio.ywj.activity.InterlocutionInfoActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.fragment.InterlocutionTabFragment;
import com.zenlevio.ywj.http.HttpHelper;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zenlevio.ywj.common.CurrentPreference;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Collections;

import okhttp3.Dispatcher;
import server.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentQuestionTest extends Screens {
    /** 我的 -> 医生留言, as the signed-in user. */
    static InterlocutionActivity openQuestions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab3).performClick();
        // idle() lets the tab switch finish so the Mine screen's rows exist before one is clicked.
        idle();
        main.findViewById(R.id.mine_docmessage_layout).performClick();
        return open(InterlocutionActivity.class);
    }

    static void titles(View tab, String... titles) throws InterruptedException {
        RecyclerView list = tab.findViewById(R.id.fragment_interlocution_recyclerview);
        // The wait is for the exact texts in order, and with no titles it waits for an empty list.
        waitFor(() -> texts(list, R.id.interlocution_item_content).equals(Arrays.asList(titles)));
    }

    static void pickDisease(InterlocutionAddActivity add, int... rows) {
        add.findViewById(R.id.interlocution_add_diseaseid).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker is built from the form's own for-result intent, so its result can be handed
        // back to the form with the same request.
        DiseaseCategorySelectActivity picker = Robolectric.buildActivity(DiseaseCategorySelectActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.fragment_region_select);
        for (int row : rows) {
            // Each level is filled from the server after the previous tap, so rows are waited for
            // before every tap.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            tapRow(list, row, R.id.tvBottomMenuItem);
        }
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Stores a question of the signed-in patient under the first disease sub-category, as the ask screen would. */
    static void ask(String title) throws Exception {
        String token = CurrentPreference.getInstance().getLoginResultEntity().getToken();
        // The regex matches an id immediately followed by a pid key, and find() takes the first
        // such id in the list.
        Matcher child = Pattern.compile("\"id\":\"(\\d+)\",\"pid\"")
                .matcher(fetch(System.getProperty("ywj.server") + "/disease/category/list"));
        assertTrue(child.find());
        call("/api/interlocution/add", token, "title", title, "content", "c", "diseaseId", child.group(1));
    }

    @Test
    public void loadMoreAddsTheNextPageOnce() throws Exception {
        server.signIn(1);
        // 21 questions is one more than a page of 20, so exactly one more page holding one row is
        // needed.
        for (int i = 1; i <= 21; i++) {
            ask("问题" + i);
        }
        RecyclerView list = tab(openQuestions(), 0).findViewById(R.id.fragment_interlocution_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 21); // 20 rows and the load-more footer
        list.scrollToPosition(20);
        // Scrolling to the footer loads the next page, which holds the oldest question, 问题1.
        waitFor(() -> texts(list, R.id.interlocution_item_content).contains("问题1"));
        settle(20);
        // settle(20) lets any further load run. 22 items means the extra page was added once, not
        // twice.
        assertEquals(22, list.getAdapter().getItemCount()); // 21 rows and the "no more" footer
    }

    @Test
    public void allSubCategoriesShowsTheWholeCategoryAgain() throws Exception {
        server.signIn(1);
        String token = CurrentPreference.getInstance().getLoginResultEntity().getToken();
        Matcher child = Pattern.compile("\"id\":\"(\\d+)\",\"pid\"")
                .matcher(fetch(System.getProperty("ywj.server") + "/disease/category/list"));
        for (String title : new String[]{"咳嗽", "胃痛", "骨折"}) { // 呼吸系统疾病, 消化系统疾病, 骨科疾病
            // Each find() moves on to the next matching id, so the three questions are stored
            // under different sub-categories.
            assertTrue(child.find());
            call("/api/interlocution/add", token, "title", title, "content", "c", "diseaseId", child.group(1));
        }
        View all = tab(openQuestions(), 0);
        RecyclerView list = all.findViewById(R.id.fragment_interlocution_recyclerview);
        waitFor(() -> rows(list) == 3);
        ContentCircleTest.pick(all, 0, "内科疾病");
        // 内科疾病 keeps two of the three questions. 呼吸系统疾病 then narrows the list to 咳嗽, and 全部子类
        // widens it back to both, newest first.
        waitFor(() -> rows(list) == 2);
        ContentCircleTest.pick(all, 1, "呼吸系统疾病");
        titles(all, "咳嗽");
        ContentCircleTest.pick(all, 1, "全部子类");
        titles(all, "胃痛", "咳嗽");
    }

    /** The disease picker, come back to: each category shows once, and a sub-category still picks. */
    @Test
    public void diseasePickerComeBackToStillPicks() throws Exception {
        server.signIn(1);
        ActivityController<DiseaseCategorySelectActivity> controller = Robolectric.buildActivity(DiseaseCategorySelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiseaseCategorySelectActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.fragment_region_select);
        waitFor(() -> rows(list) > 0);
        // The row count is taken before the restart, so a second load that appended rows would
        // change it.
        int categories = rows(list);
        controller.pause().stop().restart().resume(); // restart() runs onStart again too
        Dispatcher calls = HttpHelper.DEFAULT_CLIENT.dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        // The same count after the restart shows the categories were not listed a second time.
        assertEquals(categories, rows(list));
        tapRow(list, 0, R.id.tvBottomMenuItem); // 内科疾病
        // The first tap opens 内科疾病 and the second picks its first sub-category. That finishes the
        // picker, with the pick stored under the diseasecategory key.
        tapRow(list, 0, R.id.tvBottomMenuItem);
        assertTrue(controller.get().isFinishing());
        assertEquals("呼吸系统疾病", ((DataListResult) shadowOf(controller.get()).getResultIntent()
                .getSerializableExtra("diseasecategory")).getName());
    }

    /** The doctor's questions screen recreated (turned, say) keeps its one list, not a second one on top. */
    @Test
    public void doctorQuestionsRecreatedKeepOneList() throws Exception {
        server.signIn(2);
        // setup().recreate() builds the screen and rebuilds it straight away, as a configuration
        // change would.
        DoctorInterlocutionActivity questions = Robolectric.buildActivity(DoctorInterlocutionActivity.class).setup().recreate().get();
        assertEquals(1, questions.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InterlocutionTabFragment).count());
    }

    @Test
    public void aQuestionWithoutRepliesSaysSo() throws Exception {
        server.signIn(1);
        ask("没人回答的问题");
        RecyclerView list = tab(openQuestions(), 0).findViewById(R.id.fragment_interlocution_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0, 0);
        InterlocutionInfoActivity info = open(InterlocutionInfoActivity.class);
        View replies = info.findViewById(R.id.activity_interlocution_info_recyclerview);
        // A question with no replies must show the empty-data text in its reply list.
        waitFor(() -> texts(replies, 0).contains("暂无数据"));
    }

    @Test
    public void askingWithNoDiseasePickedSendsNothing() throws Exception {
        server.signIn(1);
        InterlocutionActivity questions = openQuestions();
        questions.findViewById(R.id.common_title_img_right).performClick();
        InterlocutionAddActivity add = open(InterlocutionAddActivity.class);
        ((EditText) add.findViewById(R.id.interlocution_add_title)).setText("无病种的问题");
        ((EditText) add.findViewById(R.id.interlocution_add_content)).setText("内容");
        add.findViewById(R.id.interlocution_add_add).performClick();
        // With no disease picked, the add button must change nothing. After settling, the form is
        // still open and the server reports a total of 0 questions for this user.
        settle(20);
        assertTrue(!add.isFinishing());
        assertTrue(fetch(System.getProperty("ywj.server") + "/api/interlocution/page?token="
                + CurrentPreference.getInstance().getLoginResultEntity().getToken()).contains("\"total\":0"));
    }

    @Test
    public void patientAsksAndDoctorReplies() throws Exception {
        server.signIn(1);
        InterlocutionActivity questions = openQuestions();
        questions.findViewById(R.id.common_title_img_right).performClick();
        InterlocutionAddActivity add = open(InterlocutionAddActivity.class);
        pickDisease(add, 0, 0); // 内科疾病 > 呼吸系统疾病
        assertEquals("呼吸系统疾病", texts(add.getWindow().getDecorView(), R.id.interlocution_add_diseaseid).get(0));
        ((EditText) add.findViewById(R.id.interlocution_add_title)).setText("咳嗽一周不好");
        ((EditText) add.findViewById(R.id.interlocution_add_content)).setText("夜里咳得厉害，需要拍片吗？");
        add.findViewById(R.id.interlocution_add_add).performClick();
        waitFor(add::isFinishing);
        // The success toast is waited on separately after the form finishes, until it is the
        // latest toast.
        waitFor(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        SmartTabLayout tabs = questions.findViewById(R.id.activity_interlocution_tab);
        assertEquals(Arrays.asList("全部", "我的"), texts(tabs, R.id.interlocution_tab_name));
        tabs.getTabAt(1).performClick();
        // The 我的 tab is refreshed so it asks the server again and lists the new question.
        refresh(tab(questions, 1).findViewById(R.id.fragment_interlocution_swiperefreshlayout));
        titles(tab(questions, 1), "咳嗽一周不好");

        AppData.User doctor = server.signIn(2);
        // The doctor's hospital, department and title are set on the server record, and the
        // reply's title line is built from these three.
        doctor.hospitalId = server.data.hospitals.get(0).id;
        doctor.departmentId = server.data.departments.get(1).id;
        doctor.titleId = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab2).performClick(); // 服务 -> 医生问答
        idle();
        main.findViewById(R.id.service_doctor_interlocution).performClick();
        DoctorInterlocutionActivity doctorQuestions = open(DoctorInterlocutionActivity.class);
        View all = tab(doctorQuestions, 0);
        titles(all, "咳嗽一周不好");
        // 外科疾病 empties the list. Picking 内科疾病 and then 呼吸系统疾病 brings the question back.
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 0, "外科疾病");
        titles(all);
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 0, "内科疾病");
        ContentCircleTest.pick(all.findViewById(R.id.dropDownMenu), 1, "呼吸系统疾病");
        titles(all, "咳嗽一周不好");
        tapRow(all.findViewById(R.id.fragment_interlocution_recyclerview), 0, 0);

        InterlocutionInfoActivity info = open(InterlocutionInfoActivity.class);
        View screen = info.getWindow().getDecorView();
        waitFor(() -> texts(screen, R.id.interlocution_info_title).equals(Collections.singletonList("咳嗽一周不好")));
        info.findViewById(R.id.interlocution_reply).performClick();
        // A reply with empty content must be refused with this toast.
        assertEquals("请填写回复内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.interlocution_reply_content)).setText("建议先查血常规");
        info.findViewById(R.id.interlocution_reply).performClick();
        // After the reply, the list holds that reply alone. Its title line carries the doctor's
        // details, and the reply count reads 1.
        waitFor(() -> texts(screen, R.id.interlocution_info_item_content).equals(Collections.singletonList("建议先查血常规")));
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("北京协和医院 | 心内科 | 主任医师", texts(screen, R.id.interlocution_info_item_title).get(0));
        assertTrue(texts(screen, R.id.interlocution_info_quantity).get(0).contains("回复量1次"));
    }

    @Test
    public void aDoctorsReplyBelowThePatientsOwnShowsTheDoctorsLine() throws Exception {
        server.signIn(1);
        ask("一直咳嗽");
        String token = CurrentPreference.getInstance().getLoginResultEntity().getToken();
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"")
                .matcher(fetch(System.getProperty("ywj.server") + "/api/interlocution/page?token=" + token));
        assertTrue(id.find());
        // 15 follow-ups from the patient fill reply positions 0 to 14, so the doctor's reply added
        // next sits at adapter position 15.
        for (int i = 1; i <= 15; i++) {
            call("/api/interlocution/reply", token, "interlocutionId", id.group(1), "content", "补充" + i);
        }
        AppData.User doctor = server.user("13900009999", "secret", 2);
        doctor.hospitalId = server.data.hospitals.get(0).id;
        doctor.departmentId = server.data.departments.get(1).id;
        doctor.titleId = 1;
        // newToken issues the doctor a token on the server without changing the patient signed in
        // to the app.
        call("/api/interlocution/reply", server.data.newToken(doctor), "interlocutionId", id.group(1), "content", "建议拍片");

        InterlocutionInfoActivity info = Robolectric.buildActivity(InterlocutionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InterlocutionInfoActivity.class).putExtra("id", id.group(1)))
                .setup().get();
        RecyclerView list = info.findViewById(R.id.activity_interlocution_info_recyclerview);
        waitFor(() -> texts(list, R.id.interlocution_info_item_content).contains("补充1"));
        // The list is scrolled 50 pixels at a time, at most 100 times, until position 15 is bound.
        // The row shown there may be a reused patient row, so the checks below show the doctor's
        // title line is made visible again.
        for (int i = 0; i < 100 && list.findViewHolderForAdapterPosition(15) == null; i++) {
            list.scrollBy(0, 50); // the rows scrolled off are reused for the ones coming in
            idle();
        }
        TextView title = list.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.interlocution_info_item_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("北京协和医院 | 心内科 | 主任医师", title.getText().toString());
    }
}
