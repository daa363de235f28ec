/*
 * Ties each date input of the event form to its edit text view id, its title string and a request
 * code, and looks a field up by either the id or the code.
 */
package com.application.hunting.team.calendar.enums;

import com.application.hunting.R;

public enum DateInputField {
	START(R.id.start_date_edit_text, R.string.text_start_date, 7101),
	END(R.id.end_date_edit_text, R.string.text_end_date, 7102),
	RSVP(R.id.rsvp_date_edit_text, R.string.rsvp, 7103),
	REM2(R.id.rem2_date_edit_text, R.string.reminder, 7104);
	
	public int inputFieldId;
	public int titleResId;
	public int requestCode;
	
	private DateInputField(int inputFieldId, int titleResId, int requestCode) {
		this.inputFieldId = inputFieldId;
		this.titleResId = titleResId;
		this.requestCode = requestCode;
	}
	
	public int getInputFieldId() {
		return inputFieldId;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getTitleResId() {
		return titleResId;
	}
	
	
	// Static utility methods
	// ======================
	public static DateInputField fromInputFieldId(int inputFieldId) {
		// A linear scan over all four constants; an id with no match returns null, so callers must
		// check the result.
		for(DateInputField dateInputField : values()) {
			if(dateInputField.getInputFieldId()==inputFieldId) {
				return dateInputField;
			}
		}
		
		return null;
	}
	
	
	/**
	 * The same lookup by request code; the four codes are distinct, so at most one constant
	 * matches.
	 */
	public static DateInputField fromRequestCode(int requestCode) {
		for(DateInputField dateInputField : values()) {
			if(dateInputField.getRequestCode()==requestCode) {
				return dateInputField;
			}
		}
		
		return null;
	}
}
