/*
 * Mutable holder for one optional Shader, which starts as null.
 */
package unnamed

import android.graphics.Shader

class ShaderHolder{
        var shader: Shader? = null
    }
