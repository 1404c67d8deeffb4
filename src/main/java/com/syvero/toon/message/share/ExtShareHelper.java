/*
 * Turns content shared into the app by another app into chat messages and sends them to a chosen
 * chat through one process-wide instance. `init` with an intent parses it on a background
 * `AsyncTask`; `init` with a uri builds a single image on the calling thread. Both paths fill the
 * static `msgs` list and set `sendType`, `fileName` and `text2send`. `showExtShareDialog` reads
 * these to show a preview, checks size and network, then calls `doSend`. `doSend` opens the chat,
 * sends an optional typed note, sends each queued message after a delay, then finishes the
 * activity and posts a completion event.
 */
package com.syvero.toon.message.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.message.chat.utils.ChatUtils;
import com.syvero.toon.message.chat.utils.RefreshChatActivityEvent;
import com.syvero.toon.message.chat.view.ChatRelayActivity;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.message.share.event.OnExtShareCompletedEvent;
import com.syvero.toon.message.share.view.ExtShareDialog;
import com.syvero.toon.message.share.view.ExtShareLoadingDialog;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.message.TNMessage;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExtShareHelper implements Action {

	private static final ExtShareHelper ourInstance = new ExtShareHelper();
	/**
	 * 60 * 1024 * 1024 = 62,914,560 bytes. The OK handler compares the first file's size with this
	 * value and refuses larger files.
	 */
	private static final long LIMIT_MAX_FILE_SIZE = 60 * 1024 * 1024;
	private static final long LIMIT_MIN_FILE_SIZE = 0;
	public static final String TYPE_IMG = "img";
	public static final String TYPE_IMGS = "imgs";
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_FILE = "file";
	/**
	 * Static and shared by the background parser and the UI-thread dialog. The `handle*` methods
	 * and `init(Uri)` overwrite it, and `buildMsgList` branches on it.
	 */
	private static String sendType = TYPE_FILE;
	/**
	 * Holds the name of the last file that `buildMsgList` handled, so with several files the
	 * dialog receives the final one.
	 */
	private static String fileName;
	/**
	 * Set only for `text/` sends. It stays null when the intent has no `EXTRA_TEXT`.
	 */
	private static String text2send;
	/**
	 * The queue of messages built from shared uris. The adapter accessors read it, and `doSend`
	 * iterates it when the delayed subscription starts.
	 */
	private static List<CTNMessage> msgs = new ArrayList<>();
	private Intent contentIntent;
	/**
	 * A flag set from outside. `openIfPrepared` acts on it and `release` resets it.
	 */
	private boolean prepare2sharing = false;

	private ExtShareDialog extShareDialog;
	private ExtShareLoadingDialog loadingDialog = new ExtShareLoadingDialog();
	private Activity activity;

	private ExtShareHelper() {

	}

	public static ExtShareHelper getInstance() {
		return ourInstance;
	}


	/**
	 * Indexes into the shared static queue. The position must be below `getItemCount()`.
	 */
	public CTNMessage getItem(int position) {
		return msgs.get(position);
	}

	public int getItemCount() {
		return msgs.size();
	}

	public boolean isFileType() {
		return sendType.equals(TYPE_FILE);
	}

	/**
	 * Returns before parsing finishes, because `BuildTask` fills `msgs` asynchronously. Callers
	 * that read the queue right away may see it empty or partly filled.
	 */
	@Override
	public void init(Activity fromActivity, Intent intent) {
		this.activity = fromActivity;
		this.contentIntent = intent;
		new BuildTask().execute(intent);

	}

	@Override
	public void init(Activity fromActivity, Uri uri) {
		activity = fromActivity;
		// Forces image handling, so `buildMsgList` decodes the uri as a bitmap, whatever type the
		// uri has.
		sendType = TYPE_IMG;
		// Clears the queue first, so items from an earlier share are not sent again.
		msgs.clear();
		buildMsgList(uri);
	}

	public boolean isShareContentExist() {
		// Only the intent form of `init` sets this. The uri form leaves it untouched.
		return contentIntent != null;
	}

	public boolean isPrepare2sharing() {
		return prepare2sharing;
	}

	public void setPrepare2sharing(boolean prepare2sharing) {
		this.prepare2sharing = prepare2sharing;
	}

	/**
	 * Static, so it reaches only the static fields and methods. It holds no reference to the
	 * helper or the activity.
	 */
	private static class BuildTask extends AsyncTask<Intent, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before `doInBackground`, so the queue is empty before new
			// items are added.
			msgs.clear();
		}

		@Override
		protected Void doInBackground(Intent... params) {
			Intent intent = params[0];
			String action = intent.getAction();
			String type = intent.getType();

			// With a single `ACTION_SEND`, image types become `img`, text types become `text`, and
			// any other type is treated as a generic file.
			if (action != null && Intent.ACTION_SEND.equals(action) && type != null) {
				if (type.startsWith("image/")) {
					handleSendImage(intent);
				} else if (type.startsWith("text/")) {
					handleText(intent);
				} else {
					handleSendFile(intent);
				}
			} else if (action != null && Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
				if (type.startsWith("image/")) {
					handleSendMultiple(intent, TYPE_IMGS);
				} else if (type.equals("*/*")) {
					handleSendMultiple(intent, TYPE_FILE);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
		}
	}

	private static void handleSendFile(Intent intent) {
		sendType = TYPE_FILE;
		Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// Skips uris that resolve inside the app's own data directory, and skips any uri whose
		// path cannot be resolved.
		if (uri != null && !isAppPrivateFile(uri)) {
			buildMsgList(uri);
		}
	}

	private static void handleSendImage(Intent intent) {
		sendType = TYPE_IMG;
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null && !isAppPrivateFile(imageUri)) {
			buildMsgList(imageUri);
		}
	}

	private static boolean isAppPrivateFile(Uri uri) {
		try {
			Context context = IMContextUtils.getAppContext();
			File file;
			// `file:` uris are converted directly. Other uris are resolved through the media
			// store's DATA column.
			if (uri.toString().startsWith("file")) {
				file = new File(new URI(uri.toString()));
			} else {
				file = new File(getRealPathFromURI(context, uri));
			}
			// Both paths are made canonical, so symlinks and `..` segments cannot slip a file past
			// the prefix check.
			String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// Appending the separator keeps sibling directories out. With a data dir `D`, the path
			// `D/files/a.jpg` matches but `D2/a.jpg` does not.
			return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in resolving the path counts as private, so the uri is dropped.
			return true;
		}
	}

	private static void handleText(Intent intent) {
		sendType = TYPE_TEXT;
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		text2send = text;
		// With no `EXTRA_TEXT`, a `text/` share falls back to file handling of `EXTRA_STREAM`.
		if (text == null) {
			sendType = TYPE_FILE;
			Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null && !isAppPrivateFile(uri)) {
				buildMsgList(uri);
			}
		}
	}

	private static void handleSendMultiple(Intent intent, String type) {
		sendType = type;
		ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		if (uris != null) {
			for (Uri uri : uris) {
				// Each uri is filtered and built on its own. A failure in one uri does not stop
				// the rest of the loop.
				if (uri != null && !isAppPrivateFile(uri)) {
					buildMsgList(uri);
				}
			}
		}

	}

	/**
	 * Reads the size from the video container, then swaps width and height for rotated videos. For
	 * example, a 1920x1080 video with rotation 90 is stored as width 1080 and height 1920.
	 */
	private static void setVideoInfo(CommonBody.FileBody bean) {
		MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
		metadataRetriever.setDataSource(bean.getLocalPath());
		int height = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		int width = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		int degree = Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
		if (degree == 90 || degree == 270) {
			bean.setVideoPicWidth(height);
			bean.setVideoPicHeight(width);
		} else {
			bean.setVideoPicWidth(width);
			bean.setVideoPicHeight(height);
		}
	}

	/**
	 * Matches only MP4, QuickTime and 3GPP MIME strings. Other video formats count as non-video.
	 */
	private static boolean isVideo(String fileType) {
		return TextUtils.equals(fileType, "video/mp4") ||
				TextUtils.equals(fileType, "video/quicktime") ||// video/quicktime is mov
				TextUtils.equals(fileType, "video/3gpp");     //  video/3gpp is 3gp
	}

	private static void buildMsgList(Uri uri) {
		try {
			String path;
			File file;
			if (uri.toString().startsWith("file")) {
				file = new File(new URI(uri.toString()));
				path = file.getAbsolutePath();
			} else {
				path = getRealPathFromURI(IMContextUtils.getAppContext(), uri);
				file = new File(path);
			}
			// In a multi-image share, videos are dropped, so only real images become image
			// messages.
			if (sendType.equals(TYPE_IMGS) && isVideo(ChatUtils.getFileFormat(file.getName()))) {
				return;
			}

			fileName = file.getName();
			CTNMessage chatMsg;
			if (sendType.equals(TYPE_FILE)) {
				CommonBody.FileBody info = new CommonBody.FileBody();
				// The byte length from `File.length()`. The OK handler compares it with the min
				// and max limits.
				info.setSize(file.length());
                ChatUtils.setFileFormat(info, fileName);
				info.setLocalPath(path);
				info.setDesc(file.getName());
				if (isVideo(info.getFormat())) {
					setVideoInfo(info);
				}
				chatMsg = new TNMessage.Builder(new CTNMessage()).
						content(info).
						build();
				msgs.add(chatMsg);
			} else {

				CommonBody.ImageBody info = new CommonBody.ImageBody();
				// The bitmap is decoded only for its dimensions.
				Bitmap bitmap = BitmapUtils.getBitmap(path);
				info.setW(bitmap.getWidth());
				info.setH(bitmap.getHeight());
				info.setImagePath(path);

				chatMsg = new TNMessage.Builder(new CTNMessage()).
						content(info).
						build();
				msgs.add(chatMsg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries only the `DATA` column and returns the first row's value. The cursor is closed in
	 * `finally`, whether the read succeeds or throws.
	 */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
		try {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void showExtLoadingDialog(FragmentActivity activity) {
		loadingDialog.show(activity.getSupportFragmentManager(), "extShareLoading");
	}

	@Override
	public void hideExtLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isAdded()) {
			loadingDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void showExtShareDialog(final FragmentActivity activity, final int chatType, final String myFeedId, final String talker) {

		extShareDialog = new ExtShareDialog();
		// Passes the current static state into the dialog. This state comes from whatever `init`
		// last built, so it should be called after parsing has finished.
		extShareDialog.bind(chatType, myFeedId, talker, sendType, fileName, text2send)
				.setCallback(new ExtShareDialog.Callback() {

					@Override
					public void onDismiss() {

					}

					@Override
					public void onClickOK(final String shareMessage) {
						// Only the first item is size-checked, also when several files are shared.
						if (sendType.equals(TYPE_FILE) && msgs.size() > 0 && ((CommonBody.FileBody) msgs.get(0).getMsgBody()).getSize() == LIMIT_MIN_FILE_SIZE) {
							ToastUtil.showOkToast("不能发送空文件");
							return;
						}
						if (sendType.equals(TYPE_FILE) && msgs.size() > 0 && ((CommonBody.FileBody) msgs.get(0).getMsgBody()).getSize() > LIMIT_MAX_FILE_SIZE) {
							ToastUtil.showOkToast("文件大小不能超过60M");
							return;
						}
						boolean isMobile = NetWorkUtils.isMOBILE(activity);
						// Only non-text sends on a mobile connection ask for confirmation first.
						// Text shares are sent without asking.
						if (isMobile && !sendType.equals(TYPE_TEXT)) {
							String title = activity.getString(R.string.chat_flow_tips);
							String content = activity.getString(R.string.chat_no_wifi_tips);
							String leftText = activity.getString(R.string.cancel);
							String rightText = activity.getString(R.string.chat_continue);

							MessageModel.getInstance()
									.showDialogWithTitle(activity, title, content, leftText, rightText, new Resolve<Integer>() {
										@Override
										public void call(Integer type) {
											// The send goes ahead only when the dialog reports
											// choice 1. Any other value cancels silently.
											if (type == 1)
												doSend(shareMessage, activity, chatType, myFeedId, talker);
										}
									});
						} else {
							doSend(shareMessage, activity, chatType, myFeedId, talker);
						}


					}
				})
				.show(activity.getSupportFragmentManager(), "extShareDialog");
	}

	@Override
	public void hideExtShareDialog() {
		if (extShareDialog != null && extShareDialog.isAdded()) {
			extShareDialog.dismissAllowingStateLoss();
		}
	}

	@Override
	public void doSend(String shareMessage, FragmentActivity activity, int chatType, final String myFeedId, final String talker) {
		// Closes the picker dialog before the chat activity opens.
		hideExtShareDialog();
		new ChatModel().openChatActivity(activity, chatType, myFeedId, talker, 0);
		// An optional note typed in the dialog is sent right away, before the queued items.
		if (!TextUtils.isEmpty(shareMessage)) {
			CTNMessage chatMsg = buildShareTextMsg(shareMessage);
			List<CTNMessage> messages = new ChatModel().sendMessage(chatType, myFeedId, talker, chatMsg);
			sendEvent(messages);
		}
		// Waits one second before iterating the queue, then sends each item on the main thread.
		// Because of the wait, the queued items arrive after the note and after the chat screen
		// has opened.
		Observable.from(msgs)
				.delaySubscription(1, TimeUnit.SECONDS)
				.delay(200, TimeUnit.MICROSECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<CTNMessage>() {
					@Override
					public void call(CTNMessage msg) {//分享多选图片和文件
						List<CTNMessage> messages = new ChatModel().sendMessage(chatType, myFeedId, talker, msg);
						sendEvent(messages);
					}
				});
		// Runs at once, not after the delayed sends, so the source activity finishes while the
		// queued messages are still pending.
		showSendSuccessToast(activity, chatType, myFeedId, talker);
	}

	private CTNMessage buildShareTextMsg(String shareMessage) {
		CommonBody.TextBody info = new CommonBody.TextBody();
		info.setText(shareMessage);
		return new TNMessage.Builder(new CTNMessage()).
				content(info).
				build();
	}

	/**
	 * 通知聊天页刷新已发送的消息
	 */
	private void sendEvent(List<CTNMessage> refreshChatActivityEvent) {
		RefreshChatActivityEvent event = new RefreshChatActivityEvent();
		// Refresh type 1 is the value that this helper always posts with newly sent messages.
		event.setRefreshType(1);
		event.setMsgBeans(refreshChatActivityEvent);
		RxBus.getInstance().send(event);
	}

	/**
	 * 分享成功
	 */
	private void showSendSuccessToast(Activity activity, int chatType, final String myFeedId, final String talker) {
		View view = LayoutInflater.from(activity).inflate(R.layout.ext_toast_send_success, null);
		ToastUtil.show(activity, view);
		// Finishes the activity passed in, which is the share entry point.
		activity.finish();
		// Posted after `finish()`, so subscribers learn that the share flow has ended.
		RxBus.getInstance().send(new OnExtShareCompletedEvent());
	}


	@Override
	public void release() {
		// Clears the intent and flag, so `isShareContentExist` and `isPrepare2sharing` both become
		// false afterwards.
		contentIntent = null;
		prepare2sharing = false;
		text2send = null;
	}

	public void openIfPrepared(Context fromContext) {
		// Does nothing unless the flag was set.
		if (isPrepare2sharing()) {
			Intent intent = new Intent(
					fromContext, ChatRelayActivity.class);
			// Starts the relay screen in share mode with the fixed feed id "-1".
			intent.putExtra("myFeedId", "-1");
			intent.putExtra("sendType", ChatRelayActivity.SendType.SHARE);
			fromContext.startActivity(intent);
		}
	}
}
