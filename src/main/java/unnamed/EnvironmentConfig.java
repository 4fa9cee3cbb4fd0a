package unnamed;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class EnvironmentConfig implements Cloneable {

    /**
     * Only these names are preloaded by the no-argument constructor; any other name is read on
     * first get.
     */
    public static final String[] ENV_VAR_NAMES = new String[]
            {
                "HTTP_PROXY",
                "HTTPS_PROXY",
                "IDENTITY_ENDPOINT",
                "IDENTITY_HEADER",
                "NO_PROXY",
                "MSI_ENDPOINT",
                "MSI_SECRET",

                "AZURE_SUBSCRIPTION_ID",
                "AZURE_USERNAME",
                "AZURE_PASSWORD",
                "AZURE_CLIENT_ID",
                "AZURE_CLIENT_SECRET",
                "AZURE_TENANT_ID",
                "AZURE_CLIENT_CERTIFICATE_PATH",
                "AZURE_IDENTITY_DISABLE_CP1",
                "AZURE_RESOURCE_GROUP",
                "AZURE_CLOUD",
                "AZURE_AUTHORITY_HOST",
                "AZURE_TELEMETRY_DISABLED",
                "AZURE_LOG_LEVEL",
                "AZURE_HTTP_LOG_DETAIL_LEVEL",
                "AZURE_TRACING_DISABLED",

                "AZURE_POD_IDENTITY_TOKEN_URL",
                "AZURE_REGIONAL_AUTHORITY_NAME",
                "AZURE_REQUEST_RETRY_COUNT",
                "AZURE_REQUEST_CONNECT_TIMEOUT",
                "AZURE_REQUEST_WRITE_TIMEOUT",
                "AZURE_REQUEST_RESPONSE_TIMEOUT",
                "AZURE_REQUEST_READ_TIMEOUT",
            };

    /** Gets the global static instance of this class */
    public static final EnvironmentConfig INSTANCE = new EnvironmentConfig();

    static {
        // Constructed only for its side effects. Static initializers run in textual order, so
        // INSTANCE already exists when this runs.
        new ConfigurationLoader();
    }

    /** Creates a new instance, preloading the known names from system properties or the environment */
    public EnvironmentConfig() {
        settings = new ConcurrentHashMap<>();
        for (String name : ENV_VAR_NAMES) {
            // A system property takes precedence over an environment variable of the same name.
            String value = System.getProperty(name);
            if (value == null) value = System.getenv(name);
            if (value != null) this.set(name, value);
        }
    }

    public EnvironmentConfig copy() {
        // The copy gets its own map, so later set or get calls on either object do not affect the
        // other.
        return new EnvironmentConfig(this.settings);
    }

    /** Gets the value for the specified property, returns null if not found */
    public String get(String name) {

        ConcurrentHashMap<String, Optional<String>> settings = this.settings;

        // Lookups are cached, including misses, so the property and environment are read only once
        Optional<String> result = settings.get(name);
        // A null result means the name was never looked up. Optional.empty() is a cached miss,
        // which the map needs because ConcurrentHashMap rejects null values.
        if (result != null) return result.orElse(null);

        String value = System.getProperty(name);
        if (value == null) value = System.getenv(name);

        // Two threads doing a first lookup at the same time may both read the sources; the last
        // put wins.
        settings.put(name, (value == null) ? Optional.empty() : Optional.of(value));

        return value;
    }

    /** Clones this object */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /** Creates a new instance */
    public EnvironmentConfig(ConcurrentHashMap<String, Optional<String>> settings) {
        this.settings = new ConcurrentHashMap<>(settings);
    }

    /** Sets a value for the specified name */
    public void set(String name, String value) {
        // Optional.of throws NullPointerException for null, so set cannot record a miss.
        settings.put(name, Optional.of(value));
    }

    /** The settings backing this object */
    public final ConcurrentHashMap<String, Optional<String>> settings;
}
