package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class CalendarEditDialog extends Box
		implements ActionListener, ItemListener, DocumentListener {
	CalendarBox calBox;
	int col;
	JCheckBox kyuugyouCheck = new JCheckBox("◎：休業日");

	JPanel iryouPanel = new JPanel();

	Box kyotakuBox = new Box(BoxLayout.Y_AXIS);
	ArrayList<JPanel> kyotakuTimePanels = new ArrayList<>();
	ArrayList<JComboBox<String>> sHourComboKs = new ArrayList<>();
	ArrayList<JComboBox<String>> eHourComboKs = new ArrayList<>();
	ArrayList<JComboBox<String>> sMinComboKs = new ArrayList<>();
	ArrayList<JComboBox<String>> eMinComboKs = new ArrayList<>();
	ArrayList<NumberTextField> ninzuuFieldKs = new ArrayList<>();

	JCheckBox santei53Check = new JCheckBox("算定日(本体報酬及び集中支援加算の対象)");

	JPanel optionPanel = new JPanel();
	JPanel optionPanel24 = new JPanel();

	JPanel sougeiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	JLabel sougeiLabel0 = new JLabel("送迎加算　往");
	JLabel sougeiLabel1 = new JLabel("回　復");
	JLabel sougeiLabel2 = new JLabel("回");
	JComboBox<Integer> sougeiOuCombo = new JComboBox<>();
	JComboBox<Integer> sougeiHkCombo = new JComboBox<>();
	JComboBox<Integer> sougeiDOuCombo = new JComboBox<>(); // 同一敷地
	JComboBox<Integer> sougeiDHkCombo = new JComboBox<>(); // 同一敷地

	JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	boolean timePanelInited = false;
	JLabel sTimeLabel = new JLabel("　 開始時間 ");
	JLabel eTimeLabel = new JLabel("　 終了時間 ");
	JComboBox<String> sHourCombo = new JComboBox<>();
	JComboBox<String> eHourCombo = new JComboBox<>();
	JComboBox<String> sMinCombo = new JComboBox<>();
	JComboBox<String> eMinCombo = new JComboBox<>();
	JFormattedTextField sMinField = new JFormattedTextField();
	JFormattedTextField eMinField = new JFormattedTextField();
	JCheckBox enchoCheck = new JCheckBox("延長支援加算");
	boolean enchoChecked = false;
	int officeStartTime = 0;
	int officeEndTime = 0;

	JPanel bikouPanel;
	JLabel bikouLabel = new JLabel();
	String defaultBikouLabelText = "　 備考：";
	JTextField bikouField;
	JButton bikouButton = new JButton("編集");

	JButton okButton = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	int year;
	int month;
	Office office;
	User user;
	int serviceSyuruiCode;
	int value;

	int ou = 0;
	int hk = 0;
	int ouD = 0;
	int hkD = 0;

	String bikou;

	CalendarRowItem calRowItem;

	void initSougeiPanel() {
		if ((year > 2012 || (year == 2012 && month >= 4)) &&
				(office.sougeiH27 > 0
						|| serviceSyuruiCode == 24
						|| serviceSyuruiCode == 61
						|| serviceSyuruiCode == 63
						|| serviceSyuruiCode == 614
						|| serviceSyuruiCode == 634
						|| year < 2015
						|| (year == 2015 && month < 4))) {
			sougeiOuCombo = new JComboBox<>();
			sougeiHkCombo = new JComboBox<>();
			sougeiDOuCombo = new JComboBox<>();
			sougeiDHkCombo = new JComboBox<>();
			for (int i = 0; i <= 9; ++i) {
				sougeiOuCombo.addItem(i);
				sougeiHkCombo.addItem(i);
				sougeiDOuCombo.addItem(i);
				sougeiDHkCombo.addItem(i);
			}

			if (value > 0) {
				long userNo = user.no;
				int cityNo = user.cityNo;
				int day = col;

				// 0x100: outbound transport flag
				if ((value & 0x100) == 256) {
					ou = calRowItem.sougei[0][col - 1];
					if (ou == 0)
						ou = 1;
					sougeiOuCombo.setSelectedIndex(ou);
				}
				// 0x200: return transport flag
				if ((value & 0x200) == 512) {
					hk = calRowItem.sougei[1][col - 1];
					if (hk == 0)
						hk = 1;
					sougeiHkCombo.setSelectedIndex(hk);
				}

				ouD = calRowItem.sougeiD[0][col - 1];
				hkD = calRowItem.sougeiD[1][col - 1];
				sougeiDOuCombo.setSelectedIndex(ouD);
				sougeiDHkCombo.setSelectedIndex(hkD);
			}
			boolean sougeiDari = true;
			if ((serviceSyuruiCode == 22 || (41 <= serviceSyuruiCode && serviceSyuruiCode <= 46))
					&& office.sougeiD == 0 && ouD <= 0 && hkD <= 0)
				sougeiDari = false;

			sougeiPanel.add(sougeiLabel0);
			sougeiPanel.add(sougeiOuCombo);
			sougeiPanel.add(sougeiLabel1);
			sougeiPanel.add(sougeiHkCombo);
			sougeiPanel.add(sougeiLabel2);
			if (sougeiDari) {
				sougeiPanel.add(new JLabel("　(同一敷地)　往"));
				sougeiPanel.add(sougeiDOuCombo);
				sougeiPanel.add(new JLabel("回　復"));
				sougeiPanel.add(sougeiDHkCombo);
				sougeiPanel.add(new JLabel("回"));
			}
			optionPanel.add(sougeiPanel);
		}
	}

	void initTimePanel() {
		timePanelInited = true;

		Calendar osTime = office.startTime;
		Calendar oeTime = office.endTime;
		if (kyuugyouCheck.isSelected()) {
			osTime = office.startTime2;
			oeTime = office.endTime2;
		}
		officeStartTime = osTime.get(Calendar.HOUR_OF_DAY) * 60 +
				osTime.get(Calendar.MINUTE);
		officeEndTime = oeTime.get(Calendar.HOUR_OF_DAY) * 60 +
				oeTime.get(Calendar.MINUTE);

		Calendar sTime = null, eTime = null;

		int istart = calBox.main.comboHourMin;
		int iend = calBox.main.comboHourMax;

		if (value > 0) {
			sTime = calRowItem.sTime.get(col);
			eTime = calRowItem.eTime.get(col);
		}

		if (sTime == null)
			sTime = osTime;
		if (eTime == null) {
			eTime = oeTime;
			int oeHour = oeTime.get(Calendar.HOUR_OF_DAY);
			if (oeHour > iend)
				oeHour = iend;
			eTime.set(Calendar.HOUR_OF_DAY, oeHour);
		}

		int sHour = sTime.get(Calendar.HOUR_OF_DAY);
		int sMin = sTime.get(Calendar.MINUTE);
		int eHour = eTime.get(Calendar.HOUR_OF_DAY);
		int eMin = eTime.get(Calendar.MINUTE);

		sHourCombo = new JComboBox<>();
		eHourCombo = new JComboBox<>();
		sMinCombo = new JComboBox<>();
		eMinCombo = new JComboBox<>();

		for (int i = istart; i <= iend; i++) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sHourCombo.addItem(item);
			eHourCombo.addItem(item);

			if (sHour == i)
				sHourCombo.setSelectedItem(item);
			if (eHour == i)
				eHourCombo.setSelectedItem(item);
		}

		sHourCombo.addItemListener(this);
		eHourCombo.addItemListener(this);

		if (calBox.main.minute1) {
			DecimalFormat df = new DecimalFormat("00");
			sMinField = new JFormattedTextField(df);
			sMinField.setColumns(2);
			sMinField.enableInputMethods(false);
			eMinField = new JFormattedTextField(df);
			eMinField.setColumns(2);
			eMinField.enableInputMethods(false);

			Formatter f = new Formatter();
			f.format("%02d", sMin);
			sMinField.setText(f.toString());
			f = new Formatter();
			f.format("%02d", eMin);
			eMinField.setText(f.toString());

			sMinField.getDocument().addDocumentListener(this);
			eMinField.getDocument().addDocumentListener(this);
		} else {
			for (int i = 0; i < 60; i += 5) {
				Formatter f = new Formatter();
				f.format("%02d", i);
				String item = f.toString();
				sMinCombo.addItem(item);
				eMinCombo.addItem(item);

				if (sMin == i)
					sMinCombo.setSelectedItem(item);
				if (eMin == i)
					eMinCombo.setSelectedItem(item);
			}
		}

		sMinCombo.addItemListener(this);
		eMinCombo.addItemListener(this);

		sHourCombo.setMaximumRowCount(24);
		eHourCombo.setMaximumRowCount(24);
		sMinCombo.setMaximumRowCount(12);
		eMinCombo.setMaximumRowCount(12);

		timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
		timePanel.add(sTimeLabel);
		timePanel.add(sHourCombo);
		timePanel.add(new JLabel("："));
		if (calBox.main.minute1) {
			timePanel.add(sMinField);
		} else {
			timePanel.add(sMinCombo);
		}

		timePanel.add(eTimeLabel);
		timePanel.add(eHourCombo);
		timePanel.add(new JLabel("："));
		if (calBox.main.minute1) {
			timePanel.add(eMinField);
		} else {
			timePanel.add(eMinCombo);
		}
		if (value <= 0 || value == 1024) {
			setTimeEnabled(false);
		}

		if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63
				|| serviceSyuruiCode == 614 || serviceSyuruiCode == 634
				|| serviceSyuruiCode == 22) {
			timePanel.add(new JLabel("　"));
			timePanel.add(enchoCheck);
			int enchoValue = calRowItem.enchoJisseki[col - 1];
			int date = col;
			if (enchoValue == 0) {
				if (office.noEnchoDays.size() > 0
						&& office.noEnchoDays.contains(date)) {
					enchoCheck.setSelected(false);
				} else
					enchoCheck.setSelected(true);
			} else if (enchoValue == 1) {
				enchoChecked = true;
				enchoCheck.setSelected(true);
			} else if (enchoValue == -1) {
				enchoChecked = true;
				enchoCheck.setSelected(false);
			}
			enchoCheck.addActionListener(this);
			setEnchoLabel();
		}
	}

	void createKyotakuTimePanel(int idx, KyotakuTime kyotakuTime) {

		int sHour = 0;
		int sMin = 0;
		int eHour = 0;
		int eMin = 0;
		int ninzuu = 1;
		if (kyotakuTime != null) {
			sHour = kyotakuTime.sCal.get(Calendar.HOUR_OF_DAY);
			sMin = kyotakuTime.sCal.get(Calendar.MINUTE);
			eHour = kyotakuTime.eCal.get(Calendar.HOUR_OF_DAY);
			eMin = kyotakuTime.eCal.get(Calendar.MINUTE);
			ninzuu = kyotakuTime.ninzuu;
		}
		JComboBox<String> sHourComboK = new JComboBox<>();
		JComboBox<String> eHourComboK = new JComboBox<>();
		JComboBox<String> sMinComboK = new JComboBox<>();
		JComboBox<String> eMinComboK = new JComboBox<>();

		for (int i = 0; i <= 23; i++) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sHourComboK.addItem(item);
			eHourComboK.addItem(item);

			if (sHour == i)
				sHourComboK.setSelectedItem(item);
			if (eHour == i)
				eHourComboK.setSelectedItem(item);
		}
		for (int i = 0; i < 60; i += 15) {
			Formatter f = new Formatter();
			f.format("%02d", i);
			String item = f.toString();
			sMinComboK.addItem(item);
			eMinComboK.addItem(item);

			if (sMin == i)
				sMinComboK.setSelectedItem(item);
			if (eMin == i)
				eMinComboK.setSelectedItem(item);
		}

		sHourComboK.setMaximumRowCount(24);
		eHourComboK.setMaximumRowCount(24);
		sMinComboK.setMaximumRowCount(4);
		eMinComboK.setMaximumRowCount(4);

		final JPanel kyotakuTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

		kyotakuTimePanel.add(new JLabel("　 開始時間 "));
		kyotakuTimePanel.add(sHourComboK);
		kyotakuTimePanel.add(new JLabel("："));
		kyotakuTimePanel.add(sMinComboK);

		kyotakuTimePanel.add(new JLabel("　 終了時間 "));
		kyotakuTimePanel.add(eHourComboK);
		kyotakuTimePanel.add(new JLabel("："));
		kyotakuTimePanel.add(eMinComboK);

		kyotakuTimePanel.add(new JLabel("　 利用人数 "));
		NumberTextField kyotakuNinzuuField = new NumberTextField(2);
		kyotakuNinzuuField.setText(String.valueOf(ninzuu));
		kyotakuTimePanel.add(kyotakuNinzuuField);
		kyotakuTimePanel.add(new JLabel(" 人　"));

		JButton addButton = new JButton("追加");
		addButton.addActionListener(this);
		kyotakuTimePanel.add(addButton);

		kyotakuTimePanel.add(new JLabel(" "));
		JButton delButton = new JButton("削除");
		delButton.addActionListener(this);
		kyotakuTimePanel.add(delButton);

		kyotakuTimePanels.add(idx, kyotakuTimePanel);
		sHourComboKs.add(idx, sHourComboK);
		eHourComboKs.add(idx, eHourComboK);
		sMinComboKs.add(idx, sMinComboK);
		eMinComboKs.add(idx, eMinComboK);
		ninzuuFieldKs.add(idx, kyotakuNinzuuField);
		kyotakuBox.add(kyotakuTimePanel, idx);
	}

	void initBikouPanel() {
		bikouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

		if (serviceSyuruiCode == 53)
			defaultBikouLabelText = "<html>　 支援の具体的な内容：<br>　 (訪問相談、同行支援等)　</html>";

		bikouLabel.setText(defaultBikouLabelText);
		bikouPanel.add(bikouLabel);
		bikouField = new JTextField(bikou, 25);
		bikouPanel.add(bikouField);
		if (serviceSyuruiCode == 53) {
			if (!santei53Check.isSelected())
				bikouPanel.setVisible(false);
		} else {
			bikouField.setEnabled(false);
			bikouButton.addActionListener(this);
			bikouPanel.add(bikouButton);
		}
		bikouPanel.add(new JLabel("　 "));
	}

	void addBottomPanel() {
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 10));
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		add(bottomPanel);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				cancelButton.requestFocusInWindow();
			}
		});
	}

	void setOptionsEnabled(boolean b) {
		optionPanel.setVisible(b);
		optionPanel24.setVisible(b);
		iryouPanel.setVisible(b);
		dialogPack();
	}

	void setSougeiEnabled(boolean b) {
		sougeiPanel.setEnabled(b);
	}
}
