package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.db.dao.entity.BubbleDetail;
import com.syvero.frame.R;
import com.syvero.toon.business.workbench.bean.LocalPluginOrAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.common.ui.view.DragBubbleView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppOutput;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of apps and plugins that draws icon, title and an unread bubble for each supported item
 * type.
 */
public class MyFrameAppPluginAdapter extends BaseAdapter {
    private List dataList=new ArrayList();
    private Context context;
    private ToonDisplayImageConfig option;
    private HashMap<Long, BubbleDetail> bubbleList;
    private int aspect;
    private boolean isChange;


    public MyFrameAppPluginAdapter(Context context, List<?> dataList, HashMap<Long, BubbleDetail> typeList, int aspect) {
        this.context = context;
        // Keeps the caller's list itself, so notifyData and clear also clear the caller's list.
        this.dataList = dataList;
        this.aspect = aspect;
        this.bubbleList = typeList;
        option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(R.drawable.default_loading)
                // 设置图片在下载期间显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnFail(R.drawable.default_app_iamge)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true).build();// 考虑图片的EXIF参数
    }

    public MyFrameAppPluginAdapter(Context context, List<?> dataList, HashMap<Long, BubbleDetail> typeList, int aspect,boolean isChange) {
        this.context = context;
        this.dataList = dataList;
        this.aspect = aspect;
        this.bubbleList = typeList;
        this.isChange=isChange;
        // Unlike the other constructor, this one shows the app placeholder while loading.
        option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_app_iamge)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnLoading(R.drawable.default_app_iamge)
                // 设置图片在下载期间显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .showImageOnFail(R.drawable.default_app_iamge)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true).build();// 考虑图片的EXIF参数
    }

    public void notifyData(List<?> apps, HashMap<Long, BubbleDetail> typeList, int aspect) {
        // Passing the adapter's own list as apps keeps it as it is.
        if(dataList!=null && dataList!=apps)
            dataList.clear();
        if (apps != null && dataList != null && dataList != apps) {
            dataList.addAll(apps);
            ToonLog.log_v("xxxxx",apps.size()+"--notifyData--");
        }
        this.aspect = aspect;
        this.bubbleList = typeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plugins_list_new_frame, null);
        }
        //图标
        ShapeImageView ivIcon = ViewHolder.get(convertView, R.id.iv_plugins_icon_name);
        //点点点遮罩图片
        ImageView shade=ViewHolder.get(convertView, R.id.iv_shade);
        //应用名称
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_plugins_name);
        //未读消息
        DragBubbleView bubble = ViewHolder.get(convertView, R.id.db_lv_mark);
        //三公模式适配
        RelativeLayout rl_root=ViewHolder.get(convertView,R.id.rl_root);
        //底部分割线（暂时不用）
        View  workbench_div_bottom=ViewHolder.get(convertView,R.id.workbench_div_bottom);

        // With aspect 3 and isChange, the icon is forced to 24dp square, the background made
        // transparent and the title shrunk to 10sp. Recycled views keep these changes even when
        // the flag would not apply.
        if(aspect==3&&isChange){
            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) ivIcon.getLayoutParams(); //取图标当前的布局参数
            linearParams.width = ScreenUtil.dp2px(24);// 图标的宽强制设成24
            linearParams.height = ScreenUtil.dp2px(24);// 图标的高强制设成24
            ivIcon.setLayoutParams(linearParams);
            rl_root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            tvTitle.setTextSize(10);
        }

        if (dataList.get(position) instanceof LocalPluginOrAppBean){
            //默认应用
            LocalPluginOrAppBean localPlugin = (LocalPluginOrAppBean) dataList.get(position);
            ivIcon.changeShapeType(2);
            ivIcon.setImageResource(localPlugin.getIcon());
            tvTitle.setText(localPlugin.getTitle());

        } else if (dataList.get(position) instanceof TNPToonAppOutput) {
            //应用插件
            TNPToonAppOutput localPlugin = (TNPToonAppOutput) dataList.get(position);
            ivIcon.changeShapeType(2);
            ToonImageLoader.getInstance().displayImage(localPlugin.getAppIcon(), ivIcon);
            tvTitle.setText(localPlugin.getAppName());

        } else if (dataList.get(position) instanceof TNPGetRegisteredAppsOutput) {
            TNPGetRegisteredAppsOutput registerAppOutput = (TNPGetRegisteredAppsOutput) dataList.get(position);
            // App id -300 marks the add-app entry, which uses a local icon and text instead of a
            // download.
            if (registerAppOutput.getAppId() == -300) {
                ivIcon.changeShapeType(2);
                ivIcon.setImageResource(R.drawable.workbench_app_add_icon);
                tvTitle.setText(context.getResources().getString(R.string.plugin_add_text));
            } else {
                String iconUrl;
                String title;
                iconUrl = registerAppOutput.getIcon();
                title = registerAppOutput.getTitle();
                  ToonImageLoader.getInstance().displayImage(iconUrl, ivIcon, option);
                  shade.setVisibility(View.GONE);
                  tvTitle.setText(title);
                  // The bubble starts hidden and is shown only when the map has a nonzero unread
                  // count for this prompting id.
                  bubble.setVisibility(View.GONE);
                if (bubbleList != null && bubbleList.size() > 0) {
                    BubbleDetail bubbleDetail = bubbleList.get(registerAppOutput.getPromptingId());
                    if (bubbleDetail != null) {
                        if (bubbleDetail.getUnread() != 0) {
                            // Counts above 99 show "99+", and negative counts show "0"; for
                            // example 150 shows "99+" and 7 shows "7".
                            if (bubbleDetail.getUnread() > 99) {
                                bubble.setMsg("99+");
                            } else if (bubbleDetail.getUnread() <= 0) {
                                bubble.setMsg("0");
                            } else {
                                bubble.setMsg("" + bubbleDetail.getUnread());
                            }
                            bubble.setVisibility(View.VISIBLE);
                        } else {
                            bubble.setMsg("");
                            bubble.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }else if(dataList.get(position)instanceof TNPGetListRegisterAppOutput) {
            TNPGetListRegisterAppOutput registerAppOutput = (TNPGetListRegisterAppOutput) dataList.get(position);
            // Same add entry as above, but matched with FrameConfig.APP_ADD_ID.
            if (registerAppOutput.getAppId() == FrameConfig.APP_ADD_ID) {
                ivIcon.changeShapeType(2);
                ivIcon.setImageResource(R.drawable.workbench_app_add_icon);
                tvTitle.setText(context.getResources().getString(R.string.plugin_add_text));
            } else {
                String iconUrl;
                String title;
                // The icon and title come from the variant for the current aspect: 3 and 2 pick
                // their own fields, any other value uses the Af fields.
                if (aspect == 3) {
                    iconUrl = registerAppOutput.getSfIcon();
                    title = registerAppOutput.getSfTitle();
                } else if (aspect == 2) {
                    iconUrl = registerAppOutput.getFfIcon();
                    title = registerAppOutput.getFfTitle();
                } else {
                    iconUrl = registerAppOutput.getAfIcon();
                    title = registerAppOutput.getAfTitle();
                }
                  ToonImageLoader.getInstance().displayImage(iconUrl, ivIcon, option);
                  shade.setVisibility(View.GONE);
                  tvTitle.setText(title);
                // In this branch every path sets the bubble, so recycled views never keep a stale
                // count.
                if (bubbleList != null && bubbleList.size() > 0) {
                    BubbleDetail bubbleDetail = bubbleList.get(registerAppOutput.getPromptingId());
                    if (bubbleDetail != null) {
                        if (bubbleDetail.getUnread() != 0) {
                            if (bubbleDetail.getUnread() > 99) {
                                bubble.setMsg("99+");
                            } else if (bubbleDetail.getUnread() <= 0) {
                                bubble.setMsg("0");
                            } else {
                                bubble.setMsg("" + bubbleDetail.getUnread());
                            }
                            bubble.setVisibility(View.VISIBLE);
                        } else {
                            bubble.setMsg("");
                            bubble.setVisibility(View.GONE);
                        }
                    } else {
                        bubble.setMsg("");
                        bubble.setVisibility(View.GONE);
                    }
                } else {
                    bubble.setMsg("");
                    bubble.setVisibility(View.GONE);
                }
          }
        }
        // The bottom divider is always hidden.
        workbench_div_bottom.setVisibility(View.GONE);
        return convertView;
    }

    public void updateBubble(HashMap<Long, BubbleDetail> typeList) {
        bubbleList = typeList;
        notifyDataSetChanged();
    }

    public HashMap<Long, BubbleDetail> getBubbleList(){
        return bubbleList;
    }

    /**
     * Also clears the list the caller passed in. After this getView fails because context and
     * dataList are null, while getCount returns 0.
     */
    public void clear() {
        context = null;
        if(dataList!= null){
            dataList.clear();
            dataList = null;
        }
        option = null;
    }
}
