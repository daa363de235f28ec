/*
 * Maps colour names to six-digit hex strings for map drawing. fromColorName matches names
 * case-insensitively and falls back to BLACK. getStandColors and getTrackColors give the palettes
 * allowed for stands and for tracks, and isStandColor checks membership in the first.
 */
package com.application.hunting.map;

public enum ColorEnum
{
	BLACK("black", "000000"),
	RED("red", "FF0000"),
	PURPLE("purple", "FF00FF"),
	GREEN("green", "00FF00"),
	
	BLUE("blue", "0000FF"),
	TURQUOISE("turquoise", "25DBCB"),
	YELLOW("yellow", "FBD850"),
	/**
	 * Lets a colour stored as the hex text "#fbd850" resolve by name to the same hex as YELLOW.
	 */
	YELLOW_HEX("#fbd850", "FBD850"),
	ORANGE("orange", "FC8C2E");

	public String colorName;

	public String colorHex;

	ColorEnum(String color, String hex)
	{
		this.colorName = color;
		this.colorHex = hex;
	}

	public static ColorEnum fromColorName(String colorName)
	{
		// Example: "Red" matches RED; an unknown name, or null (equalsIgnoreCase returns false for
		// null), gives BLACK.
		for(ColorEnum color : ColorEnum.values())
		{
			if(color.getColorName().equalsIgnoreCase(colorName))
			{
				return color;
			}
		}

		return getDefault();
	}

	public static ColorEnum getDefault()
	{
		return BLACK;
	}

	public static ColorEnum[] getStandColors()
	{
		// A new array is built on each call, so callers may change the returned array without
		// affecting later calls.
		return new ColorEnum[]{ BLACK, BLUE, GREEN, RED, YELLOW };
	}

	public static ColorEnum[] getTrackColors()
	{
		return new ColorEnum[]{ RED, PURPLE, GREEN, YELLOW, TURQUOISE, BLUE, ORANGE };
	}

	/**
	 * Compares by identity, which is exact for enum constants; null returns false.
	 */
	public static boolean isStandColor(ColorEnum color)
	{
		for(ColorEnum standColor : getStandColors())
		{
			if(standColor == color)
			{
				return true;
			}
		}
		return false;
	}

	public String getColorHex()
	{
		return colorHex;
	}

	public String getColorName()
	{
		return colorName;
	}

	@Override
	public String toString()
	{
		return this.colorName;
	}
}
