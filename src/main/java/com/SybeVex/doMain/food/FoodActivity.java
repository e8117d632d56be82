/*
 * Shows a store's food catalogue as a two-pane linked list, with category groups on the left and
 * products under sub-category label headers on the right, beside a slide-up cart panel with
 * totals. Loading runs as a chain: loadFoodList fetches the catalogue, applyShopResult builds
 * groupedItems and hands them to linkageView, then loadCart fetches the cart and updateCartState
 * copies the quantities onto the product rows and refreshes the totals. Each cart edit (step up,
 * step down, delete, clear) sends a request whose handler calls loadCart again, so on-screen
 * counts are rebuilt from the server's cart list rather than patched locally. The store field must
 * be set before any request, because each request reads its shop id.
 */
package com.SybeVex.doMain.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.bean.MyGroupedItem;
import com.SybeVex.doMain.pay.OrderConfirmFoodActivity_;
import com.SybeVex.doMain.search.SearchActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartAddParam;
import com.SybeVex.http.param.CartDelParam;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.param.CartSelectedParam;
import com.SybeVex.http.param.ShopCart;
import com.SybeVex.http.param.SkuParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.ProductResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.ShopClassResult;
import com.SybeVex.http.result.ShopResult;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.http.service.DressApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.labels.LabelsView;
import com.kunminx.linkage.LinkageRecyclerView;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import com.makeramen.roundedimageview.RoundedImageView;

import app.common.AppStringUtils;
import app.common.GsonUtils;
import app.common.ImageUtils2;
import app.common.UserSession;
import app.dialog.adapter.CommonAdapter;
import app.dialog.adapter.ViewHolder;

