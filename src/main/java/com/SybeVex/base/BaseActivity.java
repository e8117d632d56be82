package com.SybeVex.base;

import android.os.Bundle;

import com.SybeVex.R;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.autolayout.AutoLayoutActivity;

import app.common.LoadingDialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.subjects.BehaviorSubject;

/**
 * Publishes each lifecycle event on lifecycleSubject so streams bound through bindToLifecycle can
 * end at a matching event.
 */
public class BaseActivity extends AutoLayoutActivity {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Called by the generated subclass once the views are bound; screens override it.
     */
    public void init() {
    }

    /**
     * Called by the generated subclass once the views are bound; screens override it.
     */
    public void initView() {
    }



    /**
     * Builds the binding from lifecycleSubject; the subject is a BehaviorSubject, so a late
     * subscriber still gets the latest event.
     */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标志位，已经调用Oncreate
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        //使用黑色的字体
        mImmersionBar.statusBarDarkFont(true);
        //支持沉浸布局
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.statusBarColor(R.color.color92);
        mImmersionBar.init();
    }

    /**
     * DESTROY is emitted before super.onDestroy(), so bound streams are cut while the activity is
     * still valid.
     */
    @Override
    public void onDestroy() {
        //已被销毁
        lifecycleSubject.onNext(ActivityEvent.DESTROY);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        //已被启动
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    /**
     * PAUSE is emitted before LoadingDialogManager.forceDismiss() and super.onPause(), so bound streams see the pause first.
     */
    @Override
    public void onPause() {
        //已暂停
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        LoadingDialogManager.forceDismiss();
        super.onPause();
    }

    @Override
    public void onStop() {
        //停止
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }


}
