package com.ur.swing.i18n;

/**
 * Stand-in for the host's library: the type of a plug-in's set of translated labels.
 */
public interface LocalizationResource {
}
