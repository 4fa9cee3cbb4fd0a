/*
 * Adds comment URL, port list and discard setters to a mutable cookie.
 */
package unnamed;

public interface VersionTwoCookie extends MutableCookie
{

    void setCommentURL(String commentURL);
    void setPorts(int[] ports);
    void setDiscard(boolean discard);
}
