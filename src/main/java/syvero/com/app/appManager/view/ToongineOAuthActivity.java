/*
 * Shows a form for adding an app taken from the incoming intent: its icon, an editable name, a
 * read-only description and a chooser for who may see it. initDataFromFront unpacks the
 * OpenAppInfo extra and the app-library record stored in its custom mapping, and initView fills
 * the form from that record or from defaults. The icon picker answers through onActivityResult,
 * which writes the new icon into the same record, and the status popup writes pubStatus. The
 * confirm button checks the trimmed name, stores it in the record and passes the record,
 * OpenAppInfo and pubStatus to NativeInstall.toAdd before closing the screen.
 */
package syvero.com.app.appManager.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.io.Serializable;

import syvero.com.app.R;
import syvero.com.app.appManager.utils.LogUtils;
import syvero.com.app.bean.TNPGetNewAppLibOutput;
import syvero.com.app.configs.DomainUrlConfig;
import syvero.com.app.view.ChangeAvatarForAppActivity;

public class ToongineOAuthActivity extends BaseTitleActivity {
    public static final String EXTRA_OPEN_APP_INFO = "OPEN_APP_INFO";

    /**
     * Last icon address shown. It is kept so that an empty address from the picker can show the
     * previous icon again, and so that the record always gets the same value as the screen.
     */
    private String avatarUrl;//图片地址
    private static final int APPNAME_LENGTH = 8;//玩转App名称编辑框长度
    private static final int ZERO = 0;
    private ImageView appIconImageView;//app封面
    private static final String TAG = ToongineOAuthActivity.class.getSimpleName();

