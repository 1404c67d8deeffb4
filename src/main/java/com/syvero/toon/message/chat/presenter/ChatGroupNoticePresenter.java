/*
 * Presenter for the group-notice chat screen: it registers itself with its view and the shared
 * base presenter, then builds the header title from the group avatar and name. setGroupNoticeTitle
 * loads the avatar asynchronously, or skips loading when there is no id, and each outcome ends in
 * showHead. showHead clips the bitmap to a hexagon, embeds it as an image span ahead of the title
 * text and makes the title open the talker's frame page. The view reference is dropped on destroy.
 */
package com.syvero.toon.message.chat.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.toon.message.chat.contract.ChatGroupNoticeContract;
import com.syvero.toon.message.moudle.MessageModel;
import com.solvotec.im.R;
import com.solvotec.tnim.message.CTNMessage;

public class ChatGroupNoticePresenter extends ChatBasePresenter implements ChatGroupNoticeContract.Presenter {

    private ChatGroupNoticeContract.View mView;

    public ChatGroupNoticePresenter(ChatGroupNoticeContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        setChatBaseView(mView);
    }

    /**
     * 群公告设置
     */
    @Override
    public void onNormalIconClick() {
        mView.showGroupNoticeSetPop(mMyFeedId,mTalker);
    }

    /**
     * 设置标题
     */
    @Override
    public void setGroupNoticeTitle(final String headTitle, final String avatarId) {
        // With no avatar id nothing is loaded and showHead falls back to the default group logo;
        // load failure takes the same fallback, while a cancelled load leaves the header
        // unchanged.
        if (TextUtils.isEmpty(avatarId)) {
            showHead(null, headTitle, avatarId);
        } else {
            ToonImageLoader.getInstance().loadImage(avatarId, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    showHead(null, headTitle, avatarId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    showHead(loadedImage, headTitle, avatarId);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    @Override
    public void onClearGroupNoticeMessage() {
        if (!TextUtils.isEmpty(mTalker)) {
            // Only runs once a talker is known, so an uninitialised screen clears nothing.
            mChatBaseModel.clearChatMessage(mSessionId, mTalker, null, 50);
        }
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean != null) {
            mView.receiveChatMessage(chatMessageBean);
        }
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mView = null;
    }

    /**
     * A null bitmap means "use the default group logo", which is read through BitmapDrawable and
     * so must be a bitmap resource.
     */
    private void showHead(Bitmap bitmap, String headTitle, String avatarId) {
        if (bitmap == null) {
            Drawable defaultDrawable = mContext.getResources().getDrawable(R.drawable.default_logo_group);
            bitmap = ((BitmapDrawable) defaultDrawable).getBitmap();
        }
        // This string only serves as span text; the ImageSpan set over its full length draws the
        // avatar in its place.
        String iconUri = TextUtils.isEmpty(avatarId) ? "file://" + R.drawable.default_logo_group : avatarId;

        // CLAMP tiling plus drawing the hexagon path with the shader paint copies only the pixels
        // inside the polygon into a transparent ARGB_8888 bitmap of the same size.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShaderPaint.setShader(shader);
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawPath(createPath(bitmap.getWidth(), bitmap.getHeight()), mShaderPaint);
        Drawable d = new BitmapDrawable(out);
        // The drawable is shown as a 28 dp square whatever the source bitmap size.
        d.setBounds(0, 0, ScreenUtil.dp2px(28.0F), ScreenUtil.dp2px(28.0F));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        ImageSpan span = new ImageSpan(d);
        SpannableString spannableString = new SpannableString(iconUri);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(" ");
        // An empty title falls back to the fixed group label so the icon never stands alone.
        builder.append(TextUtils.isEmpty(headTitle) ? "群组" : headTitle);

        mContext.getHeader().setTitle(builder);
        // The throttled listener is set again on every call to showHead.
        mContext.getHeader().getTitleView().setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                MessageModel.getInstance().openFrameActivity(mContext, "", mTalker, "");
            }
        });

    }

    // 根据图片的宽、高确定多边形的顶点坐标
    private Path createPath(int width, int height) {
        Path path = new Path();
        int sides = 6; //多边形的边
        float rotateAngle = 0; //旋转的角度，默认0

        // Radius is half the shorter side using integer division, and the centre is (mR, mR); e.g.
        // a 100x80 bitmap gives mR = 40 and vertices (80,40), (60,74.6), (20,74.6), (0,40),
        // (20,5.4), (60,5.4).
        float mR = Math.min(width, height) / 2;
        float r = mR;

        float rotate = (float) (rotateAngle * Math.PI / 180);
        for (int i = 0; i < sides; i++) {
            float x = (float) (mR + r * Math.cos(rotate));
            float y = (float) (mR + r * Math.sin(rotate));
            // Each step advances 60 degrees, so six iterations return to the start angle and
            // close() joins the last vertex to the first.
            rotate += 2 * Math.PI / sides;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close(); // 使这些点构成封闭的多边形
        return path;
    }
}
