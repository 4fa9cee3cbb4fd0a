/*
 * A mutable value holder for one participant of an RTC session, made of twenty-one nullable fields
 * that are set through setters and read through getters. equals, hashCode and toString are all
 * built over those same fields. Boolean fields are stored as nullable Boolean objects: each
 * boolean getter folds null to false, while equals and hashCode still treat null as distinct from
 * FALSE. The three list fields start as immutable empty lists from the constructor, and their
 * setters replace them by reference without copying. No setter checks its argument, so any field
 * can hold null once a setter is given null.
 */
package net.mirivio.protobuf.rtc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class SessionParticipant implements Serializable {
    /**
     * Enum fields are compared by identity in equals, which is enough because each enum constant
     * is a single instance.
     */
    private RTCParticipantCallState callState;
    /**
     * Boolean flags are kept as objects so that an unset value (null) stays distinct from an
     * explicit false; the boolean getters below lose that distinction, but equals, hashCode and
     * toString keep it.
     */
    private Boolean changeMedia;
    private String clientDisplayName;
    private String clientId;
    private String invitedBy;
    private Boolean isExternal;
    private Boolean isMeetingGuest;
    private Boolean isModerator;
    private Boolean muted;
    private RTCParticipantType participantType;
    private String phoneNumber;
    private Boolean pullCall;
    private Boolean screenSharePointerSupported;
    private String screenStreamId;
    private String userDisplayName;
    private String userId;
    private String videoPointerTo;
    private String videoStreamId;
    /**
     * The three lists are typed as List<Object>, so no element type is checked here; equals and
     * hashCode delegate to each list's own element-wise comparison and hash.
     */
    private List<Object> flags;
    private List<Object> mediaTypes;
    private List<Object> rtcSupportedFeatures;

    /**
     * Starts every list field as Collections.emptyList(), so the list getters return a non-null
     * list on a fresh object. That list is immutable: callers must use the matching setter,
     * because adding to it throws UnsupportedOperationException. All other fields stay null.
     */
    public SessionParticipant() {
        List noneFlags;
        List noneTypes;
        List noneFeatures = Collections.emptyList();
        this.rtcSupportedFeatures = noneFeatures;
        noneTypes = Collections.emptyList();
        this.mediaTypes = noneTypes;
        noneFlags = Collections.emptyList();
        this.flags = noneFlags;
    }

    /**
     * Two participants are equal only when every one of the twenty-one fields matches, checked one
     * field at a time with a return on the first difference. Nullable fields follow one pattern:
     * if ours is null the other must be null, otherwise ours.equals(theirs). So null and
     * Boolean.FALSE differ; for example, muted null versus muted FALSE gives false, even though
     * getMuted() returns false for both.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class is final, so this exact-class check accepts the same objects an instanceof
        // check would.
        Class cls = obj.getClass();
        Class ownClass = SessionParticipant.class;
        if (ownClass == cls) {
            SessionParticipant sessionParticipant = (SessionParticipant) obj;
            // userId and clientId are checked first, so participants that differ in identity
            // return false before the remaining fields are looked at.
            String userId = this.userId;
            if (userId != null) {
                if (!userId.equals(sessionParticipant.userId)) {
                    return false;
                }
            } else if (sessionParticipant.userId != null) {
                return false;
            }
            String clientId = this.clientId;
            if (clientId != null) {
                if (!clientId.equals(sessionParticipant.clientId)) {
                    return false;
                }
            } else if (sessionParticipant.clientId != null) {
                return false;
            }
            String clientDisplayName = this.clientDisplayName;
            if (clientDisplayName != null) {
                if (!clientDisplayName.equals(sessionParticipant.clientDisplayName)) {
                    return false;
                }
            } else if (sessionParticipant.clientDisplayName != null) {
                return false;
            }
            // Lists compare element by element in order, so the same elements in a different order
            // make the participants unequal.
            List mediaTypes = this.mediaTypes;
            if (mediaTypes != null) {
                if (!mediaTypes.equals(sessionParticipant.mediaTypes)) {
                    return false;
                }
            } else if (sessionParticipant.mediaTypes != null) {
                return false;
            }
            String videoStreamId = this.videoStreamId;
            if (videoStreamId != null) {
                if (!videoStreamId.equals(sessionParticipant.videoStreamId)) {
                    return false;
                }
            } else if (sessionParticipant.videoStreamId != null) {
                return false;
            }
            Boolean muted = this.muted;
            if (muted != null) {
                if (!muted.equals(sessionParticipant.muted)) {
                    return false;
                }
            } else if (sessionParticipant.muted != null) {
                return false;
            }
            String phoneNumber = this.phoneNumber;
            if (phoneNumber != null) {
                if (!phoneNumber.equals(sessionParticipant.phoneNumber)) {
                    return false;
                }
            } else if (sessionParticipant.phoneNumber != null) {
                return false;
            }
            Boolean isExternal = this.isExternal;
            if (isExternal != null) {
                if (!isExternal.equals(sessionParticipant.isExternal)) {
                    return false;
                }
            } else if (sessionParticipant.isExternal != null) {
                return false;
            }
            // Enum identity comparison handles null on either side without a separate branch.
            RTCParticipantType participantType = this.participantType;
            if (participantType != sessionParticipant.participantType) {
                return false;
            }
            String userDisplayName = this.userDisplayName;
            if (userDisplayName != null) {
                if (!userDisplayName.equals(sessionParticipant.userDisplayName)) {
                    return false;
                }
            } else if (sessionParticipant.userDisplayName != null) {
                return false;
            }
            RTCParticipantCallState callState = this.callState;
            if (callState != sessionParticipant.callState) {
                return false;
            }
            Boolean pullCall = this.pullCall;
            if (pullCall != null) {
                if (!pullCall.equals(sessionParticipant.pullCall)) {
                    return false;
                }
            } else if (sessionParticipant.pullCall != null) {
                return false;
            }
            Boolean changeMedia = this.changeMedia;
            if (changeMedia != null) {
                if (!changeMedia.equals(sessionParticipant.changeMedia)) {
                    return false;
                }
            } else if (sessionParticipant.changeMedia != null) {
                return false;
            }
            String screenStreamId = this.screenStreamId;
            if (screenStreamId != null) {
                if (!screenStreamId.equals(sessionParticipant.screenStreamId)) {
                    return false;
                }
            } else if (sessionParticipant.screenStreamId != null) {
                return false;
            }
            Boolean isModerator = this.isModerator;
            if (isModerator != null) {
                if (!isModerator.equals(sessionParticipant.isModerator)) {
                    return false;
                }
            } else if (sessionParticipant.isModerator != null) {
                return false;
            }
            Boolean screenSharePointerSupported = this.screenSharePointerSupported;
            if (screenSharePointerSupported != null) {
                if (!screenSharePointerSupported.equals(sessionParticipant.screenSharePointerSupported)) {
                    return false;
                }
            } else if (sessionParticipant.screenSharePointerSupported != null) {
                return false;
            }
            String invitedBy = this.invitedBy;
            if (invitedBy != null) {
                if (!invitedBy.equals(sessionParticipant.invitedBy)) {
                    return false;
                }
            } else if (sessionParticipant.invitedBy != null) {
                return false;
            }
            Boolean isMeetingGuest = this.isMeetingGuest;
            if (isMeetingGuest != null) {
                if (!isMeetingGuest.equals(sessionParticipant.isMeetingGuest)) {
                    return false;
                }
            } else if (sessionParticipant.isMeetingGuest != null) {
                return false;
            }
            List rtcSupportedFeatures = this.rtcSupportedFeatures;
            if (rtcSupportedFeatures != null) {
                if (!rtcSupportedFeatures.equals(sessionParticipant.rtcSupportedFeatures)) {
                    return false;
                }
            } else if (sessionParticipant.rtcSupportedFeatures != null) {
                return false;
            }
            List flags = this.flags;
            if (flags != null) {
                if (!flags.equals(sessionParticipant.flags)) {
                    return false;
                }
            } else if (sessionParticipant.flags != null) {
                return false;
            }
            String videoPointerTo = this.videoPointerTo;
            if (videoPointerTo != null) {
                if (!videoPointerTo.equals(sessionParticipant.videoPointerTo)) {
                    return false;
                }
            } else if (sessionParticipant.videoPointerTo != null) {
                return false;
            }
            return true;
        }
        // Objects of any other class are never equal to a participant.
        return false;
    }

    public RTCParticipantCallState getCallState() {
        return this.callState;
    }

    /**
     * Reads an unset (null) flag as false. Every boolean getter in this class uses the same
     * folding, so a caller cannot tell an unset flag from an explicit false through these getters.
     */
    public boolean getChangeMedia() {
        Boolean value = this.changeMedia;
        return value == null ? false : value.booleanValue();
    }

    public String getClientDisplayName() {
        return this.clientDisplayName;
    }

    public String getClientId() {
        return this.clientId;
    }

    /**
     * Returns the stored list itself, not a copy, so later changes to a list passed to setFlags
     * show through here.
     */
    public List<Object> getFlags() {
        return this.flags;
    }

    public String getInvitedBy() {
        return this.invitedBy;
    }

    public boolean getIsExternal() {
        Boolean value = this.isExternal;
        return value == null ? false : value.booleanValue();
    }

    public boolean getIsMeetingGuest() {
        Boolean value = this.isMeetingGuest;
        return value == null ? false : value.booleanValue();
    }

    public boolean getIsModerator() {
        Boolean value = this.isModerator;
        return value == null ? false : value.booleanValue();
    }

    public List<Object> getMediaTypes() {
        return this.mediaTypes;
    }

    public boolean getMuted() {
        Boolean value = this.muted;
        return value == null ? false : value.booleanValue();
    }

    public RTCParticipantType getParticipantType() {
        return this.participantType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean getPullCall() {
        Boolean value = this.pullCall;
        return value == null ? false : value.booleanValue();
    }

    public List<Object> getRtcSupportedFeatures() {
        return this.rtcSupportedFeatures;
    }

    public boolean getScreenSharePointerSupported() {
        Boolean value = this.screenSharePointerSupported;
        return value == null ? false : value.booleanValue();
    }

    public String getScreenStreamId() {
        return this.screenStreamId;
    }

    public String getUserDisplayName() {
        return this.userDisplayName;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVideoPointerTo() {
        return this.videoPointerTo;
    }

    public String getVideoStreamId() {
        return this.videoStreamId;
    }

    /**
     * Combines the same twenty-one fields in the same order as equals, so objects that are equal
     * under equals get equal hashes. Each step adds a field's hash (0 for null) to the running
     * value and multiplies by 31, and int overflow wraps silently. Enum fields contribute their
     * identity-based hashCode, so the result can differ between JVM runs when participantType or
     * callState is set.
     */
    public int hashCode() {
        int userIdHash;
        int lastHash = 0;
        String userId = this.userId;
        if (userId == null) {
            userIdHash = 0;
        } else {
            userIdHash = userId.hashCode();
        }
        // Seed step: with userId null this gives (0 + 31) * 31 = 961; with a userId whose hash is
        // 1 it gives 32 * 31 = 992.
        int result = (userIdHash + 31) * 31;
        String clientId = this.clientId;
        result = (result + (clientId == null ? 0 : clientId.hashCode())) * 31;
        String clientDisplayName = this.clientDisplayName;
        result = (result + (clientDisplayName == null ? 0 : clientDisplayName.hashCode())) * 31;
        List<Object> mediaTypes = this.mediaTypes;
        // An empty list hashes to 1 under the List contract, so the default empty list and a null
        // list give different results here.
        result = (result + (mediaTypes == null ? 0 : mediaTypes.hashCode())) * 31;
        String videoStreamId = this.videoStreamId;
        result = (result + (videoStreamId == null ? 0 : videoStreamId.hashCode())) * 31;
        Boolean muted = this.muted;
        result = (result + (muted == null ? 0 : muted.hashCode())) * 31;
        String phoneNumber = this.phoneNumber;
        result = (result + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31;
        Boolean isExternal = this.isExternal;
        result = (result + (isExternal == null ? 0 : isExternal.hashCode())) * 31;
        RTCParticipantType participantType = this.participantType;
        result = (result + (participantType == null ? 0 : participantType.hashCode())) * 31;
        String userDisplayName = this.userDisplayName;
        result = (result + (userDisplayName == null ? 0 : userDisplayName.hashCode())) * 31;
        RTCParticipantCallState callState = this.callState;
        result = (result + (callState == null ? 0 : callState.hashCode())) * 31;
        Boolean pullCall = this.pullCall;
        result = (result + (pullCall == null ? 0 : pullCall.hashCode())) * 31;
        Boolean changeMedia = this.changeMedia;
        result = (result + (changeMedia == null ? 0 : changeMedia.hashCode())) * 31;
        String screenStreamId = this.screenStreamId;
        result = (result + (screenStreamId == null ? 0 : screenStreamId.hashCode())) * 31;
        Boolean isModerator = this.isModerator;
        result = (result + (isModerator == null ? 0 : isModerator.hashCode())) * 31;
        Boolean screenSharePointerSupported = this.screenSharePointerSupported;
        result = (result + (screenSharePointerSupported == null ? 0 : screenSharePointerSupported.hashCode())) * 31;
        String invitedBy = this.invitedBy;
        result = (result + (invitedBy == null ? 0 : invitedBy.hashCode())) * 31;
        Boolean isMeetingGuest = this.isMeetingGuest;
        result = (result + (isMeetingGuest == null ? 0 : isMeetingGuest.hashCode())) * 31;
        List<Object> rtcSupportedFeatures = this.rtcSupportedFeatures;
        result = (result + (rtcSupportedFeatures == null ? 0 : rtcSupportedFeatures.hashCode())) * 31;
        List<Object> flags = this.flags;
        result = (result + (flags == null ? 0 : flags.hashCode())) * 31;
        String videoPointerTo = this.videoPointerTo;
        // The last field is added without the final multiply by 31, which ends the chain.
        if (videoPointerTo != null) {
            lastHash = videoPointerTo.hashCode();
        }
        return result + lastHash;
    }

    /**
     * Setters store the given value directly without validation, and passing null clears the
     * field.
     */
    public void setCallState(RTCParticipantCallState callState) {
        this.callState = callState;
    }

    /**
     * Accepts null to return the flag to the unset state, which getChangeMedia() then reports as
     * false.
     */
    public void setChangeMedia(Boolean changeMedia) {
        this.changeMedia = changeMedia;
    }

    public void setClientDisplayName(String clientDisplayName) {
        this.clientDisplayName = clientDisplayName;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Shares the caller's list rather than copying it, so the caller and this object see the same
     * list afterwards.
     */
    public void setFlags(List<Object> flags) {
        this.flags = flags;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public void setIsExternal(Boolean isExternal) {
        this.isExternal = isExternal;
    }

    public void setIsMeetingGuest(Boolean isMeetingGuest) {
        this.isMeetingGuest = isMeetingGuest;
    }

    public void setIsModerator(Boolean isModerator) {
        this.isModerator = isModerator;
    }

    public void setMediaTypes(List<Object> mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public void setParticipantType(RTCParticipantType participantType) {
        this.participantType = participantType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPullCall(Boolean pullCall) {
        this.pullCall = pullCall;
    }

    /**
     * Passing null makes getRtcSupportedFeatures() return null instead of an empty list, and
     * equals then requires the other side's list to be null too.
     */
    public void setRtcSupportedFeatures(List<Object> rtcSupportedFeatures) {
        this.rtcSupportedFeatures = rtcSupportedFeatures;
    }

    public void setScreenSharePointerSupported(Boolean screenSharePointerSupported) {
        this.screenSharePointerSupported = screenSharePointerSupported;
    }

    public void setScreenStreamId(String screenStreamId) {
        this.screenStreamId = screenStreamId;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoPointerTo(String videoPointerTo) {
        this.videoPointerTo = videoPointerTo;
    }

    public void setVideoStreamId(String videoStreamId) {
        this.videoStreamId = videoStreamId;
    }

    /**
     * Concatenates every field in the same order as equals. Null values print as "null", Boolean
     * fields print as "true" or "false", and lists print through their own toString.
     */
    public String toString() {
        return "SessionParticipant{userId=" + this.userId + ", clientId=" + this.clientId + ", clientDisplayName=" + this.clientDisplayName + ", mediaTypes=" + this.mediaTypes + ", videoStreamId=" + this.videoStreamId + ", muted=" + this.muted + ", phoneNumber=" + this.phoneNumber + ", isExternal=" + this.isExternal + ", participantType=" + this.participantType + ", userDisplayName=" + this.userDisplayName + ", callState=" + this.callState + ", pullCall=" + this.pullCall + ", changeMedia=" + this.changeMedia + ", screenStreamId=" + this.screenStreamId + ", isModerator=" + this.isModerator + ", screenSharePointerSupported=" + this.screenSharePointerSupported + ", invitedBy=" + this.invitedBy + ", isMeetingGuest=" + this.isMeetingGuest + ", rtcSupportedFeatures=" + this.rtcSupportedFeatures + ", flags=" + this.flags + "videoPointerTo=" + this.videoPointerTo;
    }
}
