/*
 * Binds the calendar screen's views from its layout and starts it. onCreate routes listener
 * registration into this fragment's own notifier, and onCreateView keeps the base view or inflates
 * the calendar layout. onViewCreated then fires onViewChanged, which looks up every view, wires
 * the calendar and arrow icons to onIconClick and calls initAndLoad. onDestroyView drops all view
 * references so they are looked up again for the next view.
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

public final class AttackCalendarFragment extends CalendarFragment implements HasViews, OnViewChangedListener {
    public android.view.View rootView;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs lifecycleHelper as the current notifier and returns the
        // previous one, so the registration in bindLifecycle lands on this fragment. The previous
        // notifier is put back afterwards so registrations elsewhere are not captured here.
        OnViewChangedNotifier parent = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        bindLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parent);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // A view supplied by the base class is used as is; only a null result falls back to
        // inflating the calendar layout.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.SybeVex.R.layout.fragment_attack_calender, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super so rootView is already set; this call triggers onViewChanged and so
        // the first data load.
        lifecycleHelper.notifyViewChanged(this);
    }

    public final void bindLifecycle(Bundle savedInstanceState) {

        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so nothing keeps the destroyed hierarchy; onViewChanged
        // reassigns every field for the next view.
        rootView = null;
        tabLayout = null;
        ll_calendarView = null;
        calendarView = null;
        refreshLayout = null;
        multiStateView = null;
        rv = null;
        tv_current_date = null;
    }

    public static AttackCalendarFragmentBuilder builder() {
        return new AttackCalendarFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        this.ll_calendarView = hasViews.internalFindViewById(R.id.ll_calendarView);
        this.calendarView = hasViews.internalFindViewById(R.id.calendarView);
        this.refreshLayout = hasViews.internalFindViewById(R.id.refreshLayout);
        this.multiStateView = hasViews.internalFindViewById(R.id.multiStateView);
        this.rv = hasViews.internalFindViewById(R.id.rv);
        this.tv_current_date = hasViews.internalFindViewById(R.id.tv_current_date);
        // The icons are not kept in fields; a missing id yields null and that icon simply gets no
        // click listener.
        View calendarIcon = hasViews.internalFindViewById(R.id.iv_calendar);
        View leftArrow = hasViews.internalFindViewById(R.id.iv_left_arrow);
        View rightArrow = hasViews.internalFindViewById(R.id.iv_right_arrow);
        if (calendarIcon != null) {
            calendarIcon.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClick(v);
                }
            });
        }
        if (leftArrow != null) {
            leftArrow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClick(v);
                }
            });
        }
        if (rightArrow != null) {
            rightArrow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onIconClick(v);
                }
            });
        }
        // Runs last because initAndLoad reads every field bound above.
        initAndLoad();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Builds the concrete fragment typed as CalendarFragment; arguments put into the builder, such
     * as the page key read by initView, arrive through setArguments.
     */
    public static class AttackCalendarFragmentBuilder extends FragmentBuilder<AttackCalendarFragmentBuilder, CalendarFragment> {
        @Override
        public CalendarFragment build() {
            AttackCalendarFragment fragment = new AttackCalendarFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void showErrorIfOffline() {
        // The base offline check runs as a BackgroundExecutor task instead of on the caller's
        // thread, and any Throwable it raises goes to the default uncaught-exception handler
        // instead of being lost in the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AttackCalendarFragment.super.showErrorIfOffline();
                } catch (Throwable e) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
