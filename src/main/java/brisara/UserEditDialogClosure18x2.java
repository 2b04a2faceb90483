/*
 * Selection listener that records -1 in result[0] and disposes owner.display, while the owner's
 * calendar and label stay untouched.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure18x2 extends SelectionAdapter
{
	final UserEditDialog$18 owner;
	
	UserEditDialogClosure18x2(UserEditDialog$18 owner) {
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
