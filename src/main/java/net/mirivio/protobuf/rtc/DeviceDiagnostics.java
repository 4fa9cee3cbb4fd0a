package net.mirivio.protobuf.rtc;

/**
 * Diagnostics of the device that the server keeps per call.
 */
public final class DeviceDiagnostics {

  /**
   * The network a call runs over. The app reads no value of it, so none is listed.
   */
  public enum NetworkType {
  }
}
