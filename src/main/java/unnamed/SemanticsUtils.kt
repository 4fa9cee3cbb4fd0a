/*
 * Stateless helpers that read a node's semantics configuration to decide whether it is hidden,
 * right-to-left or important, and to produce its label and spoken state.
 * isImportantForAccessibility builds on getLabelText, getStateDescription and isToggleable, so
 * changing any of these changes which nodes count as important. getStateDescription passes one
 * nullable string through successive steps, and a final text-based step may overwrite it.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.a
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.b
import androidx.compose.ui.unit.LayoutDirection

object SemanticsUtils
{
    @JvmStatic
    fun isHidden(semanticsNode: a): Boolean
    {
        // The props here come from semanticsNode.k(), not from semanticsNode.d as in the other
        // helpers. A node counts as hidden when the SemanticsProperties.i key is absent.
        return !semanticsNode.k()
                .props
                .containsKey(SemanticsProperties.i)
    }

    @JvmStatic
    fun isRtl(semanticsNode: a): Boolean
    {
        return semanticsNode.c.Z == LayoutDirection.Rtl
    }


    @JvmStatic
    fun isImportantForAccessibility(semanticsNode: a, resources: Resources): Boolean
    {
        val isHidden = SemanticsChecks.isHiddenFromUser(semanticsNode)
        val isContentDescVisible =
                !SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.a).isNullOrEmpty() ||
                getLabelText(semanticsNode) != null ||
                getStateDescription(semanticsNode, resources) != null ||
                isToggleable(semanticsNode)
        // && binds tighter than ||, so this reads as merging OR (n() AND content present). A
        // hidden node gives false whatever else holds.
        return !isHidden && (semanticsNode.d.isMergingDescendants || semanticsNode.n() && isContentDescVisible)
    }

    @JvmStatic
    fun findAncestor(layoutNode: LayoutNode, predicate: (LayoutNode) -> Boolean): LayoutNode?
    {
        // The search starts at the I() of layoutNode, so layoutNode itself is never tested. The
        // method returns null when the chain of I() calls runs out without a match.
        var node = layoutNode.I()
        while (node != null)
        {
            if (predicate(node))
            {
                return node
            }
            node = node.I()
        }
        return null
    }

    @JvmStatic
    fun isToggleable(semanticsNode: a): Boolean
    {
        val toggleableState = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.H)
        val role = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.x)
        val selected =
                SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.G)
        val hasToggleableState = toggleableState != null
        // When selected is unset, the result is whether a toggleable state exists, and the same
        // holds for role value 4. When selected is set and there is no role or another role, the
        // result is always true. For example, selected false, no role and no state gives true.
        return if (selected != null)
        {
            if (role != null && NodeRole.isSame(role.value, 4)) hasToggleableState else true
        }
        else
        {
            hasToggleableState
        }
    }

    @JvmStatic
    fun getStateDescription(semanticsNode: a, resources: Resources): String?
    {
        // Starts from any explicit description under SemanticsProperties.b. The toggle, selection
        // and progress steps below fill it only while it is still null.
        var stateDescription = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.b)
        val toggleableState = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.H)
        val role = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.x)

        if (toggleableState != null)
        {
            when (toggleableState)
            {

                ToggleableState.On ->
                {
                    // On and Off get text only for role value 2, while Indeterminate below gets
                    // text for any role.
                    if (role != null && NodeRole.isSame(role.value, 2) && stateDescription == null)
                    {
                        stateDescription = resources.getString(UiStrings.state_on)
                    }
                }

                ToggleableState.Off ->
                {
                    if (role != null && NodeRole.isSame(role.value, 2) && stateDescription == null)
                    {
                        stateDescription = resources.getString(UiStrings.state_off)
                    }
                }

                ToggleableState.Indeterminate ->
                {
                    if (stateDescription == null)
                    {
                        stateDescription = resources.getString(UiStrings.indeterminate)
                    }
                }
            }
        }

        val selected = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.G)
        // Selection text is skipped for role value 4, the same role for which isToggleable
        // requires a toggleable state.
        if (selected != null && (role == null || !NodeRole.isSame(role.value, 4)))
        {
            if (stateDescription == null)
            {
                stateDescription = if (selected) resources.getString(UiStrings.selected) else resources.getString(UiStrings.not_selected)
            }
        }

        val progressBarRangeInfo = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.c)
        if (progressBarRangeInfo != null)
        {

            if (progressBarRangeInfo !== ProgressRange.Indeterminate)
            {
                if (stateDescription == null)
                {
                    // The fraction is computed over a fixed 0..0 range with a current value of 0.
                    val percent = run {
                        val start = 0f
                        val endInclusive = 0f
                        val value = 0f
                        val range = endInclusive - start
                        // With both ends at 0 the range is 0, so percent is 0f and the template is
                        // formatted with 0.
                        if (range == 0f) {
                            0f
                        } else {
                            ((value - start) / range).coerceIn(0f, 1f)
                        }
                    }.let { percent ->
                        val roundedValue = when {
                            percent <= 0f -> 0
                            percent >= 1f -> 100
                            else -> Math.round(percent * 100).coerceIn(1, 99)
                        }
                        resources.getString(UiStrings.template_percent, roundedValue)
                    }
                    stateDescription = percent
                }
            }
            else if (stateDescription == null)
            {
                stateDescription = resources.getString(UiStrings.in_progress)
            }
        }

        // When the E key is present, this block replaces every earlier result. The result is
        // state_empty only when a, A and E in the merged configuration are all null or empty, and
        // null otherwise. The merged configuration is a new a built from the same fields with true
        // as its second argument, read through k().
        if (semanticsNode.d.props.containsKey(SemanticsProperties.E))
        {
            val mergedSemanticsNode = a(semanticsNode.a,
                                        true,
                                        semanticsNode.c,
                                        semanticsNode.d).k()
            val contentDesc = SemanticsConfigurationKt.a(mergedSemanticsNode, SemanticsProperties.a)
            val isContentEmpty =
                contentDesc.isNullOrEmpty()  && SemanticsConfigurationKt.a(mergedSemanticsNode, SemanticsProperties.A)
                        .isNullOrEmpty()
            if (isContentEmpty)
            {
                val textualContent = SemanticsConfigurationKt.a(mergedSemanticsNode, SemanticsProperties.E)
                val isTextEmpty =
                    textualContent.isNullOrEmpty()
                stateDescription = if (isTextEmpty) resources.getString(UiStrings.state_empty) else null
            }
            else
            {
                stateDescription = null
            }
        }

        return stateDescription
    }

    @JvmStatic
    fun getLabelText(semanticsNode: a): b?
    {
        val text = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.E)
        val title = SemanticsConfigurationKt.a(semanticsNode.d, SemanticsProperties.A)
        // E wins when it is set. Otherwise the result is the first element of A, or null when A is
        // absent or empty.
        return text ?: title?.firstOrNull()
    }

}
