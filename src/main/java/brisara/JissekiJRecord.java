/*
 * Holds one row: user number, city number, a date string, start and end time strings, and an int
 * value, all set by the constructor.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class JissekiJRecord {
  long userNo;
  int cityNo;
  String date;
  String sTime;
  String eTime;
  int value;

  JissekiJRecord(long userNo, int cityNo, String date, String sTime, String eTime, int value) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.sTime = sTime;
    this.eTime = eTime;
    this.value = value;
  }
}
