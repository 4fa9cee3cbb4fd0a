/*
 * Builds lookup structures from table-encoded emoji metadata. The constructor reads the entry
 * count of a metadata vector and writes one codepoint per entry into emojiChars. It also inserts
 * every entry into a trie of EmojiTrieNode, keyed codepoint by codepoint, with each entry stored
 * at the node where its codepoint sequence ends.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.SparseArray;

public final class EmojiMetadataRepo {
  public final Typeface typeface;
  public final MetadataList metadata;
  public final EmojiTrieNode rootNode;
  public final char[] emojiChars;

  public EmojiMetadataRepo(Typeface typeface, MetadataList metadata) {
    this.typeface = typeface;
    this.metadata = metadata;
    rootNode = new EmojiTrieNode(1024);
    // length of the metadata vector, or 0 when the field is absent
    int offset = metadata.fieldOffset(6);
    int length;
    if (offset != 0) {
      int position = offset + metadata.position;
      // A vector field holds a relative offset, so the vector starts at the stored int plus its
      // own position, and its first int is the element count.
      int vectorStart = metadata.buffer.getInt(position) + position;
      length = metadata.buffer.getInt(vectorStart);
    } else {
      length = 0;
    }
    // Two chars per entry leaves room for a surrogate pair; a codepoint in the Basic Multilingual
    // Plane fills only the first of them.
    emojiChars = new char[length * 2];
    offset = metadata.fieldOffset(6);
    int count;
    if (offset != 0) {
      int position = offset + metadata.position;
      int vectorStart = metadata.buffer.getInt(position) + position;
      count = metadata.buffer.getInt(vectorStart);
    } else {
      count = 0;
    }
    for (int n = 0; n < count; n++) {
      EmojiRunFlags emojiRunFlags = new EmojiRunFlags(this, n);
      TableReader tableReader = emojiRunFlags.getMetadataItem();
      int codepointOffset = tableReader.fieldOffset(4);
      Character.toChars(codepointOffset != 0 ? tableReader.buffer.getInt(codepointOffset + tableReader.position) : 0, emojiChars, n * 2);
      boolean bl = emojiRunFlags.getCodepointsLength() > 0;
      // An entry must have at least one codepoint to take a path in the trie.
      PreconditionChecker.checkArgument("invalid metadata codepoint length", bl);
      rootNode.insert(emojiRunFlags, 0, emojiRunFlags.getCodepointsLength() - 1);
    }
  }

  public static final class EmojiTrieNode {

    public EmojiRunFlags value;
    public final SparseArray<EmojiTrieNode> children;

    public EmojiTrieNode() {
      this(1);
    }

    /**
     * Follows or creates the child for the codepoint at start, then recurses until start reaches
     * end, where the entry is stored; an entry with two codepoints, inserted with start 0 and end
     * 1, lands two levels below this node.
     */
    public final void insert(EmojiRunFlags emojiRunFlags, int start, int end) {
      int codepoint = emojiRunFlags.getCodepointAt(start);
      SparseArray<EmojiTrieNode> children = this.children;
      EmojiTrieNode node;
      if (children == null) {
        node = null;
      } else {
        node = children.get(codepoint);
      }
      if (node == null) {
        node = new EmojiTrieNode();
        children.put(emojiRunFlags.getCodepointAt(start), node);
      }
      if (end > start) {
        node.insert(emojiRunFlags, start + 1, end);
      } else {
        node.value = emojiRunFlags;
      }
    }

    public EmojiTrieNode(int n) {
      this.children = new SparseArray<>(n);
    }
  }
}
