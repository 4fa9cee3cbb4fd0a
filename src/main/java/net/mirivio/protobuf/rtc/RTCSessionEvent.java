/*
 * Carries one real-time session event as a mutable bean: an EventType tag, a session id and an
 * instance id, plus one slot per kind of payload, each payload a nested value class. Callers fill
 * an event through setters and read it back through getters. Nothing in these classes ties the
 * filled slot to the tag, so any mix of slots may be set, and unset slots stay null. Every class
 * defines equals, hashCode and toString over all of its fields. Each nested enum pairs its
 * constants with integer codes, and its fromValue switch maps a code back, returning null for
 * codes it does not list.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Top-level event container with 24 fields, all starting null. Serializable lets instances go
 * through Java serialization, which also requires every non-null object reachable from the fields
 * to be serializable at the time it is written. Instances are mutable, so changing a field after
 * the event is stored in a hash-based collection changes its hash and can make it unfindable
 * there.
 */
public final class RTCSessionEvent implements Serializable {
    /**
     * Payload slot for the ACTIVE_SPEAKER kind of event, by naming. Like every slot below, it is
     * read by getSpeaker only. No setter or constructor clears the other slots when this one is
     * set.
     */
    private ActiveSpeakerEvent speaker;
    private QuestionEvent questionEvent;
    private CurtainEvent curtainEvent;
    private ParticipantLeftEvent participantLeft;
    /**
     * The tag readers use to decide which payload slot to inspect. It stays null until setType is
     * called, and code that switches on it must guard against that null.
     */
    private EventType type;
    private SessionRecordingInfoEvent sessionRecordingInfo;
    private ParticipantUpdatedEvent participantUpdated;
    /**
     * Plain string compared with String.equals in equals. Null matches only null.
     */
    private String instanceId;
    private SessionUpdatedEvent sessionUpdated;
    private SessionRecordingStartedEvent sessionRecordingStarted;
    private SessionTerminationTimerCancelledEvent sessionTerminationTimerCancelled;
    private SessionTerminationTimerStartedEvent sessionTerminationTimerStarted;
    private SessionTerminatedEvent sessionTerminated;
    private SessionRecordingStoppedEvent sessionRecordingStopped;
    private SessionRecordingFailedEvent sessionRecordingFailed;
    private VideoActiveSpeakerEvent videoSpeaker;
    private SessionStartedEvent sessionStarted;
    private SessionMoved sessionMoved;
    private SessionRecordingLengthLimitEvent sessionRecordingLengthLimit;
    /**
     * Plain string identifier, hashed second after type and compared right after it in equals.
     */
    private String sessionId;
    private InviteToStageCancelEvent inviteToStageCancelEvent;
    private InviteToStageEvent inviteToStageEvent;
    private ParticipantJoinedEvent participantJoined;
    private LiveTranscriptionEvent liveTranscriptionEvent;

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an event always equals itself, so the 24 field checks below are
        // skipped.
        if (this == o) return true;
        // The getClass comparison rejects null and any other class. Because the class is final, no
        // subclass can reach the field checks.
        if (o == null || getClass() != o.getClass()) return false;

        RTCSessionEvent that = (RTCSessionEvent) o;

