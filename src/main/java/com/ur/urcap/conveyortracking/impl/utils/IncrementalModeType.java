/*
 * Lists incremental encoder modes with fixed indexes 0 to 4 for Indexable, and maps each mode to
 * localized display text; UNDEFINED, index 0, shows a choose-mode prompt.
 */
package com.ur.urcap.conveyortracking.impl.utils;

import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;

import java.util.Locale;

public enum IncrementalModeType implements Indexable {

	UNDEFINED(0), 
	
	QUADRATURE(1), 
	
	RISE_FALL(2), 
	
	RISE(3),

	FALL(4);
	
	static final TextLabels LABELS = new TextLabelsImpl(Locale.getDefault());
	private final int index;

	IncrementalModeType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String toString() {
		switch (this) {
		case FALL:
			return LABELS.fall();
		case RISE:
			return LABELS.rise();
		case RISE_FALL:
			return LABELS.riseAndFall();
		case QUADRATURE:
			return LABELS.quadrature();
		// Currently reached only by UNDEFINED, and also by any constant added later without its
		// own case.
		default:
			return LABELS.chooseMode();
		}
	}
	
}
