/*
 * Backs a single-field edit screen that shows the current value or a hint, checks the entered
 * value and returns it to the calling activity. Duplicate checking only happens for type 1, and
 * only against the supplied tag list.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardFieldEditContract;
import com.syvero.toon.business.basicmodule.card.model.CardModel;
import com.syvero.toon.business.basicmodule.card.view.CardFieldEditActivity;

import java.util.List;

public class CardFieldEditPresenter implements CardFieldEditContract.Presenter {
    private CardFieldEditContract.View mView;

    public CardFieldEditPresenter(CardFieldEditContract.View view) {
        mView = view;
    }

    @Override
    public void saveData(String json, String value, String feedId,int type,List<String> mInterestTagList) {
        // Calls after onDestroyPresenter are ignored.
        if (mView == null){
            return;
        }
        //兴趣为空时提示
        if(TextUtils.isEmpty(value)){
            mView.showToast(mView.getContext().getString(R.string.card_interest_empty));
            return;
        }
        //兴趣已存在时提示
        if (type == 1) {
        if (!TextUtils.isEmpty(feedId) && mInterestTagList != null && !mInterestTagList.isEmpty()) {
            CardModel cardModel = new CardModel();
            boolean result = mInterestTagList.contains(value);
            if (result) {
                mView.showToast(mView.getContext().getString(R.string.card_interest_is_exist));
                return;
            }
        }

        }
        CardFieldEditActivity context = (CardFieldEditActivity) mView.getContext();
        Intent resultIntent = new Intent();
        // The caller gets the trimmed value plus the json argument echoed back under "position",
        // then this activity closes with RESULT_OK.
        resultIntent.putExtra("value",value.trim());
        resultIntent.putExtra("position",json);
        context.setResult(Activity.RESULT_OK, resultIntent);
        context.finish();
    }

    @Override
    public void loadData(String value, String hint) {
        // An empty value shows the hint, but showFieldValue is still called with that empty value.
        if (TextUtils.isEmpty(value)) {
            mView.showFieldHint(hint);
        }
        mView.showFieldValue(value);
    }


    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
