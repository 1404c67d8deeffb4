/*
 * Hosts a search box in the header at position Constant.searchEdtRlPosition, with the presenter
 * supplying the listener that handles the keyboard's search action. The keyboard is forced open on
 * every resume and forced closed when the cancel button is pressed, just before the screen
 * finishes. A text watcher hides the voice button whenever the box is emptied, and voice input is
 * switched off in the header configuration.
 */
package com.syvero.search.view.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvero.search.R;
import com.syvero.search.model.Constant;
import com.syvero.search.mvp.view.impl.BaseActivity;
import com.syvero.search.presenter.BbsSearchPresenter;
import com.syvero.search.util.ListnerUtils;
import com.syvero.search.util.listners.GreatSearchEditorActionListener;
import com.syvero.search.util.listners.GsCancelBtnClickLisnter;
import com.syvero.toon.common.ui.view.Header;

public class BbsSearchActivity extends BaseActivity<BbsSearchPresenter> {

    private View view;

    @Override
    public View getView() {
        // The layout is inflated once and reused, while intent data is passed to the presenter on
        // every call.
        if (view == null) {
            view = View.inflate(this, R.layout.activity_bbs_search, null);
        }
        setDatas();
        return view;
    }

    private void setDatas() {
        getPresenter().getIntentData(getIntent());
        setViewClickListner();
    }

    @Override
    protected void onResume() {
        // Reopens the keyboard each time the screen returns to the foreground, not only on first
        // launch.
        super.onResume();
        showSoftInput();
    }

    public void showSoftInput() {
        // Focuses the header's search box and sets the window's soft input state to always
        // visible, so the window asks for the keyboard whenever it gains focus.
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).showSoftInput();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void setViewClickListner() {
    }


    /**
     * 显示语音图标
     *
     * @param isShow 是否显示语音
     */
    private void showVoiceImg(boolean isShow) {
        // Both branches target the same header search holder; hiding uses GONE rather than
        // INVISIBLE, so the button takes up no space.
        if (isShow) {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.VISIBLE);
        } else {
            getHeader().getSearchHolder(Constant.searchEdtRlPosition).setVoiceBtnVisibility(View.GONE);
        }
    }



    public void hideSoftInput() {
        // Mirror of showSoftInput: closes the keyboard and sets the window state to always hidden,
        // so the keyboard does not come back when focus returns.
        getHeader().getSearchHolder(Constant.searchEdtRlPosition).hideSoftInput();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public BbsSearchPresenter bindPresenter() {
        return new BbsSearchPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        layout.setVisibility(View.VISIBLE);
        Header.Builder builder = new Header.Builder(this, layout);
        Header.SearchConfig searchConfig = new Header.SearchConfig();
        searchConfig.order = Constant.searchEdtRlPosition;
        searchConfig.hint = getResources().getString(R.string.search);
        searchConfig.enableInput = true;
        searchConfig.hasVoice = false;//设置不启用语音功能
        // The presenter's search listener is wrapped so that the keyboard's editor action starts
        // the search. The watcher and cancel listener are fields declared below; field
        // initialisers run during construction, so both are already set when the header is built.
        searchConfig.actionListener = new GreatSearchEditorActionListener(getPresenter().getOnSearchListener());
        searchConfig.watcher = myTextWatcher;
        builder.setSearch(searchConfig);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.cancel, new GsCancelBtnClickLisnter(cancelBtnClickListner));
        return builder.build();
    }


    /**
     * 输入框监听
     */
    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the empty case acts: clearing the text hides the voice button, and typing never
            // shows it again.
            if (TextUtils.isEmpty(s)) {
                showVoiceImg(false);
            }
        }
    };


    //取消按钮点击监听
    ListnerUtils.CancelBtnClickListner cancelBtnClickListner = new ListnerUtils.CancelBtnClickListner() {
        @Override
        public void onCancleBtnClick() {
            // The keyboard is closed before the screen finishes.
            hideSoftInput();
            finish();
        }
    };
}
