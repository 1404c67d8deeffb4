/*
 * Card settings screen: shows a card's title, subtitle, social data, exchange mode, location mode
 * and service level, with grids of apps and links and buttons to edit or delete the card. The card
 * is identified by the "beVisitFeedId" extra read in initDataFromFront, where CardSettingPresenter
 * is also created, and every later request (loading, grid taps, edit, delete, activity results)
 * carries that id. The presenter loads data and pushes it back through the set and show methods,
 * and asks this screen for hints or yes/no dialogs whose answers return through
 * DialogViewListener.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardSettingContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardSettingPresenter;
import com.syvero.toon.business.frame.adapter.MyFrameAppPluginAdapter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;

/**
 * 名片设置: the card's title, subtitle, exchange mode and location, its apps and links (each with
 * an add entry), with edit and delete.
 */
public class CardSettingActivity extends BaseTitleActivity implements CardSettingContract.View, View.OnClickListener {
    private CardSettingContract.Presenter mPresenter;
    /**
     * Read once and never reassigned, so every presenter call in this screen acts on the same
     * card; a missing extra leaves it null.
     */
    private String mFeedId;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvSocial;
    private TextView tvExchange;
    private TextView tvLocation;
    private TextView tvLevel;
    private GridView gvApps;
    private GridView gvLinks;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mFeedId = getIntent().getStringExtra("beVisitFeedId");
        // Created with the feed id already read, so initDataForActivity's loadData and any later
        // tap find both in place.
        mPresenter = new CardSettingPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        header.setTitle(R.string.card_edit);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.card_setting, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_card_setting_title);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_card_setting_subtitle);
        tvSocial = (TextView) view.findViewById(R.id.tv_card_setting_social);
        tvExchange = (TextView) view.findViewById(R.id.tv_card_setting_exchange);
        tvLocation = (TextView) view.findViewById(R.id.tv_card_setting_location);
        tvLevel = (TextView) view.findViewById(R.id.tv_card_setting_level);
        gvApps = (GridView) view.findViewById(R.id.gv_card_setting_apps);
        gvLinks = (GridView) view.findViewById(R.id.gv_card_setting_links);
        // The presenter gets the AdapterView and the position and looks the tapped item up through
        // it, so the grid's adapter decides what each item is.
        gvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mPresenter.dealAppData(parent, position, mFeedId);
            }
        });
        gvLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mPresenter.dealLinkData(parent, position, mFeedId);
            }
        });
        // Only these two rows and the edit and delete buttons reach onClick; the title, subtitle,
        // social and level rows are display only.
        tvExchange.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        view.findViewById(R.id.tv_card_setting_edit).setOnClickListener(this);
        view.findViewById(R.id.tv_card_setting_delete).setOnClickListener(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(mFeedId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_card_setting_edit) {
            mPresenter.openCardEditPage(mFeedId);
        } else if (v.getId() == R.id.tv_card_setting_delete) {
            mPresenter.deleteCard(mFeedId);
        } else if (v.getId() == R.id.tv_card_setting_exchange) {
            mPresenter.openExchangeMode();
        } else if (v.getId() == R.id.tv_card_setting_location) {
            mPresenter.openLocationMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The feed id goes with the result, so results from pages the presenter opened are applied
        // to this same card.
        mPresenter.dealBackData(requestCode, resultCode, data, mFeedId);
    }

    @Override
    public void onBackPressed() {
        // The presenter runs first, while the activity is still alive, and super then does the
        // normal back handling.
        mPresenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setCardTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setCardAvatar(String headImageUrl) {
    }

    @Override
    public void setCardSubTitle(String roleName) {
        tvSubTitle.setText(roleName);
    }

    @Override
    public void setCardSocial(String socialData) {
        tvSocial.setText(socialData);
    }

    /**
     * Both grids use MyFrameAppPluginAdapter with the same arguments apart from the list; each
     * call replaces the previous adapter.
     */
    @Override
    public void showAppData(ArrayList applyAppList) {
        gvApps.setAdapter(new MyFrameAppPluginAdapter(this, applyAppList, null, 3));
    }

    @Override
    public void showLinkData(ArrayList<TNPGetListRegisterAppOutput> cardLinkAppSettingList) {
        gvLinks.setAdapter(new MyFrameAppPluginAdapter(this, cardLinkAppSettingList, null, 3));
    }

    @Override
    public void showToast(String appReviewNoPass) {
        ToastUtil.showTextViewPrompt(appReviewNoPass);
    }

    @Override
    public void changeAcceptMsgStatus(boolean isOwnerCanNotAccessAnyWhere) {
    }

    @Override
    public void setExchangeMode(String exchangeMode) {
        tvExchange.setText(exchangeMode);
    }

    @Override
    public void showLocationMode(String format) {
        tvLocation.setText(format);
    }

    @Override
    public void showServiceLevel(String currentLevel, String currentLevelTitle) {
        // Joins level and title with one space: "3" and "Expert" give "3 Expert".
        tvLevel.setText(currentLevel + " " + currentLevelTitle);
    }

    @Override
    public void changeDymicNotAllowOtherAccessStatus(boolean isOwnerCanNotAccessAnyWhere) {
    }

    @Override
    public void changeDymicNotReceiveGroupRecommendStatus(boolean isOwnerCanBeRecommendAnywhere) {
    }

    @Override
    public void changeDymicNotReceiveCardRecommendStatus(boolean isOwnerCanBeRecommended) {
    }

    @Override
    public void setChangeData(boolean isChangeData) {
    }

    /**
     * A hint with one button (the third argument).
     */
    @Override
    public void showDialog(String message, String name, String address) {
        // The first argument is the title and the second the body; the button has no listener, so
        // tapping it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(message).setMessage(name).setPositiveButton(address, null).show();
    }

    /**
     * A question: the second argument cancels, the third confirms.
     */
    @Override
    public void showDialog(String message, String name, String address, final DialogViewListener listener) {
        // The listener is called on either tap, so it must not be null; closing the dialog with
        // the back key calls neither method.
        new AlertDialog.Builder(this).setMessage(message)
                .setNegativeButton(name, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.btnLeftCancel();
                    }
                })
                .setPositiveButton(address, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.btnRightConfirm();
                    }
                }).show();
    }

    @Override
    public void hideAppField() {
        // Hides only the app grid; its adapter and click listener stay in place.
        gvApps.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
