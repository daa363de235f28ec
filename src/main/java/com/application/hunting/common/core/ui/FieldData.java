/*
 * Mutable holder for one displayed field: a value at integer coordinates x and y, with an optional
 * display kind and an enabled flag.
 */
package com.application.hunting.common.core.ui;

public class FieldData<T> {
	public static enum FieldType {
		PLAIN_TEXT,
		COLOR_TEXT,
		LINK
	}

	public int x;
	public int y;
	public T value;
	public FieldType type;
	public boolean enabled;

	public FieldData(int x, int y, T value) {
		this.x = x;
		this.y = y;
		this.value = value;
		this.type = null;
		this.enabled = false;
	}

	public FieldData(int x, int y, T value, FieldType type, boolean enabled) {
		this.x = x;
		this.y = y;
		this.value = value;
		this.type = type;
		this.enabled = enabled;
	}
}
