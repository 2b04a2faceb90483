/*
 * Condenses a calendar table model into a one-row footer table of per-day user counts (inside and
 * outside the facility), billing totals and averages. Every figure is rebuilt by an `init` call
 * from the calendar's cells and each row's `KyuhuMeisai`, which then refreshes the footer.
 * `calcTokubetuhi` runs inside `init` and writes per-row fees back into the rows and the office.
 * Editing the last footer cell opens a modal dialog built only from the fields left by the latest
 * `init`. That dialog grows through the `addLabel` helpers, which share the layout, constraints
 * and panel fields.
 */
package brisara;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Formatter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

class SumTableModel extends AbstractTableModel{
	/**
	 * Source of all counts and amounts; replacing it through the constructor or `setCalTableModel`
	 * always reallocates the arrays and recomputes everything.
	 */
	private CalendarTableModel	calModel;
	
	//日列ごとの利用人数（施設内・施設外）
	int [] sums = null;
	int [] sisetugaiSums = null;
	
	/**
	 * These three are reused by every `addLabel` call; `setValueAt` replaces the layout and panel
	 * for each dialog, while the constraints object keeps its last settings between dialogs.
	 */
	private GridBagLayout gridbag = new GridBagLayout();
	private GridBagConstraints c = new GridBagConstraints();
	private JPanel panel = new JPanel(gridbag);
	
	/**
	 * Sum of `kyuhuTanisuu` over all rows, filled only when `calcTokubetuhi` gets past its early
	 * return.
	 */
	int goukeiTanisuu=0;
	int nobeNissuu=	0; // 特別対策費の計算に使う延べ利用人数
	int nissuu		= 0;    //利用のあった日数
	/**
	 * These totals are cleared and summed again on every `init`, over rows whose `souHiyou` or
	 * `keikakuhi` is positive.
	 */
	int souHiyou	= 0;
	int kyuuhuhi	= 0;
	int riyousya	= 0;
	int jititai		= 0;
	int tokubetu	= 0;
	int syoguu		= 0;
	int keikakuhi	= 0;
	int tokuteiKyuuhuhi = 0;
	
	int sum 		= 0;    	//人数の延べ日数
	float heikin 	= 0;    //人数の平均
	int sisetugaiSum	= 0;    	//施設外人数の延べ日数
	float sisetugaiHeikin = 0;    //施設外人数の平均
	
	/**
	 * Set once the office lists more than one service type, which turns on the per-type arrays
	 * below.
	 */
	boolean takinou=false;
	int[] kingakus;							//多機能用　サービスの種類ごとの金額
	int[] ninzuus;							//多機能用　サービスの種類ごとの延べ人数
	
	//障がい福祉サービス
	int oyatuDai	= 0;
	int syokuhi	= 0;
	int jippi	= 0;
	
	public SumTableModel(CalendarTableModel aCalModel){
		calModel = aCalModel;
		init();
	}

	void setCalTableModel(CalendarTableModel aCalModel){
		calModel = aCalModel;
		init();
	}
	
	void init(){
		// The arrays have two fewer slots than the calendar has columns. With 36 calendar columns
		// they hold 34: day columns 1..31, slot 32 for user burden and slot 33 for the billed
		// total. The footer shows 35 columns, the last being the button cell.
		sums = new int[calModel.getColumnCount()-2];
		sisetugaiSums = new int[calModel.getColumnCount()-2]; 
		//全日列の合計値を算出
		init(1,calModel.getColumnCount()-5);
	}
	
	//指定日列の合計値を算出
	void init(int col){
		init(col,col);
	}
	
