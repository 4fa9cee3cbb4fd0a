/*
 * Holds the state of one real-time session as a mutable, serializable set of 34 fields that a
 * caller fills through setters and reads through getters, with no validation or cross-field
 * checks. Strings and nested objects stay null until set, list fields start as an immutable empty
 * list, primitive counts and times start at 0, and Boolean flags stay null until set. The flag
 * getters turn null into false, while equals, hashCode and toString see the raw stored values. So
 * an unset flag and an explicit false read alike yet compare unequal.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Because the class is final, the getClass() check in equals never meets a subclass, so equality
 * always pairs two plain RTCSession objects.
 */
public final class RTCSession implements Serializable {
    private String appNode;
    /**
     * Counts are plain ints that default to 0 and accept any value, negatives included. Nothing
     * ties them to the participants list or to the matching maximum counts.
     */
    private int attendeeCount;
    /**
     * Each Boolean flag has three states: null (never set, or reset), TRUE and FALSE. Its getter
     * maps null to false, but equals and hashCode keep null apart from FALSE.
     */
    private Boolean callOut;
    private String collaborationResourceUri;
    private String convId;
    private RtcCurtain curtain;
    private Boolean hosted;
    private String instanceId;
    /**
     * List fields start as Collections.emptyList(), which is immutable. A caller who adds to the
     * list returned by the getter gets UnsupportedOperationException, so a list must be replaced
     * through its setter.
     */
    private List<String> invitedGuests = Collections.emptyList();
    private Boolean isRecordingActive;
    private Boolean locked;
    private String macNode;
    private int maxAttendeeCount;
    private int maxParticipantCount;
    /**
     * The elements are untyped, so list equality and hashing depend entirely on whatever equals
     * and hashCode each element carries.
     */
    private List<Object> mediaTypes = Collections.emptyList();
    private Boolean muted;
    private int participantCount;
    private List<SessionParticipant> participants = Collections.emptyList();
    private Boolean pollEnabled;
    private List<String> recentActiveSpeakers = Collections.emptyList();
    /**
     * Durations and times are stored exactly as given, with no unit conversion. Because 0 is both
     * the default and a possible real value, an unset time cannot be told apart from zero.
     */
    private long recordingDuration;
    private RecordingInfo recordingInfo;
    private String recordingStarterId;
    /**
     * In equals this field is compared with != (by identity), not with equals(), yet it is hashed
     * through its hashCode; null on both sides matches.
     */
    private RecordingTriggerReason recordingTriggeredBy;
    private List<RecordingInfo> recordings = Collections.emptyList();
    /**
     * This is the first field checked in equals and the first mixed into hashCode. Equality still
     * needs every other field to match, so two snapshots with the same session id differ once any
     * count or flag changes.
     */
    private String rtcSessionId;
    private String screenControllerId;
    private String screenOwnerId;
    private long startTime;
    private long terminationDelay;
    private long terminationTime;
    private Boolean testMode;
    private List<String> turnServers = Collections.emptyList();
    private Boolean whiteBoardEnabled;

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // An exact class match is required; since the class is final, this accepts the same
        // objects an instanceof test would, and it rejects null.
        if (o == null || getClass() != o.getClass()) return false;

        final RTCSession that = (RTCSession) o;

