package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.torrovo.ngtc.main.MainActivity

/**
 * The screens' way to the navigation: the nav controller of a fragment's host, and the drawer's
 * component once the drawer has built it.
 */
object NavigationHelper {
    @JvmField
    var drawerComponent: DrawerComponent? = null

    /**
     * The drawer sits beside the main screen's nav host, not inside it, so a fragment of the main
     * screen navigates with the activity's nav controller.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController =
        (fragment.activity as? MainActivity)?.navController ?: NavHostFragment.findNavController(fragment)
}
