package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for an Aurora IMUI menu button: holds the custom menu layout.
 */
public class MenuItem extends FrameLayout {
    public MenuItem(Context context) {
        super(context);
    }
}
