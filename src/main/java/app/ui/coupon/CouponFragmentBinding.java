/*
 * Wires CouponFragment to its views through AndroidAnnotations' view notifier. onCreate swaps in
 * this fragment's own notifier, registers the fragment on it and then restores the previous one.
 * onViewCreated fires the notifier, so onViewChanged looks up the three views and starts
 * initFragment. checkNetwork is moved onto BackgroundExecutor, onDestroyView drops the view
 * references, and the nested builder creates this class with its arguments.
 */
package app.ui.coupon;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;



public final class CouponFragmentBinding extends CouponFragment implements HasViews, OnViewChangedListener {
    /**
     * Root searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and lookups then return null.
     */
    public View _viewRoot;

    public final OnViewChangedNotifier _binder = new OnViewChangedNotifier();

    public final void bindAnnotations(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is _binder only because onCreate
        // swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The base check runs through BackgroundExecutor; errors go to the thread's default uncaught-exception
     * handler.
     */
    @Override
    public void checkNetwork() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CouponFragmentBinding.super.checkNetwork();
                } catch (Throwable e) {
                    Thread thread = Thread.currentThread();
                    thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, e);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this._viewRoot = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class returns no view, fragment_order is inflated without attaching; the
        // container supplies only layout params.
        if (_viewRoot == null)
            _viewRoot = inflater.inflate(R.layout.fragment_order, container, false);
        return this._viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super so _viewRoot is set; this reaches onViewChanged and so runs
        // initFragment for each created view.
        this._binder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) (this._viewRoot == null ?
                null :
                this._viewRoot.findViewById(id));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields stay null until onViewChanged binds the next view.
        _viewRoot = null;
        refreshLayout = null;
        multiStateView = null;
        recyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
        this.multiStateView = (MultiStateView) finder.internalFindViewById(R.id.multiStateView);
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv);
        // Comes after the assignments because setupList uses refreshLayout and recyclerView at
        // once.
        this.initFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes bindAnnotations register on _binder; putting the old notifier back after
        // super.onCreate leaves other registrations untouched.
        OnViewChangedNotifier _oldBinder = OnViewChangedNotifier.replaceNotifier(this._binder);
        this.bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(_oldBinder);
    }

    public static CouponFragmentBuilder builder() {
        return new CouponFragmentBuilder();
    }

    public static class CouponFragmentBuilder extends FragmentBuilder<CouponFragmentBuilder, CouponFragment> {
        public CouponFragment build() {
            // Returns this subclass typed as CouponFragment, carrying the builder's arguments,
            // which setupList reads "type" from.
            CouponFragment __p = new CouponFragmentBinding();
            __p.setArguments(this.args);
            return __p;
        }
    }
}
