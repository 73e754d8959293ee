// Stand-in for the Crashlytics crash-reporting service: it keeps in memory what it is given.
package com.crashlytics.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Crashlytics {
    public static final List<Throwable> logged = new CopyOnWriteArrayList<>();

    public static void logException(Throwable error) {
        logged.add(error);
    }
}
