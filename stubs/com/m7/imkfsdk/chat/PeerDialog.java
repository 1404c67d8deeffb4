// Stand-in for the 7moor customer-service SDK's agent-group picker (com.m7.imkfsdk.chat.PeerDialog),
// which no registry serves. Shown as an empty dialog; no chat follows without the 7moor service.
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class PeerDialog extends DialogFragment {
}
