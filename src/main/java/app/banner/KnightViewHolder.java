/*
 * Holds the knight image view and the name view of one banner page. Both are looked up once, when
 * the holder is made, so binding a page only has to set them.
 */
package app.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;

/**
 * One page of the knight banner (layout banner_knight): the knight's image and name.
 */
public class KnightViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameView;

    public KnightViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.iv_knight);
        nameView = view.findViewById(R.id.tv_knight_name);
    }
}
