/*
 * One class with two shapes chosen by kind. Kind 0 stores five view references in the generic
 * Object fields, and kind 1 stores Apache HttpClient version details as strings, with null
 * replaced by "UNAVAILABLE". getUserAgent builds kind 1 data from a version.properties resource
 * found through a class loader and turns it into a user-agent string with the running Java
 * version. toString prints the version details for kind 1 and falls back to Object's format
 * otherwise.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class VersionInfo3 {
    /**
     * 0 comes from the view constructor and 1 from the string constructor, and toString casts
     * fields to String only when this is 1.
     */
    public final int kind;
    public final Object packageName;
    public final Object module;
    public final Object release;
    public final Object timestamp;
    public final Object classLoaderName;

    public VersionInfo3(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, Switch switchView, RecyclerView recyclerView) {
        this.kind = 0;
        this.packageName = constraintLayout;
        this.module = imageView;
        this.release = textView;
        this.timestamp = switchView;
        this.classLoaderName = recyclerView;
    }

    /**
     * The package name is fixed and each null argument becomes "UNAVAILABLE", so toString never
     * sees null.
     */
    public VersionInfo3(String str, String str2, String str3, String str4) {
        this.kind = 1;
        this.packageName = "org.apache.http.client";
        this.module = str == null ? "UNAVAILABLE" : str;
        this.release = str2 == null ? "UNAVAILABLE" : str2;
        this.timestamp = str3 == null ? "UNAVAILABLE" : str3;
        this.classLoaderName = str4 == null ? "UNAVAILABLE" : str4;
    }

    public static String getUserAgent(Class<?> cls) {
        ClassLoader classLoader = cls.getClassLoader();
        // Classes from the bootstrap loader report a null loader, so the thread's context loader
        // is used instead.
        if (classLoader == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
        }
        Properties properties;
        try {
            // Looks up org/apache/http/client/version.properties, and a missing resource leaves
            // properties null.
            InputStream resourceAsStream = classLoader.getResourceAsStream("org.apache.http.client".replace('.', '/') + "/version.properties");
            if (resourceAsStream != null) {
                Properties properties2 = new Properties();
                try {
                    properties2.load(resourceAsStream);
                } catch (Throwable e) {
                    resourceAsStream.close();
                    throw e;
                }
                try {
                    resourceAsStream.close();
                } catch (IOException unused2) {
                }
                properties = properties2;
            } else {
                properties = null;
            }
        } catch (IOException unused) {
            // Read errors are treated like a missing file.
            properties = null;
        }
        VersionInfo3 versionInfo3 = null;
        if (properties != null) {
            String property = (String) properties.get("info.module");
            // Empty values count as absent, and the release and timestamp also drop unresolved
            // build placeholders.
            if (property != null && property.length() < 1) {
                property = null;
            }
            String property2 = (String) properties.get("info.release");
            if (property2 != null && (property2.length() < 1 || property2.equals("${pom.version}"))) {
                property2 = null;
            }
            String property3 = (String) properties.get("info.timestamp");
            if (property3 != null && (property3.length() < 1 || property3.equals("${mvn.timestamp}"))) {
                property3 = null;
            }
            String obj = classLoader != null ? classLoader.toString() : null;
            versionInfo3 = new VersionInfo3(property, property2, property3, obj);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Apache-HttpClient/");
        // Without usable properties the release part is "UNAVAILABLE", giving
        // "Apache-HttpClient/UNAVAILABLE (Java/" plus the java.version system property and ")".
        sb.append(versionInfo3 != null ? (String) versionInfo3.release : "UNAVAILABLE");
        sb.append(" (Java/");
        sb.append(System.getProperty("java.version"));
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // The extra 20 characters cover the "VersionInfo(" prefix and separators, and
                // StringBuilder grows if this falls short.
                StringBuilder sb = new StringBuilder((((String) this.classLoaderName).length() + ((String) this.timestamp).length() + ((String) this.release).length() + ((String) this.module).length() + ((String) this.packageName).length()) + 20);
                sb.append("VersionInfo(");
                sb.append(((String) this.packageName));
                sb.append(':');
                sb.append(((String) this.module));
                // Release, timestamp and loader are left out, along with their separators, when
                // they are "UNAVAILABLE". For example, module "m", release "UNAVAILABLE",
                // timestamp "t" and loader "L" print as
                // "VersionInfo(org.apache.http.client:m:t)@L".
                if (!"UNAVAILABLE".equals(this.release)) {
                    sb.append(':');
                    sb.append(((String) this.release));
                }
                if (!"UNAVAILABLE".equals(this.timestamp)) {
                    sb.append(':');
                    sb.append(((String) this.timestamp));
                }
                sb.append(')');
                if (!"UNAVAILABLE".equals(this.classLoaderName)) {
                    sb.append('@');
                    sb.append(((String) this.classLoaderName));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
