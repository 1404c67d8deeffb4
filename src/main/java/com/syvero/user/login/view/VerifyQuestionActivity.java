/*
 * Security-question verification screen: it creates the presenter in initDataFromFront, asks it
 * for the questions for the dialing code, and shows the texts passed to getAnswerFirst and
 * getAnswerSecond in the question labels. The header's OK button stays disabled until both trimmed
 * answers are non-empty, and a tap on it sends the dialing code and both answers to the presenter.
 * Both the back key and the header back button finish the screen, and the presenter is released in
 * onDestroy.
 */
package com.syvero.user.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.login.contract.VerifyQuestionContract;
import com.syvero.user.login.presenter.VerifyQuestionPresenter;

import syvero.com.user.R;

public class VerifyQuestionActivity extends BaseTitleActivity  implements VerifyQuestionContract.View {

    private TextView questionFirst, questionSecond;
    private EditTextWithDel answerFirst, answerSecond;
    private VerifyQuestionContract.Presenter mPresenter;
    /**
     * Dialing code read from the presenter right after it is created; used both to fetch the
     * questions and to check the answers.
     */
    private String teleCode;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = (VerifyQuestionContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VerifyQuestionPresenter.class,this);
        // onCreateContentView calls getAuthQuestion with the presenter and teleCode, so this step
        // must come first.
        teleCode = mPresenter.getTeleCode();
    }

    @Override
    public Header onCreateHeader(RelativeLayout rlRootLayout) {
        Header.Builder headerBuilder = new Header.Builder(this, rlRootLayout);
        headerBuilder.setTitle(R.string.verify_problem);
        headerBuilder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // 完成按钮：两个答案都填写后才提交校验
        headerBuilder.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks the enabled state, so a tap is ignored while either answer is still
                // blank.
                if (mHeader != null && mHeader.getRightButton().isEnabled()) {
                    String firstAnswer = answerFirst.getText().toString().trim();
                    String secondAnswer = answerSecond.getText().toString().trim();
                    mPresenter.checkQuestion(teleCode,firstAnswer,secondAnswer);
                }
            }
        });
        return headerBuilder.build();
    }

    @Override
    public View onCreateContentView() {
        if (mHeader != null) {
            // Starts with OK disabled if the header already exists; AnswerTextWatcher enables it
            // again.
            mHeader.setRightBtnEnable(false);
        }
        View mView = View.inflate(this, R.layout.activity_verify_question, null);
        questionFirst = (TextView) mView.findViewById(R.id.tv_question_first_item);
        questionSecond = (TextView) mView.findViewById(R.id.tv_question_second_item);
        answerFirst = (EditTextWithDel) mView.findViewById(R.id.et_answer_first);
        answerSecond = (EditTextWithDel) mView.findViewById(R.id.et_answer_second);
        // Each field gets its own watcher instance, but both watchers evaluate the two fields
        // together.
        answerFirst.addTextChangedListener(new AnswerTextWatcher());
        answerSecond.addTextChangedListener(new AnswerTextWatcher());
        mPresenter.getAuthQuestion(teleCode);
        return mView;
    }

    public void showOneButtonNoticeDialog(String oneButton, String mesage) {
        new DialogUtilRouter().showDialogOneBtn(this, oneButton, mesage);
    }

    @Override
    public void getAnswerFirst(String answerFirst) {
        // The given text is shown in the first question label, not in an answer field.
        questionFirst.setText(answerFirst);
    }

    @Override
    public void getAnswerSecond(String answerSecond) {
        questionSecond.setText(answerSecond);
    }

    @Override
    public void setPresenter(VerifyQuestionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /* 点击返回键返回*/
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded against a presenter that was already released or never created.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
    class AnswerTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, a first answer of "  " trims to empty, so OK stays disabled; "a" and
            // "b" enable it.
            String first = answerFirst.getText().toString().trim();
            String second = answerSecond.getText().toString().trim();
            if (mHeader != null) {
                mHeader.setRightBtnEnable(!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second));
            }
        }
    }
}
