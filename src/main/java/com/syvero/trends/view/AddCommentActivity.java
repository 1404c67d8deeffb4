/*
 * Screen for writing a comment made of trimmed text and at most one photo, with the actual work
 * handed to an AddCommentContract presenter. Two flags, mIsHasCommentContent and mIsHasPhoto, are
 * the shared state: text changes, photo display and photo deletion update them. The flags decide
 * whether the header's publish button is enabled, whether publishing sends anything, and whether
 * leaving asks for confirmation. Sending, taking or picking a photo, previewing it, activity
 * results and the confirm dialog's answer all go to the presenter. The listeners set in
 * setViewListener use views bound in onCreateContentView and the header built in onCreateHeader,
 * so both must run before it.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.content.router.ViewModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.trends.R;
import com.syvero.trends.contract.AddCommentContract;
import com.syvero.trends.presenter.AddCommentPresenter;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class AddCommentActivity extends BaseTitleActivity
		implements AddCommentContract.View {

	// 是否存在评论内容
	private boolean mIsHasCommentContent = false;
	// 是否存在评论图片
	private boolean mIsHasPhoto = false;

	private EditText mEtComment;
	private ImageView mIvPhoto;
	private ImageView mIvPhotoDel;
	private TextView mTvLength;
	/**
	 * Read from the launch intent in onCreateHeader and only used there to pick the title.
	 */
	private String toFeedId;
	private String toCommentId;
	private BottomPopMenu selectPicPopupWindow;

	private AddCommentContract.Presenter mPresenter;

	@Override
	public Header onCreateHeader(RelativeLayout container) {
		Header.Builder builder = new Header.Builder(this, container);
		Intent mIntent = getIntent();
		toFeedId = mIntent.getStringExtra("to_feed_id");
		toCommentId = mIntent.getStringExtra("to_comment_id");
		// Only when both extras are empty does the screen use the release title; for example, a
		// set to_comment_id alone gives the reply title.
		if (TextUtils.isEmpty(toFeedId) && TextUtils.isEmpty(toCommentId)) {
			builder.setTitle(R.string.myfocusandshare_release_comment);
		} else {
			builder.setTitle(R.string.trends_comment_reply);
		}
		builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View view) {
				cancel();
			}
		});
		builder.setRightButton(R.string.myfocusandshare_add, new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View view) {
				// 如果存在评论内容、图片, 点击发表按钮才生效
				if (mIsHasCommentContent || mIsHasPhoto) {
					// The text is trimmed before sending, so a photo-only comment passes an empty
					// string.
					String content = mEtComment.getText().toString().trim();
					mPresenter.addComment(content);
				}
			}
		});
		mHeader = builder.build();
		// Starts disabled; afterTextChanged and showInputImage are what enable it later.
		mHeader.setRightBtnEnable(false);// 默认不可点击
		return mHeader;
	}


	/**
	 * With text or a photo present the choice is left to the confirm dialog and the presenter;
	 * otherwise the screen closes at once with RESULT_CANCELED.
	 */
	private void cancel() {
		// 如果存在评论内容、图片, 弹出确认对话框
		if(mIsHasCommentContent || mIsHasPhoto){
			showCancelDialog();
		}else{
			setResult(RESULT_CANCELED);//默认取消
			finishWithAnim();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancel();
	}

	@Override
	public View onCreateContentView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_myfocusandshare_addcomment, null);
		mEtComment = (EditText) view.findViewById(R.id.addcomment_comment_content);
		mIvPhoto = (ImageView) view.findViewById(R.id.addcomment_comment_photo);
		mIvPhotoDel = (ImageView) view.findViewById(R.id.addcomment_comment_photo_delete);
		mTvLength = (TextView) view.findViewById(R.id.addcomment_comment_length);
		return view;
	}

	@Override
	public void initDataForActivity() {
		super.initDataForActivity();

	}

	@Override
	public void initDataFromFront() {
		super.initDataFromFront();
		// Built with this view and the launching intent; every listener below calls mPresenter, so
		// it has to exist before user input arrives.
		mPresenter = new AddCommentPresenter(this, getIntent());
	}



	@Override
	public void finishWithAnim() {
		// The keyboard is hidden before finish() while the focused view still has a window token.
		hideInputMethod();
		finish();
		overridePendingTransition(R.anim.flat_out, R.anim.push_bottom_out);
	}

	private void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// getCurrentFocus() may be null when no view has focus, so the keyboard is hidden only
		// when a view holds focus.
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	public void setViewListener() {
		super.setViewListener();

		// Input goes through EditTextLengthFilter with a limit of 1000, which is also given
		// mTvLength.
		InputFilter[] gFilters = new InputFilter[]{
				new EditTextLengthFilter(getContext(), 1000, "", mTvLength, null)
		};
		mEtComment.setFilters(gFilters);
		mEtComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Whitespace-only text counts as empty, so typing three spaces leaves the button
				// disabled unless a photo is shown.
				mIsHasCommentContent = mEtComment.getText().toString().trim().length() > 0;
				// 如果存在评论内容、图片,右上角按钮可点击
				if (mIsHasCommentContent || mIsHasPhoto) {
					mHeader.setRightBtnEnable(true);
				} else {
					mHeader.setRightBtnEnable(false);
				}
			}
		});
		mIvPhoto.setOnClickListener(new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View view) {
				// 弹出放大的图片
				if (mIsHasPhoto) {
					mPresenter.previewPhoto();
				} else {// 图片不存在, 弹出选择菜单
					clickPic();
				}
			}
		});

		mIvPhotoDel.setOnClickListener(new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View view) {
				deletePhoto();

			}
		});
	}

	/**
	 * 选择照片
	 */
	private void clickPic() {
		// The menu is built lazily on first use and reused; positions 0 and 1 match the order the
		// two labels are added.
		if (selectPicPopupWindow == null) {
			List<String> result = new ArrayList<String>();
			result.add(getContext().getResources().getString(R.string.photograph));
			result.add(getContext().getResources().getString(R.string.group_selete_photo_from_the_album));
			selectPicPopupWindow = new BottomPopMenu(getContext(), result, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The menu is dismissed before the presenter opens the camera or album.
					selectPicPopupWindow.dismiss();
					switch (position) {
						case 0://拍照
							mPresenter.takePhoto();
							break;
						case 1://从相册选择
							mPresenter.openAlbum();
							break;
						default:
							break;
					}
				}
			}, false);
		}
		selectPicPopupWindow.show();

	}
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void setPresenter(AddCommentContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showDialog() {
		showLoadingDialog(true);
	}

	@Override
	public void hideDialog() {
		dismissLoadingDialog();
	}

	@Override
	public void showToast(String content) {
		ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), content);
	}

	@Override
	public void showInputImage(Bitmap bitmap) {
		// A null bitmap is ignored, leaving the flags and button as they were.
		if(bitmap!=null) {
			mIvPhoto.setImageBitmap(bitmap);
			mIvPhotoDel.setVisibility(View.VISIBLE);
			mIsHasPhoto = true;
            mHeader.setRightBtnEnable(true);
		}
	}


	@Override
	public ImageView getImageView() {
		return mIvPhoto;
	}

	private void deletePhoto(){
		mIvPhotoDel.setVisibility(View.GONE);
		mIvPhoto.setImageBitmap(null);
		mIsHasPhoto = false;
		mPresenter.setPicPathToNull();
		// 如果没有文字才直接置灰
		if(TextUtils.isEmpty(mEtComment.getText().toString().trim())){
            mHeader.setRightBtnEnable(false);
        }
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and album results are forwarded so the presenter can turn them into the image
		// shown through showInputImage.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showCancelDialog() {
		new ViewModuleRouter().showDialog(this, getString(R.string.myfocusandshare_create_cancel), "",
				getString(R.string.cancel), getString(R.string.ok),
				new Resolve<Integer>() {
					@Override
					public void call(Integer integer) {
						// Only the value 1 counts as confirm; null or any other value goes to the
						// cancel-button handler.
						if (integer == null || integer != 1) {
							mPresenter.clickCancelDialogCancelBtn();
						}else {
							mPresenter.clickCancelDialogSureBtn();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key down is consumed here and routed through cancel(), so unsent text or a photo
		// triggers the confirmation instead of closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			cancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is released and nulled, and view and menu references are dropped after
		// destruction.
		if (mPresenter != null) {
			mPresenter.onDestroyPresenter();
			mPresenter = null;
		}
		mEtComment = null;
		mIvPhoto = null;
		mTvLength = null;
		selectPicPopupWindow = null;
	}
}
