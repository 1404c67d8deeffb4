/*
 * Edit text that takes over the cut and paste context-menu actions: cut copies the selected range
 * to the clipboard as plain text and deletes it, and paste runs the clipboard's first item through
 * FaceModuleRouter.from before inserting the result at the selection start. After either action an
 * optional ContentTextContextMenuClickInterface is told which view it came from. Other menu
 * actions go to the platform, with their exceptions swallowed and reported as consumed. The
 * enabled state is also remembered so it can be reapplied when the view is attached.
 */
package com.syvero.content.widget.body;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syvero.content.router.FaceModuleRouter;

public class ContentEmojiEditText extends AppCompatEditText {
    /**
     * Last value passed to setEnabled, read again in onAttachedToWindow.
     */
    private boolean mEnabled;

    private ContentTextContextMenuClickInterface mContentTextContextMenuClickInterface;

    public ContentEmojiEditText(Context context) {
        super(context);
    }

    public ContentEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            // When enabled, the view is switched off and back on so the enabled state is applied
            // afresh after attaching; a false value leaves things as they are.
            if (mEnabled) {
                super.setEnabled(false);
                super.setEnabled(mEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;

        switch (id) {
            // If textCutControl throws, the break leads on to the platform's own cut below.
            case android.R.id.cut:
                try {
                    textCutControl();
                    consumed = true;
                    return consumed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.paste:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // With an empty or missing clipboard this case falls through to default and the
                // platform paste handles the item.
                if (clipboardNotNull(clipboard)) {
                    ClipData.Item item = null;
                    if (clipboard.getPrimaryClip() != null) {
                        item = clipboard.getPrimaryClip().getItemAt(0);
                    }
                    textParseToEmojiText(item);
                    consumed = true;
                    return consumed;
                }
            default:
                break;
        }

        // A failure inside the platform handler is logged and treated as consumed rather than
        // rethrown.
        try {
            consumed = super.onTextContextMenuItem(id);
        } catch (Exception e) {
            consumed = true;
            e.printStackTrace();
        }

        return consumed;
    }

    private void textParseToEmojiText(ClipData.Item item) {
        if (item != null) {
            // The converter also gets the line height, and a null result inserts nothing.
            String pasteData = item.coerceToText(getContext()).toString();
            int index = getSelectionStart();
            Editable edit = getEditableText();
            try {
                CharSequence charSequence = FaceModuleRouter.from(pasteData, getLineHeight());
                if (charSequence != null) {
                    edit.insert(index, charSequence);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is told even when the conversion threw or returned null.
            if (mContentTextContextMenuClickInterface != null) {
                mContentTextContextMenuClickInterface.paste(this);
            }
        }
    }

    private void textCutControl() {
        int startIndex = getSelectionStart();
        int endIndex = getSelectionEnd();
        // Example: with text "hello" and selection 1 to 3, "el" is copied and deleted, leaving
        // "hlo".
        if (cutNotNull(startIndex, endIndex)) {
            Editable edit = getEditableText();
            String cutStr = getText().toString().substring(startIndex, endIndex);

            if (!TextUtils.isEmpty(cutStr)) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(cutStr);
            }

            edit.delete(startIndex, endIndex);
        }
        // Called even when the range check failed and nothing was cut.
        if (mContentTextContextMenuClickInterface != null) {
            mContentTextContextMenuClickInterface.cut(this);
        }
    }

    private boolean clipboardNotNull(ClipboardManager clipboard) {
        return clipboard != null
                && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0) != null;
    }

    private boolean cutNotNull(int startIndex, int endIndex) {
        // Requires non-empty text, a non-empty forward range and an end within the text length, so
        // substring and delete stay in bounds.
        return !TextUtils.isEmpty(getText()) && endIndex > startIndex && getText().toString().length() >= endIndex;
    }

    public ContentTextContextMenuClickInterface getContentTextContextMenuClickInterface() {
        return mContentTextContextMenuClickInterface;
    }

    public void setContentTextContextMenuClickInterface(ContentTextContextMenuClickInterface contentTextContextMenuClickInterface) {
        mContentTextContextMenuClickInterface = contentTextContextMenuClickInterface;
    }

    public interface ContentTextContextMenuClickInterface {
        void cut(EditText mContentEt);

        void paste(EditText mContentEt);
    }
}
