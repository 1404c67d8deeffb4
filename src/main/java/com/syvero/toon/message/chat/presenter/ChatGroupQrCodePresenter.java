/*
 * Presents a group chat's QR code. getChatGroupInfo passes the stored group details to the view.
 * createChatGroupQrCode builds a text payload from a configurable prefix plus a JSON object, and
 * MessageModel renders it into a Drawable. saveChatGroupQrCode draws the on-screen view into a
 * bitmap and writes it as a JPEG into the app camera cache directory. The Activity given to the
 * constructor supplies the toasts, strings and the media-scanner broadcast.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.message.chat.bean.TNPFeedGroupChatMember;
import com.syvero.toon.message.chat.contract.ChatGroupQrCodeContract;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupQrCodeModel;
import com.syvero.toon.message.moudle.MessageModel;
import com.solbeto.router.Resolve;
import com.solvotec.im.R;
import com.solvotec.im.utils.log.IMLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupQrCodePresenter implements ChatGroupQrCodeContract.Presenter{
    private String TAG = ChatGroupQrCodePresenter.class.getName();

    private ChatGroupQrCodeContract.View mChatGroupQrCodeView;
    private ChatGroupQrCodeContract.Model mChatGroupQrCodeModel;
    private Activity mContext;

    /**
     * Key looked up in the control config map; getChatGroupQrcodeConfig asks for this one key
     * only.
     */
    private final String QRCODE_URL_KEY ="QRCodeURL_goGroupChat";

    public ChatGroupQrCodePresenter(Activity context, ChatGroupQrCodeContract.View view){
        mContext = context;
        mChatGroupQrCodeView = view;
        mChatGroupQrCodeModel = new ChatGroupQrCodeModel();
    }


    @Override
    public void getChatGroupInfo(String groupId) {
        // The model result is passed straight through, so the view has the info before this method
        // returns.
        mChatGroupQrCodeView.setChatGroupInfo(mChatGroupQrCodeModel.getChatGroupInfo(groupId));
    }

    @Override
    public void createChatGroupQrCode(String myFeedId, String talker) {
        // Nothing is generated when either id is empty, so the view keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(talker)){
            // The payload from getQrCode is drawn with a 2 dp margin converted to pixels for the
            // current screen, and the result arrives through the Resolve callback rather than as a
            // return value.
            MessageModel.getInstance().generateQRCodeDrawableWithMargin(getQrCode(myFeedId, talker), ScreenUtil.dp2px(2), null, new Resolve<Drawable>() {
                @Override
                public void call(Drawable drawable) {
                    // A null drawable is ignored, leaving the view unchanged.
                    if (drawable != null)
                        mChatGroupQrCodeView.setChatGroupQrCode(drawable);
                }
            });
        }
    }

    /**
     * Draws the view, as currently laid out, onto a new ARGB_8888 bitmap of the same size, so the
     * saved image matches what the user sees. The view must already have a non-zero width and
     * height, since Bitmap.createBitmap rejects zero dimensions.
     */
    @Override
    public void saveChatGroupQrCode(View view) {
        // 取控件view的bitmap
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        saveImageToGallery(bmp);
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the view and model references; the Activity reference is kept.
        mChatGroupQrCodeView = null;
        mChatGroupQrCodeModel = null;
    }


    /**
     * Builds the QR text as prefix plus JSON, taking the member count from the local database
     * rather than the server; a null list gives a count of 0. Example: group "g1" with 3 stored
     * members and feed "f1" gives the prefix followed by a JSON object holding groupId "g1",
     * groupMenBerCount 3, feedId "f1" and the app's toonType.
     */
    private String getQrCode(String myFeedId, String mGroupId) {
        String qrCode = null;
        int mGroupMenBerCount = 0;
        List<TNPFeedGroupChatMember> listMember = new ChatGroupMemberModel().getChatGroupMembersFromDB(mGroupId);
        if (listMember != null) {
            mGroupMenBerCount = listMember.size();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupMenBerCount", mGroupMenBerCount);
            jsonObject.put("feedId", myFeedId);
            jsonObject.put("toonType", ToonMetaData.TOON_APP_TYPE);
            String preQrcodeChatGroupMsg = getChatGroupQrcodeConfig();
            qrCode = preQrcodeChatGroupMsg + jsonObject.toString();
        } catch (JSONException e) {
            // On a JSONException the error is logged and null is returned.
            IMLog.log_e(TAG, e, "QrCode json is error Exception");
        }
        return qrCode;
    }

    /**
     * The control config wins only when its map contains the key with a non-empty value. A missing
     * map, a missing key or an empty string all fall through to the ToonConfigs setting, which has
     * its own compiled-in default.
     */
    private String getChatGroupQrcodeConfig(){
        List<String> keyList = new ArrayList<>();
        keyList.add(QRCODE_URL_KEY);
        Map<String, String> urlMap = MessageModel.getInstance().getControlConfigValue(keyList);
        if(urlMap != null && urlMap.containsKey(QRCODE_URL_KEY) && !TextUtils.isEmpty(urlMap.get(QRCODE_URL_KEY))){
            return urlMap.get(QRCODE_URL_KEY);
        }
        return ToonConfigs.getInstance().getString("pre_qrcode_chat_group_msg", CommonConfig.PRE_QRCODE_CHATGROUP_MSG);
    }

    /**
     * 保存bitmap到本地图库
     */
    private void saveImageToGallery(Bitmap bmp) {
        // The directory is created before the storage check, and mkdir makes only the last level
        // of the path.
        File appDir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        if (!FileUtils.checkSDCard()) {
            Toast.makeText(mContext, mContext.getString(R.string.no_sdcard_space), Toast.LENGTH_SHORT).show();
        } else {
            // Naming the file after the current millisecond count gives saves made at different
            // milliseconds separate files.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos = null;
            boolean saved = false;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 is the JPEG maximum.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // saved becomes true only after compress and flush both return without throwing.
                saved = true;
            } catch (FileNotFoundException e) {
                //io异常
                IMLog.log_e(TAG, e, "file not exist");
            } catch (Exception e){
                IMLog.log_e(TAG, e, "file translate is error");
            } finally {
                // The stream is closed whether or not writing succeeded; a failure to close is
                // only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        IMLog.log_e(TAG, e, "fos close failed");
                    }
                }
            }

            // The toast and the scan broadcast run only when writing the file completed; the
            // recycle runs in either case.
            if (saved) {
                Toast.makeText(mContext, mContext.getString(R.string.save_to_local_space) + appDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                //通知图库更新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            }
            // The bitmap created by saveChatGroupQrCode is recycled here after the write attempt,
            // so it can't be drawn or reused afterwards.
            bmp.recycle();
        }

    }
}
