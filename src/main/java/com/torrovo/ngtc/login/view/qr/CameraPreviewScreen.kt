/*
 * Runs a full-screen QR scan for login: the back camera feeds frames to ML Kit, or a picked
 * gallery image is decoded with ZXing, and a value from either path goes to handleScannedValue,
 * which turns the link's d, u and pw query parameters into a Domain/Username/Password map.
 * CameraPreviewScreen holds the shared state: isProcessing blocks new frames while one value is
 * being judged, and isQrValid drives the frame border colour. A valid result waits one second,
 * unbinds the camera through bindPreview and reports "LoginFromQrSSO" with the map. An invalid one
 * shows red for one second, and then scanning resumes. Close, back and a camera bind failure all
 * report "Close" with an empty map.
 */
package com.torrovo.ngtc.login.view.qr

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Vibrator
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.torrovo.ngtc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DarkThemeCheck.isDarkTheme
import java.util.LinkedHashMap

/**
 * Hosts the camera view and its controls. onFinish receives an action name and the login map, and
 * it is how the screen reports back to its caller.
 */
@Composable
fun CameraPreviewScreen(
    onFinish: (String, Map<String, String>) -> Unit,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    val context = LocalContext.current
    // Remembered so recomposition keeps the same view, which both the AndroidView below and the
    // camera surface provider use.
    val preview = remember { PreviewView(context) }

    var isFlashOn by remember { mutableStateOf(false) }
    // Three states: null is neutral grey, true is green and false is red. It is set from
    // handleScannedValue through onValid.
    var isQrValid by remember { mutableStateOf<Boolean?>(null) }
    // Stays true after a valid result, so handleQrCodes ignores every later frame until the screen
    // finishes.
    var isProcessing by remember { mutableStateOf(false) }
    val isLoading by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()

    // Animates the frame colour over 500 ms whenever isQrValid changes.
    val borderColor by animateColorAsState(
        targetValue = when (isQrValid) {
            true -> Color.Green
            false -> Color.Red
            else -> colorResource(R.color.gray_5151)
        },
        animationSpec = tween(500)
    )

    // An invalid QR result is cleared so scanning can continue
    LaunchedEffect(isQrValid) {
        // A false result is kept long enough to show the red border, then reset to null and
        // isProcessing is cleared, so the border heads back to neutral and the next frame can be
        // scanned.
        if (isQrValid == false) {
            delay(1000) // Delay for user to view QR valid/invalid response
            isQrValid = null
            isProcessing = false
        }
    }

    // Only a granted result starts the camera. On refusal nothing is bound and the screen stays
    // open with no preview, while the gallery and close buttons still work.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted: Boolean ->
            if (isGranted) {
                // The state is passed as getter and setter lambdas so handleQrCodes, which runs
                // outside composition, reads and writes the current values rather than values
                // captured here.
                startCamera(
                    preview,
                    lifecycleOwner,
                    onResult = { codes ->
                        handleQrCodes(
                            codes,
                            preview,
                            { isProcessing },
                            { isProcessing = it },
                            { isQrValid == true },
                            { isQrValid = it },
                            onFinish,
                            coroutineScope
                        )
                    },
                    onFinish = { onFinish("Close", mapOf()) }
                )
            }
        }
    )

    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { uri ->
            if (uri != null) {
                // Set before the decode starts, so camera frames arriving meanwhile are dropped by
                // handleQrCodes.
                isProcessing = true
                coroutineScope.launch {
                    val res = decodeFromGallery(context, uri)
                    if(res == null)
                    {
                        showToast(context,context.getString(R.string.res_QRNotFound))
                        isProcessing = false
                    }
                    else{
                        // handleScannedValue calls onValid before onResult on every path, so the
                        // isQrValid check below already sees this image's verdict.
                        handleScannedValue(
                            res,
                            context,
                            onValid = { isQrValid = it },
                            onResult = { domainMap ->
                                if (isQrValid == true) {
                                    launch {
                                        delay(1000) // Delay for user to view QR valid/invalid response
                                        bindPreview(preview) // Release the camera after showing the result
                                        onFinish("LoginFromQrSSO", domainMap)
                                    }
                                } else {
                                    // An invalid value releases the scanner at once. The
                                    // LaunchedEffect above also clears it once the red border has
                                    // shown.
                                    isProcessing = false
                                }
                            }
                        )
                    }
                }
            }
        }
    )

    // Back, like the Close button, unbinds the camera before reporting, so it is not left running
    // once the screen is gone.
    BackHandler {
        bindPreview(preview)
        onFinish("Close", mapOf())
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.light_gray_D9D9)),
        contentAlignment = Alignment.Center
    ) {
        // Camera Preview
        AndroidView({ preview }, modifier = Modifier.fillMaxSize())

        // QR Frame Overlay
        Box(
            modifier = Modifier
                .size(250.dp)
                .border(
                    BorderStroke(4.dp, borderColor),
                    shape = RoundedCornerShape(12.dp)
                )
        )

        // Buttons: Flash, Open Gallery, Close
        Column(
            modifier = Modifier
                .padding(start = 16.dp, bottom = 16.dp)
                .align(Alignment.BottomStart)
        ) {
            // isFlashOn is read here to choose the icon shown.
            ActionButton(
                iconRes = if (isFlashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off,
                label = "Flash",
                onClick = { isFlashOn = !isFlashOn }
            )
        }

        Column(
            modifier = Modifier
                .padding(end = 16.dp, bottom = 16.dp)
                .align(Alignment.BottomEnd)
        ) {
            ActionButton(
                iconRes = R.drawable.ic_photo_gallery,
                label = "Gallery",
                onClick = { galleryLauncher.launch("image/*") }
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 40.dp)
                .align(Alignment.TopStart)
        ) {
            ActionButton(
                iconRes = R.drawable.ic_cross,
                label = "Close",
                onClick = {
                    bindPreview(preview)
                    onFinish("Close", mapOf())
                }
            )
        }

        // Loading Indicator
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // Start the camera, or ask for the permission first
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the screen first composes. With the permission
            // already held the camera starts directly; otherwise the system dialog is shown and
            // cameraPermissionLauncher continues.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera(
                    preview,
                    lifecycleOwner,
                    onResult = { codes ->
                        handleQrCodes(
                            codes,
                            preview,
                            { isProcessing },
                            { isProcessing = it },
                            { isQrValid == true },
                            { isQrValid = it },
                            onFinish,
                            coroutineScope
                        )
                    },
                    onFinish = { onFinish("Close", mapOf()) }
                )
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}


