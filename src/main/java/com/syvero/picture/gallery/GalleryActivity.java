/*
 * An activity with no layout of its own. It starts the system content picker, gathers the picked
 * uris and returns their paths. openActivity puts a GalleryConfig into the intent, and onCreate
 * reads it and launches the picker. onActivityResult caps the picks at the limit and runs each
 * through addPhoto (type filter) and pathOf (uri to path). It then returns a path list plus a
 * matching MediaInfo list and finishes. The config field is the state every step after onCreate
 * reads.
 */
package com.syvero.picture.gallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.syvero.picture.gallery.entity.MediaInfo;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选图：交给系统相册选择，按配置限制张数和类型，选中图片的路径以 "PHOTOS"（及 "MEDIA_INFO"）返回
 */
public class GalleryActivity extends Activity {

    /**
     * Result extra keys for the caller. PHOTOS holds path strings, and MEDIA_INFO holds the
     * parcelable MediaInfo list in the same order.
     */
    public static final String PHOTOS = "PHOTOS";
    public static final String MEDIA_INFO = "MEDIA_INFO";
    private static final String EXTRA_CONFIG = "galleryConfig";
    /**
     * The request code of the inner picker call, separate from the requestCode the caller passes
     * to openActivity.
     */
    private static final int PICK_CODE = 1;

    private GalleryConfig config;

    public static void openActivity(Activity activity, GalleryConfig config, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery for pictures only: one (singlePhoto) or up to limitPickPhoto.
     */
    public static void openActivity(Activity activity, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        openActivity(activity, new GalleryConfig.Build().setSinglePhoto(singlePhoto).setLimitPickPhoto(limitPickPhoto).build(), requestCode);
    }

    /**
     * Picks one photo (singlePhoto) or up to the default number.
     */
    public static void openActivity(Activity activity, boolean singlePhoto, int requestCode) {
        openActivity(activity, new GalleryConfig.Build().setSinglePhoto(singlePhoto).build(), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing config falls back to the builder defaults: multiple selection and nine
        // pictures.
        config = (GalleryConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new GalleryConfig.Build().build();
        }
        // The picker is launched only on a fresh start. After recreation the earlier picker's
        // result still arrives, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is requested whenever singlePhoto is false. The picker may return
            // more items than wanted, so the limit is enforced again on return.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !config.isSinglePhoto());
            if (config.getFilterMimeTypes() != null && config.isTypeInclude()) {
                // with videos, the kept types are the videos besides the pictures
                String[] types = config.getFilterMimeTypes();
                if (config.isHasVideo()) {
                    types = Arrays.copyOf(types, types.length + 1);
                    types[types.length - 1] = "image/*";
                }
                // This extra is set only in include mode. In exclude mode the filter is applied
                // afterwards, in addPhoto.
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types);
            }
            startActivityForResult(pick, PICK_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored and leave the activity open.
        if (requestCode != PICK_CODE) {
            return;
        }
        ArrayList<String> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Single mode always caps at 1, and any other limit below 1 is raised to 1, so a
            // configured limit of 0 still returns one picture.
            int limit = config.isSinglePhoto() ? 1 : Math.max(config.getLimitPickPhoto(), 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The loop stops once the limit is reached. With limit 9 and 12 picked items, only
                // the first nine items are examined. Items that addPhoto filters out do not count
                // toward the limit.
                for (int i = 0; i < clip.getItemCount() && photos.size() < limit; i++) {
                    addPhoto(photos, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(photos, data.getData());
            }
        }
        // Cancelling, a null intent, or every item being filtered out all end as RESULT_CANCELED
        // with no extras.
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            // the paths, and the same as media (type, path, size, name) for callers that take videos too
            ArrayList<MediaInfo> media = new ArrayList<>();
            for (String photo : photos) {
                File file = new File(photo);
                // The MIME type is guessed from the name's extension alone and may be null. For a
                // returned uri string that is not a real file, File.length() gives 0.
                media.add(new MediaInfo(URLConnection.guessContentTypeFromName(photo), photo, file.length(), file.getName()));
            }
            Intent result = new Intent();
            result.putStringArrayListExtra(PHOTOS, photos);
            result.putParcelableArrayListExtra(MEDIA_INFO, media);
            setResult(RESULT_OK, result);
        }
        // finish runs for every PICK_CODE result, so the activity closes together with the picker.
        finish();
    }

    /**
     * 按类型过滤（排除模式下去掉 filterMimeTypes 中的类型）后加入路径
     */
    private void addPhoto(ArrayList<String> photos, Uri uri) {
        if (uri == null) {
            return;
        }
        String[] filter = config.getFilterMimeTypes();
        if (filter != null && !config.isTypeInclude()) {
            String type = getContentResolver().getType(uri);
            if (type != null && Arrays.asList(filter).contains(type)) {
                return;
            }
        }
        // Each kept uri adds one entry, in pick order.
        photos.add(pathOf(this, uri));
    }

    private static String pathOf(Context context, Uri uri) {
        // A file: uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column, which holds a file system path when the
            // provider offers one.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // no data column: fall back to the uri
        } finally {
            // Closing in finally releases the cursor both after the early return and after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        // When no path is found the uri string itself is returned, so callers may receive a
        // content: uri instead of a file path.
        return uri.toString();
    }
}
