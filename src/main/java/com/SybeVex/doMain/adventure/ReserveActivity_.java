package com.SybeVex.doMain.adventure;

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
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.donkingliang.labels.LabelsView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReserveActivity_ extends ReserveActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ReserveActivity_() {
        new HashMap<>();
    }

    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public final void injectOnCreate(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                this.adventureId = extras.getString("id");
            }
            if (extras.containsKey("position")) {
                this.selectedIndex = extras.getInt("position");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.tvTitle = (TextView) viewFinder.internalFindViewById(R.id.tv_title);
        ImageView ivRight = (ImageView) viewFinder.internalFindViewById(R.id.iv_right);
        this.ivRightAction = (ImageView) viewFinder.internalFindViewById(R.id.iv_dash);
        RoundedImageView riv = (RoundedImageView) viewFinder.internalFindViewById(R.id.riv);
        this.tvAdventureName = (TextView) viewFinder.internalFindViewById(R.id.tv_name);
        this.tvBondMoney = (TextView) viewFinder.internalFindViewById(R.id.tv_price);
        TextView tvNumber = (TextView) viewFinder.internalFindViewById(R.id.tv_number);
        TextView tvDuration = (TextView) viewFinder.internalFindViewById(R.id.tv_duration);
        this.tvAddress = (TextView) viewFinder.internalFindViewById(R.id.tv_content);
        this.rvTags = (RecyclerView) viewFinder.internalFindViewById(R.id.rv_shape);
        this.labelsSession = (LabelsView) viewFinder.internalFindViewById(R.id.lv_session);
        this.tvDate = (TextView) viewFinder.internalFindViewById(R.id.tv_date);
        this.tvHint = (TextView) viewFinder.internalFindViewById(R.id.tv_decrease);
        this.tvCount = (TextView) viewFinder.internalFindViewById(R.id.tv_count_input);
        this.tvSubtitle = (TextView) viewFinder.internalFindViewById(R.id.tv_increase);
        this.tvStock = (TextView) viewFinder.internalFindViewById(R.id.tv_reserve_able);
        this.tvUserInfo = (TextView) viewFinder.internalFindViewById(R.id.tv_user);
        this.tvTotalPrice = (TextView) viewFinder.internalFindViewById(R.id.tv_cost);
        this.tvCommitOrder = (TextView) viewFinder.internalFindViewById(R.id.tv_commit_order);
        View backView = viewFinder.internalFindViewById(R.id.ll_back);
        View calendarView = viewFinder.internalFindViewById(R.id.rl_calendar);
        View reserveUserView = viewFinder.internalFindViewById(R.id.rl_reserve_user);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        if (calendarView != null) {
            calendarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        TextView decreaseView = this.tvHint;
        if (decreaseView != null) {
            decreaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        TextView increaseView = this.tvSubtitle;
        if (increaseView != null) {
            increaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        if (reserveUserView != null) {
            reserveUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        TextView commitView = this.tvCommitOrder;
        if (commitView != null) {
            commitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReserveActivity_.this.onViewClick(view);
                }
            });
        }
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            markPendingPay();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        injectOnCreate(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView((int) R.layout.activity_reserve);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReserveActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment targetSupportFragment = this.supportFragment;
            if (targetSupportFragment != null) {
                targetSupportFragment.startActivityForResult(this.intent, i);
            } else {
                Fragment targetFragment = this.fragment;
                if (targetFragment != null) {
                    targetFragment.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ withId(String str) {
            super.extra("id", str);
            return this;
        }

        public IntentBuilder_ withPosition(int i) {
            super.extra("position", i);
            return this;
        }
    }
}
