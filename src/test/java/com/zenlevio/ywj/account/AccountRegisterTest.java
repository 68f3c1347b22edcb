/*
 * Walks the sign-up paths from the login screen through the agreement page to the registration
 * form and its region, hospital, department and photo pickers, then checks what the server stored.
 * form takes a patient or a doctor through the shared first part. tapRow picks list rows once they
 * have loaded, and returnResult delivers a picker's result back to the form that started it for a
 * result. The last test checks that the region picker still answers after it is stopped and
 * restarted.
 */
package com.zenlevio.ywj.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.CommonHelpActivity;
import com.zenlevio.ywj.activity.DepartmentSelectActivity;
import com.zenlevio.ywj.activity.LoginActivity;
import com.zenlevio.ywj.activity.RegionSelectActivity;
import com.zenlevio.ywj.activity.RegistActivity;
import com.zenlevio.ywj.entity.DataListResult;
import com.zenlevio.ywj.http.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import okhttp3.Dispatcher;

import server.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest extends Screens {
    /** Taps row i of a list screen's rows once the server's list has arrived. */
    private static void tapRow(Activity a, int i) {
        // The list is filled from the server asynchronously, so the wait for more than i rows
        // keeps the tap from missing row i. idle() then runs the click's work on the main looper.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.fragment_region_select);
        waitFor(() -> rows(list) > i);
        row(list, i, R.id.tvBottomMenuItem).performClick();
        idle();
    }

    /** Hands the result a picker screen set back to the screen that started it. */
    private static void returnResult(Activity from, Activity picker) {
        // The picker must already have finished. The form's next started-for-result intent is
        // paired with the picker's code and data, so the form receives the same request it sent.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** From the login screen's link through the agreement to the form, code sent and filled in. */
    private RegistActivity form(int link, String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // link is the register link followed from the login screen. The tests pass login_regist
        // for a patient and login_regist_doctor for a doctor.
        tap(login, link);
        CommonHelpActivity agreement = open(CommonHelpActivity.class);
        assertTrue(text(agreement, R.id.activity_content_tv).contains("注册即表示您同意本协议"));
        tap(agreement, R.id.common_confirm_agree);
        RegistActivity form = open(RegistActivity.class);
        type(form, R.id.regist_mobile, mobile);
        tap(form, R.id.regist_vertifycode_tv);
        toast("已发送");
        // The verification code typed is the one the server recorded for this mobile number, read
        // after the sent toast.
        type(form, R.id.regist_vertifycode, server.data.registerCodes.get(mobile));
        type(form, R.id.regist_password, "pw123");
        type(form, R.id.regist_password_verify, "pw123");
        type(form, R.id.regist_realname, "张三");
        tap(form, R.id.regist_region);
        RegionSelectActivity regions = open(RegionSelectActivity.class);
        // Row 0 is the server's first region. Both registration tests compare the stored regionId
        // with regions.get(0).
        tapRow(regions, 0);
        returnResult(form, regions);
        return form;
    }

    @Test
    public void patientRegisters() throws Exception {
        RegistActivity form = form(R.id.login_regist, "13912345678");
        tap(form, R.id.regist_login);
        waitFor(form::isFinishing);
        assertEquals("注册成功，请等待审核！", ShadowToast.getTextOfLatestToast());
        // The user is looked up by mobile number. Role 1 and the password exactly as typed are
        // what the patient path must store.
        AppData.User user = server.data.byLoginName("13912345678");
        assertEquals(1, user.role);
        assertEquals("pw123", user.password);
        assertEquals(server.data.regions.get(0).id, user.regionId);
    }

    /** Picks a photo in a gallery app (its answer a content Uri) through the form's picker; waits for its upload. */
    private void uploadPhoto(RegistActivity form, int id, File photo) throws Exception {
        tap(form, id);
        PickImageActivity picker = open(PickImageActivity.class);
        // The Uri ends in the view id, so the two uploads use different content Uris. The shadow
        // content resolver serves the temp file's bytes for that Uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(form.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
        // The picker's own gallery request is answered with RESULT_OK and the Uri. The picker's
        // result is then passed on to the form.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        returnResult(form, picker);
        // The upload runs asynchronously. The field's text turning into the success text is the
        // signal waited for, and the picker-failure toast must never have been shown.
        waitFor(() -> "上传成功".contentEquals(((android.widget.TextView) form.findViewById(id)).getText()));
        assertFalse(ShadowToast.showedToast("图片选择失败，请重试"));
    }

    @Test
    public void doctorRegisters() throws Exception {
        RegistActivity form = form(R.id.login_regist_doctor, "13987654321");
        tap(form, R.id.regist_hospital);
        pickInPopup(R.id.menu_listview, 0);
        tap(form, R.id.regist_department);
        DepartmentSelectActivity departments = open(DepartmentSelectActivity.class);
        // The picker finishes only after two taps: row 0 of the first level, then row 0 of the
        // level it shows next.
        tapRow(departments, 0);
        tapRow(departments, 0);
        returnResult(form, departments);
        // 性别, 职称, then each again: the shared popup answers the list it shows.
        tap(form, R.id.regist_sex);
        pickInPopup(R.id.menu_listview, 0);
        tap(form, R.id.regist_doctitle);
        pickInPopup(R.id.menu_listview, 1);
        tap(form, R.id.regist_sex);
        pickInPopup(R.id.menu_listview, 1);
        tap(form, R.id.regist_doctitle);
        pickInPopup(R.id.menu_listview, 0);
        // Each field shows only its last pick. Sex row 1 overrides row 0, and title row 0
        // overrides row 1, which proves the shared popup wrote to the field that opened it.
        assertEquals("女", text(form, R.id.regist_sex));
        assertEquals("主任医师", text(form, R.id.regist_doctitle));
        type(form, R.id.regist_cardnum, "110123");
        File photo = File.createTempFile("cert", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        uploadPhoto(form, R.id.regist_cardpic, photo);
        uploadPhoto(form, R.id.regist_avater, photo);
        tap(form, R.id.regist_login);
        waitFor(form::isFinishing);
        AppData.User user = server.data.byLoginName("13987654321");
        assertEquals(2, user.role);
        // Sex 2 is what the server stored for the second sex row picked above.
        assertEquals(2, user.sex);
        assertEquals("110123", user.number);
        assertEquals(server.data.regions.get(0).id, user.regionId);
        // certificate is a path ending in /file/ and an id. That id keys server.data.files, whose
        // bytes must equal the temp photo's.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                server.data.files.get(Integer.parseInt(user.certificate.replaceAll(".*/file/", ""))));
        // Registering as a doctor must also add an entry with the new user's id to the server's
        // doctors list.
        assertTrue(server.data.doctors.stream().anyMatch(d -> d.id == user.id));
    }

    /** The region screen, left and come back to, still answers the region tapped. */
    @Test
    public void regionScreenComeBackToAnswersTheRegion() throws Exception {
        ActivityController<RegionSelectActivity> controller = Robolectric.buildActivity(RegionSelectActivity.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.fragment_region_select);
        waitFor(() -> rows(list) > 0);
        // Pausing, stopping and resuming mimics leaving the screen and coming back, so any reload
        // that onStart begins happens here.
        controller.pause().stop().restart().resume(); // restart() runs onStart again too
        Dispatcher calls = HttpHelper.DEFAULT_CLIENT.dispatcher();
        // The test waits until the OkHttp dispatcher has no running or queued calls, so a reload
        // started by onStart has landed before a row is tapped.
        waitFor("the app's calls", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
        RegionSelectActivity regions = controller.get();
        tapRow(regions, 0);
        assertTrue(regions.isFinishing());
        // The finished picker returns the chosen region under the region key, and its name must be
        // the server's first region.
        assertEquals(server.data.regions.get(0).name,
                ((DataListResult) shadowOf(regions).getResultIntent().getSerializableExtra("region")).getName());
    }
}
