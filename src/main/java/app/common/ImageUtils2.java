/*
 * Loads remote images into views or bitmaps through Glide. The two Activity-based view loaders
 * skip a finishing activity and cache both source and resized images on disk. The Context-based
 * loaders have no lifecycle check and use Glide's default caching. loadBitmap hands its result
 * back through BitmapCallback.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.SybeVex.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtils2 {
    public static void loadImageForActivity(Activity act, String imageUrl, ImageView imagview) {
        // Glide ties the request to the activity's lifecycle, so no load is started once the
        // activity is finishing.
        if (act.isFinishing()) return;
        Glide.with(act).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imagview);
    }

    public static void loadImageWithPlaceholder(Activity act, String imageUrl, ImageView imagview) {
        if (act.isFinishing()) return;
        // The launcher icon is shown while loading, on error, and as the fallback when imageUrl is
        // null.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .fallback(R.mipmap.ic_launcher_round);
        Glide.with(act).load(imageUrl).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL).into(imagview);
    }

    public static void loadImageWithPlaceholderRes(Context ctx, String imageUrl, ImageView imagview, int c) {
        // c is the placeholder drawable resource shown while loading. No error image is set.
        Glide.with(ctx).load(imageUrl).placeholder(c).into(imagview);
    }

    public static void loadBitmap(Activity act,String imageUrl, BitmapCallback callback) {
       RequestBuilder<Bitmap> requestBuilder = Glide.with(act).asBitmap();
        requestBuilder = requestBuilder.load(imageUrl);
        // A CustomTarget built without a size loads the bitmap at its original dimensions. Only a
        // successful load reaches the callback, which Glide calls on the main thread.
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                callback.onBitmapReady(resource);
            }
            // Nothing is released here. The bitmap passed to the callback belongs to Glide and is
            // not to be used after this target is cleared.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void loadImageForContext(Context ctx, String imageUrl, ImageView imagview) {
        Glide.with(ctx)
                .load(imageUrl)
                .into(imagview);
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