import com.gyf.immersionbar.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FoodActivity extends BaseActivity {

    /**
     * These view fields are assigned from the layout by FoodActivity_.onViewChanged and stay null
     * until that runs.
     */
    public TextView titleView;

    public ImageView searchIcon;

    public TextView storeNameView;

    public LinkageRecyclerView linkageView;

    public TextView priceTotalView;

    public TextView countTotalView;

    public RecyclerView cartRecycler;

    public TextView shadeView;

    public LinearLayout cartLayout;

    public StoreResult store;

    public String classifyIds;

    /**
     * Held so that the inner callback classes can start activities and load images with this
     * screen as the context.
     */
    public Activity activity = this;
    public CommonAdapter<SkuInfoResult> skuAdapter;
    /**
     * Flat list of every cart SKU across all shops, shared as the backing list of skuAdapter and
     * read for totals, clearing and settlement.
     */
    public List<SkuInfoResult> selectedSkus=new ArrayList<>();
    /**
     * Each listener sends one kind of server response to its handler below; each is created once
     * and reused for every request of that kind.
     */
    public SubscriberOnNextListener<HttpResult<ShopResult>> shopListener = result -> onShopLoaded(result);
    /**
     * Header rows and product rows in display order; its indices are the positions that the
     * secondary list is scrolled to.
     */
    public List<MyGroupedItem> groupedItems = new ArrayList<>();
    /**
     * Top-level categories from the catalogue load; null until buildGroupedItems runs, and
     * getChildClassifyNames reads it to fill the header labels.
     */
    public List<ShopClassResult> shopClasses;
    public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener=result -> onSkusLoaded(result);
    public SubscriberOnNextListener<HttpResult> updateNumberListener=result->onCartListLoaded(result);
    public SubscriberOnNextListener<HttpResult> deleteListener=result->onCartDeleted(result);
    /**
     * Rebuilt by settle and kept as a field, because settleOrder serialises it only after the
     * server has accepted the selection.
     */
    public List<ShopCart> cartShops=new ArrayList<>();
    public List<SkuParam> skuParams=new ArrayList<>();
    public SubscriberOnNextListener<HttpResult> settleListener =result->onCartSettled(result);

    /**
     * Flattens the SKUs of all shops in the response into selectedSkus. For each product row it
     * then resets the count to zero and copies the number, id and stock from the first SKU with
     * the same product id, so a product removed from the cart drops back to zero. Header rows have
     * no info and are skipped.
     */
    private void updateCartState(HttpResult  result){
        selectedSkus.clear();
        List<Shop> datas=(List<Shop>)result.getData();
        for(Shop shop:datas){
            selectedSkus.addAll(shop.getSkus());
        }
        skuAdapter.setData(selectedSkus);
        for(MyGroupedItem di:groupedItems){
            if(di.info==null){
                continue;
            }
            di.info.setBuyCount(0);
            for(SkuInfoResult skuInfoResult:selectedSkus){
                if(skuInfoResult.getProductId().equals(di.info.getProductId())){
                    di.info.setBuyCount(skuInfoResult.getNumber());
                    // The SKU id is stored as the cart id; decreaseItem deletes by this value once
                    // the count is down to one.
                    di.info.setCartId(skuInfoResult.getSkuId());
                    di.info.setStockNumber(skuInfoResult.getStockNumber());
                    break;
                }
            }
        }
        // Redraws the product rows so that their steppers show the new counts.
        linkageView.getSecondaryAdapter().notifyDataSetChanged();
        int totalCount=0;
        double totalPrice=0;
        for(SkuInfoResult skuInfoResult:selectedSkus){
            totalCount+=skuInfoResult.getNumber();
            // Worked example: SKUs priced "12.5" x2 and "3" x1 give a count of 3 and a total of
            // 28.0. That total is passed to toBigDecimal with scale 2 and half-up rounding.
            totalPrice+=AppStringUtils.toDouble(skuInfoResult.getPrice())*skuInfoResult.getNumber();
        }
        countTotalView.setText(""+totalCount);
        priceTotalView.setText("共¥"+AppStringUtils.toBigDecimal(""+totalPrice,2,BigDecimal.ROUND_HALF_UP));
    }
    /**
     * Runs only from onCartSettled, after the server has accepted the selection built by settle.
     */
    private void settleOrder(){
        OrderConfirmFoodActivity_.intentBuilder(this).setShopCartStr(GsonUtils.toJson(cartShops)).setSettlementType("2").setSelected(1).start();
    }
    /**
     * Binds the right-hand pane: sub-category label headers and product rows, each with an
     * add/remove stepper.
     */
    public class SecondaryItemCallback implements ILinkageSecondaryAdapterConfig<MyGroupedItem.ItemInfo> {

        private void openFoodDetail(BaseGroupedItem<MyGroupedItem.ItemInfo> item, View view){
            FoodDescActivity_.intent(activity).withId(item.info.getProductId()).withSkuId(item.info.getSkuId()).start();
        }

        /**
         * A count above one is lowered by one through updateNumber3. At one or less the cart entry
         * is deleted instead, so this path never sends a zero quantity.
         */
        private void decreaseItem(BaseGroupedItem<MyGroupedItem.ItemInfo> item, View view){
            int buyCount=item.info.getBuyCount();
            if(buyCount>1){
                updateNumber3(buyCount-1,item.info.getSkuId(),item.info.getProductId());
            }
            else{
                deleteCartItems(new String[]{item.info.getCartId()});
            }
        }

        /**
         * A product with attribute info needs a spec chosen, so the tap opens the detail screen
         * instead of adding. Otherwise the count is capped at the stock number: with stock "5" and
         * 5 already in the cart, a toast is shown and no request is sent.
         */
        private void increaseItem(BaseGroupedItem<MyGroupedItem.ItemInfo> item, View view){
            if(item.info.isAttrInfo()){
                FoodDescActivity_.intent(activity).withId(item.info.getProductId()).withSkuId(item.info.getSkuId()).start();
            }
            else{
                int buyCount=item.info.getBuyCount();
                if(buyCount>=AppStringUtils.toInt(item.info.getStockNumber())){
                    ToastUtils.showShort("商品可添加已达上限");
                    return;
                }
                updateNumber3(buyCount+1,item.info.getSkuId(),item.info.getProductId());
            }
        }

        // 绑定头部
        @Override
        public void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder headerHolder, BaseGroupedItem<MyGroupedItem.ItemInfo> item) {
            // The header labels list the sub-categories of the group named in item.header.
            LabelsView lvLevel2 = (LabelsView) headerHolder.getView(R.id.lv_level2);
            onGroupLabelsChanged(lvLevel2,item.header);
        }

        @Override
        public void setContext(Context context) {
        }

        // 绑定条目
        @Override
        public void onBindViewHolder(LinkageSecondaryViewHolder itemHolder, BaseGroupedItem<MyGroupedItem.ItemInfo> item) {
            RoundedImageView ivFood = (RoundedImageView) itemHolder.getView(R.id.iv_food);
            ImageUtils2.loadImageForActivity(activity,item.info.getImage(),ivFood);
            TextView tvName = (TextView) itemHolder.getView(R.id.tv_name);
            tvName.setText(item.info.getProductName());
            TextView tvNorms = (TextView) itemHolder.getView(R.id.tv_norms);
            tvNorms.setText(item.info.getKeyword());
            TextView tvPrice = (TextView) itemHolder.getView(R.id.tv_price);
            tvPrice.setText("¥" + item.info.getPrice());
            LinearLayout llIncreaseShop = (LinearLayout) itemHolder.getView(R.id.ll_increase_shop);
            TextView tvSelectNorms = (TextView) itemHolder.getView(R.id.tv_select_norms);
            TextView tvDecrease = (TextView) itemHolder.getView(R.id.tv_decrease);
            TextView tvCount = (TextView) itemHolder.getView(R.id.tv_count);
            tvCount.setText("" + item.info.getBuyCount());
            // The stepper shows only when the product is in the cart; otherwise the select-spec
            // prompt shows in its place.
            if(item.info.getBuyCount()>0){
                llIncreaseShop.setVisibility(View.VISIBLE);
                tvSelectNorms.setVisibility(View.GONE);
            }
            else{
                llIncreaseShop.setVisibility(View.GONE);
                tvSelectNorms.setVisibility(View.VISIBLE);
            }
            // Listeners are attached again on every bind, because a recycled holder would
            // otherwise keep the handlers of the item it showed before.
            itemHolder.getView(R.id.rl_container).setOnClickListener(view -> openFoodDetail(item,view));
            tvDecrease.setOnClickListener(view -> decreaseItem(item,view));
            itemHolder.getView(R.id.tv_increase).setOnClickListener(view -> increaseItem(item,view));
        }



        // 绑定底部
        @Override
        public void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder footerHolder, BaseGroupedItem<MyGroupedItem.ItemInfo> footerItem) {
        }

        @Override
        public int getHeaderLayoutId() {
            return R.layout.item_food_header1;
        }

        @Override
        public int getLinearLayoutId() {
            return R.layout.item_food_body;
        }

        @Override
        public int getFooterLayoutId() {
            return R.layout.item_food_footer;
        }

        @Override
        public int getHeaderTextViewId() {
            return R.id.lv_level2;
        }

        @Override
        public int getGridLayoutId() {
            return 0;
        }

        @Override
        public int getSpanCountOfGridMode() {
            return 0;
        }
    }

    /**
     * Binds the left-hand category list and highlights the title and indicator of the selected
     * group.
     */
    public class PrimaryGroupCallback implements ILinkagePrimaryAdapterConfig {

        public Context context;

        @Override
        public void setContext(Context context) {
            // context is set here before any onBindViewHolder binding uses it for colours.
            this.context = context;
        }

        // 绑定分组
        @Override
        public void onBindViewHolder(LinkagePrimaryViewHolder primaryHolder, boolean isSelected, String group) {
            TextView tvGroup = (TextView) primaryHolder.getGroupTitle();
            TextView tvIndicator = (TextView) primaryHolder.getView(R.id.tv_indicator);
            tvGroup.setText(group);
            // The selected group gets a colorE6 title and indicator; other groups get a color70
            // title and a white indicator.
            tvGroup.setTextColor(isSelected ? context.getResources().getColor(R.color.colorE6) : context.getResources().getColor(R.color.color70));
            tvIndicator.setBackgroundColor(!isSelected ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.colorE6));
        }

        @Override
        public void onItemClick(LinkagePrimaryViewHolder primaryHolder, View view, String group) {
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_linkage_primary;
        }

        @Override
        public int getGroupTitleViewId() {
            return R.id.tv_group;
        }
        @Override
        public int getRootViewId() {
            return R.id.ll_group;
        }
    }

    /**
     * Scrolls the right pane to the first product row whose sub-category name equals the tapped
     * label's data, which onGroupLabelsChanged sets as strings. Nothing happens if no row matches.
     */
    private void scrollToClassify(TextView textView,Object o,int position){
        for(int i=0;i<groupedItems.size();i++){
            MyGroupedItem mgi=groupedItems.get(i);
            if(mgi.isHeader){
                continue;
            }
            String classifyName=(String)o;
            if(classifyName.equals(mgi.info.getClassifyName())){
                linkageView.setRvSecondaryScrollToPosition(i);
                return;
            }
        }
    }
    /**
     * The children of the first page entry become the top-level groups. Each group adds one header
     * row, then one row per product of each of its sub-categories. Rows are appended without
     * clearing groupedItems first, and an empty page list makes get(0) throw.
     */
    public void buildGroupedItems(ShopResult data){
        shopClasses = data.getPage().getList().get(0).getChilds();
        for (ShopClassResult shopClassResult : shopClasses) {
            groupedItems.add(new MyGroupedItem(true, shopClassResult.getClassifyName()));
            for (ShopClassResult scr : shopClassResult.getChilds()) {
                for (ProductResult productResult : scr.getChildsList()) {
                    // setClassifyName below records the sub-category name; scrollToClassify and
                    // onClassifyLabelChanged compare it with the label text.
                    MyGroupedItem.ItemInfo ii = new MyGroupedItem.ItemInfo(productResult.getProductName(), shopClassResult.getClassifyName());
                    ii.setClassifyName(scr.getClassifyName());
                    ii.setProductName(productResult.getProductName());
                    ii.setProductId(productResult.getProductId());
                    ii.setShopId(productResult.getShopId());
                    ii.setImage(productResult.getImage());
                    ii.setKeyword(productResult.getKeyword());
                    ii.setPrice(productResult.getPrice());
                    // Only the presence of attribute info is kept; increaseItem uses it to send
                    // the tap to the detail screen.
                    ii.setAttrInfo(productResult.getAttrInfo()!=null);
                    ii.setSkuId(productResult.getSkuId());
                    // The stock limit starts from classCount and is replaced by the cart SKU's
                    // stock once updateCartState matches the product.
                    ii.setStockNumber(productResult.getClassCount());
                    groupedItems.add(new MyGroupedItem(ii));
                }
            }
        }
        linkageView.setScrollSmoothly(false); // 关闭平滑滚动
        // Both callbacks go to methods that fill the sub-category labels and keep their selection
        // in step with scrolling.
        linkageView.setOnGroupChangeListener(this::onGroupLabelsChanged);
        linkageView.setClassifyChangeListener(this::onClassifyLabelChanged);
        linkageView.init(groupedItems, new PrimaryGroupCallback(), new SecondaryItemCallback());
        groupedItems.remove(groupedItems.size()-1); // 删除最后一个数据
    }

    /**
     * One click dispatcher for the toolbar and cart views wired in FoodActivity_. Clear deletes
     * every SKU in selectedSkus in one request and does nothing when the cart is empty.
     */
    public void handleClick(View view){
        switch(view.getId()){
            case R.id.iv_right:
                SearchActivity_.builder(this).classifyId(781).start();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_bag:
            case R.id.tv_shade:
                toggleCartVisibility();
                break;
            case R.id.tv_clear:
                if(selectedSkus.size()==0){
                    return;
                }
                String[] cartIds=new String[selectedSkus.size()];
                for(int i=0;i<selectedSkus.size();i++){
                    cartIds[i]=selectedSkus.get(i).getSkuId();
                }
                deleteCartItems(cartIds);
                break;
            case R.id.tv_settle:
                settle();
                break;
            default:
                break;
        }
    }

    /**
     * FoodActivity_ routes request code 2000 here. A result code of 2000 carries the newly chosen
     * store, and only its shop name is shown.
     */
    public void onStoreResult(int resultCode, Intent data){
        if(resultCode==2000){
            this.store=(StoreResult)data.getSerializableExtra("store");
            storeNameView.setText(store.getShopName());
        }
    }

    /**
     * The shade's visibility is the only state kept: the cart panel is shown and hidden together
     * with it.
     */
    public void toggleCartVisibility(){
        if(shadeView.getVisibility()== View.GONE){
            shadeView.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.VISIBLE);
        }
        else{
            shadeView.setVisibility(View.GONE);
            cartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends every selected SKU, with its number in both quantity fields, as one ShopCart for the
     * current store. The confirmation screen opens only from the response handler. An empty cart
     * shows a toast and sends nothing.
     */
    public final void settle(){
        if(selectedSkus.isEmpty()){
            ToastUtils.showShort("请先选择添加食品");
            return;
        }
        // Both lists are reused fields, so they are cleared here to keep SKUs from an earlier
        // attempt out of the request.
        cartShops.clear();
        skuParams.clear();
        for(SkuInfoResult sir:selectedSkus){
            skuParams.add(new SkuParam(sir.getSkuId(),""+sir.getNumber(),""+sir.getNumber()));
        }
        cartShops.add(new ShopCart(""+store.getShopId(),skuParams));
        CartSelectedParam csp=new CartSelectedParam(cartShops);
        BaseModel.sendRequest(this,BaseServiceUtil.createService(UserApiService.class).cartSelected(csp),new BaseSubscriber(settleListener,this));
    }

    /**
     * Sends the new absolute quantity, not a change, for the SKU id parsed to int in the current
     * store; the response triggers a full cart reload.
     */
    public void updateNumber3(int number,String skuId,String productId){
        CartAddParam addParam=new CartAddParam(number,AppStringUtils.toInt(skuId),store.getShopId(),productId);
        BaseModel.sendRequest(this,BaseServiceUtil.createService(UserApiService.class).updateNumber(addParam),new BaseSubscriber(updateNumberListener,this));
    }


    /**
     * Removes all the given SKU ids from the current store's cart in one request, then reloads the
     * cart when the response arrives.
     */
    public void deleteCartItems(String[] skuIds){
        CartDelParam cdp=new CartDelParam(store.getShopId(),skuIds);
        BaseModel.sendRequest(this,BaseServiceUtil.createService(UserApiService.class).delCart(cdp),new BaseSubscriber(deleteListener,this));
    }

    /**
     * For a signed-out user no request is sent, and the cart state is left as it is.
     */
    public void loadCart(){
        if(!UserSession.isLoggedIn()){
            return;
        }
        CartListParam clp=new CartListParam(781,store.getShopId());
        BaseModel.sendRequest(this,BaseServiceUtil.createService(UserApiService.class).getCartList(clp),new BaseSubscriber(cartListListener,this));
    }


    /**
     * The response goes through onShopLoaded to buildGroupedItems, which then calls loadCart.
     */
    public void loadFoodList(){
        BaseModel.sendRequest(this,BaseServiceUtil.createService(DressApiService.class).getFoodList(781,classifyIds,1,100,store.getShopId()),new BaseSubscriber(shopListener,this));
    }

    /**
     * Collects, in order, the sub-category names of each top-level class whose name equals
     * classifyName; a name with no match gives an empty list.
     */
    public List<String> getChildClassifyNames(String classifyName){
        List<String> primaryGroups = new ArrayList<>();
        for(ShopClassResult scr:shopClasses){
            if(classifyName.equals(scr.getClassifyName())){
                for(ShopClassResult child:scr.getChilds()){
                    primaryGroups.add(child.getClassifyName());
                }
            }
        }
        return primaryGroups;
    }

    /**
     * Serves both as the header binder and as the group-change listener: it sets the labels for
     * group s, and a tap on a label scrolls the right pane to that sub-category.
     */
    public void onGroupLabelsChanged(LabelsView labels,String s){
        labels.setLabels(getChildClassifyNames(s));
        labels.setOnLabelClickListener((textView,o,position) -> {
            scrollToClassify(textView,o,position);
        });
    }

    /**
     * Keeps the header labels in step with scrolling. It looks up the sub-category of the row at
     * position and selects the label with that text, unless that label is already the first one
     * selected.
     */
    public void onClassifyLabelChanged(LabelsView labels,int position){
        String groupName=groupedItems.get(position).info.getClassifyName();
        if(groupName.equals(labels.getSelectLabelDatas().get(0))){
            return;
        }
        List<String> tts=labels.getLabels();
        for(int k=0;k<tts.size();k++){
            if(tts.get(k).equals(groupName)){
                labels.setSelects(new int[]{k});
                break;
            }
        }
    }


    /**
     * initView must run first, because it creates skuAdapter, which updateCartState uses once
     * loading finishes.
     */
    public void init(){
        initView();
        loadFoodList();
    }

    public void initView(){
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.color9a);
        immersionBar.init();
        titleView.setText("食品分类");
        searchIcon.setImageResource(R.mipmap.search);
        // Reads store directly, so the store extra must be present when this screen starts.
        storeNameView.setText(store.getShopName()+"    距您"+store.getDistance()+"\n"+store.getShopAdress());
        initCartList();
    }

    public void initCartList(){
        // Cart panel rows over selectedSkus. They follow the same decrease and increase rules as
        // the product rows, but are keyed on the cart SKU itself.
        skuAdapter=new CommonAdapter<SkuInfoResult>(this, R.layout.item_selected_food, selectedSkus) {

            private void onDecrease(SkuInfoResult bean,View view){
                if(bean.getNumber()>1){
                    updateNumber3(bean.getNumber()-1,bean.getSkuId(),bean.getProductId());
                }
                else{
                    deleteCartItems(new String[]{bean.getSkuId()});
                }
            }

            private void onIncrease(SkuInfoResult bean,View view){
                if(bean.getNumber()>=AppStringUtils.toInt(bean.getStockNumber())){
                    ToastUtils.showShort("商品可添加已达上限");
                    return;
                }
                updateNumber3(bean.getNumber()+1,bean.getSkuId(),bean.getProductId());
            }

            @Override
            public void convert(ViewHolder holder, SkuInfoResult bean) {
                holder.setText(R.id.tv_name,bean.getProductName());
                holder.setText(R.id.tv_price,"¥"+bean.getPrice());
                holder.setText(R.id.tv_count,""+bean.getNumber());
                holder.setOnClickListener(R.id.tv_decrease,v->onDecrease(bean,v));
                holder.setOnClickListener(R.id.tv_increase,v->onIncrease(bean,v));
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        cartRecycler.setLayoutManager(layoutManager);
        cartRecycler.setItemAnimator(new DefaultItemAnimator());
        cartRecycler.setAdapter(skuAdapter);
    }

    /**
     * Each response handler below hands its follow-up to ResultUtil.renderResult as a callback
     * instead of running it directly.
     */
    private void onShopLoaded(HttpResult  data){
        ResultUtil.renderResult(this, data, () -> applyShopResult(data));
    }

    private void applyShopResult(HttpResult data){
        buildGroupedItems((ShopResult) data.getData());
        // The cart is fetched only after the product rows exist, so that updateCartState has rows
        // to fill.
        loadCart();
    }

    private void onSkusLoaded(HttpResult  data){
        ResultUtil.renderResult(this, data, () -> updateCartState(data));
    }

    private void onCartListLoaded(HttpResult  data){
        // Reloads after an update instead of patching locally, which keeps updateCartState as the
        // one place that sets counts.
        ResultUtil.renderResult(this, data, () -> loadCart());
    }

    private void onCartDeleted(HttpResult  data){
        ResultUtil.renderResult(this, data, () -> loadCart());
    }

    private void onCartSettled(HttpResult  data){
        ResultUtil.renderResult(this, data, () -> settleOrder());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads the cart on return to this screen so that changes made on the detail or
        // confirmation screens show here.
        loadCart();
    }
}
