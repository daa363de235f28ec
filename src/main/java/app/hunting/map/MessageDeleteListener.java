/*
 * Dialog button handler that deletes the chat message behind a map marker. It asks the server to
 * delete the message, and only after the server succeeds does it remove the stored copy and reload
 * the notes layer. Server errors are ignored, so the message then stays both locally and on the
 * map.
 */
package app.hunting.map;

import android.content.DialogInterface;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.network.error.EHAPIError;

import api.callback.ApiRequests;
import app.dao.DaoAccess;
import app.map.marker2.ChatMarker;

import retrofit.client.Response;

public class MessageDeleteListener implements DialogInterface.OnClickListener {
    public final HuntingMapFragment owner;
    public final ChatMarker message;

    public MessageDeleteListener(HuntingMapFragment owner, ChatMarker message) {
        this.owner = owner;

        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read once and captured, so the async callback deletes the same id it sent.
        final Long chatId = message.chatMessage.getId();

        ApiRequests api = EasyhuntApp.apiRequests;
        ApiRequests.Listener<Response> listener = new ApiRequests.Listener<Response>() {
            @Override
            public void onSuccess(Response result) {
                DaoAccess.deleteChatMessages(chatId);
                HuntingMapFragment.reloadNotesLayer(owner);
            }

            @Override
            public void onError(EHAPIError error) {
            }
        };
        api.service.deleteChatmessage(chatId, api.toCallback(listener));

        // The dialog closes at once, without waiting for the server's answer.
        dialog.dismiss();
    }
}
