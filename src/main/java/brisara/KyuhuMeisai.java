/*
 * Computes one user's benefit statement for one month. Construction copies the user's settings and
 * the month's CalendarRowItem, reads saved per-month values from the database, and fixes service
 * codes and unit counts in setCodesAndTanis. doLoop and its helpers then read each day's
 * bit-packed value into counter fields. calcKingaku turns the counters into total units through
 * MeisaiUtil and TaniSummer, adds the treatment-improvement additions, and runs the money chain
 * from total cost through cap adjustment, cap management, benefit and subsidy. Types 47 and 64
 * count through their own methods, and dayValue splits shared days when multi is set.
 */
package brisara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * 給付明細（利用者一人の一か月分）
 */
class KyuhuMeisai {

  /**
   * The calendar screen, used here only to reach calBox.main's jippi settings in the constructor.
   */
  CalendarBox calBox;
  /**
   * The month's input row. jisseki, sTime and the other day tables below are the row's own
   * objects, not copies.
   */
  CalendarRowItem calRowItem;
  int chiikiKyojuuCode;
  int chiikiKyojuuCount;
  int chiikiKyoudouCode;
  int chiikiKyoudouCount;
  int chiikiSeikatu24Code;
  int chiikiSeikatu24Count;
  int chinginAHenkouCode;
  int chinginAHenkouCount;
  boolean customHutanMaru2;
  boolean customJougengoHutan;
  boolean customTyouseigoHutan;
  /**
   * Static, so every instance uses the DataBase passed to the most recent constructor through
   * init.
   */
  static DataBase db;
  String douitu11Code = "";
  int douitu11Tani;
  int doukou35Code;
  int doukou35Count;
  /**
   * LinkedHashMap keeps codes in the order they were first counted. Each value is the number of
   * services coded that way.
   */
  Map<String,Integer> doukouCodeCounts = new LinkedHashMap<String,Integer>();
  int doukouKeikakuSum;
  int doukouSantei100Sum;
  int doukouSantei90Sum;
  int doukouSanteiSum;
  /**
   * Per day (index day-1), the Kyotaku11Time pairs built by doLoop15. The second element is null
   * for a one-helper service.
   */
  ArrayList[] doukouTimePairsDays = newDays();
  /**
   * Per day, the ①/② DoukouTime pairs of every service, in the order addService15 appended them.
   */
  ArrayList<DoukouTime[]>[] doukouTimeResultsArray = newDays();
  int encho1Code;
  int encho1Count;
  int encho1Tani;
  int encho2Code;
  int encho2Count;
  int encho2Tani;
  int encho3Code;
  int encho3Count;
  int encho3Tani;
  String errMessage = "";
  /**
   * Keyed by day of month starting at 1, not by array index. A day with no entry reads as null.
   */
  Hashtable<Integer,Calendar> eTime = new Hashtable<Integer,Calendar>();
  Hashtable<Integer,Calendar> eTimeJ = new Hashtable<Integer,Calendar>();
  int fukusisenmonCode;
  int fukusisenmonHenkouCode;
  int fukusisenmonHenkouCount;
  int fukusisenmonHenkouTani;
  int fukusisenmonTani;
  int gaiSienCount;
  int gaiSyuurouCode;
  int gaiSyuurouCount;
  int gaiSyuurouTani;
  int genmengaku;
  int genmengoHutan;
  int genmenritu;
  int hontaiRiyouNissuu;
  int houmon1Code;
  int houmon1Count;
  int houmon1Tani;
  int houmon2Code;
  int houmon2Count;
  int houmon2Tani;
  int houmon3Code;
  int houmon3Count;
  int houmon3Tani;
  int houmonJissekiCount;
  int houmonSanteiCount;
  /**
   * Days on which a visit addition was billed, in counting order.
   */
  Vector<Integer> houmonSanteis = new Vector<Integer>();
  int hukusuu64Code;
  int hukusuu64Count;
  int hukusuu64Tani;
  int ichiwariSoutou;
  int idokyuu12Code;
  int idokyuu12Count;
  int idouKeikakuSum;
  int idouSanteiSum;
  int ikoujiAnteiHi;
  int ikoujunbi1Code;
  int ikoujunbi1Count;
  int ikoujunbi1Tani;
  int ikoujunbi2Code;
  int ikoujunbi2Count;
  int ikoujunbi2Tani;
  int iryou1Code;
  int iryou1Count;
  int iryou1Tani;
  int iryou2Code;
  int iryou2Count;
  int iryou2Tani;
  int iryou4Code;
  int iryou4Count;
  int iryou4Tani;
  int iryouCare33Code;
  int iryouCount;
  /**
   * One slot per medical-cooperation number from 1 to 14 (index n-1). Slot 13 also takes days
   * marked only by bit 15 once after(2021) holds.
   */
  int[] iryouCounts = new int[14];
  int iryouKakutanCode;
  int iryouKakutanTani;
  int jigyouAnteiHi;
  int jigyousyonai2Code;
  int jigyousyonai2Count;
  int jigyousyonaiCode;
  int jigyousyonaiCount;
  ArrayList<Jippi> jippiList = new ArrayList<Jippi>();
  int jippiSanteigaku;
  /**
   * One int per day, index day-1, with bits and bit groups that doLoop reads as separate flags.
   * Negative values are absence days.
   */
  int[] jisseki = new int[0];
  int[] jissekiJ = new int[0];
  boolean jkg;
  int jkgCount;
  int jkgCount2;
  int jkgTaiken2Count;
  int jkgTaikenCount;
  int joseigaku;
  int joseiritu;
  int jougenChousei;
  int jougenCode;
  int jougenCount;
  int jougengoHutan;
  /**
   * One entry per other office in cap management, in the same order as jougenKanriItems, with at
   * most User.jougenNum entries.
   */
  int[] jougenKanrigos = new int[User.jougenNum];
  ArrayList<JougenKanriItem> jougenKanriItems = new ArrayList<JougenKanriItem>();
  int[] jougenRiyousyas = new int[User.jougenNum];
  int[] jougenSouhiyous = new int[User.jougenNum];
  int jougenTani;
  int juudo22_2Count;
  int juudo22_3Count;
  int juudo33_1Count;
  int juudo33Code1;
  int juudo33Code2;
  Map<String,Integer> juudoCodeCounts = new LinkedHashMap<String,Integer>();
  int juudoKeikakuSum;
  int juudoSanteiSum;
  ArrayList<Kyotaku11Time[]>[] juudoTimePairsDays = newDays();
  int kakutan11Code;
  int kakutan11Count;
  int kakutan12Code;
  int kakutan12Count;
  int kakutan13Code;
  int kakutan13Count;
  int kakutan15Code;
  int kakutan15Count;
  int kango22_1HenkouCode;
  int kango22_1HenkouCount;
  int kango33Count;
  int kangosyokuinCode;
  int kangosyokuinCode2;
  int kangosyokuinTani;
  int kangosyokuinTani2;
  int kankeiKikanRenkei1Code;
  int kankeiKikanRenkei1Count;
  int kankeiKikanRenkei1Tani;
  int kankeiKikanRenkei2Code;
  int kankeiKikanRenkei2Count;
  int kankeiKikanRenkei2Tani;
  int kanriKekka;
  int kanrisenninCode;
  int kanrisenninCode2;
  int kanrisenninTani;
  int kanrisenninTani2;
  int kateiRenkei1Code;
  int kateiRenkei1Count;
  int kateiRenkei1Tani;
  int kateiRenkei1val0Count;
  int kateiRenkei2Code;
  int kateiRenkei2Count;
  int kateiRenkei2Tani;
  int kateiRenkei2val0Count;
  int kateiRenkeiJissekiCount;
  int kateiRenkeiSanteiCount;
  /**
   * Days on which the home-cooperation addition was counted, in counting order.
   */
  Vector<Integer> kateiRenkeiSanteis = new Vector<Integer>();
  Calendar keikakuCal = Calendar.getInstance();
  int keikakuCode;
  /**
   * Planning codes. A value of seven or more digits carries a count in its last digit, which
   * updateKeikakuTani splits off.
   */
  Vector<Integer> keikakuCodes = new Vector<Integer>();
  int keikakuhi;
  int keikakuKaigiCode;
  int keikakuKaigiCount;
  Vector<Integer> keikakuKasans = new Vector<Integer>();
  boolean keikakuKeikateki;
  int keikakuService;
  int keikakuSienhiNo;
  int keikakuSyokai;
  int keikakuTani;
  int keikakuTanka;
  Calendar keiyakuEndCal;
  Calendar keiyakuStartCal = Calendar.getInstance();
  int kesseki2Code;
  int kesseki2Count;
  int kessekiCode;
  int kessekiCount;
  String ketteiCode = "";
  int ketteiRiyousyaHutan;
  int kinkyu35Code1;
  int kinkyu35Code2;
  int kinkyu35CodeC;
  int kinkyu35Count1;
  int kinkyu35Count2;
  int kinkyu54Code;
  int kinkyu54Code2;
  int kinkyu54CodeC;
  int kinkyu54Count;
  int kinkyu54Count2;
  int kinkyuu11Code;
  int kinkyuu11CodeC;
  int kinkyuu11Count;
  int kinkyuu12Code;
  int kinkyuu12CodeC;
  int kinkyuu12Count;
  int kinkyuu13Code;
  int kinkyuu13CodeC;
  int kinkyuu13Count;
  int kinkyuu15Code;
  int kinkyuu15CodeC;
  int kinkyuu15Count;
  int kinkyuu24Code;
  int kinkyuu24Count;
  int kinkyuu24Tani;
  int kitaku1Code;
  int kitaku1Tani;
  int kitaku2Code;
  int kitaku2Tani;
  int kitakuJissekiCount;
  int kitakuKikan;
  int kitakuSanteiCount;
  int kobetuSupport1Code;
  int kobetuSupport1Code1;
  int kobetuSupport2Code;
  int kobetuSupport2Code1;
  int kobetuSupportCount1;
  Map<String,Integer> koudouCodeCounts = new LinkedHashMap<String,Integer>();
  int koudouKeikakuSum;
  int koudouSanteiSum;
  ArrayList<Kyotaku11Time[]>[] koudouTimePairsDays = newDays();
  String kousokugenCode = "";
  String kousokugenCode2 = "";
  int kyojuuSienCode;
  Map<String,Integer> kyotaku11CodeCounts = new LinkedHashMap<String,Integer>();
  int[][] kyotaku11Sums = new int[8][6];
  ArrayList[] kyotaku11TimePairsDays = newDays();
  /**
   * A TreeMap, so the 15-minute codes are kept in ascending order.
   */
  Map<Integer,Integer> kyotakuCodeCounts = new TreeMap<Integer,Integer>();
  float kyotakuSanteiSum;
  int kyoudokoudouCode;
  int kyoudokoudouCount;
  int kyoukouTaikenCode;
  int kyouseikasanCode;
  int kyouseikasanTani;
  int kyuhuhi;
  int kyuhuTanisuu;
  int mikeikaku;
  int mokuhyouBHenkouCode;
  int mokuhyouBHenkouCount;
  int month;
  /**
   * Non-null when this statement is one of several for the user. dayValue and inService behave
   * differently when it is set.
   */
  KyuhuMeisaiMulti multi;
  int nichijouSeikatuCode;
  int nichijouSeikatuCount;
  int ninzuu1Count;
  int ninzuu1Count2;
  int ninzuu1MinusCount;
  int ninzuu1MinusCount2;
  int ninzuu2Count;
  int ninzuu2Count2;
  int ninzuu2MinusCount;
  int ninzuu2MinusCount2;
  int nissuuRiyouNissuu;
  int nittyuu1Count;
  int nittyuu1ninzuu1Count;
  int nittyuu1ninzuu2Count;
  int nittyuu2JissekiCount;
  int nittyuuCode;
  int nittyuuJissekiCount;
  /**
   * Per-day head count, index day-1. doLoop counts a day beyond the array's length as one person.
   */
  int[] nittyuuNinzuu = new int[0];
  int nittyuuSanteiCount;
  int nittyuuTani;
  int noJuudo22_1Count;
  int noMokuhyouSidouinCount;
  boolean noSyoki;
  boolean nyuin53;
  Calendar nyuin53Cal = Calendar.getInstance();
  int nyuuin1Code;
  int nyuuin1Tani;
  int nyuuin2Code;
  int nyuuin2Tani;
  int nyuuinJissekiCount;
  int nyuuinKikan;
  int nyuuinSanteiCount;
  /**
   * Shared office settings. setCodesAndTanis and setKasanCodes temporarily change kaisyo,
   * yuusikaku, shokuinhaiti and teiin on this object, then put them back.
   */
  Office office;
  boolean oldCustomHutanMaru2;
  int oldGenmenritu;
  int oldJippiSanteigaku;
  int oldJoseiritu;
  int oldRiyousyaHutanMaru2;
  int oldTaikenCount;
  int oldTokuteiKyuhuhi;
  int oyatuCount;
  int oyatuDai;
  int peerSupportCode;
  int peerSupportCount;
  int rehabiliCode;
  int rehabiliTani;
  int renkei11Code;
  int renkei11Count;
  int renkei12Code;
  int renkei12Count;
  int renkei13Code;
  int renkei13Count;
  boolean renkei47;
  int renkei47Code;
  Calendar report47Cal = Calendar.getInstance();
  /**
   * The riyou8 counters count over-capacity days per base row, and only when that row's
   * over-capacity code exists.
   */
  int riyou8Count;
  int riyou8Count11;
  int riyou8Count2;
  int riyou8Count21;
  int riyou8Count4;
  int riyou8Count41;
  int riyou8Count42;
  int riyou8Count6;
  int riyou8Count61;
  int riyou8Count62;
  int riyouCount;
  int riyouCount11;
  int riyouCount12;
  int riyouCount122;
  int riyouCount123;
  int riyouCount2;
  int riyouCount21;
  int riyouCount22;
  int riyouCount222;
  int riyouCount223;
  int riyouCount4;
  int riyouCount41;
  int riyouCount42;
  int riyouCount6;
  int riyouCount61;
  int riyouCount62;
  int riyousyaHutan;
  int riyousyaHutanMaru2;
  int riyousyaJougen;
  int sakuseiKubun;
  int santei47Count;
  int santei53Count;
  int seisinsyougaiCode;
  int seisinsyougaiCount;
  int service53Code;
  String service8Code = "";
  String service8Code11 = "";
  String service8Code2 = "";
  String service8Code21 = "";
  String service8Code4 = "";
  String service8Code41 = "";
  String service8Code42 = "";
  String service8Code6 = "";
  String service8Code61 = "";
  String service8Code62 = "";
  int service8Tani;
  int service8Tani11;
  int service8Tani2;
  int service8Tani21;
  int service8Tani4;
  int service8Tani41;
  int service8Tani42;
  int service8Tani6;
  int service8Tani61;
  int service8Tani62;
  String serviceCode = "";
  String serviceCode11 = "";
  String serviceCode2 = "";
  String serviceCode21 = "";
  String serviceCode2JKG = "";
  String serviceCode4 = "";
  String serviceCode41 = "";
  String serviceCode42 = "";
  String serviceCode6 = "";
  String serviceCode61 = "";
  String serviceCode62 = "";
  String serviceCodeJKG = "";
  Calendar serviceEndCal;
  Calendar serviceStartCal = Calendar.getInstance();
  int serviceStartMonth;
  int serviceStartYear;
  int serviceSyuruiCode;
  int serviceTani;
  int serviceTani11;
  int serviceTani2;
  int serviceTani21;
  int serviceTani2JKG;
  int serviceTani4;
  int serviceTani41;
  int serviceTani42;
  int serviceTani6;
  int serviceTani61;
  int serviceTani62;
  int serviceTaniJKG;
  String shokuinhaitiHenkou8Code = "";
  int shokuinhaitiHenkou8Count;
  int shokuinhaitiHenkou8Tani;
  String shokuinhaitiHenkouCode = "";
  int shokuinhaitiHenkouCount;
  int shokuinhaitiHenkouTani;
  int sidouinkahaiCode;
  int sidouinkahaiCode2;
  int[] sidouinkahaiCodes = new int[2];
  int[] sidouinkahaiCodes2 = new int[2];
  int sidouinkahaiTani;
  int sidouinkahaiTani2;
  int[] sidouinkahaiTanis = new int[2];
  int[] sidouinkahaiTanis2 = new int[2];
  int sokusin47Code;
  int sokusin47Count;
  int sougei2Code;
  int sougeiCode;
  int sougeiCount;
  int sougeiDCode;
  int sougeiDCount;
  int souHiyou;
  Hashtable<Integer,Calendar> sTime = new Hashtable<Integer,Calendar>();
  Hashtable<Integer,Calendar> sTimeJ = new Hashtable<Integer,Calendar>();
  int syoguuKaizen;
  int syoguuR01Tani;
  int syoguuR04Tani;
  int syoguuRitu;
  int syoguuTani;
  int syokai11Code;
  int syokai11Count;
  int syokai12Code;
  int syokai12Count;
  int syokai13Code;
  int syokai13Count;
  int syokai15Code;
  int syokai15Count;
  int syokai35Code;
  int syokai35Count;
  int syokai53Code;
  int syokai53Count;
  int syokai64Code;
  int syokai64Count;
  int syokai64Tani;
  int syokiCode;
  int syokiCount;
  Calendar syokiGendo30 = Calendar.getInstance();
  int syokiTani;
  int syokujiCode;
  int syokujiCount;
  int syokujiTani;
  boolean syutyu53;
  int syutyu53Code;
  int syutyu53Tani;
  int syuukeiRiyouNissuu;
  int syuurouCode;
  int syuurouIkouRenkeiCode;
  int syuurouIkouRenkeiCount;
  int syuurouIkouRenkeiTani;
  int syuurouTani;
  boolean taiin53;
  Calendar taiin53Cal = Calendar.getInstance();
  int taiin53Code;
  int taiin53CodeR03;
  int taiin53Tani;
  int taiin53TaniR03;
  String taiken2Code = "";
  String taiken2CodeJKG = "";
  int taiken2Count;
  int taiken2Tani;
  int taiken2TaniJKG;
  int taiken53_1Code;
  int taiken53_1Count;
  int taiken53_2Code;
  int taiken53_2Count;
  int taiken53_3Code;
  int taiken53_3Count;
  int taiken53_4Code;
  int taiken53_4Count;
  int taiken53_RCodeC;
  int taiken53_RCountC;
  int taiken53_SCodeC;
  int taiken53_SCountC;
  String taikenCode = "";
  String taikenCodeC = "";
  String taikenCodeJKG = "";
  int taikenCount;
  int taikenTani;
  int taikenTaniJKG;
  int taisei54Code;
  int tandoku24Code;
  int tandoku24Count;
  int tandoku24Tani;
  /**
   * Yen per unit: the integer tanka divided by 1000.
   */
  float tanisuuTanka;
  String teiinHenkou8Code = "";
  int teiinHenkou8Count;
  int teiinHenkou8Tani;
  String teiinHenkouCode = "";
  int teiinHenkouCount;
  int teiinHenkouTani;
  int tiikiikouCode;
  int tiikiikouCount;
  int tiikiikouTani;
  int tiikiseikatuCode;
  int tiikiseikatuCount;
  int tiikiseikatuTani;
  int tokubetuHi;
  int tokubetusienCode;
  int tokubetusienCount;
  int tokubetusienTani;
  int tokuchi11Code;
  int tokuchi11Tani;
  int tokuchi12Code;
  int tokuchi12Tani;
  int tokuchi13Code;
  int tokuchi13Tani;
  int tokuchi15Code;
  int tokuchi15Tani;
  String tokurei33Code = "";
  int tokurei33Count;
  int tokurei33Tani;
  int tokutei11Code;
  int tokutei11Tani;
  int tokutei12Code;
  int tokutei12Tani;
  int tokutei13Code;
  int tokutei13Tani;
  int tokutei15Code;
  int tokutei15Tani;
  int tokuteiKyuhuhi;
  int tokuti35Code;
  int tokuti47Code;
  int tokuti47Count;
  int tokuti53Code;
  int tokuti53Tani;
  int tokuti54Code;
  int tokuti54Tani;
  int tokuti64Code;
  int tokuti64Tani;
  int tokutiCode;
  int tokutiTani;
  ArrayList tukiMatagiDoukouTimePairs = new ArrayList();
  ArrayList tukiMatagiKyotaku11TimePairs = new ArrayList();
  int tyoukiKitakuCode;
  int tyoukiKitakuCount;
  int tyoukiKitakuTani;
  int tyoukiNyuuinCode;
  int tyoukiNyuuinCount;
  int tyoukiNyuuinTani;
  int tyouseigoHutan;
  int tyousyokuCount;
  int tyousyokuDai;
  int tyuusyokuCount;
  int tyuusyokuDai;
  User user;
  int userKasanH30Code;
  int userKasanH30Tani;
  boolean yakan1;
  boolean yakan2;
  boolean yakan3;
  int yakan34Count;
  /**
   * Three rows of counts indexed by a day value from 1 to 10; value n lands at index n-1.
   */
  int[][] yakan34Counts = new int[3][10];
  int yakanCount1;
  int yakanCount11;
  int yakanCount2;
  int yakanCount3;
  int yakanR03Count;
  /**
   * Only rows 1 to 6 are filled. The column is that day's value, from 1 to 30.
   */
  int[][] yakanR03Counts = new int[7][31];
  int yakanR03kubun1Count;
  int yakinCount;
  int year;
  int yuusyokuCount;
  int yuusyokuDai;
  int zaitakuCode;
  int zaitakuCount;
  String zanteiR03Code = "";
  String zanteiR03KeikakuCode = "";
  int zanteiR03KeikakuTani;
  int zanteiR03Tani;

