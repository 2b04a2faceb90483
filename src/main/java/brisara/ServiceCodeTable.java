package brisara;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * サービスコード表 (one data file per era and service type) read into map (code → {name, units})
 * and rmap (name → code). File format: code TAB name TAB units, one code a line; '#' starts a comment.
 */
public class ServiceCodeTable extends ServiceCodeIF {

  protected void load(String resource) throws Exception {
    map = new LinkedHashMap<String, String[]>();
    rmap = new HashMap<String, String>();
    InputStream in = ServiceCodeTable.class.getResourceAsStream(resource);
    if (in == null) {
      throw new Exception(resource + " not found");
    }
    BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        if (line.trim().length() == 0 || line.startsWith("#")) {
          continue;
        }
        String[] cols = line.split("\t");
        if (cols.length < 2) {
          continue;
        }
        String units = cols.length > 2 ? cols[2].trim() : "0";
        map.put(cols[0].trim(), new String[] { cols[1], units });
        if (!rmap.containsKey(cols[1])) {
          rmap.put(cols[1], cols[0].trim());
        }
      }
    } finally {
      reader.close();
    }
    done = true;
  }
}
