/*
 * Declares barcode image generation: given a type, text, size and margin, it returns a Bitmap or
 * throws GenerateCodeException.
 */
package com.dorsatec.sdk.security.pgsbar;

import android.graphics.Bitmap;

import com.dorsatec.sdk.security.pgsbar.exception.GenerateCodeException;

/**
 * 条码操作接口
 * 
 */
public abstract interface IBarcodeManager
{
  public abstract Bitmap generate(int barcodeType, String barcode, int width, int height, int margin) throws GenerateCodeException;
}
