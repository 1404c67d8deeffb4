/*
 * Shows one image full screen in a zoomable LargeImageView and lets a long press save it. The path
 * from the intent is read in initDataFromFront, then initDataForActivity hands it to showImage.
 * showImage rejects empty, gif and webp paths, streams http(s) URLs through OkHttp with a disk
 * cache, and decodes anything else as a local file. The fields root and largeImage are set in
 * initView from onCreateContentView, so setViewListener and showImage need that to have run first.
 * A tap anywhere leaves the screen; a long press opens a one-item dialog that saves either a copy
 * of the local file or the bitmap read out of the view.
 */
package com.syvero.image.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;
import com.shizhefei.view.largeimage.factory.InputStreamBitmapDecoderFactory;
import com.syvero.image.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.BitmapUtils;
import com.syvero.toon.common.utils.CameraUtils;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.dialog.view.MultiVerticLineDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PhotoPreViewActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initDataFromFront; when absent, IMAGE_ZOOM falls back to 1 and
     * IMAGE_DEFAULT_ICON to 0.
     */
    public final static String IMAGE_PATH = "imagePath";
    public final static String IMAGE_ZOOM = "imageZoom";
    public final static String IMAGE_DEFAULT_ICON = "imageIcon";

    /**
     * Held in a field so the item handler and onDestroy can dismiss it; each long press replaces
     * it with a new dialog.
     */
    private MultiVerticLineDialog lineDialog;

    //原图本地路径
    private String imagePath;
    //okhttp加载网络图片时的缓存路径
    private String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image/cache/";
    private int zoom;//这里暂未使用
    private int defaultIcon;
    private RelativeLayout root;
    private LargeImageView largeImage;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        return new Header.Builder(this, headerLayout).build();
    }

    @Override
    public View onCreateContentView() {
        // FLAG_TRANSLUCENT_STATUS is only available from API 19, so older devices skip it; the
        // header is then hidden so the image fills the window.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setHeaderVisibility(View.GONE);

        return initView();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        root.setOnClickListener(this);
        largeImage.setOnClickListener(this);
        // Returning true consumes the long press, so the plain click listener, which closes the
        // screen, does not also fire when the finger lifts.
        largeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setSaveFunction();
                return true;
            }
        });
    }

    @Override
    public void initDataFromFront() {
        imagePath = getIntent().getStringExtra(IMAGE_PATH);
        zoom = getIntent().getIntExtra(IMAGE_ZOOM, 1);
        defaultIcon = getIntent().getIntExtra(IMAGE_DEFAULT_ICON, 0);
        //部分图片地址会带file://
        if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("file://")) {
            imagePath = imagePath.replace("file://", "");
        }
    }

    @Override
    public void initDataForActivity() {
        showImage(imagePath);
    }

    /**
     * root and largeImage stay null until this runs, and become null again in onDestroy.
     */
    private View initView() {
        View rootView = View.inflate(this, R.layout.view_big_icon, null);
        root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        largeImage = (LargeImageView) rootView.findViewById(R.id.large_image);
        //设置缩放比例
        largeImage.setCriticalScaleValueHook(new LargeImageView.CriticalScaleValueHook() {
            @Override
            public float getMinScale(LargeImageView view, int imageWidth, int imageHeight, float suggestMinScale) {
                return 1.0f;
            }

            @Override
            public float getMaxScale(LargeImageView view, int imageWidth, int imageHeight, float suggestMaxScale) {
                return 16f;
            }
        });
        return rootView;
    }

    /**
     * Chooses one of three outcomes from the path: a rejection prompt followed by finish, an
     * asynchronous network load, or a direct file decode.
     */
    public void showImage(String path) {
        //过滤空路径、gif和webp
        if (checkUnvalid(path)) {
            // The rejected path is formatted into the prompt, then the activity closes, so an
            // unusable path never leaves an empty viewer on screen.
            ToastUtil.showTextViewPrompt(String.format(Locale.getDefault(),
                    getResources().getString(R.string.gallery_unvalid_photo), path));
            finish();
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            //okhttp加载图片
            Request.Builder okHttpRequestBuilder = new Request.Builder();
            okHttpRequestBuilder.url(path);
            okHttpRequestBuilder.get();
            Request okHttpRequest = okHttpRequestBuilder.build();

            // A new client is built on each call, with its response cache under cacheDir and
            // Integer.MAX_VALUE bytes as the size limit.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .cache(new Cache(new File(cacheDir), Integer.MAX_VALUE))
                    .build();

            Call okHttpCall;
            okHttpCall = client.newCall(okHttpRequest);
            // enqueue runs the request on OkHttp's own threads, and both callbacks arrive off the
            // main thread, so the view update is posted with runOnUiThread.
            okHttpCall.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                    final ResponseBody body = response.body();
                    if (body != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy nulls largeImage, so a response that arrives after the
                                // activity is gone is dropped here; the body stream is given to
                                // the decoder unread.
                                if (largeImage != null) {
                                    largeImage.setImage(new InputStreamBitmapDecoderFactory(body.byteStream()));
                                }
                            }
                        });
                    }
                }
            });
        } else {
            largeImage.setImage(new FileBitmapDecoderFactory(path));
        }
    }

    private void setSaveFunction() {
        lineDialog = new MultiVerticLineDialog(this);

        List<String> dataList = new ArrayList<>();
        dataList.add(getResources().getString(R.string.toonImage_save_photo));
        lineDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        Bitmap bitmap;
                        try {
                            //通过反射取出LargeImageView当前显示的bitmap
                            Field listField = LargeImageView.class.getDeclaredField("drawDatas");
                            listField.setAccessible(true);
                            Object drawData = ((List) listField.get(largeImage)).get(0);
                            Field bitmapField = drawData.getClass().getDeclaredField("bitmap");
                            bitmapField.setAccessible(true);
                            bitmap = (Bitmap) bitmapField.get(drawData);
                            if (bitmap == null) {
                                throw new Exception("no such bitmap.");
                            }
                        } catch (Exception e) {
                            ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                            e.printStackTrace();
                            return;
                        }

                        // A local original that still exists is copied byte for byte instead of
                        // re-encoding the shown bitmap. For a network image imagePath holds the
                        // URL, so new File(url).exists() is false and the bitmap branch below
                        // runs.
                        String bigLocationUrl = imagePath;
                        if (!FileUtils.checkSDCard()) {
                            ToastUtil.showTextViewPrompt(R.string.sdcard_no_space);
                        } else if (!TextUtils.isEmpty(bigLocationUrl) && new File(bigLocationUrl).exists()) {
                            // The millisecond timestamp gives each save its own file name in the
                            // camera cache directory.
                            String savePath = CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "save" + System.currentTimeMillis() + ".jpg";
                            boolean isSuccess = FileUtils.saveFile(bigLocationUrl, savePath);
                            if (isSuccess) {
                                showToast();
                                // Asks the media scanner to index the new file so gallery apps can
                                // list it.
                                CameraUtils.refreshingMediaScanner(PhotoPreViewActivity.this, savePath);
                            } else {
                                ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                            }
                        } else {
                            if (bitmap != null) {
                                String sendPath = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA,
                                        "save" + System.currentTimeMillis() + ".jpg", bitmap);
                                if (!TextUtils.isEmpty(sendPath)) {
                                    showToast();
                                    CameraUtils.refreshingMediaScanner(PhotoPreViewActivity.this, sendPath);
                                } else {
                                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                                }
                            } else {
                                ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Closes the dialog once the switch completes, on success and on the prompt-only
                // failures alike.
                if (lineDialog != null) {
                    lineDialog.dismiss();
                }
            }
        });
        lineDialog.show();
    }

    /**
     * lastIndexOf matches the extension anywhere in the path, so "/a.gif.jpg" is rejected too,
     * while the case-sensitive match lets ".GIF" through.
     */
    private boolean checkUnvalid(String path) {
        if ( TextUtils.isEmpty(path) || path.lastIndexOf(".gif") != -1 || path.lastIndexOf(".webp") != -1) {
            return true;
        }
        return false;
    }

    private void showToast() {
        // Prompt text is the save message followed by the camera cache directory the file went to.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), getResources().getString(R.string.save_to_local_space) + CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lineDialog != null) {
            lineDialog.dismiss();
            lineDialog = null;
        }
        largeImage = null;
        root = null;
    }

    @Override
    public void onClick(View v) {
        // Every click, on the background or on the image, behaves like pressing back.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
