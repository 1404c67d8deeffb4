/*
 * One editable amount row for a chosen member, built by createNewItem from the item layout rather
 * than shown as this RelativeLayout itself. A TextWatcher on the amount field allows at most two
 * decimals, turns a leading '.' into '0.', caps the integer part at eight digits by restoring the
 * previous text, and reports each accepted value to the listener together with the row's index.
 * The resetText flag marks text changes the watcher makes itself, and beforeEdit holds the text
 * from before each user edit so it can be restored. The row then shows the member's avatar,
 * nickname and any preset amount.
 */
package com.syvero.toonpay.gathering.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.gathering.contract.OnAfterTextClickListener;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.syvero.toonpay.router.ToonPayRouter;

public class GatheringWriteView extends RelativeLayout {
    private EditText moneyEt;
    private Context mContext;
    private GatheringChoiceBean choiceBean;
    private int index;
    private OnAfterTextClickListener clickListener;
    private boolean isLast;
    /**
     * Field text just before the current user edit; put back when an edit breaks a rule.
     */
    private String beforeEdit;
    /**
     * Set while the watcher replaces the text itself, so the nested callbacks from that setText
     * skip validation and leave beforeEdit alone.
     */
    private boolean resetText = false;

    public GatheringWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GatheringWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor used by the activity; index is this row's position in the activity's list and
     * comes back in each callback.
     */
    public GatheringWriteView(Context context, GatheringChoiceBean choiceBean, int index, OnAfterTextClickListener clickListener, boolean isLast) {
        super(context);
        mContext = context;
        this.choiceBean = choiceBean;
        this.index = index;
        this.clickListener = clickListener;
        this.isLast = isLast;
    }

    public View createNewItem() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false, so the returned view is what the caller adds to its
        // layout.
        View itemMenu = factory.inflate(R.layout.item_gathering_choice, this, false);

        ShapeImageView avatarSiv = (ShapeImageView) itemMenu.findViewById(R.id.siv_avatar);
        moneyEt = (EditText) itemMenu.findViewById(R.id.et_money);
        TextView moneyTv = (TextView) itemMenu.findViewById(R.id.tv_money);
        moneyTv.setVisibility(VISIBLE);
        moneyEt.setVisibility(VISIBLE);
        TextView titleTv = (TextView) itemMenu.findViewById(R.id.tv_title);
        View shortLine = itemMenu.findViewById(R.id.short_line);
        View longLine = itemMenu.findViewById(R.id.long_line);

        moneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    Selection.getSelectionEnd(s);
                    beforeEdit = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    resetText = true;
                    //如果第一个字是"."就在前面补充个"0"
                    CharSequence input = s.subSequence(start, start + count);
                    if (TextUtils.isEmpty(beforeEdit) && TextUtils.equals(".", input)) {
                        moneyEt.setText("0.");
                        CharSequence c = moneyEt.getText();
                        if (c instanceof Spannable) {
                            Spannable spanText = (Spannable) c;
                            Selection.setSelection(spanText, c.length());
                        }
                        resetText = false;
                    } else {
                        String text = s.toString();
                        if (text.contains(".")) {
                            String decimals = text.substring(text.lastIndexOf(".") + 1, text.length());
                            // More than two digits after the last point, e.g. '12.345', restores
                            // beforeEdit ('12.34') and moves the cursor to the end.
                            if (decimals.length() > 2) {
                                //数值非法，恢复之前的文本，并将光标移到末尾
                                moneyEt.setText(beforeEdit);
                                CharSequence c = moneyEt.getText();
                                if (c instanceof Spannable) {
                                    Spannable spanText = (Spannable) c;
                                    Selection.setSelection(spanText, c.length());
                                }
                                resetText = false;
                                return;
                            }
                        }
                        resetText = false;
                    }
                } else {
                    // Reached in the nested call caused by the watcher's own setText, which leaves
                    // the flag clear for the next user edit.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reported text is normalised: empty or '.' becomes '0', and a trailing point
                // is dropped, so '12.' reports as '12'.
                String lastText = moneyEt.getText().toString();
                if (TextUtils.isEmpty(lastText) || TextUtils.equals(".", lastText)) {
                    lastText = "0";
                }
                if (TextUtils.equals(".", lastText.substring(lastText.length() - 1))) {
                    lastText = lastText.substring(0, lastText.length() - 1);
                }
                String front;
                // front is the integer part; '123456789.5' has nine digits, over the eight-digit
                // cap, so beforeEdit is restored.
                if (lastText.contains(".")) {
                    front = lastText.substring(0, lastText.lastIndexOf("."));
                } else {
                    front = lastText;
                }
                if (!TextUtils.isEmpty(front)) {
                    if (front.length() > 8) {
                        moneyEt.setText(beforeEdit);
                        resetText();
                        // the restored text has already been reported by the nested callback
                        return;
                    } else {
                        clickListener.onAfterTextClick(index, lastText);
                    }
                }
                clickListener.onAfterTextClick(index, lastText);
            }
        });
        if (choiceBean != null && choiceBean.getFeed() != null) {
            TNPFeedGroupChatMember feed = choiceBean.getFeed();
            ToonPayRouter.getInstance().showAvatar(feed.getFeedId(), null,feed.getHeadImage(), avatarSiv);
            if (feed.getNickname() != null) {
                titleTv.setText(feed.getNickname());
            }

            // The watcher is already attached, so setting a preset amount here (or clearing the
            // field) also reports it to the listener; any amount other than empty or '0' is shown
            // with two decimals.
            if (!TextUtils.isEmpty(choiceBean.getMoney()) && !TextUtils.equals("0", choiceBean.getMoney())) {
                moneyEt.setText(GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint().format(Double.parseDouble(choiceBean.getMoney())));
            } else {
                moneyEt.setText("");
            }
        }

        // The last row draws the long divider and every other row draws the short one.
        if (isLast) {
            shortLine.setVisibility(GONE);
            longLine.setVisibility(VISIBLE);
        } else {
            shortLine.setVisibility(VISIBLE);
            longLine.setVisibility(GONE);
        }

        return itemMenu;
    }

    /**
     * Only moves the cursor to the end of the current text; the resetText flag is not touched.
     */
    private void resetText() {
        CharSequence c = moneyEt.getText();
        if (c instanceof Spannable) {
            Spannable spanText = (Spannable) c;
            Selection.setSelection(spanText, c.length());
        }
    }

}
