/*
 * Contract for editors that expose their KyuhuMeisai and accept service code lines.
 */
package brisara;

interface MeisaiIF {
  KyuhuMeisai getMeisai();

  void addServiceCode(String name, String code, int count);

  void addServiceCode(String name, String code, int tanisuu, int count);
}
