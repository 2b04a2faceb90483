/*
 * Dialog for editing one calendar cell's accompanying-helper entries. A checkbox turns them on or
 * off, and a vertical box holds one DoukouTimePanel per time slot. The list doukouTimePanels
 * always mirrors doukouBox by index, so every insert or remove touches both at the same position.
 * actionPerformed handles the checkbox, the per-row add, duplicate and delete buttons, and OK and
 * Cancel. On OK the rows are validated, sorted and written back to the calendar model at row and
 * col.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CalendarEditDialog15
    extends CalendarEditDialog
{
    // ボタンラベル
    static final String DUP = "複製";

    // 同行選択ボックス
    Box doukouBox = new Box(BoxLayout.Y_AXIS);

    // 同行ヘルパー利用
    JCheckBox doukouCheck = new JCheckBox("サービス提供日");

    // 同行ヘルパーパネル配列
    ArrayList<DoukouTimePanel> doukouTimePanels = new ArrayList<DoukouTimePanel>();

    /**
     * init runs last because it reads calRowItem at index col - 1, so col is treated as 1-based
     * here.
     */
    public CalendarEditDialog15(JDialog aDialog, CalendarBox aBox, int aRow, int aCol)
    {
        super(1);

        commonSetVars(aDialog, aBox, aRow, aCol);

        // サービス種類
        serviceSyuruiCode = user.serviceSyuruiCode;

        // ダイアログ初期化
        init();
    }

    /**
     * 画面を初期化する。<br><br>
     * 画面上のコンポーネントを初期化する。
     */
    private void init()
    {
        // 空間
        this.add(Box.createVerticalStrut(10));

        // 同行ヘルパー利用 Panel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 3));
        doukouCheck.addActionListener(this);
        // A stored flag of 1 means helpers were already in use for this day, so the checkbox opens
        // checked.
        if (calRowItem.jisseki[col - 1] == 1)
        {
            doukouCheck.setSelected(true);
        }
        buttonPanel.add(doukouCheck);

        buttonPanel.add(Box.createHorizontalStrut(250));

        this.add(buttonPanel);

        // 同行ヘルパー入力用Panel
        // 前回値立ち上がり
        ArrayList times = (ArrayList) calRowItem.doukouTimes[col - 1];
        // Previously saved times are rebuilt as panels in their stored order; null or empty leaves
        // the box empty until the checkbox is first checked.
        if (times != null && !times.isEmpty())
        {
            for (int i = 0; i < times.size(); i++)
            {
                addDoukouTimePanel(i, (DoukouTime) times.get(i));
            }
        }

        // 同行ヘルパー情報パネル群
        this.add(doukouBox);

        // ボタン
        this.addBottomPanel();
    }

    /**
     * 同行ヘルパー利用.<br><br>
     * @param idx　追加位置
     * @param doukouTime 同行ヘルパー情報
     */
    void addDoukouTimePanel(int idx, DoukouTime doukouTime)
    {
        // The same idx is used for the list and the box so panel i in doukouTimePanels is always
        // component i of doukouBox; idx must lie between 0 and the current size.
        DoukouTimePanel doukouTimePanel = new DoukouTimePanel(doukouTime, this);
        this.doukouTimePanels.add(idx, doukouTimePanel);
        this.doukouBox.add(doukouTimePanel, idx);
    }

    /**
     * 同行ヘルパー利用.<br><br>
     * @param idx 削除する同行ヘルパーパネルの位置
     */
    void removeDoukouTimePanel(int idx)
    {
        // Removing by the same index from both keeps the list and the box aligned.
        this.doukouTimePanels.remove(idx);
        this.doukouBox.remove(idx);
    }

    /**
     * ボタンが押された時の処理。<br><br>
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();

        // 同行ヘルパー利用
        if (e.getSource() == doukouCheck)
        {
            // 同行ヘルパー選択
            if (doukouCheck.isSelected())
            {
                // 入力パネルがなければ追加する
                if (doukouTimePanels.size() == 0)
                {
                    // Checking the box with no rows creates a blank one, so there is always a row
                    // to fill in.
                    addDoukouTimePanel(0, null);
                }
                // 同行ヘルパー右選択パネル群を表示
                doukouBox.setVisible(true);
            } else // 選択解除
            {
                // 同行ヘルパー右選択パネル群を非表示
                doukouBox.setVisible(false);
            }

            dialogPack();
        } else

        // 同行ヘルパーパネル群の追加
        if (cmd.equals("追加"))
        {
            // 同行ヘルパーパネルを追加
            addDoukouTimePanel(this.doukouTimePanels.indexOf(((JButton) e.getSource()).getParent()) + 1, null);
            this.dialogPack();
        }
        // 同行ヘルパーパネルの複製
        else if (cmd.equals(DUP))
        {
            // 同行ヘルパーパネルを追加
            int copyFromIndex = this.doukouTimePanels.indexOf(((JButton) e.getSource()).getParent());
            // The new row below starts from the source row's current values.
            addDoukouTimePanel(copyFromIndex + 1, this.doukouTimePanels.get(copyFromIndex).getDoukouTime());
            this.dialogPack();
        }
        // 同行ヘルパーパネル群の削除
        else if (cmd.equals("削除"))
        {
            // 同行ヘルパーパネルを削除
            if (doukouTimePanels.size() == 1)
            {
                doukouCheck.setSelected(false);
                doukouBox.setVisible(false);
                this.dialogPack();
            } else
            {
                removeDoukouTimePanel(doukouTimePanels.indexOf(((JButton) e.getSource()).getParent()));
                this.dialogPack();
            }
        } else

        // [ＯＫ]ボタン
        if (e.getSource() == okButton)
        {
            // Only rows that passed every check are collected here, and each new row is compared
            // only with these earlier accepted rows.
            ArrayList doukouTimes = new ArrayList(1);

            CalendarRowItem newCalRowItem = new CalendarRowItem(1);

            // 同行ヘルパー
            if (!doukouCheck.isSelected()) // 同行ヘルパーを利用しない
            {
                // When unchecked, no time list is stored for the day.
                newCalRowItem.jisseki[0] = 0;
            } else	// 同行ヘルパーを利用する
            {
                newCalRowItem.jisseki[0] = 1;
                for (int i = 0; i < doukouTimePanels.size(); i++)
                {
                    DoukouTimePanel doukouTimePanel = (DoukouTimePanel) doukouTimePanels.get(i);
                    DoukouTime newDt = doukouTimePanel.getDoukouTime();

                    // Combo indices are turned into display values only for the messages, with
                    // minutes as index times 30 (index 1 gives 30); the checks themselves compare
                    // jsCal and jeCal.
                    int interval = 30;
                    int jsHour = doukouTimePanel.jsHourCombo.getSelectedIndex();
                    int jeHour = doukouTimePanel.jeHourCombo.getSelectedIndex();
                    int jsMin = doukouTimePanel.jsMinCombo.getSelectedIndex() * interval;
                    int jeMin = doukouTimePanel.jeMinCombo.getSelectedIndex() * interval;

                    int hakenNinzuu = 0; // 同時刻に派遣中の登録済みデータの件数
                    // 時間重複チェック
                    for (int j = 0; j < doukouTimes.size(); j++)
                    {
                        DoukouTime dt = (DoukouTime) doukouTimes.get(j);
                        // Half-open overlap test: 9:00-10:00 and 10:00-11:00 touch but do not
                        // overlap.
                        if (dt.jsCal.compareTo(newDt.jeCal) < 0 && newDt.jsCal.compareTo(dt.jeCal) < 0)
                        {
                            // 重なり開始時点で派遣中の登録済みデータを数える
                            DoukouTime s = dt.jsCal.compareTo(newDt.jsCal) > 0 ? dt : newDt;
                            hakenNinzuu = 0;
                            for (int k = 0; k < doukouTimes.size(); k++)
                            {
                                DoukouTime dt2 = (DoukouTime) doukouTimes.get(k);
                                if (dt2.jsCal.compareTo(s.jsCal) <= 0 && dt2.jeCal.compareTo(s.jsCal) > 0)
                                {
                                    hakenNinzuu++;
                                }
                            }
                            if (hakenNinzuu > 1)
                            {
                                Formatter formatter = new Formatter();
                                formatter.format("%d:%02d の派遣人数が2名を超えています。", jsHour, jsMin);
                                JOptionPane.showMessageDialog(dialog,
                                    formatter.toString(),
                                    "",
                                    JOptionPane.INFORMATION_MESSAGE);
                                // Returning here leaves the dialog open and nothing saved.
                                return;
                            }
                        }
                    }

                    // A qualification of 0 means none was chosen.
                    if (newDt.sikaku == 0)
                    {
                        Formatter formatter = new Formatter();
                        formatter.format("%d:%02d 派遣のヘルパー資格を選択してください。", jsHour, jsMin);
                        JOptionPane.showMessageDialog(dialog,
                            formatter.toString(),
                            "",
                            JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    // The end must be strictly after the start; equal times are rejected.
                    if (newDt.jeCal.compareTo(newDt.jsCal) <= 0)
                    {
                        Formatter formatter = new Formatter();
                        formatter.format("終了時間(%d:%02d)が開始時間(%d:%02d)以前です。", jeHour, jeMin, jsHour, jsMin);
                        JOptionPane.showMessageDialog(dialog,
                            formatter.toString(),
                            "",
                            JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    doukouTimes.add(newDt);
                }
                // Sorting makes the stored order independent of the on-screen row order.
                Collections.sort(doukouTimes, new DoukouTimeComparator());
                newCalRowItem.doukouTimes[0] = doukouTimes;
            }

            // The new item replaces the cell's contents at row and col.
            calBox.calModel.setValueAt(newCalRowItem,
                sCal, eCal,
                sCalJ, eCalJ,
                row, col);

            // Marks the data as modified.
            MetaMain.changed = true;
            dialog.dispose();
        }
        // [キャンセル]ボタン
        if (e.getSource() == cancelButton)
        {
            dialog.dispose();
        }
    }
}
