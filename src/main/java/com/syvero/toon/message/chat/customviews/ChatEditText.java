/*
 * EditText that intercepts the paste menu action. When a copy callback is set and the clipboard's
 * first item carries a URI, the URI string goes to onTip as both the small and the big address,
 * and the paste is consumed. Every other case, including plain text clips, goes to the normal
 * TextView handling.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field of the chat input. Pasting a copied picture (a clip with an address instead of
 * text) is handed to the copy listener, which offers to send it.
 */
public class ChatEditText extends EditText {

    private ICopyCallback mCopyCallback;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCopyListener(ICopyCallback copyCallback) {
        mCopyCallback = copyCallback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && mCopyCallback != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            // Only the first clip item is checked; if that item has text but no URI, the paste
            // happens normally.
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getUri() != null) {
                String url = clip.getItemAt(0).getUri().toString();
                mCopyCallback.onTip(url, url);
                // Returning true stops the default paste, so the URI is never inserted into the
                // field as text.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public interface ICopyCallback {
        void onTip(String smallUrl, String bigUrl);
    }
}
