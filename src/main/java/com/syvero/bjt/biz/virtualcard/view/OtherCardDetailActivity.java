/*
 * Shows the details of one card entry: its name, an optional number row and a horizontal strip of
 * photos, plus a delete button. initDataFromFront reads the title, token and ecard id from the
 * intent extras, and onCreateContentView builds the presenter and finds the views.
 * initDataForActivity then renders a cached detail for that id directly, or asks the presenter to
 * fetch it when there is no cached entry. The presenter reports back through the contract's
 * setCardName, setCardNum and showCardListDetailView. Delete goes through a router-opened
 * confirmation dialog whose result decides whether the presenter's delete call runs.
 */
package com.syvero.bjt.biz.virtualcard.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.bjt.biz.virtualcard.contract.OtherCardDetailContract;
import com.syvero.bjt.biz.virtualcard.presenter.OtherCardDetailPresenter;
import com.syvero.toon.R;
import com.syvero.toon.business.oauth.adapter.OtherCardDetailPhotoAdapter;
import com.syvero.toon.business.oauth.bean.TNPEcardDetailOfficialOutput;
import com.syvero.toon.business.oauth.mutual.OpenCardListAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.BJSharedPreferencesUtil;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class OtherCardDetailActivity extends BaseTitleActivity implements OtherCardDetailContract.View {

    public static final String TOKEN = "token";
    public static final String ECARD_ID = "ecard_id";
    public static final String TITLE = "title";
    public static final String ECARD_TYPE_CODE = "ecardTypeCode";
    private Button cardDelete;
    private TextView cardName;
    private TextView cardNum;
    private RecyclerView cardPhotoList;
    private OtherCardDetailPhotoAdapter adapter;
    private String token;
    private String ecardId;
    private LinearLayoutManager layoutManager;
    private String title;
    private FrameLayout mContentContainer;
    private RelativeLayout rlCardNum;
    private View cardNumLine;
    /**
     * Filled with the photo list's on-screen rectangle each time the window gains focus.
     */
    private Rect mRVBounds = new Rect();
    /**
     * Keeps the detail most recently passed to showCardListDetailView.
     */
    private TNPEcardDetailOfficialOutput photoList;
    private OtherCardDetailPresenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        // The title is set only if initDataFromFront has already filled it from the extras;
        // otherwise the header has no title.
        Header.Builder builder = new Header.Builder(this,parentLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, so every later step that calls it depends on this method
        // having run first.
        mPresenter = new OtherCardDetailPresenter(this);
        View mView = View.inflate(this, R.layout.activity_other_card_detail, null);
        // This is the window's root content frame, not a view from the inflated layout.
        mContentContainer = (FrameLayout) findViewById(android.R.id.content);
        cardName = (TextView)mView.findViewById(R.id.other_card_detail);
        cardNum = (TextView)mView.findViewById(R.id.other_card_num);
        cardPhotoList = (RecyclerView) mView.findViewById(R.id.photo_list);
        cardDelete = (Button)mView.findViewById(R.id.card_delete);
        rlCardNum = (RelativeLayout)mView.findViewById(R.id.rl_card_num);
        cardNumLine = mView.findViewById(R.id.card_num_line);
        // Created without an orientation; showCardListDetailView switches it to horizontal before
        // attaching it.
        layoutManager = new LinearLayoutManager(this);
        return mView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            cardPhotoList.getGlobalVisibleRect(mRVBounds);
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no intent or no extras, title, token and ecardId all stay null.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        title = getIntent().getExtras().getString(TITLE);
        token = getIntent().getExtras().getString(TOKEN);
        ecardId = getIntent().getExtras().getString(ECARD_ID);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //获取卡证详情缓存数据
        Map<String, TNPEcardDetailOfficialOutput> tnpEcardListOutput = BJSharedPreferencesUtil.getInstance().readPersonCardDetailOfficial();
        // On a cache hit the cached detail is rendered straight away through the same three
        // methods the presenter would call, and no request is made.
        TNPEcardDetailOfficialOutput officialOutput = null;
        if (tnpEcardListOutput != null) {
             officialOutput = tnpEcardListOutput.get(ecardId);
        }
        if(officialOutput == null){
            // With no cached entry and no network, nothing is requested and the inflated views
            // stay empty.
            boolean netIsOK = CheckNetUtil.getNetStatus(this);
            if(netIsOK) {
                mPresenter.getEcardDetailPersonal(token, ecardId);
            }
        }else{
            setCardName(officialOutput.getEcardName());
            setCardNum(officialOutput.getEcardNo());
            showCardListDetailView(officialOutput);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTwoButtonNoticeDialog();
            }
        });
    }
    /**
     * 展示二个按钮的dialog
     *
     * @param context          Context
     * @param title            title
     * @param message          content
     * @param btnLeftContent   left button name
     * @param btnRightContent  right button name
     */
    private CPromise showDialogTwoBtn(Context context, String title, String message, String btnLeftContent, String btnRightContent) {
        // The dialog is built elsewhere, reached by the router path below and given these named
        // parameters; the returned promise resolves with an Integer for the chosen button.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftContent);
        map.put("btnRightContent", btnRightContent);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map);
    }
    private void showTwoButtonNoticeDialog() {
        CPromise cPromise = showDialogTwoBtn(this, "提示", "您将彻底删除该卡证信息，确认删除？", "取消", "确定");
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer resolve) {
                // Only a result of 1 starts the delete, using the token and id taken from the
                // extras; any other value, such as 0, leaves the card untouched.
                if (resolve == 1) {//是
                    mPresenter.getDeleteEcard(token,ecardId);
                }
            }
        });
    }

    @Override
    public void showCardListDetailView(final TNPEcardDetailOfficialOutput output) {
        photoList = output;
        // A new adapter is built on every call, so a second delivery replaces the whole photo list
        // rather than appending to it.
        adapter = new OtherCardDetailPhotoAdapter(this,
                output.getEcardDetailPhotoList());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardPhotoList.setLayoutManager(layoutManager);
        cardPhotoList.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The click opens a preview of the same output the adapter was built from,
                // starting at the tapped position. For example, tapping the third photo passes
                // position 2.
                OpenCardListAssist cardListAssist = new OpenCardListAssist();
                cardListAssist.openPrviewPhoto(OtherCardDetailActivity.this, output,position);
            }
        });
    }

    @Override
    public void setCardName(String name) {
        cardName.setText(name);
    }

    @Override
    public void setCardNum(String num) {
        // A null or empty number hides both the number row and its divider. The old text is not
        // cleared, so it stays in the hidden view.
        if (!TextUtils.isEmpty(num)) {
            rlCardNum.setVisibility(View.VISIBLE);
            cardNumLine.setVisibility(View.VISIBLE);
            cardNum.setText(num);
        } else {
            rlCardNum.setVisibility(View.GONE);
            cardNumLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(OtherCardDetailContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter exists only once onCreateContentView has run.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

}
