/*
 * Binds the comment-input footer of each feed section, which holds the logged user's avatar, a
 * draft text box and a send button. The avatar comes from an adapter-wide DrawableCache when that
 * cache yields a drawable. Otherwise the holder shows the feed adapter's placeholder while Picasso
 * loads the user's image, and AvatarLoadCallback stores the result back in the cache. Draft texts
 * are looked up by entry id, so a recycled footer shows the text for the entry it is now bound to.
 * Sending passes the entry id and the typed text to the FeedView, and tapping the avatar posts an
 * OwnProfileClickEvent.
 */
package app.feed.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.feed.FeedAdapter;
import com.application.hunting.network.model.feed.FeedEntry;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import app.core.AppPreferences;
import app.hunting.common.fragments.feed.CommentTextWatcher;
import app.di.AppComponent;
import app.feed.OwnProfileClickEvent;
import app.feed.ui.FeedView;
import app.hunting.payload.UserProfile;
import app.image.picker.DrawableCache;
import app.image.util.ShareUtils;
import app.translation.ui.TranslationManager;

public class CommentFooterAdapter extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder {

    /**
     * Side length in pixels of the square avatar request, read once from the dimension resource in
     * the constructor.
     */
    public final int profileImageSize;

    public FeedAdapter adapter;

    public FeedView presenter;

    /**
     * Every holder reaches this one instance through getImageCache, so a single loaded avatar
     * serves all footers.
     */
    public DrawableCache imageCache = new DrawableCache();

    /**
     * Maps an entry id to its unsent comment text. bindViewHolder restores the text from here and
     * uses an empty string for an id with no key.
     */
    public Map<Long, String> draftTexts = new HashMap<>();

    public TranslationManager helper = TranslationManager.getInstance();

    public final Context context;

    public CommentFooterAdapter(FeedAdapter adapter, FeedView presenter) {
        super(adapter);
        // A null presenter is rejected here because the holders' click handler calls it without a
        // check.
        if (presenter == null) {
            throw new IllegalArgumentException("Argument 'presenter' cannot be null");
        }
        AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
        context = appComponent.getContext();
        profileImageSize = context.getResources().getDimensionPixelSize(R.dimen.feed_entry_comment_profile_image_size);
        this.adapter = adapter;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // One footer per section, so the position given to bindViewHolder is passed to getEntry as
        // that section's index.
        return adapter.getSectionCount();
    }

    @Override
    public void bindViewHolder(final com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder holder, int position) {
        CommentFooterViewHolder viewHolder = (CommentFooterViewHolder) holder;

        FeedEntry entry = adapter.getEntry(position);
        // With no entry at this position the id falls back to 0, and that value hides the send
        // button below.
        viewHolder.entryId = entry != null ? entry.id : 0L;

        Drawable drawable = imageCache.getLocalizedDrawable();
        if (drawable != null) {
            viewHolder.profileImage.setImageDrawable(drawable);
        } else {
            viewHolder.profileImage.setImageDrawable(adapter.avatarDrawable);
            UserProfile user = AppPreferences.getLoggedUser();
            if (user != null && !TextUtils.isEmpty(user.imageFilename)) {
                String imageUrl = user.getImageUrl();
                com.squareup.picasso.RequestCreator request = Picasso.get().load(imageUrl);
                request.resize(profileImageSize, profileImageSize);
                request.centerCrop();
                request.into(new AvatarLoadCallback(viewHolder, imageUrl));
            }
        }
        viewHolder.commentInput.setText(draftTexts.containsKey(viewHolder.entryId) ? draftTexts.get(viewHolder.entryId) : "");
        // The button is enabled only when the restored draft is non-empty.
        viewHolder.sendButton.setEnabled(viewHolder.commentInput.length() > 0);
        viewHolder.sendButton.setVisibility(viewHolder.entryId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_entry_footer, parent, false);
        return new CommentFooterViewHolder(view);
    }

    public class CommentFooterViewHolder extends com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder implements View.OnClickListener {

        public ImageView profileImage;
        public EditText commentInput;
        public Button sendButton;
        public long entryId;
        public ViewGroup rootLayout;

        public CommentFooterViewHolder(View view) {
            super(view);
            rootLayout = (ViewGroup) view.findViewById(R.id.feed_entry_footer_root_layout);
            profileImage = (ImageView) view.findViewById(R.id.profile_image);
            commentInput = (EditText) view.findViewById(R.id.comment_edit_text);
            sendButton = (Button) view.findViewById(R.id.comment_button);
            // Clips the footer's content to the root layout's outline.
            rootLayout.setClipToOutline(true);
            commentInput.addTextChangedListener(new CommentTextWatcher(this));

            profileImage.setOnClickListener(this);
            sendButton.setOnClickListener(this);

            // Texts in the inflated layout are translated once, when the holder is created, and
            // not on each bind.
            helper.translateViewTree(view);
        }

        // Cache of the logged user's avatar, shared by all footers of the adapter
        public DrawableCache getImageCache() {
            return imageCache;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment_button:
                    // The keyboard is hidden first. The typed text then goes to the presenter
                    // together with the entry id from this holder's last bind.
                    ShareUtils.hideKeyboardForFocusedView(commentInput);
                    String comment = commentInput.getText().toString();
                    presenter.showMessage(entryId, comment);
                    break;
                case R.id.profile_image:
                    EasyhuntApp.eventBus.post(new OwnProfileClickEvent());
                    break;
            }
        }
    }
}
