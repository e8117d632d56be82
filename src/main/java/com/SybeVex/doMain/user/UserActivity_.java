/*
 * Binds UserActivity to its layout and provides a builder to start it. onCreate puts this
 * instance's notifier in place while super.onCreate runs and then sets the content view. Each
 * setContentView overload fires that notifier, which calls onViewChanged. onViewChanged looks up
 * the views into UserActivity's fields, attaches click listeners that all forward to onViewClick,
 * and finally calls init. IntentBuilder_ builds the launch intent and starts the activity from a
 * support fragment, a framework fragment or a plain context.
 */
package com.SybeVex.doMain.user;

import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.SybeVex.R;
import com.makeramen.roundedimageview.RoundedImageView;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserActivity_
        extends UserActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each activity instance owns its own notifier, so view-change events reach only this
     * instance.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that registerOnViewChangedListener in init_
        // attaches this activity to onViewChangedNotifier_; the previous notifier is put back
        // after super.onCreate so other instances keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call comes after the notifier is restored and is what triggers onViewChanged, so
        // the fields and init are ready before onResume starts loadUserInfo.
        setContentView(R.layout.activity_user);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads send the notification after the layout is set, so replacing the content
     * view in any way rebinds the fields and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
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

    /**
     * onViewChanged uses this lookup through HasViews, and it simply delegates to the activity's
     * own findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null; initView and the bind methods call these fields
        // without null checks, so the layout must contain every one of these ids.
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightImageView = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        cartNumView = (TextView) hasViews.internalFindViewById(R.id.tv_cart_num);
        dashImageView = (ImageView) hasViews.internalFindViewById(R.id.iv_dash);
        avatarImage = (RoundedImageView) hasViews.internalFindViewById(R.id.avatar);
        nickNameView = (TextView) hasViews.internalFindViewById(R.id.tv_nick_name);
        zangIdView = (TextView) hasViews.internalFindViewById(R.id.tv_zang_id);
        balanceView = (TextView) hasViews.internalFindViewById(R.id.tv_balance);
        integralView = (TextView) hasViews.internalFindViewById(R.id.tv_integral);
        frozenLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_frozen);
        frozenView = (TextView) hasViews.internalFindViewById(R.id.tv_frozen);
        // Rows that are used only for clicks are kept as local variables and are not stored in
        // fields.
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_rl_info = hasViews.internalFindViewById(R.id.rl_info);
        View view_ll_account_balance = hasViews.internalFindViewById(R.id.ll_account_balance);
        View view_rl_setting = hasViews.internalFindViewById(R.id.rl_setting);
        View view_rl_address = hasViews.internalFindViewById(R.id.rl_address);
        View view_rl_order = hasViews.internalFindViewById(R.id.rl_order);
        View view_rl_reserve = hasViews.internalFindViewById(R.id.rl_reserve);
        View view_rl_coupon = hasViews.internalFindViewById(R.id.rl_coupon);
        View view_rl_collect = hasViews.internalFindViewById(R.id.rl_collect);
        View view_rl_kefu = hasViews.internalFindViewById(R.id.rl_kefu);
        View view_rl_message = hasViews.internalFindViewById(R.id.rl_message);
        // Each listener is attached only when its view exists, so a layout without one of these
        // rows simply gets no listener for it; every listener forwards to the same onViewClick.
        if (view_ll_back != null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        // The cart icon and the avatar reuse the fields that were already looked up instead of
        // being found a second time.
        if (rightImageView != null) {
            rightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_info != null) {
            view_rl_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (avatarImage != null) {
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_ll_account_balance != null) {
            view_ll_account_balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_setting != null) {
            view_rl_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_address != null) {
            view_rl_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_order != null) {
            view_rl_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_reserve != null) {
            view_rl_reserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_coupon != null) {
            view_rl_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_collect != null) {
            view_rl_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_kefu != null) {
            view_rl_kefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        if (view_rl_message != null) {
            view_rl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserActivity_.this.onViewClick(view);
                }
            });
        }
        // init runs last, after every field has been assigned, because initView writes to those
        // fields straight away.
        init();
    }

    /**
     * This entry point only takes a support Fragment; the Context constructor is public and can be
     * used directly.
     */
    public static UserActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends org.androidannotations.api.builder.ActivityIntentBuilder<UserActivity_.IntentBuilder_> {

        /**
         * startForResult checks the support fragment first, then the framework fragment, and falls
         * back to the context when neither is set.
         */
        public Fragment fragmentSupport_;
        public android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, UserActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), UserActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // The support fragment path passes no launch options; lastOptions is used only on
                // the paths below.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context can receive a result; any other context can only
                    // start the activity, so the requestCode is dropped there.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for any follow-up call after the start.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
