/*
 * Shows a scanned card's image and lets the user start either a face check or card activation for
 * it. onCreateContentView prepares the subscriptions, binds the views and click handlers,
 * subscribes to a bus event that closes the page, then asks the picture presenter for the card
 * image. That image comes back through refreshToonCard and is decoded off the main thread. Each
 * button checks the stored real-name status through AuthCheckUtil before calling the activation
 * presenter. The presenter's callbacks then either start a liveness check, record the remaining
 * card-check count and show a dialog, or open PhoneVerifyActivity. The static mCardMobile is set
 * by startActivity and read when activation succeeds.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.Base64;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.ScanBJCard;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.GetToonPicContract;
import com.syvero.toonauth.authentication.contract.ToonCardActivateContract;
import com.syvero.toonauth.authentication.facecheck.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.GetToonCardPicPresenter;
import com.syvero.toonauth.authentication.presenter.ToonCardActivtePresenter;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.DensityUtils;
import com.syvero.toonauth.authentication.utils.EventUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 卡片激活页面
 */
public class BJCardActivateActivity extends BaseTitleActivity implements ToonCardActivateContract.View, GetToonPicContract.View {

    private ImageView cardImage;
    private TextView checkText;
    /**
     * Token returned by activiteSucc and passed to checkPhoneNumber; it is null until the first
     * successful activation.
     */
    private String mCardToken;
    /**
     * Intent for PhoneVerifyActivity, rebuilt on every activiteSucc call.
     */
    private Intent it;
    private ToonCardActivtePresenter mPresenter;
    private CompositeSubscription mSubscriptions;
    private ScanBJCard mCard;
    /**
     * Set only by checkCardSucc when the presenter returns a non-null id, so the first face-check
     * press sends null.
     */
    private String mAutoId;
    /**
     * Static, so it is shared by every instance, and a later call to startActivity overwrites the
     * number for any page already open.
     */
    public static String mCardMobile;

    //获取卡片图片
    private GetToonCardPicPresenter mGetCardPicPresenter;

