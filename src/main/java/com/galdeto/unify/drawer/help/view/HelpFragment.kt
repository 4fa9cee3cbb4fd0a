/*
 * Help screen with two link buttons whose clicks are handled by HelpHtmlClickListener and
 * HelpUrlClickListener, each given this fragment. On attach it builds the shared HelpComponent if
 * none exists, makes a view-model factory from its provider, and asks the view model to check the
 * user platform. Open-page commands arrive through linkEventFlow and become ACTION_VIEW intents.
 */
package com.galdeto.unify.drawer.help.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeto.unify.R
import com.galdeto.unify.drawer.help.model.HelpCommand
import com.galdeto.unify.drawer.help.viewmodel.HelpViewModel
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.FragmentHelpBinding
import unnamed.HelpComponent
import unnamed.HelpComponentHolder
import unnamed.HelpHtmlClickListener
import unnamed.HelpUrlClickListener
import unnamed.HelpViewModelProvider

class HelpFragment : BaseFragment() {
    /**
     * The delegate is lazy and reads viewModelFactory only on first access, so the factory must be
     * assigned before that, as onAttach does; an earlier access fails on the !!. The instance is
     * shared with other users in the same activity.
     */
    val viewModel: HelpViewModel by activityViewModels { viewModelFactory!! }
    var viewModelFactory: HelpViewModel.ViewModelFactory? = null
    private var binding: FragmentHelpBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is built only while the holder is empty, so later attaches of this or
        // another fragment reuse the stored one.
        if (HelpComponentHolder.component == null) {
            val coreComponent = context.coreComponent
            HelpComponent().apply {
                viewModelProvider = HelpViewModelProvider (
                        HelpComponent.ResourcesProvider(coreComponent),
                        HelpComponent.DkProvider(coreComponent),
                        HelpComponent.RepositoryProvider(coreComponent),
                        HelpComponent.SessionStoreProvider(coreComponent)
                )
                HelpComponentHolder.component = this
            }
        }
        viewModelFactory = HelpViewModel.ViewModelFactory(requireNotNull(HelpComponentHolder.component).viewModelProvider)
        viewModel.checkUserPlatform()
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentHelpBinding.inflate(inflater, viewGroup, false).apply {
            binding = this
            return root
        }
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed, while flowWithLifecycle gates it on the fragment lifecycle being at least
            // CREATED.
            viewModel.linkEventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
                handleCommand(it)
            }
        }
        requireNotNull(binding).linkHTML.setOnClickListener(HelpHtmlClickListener(this))
        requireNotNull(binding).linkPDF.setOnClickListener(HelpUrlClickListener(this))
    }

    private fun handleCommand(command: HelpCommand) {
        val url = when(command) {
            is HelpCommand.OpenPage -> { command.url }
        }
        // A failure such as no app being able to handle the URI shows a toast and is logged
        // instead of crashing the screen.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            requireActivity().startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(requireActivity(), R.string.res_CannotOpenPage, Toast.LENGTH_LONG).show()
            Log.e(TAG, ex)
        }
    }

    companion object {
        private const val TAG = "HelpFragment"
    }
}
