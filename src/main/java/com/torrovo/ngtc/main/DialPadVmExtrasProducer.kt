package com.torrovo.ngtc.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * A Lambda that produces creation extras for a ViewModel of the activity,
 * falling back to the activity's default creation extras.
 */
class DialPadVmExtrasProducer(
	private val extrasProducer: Function0<CreationExtras>?,
	private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
	/**
	 * The default is used only when no producer is given; a given producer's result always wins.
	 */
	override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
