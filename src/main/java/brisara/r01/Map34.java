/*
 * Builds one shared table from /brisara/r01/34.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map34 extends ServiceCodeTable {
  private static Map34 instance;

  private Map34() throws Exception {
    load("/brisara/r01/34.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map34();
    }
    return instance;
  }
}
