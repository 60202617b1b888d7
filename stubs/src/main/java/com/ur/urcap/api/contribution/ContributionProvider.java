package com.ur.urcap.api.contribution;

/**
 * Stand-in for the host's API: what the host hands a program node view to reach the contribution
 * it shows.
 */
public interface ContributionProvider<T> {
}
