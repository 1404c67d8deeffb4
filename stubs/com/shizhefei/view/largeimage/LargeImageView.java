// Stand-in for the LargeImageView library (com.shizhefei.view.largeimage), which no registry
// serves. It decodes the whole picture off the main thread and draws it fitted to the view, at a
// scale kept between the hook's minimum and maximum. The shown picture is kept in drawDatas, one
// entry with its bitmap, where the app reads it to save it.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

import java.util.ArrayList;
import java.util.List;

public class LargeImageView extends View {

    public interface CriticalScaleValueHook {

        float getMinScale(LargeImageView view, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView view, int imageWidth, int imageHeight, float suggestMaxScale);
    }

    private static class DrawData {
        private Bitmap bitmap;

        DrawData(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private final List<DrawData> drawDatas = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private CriticalScaleValueHook criticalScaleValueHook;
    /**
     * Stays at 1 unless the hook's minimum or maximum clamps it: nothing in this stub zooms or
     * pans, whereas the library's view zooms and drags by touch.
     */
    private float scale = 1f;

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        this.criticalScaleValueHook = hook;
        clampScale();
        invalidate();
    }

    public void setImage(final BitmapDecoderFactory factory) {
        drawDatas.clear();
        invalidate();
        if (factory == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = factory.decode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap decoded = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        drawDatas.clear();
                        if (decoded != null) {
                            drawDatas.add(new DrawData(decoded));
                        }
                        clampScale();
                        invalidate();
                    }
                });
            }
        }, "LargeImageView-decode").start();
    }

    private void clampScale() {
        if (criticalScaleValueHook == null || drawDatas.isEmpty()) {
            return;
        }
        Bitmap bitmap = drawDatas.get(0).bitmap;
        float min = criticalScaleValueHook.getMinScale(this, bitmap.getWidth(), bitmap.getHeight(), 1f);
        float max = criticalScaleValueHook.getMaxScale(this, bitmap.getWidth(), bitmap.getHeight(), 4f);
        scale = Math.max(min, Math.min(max, scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawDatas.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = drawDatas.get(0).bitmap;
        // fitted to the view, centred, then scaled about the centre
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float s = fit * scale;
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * s) / 2f, (getHeight() - bitmap.getHeight() * s) / 2f);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
