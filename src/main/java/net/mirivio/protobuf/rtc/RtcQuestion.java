/*
 * Mutable, serializable description of one question: its number and text, two state values, a
 * display name and owner id, an optional anonymity flag and three long timing values. Getters and
 * setters pass fields straight through, except getIsAnonymous, which turns an unset flag into
 * false. equals and hashCode compare all ten fields in declaration order.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;

public final class RtcQuestion implements Serializable
{

    private int questionNumber;
    private String questionText;
    private QuestionState questionState;
    private StageState stageState;
    private String displayName;
    /**
     * Boxed so it can be unset. Null and Boolean.FALSE both read as false through getIsAnonymous,
     * yet equals and hashCode still treat them as different values.
     */
    private Boolean isAnonymous;
    /**
     * The three long fields default to 0 when never set, and nothing here derives one of them from
     * the others.
     */
    private long creationTime;
    private long invitationExpirationTime;
    private String ownerUserId;
    private long invitationExpirationDelay;

    /**
     * Returns at the first differing field. questionState and stageState are compared with !=, by
     * identity, while the strings and the Boolean use equals, with two nulls counting as a match.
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
            if ( RtcQuestion.class == clazz )
            {
                final RtcQuestion that = ( RtcQuestion ) o;
                if ( this.questionNumber != that.questionNumber )
                {
                    return false;
                }
                if ( null != this.questionText ? ! this.questionText.equals( that.questionText ) : null != that.questionText )
                {
                    return false;
                }
                if ( this.questionState != that.questionState )
                {
                    return false;
                }
                if ( this.stageState != that.stageState )
                {
                    return false;
                }
                if ( null != this.displayName ? ! this.displayName.equals( that.displayName ) : null != that.displayName )
                {
                    return false;
                }
                if ( null != this.isAnonymous ? ! this.isAnonymous.equals( that.isAnonymous ) : null != that.isAnonymous )
                {
                    return false;
                }
                if ( this.creationTime != that.creationTime )
                {
                    return false;
                }
                if ( this.invitationExpirationTime != that.invitationExpirationTime )
                {
                    return false;
                }
                if ( null != this.ownerUserId ? ! this.ownerUserId.equals( that.ownerUserId ) : null != that.ownerUserId )
                {
                    return false;
                }
                if ( this.invitationExpirationDelay != that.invitationExpirationDelay )
                {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public long getCreationTime( )
    {
        return creationTime;
    }

    public String getDisplayName( )
    {
        return displayName;
    }

    public long getInvitationExpirationDelay( )
    {
        return invitationExpirationDelay;
    }

    public long getInvitationExpirationTime( )
    {
        return invitationExpirationTime;
    }

    /**
     * Unboxes behind a null guard, so a question whose flag was never set reports false instead of
     * throwing NullPointerException.
     */
    public boolean getIsAnonymous( )
    {
        return this.isAnonymous == null ? false : this.isAnonymous.booleanValue();
    }

    public String getOwnerUserId( )
    {
        return ownerUserId;
    }

    public int getQuestionNumber( )
    {
        return questionNumber;
    }

    public QuestionState getQuestionState( )
    {
        return questionState;
    }

    public String getQuestionText( )
    {
        return questionText;
    }

    public StageState getStageState( )
    {
        return stageState;
    }

    /**
     * Starts from 31 + questionNumber, then for each later field multiplies by 31 and adds that
     * field's hash, or 0 for null. For example, questionNumber 2 with nothing else set gives 33,
     * then 33*31 = 1023 after the text step, and so on. The three longs are folded by XOR of their
     * 32-bit halves.
     */
    @Override
    public int hashCode( )
    {
        int result = 31 + this.questionNumber;
        result = 31 * result + ( null != this.questionText ? this.questionText.hashCode( ) : 0 );
        result = 31 * result + ( null != this.questionState ? this.questionState.hashCode( ) : 0 );
        result = 31 * result + ( null != this.stageState ? this.stageState.hashCode( ) : 0 );
        result = 31 * result + ( null != this.displayName ? this.displayName.hashCode( ) : 0 );
        result = 31 * result + ( null != this.isAnonymous ? this.isAnonymous.hashCode( ) : 0 );
        result = 31 * result + ( int ) ( this.creationTime ^ this.creationTime >>> 32 );
        result = 31 * result + ( int ) ( this.invitationExpirationTime ^ this.invitationExpirationTime >>> 32 );
        result = 31 * result + ( null != this.ownerUserId ? this.ownerUserId.hashCode( ) : 0 );
        result = 31 * result + ( int ) ( this.invitationExpirationDelay ^ this.invitationExpirationDelay >>> 32 );
        return result;
    }

    public void setCreationTime( final long creationTime )
    {
        this.creationTime = creationTime;
    }

    public void setDisplayName( final String displayName )
    {
        this.displayName = displayName;
    }

    public void setInvitationExpirationDelay( final long invitationExpirationDelay )
    {
        this.invitationExpirationDelay = invitationExpirationDelay;
    }

    public void setInvitationExpirationTime( final long invitationExpirationTime )
    {
        this.invitationExpirationTime = invitationExpirationTime;
    }

    /**
     * Accepts null, which returns the flag to unset rather than setting it to false.
     */
    public void setIsAnonymous( final Boolean isAnonymous )
    {
        this.isAnonymous = isAnonymous;
    }

    public void setOwnerUserId( final String ownerUserId )
    {
        this.ownerUserId = ownerUserId;
    }

    public void setQuestionNumber( final int questionNumber )
    {
        this.questionNumber = questionNumber;
    }

    public void setQuestionState( final QuestionState questionState )
    {
        this.questionState = questionState;
    }

    public void setQuestionText( final String questionText )
    {
        this.questionText = questionText;
    }

    public void setStageState( final StageState stageState )
    {
        this.stageState = stageState;
    }

    /**
     * Lists every field for debugging. isAnonymous prints the raw field, so an unset flag shows as
     * null even though getIsAnonymous returns false.
     */
    @Override
    public String toString( )
    {
        final StringBuilder sb = new StringBuilder( 255 );
        sb.append( "RtcQuestion" );
        sb.append( "{questionNumber=" ).append( this.questionNumber );
        sb.append( ", questionText=" ).append( this.questionText );
        sb.append( ", questionState=" ).append( this.questionState );
        sb.append( ", stageState=" ).append( this.stageState );
        sb.append( ", displayName=" ).append( this.displayName );
        sb.append( ", isAnonymous=" ).append( this.isAnonymous );
        sb.append( ", creationTime=" ).append( this.creationTime );
        sb.append( ", invitationExpirationTime=" ).append( this.invitationExpirationTime );
        sb.append( ", ownerUserId=" ).append( this.ownerUserId );
        sb.append( "invitationExpirationDelay=" ).append( this.invitationExpirationDelay );
        return sb.toString( );
    }

}
