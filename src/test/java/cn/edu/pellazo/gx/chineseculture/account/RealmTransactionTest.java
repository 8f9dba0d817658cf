/*
 * Checks two behaviors of the Realm used by the tests. A grouped or-query inside an outer equality
 * keeps rows matching any alternative, in insertion order. Committing with no open transaction, or
 * beginning a second one, throws IllegalStateException.
 */
package cn.edu.pellazo.gx.chineseculture.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the Realm stand-in that the app's code relies on. */
@RunWith(RobolectricTestRunner.class)
public class RealmTransactionTest {

    /**
     * A RealmObject with a string primary key, so copyToRealmOrUpdate replaces a row with the same
     * id instead of adding a second one.
     */
    public static class Row extends RealmObject {
        @PrimaryKey String id;
        String userId;
        int downType;
    }

    private static Row row(String id, String userId, int downType) {
        Row row = new Row();
        row.id = id;
        row.userId = userId;
        row.downType = downType;
        return row;
    }

    @Test
    public void orGroupKeepsRowsMatchingAnyAlternative() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Of the five rows, a, d and e belong to u1 with downType 2, 3 or 4; b has downType 1 and
        // c belongs to u2.
        for (Row r : new Row[]{row("a", "u1", 2), row("b", "u1", 1), row("c", "u2", 3),
                row("d", "u1", 3), row("e", "u1", 4)}) {
            realm.copyToRealmOrUpdate(r);
        }
        realm.commitTransaction();

        // userId && (downType 2 || 4 || 3), as CachingActivity.loadData builds it
        List<String> ids = new ArrayList<>();
        for (Row r : realm.where(Row.class).equalTo("userId", "u1")
                .beginGroup().equalTo("downType", 2).or().equalTo("downType", 4).or().equalTo("downType", 3)
                .endGroup().findAll()) {
            ids.add(r.id);
        }
        // The expected order is the order of insertion, not the order of the or alternatives.
        assertEquals(List.of("a", "d", "e"), ids);
    }

    @Test
    public void beginInsideATransactionAndCommitOutsideOneThrow() {
        Realm realm = Realm.getDefaultInstance();
        // A commit with no open transaction throws, and so does a second begin while one is open;
        // the final commit closes the first transaction.
        assertThrows(IllegalStateException.class, realm::commitTransaction);
        realm.beginTransaction();
        assertThrows(IllegalStateException.class, realm::beginTransaction);
        realm.commitTransaction();
    }
}
