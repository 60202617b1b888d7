/*
 * Lists encoder kinds with fixed indexes 0 to 2 for Indexable, each shown as localized text;
 * UNDEFINED, index 0, displays a choose-encoder prompt.
 */
package com.ur.urcap.conveyortracking.impl.utils;

import com.ur.urcap.conveyortracking.i18n.TextLabels;
import com.ur.urcap.conveyortracking.i18n.impl.TextLabelsImpl;

import java.util.Locale;

public enum EncoderType implements Indexable {

	UNDEFINED(0), 
	
	INCREMENTAL(1),
	
	ABSOLUTE(2);

	/**
	 * The locale passed is the default locale in effect when this enum class is first initialized.
	 */
	static final TextLabels LABELS = new TextLabelsImpl(Locale.getDefault());
	private final int index;

	EncoderType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public String toString() {
		switch (this) {
			case INCREMENTAL:
				return LABELS.incremental();
			case ABSOLUTE:
				return LABELS.absolute();
			default:
				return LABELS.chooseEncoder();
		}
	}

}
