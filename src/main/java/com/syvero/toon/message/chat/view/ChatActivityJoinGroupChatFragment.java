/*
 * Shows a confirmation screen for either creating or joining a group chat and hands the user's
 * choice to a presenter. When the content view is built, the fragment arguments are read, and the
 * presence of a create bean picks the mode, its texts and which presenter call the confirm button
 * makes. Cancel and the header back button both close the hosting activity. The presenter drives
 * the loading dialog through the two dialog methods at the end.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.message.chat.bean.ChatCreateGroupBean;
import com.syvero.toon.message.chat.bean.ChatJoinGroupBean;
import com.syvero.toon.message.chat.contract.ChatActivityJoinGroupChatContract;
import com.syvero.toon.message.chat.presenter.ChatActivityJoinGroupChatPresenter;
import com.solvotec.im.R;

public class ChatActivityJoinGroupChatFragment extends BaseFragment implements ChatActivityJoinGroupChatContract.View {
    private RippleView mConfirm;
    private RippleView mCancel;
    private TextView mTvCreateDes;
    private TextView mTvCreateConfirm;
    private ChatCreateGroupBean mCreateBean;
    /**
     * True only when the arguments carried a create bean; a join bean is not needed for this to be
     * false.
     */
    private boolean mIsCreate;
    private ChatJoinGroupBean mJoinGroupBean;
    /**
     * Optional header title from the arguments; an empty or null value makes the header use its
     * fixed default text.
     */
    private String mTitle;
    private ChatActivityJoinGroupChatContract.Presenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        builder.setTitle(!TextUtils.isEmpty(mTitle) ? mTitle : "群组");
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Must run before the texts and listeners below, because they read mIsCreate and the beans
        // this call fills in.
        getBundleData();
        View view = View.inflate(getActivity(), R.layout.fragment_activity_join_chat_group, null);
        mTvCreateDes = (TextView) view.findViewById(R.id.tv_join_chat_group);
        mTvCreateConfirm = (TextView) view.findViewById(R.id.tv_confirm_join_chat_group);
        mConfirm = (RippleView) view.findViewById(R.id.ripple_view_confirm);
        mCancel = (RippleView) view.findViewById(R.id.ripple_view_cancel);
        // The presenter is created here with this fragment as its view, so a new presenter is made
        // each time the content view is built.
        mPresenter = new ChatActivityJoinGroupChatPresenter(this);
        // Both labels switch on the same flag, so the description and the confirm text always
        // describe the same action.
        mTvCreateDes.setText(mIsCreate ? getActivity().getResources().getString(R.string.activity_create_chat_group)
                : getActivity().getResources().getString(R.string.activity_join_chat_group));
        mTvCreateConfirm.setText(mIsCreate ? getActivity().getResources().getString(R.string.activity_confirm_create_chat_group)
                : getActivity().getResources().getString(R.string.activity_confirm_join_chat_group));
        setViewListener();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default, so the screen shows the join texts and
        // confirm passes a null join bean to the presenter.
        if (null != bundle) {
            mCreateBean = (ChatCreateGroupBean) bundle.getSerializable("toon_create_chat_group");
            mJoinGroupBean = (ChatJoinGroupBean) bundle.getSerializable("toon_join_chat_group");
            mTitle = bundle.getString("toon_title");
            mIsCreate = mCreateBean != null;
        }
    }

    private void setViewListener() {
        mConfirm.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The bean sent matches the mode, so createChatGroup never receives the join bean
                // and joinChatGroup never receives the create bean.
                if (mIsCreate) {
                    mPresenter.createChatGroup(mCreateBean);
                } else {
                    mPresenter.joinChatGroup(mJoinGroupBean);
                }
            }
        });
        mCancel.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                getActivity().finish();
            }
        });
    }


    @Override
    public void setPresenter(ChatActivityJoinGroupChatContract.Presenter presenter) {

    }

    /**
     * Returns the hosting activity, which Fragment.getActivity gives as null while the fragment is
     * not attached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showChatCreateGroupLoadingDialog(String content) {
        // Called by the presenter with the text to show while its create or join request runs.
        showLoadingDialog(true, content);
    }

    @Override
    public void cancelChatCreateGroupLoadingDialog() {
        dismissLoadingDialog();
    }
}
