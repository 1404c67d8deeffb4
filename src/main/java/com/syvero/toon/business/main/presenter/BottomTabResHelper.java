/*
 * Fetches a custom bottom tab bar configuration from a server, keeps it in shared preferences,
 * downloads and unzips its icon archive, and serves tab titles and state-based icons to callers.
 * prepareTabRes drives the flow. It loads the cached model and sends the cached timestamp to the
 * server. It then merges the reply into the model and, when the archive URL changed or the icons
 * are incomplete, downloads the zip and extracts it into the icon directory. A read-write lock
 * guards that directory: extraction takes the write lock, while listing and decoding icons take
 * the read lock.
 */
package com.syvero.toon.business.main.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.toon.business.main.model.LocalTabResModel;
import com.syvero.toon.business.main.model.ServerTabResModel;
import com.syvero.toon.common.base.SimpleDownloadCallback;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toongine.utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BottomTabResHelper {
    private static final String SP_KEY_CUSTOM_TAB_RES = "custom_tab_res";
    private static final String CACHE_DIR = CommonFilePathConfig.DIR_APP_NAME + "/customTabRes";
    private static final String ICON_DIR = CACHE_DIR + "/icons";
    /**
     * The write lock is held while ICON_DIR is emptied and refilled, and the read lock while icons
     * are listed or decoded, so readers do not see a half-extracted directory.
     */
    private final ReadWriteLock iconLock = new ReentrantReadWriteLock();
    public boolean isUsing, isUsed;
    /**
     * Filled lazily by ensureLocalRes; volatile so a model assigned on one thread is visible to
     * the network callback thread that reads it.
     */
    private volatile LocalTabResModel localRes;

    /**
     * 从服务的获取定制底部栏资源信息
     */
    public void prepareTabRes() {
        ArrayMap<String, String> params = new ArrayMap<>(2);
        // Must run first, since localRes may still be null when timestamp is read on the next
        // line.
        ensureLocalRes();
        params.put("timestamp", String.valueOf(localRes.timestamp));
        params.put("toonType", "100");
        // If the cached window has already ended and isUsed is false, the whole cache directory is
        // cleared before asking the server.
        if (isInValidTime() == 1 && !isUsed) {
            FileUtils.deleteAllFiles(CACHE_DIR);
        }


        ToonServiceRxWrapper.getInstance()
                .addGetStringRequest("api.appconfig.example",
                        "/user/getBottomIcon", params)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<File>>() {
                    @Override
                    public Observable<File> call(Pair<MetaBean, Object> meta) {
                        // A non-zero response code is only recorded here, so the empty-URL cleanup
                        // below still runs before the error is emitted.
                        boolean bError = false;
                        String oldIconZipUrl = null;
                        if (meta.first.getCode() == 0) {
                            ServerTabResModel serverRes = new Gson().fromJson(meta.second.toString(),
                                    ServerTabResModel.class);
                            // The old URL is captured before merging so the download can be
                            // skipped when the server returns the same archive again.
                            oldIconZipUrl = localRes.iconZipUrl;
                            updateLocalResIfNeed(serverRes);
                        } else {
                            bError = true;
                        }
                        // An empty URL after merging means there is no custom archive, so any
                        // cached files are removed.
                        if (TextUtils.isEmpty(localRes.iconZipUrl)) {
                            FileUtils.deleteAllFiles(CACHE_DIR);
                        }
                        if (bError) {
                            return Observable.error(new Throwable(meta.first.getMessage()));
                        } else if (isInValidTime() < 1 && !TextUtils.isEmpty(localRes.iconZipUrl)) {
                            // The same URL plus all expected PNGs on disk means the extracted
                            // icons are current; completing empty skips extraction.
                            if (localRes.iconZipUrl.equals(oldIconZipUrl) && isIconsValid()) {
                                return Observable.empty();
                            }
                            // Wraps the callback-based download in an Observable: success emits
                            // the file and completes, while failure or cancel becomes an error
                            // that reaches the error action below.
                            return Observable.fromEmitter(new Action1<Emitter<File>>() {
                                @Override
                                public void call(Emitter<File> emitter) {
                                    UpDownManager.getInstance().downloadFile(localRes.iconZipUrl, CACHE_DIR, ".zip",
                                            new SimpleDownloadCallback() {
                                                @Override
                                                public void postFail(File srcFile, int errorCode) {
                                                    super.postFail(srcFile, errorCode);
                                                    emitter.onError(new Throwable("download icon zip fail!!!"));
                                                }

                                                @Override
                                                public void postCancel(File srcFile) {
                                                    super.postCancel(srcFile);
                                                    emitter.onError(new Throwable("download icon zip is canceled!!!"));
                                                }

                                                @Override
                                                public void postSuccess(File file) {
                                                    super.postSuccess(file);

                                                    emitter.onNext(file);
                                                    emitter.onCompleted();
                                                }
                                            });
                                }
                            }, Emitter.BackpressureMode.BUFFER)
                                    .observeOn(Schedulers.computation());
                        }
                        // Reached when the window has ended or no URL exists: completes with
                        // nothing to extract.
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                               @Override
                               public void call(File file) {
                                   try {
                                       // Old icons are deleted before unzipping so no stale file
                                       // names remain. The finally block releases the lock and
                                       // deletes the downloaded zip whether or not extraction
                                       // succeeded.
                                       iconLock.writeLock().lock();
                                       FileUtils.deleteAllFiles(ICON_DIR);
                                       ZipUtils.upZipFile(file, ICON_DIR);//解压
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   } finally {
                                       iconLock.writeLock().unlock();
                                       file.delete();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   throwable.printStackTrace();
                               }
                           }
                );
    }


    /**
     * copyIfNeed decides whether the server data changes the cached model; only then is the model
     * written back to preferences and true returned.
     */
    private boolean updateLocalResIfNeed(ServerTabResModel serverRes) {
        boolean updated = false;
        if (localRes.copyIfNeed(serverRes)) {
            SharedPreferencesUtil.getInstance().setObject(SP_KEY_CUSTOM_TAB_RES, localRes);
            updated = true;
        }
        return updated;
    }

    /**
     * 验证有效时间段
     *
     * @return 0 有效，-1 早于开始时间，1 晚于结束时间
     */
    public int isInValidTime() {
        ensureLocalRes();
        long now = System.currentTimeMillis();
        // Both bounds are inclusive. For example, with startTime 1000 and endTime 2000: now 500
        // gives -1, now 1500 gives 0, now 2000 gives 0, and now 2500 gives 1.
        return now < localRes.startTime ? -1 : now > localRes.endTime ? 1 : 0;
    }

    /**
     * 判定图片资源加载路径下的文件是否有效
     */
    public boolean isIconsValid() {
        boolean bIsValid = false;
        ensureLocalRes();
        File iconDir = new File(ICON_DIR);
        if (iconDir.exists() && iconDir.isDirectory()) {
            // Listing under the read lock keeps it from overlapping an extraction that is deleting
            // or writing files.
            iconLock.readLock().lock();
            List<String> existFiles = Arrays.asList(iconDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".png");
                }
            }));
            iconLock.readLock().unlock();

            // Exactly ten PNGs are required, matching five tab keys times the two state files that
            // buildIconPath names. Each name filled in by getIconNames must also appear among
            // them; the first one missing makes the result false.
            if (existFiles.size() == 10) {
                String[] files = new String[10];
                localRes.getIconNames(files);

                bIsValid = true;
                out:
                for (String icon : files) {
                    if (!existFiles.contains(icon)) {
                        bIsValid = false;
                        break out;
                    }
                }
            }
        }
        return bIsValid;
    }


    public void getTabTexts(@NonNull String[] titles) {
        // Fills slots in a fixed tab order from the cached model's titles; arrays shorter than
        // five are left untouched.
        if (titles.length >= 5) {
            titles[0] = getTabText("m49");
            titles[1] = getTabText("m50");
            titles[2] = getTabText("m10001");
            titles[3] = getTabText("m52");
            titles[4] = getTabText("m53");
        }
    }

    public String getTabText(String tabKey) {
        ensureLocalRes();
        return localRes.titles.get(tabKey);
    }

    /**
     * 获取底部栏图标
     */
    public void getTabIcons(@NonNull Drawable[] tabIcons) {
        if (tabIcons.length >= 5) {
            // One read lock spans all five loads so every icon comes from the same extraction.
            iconLock.readLock().lock();
            tabIcons[0] = getTabIcon("m49");
            tabIcons[1] = getTabIcon("m50");
            tabIcons[2] = getTabIcon("m10001");
            tabIcons[3] = getTabIcon("m52");
            tabIcons[4] = getTabIcon("m53");
            iconLock.readLock().unlock();
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the selected entry must come
     * first. The empty state set matches anything and acts as the fallback. For key m49, the
     * selected image is ICON_DIR/m49_2.png and the fallback is ICON_DIR/m49_1.png.
     */
    private Drawable getTabIcon(String resKey) {
        StateListDrawable selectedDrawable = new StateListDrawable();
        String path = buildIconPath(resKey, false);
        selectedDrawable.addState(new int[]{android.R.attr.state_selected}, BitmapDrawable.createFromPath(path));

        String nostPath = buildIconPath(resKey, true);
        selectedDrawable.addState(new int[0], BitmapDrawable.createFromPath(nostPath));
        return selectedDrawable;
    }

    private String buildIconPath(String resKey, boolean notSelected) {
        return ICON_DIR + "/" + resKey +
                "_" + (notSelected ? 1 : 2) + ".png";
    }

    /**
     * A skin counts as default when no skin path is stored or the stored path contains "default".
     */
    public static boolean isDefaultTheme() {
        String skinLocalPath = SharedPreferencesUtil.getInstance().getObject(
                "current_skin_local_path", String.class);
        return TextUtils.isEmpty(skinLocalPath) || skinLocalPath.contains("default");
    }

    /**
     * Tries preferences first, then falls back to a new empty model, so localRes is non-null after
     * this call.
     */
    private void ensureLocalRes() {
        if (localRes == null) {
            localRes = SharedPreferencesUtil.getInstance()
                    .getObject(SP_KEY_CUSTOM_TAB_RES, LocalTabResModel.class);
        }
        if (localRes == null) {
            localRes = new LocalTabResModel();
        }
    }

    /**
     * Removes only the extracted icons; the cached model and its preferences entry stay as they
     * are.
     */
    public void deleteIcons() {
        FileUtils.deleteAllFiles(ICON_DIR);
    }
}
