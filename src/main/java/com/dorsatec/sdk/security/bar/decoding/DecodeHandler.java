/*
 * Runs on the decoding thread's looper and turns camera frames into replies on the capture
 * activity's handler. Message 7 carries a frame to decode, and message 8 stops the looper and so
 * ends the thread. start switches decoding on or off between frames.
 */
package com.dorsatec.sdk.security.bar.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorsatec.sdk.security.bar.camera.CaptureActivity;
import com.dorsatec.sdk.security.pgsbar.PriderexBarcode;
import com.dorsatec.sdk.security.pgsbar.gen.DecodeHintType;
import com.dorsatec.sdk.security.pgsbar.gen.MultiFormatReader;

import java.util.Hashtable;

final class DecodeHandler extends Handler
{
  private static final String TAG = DecodeHandler.class.getSimpleName();
  private final CaptureActivity captureActivity;
  private final MultiFormatReader multiFormatReader;
  /**
   * Starts true, so frames are decoded from the first message until start(false) is called.
   */
  private boolean decodingEnabled = true;

  DecodeHandler(CaptureActivity paramCaptureActivity, Hashtable<DecodeHintType, Object> paramHashtable)
  {
    MultiFormatReader _temp = new MultiFormatReader();
    this.multiFormatReader =_temp;
    // The hints are the table built by the decoding thread: the allowed formats, an optional
    // character set and the result point callback.
    this.multiFormatReader.setHints(paramHashtable);
    this.captureActivity = paramCaptureActivity;
  }

  public final void start(boolean flag)
  {
      decodingEnabled = flag;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
      switch (paramMessage.what)
      {
          // Frame bytes arrive in obj, with width in arg1 and height in arg2. A non-empty result
          // is answered with 3, anything else with 4. While decoding is disabled, result stays null,
          // so every frame is answered with 4.
          case 7:
              byte[] frame = (byte[])paramMessage.obj;
              int width = paramMessage.arg1;
              int height = paramMessage.arg2;
              String result = null;
              try
              {
                  if (decodingEnabled) {
                      result = PriderexBarcode.decode(width, height, frame);
                  }
              }
              finally
              {
              }
              // TextUtils.isEmpty treats both null and the empty string as empty, so a failed
              // decode and a blank result give the same reply.
              if (!TextUtils.isEmpty(result))
                  Message.obtain(captureActivity.getHandler(), 3, result).sendToTarget();
              else
                  Message.obtain(captureActivity.getHandler(), 4).sendToTarget();
              break;
          case 8:
              // Quitting the looper lets Looper.loop in the thread's run method return, so the
              // thread finishes.
              Looper.myLooper().quit();
              break;
      }
  }
}
