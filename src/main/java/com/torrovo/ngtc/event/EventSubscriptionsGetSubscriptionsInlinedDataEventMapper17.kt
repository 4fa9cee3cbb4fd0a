/*
 * Gson TypeToken capturing TelephonyData from its generic supertype argument.
 */
package com.torrovo.ngtc.event

import com.google.gson.reflect.TypeToken

import net.mirivio.protobuf.user.TelephonyData

class EventSubscriptionsGetSubscriptionsInlinedDataEventMapper17 : TypeToken<TelephonyData>()
