/*
 * Shows one pending door-card application to an administrator and lets them either issue cards for
 * it or reject it. initDataFromFront hands the intent's ids to the presenter and asks it to load
 * the application, which comes back through setUIData to prefill the form and request the
 * applicant's feed header for showAvatarUI. Card type and tactic are picked in other screens and
 * come back through onActivityResult, which keeps the chosen objects as view tags that cardSend
 * later reads. price and cardNum are shared by the count watcher, the card-type result and
 * validation to keep the fee text current. Sending or rejecting disables both buttons until the
 * presenter calls setViewClickable.
 */
package com.syvero.doorguard.manager.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.bean.TNPDoorGuardTacticsOutput;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationDetailResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminApplicationSearchItemResult;
import com.syvero.doorguard.manager.contract.DoorGuardCardApplyDisposeActivityContract;
import com.syvero.doorguard.manager.presenter.DoorGuardCardApplyDetailActivityPresenter;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

public class DoorGuardCardApplyDisposeActivity extends BaseTitleActivity implements DoorGuardCardApplyDisposeActivityContract.View {

    View view;
    ShapeImageView siv;
    TextView tv_feedName;
    TextView tv_feedInfo;

    EditText ed_name;
    EditText ed_telNum;
    EditText ed_buildNum;
    LinearLayout rl_card_type;
    LinearLayout rl_choose_card;
    TextView tv_doorguard_card_type;
    TextView tv_doorguard_card;
    LinearLayout ll_attendance;
    View ll_line_attendance;
    EditText et_attendance_id;
    TextView ed_indate;
    EditText ed_cardNum;
    TextView ed_allFee;

    private DoorGuardCardApplyDisposeActivityContract.Presenter mPresenter;
    private DoorGuardApplyPayWayDialog payWayDialog;
    TextView tv_refuse;
    TextView tv_sure;
    private String communityId;
    private String communityName;
    private String customerId;
    private String adminFeedId;//格子铺管理者feedid
    private int entranceType;//申请表类型
    String  attendance;//是否可以格子铺考勤
    /**
     * Parsed from the "bean" extra; only its tactic id is passed on, to the presenter.
     */
    private TNPBeaconAdminApplicationSearchItemResult exData = null;
    /**
     * Kept from setUIData so cardSend can take the target feed and user ids from it.
     */
    TNPBeaconAdminApplicationDetailResult data;
//上传到服务器的数据参数
    private String attendNo = null;//考勤编号
    /**
     * Written by the count watcher, setCardNum and showPayWay; the fee shown is price times this
     * value.
     */
    int cardNum; //门禁卡数量
    /**
     * Zero until a card type is picked; zero or less is shown as free, and exactly zero skips the
     * pay-way dialog.
     */
    int price;//门禁卡的价格

