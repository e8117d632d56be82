package com.github.iielse.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Stand-in for SwitchView (not served): a switch that asks its listener before it turns; the
 * listener turns it with setOpened or toggleSwitch.
 */
public class SwitchView extends Switch {
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return isChecked();
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }

    /**
     * This stub sets the state at once, just like setOpened; in the library, toggleSwitch animates
     * the switch to the new state.
     */
    public void toggleSwitch(boolean opened) {
        setChecked(opened);
    }

    @Override
    public boolean performClick() {
        if (listener == null) return super.performClick();
        if (isChecked()) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return true;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
