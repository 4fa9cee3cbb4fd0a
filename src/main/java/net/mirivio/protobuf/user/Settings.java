/*
 * Holds one user setting as a mutable, serializable value object. It has a key from the nested
 * `SettingKeys` enum, a `DataType` tag, and four value slots: a boolean, an int, a long timestamp
 * and a string. `SettingKeys` maps its sparse numeric codes to constants and back. `equals` and
 * `hashCode` cover all six fields, so two settings match only when every one agrees. The boolean
 * getter reports an unset slot as false, while the int and long slots read 0 until set.
 */
package net.mirivio.protobuf.user;

import java.io.Serializable;

import net.mirivio.protobuf.common.DataType;

public final class Settings implements Serializable {

    /**
     * Null until `setKey` is called; `equals` and `hashCode` both accept null here.
     */
    private SettingKeys key;
    private DataType dataType;

    /**
     * Boxed, so null stays apart from FALSE in `equals` and `hashCode`, even though
     * `getBooleanValue` reports both as false.
     */
    private Boolean booleanValue;
    /**
     * Primitive, so an unset value reads as 0 and `equals` cannot tell it from an explicit 0; the
     * same holds for `timestampValue`.
     */
    private int numberValue;
    private long timestampValue;
    private String stringValue;

  /**
   * Codes are not contiguous: 11 to 17, 19 to 33, 35 to 56, 71 to 80, 86 to 88, 91, 92 and 94 to
   * 96 have no constant.
   */
  public enum SettingKeys {
    EMAIL_INVITES(0),
    EMAIL_MISSED_RTC(1),
    EMAIL_SUMMARY(2),
    EMAIL_UPDATE(3),
    DESKTOP_RTC(4),
    DESKTOP_MISSED_MESSAGE(5),
    DESKTOP_CONVERSATION_CHANGE(6),
    DESKTOP_SYSINFO(7),
    SHARE_LOCATION(8),
    RELEASE_NOTES_WEB_VERSION(9),
    RELEASE_NOTES_MOBILE_VERSION(10),
    AUDIO_WEB_SOUNDS(18),
    MOBILE_ENABLE_VIDEO_WIFI_ONLY(34),
    FIRST_WEB_LOGIN_TIMESTAMP(57),
    VOICEMAIL_ENABLED(58),
    VOICEMAIL_TIMEOUT(59),
    STATUS_MESSAGE_TEXT(60),
    OPT_OUT_PRESENCE(61),
    SECOND_TELEPHONY_CALL_ROUTING(62),
    ATC_ROUTING(63),
    VOICEMAIL_CUSTOMGREETING_ENABLED(64),
    VOICEMAIL_CUSTOMGREETING_URI(65),
    DESKTOP_MESSAGE_NOTIFICATIONS_SETTING(66),
    MOBILE_MESSAGE_NOTIFICATIONS_SETTING(67),
    PLAY_SOUND_MESSAGE_NOTIFICATIONS(68),
    PLAY_SOUND_RTC(69),
    PLAY_SYSTEM_SOUNDS(70),
    ENHANCED_DESKTOP_MESSAGE_NOTIFICATION(81),
    ENHANCED_MOBILE_MESSAGE_NOTIFICATION(82),
    HIDE_PROFILE_EXTERNAL_ENABLED(83),
    PLAY_PICKUP_SOUND(84),
    KEYBOARD_SHORTCUTS_ENABLED(85),
    ANONYMOUS_RTC_PARTICIPANT(89),
    VOICEMAIL_NO_RECORDING(90),
    VOICEMAIL_CUSTOMGREETINGS(93),
    EMERGENCY_CALL_DISCLAIMER(97);

    private int value;

    SettingKeys(int val) {
      this.value = val;
    }

