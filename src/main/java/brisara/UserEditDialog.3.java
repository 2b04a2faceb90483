/*
 * Holds the Swing widgets of a dialog for editing one user's billing settings. These cover region
 * category, staffing ratio, rent, large-residence reduction, night-support addition, decision
 * category, various additions, duplicate-charge reductions, service start and end dates per
 * service type, and contracted supply. The class implements the action, item and focus listener
 * interfaces, so it can receive button presses, check and radio changes, and focus moves from
 * these widgets. Most fields are package-private, so other classes in the package can read and set
 * them directly. Components are built when fields are initialised, while arrays and Calendar
 * fields start empty.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * 利用者情報 編集ダイアログ
 */

public class UserEditDialog implements ActionListener,
		ItemListener, FocusListener {

	// 地域区分
	JRadioButton[] chiikiKubuns = new JRadioButton[8];

	// 職員配置
	Box shokuinhaitiBox = new Box(BoxLayout.X_AXIS);
	/**
	 * Each ratio caption is a static constant reused as the text of its button below, so the shown
	 * label and the constant are the same string.
	 */
	final static String HAITI33_0 = "（Ⅰ）3 : 1";
	final static String HAITI33_1 = "（Ⅰ）4 : 1";
	final static String HAITI33_2 = "（Ⅱ）5 : 1";
	final static String HAITI33_3 = "（Ⅲ）6 : 1";
	final static String HAITI33_4 = "（Ⅳ）10 : 1";

	/**
	 * One radio button per ratio caption; being private, these are reachable only through this
	 * class.
	 */
	private JRadioButton haiti33_0 = new JRadioButton(HAITI33_0);
	private JRadioButton haiti33_1 = new JRadioButton(HAITI33_1);
	private JRadioButton haiti33_2 = new JRadioButton(HAITI33_2);
	private JRadioButton haiti33_3 = new JRadioButton(HAITI33_3);
	private JRadioButton haiti33_4 = new JRadioButton(HAITI33_4);

	// 家賃
	Box yachinBox = new Box(BoxLayout.X_AXIS);
	/**
	 * Only declared, not allocated: it stays null until assigned, so its length comes from
	 * wherever it is built, unlike the fixed-size arrays here.
	 */
	JRadioButton[] yachins;
	
	// 大規模住居等減算
	
	private JPanel daikiboPanel = new JPanel();
	/**
	 * The three size captions are shared by two parallel button rows, daikibo01 to 03 and
	 * daikibo11 to 13, so both rows show identical wording.
	 */
	final static String DAIKIBO1 = "8人以上";
	final static String DAIKIBO2 = "21人以上";
	final static String DAIKIBO3 = "一体的運営21人以上";
	private JRadioButton daikibo01 = new JRadioButton(DAIKIBO1);
	private JRadioButton daikibo02 = new JRadioButton(DAIKIBO2);
	private JRadioButton daikibo03 = new JRadioButton(DAIKIBO3);
	private JRadioButton daikibo00 = new JRadioButton("なし");
	/**
	 * Zero gaps pack the first row tightly, while daikiboPanel1 uses a 10-pixel horizontal gap to
	 * space the checkbox, labels and date button.
	 */
	private JPanel daikiboPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
	private JPanel daikiboPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,0));
	/**
	 * Mid-month change controls: the checkbox, a fixed caption, a label that starts empty and
	 * shows the chosen date, and a button for picking it.
	 */
	JCheckBox daikibo1Check = new JCheckBox("月途中での大規模住居等減算変更有");
	JLabel daikibo1Label0 = new JLabel("変更年月日：");
	JLabel daikibo1Label = new JLabel("");
	JButton daikibo1Button = new JButton("日付の選択");
	/**
	 * Null until a date is stored, so any reader must check for null first.
	 */
	Calendar daikibo1Cal;

	/**
	 * Mirrors daikiboPanel0 with its own four buttons, so a second choice can be held beside the
	 * first.
	 */
	private JPanel daikiboPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
	private JRadioButton daikibo11 = new JRadioButton(DAIKIBO1);
	private JRadioButton daikibo12 = new JRadioButton(DAIKIBO2);
	private JRadioButton daikibo13 = new JRadioButton(DAIKIBO3);
	private JRadioButton daikibo10 = new JRadioButton("なし");


	// 夜間支援等体制加算
	JPanel yakanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,5));
	/**
	 * Eleven slots each, all null until checkboxes are created and stored; a loop over them before
	 * every index is filled would hit a NullPointerException.
	 */
	JCheckBox[] yakanCheck1s = new JCheckBox[11];
	JCheckBox[] yakanCheck2s = new JCheckBox[11];
	JCheckBox yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
	private JPanel yakanPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,0));
	JCheckBox yakan11Check = new JCheckBox("月途中での夜間支援等体制加算Ⅰ変更有");
	JLabel yakan11Label0 = new JLabel("変更年月日：");
	JLabel yakan11Label = new JLabel("");
	JButton yakan11Button = new JButton("日付の選択");
	/**
	 * Null until a change date is stored, the same as daikibo1Cal.
	 */
	Calendar yakan11Cal;
	private JPanel yakanPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0,0));
	/**
	 * Same length as yakanCheck1s, giving one slot per entry of that array for the second row.
	 */
	JCheckBox[] yakanCheck11s = new JCheckBox[11];

	// 雇用契約なし
	JPanel hikoyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,5));
	/**
	 * Two panels with identical layout hold hikoyouCheck and hikoyou1Check, which share the same
	 * caption.
	 */
	JPanel hikoyou1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,5));

	// 決定区分
	JPanel ketteiPanel22 = new JPanel( new FlowLayout( FlowLayout.LEFT, 10,0 ) );
	/**
	 * Each decision-category panel groups its own pair of radio buttons, with the button caption
	 * giving the decision wording.
	 */
	JPanel ketteiPanel41 = new JPanel( new FlowLayout( FlowLayout.LEFT, 10,0 ) );
	JRadioButton radio221000 = new JRadioButton( "生活介護基本決定" );
	JRadioButton radio222000 = new JRadioButton( "生活介護経過的措置対象者決定" );
	JRadioButton radio411000 = new JRadioButton( "自立訓練（機能訓練）基本決定" );
	JRadioButton radio412000 = new JRadioButton( "自立訓練（機能訓練）基本決定（視覚障害）" );

	JPanel ketteiPanel15 = new JPanel( new FlowLayout( FlowLayout.LEFT, 10,0 ) );
	JRadioButton radio153000 = new JRadioButton( "同行援護 基本決定" );
	JRadioButton radio154000 = new JRadioButton( "同行援護 基本決定（盲ろう者）" );
	
	// 加算
	JCheckBox rehabiliCheck1 = new JCheckBox("リハビリテーション加算1");
	/**
	 * rehabiliCheck1 and rehabiliCheck carry nearly the same caption; the trailing digit on the
	 * first is the only visible difference.
	 */
	JCheckBox rehabiliCheck = new JCheckBox("リハビリテーション加算");
	JCheckBox tyoukikanCheck = new JCheckBox("長期間の支援が必要");
	JCheckBox tiikiseikatuCheck = new JCheckBox("地域生活移行個別支援特別加算");
	JCheckBox seisinsyougaiCheck = new JCheckBox("精神障害者地域移行特別加算(1年以内)");
	JCheckBox kyoudokoudouCheck = new JCheckBox("強度行動障害者地域移行特別加算(1年以内)");
	JCheckBox juudo33Check1 = new JCheckBox("重度障害者支援加算Ⅰ");
	JCheckBox juudo33Check2 = new JCheckBox("重度障害者支援加算Ⅱ");
	JCheckBox iryouCare33Check = new JCheckBox("医療的ケア対応支援加算");
	JCheckBox kyoukouTaikenCheck = new JCheckBox("強度行動障害者体験利用加算");
	JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");
	JCheckBox kobetukeikakuCheck = new JCheckBox("個別計画訓練支援加算");
	JCheckBox hikoyouCheck = new JCheckBox("雇用契約なし");
	JCheckBox hikoyou1Check = new JCheckBox("雇用契約なし");

	// 特別地域加算・重複減算
	JPanel keikakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,5));
	JCheckBox tokubetutiikiCheck = new JCheckBox("特別地域加算");
	/**
	 * Three reduction options plus an explicit no-reduction choice, so the unreduced case has its
	 * own button.
	 */
	JRadioButton kyotaku1 = new JRadioButton("居宅介護支援費重複減算Ⅰ");
	JRadioButton kyotaku2 = new JRadioButton("居宅介護支援費重複減算Ⅱ");
	JRadioButton kaigoyobou = new JRadioButton("介護予防支援費重複減算");
	JRadioButton gensannasi = new JRadioButton("減算なし");


	/**
	 * Discharge-date row: fixed caption, an empty label for the picked date, and the picker
	 * button.
	 */
	JPanel taisyoDatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10,5));
	JLabel taisyoDateLabel0 = new JLabel("退所等年月日：");
	JLabel taisyoDateLabel = new JLabel();
	JButton taisyoDateButton = new JButton("日付の選択");

		// サービス開始・終了年月日
	JPanel servicePanel1 = new JPanel ( new FlowLayout(FlowLayout.LEFT, 10, 0) );
	JPanel kasanPanel = new JPanel ( new FlowLayout(FlowLayout.LEFT, 10, 0) );
	JPanel serviceDatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JLabel serviceStartLabel0 = new JLabel("サービス開始年月日：");
	JLabel serviceStartLabel = new JLabel();
	JButton serviceStartButton = new JButton("日付の選択");
	JCheckBox syokiKasanCheck = new JCheckBox("初期加算");
	/**
	 * End dates use checkboxes rather than plain captions, so an end date can be switched on or
	 * off, while start dates have a fixed caption.
	 */
	JCheckBox serviceEndCheck = new JCheckBox("サービス終了年月日：");
	JLabel serviceEndLabel = new JLabel();
	JButton serviceEndButton = new JButton("日付の選択");
	Box service1Box = new Box( BoxLayout.Y_AXIS );
	/**
	 * service1Box lays out along the Y axis, so rows added to it appear one under another.
	 */
	JCheckBox service1Check = new JCheckBox("月途中でのサービス種類変更有");
	JPanel service1DatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JLabel service1StartLabel0 = new JLabel("サービス開始年月日：");
	JLabel service1StartLabel = new JLabel();
	JButton service1StartButton = new JButton("日付の選択");
	JCheckBox syokiKasan1Check = new JCheckBox("初期加算");
	JCheckBox service1EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service1EndLabel = new JLabel();
	JButton service1EndButton = new JButton("日付の選択");
	/**
	 * Each service-specific row repeats one pattern: a caption naming the service in parentheses,
	 * a start label and button, then an end checkbox, label and button; rows 22 and 46 also carry
	 * an initial-addition checkbox.
	 */
	JPanel service61DatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JLabel service61StartLabel0 = new JLabel("サービス開始年月日(児発)：");
	JLabel service61StartLabel = new JLabel();
	JButton service61StartButton = new JButton("日付の選択");
	JCheckBox service61EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service61EndLabel = new JLabel();
	JButton service61EndButton = new JButton("日付の選択");
	JPanel service63DatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		JLabel service63StartLabel0 = new JLabel("サービス開始年月日(放デイ)：");
	JLabel service63StartLabel = new JLabel();
	JButton service63StartButton = new JButton("日付の選択");
	JCheckBox service63EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service63EndLabel = new JLabel();
	JButton service63EndButton = new JButton("日付の選択");
	JPanel service64DatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	JLabel service64StartLabel0 = new JLabel("サービス開始年月日(保訪)：");
	JLabel service64StartLabel = new JLabel();
	JButton service64StartButton = new JButton("日付の選択");
	JCheckBox service64EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service64EndLabel = new JLabel();
	JButton service64EndButton = new JButton("日付の選択");
	JPanel service22DatePanel = new JPanel ( new FlowLayout(FlowLayout.LEFT, 10, 5) );
	JLabel service22StartLabel0 = new JLabel( "サービス開始年月日(生介)：" );
	JLabel service22StartLabel = new JLabel();
	JButton service22StartButton = new JButton("日付の選択");
	JCheckBox syokiKasan22Check = new JCheckBox("初期加算");
	JCheckBox service22EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service22EndLabel = new JLabel();
	JButton service22EndButton = new JButton("日付の選択");
	JPanel service46DatePanel = new JPanel ( new FlowLayout(FlowLayout.LEFT, 10, 5) );
	JLabel service46StartLabel0 = new JLabel( "サービス開始年月日(就Ｂ)：" );
	JLabel service46StartLabel = new JLabel();
	JButton service46StartButton = new JButton("日付の選択");
	JCheckBox syokiKasan46Check = new JCheckBox("初期加算");
	JCheckBox service46EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service46EndLabel = new JLabel();
	JButton service46EndButton = new JButton("日付の選択");
	
	// 契約支給量
	JPanel keiyakuPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
	/**
	 * Both contracted-supply panels use zero gaps, leaving spacing to the components they hold.
	 */
	JPanel keiyaku1Panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

	/**
	 * Passing null as the inner border makes TitledBorder use the look-and-feel default border,
	 * with the title drawn at the top left.
	 */
	TitledBorder keiyakuTitle = new TitledBorder(null, "契約支給量",
			TitledBorder.LEFT,
			TitledBorder.TOP);

}
