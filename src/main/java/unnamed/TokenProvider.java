/*
 * Declares a token source with synchronous and Task-based reads, an explicit clear, and a refresh
 * that can fail with IOException.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

@KeepForSdk
public interface TokenProvider {
   @KeepForSdk
   void clearToken();

   @KeepForSdk
   String getToken();

   @KeepForSdk
   Task<String> getTokenTask();

   @KeepForSdk
   void refreshToken() throws IOException;
}
