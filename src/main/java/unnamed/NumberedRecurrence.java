/*
 * Recurrence type that holds an occurrence count and maps it to the NumberOfOccurrences XML
 * element in the Types namespace. B gives the element name. u reads the count only if the parent
 * did not claim the current element. y writes the parent's content and then the count. C checks
 * the count and copies it, together with d, into a us5 target.
 */
package unnamed;

import android.javax.xml.stream.XMLStreamException;

import java.util.Date;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;
import microsoft.exchange.webservices.data.core.exception.misc.ArgumentException;
import microsoft.exchange.webservices.data.core.exception.service.local.ServiceXmlSerializationException;

public final class NumberedRecurrence extends ws5 {
    public Integer numberOfOccurrences;

    public NumberedRecurrence() {
    }

    public NumberedRecurrence(Date date) {
        super(date);
    }

    @Override
    public final String B() {
        return "NumberedRecurrence";
    }

    @Override
    public final void C(us5 target) throws Exception {
        target.d = this.d;
        Integer num = this.numberOfOccurrences;
        // Unboxing throws NullPointerException if numberOfOccurrences was never set, so u or a
        // caller must fill it before C runs.
        int intValue = num.intValue();
        // A count of 0 or less throws ArgumentException; for example, 0 fails and 5 passes. Note
        // that target.d has already been overwritten by then.
        if (intValue >= 1) {
            // target.e is replaced and k() is called only when yz0.i returns true for the old and
            // new values. g is cleared in either case.
            if (yz0.i(target.e, num)) {
                target.e = num;
                target.k();
            }
            target.g = null;
            return;
        }
        throw new ArgumentException("NumberOfOccurrences must be greater than 0.");
    }

    @Override
    public final boolean u(xd2 reader) throws Exception {
        // The parent is tried first. Only an unclaimed NumberOfOccurrences element is read here,
        // and any other name returns false so the caller can try elsewhere.
        if (super.u(reader)) {
            return true;
        }
        if (!reader.c().equals("NumberOfOccurrences")) {
            return false;
        }
        this.numberOfOccurrences = reader.t(Integer.class);
        return true;
    }

    @Override
    public final void y(yd2 writer) throws XMLStreamException, ServiceXmlSerializationException {
        super.y(writer);
        Integer num = this.numberOfOccurrences;
        // A null count is left out of the output rather than written.
        if (num != null) {
            writer.d(XmlNamespace.Types, "NumberOfOccurrences", "NumberOfOccurrences", num);
        }
    }
}
