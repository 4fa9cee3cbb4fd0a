package unnamed

/**
 * A read-only list of enum values.
 */
interface SortableEnumList<E : Enum<E>> : List<E>
