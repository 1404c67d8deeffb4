package com.syvero.toon.core.utils.toonimageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * ToonImageLoader shows local image files in ImageViews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToonImageLoaderTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
        // The loader is initialised in every test, before any displayImage call.
        ToonImageLoader.getInstance().init(new ToonImageConfig.Builder(context)
                .threadPoolSize(2)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(new File(context.getCacheDir(), "images")))
                .build());
    }

    @Test
    public void localFileIsShownInTheImageView() throws Exception {
        File file = new File(context.getFilesDir(), "avatar.png");
        Bitmap source = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // An opaque colour survives a PNG round trip unchanged, so the pixel can be compared
        // exactly later.
        source.eraseColor(0xFF3395FF);
        FileOutputStream out = new FileOutputStream(file);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView imageView = new ImageView(context);
        RecordingListener listener = new RecordingListener();
        // Caching is off, so no stored copy stands in for the file. Scale type NONE keeps the
        // 64x48 size, and ARGB_8888 keeps the exact colour.
        ToonImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), imageView,
                new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(false)
                        .cacheOnDisk(false)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .build(), listener);

        waitFor(listener);
        assertEquals("complete", listener.outcome);
        assertSame(imageView, listener.view);
        // The decoded bitmap is placed in the view as a BitmapDrawable.
        assertTrue(imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
        assertEquals(0xFF3395FF, shown.getPixel(10, 10));
    }

    @Test
    public void missingFileShowsTheFailImage() throws Exception {
        ImageView imageView = new ImageView(context);
        ColorDrawable failImage = new ColorDrawable(0xFFF2F2F4);
        RecordingListener listener = new RecordingListener();
        ToonImageLoader.getInstance().displayImage(
                "file://" + new File(context.getFilesDir(), "none.png").getAbsolutePath(), imageView,
                new ToonDisplayImageConfig.Builder().showImageOnFail(failImage).build(), listener);

        waitFor(listener);
        assertEquals("failed", listener.outcome);
        // The view holds the very drawable instance passed to showImageOnFail.
        assertSame(failImage, imageView.getDrawable());
    }

    private static void waitFor(RecordingListener listener) throws InterruptedException {
        // Allows ten seconds before the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (listener.outcome == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-looper work, where display results may be posted, then sleeps so loader
            // threads can advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static final class RecordingListener implements ToonImageLoaderListener {
        /**
         * volatile, since the loader's callbacks may run on a different thread from the test
         * thread that polls these fields.
         */
        volatile String outcome;
        volatile View view;

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {
            this.view = view;
            outcome = "failed";
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.view = view;
            outcome = "complete";
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Cancellation also sets an outcome, so waitFor ends and the string assertion shows
            // which path was taken.
            outcome = "cancelled";
        }
    }
}
