package com.torrovo.circuit.daggercore

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention.RUNTIME

/**
 * Scopes modules that implement Modules used in the whole app from being instantiate more than once.
 */
@Scope
@Retention(RUNTIME)
annotation class FeatureScope
