/*
 * Selection listener that stores -1 in result[0] and disposes owner.display, without changing the
 * owner's calendar or label.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure20x2 extends SelectionAdapter
{
	final UserEditDialog$20 owner;
	
	UserEditDialogClosure20x2(UserEditDialog$20 owner) {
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
