/*
 * Exercises sign-in from the SMS login screen and the screens it leads to, against a server whose
 * sent codes and passwords the tests read and set. askCode types a phone, asks for a code, answers
 * the terms dialog on screens that ask at that point, and waits for the sent-code toast; the code
 * itself is then read from the server. A login counts as done when its screen finishes, and the
 * tests check which screen it started and whose phone the stored "token" belongs to. A refused
 * login must leave its screen open. Each screen's agreement checkbox decides whether a terms
 * dialog interrupts the login tap.
 */
package com.SybeVex.doMain.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.SybeVex.R;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.user.personal.PersonalInfoActivity_;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.result.ThirdUserInfo;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.uniquestudio.library.CircleCheckBox;

import cn.jpush.im.android.api.JMessageClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/**
 * Signing in, from the login screens the home screen's avatar opens: SMS, password, register,
 * forgotten password, WeChat, and the terms pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;

    /**
     * Unlike the other job tests no phone is signed in here; each test picks its own numbers and
     * sets up new users, members or passwords itself.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
    }

    private static LoginSmsActivity_ smsLogin() {
        Intent intent = LoginSmsActivity_.intent(RuntimeEnvironment.getApplication()).get();
        return Robolectric.buildActivity(LoginSmsActivity_.class, intent).setup().get();
    }

    /** Asks a code for the phone on a login screen, agreeing to the terms when asked. */
    private void askCode(Activity screen, String phone, boolean agreementAsked) throws InterruptedException {
        Ui.type(screen, R.id.edt_phone, phone);
        Ui.tap(screen, R.id.tv_verify);
        // Answering "同意" first matters on screens that ask before sending, since no code is sent
        // until the agreement is given.
        if (agreementAsked) Ui.answer("同意");
        Shop.waitFor(() -> "验证码发送成功".equals(Ui.toast()));
    }

    @Test
    public void smsLoginSendsACodeAfterTheAgreementAndOpensProfileSetupForANewUserAndHomeForAMember() throws Exception {
        LoginSmsActivity_ login = smsLogin();
        askCode(login, "13900000001", true);
        assertTrue(((CircleCheckBox) login.findViewById(R.id.ccb)).isChecked());
        // Types a code sure to be wrong: if the server's code is "000000" it types "111111",
        // otherwise "000000".
        Ui.type(login, R.id.edt_sms, "000000".equals(server.lastCode("13900000001")) ? "111111" : "000000");
        Ui.tap(login, R.id.tv_login);
        Shop.waitFor(() -> "验证码错误".equals(Ui.toast()));
        assertFalse(login.isFinishing());

        // The real code for the same phone signs in; this phone has no account yet, so a new user
        // is made.
        Ui.type(login, R.id.edt_sms, server.lastCode("13900000001"));
        Ui.tap(login, R.id.tv_login);
        Shop.waitFor(login::isFinishing);
        Intent setup = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonalInfoActivity_.class.getName(), setup.getComponent().getClassName());
        // A new user is sent to the profile screen with isRegister set, while the member below
        // goes to the home screen.
        assertTrue(setup.getBooleanExtra("isRegister", false));
        assertEquals("13900000001", server.phoneOf(SPUtils.getInstance().getString("token")));
        // Signing in also signs the chat client in, as "u" followed by the phone.
        assertEquals("u13900000001", JMessageClient.getMyInfo());

        // The second phone is made a member on the server first, so the same SMS steps must end on
        // the home screen instead.
        server.makeMember("13900000002");
        LoginSmsActivity_ again = smsLogin();
        askCode(again, "13900000002", true);
        Ui.type(again, R.id.edt_sms, server.lastCode("13900000002"));
        Ui.tap(again, R.id.tv_login);
        Shop.waitFor(again::isFinishing);
        assertEquals(MainActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginAsksTheAgreementOnceAndRefusesAWrongPassword() throws Exception {
        // The password exists only on the server; this login needs no code step.
        server.setPassword("13900000003", "secret1");
        LoginSmsActivity_ sms = smsLogin();
        Ui.tap(sms, R.id.tv_login_pw);
        LoginPwActivity_ login = Shop.follow(sms, LoginPwActivity_.class);
        Ui.type(login, R.id.edt_phone, "13900000003");
        Ui.type(login, R.id.edt_pw, "wrong1");
        Ui.tap(login, R.id.tv_login);
        // The agreement dialog comes with the first login tap, and agreeing ticks the checkbox,
        // which is why the second tap shows no dialog.
        Ui.answer("同意");
        Shop.waitFor(() -> "手机号或密码错误".equals(Ui.toast()));
        assertFalse(login.isFinishing());

        Ui.type(login, R.id.edt_pw, "secret1");
        Ui.tap(login, R.id.tv_login);
        assertNull("the agreement is ticked now", Ui.alert());
        Shop.waitFor(login::isFinishing);
        assertEquals(MainActivity_.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000003", server.phoneOf(SPUtils.getInstance().getString("token")));
    }

    @Test
    public void registerRefusesMismatchedPasswordsThenSignsUpWithThePassword() throws Exception {
        LoginSmsActivity_ sms = smsLogin();
        Ui.tap(sms, R.id.tv_to_register);
        RegisterActivity_ register = Shop.follow(sms, RegisterActivity_.class);
        // The register screen sends its code without asking for the agreement, so the box is
        // ticked directly before submitting.
        askCode(register, "13900000004", false);
        Ui.type(register, R.id.edt_sms, server.lastCode("13900000004"));
        Ui.type(register, R.id.edt_pw, "secret2");
        Ui.type(register, R.id.edt_pw_confirm, "secret3");
        ((CircleCheckBox) register.findViewById(R.id.ccb)).setChecked(true);
        Ui.tap(register, R.id.tv_login);
        // Any toast counts for the mismatch; what is checked is that the screen stays open.
        Shop.waitFor(() -> Ui.toast() != null);
        assertFalse(register.isFinishing());

        Ui.type(register, R.id.edt_pw_confirm, "secret2");
        Ui.tap(register, R.id.tv_login);
        Shop.waitFor(register::isFinishing);
        assertEquals(PersonalInfoActivity_.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The confirmed password is the one stored, proved by matching it on the server for this
        // phone.
        assertTrue(server.passwordMatches("13900000004", "secret2"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneSignsIn() throws Exception {
        server.setPassword("13900000005", "oldpass");
        LoginSmsActivity_ sms = smsLogin();
        Ui.tap(sms, R.id.tv_login_pw);
        LoginPwActivity_ login = Shop.follow(sms, LoginPwActivity_.class);
        Ui.tap(login, R.id.tv_forget_pw);
        ForgetPwActivity_ forget = Shop.follow(login, ForgetPwActivity_.class);
        askCode(forget, "13900000005", false);
        Ui.type(forget, R.id.edt_sms, server.lastCode("13900000005"));
        Ui.type(forget, R.id.edt_pw, "newpass");
        // The reset is confirmed by an alert rather than a toast; answering "确定" closes the
        // forgotten-password screen and leaves the password login screen under it.
        Ui.tap(forget, R.id.tv_confirm);
        Shop.waitFor(() -> Ui.alert() != null);
        assertEquals("密码更换成功", shadowOf(Ui.alert()).getMessage().toString());
        Ui.answer("确定");
        assertTrue(forget.isFinishing());

        ((CircleCheckBox) login.findViewById(R.id.ccb)).setChecked(true);
        // The same login screen from before the reset is reused with its box ticked, so the new
        // password signs in without an agreement dialog.
        Ui.type(login, R.id.edt_phone, "13900000005");
        Ui.type(login, R.id.edt_pw, "newpass");
        Ui.tap(login, R.id.tv_login);
        Shop.waitFor(login::isFinishing);
        assertEquals("13900000005", server.phoneOf(SPUtils.getInstance().getString("token")));
    }

    @Test
    public void eachLoginScreenOpensTheTermsAndThePrivacyPage() throws Exception {
        LoginSmsActivity_ sms = smsLogin();
        Ui.tap(sms, R.id.tv_login_pw);
        LoginPwActivity_ password = Shop.follow(sms, LoginPwActivity_.class);
        Ui.tap(sms, R.id.tv_to_register);
        RegisterActivity_ register = Shop.follow(sms, RegisterActivity_.class);
        // The three screens stay alive after starting each other, so each one's two links are
        // tapped in turn and follow returns the web screen that tap started.
        for (Activity screen : new Activity[]{sms, password, register}) {
            Ui.tap(screen, R.id.tv_service_proxy);
            BrowseWebActivity terms = Shop.follow(screen, BrowseWebActivity.class);
            assertEquals("服务条款", Ui.text(terms, R.id.tv_title));
            Ui.tap(screen, R.id.tv_secret_proxy);
            BrowseWebActivity privacy = Shop.follow(screen, BrowseWebActivity.class);
            assertEquals("隐私协议", Ui.text(privacy, R.id.tv_title));
            assertTrue(privacy.getIntent().getStringExtra("h5Url").endsWith("/secret-proxy"));
        }
    }

    @Test
    public void weChatSignInBindsAnUnknownAccountToAPhoneAndSignsAKnownOneIn() throws Exception {
        LoginSmsActivity_ sms = smsLogin();
        // The WeChat profile is set on the helper directly, so requestWxLogin goes to the server
        // with this openid and an avatar URL on the same server.
        ThirdUserInfo profile = new ThirdUserInfo();
        profile.openid = "wx-open-1";
        profile.headimgurl = server.baseUrl() + "img/wx-avatar.png";
        sms.wechatHelper.thirdUserInfo = profile;
        sms.wechatHelper.requestWxLogin();
        // The next screen is started only after the server answers, so the test waits until a
        // launch is queued before following it.
        Shop.waitFor(() -> shadowOf(sms).peekNextStartedActivity() != null);
        PlatformBindPhoneActivity_ bind = Shop.follow(sms, PlatformBindPhoneActivity_.class);
        askCode(bind, "13900000006", false);
        Ui.type(bind, R.id.edt_sms, server.lastCode("13900000006"));
        Ui.tap(bind, R.id.tv_login);
        // On the bind screen the agreement is asked after the login tap, not when the code is
        // sent.
        Ui.answer("同意");
        Shop.waitFor(bind::isFinishing);
        assertEquals(PersonalInfoActivity_.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000006", server.phoneOf(SPUtils.getInstance().getString("token")));

        // Dropping the token makes the second login start signed out, so the token checked
        // afterwards can only come from the WeChat login.
        SPUtils.getInstance().remove("token");
        LoginSmsActivity_ again = smsLogin();
        again.wechatHelper.thirdUserInfo = profile;
        // The openid is now bound to the phone, so the same profile signs straight in and goes
        // home.
        again.wechatHelper.requestWxLogin();
        Shop.waitFor(again::isFinishing);
        assertEquals(MainActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000006", server.phoneOf(SPUtils.getInstance().getString("token")));
    }
}
