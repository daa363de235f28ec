/*
 * Turns the users who joined through a guest code into recycler-view rows that show only the full
 * name in the first text field, keyed by the joined record's id.
 */
package com.application.hunting.team.guest_codes.adapters;

import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.TextFieldsButtonsItem;
import com.application.hunting.dao.EHGuestCodeJoined;

import java.util.List;

public class GuestCodeJoinedItem extends TextFieldsButtonsItem {
    public GuestCodeJoinedItem(final EHGuestCodeJoined joinedUser) {
        super();
        setItemId(joinedUser.getId());

        setField1Text(joinedUser.getFullName());
    }

    /**
     * Builds one row per joined user through the shared Item helper.
     */
    public static List<GuestCodeJoinedItem> getListFrom(final List<EHGuestCodeJoined> userGuestCodes) {
        return Item.getListFrom(userGuestCodes, original -> new GuestCodeJoinedItem(original));
    }
}
