package app.product.list;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;

import java.util.HashMap;


/**
 * Concrete fragment that binds the views from the layout and then starts loading.
 */
public final class KnightBaogeListFragmentImpl extends KnightBaogeListFragment implements a_2, b_2 {
  private View rootView;

  private final c_2 eventBusDelegate = new c_2();

  public KnightBaogeListFragmentImpl() {
    new HashMap<>();
  }

  public static KnightBaogeListFragmentBuilder builder() {
    return new KnightBaogeListFragmentBuilder();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Null when no view exists, which is before onCreateView or after onDestroyView.
    return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public void c(a_2 finder) {
    this.refreshLayout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) finder.internalFindViewById(R.id.refreshLayout);
    this.multiStateView = (com.kennyc.view.MultiStateView) finder.internalFindViewById(R.id.multiStateView);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) finder.internalFindViewById(R.id.rv);
    initAndLoad();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is swapped in only while the base class is created
    c_2 savedInjectionHelper = c_2.c(eventBusDelegate);
    registerEventBus(savedInstanceState);
    super.onCreate(savedInstanceState);
    c_2.c(savedInjectionHelper);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // The recycler layout is inflated only when the base returns no view.
      this.rootView = inflater.inflate(R.layout.layout_recycler_view, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are dropped on destroy, so they are null until the next bind.
    this.rootView = null;
    this.refreshLayout = null;
    this.multiStateView = null;
    this.recyclerView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    eventBusDelegate.a(this);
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
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public final void registerEventBus(Bundle savedInstanceState) {
    c_2.b(this);
  }

  public static class KnightBaogeListFragmentBuilder extends FragmentBuilder<KnightBaogeListFragmentBuilder, KnightBaogeListFragment>{
    public KnightBaogeListFragment c() {
      // The fragment receives the builder's argument bundle.
      KnightBaogeListFragmentImpl fragment_ = new KnightBaogeListFragmentImpl();
      fragment_.setArguments(this.a);
      return fragment_;
    }
  }
}
