/*
 * Builds an office settings form from service-type check boxes, type radio buttons and many
 * panels, and keeps the form consistent with the ticked services and the shared Office model.
 * setVisibleButtons is the central step: it reads the check boxes and fields of office (year,
 * month, syuruis, teiin, kyouseigata, kijungaitou and others) and decides which panels, check
 * boxes and buttons are visible, enabled or retitled. Each rule hides its components first and
 * then shows them when its condition holds, so the result depends only on the current state. Later
 * rules override earlier ones. The last step hands dialog and calBox to dialogPack.
 */
package brisara;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentListener;

/**
 * A Box that is also an action, item and document listener. Every sub-panel's visibility is
 * controlled by setVisibleButtons, so a new component needs its own rule there.
 */
public class OfficeTable extends Box implements ActionListener, ItemListener, DocumentListener {

	// 必須
	JDialog dialog;
	/**
	 * Final, so the same CalendarBox is used for the whole life of the table. setVisibleButtons
	 * reads the user list through calBox.main.users and passes calBox to dialogPack.
	 */
	final CalendarBox calBox;

	// オプション
	Office office;

	// 部品
	JPanel yachinPanel0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 3));
    /**
     * Shown for 22, 41 to 46, 61 and 63; timePanel2 below is shown only for 61 and 63.
     */
    private JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));
    private JPanel timePanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 5));

    /**
     * Service check boxes. setVisibleButtons reads only their selected state, and nearly every
     * rule in it is an OR or AND over these boxes.
     */
    private JCheckBox check11 = new JCheckBox("居宅介護");
    private JCheckBox check12 = new JCheckBox("重度訪問介護");
    private JCheckBox check13 = new JCheckBox("行動援護");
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
     * Visible only when office.syoguuKaizen is positive and office.syuruis holds more than one
     * service; its contents are filled by setSyoguuSyuruiPanel at that moment.
     */
    private JPanel syoguuSyuruiPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

    /**
     * Short-stay type radios, shown only while check24 is ticked. A selected radio24Kijun also
     * hides kousokugenCheck.
     */
    private JRadioButton radio24Hukusi = new JRadioButton("福祉型");
    private JRadioButton radio24Kijun = new JRadioButton("基準該当");
    private JRadioButton radio24Kyousei = new JRadioButton("共生型");

    /**
     * Enabled only while check33 is ticked. Selecting radioNittyuu switches the night panel from
     * yakanPanel to yakinCheck and yakinButton.
     */
    private JRadioButton radioGaibu = new JRadioButton("外部サービス利用型");
    private JRadioButton radioHoukatu = new JRadioButton("包括型");
    private JRadioButton radioNittyuu = new JRadioButton("日中サービス支援型");

    /**
     * The labels do not follow the field suffixes: chiiki53_3 shows Ⅰ, chiiki53_1 shows Ⅱ and
     * chiiki53_2 shows Ⅲ. All three are enabled only while check53 is ticked and stay visible
     * otherwise.
     */
    private JRadioButton chiiki53_3 = new JRadioButton("Ⅰ");
    private JRadioButton chiiki53_1 = new JRadioButton("Ⅱ");
    private JRadioButton chiiki53_2 = new JRadioButton("Ⅲ");

    JPanel placePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    /**
     * Visible only while check33 is ticked.
     */
    JButton addChiikiKubunButton = new JButton("他の区分を追加する");
    /**
     * Shown for 61, 63, 64 or 55; placePanel above covers the other services.
     */
    JPanel placePanelJ = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5)); //児童用

    /**
     * Visible only for check46 when after(2021) holds; before that, B-type staffing goes through
     * haitiPanel instead.
     */
    private Box haitiBPanel = new Box(BoxLayout.X_AXIS);

	// 選択されたサービス種類と事業所の設定に応じて部品の表示を切り替える
	private void setVisibleButtons() {
		// Only an alias for mikouhyouCheck in the block below.
		JCheckBox check;

		// With check22 ticked both capacity-change panels are hidden. Otherwise teiinHenkouPanel
		// is shown and teiinHenkouPanel1 follows office.teiinHenkouAri.
		if(check22.isSelected()){
			teiinHenkouPanel.setVisible(false);
			teiinHenkouPanel1.setVisible(false);
		}
		else{
			teiinHenkouPanel.setVisible(true);
			teiinHenkouPanel1.setVisible(office.teiinHenkouAri);
		}

		// 複数単位の場合
		if(office.isMultiUnit()){
			sidouinkahaiCheck3.setVisible(false);
			senmoninRadio3.setVisible(false);
			jidouinRadio3.setVisible(false);
			sidouinRadio3.setVisible(false);

			sidouinkahaiLabel3.setVisible(true);
			senmoninCheck3.setVisible(true);
			jidouinCheck3.setVisible(true);
			sidouinCheck3.setVisible(true);
		}
		else{
			sidouinkahaiCheck3.setVisible(true);
			senmoninRadio3.setVisible(true);
			jidouinRadio3.setVisible(true);
			sidouinRadio3.setVisible(true);

			sidouinkahaiLabel3.setVisible(false);
			senmoninCheck3.setVisible(false);
			jidouinCheck3.setVisible(false);
			sidouinCheck3.setVisible(false);
		}

		check = mikouhyouCheck;
		check.setVisible(false);
		// The two ifs only ever turn the box on, so they act as an OR. Example: check45 alone
		// gives visible only when after(2021) holds, and check61 alone needs only after(2018).
		if(after(2018) && (check61.isSelected() || check63.isSelected())){
			check.setVisible(true);
		}
		if(after(2021) && (check45.isSelected())){
			check.setVisible(true);
		}

		// 同一建物減算
		douituTatemonoGenCheck1.setVisible(false);
		// The same-building reduction boxes need both after(2021) and check11.
		douituTatemonoGenCheck2.setVisible(false);
		if(after(2021)){
			if(check11.isSelected()){
				douituTatemonoGenCheck1.setVisible(true);
				douituTatemonoGenCheck2.setVisible(true);
			}
		}

		syoninsyaKeikakuCheck.setVisible(false);
		if(check11.isSelected()){
			syoninsyaKeikakuCheck.setVisible(true);
		}


		// First shown for any listed service, then hidden by the kijun, radio24Kijun and kijunJ
		// rules. The hides run last and win even when another service is also ticked: with
		// check11, check22 and kijun1 selected the box ends up hidden.
		kousokugenCheck.setVisible(false);
		if(after(2021)){
			if(check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
							|| check22.isSelected() || check24.isSelected()
							|| check33.isSelected() || check34.isSelected()
							|| check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected()
							|| check45.isSelected() || check46.isSelected()
							|| check61.isSelected() || check63.isSelected() || check64.isSelected()){
				kousokugenCheck.setVisible(true);
			}
			if(check22.isSelected() && (kijun1.isSelected() || kijun2.isSelected())){
				kousokugenCheck.setVisible(false);
			}
			if(check24.isSelected() && radio24Kijun.isSelected()){
				kousokugenCheck.setVisible(false);
			}
			if((check41.isSelected() || check42.isSelected()) && kijun1.isSelected()){
				kousokugenCheck.setVisible(false);
			}
			if((check61.isSelected() || check63.isSelected()) && (kijunJ1.isSelected() || kijunJ2.isSelected())){
				kousokugenCheck.setVisible(false);
			}
		}

		// The first list applies at any date; the second list adds 11, 12, 13, 15, 24, 35 and 54
		// only when after(2021) holds.
		chiikiSeikatuCheck.setVisible(false);
		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check53.isSelected()){
			chiikiSeikatuCheck.setVisible(true);
		}
		if(after(2021)) {
			if (check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
					|| check24.isSelected() || check35.isSelected() || check54.isSelected()) {
				chiikiSeikatuCheck.setVisible(true);
			}
		}

		// ピアサポート
		peerSupportCheck.setVisible(false);
		kyojuuSienCheck.setVisible(false);
		// Both boxes stay hidden unless after(2021). Peer support covers 35 and 52 to 55, while
		// kyojuuSienCheck covers only 35, 53 and 54.
		if(after(2021)) {
			if( check35.isSelected() || check52.isSelected() || check53.isSelected() || check54.isSelected() || check55.isSelected() ){
				peerSupportCheck.setVisible(true);
			}
			if( check35.isSelected() || check53.isSelected() || check54.isSelected() ){
				kyojuuSienCheck.setVisible(true);
			}
		}

		// 共生加算
		kyouseikasanCheck.setVisible(false);
		// Unlike most rules, these test the codes in office.syuruis rather than the check boxes,
		// and they need a positive office.kyouseigata.
		if( (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)) && office.kyouseigata > 0){
			kyouseikasanCheck.setVisible(true);
		}
		kyouseikasanPanel.setVisible(false);
		if( (office.syuruis.contains(61) || office.syuruis.contains(63)) && office.kyouseigata > 0){
			kyouseikasanPanel.setVisible(true);
		}


		// 短期入所類型チェック
		radio24Hukusi.setVisible(false);
		radio24Kijun.setVisible(false);
		radio24Kyousei.setVisible(false);
		if(check24.isSelected()){
			radio24Hukusi.setVisible(true);
			radio24Kijun.setVisible(true);
			radio24Kyousei.setVisible(true);
		}

		// 地域移行支援の区分
		chiiki53_3.setEnabled(false);
		chiiki53_1.setEnabled(false);
		chiiki53_2.setEnabled(false);
		if(check53.isSelected()){
			chiiki53_3.setEnabled(true);
			chiiki53_1.setEnabled(true);
			chiiki53_2.setEnabled(true);
		}

		// 他の区分を追加
		if(check33.isSelected()){
			addChiikiKubunButton.setVisible(true);
		}
		else{
			addChiikiKubunButton.setVisible(false);
		}

		// 就労定着
		if(check47.isSelected()){
			riyousya47Panel.setVisible(true);
			teichaku47Panel.setVisible(true);
			jisseki47Check.setVisible(true);
			syokuba47Check.setVisible(true);
		}
		else{
			riyousya47Panel.setVisible(false);
			teichaku47Panel.setVisible(false);
			jisseki47Check.setVisible(false);
			syokuba47Check.setVisible(false);
		}

		// 短期入所特別なチェック
		if(check24.isSelected()){
			tandoku24Check.setVisible(true);
			iryou24Check.setVisible(true);
			eiyousi24Check1.setVisible(true);
			eiyousi24Check2.setVisible(true);
		}
		else{
			tandoku24Check.setVisible(false);
			iryou24Check.setVisible(false);
			eiyousi24Check1.setVisible(false);
			eiyousi24Check2.setVisible(false);
		}

		// 処遇改善の種類
		syoguuSyuruiPanel.setVisible(false);
		// setSyoguuSyuruiPanel runs only when the panel is shown. The R01 and R04 setters below
		// run on every call.
		if(office.syoguuKaizen > 0 && office.syuruis.size() > 1){
			syoguuSyuruiPanel.setVisible(true);
			setSyoguuSyuruiPanel();
		}
		setSyoguuR01SyuruiPanels();
		setSyoguuR04SyuruiPanels();

		timePanel.setVisible(false);
		// timePanel4 and the timePanel3 variants below split the time panels by service: 3 for 22,
		// 3_61 for 61 and 3_63 for 63.
		if( check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			timePanel.setVisible(true);
		}
		timePanel2.setVisible(false);
		if( check61.isSelected() || check63.isSelected() ){
			timePanel2.setVisible(true);
		}
		timePanel4.setVisible(false);
		if( check22.isSelected() || check61.isSelected() || check63.isSelected() ){
			timePanel4.setVisible(true);
		}
		timePanel3.setVisible(false);
		if( check22.isSelected() ){
			timePanel3.setVisible(true);
		}
		timePanel3_61.setVisible(false);
		if( check61.isSelected() ){
			timePanel3_61.setVisible(true);
		}
		timePanel3_63.setVisible(false);
		if( check63.isSelected() ){
			timePanel3_63.setVisible(true);
		}


		chikoutaiCheck.setVisible(false);
		// Shown for 22 and 41 to 46. It is hidden again when one of 22, 41 or 42 is ticked
		// together with a negative office.teiin and a zero office.kyouseigata.
		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()){
			chikoutaiCheck.setVisible(true);

			if( (check22.isSelected() || check41.isSelected() || check42.isSelected()) && office.teiin < 0 && office.kyouseigata == 0){
				chikoutaiCheck.setVisible(false);
			}

		}

		// Copied once for the April 2018 tests below; some later blocks read office.year and
		// office.month directly.
		int year = office.year;
		int month = office.month;

		// 定員超過
		if(check22.isSelected()||check24.isSelected()||check41.isSelected()||check42.isSelected()||check34.isSelected()
				||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ||check61.isSelected() ||check63.isSelected() ){
			teityouCheck.setVisible(true);
			teityouButton.setVisible(true);

			if( (check22.isSelected() || check41.isSelected() || check42.isSelected()) && office.teiin < 0 && office.kyouseigata == 0){
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}
			if(check24.isSelected() && office.kijungaitou == 1){
				teityouCheck.setVisible(false);
				teityouButton.setVisible(false);
			}

		}
		else {
			teityouCheck.setVisible(false);
			teityouButton.setVisible(false);
		}


		// 児童発達支援・放課後等デイサービス
		if(check61.isSelected() || check63.isSelected()){
			jidouPanel.setVisible(true);
			syubetuJPanel.setVisible(true);
		}
		else {
			jidouPanel.setVisible(false);
			syubetuJPanel.setVisible(false);
		}

		// 児童発達支援
		sidouinkahai61Panel.setVisible(false);
		jidouPanel2.setVisible(false);
		jidouPanel5.setVisible(false);
		jidouPanel7.setVisible(false);
		if(check61.isSelected()){
			// The date test holds from April 2018 on: 2018/3 fails, 2018/4 and 2019/1 pass.
			// kijungaitou and kyouseigata must also be zero or less. With misyuugaku equal to 2,
			// jidouPanel2 also needs after(2021).
			if( (year >= 2018) && (year != 2018 || month >= 4) && office.kijungaitou <= 0 && office.kyouseigata <= 0){
				if(office.misyuugaku == 2){
					sidouinkahai61Panel.setVisible(true);
					if(after(2021)){
						jidouPanel2.setVisible(true);
					}
					jidouPanel5.setVisible(true);
				}
				else {
					sidouinkahai61Panel.setVisible(true);
					jidouPanel2.setVisible(true);
					jidouPanel5.setVisible(true);
				}
			}
			jidouPanel7.setVisible(true);
		}
		// Applies even when check61 is not ticked, and overrides the showing above whenever
		// juusyouSinsin is not 2.
		if(after(2021) && office.juusyouSinsin != 2){
			jidouPanel5.setVisible(false);
		}

		// 放課後等デイサービス
		sidouinkahai63Panel.setVisible(false);
		jidouPanel4.setVisible(false);
		jidouPanel6.setVisible(false);
		jidouPanel8.setVisible(false);
		if(check63.isSelected()){
			if( (year >= 2018) && (year != 2018 || month >= 4) && office.kijungaitou <= 0 && office.kyouseigata <= 0){
				// Same rule as 61, but keyed on office.kubun63 instead of misyuugaku.
				if(office.kubun63 == 2){
					sidouinkahai63Panel.setVisible(true);
					if(after(2021)){
						jidouPanel4.setVisible(true);
					}
					jidouPanel6.setVisible(true);
				}
				else {
					sidouinkahai63Panel.setVisible(true);
					jidouPanel4.setVisible(true);
					jidouPanel6.setVisible(true);
				}
			}
			jidouPanel8.setVisible(true);
		}
		if(after(2021) && office.juusyouSinsin != 2){
			jidouPanel6.setVisible(false);
		}


		// 有資格配置
		yuusikakuCheck.setVisible(false);
		yuusikakuButton.setVisible(false);
		teiinJPanel.setVisible(false);
		teiinJJPanel.setVisible(false);
		// In this branch office.teiin is changed, not only the display: a value above 3 is reset
		// to 1 and radio10 is selected, so a later call sees 1.
		if(before(2018)){
			h30Panel61.setVisible(false);
			h30Panel63.setVisible(false);

			if(check61.isSelected() || check63.isSelected()){
				if(office.teiin > 3){
					office.teiin = 1;
					radio10.setSelected(true);
				}
				yuusikakuCheck.setVisible(true);
				yuusikakuButton.setVisible(true);
				teiinJPanel.setVisible(true);
				teiinJJPanel.setVisible(false);
				if(office.juusyouSinsin == 2){
					teiinJJPanel.setVisible(true);
				}

			}
		}
		else{

			if(check61.isSelected() || check63.isSelected()){
				// A positive kijungaitou or kyouseigata hides every qualified-staff and capacity
				// panel. Otherwise yuusikakuCheck appears only before(2021), and teiinJJPanel
				// needs juusyouSinsin equal to 2.
				if (office.kijungaitou > 0 || office.kyouseigata > 0) {

					yuusikakuCheck.setVisible(false);
					yuusikakuButton.setVisible(false);

					teiinJPanel.setVisible(false);
					teiinJJPanel.setVisible(false);

				}
				else {
					if(before(2021)){
						yuusikakuCheck.setVisible(true);
						yuusikakuButton.setVisible(true);
					}
					teiinJPanel.setVisible(true);
					teiinJJPanel.setVisible(false);
					if (office.juusyouSinsin == 2) {
						teiinJJPanel.setVisible(true);
					}
				}
			}

			if(check61.isSelected() ){ // 児童発達支援
				if (office.kijungaitou > 0 || office.kyouseigata > 0) {
					h30Panel61.setVisible(false);
				}
				else{
					h30Panel61.setVisible(true);
				}
			}
			else{
				h30Panel61.setVisible(false);
			}

			// jikan63 is set only while check63 is ticked; when it is not, jikan63 keeps whatever
			// visibility it had before.
			if(check63.isSelected() ){ // 放課後等デイサービス
				if( office.kijungaitou > 0 || office.kyouseigata > 0){
					h30Panel63.setVisible(false);
					jikan63.setVisible(false);
				}
				else {
					h30Panel63.setVisible(true);
					jikan63.setVisible(true);
				}
			}
			else{
				h30Panel63.setVisible(false);
			}
		}

		hohousenmonCheck.setVisible(false);
		if(check64.isSelected()){
			hohousenmonCheck.setVisible(true);
		}

		// おやつ代
		if(check61.isSelected() || check63.isSelected() || check22.isSelected()){
			oyatuPanel.setVisible(true);
		}
		else{
			oyatuPanel.setVisible(false);
		}


		// 食事
		if(check33.isSelected()){ // 共同生活援助
			tyousyokuPanel.setVisible(true);
			tyuusyokuPanel.setVisible(true);
			yuusyokuPanel.setVisible(true);
		}
		else {
			tyousyokuPanel.setVisible(false);
			tyuusyokuPanel.setVisible(false);
			yuusyokuPanel.setVisible(false);
		}

		// 事業所・施設情報
		placePanel.setVisible(false);
		if( check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected()
						|| check22.isSelected() || check24.isSelected()
						|| check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check47.isSelected()
						|| check33.isSelected() || check34.isSelected()  || check35.isSelected()
						|| check52.isSelected() || check53.isSelected() || check54.isSelected()
				){
			placePanel.setVisible(true);
		}

		placePanelJ.setVisible(false);
		if( check61.isSelected() || check63.isSelected() || check64.isSelected() || check55.isSelected()){
			placePanelJ.setVisible(true);
		}
		else if(check24.isSelected()){
			placePanelJ.setVisible(false);
		}

		// 欠員
		ketuinPanel.setVisible(false);
		if(office.syuruis.contains(22) || office.syuruis.contains(24)
				|| office.syuruis.contains(33) || office.syuruis.contains(34) || office.syuruis.contains(35)
				|| office.syuruis.contains(41) || office.syuruis.contains(42) || office.syuruis.contains(43) || office.syuruis.contains(44) || office.syuruis.contains(45) || office.syuruis.contains(46) || office.syuruis.contains(47)
				|| office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64)
		){
			setKetuinPanels();
			ketuinPanel.setVisible(true);
		}
		// && binds tighter than ||, so there are three separate hide cases. For example, syuruis
		// holding 24 with a positive kijungaitou hides ketuinPanel even though setKetuinPanels has
		// already run.
		if ((office.syuruis.contains(61) || office.syuruis.contains(63)) && (office.kyouseigata > 0 || office.kijungaitou == 2)
				|| (office.syuruis.contains(22) || office.syuruis.contains(41) || office.syuruis.contains(42)) && (office.kyouseigata > 0 || office.teiin < 0)
				|| office.syuruis.contains(24) && (office.kijungaitou > 0 || office.kyouseigata > 0) //短期
		) {
			ketuinPanel.setVisible(false);
		}



		// The else-if order gives 22 priority. With both 22 and 41 ticked the labels read 基準該当Ⅰ
		// and 共生型Ⅰ, and kijun2 and kyousei2 are visible.
		if(check22.isSelected()){ // 生活介護
			kijun1.setText("基準該当Ⅰ");
			kijun1.setVisible(true);
			kijun2.setVisible(true);
			kyousei1.setText("共生型Ⅰ");
			kyousei1.setVisible(true);
			kyousei2.setVisible(true);
		}
		else if(check41.isSelected() || check42.isSelected()){ // 自立
			kijun1.setText("基準該当");
			kijun1.setVisible(true);
			kijun2.setVisible(false);
			kyousei1.setText("共生型");
			kyousei1.setVisible(true);
			kyousei2.setVisible(false);
		}
		else{
			kijun1.setVisible(false);
			kijun2.setVisible(false);
			kyousei1.setVisible(false);
			kyousei2.setVisible(false);
		}

		// 配置
		haitiPanel.setVisible(false);
		haitiPanelH.setVisible(false);
		if(check45.isSelected() || (check46.isSelected() && before(2021)) || check35.isSelected() || check33.isSelected()){
			haitiPanel.setVisible(true);
			if(check45.isSelected() || check46.isSelected()){//就労AB
				haitiPanelH.setVisible(true);
			}
		}

		// サービス費 B型
		haitiBPanel.setVisible(false);
		if(check46.isSelected() && after(2021)){
			haitiBPanel.setVisible(true);
		}

		// Title priority: 35 first, then 45 when after(2021), then the default.
		if(check35.isSelected()){ // 自立生活
			haitiPanelTitle.setTitle("地域生活支援員");
		}
		else if(check45.isSelected() && after(2021)){ // 就労A
			haitiPanelTitle.setTitle("サービス費（就継Ａ）");
		}
		else{
			haitiPanelTitle.setTitle("職員配置");
		}

		// This block decides the final state of haitiPanel and haitiPanelH. For example, check46
		// with after(2021) leaves both hidden, and haitiBPanel is used instead.
		if(check45.isSelected() || (check46.isSelected() && before(2021)) || check35.isSelected() || check33.isSelected()){ //就労A・B、自立生活　or 共同生活援助　ならtrue
			haitiPanel.setVisible(true);

			if(check45.isSelected()|| check46.isSelected()){//就労AB
				haitiPanelH.setVisible(true);
			}
			else{
				haitiPanelH.setVisible(false);
			}
		}
		else {
			haitiPanel.setVisible(false);
		}

		haiti1.setVisible(false);
		haiti2.setVisible(false);
		syuurouABCheck.setVisible(false);
		// 46 counts here only while before(2021) holds. syuurouABCheck additionally needs
		// before(2018).
		if(check45.isSelected() || (check46.isSelected() && before(2021))){//就労A・B
			haiti1.setVisible(true);
			haiti2.setVisible(true);
			if(before(2018)) {
				syuurouABCheck.setVisible(true);
			}
		}

		// 自立生活援助
		haiti35_1.setVisible(false);
		haiti35_2.setVisible(false);
		if(check35.isSelected()){ // 自立生活
			haiti35_1.setVisible(true);
			haiti35_2.setVisible(true);
		}

		// 配置
		haiti33_0.setVisible(false);
		haiti33_1.setVisible(false);
		haiti33_2.setVisible(false);
		haiti33_3.setVisible(false);
		haiti33_4.setVisible(false);
		// houkatu 2 shows haiti33_0, shifts the labels to Ⅱ/Ⅲ and hides haiti33_3. Any other value
		// uses Ⅰ/Ⅱ and shows haiti33_3, and haiti33_4 appears only for 0. Example: houkatu 1 gives
		// Ⅰ/Ⅱ, with _3 shown and _4 hidden.
		if(check33.isSelected()){ // 共同生活援助
			if(office.houkatu == 2){
				haiti33_0.setVisible(true);
				haiti33_1.setText("（Ⅱ）4 : 1");
				haiti33_2.setText("（Ⅲ）5 : 1");
			}
			else {
				haiti33_0.setVisible(false);
				haiti33_1.setText("（Ⅰ）4 : 1");
				haiti33_2.setText("（Ⅱ）5 : 1");
			}
			haiti33_1.setVisible(true);
			haiti33_2.setVisible(true);

            if(office.houkatu == 2){
                haiti33_3.setVisible(false);
            }
            else {
                haiti33_3.setVisible(true);
            }

			if(office.houkatu == 0) {
				haiti33_4.setVisible(true);
			}
            else {
                haiti33_4.setVisible(false);
            }
		}

		//夜間支援等体制加算
		yakanPanel.setVisible(false);
		yakan34Panel.setVisible(false);
		yachinPanel0.setVisible(false);
		iryouVPanel.setVisible(false);

		radioGaibu.setEnabled(false);
		radioHoukatu.setEnabled(false);
		radioNittyuu.setEnabled(false);
		// yakinCheck and yakinButton are set only in the 33 and 34 branches; with neither ticked
		// they keep their earlier state. Because 34 runs second, it hides them even when 33 is
		// ticked with radioNittyuu.
		if(check33.isSelected()){ // 共同生活援助
			if(radioNittyuu.isSelected()) {
				yakanPanel.setVisible(false);
				yakinCheck.setVisible(true);
				yakinButton.setVisible(true);
			}
			else {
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

		if(check34.isSelected()){ // 宿泊
			yakinCheck.setVisible(false);
			yakinButton.setVisible(false);
			yakan34Panel.setVisible(true);
		}


		iryouKakutanPanel.setVisible(false);
		if(check24.isSelected() || check33.isSelected() || check34.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			iryouKakutanPanel.setVisible(true);
		}

		// 精神障害者
		seisinsyougaiPanel.setVisible(false);
		if((check33.isSelected() || check34.isSelected())) { // 共同生活援助 or 宿泊
			// Shows the panel as soon as any user in calBox.main.users has seisinsyougai set; an
			// empty list leaves it hidden. The raw Iterator needs a cast, so every element must be
			// a User.
			Iterator iterator = calBox.main.users.iterator();
			while (iterator.hasNext()) {
				if (((User) iterator.next()).seisinsyougai) {
					seisinsyougaiPanel.setVisible(true);
					break;
				}
			}
		}

		// 定員
		teiinPanel.setVisible(false);
		if(check22.isSelected()||check41.isSelected()||check42.isSelected() ||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ){
			teiinPanel.setVisible(true);
		}

		sityoukakuCheck.setVisible(false);
		if(check22.isSelected()||check33.isSelected()||check34.isSelected()
				||check41.isSelected()||check42.isSelected()
				||check43.isSelected() ||check44.isSelected() ||check45.isSelected() ||check46.isSelected() ){
			sityoukakuCheck.setVisible(true);
		}

		// 就労A
		if(check45.isSelected()){
			juudoPanelA.setVisible(true);
			// Same April 2018 test as above: chinginPanelA appears from 2018/4 and stays hidden
			// for 2018/3 and earlier.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
				chinginPanelA.setVisible(true);
			}
			else {
				chinginPanelA.setVisible(false);
			}
			tanjikanPanel.setVisible(true);
		}
		else{
			juudoPanelA.setVisible(false);
			chinginPanelA.setVisible(false);
			tanjikanPanel.setVisible(false);
		}

		// 就労B
		if(check46.isSelected()){
			juudoPanelB.setVisible(true);
			// The opposite of the 45 rule: mokuhyouPanel is shown only before April 2018.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
				mokuhyouPanel.setVisible(false);
			}
			else {
				mokuhyouPanel.setVisible(true);
			}
			mokuhyouHaitiPanel.setVisible(true);
		}
		else{
			juudoPanelB.setVisible(false);
			mokuhyouPanel.setVisible(false);
			mokuhyouHaitiPanel.setVisible(false);
		}

		// 就労移行
		if(check43.isSelected() || check44.isSelected()){ // 移行 移行養成
			syuuryouCheck.setVisible(true);
			// The cut-off here is October, not April: 2018/9 still shows syuurouPanel2 and 2018/10
			// hides it.
			if( (office.year >= 2018) && (office.year != 2018 || office.month >= 10)){
				syuurouPanel2.setVisible(false);
			}
			else {
				syuurouPanel2.setVisible(true);
			}
			teichakuPanel.setVisible(true);
		}
		else{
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
		if(check22.isSelected()) { // 生活介護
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
			// isiMihaitiCheck is shown for 22 unless teiin is negative or kyouseigata is positive.
			if(office.teiin < 0 || office.kyouseigata > 0){
				isiMihaitiCheck.setVisible(false);
			}
		}
		if(check42.isSelected()) { // 生活訓練
			kangoCheck.setVisible(true);
			kobetuCheck.setVisible(true);
		}
		else{
			kangoCheck.setVisible(false);
			kobetuCheck.setVisible(false);
		}
		// Ticking 34 takes priority over 33. Both show syukuhakuPanel1, but only 34 shows
		// kangoCheck2 and tiikiikoutaiseiCheck.
		if(check34.isSelected()) { // 宿泊
			kangoCheck2.setVisible(true);
			tiikiikoutaiseiCheck.setVisible(true);
			syukuhakuPanel1.setVisible(true);
		}
		else if(check33.isSelected()) { // 共同生活援助
			kangoCheck2.setVisible(false);
			tiikiikoutaiseiCheck.setVisible(false);
			syukuhakuPanel1.setVisible(true);
		}
		else{
			kangoCheck2.setVisible(false);
			syukuhakuPanel1.setVisible(false);
		}

		// 重度者支援
		juudo22_1Check.setVisible(false);
		juudo22Check.setVisible(false);
		juudo22Button.setVisible(false);
		if(check22.isSelected()){
			// juudo22_1Check needs after(2021) as well; the other two need only check22.
			if (after(2021)){
				juudo22_1Check.setVisible(true);
			}
			juudo22Check.setVisible(true);
			juudo22Button.setVisible(true);
		}

		// 特定事業所
		tokuteiPanel.setVisible(false);
		if(check11.isSelected() || check12.isSelected() || check13.isSelected() || check15.isSelected() || check52.isSelected() || check55.isSelected()){
			// setTokuteiPanels runs before the title change. The title becomes 機能強化 only when
			// after(2021) and syuruis holds 52 or 55, and it is never set back in this method.
			setTokuteiPanels();
			if( office.after(2021) && (office.syuruis.contains(52) || office.syuruis.contains(55))){
				tokuteiLabelText = "機能強化";
				tokuteiBorder.setTitle(tokuteiLabelText);
			}
			tokuteiPanel.setVisible(true);
		}
		keikakuTaiseiPanel.setVisible(false);
		if(check52.isSelected() || check55.isSelected()){
			keikakuTaiseiPanel.setVisible(true);
		}

		// sougeiH27Panel stays hidden before(2015) whatever is ticked.
		if(before(2015)) {
			sougeiH27Panel.setVisible(false);
		}
		else {
			if (check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()) {
				sougeiH27Panel.setVisible(true);
			} else {
				sougeiH27Panel.setVisible(false);
			}
		}

		if(check22.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected()){
			sougei2Panel.setVisible(true);
		}
		else{
			sougei2Panel.setVisible(false);
		}

		// 相談支援以外のとき表示
		if(office.syuruis.size() != 0 && !check52.isSelected() && !check53.isSelected() && !check54.isSelected() && !check55.isSelected()){
			chikoutaiPanel.setVisible(true);
			syoguuPanel.setVisible(true);
			syoguuR01Panel.setVisible(true);
			syoguuR04Panel.setVisible(true);
		}
		else{
			chikoutaiPanel.setVisible(false);
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
			syoguuR04Panel.setVisible(false);
		}
		// 就労定着 or 自立生活援助のみのとき
		if(office.syuruis.size() == 1 && (check47.isSelected() || check35.isSelected()) ){
			syoguuPanel.setVisible(false);
			syoguuR01Panel.setVisible(false);
			syoguuR04Panel.setVisible(false);
		}

		// 専門
		senmonPanel.setVisible(false);
		// setSenmonSyuruiPanels runs on every call, even when senmonPanel stays hidden.
		setSenmonSyuruiPanels();

		if(check22.isSelected() || check24.isSelected() || check33.isSelected() || check34.isSelected() || check35.isSelected() || check41.isSelected() || check42.isSelected() || check43.isSelected() || check44.isSelected() || check45.isSelected() || check46.isSelected() || check61.isSelected() || check63.isSelected()){
			senmonPanel.setVisible(true);

			// Short stay as the office's only service hides senmon3H27 and senmonHenkou3. Adding
			// any second code in syuruis brings them back.
			if(check24.isSelected() && office.syuruis.size() == 1){
				senmon3H27.setVisible(false);
				senmonHenkou3.setVisible(false);
			}
			else {
				senmon3H27.setVisible(true);
				senmonHenkou3.setVisible(true);
			}

			// 変更チェックは自立生活を除く
			if(check35.isSelected()){
				senmonHenkouCheck.setVisible(false);
			}
			else {
				senmonHenkouCheck.setVisible(true);
			}

		}

		// 期間超過
		if(check41.isSelected() || check42.isSelected() || check43.isSelected()){
			kikantyoukaPanel.setVisible(true);
			// 43 always keeps the panel. 41 and 42 hide it when teiin is negative or kyouseigata
			// is positive.
			if( (check41.isSelected() || check42.isSelected()) && (office.teiin < 0 || office.kyouseigata > 0) ){
				kikantyoukaPanel.setVisible(false);
			}
		}
		else{
			kikantyoukaPanel.setVisible(false);
		}

		syuurou22Panel.setVisible(false);
		if(check22.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou22Panel.setVisible(true);

			// The amount field is enabled only while syuurou22_00 is not selected; the 41, 42, A
			// and B blocks below follow the same rule.
			if(syuurou22_00.isSelected()){
				syuurou22Field.setEnabled(false);
			}
			else {
				syuurou22Field.setEnabled(true);
			}
		}
		syuurou41Panel.setVisible(false);
		if(check41.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou41Panel.setVisible(true);

			if(syuurou41_00.isSelected()){
				syuurou41Field.setEnabled(false);
			}
			else {
				syuurou41Field.setEnabled(true);
			}
		}
		syuurou42Panel.setVisible(false);
		if(check42.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			syuurou42Panel.setVisible(true);

			if(syuurou42_00.isSelected()){
				syuurou42Field.setEnabled(false);
			}
			else {
				syuurou42Field.setEnabled(true);
			}
		}

		roudouPanel.setVisible(false);
		syuurouAPanel.setVisible(false);
		if(check45.isSelected() && (office.year >= 2018) && (office.year != 2018 || office.month >= 4)){
			roudouPanel.setVisible(true);
			syuurouAPanel.setVisible(true);

			if(syuurouA00.isSelected()){
				syuurouAField.setEnabled(false);
			}
			else {
				syuurouAField.setEnabled(true);
			}
		}
		koutinPanel.setVisible(false);
		syuurouBPanel.setVisible(false);
		if(check46.isSelected() && after(2018)){ // 就労B
			// Before(2021) always shows koutinPanel; later it appears only while
			// office.shokuinhaitiB is below 3.
			if(before(2021) || office.shokuinhaitiB < 3) {
				koutinPanel.setVisible(true);
			}
			syuurouBPanel.setVisible(true);

			if(syuurouB00.isSelected()){
				syuurouBField.setEnabled(false);
			}
			else {
				syuurouBField.setEnabled(true);
			}
		}
		// Runs after every visibility and text change above, so dialogPack sees the final state of
		// the form.
		dialogPack(dialog, calBox);
	}


}
