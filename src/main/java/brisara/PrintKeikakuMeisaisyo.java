/*
 * Writes one monthly benefit statement into a Document supplied by the caller. out stores the
 * month's KyuhuMeisai and adds a title. It then adds a header table with the city number and era
 * year/month, a table of recipient, office and area-class fields, and a seven-column detail table.
 * Detail rows come from the plan codes, two extra rows and the addition codes, and each one passes
 * through addServiceCode, which writes six cells and advances the shared row counter. Blank rows
 * then pad the detail table to a fixed height, and addServiceCode relies on the table field that
 * out sets up.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Formatter;

/**
 * 計画相談支援給付費明細書を作る
 *
 */
public class PrintKeikakuMeisaisyo extends Printer {
    // 本体
    private Document doc;
    private PdfWriter pdfwriter;

    private int genmenritu;  // db から取得した減免率

    // 該当月の情報
    private KyuhuMeisai meisai;

    // 総合 table
    private Table table;

    // ServiceCode を個別に設定するときの行数カウンタ
    private int row = 1;
    // ServiceCode を個別に設定するときの最大行数
    private int colMax = 3;

    // 汎用
    private Cell cell;
    
	/**
	 * The reduction rate is read once through the inherited db when the printer is built.
	 */
	public PrintKeikakuMeisaisyo(Document aDoc, PdfWriter aPdfwriter) {
    	this.doc = aDoc;
    	this.pdfwriter = aPdfwriter;
    	
    	genmenritu = db.getGenmenritu();
    }

    /**
     * 給付費明細書を作る
     * @param aMeisai 作成する月のKyuhuMeisai
     */
    void out(KyuhuMeisai aMeisai) {
    	this.meisai = aMeisai;

    	try {
    		String title = "計画相談支援給付費明細書";
    		// The title follows the user's service type 55, while the area class and addition
    		// filter below follow the office's type list instead.
    		if (meisai.user.serviceSyuruiCode == 55) {
    			title = "障害児相談支援給付費明細書";
    		}

    		doc.resetHeader();
    		doc.open();

    		Paragraph p = new Paragraph(title, font14);
    		p.setAlignment(Paragraph.ALIGN_CENTER);
    		doc.add(p);


    		// 最上部の table。 市町村番号、年月
    		table = new Table(8);
    		table.setOffset(7);
    		table.setWidth(100);
    		float[] menuWidth = {20, 30, 50, 10, 10, 6, 10, 10 };
    		table.setWidths(menuWidth);
    		table.setBorderWidth(0);
    		table.setPadding(2);
    		table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);
    		// table row 0
    		table.addCell(getCell("市町村番号", 9, 2, 9, 1, 1, 1.5f, 1.5f, 0.5f, 1.5f));
    		// Zero-pads the city number to six digits, e.g. 12345 becomes 012345.
    		Formatter f = new Formatter();
    		f.format("%06d", meisai.user.cityNo);
    		table.addCell(getCell(f.toString(), 9, 2, 9, 1, 1, 1.5f, 0, 1.5f, 1.5f));
    		table.addCell(getCell("　", 9, 2, 9, 1, 1, 0, 0, 0, 0)); // 空枠
    		// year and month are inherited fields, not taken from meisai.
    		table.addCell(getCell(Main.getGengou(year, month), 9, 2, 9, 1, 1, 1.5f, 1.5f, 0.5f, 1.5f));
    		table.addCell(getCell(Main.getNen(year, month), 9, 2, 9, 1, 1, 1.5f, 0, 0.5f, 1.5f));
    		table.addCell(getCell("年", 9, 2, 9, 1, 1, 1.5f, 0, 0.5f, 1.5f));
    		table.addCell(getCell(Integer.toString(month), 9, 2, 9, 1, 1, 1.5f, 0, 0.5f, 1.5f));
    		table.addCell(getCell("月分", 9, 2, 9, 1, 1, 1.5f, 0, 1.5f, 1.5f));

    		doc.add(table);
    		    		
    		
    		// PDF 上部　用 table
    		table = new Table(8);
    		table.setOffset(3);
    		table.setWidth(100);
    		float[] menuWidth2 = {25, 35, 1, 5, 20, 17, 25, 17};
    		table.setWidths(menuWidth2);
    		table.setBorderWidth(0);
    		table.setPadding(2);
    		table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);
    		// table row 0
    		table.addCell(getCell("受給者証番号", 9, 1, 9, 1, 1, 1.5f, 1.5f, 0.5f, 0.5f));
    		table.addCell(getCell(Long.toString(meisai.user.no), 9, 1, 9, 1, 1, 1.5f, 0, 1.5f, 0.5f));
    		table.addCell(getCell("", 9, 1, 9, 4, 1, 0, 0, 0, 0));  // 空白箇所
    		table.addCell(getCell("請\n求\n事\n業\n者", 9, 1, 9, 3, 1, 1.5f,1.5f,0.5f,1.5f));
    		table.addCell(getCell("指定事業所番号", 9, 1, 9, 1, 1, 1.5f, 0, 0.5f, 0.5f));
    		f = new Formatter();
    		// The office number is zero-padded to ten digits.
    		f.format("%010d", meisai.office.no);
    		table.addCell(getCell(f.toString(), 9, 1, 9, 1, 3,1.5f,0,1.5f,0.5f));
    		// row 1
    		String label = "支給決定障害者等\n氏\u3000\u3000\u3000\u3000\u3000\u3000名";
    		String name = meisai.user.name;
    		// For type 55 the label names the guardian, and the guardian's name is printed instead
    		// of the user's.
    		if (meisai.user.serviceSyuruiCode == 55) {
    			label = "給付決定保護者\n氏\u3000\u3000\u3000\u3000\u3000名";
    			name = meisai.user.parentName;
    		}
    		table.addCell(getCell(label, 9, 1, 11, 2, 1,0,1.5f,0.5f,1.5f));
    		table.addCell(getCell(name, 9, 1, 9, 2, 1,0,0,1.5f,1.5f));
    		
