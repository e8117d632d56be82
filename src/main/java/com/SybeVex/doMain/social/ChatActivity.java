/*
 * Plain screen whose init only forwards to initView, which does nothing.
 */
package com.SybeVex.doMain.social;

import com.SybeVex.base.BaseActivity;

public class ChatActivity extends BaseActivity {


    public void init() {
        initView();
    }

    public void initView() {

    }
}
