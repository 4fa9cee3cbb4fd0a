/*
 * Callback pair: one method receives a frame timestamp with a float transform array, the other a
 * reset notice.
 */
package unnamed;

@Deprecated
public interface FrameListener {
  void onFrameTransform(long timestamp, float[] transform);

  void onReset();
}
