/*
 * Immutable value holding three long readings, epochMillis, elapsedRealtime and uptimeMillis, with
 * value equality against any StartupTimeBase and a hash that agrees with it.
 */
package unnamed;

public final class StartupTime extends StartupTimeBase {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final long getElapsedRealtime() {
        return this.elapsedRealtime;
    }

    @Override
    public final long getEpochMillis() {
        return this.epochMillis;
    }

    @Override
    public final long getUptimeMillis() {
        return this.uptimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any StartupTimeBase with the same three readings is equal, not only instances of this
        // class.
        if (obj instanceof StartupTimeBase) {
            StartupTimeBase startupTime = (StartupTimeBase) obj;
            return this.epochMillis == startupTime.getEpochMillis() && this.elapsedRealtime == startupTime.getElapsedRealtime() && this.uptimeMillis == startupTime.getUptimeMillis();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.epochMillis;
        long j2 = this.elapsedRealtime;
        long j3 = this.uptimeMillis;
        // Each long is folded to an int by xoring its halves. The first two folds are mixed with
        // the 1000003 multiplier, and the uptime fold is xored in last with no further multiply,
        // so equal triples always give equal hashes.
        return (int) ((j3 >>> 32) ^ j3)
                ^ ((int) ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32))))
                * 1000003));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StartupTime{epochMillis=");
        sb.append(this.epochMillis);
        sb.append(", elapsedRealtime=");
        sb.append(this.elapsedRealtime);
        sb.append(", uptimeMillis=");
        return StringUtils.appendLongAndString(this.uptimeMillis, "}", sb);
    }
}
