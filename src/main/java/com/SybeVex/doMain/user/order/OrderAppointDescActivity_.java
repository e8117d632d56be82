/*
 * Subclass of OrderAppointDescActivity that supplies its inputs and views: it reads the
 * productResult and orderId extras, binds every view once the layout is set, attaches click
 * listeners and then calls init. onCreate registers this activity on a temporarily installed
 * notifier and injects the extras before super.onCreate. Setting the layout then fires
 * onViewChanged, so init finds both the extras and the views in place. A nested intent builder
 * starts the screen for a result from a fragment, an activity or a plain context.
 */
package com.SybeVex.doMain.user.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.http.result.ProductResult;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

public final class OrderAppointDescActivity_
    extends OrderAppointDescActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the shared one so that init_'s registration lands
        // on it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last. This call fires onViewChanged and, through it, init.
        setContentView(R.layout.activity_order_appoint);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the layout exists, which is when
        // view lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras but does not reload the order or rebind the views.
        injectExtras_();
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Absent keys leave productResult and orderId unchanged, which is null on first creation.
        // initView dereferences productResult.
        if (extras_!= null) {
            if (extras_.containsKey("productResult")) {
                // productResult arrives as a Serializable extra and is cast back to ProductResult.
                productResult = ((ProductResult)(extras_.getSerializable("productResult")));
            }
            if (extras_.containsKey("orderId")) {
                orderId = extras_.getString("orderId");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if its id is missing from the layout, and the field then stays
        // null.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        statusImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_status));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_status));
        remainText = ((TextView) hasViews.internalFindViewById(R.id.tv_remain));
        productImage = ((RoundedImageView) hasViews.internalFindViewById(R.id.riv));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        payTypeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pay_type));
        payTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_type));
        createTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_create_time));
        verifyCodeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_verify_code));
        entranceTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_entrance_time));
        qrCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_qrcode));
        verifyCodeText = ((TextView) hasViews.internalFindViewById(R.id.tv_verify_code));
        shareLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_share));
        endBookingTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_end_booking_time));
        countDownText = ((TextView) hasViews.internalFindViewById(R.id.tv_count_downtime));
        salesText = ((TextView) hasViews.internalFindViewById(R.id.tv_sales));
        maxStockText = ((TextView) hasViews.internalFindViewById(R.id.tv_max_stock));
        shareCodeImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_share_code));
        RelativeLayout rl_bottom = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_bottom));
        payPriceText = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_price));
        cancelOrderText = ((TextView) hasViews.internalFindViewById(R.id.tv_cancel_order));
        payText = ((TextView) hasViews.internalFindViewById(R.id.tv_pay));
        refundText = ((TextView) hasViews.internalFindViewById(R.id.tv_refund));
        deleteOrderText = ((TextView) hasViews.internalFindViewById(R.id.tv_delete_order));
        View _view = hasViews.internalFindViewById(R.id.ll_back);
        View view_view = hasViews.internalFindViewById(R.id.tv_share);
        // Back and share are looked up as plain views and get listeners only if found. Every
        // listener forwards to the single onClick, which switches on the view id.
        if (_view!= null) {
            _view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_view!= null) {
            view_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        // Listeners for the action buttons are attached only to views that were found.
        if (cancelOrderText!= null) {
            cancelOrderText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        if (payText!= null) {
            payText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        if (refundText!= null) {
            refundText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        if (deleteOrderText!= null) {
            deleteOrderText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAppointDescActivity_.this.onClick(view);
                }

            }
            );
        }
        // init runs after every view and listener is in place, since initView and the detail
        // binding use them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups search this activity's own view hierarchy.
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderAppointDescActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then activity. A plain
            // context uses startActivity, which drops requestCode, and the support-fragment path
            // does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
