/*
 * Handles the screen where payers for a group collection are picked. Taps toggle a row's checked
 * flag in the shared list and redraw it. Confirm and back both run one validation first, which
 * requires at least one payer besides the user and no more than 100. Valid lists are returned to
 * the launching screen under the "gatheringChoice" key with RESULT_OK. On back, a changed
 * selection first asks through a router dialog whether to save.
 */
package com.syvero.toonpay.gathering.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toonpay.R;
import com.syvero.toonpay.gathering.bean.GatheringChoiceBean;
import com.syvero.toonpay.gathering.contract.GatheringChoiceContract;
import com.syvero.toonpay.router.ToonPayRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

/**
 * 选择群成员列表Presenter
 */

public class GatheringChoicePresenter implements GatheringChoiceContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, so methods that use it must not run after destruction.
     */
    private GatheringChoiceContract.View mView;

    public GatheringChoicePresenter(GatheringChoiceContract.View view) {
        mView = view;
    }

    /**
     * Intentionally empty; the list arrives with each call instead of being stored here.
     */
    @Override
    public void initData(List<GatheringChoiceBean> gathChoiceBeanList) {
    }

    /**
     * 确定按钮click回调
     *
     * @param myFeedId 用户本人feed
     * @param choiceBeanList 界面展示列表
     */
    @Override
    public void onComfireClick(String myFeedId, List<GatheringChoiceBean> choiceBeanList) {
        // The check always returns a two-slot array: slot 0 holds the pass flag and slot 1 holds
        // the toast text, which is empty on success.
        Object[] checkResult = checkChoosenPeopleCorrect(myFeedId, choiceBeanList);
        if (checkResult != null) {
            //status
            if ((boolean) checkResult[0]) {
                //保存选择并返回
                saveAndFinish(choiceBeanList);
            } else {
                //toast内容
                ToastUtil.showTextViewPrompt((String) checkResult[1]);
            }
        }
    }

    /**
     * 保存界面数据并关闭界面
     *
     * @param choiceBeanList 界面展示数据
     */
    private void saveAndFinish(List<GatheringChoiceBean> choiceBeanList) {
        // The view's context is cast to Activity, so the view must be hosted by an Activity.
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent();
        // The same "gatheringChoice" key that OpenGatheringAssist used to send the list in, so the
        // caller reads the edited list back under it.
        intent.putExtra("gatheringChoice", (Serializable) choiceBeanList);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * 获取String.xml界面String资源
     */
    private String getString(int id) {
        // Falls back to an empty string after onDestroyPresenter has cleared the view.
        return mView != null ? mView.getContext().getString(id) : "";
    }

    /**
     * 检查选人是否正确
     *
     * @param myFeedId    本人feed
     * @param choiceBeanList 列表数据
     * @return
     */
    private Object[] checkChoosenPeopleCorrect(String myFeedId, List<GatheringChoiceBean> choiceBeanList) {

        Object[] result = new Object[2];
        //计算选择人数，并判断人数正确性
        int choiceCount = 0;
        GatheringChoiceBean tmpWhenOnlyOneSelected = null;  //保证实际只有一个选中的收款人时 用于判断
        // One pass counts the checked rows and keeps the last checked bean, so when the count is
        // exactly one that bean is the only selection.
        for (GatheringChoiceBean choiceBean : choiceBeanList) {
            if (choiceBean.isChecked()) {
                choiceCount++;
                tmpWhenOnlyOneSelected = choiceBean;
            }
        }
        // Rules in order: none checked fails, only the user checked fails with the same "at least
        // one" text, more than 100 fails, anything else passes.
        if (choiceCount < 1) {
            //最少需要一个人
            result[0] = false;
            result[1] = getString(R.string.gathering_at_least_one);
        } else if (choiceCount == 1 && (tmpWhenOnlyOneSelected != null) &&
                tmpWhenOnlyOneSelected.getFeed().getFeedId().equals(myFeedId)) {
            //不能只是自己
            result[0] = false;
            // For example, with only the user's own row checked the count is 1 and the feed ids
            // match, so the result is the same error as an empty selection.
            result[1] = getString(R.string.gathering_at_least_one);
        } else if (choiceCount > 100) {
            //不能超过上限
            result[0] = false;
            // 100 passes and 101 fails, because the test is strictly greater than.
            result[1] = getString(R.string.gathering_at_most_one_hundred);
        } else {
            result[0] = true;
            result[1] = "";
        }
        return result;
    }

    /**
     * 列表点击回调
     *
     * @param position
     * @param choiceBeanList
     */
    @Override
    public void onItemClick(int position, List<GatheringChoiceBean> choiceBeanList) {
        // Flips the checked flag in place; the caller's list is the one that gets changed, and it
        // is then handed back to the view for redraw.
        if (choiceBeanList.get(position).isChecked()) {
            choiceBeanList.get(position).setChecked(false);
        } else {
            choiceBeanList.get(position).setChecked(true);
        }
        mView.updateListView(choiceBeanList);
    }

    /**
     * 返回按钮click回调
     *
     * @param originalChoices 原始选中人id集合
     * @param choiceBeanList    界面展示数据
     * @param myFeedId        用户本人feedId
     */
    @Override
    public void onBackClick(HashSet<Integer> originalChoices, List<GatheringChoiceBean> choiceBeanList,
                            String myFeedId) {
        //检查总人数正确性
        Object[] checkResult = checkChoosenPeopleCorrect(myFeedId, choiceBeanList);
        // An invalid selection finishes the screen without setting a result, so the caller keeps
        // its earlier list.
        if (checkResult != null) {
            //前置条件：keystatus
            if (!(boolean) checkResult[0]) {
                ((Activity) mView).finish();
                return;
            }
        }
        //计算当前选中的人的下角标集合
        HashSet<Integer> nowChoices = new HashSet<>();
        // Collects the indices of the rows now checked, to compare them with the indices that were
        // checked when the screen opened.
        for (int i = 0; i < choiceBeanList.size(); i++) {
            if (choiceBeanList.get(i).isChecked()) {
                nowChoices.add(i);
            }
        }
        // Set equality ignores order; for example, original {0, 2} against now {0, 2} finishes at
        // once, while now {0} opens the save dialog.
        if (nowChoices.equals(originalChoices)) {
            //未对选中人数进行变更，直接返回
            ((Activity) mView.getContext()).finish();
        } else {
            Activity activity = (Activity) mView.getContext();
            // The dialog may return null, in which case nothing happens and the screen stays open.
            CPromise promise = ToonPayRouter.getInstance()
                    .openDialogUtils(mView.getContext(), null,
                            activity.getResources().getString(R.string.gathering_save_choice_noti),
                            activity.getResources().getString(R.string.gathering_save_choice_no),
                            activity.getResources().getString(R.string.gathering_save_choice_yes));
            if (promise != null) {
                promise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Result 1 saves the list and returns it; result 2 finishes without a
                        // result; any other value leaves the screen open.
                        if (result == 1) {
                            //直接确认并返回
                            saveAndFinish(choiceBeanList);
                        }
                        if (result == 2) {
                            //直接返回
                            ((Activity) mView).finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Drops the view reference; getString then yields empty text.
        mView = null;
    }

}
