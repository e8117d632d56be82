package cn.jiguang.imui.chatinput.menu;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.menu.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Aurora IMUI menu manager: shows the custom menu buttons of the menu's right
 * and bottom rows and reports their clicks.
 */
public class MenuManager {
    private final LinearLayout bar;
    private final Map<String, MenuItem> items = new LinkedHashMap<>();
    private CustomMenuEventListener listener;

    public MenuManager(LinearLayout bar) {
        this.bar = bar;
    }

    public void addCustomMenu(String tag, int menuItemLayout, int menuFeatureLayout) {
        MenuItem item = new MenuItem(bar.getContext());
        LayoutInflater.from(bar.getContext()).inflate(menuItemLayout, item, true);
        item.setOnClickListener(v -> {
            if (listener != null) listener.onMenuItemClick(tag, item);
        });
        items.put(tag, item);
    }

    /**
     * Left-row tags are never shown here, and no panel is built from addCustomMenu's feature
     * layout; the library does both.
     */
    public void setMenu(Menu menu) {
        for (String tag : menu.right) add(tag);
        for (String tag : menu.bottom) add(tag);
    }

    private void add(String tag) {
        MenuItem item = items.get(tag);
        if (item != null && item.getParent() == null) bar.addView(item);
    }

    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
        this.listener = listener;
    }
}
