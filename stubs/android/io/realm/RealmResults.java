/*
 * Stand-in for Realm's io.realm.RealmResults: Realm is served only as an Android AAR with native code
 * and a Gradle bytecode plug-in, so it cannot run on a JVM. Here a query result is a snapshot list of
 * the managed objects (in insertion order) taken when findAll ran; it does not follow later writes.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * 查询结果：只读列表，元素是存储中的托管对象
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * 从存储中删除第一个元素（也从本列表移除）。
     *
     * @return 列表为空时 false
     * @throws IllegalStateException 不在写事务中
     */
    public boolean deleteFirstFromRealm() {
        realm.checkInTransaction("delete objects");
        if (rows.isEmpty()) {
            return false;
        }
        realm.delete(rows.get(0));
        rows.remove(0);
        return true;
    }
}
