/*
 * Wraps a ClientSettingsLoaded value in a new ClientSettingsLoadedEvent. The object implements
 * ActionHandler2 and extends FunctionReferenceImpl, whose arguments record arity 1, the owner
 * class, the <init> name and the constructor descriptor.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.settings.ClientSettingsLoaded

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.ClientSettingsLoadedEvent

internal object EventSubscriptionsGetSubscriptions6 : ActionHandler2<ClientSettingsLoaded, ClientSettingsLoadedEvent>, FunctionReferenceImpl(1, ClientSettingsLoadedEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/settings/ClientSettingsLoaded;)V", 0) {
    override fun invoke(p1: ClientSettingsLoaded): ClientSettingsLoadedEvent { return ClientSettingsLoadedEvent(p1) }
}
