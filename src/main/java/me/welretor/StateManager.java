/*
 * Reads login state from the private "state" preferences: a user counts as logged in exactly when
 * a "user_id" string is stored there.
 */
package me.welretor;

import android.content.Context;

public class StateManager
{
    public static boolean isLoggedIn(Context context)
    {
        return getUserId(context) != null;
    }

    public static String getUserId(Context context)
    {
        return context.getSharedPreferences("state", Context.MODE_PRIVATE).getString("user_id", null);
    }
}
