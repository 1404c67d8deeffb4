/*
 * Shows a group chat's QR code card: an avatar, a group name and a square QR image, under a header
 * with a back button and a more menu. Creating the content view builds the presenter, reads the
 * feed and group ids from the arguments, and asks the presenter for the group info and the QR
 * code, which come back through setChatGroupInfo and setChatGroupQrCode. The more menu offers
 * saving to the album, which hands the container layout to the presenter. onDestroy releases the
 * presenter and clears every held reference.
 */
package com.syvero.toon.message.chat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.syvero.toon.message.chat.presenter.ChatGroupQrCodePresenter;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.process.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupQrCodeFragment extends BaseFragment implements ChatGroupQrCodeContract.View {

    private ShapeImageView mGroupHeadIv;
    private TextView mGroupNameTv;
    private ImageView mQrCodeIv;
    private LinearLayout mContainerLl;
    private ToonDisplayImageConfig mOptions;
    private String mMyFeedId;
    private String mGroupId;
    private ChatGroupQrCodeContract.Presenter mChatGroupQrCodePresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.toobar_chatgroup_code);
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        showPop();
                    }
                });
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getActivity(), R.layout.activity_chat_group_code, null);
        // The presenter is created before initView because initView calls it at its end; reversing
        // the two would call methods on a null presenter.
        mChatGroupQrCodePresenter = new ChatGroupQrCodePresenter(getActivity(), this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mContainerLl = (LinearLayout) view.findViewById(R.id.ll_chatgroup_qrcode_container);
        mGroupHeadIv = (ShapeImageView) view.findViewById(R.id.iv_group_head);
        mGroupNameTv = (TextView) view.findViewById(R.id.tv_group_name);
        // The QR view is made square, as wide as the screen less 30dp; for example a 1080px-wide
        // screen at density 3 gives 1080 - 90 = 990px on each side.
        int screenWidth = ScreenUtil.getScreenInfo()[0];
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                screenWidth - ScreenUtil.dp2px(30.0F),
                screenWidth - ScreenUtil.dp2px(30.0F));
        mQrCodeIv = (ImageView) view.findViewById(R.id.iv_group_code);
        mQrCodeIv.setLayoutParams(ps);
        mQrCodeIv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The loading, empty-URI and failure placeholders are all the default group head; RGB_565
        // drops the alpha channel and uses two bytes per pixel, half of ARGB_8888.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_chatgroup)
                .showImageForEmptyUri(R.drawable.default_head_chatgroup)
                .showImageOnFail(R.drawable.default_head_chatgroup)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Arguments must be read first: both presenter calls below take the ids it sets, and with
        // no arguments they get null.
        getBundleData();
        mChatGroupQrCodePresenter.getChatGroupInfo(mGroupId);
        mChatGroupQrCodePresenter.createChatGroupQrCode(mMyFeedId, mGroupId);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must store the ids under exactly these keys; a missing key leaves the field
            // null.
            mMyFeedId = bundle.getString("myFeedId");
            mGroupId = bundle.getString("group_id");
        }
    }

    @Override
    public void setChatGroupInfo(TNPFeedGroupChat groupChat) {
        // Falls back to the generic group chat label when the group is null or its name is empty.
        mGroupNameTv.setText(groupChat != null && !TextUtils.isEmpty(groupChat.getGroupName()) ? groupChat.getGroupName() : getString(R.string.search_type_chat_group));
        // An empty string, not null, is passed as the image when there is no head image.
        MessageModel.getInstance().showAvatar(null, "15",
                groupChat != null && !TextUtils.isEmpty(groupChat.getGroupHeadImage()) ? groupChat.getGroupHeadImage() : "", true, mGroupHeadIv);
    }

    @Override
    public void setChatGroupQrCode(Drawable qrCode) {
        // A null drawable is ignored, so whatever the view showed before stays in place.
        if (qrCode != null) {
            mQrCodeIv.setImageDrawable(qrCode);
        }
    }

    @Override
    public void setPresenter(ChatGroupQrCodeContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        // The check covers destruction when the content view was never created, as the presenter
        // is only built there.
        if (mChatGroupQrCodePresenter != null) {
            mChatGroupQrCodePresenter.onDestroyPresenter();
            mChatGroupQrCodePresenter = null;
        }
        mGroupHeadIv = null;
        mGroupNameTv = null;
        mQrCodeIv = null;
        mContainerLl = null;
        mOptions = null;
        mMyFeedId = null;
        mGroupId = null;
        super.onDestroy();
    }

    private void showPop() {
        List<String> dialogList = new ArrayList<>();
        dialogList.add(getActivity().getString(R.string.save_to_album));
        MessageModel.getInstance().showOperateDialog(getActivity(), dialogList, null,
                1, false, new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // The menu has a single entry, so index 0 means save to album; the whole
                        // container layout is passed rather than the QR view alone.
                        if (result == 0) {
                            mChatGroupQrCodePresenter.saveChatGroupQrCode(mContainerLl);
                        }
                    }
                });
    }
}
