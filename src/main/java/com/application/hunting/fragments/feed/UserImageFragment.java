/*
 * Displays one feed user's profile picture and, when the fragment becomes visible, shows the
 * toolbar and the user's full name as a toast. newInstance copies the name and image URL from the
 * user into the arguments. onCreate reads them into fields, and onViewCreated loads the image with
 * Picasso or falls back to the default avatar.
 */
package com.application.hunting.fragments.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHFeedUser;
import com.squareup.picasso.Picasso;

import app.hunting.map.BaseFragment;
import com.squareup.picasso.RequestCreator;

public class UserImageFragment extends BaseFragment {

  private static final String ARG_USER_FULL_NAME = "ARG_USER_FULL_NAME";
  private static final String ARG_USER_IMAGE_URL = "ARG_USER_IMAGE_URL";

  public String fullName;
  public String imageUrl;
  @BindView(R.id.user_image_view) public ImageView userImageView;
  public Unbinder unbinder;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_image, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    // The name toast is shown here as well as in setUserVisibleHint, so a fragment that is already
    // visible when its view is created still shows the user's name.
    if (getUserVisibleHint()) {
      setToolbarVisible(true);
      showToast(fullName);
    }

    if (!TextUtils.isEmpty(imageUrl)) {
      // fit waits until the view is laid out and resizes the image to its bounds, and centerInside
      // keeps the whole picture visible. A failed load shows the default avatar.
      RequestCreator requestCreator = Picasso.get().load(imageUrl);
      requestCreator.fit();
      requestCreator.centerInside();
      requestCreator.error(R.drawable.avatar_icon);
      requestCreator.into(userImageView, null);
    } else {
      // A null or empty URL skips the network request entirely.
      userImageView.setImageResource(R.drawable.avatar_icon);
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (getUserVisibleHint()) {
      setToolbarVisible(true);
      showToast(fullName);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The bound image view is released with the view, while fullName and imageUrl survive for the
    // next onViewCreated.
    unbinder.unbind();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      fullName = getArguments().getString(ARG_USER_FULL_NAME);
      imageUrl = getArguments().getString(ARG_USER_IMAGE_URL);
    }
  }

  public static UserImageFragment newInstance(EHFeedUser user) {
    UserImageFragment fragment = new UserImageFragment();
    Bundle args = new Bundle();
    args.putString(ARG_USER_FULL_NAME, user.fullName());
    args.putString(ARG_USER_IMAGE_URL, user.getProfileImageUrl());
    fragment.setArguments(args);
    return fragment;
  }
}
