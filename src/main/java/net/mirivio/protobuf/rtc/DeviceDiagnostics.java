/*
 * Holds only the nested NetworkType enum: four link kinds plus unknown and no network.
 */
package net.mirivio.protobuf.rtc;

/**
 * Diagnostics of the device that the server keeps per call.
 */
public final class DeviceDiagnostics {

  /**
   * The network a call runs over, as NetworkManager reports the device's network.
   */
  public enum NetworkType {
    ETHERNET, WIFI, CELL_DATA, BLUETOOTH, UNKNOWN, NONE
  }
}
