/*
 * Declares the state of a Swing Box that holds checkboxes, radio buttons, date-selection buttons,
 * amount fields and the panels that group them, plus save, reset and close buttons. The same
 * object is declared as an action, item and document listener, so events from these components can
 * be routed back to it. Field initializers create every component except the formatted and plain
 * text fields and the elements of the component arrays, which stay null until assigned.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;

/**
 * Box is serializable through Component, yet no serialVersionUID is declared, and the annotation
 * only silences that compiler warning.
 */
@SuppressWarnings("serial")
public class OfficeTable extends Box implements ActionListener,ItemListener, DocumentListener{
    private JCheckBox tandoku24Check = new JCheckBox("単独型加算");
    private JCheckBox iryou24Check = new JCheckBox();
    private JCheckBox eiyousi24Check1 =
        new JCheckBox("栄養士配置加算Ⅰ");
    private JCheckBox eiyousi24Check2 =
        new JCheckBox("栄養士配置加算Ⅱ");
    /**
     * Left-aligned flow with a 10 pixel horizontal gap and no vertical gap. Fields without a
     * private modifier, like this one, are reachable from any class in package brisara.
     */
    JPanel tokuteiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    private JCheckBox tokuteiCheck = new JCheckBox("特定事業所加算");
    private String tokuteiLabelText = "特定事業所加算";
    ArrayList<JPanel> tokuteiPanels = new ArrayList<JPanel>();
    Box tokuteiBox = new Box(BoxLayout.Y_AXIS);
    /**
     * This initializer reads tokuteiLabelText by its simple name, so that field must stay declared
     * above it; moving it below is an illegal forward reference and will not compile. A null inner
     * border makes TitledBorder use the look and feel's default border.
     */
    TitledBorder tokuteiBorder = 
            new TitledBorder(null, tokuteiLabelText, TitledBorder.LEFT, TitledBorder.TOP);
    JPanel keikakuTaiseiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    private JCheckBox koudouSyougaiCheck = new JCheckBox("行動障害支援体制加算");
    private JCheckBox youiryouCheck = new JCheckBox("要医療児者支援体制加算");
    private JCheckBox seisinCheck = new JCheckBox("精神障害者支援体制加算");
    private JCheckBox syuninSoudanCheck = new JCheckBox("主任相談支援専門員配置加算");
    /**
     * Zero horizontal and vertical gaps pack the components edge to edge, unlike the panels with
     * 10 and 2 pixel gaps further down.
     */
    private JPanel yakanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox yakanCheck1 = new JCheckBox("夜間支援等体制加算Ⅰ");
    private JButton yakanButton1 = new JButton("日付を選択");
    private JCheckBox yakanCheck2 = new JCheckBox("夜間支援等体制加算Ⅱ");
    private JButton yakanButton2 = new JButton("日付を選択");
    private JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
    private JButton yakanButton3 = new JButton("日付を選択");
    /**
     * Both arrays have length 3 with every slot null, so each element must be assigned a button
     * before it is read or added to a panel.
     */
    JButton[] yakanButton33s = new JButton[3];
    JButton[] yakanButton34s = new JButton[3];
    private JPanel yakanPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JPanel yakanPanel21 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * Eleven slots each, indexed 0 to 10, all null until filled.
     */
    private JCheckBox[] yakanCheck1s = new JCheckBox[11];
    private JCheckBox[] yakanCheck2s = new JCheckBox[11];
    private JCheckBox[] yakanKasanR03 = new JCheckBox[7];
    private JPanel[] yakanPanelR03 = new JPanel[7];
    /**
     * Shaped 7 by 31 to match the length 7 of yakanKasanR03 and yakanPanelR03, so one index from 0
     * to 6 addresses the same row in all three. yakanNinzuuR03[6][30] is the last valid cell.
     */
    private JCheckBox[][] yakanNinzuuR03 = new JCheckBox[7][31];
    private JPanel yakan34Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox[] yakanKasan34 = new JCheckBox[3];
    private JPanel[] yakan34Panels = new JPanel[3];
    /**
     * Shaped 3 by 10 to match the length 3 of yakanKasan34 and yakan34Panels. A second index of 10
     * or more throws ArrayIndexOutOfBoundsException.
     */
    private JCheckBox[][] yakanNinzuu34 = new JCheckBox[3][10];
    private JPanel syukuhakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox yakinCheck = new JCheckBox("夜勤職員加配加算");
    private JButton yakinButton = new JButton("日付を選択");
    /**
     * Package-visible constants keep the label text in one place, so the checkbox below and any
     * code in the package comparing against it use the same string.
     */
    static final String TIIKIIKOUTAISEI = "地域移行支援体制強化加算";
    private JCheckBox tiikiikoutaiseiCheck = new JCheckBox(TIIKIIKOUTAISEI);
    static final String TUUKIN = "通勤者生活支援加算";
    private JCheckBox tuukinCheck = new JCheckBox(TUUKIN);
    private JPanel iryouVPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox kango33Check = new JCheckBox("看護職員配置加算");
    private JButton kango33Button = new JButton("日付を選択");
    private JCheckBox iryouVCheck = new JCheckBox("医療連携体制加算Ⅴ");
    private Box iryouKakutanBox = new Box(BoxLayout.Y_AXIS);
    private JPanel iryouKakutanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    JCheckBox iryouKakutanCheck = new JCheckBox("医療連携体制加算Ⅴ");
    ArrayList<IryouKakutanPanel> iryouKakutanPanels = new ArrayList<IryouKakutanPanel>();
    private JPanel seisinsyougaiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JButton seisinsyougaiButton = new JButton("日付を選択");
    private JPanel sougeiH27Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JRadioButton sougeiH27_1 = new JRadioButton("送迎加算（Ⅰ）");
    private JRadioButton sougeiH27_2 = new JRadioButton("送迎加算（Ⅱ）");
    private JRadioButton sougeiH27_0 = new JRadioButton("送迎加算なし");
    private JPanel sougei2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox sougei2Check = new JCheckBox("生介送迎加算（重度）");
    private JCheckBox sougeiDCheck = new JCheckBox("同一敷地内送迎あり");
    static final String JIGYOUANTEI = "新体系定着支援(事業運営安定化)(サービス提供年月が平成25年3月まで)";
    static final String IKOUJIANTEI = "移行時運営安定化(サービス提供年月が平成24年3月まで)";
private JCheckBox jigyouAnteiCheck =
        new JCheckBox(JIGYOUANTEI);
    private JCheckBox ikoujiAnteiCheck =
        new JCheckBox(IKOUJIANTEI);
    private JLabel jigyouAnteiLabel =
        new JLabel("保障単位数");
    private JLabel ikoujiAnteiLabel =
        new JLabel("保障単位数");
    /**
     * Neither field is initialized here, so both are null until assigned, and calling a method on
     * one before then throws NullPointerException.
     */
    private JFormattedTextField jigyouAnteiField;
    private JFormattedTextField ikoujiAnteiField;
    private JPanel syoguuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * The literal passed to syoguuCheck1 repeats this text instead of referencing the constant, so
     * editing one leaves the other unchanged.
     */
    static final String SYOGUU1 = "請求する";
    static final String SYOGUU2 = "指定障害者支援施設において行う";
    private JCheckBox syoguuCheck1 = new JCheckBox("請求する");
    private JRadioButton youken4 = new JRadioButton("加算Ⅰ");
    private JRadioButton youken3 = new JRadioButton("加算Ⅱ");
    private JRadioButton youken2 = new JRadioButton("加算Ⅲ");
    private JRadioButton youken1 = new JRadioButton("加算Ⅳ(R4.3まで)");
    private JRadioButton youken0 = new JRadioButton("加算Ⅴ(R4.3まで)");
    private JRadioButton youkenT = new JRadioButton("特別加算(R4.3まで)");
    private JPanel syoguuR01Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private Box syoguuR01Box = new Box(BoxLayout.Y_AXIS);
    private ArrayList<JPanel> syoguuR01SyuruiPanels = new ArrayList<JPanel>();
    private JPanel syoguuR04Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private Box syoguuR04Box = new Box(BoxLayout.Y_AXIS);
    private ArrayList<JPanel> syoguuR04SyuruiPanels = new ArrayList<JPanel>();
    private JPanel oyatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox oyatuCheck = new JCheckBox("おやつ代を請求する");
    private JLabel oyatuLabel1 = new JLabel("単価");
    /**
     * Null until a text field is assigned, while the labels around it are already created. The
     * same holds for the three meal fields below.
     */
    private JTextField oyatuField;
    private JLabel oyatuLabel2 = new JLabel("円");
    private JPanel tyousyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox tyousyokuCheck = new JCheckBox("朝食代を請求する");
    private JLabel tyousyokuLabel1 = new JLabel("単価");
    private JTextField tyousyokuField;
    private JLabel tyousyokuLabel2 = new JLabel("円");
    private JPanel tyuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox tyuusyokuCheck = new JCheckBox("昼食代を請求する");
    private JLabel tyuusyokuLabel1 = new JLabel("単価");
    private JTextField tyuusyokuField;
    private JLabel tyuusyokuLabel2 = new JLabel("円");
    private JPanel yuusyokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    private JCheckBox yuusyokuCheck = new JCheckBox("夕食代を請求する");
    private JLabel yuusyokuLabel1 = new JLabel("単価");
    private JTextField yuusyokuField;
    private JLabel yuusyokuLabel2 = new JLabel("円");

    private JButton okButton = new JButton("保存");
    private JButton resetButton = new JButton("リセット");
    private JButton cancelButton = new JButton("変更せずに閉じる");

    /**
     * Both start at 0 until something assigns them.
     */
    private int resetYear = 0;
    private int resetMonth = 0;
}
