/*
 * Binds the reservation screen's views and click handlers, reads the "id" and "position" extras
 * from the launching intent, and offers a builder for starting the screen. onCreate installs its
 * own notifier, registers itself, reads extras, runs the parent onCreate, restores the previous
 * notifier, then sets the activity_reserve layout. Each setContentView variant calls
 * notifyViewChanged, which reaches onViewChanged; that method fills the parent's view fields,
 * attaches listeners that all forward to onclick, and then calls init. A result with request code
 * 1 triggers markPayAgain.
 */
package com.SybeVex.doMain.adventure;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReserveActivity_ extends ReserveActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity once injectOnCreate registers it, so notifyViewChanged on it always
     * reaches onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public final void injectOnCreate(Bundle bundle) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // viewHelper, so this call must follow replaceNotifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the parent's onCreate already sees
        // maoxianActivityId and ciIndex.
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras both fields keep their defaults; each key is checked on its own, so
        // either one may be missing.
        if (extras != null) {
            if (extras.containsKey("id")) {
                this.maoxianActivityId = extras.getString("id");
            }
            if (extras.containsKey("position")) {
                this.ciIndex = extras.getInt("position");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Several fields are bound to ids with different names, for example tv_hint to
        // tv_decrease, tv_subtitle to tv_increase and tv_address to tv_content, so go by the id
        // when changing the layout.
        this.tv_title = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
        ImageView ivRight = (ImageView) viewFinder.internalFindViewById(R.id.iv_right);
        this.iv_right_action = (ImageView) viewFinder.internalFindViewById(R.id.iv_dash);
        RoundedImageView riv = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv);
        this.tv_adventure_name = (TextView) viewFinder.internalFindViewById(R.id.tv_name);
        this.tv_bond_money = (TextView) viewFinder.internalFindViewById(R.id.tv_price);
        TextView tvNumber = (TextView) viewFinder.internalFindViewById(R.id.tv_number);
        TextView tvDuration = (TextView) viewFinder.internalFindViewById(R.id.tv_duration);
        this.tv_address = (TextView) viewFinder.internalFindViewById(R.id.tv_content);
        this.rv_tags = (RecyclerView) viewFinder.internalFindViewById(R.id.rv_shape);
        this.ll_session = (LabelsView) viewFinder.internalFindViewById(R.id.lv_session);
        this.tv_date = (TextView) viewFinder.internalFindViewById(R.id.tv_date);
        this.tv_hint = (TextView) viewFinder.internalFindViewById(R.id.tv_decrease);
        this.tv_count = (TextView) viewFinder.internalFindViewById(R.id.tv_count_input);
        this.tv_subtitle = (TextView) viewFinder.internalFindViewById(R.id.tv_increase);
        this.tv_stock = (TextView) viewFinder.internalFindViewById(R.id.tv_reserve_able);
        this.tv_user_info = (TextView) viewFinder.internalFindViewById(R.id.tv_user);
        this.tv_total_price = (TextView) viewFinder.internalFindViewById(R.id.tv_cost);
        this.tv_commit_order = (TextView) viewFinder.internalFindViewById(R.id.tv_commit_order);
        View backView = viewFinder.internalFindViewById(R.id.ll_back);
        View calendarView = viewFinder.internalFindViewById(R.id.rl_calendar);
        View reserveUserView = viewFinder.internalFindViewById(R.id.rl_reserve_user);
        // Each listener is attached only when the layout contains that view; a missing view is
        // skipped instead of causing a crash.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        if (calendarView != null) {
            calendarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        // The decrease and increase buttons are reached through the fields just bound, and like
        // every other clickable here they forward to the same onclick, which must tell them apart
        // by view id.
        TextView decreaseView = this.tv_hint;
        if (decreaseView != null) {
            decreaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        TextView increaseView = this.tv_subtitle;
        if (increaseView != null) {
            increaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        if (reserveUserView != null) {
            reserveUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        TextView commitView = this.tv_commit_order;
        if (commitView != null) {
            commitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onclick(view);
                }
            });
        }
        // init runs only after every field is bound and every listener is attached, and it runs
        // again each time a content view is set.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 leads to markPayAgain; any other code is left to the parent's
        // handling alone.
        if (requestCode == 1) {
            markPayAgain();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier it displaces, which is kept so it can be put back
        // once the parent's onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectOnCreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored; this still binds views,
        // because setContentView notifies viewHelper directly.
        setContentView(R.layout.activity_reserve);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent is read again, so only the keys it contains overwrite
        // maoxianActivityId and ciIndex.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Builds the Intent for ReserveActivity_ and launches it from a support fragment, a platform
     * fragment or a context.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReserveActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Launch targets are tried in order: support fragment, then platform fragment, then an
            // Activity context. The support fragment path does not pass lastOptions.
            androidx.fragment.app.Fragment targetSupportFragment = this.supportFragment;
            if (targetSupportFragment != null) {
                targetSupportFragment.startActivityForResult(this.intent, i);
            } else {
                Fragment targetFragment = this.fragment;
                if (targetFragment != null) {
                    targetFragment.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the request
                        // code is dropped and the screen is started without one.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stored under "id", the key that readIntentExtras reads into maoxianActivityId.
         */
        public IntentBuilder_ withId(String str) {
            super.extra("id", str);
            return this;
        }

        /**
         * Stored under "position", the key that readIntentExtras reads into ciIndex.
         */
        public IntentBuilder_ withPosition(int i) {
            super.extra("position", i);
            return this;
        }
    }
}
