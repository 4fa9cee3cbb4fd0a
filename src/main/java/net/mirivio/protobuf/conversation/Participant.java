/*
 * Holds one conversation participant as a mutable, serializable value with a single user id.
 * Equality and hash code both come from that id alone, so two participants with the same id, or
 * with both ids null, compare equal and hash alike.
 */
package net.mirivio.protobuf.conversation;

import java.io.Serializable;

/**
 * A conversation participant.
 */
public final class Participant implements Serializable {
    private String userId;

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Participant that = (Participant) o;

        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;

        return true;
    }

    /**
    * User ID.
    */
    public String getUserId() {
        return userId;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // A null id adds 0, so every participant without an id hashes to 31.
        int result = 31 + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    /**
    * User ID.
    */
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "Participant{" +
            "userId=" + userId;
    }
}
