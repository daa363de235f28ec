/*
 * Data for GuestCodeDetailsView.showGuestCodes: the codes, plus whether more can be added.
 */
package app.team.guestcodes;

import com.application.hunting.dao.EHGuestCode;

import java.util.List;

public class GuestCodesData {

	public boolean canAddMore;
	/**
	 * The constructor does not set count, so it starts at 0.
	 */
	public int count;
	public List<EHGuestCode> guestCodes;

	public GuestCodesData(boolean canAddMore, List<EHGuestCode> guestCodes) {
		this.canAddMore = canAddMore;
		this.guestCodes = guestCodes;
	}
}
