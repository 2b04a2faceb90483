/*
 * Decides which parts of the office settings form are shown, hidden, enabled or relabelled. It
 * reads the service checkboxes, and the year, month and setting fields of the shared Office model.
 * The class is a Box that also handles action, item and document events, so setVisibleButtons
 * re-derives the whole layout from current state rather than patching one widget. Most blocks
 * first hide a widget and then show it when a condition holds, so later blocks can override
 * earlier ones and the order of blocks matters. The method ends by handing the dialog and calendar
 * box to dialogPack, so that call sees every visibility change. In one case it also writes back to
 * office.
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
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

public class OfficeTable extends Box 
	implements ActionListener, ItemListener, DocumentListener {
	/**
	 * Dialog holding this form; setVisibleButtons passes it to dialogPack as its last step.
	 */
	JDialog dialog;
	/**
	 * Calendar box passed along with the dialog to dialogPack; final, so it is fixed for the life
	 * of this table.
	 */
	final CalendarBox calBox;
	
	/**
	 * Shared model read throughout setVisibleButtons: year, month, syuruis, teiin, kyouseigata,
	 * kijungaitou and several other fields drive the rules, and teiin can be overwritten there.
	 */
	Office office;

	/**
	 * Shown only when check33 is selected, together with iryouVPanel.
	 */
	JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));

	/**
	 * Start and end time inputs, shown when any of check22, 41 to 46, 61 or 63 is selected.
	 */
	private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
	/**
	 * Second time row, shown only for check61 or check63.
	 */
	private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

	/**
	 * Service checkboxes; their selected states are the main input of setVisibleButtons, while
	 * some rules read office.syuruis instead, so both must agree for the layout to be consistent.
	 */
	private JCheckBox check15 = new JCheckBox("同行援護");
	private JCheckBox check22 = new JCheckBox("生活介護");
	private JCheckBox check24 = new JCheckBox("短期入所");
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
	private JCheckBox check52 = new JCheckBox("計画相談支援");
	private JCheckBox check53 = new JCheckBox("地域移行支援");
	private JCheckBox check54 = new JCheckBox("地域定着支援");
	private JCheckBox check55 = new JCheckBox("障害児相談支援");
	private JCheckBox check61 = new JCheckBox("児童発達支援(支援センター以外)");
	private JCheckBox check63 = new JCheckBox("放課後等デイサービス");
	private JCheckBox check64 = new JCheckBox("保育所等訪問支援");
	
	/**
	 * Per-service breakdown, shown only when office.syoguuKaizen is positive and more than one
	 * service is in office.syuruis.
	 */
	private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	/**
	 * Same rule as the panel above but keyed on office.syoguuR01.
	 */
	private JPanel syoguuR01SyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

	/**
	 * Enabled only while check24 is selected; radio24Kijun also hides kousokugenCheck after 2021.
	 */
	private JRadioButton radio24Hukusi = new JRadioButton("福祉型");
	private JRadioButton radio24Kijun = new JRadioButton("基準該当");
	private JRadioButton radio24Kyousei = new JRadioButton("共生型");

	/**
	 * Enabled only with check33; selecting radioNittyuu switches the night inputs from yakanPanel
	 * to yakinCheck and yakinButton.
	 */
	private JRadioButton radioGaibu = new JRadioButton("外部サービス利用型");
	private JRadioButton radioHoukatu = new JRadioButton("包括型");
	private JRadioButton radioNittyuu = new JRadioButton("日中サービス支援型");

	/**
	 * Enabled only while check53 is selected.
	 */
	private JRadioButton chiiki53_3 = new JRadioButton("Ⅰ");
	private JRadioButton chiiki53_1 = new JRadioButton("Ⅱ");
	private JRadioButton chiiki53_2 = new JRadioButton("Ⅲ");
	
	/**
	 * Shown when any of check15, 22, 24, 33 to 35, 41 to 47 or 52 to 54 is selected.
	 */
	JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
	/**
	 * Visible only while check33 is selected.
	 */
	JButton addChiikiKubunButton = new JButton("他の区分を追加する");
	/**
	 * Shown for check55, 61, 63 or 64, and forced hidden when only check24 of the relevant group
	 * applies.
	 */
	JPanel placePanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));

	/**
	 * Shown for check22, 41 to 46 and 53 in any year, and also for 15, 24, 35 and 54 when
	 * after(2021) holds.
	 */
	private JCheckBox chiikiSeikatuCheck = new JCheckBox("地域生活支援拠点等");

	/**
	 * Shown whenever office.syuruis is non-empty and none of check52 to 55 is selected.
	 */
	JPanel chikoutaiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));

	/**
	 * Rebuilds the state of every dependent widget from the checkboxes and office. Example: with
	 * only check61 selected, timePanel, timePanel2, timePanel3 and timePanel4 all end up visible,
	 * oyatuPanel is shown and placePanelJ is shown with the ketuinCheck text switched.
	 */
	private void setVisibleButtons() {
		//set visible of panels
		//入力項目の画面表示--------------------	

		if(check22.isSelected()) {
			// Selecting check22 hides both teiin change panels whatever teiinHenkouAri holds.
			teiinHenkouPanel.setVisible(false);
			teiinHenkouPanel1.setVisible(false);
		}else {
			teiinHenkouPanel.setVisible(true);
			// The second panel follows the office flag, so it is shown only when
			// office.teiinHenkouAri is true.
			teiinHenkouPanel1.setVisible(office.teiinHenkouAri);
		}

		// A multi-unit office gets the checkbox and label variants, and a single-unit office gets
		// the checkbox and radio variants; exactly one set is visible.
		if(office.isMultiUnit()) {
			sidouinkahaiCheck3.setVisible(false);
			senmoninRadio3.setVisible(false);
			jidouinRadio3.setVisible(false);
			sidouinRadio3.setVisible(false);
			
			sidouinkahaiLabel3.setVisible(true);
			senmoninCheck3.setVisible(true);
			jidouinCheck3.setVisible(true);
			sidouinCheck3.setVisible(true);
		}else {
			sidouinkahaiCheck3.setVisible(true);
			senmoninRadio3.setVisible(true);
			jidouinRadio3.setVisible(true);
			sidouinRadio3.setVisible(true);
			
			sidouinkahaiLabel3.setVisible(false);
			senmoninCheck3.setVisible(false);
			jidouinCheck3.setVisible(false);
			sidouinCheck3.setVisible(false);
		}

		// check for 2018---------------------------------------
		JCheckBox check = mikouhyouCheck;
		// Hidden by default; either rule below can show it, and neither hides it again.
		check.setVisible(false);

		if(after(2018) && ( check61.isSelected() || check63.isSelected() ) ) {
			check.setVisible(true);
		}
		
		if(after(2021) && check45.isSelected()) {
			check.setVisible(true);
		}


		// Starts hidden; after 2021 any of the listed services shows it, then the base-standard
		// exceptions below hide it again.
		kousokugenCheck.setVisible(false);

		if(after(2021)) {
			if(   check15.isSelected() ||	check22.isSelected() || check24.isSelected() 
					|| check33.isSelected() || check34.isSelected() || 
					check41.isSelected() || check42.isSelected() || check43.isSelected() 
					|| check44.isSelected() || check45.isSelected() || check46.isSelected() 
					|| check61.isSelected() || check63.isSelected() || check64.isSelected() ) {
				kousokugenCheck.setVisible(true);
			}

			// Example: after(2021) with check22 and kijun1 selected shows the check at the line
			// above, and this line hides it again.
			if(check22.isSelected() && (kijun1.isSelected() || kijun2.isSelected())) {
				kousokugenCheck.setVisible(false);
			}
			if(check24.isSelected() && radio24Kijun.isSelected()) {
				kousokugenCheck.setVisible(false);
			}
			if((check41.isSelected() || check42.isSelected()) && kijun1.isSelected()) {
				kousokugenCheck.setVisible(false);
			}
			if((check61.isSelected() || check63.isSelected()) && (kijunJ1.isSelected() || kijunJ2.isSelected())) {
				kousokugenCheck.setVisible(false);
			}
		}

		chiikiSeikatuCheck.setVisible(false);
		if(check22.isSelected() || check41.isSelected() || check42.isSelected() ||
				check43.isSelected() || check44.isSelected() || check45.isSelected() || 
				check46.isSelected()|| check53.isSelected()) {
			chiikiSeikatuCheck.setVisible(true);
		}
		if(after(2021)) {
			if(	check15.isSelected()|| check24.isSelected() || 
				check35.isSelected()|| check54.isSelected() ) {
				chiikiSeikatuCheck.setVisible(true);
			}
		}
		
		peerSupportCheck.setVisible(false);
		kyojuuSienCheck.setVisible(false);
		if(after(2021)) {
			if(check35.isSelected() || check52.isSelected() || 
				check53.isSelected() || check54.isSelected() || 
				check55.isSelected()) {
				peerSupportCheck.setVisible(true);
			}
			if(check35.isSelected() || check53.isSelected() || 
				check54.isSelected() ) {
				kyojuuSienCheck.setVisible(true);
			}
		}
		
		//共生型サービスの体系的取り扱い
		kyouseikasanCheck.setVisible(false);
		// Reads office.syuruis rather than the checkboxes, so it shows only when the model lists
		// 22, 41 or 42 and kyouseigata is positive.
		if(( office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42) )
				&& office.kyouseigata > 0 ) {
			kyouseikasanCheck.setVisible(true);
		}
		//共生型サービスの体系的取り扱い(児童版)
		kyouseikasanPanel.setVisible(false);
		if((office.syuruis.contains(61) || office.syuruis.contains(63))
			&& office.kyouseigata > 0 ) {
			kyouseikasanPanel.setVisible(true);
		}
		
		//短期入所の区分設定
		radio24Hukusi.setEnabled(false);
		radio24Kijun.setEnabled(false);
		radio24Kyousei.setEnabled(false);
		if(check24.isSelected()) {
			radio24Hukusi.setEnabled(true);
			radio24Kijun.setEnabled(true);
			radio24Kyousei.setEnabled(true);
		}
		//地域移行支援区分の設定
		chiiki53_3.setEnabled(false);
		chiiki53_1.setEnabled(false);
		chiiki53_2.setEnabled(false);
		if(check53.isSelected()) {
			chiiki53_3.setEnabled(true);
			chiiki53_1.setEnabled(true);
			chiiki53_2.setEnabled(true);
		}
		
		//区分の追加
		if(check33.isSelected()) {
			addChiikiKubunButton.setVisible(true);
		}else {
			addChiikiKubunButton.setVisible(false);
		}
		
		//就労定着支援
		//就労定着支援を利用時に表示
		if(check47.isSelected()) {
			riyousya47Panel.setVisible(true);
			teichaku47Panel.setVisible(true);
			jisseki47Check.setVisible(true);
			syokuba47Check.setVisible(true);
		}else {
			riyousya47Panel.setVisible(false);
			teichaku47Panel.setVisible(false);
			jisseki47Check.setVisible(false);
			syokuba47Check.setVisible(false);
		}
		
		//短期入所利用時に表示
		if(check24.isSelected()) {
			tandoku24Check.setVisible(true);
			iryou24Check.setVisible(true);
		}else {
			tandoku24Check.setVisible(false);
			iryou24Check.setVisible(false);
		}
		
		//複数サービスの場合に表示
		syoguuSyuruiPanel.setVisible(false);
		// Fills the breakdown panel only when it is shown, so with zero or one service
		// setSyoguuSyuruiPanel is never called here.
		if(office.syoguuKaizen > 0 && office.syuruis.size() > 1) {
			syoguuSyuruiPanel.setVisible(true);
			setSyoguuSyuruiPanel();
		}

		//複数サービスの場合に表示
		syoguuR01SyuruiPanel.setVisible(false);
		if(office.syoguuR01 > 0 && office.syuruis.size() > 1) {	
			syoguuR01SyuruiPanel.setVisible(true);
			setSyoguuR01SyuruiPanel();
		}

		//開始時間と終了時間の表示
		timePanel.setVisible(false);
		if(check22.isSelected() || 
				check41.isSelected() ||	check42.isSelected()  ||	check43.isSelected() || 
				check44.isSelected() || check45.isSelected() ||	check46.isSelected() || 
				check61.isSelected() || check63.isSelected() ) {
			timePanel.setVisible(true);
		}		
		timePanel2.setVisible(false);
		if(check61.isSelected() || check63.isSelected()) {
			timePanel2.setVisible(true);
		}		
		timePanel3.setVisible(false);
		timePanel4.setVisible(false);
		if(check22.isSelected() || check61.isSelected() || check63.isSelected()) {
			timePanel3.setVisible(true);
			timePanel4.setVisible(true);
		}

		chikoutaiCheck.setVisible(false);
		// Shown for check22 or 41 to 46, except that check22, 41 or 42 with a negative
		// office.teiin and zero kyouseigata hides it. For example, teiin = -1 and kyouseigata = 0
		// hides it.
		if(check22.isSelected() || 
				check41.isSelected() || check42.isSelected() || check43.isSelected() || 
				check44.isSelected() || check45.isSelected() || check46.isSelected()) {
			chikoutaiCheck.setVisible(true);
			if( (check22.isSelected() || check41.isSelected()||	check42.isSelected() ) &&
					office.teiin < 0 && office.kyouseigata == 0) {
				chikoutaiCheck.setVisible(false);
			}
		}

		// Local copies of the model date used by the explicit year and month tests below.
		int year = office.year;
		final int month = office.month;
		// The teityou check and button always change together; a negative teiin with no
		// kyouseigata, or check24 with kijungaitou equal to 1, hides both.
		if(check22.isSelected() || check24.isSelected() || check41.isSelected() || check42.isSelected() 
		|| check34.isSelected() || check43.isSelected() 
		|| check44.isSelected() || check45.isSelected() || check46.isSelected()
		|| check61.isSelected() || check63.isSelected()) {
			teityouCheck.setVisible(true);
			teityouButton.setVisible(true);
			if( (check22.isSelected() || check41.isSelected()||	check42.isSelected() ) &&
					office.teiin < 0 && office.kyouseigata == 0) {
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}
			if(check24.isSelected() && office.kijungaitou == 1) {
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}
		}else {
			teityouCheck.setVisible(false);
			teityouButton.setVisible(false);
		}

		if(check61.isSelected() || check63.isSelected()) {
			jidouPanel.setVisible(true);
			syubetuJPanel.setVisible(true);
		}else {
			jidouPanel.setVisible(false);
			syubetuJPanel.setVisible(false);
		}

		sidouinkahai61Panel.setVisible(false);
		jidouPanel2.setVisible(false);
		jidouPanel5.setVisible(false);
		jidouPanel7.setVisible(false);
		if(check61.isSelected()) {
			// The empty branch leaves the 61 panels hidden before April 2018, or when kijungaitou
			// or kyouseigata is positive. Example: year 2018 and month 3 keeps them hidden; month
			// 4 with misyuugaku 2 before 2021 shows sidouinkahai61Panel and jidouPanel5 but not
			// jidouPanel2.
			if( (year < 2018 || (year == 2018 && month < 4 )) || 
					office.kijungaitou > 0 || office.kyouseigata > 0) {
			}else {
				if(office.misyuugaku == 2) {
					sidouinkahai61Panel.setVisible(true);
					if(after(2021)) {
						jidouPanel2.setVisible(true);
					}
					jidouPanel5.setVisible(true);				
				}else {
					sidouinkahai61Panel.setVisible(true);
					jidouPanel2.setVisible(true);
					jidouPanel5.setVisible(true);				
				}
			}
			// Shown whenever check61 is selected, regardless of the date or office type tests
			// above.
			jidouPanel7.setVisible(true);
		}
		// Runs after the 61 block, so after 2021 jidouPanel5 stays visible only when
		// office.juusyouSinsin is 2.
		if(after(2021) && office.juusyouSinsin != 2) {
			jidouPanel5.setVisible(false);
		}
		
		sidouinkahai63Panel.setVisible(false);
		jidouPanel4.setVisible(false);
		jidouPanel6.setVisible(false);
		jidouPanel8.setVisible(false);
		if(check63.isSelected()) {
			if( (year < 2018 || (year == 2018 && month < 4 ))  || 
					office.kijungaitou > 0 || office.kyouseigata > 0) {
			}else {
				// Mirrors the 61 block, keyed on office.kubun63 instead of misyuugaku.
				if(office.kubun63 == 2) {
					sidouinkahai63Panel.setVisible(true);
					if(after(2021)) {
						jidouPanel4.setVisible(true);
					}
					jidouPanel6.setVisible(true);
				}else {
					sidouinkahai63Panel.setVisible(true);
					jidouPanel4.setVisible(true);
					jidouPanel6.setVisible(true);
				}
			}
			jidouPanel8.setVisible(true);
		}
		// Same after-2021 override as for jidouPanel5, applied to jidouPanel6.
		if(after(2021) && office.juusyouSinsin != 2) {
			jidouPanel6.setVisible(false);
		}
		
		yuusikakuCheck.setVisible(false);
		yuusikakuButton.setVisible(false);
		teiinJPanel.setVisible(false);
		teiinJJPanel.setVisible(false);
		// The before(2018) branch handles 61 and 63 under the older rules; the later branch adds
		// the kijungaitou and kyouseigata exclusions and the h30 panels.
		if(before(2018)) {
			h30Panel61.setVisible(false);
			h30Panel63.setVisible(false);
			
			if(check61.isSelected()|| check63.isSelected() ) {
				if(office.teiin > 3) {
					// Side effect on the model: a teiin above 3 under the old rules is reset to 1
					// and radio10 is selected, so calling this method can change office data.
					office.teiin = 1;
					radio10.setSelected(true);	//定員を一旦１０に修正
				}
				yuusikakuCheck.setVisible(true);
				yuusikakuButton.setVisible(true);
				teiinJPanel.setVisible(true);
				teiinJJPanel.setVisible(false);		
				if(office.juusyouSinsin == 2) {
					teiinJJPanel.setVisible(true);
				}
			}
		}else {
			if(check61.isSelected() || check63.isSelected()) {
				if(office.kijungaitou > 0 || office.kyouseigata > 0) {
					yuusikakuCheck.setVisible(false);
					yuusikakuButton.setVisible(false);
					teiinJPanel.setVisible(false);
					teiinJJPanel.setVisible(false);
				}else {
					// From 2021 the qualification check and button stay hidden even for a normal
					// 61 or 63 office.
					if(before(2021)) {
						yuusikakuCheck.setVisible(true);
						yuusikakuButton.setVisible(true);
					}
					teiinJPanel.setVisible(true);
					teiinJJPanel.setVisible(false);		
					if(office.juusyouSinsin == 2) {
						teiinJJPanel.setVisible(true);
					}
				}
			}
			if(check61.isSelected()) {
				if(office.kijungaitou > 0 || office.kyouseigata > 0) {
					h30Panel61.setVisible(false);
				}else {
					h30Panel61.setVisible(true);
				}
			}else {
				h30Panel61.setVisible(false);
			}
			if(check63.isSelected()) {
				if(office.kijungaitou > 0 || office.kyouseigata > 0) {
					h30Panel63.setVisible(false);
					jikan63.setVisible(false);
				}else {
					h30Panel63.setVisible(true);
					jikan63.setVisible(true);
				}
			}else {
				h30Panel63.setVisible(false);
			}
		}

		hohousenmonCheck.setVisible(false);
		if(check64.isSelected()) {
			hohousenmonCheck.setVisible(true);
		}

		if(check61.isSelected() || check63.isSelected() || check22.isSelected()) {
			oyatuPanel.setVisible(true);
		}else {
			oyatuPanel.setVisible(false);
		}

		if(check33.isSelected()) {
			tyousyokuPanel.setVisible(true);
			tyuusyokuPanel.setVisible(true);
			yuusyokuPanel.setVisible(true);
		}else {
			tyousyokuPanel.setVisible(false);
			tyuusyokuPanel.setVisible(false);
			yuusyokuPanel.setVisible(false);
		}

		placePanel.setVisible(false);
		if(   (check15.isSelected()) ||	(check22.isSelected()) ||	
				(check24.isSelected()) ||  (check41.isSelected()) ||
				(check42.isSelected()) ||  (check43.isSelected()) ||  
				(check44.isSelected()) ||  (check45.isSelected()) ||
				(check46.isSelected()) ||  (check47.isSelected()) ||  
				(check33.isSelected()) ||  (check34.isSelected()) ||
				(check35.isSelected()) ||  (check52.isSelected()) ||  
				(check53.isSelected()) ||  (check54.isSelected())) {
			placePanel.setVisible(true);
		}	
		
		placePanelJ.setVisible(false);
		// The label is reset to its default on every call and then overridden. Services 61, 63, 64
		// or 55 take priority, and 24 applies only when none of those is selected. The text is set
		// even while the check stays hidden.
		ketuinCheck.setText("生活支援員等欠員");
		if((check61.isSelected())|| (check63.isSelected()) ||
			(check64.isSelected())||(check55.isSelected())){
			placePanelJ.setVisible(true);
			ketuinCheck.setText("指導員又は保育士欠員");
		}else {
			if(check24.isSelected()) {
				placePanelJ.setVisible(false);
				ketuinCheck.setText("従業者欠員");
			}
		}

		// The single vacancy check is shown only before(2018); the four checks below take its
		// place later.
		ketuinCheck.setVisible(false);
		if(before(2018)) {
			ketuinCheck.setVisible(true);
		}
		//H30からの欠員による取扱加算見直し
		ketuinCheck1.setVisible(false);
		ketuinCheck2.setVisible(false);
		ketuinCheck3.setVisible(false);
		ketuinCheck4.setVisible(false);
		// From 2018 the four vacancy checks are shown when office.syuruis holds any listed service
		// code.
		if(after(2018) && (
				office.syuruis.contains(22) || office.syuruis.contains(24) || 
				office.syuruis.contains(33) || 
				office.syuruis.contains(34) || office.syuruis.contains(35) ||
				office.syuruis.contains(41) || office.syuruis.contains(42) || 
				office.syuruis.contains(43) || 
				office.syuruis.contains(44) || office.syuruis.contains(45) || 
				office.syuruis.contains(46) ||
				office.syuruis.contains(47) || 
				office.syuruis.contains(61) || office.syuruis.contains(63) || 
				office.syuruis.contains(64))) {		
			ketuinCheck1.setVisible(true);
			ketuinCheck2.setVisible(true);
			ketuinCheck3.setVisible(true);
			ketuinCheck4.setVisible(true);
		}
		// Because && binds tighter than ||, this reads as (61 or 63 with kyouseigata positive or
		// kijungaitou 2) or (22, 41 or 42 with kyouseigata positive or teiin negative).
		if((office.syuruis.contains(61) || office.syuruis.contains(63)) &&
				( office.kyouseigata > 0 || office.kijungaitou == 2)||
			(office.syuruis.contains(22) || office.syuruis.contains(41) || 
				office.syuruis.contains(42) )
				&& ( office.kyouseigata > 0 ||  office.teiin < 0)){
			//共生型サービス/基準該当では非表示
			ketuinCheck1.setVisible(false);
			ketuinCheck2.setVisible(false);
			ketuinCheck3.setVisible(false);
			ketuinCheck4.setVisible(false);
		}
		// These re-show steps come after the hide rule, so a plain short stay office, and any
		// office with 35 or 64, keeps the relevant checks even when the hide rule matched.
		if(office.syuruis.contains(24) && 
				office.kijungaitou == 0 && office.kyouseigata == 0){
			ketuinCheck1.setVisible(true);
			ketuinCheck2.setVisible(true);
		}
		if(office.syuruis.contains(35) || office.syuruis.contains(64)) {
			ketuinCheck3.setVisible(true);
			ketuinCheck4.setVisible(true);
		}

		// Labels and visibility of the base-standard and shared-type options depend on the
		// service: 22 shows both numbered options, 41 or 42 shows one unnumbered option each, and
		// anything else hides all four.
		if(check22.isSelected() ) {
			kijun1.setText("基準該当Ⅰ");
			kijun1.setVisible(true);
			kijun2.setVisible(true);
			kyousei1.setText("共生型Ⅰ");
			kyousei1.setVisible(true);
			kyousei2.setVisible(true);
		}else if(check41.isSelected() || check42.isSelected() ) {
			kijun1.setText("基準該当");
			kijun1.setVisible(true);
			kijun2.setVisible(false);
			kyousei1.setText("共生型");
			kyousei1.setVisible(true);
			kyousei2.setVisible(false);
		}else {

			kijun1.setVisible(false);
			kijun2.setVisible(false);
			kyousei1.setVisible(false);
			kyousei2.setVisible(false);
		}

		//配置予定人数	
		haitiPanel.setVisible(false);
		haitiPanelH.setVisible(false);
		if((check45.isSelected() || (check46.isSelected() && before(2021)) || check35.isSelected() ||
				check33.isSelected())) {
			haitiPanel.setVisible(true);
			if(check45.isSelected() || check46.isSelected()) {
				haitiPanelH.setVisible(true);
			}
		}
		haitiBPanel.setVisible(false);
		if((check46.isSelected() && after(2021))) {
			haitiBPanel.setVisible(true);
		}

		// The title is picked by priority: 35 wins over 45 after 2021, and everything else gets
		// the default.
		if(check35.isSelected()) {
			haitiPanelTitle.setTitle("地域生活支援員");
		}else if(check45.isSelected()&& after(2021)) {
			haitiPanelTitle.setTitle("サービス費（就継Ａ）");
		}else {
			haitiPanelTitle.setTitle("職員配置");			
		}

		// Recomputes the same visibility as the block above, including the hidden case, so this
		// block sets the final state of haitiPanel and haitiPanelH.
		if((check45.isSelected() || (check46.isSelected() && before(2021)) || 
				check35.isSelected() ||	check33.isSelected())) {
			haitiPanel.setVisible(true);
			
			if(check45.isSelected() || check46.isSelected()) {
				haitiPanelH.setVisible(true);
			}else {
				haitiPanelH.setVisible(false);
			}
		}else {
			haitiPanel.setVisible(false);
		}

		haiti1.setVisible(false);
		haiti2.setVisible(false);
		
		syuurouABCheck.setVisible(false);
		if(check45.isSelected() ||  (check46.isSelected() && before(2021))) {
			haiti1.setVisible(true);
			haiti2.setVisible(true);
			if(before(2018)) {
				syuurouABCheck.setVisible(true);
			}
		}
		
		haiti35_1.setVisible(false);
		haiti35_2.setVisible(false);
		if(check35.isSelected()) {
			//自立生活援助
			haiti35_1.setVisible(true);
			haiti35_2.setVisible(true);
		}
		
		//共同生活援助の職員配置
		haiti33_0.setVisible(false);
		haiti33_1.setVisible(false);
		haiti33_2.setVisible(false);
		haiti33_3.setVisible(false);
		haiti33_4.setVisible(false);
		if(check33.isSelected()) {
			// office.houkatu chooses the group home staffing options. Value 2 adds haiti33_0,
			// shifts the labels to Ⅱ and Ⅲ and hides haiti33_3. Value 0 adds haiti33_4. Example:
			// houkatu 1 shows haiti33_1 labelled Ⅰ, haiti33_2 labelled Ⅱ, and haiti33_3.
			if(office.houkatu == 2) {
				haiti33_0.setVisible(true);
				haiti33_1.setLabel("（Ⅱ）4 : 1");
				haiti33_2.setLabel("（Ⅲ）5 : 1");
			}else {
				haiti33_0.setVisible(false);
				haiti33_1.setLabel("（Ⅰ）4 : 1");
				haiti33_2.setLabel("（Ⅱ）5 : 1");
			}
			haiti33_1.setVisible(true);
			haiti33_2.setVisible(true);
			if(office.houkatu == 2) {
				haiti33_3.setVisible(false);
			}else {
				haiti33_3.setVisible(true);
			}
			if(office.houkatu == 0) {
				haiti33_4.setVisible(true);
			}else {
				haiti33_4.setVisible(false);
			}
		}
		
		yakanPanel.setVisible(false);
		yakan34Panel.setVisible(false);
		yachinPanel0.setVisible(false);
		iryouVPanel.setVisible(false);
		
		radioGaibu.setEnabled(false);
		radioHoukatu.setEnabled(false);
		radioNittyuu.setEnabled(false);
		
		// With check33, a selected radioNittyuu replaces yakanPanel with the yakin check and
		// button.
		if(check33.isSelected()) {			
			if(radioNittyuu.isSelected()) {
				yakanPanel.setVisible(false);
				yakinCheck.setVisible(true);
				yakinButton.setVisible(true);
			}else {
				yakanPanel.setVisible(true);
				yakinCheck.setVisible(false);
				yakinButton.setVisible(false);
			}
			
			iryouVPanel.setVisible(true);
			yachinPanel0.setVisible(true);
			
			radioGaibu.setEnabled(true);
			radioHoukatu.setEnabled(true);
			radioNittyuu.setEnabled(true);
		}
		
		// Runs after the check33 block, so check34 always hides the yakin check and button even
		// when radioNittyuu asked for them.
		if((check34.isSelected())){
			yakinCheck.setVisible(false);
			yakinButton.setVisible(false);
			yakan34Panel.setVisible(true);
		}
		
		teiinPanel.setVisible(false);
		if( (check22.isSelected() ||	check41.isSelected()||	check42.isSelected() || 
				check43.isSelected() || check44.isSelected() ||
				check45.isSelected() || 
				check46.isSelected()) ){
			teiinPanel.setVisible(true);
		}

		sityoukakuCheck.setVisible(false);
		if(check22.isSelected() || check33.isSelected() || 
			check34.isSelected() || 
				check41.isSelected() ||	check42.isSelected() ||  check43.isSelected() || 
				check44.isSelected() || check45.isSelected() ||	check46.isSelected()) {
			sityoukakuCheck.setVisible(true);
		}

		if(check45.isSelected() ) {
			juudoPanelA.setVisible(true);
			// Before April 2018 the wage panel is hidden; from then on it is shown for check45.
			if(office.year < 2018 || (office.year == 2018 && office.month < 4 )) {
				chinginPanelA.setVisible(false);
			}else {
				chinginPanelA.setVisible(true);
			}
			tanjikanPanel.setVisible(true);
		}else {
			juudoPanelA.setVisible(false);
			chinginPanelA.setVisible(false);
			tanjikanPanel.setVisible(false);
		}
		
		if(check46.isSelected()) {
			juudoPanelB.setVisible(true);
			// The reverse rule for check46: mokuhyouPanel is shown only before April 2018.
			if(office.year < 2018 || (office.year == 2018 && office.month < 4 )) {
				mokuhyouPanel.setVisible(true);
			}else {
				mokuhyouPanel.setVisible(false);
			}	
			mokuhyouHaitiPanel.setVisible(true);
		}else {
			juudoPanelB.setVisible(false);
			mokuhyouPanel.setVisible(false);
			mokuhyouHaitiPanel.setVisible(false);
		}

		if(check43.isSelected() || check44.isSelected()) {
			syuuryouCheck.setVisible(true);
			// The October 2018 cut-off applies only to syuurouPanel2.
			if(office.year < 2018 || (office.year == 2018 && office.month < 10 )) {
				syuurouPanel2.setVisible(true);
			}else {
				syuurouPanel2.setVisible(false);
			}
			teichakuPanel.setVisible(true);
		}else {
			syuuryouCheck.setVisible(false);
			syuurouPanel2.setVisible(false);
			teichakuPanel.setVisible(false);
		}

		jinninPanel.setVisible(false);
		sougei2Check.setVisible(false);
		kangoHaitiPanel.setVisible(false);
		kangoHaitiPanel2.setVisible(false);
		kangoHaitiPanel3.setVisible(false);
		isiMihaitiCheck.setVisible(false);
		if(check22.isSelected()) {
			jinninPanel.setVisible(true);
			sougei2Check.setVisible(true);
			kangoHaitiPanel.setVisible(true);
			if(after(2018)) {
				kangoHaitiPanel2.setVisible(true);
			}
			if(after(2021)) {
				kangoHaitiPanel3.setVisible(true);
			}
			isiMihaitiCheck.setVisible(true);	
			// The doctor check is hidden when teiin is negative or kyouseigata is positive.
			if( office.teiin < 0 || office.kyouseigata > 0) {
				isiMihaitiCheck.setVisible(false);	
			}
		}

		if(check42.isSelected()) {
			kangoCheck.setVisible(true);
			kobetuCheck.setVisible(true);
		}else {
			kangoCheck.setVisible(false);
			kobetuCheck.setVisible(false);
		}
		
		// check34 takes precedence over check33; the else branch does not touch
		// tiikiikoutaiseiCheck.
		if(check34.isSelected()) {
			kangoCheck2.setVisible(true);
			tiikiikoutaiseiCheck.setVisible(true);
			syukuhakuPanel1.setVisible(true);
		}else if(check33.isSelected()) {
			kangoCheck2.setVisible(false);
			tiikiikoutaiseiCheck.setVisible(false);
			syukuhakuPanel1.setVisible(true);
		}else {
			kangoCheck2.setVisible(false);
			syukuhakuPanel1.setVisible(false);
		}

		juudo22_1Check.setVisible(false);
		juudo22Check.setVisible(false);
		juudo22Button.setVisible(false);
		if(check22.isSelected()) {
			if(after(2021)) {
				juudo22_1Check.setVisible(true);
			}
			juudo22Check.setVisible(true);
			juudo22Button.setVisible(true);
		}
		
		tokuteiPanel.setVisible(false);
		if(check15.isSelected() || check52.isSelected() || check55.isSelected()) {
			tokuteiPanel.setVisible(true);
		}
		
		keikakuTaiseiPanel.setVisible(false);
		if(check52.isSelected() || check55.isSelected()) {
			keikakuTaiseiPanel.setVisible(true);
		}
		
		// Before 2015 the transport panel is always hidden, whatever services are selected.
		if(before(2015)) {
			sougeiH27Panel.setVisible(false);
		}else {
			if(check22.isSelected() ||
					check41.isSelected() ||	check42.isSelected() ||
					check43.isSelected() ||
					check44.isSelected() ||	check45.isSelected() ||
					check46.isSelected()) {
				sougeiH27Panel.setVisible(true);
			}else {
				sougeiH27Panel.setVisible(false);
			}
		}

		sougei2Panel.setVisible(false);
		if(check22.isSelected() || 
				check41.isSelected() ||	check42.isSelected() ||	check43.isSelected() || 
				check44.isSelected() || check45.isSelected() ||	check46.isSelected()) {
			sougei2Panel.setVisible(true);
		}

		// The improvement panels need at least one service in office.syuruis and none of check52
		// to 55. With check24 as the only service after 2021, two of the R01 options are hidden.
		if(office.syuruis.size() != 0 &&
				(!check52.isSelected()) &&
				(!check53.isSelected()) &&
				(!check54.isSelected()) &&
				(!check55.isSelected()) ){
			chikoutaiPanel.setVisible(true);
			syoguuPanel.setVisible(true);
			syoguuR01Panel.setVisible(true);
			if(office.syuruis.size() == 1 && check24.isSelected() && after(2021)) {
				syoguuR01_1.setVisible(false);
				syoguuR01_2.setVisible(false);
			}else {
				syoguuR01_1.setVisible(true);
				syoguuR01_2.setVisible(true);
			}
		}else {
			chikoutaiPanel.setVisible(false);
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
		}
		// Applied last, so a single-service office of 47 or 35 loses both improvement panels even
		// if the block above showed them.
		if(office.syuruis.size() == 1 && (check47.isSelected() || check35.isSelected())){
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
		}
		
		//サービス種類選択で専門員を設定可
		senmonPanel.setVisible(false);
		if(check22.isSelected() || check24.isSelected() || 
				check33.isSelected() || 
				check34.isSelected() || check35.isSelected() ||
				check41.isSelected() ||	check42.isSelected() ||	check43.isSelected() || 
				check44.isSelected() || check45.isSelected() ||	check46.isSelected() ||
				check61.isSelected() || check63.isSelected() ) {
			senmonPanel.setVisible(true);
			// When short stay is the only service, the two specialist change options are hidden.
			if(check24.isSelected() && office.syuruis.size() == 1) {
				//短期入所のみ
				senmon3H27.setVisible(false);
				senmonHenkou3.setVisible(false);
			}else {
				senmon3H27.setVisible(true);
				senmonHenkou3.setVisible(true);
			}
			if(check35.isSelected()) {
				//自立生活援助
				senmonHenkouCheck.setVisible(false);
			}else {
				senmonHenkouCheck.setVisible(true);
			}
		}
		
		kikantyoukaPanel.setVisible(false);
		if(check41.isSelected() ||
				check42.isSelected() ||	
				check43.isSelected()) {
			kikantyoukaPanel.setVisible(true);
			// For 41 or 42, a negative teiin or a positive kyouseigata cancels the panel shown
			// just above; 43 is not affected.
			if((check41.isSelected()||	check42.isSelected() ) &&
					(office.teiin < 0 || office.kyouseigata > 0)) {
				kikantyoukaPanel.setVisible(false);
			}
		}

		syuurou22Panel.setVisible(false);
		if(check22.isSelected() 
				&& (office.year >= 2018 && (office.year != 2018 || office.month >= 4 )) ) {
			syuurou22Panel.setVisible(true);
			// Choosing the 00 option disables the matching numeric field; any other choice enables
			// it.
			if(syuurou22_00.isSelected()) {
				syuurou22Field.setEnabled(false);
			}else {
				syuurou22Field.setEnabled(true);
			}
		}

		syuurou41Panel.setVisible(false);
		if(check41.isSelected() 
				&& (office.year >= 2018 && (office.year != 2018 || office.month >= 4 )) ) {
			syuurou41Panel.setVisible(true);
			if(syuurou41_00.isSelected()) {
				syuurou41Field.setEnabled(false);
			}else {
				syuurou41Field.setEnabled(true);
			}
		}

		syuurou42Panel.setVisible(false);
		if(check42.isSelected() 
				&& (office.year >= 2018 && (office.year != 2018 || office.month >= 4 )) ) {
			syuurou42Panel.setVisible(true);
			if(syuurou42_00.isSelected()) {
				syuurou42Field.setEnabled(false);
			}else {
				syuurou42Field.setEnabled(true);
			}
		}

		roudouPanel.setVisible(false);
		syuurouAPanel.setVisible(false);
		if(check45.isSelected()) {
			if(office.year >= 2018 && (office.year != 2018 || office.month >= 4 )) {
				roudouPanel.setVisible(true);
				syuurouAPanel.setVisible(true);			
				if(syuurouA00.isSelected()) {
					syuurouAField.setEnabled(false);
				}else {
					syuurouAField.setEnabled(true);
				}
			}
		}
		koutinPanel.setVisible(false);
		syuurouBPanel.setVisible(false);
		if(check46.isSelected() && after(2018)) {
			// From 2021 the koutin panel additionally requires office.shokuinhaitiB below 3.
			if(before(2021) || office.shokuinhaitiB < 3 ) {
				koutinPanel.setVisible(true);				
			}
			syuurouBPanel.setVisible(true);
			if(syuurouB00.isSelected()) {
				syuurouBField.setEnabled(false);
			}else {
				syuurouBField.setEnabled(true);
			}
		}
		// Called after every visibility and label change so the dialog is laid out for the final
		// state.
		dialogPack(dialog,calBox);
	}
}
