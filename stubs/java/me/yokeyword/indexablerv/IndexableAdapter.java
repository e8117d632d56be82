package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's adapter (not served): sorts the entries by their index
 * text and puts a title row before each group sharing a first character.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE = 0;
    private static final int CONTENT = 1;
    private final List<Object> rows = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private OnItemContentClickListener<T> contentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        List<T> sorted = new ArrayList<>(this.datas);
        Collections.sort(sorted, (a, b) -> a.getFieldIndexBy().compareTo(b.getFieldIndexBy()));
        rows.clear();
        String title = null;
        for (T entity : sorted) {
            // The title is the raw first character, with its case kept, and "#" is used only for
            // empty text; the library groups by the upper-case pinyin initial and files every
            // non-letter under "#".
            String index = entity.getFieldIndexBy().isEmpty() ? "#" : entity.getFieldIndexBy().substring(0, 1);
            if (!index.equals(title)) {
                title = index;
                rows.add(title);
            }
            rows.add(entity);
        }
        notifyDataSetChanged();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        contentClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TITLE : CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TITLE ? onCreateTitleViewHolder(parent) : onCreateContentViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            onBindTitleViewHolder(holder, (String) row);
            return;
        }
        T entity = (T) row;
        onBindContentViewHolder(holder, entity);
        holder.itemView.setOnClickListener(v -> {
            if (contentClickListener != null) {
                contentClickListener.onItemClick(v, datas.indexOf(entity), holder.getAdapterPosition(), entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
