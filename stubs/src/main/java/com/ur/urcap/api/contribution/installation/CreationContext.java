package com.ur.urcap.api.contribution.installation;

/**
 * Stand-in for the host's API: the circumstances in which an installation node is created.
 */
public class CreationContext {
}
