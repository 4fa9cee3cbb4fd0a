/*
 * Holds a nullable Android Context together with a LocalStoreManager.
 */
package com.torrovo.ngtc.registration

import android.content.Context

import unnamed.LocalStoreManager

class ContextLocalStore(val context: Context?, val localStoreManager: LocalStoreManager)
