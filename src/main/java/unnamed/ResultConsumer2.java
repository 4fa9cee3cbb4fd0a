/*
 * Passes each result on to the callback, putting a Result with code -3 in place of null.
 */
package unnamed;

public final class ResultConsumer2 implements ResultConsumer {
    public final ResultCallback callback;

    public ResultConsumer2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ResultCallback callback = this.callback;
        ResultSource.Result result = (ResultSource.Result) obj;
        // The callback never gets null.
        if (result == null) {
            result = new ResultSource.Result(-3);
        }
        callback.onResult(result);
    }
}
