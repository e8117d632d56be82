package com.dou361.dialogui.listener;

/**
 * Stand-in for DialogUI's button listener (not served).
 */
public abstract class DialogUIListener {
    public abstract void onPositive();

    public abstract void onNegative();
}
