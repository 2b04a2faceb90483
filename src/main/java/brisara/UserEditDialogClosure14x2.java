/*
 * Selection listener that marks result[0] with -1 and disposes owner.display without touching the
 * owner's calendar or label.
 */
package brisara;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UserEditDialogClosure14x2 extends SelectionAdapter
{
	final UserEditDialog$14 owner;
	
	UserEditDialogClosure14x2(UserEditDialog$14 owner) {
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
