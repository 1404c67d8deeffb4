/*
 * Shows a message field and a grid of the user's card feeds, with RelationOfCardPresenter handling
 * data and the OK button. initDataFromFront reads a RelationOfCardBean from the intent extras
 * under "bean" into mBean, which onCreateContentView hands to a new presenter. initDataForActivity
 * asks the presenter for the join method; it answers through showMyCard, which sets the texts and
 * requests the card list that arrives in showCardData. Both the header back button and the back
 * key finish with RESULT_CANCELED.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.ui.view.adapter.ChooseMyCardAdapter;
import com.syvero.toon.business.basicmodule.card.contract.RelationOfCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.RelationOfCardPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class RelationOfCardActivity extends BaseTitleActivity implements RelationOfCardContract.View,
        AdapterView.OnItemClickListener{
    private RelationOfCardContract.Presenter mPresenter;
    private EditText etHintWord;
    private TextView tvShowTitle;
    private TextView tvSaySth;
    private NoScrollGridView lvCardList;
    private RelationOfCardBean mBean;
    private ChooseMyCardAdapter adapter;

    private View mView;

    /**
     * Leaves mBean null when the intent, its extras or the "bean" entry is missing.
     */
    @Override
    public void initDataFromFront() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle.getSerializable("bean")==null) {
            return;
        }
        mBean = (RelationOfCardBean) bundle.getSerializable("bean");
    }
    /**
     * 创建标题栏
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
            // Starts empty; the presenter fills it later through setTitle, which writes to the
            // header built here.
            builder.setTitle("");
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            builder.setRightButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.rightButtonClick();
                }
            });
        return builder.build();
    }

    @Override
    public void setTitle(String title) {
        mHeader.setTitle(title);
    }

    /**
     * 创建内容View
     */
    @Override
    public View onCreateContentView() {
        // Receives whatever initDataFromFront stored in mBean, null if the intent carried none.
        mPresenter = new RelationOfCardPresenter(this, mBean);
        mView = View.inflate(this, R.layout.activity_exchange_card, null);
        etHintWord = (EditText) mView.findViewById(R.id.et_hint_word);
        tvShowTitle = (TextView) mView.findViewById(R.id.tv_show_title);
        tvSaySth = (TextView) mView.findViewById(R.id.tv_say_sth);
        lvCardList = (NoScrollGridView) mView.findViewById(R.id.lv_card);
        lvCardList.setOnItemClickListener(this);

        // Each field's color and size are looked up in ToonConfigs under keys kept as string
        // resources, with a color resource and 14f passed alongside; sizes are applied in dp.
        etHintWord.setTextColor(ToonConfigs.getInstance().getColor(getString(R.string.text_12_title_color), R.color.c11));
        etHintWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(getString(R.string.text_12_title_size), 14f));

        tvSaySth.setTextColor(ToonConfigs.getInstance().getColor(getString(R.string.text_17_title_color), R.color.c9));
        tvSaySth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(getString(R.string.text_17_title_size), 14f));


        tvShowTitle.setTextColor(ToonConfigs.getInstance().getColor(getString(R.string.text_17_color), R.color.c9));
        tvShowTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToonConfigs.getInstance().getFloat(getString(R.string.text_17_size), 14f));

        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getJoinMethod();
    }


    /**
     * An empty etText only sets the title and makes the grid unfocusable, without making the input
     * or tvSaySth visible; otherwise the input gets a length filter, becomes visible and shows
     * etText as its hint.
     */
    private void changeViewText(String etText, String tvHintText, int maxLength) {
        if (TextUtils.isEmpty(etText)){
            tvShowTitle.setText(tvHintText);
            lvCardList.setFocusable(false);
        }else {
            // The limit message is formatted with maxLength / 2 and maxLength, for example 10 and
            // 20 when maxLength is 20.
            etHintWord.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), maxLength, String.format(getString(R.string.relation_of_card_limit), maxLength / 2, maxLength))});
            etHintWord.setVisibility(View.VISIBLE);
            tvSaySth.setVisibility(View.VISIBLE);
            tvShowTitle.setText(tvHintText);
            etHintWord.setHint(etText);
        }

    }

    @Override
    public void showMyCard(String tip, String hintContent, int maxLength, int enterType, String cardFeedId) {
        changeViewText(tip, hintContent, maxLength);
        // Enter type 12, or 13 together with a card feed id, hides the title, its divider and the
        // card grid and changes the background, leaving only the message area.
        if (enterType == 12 || (enterType == 13 && !TextUtils.isEmpty(cardFeedId))){
            tvShowTitle.setVisibility(View.GONE);
            findViewById(R.id.v_show_divider).setVisibility(View.GONE);
            mView.setBackgroundResource(R.color.c5);

            lvCardList.setVisibility(View.GONE);
        }
        // The card list is requested even when the grid has just been hidden.
        mPresenter.getRelationCardList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.listOnItemClick(parent, view, position, id);
    }

    @Override
    public void showCardData(List<TNPFeed> list, String defaultId) {
        // After the first result the same adapter is reused, with defaultId passed along with the
        // list.
        if (adapter != null) {
            adapter.setData(list, defaultId);
        } else {
            adapter = new ChooseMyCardAdapter(this, list, defaultId);
            lvCardList.setAdapter(adapter);
        }
    }

    @Override
    public String getComment() {
        // If nothing was typed, the hint text is returned as the comment.
        return TextUtils.isEmpty(etHintWord.getText().toString()) ? etHintWord.getHint().toString() : etHintWord.getText().toString();
    }

    @Override
    public void showLoadDialog(boolean boo, String message) {
        showLoadingDialog(boo, message);
    }

    @Override
    public void backPress() {
        onBackPressed();
    }

    /**
     * The presenter is created in onCreateContentView, so the argument here is not used.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hardware back press returns RESULT_CANCELED, like the header back button.
        // The event is still passed on to super as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                setResult(Activity.RESULT_CANCELED);
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        super.onDestroy();
    }
}
