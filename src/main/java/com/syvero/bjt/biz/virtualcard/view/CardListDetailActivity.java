/*
 * Shows the detail screen for one electronic card: the card's identifiers come from the launching
 * Intent, and each resume can ask the presenter to fetch the card's details. The presenter answers
 * through the contract callbacks, which store the card data, fill the header pager and the info
 * list, and then set visibility and texts in showView. Taps on the QR image, delete button, info
 * row or list items open a QR screen, a delete confirmation dialog, the phone dialer or H5 pages
 * through AndroidRouter. The isRefush flag decides whether coming back to this screen triggers a
 * new fetch.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.bjt.biz.virtualcard.bean.EcardMattersListBean;
import com.syvero.bjt.biz.virtualcard.contract.CardListDetailContract;
import com.syvero.bjt.biz.virtualcard.presenter.CardListDetailPresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.oauth.adapter.CardDetailInfoAdapter;
import com.syvero.toon.business.oauth.adapter.CardDetailViewPaper;
import com.syvero.toon.business.oauth.bean.AppListBean;
import com.syvero.toon.business.oauth.bean.DetailPhotoBean;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.citycore.common.configs.ToonDomainConfig;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toonauth.authentication.view.AuthErrorDialog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the contract's view and as the item click listener that the info list adapter calls
 * back.
 */