      /**
       * Uses a switch from code to constant and returns null for any code without one. For
       * example, `fromValue(18)` gives `AUDIO_WEB_SOUNDS` but `fromValue(11)` gives null. A new
       * constant needs both its enum entry and a case here, or lookups by code will not find it.
       */
      public static SettingKeys fromValue(int val) {
          SettingKeys v;
          switch (val) {
              case 0:
                  v = SettingKeys.EMAIL_INVITES;
                  break;
              case 1:
                  v = SettingKeys.EMAIL_MISSED_RTC;
                  break;
              case 2:
                  v = SettingKeys.EMAIL_SUMMARY;
                  break;
              case 3:
                  v = SettingKeys.EMAIL_UPDATE;
                  break;
              case 4:
                  v = SettingKeys.DESKTOP_RTC;
                  break;
              case 5:
                  v = SettingKeys.DESKTOP_MISSED_MESSAGE;
                  break;
              case 6:
                  v = SettingKeys.DESKTOP_CONVERSATION_CHANGE;
                  break;
              case 7:
                  v = SettingKeys.DESKTOP_SYSINFO;
                  break;
              case 8:
                  v = SettingKeys.SHARE_LOCATION;
                  break;
              case 9:
                  v = SettingKeys.RELEASE_NOTES_WEB_VERSION;
                  break;
              case 10:
                  v = SettingKeys.RELEASE_NOTES_MOBILE_VERSION;
                  break;
              case 18:
                  v = SettingKeys.AUDIO_WEB_SOUNDS;
                  break;
              case 34:
                  v = SettingKeys.MOBILE_ENABLE_VIDEO_WIFI_ONLY;
                  break;
              case 57:
                  v = SettingKeys.FIRST_WEB_LOGIN_TIMESTAMP;
                  break;
              case 58:
                  v = SettingKeys.VOICEMAIL_ENABLED;
                  break;
              case 59:
                  v = SettingKeys.VOICEMAIL_TIMEOUT;
                  break;
              case 60:
                  v = SettingKeys.STATUS_MESSAGE_TEXT;
                  break;
              case 61:
                  v = SettingKeys.OPT_OUT_PRESENCE;
                  break;
              case 62:
                  v = SettingKeys.SECOND_TELEPHONY_CALL_ROUTING;
                  break;
              case 63:
                  v = SettingKeys.ATC_ROUTING;
                  break;
              case 64:
                  v = SettingKeys.VOICEMAIL_CUSTOMGREETING_ENABLED;
                  break;
              case 65:
                  v = SettingKeys.VOICEMAIL_CUSTOMGREETING_URI;
                  break;
              case 66:
                  v = SettingKeys.DESKTOP_MESSAGE_NOTIFICATIONS_SETTING;
                  break;
              case 67:
                  v = SettingKeys.MOBILE_MESSAGE_NOTIFICATIONS_SETTING;
                  break;
              case 68:
                  v = SettingKeys.PLAY_SOUND_MESSAGE_NOTIFICATIONS;
                  break;
              case 69:
                  v = SettingKeys.PLAY_SOUND_RTC;
                  break;
              case 70:
                  v = SettingKeys.PLAY_SYSTEM_SOUNDS;
                  break;
              case 81:
                  v = SettingKeys.ENHANCED_DESKTOP_MESSAGE_NOTIFICATION;
                  break;
              case 82:
                  v = SettingKeys.ENHANCED_MOBILE_MESSAGE_NOTIFICATION;
                  break;
              case 83:
                  v = SettingKeys.HIDE_PROFILE_EXTERNAL_ENABLED;
                  break;
              case 84:
                  v = SettingKeys.PLAY_PICKUP_SOUND;
                  break;
              case 85:
                  v = SettingKeys.KEYBOARD_SHORTCUTS_ENABLED;
                  break;
              case 89:
                  v = SettingKeys.ANONYMOUS_RTC_PARTICIPANT;
                  break;
              case 90:
                  v = SettingKeys.VOICEMAIL_NO_RECORDING;
                  break;
              case 93:
                  v = SettingKeys.VOICEMAIL_CUSTOMGREETINGS;
                  break;
              case 97:
                  v = SettingKeys.EMERGENCY_CALL_DISCLAIMER;
                  break;
              default:
                  v = null;
          }

          return v;
      }

    public int getValue() {
        return value;
    }
}

  /**
   * Uses a `getClass` comparison instead of `instanceof`; because the class is final, this only
   * rejects objects of other types.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
        return true;
      }
    if (obj == null) {
        return false;
      }
    if (getClass() != obj.getClass()) {
        return false;
      }
    Settings other = (Settings) obj;
    // `key` and `dataType` are compared by reference with `!=`, so both must hold the very same
    // instance or both be null.
    if (key != other.key) {
        return false;
      }
    if (dataType != other.dataType) {
        return false;
      }
    // Null-safe comparison: two nulls match and one null does not, so an unset boolean differs
    // from an explicit false.
    if (booleanValue == null ? other.booleanValue != null : !booleanValue.equals(other.booleanValue)) {
        return false;
      }

    if (numberValue != other.numberValue) {
        return false;
    }

    if (timestampValue != other.timestampValue) {
        return false;
    }

    if (stringValue == null ? other.stringValue != null : !stringValue.equals(other.stringValue)) {
        return false;
    }

    return true;
  }

  /**
   * Unboxes behind a null guard, so an unset value reads as false instead of throwing
   * `NullPointerException`; a false result may therefore mean never set.
   */
  public boolean getBooleanValue() {
    return booleanValue == null ? false : booleanValue;
  }

  public DataType getDataType() {
    return dataType;
  }

  public SettingKeys getKey() {
    return key;
  }

  public int getNumberValue() {
      return numberValue;
  }

  public String getStringValue() {
      return stringValue;
  }

  public long getTimestampValue() {
      return timestampValue;
  }

  /**
   * Folds each field into a running hash with multiplier 31, in the same order that `equals`
   * checks them. Null fields add 0, so objects that are equal get equal hashes.
   */
  public int hashCode() {
    int result = 1;
    result = 31 * result + (key == null ? 0 : key.hashCode());
    result = 31 * result + (dataType == null ? 0 : dataType.hashCode());
    result = 31 * result + (booleanValue == null ? 0 : booleanValue.hashCode());
    result = 31 * result + numberValue;
    // `>>>` binds tighter than `^`, so this is `t ^ (t >>> 32)`, mixing the high half into the low
    // half. For example, t = 0x100000002 gives 0x100000003, which casts to int 3.
    result = 31 * result + (int)(timestampValue ^ timestampValue >>> 32);
    result = 31 * result + (stringValue == null ? 0 : stringValue.hashCode());

    return result;
  }

  /**
   * Stores the argument as given; passing null returns the slot to unset.
   */
  public void setBooleanValue(Boolean value) {
    booleanValue = value;
  }

  public void setDataType(DataType value) {
    dataType = value;
  }

  public void setKey(SettingKeys value) {
    key = value;
  }

  public void setNumberValue(int value) {
      numberValue = value;
  }

  public void setStringValue(String value) {
      stringValue = value;
  }

  public void setTimestampValue(long value) {
      timestampValue = value;
  }


  /**
   * Prints the boxed boolean as stored, so an unset one shows as null rather than false.
   */
  public String toString() {
    return "Settings{key=" + key + ", dataType=" + dataType + ", booleanValue=" + booleanValue +
            ", numberValue=" + numberValue +
            ", timestampValue=" + timestampValue +
            "stringValue=" + stringValue;
  }
}
