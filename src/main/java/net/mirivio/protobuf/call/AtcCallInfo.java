/*
 * Holds the details of one call as a mutable, serializable bean. The call details are a connection
 * pair, a call state, a position and three peer strings. The nested CstaConnection, CstaState and
 * Position classes group related fields. The Targets and CstaCallState enums map fixed integer
 * codes to constants in both directions through getValue and fromValue. Every class here compares
 * by value: equals demands the exact same class and then checks each field, with null equal only
 * to null. hashCode folds the same fields with the multiplier 31, so equal instances always hash
 * alike.
 */
package net.mirivio.protobuf.call;

import java.io.Serializable;

/**
 * Setters store the given reference without checks, so every field may be null and readers must
 * allow for that.
 */
public final class AtcCallInfo implements Serializable {
  private CstaConnection cstaConn;
  private CstaState cstaState;

  private Position position;
  private String peerFQN;
  private String peerDN;
  private String peerName;

  public CstaConnection getCstaConn() {
    return cstaConn;
  }

  public void setCstaConn(CstaConnection cstaConn) {
    this.cstaConn = cstaConn;
  }

  public CstaState getCstaState() {
    return cstaState;
  }

  public void setCstaState(CstaState cstaState) {
    this.cstaState = cstaState;
  }

  public Position getPosition() {
    return position;
  }

  public void setPosition(Position position) {
    this.position = position;
  }

  public String getPeerFQN() {
    return peerFQN;
  }

  public void setPeerFQN(String peerFQN) {
    this.peerFQN = peerFQN;
  }

  public String getPeerDN() {
    return peerDN;
  }

  public void setPeerDN(String peerDN) {
    this.peerDN = peerDN;
  }

  public String getPeerName() {
    return peerName;
  }

  public void setPeerName(String peerName) {
    this.peerName = peerName;
  }

