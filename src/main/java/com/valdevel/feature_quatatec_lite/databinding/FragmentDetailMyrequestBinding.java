/*
 * Gives typed access to the request detail screen inside a SwipeRefreshLayout root. Its views
 * include a scrolling detail area with status, date, expiry and task number texts, service and
 * history texts, and a queue block. It also holds a form container, description and attachment
 * sections, and an action form with a reason and attachments. A comment section has its own
 * loading, list and not-found views, alongside a page-level loading bar and error block. inflate
 * builds the tree and hands it to bind, which also works on its own. bind resolves thirty-three
 * children in a fixed order, and three of them are included layouts wrapped in their own binding
 * classes.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_detail_myrequest (written like the generated ones: just the views the code reads). */
public final class FragmentDetailMyrequestBinding implements ViewBinding {
  /**
   * This is the layout root; the detail content sits in nvDetail, a separate NestedScrollView
   * found by id rather than the root itself.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final NestedScrollView nvDetail;

  @NonNull
  public final LinearLayout llStatusAndDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvTaskNumber;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvServiceCalvitro;

  @NonNull
  public final TextView tvWaitingList;

  @NonNull
  public final TextView tvHistory;

  /**
   * Wraps an included layout: the field is a nested binding, not a View, so its children are
   * reached through icQueue rather than through this class.
   */
  @NonNull
  public final LayoutQueueDetailBinding icQueue;

  @NonNull
  public final LinearLayout llFormBuilder;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final RecyclerView rvDocument;

  @NonNull
  public final Button btnUpdateAttachment;

  /**
   * The action views that follow are each looked up from the root, not through llActionForm, so
   * each of their ids must resolve somewhere in the whole tree.
   */
  @NonNull
  public final LinearLayout llActionForm;

  @NonNull
  public final TextView tvActionType;

  @NonNull
  public final TextView tvActionReason;

  @NonNull
  public final EditText etActionReason;

  @NonNull
  public final RecyclerView rvActionAttach;

  @NonNull
  public final TextView tvActionSend;

  /**
   * tvComment through tvAddComment are likewise each found from the root; the comment not-found
   * block among them is an included layout.
   */
  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final ProgressBar pbLoadingComment;

  @NonNull
  public final LinearLayout llListComment;

  @NonNull
  public final RecyclerView rvComment;

  /**
   * This is the nested binding for the included not-found block of the comment section, built the
   * same way as icQueue.
   */
  @NonNull
  public final LayoutTaskNotFoundBinding commentNotFoundLayout;

  @NonNull
  public final TextView tvAddComment;

  /**
   * loadingView and layoutError are separate from pbLoadingComment and the comment not-found
   * block, so page-level and comment-level loading and error states use different views.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LayoutErrorBinding layoutError;

  private FragmentDetailMyrequestBinding(@NonNull SwipeRefreshLayout rootView, @NonNull NestedScrollView nvDetail, @NonNull LinearLayout llStatusAndDate, @NonNull TextView tvStatus, @NonNull TextView tvDate, @NonNull TextView tvExpired, @NonNull TextView tvTaskNumber, @NonNull LinearLayout llCategory, @NonNull TextView tvServiceType, @NonNull TextView tvServiceCalvitro, @NonNull TextView tvWaitingList, @NonNull TextView tvHistory, @NonNull LayoutQueueDetailBinding icQueue, @NonNull LinearLayout llFormBuilder, @NonNull TextView tvDescriptionTitle, @NonNull TextView tvDescription, @NonNull TextView tvAttachment, @NonNull RecyclerView rvDocument, @NonNull Button btnUpdateAttachment, @NonNull LinearLayout llActionForm, @NonNull TextView tvActionType, @NonNull TextView tvActionReason, @NonNull EditText etActionReason, @NonNull RecyclerView rvActionAttach, @NonNull TextView tvActionSend, @NonNull LinearLayout llComment, @NonNull TextView tvComment, @NonNull ProgressBar pbLoadingComment, @NonNull LinearLayout llListComment, @NonNull RecyclerView rvComment, @NonNull LayoutTaskNotFoundBinding commentNotFoundLayout, @NonNull TextView tvAddComment, @NonNull ProgressBar loadingView, @NonNull LayoutErrorBinding layoutError) {
    this.rootView = rootView;
    this.nvDetail = nvDetail;
    this.llStatusAndDate = llStatusAndDate;
    this.tvStatus = tvStatus;
    this.tvDate = tvDate;
    this.tvExpired = tvExpired;
    this.tvTaskNumber = tvTaskNumber;
    this.llCategory = llCategory;
    this.tvServiceType = tvServiceType;
    this.tvServiceCalvitro = tvServiceCalvitro;
    this.tvWaitingList = tvWaitingList;
    this.tvHistory = tvHistory;
    this.icQueue = icQueue;
    this.llFormBuilder = llFormBuilder;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvDescription = tvDescription;
    this.tvAttachment = tvAttachment;
    this.rvDocument = rvDocument;
    this.btnUpdateAttachment = btnUpdateAttachment;
    this.llActionForm = llActionForm;
    this.tvActionType = tvActionType;
    this.tvActionReason = tvActionReason;
    this.etActionReason = etActionReason;
    this.rvActionAttach = rvActionAttach;
    this.tvActionSend = tvActionSend;
    this.llComment = llComment;
    this.tvComment = tvComment;
    this.pbLoadingComment = pbLoadingComment;
    this.llListComment = llListComment;
    this.rvComment = rvComment;
    this.commentNotFoundLayout = commentNotFoundLayout;
    this.tvAddComment = tvAddComment;
    this.loadingView = loadingView;
    this.layoutError = layoutError;
  }

  /**
   * Returns the root typed as SwipeRefreshLayout, so callers that need refresh control get it
   * without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes from the XML are not applied
   * against any container.
   */
  @NonNull
  public static FragmentDetailMyrequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailMyrequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_myrequest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailMyrequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break leaves that id for the message; with
      // tv_expired missing, for example, nv_detail, ll_status_and_date, tv_status and tv_date are
      // found first and the error names tv_expired.
      id = R.id.nv_detail;
      NestedScrollView nvDetail = ViewBindings.findChildViewById(rootView, id);
      if (nvDetail == null) {
        break missingId;
      }

