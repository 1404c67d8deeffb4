/*
 * Chat input field that takes over the paste menu action and the delete key. Paste reads the first
 * clipboard item and routes it by the clip description's label: image labels go to the registered
 * ICopyCallback, and chat text is run through MessageModel's expression conversion and inserted at
 * the cursor. setContent uses the same conversion to replace all the text. Delete removes, in one
 * step, a whole coloured span that starts at an '@' and ends at the cursor.
 */
package com.syvero.trends.view.MessageProjectView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class ChatEditText extends AppCompatEditText {
    public ChatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context) {
        super(context);
    }

    /**
     * Only paste is handled here. Other menu ids, and clips whose label is set but matches none of
     * the three known labels, reach the default EditText handling through the break.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:{
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // This branch needs a non-null label. A clip whose label is null fails this test
                // and takes the else-if below, which pastes it as converted text.
                if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0) != null && clipboard.getPrimaryClipDescription() != null && clipboard.getPrimaryClipDescription().getLabel() != null){
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    String type = clipboard.getPrimaryClipDescription().getLabel().toString();
                    if (type.equals("chat_image_big")) {
                        String imgUrl = item.getText().toString();
                        // The big-image label sends the item text as the second argument and the
                        // local label sends it as the first. In both cases nothing is inserted and
                        // the paste is consumed, so copyListener must be set before such a clip
                        // arrives.
                        copyListener.onTip(null,imgUrl);
                        return true;
                    } else if (type.equals("chat_image_local")) {
                        String imgUrl = item.getText().toString();
                        copyListener.onTip(imgUrl, null);
                        return true;
                    }else if(type.equals("chat_text")){
                        String pasteData = item.getText().toString();

                        int index = getSelectionStart();
                        Editable edit = getEditableText();//获取EditText的文字
                        SpannableString spannableString = null;
                        // The pattern matches a bracketed token of one to three non-bracket
                        // characters. In 'hi[ab]' it finds '[ab]', but '[abcd]' holds four
                        // characters and is not matched. The null-label branch and setContent use
                        // the same pattern.
                        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
                        try {
                            // Any exception from the conversion is only printed, which leaves
                            // spannableString null.
                            spannableString = MessageModel.getInstance().getExpressionString(pasteData, zhengze, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null result inserts a fixed placeholder string instead of the pasted
                        // text. Insertion happens at the selection start and keeps any selected
                        // text.
                        if (spannableString == null){
                            edit.insert(index, "表情匹配错误");
                        } else {
                            edit.insert(index, spannableString);
                        }
                        return true;
                    }
                }else if(clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0) != null && clipboard.getPrimaryClipDescription() != null){
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                    String pasteData = item.getText().toString();
                    int index = getSelectionStart();
                    Editable edit = getEditableText();//获取EditText的文字
                    SpannableString spannableString = null;
                    String zhengze = "\\[[^\\[\\]]{1,3}\\]";
                    try {
                        spannableString = MessageModel.getInstance().getExpressionString(pasteData, zhengze, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (spannableString == null){
                        edit.insert(index, "表情匹配错误");
                    } else {
                        edit.insert(index, spannableString);
                    }
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.onTextContextMenuItem(id);
    }

    private ICopyCallback copyListener;

    public void setCopyListener(ICopyCallback copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Unlike paste, this replaces the whole text rather than inserting. It falls back to the raw
     * content when conversion fails, then moves the cursor to offset content.length(), so content
     * must not be null.
     */
    public void setContent(String content){
        String pasteData = content;
        int index = getSelectionStart();
        Editable edit = getEditableText();//获取EditText的文字
        SpannableString spannableString = null;
        String zhengze = "\\[[^\\[\\]]{1,3}\\]";
        try {
            spannableString = MessageModel.getInstance().getExpressionString(pasteData, zhengze,null,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spannableString != null)
            setText(spannableString);
        else
            setText(content);
        setSelection(content.length());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_DEL == keyCode) {
            int select = getSelectionStart();
            if(select > 0) {
                Editable editable = getEditableText();
                if(editable != null && editable.length() > 0 && editable.toString().contains("@")) {
                    CharSequence subSequence = editable.subSequence(0, select);
                    String handleEditStr = subSequence.toString();
                    int lastAtPos = handleEditStr.lastIndexOf("@");
                    if(lastAtPos > -1) {
                        if(select > lastAtPos) {
                            CharSequence handleEdit = editable.subSequence(lastAtPos, select);
                            if(!TextUtils.isEmpty(handleEdit) && handleEdit instanceof Spannable) {
                                Spannable spannable = (Spannable) handleEdit;
                                ForegroundColorSpan[] span =  spannable.getSpans(0, handleEdit.length(), ForegroundColorSpan.class);
                                if(span != null && span.length == 1) {
                                    ForegroundColorSpan foregroundColorSpan = span[0];
                                    if(editable.getSpanEnd(foregroundColorSpan) == getSelectionStart()){
                                        editable.delete(editable.getSpanStart(foregroundColorSpan),editable.getSpanEnd(foregroundColorSpan));
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In the calls made by this class, exactly one argument is non-null: the first for
     * 'chat_image_local' and the second for 'chat_image_big'.
     */
    public interface ICopyCallback{
        void onTip(String localurl, String netUrl);
    }
}
