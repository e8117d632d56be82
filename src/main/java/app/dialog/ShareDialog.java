/*
 * Bottom sheet offering three ways to share one ShareParams. WeChat chat and Moments go through
 * JShareInterface, while the link option copies the params' URL to the clipboard. Every path ends
 * with the dialog cancelled, either at once or when the share SDK reports completion, error or
 * cancellation through the shared listener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.SybeVex.R;

import app.common.AppStringUtils;

import java.util.HashMap;

public class ShareDialog extends BottomDialog {

    /**
     * One listener serves both platforms, so the dialog stays open while a share is in progress
     * and closes whatever the outcome. The platform and codes are ignored.
     */
    public PlatActionListener shareListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            cancel();
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            cancel();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            cancel();
        }
    };

    /**
     * Field initializers run before this body, so shareListener already exists by the time any
     * click can reach it.
     */
    public ShareDialog(Context context, final ShareParams shareParams) {
        super(context, R.layout.dialog_share);
        initViews(shareParams);
    }

    private void onWechatClick(ShareParams shareParams, View view) {
        JShareInterface.share(Wechat.Name, shareParams, shareListener);
    }

    private void onMomentClick(ShareParams shareParams, View view) {
        JShareInterface.share(WechatMoments.Name, shareParams, shareListener);
    }

    private void onLinkClick(ShareParams shareParams, View view) {
        AppStringUtils.copyToClipboard(getContext(), shareParams.getUrl(), "已复制链接");
        cancel();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    /**
     * Each click lambda captures the same shareParams object that was given to the constructor.
     */
    public final void initViews(ShareParams shareParams) {
        setGravity(Gravity.BOTTOM);
        LinearLayout ll_wechat = findViewById(R.id.ll_wechat);
        LinearLayout ll_moment = findViewById(R.id.ll_moment);
        LinearLayout ll_link = findViewById(R.id.ll_link);
        TextView tv_cancel = findViewById(R.id.cancle);

        ll_wechat.setOnClickListener(v -> onWechatClick(shareParams, v));
        ll_moment.setOnClickListener(v -> onMomentClick(shareParams, v));
        ll_link.setOnClickListener(v -> onLinkClick(shareParams, v));
        tv_cancel.setOnClickListener(v -> onCancelClick(v));
    }
}