  /** 加算コードの下４桁（サービス種類コード×10000 に足す） */
  static final int SYOKI_KASAN = 5010;
  static final int SYOKUJI_KASAN = 5350;
  static final int JOUGEN_KASAN = 5370;
  static final int KESSEKI_KASAN = 5610;
  static final int KESSEKI2_KASAN = 5611;
  static final int HOUMON1_KASAN = 5620;
  static final int HOUMON2_KASAN = 5621;
  static final int SOUGEI_KASAN = 6240;
  static final int SOUGEI2_KASAN = 6241;
  static final int SOUGEID_KASAN = 6243;
  /**
   * The level 1 to 3 is added minus 1, so level 2 for type 22 gives 225101.
   */
  static final int FUKUSISENMON_KASAN = 5100;
  static final int KINKYUU24_KASAN = 5150;
  static final int TANDOKU24_KASAN = 5160;
  /**
   * encho1, encho2 and encho3 use this code plus 0, 1 and 2. For 61 and 63 the block moves up by 3
   * when both the office and the user qualify.
   */
  static final int ENCHO_KASAN = 5551;
  static final int KYOTEN24_KASAN = 5510;
  static final int PEER_KASAN = 5490;

  /**
   * Java cannot create a generic array, so a raw array is cast. All 31 slots get an empty list, so
   * callers can add without null checks.
   */
  @SuppressWarnings("unchecked")
  static <T> ArrayList<T>[] newDays() {
    ArrayList<T>[] days = new ArrayList[31];
    for (int i = 0; i < days.length; i++) {
      days[i] = new ArrayList<T>();
    }
    return days;
  }

  /** KyuhuMeisaiMulti 用 */
  KyuhuMeisai() {
  }

  /**
   * Same as the main constructor, with nittyuuOld passed as false.
   */
  KyuhuMeisai(DataBase db, int year, int month, Office office, User user,
      CalendarRowItem calRowItem, int[] nittyuuNinzuu, CalendarBox calBox) {
    this(db, year, month, office, user, calRowItem, nittyuuNinzuu, false, calBox);
  }

  KyuhuMeisai(DataBase db, int year, int month, Office office, User user,
      CalendarRowItem calRowItem, int[] nittyuuNinzuu, boolean nittyuuOld, CalendarBox calBox) {
    // init must come first. It sets the type code, dates, day tables and codes that everything
    // below reads.
    init(db, year, month, office, user, calRowItem, nittyuuNinzuu, calBox, user.serviceSyuruiCode,
        user.serviceStartDate, user.serviceEndDate, user.keiyakuStartDate, user.keiyakuEndDate, user.ketteiCode);
    this.noSyoki = user.noSyoki;
    // When calBox.main.jippiAri is set, getJippiUser receives this.jippiList. If it returns false,
    // the entries of calBox.main.jippiList are appended as the same objects.
    if (calBox != null && calBox.main != null && calBox.main.jippiAri
        && !db.getJippiUser(user, year, month, this.jippiList)) {
      for (int i = 0; i < calBox.main.jippiList.size(); i++) {
        this.jippiList.add(calBox.main.jippiList.get(i));
      }
    }
    // Loaded before counting because it sets jougenCount, which the zero-day check below may
    // clear.
    this.loadJougenKanriKekka();
    int endI = calRowItem.jisseki.length;
    // 47 and 64 count and price through their own methods and return early. They skip doLoop,
    // transport, the initial addition and the 13/53 recalculations.
    if (serviceSyuruiCode == 47) {
      calc47hi(0, endI);
      commonUpdate47hi();
      return;
    }
    if (serviceSyuruiCode == 64) {
      calc64hi(0, endI);
      commonUpdate64hi();
      return;
    }
    doLoop(0, endI);
    countSougei(0, endI);
    countSyoki(0, endI);
    calcRiyouNissuu();
    // With no base days, the cap-management addition is dropped. 52 and 55 are exempt because
    // their day count comes from keikakuService.
    if (hontaiRiyouNissuu == 0 && serviceSyuruiCode != 52 && serviceSyuruiCode != 55) {
      jougenCount = 0;
    }
    // calc13hi runs before calcKingaku so its sums are in place. update13hi below only prices
    // again.
    if (serviceSyuruiCode == 13) {
      calc13hi();
    }
    calcOyatuDai();
    calcKingaku();
    if (serviceSyuruiCode == 53) {
      updateChiiki53hi();
    }
    if (serviceSyuruiCode == 13) {
      update13hi();
    }
    // Taken again after pricing, so later comparisons start from the computed amounts.
    this.oldRiyousyaHutanMaru2 = this.riyousyaHutanMaru2;
    this.oldTokuteiKyuhuhi = this.tokuteiKyuhuhi;
  }

  KyuhuMeisai(DataBase db, int year, int month, Office office, User user,
      CalendarRowItem calRowItem, int[] nittyuuNinzuu, CalendarBox calBox,
      int syuruiCode, Calendar sCal, Calendar eCal, Calendar skCal, Calendar ekCal, String ketteiCode) {
    // Runs only init. The caller must run doLoop and the other counting and pricing steps itself;
    // until then every counter is zero.
    init(db, year, month, office, user, calRowItem, nittyuuNinzuu, calBox, syuruiCode, sCal, eCal, skCal, ekCal,
        ketteiCode);
  }

  /** 月の入力を読み込み、コードと単位数を求める（計算はしない） */
  private void init(DataBase db, int year, int month, Office office, User user,
      CalendarRowItem calRowItem, int[] nittyuuNinzuu, CalendarBox calBox,
      int syuruiCode, Calendar sCal, Calendar eCal, Calendar skCal, Calendar ekCal, String ketteiCode) {
    // Overwrites the static db shared by all instances.
    KyuhuMeisai.db = db;
    this.year = year;
    this.month = month;
    this.office = office;
    this.user = user;
    this.calRowItem = calRowItem;
    // A null array keeps the empty default, which doLoop reads as one person per day.
    if (nittyuuNinzuu != null) {
      this.nittyuuNinzuu = nittyuuNinzuu;
    }
    this.calBox = calBox;
    this.serviceSyuruiCode = syuruiCode;
    // A null start keeps the Calendar.getInstance() taken when the object was built. A null end is
    // stored as null, and inService then skips the end check.
    if (sCal != null) {
      this.serviceStartCal = sCal;
    }
    this.serviceEndCal = eCal;
    if (skCal != null) {
      this.keiyakuStartCal = skCal;
    }
    this.keiyakuEndCal = ekCal;
    // null becomes "" so later equals and length calls cannot throw.
    this.ketteiCode = ketteiCode == null ? "" : ketteiCode;
    this.serviceStartYear = this.serviceStartCal.get(Calendar.YEAR);
    this.serviceStartMonth = this.serviceStartCal.get(Calendar.MONTH) + 1;
    // doLoop assigns these from calRowItem again, so a row replaced after construction is still
    // the one counted.
    this.jisseki = calRowItem.jisseki;
    this.jissekiJ = calRowItem.jissekiJ;
    this.sTime = calRowItem.sTime;
    this.eTime = calRowItem.eTime;
    this.sTimeJ = calRowItem.sTimeJ;
    this.eTimeJ = calRowItem.eTimeJ;
    this.yakan1 = user.yakan1;
    this.yakan2 = user.yakan2;
    this.yakan3 = user.yakan3;
    this.mikeikaku = calRowItem.mikeikaku;
    // Negative values in the row mean nothing was entered. A value of 0 or more sets the custom
    // flag, and calcJougenChousei and calcMoney then keep the entered ② and adjusted burden
    // instead of computing them.
    if (calRowItem.hutanMaru2 >= 0) {
      this.customHutanMaru2 = true;
      this.riyousyaHutanMaru2 = calRowItem.hutanMaru2;
    }
    if (calRowItem.tyouseigo >= 0) {
      this.customTyouseigoHutan = true;
      this.tyouseigoHutan = calRowItem.tyouseigo;
    }
    if (calRowItem.jougengo >= 0) {
      this.customJougengoHutan = true;
      this.jougengoHutan = calRowItem.jougengo;
    }
    this.keikakuService = calRowItem.keikakuService;
    this.keikakuCal = calRowItem.keikakuCal;
    this.keikakuSyokai = calRowItem.keikakuSyokai;
    this.keikakuSienhiNo = calRowItem.keikakuSienhiNo;
    this.keikakuKeikateki = calRowItem.keikakuKeikateki;
    this.keikakuKasans = calRowItem.keikakuKasans;
    // The cap and both rates are fetched once here. Every later recalculation reuses them.
    this.riyousyaJougen = user.getJougen(year, month);
    this.genmenritu = db.getGenmenritu();
    this.joseiritu = db.getJoseiritu(user.cityNo, serviceSyuruiCode);
    // Called after joseiritu is set, because a rate of -1 makes loadUserMonth read a fixed subsidy
    // amount.
    loadUserMonth();
    // Snapshot of the loaded inputs, taken before any counting or pricing.
    this.oldGenmenritu = this.genmenritu;
    this.oldJoseiritu = this.joseiritu;
    this.oldCustomHutanMaru2 = this.customHutanMaru2;
    this.oldRiyousyaHutanMaru2 = this.riyousyaHutanMaru2;
    this.oldJippiSanteigaku = this.jippiSanteigaku;
    this.oldTokuteiKyuhuhi = this.tokuteiKyuhuhi;
    // 29 days are added so the start day counts as day 1 and the limit is the 30th day. A start on
    // day 10 of a 30-day month gives day 9 of the next month.
    this.syokiGendo30 = (Calendar) this.serviceStartCal.clone();
    this.syokiGendo30.add(Calendar.DATE, 29);
    // Runs last, because code selection reads the type, dates, user and office set above. Its
    // updateKeikakuhi call may also write planning fields back to calRowItem.
    setCodesAndTanis();
  }

