/*
 * Binds one team list row (a member, guest or dog) into the shared icon-title-buttons layout and
 * routes its clicks. The bind methods style the info badge, subtitle badge and action buttons from
 * the TeamMemberItem, using paddings read once in the constructor. Clicks rely on the presenter
 * that the adapter sets after construction. Tapping the row posts a feed or dog event, the first
 * button opens a call/SMS menu, and the second posts a conversation event.
 */
package team.members.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import app.utils.AppUtils;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHUser;
import com.application.hunting.team.members.TeamMembersPresenter;
import com.application.hunting.team.members.adapters.TeamMemberItem;

import app.hunting.recycler.holders.IconTitleButtonsHolder;
import app.dao.DaoAccess;
import app.payload.conversation.ConversationIdHolder;
import app.feed.model.DogHolder;
import app.feed.model.FeedIdHolder;
import app.translation.ui.TranslationManager;
import app.image.util.ShareUtils;

public class TeamMemberViewHolder extends IconTitleButtonsHolder<TeamMemberItem> {
	/**
	 * Pixel offsets cached once per holder so binds skip the resource lookups; horizontal and
	 * button padding both come from s_padding.
	 */
	public int horizontalPadding;
	public int verticalPadding;
	public int buttonPadding;

	/**
	 * Set by TeamMembersAdapter right after construction rather than through the constructor.
	 */
	public TeamMembersPresenter presenter;

	public TeamMemberViewHolder(View itemView) {
		super(itemView);
		horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.s_padding);
		verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.xxxs_padding);
		buttonPadding = context.getResources().getDimensionPixelOffset(R.dimen.s_padding);
		// Each loaded bitmap is turned into a circular drawable before it is shown as the icon.
		iconTransformer = (bitmap -> AppUtils.createCircularDrawable(bitmap));
	}

	@Override
	public void bindInfo() {
		infoView.setText(item.getInfo());

		// The gray rounded badge appears only for MEMBER rows with non-empty info; guest and dog
		// rows, and members with null or empty info, get GONE.
		if (item.getItemType() == TeamMemberItem.ItemType.MEMBER && item.getInfo() != null && item.getInfo().length() != 0) {
			int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.s_radius);
			infoView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
			int backgroundColor = AppUtils.getColor(R.color.gray);
			GradientDrawable infoBackgroundDrawable = AppUtils.createRoundRect(backgroundColor, backgroundColor, 0, cornerRadius);
			infoView.setBackground(infoBackgroundDrawable);
			infoView.setVisibility(View.VISIBLE);
		}
		else {
			infoView.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindSubtitle() {
		subtitleView.setText(item.getSubtitle());

		int textColor = AppUtils.getColor(R.color.white);
		// The subtitle is always styled, with its background color taken from the item and white
		// text on top.
		int subtitleBackgroundColor = item.getSubtitleBackgroundColor();
		int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.s_radius);

		subtitleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		subtitleView.setTextColor(textColor);
		GradientDrawable backgroundDrawable = AppUtils.createRoundRect(subtitleBackgroundColor, subtitleBackgroundColor, 0, cornerRadius);
		subtitleView.setBackground(backgroundDrawable);
	}

	@Override
	public void bindButton1() {
		super.bindButton1();
		// The same flag picks the tint and enables the button, so a disabled first button shows
		// gray and gets no click events.
		styleActionButton(button1, item.isButton1Enabled());
		button1.setEnabled(item.isButton1Enabled());
	}

	@Override
	public void bindButton2() {
		super.bindButton2();
		// The second button is always tinted as enabled; when it is visible, the first button gets
		// an sm_padding right margin to space the two.
		styleActionButton(button2, true);
		if (button2.getVisibility() == View.VISIBLE && button1 != null && button1.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) button1.getLayoutParams()).rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.sm_padding);
		}
	}

	@Override
	public void bindButton3() {
		super.bindButton3();
	}

	// Action buttons are shown only for other users' items
	public final void styleActionButton(Button button, boolean isEnabled) {
		// With no current user, null is passed as the id that isCurrentUserItem compares against.
		boolean isVisible = item.isUserItem() && !item.isCurrentUserItem(presenter.currentUser != null ? presenter.currentUser.id : null);
		button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		if (isVisible) {
			// Enabled buttons get the orange tint and disabled ones medium gray; vertical padding
			// is set to zero.
			int colorId = isEnabled ? R.color.eh_map_orange : R.color.medium_gray;
			ShareUtils.setButtonDrawableTint(button, colorId, PorterDuff.Mode.SRC_IN);
			int padding = buttonPadding;
			button.setPadding(padding, 0, padding, 0);
		}
	}

	@Override
	public void onClick(final View view) {
		// Clicks that arrive before the adapter sets the presenter are ignored.
		if (presenter == null) {
			return;
		}
		switch (view.getId()) {
			case R.id.item_icon_title_buttons_root_layout: {
				switch (item.getItemType()) {
					// GUEST and MEMBER rows are handled the same way, by item id.
					case GUEST: {
						presenter.eventBus.post(new FeedIdHolder(item.getItemId()));
						break;
					}
					case MEMBER: {
						presenter.eventBus.post(new FeedIdHolder(item.getItemId()));
						break;
					}
					case DOG: {
						Long dogId = item.getItemId();
						EHDog dog = null;
						// The dog is looked up by id in the presenter's loaded dogs; if they are
						// not loaded yet or no id matches, a DogHolder with null is posted.
						if (presenter.dogsLoaded) {
							for (EHDog candidate : presenter.dogs) {
								if (candidate.getId().equals(dogId)) {
									dog = candidate;
									break;
								}
							}
						}
						presenter.eventBus.post(new DogHolder(dog));
						break;
					}
				}
				break;
			}
			case R.id.button_1: {
				switch (item.getItemType()) {
					case MEMBER: case GUEST: {
						// Captured for the menu lambda, which runs later when an entry is picked.
						final Long userId = item.getItemId();
						Context context = button1.getContext();
						if (context != null) {
							PopupMenu popupMenu = new PopupMenu(context, button1);
							popupMenu.inflate(R.menu.menu_phone);
							popupMenu.setOnMenuItemClickListener(item -> {
								switch (item.getItemId()) {
									case R.id.action_call:
										presenter.callUser(userId);
										return true;
									case R.id.action_sms:
										presenter.smsUser(userId);
										return true;
									case R.id.action_cancel:
										return true;
									default:
										break;
								}
								return false;
							});
							TranslationManager.getInstance().translateMenu(popupMenu.getMenu());
							popupMenu.show();
						}
					}
					break;
				}
				break;
			}
			case R.id.button_2: {
				// The user is fetched through DaoAccess by the row's item id, and its id goes on
				// the app-wide event bus rather than the presenter's.
				EHUser user = DaoAccess.getUserById(item.getItemId());
				EasyhuntApp.eventBus.post(new ConversationIdHolder(user.getId()));
				break;
			}
		}
	}

}
