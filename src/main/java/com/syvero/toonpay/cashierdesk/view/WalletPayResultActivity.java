/*
 * Shows the outcome of a wallet payment and hands a result back when the user leaves the screen.
 * onCreateContentView looks up the status, order and amount views and styles them from ToonConfigs
 * keys that have local fallbacks. initDataForActivity reads a WalletPayResultBean from the intent
 * and gives it to a WalletPayResultPresenter. The show* methods are the View callbacks through
 * which the presenter can fill the screen. The finish button and the back key both go through
 * onComplete, which packs status, channel code and trade order into a TNPWalletCashiersOutput for
 * the presenter, and onDestroy releases that presenter.
 */
package com.syvero.toonpay.cashierdesk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.cashierdesk.contract.WalletPayResultContract;
import com.syvero.toonpay.cashierdesk.presenter.WalletPayResultPresenter;
import com.syvero.toonpay.wallet.bean.WalletPayResultBean;
import com.solvotec.logger.log.ToonLog;

public class WalletPayResultActivity extends BaseTitleActivity implements WalletPayResultContract.View, View.OnClickListener {
    private static final String TAG = WalletPayResultActivity.class.getSimpleName();
    private WalletPayResultContract.Presenter mPresenter;
    /**
     * Payment result read from the intent extra; it is null when the extra is absent, and
     * onComplete then still sends an output with no fields set.
     */
    private WalletPayResultBean resultBean;

    // 支付状态图标
    private ImageView statusIcon;
    // 支付状态描述
    private TextView walletStatus;
    // 订单详情
    private TextView orderDetail;
    // 支付订单
    private TextView tradeOrder;
    // 创建时间
    private TextView orderTime;
    // 支付金额
    private TextView tradeMoney;

    // 订单详情文字
    private TextView orderDetailLabel;
    // 支付订单文字
    private TextView tradeOrderLabel;
    // 创建时间文字
    private TextView orderTimeLabel;
    // 支付金额文字
    private TextView tradeMoneyLabel;
    // 完成按钮
    private Button btnFinish;


    /**
     * Both icons are resolved once, when the instance is constructed, each from a configured key
     * with a bundled drawable as fallback; showImageIcon switches between them.
     */
    Drawable iconSuccess = ToonConfigs.getInstance().getDrawable("m113", R.drawable.wallet_success);
    Drawable iconFail = ToonConfigs.getInstance().getDrawable("m114", R.drawable.wallet_fail);

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.wallet_pay_result_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        // The layout is inflated without a parent; the show methods and setViewListener rely on
        // the fields assigned below being set here first.
        View rootView = View.inflate(this, R.layout.activity_wallet_pay_result, null);

        // 支付状态图标
        statusIcon = (ImageView) rootView.findViewById(R.id.icon_status);
        // 支付状态描述
        walletStatus = (TextView) rootView.findViewById(R.id.wallet_status);
        // 订单详情
        orderDetail = (TextView) rootView.findViewById(R.id.tv_order_detail);
        // 支付订单
        tradeOrder = (TextView) rootView.findViewById(R.id.tv_trade_order);
        // 创建时间
        orderTime = (TextView) rootView.findViewById(R.id.tv_order_time);
        // 支付金额
        tradeMoney = (TextView) rootView.findViewById(R.id.tv_trade_money);

        // 订单详情文字
        orderDetailLabel = (TextView) rootView.findViewById(R.id.tv_order_detail_label);
        // 支付订单文字
        tradeOrderLabel = (TextView) rootView.findViewById(R.id.tv_trade_order_label);
        // 创建时间文字
        orderTimeLabel = (TextView) rootView.findViewById(R.id.tv_order_time_label);
        // 支付金额文字
        tradeMoneyLabel = (TextView) rootView.findViewById(R.id.tv_trade_money_label);

        // 完成按钮
        btnFinish = (Button) rootView.findViewById(R.id.btn_finish);

        // Styling runs right after the lookups because it reads btnFinish's layout params, which
        // only exist once the layout is inflated.
        staticInitCustom();

