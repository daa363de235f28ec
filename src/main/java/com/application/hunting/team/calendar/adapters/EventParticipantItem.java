/*
 * Holds one event participant row as three toggles, SMS, email and no-send, whose checked states
 * encode an invitation's sending type. The constructor sets the starting states from a user and an
 * optional invitation. The setSend methods change one toggle at a time and keep no-send exclusive
 * of the other two, and getInvitationTypeSending folds the three flags back into one type.
 */
package com.application.hunting.team.calendar.adapters;

import android.text.TextUtils;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.IconTitleButtonsItem;
import com.application.hunting.dao.EHCalendarInvitation;
import com.application.hunting.dao.EHCalendarInvitation.InvitationTypeSending;
import com.application.hunting.dao.EHUser;

public class EventParticipantItem extends IconTitleButtonsItem {

	public boolean button1Enabled;
	public boolean button2Enabled;
	public Long invitationId;
	
	
	public EventParticipantItem() {
	}
	

	public EventParticipantItem(EHUser user, EHCalendarInvitation invitation) {
		setItemId(user.getId());
		setIconUrl(user.getThumbnailUrl());
		setIconResId(R.drawable.avatar_icon);
		setTitle(user.getFullName());
		setSubtitle(user.getEmail());
		
		// A toggle is enabled only when the user has the matching contact, and setSendSms and
		// setSendEmail later ignore changes to a disabled toggle.
		setButton1Enabled(!TextUtils.isEmpty(user.getMobile()));
		setButton2Enabled(!TextUtils.isEmpty(user.getEmail()));
		
		// Without an invitation, the invitation id and the checked states are left as they were.
		if(invitation!=null) {
			setInvitationId(invitation.getId());
			
			// BOTH checks SMS and email, and NOSEND checks only the third toggle; for example
			// EMAIL leaves SMS and no-send unchecked.
			InvitationTypeSending invitationTypeSending = invitation.getInvitationTypeSending();
			setButton1Checked(invitationTypeSending==InvitationTypeSending.SMS || 
					invitationTypeSending==InvitationTypeSending.BOTH);
			setButton2Checked(invitationTypeSending==InvitationTypeSending.EMAIL || 
					invitationTypeSending==InvitationTypeSending.BOTH);
			setButton3Checked(invitationTypeSending==InvitationTypeSending.NOSEND);
		}
	}
	
	
	public Long getInvitationId() {
		return invitationId;
	}
	
	
	/**
	 * Checks from the most combined type down, so SMS and email together give BOTH even if no-send
	 * is also set, and no checked toggle gives null.
	 */
	public InvitationTypeSending getInvitationTypeSending() {
		InvitationTypeSending invitationTypeSending = null;
		
		if(isButton1Checked() && isButton2Checked()) {
			invitationTypeSending = InvitationTypeSending.BOTH;
		} else if(isButton1Checked()) {
			invitationTypeSending = InvitationTypeSending.SMS;
		} else if(isButton2Checked()) {
			invitationTypeSending = InvitationTypeSending.EMAIL;
		} else if(isButton3Checked()) {
			invitationTypeSending = InvitationTypeSending.NOSEND;
		}
		
		return invitationTypeSending;
	}
	
	
	public boolean isButton1Enabled() {
		return button1Enabled;
	}
	

	public boolean isButton2Enabled() {
		return button2Enabled;
	}

	
	public EventParticipantItem setButton1Enabled(boolean button1Enabled) {
		this.button1Enabled = button1Enabled;
		return this;
	}
	

	public EventParticipantItem setButton2Enabled(boolean button2Enabled) {
		this.button2Enabled = button2Enabled;
		return this;
	}

	
	public EventParticipantItem setInvitationId(Long invitationId) {
		this.invitationId = invitationId;
		return this;
	}
	
	
	/**
	 * Checking no-send clears SMS and email, but only the enabled ones; unchecking it leaves them
	 * as they are.
	 */
	public void setNoSend(boolean noSend) {
		setButton3Checked(noSend);
		
		if(noSend) {
			if(isButton1Enabled()) {
				setButton1Checked(false);
			}
			
			if(isButton2Enabled()) {
				setButton2Checked(false);
			}
		}
	}
	
	
	/**
	 * Only SMS, EMAIL and NOSEND act on a toggle; BOTH falls through to the default and is
	 * ignored, and a null type throws NullPointerException from the switch.
	 */
	public void setSend(InvitationTypeSending invitationTypeSending, boolean checked) {
		switch (invitationTypeSending) {
		case SMS:
			setSendSms(checked);
			break;
			
		case EMAIL:
			setSendEmail(checked);
			break;
			
		case NOSEND:
			setNoSend(checked);
			break;

		default:
			break;
		}
	}

	
	public void setSendEmail(boolean sendEmail) {
		if(isButton2Enabled()) {
			setButton2Checked(sendEmail);
			
			if(sendEmail) {
				setButton3Checked(false);
			}
		}
	}


	/**
	 * Does nothing when the user has no mobile number; checking SMS clears no-send, but unchecking
	 * it never re-checks no-send, so all three may end up unchecked.
	 */
	public void setSendSms(boolean sendSms) {
		if(isButton1Enabled()) {
			setButton1Checked(sendSms);
			
			if(sendSms) {
				setButton3Checked(false);
			}
		}
	}
}
