package com.alsario.alsario.application;

/**
 * The paths where the application data is stored.
 */
public final class AppPaths {
    /**
     * The application's data directory.
     */
    public static String dataDir;
}
