/*
 * A StAX stream exception offering the base class's message, location and wrapped-throwable
 * constructors, with getCause reporting the wrapped throwable.
 */
package com.sun.xml.stream;

import javax.xml.stream.XMLStreamException;

import javax.xml.stream.Location;

public class XMLStreamException2 extends XMLStreamException {


    public XMLStreamException2(String msg) {
        super(msg);
    }

    public XMLStreamException2(Throwable th) {
        super(th);
    }

    public XMLStreamException2(String msg, Throwable th) {
        super(msg, th);
    }

    public XMLStreamException2(String msg, Location location) {
        super(msg, location);
    }

    public XMLStreamException2(String msg, Location location, Throwable th) {
        super(msg, location, th);
    }

    @Override
    public Throwable getCause() {
        // The base class keeps the wrapped throwable as its nested exception, and returning it
        // lets cause chains and stack traces show it.
        return getNestedException();
    }
}
