/*
 * Shows the adventure landing screen: a banner carousel, three horizontal rows of items, and a
 * share action. init runs once the view fields are filled. It builds the three row adapters over
 * the shared lists, then sends one request. The result fills the banner, appends items to the
 * lists and prepares sharing. Sharing works only after the first banner image has loaded as a
 * bitmap, because shareDialog stays null until then. Clicks on the header, the entry buttons, the
 * search box and the three "more" links all go to onClick2, which routes by view id.
 */
package com.SybeVex.doMain.adventure;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.attack.KnightMallActivity_;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.doMain.user.reserve.ReserveRecordActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AdventureParam;
import com.SybeVex.http.result.AdventureItemResult;
import com.SybeVex.http.result.AdventureResult;
import com.SybeVex.http.result.BannerResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.banner.ImageBannerAdapter;
import app.common.ImageUtils2;
import app.common.UserSession;
import app.dialog.ShareDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are public and start as null here. They must be assigned before init runs, because
 * initView uses each one without a check.
 */
public class AdventureActivity extends BaseActivity {
    public TextView titleView;
    public ImageView shareIcon;
    public ImageView dashIcon;
    public Banner banner;
    public EditText searchEdit;
    public RecyclerView immerseRecycler;
    public RecyclerView logicRecycler;
    public RecyclerView scriptRecycler;

    /**
     * Read from the launching intent. When true, back opens the main screen instead of only
     * closing this one.
     */
    public boolean isToMain;

    /**
     * Order matters: the adapters must exist before loadAdventure, because the response handler
     * calls setData on them.
     */
    public void init() {
        initView();
        loadAdventure();
    }

    public ShareDialog shareDialog;

    /**
     * Holds the latest response body. setupShare reads its banner list, so this must be set before
     * sharing is prepared.
     */
    public AdventureResult adventureResult;

    public void initView() {
        //设置共同沉浸式样式
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorC9);
        statusBar.init();
        titleView.setText("冒险家");
        shareIcon.setImageResource(R.mipmap.share2);
        dashIcon.setVisibility(View.GONE);
        // Not focusable, so a tap fires the click listener and opens the separate search screen
        // instead of raising the keyboard here.
        searchEdit.setFocusable(false);
        // The adapter is built over immerseList itself, so items appended to that list are what
        // the row shows. Tapping an item opens the detail screen with that item's getMaoxianjiaId
        // value.
        immerseAdapter = new CommonAdapter<AdventureItemResult>(this,
                R.layout.item_adventure_immerse, immerseList) {
            @Override
            public void convert(ViewHolder holder, AdventureItemResult result) {
                holder.setImageUrl(R.id.riv, result.getImage());
                holder.setText(R.id.tv_title, result.getMaoxianjiaName());
                holder.getConvertView().setOnClickListener(v -> onItemClick(result, v));
            }

            private void onItemClick(AdventureItemResult result, View v) {
                // Uses the activity field because inside the anonymous adapter, this refers to the
                // adapter, not the screen.
                AdventureDetailActivity_.intentBuilder(activity)
                        .setId(result.getMaoxianjiaId())
                        .start();
            }
        };
        LinearLayoutManager immerseManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        immerseRecycler.setLayoutManager(immerseManager);
        immerseRecycler.setAdapter(immerseAdapter);

