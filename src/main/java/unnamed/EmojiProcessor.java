/*
 * Finds emoji sequences by walking a code-point trie from the metadata repository and reports each
 * match to a SequenceCallback, which either attaches spans or checks for an exact match.
 * processSequence drives EmojiMatchState through walk, flush and restart steps. Outside spans, it
 * asks updateGlyphFlags whether the platform font already draws a match, caching the answer in the
 * match's flags. The constructor runs each exception sequence through processSequence once so
 * those entries get bit 4, which EmojiSpanCollector skips. deleteEmojiAtCursor separately removes
 * a whole RasterizedTextSpan when a delete key would cut into it.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import java.util.Set;

public final class EmojiProcessor {
    public final androidx.emoji2.text.c.d mSpanFactory;
    public final EmojiMetadataRepo mMetadataRepo;
    public final GlyphChecker mGlyphChecker;

    public EmojiProcessor(EmojiMetadataRepo repo, androidx.emoji2.text.c.d spanFactory,
                          GlyphChecker glyphChecker,
                          Set<int[]> uniqueEmojiExceptions) {
        mSpanFactory = spanFactory;
        mMetadataRepo = repo;
        mGlyphChecker = glyphChecker;

        // Each exception array is matched against itself with maxWidth 1 and isInsideSpan true, so
        // ExactMatcher is called without a glyph check. It tags the trie entry only when the match
        // covers the whole string.
        if (!uniqueEmojiExceptions.isEmpty()) {
            for (int[] icu : uniqueEmojiExceptions) {
                final String string = new String(icu, 0,
                        icu.length);
                final ExactMatcher exactMatcher = new ExactMatcher(string);
                processSequence(string, 0, string.length(), 1,
                        true, exactMatcher);
            }
        }
    }

    /**
     * Acts only on a bare cursor with no modifier keys. It removes the first RasterizedTextSpan
     * the cursor touches and returns true; otherwise it returns false and leaves the text
     * untouched.
     */
    public static boolean deleteEmojiAtCursor(final Editable editable,
                                              final KeyEvent event, final boolean forward) {
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }

        final int selectionStart = Selection.getSelectionStart(editable);
        final int selectionEnd = Selection.getSelectionEnd(editable);

        if (selectionStart == -1 || selectionEnd == -1
                || selectionStart != selectionEnd) {
            return false;
        }

        final RasterizedTextSpan[] spans = editable.getSpans(selectionStart, selectionEnd,
                RasterizedTextSpan.class);

        if (spans != null && spans.length > 0) {
            for (RasterizedTextSpan span : spans) {
                final int spanStart = editable.getSpanStart(span);
                final int spanEnd = editable.getSpanEnd(span);

                // A forward delete removes a span starting at the cursor, a backward delete
                // removes one ending at it, and a cursor strictly inside removes it either way.
                // For example, with a span at 3..5, a backward delete at 5 removes 3..5, while a
                // forward delete at 5 does not.
                if ((forward && spanStart == selectionStart) ||
                        (!forward && spanEnd == selectionStart) ||
                        (selectionStart > spanStart && selectionStart < spanEnd)) {
                    editable.delete(spanStart, spanEnd);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Measures whether the paint draws chars start..end as one glyph only while the low two bits
     * of runFlags are 0, then caches the answer there. Later calls reuse that cached answer. True
     * means the platform already draws the run, and processSequence then skips the callback.
     */
    public final boolean updateGlyphFlags(final CharSequence sequence, final int start, final int end,
                                          final EmojiRunFlags runFlags) {
        if ((runFlags.flags & 3) == 0) {
            final GlyphChecker glyphChecker = mGlyphChecker;
            final MetadataItem metadataItem = runFlags.getMetadataItem();
            final int fieldOffset = metadataItem.fieldOffset(8);
            if (fieldOffset != 0) {
                // the value read here is not used
                metadataItem.buffer.getShort(fieldOffset + metadataItem.position);
            }
            int flags = 0;
            final ThreadLocal<StringBuilder> threadLocalBuilder = GlyphChecker.STRING_BUILDER;

            // The builder is kept per thread and cleared before each use, because it keeps text
            // from earlier calls.
            if (threadLocalBuilder.get() == null) {
                threadLocalBuilder.set(new StringBuilder());
            }

            final StringBuilder stringBuilder = threadLocalBuilder.get();

            stringBuilder.setLength(0);

            for (int i = start; i < end; i++) {
                stringBuilder.append(sequence.charAt(i));
            }

            final int sdkLevel = GlyphCompat.sdkLevel;
            final boolean hasGlyph = glyphChecker.paint.hasGlyph(stringBuilder.toString());

            // 2 = glyph present, 1 = glyph absent, 4 = inside metadata exception
            if (hasGlyph) {
                flags = 2;
            } else {
                flags = 1;
            }
            // Bit 4 is preserved so an exception mark set by ExactMatcher survives the glyph
            // check.
            runFlags.flags =
                    flags | (4 & runFlags.flags);
        }

        return (runFlags.flags & 3) == 2;
    }

    /**
     * Returns callback.getResult() after scanning start..end until maxWidth runs have been
     * reported or process returns false. Only runs actually passed to the callback count toward
     * maxWidth. start must index a char of sequence even when it equals end, because the first
     * code point is read before the loop test.
     */
    public final <T> T processSequence(final CharSequence sequence, int start,
                                       final int end, final int maxWidth, final boolean isInsideSpan,
                                       final SequenceCallback<T> callback) {
        int widthSoFar = 0;
        boolean continueUntilTerminal = true;
        final EmojiMatchState emojiMatchState = new EmojiMatchState(
                mMetadataRepo.mRootTrieNode);

        int currentOffset = start;
        int codePoint = Character.codePointAt(sequence, currentOffset);

        while (currentOffset < end && widthSoFar < maxWidth && continueUntilTerminal) {
            final SparseArray<EmojiMetadataRepo.EmojiTrieNode> children =
                    emojiMatchState.currentNode.children;
            final EmojiMetadataRepo.EmojiTrieNode child =
                    children == null ? null : children.get(codePoint);

            final int nextAction;
            // Outside a match, a code point with no child under the root is stepped over, and one
            // with a child starts a match of length 1.
            if (emojiMatchState.state != EmojiMatchState.STATE_WALKING) {
                if (child == null) {
                    emojiMatchState.reset();
                    nextAction = EmojiMatchState.ACTION_ADVANCE_BOUND;
                } else {
                    emojiMatchState.state = EmojiMatchState.STATE_WALKING;
                    emojiMatchState.currentNode = child;
                    emojiMatchState.matchLength = 1;
                    nextAction = EmojiMatchState.ACTION_ADVANCE_END;
                }
            } else if (child != null) {
                emojiMatchState.currentNode = child;
                emojiMatchState.matchLength++;
                nextAction = EmojiMatchState.ACTION_ADVANCE_END;
            } else if (codePoint == 65038) {
                // text presentation selector ends the match
                emojiMatchState.reset();
                nextAction = EmojiMatchState.ACTION_ADVANCE_BOUND;
            } else if (codePoint != 65039) {
                // The trie cannot continue here. A node with a value is flushed, except a single
                // code point lacking a presentation selector, which is dropped. A node without a
                // value fails the partial match.
                if (emojiMatchState.currentNode.value != null) {
                    if (emojiMatchState.matchLength == 1) {
                        if (!emojiMatchState.hasPresentationSelector()) {
                            emojiMatchState.reset();
                            nextAction = EmojiMatchState.ACTION_ADVANCE_BOUND;
                        } else {
                            emojiMatchState.emojiNode = emojiMatchState.currentNode;
                            emojiMatchState.reset();
                            nextAction = EmojiMatchState.ACTION_FLUSH;
                        }
                    } else {
                        emojiMatchState.emojiNode = emojiMatchState.currentNode;
                        emojiMatchState.reset();
                        nextAction = EmojiMatchState.ACTION_FLUSH;
                    }
                } else {
                    emojiMatchState.reset();
                    nextAction = EmojiMatchState.ACTION_ADVANCE_BOUND;
                }
            } else {
                // emoji presentation selector keeps the match going
                nextAction = EmojiMatchState.ACTION_ADVANCE_END;
            }
            // Set before acting, so on the next step hasPresentationSelector sees whether the
            // previous code point was 65039.
            emojiMatchState.lastCodePoint = codePoint;
            switch (nextAction) {
                case EmojiMatchState.ACTION_ADVANCE_BOUND: {
                    // A failed run restarts one code point after where it began, not where it
                    // failed, so a shorter emoji inside a longer failed prefix is still found.
                    // When not walking, start equals currentOffset, so this simply steps past the
                    // current code point.
                    start = Character.charCount(Character.codePointAt(sequence, start))
                            + start;
                    currentOffset = start;
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(sequence, currentOffset);
                    }
                    break;
                }
                case EmojiMatchState.ACTION_ADVANCE_END: {
                    // Only currentOffset moves, so start..currentOffset always spans the code
                    // points walked so far.
                    currentOffset = Character.charCount(codePoint) + currentOffset;
                    if (currentOffset < end) {
                        codePoint = Character.codePointAt(sequence, currentOffset);
                    }
                    break;
                }
                // currentOffset stays put, so the code point that ended the match is scanned again
                // from the root, since it may begin the next emoji.
                case EmojiMatchState.ACTION_FLUSH: {
                    if (isInsideSpan || !updateGlyphFlags(sequence, start, currentOffset,
                                                          emojiMatchState.emojiNode.value)) {
                        continueUntilTerminal = callback.process(sequence, start, currentOffset,
                                emojiMatchState.emojiNode.value);
                        ++widthSoFar;
                    }
                    start = currentOffset;
                    break;
                }
            }
        }

        // A match still open at the end of the range is flushed under the same rules, but the
        // callback's result is ignored. For example, a lone emoji code point followed by 65039,
        // with no trie child for 65039, has matchLength 1 and still passes through the selector
        // check.
        if (emojiMatchState.state == EmojiMatchState.STATE_WALKING
                && emojiMatchState.currentNode.value != null
                && (emojiMatchState.matchLength > 1
                    || emojiMatchState.hasPresentationSelector())
                && widthSoFar < maxWidth && continueUntilTerminal) {

            if (isInsideSpan || !updateGlyphFlags(sequence, start, currentOffset,
                                                  emojiMatchState.currentNode.value)) {
                callback.process(sequence, start, currentOffset,
                        emojiMatchState.currentNode.value);
            }
        }

        return callback.getResult();
    }

    /**
     * Per-call cursor for processSequence. reset returns to the root and default state but keeps
     * emojiNode and lastCodePoint, so a flush can read emojiNode after resetting.
     */
    public static final class EmojiMatchState {
        private static final int STATE_DEFAULT = 1;
        private static final int STATE_WALKING = 2;

        private static final int ACTION_ADVANCE_BOUND = 1;
        private static final int ACTION_ADVANCE_END = 2;
        private static final int ACTION_FLUSH = 3;

        public final EmojiMetadataRepo.EmojiTrieNode rootNode;
        public EmojiMetadataRepo.EmojiTrieNode currentNode;
        public EmojiMetadataRepo.EmojiTrieNode emojiNode;
        public int state = STATE_DEFAULT;
        public int matchLength;
        public int lastCodePoint;

        public EmojiMatchState(final EmojiMetadataRepo.EmojiTrieNode rootNode) {
            this.rootNode = rootNode;
            this.currentNode = rootNode;
        }

        public final void reset() {
            state = STATE_DEFAULT;
            currentNode = rootNode;
            matchLength = 0;
        }

        /**
         * currentNode.value must be non-null. A nonzero byte in metadata field 6 counts as a
         * selector even with no 65039 seen.
         */
        public final boolean hasPresentationSelector() {
            final MetadataItem metadataItem = currentNode.value.getMetadataItem();
            final int fieldOffset = metadataItem.fieldOffset(6);
            if (fieldOffset != 0 && metadataItem.buffer.get(fieldOffset + metadataItem.position) != 0) {
                return true;
            }
            // emoji presentation selector
            return lastCodePoint == 65039;
        }
    }


    /**
     * process returns false to stop scanning early; getResult is called once at the end of each
     * processSequence call, even when nothing matched.
     */
    public interface SequenceCallback<T> {

        boolean process(CharSequence sequence, int start, int end,
                        EmojiRunFlags emojiRunFlags);

        T getResult();
    }


    public static final class EmojiSpanCollector implements SequenceCallback {
        public final androidx.emoji2.text.c.d spanFactory;
        public EmojiSpannable spannable;

        public EmojiSpanCollector(final EmojiSpannable spannable, final androidx.emoji2.text.c.d spanFactory) {
            this.spannable = spannable;
            this.spanFactory = spanFactory;
        }

        @Override
        public final boolean process(final CharSequence sequence, final int start, final int end,
                                     final EmojiRunFlags emojiRunFlags) {
            // Runs marked with bit 4 are skipped but return true, so scanning continues past them.
            if ((emojiRunFlags.flags & 4) > 0) {
                return true;
            }

            // Created only on the first reported run, wrapping sequence itself when it is already
            // Spannable and a SpannableString copy otherwise. getResult therefore returns null if
            // nothing was reported and no spannable was supplied.
            if (spannable == null) {
                spannable =
                        new EmojiSpannable(sequence instanceof Spannable
                                ? (Spannable) sequence
                                : new SpannableString(sequence));
            }

            final EmojiSpanWrapper emojiSpan = new EmojiSpanWrapper(emojiRunFlags);
            spannable.setSpan(emojiSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return true;
        }

        @Override
        public final Object getResult() {
            return spannable;
        }
    }

    public static final class ExactMatcher implements SequenceCallback {
        public final String text;

        public ExactMatcher(final String text) {
            this.text = text;
        }

        @Override
        public final boolean process(final CharSequence sequence, final int start, final int end,
                                     final EmojiRunFlags emojiRunFlags) {
            // Keeps the low two glyph bits and sets 4, then returns false, so the scan stops after
            // the first exact hit.
            if (TextUtils.equals(sequence.subSequence(start, end), text)) {
                emojiRunFlags.flags =
                        (3 & emojiRunFlags.flags) | 4;
                return false;
            }
            return true;
        }

        @Override
        public final Object getResult() {
            return this;
        }
    }
}
