/*
 * Produces rotating one-time codes for an account and hands them to a GenerateTSCCreateCallback as
 * EGISTSCModel objects. The caller sets account, externalId, codeType and the device config. It
 * then calls create, so initView records which code kinds to produce from the item models, and
 * then startTimer. The timer threads only post messages to updateHandler. handleMessage then runs
 * refresh every second to rebuild the shared bar/QR value and bitmaps, and runs refreshDigital
 * every periodDigital milliseconds. stopTimer cancels all timers, and recycle frees the last
 * bitmaps.
 */
package com.dorsatec.tsc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.dorsatec.sdk.security.pgsbar.BarcodeManager;
import com.dorsatec.sdk.security.pgsbar.exception.GenerateCodeException;
import com.dorsatec.tsc.util.CommonUtil;
import com.dorsatec.tsc.util.DensityUtil;
import com.dorsatec.tsc.util.SHA256Util;
import com.priderex.sdk.jni.EncryptDC;
import com.priderex.sdk.jni.dccodeNGJNI;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EGISTSCView implements Handler.Callback {

    private String account;
    private String externalId;
    private String encodeVal;
    private String tspCode;
    private String codeType;
    /**
     * refresh and refreshDigital overwrite this from EGISTSCSDK before each read, so the value
     * given to setDCViewCreateConfig is never read directly.
     */
    private long differTime;
    private String userToken;
    private String deviceId;
    private String partnerCode;
    private String encryptDCVersion;
    private Context context;
    private Handler updateHandler;
    private static final int delay = 10;
    private static final int period = 1000;
    private static final int digitalCountdown = 1000;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private Timer timer;
    private RefreshTimerTask mTimerTask;

    private Timer digitalTimer;
    private RefreshTimerTask mDigitalTimerTask;

    private Timer countdownTimer;
    private RefreshTimerTask mCountdownTimerTimerTask;

    private static final int updateToken = 1;
    private static final int updateDigitalToken = 2;
    private static final int updateCountdownToken = 3;
    private boolean barcodeCreated;
    private boolean qrcodeCreated;
    private boolean digitalCreated;
    private int sidesMargin;
    /**
     * This field is static, so a cycle set by any instance's initView is shared by every
     * EGISTSCView.
     */
    private static int periodDigital = 30000;

    private float barCodeWith = 300f;
    private float barCodeHeight = 150f;
    private float qrCodeSize = 200f;

    private EGISTSCSDK.GenerateTSCCreateCallback generateTSCCreateCallback;
    private List<EGISTSCViewItemDesModel> pgsDCViewItemDesModels;

    private BarcodeManager barcodeManager;

    public EGISTSCView(Context context) {
        this.context = context;
        // Handler(Callback) binds to the Looper of the constructing thread, so construct this on a
        // thread that has a Looper; all refresh work then runs there.
        updateHandler = new Handler(this);
        barcodeManager = new BarcodeManager();
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getEncodeVal() {
        return encodeVal;
    }

    public String getTSPCode() {
        return tspCode;
    }

    public void setGenerateTSCCreateCallback(EGISTSCSDK.GenerateTSCCreateCallback generateTSCCreateCallback) {
        this.generateTSCCreateCallback = generateTSCCreateCallback;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setPgsDCViewItemDesModels(List<EGISTSCViewItemDesModel> pgsDCViewItemDesModels) {
        this.pgsDCViewItemDesModels = pgsDCViewItemDesModels;
    }

    public void setSidesMargin(int sidesMargin) {
        this.sidesMargin = sidesMargin;
    }

    /**
     * With no item models, all three kinds are enabled at default sizes. Otherwise only the listed
     * kinds are enabled, and each positive size overrides its default. For example, a
     * TYPE_BAR_CODE item with width 250 and height 0 gives a 250 by 150 dp barcode.
     */
    private void initView() {
        int itemSize = 0;
        if (pgsDCViewItemDesModels != null)
            itemSize = pgsDCViewItemDesModels.size();
        if (itemSize <= 0) {
            createQRView();
            createBarcodeView();
            createDigitalCodeView();
        } else {
            for (int i = 0; i < itemSize; i++) {
                EGISTSCViewItemDesModel pgsItem = pgsDCViewItemDesModels.get(i);
                switch (pgsItem.getCodeTpye()) {
                    case EGISTSCConstants.TYPE_QR_CODE:
                        createQRView();
                        if (pgsItem.getQrcodeSize() > 0f)
                            qrCodeSize = pgsItem.getQrcodeSize();
                        break;
                    case EGISTSCConstants.TYPE_BAR_CODE:
                        createBarcodeView();
                        if (pgsItem.getBarcodeWith() > 0f)
                            barCodeWith = pgsItem.getBarcodeWith();
                        if (pgsItem.getBarcodeHeight() > 0f)
                            barCodeHeight = pgsItem.getBarcodeHeight();
                        break;
                    case EGISTSCConstants.TYPE_DIGITAL_CODE:
                        // The cycle is taken as is, without the positivity check used for sizes.
                        // startTimer passes it to scheduleAtFixedRate, which throws
                        // IllegalArgumentException for a period of zero or less.
                        periodDigital = pgsItem.getDigitalFreshCycle();
                        createDigitalCodeView();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void createBarcodeView() {
        barcodeCreated = true;
    }

    private void createQRView() {
        qrcodeCreated = true;
    }

    private void createDigitalCodeView() {
        digitalCreated = true;
    }

    /**
     * Each timer is set to null after cancelling because a cancelled Timer cannot schedule again;
     * startTimer then builds new ones.
     */
    protected void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mDigitalTimerTask != null) {
            mDigitalTimerTask.cancel();
            mDigitalTimerTask = null;
        }
        if (digitalTimer != null) {
            digitalTimer.cancel();
            digitalTimer = null;
        }
        if (mCountdownTimerTimerTask != null) {
            mCountdownTimerTimerTask.cancel();
            mCountdownTimerTimerTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Call this after create, since the created flags decide what is scheduled. New tasks are
     * always made because a TimerTask cannot be rescheduled. Bar/QR refresh fires 10 ms after
     * start and then every 1000 ms. The digital code fires every periodDigital ms, with a 1000 ms
     * countdown message alongside.
     */
    protected void startTimer() {
        if (timer == null)
            timer = new Timer(true);
        if (mTimerTask != null)
            mTimerTask.cancel();

        if (digitalTimer == null)
            digitalTimer = new Timer(true);
        if (mDigitalTimerTask != null)
            mDigitalTimerTask.cancel();

        if (countdownTimer == null)
            countdownTimer = new Timer(true);
        if (mCountdownTimerTimerTask != null)
            mCountdownTimerTimerTask.cancel();

        if (qrcodeCreated || barcodeCreated) {
            mTimerTask = new RefreshTimerTask(updateToken);
            timer.scheduleAtFixedRate(mTimerTask, delay, period);
        }
        if (digitalCreated) {
            mDigitalTimerTask = new RefreshTimerTask(updateDigitalToken);
            digitalTimer.scheduleAtFixedRate(mDigitalTimerTask, delay, periodDigital);

            mCountdownTimerTimerTask = new RefreshTimerTask(updateCountdownToken);
            countdownTimer.scheduleAtFixedRate(mCountdownTimerTimerTask, delay, digitalCountdown);
        }
    }

    protected void setDCViewCreateConfig(String deviceId, String userToken, long differTime, String partnerCode, String encryptDCVersion) {
        this.deviceId = deviceId;
        this.userToken = userToken;
        this.differTime = differTime;
        this.partnerCode = partnerCode;
        this.encryptDCVersion = encryptDCVersion;
    }

    protected void create() {
        initView();
    }

    /**
     * Gives lower-case hex with two digits per byte. Masking with 0xFF maps negative bytes to 80
     * through ff, so {10, -1} gives "0aff", and an empty array gives "".
     */
    public String change2HexString(byte[] bBytes) {
        String result = "";
        String sTmp;
        for (int n = 0; n < bBytes.length; n++) {
            sTmp = Integer.toHexString(bBytes[n] & 0xFF);
            result += (sTmp.length() == 1 ? "0" + sTmp : sTmp);
        }
        return result;
    }

    /**
     * Synchronized because it runs both on the handler thread and on any thread that calls
     * manaulUpdateToken. The old bitmaps are recycled first, so bitmaps handed out earlier become
     * unusable on the next refresh. The Bundle holds "barcodeModel" and/or "qrcodeModel" for each
     * enabled kind, and each model is also sent to the callback.
     */
    @SuppressLint("NewApi")
    private synchronized Bundle refresh() {
        Bundle bundle = new Bundle();

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
        differTime = EGISTSCSDK.getInstance(context).getDifferTime();
        // The time string is parsed with Long.valueOf, which throws NumberFormatException if the
        // string is not numeric.
        long time = Long.valueOf(CommonUtil.getCurrentTimeStr(differTime));
        byte[] seed = new byte[16];
        byte[] src = SHA256Util.encodeDigest(account);
        if (src != null) {
            // Copies the first half of the account digest, so a 32-byte SHA-256 result fills the
            // 16-byte seed exactly.
            for (int i = 0; i < src.length / 2; i++) {
                seed[i] = src[i];
            }
        }

        // externalId must already be set. Its bytes are truncated or zero-padded to exactly 32.
        byte[] dcVal = dccodeNGJNI.generate_code(seed,
                Arrays.copyOf(externalId.getBytes(), 32),
                Base64.decode(userToken, Base64.NO_WRAP), deviceId, time);

        // codeType is prepended as plain text to the Base64 of the native output. The bar and QR
        // codes both encode this same string.
        encodeVal = codeType + Base64.encodeToString(dcVal, Base64.NO_WRAP);

        if (barcodeCreated) {
            // If generation throws, the exception is only printed, and the model is still
            // delivered with a null bitmap.
            try {
                bitmap = barcodeManager.generate(1, encodeVal, DensityUtil.dip2px(context, barCodeWith), DensityUtil.dip2px(context, barCodeHeight), sidesMargin);
            } catch (GenerateCodeException e) {
                e.printStackTrace();
            }
            EGISTSCModel tscModel = new EGISTSCModel();
            tscModel.setType(EGISTSCConstants.TYPE_BAR_CODE);
            tscModel.setTscCode(encodeVal);
            tscModel.setTscBitmap(bitmap);
            bundle.putSerializable("barcodeModel", tscModel);

            if (generateTSCCreateCallback != null)
                generateTSCCreateCallback.createTSCBarCode(tscModel);
        }

        if (qrcodeCreated) {
            // The QR code is square, so one dp size gives both pixel dimensions.
            int qrCodeWith = DensityUtil.dip2px(context, qrCodeSize);
            try {
                bitmap2 = barcodeManager.generate(0, encodeVal, qrCodeWith, qrCodeWith, sidesMargin);
            } catch (GenerateCodeException e) {
                e.printStackTrace();
            }
            EGISTSCModel tscModel = new EGISTSCModel();
            tscModel.setType(EGISTSCConstants.TYPE_QR_CODE);
            tscModel.setTscCode(encodeVal);
            tscModel.setTscBitmap(bitmap2);
            bundle.putSerializable("qrcodeModel", tscModel);

            if (generateTSCCreateCallback != null)
                generateTSCCreateCallback.createTSCQrCode(tscModel);
        }
        return bundle;
    }

    /**
     * Builds a token from deviceId, the offset-adjusted time string and userToken, and keeps it in
     * tspCode for getTSPCode. The model carries periodDigital so the receiver knows the cycle.
     */
    private void refreshDigital() {
        if (digitalCreated) {
            differTime = EGISTSCSDK.getInstance(context).getDifferTime();
            tspCode = EncryptDC.getToken(deviceId, CommonUtil.getCurrentTimeStr(differTime), userToken);

            EGISTSCModel tscModel = new EGISTSCModel();
            tscModel.setType(EGISTSCConstants.TYPE_DIGITAL_CODE);
            tscModel.setDigitalNumber(tspCode);
            tscModel.setDigitalFreshCycle(periodDigital);

            if (generateTSCCreateCallback != null)
                generateTSCCreateCallback.createTSCDigitalCode(tscModel);
        }
    }

    /**
     * run executes on the Timer thread and only posts its message code to updateHandler, which
     * moves the work to the handler thread.
     */
    final class RefreshTimerTask extends TimerTask {
        private int type;

        RefreshTimerTask(int i) {
            type = i;
        }

        @Override
        public final void run() {
            updateHandler.obtainMessage(type).sendToTarget();
        }
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap2 != null && !bitmap2.isRecycled()) {
            bitmap2.recycle();
            bitmap2 = null;
        }
    }

    /**
     * Countdown messages (code 3) match neither branch and are dropped. Returning false lets the
     * Handler's own handleMessage run afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == updateToken) {
            refresh();
        }
        if (msg.what == updateDigitalToken) {
            refreshDigital();
        }
        return false;
    }

    private byte[] getField() {
        byte[] encodeSeed = new byte[72];
        byte[] src = SHA256Util.encodeDigest(account);
        if (src != null) {
            int i = 0;
            for (; i < src.length / 2; i++) {
                encodeSeed[i] = src[i];
            }
            for (i = 16; i < externalId.getBytes().length; i++) {
                encodeSeed[i] = externalId.getBytes()[i];
            }
        }
        return encodeSeed;
    }

    /**
     * Sets a new externalId and regenerates at once on the calling thread, without waiting for the
     * next timer tick.
     */
    public Bundle manaulUpdateToken(String externalId) {
        this.externalId = externalId;
        return refresh();
    }
}
