/*
 * JissekiCSVData for Main that keeps a Main$3 reference and ignores done().
 */
package brisara;

class MainClosure3x1 extends JissekiCSVData {

  final Main$3 outer;

  MainClosure3x1(Main$3 outer, Main main) {
    super(main);
    this.outer = outer;
  }

  @Override
  public void done() {
  }
}
