// Stand-in for Fabric, which starts crash reporting kits: it only takes them, and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {}
}
