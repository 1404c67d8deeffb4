/*
 * Subclasses the imported WXCallbackActivity without adding members, so all of its behavior is
 * inherited.
 */
package com.syvero.toon.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
