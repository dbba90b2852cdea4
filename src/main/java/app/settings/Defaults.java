/*
 * Holds two shared static instances, built once with the codes 20 and 21.
 */
package app.settings;

import app.database.ActionDispatcher;

import app.scheduling.AdFrequency;

public abstract class Defaults {
 public static final ActionDispatcher cache = new ActionDispatcher(20);
 public static final AdFrequency ticker = new AdFrequency(21, null);
}
