/*
 * Binds an EventParticipantItem into a row with a circular avatar, and enables the SMS and email
 * toggles only as the item allows. A click on a toggle updates the item through its sending rules.
 * It then notifies the adapter with a check-box payload, so bindWithPayloads redraws all three
 * toggles from the item.
 */
package com.application.hunting.team.calendar.adapters;

import android.view.View;
import android.widget.CompoundButton;

import app.utils.AppUtils;

import app.hunting.recycler.holders.IconTitleButtonsHolder;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.Item;

import java.util.List;

public class EventParticipantItemViewHolder extends IconTitleButtonsHolder<EventParticipantItem> {

	public static enum ItemUpdate {
		UPDATE_CHECK_BOXES
	}
	
	public EventParticipantItemViewHolder(View itemView) {
		super(itemView);
		
		iconTransformer = bitmap -> AppUtils.createCircularDrawable(bitmap);
	}


	@Override
	public void bindButton1() {
		super.bindButton1();
		
		button1.setEnabled(((EventParticipantItem) item).isButton1Enabled());
	}


	@Override
	public void bindButton2() {
		super.bindButton2();
		
		button2.setEnabled(((EventParticipantItem) item).isButton2Enabled());
	}
	

	@Override
	public void bindWithPayloads(EventParticipantItem item, List<Object> payloads) {
		this.item = (EventParticipantItem) item;
		
		if(payloads.size()>0 && payloads.get(0)==ItemUpdate.UPDATE_CHECK_BOXES) {
			bindButton1();
			bindButton2();
			bindButton3();
		}
	}
	
	
	@Override
	public void onClick(View clickedView) {
		if(clickedView instanceof CompoundButton) {
			// The state is read after the click has toggled the view, so it is the value the user
			// asked for.
			boolean isChecked = ((CompoundButton) clickedView).isChecked();
			
			switch (clickedView.getId()) {
			
			case R.id.button_1:
				((EventParticipantItem) item).setSendSms(isChecked);
				break;
				
			case R.id.button_2:
				((EventParticipantItem) item).setSendEmail(isChecked);
				break;
				
			case R.id.button_3:
				((EventParticipantItem) item).setNoSend(isChecked);
				break;

			default:
				break;
			}
			
			// All three toggles are rebound because one change can clear the others, and a change
			// the item refuses must revert its view.
			if(adapter!=null) {
				Item clickedItem = item;
				
				// Find the adapter position of the item with the same id
				int index = -1;
				// The row position is found by matching item id; if no row matches, no
				// notification is sent.
				if(adapter.items!=null && clickedItem!=null && clickedItem.getItemId()!=null) {
					Long itemId = clickedItem.getItemId();
					for(int i=0; i<adapter.items.size(); i++) {
						if(adapter.items.get(i)!=null && itemId.equals(((Item) adapter.items.get(i)).getItemId())) {
							index = i;
							break;
						}
					}
				}
				
				if(index>=0) {
					((List) adapter.items).set(index, clickedItem);
					adapter.notifyItemChanged(index, ItemUpdate.UPDATE_CHECK_BOXES);
				}
			}
		}
	}
}
