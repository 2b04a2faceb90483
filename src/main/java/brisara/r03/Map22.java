/*
 * Builds one shared table from /brisara/r03/22.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map22 extends ServiceCodeTable {
  private static Map22 instance;

  private Map22() throws Exception {
    load("/brisara/r03/22.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map22();
    }
    return instance;
  }
}
