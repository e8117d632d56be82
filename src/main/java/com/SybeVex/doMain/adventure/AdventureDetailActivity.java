/*
 * Shows one adventure item: banner images, name, price, tags, address, selectable sessions with
 * player count and duration, and an HTML description, plus sharing and a reserve action. init
 * builds the tag row and the session click handler once. The detail request is sent from onResume,
 * so the data is fetched again each time the screen comes back. bindDetail binds the response and
 * ends by preparing the share dialog once an image loads. Clicks on back, share and reserve go
 * through onClick3.
 */
package com.SybeVex.doMain.adventure;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.ShareParams;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.doMain.login.LoginSmsActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AdventureDetailParam;
import com.SybeVex.http.result.AdventureDetailResult;
import com.SybeVex.http.result.ChangeCiResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.TagResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.donkingliang.labels.LabelsView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import app.banner.ImageBannerAdapter;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.common.UserSession;
import app.dialog.ShareDialog;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class AdventureDetailActivity extends BaseActivity {

    public TextView titleView;
    public ImageView shareIcon;
    public ImageView dashIcon;
    public Banner banner;
    public TextView nameView;
    public TextView priceView;
    public RecyclerView tagRecycler;
    public TextView addrView;
    public TextView playerCountView;
    public TextView durationView;
    public LabelsView labelsView;
    public WebView webView;

    /**
     * Id sent in the detail request and appended to the share url. It must be set before onResume
     * runs.
     */
    public String adventureId;
    public boolean isToMain;

    public ShareDialog shareDialog;

    public void init() {
        initView();
    }

    public void initView() {
        //设置共同沉浸式样式
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.fitsSystemWindows(true);
        statusBar.statusBarColor(R.color.colorC9);
        statusBar.init();
        titleView.setText("详情");
        shareIcon.setImageResource(R.mipmap.share2);
        dashIcon.setVisibility(View.GONE);

        // Each tag shows its text on a background color parsed from its color string by
        // ColorUtils.string2Int.
        tagAdapter = new CommonAdapter<TagResult>(this,
                R.layout.item_shape, tags) {
            @Override
            public void convert(ViewHolder holder, TagResult tagResult) {
                holder.setText(R.id.tv_tag, tagResult.getTag());
                holder.setBackgroundColor(R.id.bsv, ColorUtils.string2Int(tagResult.getColor()));
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tagRecycler.setLayoutManager(linearLayoutManager);
        tagRecycler.setItemAnimator(new DefaultItemAnimator());
        tagRecycler.setAdapter(tagAdapter);

        // The listener is attached once here. setLabels in bindDetail replaces the labels but
        // keeps this listener.
        labelsView.setOnLabelClickListener((view, ocj, position) -> showPlayInfo(view, ocj, position));
    }

    /**
     * Runs after a label tap has updated the selection. Items with an empty getChangciId are
     * ignored. If no label remains selected, both lines show zero. Otherwise the tapped session's
     * values are shown; for example, min 2 and max 6 gives "2 - 6".
     */
    private void showPlayInfo(TextView view, Object ocj, int position) {
        ChangeCiResult changeCiResult = (ChangeCiResult) ocj;
        if (TextUtils.isEmpty(changeCiResult.getChangciId())) {
            return;
        }

        if (labelsView.getSelectLabels().isEmpty()) {
            playerCountView.setText("游玩人数：0人");
            durationView.setText("游玩时长：0小时");
        } else {
            playerCountView.setText("游玩人数：" + changeCiResult.getMinPerson() + " - " + changeCiResult.getMaxPerson() + "人");
            durationView.setText("游玩时长：" + changeCiResult.getTotleTime() + "小时");
        }
    }

    public List<TagResult> tags = new ArrayList<>();
    public CommonAdapter<TagResult> tagAdapter;

    public AdventureDetailResult detailResult;

    /**
     * Sent on each onResume, and each response rebinds every view.
     */
    public final void loadDetail() {
        AdventureDetailParam detailParam = new AdventureDetailParam(adventureId);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(AdventureService.class)
                        .getAdventureById(detailParam),
                new BaseSubscriber<>(resultListener, this));
    }

    public SubscriberOnNextListener<HttpResult<AdventureDetailResult>> resultListener = t -> renderDetail(t);

    private void renderDetail(HttpResult<AdventureDetailResult> t) {
        ResultUtil.renderResult(this, t, () -> bindDetail(t));
    }

    /**
     * Rebuilds the banner from the image paths in order, then fills the text fields, tags, session
     * labels and description, and prepares sharing last.
     */
    private void bindDetail(HttpResult<AdventureDetailResult> t) {
        detailResult = t.getData();

        List<AdventureDetailResult.Image> images = detailResult.getImages();
        List<String> bannerUrls = new ArrayList<>();
        for (AdventureDetailResult.Image image : images) {
            bannerUrls.add(image.getImgPath());
        }
        banner.setAdapter(new ImageBannerAdapter(bannerUrls, AdventureDetailActivity.this))
                .addBannerLifecycleObserver(this) //添加生命周期观察者
                .setIndicator(new RectangleIndicator(AdventureDetailActivity.this));
        nameView.setText(detailResult.getMaoxianjiaName());
        // The price is one span: a currency sign at 12dp followed by the amount at 14dp.
        SpanUtils.with(priceView)
                .append("¥")
                .setFontSize(ConvertUtils.dp2px(12))
                .append(detailResult.getBondMoney())
                .setFontSize(ConvertUtils.dp2px(14))
                .create();
        // remark is parsed as a JSON list of tags. The field is replaced, not appended to, so
        // repeated loads do not stack tags.
        tags = GsonUtils.parseList(detailResult.getRemark(), TagResult.class);
        tagAdapter.setData(tags);
        // The 28dp leading margin applies to the first line of the address only. Following lines
        // start at 0.
        SpanUtils.with(addrView).append(detailResult.getActivityAddr())
                .setLeadingMargin(ConvertUtils.dp2px(28), 0)
                .create();
        // Each session label is the token after the first space in the start and end strings. For
        // example, start "d 14:00" and end "d 16:00" give "14:00 - 16:00".
        for (ChangeCiResult changeCiResult : detailResult.getChangci()) {
            changeCiResult.setSession(changeCiResult.getStartTime().split(" ")[1] + " - "
                    + changeCiResult.getEndTime().split(" ")[1]);
        }
        // An empty session list gets one placeholder entry, so the label row always has something
        // to show.
        if (detailResult.getChangci().isEmpty()) {
            ChangeCiResult changeCiResult =
                    new ChangeCiResult("-1", "0",
                            "0", "0", "暂无场次");
            detailResult.getChangci().add(changeCiResult);
        }
        // Any status other than "0" disables the label and gives it the greyed outline drawable.
        labelsView.setLabels(detailResult.getChangci(), (label, position, ocj) -> {
            ChangeCiResult changeCiResult = ocj;
            if (!changeCiResult.getStatus().equals("0")) {
                label.setEnabled(false);
                label.setBackgroundResource(R.drawable.shape_stroke_c9_unable);
            }
            return changeCiResult.getSession();
        });
        // Adds an inline style to every img tag so images scale down to the WebView width. The
        // page is loaded with a null base url.
        String s = detailResult.getLookBack().replace("<img", "<img style=max-width:100%;height:auto");
        webView.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);

        setupShare();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDetail();
    }

    public void onClick3(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.ll_back:
                if (isToMain) {
                    MainActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
            case R.id.tv_reserve:
                if (UserSession.isLoggedIn()) {
                    // getSelectLabels returns label positions, so the value passed is the index of
                    // the first selected session, or -1 when none is selected.
                    int changciId = labelsView.getSelectLabels().isEmpty() ? -1 : labelsView.getSelectLabels().get(0);
                    ReserveActivity_.createIntentBuilder(this)
                            .withId(adventureId).withPosition(changciId).start();
                } else {
                    // When not logged in, opens the login screen with setToMain(false) instead of
                    // reserving.
                    LoginSmsActivity_.intent(this).setToMain(false).start();
                }
                break;
        }
    }

    public ShareParams shareParams = new ShareParams();

    /**
     * The share url carries adventureId. The thumbnail is the detail's getImage, loaded in the
     * background, and shareDialog stays null until it arrives, so share taps before then do
     * nothing.
     */
    public final void setupShare() {
        shareParams.setTitle("详情");
        shareParams.setText("冒险家详情");
        shareParams.setShareType(3);
        String url = "https://h5.adventure.example/adventure_detail?classifyId=797&maoxianjiaId=" + adventureId;
        shareParams.setUrl(url);

        ImageUtils2.loadBitmap(this,
                detailResult.getImage(),
                b -> onShareImageLoaded(b));
    }

    /**
     * Each resume reloads the data, so a fresh dialog is built here and replaces the previous one.
     */
    private void onShareImageLoaded(Bitmap b) {
        shareParams.setImageData(b);
        shareDialog = new ShareDialog(AdventureDetailActivity.this, shareParams);
    }
}
