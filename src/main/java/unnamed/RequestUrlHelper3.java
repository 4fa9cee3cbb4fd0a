/*
 * Two static helpers and a result callback. addToList appends an item to the list and returns a
 * new, separate s27. appendRequestUrl writes a device request URL extended by a segment, followed
 * by two strings, into a StringBuilder. a() casts its result to a Map, passes it to rn3.f with the
 * label resultMap, and then to PermissionUtil.areAllAccepted.
 */
package unnamed;

import com.microsoft.graph.requests.DeviceRequestBuilder;
import com.torrovo.ngtc.main.MainActivity;

import java.util.ArrayList;
import java.util.Map;

public final class RequestUrlHelper3 implements a7 {
    public static s27 addToList(ArrayList list, s27 item) {
        list.add(item);
        return new s27();
    }

    public static void appendRequestUrl(DeviceRequestBuilder builder, String segment, StringBuilder sb, String first, String second) {
        Object requestUrlWithAdditionalSegment = builder.getRequestUrlWithAdditionalSegment(segment);
        sb.append(requestUrlWithAdditionalSegment);
        sb.append(first);
        sb.append(second);
    }

    @Override
    public final void a(Object result) {
        Map map = (Map) result;
        int i = MainActivity.ZERO;
        rn3.f(map, "resultMap");
        PermissionUtil.areAllAccepted(map);
    }
}
