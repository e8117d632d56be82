/*
 * Reads a QR code with the camera, or from a picture picked in the gallery, and opens the screen
 * the code points to. Decoded text reaches the delegate set in initView: text containing "song" is
 * first tried as a MusicParam and sent to getMusic, and anything else goes to getQRUrl. A
 * successful lookup launches a product or music screen and finishes this activity. cameraGranted,
 * set by the permission callback, decides whether the camera is restarted in onRestart and stopped
 * in onStop.
 */
package com.SybeVex.doMain.scan;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import app.common.GsonUtils;
import app.common.PermissionHelper;
import app.common.UriPathResolver;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.doMain.attack.BaogeDetailActivity_;
import com.SybeVex.doMain.attack.KitMallDetailActivity_;
import com.SybeVex.doMain.dress.DressDescActivity_;
import com.SybeVex.doMain.food.FoodDescActivity_;
import com.SybeVex.doMain.kill.PlayMusicActivity_;
import com.SybeVex.http.model.BaseModel;
import com.SybeVex.http.param.MusicParam;
import com.SybeVex.http.result.HttpResult;
import com.SybeVex.http.result.MusicResult;
import com.SybeVex.http.result.QRResult;
import com.SybeVex.http.service.ProductApiService;
import com.SybeVex.http.subscribers.BaseSubscriber;
import com.SybeVex.http.subscribers.SubscriberOnNextListener;
import com.SybeVex.http.util.BaseServiceUtil;
import com.SybeVex.http.util.ResultUtil;

public class ScanActivity extends BaseActivity
{

    public ZXingView scannerView;

    public TextView titleView;

    public ImageView rightImageView;

    public ImageView dashImageView;




    /**
     * Tracks whether the light is on so the flashlight button toggles; cleared in onStop when the
     * camera is stopped.
     */
    public boolean flashOn;

    /**
     * Stays false until the camera permission callback reports a grant; onRestart and onStop both
     * read it.
     */
    private boolean cameraGranted;

