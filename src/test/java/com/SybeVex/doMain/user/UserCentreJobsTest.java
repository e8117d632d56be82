/*
 * Exercises the user centre reached the way a user reaches it: home is built, its avatar is
 * clicked and the test waits until the centre shows an id. Unlike the other suites, the token is
 * seeded lazily inside userCentre and only when preferences hold none, so one test can sign in
 * through the SMS login screen first and keep that real token. Tests seed server state (cart
 * lines, notices, membership) before opening the centre, drive each row's screen, and check both
 * the screen and what the server kept for the phone.
 */
package com.SybeVex.doMain.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.setting.FeedbackActivity_;
import com.SybeVex.doMain.setting.SettingActivity_;
import com.SybeVex.doMain.social.PreviewImageActivity_;
import com.SybeVex.doMain.social.SocialActivity_;
import com.SybeVex.doMain.social.VideoPlayerActivity_;
import com.SybeVex.doMain.user.personal.ChangeNameActivity_;
import com.SybeVex.doMain.user.personal.PersonalInfoActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.blankj.utilcode.util.SPUtils;
import com.uniquestudio.library.CircleCheckBox;

import app.home.HomeFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/**
 * The user centre, opened from the home screen's avatar when signed in, and the jobs of its rows:
 * personal info, messages, customer-service chat and feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UserCentreJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    private ShopServer server;
    private String phone;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        server = Shop.server();
        phone = Shop.newPhone();
    }

    private UserActivity_ userCentre() throws InterruptedException {
        // SPUtils gives an empty string when no token is stored, so a token left by a real login
        // is kept rather than replaced.
        if (SPUtils.getInstance().getString("token").isEmpty()) SPUtils.getInstance().put("token", server.tokenFor(phone));
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        HomeFragment fragment = (HomeFragment) home.currentFragment;
        // Waits until the home fragment shows a signed-in name rather than the signed-out text or
        // an empty label, so the avatar click opens the user centre.
        Shop.waitFor(() -> !"未登录".contentEquals(fragment.tv_name.getText()) && fragment.tv_name.length() > 0);
        fragment.iv_user.performClick();
        UserActivity_ user = Shop.follow(home, UserActivity_.class);
        // The id label starts as just its prefix; a longer text means the account data has loaded.
        Shop.waitFor(() -> Ui.text(user, R.id.tv_zang_id).length() > "宝藏ID:".length());
        return user;
    }

    @Test
    public void userCentreShowsTheAccountAndCountsTheDressCartOfEveryStore() throws Exception {
        server.putInCart(phone, 105, "2011", 2);
        server.putInCart(phone, 1, "2031", 1);
        server.putInCart(phone, 105, "1021", 5);
        UserActivity_ user = userCentre();
        // The badge counts cart lines across stores, not pieces: three lines with quantities 2, 1
        // and 5 show "3", not 8.
        Shop.waitFor(() -> "3".equals(Ui.text(user, R.id.tv_cart_num)));
        assertEquals("宝藏ID:" + server.userField(phone, "zangId"), Ui.text(user, R.id.tv_zang_id));
        assertEquals("冻结金额：0.00", Ui.text(user, R.id.tv_frozen));
        // the frozen row shows only when something is frozen
        assertEquals(View.GONE, user.findViewById(R.id.ll_frozen).getVisibility());
        assertEquals("500.00", Ui.text(user, R.id.tv_balance));
    }

    @Test
    public void personalInfoSavesTheNameSexCityAndUploadedAvatar() throws Exception {
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_info);
        PersonalInfoActivity_ info = Shop.follow(user, PersonalInfoActivity_.class);
        // Waits for the default server name, so the rename that follows is not overwritten by a
        // late load.
        Shop.waitFor(() -> Ui.text(info, R.id.tv_name).startsWith("用户"));

        Ui.tap(info, R.id.rl_name);
        // Peeked, not taken, so follow can still find the name screen; Robolectric does not carry
        // one activity's result to another, so the test hands the name screen's result back
        // itself.
        Intent asked = shadowOf(info).peekNextStartedActivityForResult().intent;
        ChangeNameActivity_ name = Shop.follow(info, ChangeNameActivity_.class);
        Ui.type(name, R.id.et_name, "小骑士");
        Ui.tap(name, R.id.tv_confirm);
        shadowOf(info).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小骑士", Ui.text(info, R.id.tv_name));

        Ui.tap(info, R.id.rb_man);
        // Granted only now, before the city row, which is the first step in this test that needs
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.tap(info, R.id.ll_city);
        Shop.waitFor(() -> info.cityPicker.getPickerView() != null && info.cityPicker.getPickerView().isShowing());
        Ui.answer("确定");
        // Here the picker's first entries are joined with no separators, unlike the address form.
        assertEquals("安徽合肥市蜀山区", Ui.text(info, R.id.tv_city));

        Ui.tap(info, R.id.rl_avatar);
        // The avatar row shows the dialog held in sexDialog; clicking its womanTextView and then
        // picking the file leads to the upload, while the saved sex stays "1" from rb_man.
        info.sexDialog.womanTextView.performClick();
        Ui.pick(Ui.pictureFile("avatar.png"));
        // The upload URL contains "img/upload-" plus the phone, which ties it to this account.
        Shop.waitFor(() -> info.avatarUrl.contains("img/upload-" + phone));

        Ui.tap(info, R.id.tv_confirm);
        Shop.waitFor(info::isFinishing);
        assertEquals("小骑士", server.userField(phone, "name"));
        assertEquals("1", server.userField(phone, "sex"));
        assertEquals("安徽合肥市蜀山区", server.userField(phone, "city"));
        // The server keeps exactly the URL the screen received from the upload.
        assertEquals(info.avatarUrl, server.userField(phone, "headImage"));
    }

    @Test
    public void aDeletedMessageIsGoneFromTheServerToo() throws Exception {
        server.addNotice(phone, "订单已发货", "2");
        server.addNotice(phone, "余额已到账", "8");
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_message);
        MessageActivity_ messages = Shop.follow(user, MessageActivity_.class);
        RecyclerView list = messages.findViewById(R.id.rv);
        Shop.waitFor(() -> list.getChildCount() == 2);
        // The notice added last is listed first.
        assertEquals("余额已到账", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_tittle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Both the local list and the server lose the deleted notice, leaving only the older
        // title.
        Shop.waitFor(() -> messages.messages.size() == 1);
        assertEquals(List.of("订单已发货"), server.noticeTitles(phone));
    }

    @Test
    public void customerServiceOpensForAUserSignedInToTheChatAndShowsWhatIsSentAndPicked() throws Exception {
        // A real SMS sign-in is done first so the account is also signed in to the chat service;
        // its token then makes userCentre skip seeding.
        Intent loginIntent = LoginSmsActivity_.intent(RuntimeEnvironment.getApplication()).get();
        LoginSmsActivity_ login = Robolectric.buildActivity(LoginSmsActivity_.class, loginIntent).setup().get();
        server.makeMember(phone);
        Ui.type(login, R.id.edt_phone, phone);
        Ui.tap(login, R.id.tv_verify);
        // The agreement dialog must be accepted before the code is sent.
        Ui.answer("同意");
        Shop.waitFor(() -> "验证码发送成功".equals(Ui.toast()));
        Ui.type(login, R.id.edt_sms, server.lastCode(phone));
        Ui.tap(login, R.id.tv_login);
        Shop.waitFor(login::isFinishing);

        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_kefu);
        SocialActivity_ chat = Shop.follow(user, SocialActivity_.class);
        EditText input = chat.chatInputView.getInputView();
        input.setText("请问营业到几点");
        ((android.view.ViewGroup) input.getParent()).getChildAt(1).performClick();
        assertEquals(1, chat.messageAdapter.getItemCount());

        chat.chatView.getSelectAlbumBtn().performClick();
        Intent pickPicture = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A picked picture URI leads straight to the preview screen, before anything is sent.
        shadowOf(chat).receiveResult(pickPicture, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picture/7")));
        assertEquals(PreviewImageActivity_.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        ((View) Ui.withText(chat.chatView, "视频").getParent()).performClick();
        Intent pickVideo = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pickVideo, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/video/3")));
        assertEquals(VideoPlayerActivity_.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextAndAPicture() throws Exception {
        UserActivity_ user = userCentre();
        Ui.tap(user, R.id.rl_setting);
        SettingActivity_ settings = Shop.follow(user, SettingActivity_.class);
        Ui.tap(settings, R.id.rl_feedback);
        FeedbackActivity_ feedback = Shop.follow(settings, FeedbackActivity_.class);
        Ui.type(feedback, R.id.et_feedback, "希望增加夜场");
        Ui.tap(feedback, R.id.tv_commit);
        assertEquals("请先填写反馈和上传图片", Ui.toast());
        // Text alone is refused with a toast only; no dialog opens.
        assertEquals(null, Ui.alert());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView pictures = feedback.findViewById(R.id.rv);
        // The first cell of the picture grid is the picker slot.
        pictures.getChildAt(0).findViewById(R.id.ll_select_img).performClick();
        Ui.pick(Ui.pictureFile("screen.png"));
        assertEquals(2, feedback.imagePaths.size());
        Ui.tap(feedback, R.id.tv_commit);
        // With text and a picture, the submit shows a success alert; confirming it closes the
        // screen.
        assertEquals("提交成功", shadowOf(Ui.alert()).getMessage().toString());
        Ui.answer("确定");
        assertTrue(feedback.isFinishing());
    }
}
