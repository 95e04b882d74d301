package app.core;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Whichever dialog button is pressed, the owner's message text is set to the same string resource.
 */
final class SetTextOnClickListener
  implements DialogInterface.OnClickListener
{
  private ProductInfoFragment owner;

  SetTextOnClickListener(ProductInfoFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    TextView localTextView = owner.messageView;
    String str = owner.getString(R.string.product_info_message);
    localTextView.setText(str);
  }
}
