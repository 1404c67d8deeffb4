// Stand-in for the 7moor customer-service SDK's chat screen (com.m7.imkfsdk.chat.ChatActivity),
// which no registry serves. There is no 7moor service here, so the screen has nothing to show.
package com.m7.imkfsdk.chat;

import android.app.Activity;

public class ChatActivity extends Activity {
}
