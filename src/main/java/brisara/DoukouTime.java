package brisara;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Formatter;

/**
 * DoukouTime
 * 
 * class for 同行 time
 * 
 */
public class DoukouTime implements Serializable {
	int sikaku = 0; // 資格(11:初任者等、12:基礎等、15:初任・通訳、16:基礎・通訳、17:通訳)
	Calendar ksCal = Calendar.getInstance(); // 計画開始
	Calendar keCal = Calendar.getInstance(); // 計画修了
	Calendar jsCal = Calendar.getInstance(); // 実際の開始
	Calendar jeCal = Calendar.getInstance(); // 実際の終了
	int keikaku = 0; // 計画開始・計画修了 差 100分率×100
	int santei = 0;  // 開始時間・終了時間 差 100分率×100
	int syokai = 0;  // 初回加算
	int kinkyuu = 0; // 緊急時間外加算
	int kakutan = 0; // 基礎から研修無し on/off フラグ
	int ninzuu = 1;  // 同乗人数
	int unten = 0;   // 運転形態
	int keizoku = 0; // 継続支援加算
	String bikou = ""; // 計画時間が無いときのメモ

	/**
	 * constructor
	 */
	public DoukouTime() {
		ksCal.clear();
		keCal.clear();
		jsCal.clear();
		jeCal.clear();
	}
	
	/**
	 * 引数のインスタンスへコピーする
	 * @param copyTo
	 */
	void copyTo(DoukouTime copyTo) {
		copyTo.sikaku = sikaku;
		copyTo.ksCal = ksCal;
		copyTo.keCal = keCal;
		copyTo.jsCal = jsCal;
		copyTo.jeCal = jeCal;
		copyTo.keikaku = keikaku;
		copyTo.santei = santei;
		copyTo.syokai = syokai;
		copyTo.kinkyuu = kinkyuu;
		copyTo.kakutan = kakutan;
		copyTo.ninzuu = ninzuu;
		copyTo.unten = unten;
		copyTo.keizoku = keizoku;
		copyTo.bikou = bikou;
	}

	/**
	 * peerと同じ資格・時刻か
	 * @param peer
	 * @return
	 */
	boolean equals(DoukouTime peer) {
		if (peer == null)
			return false;
		if (peer.sikaku != this.sikaku)
			return false;
		if (peer.jsCal.compareTo(this.jsCal) != 0)
			return false;
		if (peer.jeCal.compareTo(this.jeCal) != 0)
			return false;
		return true;
	}

	/**
	 * 計画時間と実時間を算定する
	 */
	void calcJikansuu() {
		keikaku = calcJikansuu(ksCal, keCal);
		santei  = calcJikansuu(jsCal, jeCal);
	}

	/**
	 * 100分率で時間数を計算する
	 * @param sCal 開始
	 * @param eCal 終了
	 * @return
	 */
	static int calcJikansuu(Calendar sCal, Calendar eCal) {
		int minutes = (int)(eCal.getTimeInMillis() - sCal.getTimeInMillis()) / 1000 / 60;
		int hours = minutes / 60;
		minutes -= hours * 60;
		return hours * 100 + minutes * 100 / 60;
	}

	/**
	 * 資格のテキスト表現を得る
	 * @param kaigyou 改行を入れるなら"\r\n"
	 * @return
	 */
	String getSikakuStr(String kaigyou) {
		switch (sikaku) {
		case 11:
			return "同行" + kaigyou + "(初任者等)";
		case 12:
			return "同行" + kaigyou + "(基礎等)";
		case 15:
			return "同行" + kaigyou + "(初任・通訳)";
		case 16:
			return "同行" + kaigyou + "(基礎・通訳)";
		case 17:
			return "同行" + kaigyou + "(通訳)";
		default:
			return "";
		}
	}
	
	/**
	 * 計画開始時刻のテキスト表現
	 * @return
	 */
	String getKsStr() { return kinkyuu > 0 ? "" : getCalStr(ksCal); }
	/**
	 * 計画終了時刻のテキスト表現
	 * @return
	 */
	String getKeStr() { return kinkyuu > 0 ? "" : getCalStr(keCal); }
	/**
	 * 実開始時刻のテキスト表現
	 * @return
	 */
	String getJsStr() { return getCalStr(jsCal); }
	/**
	 * 実終了時刻のテキスト表現
	 * @return
	 */
	String getJeStr() { return getCalStr(jeCal); }
	/**
	 * 時刻の H:mm 形式
	 * @param cal
	 * @return
	 */
	String getCalStr(Calendar cal) {
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int min  = cal.get(Calendar.MINUTE);
		Formatter formatter = new Formatter();
		formatter.format("%d:%02d", hour, min);
		return formatter.toString();
	}

	/**
	 * 計画時間のテキスト表現
	 * @return
	 */
	String getKeikakuStr() { return kinkyuu > 0 ? "" : getSanteiStr(keikaku); }
	/**
	 * jsからjeまでの算定時間
	 * @return
	 */
	String getSanteiStr() { return getSanteiStr(santei); } 
	/**
	 * santeiの表示
	 * @param santei
	 * @return
	 */
	static String getSanteiStr(int santei) {
		int santeiI = santei / 100;
		float santeiF = santei / 100.0f;
		if (santei > santeiI * 100) // santeiが780程度の小数点以下ありなら 7.8 数値
			return Float.toString(santeiF);
		return Integer.toString(santeiI);
	} 

	@Override
	public String toString() {
		return getSikakuStr("") + " "
				+ getJsStr() + "-" + getJeStr()
				+ " " + getSanteiStr();
	}
}
