/*
 * Receives a yes/no answer about whether the call is allowed. It then starts the next
 * outgoing-call step in the given scope on the view model's background dispatcher, passing the
 * answer and the video flag captured at construction.
 */
package com.torrovo.ngtc.dialpad.viewmodel;

import unnamed.ActionHandler2;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineScope;
import kotlin.Unit;

public final class OutgoingCallResultHandler implements ActionHandler2 {
    public final CoroutineScope scope;
    public final boolean withVideo;
    public final DialPadViewModel viewModel;

    public OutgoingCallResultHandler(CoroutineScope scope, DialPadViewModel viewModel, boolean withVideo) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.withVideo = withVideo;
    }

    @Override
    public final Object invoke(Object allow) {
        // Unboxing throws if the answer is null or is not a Boolean.
        boolean allowed = ((Boolean) allow).booleanValue();
        CoroutineBuilders.launch(this.scope, this.viewModel.dispatcherProvider.backgroundDispatcher, null, new DialPadViewModel$startOutgoingCallIfPossible$1$1$1$1$1(this.viewModel, allowed, this.withVideo, null), 2);
        return Unit.INSTANCE;
    }
}
