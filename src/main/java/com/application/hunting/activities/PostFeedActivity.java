/*
 * Steps a user through writing a post inside one content container. On first creation a text post
 * shows PostFeedFragment at once, while any other action first asks for storage permission.
 * Permission results with code 8003 go back to that request. launchImagePicker starts the camera
 * or the gallery with the action as request code. onActivityResult then shows RotateImageFragment
 * for the picked image or closes the screen; cameraImageUri is the state carried across
 * recreation, and refreshFeedAndFinish is the successful end.
 */
package com.application.hunting.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.application.hunting.R;
import com.application.hunting.fragments.feed.PostFeedFragment;
import com.application.hunting.fragments.feed.RotateImageFragment;
import com.application.hunting.utils.permissions.EHFileProvider;

import java.io.File;

import app.core.AppPreferences;
import app.hunting.map.LayoutFragmentBase;
import app.listeners.PostFeedCloseClickListener;
import app.listeners.PostFeedPermissionCallback;
import app.utils.AppUtils;

/**
 * Publishing a post. The "action" extra is the post type picked in the feed: 997 a gallery photo,
 * 998 a camera photo, 999 text only. A photo is picked (storage permission first), rotated in
 * RotateImageFragment and then described in PostFeedFragment.
 */
public class PostFeedActivity extends EHCommonActivity {

    /**
     * Falls back to 999, a text-only post, when the intent carries no "action" extra.
     */
    public int action;
    /**
     * Set only for a camera pick, just before the camera starts, and read back when its result
     * arrives.
     */
    public Uri cameraImageUri;
    public Toolbar toolbar;
    /**
     * Its flag is true only for the gallery action, 997.
     */
    public PostFeedPermissionCallback storagePermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with recursion on, so child fragments of the shown steps are reported too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new LayoutFragmentBase(), true);
        setContentView(R.layout.activity_post_feed);
        toolbar = findViewById(R.id.postFeedToolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new PostFeedCloseClickListener(this));

        action = getIntent().getIntExtra("action", 999);
        storagePermission = new PostFeedPermissionCallback(this, this, action == 997);
        // On recreation no step is shown again, since the fragment manager restores the one on
        // screen; only the camera target needs restoring.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUriState");
        } else if (action == 999) {
            showFragment(PostFeedFragment.newCreateInstance(null), PostFeedFragment.class.getName());
        } else {
            // Every action other than 999 reaches here, not only 997 and 998.
            storagePermission.request();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.id.postFeedContentLayout;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void refreshCurrentTab() {
    }

    @Override
    public void showTurnOffDialog() {
        AppUtils.showTurnOffDialog(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a camera result that arrives after recreation would find no file Uri to
        // read.
        outState.putParcelable("cameraImageUriState", cameraImageUri);
    }

    public static void launchImagePicker(PostFeedActivity activity) {
        // Only 998 opens the camera; every other action, 997 included, opens the gallery.
        if (activity.action == 998) {
            File file = AppUtils.createImageFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no file or no app able to take the photo, the screen closes without a post.
            if (file == null || intent.resolveActivity(activity.getPackageManager()) == null) {
                activity.finish();
                return;
            }
            // The activity keeps the plain file Uri to read later. The camera app writes through a
            // provider Uri it is granted write access to.
            activity.cameraImageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, EHFileProvider.getFileUri(activity, file));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The request code equals the action, so onActivityResult can tell camera from
            // gallery.
            activity.startActivityForResult(intent, 998);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 997);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored here.
        if (requestCode != 997 && requestCode != 998) {
            return;
        }
        // The camera writes into the output file and its result data is not read, so 998 uses the
        // saved Uri, while 997 takes the picked item's Uri from data. For example, a 997 result
        // with no data gives null and closes the screen.
        Uri imageUri = requestCode == 998 ? cameraImageUri : (data != null ? data.getData() : null);
        // Nothing picked: the post screen closes, as with its close button.
        if (resultCode != RESULT_OK || imageUri == null) {
            finish();
            return;
        }
        showFragment(RotateImageFragment.newInstance(imageUri), RotateImageFragment.class.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 8003 is passed on to the permission helper.
        if (requestCode == 8003) {
            storagePermission.completeRequest();
        }
    }

    public void showFragment(Fragment fragment, String tag) {
        // Replace keeps one step in the container at a time. Allowing state loss lets this run
        // from onActivityResult even when state is already saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.postFeedContentLayout, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * The feed reloads and shows the news page when it resumes.
     */
    public void refreshFeedAndFinish() {
        // The flag is set before finishing; apply writes it to storage in the background.
        AppPreferences.prefs.edit().putBoolean("forceRefreshFeedPref", true).apply();
        setResult(RESULT_OK);
        finish();
    }
}
