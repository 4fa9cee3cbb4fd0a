package unnamed

/** The device's maker and model, as the user agent names them. */
class DeviceName(@JvmField val manufacturer: String?, @JvmField val model: String?)

/** The Android release the device runs. */
class OsVersion(@JvmField val version: String?)
