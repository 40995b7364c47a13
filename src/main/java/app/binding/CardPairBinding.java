package app.binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import a2.a_2;

public final class CardPairBinding implements a_2 {
  public final CardView firstCard;

  public final CardView secondCard;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Both CardViews and both TextViews share types; position alone decides first versus second.
   */
  public CardPairBinding(CardView firstCard, CardView secondCard, TextView firstText,
      TextView secondText) {
    this.firstCard = firstCard;
  this.secondCard = secondCard;
  this.firstText = firstText;
  this.secondText = secondText;
  }
}
