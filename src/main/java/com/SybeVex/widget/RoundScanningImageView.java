/*
 * Shows an image cropped to a circle inside a ring, and can sweep a fading band down the view on a
 * timer. The constructor reads styled attributes into public fields, and onSizeChanged fixes the
 * centre. onDraw draws the ring, crops the drawable's bitmap with cropToCircle and caches the
 * source and cropped bitmaps in weak references, keyed on the drawable's constant state. When
 * scanning is on, each onDraw advances scanY, erases a gradient band with DST_OUT and schedules
 * the next frame, so the animation runs as a self-repeating invalidate loop.
 */
package com.SybeVex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.SybeVex.R;

import java.lang.ref.WeakReference;

/**
 * 扫描效果的 AppCompatImageView
 * <p>
 * 1.xml 属性配置
 * 2.设置是否显示扫描效果
 */

public class RoundScanningImageView extends androidx.appcompat.widget.AppCompatImageView {

    public float ringWidth;//圆环宽度

    public int ringColor;//圆环颜色

    public int ringAlpha;//圆环透明度

    public boolean showRing;//是否画圆环

    public boolean enableScan;//是否扫描

    public float ringInset;//内部图片与背景间距

    public float scanHeight;//扫描高度

    public int scanInterval;//扫描间隔

    public PorterDuffXfermode scanXfermode;//扫描去掉的图片

    public Path clipPath;//去掉边的裁剪区域

    public Paint paint;//画笔

    public float centerX, centerY;//圆心

    /**
     * Bottom edge of the scan band in px; it grows by scanSpeed each frame and returns to 0 once
     * it reaches the view height.
     */
    public int scanY = 0;//扫描位置

    public Drawable lastDrawable;//最后一个drawable

    /**
     * Cropped and source bitmaps are held weakly, so either may be collected between frames and is
     * then rebuilt from the drawable.
     */
    public WeakReference<Bitmap> scaledBitmapRef, sourceBitmapRef;

    public float scanSpeed;

    public RoundScanningImageView(Context context) {
        this(context, null);
    }

    public RoundScanningImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the styleable attributes by index; the indexes below must match the order of
     * R.styleable.RoundScanningImageView.
     */
    public RoundScanningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //在Android 3.0以上的设备需要添加以下代码用于消除锯齿（硬件加速导致）
        try {
            // A failure here is only printed, so construction carries on with the default layer
            // type.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获得我们所定义的自定义样式属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundScanningImageView);

        scanSpeed = a.getFloat(7, 10);

        ringWidth = a.getFloat(4, 10);

        ringColor = a.getColor(3, Color.LTGRAY);

        ringAlpha = a.getInt(2, 100);

        showRing = a.getBoolean(0, true);

        enableScan = a.getBoolean(1, true);

        ringInset = a.getFloat(8, 10);

        scanHeight = a.getFloat(6, 50);

        scanInterval = a.getInt(5, 50);

        a.recycle();

        scanXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        clipPath = new Path();

        paint = new Paint();

    }

