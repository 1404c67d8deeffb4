/*
 * Screen for choosing one of three publication statuses, stored in pubStatus and shown by a check
 * mark on one row. The starting value comes from the "visible_link" intent extra, defaulting to 1.
 * The finish button returns the current value under that same key with RESULT_OK.
 * setCheckStatusVisible reads all three array slots, so onCreateContentView must fill them before
 * it runs.
 */
package com.syvero.link.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.link.R;
import com.syvero.link.contract.LinkAspectVisibleContract;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 应用/链接可见设置
 */

public class LinkAspectVisibleActivity extends BaseTitleActivity implements LinkAspectVisibleContract.View, View.OnClickListener{

    /**
     * Status values: 1 for the all row, 2 for the friend row, 0 for the private row.
     */
    private int pubStatus;

    /**
     * Indexed by status value, so a status is also the index of its check mark.
     */
    private ImageView [] mCheckStatus = new ImageView[3];

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        pubStatus = getIntent().getIntExtra("visible_link", 1);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.link_visiblity);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sets no result, so the caller gets RESULT_CANCELED and keeps its old value.
                LinkAspectVisibleActivity.this.finish();
            }
        });
        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns pubStatus even if it was never changed.
                Intent data = new Intent();
                data.putExtra("visible_link", pubStatus);
                setResult(RESULT_OK, data);
                LinkAspectVisibleActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_link_visibility_setting, null);
        contentView.findViewById(R.id.rl_all_visible).setOnClickListener(this);
        contentView.findViewById(R.id.rl_friend_visible).setOnClickListener(this);
        contentView.findViewById(R.id.rl_private_visible).setOnClickListener(this);
        // These indices must match the status values set in onClick; otherwise the wrong row would
        // show as checked.
        mCheckStatus[1] = (ImageView) contentView.findViewById(R.id.all_check_status);
        mCheckStatus[2] = (ImageView) contentView.findViewById(R.id.friend_check_status);
        mCheckStatus[0] = (ImageView) contentView.findViewById(R.id.private_check_status);
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        setCheckStatusVisible(pubStatus);
    }

    @Override
    public void setPresenter(LinkAspectVisibleContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each row updates its check mark and pubStatus together, so the screen and the returned
        // value stay in step.
        if(v.getId() == R.id.rl_all_visible){
            setCheckStatusVisible(1);
            pubStatus = 1;
        }else if(v.getId() == R.id.rl_friend_visible){
            setCheckStatusVisible(2);
            pubStatus = 2;
        }else if(v.getId() == R.id.rl_private_visible){
            setCheckStatusVisible(0);
            pubStatus = 0;
        }
    }

    @Override
    public void setCheckStatusVisible(int index) {
        // Shows only the slot whose index equals index. A value outside 0–2, such as an unexpected
        // extra, hides all three marks. INVISIBLE keeps the layout space of the hidden marks.
        for(int i = 0;i < mCheckStatus.length; i++) {
            mCheckStatus[i].setVisibility(i == index? View.VISIBLE: View.INVISIBLE);
        }
    }
}
