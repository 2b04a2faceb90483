/*
 * Builds one city's bill for planning or child consultation support fees as PDF tables, using the
 * item list and selection flags inherited from Printer. out picks the selected items whose user is
 * flagged keikaku, lives in the given city and has a nonzero fee, counting them and summing the
 * fees. If none match it returns before touching the document. Otherwise it opens the shared
 * Document and adds, in order, the title and issue date, the biller block, the service year and
 * month, the totals with unit price, and two rows of details per picked item.
 */
package brisara;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class PrintKeikakuSoudan extends Printer{
  private Document doc;
  private PdfWriter pdfwriter;
  
  public PrintKeikakuSoudan(Document aDoc, PdfWriter aPdfwriter){
    doc = aDoc;
    pdfwriter = aPdfwriter;
  }
  
  void out(String cityName){
    ArrayList<KyuhuMeisai> meisais1 = new ArrayList<KyuhuMeisai>();
    int kingaku = 0,kensuu = 0, syurui = 52;
    // uselects is read at the same index as meisais, so it must hold at least as many entries as
    // meisais.
    for(int i = 0, length = meisais.size(); i < length; i++){
      KyuhuMeisai meisai = meisais.get(i);
      if( uselects.get(i) &&
          meisai.user.keikaku == true && 
          meisai.user.city.equals(cityName) &&
          meisai.keikakuhi != 0 ){
        kensuu++;
        kingaku += meisai.keikakuhi;
        meisais1.add(meisai);
      }
    }
    // Returning here means a city with no matching items gets no title, header reset or open call.
    if(kensuu == 0) return;
    try{
      // 書類タイトル
      String title = "計画相談支援給付費 請求書";
      
      // Only the first picked item's office decides the type, and that type then sets every label,
      // the City class, the unit-price lookup and the kana and name fields for the whole bill.
      if(meisais1.get(0).office.syuruis.contains(55)){
        title = "障害児相談支援給付費 請求書";
        syurui = 55;
      }
      doc.resetHeader();
      // resetHeader runs before open, so each call for another city starts its content with a
      // fresh header state.
      doc.open();
      Paragraph titlep = new Paragraph(title,font14);
      titlep.setAlignment(Paragraph.ALIGN_CENTER);
      doc.add(titlep);
      
      // 発行日表示
      final Calendar now = PrintDialog.hakkouDate;
      int nyear = now.get(Calendar.YEAR);
      // Calendar months are zero-based, so one is added; for example, MONTH 0 prints as month 1.
      int nmonth = now.get(Calendar.MONTH)+1;
      int ndate = now.get(Calendar.DATE);
      String nGengouNen = Main.getGengou(nyear,nmonth)+" "+Main.getNen(nyear,nmonth)+" 年 ";      
      Paragraph datep = new Paragraph(nGengouNen+nmonth+" 月 "+ndate+" 日",font10);
      datep.setSpacingBefore(5f);
      datep.setAlignment(Paragraph.ALIGN_RIGHT);
      doc.add(datep);
      
      // 請求もとテーブル
      Table table = new Table(4);
      table.setOffset(7f);
      table.setWidth(100);
      // The widths are relative shares that add up to 100, so the first column holds half of the
      // table's width.
      float[] table_width = {50f,3f,13f,34f};
      table.setWidths(table_width);
      table.setBorderWidth(0f);
      table.setPadding(2f);
      table.getDefaultCell().setHorizontalAlignment(Cell.ALIGN_CENTER);
      Cell cell = getCell("（　請　求　先　）",11,0.0f,11f,2,1,0f,0f,0f,0f);
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);
      table.addCell(getCell(
        "請求事業者",10,0f,11f,5,1,1.5f,1.5f,0.5f,1.5f));
      table.addCell(getCell(
        "指定事業所番号",8,1f,8f,1,1,1.5f,0,0.5f,0.5f));
      Formatter formatter = new Formatter();
      // The office number is zero-padded to ten digits; for example, 123 prints as 0000000123.
      formatter.format("%010d",office.no);
      table.addCell(getCell(formatter.toString(),10,1f,11f,1,1,1.5f,0,1.5f,0.5f));
      table.addCell(getCell(
      "\n住所\n（所在地）\n \n",10,2f,12f,1,1,0f,0f,0.5f,0.5f));
      cell = getCell(office.juusyo,10,2f,12f,1,1,0f,0f,1.5f,0.5f);
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);
      table.addCell(getCell(cityName+"長　　殿",12,0f,12f,2,1,0f,0f,0f,0f));
      table.addCell(getCell(
        "電話番号",10,2f,12f,1,1,0f,0f,0.5f,0.5f));
      table.addCell(getCell(office.tel,10,2f,12f,1,1,0f,0f,1.5f,0.5f));
      table.addCell(getCell(
      "\n名称\n\n",10,1f,10f,1,1,0f,0f,0.5f,0.5f));
      table.addCell(getCell(
      "\n"+office.name+"\n\n",10,1f,10f,1,1,0f,0f,1.5f,0.5f));
      cell = getCell("下記の通り請求します。",10,0f,10f,1,1,0f,0f,0f,0f);
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);
      table.addCell(getCell("\n職・氏名\n\n",10,1f,10f,1,1,0f,0f,0.5f,1.5f));
      table.addCell(getCell( office.simei, 10, 1f, 10f, 1, 1,0f,0f,1.5f,1.5f));
      doc.add(table);
      
      // サービス提供年月テーブル
      table = new Table(5);
      table.setOffset(7f);
      table.setWidth(35f);
      table.setAlignment(Table.ALIGN_LEFT);
      table.setBorderWidth(1.5f);
      table.setPadding(5f);
      table.addCell(getCell(Main.getGengou(year,month),10,2f,10f));
      table.addCell(getCell(Main.getNen(year,month),10,2f,10f));
      table.addCell(getCell("年",10,2f,10f));
      table.addCell(getCell(Integer.toString(month),10,2f,10f));
      table.addCell(getCell("月分",10,2f,10f));
      doc.add(table);
      
      // 請求金額テーブル
      table = new Table(7);
      table.setOffset(7f);
      table.setWidth(100f);
      float[] table5_width = {10f,25f,2f,15f,10f,10f,10f};
      table.setWidths(table5_width);
      table.setBorderWidth(0f);
      table.setPadding(5f);
      table.addCell(getCell("請求金額",10,0f,10f,2,1,1.5f,1.5f,0.5f,1.5f));
      formatter = new Formatter();
      // The total uses grouping separators; for example, kingaku 12345 prints as "12,345 円".
      formatter.format("%,d 円",kingaku);
      cell = getCell(formatter.toString(),14,2f,14f,2,1,1.5f,0.5f,1.5f,1.5f);
      table.addCell(cell);
      table.addCell(getCell("",1,0f,1f,2,1,0f,0f,0f,0f));
      table.addCell(getCell("区分",10,0f,10f,1,1,1.5f,1.5f,0.5f,0.5f));
      table.addCell(getCell("件数",10,0f,10f,1,1,1.5f,0.5f,0.5f,0.5f));
      table.addCell(getCell("地域区分",10,0f,10f,1,1,1.5f,0.5f,0.5f,0.5f));
      City city = new City();
      // For type 55 the area code label comes from CityJ instead of City.
      if(syurui == 55) city = new CityJ();
      table.addCell(getCell(city.getChiikiKubunCodeLabel(office),10,0f,10f,1,1,1.5f,0.5f,1.5f,0.5f));
      String soudan = "計画相談支援";
      if(syurui == 55) soudan = "障害児相談支援";
      table.addCell(getCell(soudan,10,0f,10f,1,1,0.5f,1.5f,0.5f,1.5f));
      table.addCell(getCell(Integer.toString(kensuu),10,0f,10f,1,1,0.5f,0.5f,0.5f,1.5f));
      table.addCell(getCell("単位数単価",10,0f,10f,1,1,0.5f,0.5f,0.5f,1.5f));
      float tanka = 0.0f;
      KyuhuMeisai meisai0 = meisais.get(0);
      // The looked-up price is divided by 1000, so a value of 10270 becomes 10.27 and prints
      // through Float.toString. The price is read from the first entry of the full item list, not
      // the filtered list.
      if(syurui == 52) tanka = ServiceCode.getTanka(syurui,meisai0) / 1000f;
      else if(syurui == 55) tanka = ServiceCode.getTankaJ(syurui,meisai0) / 1000f;
      table.addCell(getCell(Float.toString(tanka),10,0f,10f,1,1,0.5f,0.5f,1.5f,1.5f));
      doc.add(table);
      
      // 明細テーブル
      int colNum = 8;
      // The condition holds for any year after 2018 and for April 2018 onward. For example, 2018
      // month 3 keeps the 8-column layout with the service code column, and 2018 month 4 drops it
      // to 7 columns.
      if(year >= 2018 && (year != 2018 || month >= 4)) colNum = 7;
      table = new Table(colNum);
      table.setOffset(7f);
      table.setPadding(3f);
      table.setBorderWidth(1.5f);
      table.setWidth(100f);
      if(year >= 2018 && (year != 2018 || month >= 4)) {
        float[] table6_width = {6,12,23,10,20,13,13};
        table.setWidths(table6_width);
      }
      else {
        float[] table6_width = {6,12,23,10,20,18,13,13};
        table.setWidths(table6_width);
      }
      
      table.addCell(getCell("項番",8,0f,8f));
      String kettei = "支給決定障害者等";
      if(syurui == 55) kettei = "給付決定保護者";
      table.addCell(getCell(
        kettei,9,0f,9f,1,4));
      // The calculation header spans one column fewer when the service code column is gone, so the
      // header row still fills colNum.
      if(year >= 2018 && (year != 2018 || month >= 4)) {
        table.addCell(getCell("請求額計算欄",9,0f,9f,1,2));
      }
      else {
        table.addCell(getCell("請求額計算欄",9,0f,9f,1,3));
      }
      // Each item fills two rows. The item number cell spans both, and each row then adds colNum
      // minus one cells, with the service code cells added only in the pre-April-2018 layout.
      for(int i = 0; i < kensuu; i++ ){
        KyuhuMeisai meisai =meisais1.get(i);
        table.addCell(getCell(Integer.toString(i+1), 9, 0f, 9f, 2, 1));
        table.addCell(getCell("受給者証番号",6,0f,6f));
        table.addCell(getCell(Long.toString(meisai.user.no),9, 0f, 9f));
        table.addCell(getCell("フリガナ",9, 0f, 9f));
        String kana = meisai.user.kana;
        if(syurui == 55) kana = meisai.user.parentKana;
        table.addCell(getCell(kana,9, 0f, 9f));
        if(year < 2018 || (year == 2018 &&  month < 4)) {
          table.addCell(getCell("サービスコード",9, 0f, 9f));
        }
        table.addCell(getCell("単位数",9,0f,9f));
        table.addCell(getCell("請求額",9,0f,9f));
        table.addCell(getCell("モニタリング日",6,0f,6f));
        String dateStr;
        // When keikakuService is 0, the date cell is a blank form that shows only the era of the
        // issue date, leaving year, month and day empty.
        if(meisai.keikakuService == 0){
          dateStr = Main.getGengou(nyear,nmonth)+"　　"+"年"+"　　"+"月"+"　　"+"日 ";
        }        
        else{
          int kYear = meisai.keikakuCal.get(Calendar.YEAR);
          int kMonth = meisai.keikakuCal.get(Calendar.MONTH)+1;
          int kDate = meisai.keikakuCal.get(Calendar.DATE);
          dateStr = 
             Main.getGengou(kYear,kMonth)+" "+Main.getNen(kYear, kMonth)+" 年 "+kMonth+" 月 "+kDate+" 日 ";
        }
        table.addCell(getCell(dateStr,9,0f,9f));
        table.addCell(getCell("氏名",9, 0f, 9f));
        String name = meisai.user.name;
        // Type 55 bills list the guardian's kana and name in place of the user's.
        if(syurui == 55) name = meisai.user.parentName;
        table.addCell(getCell(name,9, 0f, 9f));
        if(year < 2018 || (year == 2018 &&  month < 4)) {
          table.addCell(getCell(Integer.toString(meisai.keikakuCode), 9, 0f, 9f));
        }
        table.addCell(getCell(Integer.toString(meisai.keikakuTani), 9, 0f, 9f));
        formatter = new Formatter();
        formatter.format("%,d 円",meisai.keikakuhi);
        table.addCell(getCell(formatter.toString(), 9, 0f, 9f));
      }
      doc.add(table);
    }catch (Exception ex){
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }
}
