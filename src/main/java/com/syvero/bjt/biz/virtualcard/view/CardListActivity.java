/*
 * Shows the user's electronic cards as a header (introduction image, lock and QR buttons, an
 * optional horizontal strip of related apps) above a stack of card views that are added by hand to
 * a LinearLayout inside a ScrollView. The presenter loads apps and cards and pushes them back
 * through the contract callbacks, which build or rebuild the card views. In collapsed mode
 * (pageFlag false) at most three cards show, overlapped at 50 or 60 dp. The bottom arrow runs
 * startAnimate, which alternates between sliding the header away while growing every card to 110
 * dp, and bringing the header back while shrinking the cards again. pageFlag, refreshMode,
 * clickAnimateCount and the measured header and list positions are shared by these paths.
 * mSubscriptions owns every background icon decode and the event-bus subscription, and is
 * unsubscribed and set to null in onDestroy.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.bjt.biz.virtualcard.bean.EcardForWebpageListBean;
import com.syvero.bjt.biz.virtualcard.contract.CardListContract;
import com.syvero.bjt.biz.virtualcard.event.CardClaimCallbackEvent;
import com.syvero.bjt.biz.virtualcard.presenter.CardListPresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.business.oauth.mutual.OpenCardListAssist;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toonlib.business.homepageround.bean.OpenAuthAppInfo;
import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.BmpUtils;
import com.syvero.toon.common.utils.DensityUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonauth.authentication.view.AuthenticationResponseDialog;
import com.solbeto.router.AndroidRouter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the contract's view and as the single click listener for every clickable view,
 * dispatching by view id in onClick.
 */
public class CardListActivity extends BaseTitleActivity implements CardListContract.View, View.OnClickListener {

    ///////////////////////////卡证头view
    //相关简介
    private ImageView cardListCardDecIconIv; //相关说明图片
    private TextView cardListCardDecTv; //简介文字
    private ImageView cardListCardIv;//卡证图片
    private RelativeLayout cardListAppRl; //显示隐藏的布局
    private RecyclerView cardListAppRv;//相关利用app的recyclerview
    private ImageView cardListArrowIv;//appRl关闭箭头
    private RelativeLayout cardListCardlistRl; //卡证列表主的布局
    private RelativeLayout cardListCardRl; //卡证列表的头布局（相关简介以及配套的相关应用）
    private LinearLayout cardListCardlistLl; //卡证列表内容的ll
    private RelativeLayout cardListBottomRl;  //渐现尾布局
    private RelativeLayout cardListBottomRl_2;  //尾布局（展开后卡证列表超出页面时出现）
    private ImageView cardListBottomArrowIv; //渐现尾部的箭头发事件
    private ImageView cardListBottomArrowIv2; //尾部的箭头事件
    private ImageView cardListCardlistAddIv; //新添加卡证按钮iv
    private ImageView cardListCardlistAddIv2; //新添加卡证按钮iv
    private RelativeLayout cardListCardlistTopRl; //添加渐现整体Rl
    private RelativeLayout cardListCardlistTopRl_2; //添加整体Rl
    private ImageView cardListCardLockIconIv; //锁头按钮
    private View cardListQrcode;//二维码按钮
    /**
     * The three mask fields belong to a separate layout inflated in onCreateContentView;
     * initDataForActivity attaches it to the content root only on the first visit.
     */
    private Button cardListMaskBtn;
    private ImageView cardListMaskClose;
    private RelativeLayout cardListMaskRl;


    /**
     * Stays null until the presenter calls setQRBean; popQRCodeDialog does nothing while it is
     * null.
     */
    QRCodeBean qrBean;
    /***
     * 页面Presenter*/
    CardListContract.Presenter presenter;
    private ScrollView sv;

    /**
     * 卡证头页面token*/
    private String token;
    /**
     * Intent extra keys shared by launch and initDataForActivity; setSilentLockToView also writes
     * SILENT_PASSWORD back into the intent.
     */
    public static final String TOKEN = "token";
    public static final String SILENT_PASSWORD = "silent_password";
    /**
     * Created at declaration and set to null only in onDestroy; the collapse animation listener
     * checks for null because animation frames can still arrive after that.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * A value of 1 is treated as auto authorization switched on; every other value, including the
     * default 0, is treated as off.
     */
    private int isSilent;


