/*
 * Drives a phone top-up screen where the user types, picks from saved numbers or picks from
 * contacts a mobile number, and then chooses a recharge product from a grid. The text watcher
 * reformats each edit through the presenter and, once 11 digits are present, asks the presenter
 * for recharge goods. The presenter answers through updateView, setPhoneType, showErrorHint,
 * updateTradeListView and setVisibView. The shared flag isClick gates whether a grid tap creates
 * an order. The watcher calls mPresenter, so the presenter must exist before any text change
 * reaches it.
 */
package com.syvero.toonpay.wallet.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.NoScrollListView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.cashierdesk.bean.TNPWalletCashiersOutput;
import com.syvero.toonpay.wallet.adapter.WalletRechargingAdapter;
import com.syvero.toonpay.wallet.adapter.WalletRechargingPhoneAdapter;
import com.syvero.toonpay.wallet.adapter.WalletRechargingTradeAdapter;
import com.syvero.toonpay.wallet.bean.TNPGoodsSaleItem;
import com.syvero.toonpay.wallet.bean.TNPRechargeGoodItem;
import com.syvero.toonpay.wallet.contract.WalletRechargingContract;
import com.syvero.toonpay.wallet.model.WalletModel;
import com.syvero.toonpay.wallet.presenter.WalletRechargingPresenter;
import com.syvero.toonpay.wallet.utils.WalletUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Display information about mobile recharging
 * 话费充值界面
 */

public class WalletRechargingActivity extends BaseTitleActivity implements WalletRechargingContract.View, View.OnClickListener {

    private View rootView;
    private RelativeLayout noNetRl;
    private LinearLayout netLl;
    private EditText phoneNumEt;
    private TextView phoneTypeTv;
    private ImageView contactsIv;
    private ImageView closeIv;
    private TextView tariffeTv;
    private TextView tariffeNavTv;
    private TextView flowTv;
    private TextView flowNavTv;
    private NoScrollGridView rechargingGv;
    private NoScrollListView phoneNumLv;
    private NoScrollListView tradeListLv;

    /**
     * Last lists delivered by updateView for each tab; both are handed to createOrder so the
     * presenter can resolve the tapped grid position against whichever tab is shown.
     */
    private List<TNPRechargeGoodItem> tariffeList;
    private List<TNPRechargeGoodItem> flowList;

    private WalletRechargingAdapter mAdapter;
    private WalletRechargingPhoneAdapter mPhoneAdapter;
    private WalletRechargingTradeAdapter mTradeAdapter;

