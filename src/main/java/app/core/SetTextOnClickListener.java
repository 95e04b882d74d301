/*
 * Dialog button handler that, for any button, sets ProductInfoFragment's message view to the
 * product_info_message string resource.
 */
package app.core;

import android.content.DialogInterface;

final class SetTextOnClickListener
  implements DialogInterface.OnClickListener
{
  private ProductInfoFragment owner;

  SetTextOnClickListener(ProductInfoFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.messageView.setText(owner.getString(R.string.product_info_message));
  }
}
