package com.torrovo.ngtc.calllog.data

import com.torrovo.circuit.sdk.model.calllog.CallLogItemType
import com.torrovo.circuit.sdk.model.calllog.CallLogQueryData
import com.torrovo.circuit.sdk.model.calllog.JournalFilter
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallLogRepositoryImplTest {

    /**
     * The same SDK object supplies the repository's service and the phone call service that makes
     * the calls.
     */
    private val sdk = StandInSdk()
    private val repository = CallLogRepositoryImpl(sdk.service())

    @Test
    fun pagesOfEndedCallsAndTheirDeletion() = runBlocking {
        // Connections are set up before the phone call service dials.
        sdk.setupConnections()
        val phoneCallSvc = sdk.service<PhoneCallSvc>()
        listOf("+4930100200", "+4930100300").forEach { number ->
            val call = phoneCallSvc.dialFromDevice("WebRTC", number).executeBlocking()
            phoneCallSvc.endCall(call.callId!!).executeBlocking()
        }

        // Page size 1 with no pointer starts at the newest entry, which is the second number
        // dialled.
        val first = repository.getCallHistoryItems(CallLogQueryData(JournalFilter.ALL, 1, null))!!
        assertEquals("Cara Diaz", first.items.single().user?.displayName)
        assertEquals(CallLogItemType.OUTGOING, first.items.single().callLogType)
        assertTrue(first.hasMore)
        // The first page's pointer continues after it; the last page reports no more and carries
        // no pointer.
        val second = repository.getCallHistoryItems(CallLogQueryData(JournalFilter.ALL, 1, first.pagePointer))!!
        assertEquals("Ben Cole", second.items.single().user?.displayName)
        assertFalse(second.hasMore)
        assertNull(second.pagePointer)

        val itemId = first.items.single().itemId!!
        assertTrue(repository.deleteCallLog(itemId))
        // Deleting the same id again returns false, since the entry is already gone.
        assertFalse(repository.deleteCallLog(itemId))
        // A page size of 10 covers everything left, so the count is the whole history.
        assertEquals(1, repository.getCallHistoryItems(CallLogQueryData(JournalFilter.ALL, 10, null))!!.items.size)
        assertTrue(repository.deleteAllCallLogs(JournalFilter.ALL))
        assertEquals(0, repository.getCallHistoryItems(CallLogQueryData(JournalFilter.ALL, 10, null))!!.items.size)
    }
}
