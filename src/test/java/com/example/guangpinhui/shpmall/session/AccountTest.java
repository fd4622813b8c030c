/*
 * Exercises login, the show-password toggle, registration, the agreement page, password reset and
 * third-party sign-in through the real screens against the test `server`. Results are read from
 * toasts, error dialogs, `ApplicationData.mCustomer`, saved preferences and the chat client's
 * current user. Steps that wait on a server reply are awaited by polling `waitUntil` on a toast, a
 * dialog or `isFinishing`. Verification codes are read back with `server.sentCode`, so the tests
 * never depend on a fixed code value.
 */
package com.example.guangpinhui.shpmall.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.mine.ProtocolActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTestCase {

    /**
     * Polls instead of reading once, because these toasts appear only after a server reply and an
     * earlier toast may still be the latest.
     */
    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginKeepsTheCustomerAndSignsInToChat() {
        // A wrong password keeps the screen open, shows the server's message in a dialog and
        // leaves no customer stored.
        assertFalse(login("lisi", "wrong1").isFinishing());
        assertEquals("密码错误", dialogText());
        assertNull(ApplicationData.mCustomer);

        LoginActivity login = login("13800000002", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("M0002", ApplicationData.mCustomer.getBarcode());
        // The barcode is saved in a preference file and under a key that are both named
        // `customer_id_preferences`.
        assertEquals("M0002", login.getSharedPreferences("customer_id_preferences", Context.MODE_PRIVATE)
                .getString("customer_id_preferences", null));
        // The chat account is the barcode in lower case: M0002 becomes m0002.
        assertEquals("m0002", EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void emptyFieldsAreRefusedOnTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty name is refused first; once a name is typed, the empty password is refused
        // next, and the screen never finishes.
        click(login, R.id.profile_login);
        assertEquals("亲，请输入手机号/用户名！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_name, "lisi");
        click(login, R.id.profile_login);
        assertEquals("亲，请输入密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void showPasswordTogglesTheInputType() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_word);
        CheckBox show = (CheckBox) login.findViewById(R.id.view_password);
        show.performClick();
        // Checked, the input type is the visible-password variation alone; unchecked, it returns
        // to the text class combined with the password variation.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        show.performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, password.getInputType());
    }

    @Test
    public void registrationChecksTheSentCodeAndTheNewAccountLogsIn() {
        String phone = "13912345678";
        RegisteredActivity registered = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // A seven-digit number is refused on the screen before any code is requested.
        type(registered, R.id.input_phone, "1391234");
        click(registered, R.id.send_codes);
        assertEquals("亲，请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(registered, R.id.input_phone, phone);
        click(registered, R.id.send_codes);
        waitForToast("验证码已发送");
        // After a code is sent, the phone field is disabled, so the number can no longer be
        // changed for this registration.
        assertFalse(registered.findViewById(R.id.input_phone).isEnabled());
        String code = server.sentCode(phone);
        // Picks a six-digit value that differs from the real code: 000000, or 111111 if the sent
        // code happens to be 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";

        // The wrong code gets past the first step. It is only rejected after sign-up, and only
        // once the agreement box is checked, so the first sign-up click just shows the agreement
        // toast.
        type(registered, R.id.confirm_codes, wrong);
        click(registered, R.id.next_login);
        type(registered, R.id.input_password, "newpass1");
        type(registered, R.id.password_again, "newpass1");
        click(registered, R.id.sign_up_now);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) registered.findViewById(R.id.regiter_iagreetothe)).setChecked(true);
        click(registered, R.id.sign_up_now);
        waitUntil(() -> dialogText() != null);
        assertEquals("验证码错误", dialogText());

        // back to step 1 with the code that was sent
        registered = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(registered, R.id.input_phone, phone);
        type(registered, R.id.confirm_codes, code);
        click(registered, R.id.next_login);
        type(registered, R.id.input_password, "newpass1");
        type(registered, R.id.password_again, "newpass1");
        ((CheckBox) registered.findViewById(R.id.regiter_iagreetothe)).setChecked(true);
        click(registered, R.id.sign_up_now);
        RegisteredActivity done = registered;
        waitUntil(done::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        // The new password logs in, and the stored customer carries the registered phone.
        assertTrue(login(phone, "newpass1").isFinishing());
        assertEquals(phone, ApplicationData.mCustomer.getPhone());
    }

    @Test
    public void agreementPageOpensFromRegistration() {
        RegisteredActivity registered = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // Moves the screen to the step that holds the terms link without sending a code; idling
        // lets that switch be applied before the click.
        registered.setFragmentIndicator("13912345678", "123456");
        shadowOf(Looper.getMainLooper()).idle();
        click(registered, R.id.regiter_termsofuse);
        Intent next = shadowOf(registered).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        // The title text is the child at index 1 of `common_title`.
        TextView title = (TextView) ((android.view.ViewGroup) protocol.findViewById(R.id.common_title)).getChildAt(1);
        assertEquals("新用户注册协议", title.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() {
        String phone = "13800000003";
        // The screen is started with the `CHANGE` extra set to the find-password label.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent().putExtra("CHANGE", "找回密码")).setup().get();
        // An unregistered number gets a server refusal, and no code is sent to it.
        type(forget, R.id.input_new_phone, "13800009999");
        click(forget, R.id.send_new_codes);
        waitForToast("该手机号未注册");
        type(forget, R.id.input_new_phone, phone);
        click(forget, R.id.send_new_codes);
        waitForToast("验证码已发送");
        type(forget, R.id.confirm_new_codes, server.sentCode(phone));
        click(forget, R.id.next_new_login);
        type(forget, R.id.input_new_password, "fresh666");
        type(forget, R.id.password_new_again, "fresh666");
        click(forget, R.id.now_back);
        waitUntil(forget::isFinishing);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused and the new one logs in.
        assertFalse(login(phone, "wang888").isFinishing());
        assertEquals("密码错误", dialogText());
        assertTrue(login(phone, "fresh666").isFinishing());
    }

    @Test
    public void thirdPartyLoginMakesOneAccountPerOpenId() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat login finishes the screen with a new customer, and the chat account is that
        // customer's barcode in lower case.
        click(login, R.id.login_wechat);
        waitUntil(login::isFinishing);
        assertEquals("测试用户WEIXIN", ApplicationData.mCustomer.getNickname());
        String barcode = ApplicationData.mCustomer.getBarcode();
        assertEquals(barcode.toLowerCase(), EMClient.getInstance().getCurrentUser());

        // `mCustomer` is cleared so the next assertion reads the customer set by the second login,
        // not a leftover one.
        ApplicationData.mCustomer = null;
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_wechat);
        waitUntil(again::isFinishing);
        // The same WeChat identity logs into the same account again, so the barcode repeats.
        assertEquals(barcode, ApplicationData.mCustomer.getBarcode());

        LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(qq, R.id.login_qq);
        waitUntil(qq::isFinishing);
        // QQ login gives a different barcode, so accounts are kept apart per provider identity.
        assertFalse(barcode.equals(ApplicationData.mCustomer.getBarcode()));
    }
}
