/*
 * Hosts the app's main screen. It ties a toolbar, a side drawer and a bottom navigation bar to one
 * navigation controller, and builds three view models from factories taken from the application's
 * dependency component. Incoming intents are routed to calls, links, notification targets or QR
 * login deep links: onCreate handles them on a fresh start and onNewIntent afterwards, and both
 * use the same call-intent check and link handling. When a stored session cookie exists, a chat
 * WebView is built after the first layout pass, with JavaScript bridges for messages and blob
 * downloads. The isActive flag is cleared before handing focus to other apps or to a permission
 * prompt, and onResume sets it again; while it is cleared, onPause does not jump to the dial pad.
 */
package com.torrovo.ngtc.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.commit
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.material.snackbar.Snackbar
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.dialpad.viewmodel.DialPadViewModel
import com.torrovo.ngtc.emergency.call.EmergencyCallDisclaimerDialog
import com.torrovo.ngtc.settings.view.CallForwardingEnabledDialog
import com.torrovo.ngtc.telephonystate.view.TelephonyIndicatorFragment
import com.torrovo.ngtc.ui.edge_to_edge.BaseActivity

import java.util.Locale

import kotlinx.coroutines.launch

import unnamed.ActivityMainBinding
import unnamed.ApplicationComponent

/**
 * Implements the emergency disclaimer's accept listener, so accepting that dialog starts an
 * emergency call through onAccepted.
 */
class MainActivity : BaseActivity(), EmergencyCallDisclaimerDialog.AcceptListener {

    companion object {
        private const val TAG: String = "MainActivity"
        private const val ZERO: Int = 0

        // ToDo : make this a pure function and move it to another class
        fun isCallIntent(intent: Intent?): Boolean {
            // Returns true only when the data URI has scheme tel, sip or ngtc and the data string
            // does not contain "login". For example, tel:+15551234 gives true, but an ngtc login
            // link gives false and falls through to the link handling instead. A null intent or
            // null data gives false.
            return intent?.data?.run {
                Log.i(TAG, "data android:scheme = ${intent.data?.scheme}")
                (scheme == "tel" ||
                        (scheme == "sip" ||
                                (scheme == "ngtc"))) && (intent.dataString?.contains("login") != true)
            } ?: false
        }


        /**
         * Pure function for getting the fact "the destination is a top-level screen".
         */
        fun isTopLevelDestination(destination: NavDestination): Boolean {
            // Only the four tab destinations count as top level. onCreateOptionsMenu uses this to
            // decide whether the voicemail and call forwarding collectors start or the first menu
            // item is hidden.
            return when (destination.id) {
                R.id.navCallLog -> true
                R.id.navDialPad -> true
                R.id.navFavorites -> true
                R.id.navChat -> true
                else -> false
            }
        }
    }

    // embedded webview
    var webView: WebView? = null

    /**
     * Pending result callback of the WebView file chooser. It is set in onShowFileChooser and
     * answered and cleared in onActivityResult for request code 1000. While it is non-null,
     * onPause does not navigate to the dial pad.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Inflated in onCreate; every method that touches views needs it assigned first.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * The three factories are assigned in onCreate right after super.onCreate, from the
     * application component.
     */
    lateinit var mainVmFactory: MainVM.MainVMFactory

    lateinit var dialPadVmFactory: DialPadViewModel.ViewModelFactory

    lateinit var sharedVmFactory: MainSharedVM.MainSharedVMFactory

    /**
     * These delegates create their view models on first access, which reads the factories. None of
     * the view models may be touched before onCreate has assigned the factories, or the lateinit
     * access throws.
     */
    val mainVm: MainVM by viewModels { mainVmFactory }
    val dialPadVm: DialPadViewModel by viewModels { dialPadVmFactory }
    val sharedVm: MainSharedVM by viewModels { sharedVmFactory }

    /**
     * Registered while the activity is being constructed, since the Activity Result API requires
     * registration before the activity starts. It is handed to the view model on the first launch
     * after login.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        }

    /**
     * Lazy because the nav host fragment exists only after setContentView; setupNavLogic is the
     * first to read it.
     */
    val navController by lazy {
        findNavController(R.id.nav_host_fragment)
    }

