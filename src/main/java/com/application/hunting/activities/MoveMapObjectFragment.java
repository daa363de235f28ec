/*
 * Runs a full-screen map dialog for picking a position and sends the result back to where the move
 * began. The opener calls initArguments before showing it; only the optional done label is read
 * from the arguments bundle. The map arrives asynchronously, so done takes the camera centre once
 * the map is ready and initialPosition before that. Done, toolbar navigation and cancel all end in
 * finishWithPosition. It either hands the position to an open HuntingReportItemCreateFragment
 * under dialogTag or rebuilds dialogClass, then closes. The lifecycle overrides forward each step
 * to mapView.
 */
package com.application.hunting.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.application.hunting.R;
import com.application.hunting.team.reports.HuntingReportItemCreateFragment;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.listeners.MoveMapObjectMenuItemListener;

/**
 * Full-screen map with a fixed pin in the middle: the map is dragged under the pin and "done"
 * takes the position under it. The dialog the move started from (dialogClass, shown under
 * dialogTag) gets the position back; cancelling gives it a null position.
 */
public class MoveMapObjectFragment extends DialogFragment {

    /**
     * The class name as text, for use as a fragment tag.
     */
    public static final String TAG = MoveMapObjectFragment.class.getName();

    /**
     * A dialog that is closed while its object is moved and shown again afterwards with the
     * arguments it handed out (setupData).
     */
    public interface PositionCallback {
        /**
         * setupData comes back exactly as it was given to initArguments. position is null when the
         * move was cancelled.
         */
        void onPositionSet(Object setupData, LatLng position);
    }

    /**
     * Created by reflection in finishWithPosition. It therefore needs a public no-argument
     * constructor and must be both a DialogFragment and a PositionCallback.
     */
    public Class dialogClass;
    public Object setupData;
    public LatLng initialPosition;
    /**
     * Used twice: to find an open report form, and as the tag for a rebuilt dialog.
     */
    public String dialogTag;
    public Object mapObject;

    public MapView mapView;
    /**
     * Null until getMapAsync delivers the map.
     */
    public MapboxMap mapboxMap;

    /**
     * Never returns null. It creates an empty bundle on first use, so the getString below yields
     * null instead of throwing.
     */
    public final Bundle ensureArguments() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    /**
     * Plain field assignments, not kept in the arguments bundle. Call this before the dialog is
     * shown so onCreateView sees initialPosition.
     */
    public void initArguments(Class dialogClass, Object setupData, LatLng initialPosition, String dialogTag) {
        this.dialogClass = dialogClass;
        this.setupData = setupData;
        this.initialPosition = initialPosition;
        this.dialogTag = dialogTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title plus the full-screen style makes the map fill the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_move_map_object, container, false);

        Toolbar toolbar = view.findViewById(R.id.move_object_toolbar);
        toolbar.inflateMenu(R.menu.menu_move_map_object);
        // Optional label; when it is absent, the menu's own title is kept.
        String doneText = ensureArguments().getString("ACTION_DONE_TEXT_ARG");
        if (doneText != null) {
            toolbar.getMenu().findItem(R.id.action_done).setTitle(doneText);
        }
        toolbar.setOnMenuItemClickListener(new MoveMapObjectMenuItemListener(this));
        // The navigation button counts as a cancel and returns a null position.
        toolbar.setNavigationOnClickListener(v -> finishWithPosition(null));

        mapView = view.findViewById(R.id.move_object_map_view);
        // Must receive the saved state before any of the other forwarded lifecycle calls.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(map -> {
            mapboxMap = map;
            map.setStyle(getString(R.string.mapbox_eh_style_url));
            if (initialPosition != null) {
                // Zoom 15 around the start point. With no initialPosition, the camera stays where
                // the style puts it.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, 15));
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // If done is tapped before the map loads, the start position is returned unchanged,
            // and it may be null.
            finishWithPosition(mapboxMap != null ? mapboxMap.getCameraPosition().target : initialPosition);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void finishWithPosition(LatLng position) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Without a tag no open form is looked up, so dialogClass is the only way back.
        Fragment target = dialogTag != null ? fm.findFragmentByTag(dialogTag) : null;
        if (target instanceof HuntingReportItemCreateFragment) {
            // The report item form stays open under this dialog and dismisses it itself.
            ((HuntingReportItemCreateFragment) target).onLocationPicked(position);
            return;
        }
        // With neither an open report form nor a dialogClass, the position is dropped and the
        // dialog just closes.
        if (dialogClass != null) {
            try {
                // Any failure here, including a wrong cast, is rethrown unchecked. onPositionSet
                // runs before show, so the new dialog holds its data before its views are made.
                DialogFragment dialog = (DialogFragment) dialogClass.newInstance();
                ((PositionCallback) dialog).onPositionSet(setupData, position);
                dialog.show(fm, dialogTag);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Allowing state loss lets the close go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with back, gives the same null result as the navigation button.
        finishWithPosition(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Teardown forwards to mapView before calling super, the reverse of setup, which calls
        // super first.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that mapView.onCreate receives on recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Tied to the view, not the fragment, because onCreateView builds a new MapView each time.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
