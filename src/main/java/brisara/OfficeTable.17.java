/*
 * Keeps a set of integer codes in the shared office.kasans collection in step with Swing radio
 * buttons and a check box, and enables or greys out option buttons according to the chosen
 * capacity tier. Selection handlers first remove every code their group can produce and then add
 * the one code, or pair of codes, that matches the current choice, so repeated clicks never pile
 * up codes. teiinChanged turns the capacity radios into a small tier number, and both its own
 * switch and setTeiinRadio use that number to decide how many size buttons per group stay enabled.
 */
package brisara;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * A vertical Swing Box that listens for action, item and document events and writes its results
 * into the Office it holds.
 */
public class OfficeTable extends Box implements
        ActionListener, ItemListener, DocumentListener {
    /**
     * Target of every add and removeElement call here; it must be set before any handler runs, or
     * the first office.kasans access throws a NullPointerException.
     */
    Office office;

    /**
     * Read by jinninHaitiCheckPerformed to choose between the two codes of each selected row, so
     * toggling it changes the output only after that method runs again.
     */
    JCheckBox chikoutaiCheck = new JCheckBox("地方公共団体が設置");
    /**
     * Capacity tier buttons read by teiinChanged in this order; the first selected one sets the
     * tier, and if none is selected the tier stays 0.
     */
    private JRadioButton radio20 = new JRadioButton("20人以下");
    private JRadioButton radio40 = new JRadioButton("21人以上40人以下");
    private JRadioButton radio60 = new JRadioButton("41人以上60人以下");
    private JRadioButton radio80 = new JRadioButton("61人以上80人以下");
    private JRadioButton radio81 = new JRadioButton("81人以上");
    /**
     * These two yield negative tiers, which teiinChanged's own switch treats like the top tier
     * while setTeiinRadio ignores them.
     */
    private JRadioButton kijun1 = new JRadioButton("基準該当Ⅰ");
    private JRadioButton kijun2 = new JRadioButton("基準該当Ⅱ");

    /**
     * Size choices for the juudoA group; teiinChanged enables only the sizes up to the current
     * tier and disables them all while juudoA0 is selected.
     */
    private JRadioButton juudoA20 = new JRadioButton("20人以下");
    private JRadioButton juudoA40 = new JRadioButton("21人以上40人以下");
    private JRadioButton juudoA60 = new JRadioButton("41人以上60人以下");
    private JRadioButton juudoA80 = new JRadioButton("61人以上80人以下");
    private JRadioButton juudoA81 = new JRadioButton("81人以上");
    private JRadioButton juudoA0 = new JRadioButton("なし");

    /**
     * Same layout and enabling rules as the juudoA buttons, but controlled by juudoB0.
     */
    private JRadioButton juudoB20 = new JRadioButton("20人以下");
    private JRadioButton juudoB40 = new JRadioButton("21人以上40人以下");
    private JRadioButton juudoB60 = new JRadioButton("41人以上60人以下");
    private JRadioButton juudoB80 = new JRadioButton("61人以上80人以下");
    private JRadioButton juudoB81 = new JRadioButton("81人以上");
    private JRadioButton juudoB0 = new JRadioButton("なし");

    /**
     * Size group passed to setTeiinRadio with chinginA00 as its always-enabled "none" choice.
     */
    private JRadioButton chinginA20 = new JRadioButton("20人以下");
    private JRadioButton chinginA40 = new JRadioButton("21人以上40人以下");
    private JRadioButton chinginA60 = new JRadioButton("41人以上60人以下");
    private JRadioButton chinginA80 = new JRadioButton("61人以上80人以下");
    private JRadioButton chinginA81 = new JRadioButton("81人以上");
    private JRadioButton chinginA00 = new JRadioButton("なし");

    /**
     * Size buttons passed together to setTeiinRadio as one group.
     */
    private JRadioButton chinginAHenkou20 = new JRadioButton("20人以下");
    private JRadioButton chinginAHenkou40 = new JRadioButton("21人以上40人以下");
    private JRadioButton chinginAHenkou60 = new JRadioButton("41人以上60人以下");
    private JRadioButton chinginAHenkou81 = new JRadioButton("81人以上");

    /**
     * Three rows of three size buttons; jinninHaitiCheckPerformed maps each button, combined with
     * chikoutaiCheck, to exactly one code.
     */
    private JRadioButton jinnin1_20 = new JRadioButton("20人以下");
    private JRadioButton jinnin1_60 = new JRadioButton("21～60人");
    private JRadioButton jinnin1_61 = new JRadioButton("61人以上");
    private JRadioButton jinnin2_20 = new JRadioButton("20人以下");
    private JRadioButton jinnin2_60 = new JRadioButton("21～60人");
    private JRadioButton jinnin2_61 = new JRadioButton("61人以上");
    private JRadioButton jinnin3_20 = new JRadioButton("20人以下");
    private JRadioButton jinnin3_60 = new JRadioButton("21～60人");
    private JRadioButton jinnin3_61 = new JRadioButton("61人以上");

    /**
     * Recomputes the single code for the jinnin rows: it clears all eighteen codes this method can
     * add, then adds the code for the first selected button, checking in row order 1 to 3 and in
     * size order within each row. For example, jinnin2_60 selected with chikoutaiCheck unticked
     * leaves only 227054. If no jinnin button is selected, the method only removes codes.
     */
    private void jinninHaitiCheckPerformed () {
        // Removal must happen before the add below; without it, switching from one button to
        // another would leave the old code in the collection as well.
        office.kasans.removeElement(227062);
        office.kasans.removeElement(227063);
        office.kasans.removeElement(227064);
        office.kasans.removeElement(227065);
        office.kasans.removeElement(227066);
        office.kasans.removeElement(227067);

        office.kasans.removeElement(227050);
        office.kasans.removeElement(227051);
        office.kasans.removeElement(227052);
        office.kasans.removeElement(227053);
        office.kasans.removeElement(227054);
        office.kasans.removeElement(227055);
        office.kasans.removeElement(227056);
        office.kasans.removeElement(227057);
        office.kasans.removeElement(227058);
        office.kasans.removeElement(227059);
        office.kasans.removeElement(227060);
        office.kasans.removeElement(227061);

        // Each branch adds the first code of its pair when chikoutaiCheck is unticked and the
        // second when it is ticked, so at most one code is added per call.
        if (jinnin1_20.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227062);
            } else {
                office.kasans.add(227063);
            }
        } else if (jinnin1_60.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227050);
            } else {
                office.kasans.add(227051);
            }
        } else if (jinnin1_61.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227052);
            } else {
                office.kasans.add(227053);
            }
        } else if (jinnin2_20.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227064);
            } else {
                office.kasans.add(227065);
            }
        } else if (jinnin2_60.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227054);
            } else {
                office.kasans.add(227055);
            }
        } else if (jinnin2_61.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227056);
            } else {
                office.kasans.add(227057);
            }
        } else if (jinnin3_20.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227066);
            } else {
                office.kasans.add(227067);
            }
        } else if (jinnin3_60.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227058);
            } else {
                office.kasans.add(227059);
            }
        } else if (jinnin3_61.isSelected()) {
            if (! chikoutaiCheck.isSelected()) {
                office.kasans.add(227060);
            } else {
                office.kasans.add(227061);
            }
        }
    }

    /**
     * Rows 0 to 3 are the four syuurou groups and columns 0 to 5 are the choices within a group;
     * the column index is passed on as j, and column 0 adds no codes.
     */
    private JRadioButton[][] syuurou = new JRadioButton[4][6];
    /**
     * Finds which row holds the event source in column j and maps that row to its base code, 5240,
     * 5260, 5270 or 5280, before handing off to the int overload. A source that is not in column j
     * matches no row and changes nothing.
     */
    private void syuurouCheckPerformed (int j, ActionEvent ev) {
        for (int i = 0; i < 4; i++) {
            if (ev.getSource() == syuurou[i][j]) {
                // Starts at 0 so that the code > 0 test below passes only when the switch has
                // assigned a base code.
                int code = 0;
                switch (i) {
                case 0:
                    code = 5240;
                    break;
                case 1:
                    code = 5260;
                    break;
                case 2:
                    code = 5270;
                    break;
                case 3:
                    code = 5280;
                    break;
                }
                if (code > 0) {
                    syuurouCheckPerformed (j, code);
                }
            }
        }
    }

    /**
     * Replaces the codes for one syuurou row: it removes all ten codes the row can produce, then
     * adds one code in the 430000 range and one in the 440000 range for the chosen column.
     */
    private void syuurouCheckPerformed (int j, int code) {
        // Clearing first keeps exactly one pair per row, since each column adds a different pair.
        syuurouRemoveAll (code);

        // Column 0 only clears the row. Columns 1 to 5 map to offsets 0 to 4, which is the range
        // syuurouRemoveAll clears.
        if (j > 0) {
            // Example: row 0 (code 5240) with j = 3 adds 430000 + 5240 + 2 = 435242 and 445242.
            office.kasans.add(Integer.valueOf(430000 + code + (j - 1)));
            office.kasans.add(Integer.valueOf(440000 + code + (j - 1)));
        }
    }

    /**
     * Removes the ten codes i * 10000 + code + j for i in 43..44 and j in 0..4. For code 5270
     * these are 435270 to 435274 and 445270 to 445274, which covers every pair the int overload of
     * syuurouCheckPerformed can add for that row.
     */
    private void syuurouRemoveAll (int code) {
        for (int i = 43; i <= 44; i++) {
            for (int j = 0; j <= 4; j++) {
                office.kasans.removeElement(i * 10000 + code + j);
            }
        }
    }

    /**
     * Reapplies the enabled state of all size buttons after a capacity change, so it has to run
     * again whenever a capacity radio, juudoA0 or juudoB0 changes selection.
     */
    private void teiinChanged () {
        // Tier numbers are 5 for the smallest range, 1 to 4 for the larger ranges in order, -1 and
        // -2 for the two kijun buttons, and 0 when nothing is selected, which leaves every
        // button's state as it was.
        int teiin = 0;
        if (radio20.isSelected()) { teiin = 5; }
        else if (radio40.isSelected()) { teiin = 1; }
        else if (radio60.isSelected()) { teiin = 2; }
        else if (radio80.isSelected()) { teiin = 3; }
        else if (radio81.isSelected()) { teiin = 4; }
        else if (kijun1.isSelected()) { teiin = -1; }
        else if (kijun2.isSelected()) { teiin = -2; }

        // In each case the juudo sizes up to the tier are enabled only while that group's "none"
        // button is unselected, and sizes above the tier are always disabled. The jinnin rows
        // enable only _20 for tier 5, _20 and _60 for tiers 1 and 2, and all three from tier 3 up.
        switch (teiin) {
        case 5:
            if (juudoB0.isSelected()) {
                juudoB20.setEnabled(false);
            } else {
                juudoB20.setEnabled(true);
            }
            juudoB40.setEnabled(false);
            juudoB60.setEnabled(false);
            juudoB80.setEnabled(false);
            juudoB81.setEnabled(false);
            if (juudoA0.isSelected()) {
                juudoA20.setEnabled(false);
            } else {
                juudoA20.setEnabled(true);
            }
            juudoA40.setEnabled(false);
            juudoA60.setEnabled(false);
            juudoA80.setEnabled(false);
            juudoA81.setEnabled(false);
            jinnin1_20.setEnabled(true);
            jinnin1_60.setEnabled(false);
            jinnin1_61.setEnabled(false);
            jinnin2_20.setEnabled(true);
            jinnin2_60.setEnabled(false);
            jinnin2_61.setEnabled(false);
            jinnin3_20.setEnabled(true);
            jinnin3_60.setEnabled(false);
            jinnin3_61.setEnabled(false);
            jinnin0.setEnabled(true);
            break;
        // Tier 1 is the 21 to 40 range, so the 20 and 40 size buttons follow the "none" button and
        // the larger sizes are disabled.
        case 1:
            if (juudoB0.isSelected()) {
                juudoB20.setEnabled(false);
                juudoB40.setEnabled(false);
            } else {
                juudoB20.setEnabled(true);
                juudoB40.setEnabled(true);
            }
            juudoB60.setEnabled(false);
            juudoB80.setEnabled(false);
            juudoB81.setEnabled(false);
            if (juudoA0.isSelected()) {
                juudoA20.setEnabled(false);
                juudoA40.setEnabled(false);
            } else {
                juudoA20.setEnabled(true);
                juudoA40.setEnabled(true);
            }
            juudoA60.setEnabled(false);
            juudoA80.setEnabled(false);
            juudoA81.setEnabled(false);
            jinnin1_20.setEnabled(true);
            jinnin1_60.setEnabled(true);
            jinnin1_61.setEnabled(false);
            jinnin2_20.setEnabled(true);
            jinnin2_60.setEnabled(true);
            jinnin2_61.setEnabled(false);
            jinnin3_20.setEnabled(true);
            jinnin3_60.setEnabled(true);
            jinnin3_61.setEnabled(false);
            jinnin0.setEnabled(true);
            break;
        case 2:
            if (juudoB0.isSelected()) {
                juudoB20.setEnabled(false);
                juudoB40.setEnabled(false);
                juudoB60.setEnabled(false);
            } else {
                juudoB20.setEnabled(true);
                juudoB40.setEnabled(true);
                juudoB60.setEnabled(true);
            }
            juudoB80.setEnabled(false);
            juudoB81.setEnabled(false);
            if (juudoA0.isSelected()) {
                juudoA20.setEnabled(false);
                juudoA40.setEnabled(false);
                juudoA60.setEnabled(false);
            } else {
                juudoA20.setEnabled(true);
                juudoA40.setEnabled(true);
                juudoA60.setEnabled(true);
            }
            juudoA80.setEnabled(false);
            juudoA81.setEnabled(false);
            jinnin1_20.setEnabled(true);
            jinnin1_60.setEnabled(true);
            jinnin1_61.setEnabled(false);
            jinnin2_20.setEnabled(true);
            jinnin2_60.setEnabled(true);
            jinnin2_61.setEnabled(false);
            jinnin3_20.setEnabled(true);
            jinnin3_60.setEnabled(true);
            jinnin3_61.setEnabled(false);
            jinnin0.setEnabled(true);
            break;
        case 3:
            if (juudoB0.isSelected()) {
                juudoB20.setEnabled(false);
                juudoB40.setEnabled(false);
                juudoB60.setEnabled(false);
                juudoB80.setEnabled(false);
            } else {
                juudoB20.setEnabled(true);
                juudoB40.setEnabled(true);
                juudoB60.setEnabled(true);
                juudoB80.setEnabled(true);
            }
            juudoB81.setEnabled(false);
            if (juudoA0.isSelected()) {
                juudoA20.setEnabled(false);
                juudoA40.setEnabled(false);
                juudoA60.setEnabled(false);
                juudoA80.setEnabled(false);
            } else {
                juudoA20.setEnabled(true);
                juudoA40.setEnabled(true);
                juudoA60.setEnabled(true);
                juudoA80.setEnabled(true);
            }
            juudoA81.setEnabled(false);
            jinnin1_20.setEnabled(true);
            jinnin1_60.setEnabled(true);
            jinnin1_61.setEnabled(true);
            jinnin2_20.setEnabled(true);
            jinnin2_60.setEnabled(true);
            jinnin2_61.setEnabled(true);
            jinnin3_20.setEnabled(true);
            jinnin3_60.setEnabled(true);
            jinnin3_61.setEnabled(true);
            jinnin0.setEnabled(true);
            break;
        // The kijun tiers -1 and -2 share the top tier's handling, so every juudo size depends
        // only on its "none" button and every jinnin button is enabled.
        case 4:
        case -1:
        case -2:
            if (juudoB0.isSelected()) {
                juudoB20.setEnabled(false);
                juudoB40.setEnabled(false);
                juudoB60.setEnabled(false);
                juudoB80.setEnabled(false);
                juudoB81.setEnabled(false);
            } else {
                juudoB20.setEnabled(true);
                juudoB40.setEnabled(true);
                juudoB60.setEnabled(true);
                juudoB80.setEnabled(true);
                juudoB81.setEnabled(true);
            }
            if (juudoA0.isSelected()) {
                juudoA20.setEnabled(false);
                juudoA40.setEnabled(false);
                juudoA60.setEnabled(false);
                juudoA80.setEnabled(false);
                juudoA81.setEnabled(false);
            } else {
                juudoA20.setEnabled(true);
                juudoA40.setEnabled(true);
                juudoA60.setEnabled(true);
                juudoA80.setEnabled(true);
                juudoA81.setEnabled(true);
            }
            jinnin1_20.setEnabled(true);
            jinnin1_60.setEnabled(true);
            jinnin1_61.setEnabled(true);
            jinnin2_20.setEnabled(true);
            jinnin2_60.setEnabled(true);
            jinnin2_61.setEnabled(true);
            jinnin3_20.setEnabled(true);
            jinnin3_60.setEnabled(true);
            jinnin3_61.setEnabled(true);
            jinnin0.setEnabled(true);
        }

        // Each call below applies one tier to a six-button group. For tiers -1, -2 and 0,
        // setTeiinRadio changes nothing, so those groups keep whatever state they already had.
        setTeiinRadio
            (teiin, chinginA20, chinginA40, chinginA60, chinginA80, chinginA81, chinginA00);
        setTeiinRadio
            (teiin, chinginAHenkou20, chinginAHenkou40, chinginAHenkou60, chinginAHenkou80, chinginAHenkou81, chinginAHenkou00);
        setTeiinRadio
            (teiin, mokuhyou20, mokuhyou40, mokuhyou60, mokuhyou80, mokuhyou81, mokuhyou00);
        setTeiinRadio
            (teiin, mokuhyouBHenkou20, mokuhyouBHenkou40, mokuhyouBHenkou60, mokuhyouBHenkou80, mokuhyouBHenkou81, mokuhyouBHenkou00);
        setTeiinRadio
            (teiin, syuurou22_20, syuurou22_40, syuurou22_60, syuurou22_80, syuurou22_81, syuurou22_00);
        setTeiinRadio
            (teiin, syuurou41_20, syuurou41_40, syuurou41_60, syuurou41_80, syuurou41_81, syuurou41_00);
        setTeiinRadio
            (teiin, syuurou42_20, syuurou42_40, syuurou42_60, syuurou42_80, syuurou42_81, syuurou42_00);
        setTeiinRadio
            (teiin, syuurouA20, syuurouA40, syuurouA60, syuurouA80, syuurouA81, syuurouA00);
        setTeiinRadio
            (teiin, syuurouB20, syuurouB40, syuurouB60, syuurouB80, syuurouB81, syuurouB00);
        setTeiinRadio
            (teiin, kango20, kango40, kango60, kango80, kango81, kango00);
        setTeiinRadio
            (teiin, kango20_2, kango40_2, kango60_2, kango80_2, kango81_2, kango00_2);
        setTeiinRadio
            (teiin, kango20_3, kango40_3, kango60_3, kango80_3, kango81_3, kango00_3);
    }

    /**
     * Enables the first buttons of a group up to the given tier and disables the rest, and always
     * enables r00 for tiers 1 to 5. For example, tier 2 enables r20, r40, r60 and r00 and disables
     * r80 and r81.
     */
    void setTeiinRadio
            (int teiin,
            JRadioButton r20, JRadioButton r40, JRadioButton r60,
            JRadioButton r80, JRadioButton r81, JRadioButton r00) {
        // Tier 5 enables only r20 among the sizes, and tiers 1 to 4 enable one more size each. Any
        // other value, including 0 and the negative kijun tiers, matches no case and leaves all
        // six buttons unchanged.
        switch (teiin) {
        case 5:
            r20.setEnabled(true);
            r40.setEnabled(false);
            r60.setEnabled(false);
            r80.setEnabled(false);
            r81.setEnabled(false);
            r00.setEnabled(true);
            break;
        case 1:
            r20.setEnabled(true);
            r40.setEnabled(true);
            r60.setEnabled(false);
            r80.setEnabled(false);
            r81.setEnabled(false);
            r00.setEnabled(true);
            break;
        case 2:
            r20.setEnabled(true);
            r40.setEnabled(true);
            r60.setEnabled(true);
            r80.setEnabled(false);
            r81.setEnabled(false);
            r00.setEnabled(true);
            break;
        case 3:
            r20.setEnabled(true);
            r40.setEnabled(true);
            r60.setEnabled(true);
            r80.setEnabled(true);
            r81.setEnabled(false);
            r00.setEnabled(true);
            break;
        // The top tier enables every button in the group.
        case 4:
            r20.setEnabled(true);
            r40.setEnabled(true);
            r60.setEnabled(true);
            r80.setEnabled(true);
            r81.setEnabled(true);
            r00.setEnabled(true);
        }
    }
}
