/*
 * Builds a ModeBlock from the group and number given at construction, reading the payload from the
 * DataSource either as raw bytes or as a nested list.
 */
package unnamed;

import java.io.IOException;

public final class EncodedBlockFactory extends BlockFactoryBase {
    public final boolean nested;

    public EncodedBlockFactory(int group, int number, boolean nested, DataSource dataSource) {
        super(group, number, dataSource);
        this.nested = nested;
    }

    @Override
    public final Block createBlock() throws IOException {
        DataSource dataSource = this.source;
        boolean nested = this.nested;
        int group = this.group;
        int number = this.number;
        // Non-nested data is read as one byte array and wrapped from offset 0 with mode 4. This
        // requires the source's input to be a ByteSource.
        if (!nested) {
            byte[] bytes = ((ByteSource) dataSource.input).getBytes();
            return new ModeBlock(4, group, number, new ByteArrayInput(bytes, 0));
        }
        BlockList blockList = dataSource.readList();
        // A nested list with exactly one block is used directly with mode 3. Any other size,
        // including zero, is decoded by BlockCodec into a mode 4 block.
        if (blockList.size == 1) {
            return new ModeBlock(3, group, number, blockList.get(0));
        }
        return new ModeBlock(4, group, number, BlockCodec.decode(blockList));
    }
}
