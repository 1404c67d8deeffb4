/*
 * Runs the screen for starting a group payment collection in one of two modes: "per_capita"
 * divides the total typed into amountEt by the participant count, and "write_money" sums the
 * per-person amounts picked on a separate choice screen. initDataForActivity reads the intent
 * extras, creates the presenter and gives it capitaList and writeList, which the presenter fills
 * and later gets back on every launch, choice and result call. setViewListener adds the click
 * handlers and a TextWatcher that limits amountEt to at most 8 integer digits and 2 decimals, then
 * recomputes the per-person amount. The presenter reports back through setCurrentMoney,
 * updateListView and setPerCapitaCount, and these keep currentMoneyTv and the launch button's
 * enabled state up to date.
 */
package com.syvero.toonpay.gathering.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.baseutil.PayUtils;
import com.syvero.toonpay.gathering.adapter.GatheringLaunchAdapter;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.contract.GatheringLaunchContract;
import com.syvero.toonpay.gathering.mutual.OpenGatheringAssist;
import com.syvero.toonpay.gathering.presenter.GatheringLaunchPresenter;
import com.syvero.toonpay.gathering.utils.GatheringUtils;
import com.solvotec.logger.log.ToonLog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收款发起——页面
 */

public class GatheringLaunchActivity extends BaseTitleActivity implements GatheringLaunchContract.View, View.OnClickListener {
    private static final String TAG = GatheringLaunchActivity.class.getSimpleName();

    private LinearLayout perCapitaMode;    //平均金额模块

    private LinearLayout writeMoneyMode;   //手写金额模块

    private TextView perCapitaTv;         //平均金额标签

    private TextView writeMoneyTv;        //手写金额标签

    private View vPerIndicator;    //平均金额选中指示器

    private View vWriteIndicator;    //手写金额选中指示器

    private EditText amountEt;            //总金额输入框

    private TextView checkCapitaMode;     //切换人均模式的文本

    private TextView checkMoneyMode;      //切换手写金额模式的文本

    private TextView perCapitaCount;      //手动改变平均人数

    private TextView peopleCount;         //选择参与人数

    private String amountMoney;

    private EditText eventBillEt;         //账单名称输入框

    private NoScrollListView walletGatheringLv;    //收款人列表

    private GatheringLaunchAdapter gatheringAdapter;

    private TextView currentModeTv;       //当前显示模式

    private TextView currentMoneyTv;      //当前显示金额

    private TextView lookRecordTv;        //查看记录

    private Button launchBtn;             //发起按钮

    private TextView tvBack;              //返回
    private View mHeaderLayout;//包含title的根布局
    private TextView tvTitle;             //标题

    private String myFeedId;

    private String groupId;

    /**
     * Participant count used as the divisor in setCurrentMoney; it never goes above 100, and 0
     * means no participants, which keeps the launch button disabled.
     */
    private int currentCount = 0;
    /**
     * Either "per_capita" or "write_money"; onClick compares it against the literal to pick the
     * validation path and the amount it sends.
     */
    private String currentMode = "per_capita";
    /**
     * Formatted per-person amount as a string; only setCurrentMoney writes it, and onClick parses
     * it and sends it to the presenter in per-capita mode.
     */
    private String capitaMoney;   //人均金额
    private List<GatheringChoiceBean> capitaList;   //保存人均模式数据
    private List<GatheringChoiceBean> writeList;  //保存手写模式数据

    private View rootView;

