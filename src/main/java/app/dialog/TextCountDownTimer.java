/*
 * Countdown that writes the remaining time into a TextView every 100 ms, and writes 0秒 when it
 * ends. Each tick splits the milliseconds into hours, minutes, seconds and a two-digit fraction.
 * The format is chosen on every tick from chineseFormat, so it can be switched while the timer
 * runs.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 自定义倒计时
 */
public class TextCountDownTimer extends CountDownTimer {

    /**
     * 1秒的时间
     */
    public int secondMillis = 1000;
    /**
     * 1分钟的时间
     */
    public int minuteMillis = secondMillis * 60;
    /**
     * 1小时的时间
     */
    public int hourMillis = minuteMillis * 60;
    public TextView textView;
    public boolean chineseFormat = false;
    public boolean alertEnabled = false;

    public TextCountDownTimer(long millisInFuture, TextView textView) {
        super(millisInFuture, 100);//100毫秒回调一次
        this.textView = textView;
    }

    // 毫秒余数去掉最后一位，不足100显示"00"
    public final String formatCentisecond(long centisecond) {
        String centiSecondStr = String.valueOf(centisecond);
        // Values of 100 or less become 00. Larger remainders drop their last digit, so 450 becomes
        // 45 and 950 becomes 95.
        return centisecond > 100 ? centiSecondStr.substring(0, centiSecondStr.length() - 1) : "00";
    }

    // 不足两位补0
    public final String padZero(long value) {
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    /**
     * 是否显示中文样式
     *
     * @param chineseFormat
     */
    public void setChineseFormat(boolean chineseFormat) {
        this.chineseFormat = chineseFormat;
    }

    public void setTickEnabled(boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    /**
     * Static, so one listener is shared by every instance, and it is assigned directly because
     * there is no setter.
     */
    public static TextFinishListener finishListener;

    public interface TextFinishListener {
        void onFinish();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish() {
        textView.setText("0秒");
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,723,450 ms gives hour 1, minute 2, second 3 and a remainder of 450. That
        // shows as 01小时02分03秒, or as 02:03:45 in the colon format, which drops the hours.
        long hour = millisUntilFinished / hourMillis;
        long minute = (millisUntilFinished - hour * hourMillis) / minuteMillis;
        long second = (millisUntilFinished - hour * hourMillis - minute * minuteMillis) / secondMillis;

        String hourStr = padZero(hour);
        String minuteStr = padZero(minute);
        String secondStr = padZero(second);
        String centiSecondStr = formatCentisecond(millisUntilFinished - hour * hourMillis - minute * minuteMillis - second * secondMillis);
        //显示
        if (chineseFormat) {
            textView.setText(hourStr + "小时" + minuteStr + "分" + secondStr + "秒");
        } else {
            // The colon format leaves out hours, so times of an hour or more show only the minutes
            // within the current hour.
            textView.setText(minuteStr + ":" + secondStr + ":" + centiSecondStr);
        }

        if (alertEnabled) {
            if (second <= 4) {
                if (centiSecondStr.equals("00")) {

                }
            }
        }
    }
}
