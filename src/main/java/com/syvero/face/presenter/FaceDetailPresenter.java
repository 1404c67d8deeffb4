/*
 * Drives the emoji pack detail screen. loadData reads the group and its items from the local
 * database on a pool thread, or falls back to a network request. downLoadEmoji fetches the pack
 * zip, reports the download to the server, unzips it, writes the group and its details to the
 * database and sends a broadcast. enterEmojiGroup and emojiDetails are filled by loading and then
 * used by preview touches and by the download success path, so loading must come first. Worker
 * callbacks post progress, completion and failure as messages to DetailHandler, which forwards
 * them to a weakly held view. onDestroyPresenter nulls the view, model and handler, and the
 * callbacks check those fields before use.
 */
package com.syvero.face.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.bean.FaceDetail;
import com.syvero.face.bean.TNPDownLoadFaceBagInputForm;
import com.syvero.face.bean.TNPFaceDetailInputForm;
import com.syvero.face.bean.TNPFaceDetailOutputForm;
import com.syvero.face.configs.EmojiConstants;
import com.syvero.face.configs.FaceConfig;
import com.syvero.face.contract.FaceDetailContract;
import com.syvero.face.model.FaceModel;
import com.syvero.face.util.DownloadEmojiUtil;
import com.syvero.face.util.EmojiUtils;
import com.syvero.face.util.FaceBeanUtils;
import com.syvero.face.util.FaceZIPUtils;
import com.syvero.network.tooncloud.FileTransferCallback;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:表情商详情页
 */
public class FaceDetailPresenter implements FaceDetailContract.Presenter {

	/**
	 * Message codes for DetailHandler: a progress message carries total in arg1 and current in
	 * arg2, while complete and fail messages carry no payload.
	 */
	private static final int NOTICEUPDATEPROGRESS = 0;
	private static final int NOTICEDOWNCOMPLETE = 1;
	private static final int NOTICE_DOWN_EMJOI_FAIL = 2;
	private static final String TAG = FaceDetailPresenter.class.getSimpleName();

	private FaceDetailContract.View mView;
	private FaceDetailContract.Model mModel;

	/**
	 * Group being shown, set from the database or the network response and saved to the database
	 * after a download succeeds.
	 */
	private EmojiGroup enterEmojiGroup;
	/**
	 * Pack items, either from the database query or reused and filled by the network path; cleared
	 * and nulled on destroy.
	 */
	private List<EmojiDetail> emojiDetails;

	private DetailHandler detailHandler;

	public FaceDetailPresenter(FaceDetailContract.View view) {
		this.mView = view;
		this.mModel = FaceModel.getInstance();
		// The handler holds the view only weakly; it is built with the no-arg Handler constructor,
		// so it runs on the looper of the thread that creates the presenter.
		detailHandler = new DetailHandler(mView);
	}

