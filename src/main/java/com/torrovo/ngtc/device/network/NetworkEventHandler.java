/*
 * Turns each network receiver event into work on the manager: the event is cast and passed, with
 * the manager, to a coroutine launched in the manager's app scope while the manager's monitor is
 * held.
 */
package com.torrovo.ngtc.device.network;

import unnamed.ActionHandler2;
import unnamed.CoroutineBuilders;
import unnamed.NetworkManagerImpl;
import unnamed.NetworkReceiver;
import kotlin.Unit;

public final class NetworkEventHandler implements ActionHandler2 {
  public final NetworkManagerImpl manager;

  public NetworkEventHandler(final NetworkManagerImpl manager) {
    this.manager = manager;
  }

  @Override
  public final Object invoke(final Object it) {
    // The cast throws ClassCastException if the callback gets anything other than an Event.
    final NetworkReceiver.Event event = (NetworkReceiver.Event) it;
    final NetworkManagerImpl networkManager = manager;
    // Locking the manager makes each launch wait for any other code holding the same manager lock.
    synchronized (networkManager) {
      CoroutineBuilders.launch(networkManager.appCoroutineScope, null, null, new NetworkManagerImpl$onReceive$1(event, networkManager, null), 3);
    }
    return Unit.INSTANCE;
  }
}
