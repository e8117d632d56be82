/*
 * Shows the tracking history of one shipped order. initView fills the header from trackParam and
 * skuInfo and sets up an adapter over the shared tracks list. requestTracks then asks
 * PayApiService for track entries by deliver form id and express company, and onResult hands
 * loadTracks to ResultUtil.renderResult to append them. Both fields must be assigned before init()
 * runs, because initView and requestTracks dereference them.
 */
package com.SybeVex.doMain.user.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.OrderTrackParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.Track;
import com.SybeVex.http.service.PayApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.ImageUtils2;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪页面
 */
public class OrderTrackActivity extends BaseActivity {

    public TextView titleView;

    public RoundedImageView imageView;
    public TextView expressView;

    public TextView chargePhoneView;

    public TextView itemCountView;

    public TextView deliverFormIdView;

    public RecyclerView trackRecycler;

    public ItemAdapter<Track> adapter;

    public OrderTrackParam trackParam;

    public SkuInfoResult skuInfo;

    /**
     * The adapter's convert and loadTracks work on this same list instance, so rows always reflect
     * its current contents.
     */
    public List<Track> tracks = new ArrayList<>();

    /**
     * HTTP
     */
    public SubscriberOnNextListener<HttpResult<List<Track>>> onNextListener = this::onResult;

    private void onResult(HttpResult result) {
        // loadTracks is passed as the callback to ResultUtil.renderResult rather than being called
        // directly.
        ResultUtil.renderResult(this, result, () -> loadTracks(result));
    }

    private void loadTracks(HttpResult result) {
        List<Track> data = (List<Track>) result.getData();
        // Appends without clearing, so entries from repeated requests accumulate in the list.
        tracks.addAll(data);
        adapter.setData(tracks);
    }

    public void requestTracks() {
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(PayApiService.class)
                        .orderTrack(trackParam.getDeliverFormid(), trackParam.getExpress()),
                new BaseSubscriber<>(onNextListener, this));
    }

    /**
     * 监听返回键
     * @param view  视图
     */
    public void onBackClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        }
    }


    public void init() {
        // initView must come first because it creates the adapter that loadTracks calls setData
        // on.
        initView();
        requestTracks();
    }

    public void initView() {
        // 状态栏设置
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);

        immersionBar.statusBarColor(R.color.colorFb1);
        immersionBar.init();

        titleView.setText("订单跟踪");
        ImageUtils2.loadImageForActivity(this, skuInfo.getImage(), imageView);
        itemCountView.setText(skuInfo.getNumber() + "件商品");
        expressView.setText(trackParam.getExpress());
        deliverFormIdView.setText(trackParam.getDeliverFormid());
        chargePhoneView.setText(trackParam.getChargePersonPhone());


        // The adapter reads its rows from the tracks field, not from a private copy.
        adapter = new ItemAdapter<Track>(this, R.layout.item_order_status_desc, tracks) {
            @Override
            public void convert(ViewHolder holder, int position) {
                Track track = tracks.get(position);
                holder.setText(R.id.tv_station, track.getReason());
                holder.setText(R.id.tv_time, track.getTime());

                // The first row gets the blue marker, every other row the gray one, and the
                // connecting line is hidden only on the last row. With three tracks, row 0 is blue
                // with a line, row 1 gray with a line, and row 2 gray without.
                if (position == 0) {
                    holder.setImageResource(R.id.iv_progress, R.mipmap.circlr_blue);
                } else {
                    holder.setImageResource(R.id.iv_progress, R.mipmap.circle_gray);
                }
                if (position + 1 == tracks.size()) {
                    holder.setVisible(R.id.tv_line, false);
                } else {
                    holder.setVisible(R.id.tv_line, true);
                }
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        trackRecycler.setLayoutManager(manager);
        trackRecycler.setItemAnimator(new DefaultItemAnimator());
        trackRecycler.setAdapter(adapter);

    }
}
