package com.torrovo.circuit.sdk.core

import com.torrovo.circuit.sdk.core.js.JsConfig
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sdk.log.LogWriter

class CircuitSdk private constructor() {


    class Builder {
        /**
         * build() takes no settings. Each setter below changes global state (JsConfig or Log) as
         * soon as it is called.
         */
        fun build(): CircuitSdk {
           return CircuitSdk()
        }

        /**
         * This allows you to set the product name used by the JS configuration.
         */
        @Suppress("unused")
        fun productName(productName: String): Builder {
            // This is global and outlives the builder. The last value set wins.
            JsConfig.productName = productName
            return this
        }

        /**
         * This allows you to set if the build is a debug build or not.
         */
        @Suppress("unused")
        fun isDebuggable(isDebuggable: Boolean): Builder {
            Log.setIsDebuggable(isDebuggable)
            return this
        }

        /**
         * This allows you to set the current log writer.
         */
         @Suppress("unused")
         fun withLogWriter(logWriter: LogWriter) : Builder{
            // Replaces the writer for the whole process, not just for this instance.
            Log.setLogWriter(logWriter)

            return this
         }
    }
}
