/*
 * Mirrors an Office's code lists in groups of checkboxes and writes the checkbox state back to the
 * Office. setYakanSelected and setYakan34Selected copy office data into the checkboxes, and the
 * visibility methods then show or hide the dependent panels and date buttons. After each
 * visibility change, dialogPack is called so the dialog can refit. yakanCheckPerformed writes the
 * pre-2021 nighttime state back into office.kasans. All of these methods dereference office, so it
 * must be set before any of them runs.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * 事業所情報入力
 */
public class OfficeTable extends Box
    implements ActionListener, ItemListener, DocumentListener {

    /**
     * Passed to dialogPack with calBox after every visibility change, so the window can resize to
     * the panels that are now shown.
     */
    JDialog dialog;
    final CalendarBox calBox;
    Office office;

    /**
     * Each number suffix is the type code that setSyoguuChk or setSyoguuR01Chk tests against
     * office.syuruis. The R01 boxes follow office.syoguuR01Syuruis instead of
     * office.syoguuSyuruis.
     */
    private JCheckBox
        syoguuChk22 = new JCheckBox("生活介護"),
        syoguuChk24 = new JCheckBox("短期入所"),
        syoguuChk41 = new JCheckBox("自立訓練(機能訓練)"),
        syoguuChk42 = new JCheckBox("自立訓練(生活訓練)"),
        syoguuChk43 = new JCheckBox("就労移行支援"),
        syoguuChk44 = new JCheckBox("就労移行支援(養成施設)"),
        syoguuChk45 = new JCheckBox("就労継続支援Ａ型"),
        syoguuChk46 = new JCheckBox("就労継続支援Ｂ型"),
        syoguuChk33 = new JCheckBox("共同生活援助"),
        syoguuChk34 = new JCheckBox("宿泊型自立訓練"),
        syoguuChk61 = new JCheckBox("児童発達支援(支援センター以外)"),
        syoguuChk63 = new JCheckBox("放課後等デイサービス"),
        syoguuChk64 = new JCheckBox("保育所等訪問支援"),
        syoguuR01Chk22 = new JCheckBox("生活介護"),
        syoguuR01Chk24 = new JCheckBox("短期入所"),
        syoguuR01Chk41 = new JCheckBox("自立訓練(機能訓練)"),
        syoguuR01Chk42 = new JCheckBox("自立訓練(生活訓練)"),
        syoguuR01Chk43 = new JCheckBox("就労移行支援"),
        syoguuR01Chk33 = new JCheckBox("共同生活援助");
    /**
     * The three parent checks used in pre-2021 mode. yakanCheck3 stands for the single code 335640
     * and has no child checks.
     */
    private JCheckBox
        yakanCheck1 = new JCheckBox("夜間支援等体制加算Ⅰ"),
        yakanCheck2 = new JCheckBox("夜間支援等体制加算Ⅱ"),
        yakanCheck3 = new JCheckBox("夜間支援等体制加算Ⅲ");
    private JButton
        yakanButton1 = new JButton("日付を選択"),
        yakanButton2 = new JButton("日付を選択"),
        yakanButton3 = new JButton("日付を選択");
    /**
     * The button visibility methods only ever make one button from each array visible. When the
     * selection conflicts, they hide all three.
     */
    JButton yakanButton33s[] = new JButton[3],
        yakanButton34s[] = new JButton[3];
    private JPanel yakanPanel11 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)),
        yakanPanel21 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    /**
     * In yakanCheck1s, indices 0 and 1 map to 335641 and 335642, and indices 2..10 map to
     * 335620..335628. In yakanCheck2s only indices 2..10 are read, mapping to 335630..335638.
     */
    private JCheckBox yakanCheck1s[] = new JCheckBox[11],
        yakanCheck2s[] = new JCheckBox[11],
        yakanKasanR03[] = new JCheckBox[7];
    private JPanel yakanPanelR03[] = new JPanel[7];
    /**
     * The first index is the kasan number from office.yakanR03s and the second is the count. The
     * button logic reads counts 2..30 for kasan 1 and 2, and counts 15..30 for kasan 4..6.
     */
    private JCheckBox yakanNinzuuR03[][] = new JCheckBox[7][31];
    private JCheckBox yakanKasan34[] = new JCheckBox[3];
    private JPanel yakan34Panels[] = new JPanel[3];
    /**
     * Only rows 0 and 1 hold counts. Kasan 2 is a bare check with no count row.
     */
    private JCheckBox yakanNinzuu34[][] = new JCheckBox[3][10];
    /**
     * Its state decides whether the service-type checks can be edited.
     */
    private JCheckBox syoguuCheck1 = new JCheckBox("請求する");

    /**
     * Fills the checkboxes from office. In pre-2021 mode only the three parents are cleared first;
     * child checks are only set here. For example, code 335623 gives i=3, which ticks yakanCheck1
     * and yakanCheck1s[5]. Code 335641 gives i=0, which ticks yakanCheck1s[0].
     */
    private void setYakanSelected() {
        if (before(2021)) {
            yakanCheck1.setSelected(false);
            yakanCheck2.setSelected(false);
            yakanCheck3.setSelected(false);
            for (int i = 0; i < 9; ++i) {
                if (office.kasans.contains(335620+i)) {
                    yakanCheck1.setSelected(true);
                    yakanCheck1s[i+2].setSelected(true);
                }
                if (office.kasans.contains(335630+i)) {
                    yakanCheck2.setSelected(true);
                    yakanCheck2s[i+2].setSelected(true);
                }
            }
            for (int i = 0; i < 2; ++i) {
                if (office.kasans.contains(335641+i)) {
                    yakanCheck1.setSelected(true);
                    yakanCheck1s[i].setSelected(true);
                }
            }
            if (office.kasans.contains(335640)) yakanCheck3.setSelected(true);
        }
        if (after(2021)) {
            for (Integer[] pair: office.yakanR03s) {
                int kasan = pair[0], ninzuu = pair[1];
                yakanKasanR03[kasan].setSelected(true);
                // Kasan 3 has no count row, so pair[1] is ignored for it.
                if (kasan == 3) continue;
                yakanNinzuuR03[kasan][ninzuu].setSelected(true);                
            }
        }
        setYakanChecksVisible();
    }

    /**
     * Shows each parent's child panel only while the parent is ticked, then recomputes the date
     * buttons and repacks the dialog.
     */
    private void setYakanChecksVisible() {
        if (before(2021)) {
            if (yakanCheck1.isSelected()) {
                yakanButton1.setEnabled(true);
                yakanPanel11.setVisible(true);
            } else {
                yakanButton1.setEnabled(false);
                yakanPanel11.setVisible(false);
            }
            if (yakanCheck2.isSelected()) {
                yakanButton2.setEnabled(true);
                yakanPanel21.setVisible(true);
            } else {
                yakanButton2.setEnabled(false);
                yakanPanel21.setVisible(false);
            }        
            if (yakanCheck3.isSelected()) {
                yakanButton3.setEnabled(true);
            } else {
                yakanButton3.setEnabled(false);
            }
        }
        if (after(2021)) {
            // Kasan 1 gates kasan 4..6. Unticking it clears, disables and hides all three, so none
            // of them can stay selected without kasan 1.
            int kasan = 1;
            JCheckBox check = yakanKasanR03[kasan];
            JPanel panel = yakanPanelR03[kasan];
            if (check.isSelected()) {
                panel.setVisible(true);
                for (int i = 4; i <= 6; ++i) {
                    yakanKasanR03[i].setEnabled(true);
                }
            } else {
                panel.setVisible(false);
                for (int i = 4; i <= 6; ++i) {
                    yakanKasanR03[i].setSelected(false);
                    yakanKasanR03[i].setEnabled(false);
                    yakanPanelR03[i].setVisible(false);
                }
            }
            // Kasan 3 is skipped because it has no count panel to toggle.
            for (kasan = 2; kasan <= 6; ++kasan) {
                if (kasan == 3) continue;
                check = yakanKasanR03[kasan];
                panel = yakanPanelR03[kasan];
                if (check.isSelected()) {
                    panel.setVisible(true);
                } else {
                    panel.setVisible(false);
                }
            }
            setYakanButtonsVisible();
        }
        dialogPack(dialog, calBox);
    }

    /**
     * Decides which yakanButton33s entry to show. Among kasan 1..3, exactly one may qualify; kasan
     * 1 and 2 qualify only with exactly one count ticked in 2..30. The value 100 marks a conflict.
     * For example, kasan 2 with only count 5 leaves selectedKasan at 2, so yakanButton33s[1] is
     * shown. Kasan 3 alone shows yakanButton33s[2]. Buttons are never hidden on the non-conflict
     * paths.
     */
    private void setYakanButtonsVisible() {
        int selectedKasan = -1;
        loop1:
        for (int i = 1; i <= 3; ++i) {
            if (yakanKasanR03[i].isSelected()) {
                if (i <= 2) {
                    int selectedNinzuu = -1;
                    JCheckBox[] ninzuuCheck = yakanNinzuuR03[i];
                    for (int j = 2; j <= 30; ++j) {
                        if (ninzuuCheck[j].isSelected()) {
                            if (selectedNinzuu >= 0) {
                                selectedKasan = 100; break loop1;
                            } else {
                                selectedNinzuu = j;
                            }
                        }
                    }
                    // A kasan with no count ticked is passed over as if it were unselected. It
                    // does not count toward a conflict.
                    if (selectedNinzuu < 0) continue;
                }
                if (selectedKasan >= 0) {
                    selectedKasan = 100; break loop1;
                } else {
                    selectedKasan = i;
                }
            }
        }
        if (selectedKasan < 0 || selectedKasan == 100) {
            for (int i = 0; i < 3; ++i)
                yakanButton33s[i].setVisible(false);
            return;
        }
        // Kasan 2 and 3 map directly to buttons 1 and 2.
        if (selectedKasan >= 2) {
            yakanButton33s[selectedKasan - 1].setVisible(true);
            return;
        }
        // This point is reached only when kasan 1 is the single choice. A second pass then checks
        // kasan 4..6, using counts 15..30 only.
        selectedKasan = -1;
        loop2:
        for (int i = 4; i <= 6; ++i) {
            if (yakanKasanR03[i].isSelected()) {
                int selectedNinzuu = -1;
                JCheckBox[] ninzuuCheck = yakanNinzuuR03[i];
                for (int j = 15; j <= 30; ++j) {
                    if (ninzuuCheck[j].isSelected()) {
                        if (selectedNinzuu < 0) {
                            selectedNinzuu = j;
                        } else {
                            selectedKasan = 100; break loop2;
                        }
                    }
                }
                if (selectedNinzuu < 0) continue;
                if (selectedKasan >= 0) {
                    selectedKasan = 100; break loop2;
                } else {
                    selectedKasan = i;
                }
            }
        }
        // Two qualifying kasans among 4..6, or two counts on one of them, hide every button.
        if (selectedKasan == 100) {
            for (int i = 0; i < 3; ++i) {
                yakanButton33s[i].setVisible(false);
            }
            return;
        }
        // Kasan 1 shows the first button whether or not any of kasan 4..6 qualified.
        yakanButton33s[0].setVisible(true);
    }

    /**
     * Ticks yakanKasan34 and the matching count for each pair in office.yakan34s. Kasan 2 has no
     * count row, so its pair[1] is ignored.
     */
    private void setYakan34Selected() {
        for (Integer[] pair: office.yakan34s) {
            int kasan = pair[0], ninzuu = pair[1];
            yakanKasan34[kasan].setSelected(true);
            if (kasan == 2) continue;
            yakanNinzuu34[kasan][ninzuu].setSelected(true);
        }
        setYakan34ChecksVisible();
    }

    /**
     * Only kasan 0 and 1 have count panels to show or hide.
     */
    private void setYakan34ChecksVisible() {
        for (int kasan = 0; kasan < 2; ++kasan) {
            JCheckBox check = yakanKasan34[kasan];
            JPanel panel = yakan34Panels[kasan];
            if (check.isSelected()) {
                panel.setVisible(true);
            } else {
                panel.setVisible(false);
            }
        }
        setYakan34ButtonsVisible();
        dialogPack(dialog, calBox);
    }

    /**
     * Follows the same one-choice rule as setYakanButtonsVisible, with counts 0..9 and kasan 2
     * needing no count. The kasan index is also the button index: kasan 0 with only count 3 shows
     * yakanButton34s[0].
     */
    private void setYakan34ButtonsVisible() {
        int selectedKasan = -1;
        loop1:
        for (int i = 0; i < 3; ++i) {
            if (yakanKasan34[i].isSelected()) {
                if (i < 2) {
                    int selectedNinzuu = -1;
                    JCheckBox[] ninzuuCheck = yakanNinzuu34[i];
                    for (int j = 0; j < 10; ++j) {
                        if (ninzuuCheck[j].isSelected()) {
                            if (selectedNinzuu >= 0) {
                                selectedKasan = 100; break loop1;
                            } else {
                                selectedNinzuu = j;
                            }
                        }
                    }
                    if (selectedNinzuu < 0) continue;
                }
                if (selectedKasan >= 0) {
                    selectedKasan = 100; break loop1;
                } else {
                    selectedKasan = i;
                }
            }
        }
        if (selectedKasan < 0 || selectedKasan == 100) {
            for (int i = 0; i < 3; ++i)
                yakanButton34s[i].setVisible(false);
            return;
        }
        yakanButton34s[selectedKasan].setVisible(true);
    }

    /**
     * Removing every nighttime code before re-adding keeps kasans free of stale entries. Child
     * checks are written only while their parent is ticked, so a ticked child under an unticked
     * parent is dropped. For example, yakanCheck1 with yakanCheck1s[4] ticked adds 335622.
     */
    private void yakanCheckPerformed() {
        yakanRemoveAll();
        if (yakanCheck3.isSelected()) {
            office.kasans.add(335640);
        }
        if (yakanCheck1.isSelected()) {
            if (yakanCheck1s[0].isSelected()) {
                office.kasans.add(335641);
            }
            if (yakanCheck1s[1].isSelected()) {
                office.kasans.add(335642);
            }
            for (int i = 0; i < 9; ++i) {
                if (yakanCheck1s[i+2].isSelected())
                    office.kasans.add(335620+i);
            }
        }
        if (yakanCheck2.isSelected()) {
            for (int i = 0; i < 9; ++i) {
                if (yakanCheck2s[i+2].isSelected())
                    office.kasans.add(335630+i);
            }
        }
    }

    /**
     * Clears all 21 codes this class writes: 335641, 335642, 335620..335628, 335630..335638 and
     * 335640.
     */
    private void yakanRemoveAll() {
        office.kasans.removeElement(335641);
        office.kasans.removeElement(335642);
        for (int i = 0; i < 9; ++i) {
            office.kasans.removeElement(335620+i);
            office.kasans.removeElement(335630+i);
        }
        office.kasans.removeElement(335640);
    }

    /**
     * Refreshes every service-type check from office. Each call is independent of the others, so
     * their order does not matter.
     */
    private void setSyoguuSyuruiPanel() {
        boolean enable = syoguuCheck1.isSelected();
        setSyoguuChk(22, syoguuChk22, enable);
        setSyoguuChk(24, syoguuChk24, enable);
        setSyoguuChk(41, syoguuChk41, enable);
        setSyoguuChk(42, syoguuChk42, enable);
        setSyoguuChk(34, syoguuChk34, enable);
        setSyoguuChk(43, syoguuChk43, enable);
        setSyoguuChk(44, syoguuChk44, enable);
        setSyoguuChk(45, syoguuChk45, enable);
        setSyoguuChk(46, syoguuChk46, enable);
        setSyoguuChk(33, syoguuChk33, enable);
        setSyoguuChk(61, syoguuChk61, enable);
        setSyoguuChk(63, syoguuChk63, enable);
        setSyoguuChk(64, syoguuChk64, enable);
    }

    /**
     * Hides the check when the office does not offer type i. An empty syoguuSyuruis means every
     * offered type starts ticked. For example, with syuruis {22,24} and an empty list, both checks
     * are ticked; with the list {24}, the check for 22 is unticked.
     */
    private void setSyoguuChk(int i, JCheckBox chk, boolean enable) {
        if (office.syuruis.contains(i)) {
            chk.setVisible(true);
            chk.setEnabled(enable);
            if (office.syoguuSyuruis.size() == 0 || office.syoguuSyuruis.contains(i)) {
                chk.setSelected(true);
            } else {
                chk.setSelected(false);
            }
        } else {
            chk.setVisible(false);
        }
    }

    /**
     * Does the same refresh as setSyoguuSyuruiPanel, but the editable state follows
     * syoguuR01Check.
     */
    private void setSyoguuR01SyuruiPanel() {
        boolean enable = syoguuR01Check.isSelected();
        setSyoguuR01Chk(22, syoguuR01Chk22, enable);
        setSyoguuR01Chk(24, syoguuR01Chk24, enable);
        setSyoguuR01Chk(41, syoguuR01Chk41, enable);
        setSyoguuR01Chk(42, syoguuR01Chk42, enable);
        setSyoguuR01Chk(34, syoguuR01Chk34, enable);
        setSyoguuR01Chk(43, syoguuR01Chk43, enable);
        setSyoguuR01Chk(44, syoguuR01Chk44, enable);
        setSyoguuR01Chk(45, syoguuR01Chk45, enable);
        setSyoguuR01Chk(46, syoguuR01Chk46, enable);
        setSyoguuR01Chk(33, syoguuR01Chk33, enable);
        setSyoguuR01Chk(61, syoguuR01Chk61, enable);
        setSyoguuR01Chk(63, syoguuR01Chk63, enable);
        setSyoguuR01Chk(64, syoguuR01Chk64, enable);
    }

    /**
     * Uses the same rule as setSyoguuChk, but reads office.syoguuR01Syuruis, where an empty list
     * also means every offered type is ticked.
     */
    private void setSyoguuR01Chk(int i, JCheckBox chk, boolean enable) {
        if (office.syuruis.contains(i)) {
            chk.setVisible(true);
            chk.setEnabled(enable);
            if (office.syoguuR01Syuruis.size() == 0 || office.syoguuR01Syuruis.contains(i)) {
                chk.setSelected(true);
            } else {
                chk.setSelected(false);
            }
        } else {
            chk.setVisible(false);
        }
    }
}
