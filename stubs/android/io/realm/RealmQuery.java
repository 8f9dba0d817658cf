/*
 * Stand-in for Realm's io.realm.RealmQuery: Realm is served only as an Android AAR with native code
 * and a Gradle bytecode plug-in, so it cannot run on a JVM. Conditions compare a field, read by
 * reflection by its name, with equals; they are checked against the rows of the in-memory store of
 * io.realm.Realm (a stand-in too) when findAll/findFirst runs.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件默认用"与"连接；or() 让下一个条件成为另一个备选（"与"优先于"或"）；
 * beginGroup()/endGroup() 把括号里的条件当作一个条件，可以嵌套。
 * 例如 a, b, beginGroup, c, or, d, or, e, endGroup 即 a && b && (c || d || e)。
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object row);
    }

    /**
     * 一组条件：若干"与"连接的条件串，串与串之间是"或"
     */
    private static final class Group implements Condition {
        private final List<List<Condition>> alternatives = new ArrayList<>();
        private boolean orNext;

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        List<Condition> last() {
            return alternatives.get(alternatives.size() - 1);
        }

        void add(Condition condition) {
            if (orNext) {
                alternatives.add(new ArrayList<Condition>());
                orNext = false;
            }
            last().add(condition);
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> all : alternatives) {
                boolean ok = true;
                for (Condition condition : all) {
                    if (!condition.matches(row)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    /**
     * 打开的分组，栈底是整个查询
     */
    private final ArrayDeque<Group> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEquals(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquals(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEquals(fieldName, value);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> or() {
        Group group = groups.peek();
        if (group.orNext || group.last().isEmpty()) {
            throw new IllegalStateException("or() must follow a condition.");
        }
        group.orNext = true;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without beginGroup().");
        }
        Group group = groups.pop();
        checkNoDanglingOr(group);
        groups.peek().add(group);
        return this;
    }

    /**
     * 所有符合条件的托管对象，按插入顺序
     */
    public RealmResults<E> findAll() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup().");
        }
        Group root = groups.peek();
        checkNoDanglingOr(root);
        List<E> found = new ArrayList<>();
        for (E row : realm.rows(clazz)) {
            if (root.matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(realm, found);
    }

    /**
     * 第一个符合条件的托管对象，没有时为 null
     */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private RealmQuery<E> addEquals(String fieldName, final Object value) {
        final Field field = Realm.field(clazz, fieldName);
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object actual = Realm.read(row, field);
                // Matching calls equals on the value read from the field, so an Integer value only
                // matches a field value that reads back as an Integer and never a Long, whereas
                // Realm compares integer fields of any width by their number.
                return value == null ? actual == null : value.equals(actual);
            }
        });
        return this;
    }

    private static void checkNoDanglingOr(Group group) {
        if (group.orNext) {
            throw new IllegalStateException("or() must be followed by a condition.");
        }
    }
}
