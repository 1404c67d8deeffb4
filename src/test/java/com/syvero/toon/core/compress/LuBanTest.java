/*
 * Exercises the image compressor in two ways. One is the LuBan builder: it starts from one path or
 * a list of paths plus a cache folder name and is tuned with putGear. The other is the
 * LuBanCompress singleton, which takes a path and answers through a listener or an RxJava
 * Observable. Listener results arrive asynchronously, so each test stores them in an Object array
 * and waitFor pumps the main looper until the last slot fills. Sources are noisy full-quality
 * JPEGs, so any compressed copy is clearly smaller, and bounds reads only image headers to check
 * dimensions.
 */
package com.syvero.toon.core.compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.syvero.toon.common.utils.AppContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * LuBan writes smaller copies of images into the app cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuBanTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextUtils.initApp(context);
    }

    @Test
    public void singleImageIsCompressedIntoTheCacheFolder() throws Exception {
        File source = photo("big.jpg", 2000, 1500);
        // Slot 0 records onStart and slot 1 the File or Throwable; waitFor watches slot 1 because
        // it is the last.
        final Object[] outcome = new Object[2];

        // Gear 3 with the folder name MwapLuBanCache puts the output in that folder under the app
        // cache directory.
        LuBan.compressByPath(source.getAbsolutePath(), "MwapLuBanCache").putGear(3)
                .compressSingle(new LuBan.OnCompressListener() {
                    @Override
                    public void onStart() {
                        outcome[0] = "started";
                    }

                    @Override
                    public void onSuccess(File file) {
                        outcome[1] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        outcome[1] = e;
                    }
                });
        // onStart has already run when compressSingle returns, before any looper work, so the
        // start callback is synchronous.
        assertEquals("started", outcome[0]);
        waitFor(outcome);

        File file = (File) outcome[1];
        assertEquals(new File(context.getCacheDir(), "MwapLuBanCache"), file.getParentFile());
        assertTrue(file.length() > 0);
        assertTrue(file.length() < source.length());
        // With gear 3, the file is smaller than the source and at most 200 KB.
        assertTrue(file.length() <= 200 * 1024);
        BitmapFactory.Options bounds = bounds(file);
        assertEquals(1280, bounds.outWidth);
        // 2000x1500 comes out at 1280x960: the long side becomes 1280 and the 4:3 shape is kept
        // (1500 x 1280 / 2000 = 960).
        assertEquals(960, bounds.outHeight);
    }

    @Test
    public void customGearKeepsTheSizeAndCompressesEveryImageInOrder() throws Exception {
        File first = photo("a.jpg", 600, 400);
        File second = photo("b.jpg", 300, 500);
        final Object[] outcome = new Object[1];

        // A null folder name is accepted; the files are expected back in the order of the paths.
        LuBan.compressByPath(Arrays.asList(first.getAbsolutePath(), second.getAbsolutePath()), null)
                .putGear(4).compressMultiple(new LuBan.OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        outcome[0] = fileList;
                    }

                    @Override
                    public void onError(Throwable e) {
                        outcome[0] = e;
                    }
                });
        waitFor(outcome);

        @SuppressWarnings("unchecked")
        List<File> files = (List<File>) outcome[0];
        assertEquals(2, files.size());
        // Gear 4 keeps the original sizes (600 wide for the first, 500 high for the second), yet
        // the first still shrinks in bytes.
        assertEquals(600, bounds(files.get(0)).outWidth);
        assertEquals(500, bounds(files.get(1)).outHeight);
        assertTrue(files.get(0).length() < first.length());
    }

    @Test
    public void missingFileEndsInOnError() throws Exception {
        final Object[] outcome = new Object[1];
        // The path does not exist, so compression must end in onError.
        LuBanCompress.get().loadFilePath(new File(context.getCacheDir(), "none.jpg").getAbsolutePath())
                .compressSingle(new LuBanCompress.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        outcome[0] = file;
                    }

                    @Override
                    public void onError(Throwable e) {
                        outcome[0] = e;
                    }
                });
        waitFor(outcome);
        assertTrue(outcome[0] instanceof Throwable);
        // An empty path makes compressByPath return null instead of a builder.
        assertNull(LuBan.compressByPath("", null));
    }

    @Test
    public void observableGivesTheCompressedFile() throws Exception {
        File source = photo("bg.jpg", 1600, 1600);
        // toBlocking().single() blocks the test thread until the one file is emitted, so this test
        // does not pump the looper.
        File file = LuBanCompress.get().asObservable(source.getAbsolutePath()).toBlocking().single();
        assertNotNull(file);
        // A 1600x1600 square also comes out 1280 wide, matching the long side seen for the
        // 2000x1500 source.
        assertEquals(1280, bounds(file).outWidth);
    }

    /** A noisy photo-like JPEG at full quality (noise keeps it from compressing well). */
    private File photo(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        // The fixed seed makes every run produce the same pixels and so the same file sizes.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Forces full alpha on a random 24-bit colour.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File file = new File(context.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the source large, so a smaller output shows real compression.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private static BitmapFactory.Options bounds(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded; outWidth and outHeight are filled without building a bitmap.
        options.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(file);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        return options;
    }

    private static void waitFor(Object[] outcome) throws InterruptedException {
        // Allows compression up to 20 seconds before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (outcome[outcome.length - 1] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs anything posted to the main looper, where results may be delivered, then sleeps
            // briefly so background threads can advance.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
