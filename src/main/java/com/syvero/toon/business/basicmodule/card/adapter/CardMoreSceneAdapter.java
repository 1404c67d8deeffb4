/*
 * Adapter for a list of scenes in which the row whose id equals a selected scene id shows a check
 * icon. Each row gets the scene name and summary, a color block filled from the scene's color
 * string when it matches #RRGGBB, and a watermark image loaded through ImageModuleRouter.
 * setDataNotify updates the selected id and the rows together, then redraws.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.ImageModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description :更多场景的adapter
 */
public class CardMoreSceneAdapter extends BaseAdapter {
    private List<SceneInfo> mSceneList;
    private Context mContext;
    /**
     * Selected scene id compared with each row's id; a null value selects no row, because rows
     * with a null id are skipped and equals(null) is false.
     */
    private String mSceneId;

    public CardMoreSceneAdapter(Context context, List<SceneInfo> sceneInfoList, String sceneId) {
        this.mSceneId = sceneId;
        this.mContext = context;
        // A null argument becomes an empty list, so mSceneList is non-null from here on; only this
        // constructor assigns it.
        if (sceneInfoList == null) {
            this.mSceneList = new ArrayList<>();
        } else {
            this.mSceneList = sceneInfoList;
        }
    }

    public void setDataNotify(List<SceneInfo> sceneInfoList,String sceneId) {
        this.mSceneId=sceneId;
        // Items are copied into the list held since construction, which is the caller's own list
        // when a non-null one was passed in, so that caller's list changes too. A null new list
        // keeps the old rows but still applies the new id.
        if (mSceneList != null && sceneInfoList != null) {
            mSceneList.clear();
            mSceneList.addAll(sceneInfoList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSceneList == null ? 0 : mSceneList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSceneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_card_scene_view, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView subTitle = ViewHolder.get(convertView, R.id.subtitle);
        ImageView imageView = ViewHolder.get(convertView, R.id.im_bg);
        ImageView imageCheck = ViewHolder.get(convertView, R.id.iv_checked);
        // The check drawable comes from ToonConfigs under a key read from a string resource, with
        // a bundled drawable passed alongside; it is set on every row, including rows where the
        // check stays hidden.
        imageCheck.setBackground(ToonConfigs.getInstance().getDrawable(mContext.getString(R.string.image_m171),
                R.drawable.icon_card_scene_checked));
        View iconView = ViewHolder.get(convertView, R.id.view_bg);
        SceneInfo sceneInfo = mSceneList.get(position);
        // A null entry leaves the row's views as they were.
        if (sceneInfo != null) {
            if(sceneInfo.getSceneId() !=null && sceneInfo.getSceneId().equals(mSceneId)){
                imageCheck.setVisibility(View.VISIBLE);
            }else{
                imageCheck.setVisibility(View.GONE);
            }
            title.setText(sceneInfo.getSceneName());
            subTitle.setText(sceneInfo.getSceneSummary());
            String sceneColor = sceneInfo.getSceneColor();
            // Empty and malformed colors both give a transparent block, so Color.parseColor only
            // ever gets a string that isColor accepted, e.g. "#ff0000" fills red while "red" or
            // "#f00" stays transparent.
            if (!TextUtils.isEmpty(sceneColor)) {
                if (isColor(sceneColor)) {
                    iconView.setBackgroundColor(Color.parseColor(sceneColor));
                } else {
                    iconView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                iconView.setBackgroundColor(Color.TRANSPARENT);
            }
            ImageModuleRouter imageModuleRouter = new ImageModuleRouter();
            imageModuleRouter.displayImageWithOptions(imageView, sceneInfo.getSceneWatermark(), R.drawable.icon_scene_default);
        }
        return convertView;
    }

    private boolean isColor(String string) {
        // Accepts only #RRGGBB, e.g. "#ff0000". Android's Color.parseColor does
        // not take the three-digit form.
        Pattern pattern = Pattern.compile("^#[0-9a-fA-F]{6}$");
        // matches() must cover the whole string, so " #ff0000" with a leading space fails.
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }
}
