/*
 * Parses a header element from a character buffer. parseHeaderElement reads a first name/value
 * pair as the element itself, then reads further pairs as its parameters until the cursor reaches
 * the end. parseNameValuePair reads a name up to '=' or ';', then a value up to ';', and steps
 * past the delimiter it stopped on. Both methods share one cursor, so each call continues exactly
 * where the previous one stopped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.CharArrayBuffer;

public final class HeaderElements
{

    /**
     * Name tokens end at '=' or ';', while value tokens end only at ';', so a value may itself
     * contain '='.
     */
    public static final BitSet NAME_VALUE_DELIMS = MiscUtil.bitSetOf('=', ';');
    public static final BitSet PARAM_DELIMS = MiscUtil.bitSetOf(';');

    public static HeaderElement parseHeaderElement(CharArrayBuffer chararraybuffer, ParserCursor parsercursor)
        throws ParseException
    {
        NameValuePair namevaluepair = parseNameValuePair(chararraybuffer, parsercursor);
        ArrayList arraylist = new ArrayList();
        // Every remaining pair becomes a parameter, so "a=1;b" gives element a with value "1" and
        // a parameter b with a null value.
        do
        {
            if(parsercursor.atEnd())
                break;
            arraylist.add(parseNameValuePair(chararraybuffer, parsercursor));
        } while(true);
        return new HeaderElement(namevaluepair.getName(), namevaluepair.getValue(), (NameValuePair[])arraylist.toArray(new NameValuePair[arraylist.size()]));
    }

    public static BasicNameValuePair parseNameValuePair(CharArrayBuffer chararraybuffer, ParserCursor parsercursor)
    {
        String s = MiscUtil.parseToken(chararraybuffer, parsercursor, NAME_VALUE_DELIMS);
        if(parsercursor.atEnd())
            return new BasicNameValuePair(s, null);
        char c = chararraybuffer.charAt(parsercursor.pos);
        parsercursor.updatePos(parsercursor.pos + 1);
        // The delimiter was ';', so the name has no value; the cursor is already past it.
        if(c != '=')
        {
            return new BasicNameValuePair(s, null);
        } else
        {
            String s1 = MiscUtil.parseToken(chararraybuffer, parsercursor, PARAM_DELIMS);
            // Skips the ';' that ended the value so the next call starts at the following name.
            if(!parsercursor.atEnd())
                parsercursor.updatePos(parsercursor.pos + 1);
            return new BasicNameValuePair(s, s1);
        }
    }
}
