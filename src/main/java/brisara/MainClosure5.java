/*
 * Window listener that disposes the given JDialog when the user closes its window; the Main
 * reference is only stored.
 */
package brisara;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class MainClosure5 extends WindowAdapter {

  final JDialog dialog;
  final Main main;

  MainClosure5(Main main, JDialog dialog) {
    super();
    this.main = main;
    this.dialog = dialog;
  }

  @Override
  public void windowClosing(WindowEvent ev) {
    dialog.dispose();
  }
}
