/*
 * Returns true only when permission is held and policyCheck is true.
 */
package com.torrovo.ngtc.dialpad.viewmodel

internal suspend fun DialPadSearchMenuViewModel.canMakeCall(
    hasCallPermission: Boolean,
    policyCheck: Boolean
) = if (!hasCallPermission) false else policyCheck
