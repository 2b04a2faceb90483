/*
 * Plain value holder whose constructor stores its five arguments as given, with no checks.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class SougeiRecord {
  long userNo;
  int cityNo;
  String date;
  int ou;
  int hk;

  SougeiRecord(long userNo, int cityNo, String date, int ou, int hk) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.ou = ou;
    this.hk = hk;
  }
}
