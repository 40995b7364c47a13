/*
 * Shows the detail screen for one ticket, whose id comes from the fragment arguments in onInit;
 * onFirstStart then wires observers and adapters and starts fetchDetail. handleDetailState fills
 * the header, status badge, optional form, attachments and queue card. It then loads comments and,
 * for some ticket codes, extra service data, each through a view model LiveData observed with this
 * fragment as owner. A bottom form lets the user write a comment with file attachments, which
 * sendComment posts through the view model. Broadcast notifications are debounced through
 * mainHandler3 and trigger comment or detail reloads. The shared hasError flag decides whether
 * back and sheet-hidden events leave the screen directly.
 */
package com.valdevel.telnevia.ui.detail

import app.ui.garrodor.AttachmentAdapter2 as ActionAdapter
import app.ui.garrodor.AttachmentImageAdapter
import app.ui.garrodor.CommentAdapter
import app.ui.garrodor.TicketHistoryAdapter
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import co.id.valdevel.domain_garrodor.data.TicketDomainDao
import com.valdevel.component_base_domain.BooleanDomainDao
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import app.fragment.callbacks.Failure
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.Idle
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.component_base_feature.ViewState
import androidx.datastore.preferences.protobuf.h1_2
import app.garrodor.detail.ElementFormNoOpLambda
import app.garrodor.detail.ElementValueChangeLambda
import app.garrodor.detail.GroupDetailLaunchLambda
import app.garrodor.detail.PbbServiceHandler
import app.garrodor.detail.SolmeDorReportHandler
import app.garrodor.detail.SpinnerBulkDataCoroutine
import app.garrodor.detail.SubmitClickListener
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.component_notif.NotificationBroadcastReceiver
import com.valdevel.core.ValdevelApp
import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentDetailMyrequestBinding
import com.valdevel.form_builder.WidgetBuilder
import app.config.ServiceConfig
import app.helper.DateFormatter
import app.helper.FileList
import helper.PermissionHelper
import keyboard.KeyboardHelper
import app.ticket.network.TicketEndpoints
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore as PreferenceStorage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the listener for its own adapters and for the notification receiver, so image taps,
 * attachment slot actions, comment deletion and incoming broadcasts all come back into this class.
 */
