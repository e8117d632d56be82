/*
 * Subclass of DressListFragment that finds its views and drives its startup from the fragment
 * lifecycle. In onCreate it makes its own OnViewChangedNotifier the active one, registers itself,
 * and then restores the notifier that was active before. onCreateView inflates fragment_dress_list
 * when the superclass returns no view. onViewCreated fires the notifier, which calls onViewChanged
 * to look up the three views and run start. onDestroyView drops the view references, and
 * setupStateView is moved to BackgroundExecutor.
 */
package app.ui.dress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedDressListFragment extends DressListFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view of this fragment; view lookups return null while it is null.
     */
    public View rootView;
    /**
     * Notifier owned by this fragment; onCreate registers the fragment with it, and onViewCreated
     * fires it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectableFields = new HashMap<Class<?>, Object>();

    public static DressListFragmentBuilder builder() {
        return new DressListFragmentBuilder();
    }

    @CallSuper
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @CallSuper
    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout);
        stateView = (MultiStateView) hasViews.internalFindViewById(R.id.multiStateView);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        // start runs only after all three fields are assigned, because setupViews uses
        // refreshLayout and recyclerView at once.
        start();
    }

    public final void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Calls through to the implementation in {@code DressListFragment} but handles dependency injection boilerplate items.
     * @see DressListFragment#onCreate(Bundle)
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so it can be put back; in the
        // meantime, inject registers this fragment with this fragment's own injector.
        OnViewChangedNotifier activeInjector = OnViewChangedNotifier.replaceNotifier(injector);
        inject(savedInstanceState);

        super.onCreate(savedInstanceState);

        // Putting the previous notifier back means later registrations elsewhere do not land on
        // this fragment's injector.
        OnViewChangedNotifier.replaceNotifier(activeInjector);
    }

    /**
     * Calls through to the implementation in {@code DressListFragment} but performs automatic layout inflaton.
     * @see DressListFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used if there is one; the layout is inflated only when it
        // returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_dress_list, container, false);
        }

        return rootView;
    }

    /**
     * Releases the view references once the view is destroyed.
     */
    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view fields are cleared after super so the fragment does not hold the destroyed
        // hierarchy; internalFindViewById returns null from here on.
        rootView = null;
        refreshLayout = null;
        stateView = null;
        recyclerView = null;
    }

    /**
     * Calls through to the implementation in {@code DressListFragment} and then notifies the view change listeners, which injects the views.
     * @see DressListFragment#onViewCreated(View, Bundle)
     */
    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This fires after super, once the view exists, so onViewChanged and start run each time a
        // new view is created.
        injector.notifyViewChanged(this);
    }

    /**
     * Calls through to the implementation in {@code DressListFragment} on a background thread.
     * @see DressListFragment#setupStateView()
     */
    @CallSuper
    @Override
    public void setupStateView() {
        // The superclass offline check runs on a background thread, so this method returns before
        // the state view is changed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GeneratedDressListFragment.super.setupStateView();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class DressListFragmentBuilder extends FragmentBuilder<DressListFragmentBuilder, DressListFragment> {
        @Override
        public DressListFragment build() {
            // build returns this subclass so the view lookup and start run, with the arguments
            // collected by FragmentBuilder.
            GeneratedDressListFragment fragment_ = new GeneratedDressListFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
