/*
 * Shows one conversation's items in a list, with a participants line and a subject and message
 * form that either posts a new reply or, when an item is being edited, sends an update for that
 * item. onViewCreated binds the views, creates a SyledorInfoPresenter with the conversation's id
 * and starts the first fetch; the presenter then calls back through the ConversationItemView
 * methods, mainly showItems and appendItems. Each user action (reply, update, delete item, delete
 * conversation, delete attachment) cancels the presenter's earlier listener of the same kind,
 * stores a new one on the presenter and starts the matching request. The editedItem field carries
 * state from the item popup menu to the reply button.
 */
package com.application.hunting.syledor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.callback.ApiRequests;
import api.callback.AttachmentRemoveCallback;
import api.callback.ConversationDeleteCallback;
import api.callback.ConversationItemCallback;
import api.callback.ConversationItemDeleteCallback;
import api.callback.ConversationItemUpdateCallback;
import app.syledor.DeleteItemCallback;
import app.syledor.SyledorInfoCallback;
import app.syledor.InfoItemActionListener;
import app.syledor.ItemFetchByIdCallback;
import app.syledor.ItemFetchCallback;
import app.syledor.ItemsRefreshCallback;
import app.syledor.ParticipantSpannableText;
import app.syledor.adapter.MessageListAdapter;
import app.conversation.callback.ConversationItemView;
import app.payload.conversation.ParticipantListHolder;
import app.translation.ui.TranslationManager;
import app.hunting.map.BaseFragment;
import app.image.util.ShareUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.FeedActivity;
import com.application.hunting.dao.EHSyledorConversation;
import com.application.hunting.dao.EHSyledorConversationItem;
import com.application.hunting.dialogs.SimpleDialog;


