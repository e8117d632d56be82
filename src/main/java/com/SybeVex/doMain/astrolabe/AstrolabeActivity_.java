package com.SybeVex.doMain.astrolabe;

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

import java.util.HashMap;

import o.b.a.c.b_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that binds views and click listeners after the layout is set, then hands over to
 * init(). Start it through createIntentBuilder so this class is launched and not the base class.
 */
public final class AstrolabeActivity_ extends AstrolabeActivity
        implements o.b.a.c.a_2, b_2 {

    public final o.b.a.c.c_2 injectionHelper = new o.b.a.c.c_2();

    public AstrolabeActivity_() {
        new HashMap<>();
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's helper current only while the superclass onCreate runs, then puts
        // the previous helper back. That keeps the swap contained even when activities are nested.
        o.b.a.c.c_2 previousInjectionHelper = o.b.a.c.c_2.c(injectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.b.a.c.c_2.c(previousInjectionHelper);
        // The layout is set after super.onCreate. The overrides below then bind the views, so
        // init() runs during this call.
        setContentView(R.layout.activity_astrolabe);
    }

    public final void injectExtras(Bundle bundle) {
        o.b.a.c.c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload re-runs binding, so the fields always match the latest
        // content view.
        injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a(this);
    }

    @Override
    public <T extends View> T b(int resId) {
        return findViewById(resId);
    }

    /**
     * Binds fields by id, attaches onClick6 to each clickable view that exists, and only then
     * calls init(), which relies on the bound fields.
     */
    @Override
    public void c(o.b.a.c.a_2 viewFinder) {
        titleText = (TextView) viewFinder.b(R.id.tv_title);
        rightIcon = (ImageView) viewFinder.b(R.id.iv_right);
        dashIcon = (ImageView) viewFinder.b(R.id.iv_dash);
        paramLayout = (LinearLayout) viewFinder.b(R.id.ll_param);
        nicknameInput = (EditText) viewFinder.b(R.id.et_nickname);
        timeText = (TextView) viewFinder.b(R.id.tv_time);
        addressText = (TextView) viewFinder.b(R.id.tv_address);
        genderCheckBox = (CheckBox) viewFinder.b(R.id.checkbox);
        resultScroll = (NestedScrollView) viewFinder.b(R.id.nsv);
        avatar = (RoundedImageView) viewFinder.b(R.id.riv2);
        ascendantText = (TextView) viewFinder.b(R.id.tv_asce);
        descendantText = (TextView) viewFinder.b(R.id.tv_dsce);
        midHeavenText = (TextView) viewFinder.b(R.id.tv_midh);
        nadi = (TextView) viewFinder.b(R.id.tv_nadi);
        recyclerView = (RecyclerView) viewFinder.b(R.id.rv);
        View view_click = viewFinder.b(R.id.ll_back);
        View view_click1 = viewFinder.b(R.id.tv_compute);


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
        // The right icon gets a listener, but onClick6 has no case for its id, so a tap on it does
        // nothing.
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
        init();
    }

    public static class IntentBuilder_
            extends o.b.a.b.a_2<IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AstrolabeActivity_.class);
        }

        /**
         * Starts the activity from the most specific caller available: support fragment, then
         * framework fragment, then an Activity for a result. Any other Context gets a plain start,
         * which cannot return a result.
         */
        @Override
        public PostActivityStarter g(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a_5 instanceof Activity) {
                        a.j.h.a_2.r(((Activity) a_5), b, requestCode, c);
                    } else {
                        a_5.startActivity(b, c);
                    }
                }
            }
            return new PostActivityStarter(a_5);
        }

    }

}
