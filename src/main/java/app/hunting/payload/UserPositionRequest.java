/*
 * Carries one position fix with its accuracy, bearing and hunter role, and the constructor stores
 * the role as its toString text. getCoordinatesText builds a line with translated labels for
 * display, and toString builds a fixed-format debug string using CommonUtils helpers.
 */
package app.hunting.payload;

import com.application.hunting.R;
import com.application.hunting.network.model.UserPosition$HunterRole;

import app.translation.ui.TranslationManager;
import app.util.CommonUtils;

public class UserPositionRequest
{
	public float accuracy;
	public float bearing;
	public String huntRole;
	public float latitude;
	public float longitude;

	public UserPositionRequest(float accuracy, float bearing, UserPosition$HunterRole role, float latitude, float longitude)
	{
		this.accuracy = accuracy;
		this.bearing = bearing;
		// A null role throws NullPointerException here.
		this.huntRole = role.toString();
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCoordinatesText()
	{
		TranslationManager tm = TranslationManager.getInstance();
		// Each label is looked up through TranslationManager, and each float is rendered by %s.
		// For example, latitude 59.3f, longitude 18.1f and accuracy 5f give "<lat label>: 59.3,
		// <lon label>: 18.1, <accuracy label>: 5.0".
		return String.format("%s: %s, %s: %s, %s: %s",
				tm.getTranslatedString(R.string.text_latitude), this.latitude,
				tm.getTranslatedString(R.string.text_longitude), this.longitude,
				tm.getTranslatedString(R.string.text_accuracy), this.accuracy);
	}

	@Override
	public String toString()
	{
		StringBuilder builder = CommonUtils.newBuilder("UserPosition.Request{")
				.append("accuracy=").append(accuracy)
				.append(", bearing=").append(bearing)
				.append(", huntRole='");
		// appends the role, the closing quote and the next label
		CommonUtils.appendWithChar(builder, huntRole, '\'', ", latitude=");
		// With the role text from the helper call, the result reads like
		// UserPosition.Request{accuracy=5.0, bearing=90.0, huntRole='X', latitude=59.3,
		// longitude=18.1}.
		return builder.append(latitude)
				.append(", longitude=").append(longitude)
				.append('}')
				.toString();
	}
}
