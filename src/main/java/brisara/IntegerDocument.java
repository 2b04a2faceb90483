/*
 * A PlainDocument that drops any inserted fragment that is not a non-negative int, so a field
 * using it accepts digits only.
 */
package brisara;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
 * 数字だけを受け付けるDocument（int）
 */
@SuppressWarnings("serial")
class IntegerDocument extends PlainDocument {

	IntegerDocument() {
		super();
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		try {
			Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			return;
		}
		// parseInt accepts a leading sign, so signs are rejected here. Without this check, a
		// pasted "-5" would be kept.
		if (str.indexOf('-') >= 0 || str.indexOf('+') >= 0) {
			return;
		}
		super.insertString(offs, str, a);
	}
}
