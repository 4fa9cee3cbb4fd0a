/*
 * Defines a loader that reports, through supports, whether it can handle a model. For such a model
 * it builds a Result from two integers and decode options. The Result pairs a key with a retriever
 * for the data.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public interface DataLoader<Model, Data> {

    public static final class Result<Data> {
        public final List<DigestKey> extraKeys;
        public final DataRetriever<Data> fetcher;
        public final DigestKey key;

        /**
         * The key and the retriever are checked for null, and extraKeys is always the empty list
         * in this constructor.
         */
        public Result(DigestKey digestKey, DataRetriever<Data> dataRetriever) {
            List<DigestKey> emptyList = Collections.emptyList();
            NullChecks.requireNonNull(digestKey, "Argument must not be null");
            this.key = digestKey;
            NullChecks.requireNonNull(emptyList, "Argument must not be null");
            this.extraKeys = emptyList;
            NullChecks.requireNonNull(dataRetriever, "Argument must not be null");
            this.fetcher = dataRetriever;
        }

        /**
         * Throws NullPointerException at once, so a Result can only be built with a key and a
         * retriever.
         */
        public Result() {
            throw null;
        }
    }

    Result<Data> buildResult(Model model, int i, int j, DecodeOptions options);

    boolean supports(Model model);
}
