/*
 * Document handler whose createElement returns an Element that stores nothing. Its getters log and
 * return null, and setInnerHtml logs and discards the HTML, so getInnerHtml after
 * setInnerHtml("x") still yields null.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.DocumentHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpDocumentHandler : DocumentHandler {

    private companion object {
        private const val LOG_TAG: String = "NoOpDocumentHandler"
    }

    /**
     * Each call returns a new Element.
     */
    override fun createElement(): DocumentHandler.Element = Element()

    class Element : DocumentHandler.Element {

        override fun getInnerHtml(): String? {
            Log.w(LOG_TAG, "getInnerHtml: not implemented")

            return null
        }

        override fun getTextContent(): String? {
            Log.w(LOG_TAG, "getTextContent: not implemented")

            return null
        }

        override fun setInnerHtml(html: String) {
            Log.w(LOG_TAG, "setInnerHtml: not implemented")
        }

    }

}
