/*
 * Session error callback: when the controller's c() returns non-null, it calls G with g_2 cast to
 * v and with h, then calls q; otherwise it does nothing.
 */
package unnamed;

import androidx.camera.core.impl.SessionConfig;

public final class SessionErrorListener implements SessionConfig.d {
    public final androidx.camera.core.m controller;

    public SessionErrorListener(androidx.camera.core.m controller) {
        this.controller = controller;
    }

    @Override
    public final void a(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        androidx.camera.core.m useCase = controller;
        if (useCase.c() != null) {
            useCase.G((androidx.camera.core.impl.v) useCase.g_2, useCase.h);
            useCase.q();
        }
    }
}
