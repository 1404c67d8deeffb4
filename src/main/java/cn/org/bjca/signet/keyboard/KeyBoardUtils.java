/*
 * Shows a six-digit PIN pad in a popup over an activity, collects the digits and then starts the
 * signing, document, finish or PIN-check step that the function name selects. Listeners created in
 * showNumKeyBoard share one digit buffer and six masked display fields, and they keep the buffer
 * and the masks in step. The window is dimmed while the popup shows and is restored on any
 * dismissal. The remaining static methods build styled key areas, divider lines and buttons that
 * differ only in colours.
 */
package cn.org.bjca.signet.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.org.bjca.mssp.clientalg.util.SymKeyUtil;
import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.SignetConfig;
import cn.org.bjca.signet.helper.protocol.AddSignDataJobResponse;
import cn.org.bjca.signet.helper.protocol.UserGetSignDataResponse;
import cn.org.bjca.signet.helper.protocol.UserSignInitResponse;
import cn.org.bjca.signet.helper.utils.DialogUtils;
import cn.org.bjca.signet.helper.utils.StringUtils;
import cn.org.bjca.signet.main.CommonSigner;
import cn.org.bjca.signet.task.PinVerifyTask;

import javax.crypto.Cipher;

import java.io.IOException;
import java.io.InputStream;

