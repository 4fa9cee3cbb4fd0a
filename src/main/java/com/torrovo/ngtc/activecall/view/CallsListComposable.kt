package com.torrovo.ngtc.activecall.view

import unnamed.h21

/**
 * Lets the fragment's CallsContent run as a two-argument composable lambda.
 */
class CallsListComposable(private val fragment: CallsListFragment) : Function2<h21, Int, Unit> {
    override fun invoke(composer: h21, changed: Int) {
        // Skip the content when the change flags and the composer allow it
        if ((changed and 3) == 2 && composer.s()) {
            composer.w()
        } else {
            fragment.CallsContent(composer, 0)
        }
    }
}
