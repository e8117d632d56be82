/*
 * Covers the settings and account-safety screens with a fresh signed-in account per test: setUp
 * creates a phone on the test server and stores its token in SPUtils before any screen is built.
 * settings() walks user centre to settings and safety() goes one step further, so every test
 * starts from a real navigation path and inherits its waits. Tests then drive taps, dialogs and
 * password views and check the outcome on both sides, in preferences or toasts on the device and
 * in what the server has kept for that phone.
 */
package com.SybeVex.doMain.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.SybeVex.R;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.user.UserActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.github.iielse.switchbutton.SwitchView;
import com.jungly.gridpasswordview.GridPasswordView;

import app.common.JMessageLoginUtils;

import cn.jpush.im.android.api.JMessageClient;

import java.io.File;
import java.nio.file.Files;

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
 * The settings screen and account safety, from the user centre's settings row, signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
        // Must happen before any activity is built, since the screens read the token from
        // preferences when they load.
        SPUtils.getInstance().put("token", server.tokenFor(phone));
    }

    /** The user centre (which saves the signed-in phone), then its settings row. */
    private SettingActivity_ settings() throws InterruptedException {
        UserActivity_ user = Robolectric.buildActivity(UserActivity_.class).setup().get();
        // Blocks until the user centre has stored the signed-in phone in preferences, so the
        // settings screens never open before that value exists.
        Shop.waitFor(() -> phone.equals(SPUtils.getInstance().getString("phone")));
        Ui.tap(user, R.id.rl_setting);
        return Shop.follow(user, SettingActivity_.class);
    }

    /**
     * Reuses settings() so the safety screen is reached by the same taps a user makes, including
     * the phone wait.
     */
    private SafeActivity_ safety() throws InterruptedException {
        SettingActivity_ settings = settings();
        Ui.tap(settings, R.id.rl_safe);
        return Shop.follow(settings, SafeActivity_.class);
    }

    @Test
    public void cacheSizeIsShownAndClearingItEmptiesTheCache() throws Exception {
        // The file's content is irrelevant; its size is what the cache label reports.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity_ settings = settings();
        // 4096 bytes / 1024 = 4, shown with two decimals as "4.00kb"; an empty cache is shown as
        // "0kb" without decimals, as checked after clearing.
        assertEquals("4.00kb", Ui.text(settings, R.id.tv_cache));
        Ui.tap(settings, R.id.tv_cache);
        // The size label only asks; clearing happens after the confirm button of the dialog is
        // answered.
        Ui.answer("确定");
        assertFalse(cached.exists());
        assertEquals("0kb", Ui.text(settings, R.id.tv_cache));
    }

    @Test
    public void fingerprintPaymentAsksThePayPasswordAndStaysOffWithoutAReader() throws Exception {
        // Set on the server before the screen loads so settings can learn that a pay password
        // exists; the switch depends on payPwdSet.
        server.setPayPassword(phone, "123456");
        SettingActivity_ settings = settings();
        Shop.waitFor(() -> settings.payPwdSet);
        SwitchView finger = settings.findViewById(R.id.sv_finger);
        // With a pay password set, clicking the switch opens payPwdDialog instead of flipping the
        // switch.
        finger.performClick();
        assertTrue(settings.payPwdDialog.isShowing());
        ((GridPasswordView) settings.payPwdDialog.findViewById(R.id.pswView1)).setPassword("654321");
        Shop.waitFor(() -> "您输入的支付密码错误".equals(Ui.toast()));
        ((GridPasswordView) settings.payPwdDialog.findViewById(R.id.pswView1)).setPassword("123456");
        // The correct password gets past the check to the hardware test; the Robolectric device
        // reports no fingerprint support, so the switch must stay off and the fingerDerail
        // preference stay false.
        Shop.waitFor(() -> "手机硬件不支持指纹功能".equals(Ui.toast()));
        assertFalse(finger.isOpened());
        assertFalse(SPUtils.getInstance().getBoolean("fingerDerail"));
    }

    @Test
    public void pushIdIsCopied() throws Exception {
        SettingActivity_ settings = settings();
        Ui.tap(settings, R.id.rl_registration);
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the id shown in the row, read from the clipboard's first
        // item.
        assertEquals(Ui.text(settings, R.id.tv_registration_id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void nightModeIsSavedAndAppliedToTheStartedScreens() throws Exception {
        SettingActivity_ settings = settings();
        SwitchView night = settings.findViewById(R.id.switch_view);
        // The default night mode is static process-wide state in AppCompatDelegate, so the finally
        // block resets it and later tests do not start in night mode.
        try {
            Ui.tap(settings, R.id.switch_view);
            assertTrue(night.isOpened());
            // Given a condition that never holds; the preference and default mode are read only
            // after settle returns.
            Shop.settle(() -> false);
            assertTrue(SPUtils.getInstance().getBoolean("modeNight"));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void logoutForgetsTheTokenAndTheChatUserAndOpensSmsLogin() throws Exception {
        // Signed in to the chat service first so the logout has a chat user to drop, which
        // getMyInfo returning null then shows.
        JMessageLoginUtils.loginJMessage("u" + phone, "pw");
        SettingActivity_ settings = settings();
        Ui.tap(settings, R.id.tv_logout);
        // SPUtils returns an empty string for a missing key as well, so this holds whether the
        // token was cleared or removed.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals(null, JMessageClient.getMyInfo());
        assertEquals(LoginSmsActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        SettingActivity_ settings = settings();
        Ui.tap(settings, R.id.rl_about);
        AboutActivity_ about = Shop.follow(settings, AboutActivity_.class);
        assertEquals("当前版本：1.58.8", Ui.text(about, R.id.tv_version1));
    }

    @Test
    public void changePhoneMovesTheAccountToTheNewPhone() throws Exception {
        SafeActivity_ safe = safety();
        Ui.tap(safe, R.id.rl_change_phone);
        ChangePhoneActivity_ change = Shop.follow(safe, ChangePhoneActivity_.class);
        String newPhone = Shop.newPhone();
        Ui.type(change, R.id.edt_phone, newPhone);
        Ui.tap(change, R.id.tv_verify);
        Shop.waitFor(() -> "验证码发送成功".equals(Ui.toast()));
        // The code is read from what the server last sent to the new phone, not the old one, so
        // the change must have asked the server for it.
        Ui.type(change, R.id.edt_sms, server.lastCode(newPhone));
        Ui.tap(change, R.id.tv_next);
        // Waits until the token now held in preferences resolves on the server to the new phone,
        // proving the account moved and the stored token follows it.
        Shop.waitFor(() -> newPhone.equals(server.phoneOf(SPUtils.getInstance().getString("token"))));
        // Either an alert or a tip may appear here; answerTip confirms it and the change screen
        // must then be finishing.
        Shop.waitFor(() -> Ui.alert() != null || Ui.tip() != null);
        Ui.answerTip("确定");
        assertTrue(change.isFinishing());
    }

    @Test
    public void changePasswordNeedsMatchingPasswordsAndTheCode() throws Exception {
        SafeActivity_ safe = safety();
        Ui.tap(safe, R.id.rl_change_pw);
        ChangePwActivity_ change = Shop.follow(safe, ChangePwActivity_.class);
        Ui.tap(change, R.id.tv_verify);
        Shop.waitFor(() -> "验证码发送成功".equals(Ui.toast()));
        Ui.type(change, R.id.edt_sms, server.lastCode(phone));
        Ui.type(change, R.id.edt_new_pw, "newpass1");
        Ui.type(change, R.id.edt_confirm_pw, "newpass2");
        Ui.tap(change, R.id.tv_right);
        // Checked without waiting: the mismatch is refused on the tap itself, before anything is
        // sent.
        assertEquals("请输入一致的密码", Ui.toast());
        Ui.type(change, R.id.edt_confirm_pw, "newpass1");
        Ui.tap(change, R.id.tv_right);
        // Only the matching pair is accepted, and the server then verifies the new password for
        // the same phone.
        Shop.waitFor(() -> server.passwordMatches(phone, "newpass1"));
        Shop.waitFor(() -> Ui.tip() != null);
        Ui.answerTip("确定");
        assertTrue(change.isFinishing());
    }

    @Test
    public void payPasswordIsSetWithTheCodeWhenBothEntriesMatch() throws Exception {
        SafeActivity_ safe = safety();
        Ui.tap(safe, R.id.rl_pay_pw);
        PayPwActivity_ pay = Shop.follow(safe, PayPwActivity_.class);
        Ui.tap(pay, R.id.tv_verify);
        Shop.waitFor(() -> "验证码发送成功".equals(Ui.toast()));
        Ui.type(pay, R.id.edt_sms, server.lastCode(phone));
        Ui.tap(pay, R.id.tv_save);
        // A valid code alone is not enough; saving without a pay password entered is refused at
        // once.
        assertEquals("请输入支付密码", Ui.toast());
        ((GridPasswordView) pay.findViewById(R.id.pswView1)).setPassword("246810");
        ((GridPasswordView) pay.findViewById(R.id.pswView2)).setPassword("246811");
        Ui.tap(pay, R.id.tv_save);
        // The two grid entries differ in the last digit only, which is enough to be refused.
        assertEquals("您输入的密码不一致", Ui.toast());
        ((GridPasswordView) pay.findViewById(R.id.pswView2)).setPassword("246810");
        Ui.tap(pay, R.id.tv_save);
        Shop.waitFor(pay::isFinishing);
        // Read after the screen finishes, so the server already holds the saved password for this
        // phone.
        assertTrue(server.payPasswordMatches(phone, "246810"));
    }
}