      id = R.id.ll_status_and_date;
      LinearLayout llStatusAndDate = ViewBindings.findChildViewById(rootView, id);
      if (llStatusAndDate == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_expired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tv_task_number;
      TextView tvTaskNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNumber == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tv_service_type;
      TextView tvServiceType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceType == null) {
        break missingId;
      }

      id = R.id.tv_service_calvitro;
      TextView tvServiceCalvitro = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceCalvitro == null) {
        break missingId;
      }

      id = R.id.tv_waiting_list;
      TextView tvWaitingList = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingList == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // An included layout is fetched as a plain View by its include id and only then wrapped. The
      // missing-id check covers the include itself, while any exception from
      // LayoutQueueDetailBinding.bind propagates from that call and does not pass through the
      // missingId label.
      id = R.id.ic_queue;
      View icQueueView = ViewBindings.findChildViewById(rootView, id);
      if (icQueueView == null) {
        break missingId;
      }
      // The wrapped binding is created before the later views are checked, so if a later child is
      // missing, this object is discarded along with the rest.
      LayoutQueueDetailBinding icQueue = LayoutQueueDetailBinding.bind(icQueueView);

      id = R.id.ll_form_builder;
      LinearLayout llFormBuilder = ViewBindings.findChildViewById(rootView, id);
      if (llFormBuilder == null) {
        break missingId;
      }

      id = R.id.tv_description_title;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_attachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.rv_document;
      RecyclerView rvDocument = ViewBindings.findChildViewById(rootView, id);
      if (rvDocument == null) {
        break missingId;
      }

      id = R.id.btn_update_attachment;
      Button btnUpdateAttachment = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateAttachment == null) {
        break missingId;
      }

      // The action views are looked up from here; if et_action_reason is absent, the message names
      // it and the comment section is never examined.
      id = R.id.ll_action_form;
      LinearLayout llActionForm = ViewBindings.findChildViewById(rootView, id);
      if (llActionForm == null) {
        break missingId;
      }

      id = R.id.tv_action_type;
      TextView tvActionType = ViewBindings.findChildViewById(rootView, id);
      if (tvActionType == null) {
        break missingId;
      }

      id = R.id.tv_action_reason;
      TextView tvActionReason = ViewBindings.findChildViewById(rootView, id);
      if (tvActionReason == null) {
        break missingId;
      }

      id = R.id.et_action_reason;
      EditText etActionReason = ViewBindings.findChildViewById(rootView, id);
      if (etActionReason == null) {
        break missingId;
      }

      id = R.id.rv_action_attach;
      RecyclerView rvActionAttach = ViewBindings.findChildViewById(rootView, id);
      if (rvActionAttach == null) {
        break missingId;
      }

      id = R.id.tv_action_send;
      TextView tvActionSend = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSend == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.pb_loading_comment;
      ProgressBar pbLoadingComment = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingComment == null) {
        break missingId;
      }

      id = R.id.ll_list_comment;
      LinearLayout llListComment = ViewBindings.findChildViewById(rootView, id);
      if (llListComment == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      // Same pattern as ic_queue: comment_not_found_layout is found as a View and then wrapped by
      // LayoutTaskNotFoundBinding.bind.
      id = R.id.comment_not_found_layout;
      View commentNotFoundLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (commentNotFoundLayoutView == null) {
        break missingId;
      }
      // This binding is built before tv_add_comment, loading_view and layout_error are checked, so
      // it is thrown away if any of them is missing.
      LayoutTaskNotFoundBinding commentNotFoundLayout = LayoutTaskNotFoundBinding.bind(commentNotFoundLayoutView);

      id = R.id.tv_add_comment;
      TextView tvAddComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAddComment == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The error block is the last lookup, so it is reported missing only when every earlier view
      // exists; like the other includes, it is wrapped by its own binding's bind.
      id = R.id.layout_error;
      View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorView == null) {
        break missingId;
      }
      LayoutErrorBinding layoutError = LayoutErrorBinding.bind(layoutErrorView);

      // The cast to SwipeRefreshLayout is the final step; a root of another type throws
      // ClassCastException even though all thirty-three children were found.
      return new FragmentDetailMyrequestBinding((SwipeRefreshLayout) rootView, nvDetail, llStatusAndDate, tvStatus, tvDate, tvExpired, tvTaskNumber, llCategory, tvServiceType, tvServiceCalvitro, tvWaitingList, tvHistory, icQueue, llFormBuilder, tvDescriptionTitle, tvDescription, tvAttachment, rvDocument, btnUpdateAttachment, llActionForm, tvActionType, tvActionReason, etActionReason, rvActionAttach, tvActionSend, llComment, tvComment, pbLoadingComment, llListComment, rvComment, commentNotFoundLayout, tvAddComment, loadingView, layoutError);
    }
    // Reached only through a break; id is the view or include id that was absent, and
    // getResourceName renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
