/*
 * Contract for setting a channel name, adding session event filters and reporting whether the
 * channel is enabled.
 */
package unnamed;

public interface ChannelSettings {

    void setChannelName(String string);

    void addFilters(SessionEvent... events);

    boolean isEnabled();
}
