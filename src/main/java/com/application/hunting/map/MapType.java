/*
 * Lists the selectable map types, each with a stored id, title and icon resources and a Google
 * Maps type code. getAppropriateMapType picks a default from the country found by
 * resolveCountryIsoCode and falls back to SATELLITE when that choice is not available. isAvailable
 * restricts country-specific maps by ISO code and the own-map type by premium status and stored
 * layers.
 */
package com.application.hunting.map;

import android.text.TextUtils;

import com.application.hunting.R;
import com.application.hunting.map.enums.Country;
import com.application.hunting.network.model.Login$Response;

import app.core.AppPreferences;
import app.dao.DaoAccess;
import app.hunting.payload.UserProfile;
import app.translation.ui.TranslationManager;
import app.image.util.ShareUtils;

public enum MapType
{
	/**
	 * The id field is separate from the declaration order (EMAP_NORRLAND has id 5 but is declared
	 * second), so lookups must use getMapTypeById, not ordinal.
	 */
	EMAP(0, R.string.map_type_emap, R.drawable.map_type_emap, 3),
	EMAP_NORRLAND(5, R.string.text_emap_norrland, R.drawable.map_type_emap_norrland, 3),
	TERRAIN(1, R.string.map_type_terrain, R.drawable.map_type_terrain, 3),
	SATELLITE(2, R.string.map_type_satellite, R.drawable.map_type_satellite, 2),
	ROAD(3, R.string.map_type_road, R.drawable.map_type_road, 1),
	OWN(4, R.string.map_type_own, R.drawable.map_type_own, 2);

	public int id;
	public int titleResourceId;
	public int iconResourceId;
	public int googleMapType;

	MapType(int id, int title, int icon, int gMapType)
	{
		this.id = id;
		this.titleResourceId = title;
		this.iconResourceId = icon;
		this.googleMapType = gMapType;
	}

	public static MapType getAppropriateMapType()
	{
		MapType type;
		// A null or unknown ISO code leaves country null, which selects SATELLITE.
		Country country = Country.fromIsoCode(resolveCountryIsoCode());
		if(country != null)
		{
			// Chosen by the position of the country in the Country enum
			switch(country.ordinal())
			{
				case 1:
				case 2:
					type = TERRAIN;
					break;
				case 0:
				case 3:
					type = EMAP;
					break;
				default:
					type = SATELLITE;
			}
		}
		else
		{
			type = SATELLITE;
		}

		if(isAvailable(type))
		{
			return type;
		}

		// SATELLITE reaches the default branch of isAvailable, which returns true.
		type = SATELLITE;
		if(isAvailable(type))
		{
			return type;
		}

		throw new RuntimeException("There is no available map type");
	}

	/**
	 * Matches on the id field; an id with no match returns SATELLITE.
	 */
	public static MapType getMapTypeById(int id)
	{
		MapType result = SATELLITE;
		for(MapType mt : MapType.values())
		{
			if(mt.getId() == id)
			{
				result = mt;
				break;
			}
		}
		return result;
	}

	/**
	 * The current team's ISO code wins; the logged user's code is used only when the team's is
	 * null or empty, and the result may still be null or empty.
	 */
	public static String resolveCountryIsoCode()
	{
		// First check the selected team
		Login$Response.Team currentTeam = ShareUtils.getCurrentTeam();
		String isoCode = (currentTeam != null ? currentTeam.getCountryIsoCode() : null);
		if(TextUtils.isEmpty(isoCode))
		{
			UserProfile loggedUser = AppPreferences.getLoggedUser();
			if(loggedUser != null)
			{
				isoCode = loggedUser.countryIsoCode;
			}
		}

		return isoCode;
	}

	public int getGoogleMapType()
	{
		return googleMapType;
	}

	public int getIconResourceId()
	{
		return iconResourceId;
	}

	public int getId()
	{
		return id;
	}

	public int getTitleResourceId()
	{
		return titleResourceId;
	}

	public String getTranslatedTitle()
	{
		return TranslationManager.getInstance().getTranslatedString(this.titleResourceId);
	}

	public boolean isAvailable()
	{
		// The country is resolved again on each call, so the answer follows the current team and
		// user.
		String iso = resolveCountryIsoCode();

		switch(this)
		{
			case OWN:
			{
				// OWN needs a premium user and at least one stored map layer row, counted through
				// a DAO query.
				return (AppPreferences.isUserPremium() && DaoAccess.getSession().getEHMapLayerDao().queryBuilder().count() > 0);
			}
			case EMAP:
				// Codes are compared with equals, so a null code makes each country-specific type
				// unavailable and letter case must match the Country codes.
				return (Country.SWEDEN.getIsoCode().equals(iso) || Country.DENMARK.getIsoCode().equals(iso));
			case EMAP_NORRLAND:
			{
				return (Country.SWEDEN.getIsoCode().equals(iso));
			}
			case TERRAIN:
			{
				return (Country.NORWAY.getIsoCode().equals(iso) || Country.FINLAND.getIsoCode().equals(iso));
			}
			default:
				return true;
		}
	}

	public static boolean isAvailable(MapType type)
	{
		return type != null && type.isAvailable();
	}
}
