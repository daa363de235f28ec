/*
 * An ArrayList that finds elements by an ID it gets from each element through a supplied
 * ObjectIdentifiable, not from the element itself. Each lookup is a linear scan over the current
 * contents.
 */
package com.application.hunting.common.collections;

import app.idlist.IdentifiableList;
import app.time.ObjectIdentifiable;

import java.util.ArrayList;
import java.util.List;

public class ObjectsArrayList<O, ID> extends ArrayList<O> implements IdentifiableList<O, ID> {
	/**
	 * The constructors reject null here, so getObjectId calls it without a check.
	 */
	public ObjectIdentifiable<O, ID> objectIdGetter;

	public ObjectsArrayList(ObjectIdentifiable<O, ID> objectIdGetter) {
		this(null, objectIdGetter);
	}

	public ObjectsArrayList(List<O> conversations, ObjectIdentifiable<O, ID> objectIdGetter) {
		if (objectIdGetter == null) {
			throw new IllegalArgumentException("Argument 'objectIdGetter' cannot be null");
		}
		if (conversations != null) {
			addAll(conversations);
		}
		this.objectIdGetter = objectIdGetter;
	}

	@Override
	public int findIndexById(ID objectId) {
		if (objectId == null) {
			throw new IllegalArgumentException("Argument 'objectId' cannot be null");
		}

		// Returns the first match, so with duplicate IDs the lowest index wins. An empty list
		// gives -1.
		for (int i = 0; i < size(); i++) {
			if (objectId.equals(getObjectId(get(i)))) {
				return i;
			}
		}

		return -1;
	}

	public O findObjectById(ID objectId) {
		int index = findIndexById(objectId);
		return index >= 0 ? get(index) : null;
	}

	@Override
	public ID getObjectId(O object) {
		return objectIdGetter.getObjectId(object);
	}

}
