/*
 * Shows and edits four extra contact fields (phone, email, IP address and address) for either a
 * staff card (card type 1) or an organization card. A presenter supplies the data and receives
 * saves. The presenter first calls showCardBaseInfoType to set isOwner, then showVcardData.
 * showVcardData maps the field list by id, stores each value in the
 * phoneNumber/email/ipAddress/address fields and fills the edit texts. Those stored values are the
 * baseline that the check*Edit methods compare against, so getVcard sends only changed fields and
 * onBackPressed can warn before discarding edits. Editing and saving depend on
 * presenter.getAspect() and presenter.isOrgAdmin().
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPAttachFieldForm;
import com.syvero.toon.business.company.contract.ComOtherLinkWayContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComOtherLinkWayPresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * ComOtherLinkWayActivity 编辑其他联系方式
 */
public class ComOtherLinkWayActivity extends BaseComView<ComOtherLinkWayContract.Presenter> implements ComOtherLinkWayContract.View, View.OnClickListener {
    public static final String CARD_TYPE = "card_type";

    private ViewRouter mViewRouter;
    /**
     * editMode is cleared in onResume for non-admins. isOwner is set in showCardBaseInfoType when
     * aspect is 3, and decides whether empty fields and the action buttons are hidden, greyed or
     * left alone.
     */
    private boolean editMode = true, isOwner;

    //ToolBar
    private ShapeImageView mAvatarImageView;//头像
    private TextView mTitleTextView;//名称
    private View mDivider;//分割线

    //编辑
    private LinearLayout mTopLayoutLL, mBottomLayoutLL, mMiddelLayoutLL;
    private View mPhoneNumberDivider, mEmailDivider, mIpAddressDivider;
    private LinearLayout mPhoneNumberLayout, mEmailLayout, mIpAddressLayout, mAddressLayout;
    private EditText mPhoneNumberET, mEmailET, mIpAddressET, mAddressET;

    //现实
    private LinearLayout mCallPhoneLayout, mSendMessageLayout, mSendEmailLayout, mMoreLayout;
    private ImageView mCallPhoneIV, mSendMessageIV, mSendEmailIV, mMoreIV;
    private TextView mCallPhoneTextView, mSendMessageTextView, mSendEmailTextView, mMoreLayoutTextView;

    /**
     * Field ids in a fixed slot order: index 0 phone, 1 email, 2 IP address, 3 address.
     * showVcardData, initValueData and getVcard all index by this order, so both arrays must keep
     * the same slot positions. mStaffKeys is used for card type 1 and mOrgKeys for every other
     * type.
     */
    private int mOrgKeys[] = new int[]{58, 59, 84, 57};
    private int mStaffKeys[] = new int[]{77, 78, 85, 86};
    /**
     * Holds the list last passed to showVcardData. When that list was null or empty, initValueData
     * fills it with placeholder entities that carry only a field id.
     */
    private List<AttachFieldEntity> valueList;


    /**
     * Baseline values loaded from the card. They start empty, so an unloaded card counts as
     * all-empty in the edit checks. A value is overwritten only when its field id is found in the
     * data; a missing field keeps whatever value was stored before.
     */
    private String phoneNumber = "", email = "", ipAddress = "", address = "";

    @Override
    protected void initPresenter() {
        // The new presenter instance is not stored here; the presenter field is assigned only
        // through setPresenter.
        new ComOtherLinkWayPresenter(this);
        mViewRouter = new ViewRouter();
    }

