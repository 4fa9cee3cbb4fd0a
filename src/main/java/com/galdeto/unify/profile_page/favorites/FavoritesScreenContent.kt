/*
 * Draws the favorites fragment's background with its loading flag, unless the low two bits of the
 * change flags are 2 and the composer is skipping.
 */
package com.galdeto.unify.profile_page.favorites

import androidx.compose.runtime.Composer

class FavoritesScreenContent(private val fragment: FavoritesFragment) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 3 != 2 || !p1.skipping) {
            fragment.ComposeBackground(fragment.isLoading(), p1,0)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
