/*
 * Writes one header record and then per-day time records for one entry into a shared Formatter,
 * numbering each as "2,n," with a pre-incremented counter. getRecord walks the days of
 * koudouTimePairsDays in order. appendTimePairs13 decides whether a day needs one or two passes,
 * and appendStr13 merges adjoining time ranges before appendTimeStr formats a line. tuuban counts
 * passes across all days, and getRecord returns the last record number used so the caller can
 * continue from it.
 */
package brisara;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;

public class KoudouJissekiKirokuHyou {
    private KyuhuMeisai meisai;
    private int recordNo;
    private Formatter dataRecord;
    private int tuuban;
    
    /**
     * Leaves every field null, so getRecord can only be used on an instance made with the other
     * constructor.
     */
    public KoudouJissekiKirokuHyou() { 
    }
    
    public KoudouJissekiKirokuHyou(KyuhuMeisai meisai, int recordNo, Formatter dataRecord) {
    	this.meisai = meisai;
        this.recordNo = recordNo;
        this.dataRecord = dataRecord;
    }
    
    /**
     * The record counter is pre-incremented, so the header takes the number after the one passed
     * in. Days with null or empty lists add nothing and do not advance tuuban.
     */
    int getRecord() {     
        dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getKihon() + "\r\n");
        tuuban = 1;
        Calendar.getInstance();
        for(int i = 0; i < meisai.koudouTimePairsDays.length; i++) {
        	int dayNo = i + 1;
        	ArrayList<Kyotaku11Time[]> timePairs = meisai.koudouTimePairsDays[i];
        	if (timePairs != null && !timePairs.isEmpty()) {
        		appendTimePairs13(timePairs, dayNo);
        	}
        }
        
