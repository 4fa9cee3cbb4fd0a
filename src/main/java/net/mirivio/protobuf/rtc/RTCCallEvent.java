/*
 * Models a real-time call event as plain mutable value objects. An outer RTCCallEvent carries an
 * EventType tag, session and instance identifiers, and one slot per payload kind, and each payload
 * is a nested static class with its own fields. Every class follows one pattern: no-argument
 * construction, setters to fill fields, getters, and equals, hashCode and toString built over all
 * fields. Numeric codes become enum constants through each enum's fromValue and turn back into
 * numbers through getValue. The outer equals and hashCode call the nested payloads' own methods,
 * so two events are equal only if their whole object graphs match.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.mirivio.protobuf.conversation.Conversation;

/**
 * Acts as a container: setType records which kind of event this is, and a payload setter stores
 * the details. No setter checks that the stored payload matches the type, so any mix of payloads
 * may be set at once, and each one counts in equals, hashCode and toString. No serialVersionUID is
 * declared, so Java serialization derives one from the class shape. Adding, removing or retyping a
 * field changes that value, and older serialized forms then fail to deserialize.
 */
public final class RTCCallEvent implements Serializable {
    /**
     * The payload slots, one for each kind of event; each stays null until its setter is called.
     */
    private ChangeMediaRequestedEvent changeMediaRequested;
    private ChangeMediaTypeForcedEvent changeMediaTypeForcedEvent;
    private IceCandidates iceCandidates;
    private String instanceId;
    private InviteEvent invite;
    private InviteCancelEvent inviteCancel;
    private InviteFailedEvent inviteFailed;
    private String participantId;
    private ParticipantProgressEvent participantProgress;
    private RTCQualityRatingEvent ratingEvent;
    private SdpAnswer sdpAnswer;
    private SdpFailed sdpFailed;
    private String sessionId;
    /**
     * Tag that tells which payload slot above is meant to hold the details; it is null until
     * setType is called.
     */
    private EventType type;

    /**
     * Codes run from 1 for SDP_ANSWER to 10 for RTC_QUALITY_RATING_EVENT in declaration order, so
     * each constant's value is its ordinal plus one. A new constant needs both a constructor
     * argument and a case in fromValue.
     */
    public enum EventType {
        SDP_ANSWER(1), SDP_FAILED(2), INVITE(3), INVITE_CANCEL(4), INVITE_FAILED(5), CHANGE_MEDIA_TYPE_REQUESTED(6), PROGRESS(7), CHANGE_MEDIA_TYPE_FORCED(8), ICE_CANDIDATES(9), RTC_QUALITY_RATING_EVENT(10);

        private int value;

        private EventType(int value) {
            this.value = value;
        }

        /**
         * Maps a numeric code to its constant through an explicit switch, so reordering the
         * constants leaves decoding unchanged. Any number outside 1 to 10, including 0 and
         * negatives, yields null rather than an exception. For example, fromValue(9) gives
         * ICE_CANDIDATES and fromValue(11) gives null.
         */
        public static EventType fromValue(int value) {
            switch (value) {
                case 1:
                    return SDP_ANSWER;
                case 2:
                    return SDP_FAILED;
                case 3:
                    return INVITE;
                case 4:
                    return INVITE_CANCEL;
                case 5:
                    return INVITE_FAILED;
                case 6:
                    return CHANGE_MEDIA_TYPE_REQUESTED;
                case 7:
                    return PROGRESS;
                case 8:
                    return CHANGE_MEDIA_TYPE_FORCED;
                case 9:
                    return ICE_CANDIDATES;
                case 10:
                    return RTC_QUALITY_RATING_EVENT;
                default:
                    return null;
            }
        }

        /**
         * Returns the code given in the constructor, the inverse of fromValue:
         * fromValue(x.getValue()) returns x for every constant.
         */
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Payload for SDP_ANSWER events: an SDP body, the client and transaction it belongs to, and a
     * mute flag that can be true, false or unset.
     */
    public static final class SdpAnswer implements Serializable {
        private String clientID;
        private Boolean localMute;
        private SDP sdp;
        private String transactionId;

        /**
         * Two answers are equal only when both are exactly SdpAnswer and all four fields match,
         * where two nulls count as a match. A null field on one side and a value on the other
         * makes them unequal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SdpAnswer.class != obj.getClass()) {
                return false;
            }
            SdpAnswer sdpAnswer = (SdpAnswer) obj;
            String clientID = this.clientID;
            // The ternary calls equals when this side is non-null and otherwise requires the other
            // side to be null too, which avoids a NullPointerException on unset fields. Every
            // equals in this file repeats this pattern.
            if (clientID != null ? !clientID.equals(sdpAnswer.clientID) : sdpAnswer.clientID != null) {
                return false;
            }
            SDP sdp = this.sdp;
            if (sdp != null ? !sdp.equals(sdpAnswer.sdp) : sdpAnswer.sdp != null) {
                return false;
            }
            String transactionId = this.transactionId;
            if (transactionId != null ? !transactionId.equals(sdpAnswer.transactionId) : sdpAnswer.transactionId != null) {
                return false;
            }
            Boolean localMute = this.localMute;
            // Compares the Boolean objects, not the getter results. An answer with localMute unset
            // is therefore unequal to one with localMute set to FALSE, even though getLocalMute
            // returns false for both.
            if (localMute != null ? !localMute.equals(sdpAnswer.localMute) : sdpAnswer.localMute != null) {
                return false;
            }
            return true;
        }

        public String getClientID() {
            return this.clientID;
        }

        /**
         * Turns the three-state field into a primitive: null (never set) and FALSE both give
         * false, so this getter cannot tell unset from false.
         */
        public boolean getLocalMute() {
            Boolean localMute = this.localMute;
            if (localMute == null) {
                return false;
            }
            return localMute.booleanValue();
        }