    /**
     * Saved recharge numbers read from preferences in initDataFromFront; may be null until then or
     * until updateListPhone replaces it with an empty list, and it is passed to addPhoneNumCache
     * after a successful payment.
     */
    List<String> phoneData;
    /**
     * True while the current number is accepted: set by afterTextChanged at 11 or more digits and
     * by setPhoneType for a known operator, cleared by errors and shorter input; grid taps are
     * ignored while it is false.
     */
    private boolean isClick = false;
    private WalletRechargingContract.Presenter mPresenter;
    /**
     * Refreshed by every getCurrentMobile call, so it holds the spaceless field text from the last
     * call rather than a live value.
     */
    private String currentMobile;
    /**
     * Styling for the two tabs comes from ToonConfigs keys, with the given resource colors and a
     * 16dip size as fallbacks; these initializers run when the activity object is constructed.
     */
    private int navColor = ToonConfigs.getInstance().getColor("73_0_selected_indicator_color", R.color.c1);
    private int textColorNormal = ToonConfigs.getInstance().getColor("73_0_text_normal_color", R.color.c9);
    private int textColorSelect = ToonConfigs.getInstance().getColor("73_0_text_seleced_color", R.color.c1);
    private int normalTextSize = ToonConfigs.getInstance().getInt("73_0_text_normal_font", 16);
    private int selectedTextSize = ToonConfigs.getInstance().getInt("73_0_text_seleced_font", 16);


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getResources().getString(R.string.wallet_recharging));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_wallet_recharging, null);
        noNetRl = (RelativeLayout) rootView.findViewById(R.id.wallet_recharging_no_net);
        netLl = (LinearLayout) rootView.findViewById(R.id.wallet_recharging_net);
        phoneNumEt = (EditText) rootView.findViewById(R.id.et_phone_num);
        phoneTypeTv = (TextView) rootView.findViewById(R.id.tv_phone_type);
        contactsIv = (ImageView) rootView.findViewById(R.id.iv_contacts);
        closeIv = (ImageView) rootView.findViewById(R.id.iv_close);
        tariffeTv = (TextView) rootView.findViewById(R.id.tv_tariffe);
        tariffeNavTv = (TextView) rootView.findViewById(R.id.tv_tariffe_nav);
        flowTv = (TextView) rootView.findViewById(R.id.tv_flow);
        flowNavTv = (TextView) rootView.findViewById(R.id.tv_flow_nav);
        rechargingGv = (NoScrollGridView) rootView.findViewById(R.id.gv_recharging_content);
        phoneNumLv = (NoScrollListView) rootView.findViewById(R.id.lv_phone_num);
        tradeListLv = (NoScrollListView) rootView.findViewById(R.id.lv_trade_list);
        mAdapter = new WalletRechargingAdapter(getContext(), new ArrayList<TNPRechargeGoodItem>(),isClick);
        rechargingGv.setAdapter(mAdapter);
        mPhoneAdapter = new WalletRechargingPhoneAdapter(getContext(), phoneData);
        phoneNumLv.setAdapter(mPhoneAdapter);
        mTradeAdapter = new WalletRechargingTradeAdapter(getContext(), new ArrayList<TNPGoodsSaleItem>(), WalletRechargingActivity.this);
        tradeListLv.setAdapter(mTradeAdapter);
        staticInitCustom();
        return rootView;
    }

    /**
     * Both tab indicators share one color, and the tariff tab starts selected.
     */
    private void staticInitCustom() {
        tariffeNavTv.setBackgroundColor(navColor);
        flowNavTv.setBackgroundColor(navColor);
        initCustom(true);
    }

    /**
     * Switches the selected tab's indicator on and the other's to INVISIBLE, which keeps its
     * layout space, and applies the selected or normal color and dip size to each label.
     */
    private void initCustom(boolean isTraiffeSelected) {
        if (isTraiffeSelected) {
            tariffeNavTv.setVisibility(View.VISIBLE);
            flowNavTv.setVisibility(View.INVISIBLE);
            tariffeTv.setTextColor(textColorSelect);
            tariffeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,selectedTextSize);
            flowTv.setTextColor(textColorNormal);
            flowTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,normalTextSize);
        } else {
            flowNavTv.setVisibility(View.VISIBLE);
            tariffeNavTv.setVisibility(View.INVISIBLE);
            flowTv.setTextColor(textColorSelect);
            flowTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,selectedTextSize);
            tariffeTv.setTextColor(textColorNormal);
            tariffeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,normalTextSize);
        }
    }
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        currentMobile = SharedPreferencesUtil.getInstance().getMobile();
        phoneData = SharedPreferencesUtil.getInstance().getListRechargingPhone();
        if (phoneData != null && phoneData.size() > 0) {
            currentMobile = phoneData.get(0);
        }
        mPresenter = new WalletRechargingPresenter(this);
        mPresenter.getListRechargeGoods(currentMobile);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The number is shown with spaces inserted; if the watcher is already attached, this
        // setText runs the same path as typing.
        phoneNumEt.setText(WalletUtils.getIntance().insertEmptyString(currentMobile));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        contactsIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        tariffeTv.setOnClickListener(this);
        flowTv.setOnClickListener(this);
        phoneNumEt.addTextChangedListener(textWatcher);

        rechargingGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps do nothing until a number is accepted; otherwise the keyboard and
                // suggestion list are hidden before the order is created.
                if (isClick) {
                    toggleSoftInput();
                    phoneNumLv.setVisibility(View.GONE);
                    mPresenter.createOrder(position, tariffeList, flowList);
                }
            }
        });

        phoneNumEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the field opens the saved-number suggestions filtered by the
                // current digits; returning false lets the EditText still handle focus and cursor
                // placement.
                String mobile = getCurrentMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    contactsIv.setVisibility(View.GONE);
                    closeIv.setVisibility(View.VISIBLE);
                }
                updateListPhone(mobile);
                return false;
            }
        });

        phoneNumEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Every editor action is consumed by returning true, but only DONE hides the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    toggleSoftInput();
                }
                return true;
            }
        });

        phoneNumLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing a suggestion writes it into the field, which triggers the watcher, and
                // also requests goods for that number directly.
                String itemName = ((WalletRechargingPhoneAdapter) adapterView.getAdapter()).getItem(position);
                if (itemName != null) {
                    phoneNumEt.setText(WalletUtils.getIntance().insertEmptyString(itemName));
                    mPresenter.getListRechargeGoods(itemName);
                }
            }
        });
    }


    @Override
    public void updateView(List<TNPRechargeGoodItem> mList, boolean isTraffe) {
        if (isTraffe) {
            tariffeList = mList;
        } else {
            flowList = mList;
        }
        mAdapter.setNotifyData(mList,isClick);
    }

    @Override
    public void updateTradeListView(List<TNPGoodsSaleItem> saleItems) {
        // The trade list is hidden when the presenter sends null or an empty list.
        if (saleItems != null && saleItems.size() > 0) {
            tradeListLv.setVisibility(View.VISIBLE);
            mTradeAdapter.setNotifyData(saleItems);
        } else {
            tradeListLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibView(boolean hasNet) {
        if (hasNet) {
            noNetRl.setVisibility(View.GONE);
            netLl.setVisibility(View.VISIBLE);
        } else {
            noNetRl.setVisibility(View.VISIBLE);
            netLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorHint(String error) {
        // An empty message is ignored; otherwise ordering is disabled and the message replaces the
        // phone-type label in color c14.
        if (!TextUtils.isEmpty(error)) {
            isClick = false;
            phoneTypeTv.setTextColor(getResources().getColor(R.color.c14));
            phoneTypeTv.setText(error);
        }
    }

    @Override
    public void setPhoneType(String district, String operator) {
        // Builds the label as district, a bar, then the operator name, and leaves out the district
        // part when it is empty; for example operator "2" with a district gives that district, "|"
        // and the toonpay_cucc string. An unknown operator code clears the label and disables
        // ordering.
        isClick = true;
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(district)) {
            stringBuffer.append(district);
            stringBuffer.append("|");
        }
        switch (operator) {
            case cmcc:
                stringBuffer.append(getString(R.string.toonpay_cmcc));
                break;
            case cucc:
                stringBuffer.append(getString(R.string.toonpay_cucc));
                break;
            case ctcc:
                stringBuffer.append(getString(R.string.toonpay_ctcc));
                break;
            default:
                isClick = false;
                phoneTypeTv.setText("");
                return;
        }
        phoneTypeTv.setTextColor(getResources().getColor(R.color.c9));
        phoneTypeTv.setText(stringBuffer.toString());
    }

    /**
     * Operator codes compared in setPhoneType; because they are final and set from literals, they
     * are constants usable as switch case labels.
     */
    private final String cmcc = "1";
    private final String cucc = "2";
    private final String ctcc = "3";

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        // Contact picking returns through onActivityResult with request code 10008.
        if (view.getId() == R.id.iv_contacts) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 10008);
        } else if (view.getId() == R.id.iv_close) {
            // Clearing the text runs the watcher's zero-length branch, which also resets isClick
            // and the grid.
            phoneNumEt.setText("");
            contactsIv.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.GONE);
            phoneNumLv.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_tariffe) {
            initCustom(true);
            // Only the tariff tab hides the trade list; the tab codes "1" and "2" tell the
            // presenter which product set to load for the current number.
            tradeListLv.setVisibility(View.GONE);
            mPresenter.checkTab(getCurrentMobile(), "1");
        } else if (view.getId() == R.id.tv_flow) {
            initCustom(false);
            mPresenter.checkTab(getCurrentMobile(), "2");
        } else if (view.getId() == R.id.tv_trade_pay) {
            // The trade-pay button carries its TNPGoodsSaleItem as the view tag; a missing tag is
            // ignored.
            TNPGoodsSaleItem saleItem = (TNPGoodsSaleItem) view.getTag();
            if (saleItem != null) {
                mPresenter.createRechargeOrder(getCurrentMobile(), saleItem.getSaleId());
            }
        }
    }

    @Override
    public String getCurrentMobile() {
        currentMobile = phoneNumEt.getText().toString().replace(" ", "");
        return currentMobile;
    }

    private void updateListPhone(String phoneEdt) {
        // Shows saved numbers that start with the typed digits, or all of them when nothing is
        // typed; with saved numbers 13800138000 and 13900000000, typing 138 leaves only the first.
        phoneNumLv.setVisibility(View.VISIBLE);
        if (phoneData == null) {
            phoneData = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(phoneEdt)) {
            List<String> list = new ArrayList<>();
            for (String s : phoneData) {
                if (s.startsWith(phoneEdt)) {
                    list.add(s);
                }
            }
            mPhoneAdapter.setNotifyData(list);
        } else {
            mPhoneAdapter.setNotifyData(phoneData);
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The watcher removes itself around setText because setText fires text watchers again
            // and would otherwise recurse without end.
            String current = charSequence.toString().replace(" ", "");
            String format = mPresenter.phoneNumFormatter(current);
            phoneNumEt.removeTextChangedListener(this);
            phoneNumEt.setText(format);
            phoneNumEt.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on the reformatted text and branches on the digit count: 11 or more loads goods
            // and hides the keyboard, zero resets the screen, and anything between hides trades,
            // disables ordering and filters suggestions.
            String phoneText = phoneNumEt.getText().toString();
            int currentLength = phoneText.replace(" ", "").length();
            if (currentLength >= 11) {
                contactsIv.setVisibility(View.VISIBLE);
                closeIv.setVisibility(View.GONE);
                phoneNumLv.setVisibility(View.GONE);
                isClick = true;
                mPresenter.getListRechargeGoods(getCurrentMobile());
                toggleSoftInput();
            } else if (currentLength == 0) {
                contactsIv.setVisibility(View.VISIBLE);
                closeIv.setVisibility(View.GONE);
                phoneNumLv.setVisibility(View.GONE);
                phoneTypeTv.setText("");
                isClick = false;
                mAdapter.setNotifyData(isClick);
            } else {
                tradeListLv.setVisibility(View.GONE);
                contactsIv.setVisibility(View.GONE);
                closeIv.setVisibility(View.VISIBLE);
                phoneTypeTv.setText("");
                isClick = false;
                mAdapter.setNotifyData(isClick);
                updateListPhone(phoneText.replace(" ", ""));
            }
            // The cursor is moved to the end after each edit.
            setSelection();
        }
    };

    /**
     * Puts the cursor after the last character; the Spannable check guards the cast, which holds
     * for an EditText's Editable text.
     */
    private void setSelection() {
        CharSequence text = phoneNumEt.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10008:
                // Index 1 of the contact result holds the phone number: an empty number shows a
                // toast, a null array shows the no-access toast, and a shorter non-null array is
                // ignored. Setting the text runs the watcher, which may load goods at once.
                if (data != null) {
                    Uri uri = data.getData();
                    String[] contacts = WalletModel.getInstance().getPhoneContacts(getContext(), uri);
                    if (contacts != null && contacts.length > 1) {
                        if (TextUtils.isEmpty(contacts[1])) {
                            ToastUtil.showTextViewPrompt(R.string.wallet_recharge_can_not_find_phone_num);
                            return;
                        }
                        phoneNumEt.setText(WalletModel.getInstance().getPhoneNumber(contacts[1]));
                        setSelection();
                    } else if (contacts == null) {
                        ToastUtil.showTextViewPrompt(R.string.wallet_recharge_can_not_access_contacts);
                    }
                }
                break;
            case 10009:
                if (data != null) {
                    // Request 10009 returns a TNPWalletCashiersOutput under "buyResult"; result
                    // "1" or "0" broadcasts a refresh and closes the screen, only "1" caches the
                    // number, and any other result keeps the screen open.
                    TNPWalletCashiersOutput output = (TNPWalletCashiersOutput) data.getSerializableExtra("buyResult");
                    if (TextUtils.equals("1", output.getResult()) || TextUtils.equals("0", output.getResult())) {
                        if (TextUtils.equals("1", output.getResult())) {
                            mPresenter.addPhoneNumCache(phoneData, currentMobile);
                        }
                        RxBus.getInstance().send(new Intent().setAction("broadcast_wallet_bank_list_refresh"));
                        finish();
                    }
                }
                break;
        }
    }

    private void toggleSoftInput() {
        // Hides the soft keyboard using the phone field's window token; it never shows it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneNumEt.getWindowToken(), 0);
    }

    @Override
    public void setPresenter(WalletRechargingContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is released and nulled so later callbacks find no presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
