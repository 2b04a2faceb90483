/*
 * Selection listener that stores -1 in result[0] and then disposes owner.display, leaving the
 * owner's calendar and label as they were.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure15x2 extends SelectionAdapter
{
	final UserEditDialog$15 owner;
	
	UserEditDialogClosure15x2(UserEditDialog$15 owner) {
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
