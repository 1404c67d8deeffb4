/*
 * Shows the device's image buckets in a three-column grid and opens TNBAlbumInfoActivity for the
 * bucket tapped. Whatever that screen returns is passed on as this activity's own RESULT_OK
 * result. onCreate builds the grid and shows a progress dialog first, then reads the pick limit
 * and starts an AsyncTask that loads the buckets off the main thread. Once loading ends, the
 * adapter gets the list and the dialog. The limit is taken from the "maxCount" extra and clamped
 * to 1..9, then sent on with each bucket.
 */
package com.syvero.toon.mwap.activity.natives;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syvero.mwap.R;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.mwap.activity.natives.adapter.TNBAlbumCatalogueAdapter;
import com.syvero.toon.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.mwap.utils.TNBDpPxUtils;
import com.syvero.toon.mwap.utils.natives.album.TNBAlbumUtils;
import com.syvero.toon.mwap.utils.natives.album.TNBImageBucket;

import java.util.List;

/**
 * 图片目录Activity
 *
 */
public class TNBAlbumCatalogueActivity extends Activity {

    private TNBAlbumCatalogueActivity context;

    private TNBAlbumCatalogueAdapter adapter;

    private GridView catalogueGridView;

    private int maxCount; // 可选择的最大张数
    private ProgressDialog dialog; // 等待对话框
    private List<TNBImageBucket> bucketList;

    /**
     * Fields are nulled here, so a load that finishes after destruction finds adapter null in
     * onPostExecute and skips the update.
     */
    @Override
    protected void onDestroy() {
        bucketList = null;
        adapter = null;
        catalogueGridView = null;
        dialog = null;
        context = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initView, because window features have to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = TNBAlbumCatalogueActivity.this;
        initView();
        // initData must run after initView, since onPostExecute uses the adapter and the dialog
        // that initView creates.
        initData();
        setListener();
    }

    /**
     * 初始化界面
     *
     */
    private void initView() {
        catalogueGridView = new GridView(TNBAlbumCatalogueActivity.this);
        catalogueGridView.setNumColumns(3);
        // 10dp in pixels, used for both the spacing and the padding of the grid.
        int px = TNBDpPxUtils.dp2px(context, 10);
        catalogueGridView.setHorizontalSpacing(px);
        catalogueGridView.setVerticalSpacing(px);
        catalogueGridView.setPadding(px, px, px, px);
        setContentView(catalogueGridView);

        adapter = new TNBAlbumCatalogueAdapter(TNBAlbumCatalogueActivity.this);
        catalogueGridView.setAdapter(adapter);

        if (null == dialog) {
            dialog = new ProgressDialog(context);
        }
        dialog.setMessage(TNBCustomResources.PROGRESS_DIALOG_MESSAGE);
        dialog.show();
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        catalogueGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, TNBAlbumInfoActivity.class);

                // The bucket is sent as a serializable extra; TNBAlbumInfoActivity reads it back
                // with getSerializableExtra("bucket").
                TNBImageBucket bucket = (TNBImageBucket) parent.getAdapter().getItem(position);
                intent.putExtra("bucket", bucket);
                intent.putExtra("maxCount", maxCount);

                // The request code must match the case in onActivityResult, or the picked images
                // are never passed on.
                startActivityForResult(intent, 12347);
            }
        });
    }

    /**
     * 异步加载数据，并刷新视图
     *
     */
    private void initData() {
        try {
            // Clamping example: an extra of 0 or 15 becomes 9, and 5 stays 5; a missing extra
            // gives 9.
            maxCount = getIntent().getIntExtra("maxCount", 9);
        } catch (Exception e) {
            maxCount = 9;
        }
        if (maxCount <= 0 || maxCount > 9) {
            maxCount = 9;
        }

        // The helper is set up on the main thread before the background query uses it.
        TNBAlbumUtils.getHelper().init();
        new AsyncTask<Void, Void, List<TNBImageBucket>>() {

            @Override
            protected List<TNBImageBucket> doInBackground(Void... params) {
                bucketList = TNBAlbumUtils.getHelper().getImagesBucketList(true);
                return bucketList;
            }

            @Override
            protected void onPostExecute(List<TNBImageBucket> result) {
                if (null != adapter) {
                    // The dialog is passed to the adapter along with the result instead of being
                    // dismissed here.
                    adapter.setPhotoList(result, dialog);
                }
                // Only a null result shows the "no picture" toast; an empty list just shows an
                // empty grid.
                if (null == result) {
                    ToastUtil.showErrorToast(getString(R.string.no_picture_album));
                }
            }

        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12347:
                // The info screen's back button finishes with no data, so the catalogue stays
                // open; only a returned selection closes it.
                if (null != data) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

}
