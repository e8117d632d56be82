/*
 * A banner adapter that loads each image URL with Glide into the holder's image view, using the
 * context given at construction.
 */
package app.banner;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageBannerAdapter extends BannerImageAdapter<String> {

    public Context context;

    public ImageBannerAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        //图片加载自己实现
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // FIT_CENTER scales the whole image to fit inside the banner without cropping.
        Glide.with(context)
                .load(data)
                .into(holder.imageView);
    }
}
