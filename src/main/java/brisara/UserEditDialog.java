/*
 * Builds and runs the form that adds a new service user or edits an existing one, then saves the
 * result through EdittableUserTable. A constructor copies the User's settings, or office defaults,
 * into plain fields. show() then builds every panel from the office's service kinds and the month
 * shown by the calendar, and the listeners keep fields and panel visibility in step. code, code1
 * and code2 hold the first, second and third service kind, and many Calendar objects are shared by
 * several panels. The OK branch of actionPerformed validates the form, builds a new User and adds
 * or updates it.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.BoxLayout;
import java.util.Enumeration;
import java.util.Iterator;
import javax.swing.JFormattedTextField;
import javax.swing.border.TitledBorder;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.util.Formatter;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import java.sql.ResultSet;
import java.util.Set;
import javax.swing.JOptionPane;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import javax.swing.SwingConstants;
import java.util.Date;

/*
 * Dialog for registering and editing a user record.
 * actionPerformed handles the action events from the form's controls: it updates the
 * selected state, shows or hides panels, and validates and saves the entered data.
 */
public class UserEditDialog implements ActionListener, ItemListener, FocusListener{

	/**
	 * Income-category labels indexed by the category number kept in syotoku. The radios are built
	 * from index 1 on, so index 0 is never shown. The array is per instance and not final: show()
	 * and the child toggles rewrite entries 2 to 4. actionPerformed matches a button's action
	 * command against these entries, so any label change must also be applied to the radio text.
	 */
	String[] SYOTOKU ={ "", "生活保護(0円)", "低所得(0円)", "", "一般1(9,300円)", "一般2(37,200円)", "その他：上限月額"};
	/**
	 * Support-category labels. The index of the radio picked in syogaiRadio or syogai1Radio
	 * becomes syogai or syogai1, from 0 to 6.
	 */
	static final String[] SYOGAI = new String[]{
	"なし","区分1","区分2","区分3","区分4","区分5","区分6"};

	//パネル部品
	JLabel nameLabel=new JLabel("氏名：");
	/**
	 * Box(1) is a Y_AXIS box, since BoxLayout.Y_AXIS is 1. These guardian-name columns stay hidden
	 * unless isJidou() holds or a child option is chosen.
	 */
	Box pNameLabelBox=new Box(1);//保護者氏名ラベルボックス
	Box pNameFieldBox=new Box(1);//保護者氏名フィールドボックス
	//所得区分パネル
	JPanel syotokuPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Income rows: syotokuPanel0 holds the current or earlier category, syotokuPanel2 the change
	 * check, and syotokuPanel1 the category that applies from the shown month on.
	 */
	JPanel syotokuPanel0=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel syotokuPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel syotokuPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * Seven slots so that the radio index equals the category number. Slot 0 stays null because
	 * every loop that fills these arrays starts at 1.
	 */
	JRadioButton[] syotokuRadio=new JRadioButton[7];
	JRadioButton[] syotoku1Radio=new JRadioButton[7];
	/**
	 * Amount fields for category 6, one per row; each is enabled only while 6 is chosen in its
	 * row.
	 */
	NumberTextField syotoku6Field;
	NumberTextField syotoku6Field1;
	/**
	 * When selected, the first row freezes and syotokuPanel1 records a new category dated the
	 * first of the shown month.
	 */
	JCheckBox syotoku1Check=new JCheckBox("所得区分を変更する");
	JLabel syotokuLabel=new JLabel();
	JLabel syotokuLabel1=new JLabel();

	//サービスコード識別番号

	static final String CODE11 ="居宅介護";
	static final String CODE12 ="重度訪問介護";
	static final String CODE13 ="行動援護";
	static final String CODE15 ="同行援護";
	static final String CODE22 ="生活介護";
	static final String CODE24 ="短期入所";
	static final String CODE41 ="自立訓練(機能訓練)";
	static final String CODE42 ="自立訓練(生活訓練)";
	static final String CODE34 ="宿泊型自立訓練";
	static final String CODE43 ="就労移行支援";
	static final String CODE44 ="就労移行支援(養成施設)";
	static final String CODE45 ="就労継続支援Ａ型";
	static final String CODE46 ="就労継続支援Ｂ型";
	static final String CODE47 ="就労定着支援";

	//サービスコード選択部品
	ButtonGroup serviceGroup=new ButtonGroup();
	/**
	 * Kinds 11, 12, 13 and 15 are check boxes because several can be active at once. isLastCheck
	 * keeps at least one of them selected.
	 */
	JCheckBox check11=new JCheckBox(CODE11);
	JCheckBox check12=new JCheckBox(CODE12);
	JCheckBox check13=new JCheckBox(CODE13);
	JCheckBox check15=new JCheckBox(CODE15);

	/**
	 * Single-choice radios for the main kind. show() puts them in serviceGroup, and the matching
	 * branch in actionPerformed sets code from the one clicked.
	 */
	JRadioButton radio22=new JRadioButton(CODE22);
	JRadioButton radio24=new JRadioButton(CODE24);

	JRadioButton radio41=new JRadioButton(CODE41);
	JRadioButton radio34=new JRadioButton(CODE34);
	JRadioButton radio42=new JRadioButton(CODE42);

	JRadioButton radio43=new JRadioButton(CODE43);
	JRadioButton radio44=new JRadioButton(CODE44);
	JRadioButton radio45=new JRadioButton(CODE45);
	JRadioButton radio46=new JRadioButton(CODE46);
	JRadioButton radio47=new JRadioButton(CODE47);
	//新サービスコード再設定部品
	JRadioButton radio22_1=new JRadioButton(CODE22);
	JRadioButton radio42_1=new JRadioButton(CODE42);
	JRadioButton radio43_1=new JRadioButton(CODE43);
	JRadioButton radio45_1=new JRadioButton(CODE45);

	JRadioButton radio46_1=new JRadioButton(CODE46);
	JRadioButton radio47_1=new JRadioButton(CODE47);

	/**
	 * Check-box forms used on offices that may run two kinds together (is22424, is2246, is22456,
	 * is4246, is4346). The pair that is ticked decides code and code1.
	 */
	JCheckBox check22=new JCheckBox(CODE22);
	JCheckBox check43=new JCheckBox(CODE43);
	JCheckBox check46=new JCheckBox(CODE46);
	JCheckBox check24=new JCheckBox(CODE24);
	JCheckBox check42=new JCheckBox(CODE42);

	/**
	 * Short-stay age choice: tanki18ijou stores tanki 0 and tankiJidou stores 1. The second also
	 * relabels category 4 and shows the guardian name.
	 */
	JRadioButton tanki18ijou=new JRadioButton("18歳以上");
	JRadioButton tankiJidou=new JRadioButton("障害児");
	/**
	 * Stores jidou 1 or 0 for kinds 11, 13 and 15, and swaps the same label and guardian fields
	 * that tankiJidou swaps.
	 */
	JCheckBox jidouCheck=new JCheckBox("児童");
	JRadioButton radio33=new JRadioButton("共同生活援助");
	JCheckBox kyotakuCheck=new JCheckBox("受託居宅介護あり");

	/**
	 * Shown in place of kyotakuCheck when office.houkatu is not 0; mirrors the tokurei field.
	 */
	JCheckBox tokureiCheck=new JCheckBox("個人単位で居宅介護等を利用する場合(特例)");
	JRadioButton radio35=new JRadioButton("自立生活援助");
	JCheckBox check52=new JCheckBox("計画相談支援");
	JCheckBox check53=new JCheckBox("地域移行支援");
	JCheckBox check54=new JCheckBox("地域定着支援");

	JRadioButton radio55=new JRadioButton("障害児相談支援");

	//児童福祉法に関するコンポーネント
	//サービスコード識別番号
	static final String CODE61 ="児童発達支援";
	static final String CODE63 ="放課後等デイサービス";
	static final String CODE64 ="保育所等訪問支援";

	//サービスコード選択部品
	JRadioButton radio61=new JRadioButton(CODE61);
	JRadioButton radio63=new JRadioButton(CODE63);
	JRadioButton radio64=new JRadioButton(CODE64);

	//新サービスコード選択部品
	JCheckBox check61=new JCheckBox(CODE61);
	JCheckBox check63=new JCheckBox(CODE63);
	JCheckBox check64=new JCheckBox(CODE64);
	/**
	 * Bracket labels placed around optional items. A Swing component has only one parent, so each
	 * later add() of the same label moves it to the new position rather than copying it.
	 */
	JLabel kakkoLabel=new JLabel("(");
	JLabel kokkaLabel=new JLabel(")");
	JCheckBox juusyouCheck=new JCheckBox("重症心身障害児");
	JCheckBox nantyouCheck=new JCheckBox("難聴児");
	JCheckBox ippan2SyokujiCheck=new JCheckBox("食事提供加算");
	/**
	 * Single medical-care check for residential and work kinds. It shares iryouCare with the four
	 * graded checks: this one stores 1, and the graded ones store 1 to 4.
	 */
	JCheckBox iryouCareCheck=new JCheckBox("医療的ケア");
	/**
	 * The graded checks act as one choice. Each listener clears the other three and stores 1, 2, 3
	 * or 4, or stores 0 when its own box is cleared.
	 */
	JCheckBox iryouCareCheck1=new JCheckBox("医ケア(32点以上)");
	JCheckBox iryouCareCheck2=new JCheckBox("(16点以上)");
	JCheckBox iryouCareCheck3=new JCheckBox("(3点以上)");
	JCheckBox iryouCareCheck4=new JCheckBox("(2点以下)");
	JCheckBox iryouKakutanCheck=new JCheckBox("たんの吸引等が必要");
	/**
	 * Set by any click on iryouKakutanCheck. After a successful save it triggers a recount of
	 * users who have iryouKakutan set.
	 */
	boolean iryouKakutanChanged = false;
	/**
	 * One check reused for several additions. show() and the set..Visible helpers change its text
	 * for each service kind, while kasanH30 always holds its state.
	 */
	JCheckBox kasanH30Check=new JCheckBox("社会生活支援特別加算");
	/**
	 * Bits of kobetuSupport: the first check is bit 1 and the second is bit 2, so 3 means both.
	 */
	JCheckBox kobetuSupport1Check=new JCheckBox("個別サポート加算Ⅰ");
	JCheckBox kobetuSupport2Check=new JCheckBox("個別サポート加算Ⅱ");
	/**
	 * Row for a mid-month change of those bits, kept in kobetuSupport1 with its date in
	 * kobetuSupport1Cal.
	 */
	JPanel kobetuSupportUpdatePanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JCheckBox kobetuSupportUpdateCheck=new JCheckBox("月途中での個別サポート加算変更有");
	JLabel kobetuSupportUpdateLabel0=new JLabel("変更年月日：");
	JLabel kobetuSupportUpdateLabel=new JLabel("");
	JButton kobetuSupportUpdateButton=new JButton("日付の選択");
	JCheckBox kobetuSupportUpdate1Check=new JCheckBox("個別サポート加算Ⅰ");
	JCheckBox kobetuSupportUpdate2Check=new JCheckBox("個別サポート加算Ⅱ");
	JLabel kasanH30Label0=new JLabel("加算算定開始日：");
	JLabel kasanH30Label=new JLabel();
	JButton kasanH30Button=new JButton("日付の選択");

	JCheckBox zaitakuCheck=new JCheckBox("在宅利用者");
	static final String REHABILI ="リハビリテーション加算";
	//　その他
	static final String TYOUKIKAN ="長期間の支援が必要";
	static final String TIIKISEIKATU ="地域生活移行個別支援特別加算";
	static final String YAKAN1 ="夜間支援等体制加算Ⅰ";
	static final String YAKAN2 ="夜間支援等体制加算Ⅱ";
	static final String YAKAN3 ="夜間支援等体制加算Ⅲ";
	static final String KEIYAKUEND="契約終了年月日：";
	static final String GENSOKU="原則の日数(当該月の日数から８日を控除した日数)";
	static final String KEIYAKU="契約支給量";
//--------------------------------------------------------------------------------------------------
	static final String JOUGEN="上限額管理事業所有";
	static final String JIJIGYOUSYO="自事業所が上限額を管理";
	static final String TAJIGYOUSYO="他事業所が上限額を管理";
//--------------------------------------------------------------------------------------------------
	JDialog dialog;
	CalendarBox calBox;
	Box box;

	/**
	 * user is null when adding a user; every edit-only branch tests it before use.
	 */
	private final EdittableUserTable table;
	private final User user;
	private final Office office;
	/**
	 * Year and month of the calendar view, read in show(). before(), after() and every default
	 * date depend on them, so they hold valid values only after show() has started.
	 */
	int year;
	int month;
	int syotoku;
	/**
	 * Earlier income category, -1 when there is none. A positive value means the category has
	 * already changed once and the earlier one is still shown in the first row.
	 */
	int syotoku0=-1;
	Calendar syotokuKubun0Date;
	Calendar syotokuKubunDate;
	int tasi=0;
	Calendar birthday=null;
	String bikou="";
	/**
	 * syogai is the current support category and syogai1 its mid-month change; -1 in syogai1 means
	 * no change.
	 */
	int syogai=0;
	int syogai1=-1;
	/**
	 * Main service kind. 100 lets the add constructor's Math.min pick the smallest office kind
	 * below 100, and it stays 100 if the office lists no kinds. code1 and code2 use -1 for no
	 * second or third kind.
	 */
	int code=100;
	int code1=-1;
	int code2=-1;
	/**
	 * 0 means none. rehabiliCheck1 stores 10 and rehabiliCheck stores 20, while a saved 1 is shown
	 * on rehabiliCheck.
	 */
	int  rehabili=0;
	boolean tyoukikan=false;
	boolean tiikiseikatu=false;
	boolean seisinsyougai=false;
	boolean kyoudokoudou=false;
	boolean kyotaku=false;
	boolean tokurei=false;
	int iryouCare33=0;
	int kyoukouTaiken=0;
	int juudo33=0;
	/**
	 * Mid-month change of juudo33, -1 for none, with its date.
	 */
	int juudo33_1=-1;
	Calendar juudo33_1Date=null;
	boolean tokubetusien=true;
	boolean kobetukeikaku=true;
	/**
	 * Starts true. iryouCareCheck or iryouCare33Check turns it off, and iryouvCheck clears both of
	 * those.
	 */
	boolean iryouv=true;
	boolean iryouKakutan=false;
	/**
	 * Large-residence value, 0 to 3, matching daikibo00 to daikibo03. daikibo1 is its mid-month
	 * change, -1 for none.
	 */
	int daikibo=0;
	int daikibo1=-1;
	Calendar daikibo1Cal;
	/**
	 * Area grade 1 to 7, or 20 for the last option. 0 means unset and is replaced by the office's
	 * first grade when the group-home panel is built.
	 */
	int chiikiKubun=0;
	/**
	 * Staffing value stored as 0, 1, 2, 4 or 5 for haiti33_0 to haiti33_4; 3 is never produced
	 * here.
	 */
	int shokuinhaiti=0;
	/**
	 * Rent amount picked from office.yachins. noYachin is the inverse of yachinCheck.
	 */
	int yachin=0;
	boolean noYachin=false;
	boolean yakan1=true;
	boolean yakan2=true;
	boolean yakan3=true;
	/**
	 * Night-support codes chosen in yakanCheck1s, yakanCheck2s and yakanCheck3, with 0 meaning
	 * none. yakanCode11 is the mid-month change of the first, -1 for none.
	 */
	int yakanCode1=0;
	int yakanCode2=0;
	int yakanCode3=0;
	int yakanCode11 = -1;
	boolean hikoyou=false;
	/**
	 * Per-kind data for kinds 11 to 15, keyed by kind. When the constructor adopts it, it is the
	 * user's own map object and not a copy.
	 */
	HashMap<Integer, ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<Integer, ServiceSyuruiData>();
	/**
	 * Contract data keyed by six-digit decision-code string, shared with the user in the same way.
	 */
	HashMap<String, KeiyakuData> keiyakuDataMap = new HashMap<String, KeiyakuData>();
	/**
	 * Default decision codes. The edit constructor replaces one of them with the user's
	 * ketteiCode, chosen by code.
	 */
	String ketteiCode15="153000";
	String ketteiCode22="221000";
	String ketteiCode41="411000";
	/**
	 * Service periods by slot: plain names for code, 1 for code1, 2 for code2. In edit mode these
	 * are the user's Calendar objects, and the date picker changes a Calendar in place.
	 */
	Calendar serviceStartCal;
	Calendar serviceEndCal;
	Calendar service1StartCal;
	Calendar service1EndCal;
	Calendar service2StartCal;
	Calendar service2EndCal;
	/**
	 * Per-kind periods for child offices. show() points each one at the slot Calendar that holds
	 * that kind, or at a fresh whole-month Calendar.
	 */
	Calendar service61StartCal;
	Calendar service61EndCal;
	Calendar service63StartCal;
	Calendar service63EndCal;
	Calendar service64StartCal;
	Calendar service64EndCal;
	/**
	 * Per-kind "no initial addition" flags for kinds 22 and 46, copied from the user's flag for
	 * whichever slot holds the kind.
	 */
	boolean noSyoki22=false;
	boolean noSyoki46=false;
	Calendar service22StartCal;
	Calendar service22EndCal;
	Calendar service46StartCal;
	Calendar service46EndCal;
	/**
	 * Contract periods, paired with the service periods by slot and kind in the same way.
	 */
	Calendar keiyakuStartCal;
	Calendar keiyakuEndCal;
	Calendar keiyaku1StartCal;
	Calendar keiyaku1EndCal;
	Calendar keiyaku2StartCal;
	Calendar keiyaku2EndCal;
	Calendar keiyaku61StartCal;
	Calendar keiyaku61EndCal;
	Calendar keiyaku63StartCal;
	Calendar keiyaku63EndCal;
	Calendar keiyaku64StartCal;
	Calendar keiyaku64EndCal;
	Calendar keiyaku22StartCal;
	Calendar keiyaku22EndCal;
	Calendar keiyaku46StartCal;
	Calendar keiyaku46EndCal;
	boolean juusyouSinsin=false;
	boolean nantyou=false;
	boolean ippan2Syokuji=false;
	boolean kasanH30=false;
	Calendar kasanH30Date;
	/**
	 * Bitmask of the two individual-support checks, 0 to 3. kobetuSupport1 is its mid-month value,
	 * -1 for none.
	 */
	int kobetuSupport=0;
	int kobetuSupport1=-1;
	Calendar kobetuSupport1Cal;
	/**
	 * Staff additions for multi-unit child offices. sidouinkahai63_1 is 0 when unset, -1 for none,
	 * or 1 to 3 for a radio; sidouinkahai63_2 is 3 when ticked. The office stores its own setting
	 * as bits 4, 8 and 16, so show() converts it on first use.
	 */
	int sidouinkahai63_1=0;
	int sidouinkahai63_2=0;
	boolean zaitaku=false;
	/**
	 * tanki is 0 or 1 from the short-stay radios, jidou 0 or 1 from jidouCheck, and iryouCare 0 to
	 * 4 from the medical-care checks.
	 */
	int tanki=0;
	int jidou=0;
	int iryouCare=0;
	/**
	 * Date for the kind-35 row. Both constructors default it to the first of the current month.
	 */
	Calendar taisyoCal;
	Calendar kankeiKikanRenkei1Cal;
	Calendar kankeiKikanRenkei2Cal;
	/**
	 * 1 when ticked, -1 when cleared by the user, 0 when set automatically because a guardian name
	 * matched main.parentChilds.
	 */
	int jougenHukuJidouInt=0;
	/**
	 * True when jiJigyousyoCheck is cleared. It is saved only when this office manages the limit
	 * itself (jougenNum 2).
	 */
	boolean noJiJigyousyo=false;

	//テキストフィールド等
	NumberTextField numberField;
	JTextField nameField;
	JTextField kanaField;
    JTextField pNameField;
    JTextField pKanaField;
	/**
	 * Prefecture and city choices. City.cityNos[ken][city] holds the city name at [0] and its
	 * number at [1]; the number is shown in cityNoLabel.
	 */
	JComboBox<String> kenCombo=new JComboBox<String>();
	JComboBox<String> cityCombo=new JComboBox<String>();
	JLabel cityNoLabel=new JLabel();
	/**
	 * Remarks: one row of 60 columns with line wrap. OK rejects more than 300 characters.
	 */
	JTextArea bikouArea=new JTextArea("",1,60);

	JPanel tasiPanel=new JPanel();
	/**
	 * Three multi-child reduction choices; the index clicked becomes tasi.
	 */
	JRadioButton[] tasiRadio=new JRadioButton[3];
	JPanel birthdayPanel=new JPanel();
	JLabel birthdayLabel=new JLabel();
	JButton birthdayButton=new JButton("日付の選択");
	JLabel musyoukaKikanLabel=new JLabel();
	JPanel syogaiPanel=new JPanel();
	JPanel syogaiPanel0=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * Seven support-category radios, created only on offices with kind 15, 22, 24 or 33.
	 */
	JRadioButton[] syogaiRadio=new JRadioButton[7];
	JPanel syogaiPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	/**
	 * Mid-month support-category change: check, date label, picker button, and the target radios
	 * placed in syogaiPanel2.
	 */
	JCheckBox syogai1Check=new JCheckBox("月途中での区分変更有");
	JLabel syogai1Label0=new JLabel("区分変更年月日：");
	JLabel syogai1Label=new JLabel("");
	JButton syogai1Button=new JButton("日付の選択");
	Calendar syogai1Cal;
	JPanel syogaiPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

JRadioButton[] syogai1Radio = new JRadioButton[7];
JPanel rehabiliPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JPanel tyoukikanPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JPanel tiikiseikatuPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));

/**
 * Group-home panels for kind 33: rent, area grade, staffing and large-residence rows.
 */
private JPanel daikiboPanel = new JPanel();
private JPanel daikiboPanel0= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
private JPanel yachinPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
JCheckBox yachinCheck = new JCheckBox("家賃補助あり");
Box yachinBox = new Box(BoxLayout.X_AXIS);
/**
 * Created in show() with one radio per office rent.
 */
JRadioButton[] yachins ;
private JPanel chiikiKubunPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
Box chiikiKubunBox = new Box(BoxLayout.X_AXIS);
/**
 * Eight area-grade radios: index 0 to 6 stand for grades 1 to 7, and index 7 stands for 20.
 */
JRadioButton[] chiikiKubuns = new JRadioButton[8];
Box shokuinhaitiBox = new Box(BoxLayout.X_AXIS);
/**
 * Staffing labels. show() rewrites haiti33_1 and haiti33_2 when office.houkatu is 2.
 */
static final String HAITI33_0 = "（Ⅰ）3 : 1";
static final String HAITI33_1 = "（Ⅰ）4 : 1";
static final String HAITI33_2 = "（Ⅱ）5 : 1";
static final String HAITI33_3 = "（Ⅲ）6 : 1";
static final String HAITI33_4 = "（Ⅳ）10 : 1";
private JRadioButton haiti33_0 = new JRadioButton(HAITI33_0);
private JRadioButton haiti33_1 = new JRadioButton(HAITI33_1);
private JRadioButton haiti33_2 = new JRadioButton(HAITI33_2);
private JRadioButton haiti33_3 = new JRadioButton(HAITI33_3);
private JRadioButton haiti33_4 = new JRadioButton(HAITI33_4);
/**
 * Large-residence labels, shared by the before-change and after-change radio rows.
 */
static final String DAIKIBO1 = "8人以上";
static final String DAIKIBO2 = "21人以上";
static final String DAIKIBO3 = "一体的運営21人以上";
private JRadioButton daikibo01 = new JRadioButton(DAIKIBO1);
private JRadioButton daikibo02 = new JRadioButton(DAIKIBO2);
private JRadioButton daikibo03 = new JRadioButton(DAIKIBO3);
private JRadioButton daikibo00 = new JRadioButton("なし");
private JPanel daikiboPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JCheckBox daikibo1Check = new JCheckBox("月途中での大規模住居等減算変更有");
JLabel daikibo1Label0 = new JLabel("変更年月日：");
JLabel daikibo1Label = new JLabel("");
JButton daikibo1Button = new JButton("日付の選択");
private JPanel daikiboPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

private JRadioButton daikibo11 = new JRadioButton(DAIKIBO1);
private JRadioButton daikibo12 = new JRadioButton(DAIKIBO2);
private JRadioButton daikibo13 = new JRadioButton(DAIKIBO3);
private JRadioButton daikibo10 = new JRadioButton("なし");
/**
 * Kind-33 medical-care and experience additions, plus the heavy-support radios and their mid-month
 * change row.
 */
JPanel iryouCare33Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
JCheckBox iryouCare33Check = new JCheckBox("医療的ケア対応支援加算");
JCheckBox kyoukouTaikenCheck = new JCheckBox("強度行動障害者体験利用加算");
JPanel juudo33Panel = new JPanel() ;
JPanel juudo33Panel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
JPanel juudo33Panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JPanel juudo33Panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
JCheckBox juudo33Check1= new JCheckBox("重度障害者支援加算Ⅰ");
JCheckBox juudo33Check2= new JCheckBox("重度障害者支援加算Ⅱ");
JRadioButton juudo33Radio1= new JRadioButton("加算Ⅰ");
JRadioButton juudo33Radio2= new JRadioButton("加算Ⅱ");
JRadioButton juudo33Radio0= new JRadioButton("なし");
JCheckBox juudo33_1Check= new JCheckBox("月途中での重度障害者支援加算変更有");
JLabel juudo33_1Label0 = new JLabel("変更年月日：");
JLabel juudo33_1Label = new JLabel("");
JButton juudo33_1Button = new JButton("日付の選択");
JRadioButton juudo33_1Radio1= new JRadioButton("加算Ⅰ");
JRadioButton juudo33_1Radio2= new JRadioButton("加算Ⅱ");
JRadioButton juudo33_1Radio0= new JRadioButton("なし");
/**
 * Night-support checks, 11 per row, created only before the 2021 year counted from April. Index 0
 * and 1 map to codes 335641 and 335642. Index 2 to 10 map to 335620 to 335628 in the first row and
 * to 335630 to 335638 in the second, so the second row's index 0 and 1 have no text.
 */
JCheckBox[] yakanCheck1s = new JCheckBox[11];
JCheckBox[] yakanCheck2s = new JCheckBox[11];
JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
JPanel yakanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
private JPanel yakanPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JCheckBox  yakan11Check= new JCheckBox("月途中での夜間支援等体制加算Ⅰ変更有");
JLabel yakan11Label0 = new JLabel("変更年月日：");
JLabel yakan11Label = new JLabel("");
JButton yakan11Button = new JButton("日付の選択");
/**
 * Date of the change of the first night code; used when yakanCode11 is 0 or more.
 */
Calendar yakan11Cal;
private JPanel yakanPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
JCheckBox[] yakanCheck11s = new JCheckBox[11];

JPanel hikoyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JPanel hikoyou1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
/**
 * Decision-code choices per kind (22, 41, 11, 12, 15). Kind 11 uses check boxes because several
 * decisions may coexist; kind 12 has three exclusive radios plus one independent check.
 */
JPanel ketteiPanel22 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JPanel ketteiPanel41= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JRadioButton radio221000 = new JRadioButton("生活介護基本決定");
JRadioButton radio222000 = new JRadioButton("生活介護経過的措置対象者決定");
JRadioButton radio411000 = new JRadioButton("自立訓練（機能訓練）基本決定");
JRadioButton radio412000 = new JRadioButton("自立訓練（機能訓練）基本決定（視覚障害）");
JPanel ketteiPanel11= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JCheckBox check111000= new JCheckBox("身体介護決定");
JCheckBox check112000= new JCheckBox("家事援助決定");
JCheckBox check113000= new JCheckBox("通院介助(身体介護伴う)決定");
JCheckBox check114000= new JCheckBox("通院介助(身体介護伴わない)決定");
JCheckBox check115000= new JCheckBox("通院等乗降介助決定");
JPanel ketteiPanel12= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JRadioButton radio121000= new JRadioButton("重度障害者等包括支援対象者決定");
JRadioButton radio122000= new JRadioButton("障害支援区分６該当者決定");
JRadioButton radio123000= new JRadioButton("その他決定");
JCheckBox check120901= new JCheckBox("加算移動介護");
JPanel ketteiPanel15= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JRadioButton radio153000= new JRadioButton("同行援護 基本決定");
JRadioButton radio154000= new JRadioButton("同行援護 基本決定（盲ろう者）");
/**
 * Before the 2018 year counted from April only rehabiliCheck is shown, with one meaning. From then
 * on both are shown and relabelled 1 and 2.
 */
JCheckBox rehabiliCheck1 = new JCheckBox("リハビリテーション加算1");
JCheckBox rehabiliCheck = new JCheckBox("リハビリテーション加算");
JCheckBox tyoukikanCheck = new JCheckBox("長期間の支援が必要");
JCheckBox tiikiseikatuCheck = new JCheckBox("地域生活移行個別支援特別加算");
JCheckBox seisinsyougaiCheck = new JCheckBox("精神障害者地域移行特別加算(1年以内)");
JCheckBox kyoudokoudouCheck = new JCheckBox("強度行動障害者地域移行特別加算(1年以内)");
JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");
JCheckBox kobetukeikakuCheck = new JCheckBox("個別計画訓練支援加算");
JCheckBox iryouvCheck = new JCheckBox("医療連携体制加算Ⅶ");
JCheckBox hikoyouCheck = new JCheckBox("雇用契約なし");
JCheckBox hikoyou1Check = new JCheckBox("雇用契約なし");
/**
 * Reduction choices for kind 52, saved as keikakuGensan 0 to 3.
 */
JPanel keikakuPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JCheckBox tokubetutiikiCheck = new JCheckBox("特別地域加算");
JRadioButton kyotaku1= new JRadioButton("居宅介護支援費重複減算Ⅰ");
JRadioButton kyotaku2= new JRadioButton("居宅介護支援費重複減算Ⅱ");
JRadioButton kaigoyobou= new JRadioButton("介護予防支援費重複減算");
JRadioButton gensannasi= new JRadioButton("減算なし");
/**
 * Date for kind 35, stored in taisyoCal.
 */
JPanel taisyoDatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel taisyoDateLabel0 = new JLabel("退所等年月日：");
JLabel taisyoDateLabel=new JLabel();
JButton taisyoDateButton= new JButton("日付の選択");
/**サービスパネル*/
JPanel servicePanel1= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
JPanel kasanPanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
/**
 * Main service period row: start label and picker, initial-addition check, and end check with its
 * label and picker.
 */
JPanel serviceDatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel serviceStartLabel0 = new JLabel("サービス開始年月日：");
JLabel serviceStartLabel=new JLabel();
JButton serviceStartButton= new JButton("日付の選択");
JCheckBox syokiKasanCheck =  new JCheckBox("初期加算");
JCheckBox serviceEndCheck =  new JCheckBox("サービス終了年月日：");
JLabel serviceEndLabel=new JLabel();
JButton serviceEndButton= new JButton("日付の選択");

/**
 * Second-kind block, shown while service1Check is ticked. It holds the second-kind radios and
 * service1DatePanel.
 */
Box service1Box = new Box(BoxLayout.Y_AXIS);
JCheckBox service1Check =  new JCheckBox("月途中でのサービス種類変更有");
JPanel service1DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service1StartLabel0 = new JLabel("サービス開始年月日：");
JLabel service1StartLabel=new JLabel();
JButton service1StartButton= new JButton("日付の選択");
JCheckBox syokiKasan1Check =  new JCheckBox("初期加算");
JCheckBox service1EndCheck =  new JCheckBox("サービス終了年月日：");
JLabel service1EndLabel=new JLabel();
JButton service1EndButton= new JButton("日付の選択");

/**
 * Per-kind period rows for child offices and for kinds 22 and 46; they replace the slot rows on
 * those offices.
 */
JPanel service61DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service61StartLabel0 = new JLabel("サービス開始年月日(児発)：");
JLabel service61StartLabel=new JLabel();
JButton service61StartButton= new JButton("日付の選択");
JCheckBox service61EndCheck =  new JCheckBox("サービス終了年月日：");
JLabel service61EndLabel=new JLabel();
JButton service61EndButton= new JButton("日付の選択");

JPanel service63DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service63StartLabel0 = new JLabel("サービス開始年月日(放デイ)：");
JLabel service63StartLabel=new JLabel();
JButton service63StartButton= new JButton("日付の選択");
JCheckBox service63EndCheck =  new JCheckBox("サービス終了年月日：");
JLabel service63EndLabel=new JLabel();
JButton service63EndButton= new JButton("日付の選択");

JPanel service64DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service64StartLabel0 = new JLabel("サービス開始年月日(保訪)：");
JLabel service64StartLabel=new JLabel();
JButton service64StartButton= new JButton("日付の選択");
JCheckBox service64EndCheck =  new JCheckBox("サービス終了年月日：");
JLabel service64EndLabel=new JLabel();
JButton service64EndButton= new JButton("日付の選択");

JPanel service22DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service22StartLabel0 = new JLabel("サービス開始年月日(生介)：");
JLabel service22StartLabel=new JLabel();
JButton service22StartButton= new JButton("日付の選択");
JCheckBox syokiKasan22Check =  new JCheckBox("初期加算");
JCheckBox service22EndCheck =  new JCheckBox("サービス終了年月日：");
JLabel service22EndLabel=new JLabel();
JButton service22EndButton= new JButton("日付の選択");