public class KeyBoardUtils {
	/**
	 * 设置背景透明度
	 * 
	 * @param bgAlpha
	 */
	public static void setBackgroundAlpha(Activity mActivity, float bgAlpha) {
		// The attributes are a working copy, so changing alpha has no effect until setAttributes
		// writes them back; callers pass 0.7 to dim the window and 1.0 to restore it.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	/**
	 * Parameters are copied into final locals so the anonymous listeners below can capture them;
	 * view must be a WebView because every task and the forgot-PIN path cast it.
	 */
	public static void showNumKeyBoard(final FingerprintManager.AuthenticationResult result, final String userMsspID, final View view, final Activity activity, UserGetSignDataResponse signDataBean, String token, int intentRequestCode, String function, String groupId, UserSignInitResponse signInitBean, AddSignDataJobResponse signAddDataBean) {
		final String msspID = userMsspID;
		final View mView = view;
		final Activity mActivity = activity;
		final UserGetSignDataResponse mSignDataBean = signDataBean;
		final String mToken = token;
		final int mIntentRequestCode = intentRequestCode;
		final String mFunction = function;
		final String mSignDataGroupId = groupId;
		final UserSignInitResponse mSignInitBean = signInitBean;
		final AddSignDataJobResponse mSignAddDataBean = signAddDataBean;
		
		
		AssetManager assetManager = mActivity.getAssets();
		InputStream ims = null;
		try {
			// If the asset cannot be opened, the IOException is ignored and ims stays null when it
			// reaches createFromStream.
			ims = assetManager.open("custom_img.jpg");
		} catch (IOException e) {
		}
		// 将InputStream转换成Drawable
		Drawable title_icon = Drawable.createFromStream(ims, null);
		
		/** 初始化键盘map，num number为数字键盘的映射map */
		KeyBoardConsts.initMap();

		// The KeyBoardConsts.initMap call above must run first, because numBoardMap is read both
		// for the key labels and on every key press.
		final View keyBoardLayoutView = KeyBoardLayoutUtils.getNumLayout(mActivity);
		// The fourth argument makes the popup focusable, so it takes key and touch input away from
		// the activity while it shows.
		final PopupWindow popupWindow = new PopupWindow(keyBoardLayoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(title_icon);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches with negative Y lie above the popup's top edge; returning true consumes
				// them, and returning false leaves touches inside to normal handling.
				if (event.getY() < 0) {
					return true;
				}
				return false;
			}
		});

		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popupWindow.showAsDropDown(view);
		// Dimming runs through runOnUiThread so the window attributes are changed on the UI
		// thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setBackgroundAlpha(mActivity, 0.7f);
			}
		});
		// backArea and btnBack behave the same: they close the pad and report code E0006 with the
		// caller's request code and empty other fields.
		LinearLayout backArea = (LinearLayout)keyBoardLayoutView.findViewById(537067527);
		backArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
			}
		});

		Button btnBack = (Button)keyBoardLayoutView.findViewById(536879104);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
			}
		});

		// inputBuffer holds the plain digits, and the rule is that the first inputBuffer.length()
		// fields show "*" while the rest are empty.
		final StringBuffer inputBuffer = new StringBuffer();
		final EditText[] inputEdits = new EditText[6];
		for (int i = 0; i < 6; i++) {
			inputEdits[i] = (EditText)  keyBoardLayoutView.findViewById(553648128 + i);
			// Fields are disabled so they only display masks and never take input of their own.
			inputEdits[i].setEnabled(false);
		}

		final Button[] numBtn = new Button[10];
		for (int i = 0; i < 10; i++) {
			// Buttons use ten consecutive ids, and each label is the map value for the same id, so
			// the map decides which digit sits on which key.
			numBtn[i] = (Button)keyBoardLayoutView.findViewById(536875008 + i);
			numBtn[i].setText(String.valueOf(KeyBoardConsts.numBoardMap.get(536875008 + i)));
			numBtn[i].setOnClickListener(new View.OnClickListener() {
				@Override
				@SuppressLint("NewApi")
				public void onClick(View v) {
					// The current length is the index of the next empty field, so the mask goes in
					// before the append; with "12" stored, field 2 gets "*" and the buffer becomes
					// "123".
					if (inputBuffer.length() < 6) {
						inputEdits[inputBuffer.length()].setText("*");
					}
					// The digit is looked up by the clicked view's id, not by the loop index, so
					// the label and the value always agree.
					inputBuffer.append(KeyBoardConsts.numBoardMap.get(v.getId()));
					if (inputBuffer.length() == 6) {
						// After the sixth digit the dispatch waits 100 ms, which leaves the last
						// mask on screen before the popup closes.
						new Handler().postDelayed(new Runnable() {
							@Override
							@SuppressLint("NewApi")
							public void run() {
								// Dismissing here also fires the dismiss listener, which restores
								// full window opacity.
								popupWindow.dismiss();
								// Function names are compared without case. Each comparison is a
								// separate if, but the names differ, so one press starts at most
								// one branch.
								if (mFunction.equalsIgnoreCase("userSignData")) {
									KeyBoardSignDataTask  task = new KeyBoardSignDataTask(msspID,(WebView) mView, mActivity, mSignDataBean, mToken,mIntentRequestCode, inputBuffer.toString(), mFunction);
									task.execute((Void) null);
								}

								if (mFunction.equalsIgnoreCase("userSignDocu")) {
									KeyBoardSignDocuTask task = new KeyBoardSignDocuTask(msspID, mActivity, mSignDataGroupId, inputBuffer.toString(), (WebView) mView, mFunction);
									task.execute((Void) null);
								}

								if (mFunction.equalsIgnoreCase("userSignDataFinish")) {
									// For userSignDataFinish, these request codes run the finish
									// task with the sign-init response, and codes 1036 and 1050
									// run the add-data task with the add-data response; any other
									// code starts no task.
									if(2001 == mIntentRequestCode ||
											1009 == mIntentRequestCode ||
											1002 == mIntentRequestCode||
											1001 == mIntentRequestCode ||
											1035 == mIntentRequestCode ||
											1004 == mIntentRequestCode ||
											1008 == mIntentRequestCode ||
											1039 == mIntentRequestCode){
										
										KeyBoardSignFinishTask task = new KeyBoardSignFinishTask(mActivity, inputBuffer.toString(), msspID, mToken, mFunction, mSignInitBean, (WebView) mView, mIntentRequestCode, mSignDataGroupId);
										task.execute((Void) null);
									}
									
									else if(1036==mIntentRequestCode || 1050==mIntentRequestCode ){
										
										KeyBoardSignAddDataTask task = new KeyBoardSignAddDataTask(mActivity, inputBuffer.toString(), msspID, mToken, mFunction, mSignAddDataBean, (WebView) mView, mIntentRequestCode, mSignDataGroupId);
										task.execute((Void) null);
										
									}

								}
								// checkPin uses the PIN twice: it is encrypted by
								// SymKeyUtil.encPin for PinVerifyTask, and it is encrypted by the
								// fingerprint result's cipher, Base64-encoded and stored under a
								// key suffixed with msspID. This path needs a non-null result that
								// carries a crypto object.
								if (mFunction.equalsIgnoreCase("checkPin")) {
									try{
										String pinText = inputBuffer.toString();
										String encPinBack = SymKeyUtil.encPin(pinText);
										byte[] userEncryptPin = null;
										Cipher tmpCipher = result.getCryptoObject().getCipher();
										try {
											userEncryptPin = tmpCipher.doFinal(pinText.getBytes());
										} catch (Exception e) {
											e.printStackTrace();
										}
										String encryptvalue = StringUtils.base64Encode(userEncryptPin);
										DeviceStore.setCipherInfo(mActivity, "KEY_FINGER_ENC_RESULT" + msspID, encryptvalue);
										
										
										PinVerifyTask task = new PinVerifyTask(mActivity, encPinBack, msspID);
										task.execute((Void) null);
									}catch (Exception e) {
										e.printStackTrace();
										View.OnClickListener posBtnListener = new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												DialogUtils.closeTipWindow();
												new CommonSigner(mActivity).msspBack("", "", "", "E0006", mIntentRequestCode);
											}
										};
										DialogUtils.showMsg(mActivity, "\u63d0\u793a", e.getMessage(), "\u5173\u95ed", posBtnListener);
									}
								}

							}
						}, 100);
					}
				}
			});
		}

		// delArea and btnDelete behave the same: they clear the last mask and drop the last digit,
		// and do nothing when the buffer is empty.
		LinearLayout delArea = (LinearLayout)keyBoardLayoutView.findViewById(537067526);
		delArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputBuffer.length() != 0) {
					inputEdits[inputBuffer.length() - 1].setText("");
					inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
				}
			}
		});

		Button btnDelete = (Button)keyBoardLayoutView.findViewById(536879106);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inputBuffer.length() != 0) {
					inputEdits[inputBuffer.length() - 1].setText("");
					inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
				}

			}
		});
		// The forgot-PIN path records a no-certificate flag and the current msspID, then loads the
		// enterprise URL for ids starting with "ENA_" and the old-user URL otherwise.
		Button btnPwdBackButton = (Button)keyBoardLayoutView.findViewById(536870916);
		btnPwdBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
						DeviceStore.setPlainInfo(mActivity, "KEY_NO_CERT_FLAG", "NO_CERT");
						
						DeviceStore.setPlainInfo(mActivity, "KEY_BEFORE_FORGET_MSSPID", msspID);

						if (msspID.startsWith("ENA_")) {
							((WebView) mView).loadUrl(SignetConfig.getSignetConfigInfo("MSSP_ENTERPRISE_URL"));
						} else {
							((WebView) mView).loadUrl(SignetConfig.getSignetConfigInfo("MSSP_OLDUSER_URL"));
						}

						((WebView) mView).clearHistory();

					}
				});

			}
		});

		// This single listener runs for every dismissal path, including back, completion and
		// forgot-PIN, so the window is always restored to full opacity.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setBackgroundAlpha(mActivity, 1.0f);
					}
				});

			}
		});
	}
	
	
	/**
	 * pin键盘区域
	 * 
	 */
	public static LinearLayout getKeyArea(Context mActivity) {
		// Returns a white, centred, horizontal row container for holding keys.
		LinearLayout keyLayout = new LinearLayout(mActivity);
		keyLayout.setBackgroundColor(Color.WHITE);
		keyLayout.setGravity(Gravity.CENTER);
		keyLayout.setOrientation(LinearLayout.HORIZONTAL);
		return keyLayout;
	}

	/**
	 * 蓝色填充分隔线
	 * 
	 */
	public static TextView getBlueLine(Context mActivity) {
		TextView txvLine;
		txvLine = new TextView(mActivity);
		// The divider is only a coloured background; its size comes from the layout params the
		// caller sets.
		txvLine.setBackgroundColor(0xFF0073C8); // 填充色
		return txvLine;
	}

	/**
	 * pin键盘按钮
	 * 
	 */
	public static Button getButton(Context mActivity, int id) {
		// The id is set here so findViewById and the numBoardMap lookups can find this button
		// later.
		Button button = new Button(mActivity);
		button.setId(id);
		button.setBackgroundColor(Color.WHITE); // 按键背景色
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xFF0073C8); // 按键字体色
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * 第一排pin键盘按钮
	 * 
	 */
	public static Button getFirstRowButton(Context mActivity, int id) {
		Button button = new Button(mActivity);
		button.setId(id);
		// Unlike getButton, this uses a light grey background with grey text; getSecondRowButton
		// differs only by a slightly darker grey.
		button.setBackgroundColor(0xFFF5F5F5); // 按键背景色
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xFF999999); // 按键字体色
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		button.setVisibility(View.VISIBLE);
		return button;
	}

	/**
	 * 第二排pin键盘按钮
	 * 
	 */
	public static Button getSecondRowButton(Context mActivity, int id) {
		Button button = new Button(mActivity);
		button.setId(id);
		button.setBackgroundColor(0xFFEAEAEA); // 按键背景色
		button.setGravity(Gravity.CENTER);
		button.setTextColor(0xFF999999); // 按键字体色
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		button.setVisibility(View.VISIBLE);
		return button;
	}
}
