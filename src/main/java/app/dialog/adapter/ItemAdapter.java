/*
 * Routes binding by position: bind goes straight to the position-based convert, so subclasses can
 * read the neighbouring entries of mDatas.
 */
package app.dialog.adapter;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter whose rows are filled by position, for rows that look at their neighbours.
 */
public abstract class ItemAdapter<T> extends CommonAdapter<T> {

    public ItemAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public abstract void convert(ViewHolder holder, int position);

    @Override
    public final void convert(ViewHolder holder, T item) {
        // Reached only by a direct call. The item is found with indexOf, so the first equal item's
        // position is used, and an item not in the list gives -1.
        convert(holder, mDatas.indexOf(item));
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        convert(holder, position);
    }
}
