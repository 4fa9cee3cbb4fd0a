/*
 * Shortens stack traces longer than 1024 elements. The first given trimmer is tried on the
 * original array, and if its result still has more than 1024 elements the StackTraceTruncator cuts
 * it down.
 */
package unnamed;

public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] transformers;
    public final StackTraceTruncator fallbackTrimmer;

    /**
     * At least one trimmer must be passed, since trim reads transformers[0] whenever a trace
     * exceeds 1024 elements.
     */
    public CompositeStackTraceTrimmer(StackTraceTrimmer... transformers) {
        this.transformers = transformers;
        this.fallbackTrimmer = new StackTraceTruncator();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] elements) {
        int maxLength = 1024;
        // Traces of 1024 elements or fewer come back as the same array, untouched.
        if (elements.length <= maxLength) return elements;
        StackTraceElement[] trimmed = elements;
        // Only the first transformer is consulted, always with the original elements
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer transformer = transformers[i];
            if (trimmed.length <= maxLength) {
                break;
            }
            trimmed = transformer.trim(elements);
        }
        // E.g. 3000 elements trimmed to 1500 by the first trimmer still exceed 1024 and go to the
        // truncator.
        if (trimmed.length > maxLength) {
            trimmed = fallbackTrimmer.truncate(trimmed);
        }
        return trimmed;
    }
}
