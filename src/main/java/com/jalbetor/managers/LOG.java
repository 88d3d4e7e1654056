package com.jalbetor.managers;

import android.util.Log;

/**
 * Debug log lines tagged with the simple name of the class that writes them.
 */
public class LOG {

    public static void d(final Class<?> source, final String message) {
        Log.d(source.getSimpleName(), message);
    }
}
