/*
 * Presenter for a staff card detail screen. It reads the staff feed id from the launching intent.
 * On every resume it shows the staff card and its company card, and it loads the card level
 * separately. The cards come from cached JSON in the card router when that has staff data;
 * otherwise they come from a network chain through the model. Results reach the view inside
 * doOnNext callbacks, which also fill the shared mStaffCardEntity and mOrgFeedId that the
 * navigation methods read later. Because onDestroyPresenter nulls the view while requests may
 * still be running, each async callback checks mView first.
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.db.dao.entity.CardInfo;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.TNPFeedIdStrInputForm;
import com.syvero.toon.business.bean.toontnp.TNPGetOrgByComIdInput;
import com.syvero.toon.business.bean.toontnp.TNPGetPercentInfoOutput;
import com.syvero.toon.business.company.contract.NewStaffMoreInfoContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.business.company.router.CardRouter;
import com.syvero.toon.business.company.router.FrameRouter;
import com.syvero.toon.business.company.router.ScanRouter;
import com.syvero.toon.business.company.router.TrendsRouter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.solvotec.logger.log.ToonLog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class NewStaffMoreInfoPresenter implements NewStaffMoreInfoContract.Presenter{

	protected NewStaffMoreInfoContract.View mView;
	protected StaffCardEntity mStaffCardEntity;
	/**
	 * Holds the staff and org subscriptions so onDestroyPresenter can cancel them. The level
	 * request is not added here.
	 */
	protected CompositeSubscription mSubscription = new CompositeSubscription();
	protected NewStaffMoreInfoContract.Model mModel;
	protected String mStaffFeedId;
	protected String mOrgFeedId;
	private CardRouter mCardRouter;

	/**
	 * The view must implement NewStaffMoreInfoContract.View or this cast throws
	 * ClassCastException. The view gets this presenter right away.
	 */
	public NewStaffMoreInfoPresenter(IBaseView baseView) {
		this.mView = (NewStaffMoreInfoContract.View) baseView;
		this.mView.setPresenter(this);
		mCardRouter = new CardRouter();
		mModel = new CompanyModel();
	}

	@Override
	public void onIntentInit(Intent intent) {
		// If the extra is absent, mStaffFeedId stays null and loadStaffData skips its request.
		mStaffFeedId = intent.getStringExtra("feedId");
	}

	@Override
	public void onCreatePresenter() {

	}

	@Override
	public void onResumePresenter() {
		// Both loads run on every resume, so returning to the screen refreshes the cards and the
		// level.
		loadStaffAndOrgCardEntity();
		loadStaffCardLevel(mStaffFeedId);
	}

	protected void loadStaffAndOrgCardEntity(){
		// A cache hit only needs non-empty staff JSON. The org JSON may still be empty and is
		// handled by showOrgLocalEntity.
		CardInfo cardInfo = mCardRouter.getMyCardInfoCache(mStaffFeedId);
		if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getStaffEntity())) {
			showStaffLocalEntity(cardInfo.getStaffEntity());
			showOrgLocalEntity(cardInfo.getOrgEntity());
		} else {
			loadStaffData();
		}
	}

	protected void showStaffLocalEntity(String jsonInfo){
		if(!TextUtils.isEmpty(jsonInfo)){
			// A parse failure is only logged, and mStaffCardEntity keeps its earlier value, which
			// is null on the first load.
			try {
				StaffCardEntity staffEntity = JsonConversionUtil.fromJson(jsonInfo, StaffCardEntity.class);
				mStaffCardEntity = staffEntity;
				mView.setData(staffEntity);
				mView.showStaffDesTagView(staffEntity.getIntroductionTagList());
				mView.showInterestTagView(staffEntity.getInterestList());
			}catch (Exception e){
				ToonLog.log_d(mView.getTag(), "Json Format Exception!");
			}
		}
	}

	/**
	 * An empty org JSON takes the company id from mStaffCardEntity, set by showStaffLocalEntity;
	 * if that parse failed, the staff card is loaded from the network instead.
	 */
	protected void showOrgLocalEntity(String jsonInfo){
		if(!TextUtils.isEmpty(jsonInfo)){
			OrgCardEntity orgEntity = JsonConversionUtil.fromJson(jsonInfo, OrgCardEntity.class);
			mOrgFeedId = orgEntity.getFeedId();
			mView.showStaffComInfo(orgEntity);
		}else{
			// The id is built by string concatenation, so only a null mStaffCardEntity gives an
			// empty id and sends the flow to a full network reload.
			String comId = mStaffCardEntity == null ? "" : ""+mStaffCardEntity.getComId();
			if(TextUtils.isEmpty(comId)){
				loadStaffData();
			}else{
				// No handlers are passed because loadOrgEntityObservable turns errors into an
				// empty entity through onErrorReturn.
				Subscription sOrgEntity = loadOrgEntityObservable(comId)
						.subscribe();
				mSubscription.add(sOrgEntity);
			}
		}
	}

	@Override
	public void onDestroyPresenter() {
		// Nulling mView is what the null checks in pending callbacks rely on.
		mView = null;
		mModel = null;
		mCardRouter = null;
		mStaffCardEntity = null;
		if(mSubscription != null){
			mSubscription.unsubscribe();
			mSubscription = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			// 304 is the request code used by openStaffCardLevelDetailView, so coming back from
			// the level screen reloads the level. The result code is ignored.
			case 304:
				loadStaffCardLevel(mStaffFeedId);
				break;
			default:
				break;
		}
	}

	@Override
	public void openQrcode() {
		if(mStaffCardEntity != null){
			new ScanRouter().openQRcodeAcitvity((Activity) mView.getContext(), mStaffCardEntity.getFeedId());
		}
	}

	@Override
	public void showStaffIconPreview() {
		if (mStaffCardEntity != null) {
			mView.showPreviewStaffIcon(mStaffCardEntity.getAvatar());
		}
	}

	@Override
	public void openCompanyStaffTrendsView() {
		// Request code 303 goes to the default branch of onActivityResult, so nothing reloads on
		// return.
		new TrendsRouter().goToPersonalTrendsList(mStaffFeedId,
				mStaffFeedId,
				(Activity)mView.getContext(),
				303);
	}

	@Override
	public void openCompanyInfoDetailView() {
		// mOrgFeedId is still null here until an org card with a feed id has been shown.
		new FrameRouter().openFrame((Activity)mView.getContext(), mStaffFeedId, mOrgFeedId);
	}

	@Override
	public void openStaffCardLevelDetailView() {
		mCardRouter.openCardLevelActivity((Activity) mView.getContext(),
				mStaffFeedId,
				304);
	}

	protected void loadStaffData(){
		if(!TextUtils.isEmpty(mStaffFeedId)){
			TNPFeedIdStrInputForm inputForm = new TNPFeedIdStrInputForm();
			inputForm.setFeedIdStr(mStaffFeedId);
			// The dialog is dismissed in the staff doOnNext or in the error handler below.
			mView.showLoadingDialog(true);
			Subscription sStaffEntity = loadStaffEntityObservable()
					.flatMap(new Func1<StaffCardEntity, Observable<OrgCardEntity>>() {
						@Override
						public Observable<OrgCardEntity> call(StaffCardEntity staffCardEntity) {
							return loadOrgEntityObservable(""+staffCardEntity.getComId());
						}
					}).subscribe(Actions.empty(), new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if(mView != null){
								mView.dismissLoadingDialog();
								if(throwable instanceof RxError){
									ToastUtil.showTextViewPrompt(ErrorCodeUtil
											.getMessage(((RxError)throwable).errorCode)
											.userMessage);
								}else if(throwable != null){
									ToonLog.log_d(mView.getTag(), throwable.getMessage());
								}
							}
						}
					});
			mSubscription.add(sStaffEntity);
		}
	}

	protected Observable<StaffCardEntity> loadStaffEntityObservable(){
		TNPFeedIdStrInputForm inputForm = new TNPFeedIdStrInputForm();
		inputForm.setFeedIdStr(mStaffFeedId);
		// A null staff entity only dismisses the dialog; the view data and mStaffCardEntity are
		// left unchanged.
		return mModel.getListStaffCard(inputForm)
				.doOnNext(new Action1<StaffCardEntity>() {
					@Override
					public void call(StaffCardEntity staffCardEntity) {
						if (mView != null){
							mView.dismissLoadingDialog();
							if(staffCardEntity != null) {
								mView.setData(staffCardEntity);
								mStaffCardEntity = staffCardEntity;
								mView.showStaffDesTagView(staffCardEntity.getIntroductionTagList());
								mView.showInterestTagView(staffCardEntity.getInterestList());
							}
						}
					}
				});
	}

	protected Observable<OrgCardEntity> loadOrgEntityObservable(String comId){
		TNPGetOrgByComIdInput companyFeedIdSymInputForm = new TNPGetOrgByComIdInput();
		companyFeedIdSymInputForm.setComId(comId);
		return mModel.getListOrgByComId(companyFeedIdSymInputForm)
				.flatMap(new Func1<List<OrgCardEntity>, Observable<OrgCardEntity>>() {
					@Override
					public Observable<OrgCardEntity> call(List<OrgCardEntity> orgCardEntities) {
						// Only the first org returned for the company id is used to fetch the full
						// card. A null or empty list yields a blank OrgCardEntity, which doOnNext
						// shows as no company.
						if (orgCardEntities!= null && orgCardEntities.size()> 0) {
							TNPFeedIdStrInputForm tnpFeedIdStrInputForm = new TNPFeedIdStrInputForm();
							tnpFeedIdStrInputForm.setFeedIdStr(orgCardEntities.get(0).getFeedId());
							return mModel.getListOrgCard(tnpFeedIdStrInputForm);
						}
						return Observable.just(new OrgCardEntity());
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<OrgCardEntity>() {
					@Override
					public void call(OrgCardEntity orgCardEntity) {
						if(mView != null){
							if(TextUtils.isEmpty(orgCardEntity.getFeedId())) {
								mView.showStaffComInfo(null);
							} else {
								mOrgFeedId = orgCardEntity.getFeedId();
								mView.showStaffComInfo(orgCardEntity);
							}
						}
					}
		}).onErrorReturn(new Func1<Throwable, OrgCardEntity>() {
					@Override
					public OrgCardEntity call(Throwable throwable) {
						if (mView != null) {
							mView.showStaffComInfo(null);
						}
						return new OrgCardEntity();
					}
				});
	}

	private void loadStaffCardLevel(String staffFeedId) {
		//初始化为默认级别
		mView.showStaffCardLevel(1,"99.99%");
		Observable<TNPGetPercentInfoOutput> cardLevelObservable = mCardRouter.getPercentInfo(staffFeedId);
		if (cardLevelObservable != null) {
			cardLevelObservable
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<TNPGetPercentInfoOutput>() {
						@Override
						public void call(TNPGetPercentInfoOutput cardLevelInfo) {
							if(mView != null) {
								String levelNum = cardLevelInfo.getLevel();
								String percentValue = cardLevelInfo.getPercentVal();
								//如果级别为空或无效，使用默认级别
								if (levelNum == null || levelNum.equals("0")||!isNumeric(levelNum)) {
									levelNum = String.valueOf(1);
									percentValue = "99.99%";
								}
								mView.showStaffCardLevel(Integer.parseInt(levelNum), percentValue);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if(mView != null){
								mView.showStaffCardLevel(1, "99.99%");
							}
						}
					});
		}
	}

	protected boolean isNumeric(String str) {
		// matches() needs the whole string to be digits, so "12" passes and "1a" fails. With the *
		// quantifier an empty string also matches.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}
}