    /**
     * Last Base64 image received from the picture presenter; renderBjCardImageForBase64 reads this
     * field rather than a parameter.
     */
    public String mCardBase64;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BJCardActivateActivity.this.finish();
            }
        })
                .setTitle("示例集团e助理卡激活");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Must exist before registerEvent adds the bus subscription to it.
        mSubscriptions = new CompositeSubscription();
        View view = View.inflate(this, R.layout.activity_bjcard_activate, null);
        initView(view);
        registerEvent();
        mGetCardPicPresenter = new GetToonCardPicPresenter(this);
        getCardPic();
        return view;
    }

    private void getCardPic(){
        // Uses mCard, which is only filled from the launch intent by initDataFromFront; the second
        // argument is always null here.
        mGetCardPicPresenter.getToonCardPic(mCard,null);
    }

    public static void startActivity(Context context, ScanBJCard card, String cardMobile) {
        Intent in = new Intent();
        // The card must be Parcelable, because initDataFromFront reads it back with
        // getParcelableExtra under the same key.
        in.putExtra("intent_card", card);
        in.setClass(context, BJCardActivateActivity.class);
        context.startActivity(in);
        // The value is stored after the launch request, so it is read from this static field
        // rather than from an intent extra.
        mCardMobile = cardMobile;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new ToonCardActivtePresenter(this);
    }

    @Override
    public void initDataFromFront() {
        mCard = getIntent().getParcelableExtra("intent_card");
    }

    @Override
    public void showLoadingDialog(boolean b) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView(View view) {
        cardImage = (ImageView) view.findViewById(R.id.card_image);
        checkText = (TextView) view.findViewById(R.id.bottom_text_center);

        EventUtil.expandViewTouchDelegate(checkText, DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5), DensityUtils.dip2px(this, 5),
                DensityUtils.dip2px(this, 5));

        //连续认证按钮
        view.findViewById(R.id.rl_facecheck).setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                // Argument 1 here and 0 for the activation button is the only difference in the
                // gate check; the presenter is called only when the check returns true.
                boolean isSuccess = AuthCheckUtil.checkIsContinueAuth(BJCardActivateActivity.this, tnpUserNewAuditStatus, 1, null);
                if (isSuccess) {
                    // Starts the card check whose success callback, checkCardSucc, launches the
                    // liveness flow.
                    mPresenter.checkCardForToonCard(mAutoId, mCard.getOrgName(), 0);
                }
            }
        });
        //卡激活按钮
        checkText.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                TNPUserNewAuditStatus tnpUserNewAuditStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
                boolean isSuccess = AuthCheckUtil.checkIsContinueAuth(BJCardActivateActivity.this, tnpUserNewAuditStatus, 0, null);
                if (isSuccess) {
                    // Sends the token from a previous activation, which may be null, together with
                    // the stored account mobile and the card's plaintext number.
                    mPresenter.checkPhoneNumber(mCardToken, SharedPreferencesUtil.getInstance().getMobile(), mCard.getPlaintextToonNo());
                }
            }
        });
    }

    // 订阅事件
    private void registerEvent() {
        // Listens on the shared bus for Intents and keeps only non-null ones whose action equals
        // "refresh_auto_success". The result is observed on the main thread so finish() runs on
        // the UI thread.
        Subscription subscription = RxBus.getInstance()
                .toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent == null) {
                            return false;
                        }
                        if (TextUtils.equals(intent.getAction(), "refresh_auto_success")) {
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        //实名认证成功后关闭当前页面
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Kept in the composite so onDestroy can stop it and a later bus event cannot finish a
        // destroyed page.
        mSubscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated call harmless.
        if (null != mSubscriptions) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void checkCardSucc(String cardFlagStr, String passFlagStr, String nameStr, String toonnumberStr, boolean ischeckface, String autoId, String validateId, String idCardStr, int isChange, String cardBase64) {
        // A null id leaves the earlier mAutoId in place, but FaceCheckLogic below still receives
        // the raw autoId argument.
        if (autoId != null) {
            mAutoId = autoId;
        }
        FaceCheckLogic flogic = new FaceCheckLogic(this, false, autoId, validateId, idCardStr, isChange, cardFlagStr);
        flogic.setIsActivated(true);
        flogic.setEntityCard(mCard);
        flogic.startLivingCheck();
    }

    @Override
    public void checkCardFailForL1(int count) {
        // Stores the count in the basic audit status of the saved real-name record before showing
        // the dialog. A missing record or section skips saving, but the dialog still appears.
        TNPUserNewAuditStatus realNameStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (realNameStatus != null && realNameStatus.getData() != null && realNameStatus.getData().getBasicAuditStatus() != null) {
            AuditStatusBean data = realNameStatus.getData().getBasicAuditStatus();
            data.setCardCheckNum(count);
            RealNameAuthUtil.getInstance().saveRealNameStatus(realNameStatus);
        }

        // A count of 0 shows a dialog with the builder's default title; any other count uses the
        // checkcard_error text. Both dialogs cannot be cancelled.
        if (count == 0) {
            AuthErrorDialog logoutDialog = new AuthErrorDialog.Builder()
                    .setTitleTextSizeForDip(17).setContext(this).build();
            logoutDialog.setCancelable(false);
            logoutDialog.show();
        } else {
            AuthErrorDialog logoutDialog = new AuthErrorDialog.Builder()
                    .setContext(this)
                    .setTitleStr(getResources().getString(R.string.checkcard_error))
                    .setTitleTextSizeForDip(17).build();
            logoutDialog.setCancelable(false);
            logoutDialog.show();
        }
    }

    @Override
    public void checkCardFailForL2(String errorName, int errorNum) {
        TNPUserNewAuditStatus realNameStatus = RealNameAuthUtil.getInstance().readRealNameStatus();
        // Same flow as checkCardFailForL1, but the count goes into the advance audit status
        // instead of the basic one.
        if (realNameStatus != null && realNameStatus.getData() != null && realNameStatus.getData().getAdvanceAuditStatus() != null) {
            AuditStatusBean data = realNameStatus.getData().getAdvanceAuditStatus();
            data.setCardCheckNum(errorNum);
            RealNameAuthUtil.getInstance().saveRealNameStatus(realNameStatus);
        }
        if (errorNum == 0) {
            AuthErrorDialog logoutDialog = new AuthErrorDialog.Builder().setContext(this)
                    .setTitleTextSizeForDip(17).build();
            logoutDialog.setCancelable(false);
            logoutDialog.show();
        } else {
            AuthErrorDialog logoutDialog = new AuthErrorDialog.Builder().setContext(this)
                    .setTitleStr(getResources().getString(R.string.checkcard_error))
                    .setTitleTextSizeForDip(17).build();
            logoutDialog.setCancelable(false);
            logoutDialog.show();
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void promptIdCardPrimaryAuthed(String errStatus, String errMsgInfo, String operateId) {
        // BJCardActivateActivity不需要实现该方法
    }

    @Override
    public void promptIdCardHighAuthed(String cardId, String operateId, String errStatus, String errMsgInfo) {
        // BJCardActivateActivity不需要实现该方法
    }

    @Override
    public void promptIdCardPrimaryAuthing(String errMsgInfo) {
        // BJCardActivateActivity不需要实现该方法
    }

    @Override
    public void showDisableMsg() {
        new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getResources().getString(R.string.auth_error_disable)).build().show();
    }

    @Override
    public void activiteSucc(String cardToken) {
        //激活
        mCardToken = cardToken;
        // PhoneVerifyActivity receives type "card", the new token, the static card mobile, the
        // card and the activation label.
        it = new Intent(this, PhoneVerifyActivity.class);
        it.putExtra("type", "card");
        it.putExtra("cardToken", cardToken);
        it.putExtra("cardmobile", mCardMobile);
        it.putExtra("auth_card", mCard);
        it.putExtra("activite", "激活");
        startActivity(it);
    }

    @Override
    public void overTime() {
        AuthErrorDialog logoutDialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(getResources().getString(R.string.overtime_error))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        finish();
                    }
                }).build();
        // Not cancellable, so the page closes only through doOk, which calls finish().
        logoutDialog.setCancelable(false);
        logoutDialog.show();
    }

    @Override
    public void setPresenter(ToonCardActivateContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshToonCard(String tooncardBase64) {
        mCardBase64 = tooncardBase64;
        renderBjCardImageForBase64();
    }

    /**
     * 用于渲染卡片图片
     *
     */
    private void renderBjCardImageForBase64() {
        // A null or empty string skips rendering and leaves the current image untouched.
        if (!TextUtils.isEmpty(mCardBase64)) {
            Observable.just(mCardBase64).map(new Func1<String, Bitmap>() {
                @Override
                public Bitmap call(String filePath) {
                    // Decodes the field, not the mapped argument, on the io thread.
                    // decodeByteArray returns null for data it cannot decode, and that null is
                    // then set on the ImageView.
                    byte[] bitmapByte = Base64.decode(mCardBase64);
                    return BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            cardImage.setImageBitmap(bitmap);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

}
