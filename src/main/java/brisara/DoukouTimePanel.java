/*
 * Edits one DoukouTime record as a row of Swing controls: a qualification combo, planned and
 * actual start/end times split into hour and minute combos, three flag checkboxes, and 複製/削除
 * buttons whose clicks go to the owning CalendarEditDialog15. The constructor copies the record's
 * values into the controls once, and getDoukouTime later reads the controls back into a new
 * DoukouTime, so the panel keeps no link to the record it was given. Checking 緊急 hides the
 * planned-time group and shows an invisible spacer of the same width in its place, so the
 * actual-time group does not shift left.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DoukouTimePanel extends JPanel {

    /**
     * Minute step for all four minute combos: items are built as 00 and 30, and a selected index
     * is turned back into minutes by multiplying by this, so index 1 means 30. The row count of 2
     * set on the minute combos matches the 60/30 items.
     */
    static final int MIN_INTERVAL = 30;

    DoukouTime doukouTime;

    /**
     * The ks/ke combos go into the panel labelled 計画 and the js/je combos into the one labelled
     * 実績; the copy button relies on each pair holding the same items in the same order.
     */
    JComboBox sikakuCombo = new JComboBox();
    JComboBox ksHourCombo = new JComboBox();
    JComboBox ksMinCombo = new JComboBox();
    JComboBox keHourCombo = new JComboBox();
    JComboBox keMinCombo = new JComboBox();
    JComboBox jsHourCombo = new JComboBox();
    JComboBox jsMinCombo = new JComboBox();
    JComboBox jeHourCombo = new JComboBox();
    JComboBox jeMinCombo = new JComboBox();
    JCheckBox syokaiCheck = new JCheckBox("初回");
    JCheckBox kinkyuuCheck = new JCheckBox("緊急");
    JCheckBox kakutanCheck = new JCheckBox("喀痰");

    /**
     * When aDoukouTime is null every control starts on its first item or unchecked, which
     * getDoukouTime reads back as qualification 0 and 00:00 times.
     */
    public DoukouTimePanel(DoukouTime aDoukouTime, CalendarEditDialog15 dialog) {
        super(new FlowLayout(FlowLayout.LEFT, 10, 5));

        doukouTime = aDoukouTime;

	// 資格、開始時刻、実績開始時刻
        int sikaku = 0;
        int syokai = 0;
        int kinkyuu = 0;
        int kakutan = 0;
        int ksHour = 0;
        int ksMin = 0;
        int keHour = 0;
        int keMin = 0;
        int jsHour = 0;
        int jsMin = 0;
	int jeHour = 0;
	int jeMin = 0;

        // A non-null record must have all four Calendar fields set, since each is read here
        // without a check.
        if (doukouTime != null) {
            sikaku = doukouTime.sikaku;
            ksHour = doukouTime.ksCal.get(Calendar.HOUR_OF_DAY);
            ksMin = doukouTime.ksCal.get(Calendar.MINUTE);
            keHour = doukouTime.keCal.get(Calendar.HOUR_OF_DAY);
            keMin = doukouTime.keCal.get(Calendar.MINUTE);
            jsHour = doukouTime.jsCal.get(Calendar.HOUR_OF_DAY);
            jsMin = doukouTime.jsCal.get(Calendar.MINUTE);
            jeHour = doukouTime.jeCal.get(Calendar.HOUR_OF_DAY);
            jeMin = doukouTime.jeCal.get(Calendar.MINUTE);
            syokai = doukouTime.syokai;
            kinkyuu = doukouTime.kinkyuu;
            kakutan = doukouTime.kakutan;
	}

        // 資格（コンボボックス）
        sikakuCombo.addItem("ヘルパー資格");
        sikakuCombo.addItem("初任者等");
        sikakuCombo.addItem("基礎等");
        sikakuCombo.addItem("初任者等(通訳)");
        sikakuCombo.addItem("基礎等(通訳)");
        sikakuCombo.addItem("通訳");
        // Maps stored qualification codes to combo positions; getDoukouTime holds the reverse map.
        // Any other code, including 0, leaves index 0 (ヘルパー資格) selected, because the first item
        // added to an empty combo becomes its selection.
        switch (sikaku) {
        case 11:
            sikakuCombo.setSelectedIndex(1);
            break;
        case 12:
            sikakuCombo.setSelectedIndex(2);
            break;
        case 15:
            sikakuCombo.setSelectedIndex(3);
            break;
        case 16:
            sikakuCombo.setSelectedIndex(4);
            break;
        case 17:
            sikakuCombo.setSelectedIndex(5);
            break;
        }
        sikakuCombo.setMaximumRowCount(6);	// 6行

        // 計画時間と実績時間（コンボボックス）

        // 「時」のデータ登録
        for (int i = 0; i <= 24; i++) {
            // Hours 0 to 24 give 25 items, so an item's index equals its hour; a stored hour
            // outside that range matches nothing and the combo stays on 00.
            Formatter formatter = new Formatter();
            formatter.format("%02d", i);
            String item = formatter.toString();
            ksHourCombo.addItem(item);
            keHourCombo.addItem(item);
            jsHourCombo.addItem(item);
            jeHourCombo.addItem(item);
            if (ksHour == i) {
                ksHourCombo.setSelectedItem(item);
            }
            if (keHour == i) {
                keHourCombo.setSelectedItem(item);
            }
            if (jsHour == i) {
                jsHourCombo.setSelectedItem(item);
            }
            if (jeHour == i) {
                jeHourCombo.setSelectedItem(item);
            }
        }
        // A stored minute off the 30-minute grid, such as 15 or 45, matches no item and the combo
        // keeps 00 selected, so saving turns it into :00.
        for	(int i = 0; i < 60; i += MIN_INTERVAL) {	// 30 分間隔
            Formatter formatter = new Formatter();
            formatter.format("%02d", i);
            String item = formatter.toString();
            ksMinCombo.addItem(item);
            keMinCombo.addItem(item);
            jsMinCombo.addItem(item);
            jeMinCombo.addItem(item);
            if (ksMin == i) {
                ksMinCombo.setSelectedItem(item);
            }
            if (keMin == i) {
                keMinCombo.setSelectedItem(item);
            }
            if (jsMin == i) {
                jsMinCombo.setSelectedItem(item);
            }
            if (jeMin == i) {
                jeMinCombo.setSelectedItem(item);
            }
        }
        // コンボボックスの項目数
        ksHourCombo.setMaximumRowCount(24);
        // The hour lists show 24 of their 25 items before scrolling.
        keHourCombo.setMaximumRowCount(24);
        ksMinCombo.setMaximumRowCount(2);
        keMinCombo.setMaximumRowCount(2);
        jsHourCombo.setMaximumRowCount(24);
        jeHourCombo.setMaximumRowCount(24);
        jsMinCombo.setMaximumRowCount(2);
        jeMinCombo.setMaximumRowCount(2);

        // A horizontal gap of 1 keeps labels and combos tight; both panels are final because the
        // listeners below use them.
        final JPanel kPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
        final JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));

        add(sikakuCombo);
        kPanel.add(new JLabel("計画 "));
        kPanel.add(ksHourCombo);
        kPanel.add(new JLabel("："));
        kPanel.add(ksMinCombo);
        kPanel.add(new JLabel("～"));
        kPanel.add(keHourCombo);
        kPanel.add(new JLabel("："));
        kPanel.add(keMinCombo);
        kPanel.add(new JLabel("　"));
        JButton copyButton = new JButton("実績にコピー →");
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // Copying by index works only because the planned and actual combos were filled
                // with identical lists.
                jsHourCombo.setSelectedIndex(ksHourCombo.getSelectedIndex());
                jeHourCombo.setSelectedIndex(keHourCombo.getSelectedIndex());
                jsMinCombo.setSelectedIndex(ksMinCombo.getSelectedIndex());
                jeMinCombo.setSelectedIndex(keMinCombo.getSelectedIndex());
            }
        });
        kPanel.add(copyButton);
        add(kPanel);

        // 「緊急」チェックの可否
        // 「計画時間」を非表示にすると「実績時間」の位置がずれるので、
        // ダミーパネルを作って位置を合わせる。
        final JPanel dummyKPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 0));
        // Starts hidden and empty; it gets a strut and is shown only while 緊急 is checked.
        dummyKPanel.setVisible(false);
        add(dummyKPanel);

        jPanel.add(new JLabel("実績 "));
        jPanel.add(jsHourCombo);
        jPanel.add(new JLabel("："));
        jPanel.add(jsMinCombo);
        jPanel.add(new JLabel("～"));
        jPanel.add(jeHourCombo);
        jPanel.add(new JLabel("："));
        jPanel.add(jeMinCombo);
        add(jPanel);

        // 初回、緊急
        if (syokai == 1) {
            syokaiCheck.setSelected(true);
        }
        add(syokaiCheck);

        // 「緊急」チェックをした場合、「計画時刻」の選択コンボボックスは不要なため非表示にし
	// 「実績時刻の位置がずれないように」位置合わせをする。
        if (kinkyuu == 1) {
            kinkyuuCheck.setSelected(true);
            // The panel is not laid out yet, so its preferred width is used. The strut is 2 pixels
            // narrower because the spacer's FlowLayout adds a 1-pixel gap on each side: a
            // 300-pixel planned group gives a 298 strut plus 2, keeping the actual-time group in
            // place.
            int width = kPanel.getPreferredSize().width;
            kPanel.setVisible(false);
            dummyKPanel.removeAll();
            dummyKPanel.add(Box.createHorizontalStrut(width - 2));
	    // 位置ずれ防止完了
            dummyKPanel.setVisible(true);
        }
        add(kinkyuuCheck);

        // 「緊急」がチェックされている場合、「計画時刻」の選択コンボボックスは不要なため非表示
        kinkyuuCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (kinkyuuCheck.isSelected()) {
                    // Here the panel is already on screen, so its current width is used; removeAll
                    // keeps a single strut in the spacer across repeated toggles.
                    int width = kPanel.getWidth();
                    kPanel.setVisible(false);
                    dummyKPanel.removeAll();
                    dummyKPanel.add(Box.createHorizontalStrut(width - 2));
		    // 位置ずれ防止完了
                    dummyKPanel.setVisible(true);
                } else {
                    dummyKPanel.setVisible(false);
                    kPanel.setVisible(true);
                    // Packing after the planned group reappears lets the dialog resize to fit it;
                    // the hiding branch does not pack, so the spacer keeps the old width.
                    dialog.dialog.pack();
                }
            }
        });

        // When tokutei is 1 the 喀痰 box is neither shown nor set from the record, so getDoukouTime
        // never marks 喀痰 for that office.
        if (Main.office.tokutei != 1) {

            // 喀痰
            if (kakutan == 1) {
                kakutanCheck.setSelected(true);
            }
            add(kakutanCheck);

        }
        // 複製ボタン
        JButton dupButton = new JButton("複製");
        // The dialog receives both button events; this panel does nothing of its own on 複製 or 削除.
        dupButton.addActionListener(dialog);
        add(dupButton);
        // 削除ボタン
        JButton delButton = new JButton("削除");
        delButton.addActionListener(dialog);
        add(delButton);
    }

    /**
     * Builds a fresh DoukouTime from the current selections on each call; the caller gets a new
     * object, not the one passed to the constructor.
     */
    DoukouTime getDoukouTime() {

        int sikaku = 0;
        // Reverse of the constructor's mapping; index 0 gives qualification 0.
        switch (sikakuCombo.getSelectedIndex()) {
        case 1:		// 初任者等
            sikaku = 11;
            break;
        case 2:		// 基礎等
            sikaku = 12;
            break;
        case 3:		// 初任者等(通訳)
            sikaku = 15;
            break;
        case 4:		// 基礎等(通訳)
            sikaku = 16;
            break;
        case 5:		// 通訳
            sikaku = 17;
            break;
        }

	// 計画時刻の開始・終了の時・分
        int ksHour = ksHourCombo.getSelectedIndex();
        // The hour combos hold 00 to 24 in order, so the index is the hour, and a minute index
        // times MIN_INTERVAL gives 0 or 30. An hour of 24 is accepted by the default lenient
        // Calendar and reads back as 00 on the next day.
        int keHour = keHourCombo.getSelectedIndex();
        int ksMinute = ksMinCombo.getSelectedIndex() * MIN_INTERVAL;
        int keMinute = keMinCombo.getSelectedIndex() * MIN_INTERVAL;
	// 実績時刻の開始・終了の時・分
        int jsHour = jsHourCombo.getSelectedIndex();
        int jeHour = jeHourCombo.getSelectedIndex();
        int jsMinute = jsMinCombo.getSelectedIndex() * MIN_INTERVAL;
        int jeMinute = jeMinCombo.getSelectedIndex() * MIN_INTERVAL;
        Calendar ksCal = Calendar.getInstance();
        // clear() leaves only the time fields set below, so the Calendars carry a time of day on
        // the cleared default date rather than today; cloning the cleared instance gives each end
        // time the same base.
        ksCal.clear();
        Calendar keCal = (Calendar) ksCal.clone();
        Calendar jsCal = Calendar.getInstance();
        jsCal.clear();
        Calendar jeCal = (Calendar) jsCal.clone();

	// 計画時刻をCalendarへ、
        ksCal.set(Calendar.HOUR_OF_DAY, ksHour);
        ksCal.set(Calendar.MINUTE, ksMinute);
        keCal.set(Calendar.HOUR_OF_DAY, keHour);
        keCal.set(Calendar.MINUTE, keMinute);
	// 実績時刻をCalendarへ、
        jsCal.set(Calendar.HOUR_OF_DAY, jsHour);
        jsCal.set(Calendar.MINUTE, jsMinute);
        jeCal.set(Calendar.HOUR_OF_DAY, jeHour);
        jeCal.set(Calendar.MINUTE, jeMinute);

        DoukouTime doukouTime = new DoukouTime();
        doukouTime.sikaku = sikaku;
        doukouTime.ksCal = ksCal;
        doukouTime.keCal = keCal;
        doukouTime.jsCal = jsCal;
        doukouTime.jeCal = jeCal;
        // Flags are only ever set to 1 here; an unchecked box leaves the field at whatever a new
        // DoukouTime starts with.
        if (syokaiCheck.isSelected()) {
            doukouTime.syokai = 1;
        }
        if (kinkyuuCheck.isSelected()) {
            doukouTime.kinkyuu = 1;
        }
        if (kakutanCheck.isSelected()) {
            doukouTime.kakutan = 1;
        }

        return doukouTime;
    }
}
