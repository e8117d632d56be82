/*
 * Activity subclass that links CarnivalListActivity to its layout and starts it. onCreate puts in
 * this instance's notifier so that init_ registers the activity on it. It then puts back the
 * previous notifier and sets the content view. Each setContentView overload fires the notifier,
 * which calls onViewChanged. onViewChanged fills the parent's view fields by id, routes five click
 * targets to onViewClick and calls init last. showLoadingState is moved onto BackgroundExecutor.
 * IntentBuilder_ starts the activity from a fragment, an activity or a plain context.
 */
package com.SybeVex.doMain.exercise;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarnivalListActivity_ extends CarnivalListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it reaches this activity's onViewChanged only because init_
     * registers the activity while this notifier is installed.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> onActivityResultListeners_ = new HashMap<Class<?> , Object>();

    /**
     * The cast to T is unchecked; the explicit casts in onViewChanged are where a wrong view type
     * would fail.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; init would then fail on its first use, for example
        // timeText in sortByTime.
        searchInput = ((EditText) hasViews.internalFindViewById(R.id.et_search));
        topImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_top));
        dashImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_dash));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refreshLayout));
        multiStateView = ((MultiStateView) hasViews.internalFindViewById(R.id.multiStateView));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        timeArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_time));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        priceArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_price));
        heatText = ((TextView) hasViews.internalFindViewById(R.id.tv_heat));
        heatArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_heat));
        View view_back_ll = hasViews.internalFindViewById(R.id.ll_back);
        View view_right = hasViews.internalFindViewById(R.id.tv_right);
        View view_time_ll = hasViews.internalFindViewById(R.id.ll_time);
        View view_price_ll = hasViews.internalFindViewById(R.id.ll_price);
        View view_heat_ll = hasViews.internalFindViewById(R.id.ll_heat);
        // Null checks skip click targets that are missing from the layout, so those clicks are
        // simply not wired up.
        if (view_back_ll!= null) {
            view_back_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarnivalListActivity_.this.onViewClick(view);
                }

            });
        }
        if (view_right!= null) {
            view_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarnivalListActivity_.this.onViewClick(view);
                }

            });
        }
        if (view_time_ll!= null) {
            view_time_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarnivalListActivity_.this.onViewClick(view);
                }

            });
        }
        if (view_price_ll!= null) {
            view_price_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarnivalListActivity_.this.onViewClick(view);
                }

            });
        }
        if (view_heat_ll!= null) {
            view_heat_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CarnivalListActivity_.this.onViewClick(view);
                }

            });
        }
        // Runs after every field is assigned. Because each setContentView call fires the notifier,
        // setting the content again runs init again and so reloads page 1.
        init();
    }

    /**
     * Registers on whatever notifier is installed at the time; onCreate installs
     * onViewChangedNotifier_ just before this call.
     */
    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // super runs first so the views exist when the notifier triggers the lookups by id.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CarnivalListActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new CarnivalListActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier around init_ and super.onCreate, then restores the
        // previous one so later registrations do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore; the override notifies onViewChangedNotifier_ directly, which
        // triggers onViewChanged and then init.
        setContentView(R.layout.activity_carnival_list);
    }

    @Override
    public void showLoadingState() {
        // Runs the parent's network check through BackgroundExecutor instead of on the calling
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CarnivalListActivity_.super.showLoadingState();
                } catch (Throwable e) {
                    // Passes failures to the default uncaught-exception handler so they do not
                    // vanish inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CarnivalListActivity_.IntentBuilder_>
    {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CarnivalListActivity_.class);
        }

        /**
         * Launch precedence: support fragment, then framework fragment, then an Activity context.
         * A non-Activity context falls back to startActivity, which carries no request code, so no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls on the same context after the launch.
            return new PostActivityStarter(context);
        }

    }

}