    /**
     * AppBarConfigProvider serves as the lazy initializer through an unchecked cast to a function
     * returning the configuration. It is built on first use, in setupNavLogic.
     */
    @Suppress("UNCHECKED_CAST")
    private val appBarConfiguration by lazy(AppBarConfigProvider(this) as () -> AppBarConfiguration)

    /**
     * When true, onPause navigates to the dial pad, unless a file chooser result is pending or
     * isActive was cleared.
     */
    var returnToDialPad = false

    // Default path
    var initialPath: String? = null

    /**
     * Anchored to the bottom navigation so the message appears above the bar instead of covering
     * it.
     */
    fun showSnackbar(resId: Int) {
        Snackbar.make(binding.root, resId, Snackbar.LENGTH_LONG).run {
            anchorView = binding.bottomNavigation
            show()
        }

    }

    /**
     * Uses the call device value current at the moment the user accepts, not the value at the time
     * the dialog was shown.
     */
    override fun onAccepted() {
        // Trigger call making logic when accepted
        mainVm.makeCall(this, sharedVm.callDeviceFlow.value, CallMode.EMERGENCY_DIALER)
    }


    /**
     * The nav controller handles up first, using the app bar configuration to tell top-level
     * destinations from nested ones. The default behaviour runs only when nothing was navigated.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun checkLocationPermission() {
        // Request code 1001 is matched in onRequestPermissionsResult.
        Log.i(TAG, "checkLocationPermission")
        if (ContextCompat.checkSelfPermission(
                this,
                ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Cleared before the system prompt appears, so the pause it causes does not trigger
            // the dial-pad jump in onPause; onResume sets the flag back.
            isActive = false
            ActivityCompat.requestPermissions(this, arrayOf(ACCESS_FINE_LOCATION), 1001)
        }
    }

    /**
     * Only logs the outcome for request 1001; WebView geolocation is decided separately in
     * onGeolocationPermissionsShowPrompt.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // An empty result array, as when the request is interrupted, is treated as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Location permission granted")
            } else {
                Log.i(TAG, "Location permission denied")
            }
        }
    }

    /**
     * Completes the WebView file chooser. The callback always receives exactly one value: the
     * chosen URI, or null on cancel or missing data, so the page's file input is released either
     * way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            fileChooserCallback?.onReceiveValue(
                if (resultCode == RESULT_OK && data != null && data.data != null) {
                    arrayOf(data.data!!)
                } else null
            )
            // Cleared so a later chooser, or the check in onPause, does not see a stale callback.
            fileChooserCallback = null
        }
    }


    /**
     * An open drawer is closed first. On the call log, the task goes to the background only if
     * this activity is the task root; otherwise the normal back runs. On the dial pad, favorites
     * or chat, back always sends the task to the background, so it never steps between tabs.
     */
    override fun onBackPressed() {
        Log.u(TAG, "onBackPressed")
        val navController = navController
        val id = navController.currentDestination?.id
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else when (id) {
            R.id.navCallLog -> if (isTaskRoot) moveTaskToBack(true) else super.onBackPressed()

            R.id.navDialPad,
            R.id.navFavorites,
            R.id.navChat -> moveTaskToBack(true)

            else -> super.onBackPressed()
        }
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Order matters: the factories come before anything that reads a view model, the binding
     * before setupToolbar, and the navigation setup before the collectors that navigate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Assumes the core component is the app's ApplicationComponent; the cast throws if it is
        // not.
        val component = coreComponent as ApplicationComponent
        mainVmFactory = MainVM.MainVMFactory(component.mainVmFactory)
        dialPadVmFactory = DialPadViewModel.ViewModelFactory(component.dialPadViewModelFactory)
        sharedVmFactory = MainSharedVM.MainSharedVMFactory(component.mainSharedVmFactory)

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupToolbar()

        setupNavLogic()

        initCollectors()

        binding.searchField.addTextChangedListener {
            Log.i("myQuery", it.toString())
        }
        // MainSearchWatcher reacts to the query text; the listener above only logs it.
        binding.searchField.addTextChangedListener(MainSearchWatcher(this))
        // SearchCloseRunnable is run directly on the click, on the main thread.
        binding.closeSearch.setOnClickListener {
            SearchCloseRunnable(this).run()
        }

        // Only on a fresh start, with no saved state, are the launch intent's extras and data
        // handled and the indicator fragment added. After a recreation the fragment manager
        // restores the fragment, and handling the intent again would repeat a call or snackbar.
        savedInstanceState ?: run {

            if (intent.getBooleanExtra("ON_LOGIN_FINISHED_JUST_NOW", false)) {
                // The permission launcher is handed over so the view model can request runtime
                // permissions after login.
                mainVm.onLoginFinished(permissionLauncher)

            }
            if (intent.getBooleanExtra("TRANSFER_SUCCESSFUL", false)) {
                Log.i(TAG, "transfer successful")
                showSnackbar(R.string.res_CallTransferred)
            }

            // Check if we should not show the Login screen
            mainVm.handleRestartIntent(intent)

            if (isCallIntent(intent)) {
                // grab the info from the tel uri
                val telNumber = intent.data!!
                if (telNumber.scheme == "ngtc") {
                    // For the ngtc scheme, the first 21 characters of the scheme-specific part are
                    // dropped and the rest is used as the number. Other schemes use the whole
                    // scheme-specific part, so tel:+15551234 yields "+15551234".
                    intent.data!!.schemeSpecificPart!!.drop(21)
                } else {
                    intent.data?.schemeSpecificPart
                }.also { number ->
                    Log.i(
                        TAG,
                        "Phone number tapped from other location : $number"
                    )
                    // Blank or null numbers are ignored. A call already in progress blocks a new
                    // one and shows a snackbar instead.
                    if (!number.isNullOrBlank()) {
                        if (mainVm.callManager.isOnCall) {
                            // show message CannotInitiateCall
                            showSnackbar(R.string.res_CannotInitiateCall)
                        } else {
                            // START CALL
                            mainVm.handleTelNumber(number.toString())
                        }
                    }
                }

            } else {
                // Posted to the main looper, so link handling runs only after onCreate and the
                // rest of the current main-thread work have finished.
                Handler(
                    Looper.getMainLooper()
                ).post {
                    this@MainActivity.handleLinkIntent(this@MainActivity.intent)
                }

            }

            supportFragmentManager.commit {
                add(R.id.telephonyIndicatorContainer, TelephonyIndicatorFragment())
            }
        }
        // Observe the token sending work while the root view has a lifecycle owner
        binding.root.findViewTreeLifecycleOwner()?.let { owner ->
            val workManager: WorkManager = WorkManager.getInstance(this)
            // Watches the unique work named "SendTokenWorker". Every emission in which any of its
            // work is ENQUEUED shows an indefinite snackbar. The observation is set up only when
            // the root view already has a lifecycle owner.
            workManager.getWorkInfosForUniqueWorkLiveData("SendTokenWorker")
                .observe(owner) { workInfos ->

                    val shouldShow = workInfos?.any {
                        it.state == WorkInfo.State.ENQUEUED
                    } == true

                    if (shouldShow) {
                        // Enqueued: Show the Snackbar
                        val snackbar = Snackbar.make(
                            binding.root,
                            "Updating token. Call may not be available.",
                            Snackbar.LENGTH_INDEFINITE
                        )
                        snackbar.show()
                    }
                }
        }

        // Starts the view model's force-update check once per onCreate.
        mainVm.collectShouldForceUpdate()

        // Create a notification channel (required for Android 8.0 and above)
        val channelId = "chat_notification_channel"
        val channelName = "Chat Notifications"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Creating a channel whose id already exists does nothing except update its name and
        // description, so repeating this on every onCreate is harmless. Importance and the light
        // and vibration settings cannot change after the first creation.
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = "Notifications for chat"
            enableLights(true)           // Enable lights for the notification
            lightColor = Color.BLUE      // Set the light color
            enableVibration(true)        // Enable vibration for the notification
            vibrationPattern = longArrayOf(100, 200, 300)  // Custom vibration pattern
        }

