/*
 * RecyclerView adapter that shows one avatar per ContactHeadBean, using the item_feed_select_head
 * layout.
 */
package com.syvero.contact.adapter;

import android.content.Context;

import com.syvero.contact.R;
import com.syvero.contact.router.FeedModuleRouter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;

import java.util.List;

public class ContactChooseHeadAdapter extends BaseRecyclerAdapter<ContactHeadBean> {
    public ContactChooseHeadAdapter(Context context, List<ContactHeadBean> list) {
        super(context, list);
    }

    public ContactChooseHeadAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public int getItemCount() {
        // Delegates unchanged to the base count.
        return super.getItemCount();
    }

    /**
     * Replaces the whole list through the base replaceList.
     */
    public  void  setData(List<ContactHeadBean> list){
        super.replaceList(list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_feed_select_head;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView photoImage = (ShapeImageView) holder.get(R.id.iv_item_feed_select_head);
        ContactHeadBean bean = getItem(position);
        if (bean != null) {
            // The card type is derived from the same feed ID and passed with the image URL, so
            // FeedModuleRouter can pick how to draw the avatar. A null bean leaves the image view
            // as it was.
            new FeedModuleRouter().showAvatar(bean.getFeedId(), new FeedModuleRouter().getCardType(bean.getFeedId()), bean.getImageUrl(), photoImage);
        }
    }
}
