/*
 * Mutable, serializable record of one quality rating, tying conversation, session, instance and
 * associated client ids to an integer rating, a network type string and a list of media types.
 * Setters store values as given and getters return them, so no range is enforced on the rating and
 * any reference field may be null. equals and hashCode walk the seven fields in declaration order,
 * so equal objects always hash alike.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class RtcQualityRating implements Serializable
{

    private String conversationId;
    private String sessionId;
    private String instanceId;
    /**
     * A primitive int with no range check; when unset it reads as 0.
     */
    private int rating;
    private String networkType;
    /**
     * Begins as the shared immutable empty list, so add or remove on a fresh instance's list
     * throws UnsupportedOperationException until setMediaTypes supplies another list.
     */
    private List<Object> mediaTypes = Collections.emptyList();
    private String associatedClientId;

    /**
     * Two ratings match only if every field matches, with strings and the list compared by equals
     * and two nulls counted as equal; an empty list and null are different.
     */
    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( null != o )
        {
            final Class< ? > clazz = o.getClass( );
            if ( RtcQualityRating.class == clazz )
            {
                final RtcQualityRating that = ( RtcQualityRating ) o;
                if ( null != this.conversationId ? ! this.conversationId.equals( that.conversationId ) : null != that.conversationId )
                {
                    return false;
                }
                if ( null != this.sessionId ? ! this.sessionId.equals( that.sessionId ) : null != that.sessionId )
                {
                    return false;
                }
                if ( null != this.instanceId ? ! this.instanceId.equals( that.instanceId ) : null != that.instanceId )
                {
                    return false;
                }
                if ( this.rating != that.rating )
                {
                    return false;
                }
                if ( null != this.networkType ? ! this.networkType.equals( that.networkType ) : null != that.networkType )
                {
                    return false;
                }
                if ( null != this.mediaTypes ? ! this.mediaTypes.equals( that.mediaTypes ) : null != that.mediaTypes )
                {
                    return false;
                }
                if ( null != this.associatedClientId ? ! this.associatedClientId.equals( that.associatedClientId ) : null != that.associatedClientId )
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public String getAssociatedClientId( )
    {
        return associatedClientId;
    }

    public String getConversationId( )
    {
        return conversationId;
    }

    public String getInstanceId( )
    {
        return instanceId;
    }

    /**
     * Returns the stored list, not a copy, so changing it changes this object's hash and equality.
     */
    public List<Object> getMediaTypes( )
    {
        return mediaTypes;
    }

    public String getNetworkType( )
    {
        return networkType;
    }

    public int getRating( )
    {
        return rating;
    }

    public String getSessionId( )
    {
        return sessionId;
    }

    /**
     * Uses the same 31-multiplier scheme in the same order as equals. The int rating is added
     * directly, so a rating of 5 adds 5 at that step before the next multiply, and int overflow
     * wraps silently.
     */
    @Override
    public int hashCode( )
    {
        int result = 31 + ( null != this.conversationId ? this.conversationId.hashCode( ) : 0 );
        result = 31 * result + ( null != this.sessionId ? this.sessionId.hashCode( ) : 0 );
        result = 31 * result + ( null != this.instanceId ? this.instanceId.hashCode( ) : 0 );
        result = 31 * result + this.rating;
        result = 31 * result + ( null != this.networkType ? this.networkType.hashCode( ) : 0 );
        result = 31 * result + ( null != this.mediaTypes ? this.mediaTypes.hashCode( ) : 0 );
        result = 31 * result + ( null != this.associatedClientId ? this.associatedClientId.hashCode( ) : 0 );
        return result;
    }

    public void setAssociatedClientId( final String associatedClientId )
    {
        this.associatedClientId = associatedClientId;
    }

    public void setConversationId( final String conversationId )
    {
        this.conversationId = conversationId;
    }

    public void setInstanceId( final String instanceId )
    {
        this.instanceId = instanceId;
    }

    /**
     * Keeps the caller's list reference; null is accepted and prints as "null" in toString.
     */
    public void setMediaTypes( final List<Object> mediaTypes )
    {
        this.mediaTypes = mediaTypes;
    }

    public void setNetworkType( final String networkType )
    {
        this.networkType = networkType;
    }

    public void setRating( final int rating )
    {
        this.rating = rating;
    }

    public void setSessionId( final String sessionId )
    {
        this.sessionId = sessionId;
    }

    @Override
    public String toString( )
    {
        final StringBuilder sb = new StringBuilder( 255 );
        sb.append( "RtcQualityRating" );
        sb.append( "{conversationId=" ).append( this.conversationId );
        sb.append( ", sessionId=" ).append( this.sessionId );
        sb.append( ", instanceId=" ).append( this.instanceId );
        sb.append( ", rating=" ).append( this.rating );
        sb.append( ", networkType=" ).append( this.networkType );
        sb.append( ", mediaTypes=" ).append( this.mediaTypes );
        sb.append( "associatedClientId=" ).append( this.associatedClientId );
        return sb.toString( );
    }

}
