/*
 * Builds request URLs by appending the client's service root and then a path tail onto a builder.
 * newBuilder concatenates three strings. As a Bundler listener, invoke does nothing.
 */
package unnamed;

import com.microsoft.graph.requests.GraphServiceClient;

public final class RequestUrlHelper implements Bundler.Listener {
    /**
     * The builder is not cleared first, so any text already in sb comes before the service root.
     */
    public static String appendServiceRoot(GraphServiceClient client, StringBuilder sb, String urlTail) {
        sb.append(client.getServiceRoot());
        sb.append(urlTail);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    @Override
    public void invoke(Object obj) {
        // No-op listener event.
    }
}
