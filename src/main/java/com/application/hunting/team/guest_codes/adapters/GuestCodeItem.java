/*
 * Turns guest codes into recycler-view rows. Each row shows the code text and its formatted end
 * date. Its button shows how many users joined, with a group icon, and each row is keyed by the
 * code's id.
 */
package com.application.hunting.team.guest_codes.adapters;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.application.hunting.common.adapters.recycler_view.TextFieldsButtonsItem;
import com.application.hunting.dao.EHGuestCode;
import com.application.hunting.utils.EHDateUtils;

import java.util.List;

public class GuestCodeItem extends TextFieldsButtonsItem {
    public GuestCodeItem(final EHGuestCode userGuestCode) {
        super();
        setItemId(userGuestCode.getId());

        // A null joined list counts as zero, so the button reads "0" instead of calling size() on
        // null.
        int joinedCount = 0;
        if (userGuestCode.getJoined() != null) {
            joinedCount = userGuestCode.getJoined().size();
        }

        setField1Text(userGuestCode.getCode())
            .setField2Text(EHDateUtils.formatDate(userGuestCode.getEndDate()))
                .setButton1Text(Integer.toString(joinedCount))
                    .setButton1DrawableId(R.drawable.group_white);

    }

    /**
     * Builds one row per guest code by passing each through this class's constructor via the
     * shared Item helper.
     */
    public static List<GuestCodeItem> getListFrom(final List<EHGuestCode> userGuestCodes) {
        return Item.getListFrom(userGuestCodes, original -> new GuestCodeItem(original));
    }
}
