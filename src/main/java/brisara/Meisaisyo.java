/*
 * Turns one benefit statement (KyuhuMeisai) into comma-separated claim records and appends them to
 * a Formatter buffer supplied by the caller. Each line starts with "2," and a running record
 * number. getRecord fixes the order of the lines: basic (01), days (02), service contents (03),
 * totals (04), special totals (04), contract (05) and treatment improvement (06). When the user's
 * serviceSyuruiCode1 is above zero, the statement is a KyuhuMeisaiMulti. Its meisais list holds
 * one child statement per service type, and each child with a cost of its own gets separate 02–05
 * lines. The static genmenritu is shared by every instance; when it is above zero it turns on the
 * reduction columns for service type 45.
 */
package brisara;

import java.util.Calendar;
import java.util.Formatter;

/**
 * 請求明細書データの作成準備をする。
 */
public class Meisaisyo implements MeisaiIF {
  /**
   * Shared by all instances. When above zero with service type 45 in a J121 form, getKihon writes
   * status 2 and the reduction columns are filled.
   */
  static int genmenritu = 0;
  static boolean licensed = false;
  /**
   * Statement being written. During the service-content phase of getRecord it briefly points at
   * each child of a multi statement.
   */
  private KyuhuMeisai meisai;
  /**
   * Number of the last record written. Each line pre-increments it, so a start value of 5 gives
   * the first new line the number 6.
   */
  private int recordNo;
  /**
   * Output buffer owned by the caller; this class only appends to it.
   */
  private Formatter dataRecord;

  public Meisaisyo(KyuhuMeisai aMeisai, int aRecordNo, Formatter aDataRecord) {
    meisai = aMeisai;
    recordNo = aRecordNo;
    dataRecord = aDataRecord;
  }

