package com.SybeVex.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

/**
 * 描述：微信回调activity
 */
public class WXEntryActivity extends WeChatHandleActivity {

}
