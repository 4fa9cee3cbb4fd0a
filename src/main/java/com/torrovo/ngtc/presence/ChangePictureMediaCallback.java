/*
 * Receives the Uri chosen by a media picker, copies the picked content into a file in the app's
 * external cache directory, and hands that file's Uri to the owning
 * ChangePictureBottomDialogFragment through onPicturePicked. The file name comes from the
 * provider's display-name column, reduced by lastPathSegment. An extension taken from the
 * content's MIME type is added when that name is missing or has no dot. A null Uri only logs, and
 * any throwable is rethrown unchanged through sneakyThrow.
 */
package com.torrovo.ngtc.presence;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwner;

import com.torrovo.circuit.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class ChangePictureMediaCallback implements ActivityResultCallback<Uri> {
   public final ChangePictureBottomDialogFragment fragment;

   public ChangePictureMediaCallback(ChangePictureBottomDialogFragment fragment) {
       this.fragment = fragment;
   }

   @Override
   public final void onActivityResult(Uri uri) {
       // The whole body sits in this try so that checked IOExceptions from creating and copying
       // the file can leave onActivityResult, which declares none.
       try {
           if (uri != null) {
               Log.d("PhotoPicker", "Selected URI: " + uri);
               ChangePictureBottomDialogFragment fragment1 = this.fragment;
               Context context = fragment1.getContext();
               // getContext() returns null once the fragment is detached, and this check then
               // throws a NullPointerException instead of going on.
               Intrinsics.checkNotNull(context);
               ContentResolver contentResolver = context.getContentResolver();
               Cursor cursor = contentResolver != null ? contentResolver.query(uri, new String[]{"_display_name"}, null, null, null) : null;
               String fileName = null;
               if (cursor != null && cursor.moveToFirst()) {
                   int columnIndex = cursor.getColumnIndex("_display_name");
                   // getColumnIndex returns -1 when the provider omits the column; fileName then
                   // stays null and the MIME-type name below is used.
                   if (columnIndex != -1) {
                       fileName = cursor.getString(columnIndex);
                   }
               }
               // Keeping only the last path element stops a provider name such as "a/b/photo.jpg"
               // from reaching outside the cache directory, and "..", "." or an empty result give
               // null.
               fileName = lastPathSegment(fileName);
               if (fileName == null) {
                   ContentResolver contentResolver2 = context.getContentResolver();
                   String type = contentResolver2 != null ? contentResolver2.getType(uri) : null;
                   String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                   // Example: type image/png maps to extension png, giving temp_file.png, while a
                   // type with no known extension gives plain temp_file.
                   fileName = "temp_file" + (extensionFromMimeType != null ? ".".concat(extensionFromMimeType) : "");
               } else if (!StringsKt.contains(fileName, ".", false)) {
                   ContentResolver contentResolver3 = context.getContentResolver();
                   String type2 = contentResolver3 != null ? contentResolver3.getType(uri) : null;
                   String extensionFromMimeType2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(type2);
                   // Example: display name IMG_1 with type image/jpeg becomes IMG_1.jpg.
                   fileName = fileName + "." + extensionFromMimeType2;
               }
               File file = new File(context.getExternalCacheDir(), fileName);
               // createNewFile just returns false if the file exists, and the FileOutputStream
               // then truncates it, so a later pick with the same name overwrites the earlier
               // copy.
               file.createNewFile();
               FileOutputStream fileOutputStream = new FileOutputStream(file);
               try {
                   ContentResolver contentResolver4 = context.getContentResolver();
                   InputStream inputStream = contentResolver4 != null ? contentResolver4.openInputStream(uri) : null;
                   try {
                       // Content is copied in 1024-byte chunks until read returns -1 at end of
                       // stream.
                       byte[] buffer = new byte[1024];
                       while (true) {
                           Integer bytesRead = inputStream != null ? Integer.valueOf(inputStream.read(buffer)) : null;
                           // If openInputStream gave null, bytesRead is null and this throws a
                           // NullPointerException, which the handlers below pass on after closing
                           // the streams.
                           Intrinsics.checkNotNull(bytesRead);
                           if (bytesRead.intValue() == -1) {
                               break;
                           } else {
                               fileOutputStream.write(buffer, 0, bytesRead.intValue());
                           }
                       }
                       fileOutputStream.flush();
                       Unit unit = Unit.INSTANCE;
                   } catch (Throwable th) {
                       try {
                           throw th;
                       } finally {
                           // closeFinally closes the input stream and, if closing also fails,
                           // attaches that failure to the pending throwable, which then keeps
                           // propagating.
                           CloseableKt.closeFinally(inputStream, th);
                       }
                   }
                   CloseableKt.closeFinally(inputStream, null);
               } catch (Throwable th2) {
                   try {
                       throw th2;
                   } finally {
                       CloseableKt.closeFinally(fileOutputStream, th2);
                   }
               }
               CloseableKt.closeFinally(fileOutputStream, null);
               // The fragment receives this file: Uri of the cached copy, not the picker's content
               // Uri.
               Uri uriFromFile = Uri.fromFile(file);
               Intrinsics.checkNotNullExpressionValue(uriFromFile, "fromFile(...)");
               // getViewLifecycleOwner throws IllegalStateException when the fragment has no view,
               // so in that state the call fails before onPicturePicked.
               LifecycleOwner viewLifecycleOwner = fragment1.getViewLifecycleOwner();
               Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
               fragment1.onPicturePicked(uriFromFile);
               return;
           }
           Log.d("PhotoPicker", "No media selected");
       } catch (Throwable th3) {
           throw sneakyThrow(th3);
       }
   }

   // reduces a display name to its final path element, or null if none is usable
   private static String lastPathSegment(String name) {
       if (name == null) {
           return null;
       }
       // getName keeps the text after the last separator, e.g. "/sdcard/x.jpg" gives "x.jpg".
       String segment = new File(name).getName();
       // "." and ".." would name the cache directory or its parent, and an empty name the
       // directory itself, so these three count as unusable.
       if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
           return null;
       }
       return segment;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
       // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
       // RuntimeException return type only lets callers write throw sneakyThrow(...), and nothing
       // is ever returned.
       throw (T) throwable;
   }
}
