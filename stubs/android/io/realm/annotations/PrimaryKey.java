/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey: Realm is served only as an Android AAR with
 * native code and a Gradle bytecode plug-in, so it cannot run on a JVM. The in-memory store of
 * io.realm.Realm (a stand-in too) finds this marker by reflection and keys each table by the value
 * of the marked field.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段：每个模型类一个，copyToRealmOrUpdate 按它的值新增或更新一行
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
