/*
 * Declares a Swing form component, itself a vertical-or-horizontal Box, that holds the controls
 * for an office's billing add-ons and meal charges. It has check boxes, radio-button sets for
 * headcount bands and tiers, number fields, date-selection buttons, and save, reset and close
 * buttons. The class is declared as an ActionListener, ItemListener and DocumentListener. That
 * lets one instance serve as the shared receiver for button clicks, selection changes and text
 * edits from all of these controls.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

// Swing components and string constants for the office's add-on options and meal charges.
public class OfficeTable extends Box implements ActionListener,
                                    ItemListener, DocumentListener {

    private JCheckBox syuurouABCheck
                = new JCheckBox("就労移行支援体制加算（就継Ａ・Ｂ）");
    /**
     * The pattern "###" shows whole numbers with no grouping separators and no decimals, so a
     * value such as 12.5 is rounded to "12". This one format instance backs all five headcount
     * fields below.
     */
    DecimalFormat df3 = new DecimalFormat("###");
    /**
     * A left-aligned FlowLayout with zero horizontal and vertical gaps packs the radio buttons and
     * field of this row flush against each other.
     */
    private JPanel syuurou22Panel
                = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * The five bands are contiguous with no overlap: 20 goes in the first, 21 and 40 in the
     * second, and 41 in the third. The sixth button, "なし", means none. The buttons exclude each
     * other only once they share a ButtonGroup.
     */
    private JRadioButton syuurou22_20 = new JRadioButton("20人以下");
    private JRadioButton syuurou22_40 = new JRadioButton("21人以上40人以下");
    private JRadioButton syuurou22_60 = new JRadioButton("41人以上60人以下");
    private JRadioButton syuurou22_80 = new JRadioButton("61人以上80人以下");
    private JRadioButton syuurou22_81 = new JRadioButton("81人以上");
    private JRadioButton syuurou22_00 = new JRadioButton("なし");
    /**
     * Package-private rather than private, so other classes in brisara can read or set it directly.
     * Its text is parsed and shown through df3.
     */
    JFormattedTextField syuurou22Field
                = new JFormattedTextField(df3);

    /**
     * This is the same six-button band layout as the syuurou22 row, kept as a separate set so each
     * row's selection is independent.
     */
    private JPanel syuurou41Panel
                = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    private JRadioButton syuurou41_20 = new JRadioButton("20人以下");
    private JRadioButton syuurou41_40 = new JRadioButton("21人以上40人以下");
    private JRadioButton syuurou41_60 = new JRadioButton("41人以上60人以下");
    private JRadioButton syuurou41_80 = new JRadioButton("61人以上80人以下");
    private JRadioButton syuurou41_81 = new JRadioButton("81人以上");
    private JRadioButton syuurou41_00 = new JRadioButton("なし");
    JFormattedTextField syuurou41Field
                = new JFormattedTextField(df3);


    /**
     * This is a third independent copy of the band row, with its own panel, buttons and df3-backed
     * field.
     */
    private JPanel syuurou42Panel
                = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    private JRadioButton syuurou42_20 = new JRadioButton("20人以下");
    private JRadioButton syuurou42_40 = new JRadioButton("21人以上40人以下");
    private JRadioButton syuurou42_60 = new JRadioButton("41人以上60人以下");
    private JRadioButton syuurou42_80 = new JRadioButton("61人以上80人以下");
    private JRadioButton syuurou42_81 = new JRadioButton("81人以上");
    private JRadioButton syuurou42_00 = new JRadioButton("なし");
    JFormattedTextField syuurou42Field
                = new JFormattedTextField(df3);

    //就移体制Ａ
    private JPanel syuurouAPanel
                = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * The A row repeats the same five headcount bands plus none.
     */
    private JRadioButton syuurouA20 = new JRadioButton("20人以下");
    private JRadioButton syuurouA40 = new JRadioButton("21人以上40人以下");
    private JRadioButton syuurouA60 = new JRadioButton("41人以上60人以下");
    private JRadioButton syuurouA80 = new JRadioButton("61人以上80人以下");
    private JRadioButton syuurouA81 = new JRadioButton("81人以上");
    private JRadioButton syuurouA00 = new JRadioButton("なし");
    JFormattedTextField syuurouAField
                = new JFormattedTextField(df3);
    //就移体制Ｂ
    private JPanel syuurouBPanel
                = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * The B row uses the same bands again, separate from the A row.
     */
    private JRadioButton syuurouB20 = new JRadioButton("20人以下");
    private JRadioButton syuurouB40 = new JRadioButton("21人以上40人以下");
    private JRadioButton syuurouB60 = new JRadioButton("41人以上60人以下");
    private JRadioButton syuurouB80 = new JRadioButton("61人以上80人以下");
    private JRadioButton syuurouB81 = new JRadioButton("81人以上");
    private JRadioButton syuurouB00 = new JRadioButton("なし");
    JFormattedTextField syuurouBField
                = new JFormattedTextField(df3);

    /**
     * A package-visible constant, so one string serves both as this check box's label and as a key
     * that other classes in the package can compare against.
     */
    static final String SITYOUKAKU
                = "視覚聴覚言語障害者支援体制加算";
    private JCheckBox sityoukakuCheck
                = new JCheckBox(SITYOUKAKU);
    private JCheckBox juudo22_1Check
                = new JCheckBox("重度障害者支援加算Ⅰ");

    /**
     * The label uses the digit "１", unlike the roman "Ⅰ" on juudo22_1Check, so the two boxes show
     * different text.
     */
    private JCheckBox juudo22Check
                = new JCheckBox("重度障害者支援加算１");
    /**
     * The date button is paired with juudo22Check and carries the same "日付を選択" label as the other
     * date buttons.
     */
    private JButton juudo22Button = new JButton("日付を選択");

    static final String SYUURYOU
                    ="就労支援関係研修修了加算（就移・就移養成）";
    private JCheckBox syuuryouCheck
                = new JCheckBox(SYUURYOU);

    private JCheckBox jisseki47Check
                = new JCheckBox("就労定着実績体制加算");
    private JCheckBox syokuba47Check
                = new JCheckBox("職場適応研修修了加算");

    private JCheckBox tandoku24Check
                = new JCheckBox("単独型加算");

    /**
     * This check box is created with no label text.
     */
    private JCheckBox iryou24Check
                = new JCheckBox();

    /**
     * A ten-pixel horizontal gap spaces out the check box and its tier buttons, unlike the
     * zero-gap band rows.
     */
    JPanel tokuteiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
    private JCheckBox tokuteiCheck
                = new JCheckBox("特定事業所加算");
    /**
     * Tiers Ⅰ to Ⅳ plus "なし". Like the band sets, they become mutually exclusive only when
     * grouped.
     */
    private JRadioButton tokuteiRadio1 = new JRadioButton("Ⅰ");
    private JRadioButton tokuteiRadio2 = new JRadioButton("Ⅱ");
    private JRadioButton tokuteiRadio3 = new JRadioButton("Ⅲ");
    private JRadioButton tokuteiRadio4 = new JRadioButton("Ⅳ");

    private JRadioButton tokuteiRadio0 = new JRadioButton("なし");
    JPanel keikakuTaiseiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
    private JCheckBox koudouSyougaiCheck
                = new JCheckBox("行動障害支援体制加算");
    private JCheckBox youiryouCheck
                = new JCheckBox("要医療児者支援体制加算");
    private JCheckBox seisinCheck
                = new JCheckBox("精神障害者支援体制加算");
    private JCheckBox syuninSoudanCheck
                = new JCheckBox("主任相談支援専門員配置加算");

    private JPanel yakanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    private JCheckBox yakanCheck1 = new JCheckBox("夜間支援等体制加算Ⅰ");
    private JButton yakanButton1 = new JButton("日付を選択");
    private JCheckBox yakanCheck2 = new JCheckBox("夜間支援等体制加算Ⅱ");
    private JButton yakanButton2 = new JButton("日付を選択");
    private JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
    private JButton yakanButton3 = new JButton("日付を選択");

    /**
     * Both arrays start with three null slots, so every element must be assigned before it is
     * added to a panel or given a listener.
     */
    JButton[] yakanButton33s = new JButton[3];
    JButton[] yakanButton34s = new JButton[3];

    private JPanel yakanPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    private JPanel yakanPanel21 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    /**
     * Eleven null slots each, so elements must be created before use.
     */
    private JCheckBox[] yakanCheck1s = new JCheckBox[11];
    private JCheckBox[] yakanCheck2s = new JCheckBox[11];

    /**
     * Seven rows, one flag per row; yakanPanelR03 holds a matching panel per row.
     */
    private JCheckBox[] yakanKasanR03 = new JCheckBox[7];
    private JPanel[] yakanPanelR03 = new JPanel[7];
    /**
     * This grid has 7 rows of 31 slots each, which is 217 check-box references, all null until
     * created. An index must stay below 7 for the row and below 31 for the column.
     */
    private JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];

    private JPanel yakan34Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

    /**
     * Three rows; yakanNinzuu34 below gives each row ten slots, 30 in total.
     */
    private JCheckBox[] yakanKasan34 = new JCheckBox[3];
    private JPanel[] yakan34Panels = new JPanel[3];
    private JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];

    private JPanel syukuhakuPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));

    //夜勤職員加配加算
    private JCheckBox yakinCheck = new JCheckBox("夜勤職員加配加算");

    static final String TIIKIIKOUTAISEI = "地域移行支援体制強化加算";
    private JCheckBox tiikiikoutaiseiCheck
                = new JCheckBox(TIIKIIKOUTAISEI);

    /**
     * The date button for yakinCheck has the same label as the other date buttons.
     */
    private JButton yakinButton = new JButton("日付を選択");

    static final String TUUKIN = "通勤者生活支援加算";
    private JCheckBox tuukinCheck
                = new JCheckBox(TUUKIN);


    /**
     * Unlike the zero-gap band rows, this panel uses gaps of 10 horizontal and 2 vertical.
     */
    private JPanel iryouVPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox kango33Check = new JCheckBox("看護職員配置加算");
    private JButton kango33Button = new JButton("日付を選択");

    private JCheckBox iryouVCheck
                = new JCheckBox("医療連携体制加算Ⅴ");

    private JPanel sougeiH27Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    /**
     * Transport options Ⅰ, Ⅱ or none.
     */
    private JRadioButton sougeiH27_1 = new JRadioButton("送迎加算（Ⅰ）");
    private JRadioButton sougeiH27_2 = new JRadioButton("送迎加算（Ⅱ）");
    private JRadioButton sougeiH27_0 = new JRadioButton("送迎加算なし");

    private JPanel sougei2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox sougei2Check
                = new JCheckBox("生介送迎加算（重度）");


    private JCheckBox sougeiDCheck
                = new JCheckBox("同一敷地内送迎あり");

    /**
     * The label is built by joining a name with a note on the service period, so the whole string,
     * period included, is shown on the check box.
     */
    static final String JIGYOUANTEI
                   = "新体系定着支援(事業運営安定化)"
                       + "(サービス提供年月が平成25年3月まで)";
    static final String IKOUJIANTEI
                   = "移行時運営安定化"
                       + "(サービス提供年月が平成24年3月まで)";



    private JCheckBox jigyouAnteiCheck
                   = new JCheckBox(JIGYOUANTEI);
    private JCheckBox ikoujiAnteiCheck
                   = new JCheckBox(IKOUJIANTEI);

    private JLabel jigyouAnteiLabel= new JLabel("保障単位数");
    private JLabel ikoujiAnteiLabel= new JLabel("保障単位数");

    /**
     * Both fields have no initializer and stay null until assigned, so any access before then
     * throws NullPointerException.
     */
    private JFormattedTextField jigyouAnteiField;
    private JFormattedTextField ikoujiAnteiField;


    private JPanel syoguuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * SYOGUU1 also labels syoguuCheck1, while SYOGUU2 is a separate text constant.
     */
    static final String SYOGUU1 = "請求する";
    static final String SYOGUU2
            = "指定障害者支援施設において行う";
    private JCheckBox syoguuCheck1
            = new JCheckBox(SYOGUU1);
    /**
     * The names run opposite to the labels: youken4 shows "加算Ⅰ" and youken0 shows "加算Ⅴ". Go by the
     * label text when matching a button to a tier.
     */
    private JRadioButton youken4 = new JRadioButton("加算Ⅰ");
    private JRadioButton youken3 = new JRadioButton("加算Ⅱ");
    private JRadioButton youken2 = new JRadioButton("加算Ⅲ");
    private JRadioButton youken1 = new JRadioButton("加算Ⅳ");
    private JRadioButton youken0 = new JRadioButton("加算Ⅴ");
    private JRadioButton youkenT = new JRadioButton("特別加算");

    private JPanel syoguuR01Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    /**
     * Trailing full-width spaces in the label widen the check box so the following controls line
     * up.
     */
    private JCheckBox syoguuR01Check
                = new JCheckBox("請求する　　　");
    private JPanel youkenR01Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
    private JRadioButton syoguuR01_1 = new JRadioButton("加算Ⅰ");
    private JRadioButton syoguuR01_2 = new JRadioButton("加算Ⅱ");

