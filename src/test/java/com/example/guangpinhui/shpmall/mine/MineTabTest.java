/*
 * Tests the member tab (MineFragment) and the settings, profile, password and phone screens it
 * leads to, against the test server. tab() builds a new bare FragmentActivity host each time, so
 * every call shows the tab as it is created for the session current at that moment, and a login in
 * between changes what the next call shows. Dialog flows go through MaterialDialog: dialogTitle
 * reads the latest dialog's title and the inherited confirmDialog accepts it. Picker, crop and
 * service results are fed back through Robolectric's receiveResult and buildService.
 */
package com.example.guangpinhui.shpmall.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.order.MyOrderActivity;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.updateapp.UpdateService;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends ServerTestCase {

    /**
     * commitNow attaches the fragment and creates its view before returning, so its views can be
     * found by id at once, and the wait then lets the tab's server loads finish.
     */
    private ActivityController<FragmentActivity> tab() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        waitForServer();
        return host;
    }

    private static String dialogTitle() {
        // Casts the most recent dialog to MaterialDialog, and is used only after a step that shows
        // one.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    @Test
    public void tabGuardsAGuestAndShowsTheMembersNameAndOrderCounts() {
        FragmentActivity guest = tab().get();
        assertEquals("未登录", text(guest, R.id.mine_name));
        // With no member signed in, tapping the tab's first entry must open the login screen
        // instead.
        click(guest, R.id.mine_one);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("zhangsan", "123456");
        FragmentActivity member = tab().get();
        assertEquals("zhangsan", text(member, R.id.mine_name));
        // The account number is shown masked, with only the first three and the last four digits
        // visible.
        assertEquals("138****0001", text(member, R.id.mine_account_number));
        // Each of the four order badges shows one order for this account.
        for (int badge : new int[]{R.id.payment_number, R.id.delivery_number, R.id.inbound_number, R.id.shipped_number}) {
            assertEquals("1", text(member, badge));
        }
        click(member, R.id.payment_orders);
        Intent orders = shadowOf(member).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // The payment-orders entry opens the order list at index 1, and -1 is the default so an
        // absent extra fails the check.
        assertEquals(1, orders.getIntExtra("INDEX", -1));

        // a member with both a picture and a face code
        login("lisi", "abc123");
        assertEquals("138****0002", text(tab().get(), R.id.mine_account_number));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        login("zhangsan", "123456");
        FragmentActivity host = tab().get();
        // A real 300 by 300 PNG is written to the cache so the crop step gets a readable file
        // through its file URI.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the first crop app answers OK with nothing, the second with the cropped picture
        for (Intent cropped : new Intent[]{null, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888))}) {
            click(host, R.id.mine_head);
            MaterialDialog mode = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Selects the head dialog's second entry (index 1) as if tapped, and the check below
            // requires it to start a gallery pick.
            mode.onItemSelected(mode, new android.view.View(host), 1, "从相册选择", false);
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Returning the file URI from the pick must start a crop request at once, which is
            // read on the next line.
            shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            // On the first pass the crop answers OK with a null intent, and the loop then runs the
            // whole pick and crop again, so the tab must still respond after a crop that brought
            // no picture.
            shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        }
        // Only the second pass carries a bitmap, so the customer's new picture URL must point at
        // the server's upload path and serve a non-empty body.
        waitForServer();
        String pic = ApplicationData.mCustomer.getPic();
        assertTrue(pic, pic.startsWith(server.uri() + "/upload/"));
        try (InputStream in = new URL(pic).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void profileInfoChecksItsFields() {
        login("zhangsan", "123456");
        ProfileInfoActivity profile = Robolectric.buildActivity(ProfileInfoActivity.class).setup().get();
        assertEquals("zhangsan", text(profile, R.id.person_name));
        type(profile, R.id.person_name, "");
        // Tapping the title's child 1 with the name blanked must show the name prompt toast.
        titleClick(profile, 1);
        assertEquals("亲，请输入姓名哦!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsClearTheCacheUpdateAndSignOut() throws Exception {
        login("zhangsan", "123456");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // The settings screen shows the installed version name, 1.0 in this test.
        assertEquals("1.0", text(setup, R.id.setup_version));
        click(setup, R.id.setup_clear_cache);
        confirmDialog();
        assertEquals(setup.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());

        click(setup, R.id.setup_update);
        waitForServer();
        // The update dialog's title includes the newer version the server reports.
        assertTrue(dialogTitle().contains("1.1.0"));
        confirmDialog();
        Intent update = shadowOf(setup).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The started service intent runs by creating the service and delivering one start command
        // (flags 0, startId 1), and the test then polls until an activity has been started on the
        // application.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // That activity is the installer, recognised by the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());

        click(setup, R.id.sign_out);
        confirmDialog();
        waitForServer();
        // Signing out clears the stored customer and the chat client's current user, and a newly
        // built tab shows the guest label again.
        assertNull(ApplicationData.mCustomer);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("未登录", text(tab().get(), R.id.mine_name));
    }

    @Test
    public void noUpdateWhenTheNewestIsInstalled() throws Exception {
        // Setting the installed version name to the one the server offers makes the check find
        // nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        click(setup, R.id.setup_update);
        waitForServer();
        assertEquals("暂时没有新版本呢", ShadowToast.getTextOfLatestToast());
        // No login happens in this test, so the sign-out entry is hidden.
        assertEquals(android.view.View.GONE, setup.findViewById(R.id.sign_out).getVisibility());
    }

    @Test
    public void passwordChangeNeedsTheOldOneThenOnlyTheNewLogsIn() {
        login("wangwu", "wang888");
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        // A wrong old password with a matching new pair must be turned down with the server's own
        // message.
        type(change, R.id.input_password_one, "nope999");
        type(change, R.id.input_new_password_two, "newwang1");
        type(change, R.id.password_new_again_three, "newwang1");
        click(change, R.id.now_back);
        waitForServer();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.input_password_one, "wang888");
        click(change, R.id.now_back);
        waitForServer();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // login returns the login screen, which is finishing only when the credentials worked, so
        // the old password must now fail and the new one succeed.
        assertEquals(false, login("wangwu", "wang888").isFinishing());
        assertEquals(true, login("wangwu", "newwang1").isFinishing());
    }

    @Test
    public void phoneIsBoundWithTheSentCode() {
        login("lisi", "abc123");
        SetUpActivity setup = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        click(setup, R.id.update_phone);
        Intent toBind = shadowOf(setup).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        type(bind, R.id.input_phone, "13700000002");
        click(bind, R.id.obtain_codes);
        waitForServer();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // server.sentCode returns the code the server issued for that number.
        type(bind, R.id.input_code, server.sentCode("13700000002"));
        click(bind, R.id.button_ok);
        waitForServer();
        assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new number and the unchanged password shows the binding reached the
        // account.
        assertEquals(true, login("13700000002", "abc123").isFinishing());
        assertNotNull(ApplicationData.mCustomer);
    }
}