    		// row 2
    		int rs = 0; 
    		
    		name = meisai.office.name;
    		// rs is always zero here, so it adds nothing to the two arguments it is summed into.
    		table.addCell(getCell("事業者及び\nその事業所\nの名称", 9, 1, 11, 2+rs, 1,0,0,0.5f,1.5f));
    		table.addCell(getCell(name, 9, 1, 9, 1+rs, 3, 0, 0, 1.5f, 0.5f));
    		
    		// row 3
    		table.addCell(getCell("地域区分", 9, 1, 9, 1, 1, 0,0,0.5f,1.5f));

    		
    		City city = new City();
    		// An office offering type 55 labels its area class with CityJ; any other office uses
    		// City.
    		if (meisai.office.syuruis.contains(55)) {
    			city = new CityJ();
    		}
    		String chiki = city.getChiikiKubunCodeLabel(meisai.office);

    		table.addCell(getCell(chiki, 9, 1, 9, 1, 2, 0, 0, 1.5f, 1.5f));

    		doc.add(table);
    		
    		// 明細部分の table
    		table = new Table(7);
    		table.setOffset(3);
    		table.setWidth(100);
    		float[] menuWidth4 = {6, 62, 32, 22, 15, 30, 50};
    		table.setWidths(menuWidth4);
    		table.setBorderWidth(1.5f);
    		table.setPadding(1);
    		
    		// The left label column is added once with 18 among its arguments; every later row
    		// adds six cells, one per remaining column, and the filler loop counts rows up to 18
    		// with this header as row 0.
    		table.addCell(getCell("給付費明細欄", 9, 1, 9, 18, 1));
    		table.addCell(getCell("サービス内容", 9, 1, 9));
    		table.addCell(getCell("サービスコード", 9, 1, 9));
    		table.addCell(getCell("単位数", 9, 1, 9));
    		table.addCell(getCell("回数", 9, 1, 9));
    		table.addCell(getCell("サービス単位数", 9, 1, 9));
    		table.addCell(getCell("摘要", 9, 1, 9));
    		
    		// The first service row is 1 because the header is row 0.
    		row = 1;
    		boolean appendedR03 = false;
    		boolean appendedToku = false;

    		// 計画作成支援費
    		for (Integer keikakuCode : meisai.keikakuCodes) {
    			if (appendedR03 == false) {
    				// The thousands digit of the last four digits is checked, e.g. 526840 % 10000
    				// = 6840 and 6840 / 1000 = 6. The first code whose digit is not 1 inserts both
    				// extra rows ahead of itself.
    				int rank = (keikakuCode % 10000) / 1000;
    				if (rank != 1) {
    					appendZanteiR03();
    					appendedR03 = true;
    				}
    			}
    			if (appendedToku == false) {
    				int rank = (keikakuCode % 10000) / 1000;
    				if (rank != 1) {
    					appendTokuti();
    					appendedToku = true;
    				}
    			}
    			
    			int kaisuu = 1;
    			int code = keikakuCode % 10000;
    			// Codes ending 6840, 6845 or 6850 count twice when keikakuService is 3, and once
    			// otherwise.
    			if ((code == 6840 || code == 6845 || code == 6850)
    					&& meisai.keikakuService == 3) {
    				kaisuu = 2;
    			}
    			addServiceCode(ServiceCode.getName(keikakuCode, meisai), Integer.toString(keikakuCode), kaisuu);
    		}
    		
