/*
 * A banner of zoomable photos built from a list of image URLs. Each page is a full-size PhotoView
 * created in code and filled with the trimmed URL and a placeholder image. A long press opens a
 * tip dialog whose action copies that URL to the clipboard.
 */
package app.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.youth.banner.adapter.BannerAdapter;

import app.common.AppStringUtils;
import app.common.DialogUtils;
import app.common.ImageUtils2;

import java.util.List;

public class PhotoBannerAdapter extends BannerAdapter<String, PhotoBannerAdapter.PhotoViewHolder> {
    public Activity activity;

    public PhotoBannerAdapter(List<String> urls, Activity activity) {
        super(urls);
        this.activity = activity;
    }

    @Override
    public PhotoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The PhotoView is built in code with no layout file, so it is itself the holder's root
        // view.
        PhotoView view = new PhotoView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindView(PhotoViewHolder holder, String data, int position, int size) {
        // The URL is trimmed before loading, just as it is before copying.
        ImageUtils2.loadImageWithPlaceholderRes(activity, data.trim(), holder.photoView, R.mipmap.sku_placeholder);
        holder.photoView.setOnLongClickListener(v -> saveImageOnLongClick(data, v));
    }

    private void copyText(String data) {
        AppStringUtils.copyToClipboard(activity, data.trim(), "已复制");
    }

    private boolean saveImageOnLongClick(String url, View v) {
        DialogUtils.showTipDialog("保存图片", () -> copyText(url));
        // Returning true consumes the long press so it is not also handled as a click.
        return true;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoView photoView;

        public PhotoViewHolder(PhotoView view) {
            super(view);
            this.photoView = view;
        }
    }
}
