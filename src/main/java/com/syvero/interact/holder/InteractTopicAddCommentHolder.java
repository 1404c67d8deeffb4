/*
 * A list row holder that does no binding; it wraps its view through the one-argument base
 * constructor and declares a callback for a reload click.
 */
package com.syvero.interact.holder;

import android.view.View;

import com.syvero.interact.bean.ITopicDetailBean;

public class InteractTopicAddCommentHolder extends InteractTopicDetailBaseHolder {
    public InteractTopicAddCommentHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void bindHolder(final ITopicDetailBean item, int position) {
    }

    public interface ITopicReloadClickListener {
        void clickReload(ITopicDetailBean item);
    }
}
