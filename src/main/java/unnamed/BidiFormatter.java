/*
 * Wraps text for display inside a left-to-right or right-to-left context, adding Unicode embedding
 * controls and direction marks so the text neither takes on nor disturbs the surrounding
 * direction. unicodeWrap detects the text's direction with heuristics, then consults
 * getEntryDirection and getExitDirection. Those two walk the text with a TextScanner in opposite
 * directions, tracking the nesting of embedding and override controls. TextScanner keeps a cursor
 * index that charDirectionality moves forward and previousDirectionality moves back, stepping over
 * whole surrogate pairs.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {

    /**
     * Shared formatters for a left-to-right and a right-to-left context; unicodeWrap decides which
     * marks to add by comparing the text against isRtl.
     */
    public static final BidiFormatter LTR;
    public static final BidiFormatter RTL;

    static {
        // U+200E and U+200F are the Unicode left-to-right and right-to-left marks placed before
        // and after wrapped text.
        LEFT_TO_RIGHT_MARK = Character.toString('\u200e');
        RIGHT_TO_LEFT_MARK = Character.toString('\u200f');
        LTR = new BidiFormatter(false);
        RTL = new BidiFormatter(true);
    }

    public static final String LEFT_TO_RIGHT_MARK;
    public static final String RIGHT_TO_LEFT_MARK;
    public final boolean isRtl;

    public BidiFormatter(boolean isRtl) {
        this.isRtl = isRtl;
    }

    /** Returns -1 for a left-to-right start, 1 for right-to-left, 0 if undetermined. */
    public static int getEntryDirection(CharSequence str) {

        // nesting counts the LRE, LRO, RLE and RLO controls (classes 14 to 17) opened minus the
        // PDFs (class 18) seen. entryDir is the direction of the last control opened. The loop
        // ends at the first character outside a neutral class that appears inside an embedding.
        TextScanner textScanner = new TextScanner(str);
        textScanner.index = 0;
        int nesting = 0;
        int entryDir = 0;
        int firstNonEmptyNesting = 0;
        while (textScanner.index < textScanner.length && firstNonEmptyNesting == 0) {
            switch (textScanner.charDirectionality()) {
                // A strong character at nesting 0 decides the answer at once: class 0 gives -1,
                // and classes 1 and 2 give 1.
                case 0:
                    if (nesting == 0) {
                        return -1;
                    }

                    firstNonEmptyNesting = nesting;
                    break;
                case 1:
                case 2:
                    if (nesting == 0) {
                        return 1;
                    }

                    firstNonEmptyNesting = nesting;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    ++nesting;
                    entryDir = -1;
                    break;
                case 16:
                case 17:
                    ++nesting;
                    entryDir = 1;
                    break;
                // A PDF clears entryDir, so if content follows at a lower level, the backward scan
                // must find the control that opened that level.
                case 18:
                    --nesting;
                    entryDir = 0;
                    break;
                // Other classes, such as whitespace or digits, end the scan only inside an
                // embedding; at nesting 0 firstNonEmptyNesting stays 0 and scanning goes on.
                default:
                    firstNonEmptyNesting = nesting;
                    break;
            }
        }

        // Empty text, or text of level-0 neutrals only, gives 0.
        if (firstNonEmptyNesting == 0) {
            return 0;
        } else {
            if (entryDir != 0) {
                return entryDir;
            } else {
                // Example with LRE, RLE, PDF, then 'x'. The forward pass ends at 'x' with nesting
                // 1 and entryDir 0. Going back, the PDF raises nesting to 2, and the RLE lowers it
                // to 1 because 2 is not 1. The LRE then matches level 1 and gives -1.
                while (textScanner.index > 0) {
                    switch (textScanner.previousDirectionality()) {
                        case 14:
                        case 15:
                            if (firstNonEmptyNesting == nesting) {
                                return -1;
                            }

                            --nesting;
                            break;
                        case 16:
                        case 17:
                            if (firstNonEmptyNesting == nesting) {
                                return 1;
                            }

                            --nesting;
                            break;
                        case 18:
                            ++nesting;
                            break;
                        default:
                            break;
                    }
                }

                return 0;
            }
        }
    }

    /** Returns -1 for a left-to-right end, 1 for right-to-left, 0 if undetermined. */
    public static int getExitDirection(CharSequence str) {
        // Scans from the end. Here a PDF raises nesting and an opening control lowers it, so the
        // control that opened the level of the last non-neutral character decides. A strong
        // character at level 0 decides directly. Example: "abc" returns -1 at 'c'.
        TextScanner textScanner = new TextScanner(str);
        textScanner.index = textScanner.length;
        int nesting = 0;
        int lastNonEmptyNesting = 0;

        while (textScanner.index > 0) {
            switch (textScanner.previousDirectionality()) {
                case 0:
                    if (nesting == 0) {
                        return -1;
                    }

                    if (lastNonEmptyNesting == 0) {
                        lastNonEmptyNesting = nesting;
                    }
                    break;
                case 1:
                case 2:
                    if (nesting == 0) {
                        return 1;
                    }

                    if (lastNonEmptyNesting == 0) {
                        lastNonEmptyNesting = nesting;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyNesting == nesting) {
                        return -1;
                    }

                    --nesting;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyNesting == nesting) {
                        return 1;
                    }

                    --nesting;
                    break;
                case 18:
                    ++nesting;
                    break;
                default:
                    if (lastNonEmptyNesting == 0) {
                        lastNonEmptyNesting = nesting;
                    }
                    break;
            }
        }
        // Empty text, or text without a deciding character, gives 0.
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        TextDirectionHeuristics.TextDirectionHeuristicBase heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (str == null) {
            return null;
        } else {
            // isRtlText is the text's own direction, found by the first-strong heuristic with a
            // left-to-right default.
            boolean isRtlText = heuristic.detectRtl(str, str.length());
            SpannableStringBuilder result = new SpannableStringBuilder();
            boolean isRtlBefore = (isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).detectRtl(str, str.length());
            // A mark matching the context goes before the text when the text, or its entry
            // direction, opposes the context. An LTR formatter given text that begins
            // right-to-left therefore gets U+200E first.
            result.append(!this.isRtl && (isRtlBefore || getEntryDirection(str) == 1)
                    ? LEFT_TO_RIGHT_MARK
                    : this.isRtl && (!isRtlBefore || getEntryDirection(str) == -1) ? RIGHT_TO_LEFT_MARK : "");

            // Text whose detected direction differs from the context is wrapped in RLE (U+202B) or
            // LRE (U+202A) and closed with PDF (U+202C).
            if (isRtlText != this.isRtl) {
                result.append(isRtlText ? '\u202b' : '\u202a');
                result.append(str);
                result.append('\u202c');
            } else {
                result.append(str);
            }

            boolean isRtlAfter = (isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR).detectRtl(str, str.length());
            String markAfter = "";
            // The same test as the leading mark, applied to the exit direction, so text ending
            // against the context is followed by a context mark.
            if (!this.isRtl && (isRtlAfter || getExitDirection(str) == 1)) {
                markAfter = LEFT_TO_RIGHT_MARK;
            } else if (this.isRtl && (!isRtlAfter || getExitDirection(str) == -1)) {
                markAfter = RIGHT_TO_LEFT_MARK;
            }
            result.append(markAfter);

            return result;
        }
    }

    public static final class TextScanner {
        public static final byte[] DIRECTIONALITY_TABLE;
        public final int length;
        public final CharSequence text;
        public int index;
        public char currentChar;

        static {
            // Caches the directionality of the first 1792 char values. Higher values are looked up
            // on each call in getCachedDirectionality.
            DIRECTIONALITY_TABLE = new byte[1792];

            for (int i = 0; i < DIRECTIONALITY_TABLE.length; ++i) {
                DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
            }
        }

        public TextScanner(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        private static byte getCachedDirectionality(char c) {
            byte dir;
            if (c < DIRECTIONALITY_TABLE.length) {
                dir = DIRECTIONALITY_TABLE[c];
            } else {
                dir = Character.getDirectionality(c);
            }

            return dir;
        }

        final byte charDirectionality() {
            this.currentChar = this.text.charAt(this.index);
            // A high surrogate is read as a full code point, and index advances by its char count:
            // 2 for a valid pair, 1 for a lone surrogate.
            if (Character.isHighSurrogate(this.currentChar)) {
                int codePoint = Character.codePointAt(this.text, this.index);
                this.index += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                ++this.index;
                return getCachedDirectionality(this.currentChar);
            }
        }

        public final byte previousDirectionality() {
            // The caller must ensure index > 0; a low surrogate steps back over its whole pair.
            this.currentChar = this.text.charAt(this.index - 1);
            if (Character.isLowSurrogate(this.currentChar)) {
                int codePoint = Character.codePointBefore(this.text, this.index);
                this.index -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                --this.index;
                return getCachedDirectionality(this.currentChar);
            }
        }
    }
}
