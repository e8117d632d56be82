/*
 * Runs the scan screen end to end under Robolectric: scanPicture opens it from the home avatar,
 * catches the gallery pick intent, writes a generated QR picture to the cache directory and hands
 * its file URI back as the pick result. Each test then waits for the scan to finish or for a
 * toast, and reads the started intent to see which screen the decoded code leads to. Both tests go
 * through that one helper, so every case differs only in the text encoded into the picture.
 */
package com.SybeVex.doMain.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.SybeVex.R;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.food.FoodDescActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.kill.PlayMusicActivity_;
import com.SybeVex.testing.Shop;
import com.SybeVex.testing.Ui;
import com.audio.player.MusicPlayer;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Scanning a picture from the gallery, from the home screen's avatar: a product's code opens the
 * product, a song's code plays the song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ScanJobsTest {
    @Rule
    public final TestRule endsQuiet = Shop.endsQuiet();

    @Before
    public void setUp() throws ReflectiveOperationException {
        Shop.freshProcess();
        Shop.server();
        // Granted on the application before any activity is built, so permission checks made by
        // the home and scan screens already report granted and no request dialog stands between
        // the taps and the pick intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Opens the scan screen from the home avatar and picks a gallery picture holding this code. */
    private static ScanActivity_ scanPicture(String code) throws Exception {
        // setup() runs create, start and resume, so the avatar view exists and can be tapped at
        // once.
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        Ui.tap(home, R.id.avatar);
        ScanActivity_ scan = Shop.follow(home, ScanActivity_.class);
        Ui.tap(scan, R.id.iv_right);
        // The pick intent may be queued after the tap returns; peeking leaves it in the queue, and
        // the next call removes it so the same intent object can be answered by receiveResult.
        Shop.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Every call writes the same file name, so each scan replaces the previous picture and the
        // URI always points at the latest code.
        File picture = new File(scan.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The encoder returns a bitmap of the given side length; PNG is lossless, so the
            // quality argument of 100 has no effect and the code survives the round trip to disk.
            QRCodeEncoder.syncEncodeQRCode(code, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file URI to the scan screen's result handling exactly as a gallery app
        // would, with RESULT_OK; any other result code would not describe a picked picture.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scan;
    }

    @Test
    public void productCodeOpensTheProductAndAnUnknownCodeIsRefused() throws Exception {
        // The product code carries its id after the prefix: "qr-201" yields a productId extra of
        // "201" on the dress detail intent.
        ScanActivity_ scan = scanPicture("qr-201");
        Shop.waitFor(scan::isFinishing);
        Intent dress = shadowOf(scan).getNextStartedActivity();
        assertEquals(DressDescActivity_.class.getName(), dress.getComponent().getClassName());
        assertEquals("201", dress.getStringExtra("productId"));

        // a food code of shop 0 opens the food detail for store 105
        ScanActivity_ foodCode = scanPicture("qr-101");
        Shop.waitFor(foodCode::isFinishing);
        Intent food = shadowOf(foodCode).getNextStartedActivity();
        assertEquals(FoodDescActivity_.class.getName(), food.getComponent().getClassName());
        assertEquals("105", food.getStringExtra("shopIdExtra"));

        ScanActivity_ unknown = scanPicture("qr-999");
        Shop.waitFor(() -> "二维码无效".equals(Ui.toast()));
        // getNextStartedActivity returns null when nothing was queued, so this proves an invalid
        // code only toasts and opens no screen.
        assertEquals(null, shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void songCodePlaysTheSongAndAnUnknownSongIsRefused() throws Exception {
        // A JSON code whose song is unknown is refused with its own toast, distinct from the
        // invalid-code toast shown below for plain text.
        scanPicture("{\"song\":\"不存在的歌\"}");
        Shop.waitFor(() -> "没有这首歌".equals(Ui.toast()));
        // a plain code that only names a song is looked up as a code
        scanPicture("songbook");
        Shop.waitFor(() -> "二维码无效".equals(Ui.toast()));

        ScanActivity_ scan = scanPicture("{\"song\":\"英雄赞歌\"}");
        Shop.waitFor(scan::isFinishing);
        Intent play = shadowOf(scan).getNextStartedActivity();
        assertEquals(PlayMusicActivity_.class.getName(), play.getComponent().getClassName());
        // the device's player: the song's stream plays for three minutes
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://music.example/hero.mp3"), new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Opened from the captured intent because the scan activity only queues it; nothing
        // launches the player on its own.
        PlayMusicActivity_ player = Shop.open(PlayMusicActivity_.class, play);
        // MusicPlayer is a process-wide singleton, so playback is read from it rather than from
        // the activity.
        Shop.waitFor(() -> MusicPlayer.getInstance().isPlaying());
        assertEquals("英雄赞歌", Ui.text(player, R.id.tv_name));
    }
}
