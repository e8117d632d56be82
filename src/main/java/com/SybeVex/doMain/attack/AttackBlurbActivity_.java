package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;

import java.util.HashMap;

import org.androidannotations.api.builder.PostActivityStarter;

public final class AttackBlurbActivity_ extends AttackBlurbActivity
        implements o.b.a.c.a_2, o.b.a.c.b_2 {

    public final o.b.a.c.c_2 injector = new o.b.a.c.c_2();

    public AttackBlurbActivity_() {
        new HashMap<>();
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The outer injector is swapped in only around the superclass onCreate and then restored,
        // the same as in the other generated activities.
        o.b.a.c.c_2 previousInjector = o.b.a.c.c_2.c(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        o.b.a.c.c_2.c(previousInjector);
        setContentView(R.layout.activity_attack_info);
    }

    public final void injectExtras(Bundle bundle) {
        o.b.a.c.c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public <T extends View> T b(int resId) {
        return findViewById(resId);
    }

    /**
     * Binds the views and attaches onClick7 to the back, location, share and buy views, then calls
     * init(). init() builds the web page into the container, so it must come after binding.
     */
    @Override
    public void c(o.b.a.c.a_2 viewFinder) {
        this.titleText = viewFinder.b(R.id.tv_title);
        this.rightIcon1 = viewFinder.b(R.id.iv_right1);
        this.shareIcon = viewFinder.b(R.id.iv_right);
        this.dashIcon = viewFinder.b(R.id.iv_dash);
        this.container = viewFinder.b(R.id.ll_container);
        View view_click = viewFinder.b(R.id.ll_back);
        View view_click1 = viewFinder.b(R.id.iv_buy);
        if (view_click != null) {
            view_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (this.rightIcon1 != null) {
            this.rightIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (this.shareIcon != null) {
            this.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
                }
            });
        }

        if (view_click1 != null) {
            view_click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick7(v);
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
            super(context, AttackBlurbActivity_.class);
        }

        /**
         * Same launch order as the other builder: support fragment, then framework fragment, then
         * an Activity for a result, then a plain start for any other Context.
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
