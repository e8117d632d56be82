/*
 * Starts single screens from intents made by their own builders, drives their views under
 * Robolectric, and checks what each screen shows or hands back. changeName is the shared path for
 * the rename tests. It opens the rename screen with a preset name, types over it and presses
 * confirm, so each caller only has to read whether the screen finished. The other tests cover the
 * payment code, the chat screen reached through its link scheme, and the image pager opened at a
 * given page.
 */
package com.SybeVex.doMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.SybeVex.R;
import com.SybeVex.doMain.dress.ImageLoopActivity_;
import com.SybeVex.doMain.social.SocialActivity_;
import com.SybeVex.doMain.user.account.PaymentQRCodeActivity_;
import com.SybeVex.doMain.user.personal.ChangeNameActivity_;
import com.SybeVex.testing.Shop;
import com.blankj.utilcode.util.SPUtils;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The leaf screens that need no server, started through their generated subclasses.
 */
@RunWith(RobolectricTestRunner.class)
public class LeafScreensTest {
    /**
     * Wraps every test in the class; what it checks is defined by Shop.endsQuiet.
     */
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    /**
     * The preset name is asserted before it is overwritten, so a rename test cannot pass on a
     * screen that ignored its extra. The activity is returned after the confirm click for the
     * caller to inspect.
     */
    private ChangeNameActivity_ changeName(String typed) {
        Intent intent = ChangeNameActivity_.intent(RuntimeEnvironment.getApplication()).name("老名字").get();
        ChangeNameActivity_ activity = Robolectric.buildActivity(ChangeNameActivity_.class, intent).setup().get();
        assertEquals("老名字", ((EditText) activity.findViewById(R.id.et_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_name)).setText(typed);
        activity.findViewById(R.id.tv_confirm).performClick();
        return activity;
    }

    @Test
    public void changeNameHandsBackAValidName() {
        ChangeNameActivity_ activity = changeName("新名字");
        assertTrue(activity.isFinishing());
        // 2000 is the result code the screen sets for an accepted name, and the new name comes
        // back under the "name" extra.
        assertEquals(2000, shadowOf(activity).getResultCode());
        assertEquals("新名字", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void changeNameRefusesEmptyTooLongAndEmojiNames() {
        // An empty name is refused, so the screen stays open.
        assertFalse(changeName("").isFinishing());
        // ten Chinese characters count 20 and pass; eleven count 22
        assertTrue(changeName("一二三四五六七八九十").isFinishing());
        assertFalse(changeName("一二三四五六七八九十一").isFinishing());
        // The escaped pair is one emoji, written as a UTF-16 surrogate pair after three plain
        // letters.
        assertFalse(changeName("abc\uD83D\uDE00").isFinishing());
    }

    @Test
    public void paymentCodeShowsAQrCode() {
        // A token is stored before the payment screen starts. The drawn code is read back as a
        // bitmap 500 pixels wide.
        SPUtils.getInstance().put("token", "token-1");
        Intent intent = PaymentQRCodeActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get();
        PaymentQRCodeActivity_ activity = Robolectric.buildActivity(PaymentQRCodeActivity_.class, intent).setup().get();
        ImageView code = activity.findViewById(R.id.iv_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        assertEquals(500, bitmap.getWidth());
        assertEquals("付款码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void chatShowsWhatIsSentAndTheLinkOpensIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("socialactivity://"));
        // Resolving the custom scheme through the package manager shows that the manifest maps the
        // link to the chat screen, before that screen is built directly.
        assertEquals(SocialActivity_.class.getName(), link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        SocialActivity_ activity = Robolectric.buildActivity(SocialActivity_.class).setup().get();
        EditText input = activity.chatInputView.getInputView();
        input.setText("你好");
        ((android.view.ViewGroup) input.getParent()).getChildAt(1).performClick();
        assertEquals(1, activity.messageAdapter.getItemCount());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void imageLoopShowsItsPagesAndCounter() {
        Intent intent = ImageLoopActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .setImgUrls("[https://img.example/a.png,https://img.example/b.png,https://img.example/c.png]")
                .setCurrentPosition(2).get();
        ImageLoopActivity_ activity = Robolectric.buildActivity(ImageLoopActivity_.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.tv_img_num);
        // The counter shows the passed position 2 unchanged over the three URLs parsed from the
        // bracketed, comma-separated string.
        assertEquals("2/3", counter.getText().toString());
        Banner banner = activity.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        assertNotNull(banner.getAdapter());
    }
}
