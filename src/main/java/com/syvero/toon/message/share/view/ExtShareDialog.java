/*
 * Confirmation dialog for an incoming share. bind supplies the chat and content and setCallback
 * the receiver of the outcome; both must come before the dialog is shown, because onCreateView
 * reads the fields when it builds the view. OK passes the typed message to the callback without
 * dismissing, leaving that to the caller. Cancel dismisses, and every dismissal reports onDismiss.
 */
package com.syvero.toon.message.share.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.share.ExtShareHelper;
import com.solvotec.im.R;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * Confirms a share from another app into a chat: whom it goes to, what is shared, and a message
 * to send with it.
 */
public class ExtShareDialog extends DialogFragment {

    private int chatType;
    private String myFeedId;
    private String talker;
    private String sendType;
    private String fileName;
    private String text;
    private Callback callback;

    /**
     * Returns this so that binding and setCallback can be chained before show.
     */
    public ExtShareDialog bind(int chatType, String myFeedId, String talker, String sendType, String fileName, String text) {
        this.chatType = chatType;
        this.myFeedId = myFeedId;
        this.talker = talker;
        this.sendType = sendType;
        this.fileName = fileName;
        this.text = text;
        return this;
    }

    public ExtShareDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ext_share, container, false);
        // When no feed is found for talker, the raw talker id is shown as the recipient.
        TNPFeed feed = MessageModel.getInstance().getFeedByFeedId(talker);
        ((TextView) view.findViewById(R.id.tv_ext_share_to)).setText(feed == null ? talker : feed.getTitle());
        String content;
        // Text shares show the text and file shares the file name; any other send type falls back
        // to the picture label.
        if (ExtShareHelper.TYPE_TEXT.equals(sendType)) {
            content = text;
        } else if (ExtShareHelper.TYPE_FILE.equals(sendType)) {
            content = fileName;
        } else {
            content = getString(R.string.ext_share_picture);
        }
        ((TextView) view.findViewById(R.id.tv_ext_share_content)).setText(content);
        final EditText message = (EditText) view.findViewById(R.id.et_ext_share_message);
        view.findViewById(R.id.tv_ext_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets cancel work even after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_ext_share_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; the callback decides when to dismiss it.
                if (callback != null) {
                    callback.onClickOK(message.getText().toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for cancel and for any dismissal the caller makes after OK, so the callback can
        // release its state in one place.
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public interface Callback {
        void onDismiss();

        void onClickOK(String shareMessage);
    }
}
