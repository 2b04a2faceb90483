/*
 * Builds a panel of check boxes and radio buttons and turns the user's choices into integer codes
 * stored in the vectors of the shared office. Service-type boxes write two-digit codes into a
 * vector handed in by the caller, or into office.syoguuSyuruis for treatment types. checkPerformed
 * keeps three groups of types, plus type 55, apart from one another by clearing boxes and codes
 * together. Each add-on handler first removes every code of its family from office.kasans and then
 * adds at most one, so each family holds a single value. Many codes are a group prefix added to a
 * base, e.g. 45 * 10000 + 5816 = 455816.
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

/**
 * Every handler below reads and mutates the Office in office, so that field must be set before any
 * of them runs; the class itself keeps no codes of its own.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

    /**
     * Shared model whose vectors syuruis, syoguuSyuruis and kasans are changed in place by the
     * handlers; the panel's boxes and these vectors are kept in step only by the handlers' own add
     * and remove calls.
     */
    Office office;

    //サービス種類のチェックボックス
    private JCheckBox check11 = new JCheckBox("居宅介護");
    private JCheckBox check12 = new JCheckBox("重度訪問介護");
    private JCheckBox check13 = new JCheckBox("行動援護");
    private JCheckBox check15 = new JCheckBox("同行援護");
    private JCheckBox check22 = new JCheckBox("生活介護");
    private JCheckBox check24 = new JCheckBox("短期入所");

    /**
     * Types 41 to 47, together with 11 to 24 above and 33 to 35 below, form the first exclusive
     * group (boxs3/sbn3 in checkPerformed).
     */
    private JCheckBox check41 = new JCheckBox("自立訓練(機能訓練)");
    private JCheckBox check42 = new JCheckBox("自立訓練(生活訓練)");
    private JCheckBox check43 = new JCheckBox("就労移行支援");
    private JCheckBox check44 = new JCheckBox("就労移行支援(養成施設)");
    private JCheckBox check45 = new JCheckBox("就労継続支援Ａ型");
    private JCheckBox check46 = new JCheckBox("就労継続支援Ｂ型");
    private JCheckBox check47 = new JCheckBox("就労定着支援");

    private JCheckBox check33 = new JCheckBox("共同生活援助");
    private JCheckBox check34 = new JCheckBox("宿泊型自立訓練");
    private JCheckBox check35 = new JCheckBox("自立生活援助");

    /**
     * 52 to 54 form the third exclusive group; 55 is handled on its own, because selecting it
     * clears all three groups.
     */
    private JCheckBox check52 = new JCheckBox("計画相談支援");
    private JCheckBox check53 = new JCheckBox("地域移行支援");
    private JCheckBox check54 = new JCheckBox("地域定着支援");
    private JCheckBox check55 = new JCheckBox("障害児相談支援");
    /**
     * 61, 63 and 64 form the second exclusive group (boxs4/sbn4).
     */
    private JCheckBox check61 = new JCheckBox("児童発達支援(支援センター以外)");
    private JCheckBox check63 = new JCheckBox("放課後等デイサービス");
    private JCheckBox check64 = new JCheckBox("保育所等訪問支援");

    /**
     * Overall size bands; juudoACheckPerformed and juudoBCheckPerformed copy the chosen band into
     * their own band buttons when none of those is chosen yet.
     */
    private JRadioButton radio20 = new JRadioButton("20人以下");
    private JRadioButton radio40 = new JRadioButton("21人以上40人以下");
    private JRadioButton radio60 = new JRadioButton("41人以上60人以下");
    private JRadioButton radio80 = new JRadioButton("61人以上80人以下");
    private JRadioButton radio81 = new JRadioButton("81人以上");

    //重度区分の選択ボタン
    private JRadioButton juudoA20 = new JRadioButton("20人以下");
    /**
     * The band buttons pick the final digit inside a class row, e.g. class (Ⅱ) with 21 to 40
     * people gives 5816.
     */
    private JRadioButton juudoA40 = new JRadioButton("21人以上40人以下");
    private JRadioButton juudoA60 = new JRadioButton("41人以上60人以下");
    private JRadioButton juudoA80 = new JRadioButton("61人以上80人以下");
    private JRadioButton juudoA81 = new JRadioButton("81人以上");
    /**
     * The class buttons (Ⅰ), (Ⅱ) and (Ⅲ) choose the base 5810, 5815 or 5820; juudoA0 ("none")
     * forces no code at all.
     */
    private JRadioButton juudoA1 = new JRadioButton("（Ⅰ）");
    private JRadioButton juudoA2 = new JRadioButton("（Ⅱ）");
    private JRadioButton juudoA3 = new JRadioButton("（Ⅲ）");
    private JRadioButton juudoA0 = new JRadioButton("なし");
    /**
     * Although it is declared among the juudoA buttons, this belongs to the B set read by
     * juudoBCheckPerformed.
     */
    private JRadioButton juudoB20 = new JRadioButton("20人以下");

    /**
     * The incoming code gets a prefix from the office's consultation type before it is stored:
     * with code 5 and type 52 present it becomes 520005, with 55 present 550005. If both are
     * present, 52 wins, and with neither the code is stored unchanged.
     */
    private void keikakuKasanCheck(ActionEvent ev, int code) {
        int code2 = code;
        JCheckBox chk = (JCheckBox) ev.getSource();
        // 相談支援の種類によって加算コードの上位桁を付ける
        if (office.syuruis.contains(52)) {
        	code2 += 520000;
        } else if(office.syuruis.contains(55)) {
        	code2 += 550000;
        }
        // Adding does not check for an existing entry, while Vector.removeElement drops only the
        // first equal Integer, so repeated selections can leave copies behind.
        if (chk.isSelected()) {
            office.kasans.add(code2);
        } else {
        	office.kasans.removeElement(code2);
        }
    }

    // チェックが入ったときの処理
    private void checkPerformed(JCheckBox chk, Vector<Integer> jigyousyoSyuruis, int code) {
        if (chk.isSelected()) {
            // The contains test keeps a type code from appearing twice in the vector.
            if (!jigyousyoSyuruis.contains(code)) {
            	jigyousyoSyuruis.add(code);
            }
        } else {
        	jigyousyoSyuruis.removeElement(code);

        }

        //以下、排他的な処理を行う。
        JCheckBox boxs3[] = {
        		check11,check12,check13,check15,check22,check24,
        		check33,check34,check35,
        		check41,check42,check43,check44,check45,check46,check47
        	};
        JCheckBox boxs4[] = {check61,check63,check64};
        JCheckBox boxs5[] = {check52,check53,check54};
        // These code arrays must stay parallel to the box arrays above, since boxes are cleared
        // from one array and codes from the other.
        int sbn3[] = {11,12,13,15,22,24,33,34,35,41,42,43,44,45,46,47};
        int sbn4[] = {   61,     63,     64 };
        int sbn5[] = {52, 53, 54};

        //障害福祉サービスを選択した場合、児童発達支援、放課後等デイ、保育所訪問、相談支援は外す
        for (JCheckBox c1 : boxs3) {
            // Only the loop whose group contains chk does any work, and break stops after the
            // match; at most one of the three loops can match.
            if (chk != c1) {
                continue;
            }
            for (JCheckBox c4 : boxs4) {         //児童発達支援・放課後等デイ・保育所訪問支援のチェックを外す
            	c4.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {         //相談支援のチェックを外す
            	c5.setSelected(false);
            }
            for (int c : sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
            // check55 is in none of the arrays, so every group has to clear it by hand.
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //児童発達支援・放課後等デイ・保育所訪問支援を選択した場合
        for (JCheckBox c2 : boxs4) {
            if (chk != c2) {
                continue;
            }
            for (JCheckBox c3 : boxs3) {         //障害福祉サービスのチェックを外す
            	c3.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {         //相談支援のチェックを外す
            	c5.setSelected(false);
            }
            for (int c :sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c: sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //相談支援を選択した場合
        for (JCheckBox c5 : boxs5) {
            if (chk != c5) {
                continue;
            }
            for (JCheckBox c3 : boxs3) {         //障害福祉サービスのチェックを外す
            	c3.setSelected(false);
            }
            for (JCheckBox c2: boxs4) {         //児童発達支援・放課後等デイ・保育所訪問支援のチェックを外す
            	c2.setSelected(false);
            }
            for (int c : sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c: sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            check55.setSelected(false);
            jigyousyoSyuruis.removeElement(55);

            break;
        }

        //障害児相談支援を選択した場合
        if (chk == check55) {
            for (JCheckBox c3 : boxs3) {
            	c3.setSelected(false);
            }
            for (JCheckBox c2 : boxs4) {
            	c2.setSelected(false);
            }
            for (JCheckBox c5 : boxs5) {
            	c5.setSelected(false);
            }
            for (int c : sbn3) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn4) {
            	jigyousyoSyuruis.removeElement(c);
            }
            for (int c : sbn5) {
            	jigyousyoSyuruis.removeElement(c);
            }
        }

        //排他処理の最後
    }

    // 処遇の種類のチェック処理（未設定なら事業所の種類を引き継ぐ）
    private void syoguuChkPerformed(JCheckBox chk, int code) {
        // A local alias of the same vector, not a copy, so the seeding loop below also fills this
        // variable.
        Vector syoguuSyuruis = office.syoguuSyuruis;
        if (office.syoguuSyuruis.size() == 0) {
            for (int syurui : office.syuruis) {
            	office.syoguuSyuruis.add(syurui);
            }
        }

        if (chk.isSelected()) {
            if (!syoguuSyuruis.contains(code)) {
            	syoguuSyuruis.add(code);
            }
        } else {
        	syoguuSyuruis.removeElement(code);
        }
    }

    // 重度Ａの人数区分と加算区分から加算コードを決める
    private void juudoACheckPerformed() {
        // Clears all fifteen codes 455810 to 455824 and then adds the single one picked by class
        // and band. If no band is chosen yet, it takes the band from the overall radio buttons.
        // For example, (Ⅲ) with 81 or more people gives 5824, and 45 * 10000 + 5824 = 455824.
        int group = 45, code;

        // (重度Ａ)を一旦除いておく
        office.kasans.removeElement(group*10000+5810);
        office.kasans.removeElement(group*10000+5811);
        office.kasans.removeElement(group*10000+5812);
        office.kasans.removeElement(group*10000+5813);
        office.kasans.removeElement(group*10000+5814);
        office.kasans.removeElement(group*10000+5815);
        office.kasans.removeElement(group*10000+5816);
        office.kasans.removeElement(group*10000+5817);
        office.kasans.removeElement(group*10000+5818);
        office.kasans.removeElement(group*10000+5819);
        office.kasans.removeElement(group*10000+5820);
        office.kasans.removeElement(group*10000+5821);
        office.kasans.removeElement(group*10000+5822);
        office.kasans.removeElement(group*10000+5823);
        office.kasans.removeElement(group*10000+5824);

        // The band is copied only when none of the A band buttons, including juudoA0, is selected,
        // so an explicit earlier choice is never overwritten.
        if (juudoA0.isSelected() == false &&
        	juudoA20.isSelected() == false &&
        	juudoA40.isSelected() == false &&
        	juudoA60.isSelected() == false &&
        	juudoA80.isSelected() == false &&
        	juudoA81.isSelected() == false
        ) {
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

        // code -1 marks "no add-on", and the code > 0 guard below skips the add; this covers
        // "none", a class with no band, and no class at all.
        if (juudoA0.isSelected()) {
            code = -1;
        } else if (juudoA1.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5810;
            } else if (juudoA40.isSelected()) {
                code = 5811;
            } else if (juudoA60.isSelected()) {
                code = 5812;
            } else if (juudoA80.isSelected()) {
                code = 5813;
            } else if (juudoA81.isSelected()) {
                code = 5814;
            } else {
                code = -1;
            }
        } else if (juudoA2.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5815;
            } else if (juudoA40.isSelected()) {
                code = 5816;
            } else if (juudoA60.isSelected()) {
                code = 5817;
            } else if (juudoA80.isSelected()) {
                code = 5818;
            } else if (juudoA81.isSelected()) {
                code = 5819;
            } else {
                code = -1;
            }
        } else if (juudoA3.isSelected()) {
            if (juudoA20.isSelected()) {
                code = 5820;
            } else if (juudoA40.isSelected()) {
                code = 5821;
            } else if (juudoA60.isSelected()) {
                code = 5822;
            } else if (juudoA80.isSelected()) {
                code = 5823;
            } else if (juudoA81.isSelected()) {
                code = 5824;
            } else {
                code = -1;
            }
        }else{
            code=-1;
        }

        if (code > 0) {
            office.kasans.add(group*10000+code);
        }
    }

    // 重度Ｂの人数区分と加算区分から加算コードを決める
    private void juudoBCheckPerformed() {
        // Same algorithm as the A set but with prefix 46, so the codes run from 465810 to 465824
        // and the A and B entries never collide.
        int group = 46, code;

        // (重度Ｂ)削除
        office.kasans.removeElement(group*10000+5810);
        office.kasans.removeElement(group*10000+5811);
        office.kasans.removeElement(group*10000+5812);
        office.kasans.removeElement(group*10000+5813);
        office.kasans.removeElement(group*10000+5814);
        office.kasans.removeElement(group*10000+5815);
        office.kasans.removeElement(group*10000+5816);
        office.kasans.removeElement(group*10000+5817);
        office.kasans.removeElement(group*10000+5818);
        office.kasans.removeElement(group*10000+5819);
        office.kasans.removeElement(group*10000+5820);
        office.kasans.removeElement(group*10000+5821);
        office.kasans.removeElement(group*10000+5822);
        office.kasans.removeElement(group*10000+5823);
        office.kasans.removeElement(group*10000+5824);

        if (juudoB0.isSelected() == false &&
        	juudoB20.isSelected() == false &&
        	juudoB40.isSelected() == false &&
        	juudoB60.isSelected() == false &&
        	juudoB80.isSelected() == false &&
        	juudoB81.isSelected() == false
        ) {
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

        // A (Ⅰ) class with 61 to 80 people gives 5813 and stores 465813; with no class or the none
        // button, nothing is stored.
        if (juudoB0.isSelected()) {
            code = -1;
        } else if (juudoB1.isSelected()) {
            if (juudoB20.isSelected()) {
                code = 5810;
            } else if (juudoB40.isSelected()) {
                code = 5811;
            } else if (juudoB60.isSelected()) {
                code = 5812;
            } else if (juudoB80.isSelected()) {
                code = 5813;
            } else if (juudoB81.isSelected()) {
                code = 5814;
            } else {
                code = -1;
            }
        } else if (juudoB2.isSelected()) {
            if(juudoB20.isSelected()){
                code=5815;
            }else if(juudoB40.isSelected()){
                code=5816;
            }else if(juudoB60.isSelected()){
                code=5817;
            }else if(juudoB80.isSelected()){
                code=5818;
            }else if(juudoB81.isSelected()){
                code=5819;
            }else{
                code=-1;
            }
        } else if (juudoB3.isSelected()) {
            if(juudoB20.isSelected()){
                code=5820;
            }else if(juudoB40.isSelected()){
                code=5821;
            }else if(juudoB60.isSelected()){
                code=5822;
            }else if(juudoB80.isSelected()){
                code=5823;
            }else if(juudoB81.isSelected()){
                code=5824;
            }else{
                code=-1;
            }
        }else{
            code=-1;
        }

        if (code > 0) {
            office.kasans.add(group*10000+code);
        }
    }

    /**
     * 目標工賃、配置加算の場合
     * @param code 加算コード
     */
    private void mokuhyouHaitiCheckPerformed(int code) {
        // 一旦除いておく
        office.kasans.removeElement(46525 * 10 + 5);
        office.kasans.removeElement(46525 * 10 + 6);
        office.kasans.removeElement(46525 * 10 + 7);
        office.kasans.removeElement(46525 * 10 + 8);
        office.kasans.removeElement(46525 * 10 + 9);

        if (code > 0) {
            office.kasans.add(code);
        }
    }

    /**
     * 賃金関係の加算（455290～455294）の場合
     * @param code 加算コード
     */
    private void chinginACheckPerformed(int code) {
        // 一旦除いておく
        for (int i = 45529 * 10; i <=45529 * 10 + 4; i++) {
        	office.kasans.removeElement(i);
        }

        // A non-positive code leaves the family empty.
        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226725～226729）
    private void kangoHaitiCheckPerformed(int code) {
        // 一旦除いておく
        office.kasans.removeElement(22672 * 10 + 5);
        office.kasans.removeElement(22672 * 10 + 6);
        office.kasans.removeElement(22672 * 10 + 7);
        office.kasans.removeElement(22672 * 10 + 8);
        office.kasans.removeElement(22672 * 10 + 9);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226000～226004）
    private void kangoHaitiCheck2Performed(int code) {
        // The family is 226000 to 226004, separate from the 226005 to 226009 family handled by
        // kangoHaitiCheck3Performed, so the two can each hold a value at the same time.
        office.kasans.removeElement(22600 * 10 + 0);
        office.kasans.removeElement(22600 * 10 + 1);
        office.kasans.removeElement(22600 * 10 + 2);
        office.kasans.removeElement(22600 * 10 + 3);
        office.kasans.removeElement(22600 * 10 + 4);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 看護配置の加算（226005～226009）
    private void kangoHaitiCheck3Performed(int code) {
        // Clears 226005 to 226009 before adding; a code of 0 or less just clears them.
        office.kasans.removeElement(22600 * 10 +5);
        office.kasans.removeElement(22600 * 10 +6);
        office.kasans.removeElement(22600 * 10 +7);
        office.kasans.removeElement(22600 * 10 +8);
        office.kasans.removeElement(22600 * 10 +9);

        if (code > 0) {
        	office.kasans.add(code);
        }
    }

    // 人員配置の選択と chikoutaiCheck の状態から加算コードを決める
    private void jinninHaitiCheckPerformed() {
        // Removes 227062 to 227067 and 227050 to 227061; note that 22705 * 10 + 10 is 227060 and +
        // 11 is 227061. It then adds one code chosen by the jinnin button and by whether
        // chikoutaiCheck is ticked.
        office.kasans.removeElement(22706 * 10 + 2);
        office.kasans.removeElement(22706 * 10 + 3);
        office.kasans.removeElement(22706 * 10 + 4);
        office.kasans.removeElement(22706 * 10 + 5);
        office.kasans.removeElement(22706 * 10 + 6);
        office.kasans.removeElement(22706 * 10 + 7);
        office.kasans.removeElement(22705 * 10 + 0);
        office.kasans.removeElement(22705 * 10 + 1);
        office.kasans.removeElement(22705 * 10 + 2);
        office.kasans.removeElement(22705 * 10 + 3);
        office.kasans.removeElement(22705 * 10 + 4);
        office.kasans.removeElement(22705 * 10 + 5);
        office.kasans.removeElement(22705 * 10 + 6);
        office.kasans.removeElement(22705 * 10 + 7);
        office.kasans.removeElement(22705 * 10 + 8);
        office.kasans.removeElement(22705 * 10 + 9);
        office.kasans.removeElement(22705 * 10 + 10);
        office.kasans.removeElement(22705 * 10 + 11);

            // Each jinnin button gives a pair whose second value is used when chikoutaiCheck is
            // ticked, e.g. jinnin2_60 gives 227054, or 227055 with it ticked. If no jinnin button
            // is selected, the family is only cleared.
            if (jinnin1_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 2);
                } else {
                	office.kasans.add(22706 * 10 + 3);
                }
            } else if (jinnin1_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 0);
                } else {
                	office.kasans.add(22705 * 10 + 1);
                }
            } else if (jinnin1_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 2);
                } else {
                	office.kasans.add(22705 * 10 + 3);
                }
            } else if (jinnin2_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 4);
                } else {
                	office.kasans.add(22706 * 10 + 5);
                }
            } else if (jinnin2_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 4);
                } else {
                	office.kasans.add(22705 * 10 + 5);
                }
            } else if (jinnin2_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 6);
                } else {
                	office.kasans.add(22705 * 10 + 7);
                }
            } else if (jinnin3_20.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22706 * 10 + 6);
                } else {
                	office.kasans.add(22706 * 10 + 7);
                }
            } else if (jinnin3_60.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 8);
                } else {
                	office.kasans.add(22705 * 10 + 9);
                }
            } else if (jinnin3_61.isSelected()) {
                if (chikoutaiCheck.isSelected() == false) {
                	office.kasans.add(22705 * 10 + 10);
                } else {
                	office.kasans.add(22705 * 10 + 11);
                }
            }
    }

    // syuurou の行ごとに加算コードの基準値を決める
    private void syuurouCheckPerformed(int col, ActionEvent ev) {
        // Finds which of the four rows of syuurou in this column raised the event and maps it to a
        // base. For example, row 2 gives 5270, and then the other overload stores the value for
        // this column.
        for (int i = 0; i < 4; i++) {
            if (ev.getSource() == syuurou[i][col]) {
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
                // Every row 0 to 3 sets a positive base, so this guard only matters if the row
                // count changes. The loop does not stop at the first match.
                if (code > 0) {
                    syuurouCheckPerformed(col, code);
                }
            }
        }
    }

    /**
     * cod1 is the column and cod2 the row base. Column 2 with base 5260 clears the 43/44 entries
     * and adds 435261 and 445261, while column 0 only clears them.
     */
    private void syuurouCheckPerformed(int cod1, int cod2) {
        syuurouRemoveAll(cod2);
        if (cod1 > 0) {
        	// The same offset goes under both prefixes 43 and 44, so the two lists always change
        	// together.
        	office.kasans.add(430000 + cod2 + (cod1 - 1));
        	office.kasans.add(440000 + cod2 + (cod1 - 1));
        }
    }

    private void syuurouRemoveAll(int cod2) {
        // Clears offsets 0 to 4 from the base under both prefixes, which covers the values that
        // columns 1 to 5 add.
        for (int i = 43; i <= 44; i++) {
            for (int j = 0; j <= 4; j++) {
            	office.kasans.removeElement(i * 10000 + cod2 + j);
            }
        }
    }
}
