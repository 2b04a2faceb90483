/*
 * Builds one shared table from /brisara/r03/43.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map43 extends ServiceCodeTable {
  private static Map43 instance;

  private Map43() throws Exception {
    load("/brisara/r03/43.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map43();
    }
    return instance;
  }
}
