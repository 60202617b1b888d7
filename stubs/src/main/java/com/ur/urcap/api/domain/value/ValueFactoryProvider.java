package com.ur.urcap.api.domain.value;

/**
 * Stand-in for the host's API: hands out the value factories.
 */
public class ValueFactoryProvider {

    private final SimpleValueFactory simpleValueFactory = new SimpleValueFactory();

    public SimpleValueFactory getSimpleValueFactory() {
        return simpleValueFactory;
    }
}