        // Register the channel with the system
        val notificationManager =
            getSystemService(NotificationManager::class.java)
        // getSystemService may return null, hence the safe call.
        notificationManager?.createNotificationChannel(channel)

        // Handle deep links
        handleDeepLink(intent)

        serverBaseUrl = "https://${sharedVm.sessionStore.serverUrl ?: ""}"
        sessionCookie = sharedVm.sessionStore.sessionCookie ?: ""

        // Load the web chat only when a session exists
        if (sessionCookie.isNotEmpty()) {
            // Waits for the first global layout pass. The listener removes itself on its first
            // call, so location is checked and the WebView is set up only once.
            val contentView = findViewById<View>(android.R.id.content)
            contentView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {

                    override fun onGlobalLayout() {

                        // Remove listener to avoid multiple calls
                        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Start WebView
                        checkLocationPermission()
                        setupWebView()
                    }
                }
            )
        }
    }

    /**
     * The home button shows the menu icon in place of the usual back arrow.
     */
    private fun setupToolbar() {

        // Set the Toolbar as the ActionBar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu)
        }

    }

    /**
     * The drawer, the action bar and the bottom bar all share one nav controller, so their
     * selection states stay in step.
     */
    private fun setupNavLogic() {

        // Listener to hide the toolbar on restart screen
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.toolbar.visibility = when (destination.id) {
                // The toolbar is hidden only on the restart dialog and shown on every other
                // destination.
                R.id.restartDialog -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.navigationView.setupWithNavController(navController)

        setupActionBarWithNavController(navController, appBarConfiguration)

        binding.bottomNavigation.setupWithNavController(navController)

        // Reselecting the current tab does nothing
        binding.bottomNavigation.setOnNavigationItemReselectedListener { }

        // Replaces the selection listener installed by setupWithNavController, so
        // BottomNavListener alone decides what a tab tap does.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(BottomNavListener(this))

    }

    /**
     * Each collector runs in its own coroutine because collect suspends for as long as the flow
     * stays open. All of them are cancelled with lifecycleScope when the activity is destroyed.
     */
    private fun initCollectors() {

        lifecycleScope.launch {
            sharedVm.passwordFlow.collect {
                Log.i(TAG, "collectPasswordChange : ${it.isEmpty()}")
                mainVm.setLoginIsDisabledFlags()
            }
        }
        lifecycleScope.launch {
            sharedVm.callDeviceFlow.collect {
                // The bottom bar is shown only when the call device is the app; otherwise the
                // drawer is shown. A null device hides the bar and shows the drawer.
                binding.bottomNavigation.isVisible = it?.isApp() == true
                binding.navigationView.isGone = (it?.isApp() == true).not()
            }
        }

        lifecycleScope.launch {
            mainVm.navigationSideEffect.collect {
                when (it) {
                    NavigationEvent.GoToDialPad -> { navController.navigate(R.id.navDialPad, null, null) }
                    is NavigationEvent.LoadWebView -> {
                        // Stores the path, re-reads the server URL and cookie, and loads base plus
                        // path into an existing WebView. If none exists yet, the stored path is
                        // used by the next setupWebView.
                        initialPath = it.path
                        serverBaseUrl = "https://${sharedVm.sessionStore.serverUrl ?: ""}"
                        sessionCookie = sharedVm.sessionStore.sessionCookie ?: ""
                        webView?.loadUrl(serverBaseUrl + initialPath)
                    }
                }
            }
        }

        lifecycleScope.launch { collectMainVmEvents() }

        lifecycleScope.launch { collectChatItemVisibility() }

        // Badge and visibility collection are delegated to helper objects that run in this
        // activity's scope.
        lifecycleScope.launch { MissedCallBadgeCollection(this@MainActivity).run() }

        lifecycleScope.launch { ClassVisibilityCollection(this@MainActivity).run() }

        lifecycleScope.launch {
            // Lets the view model show messages by string resource id, without holding a view
            // reference.
            mainVm.snackbarMessageFlow.collect { resId ->
                showSnackbar(resId)
            }
        }


    }

    /**
     * Builds a new WebView on every call and stores it in webView; reinitializeWebView destroys
     * the previous one first.
     */
    fun setupWebView() {

        val newWebView = WebView(this).apply {
            // Initialize WebView settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setGeolocationEnabled(true)
            settings.databaseEnabled = true
            settings.setSupportMultipleWindows(true)
            settings.javaScriptCanOpenWindowsAutomatically = true

            settings.mediaPlaybackRequiresUserGesture = false


            // Large or extra-large screen layouts count as tablets and get the user agent from the
            // shared view model; phones keep the WebView default.
            val isTablet =
                (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

            if (isTablet) {
                settings.userAgentString = sharedVm.userAgentInfo.userAgent
            }

            // Set up WebViewClient
            webViewClient = object : WebViewClient() {


                // Runs after every page load. The first script attaches a window message listener
                // at most once per page, guarded by __chatListenerAttached. It forwards each
                // message's data, JSON-stringified, to AndroidBridge.receiveMessage, but only when
                // that bridge object exists.
                override fun onPageFinished(view: WebView?, url: String?) {
                    webView?.evaluateJavascript(
                        """
                (function() {
                    if (!window.__chatListenerAttached) {
                        window.addEventListener('message', function(event) {
                            if (event && event.data) {
                                try {
                                    let msg = JSON.stringify(event.data);
                                    if (window.AndroidBridge) {
                                        window.AndroidBridge.receiveMessage(msg);
                                    }
                                } catch (e) {
                                    console.error("Error parsing message:", e);
                                }
                            }
                        }, false);
                        window.__chatListenerAttached = true;
                    }
                })();
            """.trimIndent(), null // No callback needed since we don't process return values
                    )
                    // The second script intercepts clicks on links with a blob: URL and marks the
                    // link with data-downloading so repeated clicks are ignored. It reads the blob
                    // as a data URL and keeps only the part after the first comma, the base64
                    // payload. It passes that payload, the link's download name (or
                    // "downloadedFile") and the MIME type to AndroidDownloader.downloadBlob. The
                    // flag is removed only when the fetch fails. The script also blocks drag
                    // starts.
                    webView?.evaluateJavascript(
                        """
                (function() {
                    document.addEventListener('click', function(e) {
                        let el = e.target;
                        while (el && el.tagName !== 'A') {
                            el = el.parentElement;
                        }
                        if (!el || !el.href.startsWith('blob:')) return;
    
                        e.preventDefault();
                        
                        // Check if a download is already in progress
                        if (el.hasAttribute("data-downloading")) {
                            console.log("⚠️ Download already in progress, ignoring...");
                            return;
                        }
                    
                        // Mark as downloading to prevent multiple triggers
                        el.setAttribute("data-downloading", "true");
    
                        fetch(el.href)
                            .then(response => response.blob())
                            .then(blob => {
                                const reader = new FileReader();
                                reader.readAsDataURL(blob);
                                reader.onloadend = function() {
                                    const base64data = reader.result.split(',')[1];
                                    AndroidDownloader.downloadBlob(base64data, el.download || 'downloadedFile', blob.type);
                                };
                            })
                             .catch(error => {
                                console.error("❌ Error fetching blob:", error);
                                el.removeAttribute("data-downloading"); // Reset flag on error
                            });
                    }, true);
                    
                    document.addEventListener('dragstart', function(event) { event.preventDefault(); });
                })();
            """.trimIndent(), null
                    )


                }

                // URLs on the session server load inside the WebView. Anything else, such as a
                // link to another host, is opened with ACTION_VIEW in another app and is not
                // loaded here.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url: String = request?.url.toString()
                    return if (!isServerUri(request?.url)) {
                        // Cleared so the pause caused by leaving for the other app does not jump
                        // to the dial pad. It is restored when no app can handle the URL, because
                        // no pause will follow.
                        isActive = false
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        try {
                            startActivity(intent)
                        } catch (exception: ActivityNotFoundException) {
                            isActive = true
                        }
                        true // Return true to prevent WebView from loading the URL
                    } else {
                        false
                    }
                }
            }

            // The names must match the globals that the injected scripts call: AndroidBridge and
            // AndroidDownloader.
            addJavascriptInterface(ChatBridge(), "AndroidBridge")
            addJavascriptInterface(DownloaderBridge(), "AndroidDownloader")
        }
        // Assigned after the apply block; onPageFinished reads this field, and by the time a page
        // finishes it refers to this new view.
        webView = newWebView

        // Handle additional WebChromeClient methods
        newWebView.webChromeClient = object : WebChromeClient() {

            // Handles window.open and target links from the page. A popup WebView is handed back
            // through the transport message, and its client sends every navigation to an external
            // app. The request is declined with false only when the calling view has no context.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Check if view has a valid context
                if (view?.context == null) {
                    return false
                }

                // Create a temporary WebView to handle the new window
                val popupWebView = WebView(view.context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.setSupportMultipleWindows(true)
                    settings.javaScriptCanOpenWindowsAutomatically = true

                    // Set up WebViewClient to handle navigation within the new WebView
                    webViewClient = ExternalLinkWebViewClient(this@MainActivity)
                }

                // Get the WebView.WebViewTransport object from the message
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = popupWebView
                // The popup becomes the target of the new window only after the transport is sent
                // back to the hosting WebView.
                resultMsg?.sendToTarget() // Send the transport back to the hosting WebView

                return true
            }


            // Only one chooser is pending at a time. Any older callback is answered with null
            // first, because WebView expects every chooser callback to be invoked. Returning false
            // when no activity handles the intent lets the WebView cancel the request itself.
            override fun onShowFileChooser(
                view: WebView?,
                callback: ValueCallback<Array<Uri>>?,
                params: FileChooserParams?
            ): Boolean {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = callback
                params?.createIntent()?.let { intent ->
                    try {
                        startActivityForResult(intent, 1000)
                    } catch (exception: ActivityNotFoundException) {
                        fileChooserCallback = null
                        return false
                    }
                }
                return true
            }


            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Geolocation is granted only to the session server's origin, and the last
                // argument, false, keeps the grant from being remembered.
                callback?.invoke(origin, isServerUri(origin?.toUri()), false)
            }

            // Runs on the UI thread. The session server's origin gets every resource it asks for,
            // such as camera or microphone; requests from any other origin are denied.
            override fun onPermissionRequest(request: PermissionRequest?) {
                runOnUiThread {
                    // Grant the resources requested by the server's web content (camera, microphone, etc.)
                    if (request != null) {
                        if (isServerUri(request.origin)) {
                            request.grant(request.resources)
                        } else {
                            request.deny()
                        }
                    }
                }
            }

        }

        // Load the URL
        val localUrl = (initialPath ?: "").let { if (it.isEmpty()) { "/chatview/#/conversations" } else it }
        // A null or empty initialPath falls back to "/chatview/#/conversations".
        val url = serverBaseUrl + localUrl
        // Third-party cookies are allowed for this WebView, and the session cookie is set for the
        // server base URL before the first load, so that request carries the session.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setCookie(serverBaseUrl, sessionCookie)
        // The default locale is reduced to lowercase "language-country" and compared
        // case-insensitively with this list. For example, fr_FR gives "fr-fr" and matches "fr-FR".
        // fr_CA gives "fr-ca", and a locale with no country gives "fr-"; neither matches, so both
        // fall back to en-US.
        val supportedLocales = setOf(
            "en-US", "fr-FR", "de-DE", "it-IT", "ca-ES",
            "nl-NL", "eu-ES", "es-ES", "pt-BR", "pt-PT"
        )

        val currentLocale = Locale.getDefault()
        val languageTag = "${currentLocale.language}-${currentLocale.country}".lowercase()

        // Find matching locale (case-insensitive comparison)
        val matchedLocale = supportedLocales.find { it.lowercase() == languageTag }

        // Default to "en-US" if no match is found
        val finalLocale = matchedLocale ?: "en-US"
        val urlSuffix = "?locale=$finalLocale"
        // The query is appended after the path, even when the path has a hash fragment. The
        // default case becomes the server base plus /chatview/#/conversations?locale=de-DE.
        val finalUrl = "$url$urlSuffix".also { Log.i(TAG, "Loading URL: $it") }
        webView?.loadUrl(finalUrl)
    }

    /**
     * Detaches and destroys the current WebView, then builds a new one. The server URL is re-read,
     * but the session cookie and initialPath keep their current values.
     */
    fun reinitializeWebView() {
        Log.i(TAG, "reinitializeWebView")
        if (webView != null && webView!!.isAttachedToWindow) {
            (webView?.parent as? ViewGroup)?.removeView(webView)
            webView?.removeAllViews()
        }
        webView?.destroy()
        webView = null
        serverBaseUrl = "https://${sharedVm.sessionStore.serverUrl ?: ""}"
        checkLocationPermission()
        setupWebView()
    }



    /**
     * On top-level destinations, starts collectors for the call forwarding and voicemail state,
     * action and badge; elsewhere it hides the first menu item. The menu is rebuilt whenever it is
     * invalidated, and each rebuild runs this check again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        val canShowVoicemail = navController.currentDestination?.run {
            isTopLevelDestination(this)
        } == true
        if (canShowVoicemail) {
            lifecycleScope.launch { collectCallForwardingState(this@MainActivity) }
            lifecycleScope.launch { collectVoiceMailState() }
            lifecycleScope.launch { collectVoiceMailAction() }
            lifecycleScope.launch { collectVoiceMailBadge() }
        } else {
            // Hides whichever item comes first in menu_main_activity, by position, not by id.
            menu.getItem(ZERO).isVisible = false
        }
        // this is needed for dynamically adding badgeview
        menu.findItem(R.id.action_voicemail).run {
            // Menu items with a custom action view do not send clicks to onOptionsItemSelected.
            // The click is therefore forwarded with performIdentifierAction, and the voicemail
            // badge view stays clickable.
            actionView?.setOnClickListener {
                menu.performIdentifierAction(itemId, ZERO)
            }
        }
        return true
    }

    /**
     * Applies the same call handling as onCreate, but runs link handling at once instead of
     * posting it, and checks for a login deep link afterwards.
     */
    override fun onNewIntent(intent: Intent) {
        Log.d("onNewIntent : ", "${intent.data}")
        Log.i(
            TAG, "Intent action is : "
                    + "${intent.action} and ${intent.data?.schemeSpecificPart}"
        )
        // Check if we should not show the Login screen
        mainVm.handleRestartIntent(intent)

        if (isCallIntent(intent)) {
            intent.run {
                // Same rule as in onCreate: ngtc numbers lose their first 21 scheme-specific
                // characters, and other schemes use the whole scheme-specific part.
                val number: String? = if (data!!.scheme == "ngtc") {
                    data!!.schemeSpecificPart!!.drop(21)
                } else {
                    data?.schemeSpecificPart
                }
                Log.i(TAG, "Phone number tapped from other location : $number")
                if (!number.isNullOrBlank()) {


                    if (mainVm.callManager.isOnCall) {
                        // show message CannotInitiateCall
                        showSnackbar(R.string.res_CannotInitiateCall)
                    } else {
                        // START CALL
                        mainVm.handleTelNumber(number.toString())
                    }
                }
            }
        } else {
            handleLinkIntent(intent)
        }
        super.onNewIntent(intent)

        // Handle deep links
        handleDeepLink(intent)
    }

    /**
     * Call forwarding opens its dialog, and voicemail dials with the voicemail mode. Every item is
     * then also offered to the nav controller, and the result is true when a destination with the
     * item's id exists or the superclass handles the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_call_forwarding -> {
                CallForwardingEnabledDialog().show(supportFragmentManager, null)
            }

            R.id.action_voicemail -> {
                mainVm.run {
                    makeCall(
                        this@MainActivity,
                        sharedVm.callDeviceFlow.value, CallMode.VOICEMAILS
                    )
                }
            }
        }
        return (item.onNavDestinationSelected(navController)) || super.onOptionsItemSelected(item)
    }

    /**
     * False from the moment the app sends the user elsewhere on purpose until the next onResume.
     */
    private var isActive = true

    override fun onPause() {
        Log.i(TAG, "onPause")
        super.onPause()
        // pauseTimers stops JavaScript timers for all WebViews in the process, not just this one;
        // onResume resumes them.
        webView?.pauseTimers()
        if (returnToDialPad && fileChooserCallback == null && isActive) {
            navController.navigate(R.id.navDialPad, null, null)
        }
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()

        // Runs on every resume, before isActive is set again.
        mainVm.performActionsWhenRegistered()

        isActive = true
        webView?.resumeTimers()
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
        super.onStop()

    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        super.onDestroy()
    }

    /**
     * Stays empty until onCreate sets it. isServerUri compares against this value, so before that
     * point no URI counts as the server.
     */
    private var serverBaseUrl: String = ""
    private var sessionCookie: String = ""

    /**
     * A URI counts as the server when its host equals the server host, ignoring case, and the
     * ports agree. For example, a server at Chat.Host:8443 matches chat.host:8443 but not
     * chat.host with no port, since -1 differs from 8443. A server with no port accepts any port,
     * and a null URI or missing server host always gives false.
     */
    private fun isServerUri(uri: Uri?): Boolean {
        val server = serverBaseUrl.toUri()
        val serverHost = server.host
        return uri != null && !serverHost.isNullOrEmpty() &&
                serverHost.equals(uri.host, ignoreCase = true) &&
                (server.port == -1 || server.port == uri.port)
    }

    /**
     * Exposed to page scripts as AndroidBridge.
     */
    inner class ChatBridge

    /**
     * Exposed to page scripts as AndroidDownloader.
     */
    inner class DownloaderBridge

    // Opens links of pop-up windows outside the app
    private class ExternalLinkWebViewClient(private val activity: MainActivity) : WebViewClient() {

        /**
         * Every navigation in a popup is handed to an external app, and true always keeps it out
         * of the popup. A null request returns false and is left to the WebView.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url ?: return false
            // Same isActive handling as the main client: cleared before leaving, restored when no
            // app can open the URL.
            activity.isActive = false
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (exception: ActivityNotFoundException) {
                activity.isActive = true
            }
            return true
        }
    }

    /**
     * Posts navigation from handleLinkIntent to the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Checks in priority order: a LINK_URI extra, then ngtc data, then notification extras. Among
     * those, OPEN_CALL_LOG wins over OPEN_CHAT, and MAKE_CALL is considered only when neither is
     * set. For example, an intent with OPEN_CHAT and CHAT_CONVERSATION_ID opens the chat tab with
     * that path.
     */
    private fun handleLinkIntent(intent: Intent?) {
        if (intent == null) return
        val linkUri = intent.getStringExtra("LINK_URI")
        val linkScheme = intent.data?.scheme

        Log.i(TAG, "Link uri : $linkUri")
        Log.i(TAG, "Link scheme : $linkScheme")

        Log.i(
            TAG,
            "INTENT DATA : " + intent.data
        )
        if (!linkUri.isNullOrEmpty()) {
            mainVm.handleLink(linkUri)

        } else if (intent.data != null && intent.data?.scheme == "ngtc") { // deep link intent
            mainVm.handleLink(intent.data.toString())
        } else {
            val conversationId = intent.getStringExtra("CONVERSATION_ID")
            val openCallLog = intent.getBooleanExtra("OPEN_CALL_LOG", false)
            val openChat = intent.getBooleanExtra("OPEN_CHAT", false)
            val chatPath = intent.getStringExtra("CHAT_CONVERSATION_ID")
            // Defaults to -1 when the extra is absent.
            val notificationId = intent.getIntExtra("NOTIFICATION_ID", -1)
            if (openCallLog) {
                handler.post {
                    // Call-log notifications are cancelled by tag, the conversation id, together
                    // with the numeric id; chat notifications are cancelled by id alone.
                    getSystemService(NotificationManager::class.java)?.cancel(conversationId, notificationId)
                    navController.navigate(R.id.navCallLog)
                }
            } else if (openChat) {
                handler.post {
                    getSystemService(NotificationManager::class.java)?.cancel(notificationId)
                    // Stored before navigating, so a later setupWebView loads this conversation's
                    // path.
                    initialPath = chatPath
                    navController.navigate(R.id.navChat)
                }
            } else {
                val makeCall = intent.getBooleanExtra("MAKE_CALL", false)
                val number = intent.getStringExtra("MAKE_CALL_NUMBER_NAME")
                if (makeCall) {
                    Log.i(TAG, "Make Call")
                    (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(
                        conversationId,
                        notificationId
                    )
                    // The notification is cancelled even when no number is present; the call
                    // starts only when one is.
                    if (number != null) {
                        mainVm.onMakeCallFromNotification(this, number)
                    }
                }
            }
        }
    }
    fun handleDeepLink(intent: Intent?) {
        Log.d("MainActivity", "QR handleDeepLink : ${intent?.data}")
        intent?.let {
            val data = it.data
            if (data != null && data.scheme == "ngtc" && data.host == "login") {
                val server = data.getQueryParameter("d")
                val username = data.getQueryParameter("u")
                if (server != null && server.isNotEmpty() && username != null && username.isNotEmpty()) {
                    Log.d("MainActivity", "QR handleDeepLink : Server: $server, Username: $username")
                    mainVm.handleDeepLink(this@MainActivity.intent, server, username)
                } else {
                    Log.e("MainActivity", "QR handleDeepLink :  Invalid QR code data")
                }
            }
        }
    }
}
