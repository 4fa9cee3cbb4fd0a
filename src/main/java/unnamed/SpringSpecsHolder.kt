package unnamed

class SpringSpecsHolder<S> : SpecBase<S>() {
    companion object {
        // Initialized once on class init
        init {
            // Both vectors are built once, when the companion initializes, and then discarded.
            FloatVector(0.0f)
            FloatVector(1.0f)
        }
    }
}