public class CardListDetailActivity extends BaseTitleActivity implements CardListDetailContract.View, AdapterView.OnItemClickListener {
    private CardListDetailPresenter mPresenter;
    private ImageView qrcode;
    private ViewPager mViewPager;
    private RecyclerView recyclerView;
    private TNPEcardDetailOfficialOutput output;
    private TextView cardDetailPrompt;
    private String title;
    private String token;
    private String ecardId;
    private String isCardInfoPerfect;
    private String ecardTypeCode;
    private String isOfficialCard;
    private RelativeLayout rlMyCardInfo;
    public static final String ECARD_ID = "ecard_id";
    public static final String TOKEN = "token";
    public static final String TITLE = "title";
    public static final String IS_OFFICIAL_CARD = "isOfficialCard";
    public static final String IS_CARD_INFO_PERFECT = "isCardInfoPerfect";
    public static final String ECARD_TYPE_CODE = "ecardTypeCode";
    private CardDetailInfoAdapter adapter;
    private TextView infoComplete;
    private WifiManager wifimanager;
    private LinearLayout mPointParent;
    private Button cardDelete;
    private View line, lineBg;
    private CardDetailViewPaper cardDetailViewPaper;
    /**
     * Holds the position of the header page selected most recently.
     */
    private int index = 0;
    /**
     * When true, onResume fetches the card again. A QR tap clears it so returning from the QR
     * screen keeps the current data. Opening any H5 page sets it so returning from the web page
     * reloads.
     */
    private boolean isRefush = true;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every field stays null, and onResume then passes a null token and type
        // code to the presenter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString(TITLE);
            token = getIntent().getExtras().getString(TOKEN);
            isCardInfoPerfect = getIntent().getExtras().getString(IS_CARD_INFO_PERFECT);
            ecardId = getIntent().getExtras().getString(ECARD_ID);
            isOfficialCard = getIntent().getExtras().getString(IS_OFFICIAL_CARD);
            ecardTypeCode = getIntent().getExtras().getString(ECARD_TYPE_CODE);
        }

    }


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With an empty title the header is built with no title text.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter must exist before onResume first uses it.
        mPresenter = new CardListDetailPresenter(this);
        View mView = View.inflate(this, R.layout.card_detail, null);
        qrcode = (ImageView) mView.findViewById(R.id.iv_qrcode);
        infoComplete = (TextView) mView.findViewById(R.id.info_complete);
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_card_head);
        line = mView.findViewById(R.id.iv_qrcode_line);
        lineBg = mView.findViewById(R.id.line_bg);
        recyclerView = (RecyclerView) mView.findViewById(R.id.card_list);
        mPointParent = (LinearLayout) mView.findViewById(R.id.tipsBox);
        rlMyCardInfo = (RelativeLayout) mView.findViewById(R.id.rl_my_card_info);
        cardDelete = (Button) mView.findViewById(R.id.card_delete);
        cardDetailPrompt = (TextView) mView.findViewById(R.id.tv_card_detail);
        wifimanager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        return mView;
    }


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always fetches because the flag starts true.
        if (isRefush){
            mPresenter.getEcardDetailOfficial(token, ecardTypeCode);
        }
        // Re-enables the QR image that dialogQrCode disables before launching the QR screen, so it
        // can be tapped again after returning.
        isQrCodeClick(true);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTwoButtonNoticeDialog();
            }
        });
        qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog so the resume that follows the QR screen skips the reload.
                isRefush = false;
                dialogQrCode();
            }
        });
        rlMyCardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyInfoH5();
            }
        });
    }

    /**
     * Needs output from an earlier fetch. An audit status of "1", the same value showView labels
     * as under review, opens the detail page. Any other status opens the photo page with the full
     * set of card fields.
     */
    private void openMyInfoH5() {
        isRefush = true;
        if (output.getAuditStatus().equals("1")) {
            try {
                // Only the card name is URL-encoded. The other values are appended as they are,
                // and a null one becomes the text "null".
                String url = ToonDomainConfig.ECard.DOMAIN + "/m/#!/ecardAddDetail" + "?auditStatus=" + output.getAuditStatus() + "&ecardName=" + URLEncoder.encode(output.getEcardName(), "UTF-8") + "&ecardTypeCode=" + ecardTypeCode + "&token=" + token;
                openH5(url);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform supports, so this branch is not expected
                // to run.
                e.printStackTrace();
            }
        } else {
            try {
                int toonType = ToonMetaData.TOON_APP_TYPE;
                String ecard = output.getEcardId();
                // A null or empty id becomes "", so the URL carries "ecardId=" rather than
                // "ecardId=null".
                if (TextUtils.isEmpty(ecard)) {
                    ecard = "";
                } else {
                    ecard = output.getEcardId();
                }
                // consummate is always 1 here, and toonType comes from the app's build metadata.
                String url = ToonDomainConfig.ECard.DOMAIN + "/m/#!/ecardAddPhoto" + "?auditStatus=" + output.getAuditStatus() + "&consummate=" + 1 + "&ecardId=" + ecard + "&ecardName=" + URLEncoder.encode(output.getEcardName(), "UTF-8") + "&ecardSource=" + output.getEcardSource() + "&ecardTypeCode=" + ecardTypeCode + "&isComplete=" + output.getIsComplete() + "&token=" + token + "&toonType=" + toonType;
                openH5(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the QR kind from zcCardType: "1" gives "virtualcert", and anything else gives
     * "virtualcard". If either preference flag is false nothing opens, the image stays enabled and
     * isRefush stays false.
     */
    private void dialogQrCode() {
        String charTypes = "";
        if (output.getZcCardType().equals("1")) {
            charTypes = "virtualcert";
        } else {
            charTypes = "virtualcard";
        }
        if (BJSharedPreferencesUtil.getInstance().isVirtualUserInitSuccess() && BJSharedPreferencesUtil.getInstance().isVirtualCardSignCertSuccess()) {
            isQrCodeClick(false);
            // The screen title is the card name followed by a QR code suffix.
            VirtualCardQrCodeActivity.openQrCodeActivity(this, output.getVirtualNo(), output.getEcardName() + "二维码", charTypes, output.getCertType(), false);
        }
    }

    /**
     * 显示两按钮提示框
     *
     * @param context          上下文
     * @param title            弹出框标题
     * @param message          弹出框下面的提示
     * @param btnLeftContent   左边按钮显示内容
     * @param btnRightContent  右边按钮显示内容
     */
    private CPromise showDialogTwoBtn(Context context,String title, String message, String btnLeftContent, String btnRightContent) {
        // The keys must match what the dialog provider reads from the router parameters.
        HashMap param = new HashMap();
        param.put("context", context);
        param.put("title",title);
        param.put("message", message);
        param.put("btnLeftContent", btnLeftContent);
        param.put("btnRightContent", btnRightContent);
        // Returns the router promise without a callback; the caller attaches one with call.
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", param);
    }
    private void showTwoButtonNoticeDialog() {
        CPromise cPromise = showDialogTwoBtn(this,"提示", "您将彻底删除该卡证信息，确认删除？", "取消", "确定");
        // The resolved Integer is the index of the tapped button.
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                // Only a result of 1 deletes the card; any other result leaves it alone.
                if (data == 1) {
                    mPresenter.doDeleteEcard(token, ecardTypeCode);
                }
            }
        });
    }

    public void isQrCodeClick(boolean isClick) {
        if (isClick) {
            qrcode.setEnabled(true);
        } else {
            qrcode.setEnabled(false);
        }
    }

    private void showView() {
        if (output != null) {
            // With an empty type code the delete button keeps whatever visibility it already has.
            if (!TextUtils.isEmpty(ecardTypeCode)) {
                // parseInt throws NumberFormatException for a non-numeric code. Example: type
                // "1001" with source "2" shows delete, while type "2002" hides it whatever the
                // source is.
                if (Integer.parseInt(ecardTypeCode) != 2002) {
                    if (output.getEcardSource().equals("2")) {
                        cardDelete.setVisibility(View.VISIBLE);
                    } else {
                        cardDelete.setVisibility(View.GONE);
                    }
                } else {
                    cardDelete.setVisibility(View.GONE);
                }
            }
            // Only completeness values "2", "3" and "4" show the info row. A null, empty or any
            // other value hides it.
            if (!TextUtils.isEmpty(output.getIsComplete())) {
                if (output.getIsComplete().equals("2") || output.getIsComplete().equals("3") || output
                        .getIsComplete().equals("4")) {
                    rlMyCardInfo.setVisibility(View.VISIBLE);
                    infoComplete.setVisibility(View.VISIBLE);
                    // The label shows review in progress for audit status "1" and otherwise
                    // invites the user to complete the info.
                    if (output.getAuditStatus().equals("1")) {
                        infoComplete.setText("信息审核中");
                    } else {
                        infoComplete.setText("完善信息");
                    }
                } else {
                    rlMyCardInfo.setVisibility(View.GONE);
                }
            } else {
                rlMyCardInfo.setVisibility(View.GONE);
            }
            // Source "1" picks between full and core official data by completeness. With any other
            // completeness value the prompt keeps its previous text. Source "3" means real-name
            // verification, and every other source means user upload.
            if (output.getEcardSource().equals("1")) {
                if (output.getIsComplete().equals("1")) {
                    cardDetailPrompt.setText("数据完全来自政府机构，且获得官方授权展示");
                } else if (output.getIsComplete().equals("2") || output.getIsComplete().equals("3") || output
                        .getIsComplete().equals("4")) {
                    cardDetailPrompt.setText("核心数据来自政府机构，且获得官方授权展示");
                }
            } else {
                if (output.getEcardSource().equals("3")) {
                    cardDetailPrompt.setText("数据来自实名认证");
                } else {
                    cardDetailPrompt.setText("数据来自用户自主上传");
                }
            }
        }

    }


    @Override
    public void showOneButtonNoticeDialog(String content, String btnName, AuthErrorDialog.OnDialogClickListener listener) {
        AuthErrorDialog mAuthErrorDialog = new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(content).setBtnStr(btnName).setOnClickListener(listener).build();
        // Not cancelable, so the dialog can only be left through its button.
        mAuthErrorDialog.setCancelable(false);
        mAuthErrorDialog.show();
    }

    /**
     * Ignored; the presenter is created directly in onCreateContentView.
     */
    @Override
    public void setPresenter(CardListDetailContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Reads output without a null check, so getCardListData must have run first. The QR image
     * shows only for source "1", while the line background is visible either way.
     */
    @Override
    public void showCardListDetailView(List<DetailPhotoBean> cardDetailPhotoList) {
        if (!TextUtils.isEmpty(output.getEcardSource()) && output.getEcardSource().equals("1")) {
            qrcode.setVisibility(View.VISIBLE);
            lineBg.setVisibility(View.VISIBLE);
        } else {
            lineBg.setVisibility(View.VISIBLE);
            qrcode.setVisibility(View.GONE);
        }

        // Each call builds a new adapter that replaces the old pages and resets to the first one.
        cardDetailViewPaper = new CardDetailViewPaper(CardListDetailActivity.this,cardDetailPhotoList);
        mViewPager.setAdapter(cardDetailViewPaper);
        mViewPager.setCurrentItem(0);

        final int size = cardDetailPhotoList.size();

        if (size <= 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        // Clears the old dots so repeated refreshes don't pile them up.
        mPointParent.removeAllViews();

        // getDotsView hides the bar only for exactly one dot; the check above also hides it for
        // zero.
        final ImageView[] dotViews = getDotsView(size, mPointParent);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // The dots and pages have the same count, so the modulo leaves the position
                // unchanged, e.g. page 2 of 3 selects dot 2.
                setImageBackground(dotViews, position % dotViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The list mixes EcardMattersListBean and AppListBean items, and onItemClick tells them apart.
     * showView runs last and also depends on output.
     */
    @Override
    public void showCardListDetailInfoView(List<Object> cardDetailList) {
        adapter = new CardDetailInfoAdapter(this, cardDetailList);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        recyclerView.setAdapter(adapter);

        //设置item的点击监听
        adapter.setOnItemClickListener(this);
        showView();
    }

    @Override
    public void getCardListData(TNPEcardDetailOfficialOutput tnpEcardDetailOfficialOutput) {
        // Must be called before the two show callbacks, which both read this field.
        this.output = tnpEcardDetailOfficialOutput;

    }

    /**
     * Builds one 6 dp square dot per page, each with a 5 dp bottom margin, in page order. The
     * first dot gets the drawable that setImageBackground uses for the selected page, and the rest
     * get the other one, so page 0 starts out marked.
     */
    protected ImageView[] getDotsView(int dotsCount, LinearLayout mPointParent) {
        int lLayoutWidth = ScreenUtil.dp2px(6);
        if (dotsCount == 1) {
            mPointParent.setVisibility(View.GONE);
        } else {
            mPointParent.setVisibility(View.VISIBLE);
        }
        ImageView[] tips = new ImageView[dotsCount];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lLayoutWidth, lLayoutWidth);
            layoutParams.bottomMargin = ScreenUtil.dp2px(5);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            } else {
                tips[i].setImageResource(R.drawable.card_detail_viewpage_ponint_selected);
            }
            mPointParent.addView(tips[i]);
        }
        return tips;
    }

    /**
     * Marks the dot at selectItems with the same drawable the first dot gets at creation and gives
     * every other dot the unselected drawable.
     */
    protected void setImageBackground(ImageView[] mImageViews, int selectItems) {
        for (int i = 0; i < mImageViews.length; i++) {
            if (i == selectItems) {
                mImageViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            } else {
                mImageViews[i].setImageResource(R.drawable.card_detail_viewpage_ponint_selected);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other item type falls through and the tap does nothing.
        Object object = adapter.getItem(position);
        if (object instanceof EcardMattersListBean) {
            EcardMattersListBean bean = (EcardMattersListBean) object;
            // Matches on the display names for the customer service phone, card rights and
            // handling process entries; any other name is ignored.
            if (bean.getAppName().equals("客服电话")) {
                // The DIAL action only opens the dialer with the number filled in, without placing
                // the call.
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getTel()));
                startActivity(dialIntent);
            } else if (bean.getAppName().equals("卡权益")) {
                // Both H5 pages receive only the type code; openH5 adds the token as an extra
                // parameter.
                String url = ToonDomainConfig.ECard.DOMAIN + "/m/#!/rightsAndInterests" + "?ecardTypeCode=" + ecardTypeCode;
                openH5(url);
            } else if (bean.getAppName().equals("办理流程")) {
                String url = ToonDomainConfig.ECard.DOMAIN + "/m/#!/managementProcessList" + "?ecardTypeCode=" + ecardTypeCode;
                openH5(url);
            }
        } else if (object instanceof AppListBean) {
            AppListBean appListBean = (AppListBean) object;
            // Opens the URL the app entry supplies, as it is.
            openH5(appListBean.getAppUrl());
        }

    }

    private void openH5(String appUrl) {
        // Set so returning from the web page fetches the card again.
        isRefush = true;
        HashMap openMap = new HashMap();
        openMap.put("token", token);
        // Only the URL is given positionally; the visit type and extra parameters are set on the
        // fields below.
        OpenAppInfo openAppInfo = new OpenAppInfo(null, null, null, null, appUrl, null, null, true, 0);
        openAppInfo.visitType = 1;
        openAppInfo.hasExtraParams = true;
        openAppInfo.entity = openMap;
        // The variable is reused for the router map, and the token map is already held by
        // openAppInfo.entity.
        openMap = new HashMap();
        openMap.put("activity", this);
        openMap.put("info", openAppInfo);
        // call is made without a resolver, so the router's result is not used.
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", openMap).call();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its work when the screen goes away.
            mPresenter.onDestroyPresenter();
        }
    }
}
