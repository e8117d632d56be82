package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's scanner view (not served). There is no camera here: starting the
 * camera reports an open error to the delegate; a picture's QR code is decoded by the subclass.
 */
public abstract class QRCodeView extends FrameLayout {
    protected Delegate delegate;
    private boolean flashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (delegate != null) delegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
    }

    /**
     * Does nothing in this stub, so no camera frame is ever scanned; the library's startSpot
     * begins scanning the preview for a code.
     */
    public void startSpot() {
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
        flashlight = true;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public boolean isFlashlightOn() {
        return flashlight;
    }

    public void onDestroy() {
        delegate = null;
    }

    public abstract void decodeQRCode(String picturePath);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
