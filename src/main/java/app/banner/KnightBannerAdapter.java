/*
 * A banner adapter that shows one knight per page. Each page inflates the banner_knight layout
 * into a KnightViewHolder and fills its image and name from a KnightInfoItemResult.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;
import com.SybeVex.http.result.KnightInfoItemResult;
import com.youth.banner.adapter.BannerAdapter;

import app.common.ImageUtils2;

import java.util.List;

// 继承BannerAdapter，并指定泛型
public class KnightBannerAdapter extends BannerAdapter<KnightInfoItemResult, KnightViewHolder> {

    public Context context;

    public KnightBannerAdapter(List<KnightInfoItemResult> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public KnightViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        //inflate布局
        View view = inflater.inflate(R.layout.banner_knight, parent, false);
        return new KnightViewHolder(view);
    }

    // 绑定数据
    @Override
    public void onBindView(KnightViewHolder holder, KnightInfoItemResult data, int position, int size) {
        // Images load through the context stored at construction, not the parent's context used
        // for inflation.
        ImageUtils2.loadImageForContext(context, data.getImage(), holder.imageView);
        holder.nameView.setText(data.getKnightName());
    }
}
