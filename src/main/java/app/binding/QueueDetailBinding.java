/*
 * Binds the queue detail screen's views from an already inflated root. bind looks up eleven
 * children by id in a fixed order and builds the holder only if every one is found. A labelled
 * block sends any failed lookup to one error path, where the id variable still holds the id that
 * failed, and that id is turned into a resource name for the exception message. getRoot does not
 * keep the root; it reaches it through the button's parent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import res.IdRes;

public final class QueueDetailBinding implements ViewBinding {
  public final Button button;

  public final LinearLayout attachLayout;

  public final LinearLayout formBuilderLayout;

  public final LinearLayout queueFormLayout;

  public final NestedScrollView detailScroll;

  public final RecyclerView attachList;

  public final RecyclerView queueDayList;

  public final RecyclerView queueSessionList;

  public final TextView attachText;

  public final TextView estimationText;

  public final TextView infoText;

  public QueueDetailBinding(Button button, LinearLayout attachLayout,
      LinearLayout formBuilderLayout, LinearLayout queueFormLayout, NestedScrollView detailScroll,
      RecyclerView attachList, RecyclerView queueDayList, RecyclerView queueSessionList,
      TextView attachText, TextView estimationText, TextView infoText) {
    this.button = button;
  this.attachLayout = attachLayout;
  this.formBuilderLayout = formBuilderLayout;
  this.queueFormLayout = queueFormLayout;
  this.detailScroll = detailScroll;
  this.attachList = attachList;
  this.queueDayList = queueDayList;
  this.queueSessionList = queueSessionList;
  this.attachText = attachText;
  this.estimationText = estimationText;
  this.infoText = infoText;
  }

  public static QueueDetailBinding bind(View rootView) {
    // Declared outside the block and reassigned before every lookup, so after a break it names the
    // view that was missing. Leaving out one assignment would make the message report the previous
    // view's id instead.
    int id;
    missingId: {
      id = IdRes.btn_pos;
      // findChildViewById searches below the root, not the root itself. Because of the cast, a
      // view of another type under this id throws ClassCastException instead of reaching the
      // missing-view path.
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes.ll_attach;
      LinearLayout attachLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (attachLayout == null) {
        break missingId;
      }

      id = IdRes.ll_form_builder;
      LinearLayout formBuilderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formBuilderLayout == null) {
        break missingId;
      }

      id = IdRes.ll_queue_form;
      LinearLayout queueFormLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (queueFormLayout == null) {
        break missingId;
      }

      id = IdRes.nv_detail;
      NestedScrollView detailScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = IdRes.rv_attach;
      RecyclerView attachList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (attachList == null) {
        break missingId;
      }

      id = IdRes.rv_queue_day;
      RecyclerView queueDayList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (queueDayList == null) {
        break missingId;
      }

      id = IdRes.rv_queue_session;
      RecyclerView queueSessionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (queueSessionList == null) {
        break missingId;
      }

      id = IdRes.tv_attach;
      TextView attachText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (attachText == null) {
        break missingId;
      }

      id = IdRes.tv_estimation;
      TextView estimationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (estimationText == null) {
        break missingId;
      }

      id = IdRes.tv_info;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, although it is not stored
      LinearLayout rootLayout = (LinearLayout) rootView;
      // Reached only when all eleven lookups returned a view and the root cast passed.
      return new QueueDetailBinding(button, attachLayout, formBuilderLayout, queueFormLayout, detailScroll, attachList, queueDayList, queueSessionList, attachText, estimationText, infoText);
    }
    // Example: if btn_pos and ll_attach are found but ll_form_builder is not, the break leaves id
    // at IdRes.ll_form_builder, and its full resource name goes into the message. getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The layout root: the button sits directly in it, below the scrolled detail. */
  @Override
  public View getRoot() {
    return (View) button.getParent();
  }
}
