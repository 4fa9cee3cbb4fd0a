/*
 * Unrelated static helpers: attaching a suppressed exception, checking an argument, building a
 * default TLS context, cubic easing, committing pending fragment transactions and turning a stack
 * trace into text.
 */
package unnamed;

import android.org.apache.http.ssl.SSLInitializationException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public final class ExceptionUtils {
    public static void addSuppressedIfDistinct(Throwable throwable, Throwable exception) {
        // The identity check keeps an exception from being recorded as suppressed by itself.
        if (throwable != exception) {
            ComposeStackTraces.sharedInstance.addSuppressed(throwable, exception);
        }
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static SSLContext createTlsContext() throws SSLInitializationException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments make the context use the platform's default key managers, trust
            // managers and random source.
            context.init(null, null, null);
            return context;
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures are rethrown as one unchecked type, keeping the original cause
            // and message.
            throw new SSLInitializationException(e.getMessage(), e);
        } catch (KeyManagementException e2) {
            throw new SSLInitializationException(e2.getMessage(), e2);
        }
    }

    // Cubic ease-in-out starting at 0, covering change over duration, evaluated at time.
    public static float easeInOutCubic(float time, float change, float duration) {
        float progress = time / (duration / 2.0f);
        float halfChange = change / 2.0f;
        // Past the midpoint, the curve shifts and mirrors. With change 10 and duration 2: time 0.5
        // gives 5 × 0.125 = 0.625, and time 1.5 gives progress -0.5 and 5 × (−0.125 + 2) = 9.375.
        if (progress >= 1.0f) {
            progress -= 2.0f;
            return ((progress * progress * progress) + 2.0f) * halfChange + 0.0f;
        }
        return halfChange * progress * progress * progress + 0.0f;
    }

    public static final void commitPendingTransactions(androidx.fragment.app.h manager) {
        if (manager.O()) {
            return;
        }
        manager.x(manager.new o(null, -1, 0), false);
    }

    public static String stackTraceToString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The trace, including causes and suppressed exceptions, is written into the StringWriter.
        // The flush makes sure all of it is there before it is read.
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String stackTrace = stringWriter.toString();
        return stackTrace;
    }
}
