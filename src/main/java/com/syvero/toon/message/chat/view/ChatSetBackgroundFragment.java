/*
 * Offers three ways to change a chat's background: reset to the default after a confirmation
 * dialog, pick from the album, or take a photo. onCreateContentView finds the three views, builds
 * the presenter from the arguments (myFeedId, talker, chatType), and then attaches the click
 * handlers. Clicks, permission results and activity results are all forwarded to the presenter.
 * onDestroyView tears the presenter down and clears it, and every forwarding path checks for null.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.message.chat.contract.ChatSetBackgroundContract;
import com.syvero.toon.message.chat.presenter.ChatSetBackgroundPresenter;
import com.syvero.toon.message.chat.utils.IMCustomizationUtils;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;

import java.util.List;

public class ChatSetBackgroundFragment extends BaseFragment implements ChatSetBackgroundContract.View {
    private TextView mTvResetChatBg;//恢复默认背景
    private TextView mTvChoosePic;//本地相册
    private TextView mTvTakePic;//相机
    private String mTalkerId;
    private String mMyFeedId;
    private int mChatType;

    private ChatSetBackgroundContract.Presenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.chat_set_background);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.chat_set_background_view, null);
        mTvResetChatBg = (TextView) view.findViewById(R.id.tv_chat_bg_reset_background);
        mTvChoosePic = (TextView) view.findViewById(R.id.tv_chat_bg_choose_pic);
        mTvTakePic = (TextView) view.findViewById(R.id.tv_chat_bg_take_pic);
        // Creates the presenter before the listeners are attached, so a click always finds it
        // until onDestroyView clears it.
        initDataFromFront();
        setViewListener();
        initCustomization(mTvResetChatBg);
        return view;
    }

    private void initCustomization(TextView tvResetChatBg) {
        // Text colour comes from a customization key, with R.color.c1 as the fallback and a size
        // of 16.
        IMCustomizationUtils.customizationTextConfig(tvResetChatBg,"65_0_button_text_color",R.color.c1,"",16.0f);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyFeedId = bundle.getString("myFeedId");
            mTalkerId = bundle.getString("talker");
            mChatType = bundle.getInt("chatType");
        }
        // The presenter is built even without arguments, in which case the ids are null and
        // chatType is 0.
        mPresenter = new ChatSetBackgroundPresenter(this, mTalkerId,mMyFeedId,mChatType);
    }

    private void setViewListener() {
        mTvResetChatBg.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Reset asks for confirmation first, while album and camera go straight to the
                // presenter.
                showPop();
            }
        });
        mTvChoosePic.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mPresenter != null) mPresenter.onChoosePic();
            }
        });
        mTvTakePic.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mPresenter != null) mPresenter.onTakePic();
            }
        });
    }

    @Override
    public void setPresenter(ChatSetBackgroundContract.Presenter presenter) {
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        if (mPresenter != null)
            mPresenter.onPermissionGranted(permissions);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if (mPresenter != null) {
            mPresenter.onPermissionDenied(permissions);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null)
            mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // After the presenter is destroyed it is set to null, so later permission callbacks,
            // activity results or dialog confirmations are skipped.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showSetBgLoadingDialog(String content) {
        showLoadingDialog(true, content);
    }

    @Override
    public void cancelSetBgLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    private void showPop(){
        String hint = getString(R.string.chat_reset_background_hint);
        MessageModel.getInstance().showDialogWithNoTitle(getActivity(), hint, getString(R.string.cancel)
                , getString(R.string.ok), new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only a dialog result of 1 resets the background; any other value does nothing.
                if (1 == integer) {
                    if (mPresenter != null) {
                        mPresenter.resetBackground();
                    }
                }
            }
        });
    }
}