	//指定した日列から日列までの合計値を算出
	void init(int col1, int col2){
		int i, j;
		
		// Clamps the range so it never reaches the two amount slots. Day counts for the range are
		// rebuilt before anything else, because `calcTokubetuhi` below reads them.
		if(col2>calModel.getColumnCount()-5){
			col2=calModel.getColumnCount()-5;          //末尾の列は除く
		}
		for(j=col1;j<=col2;j++){
			sums[j]=0;
			sisetugaiSums[j] = 0;
			for(i=0;i<calModel.getRowCount();i++){
				updateSums(i,j);
			}
		}
		
		//利用者負担額・請求額
		sums[calModel.getColumnCount()-4]=0;
		sums[calModel.getColumnCount()-3]=0;
		sisetugaiSums[calModel.getColumnCount()-4] = 0;
		sisetugaiSums[calModel.getColumnCount()-3] = 0;
		for(i=0;i<calModel.getRowCount();i++){
			KyuhuMeisai meisai = calModel.meisais.get(i);
			sums[calModel.getColumnCount()-4] += meisai.riyousyaHutan;
			sums[calModel.getColumnCount()-3] += meisai.souHiyou + meisai.keikakuhi; 
		}
		
		//事業安定は2013年度より前、移行時安定は2012年度より前の請求金額に特別対策費を含める
		int year = calModel.year;
		int month = calModel.month;
		// Special-measure fees are added to the billed total before April 2013 when `jigyouAntei`
		// is set, or before April 2012 when `ikoujiAntei` is set.
		if(	(calModel.main.office.jigyouAntei > 0 && 
							(year < 2013 || (year ==2013 && month < 4))) || 
			(calModel.main.office.ikoujiAntei > 0 && 
							(year < 2012 || (year ==2012 && month < 4)))){
			this.calcTokubetuhi();
			for(i=0;i<calModel.getRowCount();i++){
				sums[calModel.getColumnCount()-3] += calModel.meisais.get(i).tokubetuHi; 
			}
		}
		
		//2012年度より前は処遇改善助成金を請求金額に加算する
		if(year < 2013 &&calModel.main.office.syoguuKaizen > 0 &&
								(year < 2012 || (year ==2012 && month < 4))){
			for(i=0;i<calModel.getRowCount();i++){
				sums[calModel.getColumnCount()-3] += calModel.meisais.get(i).syoguuKaizen; 
			}
		}
		
		//障がい福祉サービス
		souHiyou		= 0;
		kyuuhuhi	= 0;
		riyousya	= 0;
		jititai		= 0;
		tokubetu	= 0;
		syoguu		= 0;
		keikakuhi	= 0;
		tokuteiKyuuhuhi = 0;
		oyatuDai	= 0;
		syokuhi		= 0;
		jippi		= 0;
		
		for(i=0;i<calModel.calRowItems.size();i++){
			KyuhuMeisai meisai = calModel.meisais.get(i);
			// Rows with neither a service cost nor a planning fee add nothing to any of these
			// totals.
			if(meisai.souHiyou >0 || meisai.keikakuhi>0){
				souHiyou	+= meisai.souHiyou;
				kyuuhuhi	+= meisai.kyuhuhi ;
				riyousya	+= meisai.riyousyaHutan ;
				jititai		+= meisai.joseigaku ;
				keikakuhi	+= meisai.keikakuhi ;
				tokuteiKyuuhuhi += meisai.tokuteiKyuhuhi ;
				//障がい福祉サービス
				oyatuDai	+= meisai.oyatuDai;
				syokuhi		+= (meisai.tyousyokuDai + meisai.tyuusyokuDai + meisai.yuusyokuDai);
				if(calModel.main.jippiAri){
					jippi	+= meisai.getJippiSum() ;
				}
				
				// `tokubetu` takes the row's fee whenever its office has `jigyouAntei` set, with
				// no date limit, but for `ikoujiAntei` only before April 2012.
				if(	meisai.office.jigyouAntei > 0 || 
					(meisai.office.ikoujiAntei > 0 && 
						(year < 2012 || (year ==2012 && month < 4)))){
					tokubetu	+= meisai.tokubetuHi;
				}
				if(	meisai.office.syoguuKaizen > 0 && (year < 2012 || (year ==2012 && month < 4))){
					//2012年度以降は処遇改善助成金を合計額に含めない
					syoguu		+= meisai.syoguuKaizen;
				}
			}
		}
		
	//平均表示のすべて利用なしへの対応(sum=0(利用者が0または0表示))の場合に、平均の変数(heikin)を0にするためsumとheikinは毎回0クリア
		sum 	= 0;
		sisetugaiSum = 0;
		nissuu = 0; //利用のあった日数（平均人数の分母）
		//日列の延べ人数と平均を算出
		for(i=0;i<sums.length-2;i++){
			if(sums[i]>0||sisetugaiSums[i]>0){
				nissuu++;     //利用なしの日は除く
			}
			if(sums[i]>0){
				sum += sums[i];
			}
			if(sisetugaiSums[i]>0){
				sisetugaiSum += sisetugaiSums[i];    
			}
		}
		
		if(nissuu>0){
			heikin = (float)sum/nissuu;
			sisetugaiHeikin = (float)sisetugaiSum/nissuu;
		}else{
			heikin = 0;
		}
		
		ArrayList<KyuhuMeisai> meisais = calModel.meisais;
		Office office = calModel.office;
		if(office.syuruis.size()>1){
			takinou=true;
		}
		// The slots follow the order of `office.syuruis`, so index k here matches position k in
		// the dialog's per-type lines.
		kingakus = new int[office.syuruis.size()];
		ninzuus = new int[office.syuruis.size()];
		if(takinou){
			//サービスの種類ごとの金額と人数を集計
			for(KyuhuMeisai meisai:meisais){
				int syurui;
				// A user with `serviceSyuruiCode1` set is treated as a `KyuhuMeisaiMulti` and its
				// first two sub-records are tallied. A third is added only when
				// `serviceSyuruiCode2` is set. A sub-record whose type is missing from the office
				// list skips that user's remaining sub-records.
				if(meisai.user.serviceSyuruiCode1>0)
				{
					KyuhuMeisai meisai1 = ((KyuhuMeisaiMulti)meisai).meisais.get(0);
					syurui = meisai1.serviceSyuruiCode;
					// 事業所のサービス種類一覧での位置
					int k = office.syuruis.indexOf(syurui);
					if(k>=0){
						kingakus[k] += meisai1.souHiyou + meisai1.keikakuhi;
						ninzuus[k] += meisai1.hontaiRiyouNissuu;
					}else{
						continue;
					}
					
					KyuhuMeisai meisai2 = ((KyuhuMeisaiMulti)meisai).meisais.get(1);
					syurui = meisai2.serviceSyuruiCode;
					// 事業所のサービス種類一覧での位置
					k = office.syuruis.indexOf(syurui);
					if(k>=0){
						kingakus[k] += meisai2.souHiyou + meisai2.keikakuhi;;
						ninzuus[k] += meisai2.hontaiRiyouNissuu;
					}else{
						continue;
					}
					
					if(meisai.user.serviceSyuruiCode2>0)
					{
						KyuhuMeisai meisai3 = ((KyuhuMeisaiMulti)meisai).meisais.get(2);
						syurui = meisai3.serviceSyuruiCode;
						// 事業所のサービス種類一覧での位置
						k = office.syuruis.indexOf(syurui);
						if(k>=0){
							kingakus[k] += meisai3.souHiyou + meisai3.keikakuhi;
							ninzuus[k] += meisai3.hontaiRiyouNissuu;
						}else{
							continue;
						}
					}
				}else{
					syurui = meisai.serviceSyuruiCode;
					// 事業所のサービス種類一覧での位置
					int k = office.syuruis.indexOf(syurui);
					if(k>=0){
						kingakus[k] += meisai.souHiyou + meisai.keikakuhi;
						ninzuus[k] += meisai.hontaiRiyouNissuu;
					}else{
						continue;
					}
				}
			}
		}
		
		//カレンダーの最下行にある合計を更新する
		fireTableRowsUpdated(0,0);
	}
	
