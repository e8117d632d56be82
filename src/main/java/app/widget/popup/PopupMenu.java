/*
 * Stacks TextView rows in a vertical white LinearLayout. Each row fixes its index when it is
 * added. A tap dismisses the window first and then gives that index to the listener, if one is
 * set.
 */
package app.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down menu of icon-and-text rows; a tap closes it and reports the row's position.
 */
public class PopupMenu extends PopupWindow {
    private final LinearLayout list;
    private OnMenuItemClickListener listener;

    public PopupMenu(Activity activity) {
        super(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void addMenuItem(PopupMenuItem item) {
        TextView row = new TextView(list.getContext());
        row.setText(item.text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        // Padding values are pixels, not dp.
        row.setPadding(24, 16, 24, 16);
        // Read before addView, so rows are numbered 0, 1, 2 in the order added; the third
        // addMenuItem call reports 2.
        final int position = list.getChildCount();
        row.setOnClickListener(v -> {
            dismiss();
            // The listener is read at tap time, so one set after the rows were added still
            // receives the clicks.
            if (listener != null) listener.onMenuItemClick(position);
        });
        list.addView(row);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
