package unnamed

import android.app.Application
import android.content.Context
import androidx.work.Configuration

object ProcessUtils {
    init{
        AppConfig.tagWithPrefix("ProcessUtils")
    }
    /**
     * True only on an exact name match, so secondary processes of the same app get false.
     * Application.getProcessName needs API 28.
     */
    fun isMainProcess(context: Context,configuration: Configuration): Boolean {
        // The main process runs under the process name declared in the application info
        return Application.getProcessName() == context.applicationInfo.processName
    }
}
