/*
 * Fetches the first page of the user's saved addresses and hands one to an AddressCallback: the
 * address flagged as default, or else the first in the list. While scanning, it also remembers the
 * first address carrying the pickup label for getPickupAddress. An empty list instead shows an
 * alert offering to add an address. loadAddressList starts the flow, and the reply arrives through
 * addressListListener and ResultUtil.renderResult.
 */
package app.common;

import android.app.Activity;

import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.user.AddAddressActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.AddAddressParam;
import com.SybeVex.http.result.Data;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

import rx.Observable;

public class DefaultAddressLoader {
    public AddAddressParam pickupAddress;
    public Activity activity;
    public AddressCallback callback;
    public SubscriberOnNextListener<HttpResult<Data<AddAddressParam>>> addressListListener =
            result -> handleAddressResult(result);

    public interface AddressCallback {
        void onSelected(AddAddressParam address);
    }

    public DefaultAddressLoader(AddressCallback cb, Activity act) {
        callback = cb;
        activity = act;
    }

    private void handleAddressResult(HttpResult result) {
        // Selection runs as the callback given to ResultUtil.renderResult.
        ResultUtil.renderResult(activity, result, () -> selectDefaultAddress(result));
    }

    private void selectDefaultAddress(HttpResult result) {
        Data<AddAddressParam> data = (Data<AddAddressParam>) result.getData();
        List<AddAddressParam> list = data.getList();
        // Only the up to 10 entries of page 1 are examined.
        if (!list.isEmpty()) {
            for (AddAddressParam addr : list) {
                if (addr.getLabel().equals("\u81ea\u63d0")) {  // 自提
                    // pickupAddress keeps its earlier value if no entry matches, and it may be the
                    // same entry later passed to the callback.
                    pickupAddress = addr;
                    break;
                }
            }
            boolean hasDefault = false;
            for (AddAddressParam addr : list) {
                // The callback fires exactly once per non-empty list: for the first entry whose
                // ifDefault is "1", or else for list.get(0).
                if (addr.getIfDefault().equals("1")) {
                    hasDefault = true;
                    callback.onSelected(addr);
                    break;
                }
            }
            if (!hasDefault) {
                callback.onSelected(list.get(0));
            }
        } else {
            showNoDefaultAddressDialog();
        }
    }

    public AddAddressParam getPickupAddress() {
        return pickupAddress;
    }

    public void loadAddressList() {
        Observable<HttpResult<Data<AddAddressParam>>> obs = BaseServiceUtil.createService(UserApiService.class).getAddressList(1, 10);
        BaseSubscriber subscriber = new BaseSubscriber(addressListListener, activity);
        BaseModel.sendRequest((BaseActivity) activity, obs, subscriber);
    }

    public void showNoDefaultAddressDialog() {
        DialogUIUtils.showAlert(ActivityUtils.getTopActivity(),
                "\u6ca1\u6709\u9ed8\u8ba4\u6536\u8d27\u5730\u5740",
                "\u53bb\u6dfb\u52a0\u9ed8\u8ba4\u6536\u8d27\u5730\u5740", "", "",
                "\u53d6\u6d88", "\u786e\u5b9a", false, false, false,
                new DialogUIListener() {
                    public void onPositive() {
                    }

                    // The negative button opens the add-address screen, while the positive handler
                    // does nothing here.
                    public void onNegative() {
                        AddAddressActivity_.createIntentBuilder(activity).start();
                    }
                }).show();
    }
}
