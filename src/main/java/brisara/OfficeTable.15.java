/*
 * A Swing Box panel of check boxes and radio buttons that keeps the integer lists held by the
 * shared Office object in step with what the user selects. Service-type boxes add or remove their
 * number in a given vector and clear boxes of other groups, so selections from different groups
 * never coexist. Separate handlers turn radio-button choices into codes in office.kasans: each
 * first removes every code of its own family, then adds at most one code built from the current
 * selection. All state lives in the widgets and in office, so office must be set before any
 * handler runs.
 */
package brisara;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener{

    /**
     * Holds the Vector<Integer> lists that the handlers read and edit; every method dereferences
     * it.
     */
    Office office;

    /**
     * The number in each check box field name is the integer that checkPerformed adds to or
     * removes from its vector for that box; the blank lines split the boxes into display groups,
     * which differ from the groups that checkPerformed keeps apart.
     */
    private JCheckBox check15  = new JCheckBox("同行援護");
    private JCheckBox check22  = new JCheckBox("生活介護");
    private JCheckBox check24  = new JCheckBox("短期入所");
    private JCheckBox check41  = new JCheckBox("自立訓練(機能訓練)");
    private JCheckBox check42  = new JCheckBox("自立訓練(生活訓練)");
    private JCheckBox check43  = new JCheckBox("就労移行支援");
    private JCheckBox check44  = new JCheckBox("就労移行支援(養成施設)");
    private JCheckBox check45  = new JCheckBox("就労継続支援Ａ型");
    private JCheckBox check46  = new JCheckBox("就労継続支援Ｂ型");
    private JCheckBox check47  = new JCheckBox("就労定着支援");

    private JCheckBox check33  = new JCheckBox("共同生活援助");
    private JCheckBox check34  = new JCheckBox("宿泊型自立訓練");
    private JCheckBox check35  = new JCheckBox("自立生活援助");

    private JCheckBox check52  = new JCheckBox("計画相談支援");
    private JCheckBox check53  = new JCheckBox("地域移行支援");
    private JCheckBox check54  = new JCheckBox("地域定着支援");
    private JCheckBox check55  = new JCheckBox("障害児相談支援");

    private JCheckBox check61  = new JCheckBox("児童発達支援(支援センター以外)");
    private JCheckBox check63  = new JCheckBox("放課後等デイサービス");
    private JCheckBox check64  = new JCheckBox("保育所等訪問支援");

    /**
     * Size bands shared across the panel; juudoACheckPerformed and juudoBCheckPerformed copy the
     * selected band into their own size buttons when those have none selected.
     */
    private JRadioButton radio20   = new JRadioButton("20人以下");
    private JRadioButton radio40   = new JRadioButton("21人以上40人以下");
    private JRadioButton radio60   = new JRadioButton("41人以上60人以下");
    private JRadioButton radio80   = new JRadioButton("61人以上80人以下");
    private JRadioButton radio81   = new JRadioButton("81人以上");

    /**
     * Size buttons for the 45 family; together with the tier buttons juudoA1 to juudoA3 they pick
     * one of fifteen codes in juudoACheckPerformed, while juudoA0 suppresses any code.
     */
    private JRadioButton juudoA20   = new JRadioButton("20人以下");
    private JRadioButton juudoA40   = new JRadioButton("21人以上40人以下");
    private JRadioButton juudoA60   = new JRadioButton("41人以上60人以下");
    private JRadioButton juudoA80   = new JRadioButton("61人以上80人以下");
    private JRadioButton juudoA81   = new JRadioButton("81人以上");
    private JRadioButton juudoA1  = new JRadioButton("（Ⅰ）");
    private JRadioButton juudoA2  = new JRadioButton("（Ⅱ）");
    private JRadioButton juudoA3  = new JRadioButton("（Ⅲ）");
    private JRadioButton juudoA0  = new JRadioButton("なし");
    /**
     * Size buttons for the 46 family, read by juudoBCheckPerformed together with the other juudoB
     * buttons it refers to.
     */
    private JRadioButton juudoB20   = new JRadioButton("20人以下");
    private JRadioButton juudoB40   = new JRadioButton("21人以上40人以下");
    private JRadioButton juudoB60   = new JRadioButton("41人以上60人以下");

    /**
     * Adds or removes a code for the box that fired ev, offset by consultation type: 520000 if
     * syuruis holds 52, otherwise 550000 if it holds 55, otherwise aCode unchanged. For aCode 1234
     * with 52 present, the stored value is 521234; if both 52 and 55 are present, 52 wins. The
     * cast assumes the event source is a JCheckBox.
     */
    private void keikakuKasanCheck(ActionEvent ev, int aCode) {
        int code = aCode;
        JCheckBox check = (JCheckBox)ev.getSource();

        if (office.syuruis.contains(52)) {
            code += 520000;
        }
        else if (office.syuruis.contains(55)) {
            code += 550000;
        }

        if (check.isSelected()) {
            office.kasans.add(code);
        } else {
            // removeElement boxes the int and removes the first equal element, so it matches by
            // value, not by index.
            office.kasans.removeElement(code);
        }
    }

    private void checkPerformed(JCheckBox check, Vector<Integer> vector, int number) {

        if (check.isSelected()) {
            // The contains check keeps each number at most once, so a single removeElement is
            // enough to drop it.
            if (!vector.contains(number)) {
                vector.add(number);
            }
        } else {
            vector.removeElement(number);
        }



        // 異なる区分の事業を選択した場合、他の区分の事業を非選択にする
        JCheckBox[] aChecks = {check15,check22,check24,check33,check34,check35,check41,check42,check43,check44,check45,check46,check47};
        JCheckBox[] jChecks = {check61,check63,check64};
        JCheckBox[] kChecks = {check52,check53,check54};
        // Each number array is parallel to the check box array of the same group, so aNums[i] is
        // the number of aChecks[i]; a box added to one array needs its number at the same index in
        // the other.
        int[] aNums = {15,22,24,33,34,35,41,42,43,44,45,46,47};
        int[] jNums = {61,63,64};
        int[] kNums = {52,53,54};
        // Example: vector holds 61 and 52 and the user ticks 22: 22 is added above, then this loop
        // clears group J, group K and 55, leaving only 22. The clicked box's own group is
        // untouched, so several group-A types may stay selected together.
        for (JCheckBox aCheck : aChecks) {
            if (check == aCheck) {
                for (JCheckBox jCheck : jChecks) {
                    jCheck.setSelected(false);
                }
                for (JCheckBox kCheck : kChecks) {
                    kCheck.setSelected(false);
                }
                for (int jNum : jNums) {
                    vector.removeElement(jNum);
                }
                for (int kNum : kNums) {
                    vector.removeElement(kNum);
                }
                // 55 belongs to no array, so each branch clears its box and its number separately.
                check55.setSelected(false);
                vector.removeElement(55);

                // A box is in only one array, so at most one of the three branches runs and break
                // ends the scan once the source is found.
                break;
            }
        }
        for (JCheckBox jCheck : jChecks) {
            if (check == jCheck) {
                for (JCheckBox aCheck : aChecks) {
                    aCheck.setSelected(false);
                }
                for (JCheckBox kCheck : kChecks) {
                    kCheck.setSelected(false);
                }
                for (int aNum : aNums) {
                    vector.removeElement(aNum);
                }
                for (int kNum : kNums) {
                    vector.removeElement(kNum);
                }
                check55.setSelected(false);
                vector.removeElement(55);

                break;
            }
        }
        for (JCheckBox kCheck : kChecks) {
            if (check == kCheck) {
                for (JCheckBox aCheck : aChecks) {
                    aCheck.setSelected(false);
                }
                for (JCheckBox jCheck : jChecks) {
                    jCheck.setSelected(false);
                }
                for (int aNum : aNums) {
                    vector.removeElement(aNum);
                }
                for (int jNum : jNums) {
                    vector.removeElement(jNum);
                }
                check55.setSelected(false);
                vector.removeElement(55);

                break;
            }
        }

        // 障害児相談支援にチェックを入れた場合は、他の事業を非選択にする
        if (check == check55) {
            // Ticking or unticking 55 clears every other group, both boxes and numbers; 55 itself
            // keeps whatever state the first step gave it.
            for (JCheckBox aCheck : aChecks) {
                aCheck.setSelected(false);
            }
            for (JCheckBox jCheck : jChecks) {
                jCheck.setSelected(false);
            }
            for (JCheckBox kCheck : kChecks) {
                kCheck.setSelected(false);
            }
            for (int aNum : aNums) {
                vector.removeElement(aNum);
            }
            for (int jNum : jNums) {
                vector.removeElement(jNum);
            }
            for (int kNum : kNums) {
                vector.removeElement(kNum);
            }
        }

    }




    /**
     * Toggles number in office.syoguuSyuruis, first seeding that list with every entry of
     * office.syuruis when it is empty. Example: syuruis is {22, 24}, syoguuSyuruis is empty and
     * box 24 is unticked: the list becomes {22, 24} and then {22}. Because of the seeding, a list
     * emptied by earlier unticks is refilled from syuruis on the next call.
     */
    private void syoguuChkPerformed(JCheckBox check, int number) {
        Vector<Integer> vector = office.syoguuSyuruis;

        if (office.syoguuSyuruis.size() ==0) {
            for (int syurui : office.syuruis) {
                office.syoguuSyuruis.add(syurui);
            }
        }

        if (check.isSelected()) {

            if (!vector.contains(number)) {
                vector.add(number);
            }
        } else {
            vector.removeElement(number);
        }

    }

    /**
     * Same steps as syoguuChkPerformed but for office.syoguuR01Syuruis, seeded on its own from
     * office.syuruis, so the two lists change independently.
     */
    private void syoguuR01ChkPerformed(JCheckBox check, int number) {
        Vector<Integer> vector = office.syoguuR01Syuruis;

        if (office.syoguuR01Syuruis.size() ==0) {
            for (int syurui : office.syuruis) {
                office.syoguuR01Syuruis.add(syurui);
            }
        }

        if (check.isSelected()) {
            if (!vector.contains(number)) {
                vector.add(number);
            }
        } else {
            vector.removeElement(number);
        }

    }




    /**
     * Rebuilds the single 45-family code from the tier and size buttons. All fifteen candidates,
     * 455810 to 455824, are removed first so a change of choice never leaves the old code behind.
     */
    private void juudoACheckPerformed() {

        int syurui = 45;
        int code = -1;
        office.kasans.removeElement(syurui*10000 + 5810);
        office.kasans.removeElement(syurui*10000 + 5811);
        office.kasans.removeElement(syurui*10000 + 5812);
        office.kasans.removeElement(syurui*10000 + 5813);
        office.kasans.removeElement(syurui*10000 + 5814);
        office.kasans.removeElement(syurui*10000 + 5815);
        office.kasans.removeElement(syurui*10000 + 5816);
        office.kasans.removeElement(syurui*10000 + 5817);
        office.kasans.removeElement(syurui*10000 + 5818);
        office.kasans.removeElement(syurui*10000 + 5819);
        office.kasans.removeElement(syurui*10000 + 5820);
        office.kasans.removeElement(syurui*10000 + 5821);
        office.kasans.removeElement(syurui*10000 + 5822);
        office.kasans.removeElement(syurui*10000 + 5823);
        office.kasans.removeElement(syurui*10000 + 5824);

        // When neither juudoA0 nor any size button is selected, the size defaults to the band
        // chosen in radio20 to radio81; if none of those is selected either, no size is set and no
        // code is added.
        if (!juudoA0.isSelected() && !juudoA20.isSelected() && !juudoA40.isSelected() && !juudoA60.isSelected() && !juudoA80.isSelected() && !juudoA81.isSelected()) {
            if (radio20.isSelected()) {
                juudoA20.setSelected(true);
            } else if (radio40.isSelected()) {
                juudoA40.setSelected(true);
            } else if (radio60.isSelected()) {
                juudoA60.setSelected(true);
            } else if (radio80.isSelected()) {
                juudoA80.setSelected(true);
            } else if (radio81.isSelected()) {
                juudoA81.setSelected(true);
            }
        }

        if (juudoA0.isSelected())            {code = -1;}
        else if (juudoA1.isSelected()) {
            if (juudoA20.isSelected())            {code = 5810;}
            else if (juudoA40.isSelected())    {code = 5811;}
            else if (juudoA60.isSelected())    {code = 5812;}
            else if (juudoA80.isSelected())    {code = 5813;}
            else if (juudoA81.isSelected())    {code = 5814;}
        }
        else if (juudoA2.isSelected()) {
            if (juudoA20.isSelected())            {code = 5815;}
            else if (juudoA40.isSelected())    {code = 5816;}
            else if (juudoA60.isSelected())    {code = 5817;}
            else if (juudoA80.isSelected())    {code = 5818;}
            else if (juudoA81.isSelected())    {code = 5819;}
        }
        else if (juudoA3.isSelected()) {
            if (juudoA20.isSelected())            {code = 5820;}
            else if (juudoA40.isSelected())    {code = 5821;}
            else if (juudoA60.isSelected())    {code = 5822;}
            else if (juudoA80.isSelected())    {code = 5823;}
            else if (juudoA81.isSelected())    {code = 5824;}
        }
        // Only a positive code is stored, so the -1 case just leaves the family cleared.
        if (code > 0) {
            office.kasans.add(syurui*10000+code);
        }

    }

    /**
     * Same steps as juudoACheckPerformed for the 46 family: it clears 465810 to 465824 and adds at
     * most one of them. Example: juudoB1 with juudoB20 gives 46 × 10000 + 5810 = 465810.
     */
    private void juudoBCheckPerformed() {

        int syurui = 46;
        int code = -1;
        office.kasans.removeElement(syurui*10000 + 5810);
        office.kasans.removeElement(syurui*10000 + 5811);
        office.kasans.removeElement(syurui*10000 + 5812);
        office.kasans.removeElement(syurui*10000 + 5813);
        office.kasans.removeElement(syurui*10000 + 5814);
        office.kasans.removeElement(syurui*10000 + 5815);
        office.kasans.removeElement(syurui*10000 + 5816);
        office.kasans.removeElement(syurui*10000 + 5817);
        office.kasans.removeElement(syurui*10000 + 5818);
        office.kasans.removeElement(syurui*10000 + 5819);
        office.kasans.removeElement(syurui*10000 + 5820);
        office.kasans.removeElement(syurui*10000 + 5821);
        office.kasans.removeElement(syurui*10000 + 5822);
        office.kasans.removeElement(syurui*10000 + 5823);
        office.kasans.removeElement(syurui*10000 + 5824);

        if (!juudoB0.isSelected() && !juudoB20.isSelected() && !juudoB40.isSelected() && !juudoB60.isSelected() && !juudoB80.isSelected() && !juudoB81.isSelected()) {
            if (radio20.isSelected()) {
                juudoB20.setSelected(true);
            } else if (radio40.isSelected()) {
                juudoB40.setSelected(true);
            } else if (radio60.isSelected()) {
                juudoB60.setSelected(true);
            } else if (radio80.isSelected()) {
                juudoB80.setSelected(true);
            } else if (radio81.isSelected()) {
                juudoB81.setSelected(true);
            }
        }

        if (juudoB0.isSelected())            {code = -1;}
        else if (juudoB1.isSelected()) {
            if (juudoB20.isSelected())            {code = 5810;}
            else if (juudoB40.isSelected())    {code = 5811;}
            else if (juudoB60.isSelected())    {code = 5812;}
            else if (juudoB80.isSelected())    {code = 5813;}
            else if (juudoB81.isSelected())    {code = 5814;}
        }
        else if (juudoB2.isSelected()) {
            if (juudoB20.isSelected())            {code = 5815;}
            else if (juudoB40.isSelected())    {code = 5816;}
            else if (juudoB60.isSelected())    {code = 5817;}
            else if (juudoB80.isSelected())    {code = 5818;}
            else if (juudoB81.isSelected())    {code = 5819;}
        }
        else if (juudoB3.isSelected()) {
            if (juudoB20.isSelected())            {code = 5820;}
            else if (juudoB40.isSelected())    {code = 5821;}
            else if (juudoB60.isSelected())    {code = 5822;}
            else if (juudoB80.isSelected())    {code = 5823;}
            else if (juudoB81.isSelected())    {code = 5824;}
        }
        if (code > 0) {
            office.kasans.add(syurui*10000+code);
        }

    }


    /**
     * Replaces any of 465255 to 465259 in office.kasans with code; a code of zero or less only
     * clears them. The passed code is added as given, without checking that it falls in that
     * range.
     */
    private void mokuhyouHaitiCheckPerformed(int code) {
        office.kasans.removeElement(465255);
        office.kasans.removeElement(465256);
        office.kasans.removeElement(465257);
        office.kasans.removeElement(465258);
        office.kasans.removeElement(465259);

        if (code > 0) {
            office.kasans.add(code);
        }

    }

    /**
     * Clears the five codes 455290 to 455294 inclusive, then adds code if positive, so repeated
     * calls swap the chosen code instead of piling up.
     */
    private void chinginACheckPerformed(int code) {

        for (int i = 455290 ; i <= 455294 ; i++) {
            office.kasans.removeElement(i);
        }

        if (code > 0) {
            office.kasans.add(code);
        }

    }

    /**
     * Same replace pattern for 226725 to 226729: clear all five, then add code if positive.
     */
    private void kangoHaitiCheckPerformed(int code) {

        office.kasans.removeElement(226725);
        office.kasans.removeElement(226726);
        office.kasans.removeElement(226727);
        office.kasans.removeElement(226728);
        office.kasans.removeElement(226729);
        if (code > 0) {
            office.kasans.add(code);
        }
    }
    /**
     * Same replace pattern for 226000 to 226004.
     */
    private void kangoHaitiCheck2Performed(int code) {

        office.kasans.removeElement(226000);
        office.kasans.removeElement(226001);
        office.kasans.removeElement(226002);
        office.kasans.removeElement(226003);
        office.kasans.removeElement(226004);
        if (code > 0) {
            office.kasans.add(code);
        }
    }    
    /**
     * Same replace pattern for 226005 to 226009; this set sits next to the one in
     * kangoHaitiCheck2Performed, and each handler clears only its own five, leaving the other's
     * code in place.
     */
    private void kangoHaitiCheck3Performed(int code) {

        office.kasans.removeElement(226005);
        office.kasans.removeElement(226006);
        office.kasans.removeElement(226007);
        office.kasans.removeElement(226008);
        office.kasans.removeElement(226009);
        if (code > 0) {
            office.kasans.add(code);
        }
    }    


}
