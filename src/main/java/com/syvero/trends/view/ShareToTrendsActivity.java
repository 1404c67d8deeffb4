/*
 * Share screen, acting as the view half of a presenter contract: it shows a link preview, a text
 * box and a grid of the user's cards, and sends on request. onCreateContentView builds the
 * presenter and asks it to read the launching intent. The presenter then calls back showCardData,
 * showLikRss and showOrHideFeedCardSelect to fill the screen. The send button stays disabled until
 * showCardData supplies a non-empty default card id. Tapping send calls presenter.clickShare,
 * which reads getShareValue, and back() returns the presenter's result intent to the caller.
 */
package com.syvero.trends.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.content.listener.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.imageloader.core.DisplayImageOptions;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.R;
import com.syvero.trends.adapter.ChooseMyCardAdapter;
import com.syvero.trends.contract.ShareToTrendsContract;
import com.syvero.trends.interfaces.OnItemClickListenerThrottle;
import com.syvero.trends.presenter.ShareToTrendsPresenter;
import com.syvero.trends.util.KeyboardUtils;

import java.util.List;

/**
 * 分享到动态
 */
public class ShareToTrendsActivity extends BaseTitleActivity implements ShareToTrendsContract.View{


    private EditText editText;
    private ChooseMyCardAdapter adapter;
    private TextView tv_textLength;
    private LinearLayout ll_feedCard;
    private TextView tv_link;
    private ImageView img_link;
    private NoScrollGridView gridView;

    private LinearLayout mShareToTrendsLlt;
    private LinearLayout mTrendsSelectCardLlt;
    /**
     * Created in onCreateContentView; setPresenter ignores its argument, so this is the only
     * assignment.
     */
    private ShareToTrendsContract.Presenter presenter;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("分享到动态");
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        builder.setRightButton(R.string.myfocusandshare_send, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // The button is disabled until a card is known, and this check keeps a disabled
                // button from sending.
                if (mHeader.getRightButton().isEnabled()) {
                    presenter.clickShare();
                }
            }
        });
        // Stored so setShareBtnState can reach it. onCreateContentView calls setShareBtnState, so
        // this method must already have run by then.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        presenter = new ShareToTrendsPresenter(this);
        View rootView = View.inflate(getApplication(), R.layout.activity_share_to_trends, null);
        mShareToTrendsLlt = (LinearLayout) rootView.findViewById(R.id.trends_share_to_trends_llt);
        mTrendsSelectCardLlt = (LinearLayout) rootView.findViewById(R.id.trends_nsd_card_llt);
        editText = (EditText) rootView.findViewById(R.id.ed_content);
        ll_feedCard = (LinearLayout) rootView.findViewById(R.id.ll_feed_card);
        tv_textLength = (TextView) rootView.findViewById(R.id.tv_textLength);
        tv_textLength.getEllipsize();
        // The filter is given a limit of 1000 and the counter view tv_textLength.
        InputFilter[] gFilters = new InputFilter[]{new EditTextLengthFilter(getContext(), 1000, tv_textLength, "")};
        editText.setFilters(gFilters);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId() == R.id.ed_content) {

                    // While the finger is down, the parent is kept from intercepting, so drags
                    // scroll the text box rather than the outer layout; ACTION_UP hands control
                    // back. Returning false lets the EditText handle the touch as usual.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch(event.getAction()&MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }

                return false;
            }
        });

        // Tapping either container closes the soft keyboard.
        mShareToTrendsLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.closeSoftKeyboard(ShareToTrendsActivity.this.getContext());
            }
        });

        mTrendsSelectCardLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.closeSoftKeyboard(ShareToTrendsActivity.this.getContext());
            }
        });

        ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.trend_card_scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the scroll view closes the keyboard. Returning false lets scrolling
                // continue.
                KeyboardUtils.closeSoftKeyboard(ShareToTrendsActivity.this.getContext());
                return false;
            }
        });

        tv_link = (TextView) rootView.findViewById(R.id.tv_link);
        img_link = (ImageView) rootView.findViewById(R.id.img_link);

        gridView = (NoScrollGridView) rootView.findViewById(R.id.nsd_card);
        gridView.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                KeyboardUtils.closeSoftKeyboard(ShareToTrendsActivity.this.getContext());
                // Marks the tapped card as chosen in the grid and reports its feed id to the
                // presenter.
                TNPFeed feed = (TNPFeed) adapter.getItem(position);
                adapter.setData(null, feed.getFeedId());
                adapter.notifyDataSetChanged();
                presenter.checkedFeed(feed.getFeedId());

            }
        });
        // Send starts disabled. initDataFromFront, reading the launching intent, is expected to
        // call showCardData, which can enable it.
        setShareBtnState(false);
        presenter.initDataFromFront(getIntent());
        return rootView;
    }

    @Override
    public void back(Intent intent) {
        // Hides the keyboard before returning the result.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), content);
    }

    @Override
    public void showOkToast(String content) {
        ToastUtil.showOkToast(content);
    }

    @Override
    public void showErrorToast(String content) {
        ToastUtil.showErrorToast(content);
    }

    @Override
    public String getShareValue() {
        // Returns "" when the text is empty or made only of whitespace and line breaks; otherwise
        // it returns the text unchanged, surrounding spaces included. For example, " \n " gives
        // "", and " hi " gives " hi ".
        if (editText == null) {
            return "";
        }
        String sharValue = editText.getText().toString();
        if (TextUtils.isEmpty(sharValue)) {
            return "";
        }
        String deal = sharValue.replaceAll("\r|\n|\\s", "");
        if (TextUtils.isEmpty(deal)) {
            return "";
        }
        return sharValue;
    }

    @Override
    public void showCancelDialog() {
    }

    @Override
    public void showLikRss(String icon, String name) {
        DisplayImageOptions options_H5 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.icon_mycircle_empty_h5)
                .showImageOnFail(R.drawable.default_app_iamge)
                .showImageOnLoading(R.drawable.default_app_iamge)
                .build();
        ImageLoader.getInstance().displayImage(icon, img_link, options_H5);
        tv_link.setText(name);
    }

    @Override
    public void showOrHideFeedCardSelect(boolean isShow) {
        // Visibility is set only when it differs from the requested state.
        if(isShow){
            if(ll_feedCard.getVisibility() != View.VISIBLE){
                ll_feedCard.setVisibility(View.VISIBLE);
            }
        }else{
            if(ll_feedCard.getVisibility() != View.GONE){
                ll_feedCard.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(ShareToTrendsContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCardData(List<TNPFeed> data,String defaultFeedId) {
        // The adapter is created on the first call; later calls reuse it with new data.
        if(adapter != null){
            adapter.setData(data, defaultFeedId);
        }else{
            adapter = new ChooseMyCardAdapter(this, data, defaultFeedId);
            gridView.setAdapter(adapter);
        }
        // Send is enabled only when a default card id is present. For example, null or "" disables
        // it.
        setShareBtnState(!TextUtils.isEmpty(defaultFeedId));
    }

    @Override
    public void setShareBtnState(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }
}
