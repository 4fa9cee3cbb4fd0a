/*
 * Holds ten parts of a person's name as strings and maps each to an XML element of the same name
 * in the Types namespace. u compares the reader's current element name, ignoring case, against the
 * ten names, stores that element's text in the matching field, and returns false for any other
 * name. y writes all ten fields in one fixed order.
 */
package unnamed;

import microsoft.exchange.webservices.data.core.enumeration.misc.XmlNamespace;

public final class PersonNameProperties extends yz0 {
    public String firstName;
    public String fullName;
    public String initials;
    public String lastName;
    public String middleName;
    public String nickname;
    public String suffix;
    public String title;
    public String yomiFirstName;
    public String yomiLastName;

    @Override
    public final boolean u(xd2 reader) throws Exception {
        // reader.c() is called again for each comparison, and the chain stops at the first match.
        // A name such as firstname matches FirstName because case is ignored.
        if (reader.c().equalsIgnoreCase("Title")) {
            this.title = reader.w();
        } else if (reader.c().equalsIgnoreCase("FirstName")) {
            this.firstName = reader.w();
        } else if (reader.c().equalsIgnoreCase("MiddleName")) {
            this.middleName = reader.w();
        } else if (reader.c().equalsIgnoreCase("LastName")) {
            this.lastName = reader.w();
        } else if (reader.c().equalsIgnoreCase("Suffix")) {
            this.suffix = reader.w();
        } else if (reader.c().equalsIgnoreCase("Initials")) {
            this.initials = reader.w();
        } else if (reader.c().equalsIgnoreCase("FullName")) {
            this.fullName = reader.w();
        } else if (reader.c().equalsIgnoreCase("Nickname")) {
            this.nickname = reader.w();
        } else if (reader.c().equalsIgnoreCase("YomiFirstName")) {
            this.yomiFirstName = reader.w();
        } else if (!reader.c().equalsIgnoreCase("YomiLastName")) {
            return false;
        } else {
            this.yomiLastName = reader.w();
        }
        return true;
    }

    @Override
    public final void y(yd2 writer) throws Exception {
        // All ten fields are passed to writer.d even when null, so whether an unset field produces
        // an element is decided by writer.d. The order from Title to YomiLastName is fixed here,
        // whatever order u received the elements in.
        XmlNamespace namespace = XmlNamespace.Types;
        writer.d(namespace, "Title", "Title", this.title);
        writer.d(namespace, "FirstName", "FirstName", this.firstName);
        writer.d(namespace, "MiddleName", "MiddleName", this.middleName);
        writer.d(namespace, "LastName", "LastName", this.lastName);
        writer.d(namespace, "Suffix", "Suffix", this.suffix);
        writer.d(namespace, "Initials", "Initials", this.initials);
        writer.d(namespace, "FullName", "FullName", this.fullName);
        writer.d(namespace, "Nickname", "Nickname", this.nickname);
        writer.d(namespace, "YomiFirstName", "YomiFirstName", this.yomiFirstName);
        writer.d(namespace, "YomiLastName", "YomiLastName", this.yomiLastName);
    }
}
