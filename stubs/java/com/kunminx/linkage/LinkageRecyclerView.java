package com.kunminx.linkage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LinkageRecyclerView (not served), with the two listeners the app's copy added: a
 * column of groups beside the list of their entries. Tapping a group scrolls the list to it;
 * scrolling the list selects the group in view and tells the listeners, handing them the labels
 * view of the sticky header (the header text view id of the config).
 */
public class LinkageRecyclerView<T extends BaseGroupedItem.ItemInfo> extends LinearLayout {
    private static final int HEADER = 0, ITEM = 1, FOOTER = 2;
    private final RecyclerView primaryList;
    private final RecyclerView secondaryList;
    private final FrameLayout secondaryFrame;
    private final List<String> groups = new ArrayList<>();
    private final List<Integer> groupPositions = new ArrayList<>();
    private List<BaseGroupedItem<T>> items = new ArrayList<>();
    private ILinkagePrimaryAdapterConfig primaryConfig;
    private ILinkageSecondaryAdapterConfig<T> secondaryConfig;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> secondaryAdapter;
    private View stickyHeader;
    private int selectedGroup;
    private boolean scrollSmoothly = true;
    private OnGroupChangeListener groupChangeListener;
    private OnClassifyChangeListener classifyChangeListener;

    public LinkageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryList = new RecyclerView(context);
        primaryList.setLayoutManager(new LinearLayoutManager(context));
        secondaryList = new RecyclerView(context);
        // The entries are always a linear list here, while the library also has a grid mode; this
        // stub never calls getGridLayoutId or getSpanCountOfGridMode.
        secondaryList.setLayoutManager(new LinearLayoutManager(context));
        secondaryFrame = new FrameLayout(context);
        secondaryFrame.addView(secondaryList, new FrameLayout.LayoutParams(-1, -1));
        addView(primaryList, new LayoutParams(0, -1, 1));
        addView(secondaryFrame, new LayoutParams(0, -1, 3));
        secondaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onSecondaryScrolled();
            }
        });
    }

    /** The list stays the caller's: later changes to it show in the entries. It gets a footer entry. */
    @SuppressWarnings("unchecked")
    public void init(List<? extends BaseGroupedItem<T>> linkageItems, ILinkagePrimaryAdapterConfig primary, ILinkageSecondaryAdapterConfig<T> secondary) {
        items = (List<BaseGroupedItem<T>>) linkageItems;
        primaryConfig = primary;
        secondaryConfig = secondary;
        primary.setContext(getContext());
        secondary.setContext(getContext());
        groups.clear();
        groupPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHeader) {
                groups.add(items.get(i).header);
                groupPositions.add(i);
            }
        }
        // the list is closed with a footer entry, which the caller may drop again
        items.add(new BaseGroupedItem<T>((T) null) {
        });
        // The sticky header is inflated once and laid over the top of the list, but this stub
        // never binds it, while the library writes the current group title into it as the list
        // scrolls.
        stickyHeader = LayoutInflater.from(getContext()).inflate(secondary.getHeaderLayoutId(), secondaryFrame, false);
        secondaryFrame.addView(stickyHeader);
        primaryList.setAdapter(new PrimaryAdapter());
        secondaryAdapter = new SecondaryAdapter();
        secondaryList.setAdapter(secondaryAdapter);
        if (!groups.isEmpty()) selectGroup(0, true);
    }

    private void selectGroup(int group, boolean notify) {
        boolean changed = group != selectedGroup || notify;
        selectedGroup = group;
        if (primaryList.getAdapter() != null) primaryList.getAdapter().notifyDataSetChanged();
        if (changed && groupChangeListener != null && stickyHeader != null) {
            View labels = stickyHeader.findViewById(secondaryConfig.getHeaderTextViewId());
            if (labels instanceof LabelsView) groupChangeListener.onGroupChange((LabelsView) labels, groups.get(group));
        }
    }

    private void onSecondaryScrolled() {
        RecyclerView.LayoutManager manager = secondaryList.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || groups.isEmpty()) return;
        int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        if (first < 0 || first >= items.size()) return;
        int group = 0;
        for (int g = 0; g < groupPositions.size(); g++) if (groupPositions.get(g) <= first) group = g;
        if (group != selectedGroup) selectGroup(group, false);
        if (!items.get(first).isHeader && classifyChangeListener != null) {
            View labels = stickyHeader.findViewById(secondaryConfig.getHeaderTextViewId());
            if (labels instanceof LabelsView) classifyChangeListener.onClassifyChange((LabelsView) labels, first);
        }
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getSecondaryAdapter() {
        return secondaryAdapter;
    }

    public RecyclerView getSecondaryRecyclerView() {
        return secondaryList;
    }

    public void setRvSecondaryScrollToPosition(int position) {
        if (scrollSmoothly) {
            secondaryList.smoothScrollToPosition(position);
        } else {
            ((LinearLayoutManager) secondaryList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void setScrollSmoothly(boolean scrollSmoothly) {
        this.scrollSmoothly = scrollSmoothly;
    }

    public int getSelectedGroup() {
        return selectedGroup;
    }

    public void setOnGroupChangeListener(OnGroupChangeListener listener) {
        groupChangeListener = listener;
    }

    public void setClassifyChangeListener(OnClassifyChangeListener listener) {
        classifyChangeListener = listener;
    }

    public interface OnGroupChangeListener {
        void onGroupChange(LabelsView labels, String group);
    }

    public interface OnClassifyChangeListener {
        void onClassifyChange(LabelsView labels, int position);
    }

    private class PrimaryAdapter extends RecyclerView.Adapter<LinkagePrimaryViewHolder> {
        @Override
        public LinkagePrimaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(primaryConfig.getLayoutId(), parent, false);
            return new LinkagePrimaryViewHolder(view, primaryConfig.getGroupTitleViewId());
        }

        @Override
        public void onBindViewHolder(LinkagePrimaryViewHolder holder, int position) {
            String title = groups.get(position);
            primaryConfig.onBindViewHolder(holder, position == selectedGroup, title);
            holder.itemView.setOnClickListener(v -> {
                int group = holder.getAdapterPosition();
                selectGroup(group, false);
                setRvSecondaryScrollToPosition(groupPositions.get(group));
                primaryConfig.onItemClick(holder, v, title);
            });
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    private class SecondaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return items.get(position).isHeader ? HEADER : items.get(position).info == null ? FOOTER : ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == HEADER) return new LinkageSecondaryHeaderViewHolder(inflater.inflate(secondaryConfig.getHeaderLayoutId(), parent, false));
            if (viewType == FOOTER) return new LinkageSecondaryFooterViewHolder(inflater.inflate(secondaryConfig.getFooterLayoutId(), parent, false));
            return new LinkageSecondaryViewHolder(inflater.inflate(secondaryConfig.getLinearLayoutId(), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LinkageSecondaryHeaderViewHolder) {
                secondaryConfig.onBindHeaderViewHolder((LinkageSecondaryHeaderViewHolder) holder, items.get(position));
            } else if (holder instanceof LinkageSecondaryFooterViewHolder) {
                secondaryConfig.onBindFooterViewHolder((LinkageSecondaryFooterViewHolder) holder, items.get(position));
            } else {
                secondaryConfig.onBindViewHolder((LinkageSecondaryViewHolder) holder, items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
