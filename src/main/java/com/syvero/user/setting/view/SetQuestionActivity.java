/*
 * Lets the user set three security questions and their answers, with a SetQuestionContract
 * presenter that chooses questions, fills in text and saves. Tapping a question row hides the
 * keyboard and asks the presenter to open question selection for rows 1 to 3, and results from
 * activities started here are forwarded to it. Each answer field handles its own touches: when the
 * presenter's chosen answer for that row has type "2" the answer is picked from a popup wheel,
 * otherwise the field is focused for typing. The header's finish button sends all three answers
 * plus the successSecret extra to the presenter. A timeout dialog can close the screen with result
 * code 1.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.user.common.configs.UserCustomConfigs;
import com.syvero.user.common.interfaces.IWheelDataChangeCallback;
import com.syvero.user.common.router.DialogUtilRouter;
import com.syvero.user.common.view.DateWidgetPopupWindow;
import com.syvero.user.setting.contract.SetQuestionContract;
import com.syvero.user.setting.presenter.SetQuestionPresenter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import syvero.com.user.R;

public class SetQuestionActivity extends BaseTitleActivity implements View.OnClickListener,SetQuestionContract.View {
    private SetQuestionContract.Presenter mPresenter;

    private LinearLayout llSetSecondQuestion;
    /**
     * Wheel popup shared by all three answer fields; showDatePopupWindow anchors it on
     * llSetSecondQuestion.
     */
    private DateWidgetPopupWindow dateCheckListener;
    private TextView selectQuestionNameFirst ,selectQuestionNameSecond,selectQuestionNameThird;
    private EditText answerFirst ,answerSecond,answerThird;
    private ImageView deleteAnswerFirst,deleteAnswerSecond,deleteAnswerThird;
    private String answer;
    /**
     * Read from the launching intent's extras and passed unchanged with the answers when saving.
     */
    private String successSecret;
    /**
     * Answer type whose answers are picked from the popup instead of typed; it decides touch
     * handling and delete-icon visibility for all three rows.
     */
    private static final String questionType = "2";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Both extras stay null when the intent has no extras.
        if(getIntent() != null && getIntent().getExtras() != null) {
                answer = getIntent().getExtras().getString("birthady");
                successSecret = getIntent().getExtras().getString("successSecret");
        }

    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.set_question);
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });


        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texts are sent as typed, untrimmed and possibly empty; no check happens here
                // before the presenter receives them.
                String answerFirstStr =  answerFirst.getText().toString();
                String answerSencondStr = answerSecond.getText().toString();
                String answerThirdStr = answerThird.getText().toString();
                mPresenter.updateSecretQuestionData(answerFirstStr,answerSencondStr,answerThirdStr,successSecret);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created first because setRefreshReceiver below and the touch listeners
        // attached by setSelectQuestionType call it.
        mPresenter =new SetQuestionPresenter(this);
        View mView = View.inflate(this, R.layout.activity_set_question_second, null);
        llSetSecondQuestion = (LinearLayout) mView.findViewById(R.id.ll_set_question_second);
        RelativeLayout questionFirst = (RelativeLayout) mView.findViewById(R.id.rl_question_first);
        RelativeLayout questionSecond = (RelativeLayout) mView.findViewById(R.id.rl_question_second);
        RelativeLayout questionThird = (RelativeLayout) mView.findViewById(R.id.rl_question_third);
        ImageView ivFirstArrow = (ImageView) mView.findViewById(R.id.iv_first_arrow);
        ImageView ivSecondArrow = (ImageView) mView.findViewById(R.id.iv_second_arrow);
        ImageView ivThirdArrow = (ImageView) mView.findViewById(R.id.iv_third_arrow);

        answerFirst = (EditText)  mView.findViewById(R.id.answer_first);
        answerSecond = (EditText) mView.findViewById(R.id.answer_second);
        answerThird = (EditText) mView.findViewById(R.id.answer_third);
        selectQuestionNameFirst = (TextView) mView.findViewById(R.id.tv_select_question_first);
        selectQuestionNameSecond = (TextView) mView.findViewById(R.id.tv_select_question_second);
        selectQuestionNameThird = (TextView) mView.findViewById(R.id.tv_select_question_third);
        deleteAnswerFirst = (ImageView) mView.findViewById(R.id.iv_delete_answer_first);
        deleteAnswerSecond = (ImageView) mView.findViewById(R.id.iv_delete_answer_second);
        deleteAnswerThird = (ImageView) mView.findViewById(R.id.iv_delete_answer_third);

        questionFirst.setOnClickListener(this);
        questionSecond.setOnClickListener(this);
        questionThird.setOnClickListener(this);
        deleteAnswerFirst.setOnClickListener(this);
        deleteAnswerSecond.setOnClickListener(this);
        deleteAnswerThird.setOnClickListener(this);
        dateCheckListener = new DateWidgetPopupWindow(this);
        // Each answer field gets an EditTextLengthFilter with 30 as its limit argument.
        answerFirst.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        answerSecond.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        answerThird.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});

        setEditTextFocusChange();
        setSelectQuestionType();
        mPresenter.setRefreshReceiver();

        // Arrow drawables are looked up through ToonConfigs under UserCustomConfigs.M_2, with
        // common_arrow_down passed along as the resource.
        ivFirstArrow.setBackgroundDrawable( ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_2, R.drawable.common_arrow_down));
        ivSecondArrow.setBackgroundDrawable( ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_2, R.drawable.common_arrow_down));
        ivThirdArrow.setBackgroundDrawable( ToonConfigs.getInstance().getDrawable(UserCustomConfigs.M_2, R.drawable.common_arrow_down));

        return mView;
    }



    @Override
    public void onClick(View v) {
        // Row clicks hide the keyboard before the presenter opens selection with the 1-based row
        // index; each delete icon clears only its own field.
        int id = v.getId();
        if (id == R.id.rl_question_first) {
            setCloseKeyBoard();
            mPresenter.openSelectQuestion(1);
        } else if (id == R.id.rl_question_second) {
            setCloseKeyBoard();
            mPresenter.openSelectQuestion(2);
        } else if (id == R.id.rl_question_third) {
            setCloseKeyBoard();
            mPresenter.openSelectQuestion(3);
        } else if (id == R.id.iv_delete_answer_first) {
            answerFirst.setText("");
        } else if (id == R.id.iv_delete_answer_second) {
            answerSecond.setText("");
        } else if (id == R.id.iv_delete_answer_third) {
            answerThird.setText("");
        }
    }

    @Override
    public void showTimeOutDialog(String message) {
        CPromise cPromise = new DialogUtilRouter().showSafeTimeOutDialog(this,message);
        // Only dialog results 1 and 3 end the screen, setting result code 1 with an empty intent;
        // any other result leaves it open.
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 1 || result == 3) {
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void showToast(String toastMessage) {
        ToastUtil.showTextViewPrompt(this, toastMessage);
    }

    @Override
    public void showNoIconToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the presenter after the base class has handled it.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    private void setCloseKeyBoard() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setEditTextFocusable(EditText et,String text){
        et.setFocusable(true);
        // The cursor goes to the length of the trimmed text passed in, so for "ab " it sits at 2,
        // before the trailing space.
        et.setSelection(text.length());
        et.setFocusableInTouchMode(true);
        SysUtils.showKeyBoard(this);
    }
    @Override
    public void showDatePopupWindow(final EditText et) {
        // The keyboard is hidden first so it does not cover the wheel; the picked value replaces
        // the field's whole text.
        SysUtils.dismissKeyBoard(this);
        dateCheckListener.handleRegionCheck(llSetSecondQuestion, et, new IWheelDataChangeCallback() {
            @Override
            public void wheelDataChangeCallback(String wheelData) {
                et.setText(wheelData);
            }
        });
    }
    @Override
    public void setSelectQuestionType() {
        answerFirst.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
               // Returning true for every event consumes the touch, so the field's own touch
               // handling never runs; focus, cursor and keyboard are set by hand on ACTION_UP
               // only.
               switch (motionEvent.getAction()){
                   case MotionEvent.ACTION_UP:
                       setFocus(answerFirst);
                       // A popup-type answer opens the wheel and hides the delete icon when the
                       // field has text, so a filled popup answer shows no clear button; any other
                       // type, including no answer chosen yet, is typed instead.
                       if(mPresenter.getSelectQuestionFirstAnswer() != null && mPresenter.getSelectQuestionFirstAnswer().getAnswerType().equals(questionType)){
                           showDatePopupWindow(answerFirst);
                           if(answerFirst.length() > 0){
                            deleteAnswerFirst.setVisibility(View.GONE);
                           }
                       }else {
                           setEditTextFocusable(answerFirst,answerFirst.getText().toString().trim());
                       }
                       break;
                   default:
                         break;
               }
                return true;
            }
        });

        answerSecond.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        setFocus(answerSecond);

                        // Same branching as the first field, using the presenter's second-row
                        // answer.
                        if(mPresenter.getselectQuestionSecondAnswer() != null && mPresenter.getselectQuestionSecondAnswer().getAnswerType().equals(questionType)){
                            showDatePopupWindow(answerSecond);
                            if (answerSecond.length() > 0){
                                deleteAnswerSecond.setVisibility(View.GONE);
                            }
                        }else {
                            setEditTextFocusable(answerSecond,answerSecond.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        answerThird.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_UP:
                        setFocus(answerThird);
                        // Same branching as the first field, using the presenter's third-row
                        // answer.
                        if(mPresenter.getselectQuestionThirdAnswer() != null && mPresenter.getselectQuestionThirdAnswer().getAnswerType().equals(questionType)){
                            showDatePopupWindow(answerThird);
                            if (answerThird.length() > 0){
                                deleteAnswerThird.setVisibility(View.GONE);
                            }
                        } else {
                            setEditTextFocusable(answerThird,answerThird.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    @Override
    public void showQuesitonFirstContent(String firstContent) {
        selectQuestionNameFirst.setText(firstContent);
    }

    @Override
    public void showQuesitonSecondContent(String secondContent) {
        selectQuestionNameSecond.setText(secondContent);
    }

    @Override
    public void showQuesitonThirdContent(String thirdContent) {
        selectQuestionNameThird.setText(thirdContent);
    }

    @Override
    public void setAnswerFirstContent(String firstContent) {
        answerFirst.setText(firstContent);
    }

    @Override
    public void setAnswerSecondContent(String secondContent) {
        answerSecond.setText(secondContent);
    }

    @Override
    public void setAnswerThirdContent(String thirdContent) {
        answerThird.setText(thirdContent);
    }


    /**
     * Index 1 to 3 picks the row; any other value changes nothing. A popup-type row never shows
     * its delete icon, while other rows show it only when the field has text, so an empty field
     * hides it.
     */
    @Override
    public void showDeleteIcon(int index) {
        String first = answerFirst.getText().toString();
        String second = answerSecond.getText().toString();
        String third = answerThird.getText().toString();
        switch (index) {
            case 1:
                if(mPresenter.getSelectQuestionFirstAnswer() != null && mPresenter.getSelectQuestionFirstAnswer().getAnswerType().equals(questionType)){
                    deleteAnswerFirst.setVisibility(View.GONE);
                }else {
                    if (first.length() > 0) {
                        deleteAnswerFirst.setVisibility(View.VISIBLE);
                    } else {
                        deleteAnswerFirst.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                if(mPresenter.getselectQuestionSecondAnswer() != null && mPresenter.getselectQuestionSecondAnswer().getAnswerType().equals(questionType)){
                    deleteAnswerSecond.setVisibility(View.GONE);
                }else {
                    if (second.length() > 0) {
                        deleteAnswerSecond.setVisibility(View.VISIBLE);
                    } else {
                        deleteAnswerSecond.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if(mPresenter.getselectQuestionThirdAnswer() != null && mPresenter.getselectQuestionThirdAnswer().getAnswerType().equals(questionType)){
                    deleteAnswerThird.setVisibility(View.GONE);
                }else {
                    if (third.length() > 0) {
                        deleteAnswerThird.setVisibility(View.VISIBLE);
                    } else {
                        deleteAnswerThird.setVisibility(View.GONE);
                    }
                }

                break;
        }
    }

    @Override
    public void setEditTextFocusChange() {
        answerFirst.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon appears only when the field gains focus with text in it; losing focus
                // always hides it.
                if (hasFocus && answerFirst.getText().length() > 0) {
                    deleteAnswerFirst.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerFirst.setVisibility(View.GONE);
                }
            }
        });

        answerSecond.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && answerSecond.getText().length() > 0) {
                    deleteAnswerSecond.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerSecond.setVisibility(View.GONE);
                }
            }
        });

        answerThird.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && answerThird.getText().length() > 0) {
                    deleteAnswerThird.setVisibility(View.VISIBLE);
                } else {
                    deleteAnswerThird.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void setFocus(EditText et) {
        // Makes the field focusable both ways and requests focus, touch-mode focus included,
        // because the consuming touch listeners keep a tap from focusing it normally.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.requestFocusFromTouch();
    }

    @Override
    public void setPresenter(SetQuestionContract.Presenter presenter) {
        // Replaces the presenter built in onCreateContentView; listeners read mPresenter when
        // events arrive, so they use the new one.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the contract asks for.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to clean up once and then dropped; the null check makes a repeated
        // call do nothing.
        if (mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
