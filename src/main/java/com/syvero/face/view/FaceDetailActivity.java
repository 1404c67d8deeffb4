/*
 * Shows one emoji pack's details and lets the user download it. The pack id and a source code come
 * from the launching intent, and the presenter loads the pack and calls back into updateData.
 * updateData fills in the header info, the price, the download button state and a five-column grid
 * of emojis. A download click swaps the button for a progress bar, and the presenter then reports
 * back through setProgressBar and completeDownLoad. Grid touches go to the presenter, which drives
 * showFacePreview and dismissFacePreview on a single popup window that is created lazily.
 */
package com.syvero.face.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.db.dao.entity.EmojiDetail;
import com.syvero.db.dao.entity.EmojiGroup;
import com.syvero.face.R;
import com.syvero.face.adapter.FaceDetailsAdapter;
import com.syvero.face.contract.FaceDetailContract;
import com.syvero.face.presenter.FaceDetailPresenter;
import com.syvero.face.router.ImageModuleRouter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.recyclerview.FullyGridLayoutManager;
import com.syvero.toon.common.utils.ScreenUtil;

import java.util.List;

public class FaceDetailActivity extends BaseTitleActivity implements FaceDetailContract.View{

    private RecyclerView faceGrid;
    private TextView faceDownloadHint;
    private ProgressBar progressBar;
    private  TextView faceName;
    private ImageView faceImage;
    private TextView facePromotionContent;
    private TextView faceDesc;
    private TextView faceFreeOrNot;
    /**
     * Stays null when the intent carries no non-empty "emojiGroup" extra. It is passed unchanged
     * to both loadData and downLoadEmoji.
     */
    private String packId;
    private FaceDetailContract.Presenter mPresenter;

    /**
     * Read from the "source" extra, defaulting to 0. Only the value 1 changes what onBackPressed
     * returns to the caller.
     */
    private int source;

