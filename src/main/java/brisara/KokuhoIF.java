/*
 * Builds the batch CSV texts for one billing month and saves them as files. The constructor does
 * all the work: it reads the distinct city numbers, then fills up to four texts in a fixed order
 * by handing one shared Formatter and a running record counter to each record builder. Each text
 * gets a control record in front and an end record behind. The static jidou and kijungaitou flags
 * are reset and recomputed on every construction and pick record kinds and file names. save writes
 * each non-null text, and showMessageDialog displays two of them.
 */
package brisara;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class KokuhoIF {
    /**
     * Full CSV text for this kind, or null when no data record was produced; save skips null
     * texts. The same holds for the next three fields.
     */
    private String seikyuMeisaisyo = null;
    private String keikakuSoudan = null;
    private String jougenKanriKekka = null;
    private String jissekiKirokuHyou = null;
    private CalendarBox calBox;
    /**
     * Number of the last record written, shared with jissekiGetRecord. It is reset to 1 before
     * each text so the control record can take number 1.
     */
    private int recordNo;
    /**
     * Shared buffer that each builder appends data records to; it is replaced for each text.
     */
    private Formatter dataRecord;
    private boolean licensed;
    private Office office;
    private int year;
    private int month;
    
    /**
     * Static and recomputed by each constructor, so they hold the values of the most recent
     * KokuhoIF.
     */
    static boolean jidou = false;
    static boolean kijungaitou = false;

    public KokuhoIF(CalendarBox aCalBox, ArrayList<Boolean> selects) {
        calBox = aCalBox;
        DataBase db = calBox.calModel.db;
        office = calBox.calModel.office;
        
        Calendar thisCal = Calendar.getInstance();
        int thisYear = thisCal.get(Calendar.YEAR);
        int thisMonth = thisCal.get(Calendar.MONTH) + 1;
        
        ArrayList<KyuhuMeisai> meisais = calBox.calModel.meisais;
        ArrayList<CalendarRowItem> calRowItems = calBox.calModel.calRowItems;
        
        ArrayList<Integer> cityNos = new ArrayList<Integer>();
        
        // The year and month of the last entry name the output files. An empty list throws here
        // before anything else runs.
        KyuhuMeisai meisaiZ = meisais.get(meisais.size() - 1);
        year  = meisaiZ.year;
        month = meisaiZ.month;
        
        jidou = false;
        // Set when the office's type list has any one of these four codes.
        if (office.syuruis.contains(61) || office.syuruis.contains(63) || office.syuruis.contains(64) || office.syuruis.contains(55)) {
            jidou = true;
        }
        kijungaitou = false;
        // The two cases read different office fields: kijungaitou is set by a positive kijungaitou
        // when jidou is set, otherwise by a negative teiin.
        if (jidou) {
            if (office.kijungaitou > 0) kijungaitou = true;
        } else {
            if (office.teiin < 0) kijungaitou = true;
        }
        
        String query = "SELECT DISTINCT 市町村番号 FROM 利用者テーブルV41";
        // Any failure while reading the city numbers ends the whole process rather than producing
        // partial files.
        try {
        	ResultSet rs = db.s.executeQuery(query);
        	while (rs.next()) {
        		int cityNo = rs.getInt("市町村番号");
        		cityNos.add(cityNo);
        	}
        	rs.close();
        	
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(1);
        }
         
        // The license flag must be pushed into these static fields before any builder below is
        // created, since they read them during construction.
        licensed = db.isLicensed(office);
        Seikyusyo.licensed = licensed;
        SeikyusyoSyoguuKaizen.licensed = licensed;
        Meisaisyo.licensed = licensed;
        Meisaisyo.genmenritu = db.getGenmenritu();
            
        recordNo = 1;
        dataRecord = new Formatter();
        // Records are grouped by city: for each city a summary record builder runs first, then
        // every selected entry of that city.
        for (int i = 0; i < cityNos.size(); i++) {
            int cityNo = cityNos.get(i);
            Seikyusyo seikyusyo = new Seikyusyo(cityNo, meisais, selects, recordNo, dataRecord);
            recordNo = seikyusyo.getRecord();

            for (int j = 0; j < meisais.size(); j++) {
                if (selects.get(j)) {
                    KyuhuMeisai meisai = meisais.get(j);
                    // Entries whose two cost totals sum to zero or less, and entries of other
                    // cities, produce no record. selects is indexed in step with meisais.
                    if ((meisai.souHiyou + meisai.tokuteiKyuhuhi) <= 0 || meisai.user.cityNo != cityNo) continue;
                    // Without a license these service types are left out of the statement
                    if (!licensed) {
                    	if (    meisai.user.serviceSyuruiCode == 15 ||  meisai.user.serviceSyuruiCode == 22 ||
                    			meisai.user.serviceSyuruiCode == 24 ||  meisai.user.serviceSyuruiCode == 41 ||
                            	meisai.user.serviceSyuruiCode == 42 ||  meisai.user.serviceSyuruiCode == 34 ||
                            	meisai.user.serviceSyuruiCode == 45 ||  meisai.user.serviceSyuruiCode == 47 ||
                            	meisai.user.serviceSyuruiCode == 35 ||  meisai.user.serviceSyuruiCode == 33 ||
                            	meisai.user.serviceSyuruiCode == 52 ||
                            	meisai.user.serviceSyuruiCode == 53 ||
                            	meisai.user.serviceSyuruiCode == 54 || meisai.user.serviceSyuruiCode == 55) {
                            continue;
                        }
                    }
                    
                    Meisaisyo meisaisyo = new Meisaisyo(meisai, recordNo, dataRecord);
                    recordNo = meisaisyo.getRecord();
                }
            }
        }
        
        // This extra section is appended to the same buffer, so its records share the numbering of
        // the statement records.
        if (office.syoguuKaizen > 0 && office.before(2012)) {
	        recordNo = SeikyusyoSyoguuKaizen.getRecord(office.kenNo, meisais, selects, recordNo, dataRecord);
        }
        
        String result = dataRecord.toString();
        if (result.length() > 0) {
            String sikibetu = "J11";
            if (jidou) {
                sikibetu = "K11";
                if (kijungaitou) sikibetu = "K21";
            } else {
                if (kijungaitou) sikibetu = "J21";
            }
            // The record count excludes the control record. With KoudouJissekiKirokuHyou's
            // numbering, for example, three data records numbered 2 to 4 leave recordNo at 4. The
            // control record then states 3 and the end record gets 5.
            seikyuMeisaisyo = getControlRecord(recordNo - 1,
                                     sikibetu,
                                     office,
                                     thisYear,
                                     thisMonth) + result + getEndRecord(++recordNo);
        }
            
        // This text is only built when licensed and the office type list has 52 or 55. Otherwise
        // keikakuSoudan keeps its earlier value.
        if (licensed && (office.syuruis.contains(52) || office.syuruis.contains(55))) {
            recordNo = 1;
            dataRecord = new Formatter();
            for (int i = 0; i < cityNos.size(); i++) {
            	int cityNo = cityNos.get(i);
            	recordNo = KeikakuSoudan.getRecord(cityNo, meisais, selects, recordNo, dataRecord);
            }
            result = dataRecord.toString();
            
            if (result.length() > 0) {
                String sikibetu = "J31";
                if (jidou) sikibetu = "K31";
                
                keikakuSoudan = getControlRecord(recordNo - 1,
                                    sikibetu,
                                    office,
                                    thisYear,
                                    thisMonth) + result + getEndRecord(++recordNo);
            } else {
            	keikakuSoudan = null;
            }
        }
            
        if (licensed) {
            recordNo = 1;
            dataRecord = new Formatter();
            for (int i = 0; i < cityNos.size(); i++) {
            	int cityNo = cityNos.get(i);
            	
            	// This loop runs over calRowItems but indexes selects and meisais with the same j,
            	// so the three lists are read in parallel.
            	for (int j = 0; j < calRowItems.size(); j++) {
                    if (selects.get(j)) {
                        KyuhuMeisai meisai = meisais.get(j);
                        // Only entries with jougen equal to 2, a positive kanriKekka and
                        // jougenHukuJidou unset are included, and only within the current city.
                        if (meisai.user.jougen == 2 &&
                            meisai.kanriKekka > 0 &&
                            !meisai.user.jougenHukuJidou &&
                            meisai.user.cityNo == cityNo) {
                        	
                        	recordNo = JougenKanriKekka.getRecord(meisai, recordNo, dataRecord);                            
                            
                        }
                    }
                }
            }
            
            result = dataRecord.toString();
            if (result.length() > 0) {
                String sikibetu = "J41";
                if (jidou) sikibetu = "K41";
                
                jougenKanriKekka = getControlRecord(recordNo - 1,
                                    sikibetu,
                                    office,
                                    thisYear,
                                    thisMonth) + result + getEndRecord(++recordNo);
            } else {
            	jougenKanriKekka = null;
            }
        }
            
        recordNo = 1;
        dataRecord = new Formatter();
        for (int i = 0; i < cityNos.size(); i++) {
        	int cityNo = cityNos.get(i);
        	
        	for (int j = 0; j < calRowItems.size(); j++) {
                if (selects.get(j)) {
                    KyuhuMeisai meisai = meisais.get(j);
                    if (meisai.souHiyou + meisai.tokuteiKyuhuhi <= 0 || meisai.user.cityNo != cityNo) continue;
                    
                                       
                    int getumatu = calBox.calModel.getGetumatu();
                    
                    int startI = 0;
                    int endI = getumatu;
                    // A positive serviceSyuruiCode1 marks a multi-service entry; the cast to
                    // KyuhuMeisaiMulti relies on that.
                    if (meisai.user.serviceSyuruiCode1 > 0) {
                        KyuhuMeisaiMulti meisaiMulti = (KyuhuMeisaiMulti)meisai;
                        KyuhuMeisai meisai0 = meisaiMulti.meisais.get(0);
                        KyuhuMeisai meisai1 = meisaiMulti.meisais.get(1);
                        if ((meisai0.serviceSyuruiCode == 45 || meisai0.serviceSyuruiCode == 46) &&
                            (meisai1.serviceSyuruiCode == 45 || meisai1.serviceSyuruiCode == 46)
                            ) {
                            // When both of the first two sub-entries have code 45 or 46, the
                            // combined entry is written once over the whole month.
                            boolean noIkooChecked = false;
                            jissekiGetRecord(meisai, startI, endI, noIkooChecked);
                        } else {
                            startI = 0;
                            endI = 0;
                            boolean noIkooChecked = false;
                            // Each sub-entry with a non-zero souHiyou is written over its own day
                            // range. Skipped sub-entries leave startI and endI unchanged, so the
                            // next range starts where the last written one ended, or at 0.
                            for (int syuruiNo = 0; syuruiNo < meisaiMulti.syuruis.length; syuruiNo++) {
                                meisai = meisaiMulti.meisais.get(syuruiNo);
                                User user = meisai.user;
                                if (meisai.souHiyou == 0) continue;
                                
                                // For this user kind, sub-entry 2 covers the whole month. The
                                // others chain: each starts where the previous ended and stops at
                                // its endIs value.
                                if (user.is613User()) {
                                    if (syuruiNo == 2) {
                                        startI = 0;
                                        endI = getumatu;
                                    } else {
                                        startI = endI;
                                        endI = meisaiMulti.endIs[syuruiNo];
                                    }
                                } else if (user.isMultiServiceUser(office)) {
                                    startI = 0;
                                    endI = getumatu;
                                } else {
                                    // The range is split at the service start day. If
                                    // service1StartDate is day 15, sub-entry 0 covers 0 to 14 and
                                    // sub-entry 1 covers 14 to getumatu with noIkooChecked set.
                                    if (syuruiNo == 0) {
                                        startI = 0;
                                        endI = user.service1StartDate.get(Calendar.DAY_OF_MONTH) - 1;
                                        noIkooChecked = false;
                                    } else if (syuruiNo == 1) {
                                        startI = endI;
                                        endI = getumatu;
                                        noIkooChecked = true;
                                    }
                                }
                                
                                jissekiGetRecord(meisai, startI, endI, noIkooChecked);
                                
                            }
                        }
                    } else {
                    	// Codes 15, 12 and 13 use their own builders and write nothing when their
                    	// code count map is empty. Every other code goes through jissekiGetRecord.
                    	if (meisai.serviceSyuruiCode == 15) {
                    		if (!meisai.doukouCodeCounts.isEmpty()) {
	                    		DoukouJissekiKirokuHyou doukouJisseki = new DoukouJissekiKirokuHyou(meisai, recordNo, dataRecord);
	                    		recordNo = doukouJisseki.getRecord();
                    		}
                    	}else if (meisai.serviceSyuruiCode == 12) {
                    		if (!meisai.juudoCodeCounts.isEmpty()) recordNo = new JuudoJissekiKirokuHyou(meisai, recordNo, dataRecord).getRecord();
                    	}else if (meisai.serviceSyuruiCode == 13) {
                    		if (!meisai.koudouCodeCounts.isEmpty()) recordNo = new KoudouJissekiKirokuHyou(meisai, recordNo, dataRecord).getRecord();
                    	}else {
                    		boolean noIkooChecked = false;
                    		jissekiGetRecord(meisai, startI, endI, noIkooChecked);
                    	}
                    	
                    	// An entry with code 33 can produce a second set of records. This happens
                    	// when the office's houkatu is 0, the user is kyotaku and the kyotaku
                    	// counts are not empty.
                    	if (meisai.serviceSyuruiCode == 33 && office.houkatu == 0 && meisai.user.kyotaku) {
	                    	if(!meisai.kyotakuCodeCounts.isEmpty()) {
	                    		KyotakuJissekiKirokuHyou kyotakuJisseki = new KyotakuJissekiKirokuHyou(meisai, recordNo, dataRecord);
	                    		recordNo = kyotakuJisseki.getRecord();
                    		}
                    	}
                    }
                    
                    
                    
                }
            }
        }
        
        result = dataRecord.toString();
        if (result.length() > 0) {
            String sikibetu = "J61";
            if (jidou) sikibetu = "K61";
        	
            jissekiKirokuHyou = getControlRecord(recordNo - 1,
                                sikibetu,
                                office,
                                thisYear, thisMonth) + dataRecord.toString() + getEndRecord(++recordNo);
        }
    }
    
    /**
     * Writes a generic record set for one entry and advances the shared recordNo. The entry is
     * skipped entirely when it has code 54 with both kinkyu counts zero. It is also skipped when
     * jougenCount is positive and all eight usage, kesseki and related counts are zero.
     */
    private void jissekiGetRecord(KyuhuMeisai meisai, int startI, int endI, boolean noIkkonChecked) {
    	if (meisai.serviceSyuruiCode == 54) {
	    	if (meisai.kinkyu54Count == 0 && meisai.kinkyu54Count2 == 0) return;
    	}
    	if (meisai.jougenCount > 0) {
	    	if (meisai.riyouCount == 0 && meisai.riyouCount2 == 0 &&
	    		meisai.kateiRenkei1val0Count == 0 && meisai.kateiRenkei2val0Count == 0 &&
	    		meisai.jigyousyonaiCount == 0 && meisai.jigyousyonai2Count == 0 &&
	    		meisai.kessekiCount == 0 && meisai.kesseki2Count == 0) {
	    		return;
	    	}
    	}
    	JissekiKirokuHyou jisseki = new JissekiKirokuHyou(meisai, recordNo, dataRecord);
    	recordNo = jisseki.getRecord(startI, endI, noIkkonChecked);
    }
    
    void showMessageDialog(CalendarBox calBox) {
        // String concatenation shows a text that was never built as "null".
        JOptionPane.showMessageDialog(calBox.calTable.getParent(),
                                      seikyuMeisaisyo + "\n" + jissekiKirokuHyou,
                                      "",
                                      JOptionPane.PLAIN_MESSAGE);
    }
    
    void save(File directory, JFrame frame) {
        try {
            Formatter formatter = new Formatter();
            
            // The era prefix and the year offset switch at the year and month tested here. The
            // result becomes the common suffix of every file name.
            if (year >= 2019 && (year != 2019 || month >= 5)) {
                formatter.format("R%02d年%02d月提供分", year - 2018, month);
            } else {
                formatter.format("H%02d年%02d月提供分", year - 1988, month);
            }
            
            if (seikyuMeisaisyo != null) {
                String name = "介護給付費等請求書・明細書";
                // The file name depends on the same two static flags that chose the record kind.
                if (jidou) {
                    name = "障害児給付費等請求書・明細書";
                    if (kijungaitou) name = "特例障害児通所給付費等請求書・明細書";
                } else {
                    if (kijungaitou) name = "特例介護給付費等請求書・明細書";
                }
                         
                File seikyuMeisaiFile = new File(directory, name + "_" + formatter.toString() + ".csv");
                // FileWriter uses the platform default charset and replaces an existing file of
                // the same name.
                try (FileWriter fw = new FileWriter(seikyuMeisaiFile)) {
                    fw.write(seikyuMeisaisyo, 0, seikyuMeisaisyo.length());
                }
            }
            
            if (keikakuSoudan != null) {
                String name = "計画相談支援給付費請求書情報";
                if (office.syuruis.contains(55)) {
                	name = "障害児相談支援給付費請求書情報";
                }
                File keikakuSoudanFile = new File(directory, name + "_" + formatter.toString() + ".csv");
                try (FileWriter fw = new FileWriter(keikakuSoudanFile)) {
                    fw.write(keikakuSoudan, 0, keikakuSoudan.length());
                }
            }

            if (jougenKanriKekka != null) {
                File jougenKanriKekkaFile = new File(directory, "利用者負担上限額管理結果票_" + formatter.toString() + ".csv");
                try (FileWriter fw = new FileWriter(jougenKanriKekkaFile)) {
                    fw.write(jougenKanriKekka, 0, jougenKanriKekka.length());
                }
            }
            
            if (jissekiKirokuHyou != null) {
                File jissekiKirokuFile = new File(directory, "サービス提供実績記録票_" + formatter.toString() + ".csv");
                try (FileWriter fw = new FileWriter(jissekiKirokuFile)) {
                    fw.write(jissekiKirokuHyou, 0, jissekiKirokuHyou.length());
                }
            }
            
            JOptionPane.showMessageDialog(frame, "ファイルの保存が完了しました。", "", JOptionPane.INFORMATION_MESSAGE);
            
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(frame,
                                          ex.getMessage(),
                                          "ファイルを保存できませんでした。",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Builds the header record for a text, which ends in CRLF. For example, numOfRecord 3 and
     * office.no 123 start it with "1,1,0,3," followed by the kind and then "0,0000000123,". The
     * year and two-digit month are joined as one field.
     */
    static String getControlRecord(int numOfRecord, String syubetu, Office office, int year, int month) {
        Formatter controlRecord = new Formatter();
        
        controlRecord.format("1,1,0,%d,%s,0,%010d,", numOfRecord, syubetu, office.no);
        controlRecord.format("0,1,%d%02d,\r\n", year, month);
            
        return controlRecord.toString();
    }
    
    /**
     * Builds the closing record, kind 3 followed by its own record number and CRLF.
     */
    static String getEndRecord(int recordNo) {
        Formatter endRecord = new Formatter();
        
        return endRecord.format("3,%d\r\n", recordNo).toString();
        
    }
}
