/*
 * Produces one of two strings, chosen by kind. Kind 0 fetches the invalid-number message from a
 * settings dialog. Any other kind builds a user agent from the client version, device
 * manufacturer, model, OS version and calling capability, joined with " ;; ".
 */
package unnamed;

import com.torrovo.circuit.version.Version;
import com.torrovo.ngtc.settings.view.CallForwardingGenericDialog;

import java.util.List;

public final class LazyStringSupplier implements tx2 {
	public final int kind;
	public final Object source;

	public LazyStringSupplier(Object source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		// source must match kind. A source of the wrong type throws ClassCastException at the
		// cast.
		switch (this.kind) {
			case 0: {
				int messageId = StringResources.res_InvalidNumber;
				return ((CallForwardingGenericDialog) this.source).getString(messageId);
			}
			default: {

				UserAgentProvider provider = (UserAgentProvider) this.source;

				Version version = provider.versionManager.getAndroidClientVersion();
				String versionName;
				// A missing version or base string becomes empty, so the field keeps its position
				// in the joined result.
				if (version == null || (versionName = version.baseString()) == null) {
					versionName = "";
				}
				String osVersionName;
				String model;
				String manufacturer;
				List parts = hx0.q(new String[]{"Examplecorp", "MOBILE", "ANDROID", versionName,});

				DeviceInfo dev = provider.deviceInfo;
				DeviceName deviceName = dev.deviceName;

				// A missing device field adds "" rather than being skipped. This keeps eight
				// fields every time: four fixed, three device fields, and the capability.
				if ((manufacturer = deviceName.manufacturer) != null) {
					parts.add(manufacturer);
				} else {
					parts.add("");
				}

				if ((model = deviceName.model) != null) {
					parts.add(model);
				} else {
					parts.add("");
				}

				OsVersion osVersion = dev.osVersion;

				if ((osVersionName = osVersion.version) != null) {
					parts.add("Android " + osVersionName);
				} else {
					parts.add("");
				}
				// Cellular capability adds TEL to the push marker.
				parts.add(provider.telephonyWrapper.canMakeCellularCalls() ? "PUSH,TEL" : "PUSH");

				osVersion.getClass();

				// For example, manufacturer M, model X1, OS 14 and no cellular calling end in "M
				// ;; X1 ;; Android 14 ;; PUSH".
				return nx0.O(parts, " ;; ", null, null, null, 62);
			}
		}
	}
}
