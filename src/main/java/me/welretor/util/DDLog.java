/*
 * Writes error messages to the Android log under the fixed tag "DDLog".
 */
package me.welretor.util;

import android.util.Log;

public class DDLog
{
    public static void e(String message)
    {
        Log.e("DDLog", message);
    }
}
