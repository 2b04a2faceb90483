/*
 * Sorts KyotakuTime entries by sCal only, so entries that start at the same time compare as equal.
 */
package brisara;

import java.util.Comparator;

/**
 * 居宅介護の時間帯を開始時刻の順に並べる
 */
public class KyotakuTimeComparator implements Comparator<KyotakuTime> {
  @Override
  public int compare(KyotakuTime a, KyotakuTime b) {
    return a.sCal.compareTo(b.sCal);
  }
}
