/*
 * Immutable record of a token with its creation and expiry times, exposed through the TimedTrack
 * accessors name, start and end. equals compares through those accessors, so it can match any
 * TimedTrack with the same values. hashCode and toString read the fields directly.
 */
package unnamed;

public final class InstallationTokenResult extends TimedTrack
{

    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;


    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp)
    {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    /**
     * name() gives the token, start() the creation time and end() the expiry time, and equals
     * relies on this mapping.
     */
    @Override
    public final String name()
    {
        return token;
    }

    @Override
    public final long start()
    {
        return tokenCreationTimestamp;
    }

    @Override
    public final long end()
    {
        return tokenExpirationTimestamp;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        // Accepts any TimedTrack, not only this class, comparing token, expiry and creation in
        // that order.
        if(!(obj instanceof TimedTrack))
        {
            return false;
        } else
        {
            TimedTrack timedtrack = (TimedTrack)obj;
            // token is dereferenced directly, so equals and hashCode require a non-null token.
            return token.equals(timedtrack.name()) && tokenExpirationTimestamp == timedtrack.end() && tokenCreationTimestamp == timedtrack.start();
        }
    }

    @Override
    public final int hashCode()
    {
        // 0xf4243 is 1000003 in decimal. The token hash is XORed with it, then each step
        // multiplies by 1000003 and XORs in a timestamp folded to int by XORing its high and low
        // 32-bit halves.
        return (((token.hashCode() ^ 0xf4243) * 1000003 ^ (int)(tokenExpirationTimestamp ^ tokenExpirationTimestamp >>> 32)) * 1000003 ^ (int)(tokenCreationTimestamp ^ tokenCreationTimestamp >>> 32));
    }

    @Override
    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("InstallationTokenResult{token=");
        stringbuilder.append(token);
        stringbuilder.append(", tokenExpirationTimestamp=");
        stringbuilder.append(tokenExpirationTimestamp);
        stringbuilder.append(", tokenCreationTimestamp=");
        // Appends the creation time and the closing brace through the helper, which returns the
        // finished string.
        return StringUtils.appendLongAndString(tokenCreationTimestamp, "}", stringbuilder);
    }
}
