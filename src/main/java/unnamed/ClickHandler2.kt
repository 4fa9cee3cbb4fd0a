/*
 * Click listener whose behavior is fixed by kind at construction. Kind 0 opens the call screen and
 * pushes the active call to the desk. Any other value opens the EULA page in German or English.
 * Each branch casts target to the fragment type it needs, so a mismatched kind and target throws
 * ClassCastException on click.
 */
package unnamed

import android.view.View
import com.galdeto.unify.clientinfo.view.ClientInfoFragment
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.view.ActiveCallFragment
import java.util.Locale

class ClickHandler2(private val target: BaseFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val frag = target as ActiveCallFragment
                Log.u("ActiveCallFragment", "Push call to desk")
                frag.activeCallViewModel.let {
                    it.callManager.isCallScreenOpen = true
                    it.callManager.pushCallToDesk()
                }
            }

            else -> {
                val frag = target as ClientInfoFragment
                frag.viewModel.apply {
                    // Only language codes are compared, so any German locale such as de-AT selects
                    // the German EULA; every other language gets English.
                    val selectGerman = Locale.GERMAN.language == Locale.getDefault().language
                    onOpenHtmlFile(
                        url = if (selectGerman) appResources.getString(R.string.license_eula_de)
                        else appResources.getString(R.string.license_eula_en),
                        description = appResources.getString(R.string.res_EULA),
                        isDebugLogEnabled = sessionStore.isDebugLoggingEnabled()
                    )
                }
            }
        }
    }
}
