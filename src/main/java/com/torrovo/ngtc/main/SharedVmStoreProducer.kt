package com.torrovo.ngtc.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * A Lambda that produces the ViewModelStore of the activity.
 */
class SharedVmStoreProducer(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
	/**
	 * Reads the store on each call rather than keeping it from construction.
	 */
	override fun invoke() = activity.viewModelStore
}
