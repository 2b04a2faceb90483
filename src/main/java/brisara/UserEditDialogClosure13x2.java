/*
 * Selection listener that only disposes the owner's display, leaving its calendar and label
 * unchanged.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure13x2 extends SelectionAdapter
{
	final UserEditDialog$13 owner;
	
	UserEditDialogClosure13x2(UserEditDialog$13 owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.display.dispose();
	}
}
