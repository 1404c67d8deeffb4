/*
 * Feeds a RecyclerView with card icons from a list of EcardIconsInfoListBean, loading each icon
 * URL through ToonImageLoader over a default image. setList replaces the backing list.
 * setOnItemClickApp registers one callback that every item calls alike, with no position or item
 * passed.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证页“我的卡包”横向图标列表，点击任一图标进入卡包
 */
public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.CardHolder> {

    public interface OnItemClickAPP {
        void OnClickMyCard();
    }

    private final Context mContext;
    private List<AuthenticationCardBean.EcardIconsInfoListBean> mList = new ArrayList<>();
    private OnItemClickAPP mOnItemClickApp;

    public MyCardAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // Null becomes an empty list so getItemCount never fails. The caller's list is kept by
        // reference, and the view updates only after the adapter is notified.
        mList = list == null ? new ArrayList<AuthenticationCardBean.EcardIconsInfoListBean>() : list;
    }

    public void setOnItemClickApp(OnItemClickAPP onItemClickApp) {
        mOnItemClickApp = onItemClickApp;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auth_mycard, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        AuthenticationCardBean.EcardIconsInfoListBean bean = mList.get(position);
        // The default image is set first so a recycled holder never keeps the previous card's icon
        // while the new one loads or when the item is null.
        holder.icon.setImageResource(R.drawable.auth_default_card);
        if (bean != null) {
            ToonImageLoader.getInstance().displayImage(bean.getIconUrl(), holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickApp != null) {
                    mOnItemClickApp.OnClickMyCard();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        CardHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_mycard_icon);
        }
    }
}
