package com.ur.urcap.api.contribution.installation;

/**
 * Stand-in for the host's API: how an installation node is configured; the host offers no
 * settings for it here.
 */
public class ContributionConfiguration {
}
