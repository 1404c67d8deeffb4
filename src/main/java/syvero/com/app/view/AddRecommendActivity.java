/*
 * Drives a form for adding a new app entry or editing an existing one, holding a name, a public or
 * not-public checkbox and an avatar image. initDataFromFront reads the launch extras. A non-null
 * appBean switches the header, button label, prefilled name, checkbox and equality check into edit
 * mode. The starting avatar URL comes from tnpBizApp's icon or a configured default, and the
 * presenter exists only when a feed id extra is given. Button clicks go to the presenter, which
 * reads the form back through getAvatarUrl, getAppName and getAppIsOpen. The activity sets result
 * 1113 when the user leaves by back navigation.
 */
package syvero.com.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import syvero.com.app.R;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.configs.DomainUrlConfig;
import syvero.com.app.contract.AddRecommendContract;
import syvero.com.app.presenter.AddRecommendPresenter;

public class AddRecommendActivity extends BaseTitleActivity implements AddRecommendContract.View, View.OnClickListener {
    public static final String TPN_APP_BEAN = "tnp_biz_app";
    public static final String APP_BEAN = "app_bean";
    public static final String CREATE_APP_FEED_ID = "feed_id";
    private ImageView appAvatar;
    private EditText etAppName;
    private CheckBox cbIsPublicOut;
    private Button btnAdd;
    private ImageView ivChange;
    private ShapeImageView shapeImageView;
    private TNPUpdateToonAppInput appBean;
    private TNPGetNewAppLibOutput tnpBizApp;
    private String avatarUrl;
    private AddRecommendContract.Presenter mPresenter;

    /**
     * Fallback icon URL, passed as the default when the config lookup under
     * TOONCONFIGS_ICONURL_KEY has no value.
     */
    private static final String LOTCAL_DEFAULT_ICONURL = "http://images.example/f/default_app_icon.png";
    private String title;
    private String btnAddText;