import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class SyledorInfoFragment extends BaseFragment implements View.OnClickListener, ConversationItemView {
    public static final String TAG = SyledorInfoFragment.class.getName();
    @BindView(R.id.cancel_button)
    public Button cancelButton;
    @BindView(R.id.messages_recycler_view)
    public RecyclerView conversationItemsRecyclerView;
    /**
     * Assigned from outside before the view is created; its id seeds the presenter, and showItems
     * reads its participants and subject, so showItems needs it non-null.
     */
    public EHSyledorConversation conversation;

    @BindView(R.id.participants_in_conversation_text_view)
    public TextView participantsTextView;

    @BindView(R.id.reply_button)
    public Button replyButton;

    @BindView(R.id.subject_edit_text)
    public EditText subjectEditText;
    public Unbinder unbinder;

    @BindView(R.id.message_edit_text)
    public EditText messageEditText;
    public SyledorInfoPresenter presenter;
    public MessageListAdapter adapter;
    /**
     * Non-null means the form is in edit mode: the update menu entry sets it, and both the cancel
     * button and a sent update clear it.
     */
    public EHSyledorConversationItem editedItem;
    public TranslationManager strings = TranslationManager.getInstance();

    /**
     * Throws a NullPointerException when the app component is not yet available, so the fragment
     * cannot be built before it exists.
     */
    public SyledorInfoFragment() {
        if (EasyhuntApp.getAppComponent() == null) {
            throw null;
        }
    }

    /**
     * Static entry point to the confirmation dialog; action 0 deletes the conversation, and action
     * 1 with a pair of (attachment id, name) deletes that attachment.
     */
    public static void showConfirmDialogFor(SyledorInfoFragment syledorInfoFragment, String title, String message, int action, Pair pair) {
        syledorInfoFragment.showConfirmDialog(title, message, action, pair);
    }

    /**
     * Called after a reply or update is done: scrolls to the last adapter position so the newest
     * item is visible, and empties only the message field, so the subject stays.
     */
    @Override
    public void resetReplyForm() {
        this.conversationItemsRecyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        this.messageEditText.setText("");
        this.messageEditText.clearFocus();
        this.subjectEditText.clearFocus();
    }

    @Override
    public void showItems(List<EHSyledorConversationItem> list) {
        // Builds a new layout manager and adapter on every call, unlike appendItems, which only
        // swaps the list on the adapter made here.
        this.conversationItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = new MessageListAdapter(list, new InfoItemActionListener(this));
        // RecyclerView rejects a change to stable ids once the adapter has observers, so this must
        // come before setAdapter.
        this.adapter.setHasStableIds(true);
        this.conversationItemsRecyclerView.setAdapter(this.adapter);
        this.conversationItemsRecyclerView.scrollToPosition(list.size() - 1);
        // From the casts, first is the full participants string and second is an ArrayList of Pair ranges
        // into it.
        Pair participantsStringWithRanges = this.conversation.getParticipantsStringWithRanges();
        // Plain text is set first so the line count can be checked. With at most two lines every
        // participant range becomes clickable through LinkMovementMethod; otherwise the view is
        // cut to two lines, only the first range is styled, and a tap anywhere opens the full list
        // via onClick.
        this.participantsTextView.setText((CharSequence) participantsStringWithRanges.first);
        if (this.participantsTextView.getLineCount() <= 2) {
            this.participantsTextView.setText(new ParticipantSpannableText((String) participantsStringWithRanges.first, (ArrayList) participantsStringWithRanges.second, this.conversation.getParticipants()));
            this.participantsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.participantsTextView.setMaxLines(2);
            this.participantsTextView.setText(new ParticipantSpannableText((String) participantsStringWithRanges.first, (Pair) ((ArrayList) participantsStringWithRanges.second).get(0)));
            this.participantsTextView.setOnClickListener(this);
        }
        this.subjectEditText.setText(this.conversation.getSubject());
    }

    @Override
    public void appendItems(List<EHSyledorConversationItem> list) {
        // Replaces the adapter's whole list rather than adding to it and redraws everything; it
        // needs showItems to have run first so the adapter exists.
        MessageListAdapter adapter = this.adapter;
        adapter.messages = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openAttachment(String url) {
        // Hands the URL to any app that handles a VIEW intent for it.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /**
     * Reached from the toolbar delete action through the presenter; it opens the
     * delete-conversation confirmation with action 0 and no pair.
     */
    @Override
    public void showEmptyState() {
        showConfirmDialog(strings.getTranslatedString(R.string.questionbox_delete_syledor_title), strings.getTranslatedString(R.string.questionbox_delete_syledor_message), 0, null);
    }

    @OnClick({R.id.reply_button, R.id.cancel_button})
    public void onButtonClick(View view) {
        int id = view.getId();
        // Cancel leaves edit mode: it restores the reply label, hides and disables the cancel
        // button, and empties both fields.
        if (id == R.id.cancel_button) {
            ShareUtils.hideKeyboardForActivity(getActivity());
            this.editedItem = null;
            this.replyButton.setText(TranslationManager.getInstance().getTranslatedString(R.string.reply));
            this.cancelButton.setEnabled(false);
            this.cancelButton.setVisibility(4);
            this.subjectEditText.setText("");
            this.messageEditText.setText("");
        } else if (id == R.id.reply_button) {
            ShareUtils.hideKeyboardForActivity(getActivity());
            // Edit mode: the item, conversation and sender ids come from editedItem, and the
            // subject and text come from the form.
            if (this.editedItem != null) {
                this.replyButton.setText(TranslationManager.getInstance().getTranslatedString(R.string.reply));
                this.cancelButton.setEnabled(false);
                this.cancelButton.setVisibility(4);
                SyledorInfoPresenter syledorInfoPresenter = this.presenter;
                Long itemId = this.editedItem.getId();
                Long conversationId = this.editedItem.getConversationId();
                Long senderId = this.editedItem.getSenderId();
                String subject = this.subjectEditText.getText().toString();
                String message = this.messageEditText.getText().toString();
                // Marks the earlier update listener cancelled before a new one replaces it on the
                // presenter; each request kind in this class repeats this pattern.
                ApiRequests.EmptyListener<EHSyledorConversationItem> previousCallback = syledorInfoPresenter.updateItemCallback;
                if (previousCallback != null) {
                    previousCallback.cancelled = true;
                }
                syledorInfoPresenter.updateItemCallback = new ItemFetchByIdCallback(syledorInfoPresenter, conversationId);
                syledorInfoPresenter.onSuccess();
                ApiRequests apiRequests = EasyhuntApp.apiRequests;
                ApiRequests.EmptyListener<EHSyledorConversationItem> listener = syledorInfoPresenter.updateItemCallback;
                EHSyledorConversationItem.UpdateRequest updateRequest = new EHSyledorConversationItem.UpdateRequest();
                updateRequest.id = itemId;
                updateRequest.conversationId = conversationId;
                updateRequest.senderId = senderId;
                updateRequest.text = message;
                updateRequest.subject = subject;
                // The item id, subject and message are passed both in the request body and to the
                // callback wrapper.
                apiRequests.api.editSyledorConversationItem(updateRequest, new ConversationItemUpdateCallback(apiRequests, listener, itemId, subject, message));
                // Cleared once the request is sent, so the next press posts a new reply unless the
                // update menu entry is picked again.
                this.editedItem = null;
                return;
            }
            // Reply mode: posts to this fragment's own conversation id, not to an item's
            // conversation id.
            String subject = this.subjectEditText.getText().toString();
            String message = this.messageEditText.getText().toString();
            SyledorInfoPresenter syledorInfoPresenter2 = this.presenter;
            long conversationId = this.conversation.getId();
            ApiRequests.EmptyListener<EHSyledorConversationItem> previousCallback = syledorInfoPresenter2.postReplyCallback;
            if (previousCallback != null) {
                previousCallback.cancelled = true;
            }
            syledorInfoPresenter2.postReplyCallback = new ItemFetchCallback(syledorInfoPresenter2, conversationId);
            syledorInfoPresenter2.onSuccess();
            ApiRequests apiRequests = EasyhuntApp.apiRequests;
            ApiRequests.EmptyListener<EHSyledorConversationItem> listener = syledorInfoPresenter2.postReplyCallback;
            EHSyledorConversationItem.PostRequest postRequest = new EHSyledorConversationItem.PostRequest();
            postRequest.conversationId = conversationId;
            postRequest.text = message;
            postRequest.subject = subject;
            apiRequests.api.replyOnSyledorConversation(postRequest, new ConversationItemCallback(apiRequests, listener, listener));
        } else {
            // Only the reply and cancel buttons are wired to this method, so any other id throws.
            throw new IllegalStateException(new StringBuilder("Unexpected value: ").append(view.getId()).toString());
        }
    }

    /**
     * The participants view gets this listener only in the two-line-truncated branch of showItems;
     * clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == this.participantsTextView.getId()) {
            // Sends the whole participant list over the event bus for another screen to show.
            EasyhuntApp.eventBus.post(new ParticipantListHolder(this.conversation.getParticipants()));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the options menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_delete_conversation, menu);
        MenuItem findItem = menu.findItem(R.id.action_delete);
        SpannableString spannableString = new SpannableString(this.strings.getTranslatedString(R.string.delete));
        // Colors the full length of the translated title red before it is set on the delete item.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, spannableString.length(), 0);
        findItem.setTitle(spannableString);
        // Translates the titles of the inflated menu.
        this.textFormatter.translateMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_syledor_info, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if it is unbound twice.
        this.unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than delete go to the base class; delete is consumed, and it shows the
        // dialog only while the presenter still has its view.
        if (menuItem.getItemId() != R.id.action_delete) {
            return super.onOptionsItemSelected(menuItem);
        }
        SyledorInfoPresenter syledorInfoPresenter = this.presenter;
        if (syledorInfoPresenter.isViewAttached()) {
            ((ConversationItemView) syledorInfoPresenter.view).showEmptyState();
        }
        return true;
    }

    @Override
    public void onStart() {
        // presenter.resume registers the presenter on the event bus and refetches if the
        // conversation is still unread. onStop unregisters it, so the registration lasts only
        // while the fragment is started.
        super.onStart();
        // Here because this fragment only reaches showEmptyState through the presenter's view.
        this.presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.unregisterEventBus();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are bound before the presenter is created, since presenter callbacks such as
        // showItems use them at once.
        this.unbinder = ButterKnife.bind(this, view);
        // On a recreated view the old presenter stops observing the lifecycle, so only the new one
        // does.
        if (this.presenter != null) {
            getLifecycle().removeObserver(this.presenter);
        }
        this.presenter = new SyledorInfoPresenter();
        EHSyledorConversation currentConversation = this.conversation;
        if (currentConversation != null) {
            // With no conversation the id stays null and fetchConversationItems does nothing.
            this.presenter.conversationId = currentConversation.getId();
        }
        Lifecycle lifecycle = getLifecycle();
        // The view is set before the presenter is observed and fetches, so a result can reach
        // showItems.
        this.presenter.view = this;
        lifecycle.addObserver(this.presenter);
        this.presenter.fetchConversationItems();
        Toolbar toolbar = isHostAttached() ? getCommonActivity().getToolbar() : null;
        int color = AppUtils.getColor(R.color.red);
        if (toolbar != null) {
            // Colors the delete action red on the host toolbar, deferred with post to a later
            // main-thread pass; nothing happens without a host or toolbar.
            toolbar.post(() -> ShareUtils.setToolbarTitleColor(toolbar, R.id.action_delete, color));
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Only when becoming visible inside a FeedActivity does this fragment set the translated
        // title; it leaves toolbar visibility alone.
        if (z && (getActivity() instanceof FeedActivity)) {
            String string = getString(R.string.text_syledor);
            FeedActivity feedActivity = (FeedActivity) getActivity();
            String translatedString = this.strings.translateText(string);
            feedActivity.feedToolbarTitle.setText(translatedString);
        }
    }

    /**
     * One tag serves both actions, so a dialog already found under it is shown again with its
     * existing callbacks, which keep the action and pair it was built with.
     */
    public final void showConfirmDialog(String title, String message, int action, Pair<Long, String> pair) {
        FragmentManager fragmentManager = getFragmentManager();
        // Without a fragment manager, as when the fragment is not attached, no dialog is shown.
        if (fragmentManager != null) {
            String tag = SimpleDialog.TAG + ":SyledorConversationInfoDelete";
            SimpleDialog simpleDialog = (SimpleDialog) fragmentManager.findFragmentByTag(tag);
            if (simpleDialog == null) {
                simpleDialog = SimpleDialog.newYesNoInstance(title, message, new SimpleDialog.DialogCallbacks() {
                    @Override
                    public void onNegativeAnswer(AlertDialog dialogInterface) {
                    }

                    @Override
                    public void onPositiveAnswer(AlertDialog dialogInterface) {
                        // 0 deletes the whole conversation, 1 deletes the attachment given by the pair
                        if (action != 0) {
                            if (action == 1) {
                                SyledorInfoPresenter syledorInfoPresenter = SyledorInfoFragment.this.presenter;
                                // Action 1 requires a non-null pair whose first value is the
                                // attachment id and whose second is its name.
                                Long id = (Long) pair.first;
                                String name = (String) pair.second;
                                ApiRequests.EmptyListener<Response> previousCallback = syledorInfoPresenter.deleteAttachmentCallback;
                                if (previousCallback != null) {
                                    previousCallback.cancelled = true;
                                }
                                syledorInfoPresenter.deleteAttachmentCallback = new SyledorInfoCallback(syledorInfoPresenter);
                                syledorInfoPresenter.onSuccess();
                                ApiRequests apiRequests = syledorInfoPresenter.sessionManager;
                                ApiRequests.EmptyListener<Response> listener = syledorInfoPresenter.deleteAttachmentCallback;
                                apiRequests.api.deleteSyledorConversationAttachment(id, name, new AttachmentRemoveCallback(apiRequests, listener, listener, id, name));
                                return;
                            }
                            // Any action other than 0 or 1 does nothing on confirm.
                            return;
                        }
                        SyledorInfoPresenter syledorInfoPresenter2 = SyledorInfoFragment.this.presenter;
                        ApiRequests.EmptyListener<Response> previousCallback2 = syledorInfoPresenter2.deleteConversationCallback;
                        if (previousCallback2 != null) {
                            previousCallback2.cancelled = true;
                        }
                        syledorInfoPresenter2.deleteConversationCallback = new DeleteItemCallback(syledorInfoPresenter2);
                        syledorInfoPresenter2.onSuccess();
                        ApiRequests apiRequests2 = syledorInfoPresenter2.sessionManager;
                        // The delete uses the presenter's conversation id, set in onViewCreated,
                        // and not this.conversation.
                        Long conversationId = syledorInfoPresenter2.conversationId;
                        ApiRequests.EmptyListener<Response> listener2 = syledorInfoPresenter2.deleteConversationCallback;
                        apiRequests2.api.deleteSyledorConversation(conversationId, new ConversationDeleteCallback(apiRequests2, listener2, listener2, conversationId));
                    }
                });
                // The action doubles as the request code of the target fragment.
                simpleDialog.setTargetFragment(this, action);
            }
            simpleDialog.show(fragmentManager, tag);
        }
    }

    /**
     * Shows a popup with cancel, delete and update entries for the given item.
     */
    @Override
    public void showItemMenu(View view, final EHSyledorConversationItem conversationItem) {
        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.menu_update_or_delete_feed_comment);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Cancel and delete return true; any other unknown id returns false so it stays
                // unhandled.
                if (itemId != R.id.cancelItem) {
                    if (itemId != R.id.deleteFeedCommentItem) {
                        if (itemId != R.id.updateFeedCommentItem) {
                            return false;
                        }
                        SyledorInfoFragment syledorInfoFragment = SyledorInfoFragment.this;
                        EHSyledorConversationItem item = conversationItem;
                        // Enters edit mode: the item's subject and text go into the form, cancel
                        // is shown and enabled, and the reply button reads "update".
                        syledorInfoFragment.editedItem = item;
                        syledorInfoFragment.subjectEditText.setText(item.getSubject());
                        syledorInfoFragment.messageEditText.setText(syledorInfoFragment.editedItem.getText());
                        syledorInfoFragment.cancelButton.setEnabled(true);
                        syledorInfoFragment.cancelButton.setVisibility(0);
                        syledorInfoFragment.replyButton.setText(TranslationManager.getInstance().getTranslatedString(R.string.update));
                        return true;
                    }
                    // Deletes the item at once, with no confirmation dialog, unlike conversation
                    // and attachment deletes.
                    SyledorInfoPresenter syledorInfoPresenter = SyledorInfoFragment.this.presenter;
                    Long id = conversationItem.getId();
                    ApiRequests.EmptyListener<Response> previousCallback = syledorInfoPresenter.deleteItemCallback;
                    if (previousCallback != null) {
                        previousCallback.cancelled = true;
                    }
                    syledorInfoPresenter.deleteItemCallback = new ItemsRefreshCallback(syledorInfoPresenter);
                    syledorInfoPresenter.onSuccess();
                    ApiRequests apiRequests = EasyhuntApp.apiRequests;
                    ApiRequests.EmptyListener<Response> listener = syledorInfoPresenter.deleteItemCallback;
                    apiRequests.api.deleteSyledorConversationItem(id, new ConversationItemDeleteCallback(apiRequests, listener, listener, id));
                }
                return true;
            }
        });
        // The entries are translated before the menu is shown.
        this.strings.translatePopupMenu(popupMenu);
        popupMenu.show();
    }
}