    private void openGallery(boolean granted){
        // Request code 1 ties the pick result to the branch in onActivityResult; when permission
        // is refused nothing happens.
        if(granted){
            Intent innerIntent = new Intent(Intent.ACTION_PICK,null);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,"image/*");
            startActivityForResult(innerIntent,1);
        }
    }

    /**
     * Remembering the grant lets onRestart restart the camera without asking again.
     */
    private void startScanner(boolean granted){
        cameraGranted = granted;
        if(granted) {
            scannerView.startCamera();
            scannerView.startSpotAndShowRect();
        }
    }

    public final void requestStoragePermission()
    {
       // PermissionHelper reports the outcome to openGallery as a single boolean.
       PermissionHelper.requestPermissions(this,this::openGallery
               ,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    public SubscriberOnNextListener<HttpResult<QRResult>> qrResultListener=(result) -> onQrResult(result);


    public SubscriberOnNextListener<HttpResult<String>> musicResultListener=(result) -> onMusicResult(result);


    private void onQrResult(HttpResult result){
        // resume scanning when the lookup failed
        if(!result.getCode().equals("200")){
            scannerView.startSpot();
        }
        ResultUtil.renderResult(this,result,()->openQrTarget(result));
    }

    private void onMusicResult(HttpResult result){
        // Same resume rule as the QR lookup, applied to a failed music lookup.
        if(!result.getCode().equals("200")){
            scannerView.startSpot();
        }
        ResultUtil.renderResult(this, result, () -> openMusicPlayer(result));
    }



    private void openQrTarget(HttpResult result){
        QRResult qrResult=(QRResult)result.getData();
        // The classify id picks the detail screen; an id not listed opens nothing, yet the
        // activity still finishes below.
        switch (qrResult.getClassifyId()){
            case "781":
                // A shop id of "0" adds a fixed shop id extra; for any other shop id this screen
                // gets no shop extra at all.
                if(qrResult.getShopId().equals("0")){
                    FoodDescActivity_.intent(this).withId(qrResult.getProductId()).
                            withSkuId(qrResult.getSkuId()).withShopIdExtra("105").start();
                }else{
                    FoodDescActivity_.intent(this).withId(qrResult.getProductId()).withSkuId(qrResult.getSkuId()).start();
                }
                break;
            case "794":
                DressDescActivity_.intentBuilder(this).setProductId(qrResult.getProductId()).setSkuId(qrResult.getSkuId()).start();
                break;
            case "856":
                BaogeDetailActivity_.intentBuilder(this).withSkuId(qrResult.getSkuId()).withToMain(true).start();
                break;
            case "857":
                KitMallDetailActivity_.intent(this).withSkuId(qrResult.getSkuId()).withProductId(qrResult.getProductId()).
                           withShopId(qrResult.getShopId()).withToMain(true).start();
                break;
        }
        finish();

    }

    private void openMusicPlayer(HttpResult result){
        // The music payload arrives as a JSON string and is parsed here, whereas the QR payload is
        // already a QRResult.
        MusicResult musicResult= GsonUtils.parseObject((String)result.getData(),MusicResult.class);
        PlayMusicActivity_.intent(this).withMusicResult(musicResult).start();
        finish();
    }


    public void init() {
        initView();
    }

    public void initView() {
        titleView.setText("扫一扫");
        rightImageView.setImageResource(R.mipmap.camera_scan);
        dashImageView.setVisibility(View.GONE);
        scannerView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String string) {
                // Any text containing the substring "song", even a product code, takes the music
                // path first; requestMusic falls back to the QR lookup when it cannot parse the
                // text.
                if(string.contains("song")){
                    requestMusic(string);
                }else{
                    requestQrInfo(string);
                }

            }

            @Override
            public void onScanQRCodeOpenCameraError() {

            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean flag) {

            }
        });

        // The camera starts only from this callback, so a refusal leaves cameraGranted false, and
        // onRestart does not ask again.
        PermissionHelper.requestPermissions(this,this::startScanner,Manifest.permission.CAMERA);

    }



    public void requestMusic(String qrCode){
        MusicParam musicParam;
        // Malformed JSON makes the parser throw or return null; both cases fall through to the
        // general QR lookup with the same text.
        try {
            musicParam= GsonUtils.parseObject(qrCode,MusicParam.class);
        } catch (Exception e) {
            musicParam = null;
        }
        if(musicParam==null){
            requestQrInfo(qrCode);
            return;
        }
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ProductApiService.class).getMusic(musicParam.getSong()),
                new BaseSubscriber(musicResultListener,this));
    }

    public void requestQrInfo(String qrCode){
        BaseModel.sendRequest(this, BaseServiceUtil.createService(ProductApiService.class).getQRUrl(qrCode),
                new BaseSubscriber(qrResultListener,this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing is decoded.
        if(data==null){
            return;
        }
         // 1: image picked from the gallery, decode the QR code in it
         if(requestCode==1){

             // Failures in resolving the path or in decoding are ignored, leaving the scanner as
             // it was.
             try {
                 String path = UriPathResolver.getFilePath(this,data.getData());
                 scannerView.decodeQRCode(path);

             }
             catch (Exception e){

             }

         }
    }

    public void onViewClick(View v){
        switch(v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_flashlight:
                // Each tap flips flashOn and the light together, starting from off.
                if(flashOn){
                    flashOn=false;
                    scannerView.closeFlashlight();

                }else{
                    flashOn=true;
                    scannerView.openFlashlight();
                }
                break;
            case R.id.iv_right:
                 // The right-hand image button opens the gallery once storage permission has been
                 // requested.
                 requestStoragePermission();
                 break;
        }

    }


    @Override
    public void onRestart(){
        super.onRestart();
        // Restarts scanning only if permission was granted earlier, since onStop stopped the
        // camera.
        startScanner(cameraGranted);
    }

    @Override
    public void onStop(){
        // The camera was started only with permission, so it is stopped only then; flashOn is
        // reset so the toggle starts from off again after a restart.
        if(cameraGranted){
            flashOn=false;
            scannerView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The scanner's own resources are released after the activity's.
        scannerView.onDestroy();
    }


}
