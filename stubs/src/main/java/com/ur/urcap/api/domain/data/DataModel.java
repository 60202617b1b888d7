package com.ur.urcap.api.domain.data;

import java.util.Properties;

/**
 * Stand-in for the host's API: a node's saved settings. Values are kept as text in a Properties
 * object, so the host can read and write them as a .properties file.
 */
public class DataModel {

    private final Properties values;

    public DataModel() {
        this(new Properties());
    }

    public DataModel(Properties values) {
        this.values = values;
    }

    public void set(String key, boolean value) {
        values.setProperty(key, Boolean.toString(value));
    }

    public void set(String key, int value) {
        values.setProperty(key, Integer.toString(value));
    }

    public void set(String key, String value) {
        values.setProperty(key, value);
    }

    public boolean get(String key, boolean defaultValue) {
        return isSet(key) ? Boolean.parseBoolean(values.getProperty(key)) : defaultValue;
    }

    public int get(String key, int defaultValue) {
        return isSet(key) ? Integer.parseInt(values.getProperty(key)) : defaultValue;
    }

    public String get(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public boolean isSet(String key) {
        return values.containsKey(key);
    }

    public void remove(String key) {
        values.remove(key);
    }
}