    /**
     * Passing 0 for both animations to overridePendingTransition suppresses the window transition,
     * so the list opens without the default slide.
     */
    public static void launch(Activity activity, String token, int silent) {
        Intent intent = new Intent(activity, CardListActivity.class);
        intent.putExtra(TOKEN, token);
        intent.putExtra(SILENT_PASSWORD, silent);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Recreates the subscription container if needed before the base class runs, so later add
     * calls do not hit a null container.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        if(mSubscriptions == null){
            mSubscriptions = new CompositeSubscription();
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Builds a header with a fixed title whose back button simply finishes the activity.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        builder.setTitle("电子卡证");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    /**
     * Decides which bottom bar to show: the space for the list is the display height minus the
     * list's top in its parent minus the fading bar's height. For example, with a 1920 px display,
     * a top of 600 and a 150 px bar the limit is 1170, so a 1200 px list in expanded mode shows
     * the pinned bar _2 and keeps the fading bar invisible, not gone, so its height still counts
     * in this calculation. In collapsed mode the fading bar always shows.
     */
    private void computeShowBottom() {
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int maxCardListHeight = height - cardListCardlistLl.getTop() - cardListBottomRl.getHeight();
        if (cardListCardlistLl.getHeight() > maxCardListHeight && pageFlag) {
            cardListBottomRl_2.setVisibility(View.VISIBLE);
            cardListBottomRl.setVisibility(View.INVISIBLE);
        }else{
            cardListBottomRl_2.setVisibility(View.GONE);
            cardListBottomRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Length in milliseconds of both halves of the header animation; clickBottom waits this long
     * plus 150 ms.
     */
    private static final int DURATION = 400;
    /**
     * Filled by layout listeners: header bottom and height once after the first layout,
     * kazhengRvTop again each time computeKazhengRvTop runs after a header change.
     */
    int kazhengHeaderBottom;
    int kazhengHeaderHeight;
    int kazhengRvTop;
    /**
     * 0 means the next arrow tap collapses the header, 1 means it expands it; case 1 sets -1 so
     * the increment at the end of startAnimate brings it back to 0.
     */
    int clickAnimateCount = 0;

    /**
     * 底部点击箭头开始动画
     */
    private void startAnimate() {

        switch (clickAnimateCount) {
            case 0://收缩动画

                cardListBottomArrowIv.setImageResource(R.drawable.card_list_card_arrow_up);
                cardListBottomArrowIv2.setImageResource(R.drawable.card_list_card_arrow_up);

                AnimatorSet setShow = new AnimatorSet();
                //Y位置， 缩放为原来的90%, 透明度下降
                PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("y", -kazhengHeaderHeight / 10);

                ValueAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(cardListCardRl, propertyValuesHolder1, PropertyValuesHolder.ofFloat("scaleX", 0.9f), PropertyValuesHolder.ofFloat("alpha", 0f)).setDuration(DURATION);

                //收缩卡证列表动画(监听中逐个展开卡证)
                final ValueAnimator recyclerViewAnimatior = ObjectAnimator.ofFloat(cardListCardlistRl, "y", 0).setDuration(DURATION);
                recyclerViewAnimatior.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    // -1 marks that no frame has been seen yet; the first update only records the
                    // starting y, so growth starts from the second frame.
                    int old = -1;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (mSubscriptions == null) {
                            return;
                        }
                        int cardlistRLY = (int) cardListCardlistRl.getY();

                        if (old == -1) {
                            old = cardlistRLY;
                        }

                        // Only upward movement counts; diff is the pixels moved since the previous
                        // frame and is added to card heights, so the cards grow by as much as the
                        // list rises.
                        if (cardlistRLY < old) {
                            int diff = old - cardlistRLY;
                            old = cardlistRLY;

                            //卡证列表收缩过程中，按顺序把高度未达到110dp的卡证逐步展开
                            sv.fullScroll(ScrollView.FOCUS_UP);
                            for (int i = 0; i < cardListCardlistLl.getChildCount(); i++) {
                                View childAt = cardListCardlistLl.getChildAt(i);

                                ViewGroup.LayoutParams lp = childAt.getLayoutParams();

                                // Only cards still below 110 dp grow. With 110 dp at 330 px, a
                                // card at 300 px and a diff of 20 becomes 320; on the next 20 px
                                // frame it would be 340, so it is clamped to 330 and its full icon
                                // is decoded.
                                if (lp.height < DensityUtils.dip2px(CardListActivity.this, 110)) {
                                    //若达到临界高度则高度设为定值110dp，并设值电子卡证图标
                                    int newHeight = lp.height + diff;
                                    if (newHeight >= DensityUtils.dip2px(CardListActivity.this, 110)) {
                                        lp.height = DensityUtils.dip2px(CardListActivity.this, 110);

                                        // The tag is the holder set at the end of addCardView.
                                        final CardListHolder holder = (CardListHolder) childAt.getTag();
                                        // The icon string is decoded on the computation scheduler
                                        // and set on the main thread; the subscription is kept in
                                        // mSubscriptions so onDestroy cancels it. At full height
                                        // the icon is shown unclipped.
                                        mSubscriptions.add(Observable.just(holder.iconBase64Str)
                                                .observeOn(Schedulers.computation())
                                                .map(new Func1<String, Bitmap>() {
                                                    @Override
                                                    public Bitmap call(String s) {
                                                        return BmpUtils.base64ToBitmap(s);
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Bitmap>() {
                                                    @Override
                                                    public void call(Bitmap bitmap) {
                                                        holder.cardIconIv.setImageBitmap(bitmap);
                                                    }
                                                }));

                                    } else {

                                        lp.height += diff;
                                    }
                                    childAt.setLayoutParams(lp);
                                }

                                //该卡证尚未完全展开，跳出循环
                                if (lp.height < DensityUtils.dip2px(CardListActivity.this, 110)) {
                                    break;
                                } else {
                                    //已展开的卡证全部完全展开时，加载全部卡证数据
                                    if (i + 1 == cardListCardlistLl.getChildCount()) {
                                        presenter.setAllCardData(true);
                                    }
                                }
                            }

                            computeShowBottom();
                        }
                    }
                });
                //收缩之后，隐藏卡证头，卡证列表变为顶头
                setShow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //更改位置
                        cardListCardlistTopRl_2.setVisibility(View.VISIBLE);
                        cardListCardRl.setVisibility(View.GONE);
                        // While the list's layout top is still kazhengRvTop, setY(kazhengRvTop)
                        // clears its translation; the layout call then moves its top to 0, so the
                        // list stays where the animation left it but without a translation. The
                        // bottom edge is kept, so the list's height grows by the same amount.
                        cardListCardlistRl.setY(kazhengRvTop);
                        cardListCardlistRl.layout(cardListCardlistRl.getLeft(), 0, cardListCardlistRl.getRight(), cardListCardlistRl.getBottom());

                        // The presenter can be null here if onDestroy ran before the animation
                        // ended.
                        if (presenter != null) {
                            presenter.addOneCard();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                setShow.playTogether(animatorY, recyclerViewAnimatior);

                setShow.start();
                break;
            // Reverse path: the header fades and scales back to its resting state while the list
            // returns to kazhengRvTop and the cards shrink.
            case 1://展开动画
                //恢复箭头向下
                cardListBottomArrowIv.setImageResource(R.drawable.card_list_card_arrow_down);
                cardListBottomArrowIv2.setImageResource(R.drawable.card_list_card_arrow_down);
                //恢复卡证头
                cardListCardRl.setVisibility(View.VISIBLE);
                //展开卡证头以及后续
                AnimatorSet setDismiss = new AnimatorSet();

                // Target values restore the header to full opacity, full width scale and y 0.
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f);
                PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("y", 0);

                ValueAnimator animatorY1 = ObjectAnimator.ofPropertyValuesHolder(cardListCardRl, translation, scaleX, alpha).setDuration(DURATION);

                // The list animates back to the top measured for it under the header.
                final ValueAnimator recyclerViewAnimatior1 = ObjectAnimator.ofFloat(cardListCardlistRl, "y", kazhengRvTop).setDuration(DURATION);

                recyclerViewAnimatior1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    int old = -1;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int cardlistRLY = (int) cardListCardlistRl.getY();

                        // Only downward movement shrinks cards; diff is the distance moved since
                        // the last recorded position.
                        if (cardlistRLY > old) {
                            int diff = cardlistRLY - old;

                            // Jumps of more than 50 dp in a single frame are ignored without
                            // updating old, so one large jump is never applied as a shrink.
                            if (diff > DensityUtils.dip2px(CardListActivity.this, 50)) {
                                return;
                            }
                            old = cardlistRLY;

                            sv.fullScroll(ScrollView.FOCUS_UP);

                            for (int i = 0; i < cardListCardlistLl.getChildCount(); i++) {
                                View childAt = cardListCardlistLl.getChildAt(i);

                                ViewGroup.LayoutParams lp = childAt.getLayoutParams();

                                // Cards taller than 60 dp shrink by diff; at or below 60 dp they
                                // snap to the collapsed sizes. Indices 0 and 1 get 50 dp unless
                                // they are the last child, everything else 60 dp; with three cards
                                // that gives 50, 50 and 60, with two cards 50 and 60.
                                if (lp.height > DensityUtils.dip2px(CardListActivity.this, 60)) {

                                    int newHeight = lp.height - diff;
                                    if (newHeight <= DensityUtils.dip2px(CardListActivity.this, 60)) {
                                        if (i <= 1 && i != cardListCardlistLl.getChildCount() - 1) {
                                            lp.height = DensityUtils.dip2px(CardListActivity.this, 50);
                                        } else {
                                            lp.height = DensityUtils.dip2px(CardListActivity.this, 60);
                                        }
                                        System.out.println(i + "_sssss:animate 50-60:" + lp.height);
                                    } else {
                                        lp.height = newHeight;
                                    }

                                    final CardListHolder holder = (CardListHolder) childAt.getTag();

                                    // The clip must wait for the next layout so getHeight returns
                                    // the new height; the decode and clip run on the computation
                                    // scheduler and the listener removes itself after one call.
                                    holder.cardIconIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            mSubscriptions.add(Observable.just(holder.iconBase64Str)
                                                    .observeOn(Schedulers.computation())
                                                    .map(new Func1<String, Bitmap>() {
                                                        @Override
                                                        public Bitmap call(String s) {
                                                            Bitmap oBitmap = BmpUtils.base64ToBitmap(s);
                                                            return BmpUtils.clipBitmap(oBitmap, holder.cardIconIv.getHeight());
                                                        }
                                                    }).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Bitmap>() {
                                                        @Override
                                                        public void call(Bitmap bitmap) {
                                                            holder.cardIconIv.setImageBitmap(bitmap);
                                                        }
                                                    }));

                                            // removeGlobalOnLayoutListener is the older name of
                                            // the same call for versions before Jelly Bean.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                holder.cardIconIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            } else {
                                                holder.cardIconIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            }
                                        }
                                    });
                                    childAt.setLayoutParams(lp);
                                }

                                // Uses the measured height, not the layout parameter, so the loop
                                // stops at the first card that is still drawn taller than 60 dp
                                // and cards shrink in order.
                                if (childAt.getHeight() > DensityUtils.dip2px(CardListActivity.this, 60)) {
                                    break;
                                }
                            }

                        }


                    }
                });

                setDismiss.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //更改位置
                        cardListCardlistRl.setY(0);

                        cardListCardlistRl.layout(cardListCardlistRl.getLeft(), kazhengRvTop, cardListCardlistRl.getRight(), cardListCardlistRl.getBottom());
                        cardListCardlistTopRl_2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the list is back under the header the presenter is told to leave
                        // the all-cards state, and the bottom bars are recalculated for the
                        // smaller list.
                        if (presenter != null) {
                            presenter.setAllCardData(false);
                        }
                        computeShowBottom();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                setDismiss.playTogether(animatorY1, recyclerViewAnimatior1);
                setDismiss.start();
                // Set to -1 so the trailing increment returns the counter to 0 for the next
                // collapse.
                clickAnimateCount = -1;
                break;
        }
        clickAnimateCount++;
    }

    /**
     * Binds the main layout's views; the mask layout is inflated on its own and attached later,
     * only when initDataForActivity decides to show it.
     */
    @Override
    public View onCreateContentView() {

        View rootView = View.inflate(this, R.layout.activity_card_list_bj, null);

        cardListCardRl = (RelativeLayout) rootView.findViewById(R.id.card_list_card_rl);
        cardListCardlistLl = (LinearLayout) rootView.findViewById(R.id.card_list_cardlist_ll);
        cardListCardDecTv = (TextView) rootView.findViewById(R.id.card_list_card_dec_tv);
        cardListCardDecIconIv = (ImageView) rootView.findViewById(R.id.card_list_card_dec_icon_iv);
        cardListCardIv = (ImageView) rootView.findViewById(R.id.card_list_card_iv);
        cardListAppRv = (RecyclerView) rootView.findViewById(R.id.card_list_app_rv);
        cardListArrowIv = (ImageView) rootView.findViewById(R.id.card_list_arrow_iv);
        cardListCardlistRl = (RelativeLayout) rootView.findViewById(R.id.card_list_cardlist_rl);
        cardListCardlistTopRl = (RelativeLayout) rootView.findViewById(R.id.card_list_cardlist_top_rl);
        cardListCardlistTopRl_2 = (RelativeLayout) rootView.findViewById(R.id.card_list_cardlist_top_rl_2);
        cardListBottomRl = (RelativeLayout) rootView.findViewById(R.id.card_list_bottom_rl);
        cardListBottomRl_2 = (RelativeLayout) rootView.findViewById(R.id.card_list_bottom_rl_2);
        cardListBottomArrowIv = (ImageView) rootView.findViewById(R.id.card_list_bottom_arrow_iv);
        cardListBottomArrowIv2 = (ImageView) rootView.findViewById(R.id.card_list_bottom_arrow_iv_2);
        cardListCardlistAddIv = (ImageView) rootView.findViewById(R.id.card_list_cardlist_add_iv);
        cardListCardlistAddIv2 = (ImageView) rootView.findViewById(R.id.card_list_cardlist_add_iv_2);
        cardListAppRl = (RelativeLayout) rootView.findViewById(R.id.card_list_app_rl);
        cardListCardLockIconIv = (ImageView) rootView.findViewById(R.id.card_list_card_lock_icon_iv);
        cardListQrcode = rootView.findViewById(R.id.card_list_qrcode);
        sv = (ScrollView) rootView.findViewById(R.id.sv);
        cardListMaskRl = (RelativeLayout) View.inflate(this, R.layout.card_list_mask_bj, null);
        cardListMaskBtn = (Button) cardListMaskRl.findViewById(R.id.card_list_mask_btn);
        cardListMaskClose = (ImageView) cardListMaskRl.findViewById(R.id.card_list_mask_close);

        return rootView;
    }


    /**
     * Reads result extras in a fixed priority: an ecard_id deletes by id, otherwise an
     * ecardTypeCode deletes by type code, otherwise an isFinish of "0" closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            String deleteEcardID = data.getStringExtra("ecard_id");
            String deleteEcardTypeCode = data.getStringExtra("ecardTypeCode");
            String isFinish = data.getStringExtra("isFinish");
            if (!TextUtils.isEmpty(deleteEcardID)) {
                presenter.delOncCardByEcardId(deleteEcardID);
            } else if (!TextUtils.isEmpty(deleteEcardTypeCode)) {
                presenter.delOncCardByEcardTypeCode(deleteEcardTypeCode);
            } else if (!TextUtils.isEmpty(isFinish)) {
                if (isFinish.equals("0")) {
                    finish();
                }
            }

            //界面不关闭的情况下，页面重构
            boolean isBack = data.getBooleanExtra("claimDone", false);
            if (requestCode == 257 && isBack) {
                refreshMode = true;
                if (presenter != null) {
                    presenter.getCardListFromServer(token);
                }
            }
        }
    }

    /**
     * The fading and pinned copies of the arrow and add buttons share handlers, so either copy
     * behaves the same.
     */
    @Override
    public void setViewListener() {
        cardListCardDecIconIv.setOnClickListener(this);
        cardListCardlistAddIv.setOnClickListener(this);
        cardListBottomArrowIv.setOnClickListener(this);
        cardListArrowIv.setOnClickListener(this);
        cardListQrcode.setOnClickListener(this);

        cardListCardlistTopRl_2.setOnClickListener(this);
        cardListBottomRl_2.setOnClickListener(this);
        cardListBottomArrowIv2.setOnClickListener(this);
        cardListCardlistAddIv2.setOnClickListener(this);
        cardListCardLockIconIv.setOnClickListener(this);
        cardListMaskBtn.setOnClickListener(this);
        cardListMaskClose.setOnClickListener(this);
        cardListMaskRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_list_card_dec_icon_iv:
                intoH5IdentityDecPage();
                break;
            case R.id.card_list_card_lock_icon_iv:
                // With auto authorization on, confirming sends 2 to the presenter; otherwise
                // confirming sends 1. Cancelling does nothing in either case.
                if (isSilent == 1) {
                    //关闭
                    new AuthenticationResponseDialog(this, false, "是否关闭自动授权？", "关闭自动授权后，您再次进入卡证页面时，需要手动授权", "关闭", new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            presenter.setSilentLockToModel(token, 2);
                        }

                        @Override
                        public void doCancle() {

                        }
                    }, Color.parseColor("#222222")).setContentGravity(Gravity.CENTER).show();

                } else {
                    new AuthenticationResponseDialog(this, false, "是否开启自动授权？", "开启自动授权后，您再次进入卡证页面时，系统将自动授权，快捷进入卡证", "开启", new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            presenter.setSilentLockToModel(token, 1);
                        }

                        @Override
                        public void doCancle() {

                        }
                    }, Color.parseColor("#222222")).setContentGravity(Gravity.CENTER).show();
                }

                break;
            case R.id.card_list_arrow_iv:
                clickAppArrow();
                break;

            case R.id.card_list_qrcode:
                popQRCodeDialog();
                break;
            case R.id.card_list_cardlist_add_iv:
                intoH5AddCardPage();
                break;
            case R.id.card_list_bottom_arrow_iv:
                startAnimate();
                break;
            case R.id.card_list_cardlist_add_iv_2:
                intoH5AddCardPage();
                break;
            case R.id.card_list_bottom_arrow_iv_2:
                startAnimate();
                break;
            // Tapping the mask background or its close icon only hides the mask; the mask button
            // also asks the presenter to switch auto authorization on.
            case R.id.card_list_mask_rl:
            case R.id.card_list_mask_close:
                cardListMaskRl.setVisibility(View.GONE);
                break;
            case R.id.card_list_mask_btn:
                cardListMaskRl.setVisibility(View.GONE);
                presenter.setSilentLockToModel(token, 1);
                break;
        }
    }

    /**
     * 点击app角标箭头事件
     */
    private void clickAppArrow() {
        if (cardListAppRv.isShown()) {
            cardListAppRv.setVisibility(View.GONE);
            cardListArrowIv.setImageResource(R.drawable.card_list_card_arrow_down);
        } else {
            cardListAppRv.setVisibility(View.VISIBLE);
            cardListArrowIv.setImageResource(R.drawable.card_list_card_arrow_up);
        }
        computeKazhengRvTop();
    }

    /**
     * Needs a QR bean and a completed initialization flag in shared preferences; the button is
     * disabled before opening so repeated taps cannot open it twice, and onResume enables it
     * again.
     */
    private void popQRCodeDialog() {
        if (qrBean == null || !BJSharedPreferencesUtil.getInstance().isVirtualUserInitSuccess()) return;
        isQrCodeClick(false);
        String cardType;
        // A zcCardType of "1" selects the "virtualcert" type; every other value selects
        // "virtualcard".
        if(qrBean.zcCardType.equals("1")){
            cardType="virtualcert";
        }else{
            cardType="virtualcard";
        }
        VirtualCardQrCodeActivity.openQrCodeActivity(this,qrBean.cardId,"示例机构e助理卡二维码", cardType,qrBean.certType,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isQrCodeClick(true);
    }

    /**
     * Opens the introduction page path on the configured ECard domain through the app display
     * helper.
     */
    private void intoH5IdentityDecPage() {
        OpenAuthAppInfo info = new OpenAuthAppInfo();
        info.url = ToonDomainConfig.ECard.DOMAIN + "/m/#!/bjtooncardIntroduce";
        AppDisplayHelper.openAppDisplay(this, info);
    }

    /**
     * Opens the add-card page through the router, passing the token and the app type as extra
     * parameters along with this activity.
     */
    private void intoH5AddCardPage() {
        String linkUrl = ToonDomainConfig.ECard.DOMAIN + "/m/#!/ecardAdds";
        OpenAppInfo infos = new OpenAppInfo(null, null, null, null, linkUrl, null, null, true, 0);
        infos.visitType = 1;
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("token", token);
        map2.put("toonType", String.valueOf(ToonMetaData.TOON_APP_TYPE));
        if (map2.size() > 0) {
            infos.hasExtraParams = true;
            infos.entity = map2;
        }
        HashMap<String, Object> m = new HashMap<>();
        m.put("activity", this);
        m.put("info", infos);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", m).call();
    }

    /**
     * Opens the detail page for a card under review, sending auditStatus "1", the type code and
     * the URL-encoded card name as extra parameters.
     */
    private void intoH5DetailCardPage(EcardForWebpageListBean bean) {
        StringBuffer linkUrl = new StringBuffer();
        linkUrl.append(ToonDomainConfig.ECard.DOMAIN).append("/m/#!/ecardAddDetail");
        OpenAppInfo infos = new OpenAppInfo(null, null, null, null, linkUrl.toString(), null, null, true, 0);
        infos.visitType = 1;
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("token", token);
        map2.put("auditStatus","1");
        map2.put("ecardTypeCode",bean.getEcardTypeCode());
        map2.put("ecardName", URLEncoder.encode(bean.getEcardName()));
        if (map2 != null) {
            infos.hasExtraParams = true;
            infos.entity = map2;
        }
        HashMap<String, Object> m = new HashMap<>();
        m.put("activity", this);
        m.put("info", infos);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", m).call();
    }

    /**
     * Order matters: extras are read first because the mask decision and the lock icon depend on
     * isSilent; the presenter must exist before the two load requests; the layout listeners
     * measure positions the animations use later.
     */
    @Override
    public void initDataForActivity() {
        token = getIntent().getStringExtra(TOKEN);
        isSilent = getIntent().getIntExtra(SILENT_PASSWORD, 0);
        boolean isFirstIntoCardList = BJSharedPreferencesUtil.getInstance().getIsFristIntoCardlist();
        //首次进入且未开启自动授权时，蒙版显示
        if (isFirstIntoCardList && isSilent != 1) {
            BJSharedPreferencesUtil.getInstance().putIsFristIntoCardlist(false);
            ((ViewGroup) findViewById(android.R.id.content)).addView(cardListMaskRl);
            cardListMaskRl.setVisibility(View.VISIBLE);
        } else {
            cardListMaskRl.setVisibility(View.GONE);
        }
        setSilentLockToView(isSilent);
        //为presenter赋值
        if (presenter == null) {
            setPresenter(new CardListPresenter(this));
        }

        presenter.getAppList(token);
        presenter.getCardList(token);
        //层次化，横向
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardListAppRv.setLayoutManager(manager);

        //测量卡证头高度（除recyclerView）
        cardListCardRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                kazhengHeaderBottom = cardListCardRl.getBottom();
                kazhengHeaderHeight = cardListCardRl.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cardListCardRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    cardListCardRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
        computeKazhengRvTop();

        // Every CardClaimCallbackEvent triggers a full reload from the server in refresh mode; up
        // to 500 events are buffered under backpressure, and the subscription is stored so
        // onDestroy ends it.
        Subscription BatchInfoObservable = RxBus.getInstance().toObservable(CardClaimCallbackEvent.class).onBackpressureBuffer(500).subscribe(new Action1<CardClaimCallbackEvent>() {
            @Override
            public void call(CardClaimCallbackEvent event) {
                System.out.println("onReceive CardClaimCallbackEvent" + " do doRefresh card list");
                if (presenter != null) {
                    refreshMode = true;
                    presenter.getCardListFromServer(token);
                }
            }
        });

        mSubscriptions.add(BatchInfoObservable);

    }
    /**
     * Enables or disables the QR button; popQRCodeDialog and onResume use it to block repeated
     * taps.
     */
    public  void isQrCodeClick(boolean isClick){
        if(isClick){
            cardListQrcode.setEnabled(true);
        }else{
            cardListQrcode.setEnabled(false);
        }
    }
    /**
     * Registers a one-shot listener that stores the list's top after the next layout; it is called
     * whenever the header's contents change height.
     */
    private void computeKazhengRvTop() {
        cardListCardlistRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                kazhengRvTop = cardListCardlistRl.getTop();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cardListCardlistRl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    cardListCardlistRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
    }


    @Override
    public void setPresenter(CardListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shows or hides the whole app area and then re-measures where the card list starts.
     */
    @Override
    public void hideOrShowAppView(boolean isShow) {
        if (isShow) {
            cardListAppRl.setVisibility(View.VISIBLE);
        } else {
            cardListAppRl.setVisibility(View.GONE);
        }
        computeKazhengRvTop();
    }

    /**
     * appList适配器
     * */
    AppListAdapter appListAdapter;
    /**
     * The first call creates the adapter and attaches it; later calls swap the adapter's list and
     * notify it.
     */
    @Override
    public void setAppViewData(List<AppListBean> dataList) {
        if (appListAdapter == null){
            appListAdapter = new AppListAdapter(dataList);
            cardListAppRv.setAdapter(appListAdapter);
        }else{
            appListAdapter.setList(dataList);
            appListAdapter.notifyDataSetChanged();
        }

        //延迟0.1S切换appView的显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cardListArrowIv != null && cardListAppRv != null) {
                        clickAppArrow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Decodes the card picture on the main thread and sets it on the header image.
     */
    @Override
    public void setCardImage(String imgBase64Data) {
        cardListCardIv.setImageBitmap(BmpUtils.base64ToBitmap(imgBase64Data));
    }

    /**
     * The bottom arrow shows only when there are at least two cards. refreshMode picks a full
     * rebuild and is then cleared, so the next data arrives in incremental mode.
     */
    @Override
    public void setCardViewData(List<EcardForWebpageListBean> myCardListData) {
        if (myCardListData != null && myCardListData.size() > 1) {
            cardListBottomArrowIv.setVisibility(View.VISIBLE);

        } else {
            cardListBottomArrowIv.setVisibility(View.GONE);
        }
        cardListCardlistLl.setVisibility(View.VISIBLE);
        if (refreshMode) {
            refreshCardList(myCardListData);
            refreshMode = false;
        } else {
            setCardListView(myCardListData);
        }
    }


    /**
     * 自适应卡证高度
     * */
    private void setCardListView(List<EcardForWebpageListBean> myCardListData) {
        if (pageFlag || cardListCardlistLl.getChildCount() <= 3) {
            if (myCardListData != null) {
                for (int i = cardListCardlistLl.getChildCount(); i < myCardListData.size(); i++) {
                    EcardForWebpageListBean eForWListBean = myCardListData.get(i);

                    if (i != myCardListData.size() - 1 && (!(i == 2) || pageFlag)) {
                        addCardView(eForWListBean, i, false, false, true);
                    } else {
                        addCardView(eForWListBean, i, false, true, true);
                    }
                    computeShowBottom();
                }
            }
        } else {
            // Collapsed with more than three children, which happens after an expansion:
            // everything past the third card is removed and the remaining ones shrink to the
            // collapsed sizes.
            cardListCardlistLl.removeViews(3, cardListCardlistLl.getChildCount() - 3);

            for (int i = 0; i < cardListCardlistLl.getChildCount(); i++) {

                View childAt = cardListCardlistLl.getChildAt(i);

                ViewGroup.LayoutParams lp = childAt.getLayoutParams();

                // Uses the same rule as the expand animation: indices 0 and 1 get 50 dp unless
                // last, others 60 dp, with the icon clipped again after layout.
                if (lp.height > DensityUtils.dip2px(CardListActivity.this, 60)) {
                    if (i <= 1 && i != cardListCardlistLl.getChildCount() - 1) {
                        lp.height = DensityUtils.dip2px(CardListActivity.this, 50);
                    } else {
                        lp.height = DensityUtils.dip2px(CardListActivity.this, 60);
                    }
                    CardListHolder holder = (CardListHolder) childAt.getTag();

                    holder.cardIconIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mSubscriptions.add(Observable.just(holder.iconBase64Str)
                                    .observeOn(Schedulers.computation())
                                    .map(new Func1<String, Bitmap>() {
                                        @Override
                                        public Bitmap call(String s) {
                                            Bitmap oBitmap = BmpUtils.base64ToBitmap(s);
                                            return BmpUtils.clipBitmap(oBitmap, holder.cardIconIv.getHeight());
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Bitmap>() {
                                        @Override
                                        public void call(Bitmap bitmap) {
                                            holder.cardIconIv.setImageBitmap(bitmap);
                                        }
                                    }));


                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                holder.cardIconIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                holder.cardIconIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                    childAt.setLayoutParams(lp);
                }
                computeShowBottom();
            }
        }
    }

    /**
     * 卡证加载
     * */
    private void addCardView(final EcardForWebpageListBean bean, int idx, boolean useAni, boolean isLast, boolean mustReTryable) {
        int index = idx;
        if (index < 0) {
            index = cardListCardlistLl.getChildCount();
        }
        //未展开时已有三张卡证，不再添加
        if (cardListCardlistLl.getChildCount() == 3 && !pageFlag) {
            return;
        }
        View cardListItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_cardlist_card, null);//item 添加到列表;

        final CardListHolder holder = new CardListHolder(cardListItemView);
        final String ecardStatus;
        holder.iconBase64Str = bean.getEcardIcon64();
        // Backgrounds cycle through four drawables by position; index 5 gives 5 % 4 = 1, the
        // second background.
        switch (index % 4) {
            case 0:
                holder.cardRl.setBackgroundResource(R.drawable.cardlist_one_bg);
                break;
            case 1:
                holder.cardRl.setBackgroundResource(R.drawable.cardlist_two_bg);
                break;
            case 2:
                holder.cardRl.setBackgroundResource(R.drawable.cardlist_three_bg);
                break;
            case 3:
                holder.cardRl.setBackgroundResource(R.drawable.cardlist_four_bg);
                break;
        }

        holder.cardNameTv.setText(bean.getEcardName());
        holder.cardNumTv.setText(bean.getEcardNo());
         ecardStatus = bean.getEcardEditStatus();
        // Badges apply only to cards with a type code; a new-or-add status of "2" or "3" shows the
        // red dot.
        if(!TextUtils.isEmpty(bean.getEcardTypeCode())){
            if ("2".equals(bean.getEcardNewOrAddStatus()) || "3".equals(bean.getEcardNewOrAddStatus())){
                holder.cardRedIv.setVisibility(View.VISIBLE);
            }else{
                holder.cardRedIv.setVisibility(View.GONE);
            }
            //卡证状态
            if ("1".equals(bean.getEcardCertified())){//认证
                holder.cardAuthIv.setVisibility(View.VISIBLE);
            }else{
                holder.cardAuthIv.setVisibility(View.GONE);
            }
            //2表示即将过期，3表示已经过期，4表示待完善，5和6表示审核中，7表示待认领
            //当为1或其他时，不显示button状态字样
            if ("2".equals(ecardStatus)){
                holder.cardStatusBtn.setText("即将过期");
            }else if ("3".equals(ecardStatus)) {
                // An expired card hides the red dot even when its new status would show it.
                holder.cardRedIv.setVisibility(View.GONE);
                holder.cardStatusBtn.setText("已过期");
            }else if ("4".equals(ecardStatus)){
                holder.cardStatusBtn.setText("待完善");
            }else if ("5".equals(ecardStatus)){
                holder.cardStatusBtn.setText("审核中");
            }else if ("6".equals(ecardStatus)){
                holder.cardStatusBtn.setText("审核中");
            }else if ("7".equals(ecardStatus)){
                holder.cardStatusBtn.setText("待认领");
            }else{
                // Each item view is inflated fresh, so unknown statuses only need the button
                // hidden and no branch has to make it visible again.
                holder.cardStatusBtn.setVisibility(View.GONE);
            }
        }else {
            holder.cardStatusBtn.setVisibility(View.GONE);
            holder.cardRedIv.setVisibility(View.GONE);
            holder.cardAuthIv.setVisibility(View.GONE);
        }

        // ecardStatus is captured when the view is built, so a click routes on the status at that
        // moment even though the new flag on the bean can change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只要是new状态，点击立即更改为1,并隐藏小红点
                if ("2".equals(bean.getEcardNewOrAddStatus()) || "3".equals(bean.getEcardNewOrAddStatus())) {
                    // The bean itself is changed to "1", so the red dot stays hidden if this same
                    // bean is shown again.
                    bean.setEcardNewOrAddStatus("1");
                    holder.cardRedIv.setVisibility(View.GONE);
                }
                if ("3".equals(ecardStatus)) {
                    //卡证过期
                    ToastUtil.showErrorToast("卡证已过期，请及时去线下办理新的卡证，如您已重新办理，请耐心等待官方数据同步");
                }else if ("5".equals(ecardStatus)){
                    //卡证审核中,跳到搭建好的H5的卡证展示页
                    intoH5DetailCardPage(bean);
                } else if ("7".equals(ecardStatus)){
                    //卡证待认领,跳转到认领界面
                    goClaimActivity(bean);
                } else {
                    // A card with a type code opens through openCardDetail with its type code; one
                    // without uses openOtherCardDetail with only name and id.
                    OpenCardListAssist cardListAssist = new OpenCardListAssist();
                    //有ID 表示是官方卡证
                    if (!TextUtils.isEmpty(bean.getEcardTypeCode())) {
                        cardListAssist.openCardDetail(CardListActivity.this, token, bean.getEcardName(), bean.getEcardTypeCode(), bean.getEcardId(), 0);
                    } else {
                        cardListAssist.openOtherCardDetail(CardListActivity.this, token, bean.getEcardName(), bean.getEcardId(), 0);
                    }
                }
            }
        });
        if (useAni) {
            addCardAnimate(cardListItemView);
        }
        // Collapsed branch: cards are 50 or 60 dp high and their icons are clipped to the measured
        // icon height once layout has run.
        if (!pageFlag) {
            // When a new last card is appended, the previous card loses its last position: with
            // cards at 50 and 60 dp, adding a third turns the second from 60 into 50 and the new
            // card takes 60. Its icon is decoded and clipped on the main thread after the next
            // layout.
            if (isLast && !mustReTryable) {
                View lastView = cardListCardlistLl.getChildAt(index - 1);
                if (lastView != null) {
                    final CardListHolder hold = (CardListHolder) lastView.getTag();
                    ViewGroup.LayoutParams para = lastView.getLayoutParams();
                    para.height = DensityUtils.dip2px(CardListActivity.this, 50);
                    hold.cardIconIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            Bitmap oBitmap = BmpUtils.base64ToBitmap(hold.iconBase64Str);
                            oBitmap = BmpUtils.clipBitmap(oBitmap, hold.cardIconIv.getHeight());
                            hold.cardIconIv.setImageBitmap(oBitmap);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                hold.cardIconIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                hold.cardIconIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }
            }
            final CardListHolder finalHolder = holder;
            final EcardForWebpageListBean finalBean = bean;
            // The new card's icon is clipped only after layout gives the icon view a height;
            // decoding and clipping run on the computation scheduler.
            holder.cardIconIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mSubscriptions.add(Observable.just(finalBean.getEcardIcon64())
                            .observeOn(Schedulers.computation())
                            .map(new Func1<String, Bitmap>() {
                                @Override
                                public Bitmap call(String s) {
                                    Bitmap oBitmap = BmpUtils.base64ToBitmap(s);
                                    return BmpUtils.clipBitmap(oBitmap, finalHolder.cardIconIv.getHeight());
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    finalHolder.cardIconIv.setImageBitmap(bitmap);
                                }
                            }));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finalHolder.cardIconIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        finalHolder.cardIconIv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            LinearLayoutCompat.LayoutParams layoutParams =
                    new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            isLast ? DensityUtils.dip2px(CardListActivity.this, 60)
                                    : DensityUtils.dip2px(CardListActivity.this, 50));
            cardListCardlistLl.addView(cardListItemView, index, layoutParams);
        } else {

            // Expanded branch: the full icon is decoded without clipping and the card gets the
            // fixed 110 dp height.
            mSubscriptions.add(Observable.just(bean.getEcardIcon64())
                    .observeOn(Schedulers.computation())
                    .map(new Func1<String, Bitmap>() {
                        @Override
                        public Bitmap call(String s) {
                            return BmpUtils.base64ToBitmap(s);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            holder.cardIconIv.setImageBitmap(bitmap);
                        }
                    }));

            LinearLayoutCompat.LayoutParams layoutParams =
                    new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            DensityUtils.dip2px(CardListActivity.this, 110));
            cardListCardlistLl.addView(cardListItemView, index, layoutParams);
        }
        // The holder is attached as the tag, which the animations and setCardListView read back;
        // the layout listeners above only run after layout, when the tag is already set.
        cardListItemView.setTag(holder);
    }

    /**
     * 跳转到卡证认领页面
     */
    private void goClaimActivity(EcardForWebpageListBean bean) {
        Intent intent = new Intent(this, CardClaimActivity.class);
        intent.putExtra(TOKEN, token);
        intent.putExtra("name", bean.getEcardName());
        intent.putExtra("ecardTypeCode", bean.getEcardTypeCode());
        startActivityForResult(intent, 257);
    }

    /**
     * Places the card one display width to the right; once attached, it slides to translation 0
     * over 300 ms after a 700 ms delay.
     */
    private void addCardAnimate(View cardListItemView) {
        cardListItemView.setX(getWindowManager().getDefaultDisplay().getWidth());
        final View fcliv = cardListItemView;
        cardListItemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                fcliv.animate().translationX(0).setDuration(300).setStartDelay(700);
                fcliv.removeOnAttachStateChangeListener(this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });

        // After the card's first layout, the bottom bars are recalculated and the ScrollView jumps
        // to the bottom so the new card is visible; the listener then removes itself.
        cardListItemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                computeShowBottom();
                sv.fullScroll(ScrollView.FOCUS_DOWN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fcliv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    fcliv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * pageFlag true means the expanded state in which cards are 110 dp and the count is not capped
     * at three.
     */
    @Override
    public void setFlag(boolean isOneTime) {
        pageFlag = isOneTime;
    }

    @Override
    public boolean getFlag() {
        return pageFlag;
    }

    /**
     * Appends with the slide-in animation as the new last card and makes sure the arrow shows now
     * that there is more than one card.
     */
    @Override
    public void addOneCardToView(EcardForWebpageListBean bean) {
        addCardView(bean, -1, true, true, false);
        if (cardListBottomArrowIv.getVisibility() == View.GONE) {
            cardListBottomArrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Simulates a tap on the fading arrow after 550 ms (400 + 150), longer than one header
     * animation, so a running animation finishes before the next one starts.
     */
    @Override
    public void clickBottom() {
        if (cardListBottomArrowIv != null) {
            cardListBottomArrowIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardListBottomArrowIv.callOnClick();
                }
            }, DURATION + 150);
        }
    }

    /**
     * Both flags are set by the presenter path: pageFlag through setFlag, refreshMode by a claim
     * result or a claim event just before a server reload.
     */
    boolean pageFlag = false;
    boolean refreshMode = false;


    /**
     * Removes every card view and adds the list again from index 0, using the same last-card rule
     * as setCardListView.
     */
    @Override
    public void refreshCardList(List<EcardForWebpageListBean> myCardListData) {
        cardListCardlistLl.removeAllViews();
        for (int i = 0; i < myCardListData.size(); i++) {
            EcardForWebpageListBean eForWListBean = myCardListData.get(i);

            if (i != myCardListData.size() - 1 && (!(i == 2) || pageFlag)) {
                addCardView(eForWListBean, i, false, false, true);
            } else {
                addCardView(eForWListBean, i, false, true, true);
            }
            computeShowBottom();
        }
    }


    /**
     * 配置自动授权图标
     * */

    @Override
    public void setSilentLockToView(int silentLock) {
        if (silentLock == 1) {
            cardListCardLockIconIv.setImageResource(R.drawable.card_list_lock_open_icon);
        } else {
            cardListCardLockIconIv.setImageResource(R.drawable.card_list_lock_close_icon);
        }

        if (isSilent != silentLock) {
            isSilent = silentLock;
            getIntent().putExtra(SILENT_PASSWORD, isSilent);
        }
    }

    @Override
    public void setQRBean(QRCodeBean qrBean) {
        this.qrBean =qrBean;
    }

    /**
     * 二维码信息实体
     * */
    public static class QRCodeBean {
        public String cardId;
        public String certType;
        public String zcCardType;
    }

    /**
     * The presenter is released, then all subscriptions are cancelled and the container is set to
     * null, which the collapse listener checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    /**
     * Adapter for the horizontal app strip; the list is replaced in place by setAppViewData, and
     * getItemCount treats a null or empty list as zero items.
     */
    class AppListAdapter extends RecyclerView.Adapter<AppListViewHolder>{
        List<AppListBean> list ;
        public AppListAdapter(List<AppListBean> list) {
            this.list = list;
        }

        @Override
        public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cardlist_app,null);
            return new AppListViewHolder(view);
        }

        /**
         * Loads the icon by URL and opens the app's URL through the display helper when tapped.
         */
        @Override
        public void onBindViewHolder(AppListViewHolder holder, int position) {
            final AppListBean appListBean = list.get(position);

            ToonImageLoader.getInstance().displayImage(appListBean.getAppIconUrl(), holder.itemCardlistAppIv);
            holder.itemCardlistAppTv.setText(appListBean.getAppName());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenAuthAppInfo info = new OpenAuthAppInfo();
                    info.url = appListBean.getAppUrl();
                    AppDisplayHelper.openAppDisplay(CardListActivity.this, info);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list == null || list.size() < 1) {
                return 0;
            }
            return list.size();
        }

        public List<AppListBean> getList() {
            return list;
        }

        public void setList(List<AppListBean> list) {
            this.list = list;
        }
    }

    /**
     * Holds the icon and name views of one app item.
     */
    class AppListViewHolder extends RecyclerView.ViewHolder{

        ImageView itemCardlistAppIv;
        TextView itemCardlistAppTv;

        public AppListViewHolder(View itemView) {
            super(itemView);
            itemCardlistAppIv = (ImageView) itemView.findViewById(R.id.item_cardlist_app_iv);
            itemCardlistAppTv = (TextView) itemView.findViewById(R.id.item_cardlist_app_tv);
        }
    }
    /**
     * Stored as each card view's tag; it keeps the base64 icon so the animations can decode and
     * clip it again whenever the card changes height.
     */
    class CardListHolder {

        String iconBase64Str;
        View itemView;
        ImageView cardIconIv;
        TextView cardNameTv;
        ImageView cardAuthIv;
        TextView cardNumTv;
        Button cardStatusBtn;
        ImageView cardRedIv;
        RelativeLayout cardRl;

        public CardListHolder(View cardListItemView) {
            this.itemView = cardListItemView;
            cardIconIv = (ImageView) itemView.findViewById(R.id.card_icon_iv);
            cardNameTv = (TextView) itemView.findViewById(R.id.card_name_tv);
            cardAuthIv = (ImageView) itemView.findViewById(R.id.card_auth_iv);
            cardNumTv = (TextView) itemView.findViewById(R.id.card_num_tv);
            cardStatusBtn = (Button) itemView.findViewById(R.id.card_status_btn);
            cardRedIv = (ImageView) itemView.findViewById(R.id.card_red_iv);
            cardRl = (RelativeLayout) itemView.findViewById(R.id.card_rl);
        }
    }
}