        public SDP getSdp() {
            return this.sdp;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        /**
         * Combines the fields in the same order as equals by multiplying the running total by 31
         * before each field. The result equals java.util.Objects.hash(clientID, sdp,
         * transactionId, localMute), and null fields contribute 0. With every field null the steps
         * are (0+31)*31 = 961, 961*31 = 29791, 29791*31 = 923521, plus 0, giving 923521. Int
         * arithmetic wraps silently on overflow, so negative results are normal.
         */
        public int hashCode() {
            int i;
            String clientID = this.clientID;
            int hashCode = ((clientID != null ? clientID.hashCode() : 0) + 31) * 31;
            SDP sdp = this.sdp;
            int hashCode2 = (hashCode + (sdp != null ? sdp.hashCode() : 0)) * 31;
            String transactionId = this.transactionId;
            int hashCode3 = (hashCode2 + (transactionId != null ? transactionId.hashCode() : 0)) * 31;
            Boolean localMute = this.localMute;
            // Boolean.hashCode is 1231 for TRUE and 1237 for FALSE. With localMute set to TRUE and
            // everything else null, the result becomes 923521 + 1231 = 924752.
            if (localMute != null) {
                i = localMute.hashCode();
            } else {
                i = 0;
            }
            return hashCode3 + i;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        /**
         * Accepts null, which returns the flag to its unset state; the getter then reports false.
         */
        public void setLocalMute(Boolean localMute) {
            this.localMute = localMute;
        }

        public void setSdp(SDP sdp) {
            this.sdp = sdp;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * Lists the fields in the same order that equals compares them. The nested sdp is rendered
         * through its own toString, and null fields appear as the text null.
         */
        public String toString() {
            return "SdpAnswer{clientID=" + this.clientID + ", sdp=" + this.sdp + ", transactionId=" + this.transactionId + "localMute=" + this.localMute;
        }
    }

    /**
     * Payload for SDP_FAILED events: a failure Cause together with the reporting client, the
     * connected client and the transaction identifier.
     */
    public static final class SdpFailed implements Serializable {
        private Cause cause;
        private String clientID;
        private String connectedClientId;
        private String transactionId;

        /**
         * Requires the exact class, then compares clientID, cause, transactionId and
         * connectedClientId, returning false at the first difference.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SdpFailed.class != obj.getClass()) {
                return false;
            }
            SdpFailed sdpFailed = (SdpFailed) obj;
            String clientID = this.clientID;
            if (clientID != null ? !clientID.equals(sdpFailed.clientID) : sdpFailed.clientID != null) {
                return false;
            }
            // Enum constants are singletons, so an identity comparison is exact, and it also
            // treats two null causes as equal without a separate null check.
            if (this.cause != sdpFailed.cause) {
                return false;
            }
            String transactionId = this.transactionId;
            if (transactionId != null ? !transactionId.equals(sdpFailed.transactionId) : sdpFailed.transactionId != null) {
                return false;
            }
            String connectedClientId = this.connectedClientId;
            if (connectedClientId != null ? !connectedClientId.equals(sdpFailed.connectedClientId) : sdpFailed.connectedClientId != null) {
                return false;
            }
            return true;
        }

        public Cause getCause() {
            return this.cause;
        }

        public String getClientID() {
            return this.clientID;
        }

        public String getConnectedClientId() {
            return this.connectedClientId;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        /**
         * Same factor-31 scheme as Objects.hash(clientID, cause, transactionId,
         * connectedClientId). The cause term uses the enum's hashCode, which is the identity hash
         * inherited from Object. When a cause is set, the result can therefore differ between JVM
         * runs, so hash values must not be stored or compared across processes.
         */
        public int hashCode() {
            String clientID = this.clientID;
            int i = 0;
            int hashCode = ((clientID != null ? clientID.hashCode() : 0) + 31) * 31;
            Cause cause = this.cause;
            int hashCode2 = (hashCode + (cause != null ? cause.hashCode() : 0)) * 31;
            String transactionId = this.transactionId;
            int hashCode3 = (hashCode2 + (transactionId != null ? transactionId.hashCode() : 0)) * 31;
            String connectedClientId = this.connectedClientId;
            if (connectedClientId != null) {
                i = connectedClientId.hashCode();
            }
            return hashCode3 + i;
        }

        public void setCause(Cause cause) {
            this.cause = cause;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setConnectedClientId(String connectedClientId) {
            this.connectedClientId = connectedClientId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String toString() {
            return "SdpFailed{clientID=" + this.clientID + ", cause=" + this.cause + ", transactionId=" + this.transactionId + "connectedClientId=" + this.connectedClientId;
        }

        /**
         * Failure reasons numbered 1 to 16 in declaration order, so each value is the ordinal plus
         * one.
         */
        public enum Cause {
            SESSION_STARTED_FAILED(1),
            CONNECTION_LOST(2),
            SERVICE_ERROR(3),
            CHANGE_MEDIA_REJECT(4),
            JOIN_FORBIDDEN(5),
            SESSION_START_REJECTED(6),
            INVITE_FAILED_DECLINE(7),
            INVITE_FAILED_TIMEOUT(8),
            INVITE_FAILED_BUSY(9),
            INVITE_FAILED_NOT_REACHABLE(10),
            SESSION_TERMINATED(11),
            CHANGE_MEDIA_REJECTED_NO_CALL(12),
            COMPLETED_ELSEWHERE(13),
            MAX_PARTICIPANTS_REACHED(14),
            JOIN_FAILED_MEETING_GUEST_NOT_AUTHORIZED(15),
            SCREENSHARE_DISABLED(16);

            private int value;

            private Cause(int value) {
                this.value = value;
            }

            /**
             * Decodes a failure code: 1 gives SESSION_STARTED_FAILED, 16 gives
             * SCREENSHARE_DISABLED, and any other number returns null rather than throwing.
             */
            public static Cause fromValue(int i) {
                switch (i) {
                    case 1:
                        return SESSION_STARTED_FAILED;
                    case 2:
                        return CONNECTION_LOST;
                    case 3:
                        return SERVICE_ERROR;
                    case 4:
                        return CHANGE_MEDIA_REJECT;
                    case 5:
                        return JOIN_FORBIDDEN;
                    case 6:
                        return SESSION_START_REJECTED;
                    case 7:
                        return INVITE_FAILED_DECLINE;
                    case 8:
                        return INVITE_FAILED_TIMEOUT;
                    case 9:
                        return INVITE_FAILED_BUSY;
                    case 10:
                        return INVITE_FAILED_NOT_REACHABLE;
                    case 11:
                        return SESSION_TERMINATED;
                    case 12:
                        return CHANGE_MEDIA_REJECTED_NO_CALL;
                    case 13:
                        return COMPLETED_ELSEWHERE;
                    case 14:
                        return MAX_PARTICIPANTS_REACHED;
                    case 15:
                        return JOIN_FAILED_MEETING_GUEST_NOT_AUTHORIZED;
                    case 16:
                        return SCREENSHARE_DISABLED;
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
     * Payload for INVITE events: conversation and user identifiers, caller and callee, the offered
     * SDP, media types, a ringing timeout and several optional Boolean flags. Each flag is a
     * Boolean object with three states, read through a getter that turns null into false.
     * ringingTimeout is a primitive long that reads as 0 until it is set.
     */
    public static final class InviteEvent implements Serializable {
        private String billingNumber;
        private String convId;
        private Conversation.ConversationType conversationType;
        private String displayName;
        private PhoneNumberUser from;
        private Boolean hosted;
        private Boolean includeSipLocationHeader;
        private Boolean isGuestInvite;
        private String participantId;
        private String pickUpSession;
        private String replaces;
        /**
         * Primitive, so it has no unset state: an event whose timeout was never set compares equal
         * on this field to one set explicitly to 0.
         */
        private long ringingTimeout;
        private SDP sdp;
        private TelephonyInfo telephonyInfo;
        private PhoneNumberUser to;
        private String transactionId;
        private String userId;
        private Boolean userOwnGtc;
        /**
         * Starts as the shared immutable empty list from Collections.emptyList(). getMediaType
         * therefore returns a non-null list unless setMediaType(null) is called, and calling add
         * on this default list throws UnsupportedOperationException.
         */
        private List<Object> mediaType = Collections.emptyList();

        /**
         * Checks the fields in a fixed order and stops at the first mismatch. Identifiers come
         * first, so two invites for different conversations are told apart after a single String
         * comparison.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || InviteEvent.class != obj.getClass()) {
                return false;
            }
            InviteEvent inviteEvent = (InviteEvent) obj;
            String convId = this.convId;
            if (convId != null ? !convId.equals(inviteEvent.convId) : inviteEvent.convId != null) {
                return false;
            }
            String userId = this.userId;
            if (userId != null ? !userId.equals(inviteEvent.userId) : inviteEvent.userId != null) {
                return false;
            }
            // List.equals compares element by element in order, so the same media types in a
            // different order make two invites unequal; an empty list and null are also unequal.
            if (this.mediaType != null ? !this.mediaType.equals(inviteEvent.mediaType) : inviteEvent.mediaType != null) {
                return false;
            }
            // Compared with != because the field is a primitive long, so there is no null case to
            // handle.
            if (this.ringingTimeout != inviteEvent.ringingTimeout) {
                return false;
            }
            SDP sdp = this.sdp;
            if (sdp != null ? !sdp.equals(inviteEvent.sdp) : inviteEvent.sdp != null) {
                return false;
            }
            String replaces = this.replaces;
            if (replaces != null ? !replaces.equals(inviteEvent.replaces) : inviteEvent.replaces != null) {
                return false;
            }
            PhoneNumberUser from = this.from;
            if (from != null ? !from.equals(inviteEvent.from) : inviteEvent.from != null) {
                return false;
            }
            PhoneNumberUser to = this.to;
            if (to != null ? !to.equals(inviteEvent.to) : inviteEvent.to != null) {
                return false;
            }
            String transactionId = this.transactionId;
            if (transactionId != null ? !transactionId.equals(inviteEvent.transactionId) : inviteEvent.transactionId != null) {
                return false;
            }
            Boolean hosted = this.hosted;
            if (hosted != null ? !hosted.equals(inviteEvent.hosted) : inviteEvent.hosted != null) {
                return false;
            }
            String participantId = this.participantId;
            if (participantId != null ? !participantId.equals(inviteEvent.participantId) : inviteEvent.participantId != null) {
                return false;
            }
            Boolean isGuestInvite = this.isGuestInvite;
            if (isGuestInvite != null ? !isGuestInvite.equals(inviteEvent.isGuestInvite) : inviteEvent.isGuestInvite != null) {
                return false;
            }
            String billingNumber = this.billingNumber;
            if (billingNumber != null ? !billingNumber.equals(inviteEvent.billingNumber) : inviteEvent.billingNumber != null) {
                return false;
            }
            TelephonyInfo telephonyInfo = this.telephonyInfo;
            if (telephonyInfo != null ? !telephonyInfo.equals(inviteEvent.telephonyInfo) : inviteEvent.telephonyInfo != null) {
                return false;
            }
            Boolean includeSipLocationHeader = this.includeSipLocationHeader;
            if (includeSipLocationHeader != null ? !includeSipLocationHeader.equals(inviteEvent.includeSipLocationHeader) : inviteEvent.includeSipLocationHeader != null) {
                return false;
            }
            Boolean userOwnGtc = this.userOwnGtc;
            if (userOwnGtc != null ? !userOwnGtc.equals(inviteEvent.userOwnGtc) : inviteEvent.userOwnGtc != null) {
                return false;
            }
            String pickUpSession = this.pickUpSession;
            if (pickUpSession != null ? !pickUpSession.equals(inviteEvent.pickUpSession) : inviteEvent.pickUpSession != null) {
                return false;
            }
            // Identity comparison of conversationType, which also treats two null values as equal.
            if (this.conversationType != inviteEvent.conversationType) {
                return false;
            }
            String displayName = this.displayName;
            if (displayName != null ? !displayName.equals(inviteEvent.displayName) : inviteEvent.displayName != null) {
                return false;
            }
            return true;
        }

        public String getBillingNumber() {
            return this.billingNumber;
        }

        public String getConvId() {
            return this.convId;
        }

        public Conversation.ConversationType getConversationType() {
            return this.conversationType;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public PhoneNumberUser getFrom() {
            return this.from;
        }

        /**
         * Null and FALSE both read as false here, although equals and hashCode still tell null
         * from FALSE.
         */
        public boolean getHosted() {
            Boolean hosted = this.hosted;
            if (hosted == null) {
                return false;
            }
            return hosted.booleanValue();
        }

        /**
         * Same null-to-false rule as getHosted.
         */
        public boolean getIncludeSipLocationHeader() {
            Boolean includeSipLocationHeader = this.includeSipLocationHeader;
            if (includeSipLocationHeader == null) {
                return false;
            }
            return includeSipLocationHeader.booleanValue();
        }

        /**
         * Same null-to-false rule as getHosted.
         */
        public boolean getIsGuestInvite() {
            Boolean isGuestInvite = this.isGuestInvite;
            if (isGuestInvite == null) {
                return false;
            }
            return isGuestInvite.booleanValue();
        }

        /**
         * Returns the stored list itself. A caller that changes it changes this event, including
         * its equals and hashCode results.
         */
        public List<Object> getMediaType() {
            return this.mediaType;
        }

        public String getParticipantId() {
            return this.participantId;
        }

        public String getPickUpSession() {
            return this.pickUpSession;
        }

        public String getReplaces() {
            return this.replaces;
        }

        public long getRingingTimeout() {
            return this.ringingTimeout;
        }

        public SDP getSdp() {
            return this.sdp;
        }

        public TelephonyInfo getTelephonyInfo() {
            return this.telephonyInfo;
        }

        public PhoneNumberUser getTo() {
            return this.to;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * Same null-to-false rule as getHosted.
         */
        public boolean getUserOwnGtc() {
            Boolean userOwnGtc = this.userOwnGtc;
            if (userOwnGtc == null) {
                return false;
            }
            return userOwnGtc.booleanValue();
        }

        /**
         * Combines all nineteen fields in the order that equals checks them. The running total is
         * multiplied by 31 before each field's hash is added, with 0 for nulls; the i locals only
         * hold the hashes of the nullable fields. The result matches Objects.hash over the same
         * fields with ringingTimeout passed as a Long.
         */
        public int hashCode() {
            int i;
            int i2;
            int i3;
            int i4;
            int i5;
            int i6;
            int i7;
            int i16;
            String convId = this.convId;
            int hashCode = ((convId != null ? convId.hashCode() : 0) + 31) * 31;
            String userId = this.userId;
            int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
            List<Object> mediaType = this.mediaType;
            int hashCode3 = (hashCode2 + (mediaType != null ? mediaType.hashCode() : 0)) * 31;
            long ringingTimeout = this.ringingTimeout;
            // Folds the 64-bit timeout into 32 bits by XORing its high half into its low half, the
            // same as Long.hashCode. A value of 30000 has a zero high half and contributes 30000.
            // A value of 4294967296 (1 shifted left 32) has high half 1 and low half 0, so it
            // contributes 1.
            int i8 = (hashCode3 + ((int) (ringingTimeout ^ (ringingTimeout >>> 32)))) * 31;
            SDP sdp = this.sdp;
            int hashCode4 = (i8 + (sdp != null ? sdp.hashCode() : 0)) * 31;
            String replaces = this.replaces;
            int hashCode5 = (hashCode4 + (replaces != null ? replaces.hashCode() : 0)) * 31;
            PhoneNumberUser from = this.from;
            int hashCode6 = (hashCode5 + (from != null ? from.hashCode() : 0)) * 31;
            PhoneNumberUser to = this.to;
            int hashCode7 = (hashCode6 + (to != null ? to.hashCode() : 0)) * 31;
            String transactionId = this.transactionId;
            int hashCode8 = (hashCode7 + (transactionId != null ? transactionId.hashCode() : 0)) * 31;
            Boolean hosted = this.hosted;
            // TRUE contributes 1231, FALSE 1237 and null 0. Null and FALSE therefore produce
            // different hashes, consistent with equals treating them as different.
            if (hosted != null) {
                i = hosted.hashCode();
            } else {
                i = 0;
            }
            int i9 = (hashCode8 + i) * 31;
            String participantId = this.participantId;
            if (participantId != null) {
                i2 = participantId.hashCode();
            } else {
                i2 = 0;
            }
            int i10 = (i9 + i2) * 31;
            Boolean isGuestInvite = this.isGuestInvite;
            if (isGuestInvite != null) {
                i3 = isGuestInvite.hashCode();
            } else {
                i3 = 0;
            }
            int i11 = (i10 + i3) * 31;
            String billingNumber = this.billingNumber;
            if (billingNumber != null) {
                i4 = billingNumber.hashCode();
            } else {
                i4 = 0;
            }
            int i12 = (i11 + i4) * 31;
            TelephonyInfo telephonyInfo = this.telephonyInfo;
            if (telephonyInfo != null) {
                i5 = telephonyInfo.hashCode();
            } else {
                i5 = 0;
            }
            int i13 = (i12 + i5) * 31;
            Boolean includeSipLocationHeader = this.includeSipLocationHeader;
            if (includeSipLocationHeader != null) {
                i6 = includeSipLocationHeader.hashCode();
            } else {
                i6 = 0;
            }
            int i14 = (i13 + i6) * 31;
            Boolean userOwnGtc = this.userOwnGtc;
            if (userOwnGtc != null) {
                i7 = userOwnGtc.hashCode();
            } else {
                i7 = 0;
            }
            int i15 = (i14 + i7) * 31;
            String pickUpSession = this.pickUpSession;
            int hashCode9 = (i15 + (pickUpSession != null ? pickUpSession.hashCode() : 0)) * 31;
            Conversation.ConversationType conversationType = this.conversationType;
            int hashCode10 = (hashCode9 + (conversationType != null ? conversationType.hashCode() : 0)) * 31;
            String displayName = this.displayName;
            if (displayName != null) {
                i16 = displayName.hashCode();
            } else {
                i16 = 0;
            }
            return hashCode10 + i16;
        }

        public void setBillingNumber(String billingNumber) {
            this.billingNumber = billingNumber;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setFrom(PhoneNumberUser from) {
            this.from = from;
        }

        public void setHosted(Boolean hosted) {
            this.hosted = hosted;
        }

        public void setIncludeSipLocationHeader(Boolean includeSipLocationHeader) {
            this.includeSipLocationHeader = includeSipLocationHeader;
        }

        public void setIsGuestInvite(Boolean isGuestInvite) {
            this.isGuestInvite = isGuestInvite;
        }

        /**
         * Stores the caller's list reference without copying it. Later changes to that list show
         * up in this event, and passing null makes getMediaType return null.
         */
        public void setMediaType(List<Object> mediaType) {
            this.mediaType = mediaType;
        }

        public void setParticipantId(String participantId) {
            this.participantId = participantId;
        }

        public void setPickUpSession(String pickUpSession) {
            this.pickUpSession = pickUpSession;
        }

        public void setReplaces(String replaces) {
            this.replaces = replaces;
        }

        /**
         * Stored without any range check, so negative values are accepted.
         */
        public void setRingingTimeout(long ringingTimeout) {
            this.ringingTimeout = ringingTimeout;
        }

        public void setSdp(SDP sdp) {
            this.sdp = sdp;
        }

        public void setTelephonyInfo(TelephonyInfo telephonyInfo) {
            this.telephonyInfo = telephonyInfo;
        }

        public void setTo(PhoneNumberUser to) {
            this.to = to;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserOwnGtc(Boolean userOwnGtc) {
            this.userOwnGtc = userOwnGtc;
        }

        /**
         * Fields appear in the order that equals checks them; mediaType and the nested objects are
         * rendered through their own toString.
         */
        public String toString() {
            return "InviteEvent{convId=" + this.convId + ", userId=" + this.userId + ", mediaType=" + this.mediaType + ", ringingTimeout=" + this.ringingTimeout + ", sdp=" + this.sdp + ", replaces=" + this.replaces + ", from=" + this.from + ", to=" + this.to + ", transactionId=" + this.transactionId + ", hosted=" + this.hosted + ", participantId=" + this.participantId + ", isGuestInvite=" + this.isGuestInvite + ", billingNumber=" + this.billingNumber + ", telephonyInfo=" + this.telephonyInfo + ", includeSipLocationHeader=" + this.includeSipLocationHeader + ", userOwnGtc=" + this.userOwnGtc + ", pickUpSession=" + this.pickUpSession + ", conversationType=" + this.conversationType + "displayName=" + this.displayName;
        }
    }

    /**
     * Payload for INVITE_CANCEL events: the client the cancellation concerns, and a Cause from
     * this class's own enum. That enum is a separate type from SdpFailed.Cause and
     * InviteFailedEvent.Cause despite the shared name.
     */
    public static final class InviteCancelEvent implements Serializable {
        private Cause cause;
        private String clientID;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || InviteCancelEvent.class != obj.getClass()) {
                return false;
            }
            InviteCancelEvent inviteCancelEvent = (InviteCancelEvent) obj;
            String clientID = this.clientID;
            if (clientID != null ? !clientID.equals(inviteCancelEvent.clientID) : inviteCancelEvent.clientID != null) {
                return false;
            }
            // Identity comparison of the nested enum, which also treats two null causes as equal.
            if (this.cause != inviteCancelEvent.cause) {
                return false;
            }
            return true;
        }

        public Cause getCause() {
            return this.cause;
        }

        public String getClientID() {
            return this.clientID;
        }

        /**
         * With both fields null the result is (0+31)*31 + 0 = 961. A clientID of "a" (String hash
         * 97) gives (97+31)*31 = 3968 before the cause term is added.
         */
        public int hashCode() {
            String clientID = this.clientID;
            int i = 0;
            int hashCode = ((clientID != null ? clientID.hashCode() : 0) + 31) * 31;
            Cause cause = this.cause;
            if (cause != null) {
                i = cause.hashCode();
            }
            return hashCode + i;
        }

        public void setCause(Cause cause) {
            this.cause = cause;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public String toString() {
            return "InviteCancelEvent{clientID=" + this.clientID + "cause=" + this.cause;
        }

        /**
         * Codes 1 to 4 in declaration order.
         */
        public enum Cause {
            ACCEPT(1),
            BUSY(2),
            DECLINE(3),
            REVOKED(4);

            private int value;

            private Cause(int value) {
                this.value = value;
            }

            /**
             * An if chain that works like a switch: codes 1 to 3 return early, and any number
             * other than 4 then gives null. So fromValue(4) gives REVOKED, while fromValue(0) and
             * fromValue(5) give null.
             */
            public static Cause fromValue(int i) {
                if (i == 1) {
                    return ACCEPT;
                }
                if (i == 2) {
                    return BUSY;
                }
                if (i == 3) {
                    return DECLINE;
                }
                if (i != 4) {
                    return null;
                }
                return REVOKED;
            }

            public int getValue() {
                return this.value;
            }
        }
    }

    /**
     * Payload for INVITE_FAILED events: the client, the user and the callee, along with the
     * failure Cause.
     */
    public static final class InviteFailedEvent implements Serializable {
        private Cause cause;
        private String clientID;
        private PhoneNumberUser to;
        private String userId;

        /**
         * Requires the exact class, then checks clientID, userId, cause by identity, and the
         * callee through its own equals.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || InviteFailedEvent.class != obj.getClass()) {
                return false;
            }
            InviteFailedEvent inviteFailedEvent = (InviteFailedEvent) obj;
            String clientID = this.clientID;
            if (clientID != null ? !clientID.equals(inviteFailedEvent.clientID) : inviteFailedEvent.clientID != null) {
                return false;
            }
            String userId = this.userId;
            if (userId != null ? !userId.equals(inviteFailedEvent.userId) : inviteFailedEvent.userId != null) {
                return false;
            }
            if (this.cause != inviteFailedEvent.cause) {
                return false;
            }
            PhoneNumberUser to = this.to;
            if (to != null ? !to.equals(inviteFailedEvent.to) : inviteFailedEvent.to != null) {
                return false;
            }
            return true;
        }

        public Cause getCause() {
            return this.cause;
        }

        public String getClientID() {
            return this.clientID;
        }

        public PhoneNumberUser getTo() {
            return this.to;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * Objects.hash-style combination of clientID, userId, cause and to, in the order that
         * equals checks them; null fields contribute 0.
         */
        public int hashCode() {
            int i;
            String clientID = this.clientID;
            int hashCode = ((clientID != null ? clientID.hashCode() : 0) + 31) * 31;
            String userId = this.userId;
            int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
            Cause cause = this.cause;
            int hashCode3 = (hashCode2 + (cause != null ? cause.hashCode() : 0)) * 31;
            PhoneNumberUser to = this.to;
            if (to != null) {
                i = to.hashCode();
            } else {
                i = 0;
            }
            return hashCode3 + i;
        }

        public void setCause(Cause cause) {
            this.cause = cause;
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setTo(PhoneNumberUser to) {
            this.to = to;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String toString() {
            return "InviteFailedEvent{clientID=" + this.clientID + ", userId=" + this.userId + ", cause=" + this.cause + "to=" + this.to;
        }

        /**
         * Numbering starts at 2, not 1, so no constant has code 1, and each value is the ordinal
         * plus two.
         */
        public enum Cause {
            BUSY(2),
            DECLINE(3),
            TIMEOUT(4),
            NOT_REACHABLE(5),
            INVALID_NUMBER(6),
            TEMPORARILY_UNAVAILABLE(7),
            REVOKED(8);

            private int value;

            private Cause(int value) {
                this.value = value;
            }

            /**
             * fromValue(1) returns null, like every number outside 2 to 8, and fromValue(8) gives
             * REVOKED. The switch keeps decoding independent of declaration order.
             */
            public static Cause fromValue(int i) {
                switch (i) {
                    case 2:
                        return BUSY;
                    case 3:
                        return DECLINE;
                    case 4:
                        return TIMEOUT;
                    case 5:
                        return NOT_REACHABLE;
                    case 6:
                        return INVALID_NUMBER;
                    case 7:
                        return TEMPORARILY_UNAVAILABLE;
                    case 8:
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
     * Payload for CHANGE_MEDIA_TYPE_REQUESTED events: a new SDP, client and transaction
     * identifiers, a hosted flag that can be true, false or unset, and a replaces identifier.
     */
    public static final class ChangeMediaRequestedEvent implements Serializable {
        private String clientID;
        private Boolean hosted;
        private String replaces;
        private SDP sdp;
        private String transactionId;

        /**
         * Requires the exact class, then compares clientID, sdp, transactionId, hosted and
         * replaces, with two nulls counting as a match.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ChangeMediaRequestedEvent.class != obj.getClass()) {
                return false;
            }
            ChangeMediaRequestedEvent changeMediaRequestedEvent = (ChangeMediaRequestedEvent) obj;
            String clientID = this.clientID;
            if (clientID != null ? !clientID.equals(changeMediaRequestedEvent.clientID) : changeMediaRequestedEvent.clientID != null) {
                return false;
            }
            SDP sdp = this.sdp;
            if (sdp != null ? !sdp.equals(changeMediaRequestedEvent.sdp) : changeMediaRequestedEvent.sdp != null) {
                return false;
            }
            String transactionId = this.transactionId;
            if (transactionId != null ? !transactionId.equals(changeMediaRequestedEvent.transactionId) : changeMediaRequestedEvent.transactionId != null) {
                return false;
            }
            Boolean hosted = this.hosted;
            if (hosted != null ? !hosted.equals(changeMediaRequestedEvent.hosted) : changeMediaRequestedEvent.hosted != null) {
                return false;
            }
            String replaces = this.replaces;
            if (replaces != null ? !replaces.equals(changeMediaRequestedEvent.replaces) : changeMediaRequestedEvent.replaces != null) {
                return false;
            }
            return true;
        }

        public String getClientID() {
            return this.clientID;
        }

        /**
         * Null and FALSE both read as false, although equals and hashCode keep them distinct.
         */
        public boolean getHosted() {
            Boolean hosted = this.hosted;
            if (hosted == null) {
                return false;
            }
            return hosted.booleanValue();
        }

        public String getReplaces() {
            return this.replaces;
        }

        public SDP getSdp() {
            return this.sdp;
        }

        public String getTransactionId() {
            return this.transactionId;
        }

        /**
         * Combines clientID, sdp, transactionId, hosted and replaces in that order, equal to
         * Objects.hash over those five fields. With every field null the steps are 961, 29791,
         * 923521 and 28629151, plus 0 for replaces, giving 28629151.
         */
        public int hashCode() {
            int i;
            String clientID = this.clientID;
            int hashCode = ((clientID != null ? clientID.hashCode() : 0) + 31) * 31;
            SDP sdp = this.sdp;
            int hashCode2 = (hashCode + (sdp != null ? sdp.hashCode() : 0)) * 31;
            String transactionId = this.transactionId;
            int hashCode3 = (hashCode2 + (transactionId != null ? transactionId.hashCode() : 0)) * 31;
            Boolean hosted = this.hosted;
            if (hosted != null) {
                i = hosted.hashCode();
            } else {
                i = 0;
            }
            int i2 = (hashCode3 + i) * 31;
            String replaces = this.replaces;
            return i2 + (replaces != null ? replaces.hashCode() : 0);
        }

        public void setClientID(String clientID) {
            this.clientID = clientID;
        }

        public void setHosted(Boolean hosted) {
            this.hosted = hosted;
        }

        public void setReplaces(String replaces) {
            this.replaces = replaces;
        }

        public void setSdp(SDP sdp) {
            this.sdp = sdp;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        public String toString() {
            return "ChangeMediaRequestedEvent{clientID=" + this.clientID + ", sdp=" + this.sdp + ", transactionId=" + this.transactionId + ", hosted=" + this.hosted + "replaces=" + this.replaces;
        }
    }

    /**
     * Payload for PROGRESS events: a participant's progressType within a conversation, along with
     * the client, its display name, an optional SDP and the callee.
     */
    public static final class ParticipantProgressEvent implements Serializable {
        private String clientDisplayName;
        private String clientId;
        private String convId;
        private String participantId;
        private RTCProgressType progressType;
        private SDP sdp;
        private PhoneNumberUser to;

        /**
         * Requires the exact class, then compares convId, participantId, progressType, clientId,
         * clientDisplayName, sdp and to, stopping at the first mismatch.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ParticipantProgressEvent.class != obj.getClass()) {
                return false;
            }
            ParticipantProgressEvent participantProgressEvent = (ParticipantProgressEvent) obj;
            String convId = this.convId;
            if (convId != null ? !convId.equals(participantProgressEvent.convId) : participantProgressEvent.convId != null) {
                return false;
            }
            String participantId = this.participantId;
            if (participantId != null ? !participantId.equals(participantProgressEvent.participantId) : participantProgressEvent.participantId != null) {
                return false;
            }
            // Identity comparison of progressType, which also accepts two nulls.
            if (this.progressType != participantProgressEvent.progressType) {
                return false;
            }
            String clientId = this.clientId;
            if (clientId != null ? !clientId.equals(participantProgressEvent.clientId) : participantProgressEvent.clientId != null) {
                return false;
            }
            String clientDisplayName = this.clientDisplayName;
            if (clientDisplayName != null ? !clientDisplayName.equals(participantProgressEvent.clientDisplayName) : participantProgressEvent.clientDisplayName != null) {
                return false;
            }
            SDP sdp = this.sdp;
            if (sdp != null ? !sdp.equals(participantProgressEvent.sdp) : participantProgressEvent.sdp != null) {
                return false;
            }
            PhoneNumberUser to = this.to;
            if (to != null ? !to.equals(participantProgressEvent.to) : participantProgressEvent.to != null) {
                return false;
            }
            return true;
        }

        public String getClientDisplayName() {
            return this.clientDisplayName;
        }

        public String getClientId() {
            return this.clientId;
        }

        public String getConvId() {
            return this.convId;
        }

        public String getParticipantId() {
            return this.participantId;
        }

        public RTCProgressType getProgressType() {
            return this.progressType;
        }

        public SDP getSdp() {
            return this.sdp;
        }

        public PhoneNumberUser getTo() {
            return this.to;
        }

        /**
         * Combines the seven fields in the order that equals checks them, multiplying by 31 and
         * using 0 for nulls. The result matches Objects.hash(convId, participantId, progressType,
         * clientId, clientDisplayName, sdp, to).
         */
        public int hashCode() {
            int i;
            String convId = this.convId;
            int hashCode = ((convId != null ? convId.hashCode() : 0) + 31) * 31;
            String participantId = this.participantId;
            int hashCode2 = (hashCode + (participantId != null ? participantId.hashCode() : 0)) * 31;
            RTCProgressType progressType = this.progressType;
            int hashCode3 = (hashCode2 + (progressType != null ? progressType.hashCode() : 0)) * 31;
            String clientId = this.clientId;
            int hashCode4 = (hashCode3 + (clientId != null ? clientId.hashCode() : 0)) * 31;
            String clientDisplayName = this.clientDisplayName;
            int hashCode5 = (hashCode4 + (clientDisplayName != null ? clientDisplayName.hashCode() : 0)) * 31;
            SDP sdp = this.sdp;
            int hashCode6 = (hashCode5 + (sdp != null ? sdp.hashCode() : 0)) * 31;
            PhoneNumberUser to = this.to;
            if (to != null) {
                i = to.hashCode();
            } else {
                i = 0;
            }
            return hashCode6 + i;
        }

        public void setClientDisplayName(String clientDisplayName) {
            this.clientDisplayName = clientDisplayName;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        public void setParticipantId(String participantId) {
            this.participantId = participantId;
        }

        public void setProgressType(RTCProgressType progressType) {
            this.progressType = progressType;
        }

        public void setSdp(SDP sdp) {
            this.sdp = sdp;
        }

        public void setTo(PhoneNumberUser to) {
            this.to = to;
        }

        public String toString() {
            return "ParticipantProgressEvent{convId=" + this.convId + ", participantId=" + this.participantId + ", progressType=" + this.progressType + ", clientId=" + this.clientId + ", clientDisplayName=" + this.clientDisplayName + ", sdp=" + this.sdp + "to=" + this.to;
        }
    }

    /**
     * Payload for CHANGE_MEDIA_TYPE_FORCED events: the conversation and user affected, and the
     * list of media types to remove.
     */
    public static final class ChangeMediaTypeForcedEvent implements Serializable {
        private String convId;
        /**
         * Defaults to the immutable empty list, so the getter returns a non-null empty list until
         * setRemoveMediaTypes replaces it.
         */
        private List<Object> removeMediaTypes = Collections.emptyList();
        private String userId;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || ChangeMediaTypeForcedEvent.class != obj.getClass()) {
                return false;
            }
            ChangeMediaTypeForcedEvent changeMediaTypeForcedEvent = (ChangeMediaTypeForcedEvent) obj;
            // Compares the lists element by element in order, so the same entries in a different
            // order are unequal, and null is unequal to an empty list.
            if (this.removeMediaTypes != null ? !this.removeMediaTypes.equals(changeMediaTypeForcedEvent.removeMediaTypes) : changeMediaTypeForcedEvent.removeMediaTypes != null) {
                return false;
            }
            String convId = this.convId;
            if (convId != null ? !convId.equals(changeMediaTypeForcedEvent.convId) : changeMediaTypeForcedEvent.convId != null) {
                return false;
            }
            String userId = this.userId;
            if (userId != null ? !userId.equals(changeMediaTypeForcedEvent.userId) : changeMediaTypeForcedEvent.userId != null) {
                return false;
            }
            return true;
        }

        public String getConvId() {
            return this.convId;
        }

        public List<Object> getRemoveMediaTypes() {
            return this.removeMediaTypes;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * The list comes first here. A new event has an empty list, whose hash is 1, so the steps
         * are (1+31)*31 = 992 and then 992*31 = 30752 for a null convId. Adding 0 for a null
         * userId gives 30752.
         */
        public int hashCode() {
            int i;
            List<Object> removeMediaTypes = this.removeMediaTypes;
            int hashCode = ((removeMediaTypes != null ? removeMediaTypes.hashCode() : 0) + 31) * 31;
            String convId = this.convId;
            int hashCode2 = (hashCode + (convId != null ? convId.hashCode() : 0)) * 31;
            String userId = this.userId;
            if (userId != null) {
                i = userId.hashCode();
            } else {
                i = 0;
            }
            return hashCode2 + i;
        }

        public void setConvId(String convId) {
            this.convId = convId;
        }

        /**
         * Keeps the caller's list reference without copying it, so later edits to that list change
         * this event's equality and hash.
         */
        public void setRemoveMediaTypes(List<Object> removeMediaTypes) {
            this.removeMediaTypes = removeMediaTypes;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String toString() {
            return "ChangeMediaTypeForcedEvent{removeMediaTypes=" + this.removeMediaTypes + ", convId=" + this.convId + "userId=" + this.userId;
        }
    }

    /**
     * Payload for ICE_CANDIDATES events: the candidate strings for one client, plus an origin
     * string.
     */
    public static final class IceCandidates implements Serializable {
        /**
         * Non-null empty default. This immutable list rejects add, so candidates have to be
         * supplied as a separate list through setCandidates.
         */
        private List<String> candidates = Collections.emptyList();
        private String clientId;
        private String origin;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || IceCandidates.class != obj.getClass()) {
                return false;
            }
            IceCandidates iceCandidates = (IceCandidates) obj;
            String origin = this.origin;
            if (origin != null ? !origin.equals(iceCandidates.origin) : iceCandidates.origin != null) {
                return false;
            }
            List<String> candidates = this.candidates;
            // Compares the lists element by element in order, so the same candidates in a
            // different order make two payloads unequal.
            if (candidates != null ? !candidates.equals(iceCandidates.candidates) : iceCandidates.candidates != null) {
                return false;
            }
            String clientId = this.clientId;
            if (clientId != null ? !clientId.equals(iceCandidates.clientId) : iceCandidates.clientId != null) {
                return false;
            }
            return true;
        }

        public List<String> getCandidates() {
            return this.candidates;
        }

        public String getClientId() {
            return this.clientId;
        }

        public String getOrigin() {
            return this.origin;
        }

        /**
         * Worked example: origin "a" (hash 97), the default empty candidates (hash 1) and a null
         * clientId give (97+31)*31 = 3968, then (3968+1)*31 = 123039, plus 0, so 123039.
         */
        public int hashCode() {
            int i;
            String origin = this.origin;
            int hashCode = ((origin != null ? origin.hashCode() : 0) + 31) * 31;
            List<String> candidates = this.candidates;
            int hashCode2 = (hashCode + (candidates != null ? candidates.hashCode() : 0)) * 31;
            String clientId = this.clientId;
            if (clientId != null) {
                i = clientId.hashCode();
            } else {
                i = 0;
            }
            return hashCode2 + i;
        }

        /**
         * Stores the reference directly, so candidates added to the caller's list afterwards
         * appear in this event.
         */
        public void setCandidates(List<String> candidates) {
            this.candidates = candidates;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String toString() {
            return "IceCandidates{origin=" + this.origin + ", candidates=" + this.candidates + "clientId=" + this.clientId;
        }
    }

    /**
     * Payload for RTC_QUALITY_RATING_EVENT events, linking a conversation and an associated client
     * to a list of media types.
     */
    public static final class RTCQualityRatingEvent implements Serializable {
        private String associatedClientId;
        private String conversationId;
        /**
         * Immutable empty list by default, replaced only through setMediaTypes.
         */
        private List<Object> mediaTypes = Collections.emptyList();

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || RTCQualityRatingEvent.class != obj.getClass()) {
                return false;
            }
            RTCQualityRatingEvent ratingEvent = (RTCQualityRatingEvent) obj;
            String conversationId = this.conversationId;
            if (conversationId != null ? !conversationId.equals(ratingEvent.conversationId) : ratingEvent.conversationId != null) {
                return false;
            }
            // Order-sensitive comparison of the media type lists; null and an empty list are
            // unequal.
            if (this.mediaTypes != null ? !this.mediaTypes.equals(ratingEvent.mediaTypes) : ratingEvent.mediaTypes != null) {
                return false;
            }
            String associatedClientId = this.associatedClientId;
            if (associatedClientId != null ? !associatedClientId.equals(ratingEvent.associatedClientId) : ratingEvent.associatedClientId != null) {
                return false;
            }
            return true;
        }

        public String getAssociatedClientId() {
            return this.associatedClientId;
        }

        public String getConversationId() {
            return this.conversationId;
        }

        public List<Object> getMediaTypes() {
            return this.mediaTypes;
        }

        /**
         * Combines conversationId, mediaTypes and associatedClientId in the order that equals
         * checks them. With a null conversationId and the default empty list, the steps are 31*31
         * = 961 and (961+1)*31 = 29822, plus 0 for a null associatedClientId.
         */
        public int hashCode() {
            int i;
            String conversationId = this.conversationId;
            int hashCode = ((conversationId != null ? conversationId.hashCode() : 0) + 31) * 31;
            List<Object> mediaTypes = this.mediaTypes;
            int hashCode2 = (hashCode + (mediaTypes != null ? mediaTypes.hashCode() : 0)) * 31;
            String associatedClientId = this.associatedClientId;
            if (associatedClientId != null) {
                i = associatedClientId.hashCode();
            } else {
                i = 0;
            }
            return hashCode2 + i;
        }

        public void setAssociatedClientId(String associatedClientId) {
            this.associatedClientId = associatedClientId;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public void setMediaTypes(List<Object> mediaTypes) {
            this.mediaTypes = mediaTypes;
        }

        public String toString() {
            return "RTCQualityRatingEvent{conversationId=" + this.conversationId + ", mediaTypes=" + this.mediaTypes + "associatedClientId=" + this.associatedClientId;
        }
    }

    /**
     * Returns null until setType is called; a value obtained from EventType.fromValue can itself
     * be null for an unknown code.
     */
    public EventType getType() {
        return this.type;
    }

    /**
     * Sets only the tag: it neither clears payloads of other kinds nor requires the matching
     * payload to be present.
     */
    public void setType(EventType type) {
        this.type = type;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public InviteEvent getInvite() {
        return this.invite;
    }

    /**
     * Stores the reference without copying it. Later setter calls on the same InviteEvent are
     * visible through this event and change its equals and hashCode.
     */
    public void setInvite(InviteEvent invite) {
        this.invite = invite;
    }

    public IceCandidates getIceCandidates() {
        return this.iceCandidates;
    }

    public void setIceCandidates(IceCandidates iceCandidates) {
        this.iceCandidates = iceCandidates;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public ParticipantProgressEvent getParticipantProgress() {
        return this.participantProgress;
    }

    public void setParticipantProgress(ParticipantProgressEvent participantProgress) {
        this.participantProgress = participantProgress;
    }

    public SdpAnswer getSdpAnswer() {
        return this.sdpAnswer;
    }

    public void setSdpAnswer(SdpAnswer sdpAnswer) {
        this.sdpAnswer = sdpAnswer;
    }

    public SdpFailed getSdpFailed() {
        return this.sdpFailed;
    }

    public void setSdpFailed(SdpFailed sdpFailed) {
        this.sdpFailed = sdpFailed;
    }

    public ChangeMediaRequestedEvent getChangeMediaRequested() {
        return this.changeMediaRequested;
    }

    public void setChangeMediaRequested(ChangeMediaRequestedEvent changeMediaRequested) {
        this.changeMediaRequested = changeMediaRequested;
    }

    public ChangeMediaTypeForcedEvent getChangeMediaTypeForcedEvent() {
        return this.changeMediaTypeForcedEvent;
    }

    public void setChangeMediaTypeForcedEvent(ChangeMediaTypeForcedEvent changeMediaTypeForcedEvent) {
        this.changeMediaTypeForcedEvent = changeMediaTypeForcedEvent;
    }

    public InviteCancelEvent getInviteCancel() {
        return this.inviteCancel;
    }

    public void setInviteCancel(InviteCancelEvent inviteCancel) {
        this.inviteCancel = inviteCancel;
    }

    public InviteFailedEvent getInviteFailed() {
        return this.inviteFailed;
    }

    public void setInviteFailed(InviteFailedEvent inviteFailed) {
        this.inviteFailed = inviteFailed;
    }

    public RTCQualityRatingEvent getRatingEvent() {
        return this.ratingEvent;
    }

    public void setRatingEvent(RTCQualityRatingEvent ratingEvent) {
        this.ratingEvent = ratingEvent;
    }

    /**
     * Lists the tag, the identifiers and every payload slot, printing null for empty slots; nested
     * payloads supply their own text.
     */
    public String toString() {
        return "RTCCallEvent{type=" + this.type + ", sessionId=" + this.sessionId + ", instanceId=" + this.instanceId + ", sdpAnswer=" + this.sdpAnswer + ", sdpFailed=" + this.sdpFailed + ", invite=" + this.invite + ", inviteCancel=" + this.inviteCancel + ", inviteFailed=" + this.inviteFailed + ", changeMediaRequested=" + this.changeMediaRequested + ", participantId=" + this.participantId + ", participantProgress=" + this.participantProgress + ", changeMediaTypeForcedEvent=" + this.changeMediaTypeForcedEvent + ", iceCandidates=" + this.iceCandidates + "ratingEvent=" + this.ratingEvent;
    }

    /**
     * Compares the tag first, then the identifiers and each payload slot, calling each nested
     * class's equals. Two events are equal only if every slot matches, so an event with an extra
     * payload is unequal to one without it even when their types agree.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RTCCallEvent.class != obj.getClass()) {
            return false;
        }
        RTCCallEvent event = (RTCCallEvent) obj;
        // Identity comparison of the enum tag, which also treats two unset types as equal.
        if (this.type != event.type) {
            return false;
        }
        String sessionId = this.sessionId;
        if (sessionId != null ? !sessionId.equals(event.sessionId) : event.sessionId != null) {
            return false;
        }
        String instanceId = this.instanceId;
        if (instanceId != null ? !instanceId.equals(event.instanceId) : event.instanceId != null) {
            return false;
        }
        SdpAnswer sdpAnswer = this.sdpAnswer;
        if (sdpAnswer != null ? !sdpAnswer.equals(event.sdpAnswer) : event.sdpAnswer != null) {
            return false;
        }
        SdpFailed sdpFailed = this.sdpFailed;
        if (sdpFailed != null ? !sdpFailed.equals(event.sdpFailed) : event.sdpFailed != null) {
            return false;
        }
        InviteEvent invite = this.invite;
        if (invite != null ? !invite.equals(event.invite) : event.invite != null) {
            return false;
        }
        InviteCancelEvent inviteCancel = this.inviteCancel;
        if (inviteCancel != null ? !inviteCancel.equals(event.inviteCancel) : event.inviteCancel != null) {
            return false;
        }
        InviteFailedEvent inviteFailed = this.inviteFailed;
        if (inviteFailed != null ? !inviteFailed.equals(event.inviteFailed) : event.inviteFailed != null) {
            return false;
        }
        ChangeMediaRequestedEvent changeMediaRequested = this.changeMediaRequested;
        if (changeMediaRequested != null ? !changeMediaRequested.equals(event.changeMediaRequested) : event.changeMediaRequested != null) {
            return false;
        }
        String participantId = this.participantId;
        if (participantId != null ? !participantId.equals(event.participantId) : event.participantId != null) {
            return false;
        }
        ParticipantProgressEvent participantProgress = this.participantProgress;
        if (participantProgress != null ? !participantProgress.equals(event.participantProgress) : event.participantProgress != null) {
            return false;
        }
        ChangeMediaTypeForcedEvent changeMediaTypeForcedEvent = this.changeMediaTypeForcedEvent;
        if (changeMediaTypeForcedEvent != null ? !changeMediaTypeForcedEvent.equals(event.changeMediaTypeForcedEvent) : event.changeMediaTypeForcedEvent != null) {
            return false;
        }
        IceCandidates iceCandidates = this.iceCandidates;
        if (iceCandidates != null ? !iceCandidates.equals(event.iceCandidates) : event.iceCandidates != null) {
            return false;
        }
        RTCQualityRatingEvent ratingEvent = this.ratingEvent;
        if (ratingEvent != null ? !ratingEvent.equals(event.ratingEvent) : event.ratingEvent != null) {
            return false;
        }
        return true;
    }

    /**
     * Combines the fourteen fields in the order that equals checks them, multiplying by 31 at each
     * step, so it matches Objects.hash over the same fields. Nested payload hashes feed in
     * directly. Changing a payload after the event is placed in a HashSet, or used as a HashMap
     * key, changes this value, and the entry can no longer be found. The type term is an enum
     * identity hash, so the result varies between JVM runs.
     */
    public int hashCode() {
        int i;
        EventType type = this.type;
        int i2 = 0;
        // An empty event with every field null hashes to 31 to the 14th power in wrapping int
        // arithmetic, since each step only multiplies by 31 and adds 0.
        int hashCode = ((type != null ? type.hashCode() : 0) + 31) * 31;
        String sessionId = this.sessionId;
        int hashCode2 = (hashCode + (sessionId != null ? sessionId.hashCode() : 0)) * 31;
        String instanceId = this.instanceId;
        int hashCode3 = (hashCode2 + (instanceId != null ? instanceId.hashCode() : 0)) * 31;
        SdpAnswer sdpAnswer = this.sdpAnswer;
        int hashCode4 = (hashCode3 + (sdpAnswer != null ? sdpAnswer.hashCode() : 0)) * 31;
        SdpFailed sdpFailed = this.sdpFailed;
        int hashCode5 = (hashCode4 + (sdpFailed != null ? sdpFailed.hashCode() : 0)) * 31;
        InviteEvent invite = this.invite;
        int hashCode6 = (hashCode5 + (invite != null ? invite.hashCode() : 0)) * 31;
        InviteCancelEvent inviteCancel = this.inviteCancel;
        int hashCode7 = (hashCode6 + (inviteCancel != null ? inviteCancel.hashCode() : 0)) * 31;
        InviteFailedEvent inviteFailed = this.inviteFailed;
        int hashCode8 = (hashCode7 + (inviteFailed != null ? inviteFailed.hashCode() : 0)) * 31;
        ChangeMediaRequestedEvent changeMediaRequested = this.changeMediaRequested;
        int hashCode9 = (hashCode8 + (changeMediaRequested != null ? changeMediaRequested.hashCode() : 0)) * 31;
        String participantId = this.participantId;
        int hashCode10 = (hashCode9 + (participantId != null ? participantId.hashCode() : 0)) * 31;
        ParticipantProgressEvent participantProgress = this.participantProgress;
        int hashCode11 = (hashCode10 + (participantProgress != null ? participantProgress.hashCode() : 0)) * 31;
        ChangeMediaTypeForcedEvent changeMediaTypeForcedEvent = this.changeMediaTypeForcedEvent;
        int hashCode12 = (hashCode11 + (changeMediaTypeForcedEvent != null ? changeMediaTypeForcedEvent.hashCode() : 0)) * 31;
        IceCandidates iceCandidates = this.iceCandidates;
        if (iceCandidates != null) {
            i = iceCandidates.hashCode();
        } else {
            i = 0;
        }
        int i3 = (hashCode12 + i) * 31;
        RTCQualityRatingEvent ratingEvent = this.ratingEvent;
        if (ratingEvent != null) {
            i2 = ratingEvent.hashCode();
        }
        return i3 + i2;
    }
}