JPanel service46DatePanel= new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
JLabel service46StartLabel0 = new JLabel("サービス開始年月日(就Ｂ)：");
JLabel service46StartLabel=new JLabel();

	JButton service46StartButton = new JButton("日付の選択");
	JCheckBox syokiKasan46Check = new JCheckBox("初期加算");

	JCheckBox service46EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service46EndLabel = new JLabel();
	JButton service46EndButton = new JButton("日付の選択");

    /**
     * Per-kind panels for kinds 11, 12, 13 and 15, built by initServiceSyuruiDatePanelMap.
     */
    HashMap<Integer, ServiceSyuruiDataPanel> serviceSyuruiDataPanelMap = new HashMap<Integer, ServiceSyuruiDataPanel>();

	/**
	 * Contract panels per decision code. Their sizes match the code lists in the
	 * initKeiyaku..Panels methods: five, four, one and one.
	 */
	KeiyakuDataPanel[] keiyaku11Panels = new KeiyakuDataPanel[5];
	KeiyakuDataPanel[] keiyaku12Panels = new KeiyakuDataPanel[4];
	KeiyakuDataPanel[] keiyaku13Panels = new KeiyakuDataPanel[1];
	KeiyakuDataPanel[] keiyaku15Panels = new KeiyakuDataPanel[1];

	/**
	 * Main and second contract panels. Their titles are TitledBorder objects kept in fields so
	 * setTitle can rename them after layout.
	 */
	JPanel keiyakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	JPanel keiyaku1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	TitledBorder keiyakuTitle = new TitledBorder(null, "契約情報", TitledBorder.LEFT, TitledBorder.TOP);
	TitledBorder keiyaku1Title = new TitledBorder(null, "契約情報(就Ｂ)", TitledBorder.LEFT, TitledBorder.TOP);

	/**
	 * In each contract row, the gensoku radio stands for the default day count and saves
	 * keiyakuGensoku 1. The keiyaku radio stands for an amount typed into the field and saves 0.
	 */
	JRadioButton gensoku = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku = new JRadioButton("契約支給量");
	JRadioButton gensoku1 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku1 = new JRadioButton("契約支給量");
	/**
	 * Amount and number fields are created in show(), and the number fields get 3 columns there.
	 */
	JFormattedTextField keiyakuRyouField;
	JFormattedTextField keiyaku1RyouField;
	NumberTextField keiyakuNoField;
	NumberTextField keiyaku1NoField;
	JLabel keiyakuStartLabel = new JLabel();
	JLabel keiyaku1StartLabel = new JLabel();
	JButton keiyakuStartButton = new JButton("日付の選択");
	JButton keiyaku1StartButton = new JButton("日付の選択");
	JCheckBox keiyakuEndCheck = new JCheckBox("契約終了年月日：");
	JCheckBox keiyaku1EndCheck = new JCheckBox("契約終了年月日：");
	JLabel keiyakuEndLabel = new JLabel();
	JLabel keiyaku1EndLabel = new JLabel();
	JButton keiyakuEndButton = new JButton("日付の選択");
	JButton keiyaku1EndButton = new JButton("日付の選択");

	JPanel keiyaku61Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	JPanel keiyaku63Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	JPanel keiyaku64Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	JRadioButton gensoku61 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku63 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku64 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku61 = new JRadioButton("契約支給量");
	JRadioButton keiyaku63 = new JRadioButton("契約支給量");
	JRadioButton keiyaku64 = new JRadioButton("契約支給量");
	JFormattedTextField keiyaku61RyouField;
	JFormattedTextField keiyaku63RyouField;
	JFormattedTextField keiyaku64RyouField;
	NumberTextField keiyaku61NoField;
	NumberTextField keiyaku63NoField;
	NumberTextField keiyaku64NoField;
	JLabel keiyaku61StartLabel = new JLabel();
	JLabel keiyaku63StartLabel = new JLabel();
	JLabel keiyaku64StartLabel = new JLabel();
	JButton keiyaku61StartButton = new JButton("日付の選択");
	JButton keiyaku63StartButton = new JButton("日付の選択");
	JButton keiyaku64StartButton = new JButton("日付の選択");
	JCheckBox keiyaku61EndCheck = new JCheckBox("契約終了年月日：");
	JCheckBox keiyaku63EndCheck = new JCheckBox("契約終了年月日：");
	JCheckBox keiyaku64EndCheck = new JCheckBox("契約終了年月日：");
	JLabel keiyaku61EndLabel = new JLabel();
	JLabel keiyaku63EndLabel = new JLabel();
	JLabel keiyaku64EndLabel = new JLabel();
	JButton keiyaku61EndButton = new JButton("日付の選択");
	JButton keiyaku63EndButton = new JButton("日付の選択");
	JButton keiyaku64EndButton = new JButton("日付の選択");

	JPanel keiyaku22Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	JPanel keiyaku46Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	JRadioButton gensoku22 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku46 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku22 = new JRadioButton("契約支給量");
	JRadioButton keiyaku46 = new JRadioButton("契約支給量");
	JFormattedTextField keiyaku22RyouField;
	JFormattedTextField keiyaku46RyouField;
	NumberTextField keiyaku22NoField;
	NumberTextField keiyaku46NoField;
	JLabel keiyaku22StartLabel = new JLabel();
	JLabel keiyaku46StartLabel = new JLabel();
	JButton keiyaku22StartButton = new JButton("日付の選択");
	JButton keiyaku46StartButton = new JButton("日付の選択");
	JCheckBox keiyaku22EndCheck = new JCheckBox("契約終了年月日：");
	JCheckBox keiyaku46EndCheck = new JCheckBox("契約終了年月日：");
	JLabel keiyaku22EndLabel = new JLabel();
	JLabel keiyaku46EndLabel = new JLabel();
	JButton keiyaku22EndButton = new JButton("日付の選択");
	JButton keiyaku46EndButton = new JButton("日付の選択");

	/**
	 * Two cooperation additions with their own dates, offered before April 2018 for kinds 61 and
	 * 63.
	 */
	JPanel kankeiKikanRenkeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
	JCheckBox kankeiKikanRenkei1Check = new JCheckBox();
	JLabel kankeiKikanRenkei1Label = new JLabel();
	JButton kankeiKikanRenkei1Button = new JButton("日付の選択");
	JCheckBox kankeiKikanRenkei2Check = new JCheckBox();
	JLabel kankeiKikanRenkei2Label = new JLabel();
	JButton kankeiKikanRenkei2Button = new JButton("日付の選択");

	/**
	 * Upper-limit management: whether another office or this office manages the limit, and which
	 * offices take part.
	 */
	JCheckBox jougenCheck = new JCheckBox("上限額管理事業所有");
	JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
	JPanel jougenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
	JRadioButton jougenJi = new JRadioButton("自事業所が上限額を管理");
	JRadioButton jougenTa = new JRadioButton("他事業所が上限額を管理");
	JPanel jougenHukuJidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
	JCheckBox jougenHukuJidouCheck = new JCheckBox("同一世帯内で複数児童の利用あり");
	JCheckBox jiJigyousyoCheck = new JCheckBox("自事業所の利用あり");
	Box jougenPanelJi = new Box(BoxLayout.Y_AXIS);
	JPanel jougenPanelTa = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
	NumberTextField jougenNoField;
	JTextField jougenNameField;
	/**
	 * One more row than User.jougenNum. Row 0 is this office and cannot be edited; rows from 1 on
	 * map to user.jougenNos.
	 */
	JTextField[] jougenNoFields = new JTextField[User.jougenNum+1];
	JTextField[] jougenNameFields = new JTextField[User.jougenNum+1];

	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	/**
	 * Edit constructor. It copies the user's settings into the dialog's fields, so the listeners
	 * and OK work on those copies. Maps and Calendars are taken by reference, not cloned.
	 */
	public UserEditDialog(JDialog dialog, EdittableUserTable table, User user) {
		this.dialog = dialog;
		this.table = table;
		this.user = user;
		this.table.getMain();
		office = Main.office;
		syotoku = this.user.syotokuKubun;
		syotoku0 = this.user.syotokuKubun0;
		syotokuKubun0Date = this.user.syotokuKubun0Date;
		syotokuKubunDate = this.user.syotokuKubunDate;
		tasi = this.user.tasiKeigen;
    	syogai = this.user.syogaiKubun;
		code = this.user.serviceSyuruiCode;
		code1 = this.user.serviceSyuruiCode1;
		code2 = this.user.serviceSyuruiCode2;
		rehabili = this.user.rehabili;
		tyoukikan = this.user.tyoukikan;
		tiikiseikatu = this.user.tiikiseikatu;
		seisinsyougai = this.user.seisinsyougai;
		kyoudokoudou = this.user.kyoudokoudou;
		kyotaku = this.user.kyotaku;
		tokurei = this.user.tokurei;
		juudo33 = this.user.juudo33;
		iryouCare33 = this.user.iryouCare33;
		kyoukouTaiken = this.user.kyoukouTaiken;
		yakan1 = this.user.yakan1;
		yakan2 = this.user.yakan2;
		yakan3 = this.user.yakan3;
		yakanCode1 = this.user.yakanCode1;
		yakanCode2 = this.user.yakanCode2;
		yakanCode3 = this.user.yakanCode3;
		yakanCode11 = this.user.yakanCode11;
		tokubetusien = this.user.tokubetusien;
		kobetukeikaku = this.user.kobetukeikaku;
		iryouv = this.user.iryouv;
		iryouKakutan = this.user.iryouKakutan;
		daikibo = this.user.daikibo;
		chiikiKubun = this.user.chiikiKubun;
		shokuinhaiti = this.user.shokuinhaiti;
		yachin = this.user.yachin;
		noYachin = this.user.noYachin;
		hikoyou = this.user.hikoyou;
		juusyouSinsin = this.user.juusyouSinsin;
		nantyou = this.user.nantyou;
		ippan2Syokuji = this.user.ippan2Syokuji;
		kasanH30 = this.user.kasanH30;
		kasanH30Date = this.user.kasanH30Date;
		zaitaku = this.user.zaitaku;
		kobetuSupport = this.user.kobetuSupport;
		kobetuSupport1 = this.user.kobetuSupport1;
		kobetuSupport1Cal = this.user.kobetuSupport1Date;
		sidouinkahai63_1 = this.user.sidouinkahai63_1;
		sidouinkahai63_2 = this.user.sidouinkahai63_2;
		tanki = this.user.tanki;
		jidou = this.user.jidou;
		iryouCare = this.user.iryouCare;
		jougenHukuJidouInt = this.user.jougenHukuJidouInt;
		noJiJigyousyo = this.user.noJiJigyousyo;
		taisyoCal = this.user.taisyoDate;
		// A missing date becomes the first of today's month, so the kind-35 row always has a date
		// to show.
		if ( taisyoCal == null ) {
			taisyoCal = Calendar.getInstance();
			taisyoCal.set(Calendar.DATE, 1);
		}
		birthday = this.user.birthday;
		bikou = this.user.bikou;

		// The user's maps are adopted only when per-kind data exists. HashMap key order is
		// unspecified, so the 15-prefixed code picked is simply the first one met while iterating.
		if ( this.user.serviceSyuruiDataMap.size() > 0 ) {
			serviceSyuruiDataMap = this.user.serviceSyuruiDataMap;
			keiyakuDataMap = this.user.keiyakuDataMap;
			// 最初に見つかった"15"始まりの決定コードを使う
			Iterator it3 = keiyakuDataMap.keySet().iterator();
			String kCode = null;
			while ( it3.hasNext() ) {
				kCode = (String)it3.next();
				if ( kCode.startsWith("15") ) {
					ketteiCode15 = kCode;
					break;
				}
			}
		}
		// Kinds 11 and 12 also read contracts from the user's map when there is no per-kind data.
		if ( code == 11 || code == 12 ) {
			keiyakuDataMap = this.user.keiyakuDataMap;
		}
		// The user's single ketteiCode goes to the field that matches code; other kinds keep the
		// defaults.
		if ( code == 15 ) ketteiCode15 = this.user.ketteiCode;
		else if ( code == 22 ) ketteiCode22 = this.user.ketteiCode;
		else if ( code == 41 ) ketteiCode41 = this.user.ketteiCode;
    	serviceStartCal = this.user.serviceStartDate;
    	serviceEndCal = this.user.serviceEndDate;
		service1StartCal = this.user.service1StartDate;
		service1EndCal = this.user.service1EndDate;
		service2StartCal = this.user.service2StartDate;
		service2EndCal = this.user.service2EndDate;
		kankeiKikanRenkei1Cal = this.user.kankeiKikanRenkei1Date;
		kankeiKikanRenkei2Cal = this.user.kankeiKikanRenkei2Date;
    	keiyakuStartCal = this.user.keiyakuStartDate;
		keiyakuEndCal = this.user.keiyakuEndDate;
    	keiyaku1StartCal = this.user.keiyaku1StartDate;
		keiyaku1EndCal = this.user.keiyaku1EndDate;
    	keiyaku2StartCal = this.user.keiyaku2StartDate;
		keiyaku2EndCal = this.user.keiyaku2EndDate;
	}

	// 利用者追加選択時用
	public UserEditDialog(JDialog dialog, EdittableUserTable table) {
		this.dialog = dialog;
		this.table = table;
		this.user = null;
		this.table.getMain();
		office = Main.office;

		syotoku = 1;
		if ( office.juusyouSinsin == 2 ) juusyouSinsin = true;
		// 事業所のサービス種類コードの最小値を初期値にする
    	for (Enumeration en = office.syuruis.elements(); en.hasMoreElements();) {
    		// Example: office kinds 46 and 22 give code 22.
    		code = Math.min(code, ((Integer)en.nextElement()).intValue());
    	}
    	// getInstance without clear(), so the start keeps today's time of day; only the date is
    	// shown.
    	serviceStartCal = Calendar.getInstance();
    	serviceStartCal.set(Calendar.DATE,1);
		taisyoCal = Calendar.getInstance();
		taisyoCal.set(Calendar.DATE,1);
	}
    /**
     * Builds the whole form, then packs and shows the dialog. It must run after a constructor:
     * every default date and every before()/after() test uses the year and month read here from
     * the main calendar model.
     */
    void show() {
        calBox = Main.calBox;
        box = new Box(BoxLayout.Y_AXIS);

        year = table.getMain().calBox.calModel.year;
        month = table.getMain().calBox.calModel.month;

        // Null slot dates default to the day CalendarBox.getGetumatu gives for the shown month.
        // clear() runs first so no time of day is carried over.
        if (this.service1StartCal == null) {
            this.service1StartCal = Calendar.getInstance();
            this.service1StartCal.clear();
            this.service1StartCal.set(year, month-1, 1);
            this.service1StartCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service1StartCal));
        }

        if (this.service2StartCal == null) {
            this.service2StartCal = Calendar.getInstance();
            this.service2StartCal.clear();
            this.service2StartCal.set(year, month-1, 1);
            this.service2StartCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service2StartCal));
        }

        if (this.serviceEndCal == null) {
            this.serviceEndCal = Calendar.getInstance();
            this.serviceEndCal.clear();
            this.serviceEndCal.set(year, month-1, 1);
            this.serviceEndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.serviceEndCal));
        }

        if (this.service1EndCal == null) {
            this.service1EndCal = Calendar.getInstance();
            this.service1EndCal.clear();
            this.service1EndCal.set(year, month-1, 1);
            this.service1EndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service1EndCal));
        }

        if (this.service2EndCal == null) {
            this.service2EndCal = Calendar.getInstance();
            this.service2EndCal.clear();
            this.service2EndCal.set(year, month-1, 1);
            this.service2EndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.service2EndCal));
        }

        // The main contract start defaults to the first of the shown month, unlike the slot
        // service starts above.
        if (this.keiyakuStartCal == null) {
            this.keiyakuStartCal = Calendar.getInstance();
            this.keiyakuStartCal.clear();
            this.keiyakuStartCal.set(year, month-1, 1);
        }

        if (this.keiyakuEndCal == null) {
            this.keiyakuEndCal = Calendar.getInstance();
            this.keiyakuEndCal.clear();
            this.keiyakuEndCal.set(year, month-1, 1);
            this.keiyakuEndCal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(this.keiyakuEndCal));
        }

        // Clones, so the contract dates of slots 1 and 2 can change without moving their service
        // dates.
        if (this.keiyaku1StartCal == null) {
            this.keiyaku1StartCal = (Calendar) this.service1StartCal.clone();
        }
        if (this.keiyaku1EndCal == null) {
            this.keiyaku1EndCal = (Calendar) this.service1EndCal.clone();
        }

        if (this.keiyaku2StartCal == null) {
            this.keiyaku2StartCal = (Calendar) this.service2StartCal.clone();
        }
        if (this.keiyaku2EndCal == null) {
            this.keiyaku2EndCal = (Calendar) this.service2EndCal.clone();
        }

        // Not cleared, so these keep the current time of day; only year, month and day are ever
        // shown.
        if (this.kankeiKikanRenkei1Cal == null) {
            this.kankeiKikanRenkei1Cal = Calendar.getInstance();
            this.kankeiKikanRenkei1Cal.set(year, month-1, 1);
        }
        if (this.kankeiKikanRenkei2Cal == null) {
            this.kankeiKikanRenkei2Cal = Calendar.getInstance();
            this.kankeiKikanRenkei2Cal.set(year, month-1, 1);
        }

        // Before 2014, categories 2 and 3 are relabelled: one pair of amounts from April 2010 on,
        // the other pair earlier. From 2014 the initializer labels stay, and category 3 is folded
        // into 2 further down.
        if (year < 2014) {
            if (year > 2010 || (year == 2010 && month >= 4)) {
                SYOTOKU[2] = "低所得1(0円)";
                SYOTOKU[3] = "低所得2(0円)";
            }
            else {
                SYOTOKU[2] = "低所得1(1,500円)";
                SYOTOKU[3] = "低所得2(1,500円)";
            }
        }

        // Child-facing offices use the child amount for category 4. The tanki and jidou toggles
        // swap it later.
        if (isJidou()) {
            SYOTOKU[4] = "一般1(4,600円)";
        }

        Component strut = Box.createVerticalStrut(10);
        box.add(strut);

        JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));

        numberPanel.add(new JLabel("受給者証番号："));

        // At most 15 characters, 9 columns wide, with no IME. focusLost trims it.
        numberField = new NumberTextField(15);
        numberField.setColumns(9);
        numberField.enableInputMethods(false);
        numberField.addFocusListener(this);

        numberPanel.add(numberField);

        Box boxA = new Box(BoxLayout.Y_AXIS);
        Box boxB = new Box(BoxLayout.Y_AXIS);

        boxA.add(new JLabel("半角ｶﾅ(任意)："));
        if (isJidou()) {
            nameLabel.setText("障害児氏名：");
        }
        boxA.add(nameLabel);

        nameField = new JTextField(15);

        kanaField = new JTextField(15);
        // On losing focus, the kana field is converted to half-width kana.
        kanaField.addFocusListener(this);

        boxB.add(kanaField);
        boxB.add(nameField);

        numberPanel.add(boxA);
        numberPanel.add(boxB);

        pNameLabelBox.add(new JLabel("半角ｶﾅ(任意)："));
        pNameLabelBox.add(new JLabel("保護者氏名："));

        pNameField = new JTextField(15);

        pKanaField = new JTextField(15);
        pKanaField.addFocusListener(this);

        pNameFieldBox.add(pKanaField);
        pNameFieldBox.add(pNameField);

        numberPanel.add(pNameLabelBox);
        numberPanel.add(pNameFieldBox);

        pNameLabelBox.setVisible(false);
        pNameFieldBox.setVisible(false);
        // At the start, the guardian-name boxes are visible only on child-facing offices.
        if (isJidou()) {
            pNameLabelBox.setVisible(true);
            pNameFieldBox.setVisible(true);
        }

        if (user != null) {
            Formatter f = new Formatter();
            // Ten digits, zero-padded: user number 123 is shown as 0000000123.
            f.format("%010d", user.no);
            numberField.setText(f.toString());
            nameField.setText(user.name);
            kanaField.setText(user.kana);
            pNameField.setText(user.parentName);
            pKanaField.setText(user.parentKana);
        }

        box.add(numberPanel);

        JPanel cityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));

        cityPanel.add(new JLabel("市町村番号："));
        // Selects the user's prefecture, or the office's for a new user. If no name matches, kenI
        // stays 0.
        int kenI = 0;

        for (int j = 0; j < City.kens.length; j++) {
            String ken = City.kens[j];
            kenCombo.addItem(ken);
            if (user == null) {
                if (ken.equals(office.ken)) {
                    kenI = j;
                    kenCombo.setSelectedIndex(j);
                }
            }
            else {
                if (ken.equals(user.ken)) {
                    kenI = j;
                    kenCombo.setSelectedIndex(j);
                }
            }
        }
        kenCombo.setPreferredSize(new Dimension(100,25));
        kenCombo.addItemListener(this);

        cityPanel.add(kenCombo);

        // Lists the cities of the chosen prefecture. DefaultComboBoxModel selects the first item
        // added, so a city stays selected even when no name matches.
        for (int j = 0; j < City.cityNos[kenI].length; j++) {
            String city = City.cityNos[kenI][j][0];
            cityCombo.addItem(city);
            if (user == null) {
                if (city.equals(office.city)) {
                    cityCombo.setSelectedIndex(j);
                }
            }
            else {
                if (city.equals(user.city)) {
                    cityCombo.setSelectedIndex(j);
                }
            }
        }
        cityCombo.setPreferredSize(new Dimension(100,25));
        cityCombo.addItemListener(this);

        cityPanel.add(cityCombo);

        // The city number comes from column 1 of the selected city's entry.
        int cityIndex = cityCombo.getSelectedIndex();

        setCityNo(City.cityNos[kenI][cityIndex][1]);

        cityPanel.add(cityNoLabel);

        box.add(cityPanel);

        JPanel bikou = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

        bikou.add(new JLabel("備考(任意)："));

        // The remarks area borrows the name field's font and border so it matches the other
        // fields.
        bikouArea.setFont(nameField.getFont());
        bikouArea.setBorder(nameField.getBorder());
        bikouArea.setLineWrap(true);
        bikouArea.setText(this.bikou);

        bikou.add(bikouArea);

        box.add(bikou);

        // 所得区分

        syotokuPanel.setBorder(new TitledBorder(null,
                "所得区分(上限月額)", TitledBorder.LEFT, TitledBorder.TOP));

        Box syotokuBox = new Box(BoxLayout.Y_AXIS);

        // From 2014, saved category 3 values are moved to 2 for display and for the next save.
        if (year >= 2014) {
            if (this.syotoku == 3) {
                this.syotoku = 2;
            }
            if (this.syotoku0 == 3) {
                this.syotoku0 = 2;
            }
        }

        // When an earlier category exists, the first row shows it with its date and custom amount,
        // and the current category moves to the change row.
        int syoki_syotoku = this.syotoku;
        Calendar syoki_syotokuKubunDate = this.syotokuKubunDate;
        int syoki_customJougen = 0;

        if (user != null) {
            syoki_customJougen = user.customJougen;
            if (this.syotoku0 > 0) {
                syoki_syotoku = this.syotoku0;
                syoki_syotokuKubunDate = this.syotokuKubun0Date;
                syoki_customJougen = user.customJougen0;
            }
        }

        ButtonGroup syotokuGroup = new ButtonGroup();

        // Radios with empty labels join the group but are not placed on the panel. Every radio
        // locks once a start date or an earlier category exists, so the category can then only
        // change through syotoku1Check.
        for (int i = 1; i < syotokuRadio.length; i++) {
            syotokuRadio[i] = new JRadioButton(SYOTOKU[i]);
            syotokuRadio[i].addActionListener(this);
            syotokuGroup.add(syotokuRadio[i]);
            if (!SYOTOKU[i].equals("")) {
                syotokuPanel0.add(syotokuRadio[i]);
            }
            if (this.syotoku0 > 0 || syoki_syotokuKubunDate != null) {
                syotokuRadio[i].setEnabled(false);
            }
        }
        syotoku6Field = new NumberTextField(4);
        syotoku6Field.enableInputMethods(false);

        syotokuPanel0.add(syotoku6Field);
        syotokuPanel0.add(new JLabel("円"));

        syotokuRadio[syoki_syotoku].setSelected(true);
        syotoku6Field.setEnabled(false);
        // The amount field is editable only for category 6 with no start date and syotoku0 below
        // 0.
        if (syoki_syotoku == 6) {
            if (syoki_syotokuKubunDate == null && syotoku0 < 0) {
                syotoku6Field.setEnabled(true);
            }
            syotoku6Field.setText(String.valueOf(syoki_customJougen));
        }

        syotokuPanel0.add(syotokuLabel);

        int startY = year;
        int startM = month;

        // The previous month ends the earlier category's range; for example, shown month 2021/1
        // gives 2020/12.
        Calendar yesterday = Calendar.getInstance();
        yesterday.clear();
        yesterday.set(year, month-1, 1);
        yesterday.add(Calendar.MONTH, -1);

        int prevY = yesterday.get(Calendar.YEAR);
        int prevM = yesterday.get(Calendar.MONTH) + 1;

        // Range label: "start～previous month" when a later category exists, "start～" otherwise, or
        // "～previous month" when there is no start.
        if (syoki_syotokuKubunDate != null) {
            startY = syoki_syotokuKubunDate.get(Calendar.YEAR);
            startM = syoki_syotokuKubunDate.get(Calendar.MONTH) + 1;

            if (syotoku0 > 0) {
                syotokuLabel.setText(startY + "/" + startM + "～" + prevY + "/" + prevM);
            }
            else {
                syotokuLabel.setText(startY + "/" + startM + "～");
            }
        }
        else {
            if (syotoku0 > 0) {
                syotokuLabel.setText("～" + prevY + "/" + prevM);
            }
        }

        syotokuBox.add(syotokuPanel0);

        // syoki_syotoku and its companions are reassigned above, so the anonymous listener needs
        // these single-assignment copies.
        int syoki_syotoku1 = syoki_syotoku;
        int syoki_customJougen1 = syoki_customJougen;
        Calendar syoki_syotokuKubunDate1 = syoki_syotokuKubunDate;
        int syoki_y1 = startY;
        int syoki_m1 = startM;

        syotokuPanel2.add(syotoku1Check);
        // Toggling the change check resets the first row to its original category. When ticked,
        // the change row appears, the first row locks and its range ends at the previous month.
        // When cleared, syotoku returns to the original, the change row mirrors it, and the first
        // row unlocks only if it had no start date.
        syotoku1Check.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                syotokuRadio[syoki_syotoku1].setSelected(true);

                if (syoki_syotoku1 == 6) {
                    syotoku6Field.setText(String.valueOf(syoki_customJougen1));
                }

                if (syotoku1Check.isSelected()) {
                    syotokuPanel1.setVisible(true);
                    for (int i = 1; i < syotokuRadio.length; i++) {
                        syotokuRadio[i].setEnabled(false);
                    }
                    syotoku6Field.setEnabled(false);

                    if (syoki_syotokuKubunDate1 == null) {
                        syotokuLabel.setText("～" + prevY + "/" + prevM);
                    }
                    else {
                        syotokuLabel.setText(syoki_y1 + "/" + syoki_m1 + "～" + prevY + "/" + prevM);
                    }
                }
                else {
                    syotokuPanel1.setVisible(false);
                    syotoku = syoki_syotoku1;
                    syotoku1Radio[syotoku].setSelected(true);
                    syotoku6Field1.setEnabled(syotoku == 6);

                    if (syoki_syotokuKubunDate1 == null) {
                        for (int i = 1; i < syotokuRadio.length; i++) {
                            syotokuRadio[i].setEnabled(true);
                        }
                        syotoku6Field.setEnabled(syoki_syotoku1 == 6);
                        syotokuLabel.setText("");
                    }
                    else {
                        syotokuLabel.setText(syoki_y1 + "/" + syoki_m1 + "～");
                    }
                }
                dialogPack();
            }
        });
        // An existing earlier category means a change is already in force, so the check starts
        // ticked. setSelected fires no ActionEvent, so the listener above does not run here.
        if (this.syotoku0 > 0) {
            syotoku1Check.setSelected(true);
        }

        syotokuBox.add(syotokuPanel2);

        // 所得区分変更

        ButtonGroup syotokuGroup1 = new ButtonGroup();

        // Change-row radios, built and indexed like the first row's.
        for (int i = 1; i < 7; i++) {
            syotoku1Radio[i] = new JRadioButton(SYOTOKU[i]);
            syotoku1Radio[i].addActionListener(this);
            syotokuGroup1.add(syotoku1Radio[i]);
            if (!SYOTOKU[i].equals("")) {
                syotokuPanel1.add(syotoku1Radio[i]);
            }
        }

        syotoku6Field1 = new NumberTextField(4);
        syotoku6Field1.enableInputMethods(false);

        syotokuPanel1.add(syotoku6Field1);

        syotokuPanel1.add(new JLabel("円"));

        // The change row starts on the current category. In add mode syotoku is 1, so
        // user.customJougen is read only when editing.
        if (syotoku == 6) {
            syotoku6Field1.setEnabled(true);
            syotoku6Field1.setText(String.valueOf(user.customJougen));
        }
        else {
            syotoku6Field1.setEnabled(false);
        }
        syotoku1Radio[syotoku].setSelected(true);
        syotokuLabel1.setText(year + "/" + month + "～");
        syotokuPanel1.add(syotokuLabel1);

        // Shown only while syotoku1Check is ticked.
        syotokuPanel1.setVisible(syotoku1Check.isSelected());

        syotokuBox.add(syotokuPanel1);
        syotokuPanel.add(syotokuBox);

        box.add(syotokuPanel);

        // Consultation offices hide the income panel. jougenStateChanged and keikakuSetVisible
        // show it again when a limit is managed.
        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)) {
            syotokuPanel.setVisible(false);
        }

        // 多子軽減

        tasiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

        tasiPanel.setBorder(new TitledBorder(null,
                "多子軽減対象区分", TitledBorder.LEFT, TitledBorder.TOP));

        ButtonGroup tasiGroup = new ButtonGroup();
        tasiRadio[0] = new JRadioButton("対象外");
        tasiRadio[1] = new JRadioButton("第２子軽減対象児童");
        tasiRadio[2] = new JRadioButton("第３子以降軽減対象児童");

        for (int i = 0; i < 3; i++) {
            tasiRadio[i].addActionListener(this);
            tasiGroup.add(tasiRadio[i]);
            tasiPanel.add(tasiRadio[i]);
        }
        // tasi is the index of the chosen radio, 0 to 2.
        tasiRadio[tasi].setSelected(true);

        // Only offices with kind 61 get this panel, and it is visible only while code is 61.
        if (office.syuruis.contains(61)) {
            box.add(tasiPanel);
            if (code != 61) {
                tasiPanel.setVisible(false);
            }
        }

        // 無償化

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(64)) {
            birthdayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

            birthdayPanel.setBorder(new TitledBorder(null,
                    "児童発達支援等の無償化", TitledBorder.LEFT, TitledBorder.TOP));

            JLabel birthdayLabel0 = new JLabel("生年月日：");
            birthdayPanel.add(birthdayLabel0);

            // The birthday is shown as yyyy-MM-dd. Without one, both this label and the
            // free-period label stay empty.
            if (birthday != null) {
                int y3 = birthday.get(Calendar.YEAR);
                int m3 = birthday.get(Calendar.MONTH) + 1;
                int d3 = birthday.get(Calendar.DAY_OF_MONTH);

                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y3, m3, d3);
                birthdayLabel.setText(f.toString());
            }
            birthdayPanel.add(birthdayLabel);

            birthdayButton.addActionListener(this);
            birthdayPanel.add(birthdayButton);

            JLabel musyoukaKikanLabel0 = new JLabel("無償化対象期間：");
            birthdayPanel.add(musyoukaKikanLabel0);

            setMusyoukaKikanLabel();
            birthdayPanel.add(musyoukaKikanLabel);

            box.add(birthdayPanel);
            // Hidden unless kind 61 is the main kind or kind 64 is in any slot.
            if (code != 61
            &&  code != 64
            &&  code1 != 64
            &&  code2 != 64) {
                birthdayPanel.setVisible(false);
            }
        }

        // 障害

        if (office.syuruis.contains(15)
        ||  office.syuruis.contains(22)
        ||  office.syuruis.contains(24)
        ||  office.syuruis.contains(33)) {

            // Support-category panel for offices with kind 15, 22, 24 or 33.
            syogaiPanel.setLayout(new BoxLayout(syogaiPanel,
                    BoxLayout.Y_AXIS));

            syogaiPanel.setBorder(new TitledBorder(null,
                    "障害支援区分", TitledBorder.LEFT, TitledBorder.TOP));

            if (user != null) {
                syogai1 = user.syogaiKubun1;
                syogai1Cal = user.syogaiKubun1Date;
            }
            // A stored change date with no target category makes the stored category the changed
            // one. The radios lock, a label shows the change date, and syogai1Cal restarts at the
            // shown month's getGetumatu day for any new change.
            boolean disable1 = false;
            if (syogai1 < 0 && syogai1Cal != null) {
                disable1 = true; //変更後の障害支援区分が下りることが確定しているとき
            }
            if (syogai1Cal == null) {
                syogai1Cal = Calendar.getInstance();
                syogai1Cal.set(year, month-1, 1);
                syogai1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(syogai1Cal));
            }

            ButtonGroup syogaiGroup = new ButtonGroup();
            for (int i = 0; i < 7; i++) {
                syogaiRadio[i] = new JRadioButton(SYOGAI[i]);
                syogaiRadio[i].addActionListener(this);
                if (disable1) {
                    syogaiRadio[i].setEnabled(false);
                }
                syogaiGroup.add(syogaiRadio[i]);

                syogaiPanel0.add(syogaiRadio[i]);
            }
            syogaiRadio[syogai].setSelected(true);

            if (disable1) {
                Calendar cal1 = syogai1Cal;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);

                JLabel syogai1Label0 = new JLabel(f.toString() + "に本区分へ変更");
                syogaiPanel0.add(syogai1Label0);

                syogai1Cal = Calendar.getInstance();
                syogai1Cal.set(year, month-1, 1);
                syogai1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(syogai1Cal));
            }
            syogaiPanel.add(syogaiPanel0);

            syogaiPanel1.add(syogai1Check);
            syogaiPanel1.add(syogai1Label0);
            syogaiPanel1.add(syogai1Label);
            syogaiPanel1.add(syogai1Button);
            syogai1Check.addActionListener(this);
            syogai1Button.addActionListener(this);
            syogaiPanel.add(syogaiPanel1);
            // Offices with kind 15 never show the mid-month change row.
            if (office.syuruis.contains(15)) {
                syogaiPanel1.setVisible(false);
            }

            ButtonGroup syogai1Group = new ButtonGroup();
            for (int i = 0; i < 7; i++) {
                syogai1Radio[i] = new JRadioButton(SYOGAI[i]);
                syogai1Radio[i].addActionListener(this);
                syogai1Group.add(syogai1Radio[i]);

                syogaiPanel2.add(syogai1Radio[i]);
            }
            syogaiPanel.add(syogaiPanel2);

            // A saved change opens the row ticked, with its date and target category. Otherwise
            // the date, button and target radios stay hidden.
            if (syogai1 >= 0) {
                syogai1Check.setSelected(true);
                Calendar cal = syogai1Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                syogai1Label.setText(f.toString());
                syogai1Radio[syogai1].setSelected(true);
            }
            else {
                syogai1Label0.setVisible(false);
                syogai1Label.setVisible(false);
                syogai1Button.setVisible(false);
                syogaiPanel2.setVisible(false);
            }
            box.add(syogaiPanel);
        }

        // サービス種類の項

        JPanel servicePanel = new JPanel();
        servicePanel.setLayout(new BoxLayout(servicePanel, BoxLayout.Y_AXIS));
        servicePanel.setBorder(new TitledBorder(null, "サービス種類", TitledBorder.LEFT,
                TitledBorder.TOP));

        box.add(servicePanel);

        // box0 stacks the selectors, addition rows and period rows inside the service panel.
        Box box0 = new Box(BoxLayout.Y_AXIS);
        servicePanel.add(box0);

        box0.add(servicePanel1);

        box0.add(kasanPanel);

        // after(2021) is true from April 2021; before() and after() count years from April.
        if (after(2021)
        && (office.syuruis.contains(61)
        ||  office.syuruis.contains(63))) {
            box0.add(kobetuSupportUpdatePanel);
        }

        // The group-home radio's text depends on office.houkatu (0, 1 or 2).
        switch (office.houkatu) {
        case 0:
            radio33.setText("外部サービス利用型共同生活援助");
            break;
        case 1:
            radio33.setText("共同生活援助");
            break;
        case 2:
            radio33.setText("日中サービス支援型共同生活援助");
            break;
        }

        check11.addActionListener(this);
        check12.addActionListener(this);
        check13.addActionListener(this);
        check15.addActionListener(this);

        radio22.addActionListener(this);
        radio24.addActionListener(this);
        radio41.addActionListener(this);
        radio42.addActionListener(this);
        radio34.addActionListener(this);
        radio43.addActionListener(this);
        radio44.addActionListener(this);
        radio45.addActionListener(this);
        radio46.addActionListener(this);
        radio47.addActionListener(this);

        radio35.addActionListener(this);
        radio33.addActionListener(this);
        check52.addActionListener(this);
        check53.addActionListener(this);
        check54.addActionListener(this);
        radio55.addActionListener(this);

        radio61.addActionListener(this);
        radio63.addActionListener(this);
        radio64.addActionListener(this);

        // Check boxes stay out of serviceGroup, so they can be combined, while clicking any radio
        // in the group clears the other radios.
        serviceGroup.add(radio22);
        serviceGroup.add(radio24);
        serviceGroup.add(radio41);
        serviceGroup.add(radio42);
        serviceGroup.add(radio34);
        serviceGroup.add(radio43);
        serviceGroup.add(radio44);
        serviceGroup.add(radio45);
        serviceGroup.add(radio46);
        serviceGroup.add(radio47);
        serviceGroup.add(radio35);
        serviceGroup.add(radio33);

        serviceGroup.add(radio55);

        serviceGroup.add(radio61);
        serviceGroup.add(radio63);
        serviceGroup.add(radio64);

        check22.addActionListener(this);
        check43.addActionListener(this);
        check46.addActionListener(this);

        check24.addActionListener(this);
        check42.addActionListener(this);
        check61.addActionListener(this);
        check63.addActionListener(this);
        check64.addActionListener(this);

        if (office.syuruis.contains(11)) {
            servicePanel1.add(check11);
        }
        if (office.syuruis.contains(12)) {
            servicePanel1.add(check12);
        }
        if (office.syuruis.contains(13)) {
            servicePanel1.add(check13);
        }
        if (office.syuruis.contains(15)) {
            servicePanel1.add(check15);
        }

        // The form a kind takes depends on the office's combination: check boxes where two kinds
        // may run together, radios otherwise.
        if (office.is22424()) {
            if (office.syuruis.contains(22)) {
                servicePanel1.add(check22);
            }
            if (office.syuruis.contains(42)) {
                servicePanel1.add(check42);
            }
            if (office.syuruis.contains(24)) {
                servicePanel1.add(check24);
            }
        }

        if (office.is2246()
        ||  office.is22456()) {
            servicePanel1.add(check22);
            servicePanel1.add(check46);
        }

        // radio22 is used only when the office has none of the three combinations that give kind
        // 22 a check box.
        if (!office.is22424()
        &&  !office.is2246()
        &&  !office.is22456()) {
            if (office.syuruis.contains(22)) {
                servicePanel1.add(radio22);
            }
        }

        if (office.syuruis.contains(41)) {
            servicePanel1.add(radio41);
        }

        if (!office.is22424()
        &&  !office.is4246()) {
            if (office.syuruis.contains(42)) {
                servicePanel1.add(radio42);
            }
        }
        if (office.syuruis.contains(34)) {
            servicePanel1.add(radio34);
        }

        if (!office.is22424()) {
            if (office.syuruis.contains(24)) {
                servicePanel1.add(radio24);
            }
        }

        // Short-stay age radios. Any tanki value other than 0 or 1 shows the first choice.
        if (office.syuruis.contains(24)) {
            ButtonGroup tankiGrup = new ButtonGroup();
            switch (tanki) {
            case 0:
                tanki18ijou.setSelected(true);
                break;
            case 1:
                tankiJidou.setSelected(true);
                break;
            default:
                tanki18ijou.setSelected(true);
            }
            tanki18ijou.addActionListener(this);
            tankiJidou.addActionListener(this);
            tankiGrup.add(tanki18ijou);
            tankiGrup.add(tankiJidou);

            servicePanel1.add(tanki18ijou);
            servicePanel1.add(tankiJidou);
        }
        // Home-help offices put the child check inside a bracket opened here; kokkaLabel closes it
        // further down.
        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            servicePanel1.add(kakkoLabel);
            if (jidou == 1) {
                jidouCheck.setSelected(true);
            }
            else {
                jidouCheck.setSelected(false);
            }
            jidouCheck.addActionListener(this);
            servicePanel1.add(jidouCheck);
        }
        if (office.is4246()) {
            servicePanel1.add(check42);
            servicePanel1.add(check46);
        }
        // Kind 43 is a check box only on 43-and-46 offices; elsewhere it is a radio.
        if (office.is4346()) {
            servicePanel1.add(check43);
            servicePanel1.add(check46);
        }
        else if (office.syuruis.contains(43)) {
            servicePanel1.add(radio43);
        }

        if (office.syuruis.contains(44)) {
            servicePanel1.add(radio44);
        }

        // On 22/45/46 offices radio45 is added after the 46 handling, so it comes last in the row.
        if (!office.is22456()) {
            if (office.syuruis.contains(45)) {
                servicePanel1.add(radio45);
            }
        }

        if (!office.is2246()
        &&  !office.is22456()
        &&  !office.is4246()
        &&  !office.is4346()) {
            if (office.syuruis.contains(46)) {
                servicePanel1.add(radio46);
            }
        }

        if (office.is22456()) {
            if (office.syuruis.contains(45)) {
                servicePanel1.add(radio45);
            }
        }

        if (office.syuruis.contains(47)) {
            servicePanel1.add(radio47);
        }
        if (office.syuruis.contains(35)) {
            servicePanel1.add(radio35);
        }
        if (office.syuruis.contains(33)) {
            servicePanel1.add(radio33);
            if (office.houkatu == 0) {
                if (kyotaku) {
                    kyotakuCheck.setSelected(true);
                }
                kyotakuCheck.addActionListener(this);
                servicePanel1.add(kyotakuCheck);
            }
            else {
                if (tokurei) {
                    tokureiCheck.setSelected(true);
                }
                tokureiCheck.addActionListener(this);
                servicePanel1.add(tokureiCheck);
            }
        }
        if (office.syuruis.contains(52)) {
            servicePanel1.add(check52);
        }
        if (office.syuruis.contains(53)) {
            servicePanel1.add(check53);
        }
        if (office.syuruis.contains(54)) {
            servicePanel1.add(check54);
        }
        if (office.syuruis.contains(55)) {
            servicePanel1.add(radio55);
        }

        if (office.is61364()) {
            if (office.syuruis.contains(61)) {
                servicePanel1.add(check61);
            }
            if (office.syuruis.contains(63)) {
                servicePanel1.add(check63);
            }
            if (office.syuruis.contains(64)) {
                servicePanel1.add(check64);
            }
        }
        else {
            if (office.syuruis.contains(61)) {
                servicePanel1.add(radio61);
            }
            if (office.syuruis.contains(63)) {
                servicePanel1.add(radio63);
            }
            if (office.syuruis.contains(64)) {
                servicePanel1.add(radio64);
            }
        }
        // Multi-service offices reuse the opening bracket, which moves to this position.
        if (office.isMultiServiceOffice()) {
            servicePanel1.add(kakkoLabel);
        }

        // The individual-plan check appears only when kind 42 is in a slot and the office has
        // addition 425450.
        if (office.syuruis.contains(42)) {
            servicePanel1.add(kobetukeikakuCheck);

            kobetukeikakuCheck.addActionListener(this);
            kobetukeikakuCheck.setVisible(false);

            if ((code == 42 || code1 == 42 || code2 == 42)
            &&  office.kasans.contains(425450)) {
                kobetukeikakuCheck.setVisible(true);
                if (kobetukeikaku) {
                    kobetukeikakuCheck.setSelected(true);
                }
            }
        }

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(63)) {
            servicePanel1.add(juusyouCheck);
            juusyouCheck.addActionListener(this);
            juusyouCheck.setSelected(juusyouSinsin);
        }

        if (office.syuruis.contains(61)) {
            servicePanel1.add(nantyouCheck);
            nantyouCheck.addActionListener(this);
            nantyouCheck.setSelected(nantyou);
            // Kind 63 excludes the hearing flag, so the flag is cleared and its check hidden.
            if (code == 63) {
                nantyou = false;
                nantyouCheck.setSelected(false);
                nantyouCheck.setVisible(false);
            }
        }

        // Always added; ippan2SyokujiVisible decides its visibility from syotoku and the slot
        // kinds.
        servicePanel1.add(ippan2SyokujiCheck);
        ippan2SyokujiCheck.setSelected(this.ippan2Syokuji);
        ippan2SyokujiVisible();
        ippan2SyokujiCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (ippan2SyokujiCheck.isSelected()) {
                    ippan2Syokuji = true;
                }
                else {
                    ippan2Syokuji = false;
                }
            }
        });

        if (after(2021)
        && (office.syuruis.contains(61) || office.syuruis.contains(63))) {

            servicePanel1.add(iryouCareCheck1);
            servicePanel1.add(iryouCareCheck2);
            servicePanel1.add(iryouCareCheck3);
            servicePanel1.add(iryouCareCheck4);

            // Restores the saved grade; 0 leaves all four boxes cleared.
            switch (iryouCare) {
            case 1:
                iryouCareCheck1.setSelected(true);
                break;
            case 2:
                iryouCareCheck2.setSelected(true);
                break;
            case 3:
                iryouCareCheck3.setSelected(true);
                break;
            case 4:
                iryouCareCheck4.setSelected(true);
                break;
            }
            // Each listener clears the other three, which gives a single choice without a
            // ButtonGroup and still lets the user clear all four.
            iryouCareCheck1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck1.isSelected()) {
                        iryouCare = 1;
                        iryouCareCheck2.setSelected(false);
                        iryouCareCheck3.setSelected(false);
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck2.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck2.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCare = 2;
                        iryouCareCheck3.setSelected(false);
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck3.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCareCheck2.setSelected(false);
                        iryouCare = 3;
                        iryouCareCheck4.setSelected(false);
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
            iryouCareCheck4.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck4.isSelected()) {
                        iryouCareCheck1.setSelected(false);
                        iryouCareCheck2.setSelected(false);
                        iryouCareCheck3.setSelected(false);
                        iryouCare = 4;
                    }
                    else {
                        iryouCare = 0;
                    }
                }
            });
        }

        if (office.syuruis.contains(61)
        ||  office.syuruis.contains(63)) {

            kasanPanel.add(tokubetusienCheck);

            tokubetusienCheck.addActionListener(this);
            tokubetusienCheck.setVisible(false);

            // Shown only when the office's tokubetusien61 or tokubetusien63 value for the active
            // kind is above 0.
            if ((code == 61 && office.tokubetusien61 > 0)
            ||  (code == 63 && office.tokubetusien63 > 0)
            ||  (code1 == 63 && office.tokubetusien63 > 0)) { //code2 == 63 や code2 == 61 には対応しない
                tokubetusienCheck.setVisible(true);
                if (tokubetusien) {
                    tokubetusienCheck.setSelected(true);
                }
            }
        }

        // 重度障害者支援加算

        if (after(2018)) {
            // For kind 22 the check is the heavy-support addition with a start date. It is shown
            // only with office addition 225787, and from April 2021 its label ends in Ⅱ.
            if (office.syuruis.contains(22)) {
                String kasanH30Str = "重度障害者支援加算";
                if (after(2021)) {
                    kasanH30Str = "重度障害者支援加算Ⅱ";
                }
                kasanH30Check.setText(kasanH30Str);
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);

                kasanH30Button.addActionListener(this);

                servicePanel1.add(kasanH30Check);
                if (office.kasans.contains(225787)) {
                    servicePanel1.add(kasanH30Label0);
                    servicePanel1.add(kasanH30Label);
                    servicePanel1.add(kasanH30Button);
                }
                else {
                    kasanH30Check.setVisible(false);
                }
                // With the addition on, its stored start date fills the label; otherwise the date
                // controls are hidden.
                if (kasanH30) {
                    int y1 = kasanH30Date.get(Calendar.YEAR);
                    int m1 = kasanH30Date.get(Calendar.MONTH) + 1;
                    int d1 = kasanH30Date.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y1, m1, d1);
                    kasanH30Label.setText(f.toString());
                }
                else {
                    kasanH30Label0.setVisible(false);
                    kasanH30Label.setVisible(false);
                    kasanH30Button.setVisible(false);
                }
            }

            // On training and work offices the same check is relabelled for the social-life
            // addition, unless is22() says kind 22 is active.
            if ((office.syuruis.contains(41)
            ||   office.syuruis.contains(42)
            ||   office.syuruis.contains(43)
            ||   office.syuruis.contains(44)
            ||   office.syuruis.contains(45)
            ||   office.syuruis.contains(46))
            && !is22()) {
                kasanH30Check.setText("社会生活支援特別加算");
                kasanH30Check.setVisible(true);
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);
                servicePanel1.add(kasanH30Check);
            }

            // Work kinds 43 to 46 get the at-home check; setZaitakuCheck shows it only while one
            // of them is in a slot.
            if (office.syuruis.contains(43)
            ||  office.syuruis.contains(44)
            ||  office.syuruis.contains(45)
            ||  office.syuruis.contains(46)) {
                zaitakuCheck.addActionListener(this);
                zaitakuCheck.setSelected(zaitaku);
                servicePanel1.add(zaitakuCheck);
                setZaitakuCheck();
            }

            // Child offices move the check to kasanPanel with the behaviour-support text. This is
            // the last branch, so its text is the one that stays.
            if (office.syuruis.contains(61)
            ||  office.syuruis.contains(63)) {
                kasanH30Check.setText("強度行動障害児支援加算");
                kasanH30Check.addActionListener(this);
                kasanH30Check.setSelected(kasanH30);

                kasanPanel.add(kasanH30Check);

                if (after(2021)) {
                    kasanPanel.add(kobetuSupport1Check);
                    kasanPanel.add(kobetuSupport2Check);

                    // kobetuSupport 1, 2 or 3 ticks the first check, the second, or both.
                    switch (kobetuSupport) {
                    case 1:
                        kobetuSupport1Check.setSelected(true);
                        break;
                    case 2:
                        kobetuSupport2Check.setSelected(true);
                        break;
                    case 3:
                        kobetuSupport1Check.setSelected(true);
                        kobetuSupport2Check.setSelected(true);
                        break;
                    }
                    // Bit updates. Example: with kobetuSupport 1, ticking the second check gives 1
                    // | 2 = 3; clearing the first then gives 3 & ~1 = 2.
                    kobetuSupport1Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupport1Check.isSelected()) {
                                kobetuSupport = kobetuSupport | 1;
                            }
                            else {
                                kobetuSupport = kobetuSupport & ~1;
                            }
                        }
                    });

                    kobetuSupport2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupport2Check.isSelected()) {
                                kobetuSupport = kobetuSupport | 2;
                            }
                            else {
                                kobetuSupport = kobetuSupport & ~2;
                            }
                        }
                    });
                    // Same locking rule as the support category: a date with no target value locks
                    // both checks, shows the change date, and restarts the date at the month's
                    // getGetumatu day.
                    boolean disable1 = false;
                    if (kobetuSupport1 < 0 && kobetuSupport1Cal != null) {
                        disable1 = true; //変更後の区分が下りることが確定しているとき
                    }
                    if (kobetuSupport1Cal == null) {
                        kobetuSupport1Cal = Calendar.getInstance();
                        kobetuSupport1Cal.set(year, month-1, 1);
                        kobetuSupport1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(kobetuSupport1Cal));
                    }
                    if (disable1) {
                        kobetuSupport1Check.setEnabled(false);
                        kobetuSupport2Check.setEnabled(false);
                        Calendar cal1 = kobetuSupport1Cal;
                        int y1 = cal1.get(Calendar.YEAR);
                        int m1 = cal1.get(Calendar.MONTH) + 1;
                        int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                        Formatter f = new Formatter();
                        f.format("%d-%02d-%02d", y1, m1, d1);
                        JLabel label1 = new JLabel(f.toString() + "に変更");
                        kasanPanel.add(label1);
                        kobetuSupport1Cal = Calendar.getInstance();
                        kobetuSupport1Cal.set(year, month-1, 1);
                        kobetuSupport1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(kobetuSupport1Cal));
                    }

                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateCheck);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateLabel0);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateLabel);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdateButton);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdate1Check);
                    kobetuSupportUpdatePanel.add(kobetuSupportUpdate2Check);

                    // Target bits, encoded like kobetuSupport; -1 leaves both boxes cleared.
                    switch (kobetuSupport1) {
                    case 1:
                        kobetuSupportUpdate1Check.setSelected(true);
                        break;
                    case 2:
                        kobetuSupportUpdate2Check.setSelected(true);
                        break;
                    case 3:
                        kobetuSupportUpdate1Check.setSelected(true);
                        kobetuSupportUpdate2Check.setSelected(true);
                        break;
                    }
                    kobetuSupportUpdate1Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupportUpdate1Check.isSelected()) {
                                kobetuSupport1 = kobetuSupport1 | 1;
                            }
                            else {
                                kobetuSupport1 = kobetuSupport1 & ~1;
                            }
                        }
                    });

                    kobetuSupportUpdate2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (kobetuSupportUpdate2Check.isSelected()) {
                                kobetuSupport1 = kobetuSupport1 | 2;
                            }
                            else {
                                kobetuSupport1 = kobetuSupport1 & ~2;
                            }
                        }
                    });

                    kobetuSupportUpdateCheck.addActionListener(this);
                    kobetuSupportUpdateButton.addActionListener(this);

                    // A saved change (0 or more) opens the row with its date; otherwise only the
                    // check shows.
                    if (kobetuSupport1 >= 0) {
                        kobetuSupportUpdateCheck.setSelected(true);
                        Calendar cal1 = kobetuSupport1Cal;
                        int y = cal1.get(Calendar.YEAR);
                        int m = cal1.get(Calendar.MONTH) + 1;
                        int d = cal1.get(Calendar.DAY_OF_MONTH);
                        Formatter f = new Formatter();
                        f.format("%d-%02d-%02d", y, m, d);
                        kobetuSupportUpdateLabel.setText(f.toString());
                    }
                    else {
                        kobetuSupportUpdateLabel0.setVisible(false);
                        kobetuSupportUpdateLabel.setVisible(false);
                        kobetuSupportUpdateButton.setVisible(false);
                        kobetuSupportUpdate1Check.setVisible(false);
                        kobetuSupportUpdate2Check.setVisible(false);
                        kobetuSupportUpdateLabel.setText("");
                    }
                }
                // Multi-unit child offices get the staff-addition row. Each radio is hidden unless
                // its office bit (4, 8 or 16) is set, and the whole row hides when
                // office.sidouinkahai63_1 is below 4.
                if (office.isMultiUnit()) {
                    JPanel sidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
                    box0.add(sidouPanel);

                    sidouPanel.add(new JLabel("児童指導員等加配加算"));
                    ButtonGroup sidouGroup = new ButtonGroup();
                    final JRadioButton sidouRadio = new JRadioButton("(1)専門職員");
                    final JRadioButton sidouRadio1 = new JRadioButton("(2)児童指導員等");
                    final JRadioButton sidouRadio2 = new JRadioButton("(3)その他");
                    final JRadioButton sidouRadio3 = new JRadioButton("なし");

                    sidouGroup.add(sidouRadio);
                    sidouGroup.add(sidouRadio1);
                    sidouGroup.add(sidouRadio2);
                    sidouGroup.add(sidouRadio3);
                    sidouPanel.add(sidouRadio);
                    sidouPanel.add(sidouRadio1);
                    sidouPanel.add(sidouRadio2);
                    sidouPanel.add(sidouRadio3);

                    sidouRadio.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 3;
                        }
                    });
                    sidouRadio1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 1;
                        }
                    });
                    sidouRadio2.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = 2;
                        }
                    });
                    sidouRadio3.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            sidouinkahai63_1 = -1;
                        }
                    });
                    if (office.sidouinkahai63_1 < 4) {
                        sidouPanel.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 4) != 4) {
                        sidouRadio1.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 8) != 8) {
                        sidouRadio2.setVisible(false);
                    }
                    if ((office.sidouinkahai63_1 & 16) != 16) {
                        sidouRadio.setVisible(false);
                    }
                    // An unset user value takes the office's. Example: office 4 gives 1 and
                    // selects sidouRadio1, office 16 gives 3, and office 0 gives -1. A combined
                    // office value such as 12 matches no case, stays 12, and selects sidouRadio3
                    // until a radio is clicked.
                    if (sidouinkahai63_1 == 0) {
                        sidouinkahai63_1 = office.sidouinkahai63_1;
                        if (sidouinkahai63_1 == 0) {
                            sidouinkahai63_1 = -1; //sidouinkahai63_1とoffice.sidouinkahai63_1のルールが異なる
                        }
                        switch (sidouinkahai63_1) {
                        case 4:
                            sidouinkahai63_1 = 1;
                            break;
                        case 8:
                            sidouinkahai63_1 = 2;
                            break;
                        case 16:
                            sidouinkahai63_1 = 3;
                            break;
                        default:
                            break;
                        }
                    }
                    switch (sidouinkahai63_1) {
                    case 1:
                        sidouRadio1.setSelected(true);
                        break;
                    case 2:
                        sidouRadio2.setSelected(true);
                        break;
                    case 3:
                        sidouRadio.setSelected(true);
                        break;
                    default:
                        sidouRadio3.setSelected(true);
                    }

                    JPanel sidouinkahai63_2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
                    box0.add(sidouinkahai63_2Panel);
                    final JCheckBox sidouinkahai63_2Check = new JCheckBox("専門的支援加算");
                    sidouinkahai63_2Panel.add(sidouinkahai63_2Check);

                    sidouinkahai63_2Check.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ev) {
                            if (sidouinkahai63_2Check.isSelected()) {
                                sidouinkahai63_2 = 3;
                            }
                            else {
                                sidouinkahai63_2 = -1; //sidouinkahai63_2とoffice.sidouinkahai63_2のルールが異なる
                            }
                        }
                    });
                    // The specialist addition defaults the same way: unset takes the office value,
                    // and 0 becomes -1. The box is ticked only for 3, and the row hides when the
                    // office value is below 3.
                    if (sidouinkahai63_2 == 0) {
                        sidouinkahai63_2 = office.sidouinkahai63_2;
                        if (sidouinkahai63_2 == 0) {
                            sidouinkahai63_2 = -1;
                        }
                    }
                    if (office.sidouinkahai63_2 < 3) {
                        sidouinkahai63_2Panel.setVisible(false);
                    }
                    if (sidouinkahai63_2 == 3) {
                        sidouinkahai63_2Check.setSelected(true);
                    }
                    else {
                        sidouinkahai63_2Check.setSelected(false);
                    }
                }
            }
        }

        // Everything tied to a kind starts hidden; the loop and the switch on code below reopen
        // what the saved kinds need.
        syogaiPanel.setVisible(false);

        //サービス加減算項目
        rehabiliPanel.setVisible(false);
        // Addition rows start hidden as well and are reopened by kind.
        rehabiliCheck1.setVisible(false);
        rehabiliCheck.setVisible(false);
        tyoukikanPanel.setVisible(false);
        tiikiseikatuPanel.setVisible(false);
        iryouCare33Panel.setVisible(false);
        juudo33Panel.setVisible(false);

        yakanPanel.setVisible(false);
        yakanPanel1.setVisible(false);
        yakanPanel2.setVisible(false);

        daikiboPanel.setVisible(false);
        chiikiKubunBox.setVisible(false);
        shokuinhaitiBox.setVisible(false);
        yachinBox.setVisible(false);

        hikoyouPanel.setVisible(false);

        ketteiPanel11.setVisible(false);
        ketteiPanel12.setVisible(false);
        ketteiPanel15.setVisible(false);
        ketteiPanel22.setVisible(false);
        ketteiPanel41.setVisible(false);

        //短期、児童切替
        tanki18ijou.setVisible(false);
        tankiJidou.setVisible(false);
        jidouCheck.setVisible(false);

        // Home-help kinds that have per-kind data tick their checks and open their decision rows.
        for (Integer syurui : serviceSyuruiDataMap.keySet()) {
            switch (syurui) {
            case 11:
                check11.setSelected(true);
                jidouCheck.setVisible(true);
                ketteiPanel11.setVisible(true);
                break;
            case 12:
                check12.setSelected(true);
                ketteiPanel12.setVisible(true);
                break;
            case 13:
                check13.setSelected(true);
                jidouCheck.setVisible(true);
                break;
            case 15:
                check15.setSelected(true);
                jidouCheck.setVisible(true);
                syogaiPanel.setVisible(true);
                ketteiPanel15.setVisible(true);
                break;
            }
        }

        // Restores the main kind. Both radio and check forms are selected because only one of the
        // two was placed on the panel.
        switch (code) {
        case 22:
            radio22.setSelected(true);
            check22.setSelected(true);
            syogaiPanel.setVisible(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            ketteiPanel22.setVisible(true);
            break;
        case 24:
            radio24.setSelected(true);
            check24.setSelected(true);
            syogaiPanel.setVisible(true);
            tanki18ijou.setVisible(true);
            tankiJidou.setVisible(true);
            break;
        case 33:
            radio33.setSelected(true);
            syogaiPanel.setVisible(true);
            tiikiseikatuPanel.setVisible(true);
            iryouCare33Panel.setVisible(true);
            juudo33Panel.setVisible(true);
            // Night-support rows exist only before April 2021.
            if (before(2021)) {
                yakanPanel.setVisible(true);
                yakanPanel1.setVisible(true);
                yakanPanel2.setVisible(true);
            }
            daikiboPanel.setVisible(true);
            // Group-home option boxes appear only when the office offers more than one value.
            if (office.shokuinhaitis.size() > 1) {
                shokuinhaitiBox.setVisible(true);
            }
            if (office.chiikiKubuns.size() > 1) {
                chiikiKubunBox.setVisible(true);
            }
            if (office.yachins.size() > 1) {
                yachinBox.setVisible(true);
            }
            break;
        case 34:
            radio34.setSelected(true);
            tyoukikanPanel.setVisible(true);
            tiikiseikatuPanel.setVisible(true);
            break;
        case 35:
            radio35.setSelected(true);
            break;
        case 41:
            radio41.setSelected(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            ketteiPanel41.setVisible(true);
            break;
        case 42:
            radio42.setSelected(true);
            check42.setSelected(true);
            break;
        case 43:
            radio43.setSelected(true);
            check43.setSelected(true);
            break;
        case 44:
            radio44.setSelected(true);
            break;
        case 45:
            radio45.setSelected(true);
            hikoyouPanel.setVisible(true);
            break;
        case 46:
            radio46.setSelected(true);
            check46.setSelected(true);
            break;
        case 47:
            radio47.setSelected(true);
            break;
        case 53:
            check53.setSelected(true);
            break;
        case 54:
            check54.setSelected(true);
            break;
        case 55:
            radio55.setSelected(true);
            break;
        case 61:
            radio61.setSelected(true);
            check61.setSelected(true);
            juusyouCheck.setVisible(true);
            nantyouCheck.setVisible(true);
            iryouCareCheck1.setVisible(true);
            iryouCareCheck2.setVisible(true);
            iryouCareCheck3.setVisible(true);
            iryouCareCheck4.setVisible(true);
            kasanH30Check.setVisible(true);
            break;
        case 63:
            radio63.setSelected(true);
            check63.setSelected(true);
            juusyouCheck.setVisible(true);
            nantyouCheck.setVisible(false);
            iryouCareCheck1.setVisible(true);
            iryouCareCheck2.setVisible(true);
            iryouCareCheck3.setVisible(true);
            iryouCareCheck4.setVisible(true);
            kasanH30Check.setVisible(true);
            break;
        case 64:
            radio64.setSelected(true);
            check64.setSelected(true);
            juusyouCheck.setVisible(false);
            nantyouCheck.setVisible(false);
            iryouCareCheck1.setVisible(false);
            iryouCareCheck2.setVisible(false);
            iryouCareCheck3.setVisible(false);
            iryouCareCheck4.setVisible(false);
            kasanH30Check.setVisible(false);
            break;
        default:
        }

        // A planned-consultation user ticks check52, or radio55 when the office lacks kind 52 but
        // has 55.
        if (user != null) {
            if (user.keikaku) {
                if (office.syuruis.contains(52)) {
                    check52.setSelected(true);
                }
                else if (office.syuruis.contains(55)) {
                    radio55.setSelected(true);
                }
            }
        }

        // 居宅介護

        ketteiPanel11.add(new JLabel("決定サービス："));
        ketteiPanel11.add(check111000);
        ketteiPanel11.add(check112000);
        ketteiPanel11.add(check113000);
        ketteiPanel11.add(check114000);
        ketteiPanel11.add(check115000);

        check111000.addActionListener(this);
        check112000.addActionListener(this);
        check113000.addActionListener(this);
        check114000.addActionListener(this);
        check115000.addActionListener(this);

        if (office.syuruis.contains(11)) {
            box0.add(ketteiPanel11);
        }

        // Decision checks follow the contract-map keys; unknown codes are ignored.
        for (KeiyakuData data : keiyakuDataMap.values()) {
            switch (data.ketteiCode) {
            case "111000":
                check111000.setSelected(true);
                break;
            case "112000":
                check112000.setSelected(true);
                break;
            case "113000":
                check113000.setSelected(true);
                break;
            case "114000":
                check114000.setSelected(true);
                break;
            case "115000":
                check115000.setSelected(true);
                break;
            }
        }

        // 重度訪問介護

        ButtonGroup kettei12Group = new ButtonGroup();

        radio121000.addActionListener(this);
        radio122000.addActionListener(this);
        radio123000.addActionListener(this);
        check120901.addActionListener(this);

        kettei12Group.add(radio121000);
        kettei12Group.add(radio122000);
        kettei12Group.add(radio123000);

        ketteiPanel12.add(new JLabel("決定サービス："));
        ketteiPanel12.add(radio121000);
        ketteiPanel12.add(radio122000);
        ketteiPanel12.add(radio123000);
        ketteiPanel12.add(check120901);

        if (office.syuruis.contains(12)) {
            box0.add(ketteiPanel12);
        }

        for (KeiyakuData data : keiyakuDataMap.values()) {
            switch (data.ketteiCode) {
            case "121000":
                radio121000.setSelected(true);
                break;
            case "122000":
                radio122000.setSelected(true);
                break;
            case "123000":
                radio123000.setSelected(true);
                break;
            case "120901":
                check120901.setSelected(true);
                break;
            }
        }

        // 同行援護

        ButtonGroup kettei15Group = new ButtonGroup();

        radio153000.addActionListener(this);
        radio154000.addActionListener(this);

        kettei15Group.add(radio153000);
        kettei15Group.add(radio154000);

        ketteiPanel15.add(new JLabel("決定サービス："));
        ketteiPanel15.add(radio153000);
        ketteiPanel15.add(radio154000);

        if (office.syuruis.contains(15)) {
            box0.add(ketteiPanel15);
        }

        // 153000 is also the fallback for any other saved code.
        switch (ketteiCode15) {
        case "153000":
            radio153000.setSelected(true);
            break;
        case "154000":
            radio154000.setSelected(true);
            break;
        default:
            radio153000.setSelected(true);
        }

        // 生活介護・自立訓練

        ButtonGroup kettei22Group = new ButtonGroup();
        radio221000.addActionListener(this);
        radio222000.addActionListener(this);

        kettei22Group.add(radio221000);
        kettei22Group.add(radio222000);

        ketteiPanel22.add(new JLabel("決定サービス(生介)："));
        ketteiPanel22.add(radio221000);
        ketteiPanel22.add(radio222000);

        ButtonGroup kettei41Group = new ButtonGroup();
        radio411000.addActionListener(this);
        radio412000.addActionListener(this);

        kettei41Group.add(radio411000);
        kettei41Group.add(radio412000);

        ketteiPanel41.add(new JLabel("決定サービス(機訓)："));
        ketteiPanel41.add(radio411000);
        ketteiPanel41.add(radio412000);

        if (office.syuruis.contains(22)) {
            box0.add(ketteiPanel22);
        }
        if (office.syuruis.contains(41)) {
            box0.add(ketteiPanel41);
        }
        // No fallback here: a saved code other than the two listed leaves both radios clear, while
        // the field keeps the saved code.
        switch (ketteiCode22) {
        case "221000":
            radio221000.setSelected(true);
            break;
        case "222000":
            radio222000.setSelected(true);
            break;
        }
        switch (ketteiCode41) {
        case "411000":
            radio411000.setSelected(true);
            break;
        case "412000":
            radio412000.setSelected(true);
            break;
        }

        // リハビリテーション加算

        if (office.syuruis.contains(22)
        ||  office.syuruis.contains(41)) {
            // Before April 2018 one check stands for any positive value. Later, 10 ticks
            // rehabiliCheck1, 1 and 20 tick rehabiliCheck, and the two are relabelled 1 and 2.
            if (before(2018)) {
                if (rehabili > 0) {
                    rehabiliCheck.setSelected(true);
                }
                rehabiliCheck.addActionListener(this);
                rehabiliPanel.add(rehabiliCheck);
                box0.add(rehabiliPanel);
            }
            else {
                switch (rehabili) {
                case 0:
                    break;
                case 1:
                    rehabiliCheck.setSelected(true);
                    break;
                case 10:
                    rehabiliCheck1.setSelected(true);
                    break;
                case 20:
                    rehabiliCheck.setSelected(true);
                    break;
                }

                rehabiliCheck1.addActionListener(this);
                rehabiliCheck.addActionListener(this);

                rehabiliCheck1.setText("リハビリテーション加算1");
                rehabiliCheck.setText("リハビリテーション加算2");

                servicePanel1.add(rehabiliCheck1);
                servicePanel1.add(rehabiliCheck);
            }
        }

        // 長期入院時支援特別加算

        if (office.syuruis.contains(34)) {

            if (tyoukikan) {
                tyoukikanCheck.setSelected(true);
            }
            tyoukikanCheck.addActionListener(this);

            tyoukikanPanel.add(tyoukikanCheck);
            box0.add(tyoukikanPanel);
        }

        // 医療連携体制加算

        if (after(2021)
        && (office.syuruis.contains(24)
        ||  office.syuruis.contains(33)
        ||  office.syuruis.contains(34)
        ||  office.syuruis.contains(42)
        ||  office.syuruis.contains(43)
        ||  office.syuruis.contains(44)
        ||  office.syuruis.contains(45)
        ||  office.syuruis.contains(46))) {

            // From April 2021 residential and work offices show one medical-care check, ticked
            // when iryouCare is above 0.
            if (iryouCare > 0) {
                iryouCareCheck.setSelected(true);
            }

            servicePanel1.add(iryouCareCheck);
            // Ticking sets iryouCare to 1 and clears iryouv. Clearing resets iryouCare,
            // iryouCare33 and its check, and turns iryouv back on.
            iryouCareCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouCareCheck.isSelected()) {
                        iryouCare = 1;
                        iryouv = false;
                        iryouvCheck.setSelected(iryouv);
                    }
                    else {
                        iryouCare = 0;
                        iryouCare33 = 0;
                        iryouCare33Check.setSelected(false);
                        iryouv = true;
                        iryouvCheck.setSelected(iryouv);
                    }
                }
            });
        }

        // The suction-care check is visible only while code is one of the listed kinds; any click
        // sets iryouKakutanChanged.
        if (office.isIryouKakutan()) {

            servicePanel1.add(iryouKakutanCheck);

            iryouKakutanCheck.setVisible(false);
            if (code == 24
            ||  code == 33
            ||  code == 34
            ||  code == 42
            || (code >= 43 && code <= 46)
            ||  code == 61
            ||  code == 63) {
                iryouKakutanCheck.setVisible(true);
                if (iryouKakutan) {
                    iryouKakutanCheck.setSelected(true);
                }
            }
            iryouKakutanCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    iryouKakutanChanged = true;
                    if (iryouKakutanCheck.isSelected()) {
                        iryouKakutan = true;
                    }
                    else {
                        iryouKakutan = false;
                    }
                }
            });
        }

        if (office.syuruis.contains(33)) {

            servicePanel1.add(iryouvCheck);

            iryouvCheck.setVisible(false);
            // Visible only for kind 33 with office addition 336069. Ticking it clears both
            // medical-care values and their checks.
            if (code == 33 && office.kasans.contains(336069)) {
                iryouvCheck.setVisible(true);
                if (iryouCare > 0) { //医療連携体制(短期・共同)とは両立しない
                    iryouv = false;
                }
                if (iryouv) {
                    iryouvCheck.setSelected(true);
                }
            }
            iryouvCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    if (iryouvCheck.isSelected()) {
                        iryouv = true;
                        iryouCare = 0;
                        iryouCare33 = 0;
                        iryouCareCheck.setSelected(false);
                        iryouCare33Check.setSelected(false);
                    }
                    else {
                        iryouv = false;
                    }
                }
            });
        }

        // 大規模住居等減算

        if (office.syuruis.contains(33)) {

            // Kind-33 group-home section: rent, area grade, staffing and the large-residence rows.
            daikiboPanel.setLayout(new BoxLayout(daikiboPanel, BoxLayout.Y_AXIS));

            yachinBox.setBorder(new CompoundBorder(
                    new TitledBorder(null,
                    "家賃(月額)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup yachinGroup = new ButtonGroup();

            // When several rents are offered and none is saved, the office's default rent is
            // preselected.
            if (office.yachins.size() > 1 && yachin == 0) {
                yachin = office.yachin;
            }
            yachins = new JRadioButton[office.yachins.size()];

            // One radio per rent, each capturing its own amount; for example 30000 is shown as
            // "30,000 円".
            for (int i = 0; i < office.yachins.size(); i++) {
                final int theYachin = office.yachins.get(i);

                Formatter f = new Formatter();
                f.format("%,d", theYachin);
                yachins[i] = new JRadioButton(f.toString() + " 円");
                yachinBox.add(yachins[i]);
                yachinGroup.add(yachins[i]);
                yachins[i].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        yachin = theYachin;
                    }
                });
                if (yachin == theYachin) {
                    yachins[i].setSelected(true);
                }
            }

            yachinPanel.add(yachinBox);

            // yachinCheck shows the opposite of noYachin.
            if (noYachin) {
                yachinCheck.setSelected(false);
            }
            else {
                yachinCheck.setSelected(true);
            }
            yachinCheck.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (yachinCheck.isSelected()) {
                        noYachin = false;
                    }
                    else {
                        noYachin = true;
                    }
                }
            });
            yachinPanel.add(Box.createHorizontalStrut(10));
            yachinPanel.add(yachinCheck);

            daikiboPanel.add(yachinPanel);

            // Rent rows hide for income categories above 3; the income handler repeats this rule.
            if (syotoku > 3) {
                yachinPanel.setVisible(false);
            }

            chiikiKubunBox.setBorder(new CompoundBorder(
                    new TitledBorder(null, "地域区分", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup chiikikubunGroup = new ButtonGroup();

            // An unset grade takes the office's first listed grade.
            if (office.chiikiKubuns.size() > 0 && chiikiKubun == 0) {
                chiikiKubun = office.chiikiKubuns.firstElement();
            }

            for (int i = 0; i < 8; i++) {

                // Example: i 0 gives grade 1 and i 7 gives 20. Every radio joins the group, but
                // only grades the office lists are placed in the box.
                int x = i + 1;
                if (x == 8) {
                    x = 20; //その他
                    chiikiKubuns[i] = new JRadioButton("その他");
                }
                else {
                    chiikiKubuns[i] = new JRadioButton(x + "級地");
                }
                if (x == chiikiKubun) {
                    chiikiKubuns[i].setSelected(true);
                }
                if (office.chiikiKubuns.contains(x)) {
                    chiikiKubunBox.add(chiikiKubuns[i]);
                }
                chiikiKubuns[i].addActionListener(this);
                chiikikubunGroup.add(chiikiKubuns[i]);
            }

            chiikiKubunPanel.add(chiikiKubunBox);

            shokuinhaitiBox.setBorder(new CompoundBorder(
                new TitledBorder(null, "職員配置", TitledBorder.LEFT, TitledBorder.TOP),
                new EmptyBorder(0,5,0,5)));

            ButtonGroup shokuinhaitiGroup = new ButtonGroup();

            if (office.shokuinhaitis.size() > 0 && shokuinhaiti == 0) {
                shokuinhaiti = office.shokuinhaitis.firstElement();
            }

            // With office.houkatu 2, the 3:1 option shows, the next two labels are renumbered and
            // the 6:1 option hides. The 10:1 option appears only for houkatu 0.
            if (office.houkatu == 2) {
                haiti33_0.setVisible(true);
                haiti33_1.setText("（Ⅱ）4 : 1");
                haiti33_2.setText("（Ⅲ）5 : 1");
            }
            else {
                haiti33_0.setVisible(false);
                haiti33_1.setText("（Ⅰ）4 : 1");
                haiti33_2.setText("（Ⅱ）5 : 1");
            }
            haiti33_1.setVisible(true);
            haiti33_2.setVisible(true);
            if (office.houkatu == 2) {
                haiti33_3.setVisible(false);
            }
            else {
                haiti33_3.setVisible(true);
            }
            if (office.houkatu == 0) {
                haiti33_4.setVisible(true);
            }
            else {
                haiti33_4.setVisible(false);
            }
            // Stored values 0, 1, 2, 4 and 5 select haiti33_0 to haiti33_4; actionPerformed uses
            // the same mapping in reverse.
            switch (shokuinhaiti) {
            case 0:
                haiti33_0.setSelected(true);
                break;
            case 1:
                haiti33_1.setSelected(true);
                break;
            case 2:
                haiti33_2.setSelected(true);
                break;
            case 4:
                haiti33_3.setSelected(true);
                break;
            case 5:
                haiti33_4.setSelected(true);
                break;
            }
            haiti33_0.addActionListener(this);
            haiti33_1.addActionListener(this);
            haiti33_2.addActionListener(this);
            haiti33_3.addActionListener(this);
            haiti33_4.addActionListener(this);

            shokuinhaitiGroup.add(haiti33_0);
            shokuinhaitiGroup.add(haiti33_1);
            shokuinhaitiGroup.add(haiti33_2);
            shokuinhaitiGroup.add(haiti33_3);
            shokuinhaitiGroup.add(haiti33_4);

            // Only staffing values the office lists are placed in the box.
            if (office.shokuinhaitis.contains(0)) {
                shokuinhaitiBox.add(haiti33_0);
            }
            if (office.shokuinhaitis.contains(1)) {
                shokuinhaitiBox.add(haiti33_1);
            }
            if (office.shokuinhaitis.contains(2)) {
                shokuinhaitiBox.add(haiti33_2);
            }
            if (office.shokuinhaitis.contains(4)) {
                shokuinhaitiBox.add(haiti33_3);
            }
            if (office.shokuinhaitis.contains(5)) {
                shokuinhaitiBox.add(haiti33_4);
            }

            chiikiKubunPanel.add(shokuinhaitiBox);

            daikiboPanel.add(chiikiKubunPanel);

            // 変更前大規模

            Box daikibo0Box = new Box(BoxLayout.X_AXIS);
            daikibo0Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "大規模住居等減算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            // houkatu 2 hides the first large-residence option in both rows, and houkatu 0 hides
            // the third.
            if (office.houkatu == 2) {
                daikibo01.setVisible(false);
                daikibo11.setVisible(false);
            }
            else {
                daikibo01.setVisible(true);
                daikibo11.setVisible(true);
            }
            if (office.houkatu == 0) {
                daikibo03.setVisible(false);
                daikibo13.setVisible(false);
            }
            else {
                daikibo03.setVisible(true);
                daikibo13.setVisible(true);
            }
            ButtonGroup daikibo0Group = new ButtonGroup();
            switch (daikibo) {
            case 0:
                daikibo00.setSelected(true);
                break;
            case 1:
                daikibo01.setSelected(true);
                break;
            case 2:
                daikibo02.setSelected(true);
                break;
            case 3:
                daikibo03.setSelected(true);
                break;
            }

            daikibo00.addActionListener(this);
            daikibo01.addActionListener(this);
            daikibo02.addActionListener(this);
            daikibo03.addActionListener(this);

            daikibo0Group.add(daikibo00);
            daikibo0Group.add(daikibo01);
            daikibo0Group.add(daikibo02);
            daikibo0Group.add(daikibo03);

            // The "none" radio is placed last in the row.
            daikibo0Box.add(daikibo01);
            daikibo0Box.add(daikibo02);
            daikibo0Box.add(daikibo03);
            daikibo0Box.add(daikibo00);

            daikiboPanel0.add(daikibo0Box);

            daikiboPanel.add(daikiboPanel0);

            // 変更後大規模

            if (user != null) {
                // Mid-month change of the large-residence value. As with the other change rows, a
                // stored date with no target value locks the current radios and labels the change
                // date.
                daikibo1 = user.daikibo1;
                daikibo1Cal = user.daikibo1Date;
            }
            boolean disable1 = false;
            if (daikibo1 < 0 && daikibo1Cal != null) {
                disable1 = true; //変更後の大規模要件が下りることが確定しているとき
            }
            if (daikibo1Cal == null) {
                daikibo1Cal = Calendar.getInstance();
                daikibo1Cal.set(year, month-1, 1);
                daikibo1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(daikibo1Cal));
            }
            if (disable1) {
                daikibo00.setEnabled(false);
                daikibo01.setEnabled(false);
                daikibo02.setEnabled(false);
                daikibo03.setEnabled(false);
                Calendar cal1 = daikibo1Cal;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);
                daikibo0Box.add(new JLabel(f.toString() + "に変更"));
                daikibo1Cal = Calendar.getInstance();
                daikibo1Cal.set(year, month-1, 1);
                daikibo1Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(daikibo1Cal));
            }

            daikiboPanel1.add(daikibo1Check);
            daikiboPanel1.add(daikibo1Label0);
            daikiboPanel1.add(daikibo1Label);
            daikiboPanel1.add(daikibo1Button);
            daikibo1Check.addActionListener(this);
            daikibo1Button.addActionListener(this);

            daikiboPanel.add(daikiboPanel1);

            Box daikibo1Box = new Box(BoxLayout.X_AXIS);
            daikibo1Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後大規模住居等減算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            ButtonGroup daikibo1Group = new ButtonGroup();

            switch (daikibo1) {
            case 0:
                daikibo10.setSelected(true);
                break;
            case 1:
                daikibo11.setSelected(true);
                break;
            case 2:
                daikibo12.setSelected(true);
                break;
            case 3:
                daikibo13.setSelected(true);
                break;
            }

            daikibo10.addActionListener(this);
            daikibo11.addActionListener(this);
            daikibo12.addActionListener(this);
            daikibo13.addActionListener(this);

            daikibo1Group.add(daikibo10);
            daikibo1Group.add(daikibo11);
            daikibo1Group.add(daikibo12);
            daikibo1Group.add(daikibo13);

            daikibo1Box.add(daikibo11);
            daikibo1Box.add(daikibo12);
            daikibo1Box.add(daikibo13);
            daikibo1Box.add(daikibo10);

            daikiboPanel2.add(daikibo1Box);

            daikiboPanel.add(daikiboPanel2);

            // A saved change (0 to 3) opens the row ticked; otherwise the date and target row stay
            // hidden.
            if (daikibo1 >= 0) {
                daikibo1Check.setSelected(true);
                Calendar cal = daikibo1Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                daikibo1Label.setText(f.toString());
            }
            else {
                daikibo1Label0.setVisible(false);
                daikibo1Label.setVisible(false);
                daikibo1Button.setVisible(false);
                daikiboPanel2.setVisible(false);
            }
            box0.add(daikiboPanel);
        }

        // Regional-transition additions for kinds 33 and 34, each mirrored into its boolean field.
        if (office.syuruis.contains(33)
        ||  office.syuruis.contains(34)) {
            if (tiikiseikatu) {
                tiikiseikatuCheck.setSelected(true);
            }
            tiikiseikatuCheck.addActionListener(this);
            tiikiseikatuPanel.add(tiikiseikatuCheck);

            if (seisinsyougai) {
                seisinsyougaiCheck.setSelected(true);
            }
            seisinsyougaiCheck.addActionListener(this);
            tiikiseikatuPanel.add(seisinsyougaiCheck);

            if (kyoudokoudou) {
                kyoudokoudouCheck.setSelected(true);
            }
            kyoudokoudouCheck.addActionListener(this);

            tiikiseikatuPanel.add(kyoudokoudouCheck);

            box0.add(tiikiseikatuPanel);
        }

        // 共同生活援助重度障害者等支援加算

        if (office.syuruis.contains(33)
        &&  office.after(2021)) {

            // Kind-33 additions from April 2021, tested with office.after rather than this
            // dialog's after().
            if (iryouCare33 == 1) {
                iryouCare33Check.setSelected(true);
            }

            iryouCare33Check.addActionListener(this);

            iryouCare33Panel.add(iryouCare33Check);

            if (kyoukouTaiken == 1) {
                kyoukouTaikenCheck.setSelected(true);
            }

            kyoukouTaikenCheck.addActionListener(this);

            iryouCare33Panel.add(kyoukouTaikenCheck);

            box0.add(iryouCare33Panel);

            juudo33Panel.setLayout(new BoxLayout(juudo33Panel, BoxLayout.Y_AXIS));

            juudo33Panel.add(juudo33Panel0);

            Box juudo33Box = new Box(BoxLayout.X_AXIS);
            juudo33Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "重度障害者支援加算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));
            juudo33Panel0.add(juudo33Box);

            ButtonGroup juudo33Group = new ButtonGroup();
            // juudo33 0, 1 or 2 selects the none, first or second radio.
            switch (juudo33) {
            case 0:
                juudo33Radio0.setSelected(true);
                break;
            case 1:
                juudo33Radio1.setSelected(true);
                break;
            case 2:
                juudo33Radio2.setSelected(true);
                break;
            }

            juudo33Radio0.addActionListener(this);
            juudo33Radio1.addActionListener(this);
            juudo33Radio2.addActionListener(this);

            juudo33Group.add(juudo33Radio0);
            juudo33Group.add(juudo33Radio1);
            juudo33Group.add(juudo33Radio2);

            juudo33Box.add(juudo33Radio1);
            juudo33Box.add(juudo33Radio2);
            juudo33Box.add(juudo33Radio0);

            if (user != null) {
                juudo33_1 = user.juudo33_1;
                juudo33_1Date = user.juudo33_1Date;
            }
            // Same locking rule for the heavy-support change: a date with no target value locks
            // the radios and shows when the change applies.
            boolean disable1 = false;
            if (juudo33_1 < 0 && juudo33_1Date != null) {
                disable1 = true; //変更後の区分が下りることが確定しているとき
            }
            if (juudo33_1Date == null) {
                juudo33_1Date = Calendar.getInstance();
                juudo33_1Date.set(year, month-1, 1);
                juudo33_1Date.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(juudo33_1Date));
            }
            if (disable1) {
                juudo33Radio0.setEnabled(false);
                juudo33Radio1.setEnabled(false);
                juudo33Radio2.setEnabled(false);
                Calendar cal1 = juudo33_1Date;
                int y1 = cal1.get(Calendar.YEAR);
                int m1 = cal1.get(Calendar.MONTH) + 1;
                int d1 = cal1.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y1, m1, d1);
                juudo33Box.add(new JLabel(f.toString() + "に変更"));
                juudo33_1Date = Calendar.getInstance();
                juudo33_1Date.set(year, month-1, 1);
                juudo33_1Date.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(juudo33_1Date));
            }

            juudo33Panel.add(juudo33Panel1);

            juudo33Panel1.add(juudo33_1Check);
            juudo33Panel1.add(juudo33_1Label0);
            juudo33Panel1.add(juudo33_1Label);
            juudo33Panel1.add(juudo33_1Button);
            juudo33_1Check.addActionListener(this);
            juudo33_1Button.addActionListener(this);

            juudo33Panel.add(juudo33Panel2);

            Box juudo331Box = new Box(BoxLayout.X_AXIS);
            juudo331Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後重度障害者支援加算", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));
            juudo33Panel2.add(juudo331Box);

            ButtonGroup juudo33_1Group = new ButtonGroup();

            switch (juudo33_1) {
            case 0:
                juudo33_1Radio0.setSelected(true);
                break;
            case 1:
                juudo33_1Radio1.setSelected(true);
                break;
            case 2:
                juudo33_1Radio2.setSelected(true);
                break;
            }

            juudo33_1Radio0.addActionListener(this);
            juudo33_1Radio1.addActionListener(this);
            juudo33_1Radio2.addActionListener(this);

            juudo33_1Group.add(juudo33_1Radio0);
            juudo33_1Group.add(juudo33_1Radio1);
            juudo33_1Group.add(juudo33_1Radio2);

            juudo331Box.add(juudo33_1Radio1);
            juudo331Box.add(juudo33_1Radio2);
            juudo331Box.add(juudo33_1Radio0);

            if (juudo33_1 >= 0) {
                juudo33_1Check.setSelected(true);
                Calendar cal = juudo33_1Date;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                juudo33_1Label.setText(f.toString());
            }
            else {
                juudo33_1Label0.setVisible(false);
                juudo33_1Label.setVisible(false);
                juudo33_1Button.setVisible(false);
                juudo33Panel2.setVisible(false);
            }
            box0.add(juudo33Panel);
        }

        // 夜間支援加算

        if (office.syuruis.contains(33)
        &&  before(2021)) {

            // Creates 11 hidden checks for each of the three night rows. The first two rows go
            // into yakanPanel in order; the change row goes into its own box later.
            for (int j = 0; j < 11; j++) {
                yakanCheck1s[j] = new JCheckBox();
                yakanCheck2s[j] = new JCheckBox();
                yakanCheck1s[j].setVisible(false);
                yakanCheck2s[j].setVisible(false);
                yakanCheck1s[j].addActionListener(this);
                yakanCheck2s[j].addActionListener(this);

                yakanCheck11s[j] = new JCheckBox();
                yakanCheck11s[j].setVisible(false);
                yakanCheck11s[j].addActionListener(this);

                yakanPanel.add(yakanCheck1s[j]);
            }
            for (int j = 0; j < 11; j++) {
                yakanPanel.add(yakanCheck2s[j]);
            }
            yakanCheck3.setVisible(false);
            yakanCheck3.addActionListener(this);

            yakanPanel.add(yakanCheck3);

            yakanCheck1s[0].setText("夜間支援等体制加算Ⅰ ～2人");
            yakanCheck1s[1].setText("夜間支援等体制加算Ⅰ 3人");
            yakanCheck1s[2].setText("夜間支援等体制加算Ⅰ 4人");
            yakanCheck1s[3].setText("夜間支援等体制加算Ⅰ 5人");
            yakanCheck1s[4].setText("夜間支援等体制加算Ⅰ 6人");
            yakanCheck1s[5].setText("夜間支援等体制加算Ⅰ 7人");
            yakanCheck1s[6].setText("夜間支援等体制加算Ⅰ 8～10人");
            yakanCheck1s[7].setText("夜間支援等体制加算Ⅰ 11～13人");
            yakanCheck1s[8].setText("夜間支援等体制加算Ⅰ 14～16人");
            yakanCheck1s[9].setText("夜間支援等体制加算Ⅰ 17～20人");
            yakanCheck1s[10].setText("夜間支援等体制加算Ⅰ 21～30人");

            yakanCheck11s[0].setText("夜間支援等体制加算Ⅰ ～2人");
            yakanCheck11s[1].setText("夜間支援等体制加算Ⅰ 3人");
            yakanCheck11s[2].setText("夜間支援等体制加算Ⅰ 4人");
            yakanCheck11s[3].setText("夜間支援等体制加算Ⅰ 5人");
            yakanCheck11s[4].setText("夜間支援等体制加算Ⅰ 6人");
            yakanCheck11s[5].setText("夜間支援等体制加算Ⅰ 7人");
            yakanCheck11s[6].setText("夜間支援等体制加算Ⅰ 8～10人");
            yakanCheck11s[7].setText("夜間支援等体制加算Ⅰ 11～13人");
            yakanCheck11s[8].setText("夜間支援等体制加算Ⅰ 14～16人");
            yakanCheck11s[9].setText("夜間支援等体制加算Ⅰ 17～20人");
            yakanCheck11s[10].setText("夜間支援等体制加算Ⅰ 21～30人");

            yakanCheck2s[2].setText("夜間支援等体制加算Ⅱ ～4人");
            yakanCheck2s[3].setText("夜間支援等体制加算Ⅱ 5人");
            yakanCheck2s[4].setText("夜間支援等体制加算Ⅱ 6人");
            yakanCheck2s[5].setText("夜間支援等体制加算Ⅱ 7人");
            yakanCheck2s[6].setText("夜間支援等体制加算Ⅱ 8～10人");
            yakanCheck2s[7].setText("夜間支援等体制加算Ⅱ 11～13人");
            yakanCheck2s[8].setText("夜間支援等体制加算Ⅱ 14～16人");
            yakanCheck2s[9].setText("夜間支援等体制加算Ⅱ 17～20人");
            yakanCheck2s[10].setText("夜間支援等体制加算Ⅱ 21～30人");

            // Only codes listed in office.kasans make their checks visible. Example: j 0 tests
            // 335620 for yakanCheck1s[2] and yakanCheck11s[2], and 335630 for yakanCheck2s[2].
            for (int j = 0; j < 9; j++) {
                int c = 335620 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check1 = yakanCheck1s[j + 2];
                    check1.setVisible(true);
                    // A check starts ticked only when its flag is on and the saved code equals c.
                    if (yakan1 && yakanCode1 == c) {
                        check1.setSelected(true);
                    }
                    JCheckBox check11 = yakanCheck11s[j + 2];
                    check11.setVisible(true);
                    if (yakan1 && yakanCode11 == c) {
                        check11.setSelected(true);
                    }
                }
                c = 335630 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check2 = yakanCheck2s[j + 2];
                    check2.setVisible(true);
                    if (yakan2 && yakanCode2 == c) {
                        check2.setSelected(true);
                    }
                }
            }
            // Index 0 and 1 of the first row and of the change row map to 335641 and 335642.
            for (int j = 0; j < 2; j++) {
                int c = 335641 + j;
                if (office.kasans.contains(c)) {
                    JCheckBox check1 = yakanCheck1s[j];
                    check1.setVisible(true);
                    if (yakan1 && yakanCode1 == c) {
                        check1.setSelected(true);
                    }
                    JCheckBox check11 = yakanCheck11s[j];
                    check11.setVisible(true);
                    if (yakan1 && yakanCode11 == c) {
                        check11.setSelected(true);
                    }
                }
            }
            // The third night addition is a single check tied to code 335640.
            int c = 335640;
            if (office.kasans.contains(c)) {
                yakanCheck3.setVisible(true);
                if (yakan3) {
                    yakanCheck3.setSelected(true);
                }
            }
            box0.add(yakanPanel);

            // 変更前夜間体制

            if (user != null) {
                // Change of the first night code. A date with no code locks the first row and
                // labels the change date.
                yakanCode11 = user.yakanCode11;
                yakan11Cal = user.yakanCode11Date;
            }
            boolean disable2 = false;
            if (yakanCode11 < 0 && yakan11Cal != null) {
                disable2 = true; //変更後の夜間体制が下りることが確定しているとき
            }
            if (yakan11Cal == null) {
                yakan11Cal = Calendar.getInstance();
                yakan11Cal.set(year, month-1, 1);
                yakan11Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(yakan11Cal));
            }
            if (disable2) {
                for (int j = 0; j < 11; j++) {
                    yakanCheck1s[j].setEnabled(false);
                }
                Calendar cal2 = yakan11Cal;
                int y2 = cal2.get(Calendar.YEAR);
                int m2 = cal2.get(Calendar.MONTH) + 1;
                int d2 = cal2.get(Calendar.DAY_OF_MONTH);
                Formatter f2 = new Formatter();
                f2.format("%d-%02d-%02d", y2, m2, d2);
                JLabel label2 = new JLabel(f2.toString() + "に夜間支援等体制加算Ⅰを変更");
                yakanPanel.add(label2);
                yakan11Cal = Calendar.getInstance();
                yakan11Cal.set(year, month-1, 1);
                yakan11Cal.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(yakan11Cal));
            }

            // The change row appears only when office.isYakan1() holds.
            if (office.isYakan1()) {
                yakanPanel1.add(yakan11Check);
                yakanPanel1.add(yakan11Label0);
                yakanPanel1.add(yakan11Label);
                yakanPanel1.add(yakan11Button);
                yakan11Check.addActionListener(this);
                yakan11Button.addActionListener(this);
                box0.add(yakanPanel1);
            }

            // 変更後夜間体制

            Box yakan11Box = new Box(BoxLayout.X_AXIS);
            yakan11Box.setBorder(new CompoundBorder(
                    new TitledBorder(null, "変更後夜間支援等体制加算Ⅰ", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(0,5,0,5)));

            for (int j = 0; j < 11; j++) {
                yakan11Box.add(yakanCheck11s[j]);
            }
            yakanPanel2.add(yakan11Box);
            box0.add(yakanPanel2);

            // A saved change code opens the row ticked, with its date.
            if (yakanCode11 >= 0) {
                yakan11Check.setSelected(true);
                Calendar cal = yakan11Cal;
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                Formatter f = new Formatter();
                f.format("%d-%02d-%02d", y, m, d);

                yakan11Label.setText(f.toString());
            }
            else {
                yakan11Label0.setVisible(false);
                yakan11Label.setVisible(false);
                yakan11Button.setVisible(false);
                yakanPanel2.setVisible(false);
            }
        }

        if (office.syuruis.contains(45)) {
            // The no-employment-contract flag for kind 45 starts from hikoyou.
            if (hikoyou) {
                hikoyouCheck.setSelected(true);
            }
            hikoyouCheck.addActionListener(this);
            hikoyouPanel.add(hikoyouCheck);

            box0.add(hikoyouPanel);
        }

        if (office.syuruis.contains(52)) {
            // Kind-52 reduction radios: keikakuGensan 0 is gensannasi, 1 and 2 are kyotaku1 and
            // kyotaku2, and 3 is kaigoyobou.
            ButtonGroup kyotakuGroup = new ButtonGroup();
            kyotaku1.addActionListener(this);
            kyotaku2.addActionListener(this);
            kaigoyobou.addActionListener(this);
            gensannasi.addActionListener(this);

            kyotakuGroup.add(kyotaku1);
            kyotakuGroup.add(kyotaku2);
            kyotakuGroup.add(kaigoyobou);
            kyotakuGroup.add(gensannasi);

            keikakuPanel.add(kyotaku1);
            keikakuPanel.add(kyotaku2);
            keikakuPanel.add(kaigoyobou);
            keikakuPanel.add(gensannasi);

            box0.add(keikakuPanel);

            if (user != null) {
                if (user.keikaku) {
                    check52.setSelected(true);
                    keikakuPanel.setVisible(true);
                }
                else {
                    check52.setSelected(false);
                    keikakuPanel.setVisible(false);
                }

                switch (user.keikakuGensan) {
                case 0:
                    gensannasi.setSelected(true);
                    break;
                case 1:
                    kyotaku1.setSelected(true);
                    break;
                case 2:
                    kyotaku2.setSelected(true);
                    break;
                case 3:
                    kaigoyobou.setSelected(true);
                    break;
                }
            }
            else {
                // A new user on an office offering only kind 52 starts as a planned-consultation
                // user.
                if (office.syuruis.contains(52) && office.syuruis.size() == 1) {
                        check52.setSelected(true);
                        keikakuPanel.setVisible(true);
                }
                else {
                    check52.setSelected(false);
                    keikakuPanel.setVisible(false);
                }
            }
        }

        if (office.syuruis.contains(55)) {
            box0.add(keikakuPanel);

            if (user != null) {
                if (user.keikaku) {
                    radio55.setSelected(true);
                    keikakuPanel.setVisible(true);
                }
                else {
                    keikakuPanel.setVisible(false);
                }
            }
            else {
                if (office.syuruis.contains(55) && office.syuruis.size() == 1) {
                        radio55.setSelected(true);
                        keikakuPanel.setVisible(true);
                }
                else {
                    keikakuPanel.setVisible(false);
                }
            }
        }

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(12)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)
        ||  office.syuruis.contains(35)
        ||  office.syuruis.contains(41)
        ||  office.syuruis.contains(42)
        ||  office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)
        ||  office.syuruis.contains(64)) {

            // The special-area check is for visiting and consultation kinds; for 52 to 54 it sits
            // in its own brackets.
            if (office.syuruis.contains(52)
            ||  office.syuruis.contains(53)
            ||  office.syuruis.contains(54)) {
                servicePanel1.add(kakkoLabel);
            }
            servicePanel1.add(tokubetutiikiCheck);
            if (office.syuruis.contains(52)
            ||  office.syuruis.contains(53)
            ||  office.syuruis.contains(54)) {
                servicePanel1.add(kokkaLabel);
            }
            if (user != null) {
                if (user.tokubetutiiki) {
                    tokubetutiikiCheck.setSelected(true);
                }
                else {
                    tokubetutiikiCheck.setSelected(false);
                }
            }
            tokubetutiikiCheck.addActionListener(this);
        }

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            servicePanel1.add(kokkaLabel);
        }

        if (office.isMultiServiceOffice()) {
            servicePanel1.add(kokkaLabel);
        }

        if (office.syuruis.contains(35)) {
            // Date row for kind 35. From April 2021 the label also names the start of living
            // alone.
            if (office.after(2021)) {
                taisyoDateLabel0.setText("退所等年月日又は単身生活開始日：");
            }
            taisyoDatePanel.add(taisyoDateLabel0);

            int y = taisyoCal.get(Calendar.YEAR);
            int m = taisyoCal.get(Calendar.MONTH) + 1;
            int d = taisyoCal.get(Calendar.DAY_OF_MONTH);
            Formatter f = new Formatter();
            f.format("%d-%02d-%02d", y, m, d);
            taisyoDateLabel.setText(f.toString());
            taisyoDatePanel.add(taisyoDateLabel);
            taisyoDateButton.addActionListener(this);
            taisyoDatePanel.add(taisyoDateButton);

            box0.add(taisyoDatePanel);
        }

        if ((year < 2018 || (year == 2018 && month < 4))
        &&  (office.syuruis.contains(61)
        ||   office.syuruis.contains(63))) {
            // Year for the label, counted from April: before April the previous year counts.
            // Example: 2018/2 gives year2 2017, shown as H29 (2017 - 1988).
            int year2 = year;
            if (month < 4) {
                year2 = year - 1;
            }
            kankeiKikanRenkei1Check.setText("(H" + (year2 - 1988) + "年度)関係機関連携加算(Ⅰ)");

            kankeiKikanRenkei1Check.addActionListener(this);
            kankeiKikanRenkei1Button.addActionListener(this);

            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Check);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Label);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Button);

            kankeiKikanRenkei2Check.setText("(H" + (year2 - 1988) + "年度)関係機関連携加算(Ⅱ)");

            kankeiKikanRenkei2Check.addActionListener(this);
            kankeiKikanRenkei2Button.addActionListener(this);

            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Check);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Label);
            kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Button);

            if (user != null) {
                if (user.kankeiKikanRenkei1Date != null) {
                    kankeiKikanRenkei1Check.setSelected(true);
                    int y = kankeiKikanRenkei1Cal.get(Calendar.YEAR);
                    int m = kankeiKikanRenkei1Cal.get(Calendar.MONTH) + 1;
                    int d = kankeiKikanRenkei1Cal.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y, m, d);
                    kankeiKikanRenkei1Label.setText(f.toString());
                }
                if (user.kankeiKikanRenkei2Date != null) {
                    kankeiKikanRenkei2Check.setSelected(true);
                    int y = kankeiKikanRenkei2Cal.get(Calendar.YEAR);
                    int m = kankeiKikanRenkei2Cal.get(Calendar.MONTH) + 1;
                    int d = kankeiKikanRenkei2Cal.get(Calendar.DAY_OF_MONTH);
                    Formatter f = new Formatter();
                    f.format("%d-%02d-%02d", y, m, d);
                    kankeiKikanRenkei2Label.setText(f.toString());
                }
            }
            // Each picker hides while its check is clear.
            if (!kankeiKikanRenkei1Check.isSelected()) {
                kankeiKikanRenkei1Button.setVisible(false);
            }
            if (!kankeiKikanRenkei2Check.isSelected()) {
                kankeiKikanRenkei2Button.setVisible(false);
            }

            box0.add(kankeiKikanRenkeiPanel);
        }

        // サービス期間

        boolean syoki_noSyoki = false;
        // The saved user's no-initial-addition flag and end flag drive the main period row.
        int syoki_serviceEnd = 0;

        if (user != null) {
            syoki_noSyoki = user.noSyoki;
            syoki_serviceEnd = user.serviceEnd;
        }

        initServiceDatePanel(code, serviceDatePanel,
            serviceStartLabel0, serviceStartCal, serviceStartLabel, serviceStartButton, syoki_noSyoki,
            syokiKasanCheck, serviceEndCheck, serviceEndLabel, serviceEndButton, syoki_serviceEnd, serviceEndCal);

        // Offices offering only kind 52 or 55 hide the start date.
        if ((office.syuruis.contains(52)
        ||   office.syuruis.contains(55))
        && office.syuruis.size() == 1) {
            serviceStartLabel0.setVisible(false);
            serviceStartLabel.setVisible(false);
            serviceStartButton.setVisible(false);
        }
        box0.add(serviceDatePanel);

        if (office.syuruis.contains(11)
        ||  office.syuruis.contains(12)
        ||  office.syuruis.contains(13)
        ||  office.syuruis.contains(15)) {
            // Home-help offices replace the common period row with one panel per kind 11, 12, 13
            // and 15, each visible when its kind has saved data. The loop's local code shadows the
            // field.
            serviceDatePanel.setVisible(false);

            initServiceSyuruiDatePanelMap();

            int [] kaigoNos = { 11, 12, 13, 15 };

            for (int i = 0; i < kaigoNos.length; i++) {
                int code = kaigoNos[i];
                ServiceSyuruiDataPanel serviceSyuruiDataPanel = serviceSyuruiDataPanelMap.get(code);

                box0.add(serviceSyuruiDataPanel);

                serviceSyuruiDataPanel.setVisible(false);

                if (serviceSyuruiDataMap.keySet().contains(code)) {
                    serviceSyuruiDataPanel.setVisible(true);
                }
            }
        }

        boolean syoki_noSyoki1 = false;
        int syoki_serviceEnd1 = 0;

        if (user != null) {
            syoki_noSyoki1 = user.noSyoki1;
            syoki_serviceEnd1 = user.service1End;
        }

        initServiceDatePanel(code1, service1DatePanel,
            service1StartLabel0, service1StartCal, service1StartLabel, service1StartButton, syoki_noSyoki1,
            syokiKasan1Check, service1EndCheck, service1EndLabel, service1EndButton, syoki_serviceEnd1, service1EndCal);

        // Child offices give 61, 63 and 64 whole-month periods first, then let each borrow the
        // Calendars of the slot that holds it. Editing a kind's dates therefore edits that slot's
        // Calendar. Example: code 61 with code1 63 makes service63StartCal the same object as
        // service1StartCal.
        if (office.is61364()) {
            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            service61StartCal = (Calendar) start1.clone();
            service61EndCal = (Calendar) end1.clone();

            service63StartCal = (Calendar) start1.clone();
            service63EndCal = (Calendar) end1.clone();

            service64StartCal = (Calendar) start1.clone();
            service64EndCal = (Calendar) end1.clone();

            int syoki_serviceEnd61 = 0;
            int syoki_serviceEnd63 = 0;
            int syoki_serviceEnd64 = 0;

            switch (code) {
            case 61:
                service61StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd61 = user.serviceEnd;
                }
                service61EndCal = serviceEndCal;
                break;
            case 63:
                service63StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd63 = user.serviceEnd;
                }
                service63EndCal = serviceEndCal;
                break;
            case 64:
                service64StartCal = serviceStartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.serviceEnd;
                }
                service64EndCal = serviceEndCal;
                break;
            }

            switch (code1) {
            case 63:
                service63StartCal = service1StartCal;
                if (user != null) {
                    syoki_serviceEnd63 = user.service1End;
                }
                service63EndCal = service1EndCal;
                break;
            case 64:
                service64StartCal = service1StartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.service1End;
                }
                service64EndCal = service1EndCal;
                break;
            }

            switch (code2) {
            case 64:
                service64StartCal = service2StartCal;
                if (user != null) {
                    syoki_serviceEnd64 = user.service2End;
                }
                service64EndCal = service2EndCal;
                break;
            }

            // Child kinds pass null for the initial-addition check and false for the no-initial
            // flag.
            initServiceDatePanel(61, service61DatePanel,
                    service61StartLabel0, service61StartCal, service61StartLabel, service61StartButton, false,
                    null, service61EndCheck, service61EndLabel, service61EndButton, syoki_serviceEnd61, service61EndCal);

            initServiceDatePanel(63, service63DatePanel,
                    service63StartLabel0, service63StartCal, service63StartLabel, service63StartButton, false,
                    null, service63EndCheck, service63EndLabel, service63EndButton, syoki_serviceEnd63, service63EndCal);

            initServiceDatePanel(64, service64DatePanel,
                    service64StartLabel0, service64StartCal, service64StartLabel, service64StartButton, false,
                    null, service64EndCheck, service64EndLabel, service64EndButton, syoki_serviceEnd64, service64EndCal);
        }

        // On 22/45/46 offices, kinds 22 and 46 get their own period rows and borrow slot Calendars
        // and no-initial flags the same way; kind 45 keeps the main row.
        if (office.is22456()) {
            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            service22StartCal = (Calendar) start1.clone();
            service22EndCal = (Calendar) end1.clone();

            service46StartCal = (Calendar) start1.clone();
            service46EndCal = (Calendar) end1.clone();

            int syoki_serviceEnd22 = 0;
            int syoki_serviceEnd46 = 0;
            switch (code) {
            case 22:
                service22StartCal = serviceStartCal;
                service22EndCal = serviceEndCal;
                if (user != null) {
                    syoki_serviceEnd22 = user.serviceEnd;
                    noSyoki22 = user.noSyoki;
                }
                break;
            case 46:
                service46StartCal = serviceStartCal;
                service46EndCal = serviceEndCal;
                if (user != null) {
                    syoki_serviceEnd46 = user.serviceEnd;
                    noSyoki46 = user.noSyoki;
                }
                break;
            }

            switch (code1) {
            case 22:
                service22StartCal = service1StartCal;
                service22EndCal = service1EndCal;
                if (user != null) {
                    syoki_serviceEnd22 = user.service1End;
                    noSyoki22 = user.noSyoki1;
                }
                break;
            case 46:
                service46StartCal = service1StartCal;
                service46EndCal = service1EndCal;
                if (user != null) {
                    syoki_serviceEnd46 = user.service1End;
                    noSyoki46 = user.noSyoki1;
                }
                break;
            }

            initServiceDatePanel(22, service22DatePanel,
                service22StartLabel0, service22StartCal, service22StartLabel, service22StartButton, noSyoki22,
                syokiKasan22Check, service22EndCheck, service22EndLabel, service22EndButton, syoki_serviceEnd22, service22EndCal);

            initServiceDatePanel(46, service46DatePanel,
                service46StartLabel0, service46StartCal, service46StartLabel, service46StartButton, noSyoki46,
                syokiKasan46Check, service46EndCheck, service46EndLabel, service46EndButton, syoki_serviceEnd46, service46EndCal);
        }

        // Two-kind offices show the second period row only for their valid pair, with labels
        // naming each kind.
        if (office.is2246()) {
            box0.add(service1DatePanel);

            if (code == 22 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生介)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is22424()) {
            box0.add(service1DatePanel);

            if (code == 22 && code1 == 24) {
                check24.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生介)：");
                service1StartLabel0.setText("サービス開始年月日(短入)：");
            }
            else if (code == 42 && code1 == 24) {
                check24.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生訓)：");
                service1StartLabel0.setText("サービス開始年月日(短入)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is4246()) {
            box0.add(service1DatePanel);

            if (code == 42 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(生訓)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        if (office.is4346()) {
            box0.add(service1DatePanel);

            if (code == 43 && code1 == 46) {
                check46.setSelected(true);
                serviceStartLabel0.setText("サービス開始年月日(就移)：");
                service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
            }
            else {
                service1DatePanel.setVisible(false);
            }
        }
        // Child offices hide the common row and show one row per kind held in any slot.
        if (office.is61364()) {

            serviceDatePanel.setVisible(false);

            box0.add(service61DatePanel);
            box0.add(service63DatePanel);
            box0.add(service64DatePanel);

            service61DatePanel.setVisible(false);
            service63DatePanel.setVisible(false);
            service64DatePanel.setVisible(false);

            if (code == 61) {
                check61.setSelected(true);
                service61DatePanel.setVisible(true);
            }
            if (code == 63 || code1 == 63) {
                check63.setSelected(true);
                service63DatePanel.setVisible(true);
            }
            if (code == 64 || code1 == 64 || code2 == 64) {
                check64.setSelected(true);
                service64DatePanel.setVisible(true);
            }
        }
        if (office.is22456()) {
            box0.add(service22DatePanel);
            box0.add(service46DatePanel);
            serviceDatePanel.setVisible(false);
            service22DatePanel.setVisible(false);
            service46DatePanel.setVisible(false);

            // The service1Check row lets a main kind 45 or 46 take the other one as second kind.
            JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1CheckPanel.add(service1Check);
            servicePanel.add(service1CheckPanel);
            service1Check.addActionListener(this);
            servicePanel.add(service1Box);

            JPanel servicePanelB = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1Box.add(servicePanelB);
            ButtonGroup hoshuchiiGroup = new ButtonGroup();
            radio45_1.addActionListener(this);
            radio46_1.addActionListener(this);
            hoshuchiiGroup.add(radio45_1);
            hoshuchiiGroup.add(radio46_1);
            servicePanelB.add(radio45_1);
            servicePanelB.add(radio46_1);

            if (hikoyou) {
                hikoyou1Check.setSelected(true);
            }
            hikoyou1Check.addActionListener(this);
            hikoyou1Panel.add(hikoyou1Check);
            hikoyou1Panel.setVisible(false);
            service1Box.add(hikoyou1Panel);

            service1Box.add(service1DatePanel);
            service1Check.setSelected(false);
            service1Box.setVisible(false);
            radio45_1.setVisible(false);
            radio46_1.setVisible(false);

            // With 45 as the main kind the second choice is fixed to 46, and an existing second
            // kind opens its block. chkServiceHenkougo may lock the start date and the 22 and 46
            // checks.
            if (code == 45) {
                radio45.setSelected(true);
                this.serviceDatePanel.setVisible(true);
                if (chkServiceHenkougo()) {
                    check22.setEnabled(false);
                    check46.setEnabled(false);
                }
                radio46_1.setVisible(true);
                radio46_1.setSelected(true);
                if (code1 == 46) {
                    service1Check.setSelected(true);
                    service1Checked();
                    service1Box.setVisible(true);
                }
            }
            else {
                if (code == 22 || code1 == 22) {
                    check22.setSelected(true);
                    service22DatePanel.setVisible(true);
                    service1Check.setVisible(false);
                    service1Box.setVisible(false);
                }
                if (code == 46 || code1 == 46) {
                    check46.setSelected(true);
                    service46DatePanel.setVisible(true);
                }
            }

            // With 46 as the main kind and no 22, the second choice is fixed to 45 and the
            // no-contract check is shown.
            if (code == 46 && code1 != 22) {
                if (chkServiceHenkougo()) {
                    service46StartButton.setEnabled(false);
                    check22.setEnabled(false);
                    check46.setEnabled(false);
                    radio45.setEnabled(false);
                }
                radio45_1.setVisible(true);
                radio45_1.setSelected(true);
                hikoyou1Panel.setVisible(true);
                if (code1 == 45) {
                    service1Check.setSelected(true);
                    service1Checked();
                    service1Box.setVisible(true);
                    keiyaku1Panel.setVisible(true);
                }
            }
        }

        // Ordinary offices with two of the listed kinds can change kind within the month;
        // service1Check opens the second-kind block. When chkServiceHenkougo reports a change, the
        // main radios lock.
        if (!office.isMultiServiceOffice()
        && (office.syuruis.contains(22) && office.syuruis.contains(42)
        || office.syuruis.contains(22) && office.syuruis.contains(43)
        || office.syuruis.contains(22) && office.syuruis.contains(46)
        || office.syuruis.contains(42) && office.syuruis.contains(43)
        || office.syuruis.contains(42) && office.syuruis.contains(45)
        || office.syuruis.contains(42) && office.syuruis.contains(46)
        || office.syuruis.contains(43) && office.syuruis.contains(45)
        || office.syuruis.contains(43) && office.syuruis.contains(46)
        || office.syuruis.contains(43) && office.syuruis.contains(47)
        || office.syuruis.contains(45) && office.syuruis.contains(46)
        || office.syuruis.contains(45) && office.syuruis.contains(47)
        || office.syuruis.contains(46) && office.syuruis.contains(47)
        )) {
            if (chkServiceHenkougo()) {
                radio22.setEnabled(false);
                radio42.setEnabled(false);
                radio43.setEnabled(false);
                radio45.setEnabled(false);
                radio46.setEnabled(false);
                radio47.setEnabled(false);
            }
            JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            if (code1 > 0) {
                service1Check.setSelected(true);
                service1Checked();
            }
            service1CheckPanel.add(service1Check);
            servicePanel.add(service1CheckPanel);
            service1Check.addActionListener(this);
            servicePanel.add(service1Box);

            JPanel servicePanelB = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
            service1Box.add(servicePanelB);
            ButtonGroup hoshuchiiGroup = new ButtonGroup();
            radio22_1.addActionListener(this);
            radio42_1.addActionListener(this);
            radio43_1.addActionListener(this);
            radio45_1.addActionListener(this);
            radio46_1.addActionListener(this);
            radio47_1.addActionListener(this);
            hoshuchiiGroup.add(radio22_1);
            hoshuchiiGroup.add(radio42_1);
            hoshuchiiGroup.add(radio43_1);
            hoshuchiiGroup.add(radio45_1);
            hoshuchiiGroup.add(radio46_1);
            hoshuchiiGroup.add(radio47_1);

            if (office.syuruis.contains(22)) {
                servicePanelB.add(radio22_1);
            }
            if (office.syuruis.contains(42)) {
                servicePanelB.add(radio42_1);
            }
            if (office.syuruis.contains(43)) {
                servicePanelB.add(radio43_1);
            }
            if (office.syuruis.contains(45)) {
                servicePanelB.add(radio45_1);
            }
            if (office.syuruis.contains(46)) {
                servicePanelB.add(radio46_1);
            }
            if (office.syuruis.contains(47)) {
                servicePanelB.add(radio47_1);
            }
            if (office.syuruis.contains(45)) {
                if (hikoyou) {
                    hikoyou1Check.setSelected(true);
                }
                hikoyou1Check.addActionListener(this);
                hikoyou1Panel.add(hikoyou1Check);
                service1Box.add(hikoyou1Panel);
            }
            hikoyou1Panel.setVisible(false);

            service1Box.add(service1DatePanel);
        }
        // The second-kind radio follows code1; kind 22 also opens its category and rehabilitation
        // items.
        switch (code1) {
        case 0:
            break;
        case 22:
            radio22_1.setSelected(true);
            syogaiPanel.setVisible(true);
            rehabiliPanel.setVisible(true);
            if (after(2018)) {
                rehabiliCheck1.setVisible(true);
            }
            rehabiliCheck.setVisible(true);
            break;
        case 42:
            radio42_1.setSelected(true);
            break;
        case 43:
            radio43_1.setSelected(true);
            break;
        case 45:
            radio45_1.setSelected(true);
            hikoyou1Panel.setVisible(true);
            break;
        case 46:
            radio46_1.setSelected(true);
            break;
        case 47:
            radio47_1.setSelected(true);
            break;
        }
        // The second-kind radio equal to the main kind is disabled, so the two slots always
        // differ.
        switch (code) {
        case 22:
            radio22_1.setEnabled(false);
            break;
        case 42:
            radio42_1.setEnabled(false);
            break;
        case 43:
            radio43_1.setEnabled(false);
            break;
        case 45:
            radio45_1.setEnabled(false);
            hikoyou1Panel.setEnabled(false);
            break;
        case 46:
            radio46_1.setEnabled(false);
            break;
        case 47:
            radio47_1.setEnabled(false);
            break;
        }
        // With a second kind, service1Check starts ticked and its block opens; otherwise the block
        // hides.
        if (code1 > 0) {
            service1Check.setSelected(true);
            service1Checked();
        }
        else {
            service1Box.setVisible(false);
        }

        // 契約情報

        keiyakuPanel.setBorder(new CompoundBorder(keiyakuTitle,
                new EmptyBorder(5,5,5,5)));

        keiyaku1Panel.setBorder(new CompoundBorder(keiyaku1Title,
                new EmptyBorder(5,5,5,5)));

        // All amount fields share one DecimalFormat limited to two integer digits.
        DecimalFormat nf = new DecimalFormat("##");
        nf.setMaximumIntegerDigits(2);
        keiyakuRyouField = new JFormattedTextField(nf);
        keiyaku1RyouField = new JFormattedTextField(nf);

        keiyakuNoField = new NumberTextField(3);
        keiyaku1NoField = new NumberTextField(3);

        if (office.syuruis.contains(11)) {
            initKeiyaku11Panels();
        }
        if (office.syuruis.contains(12)) {
            initKeiyaku12Panels();
        }
        if (office.syuruis.contains(13)) {
            initKeiyaku13Panels();
        }
        if (office.syuruis.contains(15)) {
            initKeiyaku15Panels();
        }

        // Contract panels for slots 0 and 1; the index selects which of the user's contract values
        // fill them.
        initKeiyakuPanel(keiyakuPanel, gensoku, keiyaku,
                keiyakuRyouField, keiyakuNoField,
                keiyakuStartLabel, keiyakuStartButton,
                keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton,
                0, keiyakuStartCal, keiyakuEndCal);

        initKeiyakuPanel(keiyaku1Panel, gensoku1, keiyaku1,
                keiyaku1RyouField, keiyaku1NoField,
                keiyaku1StartLabel, keiyaku1StartButton,
                keiyaku1EndCheck, keiyaku1EndLabel, keiyaku1EndButton,
                1, keiyaku1StartCal, keiyaku1EndCal);

        // Child-office contracts borrow slot Calendars the way the periods do. A kind in no slot
        // gets index -1, so initKeiyakuPanel uses its defaults: principle radio and empty amount.
        if (office.is61364()) {

            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            keiyaku61StartCal = (Calendar) start1.clone();
            keiyaku61EndCal = (Calendar) end1.clone();

            keiyaku63StartCal = (Calendar) start1.clone();
            keiyaku63EndCal = (Calendar) end1.clone();

            keiyaku64StartCal = (Calendar) start1.clone();
            keiyaku64EndCal = (Calendar) end1.clone();

            int index61 = -1;
            int index63 = -1;
            int index64 = -1;

            switch (code) {
            case 61:
                index61 = 0;
                keiyaku61StartCal = keiyakuStartCal;
                keiyaku61EndCal = keiyakuEndCal;
                break;
            case 63:
                index63 = 0;
                keiyaku63StartCal = keiyakuStartCal;
                keiyaku63EndCal = keiyakuEndCal;
                break;
            case 64:
                index64 = 0;
                keiyaku64StartCal = keiyakuStartCal;
                keiyaku64EndCal = keiyakuEndCal;
                break;
            }

            switch (code1) {
            case 63:
                index63 = 1;
                keiyaku63StartCal = keiyaku1StartCal;
                keiyaku63EndCal = keiyaku1EndCal;
                break;
            case 64:
                index64 = 1;
                keiyaku64StartCal = keiyaku1StartCal;
                keiyaku64EndCal = keiyaku1EndCal;
                break;
            }

            switch (code2) {
            case 64:
                index64 = 2;
                keiyaku64StartCal = keiyaku2StartCal;
                keiyaku64EndCal = keiyaku2EndCal;
                break;
            }

            keiyaku61RyouField = new JFormattedTextField(nf);
            keiyaku63RyouField = new JFormattedTextField(nf);
            keiyaku64RyouField = new JFormattedTextField(nf);

            keiyaku61NoField = new NumberTextField(3);
            keiyaku63NoField = new NumberTextField(3);
            keiyaku64NoField = new NumberTextField(3);

            initKeiyakuPanel(keiyaku61Panel, gensoku61, keiyaku61,
                    keiyaku61RyouField, keiyaku61NoField,
                    keiyaku61StartLabel, keiyaku61StartButton,
                    keiyaku61EndCheck, keiyaku61EndLabel, keiyaku61EndButton,
                    index61, keiyaku61StartCal, keiyaku61EndCal);

            initKeiyakuPanel(keiyaku63Panel, gensoku63, keiyaku63,
                    keiyaku63RyouField, keiyaku63NoField,
                    keiyaku63StartLabel, keiyaku63StartButton,
                    keiyaku63EndCheck, keiyaku63EndLabel, keiyaku63EndButton,
                    index63, keiyaku63StartCal, keiyaku63EndCal);

            initKeiyakuPanel(keiyaku64Panel, gensoku64, keiyaku64,
                    keiyaku64RyouField, keiyaku64NoField,
                    keiyaku64StartLabel, keiyaku64StartButton,
                    keiyaku64EndCheck, keiyaku64EndLabel, keiyaku64EndButton,
                    index64, keiyaku64StartCal, keiyaku64EndCal);
        }
        // Kinds 22 and 46 on 22/45/46 offices follow the same pattern with their own panels.
        if (office.is22456()) {

            Calendar start1 = Calendar.getInstance();
            start1.clear();
            start1.set(year, month-1, 1);

            Calendar end1 = (Calendar) start1.clone();
            end1.set(Calendar.DAY_OF_MONTH, CalendarBox.getGetumatu(start1));

            keiyaku22StartCal = (Calendar) start1.clone();
            keiyaku22EndCal = (Calendar) end1.clone();

            keiyaku46StartCal = (Calendar) start1.clone();
            keiyaku46EndCal = (Calendar) end1.clone();

            int index22 = -1;
            int index46 = -1;

            switch (code) {
            case 22:
                index22 = 0;
                keiyaku22StartCal = keiyakuStartCal;
                keiyaku22EndCal = keiyakuEndCal;
                break;
            case 46:
                index46 = 0;
                keiyaku46StartCal = keiyakuStartCal;
                keiyaku46EndCal = keiyakuEndCal;
                break;
            }

            switch (code1) {
            case 22:
                index22 = 1;
                keiyaku22StartCal = keiyaku1StartCal;
                keiyaku22EndCal = keiyaku1EndCal;
                break;
            case 46:
                index46 = 1;
                keiyaku46StartCal = keiyaku1StartCal;
                keiyaku46EndCal = keiyaku1EndCal;
                break;
            }

            keiyaku22RyouField = new JFormattedTextField(nf);
            keiyaku46RyouField = new JFormattedTextField(nf);

            keiyaku22NoField = new NumberTextField(3);
            keiyaku46NoField = new NumberTextField(3);

            initKeiyakuPanel(keiyaku22Panel, gensoku22, keiyaku22,
                    keiyaku22RyouField, keiyaku22NoField,
                    keiyaku22StartLabel, keiyaku22StartButton,
                    keiyaku22EndCheck, keiyaku22EndLabel, keiyaku22EndButton,
                    index22, keiyaku22StartCal, keiyaku22EndCal);

            initKeiyakuPanel(keiyaku46Panel, gensoku46, keiyaku46,
                    keiyaku46RyouField, keiyaku46NoField,
                    keiyaku46StartLabel, keiyaku46StartButton,
                    keiyaku46EndCheck, keiyaku46EndLabel, keiyaku46EndButton,
                    index46, keiyaku46StartCal, keiyaku46EndCal);
        }

        box.add(keiyakuPanel);

        // Kinds without a day-count contract hide the main contract panel.
        if (code == 11
        ||  code == 12
        ||  code == 13
        ||  code == 15
        ||  code == 33
        ||  code == 34
        ||  code == 35
        ||  code == 47
        ||  code == 52
        ||  code == 53
        ||  code == 54
        ||  code == 55) {
            keiyakuPanel.setVisible(false);
        }

        // When per-decision contract data exists, it takes the place of the main panel.
        if (keiyakuDataMap.size() > 0) {
            keiyakuPanel.setVisible(false);
        }

        // Per-decision panels are added hidden, and each shows only when its decision is in the
        // map and kind 11 has data.
        if (office.syuruis.contains(11)) {

            for (KeiyakuDataPanel kaigoDataPanel : this.keiyaku11Panels) {
                kaigoDataPanel.setVisible(false);
                box.add(kaigoDataPanel);
                KeiyakuData data = kaigoDataPanel.keiyakuData;

                if (serviceSyuruiDataMap.keySet().contains(11)
                &&  keiyakuDataMap.keySet().contains(data.ketteiCode)) {
                    kaigoDataPanel.setVisible(true);
                }
            }
        }
        if (office.syuruis.contains(12)) {

            for (KeiyakuDataPanel kaigoDataPanel : this.keiyaku12Panels) {
                kaigoDataPanel.setVisible(false);
                box.add(kaigoDataPanel);
                KeiyakuData data = kaigoDataPanel.keiyakuData;

                if (serviceSyuruiDataMap.keySet().contains(12)
                &&  keiyakuDataMap.keySet().contains(data.ketteiCode)) {
                    kaigoDataPanel.setVisible(true);
                }
            }
        }
        // Kinds 13 and 15 have one panel each, shown while the kind has per-kind data.
        if (office.syuruis.contains(13)) {

            KeiyakuDataPanel kaigoDataPanel = keiyaku13Panels[0];
            box.add(kaigoDataPanel);
            kaigoDataPanel.setVisible(false);

            if (serviceSyuruiDataMap.keySet().contains(13)) {
                kaigoDataPanel.setVisible(true);
            }
        }
        if (office.syuruis.contains(15)) {

            KeiyakuDataPanel kaigoDataPanel = keiyaku15Panels[0];
            box.add(kaigoDataPanel);
            kaigoDataPanel.setVisible(false);

            if (serviceSyuruiDataMap.keySet().contains(15)) {
                kaigoDataPanel.setVisible(true);
            }
        }

        //サービスに応じたタイトルと項目

        if (office.is2246()) {
            // For two-kind offices the titles name the kind in each slot.
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 22 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(生介)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is22424()) {
            this.keiyaku1Title.setTitle("契約情報(短入)");
            box.add(keiyaku1Panel);
            if (code == 22 && code1 == 24) {
                this.keiyakuTitle.setTitle("契約情報(生介)");
            }
            else if (code == 42 && code1 == 24) {
                this.keiyakuTitle.setTitle("契約情報(生訓)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is4346()) {
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 43 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(就移)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is4246()) {
            this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
            box.add(keiyaku1Panel);
            if (code == 42 && code1 == 46) {
                this.keiyakuTitle.setTitle("契約情報(生訓)");
            }
            else {
                keiyaku1Panel.setVisible(false);
            }
        }
        else if (office.is61364()) {
            keiyakuPanel.setVisible(false);
            keiyaku1Panel.setVisible(false);

            keiyaku61Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(児発)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku63Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(放デイ)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku64Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(保訪)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            box.add(keiyaku61Panel);
            keiyaku61Panel.setVisible(false);

            box.add(keiyaku63Panel);
            keiyaku63Panel.setVisible(false);

            box.add(keiyaku64Panel);
            keiyaku64Panel.setVisible(false);

            if (code == 61) {
                keiyaku61Panel.setVisible(true);
            }
            if (code == 63 || code1 == 63) {
                keiyaku63Panel.setVisible(true);
            }
            if (code == 64 || code1 == 64 || code2 == 64) {
                keiyaku64Panel.setVisible(true);
            }
        }
        else if (office.is22456()) {
            this.keiyakuTitle.setTitle("契約情報(就Ａ)");

            keiyaku22Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(生介)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyaku46Panel.setBorder(new CompoundBorder(
                    new TitledBorder(null, "契約情報(就Ｂ)", TitledBorder.LEFT, TitledBorder.TOP),
                    new EmptyBorder(5,5,5,5)));

            keiyakuPanel.setVisible(false);

            box.add(keiyaku22Panel);
            keiyaku22Panel.setVisible(false);

            box.add(keiyaku46Panel);
            keiyaku46Panel.setVisible(false);

            box.add(keiyaku1Panel);
            keiyaku1Panel.setVisible(false);

            if (code == 45) {
                keiyakuPanel.setVisible(true);
                if (code1 == 46) {
                    this.keiyaku1Title.setTitle("契約情報(就Ｂ)");
                    keiyaku1Panel.setVisible(true);
                }
            }
            else {
                if (code == 22 || code1 == 22) {
                    keiyaku22Panel.setVisible(true);
                }
                if (code == 46 || code1 == 46) {
                    keiyaku46Panel.setVisible(true);
                }
                if (code1 == 45) {
                    this.keiyaku1Title.setTitle("契約情報(就Ａ)");
                    keiyaku1Panel.setVisible(true);
                }
            }
        }
        else {
            // On ordinary offices the second panel holds the contract after a mid-month change of
            // kind, and hides without code1.
            this.keiyaku1Title.setTitle("変更後契約情報");
            box.add(keiyaku1Panel);
            if (code1 < 0) {
                keiyaku1Panel.setVisible(false);
            }
        }

        // 上限額作成部分

        jougenCheck.addActionListener(this);
        jougenPanel.add(jougenCheck);
        box.add(jougenPanel);

        ButtonGroup jougenButtonGroup = new ButtonGroup();

        // The own-office option and the office rows are editable only when the main window reports
        // licensed.
        if (table.getMain().licensed) {
            jougenJi.setEnabled(true);
            jougenJi.addActionListener(this);
        }
        else {
            jougenJi.setEnabled(false);
        }
        jougenTa.addActionListener(this);
        jougenButtonGroup.add(jougenJi);
        jougenButtonGroup.add(jougenTa);
        jougenPanel1.add(jougenJi);
        jougenPanel1.add(jougenTa);
        // Consultation offices force own-office management and hide both choices.
        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(53)
        ||  office.syuruis.contains(54)
        ||  office.syuruis.contains(55)) {
            jougenJi.setSelected(true);
            jougenJi.setVisible(false);
            jougenTa.setVisible(false);
        }
        box.add(jougenPanel1);

        if (user != null) {
            if (user.jougenHukuJidou) {
                jougenHukuJidouCheck.setSelected(true);
            }
        }
        jougenHukuJidouCheck.addActionListener(this);
        jougenHukuJidouPanel.add(jougenHukuJidouCheck);

        if (user != null) {
            // The multi-child check is hidden for the prefecture tested here; itemStateChanged
            // applies the same rule when the prefecture changes.
            if (user.ken.equals("岐阜県")) {
                jougenHukuJidouCheck.setVisible(false);
            }
        }

        // jiJigyousyoCheck starts ticked and is cleared only for a saved noJiJigyousyo.
        this.jiJigyousyoCheck.setSelected(true);
        if (user != null) {
            if (user.noJiJigyousyo) {
                this.jiJigyousyoCheck.setSelected(false);
            }
        }
        this.jiJigyousyoCheck.addActionListener(this);
        jougenHukuJidouPanel.add(jiJigyousyoCheck);

        box.add(jougenHukuJidouPanel);

        // Office-number fields use LongDocument and no IME; the row numbers shown start at 1.
        for (int j = 0; j < User.jougenNum + 1; j++) {
            JPanel shisiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,1));
            shisiPanel.add(new JLabel("事業所番号" + (j + 1) + "："));
            jougenNoFields[j] = new JTextField();
            jougenNoFields[j].setDocument(new LongDocument());
            jougenNoFields[j].setColumns(9);
            jougenNoFields[j].enableInputMethods(false);
            shisiPanel.add(jougenNoFields[j]);
            shisiPanel.add(new JLabel("名称："));
            jougenNameFields[j] = new JTextField(20);

            shisiPanel.add(jougenNameFields[j]);

            jougenPanelJi.add(shisiPanel);
            if (table.getMain().licensed) {
                jougenNoFields[j].setEnabled(true);
                jougenNameFields[j].setEnabled(true);
            }
            else {
                jougenNoFields[j].setEnabled(false);
                jougenNameFields[j].setEnabled(false);
            }
        }

        // Row 0 is this office, zero-padded to ten digits and locked.
        Formatter f = new Formatter();
        f.format("%010d", office.no);
        jougenNoFields[0].setText(f.toString());

        jougenNameFields[0].setText(office.name);
        jougenNoFields[0].setEnabled(false);
        jougenNameFields[0].setEnabled(false);

        box.add(jougenPanelJi);

        jougenPanelTa.add(new JLabel("上限額管理事業所番号："));
        jougenNoField = new NumberTextField(15);
        jougenNoField.setColumns(9);
        jougenNoField.enableInputMethods(false);
        jougenPanelTa.add(jougenNoField);
        jougenPanelTa.add(new JLabel("名称："));
        jougenNameField = new JTextField(20);
        jougenPanelTa.add(jougenNameField);

        box.add(jougenPanelTa);

        // user.jougen 1 selects management by another office, 2 by this office.
        if (user != null) {
            if (user.jougen > 0) {
                jougenCheck.setSelected(true);
                if (user.jougen == 1) {
                    jougenTa.setSelected(true);
                }
                else if (user.jougen == 2) {
                    jougenJi.setSelected(true);
                }
            }

            f = new Formatter();
            f.format("%010d", user.jougenNo);
            jougenNoField.setText(f.toString());

            jougenNameField.setText(user.jougenName);

            // A zero office number leaves its field blank; names are always copied.
            for (int i = 0; i < User.jougenNum; i++) {
                if (user.jougenNos[i] > 0) {
                    f = new Formatter();
                    f.format("%010d", user.jougenNos[i]);
                    jougenNoFields[i + 1].setText(f.toString());
                }
                jougenNameFields[i + 1].setText(user.jougenNames[i]);
            }
        }
        else {
            jougenNoField.setText("0000000000");
            jougenNameField.setText("");
        }
        // jougenStateChanged runs first, then jougenPanelSetVisible, which may hide the section
        // and clear jougenCheck for the current income category.
        jougenStateChanged();
        jougenPanelSetVisible();
        if (office.syuruis.contains(52)
        ||  office.syuruis.contains(55)) {
            keikakuSetVisible();
        }

        // ok、cancelボタン

        JPanel makePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
        okButton.setPreferredSize(new Dimension(100,30));
        okButton.addActionListener(this);
        makePanel.add(okButton);

        cancelButton.setPreferredSize(new Dimension(100,30));
        cancelButton.addActionListener(this);
        makePanel.add(cancelButton);

        Box box1 = new Box(BoxLayout.Y_AXIS);

        // The scroll bar moves 25 pixels per step.
        JScrollPane scrollPane = new JScrollPane(box);

        scrollPane.getVerticalScrollBar().setUnitIncrement(25);

        box1.add(scrollPane);
        box1.add(makePanel);

        dialog.add(box1);

        // Queued on the event thread so the Cancel button gets focus once the dialog is showing.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                cancelButton.requestFocusInWindow();
            }
        });


        // Packs to size, centres over the main frame and shows the dialog.
        dialogPack();
        dialog.setLocationRelativeTo(calBox.main.frame);
        dialog.setVisible(true);
    }

    public void focusGained(FocusEvent ev) {}

    /**
     * On leaving a kana field, the text is converted with zenToHan and trimmed; for example "ヤマダ
     * タロウ" becomes "ﾔﾏﾀﾞ ﾀﾛｳ". The number field is only trimmed.
     */
    public void focusLost(FocusEvent ev) {
        if (ev.getSource() == kanaField) {
            kanaField.setText(zenToHan(kanaField.getText()).trim());
        }
        else if (ev.getSource() == pKanaField) {
            pKanaField.setText(zenToHan(pKanaField.getText()).trim());
        }
        else if (ev.getSource() == numberField) {
            numberField.setText(numberField.getText().trim());
        }
    }

    /**
     * A prefecture change rebuilds the city list and the city number. removeAllItems and addItem
     * fire item events on cityCombo, and the index2 >= 0 test skips the moment the list is empty.
     * A prefecture without cities disables the box and leaves an empty number, which fails to
     * parse on OK.
     */
    public void itemStateChanged(ItemEvent ev) {
        if (ev.getItemSelectable() == kenCombo) {
            if (kenCombo.getSelectedItem().equals("岐阜県")) {
                jougenHukuJidouCheck.setVisible(false);
            }
            else {
                jougenHukuJidouCheck.setVisible(true);
            }

            cityCombo.removeAllItems();

            int index = kenCombo.getSelectedIndex();
            String cityNo = "";

            int m = City.cityNos[index].length;

            if (m > 0) {
                cityCombo.setEnabled(true);
                for (int i = 0; i < m; i++) {
                    cityCombo.addItem(City.cityNos[index][i][0]);
                }
                cityCombo.setSelectedIndex(0);
                cityNo = City.cityNos[index][0][1];
            }
            else {
                cityCombo.setEnabled(false);
            }
            setCityNo(cityNo);
            jougenStateChanged();
        }
        else if (ev.getItemSelectable() == cityCombo) {
            int index2 = cityCombo.getSelectedIndex();
            if (index2 >= 0) {
                int index1 = kenCombo.getSelectedIndex();
                setCityNo(City.cityNos[index1][index2][1]);
            }
            jougenStateChanged();
        }
    }
	/**
	 * Handles every action event. Source checks come first, then the action command is matched
	 * against SYOTOKU, then one long else-if chain runs. Buttons found by their text (income,
	 * long-term, limit, date picker, cancel) rely on those labels staying distinct. setSelected
	 * calls inside fire no ActionEvent, so they never re-enter this method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// 夜間支援
		for (int i = 0; i < 11; i++) {
			// First-row night check. Index 0 and 1 give 335641 and 335642, and index i from 2
			// gives 335620 + i - 2; for example i 4 gives 335622. The other ten boxes are cleared,
			// so at most one stays ticked.
			if (e.getSource() == yakanCheck1s[i]) {
				if (yakanCheck1s[i].isSelected()) {
					yakan1  = true;
					if (i == 0) {
						yakanCode1 = 335641;
					} else if (i == 1) {
						yakanCode1 = 335642;
					} else {
						yakanCode1 = 335620 + i - 2;
					}
					for (int k = 0; k < 11; k++) {
						if (i != k) {
							yakanCheck1s[k].setSelected(false);
						}
					}
				} else {
					yakan1  = false;
					yakanCode1 = 0;
				}
				return;
			}
		}

		// 夜間支援(変更後)
		for (int i = 0; i < 11; i++) {
			// The change row uses the same codes for yakanCode11. Clearing sets it to -1 but
			// leaves yakan1 as it was.
			if (e.getSource() == yakanCheck11s[i]) {
				if (yakanCheck11s[i].isSelected()) {
					yakan1  = true;
					if (i == 0) {
						yakanCode11 = 335641;
					} else if (i == 1) {
						yakanCode11 = 335642;
					} else {
						yakanCode11 = 335620 + i - 2;
					}
					for (int k = 0; k < 11; k++) {
						if (i != k) {
							yakanCheck11s[k].setSelected(false);
						}
					}
				} else {
					yakanCode11 = -1;
				}
				return;
			}
		}

		// 夜間支援(2)
		for (int i = 0; i < 9; i++) {
			// The second row uses index i + 2 and code 335630 + i.
			if (e.getSource() == yakanCheck2s[i + 2]) {
				if (yakanCheck2s[i + 2].isSelected()) {
					yakan2  = true;
					yakanCode2 = 335630 + i;
					for (int k = 0; k < 9; k++) {
						if (i != k) {
							yakanCheck2s[k + 2].setSelected(false);
						}
					}
				} else {
					yakan2  = false;
					yakanCode2 = 0;
				}
				return;
			}
		}

		// 夜間支援(3)
		if (e.getSource() == yakanCheck3) {
			if (yakanCheck3.isSelected()) {
				yakan3  = true;
				yakanCode3 = 335640;
			} else {
				yakan3  = false;
				yakanCode3 = 0;
			}
			return;
		}

		// 特別支援
		if (e.getSource() == tokubetusienCheck) {
			if (tokubetusienCheck.isSelected()) {
				tokubetusien = true;
			} else {
				tokubetusien = false;
			}
			return;
		}

		// 個別支援計画
		if (e.getSource() == kobetukeikakuCheck) {
			if (kobetukeikakuCheck.isSelected()) {
				kobetukeikaku = true;
			} else {
				kobetukeikaku = false;
			}
			return;
		}

		// 地域区分
		for (int i = 0; i < 8; i++) {
			// Area radio i stores i + 1, except i 7, which stores 20.
			if (e.getSource() == chiikiKubuns[i]) {
				int code = i + 1;
				if (code == 8) code = 20;
				chiikiKubun = code;
				return;
			}
		}

		String ac = e.getActionCommand();

		// An income radio in either row: the clicked label's index becomes syotoku, for example 5.
		// The amount field of the active row is enabled only for 6, and without a change in
		// progress the change row mirrors the choice. Limit visibility, meal visibility and the
		// rent rule follow.
		for (int i = 1; i < SYOTOKU.length; i++) {
			if (ac.equals(SYOTOKU[i])) {
				syotoku = i;

				// 上限額
				NumberTextField f = syotoku6Field;
				if (syotoku1Check.isSelected()) {
					f = syotoku6Field1;
				}
				f.setEnabled(i == 6);
				if (!syotoku1Check.isSelected()) {
					syotoku1Radio[i].setSelected(true);
					syotoku6Field1.setEnabled(i == 6);
				}
				jougenPanelSetVisible();

				// 食事負担・居住費負担
				ippan2SyokujiVisible();

				// 所得区分によって家賃パネルを表示・非表示
				if (syotoku > 3) {
					yachinPanel.setVisible(false);
				} else {
					yachinPanel.setVisible(true);
				}
				return;
			}
		}

		// 多子軽減
		if (e.getSource() == tasiRadio[0]) {
			// These plain assignments fall through to the end of the method without repacking.
			tasi = 0;
		} else if (e.getSource() == tasiRadio[1]) {
			tasi = 1;
		} else if (e.getSource() == tasiRadio[2]) {
			tasi = 2;

		// 障害区分
		} else if (e.getSource() == syogaiRadio[0]) {
			syogai = 0;
		} else if (e.getSource() == syogaiRadio[1]) {
			syogai = 1;
		} else if (e.getSource() == syogaiRadio[2]) {
			syogai = 2;
		} else if (e.getSource() == syogaiRadio[3]) {
			syogai = 3;
		} else if (e.getSource() == syogaiRadio[4]) {
			syogai = 4;
		} else if (e.getSource() == syogaiRadio[5]) {
			syogai = 5;
		} else if (e.getSource() == syogaiRadio[6]) {
			syogai = 6;

		// 障害区分の変更チェック
		} else if (e.getSource() == syogai1Check) {
			// Ticking the change check starts from the saved target, or from category 0, and shows
			// the date from syogai1Cal. Clearing hides the row but keeps syogai1; OK saves the
			// change only while the check is ticked.
			if (syogai1Check.isSelected()) {
				if (syogai1 >= 0) {
					syogai1Check.setSelected(true);
				} else {
					syogai1Radio[0].setSelected(true);	// 設定してなかったら一番上を選択
					syogai1 = 0;
				}
				syogai1Label0.setVisible(true);
				syogai1Label.setVisible(true);
				syogai1Button.setVisible(true);
				syogaiPanel2.setVisible(true);
				// 日付
				int year = syogai1Cal.get(Calendar.YEAR);
				int month = syogai1Cal.get(Calendar.MONTH) + 1;
				int day = syogai1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				syogai1Label.setText(f.toString());
			} else {
				syogai1Label0.setVisible(false);
				syogai1Label.setText("");
				syogai1Label.setVisible(false);
				syogai1Button.setVisible(false);
				syogaiPanel2.setVisible(false);
			}
			dialogPack();
			return;

		// 変更後の障害区分
		} else if (e.getSource() == syogai1Radio[0]) {
			syogai1 = 0;
		} else if (e.getSource() == syogai1Radio[1]) {
			syogai1 = 1;
		} else if (e.getSource() == syogai1Radio[2]) {
			syogai1 = 2;
		} else if (e.getSource() == syogai1Radio[3]) {
			syogai1 = 3;
		} else if (e.getSource() == syogai1Radio[4]) {
			syogai1 = 4;
		} else if (e.getSource() == syogai1Radio[5]) {
			syogai1 = 5;
		} else if (e.getSource() == syogai1Radio[6]) {
			syogai1 = 6;

		// 個別支援計画のチェック
		} else if (e.getSource() == kobetuSupportUpdateCheck) {
			// Ticking starts a new change at 0 bits when none exists. Clearing hides the row and
			// keeps kobetuSupport1, which OK then ignores.
			if (kobetuSupportUpdateCheck.isSelected()) {
				if (kobetuSupport1 < 0) kobetuSupport1 = 0;
				// Visible
				kobetuSupportUpdateLabel0.setVisible(true);
				kobetuSupportUpdateLabel.setVisible(true);
				kobetuSupportUpdateButton.setVisible(true);
				kobetuSupportUpdate1Check.setVisible(true);
				kobetuSupportUpdate2Check.setVisible(true);
				// 日付
				int year = kobetuSupport1Cal.get(Calendar.YEAR);
				int month = kobetuSupport1Cal.get(Calendar.MONTH) + 1;
				int day = kobetuSupport1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				kobetuSupportUpdateLabel.setText(f.toString());
			} else {
				// Not visible
				kobetuSupportUpdateLabel0.setVisible(false);
				kobetuSupportUpdateLabel.setVisible(false);
				kobetuSupportUpdateButton.setVisible(false);
				kobetuSupportUpdate1Check.setVisible(false);
				kobetuSupportUpdate2Check.setVisible(false);
				// 日付表示を消す
				kobetuSupportUpdateLabel.setText("");
			}
			dialogPack();
			return;

		// 居宅介護
		} else if (e.getSource() == check11) {
			// isLastCheck re-ticks the box and stops here when it was the last home-help kind.
			// Otherwise the kind's decision row and per-kind panel follow the check, and each
			// contract panel follows its decision check.
			if (isLastCheck(check11)) return;
			// 契約画面
			if (check11.isSelected()) {
				ketteiPanel11.setVisible(true);
				serviceSyuruiDataPanelMap.get(11).setVisible(true);
				keiyaku11Panels[0].setVisible(check111000.isSelected());
				keiyaku11Panels[1].setVisible(check112000.isSelected());
				keiyaku11Panels[2].setVisible(check113000.isSelected());
				keiyaku11Panels[3].setVisible(check114000.isSelected());
				keiyaku11Panels[4].setVisible(check115000.isSelected());
			} else {
				ketteiPanel11.setVisible(false);
				serviceSyuruiDataPanelMap.get(11).setVisible(false);
				for (int i = 0; i < 5; i++) {
					keiyaku11Panels[i].setVisible(false);
				}
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 重度訪問介護
		} else if (e.getSource() == check12) {
			if (isLastCheck(check12)) return;
			// 契約画面
			if (check12.isSelected()) {
				ketteiPanel12.setVisible(true);
				serviceSyuruiDataPanelMap.get(12).setVisible(true);
				keiyaku12Panels[0].setVisible(radio121000.isSelected());
				keiyaku12Panels[1].setVisible(radio122000.isSelected());
				keiyaku12Panels[2].setVisible(radio123000.isSelected());
				keiyaku12Panels[3].setVisible(check120901.isSelected());
			} else {
				ketteiPanel12.setVisible(false);
				serviceSyuruiDataPanelMap.get(12).setVisible(false);
				for (int i = 0; i < 4; i++) {
					keiyaku12Panels[i].setVisible(false);
				}
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 行動援護
		} else if (e.getSource() == check13) {
			if (isLastCheck(check13)) return;
			// 契約画面
			if (check13.isSelected()) {
				keiyaku13Panels[0].setVisible(true);
				serviceSyuruiDataPanelMap.get(13).setVisible(true);
			} else {
				keiyaku13Panels[0].setVisible(false);
				serviceSyuruiDataPanelMap.get(13).setVisible(false);
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;
		// 同行援護
		} else if (e.getSource() == check15) {
			if (isLastCheck(check15)) return;
			// 契約画面
			if (check15.isSelected()) {
				syogaiPanel.setVisible(true);
				ketteiPanel15.setVisible(true);
				serviceSyuruiDataPanelMap.get(15).setVisible(true);
				keiyaku15Panels[0].setVisible(true);
			} else {
				syogaiPanel.setVisible(false);
				ketteiPanel15.setVisible(false);
				serviceSyuruiDataPanelMap.get(15).setVisible(false);
				keiyaku15Panels[0].setVisible(false);
			}
			// 児童チェックの表示切替
			jidouCheckSetVisible();
			// 上限額関係
			jougenStateChanged();
			jougenPanelSetVisible();
			// パックし直し
			dialogPack();
			return;

		// 事業種類の変更。それによってパネルの表示を変える。
		} else if (e.getSource() == radio22) {
			// Pattern for single-kind radios: set code, hide every kind-specific item, show this
			// kind's items and the contract panel, then refresh limit and meal visibility and
			// repack.
			code = 22;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set22Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check22) {
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				// On 22/45/46 offices, ticking 22 clears radio45 and makes 46 the second kind if
				// ticked. Clearing 22 with 46 ticked makes 46 the main kind, with 45 second when
				// service1Check is ticked.
				if (check22.isSelected()) {
					code = 22;
					code1 = -1;
					if (check46.isSelected()) {
						code1 = 46;
					}
					serviceGroup.clearSelection();
					set45Visible(false);
					// serviceDatePanel
					serviceDatePanel.setVisible(false);
					// keiyakuPanel
					keiyakuPanel.setVisible(false);
					// service1Check
					service1Check.setVisible(false);
					// service1Box
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				} else {
					if (check46.isSelected()) {
						code = 46;
						// service1Check
						service1Check.setVisible(true);
						if (service1Check.isSelected()) {
							code1 = 45;
							// service1Box
							service1Box.setVisible(true);
							keiyaku1Panel.setVisible(true);
						} else {
							code1 = -1;
							// service1Box
							service1Box.setVisible(false);
							keiyaku1Panel.setVisible(false);
						}
					}
				}
				service22DatePanel.setVisible(check22.isSelected());
				keiyaku22Panel.setVisible(check22.isSelected());
				// 自立支援給付の設定
				if (check22.isSelected()) {
					// Both helpers write kasanH30Check, so the call order lets the ticked kind
					// win: with 22 ticked, set22Visible runs last.
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				} else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				// 食事負担・居住費負担
				ippan2SyokujiVisible();
				dialogPack();
				return;
			}
			// その他の事業所
			if (check22.isSelected()) {
				// On other offices 22 becomes the main kind; the second kind is 46 if ticked, else
				// 24. On 22/42/24 offices 42 is unticked first.
				code = 22;
				if (office.is22424()) {
					// 生活介護と自立訓練(生活訓練)は同時に選択できない。
					check42.setSelected(false);
					set42Visible(false);
				}
				if (check46.isSelected()) {
					code1 = 46;
					set46Visible(true);
				} else if (check24.isSelected()) {
					code1 = 24;
					set24Visible(true);
				} else {
					code1 = -1;
				}
				// When a second kind exists, swapStartEndDate moves the dates already entered to
				// the second slot. Example: with 46 alone its dates sit in the main slot; ticking
				// 22 makes 22 main and 46 second, and the swap carries 46's dates with it.
				if (code1 > 0) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(生介)：");
					switch (code1) {
					case 24:
						service1StartLabel0.setText("サービス開始年月日(短入)：");
						break;
					case 46:
						service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
						break;
					default:
						break;
					}
					keiyakuTitle.setTitle("契約情報(生介)");
					// Panel
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set22Visible(true);
			} else {
				// set22
				set22Visible(false);
				// Unticking 22: on 22/46 offices 46 becomes the main kind and is ticked, and a
				// second kind 24 becomes main. A swap runs whenever the main kind changed, moving
				// the remaining kind's dates back to the main slot.
				if (office.is2246()) {
					code = 46;
					check46.setSelected(true);
					set46Visible(true);
				}
				if (code1 == 24) {
					code = 24;
					set24Visible(true);
				}
				if (code != 22) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}

				code1 = -1;
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio24) {
			code = 24;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set24Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
		} else if (e.getSource() == check24) {
			// The short-stay check pairs with 22 or 42 as the second kind, otherwise it becomes
			// the only kind. No date swap happens on this path.
			if (check24.isSelected()) {
				if (check22.isSelected()) {
					code = 22;
					code1 = 24;
					// View変更
					serviceStartLabel0.setText("サービス開始年月日(生介)：");
					keiyakuTitle.setTitle("契約情報(生介)");
				} else if (check42.isSelected()) {
					code = 42;
					code1 = 24;
					// View変更
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					keiyakuTitle.setTitle("契約情報(生訓)");
				} else {
					code = 24;
					code1 = -1;
					set22Visible(false);
					set42Visible(false);
				}
				// Panel
				if (code1 == 24) {
					service1StartLabel0.setText("サービス開始年月日(短入)：");
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else if (code1 == -1) {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set24Visible(true);
			} else {
				// 短期入所削除
				code1 = -1;
				set24Visible(false);
				// View変更
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				// 自立支援給付の設定
				if (check22.isSelected()) {
					set22Visible(true);
				}
				if (check42.isSelected()) {
					set42Visible(true);
				}
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio41) {
			code = 41;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set41Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();

		} else if (e.getSource() == radio42) {
			code = 42;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set42Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio42_1);
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();

		// チェック選択の場合
		} else if (e.getSource() == check42) {
			// Mirror of the check22 logic for 42: untick 22 on 22/42/24 offices, prefer 24 over 46
			// as second kind, and swap dates when the slots change.
			if (check42.isSelected()) {
				code = 42;
				if (office.is22424()) {
					// 生活介護と自立訓練(生活訓練)は同時に選択できない。
					check22.setSelected(false);
					set22Visible(false);
				}
				if (check24.isSelected()) {
					code1 = 24;
					set24Visible(true);
				} else if (check46.isSelected()) {
					code1 = 46;
					set46Visible(true);
				} else {
					code1 = -1;
				}
				if (code1 > 0) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(生訓)：");
					switch (code1) {
					case 24:
						service1StartLabel0.setText("サービス開始年月日(短入)：");
						break;
					case 46:
						service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
						break;
					default:
						break;
					}
					keiyakuTitle.setTitle("契約情報(生訓)");
					// Panel
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set42Visible(true);
			} else {
				set42Visible(false);
				if (code1 == 24) {
					code = 24;
					set24Visible(true);
				} else if (code1 == 46) {
					code = 46;
					set46Visible(true);
				}
				if (code != 42) {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}

				code1 = -1;
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio34) {
			code = 34;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			tyoukikanPanel.setVisible(true);
			// 地域生活パネルも表示
			tiikiseikatuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
		} else if (e.getSource() == radio43) {
			code = 43;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set43Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio43_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check43) {
			// 43 with 46 ticked makes 43 main and 46 second, with swapped dates. Unticking 43
			// always leaves 46 as the only kind, ticking it if needed; dates swap only when 46 was
			// already the second kind.
			if (check43.isSelected()) {
				code = 43;
				if (check46.isSelected()) {
					code1 = 46;
					// 開始日、終了日を入れ替え
					swapStartEndDate();
					// ラベルを変更
					serviceStartLabel0.setText("サービス開始年月日(就移)：");
					service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
					keiyakuTitle.setTitle("契約情報(就移)");
					// Panel
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					// 就B、Panel
					set46Visible(false);
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set43Visible(true);
			} else {
				code = 46;
				code1 = -1;
				set43Visible(false);
				// ラベルを元に戻す
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");
				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
				if (!check46.isSelected()) {
					check46.setSelected(true);
				} else {
					// 開始日、終了日を入れ替え
					swapStartEndDate();
				}
				set46Visible(true);
			}
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio44) {
			code = 44;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set44Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio45) {
			// On 22/45/46 offices, 45 as main kind unticks 22 and 46, hides their rows and renames
			// the contract panels; the second choice is limited to 46.
			code = 45;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				// 生活介護、就Ｂ
				check22.setSelected(false);
				check46.setSelected(false);
				service22DatePanel.setVisible(false);
				keiyaku22Panel.setVisible(false);
				service46DatePanel.setVisible(false);
				keiyaku46Panel.setVisible(false);
				keiyakuTitle.setTitle("契約情報(就Ａ)");
				keiyaku1Title.setTitle("契約情報(就Ｂ)");
				// serviceDatePanel
				serviceDatePanel.setVisible(true);
				// 就Ｂを同時に提供するか否か
				service1Check.setVisible(true);
				if (service1Check.isSelected()) {
					code1 = 46;
					// service1Box
					service1Box.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else {
					code1 = -1;
					// service1Box
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				radio46_1.setEnabled(true);
				radio46_1.setSelected(true);
				radio46_1.setVisible(true);
				radio45_1.setVisible(false);
			}
			set45Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio45_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio46) {
			code = 46;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			set46Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			allRadio1setEnabled(radio46_1);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// チェック選択の場合
		} else if (e.getSource() == check46) {
			// 生活介護・就Ａ・就Ｂの事業所
			if (office.is22456()) {
				// On 22/45/46 offices, ticking 46 clears radio45. With 22 ticked, 22 is main and
				// 46 second; otherwise 46 is main and 45 may be second through service1Check.
				if (check46.isSelected()) {
					serviceGroup.clearSelection();
					set45Visible(false);
					// serviceDatePanel
					serviceDatePanel.setVisible(false);
					// keiyakuPanel
					keiyakuPanel.setVisible(false);
					radio45_1.setEnabled(true);
					radio45_1.setSelected(true);
					radio45_1.setVisible(true);
					radio46_1.setVisible(false);
					keiyaku1Title.setTitle("契約情報(就Ａ)");
					if (check22.isSelected()) {
						code = 22;
						code1 = 46;
					} else {
						code = 46;
						// service1Check
						service1Check.setVisible(true);
						if (service1Check.isSelected()) {
							code1 = 45;
							// service1Box
							service1Box.setVisible(true);
							keiyaku1Panel.setVisible(true);
						} else {
							code1 = -1;
							// service1Box
							service1Box.setVisible(false);
							keiyaku1Panel.setVisible(false);
						}
					}
				} else {
					service1Check.setVisible(false);
					// service1Box
					service1Box.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				service46DatePanel.setVisible(check46.isSelected());
				keiyaku46Panel.setVisible(check46.isSelected());
				// 自立支援給付の設定
				if (check22.isSelected()) {
					set46Visible(check46.isSelected());
					set22Visible(check22.isSelected());
				} else {
					set22Visible(check22.isSelected());
					set46Visible(check46.isSelected());
				}
				// 食事負担・居住費負担
				ippan2SyokujiVisible();
				dialogPack();
				return;
			}
			// その他の事業所
			if (check46.isSelected()) {
				// On other offices 46 becomes the second kind behind its partner if the partner is
				// ticked, or the only kind.
				if (office.is2246()) {
					if (check22.isSelected()) {
						code = 22;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(生介)：");
						keiyakuTitle.setTitle("契約情報(生介)");
					} else {
						code = 46;
						code1 = -1;
						set22Visible(false);
					}
				} else if (office.is4246()) {
					if (check42.isSelected()) {
						code = 42;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(生訓)：");
						keiyakuTitle.setTitle("契約情報(生訓)");
					} else {
						code = 46;
						code1 = -1;
						set42Visible(false);
					}
				} else if (office.is4346()) {
					if (check43.isSelected()) {
						code = 43;
						code1 = 46;
						// View変更
						serviceStartLabel0.setText("サービス開始年月日(就移)：");
						keiyakuTitle.setTitle("契約情報(就移)");
					} else {
						code = 46;
						code1 = -1;
						set43Visible(false);
					}
				}
				// Panel
				if (code1 == 46) {
					service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
					service1DatePanel.setVisible(true);
					keiyaku1Panel.setVisible(true);
				} else if (code1 == -1) {
					service1DatePanel.setVisible(false);
					keiyaku1Panel.setVisible(false);
				}
				set46Visible(true);
			} else {
				// Unticking 46 forces the partner kind (22, 42 or 43) back on, so some kind always
				// stays selected.
				set46Visible(false);
				if (office.is2246()) {
					code = 22;
					code1 = -1;
					check22.setSelected(true);
					set22Visible(true);
				} else if (office.is4246()) {
					code = 42;
					code1 = -1;
					check42.setSelected(true);
					set42Visible(true);
				} else if (office.is4346()) {
					code = 43;
					code1 = -1;
					check43.setSelected(true);
					set43Visible(true);
				}

				// View変更
				serviceStartLabel0.setText("サービス開始年月日：");
				keiyakuTitle.setTitle("契約情報");

				// Panel
				service1DatePanel.setVisible(false);
				keiyaku1Panel.setVisible(false);
			}
			// 食事負担・居住費負担
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == radio47) {
			// Kinds 47 and 35 have no contract panel; the limit section is refreshed without
			// jougenStateChanged.
			code = 47;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			keiyakuPanel.setVisible(false);
			// 減免などのパネルを表示させる
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio35) {
			code = 35;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			taisyoDatePanel.setVisible(true);
			keiyakuPanel.setVisible(false);
			// 減免などのパネルを表示させる
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 2つ目のサービスを提供
		} else if (e.getSource() == service1Check) {
			service1Checked();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 2つ目のサービスの種類
		} else if (e.getSource() == radio22_1) {
			// Second-kind radios set code1 and show that kind's extra items.
			code1 = 22;
			panels1SetVisibleFalse();
			syogaiPanel.setVisible(true);
			// 平成30年以降 リハビリテーション加算
			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio42_1) {
			code1 = 42;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio43_1) {
			code1 = 43;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio45_1) {
			code1 = 45;
			panels1SetVisibleFalse();
			hikoyou1Panel.setVisible(true);
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio46_1) {
			code1 = 46;
			panels1SetVisibleFalse();
			zaitakuCheck.setVisible(true);
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == radio47_1) {
			code1 = 47;
			panels1SetVisibleFalse();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 共同生活援助
		} else if (e.getSource() == radio33) {
			// Group home shows its panels. The night rows have content only before April 2021, and
			// the change row shows when yakanCode11 is set.
			code = 33;
			// 選択パネル表示変更
			panelsSetVisibleFalse();
			syogaiPanel.setVisible(true);
			tiikiseikatuPanel.setVisible(true);
			iryouCare33Panel.setVisible(true);
			juudo33Panel.setVisible(true);
			yakanPanel.setVisible(true);
			yakanPanel1.setVisible(true);
			if (yakanCode11 >= 0) {
				yakanPanel2.setVisible(true);
			}
			daikiboPanel.setVisible(true);
			if (office.shokuinhaitis.size() > 1) {
				shokuinhaitiBox.setVisible(true);
			}
			if (office.chiikiKubuns.size() > 1) {
				chiikiKubunBox.setVisible(true);
			}
			if (office.yachins.size() > 1) {
				yachinBox.setVisible(true);
			}
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == check52) {
			keikakuSetVisible();
			return;

		// 53と54はどちらか一方だけ
		} else if (e.getSource() == check53) {
			// 53 and 54 exclude each other.
			if (check53.isSelected()) {
				code = 53;
				check54.setSelected(false);
			}
			keikakuSetVisible();
			return;

		} else if (e.getSource() == check54) {
			if (check54.isSelected()) {
				code = 54;
				check53.setSelected(false);
			}
			keikakuSetVisible();
			return;

		} else if (e.getSource() == radio55) {
			code = 55;
			keikakuSetVisible();
			return;

		// 児童発達支援
		} else if (e.getSource() == radio61) {
			code = 61;
			panelsSetVisibleFalse();
			set63Visible(false);
			set61Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 児童発達支援
		} else if (e.getSource() == check61) {
			// Child checks recompute visibility from all three boxes. set64Visible runs last and
			// hides kasanH30Check when neither 61 nor 63 is ticked.
			service61DatePanel.setVisible(check61.isSelected());
			keiyaku61Panel.setVisible(check61.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 放課後等デイサービス
		} else if (e.getSource() == radio63) {
			code = 63;
			panelsSetVisibleFalse();
			set61Visible(false);
			set63Visible(true);
			keiyakuPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		// 放課後等デイサービス
		} else if (e.getSource() == check63) {
			service63DatePanel.setVisible(check63.isSelected());
			keiyaku63Panel.setVisible(check63.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		} else if (e.getSource() == radio64) {
			code = 64;
			panelsSetVisibleFalse();
			kasanH30Check.setVisible(false);
			keiyakuPanel.setVisible(true);
			birthdayPanel.setVisible(true);
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;
		} else if (e.getSource() == check64) {
			service64DatePanel.setVisible(check64.isSelected());
			keiyaku64Panel.setVisible(check64.isSelected());
			panelsSetVisibleFalse();
			set61Visible(check61.isSelected());
			set63Visible(check63.isSelected());
			set64Visible(check64.isSelected());
			// 減免などのパネルを表示させる
			jougenStateChanged();
			jougenPanelSetVisible();
			ippan2SyokujiVisible();
			dialogPack();
			return;

		// 重症心身障害児
		} else if (e.getSource() == juusyouCheck) {
			// The severe and hearing flags exclude each other.
			if (juusyouCheck.isSelected()) {
				juusyouSinsin = true;
				nantyouCheck.setSelected(false);
				nantyou = false;
			} else {
				juusyouSinsin = false;
			}
			return;
		// 難聴
		} else if (e.getSource() == nantyouCheck) {
			if (nantyouCheck.isSelected()) {
				nantyou = true;
				juusyouCheck.setSelected(false);
				juusyouSinsin = false;
			} else {
				nantyou = false;
			}
			return;

		// 平成30年加算
		} else if (e.getSource() == kasanH30Check) {
			// For kind 22 the addition needs a start date. If there is none, it defaults to a copy
			// of the main start, or of the second slot's start when 22 is second. Clearing hides
			// the date controls but keeps kasanH30Date.
			if (kasanH30Check.isSelected()) {
				kasanH30 = true;
				if (is22()) {
					// 日付が未設定なら、サービス開始年月日
					if (kasanH30Date == null) {
						kasanH30Date = (Calendar) serviceStartCal.clone();
						if (code1 == 22) {
							kasanH30Date = (Calendar) service1StartCal.clone();
						}
					}
					int year = kasanH30Date.get(Calendar.YEAR);
					int month = kasanH30Date.get(Calendar.MONTH) + 1;
					int day = kasanH30Date.get(Calendar.DATE);
					Formatter f = new Formatter();
					f.format("%d-%02d-%02d", year, month, day);
					kasanH30Label.setText(f.toString());

					kasanH30Label0.setVisible(true);
					kasanH30Label.setVisible(true);
					kasanH30Button.setVisible(true);
				}
			} else {
				kasanH30 = false;
				kasanH30Label0.setVisible(false);
				kasanH30Label.setVisible(false);
				kasanH30Button.setVisible(false);
			}
			dialogPack();
			return;

		// 在宅
		} else if (e.getSource() == zaitakuCheck) {
			zaitaku = zaitakuCheck.isSelected();

		// 18歳以上
		} else if (e.getSource() == tanki18ijou) {
			// The age choice changes label 4 in SYOTOKU and in both rows together. The income
			// branch matches action commands against SYOTOKU, so the array and the radio text must
			// stay identical.
			tanki = 0;

			// 所得区分変更
			SYOTOKU[4] = "一般1(9,300円)";
			syotokuRadio[4].setText("一般1(9,300円)");
			syotoku1Radio[4].setText("一般1(9,300円)");

			nameLabel.setText("氏名：");

			pNameLabelBox.setVisible(false);
			pNameFieldBox.setVisible(false);

		// 障害児
		} else if (e.getSource() == tankiJidou) {
			tanki = 1;
			// 所得区分変更
			SYOTOKU[4] = "一般1(4,600円)";
			syotokuRadio[4].setText("一般1(4,600円)");
			syotoku1Radio[4].setText("一般1(4,600円)");
			nameLabel.setText("障害児氏名：");
			pNameLabelBox.setVisible(true);
			pNameFieldBox.setVisible(true);

		} else if (e.getSource() == jidouCheck) {
			if (jidouCheck.isSelected()) {
				jidou = 1;
				// 所得区分変更
				SYOTOKU[4] = "一般1(4,600円)";
				syotokuRadio[4].setText("一般1(4,600円)");
				syotoku1Radio[4].setText("一般1(4,600円)");
				nameLabel.setText("障害児氏名：");
				pNameLabelBox.setVisible(true);
				pNameFieldBox.setVisible(true);
			} else {
				jidou = 0;
				// 所得区分変更
				SYOTOKU[4] = "一般1(9,300円)";
				syotokuRadio[4].setText("一般1(9,300円)");
				syotoku1Radio[4].setText("一般1(9,300円)");
				nameLabel.setText("氏名：");
				pNameLabelBox.setVisible(false);
				pNameFieldBox.setVisible(false);
			}

		// 決定コード
		// 生活介護
		} else if (e.getSource() == radio221000) {
			ketteiCode22 = "221000";
		} else if (e.getSource() == radio222000) {
			ketteiCode22 = "222000";

		// 自立訓練
		} else if (e.getSource() == radio411000) {
			ketteiCode41 = "411000";
		} else if (e.getSource() == radio412000) {
			ketteiCode41 = "412000";

		// サービス種類別契約
		// 居宅介護
		} else if (e.getSource() == check111000) {
			// Each decision check shows or hides its contract panel and puts its data in
			// keiyakuDataMap even when cleared. On OK, home-help offices rebuild the map from the
			// visible panels only.
			KeiyakuDataPanel panel = keiyaku11Panels[0];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("111000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check112000) {
			KeiyakuDataPanel panel = keiyaku11Panels[1];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("112000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check113000) {
			KeiyakuDataPanel panel = keiyaku11Panels[2];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("113000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check114000) {
			KeiyakuDataPanel panel = keiyaku11Panels[3];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("114000", data);
			dialogPack();
			return;
		} else if (e.getSource() == check115000) {
			KeiyakuDataPanel panel = keiyaku11Panels[4];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("115000", data);
			dialogPack();
			return;

		// 重度訪問介護
		} else if (e.getSource() == radio121000) {
			// Kind-12 decisions are exclusive: the chosen panel shows and the other two hide.
			// 120901 is independent of them.
			KeiyakuData data = keiyaku12Panels[0].keiyakuData;
			keiyakuDataMap.put("121000", data);
			keiyaku12Panels[0].setVisible(true);
			keiyaku12Panels[1].setVisible(false);
			keiyaku12Panels[2].setVisible(false);
			dialogPack();
			return;
		} else if (e.getSource() == radio122000) {
			KeiyakuData data = keiyaku12Panels[1].keiyakuData;
			keiyakuDataMap.put("122000", data);
			keiyaku12Panels[0].setVisible(false);
			keiyaku12Panels[1].setVisible(true);
			keiyaku12Panels[2].setVisible(false);
			dialogPack();
			return;
		} else if (e.getSource() == radio123000) {
			KeiyakuData data = keiyaku12Panels[2].keiyakuData;
			keiyakuDataMap.put("123000", data);
			keiyaku12Panels[0].setVisible(false);
			keiyaku12Panels[1].setVisible(false);
			keiyaku12Panels[2].setVisible(true);
			dialogPack();
			return;
		} else if (e.getSource() == check120901) {
			KeiyakuDataPanel panel = keiyaku12Panels[3];
			KeiyakuData data = panel.keiyakuData;
			panel.setVisible(((JCheckBox) e.getSource()).isSelected());
			keiyakuDataMap.put("120901", data);
			dialogPack();
			return;

		// 同行援護の決定コード
		} else if (e.getSource() == radio153000) {
			ketteiCode15 = "153000";
		} else if (e.getSource() == radio154000) {
			ketteiCode15 = "154000";

		// リハビリテーション加算
		} else if (e.getSource() == rehabiliCheck1) {
			// The two rehabilitation checks exclude each other: 10 for the first, 20 for the
			// second, 0 when cleared.
			if (rehabiliCheck1.isSelected()) {
				rehabiliCheck.setSelected(false);
				rehabili = 10;
			} else {
				rehabili = 0;
			}
			return;
		} else if (e.getSource() == rehabiliCheck) {
			if (rehabiliCheck.isSelected()) {
				rehabiliCheck1.setSelected(false);
				rehabili = 20;
			} else {
				rehabili = 0;
			}
			return;

		// 長期間
		} else if (ac.equals("長期間の支援が必要")) {
			// Matched by the check's label text.
			if (tyoukikanCheck.isSelected()) {
				tyoukikan = true;
			} else {
				tyoukikan = false;
			}
			return;

		// 地域生活
		} else if (e.getSource() == tiikiseikatuCheck) {
			if (tiikiseikatuCheck.isSelected()) {
				tiikiseikatu = true;
			} else {
				tiikiseikatu = false;
			}
			return;

		// 精神障害
		} else if (e.getSource() == seisinsyougaiCheck) {
			if (seisinsyougaiCheck.isSelected()) {
				seisinsyougai = true;
			} else {
				seisinsyougai = false;
			}
			return;

		// 強度行動障害
		} else if (e.getSource() == kyoudokoudouCheck) {
			if (kyoudokoudouCheck.isSelected()) {
				kyoudokoudou = true;
			} else {
				kyoudokoudou = false;
			}
			return;

		// 受託居宅介護あり
		} else if (e.getSource() == kyotakuCheck) {
			if (kyotakuCheck.isSelected()) {
				kyotaku = true;
			} else {
				kyotaku = false;
			}
			return;

		// 個人単位で居宅介護等を利用する場合(特例)
		} else if (e.getSource() == tokureiCheck) {
			if (tokureiCheck.isSelected()) {
				tokurei = true;
			} else {
				tokurei = false;
			}
			return;

		// 重度（共同生活援助）
		} else if (e.getSource() == juudo33Check1) {
			// Heavy-support value 1 excludes the kind-33 medical-care addition, so choosing it
			// clears iryouCare33.
			if (juudo33Check1.isSelected()) {
				juudo33 = 1;
				juudo33Check2.setSelected(false);
				iryouCare33 = 0;
				iryouCare33Check.setSelected(false);
			} else {
				juudo33 = 0;
			}
			return;
		} else if (e.getSource() == juudo33Check2) {
			if (juudo33Check2.isSelected()) {
				juudo33 = 2;
				juudo33Check1.setSelected(false);
			} else {
				juudo33 = 0;
			}
			return;
		} else if (e.getSource() == juudo33Radio1) {
			// The radio form follows the same rule as the checks above.
			juudo33 = 1;
			iryouCare33 = 0;
			iryouCare33Check.setSelected(false);
			return;
		} else if (e.getSource() == juudo33Radio2) {
			juudo33 = 2;
			return;
		} else if (e.getSource() == juudo33Radio0) {
			juudo33 = 0;
			return;

		// 医療的ケア（共同生活援助）
		} else if (e.getSource() == iryouCare33Check) {
			// Ticking the kind-33 medical-care addition also sets iryouCare to 1 and ticks its
			// check, drops heavy-support value 1 back to none, and turns iryouv off.
			if (iryouCare33Check.isSelected()) {
				iryouCare33 = 1;
				iryouCare = 1;
				iryouCareCheck.setSelected(true);
				if (juudo33 == 1) {
					juudo33 = 0;
					juudo33Check1.setSelected(false);
					juudo33Radio0.setSelected(true);
				}
				iryouv = false;
				iryouvCheck.setSelected(iryouv);
			} else {
				iryouCare33 = 0;
			}
			return;
		} else if (e.getSource() == kyoukouTaikenCheck) {
			if (kyoukouTaikenCheck.isSelected()) {
				kyoukouTaiken = 1;
			} else {
				kyoukouTaiken = 0;
			}

		// 重度の変更
		} else if (e.getSource() == juudo33_1Check) {
			// Ticking restores the saved target radio and shows the date. Clearing hides the row,
			// and OK then skips juudo33_1.
			if (juudo33_1Check.isSelected()) {
				switch (juudo33_1) {
					case 0: juudo33_1Radio0.setSelected(true); break;
					case 1: juudo33_1Radio1.setSelected(true); break;
					case 2: juudo33_1Radio2.setSelected(true); break;
					default: break;
				}

				juudo33_1Label0.setVisible(true);
				juudo33_1Label.setVisible(true);
				juudo33_1Button.setVisible(true);
				juudo33Panel2.setVisible(true);
				// 日付
				int year = juudo33_1Date.get(Calendar.YEAR);
				int month = juudo33_1Date.get(Calendar.MONTH) + 1;
				int day = juudo33_1Date.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				juudo33_1Label.setText(f.toString());
			} else {
				juudo33_1Label0.setVisible(false);
				juudo33_1Label.setText("");
				juudo33_1Label.setVisible(false);
				juudo33_1Button.setVisible(false);
				juudo33Panel2.setVisible(false);
			}
			dialogPack();
			return;
		// 変更後の重度
		} else if (e.getSource() == juudo33_1Radio1) {
			juudo33_1 = 1;
		} else if (e.getSource() == juudo33_1Radio2) {
			juudo33_1 = 2;
		} else if (e.getSource() == juudo33_1Radio0) {
			juudo33_1 = 0;

		// 大規模
		} else if (e.getSource() == daikibo00) {
			daikibo = 0;
		} else if (e.getSource() == daikibo01) {
			daikibo = 1;
		} else if (e.getSource() == daikibo02) {
			daikibo = 2;
		} else if (e.getSource() == daikibo03) {
			daikibo = 3;
		} else if (e.getSource() == daikibo1Check) {
			// Same handling for the large-residence change row.
			if (daikibo1Check.isSelected()) {
				switch (daikibo1) {
					case 0: daikibo10.setSelected(true); break;
					case 1: daikibo11.setSelected(true); break;
					case 2: daikibo12.setSelected(true); break;
					case 3: daikibo13.setSelected(true); break;
					default: break;
				}
				daikibo1Label0.setVisible(true);
				daikibo1Label.setVisible(true);
				daikibo1Button.setVisible(true);
				daikiboPanel2.setVisible(true);
				// 日付
				int year = daikibo1Cal.get(Calendar.YEAR);
				int month = daikibo1Cal.get(Calendar.MONTH) + 1;
				int day = daikibo1Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				daikibo1Label.setText(f.toString());
			} else {
				daikibo1Label0.setVisible(false);
				daikibo1Label.setText("");
				daikibo1Label.setVisible(false);
				daikibo1Button.setVisible(false);
				daikiboPanel2.setVisible(false);
			}
			dialogPack();
			return;
		// 変更後の大規模
		} else if (e.getSource() == daikibo10) {
			daikibo1 = 0;
		} else if (e.getSource() == daikibo11) {
			daikibo1 = 1;
		} else if (e.getSource() == daikibo12) {
			daikibo1 = 2;
		} else if (e.getSource() == daikibo13) {
			daikibo1 = 3;

		} else if (e.getSource() == yakan11Check) {
			// Same handling for the night-support change row; yakanCode11 is kept when the row is
			// hidden.
			if (yakan11Check.isSelected()) {
				yakan11Label0.setVisible(true);
				yakan11Label.setVisible(true);
				yakan11Button.setVisible(true);
				yakanPanel2.setVisible(true);

				// 日付
				int year = yakan11Cal.get(Calendar.YEAR);
				int month = yakan11Cal.get(Calendar.MONTH) + 1;
				int day = yakan11Cal.get(Calendar.DATE);
				Formatter f = new Formatter();
				f.format("%d-%02d-%02d", year, month, day);
				yakan11Label.setText(f.toString());
			} else {
				yakan11Label0.setVisible(false);
				yakan11Label.setText("");
				yakan11Label.setVisible(false);
				yakan11Button.setVisible(false);
				yakanPanel2.setVisible(false);
			}
			dialogPack();
			return;

		// 職員配置
		} else if (e.getSource() == haiti33_0) {
			// Reverse of the show() mapping: the five radios store 0, 1, 2, 4 and 5.
			shokuinhaiti = 0;
		} else if (e.getSource() == haiti33_1) {
			shokuinhaiti = 1;
		} else if (e.getSource() == haiti33_2) {
			shokuinhaiti = 2;
		} else if (e.getSource() == haiti33_3) {
			shokuinhaiti = 4;
		} else if (e.getSource() == haiti33_4) {
			shokuinhaiti = 5;

		} else if (e.getSource() == hikoyouCheck) {
			if (hikoyouCheck.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;

		} else if (e.getSource() == hikoyou1Check) {
			if (hikoyou1Check.isSelected()) {
				hikoyou = true;
			} else {
				hikoyou = false;
			}
			return;

		// 上限額管理
		} else if (ac.equals("上限額管理事業所有")) {
			// Limit choices are matched by label text and only refresh the limit section.
			jougenStateChanged();
		} else if (ac.equals("自事業所が上限額を管理")) {
			jougenStateChanged();
		} else if (ac.equals("他事業所が上限額を管理")) {
			jougenStateChanged();

		} else if (e.getSource() == jougenHukuJidouCheck) {
			// For an edited user, -1 keeps jougenStateChanged from re-ticking a box the user
			// cleared.
			if (jougenHukuJidouCheck.isSelected()) {
				jougenHukuJidouInt = 1;
			} else {
				jougenHukuJidouInt = -1;
			}
			jougenStateChanged();

		// 自事業所への請求がある
		} else if (e.getSource() == jiJigyousyoCheck) {
			if (jiJigyousyoCheck.isSelected()) {
				noJiJigyousyo = false;
			} else {
				noJiJigyousyo = true;
			}

		// 契約量を入力する
		} else if (e.getSource() == keiyaku) {
			// The amount radio enables its field and the principle radio disables it; the text is
			// left as it was.
			keiyakuRyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku1) {
			keiyaku1RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku22) {
			keiyaku22RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku46) {
			keiyaku46RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku61) {
			keiyaku61RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku63) {
			keiyaku63RyouField.setEnabled(true);
		} else if (e.getSource() == keiyaku64) {
			keiyaku64RyouField.setEnabled(true);

		// 原則の場合は契約量を入力しない
		} else if (e.getSource() == gensoku) {
			keiyakuRyouField.setEnabled(false);
		} else if (e.getSource() == gensoku1) {
			keiyaku1RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku22) {
			keiyaku22RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku46) {
			keiyaku46RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku61) {
			keiyaku61RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku63) {
			keiyaku63RyouField.setEnabled(false);
		} else if (e.getSource() == gensoku64) {
			keiyaku64RyouField.setEnabled(false);

		// サービス終了チェック
		} else if (e.getSource() == serviceEndCheck) {
			// End checks show or hide their label and picker through calCheckChanged.
			calCheckChanged(serviceEndCal, serviceEndCheck, serviceEndLabel, serviceEndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service1EndCheck) {
			calCheckChanged(service1EndCal, service1EndCheck, service1EndLabel, service1EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service22EndCheck) {
			calCheckChanged(service22EndCal, service22EndCheck, service22EndLabel, service22EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service46EndCheck) {
			calCheckChanged(service46EndCal, service46EndCheck, service46EndLabel, service46EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service61EndCheck) {
			calCheckChanged(service61EndCal, service61EndCheck, service61EndLabel, service61EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service63EndCheck) {
			calCheckChanged(service63EndCal, service63EndCheck, service63EndLabel, service63EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == service64EndCheck) {
			calCheckChanged(service64EndCal, service64EndCheck, service64EndLabel, service64EndButton);
			dialogPack();
			return;

		// 契約終了チェック
		} else if (e.getSource() == keiyakuEndCheck) {
			calCheckChanged(keiyakuEndCal, keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku1EndCheck) {
			calCheckChanged(keiyaku1EndCal, keiyaku1EndCheck, keiyaku1EndLabel, keiyaku1EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku22EndCheck) {
			calCheckChanged(keiyaku22EndCal, keiyaku22EndCheck, keiyaku22EndLabel, keiyaku22EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku46EndCheck) {
			calCheckChanged(keiyaku46EndCal, keiyaku46EndCheck, keiyaku46EndLabel, keiyaku46EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku61EndCheck) {
			calCheckChanged(keiyaku61EndCal, keiyaku61EndCheck, keiyaku61EndLabel, keiyaku61EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku63EndCheck) {
			calCheckChanged(keiyaku63EndCal, keiyaku63EndCheck, keiyaku63EndLabel, keiyaku63EndButton);
			dialogPack();
			return;

		} else if (e.getSource() == keiyaku64EndCheck) {
			calCheckChanged(keiyaku64EndCal, keiyaku64EndCheck, keiyaku64EndLabel, keiyaku64EndButton);
			dialogPack();
			return;


		// 関係機関連携１
		} else if (e.getSource() == kankeiKikanRenkei1Check) {
			calCheckChanged(kankeiKikanRenkei1Cal, kankeiKikanRenkei1Check, kankeiKikanRenkei1Label, kankeiKikanRenkei1Button);
			dialogPack();
			return;
		// 関係機関連携２
		} else if (e.getSource() == kankeiKikanRenkei2Check) {
			calCheckChanged(kankeiKikanRenkei2Cal, kankeiKikanRenkei2Check, kankeiKikanRenkei2Label, kankeiKikanRenkei2Button);
			dialogPack();
			return;

		// 日付選択（サービス開始など）
		} else if (ac.equals("日付の選択")) {
			// All picker buttons share one label, so this branch is chosen by text and the source
			// then picks the Calendar and label to change in place.
			Calendar cal;
			JLabel label;
			if (e.getSource() == serviceStartButton) {
				cal = serviceStartCal;
				label = serviceStartLabel;
			} else if (e.getSource() == serviceEndButton) {
				cal = serviceEndCal;
				label = serviceEndLabel;
			} else if (e.getSource() == service1StartButton) {
				cal = service1StartCal;
				label = service1StartLabel;
			} else if (e.getSource() == service1EndButton) {
				cal = service1EndCal;
				label = service1EndLabel;
			} else if (e.getSource() == service22StartButton) {
				cal = service22StartCal;
				label = service22StartLabel;
			} else if (e.getSource() == service22EndButton) {
				cal = service22EndCal;
				label = service22EndLabel;
			} else if (e.getSource() == service46StartButton) {
				cal = service46StartCal;
				label = service46StartLabel;
			} else if (e.getSource() == service46EndButton) {
				cal = service46EndCal;
				label = service46EndLabel;
			} else if (e.getSource() == service61StartButton) {
				cal = service61StartCal;
				label = service61StartLabel;
			} else if (e.getSource() == service61EndButton) {
				cal = service61EndCal;
				label = service61EndLabel;
			} else if (e.getSource() == service63StartButton) {
				cal = service63StartCal;
				label = service63StartLabel;
			} else if (e.getSource() == service63EndButton) {
				cal = service63EndCal;
				label = service63EndLabel;
			} else if (e.getSource() == service64StartButton) {
				cal = service64StartCal;
				label = service64StartLabel;
			} else if (e.getSource() == service64EndButton) {
				cal = service64EndCal;
				label = service64EndLabel;
			} else if (e.getSource() == keiyakuStartButton) {
				cal = keiyakuStartCal;
				label = keiyakuStartLabel;
			} else if (e.getSource() == keiyakuEndButton) {
				cal = keiyakuEndCal;
				label = keiyakuEndLabel;
			} else if (e.getSource() == keiyaku1StartButton) {
				cal = keiyaku1StartCal;
				label = keiyaku1StartLabel;
			} else if (e.getSource() == keiyaku1EndButton) {
				cal = keiyaku1EndCal;
				label = keiyaku1EndLabel;
			} else if (e.getSource() == keiyaku22StartButton) {
				cal = keiyaku22StartCal;
				label = keiyaku22StartLabel;
			} else if (e.getSource() == keiyaku22EndButton) {
				cal = keiyaku22EndCal;
				label = keiyaku22EndLabel;
			} else if (e.getSource() == keiyaku46StartButton) {
				cal = keiyaku46StartCal;
				label = keiyaku46StartLabel;
			} else if (e.getSource() == keiyaku46EndButton) {
				cal = keiyaku46EndCal;
				label = keiyaku46EndLabel;
			} else if (e.getSource() == keiyaku61StartButton) {
				cal = keiyaku61StartCal;
				label = keiyaku61StartLabel;
			} else if (e.getSource() == keiyaku61EndButton) {
				cal = keiyaku61EndCal;
				label = keiyaku61EndLabel;
			} else if (e.getSource() == keiyaku63StartButton) {
				cal = keiyaku63StartCal;
				label = keiyaku63StartLabel;
			} else if (e.getSource() == keiyaku63EndButton) {
				cal = keiyaku63EndCal;
				label = keiyaku63EndLabel;
			} else if (e.getSource() == keiyaku64StartButton) {
				cal = keiyaku64StartCal;
				label = keiyaku64StartLabel;
			} else if (e.getSource() == keiyaku64EndButton) {
				cal = keiyaku64EndCal;
				label = keiyaku64EndLabel;
			} else if (e.getSource() == taisyoDateButton) {
				cal = taisyoCal;
				label = taisyoDateLabel;
			} else if (e.getSource() == birthdayButton) {
				// With no birthday yet, a temporary Calendar is edited and kept only if the picker
				// did not return -1.
				cal = birthday;
				if (birthday == null) {
					cal = Calendar.getInstance();
					cal.set(Calendar.DATE, 1);
				}
				label = birthdayLabel;
			} else if (e.getSource() == kankeiKikanRenkei1Button) {
				cal = kankeiKikanRenkei1Cal;
				label = kankeiKikanRenkei1Label;
			} else if (e.getSource() == kankeiKikanRenkei2Button) {
				cal = kankeiKikanRenkei2Cal;
				label = kankeiKikanRenkei2Label;
			} else if (e.getSource() == syogai1Button) {
				cal = syogai1Cal;
				label = syogai1Label;
			} else if (e.getSource() == kobetuSupportUpdateButton) {
				cal = kobetuSupport1Cal;
				label = kobetuSupportUpdateLabel;
			} else if (e.getSource() == daikibo1Button) {
				cal = daikibo1Cal;
				label = daikibo1Label;
			} else if (e.getSource() == juudo33_1Button) {
				cal = juudo33_1Date;
				label = juudo33_1Label;
			} else if (e.getSource() == yakan11Button) {
				cal = yakan11Cal;
				label = yakan11Label;
			} else if (e.getSource() == kasanH30Button) {
				cal = kasanH30Date;
				label = kasanH30Label;
			} else {
				return;
			}
			// After any date change, an edited user's initial-addition checks are recomputed,
			// since they depend on the start dates.
			int val = showDateSelectDialog(cal,label);
			// 初期加算チェックを更新
			if (user != null) {
				updateSyokiKasanCheck(syokiKasanCheck, serviceStartCal, user.noSyoki);
				updateSyokiKasanCheck(syokiKasan1Check, service1StartCal, user.noSyoki1);
				if (office.is22456()) {
					updateSyokiKasanCheck(syokiKasan22Check, service22StartCal, noSyoki22);
					updateSyokiKasanCheck(syokiKasan46Check, service46StartCal, noSyoki46);
				}
			}
			if (e.getSource() == birthdayButton) {
				if (birthday == null) {
					if (val == -1) {
						return;
					}
					birthday = cal;
				}
				setMusyoukaKikanLabel();
			}
			return;

		// 決定
		} else if (e.getSource() == okButton) {
			// OK: validates the form, builds user2 and saves it.
			long no = -1;
			int cityNo = 0;
			int jougenNum = 0;
			long jougenNo = 0;
			String jougenName = "";
			boolean jougenHukuJidou = false;
			try {
				// Example: an empty number field fails first, no stays -1 and the catch stays
				// silent, so the number message below appears. A valid number with a bad city or
				// limit number shows the combined message instead.
				no = Long.parseLong(numberField.getText());
				cityNo = Integer.parseInt(cityNoLabel.getText());

				// 上限額管理の有無
				if (jougenCheck.isSelected()) {
					if (jougenTa.isSelected()) {
						jougenNum = 1;
						jougenNo = Long.parseLong(jougenNoField.getText());
						jougenName = jougenNameField.getText();
					} else if (jougenJi.isSelected()) {
						jougenNum = 2;
						jougenNo = office.no;
						jougenName = office.name;

						if (jougenHukuJidouCheck.isSelected()) {
							jougenHukuJidou = true;
						}
					}
				}

			} catch (NumberFormatException ne) {
				if (no > 0) {
					JOptionPane.showMessageDialog(dialog,"市町村番号または上限額管理事業所番号をご確認ください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// 受給者証番号をチェック
			if (no <= 0) {
				JOptionPane.showMessageDialog(dialog,"受給者証番号を入力してください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}
			// 名前をチェック
			String name = nameField.getText().strip();
			// strip() removes Unicode whitespace, including full-width spaces, so a name of spaces
			// only is rejected.
			if (name.equals("")) {
				JOptionPane.showMessageDialog(dialog,"氏名を入力してください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			// 上限額管理事業所
			long[] jougenNos = new long[User.jougenNum];
			String[] jougenNames = new String[User.jougenNum];
			// Unparsable extra office numbers stay 0.
			for (int i = 0; i < User.jougenNum; i++) {
				try {
					jougenNos[i] = Long.parseLong(jougenNoFields[i + 1].getText());
				} catch (NumberFormatException ne) {}
				jougenNames[i] = jougenNameFields[i + 1].getText().trim();
			}

			// 関係機関連携
			Calendar kankeiKikanRenkei1Date = null;
			Calendar kankeiKikanRenkei2Date = null;
			if (kankeiKikanRenkei1Check.isSelected()) {
				kankeiKikanRenkei1Date = kankeiKikanRenkei1Cal;
			}
			if (kankeiKikanRenkei2Check.isSelected()) {
				kankeiKikanRenkei2Date = kankeiKikanRenkei2Cal;
			}

			// End-check aliases per slot. The child and 22/45/46 paths point them at the per-kind
			// checks, so the date checks below read the right boxes.
			JCheckBox service1EndCheck0 = service1EndCheck;
			JCheckBox service64EndCheck0 = service64EndCheck;
			JCheckBox keiyaku1EndCheck0 = keiyaku1EndCheck;
			JCheckBox keiyaku64EndCheck0 = keiyaku64EndCheck;

			// 契約量、契約番号
			int keiyakuRyou = 0;
			// Defaults: amount 0, row number 1, principle 1 (0 when the amount radio is chosen).
			int keiyakuNo = 1;
			int keiyaku1Ryou = 0;
			int keiyaku1No = 1;
			int keiyaku2Ryou = 0;
			int keiyaku2No = 1;
			// 日付
			Calendar serviceEndDate = null;
			Calendar keiyakuStartDate = keiyakuStartCal;
			Calendar keiyaku1StartDate = keiyaku1StartCal;
			Calendar keiyaku2StartDate = null;
			Calendar keiyakuEndDate = null;
			Calendar keiyaku1EndDate = null;
			Calendar keiyaku2EndDate = null;
			// 原則(1)か契約量指定(0)か
			int keiyakuGensoku0 = 1;
			int keiyaku1Gensoku0 = 1;
			int keiyaku2Gensoku0 = 1;

			// 初期加算なし
			boolean serviceSyoki = false;
			boolean serviceSyoki1 = false;

			// 障害児通所支援の事業所
			if (office.is61364()) {
				// Child offices derive the slots from the checks in the order 61, 63, 64; for
				// example 61 and 64 give code 61, code1 64, code2 -1. The slot Calendar fields are
				// then pointed at the per-kind ones.
				if (check61.isSelected()) {
					code = 61;
					if (check63.isSelected()) {
						code1 = 63;
						if (check64.isSelected()) {
							code2 = 64;
						} else {
							code2 = -1;
						}
					} else if (check64.isSelected()) {
						code1 = 64;
						code2 = -1;
					} else {
						code1 = -1;
						code2 = -1;
					}
				} else if (check63.isSelected()) {
					code = 63;
					if (check64.isSelected()) {
						code1 = 64;
					} else {
						code1 = -1;
					}
					code2 = -1;
				} else if (check64.isSelected()) {
					code = 64;
					code1 = -1;
					code2 = -1;
				} else {
					JOptionPane.showMessageDialog(dialog,"サービス種類を選択してください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}

				switch (code) {
				case 61:
					serviceStartCal = service61StartCal;
					keiyakuStartDate = keiyaku61StartCal;
					if (service61EndCheck.isSelected()) {
						serviceEndDate = service61EndCal;
					}
					if (keiyaku61EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku61EndCal;
					}
					if (keiyaku61.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku61RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku61NoField);
					if (errKeiyakuRyou(keiyaku61, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 63:
					serviceStartCal = service63StartCal;
					keiyakuStartDate = keiyaku63StartCal;
					if (service63EndCheck.isSelected()) {
						serviceEndDate = service63EndCal;
					}
					if (keiyaku63EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku63EndCal;
					}
					if (keiyaku63.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku63RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku63NoField);
					if (errKeiyakuRyou(keiyaku63, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 64:
					serviceStartCal = service64StartCal;
					keiyakuStartDate = keiyaku64StartCal;
					if (service64EndCheck.isSelected()) {
						serviceEndDate = service64EndCal;
					}
					if (keiyaku64EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				default:
					break;
				}
				switch (code1) {
				case 63:
					service1StartCal = service63StartCal;
					service1EndCheck0 = service63EndCheck;
					service1EndCal = service63EndCal;
					keiyaku1StartDate = keiyaku63StartCal;
					keiyaku1EndCheck0 = keiyaku63EndCheck;
					if (keiyaku63EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku63EndCal;
					}
					if (keiyaku63.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku63RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku63NoField);
					if (errKeiyakuRyou(keiyaku63, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
					break;
				case 64:
					service1StartCal = service64StartCal;
					service1EndCheck0 = service64EndCheck;
					service1EndCal = service64EndCal;
					keiyaku1StartDate = keiyaku64StartCal;
					keiyaku1EndCheck0 = keiyaku64EndCheck;
					if (keiyaku64EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
					break;
				default:
					break;
				}
				switch (code2) {
				case 64:
					service2StartCal = service64StartCal;
					service64EndCheck0 = service64EndCheck;
					service2EndCal = service64EndCal;
					keiyaku2StartDate = keiyaku64StartCal;
					keiyaku64EndCheck0 = keiyaku64EndCheck;
					if (keiyaku64EndCheck.isSelected()) {
						keiyaku2EndDate = keiyaku64EndCal;
					}
					if (keiyaku64.isSelected()) {	// 契約量を指定
						keiyaku2Gensoku0 = 0;
					}
					keiyaku2Ryou = parseField(0, keiyaku64RyouField);	// 契約量
					keiyaku2No = parseField(1, keiyaku64NoField);
					if (errKeiyakuRyou(keiyaku64, keiyaku2Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku2No)) {
						return;
					}
					break;
				default:
					break;
				}

				// 61 followed by 63 requires 61 to have an end date, and 63's service and contract
				// must both start after 61's end.
				if (code == 61 && code1 == 63) {
					// 放課後等デイサービスは児童発達支援の終了後でなければならない
					if (serviceEndDate == null || service1StartCal.compareTo(serviceEndDate) <= 0) {
						JOptionPane.showMessageDialog(dialog,"放課後等デイサービスの"
								+ "サービス開始年月日は、\n"
								+ "児童発達支援のサービス終了年月日より後の日付にしてください。",
								"",JOptionPane.ERROR_MESSAGE);
						return;
					}
					if (keiyakuEndDate == null || keiyaku1StartDate.compareTo(keiyakuEndDate) <= 0) {
						JOptionPane.showMessageDialog(dialog,"放課後等デイサービスの"
								+ "契約開始年月日は、\n"
								+ "児童発達支援の契約終了年月日より後の日付にしてください。",
								"",JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			// 生活介護・就Ａ・就Ｂの事業所
			} else if (office.is22456()) {
				// Precedence on these offices: radio45, then 22, then 46.
				if (radio45.isSelected()) {
					code = 45;
					code1 = -1;
					if (service1Check.isSelected()) {
						code1 = 46;
					}
				} else if (check22.isSelected()) {
					code = 22;
					code1 = -1;
					if (check46.isSelected()) {
						code1 = 46;
					}
				} else if (check46.isSelected()) {
					code = 46;
					code1 = -1;
					if (service1Check.isSelected()) {
						code1 = 45;
					}
				} else {
					JOptionPane.showMessageDialog(dialog,"サービス種類を選択してください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}

				switch (code) {
				case 22:
					serviceStartCal = service22StartCal;
					keiyakuStartDate = keiyaku22StartCal;
					serviceSyoki = !syokiKasan22Check.isSelected();
					if (service22EndCheck.isSelected()) {
						serviceEndDate = service22EndCal;
					}
					if (keiyaku22EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku22EndCal;
					}
					if (keiyaku22.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku22RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku22NoField);
					if (errKeiyakuRyou(keiyaku22, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 45:
					serviceSyoki = !syokiKasanCheck.isSelected();
					if (serviceEndCheck.isSelected()) {
						serviceEndDate = serviceEndCal;
					}
					if (keiyakuEndCheck.isSelected()) {
						keiyakuEndDate = keiyakuEndCal;
					}
					if (keiyaku.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyakuRyouField);	// 契約量
					keiyakuNo = parseField(1, keiyakuNoField);
					if (errKeiyakuRyou(keiyaku, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				case 46:
					serviceStartCal = service46StartCal;
					keiyakuStartDate = keiyaku46StartCal;
					serviceSyoki = !syokiKasan46Check.isSelected();
					if (service46EndCheck.isSelected()) {
						serviceEndDate = service46EndCal;
					}
					if (keiyaku46EndCheck.isSelected()) {
						keiyakuEndDate = keiyaku46EndCal;
					}
					if (keiyaku46.isSelected()) {	// 契約量を指定
						keiyakuGensoku0 = 0;
					}
					keiyakuRyou = parseField(0, keiyaku46RyouField);	// 契約量
					keiyakuNo = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyakuRyou)) {
						return;
					}
					if (errKeiyakuNo(keiyakuNo)) {
						return;
					}
					break;
				default:
					break;
				}
				// Kind 45 in either slot uses the common second contract row; 22 with 46 uses 46's
				// own row.
				if (code1 == 45 || (code == 45 && code1 == 46)) {
					serviceSyoki1 = !syokiKasan1Check.isSelected();
					if (keiyaku1EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku1EndCal;
					}
					if (keiyaku1.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku1RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku1NoField);
					if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
				} else if (code == 22 && code1 == 46) {
					service1StartCal = service46StartCal;
					service1EndCheck0 = service46EndCheck;
					service1EndCal = service46EndCal;
					keiyaku1StartDate = keiyaku46StartCal;
					keiyaku1EndCheck0 = keiyaku46EndCheck;
					serviceSyoki1 = !syokiKasan46Check.isSelected();
					if (keiyaku46EndCheck.isSelected()) {
						keiyaku1EndDate = keiyaku46EndCal;
					}
					if (keiyaku46.isSelected()) {	// 契約量を指定
						keiyaku1Gensoku0 = 0;
					}
					keiyaku1Ryou = parseField(0, keiyaku46RyouField);	// 契約量
					keiyaku1No = parseField(1, keiyaku46NoField);
					if (errKeiyakuRyou(keiyaku46, keiyaku1Ryou)) {
						return;
					}
					if (errKeiyakuNo(keiyaku1No)) {
						return;
					}
				}
			} else {
				// その他の事業所
				serviceSyoki = !syokiKasanCheck.isSelected();
				// On other offices, an unticked initial-addition check means no initial addition.
				serviceSyoki1 = !syokiKasan1Check.isSelected();
				if (serviceEndCheck.isSelected()) {
					serviceEndDate = serviceEndCal;
				}

				// Kinds 33, 34 and 52 to 55 skip the contract checks, so their contract end stays
				// null.
				if (code != 33 && code != 34 && code != 52 && code != 53 && code != 54 && code != 55) {
					// Home-help offices rebuild per-kind data and contracts from the visible
					// panels; other offices read the common amount and number fields.
					if (office.isHoumon()) {
						updateServiceSyuruiData();
						keiyakuDataMap.clear();
						Set<?> cdset = serviceSyuruiDataMap.keySet();
						if (cdset.contains(11)) {
							if (chkKeiyakuData(keiyaku11Panels)) return;
						}
						if (cdset.contains(12)) {
							if (chkKeiyakuData(keiyaku12Panels)) return;
						}
						if (cdset.contains(13)) {
							if (chkKeiyakuData(keiyaku13Panels)) return;
						}
						if (cdset.contains(15)) {
							if (chkKeiyakuData(keiyaku15Panels)) return;
						}

					} else {
						// 契約量を指定
						if (keiyaku.isSelected()) {
							keiyakuGensoku0 = 0;
						}
						// 契約量を指定
						if (keiyaku1.isSelected()) {
							keiyaku1Gensoku0 = 0;
						}

						keiyakuRyou = parseField(0, keiyakuRyouField);	// 契約量
						keiyaku1Ryou = parseField(0, keiyaku1RyouField);	// 契約量
						if (errKeiyakuRyou(keiyaku, keiyakuRyou)) {
							return;
						}
						if (errKeiyakuRyou(keiyaku1, keiyaku1Ryou)) {
							return;
						}

						keiyakuNo = parseField(1, keiyakuNoField);
						keiyaku1No = parseField(1, keiyaku1NoField);
						if (errKeiyakuNo(keiyakuNo)) {
							return;
						}
						if (errKeiyakuNo(keiyaku1No)) {
							return;
						}

						if (keiyakuEndCheck.isSelected()) {
							keiyakuEndDate = keiyakuEndCal;
						}
						if (keiyaku1EndCheck.isSelected()) {
							keiyaku1EndDate = keiyaku1EndCal;
						}
					}
				}
			}

			// 日付をチェック
			if ((serviceEndDate != null && serviceStartCal.after(serviceEndDate)) ||
					(code1 > 0 && service1EndCheck0.isSelected()
							&& service1StartCal.after(service1EndCal)) ||
					(code2 > 0 && service64EndCheck0.isSelected()
							&& service2StartCal.after(service2EndCal))) {
				// Reached when an end precedes its start. after() is strict, so an end on the same
				// day as its start passes.
				JOptionPane.showMessageDialog(dialog,"サービス終了年月日は、サービス開始年月日より後の日付にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}
			if ((keiyakuEndDate != null && keiyakuStartDate.after(keiyakuEndDate)) ||
					(code1 > 0 && keiyaku1EndCheck0.isSelected()
							&& keiyaku1StartDate.after(keiyaku1EndDate)) ||
					(code2 > 0 && keiyaku64EndCheck0.isSelected()
							&& keiyaku2StartDate.after(keiyaku2EndDate))) {
				JOptionPane.showMessageDialog(dialog,"契約終了年月日は、契約開始年月日より後の日付にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			// 備考
			bikou = bikouArea.getText();
			// length() counts UTF-16 code units.
			if (bikou.length() > 300) {
				JOptionPane.showMessageDialog(dialog,"備考は300文字以内にしてください。","",JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Core fields go through the constructor; every other setting is assigned below.
			User user2 = new User(
					no,
					name,
					(String) kenCombo.getSelectedItem(),
					(String) cityCombo.getSelectedItem(),
					cityNo,
					syotoku,
					code,
					serviceStartCal,
					serviceEndDate,
					keiyakuStartDate,
					keiyakuEndDate,
					keiyakuRyou,
					keiyakuNo,
					jougenNum,
					jougenNo,
					jougenName,
					jougenNos,
					jougenNames
			);

			// 手入力上限額
			if (syotoku == 6) {
				// Category 6 reads the amount from whichever row is in use; a non-number aborts
				// the save.
				try {
					NumberTextField f = syotoku6Field;
					if (syotoku1Check.isSelected()) {
						f = syotoku6Field1;
					}
					user2.customJougen = Integer.parseInt(f.getText());
				} catch (NumberFormatException ne) {
					JOptionPane.showMessageDialog(dialog,"上限額を確認してください。","",JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			// 所得区分変更（編集のとき）
			if (user != null) {
				// A change takes effect on the first of the shown month. The earlier category kept
				// is the oldest one: an existing syotokuKubun0 stays, otherwise the current saved
				// one moves there. Example: saved 2 with no earlier category, changed to 4, gives
				// syotokuKubun 4 and syotokuKubun0 2.
				if (syotoku1Check.isSelected()) {
					// 変更は当月1日から
					Calendar syotokuKubunDate = Calendar.getInstance();
					syotokuKubunDate.clear();
					syotokuKubunDate.set(year, month - 1, 1);
					user2.syotokuKubunDate = syotokuKubunDate;
					// 変更前の値を残す
					if (user.syotokuKubun0 > 0) {
						user2.syotokuKubun0 = user.syotokuKubun0;
						user2.syotokuKubun0Date = user.syotokuKubun0Date;
						user2.customJougen0 = user.customJougen0;
					} else {
						user2.syotokuKubun0 = user.syotokuKubun;
						user2.syotokuKubun0Date = user.syotokuKubunDate;
						user2.customJougen0 = user.customJougen;
					}
				} else {
					// Without a change, the start date is kept, taken from the earlier category
					// when one exists.
					if (user.syotokuKubun0 > 0) {
						user2.syotokuKubunDate = user.syotokuKubun0Date;
					} else {
						// 変更前の値を設定する
						user2.syotokuKubunDate = user.syotokuKubunDate;
					}
				}
			}

			user2.keiyakuGensoku = keiyakuGensoku0;
			// リハビリテーション加算
			user2.rehabili = rehabili;
			user2.tyoukikan = tyoukikan;
			user2.tiikiseikatu = tiikiseikatu;
			user2.seisinsyougai = seisinsyougai;
			user2.kyoudokoudou = kyoudokoudou;
			user2.kyotaku = kyotaku;
			user2.tokurei = tokurei;

			user2.juudo33 = juudo33;
			user2.iryouCare33 = iryouCare33;
			user2.kyoukouTaiken = kyoukouTaiken;
			// 夜間支援
			user2.yakan1 = yakan1;
			user2.yakan2 = yakan2;
			user2.yakan3 = yakan3;
			user2.yakanCode1 = yakanCode1;
			user2.yakanCode2 = yakanCode2;
			user2.yakanCode3 = yakanCode3;
			// 特別支援
			user2.tokubetusien = tokubetusien;
			// 個別支援計画
			user2.kobetukeikaku = kobetukeikaku;
			user2.iryouv = iryouv;
			user2.iryouKakutan = iryouKakutan;
			user2.daikibo = daikibo;
			user2.chiikiKubun = chiikiKubun;
			// 職員配置
			user2.shokuinhaiti = shokuinhaiti;
			// 家賃
			user2.yachin = yachin;
			user2.noYachin = noYachin;
			user2.hikoyou = hikoyou;

			user2.kana = kanaField.getText().strip();
			user2.parentName = pNameField.getText().strip();
			user2.parentKana = pKanaField.getText().strip();
			user2.kankeiKikanRenkei1Date = kankeiKikanRenkei1Date;
			user2.kankeiKikanRenkei2Date = kankeiKikanRenkei2Date;
			user2.jougenHukuJidouInt = jougenHukuJidouInt;
			user2.jougenHukuJidou = jougenHukuJidou;
			// noJiJigyousyo is saved only under own-office management.
			if (jougenNum == 2) {
				user2.noJiJigyousyo = noJiJigyousyo;
			}

			// 障害区分
			user2.syogaiKubun = syogai;
			// Change rows are saved only while their check is ticked, and for the later three only
			// when a target value exists.
			if (syogai1Check.isSelected()) {
				user2.syogaiKubun1 = syogai1;
				user2.syogaiKubun1Date = syogai1Cal;
			}
			// 個別支援計画の更新
			if (kobetuSupportUpdateCheck.isSelected()) {
				user2.kobetuSupport1 = kobetuSupport1;
				user2.kobetuSupport1Date = kobetuSupport1Cal;
			}
			// 大規模の変更
			if (daikibo1Check.isSelected() && daikibo1 >= 0) {
				user2.daikibo1 = daikibo1;
				user2.daikibo1Date = daikibo1Cal;
			}
			// 重度の変更
			if (juudo33_1Check.isSelected() && juudo33_1 >= 0) {
				user2.juudo33_1 = juudo33_1;
				user2.juudo33_1Date = juudo33_1Date;
			}
			// 夜間支援の変更
			if (yakan11Check.isSelected() && yakanCode11 >= 0) {
				user2.yakanCode11 = yakanCode11;
				user2.yakanCode11Date = yakan11Cal;
			}
			// 2つ目以降のサービス
			if (service1Check.isSelected() || office.is22456() || office.is61364()
					|| (check22.isSelected() && check46.isSelected())
					|| (check42.isSelected() && check46.isSelected())
					|| (check43.isSelected() && check46.isSelected())
					|| (check22.isSelected() && check24.isSelected())
					|| (check42.isSelected() && check24.isSelected())	) {
				// Slot 1 and 2 values are saved when a second kind is possible; their end dates
				// only when the end box is ticked.
				user2.serviceSyuruiCode1 = code1;
				if (code1 > 0) {
					user2.service1StartDate = service1StartCal;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (service1EndCheck0.isSelected()) {
						user2.service1End = 1;
						user2.service1EndDate = service1EndCal;
					}

					user2.keiyaku1Gensoku = keiyaku1Gensoku0;
					user2.keiyaku1Ryou = keiyaku1Ryou;
					user2.keiyaku1No = keiyaku1No;
					user2.keiyaku1StartDate = keiyaku1StartDate;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (keiyaku1EndCheck0.isSelected()) {
						user2.keiyaku1End = 1;
						user2.keiyaku1EndDate = keiyaku1EndDate;
					}
				}
				if (code2 > 0) {
					user2.serviceSyuruiCode2 = code2;
					user2.service2StartDate = service2StartCal;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (service64EndCheck0.isSelected()) {
						user2.service2End = 1;
						user2.service2EndDate = service2EndCal;
					}

					user2.keiyaku2Gensoku = keiyaku2Gensoku0;
					user2.keiyaku2Ryou = keiyaku2Ryou;
					user2.keiyaku2No = keiyaku2No;
					user2.keiyaku2StartDate = keiyaku2StartDate;
					// 終了のチェックがある時だけ終了年月日を設定する
					if (keiyaku64EndCheck0.isSelected()) {
						user2.keiyaku2End = 1;
						user2.keiyaku2EndDate = keiyaku2EndDate;
					}
				}
			}
			// サービス種類別データ
			if (serviceSyuruiDataMap.size() > 0) {
				// Per-kind data and contracts are handed over as the same map objects.
				user2.serviceSyuruiDataMap = serviceSyuruiDataMap;
				user2.keiyakuDataMap = keiyakuDataMap;
			}

			// 多子軽減
			user2.tasiKeigen = tasi;
			user2.birthday = birthday;

			// 重症心身障害児
			user2.juusyouSinsin = juusyouSinsin;
			// 難聴
			user2.nantyou = nantyou;

			// 食事負担
			user2.ippan2Syokuji = ippan2Syokuji;

			// 平成30年加算
			user2.kasanH30 = kasanH30;
			// kasanH30 without a date saves a cleared Calendar, which reads as 1970-01-01 in local
			// time.
			if (kasanH30) {
				if (kasanH30Date == null) {
					kasanH30Date = Calendar.getInstance();
					kasanH30Date.clear();
				}
				user2.kasanH30Date = kasanH30Date;
			}

			user2.kobetuSupport = kobetuSupport;
			user2.sidouinkahai63_1 = sidouinkahai63_1;
			user2.sidouinkahai63_2 = sidouinkahai63_2;

			// 在宅
			user2.zaitaku = zaitaku;
			// 短期入所
			user2.tanki = tanki;
			user2.jidou = jidou;
			// 医療的ケア
			user2.iryouCare = iryouCare;

			// 対象年月日
			user2.taisyoDate = taisyoCal;
			// 決定コード
			if (code == 22) {
				// Decision code: stored fields for 22 and 41, the contract map for 11 and 12, the
				// radio for 15, and User.getKetteiCode for the rest, with nantyouType 1 for
				// severe, 2 for hearing and 0 otherwise.
				user2.ketteiCode = ketteiCode22;
			} else if (code == 41) {
				user2.ketteiCode = ketteiCode41;
			} else if (code == 11 || code == 12) {
				user2.keiyakuDataMap = keiyakuDataMap;
			} else if (code == 15) {
				if (radio153000.isSelected()) {
					ketteiCode15 = "153000";
				} else if (radio154000.isSelected()) {
					ketteiCode15 = "154000";
				}
				user2.ketteiCode = ketteiCode15;
			} else {
				int nantyouType = 0;
				if (juusyouSinsin) {
					nantyouType = 1;
				} else if (nantyou) {
					nantyouType = 2;
				}

				user2.ketteiCode = User.getKetteiCode(code, nantyouType, tanki, iryouCare);
			}
			// A planned-consultation user is one with check52 or radio55 chosen.
			user2.keikaku = (check52.isSelected() || radio55.isSelected());
			// 特別地域加算
			user2.tokubetutiiki = (tokubetutiikiCheck.isSelected());

			// Reduction value 1, 2 or 3 from the chosen radio, else 0.
			if (kyotaku1.isSelected()) {
				user2.keikakuGensan = 1;
			} else if (kyotaku2.isSelected()) {
				user2.keikakuGensan = 2;
			} else if (kaigoyobou.isSelected()) {
				user2.keikakuGensan = 3;
			} else {
				user2.keikakuGensan = 0;
			}

			// 初期加算なし
			user2.noSyoki = serviceSyoki;
			// The no-initial flags hold the inverse of the initial-addition checks.
			user2.noSyoki1 = serviceSyoki1;

			user2.bikou = bikou;

			// addUser or updateUser returns 0 on success, 1 when the number and city already
			// exist, and any other value on failure.
			int rt = -1;
			if (user == null) {	// 登録
				rt = table.addUser(user2);
			} else {			// 編集
				rt = table.updateUser(user, user2);
			}
			switch (rt) {
			case 0:	// 登録成功 or 編集成功
				// The edited User object is updated in place so its table row shows the new
				// values.
				if (user != null) {
					user.update(user2);
					table.userUpdated(user);
				}
				// Before April 2018, office.calcTanjikanH27 is run for the shown month.
				if (before(2018)) {
					office.calcTanjikanH27(year, month);
				}

				// iryouKakutan の利用者数を数え直す
				if (iryouKakutanChanged) {
					// A changed suction-care flag recounts users with iryouKakutan across the
					// calendar model, then refreshes every row.
					office.iryouKakutanRiyousyaSuu = 0;
					CalendarTableModel calModel = calBox.calModel;	// カレンダーモデル
					for (User user3 : calModel.users) {
						if (user3.iryouKakutan) {
							office.iryouKakutanRiyousyaSuu++;
						}
					}
					calModel.updateMeisais();
					calModel.fireTableRowsUpdated(0,calModel.users.size());
				}
				dialog.dispose();
				break;
			case 1:	// 既に登録されている
				{
					// Duplicate: reads the existing user's name and end flag by number and city,
					// ignoring any database error, and shows them; the end date is added when the
					// end flag is 1.
					String name2 = "";
					int taisyou = 0;
					Calendar end = null;
					// The WHERE clause is built from the two parsed numbers.
					String sql2 = "WHERE 受給者証番号=" + no + " AND 市町村番号=" + cityNo;
					String sql1 = "SELECT 氏名, サービス終了, サービス終了年月日 FROM 利用者テーブルV41 " + sql2;
					try {
						table.getMain();
						ResultSet result = Main.db.s.executeQuery(sql1);
						if (result.next()) {
							name2 = result.getString("氏名");
							taisyou = result.getInt("サービス終了");
							if (taisyou == 1) {
								end = Calendar.getInstance();
								end.setTime(result.getDate("サービス終了年月日"));
							}
							result.close();
						}
					} catch (Exception e2) {}
					Formatter f = new Formatter();
					f.format("%010d", no);
					String message = "受給者証番号：" + f.toString() +
							"\n氏名：" + name2 + " さん が、既に登録されています。";
					if (taisyou > 0) {
						int year = end.get(Calendar.YEAR);
						int month = end.get(Calendar.MONTH) + 1;
						int day = end.get(Calendar.DATE);
						Formatter f2 = new Formatter();
						f2.format("%d-%02d-%02d", year, month, day);
						message += "\nサービス終了年月日：" + f2.toString();
					}
					JOptionPane.showMessageDialog(dialog,message,"",JOptionPane.WARNING_MESSAGE);
				}
				break;
			default:	// 登録失敗または編集失敗
				JOptionPane.showMessageDialog(dialog,"データベースに、\n登録できませんでした。","",JOptionPane.WARNING_MESSAGE);
				break;
			}
			return;

		// キャンセル
		} else if (ac.equals("キャンセル")) {
			// Matched by the button's label text; closes without saving.
			dialog.dispose();
			return;
		}
	}
	/**
	 * Returns defalt when the text is not an integer; for example "" or " 5" give defalt, since
	 * parseInt does not trim.
	 */
	int parseField(int defalt, JTextField field) {
		int result = defalt;

		try {
			result = Integer.parseInt(field.getText());
		} catch (NumberFormatException ex) {
		}
		return result;
	}

	/**
	 * Rebuilds serviceSyuruiDataMap from the visible per-kind panels. In edit mode this clears and
	 * refills the user's own map object.
	 */
	private void updateServiceSyuruiData() {
		serviceSyuruiDataMap.clear();

		for (int serviceSyuruiCode : serviceSyuruiDataPanelMap.keySet()) {
			ServiceSyuruiDataPanel sPanel = serviceSyuruiDataPanelMap
				.get(serviceSyuruiCode);
			if (!sPanel.isVisible())
				continue;

			ServiceSyuruiData sData = sPanel.getData();
			serviceSyuruiDataMap.put(sData.code, sData);
		}

		// 代表サービスコードを設定
		int[] codes = CalendarEditDialog11.codes;
		// code becomes the first kind, in CalendarEditDialog11.codes order, that is present in the
		// map; an empty map leaves code unchanged.
		if (serviceSyuruiDataMap.size() > 0) {
			for (int i = 0; i < codes.length; i++) {
				if (serviceSyuruiDataMap.get(codes[i]) != null) {
					code = codes[i];
					break;
				}
			}
		} else {
			return;
		}
	}

	/**
	 * Validates the visible contract panels of one kind and adds them to keiyakuDataMap, returning
	 * true on any error. Kind-15 codes take the chosen ketteiCode15. The empty-map test runs after
	 * each call, so the first kind checked must have a visible panel.
	 */
	private boolean chkKeiyakuData(KeiyakuDataPanel[] keiyakuDataPanels) {
		for (KeiyakuDataPanel panel : keiyakuDataPanels) {
			if (!panel.isVisible())
				continue;
			KeiyakuData data = panel.getKeiyakuData();
			if (data.ryou == 0) {
				JOptionPane.showMessageDialog(dialog, "契約支給量をご確認ください。",
					"契約支給量エラー", JOptionPane.ERROR_MESSAGE);
				return true;
			}
			if (errKeiyakuNo(data.no))
				return true;
			if (data.ketteiCode.startsWith("15")) {
				data.ketteiCode = ketteiCode15;
			}
			keiyakuDataMap.put(data.ketteiCode, data);
		}

		if (keiyakuDataMap.size() == 0) {
			JOptionPane.showMessageDialog(dialog, "決定サービスを選択してください。",
				"決定サービスエラー", JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}

	/**
	 * Checks only a chosen amount radio: the amount must be non-zero and between -31 and 31.
	 * Example: 0 and 32 fail, while -5 and 20 pass.
	 */
	boolean errKeiyakuRyou(JRadioButton ketteiRadio, int keiyakuRyou) {
		if (ketteiRadio.isSelected()
			&& (keiyakuRyou == 0 || keiyakuRyou < -31 || keiyakuRyou > 31)) {
			JOptionPane
				.showMessageDialog(dialog, "契約支給量をご確認ください。",
					"契約支給量エラー", JOptionPane.ERROR_MESSAGE);
			return true;
		}
		return false;
	}

	/**
	 * Valid row numbers are 1 to 99; any other value shows the error and returns true.
	 */
	boolean errKeiyakuNo(int no) {
		if (no > 0 && no < 100)
			return false;
		JOptionPane.showMessageDialog(dialog, "事業者記入欄番号をご確認ください。",
			"契約支給量エラー", JOptionPane.ERROR_MESSAGE);
		return true;
	}

	private void setCityNo(String no) {
		cityNoLabel.setText(no);
	}

	/**
	 * Shows the check only while the addition can apply, and a visible check starts ticked unless
	 * isLost. For kind 47 the start must lie in the shown month.
	 */
	private void updateSyokiKasanCheck(JCheckBox syokiKasanCheck, Calendar cal,
		boolean isLost) {
		syokiKasanCheck.setVisible(false);
		if (code == 47) {
			Calendar tmp = (Calendar) cal.clone();
			int y = cal.get(Calendar.YEAR);
			int m = cal.get(Calendar.MONTH) + 1;
			if (y == year && m == month) {
				syokiKasanCheck.setVisible(true);
				syokiKasanCheck.setSelected(true);
				if (isLost)
					syokiKasanCheck.setSelected(false);
			}
		} else {
			// Other kinds: the first of the shown month must be before the start plus 30 days.
			// Example: start 2021-03-10 shows it in April 2021 but not in May.
			Calendar tmp = (Calendar) cal.clone();
			tmp.add(Calendar.DATE, 30);
			Calendar thisDate = Calendar.getInstance();
			thisDate.set(Calendar.YEAR, year);
			thisDate.set(Calendar.MONTH, month - 1);
			thisDate.set(Calendar.DATE, 1);
			if (thisDate.before(tmp)) {
				syokiKasanCheck.setVisible(true);
				syokiKasanCheck.setSelected(true);
				if (isLost)
					syokiKasanCheck.setSelected(false);
			}
		}
	}

	/**
	 * Shows the limit rows for the chosen manager, and for consultation users ties the income
	 * panel to jougenCheck. The multi-child row is only for kinds 61 and 63.
	 */
	private void jougenStateChanged() {
		if (check52.isSelected() || radio55.isSelected()) {
			if (jougenCheck.isSelected())
				syotokuPanel.setVisible(true);
			else
				syotokuPanel.setVisible(false);
		}

		if (jougenCheck.isSelected()) {
			jougenPanel1.setVisible(true);
			if (jougenJi.isSelected()) {
				jougenHukuJidouPanel.setVisible(false);
				if (code == 61 || code == 63) {
					jougenHukuJidouPanel.setVisible(true);
					jiJigyousyoCheck.setVisible(true);
					if (user == null) {
						// A new user's guardian name, with full-width and half-width spaces
						// removed, is looked up in main.parentChilds; a match ticks the box and
						// sets the flag to 0.
						String name = pNameField.getText().replaceAll("\u3000| ",
							"");
						EdittableUserTable etable = table;
						Main main = etable.getMain();
						JougenHukuJidouItem jItem = main.parentChilds.get(name);
						if (jItem != null) {
							jougenHukuJidouInt = 0;
							jougenHukuJidouCheck.setSelected(true);
						}
					} else if (user.jougenHukuJidou && jougenHukuJidouInt >= 0) {
						jougenHukuJidouCheck.setSelected(true);
					}
				}
				jougenPanelJi.setVisible(true);
				jougenPanelTa.setVisible(false);
			} else if (jougenTa.isSelected()) {
				jougenHukuJidouPanel.setVisible(false);
				// Under another office's management the row appears only when City.isYokohama
				// accepts the city number, and jiJigyousyoCheck is hidden.
				if ((code == 61 || code == 63)
					&& City.isYokohama(Integer
					.parseInt(cityNoLabel.getText()))) {
					jougenHukuJidouPanel.setVisible(true);
					jiJigyousyoCheck.setVisible(false);
					if (jougenHukuJidouInt > 0) {
						jougenHukuJidouCheck.setSelected(true);
					}
				}

				jougenPanelJi.setVisible(false);
				jougenPanelTa.setVisible(true);
			} else {
				jougenHukuJidouPanel.setVisible(false);
				jougenPanelJi.setVisible(false);
				jougenPanelTa.setVisible(false);
			}
		} else {
			jougenPanel1.setVisible(false);
			jougenHukuJidouPanel.setVisible(false);
			jougenPanelJi.setVisible(false);
			jougenPanelTa.setVisible(false);
		}
		dialogPack();
	}

	/**
	 * Kinds 53 and 54 never show the limit section; 47, 52 and 55 always do. Otherwise, from April
	 * 2010 categories above 3 show it, and before then every category except 1. Hiding also clears
	 * jougenCheck, so the save records no manager. Example: 2012 with category 2 hides it.
	 */
	void jougenPanelSetVisible() {
		boolean visible = false;
		if (code == 53 || code == 54) {

		} else if (code == 47 || code == 52 || code == 55) {
			visible = true;
		} else if (year >= 2010) {
			if (year == 2010 && month < 4)
				visible = syotoku != 1;
			else
				visible = syotoku > 3;
		} else {
			visible = syotoku != 1;
		}
		if (visible) {
			jougenPanel.setVisible(true);
		} else {
			jougenPanel.setVisible(false);
			jougenCheck.setSelected(false);
			jougenPanel1.setVisible(false);
			jougenHukuJidouPanel.setVisible(false);
			jougenPanelJi.setVisible(false);
			jougenPanelTa.setVisible(false);
		}

		dialogPack();
	}

	/**
	 * While the check is ticked, shows the label with the Calendar's date and enables the button;
	 * otherwise hides the label and disables the button.
	 */
	static void calCheckChanged(Calendar cal, JCheckBox check, JLabel label,
		JButton button) {
		label.setVisible(false);
		button.setEnabled(false);
		if (check.isSelected()) {
			label.setVisible(true);
			button.setEnabled(true);
			final int year = cal.get(Calendar.YEAR);
			final int month = cal.get(Calendar.MONTH) + 1;
			final int date = cal.get(Calendar.DATE);
			Formatter f = new Formatter();
			f.format("%d-%02d-%02d", year, month, date);
			label.setText(f.toString());
		}
	}

	/**
	 * Shows an SWT calendar near the mouse and blocks in its own event loop until the window
	 * closes; a maximized, nearly transparent system-modal shell sits behind it. OK writes the
	 * date into cal in place and into label and returns 1, Cancel returns -1, and closing the
	 * window returns 0, which the birthday branch treats like OK. Month values are zero-based on
	 * both sides.
	 */
	static int showDateSelectDialog(final Calendar cal, final JLabel label) {
		final Display display = Display.getDefault();
		Shell pShell = new Shell(display, SWT.SYSTEM_MODAL);
		pShell.setMaximized(true);
		pShell.setAlpha(1);
		pShell.open();
		final Shell shell = new Shell(pShell, SWT.DIALOG_TRIM
			| SWT.SYSTEM_MODAL);

		final int[] result = new int[1];
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				shell.setText("日付の選択");
				GridLayout glayout = new GridLayout();
				glayout.numColumns = 2;
				shell.setLayout(glayout);

				final DateTime dateTime = new DateTime(shell, SWT.CALENDAR);
				dateTime.setYear(cal.get(Calendar.YEAR));
				dateTime.setMonth(cal.get(Calendar.MONTH));
				dateTime.setDay(cal.get(Calendar.DATE));
				GridData gridData = new GridData(GridData.FILL_BOTH);
				gridData.horizontalSpan = 2;
				dateTime.setLayoutData(gridData);

				Button button1 = new Button(shell, SWT.NONE);
				button1.setText("OK");
				button1.setLayoutData(new GridData(GridData.FILL_BOTH));
				button1.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent arg0)
					{
						int year = dateTime.getYear();
						int month = dateTime.getMonth() + 1;
						int date = dateTime.getDay();
						cal.clear();
						cal.set(Calendar.YEAR, year);
						cal.set(Calendar.MONTH, month - 1);
						cal.set(Calendar.DATE, date);
						Formatter f = new Formatter();
						f.format("%d-%02d-%02d", year, month, date);
						label.setText(f.toString());
						result[0] = 1;
						display.dispose();
					}
				});

				Button button2 = new Button(shell, SWT.NONE);
				button2.setText("キャンセル");
				button2.setLayoutData(new GridData(GridData.FILL_BOTH));
				button2.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent arg0)
					{
						result[0] = -1;
						display.dispose();
					}
				});
				shell.pack();
				PointerInfo pInfo = MouseInfo.getPointerInfo();
				Point location = pInfo.getLocation();
				org.eclipse.swt.graphics.Point size = shell.getSize();
				// Placed above the pointer, or below it when that would leave less than 20 pixels;
				// for example, pointer y 100 and height 250 give y 130.
				int y = location.y - size.y - 30;
				if (y < 20) {
					y = location.y + 30;
				}
				shell.setLocation(location.x - size.x + 50, y);
				shell.open();
				shell.forceActive();
				while (!shell.isDisposed()) {
					if (!display.readAndDispatch())
						display.sleep();
				}
				display.dispose();
			}
		});
		return result[0];
	}

	/**
	 * Delegates to OfficeTable.dialogPack; called after visibility changes so the dialog resizes.
	 */
	private void dialogPack() {
		OfficeTable.dialogPack(dialog, calBox);
	}

	/**
	 * When no home-help kind is left, re-ticks shoguuCheck and returns true so the caller stops.
	 */
	private boolean isLastCheck(JCheckBox shoguuCheck) {
		if (check11.isSelected() || check12.isSelected()
			|| check13.isSelected() || check15.isSelected())
			return false;
		shoguuCheck.setSelected(true);
		return true;
	}

	/**
	 * Visible while kind 11, 13 or 15 is ticked.
	 */
	private void jidouCheckSetVisible() {
		jidouCheck.setVisible(false);
		if (check11.isSelected() || check13.isSelected()
			|| check15.isSelected())
			jidouCheck.setVisible(true);
	}

	/**
	 * Hides every kind-specific item and resets the initial-addition label and the contract title.
	 * The contract arrays may hold nulls when the office lacks that kind. kasanH30Check is left to
	 * the set..Visible helpers.
	 */
	private void panelsSetVisibleFalse() {
		zaitakuCheck.setVisible(false);
		taisyoDatePanel.setVisible(false);
		syokiKasanCheck.setText("初期加算");
		tasiPanel.setVisible(false);
		birthdayPanel.setVisible(false);
		nantyouCheck.setVisible(false);
		juusyouCheck.setVisible(false);
		tokubetusienCheck.setVisible(false);
		iryouCareCheck1.setVisible(false);
		iryouCareCheck2.setVisible(false);
		iryouCareCheck3.setVisible(false);
		iryouCareCheck4.setVisible(false);
		syogaiPanel.setVisible(false);
		rehabiliCheck1.setVisible(false);
		rehabiliCheck.setVisible(false);
		tyoukikanPanel.setVisible(false);
		tiikiseikatuPanel.setVisible(false);
		hikoyouPanel.setVisible(false);
		kobetukeikakuCheck.setVisible(false);
		iryouvCheck.setVisible(false);
		iryouKakutanCheck.setVisible(false);
		ketteiPanel22.setVisible(false);
		ketteiPanel41.setVisible(false);
		ketteiPanel11.setVisible(false);
		ketteiPanel12.setVisible(false);
		ketteiPanel15.setVisible(false);

		keiyakuPanel.setVisible(false);
		keiyakuTitle.setTitle("契約情報");
		for (KeiyakuDataPanel keiyakuDataPanel : keiyaku11Panels) {
			if (keiyakuDataPanel != null)
				keiyakuDataPanel.setVisible(false);
		}
		for (KeiyakuDataPanel keiyakuDataPanel : keiyaku12Panels) {
			if (keiyakuDataPanel != null)
				keiyakuDataPanel.setVisible(false);
		}
		for (KeiyakuDataPanel keiyakuDataPanel : keiyaku13Panels) {
			if (keiyakuDataPanel != null)
				keiyakuDataPanel.setVisible(false);
		}
		for (KeiyakuDataPanel keiyakuDataPanel : keiyaku15Panels) {
			if (keiyakuDataPanel != null)
				keiyakuDataPanel.setVisible(false);
		}
		jougenPanel.setVisible(false);
		jougenPanel1.setVisible(false);
		jougenPanelJi.setVisible(false);
		jougenPanelTa.setVisible(false);

		daikiboPanel.setVisible(false);
		shokuinhaitiBox.setVisible(false);
		chiikiKubunBox.setVisible(false);
		yachinBox.setVisible(false);
		iryouCare33Panel.setVisible(false);
		juudo33Panel.setVisible(false);
	}

	/**
	 * Re-enables second-kind radios 42, 43, 45 and 46, then disables the one matching the new main
	 * kind.
	 */
	private void allRadio1setEnabled(JRadioButton gyoudouRadioButton) {
		radio42_1.setEnabled(true);
		radio43_1.setEnabled(true);
		radio45_1.setEnabled(true);
		hikoyou1Panel.setEnabled(true);
		radio46_1.setEnabled(true);
		gyoudouRadioButton.setEnabled(false);
	}

	private void panels1SetVisibleFalse() {
		hikoyou1Panel.setVisible(false);
	}
	/**
	 * Fills one period row: start label and picker, the initial-addition check (relabelled for
	 * kind 24, placed only on offices lacking every listed kind), and the end check. nenrei64 is
	 * the saved no-initial flag, and shiteisa above 0 opens the saved end date.
	 */
	private void initServiceDatePanel(int serviceCode, JPanel servicePanel, JLabel label0, Calendar serviceStartCal,
			JLabel serviceStartLabel, JButton serviceStartButton, boolean nenrei64, JCheckBox syokiChk,
			JCheckBox endCheck, JLabel serviceEndLabel, JButton serviceEndButton, int shiteisa, Calendar serviceEndCal) {
		servicePanel.add(label0);

		/** サービス開始日 */
		int year = serviceStartCal.get(Calendar.YEAR);
		int month = serviceStartCal.get(Calendar.MONTH) + 1;
		int day = serviceStartCal.get(Calendar.DAY_OF_MONTH);
		Formatter f = new Formatter();
		f.format("%d-%02d-%02d", year, month, day);
		serviceStartLabel.setText(f.toString());
		servicePanel.add(serviceStartLabel);
		servicePanel.add(serviceStartButton);
		serviceStartButton.addActionListener(this);

		if (syokiChk != null) {
			//事業所のサービス種類に以下のいずれも含まれない場合のみ、初期加算を表示する。
			if (!office.syuruis.contains(11) && !office.syuruis.contains(12) && !office.syuruis.contains(13)
					&& !office.syuruis.contains(15) && !office.syuruis.contains(52) && !office.syuruis.contains(53)&& !office.syuruis.contains(54)
					&& !office.syuruis.contains(55)&& !office.syuruis.contains(35)&& !office.syuruis.contains(61)
					&& !office.syuruis.contains(63)&& !office.syuruis.contains(64)
					&&!(office.syuruis.contains(33)&& office.syuruis.size()==1)) {			
				servicePanel.add(syokiChk);
				if (serviceCode == 24) {
					syokiChk.setText("短期利用加算");
				} else {
					syokiChk.setText("初期加算");
				}
			}

			// When editing, visibility is computed from the start date; for a new user the check
			// starts ticked.
			if (user != null) {
				updateSyokiKasanCheck(syokiChk, serviceStartCal, nenrei64);
			} else {
				syokiChk.setSelected(true);
			}
		}

		endCheck.addActionListener(this);
		servicePanel.add(endCheck);

		servicePanel.add(serviceEndLabel);
		serviceEndButton.addActionListener(this);
		servicePanel.add(serviceEndButton);
		serviceEndLabel.setVisible(false);
		serviceEndButton.setEnabled(false);

		/** サービス終了年月日 */
		if (user != null && shiteisa > 0) {
			endCheck.setSelected(true);
			calCheckChanged(serviceEndCal, endCheck, serviceEndLabel, serviceEndButton);
		}
	}

	/**
	 * サービス種類ごとのパネルを作成
	 */
	private void initServiceSyuruiDatePanelMap() {
		// Kinds without saved data get a whole-month default, from the first of the shown month to
		// its getGetumatu day.
		final int[] serviceSyuruiCodes = new int[] { 11, 12, 13, 15 };
		for (int i = 0; i < serviceSyuruiCodes.length; ++i) {
			int serviceSyuruiCode = serviceSyuruiCodes[i];
			ServiceSyuruiData serviceSyuruiData = serviceSyuruiDataMap.get(serviceSyuruiCode);
			if (serviceSyuruiData == null) {
				serviceSyuruiData = new ServiceSyuruiData();
				serviceSyuruiData.code = serviceSyuruiCode;
				serviceSyuruiData.startDate.clear();
				serviceSyuruiData.startDate.set(year, month - 1, 1);
				serviceSyuruiData.endDate = Calendar.getInstance();
				serviceSyuruiData.endDate.clear();
				serviceSyuruiData.endDate.set(year, month - 1, 1);
				serviceSyuruiData.endDate.set(Calendar.DATE, CalendarBox.getGetumatu(serviceSyuruiData.endDate));
			}
			ServiceSyuruiDataPanel serviceSyuruiDataPanel = new ServiceSyuruiDataPanel(serviceSyuruiData, this);
			serviceSyuruiDataPanelMap.put(serviceSyuruiCode, serviceSyuruiDataPanel);
		}
	}

	/**
	 * 契約情報[居宅介護]
	 */
	private void initKeiyaku11Panels() {
		// Codes and titles are parallel arrays; index i builds keiyaku11Panels[i].
		final String[] keiyakuKetteiCodes = new String[] { "111000", "112000", "113000", "114000", "115000" };
		final String[] keiyakuKetteiTitles = new String[] { "身体介護決定", "家事援助決定", "通院介助(身体介護伴う)決定",
				"通院介助(身体介護伴わない)決定", "通院等乗降介助決定" };
		for (int i = 0; i < keiyaku11Panels.length; ++i) {
			KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCodes[i], keiyakuKetteiTitles[i]);
			keiyaku11Panels[i] = panel;
		}
	}

	/**
	 * 契約情報[重度訪問介護]
	 */
	private void initKeiyaku12Panels() {
		final String[] keiyakuKetteiCodes = new String[] { "121000", "122000", "123000", "120901" };
		final String[] keiyakuKetteiTitles = new String[] { "重度障害者等包括支援対象者決定", "障害支援区分６該当者決定", "その他決定",
				"加算移動介護" };
		for (int i = 0; i < keiyaku12Panels.length; ++i) {
			KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCodes[i], keiyakuKetteiTitles[i]);
			keiyaku12Panels[i] = panel;
		}
	}

	/**
	 * 契約情報[行動援護]
	 */
	private void initKeiyaku13Panels() {
		final String keiyakuKetteiCode = "131000";
		final String keiyakuKetteiTitle = "行動援護";
		KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCode, keiyakuKetteiTitle);
		keiyaku13Panels[0] = panel;
	}

	/**
	 * 契約情報[同行援護]
	 */
	private void initKeiyaku15Panels() {
		// Uses the current ketteiCode15, which the edit constructor may already have replaced.
		final String keiyakuKetteiCode = ketteiCode15;
		final String keiyakuKetteiTitle = "同行援護";
		KeiyakuDataPanel panel = getKeiyakuDataPanel(keiyakuKetteiCode, keiyakuKetteiTitle);
		keiyaku15Panels[0] = panel;
	}

	/**
	 * 決定コードに対応する契約パネルを作成（契約情報がなければ当月分を新規作成）
	 */
	KeiyakuDataPanel getKeiyakuDataPanel(String keiyakuKetteiCode, String keiyakuKetteiTitle) {
		// A missing decision gets a default contract for the shown month with gensoku 0 and amount
		// 100, except 115000, which keeps its default amount. The data is not put into
		// keiyakuDataMap here.
		KeiyakuData keiyakuData = keiyakuDataMap.get(keiyakuKetteiCode);
		if (keiyakuData == null) {
			keiyakuData = new KeiyakuData();
			keiyakuData.ketteiCode = keiyakuKetteiCode;
			keiyakuData.startDate.clear();
			keiyakuData.startDate.set(year, month - 1, 1);
			keiyakuData.endDate = Calendar.getInstance();
			keiyakuData.endDate.clear();
			keiyakuData.endDate.set(year, month - 1, 1);
			keiyakuData.endDate.set(Calendar.DATE, CalendarBox.getGetumatu(keiyakuData.endDate));
			keiyakuData.gensoku = 0;
			if (keiyakuKetteiCode.equals("115000") == false) {
				keiyakuData.ryou = 100;
			}
		}
		KeiyakuDataPanel keiyakuDataPanel = new KeiyakuDataPanel(keiyakuData, this);
		keiyakuDataPanel.setBorder(
				new CompoundBorder(new TitledBorder(null, "契約情報(" + keiyakuKetteiTitle + ")", TitledBorder.LEFT, TitledBorder.TOP),
						new EmptyBorder(5,  5, 5, 5)));
		return keiyakuDataPanel;
	}

	/**
	 * Adds the principle/amount row. gensokuNo selects the user's slot 0, 1 or 2; -1 or a new user
	 * gives the principle radio with the field disabled.
	 */
	private void initKeiyakuPanel(JPanel keiyakuPanel, JRadioButton keiyakuGensokuRadio, JRadioButton keiyakuRyouRadio,
			JFormattedTextField keiyakuGensokuRyouField, NumberTextField keiyakuNoField, JLabel keiyakuStartLabel,
			JButton keiyakuStartButton, JCheckBox keiyakuEndChecl, JLabel keiyakuEndLabel, JButton keiyakuEndButton,
			int gensokuNo, Calendar keiyakuStartCal, Calendar keiyakuEndCal) {
		/** 契約情報を縦に並べる */
		Box bbox1 = new Box(BoxLayout.Y_AXIS);
		keiyakuPanel.add(bbox1);
		JPanel keiyaku1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		bbox1.add(keiyaku1Panel);
		ButtonGroup bg1 = new ButtonGroup();
		keiyakuGensokuRadio.addActionListener(this);
		keiyakuRyouRadio.addActionListener(this);
		bg1.add(keiyakuGensokuRadio);
		bg1.add(keiyakuRyouRadio);

		keiyaku1Panel.add(keiyakuGensokuRadio);
		keiyaku1Panel.add(keiyakuRyouRadio);
		keiyakuGensokuRyouField.setHorizontalAlignment(SwingConstants.RIGHT);
		keiyakuGensokuRyouField.setColumns(3);
		// text領域でのIME対応
		keiyakuGensokuRyouField.enableInputMethods(false);
		keiyaku1Panel.add(keiyakuGensokuRyouField);
		keiyaku1Panel.add(new JLabel("日"));

		if (user != null) {
			int gensoku = 1;
			int ryou = 0;
			if (gensokuNo == 0) {
				gensoku = user.keiyakuGensoku;
				ryou = user.keiyakuRyou;
			} else if (gensokuNo == 1) {
				gensoku = user.keiyaku1Gensoku;
				ryou = user.keiyaku1Ryou;
			} else if (gensokuNo == 2) {
				gensoku = user.keiyaku2Gensoku;
				ryou = user.keiyaku2Ryou;
			}
			if (gensoku > 0) {
				keiyakuGensokuRadio.setSelected(true);
				keiyakuGensokuRyouField.setEnabled(false);
			} else {
				keiyakuRyouRadio.setSelected(true);
				// The amount field stays enabled for the amount choice.
				keiyakuGensokuRyouField.setText(Integer.toString(ryou));
			}
		} else {
			keiyakuGensokuRadio.setSelected(true);
			keiyakuGensokuRyouField.setEnabled(false);
		}

		commonInitKeiyakuPanel(bbox1, keiyaku1Panel, keiyakuNoField, keiyakuStartLabel, keiyakuStartButton, keiyakuEndChecl,
				keiyakuEndLabel, keiyakuEndButton, gensokuNo, keiyakuStartCal, keiyakuEndCal);
	}

	/**
	 * Adds the row number, contract start and end controls. A new user's number field stays empty,
	 * and parseField turns it into 1 on OK.
	 */
	private void commonInitKeiyakuPanel(Box bbox1, JPanel keiyaku1Panel, NumberTextField keiyakuNoField,
			JLabel keiyakuStartLabel, JButton keiyakuStartButton, JCheckBox keiyakuEndChecl, JLabel keiyakuEndLabel,
			JButton keiyakuEndButton, int gensokuNo, Calendar keiyakuStartCal, Calendar keiyakuEndCal) {
		JPanel keiyaku2Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
		bbox1.add(keiyaku2Panel);
		keiyaku1Panel.add(new JLabel("事業者記入欄番号"));
		keiyakuNoField.setHorizontalAlignment(SwingConstants.RIGHT);
		keiyakuNoField.setColumns(3);
		// text領域でのIME対応
		keiyakuNoField.enableInputMethods(false);
		keiyaku1Panel.add(keiyakuNoField);
		keiyaku2Panel.add(new JLabel("契約開始年月日："));
		keiyaku2Panel.add(keiyakuStartLabel);
		keiyakuStartButton.addActionListener(this);
		keiyaku2Panel.add(keiyakuStartButton);
		keiyakuEndChecl.addActionListener(this);
		keiyaku2Panel.add(keiyakuEndChecl);
		keiyaku2Panel.add(keiyakuEndLabel);
		keiyakuEndButton.addActionListener(this);
		keiyaku2Panel.add(keiyakuEndButton);

		if (user != null) {
			int no = 1;
			int end = 0;
			if (gensokuNo == 0) {
				no = user.keiyakuNo;
				end = user.keiyakuEnd;
			} else if (gensokuNo == 1) {
				no = user.keiyaku1No;
				end = user.keiyaku1End;
			} else if (gensokuNo == 2) {
				no = user.keiyaku2No;
				end = user.keiyaku2End;
			}
			keiyakuNoField.setText(Integer.toString(no));
			if (end > 0) {
				keiyakuEndChecl.setSelected(true);
			}
		}
		int year = keiyakuStartCal.get(Calendar.YEAR);
		int month = keiyakuStartCal.get(Calendar.MONTH) + 1;
		int day = keiyakuStartCal.get(Calendar.DAY_OF_MONTH);
		Formatter f = new Formatter();
		f.format("%d-%02d-%02d", year, month, day);
		keiyakuStartLabel.setText(f.toString());

		// Sets the end label and picker to match the end check.
		calCheckChanged(keiyakuEndCal, keiyakuEndChecl, keiyakuEndLabel, keiyakuEndButton);
	}

	/**
	 * 本サービスへの変更があれば開始日の選択を止め、変更日を表示する
	 */
	@SuppressWarnings("null")
	private boolean chkServiceHenkougo() {
		// Reports whether the main kind began through a change this month. That is the case when
		// there is no second kind but the user has a second start date (which then resets to the
		// getGetumatu day), or when a second kind exists and the user's start is later than the
		// start stored in the database. If so, the start picker locks and a label shows the start
		// date.
		boolean f = false;
		if (user != null) {
			if (!(code1 >= 0) && user.service1StartDate != null) {
				service1StartCal = Calendar.getInstance();
				service1StartCal.clear();
				service1StartCal.set(year, month - 1, 1);
				service1StartCal.set(Calendar.DATE, CalendarBox.getGetumatu(service1StartCal));
				f = true;
			}
			if (code1 > 0) {
				// 登録済みのサービス開始日より後なら変更ありとする
				String labelName = "サービス開始年月日";
				String where = " WHERE 受給者証番号=" + user.no + " AND 市町村番号=" + user.cityNo;
				String sql = "SELECT " + labelName + " FROM 利用者テーブルV41" + where;
				try {
					ResultSet rs = Main.db.s.executeQuery(sql);
					if (rs.next()) {
						Calendar cal = Calendar.getInstance();
						cal.clear();
						cal.setTime(rs.getDate(labelName));
						if (user.serviceStartDate.after(cal)) {
							f = true;
						}
					}
					rs.close();
				} catch (Exception ex) {
					System.err.println(sql);
					ex.printStackTrace();
				}
			}
		}
		if (f == true) {
			serviceStartButton.setEnabled(false);
			Calendar sNew = serviceStartCal;
			int year = sNew.get(Calendar.YEAR);
			int month = sNew.get(Calendar.MONTH) + 1;
			int day = sNew.get(Calendar.DAY_OF_MONTH);
			Formatter f1 = new Formatter();
			f1.format("%d-%02d-%02d", year, month, day);
			JLabel label = new JLabel(f1.toString() + "に本サービスへ変更");
			servicePanel1.add(label);
			return true;
		}
		return false;
	}

	/**
	 * サービス種類22用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set22Visible(boolean b) {
		// Shows or hides kind-22 items; the heavy-support check also needs office addition 225787.
		if (b == true) {
			if (office.kasans.contains(225787)) {
				kasanH30Check.setText("重度障害者支援加算");
				kasanH30Check.setVisible(true);
			} else {
				kasanH30Check.setVisible(false);
			}

			syogaiPanel.setVisible(true);

			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);

			ketteiPanel22.setVisible(true);
		} else {
			kasanH30Check.setVisible(false);
			syogaiPanel.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);

			ketteiPanel22.setVisible(false);
		}
	}

	/**
	 * 短期入所の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set24Visible(boolean b) {
		// Also relabels each slot's initial-addition check: the short-stay text for kind 24, the
		// initial-addition text otherwise.
		if (b == true) {
			syogaiPanel.setVisible(true);

			tanki18ijou.setVisible(true);
			tankiJidou.setVisible(true);
		} else {
			syogaiPanel.setVisible(false);

			tanki18ijou.setVisible(false);
			tankiJidou.setVisible(false);
		}

		// 短期入所では初期加算の代わりに短期利用加算
		if (code == 24) {
			syokiKasanCheck.setText("短期利用加算");
		} else {
			syokiKasanCheck.setText("初期加算");
		}
		if (code1 == 24) {
			syokiKasan1Check.setText("短期利用加算");
		} else {
			syokiKasan1Check.setText("初期加算");
		}
	}

	/**
	 * サービス種類41用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set41Visible(boolean b) {
		// Shows or hides kind-41 items: social-life text on the shared check, rehabilitation
		// checks and the decision row.
		if (b == true) {
			// 表示あり
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);

			if (after(2018)) {
				rehabiliCheck1.setVisible(true);
			}
			rehabiliCheck.setVisible(true);

			ketteiPanel41.setVisible(true);
		} else {
			// 表示なし
			kasanH30Check.setVisible(false);
			rehabiliCheck1.setVisible(false);
			rehabiliCheck.setVisible(false);

			ketteiPanel41.setVisible(false);
		}
	}
	/**
	 * サービス種類42用の表示を切り替える
	 * @param b 表示するかどうか
	 */
	void set42Visible(boolean b) {
		// The individual-plan check follows kobetukeikaku only with office addition 425450.
		if (b == true) {
			// 表示あり
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible(true);

			if (office.kasans.contains(425450)) {
				kobetukeikakuCheck.setVisible(true);
				if (kobetukeikaku)
					kobetukeikakuCheck.setSelected(true);
				else
					kobetukeikakuCheck.setSelected(false);
			}

		} else {
			// 表示なし
			kasanH30Check.setVisible(false);
			kobetukeikakuCheck.setVisible(false);
		}
	}

	/** 相談支援の選択に応じて表示を切り替え、サービス種類を設定 */
	void keikakuSetVisible() {
		// Kind 52 or 55 hides the start date, shows the reductions and ties the income panel to
		// jougenCheck; 53 or 54 shows the start date. code is then set to 52, 53 or 54 in that
		// order, so a later match wins; 55 is set by its own radio handler.
		if (check52.isSelected()) {
			serviceStartLabel0.setVisible(false);
			serviceStartLabel.setVisible(false);
			serviceStartButton.setVisible(false);

			keikakuPanel.setVisible(true);
			jougenPanel.setVisible(true);
			if (jougenCheck.isSelected()) {
				syotokuPanel.setVisible(true);
			} else {
				syotokuPanel.setVisible(false);
			}
		} else if (radio55.isSelected()) {
			serviceStartLabel0.setVisible(false);
			serviceStartLabel.setVisible(false);
			serviceStartButton.setVisible(false);

			keikakuPanel.setVisible(true);
			jougenPanel.setVisible(true);
			if (jougenCheck.isSelected()) {
				syotokuPanel.setVisible(true);
			} else {
				syotokuPanel.setVisible(false);
			}
		} else {
			keikakuPanel.setVisible(false);
		}

		if (check53.isSelected() || check54.isSelected()) {
			serviceStartLabel0.setVisible(true);
			serviceStartLabel.setVisible(true);
			serviceStartButton.setVisible(true);
		}
		if (check52.isSelected()) {
			code = 52;
		}
		if (check53.isSelected()) {
			code = 53;
		}
		if (check54.isSelected()) {
			code = 54;
		}

		dialogPack();

	}
    /**
     * The training and work helpers put the social-life text on kasanH30Check and refresh the
     * at-home check.
     */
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

    /**
     * Shows the child items; when hiding, kasanH30Check stays visible if 63 is still ticked.
     */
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

    /**
     * Same as set61Visible for kind 63, without the multi-child, birthday and hearing items.
     */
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

    /**
     * kasanH30Check hides unless 61 or 63 is ticked; the birthday panel shows for kind 64.
     */
    void set64Visible(boolean flag) {
        if (!check61.isSelected() && !check63.isSelected()) {
            kasanH30Check.setVisible(false);
        }

        if (flag) {

            birthdayPanel.setVisible(true);
        }

    }

    /**
     * Exchanges values between the main and second slots: start dates and labels, end dates,
     * labels and end checks, for both service and contract. Values are copied with setTime, so
     * shared Calendar objects keep their identity.
     */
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

    /**
     * True while kind 22 is in a slot, except for multi-service users whose chkEndedBefore result
     * is 1 when 22 is main, or 0 when 22 is second.
     */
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

    /**
     * Child-facing when the office offers 61, 63, 64 or 55, or when an edited user is a child on
     * kind 11, 13 or 15, or a short-stay child.
     */
    private boolean isJidou() {
        return office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64) || office.syuruis.contains(55)
                || ((office.syuruis.contains(11) || office.syuruis.contains(13) || office.syuruis.contains(15)) && user != null && user.jidou == 1)
                || (office.syuruis.contains(24) && user != null && user.tanki == 1);
    }

    /**
     * Visible while 43, 44, 45 or 46 is the main or second kind.
     */
    private void setZaitakuCheck() {
        zaitakuCheck.setVisible(false);
        if (code == 43 || code1 == 43 || code == 44 || code1 == 44 || code == 45 || code1 == 45 || code == 46 || code1 == 46) {
            zaitakuCheck.setVisible(true);
        }
    }

    //生年月日から無償化期間(3年間)を求めて表示
    private void setMusyoukaKikanLabel() {
        // The period starts on April 1 three years after the birth year, or four years after if
        // born after April 1, and lasts three years. Example: born 2018-04-01 gives 2021-04-01 ～
        // 2024-03-31; born 2018-04-02 gives 2022-04-01 ～ 2025-03-31.
        Calendar startMonth;
        if (birthday == null) {
            return;
        }

        startMonth = (Calendar) birthday.clone();
        // MONTH 3 is April. The clone keeps the birthday's time of day, so a birthday on April 1
        // compares equal.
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

    /**
     * Visible for category 5 with 22, 24, 34, 41 to 46 or 61 in any slot; for example, category 5
     * with kind 46 shows it. Hiding does not clear ippan2Syokuji.
     */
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

    /**
     * Opens or closes the second-kind block and retitles the main contract panel to match.
     */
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


    /**
     * Full-width katakana U+30A1 to U+30F6 in code order; the index ch - 'ァ' selects from
     * HANKAKU_KATAKANA.
     */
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
    /**
     * Half-width forms at the same index. Voiced kana take two characters, and kana with no
     * half-width form fall back to a close one (ヮ to ﾜ, ヵ to ｶ).
     */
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

    /**
     * Bounds of the contiguous full-width range that the lookup accepts.
     */
    private static final char ZENKAKU_KATAKANA_FIRST_CHAR = ZENKAKU_KATAKANA[0];
    private static final char ZENKAKU_KATAKANA_LAST_CHAR = ZENKAKU_KATAKANA[ZENKAKU_KATAKANA.length - 1];

    /**
     * 対象となる文字の半角カナを返す
     */
    public static String zenToHan(char ch) {
        // 対象が半角カナであるか
        if ('｡' <= ch && ch <= 'ﾟ') {
            // Half-width kana and marks (U+FF61 to U+FF9F) pass through unchanged.
            return String.valueOf(ch);
        }

        // 対象が全角カナであるか
        if (ch >= ZENKAKU_KATAKANA_FIRST_CHAR && ch <= ZENKAKU_KATAKANA_LAST_CHAR) {
            // Example: 'ガ' gives "ｶﾞ".
            return HANKAKU_KATAKANA[ch - ZENKAKU_KATAKANA_FIRST_CHAR];
        }

        // 長音符は半角の長音符にする
        if (ch == 'ー') {
            return "ｰ";
        }

        // Full-width and half-width spaces become one half-width space. Any other character
        // returns an empty string, so kanji, hiragana and Latin letters are dropped.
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
        // Converts each character in turn; for example "テスト山" becomes "ﾃｽﾄ" because the kanji is
        // dropped.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            sb.append(zenToHan(str.charAt(i)));
        }

        return sb.toString();
    }

    /**
     * True when the shown month lies before April of year y; for example 2021/3 is before 2021,
     * and 2021/4 is not.
     */
    boolean before(int y) {
        if (year < y) {
            return true;
        } else if (year == y) {
            return (month < 4);
        } else {
            return false;
        }
    }

    /**
     * True from April of year y on, the exact complement of before(y).
     */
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
