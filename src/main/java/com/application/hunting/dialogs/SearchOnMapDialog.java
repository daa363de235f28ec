/*
 * Shows a dialog listing map objects the user can search: grounds built from borders and game
 * areas, stands whose color is not hidden, other users, dogs and labels. Other users appear only
 * while the map is tracking and the user is premium. onCreateDialog builds and sorts the full list
 * once, and filterObjects then copies the matching items into the adapter. The search text and the
 * chosen object type are kept in AppPreferences: both listeners write them, and filterObjects,
 * syncObjectTypeRadio and updateSearchView read them back. A non-empty text wins over the type, so
 * typing clears the radio check and picking a type empties the text.
 */
package com.application.hunting.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.arch.core.util.Function;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.R;
import com.application.hunting.dao.EHBorder;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHGameArea;
import com.application.hunting.dao.EHLabel;
import com.application.hunting.dao.EHLabelPosition;
import com.application.hunting.dao.EHStand;
import com.application.hunting.dao.EHStandPosition;
import com.application.hunting.dao.EHUser;
import com.application.hunting.map.ColorEnum;
import com.application.hunting.map.MapObjectType;
import com.application.hunting.utils.ui.DialogUtils;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.core.AppPreferences;
import app.adapters.MapObjectAdapter;
import app.util.CommonUtils;
import app.dao.DaoAccess;
import app.dialogs.BaseStandFragment;
import app.dialogs.SearchOnMapListener;
import app.dialogs.SearchResultComparator;
import app.map2.MapHolder;
import app.map2.HuntingMapView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchOnMapDialog extends BaseStandFragment {

    public static final String TAG = SearchOnMapDialog.class.getName();

    @BindView(R.id.map_objects_search_view)
    public SearchView mapObjectsSearchView;
    @BindView(R.id.object_types_radio_group)
    public RadioGroup objectTypesRadioGroup;
    @BindView(R.id.grounds_radio_button)
    public RadioButton groundsRadioButton;
    @BindView(R.id.stands_radio_button)
    public RadioButton standsRadioButton;
    @BindView(R.id.users_radio_button)
    public RadioButton usersRadioButton;
    @BindView(R.id.dogs_radio_button)
    public RadioButton dogsRadioButton;
    @BindView(R.id.labels_radio_button)
    public RadioButton labelsRadioButton;

    @BindView(R.id.found_objects_recycler_view)
    public RecyclerView foundObjectsRecyclerView;
    public MapObjectAdapter adapter;
    /**
     * Holds every object in sorted order; filterObjects hands the adapter a filtered copy, so this
     * list itself is never narrowed.
     */
    public List<MapObjectAdapter.MapObjectItem> mapObjects;
    public Unbinder unbinder;

    /**
     * Set in onAttach only when the host is a MapHolder; onCreateDialog reads its tracking state
     * to decide whether other users are listed.
     */
    public HuntingMapView mapCallbacks = null;

    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit( String query ) {
            // Returning false leaves submission to the SearchView's default handling; filtering
            // already follows every keystroke below.
            return false;
        }

        @Override
        public boolean onQueryTextChange( String newText ) {
            AppPreferences.prefs.edit().putString( "searchOnMapTextPref", newText ).apply();
            // With a non-empty text stored, this clears the type radio so the screen shows that
            // the text filter is now in charge.
            syncObjectTypeRadio();
            filterObjects();
            return true;
        }
    };

    public final RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged( RadioGroup group, int checkedId ) {
            // Reads the group's current checked ID rather than checkedId; when nothing is checked,
            // objectType stays null and null is stored, which turns the type filter off.
            MapObjectType objectType = null;
            switch( objectTypesRadioGroup.getCheckedRadioButtonId() ) {
                case R.id.grounds_radio_button:
                    objectType = MapObjectType.GROUND;
                    break;
                case R.id.stands_radio_button:
                    objectType = MapObjectType.STAND;
                    break;
                case R.id.users_radio_button:
                    objectType = MapObjectType.USER;
                    break;
                case R.id.dogs_radio_button:
                    objectType = MapObjectType.DOG;
                    break;
                case R.id.labels_radio_button:
                    objectType = MapObjectType.LABEL;
                    break;
            }
            AppPreferences.prefs.edit().putString( "searchOnMapObjectTypePref", objectType != null ? objectType.name() : null ).apply();
            // Choosing a type empties the stored text because filterObjects lets any non-empty
            // text override the type. Example: text "ab" followed by a click on stands leaves text
            // "" and type STAND, so only stands are listed.
            AppPreferences.prefs.edit().putString( "searchOnMapTextPref", "" ).apply();
            // updateSearchView shows the emptied text without firing queryTextListener, so the
            // type just chosen is not cleared again.
            updateSearchView();
            filterObjects();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ( context instanceof MapHolder ) {
            mapCallbacks = ((MapHolder)context).getMapView();
        }
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        View layout = getActivity().getLayoutInflater().inflate( R.layout.dialog_search_on_map, null );
        view = layout;

        // Binding fills the view fields from the inflated layout; it must run before
        // updateSearchView and syncObjectTypeRadio touch them, and onDestroy releases it.
        unbinder = ButterKnife.bind( this, view );
        updateSearchView();

        // Both run before the adapter exists, so the views show the stored text and type while no
        // list has been filtered yet.
        syncObjectTypeRadio();

        // prepare the RecyclerView
        adapter = new MapObjectAdapter( null, new SearchOnMapListener( this ) );
        adapter.showDelimiters = true;

        foundObjectsRecyclerView.setLayoutManager( new LinearLayoutManager( getActivity() ) );
        foundObjectsRecyclerView.setAdapter( adapter );

        RadioGroup radioGroup = objectTypesRadioGroup;
        // Tapping any radio button moves focus away from the search field.
        View.OnClickListener clickListener = view -> mapObjectsSearchView.clearFocus();
        for( int i = 0, count = radioGroup.getChildCount(); i < count; i++ ) {
            View child = radioGroup.getChildAt( i );
            if ( child instanceof RadioButton ) {
                child.setOnClickListener( clickListener );
            }
        }
        // Focus starts on the radio group rather than on the search field.
        objectTypesRadioGroup.requestFocus();

        // Items are added grouped by kind, but the final order is set by the sort below.
        mapObjects = new ArrayList<>();

        for ( EHBorder border: DaoAccess.getBorders() ) {
            mapObjects.add( new MapObjectAdapter.MapObjectItem( MapObjectType.GROUND, border.getName(), border ));
        }
        for ( EHGameArea gameArea : DaoAccess.getGameAreas() ) {
            mapObjects.add( new MapObjectAdapter.MapObjectItem( MapObjectType.GROUND, gameArea.getName(), gameArea ));
        }

        List<ColorEnum> hiddenColors = AppPreferences.getHiddenStandsColors();
        for ( EHStand stand: DaoAccess.getStands() ) {
            ColorEnum standColor = ColorEnum.fromColorName( stand.getColor() );
            // A null list of hidden colors means no stand is hidden.
            if ( hiddenColors == null || !hiddenColors.contains( standColor ) ) {
                String standName = stand.getNum();
                // Stands are titled by number, with the name in parentheses when present: number
                // "12" and name "North" give "12 (North)".
                if ( !TextUtils.isEmpty( stand.getName() ) ) {
                    standName = CommonUtils.newBuilder( standName ).append( String.format( " (%s)", stand.getName() ) ).toString();
                }
                EHStandPosition standPosition = stand.getPosition();
                // Stands and labels get a LatLng converted from their stored position; ground
                // items are built without one.
                LatLng standPosition2 = AppUtils.mercatorToLatLng( standPosition.getLatitude() , standPosition.getLongitude() );
                mapObjects.add( new MapObjectAdapter.MapObjectItem( MapObjectType.STAND, standName, standPosition2, stand ));
            }
        }

        if ( mapCallbacks.isTracking() && AppPreferences.isUserPremium() ) {
            // The current user is left out by username, so only other users are listed.
            for ( EHUser user: DaoAccess.getUsersExcluding( AppPreferences.getUsername() ) ) {
                mapObjects.add( MapObjectAdapter.MapObjectItem.fromUser( user ) );
            }
        }

        for ( EHDog dog: DaoAccess.getDogs() ) {
            mapObjects.add( MapObjectAdapter.MapObjectItem.fromDog( dog ) );
        }

        for ( EHLabel label: DaoAccess.getLabels() ) {
            EHLabelPosition position = label.getPosition();
            LatLng labelPosition = AppUtils.mercatorToLatLng( position.getLatitude() , position.getLongitude() );
            // Label titles have dashes replaced by spaces, and matchesQuery searches that form of
            // the text.
            mapObjects.add(new MapObjectAdapter.MapObjectItem( MapObjectType.LABEL, AppUtils.replaceDashesWithSpaces( label.getContent() ), labelPosition, label ) );
        }

        // The list is sorted only here; filterObjects keeps this order because it walks mapObjects
        // in sequence.
        Collections.sort( mapObjects, new SearchResultComparator( this ) );
        // First fill of the adapter, using whatever text or type was stored by an earlier search.
        filterObjects();

        AlertDialog d = new AlertDialog.Builder( getActivity() )
            .setView( layout )
            .setCancelable( true )
            .setNegativeButton( dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                // Cancel needs no action of its own because AlertDialog closes itself after a
                // button click.
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                }
            } )
            .create();

        // The two dimension resources give equal left and right margins and equal top and bottom
        // margins around the dialog window.
        int horizontalOffset = getResources().getDimensionPixelOffset( R.dimen.search_on_map_dialog_horizontal_margin );
        int verticalOffset = getResources().getDimensionPixelOffset( R.dimen.search_on_map_dialog_vertical_margin );
        DialogUtils.setMargins( d, horizontalOffset, verticalOffset, horizontalOffset, verticalOffset );

        return d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; no listener may touch the views after this.
        unbinder.unbind();
    }

    /**
     * Detaching the listener first keeps setQuery from calling onQueryTextChange, which would
     * store the text again and refilter; the false argument shows the text without submitting it.
     */
    public final void updateSearchView() {
        mapObjectsSearchView.setOnQueryTextListener( null );
        String text = AppPreferences.getSearchOnMapText();
        mapObjectsSearchView.setQuery( text, false );
        mapObjectsSearchView.setOnQueryTextListener( queryTextListener );
    }


    /**
     * The checked listener is detached while the radio is set, because checkedChangeListener would
     * empty the stored text. Any non-empty text clears the check; otherwise the stored type is
     * checked, or none when no type is stored.
     */
    public final void syncObjectTypeRadio() {

        String text = AppPreferences.getSearchOnMapText();
        MapObjectType objectType = AppPreferences.getSearchOnMapObjectType();

        objectTypesRadioGroup.setOnCheckedChangeListener( null );
        if ( !TextUtils.isEmpty( text ) || objectType == null ) {
            objectTypesRadioGroup.clearCheck();
        } else {
            switch ( objectType ) {
                case DOG:
                    dogsRadioButton.setChecked( true );
                    break;
                case GROUND:
                    groundsRadioButton.setChecked( true );
                    break;
                case LABEL:
                    labelsRadioButton.setChecked( true );
                    break;
                case STAND:
                    standsRadioButton.setChecked( true );
                    break;
                case USER:
                    usersRadioButton.setChecked( true );
                    break;
            }
        }

        objectTypesRadioGroup.setOnCheckedChangeListener( checkedChangeListener );
    }

    /**
     * Builds the visible list from the stored text and type. A non-empty text keeps items whose
     * title contains it, ignoring case and type; otherwise a stored type keeps only items of that
     * type; with neither, every item is shown. The adapter check skips calls made before
     * onCreateDialog creates it.
     */
    public final void filterObjects() {
        if ( adapter != null ) {
            List<MapObjectAdapter.MapObjectItem> filteredObjects = new ArrayList<>();

            String text = AppPreferences.getSearchOnMapText();
            MapObjectType objectType = AppPreferences.getSearchOnMapObjectType();

            Function<MapObjectAdapter.MapObjectItem, Boolean> filter = null;
            if ( !TextUtils.isEmpty( text ) ) {
                // The query is lowercased once here, and matchesQuery lowercases each title, so
                // "AB" matches a title "Stand ab".
                final String text2 = text.toLowerCase();
                filter = ( item ) -> matchesQuery( text2, item );
            } else if ( objectType != null ) {
                final MapObjectType type2 = objectType;
                filter = ( item ) -> matchesType( type2, item );
            }

            for ( MapObjectAdapter.MapObjectItem mapObject: mapObjects ) {
                if ( filter == null || filter.apply( mapObject ) ) {
                    filteredObjects.add( mapObject );
                }
            }

            adapter.items = filteredObjects;
            adapter.notifyDataSetChanged();
        }
    }

    public static Boolean matchesQuery( String query, MapObjectAdapter.MapObjectItem mapObject ) {
        // Items without a title never match a query.
        return mapObject.title != null && mapObject.title.toLowerCase().contains( query );
    }

    public static Boolean matchesType( MapObjectType type, MapObjectAdapter.MapObjectItem mapObject ) {
        return mapObject.type == type;
    }

}
