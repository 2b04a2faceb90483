/*
 * Selection listener that writes -1 into result[0] and disposes owner.display, with no change to
 * the owner's calendar or label.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure17x2 extends SelectionAdapter
{
	final UserEditDialog$17 owner;
	
	UserEditDialogClosure17x2(UserEditDialog$17 owner) {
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
