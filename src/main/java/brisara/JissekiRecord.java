/*
 * Holds one row of user number, city number, a date string and an int value, with no times.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class JissekiRecord {
  long userNo;
  int cityNo;
  String date;
  int value;

  JissekiRecord(long userNo, int cityNo, String date, int value) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.value = value;
  }
}
