/*
 * Drives the knight home screen: a banner, a two-column grid of knight entries and a horizontal
 * list of match videos, all filled from one network response. init() builds the adapters first,
 * then prepares share data, then sends the request. The response callback fills the banner and
 * swaps data into both adapters. handleClick routes taps by view id, sending some entries to login
 * first when no user session exists. The view fields are assigned from outside this class before
 * init() runs.
 */
package com.SybeVex.doMain.attack;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.setting.EmptyActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.KnightInfoParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.KnightInfoItemResult;
import com.SybeVex.http.result.KnightInfoResult;
import com.SybeVex.http.service.KnightApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import com.gyf.immersionbar.ImmersionBar;

import app.banner.KnightBannerAdapter;
import app.dialog.ShareDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import app.common.ImageUtils2;
import app.common.UserSession;

import java.util.ArrayList;
import java.util.List;

public class KnightActivity extends BaseActivity  {
    /**
     * The click lambdas inside the anonymous adapters use this field, because there "this" would
     * mean the adapter rather than the activity.
     */
    public Activity activity = this;

    public ItemAdapter<KnightInfoItemResult> contentAdapter;
    public CommonAdapter<KnightInfoItemResult> matchAdapter;
    public ShareParams shareParams = new ShareParams();
    public ShareDialog shareDialog;


    /**
     * Grid data. The content adapter reads this field on every bind, so replacing the list changes
     * what is drawn.
     */
    public List<KnightInfoItemResult> knightItems = new ArrayList<>();

    /**
     * Video list data, replaced as a whole when the response arrives.
     */
    public List<KnightInfoItemResult> videoItems = new ArrayList<>();


    /**
     * initView must run before loadData, since renderDetail pushes data into adapters that
     * initView creates.
     */
    public void init() {
        initView();
        initShareParam();
        loadData();
    }

    public final void loadData() {
        // Requests knights with the arguments 1, 10 and "0"; the response reaches onNextListener
        // through BaseSubscriber.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(KnightApiService.class).getKnights(new KnightInfoParam(1,10,"0")), new BaseSubscriber(onNextListener, this));

    }
    /**
     * renderDetail is handed to ResultUtil.renderResult as a callback, so the result passes
     * through that helper before anything is drawn.
     */
    public SubscriberOnNextListener<HttpResult<HttpResult<KnightInfoResult>>> onNextListener = result -> {
        ResultUtil.renderResult(this, result, () -> renderDetail(result));
    };


    private void renderDetail(HttpResult<HttpResult<KnightInfoResult>> result) {

        // The response is doubly wrapped, so the payload is the data of the inner HttpResult;
        // images, knight info and videos each hold their own list.
        Data<KnightInfoItemResult> bannerItemResult = result.getData().getData().getImages().getData();
        List<KnightInfoItemResult> bannerItems = bannerItemResult.getList();
        KnightBannerAdapter adapter = new KnightBannerAdapter(bannerItems, this);

        banner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new RectangleIndicator(this));

        // Banner taps are given an empty handler, so they have no effect.
        banner.setOnBannerListener((data, position) -> {
        });

        //勇士
        Data<KnightInfoItemResult> knightItemResult = result.getData().getData().getKnightInfo().getData();
        List<KnightInfoItemResult> knightItems = knightItemResult.getList();
        // A fixed entry added before the server items. On the first load it sits at position 0,
        // which the grid's click handler treats as the intro entry.
        KnightInfoItemResult blurb = new KnightInfoItemResult("什么是御击ヾ(≧▽≦*)o", "", "", 8, "御击简介");
        this.knightItems.add(blurb);
        this.knightItems.addAll(knightItems);
        // Caps the grid at four cells. For example, with 5 server items on the first load the list
        // holds 6, and subList keeps the intro entry plus the first 3.
        if (this.knightItems.size() > 4){
            this.knightItems = this.knightItems.subList(0,4);
        }
        contentAdapter.setData(this.knightItems);

