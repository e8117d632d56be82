/*
 * Binds KnightBaogeListFragment to its views and starts loading once the view is created. onCreate
 * registers the fragment with a private OnViewChangedNotifier while it is the current one;
 * onViewCreated fires it, and onViewChanged looks up the refresh layout, state view and recycler,
 * then calls initAndLoad. onDestroyView clears the root view and the three view fields.
 * setupStateView is pushed onto BackgroundExecutor, and the builder returns this subclass with its
 * arguments.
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



public final class KnightBaogeListFragmentImpl extends KnightBaogeListFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  /**
   * Receives this fragment's registration in onCreate; its notifyViewChanged in onViewCreated is
   * what triggers onViewChanged.
   */
  private final OnViewChangedNotifier eventBusDelegate = new OnViewChangedNotifier();

  public static KnightBaogeListFragmentBuilder builder() {
    return new KnightBaogeListFragmentBuilder();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Null root view, before onCreateView or after onDestroyView, makes every lookup return null.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Each id must be present in the inflated layout; a null field here makes initAndLoad fail
    // when it first uses it.
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
    this.multiStateView = (com.kennyc.view.MultiStateView) finder.internalFindViewById(R.id.multiStateView);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) finder.internalFindViewById(R.id.rv);
    initAndLoad();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in only while the base class is created
    OnViewChangedNotifier savedInjectionHelper = OnViewChangedNotifier.replaceNotifier(eventBusDelegate);
    // Registration goes to the current notifier, so it must happen after eventBusDelegate is
    // swapped in and before the old one is restored.
    registerEventBus(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so registrations elsewhere are not routed to this fragment's.
    OnViewChangedNotifier.replaceNotifier(savedInjectionHelper);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Falls back to inflating layout_recycler_view, unattached, only when the base class supplies
    // no view.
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
    // Called after the base method so view lookup and the first request happen with the view in
    // place.
    eventBusDelegate.notifyViewChanged(this);
  }

  @Override
  public void setupStateView() {
    // The base implementation runs as a background task
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          KnightBaogeListFragmentImpl.super.setupStateView();
        } catch (Throwable e) {
          // Exceptions from the base method are passed to the default uncaught-exception handler
          // for the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public final void registerEventBus(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static class KnightBaogeListFragmentBuilder extends FragmentBuilder<KnightBaogeListFragmentBuilder, KnightBaogeListFragment>{
    public KnightBaogeListFragment build() {
      KnightBaogeListFragmentImpl fragment_ = new KnightBaogeListFragmentImpl();
      // Copies the builder's arguments onto the new fragment before returning it.
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
