/*
 * Wraps a phone call-log service behind suspend functions and keeps paging and read-timestamp
 * state between calls. Each service call returns a deferred value, and only the wait for that
 * value runs on the IO dispatcher. The delete and history calls first fetch the telephony
 * conversation if none is cached. Most failures are logged and turned into false, null or 0.
 * History queries are the exception: their failures are rethrown.
 */
package com.torrovo.ngtc.calllog.data

import com.torrovo.circuit.call.await
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.calllog.CallLogQueryData
import com.torrovo.circuit.sdk.model.calllog.GetCallHistoryResult
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.circuit.sdk.model.conversation.Conversation
import com.torrovo.circuit.sdk.services.svc.PhoneCallLogSvc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallLogRepositoryImpl(private val phoneCallLogSvc: PhoneCallLogSvc): CallLogRepository {

    private val TAG = "CallLogRepositoryImpl"

    private var conversation: Conversation? = null
    /**
     * Counts the items fetched across pages since the last query with a null page pointer. That
     * next query reads this count and resets it.
     */
    private var loadedItemCount = 0

    /**
     * Keeps the first non-null timestamp it is given, unless updateTimeStamp is called with
     * overwrite set.
     */
    override var lastReadTimeStamp: Long? = null
    /**
     * The most recent non-null timestamp passed to updateTimeStamp.
     */
    private var latestTimeStamp: Long? = null

    override suspend fun deleteCallLog(callLogId: String): Boolean {
        if (conversation == null)
            conversation = getTelephonyConversation()
        // The request is started before switching dispatchers. Any exception while awaiting it
        // yields false.
        val deferred = phoneCallLogSvc.deleteCallLog(callLogId)
        return withContext(Dispatchers.IO) {
            try {
                deferred.await()
                true
            } catch (ex: Exception) {
                com.torrovo.circuit.log.Log.e(TAG, ex)
                false
            }
        }
    }

    override suspend fun deleteAllCallLogs(filter: JournalFilter): Boolean {
        if (conversation == null)
            conversation = getTelephonyConversation()
        val deferred = phoneCallLogSvc.deleteAllCallLogs(filter)
        return withContext(Dispatchers.IO) {
            try {
                deferred.await()
                true
            } catch (ex: Exception) {
                com.torrovo.circuit.log.Log.e(TAG, ex)
                false
            }
        }
    }

    override suspend fun getCallHistoryItems(data: CallLogQueryData): GetCallHistoryResult? {
        if (conversation == null)
            conversation = getTelephonyConversation()

        // set the number of results to the loaded item count only when loading newly loaded items
        val numberOfResults = if (data.pagePointer == null && loadedItemCount > 0) {
            loadedItemCount.also {
                loadedItemCount = 0
            }
        } else if (data.pagePointer == null) {
            loadedItemCount = 0
            data.numberOfResults
        } else {
            data.numberOfResults
        }

        val updatedData = CallLogQueryData(data.journalFilter, numberOfResults, data.pagePointer)

        Log.i(TAG, "getCallHistoryItems: $updatedData")

        val deferred = phoneCallLogSvc.getCallHistoryItems(updatedData)
        val callLogs = withContext(Dispatchers.IO) {
            try {
                deferred.await()
            } catch (ex: Exception) {
                com.torrovo.circuit.log.Log.e(TAG, ex)
                // The paging source turns it into its error result.
                throw ex
            }
        }
        // Counts items across pages; an empty query adds nothing.
        loadedItemCount += callLogs?.items?.size ?: 0

        return callLogs
    }

    override suspend fun getTelephonyConversation(): Conversation? {
        Log.i(TAG, "getTelephonyConversation")
        val deferred = phoneCallLogSvc.getTelephonyConversation()
        // A failed lookup stores null, so the next delete or history call tries the lookup again.
        conversation = withContext(Dispatchers.IO) {
            try {
                deferred.await()
            } catch (ex: Exception) {
                com.torrovo.circuit.log.Log.e(TAG, ex)
                null
            }
        }

        return conversation
    }

    override suspend fun markAllAsRead(): Int {

        val deferred = phoneCallLogSvc.markCallHistoryAsRead()
        val readCountBefore = withContext(Dispatchers.IO) {
            try {
                val result = deferred.await()
                result
            } catch (ex: Exception) {
                com.torrovo.circuit.log.Log.e(TAG, ex)
                null
            }
        }

        // Reports 0 when the call fails or returns null.
        return readCountBefore ?: 0
    }

    /**
     * Calls with 5, then 9, then null leave lastReadTimeStamp at 5 until the null call, which
     * copies 9 into it. The given timestamp is returned unchanged.
     */
    override fun updateTimeStamp(timeStamp: Long?, overwrite: Boolean): Long? {
        if (timeStamp != null) {
            if (lastReadTimeStamp == null || overwrite)
                lastReadTimeStamp = timeStamp

            latestTimeStamp = timeStamp
        } else
            lastReadTimeStamp = latestTimeStamp

        return timeStamp
    }

    override fun refresh() {
        // Makes the next first-page query use the requested data.numberOfResults.
        loadedItemCount = 0
    }
}
