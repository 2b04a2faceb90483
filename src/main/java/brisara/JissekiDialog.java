/*
 * Builds and shows a modal dialog that lays out one user's monthly service record as HTML tables
 * inside Swing labels, with monthly totals under each table. The constructor takes the user,
 * meisai and calendar row found at one row index of the CalendarTableModel. show() checks the
 * user's service codes against the office, picks one or more table builders by those codes, and
 * wraps the result in a scroll pane with a close button. getJissekiBox decodes each day's
 * bit-packed values from calRowItem, while the kyotaku builders render stored time entries through
 * the append helpers, which share one StringBuffer and read the current meisai field. Closing the
 * dialog writes the edited cumulative day count back through DataBase.
 */
package brisara;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Holds one user row for the model's year and month. Several fields are written while the boxes
 * are built and read again later: meisai may be swapped during the visiting-service build, util is
 * replaced for each table, and the sisetugai fields are read again when the dialog closes.
 */
class JissekiDialog implements DocumentListener {
	final CalendarTableModel	model;
	final CalendarBox			calBox;
	final Main					main;
	final DataBase				db;
	final Office				office;
	final User					user;
	/**
	 * Not final because show() points it at each sub-meisai while building the visiting-service
	 * tables and then restores the multi container. The append helpers read its serviceSyuruiCode
	 * to choose columns.
	 */
	KyuhuMeisai					meisai;
	final CalendarRowItem		calRowItem;
	/**
	 * Recreated by each getJissekiBox call for the meisai being drawn, so it reflects only the
	 * most recently built table.
	 */
	JissekiUtil					util;
	int							year;
	int							month;

	/**
	 * Single editable field for the cumulative count. It is placed only in a panel built with flag
	 * false for codes 43 to 46, and saveSisetugaiDelta checks whether it has a parent to know
	 * whether it was shown.
	 */
	JTextField	sisetugaiField		= new JTextField();
	/**
	 * The field shows sisetugaiSienRuikei + sisetugaiSienDelta, and only the delta is written
	 * back. Example: a ruikei of 40 and a delta of 5 show 45.
	 */
	int			sisetugaiSienRuikei	= 0;
	int			sisetugaiSienDelta	= 0;
	/**
	 * Running count of days marked by bit 10 in the trial-use column, added to
	 * meisai.oldTaikenCount to choose the value 1 or 2. It is a field, so it keeps counting across
	 * rows and across every table built by this instance.
	 */
	int			tmpTaikenCount		= 0;

	/**
	 * Reads the model's three parallel lists at the same row index, so users, meisais and
	 * calRowItems must hold the same user at that index. Year and month are copied as ints, so
	 * later changes to the model's values don't reach this dialog.
	 */
	public JissekiDialog(CalendarTableModel _model, int row) {
		model = _model;
		calBox = model.calBox;
		main = model.main;
		db = model.db;
		office = model.office;

		year = model.year;
		month = model.month;

		final ArrayList	users		= model.users;
		final ArrayList	meisais		= model.meisais;
		final ArrayList	calRowItems	= model.calRowItems;

		user = (User) users.get(row);
		meisai = (KyuhuMeisai) meisais.get(row);
		calRowItem = (CalendarRowItem) calRowItems.get(row);
	}

