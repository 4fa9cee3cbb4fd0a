/*
 * Holds the state of one recording as a mutable, serializable value object. Setters fill its
 * fields, getters hand them back unchanged, and equals, hashCode and toString all read the same
 * nine fields. The nested Reason, SizeLimitStatus and State enums each carry an integer code, and
 * their fromValue methods map such a code back to a constant, so a caller can store or send
 * getValue() and rebuild the enum later. No method checks fields or links them to each other, so
 * any mix of values, including nulls, is accepted.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.mirivio.protobuf.user.User;

public final class RecordingInfo implements Serializable
{

    /**
     * A primitive, so an unset duration reads as 0 and cannot be told apart from a real zero.
     */
    private long duration;
    private VideoLayout layout;
    private Reason reason;
    /**
     * Starts as the shared immutable empty list, so a fresh instance returns a non-null list, but
     * adding to it throws UnsupportedOperationException until a caller sets its own list.
     */
    private List<Object> recordingMediaTypes = Collections.emptyList();
    private User recordingUser;
    private String recordingUserId;
    private SizeLimitStatus sizeLimitStatus;
    private User starter;
    private State state;

    /**
     * Compares every field and returns at the first mismatch. The exact class check means only
     * another RecordingInfo can match. Two nulls count as equal, but a null list and an empty list
     * do not.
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
            if ( RecordingInfo.class == clazz )
            {
                final RecordingInfo that = ( RecordingInfo ) o;
                // Enum fields are compared by reference, which is enough because each enum
                // constant exists once; this also treats two nulls as equal.
                if ( this.state != that.state )
                {
                    return false;
                }
                if ( null != this.starter ? ! this.starter.equals( that.starter ) : null != that.starter )
                {
                    return false;
                }
                if ( this.duration != that.duration )
                {
                    return false;
                }
                if ( this.reason != that.reason )
                {
                    return false;
                }
                if ( this.sizeLimitStatus != that.sizeLimitStatus )
                {
                    return false;
                }
                if ( null != this.layout ? ! this.layout.equals( that.layout ) : null != that.layout )
                {
                    return false;
                }
                if ( null != this.recordingMediaTypes ? ! this.recordingMediaTypes.equals( that.recordingMediaTypes ) : null != that.recordingMediaTypes )
                {
                    return false;
                }
                if ( null != this.recordingUser ? ! this.recordingUser.equals( that.recordingUser ) : null != that.recordingUser )
                {
                    return false;
                }
                if ( null != this.recordingUserId ? ! this.recordingUserId.equals( that.recordingUserId ) : null != that.recordingUserId )
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public long getDuration( )
    {
        return duration;
    }

    public VideoLayout getLayout( )
    {
        return layout;
    }

    public Reason getReason( )
    {
        return reason;
    }

    /**
     * Returns the stored list itself, so changes made through a mutable list show up in this
     * object's equals and hashCode.
     */
    public List<Object> getRecordingMediaTypes( )
    {
        return recordingMediaTypes;
    }

    public User getRecordingUser( )
    {
        return recordingUser;
    }

    public String getRecordingUserId( )
    {
        return recordingUserId;
    }

    public SizeLimitStatus getSizeLimitStatus( )
    {
        return sizeLimitStatus;
    }

    public User getStarter( )
    {
        return starter;
    }

    public State getState( )
    {
        return state;
    }

    /**
     * Mixes the same fields as equals, in the same order, multiplying by 31 at each step, so equal
     * objects always hash alike; nulls add 0. Enum hashes come from Enum.hashCode, which is
     * identity-based, so the result can differ between JVM runs and should not be persisted.
     */
    @Override
    public int hashCode( )
    {
        int result = 31 + ( null != this.state ? this.state.hashCode( ) : 0 );
        result = 31 * result + ( null != this.starter ? this.starter.hashCode( ) : 0 );
        // Folds the 64-bit duration into 32 bits by XOR of its high and low halves. For example,
        // 4294967297 (2^32 + 1) gives high 1 XOR low 1, so this term is 0, the same as for
        // duration 0.
        result = 31 * result + ( int ) ( this.duration ^ this.duration >>> 32 );
        result = 31 * result + ( null != this.reason ? this.reason.hashCode( ) : 0 );
        result = 31 * result + ( null != this.sizeLimitStatus ? this.sizeLimitStatus.hashCode( ) : 0 );
        result = 31 * result + ( null != this.layout ? this.layout.hashCode( ) : 0 );
        result = 31 * result + ( null != this.recordingMediaTypes ? this.recordingMediaTypes.hashCode( ) : 0 );
        result = 31 * result + ( null != this.recordingUser ? this.recordingUser.hashCode( ) : 0 );
        result = 31 * result + ( null != this.recordingUserId ? this.recordingUserId.hashCode( ) : 0 );
        return result;
    }

    public void setDuration( final long duration )
    {
        this.duration = duration;
    }

    public void setLayout( final VideoLayout layout )
    {
        this.layout = layout;
    }

    public void setReason( final Reason reason )
    {
        this.reason = reason;
    }

    /**
     * Stores the reference as given; null is accepted and handled by equals, hashCode and
     * toString.
     */
    public void setRecordingMediaTypes( final List<Object> recordingMediaTypes )
    {
        this.recordingMediaTypes = recordingMediaTypes;
    }

    public void setRecordingUser( final User recordingUser )
    {
        this.recordingUser = recordingUser;
    }

    public void setRecordingUserId( final String recordingUserId )
    {
        this.recordingUserId = recordingUserId;
    }

    public void setSizeLimitStatus( final SizeLimitStatus sizeLimitStatus )
    {
        this.sizeLimitStatus = sizeLimitStatus;
    }

    public void setStarter( final User starter )
    {
        this.starter = starter;
    }

    public void setState( final State state )
    {
        this.state = state;
    }

    /**
     * Builds a debug string of every field, with nulls printed as "null"; the 255 only presizes
     * the buffer.
     */
    @Override
    public String toString( )
    {
        final StringBuilder sb = new StringBuilder( 255 );
        sb.append( "RecordingInfo" );
        sb.append( "{state=" ).append( this.state );
        sb.append( ", starter=" ).append( this.starter );
        sb.append( ", duration=" ).append( this.duration );
        sb.append( ", reason=" ).append( this.reason );
        sb.append( ", sizeLimitStatus=" ).append( this.sizeLimitStatus );
        sb.append( ", layout=" ).append( this.layout );
        sb.append( ", recordingMediaTypes=" ).append( this.recordingMediaTypes );
        sb.append( ", recordingUser=" ).append( this.recordingUser );
        sb.append( "recordingUserId=" ).append( this.recordingUserId );
        return sb.toString( );
    }


    /**
     * Why a recording ended. Each constant carries the code its getValue returns, 1 through 9 in
     * declaration order.
     */
    public enum Reason
    {

        NONE( 1 ),
        STOPPED_MANUALLY( 2 ),
        STOPPED_AUTOMATICALLY( 3 ),
        NO_INPUT_TIMEOUT( 4 ),
        MAX_INPUT_TIMEOUT( 5 ),
        NO_STREAMING_DATA( 6 ),
        LENGTH_LIMIT_REACHED( 7 ),
        NO_MORE_DISK_SPACE_LEFT( 8 ),
        UNKNOWN_ERROR( 9 );

        private int value;

        private Reason( final int value )
        {
            this.value = value;
        }

        /**
         * Maps a code back to its constant through a switch over the same numbers used in the
         * constructor calls. Any other code, such as 0 or 10, falls to default and yields null, so
         * callers must check for null. A new constant needs a matching case here.
         */
        public static Reason fromValue( final int value )
        {
            switch ( value )
            {
                case 1:
                {
                    return NONE;
                }
                case 2:
                {
                    return STOPPED_MANUALLY;
                }
                case 3:
                {
                    return STOPPED_AUTOMATICALLY;
                }
                case 4:
                {
                    return NO_INPUT_TIMEOUT;
                }
                case 5:
                {
                    return MAX_INPUT_TIMEOUT;
                }
                case 6:
                {
                    return NO_STREAMING_DATA;
                }
                case 7:
                {
                    return LENGTH_LIMIT_REACHED;
                }
                case 8:
                {
                    return NO_MORE_DISK_SPACE_LEFT;
                }
                case 9:
                {
                    return UNKNOWN_ERROR;
                }
                default:
                {
                    break;
                }
            }
            return ( null );
        }

        public int getValue( )
        {
            return this.value;
        }

    }


    /**
     * Three-level size indicator with codes 1 to 3; fromValue(2) returns YELLOW and fromValue(4)
     * returns null.
     */
    public enum SizeLimitStatus
    {

        GREEN( 1 ),
        YELLOW( 2 ),
        RED( 3 );

        private int value;

        private SizeLimitStatus( final int value )
        {
            this.value = value;
        }

        public static SizeLimitStatus fromValue( final int value )
        {
            switch ( value )
            {
                case 1:
                {
                    return GREEN;
                }
                case 2:
                {
                    return YELLOW;
                }
                case 3:
                {
                    return RED;
                }
                default:
                {
                    break;
                }
            }
            return ( null );
        }

        public int getValue( )
        {
            return this.value;
        }

    }


    /**
     * Lifecycle stages with codes 1 to 5 in declaration order; nothing here enforces an order of
     * changes, since setState accepts any value.
     */
    public enum State
    {

        INITIAL( 1 ),
        START_PENDING( 2 ),
        STARTED( 3 ),
        STOPPED( 4 ),
        FINISHED( 5 );

        private int value;

        private State( final int value )
        {
            this.value = value;
        }

        /**
         * Follows the same pattern as the other fromValue methods: codes outside 1 to 5 return
         * null rather than throwing.
         */
        public static State fromValue( final int value )
        {
            switch ( value )
            {
                case 1:
                {
                    return INITIAL;
                }
                case 2:
                {
                    return START_PENDING;
                }
                case 3:
                {
                    return STARTED;
                }
                case 4:
                {
                    return STOPPED;
                }
                case 5:
                {
                    return FINISHED;
                }
                default:
                {
                    break;
                }
            }
            return ( null );
        }

        public int getValue( )
        {
            return this.value;
        }

    }

}
