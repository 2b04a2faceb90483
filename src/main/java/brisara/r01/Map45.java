/*
 * Builds one shared table from /brisara/r01/45.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map45 extends ServiceCodeTable {
  private static Map45 instance;

  private Map45() throws Exception {
    load("/brisara/r01/45.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map45();
    }
    return instance;
  }
}
