/*
 * Holds typed references to the draft screen's views under a LinearLayout root. An instance comes
 * from inflate, which inflates the layout and hands its root to bind, or from bind directly when
 * the view tree already exists. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. All fields are final and set once in
 * the private constructor, so an instance always refers to a single view tree.
 */
package com.valdevel.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_common.R;

/**
 * Views of fragment_draft.
 */
public final class FragmentDraftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchDraft;

  @NonNull
  public final LinearLayout llDraftEmpty;

  @NonNull
  public final RecyclerView rvDraft;

  @NonNull
  public final SwipeRefreshLayout srRefresh;

  private FragmentDraftBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchDraft, @NonNull LinearLayout llDraftEmpty, @NonNull RecyclerView rvDraft, @NonNull SwipeRefreshLayout srRefresh) {
    this.rootView = rootView;
    this.etSearchDraft = etSearchDraft;
    this.llDraftEmpty = llDraftEmpty;
    this.rvDraft = rvDraft;
    this.srRefresh = srRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDraftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so the layout still gets the parent's layout
    // params; attaching happens separately below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDraftBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the missing view; for example,
    // if ll_draft_empty is absent, the search field is found first and the error names
    // ll_draft_empty.
    missingId: {
      id = R.id.et_search_draft;
      EditText etSearchDraft = ViewBindings.findChildViewById(rootView, id);
      if (etSearchDraft == null) {
        break missingId;
      }
      id = R.id.ll_draft_empty;
      LinearLayout llDraftEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llDraftEmpty == null) {
        break missingId;
      }
      id = R.id.rv_draft;
      RecyclerView rvDraft = ViewBindings.findChildViewById(rootView, id);
      if (rvDraft == null) {
        break missingId;
      }
      id = R.id.sr_refresh;
      SwipeRefreshLayout srRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srRefresh == null) {
        break missingId;
      }
      return new FragmentDraftBinding((LinearLayout) rootView, etSearchDraft, llDraftEmpty, rvDraft, srRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
