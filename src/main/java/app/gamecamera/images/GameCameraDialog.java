/*
 * Shows one game camera's images in a dialog as a grid grouped by date, with full-size viewing and
 * paging. onCreateDialog wires everything up: a presenter for the camera id taken from the
 * arguments, an adapter, a span lookup and a pagination listener. The presenter hands results back
 * through setImages, which rebuilds the adapter's rows. Tapping an image opens a separate
 * full-size fragment and hides this dialog. bigImageShown records that state, is saved with the
 * instance state, and lets onResume hide the dialog again after recreation. Closing the big image
 * pops that fragment and shows the dialog again.
 */
package app.gamecamera.images;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.R;
import com.application.hunting.map.game_camera.GameCameraImagesPresenter;
import com.application.hunting.ui.BigImageFragment;

import app.dialogs.BaseStandFragment;
import app.dialogs.DismissListener;
import app.syledor.EndlessScrollListener;
import app.gamecamera.images.adapter.ImageListAdapter;
import app.hunting.payload.gamecamera.ImageInfo;
import app.image.util.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCameraDialog extends BaseStandFragment implements GameCameraImagesView {

    /**
     * Tag of the fragment that shows a big image from this gallery
     */
    public static final String fragmentTag = BigImageFragment.TAG + ":GameCameraDialog";

    /**
     * Argument keys: newInstance writes them and onCreateDialog reads them back.
     */
    private static final String GAME_CAMERA_ID_ARG = "GAME_CAMERA_ID_ARG";

    private static final String GAME_CAMERA_NAME_ARG = "GAME_CAMERA_NAME_ARG";

    /**
     * The key in the saved state bundle that tells if the big image is shown
     */
    private static final String IS_BIG_IMAGE_SHOWN_KEY = "IS_BIG_IMAGE_SHOWN_KEY";

    public GameCameraImagesPresenter presenter;

    /**
     * True while the full-size image covers the dialog. The image click handler sets it, it is
     * saved and restored across recreation, and showDialogAfterBigImage clears it.
     */
    public boolean bigImageShown = false;

    public EndlessScrollListener scrollListener;

    public RecyclerView imageList;

    public ImageListAdapter adapter;

    public DismissListener dismissListener;

    /**
     * A null id is rejected before putLong would have to unbox it.
     */
    public static GameCameraDialog newInstance(Long gameCameraId, String gameCameraName) {
        if (gameCameraId == null) {
            throw new IllegalArgumentException("Argument 'feedGroupId' cannot be null");
        }
        GameCameraDialog dialog = new GameCameraDialog();
        Bundle args = dialog.ensureArguments();
        args.putLong(GAME_CAMERA_ID_ARG, gameCameraId);
        args.putString(GAME_CAMERA_NAME_ARG, gameCameraName);

        return dialog;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is restored early so onResume can hide the dialog again if the big image was
        // showing.
        if (savedInstanceState != null) {
            bigImageShown = savedInstanceState.getBoolean(IS_BIG_IMAGE_SHOWN_KEY, false);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.dialog_game_camera_images, null);

        imageList = view.findViewById(R.id.image_list_recycler_view);

        Dialog d = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(ensureArguments().getString(GameCameraDialog.GAME_CAMERA_NAME_ARG))
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        // The view is attached before the presenter observes the lifecycle and starts loading from
        // cursor 0, so results have somewhere to go.
        presenter = new GameCameraImagesPresenter(ensureArguments().getLong(GAME_CAMERA_ID_ARG));
        Lifecycle lifecycle = getLifecycle();
        presenter.view = this;
        lifecycle.addObserver(presenter);
        presenter.loadImages(0);

        // The adapter starts with no rows; images arrive later through setImages.
        Map<Long, List<ImageInfo>> emptyMap = new HashMap<>();
        adapter = new ImageListAdapter(emptyMap, new GameCameraClickListener(this));
        adapter.setHasStableIds(true);

        // The column count comes from resources and is shared with the span lookup, which lets
        // date headers take a full row.
        int spanCount = getContext().getResources().getInteger(R.integer.game_camera_images_number_of_columns);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
        manager.setSpanSizeLookup(new ImageSpanSizeLookup(this, spanCount));
        imageList.setLayoutManager(manager);
        imageList.setAdapter(adapter);
        // The grid manager set just above is passed on as a LinearLayoutManager, which it extends.
        // 20 is passed as the page size, and the starting offset is 0 because the map is empty.
        scrollListener = new ImagePaginationListener(this, (GridLayoutManager) imageList.getLayoutManager(), 20, emptyMap.size());
        imageList.addOnScrollListener(scrollListener);

        return d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the big image is showing, the found fragment's close callback is pointed at this
        // instance and the dialog stays hidden under it.
        if (bigImageShown) {
            BigImageFragment fragment = (BigImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                fragment.closeListener = () -> showDialogAfterBigImage();
            }
            getDialog().hide();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_BIG_IMAGE_SHOWN_KEY, bigImageShown);
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showErrorCode(int errorCode) {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setImages(Map<Long, List<ImageInfo>> images) {
        if (adapter != null) {
            // firstPageOffset becomes the number of date groups, not the number of images. The
            // rows are then rebuilt from scratch and the whole list is refreshed. Calls that
            // arrive before the adapter exists are ignored.
            scrollListener.firstPageOffset = images.size();
            adapter.imagesByDate = images;
            adapter.buildItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the close callback that the image click installs.
     */
    public void onBigImageClosed() {
        showDialogAfterBigImage();
    }

    /**
     * Shows this dialog again after the big image is closed
     */
    public final void showDialogAfterBigImage() {
        // The big image fragment is removed by its tag before the dialog reappears. getDialog is
        // checked because it can be null.
        ShareUtils.popBackStackNamed(getActivity(), fragmentTag);
        if (getDialog() != null) {
            getDialog().show();
        }
        bigImageShown = false;
    }
}
