/*
 * Shows one reservation in detail. init first sets up the status bar, the title and a horizontal
 * tag strip, then requestDetail sends reserveId to the reserve-detail service. The reply reaches
 * detailListener and onDetailResult, then goes through ResultUtil.renderResult to fillDetail,
 * which writes every view, replaces the tag list and draws a QR code for the order. The view
 * fields and reserveId are public and must be assigned before init runs; ReserveDetailActivity_
 * fills them from the layout and the "id" extra.
 */
package com.SybeVex.doMain.user.reserve;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.QRCodeBean;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.ReserveDetailParam;
import com.SybeVex.http.result.AdventureReserveResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.TagResult;
import com.SybeVex.http.service.AdventureService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约详情
 */
public class ReserveDetailActivity extends BaseActivity {

    public TextView titleText;

    public ImageView dashImage;

    public RoundedImageView avatarImage;

    public TextView nameText;

    public TextView priceText;

    public TextView numberText;

    public TextView durationText;

    public TextView contentText;

    public RecyclerView tagList;

    public TextView dateText;

    public TextView sessionText;

    public TextView personNumberText;

    public TextView userText;

    public ImageView qrCodeImage;

    public TextView costText;

    public TextView orderIdText;

    public TextView timeText;

    /**
     * Reservation key sent in ReserveDetailParam; as an int field it is 0 unless assigned before
     * requestDetail runs.
     */
    public int reserveId;


    /**
     * Starts empty and is the list the adapter is built with; fillDetail points this field at the
     * parsed list and hands that same list to tagAdapter.setData.
     */
    public List<TagResult> tags = new ArrayList<>();
    public CommonAdapter<TagResult> tagAdapter;


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * initView must come first: the request's callback fills the views and calls tagAdapter, which
     * only exists after initView.
     */
    public void init() {
        initView();
        requestDetail();
    }

    public void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorC9);
        immersionBar.init();
        titleText.setText("预约详情");
        dashImage.setVisibility(View.GONE);

        tagAdapter = new CommonAdapter<TagResult>(this, R.layout.item_shape, tags) {

            @Override
            public void convert(ViewHolder viewHolder, TagResult tagResult) {
                // Tags longer than three characters show their first two plus "...", so "ABCD"
                // shows "AB..." while "ABC" shows whole.
                viewHolder.setText(R.id.tv_tag, tagResult.getTag().length() > 3 ? tagResult.getTag().substring(0, 2) + "..." : tagResult.getTag());
                // The tag's colour string is turned into a colour int by ColorUtils.string2Int and
                // painted on the bsv view.
                viewHolder.setBackgroundColor(R.id.bsv, ColorUtils.string2Int(tagResult.getColor()));
            }
        };
        // Horizontal and not reversed, so tags run left to right in one row.
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tagList.setLayoutManager(llm);
        tagList.setItemAnimator(new DefaultItemAnimator());
        tagList.setAdapter(tagAdapter);
    }


    public SubscriberOnNextListener<HttpResult<AdventureReserveResult>> detailListener = httpResult -> onDetailResult(httpResult);

    private void onDetailResult(HttpResult httpResult) {
        // fillDetail is passed as a callback to ResultUtil.renderResult, so the views are only
        // filled through that helper.
        ResultUtil.renderResult(this, httpResult, () -> fillDetail(httpResult));
    }

    private void fillDetail(HttpResult httpResult) {
        // Unchecked cast: the response data must be an AdventureReserveResult, or a
        // ClassCastException is thrown here.
        AdventureReserveResult result = (AdventureReserveResult) httpResult.getData();
        ImageUtils2.loadImageForActivity(this, result.getMaoxianjiaInfo().getImage(), avatarImage);
        nameText.setText(result.getMaoxianjiaInfo().getMaoxianjiaName());
        priceText.setText("¥" + result.getChangciInfo().getPrice());
        numberText.setText("人数：" + result.getOrderNumber());
        durationText.setText("时长：" + result.getChangciInfo().getTotleTime());
        // The address gets a 28 dp indent on its first line only (the rest margin is 0), converted
        // to pixels by ConvertUtils.dp2px.
        SpanUtils.with(contentText)
                .append(result.getMaoxianjiaInfo().getActivityAddr())
                .setLeadingMargin(ConvertUtils.dp2px(28), 0)
                .create();
        // The tags arrive as a JSON array inside the remark field and are parsed into TagResult
        // objects.
        tags = GsonUtils.parseList(result.getMaoxianjiaInfo().getRemark(), TagResult.class);
        tagAdapter.setData(tags);
        dateText.setText("预约日期：" + result.getChangciInfo().getStartTime());
        // Start and end are split on spaces and element 1 of each is joined, so "A 10:00" and "B
        // 12:00" give "10:00 - 12:00"; a value with no space makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        String[] times1 = result.getChangciInfo().getStartTime().split(" ");
        String[] times2 = result.getChangciInfo().getEndTime().split(" ");
        String time = times1[1] + " - " + times2[1];
        sessionText.setText("预约场次：" + time);
        personNumberText.setText("预约人数：" + result.getOrderNumber());
        // Name and phone are joined with no separator between them.
        userText.setText(result.getName() + result.getPhone());

        String token = SPUtils.getInstance().getString("token");
        // The QR payload is the JSON of a QRCodeBean holding the stored token, the literal "2" and
        // the order id as text.
        QRCodeBean qrCodeBean = new QRCodeBean(token, "2", result.getOrderId() + "");
        String code = GsonUtils.toJson(qrCodeBean);
        // Encoded synchronously on the calling thread at a size of 200 pixels.
        Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(code, 200);
        qrCodeImage.setImageBitmap(qrCodeBitmap);

        double price = AppStringUtils.toDouble(result.getChangciInfo().getPrice());
        // The total is the person count times the session price, computed in decimal. For
        // example, 3 × 12.5 shows "37.5", and a whole result shows "36.0".
        costText.setText("实付金额：¥" + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(result.getOrderNumber())).toPlainString());

        orderIdText.setText("订单编号：" + result.getOrderId());
        timeText.setText("提交时间：" + result.getCreateTime());
    }

    /**
     * Builds the AdventureService call for reserveId and sends it through BaseModel;
     * BaseSubscriber delivers the reply to detailListener. Calling it again sends a new request
     * and refills every view.
     */
    public final void requestDetail() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(AdventureService.class).reserveDetail(new ReserveDetailParam(reserveId)),
                new BaseSubscriber(detailListener, this));
    }
}
