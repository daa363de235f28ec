/*
 * Bundles four lists of synced records, namely user positions, hunt reports, chat messages and dog
 * positions, each of the matching dao type.
 */
package app.hunting.payload;

import com.application.hunting.dao.EHChatMessage;
import com.application.hunting.dao.EHDogPosition;
import com.application.hunting.dao.EHMapHuntReport;
import com.application.hunting.dao.EHUserPosition;

import java.util.List;

public class SyncData
{
	public List<EHUserPosition> positions;
	public List<EHMapHuntReport> hunts;
	public List<EHChatMessage> chatmessages;
	public List<EHDogPosition> dogPositions;
}
