/*
 * Creates one shared EmojiLoadState. Its loadState is fetched only when androidx.emoji2.text.c.c()
 * returns true, and is null otherwise.
 */
package unnamed

object EmojiHolder {
    @JvmField
    val emojiHelper = createEmojiHelper()

    private fun createEmojiHelper(): EmojiLoadState {
        val emojiHelper = EmojiLoadState()
        emojiHelper.loadState = if (androidx.emoji2.text.c.c()) emojiHelper.fetchLoadState() else null
        return emojiHelper
    }
}
