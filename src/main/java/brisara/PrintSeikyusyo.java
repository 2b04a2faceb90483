/*
 * Builds one invoice PDF page per call to out(): it first totals the selected billing details into
 * per-service rows, then lays out a title, the issue date, an office header, the billing month,
 * the claim amount and a main summary table. The count arrays are indexed in parallel with code
 * and serviceName, and slot 0 of each holds the grand total across all rows. utiwake adds one
 * detail into these arrays, and addCells turns one filled row into table cells. Horizontal rules
 * are placed on the writer's direct content at fixed page coordinates that move down as the table
 * sections are laid out.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Calendar;
import java.util.Formatter;

public class PrintSeikyusyo extends Printer{
	private Document doc;
	private PdfWriter pdfwriter;
	/**
	 * Display names in the same order as code; index 0 is an empty placeholder because slot 0 of
	 * every counter array is the total, not a service.
	 */
	String serviceName[]={"",
			"同行援護",//15
			"生活介護",//22
			"短期入所",//24
			"自立生活援助",//35
			"自立訓練(機能訓練)",//41
			"自立訓練(生活訓練)",//42
			"宿泊型自立訓練",//34
			"就労移行支援",//43
			"就労移行支援(養成施設)",//44
			"就労継続支援A型",//45
			"就労継続支援B型",//46
			"就労定着支援",//47
			"共同生活援助",//33
			"地域移行支援",//53
			"地域定着支援",//54
			"児童発達支援",//61
			"放課後等デイサービス",//63
			"保育所等訪問支援"};//64
	/**
	 * Service type codes matched against each detail's serviceSyuruiCode; every loop over services
	 * starts at 1 to skip the total slot.
	 */
	int code[]={0,
			15,22,24,35,41,42,34,43,44,45,46,47,33,53,54,61,63,64};
			
	/**
	 * 19 slots: the total slot plus 18 services.
	 */
	int CODESIZE=code.length;
	int kensuu[]=new int[CODESIZE];//件数
	int tanisuu[]=new int[CODESIZE];//単位
	int hiyou[]=new int[CODESIZE];//費用
	int kyuuhuhi[]=new int[CODESIZE];//請求額
	int tokubetu[]=new int[CODESIZE];//特別対策費
	int riyousya[]=new int[CODESIZE];//利用者負担
	int jititai[]=new int[CODESIZE];//自治体負担
	/**
	 * The specified-benefit (tokutei) figures are kept as separate scalars because they appear on
	 * their own row and are added into the grand total only in the final row.
	 */
	int tokuteiKensuu=0;
	int tokuteiHiyou=0;
	int tokuteiKyuuhuhi=0;
	
	Table table;

	public PrintSeikyusyo(Document aDoc,PdfWriter aPdfwriter){
		doc=aDoc;
		pdfwriter=aPdfwriter;
	}
	/**
	 * Counters are reallocated on each call so that totals from an earlier city or mode do not
	 * carry over. With syoguu set, only count, cost and benefit are filled, keyed by the user's
	 * main service code. Otherwise details for cityName are split through utiwake.
	 */
	void out(String cityName,boolean syoguu){
		kensuu=new int[CODESIZE];//件数
		tanisuu=new int[CODESIZE];//単位
		hiyou=new int[CODESIZE];//費用
		kyuuhuhi=new int[CODESIZE];//請求額
		tokubetu=new int[CODESIZE];//特別対策費
		riyousya=new int[CODESIZE];//利用者負担
		jititai=new int[CODESIZE];//自治体負担
		tokuteiKensuu=0;
		tokuteiHiyou=0;
		tokuteiKyuuhuhi=0;
		if(syoguu){
			//処遇改善
			//kensuu,hiyou,kyuuhuhiだけ集計すればいい
			for(int codeNo=1;codeNo<CODESIZE;codeNo++){
				int serviceSyuruiCode=code[codeNo];
				for(int i=0;i<meisais.size();i++){
					if(uselects.get(i)){
						KyuhuMeisai meisai=meisais.get(i);
						if(meisai.souHiyou>0||Main.zeroenPdf){
							if(meisai.user.serviceSyuruiCode==serviceSyuruiCode){
								//serviceSyuruiCodeは主サービス種類コード
								kensuu[0]++;
								kensuu[codeNo]++;
								// Cost and claimed benefit both take syoguuKaizen, so in this mode
								// the two columns show the same figure.
								int aHiyou=meisai.syoguuKaizen;
								hiyou[0]+=aHiyou;
								hiyou[codeNo]+=aHiyou;
								int aKyuuhuhi=meisai.syoguuKaizen;
								kyuuhuhi[0]+=aKyuuhuhi;
								kyuuhuhi[codeNo]+=aKyuuhuhi;
							}
						}
					}
				}
			}
		}else{
			for(int codeNo=1;codeNo<CODESIZE;codeNo++){
				int serviceSyuruiCode=code[codeNo];
				for(int i=0;i<meisais.size();i++){
					if(uselects.get(i)){
						KyuhuMeisai meisai=meisais.get(i);
						// Adding tokuteiKyuhuhi lets a detail with no regular cost through when it
						// carries only a specified benefit; utiwake then counts it just in the
						// tokutei totals.
						if(meisai.souHiyou+meisai.tokuteiKyuhuhi>0||Main.zeroenPdf){
							if(meisai.user.city.equals(cityName)){
								// A positive serviceSyuruiCode1 marks a combined detail; its
								// sub-details 0 and 1, plus 2 when serviceSyuruiCode2 is positive,
								// are each matched to their own service code.
								if(meisai.user.serviceSyuruiCode1>0){
									KyuhuMeisaiMulti meisaiMulti=(KyuhuMeisaiMulti)meisai;
									//複数サービスの場合
									meisai=meisaiMulti.meisais.get(0);
									if(meisai.serviceSyuruiCode==serviceSyuruiCode&&meisai.souHiyou>0){
										utiwake(meisai, codeNo);
									}
									meisai=meisaiMulti.meisais.get(1);
									if(meisai.serviceSyuruiCode==serviceSyuruiCode&&meisai.souHiyou>0){
										utiwake(meisai, codeNo);
									}	
									if(meisai.user.serviceSyuruiCode2>0){
										meisai=meisaiMulti.meisais.get(2);
										if(meisai.serviceSyuruiCode==serviceSyuruiCode&&meisai.souHiyou>0){
											utiwake(meisai, codeNo);
										}	
									}
									meisai=meisaiMulti;
								}else{
									if(meisai.serviceSyuruiCode==serviceSyuruiCode){
										utiwake(meisai, codeNo);
									}
								}
							}
						}
					}
				}
			}
		}
		// The method returns here before the document is opened, so a city with no counted details
		// and zeroenPdf off adds nothing to the PDF.
		if(Main.zeroenPdf||kensuu[0]>0||tokuteiKensuu>0){
			//ゼロ円も出力する時　または　なんか一人以上いる時
	
		}else{
			//出力しない
			return;
		}
		try{
		String title="介護給付費・訓練等給付費等請求書";
		// Child-service codes 61, 63 or 64 select the child title, with a special variant when
		// kijungaitou is positive; otherwise a negative teiin selects the special adult title.
		if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64)){
			title="障害児通所給付費・入所給付費等請求書";
			if(office.kijungaitou>0){
				title="特例障害児通所給付費等請求書";
			}
		}else if(office.teiin<0){
			title="特例介護給付費・特例訓練等給付費等請求書";
		}
		doc.resetHeader();
		doc.open();
		Paragraph titlep = new Paragraph(title,font14);
		titlep.setAlignment(Element.ALIGN_CENTER);
		doc.add(titlep);
		
		Calendar now=PrintDialog.hakkouDate;
		int nyear=now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		int nmonth=now.get(Calendar.MONTH)+1;
		int ndate=now.get(Calendar.DATE);
		Paragraph datep = new Paragraph(Main.getGengou(nyear, nmonth)
				+" "+Main.getNen(nyear, nmonth)+" 年 "+nmonth+" 月 "+ndate+" 日",font10);
		datep.setSpacingBefore(5f);
		datep.setAlignment(Element.ALIGN_RIGHT);
		doc.add(datep);
		
		table = new Table(4);
		table.setOffset(7);
		table.setWidth(100);//%
		float [] table_width = {50,3,13,34};
		table.setWidths(table_width);
		table.setBorderWidth(0);
		table.setPadding(2);
		table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
		Cell cell;
		cell = getCell("（　請　求　先　）",11,0,11,2,1,0,0,0,0);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		table.addCell(getCell("請求事業者",10,0,11,5,1,1.5f,1.5f,0.5f,1.5f));
		
		table.addCell(getCell("指定事業所番号",8,1,8,1,1,1.5f,0,0.5f,0.5f));
		Formatter formatter = new Formatter();
		// Pads the office number to ten digits, e.g. 123 becomes 0000000123.
		formatter.format("%010d", office.no);
		table.addCell(getCell(formatter.toString(),10,1,11,1,1,1.5f,0,1.5f,0.5f));
		table.addCell(getCell("\n住所\n（所在地）\n \n"
				,10,2,12,1,1,0,0,0.5f,0.5f));
		cell=getCell(office.juusyo,10,2,12,1,1,0,0,1.5f,0.5f);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		// The addressee suffix differs by mode: 知事 for the improvement-grant invoice, 長 for the
		// city invoice.
		if(syoguu){
			table.addCell(getCell(cityName+"知事　　殿",12,0,12,2,1,0,0,0,0));
		}else{
			table.addCell(getCell(cityName+"長　　殿",12,0,12,2,1,0,0,0,0));
		}
		table.addCell(getCell("電話番号",10,2,12,1,1,0,0,0.5f,0.5f));
		table.addCell(getCell(office.tel,10,2,12,1,1,0,0,1.5f,0.5f));
		table.addCell(getCell("\n名称\n\n",10,1,10,1,1,0,0,0.5f,0.5f));
		table.addCell(getCell(office.name,10,1,10,1,1,0,0,1.5f,0.5f));
		cell=getCell("下記の通り請求します。",10,0,10,1,1,0,0,0,0);
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		table.addCell(cell);
		table.addCell(getCell("\n職・氏名\n\n",10,1,10,1,1,0,0,0.5f,1.5f));
		table.addCell(getCell(office.simei,10,1,10,1,1,0,0,1.5f,1.5f));

		doc.add(table);
		
		// The billing month comes from year and month, not from the issue date printed above.
		table=new Table(5);
		table.setOffset(7);
		table.setWidth(35);
		table.setAlignment(Element.ALIGN_LEFT);
		table.setBorderWidth(1.5f);
		table.setPadding(5);
		//2行目
		table.addCell(getCell(Main.getGengou(year, month),10,2,10));
		table.addCell(getCell(Main.getNen(year, month),10,2,10));
		table.addCell(getCell("年",10,2,10));
		table.addCell(getCell(Integer.toString(month),10,2,10));
		table.addCell(getCell("月分",10,2,10));

		doc.add(table);	

		table=new Table(2);
		table.setOffset(7);
		table.setWidth(50);
		float [] table_width2 = {19.5f,50.5f};
		table.setWidths(table_width2);
		
		table.setAlignment(Element.ALIGN_LEFT);
		table.setBorderWidth(1.5f);
		table.setPadding(5);
		table.addCell(getCell("請求金額",10,0,10));
		
		formatter = new Formatter();
		// The claim total is benefit plus special-measure cost plus municipal subsidy plus
		// specified benefit; %,d adds digit grouping, e.g. 1234567 prints as 1,234,567.
		formatter.format("%,d",kyuuhuhi[0]+tokubetu[0]+jititai[0]+tokuteiKyuuhuhi);
		cell=getCell(formatter.toString(),14,2,14);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		doc.add(table);
		//以下メインのテーブル 横棒線その他の位置が決め打ちなんでごちゃごちゃ
		//2014年より前は特別対策費の列を追加
		int cmax=8;
		// Before 2014 an extra special-measure column is inserted, and every row builder below
		// checks year<2014 the same way to keep the cell counts aligned.
		if(year<2014) cmax=9;
		table=new Table(cmax);
		table.setOffset(7);
		table.setPadding(3);
		table.setBorderWidth(1.5f);
		table.setWidth(100);
		float [] table_width3 = new float[cmax];table_width3[0]=4;
		table_width3[1]=24;
		for(int i=2;i<cmax;i++){
			table_width3[i]=12;
		}
		table.setWidths(table_width3);
		// The label takes two columns, so the header row supplies cmax-2 more cells.
		table.addCell(getCell("区　　　分",10,0,10,1,2));
		table.addCell(getCell("件数",9,0,9));
		table.addCell(getCell("単位数",9,0,9));
		table.addCell(getCell("費用合計",9,0,9));
		table.addCell(getCell("給付費\n請求額",9,1,11));
		if(year<2014)table.addCell(getCell("特別対策費\n請求額",9,1,11));
		table.addCell(getCell("利用者\n負担額",9,1,11));
		table.addCell(getCell("自治体\n助成額",9,1,11));
		
		// jmax is the number of cells each service row needs after its section label: 7, or 8
		// before 2014.
		int jmax=8-1;
		if(year<2014)jmax++;
		int rowNum=7;
		int imax=jmax*rowNum;
		PdfContentByte cb = pdfwriter.getDirectContent();
		// Column width as a share of the table. For cmax 8: 12/(28+72)=0.12, w=535*0.12=64.2,
		// px=565-64.2*5=244.
		float cw=12f/(28+12*(cmax-2));
		float w=535*cw;
		float h=18;
		float px=565-w*(cmax-3);//ヨコ位置
		//左上255,385幅535程度
		int py=385;//タテ位置
		//ヨコ線を引く メモリの始まりは点線になってしまう

		if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64)){
			//介護給付費は出さない
		}else{
			if(office.teiin<0){
				//特例介護サービス
				table.addCell(getCell("特例介護給付費",10,0,11,rowNum,1));
				int ii=0;
				for(int i=1;i<CODESIZE;i++){
					// Only code 22 belongs to this block, and it occurs once in code, so at most
					// one data row is added; the remaining rows of the seven are padded with blank
					// cells.
					if(code[i]==22&&kensuu[i]>0){
						ii++;
						addCells(i);
					}
				}
				for(int i=ii;i<rowNum;i++){
					for(int j=0;j<jmax;j++){
						table.addCell(getCell("　",9,0,9));
					}	
				}
				// Moves the drawing position past the seven rows: 385-18*7=259.
				py-=(h*rowNum);
			}else{
				table.addCell(getCell("介護給付費",10,0,11,rowNum,1));
				int ii=0;
				for(int i=1;i<CODESIZE;i++){
					if(code[i]==22&&kensuu[i]>0){
						ii++;
						addCells(i);
					}
				}
				for(int i=ii;i<rowNum;i++){
					for(int j=0;j<jmax;j++){
						table.addCell(getCell("　",9,0,9));
					}	
				}
				py-=(h*rowNum);
			}
		}
		// Child offices show three rows in this block instead of four, and py moves up one row
		// height to match.
		int iimax=4;
		if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64)){
			//自立訓練とかなしで気持ちちょい広め
			iimax--;
			py+=h;
		}
		
		if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64)){
			if(office.kijungaitou==0){//障害児通所
				table.addCell(getCell("　通障所害給児付　費",6,0,6,iimax,1));
			}else{//特例障害児通所
				table.addCell(getCell("特通例所障給害付児費",6,0,6,iimax,1));
			}
		}else{
			//訓練等給付費
			if(office.teiin<0){
				//特例訓練等給付費
				table.addCell(getCell("特例訓練等給付費",8,0,9,iimax,1));
			}else{
				table.addCell(getCell("訓練等給付費",10,0,11,iimax,1));
			}
		}
		
		
		if(syoguu){
			for(int i=0;i<4;i++){
				for(int j=0;j<jmax;j++){
					table.addCell(getCell("　",9,1,9));
				}	
			}
		}else{		
			int ii=0;
			for(int i=1;i<CODESIZE;i++){
				// Every service except 22, 53 and 54 goes into the training block; the blank
				// padding runs only while fewer than iimax rows were added.
				if(code[i]!=22 && code[i]!=53 && code[i]!=54&&kensuu[i]>0){
					ii++;
					addCells(i);
				}
			}
			for(int i=ii;i<iimax;i++){
				for(int j=0;j<jmax;j++){
					table.addCell(getCell("　",9,1,9));
				}	
			}
		}
		//以下地域相談支援給付費（2012年4月以降）または障害児入所給付費、小計、特定給付費
		if(office.teiin>=0&&office.kijungaitou==0){//特定なら出さない
			if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64)){
			//障害児の時、訓練等なしなので
				table.addCell(getCell("　入障所害給児付　費",6,0,6,2,1));
				// Two blank rows of cmax-1 cells each, e.g. 14 cells when cmax is 8.
				imax=(cmax-1)*2;
				for(int i=0;i<imax;i++){
					table.addCell(getCell("　",10,0,10));
				}	
				py-=h*2;
			}else{
			// The community support block, for codes 53 and 54, applies from April 2012 onward.
			if(year>2012||(year==2012&&month>=4)){
			table.addCell(getCell("地支域援相給談付　費",6,0,6,2,1));
				int ii=0;
				iimax=2;//地域移行等給付費
				jmax=cmax-1;
				
				for(int i=1;i<CODESIZE;i++){
					if((code[i]==53 || code[i]==54)&&kensuu[i]>0){
						ii++;
						addCells(i);
					}
				}
				for(int i=ii;i<iimax;i++){
					for(int j=0;j<jmax;j++){
						table.addCell(getCell("　",10,0,10));
					}	
				}
				px=565-w*2;
				// Starts one row higher and uses a taller row height of 19 for these two rows,
				// then restores 18 afterward.
				py=py+18;//合計は上に来ますが実際は位置あっている
		
				h=19;//一つの枠が広い
				for(int i=0;i<2;i++){
					line(cb, px, py, w, h);
					if(year<2014){
						line(cb, px-w, py, w, h);
					}
					py-=h;
				}
				py-=h;
				h=18;//もとへ戻す
			}
			}
		table.addCell(getCell("小　　　計",10,0,10,1,2));
		// The subtotal label spans two columns, leaving cmax-2 value cells.
		jmax=cmax-2;//項目2列合わせ
		if(syoguu){
			for(int j=0;j<jmax;j++){
				table.addCell(getCell("　",9,1,9));
			}	
		}else{
		formatter = new Formatter();
		formatter.format("%,d",kensuu[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d",tanisuu[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d",hiyou[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d",kyuuhuhi[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		if(year<2014){
			formatter = new Formatter();
			formatter.format("%,d",tokubetu[0]);
			cell=getCell(formatter.toString(),9,1,9);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
		}
		formatter = new Formatter();
		formatter.format("%,d",riyousya[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		formatter = new Formatter();
		formatter.format("%,d",jititai[0]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		}
		//特定請求
		if(office.syuruis.contains(61)||office.syuruis.contains(63)||office.syuruis.contains(64))
			table.addCell(getCell("特定障害児食費等給付費",9,1,9,1,2));
		else
			table.addCell(getCell("特定障害者特別給付費",9,1,9,1,2));
		// With no specified-benefit details the row stays blank; otherwise only count, cost and
		// benefit are printed, and units, user burden and subsidy stay empty.
		if(tokuteiKensuu==0){
			for(int j=0;j<jmax;j++){
				table.addCell(getCell("　",9,1,9));
			}	
		}else{
			formatter = new Formatter();
			formatter.format("%,d",tokuteiKensuu);
			cell=getCell(formatter.toString(),9,1,9);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			//単位数
			table.addCell(getCell("　",9,1,9));
			
			formatter = new Formatter();
			formatter.format("%,d",tokuteiHiyou);
			cell=getCell(formatter.toString(),9,1,9);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			
			formatter = new Formatter();
			formatter.format("%,d",tokuteiKyuuhuhi);
			cell=getCell(formatter.toString(),9,1,9);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			if(year<2014){
				table.addCell(getCell("　",9,1,9));			
			}
			//利用者負担額
			table.addCell(getCell("　",9,1,9));
			
			//自治体助成額
			table.addCell(getCell("　",9,1,9));		
		}
		//ヨコ線を引く メモリの始まりは点線になってしまう　
		px=565-w*2;
		line(cb, px, py, w, h);
		if(year<2014){
			px-=w;
			line(cb, px, py, w, h);
		}
		//給付訓練等給付と訓練等とその他に線を引く
		px-=w*3;
		line(cb, px, py, w, h);
		// The improvement-grant block exists only for billing months before April 2012; there cmax
		// is always 9, so the fixed eight cells per row plus the label fill it.
		if(year<2012||(year==2012&&month<4)){
			//処遇改善金
			table.addCell(getCell("処\n遇\n改\n善\n助\n成\n金",8,1,9,4,1));
			for(int i=0;i<4;i++){
				py-=h;
				// Each of the four rows gets rules at four column positions measured back from the
				// right edge at x=565.
				px=565 - w * 6;
				line(cb, px, py, w, h);
				px=px+w*3;
				line(cb, px, py, w, h);
				px=px+w;
				line(cb, px, py, w, h);
				px=px+w;
				line(cb, px, py, w, h);
			}
			if(syoguu){
				//処遇改善は以降一つのパターン
				int ii=0;
				for(int i=1;i<CODESIZE;i++){
					if(kensuu[i]>0){
						ii++;
						//サービス名
						table.addCell(getCell(serviceName[i],9,1,9));
						//件数
						formatter = new Formatter();
						formatter.format("%,d",kensuu[i]);
						cell=getCell(formatter.toString(),9,1,9);
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table.addCell(cell);
						//単位数
						table.addCell(getCell("　",9,1,9));
						//費用（施設区分）
						formatter = new Formatter();
						formatter.format("%,d",hiyou[i]);
						cell=getCell(formatter.toString(),9,1,9);
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table.addCell(cell);
						//給付費請求額
						formatter = new Formatter();
						formatter.format("%,d",kyuuhuhi[i]);
						cell=getCell(formatter.toString(),9,1,9);
						cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						table.addCell(cell);
						//特別対策
						table.addCell(getCell("　",9,1,9));
						//利用者負担
						table.addCell(getCell("　",9,1,9));
						//自治体助成額
						table.addCell(getCell("　",9,1,9));
					}
				}
				// Pads the improvement block to four rows of eight cells.
				for(int i=ii;i<4;i++){
					for(int j=0;j<8;j++){
						table.addCell(getCell("　",9,1,9));
					}	
				}
			}else{
				for(int i=0;i<4;i++){
					for(int j=0;j<8;j++){
						table.addCell(getCell("　",9,1,9));
					}	
				}
			}
		}
		}
		//合計(小計＋処遇合計）
		table.addCell(getCell("合　　　計",10,0,10,1,2,1,0,.25f,0));
		formatter = new Formatter();
		formatter.format("%,d",kensuu[0]+tokuteiKensuu);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		//単位
		if(syoguu){
			//処遇はないので単位ロジック変更時にこっちも変える
			cell=getCell("",9,1,9,1,1,1,.25f,.25f,0);
		}else{
		formatter = new Formatter();
		formatter.format("%,d",tanisuu[0]);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		}
		table.addCell(cell);
		
		//費用
		formatter = new Formatter();
		formatter.format("%,d",hiyou[0]+tokuteiHiyou);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		//給付費
		formatter = new Formatter();
		formatter.format("%,d",kyuuhuhi[0]+tokuteiKyuuhuhi);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		
		//特別対策費
		if(year<2014){
			if(syoguu){
				cell=getCell("",9,1,9,1,1,1,.25f,.25f,0);
			}else{
				formatter = new Formatter();
				formatter.format("%,d",tokubetu[0]);
				cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			}
			table.addCell(cell);
		}
		
		//利用者負担
		if(syoguu){
			cell=getCell("",9,1,9,1,1,1,.25f,.25f,0);
		}else{
		formatter = new Formatter();
		formatter.format("%,d",riyousya[0]);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.25f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		}
		table.addCell(cell);

		//自治体助成額
		if(syoguu){
			cell=getCell("",9,1,9,1,1,1,.25f,.0f,0);
		}else{
		formatter = new Formatter();
		formatter.format("%,d",jititai[0]);
		cell=getCell(formatter.toString(),9,1,9,1,1,1,.25f,.0f,0);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		}
		table.addCell(cell);
		
		doc.add(table);
				
		
		}catch(Exception ex)	{
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

	}
	/**
	 * Adds one detail into its code's row and the total slot, but only when its total cost is
	 * positive. Each counted detail adds the office's jigyouAnteiTani and ikoujiAnteiTani to
	 * units, so three details with 10 extra each add 30. A positive tokuteiKyuhuhi is tallied
	 * separately, whatever the cost.
	 */
	private void utiwake(KyuhuMeisai meisai,int codeNo){
		//内訳
		//行項目の件数に出すのは費用合計が0より大きいもの
		
			if(meisai.souHiyou>0){
				kensuu[0]++;
				kensuu[codeNo]++;
				int aTanisuu=meisai.kyuhuTanisuu+office.jigyouAnteiTani+office.ikoujiAnteiTani;
				tanisuu[0]+=aTanisuu;
				tanisuu[codeNo]+=aTanisuu;
				int aHiyou=meisai.souHiyou+meisai.tokubetuHi;
				hiyou[0]+=aHiyou;
				hiyou[codeNo]+=aHiyou;
				int aKyuuhuhi=meisai.kyuhuhi;
				kyuuhuhi[0]+=aKyuuhuhi;
				kyuuhuhi[codeNo]+=aKyuuhuhi;
				int aTokubetu=meisai.tokubetuHi;
				tokubetu[0]+=aTokubetu;
				tokubetu[codeNo]+=aTokubetu;
				int aRiyousya=meisai.ketteiRiyousyaHutan;
				riyousya[0]+=aRiyousya;
				riyousya[codeNo]+=aRiyousya;
				int aJititai=meisai.joseigaku;
				jititai[0]+=aJititai;
				jititai[codeNo]+=aJititai;
			}
			if(meisai.tokuteiKyuhuhi>0){
				tokuteiKensuu++;
				tokuteiHiyou+=meisai.jippiSanteigaku;
				tokuteiKyuuhuhi+=meisai.tokuteiKyuhuhi;
			}
	}
	/**
	 * Emits one service row: name, count, units, cost, benefit, special measure (before 2014
	 * only), user burden and subsidy, which is 7 or 8 cells matching jmax. Codes 53 and 54 show a
	 * blank user burden.
	 */
	private void addCells(int i)throws Exception{
		//サービス名
		table.addCell(getCell(serviceName[i],9,1,9));
		//件数
		Formatter formatter = new Formatter();
		formatter.format("%,d",kensuu[i]);
		Cell cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		//単位数
		formatter = new Formatter();
		formatter.format("%,d",tanisuu[i]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		//費用（施設区分）
		formatter = new Formatter();
		formatter.format("%,d",hiyou[i]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		//給付費請求額
		formatter = new Formatter();
		formatter.format("%,d",kyuuhuhi[i]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
		//特別対策
		if(year<2014){
			formatter = new Formatter();
			formatter.format("%,d",tokubetu[i]);
			cell=getCell(formatter.toString(),9,1,9);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
		}
		//利用者負担
		formatter = new Formatter();
		formatter.format("%,d",riyousya[i]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		if(code[i]==53||code[i]==54)
			//地域移行では0なので空欄にするべきか　とりあえず空白
			cell=getCell("",9,1,9);
		table.addCell(cell);
		//自治体助成額
		formatter = new Formatter();
		formatter.format("%,d",jititai[i]);
		cell=getCell(formatter.toString(),9,1,9);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		table.addCell(cell);
	}

}
