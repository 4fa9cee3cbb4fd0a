/*
 * Builds property delegates over a PreferenceStore, so a property declared with by reads its
 * preference on every get and writes it on every set, with nothing cached. Each delegate captures
 * its preference name once and forwards to the matching load and store methods. The JvmName
 * annotation fixes the Java class name that holds these extensions.
 */
@file:JvmName("PreferenceStoreKt")

package com.torrovo.circuit.device.storage

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

fun PreferenceStore.boolean(preferenceName: String, defValue: Boolean = false) = object : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = loadBoolean(preferenceName, defValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        store(preferenceName, value)
    }

}

/**
 * A missing key reads as 0, because loadInt supplies 0 as its default.
 */
fun PreferenceStore.int(preferenceName: String) = object : ReadWriteProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int = loadInt(preferenceName)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        store(preferenceName, value)
    }

}

fun PreferenceStore.jsonString(preferenceName: String) = object : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String = loadJsonString(preferenceName)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        storeJsonString(preferenceName, value)
    }

}

/**
 * As with int, a missing key reads as 0 through loadLong.
 */
fun PreferenceStore.long(preferenceName: String) = object : ReadWriteProperty<Any, Long> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Long = loadLong(preferenceName)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        store(preferenceName, value)
    }

}

fun PreferenceStore.string(preferenceName: String, defValue: String? = null) = object : ReadWriteProperty<Any, String?> {

    // With a defValue, the two-argument loadString never returns null, so the result is the stored
    // value or the default; the elvis branch runs only when defValue is null and then yields null
    // for a missing key.
    override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            defValue?.let { loadString(preferenceName, it) } ?: loadString(preferenceName)

    // Assigning null passes null to putString, which on Android removes the key.
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        storeString(preferenceName, value)
    }

}

fun PreferenceStore.stringNonNullDefault(preferenceName: String, defValue: String = "") = object : ReadWriteProperty<Any, String> {

    // The getter is never null: a missing key yields defValue.
    override fun getValue(thisRef: Any, property: KProperty<*>) = loadString(preferenceName, defValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        storeString(preferenceName, value)
    }

}
