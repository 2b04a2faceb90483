/*
 * Keeps only insertions that parse as a Java long and silently drops null or non-numeric text.
 */
package brisara;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
 * 数字だけを受け付けるDocument（事業所番号などlongの桁数）
 */
@SuppressWarnings("serial")
class LongDocument extends PlainDocument {

	LongDocument() {
		super();
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		// Each inserted chunk is checked on its own, not the resulting text, so "12a" is dropped
		// whole and an empty string fails too.
		try {
			Long.parseLong(str);
		} catch (NumberFormatException ex) {
			return;
		}
		super.insertString(offs, str, a);
	}
}
