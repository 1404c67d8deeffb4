/*
 * Lists the user's cards (TNPFeed) for choosing which one is used, and marks the card at the
 * current index with a selection icon. The caller moves the selection with setCurrentIndex and
 * reads the chosen card back with getCurrentIndex. An entry whose feed id is "-3" is drawn as a
 * create-card entry with a fixed icon and label instead of an avatar and title.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.moudle.MessageModel;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solvotec.im.R;

import java.util.List;

/**
 * @DESC 显示当前名片主题, 选择要加群聊的名片主题有使用
 */
public class ChatJoinGroupFromQrCodeAdapter extends BaseAdapter {
    /**
     * Position of the selected card, starting at 0; getCurrentIndex needs it to be within the list
     * bounds whenever the list is non-empty.
     */
    private int mCurrentIndex = 0;
    private Context mContext;
    private List<TNPFeed> mList;

    public ChatJoinGroupFromQrCodeAdapter(Context context, List<TNPFeed> mList, int currentIndex){
        this.mContext = context;
        this.mList = mList;
        this.mCurrentIndex = currentIndex;
    }

    /**
     * Changes only the stored index, so the list must be redrawn (for example with
     * notifyDataSetChanged) for the selection icon to move.
     */
    public void setCurrentIndex(int currentIndex){
        this.mCurrentIndex = currentIndex;
    }

    /**
     * Returns the selected card itself rather than an index, or null when the list is null or
     * empty.
     */
    public TNPFeed getCurrentIndex(){
        return mList != null && mList.size() > 0 ? mList.get(mCurrentIndex) : null;
    }

    public List<TNPFeed> getList(){
        return mList;
    }

    /**
     * Only swaps the reference; the current index is kept as is and no redraw is triggered.
     */
    public void setList(List<TNPFeed> list){
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TNPFeed bean = mList.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_join_chat_member,null);
        }
        ShapeImageView myFeedAvatar = ViewHolder.get(convertView, R.id.img_icon);
        TextView myFeedName = ViewHolder.get(convertView, R.id.txt_name);
        ImageView selectedIconIv = ViewHolder.get(convertView, R.id.iv_selected_icon);
        // A null entry leaves the recycled row's avatar and name as they were; only the selection
        // icon is updated.
        if(bean != null){
            // Feed id "-3" marks the create-card entry rather than a real card.
            if(!TextUtils.equals(bean.getFeedId(), "-3")){
                // MessageModel derives a card type from the feed id and tag, and passes it with
                // the avatar id to showAvatar.
                String cardType = MessageModel.getInstance().getCardType(bean.getFeedId(), bean.getTag());
                MessageModel.getInstance().showAvatar(bean.getFeedId(),cardType, bean.getAvatarId(), myFeedAvatar);
                myFeedName.setText(bean.getTitle());
            }else{
                myFeedAvatar.setImageResource(R.drawable.contact_right_icon_add);
                myFeedName.setText(R.string.create_card);
            }
        }
        // Visibility is set in both branches because rows are recycled and would otherwise keep an
        // earlier row's icon.
        if (mCurrentIndex == position){
            selectedIconIv.setVisibility(View.VISIBLE);
        }else {
            selectedIconIv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