        return rootView;
    }

    /**
     * 初始化定制化数据
     */
    private void staticInitCustom() {

            // Shows the success icon until the presenter calls showImageIcon with the real
            // outcome.
            statusIcon.setImageDrawable(iconSuccess);

        //set color
        final int labelSize = ToonConfigs.getInstance().getInt("82_0_text_title_font", 15);
        final int subSize = ToonConfigs.getInstance().getInt("82_0_text_subtitle_font", 15);
        final int labelColor = ToonConfigs.getInstance().getColor("82_0_text_title_color", R.color.c27);
        final int subColor = ToonConfigs.getInstance().getColor("82_0_text_subtitle_color", R.color.c12);

        // Labels and value texts take separate size and color keys; both sizes default to 15 and
        // are applied in dip units.
        setTextSize(labelSize, orderDetailLabel, tradeOrderLabel, orderTimeLabel, tradeMoneyLabel);
        setTextSize(subSize, orderDetail, tradeOrder, orderTime, tradeMoney);

        setTextColor(labelColor, orderDetailLabel, tradeOrderLabel, orderTimeLabel, tradeMoneyLabel);
        setTextColor(subColor, orderDetail, tradeOrder, orderTime, tradeMoney);

        //set btn color
        TCShape shapeNormal;
        // The button background is a selector built on this rounded shape, with separate normal
        // and pressed colors; the corner radius defaults to 4.
        shapeNormal = new TCShape().setCornersRadius("25_0_corner", 4)
                .setStrokeColor("25_0_button_border_color", R.color.transparent);

        Drawable enableDrawable = ToonConfigs.getInstance().getSelectorFromColor(shapeNormal, "25_0_button_color_normal", R.color.c3
                , "25_0_button_color_press", R.color.c6);

        // Width and height fall back to the values already in the button's layout params, so
        // without config keys the assignments below leave the laid-out size unchanged.
        int width = ToonConfigs.getInstance().getInt("25_0_button_width", btnFinish.getLayoutParams().width);
        int height = ToonConfigs.getInstance().getInt("25_0_button_high", btnFinish.getLayoutParams().height);

        ToonLog.log_d(TAG,"width:"+width+"\n"+"height"+height);
        btnFinish.getLayoutParams().width = width;
        btnFinish.getLayoutParams().height = height;
        btnFinish.setTextColor(ToonConfigs.getInstance().getColor("25_0_text_color", R.color.c20));
        // Button text size is in dip units and defaults to 17.
        btnFinish.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getInt("25_0_text_font", 17));
        btnFinish.setBackground(enableDrawable);
    }

    /**
     * Picks the success or failure icon; it is reached only through showImageIcon.
     */
    private void initCustom(boolean entry) {
        if (entry) {
            statusIcon.setImageDrawable(iconSuccess);
        } else {
            statusIcon.setImageDrawable(iconFail);
        }
    }

    /**
     * Applies one dip size to each view given; every view must be non-null, since each is
     * dereferenced.
     */
    private void setTextSize(int size, TextView... tvs){
        if(tvs != null){
            for (int i=0;i<tvs.length;i++){
                TextView tv = tvs[i];
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
        }
    }

    /**
     * The value goes straight to setTextColor, so it must be a color value rather than a resource
     * id.
     */
    private void setTextColor(int color, TextView... tvs){
        if(tvs != null){
            for (int i=0;i<tvs.length;i++){
                TextView tv = tvs[i];
                tv.setTextColor(color);
            }
        }
    }

    @Override
    public void initDataForActivity() {

        // A missing extra yields null, which is passed to the presenter as it is.
        resultBean = (WalletPayResultBean) getIntent().getSerializableExtra("wallet_result");
        mPresenter = new WalletPayResultPresenter(this);
        mPresenter.initDataView(resultBean);
    }

    /**
     * Registers the finish button after the base listeners; btnFinish must already have been set
     * by onCreateContentView.
     */
    public void setViewListener(){
        super.setViewListener();
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.btn_finish){
            onComplete();
        }
    }

    /**
     *完成
     */
    private void onComplete(){

        // An output object is sent in every case; when resultBean is null its fields stay unset.
        TNPWalletCashiersOutput cashiersOutput = new TNPWalletCashiersOutput();
        if(resultBean != null){
            cashiersOutput.setResult(resultBean.getStatus());
            cashiersOutput.setChannelCode(resultBean.getChannelCode());
            cashiersOutput.setOutOrderNo(resultBean.getTradeOrder());
        }
        // What follows is up to the presenter; this method does not finish the activity itself.
        mPresenter.complete(cashiersOutput);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close the screen directly but
        // reports the result the same way as the finish button.
        onComplete();
    }

    @Override
    public void showImageIcon(boolean isSuccess) {
        initCustom(isSuccess);
    }

    @Override
    public void showStatus(String statusStr) {
        // Empty or null text keeps whatever the layout already shows; each show method below
        // follows the same rule.
        if(!TextUtils.isEmpty(statusStr)){
            walletStatus.setText(statusStr);
        }
    }

    @Override
    public void showOrderDetail(String str) {
        if(!TextUtils.isEmpty(str)){
            orderDetail.setText(str);
        }
    }

    @Override
    public void showTradeOrder(String tradeOrderStr) {
        if(!TextUtils.isEmpty(tradeOrderStr)){
            tradeOrder.setText(tradeOrderStr);
        }
    }

    @Override
    public void showOrderTime(String orderTimeStr) {
        if(!TextUtils.isEmpty(orderTimeStr)){
            orderTime.setText(orderTimeStr);
        }
    }

    @Override
    public void showTradeMoney(String moneyStr) {
        if(!TextUtils.isEmpty(moneyStr)){
            // The yuan sign is put before the text as given, e.g. "12.50" shows as "¥12.50"; no
            // formatting or scaling happens here.
            tradeMoney.setText("¥"+moneyStr);
        }
    }

    @Override
    public void setPresenter(WalletPayResultContract.Presenter presenter) {
        // Replaces the presenter created in initDataForActivity if it is called after that.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference after onDestroyPresenter makes a later pass through this check
        // skip a second release.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
