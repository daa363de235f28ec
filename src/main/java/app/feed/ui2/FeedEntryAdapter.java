/*
 * Binds feed entries to rows of a multi-view-type recycler list, drawing entry data from a
 * FeedAdapter and sending user actions to a FeedView presenter. bindViewHolder fills a
 * FeedEntryViewHolder: image area with optional camera-image paging, styled footer text, calendar
 * event card with attendance badges, a show-more toggle, like colour and a likers line. The holder
 * acts as the click listener for its own buttons and opens a popup menu handled by
 * FeedEntryMenuListener. Touch gestures go through GestureDetector listeners on the footer text
 * and the image. The holder's current entry and imageIndex are the state that clicks and rebinding
 * share.
 */
package app.feed.ui2;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.feed.FeedTimeTag;
import app.feed.ui.FeedView;
import app.feed2.FeedMember;
import app.translation.ui.TranslationManager;
import app.utils.AppUtils;
import app.util.CommonUtils;

import androidx.core.text.util.LinkifyCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarEvent;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.network.model.feed.FeedEntry;
import com.application.hunting.utils.EHDateUtils;
import com.squareup.picasso.Picasso;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

/**
 * One binder serves all entry rows; its item count and entries come from the FeedAdapter, so the
 * two must describe the same sections.
 */
public class FeedEntryAdapter extends DataBinder {
    public FeedAdapter feedAdapter;
    /**
     * Every user action from a row, menu or gesture ends as a call on this presenter.
     */
    public FeedView presenter;
    /**
     * Used to translate inflated views, popup menus and the strings built during binding.
     */
    public TranslationManager strings = TranslationManager.getInstance();

    /**
     * Rejects a null presenter at construction, because each click path dereferences it later
     * without checking.
     */
    public FeedEntryAdapter(FeedAdapter feedAdapter, FeedView presenter) {
        super(feedAdapter);
        if (presenter == null) {
            throw new IllegalArgumentException("Argument 'presenter' cannot be null");
        } else {
            this.feedAdapter = feedAdapter;
            this.presenter = presenter;
        }
    }

