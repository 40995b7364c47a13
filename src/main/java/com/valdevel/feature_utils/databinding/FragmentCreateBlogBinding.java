/*
 * Holds typed references to the views of the blog form layout, rooted at a ScrollView. bind looks
 * up sixteen children by id and passes them to the private constructor. The constructor stores
 * each view under its layout name and then copies the same reference into a second, differently
 * named field. Both sets of names therefore point at the very same view objects: text set through
 * blogTitle shows through etTitle, and a listener put on primaryButton is the one on btnSubmit.
 * Inflating, finding and checking happen only once, in bind.
 */
package com.valdevel.feature_utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.valdevel.feature_utils.R;

/**
 * Views of fragment_create_blog, shared by the create and the update screen. The update screen names the same views
 * differently (blogTitle = etTitle, chipGroup = chipGroupTags, primaryButton = btnSubmit, ...): both names are kept.
 */
public final class FragmentCreateBlogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CompoundButton blogStatus;

  @NonNull
  public final LinearLayout blogStatusLayout;

  @NonNull
  public final TextView blogStatusTitle;

  @NonNull
  public final Button btnAddTag;

  @NonNull
  public final Button btnSubmit;

  /**
   * The tag chips, also reachable as chipGroup and cgAttachments.
   */
  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTag;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final TextInputLayout tilCategory;

  @NonNull
  public final TextInputLayout tilContent;

  @NonNull
  public final TextInputLayout tilImage;

  @NonNull
  public final TextInputLayout tilTag;

  @NonNull
  public final TextInputLayout tilTitle;

  /**
   * No field from here on is looked up; the constructor fills each one from a field above.
   */
  @NonNull
  public final Button addTagButton;

  @NonNull
  public final TextInputLayout blogCategoryWrapper;

  @NonNull
  public final EditText blogContent;

  @NonNull
  public final TextInputLayout blogContentWrapper;

  @NonNull
  public final EditText blogTitle;

  @NonNull
  public final TextInputLayout blogTitleWrapper;

  /**
   * A third name for chipGroupTags, alongside chipGroup; chips added under any of the three land
   * in the same group.
   */
  @NonNull
  public final ChipGroup cgAttachments;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * The same Spinner as spinnerCategory, wrapped by tilCategory, which is also reachable as
   * blogCategoryWrapper.
   */
  @NonNull
  public final Spinner dropdownCategory;

  @NonNull
  public final Button primaryButton;

  /**
   * tagEdit and tagWrapper pair the tag input with its TextInputLayout; they are the same views as
   * etTag and tilTag.
   */
  @NonNull
  public final EditText tagEdit;

  @NonNull
  public final TextInputLayout tagWrapper;

  /**
   * thumbNail and thumbnailWrapper are ivImage and tilImage under other names.
   */
  @NonNull
  public final ImageView thumbNail;

  @NonNull
  public final TextInputLayout thumbnailWrapper;

  /**
   * Takes only the sixteen looked-up views plus the root; the alias fields have no parameters of
   * their own.
   */
  private FragmentCreateBlogBinding(@NonNull ScrollView rootView, @NonNull CompoundButton blogStatus, @NonNull LinearLayout blogStatusLayout, @NonNull TextView blogStatusTitle, @NonNull Button btnAddTag, @NonNull Button btnSubmit, @NonNull ChipGroup chipGroupTags, @NonNull EditText etContent, @NonNull EditText etTag, @NonNull EditText etTitle, @NonNull ImageView ivImage, @NonNull Spinner spinnerCategory, @NonNull TextInputLayout tilCategory, @NonNull TextInputLayout tilContent, @NonNull TextInputLayout tilImage, @NonNull TextInputLayout tilTag, @NonNull TextInputLayout tilTitle) {
    this.rootView = rootView;
    this.blogStatus = blogStatus;
    this.blogStatusLayout = blogStatusLayout;
    this.blogStatusTitle = blogStatusTitle;
    this.btnAddTag = btnAddTag;
    this.btnSubmit = btnSubmit;
    this.chipGroupTags = chipGroupTags;
    this.etContent = etContent;
    this.etTag = etTag;
    this.etTitle = etTitle;
    this.ivImage = ivImage;
    this.spinnerCategory = spinnerCategory;
    this.tilCategory = tilCategory;
    this.tilContent = tilContent;
    this.tilImage = tilImage;
    this.tilTag = tilTag;
    this.tilTitle = tilTitle;
    // The alias assignments reuse the references just stored, so no view is found twice and the
    // two names can never point at different views.
    this.addTagButton = btnAddTag;
    this.blogCategoryWrapper = tilCategory;
    this.blogContent = etContent;
    this.blogContentWrapper = tilContent;
    this.blogTitle = etTitle;
    this.blogTitleWrapper = tilTitle;
    // chipGroupTags feeds two aliases, so clearing chips through cgAttachments also clears the tag
    // chips shown through chipGroup.
    this.cgAttachments = chipGroupTags;
    this.chipGroup = chipGroupTags;
    this.dropdownCategory = spinnerCategory;
    this.primaryButton = btnSubmit;
    this.tagEdit = etTag;
    this.tagWrapper = tilTag;
    this.thumbNail = ivImage;
    this.thumbnailWrapper = tilImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The fragment returns this ScrollView as its view; every field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static FragmentCreateBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are ignored until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching: the parent only supplies layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_create_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBlogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view; id keeps that view's id
      // for the message after the block.
      id = R.id.blog_status;
      CompoundButton blogStatus = ViewBindings.findChildViewById(rootView, id);
      if (blogStatus == null) {
        break missingId;
      }
      id = R.id.blog_status_layout;
      LinearLayout blogStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (blogStatusLayout == null) {
        break missingId;
      }
      id = R.id.blog_status_title;
      TextView blogStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (blogStatusTitle == null) {
        break missingId;
      }
      id = R.id.btn_add_tag;
      Button btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.chip_group_tags;
      ChipGroup chipGroupTags = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTags == null) {
        break missingId;
      }
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.et_tag;
      EditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }
      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.spinner_category;
      Spinner spinnerCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategory == null) {
        break missingId;
      }
      id = R.id.til_category;
      TextInputLayout tilCategory = ViewBindings.findChildViewById(rootView, id);
      if (tilCategory == null) {
        break missingId;
      }
      id = R.id.til_content;
      TextInputLayout tilContent = ViewBindings.findChildViewById(rootView, id);
      if (tilContent == null) {
        break missingId;
      }
      id = R.id.til_image;
      TextInputLayout tilImage = ViewBindings.findChildViewById(rootView, id);
      if (tilImage == null) {
        break missingId;
      }
      id = R.id.til_tag;
      TextInputLayout tilTag = ViewBindings.findChildViewById(rootView, id);
      if (tilTag == null) {
        break missingId;
      }
      id = R.id.til_title;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }
      // Only the sixteen found views are passed; the cast throws ClassCastException when the
      // layout root is not a ScrollView.
      return new FragmentCreateBlogBinding((ScrollView) rootView, blogStatus, blogStatusLayout, blogStatusTitle, btnAddTag, btnSubmit, chipGroupTags, etContent, etTag, etTitle, ivImage, spinnerCategory, tilCategory, tilContent, tilImage, tilTag, tilTitle);
    }
    // If til_tag is absent, for example, the exception message ends with id/til_tag, after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