    //设置画笔参数
    public final void setupPaint(int ringColor, int alpha) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ringColor);
        // This is set after the colour, so it replaces any alpha the colour carried; the default
        // ringAlpha of 100 draws the ring at about 39% opacity.
        paint.setAlpha(alpha);
    }

    //扫描LinearGradient
    public final LinearGradient createScanGradient() {
        // The band runs from scanHeight px above scanY down to scanY, fully transparent at the top
        // and opaque at scanY, so under DST_OUT the erasure grows stronger toward the band's lower
        // edge.
        return new LinearGradient(0, scanY - scanHeight,
                0, scanY, new int[]{0x00000000, 0xFFFFFFFF}, null, Shader.TileMode.CLAMP);
    }

    //截取原图中显示于圆形的部分
    public final Bitmap cropToCircle(Bitmap bitmap, int radius) {
        // The result is a square bitmap one diameter wide: for a 300x200 source and radius 85, the
        // centre 200x200 square is cut at x offset 50 and scaled to 170x170, and only the
        // inscribed circle keeps its pixels.
        int diameter = 2 * radius;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        //先截取中间部分正方形图片
        if (h > w) {
            bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
        } else if (h < w) {
            bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
        }

        //缩放
        if (bitmap.getWidth() != diameter || bitmap.getHeight() != diameter) {
            bitmap = Bitmap.createScaledBitmap(bitmap, diameter, diameter, true);
        }

        //获取源图圆部分
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        // SRC_IN keeps the bitmap only where the circle drawn just before left opaque pixels, so
        // the corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showRing || enableScan) {
            if (showRing) {
                // Subtracting half the stroke keeps the ring's outer edge on the shorter side: a
                // 200x300 view with ringWidth 10 gives 100 - 5 = 95.
                int radius = (int) ((getWidth() > getHeight() ? getHeight() : getWidth()) / 2 - ringWidth / 2);
                //画圆环
                setupPaint(ringColor, ringAlpha);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ringWidth);
                canvas.drawCircle(centerX, centerY, radius, paint);

                Bitmap originalBitmap = null;
                Bitmap scaledBitmap = null;

                Drawable drawable = getDrawable();
                if (drawable != null) {//如果没有设置src就不能绘制内部图片

                    //是否需要重新获取drawable
                    boolean needReload = false;
                    if (lastDrawable != null) {
                        // A matching constant state means the same image as the last frame, so the
                        // cached bitmaps are tried first; a different drawable is stored and
                        // cropped afresh.
                        if (drawable.getConstantState() == lastDrawable.getConstantState()) {
                            needReload = true;
                        } else {
                            lastDrawable = drawable;
                        }
                    } else {
                        lastDrawable = drawable;
                    }

                    if (needReload) {
                        if (scaledBitmapRef != null && scaledBitmapRef.get() != null) {
                            scaledBitmap = scaledBitmapRef.get();
                        }
                    }

                    //重新获取scaledBitmap
                    if (scaledBitmap == null) {

                        if (needReload) {//重新获取originalBitmap
                            if (sourceBitmapRef != null && sourceBitmapRef.get() != null) {
                                originalBitmap = sourceBitmapRef.get();
                            }
                        }

                        if (originalBitmap == null) {
                            originalBitmap = ((BitmapDrawable) lastDrawable).getBitmap();

                            sourceBitmapRef = new WeakReference<>(originalBitmap);
                        }

                        if (originalBitmap != null) {
                            // The image circle shrinks by ringInset, e.g. 95 - 10 = 85, which
                            // leaves a gap between the picture and the ring.
                            radius = (int) (radius - ringInset);//裁剪的半径

                            scaledBitmap = cropToCircle(originalBitmap, radius);

                            if (scaledBitmap != null) {
                                scaledBitmapRef = new WeakReference<>(scaledBitmap);
                            }
                        }
                    } else {
                        // This is repeated on the cached path because the draw position below
                        // depends on the inset radius.
                        radius = (int) (radius - ringInset);//裁剪的半径
                    }

                    if (scaledBitmap != null) {
                        canvas.drawBitmap(scaledBitmap, centerX - radius, centerY - radius, null);
                    }
                }

                canvas.save();

                clipPath.reset();

                //去掉与圆环重叠出
                canvas.clipPath(clipPath);

                //去掉边
                clipPath.addCircle(centerX, centerY, centerX - ringInset - ringWidth / 2, Path.Direction.CCW);
                canvas.clipPath(clipPath);

                canvas.restore();

            } else {
                super.onDraw(canvas);
            }

            if (enableScan) {
                //扫描效果
                scanY = (int) (scanY + scanSpeed);
                setupPaint(0, 255);
                paint.setXfermode(scanXfermode);
                paint.setShader(createScanGradient());
                // setupPaint gave an opaque colour, but the shader supplies the actual alpha, so
                // the rectangle removes existing pixels only as far as the gradient allows.
                canvas.drawRect(0, scanY - scanHeight, getWidth(), scanY, paint);

                if (scanY >= getHeight()) {
                    scanY = 0;
                }
                // Each frame schedules the next, so scanning continues as long as enableScan stays
                // true; with the default speed of 10 and interval of 50 ms, a 200 px tall view is
                // crossed in 20 frames.
                postInvalidateDelayed(scanInterval);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
        // This restarts the frame loop; if enableScan is false, the next onDraw draws without
        // posting again, so the loop stops.
        postInvalidateDelayed(scanInterval);
    }
}