    /**
     * Each section of the FeedAdapter is one entry row, so the row count equals the section count.
     */
    public int getItemCount() {
        return this.feedAdapter.getSectionCount();
    }

    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = CommonUtils.inflateLayout(viewGroup, R.layout.feed_entry, viewGroup, false);
        // The layout's texts are translated once here, before the holder looks up its views, so
        // every bind starts from translated labels.
        strings.translateViewTree(view);
        return new FeedEntryViewHolder(view);
    }

    /**
     * The index passed in is a section index, which is resolved to an entry through
     * feedAdapter.getEntry.
     */
    public void bindViewHolder(UltimateRecyclerviewViewHolder quickViewHolder, int sectionIndex) {
        String likers;
        FeedEntryViewHolder feedEntryViewHolder = (FeedEntryViewHolder) quickViewHolder;
        FeedEntry feedEntry = feedAdapter.getEntry(sectionIndex);
        // When no entry exists for the section, nothing is bound.
        if (feedEntry != null) {
            feedEntryViewHolder.entry = feedEntry;
            // Image area has three cases: a camera entry with at least one image (paged), an entry
            // with its own image file, or no image (area gone). Each branch sets the arrows,
            // counter and image listeners, so a reused holder does not keep the previous entry's
            // setup.
            if (feedEntryViewHolder.entry.getEntryType() == FeedEntry.EntryType.GAME_CAMERA && feedEntryViewHolder.entry.cameraImages.size() != 0) {
                feedEntryViewHolder.imageLayout.setVisibility(View.VISIBLE);
                // Camera images get no click or gesture handling; only the arrows act on them.
                feedEntryViewHolder.feedImage.setOnClickListener(null);
                feedEntryViewHolder.feedImage.setOnTouchListener(null);
                // The arrows and counter appear only for two or more images. With a single image
                // they are hidden.
                if (feedEntryViewHolder.entry.cameraImages.size() > 1) {
                    feedEntryViewHolder.leftImageButton.setVisibility(View.VISIBLE);
                    feedEntryViewHolder.rightImageButton.setVisibility(View.VISIBLE);
                    feedEntryViewHolder.imageCountText.setVisibility(View.VISIBLE);
                } else {
                    feedEntryViewHolder.leftImageButton.setVisibility(View.INVISIBLE);
                    feedEntryViewHolder.rightImageButton.setVisibility(View.INVISIBLE);
                    feedEntryViewHolder.imageCountText.setVisibility(View.INVISIBLE);
                }
                // Paging restarts at the first image on every bind, so after a rebind the counter
                // reads 1/n again.
                feedEntryViewHolder.imageIndex = 0;
                feedEntryViewHolder.bindCameraImage();
            } else if (feedEntryViewHolder.entry.imageFilename != null) {
                feedEntryViewHolder.imageLayout.setVisibility(View.VISIBLE);
                // Only the thumbnail is loaded here, with a placeholder shown until it arrives.
                Picasso.get().load(feedEntryViewHolder.entry.getThumbImagePath()).placeholder(R.drawable.image_loading_placeholder).into(feedEntryViewHolder.feedImage, null);
                // With a hunt report the image opens that report on click; without one a double
                // tap is detected instead, so a single image carries only one of the two handlers.
                if (feedEntryViewHolder.entry.huntReportId != null) {
                    feedEntryViewHolder.feedImage.setOnClickListener(feedEntryViewHolder);
                    feedEntryViewHolder.feedImage.setOnTouchListener(null);
                } else {
                    feedEntryViewHolder.feedImage.setOnClickListener(null);
                    // A new detector is built on each bind; the lambda captures it, and
                    // DoubleTapListener reads the holder's current entry when the double tap
                    // fires.
                    final GestureDetector gestureDetector = new GestureDetector(feedEntryViewHolder.itemView.getContext(), feedEntryViewHolder.new DoubleTapListener());
                    feedEntryViewHolder.feedImage.setOnTouchListener((view, motionEvent) -> {
                        return gestureDetector.onTouchEvent(motionEvent);
                    });
                }
                feedEntryViewHolder.leftImageButton.setVisibility(View.INVISIBLE);
                feedEntryViewHolder.rightImageButton.setVisibility(View.INVISIBLE);
                feedEntryViewHolder.imageCountText.setVisibility(View.INVISIBLE);
            } else {
                // GONE removes the image area from the layout, so entries without images take no
                // space for it.
                feedEntryViewHolder.imageLayout.setVisibility(View.GONE);
                feedEntryViewHolder.leftImageButton.setVisibility(View.INVISIBLE);
                feedEntryViewHolder.rightImageButton.setVisibility(View.INVISIBLE);
                feedEntryViewHolder.imageCountText.setVisibility(View.INVISIBLE);
            }
            // The footer is hidden only when there is no description and no hunt report; any hunt
            // report keeps it visible even with empty text.
            if (TextUtils.isEmpty(feedEntryViewHolder.entry.description) && feedEntryViewHolder.entry.huntReportId == null) {
                feedEntryViewHolder.footerDescription.setVisibility(View.GONE);
            } else {
                feedEntryViewHolder.footerDescription.setVisibility(View.VISIBLE);
                // Hunt report case: the report name is appended after the description, separated
                // by a newline, and only the name is coloured orange and underlined.
                if (feedEntryViewHolder.entry.huntReportId != null && !TextUtils.isEmpty(feedEntryViewHolder.entry.huntReportName)) {
                    String description = !TextUtils.isEmpty(feedEntryViewHolder.entry.description) ?
                            feedEntryViewHolder.entry.description + "\n" : "";
                    description = description + feedEntryViewHolder.entry.huntReportName;
                    SpannableStringBuilder sb = new SpannableStringBuilder(description);
                    // The span covers only the trailing name. Example: description "Nice day",
                    // name "Hunt 1" gives "Nice day\nHunt 1", length 15, so start is 15 - 6 = 9
                    // and end is 15.
                    int start = description.length() - feedEntryViewHolder.entry.huntReportName.length();
                    int end = description.length();
                    sb.setSpan(new ForegroundColorSpan(AppUtils.getColor(R.color.orange)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feedEntryViewHolder.footerDescription.setText(sb);
                } else if (!TextUtils.isEmpty(feedEntryViewHolder.entry.header)) {
                    // Header case: the header is followed by a blank line, then the description if
                    // there is one.
                    String description = !TextUtils.isEmpty(feedEntryViewHolder.entry.header) ?
                            feedEntryViewHolder.entry.header + "\n\n" : "";
                    description = description + (!TextUtils.isEmpty(feedEntryViewHolder.entry.description) ? feedEntryViewHolder.entry.description : "");
                    SpannableStringBuilder sb = new SpannableStringBuilder(description);
                    // Bold and 1.2x size cover offsets 0 to the header length, so the blank line
                    // and the description keep the normal style.
                    int end = feedEntryViewHolder.entry.header.length();
                    sb.setSpan(new StyleSpan(Typeface.BOLD), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new RelativeSizeSpan(1.2f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    feedEntryViewHolder.footerDescription.setText(sb);
                } else {
                    // When the description is empty here, the footer text is cleared. This
                    // can happen when huntReportId is set but huntReportName is empty.
                    if (!TextUtils.isEmpty(feedEntryViewHolder.entry.description)) {
                        feedEntryViewHolder.footerDescription.setText(feedEntryViewHolder.entry.description);
                    } else {
                        feedEntryViewHolder.footerDescription.setText("");
                    }
                }
                // Link detection runs after setText in every branch, because it scans the text
                // already in the view.
                LinkifyCompat.addLinks(feedEntryViewHolder.footerDescription, 15);
            }
            EHCalendarEvent eventData = feedEntryViewHolder.entry.calendarEvent;
            boolean hasEventData = eventData != null;
            // The event card is shown only when the entry has a calendar event; its texts are
            // filled only in that case.
            feedEntryViewHolder.calendarEventView.setVisibility(hasEventData ? View.VISIBLE : View.GONE);
            if (hasEventData) {
                feedEntryViewHolder.eventTitleText.setText(eventData.getTitle());
                feedEntryViewHolder.eventDateText.setText(AppUtils.formatEventRange(eventData));
                feedEntryViewHolder.eventMiscText.setText(eventData.getMisc());
                feedEntryViewHolder.rsvpText.setText(EHDateUtils.e(eventData.getOsaDateAsLocal()));
                Boolean canAnswerField = eventData.getCanAnswer();
                // The attendance badges and the not-invited line are exclusive: one is shown and
                // the other gone. Only the visible one has its text filled on this bind.
                boolean visible = canAnswerField;
                if (visible) {
                    feedEntryViewHolder.attendingText.setText(feedEntryViewHolder.formatCountLabel(R.string.text_attending, eventData.getCountYes()));
                    feedEntryViewHolder.notAttendingText.setText(feedEntryViewHolder.formatCountLabel(R.string.text_not_attending, eventData.getCountNo()));
                    feedEntryViewHolder.dontKnowText.setText(feedEntryViewHolder.formatCountLabel(R.string.text_dont_know, eventData.getCountMayBe()));
                    feedEntryViewHolder.noAnswerText.setText(feedEntryViewHolder.formatCountLabel(R.string.text_no_answer, eventData.getCountNoAnswer()));
                } else {
                    // The not-invited line reads as the creator's username followed by the
                    // translated phrase.
                    String formattedText = String.format("%s %s", eventData.getCreatorUsername(), strings.getTranslatedString(R.string.text_you_are_not_invited));
                    feedEntryViewHolder.notInvitedText.setText(formattedText);
                }
                feedEntryViewHolder.notInvitedText.setVisibility(visible ? View.GONE : View.VISIBLE);
                feedEntryViewHolder.attendGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            // Show-more appears when there are more comments than are shown and the entry has not
            // been expanded. Example: 5 comments with shownCommentsCount 3 shows it; after a tap
            // sets showAllComments it stays hidden.
            boolean shouldShowMore = feedEntryViewHolder.entry.comments.size() > feedEntryViewHolder.entry.shownCommentsCount && !feedEntryViewHolder.entry.showAllComments;
            feedEntryViewHolder.showMoreText.setVisibility(shouldShowMore ? View.VISIBLE : View.GONE);
            ImageButton likeBtn = feedEntryViewHolder.likeButton;
            if (likeBtn != null) {
                // The icon is reset on each bind, and an SRC_ATOP colour filter tints it orange
                // when liked and gray otherwise.
                likeBtn.setImageResource(R.drawable.ic_thumb_up_black_24dp);
                if (feedEntry.isLiked) {
                    likeBtn.setColorFilter(feedEntryViewHolder.itemView.getResources().getColor(R.color.easyhunt_logo_orange), PorterDuff.Mode.SRC_ATOP);
                } else {
                    likeBtn.setColorFilter(feedEntryViewHolder.itemView.getResources().getColor(R.color.medium_dark_gray), PorterDuff.Mode.SRC_ATOP);
                }
            }
            List<FeedMember> likes = feedEntry.likes;
            // A null likes list counts as zero likes, which leaves the likers line empty.
            int likeCount = likes == null ? 0 : likes.size();
            if (likeCount <= 0) {
                likers = "";
            } else {
                likers = likes.get(0).fullName;
                // At most two names are spelled out. Example: four likers A, B, C, D give "A, B"
                // plus the translated "and", the number 2 and the translated "others"; two likers
                // give "A, B"; one gives "A".
                if (likeCount >= 2) {
                    likers = likers + ", " + likes.get(1).fullName;
                }
                if (likeCount > 2) {
                    likers = likers + " " + strings.getTranslatedString(R.string.feed_likers_and) + " " + (likeCount - 2) + " " + strings.getTranslatedString(R.string.feed_likers_others);
                }
            }
            feedEntryViewHolder.likersText.setText(likers);
        }
    }

    /**
     * Inner class, so it reaches the outer binder's presenter, feedAdapter and strings directly.
     * It handles clicks for its own views and holds the entry last bound to it.
     */
    public class FeedEntryViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
        public FeedEntry entry;
        /**
         * Position in entry.cameraImages of the picture on screen; bindViewHolder resets it and
         * the arrow clicks wrap it.
         */
        public int imageIndex;
        public RelativeLayout imageLayout;
        public ImageView feedImage;
        public TextView footerDescription;
        public ImageButton likeButton;
        public TextView likersText;
        public ImageButton deleteButton;
        public TextView showMoreText;

        public ImageButton leftImageButton;
        public ImageButton rightImageButton;
        public TextView imageCountText;

        public View calendarEventView;

        public TextView eventTitleText;
        public TextView eventDateText;
        public TextView eventMiscText;

        public TextView rsvpText;
        public TextView notInvitedText;
        public TextView attendingText;
        public TextView notAttendingText;
        public TextView dontKnowText;
        public TextView noAnswerText;
        public Group attendGroup;

        @SuppressLint("ClickableViewAccessibility")
        public FeedEntryViewHolder(View view) {
            super(view);
            this.imageLayout = view.findViewById(R.id.image_layout);
            this.feedImage = view.findViewById(R.id.feedEntryImage);
            this.footerDescription = view.findViewById(R.id.feedEntryFooterDescription);
            this.deleteButton = view.findViewById(R.id.feedEntryDeleteButton);
            this.likeButton = view.findViewById(R.id.feedEntryLikeButton);
            this.likersText = view.findViewById(R.id.feedEntryLikersText);
            this.showMoreText = view.findViewById(R.id.showMoreTextView);
            this.leftImageButton = view.findViewById(R.id.left_image_button);
            this.rightImageButton = view.findViewById(R.id.right_image_button);
            this.imageCountText = view.findViewById(R.id.current_image_text_view);

            this.calendarEventView = view.findViewById(R.id.feedEntryCalendarEvent);

            this.eventTitleText = view.findViewById(R.id.title_text_view);
            this.eventDateText = view.findViewById(R.id.date_text_view);
            this.eventMiscText = view.findViewById(R.id.misc_text_view);

            this.rsvpText = view.findViewById(R.id.rsvp_text_view);
            this.notInvitedText = view.findViewById(R.id.not_invited_text_view);
            this.attendingText = view.findViewById(R.id.attending_text_view);
            this.notAttendingText = view.findViewById(R.id.not_attending_text_view);
            this.dontKnowText = view.findViewById(R.id.dont_know_text_view);
            this.noAnswerText = view.findViewById(R.id.no_answer_text_view);
            this.attendGroup = view.findViewById(R.id.attend_group);

            // Badge styling is applied once per holder, since the colours depend on the badge and
            // not on the entry.
            styleBadge(this.attendingText, R.color.ocher);
            styleBadge(this.notAttendingText, R.color.red);
            styleBadge(this.dontKnowText, R.color.dark_medium_gray);
            styleBadge(this.noAnswerText, R.color.medium_gray);

            // All these views share this holder's onClick, which tells them apart by view id.
            this.deleteButton.setOnClickListener(this);
            this.likeButton.setOnClickListener(this);
            this.showMoreText.setOnClickListener(this);
            this.calendarEventView.setOnClickListener(this);
            this.leftImageButton.setOnClickListener(this);
            this.rightImageButton.setOnClickListener(this);
            this.likersText.setOnClickListener(this);

            // The footer text gets a gesture detector instead of a click listener so a confirmed
            // single tap can be told apart from a double tap.
            GestureDetector gestureDetector = new GestureDetector(view.getContext(), new SingleTapListener());
            // The touch listener returns the detector's result; when that is false, the text
            // view's own touch handling still runs.
            this.footerDescription.setOnTouchListener((view2, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));
        }

        /**
         * Requires entry to be a camera entry and imageIndex to be within 0 and size - 1; the
         * counter is 1-based, e.g. index 1 of 3 images shows "2/3".
         */
        public final void bindCameraImage() {
            Picasso.get().load(entry.cameraImages.get(imageIndex)).placeholder(R.drawable.image_loading_placeholder).into(feedImage, null);
            imageCountText.setText(String.format("%d/%d", imageIndex + 1, entry.cameraImages.size()));
        }

        /**
         * Each case reads the holder's current entry at click time, so it acts on whatever entry
         * was bound last.
         */
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.feedEntryCalendarEvent:
                    // Passes the event's id first and the entry's id second to
                    // presenter.moveEntry.
                    presenter.moveEntry(entry.calendarEvent.getId(), entry.id);
                    return;

                case R.id.feedEntryDeleteButton:

                    // The entry is captured now, so the menu listener keeps it even if the holder
                    // is rebound before an item is picked.
                    FeedEntry currentEntry = this.entry;
                    PopupMenu foodMenu = new PopupMenu(view.getContext(), view);
                    foodMenu.inflate(R.menu.menu_update_or_delete_feed_entry);
                    Menu menu = foodMenu.getMenu();

                    // Delete shows when the user can edit or presenter.isLiked holds, but never
                    // for entries with a camera name. Update shows only when editable and report
                    // only when not, so exactly one of those two appears.
                    boolean isDeleteVisible = (presenter.canEdit(currentEntry) || presenter.isLiked(currentEntry)) && TextUtils.isEmpty(currentEntry.cameraName);
                    menu.findItem(R.id.deleteFeedEntryItem).setVisible(isDeleteVisible);
                    menu.findItem(R.id.updateFeedEntryItem).setVisible(presenter.canEdit(currentEntry));
                    menu.findItem(R.id.goToGroupItem).setVisible(presenter.isGroupEntry(currentEntry));
                    menu.findItem(R.id.reportFeedEntryItem).setVisible(!presenter.canEdit(currentEntry));

                    // Menu items are translated after their visibility is set and before the menu
                    // is shown.
                    foodMenu.setOnMenuItemClickListener(new FeedEntryMenuListener(this, currentEntry));
                    strings.translatePopupMenu(foodMenu);
                    foodMenu.show();
                    return;
                case R.id.feedEntryImage:
                    // This click listener is set only when huntReportId is non-null, so the id
                    // passed here is not null.
                    presenter.selectSession(entry.huntReportId);
                    return;

                case R.id.feedEntryLikeButton:
                    // Liking is not handled here: the entry id is posted on the app event bus
                    // inside a FeedTimeTag, and the like colour changes on a later rebind.
                    EasyhuntApp.eventBus.post(new FeedTimeTag(entry.id));
                    break;

                case R.id.feedEntryLikersText: {
                    // Tapping the likers line calls presenter.removeFromFeed with the current
                    // entry.
                    presenter.removeFromFeed(this.entry);
                    break;
                }

                case R.id.left_image_button:
                    // Wraps backwards: with 3 images, index 0 becomes -1 and is reset to 2.
                    imageIndex--;
                    if (imageIndex == -1) {
                        imageIndex = entry.cameraImages.size() - 1;
                    }
                    bindCameraImage();
                    break;

                case R.id.right_image_button:
                    // Wraps forwards: with 3 images, index 2 becomes 3, equal to the size, and is
                    // reset to 0.
                    imageIndex++;
                    if (imageIndex == entry.cameraImages.size()) {
                        imageIndex = 0;
                    }
                    bindCameraImage();
                    break;

                case R.id.showMoreTextView:
                    // The flag is set on the shared entry object, then the FeedAdapter refreshes
                    // that entry so the rebind shows all comments and hides show-more.
                    this.entry.showAllComments = true;
                    feedAdapter.refreshEntry(this.entry.id);
                    break;

                default:
                    return;
            }
        }

        /**
         * Produces the translated label followed by the count in brackets, e.g. "Attending (3)".
         */
        public final String formatCountLabel(int labelResId, Integer count) {
            return String.format("%s (%s)", strings.getTranslatedString(labelResId), count);
        }

        /**
         * Uses xs padding on the sides and xxxs padding at top and bottom, and a rounded
         * background in the given colour with the s_radius corner size.
         */
        public final void styleBadge(TextView view, int paddingColorResId) {
            int horizontalPadding = itemView.getResources().getDimensionPixelOffset(R.dimen.xs_padding);
            int verticalPadding = itemView.getResources().getDimensionPixelOffset(R.dimen.xxxs_padding);
            int radius = itemView.getResources().getDimensionPixelSize(R.dimen.s_radius);
            int color = AppUtils.getColor(paddingColorResId);

            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            view.setBackground(AppUtils.createRoundRect(color, color, 0, radius));
        }

        /**
         * On the footer text a confirmed single tap calls presenter.hideEntry with the entry's
         * huntReportId.
         */
        public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

            public SingleTapListener() {
            }

            /**
             * Fires only after the double-tap timeout passes with no second tap, so it never runs
             * for a double tap.
             */
            public boolean onSingleTapConfirmed(MotionEvent e) {
                presenter.hideEntry(entry.huntReportId);
                return true;
            }

            /**
             * Double-tap events return false, so they are reported as unhandled and do not trigger
             * any action on the footer.
             */
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        }

        /**
         * Used on an image only when the entry has its own image file and no hunt report; a double
         * tap calls presenter.deleteEntry with the entry id.
         */
        public class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

            public DoubleTapListener() {
            }

            public boolean onDoubleTap(MotionEvent e) {
                FeedEntryViewHolder.this.getAdapter().presenter.deleteEntry(FeedEntryViewHolder.this.entry.id);
                return true;
            }

            /**
             * Returning true on the first touch makes the touch listener consume it, so the image
             * keeps getting the rest of the gesture, which double-tap detection needs.
             */
            public boolean onDown(MotionEvent e) {
                return true;
            }
        }

        /**
         * Gives outside classes such as FeedEntryMenuListener access to the binder, and through it
         * to the presenter.
         */
        final FeedEntryAdapter getAdapter() {
            return FeedEntryAdapter.this;
        }
    }
}
