/*
 * Draws the profile fragment's ProfileContent, but skips to the group end when the low flag bits
 * are 2 and the composer is skipping.
 */
package com.galdeto.unify.profile_page.profiles

import androidx.compose.runtime.Composer

class ProfilePageContent(
    private val fragment: ProfilePageFragment
) : Function2<Composer, Int, Unit>{
    override fun invoke(p1: Composer, p2: Int) {
        if (p2 and 3 != 2 || !p1.skipping) {
            fragment.ProfileContent(p1,0)
        } else {
            p1.skipToGroupEnd()
        }
    }
}
