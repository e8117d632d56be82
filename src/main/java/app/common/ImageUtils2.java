package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.SybeVex.R;

import d.e.a.b_2;
import d.e.a.f_2;
import d.e.a.k.j.h_2;
import d.e.a.o.e_2;
import d.e.a.o.h.c_2;

public class ImageUtils2 {
    public static void loadImageForActivity(Activity act, String imageUrl, ImageView imagview) {
        // A load started for a finishing activity is skipped, so nothing is requested against an
        // activity that is going away.
        if (act.isFinishing()) return;
        b_2.t(act).u(imageUrl).h(h_2.a).y0(imagview);
    }

    /**
     * Uses the launcher icon as the placeholder, the error image and the fallback image, so the
     * view is never left blank.
     */
    public static void loadImageWithPlaceholder(Activity act, String imageUrl, ImageView imagview) {
        if (act.isFinishing()) return;
        e_2 options = new e_2()
                .W(R.mipmap.ic_launcher_round)
                .l(R.mipmap.ic_launcher_round)
                .j(R.mipmap.ic_launcher_round);
        b_2.t(act).u(imageUrl).a(options).h(h_2.a).y0(imagview);
    }

    /**
     * Unlike the Activity variants, there is no finishing check, and c is applied as the
     * placeholder resource only.
     */
    public static void loadImageWithPlaceholderRes(Context ctx, String imageUrl, ImageView imagview, int c) {
        b_2.u(ctx).u(imageUrl).W(c).y0(imagview);
    }

    /**
     * Delivers the decoded bitmap asynchronously; the callback never fires when the load fails or
     * is cleared.
     */
    public static void loadBitmap(Activity act,String imageUrl, BitmapCallback callback) {
       f_2<Bitmap> requestBuilder = b_2.t(act).l();
        requestBuilder.C0(imageUrl);
        requestBuilder.v0(new c_2<Bitmap>() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void c(Bitmap resource, d.e.a.o.i.b_2<? super Bitmap> glideAnimation) {
                callback.onBitmapReady(resource);
            }
            // Clearing the target does nothing here, so callers must not keep using a bitmap after
            // its request is cleared.
            @Override
            public void i(Drawable placeholder) {
            }
        });
    }

    /**
     * No finishing check, so callers must make sure the context is still alive.
     */
    public static void loadImageForContext(Context ctx, String imageUrl, ImageView imagview) {
        b_2.u(ctx)
                .u(imageUrl)
                .y0(imagview);
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
