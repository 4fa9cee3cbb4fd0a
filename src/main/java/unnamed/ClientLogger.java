/*
 * Wraps a base logger chosen by class name and routes each message through level checks,
 * sanitizing and throwable handling before it reaches that logger. The constructor picks the
 * logger and builds a comma-joined context string from a context map. Each public logging method
 * first asks the base logger whether its level is enabled. It then calls performLogging, or writes
 * directly in the single-message verbose case. When the context string is non-empty, output goes
 * through a LogDispatcher built with it; otherwise messages go straight to the base logger.
 */
package unnamed;

import com.azure.core.implementation.logging.DefaultLogger;
import com.azure.core.util.logging.LogLevel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.slf4j.helpers.NOPLogger;

public final class ClientLogger {

    public final BaseLogger logger;
    /**
     * Context map entries joined by commas, or empty when the map is empty.
     */
    public final String contextString;
    /**
     * Selects the LogDispatcher path in performLogging and in verbose(String).
     */
    public final boolean hasContext;

    public ClientLogger(Class<?> className) {
        String name = className.getName();
        Map<String, Object> context = Collections.emptyMap();
        BaseLogger logger1 = LoggerProvider.getLogger(name);
        BaseLogger baseLogger;
        // SLF4J's NOPLogger discards all output, so a DefaultLogger with the same name takes its
        // place.
        if (logger1 instanceof NOPLogger) {
            baseLogger = new DefaultLogger(name);
        } else {
            baseLogger = logger1;
        }

        this.logger = baseLogger;
        // Reading the field makes sure LogDispatcher is initialised before the context is written.
        LogConfig cfg = LogDispatcher.config;
        String contextString1;
        if (Emptiness.isNullOrEmptyMap(context)) {
            contextString1 = "";
        } else {
            // The capacity is a sizing hint of 20 characters per entry; each entry is appended
            // followed by a comma.
            StringBuilder builder = new StringBuilder(context.size() * 20);

            for (Map.Entry<String, Object> kvp : context.entrySet()) {
                LogDispatcher.appendKeyValue((String)kvp.getKey(), kvp.getValue(), builder);
                builder.append(",");
            }

            // The map is non-empty here, so at least one comma exists; deleting the last one
            // leaves the string ending with the final entry.
            builder.deleteCharAt(builder.length() - 1);
            contextString1 = builder.toString();
        }

        this.contextString = contextString1;
        this.hasContext = !Emptiness.isNullOrEmpty(this.contextString);
    }

    /**
     * Maps the level by ordinal: 0 to the debug check, 1 to info, 2 to warn and 3 to error on the
     * base logger; null and any other ordinal report disabled.
     */
    public final boolean isEnabled(LogLevel level) {
        if (level == null) {
            return false;
        } else {
            switch(level.ordinal()) {
                case 0:
                    return this.logger.isDebugEnabled();
                case 1:
                    return this.logger.isInfoEnabled();
                case 2:
                    return this.logger.isWarnEnabled();
                case 3:
                    return this.logger.isErrorEnabled();
                default:
                    return false;
            }
        }
    }

    /**
     * Logs at ERROR with the throwable as the only argument and its own message as the text.
     * Passing true keeps performLogging from appending that message a second time. With debug off
     * the throwable itself is also dropped, so only its message is written.
     */
    public final void logThrowableAsError(Throwable throwable) {
        Objects.requireNonNull(throwable, "'throwable' cannot be null.");
        if (this.logger.isErrorEnabled()) {
            String message = throwable.getMessage();
            this.performLogging(LogLevel.ERROR, true, message, throwable);
        }
    }

    /**
     * Does no level check of its own; the public callers gate on the base logger first. A trailing
     * Throwable in args is detected, and for calls not logging the throwable itself, its message
     * is appended on a new line to WARNING and ERROR text but not to VERBOSE or INFORMATIONAL.
     * Levels other than these four write nothing.
     */
    public final void performLogging(LogLevel logLevel, boolean isThrowableBeingLogged, String message, Object... args) {
        boolean throwableAvailable = true;
        if (this.hasContext) {
            // With context, the whole call, including any throwable, is handed to a dispatcher
            // carrying the context string.
            new LogDispatcher(this.logger, logLevel, this.contextString, true).log(logLevel, message, args);
        } else {
            if (args.length == 0) {
                throwableAvailable = false;
            } else {
                Object lastArg = args[args.length - 1];
                if (!(lastArg instanceof Throwable)) {
                    throwableAvailable = false;
                }
            }

            String throwableMessage = "";
            if (throwableAvailable) {
                if (!isThrowableBeingLogged) {
                    Object lastArg = args[args.length - 1];
                    throwableMessage = ((Throwable)lastArg).getMessage();
                }

                // Without debug logging the trailing throwable is not passed on to the logger.
                if (!this.logger.isDebugEnabled()) {
                    // Example: warning("Retry {}", 3, ex) with debug off leaves args [3] and
                    // writes "Retry {}", a line separator, then ex's message.
                    args = Arrays.copyOf(args, args.length - 1);
                }
            }

            // Sanitizing happens after the throwable message is read and before the level
            // branches, so all four branches write the sanitized text.
            message = Messages.sanitize(message);
            String logMessageText;
            switch (logLevel) {
                case VERBOSE:
                    this.logger.debug(message, args);
                    break;
                case INFORMATIONAL:
                    this.logger.info(message, args);
                    break;
                case WARNING:
                    if (!Emptiness.isNullOrEmpty(throwableMessage)) {
                        logMessageText = StringBuilders.of(message).append(System.lineSeparator()).append(throwableMessage).toString();
                    } else {
                        logMessageText = message;
                    }

                    this.logger.warn(logMessageText, args);
                    break;
                case ERROR:
                    if (!Emptiness.isNullOrEmpty(throwableMessage)) {
                        logMessageText = StringBuilders.of(message).append(System.lineSeparator()).append(throwableMessage).toString();
                    } else {
                        logMessageText = message;
                    }

                    this.logger.error(logMessageText, args);
            }
        }

    }

    public final void verbose(String message) {
        if (this.logger.isDebugEnabled()) {
            if (this.hasContext) {
                LogLevel level = LogLevel.VERBOSE;
                LogDispatcher dispatcher;
                if (this.isEnabled(level)) {
                    dispatcher = new LogDispatcher(this.logger, level, this.contextString, true);
                } else {
                    // With VERBOSE disabled the NOOP dispatcher is used, and its enabled flag then
                    // skips the write.
                    dispatcher = LogDispatcher.NOOP;
                }
                if (dispatcher.enabled) {
                    dispatcher.log(dispatcher.level, message, new Object[0]);
                }
            } else {
                this.logger.debug(Messages.sanitize(message));
            }

        }
    }

    public final void verbose(String message, Object... args) {
        if (this.logger.isDebugEnabled()) {
            this.performLogging(LogLevel.VERBOSE, false, message, args);
        }
    }

    public final void warning(String message, Object... args) {
        if (this.logger.isWarnEnabled()) {
            this.performLogging(LogLevel.WARNING, false, message, args);
        }
    }
}
