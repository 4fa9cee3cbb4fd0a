/*
 * Pairs a single character with the position kept by PositionedItem.
 */
package unnamed;

public final class CharPosition extends PositionedItem {
  public final char character;

  public CharPosition(char character, int position) {
    super(position);
    this.character = character;
  }
}
