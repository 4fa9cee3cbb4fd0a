/*
 * Click handler that asks the fragment's view model to open the data protection agreement link. It
 * uses the German URL when the fragment's language is "de" and the default URL otherwise.
 */
package unnamed;

import android.view.View;

import com.galdeto.unify.clientinfo.view.ClientInfoFragment;

public final class DataProtectionClickListener implements android.view.View.OnClickListener
{

    public final ClientInfoFragment fragment;

    public DataProtectionClickListener(ClientInfoFragment clientinfofragment)
    {
        fragment = clientinfofragment;
    }

    @Override
    public final void onClick(View view)
    {
        Object obj = fragment;
        String s = ((ClientInfoFragment) (obj)).getLanguage();
        // A null language throws through the Kotlin uninitialized-property check reporting
        // "systemLanguage". The throw null after it is reached only if that call returns.
        if(s == null)
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("systemLanguage");
            throw null;
        }
        // The match is exact and case-sensitive, so "DE" or "de-AT" get the default URL.
        if(s.equals("de"))
            ((ClientInfoFragment) (obj)).getViewModel().openLink(com.torrovo.ngtc.R.string.data_protection_agreement_url_de);
        else
            ((ClientInfoFragment) (obj)).getViewModel().openLink(com.torrovo.ngtc.R.string.data_protection_agreement_url);
    }
}
