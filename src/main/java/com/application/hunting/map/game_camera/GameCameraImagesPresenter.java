/*
 * Loads a game camera's images from the API one page at a time and keeps them grouped by date for
 * the attached view. loadImages flags any earlier listener as cancelled, builds a new listener
 * that either rebuilds the date map (page 0) or merges into it (later pages), then asks the
 * service for 20 images of the requested page. resume reloads from page 0, and onStop unregisters
 * the event bus and cancels the pending listener.
 */
package com.application.hunting.map.game_camera;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.common.mvp.LcaPresenterBase;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.gamecamera.images.GameCameraImagesView;
import app.hunting.payload.gamecamera.DailyImages;
import app.hunting.payload.gamecamera.ImageInfo;
import app.mvp.BasePresenter;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;

public class GameCameraImagesPresenter extends LcaPresenterBase<GameCameraImagesView> implements BasePresenter<GameCameraImagesView> {
	/**
	 * Keyed by the date of each DailyImages entry; created on the first page-0 success and
	 * cleared, not replaced, on later page-0 loads.
	 */
	public HashMap<Long, List<ImageInfo>> imagesByDate;
	public ApiRequests.EmptyListener<List<DailyImages>> imagesRequest;
	public Long gameCameraId;

	public GameCameraImagesPresenter(Long gameCameraId) {
		this.gameCameraId = gameCameraId;
	}

	@Override
	public void pause() {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {
        unregisterEventBus();
		cancelPendingRequest();
	}

	@Override
	public void resume() {
		loadImages(0);
	}


	public final void cancelPendingRequest() {
		if (imagesRequest != null) {
			imagesRequest.cancelled = true;
		}
	}


	public final void loadImages(final Integer pageNumber) {
		cancelPendingRequest();
		imagesRequest = new ApiRequests.EmptyListener<List<DailyImages>>() {
			@Override
			public void onSuccess(List<DailyImages> items) {
				if (pageNumber == 0) {
					if (imagesByDate != null) {
						imagesByDate.clear();
					} else {
						imagesByDate = new HashMap<>();
					}
					for (DailyImages images : items) {
						imagesByDate.put(images.date, images.images);
					}
				} else {
					for (DailyImages images : items) {
						// On later pages a day already present gets the new images appended, so a
						// day split across two pages stays one entry; nothing is appended if
						// either list is null.
						if (imagesByDate.containsKey((images.date))) {
							if (imagesByDate.get(images.date) != null && images.images != null) {
								imagesByDate.get(images.date).addAll(images.images);
							}
						} else {
							imagesByDate.put(images.date, images.images);
						}
					}
				}
				if (isViewAttached()) {
					hideLoadingIfAttached();
					view.setImages(imagesByDate);
				}
			}

			@Override
			public void onError(EHAPIError newError) {
				// Flags the listener as cancelled before passing the error to the presenter's own
				// onError.
				cancelPendingRequest();

				GameCameraImagesPresenter.this.onError(newError);
			}
		};

		onSuccess();
		ApiRequests apiRequests = EasyhuntApp.apiRequests;
		long cameraId = gameCameraId;
		long page = pageNumber.intValue();
		Callback callback = apiRequests.createCallback(imagesRequest);
		// The page size is fixed at 20, and the callback wraps the listener built above.
		apiRequests.service.fetchImagesForGameCamera(cameraId, page, 20, callback);
    }

	@Override
    public void detachView() {
		hideLoadingIfAttached();
        view = null;
	}
}
