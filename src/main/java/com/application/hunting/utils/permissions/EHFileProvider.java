package com.application.hunting.utils.permissions;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the app's image files (camera output, support attachments) with other apps. Declared in
 * the manifest with the authority below.
 */
public class EHFileProvider extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
