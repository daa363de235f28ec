/*
 * Shows a dog's details in a profile view. On start it packs the dog's image, name and three
 * labelled fields into SpinnerData and hands that to the view if one is attached. With no dog, an
 * empty SpinnerData is shown instead.
 */
package com.application.hunting.team.members;

import com.application.hunting.R;
import com.application.hunting.common.core.ui.FieldData;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.dao.EHDog;

import app.hunting.user.EditViewUtils;
import app.hunting.user.ProfileEditView;
import app.hunting.user.SpinnerData;
import app.hunting.user.UserEditPresenter;
import app.image.circle.CropSpec;

import java.util.ArrayList;

public class DogDetailsPresenter extends LcaPresenterBase<ProfileEditView> implements UserEditPresenter {

    /**
     * May be null; onStart then falls back to an empty SpinnerData.
     */
    public EHDog dog;

    public DogDetailsPresenter(EHDog dog) {
        super();
        this.dog = dog;
    }

    @Override
    public void onStart() {
        SpinnerData spinnerData;

        if (dog != null) {
            String imageUrl = dog.getImageUrl();
            CropSpec cropSpec = new CropSpec(imageUrl);
            dog.getThumbnailUrl();
            cropSpec.height = R.drawable.dog;
            cropSpec.width = R.drawable.dog;
            String name = dog.getName();

            // The ids 0 to 2 set the row order: breed, then owner, then misc info.
            ArrayList<FieldData<String>> fields = new ArrayList<>();
            fields.add(new FieldData(0, R.string.dog_breed, dog.getBreed()));
            fields.add(new FieldData(1, R.string.dog_owner, dog.getOwner()));
            fields.add(new FieldData(2, R.string.dog_info, dog.getMisc()));

            spinnerData = new SpinnerData(cropSpec, name, fields, null);
        } else {
            spinnerData = new SpinnerData();
        }

        // The data is built even with no view attached and is then dropped; the next onStart
        // builds it again.
        if (isViewAttached()) {
            view.showData(spinnerData);
        }
    }

    @Override
    public int getIndex() {
        // Returns a string resource id for the dialog title rather than a row position.
        return R.string.dog_dialog_title;
    }

    @Override
    public void setIndex(int index) {
        // Hands this presenter and the chosen index to EditViewUtils.
        EditViewUtils.apply(this, index);
    }
}
