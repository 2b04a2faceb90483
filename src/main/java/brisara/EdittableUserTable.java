/*
 * Lets a table add, update and redisplay a User, and hand back its Main.
 */
package brisara;

/** 利用者を追加・更新する表(利用者一覧、カレンダー) */
interface EdittableUserTable {
  /** 利用者を追加する。成功時は0 */
  int addUser(User user);
  /** 利用者を更新する。成功時は0 */
  int updateUser(User user, User dbUser);
  /** 更新した利用者の表示を更新する */
  void userUpdated(User user);
  Main getMain();
}
