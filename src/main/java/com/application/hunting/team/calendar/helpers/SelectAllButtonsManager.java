/*
 * Drives three header toggle views that set SMS, email or no-send for all participants, and reuses
 * EventParticipantItem's exclusion rules for its own checked flags. Each checked setter is
 * overridden to copy the flag onto its view's activated state, so every change made by a rule
 * shows on screen, such as no-send clearing SMS and email. Callers pass a clicked view id to
 * setButtonChecked, read flags back with getButtonChecked, and save and restore the three flags
 * through a Serializable snapshot.
 */
package com.application.hunting.team.calendar.helpers;

import android.view.View;

import com.application.hunting.common.adapters.recycler_view.IconTitleButtonsItem;
import com.application.hunting.dao.EHCalendarInvitation.InvitationTypeSending;
import com.application.hunting.team.calendar.adapters.EventParticipantItem;

import java.io.Serializable;

public class SelectAllButtonsManager extends EventParticipantItem {

	public View button1;
	public View button2;
	public View button3;
	
	
	/**
	 * Snapshot of the three checked flags, kept Serializable so it can be stored and later handed
	 * back to setInstanceState.
	 */
	public static class InstanceState implements Serializable {
		
		public boolean button1Checked;
		public boolean button2Checked;
		public boolean button3Checked;
		
		public InstanceState(boolean button1Checked, boolean button2Checked, boolean button3Checked) {
			this.button1Checked = button1Checked;
			this.button2Checked = button2Checked;
			this.button3Checked = button3Checked;
		}

		public boolean isButton1Checked() {
			return button1Checked;
		}

		public boolean isButton2Checked() {
			return button2Checked;
		}

		
		public boolean isButton3Checked() {
			return button3Checked;
		}
		
	}
	
	
	public SelectAllButtonsManager(View button1, View button2, View button3) {
		// The views are required because the overridden setters and the id lookups dereference
		// them.
		if(button1==null || button2==null || button3==null) {
			throw new IllegalArgumentException("Arguments 'button1', 'button2' and 'button3' cannot be null");
		}
		
		this.button1 = button1;
		this.button2 = button2;
		this.button3 = button3;
		
		// Both are enabled so that setSendSms and setSendEmail never skip a change, since there is
		// no single user contact to check.
		setButton1Enabled(true);
		setButton2Enabled(true);
	}
	
	
	/**
	 * Matches the id against button1, button2 and button3 in that order, and any other id throws
	 * IllegalArgumentException.
	 */
	public boolean getButtonChecked(int buttonIdentifier) {
		boolean result = false;
		
		if(buttonIdentifier==button1.getId()) {
			result = isButton1Checked();
		} else if(buttonIdentifier==button2.getId()) {
			result = isButton2Checked();
		} else if(buttonIdentifier==button3.getId()) {
			result = isButton3Checked();
		} else {
			throw new IllegalArgumentException("Argument 'buttonId' must be an identifier of button1, button2 or button3");
		}
			
		return result;
	}
	
	
	public Serializable getInstanceState() {
		return new SelectAllButtonsManager.InstanceState(isButton1Checked(), isButton2Checked(), isButton3Checked());
	}
	
	
	public InvitationTypeSending getTypeSendingForButton(int buttonIdentifier) {
		InvitationTypeSending result = null;
		
		if(buttonIdentifier==button1.getId()) {
			result = InvitationTypeSending.SMS;
		} else if(buttonIdentifier==button2.getId()) {
			result = InvitationTypeSending.EMAIL;
		} else if(buttonIdentifier==button3.getId()) {
			result = InvitationTypeSending.NOSEND;
		} else {
			throw new IllegalArgumentException("Argument 'buttonId' must be an identifier of button1, button2 or button3");
		}
		
		return result;
	}
	
	
	@Override
	public IconTitleButtonsItem setButton1Checked(boolean button1Checked) {
		button1.setActivated(button1Checked);
		return super.setButton1Checked(button1Checked);
	}
	
	
	@Override
	public IconTitleButtonsItem setButton2Checked(boolean button2Checked) {
		button2.setActivated(button2Checked);
		return super.setButton2Checked(button2Checked);
	}
	
	
	@Override
	public IconTitleButtonsItem setButton3Checked(boolean button3Checked) {
		button3.setActivated(button3Checked);
		return super.setButton3Checked(button3Checked);
	}
	
	
	/**
	 * Turns a view id into a sending type; for example button3's id gives NOSEND, so setSend calls
	 * setNoSend, which also clears the other two views.
	 */
	public void setButtonChecked(int buttonIdentifier, boolean checked) {
		InvitationTypeSending invitationTypeSending = getTypeSendingForButton(buttonIdentifier);
		
		setSend(invitationTypeSending, checked);
	}
	
	
	public void setInstanceState(Serializable instanceState) {
		// Anything other than an InstanceState is ignored, null included, and the flags are
		// restored directly without applying the no-send exclusion rules.
		if(instanceState instanceof SelectAllButtonsManager.InstanceState) {
			SelectAllButtonsManager.InstanceState selectAllButtonsManagerInstanceState = (SelectAllButtonsManager.InstanceState) instanceState;
			
			setButton1Checked(selectAllButtonsManagerInstanceState.isButton1Checked());
			setButton2Checked(selectAllButtonsManagerInstanceState.isButton2Checked());
			setButton3Checked(selectAllButtonsManagerInstanceState.isButton3Checked());
		}
	}
}
