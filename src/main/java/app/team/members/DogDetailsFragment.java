/*
 * Shows a dog's details with a circular icon. The constructor sets a converter that turns bitmaps
 * into circular drawables. createPresenter rebuilds the dog from the JSON string in the DOG_ARG
 * argument and hands it to a DogDetailsPresenter.
 */
package app.team.members;

import android.os.Bundle;

import app.utils.AppUtils;

import com.application.hunting.dao.EHDog;
import com.application.hunting.team.members.DogDetailsPresenter;
import com.application.hunting.ui.IconTitleDetailsFragment;

import app.hunting.user.UserEditPresenter;
import com.google.gson.Gson;

public class DogDetailsFragment extends IconTitleDetailsFragment {

   public static final String TAG = DogDetailsFragment.class.getName();

   public DogDetailsFragment() {
      drawableConverter = bitmap -> AppUtils.createCircularDrawable(bitmap);
   }

   @Override
   public UserEditPresenter createPresenter() {

      EHDog dog = null;
      String ehDog = getArguments() != null ? getArguments().getString("DOG_ARG", null) : null;
      if (ehDog != null) {
         try {
            Gson jsonMapper = new Gson();
            dog = jsonMapper.fromJson(ehDog, EHDog.class);
         } catch (Exception e) {
            dog = null;
         }
      }

      return new DogDetailsPresenter(dog);
   }
}
