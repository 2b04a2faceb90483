/*
 * Every lookup picks its era by the statement's year and month, testing R03 before R01 before the
 * H30 table. The int and Integer overloads turn the code into a string and then share the String
 * path. A zero, null or too-short code gives an empty name or zero units without consulting any
 * table. Unit prices are yen times 1000, and an era table's 0 means getTankaJ prices the type from
 * the office's regional grade. The remaining helpers map service type codes to display names and
 * record-form numbers without looking at any date.
 */
package brisara;

/**
 * サービスコードの名称・単位数・単価を、明細の年月に応じて各版 (H30 / R01 / R03) のクラスから引く。
 */
public class ServiceCode {

  // 令和３年４月以降
  static boolean isR03(KyuhuMeisai meisai) {
    return meisai.year > 2021 || (meisai.year == 2021 && meisai.month >= 4);
  }

  // 令和元年１０月以降
  static boolean isR01(KyuhuMeisai meisai) {
    return meisai.year > 2019 || (meisai.year == 2019 && meisai.month >= 10);
  }

  static String getName(String code, KyuhuMeisai meisai) {
    // A one-character code such as "5" cannot be looked up, so it gets an empty name.
    if (code == null || code.length() < 2) {
      return "";
    }
    // The order matters because every R03 date also passes isR01, so testing R01 first would hide
    // the R03 table.
    if (isR03(meisai)) {
      return ServiceCodeR03.getName(code);
    }
    if (isR01(meisai)) {
      return ServiceCodeR01.getName(code);
    }
    return ServiceCode30.getName(code);
  }

  static String getName(int code, KyuhuMeisai meisai) {
    // Zero means no code, so it gives an empty name instead of a lookup on "0".
    if (code == 0) {
      return "";
    }
    return getName(Integer.toString(code), meisai);
  }

  static String getName(Integer code, KyuhuMeisai meisai) {
    if (code == null) {
      return "";
    }
    return getName(code.intValue(), meisai);
  }

  static int getTanisuu(String code, KyuhuMeisai meisai) {
    if (code == null || code.length() < 2) {
      return 0;
    }
    if (isR03(meisai)) {
      return ServiceCodeR03.getTanisuu(code);
    }
    if (isR01(meisai)) {
      return ServiceCodeR01.getTanisuu(code);
    }
    return ServiceCode30.getTanisuu(code);
  }

  static int getTanisuu(int code, KyuhuMeisai meisai) {
    if (code == 0) {
      return 0;
    }
    return getTanisuu(Integer.toString(code), meisai);
  }

  /**
   * 単位数単価 (円 × 1000)。種類別の表に無い種類 (障害児・居宅介護等) は getTankaJ による。
   */
  static int getTanka(int serviceSyuruiCode, KyuhuMeisai meisai) {
    int tanka;
    if (isR03(meisai)) {
      tanka = ServiceCodeR03.getTanka(serviceSyuruiCode, meisai);
    } else if (isR01(meisai)) {
      tanka = ServiceCodeR01.getTanka(serviceSyuruiCode, meisai);
    } else {
      tanka = ServiceCode30.getTanka(serviceSyuruiCode, meisai);
    }
    // A zero from the era table means the type has no price there. For example, type 11 at a
    // grade-3 office then gets 11050, which is 11.05 yen per unit.
    if (tanka == 0) {
      tanka = getTankaJ(serviceSyuruiCode, meisai);
    }
    return tanka;
  }

  /**
   * 障害児支援 (55, 61, 63, 64) と居宅介護等 (11, 12, 13) の単位数単価 (円 × 1000)。
   * 地域区分 1〜7 級地、それ以外はその他 (10 円)。
   */
  static int getTankaJ(int serviceSyuruiCode, KyuhuMeisai meisai) {
    Office office = meisai.office;
    int chiikiKubun;
    // The R03 grade applies from 2021-04, and every earlier date, including the R01 era, reads
    // chiikiKubun30.
    if (isR03(meisai)) {
      chiikiKubun = office.chiikiKubunR03;
    } else {
      chiikiKubun = office.chiikiKubun30;
    }
    // A type outside both groups gets the same flat 10000 as an unlisted grade.
    switch (serviceSyuruiCode) {
    case 11:
    case 12:
    case 13:
    case 64:
      switch (chiikiKubun) {
      case 1: return 11400;
      case 2: return 11120;
      case 3: return 11050;
      case 4: return 10840;
      case 5: return 10700;
      case 6: return 10420;
      case 7: return 10210;
      }
      return 10000;
    case 55:
    case 61:
    case 63:
      switch (chiikiKubun) {
      case 1: return 11200;
      case 2: return 10960;
      case 3: return 10900;
      case 4: return 10720;
      case 5: return 10600;
      case 6: return 10360;
      case 7: return 10180;
      }
      return 10000;
    }
    return 10000;
  }

