/*
 * Builds a Paging list of call log items from the repository, asking for 15 items per load and
 * keying each page by the Long pointer the repository returns. When the source is built with
 * refresh set, it never queries anything. Instead it tells the repository to refresh and ends
 * paging with one empty page.
 */
package com.torrovo.ngtc.calllog.data

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.CallLogQueryData
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

class CallLogPagingSource(
    private val callLogRepository: CallLogRepository,
    private val journalFilter: JournalFilter,
    private val refresh: Boolean
) : PagingSource<Long, CallLogItem>() {

    private val pageSize = 15

    // A refresh reloads from the first page, for which the repository asks for all that was loaded.
    override fun getRefreshKey(state: PagingState<Long, CallLogItem>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, CallLogItem> {
        // With refresh set, every load calls the repository's refresh and returns an empty page
        // with both keys null, so no further page is requested.
        if (refresh) {
            callLogRepository.refresh()
            return LoadResult.Page(emptyList(), null, null)
        }

        val prevKey = params.key

        return try {
            val query = CallLogQueryData(
                journalFilter,
                pageSize,
                prevKey
            )

            val callHistory = callLogRepository.getCallHistoryItems(query)
            // A null history is treated as an empty page, and its null pointer ends paging.
            val data = callHistory?.items ?: emptyList()
            val nextKey = callHistory?.pagePointer

            if (prevKey == nextKey) {
                Log.w(
                    TAG,
                    ("Previous key is equals next key: $nextKey")
                )
            }
            LoadResult.Page(data, prevKey, nextKey)
        } catch (e: Exception) {
            // Any exception from the query becomes an error result instead of propagating.
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val TAG = "CallLogPagingSource"
    }
}
