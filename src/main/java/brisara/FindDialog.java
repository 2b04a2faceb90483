/*
 * Lays out the body of a find dialog, with a text field and 前を検索/次を検索/閉じる buttons, and searches
 * user names in the main calendar table. A table row number is used directly as an index into
 * main.users, so the table rows and that list must stay in the same order.
 */
package brisara;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FindDialog extends Box implements ActionListener {

    private final JDialog dialog;
    private final Main main;

    JTextField findField = new JTextField(14);
    JButton prevButton = new JButton("前を検索");
    JButton nextButton = new JButton("次を検索");
    JButton closeButton = new JButton("閉じる");

    /**
     * 「検索」ダイアログの作成
     *
     * @param aDialog
     * @param aMain
     */
    public FindDialog(JDialog aDialog, Main aMain) {
        super(BoxLayout.Y_AXIS);

        dialog = aDialog;
        main = aMain;

        // 周辺からの間隔
        Component topStrut = Box.createVerticalStrut(10);
        add(topStrut);

        JPanel panel = new JPanel();
        JLabel findLabel = new JLabel("　検索する文字列：");
        JLabel label1 = new JLabel("　");
        panel.add(findLabel);
        panel.add(findField);
        panel.add(label1);
        add(panel);

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        prevButton.addActionListener(this);
        nextButton.addActionListener(this);
        closeButton.addActionListener(this);

        bottomPanel.add(prevButton);
        bottomPanel.add(nextButton);
        bottomPanel.add(new Label(""));
        bottomPanel.add(closeButton);
        add(bottomPanel);

        // Enterで「次を検索」
        dialog.getRootPane().setDefaultButton(nextButton);

        // フォーカスを設定するために
        SwingUtilities.invokeLater(new Runnable() {
            // Deferred with invokeLater so the focus request runs after the dialog is shown and
            // there is a window to take focus.
            public void run() {
                findField.requestFocusInWindow();
            }
        });
    }

    /**
     * The last matched or tried row, kept between clicks; it is the starting point only when the
     * table has no selection.
     */
    private int row = 0;

    public void actionPerformed(ActionEvent ev) {
        JTable table = Main.calBox.calTable;

        // A selection overrides the remembered row, so each search continues from what the user
        // last picked.
        int[] rows = table.getSelectedRows();
        if (rows.length > 0) {
            row = rows[0];
        }
        String text = findField.getText();
        if (ev.getSource() == prevButton) {
            // Steps back one before scanning, so the current row is skipped; at row 0 the scan
            // rechecks row 0. If nothing matches, row ends at -1 and a later 次を検索 without a
            // selection starts from 0.
            if (row > 0) {
                row--;
            }
            for (; row >= 0; row--) {
                if (main.users.get(row).name.indexOf(text) >= 0) {
                    table.setRowSelectionInterval(row, row);
                    Rectangle rect = table.getCellRect(row, 0, false);
                    table.scrollRectToVisible(rect);
                    break;
                }
            }
        } else if (ev.getSource() == nextButton) {
            // With a selection at row 5 the scan starts at 6; without one it starts at the
            // remembered row, raised to 0 if negative. Matching uses indexOf, so an empty search
            // text matches the first name tried, and a failed scan leaves row at users.size().
            if (rows.length > 0) {
                row++;
            }
            if (row < 0) {
                row = 0;
            }
            for (; row < main.users.size(); row++) {
                if (main.users.get(row).name.indexOf(text) >= 0) {
                    table.setRowSelectionInterval(row, row);
                    Rectangle rect = table.getCellRect(row, 0, false);
                    table.scrollRectToVisible(rect);
                    break;
                }
            }
        } else if (ev.getSource() == closeButton) {
            dialog.dispose();
        }
    }
}
