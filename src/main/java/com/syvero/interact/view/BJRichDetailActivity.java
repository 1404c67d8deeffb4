/*
 * Specializes the rich detail activity for two kinds of item, chosen by the detail_business_is
 * intent extra. allocateBusiness pairs an operator and a presenter for that kind, and
 * onCreateHeader picks the title-bar action from the same value. Calls from presenters are passed
 * on to the operator when it implements DetailLayoutOperator.IExtraView. Comment taps start a
 * reply through the presenter. setAllowComment either hides the comment headers or switches the
 * adapter mode.
 */
package com.syvero.interact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.interact.R;
import com.syvero.interact.adapter.InteractDetailAdapter;
import com.syvero.interact.adapter.InteractHeaderDetailAdapter;
import com.syvero.interact.bean.NewsBean;
import com.syvero.interact.listener.OnCommentItemClickListener;
import com.syvero.interact.presenter.AroundPresenter;
import com.syvero.interact.presenter.NewsDetailPresenter;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.content.util.DateUtil;
import com.syvero.interact.trends.view.DetailLayoutOperator;
import com.syvero.interact.trends.view.RichDetailActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class BJRichDetailActivity extends RichDetailActivity {


    @Override
    public Header onCreateHeader(RelativeLayout container) {

        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                presenter.clickBack();
            }
        });
        // 1: around detail, 2: news detail
        int biz = getIntent().getIntExtra("detail_business_is", 0);
        builder.setTitle(R.string.myfocusandshare_main_body);//标题
        // Value 1 gets a more-menu icon, 2 gets a share icon, and any other value gets no right
        // icon.
        if (biz == 1) {
            builder.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    presenter.clickRightBtn();
                }
            });
        } else if (biz == 2) {
            builder.setNormalIcon(R.drawable.icon_interact_titlebar_share, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    presenter.openShare(v);
                }
            });
        }
        mHeader = builder.build();
        // the thing's menu waits until the detail says whose it is; a news item keeps its share icon
        if (biz != 2) {
            isShowDelBtn(false);
        }
        return mHeader;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the keyboard stays hidden when the user returns to the
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void allocateBusiness() {
        int biz = getIntent().getIntExtra("detail_business_is", 0);
        // Values other than 1 and 2 leave operator and presenter unassigned here; the news kind
        // also switches the adapter to mode -2.
        switch (biz) {
            case 1:
                operator = new AroundLayoutOperator(this);
                presenter = new AroundPresenter(this);
                break;
            case 2:
                operator = new NewsLayoutOperator(this);
                presenter = new NewsDetailPresenter(this);
                break;
        }
        adapter = new InteractDetailAdapter(this);
        if (biz == 2) {
            adapter.switchMode(-2);
        }
        headerAdapter = new InteractHeaderDetailAdapter(this);
    }

    @Override
    public void setFavourCount(int count, int state) {
        // Only operators that implement IExtraView receive the count; for any other operator the
        // call is ignored.
        if (operator instanceof DetailLayoutOperator.IExtraView) {
            ((DetailLayoutOperator.IExtraView) operator).setFavourCount(count, state);
        }
    }

    public void setNewsList(List<NewsBean> list) {
        if (operator instanceof DetailLayoutOperator.IExtraView) {
            ((DetailLayoutOperator.IExtraView) operator).setNewsList(list);
        }
    }

    @Override
    public OnCommentItemClickListener getOnCommentClickListener() {
        // The comment item listener starts a reply to the tapped comment through the presenter.
        return new OnCommentItemClickListener() {
            @Override
            public void onCilck(int position, CommentItemBean bean) {
                presenter.replyComment(bean);
            }
        };
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This runs only when the adapter display is 0. List positions include header
                // rows, so they are shifted first: with 2 headers, position 3 is comment 1. Header
                // rows give negative indexes, and those are skipped.
                if (adapter.getCurrentDisplay() == 0) {
                    position -= listView.getHeaderViewsCount();
                    List<CommentItemBean> comments = adapter.getCommentData();
                    if (comments != null && position < comments.size() && position >= 0) {
                        CommentItemBean item = comments.get(position);
                        presenter.replyComment(item);
                    }
                }

            }

        };
    }

    @Override
    public void setLocation(String location, String coordinate) {
        // Only the around operator has its own location views; other kinds use the activity's
        // tv_location, without an icon.
        if (operator instanceof AroundLayoutOperator) {
            ((DetailLayoutOperator.IExtraView) operator).setLocation(location, coordinate);
        } else {
            if (!TextUtils.isEmpty(location)) {
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(location);
                tv_location.setTag(coordinate);
            } else {
                tv_location.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cast requires the operator to implement IExtraView.
     */
    @Override
    public void openReplayCommentView(CommentItemBean target) {
        ((DetailLayoutOperator.IExtraView) operator).openReplayCommentView(target);
    }

    /**
     * The same cast requirement holds; the operator unlocks or resets its comment bar.
     */
    @Override
    public void onSendCommentState(boolean isSuccess) {
        ((DetailLayoutOperator.IExtraView) operator).onSendCommentState(isSuccess);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, results go on to the operator so its views can react.
        operator.onActivityResult(requestCode, resultCode, data);
    }

    public void setAllowComment(boolean allow) {
        if (operator instanceof NewsLayoutOperator) {
            ((NewsLayoutOperator) operator).setAllowComment(allow);
        }

        // Disallowing removes the scroll listener and hides both comment headers; allowing
        // switches the adapter to mode 0.
        if (!allow) {
            listView.setOnScrollListener(null);
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            if (float_header != null) {
                float_header.setVisibility(View.GONE);
            }
        } else {
            adapter.switchMode(0);
        }


    }

    public String getCommentCount(int count) {
        // Formats the count through DateUtil.getNum into the comment-title string resource.
        return String.format(getResources().getText(R.string.myfocusandshare_detail_comment_title_bj).toString(), DateUtil.getNum(count));
    }
}
