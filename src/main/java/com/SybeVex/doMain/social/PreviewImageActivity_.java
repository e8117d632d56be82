/*
 * Binds PreviewImageActivity. onCreate registers for view-change notification and reads the
 * imagePath extra; setting the layout then fires onViewChanged, which finds the image view, hooks
 * the back icon to onBackClicked and calls init to load the image. The path is available to init
 * only because it is read before the layout is set. The nested builder stores the path in the
 * intent under the same key that readImagePath reads.
 */
package com.SybeVex.doMain.social;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreviewImageActivity_ extends PreviewImageActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public PreviewImageActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made in restoreState and super.onCreate go to helper; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Fires onViewChanged through the overrides below; nothing is bound before this call.
        setContentView(R.layout.activity_preview_image);
    }

    public final void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before setContentView, so imagePath is already set when onViewChanged calls init.
        readImagePath();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Found first, so init at the end has a view to load into.
        imageView = ((ImageView) finder.internalFindViewById(R.id.iv));
        View view_ivBack = finder.internalFindViewById(R.id.iv_back);
        // A layout without iv_back gets no back handler.
        if (view_ivBack!=null) {
            view_ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreviewImageActivity_.this.onBackClicked(view);
                }
            });
        }
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return ((T) findViewById(viewId));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates imagePath, but the image is not reloaded here; loading happens only
        // in init.
        readImagePath();
    }

    public final void readImagePath() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no imagePath key, imagePath keeps its earlier value, which is null on
        // first creation.
        if (extras_!= null) {
            if (extras_.containsKey("imagePath")) {
                imagePath = extras_.getString("imagePath");
            }
        }
    }

    public static PreviewImageActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new PreviewImageActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PreviewImageActivity_.IntentBuilder_> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PreviewImageActivity_.class);
        }

        /**
         * Stores the path under imagePath, the exact key readImagePath looks up; for example,
         * imagePath("/a.jpg") leads init to load /a.jpg.
         */
        public PreviewImageActivity_.IntentBuilder_ imagePath(String imagePath) {
            return super.extra("imagePath", imagePath);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same starter order as the other screens: support fragment, platform fragment,
            // Activity, then plain startActivity with no result.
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
