/*
 * Encodes elements into this writer. Every visit method turns each element into its primitive form
 * and has it encode itself here, in array order and with the same true flag. visitAll first gets
 * each element from its source.
 */
package unnamed;

import java.io.IOException;

public class SelfVisitor extends ElementWriter {

  public SelfVisitor(Object key) {
    super(key);
  }

  @Override
  public final SelfVisitor getSelf() {
    return this;
  }

  @Override
  public void visitAll(ElementSource[] list) throws IOException {
    for (ElementSource source : list) {
      source.getElement().toPrimitive().encode(this, true);
    }
  }

  @Override
  public void visit(Element element) throws IOException {
    element.toPrimitive().encode(this, true);
  }

  @Override
  public void visitEach(Element[] elements) throws IOException {
    for (Element element : elements) {
      element.toPrimitive().encode(this, true);
    }
  }
}
