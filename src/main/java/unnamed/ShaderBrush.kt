package unnamed

import android.graphics.Shader

/**
 * A [BrushPainter] that keeps its [Shader] in a [ShaderHolder] and creates a new one
 * only when the size it is painted at changes.
 */
abstract class ShaderBrush : BrushPainter() {
    var shaderCache: ShaderHolder? = null

    // Marks that no size has been painted yet
    var lastSize = 9205357640488583168L

    abstract fun createShader(): Shader

    final override fun paint(alpha: Float, size: Long, drawScope: Brush) {
        var holder = shaderCache
        // The shader is rebuilt only when there is no cache yet or the painted size has changed.
        if (holder == null || !SizeUtils.sameSize(lastSize, size)) {
            // An empty size drops the cached shader and resets lastSize, so the next non-empty
            // size always rebuilds.
            if (SizeUtils.isEmpty(size)) {
                shaderCache = null
                lastSize = 9205357640488583168L
                holder = null
            } else {
                // An existing holder is reused and only its shader is replaced.
                holder = shaderCache ?: ShaderHolder().also { shaderCache = it }
                holder.shader = createShader()
                shaderCache = holder
                lastSize = size
            }
        }
        val color = drawScope.getColor()
        val defaultColor = LongUtils.DEFAULT_COLOR
        // Each setter runs only when the value differs. The color is always reset so the shader
        // alone sets the paint.
        if (!LongUtils.sameValue(color, defaultColor)) {
            drawScope.setColor(defaultColor)
        }
        if (drawScope.currentShader != holder?.shader) {
            drawScope.setShader(holder?.shader)
        }
        if (drawScope.getAlpha() != alpha) {
            drawScope.setAlpha(alpha)
        }
    }
}
