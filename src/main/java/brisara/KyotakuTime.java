package brisara;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 居宅介護の一日の時間帯 (CalendarRowItem.kyotakuTimes の要素、月データに保存される)
 */
public class KyotakuTime implements Serializable {
  private static final long serialVersionUID = 1L;

  Calendar sCal; // 開始 (時・分のみ)
  Calendar eCal; // 終了 (時・分のみ)
  float santei;  // 算定時間 (0 はなし)
  int ninzuu;    // 人数

  KyotakuTime() {
  }
}
