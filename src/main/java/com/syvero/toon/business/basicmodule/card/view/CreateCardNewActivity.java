/*
 * Screen for creating a card, where the user types a role name and a description, picks male or
 * female and an icon, then confirms so the presenter can create the card. Intent extras set
 * enterType and, for "1", sceneId. initView builds and styles the views, and setViewListener wires
 * the watchers, clicks and keyboard listener. initDataForActivity asks the presenter for scene
 * data, and the presenter answers through the View callbacks (setIcons, setSceneId,
 * updateSubtitleHint, changeButtonText, setButtonEnable). Filling both text fields enables the
 * button, and ripple completion submits through checkCard. Keyboard show and hide scroll the
 * content and fade the header tip.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.ImageModuleRouter;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.customization.bean.TCShape;
import com.syvero.toon.business.basicmodule.card.contract.NewCreateCardContract;
import com.syvero.toon.business.basicmodule.card.presenter.CreateCardNewPresenter;
import com.syvero.toon.business.basicmodule.card.utils.SoftKeyBoardListener;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.RippleView;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.ScreenUtil;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.cameras.GetPhotoWay;

import java.util.List;

public class CreateCardNewActivity extends BaseTitleActivity implements NewCreateCardContract.View, RippleView.OnRippleCompleteListener, View.OnClickListener {

    /**
     * Width, height and bottom margin of the confirm button in dp; initCustom converts them with
     * dp2px.
     */
    private static final int BUTTON_WIDTH = 315;
    private static final int BUTTON_HEIGHT = 44;
    private static final int BUTTON_MARGIN_BOTTOM = 30;
    /**
     * Pixel distance the content scrolls up while the keyboard is open; it is also the divisor for
     * the header's scale and fade in playAnimation.
     */
    private static final int END_TOP_MARGIN = ScreenUtil.dp2px(46);

    private NewCreateCardContract.Presenter mPresenter;

    private String enterType;//1：已有名片，之前点击 再创建同类型名片  0：无名片从卡包点击创建名片或创建并共享名片
    private String sceneId;
    private String title;
    private String subTitle;
    /**
     * Defaults to "0" (male), matching the male-selected styling that initView applies before the
     * user taps either field.
     */
    private String sex = "0";
    protected View rootView;
    protected LinearLayout linearLayout;
    private TextView tvHeader;//头部提示
    protected EditText etTitle;//角色名
    protected EditText etSubtitle;//角色描述
    private ImageView ivMale;
    private TextView tvMale;
    private ImageView ivFemale;
    private TextView tvFemale;
    private RippleView btnConfirm;//确认按钮
    private TextView tvBtnText;//按钮文字
    private View vPadding;
    private LinearLayout llHeader;

    /**
     * Set while a keyboard animation runs, so needAnimate rejects overlapping animations.
     */
    private boolean isAnimating = false;
    /**
     * Gates submission in onComplete. updateButtonState sets it from the field contents,
     * setButtonEnable sets it to true, and onComplete clears it on use.
     */
    private boolean isBtnEnter = false;
    /**
     * True once the show-keyboard animation has finished and the content sits scrolled up by
     * END_TOP_MARGIN.
     */
    private boolean isTitleHided = false;

    private IconSelectorView iconSelectorView;

    /**
     * Mirrors the soft keyboard's visibility. The first icon item uses it to decide between
     * closing the keyboard and opening the picture picker.
     */
    private boolean isKeyboardShow = false;
    private LinearLayout llMaleField;
    private LinearLayout llFemaleField;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {

        Header.Builder hb = new Header.Builder(this, layout);
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        hb.setTitle(getResources().getString(R.string.create_card_again_title));
        return hb.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is created here with this activity as its view. initDataForActivity,
        // onComplete, onClick and onActivityResult all rely on it being non-null.
        this.mPresenter = (CreateCardNewPresenter) new SpecialStartActivitiesUtil().getCurrentVersionObj(
                CreateCardNewPresenter.class, this);
        return initView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras, enterType and sceneId stay null. updateHeaderView then changes nothing,
        // and a null sceneId goes to the presenter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            enterType = getIntent().getExtras().getString("enter_type");

            if (TextUtils.equals(enterType, "1")) {//1：已有名片，之前点击 再创建同类型名片
                // sceneId is read only for enterType "1". Otherwise it stays null until the
                // presenter calls setSceneId.
                sceneId = getIntent().getExtras().getString("scene_id");
            }
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Passes the values read in initDataFromFront, so sceneId may still be null here.
        mPresenter.getSceneDataFromNet(sceneId, enterType);
    }

    protected View initView() {
        inflateView();
        linearLayout = rootView.findViewById(R.id.new_create_card_layout);
        tvHeader = rootView.findViewById(R.id.new_create_card_header);
        etTitle = rootView.findViewById(R.id.new_create_card_title);
        etSubtitle = rootView.findViewById(R.id.new_create_card_subtitle);
        ivMale = rootView.findViewById(R.id.new_create_card_iv_male);
        tvMale = rootView.findViewById(R.id.new_create_card_tv_male);
        ivFemale = rootView.findViewById(R.id.new_create_card_iv_female);
        tvFemale = rootView.findViewById(R.id.new_create_card_tv_female);
        btnConfirm = rootView.findViewById(R.id.new_create_card_button);
        tvBtnText = rootView.findViewById(R.id.new_create_card_button_text);
        vPadding = rootView.findViewById(R.id.new_create_card_padding);
        llHeader = rootView.findViewById(R.id.new_create_card_ll_header);
        iconSelectorView = rootView.findViewById(R.id.new_create_card_selector);

        llMaleField = rootView.findViewById(R.id.create_male_field);
        llFemaleField = rootView.findViewById(R.id.create_female_field);

        // Starts with male selected, in step with the default sex "0".
        tvMale.setTextColor(getResources().getColor(R.color.male_selected));
        tvFemale.setTextColor(getResources().getColor(R.color.female_unselected));
        ivMale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_male_selected));
        ivFemale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_female_unselected));

        // Reads enterType, so the header only matches the intent if initDataFromFront has already
        // run.
        updateHeaderView();

        initCustom();

        // The container takes focus so neither EditText grabs it when the screen opens.
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.requestFocus();
        linearLayout.requestFocusFromTouch();
        return rootView;
    }

    protected void inflateView() {
        rootView = View.inflate(this, R.layout.activity_card_new_create_card, null);
    }

    protected void initCustom() {
        // Text color and size come from ToonConfigs keys, falling back to c20 and 17dp when the
        // keys are not configured.
        tvBtnText.setTextColor(ToonConfigs.getInstance().getColor(getString(R.string.text_25_color), R.color.c20));
        tvBtnText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                ToonConfigs.getInstance().getFloat(getString(R.string.text_25_size), 17));

        TCShape normalShape = new TCShape();
        // The first background is the disabled style, in step with setEnabled(false) in
        // setViewListener.
        normalShape.setCornersRadius(getString(R.string.shape_25_rectangle_corner), 3);
        normalShape.setSolid(getString(R.string.btn_25_1_color), R.color.color_btn_unable);
        btnConfirm.setBackgroundDrawable(normalShape.createDrawable());

        int width = ScreenUtil.dp2px(BUTTON_WIDTH);
        int height = ScreenUtil.dp2px(BUTTON_HEIGHT);
        // Configured button sizes override the dp defaults, and the float values are truncated to
        // int pixels.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ToonConfigs.getInstance().getFloat(getString(R.string.btn_25_width), width),
                (int) ToonConfigs.getInstance().getFloat(getString(R.string.btn_25_height), height));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = ScreenUtil.dp2px(BUTTON_MARGIN_BOTTOM);
        btnConfirm.setLayoutParams(lp);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Caps the role name at 20 and the description at 30; each filter is given its own prompt
        // string.
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 20,
                getString(R.string.check_card_nick_name))});
        etSubtitle.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 30,
                getString(R.string.check_card_subtitle))});

        //监听输入改变
        etTitle.addTextChangedListener(new TextInputWatcher());
        etSubtitle.addTextChangedListener(new TextInputWatcher());

        llMaleField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSexView(true);
            }
        });

        llFemaleField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSexView(false);
            }
        });



        btnConfirm.setRippleColor(R.color.c12);
        btnConfirm.setEnabled(false);
        btnConfirm.setRippleDuration(0);
        btnConfirm.setOnRippleCompleteListener(this);

        // While the content is scrolled up, a touch-down on the container is consumed and closes
        // the keyboard, which in turn runs the hide animation. In every other case the touch
        // passes through.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isTitleHided) {
                        makeAllEditLoseFocus();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        // When the keyboard is open, the first tap on the first icon only closes it; the picker
        // opens on a later tap.
        iconSelectorView.setFirstItemClickListener(new IconSelectorView.OnFirstItemClickListener() {
            @Override
            public void onClick() {
                if (isKeyboardShow) {
                    SysUtils.dismissKeyBoard(CreateCardNewActivity.this);
                } else {
                    showPopWindowChangeIcon();
                }
            }
        });

        btnConfirm.setOnClickListener(this);

        // playAnimation takes the new state as an argument, so it does not depend on
        // isKeyboardShow being updated first.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘弹出
                playAnimation(true);
                isKeyboardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘收回
                playAnimation(false);
                isKeyboardShow = false;
            }
        });
    }

    @Override
    public void updateSubtitleHint(String hint) {
        // The presenter's value becomes the field's real text, not a hint. If the watcher is
        // already attached, this runs updateButtonState and can enable the button.
        etSubtitle.setText(hint);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.new_create_card_button) {
            // Clearing the flag keeps a second ripple completion from submitting again until an
            // edit or setButtonEnable sets it back.
            if (isBtnEnter) {
                isBtnEnter = false;
                // The selected icon's id is passed to checkCard as the crop path.
                String cropPath = iconSelectorView.getCurrentIconId();

                // title and subTitle are the trimmed values cached by the last updateButtonState
                // call.
                mPresenter.checkCard(cropPath, title, subTitle, sex,
                        enterType, sceneId);
            }
        }
    }


    /**
     * Clears focus from both fields, parks focus on the container and hides the keyboard.
     */
    private void makeAllEditLoseFocus() {
        if (etTitle.hasFocus()) {
            etTitle.clearFocus();
        }

        if (etSubtitle.hasFocus()) {
            etSubtitle.clearFocus();
        }
        linearLayout.requestFocus();
        linearLayout.requestFocusFromTouch();
        SysUtils.dismissKeyBoard(this);
    }

    /**
     * Animates only on a real change of state. Show with content not hidden gives true, hide with
     * content hidden gives true, anything else gives false, and everything is false while an
     * animation runs. An event dropped mid-animation is not replayed.
     */
    private boolean needAnimate(boolean isKeyboardShow) {
        if (isAnimating) {
            return false;
        }

        if (isKeyboardShow && !isTitleHided) {
            return true;
        } else if (!isKeyboardShow && isTitleHided) {
            return true;
        }

        return false;
    }

    private void playAnimation(boolean isKeyboardShow) {
        if (needAnimate(isKeyboardShow)) {
            isAnimating = true;

            // Showing animates 0 to END_TOP_MARGIN, and hiding animates the reverse, over 200 ms.
            int startY = 0;
            int endY = END_TOP_MARGIN;

            if (!isKeyboardShow) {
                startY = END_TOP_MARGIN;
                endY = 0;
            }

            ValueAnimator valueAnimator = ValueAnimator.ofInt(startY, endY);
            valueAnimator.setDuration(200);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // The scale falls linearly as the scroll grows: 0 gives 1, half of
                    // END_TOP_MARGIN gives 0.5, and the full margin gives 0, so the tip shrinks
                    // and fades away as the content scrolls up.
                    float scale = value == 0 ? 1 : 1 - Math.abs((float) value / END_TOP_MARGIN);
                    tvHeader.setScaleX(scale);
                    tvHeader.setScaleY(scale);
                    tvHeader.setAlpha(scale);
                    linearLayout.scrollTo(0, value);
                }
            });

            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isAnimating = false;
                    // isTitleHided changes only after the animation ends, taking the direction
                    // that was animated.
                    isTitleHided = isKeyboardShow;
                }
            });

            valueAnimator.start();
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * stay empty.
     */
    private class TextInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    }

    @Override
    public void setButtonEnable() {
        // Sets only the submit flag; the button's enabled state and background stay as
        // updateButtonState left them.
        isBtnEnter = true;
    }

    @Override
    public void setIcons(List<String> iconIdList, int defaultDrawable) {
        iconSelectorView.setImages(iconIdList, defaultDrawable);
        // Registers the same first-item behaviour as setViewListener again, after the icons are
        // replaced.
        iconSelectorView.setFirstItemClickListener(new IconSelectorView.OnFirstItemClickListener() {
            @Override
            public void onClick() {
                if (isKeyboardShow) {
                    SysUtils.dismissKeyBoard(CreateCardNewActivity.this);
                } else {
                    showPopWindowChangeIcon();
                }
            }
        });
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Switches the colors and images of both options together and stores "0" for male and "1" for
     * female in sex, which checkCard sends.
     */
    private void updateSexView(boolean isMale) {
        if (isMale) {
            tvMale.setTextColor(getResources().getColor(R.color.male_selected));
            tvFemale.setTextColor(getResources().getColor(R.color.female_unselected));
            ivMale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_male_selected));
            ivFemale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_female_unselected));
            sex = "0";//0男 1女
        } else {
            tvMale.setTextColor(getResources().getColor(R.color.male_unselected));
            tvFemale.setTextColor(getResources().getColor(R.color.female_selected));
            ivMale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_male_unselected));
            ivFemale.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_female_selected));
            sex = "1";//0男 1女
        }
    }

    @Override
    public void showOneButtonNoticeDialog(String title, String msg) {
        // Both dialog buttons do nothing, so the dialog only shows the message.
        new ViewModuleRouter().dialogExistTitleOneBtn(this, title, msg,
                null, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {

                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    public void showSceneIdNotExistDialog(String title, String msg) {
        new ViewModuleRouter().dialogExistTitleOneBtn(this, title, msg,
                null, new DialogViewListener() {
                    @Override
                    public void btnRightConfirm() {
                        // Confirming runs onSceneIdError, which shows a toast and closes the
                        // screen.
                        onSceneIdError();
                    }

                    @Override
                    public void btnLeftCancel() {

                    }
                });
    }

    @Override
    public Context getContext() {
        return CreateCardNewActivity.this;
    }

    /**
     * Both trimmed fields must be non-empty: a title of only spaces trims to "" and keeps the
     * button disabled. The enabled style uses btn_25_0_color with c1 as fallback, and the disabled
     * style uses btn_25_1_color with color_btn_unable.
     */
    private void updateButtonState() {
        title = etTitle.getText().toString().trim();
        subTitle = etSubtitle.getText().toString().trim();

        if (!TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(subTitle)) {

            isBtnEnter = true;
            btnConfirm.setEnabled(true);
            btnConfirm.setRippleDuration(0);

            TCShape normalShape = new TCShape();
            normalShape.setCornersRadius(getString(R.string.shape_25_rectangle_corner), 3);
            normalShape.setSolid(getString(R.string.btn_25_0_color), R.color.c1);
            btnConfirm.setBackgroundDrawable(normalShape.createDrawable());
        } else {
            isBtnEnter = false;
            btnConfirm.setEnabled(false);
            btnConfirm.setRippleDuration(0);

            TCShape normalShape = new TCShape();
            normalShape.setCornersRadius(getString(R.string.shape_25_rectangle_corner), 3);
            normalShape.setSolid(getString(R.string.btn_25_1_color), R.color.color_btn_unable);
            btnConfirm.setBackgroundDrawable(normalShape.createDrawable());
        }
    }

    //顶部和底部的按钮显示数据不一样
    private void updateHeaderView() {

        // Only "0" and "1" are handled; any other value, including null, leaves the visibilities
        // as the layout defines them. The button text is set here only for "0".
        if (TextUtils.equals(enterType, "0")) {          // 0:无名片从卡包点击创建名片或创建并共享名片
            setHeaderVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
            vPadding.setVisibility(View.GONE);
            tvBtnText.setText(R.string.create_card_finish);
        } else if (TextUtils.equals(enterType, "1")) {// 1:已有名片，之前点击 再创建同类型名片
            setHeaderVisibility(View.VISIBLE);
            llHeader.setVisibility(View.GONE);
            vPadding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeButtonText(String text) {
        tvBtnText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here first drops focus and hides the keyboard.
        makeAllEditLoseFocus();

        // These ids belong to the SelectPicPopupWindow buttons, because showPopWindowChangeIcon
        // passes this activity as the popup's click listener.
        if (v.getId() == R.id.btn_takepic) {
            GetPhotoWay.getInstance().takePhoto(this, true, 400, 400, 0, 1);
            // Sensor data is sent only for the camera path and only when enterType is "0".
            if (TextUtils.equals(enterType, "0")) {
                //上报埋点数据
                mPresenter.sendSensorData();
            }
        } else if (v.getId() == R.id.btn_picalbum) {
            new ImageModuleRouter().openGalleryActivity(this, null, true, 1, 0);
        }
    }

    @Override
    public void showPopWindowChangeIcon() {
        SelectPicPopupWindow cSelectPicPopupWindow = new SelectPicPopupWindow(
                this, this);
        // The picker is anchored to the content container at the bottom center of the screen.
        cSelectPicPopupWindow.showAtLocation(linearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onSceneIdError() {
        ToastUtil.showTextViewPrompt(this, getString(R.string.create_card_scene_error));
        // The result code is set before finishing so the calling screen receives it.
        setResult(-200);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including camera and gallery picks, goes to the presenter, and super is
        // not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Just finishes; the header back button and onSceneIdError both end the screen through
        // here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once and nulls it, so repeated teardown does not call
        // onDestroyPresenter twice.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