	/**
	 * @param packId 表情包ID
	 */
	@Override
	public void loadData(final String packId) {
		if (mView == null) {
			return;
		}
		mView.showLoadingDialog(true);

		// An empty id never reaches the database or network, and the empty-state view replaces the
		// loading dialog.
		if (TextUtils.isEmpty(packId)) {
			mView.showNoDataView(R.drawable.icon_empty_shopping_cart, "no_gift_hint", 707, 340);
			mView.dismissLoadingDialog();
			return;
		}

		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// 查询数据库中是否存在该表情详情
				enterEmojiGroup = mModel.queryEmojiGroupByPackIdAndIsShow(packId, (short) 0);
				emojiDetails = mModel.queryEmojiDetailByPackId(packId);

				if (enterEmojiGroup == null) {
					// 数据库中找不到详情，则去网络获取
					if (emojiDetails != null && !emojiDetails.isEmpty()) {
						// Leftover database rows are cleared because getDetailByNet appends into
						// this same list object.
						emojiDetails.clear();
					}
					getDetailByNet(packId);
				} else {
					// Takes a local copy of mView so that a concurrent onDestroyPresenter cannot
					// null it between the check and the cast; the UI runnable checks again.
					final FaceDetailContract.View view = mView;
					if (view == null) {
						return;
					}
					((Activity) view.getContext()).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mView == null) {
								return;
							}
							mView.updateData(enterEmojiGroup, emojiDetails, 1);
							mView.dismissLoadingDialog();
						}
					});
				}
			}
		});
	}

	/**
	 * 从网络获取
	 */
	private void getDetailByNet(final String packId) {
		TNPFaceDetailInputForm faceDetailInputForm = new TNPFaceDetailInputForm();
		// packId must be numeric, otherwise parseLong throws on the pool thread before any request
		// is made.
		faceDetailInputForm.setFaceBagId(Long.parseLong(packId));
		faceDetailInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		// The request runs on the io scheduler and the callbacks run on the main thread, so they
		// call the view directly.
		mModel.getFaceBagDetail(faceDetailInputForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
				.mainThread()).subscribe(new Observer<TNPFaceDetailOutputForm>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (mView != null) {
					mView.dismissLoadingDialog();
					// On error the view gets null data with state 2, the same state used for a
					// pack that is not downloaded.
					mView.updateData(null, null, 2);
				}
			}

			@Override
			public void onNext(TNPFaceDetailOutputForm result) {
				if (mView == null || result == null) {
					return;
				}
				List<FaceDetail> faceResultList = result.getFaceResultList();

				if (faceResultList != null && !faceResultList.isEmpty()) {
					// 根据sequence排序
					Collections.sort(faceResultList, new Comparator<FaceDetail>() {
						@Override
						public int compare(FaceDetail msg1, FaceDetail msg2) {
							// Sorts items by sequence in ascending order, so 3,1,2 becomes 1,2,3;
							// equal sequences return 0, and Collections.sort keeps them in arrival
							// order.
							return msg1.getSequence() > msg2.getSequence() ?
									1 :
									msg1.getSequence() < msg2.getSequence() ?
											-1 :
											0;
						}
					});
					// 保存之后的提示处理需要使用
					enterEmojiGroup = FaceBeanUtils.faceDetail2EmojiGroup(result);
					// 填充详情页列表数据
					EmojiDetail emojiDetail;
					// Items whose conversion returns null are skipped, so the list can be shorter
					// than the response.
					for (FaceDetail faceDetail : faceResultList) {
						emojiDetail = FaceBeanUtils.faceDetail2EmojiDetail(faceDetail);
						if (emojiDetail != null) {
							emojiDetails.add(emojiDetail);
						}
					}
				}

				// The third argument is 1 when the model reports the pack already downloaded and 2
				// otherwise, matching the local path (1) and the error path (2).
				mView.updateData(enterEmojiGroup, emojiDetails, mModel.isFaceDownloaded(packId) ? 1 : 2);
				mView.dismissLoadingDialog();
			}
		});
	}

	/**
	 * 根据点击事件判断是否需要弹框
	 * 当motionEvent中记录的操作是按下时，显示表情预览动画；反之则消失预览动画
	 */
	@Override
	public void openFacePreview(View view, MotionEvent motionEvent, int position) {
		// A null list returns early; position must lie within the list, otherwise get throws.
		if (emojiDetails == null || emojiDetails.get(position) == null) {
			return;
		}

		int popBgPosition = 10002;
		EmojiDetail detail = emojiDetails.get(position);
		// A press shows the preview, a move keeps it, and up, cancel, outside and any other action
		// dismiss it.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mView.showFacePreview(view, popBgPosition, detail.getPackId(), detail.getEmojiIcon(), detail
						.getEmojiIconUrl(), detail.getEmojiGif(), detail.getEmojiGifUrl());
				break;
			case MotionEvent.ACTION_MOVE:

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				mView.dismissFacePreview();
				break;
			default:
				mView.dismissFacePreview();
				break;
		}
	}

	/**
	 * @param packId
	 * @param zipUrl
	 */
	@Override
	public void downLoadEmoji(final String packId, final String zipUrl) {
		// A missing url or id is logged and shown as a toast, and a fail message resets the view's
		// button; no pool work starts.
		if (TextUtils.isEmpty(zipUrl) || TextUtils.isEmpty(packId)) {
			ToonLog.log_e(TAG, "zipUrl or packId is null");
			if (mView != null) {
				ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
				Message msg = new Message();
				msg.what = NOTICE_DOWN_EMJOI_FAIL;
				if (detailHandler != null) {
					detailHandler.sendMessage(msg);
				}
			}
			return;
		}

		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Clears any earlier unzip directory for this pack on the pool thread before the
				// download starts.
				File file = new File(FaceConfig.EMOJI_DETAIL_UP_ZIP_PATH + packId);
				if (file.exists()) {
					FileUtils.deleteAllFilesSafely(file);
				}
				downLoadFaceBagWithZipCancelAllowed(packId, zipUrl);
			}
		});
	}

	/**
	 * 下载表情包内当
	 *
	 * @param packId
	 * @param zipUrl
	 */
	private void downLoadFaceBagWithZipCancelAllowed(final String packId, final String zipUrl) {
		// Also clears the directory at the EmojiConstants path plus separator plus id, this time
		// with deleteAllFiles.
		File file = new File(EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File.separator + packId);
		if (file.exists()) {
			FileUtils.deleteAllFiles(file);
		}

		// The transfer reports onProgress as it goes, then either onFinish or onFail.
		mModel.downLoadFaceBagWithZipCancelAllowed(packId, zipUrl, new FileTransferCallback() {
			@Override
			public void onFail(int referenceId) {
				super.onFail(referenceId);
				if (mView != null) {
					ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string
							.face_download_fail));
					Message msg = new Message();
					msg.what = NOTICE_DOWN_EMJOI_FAIL;
					if (detailHandler != null) {
						detailHandler.sendMessage(msg);
					}
				}
			}

			@Override
			public void onFinish(int referenceId, String data) {
				super.onFinish(referenceId, data);
				// The unzip and save happen only after the server accepts the download report, and
				// a failed report takes the same fail path as a failed transfer.
				reportDownLoadSuccess(packId, new ToonModelListener<Object>() {
					@Override
					public void onSuccess(MetaBean meta, Object result) {
						try {
							// Target directory is the path plus the domain (with its last
							// character dropped when it contains a dot), the app type and the pack
							// id; for example, domain "a.b." becomes "a.b", and a domain with no
							// dot is used whole.
							String upZipUrl = EmojiConstants.EMOJI_DETAIL_UP_ZIP_PATH + File
									.separator + (ToonMetaData.TOON_DOMAIN.contains(".") ?
									ToonMetaData.TOON_DOMAIN.substring(0, ToonMetaData.TOON_DOMAIN.length() - 1) :
									ToonMetaData.TOON_DOMAIN) + ToonMetaData.TOON_APP_TYPE + packId;
							// After destroy the method returns silently and sends no message, so
							// the view is not updated.
							if (mModel == null || mView == null) {
								return;
							}

							// 下载完成，为本地表情详情赋值
							FaceZIPUtils.upZipFile(mModel.getStorePathByFaceId(packId), upZipUrl);

							// The group is upserted and old detail rows are deleted before the new
							// list is inserted, so a re-download replaces rows instead of
							// duplicating them.
							if (emojiDetails != null) {
								mModel.addOrUpdateEmojiGroup(enterEmojiGroup);
								mModel.deleteEmojiDetailByPakId(packId);
								mModel.addOrUpdateEmojiDetail(emojiDetails);
								//注册并通知表情添加成功
								sendEmojiBroadCastReceiver();
								EmojiUtils.getInstance().updateRecommend();
							}

							try {
								// A failure to delete the archive is only logged, so completion is
								// still reported.
								mModel.getStorePathByFaceId(packId).delete();
							} catch (Exception e) {
								ToonLog.log_e(TAG, "face  zip file delete failed");
							}

							Message msg = new Message();
							msg.what = NOTICEDOWNCOMPLETE;
							if (detailHandler != null) {
								detailHandler.sendMessage(msg);
							}

						} catch (Exception e) {
							ToonLog.log_e(TAG, "face un zip failed");
							if (mView != null) {
								ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
								Message msg = new Message();
								msg.what = NOTICE_DOWN_EMJOI_FAIL;
								if (detailHandler != null) {
									detailHandler.sendMessage(msg);
								}
							}
						}
					}

					@Override
					public void onFail(int errorCode) {
						if (mView != null) {
							ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.face_download_fail));
							Message msg = new Message();
							msg.what = NOTICE_DOWN_EMJOI_FAIL;
							if (detailHandler != null) {
								detailHandler.sendMessage(msg);
							}
						}
					}
				});
			}

			@Override
			public void onProgress(int referenceId, long current, long total) {
				super.onProgress(referenceId, current, total);
				Message msg = new Message();
				msg.what = NOTICEUPDATEPROGRESS;
				// The long sizes are cast to int, so values above Integer.MAX_VALUE wrap.
				msg.arg1 = (int) total;
				msg.arg2 = (int) current;
				if (detailHandler != null) {
					detailHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 下载表情完成上报接口
	 */
	private void reportDownLoadSuccess(String packId, ToonModelListener<Object> listener) {
		// The report carries the current user, the pack id and the flag "0"; when the model is
		// null after destroy no request is sent and the listener is never called.
		TNPDownLoadFaceBagInputForm tnpDownLoadFaceBagInputForm = new TNPDownLoadFaceBagInputForm();
		tnpDownLoadFaceBagInputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
		tnpDownLoadFaceBagInputForm.setFaceBagId(packId);
		tnpDownLoadFaceBagInputForm.setIsDownloadZip(String.valueOf(0));
		if (mModel != null)
			mModel.downLoadFaceBag(tnpDownLoadFaceBagInputForm, listener);
	}

	/**
	 * 取消下载
	 *
	 * @param storeId   storeId
	 * @param storePath Path
	 */
	@Override
	public void cancelDownLoad(String storeId, String storePath) {
		// Must be called before onDestroyPresenter, which nulls mModel.
		mModel.cancelDownLoad(storeId, storePath);
	}

	/**
	 * 发送添加表情成功广播
	 */
	private void sendEmojiBroadCastReceiver() {
		try {
			// Broadcast code 1 marks an added pack; an exception here sends a fail message even
			// though the database has already been written.
			new DownloadEmojiUtil().sendEmojiBroadCastReceiver(1);
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = NOTICE_DOWN_EMJOI_FAIL;
			if (detailHandler != null) {
				detailHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onDestroyPresenter() {
		// Nulling the handler makes later worker callbacks skip their messages, and nulling the
		// view stops UI calls.
		if (emojiDetails != null) {
			emojiDetails.clear();
			emojiDetails = null;
		}
		detailHandler = null;
		mView = null;
		mModel = null;
	}

	/**
	 * Static, so it keeps no implicit presenter reference and holds the view only weakly.
	 */
	private static class DetailHandler extends Handler {

		private WeakReference<FaceDetailContract.View> reference;

		private DetailHandler(FaceDetailContract.View activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive after the view has been collected are dropped.
			if (reference != null && reference.get() != null) {
				switch (msg.what) {
					case NOTICEUPDATEPROGRESS:
						reference.get().setProgressBar(msg.arg1, msg.arg2);
						break;
					case NOTICEDOWNCOMPLETE:
						// Completion switches the button to the already-downloaded label, and
						// failure restores the download label so the user can retry.
						reference.get().completeDownLoad(AppContextUtils.getAppContext().getString
								(R.string
								.face_already_download));
						break;
					case NOTICE_DOWN_EMJOI_FAIL:
						reference.get().completeDownLoad(AppContextUtils.getAppContext().getString
								(R.string.face_download));
						break;
				}
			}
		}
	}
}
