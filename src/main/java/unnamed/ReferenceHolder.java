/*
 * Holds a fixed reference to one BarcodeScannerImpl, set at construction.
 */
package unnamed;

public final class ReferenceHolder {
    public final BarcodeScannerImpl delegate;

    public ReferenceHolder(BarcodeScannerImpl delegate) {
        this.delegate = delegate;
    }
}