    private GatheringLaunchContract.Presenter mPresenter;
    private String beforeEdit;//编辑之前的值
    private boolean resetText = false; //输入非法时，将editText的数据设置为之前输入正确的值，防止重复触发
    /**
     * These style values are read from ToonConfigs once per instance, each with a fallback colour
     * resource or default size; the sizes are applied in dip.
     */
    private int headIndicatorColor = ToonConfigs.getInstance().getColor("73_0_selected_indicator_color", R.color.c1); //人均、手写顶部指示器
    private int normalTextSize = ToonConfigs.getInstance().getInt("73_0_text_normal_font", 16); //人均、手写 未选中时字号
    private int selectedTextSize = ToonConfigs.getInstance().getInt("73_0_text_seleced_font", 16); //人均、手写 选中时字号
    private int selectedTextColor = ToonConfigs.getInstance().getColor("73_0_text_seleced_color", R.color.c1);//人均、手写 选中颜色
    private int normalTextColor = ToonConfigs.getInstance().getColor("73_0_text_normal_color", R.color.c9); //人均、手写 未选中颜色
    private int modeSwitchTextColor = ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1); //人均模式和手写模式 切换按钮
    private int lookRecordTvColor = ToonConfigs.getInstance().getColor("65_0_button_text_color", R.color.c1); //查看记录颜色

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(this.getResources().getString(R.string.wallet_gathering));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    /**
     * 加载布局
     *
     * @return
     */
    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_gathering_launch, null);
        perCapitaTv = (TextView) rootView.findViewById(R.id.tv_per_capita);
        vPerIndicator = rootView.findViewById(R.id.per_capita_indicator);
        vWriteIndicator = rootView.findViewById(R.id.write_money_indicator);
        writeMoneyTv = (TextView) rootView.findViewById(R.id.tv_write_money);
        perCapitaMode = (LinearLayout) rootView.findViewById(R.id.per_capita_mode);
        writeMoneyMode = (LinearLayout) rootView.findViewById(R.id.write_money_mode);
        amountEt = (EditText) rootView.findViewById(R.id.amountEt);
        checkCapitaMode = (TextView) rootView.findViewById(R.id.check_capita_mode);
        checkMoneyMode = (TextView) rootView.findViewById(R.id.check_money_mode);
        perCapitaCount = (TextView) rootView.findViewById(R.id.per_capita_count);
        peopleCount = (TextView) rootView.findViewById(R.id.tv_people_count);
        eventBillEt = (EditText) rootView.findViewById(R.id.et_event_bill);
        walletGatheringLv = (NoScrollListView) rootView.findViewById(R.id.lv_wallet_gathering);
        currentModeTv = (TextView) rootView.findViewById(R.id.tv_current_mode);
        currentMoneyTv = (TextView) rootView.findViewById(R.id.tv_current_money);
        lookRecordTv = (TextView) rootView.findViewById(R.id.tv_look_record);
        launchBtn = (Button) rootView.findViewById(R.id.btn_launch);
        tvBack = (TextView) rootView.findViewById(R.id.tv_cancel);
        mHeaderLayout = rootView.findViewById(R.id.rl_title_container);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvBack.setOnClickListener(this);
        gatheringAdapter = new GatheringLaunchAdapter(GatheringLaunchActivity.this, new ArrayList<GatheringChoiceBean>());
        walletGatheringLv.setAdapter(gatheringAdapter);
        addHeaderSkin();
        // Applies the colours that do not depend on the mode once, then styles the tabs for
        // per-capita, which matches the initial currentMode.
        staticInitCustom();
        initCustom(true);
        return rootView;

    }

    private void staticInitCustom() {
        vPerIndicator.setBackgroundColor(headIndicatorColor);
        vWriteIndicator.setBackgroundColor(headIndicatorColor);
        checkCapitaMode.setTextColor(modeSwitchTextColor);
        checkMoneyMode.setTextColor(modeSwitchTextColor);
        lookRecordTv.setTextColor(lookRecordTvColor);
    }

    /**
     * Swaps text size, colour and indicator between the two tabs; the hidden indicator is
     * INVISIBLE rather than GONE, so it still takes up its space.
     */
    private void initCustom(boolean isPer) {
        ToonLog.log_d(TAG, "normalTextSize:" + normalTextSize + "\n" + "selectedTextSize:" + selectedTextSize);
        if (isPer) {
            perCapitaTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            writeMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            perCapitaTv.setTextColor(selectedTextColor);
            writeMoneyTv.setTextColor(normalTextColor);
            vPerIndicator.setVisibility(View.VISIBLE);
            vWriteIndicator.setVisibility(View.INVISIBLE);
        } else {
            perCapitaTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            writeMoneyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            writeMoneyTv.setTextColor(selectedTextColor);
            perCapitaTv.setTextColor(normalTextColor);
            vPerIndicator.setVisibility(View.INVISIBLE);
            vWriteIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void addHeaderSkin() {
        //需要适配toon客户端
        mHeaderLayout.setBackgroundColor(ThemeUtil.getTitleBgColor());
        tvBack.setTextColor(ThemeUtil.getTitleTxtColor());
        tvTitle.setTextColor(ThemeUtil.getTitleTxtColor());
    }

    /**
     * 初始化数据
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String gId = getIntent().getStringExtra("groupId");
        String fId = getIntent().getStringExtra("myFeedId");
        int memberNum = getIntent().getIntExtra("memberNum", 0);
        // Counts above 100 become 0, so an oversized group starts with launch disabled. For
        // example, memberNum 150 gives currentCount 0, while initData still passes the raw 150 to
        // the presenter.
        currentCount = memberNum <= 100 ? memberNum : 0;
        // Must be assigned before initData, because initData calls mPresenter.initData.
        mPresenter = new GatheringLaunchPresenter(this);
        initData(gId, fId, memberNum);
    }

    /**
     * 初始化监听事件
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        perCapitaTv.setOnClickListener(this);
        writeMoneyTv.setOnClickListener(this);
        checkCapitaMode.setOnClickListener(this);
        checkMoneyMode.setOnClickListener(this);
        lookRecordTv.setOnClickListener(this);
        launchBtn.setOnClickListener(this);
        perCapitaCount.setOnClickListener(this);
        peopleCount.setOnClickListener(this);
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text before a user edit as the value to restore when the edit is
                // rejected; the snapshot is skipped during the watcher's own setText calls.
                if (!resetText) {
                    Selection.getSelectionEnd(s);//获取光标的位置
                    beforeEdit = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //字符输入的监听
                if (!resetText) {
                    // Raised before any setText here, so the nested onTextChanged that setText
                    // causes takes the else branch, which only lowers the flag again.
                    resetText = true;
                    CharSequence input = s.subSequence(start, start + count);//获取当前输入的值，可能是非法字符
                    // A dot typed into an empty field becomes "0.", so "" plus "." gives "0.".
                    if (TextUtils.isEmpty(beforeEdit) && TextUtils.equals(".", input)) {
                        //首位输入小数点时补全为"0."
                        amountEt.setText("0.");
                        // Places the cursor at the end of the replaced text so typing carries on
                        // after the last character.
                        resetText();
                        resetText = false;
                    } else {
                        String text = s.toString();
                        // Checks the digits after the last dot; for example, typing a third
                        // decimal into "12.34" gives "12.345", which reverts to "12.34".
                        if (text.contains(".")) {//小数位最多两位
                            String substring = text.substring(
                                    text.lastIndexOf(".") + 1, text.length());
                            if (substring.length() > 2) {
                                amountEt.setText(beforeEdit);
                                resetText();
                                resetText = false;
                                return;

                            }
                        }
                        resetText = false;

                    }
                } else {
                    // Reached by the callback that this watcher's own setText triggers; clearing
                    // the flag here lets the next real keystroke be checked.
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //字符输入完毕之后的监听
                String lastText = amountEt.getText().toString();
                if (!TextUtils.isEmpty(lastText) && !TextUtils.equals(".", lastText)) {
                } else {

                    lastText = "0";
                }

                // lastText is never empty here, because an empty value was turned into "0" above,
                // so taking the last character is safe.
                if (TextUtils.equals(".", lastText.substring(lastText.length() - 1))) {
                    lastText = lastText.substring(0, lastText.length() - 1);//去掉末尾的小数点
                }
                String front;
                if (lastText.contains(".")) {
                    front = lastText.substring(
                            0, lastText.lastIndexOf("."));//取小数点前的整数部分
                } else {
                    front = lastText;
                }

                // front is empty only when the text starts with a dot, such as a pasted ".5"; then
                // nothing is recomputed.
                if (!TextUtils.isEmpty(front)) {
                    if (front.length() > 8) {//整数部分超过8位时还原
                        amountEt.setText(beforeEdit);
                        resetText();
                    } else {
                        // A valid amount recomputes the per-person value with the stored count,
                        // even while the write-money mode is shown.
                        setCurrentMoney(currentCount);
                    }
                }


            }
        });
    }


    /**
     * Moves the cursor to the end of amountEt; it only does so when the text is a Spannable, which
     * is needed for setting the selection.
     */
    private void resetText() {
        CharSequence c = amountEt.getText();
        if (c instanceof Spannable) {
            Spannable spanText = (Spannable) c;
            Selection.setSelection(spanText, c.length());
        }
    }

    @Override
    public void onClick(View view) {
        // Both the tab label and the switch link choose the same mode.
        if (view.getId() == R.id.tv_per_capita || view.getId() == R.id.check_capita_mode) {
            checkMode(true);
        } else if (view.getId() == R.id.tv_write_money || view.getId() == R.id.check_money_mode) {
            checkMode(false);
        } else if (view.getId() == R.id.tv_look_record) {
            OpenGatheringAssist.getInstance().openGatheringRecordActivity(this);
        } else if (view.getId() == R.id.btn_launch) {
            // Per-capita launches are checked locally first: a total above 500 or a per-person
            // amount above 200 only shows a toast. Write-money launches send amountMoney straight
            // to the presenter.
            if (TextUtils.equals("per_capita", currentMode)) {
                String lastText = amountEt.getText().toString();
                if (!TextUtils.isEmpty(lastText) && !TextUtils.equals(".", lastText)) {
                } else {

                    lastText = "0";
                }

                if (TextUtils.equals(".", lastText.substring(lastText.length() - 1))) {
                    lastText = lastText.substring(0, lastText.length() - 1);//去掉末尾的小数点
                }
                // The same clean-up as in afterTextChanged, so "" or "." counts as 0 and "12." as
                // 12.
                double mTotalMoney = Double.parseDouble(lastText);
                if (mTotalMoney > 500) {
                    //金额总数过大
                    ToastUtil.showTextViewPrompt(R.string.gathering_total_amount_too_large);
                } else if (Double.parseDouble(capitaMoney) > 200) {
                    //当前平均人均金额大于200
                    ToastUtil.showTextViewPrompt(R.string.gathering_avarage_amount_too_large);
                } else {
                    mPresenter.onLaunchClick(currentMode, eventBillEt.getText().toString().trim(),
                            capitaMoney, groupId, myFeedId, capitaList, writeList);
                }
            } else {
                mPresenter.onLaunchClick(currentMode, eventBillEt.getText().toString().trim(),
                        amountMoney, groupId, myFeedId, capitaList, writeList);
            }
        } else if (view.getId() == R.id.per_capita_count) {
            // Request codes 10000 and 10001 tell the two choice-screen entry points apart; the
            // code comes back in onActivityResult and is passed on to the presenter.
            mPresenter.openWalletGatheringChoiceActivity(currentMode, 10000, myFeedId, capitaList, writeList);
        } else if (view.getId() == R.id.tv_people_count) {
            mPresenter.openWalletGatheringChoiceActivity(currentMode, 10001, myFeedId, capitaList, writeList);
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkMode(boolean isPerCapita) {
        if (isPerCapita) {
            initCustom(true);
            perCapitaMode.setVisibility(View.VISIBLE);
            writeMoneyMode.setVisibility(View.GONE);
            currentModeTv.setText(R.string.gathering_launch_avarage_amount);
            currentMode = "per_capita";
            setCurrentMoney(currentCount);
        } else {
            initCustom(false);
            perCapitaMode.setVisibility(View.GONE);
            writeMoneyMode.setVisibility(View.VISIBLE);
            currentModeTv.setText(R.string.gathering_launch_total_amount);
            currentMode = "write_money";
            if (!TextUtils.isEmpty(amountMoney)) {
                setWriteMoneyTv(Double.parseDouble(amountMoney));
                launchBtn.setEnabled(true);
            } else {
                setWriteMoneyTv(0);
                launchBtn.setEnabled(false);
            }


        }
    }

    /**
     * 更新人均数
     *
     * @param capitaCount 人均数
     */
    @Override
    public void setPerCapitaCount(String capitaCount) {
        if (capitaCount != null) {
            perCapitaCount.setText(capitaCount);
        }
    }

    /**
     * 更新数据
     *
     * @param choiceBeanList
     */
    @Override
    public void updateListView(List<GatheringChoiceBean> choiceBeanList) {
        // Adds up each bean's money string; for example, "1.5" and "2.25" give 3.75, which is
        // shown with two decimals and stored as "3.75". A null or empty list clears amountMoney
        // instead, so a later switch to write-money disables launch.
        if (choiceBeanList != null && choiceBeanList.size() > 0) {
            peopleCount.setText(getString(R.string.toonpay_many_persons_int, choiceBeanList.size()));
            walletGatheringLv.setVisibility(View.VISIBLE);
            double totalAmount = 0;
            for (GatheringChoiceBean choiceBean : choiceBeanList) {
                totalAmount += Double.parseDouble(choiceBean.getMoney());
            }
            //改变顶部
            setWriteMoneyTv(totalAmount);
            launchBtn.setEnabled(true);
            amountMoney = String.valueOf(totalAmount);

        } else {
            amountMoney = "";
            peopleCount.setText(getString(R.string.toonpay_empty_str));
            walletGatheringLv.setVisibility(View.GONE);
            currentMoneyTv.setText(R.string.toonpay_amount_zero);
            launchBtn.setEnabled(false);
        }
        // The adapter receives the list even when it is null or empty.
        gatheringAdapter.setNotifyData(choiceBeanList);
    }

    private void setWriteMoneyTv(double amount) {
        currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint().format(amount)));
    }

    /**
     * 修改当前金额
     *
     * @param count
     */
    @Override
    public void setCurrentMoney(int count) {
        // Caps the count at 100 and stores it, so later text edits divide by this same value.
        if (count > 100) {
            count = 100;
        }
        currentCount = count;
        if (count != 0) {
            String totalMoney = amountEt.getText().toString();
            if (!TextUtils.isEmpty(totalMoney) && !TextUtils.equals(".", totalMoney)) {
                // For example, "10" split among 3 gives 3.3333333. The formatter below has
                // grouping turned off, so large quotients get no separators, and its output goes
                // through getPerMoney to give capitaMoney.
                float money = Float.parseFloat(totalMoney) / count;
                // A zero quotient, such as from a total of "0", shows 0.00 and disables launch
                // without changing capitaMoney.
                if (money == 0) {
                    currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, "0.00"));
                    launchBtn.setEnabled(false);
                } else if (money <= 0.01) {
                    capitaMoney = "0.01";
                    currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, "0.01"));
                    launchBtn.setEnabled(true);
                } else {
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setGroupingUsed(false);
                    String result = nf.format(money);
                    capitaMoney = GatheringUtils.getIntance().getPerMoney(result) ;
                    currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, capitaMoney));
                    launchBtn.setEnabled(true);
                }

            } else {
                currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, "0.00"));
                launchBtn.setEnabled(false);
            }

        } else {
            currentMoneyTv.setText(getString(R.string.toonpay_currency_many_str, "0.00"));
            launchBtn.setEnabled(false);
        }
    }


    /**
     * 返回结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data is used; the list in the "gatheringChoice" extra
        // goes to the presenter together with the request code and both shared lists.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<GatheringChoiceBean> choiceBeanList = (List<GatheringChoiceBean>) data.getSerializableExtra("gatheringChoice");
            mPresenter.onActivityResult(requestCode, choiceBeanList, capitaList, writeList);
        }
    }

    @Override
    public void setPresenter(GatheringLaunchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the screen is ending, then drops the reference.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * 初始化数据
     *
     * @param groupId
     * @param myFeedId
     * @param memberNum
     */
    private void initData(String groupId, String myFeedId, int memberNum) {
        // With a null groupId nothing is set up: both lists stay null and the presenter's initData
        // is never called. The stored groupId is rewritten by PayUtils.rebuildChatId, but the
        // presenter receives the unmodified value.
        if (groupId != null) {
            this.groupId = PayUtils.rebuildChatId(groupId);
            this.myFeedId = myFeedId;
            // These same list objects are handed to the presenter here and in every later
            // presenter call from this screen.
            capitaList = new ArrayList<>();
            writeList = new ArrayList<>();
            mPresenter.initData(groupId, myFeedId, memberNum, capitaList, writeList);
        }
    }
}
