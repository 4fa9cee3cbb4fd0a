/*
 * Records one presence snapshot as a mutable, serializable value object. It holds a user id, a
 * `PresenceState`, coordinates and location text, a time zone offset, a do-not-disturb end value,
 * a status message, four optional flags and a time value. Flags are boxed so `equals` and
 * `hashCode` keep unset apart from false, while their getters report unset as false. `equals`
 * compares all thirteen fields, and `hashCode` mixes the same fields in the same order, with a
 * special case for zero coordinates.
 */
package net.mirivio.protobuf.user;

import java.io.Serializable;

public final class UserPresenceState implements Serializable {

    private String userId;
    /**
     * Compared by reference in `equals`, which matches identity for enum constants; null until
     * `setState` is called.
     */
    private PresenceState state;
    private Boolean inTransit;
    /**
     * Primitive floats default to 0, so a snapshot whose coordinates were never set reads as 0, 0.
     */
    private float longitude;
    private float latitude;
    private String locationText;
    private int timeZoneOffset;
    private Boolean mobile;
    /**
     * `dndUntil` and `time` are longs that default to 0 when never set; `hashCode` folds each to
     * 32 bits.
     */
    private long dndUntil;
    private Boolean poor;
    private String statusMessage;
    private Boolean isOptedOut;
    private long time;

	/**
	 * Leaves reference fields null and numeric fields 0; everything is filled through the setters.
	 */
	public UserPresenceState()
	{

	}

 	public boolean equals(Object obj)
 	{
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserPresenceState other = (UserPresenceState) obj;
        if (userId == null ? other.userId != null : !userId.equals(other.userId)) {
            return false;
        }
        if (state != other.state) {
            return false;
        }
        if (inTransit == null ? other.inTransit != null : !inTransit.equals(other.inTransit)) {
            return false;
        }

        // Float `!=` treats 0.0f and -0.0f as equal, which is why `hashCode` maps any zero
        // coordinate to 0.
        if (longitude != other.longitude) {
            return false;
        }

        if (latitude != other.latitude) {
            return false;
        }

        if (locationText == null ? other.locationText != null : !locationText.equals(other.locationText)) {
            return false;
        }

        if (timeZoneOffset != other.timeZoneOffset) {
            return false;
        }

        if (mobile == null ? other.mobile != null : !mobile.equals(other.mobile)) {
            return false;
        }

        if (dndUntil != other.dndUntil) {
            return false;
        }

        if (poor == null ? other.poor != null : !poor.equals(other.poor)) {
            return false;
        }

        if (statusMessage == null ? other.statusMessage != null : !statusMessage.equals(other.statusMessage)) {
            return false;
        }

        if (isOptedOut == null ? other.isOptedOut != null : !isOptedOut.equals(other.isOptedOut)) {
            return false;
        }

        if (time != other.time) {
            return false;
        }

	    return true;
 	}

    public long getDndUntil() {
    	return dndUntil;
	}

	/**
	 * Unset reads as false here and in the other boolean getters, so false may also mean never
	 * set.
	 */
	public boolean getInTransit() {
    	return inTransit == null ? false : inTransit;
	}

    public boolean getIsOptedOut() {
        return isOptedOut == null ? false : isOptedOut;
    }

  	public float getLatitude() {
        return latitude;
    }

    public String getLocationText() {
        return locationText;
    }

	public float getLongitude() {
        return longitude;
    }

	public boolean getMobile() {
    	return mobile == null ? false : mobile;
	}

  	public boolean getPoor() {
    	return poor == null ? false : poor;
	}

	public PresenceState getState() {
    	return state;
	}

	public String getStatusMessage() {
        return statusMessage;
    }
	
	public long getTime() {
        return time;
    }
	
	public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

	public String getUserId() {
    	return userId;
	}


  	/**
  	 * Mixes fields with multiplier 31 in the same order that `equals` checks them; int overflow
  	 * wraps silently, which keeps the result deterministic.
  	 */
  	public int hashCode() {
        int result = 1;
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        result = 31 * result + (state == null ? 0 : state.hashCode());
        result = 31 * result + (inTransit == null ? 0 : inTransit.hashCode());
        // `floatToIntBits` gives 0 for 0.0f but 0x80000000 for -0.0f. Because `equals` treats
        // those two values as equal, the zero test sends both to 0 so that equal objects hash
        // alike.
        result = 31 * result + (longitude == 0 ? 0 : Float.floatToIntBits(longitude));
        result = 31 * result + (latitude == 0 ? 0 : Float.floatToIntBits(latitude));
        result = 31 * result + (locationText == null ? 0 : locationText.hashCode());
        result = 31 * result + timeZoneOffset;
        result = 31 * result + (mobile == null ? 0 : mobile.hashCode());
        // Computes `dndUntil ^ (dndUntil >>> 32)` and keeps the low 32 bits. For example,
        // 0x500000001 xors its low word 1 with high word 5, giving int 4.
        result = 31 * result + (int)(dndUntil ^ dndUntil >>> 32);
        result = 31 * result + (poor == null ? 0 : poor.hashCode());
        result = 31 * result + (statusMessage == null ? 0 : statusMessage.hashCode());
        result = 31 * result + (isOptedOut == null ? 0 : isOptedOut.hashCode());
        result = 31 * result + (int)(time ^ time >>> 32);

    	return result;
	}

  public void setDndUntil(long value) {
    dndUntil = value;
  }

  /**
   * Accepts null, which restores the unset state that `getInTransit` reports as false.
   */
  public void setInTransit(Boolean value) {
    inTransit = value;
  }

  public void setIsOptedOut(Boolean value) {
    isOptedOut = value;
  }

  public void setLatitude(float value) {
    latitude = value;
  }

  public void setLocationText(String value) {
    locationText = value;
  }

  public void setLongitude(float value) {
    longitude = value;
  }

  public void setMobile(Boolean value) {
    mobile = value;
  }

   public void setPoor(Boolean value) {
    poor = value;
  }

  public void setState(PresenceState value) {
    state = value;
  }

  public void setStatusMessage(String value) {
    statusMessage = value;
  }

  public void setTime(long value) {
    time = value;
  }

    public void setTimeZoneOffset(int value) {
        timeZoneOffset = value;
    }

    public void setUserId(String value) {
        userId = value;
    }

    /**
     * Prints boxed flags and reference fields as stored, so unset ones show as null while unset
     * numbers show 0.
     */
    public String toString()
    {
        return "UserPresenceState{userId=" + this.userId + ", state=" + this.state + ", inTransit=" + this.inTransit + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", locationText=" + this.locationText + ", timeZoneOffset=" + this.timeZoneOffset + ", mobile=" + this.mobile + ", dndUntil=" + this.dndUntil + ", poor=" + this.poor + ", statusMessage=" + this.statusMessage + ", isOptedOut=" + this.isOptedOut + "time=" + this.time;
    }																					

}
