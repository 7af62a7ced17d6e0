/*
 * Drives LoginActivity and ThirdAccoundManagerActivity end to end against the test server,
 * covering SMS and password login, registration, password reset, third-party sign-in, binding and
 * unbinding. open() builds LoginActivity with a screen name as the BUNDLE extra. v(), type() and
 * click() then act on the fragment currently in R.id.fragment, or on the window when none is
 * there. await() pumps the main looper while replies arrive on other threads. A sign-in counts as
 * successful when the activity finishes and the userInfo entry appears in ACache. Third-party
 * identities come from one system property per platform key, cleared after each test so that none
 * carries into the next.
 */
package com.melnora.microshop.login;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnora.common.cache.ACache;
import com.melnora.domain.ServerTestBase;
import com.melnora.domain.model.home.ShopForViewModel;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.R;
import com.melnora.microshop.base.WebViewActivity;
import com.melnora.microshop.main.center.ThirdAccoundManagerActivity;
import com.melnora.microshop.main.home.HomeActivity;
import com.melnora.microshop.main.login.LoginActivity;
import com.melnora.microshop.main.login.fragment.BindingFragment;
import com.melnora.microshop.main.login.fragment.ForgetPwdFragment;
import com.melnora.microshop.main.login.fragment.LoginFragment;
import com.melnora.microshop.main.login.fragment.RegistFragment;
import com.melnora.microshop.main.login.fragment.ResetPwdFragment;
import com.melnora.microshop.model.TipDict;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 to 14: SMS and password login, register, forgot password, third-party login, binding, account bindings. */
public class LoginJobsTest extends ServerTestBase {
    /**
     * This is the LoginActivity built by the latest open(). Every helper reads from it, so each
     * open() retargets later clicks.
     */
    private LoginActivity a;

    @After
    public void noIdentities() {
        for (String p : new String[]{"QQ", "SINA", "WEIXIN"}) System.clearProperty("umeng.identity." + p);
    }

    /**
     * It tries up to 2000 rounds, each advancing the looper 10 ms and sleeping 5 ms: about 20 s of
     * looper time and 10 s of real time before it fails.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(toast()));
        // Resetting after a match makes the next awaitToast wait for a new toast even when the
        // text repeats, as in the two password-length checks.
        ShadowToast.reset();
    }

    /**
     * Searches the view tree depth first for an exact text match; it is used where the text sits
     * inside list rows that have no known id.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private Fragment shown() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void awaitShown(Class<?> type) throws InterruptedException {
        await(() -> type.isInstance(shown()));
    }

    private View v(int id) {
        // When the container is still empty, as on the screen opened with no extra, ids are looked
        // up in the activity's own layout.
        return (shown() == null ? a.getWindow().getDecorView() : shown().getView()).findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) v(id)).setText(text);
    }

    private void click(int id) {
        v(id).performClick();
        // Idling the main looper runs the work posted by the click before the next step reads
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(String screen) {
        Intent intent = new Intent().putExtra(LoginActivity.BUNDLE, screen);
        // A null screen builds the activity with no intent; smsLoginUploadsGuestHistory shows that
        // this leaves the container empty.
        a = Robolectric.buildActivity(LoginActivity.class, screen == null ? null : intent).setup().get();
    }

    private String awaitSms(String phone) throws InterruptedException {
        final String[] code = new String[1];
        await(() -> {
            try {
                // An AssertionError from smsCode counts as not yet sent, so await retries until a
                // code is returned.
                code[0] = smsCode(phone);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        return code[0];
    }

    private void signIn(String button) {
        open("LoginFragment");
        // Any key other than QQ or SINA maps to the WEIXIN button.
        click(button.equals("QQ") ? R.id.login_by_qq : button.equals("SINA") ? R.id.login_by_sina : R.id.login_by_weixin);
    }

    private UserInfoModel awaitSignedIn() throws InterruptedException {
        // A successful sign-in finishes the activity, and only then is the user read from the
        // cache.
        await(a::isFinishing);
        return (UserInfoModel) ACache.get(context).getAsObject("userInfo");
    }

    /** A member registered through the data layer; returns the phone. */
    private String member(String password) throws Exception {
        String phone = newPhone();
        LoginRespository login = new LoginRespository(context);
        Probe<Object> code = new Probe<Object>() {};
        login.getAuthCodeData(code, map("phone", phone, "type", "0"));
        // The code request must be answered before smsCode can read that code for the register
        // call.
        code.get();
        Probe<Object> regist = new Probe<Object>() {};
        login.getRegistData(regist, map("phone", phone, "code", smsCode(phone), "password", password, "memberForm", "3"));
        regist.get();
        return phone;
    }

