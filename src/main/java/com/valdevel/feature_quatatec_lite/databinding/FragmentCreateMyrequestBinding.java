/*
 * Gives typed access to the create-request form: a mandatory-field note, a form container, an
 * attachment section with its list, a queue section with day and session lists, a requirement
 * list, guide and note containers, and a submit button, all under a NestedScrollView root. inflate
 * turns the layout resource into a view tree and passes its root to bind, which may also be called
 * on an existing root. bind resolves twelve children by id in a fixed order and throws on the
 * first one missing, so an instance is only ever built with every field non-null.
 */
package com.valdevel.feature_quatatec_lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

/** View binding of layout fragment_create_myrequest (written like the generated ones: just the views the code reads). */
public final class FragmentCreateMyrequestBinding implements ViewBinding {
  /**
   * This is the same object as scrollView; both fields point at the layout root.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field refers to the root NestedScrollView itself rather than to a child, which is why
   * bind never looks it up by id.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvMandatoryInfo;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final LinearLayout layoutAttachment;

  @NonNull
  public final TextView tvAttachmentLabel;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final LinearLayout layoutQueue;

  @NonNull
  public final RecyclerView rvQueueDay;

  @NonNull
  public final RecyclerView rvQueueSession;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RecyclerView rvRequirement;

  @NonNull
  public final LinearLayout llGuid;

  @NonNull
  public final LinearLayout llNote;

  private FragmentCreateMyrequestBinding(@NonNull NestedScrollView rootView, @NonNull NestedScrollView scrollView, @NonNull TextView tvMandatoryInfo, @NonNull LinearLayout layoutForm, @NonNull LinearLayout layoutAttachment, @NonNull TextView tvAttachmentLabel, @NonNull RecyclerView rvAttachment, @NonNull LinearLayout layoutQueue, @NonNull RecyclerView rvQueueDay, @NonNull RecyclerView rvQueueSession, @NonNull Button btnSubmit, @NonNull RecyclerView rvRequirement, @NonNull LinearLayout llGuid, @NonNull LinearLayout llNote) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvMandatoryInfo = tvMandatoryInfo;
    this.layoutForm = layoutForm;
    this.layoutAttachment = layoutAttachment;
    this.tvAttachmentLabel = tvAttachmentLabel;
    this.rvAttachment = rvAttachment;
    this.layoutQueue = layoutQueue;
    this.rvQueueDay = rvQueueDay;
    this.rvQueueSession = rvQueueSession;
    this.btnSubmit = btnSubmit;
    this.rvRequirement = rvRequirement;
    this.llGuid = llGuid;
    this.llNote = llNote;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateMyrequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateMyrequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the parent only supplies layout
    // params here; the explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_myrequest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateMyrequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not searched for itself, so the first lookup is tv_mandatory_info. id is
      // reassigned before every lookup, so a break leaves the missing view's id in it.
      id = R.id.tv_mandatory_info;
      TextView tvMandatoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatoryInfo == null) {
        break missingId;
      }

      id = R.id.layout_form;
      LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layout_attachment;
      LinearLayout layoutAttachment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachment == null) {
        break missingId;
      }

      id = R.id.tv_attachment_label;
      TextView tvAttachmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentLabel == null) {
        break missingId;
      }

      id = R.id.rv_attachment;
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.layout_queue;
      LinearLayout layoutQueue = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueue == null) {
        break missingId;
      }

      // The day and session lists are checked one after the other; if rv_queue_day exists but
      // rv_queue_session does not, the message names rv_queue_session and no later views are
      // examined.
      id = R.id.rv_queue_day;
      RecyclerView rvQueueDay = ViewBindings.findChildViewById(rootView, id);
      if (rvQueueDay == null) {
        break missingId;
      }

      id = R.id.rv_queue_session;
      RecyclerView rvQueueSession = ViewBindings.findChildViewById(rootView, id);
      if (rvQueueSession == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.rv_requirement;
      RecyclerView rvRequirement = ViewBindings.findChildViewById(rootView, id);
      if (rvRequirement == null) {
        break missingId;
      }

      id = R.id.ll_guid;
      LinearLayout llGuid = ViewBindings.findChildViewById(rootView, id);
      if (llGuid == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      // rootView is cast twice, filling both rootView and scrollView with the same
      // NestedScrollView; a root of any other type throws ClassCastException here, after all
      // twelve lookups.
      return new FragmentCreateMyrequestBinding((NestedScrollView) rootView, (NestedScrollView) rootView, tvMandatoryInfo, layoutForm, layoutAttachment, tvAttachmentLabel, rvAttachment, layoutQueue, rvQueueDay, rvQueueSession, btnSubmit, rvRequirement, llGuid, llNote);
    }
    // Reached only through a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
