/*
 * Acts as a zero-argument function whose action is chosen by kind: kind 0 dismisses every local
 * call in a CallsListFragment and then closes the screen, kind 1 returns an ordering index for a
 * feature's type, and any other kind shows an invalid server certificate error on an
 * SsoLoginFragment and cancels its stored SSL handler.
 */
package unnamed;

import android.webkit.SslErrorHandler;

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal;

import com.torrovo.ngtc.activecall.view.CallsListFragment;
import com.torrovo.ngtc.login.view.SsoLoginFragment;

import java.util.ListIterator;

import kotlin.NoWhenBranchMatchedException;

public final class SwitchSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public SwitchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CallsListFragment fragment = (CallsListFragment) target;
                ListIterator<CallItem> iterator = fragment.localCalls.listIterator();
                while (true) {
                    // The iterator is cast to StateListIterator on every pass, so another
                    // ListIterator type fails with ClassCastException.
                    StateListIterator<CallItem> items = (StateListIterator) iterator;
                    if (!items.hasNext()) {
                        break;
                    }
                    String callId = items.next().callId;
                    // Every call id is dismissed through the list view model before closeScreen,
                    // so an empty list only closes the screen.
                    fragment.getListViewModel().dismissCall(callId);
                }
                fragment.closeScreen();
                return Unit.INSTANCE;
            case 1:
                FeatureTypeInternal featureType = ((FeatureBase) target).getFeatureType();
                // Maps the feature type to its ordering index.
                int index = 1;
                switch (featureType) {
                    case DYNAMIC_RANGE:
                        index = 0;
                        break;
                    case FPS_RANGE:
                        break;
                    case VIDEO_STABILIZATION:
                        index = 2;
                        break;
                    case IMAGE_FORMAT:
                        index = 3;
                        break;
                    default:
                        // Any other feature type throws NoWhenBranchMatchedException instead of
                        // returning an index.
                        throw new NoWhenBranchMatchedException();
                }
                return index;
            default:
                SsoLoginFragment ssoLogin = (SsoLoginFragment) target;
                ssoLogin.showError(ResourceIds2.res_ServerCertificateInvalid);
                SslErrorHandler errorHandler = ssoLogin.sslErrorHandler;
                // Cancel makes the WebView refuse the connection with the bad certificate; it is
                // skipped when no handler is stored.
                if (errorHandler != null) {
                    errorHandler.cancel();
                }
                return Unit.INSTANCE;
        }
    }
}
