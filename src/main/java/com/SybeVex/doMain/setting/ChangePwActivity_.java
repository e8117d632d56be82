/*
 * Subclass of ChangePwActivity that inflates the password layout, binds its eight view fields by
 * id, sends clicks on back, verify and the right-hand title action to onViewClick, and then runs
 * init. onCreate registers this instance with its own notifier while that notifier is current,
 * restores the previous one, then sets the layout. Every setContentView override fires the
 * notifier and so calls onViewChanged. IntentBuilder_ builds the intent that opens the screen.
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

public final class ChangePwActivity_
        extends ChangePwActivity
        implements HasViews, OnViewChangedListener
{

	public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes initInjections attach this listener to
        // onViewChangedNotifier_ rather than to another instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Only after this call are the fields bound and initView run, which writes phone into
        // phoneView.
        setContentView(R.layout.avtivity_change_pw);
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
		titleView = (TextView) finder.internalFindViewById(R.id.tv_title);
		// tv_right serves as the submit action; onViewClick maps that id to submitNewPassword.
		submitButton = (TextView) finder.internalFindViewById(R.id.tv_right);
		dashView = (ImageView) finder.internalFindViewById(R.id.iv_dash);
		phoneView = (TextView) finder.internalFindViewById(R.id.tv_phone);
		smsInput = (EditText) finder.internalFindViewById(R.id.edt_sms);
		verifyButton = (TextView) finder.internalFindViewById(R.id.tv_verify);
		newPwInput = (EditText) finder.internalFindViewById(R.id.edt_new_pw);
		confirmPwInput = (EditText) finder.internalFindViewById(R.id.edt_confirm_pw);
		{
			View view = finder.internalFindViewById(R.id.ll_back);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ChangePwActivity_.this.onViewClick(view);
					}
				});
			}
		}
		if (verifyButton!= null) {
			verifyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChangePwActivity_.this.onViewClick(view);
				}
			}
			);
		}
		// Each listener is attached only when its view was found.
		if (submitButton!= null) {
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChangePwActivity_.this.onViewClick(view);
				}
			}
			);
		}
		// Runs on every content change, so initView would run again if the content were replaced.
		init();
	}

	public static IntentBuilder_ createIntentBuilder(Context context) {
		return new IntentBuilder_(context);
	}

	/**
	 * Notification follows the parent call so that the lookups in onViewChanged see the freshly
	 * installed views.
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
			super(context, ChangePwActivity_.class);
		}

		/**
		 * Picks the starter in this order: support fragment, framework fragment, Activity context.
		 * Any other context uses startActivity and gets no result for requestCode.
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
