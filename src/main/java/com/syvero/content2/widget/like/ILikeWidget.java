/*
 * Like widget contract: set the full list together with a hasMore flag, register a listener, and
 * append or remove single entries.
 */
package com.syvero.content2.widget.like;

import com.syvero.content2.widget.IWidget;

import java.util.List;

public interface ILikeWidget extends IWidget{
    void setLikeDatas(List<ILikeWidgetBean> datas, boolean hasMore);
    void setOnClickListener(OnLikeWidgetClickListener onClickListener);
    void append(ILikeWidgetBean bean);
    void remove(ILikeWidgetBean bean);
}
