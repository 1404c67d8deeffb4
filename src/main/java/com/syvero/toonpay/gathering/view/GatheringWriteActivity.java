/*
 * Screen where the user types an amount for each chosen group member and then confirms the
 * collection. The chosen-member list from the intent fills hashMap (member feed id to amount
 * string) and totalAmount, and then one GatheringWriteView row is built per member. Each row
 * reports edits back through onAfterTextClick, which keeps the map and the running total in step.
 * The confirm button checks limits before handing the map and list to the presenter, and the clear
 * link empties both the map and the total. The presenter is created in initDataFromFront and must
 * exist before either click runs.
 */
package com.syvero.toonpay.gathering.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.contract.GatheringWriteContract;
import com.syvero.toonpay.gathering.contract.OnAfterTextClickListener;
import com.syvero.toonpay.gathering.presenter.GatheringWritePresenter;
import com.syvero.toonpay.gathering.utils.GatheringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class GatheringWriteActivity extends BaseTitleActivity implements GatheringWriteContract.View, OnAfterTextClickListener {
    private View rootView;
    /**
     * Member feed id to the amount text entered for that member; after an edit, onAfterTextClick
     * keeps only amounts above zero.
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Running sum of the map's amounts, moved by the difference on each edit rather than summed
     * again.
     */
    private double totalAmount = 0;
    private LinearLayout groupLl;
    private List<GatheringChoiceBean> choiceBeanList;
    private GatheringWriteContract.Presenter mPresenter;
    private TextView clearTv;
    private TextView totalAmountTv;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(getResources().getString(R.string.gathering_write_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total is checked first: anything over 500 stops here, before any single
                // amount is looked at.
                if (totalAmount > 500) {
                    ToastUtil.showTextViewPrompt(R.string.gathering_write_total_out_of_range);
                } else {
                    if (hashMap != null) {
                        boolean mark = true;
                        // Every entry is checked even after one fails, so the too-large prompt can
                        // appear once per member over 200; text that does not parse blocks the
                        // confirm without a prompt.
                        for (String feedId : hashMap.keySet()) {
                            String value = hashMap.get(feedId);
                            try {
                                if (Double.parseDouble(value) > 200) {
                                    //非法格式Exception捕获
                                    ToastUtil.showTextViewPrompt(R.string.gathering_avarage_amount_too_large);
                                    mark = false;
                                }
                            } catch (Exception e) {
                                mark = false;
                            }
                        }
                        if (!mark) {
                            return;
                        }
                    }
                    // Reached only when the total is at most 500 and each amount parses and is at
                    // most 200, e.g. 150 and 180 give 330 and pass.
                    mPresenter.onConfirmClick(hashMap, choiceBeanList);
                }

            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_gathering_write, null);
        groupLl = (LinearLayout) rootView.findViewById(R.id.ll_group);
        clearTv = (TextView) rootView.findViewById(R.id.tv_clear);
        totalAmountTv = (TextView) rootView.findViewById(R.id.tv_total_amount);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Map and total are reset together so the difference arithmetic in
                // onAfterTextClick starts again from zero; the presenter gets the list to reset
                // the rows.
                hashMap.clear();
                mPresenter.clearClick(choiceBeanList);
                totalAmount = 0;
                totalAmountTv.setText(getString(R.string.gathering_write_total, "0.00"));
                clearTv.setTextColor(getResources().getColor(R.color.c27));
                hideSoftKeyboard(view);

            }
        });
        // Clear starts disabled; onAfterTextClick enables it once the total becomes non-zero.
        clearTv.setClickable(false);
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput would open a hidden keyboard, so it is only called when isSoftShowing
        // reports the keyboard visible.
        if (isSoftShowing()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //判断键盘是否显示
    private boolean isSoftShowing() {
        //获取当前屏幕的高度
        int screenHeight = this.getWindow().getDecorView().getHeight();

        //当前窗口的不包括边框的可见区域
        Rect rect = new Rect();
        // The visible frame's bottom moves up when the keyboard covers part of the window.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //获取底部手机软件的高度
        int softButtonsBarHeight = getSoftButtonsBarHeight();

        // Showing means the decor height, minus the visible bottom, minus the navigation bar
        // height, is non-zero; e.g. 1920 - 1200 - 0 = 720, so the keyboard counts as shown.
        return screenHeight - rect.bottom - softButtonsBarHeight != 0;
    }

    /**
     * 获取底部手机软件的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // getMetrics leaves out the system bar while getRealMetrics covers the whole display, so
        // the gap is the bar height, e.g. 2160 - 2040 = 120; getRealMetrics needs API 17, hence
        // the annotation.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GatheringWritePresenter(this);

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The caller must put the chosen members under this key; updateListView walks the list
        // without a null check.
        choiceBeanList = (List<GatheringChoiceBean>) getIntent().getSerializableExtra("gatheringChoice");
        updateHashMap(choiceBeanList);
        updateListView(choiceBeanList);
    }

    /**
     * Amounts already stored on the beans go into the map and total before any edit, so confirm
     * and clear see them too.
     */
    private void updateHashMap(List<GatheringChoiceBean> choiceBeanList) {
        if (choiceBeanList != null && !choiceBeanList.isEmpty()) {
            for (int i = 0; i < choiceBeanList.size(); i++) {
                if (!TextUtils.isEmpty(choiceBeanList.get(i).getMoney())) {
                    hashMap.put(choiceBeanList.get(i).getFeed().getFeedId(), choiceBeanList.get(i).getMoney());
                    totalAmount += Double.parseDouble(choiceBeanList.get(i).getMoney());
                }
            }
        }
        totalAmountTv.setText(String.valueOf(totalAmount));
    }

    @Override
    public void updateListView(List<GatheringChoiceBean> choiceBeanList) {
        groupLl.removeAllViews();
        // Each row gets its position, which onAfterTextClick uses to find the member's feed id;
        // only the last row is told to draw the long divider.
        for (int i = 0; i < choiceBeanList.size(); i++) {
            boolean isLast = false;
            if (i == choiceBeanList.size() - 1) {
                isLast = true;
            }
            GatheringWriteView writeView = new GatheringWriteView(getContext(), choiceBeanList.get(i), i, this, isLast);
            groupLl.addView(writeView.createNewItem());
        }

    }

    @Override
    public void onAfterTextClick(int index, String etText) {
        // The old amount comes from the map and the new one from the text, and the total moves by
        // new minus old; e.g. total 30 with this member at 10, typing 25 gives 30 + 25 - 10 = 45.
        String key = choiceBeanList.get(index).getFeed().getFeedId();
        double oriAmount = 0;
        double curAmount = 0;

        if (hashMap.containsKey(key) && !TextUtils.isEmpty(hashMap.get(key))) {
            oriAmount = Double.parseDouble(hashMap.get(key));
        }

        if (!TextUtils.isEmpty(etText)) {
            curAmount = Double.parseDouble(etText);
        }

        // Empty or zero text drops the member's key, so confirm never sees a zero entry for a
        // cleared row.
        if (etText != null && curAmount > 0) {
            hashMap.put(key, etText);
        } else {
            hashMap.remove(key);
        }

        totalAmount += curAmount - oriAmount;

        DecimalFormat df = GatheringUtils.getIntance().getDecimalFormatWithTwoNumAfterPoint();
        // At exactly zero the clear link is greyed and disabled; any other total is shown with two
        // decimals and enables it.
        if (totalAmount == 0) {
            totalAmountTv.setText(getString(R.string.gathering_write_total, "0.00"));
            clearTv.setClickable(false);
            clearTv.setTextColor(getResources().getColor(R.color.c27));
        } else {
            totalAmountTv.setText(getString(R.string.gathering_write_total, df.format(totalAmount)));
            clearTv.setClickable(true);
            clearTv.setTextColor(getResources().getColor(R.color.c1));
        }
    }

    @Override
    public void setPresenter(GatheringWriteContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release what it holds and drops the reference when the screen
            // goes away.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
