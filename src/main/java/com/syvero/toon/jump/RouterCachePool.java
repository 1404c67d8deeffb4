/*
 * Process-wide LRU cache of at most 20 entries that keeps the latest flagId under one fixed key;
 * getFlagId returns an empty string when nothing is cached.
 */
package com.syvero.toon.jump;

import android.support.v4.util.LruCache;

public class RouterCachePool extends LruCache<String,Object> {

  private static final int MAX = 20;

  private static final RouterCachePool sInstance = new RouterCachePool(MAX);

  private static final String FLAG_ID = "FLAG_ID";

  private RouterCachePool(int maxSize) {
    super(maxSize);
  }

  public static void putFlagId(String id) {
    sInstance.put(FLAG_ID, id);
  }

  //获取缓存的flagId，没有时返回空串
  public static String getFlagId() {
    Object call = sInstance.get(FLAG_ID);
    call = call == null ? "" : (String)call;
    return (String) call;
  }
}
