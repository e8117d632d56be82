package cn.jiguang.share.wechat;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for JShare's WeChat callback activity: WeChat answers nothing here, so it closes.
 */
public class WeChatHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
