/*
 * Builds one shared table from /brisara/r01/53.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map53 extends ServiceCodeTable {
  private static Map53 instance;

  private Map53() throws Exception {
    load("/brisara/r01/53.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map53();
    }
    return instance;
  }
}
