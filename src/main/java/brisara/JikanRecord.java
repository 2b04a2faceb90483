/*
 * Holds one time row: user number, city number, a date string, and start and end time strings, all
 * set once by the constructor.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class JikanRecord {
  long userNo;
  int cityNo;
  String date;
  String sTime;
  String eTime;

  JikanRecord(long userNo, int cityNo, String date, String sTime, String eTime) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.sTime = sTime;
    this.eTime = eTime;
  }
}
