package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
	JDialog dialog;

	int syotoku;
	int syotoku0 = -1;
	Calendar syotokuKubun0Date;
	Calendar syotokuKubunDate;
	int tasi = 0;
	Calendar birthday = null;
	String bikou = "";
	int syogai = 0;
	int code = 100;
	int code1 = -1;
	int code2 = -1;
	int rehabili = 0;
	boolean tyoukikan = false;
	boolean tiikiseikatu = false;
	boolean seisinsyougai = false;
	boolean kyoudokoudou = false;
	boolean kyotaku = false;
	boolean tokurei = false;
	int iryouCare33 = 0;
	int kyoukouTaiken = 0;
	int juudo33 = 0;

	boolean tokubetusien = true;
	boolean kobetukeikaku = true;
	boolean iryouv = true;
	boolean iryouKakutan = false;
	int daikibo = 0;
	int chiikiKubun = 0;
	int shokuinhaiti = 0;
	int yachin = 0;
	boolean noYachin = false;
	boolean yakan1 = true;
	boolean yakan2 = true;
	boolean yakan3 = true;
	int yakanCode1 = 0;
	int yakanCode2 = 0;
	int yakanCode3 = 0;
	int yakanCode11 = -1;
	boolean hikoyou = false;

	HashMap<Integer, ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<Integer, ServiceSyuruiData>();
	HashMap<String, KeiyakuData> keiyakuDataMap = new HashMap<String, KeiyakuData>();
	String ketteiCode15 = "153000";
	String ketteiCode22 = "221000";
	String ketteiCode41 = "411000";
	Calendar serviceStartCal;	// サービス開始年月日
	Calendar serviceEndCal;	// サービス終了年月日
	Calendar service1StartCal;	// サービス１開始年月日
	Calendar service1EndCal;	// サービス１終了年月日
	Calendar service2StartCal;	// サービス２開始年月日
	Calendar service2EndCal;	// サービス２終了年月日
	Calendar keiyakuStartCal;	// 契約開始年月日
	Calendar keiyakuEndCal;	// 契約終了年月日
	Calendar keiyaku1StartCal;	// 契約１開始年月日
	Calendar keiyaku1EndCal;	// 契約１終了年月日
	Calendar keiyaku2StartCal;	// 契約２開始年月日
	Calendar keiyaku2EndCal;	// 契約２終了年月日

	boolean juusyouSinsin = false;
	boolean nantyou = false;
	boolean ippan2Syokuji = false;
	boolean kasanH30 = false;
	Calendar kasanH30Date;
	int kobetuSupport = 0;
	int kobetuSupport1 = -1;
	Calendar kobetuSupport1Cal;
	int sidouinkahai63_1 = 0;
	int sidouinkahai63_2 = 0;

	boolean zaitaku = false;
	int tanki = 0;
	int jidou = 0;
	int iryouCare = 0;
	Calendar taisyoCal;	// 対象年月日
	Calendar kankeiKikanRenkei1Cal;
	Calendar kankeiKikanRenkei2Cal;
	int jougenHukuJidouInt = 0;
	boolean noJiJigyousyo = false;

	JButton service46StartButton = new JButton("日付の選択");
	JCheckBox syokiKasan46Check = new JCheckBox("初期加算");

	JCheckBox service46EndCheck = new JCheckBox("サービス終了年月日：");
	JLabel service46EndLabel = new JLabel();
	JButton service46EndButton = new JButton("日付の選択");

    HashMap<Integer, ServiceSyuruiDataPanel> serviceSyuruiDataPanelMap = new HashMap<Integer, ServiceSyuruiDataPanel>();

	KeiyakuDataPanel[] keiyaku11Panels = new KeiyakuDataPanel[5];
	KeiyakuDataPanel[] keiyaku12Panels = new KeiyakuDataPanel[4];
	KeiyakuDataPanel[] keiyaku13Panels = new KeiyakuDataPanel[1];
	KeiyakuDataPanel[] keiyaku15Panels = new KeiyakuDataPanel[1];

	JPanel keiyakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	JPanel keiyaku1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));

	TitledBorder keiyakuTitle = new TitledBorder(null, "契約情報", TitledBorder.LEFT, TitledBorder.TOP);
	TitledBorder keiyaku1Title = new TitledBorder(null, "契約情報(就Ｂ)", TitledBorder.LEFT, TitledBorder.TOP);

	JRadioButton gensoku = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku = new JRadioButton("契約支給量");
	JRadioButton gensoku1 = new JRadioButton("原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku1 = new JRadioButton("契約支給量");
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

	JPanel kankeiKikanRenkeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
	JCheckBox kankeiKikanRenkei1Check = new JCheckBox();
	JLabel kankeiKikanRenkei1Label = new JLabel();
	JButton kankeiKikanRenkei1Button = new JButton("日付の選択");
	JCheckBox kankeiKikanRenkei2Check = new JCheckBox();
	JLabel kankeiKikanRenkei2Label = new JLabel();
	JButton kankeiKikanRenkei2Button = new JButton("日付の選択");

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
	JTextField[] jougenNoFields = new JTextField[User.jougenNum+1];
	JTextField[] jougenNameFields = new JTextField[User.jougenNum+1];

	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	private final EdittableUserTable table;
    private final Office office;
	private final User user;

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
		if ( taisyoCal == null ) {
			taisyoCal = Calendar.getInstance();
			taisyoCal.set(Calendar.DATE, 1);
		}
		birthday = this.user.birthday;
		bikou = this.user.bikou;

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
		if ( code == 11 || code == 12 ) {
			keiyakuDataMap = this.user.keiyakuDataMap;
		}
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
    		code = Math.min(code, ((Integer)en.nextElement()).intValue());
    	}
    	serviceStartCal = Calendar.getInstance();
    	serviceStartCal.set(Calendar.DATE,1);
		taisyoCal = Calendar.getInstance();
		taisyoCal.set(Calendar.DATE,1);
	}
}
