/*
 * Replaces the app's customisation file in two steps tied to the activity lifecycle:
 * updateResChooseFile opens the system picker, and the activity must pass what it gets in
 * onActivityResult to updateResFile. That method copies the picked content into the app's private
 * files directory under the file name ToonConfigs uses now, then has ToonConfigs load it again. A
 * cancelled pick, a missing URI, a missing configured name or an unreadable stream ends the update
 * without a reload.
 */
package com.syvero.customization.provider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syvero.customization.ToonConfigs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Router provider (toon://CustomizationProvider) to replace the customisation file with one
 * chosen on the device (for example sent from a PC).
 */
public class CustomizationProvider {

    private static final String TAG = "CustomizationProvider";

    /**
     * Lets the user pick the new customisation file; the pick comes back to the activity's
     * onActivityResult under requestCode.
     */
    public void updateResChooseFile(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is offered, so the picker does not filter by file kind; CATEGORY_OPENABLE
        // limits it to content that openInputStream can read.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        context.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    /**
     * Copies the picked file over the app's customisation file and loads the customisation again.
     */
    public void updateResFile(Activity context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ToonConfigs configs = ToonConfigs.getInstance();
        String fileName = configs.getConfigFileName();
        // Without a configured name there is no target to overwrite, so nothing is copied.
        if (fileName == null) {
            return;
        }
        Uri uri = data.getData();
        File target = new File(context.getFilesDir(), fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            // FileOutputStream truncates the existing target before the loop writes the new bytes.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot copy " + uri + ": " + e.getMessage());
            return;
        } finally {
            // Both streams are closed here on every path, including the early return when the
            // resolver gives no stream.
            close(in);
            close(out);
        }
        // Reached only after a full copy; the IOException and null-stream paths return before this
        // reload.
        configs.init(context, fileName);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
