/*
 * Drives paging of the image list. When the scroll listener asks for more, it requests the next
 * page using the oldest loaded image as the cursor; after an idle period it reloads from the
 * start.
 */
package app.gamecamera.images;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.map.game_camera.GameCameraImagesPresenter;

import app.syledor.EndlessScrollListener;
import app.hunting.payload.gamecamera.ImageInfo;

import java.util.Collections;
import java.util.List;

public class ImagePaginationListener extends EndlessScrollListener {

    public final GameCameraDialog dialog;

    public ImagePaginationListener(GameCameraDialog dialog, LinearLayoutManager linearLayoutManager, Integer pageSize, Integer firstPageOffset) {
        super(linearLayoutManager, pageSize, firstPageOffset);
        this.dialog = dialog;
    }

    @Override
    public void onLoadMore(RecyclerView rv) {
        // Reads the presenter's map, not the adapter's. With dates {200, 100} and the list for 100
        // ending in image id 42, the oldest date is 100 and loadImages(42) is called. An empty map
        // or an empty list requests nothing.
        GameCameraImagesPresenter presenter = dialog.presenter;
        if (presenter.imagesByDate.size() != 0) {
            Long minDate = Collections.min(presenter.imagesByDate.keySet());
            List<ImageInfo> imagesForMinDate = presenter.imagesByDate.get(minDate);
            if (imagesForMinDate != null && imagesForMinDate.size() > 0) {
                int oldestImageId = imagesForMinDate.get(imagesForMinDate.size() - 1).id.intValue();
                presenter.loadImages(oldestImageId);
            }
        }
    }

    @Override
    public void onLoadMoreAfterIdle(RecyclerView rv) {
        // 0 is the same cursor the dialog uses for the first load.
        dialog.presenter.loadImages(0);
    }
}
