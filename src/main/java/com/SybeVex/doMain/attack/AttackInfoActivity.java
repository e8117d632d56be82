/*
 * Shows one knight's strategy page in an embedded web view and fills the title bar and share sheet
 * from a separate API lookup of the same knight. init first runs initView, which styles the status
 * bar, hides the dash icon and loads the page built from knightId, and then runs loadKnight, which
 * requests the knight record. The response goes to resultListener, then through
 * ResultUtil.renderResult to showKnight. showKnight sets the title and share fields, and a later
 * image callback builds the share dialog.
 */
package com.SybeVex.doMain.attack;

import me.jingbin.web.OnByWebClientCallback;

import me.jingbin.web.ByWebView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.KnightInfoParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.KnightInfoItemResult;
import com.SybeVex.http.result.KnightInfoResult;
import com.SybeVex.http.service.KnightApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;

import app.common.ImageUtils2;
import app.common.LoadingDialogManager;
import app.dialog.ShareDialog;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 攻略详情
 */
public class AttackInfoActivity extends BaseActivity {
    /**
     * Layout views. initView and showKnight use them without null checks, so they must be assigned
     * before init runs.
     */
    public TextView titleView;
    public ImageView shareButton;
    public ImageView dashButton;
    public LinearLayout containerLayout;

    /**
     * Read by the page URL, the share URL and the API request. As an int field it is 0 until
     * assigned.
     */
    public int knightId;

    /**
     * Kept so the anonymous web callback can hand the activity to LoadingDialogManager.
     */
    public Activity activity = this;
    /**
     * Assigned only in setShareImage, so a share tap before the knight image arrives does nothing.
     */
    public ShareDialog shareDialog;
    /**
     * Filled in two stages: the text fields in showKnight, the image data later in setShareImage.
     */
    public ShareParams shareParams = new ShareParams();
    public OnByWebClientCallback webClient = new OnByWebClientCallback() {

        // 页面加载完成
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LoadingDialogManager.dismissIfTagMatches(activity);
        }

        // 页面开始加载
        @Override
        public void onPageStarted(WebView view, String str, Bitmap bitmap) {
            super.onPageStarted(view, str, bitmap);
            // Each page start shows the loading dialog, and onPageFinished dismisses it with the
            // same activity as the tag.
            LoadingDialogManager.show(activity);
        }
    };

    /**
     * The raw cast changes only the static type. handleResult receives the same object.
     */
    public SubscriberOnNextListener<HttpResult<HttpResult<KnightInfoResult>>> resultListener = result -> {
        handleResult((HttpResult) result);
    };

    private void handleResult(HttpResult<HttpResult<KnightInfoResult>> result) {
        // applyKnight is passed as a callback instead of being called here, so
        // ResultUtil.renderResult decides whether it runs.
        ResultUtil.renderResult(this, result, () -> applyKnight(result));
    }

    private void applyKnight(HttpResult<HttpResult<KnightInfoResult>> result) {
        // The knight is two HttpResult levels deep: the outer getData gives the inner HttpResult,
        // and its getData gives the KnightInfoResult.
        showKnight(result.getData().getData().getKnight());
    }

     /** 设置分享图标 */
    private void setShareImage(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        // The dialog is built after the image data is set, so it carries the picture. Each call
        // replaces the previous dialog.
        shareDialog = new ShareDialog(this, shareParams);
    }

    /**
     * 获取攻略数据
     */
    public void loadKnight() {
        KnightInfoParam param = new KnightInfoParam(knightId);
        KnightApiService service = BaseServiceUtil.createService(KnightApiService.class);
        // The reply arrives asynchronously at resultListener through BaseSubscriber. Nothing here
        // waits for it.
        BaseModel.sendRequest(this, service.getKnightById(param), new BaseSubscriber<>(resultListener, this));
    }

    public void onViewClick(View view) {
        // Only the share icon and the back view are handled. Any other id passes through with no
        // effect.
        switch (view.getId()) {
            case R.id.iv_right:
                if (shareDialog != null)
                    shareDialog.show();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    public void init() {
        // initView reads the bound views and knightId, so both must already be in place when init
        // is called.
        initView();
        loadKnight();
    }

    public void initView() {
        // 状态栏设置
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.color2A);
        bar.init();

        shareButton.setImageResource(R.mipmap.share_blue);
        dashButton.setVisibility(View.GONE);

        // For knightId 12 the query reads knightId=12&classifyId=7680&type=1. The shared link in
        // showKnight differs only in type=2.
        String url = "https://wx.site.example/attack-info?knightId=" + knightId + "&classifyId=7680&type=1";
        ByWebView.Builder builder = ByWebView.with(this);
        // The web view fills containerLayout. If the load fails, by_load_url_error is shown with
        // the given text.
        builder.setWebParent(containerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setOnByWebClientCallback(webClient);
        builder.setErrorLayout(R.layout.by_load_url_error, "无法打开网页");
        builder.loadUrl(url);
    }

    public final void showKnight(KnightInfoItemResult knight) {
        // The knight name is used both as the visible title and as the share title.
        titleView.setText(knight.getKnightName());
        shareParams.setTitle(knight.getKnightName());
        shareParams.setText(knight.getKnightTitle());
        shareParams.setShareType(3);
        shareParams.setUrl("https://wx.site.example/attack-info?knightId=" + knightId + "&classifyId=7680&type=2");

        // If this bitmap never loads, shareDialog stays null and the share icon stays inert.
        ImageUtils2.loadBitmap(this, knight.getImage(), bitmap -> {
            setShareImage(bitmap);
        });
    }
}
