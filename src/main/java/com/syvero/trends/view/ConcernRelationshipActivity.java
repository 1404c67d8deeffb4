/*
 * Shows a list of feeds with each one's follow state, plus a letter sidebar for jumping through
 * the list. The same activity is relaunched with the "isForSearch" extra to act as a search
 * screen. In that mode it hides the header and letter bar and opens the keyboard. When the search
 * instance finishes, it returns the not-followed list to the list instance.
 * ConcernRelationshipPresenter loads the data, maps letters to positions and handles follow
 * toggles. It calls back through setContactData, setListSection and notifyDataStatus, while this
 * class forwards taps, text edits and activity results to it.
 */
package com.syvero.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.ConcernRelationshipAdapter;
import com.syvero.trends.adapter.ConcernRelationshipBaseAdapter;
import com.syvero.trends.contract.ConcernRelationContract;
import com.syvero.trends.interfaces.OnItemClickListenerThrottle;
import com.syvero.trends.presenter.ConcernRelationshipPresenter;
import com.syvero.trends.router.FrameModuleRouter;
import com.syvero.trends.util.KeyboardUtils;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class ConcernRelationshipActivity extends BaseTitleActivity implements ConcernRelationContract.View, View.OnClickListener {
    private ConcernRelationContract.Presenter mPresenter;

    /**
     * Request code for the search instance started from onClick; onActivityResult only reads a
     * returned not-follow list when this code comes back with RESULT_OK.
     */
    public static final int REQ_SEARCH = 10;
    private MyLetterListView mLetterListView;
    private ListView mListView;
    private RelativeLayout mSearchView;
    /**
     * Read from the intent in initDataFromFront. Both onCreateHeader and initView branch on it, so
     * they depend on it having been read before they run.
     */
    private boolean isForSearch = false;
    /**
     * Created on the first setContactData call that reaches the list branch and reused afterwards;
     * stays null until then, so letter touches and notifyDataStatus do nothing before data
     * arrives.
     */
    private ConcernRelationshipAdapter concernRelationshipAdapter;
    private ImageView mTvPersonImage;
    private TextView mTvPersonNotice;
    private View mNoData;
    private ClearEditText mEtSearch;
    private TextView mSearchCancel;
    private LinearLayout mConcernRelationshipIntoSearch;
    private LinearLayout mConcernRelationshipSearchBlock;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.trends_concern_relation);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finishSelf();
            }
        });
        Header mHeader = builder.build();
        // The search screen has its own cancel button in the search block, so the title header is
        // hidden there.
        if(isForSearch) {
            mHeader.hideHeader();
        }
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_concern_relationship,null);

        // Views are bound before the presenter is built, since initData may call back into
        // setContactData, which touches these views and reads mPresenter.
        initView(mView);

        mPresenter = new ConcernRelationshipPresenter(this);
        mPresenter.initData(getIntent());
        setListener();

        return mView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        isForSearch = getIntent().getBooleanExtra("isForSearch",false);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(this, content);
    }

    private void initView(View mView) {
        mLetterListView = (MyLetterListView)mView.findViewById(R.id.lv_letter_choose_member_person);
        mSearchView = (RelativeLayout)mView.findViewById(R.id.rl_concernRelationship_top_search);
        mListView = (ListView)mView.findViewById(R.id.lv_concern_relationShip_person_contact);

        mEtSearch = (ClearEditText)mView.findViewById(R.id.search_person_input_et);
        mConcernRelationshipIntoSearch = (LinearLayout)mView.findViewById(R.id.concern_relationship_intoSearch);
        mConcernRelationshipSearchBlock = (LinearLayout)mView.findViewById(R.id.concern_relationship_searchBlock);
        mSearchCancel = (TextView)mView.findViewById(R.id.search_cancel);

        mNoData = mView.findViewById(R.id.no_person_data);
        mTvPersonNotice = (TextView)mView.findViewById(R.id.tv_person_notice);
        mTvPersonImage = (ImageView)mView.findViewById(R.id.tv_person_image);

        mSearchCancel.setOnClickListener(this);
        mConcernRelationshipIntoSearch.setOnClickListener(this);

        // Search mode shows the input block and hides the entry bar and letter index. The keyboard
        // is opened from a main-thread post delayed by 300 ms rather than during inflation.
        if(isForSearch) {
            mConcernRelationshipSearchBlock.setVisibility(View.VISIBLE);
            mConcernRelationshipIntoSearch.setVisibility(View.GONE);
            mLetterListView.setVisibility(View.GONE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.openSoftKeyboard(mEtSearch);
                }
            }, 300);
        } else {
            mConcernRelationshipSearchBlock.setVisibility(View.GONE);
            mConcernRelationshipIntoSearch.setVisibility(View.VISIBLE);
            mLetterListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContactData(List<TNPFeed> feedList) {
        setContactNoContent(feedList);
    }

    /**
     * Null and empty lists are handled the same way. In list mode, the search bar and list are
     * hidden and the "no follows" notice is shown. In search mode with a non-blank query, only the
     * list is hidden and the "no results" notice is shown. In search mode with an empty query box,
     * nothing returns early, so the code falls through and shows the list with the empty data.
     */
    public void setContactNoContent(List<TNPFeed> data) {
        if(data == null || data.size() < 1) {
            if (!isForSearch) {
                mSearchView.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);

                mTvPersonImage.setBackgroundResource(R.drawable.icon_trends_information_null);
                mTvPersonNotice.setText(getString(R.string.trends_workmate_concern_list_empty));
                return;
            } else if(!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                mListView.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);

                mTvPersonImage.setBackgroundResource(R.drawable.icon_empty_search);
                mTvPersonNotice.setText(getString(R.string.trends_workmate_concern_search_empty));
                return;
            }
        }

        mSearchView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);

        // The presenter's not-follow ids are copied into a new ArrayList, so the adapter never
        // holds the presenter's list object itself.
        List<String> notFollowList = new ArrayList<String>();
        notFollowList.addAll(mPresenter.getFeedNotFollowList());
        // Only the first call decides whether letter headers show: true in list mode, false in
        // search mode. Later calls just refresh the query, the not-follow ids and the data.
        if(concernRelationshipAdapter == null) {
            concernRelationshipAdapter = new ConcernRelationshipAdapter(
                    ConcernRelationshipActivity.this, data);
            if (isForSearch) {
                // Passes the current query to the adapter, presumably so matches can be marked;
                // the text is read untrimmed here, unlike what afterTextChanged sends to the
                // presenter.
                concernRelationshipAdapter.setSearchOption(true,mEtSearch.getText().toString());
                concernRelationshipAdapter.setIsShowLetter(false);
            } else {
                concernRelationshipAdapter.setIsShowLetter(true);
            }
            concernRelationshipAdapter.setNotFollowList(notFollowList);
            // A follow/unfollow tap on a row hands that row's feedId to the presenter. The
            // presenter later calls notifyDataStatus so the row reflects the new state.
            concernRelationshipAdapter.setConcernRelationControlInterface(new ConcernRelationshipBaseAdapter.ConcernRelationControlInterface() {
                @Override
                public void attentionControl(String feedId) {
                    mPresenter.attentionControl(feedId);
                }
            });
            mListView.setAdapter(concernRelationshipAdapter);
        } else {
            if (isForSearch) {
                concernRelationshipAdapter.setSearchOption(true,mEtSearch.getText().toString());
            }
            concernRelationshipAdapter.setNotFollowList(notFollowList);
            concernRelationshipAdapter.setData(data);
        }
    }

    private void setListener() {
        mListView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                TNPFeed tnpFeed = null;
                // If the position is outside the adapter's data, the exception is printed and
                // tnpFeed stays null, so the click is ignored.
                try {
                    tnpFeed = concernRelationshipAdapter.getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                if(tnpFeed == null || TextUtils.isEmpty(tnpFeed.getFeedId())) {
                    return;
                }

                // Opens the tapped feed's frame, passing the viewer's own feed id from the
                // presenter alongside it.
                new FrameModuleRouter().openFrame(ConcernRelationshipActivity.this, mPresenter.getMyFeedid(), tnpFeed.getFeedId(), "");
            }
        });

        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s, int cho) {
                // The presenter maps the touched letter to a list position and calls back
                // setListSection; touches are dropped while no adapter exists.
                if(concernRelationshipAdapter != null) {
                    mPresenter.setListSection(s);
                }
            }
        });

        mEtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch resets the left padding to 15 px and makes the field focusable.
                // Returning false leaves the EditText to handle the touch itself, including cursor
                // placement.
                mEtSearch.setPadding(15, 0, 0, 0);
                requestEditTextFocus();
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the trimmed text to the presenter, so typing "  ab " delivers
                // "ab".
                mPresenter.onTextChanged(s.toString().trim());
            }
        });
    }

    private void requestEditTextFocus() {
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.setFocusable(true);
        if(!mEtSearch.hasFocus()) {
            mEtSearch.requestFocus();
        }
    }

    @Override
    public void setListSection(int section) {
        mListView.setSelection(section);
    }

    @Override
    public boolean isForSearch() {
        return isForSearch;
    }

    @Override
    public void notifyDataStatus() {
        if(concernRelationshipAdapter != null) {
            List<String> notFollowList = new ArrayList<String>();
            notFollowList.addAll(mPresenter.getFeedNotFollowList());
            concernRelationshipAdapter.setNotFollowList(notFollowList);
            concernRelationshipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.search_cancel) {
            finishSelf();
        } else if (viewId == R.id.concern_relationship_intoSearch) {
            // Starts a second instance of this activity in search mode. It carries the not-follow
            // ids as JSON and the own feed id, and its result returns through onActivityResult
            // with REQ_SEARCH.
            Intent intent = new Intent(this, ConcernRelationshipActivity.class);
            intent.putExtra("isForSearch",true);
            if(mPresenter != null) {
                intent.putExtra("notFollowList", JsonConversionUtil.toJson(mPresenter.getFeedNotFollowList()));
                intent.putExtra("mFeedid", mPresenter.getMyFeedid());
            }
            startActivityForResult(intent, REQ_SEARCH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SEARCH:
                // Follow changes made on the search screen replace the presenter's not-follow
                // list. A cancelled result or a missing intent leaves that list as it was.
                if(resultCode == Activity.RESULT_OK) {
                    if(null != data){
                        mPresenter.setNotFollowList(data.getStringArrayListExtra("notFollowList"));
                    }
                }
                break;
            default:
                ToonLog.log_d(ConcernRelationshipActivity.class.getSimpleName(), " Do not care");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishSelf so the search instance returns its result on back as
        // well as on cancel.
        finishSelf();
    }

    @Override
    public void finishSelf() {
        // Only the search instance sets a result. The cast requires the presenter's list to
        // actually be an ArrayList. The list-mode instance finishes without setting any result.
        if(isForSearch && mPresenter != null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("notFollowList", (ArrayList<String>) mPresenter.getFeedNotFollowList());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void setPresenter(ConcernRelationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and set to null, which is why onClick and finishSelf check
        // mPresenter for null before using it.
        if(mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

        if(concernRelationshipAdapter != null) {
            concernRelationshipAdapter.release();
            concernRelationshipAdapter = null;
        }

        mListView = null;
        mLetterListView = null;
        mEtSearch = null;

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base layout's container and header views already exist
        // when looked up.
        removeOverdraw();
    }

    /**
     * 去除过度绘制
     */
    private void removeOverdraw(){
        // The null checks let this pass silently when the base layout lacks either id.
        View rootView = findViewById(com.syvero.content.R.id.main_layout_container);
        if (rootView != null) {
            rootView.setBackground(null);
        }
        View headerView = findViewById(com.syvero.content.R.id.root);
        if (headerView != null) {
            headerView.setBackground(null);
        }
    }
}
