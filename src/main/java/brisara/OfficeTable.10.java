/*
 * Builds the settings form for one office and one month: the constructor reads each stored value
 * from the Office object into check boxes, radio buttons, combos and text fields, and stacks them
 * in a scrolling vertical box. It then registers either this object or a small inline listener on
 * each control. Many inline listeners write into office fields as soon as the user clicks. The OK
 * handler gathers the rest (counts, region grades, rents, night-support lists, nursing-count
 * panels), saves the office, notifies the main window and closes the dialog. Which sections
 * appear, and how buttons are labelled, depends on the month being edited, tested with before(),
 * after() and direct year/month comparisons. The reset button rebuilds a fresh dialog and table
 * around the office reloaded from an earlier month, while cancel and closing the window only
 * notify the main window.
 */
package brisara;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/*
 * 事業所設定
 */
public class OfficeTable extends Box implements ActionListener,ItemListener,DocumentListener{

	/**
	 * Supplies the main window (licence flag, frame, serviceSyuruiChanged) and calModel, whose
	 * year and month several sections read instead of the year and month fields below.
	 */
	final CalendarBox calBox;
	/**
	 * Not final because the reset handler swaps it for calBox.main.office; most inline listeners
	 * write into this object immediately, so its fields change before OK is pressed.
	 */
	Office office;
	/**
	 * Copied from the office when the table is built; used to pick which panels, labels and
	 * default dates apply.
	 */
	int year;
	int month;

	/**
	 * Host dialog: disposed by OK and cancel, replaced by a new one on reset, and used as owner
	 * and anchor for the date-selection dialogs.
	 */
	JDialog dialog;

	JFormattedTextField numberField;
	JTextField nameField;
	JTextArea juusyoArea;
	JTextField telField;
	JTextField simeiField;
	/**
	 * Each of these documents has this object added as its DocumentListener, so edits in the
	 * matching field reach this class's document callbacks.
	 */
	Document numberDoc;
	Document nameDoc;
	Document juusyoDoc;
	Document telDoc;
	Document simeiDoc;
	/**
	 * Created only when office.before(2014) holds; in later months these two and their fields stay
	 * null.
	 */
	Document jigyouAnteiDoc;
	Document ikoujiAnteiDoc;
	Document oyatuDoc;
	Document tyousyokuDoc;
	Document tyuusyokuDoc;
	Document yuusyokuDoc;

	/**
	 * Every section is appended here in build order; at the end it is wrapped in a JScrollPane,
	 * with the button row placed below the scroll pane.
	 */
	Box innerBox = new Box(BoxLayout.Y_AXIS);//中のBox

