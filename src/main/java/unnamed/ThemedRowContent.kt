/*
 * Composable body of a themed row. When a title is present, it is shown with a content color of
 * colors.backgroundColor, or disabledBackgroundColor when not enabled. The row content then
 * follows under contentColor or disabledContentColor. Colors reach the children through
 * ContentColors.localColor rather than as parameters.
 */
package unnamed

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Content of a themed row: the title and the row content, each in its content color.
 */
class ThemedRowContent(
    @JvmField val title: ComposableLambdaImpl?,
    @JvmField val colors: ActionRowColors,
    @JvmField val enabled: Boolean,
    @JvmField val trailing: ComposableLambdaImpl?
) : (ComposeState, Int) -> Unit {

    override fun invoke(composer: ComposeState, changed: Int) {
        // shouldExecute gets bit 1 of changed and whether the low two bits differ from 2; when it
        // declines, the group is skipped.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            if (title != null) {
                composer.startReplaceGroup(-864613220)
                val color = if (enabled) colors.backgroundColor else colors.disabledBackgroundColor
                LocalProviders.provide(
                    ContentColors.localColor.provides(LongUtils(color)),
                    ComposableLambdas.create(1241781204, TitleContent(title), composer),
                    composer,
                    56
                )
                composer.endReplaceGroup()
            } else {
                // The empty group under its own key marks the no-title branch, so toggling the
                // title replaces this group instead of misaligning the content that follows.
                composer.startReplaceGroup(-864293207)
                composer.endReplaceGroup()
            }
            val color = if (enabled) colors.contentColor else colors.disabledContentColor
            LocalProviders.provide(
                ContentColors.localColor.provides(LongUtils(color)),
                ComposableLambdas.create(-893579015, RowContent(title, trailing), composer),
                composer,
                56
            )
            composer.startReplaceGroup(-863072055)
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
