/*
 * Holds the widgets and state of a form for editing a user's service record, and decides which of
 * its checkboxes, panels and labels are shown. The set*Visible methods react to ticked service
 * boxes and to office settings, with set45Visible and set46Visible finishing through
 * setZaitakuCheck. ippan2SyokujiVisible and setZaitakuCheck read the code fields and syotoku,
 * which must be set before they are called. swapStartEndDate exchanges the first and second sets
 * of service and contract dates. setMusyoukaKikanLabel derives a date range from the birthday,
 * zenToHan converts full-width katakana to half-width, and before and after compare the year and
 * month fields against an April boundary.
 */
package brisara;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UserEditDialog implements ActionListener, ItemListener, FocusListener {
	//チェックボックス
    JCheckBox check61 = new JCheckBox("児童発達支援");
    JCheckBox check63 = new JCheckBox("放課後等デイサービス");
    JCheckBox juusyouCheck = new JCheckBox("重症心身障害児");
    JCheckBox nantyouCheck = new JCheckBox("難聴児");
	JCheckBox ippan2SyokujiCheck = new JCheckBox("食事提供加算");
	JCheckBox iryouCareCheck1 = new JCheckBox("医ケア(32点以上)");
	JCheckBox iryouCareCheck2 = new JCheckBox("(16点以上)");
	JCheckBox iryouCareCheck3 = new JCheckBox("(3点以上)");
	JCheckBox iryouCareCheck4 = new JCheckBox("(2点以下)");
	JCheckBox kasanH30Check = new JCheckBox("社会生活支援特別加算");
	JCheckBox zaitakuCheck = new JCheckBox("在宅利用者");

    private final User user;
    private final Office office;
    private int year;
    private int month;

    int syotoku;	//保護者の所得
    Calendar birthday = null;	//障害児の誕生日
    int code=100;	//利用中サービス(施設の種類)
    /**
     * -1 matches none of the service codes tested in this class, so an unset second or third
     * service never turns a control on.
     */
    int code1=-1;	//利用中サービス1(施設の種類)
    int code2=-1;	//利用中サービス2(施設の種類)
    /**
     * Copied into tokubetusienCheck's selection whenever set61Visible or set63Visible shows that
     * box.
     */
    boolean tokubetusien=true;	//特別支援加算　児発と放デイのみ

    Calendar serviceStartCal;	//サービス開始年月日
    Calendar serviceEndCal;	//サービス終了年月日
    Calendar service1StartCal;	//サービス開始年月日
    Calendar service1EndCal;	//サービス終了年月日
    Calendar keiyakuStartCal;	//契約開始年月日
    Calendar keiyakuEndCal;	//契約終了年月日
    Calendar keiyaku1StartCal;	//契約開始年月日
    Calendar keiyaku1EndCal;	//契約終了年月日

	JPanel tasiPanel = new JPanel();
	JPanel birthdayPanel = new JPanel();
    JLabel musyoukaKikanLabel = new JLabel();	//無償化期間

    JPanel hikoyouPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
    JCheckBox tokubetusienCheck = new JCheckBox("特別支援加算");

    //サービス契約年月日
    JLabel serviceStartLabel = new JLabel();
    JCheckBox serviceEndCheck = new JCheckBox("サービス終了年月日：");
    JLabel serviceEndLabel = new JLabel();
    JLabel service1StartLabel = new JLabel();
    JCheckBox service1EndCheck = new JCheckBox("サービス終了年月日：");
    JLabel service1EndLabel = new JLabel();
    JLabel keiyakuStartLabel = new JLabel();
    JLabel keiyaku1StartLabel = new JLabel();
    JCheckBox keiyakuEndCheck = new JCheckBox("契約終了年月日：");
    JCheckBox keiyaku1EndCheck = new JCheckBox("契約終了年月日：");
    JLabel keiyakuEndLabel = new JLabel();
    JLabel keiyaku1EndLabel = new JLabel();

	/**
	 * The label text is reset before showing so kasanH30Check reads the same whichever caller last
	 * changed it; the call at the end keeps the in-home box in step with code and code1.
	 */
	void set45Visible(boolean flag){
		if ( flag){
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible( true );
			hikoyouPanel.setVisible(true);
		}else{
			kasanH30Check.setVisible( false );
			hikoyouPanel.setVisible(false);
		}
		setZaitakuCheck();
	}

	void set46Visible(boolean flag){
		if ( flag){
			kasanH30Check.setText("社会生活支援特別加算");
			kasanH30Check.setVisible( true );
		}else{
			kasanH30Check.setVisible( false );
		}
		setZaitakuCheck();
	}

    /**
     * Passing false only hides kasanH30Check, and only when 63 is not also ticked; the other
     * controls shown by true stay visible.
     */
    void set61Visible(boolean flag){
    	if ( flag){
    		kasanH30Check.setVisible( true );
    		tasiPanel.setVisible(flag);
			birthdayPanel.setVisible(flag);
    		nantyouCheck.setVisible(flag);
    		juusyouCheck.setVisible(flag);
        	// The four medical-care boxes appear only when office.after(2021) holds, otherwise
        	// they keep their current visibility.
        	if ( office.after(2021) ){
        		//医ケア
        		iryouCareCheck1.setVisible(flag);
        		iryouCareCheck2.setVisible(flag);
        		iryouCareCheck3.setVisible(flag);
        		iryouCareCheck4.setVisible(flag);
    		}
        	// The box is shown only if the office has a positive tokubetusien61 value, and its
        	// tick is taken from the tokubetusien field rather than kept from before.
        	if ( office.tokubetusien61 > 0 ){
        		tokubetusienCheck.setVisible(flag);
        		if ( tokubetusien){
        			tokubetusienCheck.setSelected(true);
        		}else{
        			tokubetusienCheck.setSelected(false);
        		}
        	}
    	}else{
    		//63も選択されていたら、表示のままにしておく
    		if ( !check63.isSelected()){
    			kasanH30Check.setVisible( false );
    		}
    	}
    }
    void set63Visible(boolean flag){
    	if ( flag){
    		kasanH30Check.setVisible( true );
    		juusyouCheck.setVisible(flag);
        	if ( office.after(2021) ){
        		//医ケア
        		iryouCareCheck1.setVisible(flag);
        		iryouCareCheck2.setVisible(flag);
        		iryouCareCheck3.setVisible(flag);
        		iryouCareCheck4.setVisible(flag);
    		}
    		if ( office.tokubetusien63 > 0 ){
    			tokubetusienCheck.setVisible(flag);
    			if ( tokubetusien){
    				tokubetusienCheck.setSelected(true);
    			}else{
    				tokubetusienCheck.setSelected(false);
    			}
    		}
    	}else{
    		//61も選択されていたら、表示のままにしておく
    		if ( !check61.isSelected()){
    			kasanH30Check.setVisible( false );
    		}
    	}
    }
    /**
     * kasanH30Check is hidden unless 61 or 63 is still ticked; passing false leaves birthdayPanel
     * as it was.
     */
    void set64Visible(boolean flag){
    	if ( !check61.isSelected() && !check63.isSelected()){
    		kasanH30Check.setVisible( false );
    	}
		if ( flag ){
			birthdayPanel.setVisible(flag);
		}
    }

	//在宅利用者チェックの表示切替
    private void setZaitakuCheck(){
    	// Hidden first, then shown on the first match of 43 to 46 in code or code1; code2 is not
    	// consulted.
    	zaitakuCheck.setVisible(false);
    	if ( code == 43 ||  code1 == 43) { zaitakuCheck.setVisible(true); return; }
    	if ( code == 44 ||  code1 == 44) { zaitakuCheck.setVisible(true); return; }
	    if ( code ==  45 || code1 ==  45) { zaitakuCheck.setVisible(true); return; }
	    if ( code == 46 || code1 ==  46) { zaitakuCheck.setVisible(true); return; }
    }

    /**
     * All eight Calendar fields must be non-null or this throws NullPointerException. getTime
     * returns a new Date, so both values are held before either setTime overwrites them. The end
     * dates also carry their checkbox ticks across, while the start dates have no checkbox.
     */
    private void swapStartEndDate(){
		Date date;
		String dStr;
		Date date1;
		String dStr1;
		boolean selected = false;
		boolean selected1 = false;

		date =  serviceStartCal.getTime();
		dStr = serviceStartLabel.getText();
		date1 =  service1StartCal.getTime();
		dStr1 = service1StartLabel.getText();
		serviceStartCal.setTime( date1 );
		serviceStartLabel.setText(dStr1);
		service1StartCal.setTime( date );
		service1StartLabel.setText(dStr);

		date =  keiyakuStartCal.getTime();
		dStr = keiyakuStartLabel.getText();
		date1 =  keiyaku1StartCal.getTime();
		dStr1 = keiyaku1StartLabel.getText();
		keiyakuStartCal.setTime( date1 );
		keiyakuStartLabel.setText(dStr1);
		keiyaku1StartCal.setTime( date );
		keiyaku1StartLabel.setText(dStr);

		date =  serviceEndCal.getTime();
		dStr = serviceEndLabel.getText();
		selected = serviceEndCheck.isSelected();
		date1 =  service1EndCal.getTime();
		dStr1 = service1EndLabel.getText();
		selected1 = service1EndCheck.isSelected();
		serviceEndCal.setTime( date1 );
		serviceEndLabel.setText(dStr1);
		serviceEndCheck.setSelected(selected1);
		service1EndCal.setTime( date );
		service1EndLabel.setText(dStr);
		service1EndCheck.setSelected(selected);

		date =  keiyakuEndCal.getTime();
		dStr = keiyakuEndLabel.getText();
		selected = keiyakuEndCheck.isSelected();
		date1 =  keiyaku1EndCal.getTime();
		dStr1 = keiyaku1EndLabel.getText();
		selected1 = keiyaku1EndCheck.isSelected();
		keiyakuEndCal.setTime( date1 );
		keiyakuEndLabel.setText(dStr1);
		keiyakuEndCheck.setSelected(selected1);
		keiyaku1EndCal.setTime( date );
		keiyaku1EndLabel.setText(dStr);
		keiyaku1EndCheck.setSelected(selected);
    }

    /**
     * If both code and code1 are 22, only the code branch runs. A null user always gives true.
     * Otherwise a multi-service user is excluded when chkEndedBefore returns 1 for the first
     * service, or 0 for the second.
     */
    private boolean is22() {
    	if ( code == 22 || code1 == 22){
    		if ( code == 22){
    			if ( user != null && user.isMultiServiceUser(office) && user.chkEndedBefore(year, month, 1, office) == 1 ) {
        			return false;
        		}
    			return true;
    		}
    		if ( code1 == 22){
    			if ( user != null && user.isMultiServiceUser(office) && user.chkEndedBefore(year, month, 1, office) == 0 ) {
        			return false;
        		}
    			return true;
    		}
    	}
    	return false;
    }

    //児童系サービス（61・63・64・55、24の短期利用者）かどうか
    private boolean isJidou(){
    	if ( office.syuruis.contains(61) ){
    		return true;
    	}
    	if ( office.syuruis.contains(63) ){
    		return true;
    	}
    	if ( office.syuruis.contains(64) ){
    		return true;
    	}
    	if ( office.syuruis.contains(55) ){
    		return true;
    	}

    	if ( office.syuruis.contains(24) && user != null ){
        	if ( user.tanki == 1){
        		return true;
        	}
    	}
    	return false;
    }

    private void setMusyoukaKikanLabel(){
    	if ( birthday == null ){
    		return;
    	}
		// Calendar months are zero-based, so 3 is April; the clone keeps the birth year and time
		// fields, so birthday and startDate differ only in month and day.
		Calendar startDate = (Calendar) birthday.clone();
    	startDate.set(Calendar.MONTH, 3);	//4月1日
    	startDate.set(Calendar.DATE, 1);
    	// E.g. birthday 2019-04-01 equals startDate, adds 3 years and gives 2022-04-01 to
    	// 2025-03-31; birthday 2019-04-02 is later, adds 4 years and gives 2023-04-01 to
    	// 2026-03-31.
    	if ( birthday.compareTo( startDate ) <= 0 ){
    		//４月１日以前生まれの場合
			startDate.add(Calendar.YEAR, 3);
		}else{
			startDate.add(Calendar.YEAR, 4);
		}
    	Calendar endDate = (Calendar) startDate.clone();
    	endDate.add(Calendar.YEAR, 3);
    	endDate.add(Calendar.DATE, -1);	//ひとつ前の日付

    	int sYear = startDate.get(Calendar.YEAR);
    	// Add 1 to turn the zero-based month back into 1 to 12 for display.
    	int sMonth = startDate.get(Calendar.MONTH) + 1;
    	int sDate = startDate.get(Calendar.DATE);
    	int eYear = endDate.get(Calendar.YEAR);
    	int eMonth = endDate.get(Calendar.MONTH) + 1;
    	int eDate = endDate.get(Calendar.DATE);

    	Formatter formatter = new Formatter();
    	formatter.format("%d-%02d-%02d \uff5e %d-%02d-%02d",sYear, sMonth, sDate, eYear, eMonth, eDate);

		musyoukaKikanLabel.setText(formatter.toString());
    }

    private void ippan2SyokujiVisible(){
    	//所得区分5で対象サービスを利用している場合に表示する
    	if ( syotoku == 5
    			&& ( code == 22 || code1 == 22 || code2 == 22
    			|| code == 24 || code1 == 24 || code2 == 24
    			|| (41 <= code && code <= 46) || (41 <= code1 && code1 <= 46) || (41 <= code2 && code2 <= 46)
    			|| code == 34 || code1 == 34 || code2 == 34
    			|| code == 61 || code1 == 61 || code2 == 61)
    		){
    		ippan2SyokujiCheck.setVisible(true);
    	}else{
    		ippan2SyokujiCheck.setVisible(false);
    	}
    }

    /**
     * Runs over consecutive code points from the first entry to the last, so c minus the first
     * entry is the index into HANKAKU_KATAKANA; the two arrays must stay the same length, 86
     * entries each.
     */
    private static final char ZENKAKU_KATAKANA[] = {
            'ァ', 'ア',	'ィ', 'イ',	'ゥ', 'ウ',	'ェ', 'エ',	'ォ', 'オ',
            'カ', 'ガ',	'キ', 'ギ',	'ク', 'グ',	'ケ', 'ゲ',	'コ', 'ゴ',
            'サ', 'ザ',	'シ', 'ジ',	'ス', 'ズ',	'セ', 'ゼ',	'ソ', 'ゾ',
            'タ', 'ダ',	'チ', 'ヂ',	'ッ', 'ツ',	'ヅ', 'テ',	'デ', 'ト',
            'ド', 'ナ',	'ニ', 'ヌ',	'ネ', 'ノ',	'ハ', 'バ',	'パ', 'ヒ',
            'ビ', 'ピ',	'フ', 'ブ',	'プ', 'ヘ',	'ベ', 'ペ',	'ホ', 'ボ',
            'ポ', 'マ',	'ミ', 'ム',	'メ', 'モ',	'ャ', 'ヤ',	'ュ', 'ユ',
            'ョ', 'ヨ',	'ラ', 'リ',	'ル', 'レ',	'ロ', 'ヮ',	'ワ', 'ヰ',
            'ヱ', 'ヲ',	'ン', 'ヴ',	'ヵ', 'ヶ'
	};

	/**
	 * Voiced and semi-voiced kana map to two characters, a base plus a mark, and small or rare
	 * kana such as ヮ, ヰ, ヱ, ヵ and ヶ map to their nearest plain half-width form.
	 */
	private static final String HANKAKU_KATAKANA[] = {
            "ｧ", "ｱ",	"ｨ", "ｲ",	"ｩ", "ｳ",	"ｪ", "ｴ",	"ｫ", "ｵ",
            "ｶ", "ｶﾞ",	"ｷ", "ｷﾞ",	"ｸ", "ｸﾞ",	"ｹ", "ｹﾞ",	"ｺ", "ｺﾞ",
            "ｻ", "ｻﾞ",	"ｼ", "ｼﾞ",	"ｽ", "ｽﾞ",	"ｾ", "ｾﾞ",	"ｿ", "ｿﾞ",
            "ﾀ", "ﾀﾞ",	"ﾁ", "ﾁﾞ",	"ｯ", "ﾂ",	"ﾂﾞ", "ﾃ",	"ﾃﾞ", "ﾄ",
            "ﾄﾞ", "ﾅ",	"ﾆ", "ﾇ",	"ﾈ", "ﾉ",	"ﾊ", "ﾊﾞ",	"ﾊﾟ", "ﾋ",
            "ﾋﾞ", "ﾋﾟ",	"ﾌ", "ﾌﾞ",	"ﾌﾟ", "ﾍ",	"ﾍﾞ", "ﾍﾟ",	"ﾎ", "ﾎﾞ",
            "ﾎﾟ", "ﾏ",	"ﾐ", "ﾑ",	"ﾒ", "ﾓ",	"ｬ", "ﾔ",	"ｭ", "ﾕ",
            "ｮ", "ﾖ",	"ﾗ", "ﾘ",	"ﾙ", "ﾚ",	"ﾛ", "ﾜ",	"ﾜ", "ｲ",
            "ｴ", "ｦ",	"ﾝ", "ｳﾞ",	"ｶ", "ｹ"
    };

    private static final char ZENKAKU_KATAKANA_FIRST_CHAR = ZENKAKU_KATAKANA[0];
    private static final char ZENKAKU_KATAKANA_LAST_CHAR = ZENKAKU_KATAKANA[ZENKAKU_KATAKANA.length - 1];

    public static String zenToHan( char c ) {
    	//半角カナの文字は半角カナ文字扱いにする
        if( 0xFF61 <= c && c <= 0xFF9F ) {
        	return String.valueOf( c );
        }
    	//カタカナの文字は半角カナを当てはめる
        if( ZENKAKU_KATAKANA_FIRST_CHAR <= c && c <= ZENKAKU_KATAKANA_LAST_CHAR ) {
            return HANKAKU_KATAKANA[ c - ZENKAKU_KATAKANA_FIRST_CHAR ];
        }
        //長音符は半角の長音符にする
        if ( 'ー' == c ){
        	return "ｰ";
        }
        //空白は半角化する
        if ( ' ' == c || '\u3000' == c ){
        	return " ";
        }
        //カタカナ半角化出来ない文字は空文字を当てはめる
        return "";
    }

    /**
     * A null src throws NullPointerException. The result can be longer or shorter than the input,
     * e.g. "ガッコウ 1" becomes "ｶﾞｯｺｳ ", with ガ expanded to two characters and the digit dropped.
     */
    public static String zenToHan( String src ) {
        StringBuffer result = new StringBuffer();
        for( int i = 0; i < src.length(); i++ ) {
            char originalChar = src.charAt(i);
            String convertedChar = zenToHan( originalChar );
            result.append(convertedChar);
        }
        return result.toString();
    }

	/**
	 * The year is counted from April, with month taken as 1 to 12: before(2021) is true for March
	 * 2021 and false for April 2021.
	 */
	boolean before(int nendo) {
    	return (year < nendo || (year == nendo && month < 4) );
    }

	/**
	 * Exactly the negation of before for the same year and month: after(2021) is true from April
	 * 2021 onward.
	 */
	boolean after(int nendo) {
    	return (year > nendo || (year == nendo && month >= 4) );
    }
}
