package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

/**
 * Stand-in for a LinkageRecyclerView left-hand (group) row holder.
 */
public class LinkagePrimaryViewHolder extends BaseViewHolder {
    private final View groupTitle;

    public LinkagePrimaryViewHolder(View itemView, int groupTitleViewId) {
        super(itemView);
        groupTitle = itemView.findViewById(groupTitleViewId);
    }

    public View getGroupTitle() {
        return groupTitle;
    }
}
