/*
 * Declares suspend queries and edits on the call history, plus a last-read timestamp that
 * updateTimeStamp sets and returns.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.calllog.CallLogQueryData
import com.torrovo.circuit.sdk.model.calllog.GetCallHistoryResult
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.circuit.sdk.model.conversation.Conversation

interface CallLogRepository {

    /**
     * The result is nullable, so callers must handle getting no result.
     */
    suspend fun getCallHistoryItems(data: CallLogQueryData): GetCallHistoryResult?

    fun refresh()

    /**
     * Returns an Int, while the delete calls return Boolean.
     */
    suspend fun markAllAsRead(): Int

    suspend fun deleteCallLog(callLogId: String): Boolean

    suspend fun deleteAllCallLogs(filter: JournalFilter): Boolean

    suspend fun getTelephonyConversation(): Conversation?

    val lastReadTimeStamp: Long?

    fun updateTimeStamp(timeStamp: Long?, replaceIfNull: Boolean = false): Long?
}