    private void passwordLogin(String phone, String password) {
        type(R.id.username, phone);
        type(R.id.password, password);
        click(R.id.submit_btn);
    }

    @Test
    public void smsLoginUploadsGuestHistory() throws Exception {
        String phone = newPhone();
        ArrayList<ShopForViewModel> history = new ArrayList<>();
        // This guest history for shop 1001 is cached before login. The test then expects the cache
        // entry to be gone and the home page to list that shop's store, which only happens if the
        // history reached the server.
        history.add(new ShopForViewModel("1001", "2024-05-01 10:00:00"));
        ACache.get(context).put("VIEW_HISTORY", history);
        open(null);
        assertNull(shown());
        type(R.id.eidt_phone, phone);
        click(R.id.btn_code);
        String code = awaitSms(phone);
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(R.id.eidt_code, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_login);
        awaitToast("验证码错误或已失效");
        type(R.id.eidt_code, code);
        click(R.id.btn_login);
        assertEquals(phone, awaitSignedIn().getAccount());
        assertNull(ACache.get(context).getAsObject("VIEW_HISTORY"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> hasText(home.findViewById(R.id.view_browse_stores), "人民广场旅游门店"));
    }

    @Test
    public void passwordLoginRemembersAccountAndAutoLoginSwitch() throws Exception {
        String phone = member("secret123");
        open("LoginFragment");
        assertTrue(((CheckBox) v(R.id.auto_login)).isChecked());
        // Auto login starts checked; one click stores the string false under AUTO_LOGIN.
        click(R.id.auto_login);
        assertEquals("false", ACache.get(context).getAsString("AUTO_LOGIN"));
        passwordLogin(phone, "secret123");
        assertEquals(phone, awaitSignedIn().getCustPhone());
        // Reopening shows the phone remembered in the username field and the switch still off.
        open("LoginFragment");
        assertEquals(phone, ((TextView) v(R.id.username)).getText().toString());
        assertFalse(((CheckBox) v(R.id.auto_login)).isChecked());
    }

    @Test
    public void passwordLoginChecksFieldsAndPassword() throws Exception {
        String phone = member("secret123");
        open("LoginFragment");
        // The empty password and the 5 and 17 character ones are rejected on the device. A
        // 9-character wrong password reaches the server and is refused, and the activity stays
        // open.
        passwordLogin(phone, "");
        awaitToast("用户名或者密码为空！");
        passwordLogin(phone, "12345");
        awaitToast("密码为6到16个字符！");
        passwordLogin(phone, "12345678901234567");
        awaitToast("密码为6到16个字符！");
        passwordLogin(phone, "secret124");
        awaitToast("密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerWithPictureCodeTermsAndAutoLogin() throws Exception {
        String phone = newPhone();
        open("LoginFragment");
        click(R.id.tv_register_acount);
        awaitShown(RegistFragment.class);
        click(R.id.service_terms);
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(((TipDict) terms.getSerializableExtra("BaseWebViewFragment")).getUrl().endsWith("/Home/Customer/RegistProtocol"));
        type(R.id.phone_number, phone);
        click(R.id.send_code);
        awaitToast("发送成功");
        // Advancing the looper 61 s runs out the resend countdown. The second send then needs the
        // picture-code box, which the first did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.GONE, v(R.id.rl_iv_verify).getVisibility());
        click(R.id.send_code);
        assertEquals(View.VISIBLE, v(R.id.rl_iv_verify).getVisibility());
        // Waits until the picture loads, then reads the expected picture code from the server.
        String pic = awaitPicture();
        type(R.id.et_iv_auth, pic);
        click(R.id.send_code);
        awaitToast("发送成功");
        type(R.id.et_auth_code, smsCode(phone));
        // The terms box must be checked before next, or registration stops at the terms toast, as
        // registerChecks shows.
        click(R.id.cb_accept);
        click(R.id.register_next_btn);
        awaitShown(ResetPwdFragment.class);
        type(R.id.set_password, "secret123");
        type(R.id.password_again, "secret123");
        click(R.id.okbtn);
        // Saving the password of a new registration signs the member in and finishes the activity.
        assertEquals(phone, awaitSignedIn().getCustPhone());
    }

    private String awaitPicture() throws Exception {
        await(() -> ((ImageView) v(R.id.verification_code_iv)).getDrawable() != null);
        return pictureCode();
    }

    @Test
    public void registerChecks() throws Exception {
        String known = member("secret123"), phone = newPhone();
        open("RegistFragment");
        type(R.id.phone_number, "12345");
        click(R.id.send_code);
        awaitToast("请输入正确的手机号!");
        // A registered phone is refused before any code is sent.
        type(R.id.phone_number, known);
        click(R.id.send_code);
        awaitToast("该手机号已注册");
        // The next send on that phone brings up the picture code, which must then be filled in
        // correctly before a send goes through.
        click(R.id.send_code);
        awaitPicture();
        click(R.id.send_code);
        awaitToast("请输入图形验证码");
        type(R.id.et_iv_auth, "abcd");
        click(R.id.send_code);
        awaitToast("验证码输入不正确");
        // With a new phone and a 5-digit code, the terms check fires before the length check. Once
        // the terms are accepted, the length check fires.
        type(R.id.phone_number, phone);
        type(R.id.et_auth_code, "12345");
        click(R.id.register_next_btn);
        awaitToast("请先阅读示例出行平台隐私与服务条款!");
        click(R.id.accept);
        click(R.id.register_next_btn);
        awaitToast("请输入6位数验证码!");
        // Any six digits pass the local check and open the password screen. The server rejects
        // this made-up code only when the password is saved, in the last case below.
        type(R.id.et_auth_code, "123456");
        click(R.id.register_next_btn);
        awaitShown(ResetPwdFragment.class);
        // Each row holds a password, its confirmation and the expected toast. Seven characters
        // fail the 8-to-16 rule, a mismatch fails next, and only a valid pair reaches the server.
        for (String[] pw : new String[][]{{"1234567", "1234567", "密码为8到16个字符!"},
                {"secret123", "secret124", "密码输入不一致"}, {"secret123", "secret123", "验证码错误或已失效"}}) {
            type(R.id.set_password, pw[0]);
            type(R.id.password_again, pw[1]);
            click(R.id.okbtn);
            awaitToast(pw[2]);
        }
        // No dialog from the failed server call may be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forgotPasswordThenNewPasswordOnly() throws Exception {
        String phone = member("oldpass123");
        open("LoginFragment");
        click(R.id.forget_password_bar);
        awaitShown(ForgetPwdFragment.class);
        type(R.id.phone_number, phone);
        click(R.id.send_again);
        awaitToast("发送成功");
        type(R.id.auth_code, smsCode(phone));
        click(R.id.register_next_btn);
        awaitShown(ResetPwdFragment.class);
        type(R.id.set_password, "newpass123");
        type(R.id.password_again, "newpass123");
        click(R.id.okbtn);
        // After the reset the flow returns to the login screen, where the old password must fail
        // and the new one must sign in.
        awaitShown(LoginFragment.class);
        passwordLogin(phone, "oldpass123");
        awaitToast("密码错误");
        passwordLogin(phone, "newpass123");
        assertEquals(phone, awaitSignedIn().getCustPhone());
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        String phone = member("oldpass123");
        open("ForgetPwdFragment");
        type(R.id.phone_number, newPhone());
        click(R.id.send_again);
        awaitToast("该手机号未注册");
        type(R.id.phone_number, phone);
        click(R.id.send_again);
        awaitToast("发送成功");
        String code = smsCode(phone);
        // A 5-digit code is refused on the device.
        type(R.id.auth_code, "12345");
        click(R.id.register_next_btn);
        awaitToast("请输入正确验证码!");
        type(R.id.auth_code, code);
        click(R.id.register_next_btn);
        awaitShown(ResetPwdFragment.class);
        type(R.id.set_password, "newpass123");
        type(R.id.password_again, "newpass123");
        click(R.id.okbtn);
        awaitShown(LoginFragment.class);
        // Back from the login screen returns to the reset screen. Submitting again with the same
        // code is then refused by the server.
        a.onBackPressed();
        awaitShown(ResetPwdFragment.class);
        click(R.id.okbtn);
        awaitToast("验证码错误或已失效");
    }

    @Test
    public void thirdPartyLoginBindsAMemberThenSignsInDirectly() throws Exception {
        String phone = member("secret123");
        String[][] platforms = {{"QQ", "QQ"}, {"SINA", "微博"}, {"WEIXIN", "微信"}};
        for (String[] p : platforms) {
            // Each identity is a comma-separated value. Its first field, here the platform key
            // plus the phone, is the one left empty in bindingCreatesANewMember to make sign-in
            // fail.
            System.setProperty("umeng.identity." + p[0], p[0] + phone + ",token,小明,http://img.example/a.png");
            signIn(p[0]);
            awaitShown(BindingFragment.class);
            // The logo label shows the second item of each platform row.
            assertEquals(p[1], ((TextView) v(R.id.tv_logo)).getText().toString());
            type(R.id.edit_tel, phone);
            click(R.id.btn_binding);
            // A phone that already belongs to a member brings up the password field instead of a
            // code field.
            await(() -> v(R.id.edit_password).getVisibility() == View.VISIBLE);
            assertEquals(phone + "已是春秋账号,请输入密码直接登录", ((TextView) v(R.id.text_prompt)).getText().toString());
            type(R.id.edit_password, "secret124");
            click(R.id.btn_binding);
            awaitToast("密码错误");
            type(R.id.edit_password, "secret123");
            click(R.id.btn_binding);
            assertEquals(phone, awaitSignedIn().getCustPhone());
            assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            ACache.get(context).remove("userInfo");
            // With the cached user removed, the same identity skips binding and signs in directly,
            // recording the platform key as the media.
            signIn(p[0]);
            assertEquals(phone, awaitSignedIn().getCustPhone());
            assertEquals(p[0], ((UserInfoModel) ACache.get(context).getAsObject("userInfo")).getMedia());
            assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void bindingCreatesANewMember() throws Exception {
        String phone = newPhone();
        // An empty first field must fail and leave the login screen in place.
        System.setProperty("umeng.identity.SINA", ",token,小红,http://img.example/b.png");
        signIn("SINA");
        awaitToast("授权失败");
        assertTrue(shown() instanceof LoginFragment);
        System.setProperty("umeng.identity.SINA", "wb" + phone + ",token,小红,http://img.example/b.png");
        signIn("SINA");
        awaitShown(BindingFragment.class);
        type(R.id.edit_tel, "12345");
        click(R.id.btn_binding);
        awaitToast("请输入正确的手机号码");
        type(R.id.edit_tel, phone);
        click(R.id.btn_binding);
        // A phone with no member behind it gets the code field, not the password field seen in the
        // previous test.
        await(() -> v(R.id.layout_code).getVisibility() == View.VISIBLE);
        click(R.id.btn_binding);
        awaitToast("验证码不能为空");
        type(R.id.edit_code, "12345");
        click(R.id.btn_binding);
        awaitToast("请输入6位数验证码");
        click(R.id.btn_code);
        // btn_code sends the SMS, and the code the server issued is typed in.
        type(R.id.edit_code, awaitSms(phone));
        click(R.id.btn_binding);
        // A valid code reveals the new-password fields, where a mismatched pair is refused before
        // a matching pair creates and signs in the member.
        assertEquals(View.VISIBLE, v(R.id.rl_edit_new_password).getVisibility());
        type(R.id.edit_new_password, "secret123");
        type(R.id.edit_affirm_password, "secret124");
        click(R.id.btn_binding);
        awaitToast("两次输入的密码不一致");
        type(R.id.edit_affirm_password, "secret123");
        click(R.id.btn_binding);
        assertEquals(phone, awaitSignedIn().getCustPhone());
        ACache.get(context).remove("userInfo");
        // The identity is now bound to the new member, so signing in with it again goes straight
        // through.
        signIn("SINA");
        assertEquals(phone, awaitSignedIn().getCustPhone());
    }

    private static TextView label(ThirdAccoundManagerActivity m, int id) {
        return (TextView) m.findViewById(id);
    }

    @Test
    public void accountBindingsListBindAndUnbind() throws Exception {
        String phone = member("secret123");
        open("LoginFragment");
        passwordLogin(phone, "secret123");
        awaitSignedIn();
        // Only QQ and SINA get identities, so the WEIXIN bind below fails with the authorization
        // toast.
        System.setProperty("umeng.identity.QQ", "qq" + phone + ",token,小明,http://img.example/a.png");
        System.setProperty("umeng.identity.SINA", "wb" + phone + ",token,小明,http://img.example/a.png");
        ThirdAccoundManagerActivity m = Robolectric.buildActivity(ThirdAccoundManagerActivity.class).setup().get();
        TextView qq = label(m, R.id.tv_qq), weibo = label(m, R.id.tv_weibo), weixin = label(m, R.id.tv_weixin);
        // The private list field is the load signal waited on below.
        Field list = ThirdAccoundManagerActivity.class.getDeclaredField("mUserInfos");
        list.setAccessible(true);
        // first is a fixed copy for the lambda, because m is reassigned later.
        ThirdAccoundManagerActivity first = m;
        await(() -> { // the list loaded on resume, so that a late reply can't undo the bind below
            try {
                return list.get(first) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        qq.performClick();
        await(() -> "已绑定".equals(qq.getText().toString()));
        weixin.performClick();
        awaitToast("授权失败");
        weibo.performClick();
        await(() -> "已绑定".equals(weibo.getText().toString()));
        // A second screen loads the bindings from the server again, so both bound states must come
        // back from it, while WEIXIN stays unbound.
        m = Robolectric.buildActivity(ThirdAccoundManagerActivity.class).setup().get();
        TextView qq2 = label(m, R.id.tv_qq), weibo2 = label(m, R.id.tv_weibo);
        await(() -> "已绑定".equals(qq2.getText().toString()) && "已绑定".equals(weibo2.getText().toString()));
        assertEquals("立即绑定", label(m, R.id.tv_weixin).getText().toString());
        for (TextView label : new TextView[]{qq2, weibo2}) {
            label.performClick();
            // Unbinding asks for confirmation in a dialog, whose confirm button is clicked
            // directly.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogplus_confirm).performClick();
            awaitToast("取消绑定成功");
            await(() -> "立即绑定".equals(label.getText().toString()));
        }
        assertEquals("立即绑定", weibo2.getText().toString());
    }
}
