/*
 * Holds userNo, cityNo, date, kasan and ninzuu for one record, all set together by the
 * package-private constructor.
 */
package brisara;

/**
 * 実績CSV取込の一行 (JissekiCSVData がテーブルに書く)
 */
public class YakanR03Record {
  long userNo;
  int cityNo;
  String date;
  int kasan;
  int ninzuu;

  YakanR03Record(long userNo, int cityNo, String date, int kasan, int ninzuu) {
    this.userNo = userNo;
    this.cityNo = cityNo;
    this.date = date;
    this.kasan = kasan;
    this.ninzuu = ninzuu;
  }
}
