package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's wheel-scroll callback.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
