/*
 * Shows a paged, pull-to-refresh list of adventure items for one category and opens a detail
 * screen when an item is tapped. setup wires the list and refresh listeners, then requests page 1.
 * Refresh restarts at page 1, and load-more requests the next page. Each response reaches
 * handleResult through resultListener and is appended to items, the same list the adapter was
 * built on. The view state then switches between empty and content based on the accumulated total.
 */
package app.adventure;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.doMain.adventure.AdventureDetailActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AdventureParam;
import com.SybeVex.http.result.AdventureItemResult;
import com.SybeVex.http.result.Data;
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
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.GsonUtils;
import app.common.NetworkStateHelper;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;
import app.lifecycle.LifecycleFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AdventureListFragment extends LifecycleFragment {

    public SmartRefreshLayout refreshLayout;
    public MultiStateView multiStateView;
    public RecyclerView recyclerView;

    public CommonAdapter<AdventureItemResult> adapter;

    /**
     * The page requested by loadData: setup and onRefresh reset it to 1, and onLoadMore increments
     * it before each request.
     */
    public int pageIndex = 1;
    public int classifyId;

    public List<AdventureItemResult> items = new ArrayList<>();

    /**
     * Passed to every BaseSubscriber created in loadData, so all pages share one result path.
     */
    public SubscriberOnNextListener<HttpResult<Data<AdventureItemResult>>> resultListener = result -> handleResult(result);

    private void onRefresh(RefreshLayout layout) {
        pageIndex = 1;
        // Clearing before the request means the reply starts a fresh list; notifyDataSetChanged
        // keeps the adapter in step with the now-empty backing list.
        items.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void onLoadMore(RefreshLayout layout) {
        // The page is incremented before the request, so after page 1 the next load-more asks for
        // page 2.
        pageIndex++;
        loadData();
    }

    private void handleResult(HttpResult<Data<AdventureItemResult>> result) {
        // A response without data is treated as an empty page instead of dereferencing null.
        List<AdventureItemResult> list = result.getData() == null ? new ArrayList<>() : result.getData().getList();
        // showResult is handed to ResultUtil as a callback rather than called directly.
        ResultUtil.renderResult(getActivity(), refreshLayout, result, list, () -> showResult(list));
    }

    private void showResult(List<AdventureItemResult> list) {
        items.addAll(list);
        // Emptiness is checked on the accumulated list. An empty first page shows the empty state,
        // while an empty later page leaves earlier items on screen in the content state.
        if (items.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
            adapter.setData(items);
        }
    }

    public final void loadData() {
        // classifyId is sent as a string; it stays 0 when the fragment has no arguments.
        AdventureParam param = new AdventureParam(classifyId + "", "", pageIndex, 10);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(AdventureService.class).getAdventureList(param),
                new BaseSubscriber(resultListener, getActivity()));
    }

    public void setup() {
        initRecyclerView();
        showLoading();
        pageIndex = 1;
        items.clear();
        loadData();
    }

    public void initRecyclerView() {
        if (getArguments() != null) {
            // Arguments without the key also give 0.
            classifyId = getArguments().getInt("classifyId", 0);
        }
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        adapter = new CommonAdapter<AdventureItemResult>(getActivity(), R.layout.item_adventure_list, items) {
            @Override
            public void convert(ViewHolder holder, AdventureItemResult item) {
                holder.setImageUrl(R.id.riv, item.getImage());
                holder.setText(R.id.tv_title, item.getMaoxianjiaName());
                TextView tvContent = holder.getView(R.id.tv_content);
                TextView tvPrice = holder.getView(R.id.tv_price);
                // The description is fixed text, indented 28dp on its first line only.
                SpanUtils.with(tvContent)
                        .append("这个游戏很神秘没有留下一点信息让我们一起探索真相吧。这个游戏很神秘没有留下一点信息")
                        .setLeadingMargin(ConvertUtils.dp2px(28), 0)
                        .create();
                // The price renders as a currency sign at 12dp followed by the bond amount at
                // 14dp.
                SpanUtils.with(tvPrice)
                        .append("¥")
                        .setFontSize(ConvertUtils.dp2px(12))
                        .append(item.getBondMoney())
                        .setFontSize(ConvertUtils.dp2px(14))
                        .create();
                // Each bind parses the item's content field as a JSON list of tags and builds a
                // new horizontal adapter for them.
                ArrayList<TagResult> tags = GsonUtils.parseList(item.getContent(), TagResult.class);
                CommonAdapter<TagResult> tagAdapter = new CommonAdapter<TagResult>(getActivity(), R.layout.item_shape, tags) {

                    @Override
                    public void convert(ViewHolder holder, TagResult item) {
                        // Tags longer than three characters are cut to two characters plus an
                        // ellipsis. For example, a four-character tag shows its first two
                        // characters and "...", while a three-character tag is shown whole.
                        holder.setText(R.id.tv_tag, item.getTag().length() > 3 ? item.getTag().substring(0, 2)+"..." : item.getTag());
                        holder.setBackgroundColor(R.id.bsv, ColorUtils.string2Int(item.getColor()));
                    }
                };
                holder.setRecyclerView(R.id.rv_shape, new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false), tagAdapter);
                holder.getConvertView().setOnClickListener(v -> onItemClick(item, v));
            }
        };
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void onItemClick(AdventureItemResult item, View view) {
        // The detail screen receives only the item's id, not the item itself.
        AdventureDetailActivity_.intentBuilder(getActivity()).setId(item.getMaoxianjiaId()).start();
    }

    public void showLoading() {
        // Hands the activity and the state view to NetworkStateHelper for its offline check;
        // AdventureFragment overrides this to run it on a background executor.
        NetworkStateHelper.showErrorIfOffline(getActivity(), multiStateView);
    }
}
