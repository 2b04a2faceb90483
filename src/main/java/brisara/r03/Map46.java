/*
 * Builds one shared table from /brisara/r03/46.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map46 extends ServiceCodeTable {
  private static Map46 instance;

  private Map46() throws Exception {
    load("/brisara/r03/46.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map46();
    }
    return instance;
  }
}
