/*
 * Edits the text of one collected item. The item JSON and list position are read from the launch
 * intent, the editor is filled, and Save is enabled only while the text is not empty, with a live
 * count shown against 5000. Save hides the keyboard and sends the new content through
 * SettingModel.updateCollection on an io thread, with results observed on the main thread. On
 * success the updated item JSON and the same position are returned with RESULT_OK, which the
 * detail screen consumes in onActivityResult. On failure an error toast is shown and the screen
 * stays open.
 */
package com.syvero.collections.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.collections.R;
import com.syvero.collections.bean.CollectionUserNewCollection;
import com.syvero.collections.bean.CollectionUserNewUpdateCollectionInput;
import com.syvero.collections.bean.ImContentBean;
import com.syvero.collections.contract.MyCollectionsNewContract;
import com.syvero.collections.model.SettingModel;
import com.syvero.collections.util.CollectionsConfig;
import com.syvero.content.router.FaceModuleRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.picture.gallery.Utils.AndroidUtilities;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.JsonConversionUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 收藏-编辑文本
 */
public class CollectionInputTextActivity extends BaseTitleActivity {
    /**
     * Field state: content is the text that was first loaded. selectPosition stays -1 when the
     * intent has no position, and that value is returned unchanged on success.
     */
    private EditText editText;
    private String content;
    private CollectionUserNewCollection collectionBean;
    private int selectPosition = -1;
    private TextView mEdtInputNum;
    private CompositeSubscription mSubscription;

    @Override
    public Header onCreateHeader(final RelativeLayout container) {
        // create a header builder
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.collection_content_edit_content);
        builder.setRightButton(R.string.save,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSoftInputKeyboard();
                // Even when enabled, Save does nothing while the text is empty.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    update();
                }
            }
        });
        builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeader = builder.build();
        // Starts disabled; the TextWatcher turns it on once the text is non-empty.
        mHeader.setRightBtnEnable(false);
        return mHeader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public View onCreateContentView() {
        final View view = View.inflate(this, R.layout.collection_input_text, null);
        mEdtInputNum = (TextView) view.findViewById(R.id.edt_input_num);
        editText = (EditText) view.findViewById(R.id.edt_input);

        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for each edit, including the setText below, so a preloaded text enables
                    // Save straight away.
                    if (s.length() > 0) {
                        mHeader.setRightBtnEnable(true);
                    } else {
                        mHeader.setRightBtnEnable(false);
                    }
                    int num = s.length();
                    // The label is worked out from the length alone. For example, 12 characters
                    // show "12/5000".
                    mEdtInputNum.setText(num + "/" + "5000");

                }
            });
        }

        //为了点击外部空白区域不关闭键盘，最小高度为父view的高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside the callback means the minimum height is set only
                // once, on the first layout pass.
                editText.setMinHeight(view.getHeight());
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            selectPosition = intent.getIntExtra("position",-1);
            String param = intent.getStringExtra(CollectionsConfig.COLLECTIONDETAILBEAN);
            if (!TextUtils.isEmpty(param)) {
                collectionBean = JsonConversionUtil.fromJson(param, CollectionUserNewCollection.class);
                if (collectionBean != null) {
                    // The stored text is converted by FaceModuleRouter.from before display, and
                    // the cursor is placed at the end of the raw text's length.
                    content = collectionBean.getImContentBean().getText();
                    if (!TextUtils.isEmpty(content)) {
                        editText.setText(FaceModuleRouter.from(content));
                        editText.setSelection(content.length());
                    }
                }
            }
        }
        return view;
    }

    private void init() {
        // Called from onCreate, so the composite exists before any Save click reaches update.
        mSubscription = new CompositeSubscription();
    }

    private void closeSoftInputKeyboard() {
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Builds the request from the edited text. It writes the text into the item's own
     * ImContentBean, serialises that bean as the content and adds the collect id. The in-memory
     * item therefore already holds the new text before the server replies.
     */
    private void update() {
        MyCollectionsNewContract.Model mModel = new SettingModel();
        CollectionUserNewUpdateCollectionInput input = new CollectionUserNewUpdateCollectionInput();
        ImContentBean imContentBean = collectionBean.getImContentBean();
        imContentBean.setText(editText.getText().toString());
        String content = JsonConversionUtil.toJson(imContentBean);
        input.setContent(content);
        input.setCollectId(collectionBean.getCollectId());
        Subscription subscription = mModel.updateCollection(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError failures are mapped to a user message; any other error shows
                        // the network error message. The dialog is dismissed in both cases.
                        dismissLoadingDialog();
                        if(e instanceof RxError){
                            RxError rxError = (RxError) e;
                            AndroidUtilities.showToast(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                        } else {
                            AndroidUtilities.showToast(getString(R.string.collections_net_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        dismissLoadingDialog();
                        collectionBean.getImContentBean().setText(editText.getText().toString());
                        Intent intent = new Intent();
                        String collectionBeanJson = JsonConversionUtil.toJson(collectionBean);
                        if(!TextUtils.isEmpty(collectionBeanJson)){
                            intent.putExtra(CollectionsConfig.COLLECTIONDETAILBEAN,collectionBeanJson);
                        }
                        intent.putExtra("position",selectPosition);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
        // Kept in the composite created by init, so the request stays tied to this screen.
        mSubscription.add(subscription);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back before the explicit finish.
        super.onBackPressed();
        finish();
    }
}