    private static final String TOONCONFIGS_ICONURL_KEY = "app_addrecommend_icon";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            String cardFeedId = getIntent().getStringExtra(CREATE_APP_FEED_ID);
            appBean = (TNPUpdateToonAppInput) getIntent().getSerializableExtra(APP_BEAN);
            // When tnpBizApp is present its icon becomes the starting avatarUrl; otherwise the
            // configured default is used. In both cases showAppAvatar falls back to this value
            // whenever it gets an empty URL.
            tnpBizApp = (TNPGetNewAppLibOutput) getIntent().getSerializableExtra(TPN_APP_BEAN);
            //默认头像url可配置
            avatarUrl = (tnpBizApp == null)
                    ? DomainUrlConfig.getUrl(TOONCONFIGS_ICONURL_KEY, LOTCAL_DEFAULT_ICONURL)
                    : tnpBizApp.getAppIcon();
            // With an empty or missing feed id, mPresenter stays null, and every click and
            // activity-result path below calls it.
            if (!TextUtils.isEmpty(cardFeedId))
                mPresenter = new AddRecommendPresenter(this, cardFeedId);
        }
    }

    /**
     * Besides the title, this assigns btnAddText, which initView reads for the button. The label
     * is therefore only set if the header is built before the content view.
     */
    @Override
    public Header onCreateHeader(RelativeLayout rlHeaderView) {
        Header.Builder builder = new Header.Builder(this, rlHeaderView);
        //修改应用中
        title = (appBean == null) ? getString(R.string.add_manage_plugin) : getString(R.string.update_manage_plugin);
        //添加应用中
        btnAddText = (appBean == null) ? getString(R.string.add_manage_plugin) : getString(R.string.Send);
        builder.setTitle(title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 1113 tells the caller the user backed out, as opposed to the presenter
                // finishing after an add or update.
                setResult(1113);
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs for every key press, not only Back. The key is then passed on unchanged, so
        // default handling still runs.
        setResult(1113);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateContentView() {
        //初始化 contentView
        return initView();
    }


    private View initView() {
        View view = View.inflate(getContext(), R.layout.app_activity_add_recommend_info, null);
        ivChange = (ImageView) ViewHolder.get(view, R.id.delete_image_item);
        etAppName = (EditText) ViewHolder.get(view, R.id.tv_recommend_title);
        //获取名称
        etAppName.setText((appBean == null) ? getString(R.string.recommend) : appBean.getAppName());
        // The name field is limited through EditTextLengthFilter with a limit of 8. The
        // app_name_nax_length string is passed along as its message.
        InputFilter[] filters = {new EditTextLengthFilter(getContext(), 8, getString(R.string.app_name_nax_length))};

        etAppName.setFilters(filters);

        // Moves the cursor to the end of the prefilled name so typing appends rather than inserts
        // at the start.
        etAppName.setSelection(etAppName.getText().length());
        shapeImageView = (ShapeImageView) ViewHolder.get(view, R.id.image_item);
        shapeImageView.changeShapeType(1);
        appAvatar = (ImageView) ViewHolder.get(view, R.id.iv_app_avatar);
        cbIsPublicOut = (CheckBox) ViewHolder.get(view, R.id.group_app_public_out);
        //对外公开
        cbIsPublicOut.setChecked((appBean == null) ? true : TextUtils.equals(appBean.getAppOpen(), "1"));
        btnAdd = (Button) ViewHolder.get(view, R.id.btn_owner_committee_button);
        // btnAddText is null here unless onCreateHeader has already run.
        btnAdd.setText(btnAddText);
        //首次加载显示头像链接
        showAppAvatar((appBean == null) ? null : appBean.getAppIcon());
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //设置监听
        ivChange.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void showIsPublic(boolean isPublis) {
    }

    @Override
    public void showAppAvatar(String imageUrl) {
        // A non-empty URL replaces avatarUrl, so a later getAvatarUrl or the edit-mode comparison
        // sees the new image. A null or empty URL keeps avatarUrl and just redraws it. For
        // example, adding with no tnpBizApp shows the configured default icon.
        if (!TextUtils.isEmpty(imageUrl)) {
            avatarUrl = imageUrl;
            //更改头像图片
            ToonImageLoader.getInstance().displayImage(imageUrl, appAvatar, mOptions);
        } else {
            ToonImageLoader.getInstance().displayImage(avatarUrl, appAvatar, mOptions);
        }
    }

    @Override
    public void setPresenter(AddRecommendContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A field initializer runs at construction, so these options exist before initView calls
     * showAppAvatar. One drawable covers the empty, failed and loading states. Memory and disk
     * caching are on, and RGB_565 decodes without alpha at 2 bytes per pixel.
     */
    private ToonDisplayImageConfig mOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.icon_app_avatar04)
            .showImageOnFail(R.drawable.icon_app_avatar04)
            .showImageOnLoading(R.drawable.icon_app_avatar04)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getAppName() {
        return etAppName.getText().toString();
    }

    @Override
    public String getAppIsOpen() {
        // Uses the same "1"/"0" encoding that initView compares appBean.getAppOpen against.
        return cbIsPublicOut.isChecked() ? "1" : "0";
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(getApplicationContext(), toast);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_image_item) {
            //更换头像
            mPresenter.onChangeImageClick();
        } else if (v.getId() == R.id.btn_owner_committee_button) {

            // A null appBean means add mode. Otherwise this is edit mode, where the presenter is
            // only asked to update when something differs.
            if (appBean == null) {
                //添加应用
                mPresenter.onAddAPPClick();
            } else {
                //判断是否改了（与原信息不同，才去更新和退出页面）
                if (TextUtils.equals(appBean.getAppOpen(), getAppIsOpen())
                        && TextUtils.equals(appBean.getAppName(), etAppName.getText())
                        && TextUtils.equals(appBean.getAppIcon(), avatarUrl)) {
                    // All three values match the original, e.g. the same name, visibility "1" and
                    // the same icon URL. The screen closes without calling the presenter and
                    // without setting result 1113. TextUtils.equals compares the Editable to the
                    // stored String character by character.
                    finish();
                    return;
                }
                //修改
                mPresenter.onUpdateApp(appBean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after base handling, whatever the request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


}
