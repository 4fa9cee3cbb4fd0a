package unnamed;

public interface MarkerInterface extends ValueEncoder {
}
