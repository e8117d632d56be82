/*
 * Subclass of AboutActivity that inflates the about layout, binds the four view fields by id,
 * wires the back click and then runs init. onCreate makes this instance's notifier the current one
 * while registering itself as listener, then restores the previous notifier, and only then sets
 * the layout. Each setContentView override fires the notifier, which calls onViewChanged.
 * IntentBuilder_ builds the intent that opens this screen.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
        extends AboutActivity
        implements HasViews, OnViewChangedListener
{

	/**
	 * Notifier owned by this instance; firing it from setContentView makes onViewChanged run after
	 * every content change.
	 */
	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Registration has to happen while this notifier is current, or the listener would attach
        // to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call reaches the override below and leads to onViewChanged, which calls init, so
        // the view fields are filled before initView uses them.
        setContentView(R.layout.activity_about);
	}

	public final void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		bgLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_bg3);
		titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
		versionView1 = (TextView) finder.internalFindViewById(R.id.tv_version1);
		versionView2 = (TextView) finder.internalFindViewById(R.id.tv_version2);
		{
			View view = finder.internalFindViewById(R.id.ll_back);
			// The click handler is attached only when the layout contains the back view.
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AboutActivity_.this.onBackClick(view);
					}
				});
			}
		}
		init();
	}

	public static IntentBuilder_ createIntentBuilder(Context context) {
		return new IntentBuilder_(context);
	}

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

	public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

		public Fragment fragment;
		public androidx.fragment.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, AboutActivity_.class);
		}

		/**
		 * Uses the most specific holder that is set: support fragment, then framework fragment,
		 * then an Activity context. Any other context falls back to startActivity, which takes no
		 * request code, so no result comes back.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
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
