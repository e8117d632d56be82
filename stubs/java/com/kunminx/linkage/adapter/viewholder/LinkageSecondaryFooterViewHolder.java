package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

/**
 * Stand-in for a LinkageRecyclerView right-hand row holder.
 */
public class LinkageSecondaryFooterViewHolder extends BaseViewHolder {
    public LinkageSecondaryFooterViewHolder(View itemView) {
        super(itemView);
    }
}
