/*
 * Builds and updates a Swing dialog for editing one user's service settings, driven by an integer
 * service `code`, a billing `year`/`month` and an income class `syotoku`. The visibility methods
 * read these fields and the selected checkboxes and radio buttons, then show or hide panels. Each
 * ends by calling `dialogPack` so the dialog resizes to fit the panels now shown. The validators
 * show a modal error and return true so a caller can stop on bad input. A static helper opens an
 * SWT date picker that writes the chosen date back into a shared `Calendar` and label.
 */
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
import javax.swing.border.TitledBorder;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementing the action, item and focus listener interfaces lets an instance be registered
 * directly as the listener on its own widgets.
 */
public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
	JRadioButton radio42_1 = new JRadioButton("自立訓練(生活訓練)");
    JCheckBox check52 = new JCheckBox("計画相談支援");
    JRadioButton radio55 = new JRadioButton("障害児相談支援");

	/**
	 * The integer service code that selects layout rules; the default 100 matches none of the
	 * special cases below, so it takes the year/`syotoku` rule in `jougenPanelSetVisible` and the
	 * 30-day rule in `updateSyokiKasanCheck`.
	 */
	int code = 100;
    
    JDialog dialog;
    CalendarBox calBox;
    /**
     * Billing year and month; `month` is 1-based, as `updateSyokiKasanCheck` compares it with
     * `Calendar.MONTH + 1` and sets `Calendar.MONTH` to `month - 1`.
     */
    private int year,  month;
    
    JCheckBox juusyouCheck = new JCheckBox("重症心身障害児");
    JCheckBox nantyouCheck = new JCheckBox("難聴児");

	/**
	 * Compared in `jougenPanelSetVisible`: before April 2010 only the value 1 hides the
	 * `jougenPanel`, and from then on any value of 3 or less hides it.
	 */
	int syotoku;
    
    JPanel syotokuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JPanel tasiPanel = new JPanel();
    JPanel birthdayPanel = new JPanel();
    
    JPanel syogaiPanel = new JPanel();
    JCheckBox iryouCareCheck1 = new JCheckBox("医ケア(32点以上)");
    JCheckBox iryouCareCheck2 = new JCheckBox("(16点以上)");
    JCheckBox iryouCareCheck3 = new JCheckBox("(3点以上)");
    JCheckBox iryouCareCheck4 = new JCheckBox("(2点以下)");
    
    JPanel tyoukikanPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    JCheckBox rehabiliCheck1 = new JCheckBox("リハビリテーション加算1");
    JCheckBox rehabiliCheck = new JCheckBox("リハビリテーション加算");
    JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");
    
    JPanel tiikiseikatuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 2));
    Box chiikiKubunBox = new Box(BoxLayout.X_AXIS);
    Box shokuinhaitiBox = new Box(BoxLayout.X_AXIS);
    Box yachinBox = new Box(BoxLayout.X_AXIS);
    private JPanel daikiboPanel = new JPanel();

    JPanel hikoyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 5));

    JPanel ketteiPanel22 = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 0));

    JPanel ketteiPanel41 = new JPanel(new FlowLayout(FlowLayout.LEFT,10, 0));

    JCheckBox kobetukeikakuCheck = new JCheckBox("個別計画訓練支援加算");
    
    JPanel taisyoDatePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    
    JLabel serviceStartLabel = new JLabel();
    JCheckBox syokiKasanCheck = new JCheckBox("初期加算");

    JPanel keiyakuPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));    
    TitledBorder keiyakuTitle = new TitledBorder(null, "契約支給量", TitledBorder.LEFT, TitledBorder.TOP);
    
    JCheckBox jougenCheck = new JCheckBox("上限額管理事業所有");
    
    JPanel jougenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JPanel jougenPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JRadioButton jougenJi = new JRadioButton("自事業所が上限額を管理");
    JRadioButton jougenTa = new JRadioButton("他事業所が上限額を管理");
    
    JPanel jougenHukuJidouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    JCheckBox jougenHukuJidouCheck = new JCheckBox("同一世帯内で複数児童の利用あり");
    Box jougenPanelJi = new Box(BoxLayout.Y_AXIS);
    JPanel jougenPanelTa = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("キャンセル");
    
	/**
	 * Returns the field's integer value, or `syokiti` when the text is not a valid int; for
	 * example "12" gives 12, while "" or "1.5" gives `syokiti`.
	 */
	int parseField(int syokiti, JTextField field) {
        int hikei = syokiti;
        try {
            hikei = Integer.parseInt(field.getText());
        } catch(NumberFormatException exc) {
        	;
        }
        return hikei;
    }

    /**
     * Checks only when `keiyaku` is selected; the allowed range is -31 to 31 excluding 0, so -5
     * and 31 pass while 0 and 32 show the error and return true.
     */
    boolean errKeiyakuRyou(JRadioButton keiyaku, int keiyakuRyou) {
        if (keiyaku.isSelected() && (keiyakuRyou == 0 || keiyakuRyou < -31 || keiyakuRyou > 31)) {
            JOptionPane.showMessageDialog(dialog, "契約支給量をご確認ください。", "契約支給量エラー", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;
    }
    
    /**
     * Accepts only 1 through 99; 0, negatives and 100 or more show the error and return true.
     */
    boolean errKeiyakuNo(int keiyakuNo) {
        if ((keiyakuNo <= 0) || (keiyakuNo >= 100)) {
        	JOptionPane.showMessageDialog(dialog, "事業者記入欄番号をご確認ください。", "契約支給量エラー", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;
    }
    
    JLabel cityNoLabel = new JLabel();
    
    private void setCityNo(String cityNoString) {
    	cityNoLabel.setText(cityNoString);
    }
    
    JCheckBox zaitakuCheck = new JCheckBox("在宅利用者");

    /**
     * Hiding the checkbox first means it stays hidden unless one of the two branches below shows
     * it; `noSyoki` keeps it visible but unchecked.
     */
    private void updateSyokiKasanCheck(JCheckBox syokiKasanCheck, Calendar serviceStartCal, boolean noSyoki) {
        syokiKasanCheck.setVisible(false);
        // For code 47 the checkbox appears only when the service start falls in the same calendar
        // month as `year`/`month`.
        if (code == 47) {
            Calendar syokiGendoCal = (Calendar)serviceStartCal.clone();
            int startYear = serviceStartCal.get(Calendar.YEAR);
            int startMonth = serviceStartCal.get(Calendar.MONTH) + 1;
            if (startYear == year && startMonth == month) {
                syokiKasanCheck.setVisible(true);
                syokiKasanCheck.setSelected(true);
                if (noSyoki) {
                    syokiKasanCheck.setSelected(false);
                }
            }
        } else {
            // For other codes it appears while the first day of the billing month is before start
            // + 30 days; if the start is the 20th of a 31-day month, the limit is the 19th of the
            // next month, so that next month qualifies and the one after does not.
            Calendar syokiGendoCal = (Calendar)serviceStartCal.clone();
            syokiGendoCal.add(Calendar.DATE, 30);
            // `getInstance` keeps the current time of day, and only the year, month and day are
            // replaced; setting `DATE` to 1 after `MONTH` pins the first day even when today's day
            // does not exist in the target month.
            Calendar thisCal = Calendar.getInstance();
            thisCal.set(Calendar.YEAR, year);
            thisCal.set(Calendar.MONTH, month-1);
            thisCal.set(Calendar.DATE, 1);
            if (thisCal.before(syokiGendoCal)) {
                syokiKasanCheck.setVisible(true);
                syokiKasanCheck.setSelected(true);
                if (noSyoki) {
                    syokiKasanCheck.setSelected(false);
                }
            }
        }
    }
	
    private void jougenStateChanged() {
        // Only in the two consultation modes does `syotokuPanel` follow `jougenCheck`; in other
        // modes this method leaves it as it was.
        if (check52.isSelected() || radio55.isSelected()) {
            if (jougenCheck.isSelected()) {
                syotokuPanel.setVisible(true);
            } else {
                syotokuPanel.setVisible(false);
            }
        }
        if (jougenCheck.isSelected()) {
            jougenPanel1.setVisible(true);
            // When `jougenJi` is selected, codes 61 and 63 also show the multi-child panel, and
            // ticking its checkbox hides `jougenPanelJi`; other codes show `jougenPanelJi`
            // directly.
            if (jougenJi.isSelected()) {
                jougenHukuJidouPanel.setVisible(false);

                if (code == 61 || code == 63) {
                    jougenHukuJidouPanel.setVisible(true);
                    if (jougenHukuJidouCheck.isSelected()) {
                        jougenPanelJi.setVisible(false);
                    } else {
                        jougenPanelJi.setVisible(true);
                    }
                } else {
                    jougenPanelJi.setVisible(true);
                }
                jougenPanelTa.setVisible(false);
            } else if (jougenTa.isSelected()) {
                jougenHukuJidouPanel.setVisible(false);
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
        boolean visible = true;
        // Codes 53 and 54 always hide the panel and codes 47, 52 and 55 always show it; every
        // other code falls to the date test, where year 2010 with month 3 takes the older rule and
        // month 4 or later takes the newer one.
        if (code == 53 || code == 54) {
            visible = false;
        } else if (code == 47 || code == 52 || code == 55) {
            visible = true;
        } else if (year >= 2010 && (year != 2010 || month >= 4)) {
            if (syotoku <= 3) {
                visible = false;
            } else {
                visible = true;
            }
        } else {
            if (syotoku == 1) {
                visible = false;
            } else {
                visible = true;
            }
        }
        if (visible) {
            jougenPanel.setVisible(true);
        } else {
            jougenPanel.setVisible(false);
            // Hiding also clears `jougenCheck`, so a selection can't persist behind a hidden
            // panel.
            jougenCheck.setSelected(false);
            jougenPanel1.setVisible(false);
            jougenHukuJidouPanel.setVisible(false);
            jougenPanelJi.setVisible(false);
            jougenPanelTa.setVisible(false);
        }
        dialogPack();
    }

    /**
     * Label hidden and button disabled is the default; when `check` is ticked, both are restored
     * and the label shows `cal` as year-month-day with two-digit padding, so `MONTH` index 0 on
     * the 5th becomes "…-01-05". The locals `year` and `month` shadow the fields.
     */
    void calCheckChanged(Calendar cal, JCheckBox check, JLabel label, JButton button) {
        label.setVisible(false);
        button.setEnabled(false);
        if (check.isSelected()) {
            label.setVisible(true);
            button.setEnabled(true);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            Formatter formatter = new Formatter();
            formatter.format("%d-%02d-%02d", year, month, date);
            label.setText(formatter.toString());
        }
    }
    
    /**
     * Returns 1 after OK, which also writes the picked date into `cal` and `label`, or -1 after
     * cancel; if the shell closes any other way, it stays 0. The event loop runs inside
     * `syncExec`, so the call returns only after the picker is gone.
     */
    static int showDateSelectDialog(final Calendar cal, final JLabel label) {
        final Display display = Display.getDefault();
        Shell backShell = new Shell(display, 131072);

        backShell.setMaximized(true);
        backShell.setAlpha(1);
        backShell.open();
        
        final Shell shell = new Shell(backShell, 133216);
        // A one-element array lets the anonymous listeners write a result, since captured locals
        // must be effectively final.
        final int[] result = new int[1];
        display.syncExec(new Runnable() {
            @Override
            public void run() {
                shell.setText("日付の選択");
                GridLayout layout = new GridLayout();
                layout.numColumns = 2;
                shell.setLayout(layout);

                final DateTime calendar = new DateTime (shell, 1024);
                calendar.setYear(cal.get(Calendar.YEAR));
                // SWT `DateTime` months are 0-based like `Calendar.MONTH`, so no shift is needed
                // here; the OK handler adds 1 for display and subtracts it again before `cal.set`.
                calendar.setMonth(cal.get(Calendar.MONTH));
                calendar.setDay(cal.get(Calendar.DATE));
                GridData gridData = new GridData(1808);
                gridData.horizontalSpan = 2;
                calendar.setLayoutData(gridData);
                
                Button okButton = new Button(shell, 0);
                okButton.setText("OK");
                okButton.setLayoutData(new GridData(1808));
                okButton.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent ev) {
                        int year = calendar.getYear();
                        int month = calendar.getMonth() + 1;
                        int date = calendar.getDay();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month-1);
                        cal.set(Calendar.DATE, date);
                        Formatter formatter = new Formatter();
                        formatter.format("%d-%02d-%02d", year, month, date);
                        label.setText(formatter.toString());
                        result[0] = 1;
                        display.dispose();
                    }
                });
                
                Button cancelButton = new Button(shell, 0);
                cancelButton.setText("キャンセル");
                cancelButton.setLayoutData(new GridData(1808));
                cancelButton.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent ev) {
                        result[0] = -1;
                        display.dispose();
                    }
                });
                
                shell.pack();

                PointerInfo pointerInfo = MouseInfo.getPointerInfo();
                Point mPoint = pointerInfo.getLocation();
                org.eclipse.swt.graphics.Point sPoint = shell.getSize();
                // The picker goes above the pointer by its height plus 30 px; if that would put
                // its top under 20, it goes 30 px below instead. For example, pointer y 100 with
                // height 200 gives -130, so y becomes 130.
                int y = mPoint.y - sPoint.y - 30;
                if (y < 20) {
                    y = mPoint.y + 30;
                }
                // The shell's right edge lands 50 px right of the pointer.
                shell.setLocation(mPoint.x - sPoint.x + 50, y);

                shell.open();
                shell.forceActive();

                // Standard SWT loop: dispatch pending events and sleep when none are queued, until
                // a button handler disposes the display.
                while (!shell.isDisposed()) {
                    if (!display.readAndDispatch()) {
                        display.sleep();
                    }
                }
                display.dispose();
            }
        });
        return result[0];
    }
    
    /**
     * Every visibility change routes through here so the dialog re-lays out around `calBox` after
     * panels appear or disappear.
     */
    private void dialogPack() {
        OfficeTable.dialogPack(dialog, calBox);
    }
    
    /**
     * Resets the dialog to a baseline where all these panels and boxes are hidden, and restores
     * the default texts of `syokiKasanCheck` and `keiyakuTitle` that mode setup may have changed.
     */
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
        ketteiPanel22.setVisible(false);
        ketteiPanel41.setVisible(false);
        keiyakuPanel.setVisible(false);
        keiyakuTitle.setTitle("契約支給量");
        jougenPanel.setVisible(false);
        jougenPanel1.setVisible(false);
        jougenPanelJi.setVisible(false);
        jougenPanelTa.setVisible(false);
        daikiboPanel.setVisible(false);
        shokuinhaitiBox.setVisible(false);
        chiikiKubunBox.setVisible(false);
        yachinBox.setVisible(false);
    }
    
    /**
     * Enables every listed control and then disables `radio`; because disabling comes last, the
     * argument ends up disabled even if it is in the list.
     */
    private void allRadio1setEnabled(JRadioButton radio) {
        radio42_1.setEnabled(true);
        radio43_1.setEnabled(true);
        radio45_1.setEnabled(true);
        hikoyou1Panel.setEnabled(true);
        radio46_1.setEnabled(true);
        radio.setEnabled(false);
    }
    
    private void panels1SetVisibleFalse() {
        hikoyou1Panel.setVisible(false);
    }

    void keikakuSetVisible() {
        // `check52` is tested before `radio55`, and both branches hide the service-start controls
        // and show the consultation and `jougenPanel` panels.
        if (check52.isSelected()) {
            // 計画相談
            serviceStartLabel0.setVisible(false);
            serviceStartLabel.setVisible(false);
            serviceStartButton.setVisible(false);
            keikakuPanel.setVisible(true);
            jougenPanel.setVisible(true);
            if (jougenCheck.isSelected()) {
                syotokuPanel.setVisible(true);
            } else {
                syotokuPanel.setVisible(false);
            }
        } else if (radio55.isSelected()) {
            // 障害児計画相談
            serviceStartLabel0.setVisible(false);
            serviceStartLabel.setVisible(false);
            serviceStartButton.setVisible(false);
            keikakuPanel.setVisible(true);
            jougenPanel.setVisible(true);
            if (jougenCheck.isSelected()) {
                syotokuPanel.setVisible(true);
            } else {
                syotokuPanel.setVisible(false);
            }
        } else {
            keikakuPanel.setVisible(false);
        }
        // Runs after the branches above, so `check53` or `check54` shows the service-start
        // controls again even if a branch just hid them.
        if (check53.isSelected() || check54.isSelected()) {
            serviceStartLabel0.setVisible(true);
            serviceStartLabel.setVisible(true);
            serviceStartButton.setVisible(true);
        }
        // Later assignments win, so with both `check53` and `check54` selected `code` becomes 54;
        // with none of the three selected, or only `radio55`, `code` keeps its previous value.
        if (check52.isSelected()) code = 52;
        if (check53.isSelected()) code = 53;
        if (check54.isSelected()) code = 54;
        dialogPack();
    }
}
