/*
 * Bottom sheet that collects a payment password in a grid input and hands the caller an MD5 hex
 * digest of it, with close and forgotten-password actions. The constructor inflates the layout
 * through BottomDialog and then wires the views. show opens the dialog and, half a second later,
 * clicks the grid to bring up the keyboard. The close path hides the keyboard, cancels the dialog,
 * wipes the grid and then tells the optional close listener.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.doMain.setting.PayPwActivity_;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jungly.gridpasswordview.GridPasswordView;

public class PayPasswordDialog extends BottomDialog {

    public Activity activity;
    public PasswordListener passwordListener;
    public CloseListener closeListener;
    public GridPasswordView passwordView;
    public TextView titleView;

    /**
     * passwordListener is called without a null check, so it must not be null.
     */
    public PayPasswordDialog(Activity activity, PasswordListener passwordListener) {
        super(activity, R.layout.layout_pay_password);
        this.activity = activity;
        this.passwordListener = passwordListener;
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.BOTTOM);
        ImageView iv_close = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        TextView tv_forget = findViewById(R.id.tv_forget);
        passwordView = findViewById(R.id.pswView1);

        iv_close.setOnClickListener(this::onCloseClick);
        tv_forget.setOnClickListener(this::onForgetClick);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String s) {
                // Only the digest leaves the dialog, and clearing afterwards leaves the grid empty
                // for a retry if the caller keeps the dialog open.
                passwordListener.onPasswordComplete(EncryptUtils.encryptMD5ToString(s));
                passwordView.clearPassword();
            }

            @Override
            public void onTextChanged(String s) {

            }
        });
    }

    private void onCloseClick(View view) {
        KeyboardUtils.toggleSoftInput();
        cancel();
        passwordView.clearPassword();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private void onForgetClick(View view) {
        PayPwActivity_.intentBuilder(activity).start();
    }

    //弹出软键盘
    private void showKeyboard() {
        passwordView.performClick();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(this::showKeyboard, 500);
    }

    public interface PasswordListener {
        void onPasswordComplete(String password);
    }

    public interface CloseListener {
        void onClose();
    }
}
