/*
 * Shows one collected item: a header with the source's avatar, title, subtitle and creation time,
 * plus a content area filled with a view the presenter builds. onCreate binds the views before
 * creating the presenter and passing it the launch intent, so any call back into setHead or
 * setContent during initData finds the fields already set. The title bar's right item hands off to
 * the presenter, which can call openEditTextActivity. The edit screen's OK result is fed back
 * through initData and then updateBus. Both back paths stop voice playback through the presenter
 * before finishing.
 */
package com.syvero.collections.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.contract.CollectionDetaiContract;
import com.syvero.collections.presenter.CollectionDetailPresenter;
import com.syvero.collections.router.FeedModuleRouter;
import com.syvero.collections.util.CollectionsConfig;
import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.util.DateUtil;
import com.syvero.content.util.GetRemarkNameUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;

public class CollectionDetailActivity extends BaseTitleActivity implements CollectionDetaiContract.View {

    private CollectionDetaiContract.Presenter mPresenter;

    /**
     * Request code for the text editor; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int REQUEST_UPDATE_TEXT = 105;

    private RelativeLayout headBlock;
    private TextView headTitle;
    private TextView headSubTitle;
    private ImageView headImg;
    private LinearLayout linearLayout;
    private TextView headCreateTime;

    /**
     * Built in initView. When it is null, setHead falls back to the showAvatar overload that takes
     * no config.
     */
    private ToonDisplayImageConfig toonDisplayImageConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the presenter is created, because initData may push data straight into
        // these views.
        initView();
        mPresenter = new CollectionDetailPresenter(this);
        mPresenter.initData(getIntent());
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.collection_detail);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The null check covers a click that arrives before onCreate has assigned the
                // presenter.
                if (mPresenter != null) {
                    mPresenter.stopVoice();
                }
                finish();
            }
        });
        // Right item with id 1. The decorator swaps in the theme-tinted icon in place of the plain
        // drawable, and the click is only forwarded to the presenter.
        builder.addRightItem(1, new OnClickListenerThrottle() {
                                 @Override
                                 public void onClickBack(View v) {
                                     if (mPresenter != null) {
                                         mPresenter.clickRightBtn();
                                     }
                                 }
                             },
                new Header.ItemDecor<Header.TextIconItemHolder>() {
                    @Override
                    public void decorate(Header.TextIconItemHolder textIconItemHolder) {
                        if (textIconItemHolder != null) {
                            textIconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                        }
                    }
                },
                R.drawable.common_dot_more_white_vertical_new,
                null, null,
                false, false, false, false);
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // On KitKat and later the top placeholder and overlay are hidden, so the layout can sit
        // under the translucent status bar that initStatusBar turns on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);

        }
        initStatusBar(R.color.transparent_color);
        return View.inflate(this, R.layout.activity_collection_detail, null);
    }

    @Override
    public void initView() {
        headBlock = (RelativeLayout)findViewById(R.id.collection_detail_head);
        headTitle = (TextView)findViewById(R.id.collection_detail_feed_title);
        headSubTitle = (TextView)findViewById(R.id.collection_detail_feed_subtitle);
        headImg = (ImageView)findViewById(R.id.collection_detail_feed_head);
        linearLayout = (LinearLayout)findViewById(R.id.collection_detail_content);
        headCreateTime = (TextView)findViewById(R.id.collection_detail_time);

        // The avatar shows the same default head image while loading, for an empty URI and on
        // failure, and results are cached in memory and on disk.
        toonDisplayImageConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.default_head_person132)
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void setContent(View view) {
        if (view != null) {
            if (linearLayout != null) {
                // Clearing first makes each call replace the content. A second initData after an
                // edit therefore shows one view instead of stacking two.
                linearLayout.removeAllViews();
                linearLayout.addView(view);
            }
        }
    }

    @Override
    public void setHead(CollectionUserNewCollection collectionBean) {
        if (collectionBean != null && headBlock != null) {
            // A feed id decides whether the avatar is loaded through FeedModuleRouter. Without
            // one, the default head image is shown and the title and subtitle are not set.
            if (!TextUtils.isEmpty(collectionBean.getFeedId())) {
                if(headTitle != null){
                    headTitle.setText(GetRemarkNameUtil.getName(collectionBean.getTitle(),
                            collectionBean.getVisitFeedid(), collectionBean.getFeedId()));
                }
                if(headSubTitle != null){
                    headSubTitle.setText(collectionBean.getSubtitle());
                }
                if(toonDisplayImageConfig != null){
                    new FeedModuleRouter().showAvatar(collectionBean.getFeedId(), collectionBean.getAvatarId(), headImg, toonDisplayImageConfig);
                }else{
                    new FeedModuleRouter().showAvatar(collectionBean.getFeedId(), collectionBean.getAvatarId(), headImg);
                }
            } else {
                headImg.setImageResource(R.drawable.default_head_person132);
            }
            // The create time arrives as a numeric string. For example, "1500000000000" is parsed
            // to a long, formatted by DateUtil.getTime_Circle and prefixed with the
            // collection_content_from string. A non-numeric value is caught, and the time label is
            // left as it was.
            String time = collectionBean.getCreateTime();
            if (!TextUtils.isEmpty(time)) {
                try {
                    long date = Long.parseLong(time);
                    String dateTime = getContext().getString(R.string.collection_content_from) + DateUtil.getTime_Circle(date);
                    if (headCreateTime != null && getContext() != null) {
                        headCreateTime.setText(dateTime);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Empty: the presenter is kept only through the assignment in onCreate.
     */
    @Override
    public void setPresenter(CollectionDetaiContract.Presenter presenter) {
    }

    @Override
    public void openEditTextActivity(CollectionUserNewCollection collectionBean, int selectPosition) {
        // The item is sent as JSON together with its list position. If serialisation yields an
        // empty string, the extra is left out, and the editor then starts without text.
        Intent intent = new Intent(this,CollectionInputTextActivity.class);

        String collectionBeanJson = JsonConversionUtil.toJson(collectionBean);
        if(!TextUtils.isEmpty(collectionBeanJson)){
            intent.putExtra(CollectionsConfig.COLLECTIONDETAILBEAN,collectionBeanJson);
        }
        intent.putExtra("position",selectPosition);
        startActivityForResult(intent,REQUEST_UPDATE_TEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_UPDATE_TEXT is handled. The returned intent carries the
        // updated item JSON and position, so it is passed to initData as if it were a launch
        // intent, and then updateBus is called.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_UPDATE_TEXT:
                    if(data != null){
                        if(mPresenter != null){
                            mPresenter.initData(data);
                            mPresenter.updateBus();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The intent is ignored; this just closes the screen.
     */
    @Override
    public void finish(Intent intent) {
        finish();
    }

    /**
     * Sets a translucent status bar and applies the colour and fitsSystemWindows to the first
     * child of the content frame, so that child is padded below the status bar. Nothing happens if
     * the content frame has no child yet.
     */
    public void initStatusBar(int barColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup rootView = null;
            if (findViewById(android.R.id.content) != null) {
                rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            }
            if (rootView != null) {
                rootView.setBackgroundResource(barColor);
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, then voice playback is stopped, matching the header's
        // back button.
        super.onBackPressed();
        if (mPresenter != null) {
            mPresenter.stopVoice();
        }
        finish();
    }
}
