package com.SybeVex.doMain.user.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Pattern;

public class ChangeNameActivity extends BaseActivity {
    public TextView titleTextView;

    public EditText nameEditText;

    public String originalName;

    public void init() {

        titleTextView.setText("更改昵称");
        nameEditText.setText(originalName);
    }

    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_confirm:

                String name = nameEditText.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLong("请填写昵称");
                    return;
                }

                if (getCharLength(name) > 20) {
                    ToastUtils.showLong("昵称过长请重新输入");
                    return;
                }

                if (containsEmoji(name)) {
                    ToastUtils.showLong("昵称不能包含表情请重新输入");
                    return;
                }

                setResult(2000, new Intent().putExtra("name", name));

                finish();
                break;
        }
    }

    public static boolean containsEmoji(String source) {
        String emojiRegex = "[^\\u0000-\\uFFFF]";
        Pattern emojiPattern = Pattern.compile(emojiRegex);
        return emojiPattern.matcher(source).find();
    }

    // Chinese characters count as two, everything else as one
    public final int getCharLength(String name) {

        int length = 0;
        String s = "";

        for (int i = 0; i < name.length(); i++) {

            s = name.substring(i, i + 1);
            if (s.matches("[\u4E00-\u9FA5]")) {

                length += 2;

            } else {

                length += 1;
            }
        }

        return length;
    }
}
