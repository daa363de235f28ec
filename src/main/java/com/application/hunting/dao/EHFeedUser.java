/*
 * Holds one user's profile and relationship data, with public fields plus getters and setters, and
 * derives display values from it: a trimmed full name, a combined city and country string, and
 * profile image URLs built from the id and image filename. Follower and following states are kept
 * as raw strings and turned into FeedFollowerState values on request, with UNFOLLOW for anything
 * unrecognised. Two users are equal when their ids are equal. A nested request type carries only a
 * new description.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.image.util.ShareUtils;

public class EHFeedUser
{

	public Long id;
    public String firstName;
    public String lastName;
    public String email;
    public String hunterDescription;
    public String imageFilename;
    public String city;
    public String country;
    public Boolean autoApproveFollowers;
    public Integer countPersonalFeeds;
    public Integer countNewFollowers;
    public Long created;
    public Integer countFollowed;
    public Integer countFollowers;
    /**
     * Raw state strings; read them through getEnumFollowerState and getEnumFollowingState to get
     * typed values.
     */
    public String followerState;
    public String followingState;
    public Long updated;
    public String mobile;
    public String address;
    public String zip;
    public String countryIsoCode;

    /**
     * Carries only the new description text, with a public field and a getter.
     */
    public static class UpdateHunterDescriptionRequest {

        public String hunterDescription;

        public UpdateHunterDescriptionRequest(String hunterDescription) {
            this.hunterDescription = hunterDescription;
        }

        public String getHunterDescription() {
            return hunterDescription;
        }
    }


    public static enum FeedFollowerState {
        /**
         * Each constant's state string is identical to its name.
         */
        NEW("NEW"), FOLLOW("FOLLOW"), BLOCKED("BLOCKED"), UNFOLLOW("UNFOLLOW");

        public String state;

        private FeedFollowerState(String state) {
            this.state = state;
        }

        /**
         * Case-sensitive scan of all constants; a null or unmatched string ("follow" in lowercase,
         * for example) returns UNFOLLOW, so the result is never null.
         */
        public static FeedFollowerState fromAPIString(String stateString) {
            for (FeedFollowerState value : values()) {
                if (value.state.equals(stateString))
                    return value;
            }
            return UNFOLLOW;
        }

        public String getState() {
            return state;
        }
    }


    public EHFeedUser() {
    }

    public EHFeedUser(Long id) {
        this.id = id;
    }

    public EHFeedUser(Long id, String firstName, String lastName, String email, String hunterDescription, String imageFilename, String city, String country, Boolean autoApproveFollowers, Integer countPersonalFeeds, Integer countNewFollowers, Long created, Integer countFollowed, Integer countFollowers, String followerState, String followingState, Long updated, String mobile, String address, String zip, String countryIsoCode) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.hunterDescription = hunterDescription;
        this.imageFilename = imageFilename;
        this.city = city;
        this.country = country;
        this.autoApproveFollowers = autoApproveFollowers;
        this.countPersonalFeeds = countPersonalFeeds;
        this.countNewFollowers = countNewFollowers;
        this.created = created;
        this.countFollowed = countFollowed;
        this.countFollowers = countFollowers;
        this.followerState = followerState;
        this.followingState = followingState;
        this.updated = updated;
        this.mobile = mobile;
        this.address = address;
        this.zip = zip;
        this.countryIsoCode = countryIsoCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares ids only; this user's id must be non-null or id.equals throws, while an
        // argument with a null id simply compares unequal.
        if (obj instanceof EHFeedUser) {
            EHFeedUser otherUser = (EHFeedUser) obj;
            return id.equals(otherUser.id);
        }
        return false;
    }

    public String fullName() {
        String formatString = "%s %s";
        // Null names become empty and trim removes the leftover space: first "Ann" with last null
        // gives "Ann", and both null give "".
        String firstName = this.firstName == null ? "" : this.firstName;
        String lastName = this.lastName == null ? "" : this.lastName;

        return String.format(formatString, firstName, lastName).trim();
    }

    public String getAddress() {
        return address;
    }

    public Boolean getAutoApproveFollowers()
	{
        return autoApproveFollowers;
    }

    public String getCity() {
        return city;
    }

    public String getCityCountry() {
        String cityCountry = "";

        // Each part is added only when non-empty; the city goes through the CommonUtils helpers
        // with ", " passed as its separator, and the country is appended after it.
        if (!TextUtils.isEmpty(city)) {
            cityCountry = CommonUtils.appendTwoStrings(CommonUtils.newBuilder(cityCountry), city, ", ");
        }

        if (!TextUtils.isEmpty(country)) {
            cityCountry = CommonUtils.newBuilder(cityCountry).append(country).toString();
        }

        return cityCountry;
    }

    public Integer getCountFollowed()
	{
        return countFollowed;
    }

	public Integer getCountFollowers()
	{
        return countFollowers;
    }

	public Integer getCountNewFollowers()
	{
        return countNewFollowers;
    }

	public Integer getCountPersonalFeeds()
	{
        return countPersonalFeeds;
    }

	public String getCountry()
	{
        return country;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public Long getCreated()
	{
        return created;
    }

	public String getEmail()
	{
        return email;
    }

	/**
	 * Never null: a missing or unknown state reads as UNFOLLOW, and getEnumFollowingState behaves
	 * the same way.
	 */
	public FeedFollowerState getEnumFollowerState() {
        return FeedFollowerState.fromAPIString(followerState);
    }

	public FeedFollowerState getEnumFollowingState() {
        return FeedFollowerState.fromAPIString(followingState);
    }

	public String getFirstName()
	{
        return firstName;
    }

	public String getFollowerState()
	{
        return followerState;
    }

	public String getFollowingState()
	{
        return followingState;
    }

	public String getHunterDescription()
	{
        return hunterDescription;
    }

	public Long getId()
	{
        return id;
    }

	public String getImageFilename()
	{
        return imageFilename;
    }

	public String getLastName()
	{
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Both URLs come from ShareUtils using the id and imageFilename; hasProfileImage tells whether
     * a filename is set.
     */
    public String getProfileImageUrl() {
        return ShareUtils.buildUserImageUrl(id, imageFilename);
    }

    public String getProfileThumbnailUrl() {
        return ShareUtils.buildUserThumbUrl(id, imageFilename);
    }

	public Long getUpdated()
	{
        return updated;
    }

    public String getZip() {
        return zip;
    }

	public boolean hasProfileImage()
	{
        // TextUtils.isEmpty counts null and "" alike as no image.
        return !TextUtils.isEmpty(imageFilename);

    }

    public void setAddress(String address) {
        this.address = address;
    }

	public void setAutoApproveFollowers(Boolean autoApproveFollowers)
	{
        this.autoApproveFollowers = autoApproveFollowers;
    }

	public void setCity(String city)
	{
        this.city = city;
    }

	public void setCountFollowed(Integer countFollowed)
	{
        this.countFollowed = countFollowed;
    }

	public void setCountFollowers(Integer countFollowers)
	{
        this.countFollowers = countFollowers;
    }

	public void setCountNewFollowers(Integer countNewFollowers)
	{
        this.countNewFollowers = countNewFollowers;
    }

	public void setCountPersonalFeeds(Integer countPersonalFeeds)
	{
        this.countPersonalFeeds = countPersonalFeeds;
    }

	public void setCountry(String country)
	{
        this.country = country;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }

    public void setCreated(Long created)
	{
        this.created = created;
    }

	public void setEmail(String email)
	{
        this.email = email;
    }

	public void setFirstName(String firstName)
	{
        this.firstName = firstName;
    }

	public void setFollowerState(String followerState)
	{
        this.followerState = followerState;
    }

	public void setFollowingState(String followingState)
	{
        this.followingState = followingState;
    }

	public void setHunterDescription(String hunterDescription)
	{
        this.hunterDescription = hunterDescription;
    }

	public void setId(Long id)
	{
        this.id = id;
    }

	public void setImageFilename(String imageFilename)
	{
        this.imageFilename = imageFilename;
    }

	public void setLastName(String lastName)
	{
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // The "address" label shows getCityCountry(), not the address field; a null id prints as
        // "null".
        return String.format("id: %d | name: %s | address: %s | followerState: %s | followingState: %s", getId(), fullName(), getCityCountry(), followerState, followingState);
    }
}
