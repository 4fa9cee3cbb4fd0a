/*
 * Helper that appends a FunctionOption built from a name and an integer value to a list the caller
 * supplies. The list is changed in place, and nothing stops a name from being added twice.
 */
package unnamed;

import com.microsoft.graph.options.FunctionOption;

import java.util.ArrayList;

public final class FunctionOptionAdapter implements Bundler.BundleCreator {
    public static void addFunctionOption(String name, Integer value, ArrayList arrayList) {
        arrayList.add(new FunctionOption(name, value));
    }

    @Override
    public void invoke(Object eventRecorder) {
        ((EventRecorder) eventRecorder).getClass();
    }
}
