/*
 * Keeps the chosen theme name in the app's private shared preferences under "currentTheme" and
 * applies the matching style to an activity. getAndSetTheme reads the name, defaulting to
 * "Light_Blue", and calls setTheme. getTheme only reads it. saveTheme writes a new name, which
 * takes effect the next time getAndSetTheme runs for an activity.
 */
package com.cyratec.voicesmsapp.themes

import android.app.Activity
import android.content.Context

import com.cyratec.voicesmsapp.R
import com.cyratec.voicesmsapp.utils.util

object MyTheme {
    /**
     * setTheme affects only views created after the call, so run this before the activity inflates
     * its layout.
     */
    fun getAndSetTheme(activity: Activity, context: Context): String {
        val mPrefs =
            context.getSharedPreferences(util.sharedPrefsName, Context.MODE_PRIVATE)
        val theme = mPrefs.getString("currentTheme", "Light_Blue")
        if (theme != null) {
            // Twelve names map to styles of the same name; any other stored text falls back to
            // Light_Blue, so "Dark_Teal" applies Light_Blue.
            when (theme) {
                "Light_Blue" -> activity.setTheme(R.style.Light_Blue)
                "Dark_Blue" -> activity.setTheme(R.style.Dark_Blue)
                "Light_Red" -> activity.setTheme(R.style.Light_Red)
                "Dark_Red" -> activity.setTheme(R.style.Dark_Red)
                "Light_Pink" -> activity.setTheme(R.style.Light_Pink)
                "Dark_Pink" -> activity.setTheme(R.style.Dark_Pink)
                "Light_Green" -> activity.setTheme(R.style.Light_Green)
                "Dark_Green" -> activity.setTheme(R.style.Dark_Green)
                "Light_Purple" -> activity.setTheme(R.style.Light_Purple)
                "Dark_Purple" -> activity.setTheme(R.style.Dark_Purple)
                "Light_Orange" -> activity.setTheme(R.style.Light_Orange)
                "Dark_Orange" -> activity.setTheme(R.style.Dark_Orange)
                else -> activity.setTheme(R.style.Light_Blue)
            }
        } else {
            activity.setTheme(R.style.Light_Blue)
        }
        // Returns the stored name as read, not the style applied, so an unrecognized name comes
        // back unchanged.
        return theme!!
    }

    fun getTheme(context: Context): String? {
        val mPrefs =
            context.getSharedPreferences(util.sharedPrefsName, Context.MODE_PRIVATE)
        // Returns "Light_Blue" when nothing has been saved.
        return mPrefs.getString("currentTheme", "Light_Blue")
    }

    fun saveTheme(context: Context, newTheme: String?) {
        val mPrefs =
            context.getSharedPreferences(util.sharedPrefsName, Context.MODE_PRIVATE)
        val mEditor = mPrefs.edit()
        mEditor.apply()
        // Passing null removes the key, after which reads return "Light_Blue"; apply writes to
        // disk asynchronously.
        mEditor.putString("currentTheme", newTheme)
        mEditor.apply()
    }
}
