/*
 * Applies one resolved worker outcome to the stored work state and returns a Boolean. A b_2
 * outcome carries a ListenableWorker.Result; it deletes the work id's entry through x() and then
 * acts on the state read just before that delete. An a outcome is handed to d. A c outcome carries
 * a stop reason and puts unfinished work back to ENQUEUED. The result is true only for Retry, for
 * work that was neither RUNNING nor finished, and for a stop that re-enqueues; every other path
 * returns false.
 */
package unnamed

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import java.util.concurrent.Callable

class WorkResultCallable(
    val result: androidx.work.impl.d.b,
    val workerWrapper: androidx.work.impl.d
) : Callable<Boolean?> {
    override fun call(): Boolean? =
        when (val resolution =
            result) {
            is androidx.work.impl.d.b.b_2 -> {
                val workerResult =
                    resolution.a
                val workSpec =
                    workerWrapper.i
                val workId =
                    workerWrapper.c
                // The state is captured before the delete below, so all later checks use the value
                // from before x().delete ran.
                val state =
                    workSpec.getState(
                        workId
                    )
                // This delete runs for every b_2 outcome, whatever the state turns out to be.
                workerWrapper.h_2.x().delete(workId)
                when {
                    // The state can be null, so it is kept nullable and checked here.
                    state == null -> false

                    // The worker result is applied only while the state is RUNNING. For example, a
                    // Success seen while the work is ENQUEUED falls to the !isFinished branch and
                    // returns true.
                    state == WorkInfo.State.RUNNING -> when (workerResult) {
                        is ListenableWorker.Result.Success -> {
                            // Periodic work goes through c() instead, so no output is stored and
                            // no dependents are released.
                            if (workerWrapper.a_4.isPeriodic) {
                                workerWrapper.c()
                            } else {
                                workSpec.setState(
                                    WorkInfo.State.SUCCEEDED,
                                    workId
                                )
                                workSpec.setOutput(
                                    workId,
                                    workerResult.outputData
                                )
                                // One timestamp is taken before the loop, so every dependent
                                // released here gets the same last-enqueue time.
                                System.currentTimeMillis().let { currentTimeMillis ->
                                    val dependencies =
                                        workerWrapper.j
                                    for (dependentId in dependencies.getDependentWorkIds(workId)) {
                                        // A dependent is moved only if it is still BLOCKED and
                                        // hasCompletedAllPrerequisites reports true. For example,
                                        // a dependent that is already ENQUEUED or RUNNING is left
                                        // untouched.
                                        if (workSpec.getState(
                                                dependentId
                                            ) == WorkInfo.State.BLOCKED && dependencies.hasCompletedAllPrerequisites(
                                                dependentId
                                            )
                                        ) {
                                            workSpec.setState(
                                                WorkInfo.State.ENQUEUED,
                                                dependentId
                                            )

                                            workSpec.setLastEnqueueTime(
                                                currentTimeMillis,
                                                dependentId
                                            )
                                        }
                                    }
                                }
                            }
                            // Success returns false on both the periodic and the one-time path.
                            false
                        }

                        is ListenableWorker.Result.Retry -> {
                            workerWrapper
                                .b(
                                    -256
                                )
                            // Retry is the only worker result that returns true.
                            true
                        }

                        else -> {
                            // Failure, or any other or null result: periodic work goes through
                            // c(), while one-time work is passed to d. A null result is replaced
                            // there by a new Failure.
                            if (workerWrapper.a_4.isPeriodic) {
                                workerWrapper.c()
                            } else {
                                workerWrapper.d(
                                    workerResult ?: ListenableWorker.Result.Failure()
                                )
                            }
                            false
                        }
                    }

                    // Covers states that are neither RUNNING nor finished, such as ENQUEUED or
                    // BLOCKED; these call b with a different code than Retry uses.
                    !state.isFinished -> {
                        workerWrapper
                            .b(
                                -512
                            )
                        true
                    }

                    else -> false
                }
            }

            is androidx.work.impl.d.b.a -> {
                // The a outcome's value goes straight to d, with no state read first.
                workerWrapper.d(
                    resolution.a
                )
                false
            }

            is androidx.work.impl.d.b.c ->
                workerWrapper.run {
                    val stopReason = resolution.a
                    // Unlike the b_2 branch, the stop branch reads the state without deleting
                    // anything beforehand.
                    when (val state =
                        i.getState(
                            c
                        )) {
                        null -> false

                        else -> when (state.isFinished) {
                            // Work that has already finished, such as SUCCEEDED, FAILED or
                            // CANCELLED, is left as it is.
                            true -> false

                            else -> {
                                // Unfinished work is set back to ENQUEUED, the stop reason is
                                // recorded, and the schedule-requested time is reset to -1.
                                i.setState(
                                    WorkInfo.State.ENQUEUED,
                                    c
                                )

                                i.setStopReason(
                                    stopReason,
                                    c
                                )
                                i.setScheduleRequestedAt(
                                    -1L,
                                    c
                                )
                                true
                            }
                        }
                    }
                }
        }
}
