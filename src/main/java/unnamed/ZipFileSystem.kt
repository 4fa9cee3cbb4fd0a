package unnamed

import java.util.LinkedHashMap
import okio.internal.readLocalHeader
import unnamed.Path.Companion.toPath

/** A read-only file system based upon the contents of a zip file. */
internal class ZipFileSystem(
  private val zipPath: Path,
  private val fileSystem: FileSystem,
  private val entries: LinkedHashMap<Path, ZipEntry>,
) : FileSystem() {
  override fun metadataOrNull(path: Path): FileMetadata? {
    // Normalising against ROOT gives "a/../b.txt" and "/b.txt" the same entry key.
    val canonicalPath = ROOT.resolve(path, normalize = true)
    // Paths with no entry yield null rather than throwing.
    val entry = entries[canonicalPath] ?: return null

    // Basic metadata from the zip entry.
    var basicMetadata = FileMetadata(
      entry.isDirectory.not(),
      entry.isDirectory,
      if (entry.isDirectory) null else entry.size,
      null,
      entry.createdAtMillis,
      null,
    )

    // Without a local header offset, only the basic metadata is available.
    if (entry.offset == -1L) return basicMetadata

    // Seek forwards to the header and return its extra metadata.
    fileSystem.openReadOnly(zipPath).use { fileHandle ->
      val local = fileHandle.source(entry.offset).buffer().use { source ->
        source.readLocalHeader(basicMetadata)!!
      }
      // Returning inside use still closes the file handle.
      return local
    }
  }

  override fun openReadOnly(file: Path): FileHandle {
    // Every call throws; metadataOrNull opens the zip through fileSystem, not through this method.
    throw UnsupportedOperationException("not implemented yet!")
  }

  companion object {
    val ROOT = "/".toPath()
  }
}
