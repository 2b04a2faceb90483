/*
 * Action listener that disposes the given JDialog whenever it fires; the stored Main is only kept,
 * never used here.
 */
package brisara;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class MainClosure4 implements ActionListener {

  final JDialog dialog;
  final Main main;

  MainClosure4(Main main, JDialog dialog) {
    this.main = main;
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    this.dialog.dispose();
  }
}
