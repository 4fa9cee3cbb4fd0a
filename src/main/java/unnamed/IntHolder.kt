package unnamed

// The constructor argument is ignored; element always starts at 0.
public class IntHolder(initialValue: Int) {
    public var element: Int = 0

    /**
     * Delegates to the primary constructor, so element still starts at 0.
     */
    public constructor() : this(0)

    public override fun toString(): String = "IntRef(element = " + (element) + ")@" + hashCode().toString(16)
}