  /**
   * 請求明細書データのレコードを作りバッファに出力し、レコード番号を返す。
   * 
   * @return int レコード番号
   */
  int getRecord() {
    // Exactly one basic record is written per statement, even for a multi statement.
    dataRecord.format("2,%d,", ++recordNo);
    dataRecord.format(getKihon(meisai) + "\r\n");
    // The cast relies on serviceSyuruiCode1 > 0 meaning the statement is a KyuhuMeisaiMulti.
    // Children whose souHiyou is zero get no days record.
    if (meisai.user.serviceSyuruiCode1 > 0) {
      KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
      if (meisai0.souHiyou > 0) {
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getNisuu(meisai0) + "\r\n");
      }
      KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
      if (meisai1.souHiyou > 0) {
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getNisuu(meisai1) + "\r\n");
      }
      // The third child is read only when serviceSyuruiCode2 > 0, so otherwise the list is never
      // indexed past 1.
      if (meisai.user.serviceSyuruiCode2 > 0) {
        KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
        if (meisai2.souHiyou > 0) {
          dataRecord.format("2,%d,", ++recordNo);
          dataRecord.format(getNisuu(meisai2) + "\r\n");
        }
      }
    } else {
      // A single statement always gets a days record, even when its cost is zero.
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getNisuu(meisai) + "\r\n");
    }
    // serviceNaiyou hands this object to MeisaiUtil, and addServiceCode formats from the meisai
    // field. So the field is pointed at each child first, which makes the 03 lines carry that
    // child's form and service type.
    if (meisai.user.serviceSyuruiCode1 > 0) {
      KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
      meisai = meisaiMulti.meisais.get(0);
      if (meisai.souHiyou > 0)
        serviceNaiyou();
      meisai = meisaiMulti.meisais.get(1);
      if (meisai.souHiyou > 0)
        serviceNaiyou();
      if (meisai.user.serviceSyuruiCode2 > 0) {
        meisai = meisaiMulti.meisais.get(2);
        if (meisai.souHiyou > 0)
          serviceNaiyou();
      }
      // Restores the combined statement; without this, the totals and contract steps below would
      // read the last child instead.
      meisai = meisaiMulti;
    } else {
      // A single statement with zero cost gets no service-content lines.
      if (meisai.souHiyou > 0)
        serviceNaiyou();
    }
    if (meisai.user.serviceSyuruiCode1 > 0) {
      KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
      if (meisai0.souHiyou > 0) {
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getSyukei(meisai0) + "\r\n");
      }
      KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
      if (meisai1.souHiyou > 0) {
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getSyukei(meisai1) + "\r\n");
      }
      if (meisai.user.serviceSyuruiCode2 > 0) {
        KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
        if (meisai2.souHiyou > 0) {
          dataRecord.format("2,%d,", ++recordNo);
          dataRecord.format(getSyukei(meisai2) + "\r\n");
        }
      }
    } else {
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getSyukei(meisai) + "\r\n");
    }
    // For a multi statement, tokubetuHi is read from the combined statement, so at most one
    // special-totals line is written.
    if (meisai.tokubetuHi > 0) {
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getTokubetuSyukei(meisai) + "\r\n");
    }
    int year = meisai.year;
    int month = meisai.month;
    // Contract lines are skipped when before(2018) holds and keiyakuGensoku is 1. They are also
    // skipped for service types 33, 35, 47, 53 and 54, checked on the combined statement's own
    // type.
    if ((!meisai.before(2018) || meisai.user.keiyakuGensoku != 1) &&
        (meisai.serviceSyuruiCode != 33 && meisai.serviceSyuruiCode != 35 &&
        meisai.serviceSyuruiCode != 47 && meisai.serviceSyuruiCode != 53 &&
        meisai.serviceSyuruiCode != 54)) {
      if (meisai.user.serviceSyuruiCode1 > 0) {
        KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
        if (meisai0.souHiyou > 0) {
          dataRecord.format("2,%d,", ++recordNo);
          dataRecord.format(getKeiyaku(meisai0) + "\r\n");
        }
        KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
        if (meisai1.souHiyou > 0) {
          dataRecord.format("2,%d,", ++recordNo);
          dataRecord.format(getKeiyaku(meisai1) + "\r\n");
        }
        if (meisai.user.serviceSyuruiCode2 > 0) {
          KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti) meisai).meisais.get(2);
          if (meisai2.souHiyou > 0) {
            dataRecord.format("2,%d,", ++recordNo);
            dataRecord.format(getKeiyaku(meisai2) + "\r\n");
          }
        }
      } else {
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getKeiyaku(meisai) + "\r\n");
      }
    }
    // The 06 line needs both an office syoguuKaizen above zero and a statement for which
    // before(2012) holds.
    if (meisai.office.syoguuKaizen > 0 && meisai.before(2012)) {
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getSyoguu(meisai) + "\r\n");
    }
    // Returns the last number used, so the caller can continue numbering in the same buffer.
    return recordNo;
  }

  /**
   * 基本情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した基本情報
   */
  static String getKihon(KyuhuMeisai meisai) {
    // Every column ends with a comma. Each branch below must emit the same number of commas, or
    // every later column shifts.
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    // A multi statement takes its form identifier from its first child, so child 0's service type
    // decides the layout.
    if (meisai.user.serviceSyuruiCode1 > 0) {
      KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
      sikibetu = getSikibetu(meisai0);
    }
    // Header columns: for example, year 2019 and month 4 become "201904", the city is padded to 6
    // digits, and the office and user to 10.
    record.format("%s,01,%d%02d,%06d,%010d,%010d,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no);
    // The city column is filled only when there is a subsidy amount. Numbers strictly between
    // 271000 and 271300 are replaced, so 271102 is written as 271007.
    if (meisai.joseigaku > 0) {
      int cityNo = meisai.user.cityNo;
      if (cityNo > 271000 && cityNo < 271300)
        cityNo = 271007;
      record.format("%06d,", cityNo);
    } else {
      record.format(",");
    }
    int serviceSyuruiCode = meisai.user.serviceSyuruiCode;
    // For user types 61, 63, 64, or 24 with tanki 1, the parent's kana comes first, then the
    // user's. Otherwise the kana is followed by an empty column.
    if (meisai.user.serviceSyuruiCode == 61
        || meisai.user.serviceSyuruiCode == 63
        || meisai.user.serviceSyuruiCode == 64
        || (serviceSyuruiCode == 24 && meisai.user.tanki == 1))
      record.format(meisai.user.parentKana + "," + meisai.user.kana + ",");
    else
      record.format(meisai.user.kana + ",,");
    // The area code comes from CityJ when the office offers type 61, 63 or 64, and from City
    // otherwise.
    City city = new City();
    if (meisai.office.syuruis.contains(61)
        || meisai.office.syuruis.contains(63)
        || meisai.office.syuruis.contains(64))
      city = new CityJ();
    record.format("%02d,", city.getChiikiKubunCode(meisai));
    // Only J121 fills this column: 2 for an office offering type 45 while genmenritu is set, else
    // 1.
    if (sikibetu.equals("J121")) {
      if (meisai.office.syuruis.contains(45) && genmenritu > 0)
        record.format("2,");
      else
        record.format("1,");
    } else
      record.format(",");
    if (sikibetu.equals("J141"))
      record.format(",");
    else
      record.format("%d,", meisai.riyousyaJougen);
    // For a multi statement, child 0 is tested with the user's main type and child 1 with
    // serviceSyuruiCode1. Either match with cost and joseiritu under 100 gives status 2.
    if (sikibetu.equals("J121")) {
      int joutai = 1;
      int serviceSyuruiCode1 = meisai.user.serviceSyuruiCode1;
      if (serviceSyuruiCode1 > 0) {
        KyuhuMeisai meisai0 = ((KyuhuMeisaiMulti) meisai).meisais.get(0);
        if (serviceSyuruiCode == 45 && genmenritu > 0 && meisai0.souHiyou > 0 && meisai0.joseiritu < 100)
          joutai = 2;
        KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti) meisai).meisais.get(1);
        if (serviceSyuruiCode1 == 45 && genmenritu > 0 && meisai1.souHiyou > 0 && meisai1.joseiritu < 100)
          joutai = 2;
      } else if (serviceSyuruiCode == 45 && genmenritu > 0 && meisai.joseiritu < 100)
        joutai = 2;
      record.format("%d,", joutai);
    } else
      record.format(",");
    // A syogaiKubun1 of 0 or more overrides syogaiKubun. A class of 0 is written as 99, and any
    // other value has 20 added, so 3 becomes 23.
    if (sikibetu.equals("J131")) {
      int kubun = meisai.user.syogaiKubun;
      if (meisai.user.syogaiKubun1 >= 0)
        kubun = meisai.user.syogaiKubun1;
      if (kubun == 0)
        kubun = 99;
      else
        kubun += 20;
      record.format("%d,", kubun);
    } else
      record.format(",");
    // The management columns are filled only when both jougen and kanriKekka are above zero.
    // kanriKekka is forced to 1 for the single exact case tested below.
    if (meisai.user.jougen > 0 && meisai.kanriKekka > 0) {
      int kanriKekka = meisai.kanriKekka;
      if (meisai.user.serviceSyuruiCode == 63 && meisai.user.cityNo == 231001 && meisai.user.jougen == 2
          && meisai.year == 2020 && meisai.month == 3)
        kanriKekka = 1;
      record.format("%010d,%d,%d,", meisai.user.jougenNo, kanriKekka, meisai.jougengoHutan);
    } else
      record.format(",,,");
    record.format(",,");
    // Units include the office's per-use additions: 1000 + (50 + 20) × 3 uses gives 1210. The cost
    // column adds tokubetuHi to souHiyou.
    record.format("%d,%d,", meisai.kyuhuTanisuu + meisai.office.jigyouAnteiTani * meisai.riyouCount
        + meisai.office.ikoujiAnteiTani * meisai.riyouCount, meisai.souHiyou + meisai.tokubetuHi);
    if (sikibetu.equals("J141"))
      record.format(",");
    else
      record.format("%d,", meisai.jougenChousei);
    if (sikibetu.equals("J121")) {
      if ((meisai.user.serviceSyuruiCode == 45 || meisai.user.serviceSyuruiCode1 == 45)
          && genmenritu > 0)
        record.format("%d,%d,", meisai.genmengaku, meisai.genmengoHutan);
      else
        record.format(",,");
    } else
      record.format(",,");
    // For a multi statement, the adjusted burden appears only when the first two children both
    // have cost and it is below the post-reduction burden. Otherwise the customTyouseigoHutan flag
    // decides.
    if (meisai.user.serviceSyuruiCode1 > 0 && meisai.tyouseigoHutan < meisai.genmengoHutan) {
      KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti) meisai;
      KyuhuMeisai meisai0 = meisaiMulti.meisais.get(0);
      KyuhuMeisai meisai1 = meisaiMulti.meisais.get(1);
      if (meisai0.souHiyou > 0 && meisai1.souHiyou > 0)
        record.format("%d,", meisai.tyouseigoHutan);
      else
        record.format(",");
    } else if (meisai.customTyouseigoHutan)
      record.format("%d,", meisai.tyouseigoHutan);
    else
      record.format(",");
    // && binds tighter than ||, so customJougengoHutan alone is enough to fill this column.
    if (meisai.user.jougen > 0 && meisai.kanriKekka > 0 || meisai.customJougengoHutan)
      record.format("%d,", meisai.jougengoHutan);
    else
      record.format(",");
    if (sikibetu.equals("J141"))
      record.format(",");
    else
      record.format("%d,", meisai.ketteiRiyousyaHutan);
    record.format("%d,,", meisai.kyuhuhi);
    if (meisai.tokubetuHi > 0)
      record.format("%d,", meisai.tokubetuHi);
    else
      record.format(",");
    if (meisai.joseigaku > 0)
      record.format("%d,", meisai.joseigaku);
    else
      record.format(",");
    // The tokuteiKyuhuhi branch writes its two amounts after two empty columns.
    if (meisai.tokuteiKyuhuhi > 0)
      record.format(",,%d,%d", meisai.tokuteiKyuhuhi, meisai.jippiSanteigaku);
    else
      record.format(",,,");
    return record.toString();
  }

  /**
   * 日数情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した日数情報
   */
  static String getNisuu(KyuhuMeisai meisai) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    // Same header as the basic record but with kind 02, plus the statement's own service type as 2
    // digits.
    record.format("%s,02,%d%02d,%06d,%010d,%010d,%02d,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        meisai.serviceSyuruiCode);
    Calendar serviceStartDate = meisai.serviceStartCal;
    Calendar serviceEndDate = meisai.serviceEndCal;
    // Calendar.MONTH counts from zero, hence the +1: 5 April 2019 is written as "20190405".
    record.format("%d%02d%02d,", serviceStartDate.get(Calendar.YEAR),
        serviceStartDate.get(Calendar.MONTH) + 1, serviceStartDate.get(Calendar.DATE));
    // The end date is written only when serviceEnd is set, the calendar exists, the claim year is
    // not before the end year, and the claim month is not before the end month. A claim for
    // 2019/04 with an end of 2019/06 leaves it blank.
    if (meisai.user.serviceEnd > 0 && serviceEndDate != null) {
      int eYear = serviceEndDate.get(Calendar.YEAR);
      int eMonth = serviceEndDate.get(Calendar.MONTH) + 1;
      int eDate = serviceEndDate.get(Calendar.DATE);
      if (meisai.year < eYear)
        record.format(",");
      else if (meisai.month < eMonth)
        record.format(",");
      else
        record.format("%d%02d%02d,", eYear, eMonth, eDate);
    } else {
      record.format(",");
    }
    // Type 33 writes an empty day column followed by the two period counts. J141 leaves the days
    // blank when they are zero, and other forms always write them.
    if (meisai.serviceSyuruiCode == 33)
      record.format(",%d,%d", meisai.nyuuinKikan, meisai.kitakuKikan);
    else if (sikibetu.equals("J141")) {
      if (meisai.nissuuRiyouNissuu > 0)
        record.format("%d,,", meisai.nissuuRiyouNissuu);
      else
        record.format(",,");
    } else
      record.format("%d,,", meisai.nissuuRiyouNissuu);
    return record.toString();
  }

  /**
   * サービス内容情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @param serviceCode
   *          サービスコード
   * @param count
   *          件数
   * @return 作成したサービス内容情報
   */
  static String getMeisai(KyuhuMeisai meisai, String serviceCode, int count) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    record.format("%s,03,%d%02d,%06d,%010d,%010d,%s,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        serviceCode);
    // The line total is units × count, so 500 units used 4 times gives 2000.
    int tanisuu = ServiceCode.getTanisuu(serviceCode, meisai);
    record.format("%d,%d,%d,", tanisuu, count, tanisuu * count);
    // When a mid-month class change is recorded, codes matching the statement's own code fields
    // get a dated note. Codes matching none of them return without one.
    if (meisai.user.syogaiKubun1 >= 0) {
      // Cloned, so moving the date back a day leaves the user's stored change date untouched.
      Calendar cal = (Calendar) meisai.user.syogaiKubun1Date.clone();
      String sfx = "から";
      // サービスコードは明細のフィールドそのものと参照で比較する
      if (serviceCode == meisai.serviceCode || serviceCode == meisai.serviceCode4
          || serviceCode == meisai.serviceCode6
          || serviceCode == meisai.service8Code
          || serviceCode == meisai.service8Code4
          || serviceCode == meisai.service8Code6
          || serviceCode == meisai.serviceCodeJKG
          || serviceCode == meisai.taikenCode
          || serviceCode == meisai.taikenCodeJKG) {
        // Codes for the period before the change end the day before it: a change on the 15th gives
        // "14日まで".
        cal.add(Calendar.DATE, -1);
        sfx = "まで";
      } else if (serviceCode == meisai.serviceCode2
          || serviceCode == meisai.serviceCode42
          || serviceCode == meisai.serviceCode62
          || serviceCode == meisai.service8Code2
          || serviceCode == meisai.service8Code42
          || serviceCode == meisai.service8Code62
          || serviceCode == meisai.serviceCode2JKG || serviceCode == meisai.taiken2Code
          || serviceCode == meisai.taiken2CodeJKG) {
        // 変更日からの分はそのまま変更日を出す
      } else {
        return record.toString();
      }
      // Era, year and month come from the claim month, not from cal; only the day is taken from
      // cal.
      String calStr = Main.getGengou(meisai.year, meisai.month);
      calStr += Main.getNen(meisai.year, meisai.month) + "年";
      calStr += meisai.month + "月";
      calStr += cal.get(Calendar.DATE) + "日";
      // Only the date part goes through Util.hankakuToZenkaku; the suffix is appended afterwards.
      calStr = Util.hankakuToZenkaku(calStr) + sfx;
      record.format("%s", calStr);
    }
    return record.toString();
  }

  /** サービス内容情報を生成しバッファに出力する。 */
  private void serviceNaiyou() {
    // A fresh MeisaiUtil is built on every call and given this object; its output arrives through
    // the addServiceCode overloads.
    MeisaiUtil meisaiUtil = new MeisaiUtil(this);
    meisaiUtil.serviceNaiyou();
  }

  @Override
  public KyuhuMeisai getMeisai() {
    return meisai;
  }

  @Override
  public void addServiceCode(String name, String code, int count) {
    // A count of zero or less, or a code whose unit value from ServiceCode is zero, writes nothing
    // and leaves recordNo unchanged.
    if (count > 0) {
      int tanisuu = ServiceCode.getTanisuu(code, meisai);
      if (tanisuu == 0) {
        return;
      }
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getMeisai(meisai, code, count) + "\r\n");
    }
  }

  @Override
  public void addServiceCode(String name, String code, int tanisuu,
      int count) {
    // Uses the caller's unit value instead of looking it up; zero units or a count of zero or less
    // writes nothing.
    if (tanisuu == 0) {
      return;
    }
    if (count > 0) {
      dataRecord.format("2,%d,", ++recordNo);
      dataRecord.format(getTokubetuMeisai(meisai, code, tanisuu, count)
          + "\r\n");
    }
  }

  /**
   * サービス内容の特別レコードを作成し、戻す
   * 
   * @param meisai
   *          明細
   * @param serviceCode
   *          サービスコード
   * @param tanisuu
   *          サービスコードの単位数
   * @param count
   *          件数
   * @return 作成したサービスデータ情報
   */
  static String getTokubetuMeisai(KyuhuMeisai meisai, String serviceCode, int tanisuu, int count) {
    // Same 03 layout as getMeisai, but without the class-change date note.
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    record.format("%s,03,%d%02d,%06d,%010d,%010d,%s,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        serviceCode);
    record.format("%d,%d,%d,", tanisuu, count, tanisuu * count);
    return record.toString();
  }

  /**
   * 集計情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した集計情報
   */
  static String getSyukei(KyuhuMeisai meisai) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    record.format("%s,04,%d%02d,%06d,%010d,%010d,%02d,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        meisai.serviceSyuruiCode);
    int tanisuu = meisai.kyuhuTanisuu;
    int tanka = ServiceCode.getTanka(meisai.serviceSyuruiCode, meisai);
    // Kind "1", then the days, the units, and the unit price padded to 5 digits.
    record.format("1,%d,%d,%05d,", meisai.syuukeiRiyouNissuu, tanisuu, tanka);
    if (sikibetu.equals("J141"))
      record.format(",");
    else {
      // The benefit rate column is 90 only when before(2012) holds, and 0 otherwise.
      int kyuhuritu = 0;
      if (meisai.before(2012))
        kyuhuritu = 90;
      record.format("%d,", kyuhuritu);
    }
    int souHiyou = meisai.souHiyou;
    record.format("%d,", souHiyou);
    if (sikibetu.equals("J141")) {
      record.format(",,,,,,,,");
    } else {
      if (meisai.before(2012)) {
        // Integer division rounds the billed part down: a cost of 12345 gives 11110 billed and
        // 1235 left to the user.
        int seikyuu = (souHiyou * 90) / 100;
        record.format("%d,%d,", seikyuu, souHiyou - seikyuu);
      } else {
        record.format("%d,%d,", meisai.ichiwariSoutou, meisai.riyousyaHutanMaru2);
      }
      int jougenChousei = meisai.jougenChousei;
      record.format("%d,", jougenChousei);
      if (sikibetu.equals("J121")) {
        if (meisai.serviceSyuruiCode == 45 && genmenritu > 0)
          record.format("%d,%d,", meisai.genmengaku, meisai.genmengoHutan);
        else
          record.format(",,");
      } else
        record.format(",,");
      // The condition reads the combined statement through the multi back-reference, but the value
      // written is this child's own adjusted burden.
      if (meisai.user.serviceSyuruiCode1 > 0) {
        KyuhuMeisaiMulti meisaiMulti = meisai.multi;
        KyuhuMeisai meisai0 = meisaiMulti.meisais.get(0);
        KyuhuMeisai meisai1 = meisaiMulti.meisais.get(1);
        if (meisai0.souHiyou > 0 && meisai1.souHiyou > 0 && meisaiMulti.tyouseigoHutan < meisaiMulti.genmengoHutan)
          record.format("%d,", meisai.tyouseigoHutan);
        else
          record.format(",");
      } else if (meisai.customTyouseigoHutan)
        record.format("%d,", meisai.tyouseigoHutan);
      else
        record.format(",");
      // As in getKihon, customJougengoHutan alone is enough to fill this column.
      if (meisai.user.jougen > 0 && meisai.kanriKekka > 0 || meisai.customJougengoHutan)
        record.format("%d,", meisai.jougengoHutan);
      else
        record.format(",");
      int ketteiRiyousyaHutan = meisai.ketteiRiyousyaHutan;
      record.format("%d,", ketteiRiyousyaHutan);
    }
    int kyuhuhi = meisai.kyuhuhi;
    record.format("%d,,", kyuhuhi);
    record.format(",");
    int joseigaku = meisai.joseigaku;
    if (joseigaku > 0)
      record.format("%d,", joseigaku);
    else
      record.format(",");
    // Unlike getKihon, this branch ends with a comma, and the blank branch writes four commas.
    if (meisai.tokuteiKyuhuhi > 0)
      record.format(",,%d,%d,", meisai.tokuteiKyuhuhi, meisai.jippiSanteigaku);
    else
      record.format(",,,,");
    record.format(",,,");
    return record.toString();
  }

  /**
   * 特別集計情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した特別集計情報
   */
  static String getTokubetuSyukei(KyuhuMeisai meisai) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    record.format("%s,04,%d%02d,%06d,%010d,%010d,%02d,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        meisai.serviceSyuruiCode);
    // The special part is billed in full, so the rate is 100 only when before(2012) holds.
    int kyuhuritu = 0;
    if (meisai.before(2012))
      kyuhuritu = 100;
    // Kind "4", use count, units of (jigyouAnteiTani + ikoujiAnteiTani) × riyouCount, unit price,
    // rate, then cost equal to tokubetuHi.
    record.format("4,%d,%d,%05d,%d,%d,", meisai.riyouCount,
        (meisai.office.jigyouAnteiTani + meisai.office.ikoujiAnteiTani) * meisai.riyouCount,
        ServiceCode.getTanka(meisai.serviceSyuruiCode, meisai), kyuhuritu, meisai.tokubetuHi);
    // Before 2012 the whole tokubetuHi is billed with no user share; later both columns are 0.
    if (meisai.before(2012)) {
      record.format("%d,%d,", meisai.tokubetuHi, 0);
    } else {
      int ichiwari = meisai.tokubetuHi / 10;
      record.format("%d,%d,", 0, 0);
    }
    record.format("0,");
    // Zeros or blanks here follow whether getSyukei would fill the matching columns, keeping the
    // column count identical.
    if (meisai.serviceSyuruiCode == 45 && genmenritu > 0)
      record.format("0,0,");
    else
      record.format(",,");
    record.format(",");
    if (meisai.user.jougen > 0)
      record.format("0,");
    else
      record.format(",");
    record.format("%d,", 0);
    record.format("%d,,", 0);
    // The benefit column equals tokubetuHi.
    record.format("%d,", meisai.tokubetuHi);
    if (meisai.joseigaku > 0)
      record.format("0,");
    else
      record.format(",");
    record.format(",,,,");
    record.format(",,,");
    return record.toString();
  }

  /**
   * 契約情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した契約情報
   */
  static String getKeiyaku(KyuhuMeisai meisai) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    // Kind 05, with the decision code in place of the service type.
    record.format("%s,05,%d%02d,%06d,%010d,%010d,%s,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        meisai.ketteiCode);
    User user = meisai.user;
    int keiyakuGensoku = user.keiyakuGensoku;
    int keiyakuRyou = user.keiyakuRyou;
    int keiyakuNo = user.keiyakuNo;
    Calendar keiyakuStartCal = meisai.keiyakuStartCal;
    Calendar keiyakuEndCal = meisai.keiyakuEndCal;
    int keiyakuEnd = user.keiyakuEnd;
    // The contract set is chosen by matching the statement's service type against the user's
    // serviceSyuruiCode1, then serviceSyuruiCode2; otherwise the main contract fields stay.
    if (meisai.serviceSyuruiCode == user.serviceSyuruiCode1) {
      keiyakuGensoku = user.keiyaku1Gensoku;
      keiyakuRyou = user.keiyaku1Ryou;
      keiyakuNo = user.keiyaku1No;
      keiyakuStartCal = user.keiyaku1StartDate;
      keiyakuEndCal = user.keiyaku1EndDate;
      keiyakuEnd = user.keiyaku1End;
    } else if (meisai.serviceSyuruiCode == user.serviceSyuruiCode2) {
      keiyakuGensoku = user.keiyaku2Gensoku;
      keiyakuRyou = user.keiyaku2Ryou;
      keiyakuNo = user.keiyaku2No;
      keiyakuStartCal = user.keiyaku2StartDate;
      keiyakuEndCal = user.keiyaku2EndDate;
      keiyakuEnd = user.keiyaku2End;
    }
    if (keiyakuRyou < 0) {
      // A negative amount is counted back from the value CalendarBox.getGetumatu gives for the
      // claim month: if that is 30, then -2 becomes 28.
      keiyakuRyou += CalendarBox.getGetumatu(meisai.year, meisai.month);
    }
    if (keiyakuGensoku == 1)
      keiyakuRyou = CalendarBox.getGetumatu(meisai.year, meisai.month) - 8; // 月末から8を引く
    // Type 15 writes the amount as 5 digits. Other types pad it to 3 digits and append "00", so 23
    // becomes "02300".
    if (meisai.serviceSyuruiCode == 15)
      record.format("%05d,", keiyakuRyou);
    else
      record.format("%03d00,", keiyakuRyou);
    // The start calendar is dereferenced without a check, so it must be set for every contract
    // line.
    record.format("%d%02d%02d,",
        keiyakuStartCal.get(Calendar.YEAR),
        keiyakuStartCal.get(Calendar.MONTH) + 1,
        keiyakuStartCal.get(Calendar.DATE));
    // The end date follows the same year-then-month rule as getNisuu, and applies only when
    // keiyakuEnd is 1.
    if (keiyakuEnd == 1 && keiyakuEndCal != null) {
      int eYear = keiyakuEndCal.get(Calendar.YEAR);
      int eMonth = keiyakuEndCal.get(Calendar.MONTH) + 1;
      int eDate = keiyakuEndCal.get(Calendar.DATE);
      if (meisai.year < eYear)
        record.format(",");
      else if (meisai.month < eMonth)
        record.format(",");
      else
        record.format("%d%02d%02d,", eYear, eMonth, eDate);
    } else {
      record.format(",");
    }
    // The contract number is the last column and has no trailing comma.
    record.format("%d", keiyakuNo);
    return record.toString();
  }

  /**
   * 処遇改善情報を作成し、戻す
   * 
   * @param meisai
   *          明細
   * @return 作成した処遇改善情報
   */
  static String getSyoguu(KyuhuMeisai meisai) {
    Formatter record = new Formatter();
    String sikibetu = getSikibetu(meisai);
    record.format("%s,06,%d%02d,%06d,%010d,%010d,%02d,", sikibetu, meisai.year,
        meisai.month, meisai.user.cityNo, meisai.office.no, meisai.user.no,
        meisai.serviceSyuruiCode);
    // The prefecture-level number is padded to 6 digits, followed by the statement's own
    // syoguuKaizen value.
    record.format("%06d,", meisai.office.kenNo);
    record.format("%d", meisai.syoguuKaizen);
    return record.toString();
  }

  /**
   * 様式識別を返す。
   * 
   * @param meisai
   *          明細
   * @return 様式識別
   */
  private static String getSikibetu(KyuhuMeisai meisai) {
    // J121 is the default. The teiin test is reached only for service types other than 33, 53, 54,
    // 61, 63 and 64, because the branches are checked in order.
    String sikibetu = "J121";
    if (meisai.serviceSyuruiCode == 33) {
      sikibetu = "J131";
    } else if (meisai.serviceSyuruiCode == 53
        || meisai.serviceSyuruiCode == 54) {
      sikibetu = "J141";
    } else if (meisai.serviceSyuruiCode == 61
        || meisai.serviceSyuruiCode == 63
        || meisai.serviceSyuruiCode == 64) {
      sikibetu = "K122";
      // For types 61, 63 and 64, an office kijungaitou above zero selects K221 instead of K122.
      if (meisai.office.kijungaitou > 0)
        sikibetu = "K221";
    } else if (meisai.office.teiin < 0) {
      sikibetu = "J221";
    }
    return sikibetu;
  }

}
