package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

/**
 * Stand-in for a LinkageRecyclerView right-hand row holder.
 */
public class LinkageSecondaryHeaderViewHolder extends BaseViewHolder {
    public LinkageSecondaryHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
