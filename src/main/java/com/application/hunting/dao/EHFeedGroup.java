/*
 * Holds one feed group's data (id, name, language, image filenames, follow flag, member count) and
 * derives display values from it: a thumbnail URL built from a file-server base URL and the image
 * filename, and a name tagged with the group's language when it differs from the caller's. The
 * fields are public and are also exposed through getters and setters. EHFeedGroupDao uses those
 * getters and setters to write rows and to fill entities from cursors.
 */
package com.application.hunting.dao;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.core.AppPreferences;

public class EHFeedGroup
{

	public Long id;
    public String name;
    public String language;
    public String imageFilename;
    public String coverImageFilename;
    public Boolean followed;
    public Integer countMembers;

    public EHFeedGroup() {
    }

    public EHFeedGroup(Long id) {
        this.id = id;
    }

    public EHFeedGroup(Long id, String name, String language, String imageFilename, String coverImageFilename, Boolean followed, Integer countMembers) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.imageFilename = imageFilename;
        this.coverImageFilename = coverImageFilename;
        this.followed = followed;
        this.countMembers = countMembers;
    }

    /**
     * Case-sensitive exact match, unlike getNameWithLanguage, which lowercases the stored language
     * first; a null language throws NullPointerException here.
     */
    public boolean canBeSuggested(String currentLanguage) {
        return language.equals(currentLanguage);
    }

    public Integer getCountMembers()
	{
        return countMembers;
    }

	public String getCoverImageFilename()
	{
		return coverImageFilename;
	}

	public Boolean getFollowed()
	{
        return followed;
    }

	public Long getId()
	{
        return id;
    }

	public String getImageFilename()
	{
        return imageFilename;
    }

	public String getImageUrl()
	{
		// For a base URL B and imageFilename "a.jpg" the result is "B/feedgroup/thumb_a.jpg"; a
		// null filename is formatted as the text "null", so callers check hasImage first.
		String imageUrlFormat = "%s/feedgroup/thumb_%s";
		return String.format(imageUrlFormat, AppPreferences.getFileServerUrl(), imageFilename);
	}

	public String getLanguage()
	{
        return language;
    }

	public String getName()
	{
        return name;
    }

	public String getNameWithLanguage(String currentLanguage) {
        return getNameWithLanguage(name, language, currentLanguage);
    }

	/**
	 * TextUtils.isEmpty treats both null and "" as no image.
	 */
	public boolean hasImage()
	{
		return !TextUtils.isEmpty(imageFilename);
	}

	public void setCountMembers(Integer countMembers)
	{
        this.countMembers = countMembers;
    }

	public void setCoverImageFilename(String coverImageFilename)
	{
		this.coverImageFilename = coverImageFilename;
	}

	public void setFollowed(Boolean followed)
	{
        this.followed = followed;
    }

	public void setId(Long id)
	{
        this.id = id;
    }

	public void setImageFilename(String imageFilename)
	{
		this.imageFilename = imageFilename;
	}

	public void setLanguage(String language)
	{
        this.language = language;
    }

	public void setName(String name)
	{
        this.name = name;
    }

	@Override
    public String toString()
	{
        // A null id is printed as "null" by %d; coverImageFilename and countMembers are left out.
        String format = "id: %d | name: %s | language: %s | imageFilename: %s | followed: %s";
        return String.format(format, id, name, language, imageFilename, followed);
    }

    // UTILS

    public static String getNameWithLanguage(String name, String language, String currentLanguage) {
        // Only the stored language is lowercased, so currentLanguage must be lowercase to match:
        // language "SV" with current "sv" adds nothing, while "de" with current "sv" adds " (DE)".
        // A null language adds nothing.
        String languageExtension = "";
        if (language != null && !language.toLowerCase().equals(currentLanguage)) {
            languageExtension = String.format(" (%s)", language.toUpperCase());
        }
        return CommonUtils.concat(name, languageExtension);
    }
}
