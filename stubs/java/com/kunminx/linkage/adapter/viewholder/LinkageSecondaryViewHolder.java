package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

/**
 * Stand-in for a LinkageRecyclerView right-hand row holder.
 */
public class LinkageSecondaryViewHolder extends BaseViewHolder {
    public LinkageSecondaryViewHolder(View itemView) {
        super(itemView);
    }
}
