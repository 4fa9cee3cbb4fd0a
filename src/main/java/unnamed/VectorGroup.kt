/*
 * Describes one group node of a vector tree: a name, a transform built from rotation, pivot, scale
 * and translation, a clip path, and child nodes. The defaults give an identity transform with
 * rotation 0, scale 1 and translation 0, plus no children. Equality and hashing cover every
 * property, including the clip path and the child list, so two groups match only when their lists
 * compare equal element by element. Iterating a group walks its direct children.
 */
package unnamed

internal class VectorGroup(
    val name: String = "",
    val rotation: Float = 0f,
    val pivotX: Float = 0f,
    val pivotY: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val translationX: Float = 0f,
    val translationY: Float = 0f,
    val clipPathData: List<PathNode> = EmptyPath,
    val children: List<VectorNode> = emptyList()
) : VectorNode(), Iterable<VectorNode> {

    /**
     * Checks run in declaration order and return at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is VectorGroup) return false

        if (name != other.name) return false
        if (rotation != other.rotation) return false
        if (pivotX != other.pivotX) return false
        if (pivotY != other.pivotY) return false
        if (scaleX != other.scaleX) return false
        if (scaleY != other.scaleY) return false
        if (translationX != other.translationX) return false
        if (translationY != other.translationY) return false
        if (clipPathData != other.clipPathData) return false
        if (children != other.children) return false

        return true
    }

    /**
     * Folds each field in the same order equals compares them, using the multiplier 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + pivotX.hashCode()
        result = 31 * result + pivotY.hashCode()
        result = 31 * result + scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + translationX.hashCode()
        result = 31 * result + translationY.hashCode()
        result = 31 * result + clipPathData.hashCode()
        result = 31 * result + children.hashCode()
        return result
    }

    /**
     * Hands out a wrapper exposing only hasNext and next instead of the list's own iterator.
     */
    override fun iterator(): Iterator<VectorNode> {
        // Read-only view over the children
        return object : Iterator<VectorNode> {
            /**
             * A new iterator is created on each iterator call, so every pass starts at the first
             * child.
             */
            val it = children.iterator()

            override fun hasNext(): Boolean = it.hasNext()

            override fun next(): VectorNode = it.next()
        }
    }
}
