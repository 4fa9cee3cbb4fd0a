/*
 * Captures the arguments of an aligned-box composable call so the composition can run it again.
 * invoke casts the composer and ignores the passed integer. It then calls
 * AlignedLayouts.alignedBox with the stored state holder, alignment, padding and content.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableInvoker implements Function2Callback {

  public final Function0Callback $stateHolder;

  public final androidx.compose.ui.b.a $alignment;

  /**
   * Despite its name, this holds the content padding, passed as the third argument.
   */
  public final ContentPadding $onEvent;

  public final ComposableLambdaImpl $content;

  public final int $$changed;

  public ComposableInvoker(
          Function0Callback stateHolder,
          androidx.compose.ui.b.a alignment,
          ContentPadding contentPadding,
          ComposableLambdaImpl content,
          int changed) {
    this.$stateHolder = stateHolder;
    this.$alignment = alignment;
    this.$onEvent = contentPadding;
    this.$content = content;
    this.$$changed = changed;
  }

  @Override
  public final Object invoke(Object composer, Object changedArg) {
    ComposeState composeState = (ComposeState) composer;
    Integer num = (Integer) changedArg;
    num.intValue();
    // Sets bit 0 of the saved flags before ChangedFlags.update, so the repeat call gets flags
    // derived from the first call's flags, not from changedArg.
    int value = ChangedFlags.update(this.$$changed | 0x1);
    ContentPadding contentPadding = this.$onEvent;
    ComposableLambdaImpl composableLambdaImpl = this.$content;
    AlignedLayouts.alignedBox(this.$stateHolder, this.$alignment, contentPadding, composableLambdaImpl, composeState, value);
    return UnitValue.INSTANCE;
  }
}
