package com.ur.lang.resources;

import java.util.Locale;

/**
 * Stand-in for the host's library: gives the locale that labels are shown in.
 */
public interface LocaleProvider {

    Locale getLocale();
}
