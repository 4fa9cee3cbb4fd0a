/*
 * Draw listener that draws the node's own content and nothing else.
 */
package unnamed

class DrawDelegate(val owner: DrawOwner) : DrawListener {
    override fun onDraw(drawScope: ContentDrawScope) {
        drawScope.drawContent()
    }
}
