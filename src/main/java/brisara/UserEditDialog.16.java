package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UserEditDialog implements ActionListener, ItemListener, FocusListener {

    JCheckBox check61 = new JCheckBox("児童発達支援");
    JCheckBox check63 = new JCheckBox("放課後等デイサービス");
    JCheckBox juusyouCheck = new JCheckBox("重症心身障害児");
    JCheckBox nantyouCheck = new JCheckBox("難聴児");

    JCheckBox ippan2SyokujiCheck = new JCheckBox("食事提供加算");
    JCheckBox iryouCareCheck1 = new JCheckBox("医ケア(32点以上)");
    JCheckBox iryouCareCheck2 = new JCheckBox("(16点以上)");
    JCheckBox iryouCareCheck3 = new JCheckBox("(3点以上)");
    JCheckBox iryouCareCheck4 = new JCheckBox("(2点以下)");
    JCheckBox kasanH30Check = new JCheckBox("社会生活支援特別加算");
    JCheckBox zaitakuCheck = new JCheckBox("在宅利用者");

    private final User user;
    private final Office office;//オフィス情報
    int year;
    int month;//読込まれた月(4月は4)
    int syotoku;//所得区分

    Calendar birthday = null;//生年月日　用

    int code = 100;//現在のサービス種類(ダミー値セット)
    int code1 = -1;//変更前サービス種類
    int code2 = -1;//失効サービス種類

    boolean tokubetusien = true;//特別支援料の残り回数あるか否か

    Calendar serviceStartCal;//サービス開始日
    Calendar serviceEndCal;//サービス終了日
    Calendar service1StartCal;//変更前サービス開始日
    Calendar service1EndCal;//変更前サービス終了日
    Calendar keiyakuStartCal;//契約
    Calendar keiyakuEndCal;
    Calendar keiyaku1StartCal;
    Calendar keiyaku1EndCal;

    JPanel tasiPanel = new JPanel();

    //パネル部品 Main 障害児 交付日・負担上限額
    JPanel birthdayPanel = new JPanel();
    JLabel musyoukaKikanLabel = new JLabel();

    JPanel hikoyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");

    //パネル部品 Main サービス開始終了  
    JLabel serviceStartLabel = new JLabel();
    JCheckBox serviceEndCheck = new JCheckBox("サービス終了年月日：");
    JLabel serviceEndLabel = new JLabel();
    Box service1Box = new Box(BoxLayout.Y_AXIS);
    JCheckBox service1Check = new JCheckBox("月途中でのサービス種類変更有");
    JLabel service1StartLabel = new JLabel();
    JCheckBox service1EndCheck = new JCheckBox("サービス終了年月日：");
    JLabel service1EndLabel = new JLabel();

    //パネル部品 Main 契約  
    JPanel keiyaku1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    TitledBorder keiyakuTitle = new TitledBorder(null, "契約情報", TitledBorder.LEFT, TitledBorder.TOP);
    JLabel keiyakuStartLabel = new JLabel();
    JLabel keiyaku1StartLabel = new JLabel();
    JCheckBox keiyakuEndCheck = new JCheckBox("契約終了年月日：");
    JCheckBox keiyaku1EndCheck = new JCheckBox("契約終了年月日：");
    JLabel keiyakuEndLabel = new JLabel();
    JLabel keiyaku1EndLabel = new JLabel();

    void set43Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setText("社会生活支援特別加算");
            kasanH30Check.setVisible(true);

        } else {
            kasanH30Check.setVisible(false);
        }

        setZaitakuCheck();
    }

    void set44Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setText("社会生活支援特別加算");
            kasanH30Check.setVisible(true);
        } else {
            kasanH30Check.setVisible(false);
        }
        setZaitakuCheck();

    }

    void set45Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setText("社会生活支援特別加算");
            kasanH30Check.setVisible(true);
            hikoyouPanel.setVisible(true);

        } else {

            kasanH30Check.setVisible(false);
            hikoyouPanel.setVisible(false);

        }

        setZaitakuCheck();
    }

    void set46Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setText("社会生活支援特別加算");

            kasanH30Check.setVisible(true);

        } else {

            kasanH30Check.setVisible(false);
        }
        setZaitakuCheck();

    }

    void set61Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setVisible(true);

            tasiPanel.setVisible(true);
            birthdayPanel.setVisible(true);

            nantyouCheck.setVisible(true);
            juusyouCheck.setVisible(true);

            if (office.after(2021)) {
                iryouCareCheck1.setVisible(true);
                iryouCareCheck2.setVisible(true);
                iryouCareCheck3.setVisible(true);
                iryouCareCheck4.setVisible(true);

            }

            if (office.tokubetusien61 > 0) {//特別支援加算のある事業所のみ提供可

                tokubetusienCheck.setVisible(true);

                if (tokubetusien) {
                    tokubetusienCheck.setSelected(true);
                } else {
                    tokubetusienCheck.setSelected(false);//残数無の場合
                }
            }
        } else {
            if (!check63.isSelected()) {
                kasanH30Check.setVisible(false);
            }

        }

    }

    void set63Visible(boolean flag) {

        if (flag) {

            kasanH30Check.setVisible(true);

            juusyouCheck.setVisible(true);

            if (office.after(2021)) {
                iryouCareCheck1.setVisible(true);
                iryouCareCheck2.setVisible(true);
                iryouCareCheck3.setVisible(true);
                iryouCareCheck4.setVisible(true);
            }

            if (office.tokubetusien63 > 0) {//特別支援加算のある事業所のみ提供可

                tokubetusienCheck.setVisible(true);

                if (tokubetusien) {
                    tokubetusienCheck.setSelected(true);
                } else {
                    tokubetusienCheck.setSelected(false);//残数無の場合
                }

            }
        } else {
            if (!check61.isSelected()) {
                kasanH30Check.setVisible(false);
            }

        }

    }

    void set64Visible(boolean flag) {
        if (!check61.isSelected() && !check63.isSelected()) {
            kasanH30Check.setVisible(false);
        }

        if (flag) {

            birthdayPanel.setVisible(true);
        }

    }

    private void swapStartEndDate() {

        Date startDate1Hold = serviceStartCal.getTime();
        String service1StartLabelHold = serviceStartLabel.getText();
        Date startDate2Hold = service1StartCal.getTime();
        String service1StartLabelHold2 = service1StartLabel.getText();

        serviceStartCal.setTime(startDate2Hold);
        serviceStartLabel.setText(service1StartLabelHold2);
        service1StartCal.setTime(startDate1Hold);
        service1StartLabel.setText(service1StartLabelHold);

        Date startDate3Hold = keiyakuStartCal.getTime();
        String keiyakuStartLabelHold = keiyakuStartLabel.getText();
        Date startDate4Hold = keiyaku1StartCal.getTime();
        String keiyaku1StartLabelHold = keiyaku1StartLabel.getText();

        keiyakuStartCal.setTime(startDate4Hold);
        keiyakuStartLabel.setText(keiyaku1StartLabelHold);
        keiyaku1StartCal.setTime(startDate3Hold);
        keiyaku1StartLabel.setText(keiyakuStartLabelHold);

        //終了日ホールド
        Date date1Hold = serviceEndCal.getTime();
        String endLabelHold = serviceEndLabel.getText();
        boolean endCheckHold = serviceEndCheck.isSelected();
        Date date2Hold = service1EndCal.getTime();
        String endLabelHold2 = service1EndLabel.getText();
        boolean endCheckHold2 = service1EndCheck.isSelected();

        serviceEndCal.setTime(date2Hold);
        serviceEndLabel.setText(endLabelHold2);
        serviceEndCheck.setSelected(endCheckHold2);
        service1EndCal.setTime(date1Hold);
        service1EndLabel.setText(endLabelHold);
        service1EndCheck.setSelected(endCheckHold);

        //契約・日付ホールド
        Date date3Hold = keiyakuEndCal.getTime();
        String endLabelHold3 = keiyakuEndLabel.getText();
        boolean endCheckHold3 = keiyakuEndCheck.isSelected();
        Date date4Hold = keiyaku1EndCal.getTime();
        String endLabelHold4 = keiyaku1EndLabel.getText();
        boolean endCheckHold4 = keiyaku1EndCheck.isSelected();

        keiyakuEndCal.setTime(date4Hold);
        keiyakuEndLabel.setText(endLabelHold4);
        keiyakuEndCheck.setSelected(endCheckHold4);
        keiyaku1EndCal.setTime(date3Hold);
        keiyaku1EndLabel.setText(endLabelHold3);
        keiyaku1EndCheck.setSelected(endCheckHold3);

    }

    private boolean is22() {

        if (code == 22 || code1 == 22) {
            if (code == 22) {
                if (user != null && user.isMultiServiceUser(office) && user.chkEndedBefore(year, month, 1, office) == 1) {
                    return false;
                }
                return true;
            } else if (code1 == 22) {
                if (user != null && user.isMultiServiceUser(office) && user.chkEndedBefore(year, month, 1, office) == 0) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    private boolean isJidou() {
        return office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64) || office.syuruis.contains(55)
                || ((office.syuruis.contains(11) || office.syuruis.contains(13) || office.syuruis.contains(15)) && user != null && user.jidou == 1)
                || (office.syuruis.contains(24) && user != null && user.tanki == 1);
    }

    private void setZaitakuCheck() {
        zaitakuCheck.setVisible(false);
        if (code == 43 || code1 == 43 || code == 44 || code1 == 44 || code == 45 || code1 == 45 || code == 46 || code1 == 46) {
            zaitakuCheck.setVisible(true);
        }
    }

    //生年月日から無償化期間(3年間)を求めて表示
    private void setMusyoukaKikanLabel() {
        Calendar startMonth;
        if (birthday == null) {
            return;
        }

        startMonth = (Calendar) birthday.clone();
        startMonth.set(Calendar.MONTH, 3);
        startMonth.set(Calendar.DATE, 1);
        if (birthday.compareTo(startMonth) <= 0) {
            startMonth.add(Calendar.YEAR, 3);
        } else {
            startMonth.add(Calendar.YEAR, 4);
        }

        Calendar endMonth = (Calendar) startMonth.clone();
        endMonth.add(Calendar.YEAR, 3);
        endMonth.add(Calendar.DATE, -1);

        int startYear = startMonth.get(Calendar.YEAR);
        int startMonthMonth = startMonth.get(Calendar.MONTH) + 1;
        int startMonthDay = startMonth.get(Calendar.DATE);
        int endMonthYear = endMonth.get(Calendar.YEAR);
        int endMonthMonth = endMonth.get(Calendar.MONTH) + 1;
        int endMonthDay = endMonth.get(Calendar.DATE);

        Formatter formatter = new Formatter();
        formatter.format("%d-%02d-%02d ～ %d-%02d-%02d",
                startYear, startMonthMonth, startMonthDay,
                endMonthYear, endMonthMonth, endMonthDay);
        musyoukaKikanLabel.setText(formatter.toString());

    }

    private void ippan2SyokujiVisible() {

        if (syotoku == 5 && (code == 22
                || code1 == 22
                || code2 == 22
                || code == 24
                || code1 == 24
                || code2 == 24
                || (41 <= code && code <= 46)
                || (41 <= code1 && code1 <= 46)
                || (41 <= code2 && code2 <= 46)
                || code == 34
                || code1 == 34
                || code2 == 34
                || code == 61 || code1 == 61 || code2 == 61)) {
            ippan2SyokujiCheck.setVisible(true);
        } else {
            ippan2SyokujiCheck.setVisible(false);
        }
    }

    private void service1Checked() {
        if (service1Check.isSelected()) {
            service1Box.setVisible(true);
            keiyaku1Panel.setVisible(true);
            keiyakuTitle.setTitle("変更前契約情報");
        } else {
            service1Box.setVisible(false);
            keiyaku1Panel.setVisible(false);
            keiyakuTitle.setTitle("契約情報");
        }

    }


    private static final char[] ZENKAKU_KATAKANA = {
        'ァ', 'ア', 'ィ', 'イ', 'ゥ', 'ウ', 'ェ', 'エ', 'ォ', 'オ',
        'カ', 'ガ', 'キ', 'ギ', 'ク', 'グ', 'ケ', 'ゲ', 'コ', 'ゴ',
        'サ', 'ザ', 'シ', 'ジ', 'ス', 'ズ', 'セ', 'ゼ', 'ソ', 'ゾ',
        'タ', 'ダ', 'チ', 'ヂ', 'ッ', 'ツ', 'ヅ', 'テ', 'デ', 'ト',
        'ド', 'ナ', 'ニ', 'ヌ', 'ネ', 'ノ', 'ハ', 'バ', 'パ', 'ヒ',
        'ビ', 'ピ', 'フ', 'ブ', 'プ', 'ヘ', 'ベ', 'ペ', 'ホ', 'ボ',
        'ポ', 'マ', 'ミ', 'ム', 'メ', 'モ', 'ャ', 'ヤ', 'ュ', 'ユ',
        'ョ', 'ヨ', 'ラ', 'リ', 'ル', 'レ', 'ロ', 'ヮ', 'ワ', 'ヰ',
        'ヱ', 'ヲ', 'ン', 'ヴ', 'ヵ', 'ヶ'
    };
    private static final String[] HANKAKU_KATAKANA = {
        "ｧ", "ｱ", "ｨ", "ｲ", "ｩ", "ｳ", "ｪ", "ｴ", "ｫ", "ｵ",
        "ｶ", "ｶﾞ", "ｷ", "ｷﾞ", "ｸ", "ｸﾞ", "ｹ", "ｹﾞ", "ｺ", "ｺﾞ",
        "ｻ", "ｻﾞ", "ｼ", "ｼﾞ", "ｽ", "ｽﾞ", "ｾ", "ｾﾞ", "ｿ", "ｿﾞ",
        "ﾀ", "ﾀﾞ", "ﾁ", "ﾁﾞ", "ｯ", "ﾂ", "ﾂﾞ", "ﾃ", "ﾃﾞ", "ﾄ",
        "ﾄﾞ", "ﾅ", "ﾆ", "ﾇ", "ﾈ", "ﾉ", "ﾊ", "ﾊﾞ", "ﾊﾟ", "ﾋ",
        "ﾋﾞ", "ﾋﾟ", "ﾌ", "ﾌﾞ", "ﾌﾟ", "ﾍ", "ﾍﾞ", "ﾍﾟ", "ﾎ", "ﾎﾞ",
        "ﾎﾟ", "ﾏ", "ﾐ", "ﾑ", "ﾒ", "ﾓ", "ｬ", "ﾔ", "ｭ", "ﾕ",
        "ｮ", "ﾖ", "ﾗ", "ﾘ", "ﾙ", "ﾚ", "ﾛ", "ﾜ", "ﾜ", "ｲ",
        "ｴ", "ｦ", "ﾝ", "ｳﾞ", "ｶ", "ｹ"
    };

    private static final char ZENKAKU_KATAKANA_FIRST_CHAR = ZENKAKU_KATAKANA[0];
    private static final char ZENKAKU_KATAKANA_LAST_CHAR = ZENKAKU_KATAKANA[ZENKAKU_KATAKANA.length - 1];

    /**
     * 対象となる文字の半角カナを返す
     */
    public static String zenToHan(char ch) {
        // 対象が半角カナであるか
        if ('｡' <= ch && ch <= 'ﾟ') {
            return String.valueOf(ch);
        }

        // 対象が全角カナであるか
        if (ch >= ZENKAKU_KATAKANA_FIRST_CHAR && ch <= ZENKAKU_KATAKANA_LAST_CHAR) {
            return HANKAKU_KATAKANA[ch - ZENKAKU_KATAKANA_FIRST_CHAR];
        }

        if (ch == '\u3000' || ch == ' ') {
            return " ";
        }

        // それ以外は空文字を返す
        return "";
    }

    /**
     * 文字列に含まれる全角カナを半角カナに変換する
     */
    public static String zenToHan(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            sb.append(zenToHan(str.charAt(i)));
        }

        return sb.toString();
    }

    boolean before(int y) {
        if (year < y) {
            return true;
        } else if (year == y) {
            return (month < 4);
        } else {
            return false;
        }
    }

    boolean after(int y) {
        if (year > y) {
            return true;
        } else if (year == y) {
            return (month >= 4);
        } else {
            return false;
        }
    }
}
