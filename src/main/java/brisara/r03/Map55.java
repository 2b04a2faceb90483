/*
 * Builds one shared table from /brisara/r03/55.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map55 extends ServiceCodeTable {
  private static Map55 instance;

  private Map55() throws Exception {
    load("/brisara/r03/55.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map55();
    }
    return instance;
  }
}
