/*
 * Abstract base for helpers that lay out a detail screen through a RichDetailContract.View given
 * at construction. Subclasses must implement layout() and may override onActivityResult, which
 * does nothing here. IExtraView declares the callbacks for reply comments, favour counts, a news
 * list, a location and the result of sending a comment.
 */
package com.syvero.interact.trends.view;

import android.content.Intent;

import com.syvero.interact.bean.NewsBean;
import com.syvero.interact.trends.bean.CommentItemBean;
import com.syvero.interact.trends.contract.RichDetailContract;

import java.util.List;

public abstract class DetailLayoutOperator {

    protected RichDetailContract.View view;

    public DetailLayoutOperator(RichDetailContract.View view){
        this.view=view;
    }



    public abstract void layout();

    public interface IExtraView {

        void  openReplayCommentView(CommentItemBean commentBean);

        void setFavourCount(int count,int favorState);

        void setNewsList(List<NewsBean> list);

        void setLocation(String location,String feedId);

        void onSendCommentState(boolean success);



    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
