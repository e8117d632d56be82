/*
 * Hosts the home screen on top of HomeFragmentBase and adds the view lookup and lifecycle wiring.
 * onCreate registers this fragment on its own notifier. onCreateView supplies the root view, and
 * onViewCreated fires the notifier so that onViewChanged can bind the view fields, route clicks to
 * onClick31 and call initViews. onDestroyView clears the view fields, so they are valid only
 * between view creation and view destruction. Store picker results arrive through onActivityResult
 * and go to onStoreSelected.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.github.xwc.view.ButtonShapeView;


import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment extends HomeFragmentBase implements HasViews, OnViewChangedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById searches only inside
     * this view.
     */
    public View rootView;

    /**
     * Per-instance notifier. onCreate makes it current just long enough for injectBinder to
     * register this fragment, and onViewCreated fires it.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /**
     * The builder's build method creates a HomeFragment that carries the builder's arguments.
     */
    public static HomeFragmentBuilder newBuilder() {
        return new HomeFragmentBuilder();
    }

    public final void injectBinder(Bundle bundle) {

        // The static registration goes to whichever notifier is current, and onCreate has set that
        // to viewBinder.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    /**
     * Finds a view that was identified by the id attribute from the parsed XML file for
     * the given find id.
     *
     * @param resId      Id of the view to search
     * @param <VIEW>     Type of the view
     * @return View if found or null otherwise
     */
    @Override
    public <VIEW extends View> VIEW internalFindViewById(int resId) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those windows
        // find nothing.
        if (rootView == null) {
            return null;
        }
        return (VIEW) rootView.findViewById(resId);
    }

    /**
     * Looks up the views, assigns them to the fields and registers
     * the click listeners, then initializes the screen.
     *
     * @param hasViews Object that will find the views
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The recycler is looked up under the id rv, not under a menu-specific id.
        this.rv_goods_menu = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        this.iv_user = (ImageView) hasViews.internalFindViewById(R.id.iv_user);
        this.bsv_store = (ButtonShapeView) hasViews.internalFindViewById(R.id.bsv_store);
        this.tv_store_name = (TextView) hasViews.internalFindViewById(R.id.tv_store_name);
        this.tv_name = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        this.tv_version = (TextView) hasViews.internalFindViewById(R.id.tv_version);
        // These two views only get click handling, so they are kept as locals instead of fields.
        View findViewById = hasViews.internalFindViewById(R.id.tv_fast_buy);
        View view_rl_container = hasViews.internalFindViewById(R.id.rl_container);

        // Each listener is attached only if the layout has that view. All four route to onClick31,
        // which dispatches on the view id.
        if (this.iv_user != null) {
            this.iv_user.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HomeFragment.this.onClick31(view);
                }
            });
        }
        if (this.tv_name != null) {
            this.tv_name.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HomeFragment.this.onClick31(view);
                }
            });
        }

        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HomeFragment.this.onClick31(view);
                }
            });
        }
        if (view_rl_container != null) {
            view_rl_container.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HomeFragment.this.onClick31(view);
                }
            });
        }
        // Runs last because initViews uses the fields assigned above.
        initViews();
    }

    /**
     * 处理门店选择页返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code the base class passes when it starts the store picker; any
        // other result is ignored here.
        if (requestCode != 2000) {
            return;
        }
        onStoreSelected(resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps in viewBinder, registers, then restores the previous notifier so that
        // registrations elsewhere are not redirected to this fragment.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewBinder);

        this.injectBinder(bundle);

        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view from the superclass wins; otherwise the home layout is inflated without attaching
        // it to the container.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so the base unregisters its app status listener before the view fields
        // are cleared.
        super.onDestroyView();
        this.rootView = null;
        rv_goods_menu = null;
        iv_user = null;
        bsv_store = null;
        tv_store_name = null;
        tv_name = null;
        tv_version = null;
    }

    /**
     * Calls the super implementation and notifies the registered
     * listeners that the views are available.
     *
     * @param view Returned view from
     *             {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param b    Saved instance state
     */
    @Override
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);
        // Notifying after super means onViewChanged binds views once the root view exists.
        viewBinder.notifyViewChanged(this);
    }

    public static class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, HomeFragmentBase> {
        @Override
        public HomeFragmentBase build() {
            // The arguments are set before the fragment is returned, so they are in place by
            // onCreate.
            HomeFragment homeFragment2 = new HomeFragment();
            homeFragment2.setArguments(args);
            return homeFragment2;
        }
    }
}
