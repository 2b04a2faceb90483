package brisara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class Kyotaku11Time implements Serializable{
    String ketteiCode = ""; // 決定コード
    int kSikaku = 0; // 計画上資格番号
    int jSikaku = 0; // 実績上資格番号

    Calendar ksCal = Calendar.getInstance(); // 開始時間
    Calendar keCal = Calendar.getInstance(); // 終了時間

    Calendar jsCal = Calendar.getInstance(); // 開始時間
    Calendar jeCal = Calendar.getInstance(); // 終了時間

    Calendar usCal = Calendar.getInstance(); // 移動開始時間
    Calendar ueCal = Calendar.getInstance(); // 移動終了時間
    int keikaku = 0; // 所要時間
    int santei = 0; // 所要時間
    int idou = 0; // 移動時間
    int kJoukou = 0; // 乗降回数
    int jJoukou = 0; // 乗降回数
    int syokai = 0;
    int kinkyuu = 0; // 緊急時対応加算
    int renkei = 0;
    int kakutan = 0;
    int ninzuu = 1;
    int doukou = 0;
    int unten = 0;
    int keizoku = 0;
    String bikou = ""; // 備考

    /**
     * Clearing sets every calendar to the epoch base date at 0:00, so unset windows have zero
     * length and sit on day-of-month 1; cutYokujitu treats day-of-month 2 as time past that day.
     */
    public Kyotaku11Time() {
        ksCal.clear();
        keCal.clear();
        jsCal.clear();
        jeCal.clear();
        usCal.clear();
        ueCal.clear();
    }

    /**
     * Calendars are cloned so that later add or clear calls on one entry cannot shift the other
     * entry's times; ints are copied by value and Strings share the same immutable instance.
     */
    void copyTo(Kyotaku11Time etc) {
        etc.ketteiCode = this.ketteiCode; // 決定コード
        etc.kSikaku = this.kSikaku; // 計画上資格番号
        etc.jSikaku = this.jSikaku; // 実績上資格番号

        etc.ksCal = (Calendar) this.ksCal.clone(); // 開始時間
        etc.keCal = (Calendar) this.keCal.clone(); // 終了時間

        etc.jsCal = (Calendar) this.jsCal.clone(); // 開始時間
        etc.jeCal = (Calendar) this.jeCal.clone(); // 終了時間

        etc.usCal = (Calendar) this.usCal.clone(); // 移動開始時間
        etc.ueCal = (Calendar) this.ueCal.clone(); // 移動終了時間

        etc.keikaku = this.keikaku; // 所要時間
        etc.santei = this.santei; // 所要時間
        etc.idou = this.idou; // 移動時間

        etc.kJoukou = this.kJoukou; // 乗降回数
        etc.jJoukou = this.jJoukou; // 乗降回数

        etc.syokai = this.syokai;
        etc.kinkyuu = this.kinkyuu; // 緊急時対応加算
        etc.renkei = this.renkei;
        etc.kakutan = this.kakutan;
        etc.ninzuu = this.ninzuu;
        etc.doukou = this.doukou;
        etc.unten = this.unten;
        etc.keizoku = this.keizoku;

        etc.bikou = this.bikou; // 備考
    }

    /**
     * Overloads rather than overrides Object.equals, so it is picked only when the argument's
     * static type is Kyotaku11Time. It matches on ketteiCode, both sikaku numbers and the actual
     * start and end instants; planned times, travel, durations and flags are ignored.
     */
    boolean equals(Kyotaku11Time etc) {
        if (etc == null) {
            return false;
        }
        if (!etc.ketteiCode.equals(this.ketteiCode)) {
            return false;
        }
        if (etc.jSikaku != this.jSikaku) {
            return false;
        }
        if (etc.kSikaku != this.kSikaku) {
            return false;
        }

        if (etc.jsCal.compareTo(this.jsCal) != 0) {
            return false;
        }
        if (etc.jeCal.compareTo(this.jeCal) != 0) {
            return false;
        }

        return true;
    }

    /**
     * Compares only the actual start and end instants, ignoring ketteiCode and both sikaku
     * numbers.
     */
    boolean equals12(Kyotaku11Time etc) {
        if (etc == null) {
            return false;
        }

        if (etc.jsCal.compareTo(this.jsCal) != 0) {
            return false;
        }
        if (etc.jeCal.compareTo(this.jeCal) != 0) {
            return false;
        }

        return true;
    }

    /**
     * For 6-character codes starting 11 or 15 with unten nonzero, the travel window's minutes are
     * subtracted from both the planned and the actual duration, and idou is left unchanged. Every
     * other case measures all three windows directly. Example: actual 9:00–11:00 with travel
     * 9:30–10:00 gives 120−30 = 90 minutes, so santei is 150.
     */
    void calcJikansuu() {
        if ((this.ketteiCode.length() == 6)
                && (this.ketteiCode.substring(0, 2).equals("11")
                || this.ketteiCode.substring(0, 2).equals("15"))) {
            if (this.unten == 0) {
                this.keikaku = calcJikansuu(this.ksCal, this.keCal);
                this.santei = calcJikansuu(this.jsCal, this.jeCal);
            } else {
                // The millisecond difference is cast to int first, then divided and truncated to
                // whole minutes.
                int kK = (int)(this.keCal.getTimeInMillis() - this.ksCal.getTimeInMillis()) / 60000;
                int jJ = (int)(this.jeCal.getTimeInMillis() - this.jsCal.getTimeInMillis()) / 60000;
                int u = (int)(this.ueCal.getTimeInMillis() - this.usCal.getTimeInMillis()) / 60000;
                kK -= u;
                jJ -= u;
                this.keikaku = calcJikansuu(kK);
                this.santei = calcJikansuu(jJ);
            }
        } else {
            this.keikaku = calcJikansuu(this.ksCal, this.keCal);
            this.santei = calcJikansuu(this.jsCal, this.jeCal);
            this.idou = calcJikansuu(this.usCal, this.ueCal);
        }
    }

    static int calcJikansuu(Calendar ksCal, Calendar keCal) {
        return calcJikansuu((int)(keCal.getTimeInMillis() - ksCal.getTimeInMillis()) / 60000);
    }

    /**
     * Converts minutes to hundredths of an hour, truncating any fraction: 95 minutes gives h=1,
     * m=35, 35*100/60 = 58, so the result is 158.
     */
    static int calcJikansuu(int kousuJikansuu) {
        int h = kousuJikansuu / 60;
        int m = kousuJikansuu - (h * 60);
        return (h * 100) + (m * 100 / 60);
    }

    /**
     * A zero duration stays 0 here instead of being raised to the 50 floor.
     */
    int getFramedKeikaku() {
        if (this.keikaku == 0) {
            return 0;
        } else {
            return getFirstFramedJikansuu(this.keikaku, this.ketteiCode, this.kSikaku);
        }
    }

    int getFramedSantei() {
        if (this.santei == 0) {
            return 0;
        } else {
            // Uses the larger of the two sikaku numbers, so a 13 on either side triggers the 100
            // minimum.
            int sikakuCode = Math.max(this.kSikaku, this.jSikaku);
            return getFirstFramedJikansuu(this.santei, this.ketteiCode, sikakuCode);
        }
    }

    int getFramedIdou() {
        if (this.idou == 0) {
            return 0;
        } else {
            // Travel is capped at 400 after rounding and after the minimums are applied.
            int r = getFirstFramedJikansuu(this.idou, this.ketteiCode, this.kSikaku);
            if (r > 400) {
                r = 400;
            }
            return r;
        }
    }

    /**
     * After rounding, applies a floor of 50, and a floor of 100 when sikakuCode is 13; for
     * example, a rounded 50 becomes 100 for code 13.
     */
    static int getFirstFramedJikansuu(int jikansuu, String ketteiCode, int sikakuCode) {
        int r = getFramedJikansuu(jikansuu, ketteiCode);
        if (r < 50) {
            r = 50;
        }
        if ((sikakuCode == 13) && (100 > r)) {
            r = 100;
        }
        return r;
    }

    /**
     * Rounds hundredths of an hour up to the next half hour, or to the next quarter for 112000; a
     * remainder above 50 (or above 75) rolls into the next hour. Example: 158 gives h=1, m=58, so
     * 200 normally and 175 for 112000, while 150 stays 150.
     */
    static int getFramedJikansuu(int jikansuu, String ketteiCode) {
        int h = jikansuu / 100;
        int m = jikansuu - h * 100;

        int m50;
        if (ketteiCode.equals("112000")) {
            if (m <= 0) {
                m50 = 0;
            } else if (m <= 25) {
                m50 = 25;
            } else if (m <= 50) {
                m50 = 50;
            } else if (m <= 75) {
                m50 = 75;
            } else {
                m50 = 0;
                h++;
            }
        } else {
            if (m <= 0) {
                m50 = 0;
            } else if (m <= 50) {
                m50 = 50;
            } else {
                m50 = 0;
                h++;
            }
        }

        int r = h * 100 + m50;

        // Results for 131000 are capped at 800.
        if (ketteiCode.equals("131000")) {
            if (r > 800) {
                r = 800;
            }
        }
        return r;
    }

    /**
     * True when santei is not positive and the actual window is shorter than one minute, as it is
     * when the actual calendars still hold their cleared defaults.
     */
    boolean isOnlyKeikaku() {
        if (this.santei > 0) {
            return false;
        }
        if (calcJikansuu(this.jsCal, this.jeCal) == 0) {
            return true;
        }

        return false;
    }

    boolean isDoukou() {
        return this.ketteiCode.startsWith("15");
    }

    /**
     * When bit 0 of kinkyuu is set, the actual sikaku number is used instead of the planned one.
     */
    String getSikakuStr(String seikatu){
        String calc;
        int s;

        s = this.kSikaku;
        if ((this.kinkyuu & 1) == 1) {
            s = this.jSikaku;
        }

        calc = getCommonSikakuStr(seikatu, s);

        return calc;
    }

    String getJSikakuStr(String seikatu){
        return getCommonSikakuStr(seikatu, this.jSikaku);
    }

    /**
     * Builds the label from a ketteiCode base plus a sikakuCode suffix; codes starting 15 replace
     * the base with 同行. Code 11 rewrites the label only for 15 codes and otherwise returns the
     * bare base, and any code outside 11, 12, 13, 15, 16 and 17 yields an empty string.
     */
    String getCommonSikakuStr(String seikatu, int sikakuCode){
        String kaigo = "";
        switch (this.ketteiCode) {
            case "111000":
                kaigo = "身体";
                break;
            case "112000":
                kaigo = "家事";
                break;
            case "113000":
                kaigo = "通院(伴う)";
                break;
            case "114000":
                kaigo = "通院(伴ず)";
                break;
            case "115000":
                kaigo = "乗降";
                break;
        }

        if (this.isDoukou()) {
            kaigo = "同行";
        }

        switch (sikakuCode) {
            case 11:
                if (this.isDoukou()) {
                    kaigo = "同行" + seikatu + "(初任者等)";
                }
                break;
            case 12:
                kaigo += seikatu + "(基礎等)";
                break;
            case 13:
                kaigo += seikatu + "(重訪)";
                break;
            case 15:
                kaigo += seikatu + "(初任・通訳)";
                break;
            case 16:
                kaigo += seikatu + "(基礎・通訳)";
                break;
            case 17:
                kaigo = kaigo + seikatu + "(通訳)";
                break;
            default:
                kaigo = ""; // 資格が無い場合は空文字
                break;
        }

        return kaigo;
    }

    /**
     * Only the one-character codes 1 and 2 have labels.
     */
    String getJoukyouStr() {
        switch (this.ketteiCode) {
            case "1":
                return "入院";
            case "2":
                return "入院(長期)";
            default:
                return "";
        }
    }

    /**
     * Planned start, end, duration and boarding strings are all blank when bit 0 of kinkyuu is
     * set.
     */
    String getKsStr() {
        if ((this.kinkyuu & 1) == 1) {
            return ""; // 緊急時対応加算
        }
        return getCalStr(this.ksCal);
    }

    String getKeStr() {
        if ((this.kinkyuu & 1) == 1) {
            return ""; // 緊急時対応加算
        }
        return getCalStr(this.keCal);
    }

    /**
     * Actual times are blank for plan-only entries, whose actual calendars still hold the cleared
     * default.
     */
    String getJsStr() {
        if (isOnlyKeikaku()) {
            return "";
        }
        return getCalStr(this.jsCal);
    }

    String getJeStr() {
        if (isOnlyKeikaku()) {
            return "";
        }
        return getCalStr(this.jeCal);
    }

    String getUsStr() {
        return getCalStr(this.usCal);
    }

    String getUeStr() {
        return getCalStr(this.ueCal);
    }

    /**
     * The hour is unpadded and the minute has two digits, as in 9:05; only the clock time is
     * shown, so a time on day 2 prints without its date.
     */
    String getCalStr(Calendar cal) {
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int m = cal.get(Calendar.MINUTE);
        Formatter f = new Formatter();
        f.format("%d:%02d", h, m);
        return f.toString();
    }

    String getKeikakuStr() {
        if ((this.kinkyuu & 1) == 1) {
            return ""; // 緊急時対応加算
        }
        // For 115000, durations are blank and the boarding counts from getKJoukouStr are shown
        // instead.
        if (this.ketteiCode.equals("115000")) {
            return "";
        }
        return getSanteiStr(this.keikaku, this.kSikaku);
    }

    String getSanteiStr() {
        if (isOnlyKeikaku()) {
            return "";
        }
        if (this.ketteiCode.equals("115000")) {
            return "";
        }
        int sikakuCode = Math.max(this.kSikaku, this.jSikaku);
        return getSanteiStr(this.santei, sikakuCode);
    }

    String getIdouStr() {
        int i = getFramedIdou();
        return getSanteiStr(i);
    }

    String getSanteiStr(int kousuJikansuu, int sikakuCode) {
        int i = getFirstFramedJikansuu(kousuJikansuu, this.ketteiCode, sikakuCode);
        return getSanteiStr(i);
    }

    /**
     * Formats hundredths of an hour as hours: 150 gives 1.5, 175 gives 1.75, 200 gives 2, and 0
     * gives an empty string.
     */
    static String getSanteiStr(int kousuJikansuu) {
        if (kousuJikansuu == 0) {
            return "";
        }

        int i = kousuJikansuu / 100;
        float f = kousuJikansuu / 100.0f;

        if (kousuJikansuu > i * 100) {
            return Float.toString(f);
        } else {
            return Integer.toString(i);
        }
    }

    String getKJoukouStr() {
        if ((this.kinkyuu & 1) == 1) {
            return "";
        }
        if (!this.ketteiCode.equals("115000")) {
            return "";
        }
        return Integer.toString(this.kJoukou);
    }

    String getJJoukouStr() {
        if (isOnlyKeikaku()) {
            return "";
        }
        if (!this.ketteiCode.equals("115000")) {
            return "";
        }
        return Integer.toString(this.jJoukou);
    }

    /**
     * Pulls every time on day 2 back to that day's 0:00, recomputes the durations, then rounds
     * keikaku and santei using the larger sikaku number and rebuilds each end as start plus that
     * rounded length, turning hundredths back into minutes with *3/5 (150 gives 1 h 30 min).
     * Example: 23:00 to 1:00 on day 2 becomes 23:00 to 0:00 on day 2, with keikaku 100. The six
     * calendars are mutated in place before keCal and jeCal are replaced by new clones.
     */
    void cutYokujitu() {
        Calendar[] ary = {this.ksCal, this.keCal, this.jsCal, this.jeCal, this.usCal, this.ueCal};
        for (Calendar c : ary) {
            cutYokujitu(c);
        }
        calcJikansuu();

        int sikakuCode = Math.max(this.kSikaku, this.jSikaku);

        this.keikaku = getFirstFramedJikansuu(this.keikaku, this.ketteiCode, sikakuCode);
        this.keCal = (Calendar) this.ksCal.clone();
        this.keCal.add(Calendar.HOUR_OF_DAY, this.keikaku / 100);
        this.keCal.add(Calendar.MINUTE, (this.keikaku % 100) * 3 / 5);

        this.santei = getFirstFramedJikansuu(this.santei, this.ketteiCode, sikakuCode);
        this.jeCal = (Calendar) this.jsCal.clone();
        this.jeCal.add(Calendar.HOUR_OF_DAY, this.santei / 100);
        this.jeCal.add(Calendar.MINUTE, (this.santei % 100) * 3 / 5);
    }

    /**
     * Calendar.clear() resets to the epoch base date, so adding one day lands on day 2 at 0:00;
     * any time already on day 2 is pulled back to that midnight.
     */
    void cutYokujitu(Calendar cal) {
        // 2日の場合クリア
        if (cal.get(Calendar.DAY_OF_MONTH) == 2) {
            cal.clear();
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Keeps the part of the entry that lies past the first-day portion. If the actual start, or
     * for plan-only entries the planned start, is already on day 2, the entry is left whole and
     * only recomputed. Otherwise the original ends are saved, cutYokujitu builds the first-day
     * ends, those ends become the new starts, and the saved ends are restored. Example: actual
     * 23:00 to 1:00 on day 2 becomes 0:00 to 1:00 on day 2, with santei 100.
     */
    void cutToujitu() {
        if (this.jsCal.get(Calendar.DAY_OF_MONTH) == 2){
            calcJikansuu();
            return;
        }
        if(this.isOnlyKeikaku() && this.ksCal.get(Calendar.DAY_OF_MONTH) == 2){
            calcJikansuu();
            return;
        }
        // The clones are taken before cutYokujitu runs, because it mutates or replaces these
        // fields.
        Calendar keCal = (Calendar) this.keCal.clone();
        Calendar jeCal = (Calendar) this.jeCal.clone();
        Calendar ueCal = (Calendar) this.ueCal.clone();

        cutYokujitu();

        this.ksCal = this.keCal;
        this.keCal = keCal;
        this.jsCal = this.jeCal;
        this.jeCal = jeCal;
        // usCal takes the clamped ueCal directly, since cutYokujitu does not rebuild the travel
        // end.
        this.usCal = this.ueCal;
        this.ueCal = ueCal;

        calcJikansuu();
    }

    /**
     * Only douituTatemonoGen values 1 and 2 have labels; any other value gives an empty string.
     */
    static String getDouituTatemonoBikou(Office office) {
        String ret = "";
        if (office.douituTatemonoGen > 0) {
            switch (office.douituTatemonoGen) {
                case 1:
                    ret = "同一建物減算";
                    break;
                case 2:
                    ret = "同一建物減算（大規模）";
                    break;
            }
        }
        return ret;
    }

    /**
     * Returns the first index from startJ whose first element has a positive keikaku (plan-only
     * entries) or a positive santei (all others). When none matches, including for an empty list,
     * it also returns startJ, so startJ means either a match there or no match.
     */
    static int getEndJ(ArrayList<Kyotaku11Time[]> jissekiList, int startJ) {
        for (int endJ = startJ; endJ < jissekiList.size(); endJ++) {
            Kyotaku11Time kt = jissekiList.get(endJ)[0];
            if (kt.isOnlyKeikaku()) {
                if (kt.keikaku > 0) {
                    return endJ;
                }
            } else {
                if (kt.santei > 0) {
                    return endJ;
                }
            }
        }
        return startJ;
    }

    /**
     * Only the five 11xxxx codes have names; any other code gives an empty string.
     */
    static String getKetteiName(String ketteiCode) {
        switch (ketteiCode) {
            case "111000":
                return "身体介護決定";
            case "112000":
                return "家事援助決定";
            case "113000":
                return "通院介助(身体介護伴う)決定";
            case "114000":
                return "通院介助(身体介護伴わない)決定";
            case "115000":
                return "通院等乗降介助決定";
        }

        return "";
    }

    /**
     * Classifies by prefix: 11 gives 11; empty, 1 or 2 gives 12; 13 gives 13; 15 gives 15;
     * anything else gives 0. The 11 test runs first, so codes starting 11 never reach the equality
     * checks.
     */
    int getServiceSyuruiCode() {
        if (ketteiCode.startsWith("11")) {
            return 11;
        } else if (this.ketteiCode.equals("")) {
            return 12;
        } else if (this.ketteiCode.equals("1")) {
            return 12; // 入院
        } else if (this.ketteiCode.equals("2")) {
            return 12; // 入院(長期)
        } else if (ketteiCode.startsWith("13")) {
            return 13; // 重訪
        } else if (ketteiCode.startsWith("15")) {
            return 15; // 同行
        }
        return 0;
    }
}
