/*
 * Shows the result screen after identity authentication, rebinding or card activation, and from
 * there leads the user either to set a security password or on to the main screen. The static
 * startActivity overloads all funnel into initIntentData, which packs the flags into Intent extras
 * but keeps the card image Base64 in a static field. initDataFromFront copies the extras back into
 * fields, and the header and content builders read those fields, so they rely on it having run
 * first. In activation mode a presenter fetches the card picture and calls refreshToonCard, which
 * decodes the Base64 off the main thread into the card ImageView.
 */
package com.syvero.toonauth.authentication.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.contract.GetToonPicContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.presenter.GetToonCardPicPresenter;
import com.syvero.toonauth.authentication.provider.MainProvider;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.DensityUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the picture contract's view so the presenter can hand back the fetched card image
 * through refreshToonCard.
 */
public class AuthSuccessActivity extends BaseTitleActivity implements GetToonPicContract.View {

    /**
     * Tag标识
     **/
    private static final String AUTH_IS_RECEIVED = "auth_is_received";
    private static final String AUTH_IS_SET_PWD = "auth_is_set_pwd";
    private static final String AUTH_NAME = "auth_name";
    private static final String AUTH_TOON_NUMBER = "auth_toon_number";
    private static final String AUTH_IS_CHANGE = "auth_is_change";
    private static final String AUTH_IS_ACTIVATE = "auth_is_activate";
    private static final String AUTH_SCAN_CARD = "auth_scan_card";
    private static final String AUTH_TYPE = "auth_type";

    public static final int SUCCESS = 0;
    /**
     * The type only picks which analytics event the back and submit handlers send; a missing extra
     * reads as 0, which is the normal type.
     */
    public static final int AUTH_TYPE_NORMAL = 0; // 普通认证
    public static final int AUTH_TYPE_FACE = 1; // 人脸识别
    public static final int AUTH_TYPE_BANK = 2; // 银行卡认证

    private TextView mTitleTv;
    private TextView mTipTv;
    private TextView mNameTv;
    private TextView mSubmitTv;
    private TextView mToonNumberTv;
    private View mTitleView;
    private View mCardView;
    /**
     * Compared against "0": that value shows the card area and the received-card title; anything
     * else, null included, hides them.
     */
    private String mIsReceived;
    private String mIsSetPwd;
    private String mName;
    private String mToonNumber;
    /**
     * Only the value 1 selects the rebind title; activation overrides it.
     */
    private int mIsChange;
    private boolean mIsActivate;
    /**
     * Created only in activation mode, so onDestroy checks it for null before releasing it.
     */
    private GetToonCardPicPresenter mPresenter;
    private ScanBJCard mScanBJCard;

    private ImageView mCardImageView;
    private View mCardColorView;
    private ImageView mCardBgImageView;
    private ImageView mBjCardImageView;

