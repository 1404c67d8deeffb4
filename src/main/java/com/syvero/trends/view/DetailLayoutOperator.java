/*
 * Abstract base for helpers that lay out a rich detail screen, holding the RichDetailContract.View
 * given at construction for subclasses to use. Subclasses must implement layout().
 * onActivityResult is an empty hook they may override. IExtraView declares callbacks for comment
 * sending state, the reply view, favour counts, the news list and location text.
 */
package com.syvero.trends.view;

import android.content.Intent;

import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.bean.NewsBean;
import com.syvero.trends.contract.RichDetailContract;

import java.util.List;

public abstract class DetailLayoutOperator {
    protected RichDetailContract.View view;

    public DetailLayoutOperator(RichDetailContract.View view) {
        this.view = view;
    }

    public abstract void layout();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public interface IExtraView{
        void onSendCommentState(boolean sendSingleCommentState);

        void openReplayCommentView(CommentItemBean comment);

        void setFavourCount(int viewType, int favourCount);

        void setNewsList(List<NewsBean> result);

        void setLocation(String result, String error);

    }

}
