/*
 * Makes one ColumnField for each entry of the media group. Each field carries the list index, the
 * group, its own position, the shared spec and name, and the length from the matching slot of
 * size.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ColumnFieldFactory implements FieldSelector.FieldInfo.Factory {
  public final FieldSelector.Spec fieldSpec;

  public final String name;

  public ColumnFieldFactory(FieldSelector.Spec fieldSpec, String name) {
    this.fieldSpec = fieldSpec;
    this.name = name;
  }

  @Override
  public final ImmutableList createFields(int listIndex, MediaGroup media, int[] size) {
    ImmutableList.Builder<FieldSelector.ColumnField> builder = ImmutableList.builder();
    for (int i = 0; i < media.length; i++) {
      // size must hold at least media.length entries, or this throws
      // ArrayIndexOutOfBoundsException.
      int len = size[i];
      builder.add(
          new FieldSelector.ColumnField(listIndex, media, i, this.fieldSpec, len, this.name));
    }
    return builder.build();
  }
}
