/*
 * Drives the RecyclerView of a hunting report editor with three tabs: award rows (one per shooting
 * observation plus an add button), a hunter and dog checklist, and five weather rows. switchTab
 * rebuilds the row lists awardRows and users2, and tags each value with a view type: 0 header, 1
 * award item, 2 dog, 3 user, 4 add button. getItemViewType reads the tag back, onCreateViewHolder
 * inflates a matching holder, and onBindViewHolder casts the stored value. The holders' click
 * handlers change the shared report object directly and then call switchTab, which rebuilds the
 * rows and refreshes the list. Calls to the presenter's view are made only while it is attached.
 */
package com.application.hunting.team.reports.adapters;

import android.graphics.Bitmap;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHHuntingReport;
import com.application.hunting.dao.EHHuntingReportDog;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHHuntingReportMember;
import com.application.hunting.dao.EHUser;
import com.application.hunting.team.reports.HuntingReportEditingPresenter;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper;
import com.application.hunting.team.reports.ReportInfoTabMenuHelper.ReportInfoTabBarEnum;
import com.application.hunting.team.reports.helpers.HuntingReportHelper;
import com.squareup.picasso.Picasso;

import app.dao.DaoAccess;
import app.hunting.report.holder.AwardItemViewHolder;
import app.hunting.report.holder.ReportEditTextWatcher;
import app.hunting.report.holder.ValuePosition;
import app.hunting.report.view.ReportEditView;
import app.image.util.EmptyDrawableTarget;
import app.mvp.MvpPresenterBase;
import app.translation.ui.TranslationManager;

import java.util.ArrayList;
import java.util.List;

