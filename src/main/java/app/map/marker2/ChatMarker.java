/*
 * Presents a chat message as a map marker. The constructor looks up the sender's user record by
 * the message's username and copies the message's latitude and longitude into a LatLng, which the
 * position getters read back. The id is the message id, and every chat marker uses the same icon
 * image name.
 */
package app.map.marker2;

import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHUser;
import com.mapbox.mapboxsdk.geometry.LatLng;

import app.dao.DaoAccess;

public class ChatMarker extends BaseMapMarker {

	public EHChatMessage chatMessage;
	public EHUser user;
	public LatLng latLng;

	public ChatMarker(EHChatMessage chatMessage, Float iconScale) {
		this.chatMessage = chatMessage;
		this.user = DaoAccess.getUserByNameOrEmail(chatMessage.getUsername());
		this.latLng = new LatLng(chatMessage.getLatitude(), chatMessage.getLongitude());
		this.iconScale = iconScale;
	}

	@Override
	public String getId() {
		return this.chatMessage.getId().toString();
	}

	@Override
	public Double getLongitude() {
		return this.latLng.getLongitude();
	}

	@Override
	public Double getLatitude() {
		return this.latLng.getLatitude();
	}

	@Override
	public String getIconImage() {
		return "note_image";
	}
}
