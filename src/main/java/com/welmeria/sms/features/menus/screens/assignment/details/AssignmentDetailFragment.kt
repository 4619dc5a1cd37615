/*
 * Shows one assignment passed in the fragment's arguments: its status, subject, deadline, title,
 * HTML description and a horizontal strip of attachments. Tapping an attachment opens it by its
 * type in a document viewer, an image gallery or a custom tab. The lower container holds a child
 * fragment chosen from the assignment status. A "submit" status shows the submit form at once. Any
 * other status requests the answer through AnswerDetailsViewModel and, once it arrives, shows
 * either a resubmit form or a read-only answer, while the swipe-to-refresh spinner follows the
 * answer's loading, success and error states.
 */
package com.welmeria.sms.features.menus.screens.assignment.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.Constant
import com.welmeria.domain.entities.Assignment
import com.welmeria.domain.entities.AssignmentAnswer
import com.welmeria.domain.entities.AssignmentContent
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.Resource
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.CustomTabActivityUtils
import com.welmeria.sms.features.menus.screens.assignment.isPdfFile
import com.welmeria.sms.features.menus.screens.assignment.isSupportedImage
import com.welmeria.sms.features.menus.screens.assignment.isWordFile
import com.welmeria.sms.features.menus.screens.assignment.submit.AssignmentSubmitFragment
import com.welmeria.uikit.activities.gallery.FullScreenImageGalleryActivity
import com.welmeria.uikit.activities.viewer.online.OnlineDocumentViewer
import java.util.Locale
import javax.inject.Inject

/**
 * Both injected fields are lateinit, so injection must finish before onViewCreated runs or the
 * first access throws.
 */
class AssignmentDetailFragment : BaseFragment(R.layout.fragment_assignment_details), Injectable {

    @Inject
    lateinit var tokenStore: TokenStore

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var answerDetailsViewModel: AnswerDetailsViewModel
    /**
     * Stays null until onViewCreated reads it from the arguments; later helpers reach it through
     * safe calls.
     */
    private var assignment: Assignment? = null
    private lateinit var assignmentContentAdapter: BaseQuickAdapter<AssignmentContent, BaseViewHolder>

    companion object {
        private const val ARG_ASSIGNMENT = "ARG_ASSIGNMENT"

        // The assignment is stored under ARG_ASSIGNMENT, the same key onViewCreated reads back.
        fun instance(assignment: Assignment): Fragment {
            val fragment = AssignmentDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_ASSIGNMENT, assignment)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.lifecycleActivity as AppCompatActivity).setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (this.lifecycleActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        answerDetailsViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(AnswerDetailsViewModel::class.java)

        // Expects the argument written by instance; the cast to a non-null Assignment throws if it
        // is absent.
        assignment = arguments?.getSerializable(ARG_ASSIGNMENT) as Assignment

        // Assignment detail
        view.findViewById<TextView>(R.id.status).text = assignment?.status?.status ?: "No Available"
        view.findViewById<TextView>(R.id.subject).text = assignment?.subject
        view.findViewById<TextView>(R.id.deadline).text = "Deadline: ${FormatterUtil.formatDate(assignment?.deadline, Constant.Date.DATE_MMM_DD_YYYY.pattern)}"
        view.findViewById<TextView>(R.id.title).text = assignment?.title ?: ""
        // The description is parsed as HTML, so tags are rendered rather than shown; a null
        // description becomes an empty text.
        view.findViewById<TextView>(R.id.description).text = HtmlCompat.fromHtml(assignment?.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Show no content text if don't have any content
        val contentsSize = assignment?.contents?.size ?: 0
        // Exactly one of the list and the empty message is visible; null contents count as size 0,
        // so the message shows.
        if (contentsSize > 0) {
            view.findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).visible()
            view.findViewById<TextView>(R.id.contentEmptyMessage).gone()
        } else {
            view.findViewById<TextView>(R.id.contentEmptyMessage).also { it.visible() }
            view.findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).gone()
        }

        // The adapter gets its own ArrayList copy of the contents, so its list is separate from
        // the assignment's.
        assignmentContentAdapter = object : BaseQuickAdapter<AssignmentContent, BaseViewHolder>(R.layout.assignment_content_item, ArrayList(assignment?.contents ?: listOf())) {
            override fun convert(holder: BaseViewHolder, item: AssignmentContent) {
                holder.setText(R.id.icon, getIcon(item.type))
            }

            // Load icon font depends on content type
            fun getIcon(type: String?): String {
                // Lowercasing makes "PDF" and "pdf" match alike; any other type, such as "jpeg",
                // falls through to the generic file icon.
                return when(type?.lowercase(Locale.getDefault())) {
                    "pdf" -> resources.getString(R.string.far_file_pdf)
                    "png" -> resources.getString(R.string.fas_image)
                    "jpg" -> resources.getString(R.string.fas_image)
                    else -> resources.getString(R.string.fas_file)
                }
            }
        }