	/**
	 * Each calendar cell must hold an `int[]` whose first element is a bit field. For service code
	 * 34, a day counts if bit 0x01 or 0x08 is set, if bits 16–18 equal 1, or if bits 19–20 are
	 * nonzero. For example, 0x10000 counts but 0x20000 alone does not. For other users any
	 * positive value counts once.
	 */
	private void updateSums(int i, int j){
		User user = calModel.users.get(i);
		int riyouCount	= ((int[])calModel.getValueAt(i,j))[0];
		int riyouSysCnt	= ((int[])calModel.getValueAt(i,j))[1];
		if(user.serviceSyuruiCode==34){
			int riyouKaisu = (riyouCount>>16)&0x07;
			int riyouKansan = (riyouCount>>19)&0x03;
			if((riyouCount&0x01) == 0x01 || (riyouCount&0x08) == 0x08 || riyouKaisu==0x01 || riyouKansan != 0){
				sums[j]++;
			}
		}else{
			if(riyouCount>0){
				//0x10または0x40のビットが立っていれば施設外のカウントへ
				if((riyouCount&0x10)==16 || (riyouCount&0x40)==64){
					sisetugaiSums[j]++;
				}else{
					sums[j]++;
				}
			}
		}
	}
	
	//特別対策費の計算
	 void calcTokubetuhi(){
		Main main = calModel.main;
		Office office = main.office;
		int year = calModel.year;
		int month = calModel.month;
		//＜特別対策費の計算＞
		if(	office.jigyouAntei <= 0 &&
			(office.ikoujiAntei <=0 ||
						(year > 2012 || (year == 2012 && month >= 4)))){
			return;
		}
		// 給付単位数の合計
		goukeiTanisuu = 0;
		for(int i=0 ; i < calModel.getRowCount() ;i++){
			goukeiTanisuu += calModel.meisais.get(i).kyuhuTanisuu;
		}
		
		if(goukeiTanisuu > 0){
			// 延べ利用人数
			nobeNissuu = 0;
			// Total user-days over day columns 1 through the last day column, taken from counts
			// that `init` has just refreshed.
			for(int j=1;j<calModel.getColumnCount()-4;j++){
				nobeNissuu += sums[j];   //日列の利用人数の延べ日数
			}
			
			if(nobeNissuu > 0){
				// 利用者ごとの特別対策費を計算　人数で均等割（端数は切り捨て）
				office.jigyouAnteiTani = 0;
				// The guarantee's shortfall is spread over user-days. For example, 10000
				// guaranteed units, 8000 billed units and 400 user-days give 5 units per user-day.
				if(office.jigyouAntei > 0 && office.jigyouAnteiHosyouTani > goukeiTanisuu){
					office.jigyouAnteiTani = (office.jigyouAnteiHosyouTani - goukeiTanisuu) / nobeNissuu;
				}

				office.ikoujiAnteiTani = 0;
				if(office.ikoujiAntei > 0 && (year<2012 || (year==2012 && month<4))
						&& office.ikoujiAnteiHosyouTani > goukeiTanisuu){
					//事業安定もある場合、事業の保証単位を引いて移行時安定の額とする
					if(office.jigyouAntei > 0){
						if(office.jigyouAnteiHosyouTani > goukeiTanisuu){
							if(office.ikoujiAnteiHosyouTani > office.jigyouAnteiHosyouTani){
								office.ikoujiAnteiTani = (office.ikoujiAnteiHosyouTani - office.jigyouAnteiHosyouTani) / nobeNissuu;
							}
						}else{
							office.ikoujiAnteiTani = (office.ikoujiAnteiHosyouTani - goukeiTanisuu) / nobeNissuu;
						}
					}else{
						//移行時安定のみ
						office.ikoujiAnteiTani = (office.ikoujiAnteiHosyouTani - goukeiTanisuu) / nobeNissuu;
					}
				}
				for(int i=0;i<calModel.getRowCount();i++){
					KyuhuMeisai meisai = calModel.meisais.get(i);
					//単位×利用回数×単価（端数切り捨て）
					meisai.tokubetuHi=0;
					// Each row gets the per-user-day units times its `riyouCount` and
					// `tanisuuTanka`, truncated by the cast. For example, 5 × 20 × 10.0 = 1000.
					meisai.jigyouAnteiHi = (int)(office.jigyouAnteiTani * meisai.riyouCount * meisai.tanisuuTanka);		
					meisai.ikoujiAnteiHi = (int)(office.ikoujiAnteiTani * meisai.riyouCount * meisai.tanisuuTanka);		
					meisai.tokubetuHi = meisai.jigyouAnteiHi + meisai.ikoujiAnteiHi;
				}
				
				//特別対策費と同時に処遇改善費を計算
				if(	calModel.main.office.syoguuKaizen > 0 && 
									(year < 2012 || (year ==2012 && month < 4))){
					KyuhuMeisai meisai;
					for(int i=0;i<calModel.getRowCount();i++){
						meisai = calModel.meisais.get(i);
						// The base includes the special fee just computed, so this must follow the
						// loop above. For example, 100000 with `syoguuRitu` 30 gives 3000.
						meisai.syoguuKaizen = (meisai.souHiyou + meisai.tokubetuHi) * meisai.syoguuRitu /1000;

						//2010年10月以降は処遇要件に応じて減じる（0:8割、1:9割）
						if(calModel.year>=2011 || (calModel.year==2010&&calModel.month>=10)){
							// `syoguuYouken` 0 cuts 3000 to 2400 and 1 cuts it to 2700. Any other
							// value keeps the full amount.
							switch(office.syoguuYouken){
							case 0:
								meisai.syoguuKaizen=(int)(meisai.syoguuKaizen *0.8);							
								break;
							case 1:
								meisai.syoguuKaizen=(int)(meisai.syoguuKaizen *0.9);							
								break;
							default:
						}
						}
					}
				}
			}
		}
	}
	
