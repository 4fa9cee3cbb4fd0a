/*
 * Models tokens with a name and a flag, split into three final kinds that differ in whether they
 * carry a value and a namespace. The no-argument constructors clear state through reset, which
 * subclasses extend to null their own fields, while the two-argument constructors set the fields
 * directly and skip reset.
 */
package unnamed;

import java.io.Reader;

public abstract class Token {
    public String name;
    public boolean flag;

    /**
     * Plain named token that never reports a value or a namespace.
     */
    public static final class NameToken extends Token {
        public String text;

        public NameToken() {
            // Token() has already run this reset through dynamic dispatch, so this second call
            // clears text again.
            reset();
        }

        @Override
        public final boolean hasValue() {
            return false;
        }

        @Override
        public final boolean isNamespaced() {
            return false;
        }

        @Override
        public final void reset() {
            super.reset();
            this.text = null;
        }

        public NameToken(String str, boolean z) {
            super(str, z);
        }
    }

    /**
     * Holds reader position data; it keeps Token's reset, so reset clears only name and flag and
     * leaves these fields as they are.
     */
    public static final class ReaderToken extends Token {
        public int kind;
        public InputContext.Frame frame;
        public Reader reader;
        public Namespace namespace;
        public String text;
        public boolean ready;
        public boolean namespaced;
        public String source;
        public char[] ch;
        public int position;
        public int count;
        public int line;
        public int column;
        public int start;
        public int end;
        public boolean eof;

        @Override
        public final boolean hasValue() {
            return false;
        }

        @Override
        public final boolean isNamespaced() {
            return this.namespaced;
        }

        @Override
        public final String toString() {
            // Produces name="…",ch=…,position=…,count=…; ch must be non-null here, or new String
            // throws NullPointerException.
            StringBuffer stringBuffer = new StringBuffer("name=\"");
            stringBuffer.append(this.name);
            stringBuffer.append('\"');
            StringBuffer stringBuffer2 = new StringBuffer(stringBuffer.toString());
            stringBuffer2.append(",ch=" + new String(this.ch));
            StringBuffer stringBuffer3 = new StringBuffer(stringBuffer2.toString());
            stringBuffer3.append(",position=" + this.position);
            StringBuffer stringBuffer4 = new StringBuffer(stringBuffer3.toString());
            stringBuffer4.append(",count=" + this.count);
            return stringBuffer4.toString();
        }
    }

    public static final class ValueToken extends Token {
        public Namespace namespace;
        public String value;

        public ValueToken() {
            reset();
        }

        @Override
        public final boolean hasValue() {
            // A token built by the no-argument constructor has no value until one is assigned.
            return this.value != null;
        }

        @Override
        public final boolean isNamespaced() {
            return true;
        }

        @Override
        public final void reset() {
            super.reset();
            this.namespace = null;
            this.value = null;
        }

        /**
         * Does not call reset, so the fields take exactly the given arguments, nulls included.
         */
        public ValueToken(String str, Namespace namespace, String value, boolean z) {
            super(str, z);
            this.namespace = namespace;
            this.value = value;
        }
    }

    public Token() {
        reset();
    }

    public abstract boolean hasValue();

    public abstract boolean isNamespaced();

    public void reset() {
        this.name = null;
        this.flag = false;
    }

    public Token(String str, boolean z) {
        this.name = str;
        this.flag = z;
    }
}