/**
 * Draws a 42 dp round icon button whose border uses the container colour, so only a filled circle
 * shows: a black icon on white in light theme and the reverse in dark theme.
 */
@Composable
fun ActionButton(
    iconRes: Int,
    label: String,
    onClick: () -> Unit
) {

    val isDark = isDarkTheme()
    val containerColor = if (isDark) Color.Black else Color.White
    val contentColor = if (isDark) Color.White else Color.Black
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .size(42.dp)
            .clip(CircleShape)
            .background(containerColor),
        shape = CircleShape,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        border = BorderStroke(2.dp, containerColor),
        contentPadding = PaddingValues(0.dp)
    ) {
        Icon(painterResource(iconRes), contentDescription = label, tint = contentColor)
    }
}


/**
 * Unbinds every use case from the process camera provider, which releases the camera. The work
 * runs on the main thread once the provider future completes, so this returns before the camera is
 * actually released.
 */
fun bindPreview(previewView: PreviewView) {
    val context = previewView.context
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    cameraProviderFuture.addListener({
        // Unbinds all camera use cases
        val cameraProvider = cameraProviderFuture.get()
        cameraProvider.unbindAll()
    }, context.mainExecutor)
}

/**
 * Binds a back-camera preview and an ML Kit barcode analyzer to lifecycleOwner once the provider
 * is ready, so the camera stops with that lifecycle. onResult receives each successful result
 * list, which can be empty, and onFinish is called if binding throws.
 */
@SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
fun startCamera(previewView: PreviewView, lifecycleOwner: LifecycleOwner, onResult: (List<Barcode>) -> Unit, onFinish: () -> Unit) {
    val context = previewView.context
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    cameraProviderFuture.addListener({
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        // Frames are drawn into the PreviewView that the screen shows.
        preview.surfaceProvider = previewView.surfaceProvider

        // Scan camera frames for barcodes and report them
        val scanner = BarcodeScanning.getClient()
        // KEEP_ONLY_LATEST drops frames that arrive while one is still held, so analysis never
        // queues behind a slow scan.
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyzer runs on the main thread, so onResult and the state writes it leads to
        // happen there too.
        imageAnalysis.setAnalyzer(context.mainExecutor) { imageProxy ->
            val mediaImage = imageProxy.image
            if (mediaImage == null) {
                // Each ImageProxy must be closed or CameraX delivers no further frames.
                imageProxy.close()
                return@setAnalyzer
            }
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            // The proxy is closed on completion, which covers success and failure alike. Closing
            // it before the async scan finishes would release the image that ML Kit is still
            // reading.
            scanner.process(image)
                .addOnSuccessListener { codes -> onResult(codes) }
                .addOnCompleteListener { imageProxy.close() }
        }

        try {
            // Unbinding first means a second call replaces the earlier binding rather than adding
            // to it.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
        } catch (e: Exception) {
            // A bind failure, such as the camera being unavailable, closes the screen through the
            // caller's onFinish.
            onFinish()
        }
    }, context.mainExecutor)
}

/**
 * Acts on the first barcode of a frame, and only while no value is being processed. A frame with
 * no codes, or one arriving while isProcessing is true, is dropped.
 */
