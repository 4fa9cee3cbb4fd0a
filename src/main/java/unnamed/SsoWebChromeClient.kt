package unnamed

import android.webkit.WebChromeClient

/**
 * The SSO web view's chrome client: the web view's default handling of the pages' dialogs,
 * titles and progress.
 */
class SsoWebChromeClient : WebChromeClient()
