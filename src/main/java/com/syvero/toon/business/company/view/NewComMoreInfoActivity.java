/*
 * Activity that shows an organization card: avatar, background, name, slogan, card number, contact
 * lines, summary, a detail list and a trends strip. initView binds the views, and initListener
 * then attaches click handling and empty adapters to them, so it needs initView to have run first.
 * setData fills most views at once but runs the contact field filtering on a ThreadPool thread,
 * which hands a VCardInfoBean to mHandler so the phone and email lines are written on the
 * handler's thread. showOrgTrends fills the trends row only while trendsValid is true.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.syvero.toon.business.company.adapter.ComTrendsAdapter;
import com.syvero.toon.business.company.configs.CompanyConfig;
import com.syvero.toon.business.company.contract.NewComMoreInfoContract;
import com.syvero.toon.business.company.presenter.NewComMoreInfoPresenter;
import com.syvero.toon.business.company.router.FeedRouter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.util.CompanySpanBuilder;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.business.company.view.customview.StaffOrComMoreInfoView;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.company.OrgCardEntity;

import java.util.List;

/**
 * Acts as its own click listener for the QR code and the trends row, and routes those clicks to
 * the presenter.
 */
public class NewComMoreInfoActivity
		extends StaffOrComMoreInfoView<NewComMoreInfoContract.Presenter>
		implements NewComMoreInfoContract.View, View.OnClickListener {
	private ImageRouter mImageRouter;
	private FeedRouter mFeedRouter;

	protected ImageView mQrcodeImageView;
	protected TextView mOrgNameTextView;
	protected TextView mOrgSloganTextView;
	protected TextView mOrgCardNoTextView;
	protected TextView mOrgPhoneTextView;
	protected TextView mOrgEmailTextView;

	protected TextView mOrgTrendsEmptyTextView;

	protected ListView mOrgInfoLV;
	protected TextView mOrgIntroDetailTextView;

	protected RelativeLayout mOrgIntroRL;
	protected LinearLayout mOrgInfoRL;
	protected RelativeLayout mOrgTrendsRL;
	protected HorizontalListView mOrgTrendsLV;

	protected ComInfoDetailAdapter mInfoDetailAdapter;
	protected ComTrendsAdapter mTrendsAdapter;


	/**
	 * Starts false. While it is false, showOrgTrends hides the whole trends row whatever URLs it
	 * is given.
	 */
	protected boolean trendsValid = false;

	@Override
	protected void initPresenter() {
		// The presenter is looked up through SpecialStartActivitiesUtil with this view as its
		// argument. The routers that setData uses for images are created right after.
		SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(NewComMoreInfoPresenter.class,this);
		mImageRouter = new ImageRouter();
		mFeedRouter = new FeedRouter();
	}

	@Override
	protected void initListener() {
		super.initListener();
		mQrcodeImageView.setOnClickListener(this);
		mOrgTrendsRL.setOnClickListener(this);

		// Both adapters start with null data and are only filled later through their
		// notifyDataSetChanged(list) overloads.
		mInfoDetailAdapter = new ComInfoDetailAdapter(getApplicationContext(), null);
		mOrgInfoLV.setAdapter(mInfoDetailAdapter);
		mTrendsAdapter = new ComTrendsAdapter(getApplicationContext(), null);
		mOrgTrendsLV.setAdapter(mTrendsAdapter);
	}

	@Override
	protected void initView() {
		super.initView();
		setTopPlaceholderVisibility(View.GONE);
		setTopOverlayColor(getResources().getColor(R.color.transparent));

		mOrgNameTextView = (TextView) findViewById(R.id.org_name);
		mOrgSloganTextView = (TextView) findViewById(R.id.org_slogan);
		mOrgCardNoTextView = (TextView) findViewById(R.id.org_card_no);
		mOrgPhoneTextView = (TextView) findViewById(R.id.org_contact_phone);
		mOrgEmailTextView = (TextView) findViewById(R.id.org_contact_email);
		mQrcodeImageView = (ImageView) findViewById(R.id.iv_rq);

		mOrgTrendsRL = (RelativeLayout) findViewById(R.id.rl_org_trends);
		mOrgTrendsEmptyTextView = (TextView) findViewById(R.id.tv_org_trends_empty);
		mOrgTrendsLV = (HorizontalListView) findViewById(R.id.hlv_org_trends);

		mOrgInfoRL = (LinearLayout) findViewById(R.id.rl_org_info);
		mOrgInfoLV = (ListView) findViewById(R.id.lv_org_info);

		mOrgIntroRL = (RelativeLayout) findViewById(R.id.rl_org_intro);
		mOrgIntroDetailTextView = (TextView) findViewById(R.id.lv_org_intro_detail);

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.layout_com_more_info;
	}

	@Override
	public Header onCreateHeader(RelativeLayout container) {
		Header.Builder builder = new Header.Builder(this, container);
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		builder.setTitle(getString(R.string.org_info_title));
		return builder.build();
	}

	@Override
	public void setPresenter(NewComMoreInfoContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * 设置item数据
	 */
	@Override
	public void setData(final OrgCardEntity data, int aspect) {
		// A null entity leaves every view as it was.
		if (data != null) {
			// 设置头像
			mFeedRouter.showAvatar(null, "2", data.getLogo(),
					getSivHead(), null, null);
			// 设置背景图
			mImageRouter.displayImageWithLoadCache(getIvBg(), data.getBackgroundId(), R.drawable.company_staff_bg_def,
					R.drawable.company_staff_bg_def, true);

			// 设置小头像
			mFeedRouter.showAvatar(null, "2", data.getLogo(),
					getSivHeadSmallAvatar(), null, null);

			// title
			getTopTitleView().setText(data.getDisplayName());

			// name
			mOrgNameTextView.setText(data.getDisplayName());

			// slogan
			mOrgSloganTextView.setText(data.getIntroduction());

			// cardnum
			mOrgCardNoTextView.setText(String.format(
					getString(R.string.company_staff_cardnum_format), data.getCardNo()));

			// Phone && Email
			mOrgPhoneTextView.setText("");
			// Both lines are cleared first because the handler appends to them. Without clearing,
			// a second setData call would put the new phone and email after the old ones.
			mOrgEmailTextView.setText("");
			ThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					// The field list is filtered with CompanyConfig.orgValueIds off the main
					// thread. The result, which may be null, goes to mHandler.
					VCardInfoBean CardInfoBean = CompanyUtil.staffOrComVcardFilter(data.getFieldList(),
							CompanyConfig.orgValueIds);
					Message msg = mHandler.obtainMessage();
					msg.obj = CardInfoBean;
					mHandler.sendMessage(msg);
				}
			});


			// detail info
			if (TextUtils.isEmpty(data.getSummary())) {
				// An empty or null summary hides the intro section, so no empty block is shown.
				mOrgIntroRL.setVisibility(View.GONE);
			} else {
				mOrgIntroRL.setVisibility(View.VISIBLE);
				mOrgIntroDetailTextView.setText(data.getSummary());
			}


			// org info
			List<Pair<String, String>> details = CompanyUtil.staffOrComDetailInfoParser(data);
			// A null or empty result from staffOrComDetailInfoParser hides the info section.
			// Otherwise the pairs go to the list adapter.
			if (details == null || details.size() == 0) {
				mOrgInfoRL.setVisibility(View.GONE);
			} else {
				mOrgInfoRL.setVisibility(View.VISIBLE);
				mInfoDetailAdapter.notifyDataSetChanged(details);
			}

		}
	}

	/**
	 * 显示动态
	 *
	 * @param urls 动态预览图URLs
	 */
	@Override
	public void showOrgTrends(List<String> urls) {
		if (!trendsValid) {
			mOrgTrendsRL.setVisibility(View.GONE);
		} else {
			mOrgTrendsRL.setVisibility(View.VISIBLE);
			// For example, with trendsValid true and an empty list, the "empty" text is shown and
			// the horizontal list is hidden. With three URLs, the text is hidden and the adapter
			// gets all three.
			if (urls == null || urls.size() == 0) {
				mOrgTrendsEmptyTextView.setVisibility(View.VISIBLE);
				mOrgTrendsLV.setVisibility(View.GONE);
			} else {
				mOrgTrendsEmptyTextView.setVisibility(View.GONE);
				mOrgTrendsLV.setVisibility(View.VISIBLE);
				mTrendsAdapter.notifyDataSetChanged(urls);
			}
		}
	}


	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Dispatches on view id. The back id does what the header back button does, and the other
		// ids go to presenter actions.
		if (R.id.iv_rq == viewId) {
			presenter.openQrcode();
		} else if (R.id.iv_back == viewId) {
			onBackPressed();
		} else if (R.id.siv_head == viewId) {
			presenter.showStaffIconPreview();
		} else if (R.id.rl_org_trends == viewId) {
			presenter.openTrendsDetails();
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the activity. That lets it touch the TextViews.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VCardInfoBean bean = (VCardInfoBean) msg.obj;
			// A null bean leaves both contact lines blank, as setData cleared them. Otherwise each
			// gets a key label, a blank, then its value, built by CompanySpanBuilder.
			if (bean != null) {
				mOrgPhoneTextView.append(new CompanySpanBuilder(NewComMoreInfoActivity.this)
						.setKey(getString(R.string.phone))
						.setBlank(true)
						.setValue(bean.getPhoneNumber())
						.build());
				mOrgEmailTextView.append(new CompanySpanBuilder(NewComMoreInfoActivity.this)
						.setKey(getString(R.string.email))
						.setBlank(true)
						.setValue(bean.getEmail())
						.build());
			}
		}
	};
}
