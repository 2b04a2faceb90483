package brisara;

import java.io.Serializable;

/**
 * 実費 (利用者負担の実費の一項目)
 */
public class Jippi implements Serializable {
  private static final long serialVersionUID = 1L;

  String naiyou;  // 内容
  int hutangaku;  // 負担額
  int tax = 10;   // 0:非課税 10:課税10%

  Jippi() {
  }
}
