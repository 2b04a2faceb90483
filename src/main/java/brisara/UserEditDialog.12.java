package brisara;
import java.awt.FlowLayout;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class UserEditDialog implements ActionListener, ItemListener,
	FocusListener
{
	JPanel syotokuPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 0, 0));

	JCheckBox check11 = new JCheckBox("居宅介護");
	JCheckBox check12 = new JCheckBox("重度訪問介護");
	JCheckBox check13 = new JCheckBox("行動援護");
	JCheckBox check15 = new JCheckBox("同行援護");
	JCheckBox jidouCheck = new JCheckBox("児童");
	JCheckBox check52 = new JCheckBox("計画相談支援");
	JRadioButton radio55 = new JRadioButton("障害児相談支援");

	JCheckBox juusyouCheck = new JCheckBox("重症心身障害児");
	JCheckBox nantyouCheck = new JCheckBox("難聴児");
	JCheckBox iryouCareCheck1 = new JCheckBox("医ケア(32点以上)");
	JCheckBox iryouCareCheck2 = new JCheckBox("(16点以上)");
	JCheckBox iryouCareCheck3 = new JCheckBox("(3点以上)");
	JCheckBox iryouCareCheck4 = new JCheckBox("(2点以下)");
	JCheckBox iryouKakutanCheck = new JCheckBox("たんの吸引等が必要");
	JCheckBox zaitakuCheck = new JCheckBox("在宅利用者");
	JDialog dialog;
	CalendarBox calBox;
	private final EdittableUserTable table;
	private final User user;
	int year;
	int month;
	int syotoku;
	int code = 100; // 代表サービスコード
	HashMap<Integer, ServiceSyuruiData> serviceSyuruiDataMap = new HashMap<Integer, ServiceSyuruiData>();
	HashMap<String, KeiyakuData> keiyakuDataMap = new HashMap<String, KeiyakuData>();
	String ketteiCode15 = "153000";
	int jougenHukuJidouInt = 0;

	JTextField pNameField;
	JLabel cityNoLabel = new JLabel();

	JPanel tasiPanel = new JPanel();
	JPanel birthdayPanel = new JPanel();
	JPanel syogaiPanel = new JPanel();
	JPanel tyoukikanPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 5));
	JPanel tiikiseikatuPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 2));

	private JPanel daikiboPanel = new JPanel();
	Box yachinBox = new Box(BoxLayout.X_AXIS);
	Box chiikiKubunBox = new Box(BoxLayout.X_AXIS);
	Box shokuinhaitiBox = new Box(BoxLayout.X_AXIS);

	JPanel iryouCare33Panel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 2));
	JPanel juudo33Panel = new JPanel();
	JPanel hikoyouPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 5));
	JPanel ketteiPanel22 = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));
	JPanel ketteiPanel41 = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));
	HashMap<Integer, ServiceSyuruiDataPanel> serviceSyuruiDataPanelMap = new HashMap<Integer, ServiceSyuruiDataPanel>();
	JCheckBox jougenCheck = new JCheckBox("上限額管理事業所有");
	JPanel jougenPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));
	JPanel jougenPanel1 = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));
	JRadioButton jougenJi = new JRadioButton("自事業所が上限額を管理");
	JRadioButton jougenTa = new JRadioButton("他事業所が上限額を管理");
	JPanel jougenHukuJidouPanel = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));
	JCheckBox jougenHukuJidouCheck = new JCheckBox("同一世帯内で複数児童の利用あり");
	JCheckBox jiJigyousyoCheck = new JCheckBox("自事業所の利用あり");
	Box jougenPanelJi = new Box(BoxLayout.Y_AXIS);
	JPanel jougenPanelTa = new JPanel(new java.awt.FlowLayout(
		java.awt.FlowLayout.LEFT, 10, 0));

	int parseField(int defalt, JTextField field) {
		int result = defalt;

		try {
			result = Integer.parseInt(field.getText());
		} catch (NumberFormatException ex) {
		}
		return result;
	}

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

	private void dialogPack() {
		OfficeTable.dialogPack(dialog, calBox);
	}

	private boolean isLastCheck(JCheckBox shoguuCheck) {
		if (check11.isSelected() || check12.isSelected()
			|| check13.isSelected() || check15.isSelected())
			return false;
		shoguuCheck.setSelected(true);
		return true;
	}

	private void jidouCheckSetVisible() {
		jidouCheck.setVisible(false);
		if (check11.isSelected() || check13.isSelected()
			|| check15.isSelected())
			jidouCheck.setVisible(true);
	}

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
}
