/*
 * Binds KitMallListFragment to its views and starts loading once the view exists. onCreate
 * registers the fragment with its own OnViewChangedNotifier, and onViewCreated fires that
 * notifier, which calls onViewChanged to look up the three views and run initAndLoad.
 * onDestroyView drops the root view and view fields, so lookups return null until a new view is
 * created. setupStateView is moved onto BackgroundExecutor, and the builder creates instances of
 * this subclass.
 */
package app.product.list;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;



public final class KitMallListFragmentImpl extends KitMallListFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  /**
   * Holds the listener registered in onCreate; notifyViewChanged on this notifier is what leads to
   * onViewChanged.
   */
  private final OnViewChangedNotifier eventBusDelegate = new OnViewChangedNotifier();

  public static KitMallListFragmentBuilder builder() {
    return new KitMallListFragmentBuilder();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so lookups made then leave the view
    // fields null.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The ids must exist in the inflated layout; a missing one yields null, and initAndLoad would
    // then fail on the first use of that field.
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
    this.multiStateView = (com.kennyc.view.MultiStateView) finder.internalFindViewById(R.id.multiStateView);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) finder.internalFindViewById(R.id.rv);
    initAndLoad();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in only while the base class is created
    OnViewChangedNotifier savedInjectionHelper = OnViewChangedNotifier.replaceNotifier(eventBusDelegate);
    // registerOnViewChangedListener adds the fragment to whichever notifier is current, which is
    // why it sits between the two replaceNotifier calls.
    registerEventBus(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the previous notifier back so later registrations go to it, not to this fragment's.
    OnViewChangedNotifier.replaceNotifier(savedInjectionHelper);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view returned by the base class is kept; otherwise layout_recycler_view is inflated
    // without attaching to the container, as onCreateView requires.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.layout_recycler_view, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.rootView = null;
    this.refreshLayout = null;
    this.multiStateView = null;
    this.recyclerView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires after the base onViewCreated, so views are looked up and loading starts only once the
    // hierarchy exists.
    eventBusDelegate.notifyViewChanged(this);
  }

  @Override
  public void setupStateView() {
    // The base implementation runs as a background task
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          KitMallListFragmentImpl.super.setupStateView();
        } catch (Throwable e) {
          // Any exception from the base method goes to the default uncaught-exception handler,
          // reported against the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public final void registerEventBus(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static class KitMallListFragmentBuilder extends FragmentBuilder<KitMallListFragmentBuilder, KitMallListFragment>{
    public KitMallListFragment build() {
      KitMallListFragmentImpl fragment_ = new KitMallListFragmentImpl();
      // The arguments collected by the builder are set on the new fragment before it is returned.
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
