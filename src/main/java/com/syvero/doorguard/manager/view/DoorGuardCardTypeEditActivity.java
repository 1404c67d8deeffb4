/*
 * Edits a card type's period and price, starting from the serialized bean passed in the intent.
 * initDataFromFront copies the bean's title, price, period and unit into fields, and initUI writes
 * them into the views. The header's save button runs sendNetData, which checks the period against
 * a range chosen by the card code before handing the edit to the presenter. The presenter reports
 * back through onSendDataSuccess, which returns RESULT_OK and closes, or onSendDataFail, which
 * turns saving back on.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.bean.TNPDoorGuardCardholderOutput;
import com.syvero.doorguard.manager.contract.DoorGuardCardHolderClassifyManagerDetailContract;
import com.syvero.doorguard.manager.presenter.DoorGuardCardHolderClassifyManagerDetailPresenter;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

public class DoorGuardCardTypeEditActivity extends BaseTitleActivity implements DoorGuardCardHolderClassifyManagerDetailContract.View {

    private View contentView;
    private TextView tv_name;
    private TextView tv_unit;
    private EditText ed_time;
    private EditText ed_price;
    private DoorGuardCardHolderClassifyManagerDetailContract.Presenter mPresenter;

    private TNPDoorGuardCardholderOutput bean;
    private String name;
    private int price;
    private String time;
    private String unit;


    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getApplicationContext(), rootView);
        builder.setTitle("卡设置");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports a cancel, so a caller that reloads only on RESULT_OK keeps its
                // list.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        builder.setRightButton(
                "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendNetData();
                    }
                }
        );
        return builder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and wired here, which is why setPresenter below is left empty.
        mPresenter = new DoorGuardCardHolderClassifyManagerDetailPresenter();
        mPresenter.setView(this);
    }

    @Override
    public View onCreateContentView() {
        contentView = getLayoutInflater().inflate(R.layout.activity_door_guard_card_type_detail, null);
        initUI(contentView);
        return contentView;
    }

    private void initUI(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        ed_time = (EditText) view.findViewById(R.id.ed_time);
        ed_price = (EditText) view.findViewById(R.id.ed_price);
        // Relies on initDataFromFront having filled these fields first; the period must not be
        // null because its length places the cursor.
        tv_name.setText(name);
        tv_unit.setText(unit);
        ed_time.setText(time);
        // Cursors are placed at the end of each prefilled value.
        ed_time.setSelection(time.length());
        ed_price.setText(price + "");
        ed_price.setSelection(ed_price.length());
    }

    @Override
    public void initDataFromFront() {
        bean = (TNPDoorGuardCardholderOutput) getIntent().getSerializableExtra("bean");
        name = bean.getTitle();
        price = bean.getPrice();
        time = bean.getPeriod();
        // The bean's unit code is turned into the text shown next to the inputs and in the range
        // message.
        unit = DataUtil.getUnit(bean.getUnit());
    }

    private void sendNetData() {
        int code = bean.getCode();
        String strTime = ed_time.getText().toString().trim();
        // An empty field is treated as 0 and that 0 is written back into the view.
        if (TextUtils.isEmpty(strTime)) {
            strTime = "0";
            ed_time.setText(strTime);
        }
        int time;
        try {
            time = Integer.parseInt(strTime);
        } catch (NumberFormatException e) {
            time = 0;
        }
        String strPrice = ed_price.getText().toString().trim();
        if (TextUtils.isEmpty(strPrice)) {
            strPrice = "0";
            ed_price.setText(strPrice);
        }
        int price;
        try {
            price = Integer.parseInt(strPrice);
        } catch (NumberFormatException e) {
            // A price that does not parse also sets the period to 0, so the range check below
            // rejects the save and shows the limits message.
            price = 0;
            time = 0;
        }
        int limit_min = 1;
        int limit_max = 24;
        // maximum period depends on the card type code
        switch (code) {
            case 0:
                limit_max = 70;
                break;
            case 1:
                limit_max = 70;
                break;
            case 2:
                limit_max = 24;
                break;
            case 3:
                limit_max = 70;
                break;
            case 4:
                limit_max = 24;
                break;
            default:
                break;
        }
        if (time < limit_min || time > limit_max) {
            String str = "最大时效：" + limit_max + unit
                    + "最小时效：" + limit_min + unit;
            ToastUtil.showTextViewPrompt(str);
        } else {
            // Saving is disabled while the request runs; onSendDataFail makes it clickable again.
            getHeader().getRightButton().setClickable(false);
            // The period sent is parsed again from the field text, while the price is the value
            // parsed above.
            mPresenter.sendNetData(bean, Integer.parseInt(ed_time.getText().toString()), price);
        }

    }

    @Override
    public void setPresenter(DoorGuardCardHolderClassifyManagerDetailContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    @Override
    public void onSendDataSuccess() {
        ToastUtil.showTextViewPrompt("修改成功");
        // RESULT_OK tells the card type list to reload.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSendDataFail() {
        getHeader().getRightButton().setClickable(true);
        ToastUtil.showTextViewPrompt("编辑卡类型失败");
    }

}
