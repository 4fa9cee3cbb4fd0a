/*
 * Splits a java.net.URI into editable parts and reassembles them into a URI string. The
 * constructor keeps both the raw and the decoded form of each part. build prefers a raw form
 * whenever it is non-null and otherwise encodes the decoded one, so clearing a raw field makes its
 * decoded counterpart take effect, as setPathSegments does for the path. toString delegates to
 * build.
 */
package unnamed;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.CharArrayBuffer;

public final class UriBuilder {
    public String scheme;
    public String schemeSpecificPart;
    public String authority;
    public String host;
    public int port;
    /**
     * Where URI offers both, each part is kept twice: once raw, still percent-encoded, and once
     * decoded.
     */
    public String rawUserInfo;
    public String userInfo;
    public String rawPath;
    public List<String> pathSegments;
    public final String rawQuery;
    public final ArrayList queryParams;
    public String rawFragment;
    public String fragment;

    public UriBuilder(URI uri) {
        ArrayList params = null;
        scheme = uri.getScheme();
        schemeSpecificPart = uri.getRawSchemeSpecificPart();
        authority = uri.getRawAuthority();
        host = uri.getHost();
        port = uri.getPort();
        rawUserInfo = uri.getRawUserInfo();
        userInfo = uri.getUserInfo();
        rawPath = uri.getRawPath();
        String path = uri.getRawPath();
        Charset pathCharset = Charsets2.DEFAULT;
        List segments;
        // A null or empty raw path leaves pathSegments null rather than an empty list; otherwise
        // each split segment is decoded in place.
        if (path != null && !path.isEmpty()) {
            segments = UriEncoder.splitPathSegments(path);
            for (int i = 0; i < segments.size(); i++) {
                segments.set(i, UriEncoder.decode((String) segments.get(i), pathCharset != null ? pathCharset : Charsets2.DEFAULT, false));
            }
        } else {
            segments = null;
        }
        pathSegments = segments;
        rawQuery = uri.getRawQuery();
        String query = uri.getRawQuery();
        Charset queryCharset = Charsets2.DEFAULT;
        // An absent or empty query leaves queryParams null, not an empty list.
        if (query != null && !query.isEmpty()) {
            BitSet safeChars = UriEncoder.SAFE_CHARS;
            CharArrayBuffer buffer = new CharArrayBuffer(query.length());
            buffer.append(query);
            char[] separators = {'&', ';'};
            BitSet delimiters = new BitSet();
            for (char separator : separators) {
                delimiters.set(separator);
            }
            ParseCursor cursor = new ParseCursor(0, buffer.length());
            params = new ArrayList<>();
            // Each pass reads one name and then an optional value; '=' is a delimiter only while
            // the name is read, so a value may contain '=', and a=b=c yields name a with value
            // b=c.
            while (!cursor.atEnd()) {
                // 61 is '=', which ends a parameter name
                delimiters.set(61);
                String name = TokenReader.readToken(buffer, cursor, delimiters);
                String value;
                if (!cursor.atEnd()) {
                    // The character that stopped the name is consumed; only '=' starts a value, so
                    // a name ended by '&' or ';', such as flag in flag&x=1, gets a null value.
                    char delimiter = buffer.charAt(cursor.pos);
                    cursor.updatePos(cursor.pos + 1);
                    if (delimiter == '=') {
                        delimiters.clear(61);
                        value = TokenReader.readToken(buffer, cursor, delimiters);
                        // Skips the '&' or ';' that ended the value, so the next pass starts at
                        // the following name.
                        if (!cursor.atEnd()) {
                            cursor.updatePos(cursor.pos + 1);
                        }
                    } else {
                        value = null;
                    }
                } else {
                    value = null;
                }
                // Empty names are dropped; for example, a=1;b&=2 yields (a,1) and (b,null), while
                // =2 adds nothing.
                if (!name.isEmpty()) {
                    params.add(new BasicNameValuePair(UriEncoder.decode(name, queryCharset != null ? queryCharset : Charsets2.DEFAULT, true),
                            value == null ? null : UriEncoder.decode(value, queryCharset != null ? queryCharset : Charsets2.DEFAULT, true)));
                }
            }
        }
        queryParams = params;
        rawFragment = uri.getRawFragment();
        fragment = uri.getFragment();
    }

