/*
 * Sets up the app process. onCreate calls initSdks after the framework's own setup, which
 * initializes the dialog, utility, update-check and install libraries in turn. A static block
 * registers the default refresh header and footer factories when the class loads. Because of that,
 * every SmartRefreshLayout created later gets them without per-screen setup.
 */
package com.SybeVex.doMain;

import android.app.Application;

import com.SybeVex.R;
import com.blankj.utilcode.util.Utils;
import com.dou361.dialogui.DialogUIUtils;
import com.fm.openinstall.OpenInstall;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.t.a.g_2;

import update.UpdateAppUtils;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // The SDKs receive this Application as their context, so this call must come after
        // super.onCreate().
        initSdks();
    }


    public void initSdks() {

        //全局弹窗工具类
        DialogUIUtils.init(this);

        //全局工具类
        Utils.init(App.this);

        //检查更新
        UpdateAppUtils.init(this);

        //h5初始化
        g_2.x(this).q();

        //免安装
        OpenInstall.preInit(this);

    }

    /*
    list上拉刷新
     */
    static {
        // New refresh layouts get a Material-style pull header tinted with colorPrimary.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeResources(R.color.colorPrimary);
            return header;
        });


        // The load-more footer is the library's classic footer, with default settings.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context));

    }


}
