/*
 * Creates a new stand from the stand-editing dialog. When the fields are populated it hides the
 * move and delete buttons. It then sends the request, with an optional photo, to the createStand
 * service call, and StandSaveCallback handles the result.
 */
package app.dialogs;

import android.view.View;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.dao.EHStand;

import api.callback.ApiRequests;
import api.callback.StandSaveCallback;

import java.io.File;

import retrofit.mime.TypedFile;

public class CreateStandFragment extends StandEditDialog {

    public static final String TAG9 = CreateStandFragment.class.getName();

    @Override
    public void populateFields() {
        // Hiding comes after super.populateFields, so these two buttons end up gone whatever the
        // base dialog set.
        super.populateFields();

        moveButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void updateStand(long id, EHStand.Request request, File f) {
        ApiRequests apiRequests = EasyhuntApp.apiRequests;
        TypedFile typedFile = f != null ? new TypedFile("multipart/mixed", f) : null;
        StandSaveCallback callback = new StandSaveCallback(apiRequests);
        apiRequests.service.createStand(request, typedFile, callback);
    }
}
