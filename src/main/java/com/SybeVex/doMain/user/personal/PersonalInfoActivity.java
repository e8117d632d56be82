/*
 * Shows and edits the user's profile. After the views are bound, init loads the profile from the
 * server and fills in the avatar, nickname, sex radio buttons and city. Nickname edits go through
 * ChangeNameActivity_ with request code 2000 and come back via handleNameResult. The avatar is
 * taken by camera or gallery after a permission request, cropped square and uploaded, and the
 * returned URL replaces avatarUrl. avatarUrl and sex are shared state: loading, radio taps and
 * uploads overwrite them, and submitInfo sends them along with the displayed name and city. When
 * isRegister is set, back is hidden, the right text view is relabelled, and exit opens the main
 * screen.
 */
package com.SybeVex.doMain.user.personal;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.home.MainActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.result.AvatarResult;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.UserInfoResult;
import com.SybeVex.http.service.UserApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;
import com.SybeVex.widget.SexDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import app.common.picture.PictureImageEngine;
import app.common.ImageUtils2;
import app.common.PermissionHelper;
import app.common.CityPickerHelper;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoActivity extends BaseActivity {

    public LinearLayout backLayout;

    public TextView titleView;

    public TextView rightTextView;

    public RoundedImageView avatarView;

    public TextView nameView;

    public RadioButton manRadio;

    public RadioButton womanRadio;

    public TextView cityView;

    /**
     * Set from the "isRegister" extra; when true, the back view is hidden and exit() opens
     * MainActivity_ before finishing.
     */
    public boolean isRegister;

    public CityPickerHelper cityPicker;

    /**
     * Reused as the photo-source chooser: its two text views are relabelled and wired to the
     * camera and gallery paths.
     */
    public SexDialog sexDialog;

    /**
     * 文件
     */
    public File avatarFile;

    /**
     * Starts as a fixed default that submitInfo sends unchanged unless loadUserInfo or a
     * successful upload replaces it.
     */
    public String avatarUrl = "http://images.example/1618286282717.png";

    /**
     * Sex code sent to the server: a tap on the man button sets "1" and a tap on the woman button
     * sets "0", matching how renderUserInfo checks the radios.
     */
    public String sex = "1";

    public void init() {
        initView();
    }

    public void initView() {

        titleView.setText("个人信息");

        sexDialog = new SexDialog(this);
        sexDialog.manTextView.setText("拍照");
        sexDialog.womanTextView.setText("从相册中选取");
        sexDialog.manTextView.setOnClickListener(view -> onCameraClick(view));
        sexDialog.womanTextView.setOnClickListener(view -> onGalleryClick(view));

        // With back hidden, the right text view and the hardware back key are the ways out, and
        // both end in exit().
        if (isRegister) {

            backLayout.setVisibility(View.GONE);
            rightTextView.setText("跳过");
        }

        loadUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through exit(), so a registering user still reaches
        // MainActivity_.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void handleNameResult(int resultCode, Intent data) {
        // Only 2000, the code ChangeNameActivity sets together with a "name" extra, updates the
        // label; other results, such as a plain back press, leave it unchanged. The new name is
        // only displayed until submitInfo sends it.
        if (resultCode == 2000) {
            String name = data.getStringExtra("name");
            nameView.setText(name);
        }
    }

    public void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.ll_back:
            case R.id.tv_right:
                exit();
                break;

            case R.id.rl_avatar:
                //头像
                sexDialog.show();
                break;

            // Passes the displayed nickname so the edit screen opens prefilled; its result comes
            // back through onActivityResult under request code 2000.
            case R.id.rl_name:
                //昵称
                ChangeNameActivity_.intent(this)
                        .name(nameView.getText().toString())
                        .startForResult(2000);
                break;

            // Radio taps only update sex; nothing is sent until submit.
            case R.id.rb_man:
                //性别
                sex = "1";
                break;

            case R.id.rb_woman:
                //性别
                sex = "0";
                break;

            // The first tap builds the picker, which shows itself once its cities are loaded;
            // later taps show it again. The selected city is only displayed until submit.
            case R.id.ll_city:

                //地址
                if (cityPicker == null) {
                    cityPicker = new CityPickerHelper(this);
                    cityPicker.setSelectListener((province, city, area, position) -> setCityText(province, city, area, position));
                } else {
                    cityPicker.getPickerView().show();
                }

                break;

            case R.id.tv_confirm:

                //提交
                submitInfo();
                break;
        }
    }

    private void setCityText(String province, String city, String area, int position) {

        // Joins the three parts with no separator, e.g. province "A", city "B" and area "C"
        // display as "ABC"; position is not used.
        String cityStr = province + city + area;
        cityView.setText(cityStr);
    }

    private void onCameraClick(View view) {
        sexDialog.dismiss();
        // The camera opens only if the permission callback reports granted; a refusal does nothing
        // further.
        PermissionHelper.requestPermissions(this, granted -> onCameraPermission(granted), Manifest.permission.CAMERA);
    }

    private void onGalleryClick(View view) {
        sexDialog.dismiss();
        PermissionHelper.requestPermissions(this, granted -> onGalleryPermission(granted), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void openCamera() {

        // Cropping is on with a 1:1 ratio, so the upload uses the cropped square at getCutPath
        // rather than the original photo.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Takes the first returned item; cancelling leaves the avatar unchanged.
                        String cutPath = result.get(0).getCutPath();
                        uploadAvatar(cutPath);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    public void openGallery() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageEngine(PictureImageEngine.getInstance())
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {

                        String cutPath = result.get(0).getCutPath();
                        uploadAvatar(cutPath);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void onCameraPermission(boolean granted) {

        if (granted) {

            openCamera();
        }
    }

    private void onGalleryPermission(boolean granted) {

        if (granted) {

            openGallery();
        }
    }

    public void submitInfo() {

        // Sends the city and name as shown on screen, together with the avatarUrl and sex fields,
        // in one update request.
        String city = cityView.getText().toString();
        String name = nameView.getText().toString();
        UserInfoResult body = new UserInfoResult(avatarUrl, city, sex, name);
        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).userUpdate(body), new BaseSubscriber<>(updateListener, this));
    }

    public SubscriberOnNextListener<HttpResult> updateListener = result -> onUpdateResult(result);

    private void onUpdateResult(HttpResult result) {

        // onSaveSuccess is handed to renderResult as the callback for this response; it shows the
        // toast and leaves through exit().
        ResultUtil.renderResult(this, result, () -> onSaveSuccess());
    }

    private void onSaveSuccess() {

        ToastUtils.showLong("保存成功");
        exit();
    }

    public void uploadAvatar(String cutPath) {

        // The cropped file is sent as a multipart part named "file", carrying its own file name.
        avatarFile = FileUtils.getFileByPath(cutPath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);

        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", avatarFile.getName(), requestFile);

        // Uses the original-service variant, runs the call on the io scheduler, delivers the
        // result on the main thread and binds the subscription to this activity's lifecycle.
        BaseServiceUtil.createServiceOriginal(UserApiService.class).upLoadImage(photo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> true)
                .subscribe(new BaseSubscriber<>(avatarListener, this));
    }

    public SubscriberOnNextListener<HttpResult<AvatarResult>> avatarListener = result -> onAvatarResult(result);

    private void onAvatarResult(HttpResult result) {

        // Only code "200" swaps in the new URL and redraws the avatar; any other code keeps the
        // previous avatarUrl, which is what a later submit then sends.
        if (result.getCode().equals("200")) {

            AvatarResult body = (AvatarResult) result.getData();
            avatarUrl = body.getUrl();

            ImageUtils2.loadImageForActivity(this, avatarUrl, avatarView);
        }
    }

    public void exit() {

        // In registration mode the main screen is started before this one finishes.
        if (isRegister) {
            MainActivity_.intent(this)
                    .start();
        }

        finish();
    }

    public void loadUserInfo() {

        BaseModel.sendRequest(this, BaseServiceUtil.createService(UserApiService.class).getUserInfo(), new BaseSubscriber<>(userInfoListener, this));
    }

    public SubscriberOnNextListener<HttpResult<UserInfoResult>> userInfoListener = result -> onUserInfoResult(result);

    private void onUserInfoResult(HttpResult result) {

        ResultUtil.renderResult(this, result, () -> renderUserInfo(result));
    }

    private void renderUserInfo(HttpResult result) {

        // Overwrites avatarUrl and sex with the server values, so a later submit keeps them unless
        // the user changes them.
        UserInfoResult body = (UserInfoResult) result.getData();
        avatarUrl = body.getHeadImage();
        ImageUtils2.loadImageWithPlaceholder(this, avatarUrl, avatarView);

        nameView.setText(body.getName());

        sex = body.getSex();

        // An empty, null or "0" sex checks the woman button and any other value checks the man
        // button; the sex field keeps the raw value, so an empty value stays empty even though a
        // radio is checked.
        if (TextUtils.isEmpty(body.getSex()) || body.getSex().equals("0")) {
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
        } else {
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
        }

        cityView.setText(body.getCity());
    }
}
