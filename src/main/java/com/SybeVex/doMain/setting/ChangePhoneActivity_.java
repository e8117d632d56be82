/*
 * Subclass of ChangePhoneActivity that inflates the change-phone layout, binds the six view fields
 * by id, sends clicks on the back, verify and next views to onViewClick, and then runs init.
 * onCreate registers this instance as listener while its own notifier is current, restores the
 * previous notifier, and only then sets the layout. The setContentView override for that layout
 * triggers onViewChanged. IntentBuilder_ produces the intent that opens the screen.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePhoneActivity_
        extends ChangePhoneActivity
        implements HasViews, OnViewChangedListener
{

	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that initInjections registers this activity
        // with onViewChangedNotifier_; it is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and init both happen inside this call, so the view fields stay null until here.
        setContentView(R.layout.avtivity_change_phone);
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
		// Each field takes whatever the lookup returns; the click wiring below skips any view that
		// came back null.
		titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
		dashView = (ImageView) finder.internalFindViewById(R.id.iv_dash);
		phoneInput = (EditText) finder.internalFindViewById(R.id.edt_phone);
		smsInput = (EditText) finder.internalFindViewById(R.id.edt_sms);
		verifyButton = (TextView) finder.internalFindViewById(R.id.tv_verify);
		nextButton = (TextView) finder.internalFindViewById(R.id.tv_next);
		{
			View view = finder.internalFindViewById(R.id.ll_back);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChangePhoneActivity_.this.onViewClick(view);
					}
				});
			}
		}
		// All three listeners forward to the same onViewClick, which dispatches on the clicked
		// view's id.
		if (verifyButton!= null) {
			verifyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChangePhoneActivity_.this.onViewClick(view);
				}
			}
			);
		}
		if (nextButton!= null) {
			nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChangePhoneActivity_.this.onViewClick(view);
				}
			}
			);
		}
		// init runs on every content change, so a further setContentView call would run initView
		// again and replace the timer listeners.
		init();
	}

	public static IntentBuilder_ createIntentBuilder(Context context) {
		return new IntentBuilder_(context);
	}

	/**
	 * Each setContentView variant notifies only after the parent has installed the content, so the
	 * lookups in onViewChanged see the new views.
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

	public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

		public Fragment fragment;
		public androidx.fragment.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, ChangePhoneActivity_.class);
		}

		/**
		 * Tries a support fragment, then a framework fragment, then an Activity context. A plain
		 * context gets startActivity, which delivers no result for requestCode.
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
