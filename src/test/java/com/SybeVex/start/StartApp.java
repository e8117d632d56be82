/*
 * Runs as a JUnit test but serves to launch the app by hand. It opens the chosen screen with
 * setup(), lets the app run about five seconds of looper time, then walks the window's views for
 * their shown texts and draws the decor view into a PNG.
 */
package com.SybeVex.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.testing.Shop;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README), not a test: starts the shop server, opens the app from the
 * manifest's launcher (or, with -Dstart=main, from the home screen), lets it settle, prints the
 * texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Shop.server();
        Intent intent;
        // Any other value of the start property, or none, uses the manifest's launcher intent.
        if ("main".equals(System.getProperty("start"))) {
            intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class);
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The condition never holds, so settle always runs its full 200 rounds, about 5 s of
        // looper time, and its result is ignored.
        Shop.settle(() -> false);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + screen.getSimpleName() + ":" + texts);
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so that transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The path is relative to the working directory; try-with-resources closes the file even
        // when compression fails.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, adding each shown TextView, buttons and edit fields included,
     * with non-empty text on its own indented line. Children of hidden groups are still visited
     * but fail isShown.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
