/*
 * Lists invitations with an avatar, a name, an editable comment, an answer button and a save
 * button. Only rows that pass canUserReply, checked with the team and user id read once at
 * construction, have these enabled; the others stay disabled and show a half-transparent answer
 * icon. Both buttons get one width, computed once from the widest answer title or save label as
 * measured with an answer button's paint. Button clicks post InvitationAcceptReply or
 * InvitationCommentReply on the app event bus.
 */
package app.calendar.event.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.di.AppComponent;
import app.payload.calendar.InvitationAcceptReply;
import app.payload.calendar.InvitationCommentReply;
import app.translation.ui.TranslationManager;
import app.image.util.ShareUtils;

import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dao.EHCalendarInvitation.InvitationAnswer;
import com.application.hunting.network.model.Login$Response;
import com.squareup.picasso.Picasso;

import com.squareup.picasso.RequestCreator;

import java.util.List;

public class InvitationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @javax.inject.Inject public Context context;
    @javax.inject.Inject public TranslationManager stringProvider;

    /**
     * 0 means not computed yet; calculateButtonWidth fills it once and every later call reuses it.
     */
    public int cachedWidth = 0;
    public int buttonImageSize;
    public int paddingLeft;
    public int paddingRight;
    public int drawablePadding;
    /**
     * Copied from the first holder's answer button, so it stays null until onCreateViewHolder has
     * run once.
     */
    public TextPaint measurePaint = null;
    public Login$Response.Team team = null;
    /**
     * Read once in the constructor, so a later team or user change reaches canUserReply only in a
     * new adapter.
     */
    public Long currentUserId = null;
    public String saveLabel;

    public List<EHCalendarInvitation> invitations = null;

    public InvitationListAdapter(List<EHCalendarInvitation> invitations) {
        AppComponent component = (AppComponent) EasyhuntApp.getAppComponent();
        context = component.contextProvider.get();
        stringProvider = component.stringResourcesProvider.get();

        buttonImageSize = context.getResources().getDimensionPixelSize(R.dimen.s_button_image_size);
        // One padding size serves for left, right, and the gap between text and icon.
        paddingLeft = paddingRight = drawablePadding = context.getResources().getDimensionPixelSize(R.dimen.s_padding);
        saveLabel = stringProvider.getTranslatedString(R.string.save_button);
        team = ShareUtils.getCurrentTeam();
        currentUserId = AppPreferences.getFeedProfileId();
        this.invitations = invitations;
    }

    @Override
    public int getItemCount() {
        return invitations != null ? invitations.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return invitations != null ? invitations.get(position).getId() : -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvitationViewHolder h = (InvitationViewHolder) holder;
        EHCalendarInvitation invitation = invitations.get(position);
        // A null entry keeps its slot but is drawn invisible.
        if (invitation != null) {
            h.invitation = invitation;
            h.itemView.setVisibility(View.VISIBLE);

            boolean userCanEditThisInvidation = invitation.canUserReply(team, currentUserId);
            // Cancelling and clearing first stops an earlier load for this recycled view from
            // landing on the new row.
            Picasso.get().cancelRequest(h.avatarView);
            h.avatarView.setImageDrawable(null);
            if (invitation.hasImage()) {
                // The avatar icon shows while loading and on failure, and the loaded image is
                // fitted and centre-cropped to the view.
                RequestCreator request = Picasso.get().load(invitation.getImageUrl());
                request.fit();
                request.centerCrop();
                request.placeholder(R.drawable.avatar_icon);
                request.error(R.drawable.avatar_icon);
                request.into(h.avatarView, null);
            } else {
                h.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_icon, null));
            }
            h.fullNameView.setText(invitation.getFullName());
            h.commentEdit.setText(invitation.getComment());
            h.commentEdit.setEnabled(userCanEditThisInvidation);
            InvitationAnswer answer = InvitationAnswer.fromString(invitation.getAnswer());
            // Ordinals outside the commented cases, such as 0, keep the question icon on the
            // caldroid_white background.
            int buttonImageId = R.drawable.question_icon;
            int buttonBackgroundImageId = R.color.caldroid_white;

            // 1: following, 2: declined, 3: maybe
            switch (answer.ordinal()) {
                case 1:
                    buttonImageId = R.drawable.following_icon;
                    buttonBackgroundImageId = R.color.button_green_answer;
                    break;
                case 2:
                    buttonImageId = R.drawable.decline_icon;
                    buttonBackgroundImageId = R.color.button_red_answer;
                    break;
                case 3:
                    buttonImageId = R.drawable.maybe_yellow;
                    buttonBackgroundImageId = R.color.button_yellow_answer;
                    break;
            }

            // mutate gives this row its own drawable state, so the alpha set below does not change
            // the same icon on other rows.
            Drawable answerImage = androidx.core.content.ContextCompat.getDrawable(context, buttonImageId).mutate();
            // Bounds are required because setCompoundDrawables draws at the drawable's own bounds,
            // here a square buttonImageSize minus one pixel wide.
            answerImage.setBounds(0, 0, buttonImageSize - 1, buttonImageSize - 1);

            if (!userCanEditThisInvidation) {
                answerImage.setAlpha(127); // 50.0% opaque
            }

            h.answerButton.setText(answer.getLocalizedTitle());
            h.answerButton.setBackgroundColor(AppUtils.getColor(buttonBackgroundImageId));
            h.answerButton.setCompoundDrawables(null, null, answerImage, null);

            // Both buttons get the same width, so they line up from row to row.
            h.answerButton.setWidth(calculateButtonWidth());
            h.answerButton.setEnabled(userCanEditThisInvidation);

            h.saveButton.setText(saveLabel);
            h.saveButton.setWidth(calculateButtonWidth());
            h.saveButton.setEnabled(userCanEditThisInvidation);
        } else {
            h.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_invitation_item, parent, false);
        // Translates the row's static texts before the holder wraps the view.
        stringProvider.translateViewTree(v);
        return new InvitationViewHolder(v);
    }

    /**
     * Returns a width that fits any answer title except UNEXPECTED, or the save label, plus both
     * paddings, the icon gap and the icon. A widest text of 80.3 px rounds up to 81; with 8 px
     * paddings and a 24 px icon that gives 81 + 8 + 8 + 8 + 24 = 129. It needs measurePaint, so it
     * must run after a holder exists.
     */
    public final int calculateButtonWidth() {
        if (cachedWidth == 0) {
            InvitationAnswer[] answers = InvitationAnswer.values();
            int width = 0;
            for (InvitationAnswer answer : answers) {
                if (answer != InvitationAnswer.UNEXPECTED) {
                    String text = answer.getLocalizedTitle();
                    width = Math.max(width, (int)Math.ceil(measurePaint.measureText(text)));
                }
            }
            width = Math.max(width, (int)Math.ceil(measurePaint.measureText(saveLabel)));

            // text + padding left and right + padding between text and image + image dimension
            cachedWidth = width + paddingLeft + paddingRight + drawablePadding + buttonImageSize;
        }
        return cachedWidth;
    }

    /**
     * Implements invitation holder
     */
    public class InvitationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public EHCalendarInvitation invitation;
        public ImageView avatarView;
        public TextView fullNameView;
        public EditText commentEdit;
        public Button answerButton;
        public Button saveButton;

        public InvitationViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView)itemView.findViewById(R.id.userProfileImageView);
            fullNameView = (TextView)itemView.findViewById(R.id.userFullNameTextView);
            commentEdit = (EditText)itemView.findViewById(R.id.commentEditText);
            answerButton = (Button)itemView.findViewById(R.id.answerButton);
            // This padding matches what calculateButtonWidth adds, so the measured text plus the
            // icon fits the fixed width.
            answerButton.setPadding(paddingLeft, 0, paddingRight, 0);
            answerButton.setCompoundDrawablePadding(drawablePadding);
            answerButton.setOnClickListener(this);

            saveButton = (Button)itemView.findViewById(R.id.saveButton);
            saveButton.setPadding(paddingLeft, 0, paddingRight, 0);
            saveButton.setOnClickListener(this);

            // Only the first holder sets it, so every measurement uses that button's text size and
            // typeface.
            if (measurePaint == null) {
                measurePaint = new TextPaint(answerButton.getPaint());
            }
        }

        @Override
        public void onClick(View v) {
            // The answer button sends the answer getInvitationAnswer reports. The save button
            // sends the comment text as currently typed.
            switch (v.getId()) {
                case R.id.answerButton:
                    EasyhuntApp.eventBus.post(new InvitationAcceptReply(invitation.getId(), invitation.getInvitationAnswer()));
                    break;
                case R.id.saveButton:
                    EasyhuntApp.eventBus.post(new InvitationCommentReply(invitation.getId(), commentEdit.getText().toString()));
                    break;
            }

        }
    }
}