	/**
	 * Only shows an error message when a service code isn't provided by the office. Otherwise it
	 * builds the content box and blocks in the modal dialog until the dialog is closed.
	 */
	void show() {
		boolean ok = true;

		// A positive serviceSyuruiCode1 marks a user with several services. meisai must then be a
		// KyuhuMeisaiMulti, and every sub-meisai's code is checked; otherwise only the user's own
		// code is checked.
		if (user.serviceSyuruiCode1 > 0) {
			final KyuhuMeisaiMulti m = (KyuhuMeisaiMulti) meisai;

			for (final KyuhuMeisai meisai : m.meisais) {
				final Integer code = meisai.serviceSyuruiCode;

				if (!office.syuruis.contains(code))
					ok = false;
			}
		}
		else {
			if (!office.syuruis.contains(user.serviceSyuruiCode))
				ok = false;
		}

		if (ok == false) {
			final String s = "事業所設定の提供サービス種類と、\n"
					+ "利用者のサービス種類が一致しません。";
			JOptionPane.showMessageDialog(calBox.main.frame, s, "",
					JOptionPane.ERROR_MESSAGE);

			return;
		}

		// Passing true makes the dialog modal, so the setVisible call at the end of show() returns
		// only after dispose.
		final JDialog dialog = new JDialog(main.frame, year + "年" + month
				+ "月 実績記録票（" + user.name + "さん）", true);

		// Number of days in the month, used as the exclusive end index of the day loops: an end of
		// 30 draws indices 0 to 29, which are days 1 to 30.
		final int lastDay = model.getGetumatu();

		Box box;

		if (user.serviceSyuruiCode1 > 0) {
			box = new Box(BoxLayout.Y_AXIS);

			final KyuhuMeisaiMulti m = (KyuhuMeisaiMulti) meisai;
			final KyuhuMeisai meisai0 = m.meisais.get(0);
			final KyuhuMeisai meisai1 = m.meisais.get(1);

			// When the first two sub-services both have code 45 or 46, one table is drawn from the
			// multi meisai for the whole month instead of one panel per service.
			if ((meisai0.serviceSyuruiCode == 45 || meisai0.serviceSyuruiCode == 46) && (meisai1.serviceSyuruiCode == 45 || meisai1.serviceSyuruiCode == 46)) {
				box = getJissekiBox(meisai, 0, lastDay, false);
			}
			else {
				int start = 0, end = 0;

				boolean flag = false;

				// Builds one panel per sub-service with nonzero souHiyou. start and end are day
				// indices carried between iterations, so a skipped service leaves end at the last
				// computed value.
				for (int i = 0; i < m.syuruis.length; i++) {
					final KyuhuMeisai mm = m.meisais.get(i);

					if (mm.souHiyou != 0) {
						// For an is613User, the first two services take consecutive ranges that
						// end at m.endIs[i], each starting where the previous one ended. The third
						// service (index 2) covers the whole month.
						if (user.is613User()) {
							if (i == 2) {
								start = 0;
								end = lastDay;
							}
							else {
								start = end;
								end = m.endIs[i];
							}
						}
						else if (user.isMultiServiceUser(office)) {
							start = 0;
							end = lastDay;
						}
						else {
							// Otherwise the month is split at the second service's start day.
							// Example: a start on day 10 gives indices 0 to 8 (days 1 to 9) to the
							// first panel with flag false, then day 10 to month end to the second
							// panel with flag true, which makes that panel's cumulative count
							// read-only.
							if (i == 0) {
								start = 0;
								end = user.service1StartDate.get(Calendar.DAY_OF_MONTH) - 1;
								flag = false;
							}
							else if (i == 1) {
								start = end;
								end = lastDay;
								flag = true;
							}
						}

						addMultiPanel(box, mm, start, end, flag);
					}
				}
			}
		}
		else {
			// Visiting services use the time-entry layout of getKyotaku11JissekiBox instead of the
			// daily grid.
			if (meisai.office.isHoumon()) {
				if (meisai.isHoumonMulti()) {
					box = new Box(BoxLayout.Y_AXIS);

					final KyuhuMeisaiMulti meisais = (KyuhuMeisaiMulti) meisai;

					for (final KyuhuMeisai meisai : meisais.meisais) {
						// The field is pointed at each sub-meisai because appendStr2hIjou and the
						// other append helpers read this.meisai when choosing columns.
						this.meisai = meisai;

						final Box b = getKyotaku11JissekiBox(meisai);
						final JPanel panel = new JPanel();
						panel.setBackground(Color.WHITE);

						panel.setBorder(new CompoundBorder(
								new TitledBorder(null,
										ServiceCode.getSyuruiName(meisai.serviceSyuruiCode), TitledBorder.LEFT, TitledBorder.TOP),
								new EmptyBorder(5, 5, 5, 5)));

						panel.add(b);

						box.add(panel);
					}

					// Puts the multi container back so later code that casts meisai to
					// KyuhuMeisaiMulti still gets one.
					meisai = meisais;
				}
				else {
					box = getKyotaku11JissekiBox(meisai);
				}
			}
			else {
				// Code 33 with houkatu 0 for a kyotaku user gets two titled panels: the daily grid
				// and the per-visit time table. Both are built, but the second is added only when
				// meisai.kyotakuCodeCounts has entries.
				if (user.serviceSyuruiCode == 33) {
					if (office.houkatu == 0 && user.kyotaku) {
						box = new Box(BoxLayout.Y_AXIS);

						final Box box184 = getJissekiBox(meisai, 0, lastDay, false);
						final Box box182 = getKyotakuJissekiBox(meisai);

						final JPanel panel184 = new JPanel();
						final JPanel panel182 = new JPanel();

						panel184.setBackground(Color.WHITE);
						panel182.setBackground(Color.WHITE);

						panel184.setBorder(new CompoundBorder(
								new TitledBorder(null, "（様式18-1）", TitledBorder.LEFT,
										TitledBorder.TOP),
								new EmptyBorder(5, 5, 5, 5)));
						panel182.setBorder(new CompoundBorder(
								new TitledBorder(null, "（様式18-2）", TitledBorder.LEFT,
										TitledBorder.TOP),
								new EmptyBorder(5, 5, 5, 5)));

						panel184.add(box184);
						panel182.add(box182);

						box.add(panel184);

						if (meisai.kyotakuCodeCounts.isEmpty() == false)
							box.add(panel182);
					}
					else {
						box = getJissekiBox(meisai, 0, lastDay, false);
					}
				}
				else {
					box = getJissekiBox(meisai, 0, lastDay, false);
				}
			}
		}

		final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 10));
		panel.setBackground(Color.WHITE);

		final JButton button = new JButton("閉じる");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Saving happens before dispose in both the button path and the window-close path,
				// so the typed cumulative value is stored however the dialog is closed.
				saveSisetugaiDelta();
				dialog.dispose();
			}
		});

		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				saveSisetugaiDelta();
				dialog.dispose();
			}
		});

		panel.add(button);

		final Box box1 = new Box(BoxLayout.Y_AXIS);

		final JScrollPane scroll = new JScrollPane(box);
		// Moves 25 pixels per scroll step instead of the scroll bar's default unit.
		scroll.getVerticalScrollBar().setUnitIncrement(25);

		box1.add(scroll);
		box1.add(panel);

		dialog.add(box1);

		OfficeTable.dialogPack(dialog, calBox);

		dialog.setLocationRelativeTo(main.frame);

		// Queued on the event thread so the focus request runs once the modal dialog is on screen;
		// setVisible below blocks until the dialog closes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.requestFocusInWindow();
			}
		});

		dialog.setVisible(true);
	}

	/**
	 * Wraps one getJissekiBox table in a white panel titled with the service name for the
	 * sub-meisai's code, then stacks that panel in box.
	 */
	private void addMultiPanel(Box box, KyuhuMeisai meisai, int start, int end, boolean b) {
		final Box b2 = getJissekiBox(meisai, start, end, b);
		final JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		panel.setBorder(new CompoundBorder(
				new TitledBorder(null,
						ServiceCode.getSyuruiName(meisai.serviceSyuruiCode), TitledBorder.LEFT, TitledBorder.TOP),
				new EmptyBorder(5, 5, 5, 5)));

		panel.add(b2);

		box.add(panel);
	}

	/**
	 * Builds the daily table for one meisai over day indices start (inclusive) to end (exclusive),
	 * then a totals area below it. The header and every row are built under the same code and
	 * year/month tests. Each test that adds a header cell must add exactly one cell per day row in
	 * the same order, or the columns shift. flag marks the second half of a split month and
	 * changes only the cumulative-count panel.
	 */
	private Box getJissekiBox(KyuhuMeisai meisai, int start, int end, boolean flag) {
		final int serviceSyuruiCode = meisai.serviceSyuruiCode;
		util = new JissekiUtil(meisai);

		final Box box = new Box(BoxLayout.Y_AXIS);

		final JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		final JLabel label = new JLabel();

		final StringBuffer sb = new StringBuffer();

		sb.append("<html><body");
		sb.append("<table border=1 cellspacing=0 cellpadding=2 ");
		sb.append("width=100%>");
		// The date and weekday cells span both header rows, as do most columns. The exception is
		// the pick-up pair, whose second header row holds the two direction labels.
		sb.append("<tr align=center><td rowspan=2>日<br>付</td><td rowspan=2>曜<br>日</td>");

		if (serviceSyuruiCode == 35) {
			sb.append("<td rowspan=2>算定日数</td>");
			sb.append("<td rowspan=2>同行支援加算</td>");
			sb.append("<td rowspan=2>初回加算</td>");

			// Year/month threshold test used throughout: it is true for any year after 2021, and
			// for 2021 from month 4, so 2021/3 fails and 2021/4 passes. The 2012, 2014 and 2018
			// thresholds follow the same pattern.
			if (year > 2021 || (year == 2021 && month >= 4)) {
				sb.append("<td rowspan=2>緊急時<br>支援加算</td>");
				sb.append("<td rowspan=2>地域居住支援<br>体制強化推進加算</td>");
				sb.append("<td rowspan=2>日常生活支援<br>情報提供加算</td>");
			}
		}

		if (serviceSyuruiCode == 47) {
			sb.append("<td rowspan=2>算定日数</td>");
			sb.append("<td rowspan=2>特別地域加算</td>");

			if (year > 2021 || (year == 2021 && month >= 4))
				sb.append("<td rowspan=2>定着支援連携<br>促進加算</td>");
		}

		if (serviceSyuruiCode == 24 ||
			serviceSyuruiCode == 53 ||
			serviceSyuruiCode == 64) {
			sb.append("<td rowspan=2>算定日数</td>");
		}

		// The status column is added for every code except 24, 35, 47 and 64, and also for 24 once
		// the 2021/4 threshold passes.
		if (!(serviceSyuruiCode == 24 ||
				serviceSyuruiCode == 35 ||
				serviceSyuruiCode == 47 ||
				serviceSyuruiCode == 64) ||
				(serviceSyuruiCode == 24 && (year > 2021 || (year == 2021 && month >= 4)))) {
			sb.append("<td rowspan=2><font size=-1>サービス提供<br>の状況</font></td>");
		}

		if (serviceSyuruiCode == 64) {
			sb.append("<td rowspan=2><font size=-1>家庭連携<br>時間数</font></td>");
		}

		if (serviceSyuruiCode == 53 ||
			serviceSyuruiCode == 64) {
			if (year >= 2018 && (year != 2018 || month >= 4)) {
				sb.append("<td rowspan=2>初回加算</td>");
			}
		}

		if (year > 2021 || (year == 2021 && month >= 4)) {
			if (serviceSyuruiCode == 53 ||
				serviceSyuruiCode == 54) {
				sb.append("<td rowspan=2>地域居住支援<br>体制強化推進加算</td>");
			}

			if (serviceSyuruiCode == 54) {
				sb.append("<td rowspan=2>日常生活支援<br>情報提供加算</td>");
			}
		}

		// The remaining columns apply only to codes outside 35, 47, 53, 54 and 64, whose columns
		// are all set above.
		if (!(serviceSyuruiCode == 35 ||
				serviceSyuruiCode == 47 ||
				serviceSyuruiCode == 53 ||
				serviceSyuruiCode == 54 ||
				serviceSyuruiCode == 64)) {
			if (serviceSyuruiCode == 34) {
				sb.append("<td rowspan=2><font size=-1>夜間支援等<br>体制加算</font></td>");
			}
			else if (serviceSyuruiCode == 33) {
				if (year >= 2018 && (year != 2018 || month >= 4)) {
					sb.append("<td rowspan=2>")
							.append("<font size=-1>住居外<br>利用</font></td>");
				}

				sb.append("<td rowspan=2><font size=-1>夜間支援等<br>体制加算</font></td>");
			}
			else {
				if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42 || serviceSyuruiCode == 63) {
					sb.append("<td rowspan=2>提供形態</td>");
				}

				if (serviceSyuruiCode != 24) {
					sb.append("<td rowspan=2>開始時間</td><td rowspan=2>終了時間</td>");
				}

				// The pick-up header spans two columns, so each day row writes two cells for it
				// within the same year/month range.
				if (year > 2012 || (year == 2012 && month >= 4)) {
					sb.append("<td colspan=2><font size=-1>送迎加算</font></td>");
				}

				if (serviceSyuruiCode == 42) {
					sb.append("<td rowspan=2><font size=-1>短期滞在<br>加算</font></td>");
				}

				if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
					sb.append("<td rowspan=2><font size=-1>家庭連携<br>時間数</font></td>");

					if (year < 2021 || (year == 2021 && month < 4)) {
						sb.append("<td rowspan=2><font size=-1>訪問支援<br>時間数</font></td>");
					}
				}

				if (serviceSyuruiCode == 22 ||
					(43 <= serviceSyuruiCode && serviceSyuruiCode <= 46)) {
					sb.append("<td rowspan=2><font size=-1>訪問支援<br>時間数</font></td>");
				}
			}

			// Every code reaching here except 33 and 63 gets the meal column. For 34 the row fills
			// it from bit 21; for the others it uses bit 1, or bit 13 for code 61.
			if (serviceSyuruiCode != 33 && serviceSyuruiCode != 63) {
				sb.append("<td rowspan=2><font size=-1>食事提供<br>加算</font></td>");
			}

			if (serviceSyuruiCode == 33 ||
				serviceSyuruiCode == 34) {
				sb.append("<td rowspan=2><font size=-1>入院時支援<br>特別加算</font></td>");
				sb.append("<td rowspan=2><font size=-1>帰宅時支援<br>加算</font></td>");

				if ((year < 2014 || (year == 2014 && month < 4)) &&
					serviceSyuruiCode == 33)
					sb.append("<td rowspan=2><font size=-1>自立生活<br>支援加算</font></td>");

				sb.append("<td rowspan=2><font size=-1>日中支援<br>加算</font></td>");

				if (year >= 2018 && (year != 2018 || month >= 4)) {
					sb.append("<td rowspan=2><font size=-1>医療連携<br>体制加算</font></td>");

					if (serviceSyuruiCode == 34) {
						sb.append("<td rowspan=2><font size=-1>地域移行<br>加算</font></td>");
					}
					else if (serviceSyuruiCode == 33) {
						sb.append("<td rowspan=2><font size=-1>自立生活<br>支援加算</font></td>");
					}
				}
			}

			if ((serviceSyuruiCode == 61 || serviceSyuruiCode == 63) &&
					year >= 2018 && (year != 2018 || month >= 4)) {
				sb.append("<td rowspan=2>")
						.append("<font size=-1>事業所内<br>相談支援<br>加算</font></td>");
			}

			if (((42 <= serviceSyuruiCode && serviceSyuruiCode <= 46) ||
					serviceSyuruiCode == 24 ||
					serviceSyuruiCode == 61 ||
					serviceSyuruiCode == 63) &&
					year >= 2018 && (year != 2018 || month >= 4)) {
				sb.append("<td rowspan=2><font size=-1>医療連携<br>体制加算</font></td>");
			}

			if (serviceSyuruiCode == 24) {
				sb.append("<td rowspan=2><font size=-1>緊急短期入<br>所受入加算</font></td>");

				if (year > 2021 || (year == 2021 && month >= 4))
					sb.append("<td rowspan=2><font size=-1>重度障害者支援<br>加算(研修修了者)</font></td>");

				sb.append("<td rowspan=2><font size=-1>定員超過<br>特例加算</font></td>");
			}

			if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44 &&
					year >= 2018 && (year != 2018 || month >= 4)) {
				sb.append("<td rowspan=2><font size=-1>通勤訓練<br>加算</font></td>");
			}

			if ((22 == serviceSyuruiCode ||
					(41 <= serviceSyuruiCode && serviceSyuruiCode <= 46)) &&
					year >= 2018 && (year != 2018 || month >= 4)) {
				sb.append("<td rowspan=2><font size=-1>体験利用<br>支援加算</font></td>");
			}

			if ((serviceSyuruiCode == 22) &&
					(year > 2021 || (year == 2021 && month >= 4))) {
				sb.append("<td rowspan=2><font size=-1>重度障害者支援<br>加算(研修修了者)</font></td>");
			}

			if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44) {
				if (year > 2021 || (year == 2021 && month >= 4)) {
					sb.append("<td rowspan=2><font size=-1>支援計画会議<br>実施加算</font></td>");
				}

				if (year >= 2012 && (year != 2012 || month >= 4)) {
					sb.append("<td rowspan=2><font size=-1>移行準備<br>支援</font></td>");
				}
				else {
					sb.append("<td rowspan=2><font size=-1>施設外<br>支援</font></td>");
				}
			}
			if (45 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
				if (year > 2021 || (year == 2021 && month >= 4)) {
					sb.append("<td rowspan=2><font size=-1>地域協働<br>加算</font></td>");
				}
				sb.append("<td rowspan=2><font size=-1>施設外<br>支援</font></td>");
			}
		}

		sb.append("<td rowspan=2>備考</td>");

		// The snack and food columns come after the note column, and the rows write them only
		// under the same two flags.
		final boolean oyatuFlag = (serviceSyuruiCode == 61 || serviceSyuruiCode == 63 || serviceSyuruiCode == 22) && office.oyatu == true;
		if (oyatuFlag) {
			sb.append("<td rowspan=2>おやつ</td>");
		}

		final boolean syokuhiFlag = serviceSyuruiCode == 33 && (office.tyousyoku || office.tyuusyoku || office.yuusyoku);
		if (syokuhiFlag) {
			sb.append("<td rowspan=2>食費</td>");
		}

		sb.append("</tr>");

		// These codes have no pick-up pair, so the second header row is empty. The other codes get
		// the two direction labels from the 2012/4 threshold on.
		if (serviceSyuruiCode == 33 ||
			serviceSyuruiCode == 34 ||
			serviceSyuruiCode == 35 ||
			serviceSyuruiCode == 47 ||
			serviceSyuruiCode == 53 ||
			serviceSyuruiCode == 54 ||
			serviceSyuruiCode == 64) {

			sb.append("<tr></tr>");
		}
		else {
			if (year <= 2012 && (year != 2012 || month < 4))
				sb.append("<tr></tr>");
			else {
				sb.append("<tr align=center><td><font size=-1>往</font></td>");
				sb.append("<td><font size=-1>復</font></td></tr>");
			}
		}

		// Clone of a fresh Calendar, used only to get each day's weekday. Year and month are set
		// once here, and the day is set inside the loop.
		final Calendar cal_ = (Calendar) Calendar.getInstance().clone();
		cal_.set(Calendar.YEAR, year);
		cal_.set(Calendar.MONTH, month - 1);

		int tuusyoCount = 0;

		// For codes 33 and 34 with an ended service, rows stop at the end date. An end in an
		// earlier year, or an earlier month of this year, gives 0 rows. An end in this month stops
		// after that day, so an end on day 12 draws days 1 to 12. A later end keeps end.
		int endDay = end;

		if ((user.serviceSyuruiCode == 33 || user.serviceSyuruiCode == 34) && user.serviceEnd == 1) {
			if (user.serviceEndDate.get(Calendar.YEAR) < year) {
				endDay = 0;
			}
			else if (user.serviceEndDate.get(Calendar.YEAR) == year && user.serviceEndDate.get(Calendar.MONTH) + 1 < month) {
				endDay = 0;
			}
			else if (user.serviceEndDate.get(Calendar.YEAR) == year && user.serviceEndDate.get(Calendar.MONTH) + 1 == month) {
				endDay = user.serviceEndDate.get(Calendar.DAY_OF_MONTH);
			}
		}

		final int code = serviceSyuruiCode;

		for (int i = start; i < endDay; i++) {
			final int day = i + 1;

			// Per-day values come from calRowItem arrays indexed by day - 1. jisseki is a bit set
			// read by the masks below, and these local copies may be reshaped before drawing
			// without touching the stored arrays.
			int jisseki		= calRowItem.jisseki[i];
			int jissekiJ	= calRowItem.jissekiJ[i];
			int syuruiJisseki = calRowItem.syuruiJisseki[i];
			int juudo22Jisseki = calRowItem.juudo22Jisseki[i];
			int iryou		= calRowItem.iryou[i];

			// For multi-service users each day belongs to one code: syuruiJisseki 0 means the
			// first code and 1 the second, and a non-negative chkEndedBefore result replaces it.
			// Days owned by the other code are skipped, so each panel shows only its own days.
			if (user.isMultiServiceUser(office)) {
				final int ret = user.chkEndedBefore(year, month, day, office);

				if (ret >= 0)
					syuruiJisseki = ret;

				int serviceSyuruiCode0 = user.serviceSyuruiCode;
				int serviceSyuruiCode1 = user.serviceSyuruiCode1;

				// For an is613User whose third code is 64, that code takes the second slot, and a
				// 63 table is treated as the first slot.
				if (user.is613User() && user.serviceSyuruiCode2 == 64) {
					serviceSyuruiCode1 = user.serviceSyuruiCode2;

					if (code == 63) {
						serviceSyuruiCode0 = 63;
					}
				}

				if ((syuruiJisseki == 0 && code != serviceSyuruiCode0)
						|| (syuruiJisseki == 1 && code != serviceSyuruiCode1)) {
					continue;
				}
			}

			// Value 2 marks a day shared by two services. The packed value is split so each table
			// sees only its own part.
			if (syuruiJisseki == 2) {
				if (office.is61364User(user)) {
					if (code == 61 || code == 63) {
						// Clears bits 16 to 18 for the 61/63 table. Those bits don't include the
						// sign bit, so a negative value stays negative and gets them set again,
						// leaving it as it was. Example: -1 stays -1 and still draws the absence
						// row.
						jisseki &= ~0x70000;

						if (jisseki < 0) {
							jisseki |= 0x70000;
						}
					}
					else if (code == 64) {
						// The 64 table keeps only bits 16 to 18 and copies bits 16 and 17 down to
						// bits 0 and 1. Example: 0x30005 becomes 0x30000, then 0x30003, then 3
						// once bits 16 and 17 are cleared. Bit 18 survives for the column that
						// tests 0x40000.
						int bit = jisseki & 0x70000;

						if ((bit & 0x10000) == 0x10000) {
							bit |= 1;
						}

						if ((bit & 0x20000) == 0x20000) {
							bit |= 2;
						}

						jisseki = bit & ~0x30000;
						jissekiJ = 0;
					}
				}
				else if (office.is22424User(user)) {
					if (code == user.serviceSyuruiCode) {
						jisseki = CalendarEditDialog22424.clearHigh24Values(jisseki);
					}
					else if (code == user.serviceSyuruiCode1) {
						jisseki = CalendarEditDialog22424.move24ValuesToLow(jisseki);
						iryou = calRowItem.iryou1[i];
					}
				}
			}

			// util decides from the day's bits and note whether the day is skipped altogether.
			if (util.isContinueBikou(jisseki, jissekiJ, day)) continue;

			// Days without stored times fall back to the office's default start and end times, so
			// the time cells and visit hours below read those defaults.
			Calendar sTime = calRowItem.sTime.get(day);
			if (sTime == null) {
				sTime = office.startTime;
			}

			Calendar eTime = calRowItem.eTime.get(day);
			if (eTime == null) {
				eTime = office.endTime;
			}

			Calendar sTimeJ = calRowItem.sTimeJ.get(day);
			if (sTimeJ == null) {
				sTimeJ = office.startTime;
			}

			Calendar eTimeJ = calRowItem.eTimeJ.get(day);
			if (eTimeJ == null) {
				eTimeJ = office.endTime;
			}

			// Sets only the day, then reads the weekday index used to look up model.youbi.
			cal_.set(Calendar.DAY_OF_MONTH, day);
			final int dow = cal_.get(Calendar.DAY_OF_WEEK);

			sb.append("<tr align=center>");
			sb.append("<td>" + day + "</td><td>" + model.youbi[dow] + "</td>");

			// Code 24 writes the day-count cell from bit 0 and, from 2021/4, one more cell from
			// bit 14.
			if (serviceSyuruiCode == 24) {
				String jissekiStr = "";
				if ((jisseki & 1) == 1)
					jissekiStr = "1";

				sb.append("<td>" + jissekiStr + "</td>");

				if (year > 2021 || (year == 2021 && month >= 4)) {
					String str = "";
					int mask = (1 << 14);
					if ((jisseki & mask) == mask)
						str = "他サービス併給";

					sb.append("<td>" + str + "</td>");
				}
			}

			// Code 35 writes one cell per header column. It reads bits 0, 1 and 18. From 2021/4 it
			// adds bit 2 shown as 1 (or else bit 3 shown as 2), then bits 20 and 21.
			if (serviceSyuruiCode == 35) {
				String s = "";

				if ((jisseki & 1) == 1)
					s = "1";

				sb.append("<td>" + s + "</td>");

				s = "";

				if ((jisseki & 2) == 2) {
					s = "1";
				}
				sb.append("<td>" + s + "</td>");

				s = "";

				if ((jisseki & 0x40000) == 0x40000) {
					s = "1";
				}
				sb.append("<td>" + s + "</td>");

				if (year > 2021 || (year == 2021 && month >= 4)) {
					s = "";

					if ((jisseki & 4) == 4) {
						s = "1";
					}
					else if ((jisseki & 8) == 8) {
						s = "2";
					}
					sb.append("<td>" + s + "</td>");

					s = "";

					if ((jisseki & 0x100000) == 0x100000) {
						s = "1";
					}
					sb.append("<td>" + s + "</td>");

					s = "";

					if ((jisseki & 0x200000) == 0x200000) {
						s = "1";
					}
					sb.append("<td>" + s + "</td>");
				}
			}
			else if (serviceSyuruiCode == 47) {
				// Code 47 reads bits 0 and 18, then bit 19 from 2021/4, matching its three header
				// columns.
				String s = "";

				if ((jisseki & 1) == 1)
					s = "1";

				sb.append("<td>" + s + "</td>");

				s = "";
				if ((jisseki & 0x40000) == 0x40000)
					s = "1";

				sb.append("<td>" + s + "</td>");

				if (year > 2021 || (year == 2021 && month >= 4)) {
					s = "";

					if ((jisseki & 0x80000) == 0x80000)
						s = "1";

					sb.append("<td>" + s + "</td>");
				}
			}
			else if (serviceSyuruiCode == 53) {
				String s = "";

				if ((jisseki & 1) == 1) {
					s = "1";
				}

				sb.append("<td>" + s + "</td>");

				s = "";

				// Bits 16 and 17 select the label for code 53. A value of 1 gives one of two names
				// depending on the 2018/4 threshold, and 2 and 3 give fixed names. Bit 19 replaces
				// whatever was chosen. Example: 0x90001 puts 1 in the day cell and shows the
				// bit-19 label.
				switch ((jisseki >> 16) & 3) {
				case 0:
					break;
				case 1:
					if (year >= 2018 && (year != 2018 || month >= 4)) {
						s = "体験利用Ⅰ";
					}
					else {
						s = "体験利用";
					}
					break;
				case 2:
					s = "体験宿泊Ⅰ";
					break;
				case 3:
					s = "体験宿泊Ⅱ";
					break;
				}

				if (((jisseki >> 19) & 1) == 1) {
					s = "体験利用Ⅱ";
				}

				sb.append("<td>" + s + "</td>");

				if (year >= 2018 && (year != 2018 || month >= 4)) {
					String str = "";

					if ((jisseki & 0x40000) == 0x40000) {
						str = "1";
					}

					sb.append("<td>" + str + "</td>");
				}

				if (year > 2021 || (year == 2021 && month >= 4)) {
					String str = "";

					if ((jisseki & 0x100000) == 0x100000) {
						str = "1";
					}

					sb.append("<td>" + str + "</td>");
				}
			}
			else if (serviceSyuruiCode == 54) {
				// Code 54 shows one label from bit 0 or bit 1 (bit 0 checked first) from 2018/4,
				// and only bit 0 before that. From 2021/4 it adds two cells from bits 20 and 21.
				String s = "";

				if (year >= 2018 && (year != 2018 || month >= 4)) {
					if ((jisseki & 1) == 1)
						s = "緊急時支援Ⅰ";
					else if ((jisseki & 2) == 2)
						s = "緊急時支援Ⅱ";
				}
				else {
					if ((jisseki & 1) == 1)
						s = "緊急時支援";
				}

				sb.append("<td>" + s + "</td>");

				if (year > 2021 || (year == 2021 && month >= 4)) {
					String str = "";

					if ((jisseki & 0x100000) == 0x100000) {
						str = "1";
					}
					sb.append("<td>" + str + "</td>");
					str = "";

					if ((jisseki & 0x200000) == 0x200000) {
						str = "1";
					}
					sb.append("<td>" + str + "</td>");
				}
			}
			else if (serviceSyuruiCode == 64) {
				String s = "";

				if ((jisseki & 1) == 1)
					s = "1";

				sb.append("<td>" + s + "</td>");

				// jissekiJ 1 means home-liaison hours were recorded. getHoumonJikan returns whole
				// hours and a half-hour flag, so 2 with flag 1 prints 2.5, and 2 with flag 0
				// prints 2.
				if (jissekiJ == 1) {
					final int[] ints = util.getHoumonJikan(sTimeJ, eTimeJ);

					int jikan = ints[0];
					int hml = ints[1];

					sb.append("<td>" + jikan);

					if (hml == 0) {
						sb.append("</td>");
					}
					else {
						sb.append(".5</td>");
					}
				}
				else {
					sb.append("<td></td>");
				}

				s = "";

				if ((jisseki & 0x40000) == 0x40000)
					s = "1";

				sb.append("<td>" + s + "</td>");
			}
			else {
				// Codes 33 and 34 fill str with the night-support level. The scheme used depends
				// on the period and on whether the office has only one night-support setting.
				if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34) {
					String str = "";

					// Before 2021 there are three night-support settings, each enabled by
					// meisai.yakan1 to yakan3. A stored 1 forces the day on. A stored 0 follows
					// the office default: on unless the day is in that setting's list of excluded
					// days, and on whenever the list is empty. Any other value leaves it off.
					if (serviceSyuruiCode == 33 && meisai.before(2021) && !office.isYakanOnlyOne()) {
						final int[] yakanJissekis = new int[3];

						for (int j = 0; j < 3; j++) {
							boolean yakan = meisai.yakan1;
							ArrayList<Integer> noYakanDays = office.noYakanDays1;

							switch (j) {
							case 0:
								yakan = meisai.yakan1;
								noYakanDays = office.noYakanDays1;
								break;
							case 1:
								yakan = meisai.yakan2;
								noYakanDays = office.noYakanDays2;
								break;
							case 2:
								yakan = meisai.yakan3;
								noYakanDays = office.noYakanDays3;
								break;
							}

							if (yakan) {
								final int yakanJisseki0 = meisai.calRowItem.yakanJisseki123[j][day - 1];

								if (yakanJisseki0 == 0) {
									if (noYakanDays.size() > 0) {
										if (!noYakanDays.contains(day)) {
											yakanJissekis[j] = 1;
										}
									}
									else {
										yakanJissekis[j] = 1;
									}
								}
								else if (yakanJisseki0 == 1) {
									yakanJissekis[j] = 1;
								}
							}
						}

						// The lowest enabled setting wins: if settings 1 and 3 both apply, the
						// cell shows 1.
						if (yakanJissekis[0] == 1) {
							str = "1";
						}
						else if (yakanJissekis[1] == 1) {
							str = "2";
						}
						else if (yakanJissekis[2] == 1) {
							str = "3";
						}
					}
					// From 2021, yakanR03 has slots 1 to 6, and the highest slot with a positive
					// value for the day wins because later iterations overwrite str. Example:
					// slots 2 and 5 both set give 5.
					if (serviceSyuruiCode == 33 && meisai.after(2021) && !office.isYakanOnlyOne()) {
						for (int j = 1; j <= 6; j++) {
							if (meisai.calRowItem.yakanR03[j][day - 1] > 0) {
								str = Integer.toString(j);
							}
						}
					}
					// Code 34 works the same way over three slots, shown one-based: slot index 2
					// set gives 3.
					if (serviceSyuruiCode == 34 && !office.isYakanOnlyOne()) {
						for (int j = 0; j < 3; j++) {
							if (meisai.calRowItem.yakan34[j][day - 1] > 0) {
								str = Integer.toString(j + 1);
							}
						}
					}
					// Parsed as (code 33 from 2021) or code 34, and applied only for offices with
					// a single setting. The on/off rule for the day matches the three-setting rule
					// above.
					if ((code == 33 && office.after(2021) || code == 34) && office.isYakanOnlyOne()) {
						final ArrayList<Integer> noYakanDays = office.noYakanDays;
						final int yakanJisseki0 = meisai.calRowItem.yakanJisseki[day - 1];
						boolean b0 = false;

						if (yakanJisseki0 == 0) {
							if (noYakanDays.size() > 0) {
								if (!noYakanDays.contains(day)) {
									b0 = true;
								}
							}
							else {
								b0 = true;
							}
						}
						else if (yakanJisseki0 == 1) {
							b0 = true;
						}

						if (b0) {
							if (code == 33 && office.after(2021)) {
								int ii = 0;

								// With one configured entry, its level is used. With several, the
								// first level that isn't 1 is taken, or the last one if all are 1.
								// Example: levels 1, 1, 3 give 3, and levels 1, 1 give 1.
								if (office.yakanR03s.size() == 1) {
									ii = office.yakanR03s.get(0)[0];
								}
								else {
									for (final Integer[] array : office.yakanR03s) {
										ii = array[0];

										if (ii != 1) {
											break;
										}
									}
								}

								str = Integer.toString(ii);
							}
							if (code == 34) {
								// yakan34s stores a zero-based level, which is shown one-based.
								str = Integer.toString(office.yakan34s.get(0)[0] + 1);
							}
						}

						// A stored -2 for code 33 from 2021 shows level 1 when some configured
						// entry has level 1; otherwise str keeps its earlier value.
						if (yakanJisseki0 == -2 && code == 33 && office.after(2021)) {
							for (final Integer[] array : office.yakanR03s) {
								final int ii = array[0];

								if (ii == 1) {
									str = Integer.toString(ii);

									break;
								}
							}
						}
					}

					String str2 = "";

					// The cell from bit 23 is used only when houkatu is 2. For code 34, the same
					// bit feeds the day-support column further down.
					if (serviceSyuruiCode == 33 && office.houkatu == 2) {
						if ((jisseki & 0x800000) == 0x800000)
							str2 = "1";
					}

					// Bits 16 to 18 pick the status text, and bits 19 to 20 decide whether the
					// night-support level is shown. Example: 0x120000 gives status 2 and sub 2, so
					// both the status text and the level appear. Statuses 4 to 7 never show the
					// level; 0 and 1 show it regardless of sub.
					final int jissekiIsolateCode = (jisseki >> 16) & 7;
					final int sub = (jisseki >> 19) & 3;

					switch (jissekiIsolateCode) {
					case 2:
						sb.append("<td>入院</td>");

						// The extra cell for code 33 fills the column the header adds for it, and
						// it is written in every status case so the row keeps its width.
						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						if (sub == 2)
							sb.append("<td>" + str + "</td>");
						else
							sb.append("<td></td>");
						break;
					case 3:
						sb.append("<td>外泊</td>");
						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						if (sub == 2)
							sb.append("<td>" + str + "</td>");
						else
							sb.append("<td></td>");
						break;
					case 4:
						sb.append("<td>入院→外泊</td>");

						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						sb.append("<td></td>");
						break;
					case 5:
						sb.append("<td>外泊→入院</td>");

						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						sb.append("<td></td>");
						break;
					case 6:
						sb.append("<td><font size=1>入院→共同生活<br>住居に戻る→外泊</font></td>");

						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						sb.append("<td></td>");
						break;
					case 7:
						sb.append("<td><font size=1>外泊→共同生活<br>住居に戻る→入院</font></td>");

						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						sb.append("<td></td>");
						break;
					case 0:
					case 1:
					default:
						sb.append("<td></td>");

						if (meisai.after(2018)) {
							if (serviceSyuruiCode == 33) {
								sb.append("<td>" + str2 + "</td>");
							}
						}

						sb.append("<td>" + str + "</td>");
						break;
					}

					// From here the cells follow the 33/34 header order: code 34's meal cell from
					// bit 21, then bit 24, then bit 25.
					if (serviceSyuruiCode == 34) {
						if ((jisseki & 0x200000) == 0x200000)
							sb.append("<td>1</td>");
						else
							sb.append("<td></td>");
					}

					if ((jisseki & 0x1000000) == 0x1000000)
						sb.append("<td>1</td>");
					else
						sb.append("<td></td>");

					// Bit 25 alone isn't enough. With main's kitakuOption on, the user's
					// kitakujisien must be positive; otherwise meisai.kitakuKikan must be at least
					// 3.
					if ((jisseki & 0x2000000) == 0x2000000) {
						if (meisai.calBox.main.kitakuOption) {
							if (meisai.user.kitakujisien > 0)
								sb.append("<td>1</td>");
							else
								sb.append("<td></td>");
						}
						else {
							if (meisai.kitakuKikan >= 3)
								sb.append("<td>1</td>");
							else
								sb.append("<td></td>");
						}
					}
					else {
						sb.append("<td></td>");
					}

					// Before 2014/4 the code 33 header has an extra column, and this blank fills
					// it.
					if ((year < 2014 || (year == 2014 && month < 4)) &&
						serviceSyuruiCode == 33)
						sb.append("<td></td>");

					// For code 34, bit 23 shows 1. Otherwise bit 29 shows 1 and bit 30 shows 2,
					// with bit 29 checked first.
					if (serviceSyuruiCode == 34 && (jisseki & 0x800000) == 0x800000)
						sb.append("<td>1</td>");
					else if ((jisseki & 0x20000000) == 0x20000000)
						sb.append("<td>1</td>");
					else if ((jisseki & 0x40000000) == 0x40000000)
						sb.append("<td>2</td>");
					else
						sb.append("<td></td>");

					// getIryouNoSyukuhaku returns a number for the medical-cooperation cell, shown
					// only when positive. The next cell comes from bit 28 for both codes.
					if (year >= 2018 && (year != 2018 || month >= 4)) {
						int ii = util.getIryouNoSyukuhaku(day, jisseki, iryou);

						if (ii > 0)
							sb.append("<td>" + Integer.toString(ii) + "</td>");
						else
							sb.append("<td></td>");

						boolean b = false;

						if ((jisseki & 0x10000000) == 0x10000000)
							b = true;

						if (serviceSyuruiCode == 34) {
							if (b)
								sb.append("<td>1</td>");
							else
								sb.append("<td></td>");
						}
						else if (serviceSyuruiCode == 33) {
							if (b)
								sb.append("<td>1</td>");
							else
								sb.append("<td></td>");
						}
					}
				}
				else {
					// A negative value draws the absence row. It writes the status text, blank
					// cells under the same code and year/month tests as the header, the 61/63
					// home-liaison hours and in-office consultation cells taken from jissekiJ, and
					// the note. The row then ends and the loop moves to the next day, so the
					// shared note and snack/food cells below are not written for it.
					if (jisseki < 0) {
						sb.append("<td>欠席</td>");

						if (serviceSyuruiCode == 41 ||
							serviceSyuruiCode == 42 ||
							serviceSyuruiCode == 63) {
							sb.append("<td></td>");
						}

						sb.append("<td></td><td></td><td></td><td></td>");

						if (serviceSyuruiCode == 42)
							sb.append("<td></td>");

						if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
							if (jissekiJ == 1) {
								final int[] ints = util.getHoumonJikan(sTimeJ, eTimeJ);

								int jikan = ints[0];
								int hml = ints[1];

								sb.append("<td>" + jikan);

								if (hml == 0) {
									sb.append("</td>");
								}
								else {
									sb.append(".5</td>");
								}
							}
							else {
								sb.append("<td></td>");
							}

							if (year < 2021 || (year == 2021 && month < 4))
								sb.append("<td></td>");
						}
						if (serviceSyuruiCode == 22 ||
							(43 <= serviceSyuruiCode && serviceSyuruiCode <= 46))
							sb.append("<td></td>");

						if (serviceSyuruiCode != 63)
							sb.append("<td></td>");

						if (year >= 2018 && (year != 2018 || month >= 4)) {
							if (code == 61 || code == 63) {
								if (jissekiJ == 2 || jissekiJ == 3)
									sb.append("<td>1</td>");
								else
									sb.append("<td></td>");
							}
						}

						if (year >= 2018 && (year != 2018 || month >= 4)) {
							if ((42 <= code && code <= 46) ||
								code == 61 || code == 63) {
								sb.append("<td></td>");
							}
						}

						if (year >= 2018 && (year != 2018 || month >= 4)) {
							if (43 <= code && code <= 44) {
								sb.append("<td></td>");
							}
						}

						if (year >= 2018 && (year != 2018 || month >= 4)) {
							if ((22 == code || (41 <= code && code <= 46))) {
								sb.append("<td></td>");
							}
						}

						if ((serviceSyuruiCode == 22) &&
								(year > 2021 || (year == 2021 && month >= 4))) {
							sb.append("<td></td>");
						}

						if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
							if (meisai.after(2021))
								sb.append("<td></td>");

							sb.append("<td></td>");
						}

						String bikou = util.getBikou(day);

						if (code == 24) {
						}
						else {
							// Notes equal to JissekiUtil.tandoku24Bikou appear only in code 24
							// tables.
							if (bikou.equals(JissekiUtil.tandoku24Bikou))
								bikou = "";
						}

						sb.append("<td>").append(bikou).append("</td>");
						sb.append("</tr>");
						continue;
					}

					if (serviceSyuruiCode != 24) {
						// The status cell is left blank on attended days for every code but 24,
						// which filled its own cells above.
						sb.append("<td></td>");
					}

					// Service-form column for 41 and 42: bit 3 shows 2, else bit 5 shows 3, else
					// bit 10 leaves it blank. Otherwise 1 is shown and counted in tuusyoCount for
					// the totals line.
					if (serviceSyuruiCode == 41 || serviceSyuruiCode == 42) {
						if ((jisseki & 8) == 8) {
							sb.append("<td>2</td>");
						}
						else if ((jisseki & 32) == 32) {
							sb.append("<td>3</td>");
						}
						else if ((jisseki & 1024) == 1024) {
							sb.append("<td></td>");
						}
						else {
							sb.append("<td>1</td>");
							tuusyoCount++;
						}
					}
					else if (serviceSyuruiCode == 63) {
						if ((jisseki & 0x4000) == 0x4000) {
							sb.append("<td>2</td>");
						}
						else if ((jisseki & 1) == 1) {
							sb.append("<td>1</td>");
						}
						else {
							sb.append("<td></td>");
						}
					}

					// Start and end times are left blank for bit 4, for bit 6 on code 43 from
					// 2012/4, for a value of 0, for bit 10 on codes 22 and 41 to 46, and for 43/44
					// when the value is exactly bit 19. In every other case they print as HH:mm.
					if (serviceSyuruiCode != 24) {
						if ((jisseki & 16) == 16) {
							sb.append("<td></td><td></td>");
						}
						else if ((jisseki & 64) == 64 && serviceSyuruiCode == 43 && (year > 2012 || (year == 2012 && month >= 4))) {
							sb.append("<td></td><td></td>");
						}
						else if (jisseki == 0) {
							sb.append("<td></td><td></td>");
						}
						else if ((jisseki & 1024) == 1024 && (22 == code || (41 <= code && code <= 46))) {
							sb.append("<td></td><td></td>");
						}
						else if ((43 == code || 44 == code) && jisseki == (1 << 19)) {
							sb.append("<td></td><td></td>");
						}
						else {
							// Hour and minute are zero-padded, so 9 and 5 become 09:05.
							int t = sTime.get(Calendar.HOUR_OF_DAY);
							int t_ = sTime.get(Calendar.MINUTE);

							Formatter formatter = new Formatter();
							formatter.format("%02d:%02d", t, t_);

							sb.append("<td>" + formatter.toString() + "</td>");

							t = eTime.get(Calendar.HOUR_OF_DAY);
							t_ = eTime.get(Calendar.MINUTE);
							formatter = new Formatter();
							formatter.format("%02d:%02d", t, t_);

							sb.append("<td>" + formatter.toString() + "</td>");
						}
					}

					if (year > 2012 || (year == 2012 && month >= 4)) {

						long no_ = user.no;
						int cityNo_ = user.cityNo;

						int sg_ = 0;
						int sgD_ = 0;

						// Pick-up count per direction. With the bit set, a stored 0 counts as 1,
						// and the sougeiD value is added. Example: bit 8 set, sougei 0 and sougeiD
						// 1 give 2; with the bit unset and sougeiD 0 the cell is blank. For the
						// second code of a 22424 user, the arrays ending in 1 are read.
						if ((jisseki & 0x100) == 0x100) {
							if (office.is22424User(user) && code == user.serviceSyuruiCode1) {
								sg_ = calRowItem.sougei1[0][i];
							}
							else {
								sg_ = calRowItem.sougei[0][i];
							}

							if (sg_ == 0)
								sg_ = 1;
						}
						if (office.is22424User(user) && code == user.serviceSyuruiCode1) {
							sgD_ = sg_ + calRowItem.sougeiD1[0][i];
						}
						else {
							sgD_ = sg_ + calRowItem.sougeiD[0][i];
						}

						if (sgD_ > 0)
							sb.append("<td>" + sgD_ + "</td>");
						else
							sb.append("<td></td>");

						sg_ = 0;
						sgD_ = 0;

						// Same rule for the other direction, using bit 9 and index 1.
						if ((jisseki & 0x200) == 0x200) {
							if (office.is22424User(user) && code == user.serviceSyuruiCode1)
								sg_ = calRowItem.sougei1[1][i];
							else
								sg_ = calRowItem.sougei[1][i];

							if (sg_ == 0)
								sg_ = 1;
						}
						if (office.is22424User(user) && code == user.serviceSyuruiCode1)
							sgD_ = sg_ + calRowItem.sougeiD1[1][i];
						else
							sgD_ = sg_ + calRowItem.sougeiD[1][i];

						if (sgD_ > 0)
							sb.append("<td>" + sgD_ + "</td>");
						else
							sb.append("<td></td>");
					}

					// The short-stay column for code 42 is left blank on every attended day.
					if (serviceSyuruiCode == 42)
						sb.append("<td></td>");

					if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
						if (jissekiJ == 1) {
							final int[] ints = util.getHoumonJikan(sTimeJ, eTimeJ);

							int jikan = ints[0];
							int hml = ints[1];

							sb.append("<td>" + jikan);

							if (hml == 0) {
								sb.append("</td>");
							}
							else {
								sb.append(".5</td>");
							}
						}
						else {
							sb.append("<td></td>");
						}
					}

					// Visit-support hours appear for 22 and 43 to 46, and for 61/63 before 2021/4.
					// The value is computed from the main start and end times only when bit 3 is
					// set.
					boolean b0 = false;

					if (serviceSyuruiCode == 22 ||
							(43 <= serviceSyuruiCode && serviceSyuruiCode <= 46))
						b0 = true;
					if ((code == 61 || code == 63) && (year < 2021 || (year == 2021 && month < 4)))
						b0 = true;

					if (b0) {
						if ((jisseki & 8) == 8) {
							final int[] ints = util.getHoumonJikan(sTime, eTime);

							int jikan = ints[0];
							int hml = ints[1];

							sb.append("<td>" + jikan);

							if (hml == 0) {
								sb.append("</td>");
							}
							else {
								sb.append(".5</td>");
							}
						}
						else {
							sb.append("<td></td>");
						}
					}

					// Meal cell from bit 1 for most codes and from bit 13 for code 61. Code 63
					// writes none, matching its header.
					if (serviceSyuruiCode != 63) {
						int mask = 2;

						if (serviceSyuruiCode == 61)
							mask = (1 << 13);

						if ((jisseki & mask) == mask)
							sb.append("<td>1</td>");
						else
							sb.append("<td></td>");
					}

					// In-office consultation for 61/63 from 2018/4: jissekiJ 2 or 3 shows 1.
					if (year >= 2018 && (year != 2018 || month >= 4)) {
						if (code == 61 || code == 63) {
							if (jissekiJ == 2 || jissekiJ == 3)
								sb.append("<td>1</td>");
							else
								sb.append("<td></td>");
						}
					}

					if (year >= 2018 && (year != 2018 || month >= 4)) {
						if ((42 <= code && code <= 46) ||
								code == 24 ||
								code == 61 || code == 63) {
							// getIryouNo gives the medical-cooperation number, which is shown only
							// when positive.
							int ii = util.getIryouNo(day, jisseki, code, iryou);

							if (ii > 0)
								sb.append("<td>" + Integer.toString(ii) + "</td>");
							else
								sb.append("<td></td>");
						}
					}

					// Code 24 fills the emergency column from bit 10, then writes a blank for the
					// 2021/4 column and one for the last column.
					if (code == 24) {
						if ((jisseki & (1<<10)) == (1<<10))
							sb.append("<td>1</td>");
						else
							sb.append("<td></td>");

						if (year > 2021 || (year == 2021 && month >= 4))
							sb.append("<td></td>");

						sb.append("<td></td>");
					}

					if (year >= 2018 && (year != 2018 || month >= 4)) {
						if (43 <= code && code <= 44) {
							sb.append("<td></td>");
						}
					}

					if (year >= 2018 && (year != 2018 || month >= 4)) {
						if ((22 == code || (41 <= code && code <= 46))) {
							if ((jisseki & 1024) == 1024) {
								// Trial-use value from the running total before this day: below 5
								// shows 1, below 15 shows 2, otherwise blank. Example: an
								// oldTaikenCount of 4 gives 1 on the first marked day and 2 from
								// the next marked day on.
								if (meisai.oldTaikenCount + tmpTaikenCount < 5)
									sb.append("<td>1</td>");
								else if (meisai.oldTaikenCount + tmpTaikenCount < 15)
									sb.append("<td>2</td>");
								else
									sb.append("<td></td>");

								tmpTaikenCount++;
							}
							else {
								sb.append("<td></td>");
							}
						}
					}

					if ((22 == code) &&
							(year > 2021 || (year == 2021 && month >= 4))) {
						// util.isJuudo decides this cell from the day, the value and
						// juudo22Jisseki.
						if (util.isJuudo(day, jisseki, juudo22Jisseki))
							sb.append("<td>1</td>");
						else
							sb.append("<td></td>");
					}

					if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 44) {
						if (year > 2021 || (year == 2021 && month >= 4)) {
							String str0 = "";

							if ((jisseki & 0x80000) == 0x80000)
								str0 = "1";

							sb.append("<td>" + str0 + "</td>");
						}
					}

					// For 45/46 the cell is written whenever meisai.after(2021). It shows 1 only
					// for code 46 with office.shokuinhaitiB above 2 and bit 20 set.
					if (45 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
						String str0 = "";

						if (meisai.after(2021)) {
							if (code == 46) {
								if (office.shokuinhaitiB > 2) {
									if ((jisseki & 1048576) == 1048576) {
										str0 = "1";
									}
								}
							}

							sb.append("<td>" + str0 + "</td>");
						}
					}

					// Last column for 43 to 46: bit 4 shows 1, and bit 6 on code 43 from 2012/4
					// shows 2.
					if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
						if ((jisseki & 16) == 16)
							sb.append("<td>1</td>");
						else if ((jisseki & 64) == 64 && serviceSyuruiCode == 43 && (year > 2012 || (year == 2012 && month >= 4)))
							sb.append("<td>2</td>");
						else
							sb.append("<td></td>");
					}
				}
			}

			// Shared note cell for every row that reaches this point.
			String bikou = util.getBikou(day);

			if (code == 24) {
			}
			else {
				if (bikou.equals(JissekiUtil.tandoku24Bikou))
					bikou = "";
			}
			// Uses the stored syuruiJisseki rather than the chkEndedBefore result, so the note of
			// a shared day is cleared in the 64 table.
			if (calRowItem.syuruiJisseki[i] == 2 && code == 64) {
				bikou = "";
			}
			// Before 2018/4 the code 53 header has no first-time column, so bit 18 is reported as
			// a note suffix instead.
			if (serviceSyuruiCode == 53 && (year < 2018 || year == 2018 && month < 4) && (jisseki & (1 << 18)) == (1 << 18)) {
				bikou += "、初回加算";
			}
			sb.append("<td>").append(bikou).append("</td>");

			if (oyatuFlag) {
				sb.append("<td>");
				// The snack cell shows a mark when bit 12 is set.
				if ((jisseki & (1 << 12)) == (1 << 12)) {
					sb.append("○");
				}
				sb.append("</td>");
			}

			// The food cell lists letters from bits 11, 12 and 13 for breakfast, lunch and dinner,
			// in that order, so 0x1800 gives 朝昼.
			if (syokuhiFlag) {
				sb.append("<td>");
				if ((jisseki & 0x800) == 0x800) {
					sb.append("朝");
				}
				if ((jisseki & 0x1000) == 0x1000) {
					sb.append("昼");
				}
				if ((jisseki & 0x2000) == 0x2000) {
					sb.append("夕");
				}
				sb.append("</td>");
			}

			sb.append("</tr>");
		}

		sb.append("</table>");

		sb.append("</body></html>");

		// The whole table becomes one HTML label text, which JLabel renders because it begins with
		// <html>.
		label.setText(sb.toString());
		panel.add(label);
		box.add(panel);

		final JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		panel2.setBackground(Color.WHITE);

		// The totals line says 算定日数 instead of 利用日数 for codes 24, 35, 47, 53 and 64, and code 54
		// gets no day total.
		String s = "合計 利用日数：";

		if (serviceSyuruiCode == 24 ||
			serviceSyuruiCode == 35 ||
			serviceSyuruiCode == 47 ||
			serviceSyuruiCode == 53 ||
			serviceSyuruiCode == 64) {
			s = "合計 算定日数：";
		}

		int nissuu = meisai.hontaiRiyouNissuu;

		if (serviceSyuruiCode == 47)
			nissuu = meisai.santei47Count;
		else if (serviceSyuruiCode == 53)
			nissuu = meisai.santei53Count;

		if (serviceSyuruiCode != 54) {
			panel2.add(new JLabel(s + nissuu + " 日 "));
		}

		box.add(panel2);

		// Codes 24, 35, 54, 64 and 53 return after their own totals, so the later transition,
		// night-support, cumulative-count and initial-addition panels are not built for them.
		if (serviceSyuruiCode == 24) {
			int n = meisai.sougeiCount + meisai.sougeiDCount;
			if (n > 0)
				panel2.add(new JLabel("送迎加算：" + n + " 回"));
			n = meisai.syokujiCount;
			if (n > 0)
				panel2.add(new JLabel("食事提供：" + n + " 回"));
			n = meisai.iryouCount;
			if (n > 0)
				panel2.add(new JLabel("医療連携：" + n + " 回"));
			n = meisai.kinkyuu24Count;
			if (n > 0)
				panel2.add(new JLabel("緊急短期入所：" + n + " 回"));

			return box;
		}
		else if (serviceSyuruiCode == 35) {
			int n = meisai.doukou35Count;
			if (n > 0)
				panel2.add(new JLabel("同行支援：" + n + " 回"));
			n = meisai.syokai35Count;
			if (n > 0)
				panel2.add(new JLabel("初回加算：" + n + " 回"));
			n = meisai.kinkyu35Count1 + meisai.kinkyu35Count2;
			if (n > 0)
				panel2.add(new JLabel("緊急時支援：" + n + " 回"));
			n = meisai.chiikiKyojuuCount;
			if (n > 0)
				panel2.add(new JLabel("地域居住支援体制強化推進加算：" + n + " 回"));
			n = meisai.nichijouSeikatuCount;
			if (n > 0)
				panel2.add(new JLabel("日常生活支援情報提供加算：" + n + " 回"));

			return box;
		}
		else if (serviceSyuruiCode == 54) {
			int n = meisai.chiikiKyojuuCount;
			if (n > 0)
				panel2.add(new JLabel("地域居住支援体制強化推進加算：" + n + " 回"));
			n = meisai.nichijouSeikatuCount;
			if (n > 0)
				panel2.add(new JLabel("日常生活支援情報提供加算：" + n + " 回"));

			return box;
		}
		else if (serviceSyuruiCode == 64) {
			int n = meisai.kateiRenkeiJissekiCount;

			if (n > 0)
				panel2.add(new JLabel("家庭連携加算：" + n + " 回"));
			n = meisai.syokai64Count;
			if (n > 0)
				panel2.add(new JLabel("初回加算：" + n + " 回"));

			return box;
		}
		else if (serviceSyuruiCode == 53) {
			int n = meisai.syokai53Count;
			if (n > 0)
				panel2.add(new JLabel("初回加算：" + n + " 回"));
			n = meisai.chiikiKyojuuCount;
			if (n > 0)
				panel2.add(new JLabel("地域居住支援体制強化推進加算：" + n + " 回"));

			// For code 53 with taiin53, a second line shows the discharge date, preceded from 2021
			// by the admission date.
			if (meisai.taiin53) {
				final JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				panel3.setBackground(Color.WHITE);

				box.add(panel3);

				if (meisai.after(2021)) {
					final Calendar cal = meisai.nyuin53Cal;
					int y = cal.get(Calendar.YEAR);
					int m = cal.get(Calendar.MONTH) + 1;
					int d = cal.get(Calendar.DAY_OF_MONTH);

					final Formatter formatter = new Formatter();
					formatter.format("入院開始日：%d年%d月%d日　", y, m, d);

					panel3.add(new JLabel(formatter.toString()));
				}

				final Calendar cal = meisai.taiin53Cal;
				int y = cal.get(Calendar.YEAR);
				int m = cal.get(Calendar.MONTH) + 1;
				int d = cal.get(Calendar.DAY_OF_MONTH);

				final Formatter formatter = new Formatter();
				formatter.format("退院・退所日：%d年%d月%d日", y, m, d);

				panel3.add(new JLabel(formatter.toString()));
			}

			return box;
		}
		else if (serviceSyuruiCode == 61) {
			int n = meisai.sougeiCount + meisai.sougeiDCount;
			if (n > 0)
				panel2.add(new JLabel("送迎加算：" + n + " 回"));
			n = meisai.kateiRenkeiJissekiCount;
			if (n > 0)
				panel2.add(new JLabel("家庭連携加算：" + n + " 回"));
			n = meisai.houmonJissekiCount;
			if (n > 0)
				panel2.add(new JLabel("訪問支援：" + n + " 回"));
			n = meisai.syokujiCount;
			if (n > 0)
				panel2.add(new JLabel("食事提供：" + n + " 回"));
			n = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
			if (n > 0)
				panel2.add(new JLabel("事業所内相談支援加算：" + n + " 回"));
			n = meisai.iryouCount;
			if (n > 0)
				panel2.add(new JLabel("医療連携：" + n + " 回"));
		}
		if (serviceSyuruiCode == 63) {
			int n = meisai.sougeiCount + meisai.sougeiDCount;
			if (n > 0)
				panel2.add(new JLabel("送迎加算：" + n + " 回"));
			n = meisai.kateiRenkeiJissekiCount;
			if (n > 0)
				panel2.add(new JLabel("家庭連携加算：" + n + " 回"));
			n = meisai.houmonJissekiCount;
			if (n > 0)
				panel2.add(new JLabel("訪問支援：" + n + " 回"));
			n = meisai.jigyousyonaiCount + meisai.jigyousyonai2Count;
			if (n > 0)
				panel2.add(new JLabel("事業所内相談支援加算：" + n + " 回"));
			n = meisai.iryouCount;
			if (n > 0)
				panel2.add(new JLabel("医療連携：" + n + " 回"));
		}

		// For 61/63 the transition panel appears only when tiikiikouTaisyo falls in this year and
		// month and the end-date conditions below hold.
		if (serviceSyuruiCode == 61 ||
				serviceSyuruiCode == 63) {
			final JPanel panel3 = new JPanel();
			panel3.setBackground(Color.WHITE);

			String s0 = "";
			String s_ = "";

			if (user.tiikiikouTaisyo != null &&
					user.tiikiikouTaisyo.get(Calendar.YEAR) == year &&
					user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month) {
				boolean b = false;

				// For an is613User, the 61 table needs the first service to have ended before the
				// target date and the second to have started after it. The 63 table needs the
				// second service to have ended before it. Other users only need serviceEnd 1.
				Calendar lastDay_ = user.serviceEndDate;

				if (user.is613User()) {
					if (user.serviceEnd == 1 &&
							user.serviceEndDate.compareTo(user.tiikiikouTaisyo) < 0 &&
							user.service1StartDate.compareTo(user.tiikiikouTaisyo) > 0 &&
							serviceSyuruiCode == 61) {
						b = true;

						lastDay_ = user.serviceEndDate;
					}
					else if (user.service1End == 1 &&
							user.service1EndDate.compareTo(user.tiikiikouTaisyo) < 0 &&
							serviceSyuruiCode == 63) {
						b = true;

						lastDay_ = user.service1EndDate;
					}
				}
				else {
					if (user.serviceEnd == 1) {
						b = true;

						lastDay_ = user.serviceEndDate;
					}
				}

				if (b == true) {
					// The shown transition date is the day after the end date, computed on a clone
					// so the user's date is untouched. Calendar.add rolls into the next month, so
					// an end on a month's last day shows the 1st of the next month.
					final Calendar cal_2 = (Calendar) lastDay_.clone();
					cal_2.add(Calendar.DATE, 1);

					int y = cal_2.get(Calendar.YEAR);
					int m = cal_2.get(Calendar.MONTH) + 1;
					int d = cal_2.get(Calendar.DAY_OF_MONTH) ;

					// Both dates are written with Main.getGengou and Main.getNen instead of the
					// plain year.
					String gengou = Main.getGengou(y, m);
					String nen = Main.getNen(y, m);
					s0 = gengou + nen + "年" + m + "月" + d + "日";

					y = user.tiikiikouTaisyo.get(Calendar.YEAR);
					m = user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
					d = user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH);

					gengou = Main.getGengou(y, m);
					nen = Main.getNen(y, m);

					s_ = gengou + nen + "年" + m + "月" + d + "日";

					panel3.add(new JLabel("保育・教育等移行支援加算　移行日：" + s0 + "　移行後算定日：" + s_));
					box.add(panel3);
				}
			}
		}

		// Everything below applies only to codes other than 61 and 63.
		if (serviceSyuruiCode == 61 || serviceSyuruiCode == 63) {
		}
		else {
			if (serviceSyuruiCode == 22) {
				int i = meisai.sougeiCount + meisai.sougeiDCount;

				if (i > 0) {
					panel2.add(new JLabel("送迎加算：" + i + " 回"));
				}

				i = meisai.houmonJissekiCount;

				if (i > 0) {
					panel2.add(new JLabel("訪問支援：" + i + " 回"));
				}

				i = meisai.syokujiCount;

				if (i > 0) {
					panel2.add(new JLabel("食事提供：" + i + " 回"));
				}

				i = meisai.taikenCount + meisai.taiken2Count;

				if (i > 0) {
					panel2.add(new JLabel("体験利用：" + i + " 回"));
				}

				i = meisai.juudo22_2Count;

				if (i > 0) {
					panel2.add(new JLabel("重度障害者支援加算：" + i + " 回"));
				}
			}

			if (code == 33 || code == 34) {
				JPanel p_ = panel2;

				// Sum of four counters; panelAddLabel leaves the label out when the sum is 0.
				int i = meisai.jkgCount + meisai.jkgCount2 + meisai.jkgTaikenCount + meisai.jkgTaiken2Count;

				panelAddLabel(p_, "住居外利用", i);

				i = 0;

				String label_ = "夜間支援等体制加算";

				// Before 2021 the counters are summed only for the settings the user has enabled;
				// later a single counter is used.
				if (meisai.before(2021)) {
					if (meisai.user.yakan1) {
						i += meisai.yakanCount1 + meisai.yakanCount11;
					}
					if (meisai.user.yakan2) {
						i += meisai.yakanCount2;
					}
					if (meisai.user.yakan3) {
						i += meisai.yakanCount3;
					}
				}
				else {
					i = meisai.yakanR03Count;
				}

				panelAddLabel(p_, label_, i);

				if (code == 34) {
					i = meisai.syokujiCount;

					panelAddLabel(p_, "食事提供", i);
				}

				i = meisai.nyuuinJissekiCount;

				panelAddLabel(p_, "入院時支援特別加算", i);

				i = meisai.kitakuJissekiCount;

				panelAddLabel(p_, "帰宅時支援加算", i);

				label_ = "日中支援加算";
				i = 0;

				if (code == 34) {
					i = meisai.nittyuuJissekiCount;
				}
				if (code == 33) {
					i = meisai.nittyuu1Count + meisai.nittyuu2JissekiCount;
				}

				panelAddLabel(p_, label_, i);

				label_ = "医療連携体制加算";
				i = meisai.iryouCount;

				panelAddLabel(p_, label_, i);

				i = meisai.tiikiikouCount;

				// When the target date falls in this month, one count is removed from the display:
				// 2 shows 1, and 1 shows nothing.
				if (user.tiikiikouTaisyo != null &&
						user.tiikiikouTaisyo.get(Calendar.YEAR) == year &&
						user.tiikiikouTaisyo.get(Calendar.MONTH) + 1 == month) {
					i--;
				}

				if (code == 34) {
					label_ = "地域移行加算";
				}
				else if (code == 33) {
					label_ = "自立生活支援加算";
				}

				panelAddLabel(p_, label_, i);
			}

			// tuusyoCount comes from the rows drawn above, so it covers only the days in this
			// table's range.
			if (41 <= serviceSyuruiCode && serviceSyuruiCode <= 42) {
				panel2.add(new JLabel("通所型：" + tuusyoCount +
						" 回 訪問型 1時間未満：" + meisai.houmon1Count + " 回 1時間以上：" + meisai.houmon2Count + " 回"));

				final JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				panel4.setBackground(Color.WHITE);

				box.add(panel4);

				int i = meisai.sougeiCount + meisai.sougeiDCount;

				if (i > 0) {
					panel4.add(new JLabel("送迎加算：" + i + " 回"));
				}

				i = meisai.syokujiCount;

				if (i > 0) {
					panel4.add(new JLabel("食事提供：" + i + " 回"));
				}

				i = meisai.iryouCount;

				if (i > 0) {
					panel4.add(new JLabel("医療連携：" + i + " 回"));
				}

				i = meisai.taikenCount + meisai.taiken2Count;

				if (i > 0) {
					panel4.add(new JLabel("体験利用：" + i + " 回"));
				}
			}

			if (serviceSyuruiCode == 47) {
				int i = meisai.tokuti47Count;

				if (i > 0) {
					panel2.add(new JLabel("特別地域加算：" + i + " 回"));
				}

				i = meisai.sokusin47Count;

				if (i > 0) {
					panel2.add(new JLabel("定着支援連携促進加算：" + i + " 回"));
				}
			}

			if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
				int i = meisai.sougeiCount + meisai.sougeiDCount;

				if (i > 0) {
					panel2.add(new JLabel("送迎加算：" + i + " 回"));
				}

				i = meisai.houmonJissekiCount;

				if (i > 0) {
					panel2.add(new JLabel("訪問支援：" + i + " 回"));
				}

				i = meisai.syokujiCount;

				if (i > 0) {
					panel2.add(new JLabel("食事提供：" + i + " 回"));
				}

				if (43 <= code && code <= 46) {
					String l = "医療連携体制加算";
					i = meisai.iryouCount;

					panelAddLabel(panel2, l, i);
				}

				if (43 <= code && code <= 46) {
					String l = "体験利用支援加算";
					i = meisai.taikenCount + meisai.taiken2Count;

					panelAddLabel(panel2, l, i);
				}

				if (43 <= code && code <= 44) {
					String l = "支援計画会議実施加算";
					i = meisai.keikakuKaigiCount;

					panelAddLabel(panel2, l, i);
				}

				if (45 <= code && code <= 46) {
					String l = "地域協働加算";
					i = meisai.chiikiKyoudouCount;

					panelAddLabel(panel2, l, i);
				}
			}

			if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
				int i = 0;

				// With flag true (the second panel of a split month), the value from the database
				// is shown read-only. With flag false, the total and the saved delta are kept in
				// fields for the editable field and for the save on close.
				if (flag) {
					i = db.getSisetugaiSienRuikei(user, year, month, flag);
				}
				else {
					sisetugaiSienRuikei = db.getSisetugaiSienRuikei(user, year, month, flag);
					sisetugaiSienDelta = db.getSisetugaiSienDelta(user.no, user.cityNo, year, month);
				}

				String label_ = "施設外支援";

				int j = meisai.gaiSienCount;

				if (serviceSyuruiCode == 43 ||
					serviceSyuruiCode == 44) {
					// For 43/44 from 2012/4, the first count switches to ikoujunbi1Count and the
					// label changes, with a shorter label from 2021/4.
					if (year > 2012 || (year == 2012 && month >= 4)) {
						label_ = "移行準備支援Ⅰ";

						if (year > 2021 || (year == 2021 && month >= 4)) {
							label_ = "移行準備支援";
						}
						j = meisai.ikoujunbi1Count;
					}
				}

				final JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
				panel5.setBackground(Color.WHITE);
				box.add(panel5);

				final JLabel label2 = new JLabel(label_ + " 当月：" + j + " 日　累計 ");
				panel5.add(label2);

				if (flag) {
					panel5.add(new JLabel(Integer.toString(i)));
				}
				else {
					sisetugaiField.setColumns(3);
					sisetugaiField.setHorizontalAlignment(JTextField.RIGHT);
					// Turns off input methods for the field so numbers are typed directly.
					sisetugaiField.enableInputMethods(false);

					sisetugaiField
							.setText(Integer.toString(sisetugaiSienRuikei + sisetugaiSienDelta));

					sisetugaiField.getDocument().addDocumentListener(this);

					panel5.add(sisetugaiField);
				}

				panel5.add(new JLabel("日／180日"));

				label_ = "施設外就労";
				j = meisai.gaiSyuurouCount;

				if (serviceSyuruiCode == 43 ||
					serviceSyuruiCode == 44) {
					label_ = "移行準備支援Ⅱ";
					j = meisai.ikoujunbi2Count;
				}

				panelAddLabel(panel5, label_, j);
			}

			// Initial-addition panel for every code other than 33 that reaches here, when noSyoki
			// is false, the office has a positive teiin and syokiCount is positive. The dates
			// print the year, then month and day padded to two digits, so 7 becomes 07.
			if (serviceSyuruiCode != 33) {
				if (meisai.noSyoki == false) {
					if (office.teiin > 0 && meisai.syokiCount > 0) {
						final JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
						panel5.setBackground(Color.WHITE);

						int y = meisai.serviceStartCal.get(Calendar.YEAR);
						int m = meisai.serviceStartCal.get(Calendar.MONTH) + 1;
						int d = meisai.serviceStartCal.get(Calendar.DAY_OF_MONTH);

						Formatter formatter = new Formatter();
						formatter.format("%d-%02d-%02d", y, m, d);

						String label_ = "初期加算　利用開始日：" + formatter.toString();

						// Code 47 shows only the start date; the other codes add the 30th-day date
						// and this month's day count.
						if (serviceSyuruiCode != 47) {
							y = meisai.syokiGendo30.get(Calendar.YEAR);
							m = meisai.syokiGendo30.get(Calendar.MONTH) + 1;
							d = meisai.syokiGendo30.get(Calendar.DAY_OF_MONTH);

							int n = meisai.syokiCount;

							formatter = new Formatter();
							formatter.format("%d-%02d-%02d", y, m, d);

							label_ += "　30日目：" + formatter.toString() + "　当月算定日数：" + n + " 日";
						}

						panel5.add(new JLabel(label_));

						box.add(panel5);
					}
				}
			}

			// For code 47 from 2021, adds a date row with a button. Code 47 returns here, so the
			// 33/34 panel below is never built for it.
			if (serviceSyuruiCode == 47) {
				if (meisai.after(2021)) {
					final JPanel panel5 = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
					panel5.setBackground(Color.WHITE);

					final Calendar cal = meisai.report47Cal;

					final JLabel label_ = new JLabel();

					int y = cal.get(Calendar.YEAR);
					int m = cal.get(Calendar.MONTH) + 1;
					int d = cal.get(Calendar.DAY_OF_MONTH);

					final Formatter formatter = new Formatter();
					formatter.format("%d-%02d-%02d", y, m, d);

					label_.setText(formatter.toString());

					panel5.add(new JLabel("支援レポート共有日："));
					panel5.add(label_);

					final JButton button3 = new JButton("日付の選択");

					panel5.add(button3);

					button3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ev) {
							// The date in cal is chosen through the selection dialog, and meisai
							// is passed to db.setReport47 after that dialog returns, on every
							// press.
							UserEditDialog.showDateSelectDialog(cal, label_);
							db.setReport47(meisai);
						}
					});

					box.add(panel5);
				}
				return box;
			}

			if (serviceSyuruiCode == 33 || serviceSyuruiCode == 34) {
				final JPanel panel5 = new JPanel();
				panel5.setBackground(Color.WHITE);

				String ridatuDay = "";

				String label_ = "";

				// The end date is shown once this month is in or after the end month. Example: an
				// end in month 5 of the shown year gives the date for shown month 7, and an empty
				// string for shown month 3.
				if (user.serviceEnd == 1) {
					int y_ = user.serviceEndDate.get(Calendar.YEAR);
					int m_ = user.serviceEndDate.get(Calendar.MONTH) + 1;
					int d_ = user.serviceEndDate.get(Calendar.DAY_OF_MONTH);

					if (year >= y_) {
						if (year != y_ || month >= m_)
							ridatuDay = y_ + "年" + m_ + "月" + d_ + "日";
					}
				}

				String s2 = "自立生活支援加算　退居日：";

				if (serviceSyuruiCode == 34) {
					s2 = "地域移行加算　退所日：";
				}

				// The panel is added only when meisai's year and month match tiikiikouTaisyo; the
				// label text differs between codes 33 and 34.
				if (user.tiikiikouTaisyo != null) {

					int y0 = meisai.user.tiikiikouTaisyo.get(Calendar.YEAR);
					int m0 = meisai.user.tiikiikouTaisyo.get(Calendar.MONTH) + 1;
					int d0 = meisai.user.tiikiikouTaisyo.get(Calendar.DAY_OF_MONTH);

					if (meisai.year == y0 && meisai.month == m0) {
						label_ = y0 + "年" + m0 + "月" + d0 + "日";

						String s2_ = s2 + ridatuDay + "　";

						s2 = "退居後算定日：";

						if (serviceSyuruiCode == 34) {
							s2 = "退所後算定日：";
						}

						panel5.add(new JLabel(s2_ + s2 + label_));

						box.add(panel5);
					}
				}
			}
		}

		return box;
	}

	/**
	 * Adds "label：n 回" to the panel only for positive counts, so zero and negative counts leave no
	 * label.
	 */
	private void panelAddLabel(JPanel p_, String label_, int i) {
		if (i > 0) {
			p_.add(new JLabel(label_ + "：" + i + " 回"));
		}
	}

	/**
	 * Table of every KyotakuTime stored per day in meisai.calRowItem.kyotakuTimes, one row per
	 * entry. Days whose list is null or empty are skipped.
	 */
	private Box getKyotakuJissekiBox(KyuhuMeisai meisai) {
		final Box box = new Box(BoxLayout.Y_AXIS);

		final JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		final JLabel label = new JLabel();

		final StringBuffer sb = new StringBuffer();

		sb.append("<html><body");
		sb.append("<table border=1 cellspacing=0 cellpadding=2 width=100%>");
		sb.append("<tr align=center>");
		sb.append("<td>日<br>付</td><td>曜<br>日</td>");
		sb.append("<td>開始時間</td><td>終了時間</td>");
		sb.append("<td>算定時間数</td>");
		sb.append("<td>利用人数</td>");
		sb.append("</tr>");

		final Calendar cal = (Calendar) Calendar.getInstance().clone();
		// clear() drops the current time fields before year and month are set, so only date parts
		// are left for the weekday lookup.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);

		for (int i = 0; i < meisai.calRowItem.kyotakuTimes.length; i++) {
			final int day = i + 1;
			cal.set(Calendar.DAY_OF_MONTH, day);
			final int dow = cal.get(Calendar.DAY_OF_WEEK);

			final ArrayList times = meisai.calRowItem.kyotakuTimes[i];
			if (times == null || times.isEmpty()) continue;

			for (int j = 0; j < times.size(); j++) {
				final KyotakuTime time = (KyotakuTime) times.get(j);

				sb.append("<tr align=center>");
				sb.append("<td>" + day + "</td><td>" + model.youbi[dow] + "</td>");

				int sh = time.sCal.get(Calendar.HOUR_OF_DAY);
				int sm = time.sCal.get(Calendar.MINUTE);

				Formatter formatter = new Formatter();
				formatter.format("%02d:%02d", sh, sm);
				sb.append("<td>" + formatter.toString() + "</td>");

				int eh = time.eCal.get(Calendar.HOUR_OF_DAY);
				int em = time.eCal.get(Calendar.MINUTE);
				formatter = new Formatter();
				formatter.format("%02d:%02d", eh, em);
				sb.append("<td>" + formatter.toString() + "</td>");

				// A zero santei shows blank; otherwise the float prints in Java's default form, so
				// 1.5 prints as 1.5 and 2 prints as 2.0.
				if (time.santei == 0.0f)
					sb.append("<td></td>");
				else
					sb.append("<td>" + time.santei + "</td>");

				sb.append("<td>" + time.ninzuu + "</td>");

				sb.append("</tr>");
			}
		}

		sb.append("</table>");

		sb.append("</body></html>");

		label.setText(sb.toString());
		panel.add(label);
		box.add(panel);

		return box;
	}

	/**
	 * Time-entry table for codes 11, 12, 13 and 15. It has two header rows whose column spans
	 * depend on the code, optional rows for entries that straddle the start of the month, one or
	 * more rows per day, then code-specific totals. Rows are written by appendTimePairs,
	 * appendTimePairs12 or appendTimePairs13.
	 */
	private Box getKyotaku11JissekiBox(final KyuhuMeisai meisai) {
		final Box box = new Box(BoxLayout.Y_AXIS);

		final JPanel panel = new JPanel();
		panel.setBackground(Color.WHITE);

		final JLabel label = new JLabel();

		final StringBuffer sb = new StringBuffer();

		sb.append("<html><body");
		sb.append("<table border=1 cellspacing=0 cellpadding=2 width=100%>");
		sb.append("<tr align=center>");
		sb.append("<td rowspan=2>日<br>付</td>");
		sb.append("<td rowspan=2>曜<br>日</td>");
		// Unlabelled column for the ① and ② marks of two-slot entries.
		sb.append("<td rowspan=2></td>");

		if (meisai.serviceSyuruiCode == 11 || meisai.serviceSyuruiCode == 15) {
			sb.append("<td rowspan=2>サービス<br>内容</td>");
		} else if (meisai.serviceSyuruiCode == 12) {
			sb.append("<td rowspan=2>サービス提供<br>の状況</td>");
		}

		if (meisai.serviceSyuruiCode == 11) {
			sb.append("<td colspan=4>居宅介護計画</td>");
		} else if (meisai.serviceSyuruiCode == 12) {
			sb.append("<td colspan=4>重度訪問介護計画</td>");
		} else if (meisai.serviceSyuruiCode == 13) {
			sb.append("<td colspan=3>行動援護介護計画</td>");
		} else if (meisai.serviceSyuruiCode == 15) {
			sb.append("<td colspan=3>同行援護計画</td>");
		}

		sb.append("<td colspan=2>サービス提供時間</td>");

		if (meisai.serviceSyuruiCode == 11 || meisai.serviceSyuruiCode == 12) {
			sb.append("<td colspan=2>算定時間数</td>");
		} else if (meisai.serviceSyuruiCode == 13 || meisai.serviceSyuruiCode == 15) {
			sb.append("<td rowspan=2>算定時間</td>");
		}

		sb.append("<td rowspan=2>派遣人数</td>");

		if (meisai.serviceSyuruiCode == 12) {
			sb.append("<td rowspan=2>同行支援</td>");
		}

		sb.append("<td rowspan=2>初回加算</td>");
		sb.append("<td rowspan=2>緊急時<br>対応<br>加算</td>");

		if (meisai.serviceSyuruiCode == 11) {
			sb.append("<td rowspan=2>福祉専門<br>職員等<br>連携加算</td>");
		} else if (meisai.serviceSyuruiCode == 12) {
			sb.append("<td rowspan=2>行動障害<br>支援<br>連携加算</td>");
			sb.append("<td rowspan=2>移動介護<br>緊急時<br>支援加算</td>");
		}
		else if (meisai.serviceSyuruiCode == 13) {
			sb.append("<td rowspan=2>行動障害<br>支援指導<br>連携加算</td>");
		}

		sb.append("<td rowspan=2>備考</td>");

		sb.append("</tr>");

		sb.append("<tr align=center>");

		if (meisai.serviceSyuruiCode == 11) {
			sb.append("<td>開始時間</td><td>終了時間</td><td>時間数</td><td>乗降</td>");
			sb.append("<td>開始時間</td><td>終了時間</td><td>時間数</td><td>乗降</td>");
		} else if (meisai.serviceSyuruiCode == 12) {
			sb.append("<td>開始時間</td><td>終了時間</td><td>時間数</td><td>移動</td>");
			sb.append("<td>開始時間</td><td>終了時間</td><td>時間数</td><td>移動</td>");
		} else if (meisai.serviceSyuruiCode == 13 || meisai.serviceSyuruiCode == 15) {
			sb.append("<td>開始時間</td><td>終了時間</td><td>計画時間数</td>");
			sb.append("<td>開始時間</td><td>終了時間</td>");
		}

		sb.append("</tr>");

		Calendar cal = Calendar.getInstance();

		// Entries straddling into this month; code 15 has its own list.
		ArrayList tukimatagitimePairs = meisai.tukiMatagiKyotaku11TimePairs;

		if (meisai.serviceSyuruiCode == 15)
			tukimatagitimePairs = meisai.tukiMatagiDoukouTimePairs;

		// The straddling entries are drawn twice. First they appear under the previous month's
		// last day (reached by stepping back from day 1) with kind 1 and no hours text. Then they
		// appear under day 1 with kind -1.
		if (tukimatagitimePairs != null && !tukimatagitimePairs.isEmpty()) {
			cal.clear();
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, month - 1);
			cal.set(Calendar.DATE, 1);
			cal.add(Calendar.DATE, -1);

			appendTimePairs(tukimatagitimePairs, sb, cal.get(Calendar.DATE),
					model.youbi[cal.get(Calendar.DAY_OF_WEEK)], 1, false);

			cal.add(Calendar.DATE, 1);

			appendTimePairs(tukimatagitimePairs, sb, cal.get(Calendar.DATE),
					model.youbi[cal.get(Calendar.DAY_OF_WEEK)], -1, true);
		}

		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);

		// Per-day lists where index 0 is day 1; code 11 uses the default list.
		ArrayList timePairsDays[] = meisai.kyotaku11TimePairsDays;

		if (meisai.serviceSyuruiCode == 12) {
			timePairsDays = meisai.juudoTimePairsDays;
		} else if (meisai.serviceSyuruiCode == 13) {
			timePairsDays = meisai.koudouTimePairsDays;
		} else if (meisai.serviceSyuruiCode == 15) {
			timePairsDays = meisai.doukouTimePairsDays;
		}

		for (int i = 0; i < timePairsDays.length; i++) {
			int day = i + 1;
			cal.set(Calendar.DATE, day);
			String youbi = model.youbi[cal.get(Calendar.DAY_OF_WEEK)];
			ArrayList timePairs = timePairsDays[i];
			if (timePairs == null || timePairs.isEmpty())
				continue;

			if (meisai.serviceSyuruiCode == 12) {
				appendTimePairs12(timePairs, sb, day, youbi);
			} else if (meisai.serviceSyuruiCode == 13) {
				appendTimePairs13(timePairs, sb, day, youbi);
			} else {
				// Codes 11 and 15 land here. Only the last day's entries get kind 1, which lets
				// appendStr2hIjou and appendStr2hMiman apply cutYokujitu to them.
				appendTimePairs(timePairs, sb, day, youbi, (i == timePairsDays.length - 1) ? 1 : 0, true);
			}
		}

		sb.append("</table>");

		sb.append("</body></html>");

		label.setText(sb.toString());
		panel.add(label);
		box.add(panel);

		if (meisai.serviceSyuruiCode == 11) {
			// Display order of the sum groups. A group is skipped when both its planned total [0]
			// and its calculated total [5] are 0.
			for (int a : new int[] { 1, 3, 2, 4, 5 }) {
				if (meisai.kyotaku11Sums[a][0] == 0 && meisai.kyotaku11Sums[a][5] == 0) {
					continue;
				}

				final JPanel p_ = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
				p_.setBackground(Color.WHITE);

				String s = "";

				switch (a) {
				case 1:
					s += "身体介護";
					break;
				case 5:
					s += "通院乗降介助";
					break;
				case 2:
					s += "家事援助";
					break;
				case 3:
					s += "通院介助(伴う)";
					break;
				case 4:
					s += "通院介助(伴ず)";
					break;
				}

				// Group 5 holds counts rather than times, so its numbers print as integers and its
				// breakdown has 100% and 90% parts.
				if (a == 5) {
					s += " 計画回数計：" + Integer.toString(meisai.kyotaku11Sums[a][0]);
					s += " 算定回数計：" + Integer.toString(meisai.kyotaku11Sums[a][5]);
					s += " (内訳 100%:" + Integer.toString(meisai.kyotaku11Sums[a][1]);
					s += " 90%:" + Integer.toString(meisai.kyotaku11Sums[a][2]) + ")";
				}
				else {
					s += " 計画時間数計：" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][0]);
					s += " 算定時間数計：" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][5]);
					s += " (内訳 100%:" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][1]);

					// Groups 1 and 3 break down into 100%, 70% and the [4] part; groups 2 and 4
					// break down into 100% and 90%.
					if (a == 1 || a == 3) {
						s += " 70%:" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][3]);
						s += " 重訪:" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][4]) + ")";
					}
					else {
						s += " 90%:" + Kyotaku11Time.getSanteiStr(meisai.kyotaku11Sums[a][2]) + ")";
					}
				}

				p_.add(new JLabel(s));
				box.add(p_);
			}

			{
				// Addition counts for code 11 on one line; the label is added even when every
				// count is 0 and its text is empty.
				final JPanel p_ = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
				p_.setBackground(Color.WHITE);

				String s = "";

				if (meisai.syokai11Count > 0)
					s += "　初回加算：" + meisai.syokai11Count + " 回";
				if (meisai.kinkyuu11Count > 0)
					s += "　緊急時対応加算：" + meisai.kinkyuu11Count + " 回";
				if (meisai.renkei11Count > 0)
					s += "　福祉専門職員等連携加算：" + meisai.renkei11Count + " 回";

				p_.add(new JLabel(s));
				box.add(p_);
			}
		} else if (meisai.serviceSyuruiCode == 12) {
			final JPanel p_ = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
			p_.setBackground(Color.WHITE);

			String s = "計画時間数計：合計 " + Kyotaku11Time.getSanteiStr(meisai.juudoKeikakuSum);
			s += " (移動介護分 " + Kyotaku11Time.getSanteiStr(meisai.idouKeikakuSum) + ")";

			s += "　算定時間数計：合計 " + Kyotaku11Time.getSanteiStr(meisai.juudoSanteiSum);
			s += " (移動介護分 " + Kyotaku11Time.getSanteiStr(meisai.idouSanteiSum) + ")";

			if (meisai.syokai12Count > 0)
				s += "　初回加算：" + meisai.syokai12Count + " 回";
			if (meisai.kinkyuu12Count > 0)
				s += "　緊急時対応加算：" + meisai.kinkyuu12Count + " 回";
			if (meisai.renkei12Count > 0)
				s += "　行動障害支援連携加算：" + meisai.renkei12Count + " 回";
			if (meisai.idokyuu12Count > 0)
				s += "　移動介護緊急時支援加算：" + meisai.idokyuu12Count + " 回";

			p_.add(new JLabel(s));
			box.add(p_);
		} else if (meisai.serviceSyuruiCode == 13) {
			final JPanel p_ = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
			p_.setBackground(Color.WHITE);

			String s = "計画時間数計：" + Kyotaku11Time.getSanteiStr(meisai.koudouKeikakuSum);
			s += "　算定時間数計：" + Kyotaku11Time.getSanteiStr(meisai.koudouSanteiSum);
			if (meisai.syokai13Count > 0)
				s += "　初回加算：" + meisai.syokai13Count + " 回";
			if (meisai.kinkyuu13Count > 0)
				s += "　緊急時対応加算：" + meisai.kinkyuu13Count + " 回";
			if (meisai.renkei13Count > 0)
				s += "　行動障害支援指導連携加算：" + meisai.renkei13Count + " 回";

			p_.add(new JLabel(s));
			box.add(p_);
		} else if (meisai.serviceSyuruiCode == 15) {
			final JPanel p_ = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
			p_.setBackground(Color.WHITE);

			String s = "計画時間数計：" + Kyotaku11Time.getSanteiStr(meisai.doukouKeikakuSum);
			s += "　算定時間数計：" + Kyotaku11Time.getSanteiStr(meisai.doukouSanteiSum);

			s += " (内訳 100%:" + Kyotaku11Time.getSanteiStr(meisai.doukouSantei100Sum);
			s += " 90%:" + Kyotaku11Time.getSanteiStr(meisai.doukouSantei90Sum) + ")";

			if (meisai.syokai15Count > 0)
				s += "　初回加算：" + meisai.syokai15Count + " 回";
			if (meisai.kinkyuu15Count > 0)
				s += "　緊急時対応加算：" + meisai.kinkyuu15Count + " 回";

			p_.add(new JLabel(s));
			box.add(p_);
		}

		return box;
	}

	/**
	 * Draws one day's entries for codes 11 and 15. Each element is a two-slot array whose slot 1
	 * may be null; when present, its row is marked ② after the ① row. kind is 0 for a normal day
	 * and 1 or -1 for the edges of a straddling span, and it is passed on unchanged.
	 */
	private void appendTimePairs(ArrayList<Kyotaku11Time[]> timePairs, StringBuffer sb, int day, String youbi, int kind, boolean showKeikaku) {
		for (int i = 0; i < timePairs.size(); i++) {
			final Kyotaku11Time[] timePair = timePairs.get(i);
			final Kyotaku11Time t10 = timePair[0];
			final Kyotaku11Time t11 = timePair[1];

			sb.append("<tr align=center>");
			sb.append("<td>" + day + "</td><td>" + youbi + "</td>");
			sb.append("<td>" + (t11 == null ? "" : "①") + "</td>");

			int n = t10.santei;
			if (t10.isOnlyKeikaku())
				n = t10.keikaku;

			// n is the calculated count, or the planned count for plan-only entries. A positive n
			// means the entry stands alone; otherwise entries are merged until one with a positive
			// count is reached.
			if (n > 0) {
				appendStr2hIjou(t10, sb, day, youbi, kind, showKeikaku);
				sb.append("</tr>");
				if (t11 != null) {
					sb.append("<tr align=center>");
					sb.append("<td>" + day + "</td><td>" + youbi + "</td><td>②</td>");
					appendStr2hIjou(t11, sb, day, youbi, kind, showKeikaku);
					sb.append("</tr>");
				}
			}
			else {
				final int start = i;
				// The returned index becomes i, so the for loop's i++ resumes after the merged
				// run. With a second slot, the merge is rerun from start for slot 1 and its result
				// replaces i.
				i = appendStr2hMiman(timePairs, start, 0, sb, day, youbi, kind, showKeikaku);
				sb.append("</tr>");
				if (t11 != null) {
					sb.append("<tr align=center>");
					sb.append("<td>" + day + "</td><td>" + youbi + "</td><td>②</td>");
					i = appendStr2hMiman(timePairs, start, 1, sb, day, youbi, kind, showKeikaku);
					sb.append("</tr>");
				}
			}
		}
	}

	/**
	 * Writes the cells after the ① mark for one entry. With kind 1 and an end on day-of-month 2,
	 * or with kind -1, a copy is cut so the stored entry stays unchanged.
	 */
	private void appendStr2hIjou(Kyotaku11Time t1, StringBuffer sb, int day, String youbi, int kind, boolean showKeikaku) {
		Kyotaku11Time t = t1;

		boolean yokujitu_ke = t.keCal.get(Calendar.DAY_OF_MONTH) == 2;
		boolean yokujitu_je = t.jeCal.get(Calendar.DAY_OF_MONTH) == 2;

		if (kind == 1) {
			if (yokujitu_ke || yokujitu_je) {
				t = new Kyotaku11Time();
				t1.copyTo(t);
				t.cutYokujitu();
			}
		}
		else if (kind == -1){
			t = new Kyotaku11Time();
			t1.copyTo(t);
			t.cutToujitu();
		}

		String str_ke = "";

		// With showKeikaku false, the planned-hours and calculated-hours cells are blank, as for
		// the straddling rows drawn under the previous month.
		if (showKeikaku)
			str_ke = t.getKeikakuStr();

		sb.append("<td>" + t.getSikakuStr("<br>") + "</td>");
		sb.append("<td>" + t.getKsStr() + "</td>");
		sb.append("<td>" + t.getKeStr() + "</td>");
		sb.append("<td>" + str_ke + "</td>");
		if (meisai.serviceSyuruiCode == 11)
			sb.append("<td>" + t.getKJoukouStr() + "</td>");
		// When the planned and actual qualifications differ on a non-emergency entry, the planned
		// values take one row with the actual and addition cells blank. A second row then carries
		// jSikaku and the actual values, keeping the same cell count.
		if (t.kinkyuu == 0 && !t.isOnlyKeikaku() && t.kSikaku != t.jSikaku) {
			sb.append("<td></td>");
			sb.append("<td></td>");
			sb.append("<td></td>");

			if (meisai.serviceSyuruiCode == 11)
				sb.append("<td></td>");

			sb.append("<td></td>");
			sb.append("<td></td>");
			sb.append("<td></td>");

			if (meisai.serviceSyuruiCode == 11)
				sb.append("<td></td>");

			sb.append("<td></td>");
			sb.append("</tr>");

			sb.append("<tr align=center>");
			sb.append("<td>" + day + "</td><td>" + youbi + "</td>");
			sb.append("<td></td>");
			sb.append("<td>" + t.getJSikakuStr("<br>") + "</td>");
			sb.append("<td></td>");
			sb.append("<td></td>");
			sb.append("<td></td>");

			if (meisai.serviceSyuruiCode == 11)
				sb.append("<td></td>");
		}
		String str_ = "";

		if (showKeikaku)
			str_ = t.getSanteiStr();

		sb.append("<td>" + t.getJsStr() + "</td>");
		sb.append("<td>" + t.getJeStr() + "</td>");
		sb.append("<td>" + str_ + "</td>");

		if (meisai.serviceSyuruiCode == 11)
			sb.append("<td>" + t.getJJoukouStr() + "</td>");

		sb.append("<td>" + t.ninzuu + "</td>");
		sb.append("<td>" + (t.syokai > 0 ? "1" : "") + "</td>");
		sb.append("<td>" + (t.kinkyuu > 0 ? "1" : "") + "</td>");

		if (meisai.serviceSyuruiCode == 11)
			sb.append("<td>" + (t.renkei > 0 ? "1" : "") + "</td>");

		// The note is t.bikou plus, in order, the same-building note for code 11, the
		// support-system note when kakutan is positive, and a driving-time exclusion when unten is
		// positive, joined by JissekiUtil.appendBikou.
		String bikou = t.bikou;
		if (meisai.serviceSyuruiCode == 11) {
			bikou = JissekiUtil.appendBikou(bikou, Kyotaku11Time.getDouituTatemonoBikou(office));
		}

		if (t.kakutan > 0) {
			String bikou_ = "喀痰吸引等支援体制加算";
			bikou = JissekiUtil.appendBikou(bikou, bikou_);
		}
		if (t.unten > 0) {
			String bikou_ = "運転中" + t.getUsStr() + "～" + t.getUeStr();

			bikou_ += "を除く";

			bikou = JissekiUtil.appendBikou(bikou, bikou_);
		}
		sb.append("<td>" + bikou + "</td>");
	}

	/**
	 * Merges entries for one slot, starting at start, until an entry with a positive count, then
	 * writes one row for the run. The row uses the first entry's qualification, start times and
	 * head count, the last non-empty entry's end times, the summed addition flags, and a note with
	 * gaps and driving times. It returns the end index from Kyotaku11Time.getEndJ, or
	 * timePairs.size() with no cells written when no entry has a positive count.
	 */
	private int appendStr2hMiman(ArrayList<Kyotaku11Time[]> timePairs, int start, int pairNo, StringBuffer sb,
			int day, String youbi, int kind, boolean showKeikaku) {
		String s_tj = "";
		String s_loc = "";
		String s_ks = "";
		String s_js = "";
		String s_ke = "";
		String s_je = "";
		String s_santei = "";
		String s_bikou = "";
		String s_ninzuu = "";
		int syokai = 0;
		int kinkyuu = 0;
		int renkei = 0;
		String jspace = "";
		String bikou = "";
		String tmpBikou = "";
		boolean kakutan = false;
		int n_ke = 0;
		int n_santei = 0;

		int i = start;

		int iEnd = Kyotaku11Time.getEndJ(timePairs, i);

		boolean yokujitu = false;

		// For edge days, whether the run touches the next day is decided by the end of its last
		// entry, iEnd.
		if (kind != 0) {
			Kyotaku11Time t = timePairs.get(iEnd)[pairNo];

			yokujitu = t.keCal.get(Calendar.DAY_OF_MONTH) == 2 || t.jeCal.get(Calendar.DAY_OF_MONTH) == 2;
		}

		boolean first = true;

		for (; i < timePairs.size(); i++) {
			Kyotaku11Time t = timePairs.get(i)[pairNo];

			if (yokujitu) {
				Kyotaku11Time t_ = new Kyotaku11Time();
				t.copyTo(t_);

				boolean yokujitu_ke = t_.keCal.get(Calendar.DAY_OF_MONTH) == 2;
				boolean yokujitu_je = t_.jeCal.get(Calendar.DAY_OF_MONTH) == 2;

				// With kind 1, entries before the crossing one have their hours computed on copies
				// and summed, and the crossing entry is cut and gets those sums added. With kind
				// -1, entries that don't cross are skipped. For a crossing one, the cut part's
				// hours are accumulated, and a full copy takes the sums and the cut part's start
				// times.
				if (kind == 1) {
					if (yokujitu_ke || yokujitu_je) {
						t = t_;
						t.cutYokujitu();
						t.keikaku += n_ke;
						t.santei += n_santei;
					}
					else {
						t_.calcJikansuu();
						n_ke += t_.keikaku;
						n_santei += t_.santei;
					}
				}
				else if (kind == -1){
					if (yokujitu_ke || yokujitu_je) {
						t = new Kyotaku11Time();
						t_.copyTo(t);
						t_.cutToujitu();

						n_ke += t_.keikaku;
						n_santei += t_.santei;

						int n = t.santei;
						if (t.isOnlyKeikaku())
							n = t.keikaku;

						if (n > 0) {
							t.keikaku = n_ke;
							t.santei = n_santei;
						}

						t.ksCal = t_.ksCal;
						t.jsCal = t_.jsCal;
						t.usCal = t_.usCal;
					}
					else {
						continue;
					}
				}
			}

			Calendar js = t.jsCal;
			Calendar je = t.jeCal;
			String str_js = t.getJsStr();
			String str_je = t.getJeStr();

			int n = t.santei;

			if (t.isOnlyKeikaku()) {
				js = t.ksCal;
				je = t.keCal;
				str_js = t.getKsStr();
				str_je = t.getKeStr();

				n = t.keikaku;
			}

			// Only entries whose start is before their end contribute times and flags. Zero-length
			// entries are passed over for display but can still end the run through n.
			if (js.compareTo(je) < 0) {
				// A pending gap note is completed with this start only when the previous entry
				// ended strictly before it. Example: an end at 10:00 followed by a start at 11:00
				// adds 空き時間10:00～11:00 to the note.
				if (!"".equals(tmpBikou)) {
					Kyotaku11Time t_0 = timePairs.get(i - 1)[pairNo];

					Calendar je0 = t_0.jeCal;
					if (t_0.isOnlyKeikaku())
						je0 = t_0.keCal;

					if (je0.compareTo(js) < 0) {
						String bikou_ = tmpBikou + str_js;
						bikou += bikou_;
					}

					tmpBikou = "";
				}

				if (first) {
					first = false;

					s_tj = t.getSikakuStr("<br>");
					s_ks = t.getKsStr();
					s_js = t.getJsStr();
					s_ninzuu = Integer.toString(t.ninzuu);
				}

				s_ke = t.getKeStr();
				s_je = t.getJeStr();
				syokai += t.syokai;
				kinkyuu += t.kinkyuu;
				renkei += t.renkei;

				// Driving periods collect as 運転中 start～end, separated by /, and get を除く appended
				// when the row is written.
				if (t.unten > 0) {
					if (jspace.length() == 0) {
						jspace += "運転中";
					} else {
						jspace += "/";
					}
					jspace += t.getUsStr() + "～" + t.getUeStr();
				}
			}


			if (n > 0) {
				if (jspace.length() > 0) {
					String bikou_ = jspace;
					bikou_ += "を除く";

					bikou_ = JissekiUtil.appendBikou(bikou_, bikou);

					bikou = bikou_;
				}

				String bikou_ = t.bikou;

				if (meisai.serviceSyuruiCode == 11) {
					bikou_ = JissekiUtil.appendBikou(bikou_, Kyotaku11Time.getDouituTatemonoBikou(office));
				}

				if (kakutan || t.kakutan > 0) {
					String bikou0 = "喀痰吸引等支援体制加算";
					bikou_ = JissekiUtil.appendBikou(bikou_, bikou0);
				}

				bikou_ = JissekiUtil.appendBikou(bikou_, bikou);

				s_bikou = bikou_;

				String str_ke = "";
				if (showKeikaku)
					str_ke = t.getKeikakuStr();

				sb.append("<td>" + s_tj + "</td>");
				sb.append("<td>" + s_ks + "</td>");
				sb.append("<td>" + s_ke + "</td>");
				sb.append("<td>" + str_ke + "</td>");

				if (meisai.serviceSyuruiCode == 11) {
					sb.append("<td>" + t.getKJoukouStr() + "</td>");
				}

				// Same two-row split as in appendStr2hIjou when the planned and actual
				// qualifications differ.
				if (t.kinkyuu == 0 && !t.isOnlyKeikaku() && t.kSikaku != t.jSikaku) {
					sb.append("<td></td>");
					sb.append("<td></td>");
					sb.append("<td></td>");

					if (meisai.serviceSyuruiCode == 11)
						sb.append("<td></td>");

					sb.append("<td></td>");
					sb.append("<td></td>");
					sb.append("<td></td>");

					if (meisai.serviceSyuruiCode == 11)
						sb.append("<td></td>");

					sb.append("<td></td>");
					sb.append("</tr>");

					sb.append("<tr align=center>");
					sb.append("<td>" + day + "</td><td>" + youbi + "</td>");
					sb.append("<td></td>");
					sb.append("<td>" + t.getJSikakuStr("<br>") + "</td>");
					sb.append("<td></td>");
					sb.append("<td></td>");
					sb.append("<td></td>");

					if (meisai.serviceSyuruiCode == 11)
						sb.append("<td></td>");
				}

				String str_ = "";
				if (showKeikaku)
					str_ = t.getSanteiStr();

				sb.append("<td>" + s_js + "</td>");
				sb.append("<td>" + s_je + "</td>");
				sb.append("<td>" + str_ + "</td>");

				if (meisai.serviceSyuruiCode == 11) {
					sb.append("<td>" + t.getJJoukouStr() + "</td>");
				}

				sb.append("<td>" + s_ninzuu + "</td>");
				sb.append("<td>" + (syokai > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (kinkyuu > 0 ? "1" : "") + "</td>");

				if (meisai.serviceSyuruiCode == 11) {
					sb.append("<td>" + (renkei > 0 ? "1" : "") + "</td>");
				}

				sb.append("<td>" + s_bikou + "</td>");

				return iEnd;
			}

			// After a non-empty entry, a later start in the next entry opens a gap note ending in
			// ～. The first gap gets the 空き時間 prefix only while bikou is still empty; the others
			// get a /.
			if (js.compareTo(je) < 0) {
				if (i + 1 < timePairs.size()) {
					Kyotaku11Time t_2 = timePairs.get(i + 1)[pairNo];

					Calendar js2 = t_2.jsCal;
					if (t_2.isOnlyKeikaku())
						js2 = t_2.ksCal;

					if (je.compareTo(js2) < 0) {
						if (bikou.length() == 0) {
							tmpBikou += "空き時間";
						} else {
							tmpBikou += "/";
						}
						tmpBikou += str_je + "～";
					}
				}

				if (t.kakutan > 0) {
					kakutan = true;
				}
			}
		}

		return i;
	}

	/**
	 * Code 12 day: the first entry of the list alone decides whether a ② row exists and supplies
	 * the status text for both rows. The remaining cells come from appendStr12.
	 */
	private void appendTimePairs12(ArrayList<Kyotaku11Time[]> timePairs, StringBuffer sb, int day, String youbi) {
		final Kyotaku11Time[] timePair = timePairs.get(0);
		final Kyotaku11Time t10 = timePair[0];
		final Kyotaku11Time t11 = timePair[1];

		String joukyou_s = t10.getJoukyouStr();

		sb.append("<tr align=center>");
		sb.append("<td>" + day + "</td><td>" + youbi + "</td>");
		sb.append("<td>" + (t11 == null ? "" : "①") + "</td>");
		sb.append("<td>" + joukyou_s + "</td>");

		appendStr12(timePairs, 0, joukyou_s, sb);

		sb.append("</tr>");

		if (t11 == null)
			return;

		sb.append("<tr align=center>");
		sb.append("<td></td><td></td>");
		sb.append("<td>②</td>");
		sb.append("<td>" + joukyou_s + "</td>");

		appendStr12(timePairs, 1, joukyou_s, sb);

		sb.append("</tr>");
	}

	/**
	 * Merges the day's entries for one slot into row cells, starting at the first entry whose
	 * start is before its end (index 0 if none is). Whenever the accompanying-support flag
	 * changes, the span so far is flushed as its own row by appendDoukouStr12 and the start
	 * strings restart, so one day can produce several rows.
	 */
	private void appendStr12(ArrayList<Kyotaku11Time[]> timePairs, int pairNo, String joukyou_s, StringBuffer sb) {
		int i0 = 0;
		int iEnd = timePairs.size() - 1;

		for (int i = i0; i <= iEnd; i++) {
			Kyotaku11Time t_ = timePairs.get(i)[pairNo];

			Calendar js = t_.jsCal;
			Calendar je = t_.jeCal;

			if (t_.isOnlyKeikaku()) {
				js = t_.ksCal;
				je = t_.keCal;
			}

			if (js.compareTo(je) < 0) {
				i0 = i;
				break;
			}
		}

		Kyotaku11Time t0 = timePairs.get(i0)[pairNo];

		int pairNo20 = 0;
		if (pairNo == 0)
			pairNo20 = 1;

		String s_ks = t0.getKsStr();
		String s_js = t0.getJsStr();
		String s_ke = t0.getKeStr();
		String s_je = t0.getJeStr();
		int n_ninzuu = t0.ninzuu;
		int doukou = t0.doukou;
		int syokai = 0;
		int kinkyuu = 0;
		int renkei = 0;
		int kinkyuu_id = 0;

		String jspace = "";
		String tmpBikou = "";
		boolean kakutan = t0.kakutan > 0;
		int doukou_0 = doukou;

		for (int i = i0; i <= iEnd; i++) {
			Kyotaku11Time t_ = timePairs.get(i)[pairNo];

			Calendar js = t_.jsCal;
			Calendar je = t_.jeCal;
			String strjs = t_.getJsStr();
			String strje = t_.getJeStr();
			int n = t_.santei;
			int sikaku = t_.jSikaku;

			if (t_.isOnlyKeikaku()) {
				js = t_.ksCal;
				je = t_.keCal;
				strjs = t_.getKsStr();
				strje = t_.getKeStr();
				n = t_.keikaku;
				sikaku = t_.kSikaku;
			}

			if (js.compareTo(je) < 0) {
				// With two staff, the flag follows each entry's own doukou value.
				if (n_ninzuu == 2) {
					doukou = t_.doukou;

					if (doukou_0 != doukou) {
						appendDoukouStr12(s_ks, s_ke, s_js, s_je, 2, doukou_0, joukyou_s, sb);

						s_ks = t_.getKsStr();
						s_js = t_.getJsStr();
					}
				}

				Kyotaku11Time t20 = timePairs.get(i)[pairNo20];

				// With one staff and an entry in the other slot, the flag depends on overlap when
				// either slot has qualification 1. An empty other entry gives 0. A start before
				// the other's start flushes a 0 span up to that start. An end after the other's
				// end flushes a 1 span up to that end and continues with 0. Without qualification
				// 1 the flag is 0.
				if (n_ninzuu == 1 && t20 != null) {
					Calendar js20 = t20.jsCal;
					Calendar je20 = t20.jeCal;
					int sikaku20 = t20.jSikaku;

					if (t20.isOnlyKeikaku()) {
						js20 = t20.ksCal;
						je20 = t20.keCal;
						sikaku20 = t20.kSikaku;
					}

					if (sikaku == 1 || sikaku20 == 1) {
						doukou = 1;

						if (js20.compareTo(je20) == 0) {
							doukou = 0;
							if (i > i0 && doukou_0 == 1) {
								appendDoukouStr12(s_ks, s_ke, s_js, s_je, 1, doukou_0, joukyou_s, sb);
								s_ks = t_.getKsStr();
								s_js = t_.getJsStr();
							}
						} else {
							if (js.compareTo(js20) < 0) {
								doukou = 0;

								if (i > i0 && doukou_0 == 1) {
									appendDoukouStr12(s_ks, s_ke, s_js, s_je, 1, doukou_0, joukyou_s, sb);
									s_ks = t_.getKsStr();
									s_js = t_.getJsStr();
								}

								appendDoukouStr12(s_ks, t20.getKsStr(), s_js, t20.getJsStr(), 1, doukou, joukyou_s, sb);

								s_ks = t20.getKsStr();
								s_js = t20.getJsStr();
							}
							else {
								if (i > i0 && doukou_0 == 0) {
									appendDoukouStr12(s_ks, s_ke, s_js, s_je, 1, doukou_0,
											joukyou_s, sb);
									s_ks = t_.getKsStr();
									s_js = t_.getJsStr();
								}
							}

							doukou = 1;

							if (je.compareTo(je20) > 0) {
								appendDoukouStr12(s_ks, t20.getKeStr(), s_js, t20.getJeStr(), 1, doukou, joukyou_s, sb);
								s_ks = t20.getKeStr();
								s_js = t20.getJeStr();

								doukou = 0;
							}
						}
					}
					else {
						doukou = 0;
						if (doukou_0 != doukou) {
							appendDoukouStr12(s_ks, s_ke, s_js, s_je, 1, doukou_0, joukyou_s, sb);
							s_ks = t_.getKsStr();
							s_js = t_.getJsStr();
						}
					}
				}

				// Remembered so the next entry can detect a change of flag.
				doukou_0 = doukou;

				if (!"".equals(tmpBikou)) {
					Kyotaku11Time t_2 = timePairs.get(i - 1)[pairNo];

					Calendar je2 = t_2.jeCal;
					if (t_2.isOnlyKeikaku())
						je2 = t_2.keCal;

					if (je2.compareTo(js) < 0) {
						String bikou_ = tmpBikou + strjs;
						jspace += bikou_;
					}

					tmpBikou = "";
				}

				s_ke = t_.getKeStr();
				s_je = t_.getJeStr();

				syokai += t_.syokai;
				// Bit 0 of kinkyuu counts for the emergency column, and bit 1 for the mobility
				// emergency column.
				kinkyuu += ((t_.kinkyuu & 1) == 1) ? 1 : 0;
				renkei += t_.renkei;
				kinkyuu_id += ((t_.kinkyuu & 2) == 2) ? 1 : 0;
			}

			// The first entry with a positive count ends the row; later entries in the list are
			// not read.
			if (n > 0) {
				String bikou_ = t_.bikou;

				if (kakutan) {
					String bikou = "喀痰吸引等支援体制加算";

					bikou_ = JissekiUtil.appendBikou(bikou_, bikou);
				}

				bikou_ = JissekiUtil.appendBikou(bikou_, jspace);

				String str_ke = t_.getKeikakuStr();
				String str_ = t_.getSanteiStr();
				String str_id = t_.getIdouStr();

				sb.append("<td>" + s_ks + "</td>");
				sb.append("<td>" + s_ke + "</td>");
				sb.append("<td>" + str_ke + "</td>");
				sb.append("<td>" + str_id + "</td>");

				sb.append("<td>" + s_js + "</td>");
				sb.append("<td>" + s_je + "</td>");
				sb.append("<td>" + str_ + "</td>");

				sb.append("<td>" + str_id + "</td>");

				sb.append("<td>" + Integer.toString(n_ninzuu) + "</td>");
				sb.append("<td>" + (doukou > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (syokai > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (kinkyuu > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (renkei > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (kinkyuu_id > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + bikou_ + "</td>");
				return;
			}

			if (js.compareTo(je) < 0) {
				if (i + 1 <= iEnd) {
					Kyotaku11Time t_2 = timePairs.get(i + 1)[pairNo];

					Calendar js2 = t_2.jsCal;
					if (t_2.isOnlyKeikaku())
						js2 = t_2.ksCal;

					if (je.compareTo(js2) < 0) {

						if (jspace.length() == 0) {
							tmpBikou += "空き時間";
						} else {
							tmpBikou += "/";
						}

						tmpBikou += strje + "～";
					}
				}

				if (t_.kakutan > 0) {
					kakutan = true;
				}
			}
		}
	}

	/**
	 * Writes a complete 15-cell span row holding only the times, the head count and the flag, then
	 * closes it. It opens the next row with three blank cells and the passed string (callers pass
	 * the status text) in the fourth, leaving the caller to write the rest.
	 */
	private void appendDoukouStr12(String ks, String ke, String js, String je, int ninzuu, int doukou,
			String youbi, StringBuffer sb) {
		sb.append("<td>" + ks + "</td>");
		sb.append("<td>" + ke + "</td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("<td>" + js + "</td>");
		sb.append("<td>" + je + "</td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("<td>" + ninzuu + "</td>");
		sb.append("<td>" + (doukou > 0 ? "1" : "") + "</td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("<td></td>");
		sb.append("</tr>");

		sb.append("<tr align=center>");
		sb.append("<td></td><td></td>");
		sb.append("<td></td>");
		sb.append("<td>" + youbi + "</td>");
	}

	/**
	 * Code 13 counterpart of appendTimePairs12, without the status column.
	 */
	private void appendTimePairs13(ArrayList<Kyotaku11Time[]> timePairs, StringBuffer sb, int day, String youbi) {
		final Kyotaku11Time[] timePair = timePairs.get(0);
		final Kyotaku11Time t10 = timePair[0];
		final Kyotaku11Time t11 = timePair[1];

		sb.append("<tr align=center>");
		sb.append("<td>" + day + "</td><td>" + youbi + "</td>");
		sb.append("<td>" + (t11 == null ? "" : "①") + "</td>");

		appendStr13(timePairs, 0, sb);

		sb.append("</tr>");

		if (t11 == null)
			return;

		sb.append("<tr align=center>");
		sb.append("<td></td><td></td>");
		sb.append("<td>②</td>");

		appendStr13(timePairs, 1, sb);

		sb.append("</tr>");
	}

	/**
	 * Same merging as appendStr12 without the accompanying-support logic. It starts from index 0
	 * instead of searching for the first non-empty entry, so s_ks and s_js come from entry 0.
	 */
	private void appendStr13(ArrayList<Kyotaku11Time[]> timePairs, int pairNo, StringBuffer sb) {
		int i0 = 0;
		int iEnd = timePairs.size() - 1;

		Kyotaku11Time t0 = timePairs.get(i0)[pairNo];

		String s_ks = t0.getKsStr();
		String s_js = t0.getJsStr();
		String s_ke = t0.getKeStr();
		String s_je = t0.getJeStr();
		int n_ninzuu = t0.ninzuu;
		int syokai = 0;
		int kinkyuu = 0;
		int renkei = 0;

		String jspace = "";
		String tmpBikou = "";
		boolean kakutan = t0.kakutan > 0;

		for (int i = i0; i <= iEnd; i++) {
			Kyotaku11Time t_ = timePairs.get(i)[pairNo];

			Calendar js = t_.jsCal;
			Calendar je = t_.jeCal;
			String strjs = t_.getJsStr();
			String strje = t_.getJeStr();
			int n = t_.santei;

			if (t_.isOnlyKeikaku()) {
				js = t_.ksCal;
				je = t_.keCal;
				strjs = t_.getKsStr();
				strje = t_.getKeStr();
				n = t_.keikaku;
			}

			if (js.compareTo(je) < 0) {
				if (!"".equals(tmpBikou)) {
					Kyotaku11Time t_2 = timePairs.get(i - 1)[pairNo];

					Calendar je2 = t_2.jeCal;
					if (t_2.isOnlyKeikaku())
						je2 = t_2.keCal;

					if (je2.compareTo(js) < 0) {
						String bikou_ = tmpBikou + strjs;
						jspace += bikou_;
					}

					tmpBikou = "";
				}

				s_ke = t_.getKeStr();
				s_je = t_.getJeStr();

				syokai += t_.syokai;
				kinkyuu += ((t_.kinkyuu & 1) == 1) ? 1 : 0;
				renkei += t_.renkei;
			}

			if (n > 0) {
				String bikou_ = t_.bikou;

				if (kakutan) {
					String bikou = "喀痰吸引等支援体制加算";

					bikou_ = JissekiUtil.appendBikou(bikou_, bikou);
				}

				bikou_ = JissekiUtil.appendBikou(bikou_, jspace);

				String str_ke = t_.getKeikakuStr();
				String str_ = t_.getSanteiStr();

				sb.append("<td>" + s_ks + "</td>");
				sb.append("<td>" + s_ke + "</td>");
				sb.append("<td>" + str_ke + "</td>");
				sb.append("<td>" + s_js + "</td>");
				sb.append("<td>" + s_je + "</td>");
				sb.append("<td>" + str_ + "</td>");
				sb.append("<td>" + Integer.toString(n_ninzuu) + "</td>");
				sb.append("<td>" + (syokai > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (kinkyuu > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + (renkei > 0 ? "1" : "") + "</td>");
				sb.append("<td>" + bikou_ + "</td>");
				return;
			}

			if (js.compareTo(je) < 0) {
				if (i + 1 <= iEnd) {
					Kyotaku11Time t_2 = timePairs.get(i + 1)[pairNo];

					Calendar js2 = t_2.jsCal;
					if (t_2.isOnlyKeikaku())
						js2 = t_2.ksCal;

					if (je.compareTo(js2) < 0) {

						if (jspace.length() == 0) {
							tmpBikou += "空き時間";
						} else {
							tmpBikou += "/";
						}

						tmpBikou += strje + "～";
					}
				}

				if (t_.kakutan > 0) {
					kakutan = true;
				}
			}
		}
	}

	public void insertUpdate(DocumentEvent ev) {}
	public void removeUpdate(DocumentEvent ev) {}
	public void changedUpdate(DocumentEvent ev) {}

	/**
	 * Converts the typed cumulative value into the delta to save. MetaMain.changed is set to true
	 * on every call, even when the value is unchanged.
	 */
	private void fieldChanged() {
		MetaMain.changed = true;

		try {
			// Example: a total of 40 and a typed 52 give a delta of 12. A typed 30 gives -10, so a
			// message is shown and the delta returns to 0. Text that parseInt rejects, including
			// an empty field, does the same.
			sisetugaiSienDelta = Integer.parseInt(sisetugaiField.getText())
					- sisetugaiSienRuikei;

			if (sisetugaiSienDelta < 0) {
				final String msg = "施設外支援累計が、本年度分合計より少ないため初期値に戻します。";

				JOptionPane.showMessageDialog(calBox.main.frame, msg, "",
						JOptionPane.INFORMATION_MESSAGE);

				sisetugaiSienDelta = 0;
			}
		}
		catch (final NumberFormatException ex) {
			final String msg = "施設外支援累計を初期値に戻します。";
			JOptionPane.showMessageDialog(calBox.main.frame, msg, "",
					JOptionPane.INFORMATION_MESSAGE);

			sisetugaiSienDelta = 0;
		}
	}

	/**
	 * Called from both close paths. It saves only when a code 43 to 46 is in use (for multi users,
	 * among sub-services with nonzero souHiyou) and the field was placed in a panel.
	 */
	void saveSisetugaiDelta() {
		boolean b = false;

		if (user.serviceSyuruiCode1 > 0) {
			final KyuhuMeisaiMulti meisais = (KyuhuMeisaiMulti) meisai;

			for (int i = 0; i < meisais.syuruis.length; i++) {
				final KyuhuMeisai meisai = (KyuhuMeisai) meisais.meisais.get(i);

				if (meisai.souHiyou != 0) {
					final int serviceSyuruiCode = meisai.serviceSyuruiCode;

					if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
						b = true;
						break;
					}
				}
			}
		}
		else {
			final int serviceSyuruiCode = user.serviceSyuruiCode;

			if (43 <= serviceSyuruiCode && serviceSyuruiCode <= 46) {
				b = true;
			}
		}

		// getParent is null when no flag-false 43 to 46 panel added the field, as with a split
		// month whose only 43 to 46 part is the read-only second half.
		if (b && sisetugaiField.getParent() != null) {
			fieldChanged();

			db.setSisetugaiSienDelta(user.no, user.cityNo, year, month,
					sisetugaiSienDelta);
		}
	}
}
