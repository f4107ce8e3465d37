// Stand-in for the Crashlytics kit, which is not served on Maven Central: it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
