/*
 * Subclass of AstrolabeActivity that inflates activity_astrolabe, binds its views into the
 * parent's public fields, routes their clicks to onClick6(), and then calls init(). onCreate()
 * makes this instance's OnViewChangedNotifier current while the activity registers itself. Each
 * setContentView() overload then notifies it, which runs onViewChanged(). Because init() is the
 * last step of onViewChanged(), the parent's setup always sees views that are already bound.
 * IntentBuilder_ starts this activity from a context, a framework fragment or a support fragment.
 */
package com.SybeVex.doMain.astrolabe;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.makeramen.roundedimageview.RoundedImageView;



import org.androidannotations.api.builder.PostActivityStarter;

public final class AstrolabeActivity_ extends AstrolabeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance; it calls only the listeners that were registered while it was the
     * current notifier.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it replaced,
        // so the registration in injectExtras() lands on injectionHelper.
        OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back; this activity is already registered on injectionHelper,
        // so later notifications still reach onViewChanged().
        OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        // Setting the content runs onViewChanged() through the overridden setContentView(int).
        setContentView(R.layout.activity_astrolabe);
    }

    /**
     * Reads nothing from the bundle; its only effect is registering this activity on the current
     * notifier.
     */
    public final void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super, so the new views exist when onViewChanged() looks
        // them up; the other two overloads follow the same order.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Each cast throws ClassCastException if the id belongs to another view type, and an id
        // missing from the layout leaves the field null.
        titleText = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
        rightIcon = (ImageView) viewFinder.internalFindViewById(R.id.iv_right);
        dashIcon = (ImageView) viewFinder.internalFindViewById(R.id.iv_dash);
        paramLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.ll_param);
        nicknameInput = (EditText) viewFinder.internalFindViewById(R.id.et_nickname);
        timeText = (TextView) viewFinder.internalFindViewById(R.id.tv_time);
        addressText = (TextView) viewFinder.internalFindViewById(R.id.tv_address);
        genderCheckBox = (CheckBox) viewFinder.internalFindViewById(R.id.checkbox);
        resultScroll = (NestedScrollView) viewFinder.internalFindViewById(R.id.nsv);
        avatar = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv2);
        ascendantText = (TextView) viewFinder.internalFindViewById(R.id.tv_asce);
        descendantText = (TextView) viewFinder.internalFindViewById(R.id.tv_dsce);
        midHeavenText = (TextView) viewFinder.internalFindViewById(R.id.tv_midh);
        nadi = (TextView) viewFinder.internalFindViewById(R.id.tv_nadi);
        recyclerView = (RecyclerView) viewFinder.internalFindViewById(R.id.rv);
        // ll_back and tv_compute are kept only as locals, since only their clicks are needed.
        View view_click = viewFinder.internalFindViewById(R.id.ll_back);
        View view_click1 = viewFinder.internalFindViewById(R.id.tv_compute);


        // Each listener is attached only when its view exists in the layout, and each one forwards
        // to onClick6(), which switches on the view id.
        if (view_click != null) {
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }

        if (timeText != null) {
            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }

        if (addressText != null) {
            addressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }
        if (view_click1 != null) {
            view_click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }
        if (avatar != null) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick6(v);
                }
            });
        }
        // Runs last so that initView() finds every field already bound.
        init();
    }

    /**
     * Builds the Intent for AstrolabeActivity_; when fragment or supportFragment is set, that
     * fragment starts the activity instead of the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AstrolabeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then framework fragment, then an Activity
            // context, then a plain Context. A plain Context can only start without a result, so
            // requestCode is dropped there, and the support-fragment path passes no options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain a call after the start.
            return new PostActivityStarter(context);
        }

    }

}
