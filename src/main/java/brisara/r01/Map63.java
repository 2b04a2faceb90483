/*
 * Builds one shared table from /brisara/r01/63.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.r01;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map63 extends ServiceCodeTable {
  private static Map63 instance;

  private Map63() throws Exception {
    load("/brisara/r01/63.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map63();
    }
    return instance;
  }
}
