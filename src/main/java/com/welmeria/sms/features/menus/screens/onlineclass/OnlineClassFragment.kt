/*
 * Shows a list of online classes with swipe-to-refresh, an ErrorView for the loading, empty and
 * error states, and a create button for teachers and admins. onViewCreated wires everything
 * together: the role from TokenStore decides the button, and two observed ViewModel states drive
 * the screen. The list state drives the ErrorView and the adapter's contents, and the refreshing
 * state drives the spinner and toasts. Tapping a row's play button sends its meeting link to an
 * external app through an ACTION_VIEW intent.
 */
package com.welmeria.sms.features.menus.screens.onlineclass

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.welmeria.data.common.FormatterUtil
import com.welmeria.data.common.TokenStore
import com.welmeria.domain.common.Constant
import com.welmeria.domain.common.UserType
import com.welmeria.domain.entities.OnlineClass
import com.welmeria.sms.R
import com.welmeria.sms.core.di.Injectable
import com.welmeria.sms.core.di.viewmodel.ViewModelFactory
import com.welmeria.sms.core.extension.gone
import com.welmeria.sms.core.extension.visible
import com.welmeria.sms.core.ui.BaseFragment
import com.welmeria.sms.core.utils.NavigationUtils
import com.welmeria.uikit.views.ErrorView
import javax.inject.Inject

/**
 * Both injected lateinit fields are read in onViewCreated, so injection must finish before then,
 * or access throws UninitializedPropertyAccessException.
 */
class OnlineClassFragment : BaseFragment(R.layout.fragment_online_class), Injectable {

	@Inject
	lateinit var viewModelFactory: ViewModelFactory

	@Inject
	lateinit var tokenStore: TokenStore

	private lateinit var onlineClassViewModel: OnlineClassViewModel

	private lateinit var onlineClassAdapter: BaseQuickAdapter<OnlineClass, BaseViewHolder>

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		(getLifecycleActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
		(getLifecycleActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

		val role = tokenStore.role()
		// Only the TEACHER and ADMIN role values show and enable the button; any other value hides
		// and disables it.
		if(role == UserType.TEACHER.value || role == UserType.ADMIN.value) {
			requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).visible()
			requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).isEnabled = true
			requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).setOnClickListener {
				// The creation screen replaces this one in main_content and is added to the back
				// stack, so Back returns to this list.
				parentFragmentManager
					.beginTransaction()
					.replace(R.id.main_content, OnlineClassCreateFragment())
					.addToBackStack(null)
					.commit()

			}
		} else {
			requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).gone()
			requireView().findViewById<ExtendedFloatingActionButton>(R.id.createOnlineClassBtn).isEnabled = false
		}

		onlineClassViewModel = ViewModelProvider(this, viewModelFactory).get(
			OnlineClassViewModel::class.java
		)

		// An anonymous adapter that binds one OnlineClass per item_online_class row.
		onlineClassAdapter = object : BaseQuickAdapter<OnlineClass, BaseViewHolder>(
			R.layout.item_online_class
		) {
			init {
				// Registering playButton here is what makes setOnItemChildClickListener receive
				// taps on it.
				addChildClickViewIds(R.id.playButton)
			}

			override fun convert(holder: BaseViewHolder, item: OnlineClass) {
				holder.setText(androidx.media.R.id.title, item.title)

				// The description is parsed as HTML in legacy mode, so markup in it is shown
				// formatted.
				holder.setText(
					R.id.description, HtmlCompat.fromHtml(
						item.description,
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)
				)
				holder.setText(
					R.id.uploadedBy, HtmlCompat.fromHtml(
						"<b>Uploaded By: </b>" + item.uploadedBy,
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)
				)

				holder.setText(R.id.subjectName, item.subjectName)

				// tooltipText exists only from API 26, so older devices show the Nepali date
				// without the English-date tooltip; the tooltip is the English date in
				// DATE_MMM_DD_YYYY form followed by " AD".
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					holder.getView<TextView>(R.id.onlineClassDate).tooltipText =
						FormatterUtil.formatDate(
							item.classDateEnglish,
							Constant.Date.DATE_MMM_DD_YYYY.pattern
						) + " AD"
				}
				holder.setText(R.id.onlineClassDate, item.classDateNepali)
				holder.setText(R.id.onlineClassTime, item.classTime)

				// TextUtils.isEmpty treats null as empty, so rows with a null or blank link get no
				// usable play button.
				holder.setVisible(R.id.playButton, !TextUtils.isEmpty(item.meetingLink))
			}
		}

		onlineClassAdapter.setOnItemChildClickListener { _, view, position ->
			when (view.id) {
				R.id.playButton -> {
					// position indexes the adapter's current data, which is the list last given to
					// setNewInstance.
					openMeetingApp(onlineClassAdapter.data[position].meetingLink)
				}
			}
		}

		onlineClassViewModel.onlineClass().observe(viewLifecycleOwner) {
			if (it.isNone) return@observe

			if (it.isLoading) {
				// 3: loading state
				requireView().findViewById<ErrorView>(R.id.errorView).changeType(3)
				requireView().findViewById<ErrorView>(R.id.errorView).visible()
			} else if (it.isSuccessful) {
				// The adapter gets its own ArrayList copy; if data is absent, the previous rows
				// stay while the ErrorView is hidden.
				it.data.ifPresent { list-> onlineClassAdapter.setNewInstance(ArrayList(list)) }
				requireView().findViewById<ErrorView>(R.id.errorView).gone()
			} else if (it.hasError() or it.isEmpty) {
				// 1: empty state, 2: error state
				requireView().findViewById<ErrorView>(R.id.errorView).changeType(if (it.isEmpty) 1 else 2)
				// The state's message becomes the ErrorView title for both the empty and the error
				// case.
				requireView().findViewById<ErrorView>(R.id.errorView).setErrorTitle(it.message)
				requireView().findViewById<ErrorView>(R.id.errorView).visible()
			}
		}

		onlineClassViewModel.refreshing().observe(viewLifecycleOwner) {
			if (it.isNone) return@observe

			// Refresh errors show only as a toast, so the rows already shown stay visible.
			requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = it.isLoading
			if (it.hasError()) { Toast.makeText(context!!, it.message, Toast.LENGTH_SHORT).show() }
		}

		// Retry calls requestOnlineClass, while a swipe calls fetchOnlineClass; what each shows
		// depends on which observed state it updates.
		requireView().findViewById<ErrorView>(R.id.errorView).setOnRetryListener { onlineClassViewModel.requestOnlineClass() }

		requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
			onlineClassViewModel.fetchOnlineClass()
		}

		requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
		requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
		requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = onlineClassAdapter


	}

	/**
	 * Uri.parse turns the link into the intent data; resolving first avoids the
	 * ActivityNotFoundException that startActivity throws when no app handles the link.
	 */
	private fun openMeetingApp(meetingLink: String?) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(meetingLink))
		if (NavigationUtils.canResolveIntent(requireContext(), intent))
			startActivity(intent)
		else
			Toast.makeText(requireContext(), "Could not open the meeting", Toast.LENGTH_SHORT)
				.show()
	}

	/**
	 * Returns true when queryIntentActivities, called with no flags, finds at least one activity
	 * for the intent.
	 */
	private fun canResolveIntent(intent: Intent): Boolean {
		val packageManager: PackageManager = requireContext().packageManager
		val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
		return resolveInfoList.isNotEmpty()
	}
}
