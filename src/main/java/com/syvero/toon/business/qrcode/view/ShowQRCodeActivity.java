/*
 * Shows the QR code page for a feed, using the visited and visiting feed ids, a card-selector flag
 * and a source code read from the launching intent. The header's right item is a card switcher
 * when the flag is set, or a "more" button when the card type is "5". Picking a card in the panel
 * replaces feedId and asks the presenter to judge the view again. onCreateContentView creates and
 * initialises the presenter, and initDataForActivity and every click handler use it unchecked, so
 * they rely on that having happened. Saving a picture draws the content view into a bitmap and
 * hands it to the presenter.
 */
package com.syvero.toon.business.qrcode.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.QRCodeContract;
import com.syvero.toon.business.qrcode.presenter.ShowQRCodePresenter;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.TitleBarIconView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class ShowQRCodeActivity extends BaseTitleActivity implements QRCodeContract.QRCodeView {
    /**
     * Feed whose QR code is shown. It is replaced when another card is picked, and null leads to
     * the no-data view.
     */
    private String feedId;
    private View mView;
    private ShowQRCodePresenter mPresenter;
    /**
     * Values expected in the "source" extra. StaffQRCodeFragment shows its scan button only for
     * WORKBASE_SOURCE.
     */
    public static final int OTHER_SOURCE = 0;//其他来源
    public static final int FRAME_SOURCE = 1;//名片
    public static final int WORKBASE_SOURCE = 2;//生产工具
    private int mSource;//载体页面来源
    /**
     * Visiting feed id, read once from the intent and passed on by the fragment through
     * getCardFeedId.
     */
    private String cardFeedId;

    private boolean isShowCardSelector = false;

    /**
     * Flipped after every setExpand call, so successive calls alternate the header item's
     * animation state.
     */
    private boolean expand = false;
    /**
     * Reset by switchCard so that only the first panel result after each click is handled.
     */
    private boolean isShow = false;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without an intent or extras every field keeps its default: feedId and cardFeedId stay
        // null and the source is OTHER_SOURCE.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("beVisitFeedId") != null) {
                feedId = getIntent().getExtras().getString("beVisitFeedId");
            }
            if (getIntent().getExtras().getString("visitFeedId") != null) {
                cardFeedId = getIntent().getExtras().getString("visitFeedId");
            }
            isShowCardSelector = getIntent().getBooleanExtra("isShowCardSelector", false);

            mSource = getIntent().getIntExtra("source", OTHER_SOURCE);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout owner) {
        Header.Builder builder = new Header.Builder(this, owner);
        // The selector flag takes priority, and the card-type check only runs when it is false.
        // For example, flag false and type "5" gives the "more" button. Any other type gives no
        // right item, which is why later code checks the item holder before use.
        if (isShowCardSelector) {
            builder.addRightItem(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forces the expanded state before switchCard applies and flips its own flag.
                    mHeader.getRightItemHolder(1).setExpand(true);//用于动画效果展示开始
                    switchCard(v);
                }
            }, null, R.drawable.message_card_all_icon, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);
        } else if (TextUtils.equals(new ScanRouter().getCardType(feedId, null), "5")) {
            builder.addRightItem(1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onRightBtnClick();
                }
            }, new Header.ItemDecor<Header.TextIconItemHolder>() {
                @Override
                public void decorate(Header.TextIconItemHolder itemHolder) {
                    itemHolder.setIcon(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new", "title_bar_right_icon_color"));
                }
            }, R.drawable.common_dot_more_white_vertical_new, null, TitleBarIconView.Shape.RoundRect, false, false, false, false);
        }

        builder.setTitle(R.string.scanner_card_title);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept so the other methods can reach right item 1 after the header is built.
        mHeader = builder.build();
        return builder.build();
    }

    /**
     * 显示右侧视图
     */
    private void showRightView(String feedId) {
        // Does nothing when the header or right item 1 is absent, which happens when neither
        // header branch added one.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            TNPFeed feed = new ScanRouter().getFeedById(feedId);
            // Ids starting with "o_" or "s_" get a rounded-rect icon and all others a circle. For
            // example, "o_12" gives RoundRect, while null or "" gives Circle.
            if (feedId != null && (feedId.startsWith("o_") || feedId.startsWith("s_"))) {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.RoundRect);
            } else {
                mHeader.getRightItemHolder(1).setIconShape(TitleBarIconView.Shape.Circle);
            }
            if (feed != null) {
                mHeader.getRightItemHolder(1).setIcon(feed.getAvatarId());
            }
        }

    }


    private void switchCard(View view) {
        // Cleared before the panel opens so the callback below accepts the next result.
        isShow = false;
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            mHeader.getRightItemHolder(1).setExpand(expand);//用于动画效果展示
            expand = expand ? false : true;
            // The panel is anchored to the clicked view's parent. A null promise means no callback
            // and no card change.
            CPromise cPromise = new ScanRouter().openCardsListPanel(this, (View) view.getParent(), feedId);
            if (null != cPromise) {
                cPromise.call(new Resolve<TNPFeed>() {
                    @Override
                    public void call(TNPFeed obj) {
                        if (!isShow) {
                            isShow = true;
                            if (null != obj) {
                                mHeader.getRightItemHolder(1).setExpand(expand);//用于动画效果展示
                                expand = expand ? false : true;
                                // A "-100" id leaves the current card in place, although the
                                // expand state was still flipped. A "-1" id becomes "". For
                                // example, "-1" gives showRightView(""), a circle icon, feedId ""
                                // and judgeView("").
                                if (!TextUtils.equals(obj.getFeedId(), "-100")) {
                                    String materialId;
                                    if ("-1".equals(obj.getFeedId())) {
                                        materialId = "";
                                    } else {
                                        materialId = obj.getFeedId();
                                    }
                                    showRightView(materialId);
                                    // Assigned after showRightView, so getFeedId returns the new
                                    // card from here on.
                                    feedId = materialId;
                                    mPresenter.judgeView(feedId);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            mHeader.getRightItemHolder(1).setExpand(expand);//用于动画效果展示
            expand = expand ? false : true;
        }
        // The presenter comes from SpecialStartActivitiesUtil for this class and context, and is
        // cast to ShowQRCodePresenter.
        mPresenter = (ShowQRCodePresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ShowQRCodePresenter.class, this);
        mPresenter.init(isShowCardSelector, mSource);
        mView = View.inflate(this, R.layout.activity_qrcode_main, null);
        mView.setFocusable(true);
        // The initial avatar is shown only in selector mode, matching the header branch that adds
        // the card switcher.
        if (isShowCardSelector) {
            showRightView(feedId);
        }
        return mView;
    }

    private void setData() {
        // Only a null id shows the empty view. An empty string, as set for a "-1" card, counts as
        // data.
        if (feedId != null) {
            dismissNoDataView();
        } else {
            showNoDataView(R.drawable.icon_empty_non_net, "common_000_023", 665, 375);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        setData();
        // Runs even when feedId is null, so the presenter receives null in that case.
        mPresenter.judgeView(feedId);
    }

    /**
     * 设置存储图片弹窗
     */
    @Override
    public void showPopupWindow() {
        List<String> menuNames = new ArrayList<>();
        menuNames.add(getResources().getString(R.string.qrcode_save_picture));
        new ScanRouter().dialogOperate(this, menuNames, null,
                1, false, new Resolve() {
                    @Override
                    public void call(Object obj) {
                        // Only a selection of the first menu entry, index 0 (save picture),
                        // triggers the capture.
                        if (obj instanceof Integer && ((Integer) obj).intValue() == 0) {
                            Bitmap bitmap = takeScreenShot();
                            if (bitmap == null) {
                                ToastUtil.showTextViewPrompt(getResources().getString(R.string.qrcode_save_picture_fail));
                                return;
                            }
                            mPresenter.screenShots(bitmap);
                            // The bitmap is recycled as soon as screenShots returns, so the
                            // presenter must not keep it for later use.
                            bitmap.recycle();
                        }
                    }
                });
    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 截屏的方法
     */
    private Bitmap takeScreenShot() {
        // The bitmap matches the content view's current size. If the view has not been laid out, a
        // width of 0 makes createBitmap throw. The exception is caught and null is returned, which
        // shows the save-failed toast.
        Bitmap bitmap = null;
        try {
            // 按内容视图的宽高创建bitmap并绘制
            bitmap = Bitmap.createBitmap(
                    mView.getWidth(), mView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = null;
            } else {
                Canvas canvas = new Canvas(bitmap);
                mView.draw(canvas);
            }
        } catch (Exception e) {
            ToonLog.log_e("takeScreenShot", "takeScreenShot failed");
            bitmap = null;
        }
        return bitmap;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to ScanRouter.shareResult along with this activity.
        new ScanRouter().shareResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and dropped before the base class tears down, so later
        // callbacks see null here.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
