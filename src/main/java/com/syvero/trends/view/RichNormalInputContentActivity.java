/*
 * Provides a plain-input screen for composing a post from text, a grid of pictures or a single
 * video, an optional location and a visibility setting, and hands the result to a
 * RichEditPresenter. The presenter has to be created before any view reads its config, and it
 * receives every activity result after this class has handled it. Pictures and videos arrive
 * through onActivityResult from the picker, camera, preview and map screens. Each handler adds
 * paths to mImageList or fills mVideoBean, then rebuilds the grid adapter. hasPublishContent
 * decides whether the publish button is enabled and whether leaving asks for confirmation. A
 * global layout listener and the isKeyboardPop and isUseDefaultKeyboard flags keep the soft
 * keyboard and the emoji panel in step.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.modular.view.MediaAuthorityCheckActivity;
import com.syvero.content.player.widget.TrendsVideoView;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.content.util.CustomizationUtils;
import com.syvero.content.util.FileUtils;
import com.syvero.content.widget.body.ContentEmojiEditText;
import com.syvero.content.widget.emoji.EmotionView;
import com.syvero.content.widget.emoji.bean.Emojicon;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.trends.R;
import com.syvero.trends.adapter.RichAddPictureGridAdapter;
import com.syvero.trends.bean.ContentBean;
import com.syvero.trends.bean.RichEditContentBean;
import com.syvero.trends.config.RichEditConfig;
import com.syvero.trends.contract.RichEditContract;
import com.syvero.trends.mutual.TrendsAssist;
import com.syvero.trends.presenter.RichEditPresenter;
import com.syvero.trends.util.KeyboardUtils;
import com.syvero.trends.util.RichEditUtil;
import com.syvero.trends.util.TrendsCompressUtils;
import com.syvero.trends.util.TrendsInteractEmbed;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Note: 富文本发布页面 普通输入模式
 */

