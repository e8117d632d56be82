/*
 * Lists system notices ten per page, with pull-to-refresh, load-more, a "read all" action and
 * swipe-to-delete. Unread rows show a red dot; tapping one sends a mark-read request and, on
 * success, flips the local flag and opens the notice in BrowseWebActivity, while read rows open at
 * once. Mark-read and delete store the row index in the shared position field, and their result
 * handlers act on whatever index is stored there. Read-all success calls autoRefresh, which
 * reloads from page 1.
 */
package com.SybeVex.doMain.user;

import androidx.recyclerview.widget.DefaultItemAnimator;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.web.BrowseWebActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.HttpParam;
import com.SybeVex.http.param.NoticeParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.MessageResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.NetworkStateHelper;
import app.common.WebContentUtil;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    public TextView titleText;

    public TextView rightText;


    public ImageView dashImage;


    public SmartRefreshLayout refreshLayout;

    public MultiStateView stateView;
    public RecyclerView recyclerView;


    public ItemAdapter<MessageResult> adapter;

    /**
     * This activity, used where code inside the adapter needs the activity.
     */
    public Activity activity = this;

    /**
     * Backing list shared with the adapter; convert reads rows from it by position.
     */
    public List<MessageResult> messages = new ArrayList<>();


    /**
     * Page number sent with a fixed size of 10; reset to 1 on refresh and increased by one on
     * load-more.
     */
    public int page = 1;

    /**
     * Row index stored by the most recent markRead or removeNotice2 call; read later by
     * markItemRead and removeItem.
     */
    public int position;

    /**
     * Receives the notice content passed to markRead, not an id; markItemRead opens it.
     */
    public String noticeId;


    public void onViewClick(View view) {
        int id = view.getId();
        if (id != R.id.ll_back) {
            if (id == R.id.tv_right) {
                readAll();
            }
        } else {
            finish();
        }
    }

    /**
     * Unlike the address screen, the first page loads here, once per creation, not on each resume.
     */
    public void init() {
        initView();
        checkNetwork();
        loadMessages();
    }

    public void initView() {
        titleText.setText("系统消息");
        rightText.setText("全部已读");
        rightText.setVisibility(View.VISIBLE);
        dashImage.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(this::onRefresh);

        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        adapter = new ItemAdapter<MessageResult>(this, R.layout.item_message, messages) {


            @Override
            public void convert(ViewHolder holder, int position) {
                MessageResult item = messages.get(position);
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_message_tittle, item.getNoticeTitle());
                // The row's swipe container, closed before the delete request so the row is not
                // left open.
                SwipeRevealLayout srl = (SwipeRevealLayout) holder.getConvertView().findViewById(R.id.srl);

                holder.setOnClickListener(R.id.tv_delete, view -> onRemoveClick(srl, item, position, view));

                // Only an ifRead of exactly "0" counts as unread; such rows get the dot and the
                // mark-read click, all others open directly.
                if (item.getIfRead().equals("0")) {
                    holder.setVisible(R.id.tv_circle_red, true);
                    holder.setOnClickListener(R.id.rl_container, view -> onMarkReadClick(item, position, view));

                } else {
                    holder.setVisible(R.id.tv_circle_red, false);
                    holder.setOnClickListener(R.id.rl_container, view -> onOpenClick(item, view));
                }

            }

            private void onRemoveClick(SwipeRevealLayout srl, MessageResult item, int position, View view) {
                srl.close(true);
                removeNotice2(item.getNoticeId(), position);
            }

            private void onMarkReadClick(MessageResult item, int position, View view) {
                // The id goes to the request, while the content is kept for opening once the
                // request succeeds.
                markRead(item.getNoticeId(), position, item.getNoticeContent());
            }

            private void onOpenClick(MessageResult item, View view) {
                openDetail(item.getNoticeContent());
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    public void checkNetwork() {
        NetworkStateHelper.showErrorIfOffline(this, stateView);
    }

    public SubscriberOnNextListener<HttpResult<Data<MessageResult>>> messageListListener = this::onMessageListLoaded;

    public SubscriberOnNextListener<HttpResult> markReadListener = this::onMarkReadResult;
    public SubscriberOnNextListener<HttpResult> readAllListener = this::onReadAllResult;

    public SubscriberOnNextListener<HttpResult> removeListener = this::onRemoveResult;


    public final void readAll() {
        // Success reloads the list instead of flipping each row's flag locally.
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).readAllNotice(),
                new BaseSubscriber(readAllListener, this));
    }


    public final void markRead(String id, int position, String noticeId) {
        // Stored so onMarkReadResult knows which row to update and what to open.
        this.position = position;
        this.noticeId = noticeId;
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).readNotice(new NoticeParam(id)),
                new BaseSubscriber(markReadListener, this));
    }

    public final void removeNotice2(String id, int position) {
        this.position = position;
        // Unlike readNotice, the delete body is wrapped in an HttpParam around the NoticeParam.
        HttpParam<NoticeParam> httpParam = new HttpParam<>(new NoticeParam(id));
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).removeNotice(httpParam),
                new BaseSubscriber(removeListener, this));

    }


    public final void loadMessages() {
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getMessageList(page, 10),
                new BaseSubscriber(messageListListener, this));
    }


    //下拉刷新
    private void onRefresh(RefreshLayout refreshEvent) {
        page = 1;
        messages.clear();
        // Notified before loading so the RecyclerView drops rows for items no longer in the
        // cleared list.
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    //上拉加载
    private void onLoadMore(RefreshLayout refreshEvent) {
        page++;
        loadMessages();
    }

    private void onMessageListLoaded(HttpResult result) {
        // The page list is taken out before renderResult, which also receives it alongside the
        // callback.
        List<MessageResult> daa = ((Data<MessageResult>) result.getData()).getList();
        ResultUtil.renderResult(this, refreshLayout, result, daa, () -> showMessages(daa));
    }


    private void onMarkReadResult(HttpResult result) {
        // Local read state changes only after the server confirms success.
        ResultUtil.renderResult(this, result, this::markItemRead);
    }

    private void onReadAllResult(HttpResult result) {
        ResultUtil.renderResult(this, result, this::finishRefresh);
    }

    private void onRemoveResult(HttpResult result) {
        ResultUtil.renderResult(this, result, this::removeItem);
    }


    private void removeItem() {
        messages.remove(position);
        adapter.setData(messages);
    }

    private void showMessages(List<MessageResult> daa) {
        // EMPTY appears only when nothing was loaded before and this page adds nothing; an empty
        // later page leaves the existing rows in CONTENT.
        if (messages.isEmpty() && daa.isEmpty())
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            messages.addAll(daa);
            adapter.setData(messages);
        }

    }


    private void markItemRead() {
        // Flips the flag so the next bind hides the dot and switches the tap to opening directly.
        messages.get(position).setIfRead("1");
        adapter.setData(messages);
        // Opens the stored content after the read state is saved, so an unread notice opens only
        // after a successful mark-read.
        openDetail(noticeId);

    }


    private void finishRefresh() {
        // Fires the refresh listener, so onRefresh reloads from page 1 with the new read flags.
        refreshLayout.autoRefresh();
    }

    public final void openDetail(String url) {
        // The page built from the content is encoded with the platform default charset, then
        // Base64 without '=' padding, and passed as the "h5Url" extra.
        String enCode = Base64.encodeToString(WebContentUtil.build(url).getBytes(), Base64.NO_PADDING);

        Intent intent = new Intent(activity, BrowseWebActivity.class);
        intent.putExtra("h5Url", enCode);
        intent.putExtra("h5Title", "消息详情");
        activity.startActivity(intent);
    }
}
