/*
 * Function0 wrapper that runs the outgoing-call coroutine on the calling thread through
 * runBlocking, so invoke returns only after that coroutine has finished.
 */
package com.torrovo.ngtc.dialpad.viewmodel;

import unnamed.CoroutineBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class OutgoingCallStarter implements Function0 {
    public final boolean withVideo;
    public final DialPadViewModel viewModel;

    public OutgoingCallStarter(boolean withVideo, DialPadViewModel viewModel) {
        this.withVideo = withVideo;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        try {
            startCall();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure, including InterruptedException from runBlocking, is rethrown as the
            // original throwable rather than wrapped, because invoke cannot declare checked
            // exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public final void startCall() throws InterruptedException {
        // Despite its name, allow holds the video flag, and it is passed before the view model.
        boolean allow = this.withVideo;
        DialPadViewModel viewModel = this.viewModel;
        CoroutineBuilders.runBlocking(new DialPadViewModel$startOutgoingCallIfPossible$1$1$1(allow, viewModel, null));
    }

    // Rethrows checked exceptions unchanged without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