        // Each object field follows the same null-safe pattern: two nulls match, null against
        // non-null fails, and otherwise the field's own equals decides. The first mismatch returns
        // false and skips the remaining fields.
        if (rtcSessionId != null ? !rtcSessionId.equals(that.rtcSessionId) : that.rtcSessionId != null) return false;
        if (instanceId != null ? !instanceId.equals(that.instanceId) : that.instanceId != null) return false;
        if (convId != null ? !convId.equals(that.convId) : that.convId != null) return false;
        // Primitive fields compare by value with !=. For example, startTime 1000 against 1000
        // passes, while 1000 against 1001 returns false at once.
        if (startTime != that.startTime) return false;
        // Lists compare through List.equals, element by element and in order, so the same
        // participants in a different order are unequal. The default empty list equals any other
        // empty list, such as a new ArrayList.
        if (participants != null ? !participants.equals(that.participants) : that.participants != null) return false;
        if (mediaTypes != null ? !mediaTypes.equals(that.mediaTypes) : that.mediaTypes != null) return false;
        // Boolean flags compare their raw wrappers. With locked null here and Boolean.FALSE on the
        // other session, both getLocked() calls return false, yet this line returns false.
        if (locked != null ? !locked.equals(that.locked) : that.locked != null) return false;
        if (muted != null ? !muted.equals(that.muted) : that.muted != null) return false;
        if (collaborationResourceUri != null ? !collaborationResourceUri.equals(that.collaborationResourceUri) : that.collaborationResourceUri != null) return false;
        if (callOut != null ? !callOut.equals(that.callOut) : that.callOut != null) return false;
        if (turnServers != null ? !turnServers.equals(that.turnServers) : that.turnServers != null) return false;
        if (isRecordingActive != null ? !isRecordingActive.equals(that.isRecordingActive) : that.isRecordingActive != null) return false;
        if (recordingStarterId != null ? !recordingStarterId.equals(that.recordingStarterId) : that.recordingStarterId != null) return false;
        if (recordingDuration != that.recordingDuration) return false;
        if (hosted != null ? !hosted.equals(that.hosted) : that.hosted != null) return false;
        if (macNode != null ? !macNode.equals(that.macNode) : that.macNode != null) return false;
        if (appNode != null ? !appNode.equals(that.appNode) : that.appNode != null) return false;
        if (participantCount != that.participantCount) return false;
        if (maxParticipantCount != that.maxParticipantCount) return false;
        // Nested objects such as the curtain and recordingInfo compare through their own equals,
        // so those types' rules decide equality here.
        if (curtain != null ? !curtain.equals(that.curtain) : that.curtain != null) return false;
        if (terminationTime != that.terminationTime) return false;
        if (terminationDelay != that.terminationDelay) return false;
        if (recordingTriggeredBy != that.recordingTriggeredBy) return false;
        if (attendeeCount != that.attendeeCount) return false;
        if (maxAttendeeCount != that.maxAttendeeCount) return false;
        if (recordingInfo != null ? !recordingInfo.equals(that.recordingInfo) : that.recordingInfo != null) return false;
        if (invitedGuests != null ? !invitedGuests.equals(that.invitedGuests) : that.invitedGuests != null) return false;
        if (whiteBoardEnabled != null ? !whiteBoardEnabled.equals(that.whiteBoardEnabled) : that.whiteBoardEnabled != null) return false;
        if (screenOwnerId != null ? !screenOwnerId.equals(that.screenOwnerId) : that.screenOwnerId != null) return false;
        if (screenControllerId != null ? !screenControllerId.equals(that.screenControllerId) : that.screenControllerId != null) return false;
        if (testMode != null ? !testMode.equals(that.testMode) : that.testMode != null) return false;
        if (pollEnabled != null ? !pollEnabled.equals(that.pollEnabled) : that.pollEnabled != null) return false;
        if (recordings != null ? !recordings.equals(that.recordings) : that.recordings != null) return false;
        if (recentActiveSpeakers != null ? !recentActiveSpeakers.equals(that.recentActiveSpeakers) : that.recentActiveSpeakers != null) return false;

