package com.torrovo.ngtc.activecall.view

import androidx.compose.runtime.Composer

/**
 * Lets the fragment's CallsContent run as a two-argument composable lambda.
 */
class CallsListComposable(private val fragment: CallsListFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip the content when the change flags and the composer allow it
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            fragment.CallsContent(composer, 0)
        }
    }
}
