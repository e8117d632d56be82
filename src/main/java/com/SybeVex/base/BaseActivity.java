package com.SybeVex.base;

import android.os.Bundle;

import com.SybeVex.R;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.autolayout.AutoLayoutActivity;

import app.common.f0;
import d.l.a.g_2;
import d.y.a.b_2;

import rx.subjects.BehaviorSubject;

/**
 * Publishes each lifecycle event on lifecycleSubject so streams bound through bindToLifecycle can
 * end at a matching event.
 */
public class BaseActivity extends AutoLayoutActivity {

    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();



    /**
     * Builds the binding from lifecycleSubject; the subject is a BehaviorSubject, so a late
     * subscriber still gets the latest event.
     */
    public final <T> b_2<T> bindToLifecycle() {
        return d.y.a.c_2.b(lifecycleSubject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标志位，已经调用Oncreate
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        g_2 mImmersionBar = g_2.g0(this);
        //使用黑色的字体
        mImmersionBar.i(true);
        //支持沉浸布局
        mImmersionBar.b0(true);
        mImmersionBar.Z(R.color.color92);
        mImmersionBar.C();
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
     * PAUSE is emitted before f0.g() and super.onPause(), so bound streams see the pause first.
     */
    @Override
    public void onPause() {
        //已暂停
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        f0.g();
        super.onPause();
    }

    @Override
    public void onStop() {
        //停止
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }


}
