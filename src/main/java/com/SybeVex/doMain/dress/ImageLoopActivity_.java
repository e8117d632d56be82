/*
 * Connects the image viewer to its layout and to the imgUrls and currentPosition extras.
 * IntentBuilder_ writes those two extras, and injectExtras_ copies them into the inherited fields
 * during onCreate and again whenever setIntent supplies a new Intent. onCreate installs this
 * instance's notifier around super.onCreate so init_ registers the activity, then sets the layout.
 * Setting the layout makes onViewChanged bind the banner and counter and call init. Because the
 * extras are read before the layout is set, init already sees them.
 */
package com.SybeVex.doMain.dress;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.SybeVex.R;
import com.youth.banner.Banner;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;

public final class ImageLoopActivity_ extends ImageLoopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified by every setContentView overload, and this activity is its only listener here.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intentBuilder(Context context)
    {
        return new IntentBuilder_(context);
    }

    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier onviewchangednotifier = onViewChangedNotifier_;
        // The listener registered in init_ goes to whichever notifier is current, so this swap
        // must come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views get bound and init runs from here, once the extras are in the fields.
        setContentView(R.layout.activity_image_loop);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Keeps the fields in step with a replaced Intent; any key it lacks leaves its field
        // unchanged.
        injectExtras_();
    }

    public final void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    public final void injectExtras_()
    {
        Bundle bundle = getIntent().getExtras();
        // Without a currentPosition extra the field stays 0, which initView turns into 1; without
        // imgUrls the field keeps its previous value.
        if (bundle != null)
        {
            if (bundle.containsKey("imgUrls"))
                imgUrls = bundle.getString("imgUrls");
            if (bundle.containsKey("currentPosition"))
                currentPosition = bundle.getInt("currentPosition");
        }
    }

    public void onViewChanged(HasViews hasviews)
    {
        banner = (Banner)hasviews.internalFindViewById(R.id.banner);
        pageNumText = (TextView)hasviews.internalFindViewById(R.id.tv_img_num);
        // init needs both views, so it runs after the lookups.
        init();
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        public android.app.Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        /**
         * The result goes to a support fragment first, then a platform fragment, then an Activity
         * context; otherwise the activity starts with no result and i goes unused.
         */
        public PostActivityStarter startForResult(int i)
        {
            if (supportFragment_ != null)
                supportFragment_.startActivityForResult(intent, i);
            else
            if (fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ setCurrentPosition(int i)
        {
            // Expected to be 1-based, since ImageLoopActivity treats 0 as the first image.
            return super.extra("currentPosition", i);
        }

        public IntentBuilder_ setImgUrls(String s)
        {
            // Read back by removing brackets and splitting on commas, so a URL that contains a
            // comma would be split into two.
            return super.extra("imgUrls", s);
        }

        public IntentBuilder_(Context context)
        {
            super(context, ImageLoopActivity_.class);
        }
    }

}
