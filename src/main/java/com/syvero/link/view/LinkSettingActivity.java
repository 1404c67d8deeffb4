/*
 * Shows two entries for adding a link: picking a contact or card, and opening link management
 * through the presenter. initDataFromFront copies the intent extras into fields that both click
 * paths and onActivityResult reuse. onCreateContentView hides the card entry based on those same
 * fields, so the extras must be read first. A chosen ContactFeed or TNPFeed is passed on to
 * OpenLinkAssist with request code 3048, and a later result of 273 or 3047 closes this screen with
 * result 201.
 */
package com.syvero.link.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.link.R;
import com.syvero.link.contract.LinkSettingContract;
import com.syvero.link.mutual.OpenLinkAssist;
import com.syvero.link.presenter.LinkSettingPresenter;
import com.syvero.link.router.ContactRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;

public class LinkSettingActivity extends BaseTitleActivity implements LinkSettingContract.View, View.OnClickListener {
    private RelativeLayout rlLinkCard;
    private RelativeLayout rlSuperLink;
    private String feedId;
    /**
     * Forwarded unchanged to both the presenter and OpenLinkAssist.
     */
    private boolean isAdd;
    private int userScope;
    private String source;
    private int requestCode;
    /**
     * Null when no orgAdmin extra was sent; any non-null value hides the card entry in isShowCard
     * and is forwarded to both link paths.
     */
    private OrgAdminEntity entity;
    private LinkSettingContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(final RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkSettingActivity.this.finish();
            }
        });
        builder.setTitle(R.string.add_link_hint);
        return builder.build();

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created here so the edit-link click has a presenter; setPresenter can later replace it,
        // and onDestroy releases whichever one is held.
        mPresenter = new LinkSettingPresenter(this);
        entity = (OrgAdminEntity) getIntent().getSerializableExtra("orgAdmin");
        feedId = getIntent().getStringExtra("cardfeedId");
        isAdd = getIntent().getBooleanExtra("isAdded", true);//默认是添加
        // -1 when the useScope extra is absent.
        userScope = getIntent().getIntExtra("useScope", -1);
        source = getIntent().getStringExtra("source");
        // Falls back to 3048 and is handed only to the presenter; the contact path passes the
        // literal 3048 itself.
        requestCode = getIntent().getIntExtra("code", 3048);
    }

    @Override
    public View onCreateContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.activity_link_setting, null, false);
        rlLinkCard = (RelativeLayout) contentView.findViewById(R.id.link_card_layout);
        rlSuperLink = (RelativeLayout) contentView.findViewById(R.id.edit_link_layout);
        // Runs while the view is being built, so source and entity must already hold the intent
        // values for the card row to be hidden correctly.
        isShowCard();
        return contentView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // rlLinkCard and rlSuperLink are assigned in onCreateContentView, so registering listeners
        // needs that to have run first.
        rlLinkCard.setOnClickListener(this);
        rlSuperLink.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LinkSettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The chooser is started with request code 3049, which onActivityResult matches; the
        // edit-link row instead passes every intent-derived value to the presenter.
        if (v.getId() == R.id.link_card_layout) {
            //选择联系人或名片
            new ContactRouter().openContactChoosePeople(this, getString(R.string.choose_card), feedId, 3049);
        } else if (v.getId() == R.id.edit_link_layout) {
            //超级链管理
            mPresenter.openEditLink(isAdd, userScope, feedId, source, entity, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch tests resultCode; requestCode is checked only inside RESULT_OK, so 273 and
        // 3047 finish the screen whichever request they answer.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 3049) {
                    // Both data and its extras are checked before the feed extra is read; a
                    // missing bundle simply leaves the screen open.
                    if (data != null && data.getExtras() != null) {
                        Serializable serializable = data.getSerializableExtra("feed");
                        // A ContactFeed uses its remark name for display and falls back to its
                        // title only when the remark is null, so an empty remark is still used
                        // rather than the title.
                        if (serializable instanceof ContactFeed) {
                            ContactFeed contactFeed = (ContactFeed) serializable;
                            new OpenLinkAssist().openAddLinkManage(this, 3048,
                                    contactFeed.getFeedId(), feedId, contactFeed.getAvatarId(),
                                    contactFeed.getRemarkName() == null ? contactFeed.getTitle() : contactFeed.getRemarkName(),
                                    isAdd, userScope, entity);
                        } else if (serializable instanceof TNPFeed) {
                            // A TNPFeed has no remark, so its title is passed; a feed of any other
                            // type is ignored.
                            TNPFeed tnpFeed = (TNPFeed) serializable;
                            new OpenLinkAssist().openAddLinkManage(this, 3048,
                                    tnpFeed.getFeedId(), feedId, tnpFeed.getAvatarId(),
                                    tnpFeed.getTitle(), isAdd, userScope, entity);
                        }
                    }
                }
                break;
            case 273:
            case 3047:
                // Reports 201 to this screen's caller before closing; leaving through the back
                // button instead returns the default canceled result.
                setResult(201);
                finish();
                break;
            default:
                break;
        }
    }

    //不允许组织添加名片
    public void isShowCard() {
        // TextUtils.equals tolerates a null source, so with no source extra only entity decides.
        // For example, source "1" with a null entity keeps the card row visible, while source "2"
        // or any admin entity hides it.
        if (TextUtils.equals("2", source) || entity != null) {
            rlLinkCard.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setPresenter accepts any value, so the held presenter may be null here.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }
}
