/*
 * Shows one image that Picasso loads from a URL passed in the fragment arguments, with a child
 * header fragment that displays the translated title. Two paths lead to closeListener: the
 * header's back button and the host's isDismissible query. The host sets closeListener; while it
 * is null, closing triggers nothing. newInstance is the intended entry point and rejects an empty
 * URL before storing any arguments.
 */
package com.application.hunting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.hunting.map.BaseFragment;
import app.hunting.user.Dismissible;

/**
 * Fragment that shows an image on full screen and has header bar that shows image title and back button
 */

public class BigImageFragment extends BaseFragment implements Dismissible {

    /**
     * Fully qualified class name, usable as the fragment tag.
     */
    public static final String TAG = BigImageFragment.class.getName();
    private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";
    private static final String ARG_IMAGE_TITLE = "ARG_IMAGE_TITLE";

    public String imageUrl;
    public String imageTitle;
    public Unbinder unbinder;

    @BindView(R.id.big_image_view)
    public ImageView imageView;

    /**
     * Set by the code that shows this fragment and may stay null; every call site checks it.
     */
    public MenuFormHeaderFragment.OnBackClickListener closeListener;

    public static BigImageFragment newInstance(String imageUrl, String imageTitle) {
        // TextUtils.isEmpty treats null and "" alike, so both throw here before a fragment is
        // created; the title may be null.
        if (TextUtils.isEmpty(imageUrl)) {
            throw new IllegalArgumentException("Argument 'imageUrl' cannot be empty");
        }

        BigImageFragment fragment = new BigImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imageUrl);
        args.putString(ARG_IMAGE_TITLE, imageTitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs the close listener as a side effect and always returns true, so merely asking whether
     * the fragment can be dismissed already notifies the listener.
     */
    @Override public boolean isDismissible() {
        if (closeListener != null) {
            closeListener.onBackClick();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read on every creation; arguments are saved with the fragment, so they are also
            // present after recreation.
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
            imageTitle = getArguments().getString(ARG_IMAGE_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_big_image, container, false);
    }

    @Override
    public void onDestroyView() {
        // unbinder is nulled after unbinding, so a second onDestroyView skips it instead of
        // calling unbind again, which would throw.
        super.onDestroyView();
        // unbinder is set in onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The header is a child fragment declared in this layout; the null check lets the image
        // load even without it.
        final MenuFormHeaderFragment headerFragment = (MenuFormHeaderFragment) getChildFragmentManager().findFragmentById(R.id.header_fragment);
        if (headerFragment != null) {

            // textFormatter comes from BaseFragment; a null title from newInstance is passed to it
            // unchanged.
            headerFragment.setTitle(textFormatter.translateText(imageTitle));
            headerFragment.backClickListener = new MenuFormHeaderFragment.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    notifyClose();
                }
            };
        }

        // fit() defers the load until imageView has been measured and resizes to those bounds, and
        // centerInside scales the whole image inside them without cropping; the null callback
        // means load results are not reported.
        RequestCreator imageRequest = Picasso.get().load(imageUrl);
        imageRequest.fit();
        imageRequest.centerInside();
        imageRequest.into(imageView, null);
    }
    /**
     * The header's back button and isDismissible both reach the listener through the same null
     * check.
     */
    public void notifyClose() {
        if (closeListener != null) {
            closeListener.onBackClick();
        }
    }

    // clicks on the root layout are consumed without any action
    @OnClick
    public void onButtonClick() {
    }
}
