/*
 * Builds one shared table from /brisara/r01/64.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map64 extends ServiceCodeTable {
  private static Map64 instance;

  private Map64() throws Exception {
    load("/brisara/r01/64.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map64();
    }
    return instance;
  }
}
