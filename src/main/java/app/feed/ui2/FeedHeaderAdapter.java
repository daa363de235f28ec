/*
 * Binds the header row of each feed section, showing the author's avatar, a styled title that
 * names the author and the audience, and the elapsed time. The title string is built piece by
 * piece while entryLengths records the length of the author, the first target (team, all-followers
 * label or group) and an optional second target after " & ". Those lengths then place the bold and
 * orange spans. When a feed group appears in the title, its range becomes clickable through an
 * EntryNameSpan that hands the entry to the presenter. Game camera entries have no author name or
 * separator and show a fixed camera drawable instead of a loaded avatar.
 */
package app.feed.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHFeedGroup;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.network.model.feed.FeedEntry;
import com.squareup.picasso.Picasso;

import app.di.AppComponent;
import app.feed.ui.FeedView;
import app.image.util.EmptyDrawableTarget;
import app.image.util.LanguageUtils;
import app.time.ElapsedTimeFormatter;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

public class FeedHeaderAdapter extends DataBinder<FeedHeaderAdapter.HeaderViewHolder> {

    public FeedAdapter adapter;

    public FeedView presenter;

    /**
     * Preferred language, read once in the constructor. Group names are localized with it on every
     * bind.
     */
    public String languageCode;

    /**
     * Translated once in the constructor and reused for every all-followers title.
     */
    public final String allFollowersLabel;

    @javax.inject.Inject
    public Context context;

    @javax.inject.Inject
    public TranslationManager helper;

    public FeedHeaderAdapter(FeedAdapter adapter, FeedView presenter) {
        super(adapter);
        AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
        context = appComponent.contextProvider.get();
        helper = appComponent.translationManagerProvider.get();
        this.adapter = adapter;
        this.presenter = presenter;
        languageCode = LanguageUtils.getPreferredLanguage();
        allFollowersLabel = helper.getTranslatedString(R.string.feed_all_followers);
    }

