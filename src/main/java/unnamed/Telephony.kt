package unnamed

import com.torrovo.circuit.daggercore.providers.AndroidTelephonyWrapper

/** What the device's telephony can do, as the setup of connections tells the server. */
class Telephony(val capabilities: AndroidTelephonyWrapper)
