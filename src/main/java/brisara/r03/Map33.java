/*
 * Builds one shared table from /brisara/r03/33.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map33 extends ServiceCodeTable {
  private static Map33 instance;

  private Map33() throws Exception {
    load("/brisara/r03/33.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map33();
    }
    return instance;
  }
}
