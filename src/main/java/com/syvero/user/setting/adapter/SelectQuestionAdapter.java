/*
 * Shows the list of secret questions in a RecyclerView: each row inflates item_select_question and
 * writes the question's content into its text view, while setData swaps in a new list through the
 * base adapter's replaceList.
 */
package com.syvero.user.setting.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.user.common.tnp.TNPUserGetListAllSecretQuestionOutput;

import java.util.List;

import syvero.com.user.R;

/**
 * @Description: 选择问题适配器
 */

public class SelectQuestionAdapter extends BaseRecyclerAdapter<TNPUserGetListAllSecretQuestionOutput> {

    public SelectQuestionAdapter(Context context, List<TNPUserGetListAllSecretQuestionOutput> selectQuestionBeans) {
        super(context, selectQuestionBeans);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_select_question;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPUserGetListAllSecretQuestionOutput secretQuestionOutput = getItem(position);
        TextView selectQuestionName = holder.get(R.id.tv_select_question);
        // A null item skips setText, so the row keeps whatever text its view already held.
        if (secretQuestionOutput != null) {
            selectQuestionName.setText(secretQuestionOutput.getQuestionContent());
        }
    }

    public void setData(List<TNPUserGetListAllSecretQuestionOutput> selectQuestion) {
        super.replaceList(selectQuestion);
    }
}
