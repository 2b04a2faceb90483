package brisara;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 居宅介護等の決定サービスコードごとの契約 (契約テーブルの一行)
 */
public class KeiyakuData implements Serializable {
  private static final long serialVersionUID = 1L;

  String ketteiCode;  // 決定サービスコード
  int gensoku;        // 契約原則
  int ryou;           // 契約支給量
  int no;             // 契約番号 (事業者記入欄番号)
  Calendar startDate = Calendar.getInstance(); // 契約開始年月日
  int end;            // 契約終了
  Calendar endDate;   // 契約終了年月日

  KeiyakuData() {
  }
}
