/*
 * Span that puts its font feature settings string on the paint both when drawing and when
 * measuring, so measured text matches drawn text.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(val fontFeatureSettings: String) : MetricAffectingSpan()
{
    override fun updateDrawState(text: TextPaint)
    {
        text.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(text: TextPaint)
    {
        text.fontFeatureSettings = fontFeatureSettings
    }
}
