package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for MultiStateView (not served): a frame whose own children are the content; the
 * loading, empty and error views are made here. Only the view of the current state is visible.
 */
public class MultiStateView extends FrameLayout {
    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private ViewState viewState = ViewState.CONTENT;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView message(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * The library inflates these views from its msv_loadingView, msv_emptyView and msv_errorView
     * attributes and starts in msv_viewState. This stub ignores its attributes, always starts in
     * CONTENT, and builds a spinner and two fixed messages.
     */
    private void ensureStateViews() {
        if (loadingView != null) return;
        loadingView = new ProgressBar(getContext());
        emptyView = message("暂无数据");
        errorView = message("网络异常，请稍后重试");
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(loadingView, center);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewState getViewState() {
        return viewState;
    }

    /** The view shown for a state; for CONTENT the first child given in the layout. */
    public View getView(ViewState state) {
        ensureStateViews();
        switch (state) {
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            default:
                return getChildCount() > 3 ? getChildAt(0) : null;
        }
    }

    public void setViewState(ViewState state) {
        viewState = state;
        ensureStateViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean stateView = child == loadingView || child == emptyView || child == errorView;
            boolean shown = stateView ? child == getView(state) : state == ViewState.CONTENT;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }
}