  /**
   * Fields appear in declaration order. Nested objects print through their own toString, and null
   * fields print as "null".
   */
  @Override
  public String toString() {
    return "AtcCallInfo{"
        + "cstaConn=" + cstaConn
        + ", cstaState=" + cstaState
        + ", position=" + position
        + ", peerFQN=" + peerFQN
        + ", peerDN=" + peerDN
        + "peerName=" + peerName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || AtcCallInfo.class != o.getClass()) {
      return false;
    }
    AtcCallInfo that = (AtcCallInfo) o;
    // Nested objects delegate to their own equals. Two calls therefore match only when the
    // connection strings, the state flag and name, and the position target and ui all match as
    // well.
    return (cstaConn == null ? that.cstaConn == null : cstaConn.equals(that.cstaConn))
        && (cstaState == null ? that.cstaState == null : cstaState.equals(that.cstaState))
        && (position == null ? that.position == null : position.equals(that.position))
        && (peerFQN == null ? that.peerFQN == null : peerFQN.equals(that.peerFQN))
        && (peerDN == null ? that.peerDN == null : peerDN.equals(that.peerDN))
        && (peerName == null ? that.peerName == null : peerName.equals(that.peerName));
  }

  @Override
  public int hashCode() {
    // The hash starts at 31 plus the first field's hash. Each later field multiplies the running
    // total by 31 before adding its own hash, and a null field adds 0. With all six fields null
    // the result is 31^6 = 887,503,681. Larger values wrap on int overflow, which hashCode
    // permits.
    int result = 31 + (cstaConn == null ? 0 : cstaConn.hashCode());
    result = 31 * result + (cstaState == null ? 0 : cstaState.hashCode());
    result = 31 * result + (position == null ? 0 : position.hashCode());
    result = 31 * result + (peerFQN == null ? 0 : peerFQN.hashCode());
    result = 31 * result + (peerDN == null ? 0 : peerDN.hashCode());
    result = 31 * result + (peerName == null ? 0 : peerName.hashCode());
    return result;
  }

  /**
   * Each constant carries a fixed integer code from 1 to 5, used to convert to and from plain
   * ints.
   */
  public enum Targets {
    WebRTC(1),
    Cell(2),
    Desk(3),
    VM(4),
    Other(5);

    private int value;

    private Targets(int value) {
      this.value = value;
    }

    /**
     * Reverses getValue by switching on the code, so fromValue(3) gives Desk. Any code outside 1
     * to 5, such as 0, yields null rather than an exception, so callers must check the result. A
     * new constant needs a matching case here as well as its constructor argument.
     */
    public static Targets fromValue(int n) {
      switch (n) {
        case 1:
          return WebRTC;
        case 2:
          return Cell;
        case 3:
          return Desk;
        case 4:
          return VM;
        case 5:
          return Other;
        default:
          return null;
      }
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Codes run without gaps from 1 for Idle to 18 for Terminated.
   */
  public enum CstaCallState {
    Idle(1),
    Initiated(2),
    Connecting(3),
    Delivered(4),
    Busy(5),
    Offered(6),
    Failed(7),
    TransferFailed(8),
    Ringing(9),
    ExtendedRinging(10),
    Active(11),
    Held(12),
    Holding(13),
    HoldOnHold(14),
    Parked(15),
    Conference(16),
    ConferenceHolding(17),
    Terminated(18);

    private int value;

    private CstaCallState(int value) {
      this.value = value;
    }

    /**
     * fromValue(11) gives Active, while 0 or 19 gives null. The cases must stay in step with the
     * constructor arguments for fromValue(c.getValue()) == c to hold for every constant.
     */
    public static CstaCallState fromValue(int n) {
      switch (n) {
        case 1:
          return Idle;
        case 2:
          return Initiated;
        case 3:
          return Connecting;
        case 4:
          return Delivered;
        case 5:
          return Busy;
        case 6:
          return Offered;
        case 7:
          return Failed;
        case 8:
          return TransferFailed;
        case 9:
          return Ringing;
        case 10:
          return ExtendedRinging;
        case 11:
          return Active;
        case 12:
          return Held;
        case 13:
          return Holding;
        case 14:
          return HoldOnHold;
        case 15:
          return Parked;
        case 16:
          return Conference;
        case 17:
          return ConferenceHolding;
        case 18:
          return Terminated;
        default:
          return null;
      }
    }

    public int getValue() {
      return value;
    }
  }

  /**
   * Pairs the two strings cID and dID, either of which may be null.
   */
  public static final class CstaConnection implements Serializable {
    private String cID;
    private String dID;

    public String getCID() {
      return cID;
    }

    public void setCID(String cID) {
      this.cID = cID;
    }

    public String getDID() {
      return dID;
    }

    public void setDID(String dID) {
      this.dID = dID;
    }

    @Override
    public String toString() {
      return "CstaConnection{"
          + "cID=" + cID
          + "dID=" + dID;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || CstaConnection.class != o.getClass()) {
        return false;
      }
      CstaConnection that = (CstaConnection) o;
      return (cID == null ? that.cID == null : cID.equals(that.cID))
          && (dID == null ? that.dID == null : dID.equals(that.dID));
    }

    @Override
    public int hashCode() {
      // With both strings null this yields 31, then 31 * 31 + 0 = 961.
      int result = 31 + (cID == null ? 0 : cID.hashCode());
      result = 31 * result + (dID == null ? 0 : dID.hashCode());
      return result;
    }
  }

  /**
   * Couples an established flag with a CstaCallState name. The flag is boxed so that an unset
   * value can be told apart from false.
   */
  public static final class CstaState implements Serializable {
    private Boolean established;
    private CstaCallState name;

    /**
     * Unboxes with false as the default when the flag is unset or set to null, so this getter
     * cannot tell unset from false.
     */
    public boolean getEstablished() {
      return established == null ? false : established;
    }

    public void setEstablished(Boolean established) {
      this.established = established;
    }

    public CstaCallState getName() {
      return name;
    }

    public void setName(CstaCallState name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return "CstaState{"
          + "established=" + established
          + "name=" + name;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || CstaState.class != o.getClass()) {
        return false;
      }
      CstaState cstaState = (CstaState) o;
      // Unlike the getter, equals keeps null and false apart, so a state with established unset
      // does not equal one set to FALSE. The enum name is compared by identity, which holds
      // because each enum constant exists as a single instance.
      return (established == null ? cstaState.established == null
          : established.equals(cstaState.established))
          && (name == cstaState.name);
    }

    @Override
    public int hashCode() {
      int result = 31 + (established == null ? 0 : established.hashCode());
      result = 31 * result + (name == null ? 0 : name.hashCode());
      return result;
    }
  }

  /**
   * Ties a Targets constant to a ui string. Both may be null.
   */
  public static final class Position implements Serializable {
    private Targets name;
    private String ui;

    public Targets getName() {
      return name;
    }

    public void setName(Targets name) {
      this.name = name;
    }

    public String getUi() {
      return ui;
    }

    public void setUi(String ui) {
      this.ui = ui;
    }

    @Override
    public String toString() {
      return "Position{"
          + "name=" + name
          + "ui=" + ui;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || Position.class != o.getClass()) {
        return false;
      }
      Position position = (Position) o;
      // The Targets name is compared by identity, as enum constants are single instances; ui is
      // compared null-safely with equals.
      return (name == position.name)
          && (ui == null ? position.ui == null : ui.equals(position.ui));
    }

    @Override
    public int hashCode() {
      int result = 31 + (name == null ? 0 : name.hashCode());
      result = 31 * result + (ui == null ? 0 : ui.hashCode());
      return result;
    }
  }
}
