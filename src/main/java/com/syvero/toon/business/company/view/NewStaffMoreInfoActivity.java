/*
 * Shows one staff member's card on a detail screen, filled by a presenter that calls setData with
 * a StaffCardEntity and separately calls the show* methods for tags, company, card level and icon
 * preview. setData fills the header directly, parses detail rows into a list adapter, then sets
 * the info/summary section, whose visibility rules rely on showStaffInfo running before
 * showStaffSummary. Phone and email are filtered from the card's field list on a ThreadPool worker
 * and handed back through mHandler, which appends them to text views cleared beforehand. Clicks on
 * the QR code, level row and company row are forwarded to the presenter.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.org.R;
import com.syvero.toon.business.bean.VCardInfoBean;
import com.syvero.toon.business.company.adapter.ComInfoDetailAdapter;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.NewStaffMoreInfoContract;
import com.syvero.toon.business.company.presenter.NewStaffMoreInfoPresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanySpanBuilder;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.view.customview.StaffOrComMoreInfoView;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.ui.view.tagListView.TagListBean;
import com.syvero.toon.common.ui.view.tagListView.TagListView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.company.TagInfo;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

public class NewStaffMoreInfoActivity extends StaffOrComMoreInfoView<NewStaffMoreInfoContract.Presenter>
        implements NewStaffMoreInfoContract.View, View.OnClickListener {

    private ShapeImageView mCompanyLogoIV;
    private TextView mOrgNameTextView;
    private LinearLayout mStaffIntroRL;

    protected TextView mStaffNameTextView;
    protected TextView mStaffPositionTextView;
    protected TextView mStaffCardNoTextView;
    protected TextView mStaffPhoneTextView;
    protected TextView mStaffEmailTextView;
    protected ImageView mQrcodeIV;
    protected RelativeLayout mStaffLevelRL;
    protected ImageView mStaffLevelIV;
    protected TextView mStaffLevelDetailTextView;
    protected TextView mStaffLevelCompareTextView;
    protected CardLevelView mStaffLevelNameTextView;
    protected LinearLayout mStaffInfoLL;
    protected TextView mStaffInfoTextView;
    protected ListView mStaffInfoLV;
    protected View mStaffDivider;
    protected TextView mStaffIntroTextView;
    protected TextView mStaffIntroDetailTextView;
    protected LinearLayout mStaffDesLL;
    protected TagListView mStaffDesTLV;
    protected LinearLayout mStaffInterestLL;
    protected TagListView mStaffInterestTLV;
    protected ComInfoDetailAdapter mInfoDetailAdapter;
    private ImageRouter mImageRouter;
    private FeedRouter mFeedRouter;

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs
     * handleMessage on the main thread; this lets the worker started in showStaffHeaderView
     * deliver its result without touching views off the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker puts the filter result in msg.obj; a null result adds nothing, leaving
            // phone and email blank.
            VCardInfoBean bean = (VCardInfoBean) msg.obj;
            if (bean != null) {
                // Appends rather than sets because showStaffHeaderView has already cleared both
                // views to "", so each gets one span of the form key, blank, value.
                mStaffPhoneTextView.append(new CompanySpanBuilder(NewStaffMoreInfoActivity.this)
                        .setKey(getString(R.string.phone))
                        .setBlank(true)
                        .setValue(bean.getPhoneNumber())
                        .build());
                mStaffEmailTextView.append(new CompanySpanBuilder(NewStaffMoreInfoActivity.this)
                        .setKey(getString(R.string.email))
                        .setBlank(true)
                        .setValue(bean.getEmail())
                        .build());

            }
        }
    };

    @Override
    protected void initPresenter() {
        // The presenter is obtained through this utility with the view passed in; the presenter
        // field is assigned through setPresenter rather than here.
        SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(NewStaffMoreInfoPresenter.class, this);
        mImageRouter = new ImageRouter();
        mFeedRouter = new FeedRouter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mQrcodeIV.setOnClickListener(this);
        mStaffLevelRL.setOnClickListener(this);
        mStaffIntroRL.setOnClickListener(this);
        // The adapter starts with no rows and is filled later by showStaffInfo through its
        // notifyDataSetChanged(list) overload, so setData must not run before this method has
        // created it.
        mInfoDetailAdapter = new ComInfoDetailAdapter(this, null);
        mStaffInfoLV.setAdapter(mInfoDetailAdapter);
    }

    @Override
    protected void initView() {
        super.initView();

        setTopPlaceholderVisibility(View.GONE);
        setTopOverlayColor(getResources().getColor(R.color.transparent));
        mStaffNameTextView = (TextView) findViewById(R.id.org_name);
        mStaffPositionTextView = (TextView) findViewById(R.id.org_slogan);
        mStaffCardNoTextView = (TextView) findViewById(R.id.org_card_no);
        mStaffPhoneTextView = (TextView) findViewById(R.id.org_contact_phone);
        mStaffEmailTextView = (TextView) findViewById(R.id.org_contact_email);
        mQrcodeIV = (ImageView) findViewById(R.id.iv_rq);

        mStaffLevelRL = (RelativeLayout) findViewById(R.id.rl_staff_level);
        mStaffLevelIV = (ImageView) findViewById(R.id.iv_staff_level);
        mStaffLevelDetailTextView = (TextView) findViewById(R.id.tv_staff_level_detail);
        mStaffLevelCompareTextView = (TextView) findViewById(R.id.tv_staff_level_compare);
        mStaffLevelNameTextView = (CardLevelView) findViewById(R.id.org_name_level);

        mStaffInfoLL = (LinearLayout) findViewById(R.id.rl_staff_info);
        mStaffInfoTextView = (TextView) findViewById(R.id.tv_staff_info);
        mStaffInfoLV = (ListView) findViewById(R.id.lv_staff_info);
        mStaffDivider = findViewById(R.id.v_staff_divider);
        mStaffIntroTextView = (TextView) findViewById(R.id.tv_staff_intro);
        mStaffIntroDetailTextView = (TextView) findViewById(R.id.tv_staff_intro_detail);

        mStaffIntroRL = (LinearLayout) findViewById(R.id.rl_company_intro);

        mCompanyLogoIV = (ShapeImageView) findViewById(R.id.ivAvatar);
        mOrgNameTextView = (TextView) findViewById(R.id.tv_company_name);

        mStaffDesLL = (LinearLayout) findViewById(R.id.ll_staff_self_des);
        mStaffDesTLV = (TagListView) findViewById(R.id.tlv_staff_self_des);
        mStaffInterestLL = (LinearLayout) findViewById(R.id.ll_staff_interest);
        mStaffInterestTLV = (TagListView) findViewById(R.id.tlv_staff_interest);

        // Gives the background image focus so the screen does not open with focus on another
        // focusable child.
        getIvBg().setFocusable(true);
        getIvBg().setFocusableInTouchMode(true);
        getIvBg().requestFocus();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_staff_more_info;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The header's back button does the same as the system back key; the title is a fixed
        // string, while the staff name goes into the top title view in showStaffHeaderView.
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        builder.setTitle(getString(R.string.company_private_data));
        return builder.build();
    }

    @Override
    public void setPresenter(NewStaffMoreInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(StaffCardEntity data) {
        // A null entity is ignored, leaving every view as it was.
        if (data != null) {
            showStaffHeaderView(data);
            showStaffInfo(data);
            showStaffSummary(data.getSummary());
        }
    }

    protected void showStaffHeaderView(final StaffCardEntity entity) {
        // The same avatar is loaded into both the large head and the small top avatar; the
        // background falls back to the default staff drawable, which is passed for both drawable
        // arguments.
        mFeedRouter.showAvatar(null, "3", entity.getAvatar(), getSivHead(), null, null);
        mImageRouter.displayImageWithLoadCache(getIvBg(), entity.getBackgroundId(), R.drawable.company_staff_bg_def,
                R.drawable.company_staff_bg_def, true);
        mFeedRouter.showAvatar(null, "3", entity.getAvatar(), getSivHeadSmallAvatar(), null, null);
        mStaffNameTextView.setText(entity.getName());
        getTopTitleView().setText(entity.getName());
        mStaffPositionTextView.setText(entity.getDepartment());
        // The card number is inserted into a localized format string.
        mStaffCardNoTextView.setText(String.format(getString(R.string.company_staff_cardnum_format), entity.getCardNo()));
        // Cleared here because the handler appends; without this, a second call would stack a new
        // phone and email after the old ones.
        mStaffPhoneTextView.setText("");
        mStaffEmailTextView.setText("");
        // Filter the vcard fields off the main thread, then hand the result to the handler
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Picks the staff fields named by CompanyConfig.staffValueIds out of the card's
                // field list; this runs on the pool thread, so it must not touch any view.
                VCardInfoBean CardInfoBean = CompanyUtil.staffOrComVcardFilter(entity.getFieldList(),
                        CompanyConfig.staffValueIds);
                // obtainMessage takes a pooled Message already targeted at mHandler, so
                // sendMessage queues it for handleMessage on the main thread.
                Message msg = mHandler.obtainMessage();
                msg.obj = CardInfoBean;
                mHandler.sendMessage(msg);
            }
        });
    }

    protected void showStaffInfo(StaffCardEntity entity) {
        List<Pair<String, String>> staffInfos = CompanyUtil.staffOrComDetailInfoParser(entity);
        // With no rows, only the title and list are hidden; the outer container is left for
        // showStaffSummary to decide, since the summary may still need it.
        if (staffInfos == null || staffInfos.size() == 0) {
            mStaffInfoTextView.setVisibility(View.GONE);
            mStaffInfoLV.setVisibility(View.GONE);
        } else {
            // The container is shown explicitly in case an earlier call hid it.
            mStaffInfoLL.setVisibility(View.VISIBLE);
            mStaffInfoTextView.setVisibility(View.VISIBLE);
            mStaffInfoLV.setVisibility(View.VISIBLE);
            mInfoDetailAdapter.notifyDataSetChanged(staffInfos);
        }
    }

    protected void showStaffSummary(String summary) {
        // Empty summary: if the list was also hidden, the whole container goes; otherwise only the
        // divider and intro views go. For example, no rows and no summary hides mStaffInfoLL,
        // while three rows and no summary keeps the list and drops the intro.
        if (TextUtils.isEmpty(summary)) {
            if (mStaffInfoLV.getVisibility() == View.GONE) {
                mStaffInfoLL.setVisibility(View.GONE);
            } else {
                mStaffDivider.setVisibility(View.GONE);
                mStaffIntroTextView.setVisibility(View.GONE);
                mStaffIntroDetailTextView.setVisibility(View.GONE);
            }

        } else {
            mStaffInfoLL.setVisibility(View.VISIBLE);
            // The divider only separates the list from the summary, so it shows only when the list
            // is visible; a summary with no rows shows the intro with no divider above it.
            if (mStaffInfoLV.getVisibility() == View.VISIBLE) {
                mStaffDivider.setVisibility(View.VISIBLE);
            } else {
                mStaffDivider.setVisibility(View.GONE);
            }

            mStaffIntroTextView.setVisibility(View.VISIBLE);
            mStaffIntroDetailTextView.setVisibility(View.VISIBLE);
            mStaffIntroDetailTextView.setText(summary);
        }
    }


    @Override
    public void showStaffDesTagView(List<TagInfo> desTagInfos) {
        // Old tags are removed first so repeated calls replace the tags rather than add to them;
        // null or empty input hides the whole block.
        mStaffDesTLV.removeAllViews();
        if (desTagInfos == null || desTagInfos.isEmpty()) {
            mStaffDesLL.setVisibility(View.GONE);
        } else {
            mStaffDesLL.setVisibility(View.VISIBLE);
            List<TagListBean> tagListBeans = CompanyUtil.convertTagInfo(desTagInfos);
            mStaffDesTLV.addTags(tagListBeans);
        }
    }

    @Override
    public void showInterestTagView(List<TagInfo> interestTagInfos) {
        // Same replace-or-hide rule as the self-description tags, applied to the interest block.
        mStaffInterestTLV.removeAllViews();
        if (interestTagInfos == null || interestTagInfos.isEmpty()) {
            mStaffInterestLL.setVisibility(View.GONE);
        } else {
            mStaffInterestLL.setVisibility(View.VISIBLE);
            List<TagListBean> tagListBeans = CompanyUtil.convertTagInfo(interestTagInfos);
            mStaffInterestTLV.addTags(tagListBeans);
        }
    }

    @Override
    public void showStaffTrends(List<String> urls) {

    }

    @Override
    public void showStaffComInfo(OrgCardEntity entity) {
        // With no company entity the company row is hidden, so it cannot be clicked through to the
        // company detail.
        if (entity == null) {
            mStaffIntroRL.setVisibility(View.GONE);
        } else {
            mStaffIntroRL.setVisibility(View.VISIBLE);
            FeedRouter mFeedRouter = new FeedRouter();
            mFeedRouter.showAvatar(null, "2", entity.getLogo(), mCompanyLogoIV, null, null);
            mOrgNameTextView.setText(entity.getDisplayName());
        }
    }

    @Override
    public void showStaffCardLevel(int level, String percentVal) {
        // Each Level matches exactly one integer, so this chain maps 1 to 10 to its enum; for
        // example 7 selects Level7 with the golden drawable and "LV.7".
        if (Level.Level1.inLevelRange(level)) {
            showStaffCardLevel(Level.Level1);
        } else if (Level.Level2.inLevelRange(level)) {
            showStaffCardLevel(Level.Level2);
        } else if (Level.Level3.inLevelRange(level)) {
            showStaffCardLevel(Level.Level3);
        } else if (Level.Level4.inLevelRange(level)) {
            showStaffCardLevel(Level.Level4);
        } else if (Level.Level5.inLevelRange(level)) {
            showStaffCardLevel(Level.Level5);
        } else if (Level.Level6.inLevelRange(level)) {
            showStaffCardLevel(Level.Level6);
        } else if (Level.Level7.inLevelRange(level)) {
            showStaffCardLevel(Level.Level7);
        } else if (Level.Level8.inLevelRange(level)) {
            showStaffCardLevel(Level.Level8);
        } else if (Level.Level9.inLevelRange(level)) {
            showStaffCardLevel(Level.Level9);
        } else if (Level.Level10.inLevelRange(level)) {
            showStaffCardLevel(Level.Level10);
        } else {
            // An out-of-range value such as 0 or 11 only logs, leaving the level views as they
            // were, while the comparison text below is still rebuilt.
            ToonLog.log_d(getTag(), "unknow level range exit");
        }

        // Cleared before appending so repeated calls do not stack sentences; the result reads
        // prefix text, percentVal in colour c33, then suffix text, e.g. a percentVal of "80%" is
        // the only coloured part.
        mStaffLevelCompareTextView.setText("");
        CompanySpanBuilder builder = new CompanySpanBuilder(this);
        builder.setContentSpan(getString(R.string.company_level_over_country))
                .setForegroundColorSpan(percentVal, R.color.c33)
                .setContentSpan(getString(R.string.company_level_over_country_user));
        mStaffLevelCompareTextView.append(builder.build());
    }

    /**
     * Levels 1 to 5 use the silver drawable and 6 to 10 the golden one; each levelDes is "LV."
     * followed by the number, which showStaffCardLevel(Level) relies on when cutting the first
     * three characters.
     */
    enum Level {
        Level1(1, R.drawable.card_level_silver, "LV.1"),
        Level2(2, R.drawable.card_level_silver, "LV.2"),
        Level3(3, R.drawable.card_level_silver, "LV.3"),
        Level4(4, R.drawable.card_level_silver, "LV.4"),
        Level5(5, R.drawable.card_level_silver, "LV.5"),
        Level6(6, R.drawable.card_level_golden, "LV.6"),
        Level7(7, R.drawable.card_level_golden, "LV.7"),
        Level8(8, R.drawable.card_level_golden, "LV.8"),
        Level9(9, R.drawable.card_level_golden, "LV.9"),
        Level10(10, R.drawable.card_level_golden, "LV.10");

        private int level;
        private int levelRes;
        private String levelDes;

        private Level(int level, @DrawableRes int levelRes, String levelDes){
            this.level = level;
            this.levelRes = levelRes;
            this.levelDes = levelDes;
        }

        /**
         * Despite its name, this is an exact equality test, not a range check.
         */
        public boolean inLevelRange(int levelValue) {
            return levelValue == level;
        }

        public int getLevelRes() {
            return levelRes;
        }

        public String getLevelDes() {
            return levelDes;
        }
    }

    /**
     * The number alone goes to the level badge and the full "LV.n" text to the detail view; e.g.
     * "LV.10" gives the badge "10". A null level changes nothing.
     */
    protected void showStaffCardLevel(Level level) {
        if (level != null) {
            mStaffLevelNameTextView.setVisibility(View.VISIBLE);
            // drop the "LV." prefix, keeping only the number
            mStaffLevelNameTextView.setLevelText(level.getLevelDes().substring(3));
            mStaffLevelIV.setImageResource(level.getLevelRes());
            mStaffLevelDetailTextView.setText(level.getLevelDes());
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Dispatch is by view id; the QR code, level row and company row ids are the ones given
        // this listener in initListener.
        if (R.id.iv_rq == resId) {
            presenter.openQrcode();
        } else if (R.id.iv_back == resId) {
            onBackPressed();
        } else if (R.id.siv_head == resId) {
            presenter.showStaffIconPreview();
        } else if (R.id.rl_company_intro == resId) {
            presenter.openCompanyInfoDetailView();
        } else if (R.id.rl_staff_level == resId) {
            presenter.openStaffCardLevelDetailView();
        } else {
            // Any other id that reaches this listener is only logged.
            ToonLog.log_d(getTag(), "unknow View is Registered and clicked!");
        }
    }

    @Override
    public void showPreviewStaffIcon(String icon) {
        // A null or empty icon opens nothing; otherwise the image router opens the large icon
        // view.
        if (!TextUtils.isEmpty(icon)) {
            mImageRouter.openBigIcon(this, icon, 2);
        }
    }
}
