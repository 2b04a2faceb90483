/*
 * Builds one shared table from /brisara/r01/61.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map61 extends ServiceCodeTable {
  private static Map61 instance;

  private Map61() throws Exception {
    load("/brisara/r01/61.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map61();
    }
    return instance;
  }
}
