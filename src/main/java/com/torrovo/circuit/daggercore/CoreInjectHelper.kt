@file:JvmName("CoreInjectHelper")

package com.torrovo.circuit.daggercore

import android.content.Context

/**
 * Returns the [CoreComponent] provided by the application context
 * @return [CoreComponent] of the application
 */
val Context.coreComponent: CoreComponent
    get() {
        // Reads the application context, so an Activity or Service Context works as the receiver;
        // otherwise it throws IllegalStateException.
        val applicationContext: Context = this.applicationContext
        return when (applicationContext) {
            is CoreComponentProvider -> applicationContext.provideCoreComponent()
            else -> throw IllegalStateException("The application context you have passed does not implement CoreComponentProvider")
        }
    }
