/*
 * Builds and shows a Swing form for entering or editing one user's record at the current office.
 * show() takes the year and month from the main window's calendar and gives each unset Calendar
 * field a default in that month. It then stacks name, address, income, disability, service,
 * add-on, date, contract and cap panels in one scrolling vertical Box. Which parts appear depends
 * on office.syuruis, the office combination tests and the codes code, code1 and code2. Components
 * and values are fields shared with the handlers: most components register this, and anonymous
 * listeners write values such as iryouCare straight into fields.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog is its own listener for actions, item changes and focus changes. Most components
 * register this, so the handlers tell components apart by comparing the event source with these
 * fields.
 */
public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
	/**
	 * Seven slots, but show() fills only indices 1 to 6 and leaves index 0 null. The income value
	 * syotoku is used directly as an index into this array, so it has to lie between 1 and 6 when
	 * show() selects the matching button.
	 */
	JRadioButton[] syotokuRadio = new JRadioButton[7];

	/**
	 * Kept as a field rather than a local because show() changes its text when isJidou() is true,
	 * before the label is added to the name panel.
	 */
	JLabel nameLabel = new JLabel("氏名：");
	/**
	 * These two boxes hold the second name and kana pair. show() fills and adds them, and they
	 * stay hidden unless isJidou() is true.
	 */
	Box pNameLabelBox = new Box(BoxLayout.Y_AXIS);
	Box pNameFieldBox = new Box(BoxLayout.Y_AXIS);

	/**
	 * Seven labels shared by syogaiRadio and syogai1Radio. Button i gets SYOGAI[i], so a stored
	 * class value from 0 to 6 doubles as the index of the button to select.
	 */
	static final String[] SYOGAI = {
		"なし", "区分1", "区分2", "区分3", "区分4", "区分5", "区分6"
	};
	/**
	 * Makes the main service radio buttons mutually exclusive. The check boxes below are never
	 * added to it, so on combination offices several services can be ticked at once.
	 */
	ButtonGroup serviceGroup = new ButtonGroup();
	/**
	 * The number in each radio's name matches the service code that show() tests against
	 * office.syuruis and against code when choosing what to add and select.
	 */
	JRadioButton radio15 = new JRadioButton("同行援護");
	JRadioButton radio22 = new JRadioButton("生活介護");
	JRadioButton radio24 = new JRadioButton("短期入所");
	JRadioButton radio41 = new JRadioButton("自立訓練(機能訓練)");
	JRadioButton radio34 = new JRadioButton("宿泊型自立訓練");
	JRadioButton radio42 = new JRadioButton("自立訓練(生活訓練)");
	JRadioButton radio43 = new JRadioButton("就労移行支援");
	JRadioButton radio44 = new JRadioButton("就労移行支援(養成施設)");
	JRadioButton radio45 = new JRadioButton("就労継続支援Ａ型");
	JRadioButton radio46 = new JRadioButton("就労継続支援Ｂ型");
	JRadioButton radio47 = new JRadioButton("就労定着支援");
	/**
	 * The _1 buttons pick the second service held in code1. show() puts them in a separate group,
	 * service1Group, so choosing one does not clear the main service selection.
	 */
	JRadioButton radio22_1 = new JRadioButton("生活介護");
	JRadioButton radio42_1 = new JRadioButton("自立訓練(生活訓練)");
	JRadioButton radio43_1 = new JRadioButton("就労移行支援");
	JRadioButton radio45_1 = new JRadioButton("就労継続支援Ａ型");
	JRadioButton radio46_1 = new JRadioButton("就労継続支援Ｂ型");
	JRadioButton radio47_1 = new JRadioButton("就労定着支援");

	/**
	 * Combination offices get these check boxes instead of the matching radios. show() selects
	 * both the radio and the check for the current code, because only one of the two is on screen.
	 */
	JCheckBox check22= new JCheckBox("生活介護");
	JCheckBox check43 = new JCheckBox("就労移行支援");
	JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
	JCheckBox check24 = new JCheckBox("短期入所");
	JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
	
	/**
	 * Added when the office offers code 24 and shown only when code is 24. A tanki value of 1
	 * selects tankiJidou; 0 and any other value select tanki18ijou.
	 */
	JRadioButton tanki18ijou = new JRadioButton("18歳以上");
	JRadioButton tankiJidou = new JRadioButton("障害児");

	/**
	 * show() replaces radio33's text according to office.houkatu (0, 1 or 2). Any other value
	 * leaves the text set here.
	 */
	JRadioButton radio35 = new JRadioButton("自立生活援助");
	JRadioButton radio33 = new JRadioButton("共同生活援助");
	/**
	 * Added only when the office offers 33 and office.houkatu is 0. Its initial state comes from
	 * the kyotaku field.
	 */
	JCheckBox kyotakuCheck = new JCheckBox("受託居宅介護あり");
	/**
	 * Planning services 52 to 54 use independent check boxes, while 55 is a radio in serviceGroup.
	 */
	JCheckBox check52 = new JCheckBox("計画相談支援");
	JCheckBox check53 = new JCheckBox("地域移行支援");
	JCheckBox check54 = new JCheckBox("地域定着支援");
	JRadioButton radio55 = new JRadioButton("障害児相談支援");
	JRadioButton radio61 = new JRadioButton("児童発達支援");
	JRadioButton radio63 = new JRadioButton("放課後等デイサービス");

	/**
	 * show() adds its content to this dialog but never creates it, so it must exist before show()
	 * is called.
	 */
	JDialog dialog;
	/**
	 * Recreated at the start of each show() call; everything in the form is stacked into it and it
	 * becomes the scroll pane's view.
	 */
	Box box;
	/**
	 * Shows user.no zero-padded to ten digits. focusLost trims it when the user leaves it.
	 */
	NumberTextField numberField;
	/**
	 * focusLost passes both kana fields through zenToHan and trims the result.
	 */
	JTextField kanaField, pKanaField;

	/**
	 * Both combos are filled by show(). itemStateChanged later clears and refills cityCombo
	 * whenever the kenCombo selection changes.
	 */
	JComboBox kenCombo = new JComboBox();
	JComboBox cityCombo = new JComboBox();
	/**
	 * Builds the whole form from the current field values, then packs, positions and shows the
	 * dialog. The order matters: default dates come first because later panels format or clone
	 * them, and listeners on the combos are attached only after their starting selection is set.
	 */
	void show() {
		// Read first because the dialog is placed relative to calBox.main.frame at the end of
		// show().
		calBox = table.getMain().calBox;
		box = new Box(BoxLayout.Y_AXIS);
		// month is one-based, so each Calendar.set below passes month-1. For example, month 4
		// becomes Calendar.MONTH 3.
		year = table.getMain().calBox.calModel.year;
		month = table.getMain().calBox.calModel.month;
		// Each unset service date gets the same default. clear() drops the time and any other
		// leftover fields, the date is set to day 1 of the selected month, and then the day is
		// replaced by CalendarBox.getGetumatu for that month. Fields that already hold a value are
		// left alone, so reopening the form keeps earlier choices.
		if (service1StartCal==null) {
			service1StartCal = Calendar.getInstance();
			service1StartCal.clear();
			service1StartCal.set(year, month-1, 1);
			service1StartCal.set(Calendar.DATE, CalendarBox.getGetumatu(service1StartCal));
		}
		if (service2StartCal==null) {
			service2StartCal = Calendar.getInstance();
			service2StartCal.clear();
			service2StartCal.set(year, month-1, 1);
			service2StartCal.set(Calendar.DATE, CalendarBox.getGetumatu(service2StartCal));
		}
		if (serviceEndCal==null) {
			serviceEndCal = Calendar.getInstance();
			serviceEndCal.clear();
			serviceEndCal.set(year, month-1, 1);
			serviceEndCal.set(Calendar.DATE, CalendarBox.getGetumatu(serviceEndCal));
		}
		if (service1EndCal==null) {
			service1EndCal = Calendar.getInstance();
			service1EndCal.clear();
			service1EndCal.set(year, month-1, 1);
			service1EndCal.set(Calendar.DATE, CalendarBox.getGetumatu(service1EndCal));
		}
		if (service2EndCal==null) {
			service2EndCal = Calendar.getInstance();
			service2EndCal.clear();
			service2EndCal.set(year, month-1, 1);
			service2EndCal.set(Calendar.DATE, CalendarBox.getGetumatu(service2EndCal));
		}
		// Unlike the end dates, the contract start stays on day 1 of the month.
		if (keiyakuStartCal==null) {
			keiyakuStartCal = Calendar.getInstance();
			keiyakuStartCal.clear();
			keiyakuStartCal.set(year, month-1, 1);
		}
		if (keiyakuEndCal==null) {
			keiyakuEndCal = Calendar.getInstance();
			keiyakuEndCal.clear();
			keiyakuEndCal.set(year, month-1, 1);
			keiyakuEndCal.set(Calendar.DATE, CalendarBox.getGetumatu(keiyakuEndCal));
		}
		// clone() gives each contract date its own Calendar, so later changes to a contract date
		// do not move the matching service date.
		if (keiyaku1StartCal==null) keiyaku1StartCal = (Calendar)service1StartCal.clone();
		if (keiyaku1EndCal==null)keiyaku1EndCal = (Calendar)service1EndCal.clone();
		if (keiyaku2StartCal==null)keiyaku2StartCal = (Calendar)service2StartCal.clone();
		if (keiyaku2EndCal==null)keiyaku2EndCal = (Calendar)service2EndCal.clone();
		// These two use getInstance() without clear(), so only year, month and day are set and the
		// time fields keep the current clock time.
		if (kankeiKikanRenkei1Cal==null) {
			kankeiKikanRenkei1Cal = Calendar.getInstance();
			kankeiKikanRenkei1Cal.set(year, month-1, 1);
		}
		if (kankeiKikanRenkei2Cal==null) {
			kankeiKikanRenkei2Cal = Calendar.getInstance();
			kankeiKikanRenkei2Cal.set(year, month-1, 1);
		}

		// 2014年より前は低所得の上限額が2010年4月を境に変わる
		if (year < 2014) {
			// Before 2014, entries 2 and 3 of the shared SYOTOKU array are rewritten in place,
			// before any income radio is built from them. Example: year 2010 with month 3 takes
			// the else branch; year 2010 with month 4, or year 2012, takes the first branch. From
			// 2014 on, both entries are left as they are.
			if (year > 2010 || (year == 2010 && month >= 4)) {
				SYOTOKU[2] = "低所得1(0円)";
				SYOTOKU[3] = "低所得2(0円)";
			} else {
				SYOTOKU[2] = "低所得1(1,500円)";
				SYOTOKU[3] = "低所得2(1,500円)";
			}
		}

		// For isJidou() users, entry 4 is also rewritten before the radios are created.
		if (isJidou()) {
			SYOTOKU[4] = "一般1(4,600円)";
		}

		Component topStrut = Box.createVerticalStrut(10);
		box.add(topStrut);

		// 氏名
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 5));
		namePanel.add(new JLabel("受給者証番号："));
		// The visible width is then narrowed to nine columns. Input methods are switched off so
		// keystrokes go straight into the field as plain characters.
		numberField = new NumberTextField(15);
		numberField.setColumns(9);
		numberField.enableInputMethods(false);
		numberField.addFocusListener(this);
		namePanel.add(numberField);
		
		// Labels and fields sit in two parallel vertical boxes so each label lines up with its
		// field: the kana row first, then the name row.
		Box nameLabelBox = new Box(BoxLayout.Y_AXIS);
		Box nameFieldBox = new Box(BoxLayout.Y_AXIS);
		nameLabelBox.add(new JLabel("半角ｶﾅ(任意)："));
		if (isJidou()) nameLabel.setText("障害児氏名：");
		nameLabelBox.add(nameLabel);
		nameField = new JTextField(15);
		kanaField = new JTextField(15);
		kanaField.addFocusListener(this);
		nameFieldBox.add(kanaField);
		nameFieldBox.add(nameField);
		namePanel.add(nameLabelBox);
		namePanel.add(nameFieldBox);

		pNameLabelBox.add(new JLabel("半角ｶﾅ(任意)："));
		pNameLabelBox.add(new JLabel("保護者氏名："));
		pNameField = new JTextField(15);
		pKanaField = new JTextField(15);
		pKanaField.addFocusListener(this);
		pNameFieldBox.add(pKanaField);
		pNameFieldBox.add(pNameField);
		namePanel.add(pNameLabelBox);
		namePanel.add(pNameFieldBox);
		// The second name pair is always added but starts hidden, and becomes visible only for
		// isJidou() users.
		pNameLabelBox.setVisible(false);
		pNameFieldBox.setVisible(false);
		if (isJidou()) {
			pNameLabelBox.setVisible(true);
			pNameFieldBox.setVisible(true);
		}
		// A new user (null) leaves every field empty. An existing number is padded to ten digits,
		// for example 123 becomes "0000000123".
		if (user != null) {
			Formatter formatter = new Formatter();
			formatter.format("%010d", user.no);
			numberField.setText(formatter.toString());
			nameField.setText(user.name);
			kanaField.setText(user.kana);
			pNameField.setText(user.parentName);
			pKanaField.setText(user.parentKana);
		}
		box.add(namePanel);

		// 住所
		JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		placePanel.add(new JLabel("市町村番号："));
		// k stays 0 when no prefecture matches, so the city list then comes from the first
		// prefecture.
		int k = 0;
		for (int i=0; i<City.kens.length; i++) {
			String ken = City.kens[i];
			kenCombo.addItem(ken);
			// A new user starts on the office's prefecture; an existing user starts on their own.
			if (user == null) {
				if (ken.equals(office.ken)) {
					kenCombo.setSelectedIndex(i);
					k = i;
				}
			} else if (ken.equals(user.ken)) {
				kenCombo.setSelectedIndex(i);
				k = i;
			}
		}
		kenCombo.setPreferredSize(new Dimension(100,25));
		// The listener is added only after the starting selection, so setSelectedIndex in the loop
		// above does not trigger itemStateChanged.
		kenCombo.addItemListener(this);
		placePanel.add(kenCombo);

		// Each City.cityNos[k][i] row holds a display name at [0] and the number passed to
		// setCityNo at [1].
		for (int i=0; i<City.cityNos[k].length; i++) {
			String city = City.cityNos[k][i][0];
			cityCombo.addItem(city);
			if (user == null) {
				if (city.equals(office.city)) cityCombo.setSelectedIndex(i);
			} else if (city.equals(user.city)) cityCombo.setSelectedIndex(i);
		}
		cityCombo.setPreferredSize(new Dimension(100,25));
		cityCombo.addItemListener(this);
		placePanel.add(cityCombo);

		// When no city matched, the combo keeps its first item, which the default combo model
		// selects as soon as the first item is added, so m is 0.
		int m = cityCombo.getSelectedIndex();
		String cityNos = City.cityNos[k][m][1];
		setCityNo(cityNos);
		placePanel.add(cityNoLabel);
		box.add(placePanel);

		// 備考
		JPanel bikouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		bikouPanel.add(new JLabel("備考(任意)："));
		// The note area copies nameField's font and border so it looks like the other inputs, and
		// it wraps long lines.
		bikouArea.setFont(nameField.getFont());
		bikouArea.setBorder(nameField.getBorder());
		bikouArea.setLineWrap(true);
		bikouArea.setText(bikou);
		bikouPanel.add(bikouArea);
		box.add(bikouPanel);

		// 所得区分
		syotokuPanel.setBorder(new TitledBorder(null, "所得区分(上限月額)",
				TitledBorder.LEFT, TitledBorder.TOP));
		// Buttons 1 to 6 are all created and grouped, but one whose SYOTOKU label is empty is
		// never added to the panel, so it cannot be seen.
		ButtonGroup syotokuGroup = new ButtonGroup();
		for (int i=1; i<7; i++) {
			syotokuRadio[i] = new JRadioButton(SYOTOKU[i]);
			syotokuRadio[i].addActionListener(this);
			syotokuGroup.add(syotokuRadio[i]);
			if (!SYOTOKU[i].equals("")) syotokuPanel.add(syotokuRadio[i]);
		}

		// その他の場合、上限額を示すフィールド
		syotoku6Field = new NumberTextField(4);
		syotoku6Field.enableInputMethods(false);
		syotokuPanel.add(syotoku6Field);
		syotokuPanel.add(new JLabel("円"));

		if (syotoku == 6) {
			syotoku6Field.setEnabled(true);
			syotoku6Field.setText(String.valueOf(user.customJougen));
		} else {
			syotoku6Field.setEnabled(false);
		}
		// From 2014 on, a stored class of 3 ends with button 2 selected: both calls run, and in
		// one group the later selection wins.
		syotokuRadio[syotoku].setSelected(true);
		if (syotoku == 3 && year >= 2014) syotokuRadio[2].setSelected(true);

		box.add(syotokuPanel);
		// Offices offering any of 52 to 55 hide the whole income panel.
		if (office.syuruis.contains(52) || office.syuruis.contains(53)
		|| office.syuruis.contains(54) || office.syuruis.contains(55)) {
			syotokuPanel.setVisible(false);
			syotokuRadio[1].setVisible(false);
			syotokuRadio[2].setVisible(false);
		}

		// 多子軽減対象
		tasiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		tasiPanel.setBorder(new TitledBorder(null, "多子軽減対象区分",
				TitledBorder.LEFT, TitledBorder.TOP));
		ButtonGroup tasiGroup = new ButtonGroup();
		tasiRadio[0] = new JRadioButton("対象外");
		tasiRadio[1] = new JRadioButton("第２子軽減対象児童");
		tasiRadio[2] = new JRadioButton("第３子以降軽減対象児童");
		for (int i=0; i<3; i++) {
			tasiRadio[i].addActionListener(this);
			tasiGroup.add(tasiRadio[i]);
			tasiPanel.add(tasiRadio[i]);
		}
		tasiRadio[tasi].setSelected(true);

		if (office.syuruis.contains(61)) {
			box.add(tasiPanel);
			if (code != 61) tasiPanel.setVisible(false);
		}

		// 児童発達支援、保育所等訪問支援の無償化対象の場合
		if (office.syuruis.contains(61) || office.syuruis.contains(64)) {
			birthdayPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			birthdayPanel.setBorder(new TitledBorder(null, "児童発達支援等の無償化",
					TitledBorder.LEFT, TitledBorder.TOP));
			JLabel birthdayLabel0 = new JLabel("生年月日：");
			birthdayPanel.add(birthdayLabel0);

			// Calendar.MONTH is zero-based, hence the +1. For example MONTH 0 with day 5 formats
			// as "yyyy-01-05".
			if (birthday != null) {
				int bYear = birthday.get(Calendar.YEAR);
				int bMonth = birthday.get(Calendar.MONTH)+1;
				int bDate = birthday.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",bYear,bMonth,bDate);
				birthdayLabel.setText(formatter.toString());
			}
			birthdayPanel.add(birthdayLabel);
			birthdayButton.addActionListener(this);
			birthdayPanel.add(birthdayButton);

			JLabel musyoukaKikanLabel0 = new JLabel("無償化対象期間：");
			birthdayPanel.add(musyoukaKikanLabel0);

			// Sets musyoukaKikanLabel's text before the label is added.
			setMusyoukaKikanLabel();
			birthdayPanel.add(musyoukaKikanLabel);

			box.add(birthdayPanel);
			if (code != 61 && code != 64 && code1 != 64 && code2 != 64) birthdayPanel.setVisible(false);
		}

		// 障害支援区分
		if (office.syuruis.contains(15) || office.syuruis.contains(22)
				|| office.syuruis.contains(24)
				|| office.syuruis.contains(33)) {
			syogaiPanel.setLayout(new BoxLayout(syogaiPanel, BoxLayout.Y_AXIS));
			syogaiPanel.setBorder(new TitledBorder(null, "障害支援区分",
					TitledBorder.LEFT, TitledBorder.TOP));

			// syogai1 and syogai1Cal hold a later class change and its date, loaded from the user
			// when there is one.
			if (user != null) {
				syogai1 = user.syogaiKubun1;
				syogai1Cal = user.syogaiKubun1Date;
			}
			// A negative syogai1 that still has a date marks a change that has already passed. The
			// class buttons are then disabled, a label shows that date, and syogai1Cal is reset to
			// the default date in the current month for any new change.
			boolean kakoKubunHenkou = false;
			if (syogai1 < 0 && syogai1Cal != null) {
				kakoKubunHenkou = true;
			}
			if (syogai1Cal == null) {
				syogai1Cal = Calendar.getInstance();
				syogai1Cal.set(year, month-1, 1);
				syogai1Cal.set(Calendar.DATE, CalendarBox.getGetumatu(syogai1Cal));
			}
			ButtonGroup syogaiGroup = new ButtonGroup();
			for (int i=0; i<7; i++) {
				syogaiRadio[i] = new JRadioButton(SYOGAI[i]);
				syogaiRadio[i].addActionListener(this);
				if (kakoKubunHenkou) syogaiRadio[i].setEnabled(false);
				syogaiGroup.add(syogaiRadio[i]);
				syogaiPanel0.add(syogaiRadio[i]);
			}
			// syogai is used as an index here, so it must be between 0 and 6.
			syogaiRadio[syogai].setSelected(true);
			if (kakoKubunHenkou) {
				Calendar cal = syogai1Cal;
				int syear = cal.get(Calendar.YEAR);
				int smonth = cal.get(Calendar.MONTH)+1;
				int sdate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",syear,smonth,sdate);
				JLabel label = new JLabel(formatter.toString()+"に本区分へ変更");
				syogaiPanel0.add(label);
				syogai1Cal = Calendar.getInstance();
				syogai1Cal.set(year, month-1, 1);
				syogai1Cal.set(Calendar.DATE, CalendarBox.getGetumatu(syogai1Cal));
			}
			syogaiPanel.add(syogaiPanel0);

			// syogaiPanel1 holds the change tick box, its date and its date button. It stays
			// hidden for offices offering 15.
			syogaiPanel1.add(syogai1Check);
			syogaiPanel1.add(syogai1Label0);
			syogaiPanel1.add(syogai1Label);
			syogaiPanel1.add(syogai1Button);
			syogai1Check.addActionListener(this);
			syogai1Button.addActionListener(this);
			syogaiPanel.add(syogaiPanel1);
			if (office.syuruis.contains(15)) syogaiPanel1.setVisible(false);
			ButtonGroup syogai1Group = new ButtonGroup();
			for (int i=0; i<7; i++) {
				syogai1Radio[i] = new JRadioButton(SYOGAI[i]);
				syogai1Radio[i].addActionListener(this);
				syogai1Group.add(syogai1Radio[i]);
				syogaiPanel2.add(syogai1Radio[i]);
			}
			syogaiPanel.add(syogaiPanel2);

			// A syogai1 of 0 or more means a later change is set: the tick box is checked, its
			// date is shown and its class is selected. Otherwise the date widgets and the second
			// row of class buttons are hidden.
			if (syogai1 >= 0) {
				syogai1Check.setSelected(true);
				Calendar cal = syogai1Cal;
				int syear = cal.get(Calendar.YEAR);
				int smonth = cal.get(Calendar.MONTH)+1;
				int sdate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",syear,smonth,sdate);
				syogai1Label.setText(formatter.toString());
				syogai1Radio[syogai1].setSelected(true);

			} else {
				syogai1Label0.setVisible(false);
				syogai1Label.setVisible(false);
				syogai1Button.setVisible(false);
				syogaiPanel2.setVisible(false);
			}

			box.add(syogaiPanel);
		}

		// サービス
		JPanel servicePanel = new JPanel();
		// The service section lays out its rows top to bottom.
		servicePanel.setLayout(new BoxLayout(servicePanel, BoxLayout.Y_AXIS));
		servicePanel.setBorder(new TitledBorder(null, "サービス種類",
				TitledBorder.LEFT, TitledBorder.TOP));
		box.add(servicePanel);

		// serviceBox holds servicePanel1 (service buttons and add-on checks), then kasanPanel,
		// then the date, plan and option panels appended below in the order show() adds them.
		Box serviceBox = new Box(BoxLayout.Y_AXIS);
		servicePanel.add(serviceBox);
		serviceBox.add(servicePanel1);
		serviceBox.add(kasanPanel);

		// Any houkatu other than 0, 1 or 2 leaves radio33's text unchanged.
		switch (office.houkatu) {
		case 0://外部サービス利用型
			radio33.setText("外部サービス利用型共同生活援助");
			break;
		case 1:
			radio33.setText("共同生活援助");
			break;
		case 2://日中サービス支援型
			radio33.setText("日中サービス支援型共同生活援助");
			break;
		}

		// Every main service control reports to this, so switching services is handled in one
		// place.
		radio15.addActionListener(this);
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
		serviceGroup.add(radio15);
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

		// From here, only services the office offers get a control. Combination offices get check
		// boxes and other offices get radios. Adding a component that already has a parent moves
		// it, so when several combination tests hold, a check box ends up where it was added last.
		if (office.syuruis.contains(15)) servicePanel1.add(radio15);
		if (office.is22424()) {
			if (office.syuruis.contains(22)) servicePanel1.add(check22);
			if (office.syuruis.contains(42)) servicePanel1.add(check42);
			if (office.syuruis.contains(24)) servicePanel1.add(check24);
		}

		if (office.is2246() || office.is22456()) {
			servicePanel1.add(check22);
			servicePanel1.add(check46);
		}
		// radio22 is used only when no combination covers 22.
		if ((!office.is22424()) && (!office.is22456()) && (!office.is2246()))
			if (office.syuruis.contains(22)) servicePanel1.add(radio22);

		if (office.syuruis.contains(41)) servicePanel1.add(radio41);
		if ((!office.is22424()) && (!office.is4246()))
			if (office.syuruis.contains(42)) servicePanel1.add(radio42);
		if (office.syuruis.contains(34)) servicePanel1.add(radio34);
		if (!office.is22424())
			if (office.syuruis.contains(24)) servicePanel1.add(radio24);
		// The age buttons are added here, but their visibility is decided later by the code
		// switch.
		if (office.syuruis.contains(24)) {
			ButtonGroup tankiGroup = new ButtonGroup();
			switch (tanki) {
			case 0 : tanki18ijou.setSelected(true); break;
			case 1 : tankiJidou.setSelected(true); break;
			default : tanki18ijou.setSelected(true); break;
			}
			tanki18ijou.addActionListener(this);
			tankiJidou.addActionListener(this);
			tankiGroup.add(tanki18ijou);
			tankiGroup.add(tankiJidou);
			servicePanel1.add(tanki18ijou);
			servicePanel1.add(tankiJidou);
		}

		if (office.is4246()) {
			servicePanel1.add(check42);
			servicePanel1.add(check46);
		}

		// is4346 offices tick 43 and 46 as checks. Otherwise radio43 is added if 43 is offered.
		if (office.is4346()) {
			servicePanel1.add(check43);
			servicePanel1.add(check46);
		} else if (office.syuruis.contains(43))
			servicePanel1.add(radio43);

		if (office.syuruis.contains(44)) servicePanel1.add(radio44);
		// radio45 is added either here or after the 46 position, depending on is22456, which
		// changes only its place in the flow.
		if (!office.is22456())
			if (office.syuruis.contains(45)) servicePanel1.add(radio45);
		if ((!office.is2246()) && (!office.is22456()) && (!office.is4246()) && (!office.is4346()))
			if (office.syuruis.contains(46)) servicePanel1.add(radio46);
		if (office.is22456())
			if (office.syuruis.contains(45)) servicePanel1.add(radio45);
		if (office.syuruis.contains(47)) servicePanel1.add(radio47);

		if (office.syuruis.contains(35)) servicePanel1.add(radio35);
		if (office.syuruis.contains(33)) {
			servicePanel1.add(radio33);
			if (office.houkatu == 0) {
				if (kyotaku) kyotakuCheck.setSelected(true);
				kyotakuCheck.addActionListener(this);
				servicePanel1.add(kyotakuCheck);
			}
		}
		if (office.syuruis.contains(52)) servicePanel1.add(check52);
		if (office.syuruis.contains(53)) servicePanel1.add(check53);
		if (office.syuruis.contains(54)) servicePanel1.add(check54);
		if (office.syuruis.contains(55)) servicePanel1.add(radio55);
		// is61364 offices use check boxes for 61, 63 and 64; other offices use the radios.
		if (office.is61364()) {
			if (office.syuruis.contains(61)) servicePanel1.add(check61);
			if (office.syuruis.contains(63)) servicePanel1.add(check63);
			if (office.syuruis.contains(64)) servicePanel1.add(check64);
		} else {
			if (office.syuruis.contains(61)) servicePanel1.add(radio61);
			if (office.syuruis.contains(63)) servicePanel1.add(radio63);
			if (office.syuruis.contains(64)) servicePanel1.add(radio64);
		}

		if (office.isMultiServiceOffice()) {
			servicePanel1.add(kakkoLabel);
		}
		// The check is always added for 42 but visible only when one of code, code1 or code2 is 42
		// and office.kasans contains 425450.
		if (office.syuruis.contains(42)) {
			servicePanel1.add(kobetukeikakuCheck);
			kobetukeikakuCheck.addActionListener(this);
			kobetukeikakuCheck.setVisible(false);
			if ((this.code == 42 || code1 == 42 || code2 == 42) && office.kasans.contains(425450)) {
				kobetukeikakuCheck.setVisible(true);
				if (kobetukeikaku) kobetukeikakuCheck.setSelected(true);
			}
		}

		// 重症心身障害児加算
		if (office.syuruis.contains(61) || office.syuruis.contains(63)) {
			servicePanel1.add(juusyouCheck);
			juusyouCheck.addActionListener(this);
			juusyouCheck.setSelected(juusyouSinsin);
		}
		if (office.syuruis.contains(61)) {
			servicePanel1.add(nantyouCheck);
			nantyouCheck.addActionListener(this);
			nantyouCheck.setSelected(nantyou);
			// With code 63 the stored nantyou value is cleared and the check hidden.
			if (code == 63) {
				nantyou = false; 
				nantyouCheck.setSelected(false);
				nantyouCheck.setVisible(false);
			}
		}
		// Always added; ippan2SyokujiVisible() decides whether it shows. Its own listener keeps
		// ippan2Syokuji in step with the tick.
		servicePanel1.add(ippan2SyokujiCheck);
		ippan2SyokujiCheck.setSelected(ippan2Syokuji);
		ippan2SyokujiVisible();
		ippan2SyokujiCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				if (ippan2SyokujiCheck.isSelected()) ippan2Syokuji = true;
				else ippan2Syokuji = false;
			}
		});

		// 医療的ケア児
		if (after(2021) && (office.syuruis.contains(61) || office.syuruis.contains(63))) {
			servicePanel1.add(iryouCareCheck1);
			servicePanel1.add(iryouCareCheck2);
			servicePanel1.add(iryouCareCheck3);
			servicePanel1.add(iryouCareCheck4);
			switch (iryouCare) {
			case 1 : iryouCareCheck1.setSelected(true); break;
			case 2 : iryouCareCheck2.setSelected(true); break;
			case 3 : iryouCareCheck3.setSelected(true); break;
			case 4 : iryouCareCheck4.setSelected(true); break;
			default : ;
			}
			iryouCareCheck1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (iryouCareCheck1.isSelected()) {
						iryouCare = 1;
						iryouCareCheck2.setSelected(false);
						iryouCareCheck3.setSelected(false);
						iryouCareCheck4.setSelected(false);
					} else iryouCare = 0;
				}
			});
			iryouCareCheck2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (iryouCareCheck2.isSelected()) {
						iryouCareCheck1.setSelected(false);
						iryouCare = 2;
						iryouCareCheck3.setSelected(false);
						iryouCareCheck4.setSelected(false);
					} else iryouCare = 0;
				}
			});
			iryouCareCheck3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (iryouCareCheck3.isSelected()) {
						iryouCareCheck1.setSelected(false);
						iryouCareCheck2.setSelected(false);
						iryouCare = 3;
						iryouCareCheck4.setSelected(false);
					} else iryouCare = 0;
				}
			});
			iryouCareCheck4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (iryouCareCheck4.isSelected()) {
						iryouCareCheck1.setSelected(false);
						iryouCareCheck2.setSelected(false);
						iryouCareCheck3.setSelected(false);
						iryouCare = 4;
					} else iryouCare = 0;
				}
			});
		}
		
		// 特別支援加算
		if (office.syuruis.contains(61) || office.syuruis.contains(63)) {
			kasanPanel.add(tokubetusienCheck);
			tokubetusienCheck.addActionListener(this);
			tokubetusienCheck.setVisible(false);
			if ((code == 61 && (office.tokubetusien61 > 0))
			|| (code == 63 && (office.tokubetusien63 > 0))
			|| (code1 == 63 && (office.tokubetusien63 > 0))) {
				tokubetusienCheck.setVisible(true); 
				if (tokubetusien) tokubetusienCheck.setSelected(true);
			}
		}

		// 2018年度以降の加算
		if (after(2018)) {
			if (office.syuruis.contains(22)) {// 生活介護
				String juudo22 = "重度障害者支援加算";
				if (after(2021)) juudo22 = "重度障害者支援加算Ⅱ";
				kasanH30Check.setText(juudo22);
				kasanH30Check.addActionListener(this);
				kasanH30Check.setSelected(kasanH30);
				kasanH30Button.addActionListener(this);
				servicePanel1.add(kasanH30Check);

				// The date widgets appear only when office.kasans contains 225787; otherwise the
				// check is hidden.
				if (office.kasans.contains(225787)) {
					servicePanel1.add(kasanH30Label0);
					servicePanel1.add(kasanH30Label);
					servicePanel1.add(kasanH30Button);
				} else {
					kasanH30Check.setVisible(false);
				}

				// A set kasanH30 means kasanH30Date must be non-null, since it is formatted here.
				if (kasanH30) {
					int kYear = kasanH30Date.get(Calendar.YEAR);
					int kMonth = kasanH30Date.get(Calendar.MONTH)+1;
					int kDate = kasanH30Date.get(Calendar.DATE);
					Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d",kYear,kMonth,kDate);
					kasanH30Label.setText(formatter.toString());
				} else {
					kasanH30Label0.setVisible(false);
					kasanH30Label.setVisible(false);
					kasanH30Button.setVisible(false);
				}
			}
			// Shown for offices offering any of 41 to 46, unless is22() is true.
			if ((office.syuruis.contains(41) || office.syuruis.contains(42)
			|| office.syuruis.contains(43) || office.syuruis.contains(44)
			|| office.syuruis.contains(45) || office.syuruis.contains(46)
			) && !is22()) {
				kasanH30Check.setText("社会生活支援特別加算");
				kasanH30Check.setVisible(true);
				kasanH30Check.addActionListener(this);
				kasanH30Check.setSelected(kasanH30);
				servicePanel1.add(kasanH30Check);
			}

			// Added for offices offering 43 to 46. setZaitakuCheck() then adjusts it after its
			// starting value is set.
			if (office.syuruis.contains(43) || office.syuruis.contains(44)
			|| office.syuruis.contains(45) || office.syuruis.contains(46)) {
				zaitakuCheck.addActionListener(this);
				zaitakuCheck.setSelected(zaitaku);
				servicePanel1.add(zaitakuCheck);
				setZaitakuCheck();
			}

			// 強度行動障害児支援加算
			if (office.syuruis.contains(61) || office.syuruis.contains(63)) {
				kasanH30Check.setText("強度行動障害児支援加算");
				kasanH30Check.addActionListener(this);
				kasanH30Check.setSelected(kasanH30);
				kasanPanel.add(kasanH30Check);
				
				// kobetuSupport is a bit mask: bit 1 for the first check and bit 2 for the second.
				// 0 ticks neither and 3 ticks both. Example: with 1 stored, ticking the second
				// gives 1|2 = 3; then unticking the first gives 3&~1 = 2.
				if (after(2021)) {
					kasanPanel.add(kobetuSupport1Check);
					kasanPanel.add(kobetuSupport2Check);
					switch (kobetuSupport) {
					case 1 : kobetuSupport1Check.setSelected(true); break;
					case 2 : kobetuSupport2Check.setSelected(true); break;
					case 3 : kobetuSupport1Check.setSelected(true); kobetuSupport2Check.setSelected(true); break;
					default : ;
					}
					kobetuSupport1Check.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							if (kobetuSupport1Check.isSelected()) kobetuSupport |= 1;
							else kobetuSupport &= ~1;
						}
					});
					kobetuSupport2Check.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							if (kobetuSupport2Check.isSelected()) kobetuSupport |= 2;
							else kobetuSupport &= ~2;
						}
					});
				}
				// 児童指導員等加配加算 
				if (office.isMultiUnit()) {
					JPanel multiUnitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
					serviceBox.add(multiUnitPanel);
					multiUnitPanel.add(new JLabel("児童指導員等加配加算"));
					ButtonGroup sidouinGroup3 = new ButtonGroup();
					JRadioButton senmoninRadio3 = new JRadioButton("(1)専門職員");
					JRadioButton jidouinRadio3 = new JRadioButton("(2)児童指導員等");
					JRadioButton sidouinRadio3 = new JRadioButton("(3)その他");
					JRadioButton nasiRadio3 = new JRadioButton("なし");
					sidouinGroup3.add(senmoninRadio3);
					sidouinGroup3.add(jidouinRadio3);
					sidouinGroup3.add(sidouinRadio3);
					sidouinGroup3.add(nasiRadio3);
					multiUnitPanel.add(senmoninRadio3);
					multiUnitPanel.add(jidouinRadio3);
					multiUnitPanel.add(sidouinRadio3);
					multiUnitPanel.add(nasiRadio3);
					senmoninRadio3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							sidouinkahai63_1 = 3;
						}
					});
					jidouinRadio3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							sidouinkahai63_1 = 1;
						}
					});
					sidouinRadio3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							sidouinkahai63_1 = 2;
						}
					});
					nasiRadio3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							sidouinkahai63_1 = 0;
						}
					});
					if (office.sidouinkahai63_1 < 4) {
						multiUnitPanel.setVisible(false);
					}
					if ((office.sidouinkahai63_1 & 4) != 4) {
						jidouinRadio3.setVisible(false);
					}
					if ((office.sidouinkahai63_1 & 8) != 8) {
						sidouinRadio3.setVisible(false);
					}
					if ((office.sidouinkahai63_1 & 16) != 16) {
						senmoninRadio3.setVisible(false);
					}
					// 1 selects the first staff option, 2 the second and 3 the specialist; any
					// other value selects none.
					switch (sidouinkahai63_1) {
					case 1 : jidouinRadio3.setSelected(true); break;
					case 2 : sidouinRadio3.setSelected(true); break;
					case 3 : senmoninRadio3.setSelected(true); break;
					default : nasiRadio3.setSelected(true); break;
					}
				}
			}
		}

		// Every code-dependent panel is hidden first, and the switch below shows only those that
		// belong to the current code. A panel never added to the form is unaffected either way.
		syogaiPanel.setVisible(false);
		rehabiliPanel.setVisible(false);
		rehabiliCheck1.setVisible(false);
		rehabiliCheck.setVisible(false);
		tyoukikanPanel.setVisible(false);
		tiikiseikatuPanel.setVisible(false);
		juudo33Panel.setVisible(false);
		yakanPanel.setVisible(false);
		yakanPanel1.setVisible(false);
		yakanPanel2.setVisible(false);
		daikiboPanel.setVisible(false);
		chiikiKubunBox.setVisible(false);
		shokuinhaitiBox.setVisible(false);
		yachinBox.setVisible(false);
		hikoyouPanel.setVisible(false);
		ketteiPanel15.setVisible(false); 
		ketteiPanel22.setVisible(false); 
		ketteiPanel41.setVisible(false);
		tanki18ijou.setVisible(false);
		tankiJidou.setVisible(false);

		// Both the radio and the check for a code are selected because only one of them is on
		// screen for a given office type. Codes 52 and any unlisted value select nothing here.
		switch (this.code) {
		case 15 : radio15.setSelected(true);
				  syogaiPanel.setVisible(true);
				  ketteiPanel15.setVisible(true); 
				  break;
		case 22 : radio22.setSelected(true); check22.setSelected(true);
				  syogaiPanel.setVisible(true);
				  rehabiliPanel.setVisible(true);
					if (after(2018)) rehabiliCheck1.setVisible(true);
					rehabiliCheck.setVisible(true);
				  ketteiPanel22.setVisible(true); 
				  break;
		case 24 : radio24.setSelected(true); check24.setSelected(true);
				  syogaiPanel.setVisible(true);
					tanki18ijou.setVisible(true);
					tankiJidou.setVisible(true);
				  break;
		case 33 : radio33.setSelected(true);
				  syogaiPanel.setVisible(true);
				  tiikiseikatuPanel.setVisible(true);
				  juudo33Panel.setVisible(true);
				  // The night-support panels are shown only before 2021, matching the years in
				  // which they are built.
				  if (before(2021)) {
					  yakanPanel.setVisible(true);
					  yakanPanel1.setVisible(true);
					  yakanPanel2.setVisible(true);
				  }
				  daikiboPanel.setVisible(true);
				  // These choice boxes appear only when the office has more than one option to
				  // choose from.
				  if (office.shokuinhaitis.size() > 1) shokuinhaitiBox.setVisible(true);
				  if (office.chiikiKubuns.size() > 1) chiikiKubunBox.setVisible(true);
				  if (office.yachins.size() > 1) yachinBox.setVisible(true);
				  break;
		case 34 : radio34.setSelected(true);
				  tyoukikanPanel.setVisible(true);
				  tiikiseikatuPanel.setVisible(true);
			      break;
		case 35 : radio35.setSelected(true);
				  break;
		case 41 : radio41.setSelected(true);
				  rehabiliPanel.setVisible(true);
					if (after(2018)) rehabiliCheck1.setVisible(true);
					rehabiliCheck.setVisible(true);
				  ketteiPanel41.setVisible(true);
				  break;
		case 42 : radio42.setSelected(true); check42.setSelected(true);
				  break;
		case 43 : radio43.setSelected(true); check43.setSelected(true);
				  break;
		case 44 : radio44.setSelected(true);
				  break;
		case 45 : radio45.setSelected(true);
				  hikoyouPanel.setVisible(true);
				  break;
		case 46 : radio46.setSelected(true); check46.setSelected(true);
				  break;
		case 47 : radio47.setSelected(true);
				  break;
		case 53 : check53.setSelected(true); break;
		case 54 : check54.setSelected(true); break;
		case 55 : radio55.setSelected(true); break;
		case 61 : radio61.setSelected(true); check61.setSelected(true);
				  juusyouCheck.setVisible(true);
				  nantyouCheck.setVisible(true);
				  iryouCareCheck1.setVisible(true);
				  iryouCareCheck2.setVisible(true);
				  iryouCareCheck3.setVisible(true);
				  iryouCareCheck4.setVisible(true);
				  kasanH30Check.setVisible(true);
				  break;
		case 63 : radio63.setSelected(true); check63.setSelected(true);
				  juusyouCheck.setVisible(true);
				  nantyouCheck.setVisible(false);
				  iryouCareCheck1.setVisible(true);
				  iryouCareCheck2.setVisible(true);
				  iryouCareCheck3.setVisible(true);
				  iryouCareCheck4.setVisible(true);
				  kasanH30Check.setVisible(true);
				  break;
		case 64 : radio64.setSelected(true); check64.setSelected(true);
				  juusyouCheck.setVisible(false);
				  nantyouCheck.setVisible(false);
				  iryouCareCheck1.setVisible(false);
				  iryouCareCheck2.setVisible(false);
				  iryouCareCheck3.setVisible(false);
				  iryouCareCheck4.setVisible(false);
				  kasanH30Check.setVisible(false);
				  break;
		}

		// A user with keikaku set gets check52 ticked, or radio55 selected when the office has no
		// 52.
		if (user != null && user.keikaku) {
			if (office.syuruis.contains(52)) check52.setSelected(true);
			else if (office.syuruis.contains(55)) radio55.setSelected(true);
		}

		// ketteiCode15 is a String switch, so it must be non-null. Any value other than the two
		// listed leaves both buttons unselected.
		ButtonGroup ketteiGroup15 = new ButtonGroup();
		radio153000.addActionListener(this);
		radio154000.addActionListener(this);
		ketteiGroup15.add(radio153000);
		ketteiGroup15.add(radio154000);
		ketteiPanel15.add(new JLabel("決定サービス："));
		ketteiPanel15.add(radio153000);
		ketteiPanel15.add(radio154000);
		if (office.syuruis.contains(15)) serviceBox.add(ketteiPanel15);
		switch (ketteiCode15) {
		case "153000" : radio153000.setSelected(true); break;
		case "154000" : radio154000.setSelected(true); break;
		}

		ButtonGroup ketteiGroup22 = new ButtonGroup();
		radio221000.addActionListener(this);
		radio222000.addActionListener(this);
		ketteiGroup22.add(radio221000);
		ketteiGroup22.add(radio222000);
		ketteiPanel22.add(new JLabel("決定サービス(生介)："));
		ketteiPanel22.add(radio221000);
		ketteiPanel22.add(radio222000);

		ButtonGroup ketteiGroup41 = new ButtonGroup();
		radio411000.addActionListener(this);
		radio412000.addActionListener(this);
		ketteiGroup41.add(radio411000);
		ketteiGroup41.add(radio412000);
		ketteiPanel41.add(new JLabel("決定サービス(機訓)："));
		ketteiPanel41.add(radio411000);
		ketteiPanel41.add(radio412000);
		// The decision rows for 22 and 41 are added only for offices offering them; the code
		// switch has already set their visibility.
		if (office.syuruis.contains(22)) serviceBox.add(ketteiPanel22);
		if (office.syuruis.contains(41)) serviceBox.add(ketteiPanel41);
		switch (ketteiCode22) {
		case "221000" : radio221000.setSelected(true); break;
		case "222000" : radio222000.setSelected(true); break;
		}
		switch (ketteiCode41) {
		case "411000" : radio411000.setSelected(true); break;
		case "412000" : radio412000.setSelected(true); break;
		}

		// リハビリテーション加算
		if (office.syuruis.contains(22) || office.syuruis.contains(41)) {
			if (before(2018)) {
				if (rehabili > 0) rehabiliCheck.setSelected(true);
				rehabiliCheck.addActionListener(this);
				rehabiliPanel.add(rehabiliCheck);
				serviceBox.add(rehabiliPanel);
			} else {
				switch (rehabili) {
				case 1: rehabiliCheck.setSelected(true); break;
				case 10: rehabiliCheck1.setSelected(true); break; // リハビリテーション加算1
				case 20: rehabiliCheck.setSelected(true); break; // リハビリテーション加算2
				}
				rehabiliCheck1.addActionListener(this);
				rehabiliCheck.addActionListener(this);
				rehabiliCheck1.setText("リハビリテーション加算1");
				rehabiliCheck.setText("リハビリテーション加算2");
				servicePanel1.add(rehabiliCheck1);
				servicePanel1.add(rehabiliCheck);
			}
		}
		// Offered only to 34 offices, starting from tyoukikan.
		if (office.syuruis.contains(34)) {
			if (tyoukikan) tyoukikanCheck.setSelected(true);
			tyoukikanCheck.addActionListener(this);
			tyoukikanPanel.add(tyoukikanCheck);
			serviceBox.add(tyoukikanPanel);
		}

		// 医療的ケア
		if (after(2021)
		&& (office.syuruis.contains(24) || office.syuruis.contains(33)
		|| office.syuruis.contains(34) || office.syuruis.contains(42)
		|| office.syuruis.contains(43) || office.syuruis.contains(44)
		|| office.syuruis.contains(45) || office.syuruis.contains(46)
		)) {
			// This single check sets iryouCare to 1. Unticking clears iryouCare, iryouCare33 and
			// the iryouCare33Check tick together, so the group-home medical option cannot stay on
			// alone.
			if ( iryouCare > 0) iryouCareCheck.setSelected(true);
			servicePanel1.add(iryouCareCheck);
			iryouCareCheck.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					if (iryouCareCheck.isSelected()) {
						iryouCare = 1;
					} else {
						iryouCare = 0;
						iryouCare33 = 0;
						iryouCare33Check.setSelected(false);
					}
				}
			});
		}
		
		// 共同生活援助
		if (office.syuruis.contains(33)) {
			// The group-home section is built only for offices offering 33. Its boxes start hidden
			// and the code switch showed them for code 33.
			daikiboPanel.setLayout(new BoxLayout(daikiboPanel, BoxLayout.Y_AXIS));
			yachinBox.setBorder(new CompoundBorder(new TitledBorder(null, "家賃(月額)",
					TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			ButtonGroup yachinGroup = new ButtonGroup();
			// With several rents and none chosen, the office's default rent is used. Each radio
			// shows its amount with grouping separators, for example 45000 as "45,000 円". Its
			// listener captures that amount, and only the radio equal to yachin starts selected.
			if (office.yachins.size() > 1 && yachin == 0) yachin = office.yachin;
			yachins = new JRadioButton[office.yachins.size()];
			for (int i=0; i<office.yachins.size(); i++) {
				int theYachin = office.yachins.get(i);
				Formatter formatter = new Formatter();
				formatter.format("%,d", theYachin);
				yachins[i] = new JRadioButton(formatter.toString() + " 円");
				yachinBox.add(yachins[i]);
				yachinGroup.add(yachins[i]);
				yachins[i].addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ev) {
						yachin = theYachin;
					}
				});
				if (yachin == theYachin) {
					yachins[i].setSelected(true);
				}
			}
			daikiboPanel0.add(yachinBox);
			chiikiKubunBox.setBorder(new CompoundBorder(new TitledBorder(null, "地域区分",
					TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			ButtonGroup chiikiKubunGroup = new ButtonGroup();
			// An unset chiikiKubun takes the office's first area class. Slots 0 to 6 stand for
			// classes 1 to 7, and slot 7 stands for 20 with its own label. Example: i 2 gives
			// kubun 3. All eight are grouped, but only the classes listed by the office are placed
			// in the box.
			if (office.chiikiKubuns.size() > 0 && chiikiKubun == 0) chiikiKubun = office.chiikiKubuns.firstElement();
			for (int i=0; i<8; i++) {
				int kubun = i+1;
				if (kubun == 8) {
					kubun = 20;
					chiikiKubuns[i] = new JRadioButton("その他");
				} else
					chiikiKubuns[i] = new JRadioButton(kubun + "級地");
				if (kubun == chiikiKubun) chiikiKubuns[i].setSelected(true);
				if (office.chiikiKubuns.contains(kubun)) chiikiKubunBox.add(chiikiKubuns[i]);
				chiikiKubuns[i].addActionListener(this);
				chiikiKubunGroup.add(chiikiKubuns[i]);
			}
			daikiboPanel0.add(chiikiKubunBox);
			shokuinhaitiBox.setBorder(new CompoundBorder(new TitledBorder(null, "職員配置",
					TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			ButtonGroup haiti33Group = new ButtonGroup();
			// An unset shokuinhaiti takes the office's first staffing value. houkatu 2 shows
			// haiti33_0 and relabels the next two buttons.
			if (office.shokuinhaitis.size() > 0 && shokuinhaiti == 0) shokuinhaiti = office.shokuinhaitis.firstElement();
			if (office.houkatu == 2) {
				haiti33_0.setVisible(true);
				haiti33_1.setLabel("（Ⅱ）4 : 1");
				haiti33_2.setLabel("（Ⅲ）5 : 1");
			} else {
				haiti33_0.setVisible(false);
				haiti33_1.setLabel("（Ⅰ）4 : 1");
				haiti33_2.setLabel("（Ⅱ）5 : 1");
			}
			haiti33_1.setVisible(true);
			haiti33_2.setVisible(true);
			if (office.houkatu == 2) haiti33_3.setVisible(false);
			else haiti33_3.setVisible(true);
			if (office.houkatu == 0) haiti33_4.setVisible(true);
			else haiti33_4.setVisible(false);
			// Stored values map as 0, 1, 2, 4, 5 to the five buttons; 3 has no button. Example: 4
			// selects haiti33_3.
			switch (shokuinhaiti) {
			case 0: haiti33_0.setSelected(true); break;
			case 1: haiti33_1.setSelected(true); break;
			case 2: haiti33_2.setSelected(true); break;
			case 4: haiti33_3.setSelected(true); break;
			case 5: haiti33_4.setSelected(true); break;
			}
			haiti33_0.addActionListener(this);
			haiti33_1.addActionListener(this);
			haiti33_2.addActionListener(this);
			haiti33_3.addActionListener(this);
			haiti33_4.addActionListener(this);
			haiti33Group.add(haiti33_0);
			haiti33Group.add(haiti33_1);
			haiti33Group.add(haiti33_2);
			haiti33Group.add(haiti33_3);
			haiti33Group.add(haiti33_4);
			if (office.shokuinhaitis.contains(0)) shokuinhaitiBox.add(haiti33_0);
			if (office.shokuinhaitis.contains(1)) shokuinhaitiBox.add(haiti33_1);
			if (office.shokuinhaitis.contains(2)) shokuinhaitiBox.add(haiti33_2);
			if (office.shokuinhaitis.contains(4)) shokuinhaitiBox.add(haiti33_3);
			if (office.shokuinhaitis.contains(5)) shokuinhaitiBox.add(haiti33_4);
			daikiboPanel0.add(shokuinhaitiBox);

			Box daikiboBox = new Box(BoxLayout.X_AXIS);
			daikiboBox.setBorder(new CompoundBorder(new TitledBorder(null, "大規模住居等減算",
					TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			// houkatu 2 hides the 01 and 11 options; houkatu 0 hides the 03 and 13 options. The
			// same choice is applied to the current and the changed-to rows.
			if (office.houkatu == 2) {
				daikibo01.setVisible(false);
				daikibo11.setVisible(false);
			} else {
				daikibo01.setVisible(true);
				daikibo11.setVisible(true);
			}
			if (office.houkatu != 0) {
				daikibo03.setVisible(true);
				daikibo13.setVisible(true);
			} else {
				daikibo03.setVisible(false);
				daikibo13.setVisible(false);
			}
			ButtonGroup daikiboGroup = new ButtonGroup();
			switch (daikibo) {
			case 0: daikibo00.setSelected(true); break;
			case 1: daikibo01.setSelected(true); break;
			case 2: daikibo02.setSelected(true); break;
			case 3: daikibo03.setSelected(true); break;
			}
			daikibo00.addActionListener(this);
			daikibo01.addActionListener(this);
			daikibo02.addActionListener(this);
			daikibo03.addActionListener(this);
			daikiboGroup.add(daikibo00);
			daikiboGroup.add(daikibo01);
			daikiboGroup.add(daikibo02);
			daikiboGroup.add(daikibo03);
			// The 0 option is placed last in the row although it holds value 0.
			daikiboBox.add(daikibo01);
			daikiboBox.add(daikibo02);
			daikiboBox.add(daikibo03);
			daikiboBox.add(daikibo00);
			daikiboPanel0.add(daikiboBox);
			daikiboPanel.add(daikiboPanel0);

			// daikibo1 の初期化
			if (user != null) {
				daikibo1 = user.daikibo1;
				daikibo1Cal = user.daikibo1Date;
			}
			boolean kakoDaikiboHenkou = false;
			if (daikibo1 < 0 && daikibo1Cal != null) {
				kakoDaikiboHenkou = true;
			}
			if (daikibo1Cal == null) {
				daikibo1Cal = Calendar.getInstance();
				daikibo1Cal.set(year, month-1, 1);
				daikibo1Cal.set(Calendar.DATE, CalendarBox.getGetumatu(daikibo1Cal));
			}
			if (kakoDaikiboHenkou) {
				daikibo00.setEnabled(false);
				daikibo01.setEnabled(false);
				daikibo02.setEnabled(false);
				daikibo03.setEnabled(false);
				Calendar cal = daikibo1Cal;
				int dyear = cal.get(Calendar.YEAR);
				int dmonth = cal.get(Calendar.MONTH)+1;
				int ddate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",dyear,dmonth,ddate);
				JLabel label = new JLabel(formatter.toString()+"に変更");
				daikiboBox.add(label);
				daikibo1Cal = Calendar.getInstance();
				daikibo1Cal.set(year, month-1, 1);
				daikibo1Cal.set(Calendar.DATE, CalendarBox.getGetumatu(daikibo1Cal));
			}

			daikiboPanel1.add(daikibo1Check);
			daikiboPanel1.add(daikibo1Label0);
			daikiboPanel1.add(daikibo1Label);
			daikiboPanel1.add(daikibo1Button);
			daikibo1Check.addActionListener(this);
			daikibo1Button.addActionListener(this);
			daikiboPanel.add(daikiboPanel1);

			Box daikibo1Box = new Box(BoxLayout.X_AXIS);
			daikibo1Box.setBorder(new CompoundBorder(new TitledBorder(null,
					"変更後大規模住居等減算", TitledBorder.LEFT, TitledBorder.TOP),
					new EmptyBorder(0,5,0,5)));
			ButtonGroup daikibo1Group = new ButtonGroup();
			switch (daikibo1) {
			case 0: daikibo10.setSelected(true); break;
			case 1: daikibo11.setSelected(true); break;
			case 2: daikibo12.setSelected(true); break;
			case 3: daikibo13.setSelected(true); break;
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
			// A daikibo1 of 0 or more ticks the change box and shows its date; otherwise the date
			// widgets and the changed-to row are hidden.
			if (daikibo1 >= 0) {
				daikibo1Check.setSelected(true);
				Calendar cal = daikibo1Cal;
				int dyear = cal.get(Calendar.YEAR);
				int dmonth = cal.get(Calendar.MONTH)+1;
				int ddate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",dyear,dmonth,ddate);
				daikibo1Label.setText(formatter.toString());
			} else {
				daikibo1Label0.setVisible(false);
				daikibo1Label.setVisible(false);
				daikibo1Button.setVisible(false);
				daikiboPanel2.setVisible(false);
			}

			serviceBox.add(daikiboPanel);
		}

		// Three add-on checks shared by 33 and 34 offices, each starting from its field.
		if (office.syuruis.contains(33) || office.syuruis.contains(34)) {
			if (tiikiseikatu) tiikiseikatuCheck.setSelected(true);
			tiikiseikatuCheck.addActionListener(this);
			tiikiseikatuPanel.add(tiikiseikatuCheck);
			if (seisinsyougai) seisinsyougaiCheck.setSelected(true);
			seisinsyougaiCheck.addActionListener(this);
			tiikiseikatuPanel.add(seisinsyougaiCheck);
			if (kyoudokoudou) kyoudokoudouCheck.setSelected(true);
			kyoudokoudouCheck.addActionListener(this);
			tiikiseikatuPanel.add(kyoudokoudouCheck);
			serviceBox.add(tiikiseikatuPanel);
		}

		// This block tests office.after rather than the dialog's own after. juudo33 1 or 2 ticks
		// the matching check.
		if (office.syuruis.contains(33) && office.after(2021)) {
			switch (juudo33) {
			case 1 : juudo33Check1.setSelected(true); break;
			case 2 : juudo33Check2.setSelected(true); break;
			}
			juudo33Check1.addActionListener(this);
			juudo33Check2.addActionListener(this);
			juudo33Panel.add(juudo33Check1);
			juudo33Panel.add(juudo33Check2);

			if (iryouCare33 == 1) iryouCare33Check.setSelected(true);
			iryouCare33Check.addActionListener(this);
			juudo33Panel.add(iryouCare33Check);

			if (kyoukouTaiken == 1) kyoukouTaikenCheck.setSelected(true);
			kyoukouTaikenCheck.addActionListener(this);
			juudo33Panel.add(kyoukouTaikenCheck);

			serviceBox.add(juudo33Panel);
		}

		// Night-support checks exist only before 2021. Each array has 11 slots; yakanCheck2s[0]
		// and [1] get no text.
		if (office.syuruis.contains(33) && before(2021)) {
			// 夜間支援のチェックボタン(2021年度より前のみ)
			for (int i=0; i<11; i++) {
				yakanCheck1s[i] = new JCheckBox();
				yakanCheck2s[i] = new JCheckBox();
				yakanCheck1s[i].setVisible(false);
				yakanCheck2s[i].setVisible(false);
				yakanCheck1s[i].addActionListener(this);
				yakanCheck2s[i].addActionListener(this);

				yakanCheck11s[i] = new JCheckBox();
				yakanCheck11s[i].setVisible(false);
				yakanCheck11s[i].addActionListener(this);
			}
			for (int i=0; i<11; i++) {
				yakanPanel.add(yakanCheck1s[i]);
			}
			for (int i=0; i<11; i++) {
				yakanPanel.add(yakanCheck2s[i]);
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

			// The local code shadows the field code inside this loop; the field is untouched.
			// Codes 335620+i map to slot i+2 of yakanCheck1s and yakanCheck11s, and 335630+i map
			// to slot i+2 of yakanCheck2s. Example: 335623 shows slot 5 in the first two arrays.
			for (int i=0; i<9; i++) {
				int code = 335620+i;
				if (office.kasans.contains(code)) {
					JCheckBox check = yakanCheck1s[i+2];
					check.setVisible(true);
					if (yakan1 && yakanCode1 == code) check.setSelected(true);
					check = yakanCheck11s[i+2];
					check.setVisible(true);
					if (yakan1 && yakanCode11 == code) check.setSelected(true);
				}
				code = 335630+i;
				if (office.kasans.contains(code)) {
					JCheckBox check = yakanCheck2s[i+2];
					check.setVisible(true);
					if (yakan2 && yakanCode2 == code) check.setSelected(true);
				}
			}
			// 335641 and 335642 map to slots 0 and 1, and 335640 shows the third check.
			for (int i=0; i<2; i++) {
				int code = 335641+i;
				if (office.kasans.contains(code)) {
					JCheckBox check = yakanCheck1s[i];
					check.setVisible(true);
					if (yakan1 && yakanCode1 == code) check.setSelected(true);
					check = yakanCheck11s[i];
					check.setVisible(true);
					if (yakan1 && yakanCode11 == code) check.setSelected(true);
				}
			}
			if (office.kasans.contains(335640)) {
				yakanCheck3.setVisible(true);
				if (yakan3) yakanCheck3.setSelected(true);
			}

			serviceBox.add(yakanPanel);

			// yakan11 の初期化
			if (user != null) {
				yakanCode11 = user.yakanCode11;
				yakan11Cal = user.yakanCode11Date;
			}
			boolean kakoYakan1Henkou = false;
			if (yakanCode11 < 0 && yakan11Cal != null) {
				kakoYakan1Henkou = true;
			}
			if (yakan11Cal == null) {
				yakan11Cal = Calendar.getInstance();
				yakan11Cal.set(year, month-1, 1);
				yakan11Cal.set(Calendar.DATE, CalendarBox.getGetumatu(yakan11Cal));
			}
			if (kakoYakan1Henkou) {
				for (int i=0; i<11; i++) {
					JCheckBox check = yakanCheck1s[i];
					check.setEnabled(false);
				}
				Calendar cal = yakan11Cal;
				int yyear = cal.get(Calendar.YEAR);
				int ymonth = cal.get(Calendar.MONTH)+1;
				int ydate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",yyear,ymonth,ydate);
				JLabel label = new JLabel(formatter.toString()+"に夜間支援等体制加算Ⅰを変更");
				yakanPanel.add(label);
				yakan11Cal = Calendar.getInstance();
				yakan11Cal.set(year, month-1, 1);
				yakan11Cal.set(Calendar.DATE, CalendarBox.getGetumatu(yakan11Cal));
			}
			// The change tick box and date row are added only when office.isYakan1() is true.
			if (office.isYakan1()) {
				yakanPanel1.add(yakan11Check);
				yakanPanel1.add(yakan11Label0);
				yakanPanel1.add(yakan11Label);
				yakanPanel1.add(yakan11Button);
				yakan11Check.addActionListener(this);
				yakan11Button.addActionListener(this);
				serviceBox.add(yakanPanel1);
			}

			Box yakan11Box = new Box(BoxLayout.X_AXIS);
			yakan11Box.setBorder(new CompoundBorder(new TitledBorder(null,
					"変更後夜間支援等体制加算Ⅰ",TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			for (int i=0; i<11; i++) {
				yakan11Box.add(yakanCheck11s[i]);
			}
			yakanPanel2.add(yakan11Box);
			serviceBox.add(yakanPanel2);

			// A yakanCode11 of 0 or more ticks the change box and shows its date; otherwise the
			// changed-to row is hidden.
			if (yakanCode11 >= 0) {
				yakan11Check.setSelected(true);
				Calendar cal = yakan11Cal;
				int yyear = cal.get(Calendar.YEAR);
				int ymonth = cal.get(Calendar.MONTH)+1;
				int ydate = cal.get(Calendar.DATE);
				Formatter formatter = new Formatter();
				formatter.format("%d-%02d-%02d",yyear,ymonth,ydate);
				yakan11Label.setText(formatter.toString());
			} else {
				yakan11Label0.setVisible(false);
				yakan11Label.setVisible(false);
				yakan11Button.setVisible(false);
				yakanPanel2.setVisible(false);
			}
		}

		// Offered to 45 offices, starting from hikoyou.
		if (office.syuruis.contains(45)) {
			if (hikoyou) hikoyouCheck.setSelected(true);
			hikoyouCheck.addActionListener(this);
			hikoyouPanel.add(hikoyouCheck);
			serviceBox.add(hikoyouPanel);
		}

		// keikakuGensan 0 to 3 selects one of the four buttons. For a new user, 52 is ticked and
		// the panel shown only when 52 is the office's only service.
		if (office.syuruis.contains(52)) {
			ButtonGroup keikakuGroup = new ButtonGroup();
			kyotaku1.addActionListener(this);
			kyotaku2.addActionListener(this);
			kaigoyobou.addActionListener(this);
			gensannasi.addActionListener(this);
			keikakuGroup.add(kyotaku1);
			keikakuGroup.add(kyotaku2);
			keikakuGroup.add(kaigoyobou);
			keikakuGroup.add(gensannasi);
			keikakuPanel.add(kyotaku1);
			keikakuPanel.add(kyotaku2);
			keikakuPanel.add(kaigoyobou);
			keikakuPanel.add(gensannasi);
			serviceBox.add(keikakuPanel);
			if (user != null) {
				if (user.keikaku) {
					check52.setSelected(true);
					keikakuPanel.setVisible(true);
				} else {
					check52.setSelected(false);
					keikakuPanel.setVisible(false);
				}
				switch (user.keikakuGensan) {
				case 0 : gensannasi.setSelected(true); break;
				case 1 : kyotaku1.setSelected(true); break;
				case 2 : kyotaku2.setSelected(true); break;
				case 3 : kaigoyobou.setSelected(true); break;
				}
			} else {
				if (office.syuruis.contains(52) && office.syuruis.size() == 1) {
					check52.setSelected(true);
					keikakuPanel.setVisible(true);
				} else {
					check52.setSelected(false);
					keikakuPanel.setVisible(false);
				}
			}
		}
		// Same rules for 55 using radio55. keikakuPanel is the one panel shared with the 52 block.
		if (office.syuruis.contains(55)) {
			serviceBox.add(keikakuPanel);
			if (user != null) {
				if (user.keikaku) {
					radio55.setSelected(true);
					keikakuPanel.setVisible(true);
				} else {
					keikakuPanel.setVisible(false);
				}
			} else {
				if (office.syuruis.contains(55) && office.syuruis.size() == 1) {
					radio55.setSelected(true);
					keikakuPanel.setVisible(true);
				} else {
					keikakuPanel.setVisible(false);
				}
			}
		}
		// For 52 to 54 offices the check is placed between kakkoLabel and kokkaLabel. A new user
		// leaves the check as it was.
		if (office.syuruis.contains(15) || office.syuruis.contains(35)
		 || office.syuruis.contains(41)
		 || office.syuruis.contains(42)
		 || office.syuruis.contains(52) || office.syuruis.contains(53)
		 || office.syuruis.contains(54) || office.syuruis.contains(55)
		 || office.syuruis.contains(64)) {
			if (office.syuruis.contains(52) || office.syuruis.contains(53)
			 || office.syuruis.contains(54))
				servicePanel1.add(kakkoLabel);
			servicePanel1.add(tokubetutiikiCheck);
			if (office.syuruis.contains(52) || office.syuruis.contains(53)
			 || office.syuruis.contains(54))
				servicePanel1.add(kokkaLabel);
			if (user != null) {
				if (user.tokubetutiiki) {
					tokubetutiikiCheck.setSelected(true);
				} else {
					tokubetutiikiCheck.setSelected(false);
				}
			}
			tokubetutiikiCheck.addActionListener(this);
		}
		if (office.isMultiServiceOffice()) {
			servicePanel1.add(kokkaLabel);
		}

		// taisyoCal must be non-null here since it is formatted without a check.
		if (office.syuruis.contains(35)) {
			if (office.after(2021))
				taisyoDateLabel0.setText("退所等年月日又は単身生活開始日：");
			taisyoDatePanel.add(taisyoDateLabel0);
			int sYear = taisyoCal.get(Calendar.YEAR);
			int sMonth = taisyoCal.get(Calendar.MONTH)+1;
			int date = taisyoCal.get(Calendar.DATE);
			Formatter formatter = new Formatter();
			formatter.format("%d-%02d-%02d",sYear,sMonth,date);
			taisyoDateLabel.setText(formatter.toString());
			taisyoDatePanel.add(taisyoDateLabel);
			taisyoDateButton.addActionListener(this);
			taisyoDatePanel.add(taisyoDateButton);
			serviceBox.add(taisyoDatePanel);
		}

		// 2018年3月以前の関係機関連携加算
		if ((year < 2018 || (year == 2018 && month<4))
		&& (office.syuruis.contains(61) || office.syuruis.contains(63))) {
			int nendo = year;
			if (month<4) nendo = year-1;
			kankeiKikanRenkei1Check.setText("(H"+(nendo-1988)+"年度)関係機関連携加算(Ⅰ)");
			kankeiKikanRenkei1Check.addActionListener(this);
			kankeiKikanRenkei1Button.addActionListener(this);
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Check);
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Label);
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei1Button);
			
			kankeiKikanRenkei2Check.setText("(H"+(nendo-1988)+"年度)関係機関連携加算(Ⅱ)");
			kankeiKikanRenkei2Check.addActionListener(this);
			kankeiKikanRenkei2Button.addActionListener(this);
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Check); 
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Label);
			kankeiKikanRenkeiPanel.add(kankeiKikanRenkei2Button);
			
			// A check is ticked when the user holds a date, and the label then shows the matching
			// dialog Calendar.
			if (user != null) {
				if (user.kankeiKikanRenkei1Date != null) {
					kankeiKikanRenkei1Check.setSelected(true);
					int kYear = kankeiKikanRenkei1Cal.get(Calendar.YEAR);
					int kMonth = kankeiKikanRenkei1Cal.get(Calendar.MONTH)+1;
					int kDate = kankeiKikanRenkei1Cal.get(Calendar.DATE);
					Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d",kYear,kMonth,kDate);
					kankeiKikanRenkei1Label.setText(formatter.toString());
				} 
				if (user.kankeiKikanRenkei2Date != null) {
					kankeiKikanRenkei2Check.setSelected(true);
					int kYear = kankeiKikanRenkei2Cal.get(Calendar.YEAR);
					int kMonth = kankeiKikanRenkei2Cal.get(Calendar.MONTH)+1;
					int kDate = kankeiKikanRenkei2Cal.get(Calendar.DATE);
					Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d",kYear,kMonth,kDate);
					kankeiKikanRenkei2Label.setText(formatter.toString());
				} 
			} 
			// A date button shows only while its check is ticked.
			if (!kankeiKikanRenkei1Check.isSelected()) {
				kankeiKikanRenkei1Button.setVisible(false);
			}
			if (!kankeiKikanRenkei2Check.isSelected()) {
				kankeiKikanRenkei2Button.setVisible(false);
			}
			serviceBox.add(kankeiKikanRenkeiPanel);
		}

		// 開始、終了日など
		boolean noSyoki = false;
		int serviceEnd = 0;
		if (user != null) {
			noSyoki = user.noSyoki;
			serviceEnd = user.serviceEnd;
		}

		initServiceDatePanel(code, serviceDatePanel, serviceStartLabel0, serviceStartCal, serviceStartLabel,
				serviceStartButton, noSyoki, syokiKasanCheck, serviceEndCheck, serviceEndLabel, serviceEndButton,
				serviceEnd, serviceEndCal);
		// When the office offers only 52 or only 55, the start date row is hidden.
		if ((office.syuruis.contains(52) || office.syuruis.contains(55)) && office.syuruis.size() == 1) {
			serviceStartLabel0.setVisible(false);
			serviceStartLabel.setVisible(false);
			serviceStartButton.setVisible(false);
		}
		serviceBox.add(serviceDatePanel);

		boolean noSyoki1 = false;
		int service1End = 0;
		if (user != null) {
			noSyoki1 = user.noSyoki1;
			service1End = user.service1End;
		}
		initServiceDatePanel(code1, service1DatePanel, service1StartLabel0, service1StartCal, service1StartLabel,
				service1StartButton, noSyoki1, syokiKasan1Check, service1EndCheck, service1EndLabel, service1EndButton,
				service1End, service1EndCal);

		// Each of 61, 63 and 64 defaults to the first and last day of the month. The slot that
		// holds a code then overrides: code uses the main dates, code1 the second and code2 the
		// third. These are plain assignments, so the per-service Calendar and the slot's are one
		// object. Example: code 61 with code1 64 ties 61 to the main dates and 64 to service1,
		// while 63 keeps the month defaults.
		if (office.is61364()) {
			Calendar sCal = Calendar.getInstance();
			sCal.clear();
			sCal.set(year, month-1, 1);
			Calendar eCal = (Calendar)sCal.clone();
			eCal.set(Calendar.DATE, CalendarBox.getGetumatu(sCal));
			service61StartCal = (Calendar)sCal.clone();
			service61EndCal = (Calendar)eCal.clone();
			service63StartCal = (Calendar)sCal.clone();
			service63EndCal = (Calendar)eCal.clone();
			service64StartCal = (Calendar)sCal.clone();
			service64EndCal = (Calendar)eCal.clone();

			int service61End = 0;
			int service63End = 0;
			int service64End = 0;
			switch (code) {
			case 61: service61StartCal = serviceStartCal;
					 if (user != null) {
						 service61End = user.serviceEnd;
					 }
					 service61EndCal = serviceEndCal;
			         break;
			case 63: service63StartCal = serviceStartCal;
				 	 if (user != null) {
				 		 service63End = user.serviceEnd;
				 	 }
				 	 service63EndCal = serviceEndCal;
				 	 break;
			case 64: service64StartCal = serviceStartCal;
			 		 if (user != null) {
			 			 service64End = user.serviceEnd;
			 		 }
			 		 service64EndCal = serviceEndCal;
			 		 break;
			}
			switch (code1) {
			case 63: service63StartCal = service1StartCal;
			 		 if (user != null) {
			 			 service63End = user.service1End;
			 		 }
			 		 service63EndCal = service1EndCal;
			 		 break;
			case 64: service64StartCal = service1StartCal;
			 		 if (user != null) {
			 			 service64End = user.service1End;
			 		 }
			 		 service64EndCal = service1EndCal;
			 		 break;
			}
			switch (code2) {
			case 64: service64StartCal = service2StartCal;
			 		 if (user != null) {
			 			 service64End = user.service2End;
			 		 }
			 		 service64EndCal = service2EndCal;
			 		 break;
			}
			initServiceDatePanel(61, service61DatePanel, service61StartLabel0, service61StartCal,
					service61StartLabel, service61StartButton,
					false, null, service61EndCheck, service61EndLabel,
					service61EndButton, service61End, service61EndCal);

			initServiceDatePanel(63, service63DatePanel, service63StartLabel0, service63StartCal,
					service63StartLabel, service63StartButton,
					false, null, service63EndCheck, service63EndLabel,
					service63EndButton, service63End, service63EndCal);

			initServiceDatePanel(64, service64DatePanel, service64StartLabel0, service64StartCal,
					service64StartLabel, service64StartButton,
					false, null, service64EndCheck, service64EndLabel,
					service64EndButton, service64End, service64EndCal);
		}
		// Same mapping for 22 and 46, also taking noSyoki22 and noSyoki46 from the matching slot's
		// flag.
		if (office.is22456()) {
			Calendar sCal = Calendar.getInstance();
			sCal.clear();
			sCal.set(year, month-1, 1);
			Calendar eCal = (Calendar)sCal.clone();
			eCal.set(Calendar.DATE, CalendarBox.getGetumatu(sCal));
			service22StartCal = (Calendar)sCal.clone();
			service22EndCal = (Calendar)eCal.clone();
			service46StartCal = (Calendar)sCal.clone();
			service46EndCal = (Calendar)eCal.clone();

			int service22End = 0;
			int service46End = 0;
			switch (code) {
			case 22: service22StartCal = serviceStartCal;
			         service22EndCal = serviceEndCal;
			         if (user != null) {
			        	 service22End = user.serviceEnd;
			        	 noSyoki22 = user.noSyoki;
			         }
			         break;
			case 46: service46StartCal = serviceStartCal;
				 	 service46EndCal = serviceEndCal;
	        		 if (user != null) {
	        			 service46End = user.serviceEnd;
	        			 noSyoki46 = user.noSyoki;
	        		 }
		             break;
			}
			switch (code1) {
			case 22: service22StartCal = service1StartCal;
			         service22EndCal = service1EndCal;
			         if (user != null) {
			        	 service22End = user.service1End;
			        	 noSyoki22 = user.noSyoki1;
			         }
			         break;
			case 46: service46StartCal = service1StartCal;
				 	 service46EndCal = service1EndCal;
	        		 if (user != null) {
	        			 service46End = user.service1End;
	        			 noSyoki46 = user.noSyoki1;
	        		 }
		             break;
			}

			initServiceDatePanel(22, service22DatePanel, service22StartLabel0, service22StartCal, service22StartLabel,
					service22StartButton, noSyoki22, syokiKasan22Check, service22EndCheck, service22EndLabel,
					service22EndButton, service22End, service22EndCal);

			initServiceDatePanel(46, service46DatePanel, service46StartLabel0, service46StartCal, service46StartLabel,
					service46StartButton, noSyoki46, syokiKasan46Check, service46EndCheck, service46EndLabel,
					service46EndButton, service46End, service46EndCal);
		}

		// The second date row is always added but shows only for the exact pair this office
		// combines. The labels then name which service each row is for.
		if (office.is2246()) {
			serviceBox.add(service1DatePanel);
			if (code == 22 && code1 == 46) {
				check46.setSelected(true);
				serviceStartLabel0.setText("サービス開始年月日(生介)：");
				service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
			} else {
				service1DatePanel.setVisible(false);
			}
		}
		if (office.is22424()) {
			serviceBox.add(service1DatePanel);
			if (code == 22 && code1 == 24) {
				check24.setSelected(true);
				serviceStartLabel0.setText("サービス開始年月日(生介)：");
				service1StartLabel0.setText("サービス開始年月日(短入)：");
			} else if (code == 42 && code1 == 24) {
				check24.setSelected(true);
				serviceStartLabel0.setText("サービス開始年月日(生訓)：");
				service1StartLabel0.setText("サービス開始年月日(短入)：");
			} else {
				service1DatePanel.setVisible(false);
			}
		}
		if (office.is4246()) {
			serviceBox.add(service1DatePanel);
			if (code == 42 && code1 == 46) {
				check46.setSelected(true);
				serviceStartLabel0.setText("サービス開始年月日(生訓)：");
				service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
			} else {
				service1DatePanel.setVisible(false);
			}
		}
		if (office.is4346()) {
			serviceBox.add(service1DatePanel);
			if (code == 43 && code1 == 46) {
				check46.setSelected(true);
				serviceStartLabel0.setText("サービス開始年月日(就移)：");
				service1StartLabel0.setText("サービス開始年月日(就Ｂ)：");
			} else {
				service1DatePanel.setVisible(false);
			}
		}
		// is61364 offices hide the generic date row and show one row per ticked service.
		if (office.is61364()) {
			serviceDatePanel.setVisible(false);
			serviceBox.add(service61DatePanel);
			serviceBox.add(service63DatePanel);
			serviceBox.add(service64DatePanel);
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
		// is22456 offices get their own second-service area. With code 45, the second service can
		// only be 46; otherwise the 22 and 46 rows follow code and code1.
		if (office.is22456()) {
			serviceBox.add(service22DatePanel);
			serviceBox.add(service46DatePanel);
			serviceDatePanel.setVisible(false);
			service22DatePanel.setVisible(false);
			service46DatePanel.setVisible(false);

			JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			service1CheckPanel.add(service1Check);
			servicePanel.add(service1CheckPanel);
			service1Check.addActionListener(this);
			servicePanel.add(service1Box);
			JPanel service1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
			service1Box.add(service1Panel);

			ButtonGroup service1Group = new ButtonGroup();
			radio45_1.addActionListener(this);
			radio46_1.addActionListener(this);
			service1Group.add(radio45_1);
			service1Group.add(radio46_1);
			service1Panel.add(radio45_1);
			service1Panel.add(radio46_1);

			if (hikoyou) hikoyou1Check.setSelected(true);
			hikoyou1Check.addActionListener(this);
			hikoyou1Panel.add(hikoyou1Check);
			hikoyou1Panel.setVisible(false);
			service1Box.add(hikoyou1Panel);

			service1Box.add(service1DatePanel);
			service1Check.setSelected(false);
			service1Box.setVisible(false);
			radio45_1.setVisible(false); radio46_1.setVisible(false);

			if (code == 45) {
				radio45.setSelected(true);
				serviceDatePanel.setVisible(true);
				// When chkServiceHenkougo() is true, the 22 and 46 checks are disabled.
				if (chkServiceHenkougo()) {
					check22.setEnabled(false);
					check46.setEnabled(false);
				}
				radio46_1.setVisible(true);
				radio46_1.setSelected(true);
				if (code1 == 46) {
					service1Check.setSelected(true);
					service1Box.setVisible(true);
				}

			} else {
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
			// A main 46 without 22 offers 45 as the second service. When chkServiceHenkougo() is
			// true, the 46 start date, both checks and radio45 are also locked.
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
					service1Box.setVisible(true);
					keiyaku1Panel.setVisible(true);
				}
			}
		}

		// A single-service office offering any listed pair gets a second-service choice.
		// chkServiceHenkougo() being true locks the main radios.
		if (!office.isMultiServiceOffice()) {
			if ((office.syuruis.contains(22) && office.syuruis.contains(42))
			||  (office.syuruis.contains(22) && office.syuruis.contains(43))
			||  (office.syuruis.contains(22) && office.syuruis.contains(46))
			||  (office.syuruis.contains(42) && office.syuruis.contains(43))
			||  (office.syuruis.contains(42) && office.syuruis.contains(45))
			||  (office.syuruis.contains(42) && office.syuruis.contains(46))
			||  (office.syuruis.contains(43) && office.syuruis.contains(45))
			||  (office.syuruis.contains(43) && office.syuruis.contains(46))
			||  (office.syuruis.contains(43) && office.syuruis.contains(47))
			||  (office.syuruis.contains(45) && office.syuruis.contains(46))
			||  (office.syuruis.contains(45) && office.syuruis.contains(47))
			||  (office.syuruis.contains(46) && office.syuruis.contains(47))
			) {

				if (chkServiceHenkougo()) {
					radio22.setEnabled(false);
					radio42.setEnabled(false);
					radio43.setEnabled(false);
					radio45.setEnabled(false);
					radio46.setEnabled(false);
					radio47.setEnabled(false);
				}

				JPanel service1CheckPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
				if (code1 > 0) service1Check.setSelected(true);
				service1CheckPanel.add(service1Check);
				servicePanel.add(service1CheckPanel);
				service1Check.addActionListener(this);
				servicePanel.add(service1Box);
				JPanel service1Panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
				service1Box.add(service1Panel);

				ButtonGroup service1Group = new ButtonGroup();
				radio22_1.addActionListener(this);
				radio42_1.addActionListener(this);
				radio43_1.addActionListener(this);
				radio45_1.addActionListener(this);
				radio46_1.addActionListener(this);
				radio47_1.addActionListener(this);
				service1Group.add(radio22_1);
				service1Group.add(radio42_1);
				service1Group.add(radio43_1);
				service1Group.add(radio45_1);
				service1Group.add(radio46_1);
				service1Group.add(radio47_1);
				if (office.syuruis.contains(22))
					service1Panel.add(radio22_1);
				if (office.syuruis.contains(42))
					service1Panel.add(radio42_1);
				if (office.syuruis.contains(43))
					service1Panel.add(radio43_1);
				if (office.syuruis.contains(45))
					service1Panel.add(radio45_1);
				if (office.syuruis.contains(46))
					service1Panel.add(radio46_1);
				if (office.syuruis.contains(47))
					service1Panel.add(radio47_1);
				if (office.syuruis.contains(45)) {
					if (hikoyou)
						hikoyou1Check.setSelected(true);
					hikoyou1Check.addActionListener(this);
					hikoyou1Panel.add(hikoyou1Check);
					service1Box.add(hikoyou1Panel);
				}
				hikoyou1Panel.setVisible(false);
				service1Box.add(service1DatePanel);
			}
		}

		// Selects the second-service radio for code1. A second 22 also shows the disability and
		// rehabilitation rows.
		switch (code1) {
			case 22 :
				radio22_1.setSelected(true);
				syogaiPanel.setVisible(true);
				rehabiliPanel.setVisible(true);
					if (after(2018)) rehabiliCheck1.setVisible(true);
					rehabiliCheck.setVisible(true);
				break;
			case 42 :
				radio42_1.setSelected(true);
				break;
			case 43 :
				radio43_1.setSelected(true);
				break;
			case 45 :
				radio45_1.setSelected(true);
				hikoyou1Panel.setVisible(true);
				break;
			case 46 :
				radio46_1.setSelected(true);
				break;
			case 47 :
				radio47_1.setSelected(true);
				break;
		}

		// Disables the second-service radio equal to the main code, so the second service cannot
		// repeat the first.
		switch (code) {
			case 22 :
				radio22_1.setEnabled(false);
				break;
			case 42 :
				radio42_1.setEnabled(false);
				break;
			case 43 :
				radio43_1.setEnabled(false);
				break;
			case 45 :
				radio45_1.setEnabled(false);
				hikoyou1Panel.setEnabled(false);
				break;
			case 46 :
				radio46_1.setEnabled(false);
				break;
			case 47 :
				radio47_1.setEnabled(false);
				break;
		}

		// A positive code1 ticks the second-service check; otherwise its area is hidden.
		if (code1 > 0) {
			service1Check.setSelected(true);
		} else {
			service1Box.setVisible(false);
		}

		keiyakuPanel.setBorder(new CompoundBorder(keiyakuTitle, new EmptyBorder(5,5,5,5)));
		keiyaku1Panel.setBorder(new CompoundBorder(keiyaku1Title, new EmptyBorder(5,5,5,5)));


		// When formatting, values keep at most two integer digits. The same format is shared by
		// every amount field created below.
		DecimalFormat dfk = new DecimalFormat("##");
		dfk.setMaximumIntegerDigits(2);//整数部分の最大桁数
		keiyakuRyouField = new JFormattedTextField(dfk);
		keiyaku1RyouField = new JFormattedTextField(dfk);

		keiyakuNoField = new NumberTextField(3);
		keiyaku1NoField = new NumberTextField(3);

		// 15 offices use initKeiyaku15Panel with keiyakuRyou15Field, and the second contract panel
		// is not initialised. The int argument is the slot number: 0 for the main service and 1
		// for the second.
		if (office.syuruis.contains(15)) {
			initKeiyaku15Panel(keiyakuPanel, keiyakuRyou15Field, keiyakuNoField, keiyakuStartLabel, keiyakuStartButton,
					keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton, 0, keiyakuStartCal, keiyakuEndCal);
		} else {
			initKeiyakuPanel(keiyakuPanel, gensoku, keiyaku, keiyakuRyouField, keiyakuNoField, keiyakuStartLabel,
					keiyakuStartButton, keiyakuEndCheck, keiyakuEndLabel, keiyakuEndButton, 0, keiyakuStartCal, keiyakuEndCal);
			initKeiyakuPanel(keiyaku1Panel, gensoku1, keiyaku1, keiyaku1RyouField, keiyaku1NoField, keiyaku1StartLabel,
					keiyaku1StartButton, keiyaku1EndCheck, keiyaku1EndLabel, keiyaku1EndButton, 1, keiyaku1StartCal,
					keiyaku1EndCal);
		}

		// Same slot mapping as the date rows. no61, no63 and no64 stay -1 for a service that is in
		// no slot, and are passed as its slot number.
		if (office.is61364()) {
			Calendar sCal = Calendar.getInstance();
			sCal.clear();
			sCal.set(year, month-1, 1);
			Calendar eCal = (Calendar)sCal.clone();
			eCal.set(Calendar.DATE, CalendarBox.getGetumatu(sCal));
			keiyaku61StartCal = (Calendar)sCal.clone();
			keiyaku61EndCal = (Calendar)eCal.clone();
			keiyaku63StartCal = (Calendar)sCal.clone();
			keiyaku63EndCal = (Calendar)eCal.clone();
			keiyaku64StartCal = (Calendar)sCal.clone();
			keiyaku64EndCal = (Calendar)eCal.clone();

			int no61 = -1;
			int no63 = -1;
			int no64 = -1;
			switch (code) {
			case 61: no61 = 0;
			         keiyaku61StartCal = keiyakuStartCal;
			         keiyaku61EndCal = keiyakuEndCal;
			         break;
			case 63: no63 = 0;
				 	 keiyaku63StartCal = keiyakuStartCal;
				 	 keiyaku63EndCal = keiyakuEndCal;
				 	 break;
			case 64: no64 = 0;
			 		 keiyaku64StartCal = keiyakuStartCal;
			 		 keiyaku64EndCal = keiyakuEndCal;
			 		 break;
			}
			switch (code1) {
			case 63: no63 = 1;
				 	 keiyaku63StartCal = keiyaku1StartCal;
				 	 keiyaku63EndCal = keiyaku1EndCal;
				 	 break;
			case 64: no64 = 1;
			 		 keiyaku64StartCal = keiyaku1StartCal;
			 		 keiyaku64EndCal = keiyaku1EndCal;
			 		 break;
			}
			switch (code2) {
			case 64: no64 = 2;
			 		 keiyaku64StartCal = keiyaku2StartCal;
			 		 keiyaku64EndCal = keiyaku2EndCal;
			 		 break;
			}

			keiyaku61RyouField = new JFormattedTextField(dfk);
			keiyaku63RyouField = new JFormattedTextField(dfk);
			keiyaku64RyouField = new JFormattedTextField(dfk);

			keiyaku61NoField = new NumberTextField(3);
			keiyaku63NoField = new NumberTextField(3);
			keiyaku64NoField = new NumberTextField(3);

			initKeiyakuPanel(keiyaku61Panel, gensoku61, keiyaku61, keiyaku61RyouField, keiyaku61NoField,
					keiyaku61StartLabel, keiyaku61StartButton, keiyaku61EndCheck, keiyaku61EndLabel, keiyaku61EndButton,
					no61, keiyaku61StartCal, keiyaku61EndCal);
			initKeiyakuPanel(keiyaku63Panel, gensoku63, keiyaku63, keiyaku63RyouField, keiyaku63NoField,
					keiyaku63StartLabel, keiyaku63StartButton, keiyaku63EndCheck, keiyaku63EndLabel, keiyaku63EndButton,
					no63, keiyaku63StartCal, keiyaku63EndCal);
			initKeiyakuPanel(keiyaku64Panel, gensoku64, keiyaku64, keiyaku64RyouField, keiyaku64NoField,
					keiyaku64StartLabel, keiyaku64StartButton, keiyaku64EndCheck, keiyaku64EndLabel, keiyaku64EndButton,
					no64, keiyaku64StartCal, keiyaku64EndCal);
		}
		// Same mapping for 22 and 46, with slot numbers 0 or 1 and -1 when absent.
		if (office.is22456()) {
			Calendar sCal = Calendar.getInstance();
			sCal.clear();
			sCal.set(year, month-1, 1);
			Calendar eCal = (Calendar)sCal.clone();
			eCal.set(Calendar.DATE, CalendarBox.getGetumatu(sCal));
			keiyaku22StartCal = (Calendar)sCal.clone();
			keiyaku22EndCal = (Calendar)eCal.clone();
			keiyaku46StartCal = (Calendar)sCal.clone();
			keiyaku46EndCal = (Calendar)eCal.clone();

			int no22 = -1;
			int no46 = -1;
			switch (code) {
			case 22: no22 = 0;
			         keiyaku22StartCal = keiyakuStartCal;
			         keiyaku22EndCal = keiyakuEndCal;
			         break;
			case 46: no46 = 0;
				 	 keiyaku46StartCal = keiyakuStartCal;
				 	 keiyaku46EndCal = keiyakuEndCal;
				 	 break;
			}
			switch (code1) {
			case 22: no22 = 1;
				 	 keiyaku22StartCal = keiyaku1StartCal;
				 	 keiyaku22EndCal = keiyaku1EndCal;
				 	 break;
			case 46: no46 = 1;
			 		 keiyaku46StartCal = keiyaku1StartCal;
			 		 keiyaku46EndCal = keiyaku1EndCal;
			 		 break;
			}

			keiyaku22RyouField = new JFormattedTextField(dfk);
			keiyaku46RyouField = new JFormattedTextField(dfk);

			keiyaku22NoField = new NumberTextField(3);
			keiyaku46NoField = new NumberTextField(3);

			initKeiyakuPanel(keiyaku22Panel, gensoku22, keiyaku22, keiyaku22RyouField, keiyaku22NoField,
					keiyaku22StartLabel, keiyaku22StartButton, keiyaku22EndCheck, keiyaku22EndLabel, keiyaku22EndButton,
					no22, keiyaku22StartCal, keiyaku22EndCal);
			initKeiyakuPanel(keiyaku46Panel, gensoku46, keiyaku46, keiyaku46RyouField, keiyaku46NoField,
					keiyaku46StartLabel, keiyaku46StartButton, keiyaku46EndCheck, keiyaku46EndLabel, keiyaku46EndButton,
					no46, keiyaku46StartCal, keiyaku46EndCal);
		}
		box.add(keiyakuPanel);
		// No contract panel for these codes.
		if (this.code == 33 || this.code == 34 || this.code == 35 || this.code == 47 || this.code == 52 || this.code == 53 || this.code == 54
				|| this.code == 55) {
			keiyakuPanel.setVisible(false);
		}

		// Only the first matching combination in this else-if chain applies, unlike the date rows,
		// where each test runs on its own.
		if (office.is2246()) {
			keiyaku1Title.setTitle("契約支給量(就Ｂ)");
			box.add(keiyaku1Panel);
			if (code == 22 && code1 == 46) {
				keiyakuTitle.setTitle("契約支給量(生介)");
			} else {
				keiyaku1Panel.setVisible(false);
			}
		} else if (office.is22424()) {
			keiyaku1Title.setTitle("契約支給量(短入)");
			box.add(keiyaku1Panel);
			if (code == 22 && code1 == 24) {
				keiyakuTitle.setTitle("契約支給量(生介)");
			} else if (code == 42 && code1 == 24) {
				keiyakuTitle.setTitle("契約支給量(生訓)");
			} else {
				keiyaku1Panel.setVisible(false);
			}
		} else if (office.is4346()) {
			keiyaku1Title.setTitle("契約支給量(就Ｂ)");
			box.add(keiyaku1Panel);
			if (code == 43 && code1 == 46) {
				keiyakuTitle.setTitle("契約支給量(就移)");
			} else {
				keiyaku1Panel.setVisible(false);
			}
		} else if (office.is4246()) {
			keiyaku1Title.setTitle("契約支給量(就Ｂ)");
			box.add(keiyaku1Panel);
			if (code == 42 && code1 == 46) {
				keiyakuTitle.setTitle("契約支給量(生訓)");
			} else {
				keiyaku1Panel.setVisible(false);
			}
		} else if (office.is61364()) {
			keiyakuPanel.setVisible(false);
			keiyaku1Panel.setVisible(false);
			keiyaku61Panel.setBorder(new CompoundBorder(
					new TitledBorder(null, "契約支給量(児発)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));
			keiyaku63Panel.setBorder(new CompoundBorder(
					new TitledBorder(null, "契約支給量(放デイ)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));
			keiyaku64Panel.setBorder(new CompoundBorder(
					new TitledBorder(null, "契約支給量(保訪)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));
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
		} else if (office.is22456()) {
			keiyakuTitle.setTitle("契約支給量(就Ａ)");
			keiyaku22Panel.setBorder(new CompoundBorder(
					new TitledBorder(null, "契約支給量(生介)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));
			keiyaku46Panel.setBorder(new CompoundBorder(
					new TitledBorder(null, "契約支給量(就Ｂ)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(5,5,5,5)));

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
					keiyaku1Title.setTitle("契約支給量(就Ｂ)");
					keiyaku1Panel.setVisible(true);
				}
			} else {
				if (code == 22 || code1 == 22) {
					keiyaku22Panel.setVisible(true);
				}
				if (code == 46 || code1 == 46) {
					keiyaku46Panel.setVisible(true);
				}
				if (code1 == 45) {
					keiyaku1Title.setTitle("契約支給量(就Ａ)");
					keiyaku1Panel.setVisible(true);
				}
			}
		} else {
			// Other offices use the second panel for a changed-to contract, hidden when code1 is
			// below 0.
			keiyaku1Title.setTitle("変更後契約支給量");
			box.add(keiyaku1Panel);
			if (code1 < 0) {
				keiyaku1Panel.setVisible(false);
			}
		}

		// 上限額管理
		jougenCheck.addActionListener(this);
		jougenPanel.add(jougenCheck);
		box.add(jougenPanel);
		ButtonGroup jougenGroup = new ButtonGroup();
		// The own-office option is enabled only when the main window is licensed.
		if (table.getMain().licensed) {
			jougenJi.setEnabled(true);
			jougenJi.addActionListener(this);
		} else {
			jougenJi.setEnabled(false);
		}
		jougenTa.addActionListener(this);
		jougenGroup.add(jougenJi);
		jougenGroup.add(jougenTa);
		jougenPanel1.add(jougenJi);
		jougenPanel1.add(jougenTa);
		// Offices offering 52 to 55 force the own-office option and hide both choices.
		if (office.syuruis.contains(52) || office.syuruis.contains(53)
				|| office.syuruis.contains(54) || office.syuruis.contains(55)) {
			jougenJi.setSelected(true);
			jougenJi.setVisible(false);
			jougenTa.setVisible(false);
		}
		box.add(jougenPanel1);

		if (user != null && user.jougenHukuJidou) {
			jougenHukuJidouCheck.setSelected(true);
		}
		jougenHukuJidouCheck.addActionListener(this);
		jougenHukuJidouPanel.add(jougenHukuJidouCheck);
		box.add(jougenHukuJidouPanel);

		// jougenNum+1 rows: row 0 is the office itself, fixed and disabled, and rows 1 onward come
		// from user.jougenNos[i-1]. An unlicensed main window disables every row.
		for (int i=0; i<(User.jougenNum+1); i++) {
			JPanel jougenPanelJii = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
			jougenPanelJii.add(new JLabel("事業所番号"+(i+1)+"："));
			jougenNoFields[i] = new JTextField();
			jougenNoFields[i].setDocument(new LongDocument());
			jougenNoFields[i].setColumns(9);
			jougenNoFields[i].enableInputMethods(false);
			jougenPanelJii.add(jougenNoFields[i]);
			jougenPanelJii.add(new JLabel("名称："));
			jougenNameFields[i] = new JTextField(20);
			jougenPanelJii.add(jougenNameFields[i]);
			jougenPanelJi.add(jougenPanelJii);
			if (table.getMain().licensed) {
				jougenNoFields[i].setEnabled(true);
				jougenNameFields[i].setEnabled(true);
			} else {
				jougenNoFields[i].setEnabled(false);
				jougenNameFields[i].setEnabled(false);
			}
		}
		Formatter bangou = new Formatter();
		bangou.format("%010d", office.no);
		jougenNoFields[0].setText(bangou.toString());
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

		// user.jougen 1 selects the other-office option and 2 the own-office one; any value above
		// 0 ticks the cap check. A zero entry in jougenNos leaves its field empty, and a new user
		// gets ten zeros.
		if (user != null) {
			if (user.jougen > 0) {
				jougenCheck.setSelected(true);
				if (user.jougen == 1) jougenTa.setSelected(true);
				else if (user.jougen == 2) jougenJi.setSelected(true);
			}
			bangou = new Formatter();
			bangou.format("%010d", user.jougenNo);
			jougenNoField.setText(bangou.toString());
			jougenNameField.setText(user.jougenName);

			for (int i=0; i<User.jougenNum; i++) {
				if (user.jougenNos[i] > 0) {
					bangou = new Formatter();
					bangou.format("%010d", user.jougenNos[i]);
					jougenNoFields[i+1].setText(bangou.toString());
				}
				jougenNameFields[i+1].setText(user.jougenNames[i]);
			}
		} else {
			jougenNoField.setText("0000000000");
			jougenNameField.setText("");
		}
		// Both run after every cap value is loaded, so they see the final ticks.
		jougenStateChanged();
		jougenPanelSetVisible();

		if (office.syuruis.contains(52) || office.syuruis.contains(55)) {
			keikakuSetVisible();
		}

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		okButton.setPreferredSize(new Dimension(100, 30));
		okButton.addActionListener(this);
		bottomPanel.add(okButton);
		cancelButton.setPreferredSize(new Dimension(100, 30));
		cancelButton.addActionListener(this);
		bottomPanel.add(cancelButton);

		Box outerBox = new Box(BoxLayout.Y_AXIS);
		JScrollPane scrollPane = new JScrollPane(box);
		// Each scroll step moves 25 pixels.
		scrollPane.getVerticalScrollBar().setUnitIncrement(25);
		outerBox.add(scrollPane);
		outerBox.add(bottomPanel);
		dialog.add(outerBox);

		// キャンセルボタンにフォーカスをもたせる
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				cancelButton.requestFocusInWindow();
			}
		});

		// Sizes the dialog, then centres it on the main frame.
		dialogPack();
		dialog.setLocationRelativeTo(calBox.main.frame);
		dialog.setVisible(true);
	}


	/**
	 * Nothing happens when a field gains focus.
	 */
	@Override
	public void focusGained(FocusEvent event) {
	}
	/**
	 * Only three fields register this listener. Each is rewritten on every focus loss, even when
	 * its text has not changed.
	 */
	@Override
	public void focusLost(FocusEvent event) {
		if (event.getSource() == kanaField) {
			kanaField.setText(zenToHan(kanaField.getText()).trim());
		} else if (event.getSource() == pKanaField) {
			pKanaField.setText(zenToHan(pKanaField.getText()).trim());
		} else if (event.getSource() == numberField) {
			numberField.setText(numberField.getText().trim());
		}
	}

	/**
	 * Runs for both the deselect and the select event of a change. For kenCombo, each run rebuilds
	 * the same list from the current index.
	 */
	public void itemStateChanged(ItemEvent ev) {
		if (ev.getItemSelectable() == kenCombo) {
			int i, j, k;
			// Clearing cityCombo fires its own event with no selection, which the j >= 0 test in
			// the city branch ignores. Adding the first item selects it and fires again, so
			// setCityNo can run once from that event and once below.
			cityCombo.removeAllItems();
			k = kenCombo.getSelectedIndex();
			String cityNos = "";
			// A prefecture with no cities disables cityCombo and passes an empty number to
			// setCityNo.
			if ((j=City.cityNos[k].length) > 0) {
				cityCombo.setEnabled(true);
				for (i=0; i<j; i++) cityCombo.addItem(City.cityNos[k][i][0]);
				cityCombo.setSelectedIndex(0);
				cityNos = City.cityNos[k][0][1];
			} else cityCombo.setEnabled(false);

			setCityNo(cityNos);

		} else if (ev.getItemSelectable() == cityCombo) {
			int i, j;
			j = cityCombo.getSelectedIndex();
			// An index of -1 means the list is empty or being rebuilt, so the city number is left
			// as it is.
			if (j >= 0) {
				i = kenCombo.getSelectedIndex();
				setCityNo(City.cityNos[i][j][1]);
			}
		}
	}

}
