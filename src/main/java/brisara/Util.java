/*
 * Converts half-width ASCII letters, digits, space and a fixed set of punctuation to full-width or
 * wide forms, leaving every other character as it is.
 */
package brisara;

public class Util {
  // 半角英数・記号を全角に変換
  public static String hankakuToZenkaku(String str) {
    StringBuilder sb = new StringBuilder(str);
    int c;
    for (int i = 0; i < sb.length(); i++) {
      c = sb.charAt(i);
      if (((c >= '0') && (c <= '9')) ||
          ((c >= 'A') && (c <= 'Z')) ||
          ((c >= 'a') && (c <= 'z'))) {
        // Adds 65248 (0xFEE0), the Unicode offset from ASCII to the full-width block, e.g. 'A'
        // (65) becomes 65313, which is U+FF21.
        sb.setCharAt(i, (char)(c + 65248));
      }
    }
    str = sb.toString();

    // Each symbol is replaced by its own call; characters not listed, such as '*', '_', '~' and
    // '^', pass through unchanged.
    str = str.replace(' ', '　');

    str = str.replace(':', '：');
    str = str.replace(';', '；');
    str = str.replace(',', '，');
    str = str.replace('.', '．');

    str = str.replace('(', '（');
    str = str.replace(')', '）');
    str = str.replace('{', '｛');
    str = str.replace('}', '｝');
    str = str.replace('[', '［');
    str = str.replace(']', '］');
    str = str.replace('<', '＜');
    str = str.replace('>', '＞');

    str = str.replace('+', '＋');
    str = str.replace('-', '－');
    str = str.replace('=', '＝');
    str = str.replace('/', '／');
    str = str.replace('@', '＠');
    str = str.replace('#', '＃');
    str = str.replace('%', '％');
    str = str.replace('&', '＆');
    str = str.replace('$', '＄');

    // Backslash maps to the full-width yen sign, and the quote characters map to right-hand curly
    // quotation marks rather than to full-width quote forms.
    str = str.replace('\\', '￥');
    str = str.replace('!', '！');
    str = str.replace('?', '？');
    str = str.replace('|', '｜');

    str = str.replace('"', '”');
    str = str.replace('\'', '’');
    return str;
  }
}
