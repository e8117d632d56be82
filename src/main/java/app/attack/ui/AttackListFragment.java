/*
 * Binds the product list views from its layout and starts the paged load. onCreate points listener
 * registration at this fragment's notifier, and onCreateView inflates the list layout when the
 * base returns no view. onViewCreated fires onViewChanged, which looks up the refresh layout,
 * state view and list and then calls loadInitial; onDestroyView clears those references again.
 */
package app.attack.ui;

import android.os.Bundle;
import android.view.View;

import com.SybeVex.R;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AttackListFragment extends ProductListFragment implements HasViews, OnViewChangedListener {

    public android.view.View rootView;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // lifecycleHelper is the current notifier only while bindLifecycle and super.onCreate run,
        // so this fragment registers with its own notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier parent = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        bindLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parent);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.SybeVex.R.layout.fragment_attack, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds views and starts the first page load; it must follow
        // super so rootView is already set.
        lifecycleHelper.notifyViewChanged(this);
    }

    public final void bindLifecycle(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown; onViewChanged binds fresh references for the next view.
        rootView = null;
        refreshLayout = null;
        multiStateView = null;
        rv = null;
    }

    public static AttackListFragmentBuilder builder() {
        return new AttackListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.refreshLayout = hasViews.internalFindViewById(R.id.refreshLayout);
        this.multiStateView = hasViews.internalFindViewById(R.id.multiStateView);
        this.rv = hasViews.internalFindViewById(R.id.rv);
        // loadInitial uses all three views, so it runs only after they are bound.
        loadInitial();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null until onCreateView and again after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public static class AttackListFragmentBuilder extends FragmentBuilder<AttackListFragmentBuilder, ProductListFragment> {
        @Override
        public ProductListFragment build() {
            AttackListFragment fragment = new AttackListFragment();
            // Arguments collected by the builder reach the fragment here.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void showErrorIfOffline() {
        // Runs the base offline check on a BackgroundExecutor task and forwards any Throwable to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AttackListFragment.super.showErrorIfOffline();
                } catch (Throwable e) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
