package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SybeVex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LabelsView (not served): a row-wrapping group of text labels that can be clicked
 * and, by its select type (attribute selectType: NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI),
 * selected. A selected label is drawn in its selected state.
 */
public class LabelsView extends ViewGroup {
    public enum SelectType {NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI}

    /**
     * The gap between labels and rows is fixed here; LabelsView takes word and line margins from
     * its attributes.
     */
    private static final int GAP = 16;
    private final List<Object> datas = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private SelectType selectType = SelectType.NONE;
    private int textColor = Color.DKGRAY;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only selectType is read here; LabelsView also reads label text colour, text size,
            // background and padding, so labels here have no background to show a selected state.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
            selectType = SelectType.values()[a.getInt(R.styleable.LabelsView_selectType, 1) - 1];
            a.recycle();
        }
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        clearAllSelect();
    }

    public void setLabelTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(color);
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data.trim());
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        datas.clear();
        selects.clear();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setTextColor(textColor);
            label.setPadding(GAP, GAP / 2, GAP, GAP / 2);
            label.setClickable(true);
            datas.add(data);
            label.setText(provider.getLabelText(label, i, data));
            final int position = i;
            label.setOnClickListener(v -> onLabelClicked((TextView) v, position));
            addView(label);
        }
        if (selectType == SelectType.SINGLE_IRREVOCABLY && !labels.isEmpty()) setSelected(0, true);
    }

    private void onLabelClicked(TextView label, int position) {
        if (selectType != SelectType.NONE) {
            boolean selected = selects.contains(position);
            if (selected) {
                if (selectType != SelectType.SINGLE_IRREVOCABLY) setSelected(position, false);
            } else {
                if (selectType != SelectType.MULTI) {
                    for (Integer other : new ArrayList<>(selects)) setSelected(other, false);
                }
                setSelected(position, true);
            }
        }
        if (clickListener != null) clickListener.onLabelClick(label, datas.get(position), position);
    }

    private void setSelected(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        if (label == null || !label.isEnabled() && selected) return;
        if (selected) {
            if (!selects.contains(position)) selects.add(position);
        } else {
            selects.remove(Integer.valueOf(position));
        }
        label.setSelected(selected);
        if (selectChangeListener != null) selectChangeListener.onLabelSelectChange(label, datas.get(position), selected, position);
    }

    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position < 0 || position >= getChildCount()) continue;
            if (selectType == SelectType.SINGLE || selectType == SelectType.SINGLE_IRREVOCABLY) {
                for (Integer other : new ArrayList<>(selects)) setSelected(other, false);
            }
            setSelected(position, true);
        }
    }

    public void clearAllSelect() {
        for (Integer other : new ArrayList<>(selects)) setSelected(other, false);
    }

    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selects);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (Integer position : selects) list.add((T) datas.get(position));
        return list;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) new ArrayList<>(datas);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + GAP;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
