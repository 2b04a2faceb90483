/*
 * Builds one shared table from /brisara/h30/55.txt at the first synchronized getInstance call; a
 * throwing load leaves instance null, so the next call retries.
 */
package brisara.h30;

import brisara.ServiceCodeIF;
import brisara.ServiceCodeTable;

public class Map55 extends ServiceCodeTable {
  private static Map55 instance;

  private Map55() throws Exception {
    load("/brisara/h30/55.txt");
  }

  public static synchronized ServiceCodeIF getInstance() throws Exception {
    if (instance == null) {
      instance = new Map55();
    }
    return instance;
  }
}
