/*
 * Stand-in for Realm's io.realm.Realm: Realm is served only as an Android AAR with native code and a
 * Gradle bytecode plug-in, so it cannot run on a JVM. In-memory store: one table per model class,
 * keyed by the value of its @PrimaryKey field, holding field-by-field copies ("managed" objects) made
 * through reflection. In-memory data does not outlive the process, so init(Context) starts an empty
 * store (Robolectric creates a new Application per test, which isolates tests). Realm's write rules
 * are kept: one write transaction at a time across threads, writes only inside one, begin inside one
 * and commit outside one throw IllegalStateException. Readers see writes at once (no isolation).
 * Each getDefaultInstance is given back by close(); once all of a thread's are, its instance is closed.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 每个线程一个实例（getDefaultInstance），事务状态属于这个实例。
 */
public class Realm {

    /**
     * 写事务的内容
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * 全部的表和写锁。读写表时要持有本对象的锁；写锁从 beginTransaction 持有到 commit/cancel。
     */
    static final class Store {
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();

        LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    private static volatile Store sStore;
    private static final ThreadLocal<Realm> sInstances = new ThreadLocal<>();
    /**
     * 每个模型类要存的字段（非 static、非 transient），从该类向上到 RealmObject 之前
     */
    private static final Map<Class<?>, List<Field>> sFields = new ConcurrentHashMap<>();

    private final Store store;
    private boolean inTransaction;
    /**
     * 本线程 getDefaultInstance 的次数减去 close 的次数；减到 0 时实例关闭
     */
    private int openCount;
    private boolean closed;
    /**
     * beginTransaction 时各表的副本，cancelTransaction 用它恢复
     */
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshot;

    private Realm(Store store) {
        this.store = store;
    }

    /**
     * 建立一个新的空存储，之前存的数据全部丢弃
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        sStore = new Store();
    }

    /**
     * 当前线程的实例
     *
     * @throws IllegalStateException 从未调用 init
     */
    public static Realm getDefaultInstance() {
        Store store = sStore;
        if (store == null) {
            throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance().");
        }
        Realm realm = instanceFor(store);
        realm.openCount++;
        return realm;
    }

    /**
     * 归还一次 getDefaultInstance。全部归还后实例关闭：再用它查询或写入抛出 IllegalStateException，
     * 本线程下一次 getDefaultInstance 得到新实例。已关闭时什么也不做。
     */
    public void close() {
        if (closed || --openCount > 0) {
            return;
        }
        closed = true;
        if (sInstances.get() == this) {
            sInstances.remove();
        }
    }

    /**
     * Only closing is checked here; Realm also throws IllegalStateException when an instance is
     * used or closed from a thread other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static Realm instanceFor(Store store) {
        Realm realm = sInstances.get();
        if (realm == null || realm.store != store) {
            realm = new Realm(store);
            sInstances.set(realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * 开始写事务；别的线程的写事务结束前在这里等待
     *
     * @throws IllegalStateException 本线程已在写事务中
     */
    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        synchronized (store) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : store.tables.entrySet()) {
                snapshot.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
            }
        }
        inTransaction = true;
    }

    /**
     * @throws IllegalStateException 不在写事务中
     */
    public void commitTransaction() {
        checkInTransaction("commit");
        endTransaction();
    }

    /**
     * 放弃写事务：各表恢复成 begin 时的行（已删除的行重新托管）。
     * 直接通过 setter 改过的字段值不会恢复。
     */
    private void cancelTransaction() {
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(snapshot);
            for (LinkedHashMap<Object, RealmObject> table : snapshot.values()) {
                for (RealmObject row : table.values()) {
                    row.realmStore = store;
                }
            }
        }
        endTransaction();
    }

    private void endTransaction() {
        inTransaction = false;
        snapshot = null;
        store.writeLock.unlock();
    }

    /**
     * begin、execute、commit；execute 抛出异常时放弃事务并重新抛出
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable error) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw error;
        }
    }

    /**
     * 在后台线程用该线程的实例执行写事务，结果回调发到主线程
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Returns nothing here, while Realm's executeTransactionAsync returns a RealmAsyncTask
        // that can cancel the transaction.
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null.");
        }
        final Store target = store;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    instanceFor(target).executeTransaction(transaction);
                } catch (final Throwable error) {
                    if (onError == null) {
                        throw error;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError.onError(error);
                        }
                    });
                    return;
                }
                if (onSuccess != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                }
            }
        }, "realm-async-transaction").start();
    }

    /**
     * 按主键新增或更新一行：新键插入到表尾，已有的键就地替换字段值、位置不变。
     *
     * @return 存储中的托管对象
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction("write");
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<? extends RealmObject> clazz = object.getClass();
        Object key = read(object, primaryKey(clazz));
        // A null primary key is rejected here, while Realm accepts null for String and
        // boxed-number primary keys.
        if (key == null) {
            throw new IllegalArgumentException("The primary key of " + clazz.getSimpleName() + " is null.");
        }
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.table(clazz);
            RealmObject managed = table.get(key);
            if (managed == null) {
                managed = newInstance(clazz);
                managed.realmStore = store;
                table.put(key, managed);
            }
            if (managed != object) {
                for (Field field : fields(clazz)) {
                    // Field values are copied as they are, so linked objects and lists stay the
                    // caller's own objects; Realm instead copies referenced RealmObjects into the
                    // store.
                    write(managed, field, read(object, field));
                }
            }
            return (E) managed;
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkInTransaction("write");
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    // ---------------------------------------------------------------- 供 RealmQuery/RealmResults/RealmObject 使用

    void checkInTransaction(String what) {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot " + what + " outside a write transaction.");
        }
    }

    /**
     * 某个类的全部托管对象，按插入顺序
     */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (store) {
            for (RealmObject row : store.table(clazz).values()) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    void delete(RealmObject object) {
        checkInTransaction("delete objects");
        synchronized (store) {
            if (object.realmStore != store) {
                throw new IllegalStateException("This object is not managed by this Realm.");
            }
            Iterator<RealmObject> it = store.table(object.getClass()).values().iterator();
            while (it.hasNext()) {
                if (it.next() == object) {
                    it.remove();
                    break;
                }
            }
            object.realmStore = null;
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> found = sFields.get(clazz);
        if (found == null) {
            found = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are still stored here; Realm leaves them out.
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            sFields.put(clazz, found);
        }
        return found;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name '" + name + "' for " + clazz.getSimpleName() + ".");
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey field.");
    }

    private static RealmObject newInstance(Class<? extends RealmObject> clazz) {
        try {
            Constructor<? extends RealmObject> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a no-arg constructor.", e);
        }
    }
}
