/*
 * Declares the Swing widgets and editing state for an Office value, tied to a year and month and
 * shown inside a Box. The widgets are text fields with their Documents, hour and minute combo
 * boxes, rows of checkboxes and radio buttons labelled with fixed Japanese strings, and panels
 * that group them in left-aligned FlowLayouts. The class declares itself an ActionListener,
 * ItemListener and DocumentListener, so one instance can be registered on its own buttons,
 * checkboxes and documents and receive all of their events. In these initialisers every widget is
 * created, but none is yet added to a panel, given a listener or filled with items.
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Subclassing Box means a BoxLayout manages this component, so children stack along a single axis
 * chosen when the Box is constructed.
 */
public class OfficeTable extends Box
                   implements ActionListener, ItemListener, DocumentListener{

    JDialog dialog;

    /**
     * Being final, calBox must be assigned exactly once in every constructor, and it can never be
     * replaced afterwards.
     */
    final CalendarBox calBox;
    Office office;
    int year;
    int month;

    JFormattedTextField numberField;
    JTextField nameField;
    JTextArea juusyoArea;
    JTextField telField, simeiField;

    /**
     * These references start as null and are not linked to any field in the shown code, so calling
     * a listener method on one before it is assigned throws NullPointerException.
     */
    Document numberDoc, nameDoc, juusyoDoc, telDoc, simeiDoc;
    Document jigyouAnteiDoc, ikoujiAnteiDoc;

    Document oyatuDoc, tyousyokuDoc, tyuusyokuDoc, yuusyokuDoc;

    /**
     * Y_AXIS stacks the children vertically, each on its own row, in the order they are added.
     */
    Box innerBox = new Box(BoxLayout.Y_AXIS);

    /**
     * In FlowLayout(LEFT, 0, 3), 0 is the horizontal gap between components and 3 is the vertical
     * gap, both in pixels.
     */
    JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    Box yachinBox = new Box(BoxLayout.Y_AXIS);
    /**
     * Both lists start empty, so code that reads an entry by index must check the size first or it
     * will get IndexOutOfBoundsException.
     */
    ArrayList<JPanel> yachinPanels = new ArrayList<JPanel>();
    ArrayList<NumberTextField> yachinFields = new ArrayList<NumberTextField>();

    /**
     * A button built with one of these label constants reports that label as its action command
     * unless another command is set, so actionPerformed can compare the event's command against
     * the constant.
     */
    static final String ADD = "追加";
    static final String DEL = "削除";

    private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

    /**
     * The combo boxes are created empty, and getSelectedItem returns null until items are added,
     * so readers must handle a null start or end time.
     */
    JComboBox sHourCombo = new JComboBox();
    JComboBox eHourCombo = new JComboBox();
    JComboBox sMinCombo = new JComboBox();
    JComboBox eMinCombo = new JComboBox();

    private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

    JComboBox sHourCombo2 = new JComboBox();
    JComboBox eHourCombo2 = new JComboBox();
    JComboBox sMinCombo2 = new JComboBox();
    JComboBox eMinCombo2 = new JComboBox();

    /**
     * The numeric suffix of each constant does not set its order; CHECK34, for example, is
     * declared between CHECK42 and CHECK43.
     */
    static final String CHECK15 = "同行援護";
    static final String CHECK22 = "生活介護";
    static final String CHECK24 = "短期入所";
    static final String CHECK41 = "自立訓練(機能訓練)";
    static final String CHECK42 = "自立訓練(生活訓練)";
    static final String CHECK34 = "宿泊型自立訓練";
    static final String CHECK43 = "就労移行支援";
    static final String CHECK44 = "就労移行支援(養成施設)";
    static final String CHECK45 = "就労継続支援Ａ型";
    static final String CHECK46 = "就労継続支援Ｂ型";
    static final String CHECK47 = "就労定着支援";
    static final String CHECK35 = "自立生活援助";
    static final String CHECK33 = "共同生活援助";
    static final String CHECK52 = "計画相談支援";
    static final String CHECK53 = "地域移行支援";
    static final String CHECK54 = "地域定着支援";
    static final String CHECK61 = "児童発達支援(支援センター以外)";
    static final String CHECK63 = "放課後等デイサービス";
    static final String CHECK64 = "保育所等訪問支援";
    static final String CHECK55 = "障害児相談支援";

    /**
     * Each box takes its text from the matching CHECK constant, so the same label string also
     * appears on the syoguuChk and syoguuR01Chk boxes of the same suffix.
     */
    private JCheckBox check15 = new JCheckBox(CHECK15);
    private JCheckBox check22 = new JCheckBox(CHECK22);
    private JCheckBox check24 = new JCheckBox(CHECK24);
    private JCheckBox check41 = new JCheckBox(CHECK41);
    private JCheckBox check42 = new JCheckBox(CHECK42);
    private JCheckBox check43 = new JCheckBox(CHECK43);
    private JCheckBox check44 = new JCheckBox(CHECK44);
    private JCheckBox check45 = new JCheckBox(CHECK45);
    private JCheckBox check46 = new JCheckBox(CHECK46);
    private JCheckBox check47 = new JCheckBox(CHECK47);
    private JCheckBox check33 = new JCheckBox(CHECK33);
    private JCheckBox check34 = new JCheckBox(CHECK34);
    private JCheckBox check35 = new JCheckBox(CHECK35);
    private JCheckBox check52 = new JCheckBox(CHECK52);
    private JCheckBox check53 = new JCheckBox(CHECK53);
    private JCheckBox check54 = new JCheckBox(CHECK54);
    private JCheckBox check55 = new JCheckBox(CHECK55);
    private JCheckBox check61 = new JCheckBox(CHECK61);
    private JCheckBox check63 = new JCheckBox(CHECK63);
    private JCheckBox check64 = new JCheckBox(CHECK64);

    /**
     * This group reuses eleven of the CHECK labels, so a ticked box must be identified by its
     * field rather than by its text, which matches boxes in other groups.
     */
    private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox syoguuChk22 = new JCheckBox(CHECK22);
    private JCheckBox syoguuChk24 = new JCheckBox(CHECK24);

    private JCheckBox syoguuChk41 = new JCheckBox(CHECK41);
    private JCheckBox syoguuChk42 = new JCheckBox(CHECK42);

    private JCheckBox syoguuChk43 = new JCheckBox(CHECK43);
    private JCheckBox syoguuChk44 = new JCheckBox(CHECK44);
    private JCheckBox syoguuChk45 = new JCheckBox(CHECK45);
    private JCheckBox syoguuChk46 = new JCheckBox(CHECK46);

    private JCheckBox syoguuChk33 = new JCheckBox(CHECK33);
    private JCheckBox syoguuChk34 = new JCheckBox(CHECK34);

    private JCheckBox syoguuChk61 = new JCheckBox(CHECK61);
    private JCheckBox syoguuChk63 = new JCheckBox(CHECK63);
    private JCheckBox syoguuChk64 = new JCheckBox(CHECK64);


    /**
     * Same eleven labels as the syoguuChk group, kept as separate boxes so the two groups can be
     * ticked independently.
     */
    private JPanel syoguuR01SyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private JCheckBox syoguuR01Chk22 = new JCheckBox(CHECK22);
    private JCheckBox syoguuR01Chk24 = new JCheckBox(CHECK24);

    private JCheckBox syoguuR01Chk41 = new JCheckBox(CHECK41);
    private JCheckBox syoguuR01Chk42 = new JCheckBox(CHECK42);

    private JCheckBox syoguuR01Chk43 = new JCheckBox(CHECK43);
    private JCheckBox syoguuR01Chk44 = new JCheckBox(CHECK44);
    private JCheckBox syoguuR01Chk45 = new JCheckBox(CHECK45);
    private JCheckBox syoguuR01Chk46 = new JCheckBox(CHECK46);

    private JCheckBox syoguuR01Chk33 = new JCheckBox(CHECK33);
    private JCheckBox syoguuR01Chk34 = new JCheckBox(CHECK34);

    private JCheckBox syoguuR01Chk61 = new JCheckBox(CHECK61);
    private JCheckBox syoguuR01Chk63 = new JCheckBox(CHECK63);
    private JCheckBox syoguuR01Chk64 = new JCheckBox(CHECK64);

    /**
     * Declared radio buttons are independent; they only exclude one another once they are put in a
     * shared ButtonGroup.
     */
    private JRadioButton radio24Hukusi = new JRadioButton("福祉型");
    private JRadioButton radio24Kijun = new JRadioButton("基準該当");
    private JRadioButton radio24Kyousei = new JRadioButton("共生型");
    private JRadioButton radioGaibu = new JRadioButton("外部サービス利用型");
    private JRadioButton radioHoukatu = new JRadioButton("包括型");
    private JRadioButton radioNittyuu = new JRadioButton("日中サービス支援型");

    /**
     * The suffix does not follow the label: chiiki53_3 shows Ⅰ, chiiki53_1 shows Ⅱ and chiiki53_2
     * shows Ⅲ, so go by the label when mapping a button to a value.
     */
    private JRadioButton chiiki53_3 = new JRadioButton("Ⅰ");
    private JRadioButton chiiki53_1 = new JRadioButton("Ⅱ");
    private JRadioButton chiiki53_2 = new JRadioButton("Ⅲ");

    JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    JComboBox kenCombo = new JComboBox();
    JComboBox cityCombo = new JComboBox();
    JLabel chiikiKubunLabel = new JLabel();
    JButton addChiikiKubunButton = new JButton("他の区分を追加する");

    JPanel placePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    /**
     * The array holds eight null slots, and each must be given a JCheckBox before it is added to
     * placePanel2 or queried, or a NullPointerException follows.
     */
    JCheckBox[] chiikiKubuns = new JCheckBox[8];

    JPanel placePanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    JComboBox kenComboJ = new JComboBox();
    JComboBox cityComboJ = new JComboBox();
    JLabel chiikiKubunLabelJ = new JLabel();

    private JPanel chiikiSeikatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    private JCheckBox chiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等");
    private JCheckBox peerSupportCheck = new JCheckBox("ピアサポート体制加算");
    private JCheckBox kyojuuSienCheck = new JCheckBox("居住支援連携体制加算");

    static final String CHIKOUTAI = "地方公共団体が設置";
    JPanel chikoutaiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JCheckBox chikoutaiCheck = new JCheckBox(CHIKOUTAI);
    JCheckBox mikouhyouCheck = new JCheckBox("未公表");

    JPanel kikantyoukaPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JLabel kikantyoukaLabel = new JLabel("標準利用期間超過減算");
    /**
     * The three states are separate buttons, so a reader has to check each isSelected in turn to
     * decide which of the three applies.
     */
    JRadioButton kikantyoukaRadio0 = new JRadioButton("なし");
    JRadioButton kikantyoukaRadio1 = new JRadioButton("あり");
    JRadioButton kikantyoukaRadio2 = new JRadioButton("自動計算");

    /**
     * KETUIN and KETUINJ are alternative texts for one purpose, yet only KETUIN is used to build a
     * box here; showing KETUINJ requires a later setText on ketuinCheck.
     */
    static final String KETUIN = "生活支援員等欠員";
    static final String KETUINJ = "指導員又は保育士欠員";

    private JCheckBox ketuinCheck = new JCheckBox(KETUIN);
    private JCheckBox ketuinCheck1 = new JCheckBox("人欠１");
    private JCheckBox ketuinCheck2 = new JCheckBox("人欠２");
    private JCheckBox ketuinCheck3 = new JCheckBox("責欠１");
    private JCheckBox ketuinCheck4 = new JCheckBox("責欠２");

    private JCheckBox teityouCheck = new JCheckBox("定員超過");
    private JButton teityouButton = new JButton("日付を選択");

    private JPanel haitiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    /**
     * A null border makes TitledBorder fall back to the look and feel's default border, with the
     * title drawn at the top left.
     */
    private TitledBorder haitiPanelTitle = new TitledBorder(null, "職員配置", TitledBorder.LEFT, TitledBorder.TOP);
    static final String HAITI1 = "（Ⅰ）7.5 : 1";
    static final String HAITI2 = "（Ⅱ）10 : 1";
    private JRadioButton haiti1 = new JRadioButton(HAITI1);
    private JRadioButton haiti2 = new JRadioButton(HAITI2);

    JPanel haitiPanelH = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    private JPanel haitiHenkouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    /**
     * The label starts with empty text, so it takes up almost no width until a date is written
     * into it.
     */
    private JCheckBox haitiHenkouCheck = new JCheckBox("月途中での変更有");
    private JLabel haitiHenkouLabel0 =  new JLabel("変更年月日：");
    private JLabel haitiHenkouLabel =  new JLabel("");
    private JButton haitiHenkouButton = new JButton("日付を選択");
    private JRadioButton haitiHenkou1 = new JRadioButton("Ⅰ");
    private JRadioButton haitiHenkou2 = new JRadioButton("Ⅱ");

    static final String HAITI33_0 = "（Ⅰ）3 : 1";
    static final String HAITI33_1 = "（Ⅰ）4 : 1";
    static final String HAITI33_2 = "（Ⅱ）5 : 1";
    static final String HAITI33_3 = "（Ⅲ）6 : 1";
    static final String HAITI33_4 = "（Ⅳ）10 : 1";

    /**
     * These are checkboxes, not radio buttons, so more than one staffing ratio can be ticked at
     * the same time.
     */
    private JCheckBox haiti33_0 = new JCheckBox(HAITI33_0);
    private JCheckBox haiti33_1 = new JCheckBox(HAITI33_1);
    private JCheckBox haiti33_2 = new JCheckBox(HAITI33_2);
    private JCheckBox haiti33_3 = new JCheckBox(HAITI33_3);
    private JCheckBox haiti33_4 = new JCheckBox(HAITI33_4);

    private JRadioButton haiti35_1 = new JRadioButton("(1) 30:1未満");
    private JRadioButton haiti35_2 = new JRadioButton("(2) 30:1以上");

    private Box haitiBPanel = new Box(BoxLayout.X_AXIS);
    /**
     * Like chiikiKubuns, all four slots start null and must be filled before use; X_AXIS on
     * haitiBPanel places them side by side.
     */
    private JRadioButton[] haitiBs = new JRadioButton[4];


}
