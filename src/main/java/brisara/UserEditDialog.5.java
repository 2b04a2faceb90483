/*
 * Holds a working set of per-user settings and the Swing widgets for editing them, so edits go
 * into this object's fields rather than straight into a User. The first constructor loads every
 * setting from an existing User; the second leaves user null and fills defaults for a new entry,
 * some of them taken from the office. Both read the office from the static Main.office. The class
 * is itself an action, item and focus listener for the dialog's controls.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Enumeration;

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

public class UserEditDialog implements ActionListener, ItemListener,
		FocusListener {
	/**
	 * Dialog that hosts the editing controls, supplied by the caller of either constructor.
	 */
	JDialog dialog;
	private final EdittableUserTable table;
	/**
	 * Null when the second constructor was used, so code reading it must first tell a new entry
	 * from an edit.
	 */
	private final User user;
	private final Office office;
	/**
	 * Has no initializer: the edit constructor copies it from the user, and the new-user
	 * constructor sets it to 1.
	 */
	int syotoku;
	int tasi = 0;
	Calendar birthday = null;
	String bikou = "";
	int syogai = 0;
	/**
	 * Starts at 100 so the new-user constructor can lower it to the office's smallest service
	 * code; if the office lists no codes, it stays 100.
	 */
	int code = 100;
	/**
	 * A new entry keeps -1 here and in code2; an edit takes the user's values.
	 */
	int code1 = -1;
	int code2 = -1;
	int rehabili = 0;
	boolean tyoukikan = false;
	boolean tiikiseikatu = false;
	boolean seisinsyougai = false;
	boolean kyoudokoudou = false;
	boolean kyotaku = false;
	int juudo33 = 0;
	int iryouCare33 = 0;
	int kyoukouTaiken = 0;
	/**
	 * These true defaults, and the yakan1 to yakan3 ones below, last only for a new entry; the
	 * edit constructor replaces them with the user's values.
	 */
	boolean tokubetusien = true;
	boolean kobetukeikaku = true;
	int daikibo = 0;
	int chiikiKubun = 0;
	int shokuinhaiti = 0;
	int yachin = 0;
	boolean yakan1 = true;
	boolean yakan2 = true;
	boolean yakan3 = true;
	int yakanCode1 = 0;
	int yakanCode2 = 0;
	int yakanCode3 = 0;
	/**
	 * Unlike yakanCode1 to yakanCode3, this starts at -1 rather than 0 for a new entry.
	 */
	int yakanCode11 = -1;
	boolean hikoyou = false;
	/**
	 * Each decision code has its own default; the edit constructor replaces only the one whose
	 * number matches the user's service code.
	 */
	String ketteiCode15 = "153000";
	String ketteiCode22 = "221000";
	String ketteiCode41 = "411000";
	Calendar serviceStartCal;
	Calendar serviceEndCal;
	Calendar service1StartCal;
	Calendar service1EndCal;
	Calendar service2StartCal;
	Calendar service2EndCal;
	Calendar keiyakuStartCal;
	Calendar keiyakuEndCal;
	Calendar keiyaku1StartCal;
	Calendar keiyaku1EndCal;
	Calendar keiyaku2StartCal;
	Calendar keiyaku2EndCal;
	boolean juusyouSinsin = false;
	boolean nantyou = false;
	boolean ippan2Syokuji = false;
	boolean kasanH30 = false;
	Calendar kasanH30Date;
	int kobetuSupport = 0;
	int sidouinkahai63_1 = 0;
	boolean zaitaku = false;
	int tanki = 0;
	int iryouCare = 0;
	Calendar taisyoCal;
	Calendar kankeiKikanRenkei1Cal;
	Calendar kankeiKikanRenkei2Cal;

	/**
	 * Titled border with left, top placement for the contract-quantity group.
	 */
	TitledBorder keiyaku1Title = new TitledBorder(null,
			"契約支給量(就Ｂ)", TitledBorder.LEFT,
			TitledBorder.TOP);
	/**
	 * Each gensoku/keiyaku pair below offers a choice between the standard day count and an
	 * explicit contract quantity.
	 */
	JRadioButton gensoku = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku = new JRadioButton("契約支給量");
	JRadioButton gensoku1 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton keiyaku1 = new JRadioButton("契約支給量");
	JFormattedTextField keiyakuRyouField;
	JFormattedTextField keiyaku1RyouField;
	JTextField keiyakuRyou15Field = new JTextField();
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

	/**
	 * Zero gaps make each row's controls sit flush against one another.
	 */
	JPanel keiyaku61Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JPanel keiyaku63Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JPanel keiyaku64Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JRadioButton gensoku61 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku63 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku64 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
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

	JPanel keiyaku22Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JPanel keiyaku46Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	JRadioButton gensoku22 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
	JRadioButton gensoku46 = new JRadioButton(
			"原則の日数(当該月の日数から８日を控除した日数)");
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
	 * Unlike the contract rows, this row uses 10-pixel horizontal and 5-pixel vertical gaps
	 * between its two date pickers.
	 */
	JPanel kankeiKikanRenkeiPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 10, 5));
	JCheckBox kankeiKikanRenkei1Check = new JCheckBox();
	JLabel kankeiKikanRenkei1Label = new JLabel();
	JButton kankeiKikanRenkei1Button = new JButton("日付の選択");
	JCheckBox kankeiKikanRenkei2Check = new JCheckBox();
	JLabel kankeiKikanRenkei2Label = new JLabel();
	JButton kankeiKikanRenkei2Button = new JButton("日付の選択");

	JCheckBox jougenCheck = new JCheckBox("上限額管理事業所有");
	JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JPanel jougenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	JRadioButton jougenJi = new JRadioButton("自事業所が上限額を管理");
	JRadioButton jougenTa = new JRadioButton("他事業所が上限額を管理");
	JPanel jougenHukuJidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
			10, 0));
	JCheckBox jougenHukuJidouCheck = new JCheckBox("同一世帯内で複数児童の利用あり");
	Box jougenPanelJi = new Box(BoxLayout.Y_AXIS);
	JPanel jougenPanelTa = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
	NumberTextField jougenNoField;
	JTextField jougenNameField;
	/**
	 * Sized jougenNum + 1, so indices 0 through User.jougenNum are all valid slots.
	 */
	JTextField[] jougenNoFields = new JTextField[User.jougenNum + 1];
	JTextField[] jougenNameFields = new JTextField[User.jougenNum + 1];

	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	/**
	 * Loads an existing user into this object's fields. Calendar fields take the same Calendar
	 * objects the user holds, so changing one of those objects in place also changes it on the
	 * user.
	 */
	public UserEditDialog(JDialog aDialog, EdittableUserTable aTable, User aUser) {
		dialog = aDialog;
		table = aTable;
		user = aUser;
		table.getMain();
		// Reads the static field, so the office is whatever Main holds when the dialog is built,
		// not something taken from the table.
		office = Main.office;

		syotoku = user.syotokuKubun;
		tasi = user.tasiKeigen;
		syogai = user.syogaiKubun;
		code = user.serviceSyuruiCode;
		code1 = user.serviceSyuruiCode1;
		code2 = user.serviceSyuruiCode2;
		rehabili = user.rehabili;
		tyoukikan = user.tyoukikan;
		tiikiseikatu = user.tiikiseikatu;
		seisinsyougai = user.seisinsyougai;
		kyoudokoudou = user.kyoudokoudou;
		kyotaku = user.kyotaku;
		juudo33 = user.juudo33;
		iryouCare33 = user.iryouCare33;
		kyoukouTaiken = user.kyoukouTaiken;
		yakan1 = user.yakan1;
		yakan2 = user.yakan2;
		yakan3 = user.yakan3;
		yakanCode1 = user.yakanCode1;
		yakanCode2 = user.yakanCode2;
		yakanCode3 = user.yakanCode3;
		yakanCode11 = user.yakanCode11;
		tokubetusien = user.tokubetusien;
		kobetukeikaku = user.kobetukeikaku;
		daikibo = user.daikibo;
		chiikiKubun = user.chiikiKubun;
		shokuinhaiti = user.shokuinhaiti;
		yachin = user.yachin;
		hikoyou = user.hikoyou;
		juusyouSinsin = user.juusyouSinsin;
		nantyou = user.nantyou;
		ippan2Syokuji = user.ippan2Syokuji;
		kasanH30 = user.kasanH30;
		kasanH30Date = user.kasanH30Date;
		zaitaku = user.zaitaku;
		kobetuSupport = user.kobetuSupport;
		sidouinkahai63_1 = user.sidouinkahai63_1;
		tanki = user.tanki;
		iryouCare = user.iryouCare;
		taisyoCal = user.taisyoDate;
		// A user with no target date gets the 1st of the current month. Built on the 17th, it
		// gives the 1st of that month, with the time of day left as the current time.
		if (taisyoCal == null) {
			taisyoCal = Calendar.getInstance();
			taisyoCal.set(Calendar.DAY_OF_MONTH, 1);
		}
		birthday = user.birthday;
		bikou = user.bikou;

		// Only codes 15, 22 and 41 have a decision code slot; for any other code the user's
		// ketteiCode is not loaded and all three defaults stay.
		if (code == 15) {
			ketteiCode15 = user.ketteiCode;
		} else if (code == 22) {
			ketteiCode22 = user.ketteiCode;
		} else if (code == 41) {
			ketteiCode41 = user.ketteiCode;
		}

		// Start and end dates are copied as given, null included, so a missing end date stays null
		// here.
		serviceStartCal = user.serviceStartDate;
		serviceEndCal = user.serviceEndDate;

		service1StartCal = user.service1StartDate;
		service1EndCal = user.service1EndDate;

		service2StartCal = user.service2StartDate;
		service2EndCal = user.service2EndDate;

		kankeiKikanRenkei1Cal = user.kankeiKikanRenkei1Date;
		kankeiKikanRenkei2Cal = user.kankeiKikanRenkei2Date;

		keiyakuStartCal = user.keiyakuStartDate;
		keiyakuEndCal = user.keiyakuEndDate;

		keiyaku1StartCal = user.keiyaku1StartDate;
		keiyaku1EndCal = user.keiyaku1EndDate;

		keiyaku2StartCal = user.keiyaku2StartDate;
		keiyaku2EndCal = user.keiyaku2EndDate;
	}

	/**
	 * Sets up a blank new-user entry. It leaves user null and uses the field defaults except where
	 * the office or the current date supplies a value.
	 */
	public UserEditDialog(JDialog aDialog, EdittableUserTable aTable) {
		dialog = aDialog;
		table = aTable;
		user = null;
		table.getMain();
		office = Main.office;

		syotoku = 1;
		// Only an office value of exactly 2 turns this on; any other value leaves it false.
		if (office.juusyouSinsin == 2) {
			juusyouSinsin = true;
		}

		// default to the smallest service type code the office offers
		for (Enumeration<Integer> e = office.syuruis.elements(); e
				.hasMoreElements();) {
			// Keeps a running minimum against the start value of 100. For office codes 22, 15 and
			// 41: min(100,22)=22, then min(22,15)=15, then min(15,41)=15, so code becomes 15.
			int sc = e.nextElement().intValue();
			code = Math.min(code, sc);
		}

		// The service and target dates start on the 1st of the current month. The end date and all
		// contract dates stay null until the user picks them.
		serviceStartCal = Calendar.getInstance();
		serviceStartCal.set(Calendar.DAY_OF_MONTH, 1);
		taisyoCal = Calendar.getInstance();
		taisyoCal.set(Calendar.DAY_OF_MONTH, 1);
	}

}
