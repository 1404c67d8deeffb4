/*
 * A TextView that routes touches to LocalLinkMovementMethod when that is its movement method and
 * its text is Spannable. The method clicks a ClickableSpan under the finger and returns false
 * elsewhere, so a tap on plain text falls through to the list row behind the view instead of being
 * consumed.
 */
package com.syvero.interact.trends.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view whose links take taps while a tap beside them goes on to the list item.
 */
public class FixTouchConsumeTextView extends TextView {

    public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both conditions are needed: any other movement method or plain text takes the normal
        // TextView path.
        if (getMovementMethod() instanceof LocalLinkMovementMethod && getText() instanceof Spannable) {
            // The method's answer is returned as is, so false on a tap outside a link lets the
            // parent handle it.
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clicks a span under the finger and consumes only that touch; other touches are left to the
     * views behind, so the row stays clickable.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {

        /**
         * One shared instance for every view; it keeps no per-view state.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Touch coordinates are moved into the text layout's space by removing the padding
                // and adding the scroll offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Only a span that covers the character offset under the finger counts as hit.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // The span is clicked on the finger's release; the press only selects its
                    // text, which gives visual feedback.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    return true;
                }
                // A touch outside any link clears a selection left by an earlier press.
                Selection.removeSelection(buffer);
            }
            // Moves and cancels, and touches off a link, are not consumed, so the parent sees
            // them.
            return false;
        }
    }
}
