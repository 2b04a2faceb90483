/*
 * Builds one shared table from /brisara/r03/52.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r03;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map52 extends ServiceCodeTable {
  private static Map52 instance;

  private Map52() throws Exception {
    load("/brisara/r03/52.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map52();
    }
    return instance;
  }
}