	@Override
	public int getRowCount(){
		//1行
		return 1;
	}

	@Override
	public int getColumnCount(){
		return sums.length +1;  
	}

	@Override
	public String getColumnName(int col){
		//列ヘッダーはなし
		return "";
	}

	@Override
	public boolean isCellEditable(int row, int col){
		//最後の列（合計ボタン）だけ編集可
		if(col==sums.length){
			return true;
		}
		return false;
	}

	@Override
	public Object  getValueAt(int row, int col){
		
		if(col==0){
			if(calModel.main.office.syuruis.size()==1 && calModel.main.office.syuruis.contains(52)){
				return "合計金額";
			}else{
				return "合計人数・額";
			}
		}else if(col==sums.length){
			return "";
		}else{
			//施設外あり(施設内＋施設外)
			if(sisetugaiSum>0 && col<sums.length-2){
				return "<html><div align=\"center\">"+sums[col]+"<br>"+sisetugaiSums[col]+"</div></html>";
			}else{
				return sums[col];
			}
		}
	}
	
	@Override
	public void  setValueAt(Object value, int row, int col){
		if(col==sums.length){
			//合計欄の内容をダイアログで表示する
			final JDialog dialog = new JDialog(calModel.calBox.main.frame,"合計金額",true);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			
			Box box = new Box(BoxLayout.Y_AXIS);
			
			Component strut = Box.createVerticalStrut(10);
			box.add(strut);

			c.fill=GridBagConstraints.BOTH;
			c.insets=new Insets(2,3,2,3);
			c.weightx=1.0;
			// A new layout and panel per dialog keep earlier labels from piling up. Resetting
			// `weightx` matters because later steps leave it at 0.0.
			gridbag = new GridBagLayout();
			panel=new JPanel(gridbag);

			//種類53・54の場合は金額の内訳を表示しない
			if(calModel.office.syuruis.contains(53) || calModel.office.syuruis.contains(54)){
				//そのまま
			}else{
				if(kyuuhuhi>0){
					addLabel("給付費請求額",kyuuhuhi);
				}
				if(riyousya>0){
					addLabel("利用者負担額",riyousya);
				}
				if(jititai>0){
					addLabel("自治体助成額",jititai);
				}
				if(tokubetu>0){
					addLabel("特別対策費",tokubetu);
				}	
				if(syoguu > 0){
					addLabel("処遇改善助成金",syoguu);
				}	
				if(keikakuhi>0){
					addLabel("計画相談支援給付費",keikakuhi);
				}	
				c.weightx=0.0;
				JSeparator sep=new JSeparator();
				gridbag.setConstraints(sep,c);
				panel.add(sep);				
				
			}
				// The grand total matches the amounts shown above it, not the billed-total column,
				// which can also hold fees limited by date.
				addLabel("合計金額",souHiyou+tokubetu+syoguu+keikakuhi);
				
				int i,syurui,kingaku;
				String syuruiName;

				if(takinou){
					  for(i=0;i<calModel.office.syuruis.size();i++){
						  syurui = calModel.office.syuruis.get(i);
						  syuruiName=ServiceCode.getShortName(syurui);
						  kingaku = kingakus[i];
						  addLabel("("+syuruiName,kingaku,"円)");
					  }
				}
				
				if(tokuteiKyuuhuhi > 0){
					c.weightx=0.0;
					strut = Box.createVerticalStrut(5);
					gridbag.setConstraints(strut,c);
					panel.add(strut);
					addLabel("特定障害者特別給付費請求額(家賃補助)",tokuteiKyuuhuhi);
				}				
				
				c.weightx=0.0;
				strut = Box.createVerticalStrut(5);
				gridbag.setConstraints(strut,c);
				panel.add(strut);
				// Only one expense line is shown. `jippiAri` wins and shows snacks, other actual
				// costs and meals together. Otherwise a snack line appears for types 61, 63 or 22
				// with `oyatu`. Otherwise, for type 33, a meal line appears whose caption joins
				// the offered meals, for example breakfast+lunch.
				if (calModel.main.jippiAri){
					addLabel("実費負担額",oyatuDai+jippi+syokuhi);
					
					c.weightx=0.0;
					strut = Box.createVerticalStrut(5);
					gridbag.setConstraints(strut,c);
					panel.add(strut);
				}else if	(	(calModel.office.syuruis.contains(61) || 
								calModel.office.syuruis.contains(63)||
								calModel.office.syuruis.contains(22)) && calModel.office.oyatu	){
					addLabel("おやつ代",oyatuDai);
					
					c.weightx=0.0;
					strut = Box.createVerticalStrut(5);
					gridbag.setConstraints(strut,c);
					panel.add(strut);
					
				}else if	(calModel.office.syuruis.contains(33)){
					if	(	calModel.office.tyousyoku || 
										calModel.office.tyuusyoku || 
										calModel.office.yuusyoku){
						kingaku = syokuhi;
						String string = "";
						if(calModel.office.tyousyoku == true){
							string = "朝食代";
						}
						if(calModel.office.tyuusyoku == true){
							if(string.isEmpty()==false){
								string += "+";
							}
							string += "昼食代";
						}
						if(calModel.office.yuusyoku == true){
							if(string.isEmpty()==false){
								string += "+";
							}
							string += "夕食代";
						}
						addLabel(string + "",kingaku);
						
						c.weightx=0.0;
						strut = Box.createVerticalStrut(5);
						gridbag.setConstraints(strut,c);
						panel.add(strut);
					}
				}
			
				//種類52のみの場合は人数を表示しない
				if(calModel.office.syuruis.size()==1 && calModel.office.syuruis.contains(52)){
					//そのまま
				}else{
						//タイトル
					JLabel label = new JLabel("　合計延べ人数：");
					//施設外がある時は表記変更
					if(sisetugaiSum>0){
						label.setText("　合計延べ人数(施設内)：");
					}
					c.gridwidth=1;
					gridbag.setConstraints(label,c);
					panel.add(label);
							//表示
					label = new JLabel(sum+"人　",SwingConstants.RIGHT);
					c.gridwidth=GridBagConstraints.REMAINDER;
					gridbag.setConstraints(label,c);
					panel.add(label);
					
					if(sisetugaiSum>0){
						JLabel sisetugaiLabel = new JLabel("　合計延べ人数(施設外)：");
						c.gridwidth=1;
						gridbag.setConstraints(sisetugaiLabel,c);
						panel.add(sisetugaiLabel);
						sisetugaiLabel = new JLabel(sisetugaiSum+"人　",SwingConstants.RIGHT);
						c.gridwidth=GridBagConstraints.REMAINDER;
						gridbag.setConstraints(sisetugaiLabel,c);
						panel.add(sisetugaiLabel);
					}
					
					if(takinou){
						  for(i=0;i<calModel.office.syuruis.size();i++){
							  syurui = calModel.office.syuruis.get(i);
							  syuruiName=ServiceCode.getShortName(syurui);
							  int ninzuu = ninzuus[i];
							  addLabel("("+syuruiName,ninzuu,"人)");
						  }
						  c.weightx=0.0;
						  strut = Box.createVerticalStrut(5);
						  gridbag.setConstraints(strut,c);
						  panel.add(strut);
					}
							//タイトル
					label = new JLabel("　平均人数：");
					//施設外がある時は表記変更
					if(sisetugaiSum>0){
						label.setText("　平均人数(施設内)：");
					}
					c.gridwidth=1;
					gridbag.setConstraints(label,c);
					panel.add(label);
							//表示
					BigDecimal bd = new BigDecimal(Float.toString(heikin));
					// Rounds up to one decimal, so 2.61 is shown as 2.7. The float is turned into
					// a string first so the decimal is taken from its printed digits.
					bd = bd.setScale(1, BigDecimal.ROUND_UP);//小数点第一位まで（切り上げ）
					label = new JLabel(bd.doubleValue()+"人　",SwingConstants.RIGHT);
					c.gridwidth=GridBagConstraints.REMAINDER;
					gridbag.setConstraints(label,c);
					panel.add(label);
					
					if(sisetugaiSum>0){
						JLabel sisetugaiLabel = new JLabel("　平均人数(施設外)：");
						c.gridwidth=1;
						gridbag.setConstraints(sisetugaiLabel,c);
						panel.add(sisetugaiLabel);
						bd = new BigDecimal(Float.toString(sisetugaiHeikin));
						bd = bd.setScale(1, BigDecimal.ROUND_UP);//小数点第一位まで（切り上げ）
						sisetugaiLabel = new JLabel(bd.doubleValue()+"人　",SwingConstants.RIGHT);
						c.gridwidth=GridBagConstraints.REMAINDER;
						gridbag.setConstraints(sisetugaiLabel,c);
						panel.add(sisetugaiLabel);
					}
					
					if(takinou){
						  for(i=0;i<calModel.office.syuruis.size();i++){
							  syurui = calModel.office.syuruis.get(i);
							  syuruiName=ServiceCode.getShortName(syurui);
							  int ninzuu = ninzuus[i];
							  double heikin=0;
							  // Per-type averages divide by the same day count as the overall
							  // average, so a type used on fewer days still shares that
							  // denominator.
							  if(nissuu>0){
								  heikin = (double)ninzuu / nissuu;
							  }
							bd = new BigDecimal(Double.toString(heikin));
							bd = bd.setScale(1, BigDecimal.ROUND_UP);//小数点第一位まで（切り上げ）
							  addLabel("("+syuruiName,bd.doubleValue(),"人)");
						  }
					}
					
					//種類45は2018年3月まで平均利用時間を表示
					int year = calModel.year;
					int month = calModel.month;
					if(calModel.office.syuruis.contains(45) && 	(year < 2018 || (year ==2018 && month < 4))){
						// A negative result hides the line. Otherwise the minutes are shown as
						// hours and minutes, so 385 becomes 6時間25分.
						int Hminutes  = calModel.office.calcTanjikanH27OneMonthMinutes(calModel.year,calModel.month);
						if(Hminutes  >=0){
							strut = Box.createVerticalStrut(5);
							gridbag.setConstraints(strut,c);
							panel.add(strut);
							
							label = new JLabel("　平均利用時間（就継Ａ） ：");
							c.gridwidth=1;
							gridbag.setConstraints(label,c);
							panel.add(label);
							label = new JLabel(Hminutes /60 + "時間"+Hminutes %60 + "分",SwingConstants.RIGHT);
							c.gridwidth=GridBagConstraints.REMAINDER;
							gridbag.setConstraints(label,c);
							panel.add(label);
						}
					}
				}
		
			box.add(panel);
			
			JPanel cmdPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,20,10));

