/*
 * Shows the user's profile screen and acts as a hub that opens the other account screens. When the
 * views are bound, initView fills the header from stored preferences. On every resume it asks the
 * server for the user info and the cart. Each response goes through a listener field to a render
 * method, which hands ResultUtil a bind callback that writes the data into the views. Clicks on
 * the screen's rows arrive at onViewClick, which starts the matching screen. The view fields stay
 * null until UserActivity_ assigns them, so init must run only after that.
 */
package com.SybeVex.doMain.user;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.setting.SettingActivity_;
import com.SybeVex.doMain.social.SocialActivity_;
import com.SybeVex.doMain.user.account.BalanceActivity_;
import com.SybeVex.doMain.user.coupon.CouponActivity_;
import com.SybeVex.doMain.user.order.OrderActivity_;
import com.SybeVex.doMain.user.personal.PersonalInfoActivity_;
import com.SybeVex.doMain.user.reserve.ReserveRecordActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.CartListParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.Shop;
import com.SybeVex.http.result.SkuInfoResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.AppStringUtils;
import app.common.ImageUtils2;
import app.common.UserSession;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {

    /**
     * These public view fields are assigned by UserActivity_.onViewChanged and are null before it
     * runs; every method here that touches them depends on that call having happened first.
     */
    public TextView titleView;
    public ImageView rightImageView;
    public TextView cartNumView;
    public ImageView dashImageView;

    public RoundedImageView avatarImage;
    public TextView nickNameView;
    public TextView zangIdView;
    public TextView balanceView;
    public TextView integralView;
    public LinearLayout frozenLayout;
    public TextView frozenView;

    /**
     * UserActivity_ calls this once the view fields are bound; it only sets up the views, and no
     * network request starts until onResume.
     */
    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("我的");
        rightImageView.setImageResource(R.mipmap.shop_cart_blue);
        dashImageView.setVisibility(View.GONE);

        // Shows the avatar and name stored in preferences straight away, so the header is not
        // empty while loadUserInfo is still running; bindUserInfo later replaces both with the
        // server's values.
        String url = SPUtils.getInstance().getString("avatar");
        ImageUtils2.loadImageWithPlaceholder(this, url, avatarImage);

        nickNameView.setText(SPUtils.getInstance().getString("name"));

        //快速连续点击5次title时提示 release
        titleView.setOnClickListener(new ClickUtils.OnMultiClickListener(5) {
            @Override
            public void onTriggerClick(View v) {
                ToastUtils.showLong("release");
            }

            // This callback is left empty, so the first four clicks give no feedback and only the
            // fifth shows the toast.
            @Override
            public void onBeforeTriggerClick(View v, int count) {
            }
        });
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, not just the first one, so the balance and cart badge
        // refresh when the user comes back from another screen; they are independent and may
        // complete in either order.
        super.onResume();
        loadUserInfo();
        loadCartList();
    }

    /**
     * The listener is kept in a field so that each new BaseSubscriber made per request reuses the
     * same callback; it only forwards the result to the render method.
     */
    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener =
            result -> {
                renderUserInfo(result);
            };

    public SubscriberOnNextListener<HttpResult<List<Shop>>> cartListListener =
            result -> {
                renderCartList(result);
            };

    private void renderUserInfo(HttpResult httpResult) {
        // ResultUtil receives the activity, the raw result and the bind step as a callback; any
        // handling of a failed result is decided inside renderResult.
        ResultUtil.renderResult(
                this,
                httpResult,
                () -> {
                    bindUserInfo(httpResult);
                }
        );
    }

    private void renderCartList(HttpResult httpResult) {
        ResultUtil.renderResult(
                this,
                httpResult,
                () -> {
                    bindCartCount(httpResult);
                }
        );
    }

    private void bindUserInfo(HttpResult httpResult) {
        // This unchecked cast relies on the method being reached only through userInfoListener,
        // whose result carries a UserInfoResult.
        UserInfoResult user = (UserInfoResult) httpResult.getData();
        // The user is saved to the session before the views are filled, so the stored copy is
        // updated even though the rest of this method only touches views.
        UserSession.saveUserInfo(user);
        ImageUtils2.loadImageWithPlaceholder(this, user.getHeadImage(), avatarImage);
        nickNameView.setText(user.getName());
        zangIdView.setText("宝藏ID:" + user.getZangId());
        balanceView.setText(user.getAmount());
        integralView.setText(user.getIntegral());

        // The frozen amount is parsed as a number, so "12.50" gives 12.5, which is greater than 0
        // and makes the row visible.
        if (AppStringUtils.toDouble(user.getFrozen()) > 0) {
            frozenLayout.setVisibility(View.VISIBLE);
        }
        // The label and the amount are one string, and characters 0 to 5 cover the five-character
        // prefix that gets size 28 and color70; for example, a frozen amount of "3.00" gives 9
        // characters, and the last four keep the default style.
        SpannableStringBuilder ssb = AppStringUtils.buildSizedColoredText("冻结金额："+user.getFrozen(), 28, getResources().
                getColor(R.color.color70), 0, 5);

        frozenView.setText(ssb);
    }

    private void bindCartCount(HttpResult httpResult) {
        // First gathers the skus of all shops, then adds up each sku's number, so the badge shows
        // the total quantity and not the count of distinct products; for example, quantities 2 and
        // 3 in two shops give 5, and an empty shop list gives 0.
        List<SkuInfoResult> skuInfos = new ArrayList<>();
        List<Shop> shops = (List<Shop>) httpResult.getData();
        for (Shop shop : shops) {
            skuInfos.addAll(shop.getSkus());
        }
        int skuNum = 0;
        for (SkuInfoResult skuInfo : skuInfos) {
            skuNum = skuNum + skuInfo.getNumber();
        }
        cartNumView.setText(skuNum + "");
    }

    public void loadCartList() {
        // The cart request always uses this fixed shop id with 0 as the second argument;
        // CartListParam decides what both values mean.
        int shopId = 794;
        CartListParam param = new CartListParam(shopId, 0);
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).getCartList(param),
                new BaseSubscriber(cartListListener, this));
    }

    public void loadUserInfo() {
        // sendRequest takes the activity, the service call and a BaseSubscriber that passes the
        // result to userInfoListener.
        BaseModel.sendRequest(this,
                BaseServiceUtil.createService(UserApiService.class).getUserInfo(),
                new BaseSubscriber(userInfoListener, this));
    }

    /**
     * Handles every row click that UserActivity_ wires up, telling the rows apart by view id; an
     * id with no case here does nothing.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_info:
                PersonalInfoActivity_.intent(this).start();
                break;
            case R.id.iv_right:
                MyCartActivity_.createIntentBuilder(this).start();
                break;
            case R.id.rl_setting:
                SettingActivity_.intentBuilder(this).start();
                break;
            case R.id.ll_account_balance:
                BalanceActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_address:
                AddressActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_order:
                OrderActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_reserve:
                ReserveRecordActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_coupon:
                CouponActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_collect:
                CollectActivity_.intentBuilder(this).start();
                break;
            case R.id.rl_kefu:
                // A null from JMessageClient.getMyInfo() stops the chat screen from opening and
                // shows a toast instead; the return skips the break below.
                if (JMessageClient.getMyInfo() == null) {
                    ToastUtils.showLong("客服系统连接失败");
                    return;
                }
                SocialActivity_.createIntentBuilder(this)
                        .start();
                break;
            case R.id.rl_message:
                MessageActivity_.createIntentBuilder(this).start();
                break;
        }
    }

}
