/*
 * Two tracker models, each tied to a type string that fromString matches case-insensitively.
 */
package com.application.hunting.map.etrackers;

public enum ETrackerType {
	MINI("MINI"), PRO("PRO");
	public String typeString;
	private ETrackerType(String typeString) {
		this.typeString = typeString;
	}
	public static ETrackerType fromString(String type) {
		for (ETrackerType eTracker : values()) {
			if (eTracker.typeString.equalsIgnoreCase(type)) {
				return eTracker;
			}
		}
        // Null or unmatched input gives null, because equalsIgnoreCase(null) is false; "pro" gives
        // PRO.
        return null;
    }
}
