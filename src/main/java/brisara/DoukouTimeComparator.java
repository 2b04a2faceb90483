/*
 * Sorts DoukouTime records by jsCal and breaks ties with jeCal. Both fields are read directly, so
 * a null Calendar throws.
 */
package brisara;

import java.util.Comparator;

/**
 * 同行援護の時間帯を実際の開始時刻の順に (同じなら終了時刻の順に) 並べる
 */
public class DoukouTimeComparator implements Comparator<DoukouTime> {
  @Override
  public int compare(DoukouTime a, DoukouTime b) {
    int c = a.jsCal.compareTo(b.jsCal);
    if (c != 0) return c;
    return a.jeCal.compareTo(b.jeCal);
  }
}
