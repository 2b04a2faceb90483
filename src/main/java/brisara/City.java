/*
 * Reads a prefecture and municipality list from the classpath resource brisara/city.txt into
 * static arrays when the class initializes. Each instance then builds regional-grade tables for
 * three periods from those arrays. The constructor's two arguments give the その他 grade used for
 * rows without a grade, which is how CityJ reuses the same data with its own values.
 * getChiikiKubun picks an office's stored grade by month, and the code and label methods normalize
 * the older その他 numbers before output.
 */
package brisara;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 都道府県・市町村番号・地域区分の表 (データはクラスパスの brisara/city.txt)
 *
 * kens[k] は都道府県番号 k+1 の都道府県名、cityNos[k][i] は {市町村名, 6桁の市町村番号}。
 * chiikiKubun24 (平成30年3月まで)、chiikiKubun30 (平成30年4月～令和3年3月)、chiikiKubunR03 (令和3年4月～)
 * は [k][i] = {市町村名, 地域区分} で、都道府県ごとに最後の行が {"その他", その他の地域区分}。
 * 地域区分は 1～7 が n級地、その他は 21 (平成30年3月まで) と 20。児童 (CityJ) のその他は 88 と 8。
 */
class City {
  static String[] kens;
  static String[][][] cityNos;
  // 市町村ごとの級地 (ファイルの値、なしは 0)。[k][i] は cityNos[k][i] と同じ並び
  static int[][][] grades;

  String[][][] chiikiKubun24;
  String[][][] chiikiKubun30;
  String[][][] chiikiKubunR03;

  static {
    load();
  }

  City() {
    this(21, 20);
  }

  // その他の地域区分 (平成30年3月まで、平成30年4月から) を指定して表を作る
  City(int sonota24, int sonota30) {
    chiikiKubun24 = makeTable(0, sonota24);
    chiikiKubun30 = makeTable(1, sonota30);
    chiikiKubunR03 = makeTable(2, sonota30);
  }

  /**
   * Builds [k][i] = {name, grade as text} and substitutes sonota where the file gave "-" (stored
   * as 0). Example: with sonota 21, a city marked "-" gives {name, "21"} and a city marked 3 gives
   * {name, "3"}.
   */
  private static String[][][] makeTable(int era, int sonota) {
    String[][][] table = new String[kens.length][][];
    for (int k = 0; k < kens.length; k++) {
      table[k] = new String[cityNos[k].length + 1][];
      for (int i = 0; i < cityNos[k].length; i++) {
        int grade = grades[k][i][era];
        table[k][i] = new String[] {cityNos[k][i][0], Integer.toString(grade > 0 ? grade : sonota)};
      }
      table[k][cityNos[k].length] = new String[] {"その他", Integer.toString(sonota)};
    }
    return table;
  }

  // city.txt を読む。K 行は都道府県、C 行は市町村 (書式はファイルの先頭に書いてある)
  private static void load() {
    ArrayList<String> kenList = new ArrayList<String>();
    ArrayList<ArrayList<String[]>> cityList = new ArrayList<ArrayList<String[]>>();
    ArrayList<ArrayList<int[]>> gradeList = new ArrayList<ArrayList<int[]>>();
    try (InputStream in = City.class.getClassLoader().getResourceAsStream("brisara/city.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.length() == 0 || line.startsWith("#")) continue;
        String[] cols = line.split("\t");
        int k = Integer.parseInt(cols[1]) - 1;
        if (cols[0].equals("K")) {
          while (kenList.size() <= k) {
            kenList.add("");
            cityList.add(new ArrayList<String[]>());
            gradeList.add(new ArrayList<int[]>());
          }
          kenList.set(k, cols[2]);
        } else if (cols[0].equals("C")) {
          // A C line whose prefecture has no K line earlier in the file finds no list at index k,
          // so get throws and reading stops there.
          cityList.get(k).add(new String[] {cols[2], cols[3]});
          gradeList.get(k).add(new int[] {grade(cols[4]), grade(cols[5]), grade(cols[6])});
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    kens = kenList.toArray(new String[0]);
    cityNos = new String[kens.length][][];
    grades = new int[kens.length][][];
    for (int k = 0; k < kens.length; k++) {
      cityNos[k] = cityList.get(k).toArray(new String[0][]);
      grades[k] = gradeList.get(k).toArray(new int[0][]);
    }
  }

  private static int grade(String s) {
    return s.equals("-") ? 0 : Integer.parseInt(s);
  }

  // 6桁の都道府県番号 (都道府県コードの後に 000 と検査数字)
  static int getKenNo(String ken) {
    for (int k = 0; k < kens.length; k++) {
      if (kens[k].equals(ken)) {
        // Prefecture k+1 becomes the five-digit code (k+1)*1000 before the check digit. For k=0
        // that is 1000, so the int result has five digits: 10006.
        return addCheckDigit((k + 1) * 1000);
      }
    }
    return 0;
  }

  // 5桁の地方公共団体コードに検査数字を付けて6桁にする
  static int addCheckDigit(int code5) {
    // Weights 2 to 6 multiply the digits from the lowest upward, and the check digit is (11 - sum
    // mod 11) mod 10. Example 13000: 3*5+1*6=21, 21 mod 11=10, (11-10) mod 10=1, giving 130001.
    int sum = 0;
    int c = code5;
    for (int w = 2; w <= 6; w++) {
      sum += (c % 10) * w;
      c /= 10;
    }
    int r = sum % 11;
    return code5 * 10 + (11 - r) % 10;
  }

  static boolean isYokohama(int cityNo) {
    return cityNo == 141003;
  }

  int getChiikiKubun23(int code24) {
    return code24;
  }

  // 平成30年3月までの表の地域区分を平成27年度からの地域区分にする (その他だけ番号が違う)
  int getChiikiKubun27(int code24) {
    if (code24 == 21) return 20;
    if (code24 == 88) return 8;
    return code24;
  }

  // 事業所のその月の地域区分
  int getChiikiKubun(Office o, int year, int month) {
    // Tested newest first, so each April is inclusive. A month from 2021/4 on uses R03, 2018/4 to
    // 2021/3 uses 30, and 2015/4 to 2018/3 uses 27. Example: 2018, month 3 fails the first two
    // tests and returns chiikiKubun27.
    if (year > 2021 || year == 2021 && month >= 4) return o.chiikiKubunR03;
    if (year > 2018 || year == 2018 && month >= 4) return o.chiikiKubun30;
    if (year > 2015 || year == 2015 && month >= 4) return o.chiikiKubun27;
    return o.chiikiKubun24;
  }

  // 国保連の請求データの地域区分コード (その他は 20)
  int getChiikiKubunCode(KyuhuMeisai m) {
    // Normalizing first makes old and new その他 both come out as 20. In CityJ, 88 becomes 8,
    // isSonota(8) is true, and the result is 20.
    int code = getChiikiKubun27(getChiikiKubun(m.office, m.year, m.month));
    return isSonota(code) ? 20 : code;
  }

  String getChiikiKubunCodeLabel(KyuhuMeisai m) {
    return label(getChiikiKubun(m.office, m.year, m.month));
  }

  String getChiikiKubunCodeLabel(Office o) {
    return label(getChiikiKubun(o, o.year, o.month));
  }

  boolean isSonota(int code) {
    return code == 20 || code == 21;
  }

  private String label(int code) {
    // The code is normalized only for the その他 test; a grade such as 3 prints as "3級地".
    if (isSonota(getChiikiKubun27(code))) return "その他";
    return code + "級地";
  }
}
