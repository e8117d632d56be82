/*
 * Connects SocialActivity to its layout through the AndroidAnnotations view-change notifier.
 * onCreate installs injectionHelper as the current notifier, registers this activity on it, runs
 * the parent onCreate, restores the previous notifier and then inflates activity_social. Each
 * setContentView override fires injectionHelper, which calls onViewChanged. That method looks up
 * the title, header image, chat view and chat input, hooks the back row to onBackClicked and calls
 * init. IntentBuilder_ builds the Intent for this activity and starts it, for a result where the
 * caller allows it.
 */
package com.SybeVex.doMain.social;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.jiguang.imui.chatinput.ChatInputView;

import com.SybeVex.R;
import com.SybeVex.widget.ChatView;


import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocialActivity_
    extends SocialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it reaches onViewChanged only because initInjection registers the
     * activity while this notifier is the current one.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static SocialActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new SocialActivity_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround initInjection so the registration lands on injectionHelper and
        // not on whatever notifier was current; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousContextAwareHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextAwareHelper);
        // The layout is set last, so onViewChanged, and with it init, runs only once the views can
        // be found.
        setContentView(R.layout.activity_social);
    }

    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Every setContentView variant rebinds the view fields and calls init again, so setting the
     * content twice runs init twice.
     */
    @Override
    public void setContentView(int layoutResID) {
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
        // A lookup returns null when the layout lacks that id; only the back row is null-checked
        // before use.
        titleView = ((TextView) finder.internalFindViewById(R.id.tv_title));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.iv_dash));
        chatView = ((ChatView) finder.internalFindViewById(R.id.chat_view));
        chatInputView = ((ChatInputView) finder.internalFindViewById(R.id.chat_input));
        View view_ll_back = finder.internalFindViewById(R.id.ll_back);
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SocialActivity_.this.onBackClicked(view);
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SocialActivity_.IntentBuilder_>
    {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SocialActivity_.class);
        }

        /**
         * Launch order: support fragment, platform fragment, an Activity context, and otherwise a
         * plain startActivity that carries no request code, so no result comes back.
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
