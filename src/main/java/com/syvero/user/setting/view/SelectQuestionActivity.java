/*
 * Shows the secret-question list for one of three slots. The caller passes the slot index and the
 * questions already chosen for each slot. The presenter loads all questions, filters them with
 * those choices, and the activity lists the remaining question texts in that order. A tap hands
 * the slot and the tapped row back to the presenter.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;
import com.syvero.user.setting.contract.SelectQuestionContract;
import com.syvero.user.setting.presenter.SelectQuestionPresenter;

import java.util.ArrayList;
import java.util.List;

import syvero.com.user.R;

/**
 * 选择密保问题: 已在其他位置选过的问题不再列出
 */
public class SelectQuestionActivity extends BaseTitleActivity implements SelectQuestionContract.View {

    private SelectQuestionContract.Presenter mPresenter;
    private ListView lvQuestion;
    /**
     * This is the slot being chosen for. If the extras hold no such key, getInt gives 0.
     */
    private int location;
    private TNPUserGetListAllSecretQuestionOutput first, second, third;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras at all, location stays 0 and the three earlier choices stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            location = bundle.getInt("selectQuestionLocation");
            first = (TNPUserGetListAllSecretQuestionOutput) bundle.getSerializable("selectQuestionFirst");
            second = (TNPUserGetListAllSecretQuestionOutput) bundle.getSerializable("selectQuestionSecond");
            third = (TNPUserGetListAllSecretQuestionOutput) bundle.getSerializable("selectQuestionThird");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.select_question_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here, before the list exists, because getAllQuestion is called
        // at the end of this method.
        mPresenter = new SelectQuestionPresenter(this);
        View view = View.inflate(this, R.layout.activity_select_question, null);
        lvQuestion = (ListView) view.findViewById(R.id.lv_select_question);
        lvQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the row in the filtered list shown, not an index into the full
                // question list.
                mPresenter.onItmeClickSelectQuestion(SelectQuestionActivity.this, location, position);
            }
        });
        // lvQuestion is already assigned at this point, so results that reach setQuestions have a
        // list to fill.
        mPresenter.getAllQuestion();
        return view;
    }

    @Override
    public void setQuestions() {
        List<String> contents = new ArrayList<>();
        // getQuestion is asked again on every refresh, so the rows always follow the current
        // filtered list and its order.
        for (TNPUserGetListAllSecretQuestionOutput q : mPresenter.getQuestion(first, second, third)) {
            contents.add(q.getQuestionContent());
        }
        // A new adapter replaces the old one each time instead of updating it.
        lvQuestion.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contents));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void setPresenter(SelectQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only once, and the null check guards a repeated onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
