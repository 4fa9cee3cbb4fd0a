/*
 * Maps user presence states to fixed integer codes and back. Each constant stores its code,
 * `getValue` returns it, and `fromValue` turns a code from 1 to 6 into its constant.
 */
package net.mirivio.protobuf.user;

public enum PresenceState {
    AVAILABLE(1),
    OFFLINE(2),
    BUSY(3),
    DND(4),
    AWAY(5),
    INVISIBLE(6);

    private int value;

    PresenceState(int val) {
      this.value = val;
    }

      /**
       * Any code outside 1 to 6, such as 0 or 7, gives null rather than an exception, so callers
       * must check the result.
       */
      public static PresenceState fromValue(int val) {
          PresenceState v;
          switch (val) {
              case 1:
                  v = PresenceState.AVAILABLE;
                  break;
              case 2:
                  v = PresenceState.OFFLINE;
                  break;
              case 3:
                  v = PresenceState.BUSY;
                  break;
              case 4:
                  v = PresenceState.DND;
                  break;
              case 5:
                  v = PresenceState.AWAY;
                  break;
              case 6:
                  v = PresenceState.INVISIBLE;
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