    @Override
    protected void initListener() {
        // The phone field starts with its cursor hidden (see initView), and the cursor is shown
        // only once the user taps the field.
        mPhoneNumberET.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhoneNumberET.setCursorVisible(true);
            }
        });

        mCallPhoneLayout.setOnClickListener(this);
        mSendMessageLayout.setOnClickListener(this);
        mSendEmailLayout.setOnClickListener(this);
        mMoreLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTopLayoutLL = (LinearLayout) findViewById(R.id.top_layout);
        mBottomLayoutLL = (LinearLayout) findViewById(R.id.bottom_layout);
        mMiddelLayoutLL = (LinearLayout) findViewById(R.id.middelLayout);
        mAvatarImageView = (ShapeImageView) findViewById(R.id.other_link_show_avatar);
        mTitleTextView = (TextView) findViewById(R.id.other_link_show_title);
        mDivider = findViewById(R.id.divider);

        mPhoneNumberDivider = findViewById(R.id.phone_number_divider);
        mEmailDivider = findViewById(R.id.email_divider);
        mIpAddressDivider = findViewById(R.id.ip_address_divider);
        mPhoneNumberLayout = (LinearLayout) findViewById(R.id.phone_number_layout);
        mEmailLayout = (LinearLayout) findViewById(R.id.email_layout);
        mIpAddressLayout = (LinearLayout) findViewById(R.id.ip_address_layout);
        mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
        mCallPhoneLayout = (LinearLayout) findViewById(R.id.call_phone_layout);
        mSendMessageLayout = (LinearLayout) findViewById(R.id.send_message_layout);
        mSendEmailLayout = (LinearLayout) findViewById(R.id.send_emails_layout);
        mMoreLayout = (LinearLayout) findViewById(R.id.more_layout);
        mPhoneNumberET = (EditText) findViewById(R.id.phone_number_et);
        // The cursor stays hidden until the first tap; the click listener in initListener turns it
        // back on.
        mPhoneNumberET.setCursorVisible(false);
        mEmailET = (EditText) findViewById(R.id.email_et);
        // Email, IP address and address are limited through EditTextLengthFilter with a limit of
        // 50. No filter is set on the phone field here.
        mEmailET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        mIpAddressET = (EditText) findViewById(R.id.ip_address_et);
        mIpAddressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        mAddressET = (EditText) findViewById(R.id.address_et);
        mAddressET.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 50, "")});
        mCallPhoneIV = (ImageView) findViewById(R.id.call_phone_iv);
        mSendMessageIV = (ImageView) findViewById(R.id.send_message_iv);
        mSendEmailIV = (ImageView) findViewById(R.id.send_emails_iv);
        mMoreIV = (ImageView) findViewById(R.id.more_iv);
        mCallPhoneTextView = (TextView) findViewById(R.id.call_phone_tv);
        mSendMessageTextView = (TextView) findViewById(R.id.send_message_tv);
        mSendEmailTextView = (TextView) findViewById(R.id.send_emails_tv);
        mMoreLayoutTextView = (TextView) findViewById(R.id.more_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. For non-admins, all four inputs are disabled and made unfocusable,
        // both normally and in touch mode, so none of them can take focus or open the keyboard.
        if (!presenter.isOrgAdmin()) {
            editMode = false;
            mPhoneNumberET.setEnabled(false);
            mPhoneNumberET.setFocusable(false);
            mPhoneNumberET.setFocusableInTouchMode(false);
            mEmailET.setEnabled(false);
            mEmailET.setFocusable(false);
            mEmailET.setFocusableInTouchMode(false);
            mIpAddressET.setEnabled(false);
            mIpAddressET.setFocusable(false);
            mIpAddressET.setFocusableInTouchMode(false);
            mAddressET.setEnabled(false);
            mAddressET.setFocusable(false);
            mAddressET.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_other_link_way;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.company_other_contacts));
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard first and runs onBackPressed 100 ms later. Back from the
                // header therefore goes through the same unsaved-edit check as the system back
                // key.
                hideInputMethodForPop();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 100);
            }
        });
        //aspect为3且是组织管理员时才显示保存按钮
        if (presenter.getAspect() == 3 && presenter.isOrgAdmin()) {
            builder.setRightButton(R.string.save, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideInputMethodForPop();
                    // illegaleCheck returns true when any field holds an illegal word, so saving
                    // goes ahead only when it returns false. Card type 2 saves through
                    // updateOrgData and card type 1 through updateStaffData; any other card type
                    // saves nothing.
                    if (!illegaleCheck()) {
                        if (presenter.getCardType() == 2) { //组织名片
                            presenter.updateOrgData(getVcard(2));
                        } else if (presenter.getCardType() == 1) { //个人名片
                            presenter.updateStaffData(getVcard(1));
                        }
                    }
                }
            });
        }
        return builder.build();
    }

    @Override
    public void setPresenter(ComOtherLinkWayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return ComOtherLinkWayActivity.this;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a presenter is set. Each action reads the trimmed text
        // currently in the fields, so values typed but not yet saved are the ones used.
        if (null != presenter) {
            int Id = v.getId();
            if (Id == R.id.call_phone_layout) {
                presenter.callPhone(mPhoneNumberET.getText().toString().trim());
            } else if (Id == R.id.send_message_layout) {
                presenter.sendMessage(mPhoneNumberET.getText().toString().trim());
            } else if (Id == R.id.send_emails_layout) {
                presenter.sendEmail(mEmailET.getText().toString().trim());
            } else if (Id == R.id.more_layout) {
                // goToMore receives the displayed name from the title set in showInitDataView,
                // together with the current phone and email text.
                presenter.goToMore(mTitleTextView.getText().toString().trim(), mPhoneNumberET.getText().toString().trim(), mEmailET.getText().toString().trim());
            } else {
                ToonLog.log_d(getTag(), "Unknow View Clicked");
            }
        }
    }

    @Override
    public void showVcardData(List<AttachFieldEntity> data, int cardType) {
        this.valueList = data;
        // With no data, the list is replaced by id-only placeholders. The fields and baselines
        // stay untouched, and for non-owners the call, message and email buttons are greyed out
        // and disabled.
        if (valueList == null || valueList.isEmpty()) {
            initValueData(cardType);
            //不是自己的名片且没有数据时,操作按钮灰色显示且不响应
            if (!isOwner) {
                setMiddelLayoutHiden();
            }
        } else {
            mMiddelLayoutLL.setVisibility(View.VISIBLE);
            // Example: a staff card whose data holds field 77 = "123" and field 86 = "Road". This
            // sets phoneNumber to "123" and address to "Road", while email and ipAddress keep
            // their earlier values (empty on first load). Each check* method then updates its own
            // row.
            SparseArray<AttachFieldEntity> valueHashMap = changeDataListToMap(cardType, valueList);
            int array[];
            if (cardType == 1) {
                array = mStaffKeys;
            } else {
                array = mOrgKeys;
            }
            AttachFieldEntity value;
            // A slot that is missing from the map skips the assignment, so the following check*
            // call sees the previously stored baseline.
            if (null != valueHashMap.get(array[0]) && null != (value = valueHashMap.get(array[0]))) {
                phoneNumber = value.getFieldValue();
            }
            checkPhoneNumber(phoneNumber);

            if (null != valueHashMap.get(array[1]) && null != (value = valueHashMap.get(array[1]))) {
                email = value.getFieldValue();
            }
            checkeEmail(email);

            if (null != valueHashMap.get(array[2]) && null != (value = valueHashMap.get(array[2]))) {
                ipAddress = value.getFieldValue();
            }
            checkIpAddress(ipAddress);
            if (null != valueHashMap.get(array[3]) && null != (value = valueHashMap.get(array[3]))) {
                address = value.getFieldValue();
            }
            checkAddress(address);
        }
    }

    /**
     * Keeps only entities whose field id belongs to the card type's key array and drops the rest.
     * If two entities share an id, put keeps the later one. Example: for an org card, the ids 58,
     * 99 and 58 give a map with a single entry at 58, holding the second entity.
     */
    private SparseArray<AttachFieldEntity> changeDataListToMap(int cardType, List<AttachFieldEntity> valueList) {
        SparseArray<AttachFieldEntity> valueHashMap = new SparseArray<>();
        if (valueList == null || valueList.size() == 0) {
            return valueHashMap;
        }
        int[] array;
        if (cardType == 1) {
            array = mStaffKeys;
        } else {
            array = mOrgKeys;
        }
        for (AttachFieldEntity value : valueList) {
            for (int key : array) {
                if (value.getFieldId() == key) {
                    valueHashMap.put(value.getFieldId(), value);
                }
            }
        }
        return valueHashMap;
    }

    /**
     * Leaves the middle row visible but greys out and disables call, message and email. The more
     * button is not changed.
     */
    private void setMiddelLayoutHiden() {
        mMiddelLayoutLL.setVisibility(View.VISIBLE);
        mCallPhoneIV.setImageResource(R.drawable.vcard_call_gray);
        mCallPhoneTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
        mCallPhoneLayout.setEnabled(false);

        mSendMessageIV.setImageResource(R.drawable.vcard_message_gray);
        mSendMessageLayout.setEnabled(false);
        mSendMessageTextView.setTextColor(getContext().getResources().getColor(R.color.c6));

        mSendEmailLayout.setEnabled(false);
        mSendEmailIV.setImageResource(R.drawable.vcard_emails_gray);
        mSendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
    }

    /**
     * A non-empty address fills the field and shows the row. An empty address hides the row for
     * non-owners; for the owner the row is left as it was so it can be filled in. The edit text is
     * not cleared when the address is empty.
     */
    private void checkAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            mAddressET.setText(address);
            mAddressLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(address) && !isOwner) {
            mAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty IP address fills the field. For a non-owner with an empty value, the row is set
     * visible as well.
     */
    private void checkIpAddress(String ipAddress) {
        if (!TextUtils.isEmpty(ipAddress)) {
            mIpAddressET.setText(ipAddress);
            mIpAddressLayout.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(ipAddress) && !isOwner) {
            mIpAddressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty email also enables the send-email button with its normal icon and colour. An
     * empty email for a non-owner keeps the row visible but greys out and disables that button.
     */
    private void checkeEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            mEmailET.setText(email);
            mEmailLayout.setVisibility(View.VISIBLE);
            mSendEmailLayout.setEnabled(true);
            mSendEmailIV.setImageResource(R.drawable.vcard_emails);
            mSendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_message));

        } else if (TextUtils.isEmpty(email) && !isOwner) {
            mEmailLayout.setVisibility(View.VISIBLE);
            mSendEmailLayout.setEnabled(false);
            mSendEmailIV.setImageResource(R.drawable.vcard_emails_gray);
            mSendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.c6));
        }
    }

    /**
     * A non-empty phone number enables both call and message with their normal icons. An empty
     * number for a non-owner swaps in the grey icons and disables both buttons but leaves the text
     * colours unchanged.
     */
    private void checkPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneNumberET.setText(phoneNumber);
            mPhoneNumberLayout.setVisibility(View.VISIBLE);
            mCallPhoneIV.setImageResource(R.drawable.vcard_call);
            mCallPhoneLayout.setEnabled(true);
            mSendMessageIV.setImageResource(R.drawable.vcard_message);
            mSendMessageLayout.setEnabled(true);
            mCallPhoneTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_call));
            mSendEmailTextView.setTextColor(getContext().getResources().getColor(R.color.vcard_color_message));

        } else if (TextUtils.isEmpty(phoneNumber) && !isOwner) {
            mPhoneNumberLayout.setVisibility(View.VISIBLE);
            mCallPhoneIV.setImageResource(R.drawable.vcard_call_gray);
            mCallPhoneLayout.setEnabled(false);
            mSendMessageIV.setImageResource(R.drawable.vcard_message_gray);
            mSendMessageLayout.setEnabled(false);

        }
    }

    /**
     * Reuses the existing list by clearing it instead of allocating a new one. It adds one entity
     * per key in slot order, each with only its field id set.
     */
    private void initValueData(int cardType) {
        if (valueList == null) {
            valueList = new ArrayList<>();
        } else {
            valueList.clear();
        }
        int array[];
        if (cardType == 1) {
            array = mStaffKeys;
        } else {
            array = mOrgKeys;
        }
        for (int valueId : array) {
            AttachFieldEntity value = new AttachFieldEntity();
            value.setFieldId(valueId);
            valueList.add(value);
        }
    }

    /**
     * Loads the avatar with default_head_employee132 used for both of the fallback image
     * arguments. The name shown here is the text later passed to goToMore.
     */
    public void showInitDataView(String name, String avatarId) {
        new ImageRouter().displayImageWithLoadCache(mAvatarImageView, avatarId, R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
        mTitleTextView.setText(name);
    }

    /**
     * Returns true as soon as any field differs from its baseline. It checks phone, then email,
     * then IP address, then address, and stops at the first changed one.
     */
    private boolean checkEdit() {
        boolean isEdit = false;

        if (checkPhoneNumberEdit()) {
            return true;
        }
        if (checkEmailEdit()) {
            return true;
        }
        if (checkIpAddressEdit()) {
            return true;
        }
        if (checkAddressEdit()) {
            return true;
        }
        return isEdit;
    }

    /**
     * Compares the trimmed field text with the untrimmed baseline. Baseline "" with text "  "
     * counts as unchanged. Baseline "A" with text "A " counts as unchanged. Baseline "A" with text
     * "" counts as changed, because clearing a field is an edit. A baseline " A" with text "A"
     * also counts as changed.
     */
    private boolean checkAddressEdit() {
        String temp = mAddressET.getText().toString().trim();
        /** a.空   b.原来空，现在换了   c.原来不空，现在空了  */
        if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(address)) {
            return false;
        } else {
            if (!TextUtils.equals(temp, address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same rule as checkAddressEdit, applied to the IP address field and its baseline.
     */
    private boolean checkIpAddressEdit() {
        String temp = mIpAddressET.getText().toString().trim();
        /** a.空   b.原来空，现在换了   c.原来不空，现在空了  */
        if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(ipAddress)) {
            return false;
        } else {
            if (!TextUtils.equals(temp, ipAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same rule as checkAddressEdit, applied to the email field and its baseline.
     */
    private boolean checkEmailEdit() {
        String temp = mEmailET.getText().toString().trim();
        /** a.空   b.原来空，现在换了   c.原来不空，现在空了  */
        if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(email)) {
            return false;
        } else {
            if (!TextUtils.equals(temp, email)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same rule as checkAddressEdit, applied to the phone field and its baseline.
     */
    private boolean checkPhoneNumberEdit() {
        String temp = mPhoneNumberET.getText().toString().trim();
        if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            if (!TextUtils.equals(temp, phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非法字符校验
     *
     * @return
     */
    private boolean illegaleCheck() {
        // Checks the raw, untrimmed text of all four fields against company_illegal_string through
        // StringMatchUtil. The || chain stops at the first field that matches.
        String phoneNum = mPhoneNumberET.getText().toString();
        String email = mEmailET.getText().toString();
        String ipAddress = mIpAddressET.getText().toString();
        String address = mAddressET.getText().toString();
        return StringMatchUtil.isIllegalWord(this, phoneNum, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, email, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, ipAddress, getString(R.string.company_illegal_string)) ||
                StringMatchUtil.isIllegalWord(this, address, getString(R.string.company_illegal_string));
    }

    @Override
    public void showCardBaseInfoType(int aspect) {
        // When aspect is 3 the card counts as the user's own, and the top layout, bottom layout
        // and divider are hidden. Any other aspect shows them. showVcardData reads isOwner, so
        // unless this method runs first it sees the default false.
        isOwner = aspect == 3;
        if (aspect != 3) {
            mTopLayoutLL.setVisibility(View.VISIBLE);
            mBottomLayoutLL.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
        } else {
            mTopLayoutLL.setVisibility(View.GONE);
            mBottomLayoutLL.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one form only for each field that differs from its baseline. Each form carries the
     * slot's field id, the trimmed text, status 1 and the presenter's feed id. The email is
     * validated with CompanyUtil.checkEmail even when it is unchanged; on failure a prompt is
     * shown and null is returned, discarding any phone form already built. Example: on a staff
     * card where only the phone changed to "555" and the email is valid, the result is one form
     * with id 77 and value "555". If nothing changed, the list is empty.
     */
    private List<TNPAttachFieldForm> getVcard(int cardType) {
        List<TNPAttachFieldForm> saveData = new ArrayList<>();
        int array[];
        if (cardType == 1) {
            array = mStaffKeys;
        } else {
            array = mOrgKeys;
        }

        String feedId = presenter.getFeedId();
        if (checkPhoneNumberEdit()) {
            TNPAttachFieldForm phoneNumberValue = new TNPAttachFieldForm();
            phoneNumberValue.setFieldId(array[0]);
            phoneNumberValue.setFieldValue(mPhoneNumberET.getText().toString().trim());
            phoneNumberValue.setStatus(1);
            phoneNumberValue.setFeedId(feedId);
            saveData.add(phoneNumberValue);
        }

        if (!CompanyUtil.checkEmail(mEmailET.getText().toString().trim())) {
            showTextViewPrompt(getResources().getString(R.string.company_email_error));
            return null;
        } else if (checkEmailEdit()) {
            TNPAttachFieldForm emailValue = new TNPAttachFieldForm();
            emailValue.setFieldId(array[1]);
            emailValue.setFieldValue(mEmailET.getText().toString().trim());
            emailValue.setStatus(1);
            emailValue.setFeedId(feedId);
            saveData.add(emailValue);
        }

        if (checkIpAddressEdit()) {
            TNPAttachFieldForm ipAddressValue = new TNPAttachFieldForm();
            ipAddressValue.setFieldId(array[2]);
            ipAddressValue.setFieldValue(mIpAddressET.getText().toString().trim());
            ipAddressValue.setStatus(1);
            ipAddressValue.setFeedId(feedId);
            saveData.add(ipAddressValue);
        }

        if (checkAddressEdit()) {
            TNPAttachFieldForm addressValue = new TNPAttachFieldForm();
            addressValue.setFieldId(array[3]);
            addressValue.setFieldValue(mAddressET.getText().toString().trim());
            addressValue.setStatus(1);
            addressValue.setFeedId(feedId);
            saveData.add(addressValue);
        }
        return saveData;
    }

    @Override
    public void showBackDialog() {
        // The left-cancel callback finishes the activity. The right-confirm callback is empty, so
        // the activity stays open with the edits intact.
        DialogViewListener listener = new DialogViewListener() {

            @Override
            public void btnRightConfirm() {
            }

            @Override
            public void btnLeftCancel() {
                finish();
            }
        };
        mViewRouter.dialogExistTitleTwoBtnHaveCallBack(
                ComOtherLinkWayActivity.this,
                getString(R.string.choose_back),
                getString(R.string.click_save_new),
                getString(R.string.back),
                getString(R.string.stay_this),
                listener);
    }

    @Override
    public void onBackPressed() {
        // Only an org admin with aspect 3 who has changed a field is prompted; every other case
        // finishes immediately. This matches the condition under which the save button is added in
        // onCreateHeader.
        if (presenter.getAspect() == 3) {
            if (!presenter.isOrgAdmin()) {//非管理员直接退出
                finish();
            } else {//管理员,是否进行了编辑
                if (checkEdit()) {
                    showBackDialog();
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    private void hideInputMethodForPop() {
        // Shared by the header's back and save buttons, so the keyboard is dismissed before
        // navigating or saving.
        SysUtils.dismissKeyBoard(this);
    }
}