public class RichNormalInputContentActivity extends MediaAuthorityCheckActivity
    implements RichEditContract.View,
        RichAddPictureGridAdapter.OnPictureChangeListener,
        DragGridView.OnDragGridItemListener {
  /**
   * Grid size at which setDragLastPositionEnable(true) is applied after pictures are added;
   * onDeletePicture turns it off again once the count drops below this value.
   */
  public static final int MAX_PICTURE_SELECTED = 9;
  /**
   * Bundle keys that onSaveInstanceState and onRestoreInstanceState use to carry the typed text
   * and the grid's picture paths across recreation.
   */
  public static final String SAVE_EDIT_MESSAGE = "save_edit_message";
  public static final String SAVE_EDIT_PICUTRES = "save_edit_pictures";
  protected RichEditContract.Presenter presenter;
  protected RichEditConfig config;
  /**
   * Limit checked by checkTextLength: text of 2001 characters or more shows a dialog and blocks
   * publishing, while exactly 2000 passes.
   */
  private static final int MAX_INTPUT_SIZE = 2000;
  private DragGridView mMediaDragGridView;
  private RichAddPictureGridAdapter mGridViewAdapter;
  /**
   * Local file paths of the chosen pictures, in grid order; every picture handler appends here and
   * then builds a new adapter over this list.
   */
  private List<String> mImageList = new ArrayList<>();
  private ContentEmojiEditText mContentEdidText;
  private LinearLayout mSwitchKeyboardLayout;
  private EmotionView mEmotionView;
  /**
   * Set by the global layout listener when the visible frame shrinks, and copied into
   * isUseCursorsInfo when the picture picker is opened.
   */
  private boolean isKeyboardPop = false;
  private ImageView mSwitchKeyBoardImageView;
  /**
   * True while the next press of the switch icon should replace the soft keyboard with the emoji
   * panel; switchKeyBoard flips it and resetKeyBoardIcon puts it back to true.
   */
  private boolean isUseDefaultKeyboard = true;
  private TextView mToWriteText;
  private RelativeLayout mLocationLayout;
  private TextView mLocationText;
  private RelativeLayout mAuthorityLayout;
  private TextView mAuthorityText;
  /**
   * When true, picture lists returned by the picker or preview are reversed before they are
   * appended.
   */
  private boolean isUseCursorsInfo = false;
  /**
   * Rebuilt from scratch on every publish press, in the order text, images, video, and then passed
   * to presenter.stepExec.
   */
  protected ArrayList<ContentBean> data = new ArrayList<ContentBean>();
  private ImageView mAuthorityImageView;
  private ImageView mLocationImageView;
  private TextView mDeleteTipTextView;
  private ImageView mDeleteTipImageView;
  private RelativeLayout mDeleteLayout;
  /**
   * Raw Y position past which a dragged picture puts the delete bar into its open state; set in
   * onDragStart and read in onDraging.
   */
  private int mYThreshold;
  private View mRootView;
  /**
   * Current visibility type from setPermisson; it starts at 1 and is passed back when the
   * authority screen is opened again.
   */
  private int mAuthorizeType = 1;
  private ContentBean mLocationBean;
  /**
   * Created on the main thread with the no-argument constructor, so the delayed keyboard and emoji
   * runnables in switchKeyBoard run on the UI thread.
   */
  private Handler mHandle = new Handler();
  private RelativeLayout mTrendsVideoView;
  private Button mLocationCancelButton;

  // 内容类型
  public static final int VIEW_TYPE_TEXT = 0; // 文本输入
  public static final int VIEW_TYPE_IMAGE = 1; // 图片选择
  public static final int VIEW_TYPE_MAP = 2; // 地图定位
  public static final int VIEW_TYPE_VIDEO = 3; // 视频
  public static final int DEFAULT_DELAY_MS = 200;
  /**
   * Request code for the video playback screen; its result goes to dealPreviewVideo, which can
   * remove the attached video.
   */
  public static final int VIEW_VIDEO_REQUESET_CODE = 1001;

  /**
   * Single video attachment, or null when there is none; it counts as publishable content on its
   * own and is appended after the pictures.
   */
  private ContentBean mVideoBean;

  private ViewModuleRouter mViewModuleRouter = new ViewModuleRouter();

  /**
   * Shared throttled listener for the clickable views, so that rapid taps funnel into clickView at
   * a limited rate.
   */
  private OnClickListenerThrottle mOnClickListenerThrottle =
      new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
          clickView(v);
        }
      };

  @Override
  public Header onCreateHeader(RelativeLayout container) {
    Header.Builder builder = new Header.Builder(this, container);
    // 左侧返回按钮以及回调事件
    builder.setBackButton(
        new OnClickListenerThrottle() {
          @Override
          public void onClickBack(View v) {
            // With text, pictures or a video present, leaving goes through the exit confirmation
            // dialog; otherwise the screen closes at once.
            if (hasPublishContent()) {
              exit();
            } else {
              finish();
            }
          }
        });
    // 右侧按钮以及回调事件
    builder.setRightButton(
        R.string.myfocusandshare_add,
        new OnClickListenerThrottle() {
          @Override
          public void onClickBack(View v) {
            // Clears the image loader's memory cache before publishing, before getImageWH reads
            // the size of every picture.
            ImageLoader.getInstance().clearMemoryCache();
            // Publishing stops here when the text is over the limit; checkTextLength has already
            // shown the explanatory dialog.
            if (checkTextLength()) {
              if (data != null) {
                data.clear();
              } else {
                data = new ArrayList<ContentBean>();
              }
              // 添加文本
              addText();
              // 添加图片
              addImageList();
              // 添加的视频
              addVideo();
              // The presenter receives the content list built just above; the drag grid is torn
              // down right after the hand-off.
              presenter.stepExec(data);
              mMediaDragGridView.destroy();
              // If nothing is left to publish, the button is disabled so that a second press
              // cannot send an empty list.
              if (!hasPublishContent()) {
                setPublishEnable(false, false);
              }
            }
          }
        });
    mHeader = builder.build();
    // The publish button starts disabled and is enabled only by the text watcher or by the picture
    // and video handlers.
    mHeader.setRightBtnEnable(false);
    return mHeader;
  }

  @Override
  public View onCreateContentView() {
    // 注意一定要先初始化presenter 在使用View
    initPresenter();
    // config is read from the presenter, which is why initPresenter must run before any view below
    // is set up.
    config = presenter.getConfig();
    mRootView = View.inflate(this, R.layout.activity_rich_normal_input_content, null);
    mContentEdidText = (ContentEmojiEditText) mRootView.findViewById(R.id.content_richedit_input);
    CustomizationUtils.customizationBackgroundColor(
        mContentEdidText, "16_1_editbox_color", R.color.c20);
    CustomizationUtils.setCursorDrawableColor(mContentEdidText, "94_0_cursor_color");
    mContentEdidText.setHintTextColor(getResources().getColor(R.color.c27));
    mContentEdidText.clearFocus();
    mContentEdidText.setOnClickListener(mOnClickListenerThrottle);
    mMediaDragGridView =
        (DragGridView) mRootView.findViewById(R.id.content_drag_gridview_media);
    mMediaDragGridView.setOnItemDrageListener(this);
    mGridViewAdapter = new RichAddPictureGridAdapter(getApplicationContext());
    mMediaDragGridView.setAdapter(mGridViewAdapter);
    mGridViewAdapter.setOnPictureChangeListener(this);
    // Installs the context-menu callbacks before the text watcher is attached.
    setEdtMenuCallback(mContentEdidText);
    mContentEdidText.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so the publish button follows the trimmed text as
                // well as the pictures and video: whitespace-only text with no media keeps it
                // disabled.
                if (!hasPublishContent()) {
                  mHeader.setRightBtnEnable(false);
                } else {
                  mHeader.setRightBtnEnable(true);
                }
              }

              @Override
              public void afterTextChanged(Editable s) {}
            });
    mLocationLayout =
            (RelativeLayout) mRootView.findViewById(R.id.rich_normal_location_layout);
    mLocationLayout.setOnClickListener(mOnClickListenerThrottle);
    mAuthorityLayout =
        (RelativeLayout) mRootView.findViewById(R.id.rich_normal_authority_layout);
    mAuthorityLayout.setOnClickListener(mOnClickListenerThrottle);
    mDeleteLayout = (RelativeLayout) mRootView.findViewById(R.id.rich_normal_delete_layout);
    mDeleteTipTextView =
        (TextView) mRootView.findViewById(R.id.rich_normal_delete_text);
    mLocationText =
        (TextView) mRootView.findViewById(R.id.rich_normal_location_text);
    mLocationCancelButton = (Button) mRootView.findViewById(R.id.rich_normal_location_cancel_button);
    mAuthorityText = (TextView) mRootView.findViewById(R.id.rich_normal_authority_text);
    mToWriteText = (TextView) mRootView.findViewById(R.id.rich_normal_to_write_text);
    mToWriteText.setOnClickListener(mOnClickListenerThrottle);

    mLocationImageView =
        (ImageView) mRootView.findViewById(R.id.rich_normal_location_icon);
    mAuthorityImageView =
            (ImageView) mRootView.findViewById(R.id.rich_normal_authority_icon);
    mDeleteTipImageView =
        (ImageView) mRootView.findViewById(R.id.rich_normal_delete_icon);

    mSwitchKeyboardLayout =
        (LinearLayout) mRootView.findViewById(R.id.rich_normal_keybord_switch_layout);
    mSwitchKeyBoardImageView =
        (ImageView) mRootView.findViewById(R.id.rich_normal_keybord_switch_image);
    mSwitchKeyBoardImageView.setOnClickListener(mOnClickListenerThrottle);

    CustomizationUtils.customizationFontSizeAndColor(
        mToWriteText, "", 14, "65_0_button_text_color", R.color.c1);
    // The visibility row is shown only when the config enables spreading; otherwise it takes no
    // space.
    mAuthorityLayout.setVisibility(config.isSpreadEnable() ? View.VISIBLE : View.GONE);

    mTrendsVideoView =
        (RelativeLayout) mRootView.findViewById(R.id.trends_rich_edit_videoview);
    mTrendsVideoView.setOnClickListener(mOnClickListenerThrottle);
    mLocationCancelButton.setOnClickListener(mOnClickListenerThrottle);
    return mRootView;
  }

  @Override
  protected boolean isImmersedStatusBar() {
    return false;
  }

  /**
   * Creates the presenter and lets it read its setup from the launching intent; without an intent
   * it shows an error toast and finishes.
   */
  private void initPresenter() {
    presenter = new RichEditPresenter(this);
    Intent intent = getIntent();
    if (intent != null) {
      presenter.initData(intent);
    } else {
      ToastUtil.showTextViewPrompt("参数出错");
      finish();
    }
  }

  /**
   * Returns false after showing a single-button dialog when the text is longer than
   * MAX_INTPUT_SIZE; returns true for a null or empty field, or for any text up to the limit.
   */
  private boolean checkTextLength() {
    Editable editable = null;
    if (mContentEdidText != null) {
      editable = mContentEdidText.getText();
    }
    if (editable != null && editable.length() > MAX_INTPUT_SIZE) {
      if (mViewModuleRouter == null) {
        mViewModuleRouter = new ViewModuleRouter();
      }
      mViewModuleRouter.showDialog(
          this,
          "",
          getString(R.string.rich_normal_content_beyond_length_des),
          "",
          getString(R.string.rich_normal_content_beyond_length_confirm),
          null);
      return false;
    } else {
      return true;
    }
  }

  /**
   * A count_max of -1 skips the limit check. Otherwise, with count_max 9 and 9 pictures already in
   * the grid, a toast shows the limit and the picker is not opened.
   */
  private void openPictureSelect() {
    if (config.getImage().getCount_max() != -1) {
      int pic_num = getPictureNum();
      if (config.getImage().getCount_max() <= pic_num) {
        ToastUtil.showTextViewPrompt(
            String.format(
                getResources().getString(R.string.trends_edit_picture_num_limit),
                config.getImage().getCount_max()));
        return;
      }
    }
    // Records whether the keyboard was open at the moment the picker opens, which decides whether
    // the returned list gets reversed.
    signEditCursorUseable();
    presenter.openPhotoSelect();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Measures the visible window frame after each layout pass to tell whether the soft keyboard
    // is showing.
    mRootView.getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mRootView.getRootView().getHeight();
                // Example: a root height of 1920 px with the visible frame ending at 1100 px gives
                // 820 px, which is treated as an open keyboard; an ending at 1920 px gives 0.
                int heightDifference = screenHeight - (r.bottom);
                // A gap of 200 px or less, with no emoji panel added to the switch layout, counts
                // as closed; while the panel is attached the layout stays visible even when the
                // keyboard has gone.
                if (heightDifference <= 200
                    && mSwitchKeyboardLayout.getChildCount() <= 1) { // 说明没有弹开键盘
                  closeEmotionView();
                } else {
                  isKeyboardPop = true;
                  mSwitchKeyboardLayout.setVisibility(View.VISIBLE);
                }
              }
            });
  }

  /**
   * Hides the keyboard/emoji strip and detaches the emoji panel if it is attached, so a later
   * initEmojiView can add it again without a duplicate parent.
   */
  private void closeEmotionView() {
    isKeyboardPop = false;
    mContentEdidText.clearFocus();
    if (mSwitchKeyboardLayout.indexOfChild(mEmotionView) != -1) {
      mSwitchKeyboardLayout.removeView(mEmotionView);
    }
    mSwitchKeyboardLayout.setVisibility(View.GONE);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the raw text and a copy of the adapter's picture list so both survive recreation.
    outState.putString(SAVE_EDIT_MESSAGE, mContentEdidText.getText().toString());
    if (mGridViewAdapter != null) {
      outState.putStringArrayList(
          SAVE_EDIT_PICUTRES, new ArrayList<String>(mGridViewAdapter.getPicList()));
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    String inputContent = savedInstanceState.getString(SAVE_EDIT_MESSAGE);
    ArrayList<String> picutres = savedInstanceState.getStringArrayList(SAVE_EDIT_PICUTRES);
    // Empty saved text is not restored, so the field keeps whatever it already holds.
    if (!TextUtils.isEmpty(inputContent)) {
      mContentEdidText.setText(inputContent);
    }
    if (picutres != null) {
      // Restored pictures go into mImageList, which the adapter shares, so they are published.
      mImageList.addAll(picutres);
      mGridViewAdapter.setPicList(mImageList);
      // The publish button is refreshed only when a picture list was saved, since only then can
      // the content have changed.
      mHeader.setRightBtnEnable(hasPublishContent());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Clears the image cache first; then each request code is routed to its handler, and only some
    // of them require RESULT_OK.
    ImageLoader.getInstance().clearMemoryCache();
    switch (requestCode) {
      case 1: // 相册返回
        if (data != null && resultCode == Activity.RESULT_OK) {
          dealChoosePhoto(data);
        }
        break;
      case 2: // 调用相机完成
        if (data != null) {
          dealTakePhoto(data);
        }
        break;
      case 16: // 图片预览返回
        if (resultCode == Activity.RESULT_OK && data != null) {
          dealPhotoPreview(data);
        }
        break;
      case 768: // 调用相机完成
        if (data != null) {
          dealTakePhotoVideo(data);
        }
        break;
      case 770: // 位置选择完成
        // The map screen's result is accepted only with result code 1500 and a non-null intent.
        if (resultCode == 1500 && data != null) {
          dealLocation(data);
        }
        break;
      case VIEW_VIDEO_REQUESET_CODE:
        if (data != null) {
          dealPreviewVideo(data);
        }
        break;
      default:
        break;
    }
    // Every result, handled above or not, is also forwarded to the presenter.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Adds each captured image's local path to the list, asks the media scanner to index it, and
   * rebuilds the grid adapter over the updated list.
   */
  private void dealTakePhoto(Intent data) {
    setPublishEnable(true, true);
    ImageUrlListBean listBean = (ImageUrlListBean)
            data.getSerializableExtra("imageUrlListBean");
    if (listBean != null) {
      for (ImageUrlBean url : listBean.getImageUrlBeans()) {
        mImageList.add(url.getLocationUrl());
        CameraUtils.refreshingMediaScanner(this, url.getLocationUrl());
      }
      mGridViewAdapter = new RichAddPictureGridAdapter(this, mImageList);
      mGridViewAdapter.setOnPictureChangeListener(this);
      mMediaDragGridView.setAdapter(mGridViewAdapter);
      // The check uses equality, so the flag is set only when the count lands exactly on
      // MAX_PICTURE_SELECTED.
      if (getPictureNum() == MAX_PICTURE_SELECTED) {
        mMediaDragGridView.setDragLastPositionEnable(true);
      }
    }
  }

  /**
   * A non-empty photo_path means a still picture, which is compressed and then added. Otherwise
   * the intent is treated as a video, and the video is attached only when both the thumbnail and
   * the file path are present.
   */
  private void dealTakePhotoVideo(Intent data) {
    setPublishEnable(true, true);
    String imagePath = data.getStringExtra("photo_path");

    if(!TextUtils.isEmpty(imagePath)){
      List<String> imgPaths = new ArrayList<>();
      imgPaths.add(imagePath);
      compressImgs(imgPaths, new CompressCallBack() {
        @Override
        public void callBack(List<String> data) {
          mImageList.addAll(data);
          for (String item: data){
            CameraUtils.refreshingMediaScanner(RichNormalInputContentActivity.this, item);
          }
          mGridViewAdapter = new RichAddPictureGridAdapter(RichNormalInputContentActivity.this, mImageList);
          mGridViewAdapter.setOnPictureChangeListener(RichNormalInputContentActivity.this);
          mMediaDragGridView.setAdapter(mGridViewAdapter);
          if (getPictureNum() == MAX_PICTURE_SELECTED) {
            mMediaDragGridView.setDragLastPositionEnable(true);
          }
        }
      });
    }else {
      String videoImagePath = data.getStringExtra("video_img_path");
      String videoPath = data.getStringExtra("video_file");
      if(!TextUtils.isEmpty(videoImagePath) && !TextUtils.isEmpty(videoPath)){
        // With a video attached, the picture grid is hidden and the video container takes its
        // place.
        mTrendsVideoView.setVisibility(View.VISIBLE);
        mMediaDragGridView.setVisibility(View.GONE);
        createVedioView(videoPath, videoImagePath);
      }
    }
  }

  /**
   * Only an explicit video_deleted flag removes the video. Clearing mVideoBean makes
   * hasPublishContent and the publish list ignore it from then on.
   */
  private void dealPreviewVideo(Intent data) {
    boolean delete = data.getBooleanExtra("video_deleted", false);
    if (delete) {
      mTrendsVideoView.setVisibility(View.GONE);
      mTrendsVideoView.removeAllViews();
      mMediaDragGridView.setVisibility(View.VISIBLE);
      mVideoBean = null;
    }
  }

  /**
   * Replaces any previous player with a new one filling the container (-1 is MATCH_PARENT) and
   * reuses the existing mVideoBean if there is one.
   */
  private void createVedioView(String videoPath, String videoImagePath) {
    mTrendsVideoView.removeAllViews();
    TrendsVideoView videoView = new TrendsVideoView(this);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,-1);
    videoView.setLayoutParams(layoutParams);
    mTrendsVideoView.addView(videoView);
    videoView.setVideoUrl(videoPath, true);
    if(mVideoBean == null){
      mVideoBean = new ContentBean();
    }
    mVideoBean.setType(VIEW_TYPE_VIDEO);
    mVideoBean.setText(getString(R.string.trends_video_text));
    mVideoBean.setResUrl(videoPath);
    mVideoBean.setLocalPath(videoPath);
    mVideoBean.setImageUrl(videoImagePath);

    // The stored width and height come from the thumbnail image, not from the video file.
    int[] size = RichEditUtil.getImageWH(mVideoBean.getImageUrl());
    mVideoBean.setImageWidth(size[0]);
    mVideoBean.setImageHeight(size[1]);
  }

  /**
   * Picker results are compressed first; only the compressed paths returned by the callback are
   * appended to mImageList.
   */
  private void dealChoosePhoto(Intent data) {
    setPublishEnable(true, true);
    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
    if (list != null && list.size() > 0) {
      // The order is reversed when the picker was opened while the keyboard was up; for example
      // [a, b, c] is appended as c, b, a.
      if (isUseCursorsInfo) {
        Collections.reverse(list);
      }
      compressImgs(list, new CompressCallBack() {
        @Override
        public void callBack(List<String> data) {
          mImageList.addAll(data);
          mGridViewAdapter = new RichAddPictureGridAdapter(RichNormalInputContentActivity.this,
              mImageList);
          mGridViewAdapter.setOnPictureChangeListener(
              RichNormalInputContentActivity.this);
          mMediaDragGridView.setAdapter(mGridViewAdapter);
          if (getPictureNum() == MAX_PICTURE_SELECTED) {
            mMediaDragGridView.setDragLastPositionEnable(true);
          }
        }
      });
    }
  }

  /**
   * Shows a non-cancelable loading dialog while TrendsCompressUtils works and dismisses it on both
   * success and error. The callback runs only for a non-empty result, and errors only show a toast
   * when the message is non-empty.
   */
  private void compressImgs(List<String> imgPahts, final CompressCallBack compressCallBack) {
    TrendsCompressUtils.getInstance()
        .compressImgList(imgPahts, new TrendsCompressUtils.CompressImgInterface() {
          @Override
          public void startCompress() {
            showLoadingDialog(false);
          }

          @Override
          public void onProgress(int totalNum, int restNum) {

          }

          @Override
          public void onSuccess(List<String> data) {
            dismissLoadingDialog();
            if(data != null && data.size() > 0){
              compressCallBack.callBack(data);
            }
          }

          @Override
          public void onError(String msg) {
            dismissLoadingDialog();
            if(!TextUtils.isEmpty(msg)){
              ToastUtil.showTextViewPrompt(msg);
            }
          }
        });
  }

  /**
   * The location text and cancel button are updated only when the bean has content, but the bean
   * is stored through setLocation whenever it is non-null.
   */
  private void dealLocation(Intent data) {
    PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra(
        "mapLocationBean");
    if (locationBean != null) {
      if (locationBean.getContent() != null) {
        mLocationText.setText(locationBean.getContent());
        mLocationCancelButton.setVisibility(View.VISIBLE);
      }
      setLocation(locationBean);
    }
  }

  /**
   * Takes the photo list from the nested param_bundle extra, appends it to mImageList (reversed
   * when isUseCursorsInfo is set), rebuilds the grid and then refreshes the publish button.
   */
  private void dealPhotoPreview(Intent data) {
    ArrayList<String> urlLists =
        data.getBundleExtra("param_bundle")
            .getStringArrayList(
                "param_photos");
    mGridViewAdapter.setPicList(urlLists);
    if (urlLists != null && urlLists.size() > 0) {
      if (isUseCursorsInfo) {
        Collections.reverse(urlLists);
      }
      for (String url : urlLists) {
        mImageList.add(url);
      }
    }
    mGridViewAdapter = new RichAddPictureGridAdapter(this, mImageList);
    mGridViewAdapter.setOnPictureChangeListener(this);
    mMediaDragGridView.setAdapter(mGridViewAdapter);
    if (getPictureNum() == MAX_PICTURE_SELECTED) {
      mMediaDragGridView.setDragLastPositionEnable(true);
    }
    if (hasPublishContent()) {
      mHeader.setRightBtnEnable(true);
    } else {
      mHeader.setRightBtnEnable(false);
    }
  }

  /**
   * Copies the current keyboard state into isUseCursorsInfo.
   */
  private void signEditCursorUseable() {
    if (isKeyboardPop) {
      isUseCursorsInfo = true;
    } else {
      isUseCursorsInfo = false;
    }
  }

  /**
   * Counts as content any text that is non-empty after trimming, at least one picture path, or an
   * attached video.
   */
  private boolean hasPublishContent() {
    // 输入文本
    Editable content = mContentEdidText.getText();
    if ((content != null && !TextUtils.isEmpty(content.toString().trim()))
        || (mImageList != null && mImageList.size() > 0)
        || mVideoBean!=null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Adds the untrimmed text as a single text item; an empty field adds nothing, while
   * whitespace-only text is still added.
   */
  public void addText() {
    String text = mContentEdidText.getText().toString();
    if (text == null || text.equals("")) {
      return;
    }
    ContentBean item = new ContentBean();
    item.setText(text);
    item.setType(VIEW_TYPE_TEXT);
    data.add(item);
  }

  private void addImageList() {
    List<ContentBean> images = prepareImageContentList();
    data.addAll(images);
  }

  private void addVideo() {
    if(mVideoBean != null){
      data.add(mVideoBean);
    }
  }

  /**
   * Turns each path into an image item, skipping paths whose file no longer exists, and sizes each
   * one from the file itself.
   */
  private List<ContentBean> prepareImageContentList() {
    List<ContentBean> images = new ArrayList<ContentBean>();
    if (mImageList == null || mImageList.size() == 0) {
      return images;
    }
    // 把图库的图片路径转换成ContentBean集合对象
    ContentBean item;
    for (int i = 0; i < mImageList.size(); i++) {
      if(FileUtils.fileIsExists(mImageList.get(i))){
        item = new ContentBean();
        item.setType(VIEW_TYPE_IMAGE);
        item.setImageUrl(mImageList.get(i));
        item.setLocalPath(mImageList.get(i));
        int[] size = RichEditUtil.getImageWH(item.getLocalPath());
        item.setImageWidth(size[0]);
        item.setImageHeight(size[1]);
        // The id joins the current milliseconds with the index as strings; for example a clock
        // value of 1000 and index 2 give "10002".
        item.setId("" + System.currentTimeMillis() + i);
        images.add(item);
      }
    }
    return images;
  }

  /**
   * Builds the list handed over when switching to the write mode: text first, then the existing
   * pictures, with the video appended after them.
   */
  private List<ContentBean> prepareToWriteList() {
    List<ContentBean> list = new ArrayList<>();
    // 添加文本
    String text = mContentEdidText.getText().toString();
    if (text != null && !text.equals("")) {
      ContentBean item = new ContentBean();
      item.setText(text);
      item.setType(VIEW_TYPE_TEXT);
      list.add(item);
    }
    // 添加图片
    List<ContentBean> imageList = prepareImageContentList();
    if(mVideoBean != null && imageList != null){
      imageList.add(mVideoBean);
    }
    list.addAll(imageList);
    return list;
  }

  /**
   * Fills the reusable mLocationBean with the map image URL, the place text and the latitude and
   * longitude as strings; a null bean leaves it unchanged.
   */
  public void setLocation(final PluginMapLocationBean locationBean) {
    if (locationBean != null) {
      if (mLocationBean == null) {
        mLocationBean = new ContentBean();
      }
      mLocationBean.setType(VIEW_TYPE_MAP);
      mLocationBean.setImageUrl(locationBean.getUrl());
      mLocationBean.setText(getResources().getString(R.string.rich_normal_map));
      mLocationBean.setLocation(locationBean.getContent());
      mLocationBean.setLatitude("" + locationBean.getLatitude());
      mLocationBean.setLongitude("" + locationBean.getLongitude());
    }
  }

  /**
   * Asks for confirmation before leaving. Only a dialog result of 1 finishes the activity, using
   * the flat-out and push-bottom-out transition.
   */
  private void exit() {
    if (mViewModuleRouter == null) {
      mViewModuleRouter = new ViewModuleRouter();
    }
    if (getContext() == null) {
      return;
    }
    mViewModuleRouter.showDialogWithTwoButton(this, "", getString(R.string.rich_normal_cancel_des),
        getString(R.string.rich_normal_cancel), 0,
        getContext().getResources().getColor(R.color.c14),
        getString(R.string.rich_normal_cancel_confirm), new Resolve<Integer>() {
      @Override
      public void call(Integer integer) {
        if (integer != null && integer == 1) {
          RichNormalInputContentActivity.this.finish();
          RichNormalInputContentActivity.this
              .overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
        }
      }
    });
  }

  /**
   * The default state uses the plain icon; any other state applies the customizable highlighted
   * icon.
   */
  private void showAuthorityUi(String text, boolean isDefault) {
    mAuthorityText.setText(text);
    if (isDefault) {
      mAuthorityImageView.setImageResource(R.drawable.rich_normal_authority_default);
    } else {
      CustomizationUtils.customizationBackground(mAuthorityImageView,"m126",
              R.drawable.rich_normal_authority_lighten);
    }
  }

  /**
   * Swaps between the soft keyboard and the emoji panel. The panel is removed before it is
   * re-added so that addView never receives a view that still has a parent.
   */
  private void switchKeyBoard() {
    if (isUseDefaultKeyboard) { // 使用默认键盘
      mSwitchKeyBoardImageView.setImageResource(R.drawable.rich_normal_input_keyboard);
      mContentEdidText.requestFocus();
      KeyboardUtils.hideSoftKeyboard(this, mContentEdidText);
      mSwitchKeyboardLayout.removeView(mEmotionView);
      // Waits DEFAULT_DELAY_MS after hiding the keyboard before adding the emoji panel and
      // restoring focus.
      mHandle.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              initEmojiView();
              mContentEdidText.requestFocus();
            }
          },
          DEFAULT_DELAY_MS);
    } else { // 使用表情键盘
      mSwitchKeyBoardImageView.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
      mSwitchKeyboardLayout.removeView(mEmotionView);
      KeyboardUtils.openSoftKeyboard(mContentEdidText);
      mHandle.postDelayed(
          new Runnable() {
            @Override
            public void run() {
              mContentEdidText.requestFocus();
            }
          },
          DEFAULT_DELAY_MS);
    }
    // Flipped after either branch, so successive presses alternate between the emoji panel and the
    // keyboard.
    isUseDefaultKeyboard = !isUseDefaultKeyboard;
  }

  /**
   * Returns the toggle to its starting state, so the next press of the switch icon opens the emoji
   * panel again.
   */
  private void resetKeyBoardIcon() {
    isUseDefaultKeyboard = true;
    mSwitchKeyBoardImageView.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
  }

  /**
   * Creates the emoji panel once and reuses it, then adds it to the switch layout at a fixed
   * height of 180 dp.
   */
  private void initEmojiView() {
    // 初始化表情列表
    if (mEmotionView == null) {
      mEmotionView = new EmotionView(this);
      mEmotionView.setOnEmojiClickListener(
          new EmotionView.OnEmojiClickListener() {
            @Override
            public void click(Emojicon item) {
              String emojiDesc = item.getEmojiDesc();
              addEmoji(emojiDesc);
            }

            @Override
            public void clickDel() {
              // Sends a delete key down and up to the edit text, so the panel's delete button
              // removes text the same way a hardware backspace does.
              int keyCode = KeyEvent.KEYCODE_DEL;
              KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
              KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
              mContentEdidText.onKeyDown(keyCode, keyEventDown);
              mContentEdidText.onKeyUp(keyCode, keyEventUp);
            }
          });
    }
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            LinearLayout.LayoutParams emojiBlockParams =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(180));
            mSwitchKeyboardLayout.addView(mEmotionView, emojiBlockParams);
          }
        });
  }

  /**
   * Inserts the emoji description at the cursor and converts the whole text through
   * FaceModuleRouter. Example: text "ab", cursor 1 and description "[smile]" give "a[smile]b" with
   * the cursor moved to 8.
   */
  private void addEmoji(String emojiDes) {
    int currentCursorIndex;
    String editable = null;
    try {
      // 获取源文本
      editable = mContentEdidText.getText().toString();
      // 获取当前光标位置
      currentCursorIndex = mContentEdidText.getSelectionStart();
      String addedText;
      if (!TextUtils.isEmpty(editable)) {
        String editStr1 = editable.substring(0, currentCursorIndex);
        String editStr2 = editable.substring(currentCursorIndex);
        // 重新拼接字符串
        addedText = editStr1 + emojiDes + editStr2;
      } else {
        addedText = editable + emojiDes;
      }
      // 光标所在位置 后移
      currentCursorIndex += emojiDes.length();
      CharSequence charSequence =
          FaceModuleRouter.from(addedText, mContentEdidText.getLineHeight());
      // When the conversion returns null, the original text is put back without the emoji, but the
      // cursor is still moved forward.
      if (charSequence != null) {
        mContentEdidText.setText(charSequence);
      } else {
        mContentEdidText.setText(editable);
      }
      mContentEdidText.setSelection(currentCursorIndex);

    } catch (Exception e) {
      mContentEdidText.setText(editable);
      e.printStackTrace();
    }
  }

  @Override
  public void setData(ArrayList<ContentBean> data) {}

  @Override
  public void setRichEditContentBean(RichEditContentBean richEditContentBean) {}

  /**
   * Only enable is used; the isEmpty argument has no effect here.
   */
  @Override
  public void setPublishEnable(boolean enable, boolean isEmpty) {
    mHeader.setRightBtnEnable(enable);
  }

  /**
   * Returns the number of entries in mImageList, or 0 when the list is null or empty.
   */
  @Override
  public int getPictureNum() {
    int num = 0;
    if (mImageList != null && mImageList.size() > 0) {
      int count = mImageList.size();
      for (int i = 0; i < count; i++) {
        num++;
      }
    }
    return num;
  }

  /**
   * Records the type and updates the visibility row. Types 1 to 3 show the given text, with 1
   * using the default icon. Type 4 shows a description built from the contact list, and type 5
   * shows that description after a prefix; other types change only mAuthorizeType.
   */
  @Override
  public void setPermisson(String text, ArrayList<ContactHeadBean> data, int permission) {
    mAuthorizeType = permission;
    String permissionDes = RichEditUtil
            .getAuthorityString(data, presenter.getConfig().getVisitFeedId());
    switch (permission) {
      case 1:
        showAuthorityUi(text, true);
        break;
      case 2:
        showAuthorityUi(text, false);
        break;
      case 3:
        showAuthorityUi(text, false);
        break;
      case 4:
        showAuthorityUi(permissionDes, false);
        break;
      case 5:
        String preString = getString(R.string.rich_normal_authorith_pre_des) + " " + permissionDes;
        showAuthorityUi(preString, false);
        break;
      default:
        break;
    }
  }

  /**
   * Presenter-facing update: shows the place text and the cancel button, and applies the
   * highlighted location icon.
   */
  @Override
  public void setLocation(String location) {
    mLocationText.setText(location);
    mLocationCancelButton.setVisibility(View.VISIBLE);
    CustomizationUtils.customizationBackground(mLocationImageView,"m127",
            R.drawable.rich_normal_location_lighten);
  }

  @Override
  public void followScroll(int type, long timeDelay) {}

  @Override
  public void showBottonTool() {}

  @Override
  public void hideBottonTool() {}

  @Override
  public boolean isEmojiOpen() {
    return false;
  }

  @Override
  public void clickEdtBlock(EditText editText, boolean isClickFooter) {}

  @Override
  public void setScrollVertically(boolean state) {}

  @Override
  public void performFirsetFocus() {}

  /**
   * Only images are counted; every other type reports 0.
   */
  @Override
  public int getMediaTypeCount(int type) {
    return type == VIEW_TYPE_IMAGE ? getPictureNum() : 0;
  }

  /**
   * Opens the camera screen only after camera and audio permissions are granted; denial or a busy
   * state leaves the screen unchanged.
   */
  @Override
  public void openCamera(final int operationOptions, final int requestCode) {
    checkCameraAndAuDioaPermissions(new PermissionGrantInterface() {
      @Override
      public void onGranted() {
        TrendsAssist.openContentRichCameraActivity(RichNormalInputContentActivity.this,
            operationOptions, requestCode);
      }

      @Override
      public void onDenied() {

      }

      @Override
      public void onBusy() {

      }
    });

  }

  @Override
  public void setPresenter(RichEditContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void followScrollCurrent(int p, int addHeight) {}

  @Override
  public boolean getKeyboardPop() {
    return false;
  }

  @Override
  public void followScrollBotton() {}

  /**
   * Single dispatcher for all throttled clicks: it compares view ids and does nothing for a null
   * view or while the presenter is missing.
   */
  public void clickView(View v) {
    if (v == null || presenter == null) {
      return;
    }

    if (mAuthorityLayout != null && v.getId() == mAuthorityLayout.getId()) {
      presenter.openAuthorizeActivity(mAuthorizeType);
    } else if (mLocationLayout != null && v.getId() == mLocationLayout.getId()) {
      // The location screen is opened with request code 771 and the argument 2.
      presenter.openMapLocation(771, 2);
    } else if (mToWriteText != null && v.getId() == mToWriteText.getId()) {
      TrendsInteractEmbed.addDynamicWrite();
      if (mViewModuleRouter == null) {
        mViewModuleRouter = new ViewModuleRouter();
      }
      mViewModuleRouter.showDialogWithTwoButton(
          this,
          getString(R.string.rich_normal_to_write_title),
          getString(R.string.rich_normal_to_write_content),
          getString(R.string.rich_normal_cancel),
          0,
          0,
          getString(R.string.rich_normal_change),
          new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
              // Only a confirming result of 1 hands the current content to the presenter and then
              // closes this screen.
              if (result != null && result == 1) {
                List<ContentBean> contentList = prepareToWriteList();
                if (presenter != null) {
                  presenter.normalToWrite(contentList);
                }
                RichNormalInputContentActivity.this.finish();
              }
            }
          });
    } else if (mSwitchKeyBoardImageView != null
        && v.getId() == mSwitchKeyBoardImageView.getId()) {
      switchKeyBoard();
    } else if (mContentEdidText != null && v.getId() == mContentEdidText.getId()) {
      // The keyboard is opened for taps on the text field only while the emoji panel is not
      // attached.
      if (mSwitchKeyboardLayout != null && mSwitchKeyboardLayout.getChildCount() <= 1) {
        KeyboardUtils.openSoftKeyboard(mContentEdidText);
      }
    } else if (mTrendsVideoView != null && v.getId() == mTrendsVideoView.getId()) {
      if (mVideoBean != null) {
        TrendsAssist
            .openTrendsVideoPlayActivityForNormalPublish(this, mVideoBean.getResUrl(),
                mVideoBean.getImageUrl(), VIEW_VIDEO_REQUESET_CODE);
      }
    } else if (mLocationCancelButton != null && v.getId() == mLocationCancelButton.getId()) {
      // Clearing the location tells the presenter first, then resets the text, hides the cancel
      // button and restores the default icon.
      presenter.setLocation(null);
      if(mLocationText != null){
        mLocationText.setText(getString(R.string.rich_normal_location_des));
      }
      mLocationCancelButton.setVisibility(View.GONE);
      if(mLocationImageView != null){
        mLocationImageView.setBackground(getResources().getDrawable(R.drawable.rich_normal_location_default));
      }
    }
  }

  @Override
  public void onAppendPicture(View view) {
    openPictureSelect();
  }

  /**
   * Runs after the adapter has removed a picture; it turns off the last-position drag flag below
   * the limit and refreshes the publish button.
   */
  @Override
  public void onDeletePicture(int deletePosition) {
    if (getPictureNum() < MAX_PICTURE_SELECTED) {
      mMediaDragGridView.setDragLastPositionEnable(false);
    }
    if (hasPublishContent()) {
      mHeader.setRightBtnEnable(true);
    } else {
      mHeader.setRightBtnEnable(false);
    }
  }

  @Override
  public void onClickPicture(int position) {
    // If the clicked picture's file has been deleted from storage, a notice is shown and the entry
    // is removed from the list. Otherwise the preview opens with image items built from the files
    // that still exist.
    if (mImageList != null && mImageList.size() > position && !FileUtils.fileIsExists(mImageList.get(position))) {
      if (mViewModuleRouter == null) {
        mViewModuleRouter = new ViewModuleRouter();
      }
      mViewModuleRouter.showDialogWithTwoButton(this, "",
          getResources().getString(R.string.trends_local_file_has_delete), "", 0, 0,
          getResources().getString(R.string.trends_local_file_delete_ensure),
          new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
            }
          });
      mImageList.remove(position);
      mGridViewAdapter = new RichAddPictureGridAdapter(this, mImageList);
      mGridViewAdapter.setOnPictureChangeListener(this);
      if (mMediaDragGridView != null) {
        mMediaDragGridView.setAdapter(mGridViewAdapter);
        if (getPictureNum() == MAX_PICTURE_SELECTED) {
          mMediaDragGridView.setDragLastPositionEnable(true);
        }
      }
    } else {
      List<ContentBean> items = prepareImageContentList();
      if(presenter != null){
        presenter.openPhotoPreViewActivity(items,position);
      }
    }
  }

  /**
   * Uses the same rule as the header back button: confirm when there is content, otherwise finish.
   */
  @Override
  public void onBackPressed() {
    if (hasPublishContent()) {
      exit();
    } else {
      finish();
    }
  }

  /**
   * Closes the keyboard and the emoji panel and shows the delete bar. The drop threshold is moveY
   * minus the navigation bar height; for example 1800 and 120 give 1680.
   */
  @Override
  public void onDragStart(int moveX, int moveY) {
    /** 表情键盘处理 */
    KeyboardUtils.hideSoftKeyboard(this, mContentEdidText);
    closeEmotionView();
    resetKeyBoardIcon();

    int softkeyheight = ScreenUtil.getNavigationBarHeight(getApplicationContext());

    mYThreshold = moveY - softkeyheight;
    mMediaDragGridView.setDragYThreshold(moveY - softkeyheight);
    mDeleteLayout.setMinimumHeight(0);
    mDeleteLayout.setVisibility(View.VISIBLE);
    Animation animation_buttom_in =
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttom_in);
    mDeleteLayout.setAnimation(animation_buttom_in);
    animation_buttom_in.startNow();
    animation_buttom_in.setAnimationListener(
            new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {}

              @Override
              public void onAnimationEnd(Animation animation) {}

              @Override
              public void onAnimationRepeat(Animation animation) {}
            });
  }

  @Override
  public void onDraging(int rawX, int rawY) {
    // A raw Y below the threshold (rawY > mYThreshold) switches the bar to its open-icon state;
    // moving back above it restores the closed state.
    if (rawY > mYThreshold) {
      mDeleteTipTextView.setText(getString(R.string.rich_normal_delete_des));
      mDeleteTipImageView.setBackgroundResource(R.drawable.rich_normal_pic_del_open);
    } else {
      mDeleteTipTextView.setText(getString(R.string.rich_normal_delete_default));
      mDeleteTipImageView.setBackgroundResource(R.drawable.rich_normal_pic_del_close);
    }
  }

  /**
   * Slides the delete bar out and makes it INVISIBLE only when the animation ends, so it keeps its
   * layout space.
   */
  @Override
  public void onDragFinish(int moveX, int moveY) {
    Animation animation_buttom_out =
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_out);
    mDeleteLayout.setAnimation(animation_buttom_out);
    animation_buttom_out.startNow();
    animation_buttom_out.setAnimationListener(
            new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {}

              @Override
              public void onAnimationEnd(Animation animation) {
                mDeleteLayout.setVisibility(View.INVISIBLE);
              }

              @Override
              public void onAnimationRepeat(Animation animation) {}
            });
  }

  /**
   * Releases the presenter and detaches the video player views when the activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(presenter != null){
      presenter.onDestroyPresenter();
    }
    if(mTrendsVideoView != null){
      mTrendsVideoView.removeAllViews();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes the back key-down and applies the same confirm-or-finish rule as onBackPressed;
    // every other key goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (hasPublishContent()) {
        exit();
      } else {
        finish();
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }

  }

  /**
   * Receives the compressed paths from compressImgs; it is called only when that list is
   * non-empty.
   */
  private interface CompressCallBack{
    void callBack(List<String> paths);
  }

  /**
   * Registers cut and paste menu handlers only when the field is a ContentEmojiEditText; both
   * handlers are empty, and any other EditText is left unchanged.
   */
  private void setEdtMenuCallback(EditText editText) {

    if (editText instanceof ContentEmojiEditText) {
      ContentEmojiEditText dynamicEditText = (ContentEmojiEditText) editText;

      dynamicEditText
          .setContentTextContextMenuClickInterface(
              new ContentEmojiEditText.ContentTextContextMenuClickInterface() {
                @Override
                public void cut(EditText editText) {

                }

                @Override
                public void paste(EditText editText) {

                }

              });
    }
  }

}
