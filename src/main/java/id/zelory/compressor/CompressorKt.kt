package id.zelory.compressor

import android.content.Context
import java.io.File
import unnamed.CompressionOptions
import kotlinx.coroutines.CoroutineDispatcher as CoroutineDispatcher3
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers as CoroutineDispatchers
import unnamed.MainDispatchers

object Compressor {

  /**
   * Compresses [imageFile] on the dispatcher held by [MainDispatchers].
   */
  @JvmStatic
  suspend fun compress(context: Context, imageFile: File, compressionOptions: CompressionOptions): File {
    // Read first so the dispatcher holder is initialized before switching context.
    @Suppress("UNUSED_VARIABLE")
    val dispatcher: CoroutineDispatcher3 = CoroutineDispatchers.instance.dispatcher
    // Only the compression runs on MainDispatchers.dispatcher; withContext resumes the caller on
    // its own dispatcher with the resulting file.
    return withContext(MainDispatchers.dispatcher) {
      compressionOptions.compress(context, imageFile)
    }
  }
}
