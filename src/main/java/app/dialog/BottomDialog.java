/*
 * Base dialog that shows either a layout id or a ready view, always full width with a fixed window
 * animation. It also offers setters that change gravity, animation, dim and width after
 * construction. Subclasses pass a layout id to the constructor and can look up their views only
 * after it returns, because the content is set inside it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.SybeVex.R;

public class BottomDialog extends Dialog {

    public Window window;

    /**
     * Both construction paths follow the same order: cache the window, set the content, then
     * configure the window through initWindow.
     */
    public BottomDialog(Context context, View view) {
        super(context, R.style.ios_bottom_dialog);
        window = getWindow();
        setContentView(view);
        initWindow();
    }

    public BottomDialog(Context context, int layoutResID) {
        this(context, layoutResID, R.style.ios_bottom_dialog);
    }

    public BottomDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        window = getWindow();
        setContentView(layoutResID);
        initWindow();
    }

    /**
     * Touching outside does not close the dialog, but the back key does unless a subclass calls
     * setCancelable(false) afterwards. The full width set here is undone only by
     * setWrapContentWidth.
     */
    public final void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        //设置动画
        window.setWindowAnimations(R.style.menu_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 设置Dialog显示的位置
     */
    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    public void setAnimations(int animStyle) {
        window.setWindowAnimations(animStyle);
    }

    public void setDimAmount(float dim) {
        window.setDimAmount(dim);
    }

    // 包裹内容的宽度
    public void setWrapContentWidth() {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
