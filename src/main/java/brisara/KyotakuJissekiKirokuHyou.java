package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class KyotakuJissekiKirokuHyou {

    private KyuhuMeisai meisai;
    private int recordNo;
    private Formatter dataRecord;

    public KyotakuJissekiKirokuHyou() {
    }

    public KyotakuJissekiKirokuHyou(KyuhuMeisai aMeisai, int aRecordNo, Formatter aDataRecord) {
        this.meisai = aMeisai;
        this.recordNo = aRecordNo;
        this.dataRecord = aDataRecord;
    }

    /**
     * The record number rises for every line, but tuuban advances only after an entry with
     * positive santei, so santei values 1.5, 0 and 2.0 get tuuban 1, 2 and 2. Days with a null or
     * empty list write nothing, and the day number is the array index plus 1.
     */
    int getRecord() {
        // 基本情報レコード
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getKihon() + "\r\n");

        // 実績情報レコード
        int tuuban = 1;
        for (int i = 0; i < meisai.calRowItem.kyotakuTimes.length; i++) {
            int date = i + 1;
            ArrayList<KyotakuTime> kyotakuTimes = meisai.calRowItem.kyotakuTimes[i];
            if (kyotakuTimes != null && !kyotakuTimes.isEmpty()) {
                for (int j = 0; j < kyotakuTimes.size(); j++) {
                    KyotakuTime kyotakuTime = kyotakuTimes.get(j);

                    dataRecord.format("2,%d,", ++recordNo);
                    dataRecord.format(getMeisai(date, tuuban, kyotakuTime) + "\r\n");

                    if (kyotakuTime.santei > 0) {
                        tuuban++;
                    }
                }
            }
        }

        return recordNo;
    }

    String getKihon() {
        Formatter f = new Formatter();
        String sikibetu = "J611";
        // レコード区分
        f.format("%s,01,", sikibetu);
        // 提供年月
        f.format("%d%02d,", meisai.year, meisai.month);
        // 市区町村番号
        f.format("%06d,", meisai.user.cityNo);
        // 事業所一連番号
        f.format("%010d,", meisai.office.no);
        // 利用者一連番号
        f.format("%010d,", meisai.user.no);
        f.format("%04d,", 1802);
        // Fields 1–7 are written above; these loops leave fields 8–18 and 20–153 empty, and field
        // 19 holds the sum.
        for (int i = 8; i < 19; i++) {
            f.format(",");
        }
        // 算定時間合計
        f.format("%05d,", (int) (meisai.kyotakuSanteiSum * 100));
        for (int i = 20; i < 143; i++) {
            f.format(",");
        }
        for (int i = 143; i < 154; i++) {
            f.format(",");
        }

        return f.toString();
    }

    String getMeisai(int date, int tuuban, KyotakuTime kyotakuTime) {
        Formatter f = new Formatter();
        String sikibetu = "J611";
        // レコード区分
        f.format("%s,02,", sikibetu);
        // 提供年月
        f.format("%d%02d,", meisai.year, meisai.month);
        // 市区町村番号
        f.format("%06d,", meisai.user.cityNo);
        // 事業所一連番号
        f.format("%010d,", meisai.office.no);
        // 利用者一連番号
        f.format("%010d,", meisai.user.no);
        f.format("%04d,", 1802);
        // 通番
        f.format("%d,", tuuban);
        // 日にち
        f.format("%d,", date);
        // Fields 8 and 9 hold tuuban and date, 10–13 are empty, 14 and 15 are HHMM times, 16 is
        // the duration, 17–78 are empty, 79 holds ninzuu and 80–95 are empty.
        for (int i = 10; i < 14; i++) {
            f.format(",");
        }
        // 開始・終了時刻
        Calendar sCal = kyotakuTime.sCal;
        Calendar eCal = kyotakuTime.eCal;
        int sH = sCal.get(sCal.HOUR_OF_DAY);
        int sM = sCal.get(sCal.MINUTE);
        int eH = eCal.get(eCal.HOUR_OF_DAY);
        int eM = eCal.get(eCal.MINUTE);
        f.format("%02d%02d,", sH, sM);
        f.format("%02d%02d,", eH, eM);
        // 所要時間
        if (kyotakuTime.santei > 0) {
            f.format("%04d,", (int) (kyotakuTime.santei * 100));
        } else {
            f.format(",");
        }
        for (int i = 17; i < 79; i++) {
            f.format(",");
        }
        // 人数
        f.format("%d,", kyotakuTime.ninzuu);

        for (int i = 80; i < 87; i++) {
            f.format(",");
        }
        for (int i = 87; i < 96; i++) {
            f.format(",");
        }

        return f.toString();
    }

}
