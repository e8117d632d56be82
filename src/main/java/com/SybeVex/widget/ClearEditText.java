/*
 * An EditText that shows its right-hand (or end) compound drawable as a clear button only while it
 * has focus and holds text. Tapping that icon clears the text, and typed single spaces are
 * dropped. The view registers itself as its own text watcher and focus listener. It intercepts the
 * public listener setters, so one external watcher and one external focus listener are stored and
 * called from its own callbacks.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带删除功能EditText
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener{

    //是否获取焦点
    public boolean focused;
    //删除图标Drawable
    public Drawable clearIcon;

    /**
     * A single slot for an outside watcher; adding a second replaces the first.
     */
    public TextWatcher userTextWatcher;

    public OnFocusChangeListener userFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * Runs from the constructor after the superclass has applied XML attributes, so the icon read
     * here is the one from the layout.
     */
    public final void initClearIcon() {
        focused = hasFocus();

        // Index 2 is the right drawable; if there is none, the relative end drawable is used
        // instead.
        clearIcon = getCompoundDrawables()[2];
        if (null == clearIcon) {
            clearIcon = getCompoundDrawablesRelative()[2];
        }



        if (clearIcon != null) {
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set once
            // here to its intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        //default hide the icon
        setClearIconVisible(false);
        // Passing this reaches the superclass through the instanceof checks below.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        //默认禁止用户输入空格
        setEditTextInhibitInputSpace(this);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Only this view itself is registered with TextView; any other watcher is kept in
        // userTextWatcher and forwarded.
        if (watcher instanceof ClearEditText) {
            super.addTextChangedListener(watcher);
        } else {
            this.userTextWatcher = watcher;
        }
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        // Removing the stored watcher only clears the slot; any other watcher is removed through
        // the superclass.
        if (watcher != null && watcher == userTextWatcher) {
            this.userTextWatcher = null;
        } else {
            super.removeTextChangedListener(watcher);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        if (listener instanceof ClearEditText) {
            super.setOnFocusChangeListener(listener);
        } else {
            this.userFocusListener = listener;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIcon != null){
            // The tap area starts at the drawable's left edge. With width 600, total right padding
            // 80 and drawable padding 10, a lift between x 510 and 600 clears the text.
            int leftEdge = (getWidth() - getTotalPaddingRight() - getCompoundDrawablePadding());
            boolean isInnerWidth = (event.getX() > leftEdge) && (event.getX() < getWidth());
            // Checking the current right drawable means taps clear the text only while the icon is
            // shown.
            boolean isClearAction = isInnerWidth && getCompoundDrawables()[2] != null;
            if (isClearAction) {
                setText("");
            }
        }
        // The event still reaches the normal handler, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (userTextWatcher != null) {
            userTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon appears only while the view is focused and the text is non-empty.
        setClearIconVisible(focused && s.length() > 0);
        if (userTextWatcher != null) {
            userTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (userTextWatcher != null) {
            userTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        boolean visible = hasFocus && !TextUtils.isEmpty(getText());
        setClearIconVisible(visible);

        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    //设置删除图标的显示与隐藏
    public void setClearIconVisible(boolean visible) {
        if (clearIcon == null) {
            return;
        }

        // Only the right slot changes; the other three drawables are kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    //禁止EditText输入空格
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter=(source, start, end, dest, dstart, dend) -> {
            // Only input equal to a single space is rejected, by returning an empty string.
            // Returning null keeps the input, so pasted text that contains spaces passes.
            if(" ".equals(source)) return "";
            return null;
        };
        // setFilters replaces the view's whole filter array with this one filter.
        editText.setFilters(new InputFilter[] { filter });
    }
}
