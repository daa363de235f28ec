/*
 * Map-package event type adding nothing to the moved-object event it extends.
 */
package com.application.hunting.events.map;

import com.application.hunting.map.move_object.MoveObjectFragment;

public class MapEvent$NewMapObjectMoved extends MoveObjectFragment.ObjectMovedEvent {}