        return recordNo;
    }	
    
	private void appendTimePairs13(ArrayList<Kyotaku11Time[]> timePairs, int dayNo) {
		// A non-null second element in the first pair means two passes are made. The first uses
		// element 0 with flag 1 and the second uses element 1 with flag 2; otherwise one pass uses
		// element 0 with no flag.
		Kyotaku11Time firstTime = timePairs.get(0)[1];
		appendStr13(timePairs, dayNo, (firstTime == null ? 0 : 1));
    	// tuuban advances after each pass even if that pass wrote no line.
    	tuuban++;
		if (firstTime == null) return;
		appendStr13(timePairs, dayNo, 2);
    	tuuban++;
    }

	/**
	 * Each pass writes one or two lines at most and stops at the first range with a positive
	 * santei. A trailing range without santei is never written.
	 */
	private void appendStr13(ArrayList<Kyotaku11Time[]> timePairs, int dayNo, int flags) {
		int kind = (flags == 2 ? 1 : 0);
		
		Kyotaku11Time prevTime = null;
		for(int i2 = 0; i2 < timePairs.size(); i2++) {
			Kyotaku11Time time = timePairs.get(i2)[kind];
			// A zero-length entry with a positive santei carries that santei onto the previous
			// range and closes the pass with it. A zero-length entry with zero santei is ignored.
			if (time.jsCal.compareTo(time.jeCal) == 0) { 
				if (time.santei > 0) {
					prevTime.santei = time.santei;
					appendTimeStr(prevTime, dayNo, flags);
					return;
				}
			} else {
				if (prevTime != null) {
					// Adjoining time ranges are merged into one record
					if (prevTime.jeCal.compareTo(time.jsCal) == 0) { 
						// The merge goes into a copy so the stored previous range keeps its
						// original end. For example, 0900 to 1000 with santei 0 followed by 1000
						// to 1100 with santei 2 gives one line, 0900 to 1100 with santei 2.
						Kyotaku11Time t = new Kyotaku11Time();
						prevTime.copyTo(t);
						t.jeCal = time.jeCal;
						t.santei = time.santei;
						time = t;
					} else {
						// A gap ends the previous range, so it is written on its own line before
						// the current one is considered.
						appendTimeStr(prevTime, dayNo, flags);
					}
				}
				if (time.santei > 0) {
					appendTimeStr(time, dayNo, flags);
					return;
				}
				prevTime = time;
			}
		}
	}

    private void appendTimeStr(Kyotaku11Time time, int dayNo, int type) {
    	dataRecord.format("2,%d,", ++recordNo);
        dataRecord.format(getMeisai(time, dayNo, type) + "\r\n");
    }	
    
    String getKihon() {       	
        Formatter formatter = new Formatter();
    	
    	// The empty-comma loops below keep the column positions fixed; each loop writes one empty
    	// column per index in its range.
    	formatter.format("%s,", "J611");
   
        formatter.format("%02d,", (1));
        
        formatter.format("%d%02d,", meisai.year, meisai.month);
        
        formatter.format("%06d,", meisai.user.cityNo);
        
        formatter.format("%010d,", meisai.office.no);
        formatter.format("%010d,", meisai.user.no);        
       
        formatter.format("%04d,", 201);
        
        for (int i = 8; i < 19; i++) {
            formatter.format(",");
        }	

        // Zero-padded to five digits, so a sum of 42 becomes "00042".
        formatter.format("%05d,", meisai.koudouSanteiSum);
        for (int i = 20; i < 112; i++) {
            formatter.format(",");
        }	

        formatter.format("%d,", meisai.kinkyuu13Count);
            formatter.format("%d,", meisai.syokai13Count);
        for (int i = 114; i < 116; i++) {
            formatter.format(",");
        } 

        formatter.format("%d,", meisai.renkei13Count);
        for (int i = 117; i < 154; i++) {
            formatter.format(",");
        }
        
        return formatter.toString();
    }
    
    String getMeisai(Kyotaku11Time time, int dayNo, int type) {       
        Formatter formatter = new Formatter();
        
    	formatter.format("%s,", "J611");

    	formatter.format("%02d,", (2));
    	
        formatter.format("%d%02d,",
                meisai.year, meisai.month);
        
        formatter.format("%06d,", meisai.user.cityNo); 
        
        formatter.format("%010d,", meisai.office.no);
        formatter.format("%010d,", meisai.user.no);
        
        formatter.format("%04d,", 201);
        
        formatter.format("%d,", tuuban);
        
        formatter.format("%d,", dayNo);
        
        // A type of 0 leaves the column empty; 1 and 2 are the pass flags from appendTimePairs13.
        if (type > 0) {
            formatter.format("%d,", type);
        } else {
            formatter.format(",");
        }
        formatter.format(",");
        
        
        formatter.format(",");
        formatter.format(",");
        
        Calendar jsCal = time.jsCal;
        Calendar jeCal = time.jeCal;
        int jsH = jsCal.get(Calendar.HOUR_OF_DAY);
        int jsM = jsCal.get(Calendar.MINUTE);
        int jeH = jeCal.get(Calendar.HOUR_OF_DAY);
        int jeM = jeCal.get(Calendar.MINUTE);
        // Start and end are written as HHmm, so 9:05 to 10:30 becomes "0905,1030,".
        formatter.format("%02d%02d,%02d%02d,", jsH, jsM, jeH, jeM);
        
        
        if (time.santei > 0) {
            // The framed santei is written only for a positive santei, padded to four digits.
            formatter.format("%04d,", time.getFramedSantei());
        } else {
            formatter.format(",");
        }
        
        for (int i = 17; i < 19; i++) {
            formatter.format(",");
        }
        
        formatter.format("%d,", time.ninzuu);
        formatter.format(",");
        
        for (int i = 21; i < 69; i++) {
            formatter.format(",");
        }
        
        // Each of the next three columns is written only when its value is positive and is
        // otherwise left empty.
        if (time.kinkyuu > 0) {
            formatter.format("%d,", time.kinkyuu);
        } else {
            formatter.format(",");
        }
        
        if (time.syokai > 0) {
            formatter.format("%d,", time.syokai);
        } else {
            formatter.format(",");
        }
        
        
        for (int i = 71; i < 73; i++) {
            formatter.format(",");
        }

        if (time.renkei > 0) {
            formatter.format("%d,", time.renkei);
        } else {
            formatter.format(",");
        }
        
        
        
        for (int i = 74; i < 96; i++) {
            formatter.format(",");
        }
        return formatter.toString();
    }
   
}
