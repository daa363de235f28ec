/*
 * Feed screen contract that adds profile actions: choosing or taking a photo, showing and
 * dismissing the language and support dialogs, deleting a photo, and reacting to language changes.
 */
package app.feed.profile;

import app.feed.ui.FeedScreen;

public interface UserFeedActions extends FeedScreen {

    void pickPhotoFromGallery();

    void notifyUserSelected();

    void showLanguageDialog();

    void showSupportDialog();

    void takePhotoWithCamera();

    void dismissLanguageDialog();

    void dismissSupportDialog();

    void showDeletePhotoDialog();

    void onLanguageChanged();
}
