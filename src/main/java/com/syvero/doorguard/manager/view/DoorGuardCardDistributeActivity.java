/*
 * Android screen where an administrator fills in applicant details, picks a card type and a card,
 * sets a count and, when shown, an attendance number, then submits a card-issuing request through
 * a presenter. initDataFromFront reads intent extras and asks the presenter to load data for the
 * entrance type. The presenter answers through the update and on...Selected callbacks, which fill
 * the views. The picked card type and card are stored as view tags, and getSendInput reads them
 * back. checkSend validates the form and then sends at once for a zero price, or first asks for a
 * payment way, which sets pay_mode before sendCard runs.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminCardSendInput;
import com.syvero.doorguard.manager.contract.DoorGuardCardDistributeActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardCardDistributePresenter;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class DoorGuardCardDistributeActivity extends BaseTitleActivity implements DoorGuardCardDistributeActivityContract.View {

    EditText et_send_card_attendance_id;
    TextView tv_card_send_card_type_name;
    EditText et_card_apply_community_address;
    EditText et_card_apply_num;
    TextView tv_send_card_in_date;
    private String[] submitTitle;
    EditText et_card_apply_user_name;
    TextView tv_card_apply_feed_subtitle;
    View view;
    ShapeImageView siv_card_apply_feed_avatar;
    // entrance type, also the index into submitTitle
    private int pageType = 2;
    EditText et_card_apply_user_phone;
    Button btn_card_send_submit;
    private String communityId;
    private String communityName;
    TextView tv_card_apply_feed_title;
    private String customerId;
    /**
     * Request codes saved in requestCode just before a picker is opened, so getRequestCode reports
     * which pick is pending: 100 for the card type, 200 for the card itself.
     */
    public static final int REQUESETCODE_CARD_TYPE = 100;
    public static final int REQUESETCODE_CARD = 200;
    View ll_card_send_card_type;
    private DoorGuardCardDistributeActivityContract.Presenter mPresenter;
    private String priceUnit;
    TextView tv_send_card_fee;
    TextView tv_card_send_choose_card_name;
    View rl_card_apply_feed_info;
    View ll_card_apply_num = null;
    View ll_card_send_choose_card;
    /**
     * Administrator's feed id from the intent; it is sent as the input's feedId, while mFeedId is
     * sent as the target feed.
     */
    String adminFeedId;
    /**
     * Created empty in initDataFromFront; for entrance type 1 it takes the feed fields parsed from
     * the "bean" extra, and initUIwithData reads them to decide whether feed info must be fetched.
     */
    TNPBeaconAdminApplicationDetailResult mData;
    View ll_send_card_attendance;
    /**
     * Attendance flag from the intent; "0" keeps the attendance row hidden whatever card is
     * chosen.
     */
    String mAttendance;
    View line_between_att_count;
    EditText et_send_card_count;
    String attendanceId = null;
    private DoorGuardApplyPayWayDialog payWayDialog;
    /**
     * Per-card price of the selected card type; 0 or less shows the free text, and 0 lets
     * checkSend skip the payment dialog.
     */
    int price;
    /**
     * Stays -1 until one of the two picker rows is tapped.
     */
    private int requestCode = -1;
    // 1 = offline payment, 0 = online payment
    private int pay_mode = 1;
    /**
     * Mirrors the count field whenever its text parses, so checkPrice can multiply by it.
     */
    int cardNum = 1;
    /**
     * Card type from the loaded application detail; it is exposed through getCardType and stays 0
     * when no detail is loaded.
     */
    private int currentCardType = 0;
    /**
     * Target feed and user ids, taken from the "bean" extra for entrance type 1 or from the loaded
     * detail for types 2 and 3.
     */
    private String mFeedId;
    private String mUserId;


    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), layout);
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out reports RESULT_CANCELED so the calling screen can tell nothing was
                // sent.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_door_guard_card_distribute, null);
        if (pageType == 1) {
            getHeader().setTitle(getResources().getString(R.string.dg_card_apply_detail_title_distribute));
        } else {
            getHeader().setTitle(getResources().getString(R.string.dg_card_apply_detail_title_apply));

        }
        return view;
    }

    @Override
    public void initDataFromFront() {
        // mPresenter is used a few lines below, so it must already be set through setPresenter by
        // the time this constructor returns.
        new DoorGuardCardDistributePresenter(this);
        mData = new TNPBeaconAdminApplicationDetailResult();
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityName = intent.getStringExtra("community_name");
        customerId = intent.getStringExtra("customer_id");
        mAttendance = intent.getStringExtra("administrator_is_attendance");
        adminFeedId = intent.getStringExtra("administrator_feed_id");

        submitTitle = getResources().getStringArray(R.array.dg_card_distribute_action); // 查看详情/发卡按钮显示文字
        priceUnit = getResources().getString(R.string.dg_card_apply_detail_unit);
        // A missing extra gives 0. The value also indexes submitTitle, so every entrance type used
        // needs an entry in that array.
        pageType = intent.getIntExtra("entrance_type", 0);
        // Only entrance type 1 carries a feed as JSON; its feed and user ids become the send
        // target, and its title, subtitle and avatar are kept so initUIwithData can show them
        // without a request.
        if (pageType == 1 && !TextUtils.isEmpty(intent.getStringExtra("bean"))) {
            String json = intent.getStringExtra("bean");
            TNPFeed myFeed = new Gson().fromJson(json, TNPFeed.class);
            mFeedId = myFeed.getFeedId();
            mUserId = myFeed.getUserId();
            mData.setFeedId(myFeed.getFeedId());
            mData.setTitle(myFeed.getTitle());
            mData.setSubtitle(myFeed.getSubtitle());
            mData.setAvatarId(myFeed.getAvatarId());
            mData.setUserId(myFeed.getUserId());
        }
        // Type 1 loads only the card type info. Types 2 and 3 load the stored application detail
        // first, and updateCardInfo then asks for the card type info. Type 0 loads nothing here.
        if (pageType == 1) {
            mPresenter.getCardTypeInfo();
        } else if (pageType == 2 || pageType == 3) {
            mPresenter.getCardDetailInfo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only on the first onStart, so the views, the text watcher and the default count are
        // set up once and later starts keep what was entered or loaded.
        if (et_send_card_count == null) {
            initUIwithData();
        }
    }

    @Override
    public void initUIwithData() {
        rl_card_apply_feed_info = view.findViewById(R.id.rl_top_info_layout); // 卡匣信息
        siv_card_apply_feed_avatar = (ShapeImageView) view.findViewById(R.id.siv_top_info_avatar);// 卡匣头像
        tv_card_apply_feed_title = (TextView) view.findViewById(R.id.tv_top_info_title);// 卡匣名称
        tv_card_apply_feed_subtitle = (TextView) view.findViewById(R.id.tv_top_info_subtitle);// 卡匣地址
        View ivTopInfoMore = view.findViewById(R.id.iv_top_info_more);
        ivTopInfoMore.setVisibility(View.INVISIBLE);

        et_card_apply_user_name = (EditText) view.findViewById(R.id.et_card_apply_user_name);// 申请人姓名
        et_card_apply_user_phone = (EditText) view.findViewById(R.id.et_card_apply_user_phone);// 申请人手机号

        TextView tv_card_apply_community_name = (TextView) view.findViewById(R.id.tv_card_apply_community_name);// 申请名片社区名称
        tv_card_apply_community_name.setText(communityName);
        et_card_apply_community_address = (EditText) view.findViewById(R.id.et_card_apply_community_address);// 申请名片社区地址

        ll_card_apply_num = view.findViewById(R.id.ll_card_apply_num);
        et_card_apply_num = (EditText) view.findViewById(R.id.et_card_apply_num);// 申请名片数量

        ll_card_send_card_type = view.findViewById(R.id.ll_card_send_card_type);// 发卡名片类别布局
        tv_card_send_card_type_name = (TextView) view.findViewById(R.id.tv_card_send_card_type_name);// 发卡名片类别名称

        ll_card_send_choose_card = view.findViewById(R.id.ll_card_send_choose_card);// 选择发卡名片布局
        tv_card_send_choose_card_name = (TextView) view.findViewById(R.id.tv_card_send_choose_card_name);// 选择发卡名片名称

        tv_send_card_in_date = (TextView) view.findViewById(R.id.tv_send_card_in_date);// 发卡名片时间

        ll_send_card_attendance = view.findViewById(R.id.ll_send_card_attendance);
        et_send_card_attendance_id = (EditText) view.findViewById(R.id.et_send_card_attendance_id);

        line_between_att_count = view.findViewById(R.id.line_between_att_count);
        et_send_card_count = (EditText) view.findViewById(R.id.et_send_card_count);// 发卡名片数量
        // The watcher is attached later in this method, so this default text does not update
        // cardNum or the fee.
        et_send_card_count.setText(R.string.dg_card_apply_detail_tactics_num_default);// 默认数量

        tv_send_card_fee = (TextView) view.findViewById(R.id.tv_send_card_fee);// 发卡名片资费

        btn_card_send_submit = (Button) view.findViewById(R.id.btn_card_send_submit);// 提交按钮
        // Example: entrance type 2 shows the third string of the action array.
        btn_card_send_submit.setText(submitTitle[pageType]);
        btn_card_send_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSend();
            }
        });
        ll_card_send_card_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is stored before the presenter opens the picker, so the later
                // onActivityResult can be matched to this pick.
                requestCode = REQUESETCODE_CARD_TYPE;
                mPresenter.selectCardType();
            }
        });
        ll_card_send_choose_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode = REQUESETCODE_CARD;
                mPresenter.selectCard();
            }
        });
        // Keeps cardNum and the fee text in step with every edit, including text set by
        // updateCardInfo.
        et_send_card_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strNum = s.toString();
                try {
                    // Empty or non-numeric text makes parseInt throw; the exception is only
                    // printed, so cardNum and the fee keep their last values.
                    cardNum = Integer.parseInt(strNum);
                    checkPrice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // If any of title, subtitle or avatar is missing, the whole feed is fetched again;
        // otherwise the prefilled feed is shown and its title also fills the applicant name.
        if (pageType == 1) {
            if (TextUtils.isEmpty(mData.getTitle()) || TextUtils.isEmpty(mData.getSubtitle()) || TextUtils.isEmpty(mData.getAvatarId())) {
                mPresenter.getFeedInfo();
            } else {
                tv_card_apply_feed_title.setText(mData.getTitle());
                tv_card_apply_feed_subtitle.setText(mData.getSubtitle());
                DGCommonProvider.showAvatar(mData.getFeedId(), null, mData.getAvatarId(), siv_card_apply_feed_avatar);
                et_card_apply_user_name.setText(mData.getTitle());
            }
        }


        // Only entrance type 0 shows the apply-count row, which starts at the same default as the
        // send count.
        if (pageType == 0) {
            ll_card_apply_num.setVisibility(View.VISIBLE);
            et_card_apply_num.setText(R.string.dg_card_apply_detail_tactics_num_default);
            rl_card_apply_feed_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // Keeps the name field from taking focus when the screen first appears.
        noAutoFocus(et_card_apply_user_name);
    }

    /**
     * EditText竟然会自动获取焦点
     */
    private void noAutoFocus(EditText etView) {
        // setFocusable(false) also turns off touch-mode focus and clears any focus the field
        // holds; setFocusableInTouchMode(true) then makes it focusable again, so a tap still
        // focuses it. Swapping the two calls would leave the field unable to take focus.
        etView.setFocusable(false);
        etView.setFocusableInTouchMode(true);
    }

    @Override
    public void setPresenter(DoorGuardCardDistributeActivityContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getFeedId() {
        return mFeedId;
    }

    @Override
    public String getCommunityId() {
        return communityId;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public int getCardType() {
        return currentCardType;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public TNPBeaconAdminCardSendInput getSendInput() {
        // The casts rely on tags set by onCardTypeSelected and onCardSelected; if no card type was
        // picked, the Integer unboxing throws a NullPointerException.
        int cardType = (Integer) tv_card_send_card_type_name.getTag();
        String tacticId = (String) tv_card_send_choose_card_name.getTag();
        // parseInt throws on empty or non-numeric text; checkSend checks the count before sending.
        int cardCount = Integer.parseInt(et_send_card_count.getText().toString());
        TNPDoorGuardCardholderOutput cardholderListItemResult = (TNPDoorGuardCardholderOutput) tv_send_card_in_date.getTag();
        // The period arrives as a string on the stored card type and is sent as an int, together
        // with its unit.
        int period = Integer.parseInt(cardholderListItemResult.getPeriod());
        String name = et_card_apply_user_name.getText().toString();
        String phone = et_card_apply_user_phone.getText().toString();
        String address1 = et_card_apply_community_address.getText().toString();
        String attendNo = et_send_card_attendance_id.getText().toString();

        TNPBeaconAdminCardSendInput input = new TNPBeaconAdminCardSendInput();
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        input.setFeedId(adminFeedId);
        // The customer id is only passed on for entrance type 2, and only when the intent supplied
        // one.
        if (!TextUtils.isEmpty(customerId) && pageType == 2) {
            input.setCustomerId(customerId);
        }
        input.setCardType(cardType);
        input.setTacticId(tacticId);
        input.setCommunityId(communityId);
        input.setCardCount(cardCount);
        input.setPeriod(period);
        input.setUnit(cardholderListItemResult.getUnit());
        input.setName(name);
        input.setPhone(phone);
        input.setTargetFeedId(mFeedId);
        input.setTargetUserId(mUserId);
        input.setAddress1(address1);
        // The attendance number is sent only while the row is visible, the same condition under
        // which checkSend required it.
        if (ll_send_card_attendance.getVisibility() == View.VISIBLE) {
            input.setAttendNo(attendNo);
        }
        // Set by checkSend or the payment dialog just before sendCard: 1 when the price is 0 or
        // offline is chosen, 0 for online.
        input.setPayed(pay_mode);
        MyLog.e(input);
        return input;
    }

    @Override
    public void updateFeedInfo(TNPFeed result) {
        MyLog.e("请求完名片信息：result=" + new Gson().toJson(result));
        tv_card_apply_feed_title.setText(result.getTitle());
        tv_card_apply_feed_subtitle.setText(result.getSubtitle());
        DGCommonProvider.showAvatar(result.getFeedId(), null, result.getAvatarId(), siv_card_apply_feed_avatar);
    }

    @Override
    public void updateCardInfo(TNPBeaconAdminApplicationDetailResult cardDetailInfo) {
        MyLog.e("请求完customerid对应的卡信息：customerId=" + customerId + ",cardDetail=" + new Gson().toJson(cardDetailInfo));
        // Keeps the loaded card type and target ids so getCardType and getSendInput use the stored
        // application rather than the intent.
        currentCardType = cardDetailInfo.getCardType();
        mFeedId = cardDetailInfo.getFeedId();
        mUserId = cardDetailInfo.getUserId();
        MyLog.e("feedId=" + mFeedId + ",cartType=" + getCardType());
        et_card_apply_user_name.setText(cardDetailInfo.getTitle());
        et_card_apply_user_phone.setText(cardDetailInfo.getPhone());
        // Setting this text runs the count watcher, which updates cardNum and recalculates the
        // fee.
        et_send_card_count.setText("" + cardDetailInfo.getCardCount());
        et_card_apply_community_address.setText(cardDetailInfo.getAddress());
        tv_card_apply_feed_title.setText(cardDetailInfo.getTitle());
        // If any feed field is missing, the locally known feed is used first and the presenter is
        // asked only when that lookup returns null.
        if (TextUtils.isEmpty(cardDetailInfo.getTitle()) || TextUtils.isEmpty(cardDetailInfo.getSubtitle()) || TextUtils.isEmpty(cardDetailInfo.getAvatarId())) {
            TNPFeed tnpFeed = DGCommonProvider.getFeedById(cardDetailInfo.getFeedId());
            if(tnpFeed != null) {
                updateFeedInfo(tnpFeed);
            } else {
                mPresenter.getFeedInfo();
            }
        } else {
            tv_card_apply_feed_title.setText(cardDetailInfo.getTitle());
            tv_card_apply_feed_subtitle.setText(cardDetailInfo.getSubtitle());
            DGCommonProvider.showAvatar(cardDetailInfo.getFeedId(), null, cardDetailInfo.getAvatarId(), siv_card_apply_feed_avatar);
        }
        // The card type info is requested only after the detail has filled the form, so types 2
        // and 3 load in that order.
        mPresenter.getCardTypeInfo();
    }

    @Override
    public void onCardTypeSelected(TNPDoorGuardCardholderOutput selectCardType) {
        tv_card_send_card_type_name.setText(selectCardType.getTitle());
        // The tag holds the type code as an Integer for getSendInput, and the in-date tag below
        // holds the whole item for its period and unit.
        tv_card_send_card_type_name.setTag(Integer.valueOf(selectCardType.getCode()));
        price = selectCardType.getPrice();
        checkPrice();
        String date = selectCardType.getPeriod() + DataUtil.getUnit(selectCardType.getUnit());
        tv_send_card_in_date.setText(date);
        tv_send_card_in_date.setTag(selectCardType);
    }

    @Override
    public void onCardSelected(TNPDoorGuardTacticsOutput selectCard) {
        if (selectCard != null) {
            tv_card_send_choose_card_name.setText(selectCard.getName());
            tv_card_send_choose_card_name.setTag(selectCard.getTacticId());
            // The attendance row appears only when the administrator's flag is not "0" and the
            // card allows attendance (canAttend not 0).
            if (mAttendance.equals("0") || selectCard.getCanAttend() == 0) {
                ll_send_card_attendance.setVisibility(View.GONE);
                line_between_att_count.setVisibility(View.GONE);
            } else {
                ll_send_card_attendance.setVisibility(View.VISIBLE);
                line_between_att_count.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkPrice() {
        // Example: price 50 and cardNum 3 show "150" followed by priceUnit; a price of 0 shows the
        // free text whatever the count.
        if (price <= 0) {
            tv_send_card_fee.setText(R.string.dg_card_apply_detail_free);
        } else {
            String allFee = price * cardNum + priceUnit;
            tv_send_card_fee.setText(allFee);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the presenter as they are; requestCode lets it tell which picker
        // returned.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 检查发卡数据
     */
    private void checkSend() {
        // Checks run in order and stop at the first failure, each showing its own prompt: name,
        // phone present, phone format, apply count for type 0, card type, then card.
        if (TextUtils.isEmpty(et_card_apply_user_name.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_name_alert);
        } else if (TextUtils.isEmpty(et_card_apply_user_phone.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_phone_alert);
        } else if (!DataUtil.checkCellphone(et_card_apply_user_phone.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_phone_error);
        } else if (pageType == 0 && TextUtils.isEmpty(et_card_apply_num.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_num_alert);
        } else if (TextUtils.isEmpty(tv_card_send_card_type_name.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_type_alert);
        } else if (TextUtils.isEmpty(tv_card_send_choose_card_name.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_alert);
        } else {
            // The attendance number is required only while its row is visible; once trimmed it
            // must not be empty and must be at most 8 characters.
            if (ll_send_card_attendance.getVisibility() == View.VISIBLE) {
                attendanceId = et_send_card_attendance_id.getText().toString().trim();
                if (TextUtils.isEmpty(attendanceId)) {
                    ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_attend_num_input);
                    return;
                } else if (attendanceId.length() == 0 || attendanceId.length() > 8) {
                    ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_attend_num_alert);
                    return;
                }
            }
            // An empty count fails here because parseInt would throw.
            if (TextUtils.isEmpty(et_send_card_count.getText().toString())) {
                ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_num_alert);
            } else {
                try {
                    // The count is parsed again here rather than trusting cardNum, since the
                    // watcher keeps the old value when the text does not parse.
                    cardNum = Integer.parseInt(et_send_card_count.getText().toString());
                    // The count must lie within the min and max integer resources, both inclusive;
                    // each bound failure shows its value in the prompt.
                    int applyCardNumMin = getResources().getInteger(R.integer.apply_card_num_min);
                    int applyCardNumMax = getResources().getInteger(R.integer.apply_card_num_max);
                    if (cardNum < applyCardNumMin) {
                        ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.dg_card_apply_detail_tactics_num_min_alert),
                                applyCardNumMin));
                        return;
                    } else if (cardNum > applyCardNumMax) {
                        ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.dg_card_apply_detail_tactics_num_max_alert),
                                applyCardNumMax));
                        return;
                    } else {
                        checkPrice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_num_error);
                    return;
                }
                // A zero price sends at once as offline payment without asking for a payment way.
                if (price == 0) {
                    pay_mode = 1;
                    mPresenter.sendCard();
                } else {
                    // The dialog is created once and reused, and each of its callbacks sets
                    // pay_mode before calling sendCard, because getSendInput reads pay_mode.
                    if (payWayDialog == null) {
                        payWayDialog = new DoorGuardApplyPayWayDialog(this, new DoorGuardApplyPayWayDialog.IPayWay() {
                            @Override
                            public void doOnLinePay() {
                                pay_mode = 0;
                                mPresenter.sendCard();
                            }

                            @Override
                            public void doOutLinePay() {
                                pay_mode = 1;
                                mPresenter.sendCard();
                            }
                        });
                    }
                    payWayDialog.show();
                }
            }
        }
    }
}
