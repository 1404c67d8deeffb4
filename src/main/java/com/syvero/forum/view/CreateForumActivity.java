/*
 * Runs the screen that creates or edits a forum. It reads the starting values from the launching
 * Intent and builds a presenter from them. It then inflates a form with an avatar, a background, a
 * name, a description, category labels and a join mode. The activity only displays: every click,
 * text change, back press and activity result goes to the presenter. The presenter updates the
 * widgets through the show, select and set methods here, and reads the form through getForumName,
 * getForumSubtitle and getSelectedCategory. When the activity is recreated, the form comes back by
 * saving the presenter's CreateForumBean and replaying it through setViewData.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customization.ToonConfigs;
import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.presenter.CreateForumPresenter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.EditTextWithDel;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ClickDelayUtil;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringsUtils;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateForumActivity extends BaseTitleActivity implements CreateForumContract.View {
    /**
     * Created in initDataFromFront only when the Intent has extras. The null check there keeps a
     * presenter that was already handed in through setPresenter.
     */
    private CreateForumContract.Presenter mPresenter = null;

    private ShapeImageView ivForumHead;//论坛头像
    private TextView tvForumHead;//添加头像标记
    private ImageView ivBackground;//论坛背景图
    private ImageView ivTakeHeadPic;//添加头像图片
    private ImageView ivTakeBgPic;//添加背景图片图
    private TextView tvTakeBgPic;//添加背景标记
    private EditTextWithDel etForumName;//论坛名称
    private EditTextWithDel etForumSubtitle;//论坛描述
    private RelativeLayout rlMode;//论坛加入方式
    private TextView tvMode;//论坛加入方式
    private TextView tvJoinMode;
    private TextView tvReload;//重新加载
    private TextView tvCategory;//论坛类别
    private LineBreakLayout layoutCategory;//分类文本

    private BottomPopMenu selectPicPopupWindow;

    private String createrFeedId;//论坛管理者feedId
    private String forumName;//论坛群名称
    private String forumSubtitle;//论坛群描述
    private String avatarUrl;//论坛群头像
    private String backgroundUrl;//论坛群背景
    private String broadcastCategory;
    private String bbsType;//论坛群分类
    private String joinMode;//加入方式
    private String backTitle;//标题文字


    /**
     * Limit as counted by StringsUtils.getWordCount. It is used both to trim a name that comes in
     * with the Intent and to build the typing filter.
     */
    private final int forumNameMaxLen = 20;
    private final int forumSubtitleMaxLen = 60;
    /**
     * Milliseconds. It is the delay passed to ClickDelayUtil for the finish button and how long
     * the reload loading dialog stays up.
     */
    private final long delayTime = 1000;
    /**
     * Base size in dip, passed with key DX1 to FontConvertUtil.getRealFloatValue to get the size
     * actually shown.
     */
    private final float mdefaultTextSize = 15;

    /**
     * Avatar loading shows the solid colour c20 for empty, failed and loading states, caches in
     * memory and on disk, and decodes as RGB_565.
     */
    private ToonDisplayImageConfig mHeadOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.color.c20)
            .showImageOnFail(R.color.c20)
            .showImageOnLoading(R.color.c20)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp")
            .build();

    /**
     * Same caching and decoding as the avatar, but the placeholder for every state is the default
     * forum background drawable.
     */
    private ToonDisplayImageConfig mBackgroundOptions = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.drawable.content_icon_forum_main_bgg)
            .showImageOnFail(R.drawable.content_icon_forum_main_bgg)
            .showImageOnLoading(R.drawable.content_icon_forum_main_bgg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .setFormat(".webp")
            .build();

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Set to true when the Intent carries no creator feed id, even if the id is then found in
        // saved state. It is passed to the presenter as the last argument.
        Boolean isNeedSelectCard = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            createrFeedId = getIntent().getExtras().getString("createFeedId");
            // Without a feed id from the Intent, this falls back to the saved instance state, if
            // there is any.
            if (TextUtils.isEmpty(createrFeedId)) {
                if (getSavedInstanceState() != null) {
                    createrFeedId = getSavedInstanceState().getString("createrFeedId");
                }
                isNeedSelectCard = true;
            }
            String groupFeedId = getIntent().getExtras().getString("groupFeedId");
            forumName = getIntent().getExtras().getString("groupName");
            forumSubtitle = getIntent().getExtras().getString("groupDesc");
            avatarUrl = getIntent().getExtras().getString("groupAvatar");
            backgroundUrl = getIntent().getExtras().getString("groupBackgroundUrl");
            broadcastCategory = getIntent().getExtras().getString("broadcastCategory");
            bbsType = getIntent().getExtras().getString("bbs_type");
            joinMode = getIntent().getExtras().getString("enrollType");
            // A missing enrollType becomes "0", so initDataView always hands getJoinModeName a
            // non-empty code.
            if (TextUtils.isEmpty(joinMode)) {
                joinMode = "0";
            }
            backTitle = getIntent().getExtras().getString("backTitle");
            if (TextUtils.isEmpty(backTitle)) {
                backTitle = getString(R.string.create_forum);
            }
            String fromWhere = getIntent().getExtras().getString("create_group_from_where");
            String groupSrouce = getIntent().getExtras().getString("group_source");
            // An injected presenter is kept; otherwise one is built from every launch value read
            // above.
            if (mPresenter == null) {
                mPresenter = new CreateForumPresenter(this, createrFeedId
                        , groupFeedId, backgroundUrl, avatarUrl, broadcastCategory
                        , bbsType, joinMode, fromWhere, groupSrouce,isNeedSelectCard);
            }
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder header = new Header.Builder(this, container);
        // Back hides the keyboard first, then lets the presenter decide whether the screen closes.
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(getContext());
                mPresenter.onBackPressed();
            }
        });
        header.setRightButton(R.string.finish, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The finish click goes through ClickDelayUtil.timeCountdownEnd with delayTime
                // (1000 ms) before the presenter runs the submit.
                ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                    @Override
                    public void back() {
                        mPresenter.onRightButtonClick();
                    }
                });
            }
        });
        header.setTitle(backTitle);
        return header.build();
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        // mHeader comes from the base class. The button starts disabled at the end of initDataView
        // and is switched as the presenter checks the required fields.
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public void onBackPressed() {
        // The system back key is forwarded without calling super, so only the presenter decides
        // when the activity finishes.
        mPresenter.onBackPressed();
    }

    @Override
    public View onCreateContentView() {
        return initDataView();
    }

    /**
     * Looks up each widget, shows the launch values and connects every input to the presenter. It
     * calls mPresenter while building, so the presenter must already exist.
     */
    private View initDataView() {

        View mView = View.inflate(getContext(), R.layout.activity_create_forum, null);
        ivForumHead = (ShapeImageView) ViewHolder.get(mView, R.id.iv_forum_head);
        ivForumHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeHeadImage();
            }
        });
        tvForumHead = (TextView) ViewHolder.get(mView, R.id.tv_forum_head);
        ivBackground = (ImageView) ViewHolder.get(mView, R.id.iv_background);
        // An empty URL is turned into null, and showForumBackground treats both the same way.
        // ivBackground must be looked up before this call because the method draws into it.
        String background = TextUtils.isEmpty(backgroundUrl) ? null : backgroundUrl;
        showForumBackground(background);

        Drawable mDrawable;
        ivTakeHeadPic = (ImageView) ViewHolder.get(mView, R.id.iv_take_head_pic);
        // The camera mark icon is themable through ToonConfigs key m35_icon, falling back to
        // take_picture_mark.
        mDrawable = ToonConfigs.getInstance().getDrawable("m35_icon", R.drawable.take_picture_mark);
        ivTakeHeadPic.setImageDrawable(mDrawable);
        ivTakeHeadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeHeadImage();
            }
        });

        ivTakeBgPic = (ImageView) ViewHolder.get(mView, R.id.iv_take_bg_pic);
        ivTakeBgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeBackgroundImage(backgroundUrl);
            }
        });
        // Runs after tvForumHead and ivForumHead are looked up, since showForumAvatar changes
        // both. With no avatar, the add-avatar label stays visible.
        String avatar = TextUtils.isEmpty(avatarUrl) ? null : avatarUrl;
        showForumAvatar(avatar);
        tvTakeBgPic = (TextView) ViewHolder.get(mView, R.id.tv_take_bg_pic);
        tvTakeBgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeBackgroundImage(backgroundUrl);
            }
        });
        etForumName = (EditTextWithDel) ViewHolder.get(mView, R.id.et_forum_name);
        etForumSubtitle = (EditTextWithDel) ViewHolder.get(mView, R.id.et_forum_subtitle);

        etForumName.setTextSize(TypedValue.COMPLEX_UNIT_DIP
                , FontConvertUtil.getRealFloatValue("DX1", mdefaultTextSize));
        etForumSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP
                , FontConvertUtil.getRealFloatValue("DX1", mdefaultTextSize));

        // A name from the Intent is cut by hand to forumNameMaxLen; for example, a count of 25
        // keeps the first 20. The input filter is only installed below, after this text is set.
        // The watcher is also added afterwards, so this first fill does not trigger
        // checkRequiredFields.
        if (!TextUtils.isEmpty(forumName)) {
            if (StringsUtils.getWordCount(forumName) > forumNameMaxLen) {
                String name = StringsUtils
                        .subTextString(forumName, forumNameMaxLen);
                etForumName.setText(name);
            } else {
                etForumName.setText(forumName);
            }
        }
        // Same trimming for the description, to forumSubtitleMaxLen (60).
        if (!TextUtils.isEmpty(forumSubtitle)) {
            if (StringsUtils.getWordCount(forumSubtitle) > forumSubtitleMaxLen) {
                String desc = StringsUtils
                        .subTextString(forumSubtitle, forumSubtitleMaxLen);
                etForumSubtitle.setText(desc);
            } else {
                etForumSubtitle.setText(forumSubtitle);
            }
        }
        // Caps typed names at forumNameMaxLen and passes the name prompt string to
        // EditTextLengthFilter.
        InputFilter[] forumNameFilters = {new EditTextLengthFilter(getContext(),
                forumNameMaxLen, getResources().getString(R.string.event_forum_name_prompt))};
        etForumName.setFilters(forumNameFilters);
        etForumName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count
                    , int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before
                    , int count) {
                // Every edit asks the presenter to check the required fields again, which is how
                // the finish button becomes enabled.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        InputFilter[] forumTitleFilters = {new EditTextLengthFilter(getContext(),
                forumSubtitleMaxLen, getResources().getString(R.string.event_forum_subtitle_prompt))};
        etForumSubtitle.setFilters(forumTitleFilters);
        etForumSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count
                    , int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before
                    , int count) {
                // Description edits also trigger the required-field check.
                mPresenter.checkRequiredFields();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rlMode = (RelativeLayout) ViewHolder.get(mView, R.id.rl_forum_mode);
        rlMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJoinMode();
            }
        });

        tvReload = (TextView) ViewHolder.get(mView, R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload shows the loading dialog and asks for the categories again. It then hides
                // the dialog after delayTime, whether or not the data has come back.
                CreateForumActivity.this.showLoadingDialog(true);
                mPresenter.getCategoryData();
                ThreadPool.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CreateForumActivity.this.dismissLoadingDialog();
                    }
                }, delayTime);

            }
        });

        tvCategory = (TextView) ViewHolder.get(mView, R.id.tv_category);
        tvCategory.setTextColor(ToonConfigs.getInstance()
                .getColor("24_1_text_color"
                        , R.color.c12));
        //设置字体完全适配时，设置展示最大字
        if (FontConvertUtil.mLevel != 0) {
            tvCategory.setSingleLine(false);
            tvCategory.setMaxEms(2);
        }
        // The size comes from ToonConfigs key 24_1_text_font (default 15), then goes through the
        // same DX1 conversion as the other fields.
        tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil
                .getRealFloatValue("DX1", ToonConfigs.getInstance().getFloat("24_1_text_font"
                        , mdefaultTextSize)));

        layoutCategory = (LineBreakLayout) ViewHolder.get(mView, R.id.layout_category);
        if (layoutCategory != null) {
            layoutCategory.setLabelListener(new LineBreakLayout.LabelListener() {
                @Override
                public void onSelected(String label) {
                    // A tapped label goes to the presenter, which may answer through
                    // selectForumCategory.
                    mPresenter.onSelectCategory(label);
                }
            });
        }

        tvMode = (TextView) ViewHolder.get(mView, R.id.tv_mode);
        tvMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP
                , FontConvertUtil.getRealFloatValue("DX1", mdefaultTextSize));
        tvJoinMode = (TextView) ViewHolder.get(mView, R.id.tv_join_mode);
        tvJoinMode.setTextSize(TypedValue.COMPLEX_UNIT_DIP
                , FontConvertUtil.getRealFloatValue("DX1", mdefaultTextSize));
        // Turns the join mode code (default "0") into its display name through the presenter.
        showForumMode(mPresenter.getJoinModeName(joinMode));

        // Finish stays off until a required-field check turns it on.
        setRightBtnEnable(false);

        return mView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Categories are requested once the activity is set up. The list arrives later through
        // showForumCategory.
        mPresenter.getCategoryData();
    }

    //选择论坛头像
    public void onChangeHeadImage() {
        // Offers taking a photo (index 0) or choosing from the album (index 1). The argument "0"
        // sent to the presenter marks the avatar, while the background picker sends "1".
        List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.photograph));
        result.add(getResources().getString(R.string.forum_selete_photo_from_the_album));
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.search_result_color));
        colors.add(getResources().getColor(R.color.search_result_color));
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("list", result);
        map.put("colors", colors);
        map.put("position", 1);
        map.put("isNotCancel", false);
        new ForumViewModuleRouter().dialogOperate(map).call(new Resolve() {
            @Override
            public void call(Object value) {
                // The router returns the chosen row as an Integer. Any index other than 0 or 1 is
                // ignored.
                int index = (Integer) value;
                if (index == 0) {
                    mPresenter.onTakePhoto("0");
                } else if (index == 1) {
                    mPresenter.onChoosePhoto("0");
                }
            }
        });
    }

    /**
     * 选择论坛背景图片
     */
    public void onChangeBackgroundImage(String backgroundUrl) {
        final List<String> result = new ArrayList<>();
        result.add(getResources().getString(R.string.photograph));
        result.add(getResources().getString(R.string.forum_selete_photo_from_the_album));
        // The menu is kept in a field so its own item listener can dismiss it; onDestroy clears
        // the field.
        selectPicPopupWindow = new BottomPopMenu(this, result,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The menu is closed before the photo flow starts. Position 0 takes a
                        // photo and 1 opens the album, both tagged "1" for the background.
                        selectPicPopupWindow.dismiss();
                        switch (position) {
                            case 0:
                                //拍照
                                mPresenter.onTakePhoto("1");
                                break;
                            case 1:
                                //从相册中选择
                                mPresenter.onChoosePhoto("1");
                                break;
                            default:
                                break;
                        }
                    }
                }, false);
        selectPicPopupWindow.show();
    }

    /**
     * 选择加入方式
     */
    public void onJoinMode() {
        mPresenter.onJoinMode();
    }

    @Override
    public void setPresenter(CreateForumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are passed to the presenter after the base class has seen
        // them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the popup reference and tells the presenter to release its resources.
        selectPicPopupWindow = null;
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void showForumAvatar(String avatarUrl) {
        // The add-avatar hint is shown only while there is no avatar URL.
        if (TextUtils.isEmpty(avatarUrl)) {
            tvForumHead.setVisibility(View.VISIBLE);
        } else {
            tvForumHead.setVisibility(View.GONE);
        }
        // The load also runs for an empty URL, so mHeadOptions shows the placeholder colour.
        new ForumFeedModuleRouter().showAvatar(""
                , "5", avatarUrl
                , ivForumHead, mHeadOptions);
    }

    @Override
    public void showForumBackground(String backgroundUrl) {
        // With no URL, the background is themable through key 31_4_background_image, falling back
        // to the default forum background.
        if (TextUtils.isEmpty(backgroundUrl)) {
            ivBackground.setImageDrawable(ToonConfigs.getInstance()
                    .getDrawable("31_4_background_image"
                            , R.drawable.content_icon_forum_main_bgg));
        } else {
            ToonImageLoader.getInstance().displayImage(backgroundUrl
                    , ivBackground, mBackgroundOptions);
        }
    }

    @Override
    public void showToast(String toast) {
        // An empty message is replaced by the generic network error text. The toast uses the
        // application context instead of the activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), TextUtils.isEmpty(toast) ? getResources().getString(R.string.forum_net_error_try_again) : toast);
    }

    @Override
    public String getForumName() {
        // The text is trimmed, so a name of only spaces comes back as "".
        return etForumName.getText().toString().trim();
    }

    @Override
    public String getForumSubtitle() {
        return etForumSubtitle.getText().toString().trim();
    }

    @Override
    public void showForumMode(String mode) {
        tvJoinMode.setText(mode);
    }

    @Override
    public void selectForumCategory(String category) {
        // Wraps the one category in a list, so exactly that label ends up selected.
        List<String> list = new ArrayList<>();
        list.add(category);
        layoutCategory.setSelectedLabels(list);
    }

    @Override
    public void showForumCategory(List<String> categoryList) {
        // A null or empty list hides the labels and shows the reload link instead.
        if (categoryList != null && categoryList.size() > 0) {
            tvReload.setVisibility(View.GONE);
            layoutCategory.setVisibility(View.VISIBLE);
            layoutCategory.setLabels(categoryList, false);
        } else {
            layoutCategory.setVisibility(View.GONE);
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSelectedCategory() {
        // Returns the first selected label, or "" when nothing is selected or the layout is
        // missing.
        return (layoutCategory != null && layoutCategory.getSelectedLabels().size() > 0)
                ? layoutCategory.getSelectedLabels().get(0) : "";
    }

    @Override
    public void setViewData(Object data) {
        // The instanceof test also rejects null, so a missing bean changes nothing. Setting the
        // texts fires the watchers, and the final check then runs once more after the category and
        // mode are in place.
        if (data != null && data instanceof CreateForumBean) {
            CreateForumBean bean = (CreateForumBean) data;
            showForumBackground(bean.getBackground());
            showForumAvatar(bean.getForumLogo());
            etForumName.setText(bean.getForumName());
            etForumSubtitle.setText(bean.getForumSubTitle());
            selectForumCategory(bean.getBbsType());
            showForumMode(mPresenter.getJoinModeName(bean.getEnrollType()));
            mPresenter.checkRequiredFields();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the presenter's current data as a CreateForumBean under createForumBean, before
        // the base class saves its own state.
        CreateForumBean bean = (CreateForumBean) mPresenter.getData();
        savedInstanceState.putSerializable("createForumBean", bean);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved bean is read back and replayed into the form through setViewData.
        CreateForumBean bean = (CreateForumBean) savedInstanceState.get("createForumBean");
        setViewData(bean);
    }
}
