package de.bridavo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
