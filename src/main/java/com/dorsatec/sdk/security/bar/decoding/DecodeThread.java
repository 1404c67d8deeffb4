/*
 * Starts a thread with its own message loop that owns a DecodeHandler built from decode hints. The
 * constructor collects the hints, run creates the handler on the new thread and opens a latch, and
 * getHandler blocks until then, so start must be called before getHandler or the caller waits
 * forever.
 */
package com.dorsatec.sdk.security.bar.decoding;

import android.os.Looper;

import com.dorsatec.sdk.security.bar.camera.CaptureActivity;
import com.dorsatec.sdk.security.pgsbar.gen.BarcodeFormat;
import com.dorsatec.sdk.security.pgsbar.gen.DecodeHintType;
import com.dorsatec.sdk.security.pgsbar.gen.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread
{
  public static final String BARCODE_BITMAP = "barcode_bitmap";
  private final CaptureActivity activity;
  private DecodeHandler handler;
  private final CountDownLatch handlerReady;
  private final Hashtable<DecodeHintType, Object> hints;

  DecodeThread(CaptureActivity paramCaptureActivity, Vector<BarcodeFormat> paramVector, String paramString, ResultPointCallback paramResultPointCallback)
  {
    this.activity = paramCaptureActivity;
    this.handlerReady = new CountDownLatch(1);
    this.hints = new Hashtable(3);
    // A null or empty list falls back to the nine one-dimensional formats plus QR and Data Matrix,
    // eleven formats in all.
    if ((paramVector == null) || (paramVector.isEmpty()))
    {
      paramVector = new Vector();
      paramVector.addAll(DecodeFormats.allOneDFormats);
      paramVector.addAll(DecodeFormats.qrFormats);
      paramVector.addAll(DecodeFormats.dataMatrixFormats);
    }
    this.hints.put(DecodeHintType.POSSIBLE_FORMATS, paramVector);
    if (paramString != null)
      this.hints.put(DecodeHintType.CHARACTER_SET, paramString);
    // Hashtable rejects null values, so a null callback throws NullPointerException here.
    this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, paramResultPointCallback);
  }

  final DecodeHandler getHandler()
  {
    try
    {
      this.handlerReady.await();
    }
    catch (InterruptedException localInterruptedException)
    {
    }
    // If the wait is interrupted, this returns whatever handler is set so far, which may be null.
    return this.handler;
  }

  @Override
  public final void run()
  {
    // The looper must exist before the handler is built, because a Handler binds to the current
    // thread's looper.
    Looper.prepare();
    DecodeHandler _temp = new DecodeHandler(this.activity, this.hints);
    this.handler = _temp;
    this.handlerReady.countDown();
    Looper.loop();
  }
}