  /**
   * These are short labels, and getSyuruiName gives the full names for the same codes. Unknown
   * codes give an empty string in both.
   */
  static String getShortName(int serviceSyuruiCode) {
    switch (serviceSyuruiCode) {
    case 11: return "居宅介護";
    case 12: return "重度訪問";
    case 13: return "行動援護";
    case 15: return "同行援護";
    case 22: return "生活介護";
    case 24: return "短期入所";
    case 33: return "共同生活援助";
    case 34: return "宿泊型自立訓練";
    case 35: return "自立生活援助";
    case 41: return "機能訓練";
    case 42: return "生活訓練";
    case 43: return "就労移行";
    case 44: return "就労移行(養成)";
    case 45: return "就労継続Ａ";
    case 46: return "就労継続Ｂ";
    case 47: return "就労定着";
    case 52: return "計画相談";
    case 53: return "地域移行";
    case 54: return "地域定着";
    case 55: return "障害児相談";
    case 61: return "児童発達支援";
    case 63: return "放デイ";
    case 64: return "保育所等訪問";
    }
    return "";
  }

  static String getSyuruiName(int serviceSyuruiCode) {
    switch (serviceSyuruiCode) {
    case 11: return "居宅介護";
    case 12: return "重度訪問介護";
    case 13: return "行動援護";
    case 15: return "同行援護";
    case 22: return "生活介護";
    case 24: return "短期入所";
    case 33: return "共同生活援助";
    case 34: return "宿泊型自立訓練";
    case 35: return "自立生活援助";
    case 41: return "自立訓練(機能訓練)";
    case 42: return "自立訓練(生活訓練)";
    case 43: return "就労移行支援";
    case 44: return "就労移行支援(養成施設)";
    case 45: return "就労継続支援Ａ型";
    case 46: return "就労継続支援Ｂ型";
    case 47: return "就労定着支援";
    case 52: return "計画相談支援";
    case 53: return "地域移行支援";
    case 54: return "地域定着支援";
    case 55: return "障害児相談支援";
    case 61: return "児童発達支援";
    case 63: return "放課後等デイサービス";
    case 64: return "保育所等訪問支援";
    }
    return "";
  }

  // 児童指導員等加配加算の名称 (平成３０年４月より前は表が無い)
  static String getSidouinkahaiName(int code, KyuhuMeisai meisai) {
    // From 2018-04 the era tables supply the name, and before that any non-zero code gets one
    // fixed label.
    if (meisai.year > 2018 || (meisai.year == 2018 && meisai.month >= 4)) {
      return getName(code, meisai);
    }
    if (code == 0) {
      return "";
    }
    return "児童指導員等加配加算";
  }

  /**
   * Both night-time code helpers delegate to ServiceCodeR03 whatever the statement date.
   */
  static int getYakanR03Code(int kasan, int ninzuu, KyuhuMeisai meisai, boolean kubunHenkougo) {
    return ServiceCodeR03.getYakanR03Code(kasan, ninzuu, meisai, kubunHenkougo);
  }

  static int getYakan34Code(int kasan, int ninzuu, KyuhuMeisai meisai) {
    return ServiceCodeR03.getYakan34Code(kasan, ninzuu, meisai);
  }

  // 実績記録票の様式種別番号 (様式 N-M → N*100+M, PrintJisseki の様式による)
  static int getYousikiSyubetu(int serviceSyuruiCode) {
    // For example, type 22 gives 701, form 7-1. Types 24 and 64 share 601, and unlisted types give
    // 0.
    switch (serviceSyuruiCode) {
    case 22: return 701;
    case 24: return 601;
    case 33: return 1801;
    case 34: return 1501;
    case 35: return 2301;
    case 41: return 1301;
    case 42: return 1401;
    case 43:
    case 44: return 1601;
    case 45:
    case 46: return 1701;
    case 47: return 2201;
    case 53: return 2001;
    case 54: return 2101;
    case 61: return 301;
    case 63: return 501;
    case 64: return 601;
    }
    return 0;
  }
}
