/*
 * Computes one of four values, chosen by kind at construction, and casts source to the type that
 * branch needs. Kind 0 scans the app's own declared services for a provider meta-data key. Kind 1
 * scans a camera's request capabilities. Kind 2 returns a fragment's view-model factory, and any
 * other kind returns the WorkManagerImpl for a Context. Nothing is cached, so each invoke call
 * repeats its lookup.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.os.BaseBundle;

import com.torrovo.ngtc.activecall.view.TransferCallFragment;
import com.torrovo.ngtc.activecall.viewmodel.TransferCallViewModel;

import java.util.Iterator;

public final class ProviderSwitch2 implements Function0 {

    public final Object source;
    /**
     * Must match the runtime type of source for its branch, or invoke throws ClassCastException;
     * for example kind 1 paired with a Context fails at the cast.
     */
    public final int kind;

    public ProviderSwitch2(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // True when the package was found and none of its services declares the provider key
                ContextHolder2 holder2 = (ContextHolder2) source;
                Context ctx = holder2.context;

                // Kept as a nullable Boolean so that the final comparison treats a found provider
                // (true) and a failed lookup (null) alike.
                Boolean hasProvider = null;
                try {
                    PackageManager pm = ctx.getPackageManager();
                    String pkgName = ctx.getPackageName();
                    // GET_META_DATA is what fills each service's metaData; with GET_SERVICES alone
                    // the loop would find no keys.
                    PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA | PackageManager.GET_SERVICES);

                    ServiceInfo[] services = pkgInfo.services;
                    if (services != null) {
                        Iterator<?> iter = ArrayUtils.iterator(services);
                        while (true) {
                            if (!iter.hasNext()) {
                                hasProvider = false;
                                break;
                            }

                            ServiceInfo service = (ServiceInfo) iter.next();
                            BaseBundle metaData = service.metaData;
                            if (metaData == null) {
                                continue;
                            }

                            // Any non-null string value counts, and the loop stops at the first
                            // service that declares the key.
                            String clsName = metaData.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY");
                            if (clsName != null) {
                                hasProvider = true;
                                break;
                            }
                        }
                    } else {
                        hasProvider = false;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // unknown package: the result below is false
                }

                // Traced: services [no meta-data, meta-data without the key] end with false, so
                // this returns true; adding a service that has the key sets true and returns
                // false; a null services array returns true.
                return Intrinsics.areEqual(hasProvider, Boolean.FALSE);

            case 1:
                // Whether capability 9 is among the available request capabilities
                CameraInfoHolder holder = (CameraInfoHolder) source;
                // A missing characteristic gives null, which the null check turns into false; for
                // example [0, 1, 9] returns true and [0, 1] returns false.
                int[] capabilities = holder.typeFactoryHolder.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

                boolean hasCapability = false;
                if (capabilities != null) {
                    for (int i = 0; i < capabilities.length; i++) {
                        if (capabilities[i] == 9) {
                            hasCapability = true;
                            break;
                        }
                    }
                }
                return hasCapability;

            case 2:
                TransferCallFragment transferFrag = (TransferCallFragment) source;
                TransferCallViewModel.Factory factory = transferFrag.transferCallVMFactory;
                // The Intrinsics call throws for an unset factory, so this branch never returns
                // null.
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("transferCallVMFactory");
                    throw null;
                }
                return factory;
            default:
                // Reached for every kind other than 0, 1 and 2, negatives included; a null context
                // fails checkNotNullParameter before WorkManagerImpl.getInstance runs.
                Context ctxWork = (Context) source;
                Intrinsics.checkNotNullParameter(ctxWork, "context");
                androidx.work.impl.WorkManagerImpl wm = androidx.work.impl.WorkManagerImpl.getInstance(ctxWork);
                Intrinsics.checkNotNullExpressionValue(wm, "getInstance(context)");
                return wm;
        }
    }
}
