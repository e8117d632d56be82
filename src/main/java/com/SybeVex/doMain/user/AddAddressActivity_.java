/*
 * Connects AddAddressActivity to activity_add_dress and to the optional address passed in the
 * intent. onCreate makes injectionHelper the current notifier, registers this activity on it and
 * loads the "addressResult" extra before the parent onCreate. It then restores the previous
 * notifier and sets the layout. Setting the layout calls onViewChanged, which finds the form
 * views, sends clicks on the back row, city row, right-hand text and save button to onViewClick,
 * and then calls init. Because the extra is read first, initView already knows whether it is
 * adding or editing.
 */
package com.SybeVex.doMain.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.SybeVex.R;
import com.SybeVex.http.param.AddAddressParam;
import com.donkingliang.labels.LabelsView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAddressActivity_
    extends AddAddressActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static AddAddressActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new AddAddressActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in initInjection lands on whichever notifier is current at that moment,
        // so injectionHelper must be installed first and the previous one restored afterwards.
        OnViewChangedNotifier previousContextAwareHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextAwareHelper);
        setContentView(R.layout.activity_add_dress);
    }

    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "addressResult" key, addressParam keeps its value, which is null on
        // first creation, and the screen opens in add mode.
        if ((extras_ != null) && extras_.containsKey("addressResult")) {
            // The extra must hold an AddAddressParam; a Serializable of another type fails here
            // with a ClassCastException.
            addressParam = ((AddAddressParam) extras_.getSerializable("addressResult"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent reloads addressParam, but the form is refilled only when init runs again.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView rebinds every view field, re-attaches the listeners and calls init,
        // so a second call refills the form and resets the labels.
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews finder) {
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        // tv_right serves as the delete button; its click goes through onViewClick below.
        deleteView = ((TextView) finder.internalFindViewById(R.id.tv_right));
        dashImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        nameInput = ((EditText) finder.internalFindViewById(R.id.et_name));
        phoneInput = ((EditText) finder.internalFindViewById(R.id.et_phone));
        labelsView = ((LabelsView) finder.internalFindViewById(R.id.lv));
        cityView = ((TextView) finder.internalFindViewById(R.id.tv_city));
        addressInput = ((EditText) finder.internalFindViewById(R.id.et_address_detail));
        defaultCheckBox = ((CheckBox) finder.internalFindViewById(R.id.checkbox));
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        View view_rl_city = finder.internalFindViewById(R.id.rl_city);
        View view_tv_save = finder.internalFindViewById(R.id.tv_save);
        // All four clickable views share onViewClick, which tells them apart by view id; a missing
        // id just leaves that view without a listener.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAddressActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_rl_city!= null) {
            view_rl_city.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAddressActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (deleteView!= null) {
            deleteView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAddressActivity_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_tv_save!= null) {
            view_tv_save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAddressActivity_.this.onViewClick(view);
                }

            }
            );
        }
        // init needs every field above assigned, since initView writes to them without null
        // checks.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddAddressActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AddAddressActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, an Activity context, and
            // otherwise startActivity with no request code, so no result returns.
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
