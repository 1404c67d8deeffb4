/*
 * Takes over the paste action of an EditText's text context menu. When the clipboard has a primary
 * clip with a first item, the item's text and the cursor position go to a registered
 * TextContextMenuClickInterface, and the widget does not paste itself. Other menu actions, and
 * paste with an empty clipboard, go to the default handling. Any exception thrown there is printed
 * and swallowed. The listener, set through the setter, decides what text ends up in the field.
 */
package com.syvero.trends.view.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.EditText;

public class ExtendEditText extends AppCompatEditText {

    private TextContextMenuClickInterface mTextContextMenuClickInterface;

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id) {
            case android.R.id.paste:
                ClipboardManager clipboard = (ClipboardManager) getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Once the clipboard has an item this returns true even when the item has no text
                // or no listener is set, so the default paste does not run in those cases.
                if (clipboardNotNull(clipboard)) {
                    ClipData.Item item = null;
                    if (clipboard.getPrimaryClip() != null) {
                        item = clipboard.getPrimaryClip().getItemAt(0);
                    }
                    textParseToEmojiText(item);
                    return true;
                }
                // 剪切板为空时交给默认处理
            default:
                // If the default handler throws, the stack trace is printed and the method falls
                // to the final return, reporting the action as handled.
                try {
                    return super.onTextContextMenuItem(id);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * 粘贴的时候 给绑定者时机处理
     * 下面判断clipboard是否为空，如果不加，那么当剪切板中是其他格式的东西
     * 时，会出现异常
     * @param item
     */
    private void textParseToEmojiText(ClipData.Item item) {
        // Items with no text, such as a URI-only clip, are skipped, so the paste then does
        // nothing.
        if (item != null && item.getText() != null) {
            String pasteData = item.getText().toString();
            //粘贴的时候找到光标的的位置，然后拼装上字符串
            int index = getSelectionStart();
            if(mTextContextMenuClickInterface!=null){
                mTextContextMenuClickInterface.paste(this,index,pasteData);
            }
        }
    }

    /**
     * 判断剪切板不为空
     * @param clipboard
     * @return
     */
    private boolean clipboardNotNull(ClipboardManager clipboard) {
        // Short-circuit order matters: each call runs only after the previous check passed, so
        // getItemAt is never called on a null clip.
        return clipboard != null
                && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemAt(0) != null;
    }

    public void setmTextContextMenuClickInterface(TextContextMenuClickInterface mTextContextMenuClickInterface) {
        this.mTextContextMenuClickInterface = mTextContextMenuClickInterface;
    }

    public TextContextMenuClickInterface getmTextContextMenuClickInterface(){
        return mTextContextMenuClickInterface;
    }

    /**
     * 外界接受EditText  选中菜单中某一个的点击事件接口
     */
    public interface TextContextMenuClickInterface{

        public void paste(EditText editText, int index, String text);

    }


}
