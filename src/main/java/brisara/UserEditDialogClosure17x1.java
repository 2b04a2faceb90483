/*
 * Resets the owner's calendar to the date picked in a DateTime, shows that date in the owner's
 * label as year-month-day, sets result[0] to 1 and disposes owner.display.
 */
package brisara;

import java.util.Calendar;
import java.util.Formatter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DateTime;

class UserEditDialogClosure17x1 extends SelectionAdapter
{
	final DateTime calendar;
	final UserEditDialog$17 owner;
	
	UserEditDialogClosure17x1(UserEditDialog$17 owner, DateTime calendar) {
		super();
		this.owner = owner;
		this.calendar = calendar;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		int year = calendar.getYear();
		int month = calendar.getMonth() + 1;
		int day = calendar.getDay();
		// Clearing first drops the time of day and other old fields, so the calendar holds
		// midnight of the picked date.
		owner.cal.clear();
		owner.cal.set(Calendar.YEAR, year);
		owner.cal.set(Calendar.MONTH, month - 1);
		owner.cal.set(Calendar.DAY_OF_MONTH, day);
		Formatter formatter = new Formatter();
		formatter.format("%d-%02d-%02d", year, month, day);
		owner.label.setText(formatter.toString());
		owner.result[0] = 1;
		owner.display.dispose();
	}
}