    private RelativeLayout rlDownAndProgress;
    /**
     * Holds the zip address from the most recent updateData call. The download click reads it from
     * here.
     */
    private String zipUrl;
    /**
     * Created on the first preview and reused for every later one; onDestroy drops it.
     */
    private FacePopWindow facePopWindow;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(getString(R.string.face_detail));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        if(getIntent() != null){
            // The extra named "emojiGroup" carries the pack id as a string. A missing or empty
            // value leaves packId as it was.
            String mPackId = getIntent().getStringExtra("emojiGroup");
            if(!TextUtils.isEmpty(mPackId)){
                packId = mPackId;
            }
           source = getIntent().getIntExtra("source", 0);
        }
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built alongside the content view. The click listener and
        // initDataForActivity both dereference mPresenter, so they depend on this having run
        // first.
        mPresenter = new FaceDetailPresenter(this);
        return initView();
    }
    private View initView(){
        View view = View.inflate(this, R.layout.activity_face_detail, null);
        view.setVerticalScrollBarEnabled(false);
        faceImage = (ImageView) view.findViewById(R.id.face_image);
        faceName = (TextView) view.findViewById(R.id.face_name);
        facePromotionContent = (TextView)view.findViewById(R.id.face_promotion_content);
        faceFreeOrNot = (TextView)view.findViewById(R.id.face_free_or_not);
        faceDesc = (TextView)view.findViewById(R.id.face_desc);

        faceDownloadHint = (TextView)view.findViewById(R.id.face_download_hint);
        // The button's background and text color are themed through ToonConfigs keys, with local
        // drawable and color resources passed alongside.
        faceDownloadHint.setBackground(ToonConfigs.getInstance().getDrawable("m199",R.drawable.org_downbutton));
        faceDownloadHint.setTextColor(ToonConfigs.getInstance().getColor("107_0_text_color",R.color.c1));

        faceGrid = (RecyclerView) view.findViewById(R.id.face_grid);
        // The grid uses five columns, so for example 12 emojis lay out as rows of 5, 5 and 2.
        GridLayoutManager mManager = new FullyGridLayoutManager(this, 5);
        mManager.setOrientation(GridLayoutManager.VERTICAL);
        mManager.setSmoothScrollbarEnabled(true);
        faceGrid.setLayoutManager(mManager);
        faceGrid.setFocusable(false);
        faceGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rlDownAndProgress = (RelativeLayout) view.findViewById(R.id.progress_and_download);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_face_download_progress);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        faceDownloadHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击已下载状态不触发下载逻辑
                String textHint =  faceDownloadHint.getText().toString();
                // Whether the pack is downloaded is judged from the button's current label, not
                // from a stored flag. Any text set later, such as completeDownLoad's showText,
                // therefore decides whether the next click downloads again.
                if(!textHint.equals(getResources().getString(R.string.face_already_download))){
                    // The button is hidden and the progress bar shown before the download starts;
                    // completeDownLoad reverses this swap.
                    if(faceDownloadHint != null){
                        faceDownloadHint.setVisibility(View.GONE);
                    }
                    if(progressBar != null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    mPresenter.downLoadEmoji(packId, zipUrl);
                }
            }
        });
    }


    @Override
    public void initDataForActivity() {
       // Loads by packId, and the result arrives through updateData.
       mPresenter.loadData(packId);
    }

    /**
     * Left empty because the presenter is constructed directly in onCreateContentView.
     */
    @Override
    public void setPresenter(FaceDetailContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateData(EmojiGroup data, List<EmojiDetail> emojiDetails, int isDownload) {
        // A missing group, a null list or an empty list shows the empty placeholder and returns
        // early. In that case no section is made visible and zipUrl is left unchanged.
        if(data == null || emojiDetails == null || emojiDetails.isEmpty()){
            showNoDataView(R.drawable.icon_empty_shopping_cart, "no_gift_hint", 707, 340);
            return;
        }
        // 将页面元素显示
        findViewById(R.id.ll_text_hint).setVisibility(View.VISIBLE);
        rlDownAndProgress.setVisibility(View.VISIBLE);
        findViewById(R.id.face_desc_hint).setVisibility(View.VISIBLE);
        findViewById(R.id.face_first_div).setVisibility(View.VISIBLE);
        findViewById(R.id.face_second_div).setVisibility(View.VISIBLE);
        findViewById(R.id.face_image_hint).setVisibility(View.VISIBLE);
        findViewById(R.id.face_image_long_hint).setVisibility(View.VISIBLE);
        ImageModuleRouter.getInstance().displayImageWithOptions(faceImage, data.getPackIconUrl(),
                R.drawable.face_default_hint, R.drawable.face_default_hint, true, true);

        // A null or non-positive price shows the free label. Otherwise the raw float is printed,
        // so a price of 6.0f shows as "6.0".
        if(data.getPackPrice() == null || data.getPackPrice() <= 0.0f){
            faceFreeOrNot.setText(R.string.face_free);
        }else{
            faceFreeOrNot.setText(String.valueOf(data.getPackPrice()));
        }
        zipUrl = data.getZipUrl();
        faceName.setText(data.getPackName());
        facePromotionContent.setText(data.getPackSlogan());
        faceDesc.setText(data.getPackDesc());
        // An isDownload of 1 shows the already-downloaded label, which the click handler then
        // ignores. A value of 2 shows the download label. Any other value hides the button and
        // progress area, even though an earlier line just made them visible.
        switch (isDownload){
            case 1:
                if(faceDownloadHint != null){
                    faceDownloadHint.setText(R.string.face_already_download);
                }
                if(rlDownAndProgress != null){
                    rlDownAndProgress.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if(faceDownloadHint != null){
                    faceDownloadHint.setText(R.string.face_download);
                }
                if(rlDownAndProgress != null){
                    rlDownAndProgress.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if(rlDownAndProgress != null){
                    rlDownAndProgress.setVisibility(View.GONE);
                }
                break;
        }
        // Each call builds a fresh adapter and replaces the previous one, together with its touch
        // listener.
        FaceDetailsAdapter mAdapter = new FaceDetailsAdapter(this, emojiDetails);
        faceGrid.setAdapter(mAdapter);
        mAdapter.notifyItemChanged(0);
        // Each touch is passed to the presenter with the raw MotionEvent and the grid position, so
        // the presenter can place or remove the preview.
        mAdapter.setDetailTouchListener(new FaceDetailsAdapter.FaceDetailTouchListener() {
            @Override
            public void onTouch(View view, MotionEvent motionEvent, int position) {
                    mPresenter.openFacePreview(view, motionEvent, position);
            }

        });
    }

    @Override
    public void setProgressBar(int max, int progress) {
        // onDestroy nulls progressBar, so progress updates that arrive after destruction are
        // ignored.
        if(progressBar != null){
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void completeDownLoad( String showText) {
        // Both views must still exist for the button to be restored; after onDestroy this does
        // nothing.
        if(progressBar != null && faceDownloadHint != null){
            faceDownloadHint.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            faceDownloadHint.setText(showText);
        }
    }

    @Override
    public void dismissFacePreview() {
        // Dismisses only a window that is actually showing, so repeated calls are harmless.
        if(facePopWindow != null && facePopWindow.isShowing()){
            facePopWindow.dismiss();
        }
    }

    @Override
    public void showFacePreview(View view, int popBgPosition, String emojiPackId, String emojiIcon, String emojiIconUrl, String emojiGif, String emojiGifUrl) {
        // Created once with a 76 by 83 dp default image size. The window measures itself only
        // while its isChanged flag is true, and nothing here sets it back, so the size from the
        // first preview is kept for later ones.
        if(facePopWindow == null){
            facePopWindow =  new FacePopWindow(this,
                    ScreenUtil.dp2px(76),
                    ScreenUtil.dp2px(83));
        }
        facePopWindow.setDataAndShow(view, popBgPosition,
                emojiPackId,
                emojiIcon, emojiIconUrl,
                emojiGif, emojiGifUrl,
                R.drawable.face_default_hint);

    }

    // 重写返回方法，根据不同来源更新下数据
    @Override
    public void onBackPressed() {
        // Only source 1 gets RESULT_OK with the source echoed back. The result is set before
        // super.onBackPressed finishes the activity, since finishing hands it to the caller.
        if(source == 1){
            Intent intent = new Intent();
            intent.putExtra("source", source);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before clearing it, so later view callbacks must cope with the
        // null fields set here.
        if(mPresenter != null){
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        facePopWindow = null;
        progressBar = null;
        super.onDestroy();
    }
}
