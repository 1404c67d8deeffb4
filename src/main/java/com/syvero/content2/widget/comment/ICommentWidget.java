/*
 * Comment widget contract: callers pass the whole comment list, register one click listener, and
 * remove single entries by bean.
 */
package com.syvero.content2.widget.comment;

import com.syvero.content2.widget.IWidget;

import java.util.List;

public interface ICommentWidget extends IWidget{
    void setCommentDatas(List<ICommentWidgetBean> datas);
    void setOnClickListener(OnCommentWidgetClickListener onClickListener);
    void removeComment(ICommentWidgetBean bean);
}
