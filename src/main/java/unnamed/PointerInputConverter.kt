/*
 * Each call walks the event's pointers, writes one change record per pointer id, and updates the
 * per-id cache that the next call reads. Because of that cache, results depend on events arriving
 * in order.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

/**
 * Builds the changes of an event's pointers, keeping the last state of every pointer that is
 * still down so the next event can report its previous values.
 */
class PointerInputConverter {

    private val cache = t74<CachedPointer>()

    class CachedPointer(
        val id: Long,
        val lastPosition: Boolean,
        val down: Long
    )

    fun convert(event: t95, view: AndroidComposeView): in3 {
        val input = event.a.size
        val output = t74<r95>(input)

        event.a.forEach {
            // A pointer with no cached entry reports its current position and uptime as its
            // previous values, and false as its previous down state.
            val cached = cache.a(it.a)
            val previousPosition = if (cached == null) it.d else view.G(cached.down)
            val previousUptime = cached?.id ?: it.b
            val previousDown = cached?.lastPosition ?: false

            val id = it.a

            output.e(
                id,
                r95(
                    id,
                    it.b,
                    it.d,
                    it.e,
                    it.f,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    it.g,
                    it.i,
                    it.j,
                    it.k
                )
            )

            val pointerId = it.a
            if (it.e) {
                // The constructor stores it.b, it.e and it.c in that order. The next call reads
                // them back as the previous uptime, the previous down flag and, through view.G,
                // the previous position.
                cache.e(pointerId, CachedPointer(it.b, it.e, it.c))
            } else {
                // A pointer that is no longer down is dropped, so its next appearance is treated
                // as new.
                cache.g(pointerId)
            }
        }

        return in3(output, event)
    }
}
