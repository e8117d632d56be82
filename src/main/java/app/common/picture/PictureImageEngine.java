/*
 * Adapts PictureSelector's image loading to ImageUtils2. Every load, whether a grid cell, a folder
 * cover or a preview, becomes one loadImageForContext call with the same context, URL and view.
 */
package app.common.picture;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import app.common.ImageUtils2;

/**
 * PictureSelector's image loader: every picture of the gallery and the preview goes through Glide.
 */
public class PictureImageEngine implements ImageEngine {
    /**
     * One shared instance: the engine holds no state, so getInstance() can be handed to
     * PictureSelector wherever it asks for an engine.
     */
    private static final PictureImageEngine INSTANCE = new PictureImageEngine();

    public static PictureImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageUtils2.loadImageForContext(context, url, imageView);
    }

    /**
     * The long-image view and the completion callback are ignored. The picture goes into the plain
     * ImageView, and the callback is never invoked from here.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        ImageUtils2.loadImageForContext(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        ImageUtils2.loadImageForContext(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageUtils2.loadImageForContext(context, url, imageView);
    }
}
