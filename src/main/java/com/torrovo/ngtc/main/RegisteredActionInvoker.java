/*
 * Function0 that runs the view model's when-registered actions coroutine through runBlocking, so
 * the calling thread waits until that coroutine ends.
 */
package com.torrovo.ngtc.main;

import unnamed.CoroutineBuilders;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RegisteredActionInvoker implements Function0 {
    public final MainVM viewModel;

    public RegisteredActionInvoker(MainVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        try {
            performActions();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Failures, including InterruptedException from runBlocking, are rethrown as the
            // original throwable because invoke cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    public final void performActions() throws InterruptedException {
        CoroutineBuilders.runBlocking(new MainVM$performActionsWhenRegistered$1$1$1(this.viewModel, null));
    }

    // Rethrows checked exceptions unchanged without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