    public final String build() {
        ArrayList params = this.queryParams;
        String rawQuery = this.rawQuery;
        StringBuilder builder = new StringBuilder();
        String schemeValue = this.scheme;
        // The scheme is written with a trailing colon, so https becomes https:.
        if (schemeValue != null) {
            builder.append(schemeValue).append(':');
        }
        String ssp = this.schemeSpecificPart;
        // A non-null schemeSpecificPart replaces authority, host, path and query entirely; only
        // the fragment is still appended after it.
        if (ssp != null) {
            builder.append(ssp);
        } else {
            // A raw authority wins over host, user info and port, which are assembled only when
            // authority is null.
            if (this.authority != null) {
                builder.append("//").append(this.authority);
            } else if (this.host != null) {
                builder.append("//");
                String rawUser = this.rawUserInfo;
                // Raw user info is copied as is; the decoded form is encoded with USERINFO_SAFE
                // only when no raw form exists.
                if (rawUser != null) {
                    builder.append(rawUser).append("@");
                } else {
                    String user = this.userInfo;
                    if (user != null) {
                        builder.append(UriEncoder.encode(user, Charsets2.DEFAULT, UriEncoder.USERINFO_SAFE, false)).append("@");
                    }
                }
                String hostValue = this.host;
                // Hosts accepted by HostAddressUtil.isIpv6Address are wrapped in brackets, so
                // their colons are not confused with the port separator.
                if (HostAddressUtil.isIpv6Address(hostValue)) {
                    builder.append("[").append(hostValue).append("]");
                } else {
                    builder.append(hostValue);
                }
                // A negative port, which is what URI.getPort returns when no port is given, writes
                // nothing.
                if (this.port >= 0) {
                    builder.append(":").append(this.port);
                }
            }
            String path = this.rawPath;
            if (path != null) {
                // A path that isBlank accepts is written as nothing. A slash is prepended only
                // when something precedes the path, so host h with path a gives //h/a, while a
                // lone relative path stays as written.
                boolean builderEmpty = builder.length() == 0;
                if (CameraOrientationUtil.isBlank(path)) {
                    path = "";
                } else if (!builderEmpty && !path.startsWith("/")) {
                    path = "/".concat(path);
                }
                builder.append(path);
            } else {
                // Without a raw path, each decoded segment is encoded with PATH_SEGMENT_SAFE and
                // prefixed by '/'; for example, [a, b] gives /a/b, and null segments write no
                // path.
                List segments = this.pathSegments;
                if (segments != null) {
                    Charset segmentCharset = Charsets2.DEFAULT;
                    BitSet safeChars = UriEncoder.SAFE_CHARS;
                    StringBuilder pathBuilder = new StringBuilder();
                    Iterator iterator = segments.iterator();
                    while (iterator.hasNext()) {
                        pathBuilder.append('/').append(UriEncoder.encode((String) iterator.next(), segmentCharset, UriEncoder.PATH_SEGMENT_SAFE, false));
                    }
                    builder.append(pathBuilder.toString());
                }
            }
            // A non-null rawQuery is copied verbatim after '?'; the encoded parameters are used
            // only when it is null and the list is non-empty.
            if (rawQuery != null) {
                builder.append("?").append(rawQuery);
            } else if (params != null && !params.isEmpty()) {
                builder.append("?");
                Charset paramCharset = Charsets2.DEFAULT;
                BitSet safeChars = UriEncoder.SAFE_CHARS;
                ArgChecks.checkArgument(params, "Parameters");
                StringBuilder queryBuilder = new StringBuilder();
                ArrayList paramList = (ArrayList) params;
                int size = paramList.size();
                for (int i = 0; i < size; i++) {
                    vq4 param = (vq4) paramList.get(i);
                    String name = param.getName();
                    BitSet paramSafe = UriEncoder.QUERY_PARAM_SAFE;
                    String encodedName = name == null ? null : UriEncoder.encode(name, paramCharset != null ? paramCharset : Charsets2.DEFAULT, paramSafe, true);
                    String value = param.getValue();
                    String encodedValue = value == null ? null : UriEncoder.encode(value, paramCharset != null ? paramCharset : Charsets2.DEFAULT, paramSafe, true);
                    // Pairs are joined with '&', and a null value writes the name alone, so
                    // (a,1),(b,null) gives a=1&b.
                    if (queryBuilder.length() > 0) {
                        queryBuilder.append('&');
                    }
                    queryBuilder.append(encodedName);
                    if (encodedValue != null) {
                        queryBuilder.append("=").append(encodedValue);
                    }
                }
                builder.append(queryBuilder.toString());
            }
        }
        String rawFrag = this.rawFragment;
        // The fragment follows the same raw-first rule, with FRAGMENT_SAFE used to encode the
        // decoded form.
        if (rawFrag != null) {
            builder.append("#").append(rawFrag);
        } else {
            String frag = this.fragment;
            if (frag != null) {
                builder.append("#").append(UriEncoder.encode(frag, Charsets2.DEFAULT, UriEncoder.FRAGMENT_SAFE, false));
            }
        }
        return builder.toString();
    }

    public final void setPathSegments(List list) {
        // A null or empty list stores null, so build writes no path; otherwise a copy is kept, so
        // later changes to the caller's list do not reach this builder. Clearing
        // schemeSpecificPart and rawPath makes build assemble the URI from its parts and write
        // these segments.
        this.pathSegments = (list == null || list.size() <= 0) ? null : new ArrayList(list);
        this.schemeSpecificPart = null;
        this.rawPath = null;
    }

    @Override
    public final String toString() {
        return build();
    }
}
