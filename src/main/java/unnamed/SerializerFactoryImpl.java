/*
 * Creates a new PostItem from the given data parameters on each call.
 */
package unnamed;

public final class SerializerFactoryImpl implements ModelFactoryContract {

  @Override
  public final Object create(DataParams dataParams) throws Exception {
    return new PostItem(dataParams);
  }
}
