/*
 * Builds the screen where a report is given a written description or attached evidence and then
 * submitted, with each decision handed to ReportIntroducePresenter. The presenter is created in
 * initDataFromFront from intent extras and the stored user id. The content view then creates the
 * image adapter and asks the presenter to lay out the screen, and later clicks, dialog choices and
 * activity results are all forwarded to it. The presenter answers through the
 * ReportIntroduceContract.View methods here, which switch layouts, refresh counts, replace adapter
 * data and enable the submit button. myAdapter is the shared state, and its count less one is
 * shown as the number of chosen images.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.adapter.ReportIntroduceAdapter;
import com.syvero.toon.business.frame.bean.ReportImageSource;
import com.syvero.toon.business.frame.contract.ReportDeleteImageContract;
import com.syvero.toon.business.frame.contract.ReportIntroduceContract;
import com.syvero.toon.business.frame.presenter.ReportIntroducePresenter;
import com.syvero.toon.business.frame.utils.FrameCustomiztaionUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.ViewModuleRouterFrame;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportIntroduceActivity extends BaseTitleActivity implements ReportIntroduceContract.View {
    private View mView;
    private TextView reportTitle;
    private LinearLayout chatChooseView;
    private RelativeLayout chatView;
    private RelativeLayout imageView;
    private TextView chatSource;
    private TextView imageSource;
    private EditText reportValue;
    private TextView reportNumber;
    private TextView reportPicTitle;
    private NoScrollGridView gridView;
    private ReportIntroduceAdapter myAdapter;
    private ReportIntroduceContract.Presenter presenter;
    private BottomPopMenu selectPicPopupWindow;
    /**
     * Forwards delete taps from the adapter to the presenter, passing the adapter itself along
     * with the item position.
     */
    ReportDeleteImageContract listener = new ReportDeleteImageContract() {
        @Override
        public void onDeleteImageClick(int position) {
            presenter.onDeleteImageClick(myAdapter, position);
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The presenter is built only when the intent carries extras. Later callbacks here call it
        // directly, so this screen must be started with extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String userId = SharedPreferencesUtil.getInstance().getUserId();
            String myFeedId = getIntent().getStringExtra("myFeedId");
            String reportId = getIntent().getStringExtra("reportFeedId");
            String type = getIntent().getStringExtra("type");
            String reasonId = getIntent().getStringExtra("reasonId");
            Serializable reportObject = getIntent().getSerializableExtra("reportObject");
            presenter = new ReportIntroducePresenter(this, userId, myFeedId, reportId, type, reasonId, reportObject);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout titleLayout) {
        Header.Builder builder = new Header.Builder(this, titleLayout);
        builder.setTitle(R.string.tnc_report);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SysUtils.dismissKeyBoard(ReportIntroduceActivity.this);
                // Finishing is posted 100 ms after the keyboard is dismissed instead of being
                // called at once.
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReportIntroduceActivity.this.finish();
                    }
                }, 100);
            }
        });
        builder.setRightButton(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交按钮的操作
                if (myAdapter != null) {
                    myAdapter.setIsDel(false);
                }
                presenter.onRightButtonClick(myAdapter, reportValue.getText().toString().trim());
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(getContext(), R.layout.activity_report_introduce_view, null);
        reportTitle = mView.findViewById(R.id.tv_report_title);
        chatChooseView = mView.findViewById(R.id.ll_chat_choose_value);
        chatView = mView.findViewById(R.id.rl_chat_source);
        imageView = mView.findViewById(R.id.rl_image_source);
        chatSource = mView.findViewById(R.id.tv_chat_source);
        imageSource = mView.findViewById(R.id.tv_image_source);
        reportValue = mView.findViewById(R.id.et_report_value);
        reportNumber = mView.findViewById(R.id.tv_report_number);
        reportPicTitle = mView.findViewById(R.id.report_value_pic);
        gridView = mView.findViewById(R.id.gridView);
        // Caps the description at 100 characters, with reportNumber passed to the filter as its
        // counter view.
        EditTextLengthFilter inputFilter100 = new EditTextLengthFilter(getContext(), 100, reportNumber, "");
        InputFilter[] filters = {inputFilter100};
        reportValue.setFilters(filters);
        // Creates the adapter with no data before the presenter lays out the view, because
        // showView, showSourceNumber and the other callbacks call myAdapter.getCount() directly.
        showImageData(null);

        //初始化布局
        presenter.showViewWithType();
        FrameCustomiztaionUtils.customizationTextConfig(reportPicTitle, "37_0_text_title_color", R.color.c9, "37_0_text_title_font", 14);
        FrameCustomiztaionUtils.customizationTextConfig(reportNumber, "17_0_text_number_color", R.color.c9, "17_0_text_number_font", 15);
        FrameCustomiztaionUtils.customizationTextConfig(reportTitle, "17_0_text_title_color", R.color.c9, "17_0_text_title_font", 14);
        FrameCustomiztaionUtils.customizationTextConfig(reportValue, "17_0_text_color", R.color.black, "17_0_text_font", 15);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到聊天记录
                presenter.onOpenChooseChatValue(v);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出图片视图
                presenter.onOpenChooseImageValue(myAdapter);
            }
        });
        //拦截gridview自身的滑动事件
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true only for ACTION_MOVE consumes drags, so the grid never scrolls on
                // its own, while down and up events still reach it for item clicks.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onGridViewItemClick(myAdapter, view, position, id);
            }
        });
    }

    @Override
    public void showView(String type) {
        // Type "3" or "4" shows the evidence layout with the chat chooser in place of the text
        // box. An adapter count of 1 means no image is chosen, so the image list area is hidden
        // and a margin is shown instead.
        if (TextUtils.equals(type, "3") || TextUtils.equals(type, "4")) {
            reportTitle.setText(R.string.tnc_report_evidence);
            reportValue.setVisibility(View.GONE);
            reportNumber.setVisibility(View.GONE);
            chatChooseView.setVisibility(View.VISIBLE);
            if (myAdapter.getCount() == 1) {
                gridView.setVisibility(View.GONE);
                reportPicTitle.setVisibility(View.GONE);
                mView.findViewById(R.id.report_margin).setVisibility(View.VISIBLE);
                mView.findViewById(R.id.rl_report_image_list).setVisibility(View.GONE);
            }
        } else {
            reportTitle.setText(R.string.tnc_report_introduce);
            reportValue.setVisibility(View.VISIBLE);
            reportNumber.setVisibility(View.VISIBLE);
            chatChooseView.setVisibility(View.GONE);
        }

        // The submit state is re-evaluated after each layout change, since its rule also depends
        // on type.
        isShowRightButton(type);
    }

    @Override
    public void showSourceNumber(int sourceNum, String type) {
        // A nonzero count is shown as that number followed by the message suffix, and zero falls
        // back to the choose prompt.
        if (sourceNum != 0) {
            chatSource.setText(sourceNum + (getString(R.string.tnc_report_message_num)));
        } else {
            chatSource.setText(getString(R.string.tnc_report_choose));
        }

        // A count of 1 means no chosen image, so only the prompt is set, and the early return
        // leaves grid visibility as it was. Otherwise the grid and image list are shown, and a
        // count of 4, for example, shows "3" plus the image suffix.
        if (myAdapter.getCount() == 1) {
            imageSource.setText(getString(R.string.tnc_report_choose));
            return;
        } else {
            gridView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(type, "3") || TextUtils.equals(type, "4")) {
                mView.findViewById(R.id.report_value_pic).setVisibility(View.GONE);
            }
            mView.findViewById(R.id.rl_report_image_list).setVisibility(View.VISIBLE);
        }
        imageSource.setText(myAdapter.getCount() - 1 + getString(R.string.tnc_report_choose_image_num));
    }

    @Override
    public void showImgSourceNumber(int imgSourceNum) {
        // imgSourceNum is counted like the adapter count, one above the images shown: 1 shows the
        // choose prompt, and 3 shows "2" plus the image suffix.
        if (imgSourceNum != 1) {
            imageSource.setText(imgSourceNum - 1 + (getString(R.string.tnc_report_choose_image_num)));
        } else {
            imageSource.setText(getString(R.string.tnc_report_choose));
        }
    }

    @Override
    public void showImageData(List<ReportImageSource> mList) {
        // The first call, from onCreateContentView with a null list, creates and attaches the
        // adapter. Later calls pass the new list to the existing adapter.
        if (myAdapter == null) {
            myAdapter = new ReportIntroduceAdapter(getContext(), mList, listener);
            gridView.setAdapter(myAdapter);
        } else {
            myAdapter.setNotifyData(mList);
        }
    }

    @Override
    public void setAdapterData(List<ReportImageSource> reportImageSources) {
        // Unlike showImageData, this always replaces the adapter with a new instance bound to the
        // same delete listener.
        myAdapter = null;
        myAdapter = new ReportIntroduceAdapter(getContext(), reportImageSources, listener);
        gridView.setAdapter(myAdapter);
    }

    @Override
    public void showToast(String hintStr) {
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), hintStr);
    }

    @Override
    public void isShowRightButton(String type) {
        // Types "3" and "4" always allow submit. Other types need an adapter count above 1, so a
        // count of 2 enables the button, while a missing adapter or a count of 1 disables it.
        if (TextUtils.equals(type, "3") || TextUtils.equals(type, "4")) {
            mHeader.setRightBtnEnable(true);
        } else {
            //控制提交按钮
            if (myAdapter != null && myAdapter.getCount() > 1) {
                mHeader.setRightBtnEnable(true);
            } else {
                mHeader.setRightBtnEnable(false);
            }
        }
    }

    @Override
    public void showDialogReportFinish() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("context", this);
        map.put("isVersionUpdate", true);
        map.put("message", getResources().getString(R.string.report_success_text));
        // The router dialog reports back an Integer. Only 1 sets result code 14 and closes this
        // screen, and any other value leaves it open.
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", map).
                call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer isChangeOrganize) {
                        if (isChangeOrganize == 1) {
                            setResult(14);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void showDialogChooseImage() {
        List<String> result = new ArrayList<>();

        result.add(getContext().getResources().getString(R.string.photograph));
        result.add(getContext().getResources().getString(R.string.group_selete_photo_from_the_album));
        // The chosen index follows the order of the list above: 0 takes a photo, 1 picks from the
        // album, and other values are ignored.
        new ViewModuleRouterFrame().dialogOperate(this, result, null, 1, false).
                call(new Resolve() {
                    @Override
                    public void call(Object o) {
                        if (0 == (int) o) {
                            presenter.onTakePicButtonClick();
                        } else if (1 == (int) o) {
                            presenter.onPictureButtonClick(myAdapter);
                        }
                    }
                });
    }

    @Override
    public void setDelPic(boolean isDel) {
        if (myAdapter != null) {
            myAdapter.setIsDel(isDel);
        }
    }

    /**
     * Left empty because the presenter is created in initDataFromFront, not injected here.
     */
    @Override
    public void setPresenter(ReportIntroduceContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on unfiltered, and the presenter decides what to do by request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        //判断选择聊天记录的返回值与 拍照、从相册获取照片的返回值
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
