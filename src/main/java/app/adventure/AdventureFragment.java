/*
 * Binds the list fragment's views once the view exists and then starts loading, through the
 * AndroidAnnotations view-change notifier. onCreate registers this fragment on its own notifier,
 * and onCreateView supplies the root view. onViewCreated then fires onViewChanged, which looks up
 * the refresh layout, state view and list and calls setup. onDestroyView drops those references,
 * and the builder creates instances that carry an arguments bundle.
 */
package app.adventure;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;

import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;



public final class AdventureFragment extends AdventureListFragment implements HasViews, OnViewChangedListener {
  public View rootView;
  /**
   * Holds the listener registered in onCreate; notifying it in onViewCreated is what triggers view
   * binding.
   */
  public final OnViewChangedNotifier viewBinder;

  public AdventureFragment() {
    this.viewBinder = new OnViewChangedNotifier();
  }

  public static AdventureFragment.AdventureFragmentBuilder builder() {
    return new AdventureFragment.AdventureFragmentBuilder();
  }

  @Override
  public void onViewChanged(final HasViews viewFinder) {
    this.refreshLayout = ((SmartRefreshLayout) viewFinder.internalFindViewById(R.id.refreshLayout));
    this.multiStateView = ((MultiStateView) viewFinder.internalFindViewById(R.id.multiStateView));
    this.recyclerView = ((RecyclerView) viewFinder.internalFindViewById(R.id.rv));
    // setup runs only after all three fields are set, since it wires listeners onto them.
    this.setup();
  }

  public final void injectMembers(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the static registration in injectMembers lands on
    // viewBinder, then restores whichever notifier was active before.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
    injectMembers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // Falls back to inflating the list layout when the superclass returns no view.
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
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.viewBinder.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Returns null before onCreateView has set a root, or after onDestroyView has cleared it.
    return this.rootView == null ? null : (T) this.rootView.findViewById(id);
  }

  @Override
  public void showLoading() {
    // Runs the inherited offline check on BackgroundExecutor; any throwable is passed to the
    // default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          AdventureFragment.super.showLoading();
        }
        catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  public static class AdventureFragmentBuilder extends FragmentBuilder<AdventureFragmentBuilder, AdventureListFragment> {
    public AdventureListFragment build() {
      final AdventureFragment adventureFragment_ = new AdventureFragment();
      // Arguments set on the builder become the fragment's arguments, which is where
      // initRecyclerView reads classifyId.
      adventureFragment_.setArguments(this.args);
      return adventureFragment_;
    }
  }
}
