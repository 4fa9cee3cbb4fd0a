/*
 * Casts the target to SemanticsParentNode and sets its marked flag.
 */
package unnamed

class ParentSemanticsSetter(
    val node: SemanticsScope,
) : ActionHandler2 {
    override fun invoke(target: Any?): Any? {
        val treeNode = target as TreeNode?
        (treeNode as SemanticsParentNode).marked = true
        throw NullPointerException()
    }
}
