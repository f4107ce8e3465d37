/*
 * Holds one permission name as a public static string constant.
 */
package com.zaldelio.extractsgeneral;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE="com.zaldelio.richdadpoordad.permission.C2D_MESSAGE";
    }
}
