/*
 * Sets up a screen that either gives out a door card to a contact (entrance type 9) or authorizes
 * a contact to use it for a number of hours (entrance type 10), with the type, card names and
 * customer id read from the launching intent. The header, visible rows and button label are chosen
 * from that type. Tapping a row opens a contact picker, and the picked contact's feed and user ids
 * come back through onActivityResult. The submit button asks the presenter to dispatch or
 * authorize, and the presenter calls back into the setInputData overloads to fill its request.
 */
package com.syvero.doorguard.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.user.bean.TNPDoorGuardAuthorizeInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardDispatchCardInput;
import com.syvero.doorguard.user.contract.DoorGuardCardGiveOutAndAuthorizeActivityContract;
import com.syvero.doorguard.user.interfaces.ViewCallBackListener;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.presenter.DoorGuardCardGiveOutAndAuthorizeActivityPresenter;
import com.syvero.doorguard.user.widget.IWheelDataChangeCallback;
import com.syvero.doorguard.user.widget.TimeWidgetPopupWindow;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.router.provider.feed.Feed;

public class DoorGuardCardDistributeAndAuthorizeActivity extends BaseTitleActivity
        implements View.OnClickListener,
		ViewCallBackListener.OnViewClickListener,
		DoorGuardCardGiveOutAndAuthorizeActivityContract.View {
	/**
	 * View ids passed to onClick(int, View); HISTORY is the value the submit button sends, not the
	 * history screen.
	 */
	public static final int CARD_DISTRIBUTE = 1;
	public static final int CARD_AUTHORIZE = 2;
	public static final int HISTORY = 3;
	private View mView;
	private String customerId;
	private DoorGuardCardGiveOutAndAuthorizeActivityContract.Presenter mPresenter;
	// View
	private TextView cardName;
	private TextView cardType;
	private RelativeLayout rlCardSend;
	private TextView tvSendToContact;
	private LinearLayout llCardAuth;
	private RelativeLayout rlAuthorize;
	private RelativeLayout rlAuthorizeTime;
	private TextView tvAuthContact;
	private TextView tvAuthTime;
	private Button btnSubmit;

	/**
	 * Popup wheel that picks the authorization length and writes the chosen value into tvAuthTime.
	 */
	private TimeWidgetPopupWindow dateCheckListener;
	private String tacticName; // from front
	private String cardTypeName; // from front
	/**
	 * 9 means give out a card and 10 means authorize; any other value leaves the title, rows and
	 * button label at their layout defaults.
	 */
	private int entranceType;
	/**
	 * Hours from the last wheel pick; the submitted period is read back from tvAuthTime, not from
	 * this field.
	 */
	private int authHours;
	private String cardFeedId; // from front
	/**
	 * Both stay null until a contact is picked, so setInputData returns false before then.
	 */
	private String friendFeedId; // from selected contact
	private String friendUserId; // from selected contact

	/**
	 * Reads entranceType, so the header has to be built after initDataFromFront has run.
	 */
	@Override
	public Header onCreateHeader(RelativeLayout container) {
		Header.Builder builder = new Header.Builder(this, container);
		if (entranceType == 9) {
			builder.setTitle(R.string.dg_card_give_out);
			TNLLogger.OptInfoSubmit(getApplicationContext(), "", "1", "YMJ0013", "", "", "4");
		} else if (entranceType == 10) {
			builder.setTitle(R.string.dg_card_authorize);
			TNLLogger.OptInfoSubmit(getApplicationContext(), "", "1", "YMJ0016", "", "", "4");
		}
		builder.setBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// RESULT_CANCELED tells the caller nothing was dispatched or authorized;
				// fragmentFinish returns RESULT_OK instead.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		if (entranceType == 9) {
			builder.setRightButton("分发记录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHistory();
				}
			});
		} else if (entranceType == 10) {
			builder.setRightButton("授权记录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHistory();
				}
			});
		}
		return builder.build();
	}

	@Override
	public void initDataFromFront() {
		Intent intent = getIntent();
		// A missing extra falls back to 9, the give-out flow.
		entranceType = intent.getIntExtra("entrance_type", 9);
		tacticName = intent.getStringExtra("tactic_name");
		cardTypeName = intent.getStringExtra("card_type_name");
		customerId = intent.getStringExtra("customer_id");
		cardFeedId = intent.getStringExtra("card_feed_id");
	}

	@Override
	public View onCreateContentView() {
		mView = create();
		// The presenter gets the application context plus this view, and it drives the dispatch
		// and authorize requests.
		mPresenter = new DoorGuardCardGiveOutAndAuthorizeActivityPresenter(getApplicationContext(), this);
		return mView;
	}

	/**
	 * 初始化界面
	 */
	public View create() {
		View view = View.inflate(getApplicationContext(), R.layout.door_guard_card_authorize, null);
		cardName = (TextView) view.findViewById(R.id.tv_card_name);
		cardType = (TextView) view.findViewById(R.id.tv_card_type);
		rlCardSend = (RelativeLayout) view.findViewById(R.id.rl_card_send);
		tvSendToContact = (TextView) view.findViewById(R.id.tv_give_out_contact);
		llCardAuth = (LinearLayout) view.findViewById(R.id.ll_card_auth);
		rlAuthorize = (RelativeLayout) view.findViewById(R.id.rl_authorize);
		rlAuthorizeTime = (RelativeLayout) view.findViewById(R.id.rl_authorize_time);
		tvAuthContact = (TextView) view.findViewById(R.id.tv_authorize_contact);
		tvAuthTime = (TextView) view.findViewById(R.id.et_authorize_time);
		btnSubmit = (Button) view.findViewById(R.id.btn_operate);
		// Default period is 8 hours. The tag 7 is one less than the shown 8, the same offset the
		// wheel callback adds back.
		tvAuthTime.setText("8");
		tvAuthTime.setTag(7);

		rlCardSend.setOnClickListener(this);
		rlAuthorize.setOnClickListener(this);
		rlAuthorizeTime.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// A single popup instance is reused for every tap on the time row.
		dateCheckListener = new TimeWidgetPopupWindow(this);
		return view;
	}

	@Override
	public void setViewType(int type) {
		if (type == 9) {
			rlCardSend.setVisibility(View.VISIBLE);
			llCardAuth.setVisibility(View.GONE);
		} else if (type == 10) {
			rlCardSend.setVisibility(View.GONE);
			llCardAuth.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setBtnOperateType(int type) {
		if (type == 9) {
			btnSubmit.setText("分发");
		} else if (type == 10) {
			btnSubmit.setText("授权");
		}
	}

	public String getAuthorizeTime() {
		return tvAuthTime.getText().toString();
	}

	public void setTacticName(String name) {
		cardName.setText(name);
	}

	public void setCardTypeName(String name) {
		cardType.setText(name);
	}

	public void setGiveOutContactName(String name) {
		tvSendToContact.setText(name);
	}

	public void setAuthorizeContactName(String name) {
		tvAuthContact.setText(name);
	}

	@Override
	public void onClick(View v) {
		if (v == rlCardSend) {
			onClick(CARD_DISTRIBUTE, v);
		} else if (v == rlAuthorize) {
			onClick(CARD_AUTHORIZE, v);
		} else if (v == btnSubmit) {
			onClick(HISTORY, v);
		}else if (v == rlAuthorizeTime) {
			// The time row opens the wheel instead of routing through onClick(int, View).
			showDatePopWindow(v);
		}
	}

	private void showDatePopWindow(final View v) {
		dateCheckListener.handleRegionCheck(v, tvAuthTime, new IWheelDataChangeCallback() {
			@Override
			public void wheelDataChangeCallback(String wheelData) {
				// The wheel value is shifted up by one, so wheel value 0 shows 1 hour and 23 shows
				// 24. Results outside 1 to 24 are ignored and the text keeps its previous value,
				// but authHours still changes.
				authHours = Integer.valueOf(wheelData) + 1;
				if (authHours > 0 && authHours < 25) {
					tvAuthTime.setText(authHours + "");
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the labels and visibility are reapplied each time the screen
		// comes back, for example after the contact picker closes.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initData() {
		if (tacticName != null) {
			setTacticName(tacticName);
		}
		if (cardTypeName != null) {
			setCardTypeName(cardTypeName);
		}
		setViewType(entranceType);
		setBtnOperateType(entranceType);
	}

	@Override
	public boolean setInputData(TNPDoorGuardDispatchCardInput input) {
		// The signed-in user's id comes from shared preferences, and if it is empty no request
		// data is filled.
		String userId  =  SharedPreferencesUtil.getInstance().getUserId();
		// Returns false and leaves input untouched if any id is empty; the target ids come from
		// the contact picked in onActivityResult.
		if (TextUtils.isEmpty(userId) ||
				TextUtils.isEmpty(friendFeedId) ||
				TextUtils.isEmpty(customerId) ||
				TextUtils.isEmpty(friendUserId)) {
			return false;
		}
		input.setUserId(userId);
        input.setCustomerId(customerId);
        input.setTargetFeedId(friendFeedId);
        input.setTargetUserId(friendUserId);
        return true;
	}

	@Override
	public boolean setInputData(TNPDoorGuardAuthorizeInput input) {
		String userId  =  SharedPreferencesUtil.getInstance().getUserId();
		String time = getAuthorizeTime();
		if (TextUtils.isEmpty(userId) ||
				TextUtils.isEmpty(friendFeedId) ||
				TextUtils.isEmpty(customerId) ||
				TextUtils.isEmpty(time) ||
				TextUtils.isEmpty(friendUserId)) {
			return false;
		}
		// The period comes from the displayed text, for example "8" becomes 8 and is sent back as
		// the string "8".
		int period = Integer.parseInt(time);
		input.setUserId(userId);
		input.setCustomerId(customerId);
        input.setTargetFeedId(friendFeedId);
        input.setTargetUserId(friendUserId);
        input.setPeriod(String.valueOf(period));
        input.setUnit(String.valueOf(3));
        return true;
	}

	@Override
	public void onClick(int view_define, View view) {
		switch (view_define) {
		case CARD_DISTRIBUTE:
		// Both rows open the same contact picker for this card feed, and the pick is handled in
		// onActivityResult.
		case CARD_AUTHORIZE:
			// choose contact page
			OpenDoorGuardUserAssist.getInstance().openSelectContact(this, cardFeedId);
			break;
		case HISTORY:
			// Any entrance type other than 9 goes to authorize, so the choice here is wider than
			// the 9/10 checks elsewhere.
			if (entranceType == 9) {
				mPresenter.dispatchCard();
			} else {
				mPresenter.authorizeCard();
			}
			break;
		}
	}

	@Override
	public void viewHistory() {
		// The history screen is opened with the same 9 or 10 type, so it shows the matching title.
		if (entranceType == 9) {
			TNLLogger.OptInfoSubmit(getApplicationContext(), "", "1", "YMJ0015", "", "", "4");
			OpenDoorGuardUserAssist.getInstance().openViewHistory(this, 9, customerId);
		} else if (entranceType == 10) {
			TNLLogger.OptInfoSubmit(getApplicationContext(), "", "1", "YMJ0018", "", "", "4");
			OpenDoorGuardUserAssist.getInstance().openViewHistory(this, 10, customerId);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2006 with RESULT_OK is handled; a cancelled pick keeps any earlier contact
		// selection.
		if (requestCode == 2006 && resultCode == RESULT_OK) {
			if (data != null && data.getExtras() != null) {
                if (data.hasExtra(CommonConfig.CONTACT_FEED)) {
                    // The returned extra is cast to Feed, and its feed id, user id and title
                    // become the target of the next submit.
                    Feed feed = (Feed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
                    MyLog.e("--- selected feed id is " + feed.getFeedId());
                    friendFeedId = feed.getFeedId();
                    friendUserId = feed.getUserId();
                    String friendName = feed.getTitle();

					// The name goes to the give-out label or the authorize label to match the
					// visible section.
					if (entranceType == 9) {
						setGiveOutContactName(friendName);
					} else if (entranceType == 10) {
						setAuthorizeContactName(friendName);
					}
                } else {
                    ToastUtil.showTextViewPrompt("获取名片信息失败");
                }
			}
		}
	}

    @Override
    public void fragmentFinish() {
        // RESULT_OK tells the launching screen that the operation finished.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DoorGuardCardGiveOutAndAuthorizeActivityContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
