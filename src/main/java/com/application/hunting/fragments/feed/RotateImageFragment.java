/*
 * Lets the user turn a picked image in quarter turns before posting it. Each tap on the text adds
 * 90 degrees to the preview's rotation; the continue action loads the bitmap from the image URI,
 * rotates it by the same angle, writes it back to that URI and then shows PostFeedFragment for it.
 * The host must be a PostFeedActivity, since the continue handler casts to it.
 */
package com.application.hunting.fragments.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.activities.PostFeedActivity;
import com.application.hunting.network.model.feed.FeedEntry;

import app.hunting.map.BaseFragment;
import app.image.util.ImageUtils;
import app.image.util.ShareUtils;

import java.io.IOException;

public class RotateImageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rotateTextView)
    public TextView rotateTextView;

    @BindView(R.id.rotateImageView)
    public ImageView rotateImageView;

    public Unbinder unbinder;


    /**
     * The entry type is always IMAGE, since this step works only on an image URI.
     */
    public static RotateImageFragment newInstance(Uri imageUri) {
        Bundle args = new Bundle();
        args.putParcelable("imageUriArg", imageUri);
        args.putInt("entryTypeArg", FeedEntry.EntryType.IMAGE.id);

        RotateImageFragment fragment = new RotateImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Rotation stays among 0, 90, 180 and 270: 270 plus 90 gives 360, which is reset to 0.
        rotateImageView.setRotation(rotateImageView.getRotation() + 90);

        if (rotateImageView.getRotation() % 360 == 0) {
            rotateImageView.setRotation(0);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_post_feed_rotate, menu);

        textFormatter.styleMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_rotate_image, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.rotateContinueAction) {

            Context context = getActivity().getApplicationContext();
            Uri imageUri = getArguments().getParcelable("imageUriArg");
            // The preview's rotation chooses the bitmap rotation; 0 keeps the original.
            int rotation = (int) rotateImageView.getRotation();

            Bitmap originalBitmap, rotatedBitmap;

            try {
                originalBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);

                // Each angle maps to the matching EXIF orientation constant passed to
                // ImageUtils.rotateBitmap.
                switch (rotation) {
                    case 90:
                        rotatedBitmap = ImageUtils.rotateBitmap(originalBitmap, ExifInterface.ORIENTATION_ROTATE_90);
                        break;
                    case 180:
                        rotatedBitmap = ImageUtils.rotateBitmap(originalBitmap, ExifInterface.ORIENTATION_ROTATE_180);
                        break;
                    case 270:
                        rotatedBitmap = ImageUtils.rotateBitmap(originalBitmap, ExifInterface.ORIENTATION_ROTATE_270);
                        break;
                    default:
                        rotatedBitmap = originalBitmap;
                }

                // Saves over the source URI only when a new bitmap was produced; the default case
                // keeps the same object, so nothing is written.
                if (rotatedBitmap != null && !originalBitmap.equals(rotatedBitmap)) {
                    ImageUtils.saveBitmap(context, rotatedBitmap, imageUri);
                }

            } catch (IOException e) {
                // On a read or write failure a toast is shown and this screen stays open, so the
                // user can try again.
                e.printStackTrace();
                Toast.makeText(context, textFormatter.getTranslatedString(R.string.error_generic_message), Toast.LENGTH_LONG).show();
                return true;
            }

            PostFeedActivity activity = (PostFeedActivity) getActivity();

            Uri imageFileUri = getArguments().getParcelable("imageUriArg");

            // reuse an existing post screen if there is one, passing it the image
            String tag = PostFeedFragment.class.getName();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = PostFeedFragment.newCreateInstance(imageFileUri);
            } else if (fragment instanceof PostFeedFragment) {
                ((PostFeedFragment) fragment).getArguments().putParcelable("imageUriArg", imageFileUri);
            }
            // An existing PostFeedFragment gets the URI in its arguments, which it reads in
            // onViewCreated and again when submitting.
            activity.showFragment(fragment, tag);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Hides the next-step action if the menu has it.
        MenuItem menuItem = menu.findItem(R.id.postNextStepAction);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }

        menuItem = menu.findItem(R.id.rotateContinueAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        ShareUtils.hideKeyboardForActivity(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // The label joins the two strings with a single space.
        String text = String.format("%s %s",
                textFormatter.getTranslatedString(R.string.rotate_right),
                textFormatter.getString(R.string.feed_rotate));

        rotateTextView.setText(text);
        // The text view acts as the rotate button, handled by onClick.
        rotateTextView.setOnClickListener(this);
        rotateTextView.setTextColor(Color.WHITE);

        Parcelable parcelable = getArguments().getParcelable("imageUriArg");
        // Shows the image unrotated; the rotation is applied only to the view until continue is
        // chosen.
        rotateImageView.setImageURI((Uri) parcelable);
    }

}
