/*
 * addFunctionOption appends a FunctionOption built from a name and a list. invoke only casts its
 * argument and calls getClass, so a null or a non-EventRecorder argument throws.
 */
package unnamed;

import com.microsoft.graph.options.FunctionOption;

import java.util.ArrayList;
import java.util.List;

public final class FunctionOptionCollector implements Bundler.BundleCreator, com.google.android.exoplayer2.mediacodec.e {

    public static void addFunctionOption(String string, List list, ArrayList arrayList) {
        arrayList.add(new FunctionOption(string, list));
    }

    @Override
    public void invoke(Object obj) {

        ((EventRecorder) obj).getClass();

    }
}
