package com.torrovo.ngtc.registration

/**
 * Interface with no members, and neither implementation has any state.
 */
internal interface EmptyStubs {

    /**
     * Empty implementation does nothing (in singleton instance)
     */
    class EmptyImpl private constructor(): EmptyStubs {
        /**
         * One shared instance, since the private constructor allows no others.
         */
        companion object {
            val instance = EmptyImpl()
        }
    }

    /**
     * Default implementation (does nothing)
     */
    class DefaultImpl : EmptyStubs
}
