/*
 * Shows scenes as a grid of square tiles, each with a remotely loaded icon over a rounded coloured
 * background, and reports taps through ClickInterface. The selected scene is the one whose id
 * equals sceneId: its icon is tinted and its tile takes the scene's own colour, while other tiles
 * get a fixed light background. When isHasMore is set, tiles shrink and the last entry shows a
 * fixed "more" icon instead of its own. notifyData swaps in a new list, selection and more flag
 * together and redraws, and clear drops the context, list and image options.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.customization.bean.TCShape;
import com.syvero.db.dao.entity.SceneInfo;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoaderListener;
import com.syvero.workbench.R;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class MyFrameSceneAdapter extends BaseAdapter {
    /**
     * Image options shared by all tiles: the same default scene icon stands in for an empty URI,
     * during loading and on failure, with memory and disk caching on.
     */
    private ToonDisplayImageConfig option;
    private Context context;
    private List<SceneInfo> dataList = new ArrayList<>();
    private ClickInterface clickitem;
    //场景id
    private String sceneId;
    //是否有更多场景
    private boolean isHasMore = false;
    /**
     * One shape with 4-unit corners is reused for every tile, and getView sets its solid colour
     * just before each createDrawable call, so each background carries the colour chosen in that
     * call.
     */
    private final TCShape tcShape;

    /**
     * Keeps the passed list object itself, so notifyData and clear later empty and refill that
     * same list.
     */
    public MyFrameSceneAdapter(Context context, List<SceneInfo> dataList, String sceneId, boolean isHasMore, ClickInterface listener) {
        this.clickitem = listener;
        this.context = context;
        this.dataList = dataList;
        this.sceneId = sceneId;
        this.isHasMore = isHasMore;
        option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.icon_default_scene_normal)
                .showImageOnLoading(R.drawable.icon_default_scene_normal)
                .showImageOnFail(R.drawable.icon_default_scene_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        //设置圆角
        tcShape = new TCShape();
        tcShape.setCornersRadius(null, 4.0F);
    }

    /**
     * senceList is copied before dataList is cleared so that passing the adapter's own list still
     * works; clearing first would empty the source and leave no rows. A null senceList keeps the
     * current rows, but the new sceneId and isHasMore still take effect.
     */
    public void notifyData(List<SceneInfo> senceList, String sceneId, boolean isHasMore) {
        this.sceneId = sceneId;
        this.isHasMore = isHasMore;
        if (senceList != null && dataList != null) {
            List<SceneInfo> newList = new ArrayList<>(senceList);
            dataList.clear();
            dataList.addAll(newList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 after clear, so the grid shows no tiles.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_choose_scene_gridview, null);
        }
        ImageView my_scene_iv = (ImageView) ViewHolder.get(convertView,
                R.id.iv_scene);
        LinearLayout ll_scene_color = (LinearLayout) ViewHolder.get(convertView,
                R.id.ll_scene_color);
        LinearLayout.LayoutParams params = null;

        // Tiles are 55dp square when there are more scenes and 70dp otherwise, and weight 1 lets
        // them share the row width.
        if (isHasMore) {//场景较多时的适配
            params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(55), ScreenUtil.dp2px(55), 1);
        } else {//否则正常适配
            params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(70), ScreenUtil.dp2px(70), 1);
        }
        ll_scene_color.setLayoutParams(params);
        final SceneInfo info = dataList.get(position);
        // The tag records which scene this view currently shows, and the loader callback compares
        // against it.
        my_scene_iv.setTag(info);


        if (info != null) {

            // Example: with 5 scenes and isHasMore true, position 4 shows the more icon and no
            // image is requested for it.
            if (isHasMore && position == dataList.size() - 1) {

                my_scene_iv.setImageResource(R.drawable.icon_scene_more_gray);
            } else {
                // The callback sets the image on the view captured here. If the view is recycled
                // before loading finishes, the late result is dropped.
                ToonImageLoader.getInstance().loadImage(
                        info.getSceneIcon(), option, new ToonImageLoaderListener() {

                            @Override
                            public void onLoadingStarted(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingFailed(String arg0, View arg1) {

                            }

                            @Override
                            public void onLoadingComplete(String arg0, View arg1,
                                                          Bitmap loadedImage) {
                                if (my_scene_iv.getTag() != info) {
                                    return;
                                }
                                Drawable currentDrawable = new BitmapDrawable(loadedImage);
                                // sceneId is read when loading completes, not when the tile was
                                // bound, so the tint follows the selection at that moment.
                                if (TextUtils.equals(info.getSceneId(), sceneId)) {
                                    currentDrawable = ThemeUtil.getDrawableWithColor(currentDrawable, my_scene_iv.getResources().getColor(R.color.c20));
                                }
                                my_scene_iv.setImageDrawable(currentDrawable);
                            }

                            @Override
                            public void onLoadingCancelled(String arg0, View arg1) {

                            }
                        });


            }
            // The background is chosen for the "more" tile too, so it also takes the selected
            // colour if its id matches sceneId.
            if (TextUtils.equals(info.getSceneId(), sceneId)) {
                try {
                    // Color.parseColor throws for a null or malformed colour string, and any
                    // exception falls back to the c16 colour resource.
                    tcShape.setSolid(Color.parseColor(info.getSceneColor()), null);
                } catch (Exception e) {
                    ToonLog.log_e(MyFrameSceneAdapter.class.getSimpleName(), "场景颜色解析错误");
                    //如果解析错了
                    tcShape.setSolid(null, R.color.c16);
                }
            } else {
                tcShape.setSolid(null, R.color.color_F6F6F9);
            }
            ll_scene_color.setBackground(tcShape.createDrawable());
        }
        // A new listener on each bind captures this position and scene.
        convertView.setOnClickListener(new BtnClickListener(info, position));
        return convertView;
    }


    private class BtnClickListener implements View.OnClickListener {
        private SceneInfo info;
        private int position;

        public BtnClickListener(SceneInfo info, int position) {
            this.info = info;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps do nothing when no listener was given or the tile's scene is null.
            if ((clickitem != null && info != null)) {
                clickitem.operationitemclick(position, info);
            }
        }
    }

    public interface ClickInterface {
        void operationitemclick(int position, SceneInfo sceneInfo);
    }

    /**
     * After this call getCount returns 0, and notifyData no longer copies rows in because dataList
     * stays null.
     */
    public void clear() {
        context = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        option = null;
    }
}
