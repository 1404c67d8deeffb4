/*
 * Lets the user pick several images from one album bucket received from the catalogue screen and
 * returns their file paths. onCreate runs in a fixed order. initView builds the grid and reads the
 * limit, and initNavigation puts a title bar and that grid into a vertical layout.
 * setImageListData then attaches an adapter over the bucket's images, and clickItemImage turns on
 * tap-to-select. The selection lives in selectedImageView, keyed by grid position and shared with
 * the adapter. "完成" turns the positions into paths under "selectedList"; "返回" just finishes.
 */
package com.syvero.toon.mwap.activity.natives;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.mwap.activity.natives.adapter.TNBAlbumInfoAdapter;
import com.syvero.toon.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.mwap.utils.TNBDpPxUtils;
import com.syvero.toon.mwap.utils.natives.album.TNBImageBucket;
import com.syvero.toon.mwap.utils.natives.album.TNBImageItem;
import com.syvero.toon.mwap.view.TNBNavigation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片目录详细列表Activity
 *
 */
@SuppressLint("ResourceAsColor")
public class TNBAlbumInfoActivity extends Activity {

    private int maxCount; // 可选择的最大张数
    private GridView imageGridView;
    private List<TNBImageItem> imageList;
    private TNBAlbumInfoAdapter adapter;
    private TNBImageBucket bucket;
    /**
     * Insertion order is kept, so the returned paths follow the order in which the user picked
     * them; the same map is handed to the adapter.
     */
    public LinkedHashMap<Integer, ImageView> selectedImageView; // 已选择的图片，下标+视图

    private ProgressDialog dialog; // 等待对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        initNavigation();
        setImageListData();
        clickItemImage();
    }

    /**
     * 初始化界面
     *
     */
    @SuppressLint("UseSparseArrays")
    private void initView() {
        // No clamping happens here; when launched from TNBAlbumCatalogueActivity the value is
        // already in 1..9.
        maxCount = getIntent().getIntExtra("maxCount", 9);

        imageGridView = new GridView(TNBAlbumInfoActivity.this);
        imageGridView.setNumColumns(3);
        int padding = TNBDpPxUtils.dp2px(this, 10);
        imageGridView.setHorizontalSpacing(padding);
        imageGridView.setVerticalSpacing(padding);
        // LinearLayout params because initNavigation adds the grid to a vertical LinearLayout; the
        // grid is not set as content here.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        imageGridView.setLayoutParams(params);

    }

    /**
     * 添加标题栏
     */
    private void initNavigation() {
        TNBNavigation navigation = new TNBNavigation(TNBAlbumInfoActivity.this);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        navigation.setLayoutParams(rlp);
        navigation.setLeftText("返回");
        navigation.setRightText("完成");
        navigation.setTitleText("图片多选");
        navigation.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TNBAlbumInfoActivity.this.finish();
            }
        });
        navigation.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure();
            }
        });
        navigation.setBackgroundColor(Color.parseColor("#396fc5"));
        navigation.setId(R.id.navigation_id);

        LinearLayout view = new LinearLayout(TNBAlbumInfoActivity.this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(navigation);
        // The navigation is added first, so it sits above the grid.
        view.addView(imageGridView);
        setContentView(view);

    }

    /**
     * 设置图片数据
     *
     */
    private void setImageListData() {
        // With no bucket, imageList stays null, no adapter is built and the grid below stays
        // empty.
        bucket = (TNBImageBucket) getIntent().getSerializableExtra("bucket");
        if (null != bucket) {
            imageList = bucket.imageList;
        }
        selectedImageView = new LinkedHashMap<Integer, ImageView>();
        if (null != imageList && imageList.size() > 0) {
            adapter = new TNBAlbumInfoAdapter(TNBAlbumInfoActivity.this, imageList, selectedImageView);
        }
        imageGridView.setAdapter(adapter);
    }

    /**
     * 单击选择图片事件
     *
     */
    private void clickItemImage() {
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // select_image is the marker inside the item view; its visibility shows whether
                // that position is selected.
                ImageView imgView = (ImageView) view.findViewById(R.id.select_image);
                // Three cases: a selected position is cleared, a full selection shows the limit
                // toast, and otherwise the position is added. Example: maxCount 3 with 0, 4 and 7
                // chosen; tapping 2 shows the toast, while tapping 4 clears it.
                if (selectedImageView.containsKey(position)) {
                    imgView.setVisibility(View.GONE);
                    selectedImageView.remove(position);
                } else if (selectedImageView.size() >= maxCount) {
                    ToastUtil.showOkToast(getString(R.string.max_pick) + maxCount + getString(R.string.max_pick_num));
                } else {
                    imgView.setVisibility(View.VISIBLE);
                    selectedImageView.put(position, imgView);
                }
            }
        });
    }

    /**
     * 选择完毕,通知调用者
     *
     */
    private void sure() {
        ArrayList<String> selectedList = getSelectedImage();
        // With nothing chosen, an error toast is shown and the screen stays open.
        if (selectedList.size() == 0) { // 判断是否有图片被选择
            ToastUtil.showErrorToast(TNBCustomResources.ALBUM_CHOOSE_AT_LEAST.toString());
            return;
        } else {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
            }
            dialog.setMessage("处理中...");
            // The dialog is shown just before finish(), so onDestroy is what dismisses it.
            dialog.show();

            Intent intent = new Intent();
            intent.putStringArrayListExtra("selectedList", selectedList);
            // The catalogue forwards this intent unchanged as its own result.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获得选择的图片的路径
     *
     */
    public ArrayList<String> getSelectedImage() {
        ArrayList<String> list = new ArrayList<String>();
        Iterator<Map.Entry<Integer, ImageView>> iterator = selectedImageView.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ImageView> entry = iterator.next();
            // The grid position is used directly as an index into imageList, so adapter positions
            // must match imageList indices.
            list.add(imageList.get(entry.getKey()).imagePath);
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog that sure() leaves showing, so it does not outlive the activity's
        // window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        adapter = null;
        bucket = null;
        imageList = null;
        super.onDestroy();
    }
}
