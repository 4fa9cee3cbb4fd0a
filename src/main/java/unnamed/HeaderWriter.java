/*
 * Contract for writing a span context into HttpHeaders through a HeaderSink, whose put stores one
 * key/value pair on the carrier.
 */
package unnamed;

import com.google.api.client.http.HttpHeaders;

public abstract class HeaderWriter {

  public abstract void writeHeaders(ou6 spanContext, HttpHeaders carrier, HeaderWriter.HeaderSink headerSink);

  public abstract static class HeaderSink<C> {
    public abstract void put(C carrier, String key, String value);
  }
}
