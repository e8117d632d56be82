/*
 * Subclass that inflates fragment_order when the base gives no view, binds the list views by id
 * and then starts the base fragment through reload. onCreate briefly swaps in this fragment's own
 * notifier so that inject registers it as a listener, then restores the previous notifier.
 * onViewCreated fires that notifier, which runs onViewChanged to look up five views from rootView
 * before calling reload. onDestroyView nulls the views again, which the base's setUserVisibleHint
 * checks. Builder creates instances carrying the given arguments.
 */
package app.order.list;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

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



public final class OrderListFragmentGenerated extends OrderListFragment implements HasViews, OnViewChangedListener {
  /**
   * Holds the listeners registered during onCreate and notifies them from onViewCreated.
   */
  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  public View rootView;

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public void showEmpty() {
    // The base showEmpty is handed to HasViews.e instead of running on the current thread. Throwables
    // from it go to the default uncaught handler, so they do not vanish silently.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          OrderListFragmentGenerated.super.showEmpty();
        } catch(Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when rootView is null.
    return rootView == null ? null : (T)rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Ids are looked up through the finder, which is this fragment, so they are searched in
    // rootView.
    refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
    stateView = (MultiStateView) finder.internalFindViewById(R.id.multiStateView);
    emptyImage = (ImageView) finder.internalFindViewById(R.id.iv_empty);
    emptyText = (TextView) finder.internalFindViewById(R.id.tv_empty);
    recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rv);

    // Runs after all five views are assigned, because initView and loadOrders use them.
    reload();
  }

  public final void inject(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it replaced, so registration during inject goes to this
    // fragment's injector and the previous one is restored afterwards.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The base's view is kept if it makes one; otherwise the layout is inflated unattached and the
    // container attaches it.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_order, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // With refreshLayout null, the base setUserVisibleHint skips loading while no view exists.
    rootView = null;
    refreshLayout = null;
    stateView = null;
    emptyImage = null;
    emptyText = null;
    recyclerView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged through the injector registered in onCreate.
    injector.notifyViewChanged(this);
  }

  public static class Builder extends FragmentBuilder<Builder, OrderListFragment> {
    public OrderListFragment build() {
      OrderListFragmentGenerated fragment = new OrderListFragmentGenerated();
      // initView reads the "index" entry of these arguments to pick the tab, using 0 when it is
      // absent.
      fragment.setArguments(args);
      return fragment;
    }
  }
}
