package com.torrovo.ngtc.login.view.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Hosts the QR code scanner ([CameraPreviewScreen]) over the login screen. A scanned login code
 * goes to the login fragment as the fragment result "qrCodeResultKey" (its Domain, Username and
 * Password); closing the scanner or a scanned code takes the user back to the login screen.
 */
class QrCodeScannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CameraPreviewScreen(onFinish = { action, data -> onScannerFinished(action, data) })
            }
        }
    }

    private fun onScannerFinished(action: String, data: Map<String, String>) {
        if (!isAdded) {
            return
        }
        if (action == "LoginFromQrSSO") {
            parentFragmentManager.setFragmentResult(QR_CODE_RESULT_KEY, bundleOf(*data.toList().toTypedArray()))
        }
        parentFragmentManager.popBackStack()
    }

    private companion object {
        const val QR_CODE_RESULT_KEY = "qrCodeResultKey"
    }
}
