/*
 * Builds one shared table from /brisara/r01/24.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map24 extends ServiceCodeTable {
  private static Map24 instance;

  private Map24() throws Exception {
    load("/brisara/r01/24.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map24();
    }
    return instance;
  }
}
