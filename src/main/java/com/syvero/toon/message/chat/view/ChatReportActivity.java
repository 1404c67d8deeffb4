/*
 * Shows a chat's messages in choose mode and ends with the presenter's reportFinish when "完成" is
 * pressed. The feed id, talker and chat type read from the intent drive every presenter request:
 * the header title, the chat background and the first message page. Older pages are fetched on
 * pull-down, starting before the helper's first sequence id. The message helper renders the list
 * and is given the presenter, while the presenter's results arrive through the view callbacks.
 * onDestroy releases the presenter and drops the references.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;
import com.syvero.toon.message.chat.contract.ChatReportContract;
import com.syvero.toon.message.chat.customviews.ChatRecyclerView;
import com.syvero.toon.message.chat.interfaces.ChatRecyclerScrollListener;
import com.syvero.toon.message.chat.presenter.ChatReportPresenter;
import com.syvero.toon.message.chat.utils.ChatMessageHelper;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

import java.util.List;

public class ChatReportActivity extends BaseTitleActivity implements ChatReportContract.View {
    public static final String REPORT_BEAN = "reportBean";
    private ChatRecyclerView mMessageListView;
    public ChatMessageHelper mChatMessageHelper;
    private String mMyFeedId;
    private String mTalker;
    private int mChatType;
    private ImageView mChatBackground;
    private ChatReportContract.Presenter mPresenter;
    private ToonDisplayImageConfig option;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // Finishing is left entirely to the presenter, with the chat type and talker.
                    // Nothing happens once onDestroy has cleared the presenter.
                    mPresenter.reportFinish(mChatType, mTalker);
                }
            }
        });
        builder.setTitle("");
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            mMyFeedId = getIntent().getStringExtra("myFeedId");
            mTalker = getIntent().getStringExtra("talker");
            // The chat type falls back to 52 when the extra is missing.
            mChatType = getIntent().getIntExtra("chatType", 52);
        }
    }

    @Override
    public View onCreateContentView() {
        // This config is reused by setChatBackground for the background image, with one colour
        // shown for the loading, empty and failed states.
        option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.c5)// 图片在下载期间显示的图片
                .showImageForEmptyUri(R.color.c5)// 图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.c5)// 图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)//图片的解码类型
                .imageScaleType(ToonImageScaleType.NONE)
                .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();


        View view = View.inflate(this, R.layout.activity_chat_report, null);
        mMessageListView = (ChatRecyclerView) view.findViewById(R.id.chat_list_report);
        // Puts the list into choose mode before the helper is attached to it.
        mMessageListView.setIsChooseStatus(true);
        mChatBackground = (ImageView) view.findViewById(R.id.img_chat_background);
        // The helper receives the presenter immediately after creating it, so both exist before
        // any message reaches the view.
        mChatMessageHelper = new ChatMessageHelper(this, null, mMessageListView);
        mPresenter = new ChatReportPresenter(this);
        mChatMessageHelper.setReportPresenter(mPresenter);
        // Relies on mTalker and mChatType having been read from the intent before the content view
        // is built.
        mPresenter.initHeader(mTalker, mChatType);
        mPresenter.getChatBackground(mMyFeedId, mTalker, mChatType);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Only pull-down loads more: it requests messages before the helper's first sequence id,
        // from nextStart. The other callbacks just defer to the base listener.
        mMessageListView.setScrollListener(new ChatRecyclerScrollListener((LinearLayoutManager) mMessageListView.getLayoutManager()) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            protected void onLoadPullDown(int nextStart) {
                super.onLoadPullDown(nextStart);
                mPresenter.getPullDownChatMessages(mMyFeedId, mTalker, mChatType, mChatMessageHelper.getFirstSeqId(), nextStart);
            }

            @Override
            protected void onLoadPullUp() {
                super.onLoadPullUp();
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Needs the presenter that onCreateContentView created.
        mPresenter.getChatMessages(mMyFeedId, mTalker, mChatType);
    }

    @Override
    public void showHeaderTitle(String title) {
        mHeader.setTitle(title);
    }

    @Override
    public void showChatMessages(List<CTNMessage> chatMessages) {
        // A null or empty page leaves the helper untouched.
        if (chatMessages != null && chatMessages.size() > 0) {
            mChatMessageHelper.initMessages(chatMessages);
        }
    }

    @Override
    public void setChatBackground(String chatBackground) {
        if (mChatBackground != null) {
            mChatBackground.setVisibility(TextUtils.isEmpty(chatBackground) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(chatBackground)) {
                ToonImageLoader.getInstance().displayImage("file://" + chatBackground, mChatBackground, option);
            }
        }
    }

    @Override
    public void showPullDownMessages(List<CTNMessage> chatMessages, int nextStart) {
        mChatMessageHelper.pullDownMessages(chatMessages, nextStart);
    }

    @Override
    public void showChooseToast(String chooseStatus) {
        // An empty status text shows no toast.
        if(!TextUtils.isEmpty(chooseStatus)) {
            ToastUtil.showTextViewPrompt(chooseStatus);
        }
    }

    @Override
    public void refreshAdapter() {
        mChatMessageHelper.updateListView();
    }

    @Override
    public void setChatListMode(boolean isNormal) {
        mMessageListView.setHasData(isNormal);
    }

    @Override
    public void setPresenter(ChatReportContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before its reference is cleared, and all references are
        // dropped before super.onDestroy runs.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mMessageListView != null) {
            mMessageListView = null;
        }
        if (mChatMessageHelper != null) {
            mChatMessageHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
