/*
 * Binds the views of an item_tax_attachment row that the code reads. inflate builds the row from
 * its layout and passes it to bind. bind finds seven children by id below the root and wraps them,
 * or throws naming the first one that is absent. Unlike the other bindings here, the constructor
 * itself copies rootView into rootLayout, so callers pass the root only once.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevel.feature_tax_object.R;

/**
 * Views of item_tax_attachment that the code reads.
 */
public final class AttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout attachCard;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView templateRow;

  @NonNull
  public final TextView fileHintText;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final TextView cancelText;

  private AttachmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout attachCard, @NonNull TextView nameText, @NonNull TextView noteText, @NonNull TextView templateRow, @NonNull TextView fileHintText, @NonNull ImageView uploadIcon, @NonNull TextView cancelText) {
    this.rootView = rootView;
    // rootLayout is the same object as rootView, so getRoot and rootLayout always refer to one
    // view.
    this.rootLayout = rootView;
    this.attachCard = attachCard;
    this.nameText = nameText;
    this.noteText = noteText;
    this.templateRow = templateRow;
    this.fileHintText = fileHintText;
    this.uploadIcon = uploadIcon;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so it returns the row itself for bind. When attachToParent is
    // true the row is added here afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tax_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. Lookups stop
    // at the first absent view, and findChildViewById searches only below rootView.
    missingId: {
      id = R.id.attach_card;
      LinearLayout attachCard = ViewBindings.findChildViewById(rootView, id);
      if (attachCard == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.template_row;
      TextView templateRow = ViewBindings.findChildViewById(rootView, id);
      if (templateRow == null) {
        break missingId;
      }
      id = R.id.file_hint_text;
      TextView fileHintText = ViewBindings.findChildViewById(rootView, id);
      if (fileHintText == null) {
        break missingId;
      }
      // This is the only ImageView lookup; a view with this id but of another type fails the
      // assignment with ClassCastException.
      id = R.id.upload_icon;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }
      // The root is cast once to LinearLayout, and the constructor reuses it for rootLayout; a
      // root of another type throws ClassCastException here.
      return new AttachmentBinding((LinearLayout) rootView, attachCard, nameText, noteText, templateRow, fileHintText, uploadIcon, cancelText);
    }
    // Example: with template_row absent, attach_card, name_text and note_text are found, id is
    // left as R.id.template_row, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