			JButton button = new JButton("閉じる");
			button.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ev){
					dialog.dispose();
				}
			});
			cmdPanel.add(button);
			box.add(cmdPanel);

			dialog.add(box);
			dialog.pack();
			dialog.setLocationRelativeTo(calModel.calBox.main.frame);
			dialog.setVisible(true);

			SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						calModel.calBox.requestFocusInWindow();
					}
				});
		}
	}

	private void addLabel(String string, int gaku){
		addLabel(string,gaku,"円");
	}
	
	/**
	 * Each call adds one layout row: the caption takes one cell, and the value's `REMAINDER` width
	 * ends the row. `%,d` groups digits with the default locale's separator, so 1234567 usually
	 * shows as 1,234,567.
	 */
	private void addLabel(String string,int gaku,String tani){
		JLabel label=new JLabel("　"+string+"：");
		c.gridwidth = 1;
		gridbag.setConstraints(label, c);
		panel.add(label);
		Formatter fmt=new Formatter();
		fmt.format("%,d", gaku);
		label=new JLabel(fmt.out()+tani+"　",SwingConstants.RIGHT);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(label, c);
		panel.add(label);
	}
	
	private void addLabel(String string,double val,String tani){
		JLabel label=new JLabel("　"+string+"：");
		c.gridwidth = 1;
		gridbag.setConstraints(label, c);
		panel.add(label);
		
		// The value is printed as Java prints a `double`, so callers round it first; 2.7 shows as
		// "2.7".
		label=new JLabel(val+tani+"　",SwingConstants.RIGHT);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(label, c);
		panel.add(label);
	}
	
}
