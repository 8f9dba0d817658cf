/*
 * Stand-in for Realm's io.realm.RealmObject: Realm is served only as an Android AAR with native code
 * and a Gradle bytecode plug-in, so it cannot run on a JVM. Base class of the model classes kept in
 * the in-memory store of io.realm.Realm (a stand-in too). Without the bytecode plug-in, setters on a
 * managed object change the stored row directly, also outside a transaction.
 */
package io.realm;

/**
 * 模型类的基类。由 Realm 存储的对象（managed）记着所属的存储；调用方自己 new 的对象不属于任何存储。
 */
public abstract class RealmObject {

    /**
     * 所属的存储，未托管时为 null。transient：Gson 和字段复制都跳过它（模型类同时也是 Gson 模型）。
     */
    transient Realm.Store realmStore;

    /**
     * 从存储中删除这个对象，之后它不再是托管对象。
     * 未托管（或已删除）时、或不在写事务中时抛 IllegalStateException，与 Realm 一致。
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("This object is not managed by Realm or was already deleted.");
        }
        Realm.getDefaultInstance().delete(this);
    }
}
