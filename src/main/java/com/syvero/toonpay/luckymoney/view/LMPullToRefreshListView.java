/*
 * Pull-to-refresh list that carries a fixed header row with a title, a total amount and a year
 * label. Tapping the year label or its arrow opens a date wheel seeded with the current selection.
 * When the wheel returns a year different from curYear, every registered
 * ILuckListYearChangeWatcher gets it, and the label is then updated. curYear and the watcher list
 * are the state shared between the click path and the wheel callback.
 */
package com.syvero.toonpay.luckymoney.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toonpay.R;
import com.syvero.toonpay.luckymoney.interfaces.ILuckListYearChangeWatcher;
import com.syvero.toonpay.luckymoney.view.datecheck.IWheelDataChangeCallback;
import com.syvero.toonpay.luckymoney.view.datecheck.MuDateCheckListener;
import com.solvotec.logger.log.ToonLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  拉取刷新ListView控件  头部为选年份，及金额统计显示
 */
public class LMPullToRefreshListView extends PullToRefreshListView implements View.OnClickListener{

    private final static String TAG = LMPullToRefreshListView.class.getSimpleName();
    private View headView;
    private TextView tvLuckMoneyTitle;
    private TextView tvTotalAmount;
    private TextView tvYear;
    private ImageView ivArrow;
    /**
     * Last year returned by the wheel. It is null until the first pick, and it both seeds the
     * wheel and suppresses repeat notifications.
     */
    private String curYear;
    private List<ILuckListYearChangeWatcher> yearSelectWatchers; //对外回调，通知年份选择变动

    /**
     * Delegates with defStyle 0, so the header is built only in the three-argument constructor.
     */
    public LMPullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        ToonLog.log_d(TAG,"构造方法0");
    }

    public LMPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ToonLog.log_d(TAG,"构造方法2");
        // Inflated without a parent, so layout params have to be set by hand before the header
        // goes into the ListView.
        headView = View.inflate(getContext(), R.layout.activity_luck_money_receive_send_list_head, null);
        tvLuckMoneyTitle = (TextView) headView.findViewById(R.id.tv_luckmoney_title);
        tvTotalAmount = (TextView) headView.findViewById(R.id.tv_total_amount);
        tvYear = (TextView) headView.findViewById(R.id.year_tv);
        ivArrow = (ImageView) headView.findViewById(R.id.bottom_arrow);
        tvYear.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        // Passing false makes the header row not selectable as a list item.
        getRefreshableView().addHeaderView(headView, null, false);
        yearSelectWatchers= new ArrayList<>();
    }

    public LMPullToRefreshListView(Context context) {
        this(context, null);
        ToonLog.log_d(TAG,"构造方法1");
    }

    /**
     * 设置listview顶栏信息
     * @param headerTitle
     * @param headerAmount
     * @param headerYear
     */
    public void setHeaderInfo(String headerTitle, String headerAmount,String headerYear) {
        ToonLog.log_d(TAG,"setHeaderInfo...");
        // Empty or null arguments leave the header's previous text in place, so callers can update
        // a single field.
        if (!TextUtils.isEmpty(headerTitle)) {
            tvLuckMoneyTitle.setText(headerTitle);
        }
        if (!TextUtils.isEmpty(headerAmount)) {
            tvTotalAmount.setText(headerAmount);
        }
        if (!TextUtils.isEmpty(headerYear)) {
            // The raw year goes through a string resource, and the wheel callback formats it the
            // same way.
            tvYear.setText(getResources().getString(R.string.toonpay_many_year, headerYear));
        }
    }

    /**
     * 监听年份变化回调接口
     * @param watcher
     */
    public void addYearChangeWatcher(ILuckListYearChangeWatcher watcher) {
        if (yearSelectWatchers == null) {
            yearSelectWatchers = new ArrayList<>();
        }
        yearSelectWatchers.add(watcher);
    }

    /**
     * The contains check makes removing an unregistered watcher a no-op.
     */
    public void removeYearChangeWatcher(ILuckListYearChangeWatcher watcher) {
        if (yearSelectWatchers != null && yearSelectWatchers.contains(watcher)) {
            yearSelectWatchers.remove(watcher);
        }
    }

    public void clearWatchers() {
        if (yearSelectWatchers != null) {
            yearSelectWatchers.clear();
        }
    }

    /**
     * Empties and drops the watcher list. A later addYearChangeWatcher recreates it.
     */
    public void onDestroy() {

        if (yearSelectWatchers != null) {
            yearSelectWatchers.clear();
            yearSelectWatchers = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ivArrow || v == tvYear) {
            showDateSelector(v);
        }
    }

    private MuDateCheckListener dateCheckListener;
    private void showDateSelector(View v) {
        // Created lazily and then reused. The cast requires the view's context to be an Activity.
        if (dateCheckListener == null) {
            dateCheckListener = new MuDateCheckListener((Activity) getContext());
        }
        String defaultInput;
        if (!TextUtils.isEmpty(curYear)) {
            // Opens the wheel on January 1 of the chosen year, for example "<year>-01-01".
            defaultInput = new StringBuilder(curYear).append("-01-01").toString();
        } else {
            // Before any pick, the wheel opens on today's date.
            defaultInput = getCurDateWithGang();
        }
        dateCheckListener.handleRegionCheck(v, defaultInput, new IWheelDataChangeCallback() {
            @Override
            public void wheelDataChangeCallback(String wheelData) {
                ToonLog.log_d(TAG,"wheelData:" + wheelData);
                // Watchers hear only about a real change. The first pick notifies unless the wheel
                // returns null.
                if (!TextUtils.equals(wheelData, curYear)) {
                    for (ILuckListYearChangeWatcher watcher : yearSelectWatchers) {
                        watcher.onYearSelect(wheelData);
                    }
                }
                curYear = wheelData;
                tvYear.setText(getResources().getString(R.string.toonpay_many_year,wheelData));
            }
        });
    }

    /**
     * Formats today's date as yyyy-MM-dd in the default time zone, creating a new formatter on
     * each call.
     */
    public String getCurDateWithGang() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

}
