/*
 * Shows an info page in an embedded web view, builds a share dialog from a description fetched
 * over HTTP, and sends the user to a mall screen, or to SMS login if not logged in, when they
 * choose to buy. init() builds the web view and starts the description request at once. The
 * reply's first image is loaded as a bitmap, and shareDialog is created only after it arrives, so
 * the share icon does nothing until then. A purchase can start from two views or from the page's
 * script through KnightOrderBridge, and every path ends in buy().
 */
package com.SybeVex.doMain.attack;

import me.jingbin.web.OnByWebClientCallback;

import me.jingbin.web.ByWebView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ImageUtils2;
import app.common.LoadingDialogManager;
import app.common.UserSession;
import app.dialog.ShareDialog;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductDescResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 御击简介
 */
public class AttackBlurbActivity extends BaseActivity {

    /**
     * Kept so the anonymous web callback below can pass this activity to LoadingDialogManager.
     */
    public Activity activity = this;
    public TextView titleText;
    public ImageView shareIcon;
    public ImageView rightIcon1;
    public ImageView dashIcon;
    public LinearLayout container;
    public ShareDialog shareDialog;
    /**
     * Filled in two stages: the texts and link in showDescription(), then the image in
     * prepareShare().
     */
    public ShareParams shareParams = new ShareParams();
    public OnByWebClientCallback webViewClient = new OnByWebClientCallback() {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // The loading dialog appears at each page start and is removed at each finish through
            // dismissIfTagMatches with the same activity.
            LoadingDialogManager.show(activity);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LoadingDialogManager.dismissIfTagMatches(activity);
        }
    };
    public SubscriberOnNextListener<HttpResult<ProductDescResult>> resultParam = result -> onProductResult(result);

    public void init() {
        initView();
        loadDescription();
    }

    public void initView() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.color2A);
        bar.init();

        titleText.setText("御击简介");
        rightIcon1.setImageResource(R.mipmap.location1);
        shareIcon.setImageResource(R.mipmap.share_blue);
        dashIcon.setVisibility(View.GONE);

        ByWebView.Builder builder = ByWebView.with(this);
        builder.setWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setOnByWebClientCallback(webViewClient);
        builder.setErrorLayout(R.layout.by_load_url_error, "无法打开网页");
        // The page's script reaches KnightOrderBridge under the name "injectedObject".
        builder.addJavascriptInterface("injectedObject", new KnightOrderBridge());
        // The page shown here uses type=1, while the shared link set in showDescription() uses
        // type=2.
        builder.loadUrl("https://h5.site.example/attack-blurb?classifyId=7682&type=1");
    }

    public void loadDescription() {
        DressApiService service = BaseServiceUtil.createService(DressApiService.class);
        // The request arguments are fixed, and the reply only feeds sharing, not the web content.
        BaseModel.sendRequest(this, service.getDressDesc("1067", "0", "6067"), new BaseSubscriber(resultParam, this));
    }

    private void onProductResult(HttpResult<ProductDescResult> result) {
        ResultUtil.renderResult(this, result, () -> showDescription(result));
    }

    private void showDescription(HttpResult<ProductDescResult> result) {
        ProductDescResult desc = result.getData();
        shareParams.setTitle("御击简介");
        shareParams.setText("“御击”是一项使用安全模拟兵器进行格斗的娱乐运动项目，分单挑决斗、多人对战、攻城、夺宝、护送等多种玩法。可模拟古代刀、剑、枪、斧、弓箭等各种兵器，使用PVC、海绵、尼龙等新型材料制作的安全道具与护具，辅以科学的训练方法与技术规范，对于青少年身体健康、知识增长和智力提高都有积极良好的促进作用");
        shareParams.setShareType(3);
        shareParams.setUrl("https://h5.site.example/attack-blurb?classifyId=7682&type=2");
        // Only the first image is used, and the dialog is built in the bitmap callback.
        ImageUtils2.loadBitmap(this, desc.getImages()[0], bitmap -> prepareShare(bitmap));
    }

    private void prepareShare(Bitmap bitmap) {
        shareParams.setImageData(bitmap);
        shareDialog = new ShareDialog(this, shareParams);
    }

    public void onClick7(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_right:
                // Null until prepareShare() has run, so a tap before then is ignored.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            // The location icon and the buy button both lead to buy().
            case R.id.iv_right1:
            case R.id.iv_buy:
                buy();
                break;
        }
    }

    public final void buy() {
        // A user who is not logged in goes to SMS login instead of the mall.
        if (UserSession.isLoggedIn()) {
            KnightMallActivity_.intentBuilder(this).start();
        } else {
            LoginSmsActivity_.intent(this).start();
        }
    }

    public class KnightOrderBridge {

        @JavascriptInterface
        public void sureKnightOrder() {
            onKnightOrderSure(AttackBlurbActivity.this);
        }
    }

    /**
     * Static helper that lets the inner bridge call buy() on the given activity.
     */
    public static void onKnightOrderSure(AttackBlurbActivity that) {
        that.buy();
    }
}
