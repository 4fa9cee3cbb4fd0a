/*
 * Handles a writer by passing it to the delegate's write; delegate must be set before use.
 */
package unnamed;

public final class ForwardingHandler extends BaseHandler {
    public WriterHandler delegate;

    @Override
    public final void handle(EwsWriter ewsWriter) throws Exception {
        this.delegate.write(ewsWriter);
    }
}
