package unnamed

import androidx.compose.runtime.internal.ComposableLambdaImpl

class ComposableContentLambda(
    private val main: ComposableLambdaImpl,
    private val contentAnimationSuit: ComposableLambdaImpl,
) : (h21, Int) -> Unit {
    override fun invoke(composer: h21, changed: Int) {
        // Composes the content only when the composer asks for it, otherwise skips the group.
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            ua.a_4
            ua.b(k11.b(-459506658, ra(main, contentAnimationSuit), composer), composer, 438)
        } else {
            composer.w()
        }
    }
}
