/*
 * Process-wide 60-second countdown that ticks once per second. A double-checked lazy getInstance
 * shares one timer among all callers. Each tick and the finish are forwarded to whichever
 * listeners were set last.
 */
package app.dialog;

import android.os.CountDownTimer;

/**
 * 倒计时 单例模式
 */
public class SingletonCountDownTimer extends CountDownTimer {

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance.
     */
    public static volatile SingletonCountDownTimer instance;

    public FinishListener finishListener;
    public TickListener tickListener;

    public SingletonCountDownTimer() {
        super(60000, 1000);
    }

    public static SingletonCountDownTimer getInstance() {
        if (null == instance) {
            synchronized (SingletonCountDownTimer.class) {
                if (null == instance) {
                    instance = new SingletonCountDownTimer();
                }
            }
        }
        return instance;
    }

    public interface FinishListener {
        void onFinish();
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface TickListener {
        void onTick2(long millisUntilFinished);
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    /**
     * Both listeners are called without null checks, so they must be set before the timer is
     * started.
     */
    @Override
    public void onFinish() {
        finishListener.onFinish();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tickListener.onTick2(millisUntilFinished);
    }

}
