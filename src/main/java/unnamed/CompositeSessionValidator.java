/*
 * Runs a list of session configurators in order against one session configuration and returns the
 * first result whose code is non-zero. If every configurator reports code 0, or the list is empty,
 * a fresh result with code 0 is returned.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeSessionValidator implements SessionConfigurator {
    public final ArrayList validators;

    public CompositeSessionValidator(ArrayList arrayList) {
        this.validators = arrayList;
    }

    @Override
    public final SessionConfigurator.SessionResult createSession(SessionConfiguration sessionConfiguration) throws CameraAccessException {
        Object next;
        Iterator it = this.validators.iterator();
        do {
            next = null;
            if (!it.hasNext()) {
                break;
            }
            SessionConfigurator.SessionResult result = ((SessionConfigurator) it.next()).createSession(sessionConfiguration);
            // A non-zero code stops the loop, so later configurators never see the configuration.
            if (result.code != 0) {
                return result;
            } else {
                next = result;
            }
        } while (((SessionConfigurator.SessionResult) next).code == 0);
        return new SessionConfigurator.SessionResult(0);
    }
}
