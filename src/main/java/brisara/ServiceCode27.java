/*
 * Builds a numeric basic-fee code from office settings, the mikeikaku count and the caller's
 * flags. Types 22 and 33 parse a code string from ServiceCode30. Types 41 and 42 add offsets to a
 * base number, and type 63 uses one of two bases. Every other type gives 0.
 */
package brisara;

/**
 * 平成２７年度のコード体系で数字から組み立てる基本報酬コード (名称表は無い)。
 */
public class ServiceCode27 {

  static int getCode(KyuhuMeisai kyuhuMeisai, boolean isFirst, boolean isOver150, boolean isTeityou) {
    Office office = kyuhuMeisai.office;
    int mikeikaku = kyuhuMeisai.mikeikaku;
    int serviceSyuruiCode = kyuhuMeisai.serviceSyuruiCode;
    int code = 0;

    switch (serviceSyuruiCode) {
    case 22:
    case 33:
      // 名称から引いたコード
      try {
        // Any exception while fetching or parsing the string gives 0.
        return Integer.parseInt(ServiceCode30.getCodeStr(kyuhuMeisai, isFirst, isOver150, isTeityou));
      } catch (Exception ex) {
        return 0;
      }

    case 41:
    case 42:
      boolean isOpen = false;
      switch (serviceSyuruiCode) {
      case 41: isOpen = office.kikantyouka41; break;
      case 42: isOpen = office.kikantyouka42; break;
      }
      int teiin = office.teiin;
      // A capacity of 5 counts as 0. For example, with no vacancy, teiin 2, chikoutai set, open
      // and mikeikaku 1, type 41 gives 1501+32+8+2+1 = 1544, plus 410000, which is 411544.
      if (teiin == 5) teiin = 0;
      if (office.ketuin == 1) {
        code = 9501;
        code += teiin * 40;
        if (office.chikoutai > 0) code += 20;
        if (isOpen) code += 2;
        code += mikeikaku;
      } else {
        code = 1501;
        if (isTeityou) code += 7000;
        code += teiin * 16;
        if (office.chikoutai > 0) code += 8;
        if (isOpen) code += 2;
        code += mikeikaku;
      }
      code += serviceSyuruiCode * 10000;
      return code;

    case 63:
      if (office.juusyouSinsin == 2 && kyuhuMeisai.user.juusyouSinsin) {
        return 0;
      }
      if (!isFirst && office.kubun63 == 1 && office.jikan63 == 1) {
        // For example, teiin 3 with yuusikaku and mikeikaku 1 gives 631133+40+10+2 = 631185.
        code = 631133 + (office.teiin - 1) * 20;
        if (office.yuusikaku) code += 10;
        code += mikeikaku * 2;
        return code;
      }
      if (isFirst && office.kubun63 == 1) {
        code = 631699 + (office.teiin - 1) * 70;
        if (office.yuusikaku) code += 30;
        code += mikeikaku * 10;
        switch (office.kaisyo) {
        case 4: code += 2; break;
        case 6: code += 4; break;
        }
        return code;
      }
      return 0;
    }
    return code;
  }

  // 児童発達支援管理責任者専任加算の名称 (平成３０年４月より前)
  static String getKanrisenninName(int code, KyuhuMeisai meisai) {
    if (code == 0) {
      return "";
    }
    return "児発管専任加算";
  }
}
