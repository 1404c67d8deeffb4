/*
 * Shows one chat message as the plain text of its toString, on a full-screen layout with the
 * header hidden; a tap anywhere on the root layout closes the activity.
 */
package com.syvero.toon.message.chat.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

public class ChatMessageDetailFragment extends BaseFragment {

    private CTNMessage mChatMessageBean;
    private RelativeLayout mRelativeLayout;//根布局

    public static final String CHAT_MESSAGE_DETAIL = "chat_message_detail";

    private TextView detail;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        // Hidden here and again through setHeaderVisibility in onCreateContentView, so no header
        // shows.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // Arguments are read before setData, which shows nothing when no message was passed.
        initFromFront();
        View view = View.inflate(getActivity(), R.layout.chat_message_detail, null);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_chat_message_detail);
        detail = (TextView) view.findViewById(R.id.detail);

        setData();
        setViewListener();
        return view;
    }

    private void initFromFront() {
        Bundle bundle = getArguments();
        if (null != bundle)
            mChatMessageBean = (CTNMessage) bundle.get(CHAT_MESSAGE_DETAIL);

    }

    private void setData() {
        if (mChatMessageBean != null) {
            detail.setText(mChatMessageBean.toString());
        }
    }

    private void setViewListener() {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
