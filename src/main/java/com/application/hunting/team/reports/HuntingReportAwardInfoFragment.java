/*
 * Shows the details of one stored hunting report entry, such as game, hunter, dog, position,
 * tines, weight, time, comment and photo, in a fragment. The entry id comes in the fragment
 * arguments, and the entry and its animal are loaded from the local database once the view exists.
 * Views are bound when the view is created and released when it is destroyed, so field access is
 * only valid in between. When the page becomes visible to the user it shows the toolbar and a
 * toast with the animal's name.
 */
package com.application.hunting.team.reports;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.squareup.picasso.Picasso;

import app.dao.DaoAccess;
import app.di.AppComponent;
import app.hunting.map.BaseFragment;

/**
 * Each field below is filled from the same-named id in the award info layout when the view is
 * bound.
 */
public class HuntingReportAwardInfoFragment extends BaseFragment {

    public static final String TAG = HuntingReportAwardInfoFragment.class.getName();

    @BindView(R.id.game_value)
    public TextView game;

    @BindView(R.id.game_type_value)
    public TextView gameType;

    @BindView(R.id.direction_value)
    public TextView direction;

    @BindView(R.id.number_value)
    public TextView number;

    @BindView(R.id.hunter_value)
    public TextView hunter;

    @BindView(R.id.dog_value)
    public TextView dog;

    @BindView(R.id.location_value)
    public TextView location;

    @BindView(R.id.stand_value)
    public TextView stand;

    @BindView(R.id.stand_title)
    public TextView standTitle;

    @BindView(R.id.number_of_tines_value)
    public TextView numberOfTines;

    @BindView(R.id.weight_value)
    public TextView weight;

    @BindView(R.id.time_value)
    public TextView time;

    @BindView(R.id.comment_value)
    public TextView comment;

    @BindView(R.id.image_view_value)
    public ImageView image;

    /**
     * Set in onViewCreated and read again in setUserVisibleHint.
     */
    public EHHuntingReportItem huntingReportItem;

    public HuntingReportHelper reportHelper;

    public Unbinder unbinder;

    /**
     * Takes the shared report helper and fails at once with a NullPointerException if the
     * application component is not available yet.
     */
    public HuntingReportAwardInfoFragment() {
        reportHelper = HuntingReportHelper.getInstance();
        AppComponent component = (AppComponent) EasyhuntApp.getComponent();
        if (component == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hunting_report_award_info, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so no view is kept after the layout is gone; binding
        // happens again in onViewCreated.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every setText below writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        Bundle receivedArguments = ensureArguments();
        // The id must be passed under this key; if it is missing, Bundle.getLong returns 0.
        long huntingReportItemId = receivedArguments.getLong("REPORT_ITEM_ID_ARG");
        huntingReportItem = DaoAccess.getHuntingReportItemById(huntingReportItemId);

        // The animal is found by the entry's code and supplies the game name.
        EHAnimal animal = DaoAccess.getAnimalByCode(huntingReportItem.getAnimalCode());

        game.setText(animal.getName());
        gameType.setText(reportHelper.getReportItemLabel(huntingReportItem.getItemType()));

        // Fields that are null keep the layout's default text rather than showing an empty or
        // "null" value.
        if (huntingReportItem.getDirection() != null) {
            // The direction value is mapped to a string resource by the helper, then translated
            // for display.
            direction.setText(textFormatter.getTranslatedString(reportHelper.getDirectionResource(huntingReportItem.getDirection())));
        }

        if (huntingReportItem.getNum() != null) {
            number.setText(huntingReportItem.getNum().toString());
        }

        if (huntingReportItem.getPerson() != null) {
            hunter.setText(huntingReportItem.getPerson());
        }

        if (huntingReportItem.getDog() != null) {
            dog.setText(huntingReportItem.getDog());
        }

        // Position shows only when both coordinates exist, as latitude then longitude, for example
        // lat 59.3 and lon 18.1 give "59.3 18.1".
        if (huntingReportItem.getLon() != null && huntingReportItem.getLat() != null) {
            location.setText(String.format("%s %s",
                    huntingReportItem.getLat(),
                    huntingReportItem.getLon()));
        }

        if (huntingReportItem.getStand() != null) {
            stand.setText(huntingReportItem.getStand());
        }

        // A tine count of 0 is treated like a missing one and is not shown.
        if (huntingReportItem.getNumTines() != null && huntingReportItem.getNumTines() != 0) {
            numberOfTines.setText(huntingReportItem.getNumTines().toString());
        }

        if (huntingReportItem.getWeight() != null) {
            weight.setText(huntingReportItem.getWeight());
        }

        if (huntingReportItem.getTime() != null) {
            time.setText(huntingReportItem.getTime());
        }

        if (huntingReportItem.getComment() != null) {
            comment.setText(huntingReportItem.getComment());
        }

        String imageURL = huntingReportItem.getImageURL();

        // The photo loads asynchronously into the image view only for a non-empty address, with no
        // callback for success or failure.
        if (!TextUtils.isEmpty(imageURL)) {
            Picasso.get()
                    .load(imageURL)
                    .into(image, null);
        }
    }

    /**
     * Runs when the paging container changes visibility, and relies on huntingReportItem having
     * been loaded in onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            setToolbarVisible(true);
            EHAnimal animal = DaoAccess.getAnimalByCode(huntingReportItem.getAnimalCode());
            showToast(animal.getName());
        }
    }
}
