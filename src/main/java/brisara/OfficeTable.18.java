/*
 * Keeps a Swing form of radio buttons and checkboxes consistent with itself and with the office
 * object. teiinChanged turns the band chosen among radio20…radio81, kijun1 and kijun2 into a small
 * code. It then enables, in every dependent group, only the bands that do not exceed that code.
 * The yakan methods work in pairs: a *Selected method copies codes or [i, j] pairs from office
 * into the checkboxes, then calls the matching *ChecksVisible method, which shows panels, picks at
 * most one action button and repacks the dialog. yakanCheckPerformed goes the other way,
 * rebuilding office.kasans from the checkboxes used in the before(2021) branch.
 */
package brisara;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * Panel and listener in one: it holds the buttons and reads and writes the office object. So
 * checkbox state and office.kasans, office.yakanR03s and office.yakan34s only agree when the
 * *Selected and *Performed methods are called at the right times.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

	/**
	 * Selector read by teiinChanged, labelled with headcount bands (20 or fewer, 21–40, 41–60,
	 * 61–80, 81 or more) plus the two kijun options. When none is selected the code stays 0, and
	 * neither switch changes any button.
	 */
	private JRadioButton radio20 = new JRadioButton("20人以下");
	private JRadioButton radio40 = new JRadioButton("21人以上40人以下");
	private JRadioButton radio60 = new JRadioButton("41人以上60人以下");
	private JRadioButton radio80 = new JRadioButton("61人以上80人以下");
	private JRadioButton radio81 = new JRadioButton("81人以上");
	private JRadioButton kijun1 = new JRadioButton("基準該当Ⅰ");
	private JRadioButton kijun2 = new JRadioButton("基準該当Ⅱ");

	/**
	 * Each dependent group repeats the five bands and ends with a なし option. For juudoA and
	 * juudoB, a selected なし keeps the allowed bands disabled rather than enabled.
	 */
	private JRadioButton juudoA20 = new JRadioButton("20人以下");
	private JRadioButton juudoA40 = new JRadioButton("21人以上40人以下");
	private JRadioButton juudoA60 = new JRadioButton("41人以上60人以下");
	private JRadioButton juudoA80 = new JRadioButton("61人以上80人以下");
	private JRadioButton juudoA81 = new JRadioButton("81人以上");
	private JRadioButton juudoA0 = new JRadioButton("なし");

	private JRadioButton juudoB20 = new JRadioButton("20人以下");
	private JRadioButton juudoB40 = new JRadioButton("21人以上40人以下");
	private JRadioButton juudoB60 = new JRadioButton("41人以上60人以下");
	private JRadioButton juudoB80 = new JRadioButton("61人以上80人以下");
	private JRadioButton juudoB81 = new JRadioButton("81人以上");
	private JRadioButton juudoB0 = new JRadioButton("なし");

	private JRadioButton chinginA20 = new JRadioButton("20人以下");
	private JRadioButton chinginA40 = new JRadioButton("21人以上40人以下");
	private JRadioButton chinginA60 = new JRadioButton("41人以上60人以下");
	private JRadioButton chinginA80 = new JRadioButton("61人以上80人以下");
	private JRadioButton chinginA81 = new JRadioButton("81人以上");
	private JRadioButton chinginA00 = new JRadioButton("なし");

	private JRadioButton chinginAHenkou20 = new JRadioButton("20人以下");
	private JRadioButton chinginAHenkou40 = new JRadioButton("21人以上40人以下");
	private JRadioButton chinginAHenkou60 = new JRadioButton("41人以上60人以下");
	private JRadioButton chinginAHenkou80 = new JRadioButton("61人以上80人以下");
	private JRadioButton chinginAHenkou81 = new JRadioButton("81人以上");
	private JRadioButton chinginAHenkou00 = new JRadioButton("なし");

	private JRadioButton mokuhyou20 = new JRadioButton("20人以下");
	private JRadioButton mokuhyou40 = new JRadioButton("21人以上40人以下");
	private JRadioButton mokuhyou60 = new JRadioButton("41人以上60人以下");
	private JRadioButton mokuhyou80 = new JRadioButton("61人以上80人以下");
	private JRadioButton mokuhyou81 = new JRadioButton("81人以上");
	private JRadioButton mokuhyou00 = new JRadioButton("なし");

	private JRadioButton mokuhyouBHenkou20 = new JRadioButton("20人以下");
	private JRadioButton mokuhyouBHenkou00 = new JRadioButton("なし");
	/**
	 * Recomputes which band buttons may be used after the selector changes. It must run after any
	 * change to radio20…kijun2 or to juudoA0/juudoB0, since enablement is only ever set here.
	 */
	private void teiinChanged() {
		// Code order is not band order: 20 or fewer maps to 5, then 21–40 to 1, 41–60 to 2, 61–80
		// to 3 and 81+ to 4. For example, choosing radio60 gives 2, which allows bands up to
		// 41–60.
		int teiin = 0;
		if (radio20.isSelected()) {
			teiin = 5;
		} else if (radio40.isSelected()) {
			teiin = 1;
		} else if (radio60.isSelected()) {
			teiin = 2;
		} else if (radio80.isSelected()) {
			teiin = 3;
		} else if (radio81.isSelected()) {
			teiin = 4;
		} else if (kijun1.isSelected()) {
			teiin = -1;
		} else if (kijun2.isSelected()) {
			teiin = -2;
		}
		
		switch (teiin) {
		// Both kijun codes share the 81+ branch here, so every juudo band and every jinnin button
		// is enabled (juudo subject to なし).
		case -2:
		case -1:
		case 4:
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
			// The jinnin *_61 buttons are enabled only for codes 3, 4, -1 and -2. The *_60 buttons
			// are disabled only for code 5.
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
		// Code 1 allows the first two juudo bands; the higher ones are forced off even if なし is
		// not selected.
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
		// Code 5 (the smallest band) leaves only the first juudo band open, and only the *_20
		// jinnin buttons plus jinnin0.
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
		}
		// Every group below uses the shared rule in setTeiinRadio. Codes -1, -2 and 0 have no case
		// there, so these groups keep whatever enablement they last had.
		setTeiinRadio(teiin, chinginA20, chinginA40, chinginA60, chinginA80,
				chinginA81, chinginA00);
		setTeiinRadio(teiin, chinginAHenkou20, chinginAHenkou40,
				chinginAHenkou60, chinginAHenkou80, chinginAHenkou81,
				chinginAHenkou00);
		setTeiinRadio(teiin, mokuhyou20, mokuhyou40, mokuhyou60, mokuhyou80,
				mokuhyou81, mokuhyou00);
		setTeiinRadio(teiin, mokuhyouBHenkou20, mokuhyouBHenkou40,
				mokuhyouBHenkou60, mokuhyouBHenkou80, mokuhyouBHenkou81,
				mokuhyouBHenkou00);
		setTeiinRadio(teiin, kango22_1Henkou20, kango22_1Henkou40,
				kango22_1Henkou60, kango22_1Henkou80, kango22_1Henkou81,
				kango22_1Henkou00);
		setTeiinRadio(teiin, syuurou22_20, syuurou22_40, syuurou22_60,
				syuurou22_80, syuurou22_81, syuurou22_00);
		setTeiinRadio(teiin, syuurou41_20, syuurou41_40, syuurou41_60,
				syuurou41_80, syuurou41_81, syuurou41_00);
		setTeiinRadio(teiin, syuurou42_20, syuurou42_40, syuurou42_60,
				syuurou42_80, syuurou42_81, syuurou42_00);
		setTeiinRadio(teiin, syuurouA20, syuurouA40, syuurouA60, syuurouA80,
				syuurouA81, syuurouA00);
		setTeiinRadio(teiin, syuurouB20, syuurouB40, syuurouB60, syuurouB80,
				syuurouB81, syuurouB00);
		setTeiinRadio(teiin, kango20, kango40, kango60, kango80, kango81,
				kango00);
		setTeiinRadio(teiin, kango20_2, kango40_2, kango60_2, kango80_2,
				kango81_2, kango00_2);
		setTeiinRadio(teiin, kango20_3, kango40_3, kango60_3, kango80_3,
				kango81_3, kango00_3);

	}

	/**
	 * Enables the bands up to the one the code stands for and always enables r00. For example,
	 * code 3 enables r20, r40, r60, r80 and r00 and disables r81. Any code outside 1–5 leaves all
	 * six buttons untouched.
	 */
	void setTeiinRadio(int teiin, JRadioButton r20, JRadioButton r40,
			JRadioButton r60, JRadioButton r80, JRadioButton r81,
			JRadioButton r00) {
		switch (teiin) {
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
		case 4:
			r20.setEnabled(true);
			r40.setEnabled(true);
			r60.setEnabled(true);
			r80.setEnabled(true);
			r81.setEnabled(true);
			r00.setEnabled(true);
			break;
		case 5:
			r20.setEnabled(true);
			r40.setEnabled(false);
			r60.setEnabled(false);
			r80.setEnabled(false);
			r81.setEnabled(false);
			r00.setEnabled(true);
			break;
		}
	}
	/**
	 * Loads the office state into the yakan checkboxes. Both date branches may run, and the
	 * visibility pass runs last so panels follow the final selection.
	 */
	private void setYakanSelected() {
		// Masters are cleared first because the loops below only ever select. Without this, a code
		// removed from office.kasans would stay checked.
		if (before(2021)) {
		yakanCheck1.setSelected(false);
		yakanCheck2.setSelected(false);
		yakanCheck3.setSelected(false);
		// Codes 335620+i fill yakanCheck1s from index 2, and codes 335630+i fill yakanCheck2s from
		// index 2. For example, 335623 selects yakanCheck1 and yakanCheck1s[5].
		for (int i = 0; i < 9; i++) {
			if (office.kasans.contains(335620 + i)) {
				yakanCheck1.setSelected(true);
				yakanCheck1s[i + 2].setSelected(true);
			}
			if (office.kasans.contains(335630 + i)) {
				yakanCheck2.setSelected(true);
				yakanCheck2s[i + 2].setSelected(true);
			}
		}

		// 335641 and 335642 occupy yakanCheck1s[0] and [1], which is why the loop above starts at
		// i + 2.
		for (int i = 0; i < 2; i++) {
			if (office.kasans.contains(335641 + i)) {
				yakanCheck1.setSelected(true);
				yakanCheck1s[i].setSelected(true);
			}
		}

		if (office.kasans.contains(335640)) {
			yakanCheck3.setSelected(true);
		}
		}
		if (after(2021)) {
			// Each pair is [addition index, headcount index]. This branch only selects and never
			// clears, so stale selections from earlier loads remain.
			for (Integer[] ij : office.yakanR03s) {
				int i = ij[0];
				int j = ij[1];
				yakanKasanR03[i].setSelected(true);
				// Index 3 has no headcount row, so only its addition box is set; j is ignored for
				// it.
				if (i==3) continue;
				yakanNinzuuR03[i][j].setSelected(true);
			}
		}
		setYakanChecksVisible();
	}

	/**
	 * Derives panel visibility and button state from the current checks, then repacks. Call it
	 * after any check changes.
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
			// Addition 1 gates additions 4–6. When it is unchecked they are deselected, disabled
			// and hidden, so they can never stay selected without it.
			int i = 1;
			{
				JCheckBox b = yakanKasanR03[i];
				JPanel p = yakanPanelR03[i];
				if (b.isSelected()) {
					p.setVisible(true);
					for (int ii = 4; ii <= 6; ii++) {
						yakanKasanR03[ii].setEnabled(true);
					}
				} else {
					p.setVisible(false);
					for (int ii = 4; ii <= 6; ii++) {
						yakanKasanR03[ii].setSelected(false);
						yakanKasanR03[ii].setEnabled(false);
						{
							yakanPanelR03[ii].setVisible(false);
						}
					}
				}
			}
			// Index 3 is skipped because it has no panel here; indices 4–6 hidden above stay
			// hidden because their checks were just cleared.
			for (int ii = 2; ii <= 6; ii++) {
				if (ii==3) continue;
				JCheckBox b = yakanKasanR03[ii];
				JPanel p = yakanPanelR03[ii];
				if (b.isSelected()) {
					p.setVisible(true);
				} else {
					p.setVisible(false);
				}
			}
			setYakanButtonsVisible();
		}
		// Packing comes last so the dialog is sized for the final set of visible panels.
		dialogPack(dialog, calBox);
	}

	/**
	 * Shows an action button only when exactly one addition among 1–3 is effectively chosen. yid
	 * becomes that index, stays -1 for none, or becomes 100 as a "more than one" marker.
	 */
	private void setYakanButtonsVisible() {
		int yid = -1;
		loop: for (int ii = 1; ii <= 3; ii++) {
			if (yakanKasanR03[ii].isSelected()) {
				if (ii <= 2) {
					int jj = -1;
					JCheckBox js[] = yakanNinzuuR03[ii];
					// Additions 1 and 2 count only with exactly one headcount box (indices 2–30).
					// Two boxes give 100 at once, and no boxes make the addition not count at all.
					for (int j = 2; j <= 30; j++) {
						if (js[j].isSelected()) {
							if (jj >= 0) {
								yid = 100;
								break loop;
							}
							jj = j;
						}
					}
					if (jj < 0)
						continue;
				}
				// A second counted addition turns yid into 100. For example, addition 1 with one
				// headcount plus addition 3 gives 1, then 100, so all buttons are hidden.
				if (yid >= 0) {
					yid = 100;
					break;
				}
				yid = ii;
			}
		}
		// Only the chosen button's visibility is set in this branch; the others keep their
		// previous state.
		if (yid >= 0 && yid != 100) {
			// 加算が1つだけ選択されている
			if ( yid >= 2 ) {
				// Addition 2 shows yakanButton33s[1] and addition 3 shows yakanButton33s[2].
				yakanButton33s[yid-1].setVisible(true);
			} else {
				// For addition 1, sub-additions 4–6 are counted the same way but over headcount
				// indices 15–30. A sub-addition with no box there is ignored.
				int zeroTwoId = -1;
				loop: for ( int ii = 4; ii <= 6; ii++) {
					if (yakanKasanR03[ii].isSelected()) {
						int jj = -1;
						JCheckBox js[] = yakanNinzuuR03[ii];
						for (int j = 15; j <= 30; j++) {
							if (js[j].isSelected()) {
								if (jj >= 0) {
									zeroTwoId = 100;
									break loop;
								}
								jj = j;
							}
						}
						if (jj < 0)
							continue;
						if (zeroTwoId >= 0) {
							zeroTwoId = 100;
							break;
						}
						zeroTwoId = ii;
					}
				}
				// Only the "more than one" case hides everything. With no sub-addition, or exactly
				// one, yakanButton33s[0] is shown.
				if (zeroTwoId == 100) {
					for (int ii = 0; ii < 3; ii++) {
						yakanButton33s[ii].setVisible(false);
					}
				} else {
					yakanButton33s[0].setVisible(true);
				}
			}
		} else {
			// Reached when nothing counted (yid -1) or more than one did (100).
			for (int ii = 0; ii < 3; ii++) {
				yakanButton33s[ii].setVisible(false);
			}
		}
	}

	/**
	 * Same loading scheme as setYakanSelected for the yakan34 controls, except that index 2 has no
	 * headcount row. Nothing is cleared before selecting.
	 */
	private void setYakan34Selected() {
		for (Integer[] ij : office.yakan34s) {
			int i = ij[0];
			int j = ij[1];
			yakanKasan34[i].setSelected(true);
			if (i==2) continue;
			yakanNinzuu34[i][j].setSelected(true);
		}
		setYakan34ChecksVisible();
	}

	/**
	 * Panels exist only for indices 0 and 1; index 2 affects buttons alone.
	 */
	private void setYakan34ChecksVisible() {
		for (int ii = 0; ii < 2; ii++) {
			JCheckBox b = yakanKasan34[ii];
			JPanel p = yakan34Panels[ii];
			if (b.isSelected()) {
				p.setVisible(true);
			} else {
				p.setVisible(false);
			}
		}
		setYakan34ButtonsVisible();
		dialogPack(dialog, calBox);
	}

	/**
	 * Same counting rule as setYakanButtonsVisible. Indices 0 and 1 need exactly one headcount box
	 * among 0–9, index 2 needs none, and 100 marks more than one.
	 */
	private void setYakan34ButtonsVisible() {
		int yid = -1;
		loop: for (int ii = 0; ii < 3; ii++) {
			if (yakanKasan34[ii].isSelected()) {
				if (ii < 2) {
					int jj = -1;
					JCheckBox js[] = yakanNinzuu34[ii];
					for (int j = 0; j < 10; j++) {
						if (js[j].isSelected()) {
							if (jj >= 0) {
								yid = 100;
								break loop;
							}
							jj = j;
						}
					}
					if (jj < 0)
						continue;
				}
				if (yid >= 0) {
					yid = 100;
					break;
				}
				yid = ii;
			}
		}
		// A single counted addition shows the button with the same index, since yakanButton34s
		// lines up with yakanKasan34.
		if (yid >= 0 && yid != 100) {
			// 加算が1つだけ選択されている
			yakanButton34s[yid].setVisible(true);
		} else {
			for (int ii = 0; ii < 3; ii++) {
				yakanButton34s[ii].setVisible(false);
			}
		}
	}

	/**
	 * Writes the checkbox state back into office.kasans using the inverse of the code mapping in
	 * setYakanSelected. For example, yakanCheck2s[4] becomes 335632.
	 */
	private void yakanCheckPerformed() {
		// Existing codes are removed first because below only adds. Otherwise unchecking a box
		// would leave its code in office.kasans.
		yakanRemoveAll();
		{
			// yakanCheck3 maps to a single code with no detail boxes.
			if (yakanCheck3.isSelected()) {
				office.kasans.add(335640);
			}
			// Detail boxes count only while their master is checked, so hidden selections under an
			// unchecked master are not saved.
			if (yakanCheck1.isSelected()) {
				if (yakanCheck1s[0].isSelected()) {
					office.kasans.add(335641);
				}
				if (yakanCheck1s[1].isSelected()) {
					office.kasans.add(335642);
				}
				for (int i = 0; i < 9; i++) {
					if (yakanCheck1s[i + 2].isSelected()) {
						office.kasans.add(335620 + i);
					}
				}
			}
			// Only indices from 2 up are read for yakanCheck2s; indices 0 and 1 have no code here.
			if (yakanCheck2.isSelected()) {
				for (int i = 0; i < 9; i++) {
					if (yakanCheck2s[i + 2].isSelected()) {
						office.kasans.add(335630 + i);
					}
				}
			}
		}
	}
}
