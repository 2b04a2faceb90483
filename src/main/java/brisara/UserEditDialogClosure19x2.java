/*
 * Selection listener that puts -1 in result[0] and disposes owner.display, leaving the owner's
 * calendar and label unchanged.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure19x2 extends SelectionAdapter
{
	final UserEditDialog$19 owner;
	
	UserEditDialogClosure19x2(UserEditDialog$19 owner) {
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
