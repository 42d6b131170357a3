package android.support.multidex;

import android.app.Application;

/**
 * Stand-in for the support library's MultiDexApplication: a plain Application, since the JVM
 * under Robolectric loads every class without dex files.
 */
public class MultiDexApplication extends Application {
}