    @Override
    public Header onCreateHeader(RelativeLayout view) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), view);
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_CANCELED so the launching screen sees that no decision was sent.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent and kept in the field because every later findViewById goes
        // through it.
        view = getLayoutInflater().inflate(R.layout.activity_dg_card_apply_detail, null);
        getHeader().setTitle(getContext().getResources().getString(R.string.dg_apply_form));
        return view;
    }

    @Override
    public void initDataFromFront() {
        mPresenter = new DoorGuardCardApplyDetailActivityPresenter(this);
        Intent intent = getIntent();
        communityId = intent.getStringExtra("community_id");
        communityName = intent.getStringExtra("community_name");
        customerId= intent.getStringExtra("customer_id");
        adminFeedId=intent.getStringExtra("feed_id");
        // A missing extra defaults to 4, the card form; setUIData fills the form only for 4 and 6.
        entranceType=intent.getIntExtra("entrance_type",4);
        attendance=intent.getStringExtra("administrator_is_attendance");
        String info = intent.getStringExtra("bean");
        if (!TextUtils.isEmpty(info)){
            exData = JsonConversionUtil.fromJson(info, TNPBeaconAdminApplicationSearchItemResult.class);
            // The tactic id is passed on only when a list item came in as JSON.
            mPresenter.setTacticId(exData.getTacticId());
        }
        mPresenter.setCommunityId(communityId);
        mPresenter.setCustomerId(customerId);
        // The data request comes last, after the community and customer ids are set on the
        // presenter.
        mPresenter.getNetData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initDataForActivity() {
        siv = (ShapeImageView) view.findViewById(R.id.siv_top_info_avatar);
        tv_feedName = (TextView) view.findViewById(R.id.tv_top_info_title);
        tv_feedInfo = (TextView) view.findViewById(R.id.tv_top_info_subtitle);
        // Hides the header's "more" icon.
        view.findViewById(R.id.iv_top_info_more).setVisibility(View.INVISIBLE);
        TextView tv_communityName = (TextView) view.findViewById(R.id.tv_card_apply_community_name);
        tv_communityName.setText(communityName);
        ed_name = (EditText) view.findViewById(R.id.et_card_apply_user_name);
        ed_telNum = (EditText) view.findViewById(R.id.et_card_apply_user_phone);
        ed_buildNum = (EditText) view.findViewById(R.id.et_card_apply_community_address);
        rl_card_type = (LinearLayout) view.findViewById(R.id.ll_card_send_card_type);
        rl_choose_card = (LinearLayout) view.findViewById(R.id.ll_card_send_choose_card);
        tv_doorguard_card_type = (TextView) view.findViewById(R.id.tv_card_send_card_type_name);
        tv_doorguard_card = (TextView) view.findViewById(R.id.tv_card_send_choose_card_name);
        ll_line_attendance = view.findViewById(R.id.line_between_att_count);
        ll_attendance = (LinearLayout) view.findViewById(R.id.ll_send_card_attendance);
        et_attendance_id = (EditText) view.findViewById(R.id.et_send_card_attendance_id);
        ed_indate = (TextView) view.findViewById(R.id.tv_send_card_in_date);
        ed_cardNum = (EditText) view.findViewById(R.id.et_send_card_count);
        ed_allFee = (TextView) view.findViewById(R.id.tv_send_card_fee);
        tv_refuse = (TextView) view.findViewById(R.id.tv_refuse);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        rl_card_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DoorGuardCardTypeManageActivity.class);
                intent.putExtra("community_id", communityId);
                intent.putExtra("result_mode", true);
                // Request code 102 is matched in onActivityResult and routed to
                // showCardTypeInfoUI.
                startActivityForResult(intent, 102);
            }
        });

        rl_choose_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DoorGuardTacticsListActivity.class);
                intent.putExtra("community_id", communityId);
                intent.putExtra("result_mode", 1);
                // Request code 103 is matched in onActivityResult and routed to showTacticsInfoUI.
                startActivityForResult(intent, 103);
            }
        });

        ed_cardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recalculates the fee on every edit. With price 20, typing "3" gives "60"
                // followed by the unit string. Empty or non-numeric text throws in parseInt, which
                // is caught, so cardNum and the fee text keep their previous values.
                String strNum = editable.toString();
                try {
                    cardNum = Integer.parseInt(strNum);
                    if (price <= 0) {
                        ed_allFee.setText(getContext().getResources().getString(R.string.dg_card_apply_detail_free));
                    } else {
                        String allFee = (price * cardNum) + getContext().getResources().getString(R.string.dg_card_apply_detail_unit);
                        ed_allFee.setText(allFee);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReject();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayWay();
            }
        });
    }

    @Override
    public void setUIData(TNPBeaconAdminApplicationDetailResult data) {
        this.data = data;//设置全局data数据，提交用
        mPresenter.obtainFeedInfo(data);
        // Type 4 takes the count and total price from the server. Type 6 fixes the count at 1 and
        // leaves the fee text as it was. Any other type only stores data and requests the feed
        // info.
        if (entranceType == 4) {//门禁卡
            ed_name.setText(data.getName());
            ed_telNum.setText(data.getPhone());
            tv_doorguard_card_type.setText(data.getCardTypeName());
            ed_buildNum.setText(data.getAddress());
            ed_cardNum.setText(data.getCardCount() + "");
            ed_allFee.setText(data.getTotalPrice());
            setCardNum(data.getCardCount());
        } else if (entranceType == 6) {//格子铺
            ed_name.setText(data.getName());
            ed_telNum.setText(data.getPhone());
            tv_doorguard_card_type.setText(data.getCardTypeName());
            ed_buildNum.setText(data.getAddress());
            ed_cardNum.setText("1");
            setCardNum(1);
        }
    }

    @Override
    public void setCardNum(int cardCount) {
        cardNum = cardCount;
    }

    @Override
    public void setViewClickable() {
        // Re-enables the two buttons that cardSend and sendReject disable.
        tv_refuse.setClickable(true);
        tv_sure.setClickable(true);
    }

    @Override
    public void showAvatarUI(TNPFeed result) {
        tv_feedName.setText(result.getTitle());
        tv_feedInfo.setText(result.getSubtitle());
        DGCommonProvider.showAvatar(result.getFeedId(), null, result.getAvatarId(), siv);
    }

    private void showPayWay() {
        // Checks name, phone, card type, tactic and count in that order. The first empty one shows
        // its toast and stops the flow.
        if (TextUtils.isEmpty(ed_name.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_name_alert);
            return;
        }
        if (TextUtils.isEmpty(ed_telNum.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_phone_alert);
            return;
        }
        if (TextUtils.isEmpty(tv_doorguard_card_type.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_type_alert);
            return;
        }
        if (TextUtils.isEmpty(tv_doorguard_card.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_alert);
            return;
        }
        if (TextUtils.isEmpty(ed_cardNum.getText().toString())) {
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_num_alert);
            return;
        }
        try {
            // Parsing and writing the number back normalises the field, so "007" becomes "7". The
            // allowed range comes from integer resources. Text that cannot be parsed resets the
            // field to "0" and shows the count prompt.
            cardNum = Integer.parseInt(ed_cardNum.getText().toString());
            ed_cardNum.setText(cardNum+"");
            int applyCardNumMin=getResources().getInteger(R.integer.apply_card_num_min);
            int applyCardNumMax=getResources().getInteger(R.integer.apply_card_num_max);
            if (cardNum < applyCardNumMin) {
                ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.dg_card_apply_detail_tactics_num_min_alert),applyCardNumMin));
                return;
            }
            if (cardNum > applyCardNumMax) {
                ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.dg_card_apply_detail_tactics_num_max_alert),applyCardNumMax));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ed_cardNum.setText("0");
            ToastUtil.showTextViewPrompt(R.string.dg_card_apply_detail_tactics_num_alert);
            return;
        }

        // The attendance number is required only while showTacticsInfoUI has made its row visible.
        // It is trimmed and must be at most 8 characters.
        if (ll_attendance.getVisibility() == View.VISIBLE) {
            attendNo = et_attendance_id.getText().toString().trim();
            if (TextUtils.isEmpty(attendNo)) {
                ToastUtil.showTextViewPrompt(getContext().getResources().getString(R.string.dg_card_apply_detail_attend_num_input));
                return;
            }

            if (attendNo.length() > 8) {
                ToastUtil.showTextViewPrompt(getContext().getResources().getString(R.string.dg_card_apply_detail_attend_num_alert));
                return;
            }
        }

        // A zero price sends at once with pay code 1, the same code as the offline choice.
        // Otherwise the dialog is built once and reused: online payment sends 0, offline sends 1.
        if (price == 0) {//0元 免费
            cardSend(1);
        } else {
            if (payWayDialog == null) {
                payWayDialog = new DoorGuardApplyPayWayDialog(this, new DoorGuardApplyPayWayDialog.IPayWay() {
                    @Override
                    public void doOnLinePay() {
                        cardSend(0);
                    }

                    @Override
                    public void doOutLinePay() {
                        cardSend(1);
                    }
                });
            }
            payWayDialog.show();
        }
    }

    private void cardSend(int pay) {
        tv_refuse.setClickable(false);
        tv_sure.setClickable(false);
        // These tags are the ones set by showCardTypeInfoUI and showTacticsInfoUI: an Integer
        // code, a tactic id String and the whole card type object.
        int cardType = (int) tv_doorguard_card_type.getTag();
        String tacticId = (String) tv_doorguard_card.getTag();
        int cardCount = Integer.parseInt(ed_cardNum.getText().toString());
        TNPDoorGuardCardholderOutput cardholderListItemResult = (TNPDoorGuardCardholderOutput) ed_indate.getTag();
        // The validity period is parsed from the card type object's period string.
        int period = Integer.parseInt(cardholderListItemResult.getPeriod());
        String name = ed_name.getText().toString();
        String phone = ed_telNum.getText().toString();
        String targetFeedId = data.getFeedId();
        String targetUserId = data.getUserId();
        String address1 = ed_buildNum.getText().toString();
        String address2 = "";
        String address3 = "";
        // The customer id is sent blank for the type 6 form. The second and third address lines
        // are always empty.
        mPresenter.sendAdminCardSend(adminFeedId, entranceType == 6 ? "" : customerId, cardType, tacticId, cardCount, cardholderListItemResult, period, name, phone, targetFeedId, targetUserId, address1, address2, address3, attendNo, pay);
    }

    private void sendReject() {
        // Both buttons stay disabled until the presenter calls setViewClickable.
        tv_refuse.setClickable(false);
        tv_sure.setClickable(false);
        mPresenter.sendAdminApplicationReject(customerId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results without a "bean" extra, so an earlier selection
        // stays in place.
        if (resultCode == Activity.RESULT_OK && null != data && data.getSerializableExtra("bean") != null) {
            if (requestCode == 102) {
                TNPDoorGuardCardholderOutput itemResult = (TNPDoorGuardCardholderOutput) data.getSerializableExtra("bean");
                showCardTypeInfoUI(itemResult);
            } else if (requestCode == 103) {
                TNPDoorGuardTacticsOutput item = (TNPDoorGuardTacticsOutput) data.getSerializableExtra("bean");
                showTacticsInfoUI(item);
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 展示ui类型选择
     *
     * @param itemResult
     */
    @Override
    public void showCardTypeInfoUI(TNPDoorGuardCardholderOutput itemResult) {
        tv_doorguard_card_type.setText(itemResult.getTitle());
        // The code is stored as an Integer so cardSend can unbox it with an int cast.
        tv_doorguard_card_type.setTag(Integer.valueOf(itemResult.getCode()));
        price = itemResult.getPrice();
        // Recalculates the fee with the current count. For example, price 15 and cardNum 2 give
        // "30" followed by the unit string.
        if (price <= 0) {
            ed_allFee.setText(R.string.dg_card_apply_detail_free);
        } else {
            String allFee = (price * cardNum) + getContext().getResources().getString(R.string.dg_card_apply_detail_unit);
            ed_allFee.setText(allFee);
        }
        // The validity text is the period followed by the unit label that DataUtil derives from
        // the unit code.
        String date = itemResult.getPeriod() + DataUtil.getUnit(itemResult.getUnit());
        ed_indate.setText(date);
        // The whole object is kept so cardSend can send it together with its period.
        ed_indate.setTag(itemResult);
    }

    /**
     * 展示策略选择
     *
     * @param itemResult
     */
    @Override
    public void showTacticsInfoUI(TNPDoorGuardTacticsOutput itemResult) {
        tv_doorguard_card.setText(itemResult.getName());
        tv_doorguard_card.setTag(itemResult.getTacticId());
        // The attendance row is changed only when the administrator attendance extra is present
        // and not 0. In that case a tactic whose canAttend is 0 hides it and any other value shows
        // it. Otherwise its visibility is left as it was.
        if (!TextUtils.isEmpty(attendance)&&Integer.valueOf(attendance)!=0) {
            if (itemResult.getCanAttend() == 0) {
                ll_line_attendance.setVisibility(View.GONE);
                ll_attendance.setVisibility(View.GONE);
            } else {
                ll_line_attendance.setVisibility(View.VISIBLE);
                ll_attendance.setVisibility(View.VISIBLE);
            }
        }

    }
}
