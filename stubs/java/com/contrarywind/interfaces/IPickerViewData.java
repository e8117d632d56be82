package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's item text (not served).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
