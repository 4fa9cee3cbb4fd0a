/*
 * Forwards input to a held launcher and throws IllegalStateException while that launcher is still
 * null.
 */
package unnamed

class ContractLauncher<I, O>(
    private val launcherHolder: j7<I>,
    private val contract: lp4,
) : PermissionLauncher<I>() {
    override fun launch(input: I) {
        val launcher = launcherHolder.a
        checkNotNull(launcher) { "Launcher has not been initialized" }
        launcher.launch(input)
    }
}
