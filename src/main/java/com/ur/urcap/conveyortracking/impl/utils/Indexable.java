package com.ur.urcap.conveyortracking.impl.utils;

/**
 * A value with a fixed index, under which it is stored in the data model.
 */
public interface Indexable {

	/**
	 * The index the value is stored under in the data model.
	 */
	int getIndex();
}