    private int mAuthType;// 认证类型

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder hb = new Header.Builder(this, rootView);
        String title;
        if (mIsActivate) {
            title = "激活成功";
        } else {
            if (mIsChange == 1) {
                title = "换绑成功";
            } else {
                title = "认证成功";
            }
        }

        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the type-specific event, then defers to onBackPressed so the back arrow
                // gets the same password dialog as the system back key.
                if (mAuthType == AUTH_TYPE_NORMAL) {
                    SensorsDataUtils.track("HRASucReturn", null); // 认证成功页面返回
                } else if (mAuthType == AUTH_TYPE_FACE) {
                    SensorsDataUtils.track("HFRASucReturn", null); // 认证成功页面返回
                } else if (mAuthType == AUTH_TYPE_BANK) {
                    SensorsDataUtils.track("HBCCSucReturn", null); // 认证成功页面返回
                }
                onBackPressed();
            }
        }).setTitle(title);
        return hb.build();
    }

    /**
     * Plain authentication or rebind result: not activation and no scanned card.
     */
    public static final void startActivity(Activity context, String isReceived, String isSetPwd, String name,
            String toonnumber, int isChange, String cardBase64, int authType) {
        initIntentData(context, isReceived, isSetPwd, name, toonnumber, isChange, cardBase64, false, null, authType);
    }

    public static final void startActivity(Activity context, String isReceived, String isSetPwd, String name,
            String toonnumber, int isChange, String cardBase64, boolean isActivate, ScanBJCard card, int authType) {
        initIntentData(context, isReceived, isSetPwd, name, toonnumber, isChange, cardBase64, isActivate, card, authType);
    }

    /**
     * Activation from a scanned card: name empty, number taken from the card's plaintext number,
     * isChange 0 and no Base64, so the image comes only from the presenter; card must not be null
     * because it is read here.
     */
    public static final void startActivity(Activity context, String isReceived, String isSetPwd,
            ScanBJCard card, int authType) {
        initIntentData(context, isReceived, isSetPwd, "", card.getPlaintextToonNo(), 0, "", true, card, authType);
    }

    /**
     * All overloads end here; the extra keys must match the ones read in initDataFromFront.
     */
    public static final void initIntentData(Activity context, String isReceived, String isSetPwd, String name,
            String toonnumber, int isChange, String cardBase64, boolean isActivate, ScanBJCard card, int authType) {
        Intent intent = new Intent();
        intent.setClass(context, AuthSuccessActivity.class);
        intent.putExtra(AUTH_IS_RECEIVED, isReceived);
        intent.putExtra(AUTH_IS_SET_PWD, isSetPwd);
        intent.putExtra(AUTH_NAME, name);
        intent.putExtra(AUTH_TOON_NUMBER, toonnumber);
        intent.putExtra(AUTH_IS_CHANGE, isChange);
        intent.putExtra(AUTH_IS_ACTIVATE, isActivate);
        intent.putExtra(AUTH_SCAN_CARD, card);
        intent.putExtra(AUTH_TYPE, authType);
        // The image travels through the static field instead of the Intent, and it is set before
        // startActivity so the new screen finds it when it renders.
        mCardBase64 = cardBase64;
        context.startActivity(intent);
    }

    @Override
    public View onCreateContentView() {
        // All views are looked up before refreshUI, which sets text and visibility on them.
        View view = View.inflate(this, R.layout.activity_auth_result, null);
        mNameTv = (TextView) view.findViewById(R.id.tv_name);
        mToonNumberTv = view.findViewById(R.id.tv_toon_number);
        mCardView = view.findViewById(R.id.rl_card);
        mSubmitTv = view.findViewById(R.id.tv_setpwd);
        mTipTv = view.findViewById(R.id.tv_auth_tip);
        mTitleView = view.findViewById(R.id.tv_received_bjcard);
        mTitleTv = view.findViewById(R.id.tv_auth_status);
        mCardImageView = view.findViewById(R.id.iv_card);
        mCardColorView = view.findViewById(R.id.iv_card_color);
        mCardBgImageView = view.findViewById(R.id.iv_card_bg);
        mBjCardImageView = (ImageView) view.findViewById(R.id.iv_bjcard);

        refreshUI();

        // Activation enlarges the card to 320 by 198 dp and pushes the tip down, then shows a
        // default card drawable until the presenter's result arrives through refreshToonCard.
        if (mIsActivate) {
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) mCardView.getLayoutParams();
            cardParams.width = DensityUtils.dip2px(this, 320);
            cardParams.height = DensityUtils.dip2px(this, 198);
            cardParams.topMargin = DensityUtils.dip2px(this, 45);

            LinearLayout.LayoutParams tipParams = (LinearLayout.LayoutParams) mTipTv.getLayoutParams();
            tipParams.topMargin = DensityUtils.dip2px(this, 98);

            if (mPresenter == null) {
                mPresenter = new GetToonCardPicPresenter(this);
            }

            mBjCardImageView.setImageDrawable(getResources().getDrawable(R.drawable.auth_default_card));
            // The request carries the scanned card and the stored user id.
            mPresenter.getToonCardPic(mScanBJCard, SharedPreferencesUtil.getInstance().getUserId());
        }

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" means a password already exists, so the button leads to the main screen; the
                // normal type sends no event on that path.
                if ("1".equals(mIsSetPwd)) {
                    if (mAuthType == AUTH_TYPE_FACE) {
                        SensorsDataUtils.track("HFRAEnjoyService", null); // 立即使用按钮
                    } else if (mAuthType == AUTH_TYPE_BANK) {
                        SensorsDataUtils.track("HBCCService", null); // 立即使用按钮
                    }
                    onBack();
                } else {
                    if (mAuthType == AUTH_TYPE_NORMAL) {
                        SensorsDataUtils.track("HRASecurityCode", null); // 认证成功页面立即设置
                    } else if (mAuthType == AUTH_TYPE_FACE) {
                        SensorsDataUtils.track("HFRASecurityCode", null); // 认证成功页面立即设置
                    } else if (mAuthType == AUTH_TYPE_BANK) {
                        SensorsDataUtils.track("HBCCSecurityCode", null); // 认证成功页面立即设置
                    }
                    goToSettingPwdActivity();
                }
            }
        });

        return view;
    }

    private void goToSettingPwdActivity() {
        // Continues only when the network check passes; otherwise the tap has no effect.
        if (CheckNetUtil.getNetStatus(AuthSuccessActivity.this)) {
            AuthenticationAssist assist = new AuthenticationAssist();
            assist.openVerifyPhone(this, mToonNumber, "", "1", "", 0);
        }
    }

    /**
     * Runs in two stages: the color strip widens to 332 dp over 400 ms, and when that ends it is
     * hidden and the background image takes its place.
     */
    private void startAnim() {
        ViewWrapper wrapper = new ViewWrapper(mCardColorView);
        ObjectAnimator objectAnimatorW = ObjectAnimator.ofInt(wrapper, "width", DensityUtils.dip2px(this, 332));
        objectAnimatorW.setDuration(400);
        objectAnimatorW.setInterpolator(new DecelerateInterpolator());
        objectAnimatorW.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Second stage: the background grows to 230 dp tall over 600 ms while the card
                // image, number and name fade from 0 to 1 over 400 ms after a 200 ms delay, all
                // started together.
                AnimatorSet set = new AnimatorSet();

                mCardColorView.setVisibility(View.GONE);
                mCardBgImageView.setVisibility(View.VISIBLE);

                ViewWrapper wrapper = new ViewWrapper(mCardBgImageView);
                ObjectAnimator objectAnimatorH = ObjectAnimator
                        .ofInt(wrapper, "height", DensityUtils.dip2px(AuthSuccessActivity.this, 230));
                objectAnimatorH.setDuration(600);

                ObjectAnimator cardAnimatorAlpha = ObjectAnimator.ofFloat(mCardImageView, "alpha", 0, 1);

                ObjectAnimator toonNoAnimatorAlpha = ObjectAnimator.ofFloat(mToonNumberTv, "alpha", 0, 1);

                ObjectAnimator nameAnimatorAlpha = ObjectAnimator.ofFloat(mNameTv, "alpha", 0, 1);

                nameAnimatorAlpha.setDuration(400);
                toonNoAnimatorAlpha.setDuration(400);
                cardAnimatorAlpha.setDuration(400);

                nameAnimatorAlpha.setStartDelay(200);
                toonNoAnimatorAlpha.setStartDelay(200);
                cardAnimatorAlpha.setStartDelay(200);

                // An interpolator set on the AnimatorSet applies to every child animator.
                set.setInterpolator(new DecelerateInterpolator());

                set.play(objectAnimatorH).with(toonNoAnimatorAlpha)
                        .with(nameAnimatorAlpha)
                        .with(cardAnimatorAlpha);

                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        objectAnimatorW.start();

    }

    /**
     * ObjectAnimator finds its "width" and "height" properties through these getters and setters;
     * writing the layout params and calling requestLayout makes each animated frame change the
     * view's laid-out size, which a plain View has no setter for.
     */
    private static class ViewWrapper {
        private View mTarget;

        public ViewWrapper(View target) {
            mTarget = target;
        }

        public int getWidth() {
            return mTarget.getLayoutParams().width;
        }

        public void setWidth(int width) {
            mTarget.getLayoutParams().width = width;
            mTarget.requestLayout();
        }

        public int getHeight() {
            return mTarget.getLayoutParams().height;
        }

        public void setHeight(int height) {
            mTarget.getLayoutParams().height = height;
            mTarget.requestLayout();
        }
    }

    @Override
    public void refreshToonCard(String toonCardBase64) {
        mCardBase64 = toonCardBase64;
        this.renderBjCardImageForBase64();
    }

    /**
     * Applies the flags in order, so later rules win: a received card ("0") shows the card and
     * title, then activation forces the card visible and hides the title whatever mIsReceived was.
     */
    private void refreshUI() {
        if ("0".equals(mIsReceived)) {
            mCardView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);
            // Empty name or number leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(mName)) {
                mNameTv.setText(mName);
            }

            if (!TextUtils.isEmpty(mToonNumber)) {
                mToonNumberTv.setText(mToonNumber);
            }

            this.renderBjCardImageForBase64();
        } else {
            mCardView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        }

        if (mIsActivate) {
            mCardView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
        }

        // "1" swaps the button to the enjoy text and hides the tip; any other value, null
        // included, asks for a password.
        if ("1".equals(mIsSetPwd)) {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_enjoy));
            mTipTv.setVisibility(View.GONE);
        } else {
            mSubmitTv.setText(getResources().getString(R.string.authsucc_setpwd));
            mTipTv.setVisibility(View.VISIBLE);
        }

        String title;
        if (mIsActivate) {
            title = "激活成功";
        } else {
            if (mIsChange == 1) {
                title = "换绑成功";
            } else {
                title = "认证成功";
            }
        }
        mTitleTv.setText(title);
    }

    private void renderBjCardImageForBase64() {
        // Null or empty Base64 renders nothing, so the placeholder or layout image stays.
        if (!TextUtils.isEmpty(mCardBase64)) {
            Observable.just(mCardBase64).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String s) {
                    // Decoding runs on an io thread and the bitmap is set on the main thread;
                    // BitmapFactory returns null for bytes it cannot decode, and that null reaches
                    // setImageBitmap.
                    byte[] logoByteArray = Base64.decode(mCardBase64);
                    return BitmapFactory.decodeByteArray(logoByteArray, 0, logoByteArray.length);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap logoImageBitmap) {
                    mBjCardImageView.setImageBitmap(logoImageBitmap);
                }
            });
        }
    }

    /**
     * Opens the main activity with menu index 2 through the provider.
     */
    private void onBack() {
        MainProvider provider = new MainProvider();

        try {
            // Blocks the calling thread for one second before navigating; an interrupt is only
            // printed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (provider != null) {
            provider.openMainActivityFromMenu(getContext(), 2);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a password the user must choose in a dialog that cannot be dismissed: confirm
        // goes to password setting, cancel goes to the main screen, each tracked with one fixed
        // event whatever the auth type.
        if (!"1".equals(mIsSetPwd)) {
            AuthenticationResponseDialog authenticationResponseDialog = new
                    AuthenticationResponseDialog.Builder()
                    .setContext(this)
                    .setShowOneBtn(false)
                    .setTitleStr("您确定不设置信息安全密码，这样可能会影响您服务使用和信息安全。")
                    .setBtnStr("立即设置")
                    .setConfirmColor(Color.parseColor("#222222"))
                    .setListener(new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            goToSettingPwdActivity();
                            SensorsDataUtils.track("HRASCSetting", null); // 是否设置信息安全密码确认框确定
                        }

                        @Override
                        public void doCancle() {
                            onBack();
                            SensorsDataUtils.track("HRASCCancel", null); // 是否设置信息安全密码确认框取消
                        }
                    })
                    .build();
            authenticationResponseDialog.setCancelable(false);
            authenticationResponseDialog.show();
        } else {
            onBack();
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // The refresh action is sent each time this runs, before the extras are read and whether
        // or not any are present.
        RxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));

        // With no extras every field keeps its default (null strings, 0, false), so refreshUI
        // hides the card and shows the set-password button.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mIsReceived = getIntent().getExtras().getString(AUTH_IS_RECEIVED);
            mIsSetPwd = getIntent().getExtras().getString(AUTH_IS_SET_PWD);
            mName = getIntent().getExtras().getString(AUTH_NAME);
            mToonNumber = getIntent().getExtras().getString(AUTH_TOON_NUMBER);
            mIsChange = getIntent().getExtras().getInt(AUTH_IS_CHANGE);
            mIsActivate = getIntent().getExtras().getBoolean(AUTH_IS_ACTIVATE);
            mScanBJCard = getIntent().getExtras().getParcelable(AUTH_SCAN_CARD);
            // Read from the Intent with an explicit default of 0, the normal type.
            mAuthType = getIntent().getIntExtra(AUTH_TYPE, 0);
        }
    }

    /**
     * Static, so it is shared by every instance and outlives the screen; written by initIntentData
     * and refreshToonCard and read by renderBjCardImageForBase64.
     */
    public static String mCardBase64;

    /**
     * Returns the activity itself for onBack to pass to the main-screen provider.
     */
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if activation mode created it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
