package com.torrovo.circuit.daggercore.providers

import android.net.Uri

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface AppFiles {
    /**
     * provide /data/data/com.my.packagename/cache/ .dir
     */
    val cacheDir: File

    /**
     * provide /storage/emulated/0/Android/data/com.my.packagename/cache/ .dir
     */
    val externalCacheDir: File

    /**
     * provide files.dir
     */
    val filesDir: File

    /**
     * Reports its outcome as a Boolean, so callers must check the result.
     */
    fun deleteFile(file: File): Boolean

    /**
     * Open the Asset
     *
     * @param[assetName] file name of asset to open
     */
    @Throws(IOException::class)
    fun openAsset(assetName: String): InputStream

    /**
     * Get a content:// [InputStream] from a file path
     *
     * @param[fromFilename] complete file name to be used as source
     */
    @Throws(FileNotFoundException::class)
    fun openContentInputStream(fromFilename: String): InputStream

    /**
     * Get a content:// [OutputStream] from a file path
     *
     * @param[toFilename] complete file name to be used as destination
     */
    @Throws(FileNotFoundException::class)
    fun openContentOutputStream(toFilename: String): OutputStream

    /**
     * Get a file path and return a [String] of the file name
     *
     * @param[filepath] a valid file path
     */
    fun getFileName(filepath: String): String

    /**
     * Get a Uri to use to open the file in an external app
     *
     * @param[file] file to be opened
     */
    fun getFileUriForExternalApp(file: File): Uri

}
