/*
 * Orders entries by souhiyou, largest first; for example left 500 and right 300 gives -200, so
 * left sorts first.
 */
package brisara;

import java.util.Comparator;

public class JougenKanriItemComparator implements Comparator<JougenKanriItem> {

  @Override
  public int compare(JougenKanriItem left, JougenKanriItem right) {
    /* 総費用を大きい順に並べる */

    return right.souhiyou - left.souhiyou;
  }

}
