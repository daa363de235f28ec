/*
 * Handles the storage permission result for the post screen by opening the image picker in every
 * case: granted, denied or granted through the dialog.
 */
package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.application.hunting.activities.PostFeedActivity;

import app.permissions.ExternalStoragePermission;

public class PostFeedPermissionCallback extends ExternalStoragePermission {

    public final PostFeedActivity activity;

    public PostFeedPermissionCallback(PostFeedActivity activity, AppCompatActivity activity2, boolean cancel) {
        // The cancel flag is passed unchanged to ExternalStoragePermission.
        super(activity2, cancel);
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        PostFeedActivity.launchImagePicker(activity);
    }

    @Override
    public void onDenied() {
        // A denial still opens the picker, so choosing an image does not depend on this
        // permission's result.
        PostFeedActivity.launchImagePicker(activity);
    }

    @Override
    public void onGrantedFromDialog() {
        PostFeedActivity.launchImagePicker(activity);
    }
}
