/*
 * Binds the layout of ReserveDetailActivity, reads its reservation id and then starts it. onCreate
 * installs injectionHelper as the current notifier, registers this activity with it and loads the
 * "id" extra. It then runs the parent's onCreate, restores the previous notifier and sets the
 * layout. Each setContentView overload calls notifyViewChanged, which runs onViewChanged: that
 * method looks up every view into the parent's fields, hooks the back button and calls init, which
 * sends the request. IntentBuilder_ puts reserveId under the same "id" key and chooses how to
 * launch.
 */
package com.SybeVex.doMain.user.reserve;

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
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReserveDetailActivity_
    extends ReserveDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier that this activity registers with in initInjection and that every setContentView
     * overload notifies.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Unchecked cast: the caller's target type decides, so a view of another class fails with
        // ClassCastException where the result is assigned.
        return ((T) findViewById(resId));
    }

    public final void initInjection(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // injectionHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, reserveId keeps its existing value, which is 0 on first creation.
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("id")) {
            this.reserveId = extras_.getInt("id");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, so that one can be put back once the
        // parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; this calls the override below, which
        // triggers onViewChanged and so init.
        setContentView(R.layout.activity_reserve_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // findViewById returns null for an id missing from the layout, leaving that field null.
        this.titleText = ((TextView) finder.internalFindViewById(R.id.tv_title));
        this.dashImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        this.avatarImage = ((RoundedImageView) finder.internalFindViewById(R.id.riv));
        this.nameText = ((TextView) finder.internalFindViewById(R.id.tv_name));
        this.priceText = ((TextView) finder.internalFindViewById(R.id.tv_price));
        this.numberText = ((TextView) finder.internalFindViewById(R.id.tv_number));
        this.durationText = ((TextView) finder.internalFindViewById(R.id.tv_duration));
        this.contentText = ((TextView) finder.internalFindViewById(R.id.tv_content));
        this.tagList = ((RecyclerView) finder.internalFindViewById(R.id.rv_shape));
        this.dateText = ((TextView) finder.internalFindViewById(R.id.tv_reserve_date));
        this.sessionText = ((TextView) finder.internalFindViewById(R.id.tv_reserve_session));
        this.personNumberText = ((TextView) finder.internalFindViewById(R.id.tv_reserve_number));
        this.userText = ((TextView) finder.internalFindViewById(R.id.tv_user));
        this.qrCodeImage = ((ImageView) finder.internalFindViewById(R.id.iv_code));
        this.costText = ((TextView) finder.internalFindViewById(R.id.tv_cost));
        this.orderIdText = ((TextView) finder.internalFindViewById(R.id.tv_order_id));
        this.timeText = ((TextView) finder.internalFindViewById(R.id.tv_time));
        View view_back = finder.internalFindViewById(R.id.ll_back);
        // The back view is optional; without it no click handler is set.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReserveDetailActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, after every field is assigned. Any later setContentView call reruns this
        // whole method, so init and the detail request would run again.
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates reserveId from its extras but sends no new request; requestDetail
        // must be called to show the new reservation.
        super.setIntent(newIntent);
        loadExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * When set, startForResult launches from this fragment so the result returns to it.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReserveDetailActivity_.class);
        }

        public IntentBuilder_ reserveId(int reserveId) {
            // Stored under "id", the key loadExtras reads.
            return super.extra("id", reserveId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, which wins over an Activity
            // context. The support path passes no options, and a plain Context starts the activity
            // with the options but without the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
