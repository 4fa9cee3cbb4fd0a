/*
 * Marker for String values that name a ringtone; with SOURCE retention it is dropped at compile
 * time.
 */
package com.torrovo.circuit.sdk.services.svc

@Retention(AnnotationRetention.SOURCE)
annotation class RingtoneDef
