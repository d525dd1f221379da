// Stand-in for the Crashlytics crash reporting kit (not served by any registry): called members only.
package com.crashlytics.android;

/** The crash reporting kit; the stand-in reports nothing. */
public class Crashlytics {
}
