/*
 * Dialog that lets the user pick a pickup store and enter a contact name and phone, then saves
 * them on the server as a self-pickup address. Construction wires the views and starts an
 * asynchronous store request. The response is flattened from a city-keyed map into the stores list
 * that the RecyclerView adapter draws, and selectedPosition marks the checked row. Saving
 * validates the inputs, builds an AddAddressParam from the selected store and posts it. On success
 * the dialog closes and the save listener receives the returned address. The activity must be a
 * BaseActivity, because both requests cast it.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.StoreResult;
import com.SybeVex.http.service.StoreApiService;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.IntStream;

import rx.Observable;

public class ShopAddressDialog extends BottomDialog {

    public Activity activity;
    public EditText nameInput;
    public EditText phoneInput;

    /**
     * Index into stores of the checked row. It starts at 0, so the first store is selected by
     * default once any are loaded.
     */
    public int selectedPosition;
    public String consigneeName;
    public String consigneePhone;

    /**
     * The adapter is built around this same list, and fillStores only appends to it.
     */
    public List<StoreResult> stores;
    public ItemAdapter<StoreResult> adapter;

    public CloseListener closeListener;
    public SaveListener saveListener;


    public ShopAddressDialog(Activity activity) {
        super(activity, R.layout.layout_shop_address);
        // stores must exist before initViews, which hands the list to the adapter.
        stores = new ArrayList<>();
        this.activity = activity;
        initViews();
        // The store request is asynchronous. A selectStore call made right after construction
        // finds an empty list and leaves the selection at 0.
        loadStores();
    }

    private void initViews() {
        // Overrides the setCancelable(true) from BottomDialog.initWindow, so the back key no
        // longer closes this dialog and the close icon is the way out.
        setCancelable(false);

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_title1 = findViewById(R.id.tv_title1);
        RecyclerView rv = findViewById(R.id.rv);
        TextView tv_title2 = findViewById(R.id.tv_title2);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);
        TextView tv_save = findViewById(R.id.tv_save);

        SpanUtils.with(tv_title1)
                .append("★")
                .setForegroundColor(ColorUtils.getColor(R.color.colorFb1))
                .appendSpace(ConvertUtils.dp2px(5))
                .append("取单地址").create();

        SpanUtils.with(tv_title2)
                .append("★")
                .setForegroundColor(ColorUtils.getColor(R.color.colorFb1))
                .appendSpace(ConvertUtils.dp2px(5))
                .append("联系人").create();

        iv_close.setOnClickListener(this::onCloseClick);
        tv_save.setOnClickListener(this::onSaveClick);

        adapter = new ItemAdapter<StoreResult>(activity, R.layout.item_shop_list, stores) {
            // Changing the selection redraws every row, so the previously checked icon is replaced
            // as well.
            private void selectPosition(int position, View view) {
                selectedPosition = position;
                notifyDataSetChanged();
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                StoreResult store = stores.get(position);
                holder.setText(R.id.tv_address, store.getShopName());
                holder.setText(R.id.tv_address_detail, store.getShopAdress());
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                if (selectedPosition == position) {
                    tv_address.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.checked1)), null, null, null);
                } else {
                    tv_address.setCompoundDrawablesWithIntrinsicBounds(ImageUtils.bitmap2Drawable(ImageUtils.getBitmap(R.mipmap.unchecked)), null, null, null);
                }
                // The click listener is rebound on every bind, so each row carries its current
                // position.
                holder.getConvertView().setOnClickListener(v -> selectPosition(position, v));
            }
        };

        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        cancel();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Validation order: an empty name stops first, then the phone must pass a simple mobile-number
     * check. The checked store is tested only inside submitAddress.
     */
    private void onSaveClick(View view) {
        consigneeName = nameInput.getText().toString();
        consigneePhone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(consigneeName)) {
            ToastUtils.showLong("请填写取单人姓名");
            return;
        }
        if (!RegexUtils.isMobileSimple(consigneePhone)) {
            ToastUtils.showLong("请输入正确的手机号码");
            return;
        }
        submitAddress();
    }

    /**
     * Field initializers run before the constructor body, so this listener is ready when
     * loadStores fires from the constructor.
     */
    public SubscriberOnNextListener<HttpResult<HashMap<String, List<StoreResult>>>> storeListListener = this::onStoreListResult;

    private void onStoreListResult(HttpResult storeListResult) {
        ResultUtil.renderResult(activity, storeListResult, () -> fillStores(storeListResult));
    }

    public SubscriberOnNextListener<HttpResult<AddAddressParam>> saveResultListener = this::onSaveResult;

    private void onSaveResult(HttpResult saveResult) {
        ResultUtil.renderResult(activity, saveResult, () -> onAddressSaved(saveResult));
    }

    private void fillStores(HttpResult storeListResult){
        HashMap<String, List<StoreResult>> result = (HashMap<String, List<StoreResult>>) storeListResult.getData();
        // Each city's stores are appended in the map's iteration order and tagged with that city.
        // For example, {A:[s1,s2], B:[s3]} yields [s1,s2,s3] with cities A, A, B, though a HashMap
        // does not fix which city comes first.
        for(String city : result.keySet()){
            List<StoreResult> cityStores = result.get(city);
            stores.addAll(cityStores);
            for(StoreResult store : cityStores){
                store.setCity(city); //给每个门店添加所属城市属性
            }
        }
        adapter.setData(stores);
    }

    /**
     * saveListener is used without a null check, so setSaveListener must be called before a save
     * can succeed.
     */
    private void onAddressSaved(HttpResult result) {
        cancel();
        AddAddressParam address = (AddAddressParam) result.getData();
        saveListener.onSave(address);
    }

    public void submitAddress() {
        // With no stores loaded, selectedPosition 0 equals size 0, so this branch is what stops a
        // save before the list arrives.
        if (selectedPosition >= stores.size()) {
            ToastUtils.showLong("请选择取单地址");
            return;
        }
        StoreResult store = stores.get(selectedPosition);
        // The address text and shop name come from the selected store, and the contact fields come
        // from the validated inputs. The address type is the literal 自提.
        AddAddressParam param = new AddAddressParam(
                store.getShopAdress(),
                store.getShopName(),
                "0",
                "0",
                consigneePhone,
                "自提",
                consigneeName);
        Observable<HttpResult<AddAddressParam>> observable = BaseServiceUtil.createService(UserApiService.class).addressSave(param);
        BaseModel.sendRequest((BaseActivity) activity, observable, new BaseSubscriber<>(saveResultListener, activity));
    }

    public void loadStores() {
        // Location and city are read from the default SPUtils store, and the other query arguments
        // are sent as empty strings.
        String latitude = SPUtils.getInstance().getString("latitude");
        String longitude = SPUtils.getInstance().getString("longitude");
        String city = SPUtils.getInstance().getString("city");

        Observable<HttpResult<HashMap<String, List<StoreResult>>>> observable = BaseServiceUtil
                .createService(StoreApiService.class)
                .getStoreList("",latitude,longitude,"",city,"","");
        BaseModel.sendRequest((BaseActivity) activity, observable, new BaseSubscriber<>(storeListListener, activity));
    }

    public void setName(String name) {
        nameInput.setText(name);
    }

    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Matches the exact shop name. With an empty list the fallback 0 still equals the size, so
     * submitAddress rejects the save.
     */
    public void selectStore(String shopName) {
        selectedPosition = IntStream.range(0, stores.size())
                .filter(position -> stores.get(position).getShopName().equals(shopName))
                .findFirst().orElse(0); // 未找到时取第一个门店
        adapter.notifyDataSetChanged();
    }

    public interface SaveListener {
        void onSave(AddAddressParam address);
    }

    public interface CloseListener {
        void onClose();
    }
}
