/*
 * Serializable holder of one service type's code and dates, where startDate defaults to the
 * creation moment and endDate stays null until set.
 */
package brisara;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 訪問系のサービス種類ごとの開始・終了 (サービス種類コードをキーに User.serviceSyuruiDataMap に入る)
 */
public class ServiceSyuruiData implements Serializable {
  private static final long serialVersionUID = 1L;

  int code;           // サービス種類コード
  Calendar startDate = Calendar.getInstance(); // サービス開始年月日
  Calendar endDate;   // サービス終了年月日

  ServiceSyuruiData() {
  }
}
