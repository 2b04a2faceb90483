/*
 * Builds one shared table from /brisara/h30/33.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map33 extends ServiceCodeTable {
  private static Map33 instance;

  private Map33() throws Exception {
    load("/brisara/h30/33.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map33();
    }
    return instance;
  }
}
