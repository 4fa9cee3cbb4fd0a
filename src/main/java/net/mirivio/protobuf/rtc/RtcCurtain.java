/*
 * Mutable, serializable holder for a curtain state, a message, an expected open time and a pause
 * duration, filled by setters and read by getters with no checks between them. equals and hashCode
 * use all four fields in the same order, so an instance can serve as a map key only while it stays
 * unchanged.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;

public final class RtcCurtain implements Serializable
{

    private CurtainState curtainState;
    /**
     * A primitive long, so an unset time reads as 0; this class fixes no unit for it.
     */
    private long expectedCurtainOpenTime;
    private String message;
    private long pauseDuration;

    /**
     * Matches only another RtcCurtain with the same curtainState (compared with !=, by identity),
     * an equal or both-null message, and equal times.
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
            if ( RtcCurtain.class == clazz )
            {
                final RtcCurtain that = ( RtcCurtain ) o;
                if ( this.curtainState != that.curtainState )
                {
                    return false;
                }
                if ( null != this.message ? ! this.message.equals( that.message ) : null != that.message )
                {
                    return false;
                }
                if ( this.expectedCurtainOpenTime != that.expectedCurtainOpenTime )
                {
                    return false;
                }
                if ( this.pauseDuration != that.pauseDuration )
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public CurtainState getCurtainState( )
    {
        return curtainState;
    }

    public long getExpectedCurtainOpenTime( )
    {
        return expectedCurtainOpenTime;
    }

    public String getMessage( )
    {
        return message;
    }

    public long getPauseDuration( )
    {
        return pauseDuration;
    }

    /**
     * With every field left at its default, the result is 31*31*31*31 = 923521: 31 + 0 starts it,
     * and each null or zero field adds 0 after the multiply.
     */
    @Override
    public int hashCode( )
    {
        int result = 31 + ( null != this.curtainState ? this.curtainState.hashCode( ) : 0 );
        result = 31 * result + ( null != this.message ? this.message.hashCode( ) : 0 );
        // Each long is folded into an int by XOR of its upper and lower 32 bits before it is mixed
        // in.
        result = 31 * result + ( int ) ( this.expectedCurtainOpenTime ^ this.expectedCurtainOpenTime >>> 32 );
        result = 31 * result + ( int ) ( this.pauseDuration ^ this.pauseDuration >>> 32 );
        return result;
    }

    public void setCurtainState( final CurtainState curtainState )
    {
        this.curtainState = curtainState;
    }

    public void setExpectedCurtainOpenTime( final long expectedCurtainOpenTime )
    {
        this.expectedCurtainOpenTime = expectedCurtainOpenTime;
    }

    public void setMessage( final String message )
    {
        this.message = message;
    }

    public void setPauseDuration( final long pauseDuration )
    {
        this.pauseDuration = pauseDuration;
    }

    @Override
    public String toString( )
    {
        final StringBuilder sb = new StringBuilder( 255 );
        sb.append( "RtcCurtain" );
        sb.append( "{curtainState=" ).append( this.curtainState );
        sb.append( ", message=" ).append( this.message );
        sb.append( ", expectedCurtainOpenTime=" ).append( this.expectedCurtainOpenTime );
        sb.append( "pauseDuration=" ).append( this.pauseDuration );
        return sb.toString( );
    }

}
