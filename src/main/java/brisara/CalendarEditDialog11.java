package brisara;

/**
 * 訪問系（居宅介護・重度訪問介護・行動援護・同行援護）
 */
public class CalendarEditDialog11 {
  // 訪問系のサービス種類コード（代表サービスの優先順）
  static int[] codes = {11, 12, 13, 15};
}