    /**
     * The same placeholder drawable is used for an empty address, a failed load and a load in
     * progress. Images are cached in memory and on disk and decoded as RGB_565.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder().
            showImageForEmptyUri(R.drawable.icon_app_avatar04).
            showImageOnFail(R.drawable.icon_app_avatar04).
            showImageOnLoading(R.drawable.icon_app_avatar04).
            cacheInMemory(true).cacheOnDisk(true).
            bitmapConfig(Bitmap.Config.RGB_565).build();//加载图片设置

    private static final String DEFAULT_ICON_URL = "http://cdn.example/f/jWosgVPi8UNgauByVmfsZCqaZi1+Gk6qNpPMZY225qYfG.png";//app默认头像
    private RelativeLayout pubstatusLayout;//发布状态布局
    private TextView pubstatusDisplay;//发布状态显示
    private EditText appNameEditText;
    /**
     * 点击头像修改图片请求
     */
    public static final int REQUEST_CODE_CHANGE_AVATAR = 35000;
    /**
     * Only the popup handlers change this value: 0 for all, 1 for friends, 2 for hidden, each
     * matching the label it shows. It is passed unchanged to toAdd.
     */
    private int pubStatus = ZERO;//发布状态0,1,2
    private OpenAppInfo openAppInfo;
    /**
     * App-library record carried inside OpenAppInfo under the key extraApplibInfo. When the key is
     * absent it stays null: the form then shows defaults and the confirm button adds nothing.
     */
    private TNPGetNewAppLibOutput tnpGetNewAppLibOutput;
    private PopupWindow popWindow;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        //获取上级页面的传值
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_OPEN_APP_INFO);
        if (serializable != null) {
            openAppInfo = (OpenAppInfo) serializable;
            // The value under extraApplibInfo is cast straight to TNPGetNewAppLibOutput. When the
            // key is missing, the record keeps its null value.
            if (openAppInfo.getCustomMapping().containsKey("extraApplibInfo")) {
                tnpGetNewAppLibOutput = (TNPGetNewAppLibOutput) openAppInfo.getCustomMapping().get("extraApplibInfo");
            }
        }

    }

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);

        //获取国际化文案
        String title = getString(R.string.add_applaction);
        builder.setTitle(title);

        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();//返回的初始化视图
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code and the extras are tested, not requestCode. Any returning activity
        // with code 100 and extras is treated as the avatar picker, and its AVATAR_URL string goes
        // to showAppAvatar.
        if (resultCode == 100 && data != null && data.getExtras() != null) {
            String avatarUrl = data.getStringExtra("AVATAR_URL");
            showAppAvatar(avatarUrl);
        }
    }

    /**
     * 显示app封面
     *
     * @param url app封面地址
     */
    private void showAppAvatar(String url) {
        // A non-empty address replaces avatarUrl. An empty or null one reloads the previous
        // address, so a picker result with no address keeps the old icon.
        if (!TextUtils.isEmpty(url)) {
            avatarUrl = url;
            ToonImageLoader.getInstance().displayImage(url, appIconImageView, options);
        } else {
            ToonImageLoader.getInstance().displayImage(avatarUrl, appIconImageView, options);
        }

        // Copies the current address into the record, so toAdd later receives this as the app's
        // icon.
        if (tnpGetNewAppLibOutput != null) {
            tnpGetNewAppLibOutput.setAppIcon(avatarUrl);
        }
    }

    /**
     * 显示返回的View
     *
     * @return
     */
    private View initView() {
        // This method reads tnpGetNewAppLibOutput throughout, so it relies on initDataFromFront
        // having run first. With no record, every field shows its default.
        View view = View.inflate(this, R.layout.app_activity_add_app, null);
        pubstatusLayout = (RelativeLayout) view.findViewById(R.id.pubstatus_layout);
        pubstatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        pubstatusDisplay = (TextView) view.findViewById(R.id.pubstatus_display);
        //获取头像
        appIconImageView = (ImageView) view.findViewById(R.id.iv_app_avatar);
        //头像显示
        avatarUrl = tnpGetNewAppLibOutput == null ?
                DomainUrlConfig.getUrl("app_addrecommend_icon", DEFAULT_ICON_URL) :
                tnpGetNewAppLibOutput.getAppIcon();
        // avatarUrl comes from the record when one exists. Otherwise it comes from DomainUrlConfig
        // under app_addrecommend_icon, with DEFAULT_ICON_URL as the fallback.
        ToonImageLoader.getInstance().displayImage(avatarUrl, appIconImageView, options);

        //名称
        appNameEditText = (EditText) ViewHolder.get(view, R.id.tv_applacation_title);
        String appName = tnpGetNewAppLibOutput == null ?
                getString(R.string.default_applacation_title) : tnpGetNewAppLibOutput.getAppName();
        appNameEditText.setText(appName);
        //限制名称长度
        InputFilter[] filters = {new EditTextLengthFilter(this, APPNAME_LENGTH, getString(R.string.app_name_nax_length))};
        // The filter receives the limit of 8 and the message shown when that limit is passed. It
        // is installed after setText, so a longer name prefilled from the record is not cut by it;
        // only later edits are.
        appNameEditText.setFilters(filters);
        //设置光标
        appNameEditText.setSelection(appNameEditText.getText().length());

        //描述文字显示
        TextView DescTextView = (TextView) ViewHolder.get(view, R.id.group_info_desc);
        // The description follows the same rule as the name: the record's remark when a record
        // exists, the localized default otherwise.
        DescTextView.setText(tnpGetNewAppLibOutput == null ?
                getString(R.string.add_applacation_desc) : tnpGetNewAppLibOutput.getRemark());

        // 头像跳转修改
        ImageView changeImageView = (ImageView) view.findViewById(R.id.change_image_item);
        changeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToongineOAuthActivity.this, ChangeAvatarForAppActivity.class);
                // The picker's answer comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_CHANGE_AVATAR);
            }
        });

        //确认添加点击事件触发
        Button oauthAddButton = (Button) view.findViewById(R.id.btn_owner_committee_button);
        oauthAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both objects from initDataFromFront are required. Without them only a debug log
                // is written, but the screen still closes.
                if (openAppInfo != null && tnpGetNewAppLibOutput != null) {
                    String appName = String.valueOf(appNameEditText.getText());
                    // A blank name shows a toast and returns before finish, which leaves the user
                    // on the form; for example '   ' trims to '' and is rejected.
                    if (TextUtils.isEmpty(appName.trim())) {
                        ToastUtil.showTextViewPrompt(getApplicationContext(), getString(R.string.app_recommend_isEmpty));
                        return;
                    }
                    // check illegal char.
                    if (StringMatchUtil.isIllegalWord(getApplicationContext(), appName.trim(),
                            getString(R.string.app_recommend_name_illegal)))
                        return;


                    // Reaching this line means the name passed both the empty check and the
                    // illegal-word check. The trimmed name is stored so that toAdd sees it
                    // together with the icon set by showAppAvatar.
                    tnpGetNewAppLibOutput.setAppName(appName.trim());
                    NativeInstall.getInstance().toAdd(ToongineOAuthActivity.this, openAppInfo, tnpGetNewAppLibOutput, pubStatus);
                } else {
                    LogUtils.d(TAG, "click oauthAddButton --- data is null");
                }
                // Reached after toAdd and also after the null-data branch; only the two validation
                // returns skip it.
                finish();
            }
        });
        return view;
    }

    /**
     * 显示发布状态的Window
     */
    private void showPopWindow() {
        // A new popup is built on every tap of the status row. Each option below writes pubStatus
        // and the label and then dismisses the popup; cancel dismisses it without changing either.
        final PubStatusPopWinView pictureLayour = new PubStatusPopWinView(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        pictureLayour.show();
        //全部
        pictureLayour.getAllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubStatus = ZERO;
                pubstatusDisplay.setText(getString(R.string.add_applacation_all));
                pictureLayour.dismiss();
            }
        });
        //好友
        pictureLayour.getFriendView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubStatus = 1;
                pubstatusDisplay.setText(getString(R.string.add_applacation_friend));
                pictureLayour.dismiss();
            }
        });
        //隐藏
        pictureLayour.getSelfView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pubStatus = 2;
                pubstatusDisplay.setText(getString(R.string.add_applacation_self));
                pictureLayour.dismiss();
            }
        });
        //取消
        pictureLayour.getCancelViewView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureLayour.dismiss();
            }
        });

    }
}
