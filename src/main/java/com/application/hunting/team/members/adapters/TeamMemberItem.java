/*
 * Turns users and dogs into list items for the team members screen, each with an icon, title,
 * subtitle, up to two buttons and a kind that is member, guest or dog. The generic from(Object)
 * picks the builder by runtime type, and user items then get a kind from a guest role check. All
 * setters return the item, so each factory builds it in one chained call. Later code reads the
 * kind and item id to tell people from dogs and to find the signed-in user's own row.
 */
package com.application.hunting.team.members.adapters;

import android.text.TextUtils;

import app.utils.AppUtils;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.IconTitleButtonsItem;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.dao.EHDog;
import com.application.hunting.dao.EHUser;
import com.application.hunting.network.model.feed.NewMember$UserRole;

import java.util.List;

/**
 * TeamMember adapter item.
 */
public class TeamMemberItem extends IconTitleButtonsItem {

    /**
     * Kind of row; isUserItem counts MEMBER and GUEST as people, while DOG rows never match a user
     * id.
     */
    public enum ItemType {

        MEMBER,
        GUEST,
        DOG
    }

    public boolean button1Enabled;
    public ItemType itemType;
    public int subtitleBackgroundColor;

    /**
     * Builds a user row without a kind; callers that need one go through fromMember or fromGuest.
     */
    public static TeamMemberItem from(EHUser user) {
        // Only the first role is read, so roles must hold at least one entry or get(0) throws.
        NewMember$UserRole userRole = NewMember$UserRole.toUserRole(user.getRoles().get(0).getName());
        int subtitleBackgroundColorId;

        // Subtitle color by the role's position in the enum
        switch (userRole.ordinal()) {
            // Ordinals 0, 2 and 3 get gray, red and ocher; any other ordinal, such as 1, gets a
            // transparent background.
            case 0:
                subtitleBackgroundColorId = R.color.dark_medium_gray;
                break;
            case 2:
                subtitleBackgroundColorId = R.color.red;
                break;
            case 3:
                subtitleBackgroundColorId = R.color.ocher;
                break;
            default:
                subtitleBackgroundColorId = R.color.transparent;
                break;
        }

        // The cast is needed because the base class setters return the base type; the call button
        // is enabled only for a non-empty mobile number, and the subtitle is blank for ROLE_USER,
        // with other roles shown by their alternate localized title.
        return (TeamMemberItem) new TeamMemberItem()
                .setSubtitleBackgroundColor(AppUtils.getColor(subtitleBackgroundColorId))
                .setButton1Enabled(TextUtils.isEmpty(user.getMobile()) == false)
                .setIconUrl(user.getThumbnailUrl())
                .setIconResId(R.drawable.avatar_icon)
                .setTitle(user.getFullName())
                .setInfo(user.getInfo())
                .setSubtitle(userRole == NewMember$UserRole.ROLE_USER ? "" : userRole.getLocalizedTitleAlt())
                .setButton1DrawableId(R.drawable.phone_2)
                .setButton2DrawableId(R.drawable.syledor)
                .setItemId(user.getId());
    }

    public static TeamMemberItem fromGuest(EHUser user) {
        return from(user).setItemType(ItemType.GUEST);
    }

    public static TeamMemberItem fromMember(EHUser user) {
        return from(user).setItemType(ItemType.MEMBER);
    }

    /**
     * Maps each element through from(Object), so users, dogs and other objects can share one list.
     */
    static public <T> List<TeamMemberItem> getListFrom(List<T> items) {
        return Item.getListFrom(items, item -> TeamMemberItem.from(item));
    }

    public ItemType getItemType() {
        return itemType;
    }

    public int getSubtitleBackgroundColor() {
        return subtitleBackgroundColor;
    }

    public boolean isButton1Enabled() {
        return button1Enabled;
    }

    /**
     * False for dog rows even when ids match, because only member and guest rows count as users.
     */
    public boolean isCurrentUserItem(Long currentUserId) {
        return isUserItem() && getItemId().equals(currentUserId);
    }

    public boolean isUserItem() {
        return (itemType == ItemType.MEMBER || itemType == ItemType.GUEST);
    }

    public TeamMemberItem setButton1Enabled(boolean button1Enabled) {
        this.button1Enabled = button1Enabled;
        return this;
    }

    public TeamMemberItem setItemType(ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public TeamMemberItem setSubtitleBackgroundColor(int subtitleBackgroundColor) {
        this.subtitleBackgroundColor = subtitleBackgroundColor;
        return this;
    }

    /**
     * Dog rows always use an ocher subtitle background, show the owner as subtitle and never set
     * the call button flag.
     */
    public static TeamMemberItem from(EHDog dog) {
        return (TeamMemberItem) new TeamMemberItem()
                .setItemType(ItemType.DOG)
                .setSubtitleBackgroundColor(AppUtils.getColor(R.color.ocher))
                .setIconUrl(dog.getThumbnailUrl())
                .setIconResId(R.drawable.dog)
                .setTitle(dog.getName())
                .setSubtitle(dog.getOwner())
                .setItemId(dog.getId());
    }

    /**
     * Users without a guest role become MEMBER rows and users with one become GUEST rows.
     */
    public static TeamMemberItem from(Object item) {
        if (item instanceof EHUser) {
            EHUser user = (EHUser) item;
            if (user.hasGuestRole() == false) {
                return TeamMemberItem.fromMember(user);
            } else {
                return TeamMemberItem.fromGuest(user);
            }
        } else if (item instanceof EHDog) {
            EHDog dog = (EHDog) item;
            return TeamMemberItem.from(dog);
        }

        // Any other object gives an empty item whose kind stays null, so isUserItem returns false
        // for it.
        return new TeamMemberItem();
    }
}
