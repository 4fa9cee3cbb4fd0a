/*
 * A two-argument function whose behaviour is fixed by the kind passed to its constructor. Kind 0
 * merges one coroutine context element into an accumulated context, and every other kind turns a
 * text style object into a list of nine values using the given save scope.
 */
package unnamed;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ContextMergeFunction implements BinaryFunction {
    public final int kind;

    public ContextMergeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.kind) {
            case 0: {
                CoroutineContext acc = (CoroutineContext) obj;
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext result = element;
                ParamChecks.checkNotNullParam(acc, "acc");
                ParamChecks.checkNotNullParam(result, "element");
                // Any element with the same key is removed first, so the new element replaces it
                // instead of appearing twice; if nothing else remains, the result is just the
                // element.
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                if (remaining != emptyCoroutineContext) {
                    // The element found under this key is always kept as the last one in the chain
                    kotlin.coroutines.c.a lastKey = kotlin.coroutines.c.a.b;
                    kotlin.coroutines.c lastElement = remaining.get(lastKey);
                    // Example: acc holding A and B, with element C and nothing under lastKey,
                    // gives CombinedContext(A+B, C).
                    if (lastElement == null) {
                        result = new CombinedContext(remaining, element);
                    } else {
                        // Otherwise the new element is inserted just before lastElement: with only
                        // lastElement left the result is (element, lastElement), else ((left,
                        // element), lastElement).
                        CoroutineContext left = remaining.minusKey(lastKey);
                        if (left == emptyCoroutineContext) {
                            result = new CombinedContext(result, lastElement);
                        } else {
                            result = new CombinedContext(new CombinedContext(left, element), lastElement);
                        }
                    }
                }
                return result;
            }
            default: {
                StateSaveScope scope = (StateSaveScope) obj;
                androidx.compose.ui.text.i style = (androidx.compose.ui.text.i) obj2;
                // The index positions fix the layout of the saved list, so entries 0 to 8 must
                // stay in this order for anything that reads it back.
                Object[] objArr = new Object[9];
                objArr[0] = new TextAlignValue(style.a);
                objArr[1] = new TextDirectionValue(style.b);
                // Values that need their own saver go through l.a with that saver and the scope;
                // the rest are stored as plain wrapper objects.
                objArr[2] = androidx.compose.ui.text.l.a(new LineHeightValue(style.c), androidx.compose.ui.text.l.r, scope);
                objArr[3] = androidx.compose.ui.text.l.a(style.d, androidx.compose.ui.text.l.m, scope);
                objArr[4] = androidx.compose.ui.text.l.a(style.e, ParagraphSavers.PLATFORM_STYLE_SAVER, scope);
                objArr[5] = androidx.compose.ui.text.l.a(style.f, androidx.compose.ui.text.l.v, scope);
                objArr[6] = androidx.compose.ui.text.l.a(new LineBreakValue(style.g), ParagraphSavers.LINE_BREAK_SAVER, scope);
                objArr[7] = new HyphensValue(style.h);
                objArr[8] = androidx.compose.ui.text.l.a(style.i, ParagraphSavers.TEXT_MOTION_SAVER, scope);
                obj3 = ArrayUtils3.toList(objArr);
                break;
            }
        }
        return obj3;
    }
}
