/*
 * Caches child views by id in a SparseArray, so findViewById runs once per id per holder. Each
 * setter fetches its view through getView and casts it to the widget type it needs. Each setter
 * returns this so calls chain, e.g. holder.setText(a, s).setVisible(b, true).
 */
package app.dialog.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils2;

/**
 * Row holder of CommonAdapter and ItemAdapter: finds each child view once and sets it by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; holds whatever findViewById returned.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray.get gives null both for a missing key and for a stored null, so an id with
        // no view is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast to the type the caller expects; a wrong type fails with
        // ClassCastException where the result is used.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Same as setText; spans carried by the CharSequence are kept by TextView.
     */
    public ViewHolder setSpannableText(int viewId, CharSequence text) {
        return setText(viewId, text);
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * Resolves the colour resource against the row's own context, then sets the resulting colour
     * int.
     */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        return setTextColor(viewId, ContextCompat.getColor(itemView.getContext(), colorRes));
    }

    /**
     * false uses GONE, not INVISIBLE, so a hidden view takes no space in the row.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        ((CompoundButton) getView(viewId)).setChecked(checked);
        return this;
    }

    public ViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The row's context and the cached view go to ImageUtils2 unchanged, so the id must name a
     * view ImageUtils2 can load into.
     */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageUtils2.loadImageForContext(itemView.getContext(), url, getView(viewId));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Both the layout manager and the adapter are set on every call, replacing any earlier ones on
     * that nested list.
     */
    public ViewHolder setRecyclerView(int viewId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = getView(viewId);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return this;
    }
}
