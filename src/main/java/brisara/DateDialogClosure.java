/*
 * Runnable that moves keyboard focus to the date dialog's cancel button.
 */
package brisara;

class DateDialogClosure implements Runnable
{
  final DateDialog dateDialog;

  DateDialogClosure(DateDialog dateDialog)
  {
    this.dateDialog = dateDialog;
  }

  @Override
  public void run()
  {
    dateDialog.cancelButton.requestFocusInWindow();
  }
}
