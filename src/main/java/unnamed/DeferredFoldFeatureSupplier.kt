/*
 * Function0 whose result depends on kind. For kind 0 it uses reflection to check that
 * getDisplayFoldFeatures on the window extensions' SupportedWindowFeatures is public, returns a
 * List, and has DisplayFoldFeature as its element type, and returns that Boolean. Any other kind
 * returns the fragment's view-model factory. A missing class or method, or an unexpected type
 * shape, raises an exception instead of returning false.
 */
package unnamed

import com.torrovo.ngtc.telephonystate.view.TelephonyIndicatorFragment
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

class DeferredFoldFeatureSupplier(
    val source: Any,
    val kind: Int,
) : Function0<Any> {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                val provider = source as WindowExtensionsProvider2
                val wrapper = provider.loader
                val featuresClass = wrapper.loadClass(
                    "androidx.window.extensions.layout.SupportedWindowFeatures",
                )
                val method = featuresClass.getMethod("getDisplayFoldFeatures")
                // This cast throws ClassCastException if the return type is not parameterized.
                val genericReturnType = method.genericReturnType as ParameterizedType
                val actualTypeArguments = genericReturnType.actualTypeArguments
                val elementType = actualTypeArguments[0]
                // This cast throws if the element type is a wildcard or any other non-Class type.
                val listElementClass = elementType as Class<*>
                val isMethodValid =
                    Modifier.isPublic(method.modifiers) && method.returnType == MutableList::class.java
                val displayFoldFeature = "androidx.window.extensions.layout.DisplayFoldFeature"
                // The fold feature class is only loaded once the method itself has the expected shape.
                isMethodValid && listElementClass == wrapper.loadClass(displayFoldFeature)
            }
            else -> (source as TelephonyIndicatorFragment).telephonyIndicatorViewModelFactory
        }
    }
}
