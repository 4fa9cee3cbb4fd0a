/*
 * Assembles a ready HTTP client in one call to buildClient. The connection manager is either the
 * caller's or a new ka5 over an http/https socket factory registry. A user agent is built from an
 * optional version.properties resource, then request and response interceptor chains, retry and
 * redirect handling, an auth scheme registry, cookie spec registry and cookie store are wired into
 * a dn3, which also receives a closeable that shuts the connection manager down.
 */
package unnamed;

import android.org.apache.http.impl.client.BasicCookieStore;
import android.org.apache.http.impl.cookie.DefaultCookieSpecProvider;
import android.org.apache.http.impl.cookie.RFC6265CookieSpecProvider;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public final class HttpClientFactory2 {

    /**
     * Optional; when null, buildClient creates its own manager. Whatever is set here is cast to
     * z83, so any other type fails with ClassCastException.
     */
    public Object connectionManager;

    /**
     * When null, buildClient falls back to g67.e.
     */
    public ia1 config;

    /**
     * Time unit handed to the newly built ka5; null means milliseconds. It is unused when
     * connectionManager is set.
     */
    public TimeUnit timeUnit;

    public final dn3 buildClient() {
        // The same suffixes object is shared by the trust strategy and all three cookie spec
        // providers.
        uh5 suffixes = wh5.a();

        nb3 context = new nb3();
        Object connmgr = connectionManager;
        if (connmgr == null) {
            eq1 trustStrategy = new eq1(suffixes);

            d76 sslSocketFactory = new d76(f76.c(), trustStrategy);

            HashMap N = new HashMap();
            cl.d("http", "ID");
            // Keys are lowercased with Locale.ROOT so the registry keys do not change under a
            // locale with special casing rules, such as Turkish.
            N.put("http".toLowerCase(Locale.ROOT), q85.a);
            cl.d("https", "ID");
            N.put("https".toLowerCase(Locale.ROOT), sslSocketFactory);
            nt5 socketFactoryRegistry = new nt5(N);

            TimeUnit timeUnit2 = this.timeUnit;
            if (timeUnit2 == null) {
                timeUnit2 = TimeUnit.MILLISECONDS;
            }
            ka5 poolingConnectionManager = new ka5(socketFactoryRegistry, timeUnit2);

            connmgr = poolingConnectionManager;
        }
        z83 connectionOperator = (z83) connmgr;
        g67 requestConfig = this.config;
        if (requestConfig == null) {
            requestConfig = g67.e;
        }
        gh5 d = gh5.e;

        // Falls back to the thread's context class loader when the class has none.
        ClassLoader acl = HttpClientFactory2.class.getClassLoader();
        if (acl == null) {
            acl = Thread.currentThread().getContextClassLoader();
        }

        // Turns the package name into a resource path, giving
        // android/org/apache/http/client/version.properties.
        String vmgr = "android.org.apache.http.client".replace('.', '/');
        Properties versionInfo = null;
        InputStream is = null;
        try {
            is = acl.getResourceAsStream(vmgr + "/version.properties");
            // A missing resource leaves versionInfo null, and an IOException from the outer block
            // is swallowed, so version data never stops the build.
            if (is != null) {
                try {
                    Properties pos = new Properties();
                    pos.load(is);
                    versionInfo = pos;
                } catch (Throwable exception) {
                    is.close();
                    throw exception;
                }
                try {
                    is.close();
                } catch (IOException ex) {
                    // the properties are already loaded
                }
            }
        } catch (IOException ex) {
            // version information is optional
        }
        ds7 vi;
        if (versionInfo != null) {
            String module = (String) versionInfo.get("info.module");
            // Empty values and unexpanded build placeholders such as ${pom.version} count as
            // absent and become null.
            if (module != null && module.length() < 1) {
                module = null;
            }
            String release = (String) versionInfo.get("info.release");
            if (release != null && (release.length() < 1 || release.equals("${pom.version}"))) {
                release = null;
            }
            String timestamp = (String) versionInfo.get("info.timestamp");
            if (timestamp != null && (timestamp.length() < 1 || timestamp.equals("${mvn.timestamp}"))) {
                timestamp = null;
            }
            String tmpl = acl != null ? acl.toString() : null;
            vi = new ds7(module, release, timestamp, tmpl);
        } else {
            vi = null;
        }
        // Without a properties file the agent reads Apache-HttpClient/UNAVAILABLE, followed by the
        // java.version system property in parentheses after "Java/".
        String releaseVersion = vi != null ? vi.c : "UNAVAILABLE";
        String userAgent = StringConcat.concat("Apache-HttpClient/", releaseVersion, " (Java/",
                System.getProperty("java.version"), ")");

        px5 a2 = new px5();
        sx5 useragent = new sx5(userAgent);
        // This processor belongs to the executor and holds px5 and a user-agent sx5; separate
        // instances are created below for the response processor.
        kh3 requestProcessor = new kh3(new qb3[]{a2, useragent});

        o94 executor = new o94(context, connectionOperator, requestProcessor, requestConfig, d);

        mw5 interceptor1 = new mw5();
        iw5 interceptor2 = new iw5();
        px5 interceptor3 = new px5();
        ew5 interceptor4 = new ew5();
        sx5 interceptor5 = new sx5(userAgent);
        ww5 interceptor6 = new ww5();
        // bp0 pairs an ordered list with a class-keyed map. Each add removes any interceptor of
        // the same class before appending, so each class appears at most once and the last one
        // added wins its place at the end.
        bp0 i = new bp0();
        LinkedList interceptors = i.a;
        HashMap map3 = i.b;
        qb3 interceptorArray[] = new qb3[]{interceptor1, interceptor2, interceptor3, interceptor4, interceptor5, interceptor6};
        for (int index = 0; index < 6; ++index) {
            qb3 interceptor7 = interceptorArray[index];
            if (interceptor7 == null) continue;
            Object object = map3.remove(interceptor7.getClass());
            if (object != null) {
                interceptors.remove(object);
            }
            map3.put(interceptor7.getClass(), interceptor7);
            interceptors.addLast(interceptor7);
        }
        // The same replace-then-append steps leave the first chain ordered mw5, iw5, px5, ew5,
        // sx5, ww5, rv5, pv5, tv5.
        rv5 interceptor8 = new rv5();
        Object val = map3.remove(rv5.class);
        if (val != null) {
            interceptors.remove(val);
        }
        map3.put(rv5.class, interceptor8);
        interceptors.addLast(interceptor8);

        pv5 interceptor9 = new pv5();
        Object val2 = map3.remove(pv5.class);
        if (val2 != null) {
            interceptors.remove(val2);
        }
        map3.put(pv5.class, interceptor9);
        interceptors.addLast(interceptor9);

        tv5 interceptor10 = new tv5();
        Object val3 = map3.remove(tv5.class);
        if (val3 != null) {
            interceptors.remove(val3);
        }
        map3.put(tv5.class, interceptor10);
        interceptors.addLast(interceptor10);

        c06 interceptor11 = new c06();

        // A second bp0 holds the other chain, c06 then uz5.
        bp0 interceptorRegistry = new bp0();
        LinkedList interceptors2 = interceptorRegistry.a;
        HashMap map23 = interceptorRegistry.b;
        Object val4 = map23.remove(c06.class);
        if (val4 != null) {
            interceptors2.remove(val4);
        }
        map23.put(c06.class, interceptor11);
        interceptors2.addLast(interceptor11);

        uz5 responseInterceptorE = new uz5();
        Object val5 = map23.remove(uz5.class);
        if (val5 != null) {
            interceptors2.remove(val5);
        }
        map23.put(uz5.class, responseInterceptorE);
        interceptors2.addLast(responseInterceptorE);

        // Both chains are copied into new lists, so later changes to either bp0 do not reach the
        // processor.
        LinkedList re = new LinkedList(interceptors);
        LinkedList s = new LinkedList(interceptors2);
        kh3 responseProcessor = new kh3(re, s);

        vg5 manager = new vg5(executor, responseProcessor);

        nq1 retryHandler = nq1.c;
        e16 requestExec = new e16(manager, retryHandler);

        ks1 retryExec = new ks1();

        ds1 redirectStrategy = ds1.b;
        ys5 client2 =
                new ys5(requestExec, retryExec, redirectStrategy);

        // Auth schemes are keyed by lowercase name: basic, digest, ntlm, negotiate and kerberos.
        HashMap authSchemeRegistry = new HashMap();
        xz basicScheme2 = new xz();
        cl.d("Basic", "ID");
        authSchemeRegistry.put("Basic".toLowerCase(Locale.ROOT), basicScheme2);
        d02 digestScheme = new d02();
        cl.d("Digest", "ID");
        authSchemeRegistry.put("Digest".toLowerCase(Locale.ROOT), digestScheme);
        cq4 objectNtlmScheme = new cq4();
        cl.d("NTLM", "ID");
        authSchemeRegistry.put("NTLM".toLowerCase(Locale.ROOT), objectNtlmScheme);
        r66 factoryProvider2 = new r66();
        cl.d("Negotiate", "ID");
        authSchemeRegistry.put("Negotiate".toLowerCase(Locale.ROOT), factoryProvider2);
        uu3 bufferFactory = new uu3();
        cl.d("Kerberos", "ID");
        authSchemeRegistry.put("Kerberos".toLowerCase(Locale.ROOT), bufferFactory);
        nt5 authRegistry = new nt5(authSchemeRegistry);

        DefaultCookieSpecProvider cachedDefault = new DefaultCookieSpecProvider(suffixes);
        RFC6265CookieSpecProvider relaxed = new RFC6265CookieSpecProvider(RFC6265CookieSpecProvider.CompatibilityLevel.RELAXED, suffixes);
        RFC6265CookieSpecProvider strict = new RFC6265CookieSpecProvider(RFC6265CookieSpecProvider.CompatibilityLevel.STRICT, suffixes);
        oj1 reg = new oj1(1);
        // default, best-match and compatibility all map to the same provider instance.
        reg.b(cachedDefault, "default");
        reg.b(cachedDefault, "best-match");
        reg.b(cachedDefault, "compatibility");
        reg.b(relaxed, "standard");
        reg.b(strict, "standard-strict");
        reg.b(new it4(), "netscape");
        reg.b(new cf3(), "ignoreCookies");
        nt5 cookieSpecRegistry = new nt5((HashMap) reg.b);

        BasicCookieStore cookieStore = new BasicCookieStore();
        ry execCtx = new ry();

        // The ClientCloser wraps connmgr whether it was supplied or built here, so whatever dn3
        // does with its closeables also applies to a caller's manager.
        ArrayList<Closeable> closeables = new ArrayList<>(1);
        closeables.add(new ClientCloser((z83) connmgr));

        return new dn3(client2, (z83) connmgr, retryExec,
                cookieSpecRegistry, authRegistry, cookieStore,
                execCtx, closeables);
    }
}
