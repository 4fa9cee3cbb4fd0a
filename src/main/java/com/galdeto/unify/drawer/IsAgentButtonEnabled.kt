/*
 * Enables the agent button only for a user who is both system admin and agent.
 */
package com.galdeto.unify.drawer

private fun isAgentButtonEnabled(isSystemAdminUser: Boolean, isAgent: Boolean): Boolean {
    return isSystemAdminUser && isAgent
}
