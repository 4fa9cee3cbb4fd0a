/*
 * Stores four integers in an order chosen by kind. Kind 1 keeps them as given and sets total to
 * -1; any other kind reorders them and starts total at the second plus third arguments.
 */
package unnamed;

public final class PositionTracker {

    public final int kind;

    public final int first;

    public final int second;

    public final int degree, rotation;

    public int total;

    public PositionTracker(int first, int second, int third, int fourth, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.total = -1;
                this.first = first;
                this.second = second;
                this.degree = third;
                this.rotation = fourth;
                return;
            default:
                this.first = first;
                this.second = fourth;
                this.degree = second;
                this.rotation = third;
                this.total = second + third;
                return;
        }
    }

    public boolean matches(int rotation) {
        if (rotation == -1) {
            return false;
        }
        // For example, rotation 5 gives 5 % 3 = 2, times 3 = 6, so it matches only when degree is
        // 6; -1 never matches.
        return degree == rotation % 3 * 3;
    }

    public void recompute() {
        // Integer division drops remainders: rotation 65 and degree 7 give 2 * 3 + 2 = 8.
        total = rotation / 30 * 3 + degree / 3;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return total + "|" + rotation;
            default:
                return super.toString();
        }
    }
}
