/*
 * Pairs seven phone-number categories with the codes 0 to 6, and getValue and fromValue round-trip
 * between them. For example, MOBILE_WORK.getValue() is 5 and fromValue(5) gives MOBILE_WORK.
 */
package net.mirivio.protobuf.user;

/**
 * Phone number categories. Each constant carries a fixed integer code, and fromValue converts
 * codes back to constants.
 */
public final class PhoneNumber {

public enum Type {
    /**
     * Codes follow declaration order, so each one also equals the constant's ordinal().
     */
    WORK(0),
    MOBILE(1),
    HOME(2),
    FAX(3),
    OTHER(4),
    MOBILE_WORK(5),
    UCAAS(6);

    private int value;

    Type(int val) {
      this.value = val;
    }

      /**
       * Any code outside 0 to 6 returns null rather than throwing, so callers must check the
       * result before using it.
       */
      public static Type fromValue(int val) {
          Type v;
          // Each code maps through an explicit case rather than through values(), so a new
          // constant also needs its own case here, or fromValue returns null for its code.
          switch (val) {
              case 0:
                  v = Type.WORK;
                  break;
              case 1:
                  v = Type.MOBILE;
                  break;
              case 2:
                  v = Type.HOME;
                  break;
              case 3:
                  v = Type.FAX;
                  break;
              case 4:
                  v = Type.OTHER;
                  break;
              case 5:
                  v = Type.MOBILE_WORK;
                  break;
              case 6:
                  v = Type.UCAAS;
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
}
