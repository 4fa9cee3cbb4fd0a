/*
 * Lets callers write PlatformUtils(context), returning a new AndroidPlatformUtils.
 */
@file:JvmName("PlatformUtilsKt")

package com.torrovo.circuit.common.util

import android.content.Context

fun PlatformUtils(context: Context): PlatformUtils = AndroidPlatformUtils(context)
