/*
 * Supplies an object chosen by kind: 0 builds a participants factory from a call participants
 * fragment, 1 returns a contacts settings fragment's view model factory, and any other kind
 * returns the main activity's dial pad factory. The source must be of the type its kind expects,
 * or the cast throws ClassCastException.
 */
package unnamed;

import com.torrovo.circuit.daggercore.providers.AvatarLoader;
import com.torrovo.circuit.sdk.model.call.Participant;
import com.torrovo.ngtc.activecall.view.CallParticipantsFragment;
import com.torrovo.ngtc.dialpad.viewmodel.DialPadViewModel;
import com.torrovo.ngtc.main.MainActivity;
import com.torrovo.ngtc.settings.view.ContactsSettingsFragment;
import com.torrovo.ngtc.settings.viewmodel.SettingsVM;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ValueSupplier2 implements ValueProvider {
    public final int kind;
    public final Object source;

    public ValueSupplier2(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CallParticipantsFragment fragment = (CallParticipantsFragment) this.source;
                // A null participant list becomes an empty list below, and null entries are
                // dropped before each participant is mapped.
                ArrayList arrayList = fragment.getViewModel().getParticipants(false);
                List items;
                if (arrayList != null) {
                    ArrayList nonNullParticipants = CollectionUtils2.filterNotNull(arrayList);
                    ArrayList arrayList2 = new ArrayList<>(CollectionUtils.sizeOrDefault(nonNullParticipants, 10));
                    items = arrayList2;
                    for (Participant participant : (ArrayList<Participant>) nonNullParticipants) {
                        arrayList2.add(ParticipantMapper.map(participant));
                    }
                } else {
                    items = null;
                }
                if (items == null) {
                    items = EmptyList.INSTANCE;
                }
                AvatarLoader avatarLoader = fragment.avatarLoader;
                if (avatarLoader != null) {
                    return new ParticipantsFactory(items, avatarLoader);
                }
                // If the loader was never injected this reports it by name; the throw null after
                // it only ends the branch for the compiler, and would throw NullPointerException
                // if reached.
                NullChecks.throwUninitialized("avatarLoader");
                throw null;
            case 1:
                SettingsVM.ViewModelFactory viewModelFactory = ((ContactsSettingsFragment) this.source).settingsFactory;
                if (viewModelFactory != null) {
                    return viewModelFactory;
                }
                NullChecks.throwUninitialized("settingsFactory");
                throw null;
            // Every kind other than 0 and 1, negatives included, lands here.
            default:
                DialPadViewModel.ViewModelFactory viewModelFactory2 = ((MainActivity) this.source).dialPadVmFactory;
                if (viewModelFactory2 != null) {
                    return viewModelFactory2;
                }
                NullChecks.throwUninitialized("dialPadVMFactory");
                throw null;
        }
    }
}
