/*
 * Function object that forwards stored arguments to
 * FavoritesComposeElementsKt.FavoriteCallOptions. The constructor captures the scope, call
 * devices, audio and video switches, a callback and a further Function2. Each invoke passes these
 * unchanged, together with the ComposeState cast from its first argument and the value of
 * ChangedFlags.update(1), then returns Unit.INSTANCE.
 */
package unnamed;

import com.galdeto.unify.profile_page.favorites.FavoritesComposeElementsKt;
import com.torrovo.ngtc.callrouting.CallDevices;

public final /* synthetic */ class FavoritesComposeAction implements Function2 {
    public final /* synthetic */ ComposeScope scope;
    public final /* synthetic */ CallDevices callDevices;
    public final /* synthetic */ boolean showAudio;
    public final /* synthetic */ boolean showVideo;
    public final /* synthetic */ ActionHandler2 callback;
    public final /* synthetic */ Function2 next;

    public /* synthetic */ FavoritesComposeAction(final ComposeScope scope, final CallDevices callDevices, final boolean showAudio, final boolean showVideo, final ActionHandler2 callback, final Function2 next, final int flags) {
        this.scope = scope;
        this.callDevices = callDevices;
        this.showAudio = showAudio;
        this.showVideo = showVideo;
        this.callback = callback;
        this.next = next;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final ComposeState composeState = (ComposeState)o;
        final int changedFlags = ChangedFlags.update(1);
        final ComposeScope scope = this.scope;
        final CallDevices callDevices = this.callDevices;
        final boolean showAudio = this.showAudio;
        final boolean showVideo = this.showVideo;
        final ActionHandler2 callback = this.callback;
        final Function2 next = this.next;
        FavoritesComposeElementsKt.FavoriteCallOptions(scope, callDevices, showAudio, showVideo, callback, next, composeState, changedFlags);
        final Unit result = Unit.INSTANCE;
        return result;
    }
}