public class HuntingReportEditingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selectable hunters: the report's members that have no id come first, as name-only users,
     * then every user from DaoAccess.
     */
    public List<EHUser> users;
    /**
     * Flattened USERS-tab rows in display order: users header, one row per user, dogs header, one
     * row per dog.
     */
    public List<ValuePosition> users2;
    public List<EHDog> dogs;
    /**
     * AWARDS-tab rows: one type-1 entry per shooting observation, then a single type-4 add button.
     */
    public List<ValuePosition> awardRows;
    /**
     * Tab whose rows are shown; switchTab is the way to change it, because the row lists must be
     * rebuilt to match.
     */
    public ReportInfoTabMenuHelper.ReportInfoTabBarEnum currentTab = ReportInfoTabMenuHelper.ReportInfoTabBarEnum.AWARDS;
    public EHHuntingReport report = null;
    public TranslationManager appStrings = TranslationManager.getInstance();
    public HuntingReportHelper reportHelper = HuntingReportHelper.getInstance();
    /**
     * Drives the dogs header checkbox; switchTab recomputes it along with allUsersSelected each
     * time the USERS tab is rebuilt.
     */
    public Boolean allDogsSelected;
    public HuntingReportEditingPresenter presenter = null;
    public Boolean allUsersSelected;
    public boolean editMode;

    /**
     * Builds the hunter list before calling switchTab, because building the USERS rows reads
     * users. With the default AWARDS tab, the constructor fills only awardRows.
     */
    public HuntingReportEditingAdapter(EHHuntingReport report, HuntingReportEditingPresenter presenter) {
        EasyhuntApp.getAppComponent().inject(this);
        this.presenter = presenter;
        this.report = report;

        this.users = new ArrayList<>();
        // Members stored without an id become users that carry only a full name, so they can still
        // be listed and matched by name when bound.
        for (EHHuntingReportMember member : this.report.getMembersWithoutId()) {
            EHUser user = new EHUser();
            user.setFullName(member.getFullName());
            this.users.add(user);
        }

        this.users.addAll(DaoAccess.getUsers());

        // Fills the rows for the initial tab and notifies the list, so the first layout has data.
        switchTab(currentTab);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        // Counts must equal the row lists that switchTab builds, since getItemViewType indexes
        // them by position.
        int count = 0;
        switch (currentTab) {
            case AWARDS:

                // The extra 1 is the add-animal button row after the observations; for example, 3
                // observations give 4 rows.
                count = 1;
                if (report.getShootingObservations() != null) {
                    count += report.getShootingObservations().size();
                }

                break;
            case USERS:
                // The 2 covers the users and dogs header rows; for example, 4 users and 2 dogs
                // give 8 rows, matching users2.
                count = dogs.size() + users.size() + 2;
                break;
            case WEATHER:
                // One row per weather field. onBindViewHolder maps position to
                // WeatherRowEnum.values()[position], so positions run 0 to 4.
                count = 5;
                break;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // WEATHER rows keep -1, since onCreateViewHolder picks their layout by tab and not by
        // type.
        int result = -1;
        if (currentTab == ReportInfoTabBarEnum.AWARDS) {
            if (this.awardRows != null) {
                result = this.awardRows.get(position).position;
            }
        } else if (currentTab == ReportInfoTabBarEnum.USERS) {
            if (this.users2 != null) {
                result = this.users2.get(position).position;
            }
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (currentTab == ReportInfoTabBarEnum.AWARDS) {
            // The holder's view type, set from the row tag, chooses the cast; type 1 is an
            // observation and type 4 is the add button.
            switch (holder.getItemViewType()) {
                case 1:
                    EHHuntingReportItem item = (EHHuntingReportItem) awardRows.get(position).value;
                    AwardItemViewHolder awardItemViewHolder = (AwardItemViewHolder) holder;
                    report.getId();

                    // The listener gives the holder the item, the presenter and the report it
                    // edits.
                    awardItemViewHolder.bind(item, Boolean.TRUE, new AwardItemViewHolder.AwardItemListener() {
                        @Override
                        public EHHuntingReportItem getReportItem() {
                            return item;
                        }

                        @Override
                        public MvpPresenterBase getPresenter() {
                            return presenter;
                        }

                        @Override
                        public EHHuntingReport getReport() {
                            return report;
                        }

                        public void OnRemoveItem(EHHuntingReportItem e) {


                        }

                        public void OnSelectItem(EHHuntingReportItem e) {


                        }
                    });

                    break;

                case 4:
                    String title = (String) awardRows.get(position).value;
                    ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                    buttonViewHolder.button.setText(title);
                    break;
            }
        } else if (currentTab == ReportInfoTabBarEnum.USERS) {
            switch (holder.getItemViewType()) {
                // Type 0 holds a pair of title and select-all label.
                case 0:
                    Pair<String, String> titleValue = (Pair<String, String>) users2.get(position).value;
                    // Only the users header sits at position 0; the dogs header is at users.size()
                    // + 1, so every other header is the dogs one.
                    SelectAllHeaderType type = (position == 0) ? SelectAllHeaderType.SELECT_ALL_USERS : SelectAllHeaderType.SELECT_ALL_DOGS;
                    ((SelectAllViewHolder) holder).bind(type, titleValue.first, titleValue.second);
                    break;

                case 2:
                    EHDog dog = (EHDog) users2.get(position).value;
                    ((UserCheckViewHolder) holder).bind(dog, (dog.getId() !=null ? this.report.isContainDog(dog.getId()) : this.report.isContainDog(dog.getName())));
                    break;

                case 3:
                    EHUser user = (EHUser) users2.get(position).value;
                    ((UserCheckViewHolder) holder).bind(user, (user.getId() !=null ? this.report.isContainMember(user.getId()) : this.report.isContainMember(user.getFullName())));
                    break;
            }
        } else if (currentTab == ReportInfoTabBarEnum.WEATHER) {
            // The title and value for the row come from the helper, keyed by position.
            Pair<String, String> pair = reportHelper.getReportRow(position, report);
            HuntingReportHelper.WeatherRowEnum row = HuntingReportHelper.WeatherRowEnum.values()[position];
            ((WeatherViewHolder) holder).bind(row, pair.first, pair.second, new WeatherViewHolder.WeatherClickListener() {
                @Override
                public void onValueClicked(HuntingReportHelper.WeatherRowEnum row, String weatherValue) {
                    // The outer presenter field is copied into a local; showWeatherRow is called
                    // only while a view is attached.
                    MvpPresenterBase presenter = HuntingReportEditingAdapter.this.presenter;
                    if (presenter.isViewAttached()) {
                        ((ReportEditView) presenter.view).showWeatherRow(row);
                    }
                }

                @Override
                public void onValueChanged(HuntingReportHelper.WeatherRowEnum row, String weatherValue) {
                    // Typed numeric values go straight into the report through setWeatherValue.
                    setWeatherValue(weatherValue, row);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        View view = null;

        // AWARDS types 1 and 4 and all WEATHER rows are created here. Any other type on an AWARDS
        // or USERS tab falls through to the users/dogs switch below.
        if (currentTab == ReportInfoTabBarEnum.AWARDS) {
            if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hunting_award_item, parent, false);
                result = new AwardItemViewHolder(view);
            }
            else if (viewType == 4) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_centered_button, parent, false);
                result = new ButtonViewHolder(view);

            }
        } else if (currentTab == ReportInfoTabBarEnum.WEATHER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_weather, parent, false);
            result = new WeatherViewHolder(view);
        } else if (currentTab != ReportInfoTabBarEnum.USERS) {
            return null;
        }

        // Rows not handled above belong to the users/dogs list
        if (result == null) {
            // Type 0 gets the header with its select-all checkbox. The default branch covers user
            // rows (3) and dog rows (2), which share one layout.
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_user_settings, parent, false);
                    result = new SelectAllViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_check_box, parent, false);
                    result = new UserCheckViewHolder(view);
                    break;
            }
        }

        return result;
    }

    /**
     * Rebuilds the row list for the chosen tab and then notifies a full data change. A null tab
     * does nothing: the current tab and rows stay as they are.
     */
    public void switchTab(ReportInfoTabBarEnum tab) {
        if (tab != null) {
            currentTab = tab;
            if (currentTab == ReportInfoTabBarEnum.AWARDS) {
                awardRows = new ArrayList<>();
                // Each observation becomes a type-1 row; the translated add-animal label is
                // appended last as the type-4 button row.
                for(EHHuntingReportItem item : report.getShootingObservations()) {
                    awardRows.add(new ValuePosition(item, 1));
                }

                awardRows.add(new ValuePosition(appStrings.getTranslatedString(R.string.add_animal), 4));
            } else if (currentTab == ReportInfoTabBarEnum.USERS) {
                users2 = new ArrayList<>();

                // The header pair is (section title, select-all label) and is read as first and
                // second in SelectAllViewHolder.bind.
                Pair<String, String> titleValue = new Pair<>(appStrings.getTranslatedString(R.string.map_text_search_by_users), appStrings.getTranslatedString(R.string.add_all_users));
                users2.add(new ValuePosition(titleValue, 0));

                for(EHUser u : users) {
                    users2.add(new ValuePosition(u, 3));
                }

                Pair<String, String> titleValue2 = new Pair<>(appStrings.getTranslatedString(R.string.map_text_search_by_dogs), appStrings.getTranslatedString(R.string.add_all_dogs));
                users2.add(new ValuePosition(titleValue2, 0));

                for(EHDog d : dogs) {
                    users2.add(new ValuePosition(d, 2));
                }

                // The count is compared, not the members: with 3 dogs and 3 dogs in the report
                // this is true, and with no dogs it is always false.
                allDogsSelected = report.getDogs().size() >= dogs.size() && dogs.size() != 0;
                allUsersSelected = report.getHunters().size() >= users.size() && users.size() != 0;
            }

            // Called after every change, including those from row clicks, so headers and
            // checkboxes are redrawn from the new report state.
            this.notifyDataSetChanged();
        }
    }

    public void setWeatherValue(String value, HuntingReportHelper.WeatherRowEnum row) {
        // A null value leaves the report unchanged.
        if (value != null) {
            switch (row) {
                case WEATHER_TYPE:
                    report.setWeather(value);
                    break;
                case WEATHER_WIND_SPEED:
                    // Empty text stores 0 and "12" stores 12. Long.parseLong throws on text that
                    // is not a whole number, so these rows rely on the number input type set in
                    // WeatherViewHolder.bind.
                    report.setWindSpeed(value.length() != 0 ? Long.parseLong(value) : 0);
                    break;
                case WEATHER_TEMPERATURE:
                    report.setTemperature(value.length() != 0 ? Long.parseLong(value) : 0);
                    break;
                case WEATHER_AIR_PRESSURE:
                    report.setAirPressure(value.length() != 0 ? Long.parseLong(value) : 0);
                    break;
                case WEATHER_WIND_DIRECTION:
                    report.setWindDirection(value);
                    break;
            }
        }
    }

    /**
     * The id is just the position, so a row's id changes when rows are inserted before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the add-animal row; both the row and its button handle taps the same way.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.item_button);
            itemView.setOnClickListener(this);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            MvpPresenterBase presenter = HuntingReportEditingAdapter.this.presenter;
            // Opens the report item screen for this report with a null item, which the add row
            // uses to start a new observation.
            Long reportids = report.getId();

            if (presenter.isViewAttached()) {
                ((ReportEditView) presenter.view).openReportItemById(reportids, null);
            }
        }
    }

    /**
     * Static, so it reaches the adapter only through the listener passed to bind. The text rows
     * open a picker on tap, and the numeric rows are edited in place.
     */
    public static class WeatherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public WeatherClickListener listener;
        public HuntingReportHelper.WeatherRowEnum weatherRow;

        public TextView titleText;
        public TextView valueText;
        private ReportEditTextWatcher textWatcher;

        /**
         * onValueClicked serves the picker rows, and onValueChanged serves the typed numeric rows.
         */
        public interface WeatherClickListener {
            void onValueClicked(HuntingReportHelper.WeatherRowEnum row, String weatherValue);

            void onValueChanged(HuntingReportHelper.WeatherRowEnum row, String weatherValue);
        }

        public WeatherViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.title_text_view);
            valueText = (TextView) view.findViewById(R.id.value_text_view);

            // Only taps on the value view are handled; onClick checks that id.
            valueText.setOnClickListener(this);
        }

        /**
         * Holders are recycled, so each call resets the row, input type and watcher for the new
         * position.
         */
        public void bind(HuntingReportHelper.WeatherRowEnum weatherRow, String title, String value, WeatherClickListener listener) {
            this.listener = listener;
            this.weatherRow = weatherRow;

            // The watcher is detached before setText, so putting the stored value into the view is
            // not seen as a user edit. It is only attached again below for numeric rows.
            if (textWatcher != null) {
                valueText.removeTextChangedListener(textWatcher);
            }

            titleText.setText(title);
            valueText.setText(value);

            // Weather type and wind direction have no keyboard (TYPE_NULL) and are picked on tap.
            // The other rows take digits and report changes through the watcher.
            if (weatherRow == HuntingReportHelper.WeatherRowEnum.WEATHER_TYPE || weatherRow == HuntingReportHelper.WeatherRowEnum.WEATHER_WIND_DIRECTION) {
                valueText.setInputType(InputType.TYPE_NULL);
            } else {
                valueText.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (textWatcher == null) {
                    // One watcher per holder is created lazily and reused across bindings, so
                    // detaching and attaching always use the same instance.
                    textWatcher = new ReportEditTextWatcher(this);
                }
                valueText.addTextChangedListener(textWatcher);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps reach the listener only for the picker rows, so a tap on a numeric row does
            // nothing here.
            if (v.getId() == valueText.getId()) {
                if (listener != null) {
                    if (this.weatherRow == HuntingReportHelper.WeatherRowEnum.WEATHER_TYPE
                            || this.weatherRow == HuntingReportHelper.WeatherRowEnum.WEATHER_WIND_DIRECTION) {
                        listener.onValueClicked(this.weatherRow, valueText.getText().toString());
                    }
                }
            }
        }
    }

    /**
     * Checkbox row shared by users and dogs. Ticking it adds an entry to the report and unticking
     * removes the matching one.
     */
    public class UserCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Object boundItem;
        public CheckBox checkBox;
        public TextView nameText;
        public ImageView imageView;
        public ViewGroup checkBoxRoot;
        /**
         * A target kept per holder, so the next bind can cancel a pending load before a recycled
         * row shows another image.
         */
        private final EmptyDrawableTarget imageTarget = new EmptyDrawableTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);
            }
        };

        public UserCheckViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.user_check_box);
            imageView = (ImageView) itemView.findViewById(R.id.user_image_view);
            nameText = (TextView) itemView.findViewById(R.id.user_text_view);
            checkBoxRoot = (ViewGroup) itemView.findViewById(R.id.user_check_box_root_layout);
            checkBoxRoot.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        /**
         * boundItem is kept so onClick knows whether to edit hunters or dogs.
         */
        public void bind(Object item, Boolean checked) {
            String imageUrl = null;
            String title = null;
            boundItem = item;
            if (item instanceof EHUser) {
                EHUser user = (EHUser) item;
                imageUrl = user.getThumbnailUrl();
                title = user.getFullName();
            } else if (item instanceof EHDog) {
                EHDog dog = (EHDog) item;
                imageUrl = dog.getThumbnailUrl();
                title = dog.getName();
            }

            nameText.setText(title);
            checkBox.setChecked(checked);

            // The earlier request for this holder is cancelled before a new one starts.
            Picasso.get().cancelRequest(imageTarget);
            if (imageUrl != null && imageUrl.length() != 0) {
                Picasso.get()
                        .load(imageUrl)
                        .into(imageTarget);
            } else {
                // With no thumbnail URL, dogs get the dog drawable and users the avatar drawable.
                if (item instanceof EHDog) {
                    imageView.setImageResource(R.drawable.dog);
                }
                else {
                    imageView.setImageResource(R.drawable.avatar_icon);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the checkbox has already toggled it, so only taps on the row layout toggle
            // it by hand; this keeps a toggle from being undone.
            if (v.getId() != checkBox.getId()) {
                checkBox.setChecked(!checkBox.isChecked());
            }
            if (this.boundItem instanceof EHUser) {
                EHUser user = (EHUser) this.boundItem;
                if (checkBox.isChecked()) {
                    EHHuntingReportMember userEnt = new EHHuntingReportMember();
                    userEnt.setId(user.getId());
                    userEnt.setFullName(user.getFullName());
                    // The new member copies the user's id, which is null for name-only users, and
                    // full name.
                    report.getHunters().add(userEnt);
                } else {
                    // Removal uses the same id-or-name rule that bind uses to decide whether the
                    // row is checked.
                    if (user.getId() !=null) {
                        report.removeMemberById(user.getId());
                    }
                    else {
                        report.removeMemberByName(user.getFullName());
                    }
                }
            } else if (this.boundItem instanceof EHDog) {
                EHDog dog = (EHDog) this.boundItem;
                if (checkBox.isChecked()) {
                    EHHuntingReportDog dogEnt = new EHHuntingReportDog();
                    dogEnt.setId(dog.getId());
                    dogEnt.setName(dog.getName());
                    report.getDogs().add(dogEnt);
                } else {
                    if (dog.getId() !=null) {
                        report.removeDogById(dog.getId());
                    }
                    else {
                        report.removeDogByName(dog.getName());
                    }
                }
            }

            // Rebuilding the rows recomputes allUsersSelected and allDogsSelected, so the header
            // checkboxes follow single changes.
            switchTab(currentTab);
        }
    }

    /**
     * Section header for hunters or dogs, with a select-all checkbox; bind sets which one it is.
     */
    public class SelectAllViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SelectAllHeaderType selectAllType;
        public TextView titleText;
        public Button addButton;
        public ViewGroup headerLayout;
        public ViewGroup selectAllLayout;
        public CheckBox allCheckBox;
        public TextView allText;

        public SelectAllViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.title_text_view);
            addButton = (Button) itemView.findViewById(R.id.add_button);
            headerLayout = (ViewGroup) itemView.findViewById(R.id.header_layout);
            selectAllLayout = (ViewGroup) itemView.findViewById(R.id.select_all_layout);
            allCheckBox = (CheckBox) itemView.findViewById(R.id.all_check_box);
            allText = (TextView) itemView.findViewById(R.id.all_text_view);

            headerLayout.setOnClickListener(this);
            addButton.setOnClickListener(this);
            selectAllLayout.setOnClickListener(this);
            allCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Header or add-button taps call setSaveEnabled with true for the users header and
            // false for the dogs header.
            if (v.getId() == headerLayout.getId() || v.getId() == addButton.getId()) {
                MvpPresenterBase presenter = HuntingReportEditingAdapter.this.presenter;
                Boolean showUsers = this.selectAllType == SelectAllHeaderType.SELECT_ALL_USERS;
                if (presenter.isViewAttached()) {
                    ((ReportEditView) presenter.view).setSaveEnabled(showUsers);
                }
            } else if (v.getId() == selectAllLayout.getId() || v.getId() == allCheckBox.getId()) {
                // Same toggle rule as the user rows: only taps on the layout flip the checkbox by
                // hand.
                if (v.getId() != allCheckBox.getId()) {
                    allCheckBox.setChecked(!allCheckBox.isChecked());
                }

                if (this.selectAllType == SelectAllHeaderType.SELECT_ALL_USERS) {
                    // The list is cleared first, so ticking rebuilds it from scratch with no
                    // duplicates, and unticking leaves it empty.
                    report.getHunters().clear();
                    if (allCheckBox.isChecked()) {
                        for (EHUser u : users) {
                            EHHuntingReportMember h = new EHHuntingReportMember();
                            // Each new entry gets this report's id as well as the user's id and
                            // name.
                            h.setReportId(report.getId());
                            h.setId(u.getId());
                            h.setFullName(u.getFullName());
                            report.getHunters().add(h);
                        }
                    }
                } else {
                    report.getDogs().clear();
                    if (allCheckBox.isChecked()) {
                        for (EHDog u : dogs) {
                            EHHuntingReportDog h = new EHHuntingReportDog();
                            h.setReportId(report.getId());
                            h.setId(u.getId());
                            h.setName(u.getName());
                            report.getDogs().add(h);
                        }
                    }
                }

                // Rebuilds the rows, so every user or dog checkbox is redrawn to match the new
                // list.
                switchTab(currentTab);
            }
        }

        public void bind(SelectAllHeaderType selectAllType, String title, String allTitle) {
            this.selectAllType = selectAllType;
            titleText.setText(title);
            allText.setText(allTitle);
            // The checkbox shows the flag that switchTab computed for this section.
            allCheckBox.setChecked((selectAllType == SelectAllHeaderType.SELECT_ALL_USERS) ? allUsersSelected : allDogsSelected);
        }
    }

    /**
     * Tells the two header rows apart; the type is set from position in onBindViewHolder.
     */
    public enum SelectAllHeaderType {
        SELECT_ALL_USERS,
        SELECT_ALL_DOGS
    }
}
