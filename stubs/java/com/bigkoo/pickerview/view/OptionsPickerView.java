package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView's linked three-level options picker (not served): three wheels
 * in a dialog, each level listing the children of the item picked on the level before it.
 */
public class OptionsPickerView {
    private final Context context;
    private final String title;
    private final String cancelText;
    private final String submitText;
    private final OnOptionsSelectListener listener;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private AlertDialog dialog;

    public OptionsPickerView(Context context, String title, String cancelText, String submitText, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.submitText = submitText;
        this.listener = listener;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    private static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        // A null or empty level still gets one blank item here, so all three wheels always show;
        // Android-PickerView hides the wheel of a level that is null.
        int size = items == null || items.isEmpty() ? 1 : items.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) names[i] = items == null || items.isEmpty() ? "" : text(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(size - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private void refill(int fromLevel) {
        int first = wheels[0].getValue();
        if (fromLevel <= 1) fill(wheels[1], options2 == null || options2.isEmpty() ? null : options2.get(first));
        int second = wheels[1].getValue();
        fill(wheels[2], options3 == null || options3.isEmpty() || options3.get(first).isEmpty() ? null : options3.get(first).get(second));
    }

    public NumberPicker getWheel(int level) {
        return wheels[level];
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels[0], options1);
        refill(1);
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> refill(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> refill(2));
        // The wheels are plain NumberPickers in an AlertDialog, not the library's own wheel views
        // and dialog layout.
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (d, which) -> listener.onOptionsSelect(
                        wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row))
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