        Data<KnightInfoItemResult> videoResult = result.getData().getData().getVideos().getData();
        List<KnightInfoItemResult> videoResults = videoResult.getList();
        // Keeps the field pointing at the list that matchAdapter is now showing.
        videoItems = videoResults;
        matchAdapter.setData(videoItems);
    }

    public final void initShareParam() {
        shareParams.setTitle("骑士-首页");
        shareParams.setText("星河小镇骑士首页");
        shareParams.setShareType(3);
        shareParams.setUrl("https://wx.sample-app.example/knight?knightId=768");
        String imageUrl = "https://assets.sample-app.example/userImg/2023-11-23/a4e22b77564b41bd9480ca90f3a514c12c0cd9aafb1db0d545dea6faad48ea3.jpg";
        // The dialog is created only after the image bitmap loads; until then shareDialog is null,
        // and handleClick checks for that.
        ImageUtils2.loadBitmap(this, imageUrl, this::createShareDialog);
    }

    private void createShareDialog(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this,shareParams);
    }

    public void initView() {
        // Dark status bar icons on the given color, with content kept out from under the system
        // bars.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.color2A);
        bar.init();
        titleView.setText("骑士");
        rightIcon.setImageResource(R.mipmap.share2);
        dashIcon.setVisibility(View.GONE);


        // The grid adapter binds by position from the knightItems field and attaches a click
        // handler that knows each cell's index.
        contentAdapter = new ItemAdapter<KnightInfoItemResult>(this, R.layout.item_knight_content, knightItems) {
            @Override
            public void convert(ViewHolder holder, int position) {
                KnightInfoItemResult item = knightItems.get(position);
                holder.setText(R.id.tv_title, item.getKnightName());
                holder.setText(R.id.tv_content, item.getKnightTitle());
                holder.getConvertView().setOnClickListener(v -> onItemClick(position, item, v));
            }
            private void onItemClick(int position, KnightInfoItemResult item, View v) {
                // Index 0 opens the intro screen; any other cell opens the detail screen for that
                // item's knight id.
                if (position == 0){
                    AttackBlurbActivity_.createIntentBuilder(activity).start();
                }else {
                    AttackInfoActivity_.intentBuilder(activity).setKnightId(item.getKnightId()).start();
                }
            }
        };
        // Two columns, so the four capped entries form a 2 by 2 grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        contentRecycler.setLayoutManager(gridLayoutManager);
        contentRecycler.setAdapter(contentAdapter);

        matchAdapter = new CommonAdapter<KnightInfoItemResult>(this, R.layout.item_knight_match, videoItems) {
            @Override
            public void convert(ViewHolder holder, KnightInfoItemResult item) {
                holder.setImageUrl(R.id.riv, item.getImage());
                holder.setText(R.id.tv_title, item.getKnightName());
                holder.setText(R.id.tv_content, item.getKnightTitle());
                holder.getConvertView().setOnClickListener(v -> onItemClick(item, v));
            }
            private void onItemClick(KnightInfoItemResult item, View v) {
                AttackVideoActivity_.intentBuilder(activity).setKnightId(item.getKnightId()).start();
            }
        };
        // Horizontal, non-reversed row of video cards; each tap opens the video screen for that
        // item's knight id.
        LinearLayoutManager strengthLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        matchRecycler.setLayoutManager(strengthLayoutManager);
        matchRecycler.setAdapter(matchAdapter);
    }

    // ============ 以下视图与点击部分 ============

    public TextView titleView;

    public ImageView rightIcon;

    public ImageView dashIcon;

    public Banner banner;

    public RecyclerView contentRecycler;

    public RecyclerView matchRecycler;

    /**
     * Dispatches by view id; an id with no case falls to the default and does nothing.
     */
    public void handleClick(View v) {
        switch (v.getId()) {

            case R.id.iv_right:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;

            case R.id.rl_more_video:
                // Both "more" entries need a logged-in session; otherwise the SMS login screen
                // opens instead.
                if (UserSession.isLoggedIn()) {
                    ListVideoActivity_.createIntent(this).start();
                } else {
                    LoginSmsActivity_.intent(this).start();
                }
                break;

            case R.id.rl_more_info:
                if (UserSession.isLoggedIn()) {
                    ListInfoActivity_.intentBuilder(this).start();
                } else {
                    LoginSmsActivity_.intent(this).start();
                }
                break;

            case R.id.ll1:
                EmptyActivity_.createIntentBuilder(this).setTitle("预约通道").start();
                break;

            case R.id.ll2:
                // Both entries open the same mall screen and differ only in the position passed, 0
                // or 1.
                KnightMallActivity_.intentBuilder(this).position(0).start();
                break;

            case R.id.ll3:
                KnightMallActivity_.intentBuilder(this).position(1).start();
                break;

            case R.id.ll_back:
                finish();
                break;

            default:
                break;
        }
    }


}
