/*
 * Selection listener that sets result[0] to -1 and disposes owner.display, leaving the owner's
 * calendar and label as they were.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure21x2 extends SelectionAdapter
{
	final UserEditDialog$21 owner;
	
	UserEditDialogClosure21x2(UserEditDialog$21 owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.result[0] = -1;
		owner.display.dispose();
	}
}
