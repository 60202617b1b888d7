/*
 * Enumerates conveyor kinds. Each kind holds a fixed integer index exposed through Indexable and
 * is shown as localized text from a TextLabels object created once for the enum.
 */
package com.ur.urcap.conveyortracking.impl.utils;

import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;

import java.util.Locale;

public enum ConveyorType implements Indexable {

	UNDEFINED(0),

	LINEAR(1),

	CIRCULAR(2);
	
	static final TextLabels LABELS = new TextLabelsImpl(Locale.getDefault());
	private final int index;

	ConveyorType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String toString() {
		switch (this) {
		case LINEAR:
			return LABELS.linear();
		case CIRCULAR:
			return LABELS.circular();
		default:
			// UNDEFINED lands here, so the unset state displays the choose-conveyor prompt.
			return LABELS.chooseConveyor();
		}
	}

}
