/*
 * Checks that a data event mapper parses the first string argument as JSON with JsonManager into
 * the given type, wraps the result with the supplied factory and posts it to the bus. It also
 * checks that the non-null variant posts nothing for a JSON null.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.model.call.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataEventMapperTest {

    /**
     * Wrapping Call lets the test cast posted events back and read their data.
     */
    private class CallPublished(call: Call) : Event.DataEvent<Call>(call)

    @Test
    fun publishedJsonBecomesTheEventOnTheBus() {
        val bus = RecordingEventBus()
        val mapper = DataEventMapper(bus, JsonManager(), { call: Call -> CallPublished(call) }, object : TypeToken<Call>() {})

        mapper.invoke(arrayOf("{\"callId\":\"c1\",\"state\":{\"name\":\"Active\"},\"isRemote\":false}"))
        /**
         * Malformed JSON must neither throw nor post, so the bus still holds one event.
         */
        mapper.invoke(arrayOf("{not json"))

        assertEquals(1, bus.posted.size)
        val call = (bus.posted[0] as CallPublished).data
        assertEquals("c1", call.callId)
        assertEquals("Active", call.state?.name)
    }

    @Test
    fun nonNullMapperPostsNothingForANullPayload() {
        val bus = RecordingEventBus()
        val mapper = dataEventMapperNonNull(bus, JsonManager()) { call: Call -> CallPublished(call) }

        // JSON null gives no Call, so only the second payload reaches the bus.
        mapper.invoke(arrayOf("null"))
        mapper.invoke(arrayOf("{\"callId\":\"c2\"}"))

        assertEquals(1, bus.posted.size)
        assertTrue((bus.posted[0] as CallPublished).data.callId == "c2")
    }
}
