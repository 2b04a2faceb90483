/*
 * Builds a landscape A4 PDF listing each user's monthly user burden, enabled meal and snack
 * charges, jippi items and tax, with a total for each row and a grand-total row. out() first
 * writes a three-cell title table. It then works out the detail table's column count from the
 * office's meal flags, the longest jippiList among the meisais and the tax setting. The header
 * row, each user row and the totals row must therefore add cells under exactly the same conditions
 * and in the same order. Column sums build up in local variables while rows are written, and page
 * size and margins are reset afterwards, also on failure.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Formatter;

public class PrintRiyousya extends Printer
{
	/**
	 * Target document; out() changes its page size and margins and opens it.
	 */
	private Document doc;
	private PdfWriter pdfwriter;
	
	public PrintRiyousya(Document doc, PdfWriter pdfwriter)
	{
		this.doc = doc;
		this.pdfwriter = pdfwriter;
	}

	void out()
	{
		try
		{
			//
			//用紙（A4横）とマージンの準備
			//
			doc.resetHeader();
			// Page size and margins are set before open() so that the first page is already
			// landscape.
			doc.setPageSize(PageSize.A4.rotate());
			doc.setMargins(20, 20, 15, 10);
			doc.open();
			
			
			//
			//ヘッダーを書く
			//
			Table table = new Table(3);
			table.setWidth(100f); //表の横幅を用紙幅の100%に
			table.setBorderWidth(0); //table枠なし
			// Percent widths: office block and blank cell on the sides, title in the wide middle.
			float[] headerwidths = {20f,60f,20f}; //セルの幅
			table.setWidths(headerwidths);

			Cell cell = getCell(""+office.no + "\n" + office.name, //事業所ID、名前
					10,		//フォントサイズ
					(float)1.0,
					12f,	//セルの高さ（行送り
					1,		//枠
					1,		//境界線の幅
					0f,0f,0f,0f);		//空白
			cell.setHorizontalAlignment(Table.ALIGN_LEFT);
			table.addCell(cell);

			table.addCell(getCell(year+" 年("+Main.getGengou(year,month)+" "+Main.getNen(year,month)+" 年) "+Integer.toString(month)+" 月分 利用者別請求金額一覧表",
					16,(float)1.0,16f,1,1,0f,0f,0f,0f));

			// The empty third cell fills the row so the title stays centred in its 60% column.
			table.addCell(getCell("",10,(float)1.0,12f,1,1,0f,0f,0f,0f));

			doc.add(table);
			
			//
			//区切りの空行
			//
			Paragraph paragraph = new Paragraph("",font(10));
			paragraph.setAlignment(Paragraph.ALIGN_CENTER);
			doc.add(paragraph);
			

			//
			//出力処理
			//
			int tblColNum = 3;
			if(office.oyatu)tblColNum++;
			if(office.tyousyoku)tblColNum++;
			if(office.tyuusyoku)tblColNum++;
			if(office.yuusyoku)tblColNum++;
			int jippiNumMax = 0;
			if(calBox.main.jippiAri)
			{
				// The jippi column count is the longest jippiList among all meisais, including
				// rows skipped later. Every row then gets the same number of jippi cells, and
				// shorter lists are padded with zero amounts.
				for(KyuhuMeisai kyuhumeisai:meisais)
				{
					jippiNumMax = Math.max(kyuhumeisai.jippiList.size(), jippiNumMax);
				}
				tblColNum += jippiNumMax;
				if(Main.taxAri > 0)tblColNum++;
			}
			table = new Table(tblColNum);
			table.setPadding((float)1.5);
			table.setWidth(100f); //表の横幅を用紙幅の100%に
			
			table.addCell(getCell("利用者",10,2,12f));
			table.addCell(getCell("利用者負担額",10,2,12f));
			if(office.oyatu)table.addCell(getCell("おやつ代",10,2,12f));
			if(office.tyousyoku)table.addCell(getCell("朝食代",10,2,12f));
			if(office.tyuusyoku)table.addCell(getCell("昼食代",10,2,12f));
			if(office.yuusyoku)table.addCell(getCell("夕食代",10,2,12f));

			if(calBox.main.jippiAri)
			{
				for(int i = 0; i < jippiNumMax; i++)
				{
					String jippiNaiyou = "";
					// Header labels come from the default list in calBox.main. Positions past its
					// end, or with null or empty text, get a numbered placeholder such as 実費負担3
					// for index 2.
					if(i < calBox.main.jippiList.size())
					{
						Jippi jippi = calBox.main.jippiList.get(i);
						jippiNaiyou = jippi.naiyou;
					}
					if(jippiNaiyou == null || jippiNaiyou.length() == 0)jippiNaiyou = "実費負担"+Integer.toString(i+1);
					table.addCell(getCell(jippiNaiyou,10,2,12f));
				}
				if(Main.taxAri > 0)table.addCell(getCell("消費税",10,2,12f));
			}
			table.addCell(getCell("合計金額",10,2,12f));
			
			//各利用者
			int sumRiyousyaHutan = 0;
			int sumOyatuDai = 0;
			int sumTyousyokuDai = 0;
			int sumTyuusyokuDai = 0;
			int sumYuusyokuDai = 0;
			// One total per jippi column; when jippi is off the length is zero, so the loops over
			// it add nothing.
			int[] sumJippiHutangaku = new int[jippiNumMax];
			int sumTax = 0;
			int sumSum = 0;
			
			// Rows follow calTable's row count and read meisais at the same position, so meisais
			// must hold at least that many entries; otherwise get throws and the catch block
			// rethrows it wrapped.
			int rowNum = calBox.calTable.getRowCount();
			for(int mi = 0; mi < rowNum; mi++) //mi = 明細index
			{
				int sum = 0;
				KyuhuMeisai meisai = meisais.get(mi);
				// A row is printed only when its souHiyou is nonzero, unless either Main flag
				// allows zero rows; skipped rows add nothing to any total.
				if(Main.seikyuuNissuu0 || meisai.souHiyou != 0 || Main.zeroenPdf) {
					String name = meisai.user.name;
					// Numbering uses the list position, so skipped rows leave gaps, e.g. 1, 2, 4.
					if(Main.toosiBangouOption)name = (mi+1) + " " + meisai.user.name;
					Cell nameCell = getCell(name,10,2,12f);
					nameCell.setHorizontalAlignment(Table.ALIGN_LEFT);
					table.addCell(nameCell);
					
					Formatter formatter = new Formatter();
					formatter.format("%,d", meisai.riyousyaHutan);
					cell = getCell(formatter.toString(),10,2,12f);
					cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
					table.addCell(cell);
					sum += meisai.riyousyaHutan;
					sumRiyousyaHutan += meisai.riyousyaHutan;
					
					if(office.oyatu)
					{
						formatter = new Formatter();
						formatter.format("%,d", meisai.oyatuDai);
						cell = getCell(formatter.toString(),10,2,12f);
						cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
						table.addCell(cell);
						sum += meisai.oyatuDai;
						sumOyatuDai += meisai.oyatuDai;
					}
					if(office.tyousyoku)
					{
						formatter = new Formatter();
						formatter.format("%,d", meisai.tyousyokuDai);
						cell = getCell(formatter.toString(),10,2,12f);
						cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
						table.addCell(cell);
						sum += meisai.tyousyokuDai;
						sumTyousyokuDai += meisai.tyousyokuDai;
					}
					if(office.tyuusyoku)
					{
						formatter = new Formatter();
						formatter.format("%,d", meisai.tyuusyokuDai);
						cell = getCell(formatter.toString(),10,2,12f);
						cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
						table.addCell(cell);
						sum += meisai.tyuusyokuDai;
						sumTyuusyokuDai += meisai.tyuusyokuDai;
					}
					if(office.yuusyoku)
					{
						formatter = new Formatter();
						formatter.format("%,d", meisai.yuusyokuDai);
						cell = getCell(formatter.toString(),10,2,12f);
						cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
						table.addCell(cell);
						sum += meisai.yuusyokuDai;
						sumYuusyokuDai += meisai.yuusyokuDai;
					}

					if(calBox.main.jippiAri)
					{
						for(int ji = 0; ji < jippiNumMax; ji++)
						{
							String jippiNaiyou = "";
							int jippiHutangaku = 0;
							if(ji < meisai.jippiList.size())
							{
								Jippi jippi = meisai.jippiList.get(ji);
								jippiNaiyou = jippi.naiyou;
								jippiHutangaku = jippi.hutangaku;
							}
							// Empty text gets no label, and text equal to the default at the same
							// index gets none either. Other text is shown in parentheses, e.g.
							// "(X) 1,200". Past the end of the default list the text is shown
							// bare.
							if(jippiNaiyou == null || jippiNaiyou.length() == 0)jippiNaiyou = "";
							else
							{
								if(ji < calBox.main.jippiList.size())
								{
									Jippi jippi = calBox.main.jippiList.get(ji);
									String defaultJippiNaiyou = jippi.naiyou;
									if(jippiNaiyou.equals(defaultJippiNaiyou))jippiNaiyou = "";
									else jippiNaiyou = "("+jippiNaiyou+")";
								}
								
							}
							formatter = new Formatter();
							formatter.format("%s %,d", jippiNaiyou,jippiHutangaku);
							cell = getCell(formatter.toString(),10,2,12f);
							cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
							table.addCell(cell);
							// The row sum takes in only the amounts printed on this row.
							sum += jippiHutangaku;
							sumJippiHutangaku[ji] += jippiHutangaku;
						}
						if(Main.taxAri > 0)
						{
							// The tax column exists only inside the jippi branch, so tax is
							// neither shown nor summed when jippi is off.
							int tax = meisai.getTax();
							formatter = new Formatter();
							formatter.format("%,d", tax);
							cell = getCell(formatter.toString(),10,2,12f);
							cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
							table.addCell(cell);
							sum += tax;
							sumTax += tax;
						}
					}
					
					formatter = new Formatter();
					formatter.format("%,d", sum);
					cell = getCell(formatter.toString(),10,2,12f);
					cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
					table.addCell(cell);
					sumSum += sum;
				}
			}
			
			//各利用者ここまで
			
			cell = new Cell();
			cell.setColspan(tblColNum);
			table.addCell(cell);
			
			// Total cells are added under the same flags and in the same order as the header, so
			// each sum sits under its column.
			table.addCell(getCell("合計",10,2,12f));
			table.addCell(getIntCell(sumRiyousyaHutan));
			if(office.oyatu)table.addCell(getIntCell(sumOyatuDai));
			if(office.tyousyoku)table.addCell(getIntCell(sumTyousyokuDai));
			if(office.tyuusyoku)table.addCell(getIntCell(sumTyuusyokuDai));
			if(office.yuusyoku)table.addCell(getIntCell(sumYuusyokuDai));
			if(calBox.main.jippiAri)
			{
				for(int i = 0; i < jippiNumMax; i++)
				{
					table.addCell(getIntCell(sumJippiHutangaku[i]));
				}
				if(Main.taxAri > 0)table.addCell(getIntCell(sumTax));
			}
			table.addCell(getIntCell(sumSum));
			
			
			doc.add(table);

			//
			//用紙サイズ、マージンをデフォルト値に戻す
			//
			doc.setPageSize(PageSize.A4);
			doc.setMargins(30, 30, 30, 30);

		}
		catch(Exception ex)
		{
			// Resets the page setup on failure too, then wraps the error as unchecked so callers
			// still see it.
			ex.printStackTrace();
			doc.setPageSize(PageSize.A4);
			doc.setMargins(30, 30, 30, 30);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Formats the label and a thousands-separated amount; ("", 12345) gives " 12,345",
	 * right-aligned like the user-row cells.
	 */
	private Cell getIntCell(String str, int i) throws Exception
	{
		Formatter formatter = new Formatter();
		formatter.format("%s %,d", str,i);
		Cell cell = getCell(formatter.toString(),10,2,12f);
		cell.setHorizontalAlignment(Table.ALIGN_RIGHT);
		return cell;
	}
	private Cell getIntCell(int i) throws Exception
	{
		return getIntCell("",i);
	}
}
