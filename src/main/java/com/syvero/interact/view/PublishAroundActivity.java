/*
 * Composes a post with text, one image, an optional location and a chosen card, then hands it to
 * PublishAroundPresenter. The header's publish button turns the current input into ContentBean
 * entries through createData and passes them to presenter.step; the presenter controls whether
 * that button is enabled. The image path comes from an intent extra at creation and later from
 * onActivityResult, and each new path replaces the last. The location comes from a map screen
 * result and can be cleared with the close icon.
 */
package com.syvero.interact.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.R;
import com.syvero.interact.contract.AroundContract;
import com.syvero.interact.presenter.PublishAroundPresenter;
import com.syvero.interact.router.RouterAPI;
import com.syvero.interact.trends.bean.ContentBean;
import com.syvero.interact.trends.bean.TrendsLocation;
import com.syvero.interact.trends.listener.OnClickListenerThrottle;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.List;

public class PublishAroundActivity extends BaseTitleActivity implements AroundContract.View, View.OnClickListener {
    /**
     * Maximum characters allowed in the content field, enforced by EditTextLengthFilter.
     */
    private static final int MAX_TEXT_LENGTH = 10000;
    private AroundContract.Presenter presenter;
    private EditText edt_content;
    private ImageView img_icon;
    private ToonDisplayImageConfig options;
    private CardSelectView cardSelectView;
    /**
     * Local file path of the single image; every setImage call overwrites it.
     */
    private String imageUrl;
    private TextView tv_location;
    private String location_src;
    private View v_location_close;
    /**
     * Null when no location is chosen or after the close icon clears it; returned as is by
     * getLocation.
     */
    private TrendsLocation location;
    private View v_location_splid;

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(this, contentLayout);
        builder.setTitle(R.string.rich_edit_title);
        /* left button, title */
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                cancel();
            }
        });
        builder.setRightButton(R.string.rich_edit_publite, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Content is rebuilt from the current inputs on every click.
                presenter.step(createData());
            }
        });

        mHeader = builder.build();
        return mHeader;
    }

    private List<ContentBean> createData() {
        List<ContentBean> data = new ArrayList<>();
        // Text is added only when it is non-empty after trimming, as type 0; for example "  hi "
        // becomes "hi" and "   " adds nothing. An image adds a type 1 entry with its local path,
        // so the list can be empty.
        if (!TextUtils.isEmpty(edt_content.getText().toString()) && !TextUtils.isEmpty(edt_content.getText().toString().trim())) {
            ContentBean content = new ContentBean();
            content.setType(0);
            content.setText(edt_content.getText().toString().trim());
            data.add(content);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ContentBean image = new ContentBean();
            image.setType(1);
            image.setLocalPath(imageUrl);
            data.add(image);
        }
        return data;
    }


    /**
     * 设置发布按钮的点击状态
     *
     * @param enable
     */
    @Override
    public void setPublishEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    private void cancel() {
        // Unlike createData this checks the untrimmed text, so whitespace-only text still asks for
        // confirmation. Nothing entered finishes at once; otherwise the dialog result 1 finishes
        // and any other result stays.
        if (TextUtils.isEmpty(edt_content.getText()) && TextUtils.isEmpty(imageUrl)) {
            finish();
        } else {
            RouterAPI.getInstance().showDialog(this, "提示", getResources().getString(R.string.interact_edit_quit),
                    "取消", "确定", false, null,0, 0, new Resolve() {
                        @Override
                        public void call(Object result) {
                            int type = (int) result;
                            if (type == 1) {
                                finish();
                            }
                        }
                    });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new ToonDisplayImageConfig.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        presenter = new PublishAroundPresenter(this);
        // This local variable shadows the field; setImage stores the value into the field and
        // shows it.
        String imageUrl = getIntent().getStringExtra("around_image_url");
        setImage(imageUrl);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.interact_activity_publish_around, null);
        edt_content = (EditText) view.findViewById(R.id.tv_content);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        img_icon.setOnClickListener(this);
        cardSelectView = (CardSelectView) view.findViewById(R.id.v_card);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        v_location_splid = view.findViewById(R.id.v_splid);
        v_location_close = view.findViewById(R.id.img_close);
        edt_content.setFilters(new InputFilter[]{new EditTextLengthFilter(this, MAX_TEXT_LENGTH, "已超出字数限制")});

        // Keeps the location label 80 dp narrower than the screen width.
        tv_location.setMaxWidth(ScreenUtil.widthPixels - ScreenUtil.dp2px(80));
        location_src = tv_location.getText().toString();
        v_location_close.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        view.findViewById(R.id.img_pic_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void setPresenter(AroundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void setLocation(PluginMapLocationBean locationBean) {
        v_location_close.setVisibility(View.VISIBLE);
        v_location_splid.setVisibility(View.VISIBLE);
        tv_location.setText(locationBean.getLocation());
        location = new TrendsLocation();
        location.setAddress(locationBean.getLocation());
        location.setLatitude(locationBean.getLatitude());
        location.setLongitude(locationBean.getLongitude());
    }

    @Override
    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
        String s = "file://" + imageUrl;
        ToonImageLoader.getInstance().displayImage(s, img_icon, options);
    }


    @Override
    public TrendsLocation getLocation() {
        return location;
    }

    @Override
    public String getFeedId() {
        // Returns an empty string, not null, when no card is selected.
        return cardSelectView.getSelectedFeed() != null ? cardSelectView.getSelectedFeed().getFeedId() : "";
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_location) {
            //所在位置
            presenter.openMapLocation(1000, 2);
        } else if (vId == R.id.img_close) {
            //关闭位置信息
            tv_location.setText("所在位置");
            // Clearing the location here means getLocation returns null and the label shows the
            // default text again.
            location = null;
            v_location_close.setVisibility(View.GONE);
            v_location_splid.setVisibility(View.GONE);
        } else if (vId == R.id.img_pic_close) {
            //选照片
            presenter.openPhotoSelect();
        } else if (vId == R.id.img_icon) {
            //预览图片
            if (!TextUtils.isEmpty(imageUrl)) {
                presenter.openPhotoPreViewActivity(imageUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Case 1 needs RESULT_OK, re-inits the presenter with image_from 2 and passes each
        // returned path to setImage, so only the last one stays. Case 2 ignores resultCode,
        // re-inits with image_from 1, enables publishing and applies each bean's local URL the
        // same way.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        presenter.init(new Intent().putExtra("image_from", 2));
                        ArrayList<String> s = data.getStringArrayListExtra("PHOTOS");
                        if (s != null && s.size() > 0) {
                            for (String url : s) {
                                setImage(url);
                            }
                        }
                    }
                }
                break;
            case 2:
                if (data != null) {
                    presenter.init(new Intent().putExtra("image_from", 1));
                    setPublishEnable(true);
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlListBean != null) {
                        for (ImageUrlBean url : imageUrlListBean.getImageUrlBeans()) {
                            setImage(url.getLocationUrl());
                        }
                    }
                }
                break;
            case 1000:
                // A location is applied only when the result code is 1500 and data is present.
                if (resultCode == 1500) {
                    if (data != null) {
                        PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                        setLocation(mapLocationBean);
                    }
                }
                break;
            default:
                break;
        }
    }
}
