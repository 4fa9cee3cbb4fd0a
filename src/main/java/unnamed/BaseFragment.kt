package unnamed

import androidx.fragment.app.Fragment

/** The app's screens' fragment: a plain androidx Fragment. */
typealias BaseFragment = Fragment
