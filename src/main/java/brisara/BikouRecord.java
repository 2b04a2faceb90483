/*
 * Holds one record: a long user number, an int city number, a date string and remark text.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class BikouRecord {
  long userNo;
  int cityNo;
  String date;
  String bikou;

  BikouRecord(long userNo, int cityNo, String date, String bikou) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.bikou = bikou;
  }
}
