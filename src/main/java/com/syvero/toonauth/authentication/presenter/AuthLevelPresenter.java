/*
 * Shows the card icons for an authentication level. queryEcardStatus first asks BJAppModel for a
 * cipher text built from the e-card id and user number, then passes that text to
 * AuthenticationProvider.queryEcardStatus and hands at most three icon entries to the view. Both
 * requests run on the io scheduler and deliver on the Android main thread. Both subscriptions go
 * into one CompositeSubscription, so onDestroyPresenter can cancel them together.
 */
package com.syvero.toonauth.authentication.presenter;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.model.BJAppModel;
import com.solvotec.logger.log.ToonLog;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuthLevelPresenter implements AuthLevelContract.Presenter {

	private AuthLevelContract.View mView;
	private CompositeSubscription mSubscriptions;

	public AuthLevelPresenter(AuthLevelContract.View view) {
		mView = view;
		mSubscriptions = new CompositeSubscription();
	}

	@Override
	public void onDestroyPresenter() {
		if(mSubscriptions != null){
			// Once unsubscribed, the composite also cancels any subscription added to it later, so
			// a nested query started after destroy is cancelled as soon as it is added.
			mSubscriptions.unsubscribe();
		}
		// Cleared so that late callbacks skip the view; onNext checks mView before using it.
		mView = null;
	}

	@Override
	public void queryEcardStatus(String ecardId, String toonNo) {
		final AuthenticationProvider authenticationProvider = new AuthenticationProvider();
		if (null != authenticationProvider) {
			Subscription subscribe = new BJAppModel().generateCypherTextForBJToon(ecardId, toonNo).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<String>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(String cypherText) {
							// The second request cannot start until the cipher text arrives, so it
							// is chained from inside onNext and tracked in the same composite.
							Subscription subscribeHomePage = authenticationProvider
									.queryEcardStatus(cypherText)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread()).subscribe(
												new Observer<AuthenticationCardBean>() {
													@Override
													public void onCompleted() {
														ToonLog.log_d("AuthLevel", "onCompleted");
													}

													@Override
													public void onError(Throwable e) {
														ToonLog.log_d("AuthLevel", "error--->" + e.toString());

													}

													@Override
													public void onNext(AuthenticationCardBean cardBean) {
														if (null != cardBean) {
															List infoList = cardBean.getEcardIconsInfoList();
															if (null != infoList) {
																if (infoList.size() > 0) {
																	// Keeps only the first three icons: a list of five
																	// becomes entries 0 to 2, lists of one to three pass
																	// unchanged, and an empty or null list leaves the
																	// view untouched.
																	if (infoList.size() > 3) {
																		infoList = infoList.subList(0, 3);
																	}
																	if (null != mView) {
																		mView.refreshCardIcon(infoList);
																	}
																}

															}
														}
													}
												});
							mSubscriptions.add(subscribeHomePage);
						}
					});
			mSubscriptions.add(subscribe);
		}

	}
}
