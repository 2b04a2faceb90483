/*
 * Builds one shared table from /brisara/r03/15.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map15 extends ServiceCodeTable {
  private static Map15 instance;

  private Map15() throws Exception {
    load("/brisara/r03/15.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map15();
    }
    return instance;
  }
}
