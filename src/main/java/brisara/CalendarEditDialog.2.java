package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;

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
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class CalendarEditDialog extends Box implements ActionListener, ItemListener, DocumentListener {

	int syurui = 0;
	JRadioButton radio22 = new JRadioButton("生活介護");
	JRadioButton radio42 = new JRadioButton("生活訓練");
	JRadioButton radio43 = new JRadioButton("就労移行");
	JRadioButton radio46 = new JRadioButton("就労継続Ｂ");
	JCheckBox check61 = new JCheckBox("児童発達支援");
	JCheckBox check63 = new JCheckBox("放課後等デイサービス");
	JCheckBox check64 = new JCheckBox("保育所等訪問支援");
	JDialog dialog;
	CalendarBox calBox; // 親
	int row;
	int col;
	int[] iryou = new int[1];
	int[] iryou1 = new int[1];
	
	JCheckBox kyoudokoudouCheck = new JCheckBox("強度行動障害児支援加算");
	int kyoudokoudouValue = 0;
	JCheckBox juudo22Check = new JCheckBox("重度障害者支援を実施");
	int juudo22Value = 0;
	
	// 送迎関連UI
	JPanel sougeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	JLabel sougeiLabel0 = new JLabel("送迎加算　往");
	JLabel sougeiLabel1 = new JLabel("回　復");
	JLabel sougeiLabel2 = new JLabel("回");
	JComboBox<Integer> sougeiOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiHkCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDHkCombo = new JComboBox<>();
	
	// 利用時間設定関連UI
	JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	// 上段：時間
	boolean timePanelInited = false;
	boolean timePanelJInited = false;
	JLabel sTimeLabel = new JLabel("　 開始時間 ");
	JLabel eTimeLabel = new JLabel("　 終了時間 ");
	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo = new JComboBox<>();
	JComboBox<String> eMinCombo = new JComboBox<>();
	// 下段：分
	JFormattedTextField sMinField = new JFormattedTextField();
	JFormattedTextField eMinField = new JFormattedTextField();

	JCheckBox enchoCheck = new JCheckBox("延長支援加算");
	boolean enchoChecked = false;
	int officeStartTime = 0;
	int officeEndTime = 0;

	// 事業所内相談支援加算
	JCheckBox kateiRenkeiCheck = new JCheckBox("家庭連携加算");
	JCheckBox jigyousyonaiSoudanCheck = new JCheckBox("事業所内相談支援加算");
	JCheckBox jigyousyonaiSoudanCheck2 = new JCheckBox("事業所内相談支援加算Ⅱ");
	
	// 放デイ加算のための時間
	JLabel sTimeLabelJ = new JLabel("　 開始時間 ");
	JLabel eTimeLabelJ = new JLabel("　 終了時間 ");
	JLabel sColonJ = new JLabel("：");
	JLabel eColonJ = new JLabel("：");
	JComboBox<String> sHourComboJ = new JComboBox<>();
	JComboBox<String> eHourComboJ = new JComboBox<>();
	JComboBox<String> sMinComboJ = new JComboBox<>();
	JComboBox<String> eMinComboJ = new JComboBox<>();

	// 備考
	JPanel bikouPanel;
	JLabel bikouLabel = new JLabel();
	String defaultBikouLabelText = "　 備考：";
	JTextField bikouField;
	JButton bikouButton = new JButton("編集");
	
	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");
	KyuhuMeisai meisai;
	DataBase db;
	int year;
	int month;
	Office office;
	User user;
	int serviceSyuruiCode;
	int multiCode0 = 0;
	int multiCode1 = 0;
	int multiCode2 = 0;
	
	int end0 = 0;
	Calendar endDate0;

	int value;
	int valueJ; // 放デイ加算のためのvalue
	int ou = 0, hk = 0, ouD = 0, hkD = 0;
	
	Calendar sCal = Calendar.getInstance();
	Calendar eCal = Calendar.getInstance();
	
	Calendar sCalJ = Calendar.getInstance(); // 放デイ加算のため
	Calendar eCalJ = Calendar.getInstance();
	
	ArrayList<KyotakuTime> kyotakuTimes = new ArrayList<>();
	String bikou;

	private JissekiUtil util;
	CalendarRowItem calRowItem;

	public CalendarEditDialog(int boxLayout) {
		super(BoxLayout.Y_AXIS);
	}
	
	void commonSetVars(JDialog aDialog, CalendarBox aBox, int aRow, int aCol) {
		dialog = aDialog;
		calBox = aBox;
		row = aRow;
		col = aCol;
		db = calBox.calModel.db;
		year = calBox.calModel.year;
		month = calBox.calModel.month;
		office = calBox.calModel.office;

		meisai = calBox.calModel.meisais.get(row);
		user = meisai.user;
		
		calRowItem = calBox.calModel.calRowItems.get(row);
		value = calRowItem.jisseki[col - 1];
		valueJ = calRowItem.jissekiJ[col - 1];
		iryou[0] = calRowItem.iryou[col - 1];
		iryou1[0] = calRowItem.iryou1[col - 1];
		
		util = new JissekiUtil(meisai);
		bikou = util.getBikou(col);
	}
	
	public CalendarEditDialog(JDialog aDialog, CalendarBox aBox, int aRow, int aCol) {
		super(BoxLayout.Y_AXIS);
		commonSetVars(aDialog, aBox, aRow, aCol);
		
		serviceSyuruiCode = user.serviceSyuruiCode;
		if (user.serviceSyuruiCode1 > 0) { // 複数サービス利用者は第2サービス開始日で分ける
			KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti)meisai;
			meisai = meisaiMulti.meisais.get(0);
			int date = user.service1StartDate.get(Calendar.DATE); // 第2サービス開始日
			if (date <= col) { // ここで分ける
				meisai = meisaiMulti.meisais.get(1);
				serviceSyuruiCode = user.serviceSyuruiCode1;
			}
		}
		
		end0 = user.serviceEnd;
		endDate0 = user.serviceEndDate;

		if (office.is61364User(user)) { // 変則
			multiCode0 = 61;
			multiCode1 = 64;
			multiCode2 = 614;

			if (user.serviceSyuruiCode == 63 && user.serviceSyuruiCode1 == 64) {
				// 63,64利用者
				multiCode0 = 63;
				multiCode1 = 64;
				multiCode2 = 634;
			} else if (user.is613User()) {
				// 613,64利用者should be 634 than 614
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.set(year, month - 1, col);
				if (cal.compareTo(user.service1StartDate) >= 0) {// 第2サービス開始以降
					multiCode0 = 63;
					multiCode1 = 64;
					multiCode2 = 634;
					end0 = user.service1End; // 第2サービス想定
					endDate0 = user.service1EndDate;
				}
			}
			switch (calRowItem.syuruiJisseki[col - 1]) {
			case  0:
				serviceSyuruiCode = multiCode0;
				syurui = 0;
				break;
			case  1:
				serviceSyuruiCode = multiCode1;
				syurui = 1;
				break;
			case  2:
				serviceSyuruiCode = multiCode2;
				syurui = 2;
				break;
			default:
				break;
			}
			check61.addActionListener(this);
			check63.addActionListener(this);
			check64.addActionListener(this);
		} else if (user.isMultiServiceUser(office)) {
			multiCode0 = user.serviceSyuruiCode;
			multiCode1 = user.serviceSyuruiCode1;
			if (calRowItem.syuruiJisseki[col - 1] == 0) { // 第1サービス
				serviceSyuruiCode = user.serviceSyuruiCode;
				syurui = 0;
			} else {
				serviceSyuruiCode = user.serviceSyuruiCode1;
				syurui = 1;
			}
			
			radio22.addActionListener(this);
			radio42.addActionListener(this);
			radio43.addActionListener(this);
			radio46.addActionListener(this);
		}
		
		init();
	}

}
