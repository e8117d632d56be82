package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for an Aurora IMUI menu panel.
 */
public class MenuFeature extends FrameLayout {
    public MenuFeature(Context context) {
        super(context);
    }
}
