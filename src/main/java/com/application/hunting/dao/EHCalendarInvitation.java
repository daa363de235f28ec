/*
 * Models one person's invitation to a calendar event as a stored row: eight nullable fields that
 * EHCalendarInvitationDao maps to columns, with answer and typeSending kept as raw text. The two
 * nested enums turn that text into typed values, so callers read getInvitationAnswer or
 * getInvitationTypeSending instead of comparing strings. canUserReply combines the invitee id with
 * the team's WhoCanAnswer setting to decide who may answer. fullNameComparator sorts lists of
 * invitations by name.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.image.util.ShareUtils;
import app.translation.ui.TranslationManager;
import com.application.hunting.R;
import com.application.hunting.enums.calendar.WhoCanAnswer;
import com.application.hunting.network.model.Login$Response;
import com.application.hunting.network.model.feed.NewMember$UserRole;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EHCalendarInvitation {

    public Long id;
    public Long eventId;
    public Long userId;
    public String fullName;
    public String imageFilename;
    public String answer;
    public String comment;
    public String typeSending;

    /**
     * Leaves every field null; the DAO builds loaded entities with the full constructor instead.
     */
    public EHCalendarInvitation() {
    }

    /**
     * Argument order matches the column order 0 to 7 that EHCalendarInvitationDao.readEntity
     * passes in, so reordering parameters here would silently swap values on load.
     */
    public EHCalendarInvitation(Long id, Long eventId, Long userId, String fullName, String imageFilename, String answer, String comment, String typeSending) {
        this.id = id;
        this.eventId = eventId;
        this.userId = userId;
        this.fullName = fullName;
        this.imageFilename = imageFilename;
        this.answer = answer;
        this.comment = comment;
        this.typeSending = typeSending;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTypeSending() {
        return typeSending;
    }

    public void setTypeSending(String typeSending) {
        this.typeSending = typeSending;
    }

    /**
     * Never returns null: a missing answer becomes NULL and text that matches no constant becomes
     * UNEXPECTED.
     */
    public InvitationAnswer getInvitationAnswer() {
        return InvitationAnswer.fromString(answer);
    }

    /**
     * Unlike getInvitationAnswer this can return null, so callers must check before switching on
     * the result.
     */
    public InvitationTypeSending getInvitationTypeSending() {
        return InvitationTypeSending.fromString(typeSending);
    }

    /**
     * Both a null and an empty file name count as no image.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(imageFilename);
    }

    public String getImageUrl() {
        return ShareUtils.buildUserImageUrl(userId, imageFilename);
    }

    /**
     * Whether the given user may answer this invitation, following the team's setting: everybody,
     * the invited person and team admins, or only the invited person.
     */
    public boolean canUserReply(Login$Response.Team team, Long currentUserId) {
        // equals compares the boxed id values; a null invitee id matches nobody, so only the
        // EVERYBODY setting can then allow a reply.
        boolean self = userId != null && userId.equals(currentUserId);
        // A null team or an unset setting falls through to the strictest rule, where only the
        // invitee may answer.
        WhoCanAnswer who = team != null ? team.getWhoCanAnswerCalendarInvitation() : null;
        if (who == WhoCanAnswer.EVERYBODY) {
            return true;
        }
        if (who == WhoCanAnswer.PERSON_AND_TEAMADMIN) {
            // team cannot be null here, because who is non-null only when team was non-null;
            // team.hasRole decides the admin part.
            return self || team.hasRole(NewMember$UserRole.ROLE_TEAMADMIN);
        }
        return self;
    }

    /** Orders invitations by full name, ignoring case; invitations without a name come last. */
    public static Comparator<EHCalendarInvitation> fullNameComparator() {
        return new Comparator<EHCalendarInvitation>() {
            @Override
            public int compare(EHCalendarInvitation a, EHCalendarInvitation b) {
                // Example: bob, null, Alice sorts to Alice, bob, null; two null names compare as
                // equal.
                if (a.fullName == null) {
                    return b.fullName == null ? 0 : 1;
                }
                return b.fullName == null ? -1 : a.fullName.compareToIgnoreCase(b.fullName);
            }
        };
    }

    /** An invitee's answer; the order matters to callers (1 attending, 2 not attending, 3 maybe). */
    public enum InvitationAnswer {
        NULL("NULL", R.string.text_no_answer),
        YES("YES", R.string.text_attending),
        NO("NO", R.string.text_not_attending),
        MAYBE("MAYBE", R.string.text_dont_know),
        UNEXPECTED("UNEXPECTED", R.string.text_no_answer);

        public final String answer;
        public final int titleRes;

        InvitationAnswer(String answer, int titleRes) {
            this.answer = answer;
            this.titleRes = titleRes;
        }

        /** A null answer is NULL; text that matches no answer is UNEXPECTED. */
        public static InvitationAnswer fromString(String text) {
            if (text == null) {
                return NULL;
            }
            // Matching is exact and case-sensitive: "YES" gives YES but "yes" gives UNEXPECTED,
            // and the text "NULL" maps to NULL just like a null value.
            for (InvitationAnswer a : values()) {
                if (a.answer.equals(text)) {
                    return a;
                }
            }
            return UNEXPECTED;
        }

        /** All answers except the given ones, in declaration order. */
        public static List<InvitationAnswer> getAllAnswers(List<InvitationAnswer> excluded) {
            // A null excluded list keeps all five constants; excluding NULL and UNEXPECTED leaves
            // YES, NO, MAYBE.
            List<InvitationAnswer> list = new ArrayList<>();
            for (InvitationAnswer a : values()) {
                if (excluded == null || !excluded.contains(a)) {
                    list.add(a);
                }
            }
            return list;
        }

        public String asString() {
            return answer;
        }

        /**
         * UNEXPECTED shares NULL's title resource, so an unknown answer is shown the same as no
         * answer.
         */
        public String getLocalizedTitle() {
            return TranslationManager.getInstance().getTranslatedString(titleRes);
        }
    }

    /** How an invitation is sent to the invitee. */
    public enum InvitationTypeSending {
        SMS("SMS"),
        EMAIL("EMAIL"),
        BOTH("BOTH"),
        NOSEND("NOSEND");

        public final String typeSending;

        InvitationTypeSending(String typeSending) {
            this.typeSending = typeSending;
        }

        /** Null or unknown text gives null. */
        public static InvitationTypeSending fromString(String text) {
            for (InvitationTypeSending t : values()) {
                if (t.typeSending.equals(text)) {
                    return t;
                }
            }
            return null;
        }

        public String asString() {
            return typeSending;
        }
    }

}
