/*
 * Shows a bottom popup with a hold-to-talk button and turns speech into text through the iFlytek
 * SpeechRecognizer. getInstance keeps one shared instance whose constructor sets up the
 * recognizer, loads the 19 volume images and requests permissions; startSpeech then inflates the
 * popup, wires its touch, close and dismiss handlers and stores the caller's listener. Pressing
 * the button starts listening, sliding up past a threshold cancels, and releasing stops, while the
 * recognizer listener joins partial results by their sn into one string. On a non-empty last
 * result the text goes to getWords and the popup closes, and every dismissal stops the recognizer
 * and calls windowDismiss.
 */
package com.syvero.search.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.syvero.customconfigs.configs.CustomStyleConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.customization.bean.TCStateItem;
import com.syvero.search.R;
import com.syvero.search.databinding.LayoutSpeechBinding;
import com.syvero.search.model.Constant;
import com.syvero.search.router.GreatSearchRouter;
import com.syvero.search.util.JsonParser;
import com.syvero.search.util.PopupWindowUtils;
import com.syvero.search.util.SearchCustomUtil;
import com.syvero.toon.common.base.PermissionActivity;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.solbeto.router.Resolve;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UiSpeechUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
    String tag = "UiSpeechUtil";
    private volatile static UiSpeechUtil util;
    /**
     * Partial recognition texts of the current session, keyed by the sn field of each result JSON;
     * start() clears it and appendResult joins its values in insertion order.
     */
    HashMap<String, String> mIatResults = new LinkedHashMap<>();
    int pressColor = Constant.toonConfigs.getColor("25_0_button_color_press", R.color.speech_voice_press);
    int normalColor = Constant.toonConfigs.getColor("25_0_button_color_normal", R.color.c3);
    private Drawable micImgs[];
    /**
     * Joined text of the current session so far; null right after start() and checked for
     * emptiness when the last result arrives.
     */
    private String appendResult;
    Context mContext;

    /**
     * Position in micImgs of the image shown for the latest volume value.
     */
    private int index;
    LayoutSpeechBinding binding;
    TCShape shape = new TCShape();
    /**
     * Timestamps in milliseconds of the last press and of the last cancel or outside event; a
     * difference below 100 marks a press too short to recognize.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Listener that receives the final text; startSpeech overwrites it, and onResult reads this
     * field rather than the copy captured by the dismiss listener.
     */
    public SpeechCallBackListner callBack;

    /**
     * getWords receives the joined, possibly shortened text when a session ends with a non-empty
     * last result; windowDismiss runs from the popup's dismiss listener, so it follows every
     * close, including the one right after getWords.
     */
    public interface SpeechCallBackListner {
        void getWords(String words);

        void windowDismiss();
    }

    /**
     * 首先在DCL外持有一次局部变量检查，第一次判定对象是否被创建 ,
     * 减少不必要同步                  由于持有volatile变量，防止指令重排
     * 在同步块里再次判定一次变量                           这样便能安全及高效的实现单例.
     */
    public static UiSpeechUtil getInstance(Context context) {
        if (util == null) {
            // The lock is the context passed in, not the class. Each call makes the passed
            // context the current mContext.
            synchronized (context) {
                if (util == null) {
                    util = new UiSpeechUtil(context);
                }
            }
        }
        // Runs on every call, so later callers replace the context used for strings, casts and the
        // popup, while mIat, micImgs and the permission request stay tied to the context the
        // instance was first built with.
        util.mContext = context;
        return util;
    }

    SpeechRecognizer mIat;
    PopupWindow pw;

    /**
     * The context must be a PermissionActivity because getRxPermissions casts it, and startSpeech
     * later also casts it to Activity. The recognizer is set up first, then the images, then
     * permissions are requested.
     */
    public UiSpeechUtil(Context context) {
        mContext = context;
        initXunfei();
        initDrawable();
        getRxPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    public void setSpeechCallBackListner(SpeechCallBackListner callBackListner) {
        callBack = callBackListner;
    }

    /**
     * Styles the freshly inflated popup from the theme config; the button starts enabled and the
     * volume image starts at micImgs[0], the silent frame that onError also restores.
     */
    private void changeUi() {
        //改变语音图标
        binding.speechIcon.setImageDrawable(Constant.toonConfigs.getDrawable("m83", R.drawable.search_voice_p));
        //改变按钮的字体颜色
        SearchCustomUtil.setItemTextColorFont(binding.startSpeech,
                "25_0_text_color", R.color.c20, "25_0_text_font", 18,
                null, null, 0, null, 0, null, null, 0, null, 0);
        
        // The shape object is shared with setSpeechRl; each setSolid call below changes it before
        // createDrawable builds the drawable for that state.
        shape.setCornersRadius("", 25);
        binding.startSpeechRl.setBackground(Constant.toonConfigs.customStatesDrawable(
                new TCStateItem(android.R.attr.state_pressed,
                        shape.setSolid(mContext.getResources().getColor(R.color.speech_voice_press), "25_0_button_color_press").createDrawable()),
                new TCStateItem(-1, shape.setSolid(mContext.getResources().getColor(R.color.c3), "25_0_button_color_normal").createDrawable()),
                new TCStateItem(android.R.attr.state_enabled, shape.setSolid(mContext.getResources().getColor(R.color.c3), "25_0_button_color_normal").createDrawable()),
                new TCStateItem(-android.R.attr.state_enabled, shape.setSolid(mContext.getResources().getColor(R.color.speech_voice_press), "25_1_button_color_transparent").createDrawable())));
        //根据主题设置按钮高度
        binding.startSpeechRl.getLayoutParams().height = (int) Constant.toonConfigs.getPxFromDp("25_0_button_high", 44);
        binding.startSpeechRl.setEnabled(true);
        // 设置音量提示的初始图片
        binding.voiceImg.setImageDrawable(micImgs[0]);
    }

    //动态权限
    private void getRxPermissions() {
        // Requested once, from the constructor; of these, only RECORD_AUDIO and
        // WRITE_EXTERNAL_STORAGE are checked again in checkPermission.
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_SETTINGS
        };
        ((PermissionActivity) mContext).requestPermissions(permissions);
    }

    private void initDrawable() {
        // 19 frames indexed by onVolumeChanged; each theme key m81_N falls back to the bundled
        // frame with the same number.
        micImgs = new Drawable[19];
        micImgs[0] = Constant.toonConfigs.getDrawable("m81_0", R.drawable.a2_00000);
        micImgs[1] = Constant.toonConfigs.getDrawable("m81_1", R.drawable.a2_00001);
        micImgs[2] = Constant.toonConfigs.getDrawable("m81_2", R.drawable.a2_00002);
        micImgs[3] = Constant.toonConfigs.getDrawable("m81_3", R.drawable.a2_00003);
        micImgs[4] = Constant.toonConfigs.getDrawable("m81_4", R.drawable.a2_00004);
        micImgs[5] = Constant.toonConfigs.getDrawable("m81_5", R.drawable.a2_00005);
        micImgs[6] = Constant.toonConfigs.getDrawable("m81_6", R.drawable.a2_00006);
        micImgs[7] = Constant.toonConfigs.getDrawable("m81_7", R.drawable.a2_00007);
        micImgs[8] = Constant.toonConfigs.getDrawable("m81_8", R.drawable.a2_00008);
        micImgs[9] = Constant.toonConfigs.getDrawable("m81_9", R.drawable.a2_00009);
        micImgs[10] = Constant.toonConfigs.getDrawable("m81_10", R.drawable.a2_00010);
        micImgs[11] = Constant.toonConfigs.getDrawable("m81_11", R.drawable.a2_00011);
        micImgs[12] = Constant.toonConfigs.getDrawable("m81_12", R.drawable.a2_00012);
        micImgs[13] = Constant.toonConfigs.getDrawable("m81_13", R.drawable.a2_00013);
        micImgs[14] = Constant.toonConfigs.getDrawable("m81_14", R.drawable.a2_00014);
        micImgs[15] = Constant.toonConfigs.getDrawable("m81_15", R.drawable.a2_00015);
        micImgs[16] = Constant.toonConfigs.getDrawable("m81_16", R.drawable.a2_00016);
        micImgs[17] = Constant.toonConfigs.getDrawable("m81_17", R.drawable.a2_00017);
        micImgs[18] = Constant.toonConfigs.getDrawable("m81_18", R.drawable.a2_00018);
    }

    /**
     * A String value is looked up as an xml resource name in this package; any other value is
     * treated as an int id, with zero or negative ids mapped to 0.
     */
    private int getBackgroundRes4Xml(String api) {
        Object obj = CustomStyleConfigs.getInstance().getBackgroundRes(api);
        if (obj instanceof String) {
            return mContext.getResources().getIdentifier((String) obj, "xml", mContext.getPackageName());
        } else {
            int res = (int) obj;
            return res > 0 ? res : 0;
        }
    }


    private void initXunfei() {
        SpeechUtility.createUtility(mContext, "appid=" + "YOUR_APP_ID");
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(mContext, null);

        // These parameters apply to every later startListening call, since mIat is created once
        // per instance.
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("asr_ptt", "0");
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void startSpeech(final SpeechCallBackListner callBackListner) {
        callBack = callBackListner;
        // A new layout is inflated on every call and replaces binding, so the recognizer listener
        // and the touch handler always write into the most recently shown popup.
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_speech, null, false);
        changeUi();
        binding.startSpeechRl.setOnTouchListener(new View.OnTouchListener() {
            // Y of the last ACTION_DOWN, kept across the events of one gesture; moveY and
            // moveRange are locals reset for every event.
            float downY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float moveY = 0;
                float moveRange = -1;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Releasing always stops listening; the popup is closed only when the
                        // finger is lifted while the slide-up cancel hint is showing.
                        pressAndTalk();
                        // 处于上滑取消状态时松手，关闭弹窗
                        if (binding.moveUpCancel.getVisibility() == View.VISIBLE && pw != null) {
                            pw.dismiss();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        endTime = System.currentTimeMillis();
                        long intervalTime = endTime - startTime;
                        // A press shorter than 100 ms, for example down at 1000 and cancel at 1060
                        // giving 60, also shows the try-again text before the normal reset.
                        if (intervalTime < 100) {
                            binding.stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                        }
                        pressAndTalk();
                        ToonLog.log_d("", "ACTION_UP、CANCEL:按下抬起间隔时间：" + intervalTime + ",当前动作：" + motionEvent.getAction());
                        break;
                    case MotionEvent.ACTION_DOWN:
                        //判断网络是否已经连接，如果连接改变界面然后开始识别，如果没有连接界面显示不变
                        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                            binding.stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                            pressAndTalk();
                        } else {
                            // startTime feeds the short-press check, and downY below is the origin
                            // for the slide distances measured in ACTION_MOVE.
                            startTime = System.currentTimeMillis();
                            // 按下button显示取消，设置txt显示正在识别
                            binding.startSpeech.setText(mContext.getString(R.string.ui_speech_up_cancel));
                            binding.stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
                            setSpeechRl(true);
                            start();
                            downY = motionEvent.getY();
                            ToonLog.log_d("", "ACTION_DOWN:" + downY);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //判断网络是否已经连接，如果连接改变界面然后开始识别，如果没有连接界面滑动时界面显示不变
                        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                            binding.stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                            pressAndTalk();
                        } else {
                            moveY = motionEvent.getY();
                            ToonLog.log_d("", "移动距离：moveY" + moveY);
                            // Negative means the finger moved up. Example: down at y 400 and a
                            // move to 280 give -120, past -100, so listening is cancelled and the
                            // cancel hint shown; moving back to 440 gives +40, above 30, so
                            // listening starts again with fresh results. Between -100 and 30
                            // nothing changes.
                            moveRange = moveY - downY;
                            if (moveRange < -100) {
                                binding.stateTv.setText(mContext.getString(R.string.ui_speech_loose_finger_to_cancel));
                                binding.moveUpCancel.setVisibility(View.VISIBLE);
                                binding.voiceImg.setVisibility(View.GONE);
                                //讯飞进行取消操作
                                mIat.cancel();
                            } else if (moveRange > 30) {
                                binding.stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
                                binding.moveUpCancel.setVisibility(View.GONE);
                                binding.voiceImg.setVisibility(View.VISIBLE);
                                //讯飞进行重新识别操作
                                start();
                            }
                        }
                        ToonLog.log_d("", "ACTION_MOVE:" + moveRange + ",moveY:" + moveY + ",downY:" + downY);
                        break;
                }
                ToonLog.log_d("", "当前动作：" + motionEvent.getAction());
                // Returning true keeps the button receiving the rest of the gesture.
                return true;
            }
        });
        // showBottomDialog takes an Activity, so mContext must be one here.
        pw = PopupWindowUtils.showBottomDialog((Activity) mContext, binding.getRoot());
        binding.closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        if (pw != null) {
            // Every close ends here: the close icon, a release on the cancel hint and a final
            // result. It stops and cancels the recognizer, restores the window's background alpha
            // to 1 and notifies the listener passed to this startSpeech call.
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    stop();
                    mIat.cancel();
                    PopupWindowUtils.backgroundAlpha((Activity) mContext, 1f);
                    if (callBackListner != null)
                        callBackListner.windowDismiss();
                }
            });
        }
    }

    /**
     * Opens the denial dialog when hasPermission returns false for RECORD_AUDIO and
     * WRITE_EXTERNAL_STORAGE.
     */
    private void checkPermission() {
        //检查录音和存储权限
        boolean has = ((PermissionActivity) mContext).hasPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!has) {
            ToonLog.log_d("", "录音权限被拒绝:");
            openAuthDeniedDialog();
        }
    }

    /**
     * Shared reset used after release, cancel, network loss, errors and empty results: restores
     * the press-to-talk label and the normal background, then asks the recognizer to stop.
     */
    private void pressAndTalk() {
        binding.startSpeech.setText(mContext.getString(R.string.ui_speech_press_tald));
        setSpeechRl(false);
        stop();
    }

    /**
     * 改变按钮的背景颜色
     */
    public void setSpeechRl(boolean isDown) {
        // Reset clears whatever changeUi or an earlier call left on the shared shape, so the 25
        // radius is set again before the solid colour.
        shape.reset();
        shape.setCornersRadius("", 25);
        if (isDown) {
            binding.startSpeechRl.setBackground(shape.
                    setSolid(mContext.getResources().getColor(R.color.speech_voice_press), "25_0_button_color_press").createDrawable());
        } else {
            binding.startSpeechRl.setBackground(shape.
                    setSolid(mContext.getResources().getColor(R.color.c3), "25_0_button_color_normal").createDrawable());
        }
    }

    /**
     * 开始识别
     */
    private void start() {
        // The isListening guard keeps repeated moves past +30 from restarting a running session;
        // clearing mIatResults and appendResult keeps text from an earlier session out of the next
        // join.
        if (!mIat.isListening()) {
            mIatResults.clear();
            appendResult = null;
            mIat.startListening(mRecoListener);
        }
    }

    /**
     * 暂停识别
     */
    private void stop() {
        mIat.stopListening();
    }

    /**
     * Callbacks from mIat for the session begun in start(); they write into the current binding
     * and end the session through pressAndTalk or pw.dismiss.
     */
    private RecognizerListener mRecoListener = new RecognizerListener() {
        /**音量改变回调
         */
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // 按音量切换提示图片
            index = i % micImgs.length;
            ToonLog.log_d("tag", " 声音改变了,音量：" + i + "--indext:");
            if (index >= micImgs.length) {
                index = 0;
            }
            // The volume is taken modulo 19, so a volume of 25 shows micImgs[6] and the image
            // cycles through the frames as the volume changes.
            binding.voiceImg.setImageDrawable(micImgs[index]);
        }

        /**
         * 识别结果回调
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            ToonLog.log_d(tag, "onResult");
            String text = results.getResultString();
            String resultStr = JsonParser.parseIatResult(text);
            ToonLog.log_d(tag, "解析结果" + resultStr);
            // Only results whose parsed text is non-empty are stored; appendResult gets the raw
            // JSON so it can read the sn as well as parse the text again.
            if (!TextUtils.isEmpty(resultStr)) {
                appendResult = appendResult(text);
            }
            // 当isLast==true时，结束识别；语音没识别的情况下，语音文字为空
            if (isLast) {
                if (!TextUtils.isEmpty(appendResult)) {
                    //拼接结果如果超过36个字，进行截取
                    if (appendResult.length() > 36) {
                        appendResult = appendResult.substring(0, 35);
                    }
                    // The state text is updated only when a listener is set; pw.dismiss then fires
                    // the dismiss listener, which stops the recognizer and calls windowDismiss.
                    if (callBack != null) {
                        callBack.getWords(appendResult);
                        binding.stateTv.setText(appendResult);
                    }
                    if (pw != null)
                        pw.dismiss();
                } else {
                    // An empty last result means nothing was recognized, so the popup stays open
                    // and the button is reset for another try.
                    binding.stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                    pressAndTalk();
                }
            }
            ToonLog.log_d("tag", "parsedResult:" + resultStr + ",语音结果：" + appendResult);
        }

        /**
         * 发生错误，提示重新录制，结束录制并恢复静止图片
         */
        @Override
        public void onError(SpeechError speechError) {
            ToonLog.log_d("tag", " onError()语音识别错误描述error.getPlainDescription(true)==" + speechError.getPlainDescription(true) + "，错误码：" + speechError.getErrorCode());
            // Every branch ends in pressAndTalk; 10114 shows the network-error text instead of
            // try-again, and 20006 also opens the permission dialog, which disables the button
            // until it is answered.
            if (speechError.getErrorCode() == 10114) {
                binding.stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
                pressAndTalk();
            } else if (speechError.getErrorCode() == 20006) {
                openAuthDeniedDialog();
                binding.stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                pressAndTalk();
            } else {
                binding.stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
                pressAndTalk();
            }
            // 开始图片（静止图片）
            binding.voiceImg.setImageDrawable(micImgs[0]);
        }

        @Override
        public void onBeginOfSpeech() {
            // 声音开始输入
            ToonLog.log_d("tag", " 开始录音 ");
        }

        @Override
        public void onEndOfSpeech() {
            // 声音结束输入
            ToonLog.log_d("tag", " onEndOfSpeech()结束录音 ");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            ToonLog.log_d("tag", "onEvent()");
        }
    };
    /**
     * 没有录音权限时，弹框提示到权限界面开启
     */
    private void openAuthDeniedDialog() {
        // The button stays disabled until the dialog's Resolve callback runs, whatever value it
        // passes; changeUi also enables it again on the next startSpeech.
        binding.startSpeechRl.setEnabled(false);
        GreatSearchRouter.dialogUtils(mContext, mContext.getString(R.string.ui_speech_can_not_record),
                mContext.getString(R.string.ui_speech_open_rights), mContext.getString(R.string.ok), false, false)
                .call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer data) {
                        binding.startSpeechRl.setEnabled(true);
                    }
                });
    }
    /**
     * Re-parses the raw result, reads its sn and stores the text under it; a repeated sn replaces
     * the earlier text but keeps its original position. If the JSON fails to parse, sn stays null
     * and the text is stored under the null key, which LinkedHashMap allows.
     */
    private String appendResult(String results){
        String text = JsonParser.parseIatResult(results);
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(results);
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Because the map is a LinkedHashMap, the pieces are joined in the order their sn first
        // arrived. For example, sn 1 holding "你好" and sn 2 holding "世界" join to "你好世界". The map is
        // cleared when start() begins a new session, so only this session's text is joined.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        return resultBuffer.toString();
    }
}
