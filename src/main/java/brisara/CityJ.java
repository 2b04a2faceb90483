package brisara;

/**
 * 障害児 (61・63・64・55) の地域区分の表。級地は City と同じで、その他は 88 (平成30年3月まで) と 8
 */
class CityJ extends City {
  CityJ() {
    super(88, 8);
  }

  @Override
  boolean isSonota(int code) {
    return code == 8 || code == 88;
  }
}
