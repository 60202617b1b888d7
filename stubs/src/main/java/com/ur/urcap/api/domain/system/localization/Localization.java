package com.ur.urcap.api.domain.system.localization;

import java.util.Locale;

/**
 * Stand-in for the host's API: the unit system and the languages of the screen and of the
 * program.
 */
public class Localization {

    private final UnitType unitType;
    private final Locale locale;
    private final Locale localeForProgrammingLanguage;

    public Localization(UnitType unitType, Locale locale, Locale localeForProgrammingLanguage) {
        this.unitType = unitType;
        this.locale = locale;
        this.localeForProgrammingLanguage = localeForProgrammingLanguage;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public Locale getLocale() {
        return locale;
    }

    public Locale getLocaleForProgrammingLanguage() {
        return localeForProgrammingLanguage;
    }
}