    		// 暫定対応が出てなかったら
    		if (appendedR03 == false) {
    			appendZanteiR03();
    			appendedR03 = true;
    		}
    		// 特定加算
    		if (appendedToku == false) {
    			appendTokuti();
    			appendedToku = true;
    		}

    		// 加算
    		int hanniCode = 52;
    		// Only additions whose leading two digits match the office type are printed: 55 for
    		// type-55 offices, 52 otherwise.
    		if (meisai.office.syuruis.contains(55)) {
    			hanniCode = 55;
    		}

    		for (Integer kasanCode : meisai.keikakuKasans) {
    			// Seven-digit codes take their type from /100000 (5268201 gives 52), and six-digit
    			// codes from /10000 (526850 gives 52).
    			if (kasanCode > 1000000) {
    				if (kasanCode / 100000 != hanniCode) {
    					continue;
    				}
    			} else if (kasanCode / 10000 != hanniCode) {
    				continue;
    			}

    			int code = kasanCode;
    			int kaisuu = 1;
    			int baseCode = kasanCode % 100000 / 10; // [特定計画][計画]
    			int suffix = kasanCode % 10000; // [対応]
    			// For these base codes the last digit is the count, e.g. 5268203 gives baseCode
    			// 68203 / 10 = 6820, code 526820 and kaisuu 3.
    			if (baseCode == 6820 || baseCode == 6855) {
    				// 末尾 1 桁は回数として扱う
    				code = kasanCode / 10;
    				kaisuu = kasanCode % 10;
    			}
    			addServiceCode(ServiceCode.getName(code, meisai), Integer.toString(code), kaisuu);
    		}

    		// 区切り線引っ張る
			for (int rowIdx = row; rowIdx < 18; rowIdx++) {
				for (int colIdx = 0; colIdx < 6; colIdx++) {
					table.addCell(getCell("　", 9, 1, 9));
				}
			}

    		
    		// add the table.
    		doc.add(table);

    	} catch (Exception e) {
    		e.printStackTrace();
    		// Any failure while building is printed and then rethrown unchecked to the caller.
    		throw new RuntimeException(e);
    	}
    	
    	
    }
    
    /*
     * サービスコードから摘要と単位数を積み上げる。
     */

	private void appendZanteiR03() {
		// Units come from meisai rather than a ServiceCode lookup, and a single row with count 1
		// is added only when the units are positive.
		String code = meisai.zanteiR03KeikakuCode;
		String name = ServiceCode.getName(code, meisai);
		int tanisuu = meisai.zanteiR03KeikakuTani;
		if (tanisuu > 0) {
			addServiceCode(name, code, tanisuu, 1);
		}
	}

	private void appendTokuti() {
		// Follows the same pattern as the provisional row, but the code is an int and is converted
		// for display.
		int code = meisai.tokutiCode;
		String name = ServiceCode.getName(code, meisai);
		int tanisuu = meisai.tokutiTani;
		if (tanisuu > 0) {
			addServiceCode(name, Integer.toString(code), tanisuu, 1);
		}
	}


    public void addServiceCode(String aSlabel, String code, int kaisuu) {
        // Units are looked up from the code and the month; zero units writes no row.
        int tanisuu = ServiceCode.getTanisuu(code, meisai);
        if (tanisuu == 0) {
            return;
        }
        addServiceCode(aSlabel, code, tanisuu, kaisuu);
    }
    
    
    public void addServiceCode(String aLabel, String code, int tanisuu, int kaisuu) {
    	// A count of zero or less writes nothing and leaves row unchanged.
    	if (kaisuu <= 0) return;
        try {
            int fontSize = 9;

            // サービス内容が長ければ小さいフォントにする
        	if (aLabel.length() > 16)  {
        		fontSize = 7;
        	}

        	table.addCell(getCell(aLabel, fontSize, 1, fontSize));   // サービス内容
            table.addCell(getCell(code, 9, 1, 9));   // サービスコード

            Cell cell = getCell(Integer.toString(tanisuu), 9, 1, 9);
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            table.addCell(cell);    // 単位数

            cell = getCell(Integer.toString(kaisuu), 9, 1, 9);
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            table.addCell(cell);    // 回数

            // The service units are units times count, e.g. 1500 × 2 = 3000.
            cell = getCell(Integer.toString(tanisuu * kaisuu), 9, 1, 9);
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            table.addCell(cell);    // サービス単位数

            table.addCell(getCell("", 9, 1, 9));   // 摘要

            // This increment is what tells the filler loop in out how many blank rows remain.
            row++;
        } catch (Exception e) {
            // Failures are printed and not rethrown, so out moves on to the next code.
            e.printStackTrace();
        }
    }
}
