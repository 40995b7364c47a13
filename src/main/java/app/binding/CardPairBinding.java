/*
 * Wraps one queue-session row. inflate builds the row from item_queue_session and passes it to
 * bind, which looks up the inner card and two texts and throws if any is missing. The outer
 * CardView is the root, and card points at the same view as secondCard, so either name reaches the
 * inner card.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.fendador.agam.R;

public final class CardPairBinding implements ViewBinding {
  public final CardView firstCard;

  public final CardView secondCard;

  public final TextView firstText;

  public final TextView secondText;

  /** The inner card, under the name QueueSessionAdapter reads. */
  public final CardView card;

  public CardPairBinding(CardView firstCard, CardView secondCard, TextView firstText,
      TextView secondText) {
    this.firstCard = firstCard;
  this.secondCard = secondCard;
  this.firstText = firstText;
  this.secondText = secondText;
    this.card = secondCard;
  }

  @Override
  public CardView getRoot() {
    return firstCard;
  }

  /**
   * The layout is inflated with attachToParent false, so the parent supplies layout params without
   * attaching, and the row is added by hand only when asked. A null parent with attachToParent
   * true fails at addView.
   */
  public static CardPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_queue_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The time text becomes firstText and the status text becomes secondText. The root must itself
   * be a CardView, or the cast throws ClassCastException.
   */
  public static CardPairBinding bind(View rootView) {
    CardView inner = ViewBindings.findChildViewById(rootView, R.id.cv_queue_session);
    TextView time = ViewBindings.findChildViewById(rootView, R.id.tv_queue_session_time);
    TextView status = ViewBindings.findChildViewById(rootView, R.id.tv_queue_session_status);
    if (inner == null || time == null || status == null) {
      throw new NullPointerException("Missing required view in item_queue_session");
    }
    return new CardPairBinding((CardView) rootView, inner, time, status);
  }
}
