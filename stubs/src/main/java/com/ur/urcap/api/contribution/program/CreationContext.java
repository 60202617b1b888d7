package com.ur.urcap.api.contribution.program;

/**
 * Stand-in for the host's API: the circumstances in which a program node is created.
 */
public class CreationContext {
}
