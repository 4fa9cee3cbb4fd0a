package unnamed;

// Creates a new instance of T.
public interface InstanceFactory2<T> {
    T createInstance();
}