fun handleQrCodes(
    codes: List<Barcode>,
    previewView: PreviewView,
    isProcessing: () -> Boolean,
    setProcessing: (Boolean) -> Unit,
    isQrValid: () -> Boolean,
    setQrValid: (Boolean) -> Unit,
    onFinish: (String, Map<String, String>) -> Unit,
    coroutineScope: CoroutineScope
) {
    if (codes.isNotEmpty() && !isProcessing()) {
        // A null raw value becomes empty and is rejected with a toast without setting
        // isProcessing, so later frames are still scanned.
        val value = codes.first().rawValue ?: ""
        if (value.isEmpty()) {
            val message = previewView.context.getString(R.string.res_QREmptyData)
            showToast(previewView.context, message)
            return
        }
        // Set before judging, so frames handled during the one-second result display cannot start
        // a second login.
        setProcessing(true)
        handleScannedValue(
            value,
            previewView.context,
            onValid = setQrValid,
            onResult = { dataMap ->
                if (isQrValid()) {
                    // The delay lets the green border show before the camera is released and the
                    // map is reported.
                    coroutineScope.launch {
                        delay(1000)
                        bindPreview(previewView)
                        onFinish("LoginFromQrSSO", dataMap)
                    }
                }
            }
        )
    }
}

fun handleScannedValue(value: String, context: Context, onValid: (Boolean) -> Unit, onResult: (Map<String, String>) -> Unit) {
    // Replace "ngtc://" with "https://" for login links and check that the string starts with "https://"
    var modifiedValue = value
    if (modifiedValue.startsWith("ngtc://login")) {
        modifiedValue = modifiedValue.replace("ngtc://", "https://")
    }
    if (!modifiedValue.startsWith("https://")) {
        onValid(false)
        showToast(context,context.getString(R.string.res_QRInvalidData))
        onResult(LinkedHashMap())
        return
    }

    // Parse the query parameters
    val uri = Uri.parse(modifiedValue)
    val resultMap = mutableMapOf<String, String>()
    // A missing parameter becomes an empty string, so all three keys are present for any link that
    // passes the https check.
    resultMap["Domain"] = uri.getQueryParameter("d") ?: ""
    resultMap["Username"] = uri.getQueryParameter("u") ?: ""
    resultMap["Password"] = uri.getQueryParameter("pw") ?: ""


    // Check if the `u` parameter exists and is non-empty
    if (resultMap["Username"]?.isNotEmpty() == true) {
        onValid(true)
        // The safe cast leaves vibrator null if the service is missing, and the haptic cue is then
        // skipped. createOneShot gives a 200 ms pulse at default strength.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(android.os.VibrationEffect.createOneShot(200, android.os.VibrationEffect.DEFAULT_AMPLITUDE))

        onResult(resultMap)
        return
    } else {
        onValid(false)
        showToast(context, context.getString(R.string.res_QRInvalidData))
        onResult(resultMap)
        return


    }
}

// Helper function to show a toast
fun showToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Decodes a barcode from an image Uri on the IO dispatcher and returns its text. It returns null
 * when the stream is null, the image cannot be decoded or no code is found.
 */
suspend fun decodeFromGallery(context: Context, uri: Uri): String? {
    return withContext(Dispatchers.IO) {
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            // A null stream or an image that cannot be decoded returns null with no toast here.
            // The caller shows one.
            // A full-resolution photo and its pixel array could exhaust the heap, so the image is
            // read at half its size, and again half, until its longer side is at most 2048 pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // allocated. This read uses its own stream, so the stream decoded below still starts
            // at the beginning.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val options = BitmapFactory.Options().apply {
                inSampleSize = 1
                // Example: for a 4000 x 3000 photo, 4000 > 2048 doubles the size to 2, and 4000 /
                // 2 = 2000 ends the loop, giving a bitmap of about 2000 x 1500.
                while (maxOf(bounds.outWidth, bounds.outHeight) / inSampleSize > 2048) inSampleSize *= 2
            }
            val bitmap = inputStream?.let { BitmapFactory.decodeStream(it, null, options) } ?: return@withContext null

            // Convert the Bitmap to an intArray with explicit types
            val width: Int = bitmap.width
            val height: Int = bitmap.height
            val intArray = IntArray(width * height) // Explicitly define the array as IntArray
            // getPixels fills the array row by row with ARGB values, using the width as the
            // stride, which is the layout RGBLuminanceSource reads.
            bitmap.getPixels(intArray, 0, width, 0, 0, width, height)

            // Create an RGBLuminanceSource directly
            val source = RGBLuminanceSource(width, height, intArray)
            // HybridBinarizer turns luminance into black and white using local thresholds, which
            // copes with uneven lighting in photos.
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

            val reader = MultiFormatReader()
            // Null hints leave the reader trying all its supported formats, so any barcode type,
            // not only QR, can be returned.
            reader.setHints(null)
            // decode throws when no code is found, which lands in the catch below.
            val result = reader.decode(binaryBitmap)
            result.text
        } catch (e: Exception) {
            // The toast is posted on the main dispatcher because this block runs on an IO thread.
            withContext(Dispatchers.Main) {
                showToast(context,context.getString(R.string.res_QRNotFound))
            }
            null
        }
    }
}
