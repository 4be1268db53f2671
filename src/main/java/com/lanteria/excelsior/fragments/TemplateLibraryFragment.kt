/*
 * Shows an asset's email template categories and opens the template list screen when one is
 * picked. The view switches between loading, empty, list and error states as the view model's
 * state changes. Dependencies are injected in onAttach and the views are bound in onCreateView,
 * both before onActivityCreated uses the injected factory and the lateinit views to start the load
 * and wire retry clicks and adapter selections. Header templates and signatures from the last
 * successful state are kept in fields and sent along with the chosen category. The load
 * subscription is held in disposableManager until onDestroy.
 */
package com.lanteria.excelsior.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.activities.TemplateListActivity
import com.lanteria.excelsior.adapters.TemplateCategoriesAdapter
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.dagger.components.EngageAppComponent
import com.lanteria.excelsior.dagger.modules.ViewModelFactory
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateCategory
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.excelsior.viewmodels.TemplateCategoriesState
import com.lanteria.excelsior.viewmodels.TemplateCategoriesViewModel
import com.lanteria.login.services.ErrorReportingService
import com.jakewharton.rxbinding2.view.clicks
import javax.inject.Inject

class TemplateLibraryFragment : Fragment() {

    companion object {
        /**
         * The asset id is stored under "asset_Id", and onActivityCreated reads that same key back,
         * so both places must change together.
         */
        fun newInstance(assetId: Int): TemplateLibraryFragment = TemplateLibraryFragment().apply {
            arguments = Bundle().apply { putInt("asset_Id", assetId) }
        }
    }

    @Inject
    lateinit var errorReportingService: ErrorReportingService

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<TemplateCategoriesViewModel>

    private lateinit var viewModel: TemplateCategoriesViewModel

    private lateinit var rvTemplateCategories: RecyclerView
    private lateinit var pbLoading: ProgressBar
    private lateinit var groupTemplateCategories: Group
    private lateinit var groupEmptyTemplateCategories: Group
    private lateinit var groupError: Group
    private lateinit var btnTryAgain: Button
    /**
     * Filled only from a SUCCESS state and null before one arrives, in which case
     * launchTemplateList sends an empty list and a null signatures extra.
     */
    private var emailHeaderTemplates: List<EmailHeaderTemplate>? = null
    private var emailSignatures: EmailSignatures? = null

    /**
     * Lazy, so it is created on first use and keeps the category load subscription until onDestroy
     * disposes it.
     */
    private val disposableManager by lazy { DisposableManager() }
    private val templateCategoriesAdapter by lazy { TemplateCategoriesAdapter() }

    /**
     * Null states are ignored, and every non-null one is rendered in full by bindState.
     */
    private val stateObserver = Observer<TemplateCategoriesState?> { it?.let { bindState(it) } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(TemplateCategoriesViewModel::class.java)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, which
        // matters because bindState touches the view fields.
        viewModel.stateLiveData.observe(viewLifecycleOwner, stateObserver)

        // With no arguments, no load starts and the screen only reflects whatever state the view
        // model already holds.
        arguments?.let { bundle ->
            val assetId = bundle.getInt("asset_Id")
            disposableManager.addDisposable(viewModel.loadTemplateCategories(assetId))
        }
        // Each tap on the try-again button is pushed into the view model's retryEvent, and the
        // view model decides what a retry does.
        btnTryAgain.clicks().subscribe(viewModel.retryEvent)
        templateCategoriesAdapter.selections.observe(viewLifecycleOwner, Observer {
            launchTemplateList(it)
        })
    }

    override fun onAttach(context: Context) {
        // The cast requires the host application to be HearsayEngageApp, because the mail
        // subcomponent comes from its engageAppComponent.
        val engageAppComponent = (activity?.application as HearsayEngageApp).engageAppComponent
        injectDependencies(engageAppComponent)

        // Injection runs before super.onAttach, so both @Inject fields are set before any later
        // lifecycle step reads them.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_template_libary, container, false)

        rvTemplateCategories = view.findViewById(R.id.rvTemplateCategories)
        // The adapter is lazy on the fragment, so the same instance and its categories are
        // reattached if the view is recreated.
        rvTemplateCategories.adapter = templateCategoriesAdapter
        pbLoading = view.findViewById(R.id.pbLoading)
        groupTemplateCategories = view.findViewById(R.id.groupTemplateCategories)
        groupEmptyTemplateCategories = view.findViewById(R.id.groupEmptyTemplateCategories)
        groupError = view.findViewById(R.id.groupError)
        // The view is looked up as a MaterialButton but stored as a plain Button, since only
        // clicks are used.
        btnTryAgain = view.findViewById<MaterialButton>(R.id.btnTryAgain)

        return view
    }

    override fun onDestroy() {
        // The category load is disposed when the fragment itself is destroyed.
        disposableManager.disposeAll()
        super.onDestroy()
    }

    private fun injectDependencies(engageAppComponent: EngageAppComponent) {
        // Builds the mail subcomponent for the host activity and injects the error reporting
        // service and view model factory into this fragment.
        engageAppComponent.appUserService.groupComponent.mailComponentBuilder()
            .activity(requireActivity())
            .build().inject(this)
    }

    private fun launchTemplateList(emailTemplateCategory: EmailTemplateCategory?) {
        // Nothing is launched when the fragment has no activity. The intent starts from the
        // activity, so the result arrives in the activity's onActivityResult rather than in this
        // fragment.
        activity?.let {
            val intent = Intent(it, TemplateListActivity::class.java).apply {
                putExtra("emailTemplateCategory", emailTemplateCategory)
                // Wrapped in an ArrayList because the extra requires one; a null cache becomes an
                // empty list.
                putParcelableArrayListExtra("emailHeaderTemplates", ArrayList(emailHeaderTemplates
                    ?: listOf()))
                putExtra("emailSignatures", emailSignatures)
            }
            // 113 is the request code for the template list screen
            it.startActivityForResult(intent, 113, null)
        }
    }

    /**
     * For LOADING, SUCCESS and ERROR, exactly one of the four views is visible; for example,
     * SUCCESS with zero categories shows only the empty group.
     */
    private fun bindState(state: TemplateCategoriesState) {
        pbLoading.setVisible(state.loadingStatus == LoadingStatus.LOADING)
        groupEmptyTemplateCategories.setVisible(state.loadingStatus == LoadingStatus.SUCCESS && state.templateCategories.isEmpty())
        groupTemplateCategories.setVisible(state.loadingStatus == LoadingStatus.SUCCESS && state.templateCategories.isNotEmpty())
        groupError.setVisible(state.loadingStatus == LoadingStatus.ERROR)

        // Data is replaced only on SUCCESS, so loading and error states keep the previously cached
        // headers and signatures.
        if (state.loadingStatus == LoadingStatus.SUCCESS) {
            templateCategoriesAdapter.replaceCategories(state.templateCategories)
            emailHeaderTemplates = state.emailHeaderTemplates
            emailSignatures = state.signatures
        }
    }

}
