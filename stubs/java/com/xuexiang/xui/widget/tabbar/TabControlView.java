package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for XUI's TabControlView (not served): a row of text tabs, one selected, each with a
 * title and a value; a tap selects it and tells the listener.
 */
public class TabControlView extends LinearLayout {
    private String[] titles = new String[0];
    private String[] values = new String[0];
    private int selected = -1;
    private OnTabSelectionChangedListener listener;

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub never checks that titles and values are the same length; XUI's setItems throws an
     * exception when they differ.
     */
    public TabControlView setItems(String[] titles, String[] values) {
        this.titles = titles;
        this.values = values;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setPadding(24, 12, 24, 12);
            final int index = i;
            tab.setOnClickListener(v -> select(index, true));
            addView(tab);
        }
        select(0, false);
        return this;
    }

    public int getSelectedIndex() {
        return selected;
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= titles.length) return;
        selected = index;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == index);
        if (notify && listener != null) listener.newSelection(titles[index], values[index]);
    }

    /** Selects the tab with this value, without telling the listener. */
    public TabControlView setSelection(String value) {
        for (int i = 0; i < values.length; i++) if (values[i].equals(value)) select(i, false);
        return this;
    }

    public TabControlView setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }
}
