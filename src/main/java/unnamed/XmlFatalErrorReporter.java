/*
 * Reports fatal XML parse errors. reportFatalError formats a message with the formatter registered
 * for the error's domain in handlers, or falls back to a domain#key?args form. It then wraps the
 * message and location in an XMLParseException, prints a one-line summary and throws the
 * exception. The writer holder is created on the first report and reused by later ones; by default
 * it writes to standard error.
 */
package unnamed;

import com.sun.xml.stream.xerces.xni.XNIException;
import com.sun.xml.stream.xerces.xni.parser.XMLParseException;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * This class encapsulates reporting errors.
 */
public class XmlFatalErrorReporter {

    /**
     * Despite its name this array has one element, a null, so its length is 1.
     */
    public static final Object[] EMPTY_ARGS = {null};

    /** Message formatters by domain. */
    public final Hashtable handlers = new Hashtable();

    /** Holds the writer that fatal errors are printed to; created on first use. */
    public WriterHolder writerHolder;

    /**
     * Returns the message formatter registered for the given domain, or null.
     */
    public final LocalizedStringSource getHandler(String domain) {
        return (LocalizedStringSource)this.handlers.get (domain);
    }


    /**
     * Report a fatal error: prints it to standard error and throws it.
     */
    public void reportFatalError(ParseLocation location, String domain, String key,
                              Object[] args) throws XNIException {

        LocalizedStringSource handler = getHandler(domain);

        String message;
        if (handler != null) {
            message = handler.formatString (key, args);
        }
        else {
            // format the message
            StringBuffer str = new StringBuffer();
            str.append(domain);
            str.append('#');
            str.append(key);
            // Example: domain D, key K and args {a, b} give D#K?a&b; null or empty args give just
            // D#K.
            int argCount = args != null ? args.length : 0;
            if (argCount > 0) {
                str.append('?');
                for (int i = 0; i < argCount; i++) {
                    str.append(args[i]);
                    if (i < argCount - 1) {
                        str.append('&');
                    }
                }
            }
            message = str.toString();
        }

        // setup exception
        XMLParseException ex = new XMLParseException(location, message);

        if (this.writerHolder == null) {
            this.writerHolder = new WriterHolder();
            this.writerHolder.writer = new PrintWriter (System.err);
        }
        WriterHolder errWriterHolder = this.writerHolder;
        PrintWriter out = errWriterHolder.writer;
        out.print("[");
        out.print("Fatal Error");
        out.print("] ");
        String systemId = ex.getExpandedSystemId();
        if (systemId != null) {
            // Only the text after the last slash is printed, e.g. file:/docs/a.xml prints a.xml;
            // an id with no slash is printed whole.
            int index = systemId.lastIndexOf('/');
            if (index != -1) {
                systemId = systemId.substring(index + 1);
            }

            out.print(systemId);
        }
        // The summary reads like [Fatal Error] a.xml:3:7: message; without a system id the part
        // after the bracket starts with the colon.
        out.print(':');
        out.print(ex.getLineNumber());
        out.print(':');
        out.print(ex.getColumnNumber());
        out.print(": ");
        out.print(ex.getMessage());
        out.println();
        // Flushing before the throw makes sure the summary is written, since the throw ends the
        // method.
        out.flush();

        // The method never returns normally; every call ends with this exception.
        throw ex;
    }

}