open class DetailMyRequestFragment : BaseAppFragment(), AttachmentImageAdapter.AttachmentImageListener,
    ActionAdapter.AttachmentListener,
    NotificationBroadcastReceiver.NotificationListener,
    CommentAdapter.CommentActionListener {
    override fun getLayoutId(): Int {
        return R.layout.fragment_detail_myrequest;
    }

    /**
     * Holds the WidgetBuilder made from the ticket's stored form result; null when the ticket has
     * no form or building it threw, in which case spinner bulk data is not applied.
     */
    var formBuilder: WidgetBuilder? = null
    /**
     * The pending debounced notification handler; onNotificationReceived replaces it and
     * onDestroyView cancels it on mainHandler3.
     */
    private var searchRunnable: Runnable? = null
    /**
     * Posted on pendingHandler by other code if at all; onDestroyView removes it so it cannot run
     * after the view is gone.
     */
    var pendingRunnable: Runnable? = null
    private var notificationReceiver: NotificationBroadcastReceiver? = null
    private lateinit var commentAdapter: CommentAdapter
    val viewModel by viewModel<DetailMyRequestViewModel>()
    val areaBuilderViewModel by viewModel<AreaBuilderViewModel>()
    val binding by FragmentAutoClearedValueBinding(FragmentDetailMyrequestBinding::bind)
    /**
     * Last ticket delivered by a successful detail load; stays null until then, and later code
     * that dereferences it with !! depends on a load having succeeded first.
     */
    var ticket: TicketDomainDao? = null
    /**
     * Set in onInit from the arguments; -1 means the argument was missing and makes onFirstStart
     * leave the screen.
     */
    var ticketId = 0
    /**
     * Used only to delay and cancel the notification runnable, always on the main looper so it may
     * touch views.
     */
    private val mainHandler3 = Handler(Looper.getMainLooper())
    val pendingHandler = Handler(Looper.getMainLooper())
    /**
     * Backing list for attachmentAdapter; cleared and refilled from the ticket's files on each
     * successful detail load.
     */
    val attachments = ArrayList<AttachmentDomainDao>()
    private lateinit var attachmentAdapter: AttachmentImageAdapter
    /**
     * Adapter for the draft comment's attachment slots; it is bound to rvActionAttach each time
     * the comment form opens.
     */
    val actionAdapter = ActionAdapter(this)
    /**
     * Request code for the storage permission asked for by saveQrImage; onRequestPermissionsResult
     * retries the save when every permission in that request is granted.
     */
    private val PERMISSION_REQUEST_CODE = 5235
    /**
     * True after a detail load failed or had no connection; then back, handleBack and
     * onSheetHidden go straight up instead of closing the comment form first.
     */
    private var hasError = false

    /**
     * On error it leaves at once; otherwise a visible comment form is closed first and only a
     * second back leaves the screen. For a BaseAppActivity the same choice runs inside the block
     * given to runAfterCollapse, and resetInput runs on both branches so no draft or keyboard
     * survives.
     */
    override fun navigateUp() {
        if (hasError) {
            super.navigateUp()
        }else if (activity is BaseAppActivity) {
            (activity as BaseAppActivity).runAfterCollapse {
                if (binding.llActionForm.visibility == View.VISIBLE) {
                    binding.llActionForm.visibility = View.GONE
                    resetInput()
                } else {
                    resetInput()
                    super.navigateUp()
                }
            }
        } else {
            if (binding.llActionForm.visibility == View.VISIBLE) {
                binding.llActionForm.visibility = View.GONE
                resetInput()
            } else {
                resetInput()
                super.navigateUp()
            }
        }
    }

    /**
     * With an error the screen is left; otherwise only collapseSheet is called, and leaving then
     * depends on what follows the collapse.
     */
    open fun handleBack() {
        if (hasError) {
            navigateUp()
        }else {
            collapseSheet()
        }
    }


    /**
     * Starts a bulk spinner load only while the area view model is unsaved and has at least one
     * selected area id and one selected element; if any of these fails, nothing happens.
     */
    fun loadFormBuilder() {
        val isDoneAllSpinner =
            (!areaBuilderViewModel.isSaved && areaBuilderViewModel.selectedAreaIds.size > 0 && areaBuilderViewModel.selectedElements.size > 0)
        if (isDoneAllSpinner) {
            areaBuilderViewModel.elementsLiveData.observe(this, ::handleSpinnerBuilderBulkDataState)
            areaBuilderViewModel.loadSpinnerBuilderBulkData()
        }
    }

    /**
     * Only a Success state is acted on; loading, failure and idle states are ignored here.
     */
    private fun handleSpinnerBuilderBulkDataState(state: ViewState<*>) {
        when (state) {
            is Success<*> -> {
                @Suppress("UNCHECKED_CAST")
                val spinnerData = state.value as List<ElementDomainDao>
                // Applies the loaded elements only when a form was built for this ticket; with no
                // formBuilder the data is dropped.
                formBuilder?.let { builder ->
                    h1_2.L(SpinnerBulkDataCoroutine(spinnerData, builder))
                }
                // Re-enters loadFormBuilder, which starts another bulk load as long as its three
                // conditions still hold, so the cycle ends once one of them turns false.
                loadFormBuilder()
            }
            else -> {}
        }
    }


    /**
     * Closes the comment form and clears its state: toolbar overlay hidden, root view enabled
     * again (setupListeners disables it while the form is open), type label and text emptied,
     * keyboard hidden.
     */
    private fun resetInput() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideTransparentToolbar()
        }
        binding.root.isEnabled = true
        binding.llActionForm.visibility = GONE;
        binding.tvActionType.text = null;
        binding.etActionReason.text = null
        KeyboardHelper.forceHideKeyboard(binding.etActionReason)
        // Clear attachments on back / close
        viewModel.attachments.value = ArrayList()

    }

    /**
     * A Loading state shows the overlay; any other state hides it, and only Success reloads the
     * detail so the queue card shows the new status.
     */
    fun cancelQueue() {
        viewModel.cancelState.observe(this) { state ->
            if (state is Loading) {
                showOverlay()
            } else {
                hideOverlay()
                if (state is Success<*>) fetchDetail()
            }
        }
        viewModel.cancelQueue(ticketId)
    }

    /**
     * Observes commentResult and asks for the comments of the current ticketId; handleDetailState
     * calls this after each successful detail load.
     */
    fun loadComments() {
        viewModel.commentResult.observe(this, ::handleCommentState)
        viewModel.loadComments(ticketId)
    }

    /**
     * Success and Failure both redraw from viewModel.comments, so a failed load still shows the
     * empty view or whatever list is held.
     */
    private fun handleCommentState(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                binding.pbLoadingComment.visibility = VISIBLE
            }

            is Success<*> -> {
                binding.pbLoadingComment.visibility = GONE
                hideOverlay()
                updateComments()
            }
            is Failure -> {
                binding.pbLoadingComment.visibility = GONE
                hideOverlay()
                updateComments()
            }
            is Idle -> {
                binding.pbLoadingComment.visibility = GONE
                hideOverlay()
                // Idle is treated as no connection, and the retry reloads the comments.
                showNoInternet {
                    loadComments()
                }
            }
        }
    }

    /**
     * Central reload path, used by pull-to-refresh, retries, queue cancellation and notifications;
     * every result goes through handleDetailState.
     */
    fun fetchDetail(){
        viewModel.ticketState.observe(this, ::handleDetailState)
        viewModel.loadDetail(ticketId)
    }

    /**
     * Sends the typed text with the view model's current attachment list; the result arrives in
     * handleCreateCommentTicketState.
     */
    fun sendComment() {
        viewModel.submitState.observe(this, ::handleCreateCommentTicketState)
        viewModel.createComment(
            ticketId,
            binding.etActionReason.text.toString(),
            viewModel.getAttachments()
        )
    }

    /**
     * A Success whose boolean is false is treated like a failure and offers a retry that sends the
     * same draft again.
     */
    private fun handleCreateCommentTicketState(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                // On a true result the form is reset before the list is redrawn, so the posted
                // text and attachments are gone from the draft.
                if ((state.value as BooleanDomainDao).boolean) {
                    resetInput()
                    updateComments()
                    // Posted so the scroll to the bottom runs after the comment list has been laid
                    // out with the new entry.
                    binding.nvDetail.post { binding.nvDetail.fullScroll(View.FOCUS_DOWN) }
                    showSuccess(
                        getString(R.string.congrats),
                        getString(R.string.add_comment) + " " + getString(R.string.success)
                    )
                } else {
                    // The error message is built from the add_comment and failed strings; retrying
                    // calls sendComment with whatever is still in the input.
                    showThrowableErrorWithRetry(
                        Throwable(getString(R.string.add_comment) + " " + getString(R.string.failed))
                    ) {
                        sendComment()
                    }
                }
            }
            is Failure -> {
                hideOverlay()
                showThrowableErrorWithRetry(state.error) {
                    sendComment()
                }
            }
            is Idle -> {
                hideOverlay()
                showNoInternet {
                    sendComment()
                }
            }
        }
    }

    /**
     * On success only the adapter is told to redraw; the comment count label and empty view are
     * not updated here.
     */
    private fun handleDeleteCommentState(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                binding.rvComment.adapter?.notifyDataSetChanged()
            }
            is Failure -> {
                hideOverlay()
                showThrowableError(state.error)
            }
            is Idle -> {
                hideOverlay()
                showNoInternet(null)
            }
        }
    }

    /**
     * Renders one detail result; the Success branch also starts the comment load and any
     * service-specific loads, so every refresh re-triggers them.
     */
    private fun handleDetailState(state: ViewState<*>) {
        when (state) {
            is Loading -> {
                // Stops the pull-to-refresh spinner because the overlay takes over as the loading
                // indicator.
                binding.root.isRefreshing = false;
                showOverlay()
            }
            is Success<*> -> {

                hideOverlay()
                hasError = false
                // A null value is stored as ticket but skips the whole rendering block, leaving
                // the previous views as they were.
                val result = state.value as TicketDomainDao?
                ticket = result;
                result?.let {
                    binding.tvTaskNumber.text = "" + it.ticketNumber
                    binding.tvDate.text =
                        DateFormatter.formatDate(it.createdAt, "dd MMMM yyyy HH:mm")
                    binding.tvServiceCalvitro.text = it.kabupatenKotaName
                    binding.tvServiceType.text = it.category
                    binding.tvExpired.visibility = if (ticket!!.isExpired) VISIBLE else GONE

                    // Defaults are the new label with purple colours; a status outside 0, 1, 2, 3,
                    // 5 and 6 (for example 4) keeps these defaults and leaves tvHistory visibility
                    // unchanged.
                    var text: String = ValdevelApp.getContext().getString(R.string.new_)
                    var color = R.color.purple_3
                    var bgTint = R.color.purple_5
                    if(it.status == 0){
                        binding.tvHistory.visibility = GONE
                        text = ValdevelApp.getContext().getString(R.string.new_)
                    }else if (it.status == 1) {
                        binding.tvHistory.visibility = VISIBLE
                        color = R.color.blue_3
                        bgTint = R.color.blue_6
                        text =
                            ValdevelApp.getContext().getString(R.string.process)
                    } else if (it.status == 2) {
                        binding.tvHistory.visibility = VISIBLE
                        color = R.color.green_2
                        bgTint = R.color.green_5
                        text =
                            ValdevelApp.getContext().getString(R.string.approved)
                    } else if (it.status == 3) {
                        binding.tvHistory.visibility = VISIBLE
                        color = R.color.red_1
                        bgTint = R.color.red_4
                        text =
                            ValdevelApp.getContext().getString(R.string.rejected)
                    } else if (it.status == 5) {
                        binding.tvHistory.visibility = VISIBLE
                        color = R.color.yellow_1
                        bgTint = R.color.yellow_4
                        text =
                            ValdevelApp.getContext().getString(R.string.checkin)
                    } else if (it.status == 6) {
                        binding.tvHistory.visibility = VISIBLE
                        color = R.color.red_1
                        bgTint = R.color.red_4
                        text =
                            ValdevelApp.getContext().getString(R.string.cancel)
                    }

                    // Colour and background tint come from the pair picked above; for status 2
                    // that is green_2 text on a green_5 tint with the approved label.
                    binding.tvStatus.setTextColor(
                        ContextCompat.getColor(
                            ValdevelApp.getContext(),
                            color
                        )
                    )
                    binding.tvStatus.backgroundTintList = ContextCompat
                        .getColorStateList(ValdevelApp.getContext(), bgTint)
                    binding.tvStatus.text = text;

                    //cek exis form
                    val formBuilderResult = it.formBuilderResult
                    // The form is built read-only from the stored result; any exception is printed
                    // and swallowed so the rest of the detail still renders.
                    if(formBuilderResult != null){
                        //show what user input
                        try {
                            formBuilder = WidgetBuilder(
                                requireContext(),
                                this,
                                binding.llFormBuilder,
                                formBuilderResult,
                                0,
                                0,
                                true,
                                scrollView = binding.nvDetail,
                                onValueChanged = ElementFormNoOpLambda,
                                onGroupItemChanged = GroupDetailLaunchLambda(this),
                                onElementSelected = ElementValueChangeLambda(this)
                            )
                            formBuilder!!.build()
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }

                    // The plain description is shown only when there is no form result, the ticket
                    // is not generic and descriptionOnDetail is non-null.
                    binding.tvDescriptionTitle.visibility = GONE
                    binding.tvDescription.visibility = GONE
                    if(it.formBuilderResult == null){
                        if(!it.isGenericType){
                            val descriptionOnDetail = it.descriptionOnDetail
                            if(descriptionOnDetail !=null){
                                binding.tvDescriptionTitle.visibility = VISIBLE
                                binding.tvDescription.visibility = VISIBLE;
                                binding.tvDescription.text = descriptionOnDetail;
                            }
                        }
                    }

                    // For status 0 or 1 the waiting text shows only when countQueue is above 0;
                    // tipeAntrian 0 picks the general wording, any other value the today wording,
                    // both with the count filled in.
                    if (ticket!!.status == 0 || ticket!!.status == 1) {
                        binding.tvWaitingList.visibility =
                            if (ticket!!.countQueue > 0) VISIBLE else GONE
                        binding.tvWaitingList.text =
                            if (ticket!!.tipeAntrian == 0) getString(
                                R.string.waiting_list_desc,
                                ticket!!.countQueue
                            ) else getString(
                                R.string.today_waiting_list_desc,
                                ticket!!.countQueue
                            )
                    }

                    // Queue-service tickets never show this line, even if the block above made it
                    // visible.
                    if (ticket!!.jenisLayanan == TicketEndpoints.queueServiceType) binding.tvWaitingList.visibility =
                        GONE

                    // Refills the shared list in place so attachmentAdapter keeps pointing at the
                    // same object, then refreshes it.
                    attachments.clear()
                    attachments.addAll(it.files)
                    updateAttachments()


                    val code = it.code
                    // Comment input is hidden for statuses 2 and 3 and shown for all others; later
                    // blocks may still override this.
                    if(it.status == 3 || it.status == 2){
                        binding.llComment.visibility = View.GONE;
                    }else{
                        binding.llComment.visibility = View.VISIBLE;
                    }

                    loadComments()

                    // Only non-generic tickets whose code starts with one of two tax code prefixes
                    // load extra data, and only when quatatecLayananId is above 0; the handlers
                    // receive this fragment to render the results.
                    if(!it.isGenericType) {
                        when {
                            code.orEmpty().startsWith(ServiceConfig.TAX_CODE_010101) -> {
                                ticket?.let {
                                    val serviceIds = it.quatatecLayananId
                                    if (serviceIds > 0) {
                                        viewModel.pbbRequestState.observe(this, PbbServiceHandler(this))
                                        viewModel.loadPbbServices(serviceIds)
                                    }
                                }
                            }

                            code.orEmpty().startsWith(ServiceConfig.TAX_CODE_010301) -> {
                                ticket?.let {
                                    val serviceIds = it.quatatecLayananId
                                    if (serviceIds > 0) {
                                        viewModel.reportState.observe(this, SolmeDorReportHandler(this))
                                        viewModel.loadSolmeDorReport(serviceIds)
                                    }
                                }
                            }
                        }
                    }


                    // Tickets with this code prefix hide the waiting line, comment list, comment
                    // input and history link, overriding the visibility set earlier.
                    if(ticket != null){
                        if(ticket!!.code.orEmpty().startsWith(ServiceConfig.TAX_CODE_010502)){
                            binding.tvWaitingList.visibility = GONE
                            binding.llListComment.visibility = GONE
                            binding.llComment.visibility = GONE
                            binding.tvHistory.visibility = GONE
                        }
                    }

                    // withCommunication 0 hides both comment views; the queue block below can
                    // still make the comment list visible again.
                    if(ticket != null){
                        if(ticket!!.withCommunication == 0){
                            binding.llListComment.visibility = GONE
                            binding.llComment.visibility = GONE
                        }
                    }

                    binding.icQueue.root.visibility = GONE
                    // The queue card replaces the category, status and comment input only for
                    // queue-service tickets with a non-empty QR code; otherwise the card stays
                    // hidden.
                    if (ticket != null && !TextUtils.isEmpty(ticket!!.qrCode) && ticket!!.jenisLayanan == TicketEndpoints.queueServiceType) {
                            binding.llCategory.visibility = GONE
                            binding.llListComment.visibility = VISIBLE
                            binding.llComment.visibility = GONE
                            binding.llStatusAndDate.visibility = GONE
                            binding.icQueue.root.visibility = VISIBLE

                            binding.icQueue.tvQueueServiceType.text = ticket!!.category
                            binding.icQueue.tvQueueNumber.text = ticket!!.additionalCode

                            // queueTanggal is read as year-month-day separated by dashes; a
                            // leading zero is cut from month and day, so a month part "03" becomes
                            // 3 and is stored as Calendar month 2. Any parse error leaves the
                            // weekday prefix empty.
                            val days = ticket!!.queueTanggal
                            var dayOfWeek = ""
                            if (days != null) {
                                try {
                                    val dayMonth = days.split("-")
                                    val date: Calendar = Calendar.getInstance()
                                    val month =
                                        (if (dayMonth[1].first().toString() == "0"
                                        ) dayMonth[1].substring(1, 2) else dayMonth[1])
                                    val day =
                                        (if (dayMonth[2].first().toString() == "0"
                                        ) dayMonth[2].substring(1, 2) else dayMonth[2])
                                    date[Calendar.DAY_OF_MONTH] =
                                        Integer.parseInt(day)
                                    date[Calendar.MONTH] =
                                        Integer.parseInt(month) - 1
                                    date[Calendar.YEAR] =
                                        Integer.parseInt(dayMonth[0])
                                    // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1
                                    // gives an index into the Sunday-first day name array.
                                    val dayOfWeekNumber: Int = date[Calendar.DAY_OF_WEEK]
                                    dayOfWeek =
                                        ServiceConfig.DAYS_SUNDAY_FIRST[dayOfWeekNumber - 1] + ","
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    dayOfWeek = ""
                                }
                            }
                            // The shown date is the weekday prefix with a comma followed by the
                            // date reformatted from yyyy-MM-dd to dd MMM yyyy.
                            binding.icQueue.tvQueueDate.text =
                                dayOfWeek + DateFormatter.changeFormat(
                                    ticket!!.queueTanggal,
                                    "yyyy-MM-dd",
                                    "dd MMM yyyy"
                                )
                            binding.icQueue.tvQueueSession.text =
                                ticket!!.queueJamMulai + " - " + ticket!!.queueJamSelesai + " " + ticket!!.queueZonaWaktu

                            // Clears any earlier bitmap or icon so a status change on refresh does
                            // not leave the old QR or icon behind.
                            binding.icQueue.ivQueueQr.setImageBitmap(null)
                            binding.icQueue.ivQueueQr.setImageResource(0)
                            // Only status 0 shows the real QR code with a download link; every
                            // other status shows an icon and a status message instead.
                            if (ticket!!.status == 0) {
                                binding.icQueue.tvQueueDownload.visibility = VISIBLE
                                try {
                                    // Decodes the QR with Base64 default flags; text that is not
                                    // valid Base64 throws and leaves the screen via the base
                                    // navigateUp, skipping the form and collapse handling of the
                                    // override.
                                    val imageBytes = Base64.decode(
                                        ticket!!.qrCode,
                                        0
                                    )
                                    val base64Image = BitmapFactory.decodeByteArray(
                                        imageBytes,
                                        0,
                                        imageBytes.size
                                    )
                                    binding.icQueue.ivQueueQr.setImageBitmap(base64Image)
                                } catch (ex: Exception) {
                                    super.navigateUp()
                                }
                                binding.icQueue.tvQueueDownload.setOnClickListener { view ->
                                    if (view.context != null) ValdevelApp.hideKeyboard(view)
                                    saveQrImage()
                                }
                            } else {
                                // Maps statuses 5, 1, 6, 3 and 2 to a message and icon; any other
                                // status leaves an empty message and resource 0, which clears the
                                // image.
                                binding.icQueue.tvQueueDownload.visibility = GONE
                                var result1 = ""
                                var icId = 0
                                if (ticket!!.status == 5) {
                                    result1 = getString(R.string.queue_do_checkin)
                                    icId = R.drawable.ic_time_circle
                                } else if (ticket!!.status == 1) {
                                    result1 = getString(R.string.queue_do_process)
                                    icId = R.drawable.ic_time_circle
                                } else if (ticket!!.status == 6) {
                                    result1 = getString(R.string.queue_do_cancel)
                                    icId = R.drawable.ic_close_circle_red
                                } else if (ticket!!.status == 3) {
                                    result1 = getString(R.string.queue_do_reject)
                                    icId = R.drawable.ic_close_circle_red
                                } else if (ticket!!.status == 2) {
                                    result1 = getString(R.string.service_finish)
                                    icId = R.drawable.ic_check_circle
                                }
                                binding.icQueue.tvQueueDownloadInfo.text = result1
                                binding.icQueue.ivQueueQr.setImageResource(icId)
                            }
                            // The cancel button and its info are hidden first and shown again only
                            // for status 0, the only state in which cancelQueue can be started
                            // from here.
                            binding.icQueue.vwQueueCancelInfo.visibility = GONE
                            binding.icQueue.tvQueueCancelInfo.visibility = GONE
                            binding.icQueue.btnQueueCancel.visibility = GONE
                            if (ticket!!.status == 0) {
                                binding.icQueue.vwQueueCancelInfo.visibility = VISIBLE
                                binding.icQueue.btnQueueCancel.visibility = VISIBLE
                                binding.icQueue.tvQueueCancelInfo.visibility = VISIBLE
                                binding.icQueue.btnQueueCancel.setOnClickListener { view ->
                                    if (view.context != null) ValdevelApp.hideKeyboard(view)
                                    cancelQueue()
                                }
                            }


                    }
                }
            }
            is Failure -> {
                // A failure whose message starts with the given text, ignoring case, is retried
                // silently through fetchDetail without setting hasError or showing an error.
                hideOverlay()
                val throwable = state.error
                var handledIsInError = false
                if (throwable != null){
                    val error = "" + throwable.message
                    if (error.startsWith("Failed to get data user or pegawai", ignoreCase = true)) {
                        fetchDetail()
                        handledIsInError =  true
                    }
                }
                // Any other failure, including a null error, sets hasError so back leaves the
                // screen, and shows the error with a retry.
                if(!handledIsInError) {
                    hasError = true
                    showThrowableErrorWithRetry(throwable) {
                        fetchDetail()
                    }
                }
            }
            is Idle -> {
                // Idle means no connection here: it also marks the screen as in error and offers a
                // retry of the detail load.
                hideOverlay()
                hasError = true;
                showNoInternet {
                    fetchDetail();
                }
            }
        }
    }

    override fun loadData() {}

    /**
     * Reads the ticket id under the pass_data key, defaulting to -1 when the argument is absent.
     */
    override fun onInit() {
        ticketId = requireArguments().getInt(getString(R.string.pass_data), -1)
    }

    /**
     * A missing id leaves the screen with a not-found toast; otherwise it marks the notification
     * as read, starts the detail load and sets up the attachment and comment lists that later
     * handlers rely on.
     */
    override fun onFirstStart() {
        if(ticketId == -1){
            super.navigateUp()
            Toast.makeText(requireContext(), getString(R.string.error_message_data_not_found), Toast.LENGTH_SHORT).show()
        }else{
        viewModel.loadingState.observe(this) {
            if (it is Loading) showOverlay() else hideOverlay()
        }
        viewModel.readNotification(ticketId)
        fetchDetail()

        setupAttachmentList()
        // Must be created before any comment state arrives, because updateComments uses this
        // lateinit adapter.
        commentAdapter = CommentAdapter(this, viewModel.comments, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvComment.layoutManager = layoutManager
        binding.rvComment.adapter = commentAdapter
        // The scroll listener does nothing; it only replaces any listener set before.
        binding.nvDetail.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
        binding.root.setOnRefreshListener {
            fetchDetail()
        }

        }
    }

    /**
     * A non-empty path replaces the stored download URL and a file name taken after the last slash
     * with its first letter upper-cased, so "a/b/report.pdf" gives "Report.pdf". A null or empty
     * path keeps the earlier values, which is how the permission result retries the last download.
     */
    fun loadWithToken(preFilePath: String?) {
        if (!TextUtils.isEmpty(preFilePath)) {
            downloadUrl = preFilePath!!
            val fileName = preFilePath.substring(preFilePath.lastIndexOf('/') + 1)
            downloadFileName = fileName.substring(0, 1)
                .uppercase(Locale.getDefault()) + fileName.substring(1)
        }
        // The header value is the fixed scheme prefix, a space and the stored token, or an empty
        // string when no token is stored.
        val token: String? = PreferenceStorage.getString("USER_TOKEN")

        var bearer = "";
        if (!TextUtils.isEmpty(token)) {
            bearer = "CTL-BEARER " + token;
        }

        // Downloads only when both a URL and a file name are known.
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(downloadFileName)) {
            downloadFile(bearer)
        }
    }


    /**
     * The add-comment link resets the form, then opens it with an attachment slot list, the
     * comment hint and the send handler.
     */
    override fun setupListeners() {
        binding.tvAddComment.setOnClickListener { view ->
            if (view.context != null) ValdevelApp.hideKeyboard(view)
            resetInput()
            // Disables the root view, which also holds the refresh listener, while the comment
            // form is open; resetInput enables it again.
            binding.root.isEnabled = false
            binding.llActionForm.visibility = VISIBLE
            if (activity is BaseActivity) {
                val baseActivity = activity as BaseActivity
                try {
                    baseActivity.findViewById<LinearLayout>(R.id.ll_toolbar_transparent).visibility = VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Always show at least one empty attachment slot
            if (viewModel.getAttachments().size == 0) {
                // Adds the empty placeholder entry to the view model's list itself, so
                // getAttachments called right after includes it.
                viewModel.attachments.value!!.add("")
            }
            val data = viewModel.getAttachments()
            actionAdapter.submitList(data)
            actionAdapter.notifyDataSetChanged()
            binding.rvActionAttach.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.rvActionAttach.adapter = actionAdapter
            binding.tvActionReason.text = getString(R.string.reason)
            binding.tvActionReason.visibility = VISIBLE
            binding.etActionReason.hint = getString(R.string.put_reason)
            binding.tvActionReason.visibility = GONE
            binding.etActionReason.hint = getString(R.string.put_comment)
            binding.tvActionType.text = getString(R.string.comment)
            binding.tvActionSend.setOnClickListener(SubmitClickListener(binding.tvActionSend, this))
        }

        leadingIconView?.setOnClickListener { view ->
            if (view.context != null) ValdevelApp.hideKeyboard(view)
            handleBack()
        }

        // Observes the history state and asks for the disposition history with the ticket's
        // current status; it relies on a ticket having been loaded first.
        binding.tvHistory.setOnClickListener { view ->
            if (view.context != null) ValdevelApp.hideKeyboard(view)
            //get and show history disposition
                viewModel.ticketHistoryState.observe(this, ::handleDispositionHistory)
                viewModel.loadDispositionHistory(ticketId, ticket!!.status)
            }
    }

    /**
     * Every outcome except Loading opens the history view, so a failure or missing connection
     * shows whatever histories the view model holds, or the empty layout.
     */
    private fun handleDispositionHistory(it: ViewState<*>) {
        when (it) {
            is Loading -> {
                showOverlay()
            }
            is Success<*> -> {
                hideOverlay()
                showDispositionHistory();
            }

            is Failure -> {
                hideOverlay()
                showDispositionHistory();
            }
            is Idle -> {
                hideOverlay()
                showDispositionHistory();
            }
            else -> {}
        }

    }

    /**
     * Builds the history layout in code and hands it to showInActivity; the empty layout is shown
     * when ticketHistories has no entries, otherwise a vertical list.
     */
    private fun showDispositionHistory() {
        resetInput();
        val view: View
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.layout_history, null, true)
        val rvList =
            view.findViewById<RecyclerView>(R.id.rv_disposition_history)
        val llEmpty =
            view.findViewById<LinearLayout>(R.id.ll_empty_disposition_history)
        if (viewModel.ticketHistories.size == 0) {
            llEmpty.visibility =
                VISIBLE
            rvList.visibility =
                GONE
        } else {
            llEmpty.visibility =
                GONE
            rvList.visibility = VISIBLE
            val ticketHistoryAdapter = TicketHistoryAdapter(viewModel.ticketHistories)
            val layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            rvList.layoutManager = layoutManager
            rvList.adapter = ticketHistoryAdapter
        }
        showInActivity(view)

    }

    open fun onSuccessUploadPhoto() {

    }

    /**
     * Sets the attachment heading from the adapter's item count, showing the no-attachments text
     * at zero.
     */
    fun updateAttachments() {
        // Update UI or adapter to reflect changes
        attachmentAdapter.notifyDataSetChanged()
        binding.tvAttachment.text = if(attachmentAdapter.itemCount == 0) getString(R.string.no_attachments) else getString(R.string.attach)
    }

    /**
     * The upload button is always hidden here, and the adapter works on the attachments field that
     * handleDetailState refills.
     */
    fun setupAttachmentList() {
        binding.btnUpdateAttachment.visibility = GONE
        attachmentAdapter = AttachmentImageAdapter(this, attachments)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvDocument.layoutManager = layoutManager
        binding.rvDocument.adapter = attachmentAdapter
    }

    /**
     * Asks for storage access only when FileList.checkStoragePermission returns true; a later
     * grant with request code 124 calls this again.
     */
    fun requestStoragePermission() {
        if (FileList.checkStoragePermission(this)) {
            requireContext()
            requestStorageAccess(false)
        }
    }

    open fun onSetupComplete() {

    }

    /**
     * Called also by the media viewer's hide callback from downloadFile, so a screen in error
     * leaves once the viewer closes.
     */
    override fun onSheetHidden() {
        if(hasError) navigateUp()
    }

    /**
     * Passes null to updateAttachment to drop the selected slot, then redraws the attachment
     * slots.
     */
    override fun onRemoveClick() {
        viewModel.updateAttachment(null)
        actionAdapter.notifyDataSetChanged()
    }

    /**
     * Stores the tapped slot position and opens its path with isAction true, which passes that
     * flag on to the media viewer.
     */
    override fun onPreviewClick(selectedPosition: Int, action: String) {
        viewModel.selectedPosition.value = selectedPosition
        openAttachment(action, true)
    }

    /**
     * Position -1 marks the next chosen file as a new attachment instead of a replacement.
     */
    override fun onAddClick() {
        viewModel.selectedPosition.value = -1
        requestStoragePermission()
    }

    /**
     * Debounces broadcasts: each new message cancels the pending check and schedules a new one
     * 1000 ms later, so a burst of messages runs only the last one. Nothing happens before a
     * ticket has loaded.
     */
    override fun onNotificationReceived(message: String) {
        if(ticket != null){
            searchRunnable?.let { mainHandler3.removeCallbacks(it) }
            searchRunnable = Runnable {
                try{
                    // A message naming this ticket number reloads comments when it also mentions
                    // the comment word and otherwise clears comments and reloads the whole detail.
                    if (message.contains(""+ ticket!!.ticketNumber, true)) {
                        if (message.contains(getString(R.string.comment), true)) {
                            loadComments();
                        } else {
                            clearComments();
                        }
                    } else {
                        // Messages for other tickets still reload the detail when they mention a
                        // completed report or the PBB services text; all matching ignores case.
                        if (message.contains(getString(R.string.sptpd_report), true) &&
                            message.contains(getString(R.string.done), true))
                        {
                            clearComments();
                        }
                        if (message.contains(getString(R.string.pbb_services), true)) {
                            clearComments();
                        }
                    }
                }catch (ex: Exception){
                    ex.printStackTrace()
                }

            }
            // The !! holds because searchRunnable was assigned just above on the main thread.
            mainHandler3.postDelayed(searchRunnable!!, 1000)
        }

    }

    /**
     * Observes the delete result and asks the view model to delete the comment at that adapter
     * position.
     */
    override fun onDeleteComment(position: Int, data: CommentDomainDao) {
        viewModel.commentState.observe(this, ::handleDeleteCommentState)
        viewModel.deleteComment(data, position)
    }

    /**
     * A picked file path becomes an attachment of the comment draft; a null path is ignored.
     */
    override fun onFileSelected(path: String?) {
        if (path != null) {
            addComment(path)
        }
    }

    /**
     * Empty paths are ignored; a stored position above 0 replaces that slot, while 0 or below,
     * including the -1 from onAddClick, appends. The position is then reset to -1 and the slots
     * redrawn.
     */
    open fun addComment(imageUrl: String?) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if ((viewModel.selectedPositionState.value ?: -1) > 0) {
                viewModel.updateAttachment(imageUrl!!)
            } else {
                viewModel.attachments.value!!.add(imageUrl!!)
            }
            viewModel.selectedPosition.value = -1
            actionAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Empties the comment list before fetchDetail, whose success path reloads comments through
     * loadComments.
     */
    private fun clearComments() {
        viewModel.comments.clear()
        fetchDetail();
    }

    /**
     * An empty list hides the recycler and shows the chat icon with empty-state texts; otherwise
     * the list is shown.
     */
    private fun updateComments() {
        commentAdapter.notifyDataSetChanged()
        if (viewModel.comments.size == 0) {
            binding.rvComment.visibility = GONE;
            binding.commentNotFoundLayout.root.visibility = VISIBLE;
            binding.commentNotFoundLayout.ivTaskNotFound.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_chat
                )
            )
            binding.commentNotFoundLayout.tvTaskNotFoundTitle.text = getString(R.string.comment_is_empty);
            binding.commentNotFoundLayout.tvTaskNotFoundSubtitle.text = getString(R.string.lets_be_first_for_comment);
        } else {
            binding.rvComment.visibility = VISIBLE;
            binding.commentNotFoundLayout.root.visibility = GONE;
        }

        // The label is the count followed by the comment string, so three comments read as "3 "
        // plus that word.
        binding.tvComment.text = viewModel.comments.size.toString() + " " + ValdevelApp.getContext().getString(R.string.comment)
    }

    /**
     * A non-image path without "http" that exists as a local file opens with a chooser; everything
     * else goes to the download flow.
     */
    fun openAttachment(filePath: String?, isAction: Boolean) {
        if (!TextUtils.isEmpty(filePath)) {
            var isLocalExis = false;
            // The http check is case-sensitive, so only lowercase "http" marks a path as remote.
            if (!FileList.isImage(filePath) && !filePath!!.contains(
                    "http",
                    ignoreCase = false
                )
            ) {
                val file = File(filePath)
                if (file.exists()) {
                    FileList.openWith(requireContext(), filePath, requireContext().getString(
                            R.string.open_file_with));
                    isLocalExis = true;
                }
            }
            if (!isLocalExis) {
                var toDoDownload = false;
                // For non-generic tickets a non-image file needs a confirmed download, which opens
                // with isAction true; images, and any file of a generic ticket, go straight to
                // download with the caller's flag.
                if (!ticket!!.isGenericType && !FileList.isImage(filePath)) {
                    if (filePath != null) {
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage(getString(R.string.you_must_download_for_view));
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                            getString(R.string.download)
                        ) { _, _ ->
                            downloadFile(
                                filePath, filePath, true
                            )
                        }
                        builder.setNegativeButton(
                            getString(R.string.no)
                        ) { dialogInterface, _ -> dialogInterface.dismiss() }
                        val dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show();
                    }
                } else {
                    toDoDownload = true;
                }
                if (toDoDownload) {
                    downloadFile(
                        filePath, filePath, isAction
                    )
                }
            }
        }
    }

    /**
     * Opens the media viewer with the given values; closing it runs onSheetHidden, and the second
     * callback only hides the overlay.
     */
    open fun downloadFile(header_bearer: String?, s: String?, isAction: Boolean) {
        showMediaViewer(
            header_bearer,
            s,
            isAction,
            {
                onSheetHidden()
            },
            {
                hideOverlay()
            },
            null
        )

    }

    /**
     * Tapping a ticket attachment opens it with isAction false.
     */
    override fun onAttachmentClick(item: AttachmentDomainDao) {
        openAttachment(item.filePath, false)
    }

    /**
     * Saves the queue card as an image only when PermissionHelper reports the listed permissions
     * granted; otherwise the permission result with PERMISSION_REQUEST_CODE calls this again.
     */
    fun saveQrImage() {
        val pm = PermissionHelper(requireContext())
        val permtBasic: ArrayList<String> =
            ArrayList<String>()
        permtBasic.add("Read External Storage")
        permtBasic.add("Write External Storage")
        if (pm.checkPermissions(
                this, permtBasic,
                PERMISSION_REQUEST_CODE
            )
        ) {
            // The download link is hidden while the card is drawn so it does not appear in the
            // saved image, and shown again afterwards.
            binding.icQueue.tvQueueDownload.visibility = View.GONE
            try {
                val v1 = binding.icQueue.root
                val bitmap = Bitmap.createBitmap(
                    v1.width,
                    v1.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                val backgroundDrawable = v1.background
                if (backgroundDrawable != null) {
                    backgroundDrawable.draw(canvas)
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                // The card's background is drawn first, or white when it has none, and the view is
                // drawn on top of it.
                v1.draw(canvas)
                if (bitmap != null) {
                    val file: File
                    // On API 30 and above the folder is the app name under the public Downloads
                    // directory; below that it is the app name at the root of external storage.
                    if (Build.VERSION.SDK_INT >= 30) {
                        file = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).toString() +
                                    "/" + getString(R.string.app_name)
                        )
                    } else {
                        file = File(
                            Environment.getExternalStorageDirectory().toString() +
                                    "/" + getString(R.string.app_name)
                        )
                    }
                    if (!file.exists()) file.mkdirs()
                    // The file is named after the queue number shown on the card, so saving the
                    // same queue again writes to the same path.
                    val qrName: String = binding.icQueue.tvQueueNumber.text.toString()
                    val fileSave =
                        file.absolutePath + "/" + qrName + ".png"
                    val stream =
                        FileOutputStream(fileSave)
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        stream
                    )
                    stream.close()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.saved_to_folder, fileSave),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: IOException) {
            }
            // Runs after the try block, so the link comes back even when an IOException was
            // swallowed.
            binding.icQueue.tvQueueDownload.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the toolbar title on every start, including returns from other screens.
     */
    override fun onStart() {
        super.onStart()
        showToolbarWithDefaults(getString(R.string.detail_request_service), null)
    }

    /**
     * The null check stops a second registration when the fragment resumes again while its view
     * still exists.
     */
    override fun onResume() {
        super.onResume()
        if (notificationReceiver == null) {
            notificationReceiver = NotificationBroadcastReceiver()
            notificationReceiver!!.listener = this

            // Registered on the first resume of each view and unregistered in onDestroyView.
            requireContext().registerReceiver(notificationReceiver, IntentFilter(getString(R.string.notification_broadcast_receiver)))
        }
    }

    /**
     * Cancels both delayed runnables so neither touches the binding after the view is destroyed.
     */
    override fun onDestroyView() {
        if (searchRunnable != null) {
            mainHandler3.removeCallbacks(searchRunnable!!)
        }

        if (pendingRunnable != null) {
            pendingHandler.removeCallbacks(pendingRunnable!!)
        }

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that case is printed and ignored.
        try {
             notificationReceiver?.let { requireContext().unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // Reset so the next onResume with a new view registers a fresh receiver.
        notificationReceiver = null

        super.onDestroyView()
    }

    /**
     * Each of the three request codes retries its action only when no result in grantResults is a
     * denial; an empty result array also counts as fully granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A full grant for request code 124 asks for storage access again through
        // requestStoragePermission.
        if (requestCode == 124) {
            var deniedCount = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedCount += 1
                }
            }
            if (deniedCount == 0) {
                requestStoragePermission()
            }
        } else if (requestCode == 127) {
            // A full grant for request code 127 retries the last stored download through
            // loadWithToken with no new path.
            var deniedCount = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedCount += 1
                }
            }
            if (deniedCount == 0) {
                loadWithToken(null)
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE) {
            // A full grant for the QR request runs saveQrImage again, which now passes its
            // permission check.
            var deniedCount = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    deniedCount += 1
                }
            }
            if (deniedCount == 0) {
                saveQrImage()
            }
        }
    }

}
