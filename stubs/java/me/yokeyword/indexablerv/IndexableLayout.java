package me.yokeyword.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for IndexableRecyclerView's layout (not served): a frame holding the list.
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub holds just the list, with no side letter bar and no sticky group title, both
        // of which the library's layout draws.
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