    @Override
    public HeaderViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entry_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(HeaderViewHolder holder, int position) {
        FeedEntry entry = adapter.getEntry(position);

        if (entry != null) {
            holder.entry = entry;

            // The base typeface is normal, and bold comes only from the spans set below.
            holder.nameText.setTypeface(null, Typeface.NORMAL);

            // Range of the group name inside the title, or null when no group is shown. This range
            // becomes the clickable part.
            androidx.core.util.Pair<Integer, Integer> lastEntryNameBound;

            // Index 0 holds the author length, 1 the first target and 2 the second target. A slot
            // that is never set stays 0, and the span code reads 0 as absent.
            int[] entryLengths = new int[3];

            String name;
            if (entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA) {
                name = "";
            } else {
                name = entry.creator.fullName();
            }
            entryLengths[0] = name.length();

            // Team titles read author > team, then & group when a group is set, then : report or
            // gallery name. For example, author "Ann Lee", team "North" and group "Elk" give "Ann
            // Lee > North & Elk", with lengths 7, 5 and 3.
            if (entry.teamName != null) { // team feed
                if (entry.getEntryType() != FeedEntry.EntryType.GAME_CAMERA) {
                    name = name + " > ";
                }
                String teamName = entry.teamName;
                name = name + teamName;
                entryLengths[1] = entry.teamName.length();

                if (entry.groupName != null) { // EHFeedGroup feed with team feed
                    teamName = EHFeedGroup.getNameWithLanguage(entry.groupName, entry.groupLanguage, languageCode);
                    name = name + " & " + teamName;
                    entryLengths[2] = teamName.length();
                    // The range is taken right after the group is appended, so in the example it
                    // is (18, 21) and stays correct when a report or gallery suffix follows.
                    lastEntryNameBound = rangeOf(name, teamName);
                } else {
                    lastEntryNameBound = null;
                }
                // Calendar events never get the suffix. When both names are set, the hunt report
                // name is used rather than the gallery name.
                if (entry.getEntryType() != FeedEntry.EntryType.CALENDAR_EVENT) {
                    if (entry.huntReportName != null) {
                        name = name + " : " + entry.huntReportName;
                    } else if (entry.galleryName != null) {
                        name = name + " : " + entry.galleryName;
                    }
                }
            } else { // EHFeedGroup feed without team feed
                // Without a team, the group or the all-followers label follows the author
                // directly.
                String separator = entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA ? "" : " > ";
                if (entry.groupName != null) {
                    String groupName = EHFeedGroup.getNameWithLanguage(entry.groupName, entry.groupLanguage, languageCode);
                    // The title becomes author > all-followers label & group, with the label as
                    // the first target and the group as the second.
                    if (entry.availableForFollowers) {
                        name = name + separator + allFollowersLabel + " & " + groupName;
                        entryLengths[1] = allFollowersLabel.length();
                        entryLengths[2] = groupName.length();
                    } else {
                        name = name + separator + groupName;
                        entryLengths[1] = groupName.length();
                    }
                    lastEntryNameBound = rangeOf(name, groupName);
                } else {
                    lastEntryNameBound = null;
                    if (entry.availableForFollowers) { // all followers feed
                        name = name + separator + allFollowersLabel;
                        entryLengths[1] = allFollowersLabel.length();
                    }
                }
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // With no target at all, only the author name is bold. For a game camera entry that
            // length is 0, so the span is empty.
            if (entryLengths[1] == 0) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, entryLengths[0], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // 3 is the length of the " > " separator, which game camera entries don't have
                int startIndex = entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA ? entryLengths[0] :
                                 entryLengths[0] + 3;
                // In the example the start is 7 + 3 = 10 and the end is 10 + 5 = 15, so "North" is
                // orange and everything up to it is bold.
                int endIndex = entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA ? entryLengths[0] + entryLengths[1] :
                               entryLengths[0] + 3 + entryLengths[1];
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
                        startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second target starts 3 characters past endIndex, just after " & ". In the
                // example, 15 + 3 = 18 up to 18 + 3 = 21 colors "Elk".
                if (entryLengths[2] != 0) {
                    // A second target makes the whole title bold and colors the
                    // entryLengths[2] characters after " & ".
                    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)),
                            endIndex + 3, endIndex + 3 + entryLengths[2], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if(lastEntryNameBound != null) {
                builder.setSpan(new EntryNameSpan(this, entry), lastEntryNameBound.first, lastEntryNameBound.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.nameText.setText(builder);
            // LinkMovementMethod is what lets taps inside the text reach the EntryNameSpan.
            holder.nameText.setMovementMethod(LinkMovementMethod.getInstance());

            holder.timeText.setText(ElapsedTimeFormatter.getInstance().formatElapsed(entry.created));

            // Cancels any avatar load still pending from an earlier bind of this recycled holder
            // before the placeholder is shown.
            if (holder.profileTarget != null) {
                Picasso.get().cancelRequest(holder.profileTarget);
                holder.profileTarget = null;
            }
            holder.profileImage.setImageDrawable(adapter.avatarDrawable);
            // INVISIBLE rather than GONE keeps the frame's space in the layout for game camera
            // entries.
            holder.profileFrame.setVisibility(entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA ? View.INVISIBLE : View.VISIBLE);
            if (entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA) {
                Drawable resource = context.getResources().getDrawable(R.drawable.game_camera);
                holder.profileImage.setImageDrawable(resource);
            } else if (entry.creator.hasProfileImage()) {
                // This avatar size comes from the feed adapter, while the comment adapters read
                // their own dimension.
                int width = adapter.profileImageSize;
                com.squareup.picasso.RequestCreator request = Picasso.get().load(entry.creator.getProfileImageUrl());
                request.resize(width, width);
                request.centerCrop();
                // An anonymous target that only shows the circular bitmap and stores nothing in a
                // cache. Keeping it in profileTarget lets the next bind cancel it.
                holder.profileTarget = new EmptyDrawableTarget() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            androidx.core.graphics.drawable.RoundedBitmapDrawable drawable = AppUtils.createCircularDrawable(bitmap);
                            holder.profileImage.setImageDrawable(drawable);
                        }
                    };
                request.into(holder.profileTarget);
            }
        }
    }

    /**
     * Returns the start and end of diffPart, taken as the tail of name. This holds because each
     * call here comes right after diffPart is appended. For "Ann Lee > North & Elk" and "Elk" it
     * gives (18, 21).
     */
    public final androidx.core.util.Pair<Integer, Integer> rangeOf(String name, String diffPart) {
        return new androidx.core.util.Pair<>(name.length() - diffPart.length(), name.length());
    }

    @Override
    public int getItemCount() {
        // One header per section.
        return adapter.getSectionCount();
    }

    public class HeaderViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder implements View.OnClickListener {
        public FeedEntry entry;
        public ImageView profileImage;
        public TextView nameText;
        public TextView timeText;
        public ViewGroup rootLayout;
        public ImageView profileFrame;
        /**
         * The last avatar target started for this holder, or null. bindViewHolder cancels it
         * before each new load.
         */
        public EmptyDrawableTarget profileTarget;

        public HeaderViewHolder(View view) {
            super(view);
            rootLayout = (ViewGroup) view.findViewById(R.id.feed_entry_header_root_layout);
            profileImage = (ImageView) view.findViewById(R.id.feedEntryHeaderProfilePicture);
            nameText = (TextView) view.findViewById(R.id.feedEntryHeaderNameTextView);
            timeText = (TextView) view.findViewById(R.id.feedEntryHeaderTimeTextView);
            profileFrame = view.findViewById(R.id.profilePictureFrame);
            rootLayout.setClipToOutline(true);
            // Only the avatar gets a click listener here, because the title handles its own taps
            // through spans.
            profileImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.feedEntryHeaderProfilePicture:
                    presenter.refreshEntry(entry.id);
                    break;
            }
        }
    }


}