        // Same binding and click target as the first row, but over logicList. All three rows share
        // one item layout.
        logicAdapter = new CommonAdapter<AdventureItemResult>(this,
                R.layout.item_adventure_immerse, logicList) {
            @Override
            public void convert(ViewHolder holder, AdventureItemResult result) {
                holder.setImageUrl(R.id.riv, result.getImage());
                holder.setText(R.id.tv_title, result.getMaoxianjiaName());
                holder.getConvertView().setOnClickListener(v -> onItemClick(result, v));
            }

            private void onItemClick(AdventureItemResult result, View v) {
                AdventureDetailActivity_.intentBuilder(activity)
                        .setId(result.getMaoxianjiaId())
                        .start();
            }
        };
        LinearLayoutManager logicManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        logicRecycler.setLayoutManager(logicManager);
        logicRecycler.setAdapter(logicAdapter);
        // Third row, over scriptList, with the same binding and the same detail-screen click.
        scriptAdapter = new CommonAdapter<AdventureItemResult>(this,
                R.layout.item_adventure_immerse, scriptList) {
            @Override
            public void convert(ViewHolder holder, AdventureItemResult result) {
                holder.setImageUrl(R.id.riv, result.getImage());
                holder.setText(R.id.tv_title, result.getMaoxianjiaName());
                holder.getConvertView().setOnClickListener(v -> onItemClick(result, v));
            }

            private void onItemClick(AdventureItemResult result, View v) {
                AdventureDetailActivity_.intentBuilder(activity)
                        .setId(result.getMaoxianjiaId())
                        .start();
            }
        };
        LinearLayoutManager scriptManager =
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        scriptRecycler.setLayoutManager(scriptManager);
        scriptRecycler.setAdapter(scriptAdapter);
    }

    /**
     * Routes each click by view id. Ids not listed fall through and do nothing.
     */
    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (isToMain) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
            case R.id.ll1:
                KnightMallActivity_.intentBuilder(this)
                        .position(1).start();
                break;
            case R.id.ll2:
                ReserveRecordActivity_.intentBuilder(this)
                        .start();
                break;
            // shareDialog is null until the share bitmap has loaded, so an early tap is ignored.
            case R.id.iv_right:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.et_search:
                SearchActivity_.createIntentBuilder(this)
                        .start();
                break;
            // The three "more" links open the list screen at tab position 0, 1 or 2, matching this
            // row order, but only for a logged-in user. Otherwise the SMS login screen opens.
            case R.id.rl_more_immerse:
                if (UserSession.isLoggedIn()) {
                    AdventureListActivity_.intentBuilder(this)
                            .setPosition(0)
                            .start();
                } else {
                    LoginSmsActivity_.intent(this).start();
                }
                break;
            case R.id.rl_more_logic:
                if (UserSession.isLoggedIn()) {
                    AdventureListActivity_.intentBuilder(this)
                            .setPosition(1)
                            .start();
                } else {
                    LoginSmsActivity_.intent(this).start();
                }
                break;
            case R.id.rl_more_script:
                if (UserSession.isLoggedIn()) {
                    AdventureListActivity_.intentBuilder(this)
                            .setPosition(2)
                            .start();
                } else {
                    LoginSmsActivity_.intent(this).start();
                }
                break;
        }
    }

    public List<AdventureItemResult> immerseList = new ArrayList<>();
    public List<AdventureItemResult> logicList = new ArrayList<>();
    public List<AdventureItemResult> scriptList = new ArrayList<>();
    public CommonAdapter<AdventureItemResult> immerseAdapter, logicAdapter, scriptAdapter;

    /**
     * Requests with AdventureParam(0, 3). The subscriber hands the response to resultListener,
     * with this activity as its context.
     */
    public final void loadAdventure() {
        AdventureParam adventureParam = new AdventureParam(
                0,
                3);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(AdventureService.class)
                        .getAdventure(adventureParam),
                new BaseSubscriber<>(resultListener, this));
    }

    /**
     * Reference to the activity kept for use inside the anonymous adapters.
     */
    public Activity activity = this;

    public SubscriberOnNextListener<HttpResult<AdventureResult>> resultListener = t -> onResult(t);

    /**
     * renderResult is given renderAdventure as a callback. The check deciding whether that
     * callback runs lives in ResultUtil.
     */
    private void onResult(HttpResult<AdventureResult> t) {
        ResultUtil.renderResult(this, t, () -> renderAdventure(t));
    }

    /**
     * Builds the banner from the getHuandeng image urls in order, pushes each section into its
     * adapter, and finally prepares sharing. For example, two banner entries give a two-page
     * carousel with two indicator marks.
     */
    private void renderAdventure(HttpResult<AdventureResult> t) {
        adventureResult = t.getData();

        //轮播图
        List<BannerResult> bannerResults = adventureResult.getHuandeng();
        List<String> bannerUrls = new ArrayList<>();
        for (BannerResult bannerResult : bannerResults) {
            bannerUrls.add(bannerResult.getImage());
        }
        banner.setAdapter(new ImageBannerAdapter(bannerUrls, AdventureActivity.this))
                .addBannerLifecycleObserver(this) //添加生命周期观察者
                .setIndicator(new RectangleIndicator(AdventureActivity.this));

        // addAll appends rather than replaces, so each handled response adds to what the list
        // already holds.
        immerseList.addAll(adventureResult.getHudong());
        immerseAdapter.setData(immerseList);
        logicList.addAll(adventureResult.getYizhi());
        logicAdapter.setData(logicList);
        scriptList.addAll(adventureResult.getJuben());
        scriptAdapter.setData(scriptList);

        setupShare();
    }

    public ShareParams shareParams = new ShareParams();

    /**
     * Sets the title, text, type 3 and page url right away. It then loads the first banner image
     * in the background, and the dialog is created only when that bitmap arrives.
     */
    public final void setupShare() {
        shareParams.setTitle("冒险家");
        shareParams.setText("星途冒险家");
        shareParams.setShareType(3);
        String url = "https://h5.adventure.example/adventure?classifyId=797";
        shareParams.setUrl(url);

        ImageUtils2.loadBitmap(this,
                adventureResult.getHuandeng().get(0).getImage(),
                b -> onShareImageLoaded(b));
    }

    /**
     * Runs when the bitmap is ready. A new dialog replaces any earlier one and carries the same
     * shareParams object.
     */
    private void onShareImageLoaded(Bitmap b) {
        shareParams.setImageData(b);
        shareDialog = new ShareDialog(AdventureActivity.this, shareParams);
    }
}
