/*
 * A JTextField built with a column width only, with no behaviour of its own.
 */
package brisara;

import javax.swing.JTextField;

/*
 * 数値入力用のテキストフィールド
 */
@SuppressWarnings("serial")
class NumberTextField extends JTextField {

	NumberTextField(int columns) {
		super(columns);
	}
}