        // Reached only when all 34 fields match under the rules above.
        return true;
    }

    /**
    * App node.
    */
    public String getAppNode() {
        return appNode;
    }

    /**
    * Number of attendees currently in this session.
    */
    public int getAttendeeCount() {
        return attendeeCount;
    }

    /**
    * Flag to indicate if this is a call out.
    */
    public boolean getCallOut() {
        // Collapses the tri-state flag: null and FALSE both give false and only TRUE gives true,
        // so callers cannot see whether the flag was ever set.
        return callOut == null ? false : callOut;
    }

    /**
    * Collaboration resource URI.
    */
    public String getCollaborationResourceUri() {
        return collaborationResourceUri;
    }

    /**
    * The id of the conversation.
    */
    public String getConvId() {
        return convId;
    }

    /**
    * Session curtain.
    */
    public RtcCurtain getCurtain() {
        return curtain;
    }

    /**
    * is Hosted call.
    */
    public boolean getHosted() {
        return hosted == null ? false : hosted;
    }

    /**
    * The instance id of the session.
    */
    public String getInstanceId() {
        return instanceId;
    }

    /**
    * List of guest information that were invited to join.
    */
    public List<String> getInvitedGuests() {
        // Returns the stored list itself, not a copy. That is the immutable default until the
        // setter runs, and afterwards whatever list the setter received, including null.
        return invitedGuests;
    }

    /**
    * Boolean to check if recording is active.
    */
    public boolean getIsRecordingActive() {
        return isRecordingActive == null ? false : isRecordingActive;
    }

    /**
    * Flag to indicate if a session is locked.
    */
    public boolean getLocked() {
        return locked == null ? false : locked;
    }

    /**
    * Mac node.
    */
    public String getMacNode() {
        return macNode;
    }

    /**
    * Maximum number of attendee allowed.
    */
    public int getMaxAttendeeCount() {
        return maxAttendeeCount;
    }

    /**
    * Maximum number of participants allowed in this session.
    */
    public int getMaxParticipantCount() {
        return maxParticipantCount;
    }

    /**
    * List of media types.
    */
    public List<Object> getMediaTypes() {
        return mediaTypes;
    }

    /**
    * Flag to indicate if the session is muted.
    */
    public boolean getMuted() {
        return muted == null ? false : muted;
    }

    /**
    * Number of participants currently in this session
    */
    public int getParticipantCount() {
        return participantCount;
    }

    /**
    * List of session participants.
    */
    public List<SessionParticipant> getParticipants() {
        // The caller shares this list with the session, and changing its elements changes equals
        // and hashCode. A session held as a HashMap key or in a HashSet can then no longer be
        // found.
        return participants;
    }

    /**
    * Is poll enabled.
    */
    public boolean getPollEnabled() {
        return pollEnabled == null ? false : pollEnabled;
    }

    /**
    * list of recent active speakers.
    */
    public List<String> getRecentActiveSpeakers() {
        return recentActiveSpeakers;
    }

    /**
    * Recording duration.
    */
    public long getRecordingDuration() {
        return recordingDuration;
    }

    /**
    * Recording info.
    */
    public RecordingInfo getRecordingInfo() {
        return recordingInfo;
    }

    /**
    * Id of the recording starter.
    */
    public String getRecordingStarterId() {
        return recordingStarterId;
    }

    /**
    * Identifies what triggered the recording.
    */
    public RecordingTriggerReason getRecordingTriggeredBy() {
        return recordingTriggeredBy;
    }

    /**
    * List of all recordings during this session.
    */
    public List<RecordingInfo> getRecordings() {
        return recordings;
    }

    /**
    * RTC session id.
    */
    public String getRtcSessionId() {
        return rtcSessionId;
    }

    /**
    * Controller of current screen share.
    */
    public String getScreenControllerId() {
        return screenControllerId;
    }

    /**
    * Owner of screen share.
    */
    public String getScreenOwnerId() {
        return screenOwnerId;
    }

    /**
    * Start time of session.
    */
    public long getStartTime() {
        return startTime;
    }

    /**
    * Termination delay.
    */
    public long getTerminationDelay() {
        return terminationDelay;
    }

    /**
    * Termination time.
    */
    public long getTerminationTime() {
        return terminationTime;
    }

    /**
    * Is this a test session.
    */
    public boolean getTestMode() {
        return testMode == null ? false : testMode;
    }

    /**
    * List of turn servers to be used for this session.
    */
    public List<String> getTurnServers() {
        return turnServers;
    }

    /**
    * Flag to indicate if whiteboard is enabled.
    */
    public boolean getWhiteBoardEnabled() {
        return whiteBoardEnabled == null ? false : whiteBoardEnabled;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Mixes the same 34 fields in the same order as equals, so equal sessions always get equal
        // hashes. Each step is result = 31 * result + fieldHash, with null fields adding 0 and the
        // int arithmetic wrapping silently on overflow.
        int result = 31 + (rtcSessionId != null ? rtcSessionId.hashCode() : 0);
        result = 31 * result + (instanceId != null ? instanceId.hashCode() : 0);
        result = 31 * result + (convId != null ? convId.hashCode() : 0);
        // Folds a long into an int by XOR-ing its high and low halves. For example, a startTime of
        // 4294967296 (2 to the 32nd) becomes 0x100000001, which casts to 1.
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (participants != null ? participants.hashCode() : 0);
        // By the List contract an empty list hashes to 1, so the default empty list and a new
        // empty ArrayList add the same amount here.
        result = 31 * result + (mediaTypes != null ? mediaTypes.hashCode() : 0);
        result = 31 * result + (locked != null ? locked.hashCode() : 0);
        result = 31 * result + (muted != null ? muted.hashCode() : 0);
        result = 31 * result + (collaborationResourceUri != null ? collaborationResourceUri.hashCode() : 0);
        result = 31 * result + (callOut != null ? callOut.hashCode() : 0);
        result = 31 * result + (turnServers != null ? turnServers.hashCode() : 0);
        result = 31 * result + (isRecordingActive != null ? isRecordingActive.hashCode() : 0);
        result = 31 * result + (recordingStarterId != null ? recordingStarterId.hashCode() : 0);
        result = 31 * result + (int) (recordingDuration ^ (recordingDuration >>> 32));
        result = 31 * result + (hosted != null ? hosted.hashCode() : 0);
        result = 31 * result + (macNode != null ? macNode.hashCode() : 0);
        result = 31 * result + (appNode != null ? appNode.hashCode() : 0);
        // Int counts are added directly as their own hash.
        result = 31 * result + participantCount;
        result = 31 * result + maxParticipantCount;
        result = 31 * result + (curtain != null ? curtain.hashCode() : 0);
        result = 31 * result + (int) (terminationTime ^ (terminationTime >>> 32));
        result = 31 * result + (int) (terminationDelay ^ (terminationDelay >>> 32));
        result = 31 * result + (recordingTriggeredBy != null ? recordingTriggeredBy.hashCode() : 0);
        result = 31 * result + attendeeCount;
        result = 31 * result + maxAttendeeCount;
        result = 31 * result + (recordingInfo != null ? recordingInfo.hashCode() : 0);
        result = 31 * result + (invitedGuests != null ? invitedGuests.hashCode() : 0);
        result = 31 * result + (whiteBoardEnabled != null ? whiteBoardEnabled.hashCode() : 0);
        result = 31 * result + (screenOwnerId != null ? screenOwnerId.hashCode() : 0);
        result = 31 * result + (screenControllerId != null ? screenControllerId.hashCode() : 0);
        result = 31 * result + (testMode != null ? testMode.hashCode() : 0);
        result = 31 * result + (pollEnabled != null ? pollEnabled.hashCode() : 0);
        result = 31 * result + (recordings != null ? recordings.hashCode() : 0);
        result = 31 * result + (recentActiveSpeakers != null ? recentActiveSpeakers.hashCode() : 0);
        return result;
    }

    /**
    * App node.
    */
    public void setAppNode(final String appNode) {
        this.appNode = appNode;
    }

    /**
    * Number of attendees currently in this session.
    */
    public void setAttendeeCount(final int attendeeCount) {
        this.attendeeCount = attendeeCount;
    }

    /**
    * Flag to indicate if this is a call out.
    */
    public void setCallOut(final Boolean callOut) {
        // Accepts null, which returns the flag to its unset state. getCallOut() then reads false,
        // while equals treats the flag as distinct from FALSE.
        this.callOut = callOut;
    }

    /**
    * Collaboration resource URI.
    */
    public void setCollaborationResourceUri(final String collaborationResourceUri) {
        this.collaborationResourceUri = collaborationResourceUri;
    }

    /**
    * The id of the conversation.
    */
    public void setConvId(final String convId) {
        this.convId = convId;
    }

    /**
    * Session curtain.
    */
    public void setCurtain(final RtcCurtain curtain) {
        this.curtain = curtain;
    }

    /**
    * is Hosted call.
    */
    public void setHosted(final Boolean hosted) {
        this.hosted = hosted;
    }

    /**
    * The instance id of the session.
    */
    public void setInstanceId(final String instanceId) {
        this.instanceId = instanceId;
    }

    /**
    * List of guest information that were invited to join.
    */
    public void setInvitedGuests(final List<String> invitedGuests) {
        // Stores the given reference as is, with no copy and no null check. After
        // setInvitedGuests(null) the getter returns null, and equals matches it only against
        // another null list.
        this.invitedGuests = invitedGuests;
    }

    /**
    * Boolean to check if recording is active.
    */
    public void setIsRecordingActive(final Boolean isRecordingActive) {
        this.isRecordingActive = isRecordingActive;
    }

    /**
    * Flag to indicate if a session is locked.
    */
    public void setLocked(final Boolean locked) {
        this.locked = locked;
    }

    /**
    * Mac node.
    */
    public void setMacNode(final String macNode) {
        this.macNode = macNode;
    }

    /**
    * Maximum number of attendee allowed.
    */
    public void setMaxAttendeeCount(final int maxAttendeeCount) {
        this.maxAttendeeCount = maxAttendeeCount;
    }

    /**
    * Maximum number of participants allowed in this session.
    */
    public void setMaxParticipantCount(final int maxParticipantCount) {
        this.maxParticipantCount = maxParticipantCount;
    }

    /**
    * List of media types.
    */
    public void setMediaTypes(final List<Object> mediaTypes) {
        // Elements of any type are accepted, so nothing checks what kind of media value goes in.
        this.mediaTypes = mediaTypes;
    }

    /**
    * Flag to indicate if the session is muted.
    */
    public void setMuted(final Boolean muted) {
        this.muted = muted;
    }

    /**
    * Number of participants currently in this session
    */
    public void setParticipantCount(final int participantCount) {
        this.participantCount = participantCount;
    }

    /**
    * List of session participants.
    */
    public void setParticipants(final List<SessionParticipant> participants) {
        // Follows the same sharing rule as the other list setters: later changes to the passed
        // list show through this session.
        this.participants = participants;
    }

    /**
    * Is poll enabled.
    */
    public void setPollEnabled(final Boolean pollEnabled) {
        this.pollEnabled = pollEnabled;
    }

    /**
    * list of recent active speakers.
    */
    public void setRecentActiveSpeakers(final List<String> recentActiveSpeakers) {
        this.recentActiveSpeakers = recentActiveSpeakers;
    }

    /**
    * Recording duration.
    */
    public void setRecordingDuration(final long recordingDuration) {
        this.recordingDuration = recordingDuration;
    }

    /**
    * Recording info.
    */
    public void setRecordingInfo(final RecordingInfo recordingInfo) {
        this.recordingInfo = recordingInfo;
    }

    /**
    * Id of the recording starter.
    */
    public void setRecordingStarterId(final String recordingStarterId) {
        this.recordingStarterId = recordingStarterId;
    }

    /**
    * Identifies what triggered the recording.
    */
    public void setRecordingTriggeredBy(final RecordingTriggerReason recordingTriggeredBy) {
        this.recordingTriggeredBy = recordingTriggeredBy;
    }

    /**
    * List of all recordings during this session.
    */
    public void setRecordings(final List<RecordingInfo> recordings) {
        // Does not touch recordingInfo or isRecordingActive; each recording field is set on its
        // own, and no setter keeps them in step.
        this.recordings = recordings;
    }

    /**
    * RTC session id.
    */
    public void setRtcSessionId(final String rtcSessionId) {
        // The id is mixed first into hashCode, so changing it while the session sits in a hashed
        // collection changes its hash.
        this.rtcSessionId = rtcSessionId;
    }

    /**
    * Controller of current screen share.
    */
    public void setScreenControllerId(final String screenControllerId) {
        this.screenControllerId = screenControllerId;
    }

    /**
    * Owner of screen share.
    */
    public void setScreenOwnerId(final String screenOwnerId) {
        this.screenOwnerId = screenOwnerId;
    }

    /**
    * Start time of session.
    */
    public void setStartTime(final long startTime) {
        // Accepts any long, including negatives and values later than terminationTime; no ordering
        // between start time, termination time and termination delay is enforced.
        this.startTime = startTime;
    }

    /**
    * Termination delay.
    */
    public void setTerminationDelay(final long terminationDelay) {
        this.terminationDelay = terminationDelay;
    }

    /**
    * Termination time.
    */
    public void setTerminationTime(final long terminationTime) {
        this.terminationTime = terminationTime;
    }

    /**
    * Is this a test session.
    */
    public void setTestMode(final Boolean testMode) {
        this.testMode = testMode;
    }

    /**
    * List of turn servers to be used for this session.
    */
    public void setTurnServers(final List<String> turnServers) {
        this.turnServers = turnServers;
    }

    /**
    * Flag to indicate if whiteboard is enabled.
    */
    public void setWhiteBoardEnabled(final Boolean whiteBoardEnabled) {
        this.whiteBoardEnabled = whiteBoardEnabled;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Prints the fields in the order equals uses, showing the raw Boolean wrappers, so an
        // unset flag prints as null. Lists print through their own toString.
        return "RTCSession{" +
            "rtcSessionId=" + rtcSessionId +
            ", instanceId=" + instanceId +
            ", convId=" + convId +
            ", startTime=" + startTime +
            ", participants=" + participants +
            ", mediaTypes=" + mediaTypes +
            ", locked=" + locked +
            ", muted=" + muted +
            ", collaborationResourceUri=" + collaborationResourceUri +
            ", callOut=" + callOut +
            ", turnServers=" + turnServers +
            ", isRecordingActive=" + isRecordingActive +
            ", recordingStarterId=" + recordingStarterId +
            ", recordingDuration=" + recordingDuration +
            ", hosted=" + hosted +
            ", macNode=" + macNode +
            ", appNode=" + appNode +
            ", participantCount=" + participantCount +
            ", maxParticipantCount=" + maxParticipantCount +
            ", curtain=" + curtain +
            ", terminationTime=" + terminationTime +
            ", terminationDelay=" + terminationDelay +
            ", recordingTriggeredBy=" + recordingTriggeredBy +
            ", attendeeCount=" + attendeeCount +
            ", maxAttendeeCount=" + maxAttendeeCount +
            ", recordingInfo=" + recordingInfo +
            ", invitedGuests=" + invitedGuests +
            ", whiteBoardEnabled=" + whiteBoardEnabled +
            ", screenOwnerId=" + screenOwnerId +
            ", screenControllerId=" + screenControllerId +
            ", testMode=" + testMode +
            ", pollEnabled=" + pollEnabled +
            ", recordings=" + recordings +
            "recentActiveSpeakers=" + recentActiveSpeakers;
    }
}
