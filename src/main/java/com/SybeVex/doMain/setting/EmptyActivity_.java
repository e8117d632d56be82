/*
 * Subclass of EmptyActivity that reads the "title" extra, inflates the empty layout, binds the
 * title and decoration views, wires the back click and runs init. onCreate registers this instance
 * with its own notifier and reads the extras before setting the layout, so title is already set
 * when initView shows it. IntentBuilder_.setTitle stores the extra that readIntentExtras later
 * picks up.
 */
package com.SybeVex.doMain.setting;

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

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyActivity_
        extends EmptyActivity
        implements HasViews, OnViewChangedListener
{

	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_empty);
	}

	public final void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, ahead of setContentView, so initView sees the title; without the
        // extra, title stays null.
        readIntentExtras();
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

	/**
	 * A replaced intent refreshes only the title field; titleView shows the new value when
	 * initView runs again.
	 */
	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		readIntentExtras();
	}

	/**
	 * Copies the value only when extras exist and contain the key, so a missing key leaves the
	 * previous title in place.
	 */
	public final void readIntentExtras() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_!= null) {
			if (extras_.containsKey("title")) {
				title = extras_.getString("title");
			}
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	/**
	 * Binds the views and then calls init; the setContentView call in onCreate triggers this.
	 */
	@Override
	public void onViewChanged(HasViews finder) {
		titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
		dashView = (ImageView) finder.internalFindViewById(R.id.iv_dash);
		{
			View view = finder.internalFindViewById(R.id.ll_back);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						EmptyActivity_.this.onBackClick(view);
					}
				});
			}
		}
		init();
	}

	public static IntentBuilder_ createIntentBuilder(Context context) {
		return new IntentBuilder_(context);
	}

	public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

		public Fragment fragment;
		public androidx.fragment.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, EmptyActivity_.class);
		}

		/**
		 * Prefers a support fragment, then a framework fragment, then an Activity context. A
		 * non-Activity context falls back to startActivity with no result.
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

		/**
		 * Writes the title under the same "title" key that readIntentExtras checks, and returns
		 * the builder for chaining.
		 */
		public IntentBuilder_ setTitle(String title) {
			super.extra("title", title);
			return this;
		}

	}

}