//おやつ代
    private JPanel oyatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox oyatuCheck = new JCheckBox("おやつ代を請求する");
    private JLabel oyatuLabel1 = new JLabel("単価");
    /**
     * A plain JTextField with no df3 format, so its text is not restricted to digits. It is null
     * until assigned.
     */
    private JTextField oyatuField;
    private JLabel oyatuLabel2 = new JLabel("円");

//朝食代
    private JPanel tyousyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox tyousyokuCheck = new JCheckBox("朝食代を請求する");
    private JLabel tyousyokuLabel1 = new JLabel("単価");
    /**
     * This follows the same pattern as the other meal rows: a check box, a unit-price label, an
     * unformatted field and a yen label.
     */
    private JTextField tyousyokuField;
    private JLabel tyousyokuLabel2 = new JLabel("円");


//昼食代
    private JPanel tyuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox tyuusyokuCheck = new JCheckBox("昼食代を請求する");
    private JLabel tyuusyokuLabel1 = new JLabel("単価");
    private JTextField tyuusyokuField;
    private JLabel tyuusyokuLabel2 = new JLabel("円");


//夕食代
    private JPanel yuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
    private JCheckBox yuusyokuCheck = new JCheckBox("夕食代を請求する");
    private JLabel yuusyokuLabel1 = new JLabel("単価");
    private JTextField yuusyokuField;
    private JLabel yuusyokuLabel2 = new JLabel("円");


    /**
     * The buttons read "保存" (save), "リセット" (reset) and "変更せずに閉じる" (close without changing).
     */
    private JButton okButton = new JButton("保存");
    private JButton resetButton = new JButton("リセット");
    private JButton cancelButton = new JButton("変更せずに閉じる");
    /**
     * Both start at 0 and are instance fields, so each form keeps its own pair.
     */
    private int resetYear=0;
    private int resetMonth=0;

}
