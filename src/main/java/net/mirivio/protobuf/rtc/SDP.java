/*
 * Mutable, serializable holder for an SDP string together with a type string, screen and video
 * strings and a list of video sender configurations. Values go in through setters and come back
 * unchanged through getters. equals and hashCode compare all five fields in declaration order.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class SDP implements Serializable
{

    private String type;
    private String sdp;
    private String screen;
    private String video;
    /**
     * Begins as the shared immutable empty list; a fresh instance returns it, and mutating it
     * throws UnsupportedOperationException.
     */
    private List<Object> videoSenderConfiguration = Collections.emptyList();

    /**
     * The strings and the list are compared with equals, with two nulls matching. A null list and
     * an empty list do not match, so callers should keep to one convention.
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
            if ( SDP.class == clazz )
            {
                final SDP that = ( SDP ) o;
                if ( null != this.type ? ! this.type.equals( that.type ) : null != that.type )
                {
                    return false;
                }
                if ( null != this.sdp ? ! this.sdp.equals( that.sdp ) : null != that.sdp )
                {
                    return false;
                }
                if ( null != this.screen ? ! this.screen.equals( that.screen ) : null != that.screen )
                {
                    return false;
                }
                if ( null != this.video ? ! this.video.equals( that.video ) : null != that.video )
                {
                    return false;
                }
                if ( null != this.videoSenderConfiguration ? ! this.videoSenderConfiguration.equals( that.videoSenderConfiguration ) : null != that.videoSenderConfiguration )
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public String getScreen( )
    {
        return screen;
    }

    public String getSdp( )
    {
        return sdp;
    }

    public String getType( )
    {
        return type;
    }

    public String getVideo( )
    {
        return video;
    }

    /**
     * Returns the stored list itself; changes made through it alter this object's equality and
     * hash.
     */
    public List<Object> getVideoSenderConfiguration( )
    {
        return videoSenderConfiguration;
    }

    /**
     * With every field unset, the strings add 0 and the empty list adds its hash of 1, so the
     * result is 31^5 + 1 = 28629152.
     */
    @Override
    public int hashCode( )
    {
        int result = 31 + ( null != this.type ? this.type.hashCode( ) : 0 );
        result = 31 * result + ( null != this.sdp ? this.sdp.hashCode( ) : 0 );
        result = 31 * result + ( null != this.screen ? this.screen.hashCode( ) : 0 );
        result = 31 * result + ( null != this.video ? this.video.hashCode( ) : 0 );
        result = 31 * result + ( null != this.videoSenderConfiguration ? this.videoSenderConfiguration.hashCode( ) : 0 );
        return result;
    }

    public void setScreen( final String screen )
    {
        this.screen = screen;
    }

    public void setSdp( final String sdp )
    {
        this.sdp = sdp;
    }

    public void setType( final String type )
    {
        this.type = type;
    }

    public void setVideo( final String video )
    {
        this.video = video;
    }

    public void setVideoSenderConfiguration( final List<Object> videoSenderConfiguration )
    {
        this.videoSenderConfiguration = videoSenderConfiguration;
    }

    @Override
    public String toString( )
    {
        final StringBuilder sb = new StringBuilder( 255 );
        sb.append( "SDP" );
        sb.append( "{type=" ).append( this.type );
        sb.append( ", sdp=" ).append( this.sdp );
        sb.append( ", screen=" ).append( this.screen );
        sb.append( ", video=" ).append( this.video );
        sb.append( "videoSenderConfiguration=" ).append( this.videoSenderConfiguration );
        return sb.toString( );
    }

}
