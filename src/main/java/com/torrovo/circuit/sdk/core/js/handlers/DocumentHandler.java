/*
 * Creates elements whose inner HTML can be set and read back, together with their text content.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface DocumentHandler {

    Element createElement();

    interface Element {

        String getInnerHtml();

        String getTextContent();

        void setInnerHtml(String html);
    }
}
