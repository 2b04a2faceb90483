/*
 * Looks up service data in two maps: map goes from a code to an array with a name at index 0 and a
 * unit count as text at index 1, and rmap goes from a name back to a code. A failed lookup returns
 * an empty string or 0.
 */
package brisara;

import java.util.Map;

public class ServiceCodeIF {
	protected Map<String, String[]> map;
	protected Map<String, String> rmap;
	protected boolean done = false;
	protected String code;
	
	public String getName(String code) {
		String[] result = map.get(code);
		if(result == null) {
			return "";
		}
		return result[0];
	}
	
	public int getTanisuu(String code) {
		try {
			String[] result = map.get(code);
			if(result == null) {
				return 0;
			}
			// Any exception, such as a non-numeric unit string or an array without index 1, yields
			// 0 just like an unknown code.
			return Integer.parseInt(result[1]);
		} catch(Exception ex) {
			return 0;
		}
	}
	
	public String getCode(String name) {
		String code = rmap.get(name);
		if(code == null){
			return "";
		}
		return code;
	}

	/**
	 * Adds 0xFEE0 to ASCII digits and letters to move them into the full-width range, so '1'
	 * (0x31) becomes 0xFF11; all other characters are left as they are.
	 */
	private static String hankakuToZenkaku(String value) {
        StringBuilder sb = new StringBuilder(value);
        for (int i = 0; i < sb.length(); i++) {
            int c = sb.charAt(i);
            if ((c >= 0x0030 && c <= 0x0039) || (c >= 0x0041 && c <= 0x005A) || (c >= 0x0061 && c <= 0x007A)) {	/* 数字, 英大文字, 英小文字 */
                sb.setCharAt(i, (char) (c + 0xFEE0));
                }
        }
        value = sb.toString();
        return value;
    }
}
