/*
 * Runs a comment text box over the page: it is filled from the launching intent's hint, draft text
 * and picture path, and reports the box's on-screen rectangle once laid out. Either result carries
 * the text as typed and the unchanged picture path. Send closes with RESULT_OK, while the back key
 * or a tap on the outside area closes with RESULT_CANCELED.
 */
package com.syvero.content.modular.input;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.R;
import com.syvero.content.event.EventDispatcher;

/**
 * The comment input of a content detail: the text box over the page and its send button. Send
 * answers RESULT_OK with the text; leaving answers RESULT_CANCELED with the text typed so far, which
 * the page keeps as a draft. Once laid out it tells the page where the box stands (EditPositionEvent).
 */
public class CommentEditInputActivity extends Activity implements View.OnClickListener {

    private EditText mInput;
    /**
     * Picture path passed in by the opener; it is never edited here, only handed back, and a
     * non-empty one lets Send go through with no text.
     */
    private String mPath;
    private String mScrollTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_comment_edit_input);
        mInput = (EditText) findViewById(R.id.content_comment_input_edit);
        Intent intent = getIntent();
        mPath = intent.getStringExtra(CommentEditInputOpen.EXTRA_PATH);
        mScrollTag = intent.getStringExtra(CommentEditInputOpen.EXTRA_SCROLL_TAG);
        String hint = intent.getStringExtra(CommentEditInputOpen.EXTRA_HINT);
        if (!TextUtils.isEmpty(hint)) {
            mInput.setHint(hint);
        }
        String txt = intent.getStringExtra(CommentEditInputOpen.EXTRA_TXT);
        if (!TextUtils.isEmpty(txt)) {
            mInput.setText(txt);
            // The cursor goes after the restored draft so typing continues it.
            mInput.setSelection(txt.length());
        }
        findViewById(R.id.content_comment_input_send).setOnClickListener(this);
        findViewById(R.id.content_comment_input_outside).setOnClickListener(this);
        // Posted so it runs after the first layout pass; measured any earlier, the box would give
        // an empty rectangle.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                EditPositionEvent event = new EditPositionEvent();
                event.tag = mScrollTag;
                event.position = new Rect();
                mInput.getGlobalVisibleRect(event.position);
                EventDispatcher.post(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.content_comment_input_send) {
            // Send is ignored when the text is blank after trimming and there is no picture: two
            // spaces with no path does nothing, while two spaces with a path still sends.
            if (TextUtils.isEmpty(mInput.getText().toString().trim()) && TextUtils.isEmpty(mPath)) {
                return;
            }
            finishWith(RESULT_OK);
        } else {
            finishWith(RESULT_CANCELED);
        }
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        data.putExtra(CommentEditInputOpen.EXTRA_TXT, mInput.getText().toString());
        data.putExtra(CommentEditInputOpen.EXTRA_PATH, mPath);
        setResult(resultCode, data);
        finish();
    }
}
