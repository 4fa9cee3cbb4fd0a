/*
 * Most lookups take a resource id. Strings and raw resources can also be looked up by resource
 * name, and the string-by-name forms take no fallback, a fallback resource id or a fallback
 * string.
 */
package com.torrovo.circuit.daggercore.providers

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * The app's resources for classes that hold no Context: strings (also by name), plurals, arrays,
 * drawables, colours, dimensions and integers.
 */
interface AppResources {
    fun getString(resId: Int): String

    /**
     * formatArgs may hold nulls, as the vararg type allows.
     */
    fun getString(resId: Int, vararg formatArgs: Any?): String

    fun getStringByName(resourceName: String, defaultResId: Int): String

    fun getStringByName(resourceName: String): String

    /** 0 when no string has that name and no default is given. */
    fun getStringResIdByName(resourceName: String, defaultResId: Int = 0): Int

    fun getStringByName(resourceName: String, defaultString: String): String

    fun getPlurals(resId: Int, quantity: Int): String

    fun getStringArray(resId: Int): Array<String>

    /**
     * Returns a nullable Drawable, so callers must handle null.
     */
    fun getDrawable(resId: Int): Drawable?

    fun getColor(resId: Int): Int

    fun getColorStateList(resId: Int): ColorStateList

    fun getDimension(resId: Int): Float

    fun getInteger(resId: Int): Int

    fun getRawResIdByName(resourceName: String): Int
}