  /** 利用者・月ごとの保存値を読み込む */
  private void loadUserMonth() {
    // Without a connection, every saved value keeps its default.
    if (db == null || db.con == null) {
      return;
    }
    // A rate of -1 means a fixed monthly amount, read here. calcJosei then uses that amount as is
    // instead of applying a rate.
    if (joseiritu == -1) {
      Integer v = selectInt("SELECT 助成額 FROM 自治体助成額テーブル");
      if (v != null) {
        joseigaku = v;
      }
    }
    // selectInt returns 0, not null, when the row exists but the column is SQL NULL, because
    // getInt maps NULL to 0.
    Integer santei = selectInt("SELECT 算定額 FROM 実費算定額テーブル");
    if (santei != null) {
      jippiSanteigaku = santei;
    }
    // Any saved date for the month sets renkei47. calc47hi decides it again when that date lies in
    // this month.
    Calendar c = selectDate("SELECT 共有日 FROM レポート47テーブル");
    if (c != null) {
      report47Cal = c;
      renkei47 = true;
    }
    // Counts earlier days whose value has bit 10 set (value/1024 is odd, i.e. 0x400), the same bit
    // doLoop counts as a trial day. This carries the 5- and 15-day limits over from earlier
    // months.
    Integer taiken = selectSum("SELECT COUNT(*) FROM 実績テーブルV41 WHERE 受給者証番号=? AND 市町村番号=?"
        + " AND 日付<? AND 値>0 AND MOD(値/1024,2)=1");
    if (taiken != null) {
      oldTaikenCount = taiken;
    }
    if (serviceSyuruiCode == 53) {
      // Only type 53 reads these flags. A missing row or an SQL error leaves them false.
      try (PreparedStatement ps = db.con.prepareStatement(
            "SELECT 集中支援,退院退所,退院退所日 FROM 地域移行支援テーブル" + WHERE_YM)) {
        setKey(ps);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          syutyu53 = rs.getInt(1) != 0;
          taiin53 = rs.getInt(2) != 0;
          // A NULL date leaves taiin53Cal at the time the object was built.
          if (rs.getDate(3) != null) {
            taiin53Cal.setTime(rs.getDate(3));
          }
        }
        rs.close();
        ps.close();
      } catch (SQLException e) {
        // 未登録
      }
      Calendar nyuin = selectDate("SELECT 入院日 FROM 地域移行支援テーブル2");
      if (nyuin != null) {
        nyuin53 = true;
        nyuin53Cal = nyuin;
      }
    }
    if (serviceSyuruiCode == 54) {
      try (PreparedStatement ps = db.con.prepareStatement(
            "SELECT 緊急回数,緊急回数2 FROM 地域定着支援テーブル" + WHERE_YM)) {
        setKey(ps);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          // Kept aside rather than copied into counters. doLoop replaces kinkyu54Count and
          // kinkyu54Count2 with these after its day loop.
          kinkyu54Saved = new int[] {rs.getInt(1), rs.getInt(2)};
        }
        rs.close();
        ps.close();
      } catch (SQLException e) {
        // 未登録
      }
    }
  }

  /** 日ごとの計算で見つかった誤り */
  private String loopMessage = "";

  /** 保存された地域定着支援の緊急時支援回数（なければ null） */
  private int[] kinkyu54Saved;

  /**
   * Four parameters: user number, city number, year and month, bound in that order by setKey.
   */
  private static final String WHERE_YM = " WHERE 受給者証番号=? AND 市町村番号=? AND 年=? AND 月=?";

  /**
   * Binds the user's number and city number, then this statement's year and month, to WHERE_YM.
   */
  private void setKey(PreparedStatement ps) throws SQLException {
    ps.setLong(1, user.no);
    ps.setInt(2, user.cityNo);
    ps.setInt(3, year);
    ps.setInt(4, month);
  }

  /**
   * Appends WHERE_YM to select and returns the first column of the first row. Returns null when
   * there is no row or the query fails.
   */
  private Integer selectInt(String select) {
    try (PreparedStatement ps = db.con.prepareStatement(select + WHERE_YM)) {
      setKey(ps);
      ResultSet rs = ps.executeQuery();
      Integer ret = null;
      if (rs.next()) {
        ret = rs.getInt(1);
      }
      rs.close();
      ps.close();
      return ret;
    } catch (SQLException e) {
      return null;
    }
  }

  /**
   * The SQL must take exactly three parameters: user number, city number and a date. The bound
   * date is the first of this month, so a condition such as 日付<? covers only earlier months.
   */
  private Integer selectSum(String sql) {
    try (PreparedStatement ps = db.con.prepareStatement(sql)) {
      ps.setLong(1, user.no);
      ps.setInt(2, user.cityNo);
      Calendar first = Calendar.getInstance();
      first.clear();
      first.set(year, month - 1, 1);
      ps.setDate(3, new java.sql.Date(first.getTimeInMillis()));
      ResultSet rs = ps.executeQuery();
      Integer ret = null;
      if (rs.next()) {
        ret = rs.getInt(1);
      }
      rs.close();
      ps.close();
      return ret;
    } catch (SQLException e) {
      return null;
    }
  }

  /**
   * Returns null when there is no row, the date is NULL, or the query fails.
   */
  private Calendar selectDate(String select) {
    try (PreparedStatement ps = db.con.prepareStatement(select + WHERE_YM)) {
      setKey(ps);
      ResultSet rs = ps.executeQuery();
      Calendar ret = null;
      if (rs.next() && rs.getDate(1) != null) {
        ret = Calendar.getInstance();
        ret.setTime(rs.getDate(1));
      }
      rs.close();
      ps.close();
      return ret;
    } catch (SQLException e) {
      return null;
    }
  }

  /** date がこの明細の年月か */
  private boolean inMonth(Calendar date) {
    // Calendar months are zero-based, hence the +1. A null date gives false.
    return date != null && date.get(Calendar.YEAR) == year && date.get(Calendar.MONTH) + 1 == month;
  }

  /**
   * True for any month before month 4 of year nendo. For example, before(2021) holds for year 2021
   * month 3 but not month 4.
   */
  boolean before(int nendo) {
    return year < nendo || (year == nendo && month < 4);
  }

  /**
   * The complement of before: true from month 4 of year nendo onward.
   */
  boolean after(int nendo) {
    return year > nendo || (year == nendo && month >= 4);
  }

  /**
   * Inclusive, so month m of year y itself returns true.
   */
  private boolean afterYM(int y, int m) {
    return year > y || (year == y && month >= m);
  }

  /** この明細のサービスの日か（多機能・複数サービス利用者の振り分け） */
  private int dayValue(int i) {
    // The service period is checked first, so a day outside it reads as 0 for every service.
    int v = calRowItem.jisseki[i];
    int day = i + 1;
    if (!inService(day)) {
      return 0;
    }
    // For this kind of user, the 64 part of a day sits in bits 16 to 18. The 64 statement gets it
    // through shift64, and the other statement gets the value with those bits cleared. Zero and
    // negative values go only to the other statement.
    if (multi != null && user.is613User() && user.serviceSyuruiCode2 == 64) {
      // 61→63 の利用者の保育所等訪問は bit16-18 に入る
      if (v <= 0) {
        return serviceSyuruiCode == 64 ? 0 : v;
      }
      return serviceSyuruiCode == 64 ? shift64(v) : v & ~0x70000;
    }
    // Without multi, or for a single-service user, the raw value is used as is.
    if (multi == null || !user.isMultiServiceUser(office)) {
      return v;
    }
    int syurui = calRowItem.syuruiJisseki[i];
    // A non-negative result replaces the day's selector from syuruiJisseki.
    int ended = user.chkEndedBefore(year, month, day, office);
    if (ended >= 0) {
      syurui = ended;
    }
    // mine is 0 for the user's first service and 1 for the other, matching selector values 0 and
    // 1. Selector 2 means both services share the day.
    int mine = serviceSyuruiCode == user.serviceSyuruiCode ? 0 : 1;
    // On a shared day, negative values go only to the first service. The first service gets the
    // value with bits 16 to 18 cleared. The other gets those three bits moved down to bits 0 to 2,
    // or the shift64 form for 64.
    if (syurui == 2) {
      if (v < 0) {
        return mine == 0 ? v : 0;
      }
      if (mine == 0) {
        return v & ~0x70000;
      }
      if (serviceSyuruiCode == 64) {
        return shift64(v);
      }
      return (v >> 16) & 0x7;
    }
    // Otherwise the whole day belongs to one service and reads 0 for the other.
    if (syurui != mine) {
      return 0;
    }
    return v;
  }

  /** 同じ日の 64 の部分（0x10000 算定, 0x20000 複数, 0x40000 初回）を 64 単独の日の形にする */
  private static int shift64(int v) {
    // Bits 16 and 17 move down to bits 0 and 1, and 0x40000 stays in place. For example, 0x50000
    // gives 1 | 0x40000 = 0x40001.
    return ((v >> 16) & 0x3) | (v & 0x40000);
  }

  /** 利用期間内の日か */
  private boolean inService(int day) {
    // The day is compared at midnight against the start truncated to midnight, so the start day
    // itself is in service.
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(year, month - 1, day);
    Calendar s = (Calendar) serviceStartCal.clone();
    s.set(Calendar.HOUR_OF_DAY, 0);
    s.set(Calendar.MINUTE, 0);
    s.set(Calendar.SECOND, 0);
    s.set(Calendar.MILLISECOND, 0);
    if (c.before(s)) {
      return false;
    }
    // The end is checked only without multi and only when the user's serviceEnd is 1. The end is
    // set to hour 23, so the end day itself is still in service.
    if (multi == null && serviceEndCal != null && user.serviceEnd == 1) {
      Calendar e = (Calendar) serviceEndCal.clone();
      e.set(Calendar.HOUR_OF_DAY, 23);
      if (c.after(e)) {
        return false;
      }
    }
    return true;
  }

  private boolean isKind2(int day, int v) {
    // For 63 and 24 the flag is bit 14 (0x4000). For 22, 33 and 34 it is whether the day falls on
    // or after user.syogaiKubun1Date when syogaiKubun1 is set; v is not read in that case.
    switch (serviceSyuruiCode) {
      case 63:
      case 24:
        return (v & 0x4000) != 0;
      case 22:
      case 33:
      case 34:
        if (user.syogaiKubun1 >= 0 && user.syogaiKubun1Date != null) {
          Calendar c = Calendar.getInstance();
          c.clear();
          c.set(year, month - 1, day);
          Calendar k = (Calendar) user.syogaiKubun1Date.clone();
          k.set(Calendar.HOUR_OF_DAY, 0);
          k.set(Calendar.MINUTE, 0);
          k.set(Calendar.SECOND, 0);
          k.set(Calendar.MILLISECOND, 0);
          return !c.before(k);
        }
        return false;
      default:
        return false;
    }
  }

  /** 延長時間（分） */
  private int getEnchoMinutes(int day, int v) {
    // The office's second set of hours is used when bit 14 is set and startTime2 exists. Any
    // missing time gives 0.
    Calendar s = sTime.get(day);
    Calendar e = eTime.get(day);
    Calendar os = office.startTime;
    Calendar oe = office.endTime;
    if ((v & 0x4000) != 0 && office.startTime2 != null) {
      os = office.startTime2;
      oe = office.endTime2;
    }
    if (s == null || e == null || os == null || oe == null) {
      return 0;
    }
    // Each time becomes minutes after midnight, using hour and minute only.
    int sMin = s.get(Calendar.HOUR_OF_DAY) * 60 + s.get(Calendar.MINUTE);
    int eMin = e.get(Calendar.HOUR_OF_DAY) * 60 + e.get(Calendar.MINUTE);
    int osMin = os.get(Calendar.HOUR_OF_DAY) * 60 + os.get(Calendar.MINUTE);
    int oeMin = oe.get(Calendar.HOUR_OF_DAY) * 60 + oe.get(Calendar.MINUTE);
    // An office open less than 8 hours gives no extension minutes.
    if (oeMin - osMin < 8 * 60) {
      return 0;
    }
    // Minutes before opening and after closing are added together. An office open 9:00 to 17:00
    // and a stay from 8:30 to 18:00 give 30 + 60 = 90.
    int m = 0;
    if (sMin < osMin) {
      m += osMin - sMin;
    }
    if (eMin > oeMin) {
      m += eMin - oeMin;
    }
    return m;
  }

  /**
   * Absolute difference in whole minutes, so the order of s and e does not matter. A null time
   * gives 0.
   */
  private int getMinutes(Calendar s, Calendar e) {
    if (s == null || e == null) {
      return 0;
    }
    return (int) (Math.abs(e.getTimeInMillis() - s.getTimeInMillis()) / 60000);
  }

  /** 日ごとの実績から回数・日数を数える */
  void doLoop(int startI, int endI) {
    // Read again from calRowItem on each call, so the row is counted as it is now.
    this.jisseki = calRowItem.jisseki;
    this.jissekiJ = calRowItem.jissekiJ;
    this.sTime = calRowItem.sTime;
    this.eTime = calRowItem.eTime;
    this.sTimeJ = calRowItem.sTimeJ;
    this.eTimeJ = calRowItem.eTimeJ;
    int syurui = serviceSyuruiCode;
    // Type 15 is counted per time record in doLoop15. Other types under 20 have no day counting
    // here.
    if (syurui == 15) {
      doLoop15(startI, endI);
      return;
    }
    if (syurui < 20) {
      return;
    }
    // r03 switches the absence and medical-cooperation rules that start once after(2021) holds.
    boolean r03 = after(2021);
    JissekiUtil ju = new JissekiUtil(this);
    // Clamped so callers may pass any end index.
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    // Day counters for the third-day rules below. They start at 0 on each call, so they count
    // within startI to endI only.
    int nittyuu2Days = 0;
    int nittyuu34Days = 0;
    // Starts from the trial days used in earlier months, as loaded by loadUserMonth.
    int taikenDays = oldTaikenCount;
    for (int i = startI; i < endI; i++) {
      int day = i + 1;
      // dayValue already returns 0 for days outside the service period and days that belong to the
      // other service.
      int v = dayValue(i);
      Integer dayObj = Integer.valueOf(day);
      // 61/63/64 家庭連携・事業所内相談支援
      if ((syurui == 61 || syurui == 63 || syurui == 64) && calRowItem.jissekiJ[i] > 0 && inService(day)) {
        // jissekiJ value 1 is billed for 61, 63 and 64 at most 4 times in total. Under 60 minutes
        // it goes to the first code, longer to the second, and days with a day value of 0 are also
        // tallied separately. Values 2 and 3 count the two in-office codes with no limit.
        switch (calRowItem.jissekiJ[i]) {
          case 1:
            kateiRenkeiJissekiCount++;
            if (kateiRenkeiSanteiCount < 4) {
              kateiRenkeiSanteiCount++;
              kateiRenkeiSanteis.add(dayObj);
              if (getMinutes(sTimeJ.get(day), eTimeJ.get(day)) < 60) {
                kateiRenkei1Count++;
                if (v == 0) {
                  kateiRenkei1val0Count++;
                }
              } else {
                kateiRenkei2Count++;
                if (v == 0) {
                  kateiRenkei2val0Count++;
                }
              }
            }
            break;
          case 2:
            jigyousyonaiCount++;
            break;
          case 3:
            jigyousyonai2Count++;
            break;
        }
      }
      // 33 受託居宅介護：算定時間（時間）と所要時間 15 分ごとのコード
      if (syurui == 33 && office.houkatu == 0 && user.kyotaku && calRowItem.kyotakuTimes[i] != null) {
        // Each band gets santei in hours and a code of 334100 + minutes/15, so 90 minutes gives
        // 334106 and a band under 15 minutes gets no code. Outside the period, santei becomes 0.
        // santei is written into the row's own KyotakuTime objects.
        for (KyotakuTime kt : calRowItem.kyotakuTimes[i]) {
          int minutes = inService(day) ? getMinutes(kt.sCal, kt.eCal) : 0;
          kt.santei = minutes / 60f;
          kyotakuSanteiSum += kt.santei;
          if (minutes >= 15) {
            kyotakuCodeCounts.put(334100 + minutes / 15, kyotakuCodeCounts.getOrDefault(334100 + minutes / 15, 0) + 1);
          }
        }
      }
      // The checks above run before this, so jissekiJ entries and time bands count even on days
      // with no value.
      if (v == 0) {
        continue;
      }
      // Negative values are absence days and are ignored for 33, 34, 35, 53 and 54. For 63, -2
      // counts kesseki2 with no limit once r03 holds. Any other absence counts while kessekiCount
      // is under 4.
      if (v < 0) {
        if (syurui == 33 || syurui == 34 || syurui == 35 || syurui == 53 || syurui == 54) {
          continue;
        }
        if (v == -2 && syurui == 63 && r03) {
          kesseki2Count++;
        } else if (kessekiCount < 4) {
          kessekiCount++;
        }
        continue;
      }
      if (syurui == 33 || syurui == 34) {
        // doDay33 counts the stay and its additions. The day-activity bits below are handled only
        // in this branch.
        doDay33(i, day, v, r03, ju);
        if (syurui == 33) {
          if ((v & (1 << 29)) != 0) {
            // Bit 29 for 33 counts by that day's head count. A day missing from nittyuuNinzuu
            // counts as one person.
            nittyuu1Count++;
            int n = nittyuuNinzuu.length > i ? nittyuuNinzuu[i] : 1;
            if (n <= 1) {
              nittyuu1ninzuu1Count++;
            } else {
              nittyuu1ninzuu2Count++;
            }
          }
          // For bit 30, the first two marked days in the range go to the Minus counters, and the
          // third and later days count by head count and kind. Marks on days 3, 10 and 17 put days
          // 3 and 10 into Minus and day 17 into the ninzuu counts.
          if ((v & (1 << 30)) != 0) {
            nittyuu2JissekiCount++;
            nittyuu2Days++;
            if (nittyuu2Days >= 3) {
              int n = nittyuuNinzuu.length > i ? nittyuuNinzuu[i] : 1;
              boolean k2 = isKind2(day, v);
              if (n <= 1) {
                if (k2) {
                  ninzuu1Count2++;
                } else {
                  ninzuu1Count++;
                }
              } else {
                if (k2) {
                  ninzuu2Count2++;
                } else {
                  ninzuu2Count++;
                }
              }
            } else {
              int n = nittyuuNinzuu.length > i ? nittyuuNinzuu[i] : 1;
              if (n <= 1) {
                ninzuu1MinusCount++;
              } else {
                ninzuu2MinusCount++;
              }
            }
          }
        } else if ((v & (1 << 23)) != 0) {
          nittyuuJissekiCount++;
          nittyuu34Days++;
          if (nittyuu34Days >= 3) {
            nittyuuSanteiCount++;
          }
        }
        continue;
      }
      // These types read their bits in doDayChiiki and count nothing else per day here.
      if (syurui == 35 || syurui == 53 || syurui == 54 || syurui == 47 || syurui == 64) {
        doDayChiiki(day, v);
        continue;
      }
      // 52 and 55 have no per-day bits; their amount comes from keikakuService.
      if (syurui == 52 || syurui == 55) {
        continue;
      }
      // A use day has bit 0, 4 or 6 set (0x51). For 41 and 42, visit bit 3 or bit 5 also makes a
      // use day. A visit on a non-use day still counts through countHoumon.
      boolean houmon = (v & 0x8) != 0;
      boolean riyou = (v & 0x51) != 0 || ((syurui == 41 || syurui == 42) && (houmon || (v & 0x20) != 0));
      if (!riyou) {
        if (houmon) {
          countHoumon(day, dayObj);
        }
        continue;
      }
      boolean kind2 = isKind2(day, v);
      // The shortened-hours day sets are chosen per type: one set each for 61 and 63, and a shared
      // set for the others.
      boolean kaisyo4 = (syurui == 61 ? office.kaisyo4Days61 : syurui == 63 ? office.kaisyo4Days63
          : office.kaisyo4Days).contains(dayObj);
      boolean kaisyo6 = (syurui == 61 ? office.kaisyo6Days61 : syurui == 63 ? office.kaisyo6Days63
          : office.kaisyo6Days).contains(dayObj);
      // The no-qualification rows apply only to 61 and 63. Once after(2021) holds, they also need
      // isIryouCareJiKango.
      boolean noYuusikaku = (syurui == 61 || syurui == 63) && office.noYuusikakuDays.contains(dayObj)
          && (before(2021) || isIryouCareJiKango());
      // Shortened-hours days of 61, and kind-2 days of 63, stay out of riyouCount11 and
      // riyouCount21 because they have rows of their own below.
      boolean kaisyoDay = (kaisyo4 || kaisyo6) && (syurui == 61 || (syurui == 63 && kind2));
      if (syurui == 24 && (v & 0x400) != 0) {
        kinkyuu24Count++;
      }
      if (syurui == 24 && (v & 0x800) != 0) {
        tandoku24Count++;
      }
      // Every use day goes into exactly one of riyouCount and riyouCount2, chosen by kind.
      if (kind2) {
        riyouCount2++;
        if (noYuusikaku && !kaisyoDay) {
          riyouCount21++;
        }
      } else {
        riyouCount++;
        if (noYuusikaku && !kaisyoDay) {
          riyouCount11++;
        }
      }
      // For 22, 61 and 63, shortened-hours days also count in the 4- or 6-hour rows. For 63 only
      // kind-2 days qualify, and kind-2 days of 22 go to the 42 and 62 rows.
      if (syurui == 22 || syurui == 61 || syurui == 63) {
        boolean kaisyoKind = syurui == 63 ? kind2 : true;
        if (kaisyoKind && kaisyo4) {
          if (syurui == 22 && kind2) {
            riyouCount42++;
          } else {
            riyouCount4++;
            if (noYuusikaku) {
              riyouCount41++;
            }
          }
        }
        if (kaisyoKind && kaisyo6) {
          if (syurui == 22 && kind2) {
            riyouCount62++;
          } else {
            riyouCount6++;
            if (noYuusikaku) {
              riyouCount61++;
            }
          }
        }
      }
      boolean kaisyoKind = syurui == 22 || syurui == 61 || (syurui == 63 && kind2);
      // The last argument is -1 for a 41/42 visit day, 4 or 6 for a qualifying shortened-hours day
      // (4 is checked first), and 0 otherwise.
      countBaseDay(day, kind2, noYuusikaku, (syurui == 41 || syurui == 42) && (houmon || (v & 0x20) != 0) ? -1
          : kaisyoKind && kaisyo4 ? 4 : kaisyoKind && kaisyo6 ? 6 : 0);
      if (syurui == 22 && ju.isJuudo(day, v, calRowItem.juudo22Jisseki[i])) {
        juudo22_2Count++;
        // The limit is 180 days after user.kasanH30Date, which must be set whenever this branch
        // runs. Days before the limit also count juudo22_3.
        Calendar limit = (Calendar) user.kasanH30Date.clone();
        limit.add(Calendar.DATE, 180);
        if (dayCal(day).before(limit)) {
          juudo22_3Count++;
        }
      }
      // Counted when the previous day has no use bits. Day 1 is never counted because i must be
      // above 0, and the previous month is not read.
      if (syurui == 24 && office.chiikiSeikatu == 1 && i > 0 && (dayValue(i - 1) <= 0 || (dayValue(i - 1) & 0x51) == 0)) {
        chiikiSeikatu24Count++;
      }
      // Counted from the day of user.kobetuSupport1Date onward.
      if ((syurui == 61 || syurui == 63) && onOrAfter(user.kobetuSupport1Date, day)) {
        kobetuSupportCount1++;
      }
      if (syurui == 61 || syurui == 63) {
        boolean is61 = syurui == 61;
        // Three office day sets mark days without a staff addition, and each is split by kind.
        if ((is61 ? office.noSidouinKahai61Days1 : office.noSidouinKahai63Days1).contains(dayObj)) {
          if (kind2) {
            riyouCount22++;
          } else {
            riyouCount12++;
          }
        }
        if ((is61 ? office.noSidouinKahai61Days2 : office.noSidouinKahai63Days2).contains(dayObj)) {
          if (kind2) {
            riyouCount222++;
          } else {
            riyouCount122++;
          }
        }
        if ((is61 ? office.noKangosyokuin61Days : office.noKangosyokuin63Days).contains(dayObj)) {
          if (kind2) {
            riyouCount223++;
          } else {
            riyouCount123++;
          }
        }
        int tokubetu = (is61 ? office.tokubetusien61 : office.tokubetusien63);
        // Needs an office value above 0, a day record of 0 or more, and a day not in the type's
        // exclusion set.
        if (tokubetu > 0 && calRowItem.tokubetusienJisseki[i] >= 0
            && !(is61 ? office.noTokubetusien61Days : office.noTokubetusien63Days).contains(dayObj)) {
          tokubetusienCount++;
        }
        if (user.kasanH30 && calRowItem.kyoudokoudouJisseki[i] >= 0) {
          kyoudokoudouCount++;
        }
        if ((v & (1 << 28)) != 0) {
          tiikiikouCount++;
        }
      }
      if (syurui == 22 && user.kasanH30 && calRowItem.juudo22Jisseki[i] < 0) {
        noJuudo22_1Count++;
      }
      if (syurui == 22 && office.noJuudo22Days.contains(dayObj)) {
        noJuudo22_1Count++;
      }
      if (syurui == 46 && office.noMokuhyouSidouinDays.contains(dayObj)) {
        noMokuhyouSidouinCount++;
      }
      // 食事提供
      if (syurui == 61) {
        // For 61 the meal bit is bit 13 (0x2000); other types use bit 1.
        if ((v & 0x2000) != 0) {
          syokujiCount++;
        }
      } else if ((v & 0x2) != 0) {
        syokujiCount++;
      }
      // おやつ
      if ((v & 0x1000) != 0 && office.oyatu && (syurui == 22 || syurui == 61 || syurui == 63)) {
        // Snacks need bit 12, the office option, and type 22, 61 or 63.
        oyatuCount++;
      }
      // 訪問
      if (houmon || (v & 0x20) != 0) {
        // 41 and 42 bill every visit day: bit 5 uses the third code, and other visits split at 60
        // minutes. Other types go through countHoumon, which bills at most 2 per month.
        if (syurui == 41 || syurui == 42) {
          if ((v & 0x20) != 0) {
            houmon3Count++;
          } else if (getMinutes(sTime.get(day), eTime.get(day)) < 60) {
            houmon1Count++;
          } else {
            houmon2Count++;
          }
          houmonJissekiCount++;
          houmonSanteis.add(dayObj);
          houmonSanteiCount++;
        } else if (houmon) {
          countHoumon(day, dayObj);
        }
      }
      // 施設外支援・移行準備支援
      if ((v & 0x10) != 0) {
        // Bit 4 counts support outside the facility, and for 43 and 44 also the first preparation
        // code. Bit 6 is the second preparation code for 43 and 44, and outside work for the other
        // types.
        gaiSienCount++;
        if (syurui == 43 || syurui == 44) {
          ikoujunbi1Count++;
        }
      }
      if ((v & 0x40) != 0) {
        if (syurui == 43 || syurui == 44) {
          ikoujunbi2Count++;
        } else {
          gaiSyuurouCount++;
        }
      }
      // Bit 10 counts trial days across months, except for 24, where the same bit counts
      // kinkyuu24Count. Total days 1 to 5 go to taikenCount, 6 to 15 to taiken2Count, and later
      // days to neither. With 4 earlier days, this month's first trial day is day 5 and the second
      // is day 6.
      if ((v & 0x400) != 0 && syurui != 24) {
        taikenDays++;
        if (taikenDays <= 5) {
          taikenCount++;
        } else if (taikenDays <= 15) {
          taiken2Count++;
        }
      }
      // Bits 19, 20, 21 and 30 are additions that apply only to types 43 to 46.
      if ((syurui == 43 || syurui == 44) && (v & (1 << 19)) != 0) {
        keikakuKaigiCount++;
      }
      if (syurui == 46 && (v & (1 << 20)) != 0) {
        chiikiKyoudouCount++;
      }
      if (syurui == 46 && (v & (1 << 21)) != 0) {
        peerSupportCount++;
      }
      if (syurui >= 43 && syurui <= 46 && (v & (1 << 30)) != 0) {
        zaitakuCount++;
      }
      // 医療連携体制加算
      int iryouNo = ju.getIryouNo(day, v, syurui, calRowItem.iryou[i]);
      // Before after(2021) holds, only numbers 1, 2 and 4 are tallied per number; after that,
      // number n goes to iryouCounts[n-1]. A day with no number but bit 15 set still counts, as
      // number 4 or slot 13.
      if (iryouNo > 0) {
        iryouCount++;
        if (before(2021)) {
          switch (iryouNo) {
            case 1:
              iryou1Count++;
              break;
            case 2:
              iryou2Count++;
              break;
            case 4:
              iryou4Count++;
              break;
          }
        } else if (iryouNo - 1 < iryouCounts.length) {
          iryouCounts[iryouNo - 1]++;
        }
      } else if ((v & 0x8000) != 0) {
        iryouCount++;
        if (before(2021)) {
          iryou4Count++;
        } else {
          iryouCounts[13]++;
        }
      }
      // 延長支援
      if (syurui == 22 || syurui == 61 || syurui == 63) {
        // An extension counts when the day record is 1, or when it is 0 or more on a day the
        // office does not exclude. 22 has two levels split at 60 minutes; 61 and 63 have three, so
        // 90 minutes gives encho2 and 130 gives encho3.
        int e = calRowItem.enchoJisseki[i];
        if (e >= 0 && (e == 1 || !office.noEnchoDays.contains(dayObj))) {
          int m = getEnchoMinutes(day, v);
          if (syurui == 22) {
            if (m >= 60) {
              encho2Count++;
            } else if (m > 0) {
              encho1Count++;
            }
          } else {
            if (m >= 120) {
              encho3Count++;
            } else if (m >= 60) {
              encho2Count++;
            } else if (m > 0) {
              encho1Count++;
            }
          }
        }
      }
    }
    // nyuuinSanteiCount and kitakuSanteiCount are 1 when any marked day exists, regardless of how
    // many there are.
    if (syurui == 33 || syurui == 34) {
      nyuuinSanteiCount = nyuuinJissekiCount > 0 ? 1 : 0;
      kitakuSanteiCount = kitakuJissekiCount > 0 ? 1 : 0;
    }
    // Combined counts for the merged C codes of 53.
    taiken53_RCountC = taiken53_1Count + taiken53_4Count;
    taiken53_SCountC = taiken53_2Count + taiken53_3Count;
    // Saved counts for 54 replace the ones counted in the loop.
    if (serviceSyuruiCode == 54 && kinkyu54Saved != null) {
      kinkyu54Count = kinkyu54Saved[0];
      kinkyu54Count2 = kinkyu54Saved[1];
    }
  }

  /**
   * 15 同行援護：その日の記録をヘルパー①・②に分け（①の記録と時間の重なる記録が②で、その①と組になる）、
   * サービスごとに時間帯のコードを求める（②の派遣中に始まる①の記録も同じ組の並びに入る）。
   * どちらのヘルパーも、間隔が２時間未満の記録は一つのサービスとして合算する。
   */
  private void doLoop15(int startI, int endI) {
    // Clamped so callers may pass any end index.
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    // Per-day results, pairs, code counts and the loop message are rebuilt on each call. The
    // keikaku and santei sums are only added to.
    doukouTimeResultsArray = newDays();
    doukouTimePairsDays = newDays();
    doukouCodeCounts.clear();
    loopMessage = "";
    for (int i = startI; i < endI; i++) {
      ArrayList<DoukouTime> times = calRowItem.doukouTimes[i];
      if (times == null || times.isEmpty() || !inService(i + 1)) {
        continue;
      }
      ArrayList<DoukouTime> one = new ArrayList<DoukouTime>();
      ArrayList<ArrayList<DoukouTime>> twos = new ArrayList<ArrayList<DoukouTime>>(); // ①の記録ごとに重なる②
      boolean syokai = false;
      // Records are split in list order, each compared only with the last ① record, so the day's
      // times are expected to be in start order.
      for (DoukouTime dt : times) {
        dt.calcJikansuu();
        doukouKeikakuSum += dt.keikaku;
        doukouSanteiSum += dt.santei;
        // Records with sikaku 12 or 16 go into the 90 sum; all other records go into the 100 sum.
        if (dt.sikaku == 12 || dt.sikaku == 16) {
          doukouSantei90Sum += dt.santei;
        } else {
          doukouSantei100Sum += dt.santei;
        }
        if (dt.kinkyuu > 0) {
          kinkyuu15Count++;
        }
        if (dt.kakutan > 0) {
          kakutan15Count++;
        }
        // Any record marked syokai sets the monthly count to 1, and never higher.
        if (dt.syokai > 0) {
          syokai = true;
        }
        // Pairing works on copies, so fillers, head counts and moved totals leave the row's
        // records untouched.
        DoukouTime copy = new DoukouTime();
        dt.copyTo(copy);
        // A record that starts before the last ① ends becomes a ② of that ①. For 9:00–11:00,
        // 10:00–12:00 and 13:00–14:00, the result is ① 9–11 with ② 10–12, then ① 13–14.
        if (!one.isEmpty() && one.get(one.size() - 1).jeCal.compareTo(copy.jsCal) > 0) {
          twos.get(one.size() - 1).add(copy);
        } else {
          one.add(copy);
          twos.add(new ArrayList<DoukouTime>());
        }
      }
      if (syokai) {
        syokai15Count = 1;
      }
      ArrayList<DoukouTime[]> results = doukouTimeResultsArray[i];
      ArrayList<DoukouTime> a = new ArrayList<DoukouTime>();
      ArrayList<DoukouTime> b = new ArrayList<DoukouTime>();
      // ① j joins the next ① when the gap between ① records is under 120 minutes. It also joins
      // when ② is in use and either the last ② ends after the next ① starts, or the next ① has a ②
      // starting less than 120 minutes after the last ② ends. Otherwise, the collected a and b
      // become one service.
      for (int j = 0; j < one.size(); j++) {
        a.add(one.get(j));
        b.addAll(twos.get(j));
        if (j + 1 < one.size() && (getMinutes(one.get(j).jeCal, one.get(j + 1).jsCal) < 120 || !b.isEmpty()
            && (b.get(b.size() - 1).jeCal.compareTo(one.get(j + 1).jsCal) > 0 || !twos.get(j + 1).isEmpty()
            && getMinutes(b.get(b.size() - 1).jeCal, twos.get(j + 1).get(0).jsCal) < 120))) {
          continue;
        }
        addService15(i, results, a, b);
        a = new ArrayList<DoukouTime>();
        b = new ArrayList<DoukouTime>();
      }
      // Pairs are converted for the record screen only after every service of the day has been
      // built.
      for (DoukouTime[] pair : results) {
        doukouTimePairsDays[i].add(new Kyotaku11Time[] {toKyotaku11Time(pair[0]), toKyotaku11Time(pair[1])});
      }
    }
  }

  /**
   * 一つのサービス：①の記録 a と②の記録 b（一人なら空）を組に並べ、短い方は時刻の無い記録で埋める。
   * 算定・計画時間は最後の組に付き、派遣人数は二人なら 2。
   */
  private void addService15(int i, ArrayList<DoukouTime[]> results, ArrayList<DoukouTime> a, ArrayList<DoukouTime> b) {
    // The shorter side is padded with copies of its own last record, shortened to zero length
    // (start set to end) with zero hours. An empty b stays empty because the loop needs a size
    // above 0.
    int n = Math.max(a.size(), b.size());
    for (ArrayList<DoukouTime> rows : Arrays.asList(a, b)) {
      for (int k = rows.size(); k > 0 && k < n; k++) {
        DoukouTime filler = new DoukouTime();
        rows.get(k - 1).copyTo(filler);
        filler.ksCal = filler.keCal;
        filler.jsCal = filler.jeCal;
        filler.keikaku = 0;
        filler.santei = 0;
        rows.add(filler);
      }
      // All hours move to the last row, n-1, and earlier rows are zeroed. If a has one record and
      // b has two, a gets one filler, and both sides carry their totals at index 1.
      for (int k = 0; k < rows.size(); k++) {
        rows.get(k).ninzuu = b.isEmpty() ? 1 : 2;
        if (k < n - 1) {
          rows.get(n - 1).keikaku += rows.get(k).keikaku;
          rows.get(n - 1).santei += rows.get(k).santei;
          rows.get(k).keikaku = 0;
          rows.get(k).santei = 0;
        }
      }
    }
    // s is the index of this service's first pair, so the codes cover only the pairs just added.
    int s = results.size();
    for (int k = 0; k < n; k++) {
      results.add(new DoukouTime[] {a.get(k), b.isEmpty() ? null : b.get(k)});
    }
    // A two-helper service is coded twice, once per helper. A one-helper service is coded once
    // with hutari 0.
    addCodes15(i, results, s, s + n - 1, b.isEmpty() ? 0 : 2);
    if (!b.isEmpty()) {
      addCodes15(i, results, s, s + n - 1, 1);
    }
  }

  /** 一つのサービス（組の startJ〜endJ）のコードを数える。hutari は 0：一人、2：２人の①、1：２人の② */
  private void addCodes15(int i, ArrayList<DoukouTime[]> results, int startJ, int endJ, int hutari) {
    // No codes are counted until after(2021) holds.
    if (!after(2021)) {
      return;
    }
    try {
      // Each non-empty code returned adds 1 to its count in doukouCodeCounts.
      for (String code : ServiceCodeR03.getCodeStr15s(this, results, startJ, endJ, hutari)) {
        if (code != null && code.length() > 0) {
          doukouCodeCounts.put(code, doukouCodeCounts.getOrDefault(code, 0) + 1);
        }
      }
    } catch (RuntimeException e) {
      // A failure does not stop the month. The message is collected, and calcKyuhuTanisuu copies
      // it into errMessage.
      loopMessage += user.name + "：" + (i + 1) + "日の同行援護のコードが求められません。\n";
    }
  }

  /** 実績記録票の画面（訪問系の表）に出す形 */
  private Kyotaku11Time toKyotaku11Time(DoukouTime dt) {
    // Returns null for a missing ② side. The single sikaku fills both kSikaku and jSikaku, and the
    // Calendar fields are shared with the DoukouTime, not cloned.
    if (dt == null) {
      return null;
    }
    Kyotaku11Time t = new Kyotaku11Time();
    t.ketteiCode = ketteiCode;
    t.kSikaku = dt.sikaku;
    t.jSikaku = dt.sikaku;
    t.ksCal = dt.ksCal;
    t.keCal = dt.keCal;
    t.jsCal = dt.jsCal;
    t.jeCal = dt.jeCal;
    t.keikaku = dt.keikaku;
    t.santei = dt.santei;
    t.syokai = dt.syokai;
    t.kinkyuu = dt.kinkyuu;
    t.kakutan = dt.kakutan;
    t.ninzuu = dt.ninzuu;
    t.bikou = dt.bikou;
    return t;
  }

  /** 年月日 */
  private Calendar dayCal(int day) {
    // Midnight of that day in this statement's year and month.
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(year, month - 1, day);
    return c;
  }

  /** この月の day が date（適用日・変更日）以後か */
  private boolean onOrAfter(Calendar date, int day) {
    // A null date gives false. The date is truncated to midnight, so the change day itself counts.
    if (date == null) {
      return false;
    }
    Calendar d = (Calendar) date.clone();
    d.set(Calendar.HOUR_OF_DAY, 0);
    d.set(Calendar.MINUTE, 0);
    d.set(Calendar.SECOND, 0);
    d.set(Calendar.MILLISECOND, 0);
    return !dayCal(day).before(d);
  }

  /** 利用日を、定員超過の日・月途中の変更後の日として基本報酬の行ごとに数える（kaisyo は開所時間減算 4/6、なければ 0、訪問の日は -1） */
  private void countBaseDay(int day, boolean kind2, boolean noYuusikaku, int kaisyo) {
    Integer dayObj = Integer.valueOf(day);
    // teityou marks the office's over-capacity days.
    boolean teityou = office.teityouDays.contains(dayObj);
    // The mid-month change counters count every use day, including visit days, before the early
    // return below.
    if (office.fukusisenmonHenkouAri && onOrAfter(office.fukusisenmonHenkouDate, day)) {
      fukusisenmonHenkouCount++;
    }
    if (office.chinginAHenkouAri && onOrAfter(office.chinginAHenkouDate, day)) {
      chinginAHenkouCount++;
    }
    if (office.mokuhyouBHenkouAri && onOrAfter(office.mokuhyouBHenkouDate, day)) {
      mokuhyouBHenkouCount++;
    }
    if (office.kango22_1HenkouAri && onOrAfter(office.kango22_1HenkouDate, day)) {
      kango22_1HenkouCount++;
    }
    if (kaisyo < 0) {
      return;
    }
    // Priority order: shortened hours 4, then 6, then no-qualification, then kind 2, then staffing
    // or capacity changes. Each over-capacity count is added only when its over-capacity code
    // exists.
    if (kaisyo == 4) {
      if (serviceSyuruiCode == 22 && kind2) {
        riyou8Count42 += teityou && service8Code42.length() > 0 ? 1 : 0;
      } else if (noYuusikaku) {
        riyou8Count41 += teityou && service8Code41.length() > 0 ? 1 : 0;
      } else {
        riyou8Count4 += teityou && service8Code4.length() > 0 ? 1 : 0;
      }
      return;
    }
    if (kaisyo == 6) {
      if (serviceSyuruiCode == 22 && kind2) {
        riyou8Count62 += teityou && service8Code62.length() > 0 ? 1 : 0;
      } else if (noYuusikaku) {
        riyou8Count61 += teityou && service8Code61.length() > 0 ? 1 : 0;
      } else {
        riyou8Count6 += teityou && service8Code6.length() > 0 ? 1 : 0;
      }
      return;
    }
    if (noYuusikaku) {
      if (kind2) {
        riyou8Count21 += teityou && service8Code21.length() > 0 ? 1 : 0;
      } else {
        riyou8Count11 += teityou && service8Code11.length() > 0 ? 1 : 0;
      }
      return;
    }
    if (kind2) {
      riyou8Count2 += teityou && service8Code2.length() > 0 ? 1 : 0;
      return;
    }
    // A day after a staffing change counts under that change even if a capacity change also
    // applies. An over-capacity day under either change also adds to riyou8Count.
    if (office.shokuinhaitiHenkouAri && onOrAfter(office.shokuinhaitiHenkouDate, day)) {
      shokuinhaitiHenkouCount++;
      if (teityou && shokuinhaitiHenkou8Code.length() > 0) {
        shokuinhaitiHenkou8Count++;
        riyou8Count++;
      }
    } else if (office.teiinHenkouAri && onOrAfter(office.teiinHenkouDate, day)) {
      teiinHenkouCount++;
      if (teityou && teiinHenkou8Code.length() > 0) {
        teiinHenkou8Count++;
        riyou8Count++;
      }
    } else if (teityou && service8Code.length() > 0) {
      riyou8Count++;
    }
  }

  /** 訪問支援特別加算（通所系） */
  private void countHoumon(int day, Integer dayObj) {
    // Every visit counts in houmonJissekiCount. Only the first 2 in the month are billed, split at
    // 60 minutes.
    houmonJissekiCount++;
    if (houmonSanteiCount >= 2) {
      return;
    }
    houmonSanteiCount++;
    houmonSanteis.add(dayObj);
    if (getMinutes(sTime.get(day), eTime.get(day)) < 60) {
      houmon1Count++;
    } else {
      houmon2Count++;
    }
  }

  /** 33 共同生活援助・34 施設入所支援の一日 */
  private void doDay33(int i, int day, int v, boolean r03, JissekiUtil ju) {
    // Bits 16 to 18 hold a status from 0 to 7, and bits 19 and 20 mark the first and last days. A
    // stay day has status 1 or either mark; for example, 0x10000 is status 1.
    int status = (v >> 16) & 0x7;
    boolean kind2 = isKind2(day, v);
    boolean first = (v & (1 << 19)) != 0;
    boolean last = (v & (1 << 20)) != 0;
    boolean stay = status == 1 || first || last;
    // Statuses 2, 5, 6 and 7 add to nyuuinKikan, and 3 and 4 to kitakuKikan, whether or not the
    // day is a stay.
    if (status == 2 || status == 5) {
      nyuuinKikan++;
    }
    if (status == 3 || status == 4) {
      kitakuKikan++;
    }
    if (status == 6 || status == 7) {
      nyuuinKikan++;
    }
    if (stay) {
      // For 33, bit 10 marks a trial stay, and with houkatu 2, bit 23 marks a JKG day. Every stay
      // goes into exactly one of the four kind and trial counters, with a matching JKG counter
      // added alongside.
      boolean taiken = serviceSyuruiCode == 33 && (v & 0x400) != 0;
      boolean jkgDay = serviceSyuruiCode == 33 && office.houkatu == 2 && (v & (1 << 23)) != 0;
      if (taiken) {
        if (kind2) {
          taiken2Count++;
          if (jkgDay) {
            jkgTaiken2Count++;
          }
        } else {
          taikenCount++;
          if (jkgDay) {
            jkgTaikenCount++;
          }
        }
      } else {
        if (kind2) {
          riyouCount2++;
          if (jkgDay) {
            jkgCount2++;
          }
        } else {
          riyouCount++;
          if (jkgDay) {
            jkgCount++;
          }
        }
      }
      Integer dayObj = Integer.valueOf(day);
      // Needs a non-trial, kind-1, non-JKG stay and an existing special-case code.
      if (!taiken && !kind2 && !jkgDay && tokurei33Code.length() > 0) {
        tokurei33Count++;
      }
      if (onOrAfter(office.fukusisenmonHenkouDate, day) && office.fukusisenmonHenkouAri) {
        fukusisenmonHenkouCount++;
      }
      if (onOrAfter(user.juudo33_1Date, day)) {
        juudo33_1Count++;
      }
      // These user additions count each stay day once their code is set. The second one skips days
      // the office excludes.
      if (tiikiseikatuCode != 0) {
        tiikiseikatuCount++;
      }
      if (seisinsyougaiCode != 0 && !office.noSeisinsyougaiDays.contains(dayObj)) {
        seisinsyougaiCount++;
      }
      if (kyoudokoudouCode != 0) {
        kyoudokoudouCount++;
      }
      // Both additions need the code in office.kasans and a day the office does not exclude. The
      // first also needs 33 with houkatu above 0.
      if (serviceSyuruiCode == 33 && office.houkatu > 0 && !office.noKango33Days.contains(dayObj)
          && office.kasans.contains(336640)) {
        kango33Count++;
      }
      if (!office.noYakinDays.contains(dayObj) && office.kasans.contains(337070)) {
        yakinCount++;
      }
      if (serviceSyuruiCode == 33) {
        if (r03) {
          // From r03 on, rows 1 to 6 of yakanR03 give a value from 1 to 30 that is counted in
          // yakanR03Counts. Row 1 on kind-2 days is also tallied separately.
          for (int k = 1; k < 7 && k < calRowItem.yakanR03.length; k++) {
            int n = calRowItem.yakanR03[k][i];
            if (n > 0 && n < 31) {
              yakanR03Counts[k][n]++;
              yakanR03Count++;
              if (k == 1 && kind2) {
                yakanR03kubun1Count++;
              }
            }
          }
        } else {
          // Before r03, each of the three flags needs the user flag, a day record of 0 or more,
          // and a day not excluded. From user.yakanCode11Date onward, the first one goes to
          // yakanCount11.
          if (yakan1 && calRowItem.yakanJisseki123[0][i] >= 0 && !office.noYakanDays1.contains(dayObj)) {
            if (user.yakanCode11 >= 0 && onOrAfter(user.yakanCode11Date, day)) {
              yakanCount11++;
            } else {
              yakanCount1++;
            }
          }
          if (yakan2 && calRowItem.yakanJisseki123[1][i] >= 0 && !office.noYakanDays2.contains(dayObj)) {
            yakanCount2++;
          }
          if (yakan3 && calRowItem.yakanJisseki123[2][i] >= 0 && !office.noYakanDays3.contains(dayObj)) {
            yakanCount3++;
          }
        }
      } else {
        // For 34, the three rows take values from 1 to 10, stored at index n-1.
        for (int k = 0; k < 3; k++) {
          int n = calRowItem.yakan34[k][i];
          if (n > 0 && n <= 10) {
            yakan34Counts[k][n - 1]++;
            yakan34Count++;
          }
        }
      }
    }
    // These bits count on any day with a positive value, stay or not.
    if ((v & (1 << 21)) != 0) {
      syokujiCount++;
    }
    if (serviceSyuruiCode == 33) {
      if ((v & 0x800) != 0 && office.tyousyoku) {
        tyousyokuCount++;
      }
      if ((v & 0x1000) != 0 && office.tyuusyoku) {
        tyuusyokuCount++;
      }
      if ((v & 0x2000) != 0 && office.yuusyoku) {
        yuusyokuCount++;
      }
    }
    if ((v & (1 << 24)) != 0) {
      nyuuinJissekiCount++;
    }
    if ((v & (1 << 25)) != 0) {
      kitakuJissekiCount++;
    }
    if ((v & (1 << 26)) != 0) {
      tyoukiNyuuinCount++;
    }
    if ((v & (1 << 27)) != 0) {
      tyoukiKitakuCount++;
    }
    if ((v & (1 << 28)) != 0) {
      tiikiikouCount++;
    }
    // Medical cooperation counts only on stay days, and only from r03 on.
    int iryouNo = r03 && stay ? ju.getIryouNo(day, v, serviceSyuruiCode, calRowItem.iryou[i]) : 0;
    if (iryouNo > 0) {
      iryouCount++;
      if (iryouNo - 1 < iryouCounts.length) {
        iryouCounts[iryouNo - 1]++;
      }
    }
  }

  /** 35/47/53/54/64 の一日 */
  private void doDayChiiki(int day, int v) {
    // Each type reads its own bits from the same day value. For 53, bits 16 and 17 pick trial kind
    // 1 to 3, and 0 means none. For 64, the multiple and first bits count only together with bit
    // 0.
    switch (serviceSyuruiCode) {
      case 35:
        if ((v & 0x1) != 0) {
          riyouCount++;
        }
        if ((v & 0x2) != 0) {
          doukou35Count++;
        }
        if ((v & 0x4) != 0) {
          kinkyu35Count1++;
        }
        if ((v & 0x8) != 0) {
          kinkyu35Count2++;
        }
        if ((v & (1 << 18)) != 0) {
          syokai35Count++;
        }
        break;
      case 53:
        if ((v & 0x1) != 0) {
          santei53Count++;
        }
        switch ((v >> 16) & 0x3) {
          case 1:
            taiken53_1Count++;
            break;
          case 2:
            taiken53_2Count++;
            break;
          case 3:
            taiken53_3Count++;
            break;
        }
        if ((v & (1 << 18)) != 0) {
          syokai53Count++;
        }
        if ((v & (1 << 19)) != 0) {
          taiken53_4Count++;
        }
        break;
      case 54:
        if ((v & 0x1) != 0) {
          kinkyu54Count++;
        }
        if ((v & 0x2) != 0) {
          kinkyu54Count2++;
        }
        break;
      case 47:
        if ((v & 0x1) != 0) {
          santei47Count++;
        }
        if ((v & (1 << 18)) != 0) {
          tokuti47Count++;
        }
        if ((v & (1 << 19)) != 0) {
          sokusin47Count++;
        }
        break;
      case 64:
        if ((v & 0x1) != 0) {
          riyouCount++;
          if ((v & 0x2) != 0) {
            hukusuu64Count++;
          }
          if ((v & (1 << 18)) != 0) {
            syokai64Count++;
          }
        }
        break;
    }
    // Bits 20 and 21 count only for 35, 53 and 54.
    if (serviceSyuruiCode == 35 || serviceSyuruiCode == 53 || serviceSyuruiCode == 54) {
      if ((v & (1 << 20)) != 0) {
        chiikiKyojuuCount++;
      }
      if ((v & (1 << 21)) != 0) {
        nichijouSeikatuCount++;
      }
    }
  }

  /** 送迎回数 */
  void countSougei(int startI, int endI) {
    // Clamped so callers may pass any end index.
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    int syurui = serviceSyuruiCode;
    // No transport is counted for these types or for any type under 20.
    if (syurui == 33 || syurui == 34 || syurui == 35 || syurui == 47 || syurui == 52 || syurui == 53
        || syurui == 54 || syurui == 55 || syurui == 64 || syurui < 20) {
      return;
    }
    // second is true for the user's other service in a multi-service statement.
    boolean second = multi != null && user.isMultiServiceUser(office) && serviceSyuruiCode != user.serviceSyuruiCode;
    for (int i = startI; i < endI; i++) {
      int v = dayValue(i);
      if (v <= 0) {
        continue;
      }
      if (second && calRowItem.syuruiJisseki[i] == 2) {
        // On a shared day, the raw value shifted down 16 bits brings bits 24 and 25 to bits 8 and
        // 9, which are read below. dayValue would have kept only three bits.
        v = calRowItem.jisseki[i] >> 16; // 併用の日の24の送迎は b24, b25
      }
      // Bits 8 and 9 each count one trip.
      if ((v & 0x100) != 0) {
        sougeiCount++;
      }
      if ((v & 0x200) != 0) {
        sougeiCount++;
      }
    }
    if (second) {
      // Counts kept in calRowItem are added on top, using the secondary set or the primary set.
      sougeiCount += calRowItem.getSougeiCount1(startI, endI);
      sougeiDCount = calRowItem.getSougeiDCount1(startI, endI);
    } else {
      sougeiCount += calRowItem.getSougeiCount(startI, endI);
      sougeiDCount = calRowItem.getSougeiDCount(startI, endI);
    }
    // With the office's D option, D trips are taken out of the plain count; for example, 10 trips
    // with 3 D leave 7 and 3. Without the option, D is 0.
    if (office.sougeiD > 0 && sougeiDCount > 0) {
      sougeiCount -= Math.min(sougeiCount, sougeiDCount);
    } else {
      sougeiDCount = 0;
    }
  }

  /** 初期加算の日数（利用開始から３０日以内） */
  void countSyoki(int startI, int endI) {
    // Reset first, so repeated calls do not add up.
    syokiCount = 0;
    if (noSyoki) {
      return;
    }
    int syurui = serviceSyuruiCode;
    if (!(syurui == 22 || syurui == 24 || syurui == 33 || syurui == 34 || (syurui >= 41 && syurui <= 46))) {
      return;
    }
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    // Recomputed from serviceStartCal. The limit is set to 23:00 on the 30th day, so that day
    // itself counts.
    syokiGendo30 = (Calendar) serviceStartCal.clone();
    syokiGendo30.add(Calendar.DATE, 29);
    Calendar limit = (Calendar) syokiGendo30.clone();
    limit.set(Calendar.HOUR_OF_DAY, 23);
    for (int i = startI; i < endI; i++) {
      int v = dayValue(i);
      if (v <= 0) {
        continue;
      }
      // Use bits decide for day services; for 33 and 34, the stay test from doDay33 decides.
      boolean day = (v & 0x51) != 0;
      if (syurui == 33 || syurui == 34) {
        int status = (v >> 16) & 0x7;
        day = status == 1 || (v & (1 << 19)) != 0 || (v & (1 << 20)) != 0;
      }
      if (!day) {
        continue;
      }
      Calendar c = Calendar.getInstance();
      c.clear();
      c.set(year, month - 1, i + 1);
      // Days in this month on or before the limit are counted.
      if (!c.after(limit)) {
        syokiCount++;
      }
    }
  }

  /** 利用日数 */
  void calcRiyouNissuu() {
    int syurui = serviceSyuruiCode;
    int n;
    // 47, 35 and 52/55 count at most 1 for the month. 53 counts billed days, 54 sums both counts,
    // and 33 adds trial stays to stays.
    switch (syurui) {
      case 47:
        n = santei47Count > 0 ? 1 : 0;
        break;
      case 53:
        n = santei53Count;
        break;
      case 54:
        n = kinkyu54Count + kinkyu54Count2;
        break;
      case 35:
        n = riyouCount > 0 ? 1 : 0;
        break;
      case 52:
      case 55:
        n = keikakuService > 0 ? 1 : 0;
        break;
      case 33:
        n = riyouCount + riyouCount2 + taikenCount + taiken2Count;
        break;
      case 11:
      case 12:
      case 13:
      case 15:
        n = 0;
        // Types 11 to 15 count each day that has a pair in any of the four per-day lists.
        for (int d = 0; d < doukouTimePairsDays.length; d++) {
          if (!doukouTimePairsDays[d].isEmpty() || !kyotaku11TimePairsDays[d].isEmpty()
              || !juudoTimePairsDays[d].isEmpty() || !koudouTimePairsDays[d].isEmpty()) {
            n++;
          }
        }
        break;
      default:
        n = riyouCount + riyouCount2;
        break;
    }
    // hontaiRiyouNissuu drives the zero-day check in the constructor. The other two follow it,
    // except that 33 and 34 include trial stays.
    hontaiRiyouNissuu = n;
    nissuuRiyouNissuu = n;
    if (syurui == 33 || syurui == 34) {
      nissuuRiyouNissuu = riyouCount + riyouCount2 + taikenCount + taiken2Count;
    }
    syuukeiRiyouNissuu = nissuuRiyouNissuu;
  }

  // ---------------------------------------------------------------- コードと単位数

  /** 年月に応じた基本サービスコード */
  private String codeStr(boolean kind2, boolean taiken, boolean teityou) {
    // The code table follows the statement month: afterYM(2021, 4), then afterYM(2019, 10), then
    // older. A null code or any RuntimeException gives "", which callers treat as no code.
    try {
      String code;
      if (afterYM(2021, 4)) {
        code = ServiceCodeR03.getCodeStr(this, kind2, taiken, teityou);
      } else if (afterYM(2019, 10)) {
        code = ServiceCodeR01.getCodeStr(this, kind2, taiken, teityou);
      } else {
        code = ServiceCode30.getCodeStr(this, kind2, taiken, teityou);
      }
      if (code == null) {
        return "";
      }
      return code;
    } catch (RuntimeException e) {
      return "";
    }
  }

  /**
   * An empty or null code gives 0 without a lookup.
   */
  private int tani(String code) {
    if (code == null || code.length() == 0) {
      return 0;
    }
    return ServiceCode.getTanisuu(code, this);
  }

  /**
   * 0 means no code and gives 0 units.
   */
  private int tani(int code) {
    if (code == 0) {
      return 0;
    }
    return ServiceCode.getTanisuu(code, this);
  }

  /**
   * The day-service types share the initial, meal, absence, transport and visit codes set below.
   */
  private boolean isDayService() {
    int s = serviceSyuruiCode;
    return s == 22 || s == 24 || (s >= 41 && s <= 46) || s == 61 || s == 63;
  }

  /** 事業所・利用者の設定から各コードと単位数を求める */
  void setCodesAndTanis() {
    // base puts the type in front of the four-digit codes; for example, 22 × 10000 + 5010 =
    // 225010.
    int syurui = serviceSyuruiCode;
    int base = syurui * 10000;
    int kaisyo = office.kaisyo;
    boolean yuusikaku = office.yuusikaku;
    // jkg is saved and set false so the main codes are built without the JKG variant.
    boolean oldJkg = jkg;
    jkg = false;

    // 53, 54 and 52/55 get fixed codes. Every other type of 20 or above goes through codeStr.
    if (syurui == 53) {
      service53Code = base + 1111;
      syokai53Code = base + 5010;
      syutyu53Code = base + 5020;
      taiin53Code = base + 5030;
      taiin53CodeR03 = base + 5031;
      taiken53_1Code = base + 5040;
      taiken53_4Code = base + 5041;
      taiken53_2Code = base + 5050;
      taiken53_3Code = base + 5051;
      tokuti53Code = base + 8000;
    } else if (syurui == 54) {
      taisei54Code = base + 1111;
      kinkyu54Code = base + 1211;
      kinkyu54Code2 = base + 1221;
      tokuti54Code = base + 8000;
    } else if (syurui == 52 || syurui == 55) {
      jougenCode = syurui == 52 ? 525010 : 555370;
    } else if (syurui >= 20) {
      serviceCode = codeStr(false, false, false);
      if (syurui == 22 || syurui == 24 || syurui == 33 || syurui == 34 || syurui == 63) {
        serviceCode2 = codeStr(true, false, false);
      }
      if (syurui == 33) {
        taikenCode = codeStr(false, true, false);
        taiken2Code = codeStr(true, true, false);
        // With houkatu 2, the same four codes are built again with jkg set to true.
        if (office.houkatu == 2) {
          jkg = true;
          serviceCodeJKG = codeStr(false, false, false);
          serviceCode2JKG = codeStr(true, false, false);
          taikenCodeJKG = codeStr(false, true, false);
          taiken2CodeJKG = codeStr(true, true, false);
          jkg = false;
        }
      }
      if (syurui == 61 || syurui == 63) {
        // office.yuusikaku is switched off briefly to get the no-qualification rows, then
        // restored.
        office.yuusikaku = false;
        serviceCode11 = codeStr(false, false, false);
        serviceCode21 = codeStr(true, false, false);
        office.yuusikaku = yuusikaku;
      }
      if (syurui == 22 || syurui == 61 || syurui == 63) {
        boolean k = syurui == 63;
        // office.kaisyo is set to 4, then 6, for the shortened-hours rows. 22 builds kind-2 rows
        // (42 and 62); 61 and 63 build no-qualification rows (41 and 61), and 63 builds them as
        // kind 2.
        office.kaisyo = 4;
        serviceCode4 = codeStr(k, false, false);
        serviceCode42 = syurui == 22 ? codeStr(true, false, false) : "";
        office.yuusikaku = false;
        serviceCode41 = syurui == 22 ? "" : codeStr(k, false, false);
        office.yuusikaku = yuusikaku;
        office.kaisyo = 6;
        serviceCode6 = codeStr(k, false, false);
        serviceCode62 = syurui == 22 ? codeStr(true, false, false) : "";
        office.yuusikaku = false;
        serviceCode61 = syurui == 22 ? "" : codeStr(k, false, false);
        office.yuusikaku = yuusikaku;
        office.kaisyo = kaisyo;
      }
      if (syurui == 35) {
        tokuti35Code = base + 8000;
        syokai35Code = base + 5010;
        doukou35Code = base + 5020;
        kinkyu35Code1 = base + 5030;
        kinkyu35Code2 = base + 5031;
      }
      if (syurui == 47) {
        tokuti47Code = base + 8000;
        sokusin47Code = base + 5020;
        renkei47Code = base + 5030;
        syokiCode = 0;
      }
      if (syurui == 64) {
        hukusuu64Code = base + 1115;
        syokai64Code = base + 5010;
        tokuti64Code = base + 8000;
      }
    }
    // Restored again so the shared Office is left as it was. codeStr catches its own exceptions,
    // so these lines are reached.
    office.kaisyo = kaisyo;
    office.yuusikaku = yuusikaku;
    jkg = oldJkg;

    // Every one of these types gets the initial addition except 61 and 63. 42 has a fixed meal
    // code; 33 and 34 have none.
    if (isDayService() || syurui == 33 || syurui == 34) {
      if (syurui != 61 && syurui != 63) {
        syokiCode = base + SYOKI_KASAN;
      }
      if (syurui == 42) {
        syokujiCode = 425070;
      } else if (syurui != 33 && syurui != 34) {
        syokujiCode = base + SYOKUJI_KASAN;
      }
      if (syurui != 24 && syurui != 33 && syurui != 34) {
        kessekiCode = base + KESSEKI_KASAN;
        if (syurui == 63) {
          kesseki2Code = base + KESSEKI2_KASAN;
        }
      }
      if (syurui != 33 && syurui != 34) {
        // SOUGEI2_KASAN replaces the standard transport code when the office value is 2, except
        // for 24, 61 and 63.
        sougeiCode = base + (office.sougeiH27 == 2 && syurui != 24 && syurui != 61 && syurui != 63 ? SOUGEI2_KASAN
            : SOUGEI_KASAN);
        if (office.sougeiD > 0) {
          sougeiDCode = base + SOUGEID_KASAN;
        }
        if (syurui == 22 && office.sougei2 > 0) {
          sougei2Code = base + SOUGEI2_KASAN;
        }
      }
      if (syurui == 41 || syurui == 42) {
        // 41 and 42 use their own visit codes; 24, 33 and 34 have none.
        houmon1Code = base + 1311;
        houmon2Code = base + 1411;
      } else if (syurui != 24 && syurui != 33 && syurui != 34) {
        houmon1Code = base + HOUMON1_KASAN;
        houmon2Code = base + HOUMON2_KASAN;
      }
      if (syurui == 22 || syurui == 41 || syurui == 42 || syurui == 45 || syurui == 46) {
        try {
          // A failed lookup gives code 0, and so 0 units.
          syuurouCode = afterYM(2021, 4) ? ServiceCodeR03.getSyuurouCode(this) : ServiceCode30.getSyuurouCode(this);
        } catch (RuntimeException e) {
          syuurouCode = 0;
        }
        int ninzuu = 0;
        switch (syurui) {
          case 22:
            ninzuu = office.syuurou22Ninzuu;
            break;
          case 41:
            ninzuu = office.syuurou41Ninzuu;
            break;
          case 42:
            ninzuu = office.syuurou42Ninzuu;
            break;
          case 45:
            ninzuu = office.syuurouANinzuu;
            break;
          case 46:
            ninzuu = office.syuurouBNinzuu;
            break;
        }
        // The unit count of the code is multiplied by the office's head count for the type.
        syuurouTani = tani(syuurouCode) * ninzuu;
      }
      if ((syurui == 61 || syurui == 63) && after(2018)) {
        // Up to two staff-addition codes per kind. A null or short array gives 0 for the missing
        // slots, and an exception stops the block, leaving later fields as they were.
        try {
          int[] c1;
          int[] c2;
          if (afterYM(2021, 4)) {
            c1 = ServiceCodeR03.getSidouinkahaiCodes(this, false);
            c2 = ServiceCodeR03.getSidouinkahaiCodes(this, true);
            kangosyokuinCode = ServiceCodeR03.getKangosyokuinCode(this, false);
            kangosyokuinCode2 = ServiceCodeR03.getKangosyokuinCode(this, true);
          } else {
            c1 = ServiceCode30.getSidouinkahaiCodes(this, false);
            c2 = ServiceCode30.getSidouinkahaiCodes(this, true);
            kangosyokuinCode = ServiceCode30.getKangosyokuinCode(this, false);
            kangosyokuinCode2 = ServiceCode30.getKangosyokuinCode(this, true);
          }
          for (int i = 0; i < 2; i++) {
            sidouinkahaiCodes[i] = c1 != null && c1.length > i ? c1[i] : 0;
            sidouinkahaiCodes2[i] = c2 != null && c2.length > i ? c2[i] : 0;
            sidouinkahaiTanis[i] = tani(sidouinkahaiCodes[i]);
            sidouinkahaiTanis2[i] = tani(sidouinkahaiCodes2[i]);
          }
          sidouinkahaiCode = sidouinkahaiCodes[0];
          sidouinkahaiCode2 = sidouinkahaiCodes2[0];
          sidouinkahaiTani = sidouinkahaiTanis[0];
          sidouinkahaiTani2 = sidouinkahaiTanis2[0];
          kangosyokuinTani = tani(kangosyokuinCode);
          kangosyokuinTani2 = tani(kangosyokuinCode2);
        } catch (RuntimeException e) {
          // 設定なし
        }
      }
    }
    if (syurui >= 20 && syurui != 52 && syurui != 55) {
      // The level is chosen in this order: before(2015) uses the single office value; then the
      // per-type map if it has entries (types missing from it get 0); then the 61/63 option;
      // otherwise fukusisenmonH27. A level of 0 means no code.
      jougenCode = base + JOUGEN_KASAN;
      // 福祉専門職員配置等加算（Ⅰ/Ⅱ/Ⅲ）
      int level;
      if (before(2015)) {
        level = office.fukusisenmon;
      } else if (office.fukusisenmons.size() > 0) {
        level = office.fukusisenmons.containsKey(syurui) ? office.fukusisenmons.get(syurui) : 0;
      } else if (Main.fukusisenmon613Option && (syurui == 61 || syurui == 63)) {
        level = syurui == 61 ? office.fukusisenmon61 : office.fukusisenmon63;
      } else {
        level = office.fukusisenmonH27;
      }
      fukusisenmonCode = level > 0 ? base + FUKUSISENMON_KASAN + level - 1 : 0;
      fukusisenmonTani = tani(fukusisenmonCode);
    }
    if (syurui == 24) {
      kinkyuu24Code = base + KINKYUU24_KASAN;
      tandoku24Code = base + TANDOKU24_KASAN;
    }
    if (syurui == 15) {
      tokuchi15Code = base + 8000;
    }
    if (syurui == 41 || syurui == 42 || syurui == 52 || syurui == 55) {
      tokutiCode = base + 8000;
    }
    // For months 4 to 9 of 2021, the temporary code is the type followed by "ZZ01", e.g. "22ZZ01".
    if (year == 2021 && month >= 4 && month <= 9) {
      zanteiR03Code = Integer.toString(syurui) + "ZZ01";
      zanteiR03KeikakuCode = zanteiR03Code;
    }

    // Addition codes are set before the unit lookups below, which read them.
    setKasanCodes(syurui, base);

    // Each code is converted to units once here. Empty and 0 codes give 0.
    serviceTani = tani(serviceCode);
    serviceTani2 = tani(serviceCode2);
    serviceTani4 = tani(serviceCode4);
    serviceTani6 = tani(serviceCode6);
    serviceTani11 = tani(serviceCode11);
    serviceTani21 = tani(serviceCode21);
    serviceTani41 = tani(serviceCode41);
    serviceTani42 = tani(serviceCode42);
    serviceTani61 = tani(serviceCode61);
    serviceTani62 = tani(serviceCode62);
    serviceTaniJKG = tani(serviceCodeJKG);
    serviceTani2JKG = tani(serviceCode2JKG);
    taikenTani = tani(taikenCode);
    taiken2Tani = tani(taiken2Code);
    taikenTaniJKG = tani(taikenCodeJKG);
    taiken2TaniJKG = tani(taiken2CodeJKG);
    syokiTani = tani(syokiCode);
    syokujiTani = tani(syokujiCode);
    houmon1Tani = tani(houmon1Code);
    houmon2Tani = tani(houmon2Code);
    houmon3Tani = tani(houmon3Code);
    jougenTani = tani(jougenCode);
    encho1Tani = tani(encho1Code);
    encho2Tani = tani(encho2Code);
    encho3Tani = tani(encho3Code);
    hukusuu64Tani = tani(hukusuu64Code);
    syokai64Tani = tani(syokai64Code);
    tokubetusienTani = tani(tokubetusienCode);
    kateiRenkei1Tani = tani(kateiRenkei1Code);
    kateiRenkei2Tani = tani(kateiRenkei2Code);
    taiin53Tani = tani(taiin53Code);
    taiin53TaniR03 = tani(taiin53CodeR03);
    syutyu53Tani = tani(syutyu53Code);
    kinkyuu24Tani = tani(kinkyuu24Code);
    tandoku24Tani = tani(tandoku24Code);
    iryou1Tani = tani(iryou1Code);
    iryou2Tani = tani(iryou2Code);
    iryou4Tani = tani(iryou4Code);
    nittyuuTani = tani(nittyuuCode);
    service8Tani = tani(service8Code);
    service8Tani2 = tani(service8Code2);
    service8Tani4 = tani(service8Code4);
    service8Tani41 = tani(service8Code41);
    service8Tani42 = tani(service8Code42);
    service8Tani6 = tani(service8Code6);
    service8Tani61 = tani(service8Code61);
    service8Tani62 = tani(service8Code62);
    service8Tani11 = tani(service8Code11);
    service8Tani21 = tani(service8Code21);
    shokuinhaitiHenkouTani = tani(shokuinhaitiHenkouCode);
    shokuinhaitiHenkou8Tani = tani(shokuinhaitiHenkou8Code);
    teiinHenkouTani = tani(teiinHenkouCode);
    teiinHenkou8Tani = tani(teiinHenkou8Code);
    fukusisenmonHenkouTani = tani(fukusisenmonHenkouCode);
    tokurei33Tani = tani(tokurei33Code);
    userKasanH30Tani = tani(userKasanH30Code);
    rehabiliTani = tani(rehabiliCode);
    kyouseikasanTani = tani(kyouseikasanCode);
    kanrisenninTani = tani(kanrisenninCode);
    kanrisenninTani2 = tani(kanrisenninCode2);
    iryouKakutanTani = tani(iryouKakutanCode);
    gaiSyuurouTani = tani(gaiSyuurouCode);
    ikoujunbi1Tani = tani(ikoujunbi1Code);
    ikoujunbi2Tani = tani(ikoujunbi2Code);
    syuurouIkouRenkeiTani = tani(syuurouIkouRenkeiCode);
    kankeiKikanRenkei1Tani = tani(kankeiKikanRenkei1Code);
    kankeiKikanRenkei2Tani = tani(kankeiKikanRenkei2Code);
    tiikiikouTani = tani(tiikiikouCode);
    tiikiseikatuTani = tani(tiikiseikatuCode);
    nyuuin1Tani = tani(nyuuin1Code);
    nyuuin2Tani = tani(nyuuin2Code);
    kitaku1Tani = tani(kitaku1Code);
    kitaku2Tani = tani(kitaku2Code);
    tyoukiNyuuinTani = tani(tyoukiNyuuinCode);
    tyoukiKitakuTani = tani(tyoukiKitakuCode);
    // Planning fees are priced for types 52 and 55, and for users with keikaku set.
    if (syurui == 52 || syurui == 55 || user.keikaku) {
      updateKeikakuhi();
    }
  }

  /** 定員超過の日の基本コード（定超のコードが組み立てられないときは ""） */
  private String teityouCode(boolean kind2, String code) {
    // The over-capacity code is dropped when it equals the normal code or has no units. The
    // resulting "" tells countBaseDay not to count over-capacity days for that row.
    String c = codeStr(kind2, false, true);
    return c.equals(code) || tani(c) == 0 ? "" : c;
  }

  /** 定員超過・月途中の事業所設定の変更・加算のコード */
  private void setKasanCodes(int syurui, int base) {
    int kaisyo = office.kaisyo;
    boolean yuusikaku = office.yuusikaku;
    // Over-capacity variants are built only when a base code exists.
    if (syurui >= 20 && serviceCode.length() > 0) {
      service8Code = teityouCode(false, serviceCode);
      service8Code2 = serviceCode2.length() > 0 ? teityouCode(true, serviceCode2) : "";
      if (syurui == 61 || syurui == 63) {
        office.yuusikaku = false;
        service8Code11 = teityouCode(false, serviceCode11);
        service8Code21 = teityouCode(true, serviceCode21);
        office.yuusikaku = yuusikaku;
      }
      if (syurui == 22 || syurui == 61 || syurui == 63) {
        boolean k = syurui == 63;
        // For kai 4 and then 6, the office's kaisyo is set and the matching normal code is passed
        // to teityouCode. 22 fills the kind-2 slots; 61 and 63 fill the no-qualification slots.
        for (int kai = 4; kai <= 6; kai += 2) {
          office.kaisyo = kai;
          String c = teityouCode(k, kai == 4 ? serviceCode4 : serviceCode6);
          String c2 = syurui == 22 ? teityouCode(true, kai == 4 ? serviceCode42 : serviceCode62) : "";
          office.yuusikaku = false;
          String c1 = syurui == 22 ? "" : teityouCode(k, kai == 4 ? serviceCode41 : serviceCode61);
          office.yuusikaku = yuusikaku;
          if (kai == 4) {
            service8Code4 = c;
            service8Code42 = c2;
            service8Code41 = c1;
          } else {
            service8Code6 = c;
            service8Code62 = c2;
            service8Code61 = c1;
          }
        }
        office.kaisyo = kaisyo;
      }
      // The staffing and capacity values are switched to their post-change values just long enough
      // to build the codes, then restored.
      if (office.shokuinhaitiHenkouAri) {
        int haiti = office.shokuinhaiti;
        office.shokuinhaiti = office.shokuinhaitiHenkouGo;
        shokuinhaitiHenkouCode = codeStr(false, false, false);
        shokuinhaitiHenkou8Code = teityouCode(false, shokuinhaitiHenkouCode);
        office.shokuinhaiti = haiti;
      }
      if (office.teiinHenkouAri) {
        int teiin = office.teiin;
        office.teiin = office.teiinHenkouGo;
        teiinHenkouCode = codeStr(false, false, false);
        teiinHenkou8Code = teityouCode(false, teiinHenkouCode);
        office.teiin = teiin;
      }
      if (syurui == 33 && office.houkatu > 0 && user.tokurei) {
        // The special-case code is looked up by the normal code's name with "・特例" appended.
        String name = ServiceCode.getName(serviceCode, this) + "・特例";
        tokurei33Code = afterYM(2021, 4) ? ServiceCodeR03.getCode(33, name) : ServiceCode30.getCode(33, name);
      }
    }
    // Same arithmetic as fukusisenmonCode, using the post-change level.
    fukusisenmonHenkouCode = office.fukusisenmonHenkouAri && office.fukusisenmonHenkouGo > 0
        ? base + FUKUSISENMON_KASAN + office.fukusisenmonHenkouGo - 1 : 0;
    // These change codes are taken from the office as they stand.
    chinginAHenkouCode = syurui == 45 && office.chinginAHenkouAri ? office.chinginAHenkouGo : 0;
    mokuhyouBHenkouCode = syurui == 46 && office.mokuhyouBHenkouAri ? office.mokuhyouBHenkouGo : 0;
    kango22_1HenkouCode = syurui == 22 && office.kango22_1HenkouAri ? office.kango22_1HenkouGo : 0;
    boolean r03 = afterYM(2021, 4);
    switch (syurui) {
      case 22:
        encho1Code = base + ENCHO_KASAN;
        encho2Code = base + ENCHO_KASAN + 1;
        userKasanH30Code = user.kasanH30 ? 225788 : 0;
        break;
      case 24:
        chiikiSeikatu24Code = base + KYOTEN24_KASAN;
        break;
      case 33:
      case 34:
        nittyuuCode = syurui == 34 ? base + 5110 : 0;
        nyuuin1Code = base + 5120;
        nyuuin2Code = base + 5121;
        kitaku1Code = base + 5130;
        kitaku2Code = base + 5131;
        tyoukiNyuuinCode = base + 5140;
        tyoukiKitakuCode = base + 5141;
        tiikiikouCode = base + 5145;
        tiikiseikatuCode = user.tiikiseikatu ? base + 5146 : 0;
        seisinsyougaiCode = user.seisinsyougai ? base + 5147 : 0;
        kyoudokoudouCode = user.kyoudokoudou ? base + 5148 : 0;
        juudo33Code1 = base + 5150;
        juudo33Code2 = base + 5151;
        iryouCare33Code = base + 5152;
        kyoukouTaikenCode = base + 5153;
        break;
      case 35:
      case 53:
      case 54:
        kinkyu35CodeC = syurui == 35 ? base + 5032 : 0;
        kinkyu54CodeC = syurui == 54 ? base + 1212 : 0;
        taiken53_RCodeC = syurui == 53 ? base + 5042 : 0;
        taiken53_SCodeC = syurui == 53 ? base + 5052 : 0;
        peerSupportCode = base + PEER_KASAN;
        kyojuuSienCode = base + 5520;
        chiikiKyojuuCode = base + 5530;
        nichijouSeikatuCode = base + 5540;
        break;
      case 41:
      case 42:
        houmon3Code = base + 1511;
        break;
      case 15:
        syokai15Code = base + 5010;
        kinkyuu15Code = base + 5020;
        kinkyuu15CodeC = base + 5021;
        kakutan15Code = base + 5030;
        tokutei15Code = office.getTokutei(15) > 0 ? base + 5040 + office.getTokutei(15) - 1 : 0;
        break;
      case 61:
      case 63:
      case 64:
        kateiRenkei1Code = base + 5630;
        kateiRenkei2Code = base + 5631;
        jigyousyonaiCode = base + 5640;
        jigyousyonai2Code = base + 5641;
        if (syurui == 64) {
          break;
        }
        // With office.juusyouSinsin set to 2 and the user flag set, the three extension codes move
        // up by 3. For 61 this gives 615554 to 615556 instead of 615551 to 615553.
        int encho = base + ENCHO_KASAN + (office.juusyouSinsin == 2 && user.juusyouSinsin ? 3 : 0);
        encho1Code = encho;
        encho2Code = encho + 1;
        encho3Code = encho + 2;
        int tokubetu = syurui == 61 ? office.tokubetusien61 : office.tokubetusien63;
        tokubetusienCode = user.tokubetusien && tokubetu > 0 ? base + 5650 : 0;
        kankeiKikanRenkei1Code = base + 5660;
        kankeiKikanRenkei2Code = base + 5661;
        // kobetuSupport is a bit mask: bit 0 gives code 5670 and bit 1 gives 5671. The *1 codes
        // take the same bits from kobetuSupport1, and only when user.kobetuSupport1Date is set.
        kobetuSupport1Code = (user.kobetuSupport & 1) != 0 ? base + 5670 : 0;
        kobetuSupport2Code = (user.kobetuSupport & 2) != 0 ? base + 5671 : 0;
        kobetuSupport1Code1 = user.kobetuSupport1Date != null && (user.kobetuSupport1 & 1) != 0 ? base + 5670 : 0;
        kobetuSupport2Code1 = user.kobetuSupport1Date != null && (user.kobetuSupport1 & 2) != 0 ? base + 5671 : 0;
        userKasanH30Code = user.kasanH30 ? base + 5680 : 0;
        tiikiikouCode = base + 5695;
        kanrisenninCode = office.kanrisennin ? base + 5445 : 0;
        kanrisenninCode2 = office.kanrisennin ? base + 5446 : 0;
        break;
      default:
        break;
    }
    if (syurui >= 41 && syurui <= 46) {
      userKasanH30Code = user.kasanH30 ? base + 5390 : 0;
      gaiSyuurouCode = base + 5440;
      if (syurui >= 43) {
        zaitakuCode = user.zaitaku ? base + 5460 : 0;
      }
      if (syurui == 43 || syurui == 44) {
        ikoujunbi1Code = base + 5450;
        ikoujunbi2Code = base + 5451;
        keikakuKaigiCode = base + 5470;
      }
      if (syurui == 46) {
        chiikiKyoudouCode = base + 5480;
        peerSupportCode = base + PEER_KASAN;
      }
      if (syurui >= 45) {
        syuurouIkouRenkeiCode = base + 5500;
      }
    }
    if ((syurui == 22 || syurui == 41) && user.rehabili > 0) {
      // Rehabilitation level 1, 2, ... picks code 5410, 5411, ...
      rehabiliCode = base + 5410 + user.rehabili - 1;
    }
    if (office.kyouseigata > 0 && office.kyouseikasan > 0) {
      if (syurui == 61 || syurui == 63) {
        // For 61 and 63, the office value is added to 5430; 22, 41 and 42 use 5430 itself.
        kyouseikasanCode = base + 5430 + office.kyouseikasan;
      } else if (syurui == 22 || syurui == 41 || syurui == 42) {
        kyouseikasanCode = base + 5430;
      }
    }
    if (syurui >= 20) {
      iryou1Code = base + 6071;
      iryou2Code = base + 6072;
      iryou4Code = base + 6074;
    }
    // Needs both the office check and the user flag.
    iryouKakutanCode = office.isIryouKakutan() && user.iryouKakutan ? base + 6090 : 0;
  }

  // ---------------------------------------------------------------- 単位数の合計

  /** MeisaiUtil が出す明細行の単位数を合計する */
  private class TaniSummer implements MeisaiIF {
    /**
     * Running total of units times count over every line added.
     */
    int sum = 0;

    @Override
    public KyuhuMeisai getMeisai() {
      return KyuhuMeisai.this;
    }

    @Override
    public void addServiceCode(String name, String code, int count) {
      // Units are looked up by code. A count of 0, or a code with 0 units, adds nothing.
      if (count > 0) {
        int tanisuu = ServiceCode.getTanisuu(code, KyuhuMeisai.this);
        if (tanisuu == 0) {
          return;
        }
        sum += tanisuu * count;
      }
    }

    @Override
    public void addServiceCode(String name, String code, int tanisuu, int count) {
      // Here the units arrive with the line. Zero units or a non-positive count adds nothing.
      if (tanisuu == 0 || count <= 0) {
        return;
      }
      if (code.endsWith("9990") || code.endsWith("9991")) {
        // 特別対策費は給付単位数に含めない（SumTableModel が別に計算する）
        return;
      }
      sum += tanisuu * count;
    }
  }

  /**
   * Rounds tani × permille / 1000 to the nearest unit; for example, 12345 at 150 gives 1851.75,
   * which rounds to 1852.
   */
  private static int percent(int tani, int permille) {
    return (int) Math.round(tani * permille / 1000.0);
  }

  /** 給付単位数（処遇改善加算を除く） */
  void calcKyuhuTanisuu() {
    // The treatment-improvement units are cleared here and added later by calcSyoguuKaizen and
    // calcSyoguuR01.
    syoguuTani = 0;
    syoguuR01Tani = 0;
    syoguuR04Tani = 0;
    // For 52 and 55, the total is the planning units alone.
    if (serviceSyuruiCode == 52 || serviceSyuruiCode == 55) {
      updateKeikakuTani();
      kyuhuTanisuu = keikakuTani;
      return;
    }
    zanteiR03Tani = 0;
    tokutiTani = 0;
    tokuti53Tani = 0;
    tokuti54Tani = 0;
    tokuti64Tani = 0;
    tokutei11Tani = tokutei12Tani = tokutei13Tani = tokutei15Tani = 0;
    tokuchi11Tani = tokuchi12Tani = tokuchi13Tani = tokuchi15Tani = 0;
    // 明細書の画面のチェックで決まる月１回の加算
    kankeiKikanRenkei1Count = kankeiKikanRenkei1Code != 0 && inMonth(user.kankeiKikanRenkei1Date) ? 1 : 0;
    // Each of these three counts 1 when its code exists and the user's date falls in this
    // statement's month.
    kankeiKikanRenkei2Count = kankeiKikanRenkei2Code != 0 && inMonth(user.kankeiKikanRenkei2Date) ? 1 : 0;
    syuurouIkouRenkeiCount = syuurouIkouRenkeiCode != 0 && inMonth(user.syuurouIkouRenkeiDate) ? 1 : 0;
    TaniSummer summer = new TaniSummer();
    // MeisaiUtil feeds the statement lines into the summer, which adds up their units.
    new MeisaiUtil(summer).serviceNaiyou();
    int base = summer.sum;
    // Starts from the day loop's messages, then may add a missing-unit warning.
    errMessage = loopMessage;
    // Warns when days were used but the base code has no units. 35 and 64 are exempt.
    if (riyouCount + riyouCount2 > 0 && serviceSyuruiCode >= 20 && serviceSyuruiCode != 35
        && serviceSyuruiCode != 64 && tani(serviceCode) == 0) {
      errMessage += user.name + "：" + ServiceCode.getSyuruiName(serviceSyuruiCode)
          + "のサービスコード（" + serviceCode + "）の単位数が見つかりません。\n";
    }
    int kasan = 0;
    // The level is capped at 4. Base 10000 at level 3 uses 100‰, giving 1000 units.
    if (serviceSyuruiCode == 15 && tokutei15Code != 0) {
      // 特定事業所加算 Ⅰ 20%・Ⅱ 10%・Ⅲ 10%・Ⅳ 5%
      tokutei15Tani = percent(base, new int[] {200, 100, 100, 50}[Math.min(office.getTokutei(15), 4) - 1]);
      kasan += tokutei15Tani;
    }
    // Special areas add 15% of base only for the listed types, and for 53 only when santei53Count
    // is positive.
    if (user.tokubetutiiki) {
      int t = percent(base, 150);
      switch (serviceSyuruiCode) {
        case 41:
        case 42:
          tokutiTani = t;
          break;
        case 53:
          tokuti53Tani = santei53Count > 0 ? t : 0;
          t = tokuti53Tani;
          break;
        case 54:
          tokuti54Tani = t;
          break;
        case 64:
          tokuti64Tani = t;
          break;
        case 15:
          tokuchi15Tani = t;
          break;
        default:
          t = 0;
          break;
      }
      kasan += t;
    }
    // For months 4 to 9 of 2021, 1‰ of base plus additions is added when the month is billable;
    // for example, 100000 gives 100.
    if (year == 2021 && month >= 4 && month <= 9) {
      boolean santei = hontaiRiyouNissuu > 0;
      if (serviceSyuruiCode == 47) {
        santei = santei47Count > 0;
      } else if (serviceSyuruiCode == 53) {
        santei = santei53Count > 0;
      } else if (serviceSyuruiCode == 54) {
        santei = true;
      }
      if (santei) {
        zanteiR03Tani = percent(base + kasan, 1);
        kasan += zanteiR03Tani;
      }
    }
    // The total before any treatment-improvement addition.
    kyuhuTanisuu = base + kasan;
  }

  /** 処遇改善加算率（‰）: [Ⅰ, Ⅱ, Ⅲ] */
  private int[] getSyoguuRitus() {
    // Rates in permille per type. 33 uses the higher row only when houkatu is 0, and other types
    // get zeros.
    switch (serviceSyuruiCode) {
      case 11:
      case 15:
        return new int[] {274, 200, 111};
      case 12:
        return new int[] {200, 146, 81};
      case 13:
        return new int[] {231, 169, 94};
      case 22:
        return new int[] {44, 32, 18};
      case 24:
      case 34:
        return new int[] {86, 63, 35};
      case 33:
        if (office.houkatu == 0) {
          return new int[] {147, 107, 60};
        }
        return new int[] {86, 63, 35};
      case 35:
      case 41:
      case 42:
      case 43:
      case 44:
        return new int[] {64, 47, 26};
      case 45:
      case 46:
        return new int[] {53, 39, 22};
      case 61:
      case 64:
        return new int[] {81, 59, 33};
      case 63:
        return new int[] {84, 61, 34};
      default:
        return new int[] {0, 0, 0};
    }
  }

  /** 処遇改善加算 */
  void calcSyoguuKaizen() {
    syoguuTani = 0;
    // Nothing is added when the office has no such addition or there are no units.
    if (office.syoguuKaizen <= 0 || kyuhuTanisuu == 0) {
      return;
    }
    // 47/52/53/54/55 の明細に処遇改善加算の行は出ない
    if (serviceSyuruiCode == 47 || serviceSyuruiCode == 52 || serviceSyuruiCode == 53 || serviceSyuruiCode == 54
        || serviceSyuruiCode == 55) {
      return;
    }
    int[] ritus = getSyoguuRitus();
    int ritu;
    // youken 4, 3 and 2 pick rates I, II and III. 1 and 0 take 9/10 and 8/10 of III, and any other
    // value takes a third, all in integer permille. For 22 with youken 1, that is 18 × 9 / 10 =
    // 16.
    switch (office.syoguuYouken) {
      case 4:
        ritu = ritus[0];
        break;
      case 3:
        ritu = ritus[1];
        break;
      case 2:
        ritu = ritus[2];
        break;
      case 1:
        ritu = ritus[2] * 9 / 10;
        break;
      case 0:
        ritu = ritus[2] * 8 / 10;
        break;
      default:
        ritu = ritus[2] / 3;
        break;
    }
    // While before(2012) holds, only the rate is stored and no units are added.
    if (before(2012)) {
      syoguuRitu = ritu;
      return;
    }
    // Added into kyuhuTanisuu, which is why calcSyoguuR01 subtracts it again to get its base.
    syoguuTani = percent(kyuhuTanisuu, ritu);
    kyuhuTanisuu += syoguuTani;
  }

  /** 特定処遇改善加算・ベースアップ等支援加算 */
  void calcSyoguuR01() {
    syoguuR01Tani = 0;
    syoguuR04Tani = 0;
    if (kyuhuTanisuu == 0) {
      return;
    }
    // The base leaves out the first addition; for example, 10440 with 440 of it gives 10000.
    int tani = kyuhuTanisuu - syoguuTani;
    int[] r01;
    int r04;
    switch (serviceSyuruiCode) {
      case 11:
      case 15:
        r01 = new int[] {74, 58};
        r04 = 45;
        break;
      case 12:
        r01 = new int[] {45, 36};
        r04 = 45;
        break;
      case 13:
        r01 = new int[] {60, 50};
        r04 = 39;
        break;
      case 22:
        r01 = new int[] {14, 13};
        r04 = 11;
        break;
      case 24:
        r01 = new int[] {17, 15};
        r04 = 7;
        break;
      case 33:
        r01 = new int[] {18, 15};
        r04 = 14;
        break;
      case 34:
        r01 = new int[] {21, 17};
        r04 = 16;
        break;
      case 41:
      case 42:
      case 43:
      case 44:
        r01 = new int[] {20, 17};
        r04 = 11;
        break;
      case 45:
      case 46:
        r01 = new int[] {17, 15};
        r04 = 8;
        break;
      case 61:
      case 63:
      case 64:
        r01 = new int[] {13, 11};
        r04 = 16;
        break;
      default:
        return;
    }
    // Level 1 or 2 from the office map applies from afterYM(2019, 10). Any other value adds
    // nothing.
    if (afterYM(2019, 10) && office.syoguuR01s.containsKey(serviceSyuruiCode)) {
      int kyu = office.syoguuR01s.get(serviceSyuruiCode);
      if (kyu == 1 || kyu == 2) {
        syoguuR01Tani = percent(tani, r01[kyu - 1]);
      }
    }
    // The base-up addition applies from afterYM(2022, 10) when the office value is positive.
    if (afterYM(2022, 10) && office.syoguuR04s.containsKey(serviceSyuruiCode)
        && office.syoguuR04s.get(serviceSyuruiCode) > 0) {
      syoguuR04Tani = percent(tani, r04);
    }
    kyuhuTanisuu += syoguuR01Tani + syoguuR04Tani;
  }

  /** おやつ代・食事代 */
  void calcOyatuDai() {
    // Price per item times count, each gated by its own office option.
    oyatuDai = office.oyatu ? office.oyatuTanka * oyatuCount : 0;
    tyousyokuDai = office.tyousyoku ? office.tyousyokuTanka * tyousyokuCount : 0;
    tyuusyokuDai = office.tyuusyoku ? office.tyuusyokuTanka * tyuusyokuCount : 0;
    yuusyokuDai = office.yuusyoku ? office.yuusyokuTanka * yuusyokuCount : 0;
  }

  // ---------------------------------------------------------------- 金額

  /** 単位数単価（円×1000） */
  private int getTankaInt() {
    // The caller divides the result by 1000 to get yen.
    return ServiceCode.getTanka(serviceSyuruiCode, this);
  }

  /** 総費用額 */
  int calcSouHiyou() {
    // tanisuuTanka keeps the same rate in yen for display.
    int tanka = getTankaInt();
    tanisuuTanka = tanka / 1000f;
    if (serviceSyuruiCode == 52 || serviceSyuruiCode == 55) {
      keikakuTanka = tanka;
      // long prevents overflow in the product, and the fraction is dropped.
      keikakuhi = (int) ((long) keikakuTani * tanka / 1000);
      souHiyou = 0; // 計画相談支援給付費は keikakuhi（画面・帳票は souHiyou + keikakuhi で合計する）
      return souHiyou;
    }
    // long prevents overflow, and the fraction is dropped: 12345 units at 10500 gives 129622.
    souHiyou = (int) ((long) kyuhuTanisuu * tanka / 1000);
    return souHiyou;
  }

  /** 上限月額調整（１割相当額と利用者負担額②の少ない方） */
  int calcJougenChousei() {
    // 10% of total cost with the fraction dropped, so 129622 gives 12962. It becomes ② unless a ②
    // was entered.
    ichiwariSoutou = souHiyou / 10;
    if (!customHutanMaru2) {
      riyousyaHutanMaru2 = ichiwariSoutou;
    }
    // 計画相談支援・地域相談支援（地域移行・地域定着）に利用者負担はない
    if (serviceSyuruiCode == 52 || serviceSyuruiCode == 53 || serviceSyuruiCode == 54 || serviceSyuruiCode == 55) {
      jougenChousei = 0;
      return jougenChousei;
    }
    // The lower of the cap and ②, never below 0; cap 9300 and ② 12962 give 9300.
    jougenChousei = Math.max(0, Math.min(riyousyaJougen, riyousyaHutanMaru2));
    return jougenChousei;
  }

  /** Ａ型減免後の負担額 */
  int calcGenmengo() {
    genmengaku = 0;
    // Only for 45, with a positive reduction rate and a subsidy rate under 100, truncated. 9300 at
    // 10 gives 930, leaving 8370.
    if (serviceSyuruiCode == 45 && genmenritu > 0 && joseiritu < 100) {
      genmengaku = jougenChousei * genmenritu / 100;
    }
    genmengoHutan = jougenChousei - genmengaku;
    return genmengoHutan;
  }

  /** 給付費 */
  int calcKyuhuhi() {
    // Reads ketteiRiyousyaHutan, so calcJougengo must run first. For 33, the special benefit is
    // jippiSanteigaku capped at 10000, when syotokuKubun is under 4, noYachin is false and the
    // cost is positive.
    kyuhuhi = souHiyou - ketteiRiyousyaHutan;
    tokuteiKyuhuhi = 0;
    if (serviceSyuruiCode == 33 && user.syotokuKubun < 4 && !user.noYachin && souHiyou > 0) {
      tokuteiKyuhuhi = Math.min(jippiSanteigaku, 10000);
    }
    return kyuhuhi;
  }

  /** 自治体助成額 */
  int calcJosei() {
    // A rate gives burden × rate / 100, truncated. -1 keeps the fixed amount loaded by
    // loadUserMonth. Either way, the subsidy is capped at the burden and the user pays the rest.
    if (joseiritu != -1) {
      joseigaku = ketteiRiyousyaHutan * joseiritu / 100;
    }
    if (joseigaku > ketteiRiyousyaHutan) {
      joseigaku = ketteiRiyousyaHutan;
    }
    riyousyaHutan = ketteiRiyousyaHutan - joseigaku;
    return joseigaku;
  }

  /** 上限額管理後の負担額を決める */
  private void calcJougengo() {
    // With jougen 1, the saved result decides: 1 gives 0, 3 keeps the lower of the current value
    // and the adjusted burden, and 2 or any other value takes the adjusted burden.
    if (user.jougen == 1) {
      switch (kanriKekka) {
        case 1:
          jougengoHutan = 0;
          break;
        case 2:
          jougengoHutan = tyouseigoHutan;
          break;
        case 3:
          if (jougengoHutan > tyouseigoHutan) {
            jougengoHutan = tyouseigoHutan;
          }
          break;
        default:
          jougengoHutan = tyouseigoHutan;
          break;
      }
    } else if (user.jougen == 2 && (!user.jougenSyudou || kanriKekka == 0)) {
      // 手動入力のときは管理結果と上限額管理後の額を入力のまま使う
      jougengoHutan = tyouseigoHutan;
      // With jougen 2 and a saved result, decideKanriKekka recomputes and overwrites
      // jougengoHutan. With manual entry and a result, the entered amount is kept.
      if (kanriKekka != 0) {
        decideKanriKekka();
      }
    }
    // Users without cap management pay the adjusted burden directly.
    ketteiRiyousyaHutan = user.jougen > 0 ? jougengoHutan : tyouseigoHutan;
  }

  /** 単位数から利用者負担額までを計算し直す */
  void calcKingaku() {
    // Order matters: units first, then the two improvement additions built on them, then money.
    if (serviceSyuruiCode == 52 || serviceSyuruiCode == 55) {
      updateKeikakuTani();
    }
    calcKyuhuTanisuu();
    calcSyoguuKaizen();
    calcSyoguuR01();
    calcOyatuDai();
    calcMoney();
  }

  private void calcMoney() {
    // Each step reads the previous one: total cost, cap adjustment, reduction, adjusted burden
    // (unless entered), cap management, benefit, subsidy.
    calcSouHiyou();
    calcJougenChousei();
    calcGenmengo();
    if (!customTyouseigoHutan) {
      tyouseigoHutan = genmengoHutan;
    }
    calcJougengo();
    calcKyuhuhi();
    calcJosei();
  }

  /** 上限額管理後の負担額を外から決めたあとの給付費・助成額 */
  void calcKyuhuhiJosei() {
    // For use after jougengoHutan and ketteiRiyousyaHutan have been set from outside, as
    // calcJougenKanrigoTyousei does.
    calcKyuhuhi();
    calcJosei();
  }

  /** 計画相談の利用者の上限額管理 */
  void calcJougenKanrigo() {
    // Planning fees are updated first, so calcKingaku prices the new units.
    updateKeikakuhi();
    calcKingaku();
  }

  /** 上限額管理後の負担額を各サービスに振り分ける（複数サービス） */
  void calcJougenKanrigoTyousei() {
    // Does nothing unless this is a KyuhuMeisaiMulti.
    if (!(this instanceof KyuhuMeisaiMulti)) {
      return;
    }
    ArrayList<KyuhuMeisai> list = ((KyuhuMeisaiMulti) this).meisais;
    int rest = this.jougengoHutan;
    // The post-cap amount is handed out in list order, each service taking up to its adjusted
    // burden. 9300 over services of 6000 and 5000 gives 6000 and 3300, and any later service gets
    // 0.
    for (KyuhuMeisai m : list) {
      if (m.tyouseigoHutan < rest) {
        m.jougengoHutan = m.tyouseigoHutan;
        rest -= m.jougengoHutan;
      } else {
        m.jougengoHutan = rest;
        rest = 0;
      }
      m.ketteiRiyousyaHutan = m.jougengoHutan;
      m.calcKyuhuhiJosei();
    }
  }

  /** 上限額管理結果（自事業所が管理する場合） */
  void decideKanriKekka() {
    // others is the sum of the other offices' burdens, taken from the loaded items or, when there
    // are none, from the saved array.
    int own = tyouseigoHutan;
    int limit = riyousyaJougen;
    int n = jougenKanriItems.size();
    int others = 0;
    for (int i = 0; i < n; i++) {
      others += jougenKanriItems.get(i).riyousya;
    }
    if (n == 0) {
      for (int i = 0; i < jougenRiyousyas.length; i++) {
        others += jougenRiyousyas[i];
      }
    }
    int rest;
    // Result 1: own burden alone reaches the cap, so own pays the cap and the others pay nothing.
    // Result 2: everything fits, so everyone pays in full. Result 3: own pays in full and the
    // others share limit minus own.
    if (own >= limit) {
      kanriKekka = 1;
      jougengoHutan = limit;
      rest = 0;
    } else if (own + others <= limit) {
      kanriKekka = 2;
      jougengoHutan = own;
      rest = others;
    } else {
      kanriKekka = 3;
      jougengoHutan = own;
      rest = limit - own;
    }
    // With manual entry, only the result and own amount are set, and the other offices keep their
    // entered values.
    if (user.jougenSyudou) {
      return;
    }
    // The remainder is handed out in order. Cap 9300, own 4000, others 3000 and 4000 give result
    // 3, with 3000 and 2300 to the others.
    for (int i = 0; i < n; i++) {
      JougenKanriItem item = jougenKanriItems.get(i);
      item.kanrigo = Math.min(item.riyousya, rest);
      rest -= item.kanrigo;
      if (i < jougenKanrigos.length) {
        jougenKanrigos[i] = item.kanrigo;
      }
    }
    if (n == 0) {
      for (int i = 0; i < jougenRiyousyas.length; i++) {
        jougenKanrigos[i] = Math.min(jougenRiyousyas[i], rest);
        rest -= jougenKanrigos[i];
      }
    }
  }

  /** 上限額管理結果を読み込む */
  void loadJougenKanriKekka() {
    // Defaults: no result, and creation kind 1.
    kanriKekka = 0;
    sakuseiKubun = 1;
    if (db != null && db.con != null) {
      Integer kekka = selectInt("SELECT 管理結果 FROM 上限額管理テーブルV41");
      if (kekka != null) {
        kanriKekka = kekka;
      }
    }
    // The addition applies for jougen 2 with a result unless the user opts out. A saved row in
    // table 3 then replaces this value.
    jougenCount = (user.jougen == 2 && kanriKekka != 0 && !user.noJougenKasan) ? 1 : 0;
    if (db != null && db.con != null) {
      try (PreparedStatement ps = db.con.prepareStatement("SELECT 作成区分,加算 FROM 上限額管理テーブル3" + WHERE_YM)) {
        setKey(ps);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          // Only a positive saved creation kind replaces the default.
          if (rs.getInt(1) > 0) {
            sakuseiKubun = rs.getInt(1);
          }
          jougenCount = rs.getInt(2);
        }
        rs.close();
        ps.close();
      } catch (SQLException e) {
        // 未登録
      }
    }
    // An amount entered in the row overrides the computed one.
    if (calRowItem != null && calRowItem.jougengo >= 0) {
      customJougengoHutan = true;
      jougengoHutan = calRowItem.jougengo;
    }
    if (user.jougen == 2) {
      // Items beyond User.jougenNum stay in the list but are not copied into the arrays.
      jougenKanriItems = JougenKanriItem.loadJougenKanriItems(user);
      for (int i = 0; i < jougenKanriItems.size() && i < User.jougenNum; i++) {
        JougenKanriItem item = jougenKanriItems.get(i);
        jougenSouhiyous[i] = item.souhiyou;
        jougenRiyousyas[i] = item.riyousya;
        jougenKanrigos[i] = item.kanrigo;
      }
    }
  }

  /** 上限額管理結果を保存する */
  void saveJougenKanriKekka() {
    // The arrays are refreshed from the items before saving, so setJougen stores the current
    // values.
    for (int i = 0; i < jougenKanriItems.size() && i < User.jougenNum; i++) {
      JougenKanriItem item = jougenKanriItems.get(i);
      jougenSouhiyous[i] = item.souhiyou;
      jougenRiyousyas[i] = item.riyousya;
      jougenKanrigos[i] = item.kanrigo;
    }
    saveJougen();
    if (user.jougen == 2) {
      JougenKanriItem.saveJougenKanriItems(jougenKanriItems);
    }
  }

  /** 上限額管理の結果（管理結果・上限後負担額・各事業所の額・作成区分）を保存する */
  void saveJougen() {
    db.setJougen(user, year, month, kanriKekka, jougengoHutan, jougenSouhiyous, jougenRiyousyas, sakuseiKubun);
    // && binds tighter than ||. The row is updated for jougen 1 with result 3, or for jougen 2
    // with manual entry.
    if (user.jougen == 1 && kanriKekka == 3 || user.jougen == 2 && user.jougenSyudou) {
      calRowItem.jougengo = jougengoHutan; // 上限後負担額テーブルに書いた値を行にも（月の読み込みと同じ）
    }
    try {
      // UPDATE changes only an existing row for the month. Failures are printed and not passed on.
      PreparedStatement ps = db.con.prepareStatement("UPDATE 上限額管理テーブル3 SET 加算=?" + WHERE_YM);
      ps.setInt(1, jougenCount);
      ps.setLong(2, user.no);
      ps.setInt(3, user.cityNo);
      ps.setInt(4, year);
      ps.setInt(5, month);
      ps.executeUpdate();
      ps.close();
      // 「管理結果を手動入力する。」は明細書の画面で変わる利用者の設定
      ps = db.con.prepareStatement("UPDATE 利用者追加設定テーブル SET 上限手動=? WHERE 受給者証番号=? AND 市町村番号=?");
      ps.setInt(1, user.jougenSyudou ? 1 : 0);
      ps.setLong(2, user.no);
      ps.setInt(3, user.cityNo);
      ps.executeUpdate();
      ps.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Own total cost plus the other offices' totals, taken from the items when loaded, otherwise
   * from the saved array.
   */
  int getSouhiyouSum() {
    int sum = souHiyou;
    if (jougenKanriItems.size() > 0) {
      for (JougenKanriItem item : jougenKanriItems) {
        sum += item.souhiyou;
      }
    } else {
      for (int v : jougenSouhiyous) {
        sum += v;
      }
    }
    return sum;
  }

  /**
   * Same as getSouhiyouSum, using the reduced burden and the others' burdens.
   */
  int getRiyousyaSum() {
    int sum = genmengoHutan;
    if (jougenKanriItems.size() > 0) {
      for (JougenKanriItem item : jougenKanriItems) {
        sum += item.riyousya;
      }
    } else {
      for (int v : jougenRiyousyas) {
        sum += v;
      }
    }
    return sum;
  }

  /**
   * Same as getSouhiyouSum, using post-cap amounts.
   */
  int getJougengoSum() {
    int sum = jougengoHutan;
    if (jougenKanriItems.size() > 0) {
      for (JougenKanriItem item : jougenKanriItems) {
        sum += item.kanrigo;
      }
    } else {
      for (int v : jougenKanrigos) {
        sum += v;
      }
    }
    return sum;
  }

  // ---------------------------------------------------------------- 47 / 64 / 13 / 53 / 52・55

  /** 就労定着支援の回数 */
  void calc47hi(int startI, int endI) {
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    for (int i = startI; i < endI; i++) {
      int v = dayValue(i);
      if (v > 0) {
        doDayChiiki(i + 1, v);
      }
    }
    // renkei47 is decided again only when the report date is in this month, by whether
    // office.kasans contains renkei47Code.
    if (report47Cal != null && report47Cal.get(Calendar.YEAR) == year
        && report47Cal.get(Calendar.MONTH) + 1 == month) {
      renkei47 = office.kasans.contains(renkei47Code);
    }
    calcRiyouNissuu();
    if (hontaiRiyouNissuu == 0) {
      jougenCount = 0;
    }
  }

  /**
   * The same chain as calcKingaku, without the planning step and the meal charges.
   */
  void commonUpdate47hi() {
    calcKyuhuTanisuu();
    calcSyoguuKaizen();
    calcSyoguuR01();
    calcMoney();
  }

  /** 保育所等訪問支援の回数 */
  void calc64hi(int startI, int endI) {
    if (endI > calRowItem.jisseki.length) {
      endI = calRowItem.jisseki.length;
    }
    for (int i = startI; i < endI; i++) {
      int day = i + 1;
      int v = dayValue(i);
      // Here the home-cooperation addition allows 2 in total, against 4 in doLoop, and it is
      // checked before the day value.
      if (calRowItem.jissekiJ[i] == 1 && inService(day) && kateiRenkeiSanteiCount < 2) {
        kateiRenkeiJissekiCount++;
        kateiRenkeiSanteiCount++;
        kateiRenkeiSanteis.add(Integer.valueOf(day));
        if (getMinutes(sTimeJ.get(day), eTimeJ.get(day)) < 60) {
          kateiRenkei1Count++;
          if (v == 0) {
            kateiRenkei1val0Count++;
          }
        } else {
          kateiRenkei2Count++;
          if (v == 0) {
            kateiRenkei2val0Count++;
          }
        }
      }
      if (v > 0) {
        doDayChiiki(day, v);
      }
    }
    calcRiyouNissuu();
    if (hontaiRiyouNissuu == 0) {
      jougenCount = 0;
    }
  }

  /**
   * 64 is priced exactly like 47.
   */
  void commonUpdate64hi() {
    commonUpdate47hi();
  }

  /** 行動援護の回数（時間の記録はこの版では持たない） */
  void calc13hi() {
    // The planned sum is cleared, and the billed sum is the total of every count in
    // koudouCodeCounts.
    koudouKeikakuSum = 0;
    koudouSanteiSum = 0;
    for (int c : koudouCodeCounts.values()) {
      koudouSanteiSum += c;
    }
  }

  /**
   * Prices again from the current counters.
   */
  void update13hi() {
    calcKingaku();
  }

  /** 地域移行支援の加算を変えたあとの計算 */
  void updateChiiki53hi() {
    // The three 53 additions are looked up again before pricing, so changed codes take effect.
    taiin53Tani = tani(taiin53Code);
    taiin53TaniR03 = tani(taiin53CodeR03);
    syutyu53Tani = tani(syutyu53Code);
    calcKingaku();
  }

  /** 計画相談支援費の単位数 */
  private void updateKeikakuTani() {
    // A fresh vector on each call. With no service, every planning amount is 0.
    keikakuCodes = new Vector<Integer>();
    if (keikakuService <= 0) {
      keikakuCode = 0;
      keikakuTani = 0;
      tokutiTani = 0;
      zanteiR03KeikakuTani = 0;
      return;
    }
    Vector<Integer> codes;
    // The code source follows the month. A failure leaves the list empty.
    try {
      if (afterYM(2021, 4)) {
        codes = ServiceCodeR03.getKeikakuCodes(this);
      } else {
        codes = ServiceCode30.getKeikakuCodes(this);
      }
    } catch (RuntimeException e) {
      codes = null;
    }
    if (codes != null) {
      keikakuCodes = codes;
    }
    int sum = 0;
    // The first code is kept as the main code.
    keikakuCode = keikakuCodes.size() > 0 ? keikakuCodes.get(0) : 0;
    for (Integer c : keikakuCodes) {
      int code = c;
      int n = 1;
      // A value of seven or more digits packs a count into its last digit; for example, 5268402
      // becomes code 526840 counted twice.
      if (code >= 1000000) {
        n = code % 10;
        code = code / 10;
      }
      int t = tani(code);
      int rest = code % 10000;
      // With keikakuService 3, codes ending in 6840, 6845 or 6850 count double.
      if (keikakuService == 3 && (rest == 6840 || rest == 6845 || rest == 6850)) {
        t *= 2;
      }
      sum += t * n;
    }
    // The special-area 15% and then the temporary 1‰ are added on top, in that order.
    tokutiTani = user.tokubetutiiki ? percent(sum, 150) : 0;
    sum += tokutiTani;
    zanteiR03KeikakuTani = 0;
    if (year == 2021 && month >= 4 && month <= 9) {
      zanteiR03KeikakuTani = percent(sum, 1);
      sum += zanteiR03KeikakuTani;
    }
    keikakuTani = sum;
  }

  /** 計画相談支援費 */
  void updateKeikakuhi() {
    // The planning choices are written back to the row so it matches what is priced.
    calRowItem.keikakuService = keikakuService;
    calRowItem.keikakuCal = keikakuCal;
    calRowItem.keikakuSyokai = keikakuSyokai;
    calRowItem.keikakuSienhiNo = keikakuSienhiNo;
    calRowItem.keikakuKeikateki = keikakuKeikateki;
    calRowItem.keikakuKasans = keikakuKasans;
    updateKeikakuTani();
    // 55 uses its own tanka; every other type uses 52's.
    keikakuTanka = ServiceCode.getTanka(serviceSyuruiCode == 55 ? 55 : 52, this);
    keikakuhi = (int) ((long) keikakuTani * keikakuTanka / 1000);
    // For planning types, the planning units are also the total, and total cost is recomputed.
    if (serviceSyuruiCode == 52 || serviceSyuruiCode == 55) {
      kyuhuTanisuu = keikakuTani;
      calcSouHiyou();
    }
  }

  // ---------------------------------------------------------------- その他

  /** ４桁の加算コードをこの種類の６桁に直す */
  boolean getFullCode(int[] mCode, int serviceSyuruiCode) {
    // A four-digit code is prefixed in place and returns true; for example, 5010 with 22 becomes
    // 225010. A longer code is left alone, and the result is true only when its type prefix
    // matches.
    int code = mCode[0];
    if (code < 10000) {
      mCode[0] = serviceSyuruiCode * 10000 + code;
      return true;
    }
    return code / 10000 == serviceSyuruiCode;
  }

  boolean isHoumonMulti() {
    return this instanceof KyuhuMeisaiMulti && office.isHoumon() && user.serviceSyuruiDataMap.size() > 1;
  }

  /** 医療的ケア児で看護職員による支援の日も基本報酬（非有資格）を出すか */
  boolean isIryouCareJiKango() {
    return Main.iryouCareJiKangoOption && user.iryouCare > 0 && (serviceSyuruiCode == 61 || serviceSyuruiCode == 63);
  }

  int getJippiSum() {
    int sum = 0;
    for (Jippi jippi : jippiList) {
      sum += jippi.hutangaku;
    }
    return sum;
  }

  int getJippiNum() {
    int n = 0;
    for (Jippi jippi : jippiList) {
      // Items with an amount of 0 are not counted.
      if (jippi.hutangaku != 0) {
        n++;
      }
    }
    return n;
  }

  int getTax() {
    int tax = 0;
    for (Jippi jippi : jippiList) {
      // Each item is rounded on its own, then the results are summed. 1234 yen at 10% is 12340/100
      // = 123.4, which gives 123 rounded down, 124 rounded up and 123 rounded to nearest.
      int hasuu = Main.taxAri == 2 ? 99 : Main.taxAri == 3 ? 50 : 0; // 2 切上げ, 3 四捨五入, ほかは切捨て
      tax += (jippi.hutangaku * jippi.tax + hasuu) / 100;
    }
    return tax;
  }
}
