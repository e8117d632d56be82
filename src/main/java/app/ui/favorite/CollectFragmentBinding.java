/*
 * Binds CollectFragment to its views through AndroidAnnotations' view notifier. onCreate installs
 * this fragment's notifier, registers the fragment on it and restores the old one after
 * super.onCreate. onViewCreated then fires it, and onViewChanged looks up the refresh layout,
 * list, state view and empty-state image and text before calling initView. checkNetwork runs on
 * BackgroundExecutor, and onDestroyView clears every view field. The nested builder produces this
 * class with the supplied arguments.
 */
package app.ui.favorite;

import org.androidannotations.api.BackgroundExecutor;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;



public final class CollectFragmentBinding extends CollectFragment implements HasViews, OnViewChangedListener {
    /**
     * Root searched by internalFindViewById; it is null outside the span from onCreateView to
     * onDestroyView, and lookups then give null.
     */
    public View _viewRoot;

    public final OnViewChangedNotifier _binder = new OnViewChangedNotifier();

    public final void bindAnnotations(Bundle savedInstanceState) {
        // Registration lands on _binder only because onCreate made it the current notifier just
        // before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The base network check runs through BackgroundExecutor; anything it throws goes to the thread's
     * default uncaught-exception handler instead of the task.
     */
    @Override
    public void checkNetwork() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CollectFragmentBinding.super.checkNetwork();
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
        if (_viewRoot == null)
            _viewRoot = inflater.inflate(R.layout.fragment_order, container, false);
        return this._viewRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placed after super so _viewRoot is ready; it leads to onViewChanged and a fresh initView
        // for every created view.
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
        // All five view fields, including the empty-state ones, stay null until onViewChanged
        // binds new views.
        _viewRoot = null;
        refreshLayout = null;
        recyclerView = null;
        multiStateView = null;
        emptyImage = null;
        emptyText = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv);
        this.multiStateView = (MultiStateView) finder.internalFindViewById(R.id.multiStateView);
        this.emptyImage = (ImageView) finder.internalFindViewById(R.id.iv_empty);
        this.emptyText = (TextView) finder.internalFindViewById(R.id.tv_empty);
        // Must follow the lookups, since setupViews writes to emptyImage and emptyText and
        // configures refreshLayout and recyclerView.
        this.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this swap, registration would go to whatever notifier was current; restoring it
        // afterwards leaves other registrations untouched.
        OnViewChangedNotifier _oldBinder = OnViewChangedNotifier.replaceNotifier(this._binder);
        this.bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(_oldBinder);
    }

    public static CollectFragmentBuilder builder() {
        return new CollectFragmentBuilder();
    }

    public static class CollectFragmentBuilder extends FragmentBuilder<CollectFragmentBuilder, CollectFragment> {
        public CollectFragment build() {
            // Builds this subclass typed as CollectFragment, with the builder's arguments, from
            // which setupViews reads "index".
            CollectFragment __p = new CollectFragmentBinding();
            __p.setArguments(this.args);
            return __p;
        }
    }
}
