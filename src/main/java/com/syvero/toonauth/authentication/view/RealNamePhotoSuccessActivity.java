/*
 * Uploads the real-name photo and shows the outcome, keeping the old head picture URL to tell
 * whether anything changed. initDataFromFront reads the feed id, toonNo and title from the Intent,
 * and the old URL from stored real-name info. initDataForActivity starts the upload through the
 * presenter, which calls back setUpdateStatus and showUrl. onBackPressed, also reached from the
 * submit button, then decides whether to return the new URL.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.SettingRealNamePhotoSuccessContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.presenter.SettingRealNamePhotoSuccessPresenter;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

/**
 * 上传实名头像并显示结果。照片数据取自 AuthenticationAssist.photoData；
 * 上传成功后以 "settingImage" 返回新头像地址。
 */
public class RealNamePhotoSuccessActivity extends BaseTitleActivity implements SettingRealNamePhotoSuccessContract.View {

    public static final String RESULT_SETTING_IMAGE = "settingImage";

    private SettingRealNamePhotoSuccessPresenter mPresenter;
    private ImageView mPhotoIv;
    private TextView mStatusTv;
    private String mFeedId;
    private String mToonNo;
    private String mTitle;
    /**
     * The head picture URL from before this upload; null when no real-name info or picture is
     * stored.
     */
    private String mOldUrl;
    /**
     * Set only by showUrl, and stays null until the presenter reports an uploaded image.
     */
    private String mUrl;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        mFeedId = intent.getStringExtra("feed_id");
        mToonNo = intent.getStringExtra("toonNo");
        mTitle = intent.getStringExtra("title");
        TNPUserNewAuditInfo info = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (info != null && info.getData() != null) {
            mOldUrl = info.getData().getHeadPic();
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title comes from the Intent's title extra; with none, the header has only a back
        // button.
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new SettingRealNamePhotoSuccessPresenter(this);
        View view = View.inflate(this, R.layout.activity_realname_photo_success, null);
        mPhotoIv = (ImageView) view.findViewById(R.id.iv_photo);
        mStatusTv = (TextView) view.findViewById(R.id.tv_status);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The last argument is true when there was no previous head picture.
        mPresenter.uploadImage(AuthenticationAssist.photoData, mToonNo, mFeedId, TextUtils.isEmpty(mOldUrl));
    }

    @Override
    public void onBackPressed() {
        // 上传成功（头像地址有变化）才回传新地址
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.equals(mUrl, mOldUrl)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_SETTING_IMAGE, mUrl);
            setResult(RESULT_OK, intent);
        }
        // When the check above fails no result is set, and the caller receives RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    public void setUpdateStatus(String message) {
        mStatusTv.setText(message);
    }

    @Override
    public void showUrl(String photo) {
        // Recording the URL here is what lets onBackPressed return it.
        mUrl = photo;
        ToonImageLoader.getInstance().displayImage(photo, mPhotoIv);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
