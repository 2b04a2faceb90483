/*
 * Builds one shared table from /brisara/r03/54.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map54 extends ServiceCodeTable {
  private static Map54 instance;

  private Map54() throws Exception {
    load("/brisara/r03/54.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map54();
    }
    return instance;
  }
}