        // Enum tags are compared with ==, which is correct for enum singletons and null-safe on
        // both sides. Events of different types fail here before any payload is compared.
        if (type != that.type) return false;
        // Every remaining check uses one null-safe pattern. If this side is non-null, the check
        // delegates to its equals; otherwise the other side must also be null. For example, "a"
        // against null fails, while null against null passes on to the next field.
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        if (instanceId != null ? !instanceId.equals(that.instanceId) : that.instanceId != null)
            return false;
        // Payload comparisons delegate to each nested class's own equals. Two events are equal
        // only when every nested field inside every slot matches too.
        if (sessionStarted != null ? !sessionStarted.equals(that.sessionStarted) : that.sessionStarted != null)
            return false;
        if (sessionUpdated != null ? !sessionUpdated.equals(that.sessionUpdated) : that.sessionUpdated != null)
            return false;
        if (sessionTerminated != null ? !sessionTerminated.equals(that.sessionTerminated) : that.sessionTerminated != null)
            return false;
        if (sessionMoved != null ? !sessionMoved.equals(that.sessionMoved) : that.sessionMoved != null)
            return false;
        if (participantJoined != null ? !participantJoined.equals(that.participantJoined) : that.participantJoined != null)
            return false;
        if (participantLeft != null ? !participantLeft.equals(that.participantLeft) : that.participantLeft != null)
            return false;
        if (participantUpdated != null ? !participantUpdated.equals(that.participantUpdated) : that.participantUpdated != null)
            return false;
        if (speaker != null ? !speaker.equals(that.speaker) : that.speaker != null) return false;
        if (videoSpeaker != null ? !videoSpeaker.equals(that.videoSpeaker) : that.videoSpeaker != null)
            return false;
        if (sessionRecordingStarted != null ? !sessionRecordingStarted.equals(that.sessionRecordingStarted) : that.sessionRecordingStarted != null)
            return false;
        if (sessionRecordingStopped != null ? !sessionRecordingStopped.equals(that.sessionRecordingStopped) : that.sessionRecordingStopped != null)
            return false;
        if (sessionRecordingFailed != null ? !sessionRecordingFailed.equals(that.sessionRecordingFailed) : that.sessionRecordingFailed != null)
            return false;
        if (sessionRecordingLengthLimit != null ?  !sessionRecordingLengthLimit.equals(that.sessionRecordingLengthLimit) : that.sessionRecordingLengthLimit != null)
            return false;
        if (sessionTerminationTimerStarted != null ? !sessionTerminationTimerStarted.equals(that.sessionTerminationTimerStarted) : that.sessionTerminationTimerStarted != null)
            return false;
        if (sessionTerminationTimerCancelled != null ? !sessionTerminationTimerCancelled.equals(that.sessionTerminationTimerCancelled) : that.sessionTerminationTimerCancelled != null)
            return false;
        if (questionEvent != null ? !questionEvent.equals(that.questionEvent) : that.questionEvent != null)
            return false;
        if (inviteToStageEvent != null ? !inviteToStageEvent.equals(that.inviteToStageEvent) : that.inviteToStageEvent != null)
            return false;
        if (inviteToStageCancelEvent != null ? !inviteToStageCancelEvent.equals(that.inviteToStageCancelEvent) : that.inviteToStageCancelEvent != null)
            return false;
        if (curtainEvent != null ? !curtainEvent.equals(that.curtainEvent) : that.curtainEvent != null) {
            return false;
        }
        if (sessionRecordingInfo != null ? !sessionRecordingInfo.equals(that.sessionRecordingInfo) : that.sessionRecordingInfo != null) {
            return false;
        }
        // Last of the 24 field checks. Any field later added to hashCode must also be compared
        // here, otherwise two equal events could hash differently.
        if (liveTranscriptionEvent != null ? !liveTranscriptionEvent.equals(that.liveTranscriptionEvent) : that.liveTranscriptionEvent != null) {
            return false;
        }
        // Reached only when the tag, both ids and all 22 payload slots matched.
        return true;
    }

    public CurtainEvent getCurtainEvent() {
        return this.curtainEvent;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public InviteToStageCancelEvent getInviteToStageCancelEvent() {
        return this.inviteToStageCancelEvent;
    }

    public InviteToStageEvent getInviteToStageEvent() {
        return this.inviteToStageEvent;
    }

    public LiveTranscriptionEvent getLiveTranscriptionEvent() {
        return this.liveTranscriptionEvent;
    }

    public ParticipantJoinedEvent getParticipantJoined() {
        return this.participantJoined;
    }

    public ParticipantLeftEvent getParticipantLeft() {
        return this.participantLeft;
    }

    public ParticipantUpdatedEvent getParticipantUpdated() {
        return this.participantUpdated;
    }

    public QuestionEvent getQuestionEvent() {
        return this.questionEvent;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public SessionMoved getSessionMoved() {
        return this.sessionMoved;
    }

    public SessionRecordingFailedEvent getSessionRecordingFailed() {
        return this.sessionRecordingFailed;
    }

    public SessionRecordingInfoEvent getSessionRecordingInfo() {
        return this.sessionRecordingInfo;
    }

    public SessionRecordingLengthLimitEvent getSessionRecordingLengthLimit() {
        return this.sessionRecordingLengthLimit;
    }

    public SessionRecordingStartedEvent getSessionRecordingStarted() {
        return this.sessionRecordingStarted;
    }

    public SessionRecordingStoppedEvent getSessionRecordingStopped() {
        return this.sessionRecordingStopped;
    }

    public SessionStartedEvent getSessionStarted() {
        return this.sessionStarted;
    }

    public SessionTerminatedEvent getSessionTerminated() {
        return this.sessionTerminated;
    }

    public SessionTerminationTimerCancelledEvent getSessionTerminationTimerCancelled() {
        return this.sessionTerminationTimerCancelled;
    }

    public SessionTerminationTimerStartedEvent getSessionTerminationTimerStarted() {
        return this.sessionTerminationTimerStarted;
    }

    public SessionUpdatedEvent getSessionUpdated() {
        return this.sessionUpdated;
    }

    public ActiveSpeakerEvent getSpeaker() {
        return this.speaker;
    }

    public EventType getType() {
        return this.type;
    }

    public VideoActiveSpeakerEvent getVideoSpeaker() {
        return this.videoSpeaker;
    }

    /**
     * Folds the same 24 fields as equals, in the same order, with the multiply-by-31 chain, where
     * a null field contributes 0. With every field null, the result is 31 raised to the 24th
     * power, reduced by silent int overflow, which wraps instead of failing.
     */
    public int hashCode() {
        // Seeding with 31 before adding the first field means a single null field still yields 31,
        // not 0. Enum hashCode is Object's identity hash, so this value can differ between JVM
        // runs and should be compared only within one process.
        int result = 31 + (type != null ? type.hashCode() : 0);
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (instanceId != null ? instanceId.hashCode() : 0);
        result = 31 * result + (sessionStarted != null ? sessionStarted.hashCode() : 0);
        result = 31 * result + (sessionUpdated != null ? sessionUpdated.hashCode() : 0);
        result = 31 * result + (sessionTerminated != null ? sessionTerminated.hashCode() : 0);
        result = 31 * result + (sessionMoved != null ? sessionMoved.hashCode() : 0);
        result = 31 * result + (participantJoined != null ? participantJoined.hashCode() : 0);
        result = 31 * result + (participantLeft != null ? participantLeft.hashCode() : 0);
        result = 31 * result + (participantUpdated != null ? participantUpdated.hashCode() : 0);
        result = 31 * result + (speaker != null ? speaker.hashCode() : 0);
        result = 31 * result + (videoSpeaker != null ? videoSpeaker.hashCode() : 0);
        result = 31 * result + (sessionRecordingStarted != null ? sessionRecordingStarted.hashCode() : 0);
        result = 31 * result + (sessionRecordingStopped != null ? sessionRecordingStopped.hashCode() : 0);
        result = 31 * result + (sessionRecordingFailed != null ? sessionRecordingFailed.hashCode() : 0);
        result = 31 * result + (sessionRecordingLengthLimit != null ? sessionRecordingLengthLimit.hashCode() : 0);
        result = 31 * result + (sessionTerminationTimerStarted != null ? sessionTerminationTimerStarted.hashCode() : 0);
        result = 31 * result + (sessionTerminationTimerCancelled != null ? sessionTerminationTimerCancelled.hashCode() : 0);
        result = 31 * result + (questionEvent != null ? questionEvent.hashCode() : 0);
        result = 31 * result + (inviteToStageEvent != null ? inviteToStageEvent.hashCode() : 0);
        result = 31 * result + (inviteToStageCancelEvent != null ? inviteToStageCancelEvent.hashCode() : 0);
        result = 31 * result + (curtainEvent != null ? curtainEvent.hashCode() : 0);
        result = 31 * result + (sessionRecordingInfo != null ? sessionRecordingInfo.hashCode() : 0);
        result = 31 * result + (liveTranscriptionEvent != null ? liveTranscriptionEvent.hashCode() : 0);
        return result;
    }

    public void setCurtainEvent(CurtainEvent curtainEvent) {
        this.curtainEvent = curtainEvent;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setInviteToStageCancelEvent(InviteToStageCancelEvent inviteToStageCancelEvent) {
        this.inviteToStageCancelEvent = inviteToStageCancelEvent;
    }

    public void setInviteToStageEvent(InviteToStageEvent inviteToStageEvent) {
        this.inviteToStageEvent = inviteToStageEvent;
    }

    public void setLiveTranscriptionEvent(LiveTranscriptionEvent liveTranscriptionEvent) {
        this.liveTranscriptionEvent = liveTranscriptionEvent;
    }

    public void setParticipantJoined(ParticipantJoinedEvent participantJoined) {
        this.participantJoined = participantJoined;
    }

    public void setParticipantLeft(ParticipantLeftEvent participantLeft) {
        this.participantLeft = participantLeft;
    }

    public void setParticipantUpdated(ParticipantUpdatedEvent participantUpdated) {
        this.participantUpdated = participantUpdated;
    }

    public void setQuestionEvent(QuestionEvent questionEvent) {
        this.questionEvent = questionEvent;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionMoved(SessionMoved sessionMoved) {
        this.sessionMoved = sessionMoved;
    }

    public void setSessionRecordingFailed(SessionRecordingFailedEvent sessionRecordingFailed) {
        this.sessionRecordingFailed = sessionRecordingFailed;
    }

    public void setSessionRecordingInfo(SessionRecordingInfoEvent sessionRecordingInfo) {
        this.sessionRecordingInfo = sessionRecordingInfo;
    }

    public void setSessionRecordingLengthLimit(SessionRecordingLengthLimitEvent sessionRecordingLengthLimit) {
        this.sessionRecordingLengthLimit = sessionRecordingLengthLimit;
    }

    public void setSessionRecordingStarted(SessionRecordingStartedEvent sessionRecordingStarted) {
        this.sessionRecordingStarted = sessionRecordingStarted;
    }

    public void setSessionRecordingStopped(SessionRecordingStoppedEvent sessionRecordingStopped) {
        this.sessionRecordingStopped = sessionRecordingStopped;
    }

    public void setSessionStarted(SessionStartedEvent sessionStarted) {
        this.sessionStarted = sessionStarted;
    }

    public void setSessionTerminated(SessionTerminatedEvent sessionTerminated) {
        this.sessionTerminated = sessionTerminated;
    }

    public void setSessionTerminationTimerCancelled(SessionTerminationTimerCancelledEvent sessionTerminationTimerCancelled) {
        this.sessionTerminationTimerCancelled = sessionTerminationTimerCancelled;
    }

    public void setSessionTerminationTimerStarted(SessionTerminationTimerStartedEvent sessionTerminationTimerStarted) {
        this.sessionTerminationTimerStarted = sessionTerminationTimerStarted;
    }

    public void setSessionUpdated(SessionUpdatedEvent sessionUpdated) {
        this.sessionUpdated = sessionUpdated;
    }

    public void setSpeaker(ActiveSpeakerEvent speaker) {
        this.speaker = speaker;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public void setVideoSpeaker(VideoActiveSpeakerEvent videoSpeaker) {
        this.videoSpeaker = videoSpeaker;
    }

    /**
     * Builds one string from every field in the equals order. Each payload is rendered through its
     * own toString, and empty slots appear as the text null through string concatenation.
     */
    public String toString() {
        return "RTCSessionEvent{type=" + this.type +
                ", sessionId=" + this.sessionId +
                ", instanceId=" + this.instanceId +
                ", sessionStarted=" + this.sessionStarted +
                ", sessionUpdated=" + this.sessionUpdated +
                ", sessionTerminated=" + this.sessionTerminated +
                ", sessionMoved=" + this.sessionMoved +
                ", participantJoined=" + this.participantJoined +
                ", participantLeft=" + this.participantLeft +
                ", participantUpdated=" + this.participantUpdated +
                ", speaker=" + this.speaker +
                ", videoSpeaker=" + this.videoSpeaker +
                ", sessionRecordingStarted=" + this.sessionRecordingStarted +
                ", sessionRecordingStopped=" + this.sessionRecordingStopped +
                ", sessionRecordingFailed=" + this.sessionRecordingFailed +
                ", sessionRecordingLengthLimit=" + this.sessionRecordingLengthLimit +
                ", sessionTerminationTimerStarted=" + this.sessionTerminationTimerStarted +
                ", sessionTerminationTimerCancelled=" + this.sessionTerminationTimerCancelled +
                ", questionEvent=" + this.questionEvent +
                ", inviteToStageEvent=" + this.inviteToStageEvent +
                ", inviteToStageCancelEvent=" + this.inviteToStageCancelEvent +
                ", curtainEvent=" + this.curtainEvent +
                ", sessionRecordingInfo=" + this.sessionRecordingInfo +
                "liveTranscriptionEvent=" + this.liveTranscriptionEvent;
    }

    /**
     * Event tags with fixed integer codes: 1 to 15, then 17 to 22, then 50. The constructor
     * argument and the fromValue switch must list the same pairs so that fromValue(t.getValue())
     * returns t for every constant.
     */
    public enum EventType {
        SESSION_STARTED(1),
        SESSION_TERMINATED(2),
        SESSION_UPDATED(3),
        SESSION_MOVED(4),
        PARTICIPANT_JOINED(5),
        PARTICIPANT_LEFT(6),
        PARTICIPANT_UPDATED(7),
        ACTIVE_SPEAKER(8),
        VIDEO_ACTIVE_SPEAKER(9),
        SESSION_RECORDING_STARTED(10),
        SESSION_RECORDING_STOPPED(11),
        SESSION_RECORDING_FAILED(12),
        SESSION_RECORDING_MAX_DURATION_WARN(13),
        SESSION_TERMINATION_TIMER_STARTED(14),
        SESSION_TERMINATION_TIMER_CANCELLED(15),
        QUESTION_EVENT(17),
        INVITE_TO_STAGE_EVENT(18),
        INVITE_TO_STAGE_CANCEL_EVENT(19),
        REMOVED_FROM_STAGE_EVENT(20),
        CURTAIN_EVENT(21),
        SESSION_RECORDING_INFO(22),
        LIVE_TRANSCRIPTION(50);

        /**
         * Integer code supplied by the constant's constructor argument. Never changed after
         * construction, even though the field is not declared final.
         */
        private int value;

        /**
         * Enum constructors run once per constant when the class loads, storing each code.
         */
        EventType(int value) {
            this.value = value;
        }

        /**
         * Maps a code back to its constant with a switch that mirrors the constructor arguments.
         * For example, fromValue(8) yields ACTIVE_SPEAKER. A code with no case, such as 0 or 16,
         * falls to default. Adding a constant therefore means adding a case here as well.
         */
        public static EventType fromValue(int value) {
            switch (value) {
            case 1:
                return SESSION_STARTED;
            case 2:
                return SESSION_TERMINATED;
            case 3:
                return SESSION_UPDATED;
            case 4:
                return SESSION_MOVED;
            case 5:
                return PARTICIPANT_JOINED;
            case 6:
                return PARTICIPANT_LEFT;
            case 7:
                return PARTICIPANT_UPDATED;
            case 8:
                return ACTIVE_SPEAKER;
            case 9:
                return VIDEO_ACTIVE_SPEAKER;
            case 10:
                return SESSION_RECORDING_STARTED;
            case 11:
                return SESSION_RECORDING_STOPPED;
            case 12:
                return SESSION_RECORDING_FAILED;
            case 13:
                return SESSION_RECORDING_MAX_DURATION_WARN;
            case 14:
                return SESSION_TERMINATION_TIMER_STARTED;
            case 15:
                return SESSION_TERMINATION_TIMER_CANCELLED;
            case 17:
                return QUESTION_EVENT;
            case 18:
                return INVITE_TO_STAGE_EVENT;
            case 19:
                return INVITE_TO_STAGE_CANCEL_EVENT;
            case 20:
                return REMOVED_FROM_STAGE_EVENT;
            case 21:
                return CURTAIN_EVENT;
            case 22:
                return SESSION_RECORDING_INFO;
            case 50:
                return LIVE_TRANSCRIPTION;
            // Unknown codes give null rather than an exception, so callers must null-check before
            // switching on or dereferencing the result.
            default:
                return null;
            }
        }

        /**
         * Returns the code given in the constant's declaration, not ordinal(). For example,
         * QUESTION_EVENT gives 17 even though it is the sixteenth constant.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Three string slots named first, second and third. Equals and hashCode treat them
     * positionally, so the same three values in a different order form a different event.
     */
    public static final class ActiveSpeakerEvent implements Serializable {
        private String first;
        private String second;
        private String third;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ActiveSpeakerEvent that = (ActiveSpeakerEvent) o;

            // The same null-safe check is applied to each slot in turn. The first mismatch returns
            // false without looking at the rest.
            if (first != null ? !first.equals(that.first) : that.first != null) return false;
            if (second != null ? !second.equals(that.second) : that.second != null) return false;
            if (third != null ? !third.equals(that.third) : that.third != null) return false;

            return true;
        }

        public String getFirst() {
            return this.first;
        }

        public String getSecond() {
            return this.second;
        }

        public String getThird() {
            return this.third;
        }

        /**
         * Example: with all three slots null the chain gives 31, then 961, then 29791. With first
         * set to "a", whose String hash is 97, it gives 128, then 3968, then 123008.
         */
        public int hashCode() {
            int result = 31 + (first != null ? first.hashCode() : 0);
            result = 31 * result + (second != null ? second.hashCode() : 0);
            result = 31 * result + (third != null ? third.hashCode() : 0);
            return result;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public void setThird(String third) {
            this.third = third;
        }

        public String toString() {
            // Concatenates the three slots, printing null for unset ones.
            return "ActiveSpeakerEvent{first=" + this.first + ", second=" + this.second + "third=" + this.third;
        }
    }

    /**
     * Wraps one curtain object. Equality and hash defer entirely to that object's own equals and
     * hashCode, which are defined in its class.
     */
    public static final class CurtainEvent implements Serializable {
        private RtcCurtain curtain;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CurtainEvent that = (CurtainEvent) o;

            // Null on both sides counts as equal, so two CurtainEvents with no curtain are equal.
            if (curtain != null ? !curtain.equals(that.curtain) : that.curtain != null)
                return false;

            return true;
        }

        public RtcCurtain getCurtain() {
            return this.curtain;
        }

        public int hashCode() {
            // A CurtainEvent without a curtain hashes to exactly 31.
            return 31 + (curtain != null ? curtain.hashCode() : 0);
        }

        public void setCurtain(RtcCurtain curtain) {
            this.curtain = curtain;
        }

        public String toString() {
            return "CurtainEvent{curtain=" + this.curtain;
        }
    }

    /**
     * Pairs a question number with a CancelCause. Both fields take part in equals and hashCode.
     */
    public static final class InviteToStageCancelEvent implements Serializable {
        /**
         * Primitive int that defaults to 0. An event that was never given a number therefore
         * equals one explicitly set to 0.
         */
        private int questionNumber;
        private CancelCause cause;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InviteToStageCancelEvent that = (InviteToStageCancelEvent) o;

            // Ints are compared by value before the enum check, and the enum is compared by
            // identity with ==, which also treats two nulls as equal.
            if (questionNumber != that.questionNumber) return false;
            return cause == that.cause;

        }

        public CancelCause getCause() {
            return this.cause;
        }

        public int getQuestionNumber() {
            return this.questionNumber;
        }

        public int hashCode() {
            // Example: questionNumber 4 with a null cause gives (31 + 4) * 31 + 0 = 1085. Large or
            // negative numbers simply wrap in int arithmetic.
            int result = 31 + questionNumber;
            result = 31 * result + (cause != null ? cause.hashCode() : 0);
            return result;
        }

        public void setCause(CancelCause cause) {
            this.cause = cause;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }

        public String toString() {
            return "InviteToStageCancelEvent{questionNumber=" + this.questionNumber + "cause=" + this.cause;
        }

        /**
         * Cancel reasons with codes 1 to 3, following the same code-and-fromValue scheme as
         * EventType.
         */
        public enum CancelCause {
            TIMEOUT(1),
            REJECTED(2),
            CANCELLED(3);

            private int value;

            CancelCause(int v) {
                this.value = v;
            }

            /**
             * Codes 1, 2 and 3 map to TIMEOUT, REJECTED and CANCELLED. Anything else, including 0,
             * returns null.
             */
            public static CancelCause fromValue(int v) {
                switch (v) {
                case 1:
                    return TIMEOUT;
                case 2:
                    return REJECTED;
                case 3:
                    return CANCELLED;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Describes an invitation: who sent it, the question number, a list of allowed media types and
     * two long values. All five take part in equals and hashCode.
     */
    public static final class InviteToStageEvent implements Serializable {

        private String invitedByUserId;
        private int questionNumber;
        /**
         * Starts as the shared immutable empty list from Collections, so calling add on the list
         * returned by getAllowedMediaTypes throws UnsupportedOperationException. Replace the list
         * through setAllowedMediaTypes instead. Because List.equals compares elements, this
         * default equals any other empty list, such as a new ArrayList.
         */
        private List<Object> allowedMediaTypes = Collections.emptyList();
        /**
         * Primitive long that defaults to 0. Its units and reference point are set by whoever
         * fills the event.
         */
        private long expirationTime;
        private long expirationDelay;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InviteToStageEvent that = (InviteToStageEvent) o;

            // Strings are compared null-safely, then the int, then the list, then both longs,
            // returning at the first mismatch.
            if (invitedByUserId != null ? !invitedByUserId.equals(that.invitedByUserId) : that.invitedByUserId != null)
                return false;
            if (questionNumber != that.questionNumber) return false;
            // Delegates to List.equals, which compares elements in order. The same types in a
            // different order are therefore unequal. The null branch matters only after
            // setAllowedMediaTypes(null).
            if (allowedMediaTypes != null ? !allowedMediaTypes.equals(that.allowedMediaTypes) : that.allowedMediaTypes != null)
                return false;
            if (expirationTime != that.expirationTime) return false;
            return expirationDelay == that.expirationDelay;
        }

        /**
         * Returns the stored list itself, so callers that modify it change this event's equality
         * and hash.
         */
        public List<Object> getAllowedMediaTypes() {
            return this.allowedMediaTypes;
        }

        public long getExpirationDelay() {
            return this.expirationDelay;
        }

        public long getExpirationTime() {
            return this.expirationTime;
        }

        public String getInvitedByUserId() {
            return this.invitedByUserId;
        }

        public int getQuestionNumber() {
            return this.questionNumber;
        }

        public int hashCode() {
            int result = 31 + (invitedByUserId != null ? invitedByUserId.hashCode() : 0);
            result = 31 * result + questionNumber;
            // The default empty list contributes 1 here, because List.hashCode starts from 1. A
            // null list contributes 0, so the two states hash differently even though both hold no
            // types.
            result = 31 * result + (allowedMediaTypes != null ? allowedMediaTypes.hashCode() : 0);
            // In (int) (x ^ x >>> 32) the shift binds tighter than ^, so the high 32 bits are
            // xored into the low 32 before truncation, matching Long.hashCode. Example:
            // 5,000,000,000 has high word 1 and low word 705,032,704, and the xor gives
            // 705,032,705.
            result = 31 * result + (int) (expirationTime ^ expirationTime >>> 32);
            result = 31 * result + (int) (expirationDelay ^ expirationDelay >>> 32);
            return result;
        }

        /**
         * Stores the caller's reference without copying. Null is accepted, and both equals and
         * hashCode handle it.
         */
        public void setAllowedMediaTypes(List<Object> allowedMediaTypes) {
            this.allowedMediaTypes = allowedMediaTypes;
        }

        public void setExpirationDelay(long expirationDelay) {
            this.expirationDelay = expirationDelay;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setInvitedByUserId(String invitedByUserId) {
            this.invitedByUserId = invitedByUserId;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }

        /**
         * Concatenates the five fields. The list is rendered through its own toString, for example
         * [] for the default.
         */
        public String toString() {
            return "InviteToStageEvent{invitedByUserId=" + this.invitedByUserId +
                    ", questionNumber=" + this.questionNumber +
                    ", allowedMediaTypes=" + this.allowedMediaTypes +
                    ", expirationTime=" + this.expirationTime +
                    "expirationDelay=" + this.expirationDelay;
        }
    }

    /**
     * One transcription item: user id, text, an intermediate flag and a long duration. All four
     * take part in equals and hashCode.
     */
    public static final class LiveTranscriptionEvent implements Serializable {
        /**
         * Boxed Boolean, so it has three states: null, true and false. The getter below folds null
         * into false.
         */
        private Boolean intermediate;
        private long duration;
        private String userId;
        private String text;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LiveTranscriptionEvent that = (LiveTranscriptionEvent) o;

            // Strings are checked first, then the boxed flag, and finally the primitive duration
            // in the return expression.
            if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            // Compares the boxed values, so null and Boolean.FALSE are unequal here even though
            // getIntermediate reports false for both.
            if (intermediate != null ? !intermediate.equals(that.intermediate) : that.intermediate != null)
                return false;

            return duration == that.duration;
        }

        public long getDuration() {
            return this.duration;
        }

        /**
         * Unboxes behind a null guard: null reads as false, so the getter never throws
         * NullPointerException, but it cannot tell an unset flag from false.
         */
        public boolean getIntermediate() {
            return this.intermediate != null && this.intermediate;
        }

        public String getText() {
            return this.text;
        }

        public String getUserId() {
            return this.userId;
        }

        public int hashCode() {
            int result = 31 + (userId != null ? userId.hashCode() : 0);
            result = 31 * result + (text != null ? text.hashCode() : 0);
            // Boolean.hashCode gives 1231 for true and 1237 for false, and null contributes 0, so
            // all three states hash apart.
            result = 31 * result + (intermediate != null ? intermediate.hashCode() : 0);
            // The long is folded in the same high-xor-low way as Long.hashCode. A duration of 0
            // adds nothing beyond the multiplication.
            result = 31 * result + (int) (duration ^ duration >>> 32);

            return result;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * Accepts null, which leaves the flag unset rather than false for equals and hashCode.
         */
        public void setIntermediate(Boolean intermediate) {
            this.intermediate = intermediate;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String toString() {
            return "LiveTranscriptionEvent{userId=" + this.userId +
                    ", text=" + this.text +
                    ", intermediate=" + this.intermediate +
                    "duration=" + this.duration;
        }
    }

    /**
     * A participant object plus a boxed userEnteredStage flag. The participant's equality and hash
     * come from its own class.
     */
    public static final class ParticipantJoinedEvent implements Serializable {
        private SessionParticipant participant;
        private Boolean userEnteredStage;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ParticipantJoinedEvent that = (ParticipantJoinedEvent) o;

            if (participant != null ? !participant.equals(that.participant) : that.participant != null)
                return false;
            // Boxed comparison: an unset flag and an explicit false make two events unequal, while
            // getUserEnteredStage returns false for both.
            if (userEnteredStage != null ? !userEnteredStage.equals(that.userEnteredStage) : that.userEnteredStage != null)
                return false;
            return true;
        }

        public SessionParticipant getParticipant() {
            return this.participant;
        }

        /**
         * Null-guarded unboxing: null and false both read as false, and only Boolean.TRUE gives
         * true.
         */
        public boolean getUserEnteredStage() {
            return this.userEnteredStage != null && this.userEnteredStage;
        }

        public int hashCode() {
            // Inline form of the same two-field 31 chain. Example: with a null participant and
            // userEnteredStage set to true, the result is 31 * 31 + 1231 = 2192.
            return 31 * (31 + (participant != null ? participant.hashCode() : 0)) + (userEnteredStage != null ? userEnteredStage.hashCode() : 0);
        }

        public void setParticipant(SessionParticipant participant) {
            this.participant = participant;
        }

        public void setUserEnteredStage(Boolean userEnteredStage) {
            this.userEnteredStage = userEnteredStage;
        }

        public String toString() {
            // Concatenates the participant's own toString with the raw boxed flag, so an unset
            // flag shows as null.
            return "ParticipantJoinedEvent{participant=" + this.participant + "userEnteredStage=" + this.userEnteredStage;
        }
    }

    /**
     * Records a departure: the user who left, a Cause code, the requester id and a free-text
     * reason. All four take part in equals and hashCode.
     */
    public static final class ParticipantLeftEvent implements Serializable {

        private String userId;
        /**
         * This Cause is nested here and is distinct from SessionTerminatedEvent.Cause. Code
         * outside must qualify the name to pick the right one.
         */
        private Cause cause;

        private String requesterId;
        private String reason;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ParticipantLeftEvent that = (ParticipantLeftEvent) o;

            if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
            // Enum compared by identity, so two events with a null cause match on this field.
            if (cause != that.cause) return false;
            if (requesterId != null ? !requesterId.equals(that.requesterId) : that.requesterId != null)
                return false;
            if (reason != null ? !reason.equals(that.reason) : that.reason != null) return false;

            return true;
        }

        public Cause getCause() {
            return this.cause;
        }

        public String getReason() {
            return this.reason;
        }

        public String getRequesterId() {
            return this.requesterId;
        }

        public String getUserId() {
            return this.userId;
        }

        public int hashCode() {
            // Hashes the four fields in declaration order, with a null field contributing 0. As
            // with every enum here, the cause's hash is an identity hash and can vary between
            // runs.
            int result = 31 + (userId != null ? userId.hashCode() : 0);
            result = 31 * result + (cause != null ? cause.hashCode() : 0);
            result = 31 * result + (requesterId != null ? requesterId.hashCode() : 0);
            result = 31 * result + (reason != null ? reason.hashCode() : 0);

            return result;
        }

        public void setCause(Cause cause) {
            this.cause = cause;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRequesterId(String requesterId) {
            this.requesterId = requesterId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String toString() {
            return "ParticipantLeftEvent{userId=" + this.userId +
                    ", cause=" + this.cause +
                    ", requesterId=" + this.requesterId +
                    "reason=" + this.reason;
        }

        /**
         * Departure causes with contiguous codes 1 to 15. Each constant's constructor argument
         * must match its case in fromValue.
         */
        public enum Cause {
            LEFT(1),
            CONNECTION_LOST(2),
            REMOVED(3),
            CONDITIONAL_TERMINATE(4),
            FORCED_TERMINATE(5),
            MAX_PARTICIPANTS_REACHED(6),
            USER_LEFT_STAGE(7),
            NEGOTIATION_FAILED(8),
            OFFER_NOT_ACCEPTED(9),
            STREAM_LOST(10),
            TRANSPORT_NEGOTIATION_FAILED(11),
            SECURITY_NEGOTIATION_FAILED(12),
            CALL_SETUP_FAILED(13),
            REMOTE_SDP_FAILED(14),
            MASTER_SLAVE_MS_CONNECTION_FAILED(15);

            private int value;

            Cause(int value) {
                this.value = value;
            }

            /**
             * Inverts getValue for codes 1 to 15. For example, fromValue(2) yields
             * CONNECTION_LOST, while 0 or 16 return null.
             */
            public static Cause fromValue(int value) {
                switch (value) {
                case 1:
                    return LEFT;
                case 2:
                    return CONNECTION_LOST;
                case 3:
                    return REMOVED;
                case 4:
                    return CONDITIONAL_TERMINATE;
                case 5:
                    return FORCED_TERMINATE;
                case 6:
                    return MAX_PARTICIPANTS_REACHED;
                case 7:
                    return USER_LEFT_STAGE;
                case 8:
                    return NEGOTIATION_FAILED;
                case 9:
                    return OFFER_NOT_ACCEPTED;
                case 10:
                    return STREAM_LOST;
                case 11:
                    return TRANSPORT_NEGOTIATION_FAILED;
                case 12:
                    return SECURITY_NEGOTIATION_FAILED;
                case 13:
                    return CALL_SETUP_FAILED;
                case 14:
                    return REMOTE_SDP_FAILED;
                case 15:
                    return MASTER_SLAVE_MS_CONNECTION_FAILED;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * A participant object plus the id string in mutedBy. Both take part in equals and hashCode,
     * with null treated as a distinct value.
     */
    public static final class ParticipantUpdatedEvent implements Serializable {
        private SessionParticipant participant;
        private String mutedBy;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ParticipantUpdatedEvent that = (ParticipantUpdatedEvent) o;

            // The participant is compared first through its own equals, then mutedBy null-safely.
            if (participant != null ? !participant.equals(that.participant) : that.participant != null)
                return false;
            if (mutedBy != null ? !mutedBy.equals(that.mutedBy) : that.mutedBy != null)
                return false;

            return true;
        }

        public String getMutedBy() {
            return this.mutedBy;
        }

        public SessionParticipant getParticipant() {
            return this.participant;
        }

        public int hashCode() {
            // Example: with both fields null the hash is 31 * 31 = 961.
            int result = 31 + (participant != null ? participant.hashCode() : 0);
            result = 31 * result + (mutedBy != null ? mutedBy.hashCode() : 0);
            return result;
        }

        public void setMutedBy(String mutedBy) {
            this.mutedBy = mutedBy;
        }

        public void setParticipant(SessionParticipant participant) {
            this.participant = participant;
        }

        public String toString() {
            return "ParticipantUpdatedEvent{participant=" + this.participant + "mutedBy=" + this.mutedBy;
        }
    }

    /**
     * Pairs a QuestionEventSubType with a question object. The subtype is compared by identity and
     * the question through its own equals.
     */
    public static final class QuestionEvent implements Serializable {
        private QuestionEventSubType subType;
        private RtcQuestion question;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            QuestionEvent that = (QuestionEvent) o;

            // A null subType on both sides passes this check, so two events with only matching
            // questions are equal.
            if (subType != that.subType) return false;
            if (question != null ? !question.equals(that.question) : that.question != null)
                return false;

            return true;
        }

        public RtcQuestion getQuestion() {
            return this.question;
        }

        public QuestionEventSubType getSubType() {
            return this.subType;
        }

        public int hashCode() {
            // The subtype's identity-based enum hash comes first, so the result can change between
            // JVM runs even for identical events.
            int result = 31 + (subType != null ? subType.hashCode() : 0);
            result = 31 * result + (question != null ? question.hashCode() : 0);
            return result;
        }

        public void setQuestion(RtcQuestion question) {
            this.question = question;
        }

        public void setSubType(QuestionEventSubType subType) {
            this.subType = subType;
        }

        public String toString() {
            return "QuestionEvent{subType=" + this.subType + "question=" + this.question;
        }

        /**
         * Question subtypes with codes 1 to 3, using the same code-and-fromValue scheme as the
         * other enums.
         */
        public enum QuestionEventSubType {
            CREATED(1),
            UPDATED(2),
            REVOKED(3);

            private int value;

            QuestionEventSubType(int v) {
                this.value = v;
            }

            /**
             * Codes 1, 2 and 3 give CREATED, UPDATED and REVOKED. Any other code returns null.
             */
            public static QuestionEventSubType fromValue(int v) {
                switch (v) {
                case 1:
                    return CREATED;
                case 2:
                    return UPDATED;
                case 3:
                    return REVOKED;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Holds two pairs of ids, old and new, each pair made of a session id and a conversation id.
     * Equality requires all four strings to match.
     */
    public static final class SessionMoved implements Serializable {
        private String oldRtcSessionId;
        private String oldConversationId;
        private String newConversationId;
        private String newRtcSessionId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionMoved that = (SessionMoved) o;

            // The four null-safe checks run in declaration order, and the first mismatch returns
            // false.
            if (oldRtcSessionId != null ? !oldRtcSessionId.equals(that.oldRtcSessionId) : that.oldRtcSessionId != null)
                return false;
            if (oldConversationId != null ? !oldConversationId.equals(that.oldConversationId) : that.oldConversationId != null)
                return false;
            if (newConversationId != null ? !newConversationId.equals(that.newConversationId) : that.newConversationId != null)
                return false;
            if (newRtcSessionId != null ? !newRtcSessionId.equals(that.newRtcSessionId) : that.newRtcSessionId != null)
                return false;

            return true;
        }

        public String getNewConversationId() {
            return this.newConversationId;
        }

        public String getNewRtcSessionId() {
            return this.newRtcSessionId;
        }

        public String getOldConversationId() {
            return this.oldConversationId;
        }

        public String getOldRtcSessionId() {
            return this.oldRtcSessionId;
        }

        public int hashCode() {
            // Hashing follows the same order as equals. Swapping the old and new values yields a
            // different hash and an unequal object.
            int result = 31 + (oldRtcSessionId != null ? oldRtcSessionId.hashCode() : 0);

            result = 31 * result + (oldConversationId != null ? oldConversationId.hashCode() : 0);
            result = 31 * result + (newConversationId != null ? newConversationId.hashCode() : 0);
            result = 31 * result + (newRtcSessionId != null ? newRtcSessionId.hashCode() : 0);
            return result;
        }

        public void setNewConversationId(String newConversationId) {
            this.newConversationId = newConversationId;
        }

        public void setNewRtcSessionId(String newRtcSessionId) {
            this.newRtcSessionId = newRtcSessionId;
        }

        public void setOldConversationId(String oldConversationId) {
            this.oldConversationId = oldConversationId;
        }

        public void setOldRtcSessionId(String oldRtcSessionId) {
            this.oldRtcSessionId = oldRtcSessionId;
        }

        public String toString() {
            return "SessionMoved{oldRtcSessionId=" + this.oldRtcSessionId +
                    ", oldConversationId=" + this.oldConversationId +
                    ", newConversationId=" + this.newConversationId +
                    "newRtcSessionId=" + this.newRtcSessionId;
        }
    }

    /**
     * Describes a failed recording: conversation id, long timestamp, failure reason, session
     * object and long duration. All five take part in equals and hashCode.
     */
    public static final class SessionRecordingFailedEvent implements Serializable {
        private String convId;
        private long timestamp;
        private ClientApiFailureReason failureReason;
        private RTCSession session;
        private long duration;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionRecordingFailedEvent that = (SessionRecordingFailedEvent) o;

            // The session is compared through its own equals, the strings null-safely, the longs
            // by value and the enum by identity.
            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            if (timestamp != that.timestamp) return false;
            if (failureReason != that.failureReason) return false;
            return duration == that.duration;
        }

        public String getConvId() {
            return this.convId;
        }

        public long getDuration() {
            return this.duration;
        }

        public ClientApiFailureReason getFailureReason() {
            return this.failureReason;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int hashCode() {
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            // Uses the same high-xor-low folding for the long timestamp as Long.hashCode. A
            // timestamp of 0 contributes 0.
            result = 31 * result + (int) (timestamp ^ timestamp >>> 32);
            result = 31 * result + (failureReason != null ? failureReason.hashCode() : 0);
            result = 31 * result + (int) (duration ^ duration >>> 32);
            return result;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setFailureReason(ClientApiFailureReason failureReason) {
            this.failureReason = failureReason;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String toString() {
            return "SessionRecordingFailedEvent{session=" + this.session +
                    ", convId=" + this.convId +
                    ", timestamp=" + this.timestamp +
                    ", failureReason=" + this.failureReason +
                    "duration=" + this.duration;
        }

        /**
         * Failure reasons with codes 1 and 2.
         */
        public enum ClientApiFailureReason {
            NO_MORE_DISK_SPACE_LEFT(1),
            UNKNOWN_ERROR(2);

            private int value;

            ClientApiFailureReason(int v) {
                this.value = v;
            }

            /**
             * Only 1 and 2 are recognised. Every other code, including 0, returns null.
             */
            public static ClientApiFailureReason fromValue(int v) {
                switch (v) {
                case 1:
                    return NO_MORE_DISK_SPACE_LEFT;
                case 2:
                    return UNKNOWN_ERROR;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Wraps one recording-info object. Equality and hash defer to that object's own methods, and
     * an empty wrapper hashes to 31.
     */
    public static final class SessionRecordingInfoEvent implements Serializable {
        private RecordingInfo recordingInfo;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionRecordingInfoEvent that = (SessionRecordingInfoEvent) o;

            if (recordingInfo != null ? !recordingInfo.equals(that.recordingInfo) : that.recordingInfo != null)
                return false;

            return true;
        }

        public RecordingInfo getRecordingInfo() {
            return this.recordingInfo;
        }

        public int hashCode() {
            return 31 + (recordingInfo != null ? recordingInfo.hashCode() : 0);
        }

        public void setRecordingInfo(RecordingInfo recordingInfo) {
            this.recordingInfo = recordingInfo;
        }

        public String toString() {
            return "SessionRecordingInfoEvent{recordingInfo=" + this.recordingInfo;
        }
    }

    /**
     * Conversation id, long timestamp, session object and long remainingTime. All four take part
     * in equals and hashCode.
     */
    public static final class SessionRecordingLengthLimitEvent implements Serializable {
        private String convId;
        private long timestamp;
        private RTCSession session;
        private long remainingTime;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionRecordingLengthLimitEvent that = (SessionRecordingLengthLimitEvent) o;

            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            if (timestamp != that.timestamp) return false;
            // Primitive comparison: an unset remainingTime is 0 and equals an explicit 0.
            return remainingTime == that.remainingTime;
        }

        public String getConvId() {
            return this.convId;
        }

        public long getRemainingTime() {
            return this.remainingTime;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public int hashCode() {
            // Hashes the session first, then convId, then the two longs folded the Long.hashCode
            // way.
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            result = 31 * result + (int) (timestamp ^ timestamp >>> 32);
            result = 31 * result + (int) (remainingTime ^ remainingTime >>> 32);
            return result;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setRemainingTime(long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String toString() {
            return "SessionRecordingLengthLimitEvent{session=" + this.session +
                    ", convId=" + this.convId +
                    ", timestamp=" + this.timestamp +
                    "remainingTime=" + this.remainingTime;
        }
    }

    /**
     * Recording start data: trigger, conversation id, two longs and a session object. All five
     * take part in equals and hashCode.
     */
    public static final class SessionRecordingStartedEvent implements Serializable {
        /**
         * Compared with == in equals rather than with equals, so two references match only when
         * they are the same instance or both null.
         */
        private RecordingTriggerReason triggeredBy;
        private String convId;
        private long startTime;
        private long duration;
        private RTCSession session;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionRecordingStartedEvent that = (SessionRecordingStartedEvent) o;

            // Checks run session, convId, startTime, duration and finally triggeredBy, each
            // stopping at the first difference.
            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            if (startTime != that.startTime) return false;
            if (duration != that.duration) return false;
            return triggeredBy == that.triggeredBy;
        }

        public String getConvId() {
            return this.convId;
        }

        public long getDuration() {
            return this.duration;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public RecordingTriggerReason getTriggeredBy() {
            return this.triggeredBy;
        }

        public int hashCode() {
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            result = 31 * result + (int) (startTime ^ startTime >>> 32);
            result = 31 * result + (int) (duration ^ duration >>> 32);
            // The trigger is hashed through its own hashCode, after the two longs.
            result = 31 * result + (triggeredBy != null ? triggeredBy.hashCode() : 0);
            return result;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTriggeredBy(RecordingTriggerReason triggeredBy) {
            this.triggeredBy = triggeredBy;
        }

        public String toString() {
            return "SessionRecordingStartedEvent{session=" + this.session +
                    ", convId=" + this.convId +
                    ", startTime=" + this.startTime +
                    ", duration=" + this.duration +
                    "triggeredBy=" + this.triggeredBy;
        }
    }

    /**
     * Recording stop data: trigger, conversation id, Reason, two longs and a session object. All
     * six take part in equals and hashCode.
     */
    public static final class SessionRecordingStoppedEvent implements Serializable {
        private RecordingTriggerReason triggeredBy;
        private String convId;
        private Reason reason;
        private long endTime;
        private long duration;
        private RTCSession session;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionRecordingStoppedEvent that = (SessionRecordingStoppedEvent) o;

            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            // Reason is this class's own nested enum, compared by identity, so null matches only
            // null.
            if (reason != that.reason) return false;
            if (endTime != that.endTime) return false;
            if (duration != that.duration) return false;
            // triggeredBy is compared by identity, the same way as in
            // SessionRecordingStartedEvent.
            return triggeredBy == that.triggeredBy;
        }

        public String getConvId() {
            return this.convId;
        }

        public long getDuration() {
            return this.duration;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public Reason getReason() {
            return this.reason;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public RecordingTriggerReason getTriggeredBy() {
            return this.triggeredBy;
        }

        public int hashCode() {
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            result = 31 * result + (reason != null ? reason.hashCode() : 0);
            result = 31 * result + (int) (endTime ^ endTime >>> 32);
            result = 31 * result + (int) (duration ^ duration >>> 32);
            result = 31 * result + (triggeredBy != null ? triggeredBy.hashCode() : 0);
            return result;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setReason(Reason reason) {
            this.reason = reason;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public void setTriggeredBy(RecordingTriggerReason triggeredBy) {
            this.triggeredBy = triggeredBy;
        }

        public String toString() {
            return "SessionRecordingStoppedEvent{session=" + this.session +
                    ", convId=" + this.convId +
                    ", reason=" + this.reason +
                    ", endTime=" + this.endTime +
                    ", duration=" + this.duration +
                    "triggeredBy=" + this.triggeredBy;
        }

        /**
         * Stop reasons with codes 1 and 2. This is separate from the other enums that share code
         * numbers.
         */
        public enum Reason {
            LENGTH_LIMIT_REACHED(1),
            NO_INPUT(2);

            private int value;

            Reason(int v) {
                this.value = v;
            }

            /**
             * Returns LENGTH_LIMIT_REACHED for 1 and NO_INPUT for 2. Any other code gives null.
             */
            public static Reason fromValue(int v) {
                switch (v) {
                case 1:
                    return LENGTH_LIMIT_REACHED;
                case 2:
                    return NO_INPUT;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Session start data: session object, conversation id and two boxed flags. Each flag's getter
     * folds null into false, while equals and hashCode keep null distinct.
     */
    public static final class SessionStartedEvent implements Serializable {
        private RTCSession session;
        private String convId;
        private Boolean callOut;
        private Boolean isTelephony;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionStartedEvent that = (SessionStartedEvent) o;

            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            // Boxed flags are compared with equals, so an unset flag and false are unequal here
            // although both getters return false.
            if (callOut != null ? !callOut.equals(that.callOut) : that.callOut != null)
                return false;
            // The last flag is checked directly in the return expression. It returns true when
            // both sides are null, or when both hold equal values.
            return isTelephony != null ? isTelephony.equals(that.isTelephony) : that.isTelephony == null;
        }

        /**
         * Null-guarded unboxing: only Boolean.TRUE gives true, so the getter never throws
         * NullPointerException for an unset flag.
         */
        public boolean getCallOut() {
            return this.callOut != null && this.callOut;
        }

        public String getConvId() {
            return this.convId;
        }

        /**
         * Same null-to-false folding as getCallOut, for the second flag.
         */
        public boolean getIsTelephony() {
            return this.isTelephony != null && this.isTelephony;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public int hashCode() {
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            // Boolean hashes are 1231 for true and 1237 for false, and null contributes 0, so all
            // three states of each flag hash differently.
            result = 31 * result + (callOut != null ? callOut.hashCode() : 0);
            result = 31 * result + (isTelephony != null ? isTelephony.hashCode() : 0);
            return result;
        }

        public void setCallOut(Boolean callOut) {
            this.callOut = callOut;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setIsTelephony(Boolean isTelephony) {
            this.isTelephony = isTelephony;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public String toString() {
            return "SessionStartedEvent{session=" + this.session + ", convId=" + this.convId + ", callOut=" + this.callOut + "isTelephony=" + this.isTelephony;
        }
    }

    /**
     * Session end data: the terminatedBy string and this class's own Cause enum. Both take part in
     * equals and hashCode.
     */
    public static final class SessionTerminatedEvent implements Serializable {
        private String terminatedBy;
        private Cause cause;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionTerminatedEvent that = (SessionTerminatedEvent) o;

            // The cause is checked first by identity, then terminatedBy null-safely in the return
            // expression.
            if (cause != that.cause) return false;
            return terminatedBy != null ? terminatedBy.equals(that.terminatedBy) : that.terminatedBy == null;
        }

        public Cause getCause() {
            return this.cause;
        }

        public String getTerminatedBy() {
            return this.terminatedBy;
        }

        public int hashCode() {
            int result = 31 + (cause != null ? cause.hashCode() : 0);
            result = 31 * result + (terminatedBy != null ? terminatedBy.hashCode() : 0);
            return result;
        }

        public void setCause(Cause cause) {
            this.cause = cause;
        }

        public void setTerminatedBy(String terminatedBy) {
            this.terminatedBy = terminatedBy;
        }

        public String toString() {
            return "SessionTerminatedEvent{cause=" + this.cause + "terminatedBy=" + this.terminatedBy;
        }

        /**
         * Termination causes with codes 1 to 5, distinct from ParticipantLeftEvent.Cause despite
         * sharing the simple name Cause.
         */
        public enum Cause {
            FORCED(1),
            NO_USERS_LEFT(2),
            INTERNAL_ERROR(3),
            CONDITIONAL(4),
            COMPLETED_ELSEWHERE(5);

            private int value;

            Cause(int v) {
                this.value = v;
            }

            /**
             * Codes 1 to 5 map to FORCED through COMPLETED_ELSEWHERE in declaration order. Any
             * other code returns null.
             */
            public static Cause fromValue(int v) {
                switch (v) {
                case 1:
                    return FORCED;
                case 2:
                    return NO_USERS_LEFT;
                case 3:
                    return INTERNAL_ERROR;
                case 4:
                    return CONDITIONAL;
                case 5:
                    return COMPLETED_ELSEWHERE;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Holds only a conversation id. Two instances are equal exactly when their ids are equal or
     * both null.
     */
    public static final class SessionTerminationTimerCancelledEvent implements Serializable {
        private String convId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionTerminationTimerCancelledEvent that = (SessionTerminationTimerCancelledEvent) o;

            return convId != null ? convId.equals(that.convId) : that.convId == null;
        }

        public String getConvId() {
            return this.convId;
        }

        public int hashCode() {
            // An instance with a null id hashes to 31.
            return 31 + (convId != null ? convId.hashCode() : 0);
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public String toString() {
            return "SessionTerminationTimerCancelledEvent{convId=" + this.convId;
        }
    }

    /**
     * Timer start data: the long endTime, the conversation id and the long terminationDelay. All
     * three take part in equals and hashCode.
     */
    public static final class SessionTerminationTimerStartedEvent implements Serializable {
        private long endTime;
        private String convId;
        private long terminationDelay;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionTerminationTimerStartedEvent that = (SessionTerminationTimerStartedEvent) o;

            // Primitive longs are compared by value, and unset ones are 0.
            if (endTime != that.endTime) return false;
            if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
            return terminationDelay == that.terminationDelay;
        }

        public String getConvId() {
            return this.convId;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public long getTerminationDelay() {
            return this.terminationDelay;
        }

        public int hashCode() {
            // Starts the chain from the folded endTime, so this class's hash order is endTime,
            // convId, terminationDelay, matching its equals order.
            int result = 31 + (int) (endTime ^ endTime >>> 32);
            result = 31 * result + (convId != null ? convId.hashCode() : 0);
            result = 31 * result + (int) (terminationDelay ^ terminationDelay >>> 32);
            return result;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTerminationDelay(long terminationDelay) {
            this.terminationDelay = terminationDelay;
        }

        public String toString() {
            return "SessionTerminationTimerStartedEvent{endTime=" + this.endTime + ", convId=" + this.convId + "terminationDelay=" + this.terminationDelay;
        }
    }

    /**
     * Session update data: a StageAction, a participant id and a session object. All three take
     * part in equals and hashCode.
     */
    public static final class SessionUpdatedEvent implements Serializable {
        private StageAction stageAction;
        private String participantId;
        private RTCSession session;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SessionUpdatedEvent that = (SessionUpdatedEvent) o;

            if (session != null ? !session.equals(that.session) : that.session != null)
                return false;
            if (participantId != null ? !participantId.equals(that.participantId) : that.participantId != null)
                return false;
            // The stage action is compared by identity last, so null on both sides matches.
            return stageAction == that.stageAction;
        }

        public String getParticipantId() {
            return this.participantId;
        }

        public RTCSession getSession() {
            return this.session;
        }

        public StageAction getStageAction() {
            return this.stageAction;
        }

        public int hashCode() {
            // The session is hashed through its own hashCode, then the id, then the enum's
            // identity-based hash.
            int result = 31 + (session != null ? session.hashCode() : 0);
            result = 31 * result + (participantId != null ? participantId.hashCode() : 0);
            result = 31 * result + (stageAction != null ? stageAction.hashCode() : 0);
            return result;
        }

        public void setParticipantId(String participantId) {
            this.participantId = participantId;
        }

        public void setSession(RTCSession session) {
            this.session = session;
        }

        public void setStageAction(StageAction stageAction) {
            this.stageAction = stageAction;
        }

        public String toString() {
            return "SessionUpdatedEvent{session=" + this.session + ", participantId=" + this.participantId + "stageAction=" + this.stageAction;
        }

        /**
         * Stage actions with codes 1 and 2.
         */
        public enum StageAction {
            USER_ENTERED_STAGE(1),
            USER_LEFT_STAGE(2);

            private int value;

            StageAction(int v) {
                this.value = v;
            }

            /**
             * Returns USER_ENTERED_STAGE for 1 and USER_LEFT_STAGE for 2. Other codes give null.
             */
            public static StageAction fromValue(int v) {
                switch (v) {
                case 1:
                    return USER_ENTERED_STAGE;
                case 2:
                    return USER_LEFT_STAGE;
                default:
                    return null;
                }
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Pairs a user id with a video stream id. Both strings take part in equals and hashCode, with
     * null matching only null.
     */
    public static final class VideoActiveSpeakerEvent implements Serializable {

        private String userId;
        private String videoStreamId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VideoActiveSpeakerEvent that = (VideoActiveSpeakerEvent) o;

            // The user id is checked first, and a mismatch returns before the stream id is
            // compared.
            if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
            if (videoStreamId != null ? !videoStreamId.equals(that.videoStreamId) : that.videoStreamId != null)
                return false;

            return true;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getVideoStreamId() {
            return this.videoStreamId;
        }

        public int hashCode() {
            // Example: with both fields null the hash is 961. With userId "a", whose String hash
            // is 97, and a null stream id, it is (31 + 97) * 31 = 3968.
            int result = 31 + (userId != null ? userId.hashCode() : 0);
            result = 31 * result + (videoStreamId != null ? videoStreamId.hashCode() : 0);
            return result;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideoStreamId(String videoStreamId) {
            this.videoStreamId = videoStreamId;
        }

        public String toString() {
            // Concatenates both ids, printing null for unset ones.
            return "VideoActiveSpeakerEvent{userId=" + this.userId + "videoStreamId=" + this.videoStreamId;
        }
    }
}
