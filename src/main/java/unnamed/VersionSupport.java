/*
 * Answers whether the installed camera extensions library reports a version at least as new as the
 * one asked about. One VersionSupport is created lazily on first use: ImplVersion when
 * ExtensionVersionImpl loads, otherwise FallbackVersion. FallbackVersion reports no version, so
 * every check then returns false.
 */
package unnamed;

import androidx.camera.extensions.impl.ExtensionVersionImpl;

import java.util.Objects;

public abstract class VersionSupport {

	public static volatile VersionSupport instance;

	public static boolean isVersionSupported(ParsedVersion version) {
		VersionSupport result = null;
		if (VersionSupport.instance != null) {
			result = instance;
		} else {
			// Double-checked locking: the volatile field lets later calls skip the lock, and the
			// inner null test stops racing threads from each creating an instance.
			synchronized (VersionSupport.class) {
				if (instance == null) {
					try {
						instance = new ImplVersion();
					} catch (NoClassDefFoundError ignore) {
						Logger.isLoggable(3, "ExtenderVersion");
						// Storing the fallback means the class load is not retried on later calls.
						instance = new FallbackVersion();
					}
				}
			}
			result = instance;
		}

		Version vi = result.getVersionInfo();
		if (vi == null) {
			return false;
		}

		int major = version.major;
		int minor = version.minor;
		int majorDiff = Integer.compare(vi.getMajor(), major);
		int minorDiff;
		// Majors decide unless they are equal, and then minors decide. Installed 1.2 against asked
		// 1.1 gives true, 1.2 against 2.0 gives false, and equal major.minor gives true.
		if (vi.getMajor() == major) {
			minorDiff = Integer.compare(vi.getMinor(), minor);
		} else {
			minorDiff = majorDiff;
		}

		return minorDiff >= 0;
	}

	public abstract Version getVersionInfo();

	public static final class FallbackVersion extends VersionSupport {
		@Override
		public final Version getVersionInfo() {
			return null;
		}
	}

	public static final class ImplVersion extends VersionSupport {
		/**
		 * Static, so any ImplVersion built shares one ExtensionVersionImpl.
		 */
		public static ExtensionVersionImpl extensionVersionImpl = null;

		public ParsedVersion version = null;

		public ImplVersion() {
			if (extensionVersionImpl == null) {
				extensionVersionImpl = new ExtensionVersionImpl();
			}
			// checkApiVersion receives the current version string and its reply is parsed. A null
			// parse result leaves version null, which makes every check false.
			ParsedVersion version =
					Version.parse(extensionVersionImpl.checkApiVersion(VersionName.getCurrentVersion().toVersionString()));

			// Only accept a version whose major number matches the current one
			if (version != null && VersionName.getCurrentVersion().getVersion().getMajor() == version.getMajor()) {
				this.version = version;
			}

			Objects.toString(this.version);
			Logger.isDebugEnabled("ExtenderVersion");
		}

		@Override
		public final Version getVersionInfo() {
			return version;
		}
	}
}
