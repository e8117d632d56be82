/*
 * Extends KnightMallActivity with AndroidAnnotations plumbing for view lookup, click wiring and
 * intent-extra injection. onCreate installs this instance's OnViewChangedNotifier, registers the
 * activity as its listener and loads extras. It then calls super.onCreate, restores the earlier
 * notifier and sets the layout. Every setContentView overload calls notifyViewChanged, which
 * reaches onViewChanged: that method assigns the view fields, routes clicks to handleClick and
 * finally calls init(). IntentBuilder_ starts this screen and can attach the "position" extra that
 * picks the first page.
 */
package com.SybeVex.doMain.attack;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.SybeVex.R;

import java.util.HashMap;
import java.util.Map;


import org.androidannotations.api.builder.PostActivityStarter;

public final class KnightMallActivity_
    extends KnightMallActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier that holds this activity as its listener. Its notifyViewChanged call is what
     * triggers onViewChanged.
     */
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> injectedExtras = new HashMap<Class<?> , Object>();

    /**
     * Entry point for opening this screen, such as intentBuilder(ctx).position(1).start().
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        topImage = finder.internalFindViewById(R.id.iv_top);
        searchInput = finder.internalFindViewById(R.id.et_search);
        tabControl = finder.internalFindViewById(R.id.tcv_select);
        viewPager = finder.internalFindViewById(R.id.viewPager);
        cartNumView = finder.internalFindViewById(R.id.bv_cart_num);
        View v_back = finder.internalFindViewById(R.id.ll_back);
        View v_right = finder.internalFindViewById(R.id.tv_right);
        View v_cart = finder.internalFindViewById(R.id.sv_to_cart);
        View v_settle = finder.internalFindViewById(R.id.bsv_settle);
        // Each listener is attached only when its view exists in the layout. A missing view is
        // silently skipped instead of causing a NullPointerException.
        if (v_back!= null) {
            v_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightMallActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (v_right!= null) {
            v_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightMallActivity_.this.handleClick(view);
                }

            }
            );
        }
        // The search box is a click target too, because handleClick treats et_search like the
        // right-hand search button.
        if (searchInput!= null) {
            searchInput.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightMallActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (v_cart!= null) {
            v_cart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightMallActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (v_settle!= null) {
            v_settle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    KnightMallActivity_.this.handleClick(view);
                }

            }
            );
        }
        // init() is called last because it needs every field assigned above.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before injectFromBundle, because
        // registerOnViewChangedListener adds this activity to whichever notifier is current.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is put back once super.onCreate returns, so later registrations
        // elsewhere do not land on this activity's helper.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The layout is set last. The override below then notifies viewHelper, which binds views
        // and runs init().
        setContentView(R.layout.activity_knight_mall);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification happens only after super has inflated the layout, so the lookups in
        // onViewChanged find real views.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras whenever a new intent is set, so position reflects the latest
        // intent.
        loadIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Registers this activity with the notifier currently installed by onCreate, then copies the
     * intent extras into fields.
     */
    public final void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle args_ = getIntent().getExtras();
        // getExtras() is null when the intent has no extras. In that case position keeps its
        // default of 0.
        if (args_ == null) {
            return ;
        }
        // The key is checked first, so an intent without "position" leaves the default in place.
        if (args_.containsKey("position")) {
            position = args_.getInt("position");
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * When one of these fragment fields is set, startForResult launches from that fragment so
         * the result is delivered to it.
         */
        public android.app.Fragment nativeFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, KnightMallActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (nativeFragment!= null) {
                    nativeFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is not used on this path.
                        context .startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ position(int position) {
            // Stores the page index under the "position" key that loadIntentExtras reads. For
            // example, position(1) opens the second page.
            super.extra("position", position);
            return this;
        }

    }

}
