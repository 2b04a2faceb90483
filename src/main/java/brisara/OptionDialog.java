/*
 * Builds the contents of an options dialog as a vertical Box that the caller places into the given
 * JDialog. The constructor copies current settings, some static on Main and some on the Main
 * instance, into check boxes, radio buttons and hour combos. It shows some groups only when
 * Main.office.syuruis contains particular type codes. actionPerformed handles the live edits:
 * adding or removing expense rows, showing or hiding dependent widgets, and the 1/5-minute label.
 * On OK it writes every widget back to Main, refreshes the calendar, saves and, if the font choice
 * changed, restarts; dialogPack re-packs the dialog and keeps it on screen after any layout
 * change.
 */
package brisara;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class OptionDialog extends Box implements ActionListener {
	private final JDialog dialog;
	private final Main main;

	private JCheckBox testCheck = new JCheckBox("テスト");

	private JRadioButton minute5  = new JRadioButton("5分間隔");
	private JRadioButton minute1  = new JRadioButton("1分間隔");
	private JComboBox<String> sHourCombo = new JComboBox<String>();
	private JComboBox<String> eHourCombo = new JComboBox<String>();
	private JLabel sMinLabel = new JLabel("00");
	/**
	 * Shows the minute part of the last selectable time: 55 for 5-minute steps, 59 for 1-minute
	 * steps, set in the constructor and switched by the minute radio buttons.
	 */
	private JLabel eMinLabel = new JLabel("55");

	private JCheckBox enchoManualCheck    = new JCheckBox("延長支援加算の延長時間を手動で設定できるようにする(生活介護・児童系)");
	private JCheckBox jippiCheck          = new JCheckBox("施設利用料請求書に実費負担分を自由記述する");
	/**
	 * Holds two explanation labels first, then one JippiPanel per expense row, then the tax row
	 * and the zero-days row; addJippiPanel and removeJippiPanel rely on this order by offsetting
	 * by 2.
	 */
	private Box jippiBox                  = new Box(BoxLayout.Y_AXIS);
	/**
	 * Kept in the same order as the JippiPanels inside jippiBox, so index i here is child i+2
	 * there; both must be changed together.
	 */
	private ArrayList<JippiPanel> jippiPanels = new ArrayList<JippiPanel>();
	/**
	 * Compared with the action command in actionPerformed; a button carrying one of these texts
	 * must have its JippiPanel as direct parent for the index lookup to work.
	 */
	final static String ADD = "追加";
	final static String DEL = "削除";
	private JCheckBox taxCheck = new JCheckBox("実費負担分の消費税を計算する");
	private JLabel taxLabel   = new JLabel("　　端数");
	private JRadioButton tax1 = new JRadioButton("切捨て");
	private JRadioButton tax2 = new JRadioButton("切上げ");
	private JRadioButton tax3 = new JRadioButton("四捨五入");
	private JCheckBox seikyuuNissuuCheck = new JCheckBox("利用日数が0日でも実費負担分の請求書を発行する");
	private JCheckBox zeroenPdf          = new JCheckBox("請求額が0円でもPDF出力をする");
	private JCheckBox seikyuuRyousyuuBetuCheck = new JCheckBox("施設利用料請求書と領収書を2枚に分ける");
	private JCheckBox ryousyuuHidukeCheck      = new JCheckBox("施設利用料領収書の日付欄を印字しない");

	private JCheckBox kakuninin1          = new JCheckBox("実績記録票の利用者確認欄を一か所にする");
	private JCheckBox jougenJiKanri1      = new JCheckBox("自事業所が管理事業所で、管理結果番号が1でも他事業所の金額を入力する");
	private JCheckBox jougenTaKanri1      = new JCheckBox("他事業所が管理事業所で、管理結果番号が1でも上限額管理結果後利用者負担額を入力する");
	private JCheckBox toosiBangouOption   = new JCheckBox("利用者名の前に通し番号を表示する");
	private JCheckBox chkKeiyakuRyouOption   = new JCheckBox("契約支給量の超過をチェックする");
	private JCheckBox mloadOption         = new JCheckBox("「利用なし」も上書きする");
	private JRadioButton jis2004 = new JRadioButton("JIS2004");
	private JRadioButton jis90   = new JRadioButton("JIS90");
	private JCheckBox iryouCareJiOption     = new JCheckBox("医療的ケア児の基本報酬を標準単価にする");
	private JCheckBox iryouCareJiKangoOption= new JCheckBox("医療的ケア児の必要看護職員数を自動計算する");
	private JCheckBox kitakuOption          = new JCheckBox("帰宅時支援加算の外泊期間を自動カウントしない");
	private JCheckBox nittyuuOption         = new JCheckBox("日中支援加算の人数を自動カウントしない");
	private JCheckBox nittyuuCheckOption    = new JCheckBox("日中支援加算の差分を確認する");
	private JCheckBox gaiSyuurou            = new JCheckBox("施設外就労の日数を確認する");

	Box dialogBox = new Box(BoxLayout.Y_AXIS);

	JButton okButton     = new JButton("OK");
	JButton cancelButton = new JButton("キャンセル");

	/**
	 * Every widget is seeded from the current settings before it is laid out, so opening and
	 * cancelling leaves Main unchanged. Groups are added to dialogBox only for matching type
	 * codes, but all widgets are still built, so the OK handler can read every one of them
	 * whatever is visible.
	 */
	public OptionDialog(final JDialog dialog, Main parent) {
		super(BoxLayout.Y_AXIS);
		this.dialog = dialog;
		this.main = parent;

		Component v = Box.createVerticalStrut(10);
		dialogBox.add(v);

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0) );
		p1.setBorder(
				new TitledBorder(null, "開始時間/終了時間",TitledBorder.LEFT,TitledBorder.TOP)
				);

		Box timeBox      = new Box(BoxLayout.Y_AXIS);

		JPanel timeUnitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		// With 1-minute steps the last selectable minute is 59 rather than 55, so the end label is
		// changed to match.
		if ( main.minute1) {
				minute1.setSelected(true);
				eMinLabel.setText("59");
		} else {
			minute5.setSelected(true);
		}

		ButtonGroup unitGroup = new ButtonGroup();
		unitGroup.add(minute5);
		unitGroup.add(minute1);

		timeUnitPanel.add(minute5);
		timeUnitPanel.add(minute1);

		{
			minute1.addActionListener(this);
			minute5.addActionListener(this);
			timeBox.add(timeUnitPanel);
		}

		JPanel timeRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		timeRangePanel.add(new JLabel("プルダウンで表示される時間の範囲"));

		JPanel timeRangeComboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		timeRangeComboPanel.add(new JLabel(" "));

		// Fills both combos with 00 to 23, so index equals hour. If a stored hour is outside 0–23
		// no match occurs and the combo keeps its first item, 00.
		for ( int i=0; i<24; i++) {
			// Each pass uses a new Formatter, because format appends to the same buffer; reusing
			// one would give strings such as "0001".
			Formatter f = new Formatter();
			f.format("%02d", i);

			sHourCombo.addItem(f.toString());
			eHourCombo.addItem(f.toString());

			// Selects the stored hour as soon as its item exists, e.g. comboHourMin 8 selects "08"
			// on the ninth pass.
			if ( main.comboHourMin == i ) {
				sHourCombo.setSelectedIndex(i);
			}

			if ( main.comboHourMax == i ) {
				eHourCombo.setSelectedIndex(i);
			}
		}

		sHourCombo.setMaximumRowCount(24);
		eHourCombo.setMaximumRowCount(24);

		timeRangeComboPanel.add(sHourCombo) ;
		timeRangeComboPanel.add(new JLabel(":")) ;
		timeRangeComboPanel.add(sMinLabel);
		timeRangeComboPanel.add(new JLabel("～")) ;
		timeRangeComboPanel.add(eHourCombo) ;
		timeRangeComboPanel.add(new JLabel(":")) ;
		timeRangeComboPanel.add(eMinLabel);
		// The hour range rows are shown only for these type codes, a subset of those that show the
		// whole time group below.
		if ( Main.office.syuruis.contains(22) ||
			 Main.office.syuruis.contains(41) ||
			 Main.office.syuruis.contains(42) ||
			 Main.office.syuruis.contains(43) ||
			 Main.office.syuruis.contains(44) ||
			 Main.office.syuruis.contains(45) ||
			 Main.office.syuruis.contains(46) ||
			 Main.office.syuruis.contains(61) ||
			 Main.office.syuruis.contains(63)
				) {
			timeBox.add(timeRangePanel) ;
			timeBox.add(timeRangeComboPanel) ;
		}

		JPanel enchoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		if ( Main.enchoManual) {
			enchoManualCheck.setSelected(true);
		}
		enchoPanel.add(enchoManualCheck) ;

		// The manual extension option is shown only for codes 22, 61 or 63. The widget is still
		// built and seeded for other codes, so OK writes its unchanged value back.
		if ( Main.office.syuruis.contains(22) ) {
			timeBox.add(enchoPanel) ;
		} else if ( Main.office.syuruis.contains(61) ) {
			timeBox.add(enchoPanel) ;
		} else if ( Main.office.syuruis.contains(63) ) {
			timeBox.add(enchoPanel) ;
		}

		p1.add(timeBox);
		// The whole start/end time group is added only for these codes; otherwise its widgets stay
		// hidden with their seeded values.
		if ( Main.office.syuruis.contains(11) ||
			 Main.office.syuruis.contains(12) ||
			 Main.office.syuruis.contains(13) ||
			 Main.office.syuruis.contains(15) ||
			 Main.office.syuruis.contains(22) ||
			 Main.office.syuruis.contains(41) ||
			 Main.office.syuruis.contains(42) ||
			 Main.office.syuruis.contains(43) ||
			 Main.office.syuruis.contains(44) ||
			 Main.office.syuruis.contains(45) ||
			 Main.office.syuruis.contains(46) ||
			 Main.office.syuruis.contains(61) ||
			 Main.office.syuruis.contains(63)
			 ) {
			dialogBox.add(p1);
		}

		JPanel  jippiPdfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		jippiPdfPanel.setBorder(new TitledBorder(null, "PDF出力関連",TitledBorder.LEFT,TitledBorder.TOP));

		Box jippiBox1 = new Box(BoxLayout.Y_AXIS);

		JPanel jippiPdfPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		jippiCheck.addActionListener(this);
		if ( main.jippiAri ) {
			jippiCheck.setSelected(true);
		}
		jippiPdfPanel11.add(jippiCheck);
		jippiBox1.add(jippiPdfPanel11);

		JPanel jippiPdfPanel12 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		jippiPdfPanel12.add(new JLabel("実費負担分のデフォルト値を入力してください。"));
		JPanel jippiPdfPanel13 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		jippiPdfPanel13.add(new JLabel("(メイン画面の「表示・編集」で利用者毎に再編集可能です。)"));

		jippiBox.add(jippiPdfPanel12);
		jippiBox.add(jippiPdfPanel13);

		// The tax check must be set before the expense rows are built, because addJippiPanel
		// copies its state into each row's own tax check.
		if ( Main.taxAri > 0 ) {
			taxCheck.setSelected(true);
		}
		// With no stored expenses one blank row is created, so the list always starts with at
		// least one row; the delete handler treats a single row as the last one.
		if ( main.jippiList.size() == 0 ) {
			addJippiPanel(0, new Jippi());
		} else {
			for ( int i=0; i<main.jippiList.size();i++ ){
				addJippiPanel(i, main.jippiList.get(i));
			}
		}

		JPanel jippiPdfPanel14 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		taxCheck.addActionListener(this);
		jippiPdfPanel14.add(taxCheck);
		jippiPdfPanel14.add(taxLabel);
		ButtonGroup taxGroup = new ButtonGroup();
		taxGroup.add(tax1);
		taxGroup.add(tax2);
		taxGroup.add(tax3);

		jippiPdfPanel14.add(tax1);
		jippiPdfPanel14.add(tax2);
		jippiPdfPanel14.add(tax3);
		// Main.taxAri encodes tax handling as 0 for none or 1 to 3 for a rounding mode. With 0,
		// the rounding choices are hidden but tax1 is preselected, so turning tax on later
		// defaults to rounding down. A value outside 0–3 leaves no rounding button selected.
		switch (Main.taxAri ) {
		case 0: // 0: 消費税を計算しない
			tax1.setSelected(true);
			taxLabel.setVisible(false);
			tax1.setVisible(false);
			tax2.setVisible(false);
			tax3.setVisible(false);
			break;
		case 1: // 1: 切捨て
			tax1.setSelected(true);
			break;
		case 2: // 2: 切り上げ
			tax2.setSelected(true);
			break;
		case 3: // 3: 四捨五入
			tax3.setSelected(true);
			break;
		}
		jippiBox.add(jippiPdfPanel14);

		JPanel   jippiPdfPanel15 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		seikyuuNissuuCheck.addActionListener(this);
		if ( Main.seikyuuNissuu0 ) {
			this.seikyuuNissuuCheck.setSelected(true);
		}
		jippiPdfPanel15.add(seikyuuNissuuCheck);
		jippiBox.add(jippiPdfPanel15);

		jippiBox1.add(jippiBox);
		// The expense details stay hidden until free-form expenses are switched on; jippiCheck's
		// handler toggles this box.
		if ( !main.jippiAri ) {
			jippiBox.setVisible(false);
		}

		JPanel jippiPdfPanel17 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( Main.zeroenPdf ) {
			this.zeroenPdf.setSelected(true);
		}
		jippiPdfPanel17.add(zeroenPdf);

		JPanel jippiPdfPanel18 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		seikyuuRyousyuuBetuCheck.addActionListener(this);
		if ( Main.seikyuuRyousyuuBetu ) {
			this.seikyuuRyousyuuBetuCheck.setSelected(true);
		}
		jippiPdfPanel18.add(seikyuuRyousyuuBetuCheck);

		JPanel jippiPdfPanelRH = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		ryousyuuHidukeCheck.addActionListener(this);
		if ( Main.ryousyuuHidukeNasi ) {
			this.ryousyuuHidukeCheck.setSelected(true);
		}
		jippiPdfPanelRH.add(ryousyuuHidukeCheck);

		JPanel idPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		// For codes 61, 63 and 64 the same option gets a label wording for a guardian confirmation
		// column; the stored setting is unchanged.
		if ( Main.office.syuruis.contains(61) ||
			 Main.office.syuruis.contains(63) ||
			 Main.office.syuruis.contains(64) ) {
			kakuninin1.setText("実績記録票の保護者等確認欄を一か所にする");
		}
		if ( main.kakuninin1 ) {
			this.kakuninin1.setSelected(true);
		}
		idPanel1.add(kakuninin1);

		jippiBox1.add(jippiPdfPanel17);
		jippiBox1.add(jippiPdfPanel18);
		jippiBox1.add(jippiPdfPanelRH);
		jippiBox1.add(idPanel1);

		jippiPdfPanel.add(jippiBox1);
		dialogBox.add(jippiPdfPanel);

		JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		jougenPanel.setBorder(new TitledBorder(null, "上限額管理",TitledBorder.LEFT,TitledBorder.TOP));

		Box jougenBox = new Box(BoxLayout.Y_AXIS);

		JPanel jougenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( Main.jougenJiKanri1 ) {
			this.jougenJiKanri1.setSelected(true);
		}
		jougenPanel1.add(jougenJiKanri1);
		jougenBox.add(jougenPanel1);

		JPanel jougenPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( Main.jougenTaKanri1 ) {
			this.jougenTaKanri1.setSelected(true);
		}
		jougenPanel2.add(jougenTaKanri1);
		jougenBox.add(jougenPanel2);

		jougenPanel.add(jougenBox);
		dialogBox.add(jougenPanel);

		JPanel gamenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		gamenPanel.setBorder(new TitledBorder(null, "画面表示",TitledBorder.LEFT,TitledBorder.TOP));

		Box gamenBox = new Box(BoxLayout.Y_AXIS);

		JPanel gamenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( Main.toosiBangouOption ) {
			this.toosiBangouOption.setSelected(true);
		}
		gamenPanel1.add(toosiBangouOption);
		gamenBox.add(gamenPanel1);

		gamenPanel.add(gamenBox);

		dialogBox.add(gamenPanel);

		JPanel keiyakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		keiyakuPanel.setBorder(new TitledBorder(null, "契約情報",TitledBorder.LEFT,TitledBorder.TOP));

		Box keiyakuBox = new Box(BoxLayout.Y_AXIS);

		JPanel keiyakuPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( Main.chkKeiyakuRyouOption ) {
			this.chkKeiyakuRyouOption.setSelected(true);
		}
		keiyakuPanel1.add(chkKeiyakuRyouOption);
		keiyakuBox.add(keiyakuPanel1);

		keiyakuPanel.add(keiyakuBox);

		if ( Main.office.syuruis.contains(11) ||
			 Main.office.syuruis.contains(12) ||
			 Main.office.syuruis.contains(13) ||
			 Main.office.syuruis.contains(15) ||
			 Main.office.syuruis.contains(22) ||
			 Main.office.syuruis.contains(24) ||
			 Main.office.syuruis.contains(41) ||
			 Main.office.syuruis.contains(42) ||
			 Main.office.syuruis.contains(43) ||
			 Main.office.syuruis.contains(44) ||
			 Main.office.syuruis.contains(45) ||
			 Main.office.syuruis.contains(46) ||
			 Main.office.syuruis.contains(61) ||
			 Main.office.syuruis.contains(63) ||
			 Main.office.syuruis.contains(64)
			 ) {
			dialogBox.add(keiyakuPanel);
		}

		JPanel mloadPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		mloadPanel.setBorder(new TitledBorder(null, "月データのマージ",TitledBorder.LEFT,TitledBorder.TOP));

		Box mloadBox = new Box(BoxLayout.Y_AXIS);

		JPanel mloadPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		if ( this.main.mloadOption ) {
			this.mloadOption.setSelected(true);
		}
		mloadPanel1.add(mloadOption);
		mloadBox.add(mloadPanel1);

		mloadPanel.add(mloadBox);

		dialogBox.add(mloadPanel);

		JPanel jisPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
		jisPanel.setBorder(new TitledBorder(null, "フォント",TitledBorder.LEFT,TitledBorder.TOP));
		if ( main.jis90 ) {
			jis90.setSelected(true);
		} else {
			jis2004.setSelected(true);
		}

		ButtonGroup jisGroup = new ButtonGroup();
		jisGroup.add(jis2004);
		jisGroup.add(jis90);

		jisPanel.add(jis2004);
		jisPanel.add(jis90);
		dialogBox.add(jisPanel);

		JPanel iryouCareJiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		iryouCareJiPanel.setBorder(new TitledBorder(null, "児童系",TitledBorder.LEFT,TitledBorder.TOP));

		Box iryouCareJiBox = new Box(BoxLayout.Y_AXIS);

		JPanel iryouCareJiPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.iryouCareJiOption.setSelected(Main.iryouCareJiOption);
		iryouCareJiPanel1.add(iryouCareJiOption);
		iryouCareJiBox.add(iryouCareJiPanel1);

		JPanel iryouCareJiKangoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.iryouCareJiKangoOption.setSelected(Main.iryouCareJiKangoOption);
		iryouCareJiKangoPanel.add(iryouCareJiKangoOption);
		iryouCareJiBox.add(iryouCareJiKangoPanel);

		iryouCareJiPanel.add(iryouCareJiBox);

		// The child-related group appears only for codes 61 or 63.
		if (Main.office.syuruis.contains(61)) {
			dialogBox.add(iryouCareJiPanel);
		} else if (Main.office.syuruis.contains(63)) {
			dialogBox.add(iryouCareJiPanel);
		}

		JPanel syukuKyotakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		syukuKyotakuPanel.setBorder(new TitledBorder(null, "宿泊系",TitledBorder.LEFT,TitledBorder.TOP));

		Box syukuKyotakuBox = new Box(BoxLayout.Y_AXIS);

		JPanel kitakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.kitakuOption.setSelected(main.kitakuOption);
		kitakuPanel.add(kitakuOption);
		syukuKyotakuBox.add(kitakuPanel);

		JPanel nittyuuPanelO = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.nittyuuOption.setSelected(Main.nittyuuOption);
		nittyuuPanelO.add(this.nittyuuOption);
		// The daytime-support count option is shown only for code 33, although the surrounding
		// group also appears for code 34.
		if ( Main.office.syuruis.contains(33) ) {
			syukuKyotakuBox.add(nittyuuPanelO);
		}

		JPanel nittyuuPanelOC = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.nittyuuCheckOption.setSelected(Main.nittyuuCheckOption);
		nittyuuPanelOC.add(this.nittyuuCheckOption);
		// 2022年9月以前の月では、2022-08-01より前の実績に日中支援加算があるときだけ表示する
		if ( Main.office.syuruis.contains(33) &&
			 ( Main.year < 2022 || ( Main.year == 2022 && Main.month <= 9 ) ) ) {
			// The query returns rows dated before the cutoff in the SQL whose 値 meets either mod
			// condition. One row is enough to show the option. A database error is printed and
			// leaves the option hidden, but its seeded value is still written back on OK.
			try {
				Calendar.getInstance();
				String q = "SELECT 日付,受給者証番号,市町村番号,値 FROM 実績テーブルV41 WHERE 日付<'2022-08-01' "+
							                               "AND (mod(値/536870912,2)=1 OR mod(値/1073741824,2)=1)";
				ResultSet rsJisseki = Main.db.s.executeQuery( q );
				if ( rsJisseki.next() ) {
					syukuKyotakuBox.add(nittyuuPanelOC);
				}
				rsJisseki.close();
			} catch (Exception e ){
				e.printStackTrace();
			}
		}

		syukuKyotakuPanel.add(syukuKyotakuBox);

		// The lodging group appears for code 33 or 34.
		if (Main.office.syuruis.contains(33)) {
			dialogBox.add(syukuKyotakuPanel);
		} else if (Main.office.syuruis.contains(34)) {
			dialogBox.add(syukuKyotakuPanel);
		}

		JPanel syuuroPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,5));
		syuuroPanel.setBorder(new TitledBorder(null, "就労系",TitledBorder.LEFT,TitledBorder.TOP));

		Box syuuroBox = new Box(BoxLayout.Y_AXIS);

		JPanel gaiSyuurouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,5,1));
		this.gaiSyuurou.setSelected(main.gaiSyuurouCheck);
		gaiSyuurouPanel.add(gaiSyuurou);
		syuuroBox.add(gaiSyuurouPanel);

		syuuroPanel.add(syuuroBox);

		// The work-related group appears only for codes 43 to 46.
		if ( Main.office.syuruis.contains(43) ||
			 Main.office.syuruis.contains(44) ||
			 Main.office.syuruis.contains(45) ||
			 Main.office.syuruis.contains(46) ) {
			dialogBox.add(syuuroPanel);
		}

		{
			JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT,20,10));
			okButton.setPreferredSize(new Dimension(100,30));
			okButton.addActionListener(this);
			cancelButton.setPreferredSize(new Dimension(100,30));
			cancelButton.addActionListener(this);
			inputPanel.add(okButton);
			inputPanel.add(cancelButton);

			// All option groups scroll inside this pane while OK and Cancel stay fixed below it. A
			// unit increment of 25 pixels makes each wheel or arrow step move a useful amount.
			JScrollPane dialogScroll = new JScrollPane(dialogBox);
			dialogScroll.getVerticalScrollBar().setUnitIncrement(25);

			this.add(dialogScroll);
			this.add(inputPanel);

			// Deferred so the request runs once the component can take focus, leaving Cancel as
			// the initially focused button.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					cancelButton.requestFocusInWindow();
				}
			} );
		}
	}

	// jippiBox の先頭2行は説明ラベルなので、実費パネルはその後ろに並ぶ
	void addJippiPanel(int idx, Jippi jippi) {
		// The new row's tax check follows the dialog-wide tax check at creation; later changes
		// reach existing rows through the taxCheck handler. Position idx in the list maps to child
		// idx+2 in jippiBox.
		JippiPanel jippiPanel = new JippiPanel( jippi, this);
		jippiPanel.taxCheck.setVisible(taxCheck.isSelected());
		jippiPanels.add(idx,jippiPanel);
		jippiBox.add(jippiPanel, idx+2);
	}

	/**
	 * Removes the same position from both the list and jippiBox, keeping the two in step; it does
	 * not re-pack the dialog, so callers call dialogPack.
	 */
	void removeJippiPanel(int idx) {
		jippiPanels.remove(idx);
		jippiBox.remove(idx+2);
	}

	/**
	 * Dispatches first on the ADD/DEL action commands from expense-row buttons, then on the event
	 * source. Every branch that changes visible layout ends with dialogPack so the dialog resizes.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if ( command.equals(ADD)) {
			// Finds the clicked row through the button's parent and inserts the new row just after
			// it. For example, clicking Add on the second row (index 1) inserts at index 2, which
			// is child 4 of jippiBox.
			int idx = jippiPanels.indexOf(((JButton)e.getSource()).getParent());
			addJippiPanel(idx+1, null);
			dialogPack();

		} else if ( command.equals(DEL) ) {
			// The last row is never removed; deleting it instead switches expenses off and hides
			// the box, so the list keeps at least one row for when the check is turned on again.
			if ( jippiPanels.size() == 1 ) {
				jippiCheck.setSelected(false);
				jippiBox.setVisible(false);
				dialogPack();
			} else {
				int idx = jippiPanels.indexOf(((JButton)e.getSource()).getParent());
				removeJippiPanel(idx);
				dialogPack();
			}

		} else if ( e.getSource() == jippiCheck ) {
			// Guards against an empty row list when expenses are switched on, so at least one row
			// is shown.
			if ( jippiCheck.isSelected() && jippiPanels.size() == 0 ) {
				addJippiPanel(0, new Jippi());
			}
			jippiBox.setVisible(jippiCheck.isSelected());
			dialogPack();
		} else if ( e.getSource() == taxCheck ) {
			// Keeps each row's tax check and the rounding choices in step with the dialog-wide tax
			// check.
			for ( JippiPanel jipPanel : jippiPanels ) {
				jipPanel.taxCheck.setVisible(taxCheck.isSelected());
			}
			if ( taxCheck.isSelected()) {
				taxLabel.setVisible(true);
				tax1.setVisible(true);
				tax2.setVisible(true);
				tax3.setVisible(true);
			} else {
				taxLabel.setVisible(false);
				tax1.setVisible(false);
				tax2.setVisible(false);
				tax3.setVisible(false);
			}
			dialogPack();

		} else if ( e.getSource() == minute1 ) {
			eMinLabel.setText("59");
		} else if ( e.getSource() == minute5 ) {
			eMinLabel.setText("55");
		} else if ( e.getSource() == okButton ) {
			// Marks the settings changed and then copies each widget into Main. Some targets are
			// static fields and some belong to the Main instance, so each must go to the same
			// place the constructor read it from.
			MetaMain.changed = true;
				if ( minute1.isSelected() ) {
					main.minute1=true;
				} else {
					main.minute1=false;
				}
			// Runs right after minute1 is stored, so the file menu is rebuilt with the new minute
			// step.
			main.setFileMenu();

			main.comboHourMin = sHourCombo.getSelectedIndex();
			main.comboHourMax = eHourCombo.getSelectedIndex();
			// Keeps the range non-empty: for example, start 09 with end 07 becomes 09 to 09.
			if ( main.comboHourMax < main.comboHourMin )
				main.comboHourMax = main.comboHourMin;

			if ( enchoManualCheck.isSelected()) {
				Main.enchoManual=true;
			} else {
				Main.enchoManual=false;
			}

			// The stored expense list is rebuilt only when expenses are on: rows with a null or
			// empty naiyou are dropped. With expenses off, only the flag is cleared and the
			// previous jippiList is kept.
			if ( jippiCheck.isSelected() ) {
				main.jippiAri = true;
				main.jippiList.clear();
				for ( int i=0; i<jippiPanels.size(); i++ ) {
					Jippi jippi = jippiPanels.get(i).getJippi();
					if ( jippi.naiyou != null && jippi.naiyou.length()>0 ) {
						main.jippiList.add(jippi);
					}
				}
			} else {
				main.jippiAri = false;
			}

			// Defaults to 1 (round down) and is raised to 2 or 3 only if those buttons are chosen,
			// so Main.taxAri is always 0 to 3 after OK.
			if ( taxCheck.isSelected() ) {
				Main.taxAri = 1;
				if ( tax2.isSelected() ) {
					Main.taxAri = 2;
				} else if ( tax3.isSelected() ) {
					Main.taxAri = 3;
				}
			} else {
				Main.taxAri = 0;
			}

			if ( seikyuuNissuuCheck.isSelected() ) {
				Main.seikyuuNissuu0 = true;
			} else {
				Main.seikyuuNissuu0 = false;
			}

			if ( seikyuuRyousyuuBetuCheck.isSelected() ) {
				Main.seikyuuRyousyuuBetu = true;
			} else {
				Main.seikyuuRyousyuuBetu = false;
			}

			if ( this.ryousyuuHidukeCheck.isSelected() ) {
				Main.ryousyuuHidukeNasi = true;
			} else {
				Main.ryousyuuHidukeNasi = false;
			}

			if ( gaiSyuurou.isSelected() ) {
				main.gaiSyuurouCheck = true;
			} else {
				main.gaiSyuurouCheck = false;
			}

			if ( this.jougenJiKanri1.isSelected() ) {
				Main.jougenJiKanri1 = true;
			} else {
				Main.jougenJiKanri1 = false;
			}

			if ( this.jougenTaKanri1.isSelected() ) {
				Main.jougenTaKanri1 = true;
			} else {
				Main.jougenTaKanri1 = false;
			}

			if ( this.kakuninin1.isSelected() ) {
				main.kakuninin1 = true;
			} else {
				main.kakuninin1 = false;
			}

			if ( this.zeroenPdf.isSelected() ) {
				Main.zeroenPdf = true;
			} else {
				Main.zeroenPdf = false;
			}

			if ( this.toosiBangouOption.isSelected() ) {
				Main.toosiBangouOption = true;
			} else {
				Main.toosiBangouOption = false;
			}

			if ( this.chkKeiyakuRyouOption.isSelected() ) {
				Main.chkKeiyakuRyouOption = true;
			} else {
				Main.chkKeiyakuRyouOption = false;
			}

			if ( this.mloadOption.isSelected() ) {
				main.mloadOption = true;
			} else {
				main.mloadOption = false;
			}

			if ( kitakuOption.isSelected()) {
				this.main.kitakuOption=true;
			} else {
				this.main.kitakuOption=false;
			}

			if ( nittyuuOption.isSelected()) {
				Main.nittyuuOption=true;
			} else {
				Main.nittyuuOption=false;
			}

			if ( nittyuuCheckOption.isSelected()) {
				Main.nittyuuCheckOption=true;
			} else {
				Main.nittyuuCheckOption=false;
			}

			if ( iryouCareJiOption.isSelected()) {
				Main.iryouCareJiOption=true;
			} else {
				Main.iryouCareJiOption=false;
			}

			if ( iryouCareJiKangoOption.isSelected()) {
				Main.iryouCareJiKangoOption=true;
			} else {
				Main.iryouCareJiKangoOption=false;
			}

			// A restart is requested only when the font choice actually differs from the current
			// one; selecting the same font again does not restart.
			boolean RELOAD = false;
			if ( jis90.isSelected() ) {
				if ( !this.main.jis90 ) {
					this.main.jis90 = true;
					RELOAD = true;
				}
			} else {
				if ( this.main.jis90 ) {
					this.main.jis90 = false;
					RELOAD = true;
				}
			}

			// Redraws the calendar for its current year and month and refreshes the
			// daytime-support button, so the new options take effect at once.
			Main.calBox.setCalendar(Main.calBox.calModel.year, Main.calBox.calModel.month);
			main.setNittyuuButton();

			// Settings are saved before this dialog and, for a font change, the main frame are
			// disposed and MetaMain.restart is called.
			main.saveOption();
			dialog.dispose();
			if ( RELOAD ) {
				main.frame.dispose() ;
				MetaMain.restart();
			}

		} else if ( e.getSource() == cancelButton ) {
			// Cancel only closes the dialog; nothing has been written to Main, because values are
			// copied back only on OK.
			dialog.dispose();
		}
	}

	/**
	 * Re-packs after a layout change, then limits the height and moves the dialog back inside the
	 * usable screen area.
	 */
	void dialogPack() {
		dialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = dialog.getSize();
		// The height cap is 90% of the screen height, for example 972 on a 1080-pixel screen.
		int YAMAFUDA = (int)(screenSize.height*0.9);
		if ( dialogSize.height > YAMAFUDA ) {
			int x0 = 20;
			// The extra width depends on the preferred width of the main window's connect button:
			// over 300 gives 30 pixels, over 260 gives 25, otherwise 20. The int is multiplied by
			// a double and truncated.
			int w = main.connectButton.getPreferredSize().width;
			if ( w>300 ) {
				x0 *= 1.5;
			} else if ( w>260 ) {
				x0 *= 1.25;
			}
			dialogSize.height   = YAMAFUDA;
			dialogSize.width   += x0;
			dialog.setSize(dialogSize);
		}
		Point pt = dialog.getLocation();
		Dimension dim = dialog.getSize();
		Rectangle screenRect =
				GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// Shifts only left or up when the right or bottom edge passes the maximum window bounds.
		// For example, bounds width 1920, left edge 1500 and dialog width 600 give x = -180, so
		// the dialog moves to 1320.
		int x = screenRect.width - (int) (pt.getX() + dim.getWidth());
		if (x < 0) {
			pt.translate(x, 0);
		}
		int y = screenRect.height - (int) (pt.getY() + dim.getHeight());
		if (y < 0) {
			pt.translate(0, y);
		}

		dialog.setLocation(pt);
	}
}
