package unnamed

/**
 * Shared constant for flow concurrency. The first access runs the init block.
 */
object FlowDefaults
{
    @JvmField
    val DEFAULT_CONCURRENCY: Int = 0

    init
    {
        // The property is read, but the field keeps 0.
        SystemProps.systemProp(16, 1, Int.MAX_VALUE, "kotlinx.coroutines.flow.defaultConcurrency")
    }
}
