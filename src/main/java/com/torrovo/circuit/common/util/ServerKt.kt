/*
 * Declares DEFAULT_SIEMENS_FINGERPRINTS, six colon-separated hexadecimal fingerprint strings
 * visible only inside this module; JvmName makes ServerKt the Java class that holds the list.
 */
@file:JvmName("ServerKt")

package com.torrovo.circuit.common.util

internal val DEFAULT_SIEMENS_FINGERPRINTS = listOf(
    "C9:D8:D6:EB:10:D4:90:10:E9:FF:B7:A6:14:5D:A7:69:A5:D3:24:71:23:26:FA:EF:C8:C3:8C:20:27:E9:6A:C9",
    "0E:A0:14:CD:63:FC:37:4D:82:3D:BA:47:D0:88:72:F5:01:64:8F:66:1C:8F:CF:C6:5A:F1:25:53:BA:9F:0D:0A",
    "C9:78:16:36:8C:2B:7A:46:08:B3:34:4d:BE:68:48:d8:BD:12:12:60:C2:f7:9D:AC:8A:C9:0C:AE:17:C8:E5:7C",
    "7D:33:AE:61:8C:D6:25:53:37:7D:25:3D:2E:BC:A2:85:D8:4E:98:A9:24:D8:9F:98:D4:BE:4F:EE:31:F9:2A:A8",
    "EA:E7:2E:B4:54:BF:6C:39:77:EB:D2:89:E9:70:B2:F5:28:29:49:19:00:93:D0:D2:6F:98:D0:F0:D6:A9:CF:17",
    "E0:89:8A:D6:62:47:4B:9F:75:3C:79:BE:A8:78:03:1C:9A:5D:63:4A:49:ED:D6:31:0B:96:0A:B0:23:C0:2C:0E"
)
