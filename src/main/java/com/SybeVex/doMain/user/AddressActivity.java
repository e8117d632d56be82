/*
 * Shows the signed-in user's delivery addresses as a paged list, ten per request, with
 * pull-to-refresh and load-more. The list reloads from page 1 on every onResume, so changes made
 * in the add/edit screen appear on return. Each row can open the edit screen, become the default
 * or be deleted; both of those requests share one result listener, which on success calls
 * autoRefresh and so runs onRefresh to reload from page 1. When opened with the "from" value
 * "OrderConfirmActivity", tapping a row returns that address to the caller and closes.
 */
package com.SybeVex.doMain.user;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.param.SetDefaultParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressActivity extends BaseActivity {

    /**
     * Filled from the "from" intent extra; only the value "OrderConfirmActivity" changes row taps
     * into returning the chosen address.
     */
    public String from;

    public TextView titleText;

    public TextView rightText;


    public ImageView dashImage;


    public SmartRefreshLayout refreshLayout;

    public MultiStateView stateView;

    public RecyclerView recyclerView;


    /**
     * Reference to this activity, used inside the adapter where `this` would mean the adapter.
     */
    public Activity activity=this;

    /**
     * Backing list handed to the adapter; cleared on resume and refresh, then each loaded page is
     * appended to it.
     */
    public List<AddAddressParam> addresses = new ArrayList<>();


    /**
     * Page number sent with a fixed size of 10; reset to 1 on resume and refresh, increased by one
     * on load-more.
     */
    public int page = 1;


    public CommonAdapter<AddAddressParam> adapter;

    public void onViewClick(View view) {
        int id = view.getId();
        if (id != R.id.ll_back) {
            if (id == R.id.tv_right) {
                // Opens the add screen with no extra, which is how adding differs from editing.
                AddAddressActivity_.createIntentBuilder(this).start();
            }
        } else {
            finish();
        }
    }

    /**
     * Loads no data itself; the first request is sent from onResume.
     */
    public void init() {
        initView();
        checkNetwork();
    }

    public void initView() {
        titleText.setText("收货地址");
        rightText.setText("添加地址");
        rightText.setVisibility(View.VISIBLE);
        dashImage.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this::onRefresh);

        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter = new CommonAdapter<AddAddressParam>(this, R.layout.item_address_list, addresses) {
            @Override
            public void convert(ViewHolder holder, AddAddressParam addAddressParam) {

                holder.setText(R.id.tv_name_phone, addAddressParam.getReceiveName() +
                        "      " + addAddressParam.getReceivePhone());

                holder.setText(R.id.tv_address, addAddressParam.getReceiveAdress() +
                        addAddressParam.getAddress());

                // The box is ticked only when ifDefault is exactly "1"; any other value shows it
                // unticked.
                holder.setChecked(R.id.checkbox, addAddressParam.getIfDefault().equals("1"));

                holder.setOnClickListener(R.id.tv_edit, view -> editAddress(addAddressParam, view));
                holder.setOnClickListener(R.id.checkbox, view -> setDefault(addAddressParam, view));
                holder.setOnClickListener(R.id.tv_delete, view -> deleteItem(addAddressParam, view));
                holder.getConvertView().setOnClickListener(view -> onItemClick(addAddressParam, view));
            }

            private void editAddress(AddAddressParam addAddressParam, View view) {
                AddAddressActivity_.IntentBuilder_ builder =
                        AddAddressActivity_.createIntentBuilder( activity);
                // Editing reuses the add screen, passing the row's object under the
                // "addressResult" extra.
                builder.extra("addressResult", addAddressParam);
                builder.start();
            }

            private void setDefault(AddAddressParam addAddressParam, View view) {
                // Tapping the checkbox always makes the row the default, even if it is already
                // ticked; there is no unset path.
                setDefaultAddress(addAddressParam);
            }

            private void deleteItem(AddAddressParam addAddressParam, View view) {
                deleteAddress(addAddressParam.getReceiveId());
            }

            private void onItemClick(AddAddressParam item, View view) {

                //从确认订单页进入时，返回所选地址
                if (!TextUtils.isEmpty(from) && from.equals("OrderConfirmActivity")) {
                    // Result code 2000 with the address under "address"; when opened from
                    // elsewhere a row tap does nothing.
                    setResult(2000, new Intent().putExtra("address", item));
                    finish();
                }
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before loading so the returned first page replaces the list instead of being
        // appended after old rows.
        page = 1;
        addresses.clear();
        loadAddresses();

    }


    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }



    /**
     * Receives each page of the list; the success path ends in showAddresses.
     */
    public SubscriberOnNextListener<HttpResult<Data<AddAddressParam>>> addressListListener = this::onAddressListLoaded;

    /**
     * Shared by set-default and delete; success triggers a full reload rather than editing the
     * list locally.
     */
    public SubscriberOnNextListener<HttpResult> actionResultListener = this::onActionResult;


    public void setDefaultAddress(AddAddressParam item) {
        // The flag is set on the local object before the whole object is sent to addressEdit; the
        // list is then re-read from the server on success.
        item.setIfDefault("1");
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).addressEdit(item),
                new BaseSubscriber(actionResultListener, this));

    }


    public void deleteAddress(String receiveId) {
        // The receive id is wrapped in a SetDefaultParam to form the delete request body.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).delAddress(new SetDefaultParam(receiveId)),
                new BaseSubscriber(actionResultListener, this));
    }


    public void loadAddresses() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getAddressList(page, 10),
                new BaseSubscriber(addressListListener, this));
    }


    //下拉刷新
    private void onRefresh(RefreshLayout refreshEvent) {
        page = 1;
        addresses.clear();
        // Notified before the request so the RecyclerView drops rows for items no longer in the
        // cleared list while the request runs.
        adapter.notifyDataSetChanged();
        loadAddresses();
    }

    //上拉加载
    private void onLoadMore(RefreshLayout refreshEvent) {
        // The page advances before the request, so the next ten items are asked for and appended
        // by showAddresses.
        page++;
        loadAddresses();
    }

    private void onAddressListLoaded(HttpResult result) {
        // showAddresses runs only as the success callback passed to ResultUtil.renderResult.
        ResultUtil.renderResult(this, refreshLayout, result, () -> showAddresses(result));
    }


    private void onActionResult(HttpResult result) {
        // On success finishRefresh calls autoRefresh, which fires onRefresh and reloads from page
        // 1.
        ResultUtil.renderResult(this, result, this::finishRefresh);
    }

    private void showAddresses(HttpResult result) {
        List<AddAddressParam> daa = ((Data<AddAddressParam>) result.getData()).getList();
        //去掉自提地址
        for (Iterator<AddAddressParam> iterator = daa.iterator(); iterator.hasNext(); ) {
            AddAddressParam object = iterator.next();
            if (object.getLabel().equals("自提"))
                iterator.remove();
        }

        // EMPTY is shown only when nothing is loaded yet and this page adds nothing; for example,
        // page 1 with 10 rows followed by an empty page 2 stays in CONTENT.
        if (addresses.isEmpty() && daa.isEmpty())
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            addresses.addAll(daa);
            adapter.setData(addresses);
        }

    }

    private void finishRefresh() {
        // Triggers the refresh listener, that is onRefresh, instead of calling loadAddresses
        // directly.
        refreshLayout.autoRefresh();
    }
}
