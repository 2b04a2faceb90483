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

public class UserEditDialog implements ActionListener, ItemListener, FocusListener{

	String[] SYOTOKU ={ "", "生活保護(0円)", "低所得(0円)", "", "一般1(9,300円)", "一般2(37,200円)", "その他：上限月額"};
	static final String[] SYOGAI = new String[]{
	"なし","区分1","区分2","区分3","区分4","区分5","区分6"};

	//パネル部品
	JLabel nameLabel=new JLabel("氏名：");
	Box pNameLabelBox=new Box(1);//保護者氏名ラベルボックス
	Box pNameFieldBox=new Box(1);//保護者氏名フィールドボックス
	//所得区分パネル
	JPanel syotokuPanel=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JPanel syotokuPanel0=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel syotokuPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel syotokuPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JRadioButton[] syotokuRadio=new JRadioButton[7];
	JRadioButton[] syotoku1Radio=new JRadioButton[7];
	NumberTextField syotoku6Field;
	NumberTextField syotoku6Field1;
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
	JCheckBox check11=new JCheckBox(CODE11);
	JCheckBox check12=new JCheckBox(CODE12);
	JCheckBox check13=new JCheckBox(CODE13);
	JCheckBox check15=new JCheckBox(CODE15);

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

	JCheckBox check22=new JCheckBox(CODE22);
	JCheckBox check43=new JCheckBox(CODE43);
	JCheckBox check46=new JCheckBox(CODE46);
	JCheckBox check24=new JCheckBox(CODE24);
	JCheckBox check42=new JCheckBox(CODE42);

	JRadioButton tanki18ijou=new JRadioButton("18歳以上");
	JRadioButton tankiJidou=new JRadioButton("障害児");
	JCheckBox jidouCheck=new JCheckBox("児童");
	JRadioButton radio33=new JRadioButton("共同生活援助");
	JCheckBox kyotakuCheck=new JCheckBox("受託居宅介護あり");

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
	JLabel kakkoLabel=new JLabel("(");
	JLabel kokkaLabel=new JLabel(")");
	JCheckBox juusyouCheck=new JCheckBox("重症心身障害児");
	JCheckBox nantyouCheck=new JCheckBox("難聴児");
	JCheckBox ippan2SyokujiCheck=new JCheckBox("食事提供加算");
	JCheckBox iryouCareCheck=new JCheckBox("医療的ケア");
	JCheckBox iryouCareCheck1=new JCheckBox("医ケア(32点以上)");
	JCheckBox iryouCareCheck2=new JCheckBox("(16点以上)");
	JCheckBox iryouCareCheck3=new JCheckBox("(3点以上)");
	JCheckBox iryouCareCheck4=new JCheckBox("(2点以下)");
	JCheckBox iryouKakutanCheck=new JCheckBox("たんの吸引等が必要");
	boolean iryouKakutanChanged = false;
	JCheckBox kasanH30Check=new JCheckBox("社会生活支援特別加算");
	JCheckBox kobetuSupport1Check=new JCheckBox("個別サポート加算Ⅰ");
	JCheckBox kobetuSupport2Check=new JCheckBox("個別サポート加算Ⅱ");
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

	private final EdittableUserTable table;
	private final User user;
	private final Office office;
	int year;
	int month;
	int syotoku;
	int syotoku0=-1;
	Calendar syotokuKubun0Date;
	Calendar syotokuKubunDate;
	int tasi=0;
	Calendar birthday=null;
	String bikou="";
	int syogai=0;
	int syogai1=-1;
	int code=100;
	int code1=-1;
	int code2=-1;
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
	int juudo33_1=-1;
	Calendar juudo33_1Date=null;
	boolean tokubetusien=true;
	boolean kobetukeikaku=true;
	boolean iryouv=true;
	boolean iryouKakutan=false;
	int daikibo=0;
	int daikibo1=-1;
	Calendar daikibo1Cal;
	int chiikiKubun=0;
	int shokuinhaiti=0;
	int yachin=0;
	boolean noYachin=false;
	boolean yakan1=true;
	boolean yakan2=true;
	boolean yakan3=true;
	int yakanCode1=0;
	int yakanCode2=0;
	int yakanCode3=0;
	int yakanCode11 = -1;
	boolean hikoyou=false;
	HashMap<Integer, ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<Integer, ServiceSyuruiData>();
	HashMap<String, KeiyakuData> keiyakuDataMap = new HashMap<String, KeiyakuData>();
	String ketteiCode15="153000";
	String ketteiCode22="221000";
	String ketteiCode41="411000";
	Calendar serviceStartCal;
	Calendar serviceEndCal;
	Calendar service1StartCal;
	Calendar service1EndCal;
	Calendar service2StartCal;
	Calendar service2EndCal;
	Calendar service61StartCal;
	Calendar service61EndCal;
	Calendar service63StartCal;
	Calendar service63EndCal;
	Calendar service64StartCal;
	Calendar service64EndCal;
	boolean noSyoki22=false;
	boolean noSyoki46=false;
	Calendar service22StartCal;
	Calendar service22EndCal;
	Calendar service46StartCal;
	Calendar service46EndCal;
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
	int kobetuSupport=0;
	int kobetuSupport1=-1;
	Calendar kobetuSupport1Cal;
	int sidouinkahai63_1=0;
	int sidouinkahai63_2=0;
	boolean zaitaku=false;
	int tanki=0;
	int jidou=0;
	int iryouCare=0;
	Calendar taisyoCal;
	Calendar kankeiKikanRenkei1Cal;
	Calendar kankeiKikanRenkei2Cal;
	int jougenHukuJidouInt=0;
	boolean noJiJigyousyo=false;

	//テキストフィールド等
	NumberTextField numberField;
	JTextField nameField;
	JTextField kanaField;
    JTextField pNameField;
    JTextField pKanaField;
	JComboBox<String> kenCombo=new JComboBox<String>();
	JComboBox<String> cityCombo=new JComboBox<String>();
	JLabel cityNoLabel=new JLabel();
	JTextArea bikouArea=new JTextArea("",1,60);

	JPanel tasiPanel=new JPanel();
	JRadioButton[] tasiRadio=new JRadioButton[3];
	JPanel birthdayPanel=new JPanel();
	JLabel birthdayLabel=new JLabel();
	JButton birthdayButton=new JButton("日付の選択");
	JLabel musyoukaKikanLabel=new JLabel();
	JPanel syogaiPanel=new JPanel();
	JPanel syogaiPanel0=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JRadioButton[] syogaiRadio=new JRadioButton[7];
	JPanel syogaiPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JCheckBox syogai1Check=new JCheckBox("月途中での区分変更有");
	JLabel syogai1Label0=new JLabel("区分変更年月日：");
	JLabel syogai1Label=new JLabel("");
	JButton syogai1Button=new JButton("日付の選択");
	Calendar syogai1Cal;
	JPanel syogaiPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

}