        assignmentContentAdapter.setOnItemClickListener { adapter, view, position ->
            val content = assignmentContentAdapter.data[position]

            // Documents, supported images and everything else each take a different viewer,
            // decided by the shared type helpers.
            if (isPdfFile(content.type) || isWordFile(content.type)) {
                startActivity(OnlineDocumentViewer.createIntent(requireContext(), assignment?.title, content.file))
            } else if (isSupportedImage(content.type)) {
                val galleryImages = assignmentContentAdapter.data.filter { isSupportedImage(it.type) }
                // Finds the tapped file's place among the images only. With contents [pdf, a.png,
                // b.jpg] and b.jpg tapped, the gallery is [a.png, b.jpg] and the index is 1. A
                // repeated file name resolves to its first match.
                val itemIndex = galleryImages.map { it.file }.indexOf(content.file)

                // An index of -1 opens the gallery at its first image.
                startActivity(FullScreenImageGalleryActivity.createIntent(requireContext(), ArrayList(galleryImages.map { it.file }), if (itemIndex == -1) 0 else itemIndex))
            } else {
                CustomTabActivityUtils.openDocument(requireActivity(),"Assignment Attachment", content.file)
            }
        }

        // Refreshing only requests the answer again; the header fields and attachments stay as
        // they were first read.
        view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadAnswer()
            }
        })

        // Setup recyclerview's adapter
        view.findViewById<RecyclerView>(R.id.assignmentContentRecyclerView).run {
            layoutManager = LinearLayoutManager(this@AssignmentDetailFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = assignmentContentAdapter
        }

        // A "submit" status shows the submit form at once, and no answer is observed or requested
        // in this branch, so pulling to refresh is turned off.
        if (isSubmit(assignment)) {
            view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isEnabled = false
            childFragmentManager.beginTransaction().replace(R.id.assignment_content_container, AssignmentSubmitFragment.instance(assignment)).commit()
        } else {
            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed,
            // while the fragment itself may live on.
            answerDetailsViewModel.assignmentAnswer().observe(this.viewLifecycleOwner, object : Observer<Resource<AssignmentAnswer>> {
                override fun onChanged(resource: Resource<AssignmentAnswer>) {
                    if (resource.isSuccessful) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false

                        // An empty result only stops the spinner and leaves the container as it
                        // was.
                        if (resource.data.isEmpty()) return

                        val answer = resource.data.get()

                        // On a resubmit, the previous answer goes into the submit form.
                        if (isReSubmit(assignment)) {
                            childFragmentManager.beginTransaction()
                                .replace(R.id.assignment_content_container, AssignmentSubmitFragment.instance(assignment, answer))
                                .commit()
                        } else if (canSubmitAssignment(assignment).not())  {
                            // The subject name is copied from the assignment onto the answer
                            // before the answer is handed to the detail fragment.
                            answer.subjectName = assignment?.subject ?: ""
                            childFragmentManager.beginTransaction().replace(R.id.assignment_content_container, AnswerDetailFragment.instance(answer)).commit()
                        }
                    } else if (resource.hasError()) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
                    } else if(resource.isLoading) {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
                    }
                }
            })

            // This first request is made after the observer is attached, so its loading state is
            // shown.
            loadAnswer()
        }
    }

    private fun loadAnswer() {
        // Nothing is requested while the assignment is null; a null id sends 0.
        assignment?.apply {
            answerDetailsViewModel.requestAssignmentAnswer(assignment?.id ?: 0)
        }
    }

    /**
     * True only when the stored role equals the student value and the status is submit or
     * resubmit.
     */
    private fun canSubmitAssignment(assignment: Assignment?) = tokenStore.role() == com.welmeria.domain.common.UserType.STUDENT.value && (isSubmit(assignment) || isReSubmit(assignment))
    /**
     * The status is lowercased with the default locale, so "Submit" and "SUBMIT" also match.
     */
    private fun isSubmit(assignment: Assignment?) = assignment?.status?.status?.lowercase(Locale.getDefault()) == "submit"
    private fun isReSubmit(assignment: Assignment?) = assignment?.status?.status?.lowercase(Locale.getDefault()) == "resubmit"
}
