/*
 * Runs a feedback form. The user enters text and builds a three-column grid of picked images, and
 * the grid always ends with an add tile. Picking an image first asks for storage permission and
 * then opens PictureSelector, whose result is added to imagePaths before the adapter is refreshed.
 * Submitting needs non-empty text and at least one real image, and then shows an alert whose
 * buttons both close the screen. FeedbackActivity_ assigns the view fields and then calls init, so
 * every method here expects those fields to be non-null.
 */
package com.SybeVex.doMain.setting;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import app.common.picture.PictureImageEngine;
import app.common.PermissionHelper;
import app.dialog.adapter.ItemAdapter;
import app.dialog.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {

    /**
     * Assigned in FeedbackActivity_.onViewChanged from the inflated layout, and null before the
     * content view is set.
     */
    public TextView titleView;
    public ImageView dashView;

    public EditText feedbackInput;
    public RecyclerView imageList;
    public EditText phoneInput;

    /**
     * Lets the adapter's anonymous class reach the activity, because inside that class this refers
     * to the adapter.
     */
    public Activity activity = this;
    public ItemAdapter<String> adapter;

    /**
     * Backing list shared with the adapter. It holds picked file paths plus the sentinel
     * "default", which is kept last and draws the add tile. After every change, call
     * adapter.setData so the adapter reads positions from the current contents.
     */
    public List<String> imagePaths = new ArrayList<>();

    /**
     * Receives clicks from the listeners FeedbackActivity_ attaches. Any id other than back or
     * commit is ignored.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_commit:
                submit();
                break;
            default:
                break;
        }
    }

    public void submit() {

        String feedback = feedbackInput.getText().toString();
        phoneInput.getText().toString();

        // the add-picture tile is always in the list, so a picture makes it longer than one
        if (TextUtils.isEmpty(feedback) || imagePaths.size() <= 1) {
            ToastUtils.showLong("请先填写反馈和上传图片");
            return;
        }

        // Both the negative and the positive callback call finish, so either choice closes the
        // form.
        DialogUIUtils.showAlert(this, "", "提交成功", "", "", "取消", "确定", false, false, false, new DialogUIListener() {
            @Override
            public void onPositive() {
                finish();
            }

            @Override
            public void onNegative() {
                finish();
            }
        }).show();

    }



    /**
     * Called at the end of FeedbackActivity_.onViewChanged, once every view field is assigned.
     */
    public void init() {
        initView();
    }

    public void initView() {

        titleView.setText("意见反馈");
        dashView.setVisibility(android.view.View.GONE);

        // Seeds the sentinel so the grid first shows only the add tile. Running initView twice
        // would add a second sentinel.
        imagePaths.add("default");

        // For each position, the sentinel shows the select layout and hides the screenshot, and
        // any other entry shows its path as an image URL.
        adapter = new ItemAdapter<String>(this, R.layout.item_feedback, imagePaths) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                final String imagePath = imagePaths.get(position);

                if (imagePath.equals("default")) {
                    holder.setVisible(R.id.rl_screenshot, false);
                    holder.setVisible(R.id.ll_select_img, true);
                } else {
                    holder.setVisible(R.id.rl_screenshot, true);
                    holder.setVisible(R.id.ll_select_img, false);
                    holder.setImageUrl(R.id.riv, imagePath);
                }

                // Listeners are set again on every bind. The remove listener captures the position
                // that was current at bind time.
                holder.setOnClickListener(R.id.ll_select_img, view -> selectImage(view));
                holder.setOnClickListener(R.id.iv_remove, view -> removeImage(position, view));
            }

            private void selectImage(android.view.View view) {
                // The result callback runs onPermissionResult, and the gallery opens only when the
                // permission is granted. A denial does nothing.
                PermissionHelper.requestPermissions(activity, granted -> onPermissionResult(granted), "android.permission.WRITE_EXTERNAL_STORAGE");
            }

            private void removeImage(int position, android.view.View view) {
                // Removes by index, so positions after it shift down by one before setData redraws
                // the grid.
                imagePaths.remove(position);
                adapter.setData(imagePaths);
            }

            private void onPermissionResult(boolean granted) {
                if (granted) {
                    openGallery2();
                }
            }
        };

        // Three cells per row. For example, four images plus the add tile make five cells, which
        // fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageList.setLayoutManager(layoutManager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(adapter);


    }

    /**
     * Opens an image-only picker. The Android Q transform copies each chosen file into the app
     * sandbox, which is why SDK 29 and above read getAndroidQToPath.
     */
    public void openGallery2() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .isAndroidQTransform(true) //是否需要处理Android Q 拷贝至应用沙盒的操作
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        for (LocalMedia localMedia : result) {
                            // API 29 is Android Q. Below it the original file path is used, and
                            // from it onward the sandbox copy is used.
                            if (Build.VERSION.SDK_INT >= 29) {
                                imagePaths.add(localMedia.getAndroidQToPath());
                            } else {
                                imagePaths.add(localMedia.getRealPath());
                            }
                        }

                        // Moves the sentinel to the end, because new paths were appended after it.
                        // For example, ["/a", "default"] plus "/b" becomes ["/a", "default", "/b"]
                        // and then ["/a", "/b", "default"]. remove(Object) drops only the first
                        // match.
                        imagePaths.remove("default");
                        imagePaths.add("default");

                        adapter.setData(imagePaths);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


}