	/**
	 * Holds yachinBox, whose rows come from createYachinPanel; yachinFields collects the text
	 * fields of those rows for the OK handler.
	 */
	JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,3));
	Box yachinBox = new Box(BoxLayout.Y_AXIS);
	/**
	 * Read by the OK handler in list order: commas are stripped before parsing, unparsable text
	 * and values of zero or less are dropped, and the first remaining value becomes office.yachin.
	 */
	ArrayList<NumberTextField> yachinFields = new ArrayList<>();
	private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,1,5));
	/**
	 * Start and end hour/minute pickers. The hour items are "00" to "23" and the minute items are
	 * "00", "05" and so on; both are filled in the constructor after this object is added as item
	 * listener.
	 */
	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo  = new JComboBox<>();
	JComboBox<String> eMinCombo  = new JComboBox<>();
	/**
	 * A second row of the same four pickers, loaded from startTime2 and endTime2; both of its
	 * labels read 休業日.
	 */
	private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,1,5));
	JComboBox<String> sHourCombo2 = new JComboBox<>();
	JComboBox<String> eHourCombo2 = new JComboBox<>();
	JComboBox<String> sMinCombo2  = new JComboBox<>();
	JComboBox<String> eMinCombo2  = new JComboBox<>();
	/**
	 * The number in each name is the service-type id that selects it: an id found in
	 * office.syuruis checks the box with the same number, e.g. 46 checks check46.
	 */
	private JCheckBox check11 = new JCheckBox("居宅介護");
	private JCheckBox check12 = new JCheckBox("重度訪問介護");
	private JCheckBox check13 = new JCheckBox("行動援護");
	private JCheckBox check15 = new JCheckBox("同行援護");
	private JCheckBox check22 = new JCheckBox("生活介護");
	private JCheckBox check24 = new JCheckBox("短期入所");
	private JCheckBox check41 = new JCheckBox("自立訓練(機能訓練)");
	private JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
	private JCheckBox check43 = new JCheckBox("就労移行支援");
	private JCheckBox check44 = new JCheckBox("就労移行支援(養成施設)");
	private JCheckBox check45 = new JCheckBox("就労継続支援Ａ型");
	private JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
	private JCheckBox check47 = new JCheckBox("就労定着支援");
	private JCheckBox check33 = new JCheckBox("共同生活援助");
	private JCheckBox check34 = new JCheckBox("宿泊型自立訓練");
	private JCheckBox check35 = new JCheckBox("自立生活援助");
	private JCheckBox check52 = new JCheckBox("計画相談支援");
	private JCheckBox check53 = new JCheckBox("地域移行支援");
	private JCheckBox check54 = new JCheckBox("地域定着支援");
	private JCheckBox check55 = new JCheckBox("障害児相談支援");
	private JCheckBox check61 = new JCheckBox("児童発達支援(支援センター以外)");
	private JCheckBox check63 = new JCheckBox("放課後等デイサービス");
	private JCheckBox check64 = new JCheckBox("保育所等訪問支援");
	/**
	 * Holds the per-service check boxes of the 処遇改善加算 section, which is built near the end of the
	 * constructor.
	 */
	private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
	private JCheckBox syoguuChk22 = new JCheckBox("生活介護");

	/**
	 * Built in the constructor: before 2018 with a gap of 10 and the kanrisennin box first,
	 * otherwise with a gap of 5 and no such box.
	 */
	private JPanel jidouPanel;

	/**
	 * Construction order matters. Components get their values from office, and listeners are
	 * attached (some before values are set, so they fire during setup). teiinChanged and
	 * setVisibleButtons run only after every panel exists. The reset handler shows how a caller
	 * adds the returned box to a dialog.
	 */
	public OfficeTable(Office office, CalendarBox calBox, JDialog dialog){
		super(BoxLayout.Y_AXIS);
		this.office = office;
		this.calBox = calBox;
		
		this.dialog = dialog;
		// Taken from the office; several later sections read calBox.calModel.year and month
		// instead.
		year  = this.office.year;
		month = this.office.month;

		// Both buttons name the month being edited, e.g. year 2021 and month 4 give
		// 2021年4月の設定として保存する.
		okButton.setText(year+"年"+month+"月の設定として保存する");
		resetButton.setText(year+"年"+month+"月の設定をリセットする");
		// Stays disabled unless the query below finds an earlier stored month to reset to.
		resetButton.setEnabled(false);

		// The earlier-month lookup only runs when the month on screen is the one the office was
		// loaded for.
		if(year == this.office.loadYear && month == this.office.loadMonth){
			String usTableName = "事業所テーブル年月";

			StringBuilder sb = new StringBuilder();
			// Selects the rows of 事業所テーブル年月 whose 年月 equals the latest 年月 strictly before the
			// first day of the edited month. For 2021 and 4 the inner query compares against
			// '2021-4-1', so a stored 2021-03-01 row is the one returned.
			sb.append("SELECT").append(" * FROM ").append(usTableName).append(" AS T1");

			sb.append(" INNER JOIN (")
				.append("   SELECT MAX(年月) AS MAX年月")
				.append("   FROM ").append(usTableName)
				.append("   WHERE 年月 < '").append(year).append("-").append(month).append("-1'")
				.append(") AS T2 ON T2.MAX年月=T1.年月");
			try{
				ResultSet rs = this.office.db.s.executeQuery(sb.toString());
				// Only the first row is read; its 年月 sets resetYear and resetMonth, which the
				// reset confirmation later shows.
				if(rs.next()){
					Date date = rs.getDate("年月");
					Calendar c = Calendar.getInstance();
					c.setTime(date);
					resetYear  = c.get(Calendar.YEAR);
					// Calendar months count from 0, so March comes back as 2 and is stored as 3.
					resetMonth = c.get(Calendar.MONTH)+1;
					resetButton.setEnabled(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		innerBox.add(Box.createVerticalStrut(10));

		//事業所番号、名称
		JPanel numberPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		numberPanel.add(new JLabel("事業所番号："));
		// %010d pads the office number to ten digits, e.g. 1234567 shows as 0001234567; the
		// DecimalFormat below uses the same ten-digit pattern for values the field formats itself.
		Formatter fmt = new Formatter();
		fmt.format("%010d",this.office.no);
		DecimalFormat dform = new DecimalFormat("0000000000");
		numberField = new JFormattedTextField(dform);
		numberField.setColumns(9);
		numberField.setText(fmt.toString());
		// Input methods are switched off so the field takes direct key input rather than composed
		// text.
		numberField.enableInputMethods(false);
		numberDoc = numberField.getDocument();
		numberDoc.addDocumentListener(this);
		numberPanel.add(numberField);

		numberPanel.add(new JLabel("名称："));
		nameField = new JTextField(this.office.name,30);
		nameDoc = nameField.getDocument();
		nameDoc.addDocumentListener(this);
		numberPanel.add(nameField);
		innerBox.add(numberPanel);

		// The address, phone and 職・氏名 fields are built only when the main window is licensed;
		// otherwise juusyoArea, telField, simeiField and their documents stay null.
		if(calBox.main.licensed){
			JPanel juusyoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
			juusyoPanel.add(new JLabel("住所："));
			juusyoArea = new JTextArea(this.office.juusyo,3,20);
			// The text area borrows the name field's font and border so it matches the single-line
			// fields beside it.
			juusyoArea.setFont(nameField.getFont());
			juusyoArea.setBorder(nameField.getBorder());
			juusyoArea.setLineWrap(true);
			juusyoDoc = juusyoArea.getDocument();
			juusyoDoc.addDocumentListener(this);
			juusyoPanel.add(juusyoArea);

			Box telBox = new Box(BoxLayout.Y_AXIS);
			JPanel telPanel    = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
			JPanel simeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,2));
			JLabel telLabel = new JLabel("電話番号：");
			telPanel.add(telLabel);
			JLabel simeiLabel = new JLabel("職・氏名：");
			// Gives the 職・氏名 label the phone label's preferred size, so the two text fields start
			// at the same horizontal position.
			simeiLabel.setPreferredSize(
					telLabel.getPreferredSize());
			simeiPanel.add(simeiLabel);

			telField = new JTextField(this.office.tel,20);
			simeiField = new JTextField(this.office.simei,20);
			telDoc = telField.getDocument();
			telDoc.addDocumentListener(this);
			telPanel.add(telField);
			simeiDoc = simeiField.getDocument();
			simeiDoc.addDocumentListener(this);
			simeiPanel.add(simeiField);
			telBox.add(telPanel);
			telBox.add(simeiPanel);
			juusyoPanel.add(telBox);
			innerBox.add(juusyoPanel);
		}

		//提供サービス種類
		JPanel serviceSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box serviceSyuruiBox = new Box(BoxLayout.Y_AXIS);
		serviceSyuruiPanel.setBorder(new CompoundBorder(new TitledBorder(null, "提供サービス種類", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		JPanel sSP114 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP10  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP40  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP30  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP50  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP60  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel sSP70  = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

		//訪問系・生活介護・短期入所
		sSP10.add(check11);
		sSP10.add(check12);
		sSP10.add(check13);
		sSP10.add(check15);
		sSP10.add(check22);
		sSP10.add(check24);
		sSP10.add(radio24Hukusi);
		sSP10.add(radio24Kijun);
		sSP10.add(radio24Kyousei);

		// kijungaitou == 1 takes priority over kyouseigata; with neither, radio24Hukusi is the
		// default, so exactly one of the three starts selected.
		ButtonGroup bgroup = new ButtonGroup();
		if(this.office.kijungaitou == 1){
			radio24Kijun.setSelected(true);
		}
		else if(this.office.kyouseigata > 0){
			radio24Kyousei.setSelected(true);
		}
		else{
			radio24Hukusi.setSelected(true);
		}
		// The three radios report to this object's actionPerformed. They join the group after the
		// initial selection, which ButtonGroup keeps because only one of them was set.
		radio24Hukusi.addActionListener(this);
		radio24Kijun.addActionListener(this);
		radio24Kyousei.addActionListener(this);
		bgroup.add(radio24Hukusi);
		bgroup.add(radio24Kijun);
		bgroup.add(radio24Kyousei);

		//訓練・就労系
		sSP30.add(check41);
		sSP30.add(check42);
		sSP30.add(check34);
		sSP40.add(check43);
		sSP40.add(check44);
		sSP40.add(check45);
		sSP40.add(check46);
		sSP50.add(check47);
		sSP50.add(check35);
		sSP60.add(check33);

		ButtonGroup bgroup2 = new ButtonGroup();
		// houkatu 0, 1 and 2 select radioGaibu, radioHoukatu and radioNittyuu; any other value
		// leaves the group with nothing selected.
		switch(this.office.houkatu){
		case 0:
			radioGaibu.setSelected(true);
			break;
		case 1:
			radioHoukatu.setSelected(true);
			break;
		case 2:
			radioNittyuu.setSelected(true);
			break;
		}
		radioGaibu.addActionListener(this);
		radioHoukatu.addActionListener(this);
		radioNittyuu.addActionListener(this);

		bgroup2.add(radioGaibu);
		bgroup2.add(radioHoukatu);
		bgroup2.add(radioNittyuu);

		sSP60.add(radioHoukatu);
		sSP60.add(radioNittyuu);
		sSP60.add(radioGaibu);

		//相談支援系
		sSP114.add(check52);
		sSP114.add(check53);
		ButtonGroup bgroup3 = new ButtonGroup();
		// Before 2021 only two choices exist, relabelled Ⅰ and Ⅱ, and an unknown value falls back
		// to the first. From 2021 the third choice, chiiki53_3, is added and becomes the fallback.
		if(before(2021)){
			chiiki53_1.setText("Ⅰ");
			chiiki53_2.setText("Ⅱ");
			switch(this.office.chiiki53){
			case 1:
				chiiki53_1.setSelected(true);
				break;
			case 2:
				chiiki53_2.setSelected(true);
				break;
			default:
				chiiki53_1.setSelected(true);
				break;
			}
		}else{
			switch(this.office.chiiki53){
			case 1:
				chiiki53_1.setSelected(true);
				break;
			case 2:
				chiiki53_2.setSelected(true);
				break;
			case 3:
				chiiki53_3.setSelected(true);
				break;
			default:
				chiiki53_3.setSelected(true);
				break;
			}
		}
		chiiki53_3.addActionListener(this);
		chiiki53_1.addActionListener(this);
		chiiki53_2.addActionListener(this);
		// chiiki53_3 joins the group and the panel only from 2021, and then it is placed first in
		// both; before 2021 it gets a listener but is never shown.
		if(after(2021)){
			bgroup3.add(chiiki53_3);
		}
		bgroup3.add(chiiki53_1);
		bgroup3.add(chiiki53_2);
		if(after(2021)){
			sSP114.add(chiiki53_3);
		}
		sSP114.add(chiiki53_1);
		sSP114.add(chiiki53_2);
		sSP114.add(check54);
		sSP114.add(check55);

		//障害児支援系
		sSP70.add(check61);
		sSP70.add(check63);
		sSP70.add(check64);

		//登録済みのサービス種類にチェックを入れる
		for(int usSyuruiId:this.office.syuruis){
			if(usSyuruiId == 11){
				check11.setSelected(true);
			}
			if(usSyuruiId == 12){
				check12.setSelected(true);
			}
			if(usSyuruiId == 13){
				check13.setSelected(true);
			}
			if(usSyuruiId == 15){
				check15.setSelected(true);
			}
			if(usSyuruiId == 22){
				check22.setSelected(true);
			}
			if(usSyuruiId == 24){
				check24.setSelected(true);
			}
			if(usSyuruiId == 41){
				check41.setSelected(true);
			}
			if(usSyuruiId == 42){
				check42.setSelected(true);
			}
			if(usSyuruiId == 43){
				check43.setSelected(true);
			}
			//就労移行支援(養成施設)
			if(usSyuruiId == 44){
				check44.setSelected(true);
			}
			if(usSyuruiId == 45){
				check45.setSelected(true);
			}
			if(usSyuruiId == 46){
				check46.setSelected(true);
			}
			//就労定着支援
			if(usSyuruiId == 47){
				check47.setSelected(true);
			}
			//共同生活援助
			if(usSyuruiId == 33){
				check33.setSelected(true);
			}
			//宿泊型自立訓練
			if(usSyuruiId == 34){
				check34.setSelected(true);
			}
			//自立生活援助
			if(usSyuruiId == 35){
				check35.setSelected(true);
			}
			if(usSyuruiId == 52){
				check52.setSelected(true);
			}
			if(usSyuruiId == 53){
				check53.setSelected(true);
			}
			if(usSyuruiId == 54){
				check54.setSelected(true);
			}
			//障害児相談支援
			if(usSyuruiId == 55){
				check55.setSelected(true);
			}
			if(usSyuruiId == 61){
				check61.setSelected(true);
			}
			if(usSyuruiId == 63){
				check63.setSelected(true);
			}
			if(usSyuruiId == 64){
				check64.setSelected(true);
			}
		}
		//リスナ
		check11.addActionListener(this);
		check12.addActionListener(this);
		check13.addActionListener(this);
		check15.addActionListener(this);
		check22.addActionListener(this);
		check24.addActionListener(this);
		check41.addActionListener(this);
		check42.addActionListener(this);
		check34.addActionListener(this);
		check43.addActionListener(this);
		check44.addActionListener(this);
		check45.addActionListener(this);
		check46.addActionListener(this);
		check47.addActionListener(this);
		check35.addActionListener(this);
		check33.addActionListener(this);
		check52.addActionListener(this);
		check53.addActionListener(this);
		check54.addActionListener(this);
		check55.addActionListener(this);
		check61.addActionListener(this);
		check63.addActionListener(this);
		check64.addActionListener(this);

		serviceSyuruiBox.add(sSP10);//居宅 重訪 行動 同行 生介 短期入所
		serviceSyuruiBox.add(sSP30);//機能訓練　生活訓練　宿泊型
		serviceSyuruiBox.add(sSP40);//就移　養成施設　就A　就B
		serviceSyuruiBox.add(sSP50);//就定 自立生活援助
		serviceSyuruiBox.add(sSP60);//共同生活援助（介護サービス包括・日中サービス）
		serviceSyuruiBox.add(sSP114);//計画相談支援　地域移行支援　地域定着支援　障害児相談支援
		serviceSyuruiBox.add(sSP70);//児童発達支援　放課後 保育所

		//サービス種類　チェックボックス表示
		serviceSyuruiPanel.add(serviceSyuruiBox);
		innerBox.add(serviceSyuruiPanel);

		//地域区分
		placePanel.add(new JLabel("地域区分："));
		placePanelJ.add(new JLabel("地域区分（障害児）："));
		// The same helper fills the general region row and the 障害児 region row, each with its own
		// prefecture combo, city combo and label.
		addComboOnPlacePanel(new City() ,placePanel ,this.kenCombo       ,this.cityCombo       , this.chiikiKubunLabel);
		addComboOnPlacePanel(new CityJ(),placePanelJ,this.kenComboJ      ,this.cityComboJ      , this.chiikiKubunLabelJ);
		addChiikiKubunButton.addActionListener(this);
		placePanel.add(addChiikiKubunButton);
		innerBox.add(placePanel);
		innerBox.add(placePanelJ);

		//複合サービス用地域区分
		for(int i=0;i<8;i++){
			int chiiki = i+1;
			if(chiiki == 8){
				chiiki = 20;
				chiikiKubuns[i] = new JCheckBox("その他");
			}else{
				chiikiKubuns[i] = new JCheckBox(chiiki+"級地");
			}
			// The office's own grade is checked and disabled so it cannot be removed. From 2021
			// chiikiKubunR03 is tried first, and the else branch still locks any box that matches
			// chiikiKubun30.
			if(after(2021) && chiiki == this.office.chiikiKubunR03){
				chiikiKubuns[i].setSelected(true);
				chiikiKubuns[i].setEnabled(false);
			}
			else if(chiiki == this.office.chiikiKubun30){
				chiikiKubuns[i].setSelected(true);
				chiikiKubuns[i].setEnabled(false);
			}
			// Additional grades saved for the office are checked but stay editable.
			if(this.office.chiikiKubuns.contains(chiiki)){
				chiikiKubuns[i].setSelected(true);
			}
			chiikiKubuns[i].addActionListener(this);
			placePanel2.add(chiikiKubuns[i]);
		}
		innerBox.add(placePanel2);
		// Hidden by default and shown only when type 33 is checked and more than one grade is
		// stored. The OK handler rebuilds office.chiikiKubuns from these boxes only while the
		// panel is visible.
		placePanel2.setVisible(false);
		if(check33.isSelected() && this.office.chiikiKubuns.size() > 1){
			//共同生活援助入ってて地域区分複数の時は表示
			placePanel2.setVisible(true);
		}

		// At least one rent row is always created, holding 0 when nothing is stored; otherwise
		// there is one row per stored rent, in order.
		if(this.office.yachins.size()==0){
			createYachinPanel(0, 0);
		}else{
			for(int i=0;i<this.office.yachins.size();i++){
				createYachinPanel(i, this.office.yachins.get(i));
			}
		}
		yachinPanel0.add(yachinBox);
		innerBox.add(yachinPanel0);

		//事業所時間
		int usSHour = this.office.startTime.get(Calendar.HOUR_OF_DAY);
		int usSMin  = this.office.startTime.get(Calendar.MINUTE);
		int usEHour = this.office.endTime.get(Calendar.HOUR_OF_DAY);
		int usEMin  = this.office.endTime.get(Calendar.MINUTE);
		// The item listeners are attached before the items are added, so this object's
		// itemStateChanged also runs for the combo's automatic first-item selection and for the
		// setSelected calls below.
		sHourCombo.addItemListener(this);
		eHourCombo.addItemListener(this);
		sMinCombo .addItemListener(this);
		eMinCombo .addItemListener(this);
		// 24 and 12 visible rows let the hour and minute lists open without a scroll bar.
		sHourCombo.setMaximumRowCount(24);
		eHourCombo.setMaximumRowCount(24);
		sMinCombo .setMaximumRowCount(12);
		eMinCombo .setMaximumRowCount(12);
		// Index i holds the zero-padded string for hour i, so setSelectedIndex picks the stored
		// hour. A new Formatter is made on each pass because format appends to the previous
		// output.
		for(int i=0;i<24;i++){
			fmt = new Formatter();
			fmt.format("%02d",i);
			sHourCombo.addItem(fmt.toString());
			eHourCombo.addItem(fmt.toString());
			if(usSHour == i){
				sHourCombo.setSelectedIndex(i);
			}
			if(usEHour == i){
				eHourCombo.setSelectedIndex(i);
			}
		}
		// Minutes step by 5 (00, 05 … 55). A stored minute that is not a multiple of 5, e.g. 07,
		// matches nothing, and the combo keeps its first item, 00.
		for(int i=0;i<60;i+=5){
			fmt = new Formatter();
			fmt.format("%02d",i);
			String s = fmt.toString();
			sMinCombo.addItem(s);
			eMinCombo.addItem(s);
			if(usSMin == i){
				sMinCombo.setSelectedItem(s);
			}
			if(usEMin == i){
				eMinCombo.setSelectedItem(s);
			}
		}
		// One size (preferred width plus 5) is shared by all four combos so the hour and minute
		// pickers look alike.
		Dimension comboDim = sHourCombo.getPreferredSize();
		comboDim.width+=5;
		sHourCombo.setPreferredSize(comboDim);
		sMinCombo .setPreferredSize(comboDim);
		eHourCombo.setPreferredSize(comboDim);
		eMinCombo. setPreferredSize(comboDim);
		timePanel.add(new JLabel("　始業時刻 "));
		timePanel.add(sHourCombo);
		timePanel.add(new JLabel("："));
		timePanel.add(sMinCombo);
		timePanel.add(new JLabel("　　終業時刻 "));
		timePanel.add(eHourCombo);
		timePanel.add(new JLabel("："));
		timePanel.add(eMinCombo);
		innerBox.add(timePanel);//始業終業時刻

		// The same construction for the second time row; the local variables are reused for
		// startTime2 and endTime2.
		usSHour = this.office.startTime2.get(Calendar.HOUR_OF_DAY);
		usSMin  = this.office.startTime2.get(Calendar.MINUTE);
		usEHour = this.office.endTime2.get(Calendar.HOUR_OF_DAY);
		usEMin  = this.office.endTime2.get(Calendar.MINUTE);
		sHourCombo2.addItemListener(this);
		eHourCombo2.addItemListener(this);
		sMinCombo2 .addItemListener(this);
		eMinCombo2 .addItemListener(this);
		sHourCombo2.setMaximumRowCount(24);
		eHourCombo2.setMaximumRowCount(24);
		sMinCombo2 .setMaximumRowCount(12);
		eMinCombo2 .setMaximumRowCount(12);
		for(int i=0;i<24;i++){
			fmt = new Formatter();
			fmt.format("%02d",i);
			sHourCombo2.addItem(fmt.toString());
			eHourCombo2.addItem(fmt.toString());
			if(usSHour == i){
				sHourCombo2.setSelectedIndex(i);
			}
			if(usEHour == i){
				eHourCombo2.setSelectedIndex(i);
			}
		}
		for(int i=0;i<60;i+=5){
			fmt = new Formatter();
			fmt.format("%02d",i);
			String s = fmt.toString();
			sMinCombo2.addItem(s);
			eMinCombo2.addItem(s);
			if(usSMin == i){
				sMinCombo2.setSelectedItem(s);
			}
			if(usEMin == i){
				eMinCombo2.setSelectedItem(s);
			}
		}
		Dimension comboDim2 = sHourCombo2.getPreferredSize();
		comboDim2.width+=5;
		sHourCombo2.setPreferredSize(comboDim2);
		sMinCombo2 .setPreferredSize(comboDim2);
		eHourCombo2.setPreferredSize(comboDim2);
		eMinCombo2.setPreferredSize(comboDim2);
		timePanel2.add(new JLabel("　休業日： "));
		timePanel2.add(sHourCombo2);
		timePanel2.add(new JLabel("："));
		timePanel2.add(sMinCombo2);
		timePanel2.add(new JLabel("　　休業日： "));
		timePanel2.add(eHourCombo2);
		timePanel2.add(new JLabel("："));
		timePanel2.add(eMinCombo2);
		innerBox.add(timePanel2);//休業日時間

		//延長支援加算

		timePanel4.add(this.enchoCheck);
		timePanel4.add(this.enchoLabel);
		timePanel4.add(this.enchoButton);
		timePanel4.add(this.enchoManualCheck);
		// enchoCheck starts unchecked and is checked only when noEnchoAll is false; its label,
		// button and manual box are hidden while it is off.
		if(this.office.noEnchoAll){
			this.enchoLabel.setVisible(false);
			this.enchoButton.setVisible(false);
			this.enchoManualCheck.setVisible(false);
		}else{
			this.enchoCheck.setSelected(true);
			// The manual box is offered only when the global Main.enchoManual flag is on, and its
			// state mirrors office.enchoManual.
			if(Main.enchoManual){
				if(this.office.enchoManual){
					this.enchoManualCheck.setSelected(true);
				}
				else{
					this.enchoManualCheck.setSelected(false);
				}
			}
			else{
				this.enchoManualCheck.setVisible(false);
			}
		}
		// Writes office.noEnchoAll at once and shows or hides the related controls. When the box
		// is checked again, the manual box is re-checked only if office.enchoManual is still true.
		this.enchoCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(enchoCheck.isSelected()){
						office.noEnchoAll = false;
						if(Main.enchoManual){
							enchoManualCheck.setVisible(true);
							if(office.enchoManual){
								enchoManualCheck.setSelected(true);
							}
						}
						enchoLabel.setVisible(true);
						enchoButton.setVisible(true);
					}
					else{
						office.noEnchoAll = true;
						enchoLabel.setVisible(false);
						enchoButton.setVisible(false);
						enchoManualCheck.setVisible(false);
					}
				}
			}
		);
		this.enchoButton.addActionListener(this);
		// Mirrors the manual box straight into office.enchoManual.
		this.enchoManualCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(enchoManualCheck.isSelected()){
						office.enchoManual = true;
					}
					else{
						office.enchoManual = false;
					}
				}
			}
		);
		innerBox.add(timePanel4);


		//特定事業所集中減算
		if(!this.office.before(2015)){
			if(this.office.before(2018)){
				tokuteiCheck.addActionListener(this);
				tokuteiPanel.add(tokuteiCheck);
				office.tokuteis.forEach((usSyuruiId,cnt)->{
					if(cnt > 0){
						this.tokuteiCheck.setSelected(true);
					}
				});
				innerBox.add(tokuteiPanel);
			}
			else{
				tokuteiBox.setBorder(new CompoundBorder(tokuteiBorder, new EmptyBorder(0,5,0,5)));
				tokuteiPanel.add(tokuteiBox);
				setTokuteiPanels();
				innerBox.add(tokuteiPanel);
				// Each code is this base plus a fixed offset. The base changes from 520000 to
				// 550000 when type 55 is registered, e.g. offset 6840 gives 526840 or 556840.
				int kasanId = 520000;
				if(this.office.syuruis.contains(55)){
					kasanId = 550000;
				}
				// From 2021 syuninSoudanCheck is placed first, using offset 6017.
				if(this.office.after(2021)){
					int yobous[] = {6017};
					for(int yobou:yobous){
						int yobouId = kasanId + yobou;
						JCheckBox check = this.syuninSoudanCheck;
						if(office.kasans.contains(yobouId)){
							check.setSelected(true);
						}
						keikakuTaiseiPanel.add(check);
						check.addActionListener(this);
					}
				}
				// Each offset selects one check box through the switch; a box starts checked when
				// base + offset is in office.kasans, and all three report to actionPerformed.
				int yobous[] = {6840,6845,6850};
				for(int yobou:yobous){
					int yobouId = kasanId + yobou;
					JCheckBox check = null;
					switch(yobou){
					case 6840:
						check = this.koudouSyougaiCheck;
						break;
					case 6845:
						check = this.youiryouCheck;
						break;
					case 6850:
						check = this.seisinCheck;
						break;
					}
					if(office.kasans.contains(yobouId)){
						check.setSelected(true);
					}
					keikakuTaiseiPanel.add(check);
					check.addActionListener(this);
				}
				innerBox.add(keikakuTaiseiPanel);
			}
		}

		//地域生活支援拠点等
		if(this.office.chiikiSeikatu == 1){
			chiikiSeikatuCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(chiikiSeikatuCheck);
		chiikiSeikatuCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(chiikiSeikatuCheck.isSelected()){
						office.chiikiSeikatu = 1;
					}
					else{
						office.chiikiSeikatu = 0;
					}
				}
			}
		);

		//ピアサポート体制強化加算
		if(this.office.peerSupport == 1){
			peerSupportCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(peerSupportCheck);
		peerSupportCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(peerSupportCheck.isSelected()){
						office.peerSupport = 1;
					}
					else{
						office.peerSupport = 0;
					}
				}
			}
		);

		//居住支援体制強化加算
		if(this.office.kyojuuSien == 1){
			kyojuuSienCheck.setSelected(true);
		}
		chiikiSeikatuPanel.add(kyojuuSienCheck);
		kyojuuSienCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(kyojuuSienCheck.isSelected()){
						office.kyojuuSien = 1;
					}
					else{
						office.kyojuuSien = 0;
					}
				}
			}
		);

		//共生型サービス体制強化加算
		if(this.office.kyouseikasan > 0){
			kyouseikasanCheck.setSelected(true);
		}
		kyouseikasanCheck.addActionListener(this);
		chiikiSeikatuPanel.add(kyouseikasanCheck);
		innerBox.add(chiikiSeikatuPanel);

		//主たる障害種別
		syubetuJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "主たる障害種別", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup bgroupJ = new ButtonGroup();
		// Radio i starts selected when i equals juusyouSinsin − 1, so 1 picks the first label and
		// 0 picks none.
		for(int i=0;i<syubetuJ.length;i++){
			syubetuJ[i] = new JRadioButton(syubetuJLabels[i]);
			if(i == this.office.juusyouSinsin-1){
				syubetuJ[i].setSelected(true);
			}
			syubetuJ[i].addActionListener(this);
			bgroupJ.add(syubetuJ[i]);
			syubetuJPanel.add(syubetuJ[i]);
		}
		// From April 2018 the kijunJ pair and kyouseiJ join the same group as the 障害種別 radios, so
		// only one of all of them can be on; in earlier months a single kijunCheck is shown
		// instead.
		if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
			bgroupJ.add(kijunJ1);
			bgroupJ.add(kijunJ2);

			syubetuJPanel.add(kijunJ1);
			syubetuJPanel.add(kijunJ2);
			kijunJ1.addActionListener(this);
			kijunJ2.addActionListener(this);
			switch(this.office.kijungaitou){
				case 1:
					kijunJ1.setSelected(true);
					break;
				case 2:
					kijunJ2.setSelected(true);
					break;
				default:
					break;
			}
			bgroupJ.add(kyouseiJ);
			if(this.office.kyouseigata > 0){
				kyouseiJ.setSelected(true);
			}
			kyouseiJ.addActionListener(this);
			syubetuJPanel.add(kyouseiJ);
		}else{
			if(this.office.kijungaitou > 0){
				kijunCheck.setSelected(true);
			}
			kijunCheck.addActionListener(this);
			syubetuJPanel.add(kijunCheck);
		}
		innerBox.add(syubetuJPanel);

		//共生型サービス体制強化加算
		this.kyouseikasanPanel.setBorder(new CompoundBorder(new TitledBorder(null, "共生型サービス体制強化加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		// kyouseikasan is read as a pair of flags: 1 checks both boxes, 2 checks only
		// kyouseiCheck2, 3 checks only kyouseiCheck3, and anything else checks neither. This
		// applies only when type 61 or 63 is registered and kyouseigata > 0; otherwise the boxes
		// keep their initial state.
		if( (this.office.syuruis.contains(61) || this.office.syuruis.contains(63)) && this.office.kyouseigata > 0 ){
			switch(this.office.kyouseikasan){
				case 1:
					this.kyouseiCheck2.setSelected(true);
					this.kyouseiCheck3.setSelected(true);
					break;
				case 2:
					this.kyouseiCheck2.setSelected(true);
					this.kyouseiCheck3.setSelected(false);
					break;
				case 3:
					this.kyouseiCheck2.setSelected(false);
					this.kyouseiCheck3.setSelected(true);
					break;
				default:
					this.kyouseiCheck2.setSelected(false);
					this.kyouseiCheck3.setSelected(false);
					break;
			}
		}
		this.kyouseiCheck2.addActionListener(this);
		this.kyouseiCheck3.addActionListener(this);
		this.kyouseikasanPanel.add(this.kyouseiCheck2);
		this.kyouseikasanPanel.add(this.kyouseiCheck3);
		innerBox.add(this.kyouseikasanPanel);

		//定員数
		teiinJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "定員（重症心身障害児以外の場合）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup teiinBtnGroupJ = new ButtonGroup();
		// teiin values 1, 2 and 3 select radio10, radio11 and radio21; other values, such as the
		// negative ones and 4–5 used by the later 定員 section, select none here.
		switch(this.office.teiin){
		case 1:
			radio10.setSelected(true);
			break;
		case 2:
			radio11.setSelected(true);
			break;
		case 3:
			radio21.setSelected(true);
			break;
		}
		radio10.addActionListener(this);
		radio11.addActionListener(this);
		radio21.addActionListener(this);
		teiinBtnGroupJ.add(radio10);
		teiinBtnGroupJ.add(radio11);
		teiinBtnGroupJ.add(radio21);

		teiinJPanel.add(radio10);
		teiinJPanel.add(radio11);
		teiinJPanel.add(radio21);
		innerBox.add(teiinJPanel);

		//定員数（重症心身障害児の場合）
		teiinJJPanel.setBorder(new CompoundBorder(new TitledBorder(null, "定員（重症心身障害児の場合）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup teiinBtnGroupJJ = new ButtonGroup();
		for(int i=0;i<radioJJ.length;i++){
			radioJJ[i] = new JRadioButton(radioJJLabels[i]);
			// Radio i is selected when juusyouSinsinTeiin − 5 equals i, so a stored 5 picks the
			// first label and 6 picks the second.
			if(i == this.office.juusyouSinsinTeiin-5){
				radioJJ[i].setSelected(true);
			}
			radioJJ[i].addActionListener(this);
			teiinBtnGroupJJ.add(radioJJ[i]);
			teiinJJPanel.add(radioJJ[i]);
		}
		innerBox.add(teiinJJPanel);

		// From 2018 the misyuugaku pair and the 放課後等デイサービス controls appear. The kubun63 radios are
		// added only before 2021, and jikan63 starts checked when office.jikan63 is 2.
		if(this.after(2018)){
			//児童発達支援（重症心身障害児以外の場合）
			switch(this.office.misyuugaku){
			case 1:
				misyuugaku1.setSelected(true);
				break;
			case 2:
				misyuugaku2.setSelected(true);
				break;
			}
			ButtonGroup misyuugakuGroup = new ButtonGroup();
			addRadioButton(misyuugaku1,misyuugakuGroup, h30Panel61);
			addRadioButton(misyuugaku2,misyuugakuGroup, h30Panel61);
			h30Panel61.add(new JLabel("(児童発達支援 重症心身障害児以外の場合)"));
			innerBox.add(h30Panel61);

			//放課後等デイサービス時間区分
			if(before(2021)){
				switch(this.office.kubun63){
				case 1:
					kubun63_1.setSelected(true);
					break;
				case 2:
					kubun63_2.setSelected(true);
					break;
				}
				ButtonGroup kubun63Group = new ButtonGroup();
				addRadioButton(kubun63_1, kubun63Group, h30Panel63);
				addRadioButton(kubun63_2, kubun63Group, h30Panel63);
			}
			if(this.office.jikan63 == 2){
				jikan63.setSelected(true);
			}
			jikan63.addActionListener(this);
			h30Panel63.add(jikan63);
			h30Panel63.add(new JLabel("(放課後等デイサービス)"));
			innerBox.add(h30Panel63);
		}

		JPanel hohouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
		if(this.office.hohousenmon == 1){
			hohousenmonCheck.setSelected(true);
		}
		hohousenmonCheck.addActionListener(this);
		hohouPanel.add(hohousenmonCheck);
		innerBox.add(hohouPanel);

		//開所時間減算
		timePanel3.add(new JLabel("開所時間減算"));
		timePanel3.add(kaisyo4Check);
		timePanel3.add(kaisyo4Button);
		timePanel3.add(kaisyo6Check);
		timePanel3.add(kaisyo6Button);
		// Each 開所時間減算 box starts checked when its day set is non-empty, and its date button is
		// enabled only then; the 61 and 63 variants below repeat this with their own sets.
		if(this.office.kaisyo4Days.size()>0){
			kaisyo4Check.setSelected(true);
			kaisyo4Button.setEnabled(true);
		}
		else{
			kaisyo4Button.setEnabled(false);
		}
		kaisyo4Check.addActionListener(this);
		kaisyo4Button.addActionListener(this);
		if(this.office.kaisyo6Days.size()>0){
			kaisyo6Check.setSelected(true);
			kaisyo6Button.setEnabled(true);
		}
		else{
			kaisyo6Button.setEnabled(false);
		}
		kaisyo6Check.addActionListener(this);
		kaisyo6Button.addActionListener(this);
		innerBox.add(timePanel3);

		//児童発達支援開所時間減算
		timePanel3_61.add(new JLabel("開所時間減算(児童発達支援)"));
		timePanel3_61.add(kaisyo4Check61);
		timePanel3_61.add(kaisyo4Button61);
		timePanel3_61.add(kaisyo6Check61);
		timePanel3_61.add(kaisyo6Button61);
		if(this.office.kaisyo4Days61.size()>0){
			kaisyo4Check61.setSelected(true);
			kaisyo4Button61.setEnabled(true);
		}
		else{
			kaisyo4Button61.setEnabled(false);
		}
		kaisyo4Check61.addActionListener(this);
		kaisyo4Button61.addActionListener(this);
		if(this.office.kaisyo6Days61.size()>0){
			kaisyo6Check61.setSelected(true);
			kaisyo6Button61.setEnabled(true);
		}
		else{
			kaisyo6Button61.setEnabled(false);
		}
		kaisyo6Check61.addActionListener(this);
		kaisyo6Button61.addActionListener(this);
		innerBox.add(timePanel3_61);

		//放課後等デイサービス開所時間減算
		timePanel3_63.add(new JLabel("開所時間減算(放課後等デイサービス)"));
		timePanel3_63.add(kaisyo4Check63);
		timePanel3_63.add(kaisyo4Button63);
		timePanel3_63.add(kaisyo6Check63);
		timePanel3_63.add(kaisyo6Button63);
		if(this.office.kaisyo4Days63.size()>0){
			kaisyo4Check63.setSelected(true);
			kaisyo4Button63.setEnabled(true);
		}
		else{
			kaisyo4Button63.setEnabled(false);
		}
		kaisyo4Check63.addActionListener(this);
		kaisyo4Button63.addActionListener(this);
		if(this.office.kaisyo6Days63.size()>0){
			kaisyo6Check63.setSelected(true);
			kaisyo6Button63.setEnabled(true);
		}
		else{
			kaisyo6Button63.setEnabled(false);
		}
		kaisyo6Check63.addActionListener(this);
		kaisyo6Button63.addActionListener(this);
		innerBox.add(timePanel3_63);

		// chikoutaiPanel collects several separate flags; those with inline listeners (mikouhyou,
		// syoninsyaKeikaku and the 2021 ones) write 1 or 0 straight into the office.
		if(this.office.chikoutai > 0){
			this.chikoutaiCheck.setSelected(true);
		}
		this.chikoutaiCheck.addActionListener(this);
		this.chikoutaiPanel.add(this.chikoutaiCheck);
		this.chikoutaiPanel.add(this.mikouhyouCheck);
		if(this.office.mikouhyou == 1){
			mikouhyouCheck.setSelected(true);
		}
		mikouhyouCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(mikouhyouCheck.isSelected()){
						office.mikouhyou = 1;
					}
					else{
						office.mikouhyou = 0;
					}
				}
			}
		);
		this.chikoutaiPanel.add(this.teityouCheck);
		this.chikoutaiPanel.add(this.teityouButton);
		if(this.office.teityouDays.size()>0){
			teityouCheck.setSelected(true);
			teityouButton.setEnabled(true);
		}
		else{
			teityouButton.setEnabled(false);
		}
		teityouCheck.addActionListener(this);
		teityouButton.addActionListener(this);
		if(this.office.isiMihaiti > 0){
			isiMihaitiCheck.setSelected(true);
		}
		this.isiMihaitiCheck.addActionListener(this);
		this.chikoutaiPanel.add(this.isiMihaitiCheck);

		// The yuusikaku button starts disabled when office.yuusikaku is false.
		if(this.office.yuusikaku){
			yuusikakuCheck.setSelected(true);
		}else{
			yuusikakuButton.setEnabled(false);
		}
		this.yuusikakuCheck.addActionListener(this);
		this.yuusikakuButton.addActionListener(this);
		this.chikoutaiPanel.add(this.yuusikakuCheck);
		this.chikoutaiPanel.add(this.yuusikakuButton);

		if(this.office.syoninsyaKeikaku == 1){
			syoninsyaKeikakuCheck.setSelected(true);
		}
		this.chikoutaiPanel.add(this.syoninsyaKeikakuCheck);
		syoninsyaKeikakuCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(syoninsyaKeikakuCheck.isSelected()){
						office.syoninsyaKeikaku = 1;
					}
					else{
						office.syoninsyaKeikaku = 0;
					}
				}
			}
		);
		// The two 同一建物 boxes act as a pair: checking one clears the other and stores 1 or 2, and
		// unchecking stores 0.
		if(after(2021)){
			//同一建物減算
			if(this.office.douituTatemonoGen == 1){
				douituTatemonoGenCheck1.setSelected(true);
			}else if(this.office.douituTatemonoGen == 2){
				douituTatemonoGenCheck2.setSelected(true);
			}
			this.chikoutaiPanel.add(this.douituTatemonoGenCheck1);
			this.chikoutaiPanel.add(this.douituTatemonoGenCheck2);
			douituTatemonoGenCheck1.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(douituTatemonoGenCheck1.isSelected()){
							// setSelected(false) does not fire the other box's listener, so the
							// value is written here directly.
							douituTatemonoGenCheck2.setSelected(false);
							office.douituTatemonoGen = 1;
						}
						else{
							office.douituTatemonoGen = 0;
						}
					}
				}
			);
			douituTatemonoGenCheck2.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(douituTatemonoGenCheck2.isSelected()){
							douituTatemonoGenCheck1.setSelected(false);
							office.douituTatemonoGen = 2;
						}
						else{
							office.douituTatemonoGen = 0;
						}
					}
				}
			);
			if(this.office.kousokugen == 1){
				kousokugenCheck.setSelected(true);
			}
			this.chikoutaiPanel.add(this.kousokugenCheck);
			kousokugenCheck.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent ae){
						if(kousokugenCheck.isSelected()){
							office.kousokugen = 1;
						}
						else{
							office.kousokugen = 0;
						}
					}
				}
			);
		}
		innerBox.add(this.chikoutaiPanel);

		// setKetuinPanels fills ketuinBox before the panel goes into the form.
		this.ketuinBox.setBorder(new EmptyBorder(0,5,0,5));
		this.ketuinPanel.add(this.ketuinBox);
		this.setKetuinPanels();
		innerBox.add(this.ketuinPanel);

		ButtonGroup kikantyoukaGroup = new ButtonGroup();
		this.kikantyoukaPanel.add(this.kikantyoukaLabel);

		this.addRadioButton(this.kikantyoukaRadio0, kikantyoukaGroup, this.kikantyoukaPanel);
		this.addRadioButton(this.kikantyoukaRadio1, kikantyoukaGroup, this.kikantyoukaPanel);
		this.addRadioButton(this.kikantyoukaRadio2, kikantyoukaGroup, this.kikantyoukaPanel);
		// kikantyoukaAuto takes priority over kikantyouka43; with neither, kikantyoukaRadio0 is
		// selected.
		if(this.office.kikantyoukaAuto){
			this.kikantyoukaRadio2.setSelected(true);
		}
		else if(this.office.kikantyouka43){
			this.kikantyoukaRadio1.setSelected(true);
		}
		else{
			this.kikantyoukaRadio0.setSelected(true);
		}

		innerBox.add(this.kikantyoukaPanel);

		if(before(2018)){
			jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,2));
			if(this.office.kanrisennin){
				kanrisenninCheck.setSelected(true);
			}
			kanrisenninCheck.addActionListener(this);
			jidouPanel.add(kanrisenninCheck);
		}
		else{
			jidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		}
		//指導員等加配加算
		sidouinkahaiCheck.addActionListener(this);
		jidouPanel.add(sidouinkahaiCheck);

		ButtonGroup jidouACGroup = new ButtonGroup();
		ButtonGroup jidouACGroup2 = new ButtonGroup();
		ButtonGroup jidouACGroup3 = new ButtonGroup();
		ButtonGroup jidouACGroup4 = new ButtonGroup();

		// From 2018 these sections get new labels, and from 2021 several are renamed again; the
		// stored values are read the same way in every era.
		if(this.after(2018)){
			sidouinkahaiCheck.setText("児童指導員等加配加算Ⅰ");
			jidouinRadio .setText("(2)児童指導員等");
			sidouinRadio .setText("(3)その他");
			if(after(2021)){
				sidouinkahaiCheck .setText("児童指導員等加配加算");
				sidouinkahaiCheck2.setText("専門的支援加算");
				sidouinkahaiCheck3.setText("児童指導員等加配加算");
				sidouinkahaiCheck4.setText("専門的支援加算");
				senmoninRadio2 .setText("(1)理学療法士等");
				jidouinRadio2  .setText("(2)児童指導員");
			}
			// senmoninRadio is added before the jidouin and sidouin radios at the end of this
			// block, so from 2018 the order is senmonin, jidouin, sidouin; before 2018 it is never
			// placed on the panel.
			addRadioButton(senmoninRadio, jidouACGroup, jidouPanel);

			sidouinkahaiCheck2.addActionListener(this);
			jidouPanel2.add(sidouinkahaiCheck2);

			addRadioButton(senmoninRadio2,  jidouACGroup2, jidouPanel2);
			addRadioButton(jidouinRadio2,   jidouACGroup2, jidouPanel2);
			// sidouinRadio2, and the whole radio set of section 4, are offered only before 2021.
			if(before(2021)){
				addRadioButton(sidouinRadio2,   jidouACGroup2, jidouPanel2);
			}
			sidouinkahaiButton2.addActionListener(this);
			jidouPanel2.add(sidouinkahaiButton2);

			sidouinkahaiCheck3.addActionListener(this);
			jidouPanel3.add(sidouinkahaiCheck3);

			addRadioButton(senmoninRadio3,  jidouACGroup3, jidouPanel3);
			addRadioButton(jidouinRadio3,   jidouACGroup3, jidouPanel3);
			addRadioButton(sidouinRadio3,   jidouACGroup3, jidouPanel3);
			sidouinkahaiButton3.addActionListener(this);
			jidouPanel3.add(sidouinkahaiLabel3);
			jidouPanel3.add(senmoninCheck3);
			jidouPanel3.add(jidouinCheck3);
			jidouPanel3.add(sidouinCheck3);
			senmoninCheck3.addActionListener(this);
			jidouinCheck3 .addActionListener(this);
			sidouinCheck3 .addActionListener(this);
			jidouPanel3.add(sidouinkahaiButton3);

			sidouinkahaiCheck4.addActionListener(this);
			jidouPanel4.add(sidouinkahaiCheck4);

			if(before(2021)){
				addRadioButton(senmoninRadio4,  jidouACGroup4, jidouPanel4);
				addRadioButton(jidouinRadio4,   jidouACGroup4, jidouPanel4);
				addRadioButton(sidouinRadio4,   jidouACGroup4, jidouPanel4);
			}
			sidouinkahaiButton4.addActionListener(this);
			jidouPanel4.add(sidouinkahaiButton4);
		}

		addRadioButton(jidouinRadio,jidouACGroup, jidouPanel);
		addRadioButton(sidouinRadio,jidouACGroup, jidouPanel);
		sidouinkahaiButton.addActionListener(this);
		jidouPanel.add(sidouinkahaiButton);

		// Stored codes: 1 selects jidouinRadio, 2 sidouinRadio and 3 senmoninRadio; 0 unchecks the
		// box and disables its radios and button. The three sections below use the same coding.
		if(this.office.sidouinkahai61_1 > 0){
			sidouinkahaiCheck.setSelected(true);
			switch(this.office.sidouinkahai61_1){
			case 1:
				jidouinRadio.setSelected(true);
				break;
			case 2:
				sidouinRadio.setSelected(true);
				break;
			case 3:
				senmoninRadio.setSelected(true);
				break;
			}
			sidouinkahaiButton.setEnabled(true);
		}
		else{
			sidouinkahaiCheck.setSelected(false);
			jidouinRadio .setEnabled(false);
			sidouinRadio .setEnabled(false);
			senmoninRadio.setEnabled(false);
			sidouinkahaiButton.setEnabled(false);
		}

		if(this.office.sidouinkahai61_2 > 0){
			sidouinkahaiCheck2.setSelected(true);
			switch(this.office.sidouinkahai61_2){
			case 1:
				jidouinRadio2.setSelected(true);
				break;
			case 2:
				sidouinRadio2.setSelected(true);
				// From 2021 sidouinRadio2 is not on the panel, so a stored 2 leaves the check box
				// cleared while the radio stays selected and the button enabled.
				if(after(2021)){
					sidouinkahaiCheck2.setSelected(false);
				}
				break;
			case 3:
				senmoninRadio2.setSelected(true);
				break;
			}
			sidouinkahaiButton2.setEnabled(true);
		}
		else{
			sidouinkahaiCheck2.setSelected(false);
			jidouinRadio2 .setEnabled(false);
			sidouinRadio2 .setEnabled(false);
			senmoninRadio2.setEnabled(false);
			sidouinkahaiButton2.setEnabled(false);
		}

		if(this.office.sidouinkahai63_1 > 0){
			sidouinkahaiCheck3.setSelected(true);
			switch(this.office.sidouinkahai63_1){
			case 1:
				jidouinRadio3.setSelected(true);
				break;
			case 2:
				sidouinRadio3.setSelected(true);
				break;
			case 3:
				senmoninRadio3.setSelected(true);
				break;
			}
			sidouinkahaiButton3.setEnabled(true);
			// With several units, the codes 1, 2 and 3 are rewritten in the office as bits 4, 8
			// and 16, and each set bit checks one box. E.g. a stored 2 becomes 8 and checks
			// sidouinCheck3, while a stored 12 is kept and checks both jidouinCheck3 and
			// sidouinCheck3. The radio switch above ran on the old value.
			if(this.office.isMultiUnit()){
				//複数単位の場合は旧形式の値をビット値に変換する
				if(this.office.sidouinkahai63_1 == 1) this.office.sidouinkahai63_1 = 4;
				if(this.office.sidouinkahai63_1 == 2) this.office.sidouinkahai63_1 = 8;
				if(this.office.sidouinkahai63_1 == 3) this.office.sidouinkahai63_1 = 16;
				if((this.office.sidouinkahai63_1 & 4)==4) jidouinCheck3.setSelected(true);
				if((this.office.sidouinkahai63_1 & 8)==8) sidouinCheck3.setSelected(true);
				if((this.office.sidouinkahai63_1 & 16)==16) senmoninCheck3.setSelected(true);
			}
		}
		else{
			sidouinkahaiCheck3.setSelected(false);
			jidouinRadio3 .setEnabled(false);
			sidouinRadio3 .setEnabled(false);
			senmoninRadio3.setEnabled(false);
			sidouinkahaiButton3.setEnabled(false);
		}

		if(this.office.sidouinkahai63_2 > 0){
			sidouinkahaiCheck4.setSelected(true);
			switch(this.office.sidouinkahai63_2){
			case 1:
				jidouinRadio4.setSelected(true);
				// From 2021 the section 4 radios are not shown, so a stored 1 or 2 leaves the
				// check box cleared; only 3 keeps it checked.
				if(after(2021)){
					sidouinkahaiCheck4.setSelected(false);
				}
				break;
			case 2:
				sidouinRadio4.setSelected(true);
				if(after(2021)){
					sidouinkahaiCheck4.setSelected(false);
				}
				break;
			case 3:
				senmoninRadio4.setSelected(true);
				break;
			}
			sidouinkahaiButton4.setEnabled(true);
		}
		else{
			sidouinkahaiCheck4.setSelected(false);
			jidouinRadio4 .setEnabled(false);
			sidouinRadio4 .setEnabled(false);
			senmoninRadio4.setEnabled(false);
			sidouinkahaiButton4.setEnabled(false);
		}

		// From April 2018 sections 1–2 and 3–4 go into two titled boxes; in earlier months only
		// jidouPanel is shown.
		if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
			sidouinkahai61Panel.setBorder(new CompoundBorder(new TitledBorder(null, "指導員等加配(児童発達支援)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
			sidouinkahai63Panel.setBorder(new CompoundBorder(new TitledBorder(null, "指導員等加配(放課後等デイサービス)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
			Box jb1 = new Box(BoxLayout.Y_AXIS);
			Box jb2 = new Box(BoxLayout.Y_AXIS);
			jb1.add(jidouPanel);
			jb1.add(jidouPanel2);
			jb2.add(jidouPanel3);
			jb2.add(jidouPanel4);
			sidouinkahai61Panel.add(jb1);
			sidouinkahai63Panel.add(jb2);
			innerBox.add(sidouinkahai61Panel);
			innerBox.add(sidouinkahai63Panel);
		}
		else{
			innerBox.add(jidouPanel);
		}

		//看護職員加配加算
		ButtonGroup kangoGroup61 = new ButtonGroup();
		ButtonGroup kangoGroup63 = new ButtonGroup();
		// The third radio of each type is offered only before 2021.
		if(this.after(2018)){
			kangosyokuinCheck61.addActionListener(this);
			kangosyokuinCheck63.addActionListener(this);
			jidouPanel5.add(kangosyokuinCheck61);
			jidouPanel6.add(kangosyokuinCheck63);
			addRadioButton(kango61_1, kangoGroup61, jidouPanel5);
			addRadioButton(kango61_2, kangoGroup61, jidouPanel5);
			if(before(2021)){
				addRadioButton(kango61_3, kangoGroup61, jidouPanel5);
			}

			kangosyokuinButton61.addActionListener(this);
			jidouPanel5.add(kangosyokuinButton61);

			addRadioButton(kango63_1, kangoGroup63, jidouPanel6);
			addRadioButton(kango63_2, kangoGroup63, jidouPanel6);
			if(before(2021)){
				addRadioButton(kango63_3, kangoGroup63, jidouPanel6);
			}

			kangosyokuinButton63.addActionListener(this);
			jidouPanel6.add(kangosyokuinButton63);

			innerBox.add(jidouPanel5);
			innerBox.add(jidouPanel6);
		}

		// Runs in every era; before 2018 the controls are set, but their panels never join the
		// form.
		if(this.office.kangosyokuin61 > 0){
			kangosyokuinCheck61.setSelected(true);
			switch(this.office.kangosyokuin61){
			case 1:
				kango61_1.setSelected(true);
				break;
			case 2:
				kango61_2.setSelected(true);
				break;
			case 3:
				kango61_3.setSelected(true);
				// kango61_3 is not shown from 2021, so a stored 3 also selects kango61_2 to leave
				// a visible choice; the 63 block repeats this.
				if(after(2021)){
					kango61_2.setSelected(true);
				}
				break;
			}
			kangosyokuinButton61.setEnabled(true);
		}
		else{
			kangosyokuinCheck61.setSelected(false);
			kango61_1.setEnabled(false);
			kango61_2.setEnabled(false);
			kango61_3.setEnabled(false);
			kangosyokuinButton61.setEnabled(false);
		}
		if(this.office.kangosyokuin63 > 0){
			kangosyokuinCheck63.setSelected(true);
			switch(this.office.kangosyokuin63){
			case 1:
				kango63_1.setSelected(true);
				break;
			case 2:
				kango63_2.setSelected(true);
				break;
			case 3:
				kango63_3.setSelected(true);
				if(after(2021)){
					kango63_2.setSelected(true);
				}
				break;
			}
			kangosyokuinButton63.setEnabled(true);
		}
		else{
			kangosyokuinCheck63.setSelected(false);
			kango63_1.setEnabled(false);
			kango63_2.setEnabled(false);
			kango63_3.setEnabled(false);
			kangosyokuinButton63.setEnabled(false);
		}

		//特別支援加算
		tokubetusienCheck61.addActionListener(this);
		tokubetusienCheck63.addActionListener(this);
		jidouPanel7.add(tokubetusienCheck61);
		jidouPanel8.add(tokubetusienCheck63);
		tokubetusienButton61.addActionListener(this);
		tokubetusienButton63.addActionListener(this);
		jidouPanel7.add(tokubetusienButton61);
		jidouPanel8.add(tokubetusienButton63);
		innerBox.add(jidouPanel7);
		innerBox.add(jidouPanel8);

		if(this.office.tokubetusien61 > 0){
			tokubetusienCheck61.setSelected(true);
			tokubetusienButton61.setEnabled(true);
		}
		else{
			tokubetusienCheck61.setSelected(false);
			tokubetusienButton61.setEnabled(false);
		}
		if(this.office.tokubetusien63 > 0){
			tokubetusienCheck63.setSelected(true);
			tokubetusienButton63.setEnabled(true);
		}
		else{
			tokubetusienCheck63.setSelected(false);
			tokubetusienButton63.setEnabled(false);
		}

		//職員配置
		haitiPanel.setBorder(haitiPanelTitle);
		Box haitiBoxV = new Box(BoxLayout.Y_AXIS);
		JPanel haitiSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup haitiGroup = new ButtonGroup();
		// The same shokuinhaiti value selects both the haiti1/haiti2 pair and the haiti35 pair,
		// which are separate groups.
		switch(this.office.shokuinhaiti){
		case 1:
			haiti1.setSelected(true);
			break;
		case 2:
			haiti2.setSelected(true);
			break;
		}
		haiti1.addActionListener(this);
		haiti2.addActionListener(this);
		haitiGroup.add(haiti1);
		haitiGroup.add(haiti2);
		haitiSubPanel1.add(haiti1);
		haitiSubPanel1.add(haiti2);

		ButtonGroup haitiGroup2 = new ButtonGroup();
		switch(this.office.shokuinhaiti){
		case 1:
			haiti35_1.setSelected(true);
			break;
		case 2:
			haiti35_2.setSelected(true);
			break;
		}
		haiti35_1.addActionListener(this);
		haiti35_2.addActionListener(this);
		haitiGroup2.add(haiti35_1);
		haitiGroup2.add(haiti35_2);
		haitiSubPanel1.add(haiti35_1);
		haitiSubPanel1.add(haiti35_2);
		// When a list is stored, each value checks its own haiti33 button, so several can be on;
		// otherwise the single shokuinhaiti value is used. The values 4 and 5 map to haiti33_3 and
		// haiti33_4, and 3 has no button.
		if(this.office.shokuinhaitis.size() > 0){
			for(int usShokuinhaiti:this.office.shokuinhaitis){
				switch(usShokuinhaiti){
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
			}
		}
		else{
			switch(this.office.shokuinhaiti){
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
		}
		haiti33_0.addActionListener(this);
		haiti33_1.addActionListener(this);
		haiti33_2.addActionListener(this);
		haiti33_3.addActionListener(this);
		haiti33_4.addActionListener(this);
		haitiSubPanel1.add(haiti33_0);
		haitiSubPanel1.add(haiti33_1);
		haitiSubPanel1.add(haiti33_2);
		haitiSubPanel1.add(haiti33_3);
		haitiSubPanel1.add(haiti33_4);

		//職員配置変更
		haitiHenkouCheck.setSelected(this.office.shokuinhaitiHenkouAri);
		haitiHenkouCheck.addActionListener(this);
		haitiPanelH.add(haitiHenkouCheck);
		haitiHenkouPanel.setVisible(this.office.shokuinhaitiHenkouAri);
		haitiHenkouPanel.add(haitiHenkouLabel0);
		// A missing change date defaults to the last day of the edited month, as given by
		// CalendarBox.getGetumatu, and the default is stored back into the office.
		if(this.office.shokuinhaitiHenkouDate == null){
			this.office.shokuinhaitiHenkouDate = Calendar.getInstance();
			this.office.shokuinhaitiHenkouDate.set(Calendar.YEAR, this.year);
			this.office.shokuinhaitiHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.shokuinhaitiHenkouDate.set(Calendar.DATE,
				CalendarBox.getGetumatu(this.office.shokuinhaitiHenkouDate));
		}
		Calendar dc = this.office.shokuinhaitiHenkouDate;
		int dYear = dc.get(Calendar.YEAR);
		int dMonth = dc.get(Calendar.MONTH)+1;
		int dDay = dc.get(Calendar.DATE);
		fmt = new Formatter();
		// Shown as year-month-day with a two-digit month and day, e.g. 2023, 3 and 31 give
		// 2023-03-31.
		fmt.format("%d-%02d-%02d", dYear, dMonth, dDay);
		haitiHenkouLabel.setText(fmt.toString());
		haitiHenkouPanel.add(haitiHenkouLabel);
		haitiHenkouButton.addActionListener(this);
		haitiHenkouPanel.add(haitiHenkouButton);
		ButtonGroup haitiHenkouGroup = new ButtonGroup();
		switch(this.office.shokuinhaitiHenkouGo){
		case 1:
			haitiHenkou1.setSelected(true);
			break;
		case 2:
			haitiHenkou2.setSelected(true);
			break;
		}
		addRadioButton(haitiHenkou1,haitiHenkouGroup,haitiHenkouPanel);
		addRadioButton(haitiHenkou2,haitiHenkouGroup,haitiHenkouPanel);
		haitiPanelH.add(haitiHenkouPanel);

		haitiBoxV.add(haitiSubPanel1);
		haitiBoxV.add(haitiPanelH);
		haitiPanel.add(haitiBoxV);

		innerBox.add(haitiPanel);

		//就継B
		JPanel pane1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel pane2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		pane1.setBorder(new TitledBorder(null, "平均工賃月額に応じた報酬体系（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		pane2.setBorder(new TitledBorder(null, "利用者の就労や生産活動等への参加等をもって一律に評価する報酬体系（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		ButtonGroup bLBGroup = new ButtonGroup();
		// Four radios for shokuinhaitiB: Ⅰ and Ⅱ go into the first titled pane, and Ⅲ and Ⅳ go
		// into the second.
		for(int i=0;i<haitiBs.length;i++){
			JRadioButton hB = new JRadioButton();
			haitiBs[i] = hB;
			switch(i){
			case 0:
				hB.setText("（Ⅰ）7.5 : 1");
				pane1.add(hB);
				break;
			case 1:
				hB.setText("（Ⅱ）10 : 1");
				pane1.add(hB);
				break;
			case 2:
				hB.setText("（Ⅲ）7.5 : 1");
				pane2.add(hB);
				break;
			case 3:
				hB.setText("（Ⅳ）10 : 1");
				pane2.add(hB);
				break;
			}
			// idx is a final copy of i + 1, so each listener stores its own value from 1 to 4; a
			// click writes office.shokuinhaitiB and calls setVisibleButtons again.
			final int idx = i+1;
			if(idx == this.office.shokuinhaitiB){
				hB.setSelected(true);
			}
			bLBGroup.add(hB);
			hB.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					office.shokuinhaitiB = idx;
					setVisibleButtons();
				}
			});
		}
		// A 200-pixel strut widens the second pane.
		pane2.add(Box.createHorizontalStrut(200));
		haitiBPanel.add(pane1);
		haitiBPanel.add(pane2);
		innerBox.add(haitiBPanel);

		//定員
		teiinPanel.setBorder(new TitledBorder(null, "定員", TitledBorder.LEFT, TitledBorder.TOP));
		ButtonGroup teiinBtnGroup = new ButtonGroup();
		// When kyouseigata > 0 and type 22, 41 or 42 is registered, the kyousei radios take the
		// selection. Otherwise teiin decides: −2 and −1 select the kijun radios, 1–4 select
		// radio40 to radio81, and 5 selects radio20.
		if((this.office.syuruis.contains(22) || this.office.syuruis.contains(41) || this.office.syuruis.contains(42)) && this.office.kyouseigata > 0){
			switch(this.office.kyouseigata){
			case 1:
				kyousei1.setSelected(true);
				break;
			case 2:
				kyousei2.setSelected(true);
				break;
			}
		}
		else{
			switch(this.office.teiin){
			case -2:
				kijun2.setSelected(true);
				break;
			case -1:
				kijun1.setSelected(true);
				break;
			case 1:
				radio40.setSelected(true);
				break;
			case 2:
				radio60.setSelected(true);
				break;
			case 3:
				radio80.setSelected(true);
				break;
			case 4:
				radio81.setSelected(true);
				break;
			case 5:
				radio20.setSelected(true);
				break;
			}
		}
		JPanel teiinSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		addRadioButton(radio20, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio40, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio60, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio80, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(radio81, teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kijun1,  teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kijun2,  teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kyousei1,teiinBtnGroup, teiinSubPanel1);
		addRadioButton(kyousei2,teiinBtnGroup, teiinSubPanel1);
		teiinPanel.add(teiinSubPanel1);
		teiinHenkouCheck.setSelected(this.office.teiinHenkouAri);
		teiinHenkouCheck.addActionListener(this);
		teiinHenkouPanel.add(teiinHenkouCheck);
		teiinHenkouPanel.add(teiinHenkouLabel0);
		// This default uses calBox.calModel's year and month and clears the calendar first, so its
		// time-of-day fields are zero; the other default dates keep the current time.
		if(this.office.teiinHenkouDate == null){
			this.office.teiinHenkouDate = Calendar.getInstance();
			this.office.teiinHenkouDate.clear();
			this.office.teiinHenkouDate.set(Calendar.YEAR, this.calBox.calModel.year);
			this.office.teiinHenkouDate.set(Calendar.MONTH, this.calBox.calModel.month-1);
			this.office.teiinHenkouDate.set(Calendar.DATE,
				CalendarBox.getGetumatu(this.office.teiinHenkouDate));
		}
		Calendar hc = this.office.teiinHenkouDate;
		int hYear = hc.get(Calendar.YEAR);
		int hMonth = hc.get(Calendar.MONTH)+1;
		int hDay = hc.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", hYear, hMonth, hDay);
		teiinHenkouLabel.setText(fmt.toString());
		teiinHenkouPanel.add(teiinHenkouLabel);
		teiinHenkouButton.addActionListener(this);
		teiinHenkouPanel.add(teiinHenkouButton);
		teiinPanel.add(teiinHenkouPanel);

		ButtonGroup teiinHenkouGroup = new ButtonGroup();
		addRadioButton(teiinHenkou20, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou40, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou60, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou80, teiinHenkouGroup, teiinHenkouPanel1);
		addRadioButton(teiinHenkou81, teiinHenkouGroup, teiinHenkouPanel1);
		// teiinHenkouGo uses the same numbering as teiin: 5 selects teiinHenkou20, and 1 to 4
		// select teiinHenkou40 to teiinHenkou81.
		switch(this.office.teiinHenkouGo){
		case 1:
			teiinHenkou40.setSelected(true);
			break;
		case 2:
			teiinHenkou60.setSelected(true);
			break;
		case 3:
			teiinHenkou80.setSelected(true);
			break;
		case 4:
			teiinHenkou81.setSelected(true);
			break;
		case 5:
			teiinHenkou20.setSelected(true);
			break;
		}
		// When no change is recorded, only the check box stays visible; the label, date, button
		// and new-capacity radios follow teiinHenkouAri.
		boolean henkou = this.office.teiinHenkouAri;
		teiinHenkouLabel0.setVisible(henkou);
		teiinHenkouLabel .setVisible(henkou);
		teiinHenkouButton.setVisible(henkou);
		teiinHenkouPanel1.setVisible(henkou);
		teiinPanel.add(teiinHenkouPanel1);

		innerBox.add(teiinPanel);

		//利用者数（就労定着支援）
		riyousya47Panel.setBorder(new CompoundBorder(new TitledBorder(null, "利用者数（就労定着支援）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		ButtonGroup riyousya47Group = new ButtonGroup();
		switch(this.office.riyousya47){
		case 1:
			riyousya47_1.setSelected(true);
			break;
		case 2:
			riyousya47_2.setSelected(true);
			break;
		case 3:
			riyousya47_3.setSelected(true);
			break;
		}
		addRadioButton(riyousya47_1,riyousya47Group,riyousya47Panel);
		addRadioButton(riyousya47_2,riyousya47Group,riyousya47Panel);
		addRadioButton(riyousya47_3,riyousya47Group,riyousya47Panel);

		innerBox.add(riyousya47Panel);

		//定着実績・定着率（就移・就移養成）
		ButtonGroup teichakuGroup = new ButtonGroup();
		Box teichakuBox = new Box(BoxLayout.X_AXIS);
		// Three eras, each with its own stored field: before April 2015 teichaku (0–2), from April
		// 2018 teichakuH30 (1–7), and between them teichakuH27, whose values are 0, 2, 3 and 4.
		if(this.year < 2015 || (this.year == 2015 && this.month < 4)){
			teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就労定着実績（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			switch(this.office.teichaku){
			case 0:
				teichaku0.setSelected(true);
				break;
			case 1:
				teichaku1.setSelected(true);
				break;
			case 2:
				teichaku2.setSelected(true);
				break;
			}
			teichaku0.addActionListener(this);
			teichaku1.addActionListener(this);
			teichaku2.addActionListener(this);
			teichakuGroup.add(teichaku0);
			teichakuGroup.add(teichaku1);
			teichakuGroup.add(teichaku2);
			teichakuBox.add(teichaku1);
			teichakuBox.add(teichaku2);
			teichakuBox.add(teichaku0);
		}else{
			// teichakuBox is recreated in each branch; the 2018 layout places the seven radios in
			// a 2×4 grid.
			if(this.year > 2018 || (this.year == 2018 && this.month >= 4)){
				teichakuBox = new Box(BoxLayout.X_AXIS);
				teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就職後6月以上定着率（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
				switch(this.office.teichakuH30){
				case 1:
					teichakuH30_1.setSelected(true);
					break;
				case 2:
					teichakuH30_2.setSelected(true);
					break;
				case 3:
					teichakuH30_3.setSelected(true);
					break;
				case 4:
					teichakuH30_4.setSelected(true);
					break;
				case 5:
					teichakuH30_5.setSelected(true);
					break;
				case 6:
					teichakuH30_6.setSelected(true);
					break;
				case 7:
					teichakuH30_7.setSelected(true);
					break;
				}
				JPanel teichakuSubPanel1 = new JPanel(new GridLayout(2,4));
				addRadioButton(teichakuH30_1, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_2, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_3, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_4, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_5, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_6, teichakuGroup, teichakuSubPanel1);
				addRadioButton(teichakuH30_7, teichakuGroup, teichakuSubPanel1);
				teichakuBox.add(teichakuSubPanel1);
			}
			else{
				// The H27 radios are shown from 2 to 4 and then 0; this era has no value 1.
				teichakuBox = new Box(BoxLayout.X_AXIS);
				teichakuPanel.setBorder(new CompoundBorder(new TitledBorder(null, "就労移行又は定着実績（就移・就移養成）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
				switch(this.office.teichakuH27){
				case 0:
					teichaku0H27.setSelected(true);
					break;
				case 2:
					teichaku2H27.setSelected(true);
					break;
				case 3:
					teichaku3H27.setSelected(true);
					break;
				case 4:
					teichaku4H27.setSelected(true);
					break;
				}
				teichaku0H27.addActionListener(this);
				teichaku2H27.addActionListener(this);
				teichaku3H27.addActionListener(this);
				teichaku4H27.addActionListener(this);
				teichakuGroup.add(teichaku0H27);
				teichakuGroup.add(teichaku2H27);
				teichakuGroup.add(teichaku3H27);
				teichakuGroup.add(teichaku4H27);
				teichakuBox.add(teichaku2H27);
				teichakuBox.add(teichaku3H27);
				teichakuBox.add(teichaku4H27);
				teichakuBox.add(teichaku0H27);
			}
		}
		teichakuPanel.add(teichakuBox);
		innerBox.add(teichakuPanel);

		//就労定着率（就労定着支援）
		ButtonGroup teichaku47Group = new ButtonGroup();
		Box teichaku47Box = new Box(BoxLayout.X_AXIS);
		teichaku47Panel.setBorder(new CompoundBorder(new TitledBorder(null, "就労定着率（就労定着支援）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		// From 2021 the same seven radios are relabelled, and the stored value 1–7 is read the
		// same way in both eras.
		if(after(2021)){
			teichaku47_1.setText("(1)9割5分以上");
			teichaku47_2.setText("(2)9割以上9割5分未満");
			teichaku47_3.setText("(3)8割以上9割未満");
			teichaku47_4.setText("(4)7割以上8割未満");
			teichaku47_5.setText("(5)5割以上7割未満");
			teichaku47_6.setText("(6)3割以上5割未満");
			teichaku47_7.setText("(7)3割未満");
		}
		switch(this.office.teichaku47){
		case 1:
			teichaku47_1.setSelected(true);
			break;
		case 2:
			teichaku47_2.setSelected(true);
			break;
		case 3:
			teichaku47_3.setSelected(true);
			break;
		case 4:
			teichaku47_4.setSelected(true);
			break;
		case 5:
			teichaku47_5.setSelected(true);
			break;
		case 6:
			teichaku47_6.setSelected(true);
			break;
		case 7:
			teichaku47_7.setSelected(true);
			break;
		}
		JPanel teichaku47SubPanel1 = new JPanel(new GridLayout(2,4));
		addRadioButton(teichaku47_1, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_2, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_3, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_4, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_5, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_6, teichaku47Group, teichaku47SubPanel1);
		addRadioButton(teichaku47_7, teichaku47Group, teichaku47SubPanel1);
		teichaku47Box.add(teichaku47SubPanel1);

		teichaku47Panel.add(teichaku47Box);
		innerBox.add(teichaku47Panel);

		//平均労働時間（就継Ａ）
		String roudouTitle = "平均労働時間（就継Ａ）";

		// From 2021 the section is retitled and the seven radios are relabelled as score bands,
		// while office.roudouJikan still selects by 1–7.
		if(after(2021)){
			roudouTitle = "スコア合計点（就継Ａ）";
			roudou1.setText("(一)170点以上");
			roudou2.setText("(二)150点以上170点未満");
			roudou3.setText("(三)130点以上150点未満");
			roudou4.setText("(四)105点以上130点未満");
			roudou5.setText("(五)80点以上105点未満");
			roudou6.setText("(六)60点以上80点未満");
			roudou7.setText("(七)60点未満");
		}

		roudouPanel.setBorder(new TitledBorder(null, roudouTitle, TitledBorder.LEFT, TitledBorder.TOP));

		switch(this.office.roudouJikan){
		case 1:
			roudou1.setSelected(true);
			break;
		case 2:
			roudou2.setSelected(true);
			break;
		case 3:
			roudou3.setSelected(true);
			break;
		case 4:
			roudou4.setSelected(true);
			break;
		case 5:
			roudou5.setSelected(true);
			break;
		case 6:
			roudou6.setSelected(true);
			break;
		case 7:
			roudou7.setSelected(true);
			break;
		}

		Box roudouBox = new Box(BoxLayout.Y_AXIS);
		JPanel roudouSubPanel1 = new JPanel(new GridLayout(2,4));
		ButtonGroup roudouGroup = new ButtonGroup();
		addRadioButton(roudou1, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou2, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou3, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou4, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou5, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou6, roudouGroup, roudouSubPanel1);
		addRadioButton(roudou7, roudouGroup, roudouSubPanel1);
		roudouBox.add(roudouSubPanel1);

		roudouPanel.add(roudouBox);
		innerBox.add(roudouPanel);

		//平均工賃月額（就継Ｂ）
		koutinPanel.setBorder(new TitledBorder(null, "平均工賃月額（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));

		if(after(2021)){
			koutin1.setText("(一)4.5万以上");
			koutin2.setText("(二)3.5万以上4.5万未満");
			koutin3.setText("(三)3万以上3.5万未満");
			koutin4.setText("(四)2.5万以上3万未満");
			koutin5.setText("(五)2万以上2.5万未満");
			koutin6.setText("(六)1.5万以上2万未満");
			koutin7.setText("(七)1万以上1.5万未満");
			koutin8.setText("(八)1万未満");
		}

		switch(this.office.koutin){
		case 1:
			koutin1.setSelected(true);
			break;
		case 2:
			koutin2.setSelected(true);
			break;
		case 3:
			koutin3.setSelected(true);
			break;
		case 4:
			koutin4.setSelected(true);
			break;
		case 5:
			koutin5.setSelected(true);
			break;
		case 6:
			koutin6.setSelected(true);
			break;
		case 7:
			koutin7.setSelected(true);
			break;
		case 8:
			koutin8.setSelected(true);
			break;
		}

		Box koutinBox = new Box(BoxLayout.Y_AXIS);
		JPanel koutinSubPanel1 = new JPanel(new GridLayout(2,4));
		ButtonGroup koutinGroup = new ButtonGroup();
		addRadioButton(koutin1, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin2, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin3, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin4, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin5, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin6, koutinGroup, koutinSubPanel1);
		addRadioButton(koutin7, koutinGroup, koutinSubPanel1);

		// The eighth band is placed on the panel only from 2021.
		if(after(2021)){
			addRadioButton(koutin8, koutinGroup, koutinSubPanel1);
		}

		koutinBox.add(koutinSubPanel1);

		koutinPanel.add(koutinBox);
		innerBox.add(koutinPanel);

		//人員配置体制加算（生介）
		Box jinninBox1 = new Box(BoxLayout.X_AXIS);
		jinninBox1.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅰ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox2 = new Box(BoxLayout.X_AXIS);
		jinninBox2.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅱ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox3 = new Box(BoxLayout.X_AXIS);
		jinninBox3.setBorder(new CompoundBorder(new TitledBorder(null, "人員配置体制加算Ⅲ（生介）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		Box jinninBox4 = new Box(BoxLayout.X_AXIS);
		jinninBox4.setBorder(new EmptyBorder(13, 5,0,5));

		// Each radio is matched by either of two codes in office.kasans. These separate checks can
		// set several radios; when they join jinninGroup below, ButtonGroup keeps the first
		// selected button added and clears later ones. So jinnin0, set by the final else, survives
		// only when nothing before it matched.
		ButtonGroup jinninGroup = new ButtonGroup();
		if(this.office.kasans.contains(227062)
		 ||this.office.kasans.contains(227063)){
			jinnin1_20.setSelected(true);
		}
		if(this.office.kasans.contains(227050)
		 ||this.office.kasans.contains(227051)){
			jinnin1_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227052)
		 ||this.office.kasans.contains(227053)){
			jinnin1_61.setSelected(true);
		}
		if(this.office.kasans.contains(227064)
		 ||this.office.kasans.contains(227065)){
			jinnin2_20.setSelected(true);
		}
		else if(this.office.kasans.contains(227054)
		 ||this.office.kasans.contains(227055)){
			jinnin2_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227056)
		 ||this.office.kasans.contains(227057)){
			jinnin2_61.setSelected(true);
		}
		if(this.office.kasans.contains(227066)
		 ||this.office.kasans.contains(227067)){
			jinnin3_20.setSelected(true);
		}
		else if(this.office.kasans.contains(227058)
		 ||this.office.kasans.contains(227059)){
			jinnin3_60.setSelected(true);
		}
		else if(this.office.kasans.contains(227060)
		 ||this.office.kasans.contains(227061)){
			jinnin3_61.setSelected(true);
		}
		else{
			jinnin0.setSelected(true);
		}

		jinnin1_20.addActionListener(this);
		jinnin1_60.addActionListener(this);
		jinnin1_61.addActionListener(this);
		jinnin2_20.addActionListener(this);
		jinnin2_60.addActionListener(this);
		jinnin2_61.addActionListener(this);
		jinnin3_20.addActionListener(this);
		jinnin3_60.addActionListener(this);
		jinnin3_61.addActionListener(this);
		jinnin0   .addActionListener(this);
		// The add order matters for the rule above: the Ⅰ, Ⅱ and Ⅲ buttons come before jinnin0.
		jinninGroup.add(jinnin1_20);
		jinninGroup.add(jinnin1_60);
		jinninGroup.add(jinnin1_61);
		jinninGroup.add(jinnin2_20);
		jinninGroup.add(jinnin2_60);
		jinninGroup.add(jinnin2_61);
		jinninGroup.add(jinnin3_20);
		jinninGroup.add(jinnin3_60);
		jinninGroup.add(jinnin3_61);
		jinninGroup.add(jinnin0);
		jinninBox1.add(jinnin1_20);
		jinninBox1.add(jinnin1_60);
		jinninBox1.add(jinnin1_61);
		jinninBox2.add(jinnin2_20);
		jinninBox2.add(jinnin2_60);
		jinninBox2.add(jinnin2_61);
		jinninBox3.add(jinnin3_20);
		jinninBox3.add(jinnin3_60);
		jinninBox3.add(jinnin3_61);
		jinninBox4.add(jinnin0);
		jinninPanel.add(jinninBox1);
		jinninPanel.add(jinninBox2);
		jinninPanel.add(jinninBox3);
		jinninPanel.add(jinninBox4);
		innerBox.add(jinninPanel);

		//福祉専門職員配置等加算
		ButtonGroup senmonGroup = new ButtonGroup();
		// Four layouts: before 2015 the three senmon radios; otherwise the per-service panels when
		// fukusisenmons has entries; otherwise per-type 61/63 radios when
		// Main.fukusisenmon613Option is on; otherwise the H27 radios with a change date.
		if(before(2015)){
			senmonBox.setBorder(new TitledBorder(null, "福祉専門職員配置等加算(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP));
			switch(this.office.fukusisenmon){
			case 0:
				senmon0.setSelected(true);
				break;
			case 1:
				senmon1.setSelected(true);
				break;
			case 2:
				senmon2.setSelected(true);
				break;
			}
			senmon0.addActionListener(this);
			senmon1.addActionListener(this);
			senmon2.addActionListener(this);
			senmonGroup.add(senmon0);
			senmonGroup.add(senmon1);
			senmonGroup.add(senmon2);
			senmonBox.add(senmon1);
			senmonBox.add(senmon2);
			senmonBox.add(senmon0);
		}
		else if(this.office.fukusisenmons.size() > 0){

			// setSenmonSyuruiPanels builds this layout; nothing in this branch adds to senmonBox
			// directly, but it is still placed on senmonPanel below.
			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));
			setSenmonSyuruiPanels();
		}
		else if(Main.fukusisenmon613Option){

			// Two separate groups, so the 児童発達支援 value and the 放課後等デイサービス value (each 0–3) are
			// chosen independently.
			ButtonGroup senmonGroup2 = new ButtonGroup();
			switch(this.office.fukusisenmon61){
			case 0:
				senmon61_0.setSelected(true);
				break;
			case 1:
				senmon61_1.setSelected(true);
				break;
			case 2:
				senmon61_2.setSelected(true);
				break;
			case 3:
				senmon61_3.setSelected(true);
				break;
			}
			senmon61_0.addActionListener(this);
			senmon61_1.addActionListener(this);
			senmon61_2.addActionListener(this);
			senmon61_3.addActionListener(this);
			senmonGroup2.add(senmon61_0);
			senmonGroup2.add(senmon61_1);
			senmonGroup2.add(senmon61_2);
			senmonGroup2.add(senmon61_3);

			ButtonGroup senmonGroup3 = new ButtonGroup();
			switch(this.office.fukusisenmon63){
			case 0:
				senmon63_0.setSelected(true);
				break;
			case 1:
				senmon63_1.setSelected(true);
				break;
			case 2:
				senmon63_2.setSelected(true);
				break;
			case 3:
				senmon63_3.setSelected(true);
				break;
			}
			senmon63_0.addActionListener(this);
			senmon63_1.addActionListener(this);
			senmon63_2.addActionListener(this);
			senmon63_3.addActionListener(this);
			senmonGroup3.add(senmon63_0);
			senmonGroup3.add(senmon63_1);
			senmonGroup3.add(senmon63_2);
			senmonGroup3.add(senmon63_3);

			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));

			JPanel senmonSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel senmonSyuruiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			senmonSyuruiPanel.add(senmon61_1);
			senmonSyuruiPanel.add(senmon61_2);
			senmonSyuruiPanel.add(senmon61_3);
			senmonSyuruiPanel.add(senmon61_0);
			senmonSyuruiPanel.add(new JLabel("(児童発達支援)"));
			senmonSyuruiPanel2.add(senmon63_1);
			senmonSyuruiPanel2.add(senmon63_2);
			senmonSyuruiPanel2.add(senmon63_3);
			senmonSyuruiPanel2.add(senmon63_0);
			senmonSyuruiPanel2.add(new JLabel("(放課後等デイサービス)"));
			senmonBox.add(senmonSyuruiPanel);
			senmonBox.add(senmonSyuruiPanel2);
		}
		else{
			// fukusisenmonH27 0–3 selects the matching radio; the panel shows 1, 2 and 3, then 0.
			switch(this.office.fukusisenmonH27){
			case 0:
				senmon0H27.setSelected(true);
				break;
			case 1:
				senmon1H27.setSelected(true);
				break;
			case 2:
				senmon2H27.setSelected(true);
				break;
			case 3:
				senmon3H27.setSelected(true);
				break;
			}
			senmon0H27.addActionListener(this);
			senmon1H27.addActionListener(this);
			senmon2H27.addActionListener(this);
			senmon3H27.addActionListener(this);
			senmonGroup.add(senmon0H27);
			senmonGroup.add(senmon1H27);
			senmonGroup.add(senmon2H27);
			senmonGroup.add(senmon3H27);

			senmonPanel.setBorder(new TitledBorder(null, "福祉専門職員配置等加算", TitledBorder.LEFT, TitledBorder.TOP));

			JPanel senmonSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel senmonSyuruiPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			senmonSyuruiPanel.add(senmon1H27);
			senmonSyuruiPanel.add(senmon2H27);
			senmonSyuruiPanel.add(senmon3H27);
			senmonSyuruiPanel.add(senmon0H27);

			//福祉専門職員配置等加算の変更
			senmonHenkouCheck.setSelected(this.office.fukusisenmonHenkouAri);
			senmonHenkouCheck.addActionListener(this);
			senmonSyuruiPanel2.add(senmonHenkouCheck);

			senmonHenkouPanel.setVisible(this.office.fukusisenmonHenkouAri);
			senmonHenkouPanel.add(senmonHenkouLabel0);
			// The default date is written back into the office, so it is kept even if the change
			// box is never used.
			if(this.office.fukusisenmonHenkouDate == null){
				//未設定の時は表示月の月末
				this.office.fukusisenmonHenkouDate = Calendar.getInstance();
				this.office.fukusisenmonHenkouDate.set(Calendar.YEAR, this.calBox.calModel.year);
				this.office.fukusisenmonHenkouDate.set(Calendar.MONTH, this.calBox.calModel.month-1);
				this.office.fukusisenmonHenkouDate.set(Calendar.DATE,
						CalendarBox.getGetumatu(this.office.fukusisenmonHenkouDate));
			}
			Calendar rc = this.office.fukusisenmonHenkouDate;
			int rYear = rc.get(Calendar.YEAR);
			int rMonth = rc.get(Calendar.MONTH)+1;
			int rDay = rc.get(Calendar.DATE);
			fmt = new Formatter();
			fmt.format("%d-%02d-%02d", rYear, rMonth, rDay);
			senmonHenkouLabel.setText(fmt.toString());
			senmonHenkouPanel.add(senmonHenkouLabel);
			senmonHenkouButton.addActionListener(this);
			senmonHenkouPanel.add(senmonHenkouButton);

			ButtonGroup senmonHenkouGroup = new ButtonGroup();
			senmonHenkouGroup.add(senmonHenkou1);
			senmonHenkouGroup.add(senmonHenkou2);
			senmonHenkouGroup.add(senmonHenkou3);
			senmonHenkouGroup.add(senmonHenkou0);

			// The stored change target 0–3 selects the radio with the same number; other values
			// select none.
			switch(this.office.fukusisenmonHenkouGo){
			case 0:
				senmonHenkou0.setSelected(true);
				break;
			case 1:
				senmonHenkou1.setSelected(true);
				break;
			case 2:
				senmonHenkou2.setSelected(true);
				break;
			case 3:
				senmonHenkou3.setSelected(true);
				break;
			}
			senmonHenkou1.addActionListener(this);
			senmonHenkou2.addActionListener(this);
			senmonHenkou3.addActionListener(this);
			senmonHenkou0.addActionListener(this);
			senmonHenkouPanel.add(senmonHenkou1);
			senmonHenkouPanel.add(senmonHenkou2);
			senmonHenkouPanel.add(senmonHenkou3);
			senmonHenkouPanel.add(senmonHenkou0);

			senmonSyuruiPanel2.add(senmonHenkouPanel);
			senmonBox.add(senmonSyuruiPanel);
			senmonBox.add(senmonSyuruiPanel2);
		}
		senmonPanel.add(senmonBox);
		innerBox.add(senmonPanel);

		//常勤看護職員等配置加算
		if(after(2015)){
			// Shown only after 2015; the heading gains Ⅰ from 2018, when section Ⅱ follows.
			String kangoHead = "常勤看護職員等配置加算（生介）";
			if(after(2018)){
				kangoHead = "常勤看護職員等配置加算Ⅰ（生介）";
			}
			kangoHaitiPanel.setBorder(new TitledBorder(null, kangoHead, TitledBorder.LEFT, TitledBorder.TOP));

			Box kangoBox = new Box(BoxLayout.Y_AXIS);
			JPanel kangoSubPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			// Five consecutive codes, 226725 to 226729, pick the 20/40/60/80/81 radios in that
			// order; the first code found wins, and when none is found kango00 is selected.
			if(this.office.kasans.contains(226725)){
				kango20.setSelected(true);
			}
			else if(this.office.kasans.contains(226726)){
				kango40.setSelected(true);
			}
			else if(this.office.kasans.contains(226727)){
				kango60.setSelected(true);
			}
			else if(this.office.kasans.contains(226728)){
				kango80.setSelected(true);
			}
			else if(this.office.kasans.contains(226729)){
				kango81.setSelected(true);
			}
			else{
				kango00.setSelected(true);
			}
			ButtonGroup kangoGroup = new ButtonGroup();
			addRadioButton(kango20, kangoGroup, kangoSubPanel1);
			addRadioButton(kango40, kangoGroup, kangoSubPanel1);
			addRadioButton(kango60, kangoGroup, kangoSubPanel1);
			addRadioButton(kango80, kangoGroup, kangoSubPanel1);
			addRadioButton(kango81, kangoGroup, kangoSubPanel1);
			addRadioButton(kango00, kangoGroup, kangoSubPanel1);
			kangoBox.add(kangoSubPanel1);

			//常勤看護職員等配置加算（生介）変更
			JPanel kangoSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			kango22_1HenkouCheck.setSelected(this.office.kango22_1HenkouAri);
			kango22_1HenkouCheck.addActionListener(this);
			kangoSubPanel2.add(kango22_1HenkouCheck);

			kango22_1HenkouDatePanel.add(kango22_1HenkouDateLabel0);
			// Defaults to the last day of this.year/this.month, whereas the 定員 date uses calModel
			// and clears the time.
			if(this.office.kango22_1HenkouDate == null){
				this.office.kango22_1HenkouDate = Calendar.getInstance();
				this.office.kango22_1HenkouDate.set(Calendar.YEAR, this.year);
				this.office.kango22_1HenkouDate.set(Calendar.MONTH, this.month-1);
				this.office.kango22_1HenkouDate.set(Calendar.DATE,
						CalendarBox.getGetumatu(this.office.kango22_1HenkouDate));
			}
			Calendar kc = this.office.kango22_1HenkouDate;
			int K_Year = kc.get(Calendar.YEAR);
			int K_Month = kc.get(Calendar.MONTH)+1;
			int K_Day = kc.get(Calendar.DATE);
			fmt = new Formatter();
			fmt.format("%d-%02d-%02d", K_Year, K_Month, K_Day);
			kango22_1HenkouDateLabel.setText(fmt.toString());
			kango22_1HenkouDatePanel.add(kango22_1HenkouDateLabel);
			kango22_1HenkouDateButton.addActionListener(this);
			kango22_1HenkouDatePanel.add(kango22_1HenkouDateButton);

			kangoSubPanel2.add(kango22_1HenkouDatePanel);
			kangoBox.add(kangoSubPanel2);

			kango22_1HenkouDatePanel.setVisible(this.office.kango22_1HenkouAri);
			ButtonGroup kangoGroup2 = new ButtonGroup();
			// kango22_1HenkouGo stores the code itself rather than an index; 0 or any unmatched
			// code selects kango22_1Henkou00.
			switch(this.office.kango22_1HenkouGo){
			case 226725:
				kango22_1Henkou20.setSelected(true);
				break;
			case 226726:
				kango22_1Henkou40.setSelected(true);
				break;
			case 226727:
				kango22_1Henkou60.setSelected(true);
				break;
			case 226728:
				kango22_1Henkou80.setSelected(true);
				break;
			case 226729:
				kango22_1Henkou81.setSelected(true);
				break;
			default:
				//0ケース
				kango22_1Henkou00.setSelected(true);
				break;
			}
			addRadioButton(kango22_1Henkou20, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou40, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou60, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou80, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou81, kangoGroup2, kango22_1HenkouGoPanel);
			addRadioButton(kango22_1Henkou00, kangoGroup2, kango22_1HenkouGoPanel);
			kangoBox.add(kango22_1HenkouGoPanel);

			kango22_1HenkouGoPanel.setVisible(this.office.kango22_1HenkouAri);
			kangoHaitiPanel.add(kangoBox);
			innerBox.add(kangoHaitiPanel);
		}

		if(after(2018)){
			//常勤看護職員等配置加算Ⅱ（生介）
			kangoHaitiPanel2.setBorder(new TitledBorder(null, "常勤看護職員等配置加算Ⅱ（生介）", TitledBorder.LEFT, TitledBorder.TOP));
			// Section Ⅱ, from 2018, uses the same pattern with codes 226000–226004.
			if(this.office.kasans.contains(226000)){
				kango20_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226001)){
				kango40_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226002)){
				kango60_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226003)){
				kango80_2.setSelected(true);
			}
			else if(this.office.kasans.contains(226004)){
				kango81_2.setSelected(true);
			}
			else{
				kango00_2.setSelected(true);
			}
			ButtonGroup kangoGroup2 = new ButtonGroup();
			addRadioButton(kango20_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango40_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango60_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango80_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango81_2, kangoGroup2, kangoHaitiPanel2);
			addRadioButton(kango00_2, kangoGroup2, kangoHaitiPanel2);
			innerBox.add(kangoHaitiPanel2);
		}

		if(after(2021)){
			//常勤看護職員等配置加算Ⅲ（生介）
			kangoHaitiPanel3.setBorder(new TitledBorder(null, "常勤看護職員等配置加算Ⅲ（生介）", TitledBorder.LEFT, TitledBorder.TOP));
			// Section Ⅲ exists only from 2021, with codes 226005–226009 in the same 20 to 81
			// order.
			if(this.office.kasans.contains(226005)){
				kango20_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226006)){
				kango40_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226007)){
				kango60_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226008)){
				kango80_3.setSelected(true);
			}
			else if(this.office.kasans.contains(226009)){
				kango81_3.setSelected(true);
			}
			else{
				kango00_3.setSelected(true);
			}
			ButtonGroup kangoGroup3 = new ButtonGroup();
			addRadioButton(kango20_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango40_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango60_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango80_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango81_3, kangoGroup3, kangoHaitiPanel3);
			addRadioButton(kango00_3, kangoGroup3, kangoHaitiPanel3);
			innerBox.add(kangoHaitiPanel3);
		}

		//平均利用時間
		Box tanjikanBox = new Box(BoxLayout.X_AXIS);
		ButtonGroup tanjikanGroup = new ButtonGroup();
		// Three eras: before October 2015 the 短時間利用者 radios, where tanjikan1 and tanjikan2 are
		// locals that exist only for this build. From then until March 2018 the H27 radios,
		// including an automatic option. After that the box is empty but still added to the form.
		if(this.year < 2015 || (this.year == 2015 && this.month < 10)){
			//短時間利用者（就継Ａ）
			tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null, "短時間利用者（就継Ａ）(H27.9まで)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			JRadioButton tanjikan1 = new JRadioButton("100分の50以上100分の80未満");
			JRadioButton tanjikan2 = new JRadioButton("100分の80以上");

			switch(this.office.tanjikan){
			case 0:
				tanjikan0.setSelected(true);
				break;
			case 1:
				tanjikan1.setSelected(true);
				break;
			case 2:
				tanjikan2.setSelected(true);
				break;
			}
			tanjikan0.addActionListener(this);
			tanjikan1.addActionListener(this);
			tanjikan2.addActionListener(this);
			tanjikanGroup.add(tanjikan0);
			tanjikanGroup.add(tanjikan1);
			tanjikanGroup.add(tanjikan2);
			tanjikanBox.add(tanjikan1);
			tanjikanBox.add(tanjikan2);
			tanjikanBox.add(tanjikan0);
		}else if(this.year < 2018 || (this.year == 2018 && this.month < 4)){
			//平均利用時間減算（就継Ａ）
			tanjikanBox.setBorder(new CompoundBorder(new TitledBorder(null, "平均利用時間減算（就継Ａ）(H27.10-H30.3)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
			// tanjikanH27 −1 means the automatic radio, whose text is filled by
			// setTanjikanH27autoText; 0–5 select the numbered radios.
			switch(this.office.tanjikanH27){
			case -1:
				tanjikanH27_a.setSelected(true);
				setTanjikanH27autoText();
				break;
			case 0:
				tanjikanH27_0.setSelected(true);
				break;
			case 1:
				tanjikanH27_1.setSelected(true);
				break;
			case 2:
				tanjikanH27_2.setSelected(true);
				break;
			case 3:
				tanjikanH27_3.setSelected(true);
				break;
			case 4:
				tanjikanH27_4.setSelected(true);
				break;
			case 5:
				tanjikanH27_5.setSelected(true);
				break;
			}

			tanjikanH27_0.addActionListener(this);
			tanjikanH27_1.addActionListener(this);
			tanjikanH27_2.addActionListener(this);
			tanjikanH27_3.addActionListener(this);
			tanjikanH27_4.addActionListener(this);
			tanjikanH27_5.addActionListener(this);
			tanjikanH27_a.addActionListener(this);
			tanjikanGroup.add(tanjikanH27_0);
			tanjikanGroup.add(tanjikanH27_1);
			tanjikanGroup.add(tanjikanH27_2);
			tanjikanGroup.add(tanjikanH27_3);
			tanjikanGroup.add(tanjikanH27_4);
			tanjikanGroup.add(tanjikanH27_5);
			tanjikanGroup.add(tanjikanH27_a);
			tanjikanBox.add(tanjikanH27_1);
			tanjikanBox.add(tanjikanH27_2);
			tanjikanBox.add(tanjikanH27_3);
			tanjikanBox.add(tanjikanH27_4);
			tanjikanBox.add(tanjikanH27_5);
			tanjikanBox.add(tanjikanH27_0);
			tanjikanBox.add(tanjikanH27_a);
		}

		tanjikanPanel.add(tanjikanBox);
		innerBox.add(tanjikanPanel);

		//重度者支援体制加算（就継Ａ）
		juudoPanelA.setBorder(new CompoundBorder(new TitledBorder(null, "重度者支援体制加算（就継Ａ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		Box jdBoxA = new Box(BoxLayout.Y_AXIS);
		JPanel jda1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel jda2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup jdAgroup1 = new ButtonGroup();
		ButtonGroup jdAgroup2 = new ButtonGroup();

		// Fifteen consecutive codes start at 455810. (code − 455810) / 5 gives tier 1–3, and the
		// remainder gives the size radio 20/40/60/80/81. E.g. 455817 has offset 7, so tier 2 and
		// remainder 2 select juudoA2 and juudoA60. Two independent groups hold the tier and the
		// size.
		if(this.office.kasans.contains(455810)){//1
			juudoA1.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455811)){
			juudoA1.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455812)){
			juudoA1.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455813)){
			juudoA1.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455814)){
			juudoA1.setSelected(true);juudoA81.setSelected(true);
		}
		else if(this.office.kasans.contains(455815)){//2
			juudoA2.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455816)){
			juudoA2.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455817)){
			juudoA2.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455818)){
			juudoA2.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455819)){
			juudoA2.setSelected(true);juudoA81.setSelected(true);
		}
		else if(this.office.kasans.contains(455820)){//3
			juudoA3.setSelected(true);juudoA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455821)){
			juudoA3.setSelected(true);juudoA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455822)){
			juudoA3.setSelected(true);juudoA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455823)){
			juudoA3.setSelected(true);juudoA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455824)){
			juudoA3.setSelected(true);juudoA81.setSelected(true);
		}
		else{
			juudoA0.setSelected(true);
		}
		juudoA1.addActionListener(this);
		juudoA2.addActionListener(this);
		juudoA3.addActionListener(this);
		juudoA0.addActionListener(this);
		juudoA20.addActionListener(this);
		juudoA40.addActionListener(this);
		juudoA60.addActionListener(this);
		juudoA80.addActionListener(this);
		juudoA81.addActionListener(this);
		jdAgroup1.add(juudoA1);
		jdAgroup1.add(juudoA2);
		jdAgroup1.add(juudoA3);
		jdAgroup1.add(juudoA0);
		jdAgroup2.add(juudoA20);
		jdAgroup2.add(juudoA40);
		jdAgroup2.add(juudoA60);
		jdAgroup2.add(juudoA80);
		jdAgroup2.add(juudoA81);
		jda1.add(juudoA1);
		jda1.add(juudoA2);
		// The tier-3 radio is placed on the panel only before April 2015, judged from
		// calBox.calModel.
		if(this.calBox.calModel.year<2015 || (this.calBox.calModel.year==2015 && this.calBox.calModel.month<4)){ jda1.add(juudoA3); }
		jda1.add(juudoA0);
		jda2.add(juudoA20);
		jda2.add(juudoA40);
		jda2.add(juudoA60);
		jda2.add(juudoA80);
		jda2.add(juudoA81);
		jdBoxA.add(jda1);
		jdBoxA.add(jda2);
		juudoPanelA.add(jdBoxA);
		innerBox.add(juudoPanelA);

		//重度者支援体制加算（就継Ｂ）
		juudoPanelB.setBorder(new CompoundBorder(new TitledBorder(null, "重度者支援体制加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,0,0,0)));
		Box jdBoxB = new Box(BoxLayout.Y_AXIS);
		JPanel jdb1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		JPanel jdb2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup jdBgroup1 = new ButtonGroup();
		ButtonGroup jdBgroup2 = new ButtonGroup();

		// The same rule applies to 就継Ｂ, whose codes start at 465810 and follow the same tier/size
		// arithmetic.
		if(this.office.kasans.contains(465810)){//1
			juudoB1.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465811)){
			juudoB1.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465812)){
			juudoB1.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465813)){
			juudoB1.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465814)){
			juudoB1.setSelected(true);juudoB81.setSelected(true);
		}
		else if(this.office.kasans.contains(465815)){//2
			juudoB2.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465816)){
			juudoB2.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465817)){
			juudoB2.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465818)){
			juudoB2.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465819)){
			juudoB2.setSelected(true);juudoB81.setSelected(true);
		}
		else if(this.office.kasans.contains(465820)){//3
			juudoB3.setSelected(true);juudoB20.setSelected(true);
		}
		else if(this.office.kasans.contains(465821)){
			juudoB3.setSelected(true);juudoB40.setSelected(true);
		}
		else if(this.office.kasans.contains(465822)){
			juudoB3.setSelected(true);juudoB60.setSelected(true);
		}
		else if(this.office.kasans.contains(465823)){
			juudoB3.setSelected(true);juudoB80.setSelected(true);
		}
		else if(this.office.kasans.contains(465824)){
			juudoB3.setSelected(true);juudoB81.setSelected(true);
		}
		else{
			juudoB0.setSelected(true);
		}
		juudoB1.addActionListener(this);
		juudoB2.addActionListener(this);
		juudoB3.addActionListener(this);
		juudoB0.addActionListener(this);
		juudoB20.addActionListener(this);
		juudoB40.addActionListener(this);
		juudoB60.addActionListener(this);
		juudoB80.addActionListener(this);
		juudoB81.addActionListener(this);
		jdBgroup1.add(juudoB1);
		jdBgroup1.add(juudoB2);
		jdBgroup1.add(juudoB3);
		jdBgroup1.add(juudoB0);
		jdBgroup2.add(juudoB20);
		jdBgroup2.add(juudoB40);
		jdBgroup2.add(juudoB60);
		jdBgroup2.add(juudoB80);
		jdBgroup2.add(juudoB81);
		jdb1.add(juudoB1);
		jdb1.add(juudoB2);
		if(this.calBox.calModel.year<2015 || (this.calBox.calModel.year==2015 && this.calBox.calModel.month<4)){ jdb1.add(juudoB3); }
		jdb1.add(juudoB0);
		jdb2.add(juudoB20);
		jdb2.add(juudoB40);
		jdb2.add(juudoB60);
		jdb2.add(juudoB80);
		jdb2.add(juudoB81);
		jdBoxB.add(jdb1);
		jdBoxB.add(jdb2);
		juudoPanelB.add(jdBoxB);
		innerBox.add(juudoPanelB);

		//夜間支援等体制加算
		Box yakanBox = new Box(BoxLayout.Y_AXIS);
		yakanPanel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		// Before 2021: three check boxes with date buttons, plus two rows of 11 count boxes, all
		// of which call yakanCheckPerformed.
		if(before(2021)){
			JPanel yakanL1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel yakanL2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			JPanel yakanL3 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));

			yakanCheck1.addActionListener(this);
			yakanCheck2.addActionListener(this);
			yakanCheck3.addActionListener(this);
			yakanButton1.addActionListener(this);
			yakanButton2.addActionListener(this);
			yakanButton3.addActionListener(this);

			yakanL1.add(yakanCheck1);
			yakanL1.add(yakanButton1);
			yakanL2.add(yakanCheck2);
			yakanL2.add(yakanButton2);
			yakanL3.add(yakanCheck3);
			yakanL3.add(yakanButton3);
			// Both arrays get 11 boxes, but the second row labels and shows only indexes 2–10; its
			// indexes 0 and 1 exist without text and stay off screen.
			for(int i=0;i<11;i++){
				yakanCheck1s[i] = new JCheckBox();
				yakanCheck2s[i] = new JCheckBox();
			}
			yakanCheck1s[ 0].setText("～2人");
			yakanCheck1s[ 1].setText( "3人");
			yakanCheck1s[ 2].setText( "4人");
			yakanCheck1s[ 3].setText( "5人");
			yakanCheck1s[ 4].setText( "6人");
			yakanCheck1s[ 5].setText( "7人");
			yakanCheck1s[ 6].setText( "8～10人");
			yakanCheck1s[ 7].setText( "11～13人");
			yakanCheck1s[ 8].setText( "14～16人");
			yakanCheck1s[ 9].setText( "17～20人");
			yakanCheck1s[10].setText( "21～30人");
			yakanCheck2s[ 2].setText("～4人");
			yakanCheck2s[ 3].setText( "5人");
			yakanCheck2s[ 4].setText( "6人");
			yakanCheck2s[ 5].setText( "7人");
			yakanCheck2s[ 6].setText( "8～10人");
			yakanCheck2s[ 7].setText( "11～13人");
			yakanCheck2s[ 8].setText( "14～16人");
			yakanCheck2s[ 9].setText( "17～20人");
			yakanCheck2s[10].setText( "21～30人");

			yakanPanel11.add(new JLabel("　"));
			yakanPanel21.add(new JLabel("　"));
			for(int i=0;i<11;i++){
				yakanCheck1s[i].addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							yakanCheckPerformed();
						}
					}
				);
				yakanCheck2s[i].addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							yakanCheckPerformed();
						}
					}
				);
				yakanPanel11.add(yakanCheck1s[i]);
				if(i>1){
					yakanPanel21.add(yakanCheck2s[i]);
				}
			}
			yakanBox.add(yakanL1);
			yakanBox.add(yakanPanel11);
			yakanBox.add(yakanL2);
			yakanBox.add(yakanPanel21);
			yakanBox.add(yakanL3);
		}

		// From 2021: rows Ⅰ–Ⅵ use indexes 1–6, and index 0 of the arrays is not used. Rows Ⅳ–Ⅵ are
		// disabled, rows Ⅰ–Ⅲ get a hidden date button, and every row except Ⅲ gets a hidden panel
		// of count boxes.
		if(after(2021)){
			JPanel yakanRowPanels[] = new JPanel[7];
			// usSyurui[0] is never read; the loop starts at 1, so usSyurui[i] matches the row
			// number.
			String usSyurui[] = new String[]{"0","Ⅰ","Ⅱ","Ⅲ","Ⅳ","Ⅴ","Ⅵ"};
			for(int i=1;i<=6;i++){
				yakanRowPanels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
				yakanKasanR03[i] = new JCheckBox("夜間支援等体制加算"+usSyurui[i]);
				JCheckBox check = yakanKasanR03[i];
				check.addActionListener(
					new java.awt.event.ActionListener(){
						public void actionPerformed(ActionEvent ae){
							setYakanChecksVisible();
						}
					}
				);
				if(i>=4){
					check.setEnabled(false);
				}
				yakanRowPanels[i].add(check);
				// Only rows Ⅰ–Ⅲ get a date button, stored at index row − 1.
				if(i<=3){
					//非夜間支援日の選択
					yakanButton33s[i-1] = new JButton("日付を選択");
					JButton yakanButton = yakanButton33s[i-1];
					yakanButton.addActionListener(
						new java.awt.event.ActionListener(){
							public void actionPerformed(ActionEvent ae){
								// Opens a modal date picker owned by the settings dialog; each of
								// these buttons passes the same office.noYakanDays set and the
								// same table name.
								JDialog dayDialog = new JDialog(dialog, "日付の選択（"+calBox.calModel.year+"年"+calBox.calModel.month+"月）", true);
								dayDialog.add(new DateDialog(dayDialog, calBox.main, office.noYakanDays, "非夜間支援体制テーブル"));
								dayDialog.pack();
								dayDialog.setLocationRelativeTo(dialog);
								dayDialog.setVisible(true);
							}
						}
					);
					yakanButton.setVisible(false);
					yakanRowPanels[i].add(yakanButton);
				}
				yakanBox.add(yakanRowPanels[i]);

				if(i!=3){
					yakanPanelR03[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
					yakanPanelR03[i].add(new JLabel("　人数 "));
					JCheckBox yakanNinzuus[] = yakanNinzuuR03[i];
					// Boxes 1–30 are all created, but only those at or above the row's lower bound
					// are placed and given a listener: from 2 for Ⅰ, from 4 for Ⅱ and from 15 for
					// Ⅳ–Ⅵ. The lowest shown box is then relabelled with a leading ～.
					for(int j=1;j<=30;j++){
						yakanNinzuus[j] = new JCheckBox(Integer.toString(j));
						//下限より少ない人数は表示しない
						if(!(i==1 && j<2)
						 &&!(i==2 && j<4)
						 &&!(i>=4 && j<15)
						){
							JCheckBox nCheck = yakanNinzuus[j];
							nCheck.addActionListener(
								new java.awt.event.ActionListener(){
									public void actionPerformed(ActionEvent ae){
										setYakanButtonsVisible();
									}
								}
							);
							yakanPanelR03[i].add(nCheck);
						}
					}
					//先頭は～2人にする
					if(i==1)yakanNinzuus[2].setText("～2");
					//先頭は～4人にする
					if(i==2)yakanNinzuus[4].setText("～4");
					//加算Ⅳ～Ⅵの先頭は～15人にする
					if(i>=4)yakanNinzuus[15].setText("～15");
					// Count panels start hidden; their check boxes run setYakanChecksVisible when
					// clicked.
					yakanPanelR03[i].setVisible(false);
					yakanBox.add(yakanPanelR03[i]);
				}
			}
		}

		// Called only after the night-support check boxes of this month's layout have been
		// created.
		setYakanSelected();
		yakanPanel.add(yakanBox);
		innerBox.add(yakanPanel);

		//夜間支援等体制加算（宿泊型自立訓練）
		Box yakan34Box = new Box(BoxLayout.Y_AXIS);
		yakan34Panel.setBorder(new TitledBorder(null, "夜間支援等体制加算", TitledBorder.LEFT, TitledBorder.TOP));
		String usSyurui[] = new String[]{"Ⅰ","Ⅱ","Ⅲ"};
		// Three rows for 宿泊型自立訓練, each with a check box, a hidden date button passing
		// office.noYakanDays, and a hidden panel of ten count boxes.
		for(int i=0;i<3;i++){
			JPanel yakan34Row = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
			yakanKasan34[i] = new JCheckBox("夜間支援等体制加算"+usSyurui[i]);
			JCheckBox check = yakanKasan34[i];
			check.addActionListener(
				new java.awt.event.ActionListener(){
					public void actionPerformed(ActionEvent ae){
						setYakan34ChecksVisible();
					}
				}
			);
			yakan34Row.add(check);
			yakanButton34s[i] = new JButton("日付を選択");
			JButton yakanButton = yakanButton34s[i];
			yakanButton.addActionListener(
				new java.awt.event.ActionListener(){
					public void actionPerformed(ActionEvent ae){
						JDialog dayDialog = new JDialog(dialog, "日付の選択（"+calBox.calModel.year+"年"+calBox.calModel.month+"月）", true);
						dayDialog.add(new DateDialog(dayDialog, calBox.main, office.noYakanDays, "非夜間支援体制テーブル"));
						dayDialog.pack();
						dayDialog.setLocationRelativeTo(dialog);
						dayDialog.setVisible(true);
					}
				}
			);
			yakanButton.setVisible(false);
			yakan34Row.add(yakanButton);
			yakan34Box.add(yakan34Row);

			if(i!=3){
				yakan34Panels[i] = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
				yakan34Panels[i].add(new JLabel("　人数 "));
				JCheckBox yakanNinzuus[] = yakanNinzuu34[i];
				for(int j=0;j<10;j++){
					// Count box j is labelled (j + 1) × 3 人以下, so j = 0 reads 3人以下 and j = 9 reads
					// 30人以下; the OK handler stores the index j, not the number of people.
					yakanNinzuus[j] = new JCheckBox(Integer.toString((j+1)*3)+"人以下");
					JCheckBox nCheck = yakanNinzuus[j];
					nCheck.addActionListener(
						new java.awt.event.ActionListener(){
							public void actionPerformed(ActionEvent ae){
								setYakan34ButtonsVisible();
							}
						}
					);
					yakan34Panels[i].add(nCheck);
				}
				yakan34Panels[i].setVisible(false);
				yakan34Box.add(yakan34Panels[i]);
			}
		}
		setYakan34Selected();
		yakan34Panel.add(yakan34Box);
		innerBox.add(yakan34Panel);

		// All 4 × 6 radios are created in every era; row 0 serves the pre-2015 layout and rows 1–3
		// the later one.
		for(int i=0;i<4;i++){
			for(int j=0;j<6;j++){
				syuurou[i][j] = new JRadioButton(SYUUROU[j]);
			}
		}

		// Before 2015 there is one row (row 0); from 2015 there are three 就労定着支援体制加算 rows (1–3),
		// each with its own titled box and group.
		if(before(2015)){
			//就労移行支援体制加算（就移・就移養成）
			Box syuurouBox = new Box(BoxLayout.X_AXIS);
			syuurouBox.setBorder(new TitledBorder(null, "就労移行支援体制加算（就移・就移養成）(2015.3まで)", TitledBorder.LEFT, TitledBorder.TOP));
			Box bL0 = new Box(BoxLayout.Y_AXIS);
			Box bL1 = new Box(BoxLayout.Y_AXIS);
			ButtonGroup syuubtnGroup = new ButtonGroup();
			int syuuIdx = 0;
			// Radio 0 is preselected; radios 1–5 are then checked by code and added to the group
			// before radio 0. ButtonGroup keeps the first selected button added, so a matching
			// coded radio wins and radio 0 is cleared. The codes run from 435240 to 435244 for i =
			// 1..5.
			syuurou[syuuIdx][0].setSelected(true);
			for(int i=1;i<6;i++){
				if(this.office.kasans.contains(435240+(i-1))){
					syuurou[syuuIdx][i].setSelected(true);
				}
				syuurou[syuuIdx][i].addActionListener(this);
				syuubtnGroup.add(syuurou[syuuIdx][i]);
			}
			syuurou[syuuIdx][0].addActionListener(this);
			syuubtnGroup.add(syuurou[syuuIdx][0]);

			bL0.add(syuurou[syuuIdx][1]);
			bL0.add(syuurou[syuuIdx][3]);
			bL0.add(syuurou[syuuIdx][5]);
			bL1.add(syuurou[syuuIdx][2]);
			bL1.add(syuurou[syuuIdx][4]);
			bL1.add(syuurou[syuuIdx][0]);
			syuurouBox.add(bL0);
			syuurouBox.add(bL1);

			syuurouPanel2.add(syuurouBox);
		}
		else{
			//就労定着支援体制加算
			Box syuurouBox2 = new Box(BoxLayout.Y_AXIS);
			for(int syuuIdx=1;syuuIdx<4;syuuIdx++){
				String value = "就労定着支援体制加算";
				switch(syuuIdx){
				case 1:
					value+=" (イ) 6月以上12月未満";
					break;
				case 2:
					value+=" (ロ) 12月以上24月未満";
					break;
				case 3:
					value+=" (ハ) 24月以上36月未満";
					break;
				}
				Box syuurouBox = new Box(BoxLayout.X_AXIS);
				syuurouBox.setBorder(new TitledBorder(null, value, TitledBorder.LEFT, TitledBorder.TOP));
				Box bL0 = new Box(BoxLayout.Y_AXIS);
				Box bL1 = new Box(BoxLayout.Y_AXIS);
				ButtonGroup syuubtnGroup = new ButtonGroup();
				syuurou[syuuIdx][0].setSelected(true);
				for(int i=1;i<6;i++){
					// code = 435200 + (5 + row) × 10 + (i − 1), so row 1 uses 435260–435264, row 2
					// uses 435270–435274 and row 3 uses 435280–435284.
					if(this.office.kasans.contains(435200+(5+syuuIdx)*10+(i-1))){
						syuurou[syuuIdx][i].setSelected(true);
					}
					syuurou[syuuIdx][i].addActionListener(this);
					syuubtnGroup.add(syuurou[syuuIdx][i]);
				}
				syuurou[syuuIdx][0].addActionListener(this);
				syuubtnGroup.add(syuurou[syuuIdx][0]);

				bL0.add(syuurou[syuuIdx][1]);
				bL0.add(syuurou[syuuIdx][3]);
				bL0.add(syuurou[syuuIdx][5]);
				bL1.add(syuurou[syuuIdx][2]);
				bL1.add(syuurou[syuuIdx][4]);
				bL1.add(syuurou[syuuIdx][0]);
				syuurouBox.add(bL0);
				syuurouBox.add(bL1);

				syuurouBox2.add(syuurouBox);
			}
			syuurouPanel2.add(syuurouBox2);
		}
		innerBox.add(syuurouPanel2);

		// One helper builds each section from its stored 定員, six radios, a count field and the
		// stored count; the OK handler later parses the count field back.
		addSyuurouPanel(syuurou22Panel,"就労移行支援体制加算（生介）",this.office.syuurou22Teiin,syuurou22_20,syuurou22_40,syuurou22_60,syuurou22_80,syuurou22_81,syuurou22_00,syuurou22Field,this.office.syuurou22Ninzuu);
		addSyuurouPanel(syuurou41Panel,"就労移行支援体制加算（機能訓練）",this.office.syuurou41Teiin,syuurou41_20,syuurou41_40,syuurou41_60,syuurou41_80,syuurou41_81,syuurou41_00,syuurou41Field,this.office.syuurou41Ninzuu);
		addSyuurouPanel(syuurou42Panel,"就労移行支援体制加算（生活訓練）",this.office.syuurou42Teiin,syuurou42_20,syuurou42_40,syuurou42_60,syuurou42_80,syuurou42_81,syuurou42_00,syuurou42Field,this.office.syuurou42Ninzuu);
		addSyuurouPanel(syuurouAPanel,"就労移行支援体制加算（就継Ａ）",this.office.syuurouATeiin,syuurouA20,syuurouA40,syuurouA60,syuurouA80,syuurouA81,syuurouA00,syuurouAField,this.office.syuurouANinzuu);
		addSyuurouPanel(syuurouBPanel,"就労移行支援体制加算（就継Ｂ）",this.office.syuurouBTeiin,syuurouB20,syuurouB40,syuurouB60,syuurouB80,syuurouB81,syuurouB00,syuurouBField,this.office.syuurouBNinzuu);

		//賃金向上達成指導員配置加算（就継Ａ）
		Box chinginABox = new Box(BoxLayout.Y_AXIS);
		chinginPanelA.setBorder(new TitledBorder(null, "賃金向上達成指導員配置加算（就継Ａ）", TitledBorder.LEFT, TitledBorder.TOP));

		JPanel cPanel20 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup cGroupA = new ButtonGroup();
		// Codes 455290–455294 select the 20 to 81 radios; the first match wins, and none selects
		// chinginA00. The change-target switch below stores the same codes.
		if(this.office.kasans.contains(455290)){
			chinginA20.setSelected(true);
		}
		else if(this.office.kasans.contains(455291)){
			chinginA40.setSelected(true);
		}
		else if(this.office.kasans.contains(455292)){
			chinginA60.setSelected(true);
		}
		else if(this.office.kasans.contains(455293)){
			chinginA80.setSelected(true);
		}
		else if(this.office.kasans.contains(455294)){
			chinginA81.setSelected(true);
		}
		else{
			chinginA00.setSelected(true);
		}
		addRadioButton(chinginA20, cGroupA, cPanel20);
		addRadioButton(chinginA40, cGroupA, cPanel20);
		addRadioButton(chinginA60, cGroupA, cPanel20);
		addRadioButton(chinginA80, cGroupA, cPanel20);
		addRadioButton(chinginA81, cGroupA, cPanel20);
		addRadioButton(chinginA00, cGroupA, cPanel20);
		chinginABox.add(cPanel20);

		//賃金向上達成指導員配置加算（就継Ａ）変更
		JPanel chinginSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		chinginAHenkouCheck.setSelected(this.office.chinginAHenkouAri);
		chinginAHenkouCheck.addActionListener(this);
		chinginSubPanel2.add(chinginAHenkouCheck);

		chinginAHenkouDatePanel.add(chinginAHenkouDateLabel0);
		// The default change date is the end of this.year/this.month, written back into the
		// office.
		if(this.office.chinginAHenkouDate == null){
			this.office.chinginAHenkouDate = Calendar.getInstance();
			this.office.chinginAHenkouDate.set(Calendar.YEAR, this.year);
			this.office.chinginAHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.chinginAHenkouDate.set(Calendar.DATE,
					CalendarBox.getGetumatu(this.office.chinginAHenkouDate));
		}
		Calendar aChinginDate = this.office.chinginAHenkouDate;
		int A_Year = aChinginDate.get(Calendar.YEAR);
		int A_Month = aChinginDate.get(Calendar.MONTH)+1;
		int A_Day = aChinginDate.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", A_Year, A_Month, A_Day);
		chinginAHenkouDateLabel.setText(fmt.toString());
		chinginAHenkouDatePanel.add(chinginAHenkouDateLabel);
		chinginAHenkouDateButton.addActionListener(this);
		chinginAHenkouDatePanel.add(chinginAHenkouDateButton);
		chinginSubPanel2.add(chinginAHenkouDatePanel);
		chinginABox.add(chinginSubPanel2);

		chinginAHenkouDatePanel.setVisible(this.office.chinginAHenkouAri);
		ButtonGroup chinginAHenkouGroup = new ButtonGroup();
		// As in the 看護 section, the change target stores the code itself; 0 or an unknown code
		// selects chinginAHenkou00.
		switch(this.office.chinginAHenkouGo){
		case 455290:
			chinginAHenkou20.setSelected(true);
			break;
		case 455291:
			chinginAHenkou40.setSelected(true);
			break;
		case 455292:
			chinginAHenkou60.setSelected(true);
			break;
		case 455293:
			chinginAHenkou80.setSelected(true);
			break;
		case 455294:
			chinginAHenkou81.setSelected(true);
			break;
		default:
			//0ケース
			chinginAHenkou00.setSelected(true);
			break;
		}
		addRadioButton(chinginAHenkou20, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou40, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou60, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou80, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou81, chinginAHenkouGroup, chinginAHenkouGoPanel);
		addRadioButton(chinginAHenkou00, chinginAHenkouGroup, chinginAHenkouGoPanel);
		chinginABox.add(chinginAHenkouGoPanel);

		chinginAHenkouGoPanel.setVisible(this.office.chinginAHenkouAri);
		chinginPanelA.add(chinginABox);
		innerBox.add(chinginPanelA);

		//目標工賃達成加算（就継Ｂ）
		Box mkBox = new Box(BoxLayout.X_AXIS);
		// From April 2015 the section is titled without the date note and mokuhyou1 is shown; in
		// earlier months mokuhyou1 is left out and mokuhyou2 and mokuhyou3 carry the old names.
		if(this.calBox.calModel.year > 2015 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month >= 4)){
			mkBox.setBorder(new CompoundBorder(new TitledBorder(null, "目標工賃達成加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		else{
			mkBox.setBorder(new CompoundBorder(new TitledBorder(null, "目標工賃達成加算（就継Ｂ）(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		ButtonGroup mkGroup = new ButtonGroup();
		// 465252 is checked first, so it selects mokuhyou1 even when 465250 or 465251 is also
		// stored.
		if(this.office.kasans.contains(465252)){
			mokuhyou1.setSelected(true);
		}
		else if(this.office.kasans.contains(465250)){
			mokuhyou2.setSelected(true);
		}
		else if(this.office.kasans.contains(465251)){
			mokuhyou3.setSelected(true);
		}
		else{
			mokuhyou0.setSelected(true);
		}
		mokuhyou1.addActionListener(this);
		mokuhyou2.addActionListener(this);
		mokuhyou3.addActionListener(this);
		mokuhyou0.addActionListener(this);
		mkGroup.add(mokuhyou1);
		mkGroup.add(mokuhyou2);
		mkGroup.add(mokuhyou3);
		mkGroup.add(mokuhyou0);

		if(this.calBox.calModel.year > 2015 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month >= 4)){
			mkBox.add(mokuhyou1);
		}
		else{
			mokuhyou2.setText("旧加算Ⅰ(新加算Ⅱ)");
			mokuhyou3.setText("旧加算Ⅱ(新加算Ⅲ)");
		}
		mkBox.add(mokuhyou2);
		mkBox.add(mokuhyou3);
		mkBox.add(mokuhyou0);
		mokuhyouPanel.add(mkBox);
		innerBox.add(mokuhyouPanel);

		//目標工賃達成指導員配置加算（就継Ｂ）
		mokuhyouHaitiPanel.setBorder(new TitledBorder(null, "目標工賃達成指導員配置加算（就継Ｂ）", TitledBorder.LEFT, TitledBorder.TOP));
		Box mokuhyouHaitiBox = new Box(BoxLayout.Y_AXIS);
		JPanel mhbL0 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		ButtonGroup mhGroup = new ButtonGroup();
		if(this.office.kasans.contains(465255)){
			mokuhyou20.setSelected(true);
		}
		else if(this.office.kasans.contains(465256)){
			mokuhyou40.setSelected(true);
		}
		else if(this.office.kasans.contains(465257)){
			mokuhyou60.setSelected(true);
		}
		else if(this.office.kasans.contains(465258)){
			mokuhyou80.setSelected(true);
		}
		else if(this.office.kasans.contains(465259)){
			mokuhyou81.setSelected(true);
		}
		else{
			mokuhyou00.setSelected(true);
		}
		addRadioButton(mokuhyou20, mhGroup, mhbL0);
		addRadioButton(mokuhyou40, mhGroup, mhbL0);
		addRadioButton(mokuhyou60, mhGroup, mhbL0);
		addRadioButton(mokuhyou80, mhGroup, mhbL0);
		addRadioButton(mokuhyou81, mhGroup, mhbL0);
		addRadioButton(mokuhyou00, mhGroup, mhbL0);
		mokuhyouHaitiBox.add(mhbL0);

		//目標工賃達成指導員配置加算（就継Ｂ）変更
		JPanel mokuhyouSubPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		mokuhyouBHenkouCheck.setSelected(this.office.mokuhyouBHenkouAri);
		mokuhyouBHenkouCheck.addActionListener(this);
		mokuhyouSubPanel2.add(mokuhyouBHenkouCheck);

		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel0);
		if(this.office.mokuhyouBHenkouDate == null){
			this.office.mokuhyouBHenkouDate = Calendar.getInstance();
			this.office.mokuhyouBHenkouDate.set(Calendar.YEAR, this.year);
			this.office.mokuhyouBHenkouDate.set(Calendar.MONTH, this.month-1);
			this.office.mokuhyouBHenkouDate.set(Calendar.DATE,
					CalendarBox.getGetumatu(this.office.mokuhyouBHenkouDate));
		}
		Calendar cc = this.office.mokuhyouBHenkouDate;
		int B_Year = cc.get(Calendar.YEAR);
		int B_Month = cc.get(Calendar.MONTH)+1;
		int B_Day = cc.get(Calendar.DATE);
		fmt = new Formatter();
		fmt.format("%d-%02d-%02d", B_Year, B_Month, B_Day);
		mokuhyouBHenkouDateLabel.setText(fmt.toString());
		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateLabel);
		mokuhyouBHenkouDateButton.addActionListener(this);
		mokuhyouBHenkouDatePanel.add(mokuhyouBHenkouDateButton);
		mokuhyouSubPanel2.add(mokuhyouBHenkouDatePanel);
		mokuhyouHaitiBox.add(mokuhyouSubPanel2);

		mokuhyouBHenkouDatePanel.setVisible(this.office.mokuhyouBHenkouAri);
		ButtonGroup mokuhyouBHenkouGroup = new ButtonGroup();
		switch(this.office.mokuhyouBHenkouGo){
		case 465255:
			mokuhyouBHenkou20.setSelected(true);
			break;
		case 465256:
			mokuhyouBHenkou40.setSelected(true);
			break;
		case 465257:
			mokuhyouBHenkou60.setSelected(true);
			break;
		case 465258:
			mokuhyouBHenkou80.setSelected(true);
			break;
		case 465259:
			mokuhyouBHenkou81.setSelected(true);
			break;
		default:
			//0ケース
			mokuhyouBHenkou00.setSelected(true);
			break;
		}
		addRadioButton(mokuhyouBHenkou20, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou40, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou60, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou80, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou81, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		addRadioButton(mokuhyouBHenkou00, mokuhyouBHenkouGroup, mokuhyouBHenkouGoPanel);
		mokuhyouHaitiBox.add(mokuhyouBHenkouGoPanel);

		mokuhyouBHenkouGoPanel.setVisible(this.office.mokuhyouBHenkouAri);
		mokuhyouHaitiPanel.add(mokuhyouHaitiBox);
		innerBox.add(mokuhyouHaitiPanel);

		JPanel kasanPanelA = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		kasanPanelA.add(sityoukakuCheck);
		// From 2021 a separate juudo22_1Check is added, starting checked on code 225690, and
		// juudo22Check is renamed.
		if(after(2021)){
			kasanPanelA.add(juudo22_1Check);
			juudo22_1Check.addActionListener(this);
			if(this.office.kasans.contains(225690)){
				juudo22_1Check.setSelected(true);
			}
			juudo22Check.setText("重度障害者支援加算Ⅱ１");
		}
		kasanPanelA.add(juudo22Check);
		kasanPanelA.add(juudo22Button);
		kasanPanelA.add(syuurouABCheck);
		kasanPanelA.add(syuuryouCheck);
		kasanPanelA.add(jisseki47Check);
		kasanPanelA.add(syokuba47Check);
		kasanPanelA.add(tandoku24Check);//短期単独
		if(before(2021)){
			iryou24Check .setText("医療連携体制加算Ⅴ");
		}else{
			iryou24Check .setText("医療連携体制加算Ⅸ");
		}
		kasanPanelA.add(iryou24Check);
		kasanPanelA.add(eiyousi24Check1);
		kasanPanelA.add(eiyousi24Check2);
		//栄養士の二つは同時にチェックできない
		eiyousi24Check1.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// checkPerformed receives the box, office.kasans and the box's code. When this
					// box is turned on, the other box is cleared and checkPerformed runs again for
					// it, because setSelected(false) fires no action event.
					checkPerformed(eiyousi24Check1, office.kasans, 245150);
					if(eiyousi24Check1.isSelected()){
						eiyousi24Check2.setSelected(false);
						checkPerformed(eiyousi24Check2, office.kasans, 245160);
					}
				}
			}
		);
		eiyousi24Check2.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					checkPerformed(eiyousi24Check2, office.kasans, 245160);
					if(eiyousi24Check2.isSelected()){
						eiyousi24Check1.setSelected(false);
						checkPerformed(eiyousi24Check1, office.kasans, 245150);
					}
				}
			}
		);

		sityoukakuCheck.addActionListener(this);
		juudo22Check   .addActionListener(this);
		juudo22Button  .addActionListener(this);
		syuurouABCheck .addActionListener(this);
		syuuryouCheck  .addActionListener(this);
		jisseki47Check .addActionListener(this);
		syokuba47Check .addActionListener(this);
		tandoku24Check .addActionListener(this);
		iryou24Check   .addActionListener(this);

		// Each remaining box starts checked when its own code is in office.kasans; of these, only
		// the juudo22 button also depends on that state.
		if(this.office.kasans.contains(5060)){
			sityoukakuCheck.setSelected(true);
		}

		if(this.office.kasans.contains(225787)){
			juudo22Check.setSelected(true);
			juudo22Button.setEnabled(true);
		}
		else{
			juudo22Button.setEnabled(false);
		}

		if(this.office.kasans.contains(465240)){
			syuurouABCheck.setSelected(true);
		}
		if(this.office.kasans.contains(437040)){
			syuuryouCheck.setSelected(true);
		}
		if(this.office.kasans.contains(476865)){
			jisseki47Check.setSelected(true);
		}
		if(this.office.kasans.contains(476870)){
			syokuba47Check.setSelected(true);
		}
		if(this.office.kasans.contains(246060)){
			tandoku24Check.setSelected(true);
		}
		if(this.office.kasans.contains(246069)){
			iryou24Check.setSelected(true);
		}
		if(this.office.kasans.contains(245150)){
			eiyousi24Check1.setSelected(true);
		}
		if(this.office.kasans.contains(245160)){
			eiyousi24Check2.setSelected(true);
		}
		innerBox.add(kasanPanelA);

		syukuhakuPanel1.add(yakinCheck);
		syukuhakuPanel1.add(yakinButton);
		yakinButton.setEnabled(false);
		// The yakin button is enabled only when code 337070 is stored.
		if(this.office.kasans.contains(337070)){
			yakinCheck.setSelected(true);
			yakinButton.setEnabled(true);
		}
		yakinCheck.addActionListener(this);
		yakinButton.addActionListener(this);

		//地域生活移行個別支援加算　通勤者生活支援加算
		syukuhakuPanel1.add(tiikiikoutaiseiCheck);
		syukuhakuPanel1.add(tuukinCheck);
		tiikiikoutaiseiCheck.addActionListener(this);
		tuukinCheck.addActionListener(this);
		if(this.office.kasans.contains(347080))tiikiikoutaiseiCheck.setSelected(true);
		// Either of two codes checks the tuukin box.
		if(this.office.kasans.contains(347035) || this.office.kasans.contains(336615))tuukinCheck.setSelected(true);

		innerBox.add(syukuhakuPanel1);

		// The label depends on the registered types; when 61 or 63 is registered, that label
		// overrides the one for 24.
		if(this.office.syuruis.contains(24)){
			iryouKakutanCheck.setText("医療連携体制加算Ⅶ");
		}
		if(this.office.syuruis.contains(61) || this.office.syuruis.contains(63)){
			iryouKakutanCheck.setText("医療連携体制加算Ⅵ");
		}
		// Copies the date-to-count map into a TreeMap, so the panels are created in ascending key
		// order with indexes 0, 1, 2 and so on.
		if(this.office.isIryouKakutan()){
			iryouKakutanCheck.setSelected(true);
			TreeMap<Integer,Integer> sortedMonthMap = new TreeMap<>(this.office.iryouKakutanKangosyokuinSuuMap);
			int panelIdx = 0;
			for(Integer date:sortedMonthMap.keySet()){
				addIryouKakutanPanel(panelIdx, date, sortedMonthMap.get(date));
				panelIdx++;
			}
		}
		iryouKakutanCheck.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(iryouKakutanCheck.isSelected()){
						// Checking adds a first panel with index 0 and the values 1 and 1;
						// unchecking removes the panels by index. The dialog is repacked after
						// either action so its size follows the content.
						addIryouKakutanPanel(0,1,1);
						dialogPack(dialog, calBox);
					}
					else{
						for(int i=0;i<iryouKakutanPanels.size();i++){
							removeIryouKakutanPanel(i);
						}
						dialogPack(dialog, calBox);
					}
				}
			}
		);
		iryouKakutanPanel.add(iryouKakutanCheck);
		innerBox.add(iryouKakutanPanel);
		innerBox.add(iryouKakutanBox);

		iryouVPanel.add(iryouVCheck);
		// Renamed from 2021; starts checked when code 336069 is stored.
		if(after(2021)){
			iryouVCheck.setText("医療連携体制加算Ⅶ");
		}
		if(this.office.kasans.contains(336069)){
			iryouVCheck.setSelected(true);
		}
		iryouVCheck.addActionListener(this);

		// From 2018 kango33Check is added; its button is enabled only when code 336640 is stored.
		if(this.after(2018)){
			iryouVPanel.add(kango33Check);
			iryouVPanel.add(kango33Button);
			kango33Button.setEnabled(false);
			if(this.office.kasans.contains(336640)){
				kango33Check.setSelected(true);
				kango33Button.setEnabled(true);
			}
			kango33Check .addActionListener(this);
			kango33Button.addActionListener(this);
		}
		innerBox.add(iryouVPanel);

		sougeiH27Panel.add(sougeiH27_1);
		sougeiH27Panel.add(sougeiH27_2);
		sougeiH27Panel.add(sougeiH27_0);
		sougeiH27_1.addActionListener(this);
		sougeiH27_2.addActionListener(this);
		sougeiH27_0.addActionListener(this);
		ButtonGroup sougeiH27Group = new ButtonGroup();
		sougeiH27Group.add(sougeiH27_1);
		sougeiH27Group.add(sougeiH27_2);
		sougeiH27Group.add(sougeiH27_0);
		switch(this.office.sougeiH27){
		case 1:
			sougeiH27_1.setSelected(true);
			break;
		case 2:
			sougeiH27_2.setSelected(true);
			break;
		// Any value other than 1 or 2 selects sougeiH27_0 and disables the two check boxes in the
		// next panel.
		default:
			sougeiH27_0.setSelected(true);
			sougei2Check.setEnabled(false);
			sougeiDCheck.setEnabled(false);
			break;
		}
		innerBox.add(sougeiH27Panel);

		sougei2Panel.add(sougei2Check);
		sougei2Panel.add(sougeiDCheck);
		sougei2Check.addActionListener(this);
		sougeiDCheck.addActionListener(this);
		if(this.office.sougei2 > 0){
			sougei2Check.setSelected(true);
		}
		if(this.office.sougeiD > 0){
			sougeiDCheck.setSelected(true);
		}
		innerBox.add(sougei2Panel);
		// Before April 2015 sougei2Check carries the (生介) label.
		if(this.calBox.calModel.year < 2015
		 ||(this.calBox.calModel.year == 2015 && this.calBox.calModel.month < 4)){
			sougei2Check.setText("送迎加算２（生介）");
		}

		if(this.office.kasans.contains(426640)){
			kangoCheck.setSelected(true);
		}
		kangoCheck.addActionListener(this);
		kangoPanel.add(kangoCheck);

		if(this.office.kasans.contains(425450)){
			kobetuCheck.setSelected(true);
		}
		kobetuCheck.addActionListener(this);
		kangoPanel.add(kobetuCheck);

		if(this.office.kasans.contains(346645)){
			kangoCheck2.setSelected(true);
		}
		kangoCheck2.addActionListener(this);
		kangoPanel.add(kangoCheck2);

		innerBox.add(kangoPanel);

		Box seisinBox = new Box(BoxLayout.Y_AXIS);
		seisinsyougaiPanel.add(seisinBox);

		JPanel seisinLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		seisinBox.add(seisinLabelPanel);
		seisinLabelPanel.add(Box.createHorizontalStrut(14));
		seisinLabelPanel.add(new JLabel("精神障害者地域移行特別加算"));
		seisinLabelPanel.add(Box.createHorizontalStrut(14));
		seisinLabelPanel.add(seisinsyougaiButton);
		seisinsyougaiButton.addActionListener(this);
		seisinBox.add(Box.createVerticalStrut(10));
		innerBox.add(seisinsyougaiPanel);

		// Only before 2014: two rows, each with a check box, a label and a number field. The label
		// and field are enabled only while the stored flag is positive, and a stored amount above
		// 0 is shown in the field.
		if(this.office.before(2014)){
			JPanel jigyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
			JPanel ikoujiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));

			// The all-# pattern formats whole numbers with no grouping separators and no forced
			// leading zeros.
			DecimalFormat format = new DecimalFormat("########");
			jigyouAnteiField = new JFormattedTextField(format);
			jigyouAnteiField.setColumns(7);
			jigyouAnteiField.enableInputMethods(false);
			jigyouAnteiDoc = jigyouAnteiField.getDocument();//タイプするたび更新
			jigyouAnteiDoc.addDocumentListener(this);
			ikoujiAnteiField = new JFormattedTextField(format);
			ikoujiAnteiField.setColumns(7);
			ikoujiAnteiField.enableInputMethods(false);
			ikoujiAnteiDoc = ikoujiAnteiField.getDocument();
			ikoujiAnteiDoc.addDocumentListener(this);

			jigyouPanel.add(jigyouAnteiCheck);
			jigyouPanel.add(jigyouAnteiLabel);
			jigyouPanel.add(jigyouAnteiField);

			ikoujiPanel.add(ikoujiAnteiCheck);
			ikoujiPanel.add(ikoujiAnteiLabel);
			ikoujiPanel.add(ikoujiAnteiField);

			ikoujiAnteiLabel.setEnabled(false);
			ikoujiAnteiField.setEnabled(false);
			jigyouAnteiCheck.addActionListener(this);
			ikoujiAnteiCheck.addActionListener(this);
			if(this.office.jigyouAntei > 0){
				jigyouAnteiCheck.setSelected(true);
				jigyouAnteiLabel.setEnabled(true);
				jigyouAnteiField.setEnabled(true);
			}else{
				jigyouAnteiLabel.setEnabled(false);
				jigyouAnteiField.setEnabled(false);
			}
			if(this.office.jigyouAnteiHosyouTani > 0){
				jigyouAnteiField.setText(Integer.toString(this.office.jigyouAnteiHosyouTani));
			}

			if(this.office.ikoujiAntei > 0){
				ikoujiAnteiCheck.setSelected(true);
				ikoujiAnteiLabel.setEnabled(true);
				ikoujiAnteiField.setEnabled(true);
			}else{
				ikoujiAnteiLabel.setEnabled(false);
				ikoujiAnteiField.setEnabled(false);
			}
			if(this.office.ikoujiAnteiHosyouTani > 0){
				ikoujiAnteiField.setText(Integer.toString(this.office.ikoujiAnteiHosyouTani));
			}
			innerBox.add(jigyouPanel);
			innerBox.add(ikoujiPanel);
		}


		//処遇改善加算
		Box syogekiChiikiBox = new Box(BoxLayout.Y_AXIS);
		// The titles and the set of youken buttons depend on calModel's year and month.
		if((this.calBox.calModel.year > 2015
		  ) || (this.calBox.calModel.year == 2015
		   && this.calBox.calModel.month >= 4)){
			syogekiChiikiBox.setBorder(new CompoundBorder(new TitledBorder(null, "処遇改善加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}else{
			syogekiChiikiBox.setBorder(new CompoundBorder(new TitledBorder(null, "処遇改善加算(H27.3以前)", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		}
		JPanel syogeki = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box syogekiBox = new Box(BoxLayout.X_AXIS);
		syogekiBox.add(syoguuCheck1);
		syoguuCheck1.addActionListener(this);
		syogeki.add(syogekiBox);
		syogekiChiikiBox.add(syogeki);
		syoguuPanel.add(syogekiChiikiBox);

		JPanel syoguuKakkyuuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		Box syoguuKakkyuuBox = new Box(BoxLayout.X_AXIS);

		ButtonGroup syoguuGroup = new ButtonGroup();
		youken4.addActionListener(this);
		youken3.addActionListener(this);
		youken2.addActionListener(this);
		youken1.addActionListener(this);
		youken0.addActionListener(this);
		youkenT.addActionListener(this);
		syoguuGroup.add(youken4);
		syoguuGroup.add(youken3);
		syoguuGroup.add(youken2);
		syoguuGroup.add(youken1);
		syoguuGroup.add(youken0);
		syoguuGroup.add(youkenT);

		// Button sets by era: from April 2017, youken4 down to youken2 plus the rest. From April
		// 2015 to March 2017, youken3 to youken0 renamed 加算Ⅰ–Ⅳ. Before April 2015, youken2 to
		// youken0 renamed 加算Ⅰ–Ⅲ. From 2022, youken1, youken0 and youkenT are left off.
		if((this.calBox.calModel.year > 2015
		  ) || (this.calBox.calModel.year == 2015
		   && this.calBox.calModel.month >= 4)){
			if(this.calBox.calModel.year > 2017
			 || (this.calBox.calModel.year == 2017 && this.calBox.calModel.month >= 4)){
				syoguuKakkyuuBox.add(youken4);
			}
			else{
				youken3.setText("加算Ⅰ");
				youken2.setText("加算Ⅱ");
				youken1.setText("加算Ⅲ");
				youken0.setText("加算Ⅳ");
			}
			syoguuKakkyuuBox.add(youken3);
		}
		else{
			youken2.setText("加算Ⅰ");
			youken1.setText("加算Ⅱ");
			youken0.setText("加算Ⅲ");
		}
		syoguuKakkyuuBox.add(youken2);
		if(before(2022)){
			syoguuKakkyuuBox.add(youken1);
			syoguuKakkyuuBox.add(youken0);
			syoguuKakkyuuBox.add(youkenT);
		}
		syoguuKakkyuuPanel.add(syoguuKakkyuuBox);
		syogekiChiikiBox.add(syoguuKakkyuuPanel);

		// With syoguuKaizen at 0, every youken button is disabled; otherwise the main check box
		// starts checked. The stored syoguuYouken (−1 for youkenT, or 0–4) is selected either way.
		if(office.syoguuKaizen == 0){
			youken4.setEnabled(false);
			youken3.setEnabled(false);
			youken2.setEnabled(false);
			youken1.setEnabled(false);
			youken0.setEnabled(false);
			youkenT.setEnabled(false);
		}else{
			syoguuCheck1.setSelected(true);
		}
		switch(office.syoguuYouken){
		case -1:
			youkenT.setSelected(true);
			break;
		case 0:
			youken0.setSelected(true);
			break;
		case 1:
			youken1.setSelected(true);
			break;
		case 2:
			youken2.setSelected(true);
			break;
		case 3:
			youken3.setSelected(true);
			break;
		case 4:
			youken4.setSelected(true);
			break;
		}
		// youken3 is not shown before April 2015, so a stored 3 is displayed as youken2; selecting
		// youken2 in the same group clears youken3, and the office value is not changed here.
		if((this.calBox.calModel.year < 2015
		 || (this.calBox.calModel.year == 2015 && this.calBox.calModel.month < 4))
		 && office.syoguuYouken == 3){
			youken2.setSelected(true);
		}

		// Per-service boxes for this section; all of them report to this object's actionPerformed.
		Box syoguuSubBox1 = new Box(BoxLayout.X_AXIS);
		syoguuSubBox1.add(syoguuChk22);
		syoguuSubBox1.add(syoguuChk24);
		syoguuSubBox1.add(syoguuChk41);
		syoguuSubBox1.add(syoguuChk42);
		syoguuSubBox1.add(syoguuChk34);
		syoguuSubBox1.add(syoguuChk43);
		syoguuSubBox1.add(syoguuChk44);
		syoguuSubBox1.add(syoguuChk45);
		syoguuSubBox1.add(syoguuChk46);
		syoguuSubBox1.add(syoguuChk33);
		syoguuSubBox1.add(syoguuChk61);
		syoguuSubBox1.add(syoguuChk63);
		syoguuSubBox1.add(syoguuChk64);
		syoguuChk22.addActionListener(this);
		syoguuChk24.addActionListener(this);
		syoguuChk41.addActionListener(this);
		syoguuChk42.addActionListener(this);
		syoguuChk34.addActionListener(this);
		syoguuChk43.addActionListener(this);
		syoguuChk44.addActionListener(this);
		syoguuChk45.addActionListener(this);
		syoguuChk46.addActionListener(this);
		syoguuChk33.addActionListener(this);
		syoguuChk61.addActionListener(this);
		syoguuChk63.addActionListener(this);
		syoguuChk64.addActionListener(this);
		syoguuSyuruiPanel.add(syoguuSubBox1);
		syogekiChiikiBox.add(syoguuSyuruiPanel);

		innerBox.add(syoguuPanel);

		//特定処遇改善加算
		syoguuR01Box.setBorder(new CompoundBorder(new TitledBorder(null, "特定処遇改善加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		syoguuR01Panel.add(syoguuR01Box);
		setSyoguuR01SyuruiPanels();
		// setSyoguuR01SyuruiPanels always runs, but the panel is added to the form only from
		// October 2019; the ベースアップ panel below follows the same rule from October 2022.
		if((this.calBox.calModel.year > 2019
		  ) || (this.calBox.calModel.year == 2019
		   && this.calBox.calModel.month >= 10)){
			innerBox.add(syoguuR01Panel);
		}

		//ベースアップ等支援加算
		syoguuR04Box.setBorder(new CompoundBorder(new TitledBorder(null, "ベースアップ等支援加算", TitledBorder.LEFT, TitledBorder.TOP), new EmptyBorder(0,5,0,5)));
		syoguuR04Panel.add(syoguuR04Box);
		setSyoguuR04SyuruiPanels();
		if((this.calBox.calModel.year > 2022
		  ) || (this.calBox.calModel.year == 2022
		   && this.calBox.calModel.month >= 10)){
			innerBox.add(syoguuR04Panel);
		}

		//おやつ・食事の単価
		DecimalFormat decFormat = new DecimalFormat();
		oyatuCheck.addActionListener(this);
		oyatuPanel.add(oyatuCheck);
		oyatuPanel.add(oyatuLabel1);
		oyatuField = new JFormattedTextField(decFormat);
		oyatuField.setColumns(5);
		// The field shows the stored price. The check box, both labels and the field share one
		// stored boolean, which sets the check and the enabled state; the three rows below repeat
		// this.
		oyatuField.setText(Integer.toString(this.office.oyatuTanka));
		oyatuDoc = oyatuField.getDocument();//タイプするたび更新
		oyatuDoc.addDocumentListener(this);
		oyatuPanel.add(oyatuField);
		oyatuPanel.add(oyatuLabel2);
		oyatuCheck.setSelected(this.office.oyatu);
		oyatuLabel1.setEnabled(this.office.oyatu);
		oyatuField.setEnabled(this.office.oyatu);
		oyatuLabel2.setEnabled(this.office.oyatu);

		innerBox.add(this.oyatuPanel);

		tyousyokuCheck.addActionListener(this);
		tyousyokuPanel.add(tyousyokuCheck);
		tyousyokuPanel.add(tyousyokuLabel1);
		tyousyokuField = new JFormattedTextField(decFormat);
		tyousyokuField.setColumns(5);
		tyousyokuField.setText(Integer.toString(this.office.tyousyokuTanka));
		tyousyokuDoc = tyousyokuField.getDocument();//タイプするたび更新
		tyousyokuDoc.addDocumentListener(this);
		tyousyokuPanel.add(tyousyokuField);
		tyousyokuPanel.add(tyousyokuLabel2);
		tyousyokuCheck.setSelected(this.office.tyousyoku);
		tyousyokuLabel1.setEnabled(this.office.tyousyoku);
		tyousyokuField.setEnabled(this.office.tyousyoku);
		tyousyokuLabel2.setEnabled(this.office.tyousyoku);

		innerBox.add(this.tyousyokuPanel);

		tyuusyokuCheck.addActionListener(this);
		tyuusyokuPanel.add(tyuusyokuCheck);
		tyuusyokuPanel.add(tyuusyokuLabel1);
		tyuusyokuField = new JFormattedTextField(decFormat);
		tyuusyokuField.setColumns(5);
		tyuusyokuField.setText(Integer.toString(this.office.tyuusyokuTanka));
		tyuusyokuDoc = tyuusyokuField.getDocument();//タイプするたび更新
		tyuusyokuDoc.addDocumentListener(this);
		tyuusyokuPanel.add(tyuusyokuField);
		tyuusyokuPanel.add(tyuusyokuLabel2);
		tyuusyokuCheck.setSelected(this.office.tyuusyoku);
		tyuusyokuLabel1.setEnabled(this.office.tyuusyoku);
		tyuusyokuField.setEnabled(this.office.tyuusyoku);
		tyuusyokuLabel2.setEnabled(this.office.tyuusyoku);

		innerBox.add(this.tyuusyokuPanel);

		yuusyokuCheck.addActionListener(this);
		yuusyokuPanel.add(yuusyokuCheck);
		yuusyokuPanel.add(yuusyokuLabel1);
		yuusyokuField = new JFormattedTextField(decFormat);
		yuusyokuField.setColumns(5);
		yuusyokuField.setText(Integer.toString(this.office.yuusyokuTanka));
		yuusyokuDoc = yuusyokuField.getDocument();//タイプするたび更新
		yuusyokuDoc.addDocumentListener(this);
		yuusyokuPanel.add(yuusyokuField);
		yuusyokuPanel.add(yuusyokuLabel2);
		yuusyokuCheck.setSelected(this.office.yuusyoku);
		yuusyokuLabel1.setEnabled(this.office.yuusyoku);
		yuusyokuField.setEnabled(this.office.yuusyoku);
		yuusyokuLabel2.setEnabled(this.office.yuusyoku);

		innerBox.add(this.yuusyokuPanel);

		//ボタン
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
		// Collects the values the click listeners do not store, then saves. The order is counts,
		// region grades, rents, night-support lists and the nursing-count map, then
		// saveIryouKakutanDays, save, notification and dispose.
		okButton.addActionListener(
			new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// A count field is read only when its 定員 is above 0; text that does not parse,
					// including an empty field, stores 0.
					if(office.syuurou22Teiin > 0){
						try{
							office.syuurou22Ninzuu = Integer.parseInt(syuurou22Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou22Ninzuu = 0;
						}
					}
					if(office.syuurou41Teiin > 0){
						try{
							office.syuurou41Ninzuu = Integer.parseInt(syuurou41Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou41Ninzuu = 0;
						}
					}
					if(office.syuurou42Teiin > 0){
						try{
							office.syuurou42Ninzuu = Integer.parseInt(syuurou42Field.getText());
						}catch(NumberFormatException nfe){
							office.syuurou42Ninzuu = 0;
						}
					}
					if(office.syuurouATeiin > 0){
						try{
							office.syuurouANinzuu = Integer.parseInt(syuurouAField.getText());
						}catch(NumberFormatException nfe){
							office.syuurouANinzuu = 0;
						}
					}
					if(office.syuurouBTeiin > 0){
						try{
							office.syuurouBNinzuu = Integer.parseInt(syuurouBField.getText());
						}catch(NumberFormatException nfe){
							office.syuurouBNinzuu = 0;
						}
					}
					// Cleared first, so when the multi-grade panel is hidden the office ends with
					// no extra grades; index 7 maps to 20, as in the constructor.
					office.chiikiKubuns.clear();
					if(placePanel2.isVisible()){//複合サービスの時に表示されるとこ
						for(int i=0;i<8;i++){
							int chiiki = i+1;
							if(chiiki == 8){
								chiiki = 20;
							}
							if(chiikiKubuns[i].isSelected()){
								office.chiikiKubuns.add(chiiki);
							}
						}
					}
					// Rebuilt from the rows in display order. Commas are stripped, so 45,000
					// parses as 45000; unparsable text counts as 0, and values not above 0 are
					// skipped.
					office.yachins.clear();
					for(int i=0;i<yachinFields.size();i++){
						int usYachin = 0;
						try{
							usYachin = Integer.parseInt(
								yachinFields.get(i).getText().replaceAll(",", ""));
						}catch(NumberFormatException nfe){
							usYachin = 0;
						}
						if(usYachin > 0) office.yachins.add(usYachin);
					}
					//重複を除く（順序は保持）
					office.yachins = new ArrayList<>(new LinkedHashSet<>(office.yachins));
					// The LinkedHashSet above drops repeats but keeps first-seen order, e.g.
					// [50000, 45000, 50000] becomes [50000, 45000]. The first rent becomes
					// office.yachin, which is left unchanged when every row was empty.
					if(office.yachins.size() > 0){
						office.yachin = office.yachins.get(0);
					}
					if(after(2021)){
						//夜間支援等体制加算
						yakanRemoveAll();
						// From 2021 the list is rebuilt as {row, count} pairs after
						// yakanRemoveAll. Row Ⅲ, which has no counts, is stored once as {3, 1};
						// every other checked row adds one pair per checked count box, e.g. row Ⅱ
						// with 5 and 6 checked gives {2, 5} and {2, 6}.
						office.yakanR03s.clear();
						for(int i=1;i<=6;i++){
							if(yakanKasanR03[i].isSelected()){
								if(i==3){
									Integer keyValue[] = {i,1};
									office.yakanR03s.add(keyValue);
								}
								else{
									JCheckBox yakanNinzuus[] = yakanNinzuuR03[i];
									for(int j=1;j<yakanNinzuus.length;j++){
										if(yakanNinzuus[j].isSelected()){
											Integer keyValue[] = {i,j};
											office.yakanR03s.add(keyValue);
										}
									}
								}
							}
						}
					}
					// The 宿泊型 list is rebuilt only while type 34 is checked; otherwise the stored
					// pairs are kept as they were.
					if(check34.isSelected()){
						//宿泊型自立訓練の夜間支援等体制加算
						office.yakan34s.clear();
						int i = 0;
						// Rows 0 and 1 store {row, index} for each checked count box, where index
						// 0 means 3人以下. The loop leaves i at 2, so the third row is recorded below
						// as {2, 0} without counts.
						for(i=0;i<2;i++){
							if(yakanKasan34[i].isSelected()){
								JCheckBox yakan34Ninzuu[] = yakanNinzuu34[i];
								for(int j=0;j<yakan34Ninzuu.length;j++){
									if(yakan34Ninzuu[j].isSelected()){
										Integer keyValue34[] = {i,j};
										office.yakan34s.add(keyValue34);
									}
								}
							}
						}
						if(yakanKasan34[i].isSelected()){
							Integer keyValue[] = {i,0};
							office.yakan34s.add(keyValue);
						}
					}
					// A new map replaces the old one. Only panels with a date and a count above 0
					// are kept, and a later panel with the same date overwrites an earlier one.
					office.iryouKakutanKangosyokuinSuuMap = new HashMap<>();
					for(IryouKakutanPanel panel:iryouKakutanPanels){
						int date = panel.getDate();
						int value = panel.getNinzuu();
						if(date > 0 && value > 0){
							office.iryouKakutanKangosyokuinSuuMap.put(date,value);
						}
					}
					// saveIryouKakutanDays runs before save; then the main window is notified
					// before the dialog closes.
					office.saveIryouKakutanDays();
					office.save();
					calBox.main. serviceSyuruiChanged();
					dialog.dispose();
				}
			}
		);

		// Asks for confirmation, naming the edited month and the resetYear/resetMonth found at
		// construction; choosing cancel leaves everything as it was.
		resetButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					if(JOptionPane.showConfirmDialog(calBox.main.frame,
						year+"年"+month+"月の設定をリセットして、\n" +
						resetYear+"年"+resetMonth+"月時点の設定を読み込みます。",
						"", JOptionPane.OK_CANCEL_OPTION
					) == JOptionPane.OK_OPTION){
						// The position and size are captured before dispose, so the rebuilt dialog
						// appears in the same place with the same size.
						Point p = OfficeTable.this.dialog.getLocation();
						int w = OfficeTable.this.dialog.getWidth();
						int h = OfficeTable.this.dialog.getHeight();
						// After office.reset the table switches to calBox.main.office, so the
						// rebuilt table and the title read the main window's current office
						// object.
						OfficeTable.this.office.reset();
						calBox.main.serviceSyuruiChanged();
						OfficeTable.this.dialog.dispose();
						OfficeTable.this.office = calBox.main.office;
						String jigyousyoTitle =
							"　事業所設定　"+calBox.calModel.year+"年"+calBox.calModel.month+"月 ";
						// The title notes the month the settings were loaded from when loadYear is
						// positive; otherwise it says that old-version settings were loaded.
						if(OfficeTable.this.office.loadYear > 0){
							jigyousyoTitle += "（"+OfficeTable.this.office.loadYear+"年"+OfficeTable.this.office.loadMonth+"月時点の設定を読込済）";
						}
						else{
							jigyousyoTitle += "（旧バージョンの設定を読込済）";
						}

						// A new modal dialog and a new OfficeTable replace the old ones;
						// setVisible(true) on a modal dialog blocks this handler until that dialog
						// closes.
						OfficeTable.this.dialog = new JDialog(calBox.main.frame, jigyousyoTitle, true);
						OfficeTable table = new OfficeTable(OfficeTable.this.office, calBox, OfficeTable.this.dialog);
						OfficeTable.this.dialog.add(table);
						OfficeTable.this.dialog.setSize(w,h);
						OfficeTable.this.dialog.setLocation(p);
						OfficeTable.this.dialog.setVisible(true);
					}
				}
			}
		);
		// Cancel does not save, but values already written into the office by the inline listeners
		// stay in that object.
		cancelButton.addActionListener(
			new java.awt.event.ActionListener(){
				public void actionPerformed(ActionEvent ae){
					calBox.main.serviceSyuruiChanged();
					dialog.dispose();
				}
			}
		);
		// Closing the window notifies the main window just as cancel does, without saving here.
		dialog.addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent we){calBox.main. serviceSyuruiChanged();}
			}
		);
		btnPanel.add(okButton);
		btnPanel.add(resetButton);
		btnPanel.add(cancelButton);

		// The scroll bar moves 25 pixels per unit step through the long form.
		JScrollPane pane = new JScrollPane(innerBox);
		pane.getVerticalScrollBar().setUnitIncrement(25);
		this.add(pane);
		this.add(btnPanel);
		// Called only after every panel has been built and added.
		teiinChanged();
		setVisibleButtons();

		// invokeLater moves the focus request to a later pass of the event queue, after the caller
		// has had the chance to add and show the table, so the cancel button gets initial focus.
		SwingUtilities.invokeLater(
			new Runnable(){
				public void run(){
					cancelButton.requestFocusInWindow();
				}
			}
		);
	}
}
