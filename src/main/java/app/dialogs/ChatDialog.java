/*
 * Shows the logged-in user's chat as a list of messages grouped under a today or earlier header,
 * and sends new messages through the app event bus. Sending shows a loading overlay and posts the
 * text. A later ModelHolder event appends the confirmed message, while an ApiErrorWrapper only
 * hides the overlay and an ApiErrorNotice reloads stored messages. The dialog and its ChatAdapter
 * share one messages list, which is refilled in place, so adapter refreshes see every change.
 * Registration on the bus in onCreateDialog is undone in onDestroy.
 */
package app.dialogs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHAnimal;
import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHHuntingReportItem;
import com.application.hunting.dao.EHUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.core.AppPreferences;
import app.hunt.common.dialogs.SystemMessageEvent;
import app.hunting.payload.UpdateNotice;
import app.hunting.payload.UserProfile;
import app.dao.DaoAccess;
import app.di.AppComponent;
import app.errors.StringPair;
import app.payload.error.ApiErrorSignal;
import app.payload.error.ApiErrorWrapper;
import app.payload.error.ErrorTextHolder;
import app.payload.error.ApiErrorNotice;
import app.payload.error.IdNamePayload;
import app.payload.error.ModelHolder;
import app.payload.location.LocationMarker;
import app.map.model.CommentId;
import app.utils.AppUtils;
import app.image.util.ShareUtils;
import app.image.util.EmptyDrawableTarget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Chat dialog that lists the messages and sends new ones.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ChatDialog extends BaseStandFragment {

    public static final String TAG = ChatDialog.class.getName();

    /**
     * Same list instance the adapter holds; it is refilled with clear/addAll rather than
     * reassigned, so the adapter keeps seeing it.
     */
    public List<EHChatMessage> messages;

    /**
     * Username of the logged-in user; null means no user, and onStart then dismisses the dialog at
     * once.
     */
    public String username;

    public StickyListHeadersListView listView;

    public ChatAdapter adapter;

    public EditText messageEditText;

    public Button sendButton;

    /**
     * Overlay shown while a send is pending; it may be absent from the layout, so every use checks
     * for null.
     */
    public View loadingView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Paired with eventBus.unregister(this) in onDestroy.
        EasyhuntApp.eventBus.register(this);

        // With no logged-in user an empty AlertDialog is returned, so none of the views below are
        // set up; onStart dismisses it.
        UserProfile userProfile = AppPreferences.getLoggedUser();
        username = userProfile != null ? userProfile.username : null;

        if (username == null) {
            return new AlertDialog.Builder(getActivity()).create();
        }

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        view = layoutInflater.inflate(R.layout.dialog_chat, null);
        listView = (StickyListHeadersListView) view.findViewById(R.id.listView);
        messages = DaoAccess.getChatMessages();
        adapter = new ChatAdapter(getActivity(), messages);

        listView.setAdapter(adapter);
        // Scrolls to the newest message, which is last in the list; the same jump is repeated
        // whenever the input gains focus, is clicked or is edited.
        listView.setSelection(this.messages.size() - 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later this keeps autofill from scanning the message rows.
            listView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        messageEditText = (EditText) view.findViewById(R.id.messageEditText);
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listView.setSelection(messages.size() - 1);
            }
        });
        messageEditText.setOnClickListener(v -> listView.setSelection(messages.size() - 1));
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit so the newest messages stay in view while typing.
                listView.setSelection(messages.size() - 1);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is only enabled when the text has something other than
                // whitespace, e.g. "  " keeps it disabled and " hi " enables it. sendButton is
                // assigned below, but before the dialog is shown, so it is set by the time any
                // edit fires.
                sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        sendButton = (Button) view.findViewById(R.id.sendButton);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                // The untrimmed text is posted; the input is cleared only later, when the
                // ModelHolder reply arrives.
                EasyhuntApp.eventBus.post(new SystemMessageEvent(messageEditText.getText().toString()));
                ShareUtils.hideKeyboardForView(EasyhuntApp.context, messageEditText);

                messageEditText.clearFocus();
            }
        });
        // Looked up after the click listener is attached, but before any click can happen, so the
        // listener reads the assigned view.
        loadingView = view.findViewById(R.id.loadingView);
        if (loadingView != null) {
            ViewCompat.setBackground(loadingView, null);
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton(dialogHelper.getTranslatedString(R.string.cancel_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        if (dialog.getWindow() != null) {
            // The window background is white, inset by ml_padding on the left, top and right and
            // by xl_padding at the bottom.
            int insetsX = getResources().getDimensionPixelOffset(R.dimen.ml_padding);
            int insetsY = getResources().getDimensionPixelOffset(R.dimen.xl_padding);
            ColorDrawable background = new ColorDrawable(Color.WHITE);
            InsetDrawable insetDrawable = new InsetDrawable(background, insetsX, insetsX, insetsX, insetsY);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }

        AppComponent appComponent = (AppComponent) AppUtils.getInstance();
        appComponent.getEventBus().post(new ApiErrorSignal());

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EasyhuntApp.eventBus.unregister(this);
    }

    /**
     * A failed send only hides the overlay; the typed text stays in the input.
     */
    public void onEvent(ApiErrorWrapper errorWrapper) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (username == null) {
            dismiss();
        }
    }

    /**
     * Turns the server reply into a chat message owned by the current user. It reloads the stored
     * messages and appends the new one at the end, so it shows last even if the store lacks it.
     * The cleared input disables the send button via the text watcher.
     */
    public void onEvent(ModelHolder modelHolder) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        messageEditText.setText("");
        UpdateNotice response = modelHolder.model;
        EHChatMessage message = new EHChatMessage();
        message.setUpdated(response.updated);
        message.setMessage(response.message);
        // The reply's coordinates are cast to double to match the message's setters.
        message.setLatitude((double) response.latitude);
        message.setLongitude((double) response.longitude);
        message.setIsNotification(response.isNotification);
        message.setUsername(username);
        message.setShootObservedId(response.shootObservedId);

        messages.clear();
        messages.addAll(DaoAccess.getChatMessages());
        messages.add(message);

        adapter.notifyDataSetChanged();

        listView.setSelection(messages.size() - 1);
    }

    /**
     * Reloads only what is stored, without appending anything, so an unconfirmed message does not
     * appear.
     */
    public void onEvent(ApiErrorNotice apiError) {
        messages.clear();
        messages.addAll(DaoAccess.getChatMessages());
        adapter.notifyDataSetChanged();
        AppComponent appComponent = (AppComponent) AppUtils.getInstance();
        appComponent.getEventBus().post(new ApiErrorSignal());
    }

    /**
     * Adapter for the sticky-header list: each row shows the sender, text, time and an icon whose
     * click opens a related view through an event. The header id splits rows into today and not
     * today.
     */
    public class ChatAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        public final List<EHChatMessage> messages;

        public LayoutInflater inflater;

        public ChatAdapter(Context context, List<EHChatMessage> messages) {
            inflater = LayoutInflater.from(context);
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every view below is reset for the new message, including
                // the icon's pending image load.
                convertView = inflater.inflate(R.layout.dialog_chat_item, null);
            }

            TextView messageText = (TextView) convertView.findViewById(R.id.messageText);
            final EHChatMessage message = messages.get(position);
            final EHUser user = DaoAccess.getUserByNameOrEmail(message.getUsername());
            TextView usernameText = (TextView) convertView.findViewById(R.id.usernameText);
            // Shows "first last" when the sender is a known user, otherwise the raw username from
            // the message.
            usernameText.setText(user == null ? message.getUsername() :
                    user.getFirstName() + " " + user.getLastName());

            final EHHuntingReportItem item = message.getShootObservedId() != null ?
                    DaoAccess.getHuntingReportItemById(message.getShootObservedId()) : null;
            final EHAnimal animal = item != null ? DaoAccess.getAnimalByCode(item.getAnimalCode()) : null;

            final boolean[] clickable = {true};

            if (item != null) {
                // Builds the report text line by line, e.g. "<type>: <animal>", then "\n<hunter
                // label> <person>" (no colon) if a person is set, then "\n<stand label>: <stand>"
                // if the stand is non-empty.
                String itemText = String.format("%s: %s", item.getTypeString(), animal.getName());
                if (item.getPerson() != null) {
                    itemText = String.format("%s\n%s %s", itemText,
                            dialogHelper.getTranslatedString(R.string.hunter), item.getPerson());
                }
                if (item.getStand() != null && item.getStand().length() != 0) {
                    itemText = String.format("%s\n%s: %s", itemText,
                            dialogHelper.getTranslatedString(R.string.stand_dialog_title), item.getStand());
                }
                messageText.setText(itemText);
            } else {
                messageText.setText(message.getMessage());
            }
            TextView timeText = (TextView) convertView.findViewById(R.id.timeText);
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            // updated is in seconds, so it is multiplied by 1000 to get milliseconds; it is shown
            // as HH:mm in the device's default time zone.
            Date date = new Date(message.getUpdated() * 1000L);
            timeText.setText(df.format(date));

            final ImageView chatIcon = (ImageView) convertView.findViewById(R.id.chatIcon);
            final ImageView chatIconFrame = (ImageView) convertView.findViewById(R.id.chatIconFrame);
            Object previousTarget = chatIcon.getTag();
            // A recycled row may still have a thumbnail load for an earlier message; cancelling it
            // keeps that bitmap from landing on this row.
            if (previousTarget instanceof Target) {
                Picasso.get().cancelRequest((Target) previousTarget);
                chatIcon.setTag(null);
            }
            // Notifications take precedence over report items, and both over a plain chat message,
            // which gets a framed, clipped placeholder until its thumbnail loads.
            if (message.getIsNotification()) {
                chatIcon.setImageResource(R.drawable.note_icon);
                chatIcon.setClipToOutline(false);
                chatIconFrame.setVisibility(View.GONE);
            } else if (item != null) {
                chatIcon.setImageResource(item.getImageIdentifier());
                chatIcon.setClipToOutline(false);
                chatIconFrame.setVisibility(View.GONE);
            } else {
                chatIcon.setImageResource(R.drawable.chat_placeholder_online);
                chatIcon.setClipToOutline(true);
                chatIconFrame.setVisibility(View.VISIBLE);
                if (user != null) {
                    String image = user.getThumbnailUrl();

                    if (!TextUtils.isEmpty(image)) {
                        EmptyDrawableTarget target = new EmptyDrawableTarget() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                chatIcon.setImageBitmap(bitmap);
                                prepareThumbnail(chatIcon, chatIconFrame);
                            }
                        };
                        // The tag keeps a strong reference to the target, because Picasso holds
                        // targets only weakly, and lets a later reuse of this row cancel it.
                        chatIcon.setTag(target);
                        Picasso.get().load(image).into(target);
                    }
                }
            }
            // True when the message was sent by the logged-in user.
            final boolean findable = message.getUsername().equals(username);
            // The icon is dimmed as not clickable when the sender is unknown, or when the message
            // is someone else's plain chat and the sender has no positions. Example: a known
            // sender with zero positions sending a plain message gets alpha 130; the same sender's
            // notification keeps 255.
            if (user == null || (!message.getIsNotification() && !findable)) {
                if (user == null || user.getPositions().size() == 0) {
                    clickable[0] = false;
                }
            }
            chatIcon.setImageAlpha(clickable[0] ? 255 : 130);
            chatIcon.setScaleType(message.getIsNotification() || findable ?
                    ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
            // Effectively final copy of item for use inside the click listener.
            final EHHuntingReportItem resultItem = item;
            chatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branch order matters: a notification or report item acts even if its icon is
                    // dimmed, and only a plain message from a non-clickable sender shows the
                    // offline-user error, which leaves the dialog open.
                    if (message.getIsNotification()) {
                        EasyhuntApp.eventBus.post(new IdNamePayload(message.getId(), message.getMessage()));
                        dismiss();
                    } else if (resultItem != null) {
                        EasyhuntApp.eventBus.post(new CommentId(resultItem.getId()));
                        dismiss();
                    } else if (!clickable[0]) {
                        EasyhuntApp.eventBus.post(new StringPair(dialogHelper.getTranslatedString(R.string.error_offline_user_title),
                                dialogHelper.getTranslatedString(R.string.error_offline_user_message)));
                    } else {
                        EasyhuntApp.eventBus.post(new ErrorTextHolder(message.getUsername()));
                        dismiss();
                    }
                }
            });

            return convertView;
        }

        /**
         * Run once a thumbnail bitmap arrives, so the loaded image gets the same clipped, framed
         * look as the placeholder.
         */
        public void prepareThumbnail(ImageView chatIcon, ImageView chatIconFrame) {
            chatIcon.setClipToOutline(true);
            chatIconFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public long getHeaderId(int position) {
            EHChatMessage message = messages.get(position);
            // Returns 1 for messages updated today and 0 for all others, so the list has at most
            // two header groups.
            return DateUtils.isToday(message.getUpdated() * 1000L) ? 1 : 0;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_header, parent, false);
            }

            TextView titleView = (TextView) convertView.findViewById(butterknife.R.id.title);
            if (DateUtils.isToday(messages.get(position).getUpdated() * 1000L)) {
                titleView.setText(dialogHelper.getTranslatedString(R.string.today_chat));
            } else {
                // Any message not from today gets this label.
                titleView.setText(dialogHelper.getTranslatedString(R.string.yesterday_chat));
            }

            // Translation runs after the title is set.
            dialogHelper.translateView(convertView);

            return convertView;
        }

        public void onEventMainThread(LocationMarker event) {
            // Empties the list shared with the dialog, so the dialog's messages become empty too.
            messages.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
